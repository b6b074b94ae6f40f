/*
 * Groups four Long counters (activeCustomers, collectInfos, msgCnt, viewNum) with a list of
 * img/url pairs held in the nested BannerItem type. Both classes compare by value: equals checks
 * each field null-safely, hashCode uses 43 for a null field, and the list's own equals and
 * hashCode call down into BannerItem's. Two BannerLists therefore match only when their items
 * match one for one in the same order. The fields are public as well as settable, so any holder of
 * a reference can change them, and the hash changes with them.
 */
package com.sdk.bean.system;

import java.util.List;

public class BannerList {

    /**
     * Boxed Long rather than long, so null is distinct from zero in equals and hashCode, and
     * toString prints it as "null".
     */
    public Long activeCustomers;

    public List<BannerItem> bannerList;

    public Long collectInfos;

    public Long msgCnt;

    public Long viewNum;

    protected boolean canEqual(final Object other) {
        return other instanceof BannerList;
    }

    /**
     * Fields are checked in a different order from their declaration, with bannerList last; the
     * order only affects how early a mismatch returns, not the result.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof BannerList)) return false;
        final BannerList other = (BannerList) o;
        if (!other.canEqual(this)) return false;
        final Object this$activeCustomers = this.getActiveCustomers();
        final Object other$activeCustomers = other.getActiveCustomers();
        // Long.equals compares numeric value, so two separate Long objects holding 5 are equal,
        // whereas == on them could be false; two nulls count as equal.
        if (this$activeCustomers == null ?
                other$activeCustomers != null : !this$activeCustomers.equals(other$activeCustomers))
            return false;
        final Object this$collectInfos = this.getCollectInfos();
        final Object other$collectInfos = other.getCollectInfos();
        if (this$collectInfos == null ? other$collectInfos != null : !this$collectInfos.equals(other$collectInfos))
            return false;
        final Object this$msgCnt = this.getMsgCnt();
        final Object other$msgCnt = other.getMsgCnt();
        if (this$msgCnt == null ? other$msgCnt != null : !this$msgCnt.equals(other$msgCnt)) return false;
        final Object this$viewNum = this.getViewNum();
        final Object other$viewNum = other.getViewNum();
        if (this$viewNum == null ? other$viewNum != null : !this$viewNum.equals(other$viewNum)) return false;
        // List equality goes element by element in order, so the same items shuffled make the
        // whole BannerList unequal.
        final Object this$bannerList = this.getBannerList();
        final Object other$bannerList = other.getBannerList();
        if (this$bannerList == null ? other$bannerList != null : !this$bannerList.equals(other$bannerList))
            return false;
        return true;
    }

    /**
     * Must stay in step with equals: each null field contributes 43, so an object whose five
     * fields are all null hashes to 1244954382.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $activeCustomers = this.getActiveCustomers();
        result = result * PRIME + ($activeCustomers == null ? 43 : $activeCustomers.hashCode());
        final Object $collectInfos = this.getCollectInfos();
        result = result * PRIME + ($collectInfos == null ? 43 : $collectInfos.hashCode());
        final Object $msgCnt = this.getMsgCnt();
        result = result * PRIME + ($msgCnt == null ? 43 : $msgCnt.hashCode());
        final Object $viewNum = this.getViewNum();
        result = result * PRIME + ($viewNum == null ? 43 : $viewNum.hashCode());
        final Object $bannerList = this.getBannerList();
        result = result * PRIME + ($bannerList == null ? 43 : $bannerList.hashCode());
        return result;
    }

    public void setActiveCustomers(final Long activeCustomers) {
        this.activeCustomers = activeCustomers;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show through getBannerList
     * and alter the equals and hashCode results.
     */
    public void setBannerList(final List<BannerItem> bannerList) {
        this.bannerList = bannerList;
    }

    public void setCollectInfos(final Long collectInfos) {
        this.collectInfos = collectInfos;
    }

    public void setMsgCnt(final Long msgCnt) {
        this.msgCnt = msgCnt;
    }

    public void setViewNum(final Long viewNum) {
        this.viewNum = viewNum;
    }

    /**
     * Prints bannerList through the list's toString, which prints each BannerItem through its own
     * toString.
     */
    @Override
    public String toString() {
        return "BannerList(activeCustomers=" + this.getActiveCustomers() + ", bannerList=" + this.getBannerList() + ", collectInfos=" + this.getCollectInfos() + ", msgCnt=" + this.getMsgCnt() + ", viewNum=" + this.getViewNum() + ")";
    }

    public Long getActiveCustomers() {
        return this.activeCustomers;
    }

    public List<BannerItem> getBannerList() {
        return this.bannerList;
    }

    public Long getCollectInfos() {
        return this.collectInfos;
    }

    public Long getMsgCnt() {
        return this.msgCnt;
    }

    public Long getViewNum() {
        return this.viewNum;
    }

    /**
     * Static nested type, so items can be created without an enclosing BannerList; each holds one
     * img string and one url string.
     */
    public static class BannerItem {

        public String img;

        public String url;

        protected boolean canEqual(final Object other) {
            return other instanceof BannerItem;
        }

        @Override
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof BannerItem)) return false;
            final BannerItem other = (BannerItem) o;
            if (!other.canEqual(this)) return false;
            final Object this$img = this.getImg();
            final Object other$img = other.getImg();
            if (this$img == null ? other$img != null : !this$img.equals(other$img)) return false;
            final Object this$url = this.getUrl();
            final Object other$url = other.getUrl();
            if (this$url == null ? other$url != null : !this$url.equals(other$url)) return false;
            return true;
        }

        /**
         * Combines the two strings with multiplier 59; with both null the hash is (59+43)*59+43 =
         * 6061.
         */
        @Override
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final Object $img = this.getImg();
            result = result * PRIME + ($img == null ? 43 : $img.hashCode());
            final Object $url = this.getUrl();
            result = result * PRIME + ($url == null ? 43 : $url.hashCode());
            return result;
        }

        public void setImg(final String img) {
            this.img = img;
        }

        public void setUrl(final String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "BannerList.BannerItem(img=" + this.getImg() + ", url=" + this.getUrl() + ")";
        }

        public String getImg() {
            return this.img;
        }

        public String getUrl() {
            return this.url;
        }
    }
}
