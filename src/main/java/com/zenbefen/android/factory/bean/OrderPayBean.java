/*
 * Describes one payment option shown to the user; it is Serializable so it can be passed between
 * screens.
 */
package com.zenbefen.android.factory.bean;

import java.io.Serializable;

/**
 * 支付方式：uniqueid 为 alipay / weixin / unionpay，is_bc 为 "1" 时走 BeeCloud
 */
public class OrderPayBean implements Serializable {
    private String uniqueid;
    private String title;
    private String brief;
    /**
     * Exposed through getIS_BC and setIS_BC, so code looking for getIs_bc will not find it.
     */
    private String is_bc;
    /**
     * The notify address for the payment result, kept as a plain string.
     */
    private String notify_url;

    public String getUniqueid() {
        return uniqueid;
    }

    public void setUniqueid(String uniqueid) {
        this.uniqueid = uniqueid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBrief() {
        return brief;
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getIS_BC() {
        return is_bc;
    }

    public void setIS_BC(String is_bc) {
        this.is_bc = is_bc;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }
}
