// Stands in for the company database's employee entity (table EMPLOYEE, see EmployeeDao).
package org.lorvolix.user;

import org.lorvolix.user.bean.CardStatus;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字段顺序即 EmployeeDao 的列顺序 (全参构造).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Employee {
    public int adminStatus;
    public int city;
    public long companyId;
    public int county;
    public long createOn;
    public int defaultCard;
    public int deleteStatus;
    public long departmentId;
    public String departmentName;
    public double discount;
    public String email;
    public long employeeId;
    /**
     * Primitive long, so an unset id is 0, not null.
     */
    public long id;
    public int ishide;
    public long lastTime;
    public String logo;
    public String mobile;
    public String name;
    public int owner;
    public String phone;
    public String position;
    public int province;
    public String qrcodeUrl;
    public int sex;
    public int status;
    public long updateOn;
    public String weixinid;
    public String weixinQrcode;
    public CardStatus cardStatus;
}
