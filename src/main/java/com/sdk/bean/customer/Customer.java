package com.sdk.bean.customer;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates accessors, equals, hashCode and toString over every field, so a Customer used
 * as a hash key must not be changed while stored.
 */
@Data
public class Customer {
    /**
     * addr : 地址
     * ascName : 唯一标识符首字母
     * birthday : 生日时间
     * cardId : 对方用户cardid
     * cardLastChatDate : 对方用户最后聊天时间
     * cardLevel : 对方用户level
     * card_no_read_count : 对方用户未读数
     * company : 公司名称
     * companyId : 公司id （我的公司 id）
     * createOn : 创建时间
     * customRemark : 备注
     * customerRoleName : 我对对方名称
     * customerSeeCount : 访问总数
     * dealRate : 成单率
     * followUpDate : 最后跟进时间
     * headimgurl : 卡片头像
     * id : 客户id
     * isWrite : 1 手动创建 2 同步添加时创建
     * lastSeeDate : 最后查看时间
     * level : 客户等级
     * name : 用户名
     * nickname : 他对我备注的名称
     * rateType : 成单可能
     * relationType : 关系类型 1 认识 2好友
     * sex : 1男2女
     * source : 来源编码
     * sourceStr : 来源
     * userId : 我的id
     * userLastChatTime : 用户最后聊天时间
     * user_no_read_count : 用户未读聊天
     * customerTagList : 标签
     * brokerage : 是否有推手
     * superiorId : 推手ID
     * superiorName : 推手名称
     * anonymous : 是否全网匿名
     */
    private String addr;
    private String ascName;
    private String authedMobile;
    /**
     * Primitive fields default to 0 or false, so an unset time or count reads as 0, never null.
     */
    private long birthday;
    /**
     * Lombok names boolean getters with "is", such as isCanChat().
     */
    private boolean canChat;
    private int cardDisturb;
    private long cardId;
    private long cardLastChatDate;
    private int cardLevel;
    /**
     * Lombok keeps the underscore in accessor names, such as getCard_no_read_count(), so renaming
     * the field renames the accessor.
     */
    private int card_no_read_count;
    private String company;
    private long companyId;
    private long createOn;
    private long customDealDate;
    private String customEmail;
    private String customMobile;
    private String customRemark;
    private int customerDisturb;
    private String customerRoleName;
    private int customerSeeCount;
    private int dealRate;
    private long followUpDate;
    private String headimgurl;
    private long id;
    private String imId;
    private int isWrite;
    private long lastSeeDate;
    private long lastUpdateStarTime;
    private int level;
    private String name;
    private long newChatDate;
    private String nickname;
    private int rateType;
    private int relationType;
    private int sex;
    private String source;
    private String sourceStr;
    private String tel;
    private long updateOn;
    private long userId;
    private long userLastChatTime;
    private int user_no_read_count;
    private List<CustomerTagListBean> customerTagList;
    private boolean brokerage;
    private long superiorId;
    private String superiorName;
    private long brokerageNum;
    private long orderNum;
    private long totalSaleFee;
    private boolean anonymous;

    /**
     * Being static, a tag is created without an enclosing Customer.
     */
    @Data
    public static class CustomerTagListBean {
        /**
         * cardId : 用户id
         * companyId : 公司id
         * createOn : 创建时间
         * groupId : 标签分类
         * id : 标签id
         * tagName : 标签名字
         * userId : 用户创建id
         */

        private int cardId;
        private int companyId;
        private long createOn;
        private int groupId;
        private int id;
        private String tagName;
        private int userId;

    }
}
