// Stands in for the global database's user entity (table USER, see UserDao).
package org.lorvolix.global;

import com.sdk.bean.team.Team;
import com.sdk.bean.user.Ad;

import java.util.List;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * boolean 字段的 getX()/isAdmin() 手写 (UserDao 用 getX); 构造参数顺序即 UserDao 的列顺序.
 */
@Data
@NoArgsConstructor
public class User {
    /**
     * The fields from id to taskPermission follow the constructor's parameter order.
     */
    public Long id;
    public String userId;
    public String mobile;
    public String token;
    public String imId;
    /**
     * Primitive booleans and longs default to false and 0 when the no-argument constructor is
     * used.
     */
    public boolean admin;
    public String avatar;
    public long bind;
    public long cardId;
    public boolean displayMobile;
    public boolean improve;
    public String logo;
    public boolean ownWeapp;
    public long points;
    public int sex;
    public long teamPoints;
    public String username;
    public List<Team> teamList;
    public String email;
    public String weixinId;
    public String adminName;
    public Long companyId;
    public String companyName;
    public String companyLogo;
    public String companyAddress;
    public String position;
    public String departmentName;
    public String pcConsoleUrl;
    public String weappQrCode;
    public String weixinQrcode;
    public String serviceQrcode;
    public String phone;
    public boolean publishPermission;
    public boolean taskPermission;

    // 不入库
    public boolean bossPermission;
    /**
     * Like bossPermission, these fields are not constructor parameters, so a User made by the long
     * constructor has them false or null until set.
     */
    public boolean consoleLoginPermission;
    public boolean hideInviteTeam;
    public List<Ad> adList;
    public String address;
    public String showPhone;
    public List<String> labels;

    /**
     * All 34 parameters are positional, so inserting a field in the middle silently shifts
     * same-typed arguments, such as the many Strings, at every call site; any change here must
     * match every caller's order.
     */
    public User(Long id, String userId, String mobile, String token, String imId, boolean admin, String avatar,
                long bind, long cardId, boolean displayMobile, boolean improve, String logo, boolean ownWeapp,
                long points, int sex, long teamPoints, String username, List<Team> teamList, String email,
                String weixinId, String adminName, Long companyId, String companyName, String companyLogo,
                String companyAddress, String position, String departmentName, String pcConsoleUrl,
                String weappQrCode, String weixinQrcode, String serviceQrcode, String phone,
                boolean publishPermission, boolean taskPermission) {
        this.id = id;
        this.userId = userId;
        this.mobile = mobile;
        this.token = token;
        this.imId = imId;
        this.admin = admin;
        this.avatar = avatar;
        this.bind = bind;
        this.cardId = cardId;
        this.displayMobile = displayMobile;
        this.improve = improve;
        this.logo = logo;
        this.ownWeapp = ownWeapp;
        this.points = points;
        this.sex = sex;
        this.teamPoints = teamPoints;
        this.username = username;
        // The caller's list is stored as given, so later edits to it show up in this User.
        this.teamList = teamList;
        this.email = email;
        this.weixinId = weixinId;
        this.adminName = adminName;
        this.companyId = companyId;
        this.companyName = companyName;
        this.companyLogo = companyLogo;
        this.companyAddress = companyAddress;
        this.position = position;
        this.departmentName = departmentName;
        this.pcConsoleUrl = pcConsoleUrl;
        this.weappQrCode = weappQrCode;
        this.weixinQrcode = weixinQrcode;
        this.serviceQrcode = serviceQrcode;
        this.phone = phone;
        this.publishPermission = publishPermission;
        this.taskPermission = taskPermission;
    }

    /**
     * Returns the same value as isAdmin, so callers may use either the get- or the is- form.
     */
    public boolean getAdmin() {
        return admin;
    }

    public boolean isAdmin() {
        return admin;
    }

    /**
     * The get-prefixed accessors below exist alongside Lombok's generated accessors, for callers
     * that expect the get form on boolean fields.
     */
    public boolean getDisplayMobile() {
        return displayMobile;
    }

    public boolean getImprove() {
        return improve;
    }

    public boolean getOwnWeapp() {
        return ownWeapp;
    }

    public boolean getPublishPermission() {
        return publishPermission;
    }

    public boolean getTaskPermission() {
        return taskPermission;
    }
}
