/*
 * Application entry that prepares process-wide state before any activity runs. Configuration is
 * loaded first, then copied, with screen metrics, package data and saved user settings, into
 * static fields of Variable. The logged-in user is read from the "user_info" preferences now, and
 * again whenever an ACTION_SIGN broadcast arrives. Startup then registers the request layer's
 * common configuration, opens the database and connects cloud statistics.
 */
package com.zenbefen.android.factory.base;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.zenbefen.android.factory.constants.BroadcastConstants;
import com.zenbefen.android.factory.util.ConfigureUtils;
import com.zenbefen.android.factory.util.DataRequestUtil;
import com.zenbefen.android.factory.util.UserSettingUtil;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.statistics.CloudStatisticsUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.AppUtils;
import com.zenbefen.android.util.SharedPreferenceService;

/**
 * 应用入口：读配置，填写全局变量（屏幕、标识、版本、已登录用户），初始化请求层与数据库。
 */
public class BaseApplication extends Application {
    /** 登录用户的存储 */
    public static final String USER_PREFERENCES = "user_info";

    /**
     * Assigned in onCreate, so getInstance returns null until the application has been created.
     */
    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.init(this);
        // Must come before the getMultiValue reads below, which all look in
        // ConfigureUtils.config_map.
        ConfigureUtils.initConfig(this);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        Variable.WIDTH = dm.widthPixels;
        Variable.HEIGHT = dm.heightPixels;
        Variable.DESITY = dm.density;
        Variable.PACKAGE_NAME = getPackageName();
        try {
            // On failure the exception is swallowed and APP_VERSION_NAME keeps its earlier value.
            Variable.APP_VERSION_NAME = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
        }
        // Each config value falls back to an empty string when its key is missing.
        Variable.ANDROID_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "appid", "");
        Variable.ANDROID_KEY = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "appkey", "");
        Variable.APP_CONFIG_VERSION_NAME = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "version", "");
        Variable.CUSTOMER_ID = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "customer_id", "");
        Variable.CITY_NAME = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "attrs/city", "");
        Variable.SOCKETSTATISTICURL = ConfigureUtils.getMultiValue(ConfigureUtils.config_map, "socketStatisticUrl", "");
        // Has a trailing slash, so file names can be appended directly.
        Variable.FILE_PATH = getFilesDir().getAbsolutePath() + "/";
        restoreUser();
        // 设置：非 WiFi 不加载图片、夜间模式
        SharedPreferenceService preferences = SharedPreferenceService.getInstance(this);
        // Both settings default to false when they have never been saved.
        Variable.NO_WIFI_NO_PIC = preferences.get(UserSettingUtil.NO_WIFI_NO_PIC, false);
        Variable.NEWS_DETAIL_NIGHT = preferences.get(UserSettingUtil.NEWS_DETAIL_NIGHT, false);
        // 登录模块登录成功后发出广播，这里重新读出已登录用户
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                restoreUser();
            }
        }, new IntentFilter(BroadcastConstants.ACTION_SIGN));
        DataRequestUtil.addCommonConfigers();
        // Called once at startup; its return value is discarded.
        Util.getFinalDb();
        // 云统计与模块统计共用一条统计 websocket（socketStatisticUrl）
        CloudStatisticsUtil.connect(this);
    }

    /**
     * 从存储中读出已登录用户（登录模块登录成功后写入）
     */
    public void restoreUser() {
        SharedPreferences sp = getSharedPreferences(USER_PREFERENCES, Context.MODE_PRIVATE);
        // Each field becomes an empty string when nothing is stored, which is the state when no
        // user has logged in.
        Variable.SETTING_USER_TOKEN = sp.getString("token", "");
        Variable.SETTING_USER_ID = sp.getString("id", "");
        Variable.SETTING_USER_MOBILE = sp.getString("mobile", "");
    }

    /**
     * 结束界面并退出应用
     */
    public void killProcess(Activity activity) {
        if (activity != null) {
            activity.finish();
        }
        // The current process is killed even when activity is null; only the finish call is
        // skipped.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
