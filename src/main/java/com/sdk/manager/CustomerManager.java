package com.sdk.manager;

import com.sdk.bean.customer.Tag;
import com.sdk.bean.customer.UsefullText;

import java.util.List;
import java.util.Map;

/**
 * 客户接口管理类
 */
public interface CustomerManager extends BaseManager {

    /**
     * The five-argument overload adds a recent value between type and keyword. The rest of the
     * parameters keep the same order.
     */
    void getCustomer(final int type, final String keyword, final int page, final String recentSort);

    void getCustomer(int type, final int recent, final String keyword, final int page, final String recentSort);

    void getCustomerData();

    void getCustomerDetail(long customerid);

    void complaint(long customerId);

    void usefulTexts();

    void markUsefulText(long type, String text);

    void removeUsefulText(UsefullText usefullText);

    void addUsefulText(String text);

    void tagCustomer(long customerId, List<Tag> tagIds);

    /**
     * mobiles is a single String. originTagId is a boxed Long, so null is accepted by the
     * signature.
     */
    void tagChangeCustomers(String tagId, String mobiles, Long originTagId);

    void addTag(String name);

    void customerDisturbList(final int unReadNum);

    void disturb(long customerId, boolean disturb);

    void getCustomerByTag(final String keyword, final String tagIds, final String sex, final int customerType);

    /**
     * customerId is boxed here and in removeTag, so null is accepted. getCustomerDetail and
     * complaint take a primitive long.
     */
    void getCustomerTagList(Long customerId);

    void fetchImCustomer(String imAccount);

    void getCardTagList();

    void customerUpdate(Map<String, String> cardMap);

    void getTagList();

    void removeTag(String id, Long customerId);

}
