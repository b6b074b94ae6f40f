// Stands in for the global database's current-login entity (table LOGIN_USER).
package org.lorvolix.global;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 构造参数顺序即 LoginUserDao 的列顺序.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginUser implements Serializable {
    public Long id;
    public String userId;
    public long cardId;
    public String mobile;
    public String username;
    public String token;
    public Long companyId;
}
