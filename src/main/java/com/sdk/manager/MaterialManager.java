package com.sdk.manager;

import java.util.Map;

/**
 * 素材接口管理类
 */
public interface MaterialManager extends BaseManager {
    void materialForward(long materialId);

    void myForwards(Long lastId, int pageSize);

    /**
     * list, list2 and list3 share one parameter order, and list3 adds a searchName string. lastId is
     * boxed, so it may be null.
     */
    void list(long spaceId, String materialType, Long lastId, int pageSize);

    void list2(long spaceId, String materialType, Long lastId, int pageSize);

    void list3(long spaceId, String materialType, Long lastId, int pageSize, String searchName);

    void myList(String materialType, Long lastId, int pageSize);

    void create(Map<String, String> map);

    void detail(long materialId);

    void detailTK(long materialId);

    void delete(final long materialId, int status);

    void materialGetForwardInfo(long materialId);

    void materialRelated(long materialId, String relatedIds, int showMaterial, int showServiceAndProduct);

    /**
     * lastId is boxed here and may be null.
     */
    void materialTanke(int materialType, Long lastId);

    void linkList(int dealType, String materialType, Long lastId, int pageSize);

    void materialCheckRecommend(int materialType, long materialId);

    void materialSetTop(int status, long materialId);

    /**
     * Recommend and cancel take several ids in one String. The check and top calls take a single
     * long materialId.
     */
    void materialCancelRecommend(int materialType, String ids);

    void materialRecommend(int materialType, String materialIds);

    void fetchMaterialRecommend();

    void genQrcode(int materialType, long materialId, int sourceType, long sourceId);
}
