/*
 * Carries a banner's fields behind plain getters and setters and plugs into the XBanner library by
 * extending SimpleBannerInfo. Unlike the other beans here, it keeps its fields private and
 * declares no equals, hashCode or toString of its own, so those come from its superclass.
 */
package com.sdk.bean.system;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

public class Banner extends SimpleBannerInfo {
    private String bannerImage;
    private int companyId;
    private long createOn;
    private long id;
    private int sort;
    private int status;
    private int targetObjType;
    private String targetObjUrl;
    private int type;
    private long updateOn;

    public void setBannerImage(String bannerImage) {
        this.bannerImage = bannerImage;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public void setCreateOn(long createOn) {
        this.createOn = createOn;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTargetObjType(int targetObjType) {
        this.targetObjType = targetObjType;
    }

    public void setTargetObjUrl(String targetObjUrl) {
        this.targetObjUrl = targetObjUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateOn(long updateOn) {
        this.updateOn = updateOn;
    }

    public String getBannerImage() {
        return bannerImage;
    }

    public int getCompanyId() {
        return companyId;
    }

    public long getCreateOn() {
        return createOn;
    }

    public long getId() {
        return id;
    }

    public int getSort() {
        return sort;
    }

    public int getStatus() {
        return status;
    }

    public int getTargetObjType() {
        return targetObjType;
    }

    public String getTargetObjUrl() {
        return targetObjUrl;
    }

    public int getType() {
        return type;
    }

    public long getUpdateOn() {
        return updateOn;
    }

    /**
     * Supplies the value SimpleBannerInfo exposes as the banner URL. Returning bannerImage means a
     * null image string is passed through unchanged, and targetObjUrl plays no part here.
     */
    @Override
    public Object getXBannerUrl() {
        return getBannerImage();
    }
}
