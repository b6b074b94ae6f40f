/*
 * Models a Serializable department as a tree node that nests child departments of the same type
 * and lists employees, with Lombok-generated accessors.
 */
package com.sdk.bean.team;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class Department implements Serializable {

    public Long companyId;
    public Long createOn;
    public Long id;
    public String name;
    public String originDeptId;
    public Long parent;
    public int sequence;
    public List<Department> subDepartments;
    public int type;
    public long updateOn;
    public List<Employee> employees;


}
