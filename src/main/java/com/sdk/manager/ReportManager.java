package com.sdk.manager;

/**
 * 数据相关接口
 */
public interface ReportManager extends BaseManager {

    /**
     * dateType is a boxed Integer here, in dataLineChart and in dataModel, so null is accepted.
     * materialList and materialCatList take a primitive int dateType that cannot be null.
     */
    void getTopData(int group, Integer dateType, String beginDate, String endDate);

    void dataCardList(int dateType, int curPage);

    void dataLineChart(int group, Integer dateType, String beginDate, String endDate);

    void dataModel(int group, Integer dateType, String beginDate, String endDate);

    void materialList(int dateType, int curPage, String beginDate, String endDate);

    void materialCatList(int dateType, int curPage, String beginDate, String endDate);

    void materialTypeList(int dateType, String beginDate, String endDate);

    void materialNum(int dateType, String beginDate, String endDate);

    void resourceActionList(int action, int curPage, int targetType, Long targetId);

    void resourceAction(int targetType, Long targetId);

    /**
     * The beginDate and endDate strings come before orderBy and sort.
     */
    void resourceCompanyActionList(int curPage, int targetType, Long targetId, String beginDate, String endDate, int orderBy, String sort);

    void resourceCompanyAction(int targetType, Long targetId, String beginDate, String endDate);

}
