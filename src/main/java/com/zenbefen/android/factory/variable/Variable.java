/*
 * Keeps app-wide state as public static non-final fields: screen size and density, app and device
 * identifiers, third-party app ids, the signed-in user, city and location, list and UI defaults,
 * and user settings. Any code can read or overwrite them. Until something assigns them, strings
 * stay empty and numbers keep the defaults shown, so readers should expect "" and 0 early on.
 */
package com.zenbefen.android.factory.variable;

import android.graphics.Color;

import java.util.HashSet;
import java.util.Set;

/**
 * 全局变量：屏幕参数、应用标识、登录用户与定位信息。BaseApplication 启动时填写。
 */
public class Variable {
    /** 屏幕宽高与密度 */
    public static int WIDTH = 0;
    public static int HEIGHT = 0;
    /**
     * Starts at 1 rather than 0, so multiplying by it before it is set leaves a value unchanged.
     */
    public static float DESITY = 1;

    /** 应用标识与版本 */
    public static String ANDROID_ID = "";
    public static String ANDROID_KEY = "";
    public static String APP_VERSION_NAME = "";
    public static String APP_CONFIG_VERSION_NAME = "";
    public static String PACKAGE_NAME = "";
    public static String APP_LANGUAGE = "";
    public static String CUSTOMER_ID = "";
    public static String CHILD_CUSTOMER_ID = "";
    public static String GETUI_INSTALLATIONID = "";
    public static String FILE_PATH = "";
    public static String SOCKETSTATISTICURL = "";
    public static boolean IS_FIRST_INSTAL = false;
    public static boolean IS_FIRST_OPEN = false;

    /** 第三方平台 */
    public static String WEIXIN_APP_ID = "";
    public static String WEIXIN_SECRET = "";
    public static String TENCENT_ZONE_APP_ID = "";
    public static String DINGTALK_APP_ID = "";

    /** 登录用户 */
    public static String SETTING_USER_TOKEN = "";
    public static String SETTING_USER_ID = "";
    public static String SETTING_USER_MOBILE = "";
    public static String IDENTITY_VERIFICATION_ISVERIFY = "";

    /** 城市与定位 */
    public static String CITY_NAME = "";
    public static String LOCATION_CITY_NAME = "";
    public static String LOCATION_PROVINCE_NAME = "";
    public static String LOCATION_DISTRICT_NAME = "";
    public static String LOCAL_COLUMN_NAME = "";
    public static String MIX8_CITY_NAME = "";
    public static String MIX8_CITY_LATITUDE = "";
    public static String MIX8_CITY_LONGITUDE = "";
    public static String LAT = "";
    public static String LNG = "";
    public static boolean isShowLocationChangeView = false;

    /** 列表与界面 */
    public static int DEFAULT_COUNT = 20;
    /**
     * Parsed once when the class loads; the packed ARGB int is stored, not the hex text.
     */
    public static int MAIN_COLOR = Color.parseColor("#ef4850");
    public static int Card_Horizontal_Space = 10;
    public static String ADCDSP_Mix_POSTID = "";
    public static String ShareTitleReplacementSuffix = "";
    public static boolean BROWSEHISTORY_SHOW_CURRENTTIME = false;
    /**
     * One mutable set instance shared app-wide through the static field; adding an id already
     * present changes nothing.
     */
    public static Set<String> READED_ITEM_IDS = new HashSet<String>();

    /** 设置 */
    public static boolean IS_RECEIVE_NOTIFY = true;
    public static boolean NO_WIFI_NO_PIC = false;
    public static boolean NEWS_DETAIL_NIGHT = false;
    public static boolean InterceptSystemBackAction = false;
    public static String InterceptSystemBackSign = "";
}
