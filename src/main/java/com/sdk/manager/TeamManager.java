/*
 * Team administration calls: reading and editing the team, creating members and changing their
 * department or status, building the department tree, listing employees, handling join
 * applications and card permissions, and team rewards and scores. Most ids are boxed Long and may
 * be null; approve, fetchCardPermission and setCardPermission take primitive longs.
 */
package com.sdk.manager;

/**
 * 团队接口管理类
 */
public interface TeamManager extends BaseManager {

    void team();

    /**
     * sex is a boxed Integer and departmentId a boxed Long, so both accept null; next is a
     * primitive flag.
     */
    void cardCreate(String name, String mobile, Integer sex, Long departmentId, boolean next);

    //获取成员信息修改
    void cardEdit(Long cardId, Long departmentId);

    //删除成员信息
    void cardStatus(Long cardId, Integer cardStatus);

    //添加部门
    void departmentCreate(Long parentDepartmentId, String name);

    //修改部门名字
    void departmentEdit(Long departmentId, String name);

    //获取团队 部门员工
    void syncDepartments(Long parentId);

    void departments(Long parentId);

    //获取员工列表
    void employees(Long departmentId, String keyword);

    //删除部门
    void departmentDelete(Long departmentId);

    //申请(待审核，已通过，已拒绝)
    void auditList(int curPage, Integer status);

    //拒绝或通过申请
    void approve(long waitAuthId, int status);

    void fetchCardPermission(long cardId);

    void teamEdit(String logo, String name, String simpleName, String address, boolean force);

    void setCardPermission(long optCardId, int permission);

    void setTeamReward(String json);

    /**
     * type and curPage are primitives. startTime and endTime are strings.
     */
    void teamScore(int type, int curPage, String startTime, String endTime);
}
