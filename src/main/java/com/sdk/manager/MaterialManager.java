package com.sdk.manager;

import java.util.Map;

/**
 * 素材接口管理类
 */
public interface MaterialManager extends BaseManager {
    void materialForward(long materialId);

    void myForwards(Long materialId, int page);

    /**
     * list, list2 and list3 share one parameter order, and list3 adds a sort string. tagId is
     * boxed, so it may be null.
     */
    void list(long spaceId, String keyword, Long tagId, int page);

    void list2(long spaceId, String keyword, Long tagId, int page);

    void list3(long spaceId, String keyword, Long tagId, int page, String sort);

    void myList(String title, Long cardId, int page);

    void create(Map<String, String> map);

    void detail(long materialId);

    void detailTK(long materialId);

    void delete(final long materialId, int forceDel);

    void materialGetForwardInfo(long materialId);

    void materialRelated(long materialId, String keyword, int forward, int page);

    /**
     * id is boxed here and may be null.
     */
    void materialTanke(int moduleId, Long id);

    void linkList(int type, String keyword, Long id, int page);

    void materialCheckRecommend(int moduleId, long id);

    void materialSetTop(int moduleId, long id);

    /**
     * Recommend and cancel take several ids in one String. The check and top calls take a single
     * long id.
     */
    void materialCancelRecommend(int moduleId, String ids);

    void materialRecommend(int moduleId, String ids);

    void fetchMaterialRecommend();

    void genQrcode(int mateType, long id, int type, long cardId);
}
