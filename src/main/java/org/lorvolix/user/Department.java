// Stands in for the company database's department entity (table DEPARTMENT).
package org.lorvolix.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 字段顺序即 DepartmentDao 的列顺序 (全参构造).
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class Department {
    public Long id;
    public Long companyId;
    public String name;
    public Long parent;
    public int sequence;
    public int type;
}
