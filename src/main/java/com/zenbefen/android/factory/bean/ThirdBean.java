/*
 * Collects one third-party login result through setters only; all five values are strings as
 * returned.
 */
package com.zenbefen.android.factory.bean;

/**
 * 第三方平台（QQ、微博、微信）授权结果
 */
public class ThirdBean {
    private String access_token;
    private String openid;
    /**
     * The token lifetime is kept as the string received, so parse it before adding it to a
     * timestamp.
     */
    private String expires_in;
    private String refresh_token;
    private String unionid;

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }
}
