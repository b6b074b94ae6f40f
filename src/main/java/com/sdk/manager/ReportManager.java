package com.sdk.manager;

/**
 * 数据相关接口
 */
public interface ReportManager extends BaseManager {

    /**
     * cardId is a boxed Integer here, in dataLineChart and in dataModel, so null is accepted.
     * materialList and materialCatList take a primitive int that cannot be null.
     */
    void getTopData(int ast, Integer cardId, String department, String start);

    void dataCardList(int ast, int page);

    void dataLineChart(int ast, Integer cardId, String department, String start);

    void dataModel(int ast, Integer cardId, String department, String start);

    void materialList(int ast, int cardId, String department, String start);

    void materialCatList(int ast, int cardId, String department, String start);

    void materialTypeList(int ast, String department, String start);

    void materialNum(int ast, String department, String start);

    void resourceActionList(int type1, int type, int page1, Long id);

    void resourceAction(int type1, Long id);

    /**
     * The name, mobile and keyword strings follow the paging arguments.
     */
    void resourceCompanyActionList(int type1, int type2, Long id, String name, String mobile, int page, String keyword);

    void resourceCompanyAction(int type1, Long id, String name, String mobile);

}
