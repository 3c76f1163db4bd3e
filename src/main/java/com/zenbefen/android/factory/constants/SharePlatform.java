/*
 * Plain string constants with no logic. Each value is matched exactly as an icon key and as a
 * panel function name, so one string serves both roles.
 */
package com.zenbefen.android.factory.constants;

/**
 * 分享平台与分享面板功能的标识：图标表（IShare.getIcon）的键，也是分享面板 bundle 里 "func" 列出的名字
 */
public class SharePlatform {
    public static final String SHARE_QQ = "qq";
    public static final String SHARE_QQZONE = "qqzone";
    public static final String SHARE_SINA = "sina";
    public static final String SHARE_DINGTALK = "dingtalk";
    public static final String SHARE_FACEBOOK = "facebook";
    public static final String SHARE_MESSAGE = "message";
    public static final String SHARE_EMAIL = "email";

    /** 功能：亮度、删除、举报 */
    public static final String SHARE_BRIGHTNESS = "brightness";
    /**
     * Delete and report are panel actions rather than share targets, but they share one key space
     * with the platforms.
     */
    public static final String SHARE_DELETE = "delete";
    public static final String SHARE_REPORT = "report";
}
