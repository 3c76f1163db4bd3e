/*
 * Sends module-level statistics events to a second reflectively loaded client, found through
 * getInstance(Context) on the class named in statisticsWebsockt. It follows the same connect,
 * sendEvent and disConnect pattern as CloudStatisticsUtil. sendModuleEvent puts the module tag and
 * optional ids into a small JSON object. getAppInfos wraps that object in an envelope holding
 * customer_id, appid, client and a systemInfo map of device and user details, and sendEvent passes
 * the resulting string to the client. Reflective failures are printed and swallowed.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.LogUtil;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ModuleStatisticsUtil {

    /**
     * Module tags passed as the module argument of sendModuleEvent.
     */
    public static final String MODULESIGN_LIVE = "live";
    public static final String MODULESIGN_SPOT = "spot";

    /**
     * Returns null when the lookup throws; connect, disConnect and sendEvent then fail inside
     * their own try blocks and do nothing.
     */
    public static Object statisticsWebsockt(Context mContext) {
        Object client = null;
        try {
            client = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUModuleStatisticsUtil",
                    "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     *  连接服务
     */
    public static void connect(Context mContext){
        try {
            Object client = statisticsWebsockt(mContext);
            // getDeclaredMethod sees only methods declared on the client's runtime class, not
            // inherited ones.
            Method method = client.getClass().getDeclaredMethod("connect");
            method.invoke(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭连接
     */
    public static void disConnect(Context mContext){
        try {
            Object client = statisticsWebsockt(mContext);
            Method method = client.getClass().getDeclaredMethod("disconnect");
            method.invoke(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送模块事件
     *
     * @param mContext  上下文
     * @param module    模块标志 MODULESIGN_LIVE /MODULESIGN_SPOT
     * @param id        id
     * @param site_id   站点id
     */
    public static void sendModuleEvent(Context mContext, String module, String id, String site_id) {
        // Example: module "live", id "7" and an empty site_id produce a data object with just the
        // keys module and id. The module key is put even when module is null.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("module", module);
        if (!TextUtils.isEmpty(id)) {
            hashMap.put("id", id);
        }
        if (!TextUtils.isEmpty(site_id)) {
            hashMap.put("site_id", site_id);
        }
        sendEvent(mContext, getAppInfos(mContext, JsonUtil.map2json(hashMap)));
    }

    /**
     * 发送事件
     *
     * @param mContext 上下文
     * @param event    事件
     */
    public static void sendEvent(Context mContext, String event) {
        try {
            Object client = statisticsWebsockt(mContext);
            // Every event repeats the reflective lookup; a missing client or method drops the
            // event after printing the exception.
            Method method = client.getClass().getDeclaredMethod("sendEvent", String.class);
            method.invoke(client, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取手机应用隐私信息 并与消息拼成JSON字符串
     *
     * @param mContext 上下文
     */
    public static String getAppInfos(Context mContext, String message) {
        // message is appended raw as the value of "data", so it must already be valid JSON, as the
        // map2json output from sendModuleEvent is. The result has the form
        // {"customer_id":…,"appid":…,"client":"Android","systemInfo":{…},"data":{"module":"live"}}.
        StringBuilder sb = new StringBuilder();
        HashMap<String, Object> hashMap = new HashMap<String, Object>();

        hashMap.put("device_token", Util.getDeviceToken(mContext));//推送的设备号
        // Unlike the cloud builder, this map has no customer_id_2 or client_type key. customer_id
        // and appid also appear again at the envelope's top level.
        hashMap.put("customer_id", Variable.CUSTOMER_ID);//集团id
        hashMap.put("appid", Variable.ANDROID_ID);//唯一编号
        hashMap.put("system", Util.getSystem());//系统版本
        hashMap.put("types", Util.getTypes());//手机型号
        hashMap.put("debug", Util.getDebug());
        hashMap.put("program_type", "Android");//系统平台
        hashMap.put("program_version", Util.getVersionName(mContext));//软件版本
        hashMap.put("program_name", Util.getProgramName(mContext));//软件名称
        hashMap.put("ugps_type", "1");
        hashMap.put("long", SharedPreferenceService.getInstance(mContext).get("longitude", ""));
        hashMap.put("lati", SharedPreferenceService.getInstance(mContext).get("latitude", ""));
        hashMap.put("phone_num", Variable.SETTING_USER_MOBILE);//手机号
        hashMap.put("iccid", Util.getICCID(mContext));//ICCID
        // Same rule as the cloud builder: "1" on first install, otherwise 2 on first open,
        // otherwise 0.
        hashMap.put("insta", Variable.IS_FIRST_INSTAL ? "1" : (Variable.IS_FIRST_OPEN ? 2 : 0));//第一次安装(1),第一次打开(2)
        hashMap.put("imei", Util.getIMEI(mContext));//IMEI
        hashMap.put("ip", Util.getPhoneIP(mContext));//ip
        hashMap.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");//联网方式
        hashMap.put("member_id", Variable.SETTING_USER_ID);//用户id
        sb.append("{").append(JsonUtil.object2json("customer_id")).append(":").append(JsonUtil.object2json(Variable.CUSTOMER_ID))
                .append(",").append(JsonUtil.object2json("appid")).append(":").append(JsonUtil.object2json(Variable.ANDROID_ID))
                .append(",").append(JsonUtil.object2json("client")).append(":").append(JsonUtil.object2json("Android"))
                .append(",").append("\"systemInfo\"").append(":").append(JsonUtil.map2json(hashMap))
                .append(",").append("\"data\"").append(":").append(message)
                .append("}");
        // Only the event data is logged, not the device and user details around it.
        LogUtil.i("统计上传的参数:" + message);
        return sb.toString();
    }

}
