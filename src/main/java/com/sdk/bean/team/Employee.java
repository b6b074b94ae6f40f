/*
 * Holds one employee's profile as a plain data record, with a nested card-status record reached
 * through the cardStatus field. Lombok's @Data generates accessors, equals, hashCode and toString
 * from the public fields, and both classes implement Serializable so the whole object graph can be
 * serialized together.
 */
package com.sdk.bean.team;

import java.io.Serializable;

import lombok.Data;

/**
 * 功能描述：基础员工信息
 */
@Data
public class Employee implements Serializable {

    /**
     * 管理员权限
     */
    public int adminStatus;
    public CardStatus cardStatus;
    public long city;
    /**
     * 企业标识
     */
    public long companyId;
    public int completeDegree;//资料完成度
    public long county;
    public long createOn;//创建时间
    public long defaultCard;//个人默认名片
    public int deleteStatus;
    /**
     * 部门标识
     */
    public long departmentId;
    /**
     * 部门名称
     */
    public String departmentName;
    public String detailAddress;//详细地址
    public int discount;
    public String email;
    /**
     * 员工id
     */
    public long empoyeeId;
    /**
     * id
     */
    public long id;
    /**
     * im标识
     */
    public String imId;
    public int isMarketing;
    public int ishide;//1显示在黑名单列表
    /**
     * 客服标识
     */
    public String kefuId;
    /**
     * 头像
     */
    public String logo;
    /**
     * 手机号
     */
    public String mobile;
    /**
     * 名称
     */
    public String name;
    public int owner;//1，黑名单用户
    /**
     * 岗位
     */
    public String position;
    public long province;
    public long pusher;//推荐人id
    public int sex;//1男，2女
    public int status;//0待审核  1已通过
    public int templateType;//1个人模板，2公司模板
    public long updateOn;//修改时间

    public long lastTime;

    public String phone;//座机
    public String qrcodeUrl;//个人二维码
    public String weixinQrcode;//个人微信二维码
    public String weixinid;//个人微信id

    /**
     * Declared static so each instance carries no hidden reference to an enclosing Employee.
     */
    @Data
    public static class CardStatus implements Serializable {
        public int cardForwardStatus;
        public long companyId;
        public int consoleStatus;
        public long countryCode;
        public long createOn;
        public int guideStatus;
        public long id;
        public String interationType;
        public int openStatus;
        public int publishStatus;
        public int radarStatus;
        public long updateOn;
        public int welcomesSwitch;
        public int workHandoverStatus;
    }

}
