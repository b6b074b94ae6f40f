package com.sdk.manager;

import java.util.List;
import java.util.Map;

/**
 * 空间接口管理类
 */
public interface SpaceManager extends BaseManager {

    void spaceList(int publicStatus);

    void space();

    void detele(Long spaceId);

    void create(String spaceName, int publicStatus);

    /**
     * This overload takes a form key plus the ordered ids sent under it. The Map overload below
     * passes raw parameters instead.
     */
    void spaceSort(String key, List<Long> ids);

    void tagMyList();

    void tagAllList();

    void spaceSort(Map<String, String> params);

    void edit(long spaceId, String newName);
}
