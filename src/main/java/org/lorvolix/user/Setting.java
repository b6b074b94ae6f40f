// Stands in for the company database's key/value setting entity (table SETTING).
package org.lorvolix.user;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class Setting {
    // 主键, 重复保存同一 field 时覆盖
    public String field;
    public String value;
}
