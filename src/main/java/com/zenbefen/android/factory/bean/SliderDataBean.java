/*
 * Adds one flag to a news item. While cdspAd stays false, the default, the page is an ordinary
 * slide.
 */
package com.zenbefen.android.factory.bean;

/**
 * 轮播图的一页：一条轮播资讯，或放 CDSP 广告视图的占位页
 */
public class SliderDataBean extends NewsBean {
    private boolean cdspAd;

    public boolean isCDSPAd() {
        return cdspAd;
    }

    public void setCDSPAd(boolean cdspAd) {
        this.cdspAd = cdspAd;
    }
}
