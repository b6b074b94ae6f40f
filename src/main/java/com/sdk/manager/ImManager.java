/*
 * IM calls: a user signature for an IM id, paged IM customers, and quick replies keyed by a long
 * id.
 */
package com.sdk.manager;

/**
 * im接口管理类
 */
public interface ImManager extends BaseManager {
    void getUserSign(String imId);

    void getCustomerIM(int curPage);

    void quickReply();

    void quickReplyAdd(String content);

    void quickReplyRecent();

    void quickReplyAddRecent(long replyId);

    void quickReplyDelete(long replyId);
}
