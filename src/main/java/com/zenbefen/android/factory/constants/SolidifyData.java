package com.zenbefen.android.factory.constants;

/**
 * 模块固化的功能项：模块配置 "solidify"（逗号分隔）里的名字
 */
public class SolidifyData {
    /** 检查更新 */
    public static final String versionUpdate = "versionUpdate";
    /** 夜间模式 */
    public static final String nightStyle = "nightStyle";
    /** 搜索 */
    public static final String search = "search";
}
