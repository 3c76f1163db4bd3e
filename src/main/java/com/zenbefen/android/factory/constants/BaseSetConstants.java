/*
 * Holds base-setting keys and two path prefixes. ATTRS and THIRDPARTY end in a slash, so a key
 * name can be appended directly, giving strings like the "attrs/CompSlider/..." keys in
 * SliderConstans. The "baseset/" entries are complete keys.
 */
package com.zenbefen.android.factory.constants;

public class BaseSetConstants {

    public static final String ATTRS = "attrs/";
    public static final String THIRDPARTY = "thirdparty/";
    public static final String Show_Phone = "baseset/showPhone";
    public static final String AD_API = "ad_api";
    public static final String APP_API = "app_api";
    public static final String APP_MODULE_CUSTONIZATION = "baseset/app_module_customization";
    public static final String Order_Detail_Alipay = "baseset/orderDetailAlipay";
    public static final String APP_Right = "baseset/app_right";//权限控制
    public static final String SOCKETSTATISTICURL = "baseset/socketStatisticsUrl";
    public static final String UUID = "uuid";
}
