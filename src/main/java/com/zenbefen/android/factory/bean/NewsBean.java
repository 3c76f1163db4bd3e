/*
 * Extends the list item with kind flags and ad tracking. module and slide default to false, so an
 * item is an ordinary row unless one of them is set.
 */
package com.zenbefen.android.factory.bean;

/**
 * 资讯列表的一条：普通行、轮播图（slide）或模块入口（module）；广告带位置与点击监测地址
 */
public class NewsBean extends ItemBaseBean {
    private boolean module;
    private boolean slide;
    /** 广告在整个列表中的位置，从 1 起 */
    private int adPos;
    private String ad_id;
    /** 广告点击监测地址 */
    private String clktracker;

    public boolean isModule() {
        return module;
    }

    public void setModule(boolean module) {
        this.module = module;
    }

    public boolean isSlide() {
        return slide;
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    public int getAdPos() {
        return adPos;
    }

    public void setAdPos(int adPos) {
        this.adPos = adPos;
    }

    public String getAd_id() {
        return ad_id;
    }

    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }

    public String getClktracker() {
        return clktracker;
    }

    public void setClktracker(String clktracker) {
        this.clktracker = clktracker;
    }
}
