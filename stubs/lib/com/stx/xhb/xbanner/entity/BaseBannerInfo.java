// Stand-in for XBanner BaseBannerInfo: one banner entry.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
