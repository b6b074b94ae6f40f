package com.sdk.manager;

/**
 * im接口管理类
 */
public interface ImManager extends BaseManager {
    void getUserSign(String cardOpenId);

    /**
     * customerId is an int here, while CustomerManager takes customer ids as long.
     */
    void getCustomerIM(int customerId);

    void quickReply();

    void quickReplyAdd(String content);

    void quickReplyRecent();

    void quickReplyAddRecent(long replyId);

    void quickReplyDelete(long replyId);
}
