package com.sdk.manager;

import java.util.List;
import java.util.Map;

/**
 * 空间接口管理类
 */
public interface SpaceManager extends BaseManager {

    void spaceList(int type);

    void space();

    void detele(Long spaceId);

    void create(String name, int moduleType);

    /**
     * This overload takes ordered ids as one String plus a list of tag ids. The Map overload below
     * passes raw parameters instead.
     */
    void spaceSort(String sortedIds, List<Long> tagIds);

    void tagMyList();

    void tagAllList();

    void spaceSort(Map<String, String> params);

    void edit(long spaceId, String newName);
}
