/*
 * Carries department and employee results. Each constructor stores its payload in the field chosen
 * by the event type, not by the payload's runtime type. The four-argument form handles employee
 * fetches tied to a department id; the three-argument form handles department lists, search
 * results and selection. Callers must read the getter matching getEvent(), because every other
 * field stays null.
 */
package com.sdk.event.department;

import com.sdk.bean.team.Department;
import com.sdk.bean.team.Employee;
import com.sdk.event.BaseEvent;

import java.util.HashSet;
import java.util.List;

/***
 *
 * 部门信息Event
 *
 */

public class DepartmentEvent extends BaseEvent {
    public enum EventType {
        SYNC_DEPARTMENT_LIST_SUCCESS,
        SYNC_FETCH_DEPARTMENT_LIST_FAILED,
        FETCH_DEPARTMENT_LIST_SUCCESS,
        FETCH_DEPARTMENT_LIST_FAILED,
        FETCH_EMPLOYEE_SUCCESS,
        FETCH_EMPLOYEE_FAILED,
        FETCH_SEARCH_EMPLOYEE_SUCCESS,
        DEPARTEMENT_EDIT_SUCCESS,
        DEPARTEMENT_EDIT_FAILED,
        DEPARTEMENT_DELETE_SUCCESS,
        DEPARTEMENT_DELETE_FAILED,
        DEPARTEMENT_CREATE_SUCCESS,
        DEPARTEMENT_CREATE_FAILED,
        DEPARTEMENT_SELECT,
    }

    private EventType event;
    private Department department;
    /**
     * User ids from an employee search; filled only for FETCH_SEARCH_EMPLOYEE_SUCCESS.
     */
    private HashSet<Long> userIds;
    private List<Employee> employees;
    private List<Department> departments;
    private Long departmentId;

    public DepartmentEvent(EventType event, String msg, Object bean, Long departmentId) {
        super(msg);
        this.event = event;

        // Only FETCH_EMPLOYEE_SUCCESS stores anything; for any other type, both bean and
        // departmentId are dropped. A null event throws NullPointerException at the switch.
        switch (event) {
            case FETCH_EMPLOYEE_SUCCESS:
                // Unchecked cast: a non-List bean throws ClassCastException, and element types are
                // not verified.
                employees = (List<Employee>) bean;
                this.departmentId = departmentId;
                break;
        }
    }

    public DepartmentEvent(String msg) {
        super(msg);
    }

    public DepartmentEvent(EventType event, String msg, Object bean) {
        super(msg);
        this.event = event;

        // The SYNC and FETCH department-list successes share one branch, so both land in
        // departments; unlisted types, including every failure, store nothing.
        switch (event) {
            case SYNC_DEPARTMENT_LIST_SUCCESS:
            case FETCH_DEPARTMENT_LIST_SUCCESS:
                departments = (List<Department>) bean;
                break;
            case FETCH_SEARCH_EMPLOYEE_SUCCESS:
                // This casts to the concrete HashSet, so any other Set implementation throws
                // ClassCastException.
                userIds = (HashSet<Long>) bean;
                break;
            case DEPARTEMENT_SELECT:
                department = (Department) bean;
                break;
        }
    }

    public Department getDepartment() {
        return department;
    }

    public EventType getEvent() {
        return event;
    }

    public HashSet<Long> getUserIds() {
        return userIds;
    }

    public Long getDepartmentId() {
        return departmentId;
    }

    public List<Employee> getEmployees() {
        return employees;
    }

    public List<Department> getDepartments() {
        return departments;
    }
}
