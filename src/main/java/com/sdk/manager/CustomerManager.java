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
     * The five-argument overload adds a myDistributor value before curPage. The rest of the
     * parameters keep the same order.
     */
    void getCustomer(final int curPage, final String name, final int orderBy, final String source);

    void getCustomer(int myDistributor, final int curPage, final String name, final int orderBy, final String source);

    void getCustomerData();

    void getCustomerDetail(long customerid);

    void complaint(long customerId);

    void usefulTexts();

    void markUsefulText(long userId, String text);

    void removeUsefulText(UsefullText usefullText);

    void addUsefulText(String text);

    void tagCustomer(long userId, List<Tag> tags);

    /**
     * userIds is a single String. tagGroupId is a boxed Long, so null is accepted by the
     * signature.
     */
    void tagChangeCustomers(String userIds, String tagName, Long tagGroupId);

    void addTag(String name);

    void customerDisturbList(final int curPage);

    void disturb(long customerId, boolean disturb);

    void getCustomerByTag(final String tagName, final String orderBy, final String source, final int curPage);

    /**
     * customerId is boxed here, as tagGroupId is in removeTag, so null is accepted.
     * getCustomerDetail and complaint take a primitive long.
     */
    void getCustomerTagList(Long customerId);

    void fetchImCustomer(String imAccount);

    void getCardTagList();

    void customerUpdate(Map<String, String> cardMap);

    void getTagList();

    void removeTag(String tagName, Long tagGroupId);

}
