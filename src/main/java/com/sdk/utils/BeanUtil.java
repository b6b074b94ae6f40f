/*
 * Copies beans in two ways: clone makes a shallow field-by-field copy through reflection, and
 * convertEmployee maps com.sdk.bean.team Employee objects onto new org.lorvolix.user Employee
 * objects one setter at a time.
 */
package com.sdk.utils;

import com.sdk.bean.team.Employee;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BeanUtil {

    /**
     * Needs a no-argument constructor that newInstance can call, and reads only the fields that
     * the runtime class itself declares, so inherited fields keep their constructor defaults. The
     * copy is shallow: any referenced object is shared with the source. It returns null after
     * printing the stack trace if instantiation or field access fails, and a null argument throws
     * NullPointerException at getClass.
     */
    public static <E> E clone(E old) {
        try {
            Class<E> clazz = (Class<E>) old.getClass();
            E _new = clazz.newInstance();
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                // Without this, reading or writing a private field throws IllegalAccessException,
                // and the whole clone returns null.
                field.setAccessible(true);
                Object value = field.get(old);
                field.set(_new, value);
            }
            return _new;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns a new list in the same order and of the same length as the input; an empty list
     * gives an empty result, and a null list throws NullPointerException. Each value is passed
     * straight through, so mutable values end up shared by the remote and the converted object.
     */
    public static List<org.lorvolix.user.Employee> convertEmployee(List<Employee> remotes) {
        List<org.lorvolix.user.Employee> employees = new ArrayList<>();
        for (Employee remote : remotes) {
            org.lorvolix.user.Employee employee = new org.lorvolix.user.Employee();
            employee.setEmployeeId(remote.getEmpoyeeId());
            employee.setAdminStatus(remote.getAdminStatus());
            employee.setCompanyId(remote.getCompanyId());
            employee.setDeleteStatus(remote.getDeleteStatus());
            employee.setDepartmentId(remote.getDepartmentId());
            employee.setDepartmentName(remote.getDepartmentName());
            employee.setDiscount(remote.getDiscount());
            employee.setEmail(remote.getEmail());
            employee.setEmployeeId(remote.getEmpoyeeId());
            employee.setId(remote.getId());
            employee.setIshide(remote.getIshide());
            employee.setLastTime(remote.getLastTime());
            employee.setLogo(remote.getLogo());
            employee.setMobile(remote.getMobile());
            employee.setName(remote.getName());
            employee.setOwner(remote.getOwner());
            employee.setPhone(remote.getPhone());
            employee.setPosition(remote.getPosition());
            employee.setQrcodeUrl(remote.getQrcodeUrl());
            employee.setSex(remote.getSex());
            employee.setStatus(remote.getStatus());
            employee.setUpdateOn(remote.getUpdateOn());
            employee.setWeixinid(remote.getWeixinid());
            employee.setWeixinQrcode(remote.getWeixinQrcode());
            employees.add(employee);
        }
        return employees;
    }
}
