// Stand-in for XBanner SimpleBannerInfo: a banner entry without a title.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
