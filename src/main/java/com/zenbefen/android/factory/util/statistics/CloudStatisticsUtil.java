/*
 * Builds statistics events as JSON and hands them to a client object found by reflection, through
 * getInstance(Context) on the class named in statisticsWebsockt. Each builder starts from
 * getAppInfos, a fresh map of device, app and user details, and adds its own data_ keys and
 * usually content_type and create_time. It then serialises the map with JsonUtil.map2json and
 * passes the string to sendEvent. The bean overloads only unpack a CloudStatisticsShareBean into
 * these builders. The client is looked up again on every call, and connect, sendEvent and
 * disConnect reach its connect, sendEvent and disconnect methods by name, printing and swallowing
 * any failure.
 */
package com.zenbefen.android.factory.util.statistics;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.bean.CloudStatisticsShareBean;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.ReflectUtil;
import com.zenbefen.android.util.SharedPreferenceService;
import com.zenbefen.android.util.ThreadPoolUtil;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.ScheduledExecutorService;

public class CloudStatisticsUtil {

    /**
     * Returns null when the reflective lookup throws; each caller then fails inside its own try
     * block.
     */
    public static Object statisticsWebsockt(Context mContext) {
        Object client = null;
        try {
            client = ReflectUtil.invokeByStaticMethod("com.zenbefen.android.factory.MXUCloudStatisticsUtil",
                    "getInstance", new Class[]{Context.class}, new Object[]{mContext});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return client;
    }

    /**
     * 连接服务
     */
    public static void connect(Context mContext) {
        try {
            // A null client from the lookup throws here and is caught below, so connecting silently
            // does nothing.
            Object client = statisticsWebsockt(mContext);
            // getDeclaredMethod looks only at methods declared on the client's runtime class
            // itself, so an inherited connect would not be found and would end in the catch.
            Method method = client.getClass().getDeclaredMethod("connect");
            method.invoke(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭连接
     */
    public static void disConnect(Context mContext) {
        try {
            Object client = statisticsWebsockt(mContext);
            // Same lookup rule as connect: disconnect must be declared on the client's own class,
            // or the call is printed and dropped.
            Method method = client.getClass().getDeclaredMethod("disconnect");
            method.invoke(client);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 时长类型 发送事件 传入实体类
     *
     * @param mContext   上下文
     * @param statisticsShareBean Bean
     * @param op_type    事件类型
     */
    public static void sendDuraContent(final Context mContext, final CloudStatisticsShareBean statisticsShareBean, String op_type) {
        if (statisticsShareBean != null) {
            // Takes the bean's content_id, data_num and its own content_type; module_id and
            // publish_time are not sent on this path.
            sendDuraContent(mContext, statisticsShareBean.getSite_id(), statisticsShareBean.getContent_id(),
                    statisticsShareBean.getContent_fromid(), statisticsShareBean.getTitle(),
                    statisticsShareBean.getColumn_id(), statisticsShareBean.getColumn_name(),
                    statisticsShareBean.getBundle_id(), op_type, statisticsShareBean.getData_num(), statisticsShareBean.getContent_type());
        }
    }

    /**
     * 发送事件 传入实体类
     *
     * @param mContext   上下文
     * @param statisticsShareBean Bean
     * @param op_type    事件类型
     */
    public static void sendContent(final Context mContext, final CloudStatisticsShareBean statisticsShareBean, String op_type) {
        if (statisticsShareBean != null) {
            // Passes the bean's content_id with publish_time and module_id. The content_type in
            // the payload is fixed by the builder, not taken from the bean.
            sendContent(mContext, statisticsShareBean.getSite_id(), statisticsShareBean.getContent_id(),
                    statisticsShareBean.getContent_fromid(), statisticsShareBean.getTitle(),
                    statisticsShareBean.getPublish_time(), statisticsShareBean.getColumn_id(),
                    statisticsShareBean.getColumn_name(), statisticsShareBean.getModule_id(),
                    statisticsShareBean.getBundle_id(), op_type);
        }
    }

    /**
     * 发送默认类型事件 传入实体类
     *
     * @param mContext   上下文
     * @param statisticsShareBean Bean
     * @param op_type    事件类型
     */
    public static void sendDefaultContent(Context mContext, CloudStatisticsShareBean statisticsShareBean, String op_type) {
        if (statisticsShareBean != null) {
            // The default payload uses the bean's id as data_content_id and sends no site_id,
            // content_fromid or module_id.
            sendContent(mContext, statisticsShareBean.getId(), statisticsShareBean.getColumn_name(), statisticsShareBean.getColumn_id(),
                    statisticsShareBean.getPublish_time(), statisticsShareBean.getBundle_id(), statisticsShareBean.getTitle(), op_type);
        }
    }

    /**
     * 发送事件 传入实体类
     *
     * @param mContext   上下文
     * @param statisticsShareBean Bean
     * @param op_type    事件类型
     */
    public static void sendLiveContent(final Context mContext, final CloudStatisticsShareBean statisticsShareBean, String op_type) {
        if (statisticsShareBean != null) {
            // Unlike sendDuraContent(bean), this puts the bean's id, not its content_id, into
            // data_content_id, while still carrying data_num and the bean's content type.
            sendDuraContent(mContext, statisticsShareBean.getSite_id(), statisticsShareBean.getId(),
                    statisticsShareBean.getContent_fromid(), statisticsShareBean.getTitle(), statisticsShareBean.getColumn_id(),
                    statisticsShareBean.getColumn_name(), statisticsShareBean.getBundle_id(), op_type, statisticsShareBean.getData_num(), statisticsShareBean.getContent_type());
        }
    }

    /**
     * 发送直播服务器 动态统计
     */
    public static ScheduledExecutorService sendLiveOnlineContent(final Context mContext, final CloudStatisticsShareBean shareBean) {
        if (shareBean != null) {
            // Starts a repeating task that reports the live item with "1" for both online and
            // data_con, passing 10000L to ThreadPoolUtil.executeScheduleAtFixedRate. The returned
            // executor is what the caller holds to shut the repeats down. A null bean yields null
            // and schedules nothing.
            return ThreadPoolUtil.executeScheduleAtFixedRate(new Runnable() {
                public void run() {
                    sendLiveContent(mContext, shareBean.getSite_id(), shareBean.getId(), "1", shareBean.getBundle_id(), "1", shareBean.getTitle());
                }
            }, 10000L);
        }
        return null;
    }

    /**
     * 结束直播
     */
    public static void sendLiveOnDisContent(final Context mContext, final CloudStatisticsShareBean shareBean) {
        // Sends the same live payload as the repeating task; the only difference is data_con "0"
        // instead of "1".
        sendLiveContent(mContext, shareBean.getSite_id(), shareBean.getId(), "1", shareBean.getBundle_id(), "0", shareBean.getTitle());
    }

    /**
     * 发送单个内容
     *
     * @param mContext        上下文
     * @param site_id         站点ID
     * @param content_id      内容ID
     * @param content_fromid  内容fromid
     * @param title           标题
     * @param publish_time    文章发布时间
     * @param column_id       栏目id
     * @param column_name     栏目名称
     * @param module_id       板块id
     * @param bundle_id       板块id
     * @param op_type         事件类型
     */
    private static void sendContent(Context mContext, String site_id, String content_id,
                                    String content_fromid, String title, String publish_time,
                                    String column_id, String column_name, String module_id,
                                    String bundle_id, String op_type) {
        // Each call gets its own base map, so the data keys added below never leak into another
        // event. Null arguments are stored as null values and left to map2json.
        HashMap<String, Object> hashMap = getAppInfos(mContext);
        hashMap.put("site_id", site_id);
        hashMap.put("data_content_id", content_id);
        hashMap.put("data_content_fromid", content_fromid);
        hashMap.put("data_title", title);
        hashMap.put("data_publish_time", publish_time);
        hashMap.put("data_column_id", column_id);
        hashMap.put("data_column_name", column_name);
        hashMap.put("data_bundle_id", bundle_id);
        hashMap.put("module_id", module_id);
        hashMap.put("op_type", op_type);
        // content_type here is always the string form of CloudContentType.content, whatever type
        // the bean carried.
        hashMap.put("content_type", String.valueOf(CloudContentType.content));
        // create_time is whole seconds since the epoch, kept as a string; for example, 12345678 ms
        // becomes "12345".
        hashMap.put("create_time", (System.currentTimeMillis() / 1000) + "");
        sendEvent(mContext, JsonUtil.map2json(hashMap));
    }

    /**
     * 发送默认类型内容
     */
    private static void sendContent(Context mContext, String id, String column_name, String column_id,
                                    String publish_time, String bundle_id, String title, String op_type) {
        HashMap<String, Object> hashMap = getAppInfos(mContext);
        hashMap.put("data_content_id", id);
        hashMap.put("data_publish_time", publish_time);
        // Column keys are added only when column_id is non-empty. Title, bundle id and publish
        // time are put even when null.
        if (!TextUtils.isEmpty(column_id))
            hashMap.put("data_column_id", column_id);
        if (!TextUtils.isEmpty(column_id))
            hashMap.put("data_column_name", column_name);
        hashMap.put("data_title", title);
        hashMap.put("data_bundle_id", bundle_id);
        hashMap.put("op_type", op_type);
        // "default" is the same string CommomLocalPraiseUtil compares against when it routes a
        // bean to sendDefaultContent.
        hashMap.put("content_type", "default");
        hashMap.put("create_time", (System.currentTimeMillis() / 1000) + "");
        sendEvent(mContext, JsonUtil.map2json(hashMap));
    }

    /**
     * 发送单个内容 时长类型
     *
     * @param mContext        上下文
     * @param site_id         站点ID
     * @param live_id         内容ID
     * @param content_fromid  内容fromid
     * @param title           标题
     * @param column_id       栏目id
     * @param column_name     栏目名称
     * @param op_type         事件类型
     */
    public static void sendDuraContent(final Context mContext, String site_id, String live_id, String content_fromid,
                                       String title, String column_id, String column_name, String bundle_id,
                                       String op_type, String data_num, String content_type) {
        HashMap<String, Object> hashMap = getAppInfos(mContext);
        hashMap.put("site_id", site_id);
        hashMap.put("data_content_id", live_id);
        hashMap.put("data_content_fromid", content_fromid);
        hashMap.put("data_title", title);
        hashMap.put("data_column_id", column_id);
        hashMap.put("data_column_name", column_name);
        hashMap.put("data_bundle_id", bundle_id);
        hashMap.put("op_type", op_type);
        hashMap.put("content_type", content_type);
        // data_num is attached only for op_type "duration" with a non-empty count. For example,
        // "duration" with "30" adds data_num "30", while any other op_type with "30" leaves it
        // out.
        if (!TextUtils.isEmpty(data_num) && TextUtils.equals("duration", op_type)) {
            hashMap.put("data_num", data_num);
        }
        hashMap.put("create_time", (System.currentTimeMillis() / 1000) + "");
        sendEvent(mContext, JsonUtil.map2json(hashMap));
    }

    /**
     * 发送直播服务器 动态统计
     *
     * @param mContext    上下文
     * @param site_id     站点ID
     * @param bundle_id   板块ID
     */
    public static void sendLiveContent(final Context mContext, String site_id, String id, String online, String bundle_id,
                                       String data_con, String title) {
        HashMap<String, Object> hashMap = getAppInfos(mContext);
        hashMap.put("site_id", site_id);
        hashMap.put("data_content_id", id);
        hashMap.put("data_title", title);
        hashMap.put("data_bundle_id", bundle_id);
        // Callers pass online and data_con as strings: sendLiveOnlineContent sends "1" and "1",
        // sendLiveOnDisContent sends "1" and "0". This payload carries no op_type key.
        hashMap.put("online", online);
        hashMap.put("data_con", data_con);
        hashMap.put("content_type", String.valueOf(CloudContentType.live));
        hashMap.put("create_time", (System.currentTimeMillis() / 1000) + "");
        sendEvent(mContext, JsonUtil.map2json(hashMap));
    }

    /**
     * 发送单个栏目
     *
     * @param column_id     栏目id
     * @param column_name   栏目名称
     */
    public static void sendColumnContent(final Context mContext, String column_id, String column_name, String publish_time,
                                         String title) {
        HashMap<String, Object> hashMap = getAppInfos(mContext);
        // The column event carries no site_id, op_type, content_type or create_time, and its
        // bundle id is always "regColumn".
        hashMap.put("data_column_id", column_id);
        hashMap.put("data_column_name", column_name);
        hashMap.put("data_bundle_id", "regColumn");
        hashMap.put("data_title", title);
        sendEvent(mContext, JsonUtil.map2json(hashMap));
    }

    /**
     * 发送事件
     *
     * @param mContext 上下文
     * @param event    事件
     */
    public static void sendEvent(Context mContext, String event) {
        try {
            // The client is looked up again for every event. When the client or its
            // sendEvent(String) method is missing, the event is printed and dropped, not queued.
            Object client = statisticsWebsockt(mContext);
            Method method = client.getClass().getDeclaredMethod("sendEvent", String.class);
            method.invoke(client, event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取手机应用隐私信息 Map集合
     *
     * @param mContext 上下文
     */
    private static HashMap<String, Object> getAppInfos(Context mContext) {
        // Device, user and location values are read again on each call, so changes to Variable
        // fields or stored coordinates show up in the next event.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("device_token", Util.getDeviceToken(mContext));//推送的设备号
        hashMap.put("customer_id", Variable.CUSTOMER_ID);//集团id
        hashMap.put("customer_id_2", Variable.CHILD_CUSTOMER_ID);//公司id
        hashMap.put("appid", Variable.ANDROID_ID);//唯一编号
        hashMap.put("system", Util.getSystem());//系统版本
        hashMap.put("types", Util.getTypes());//手机型号
        hashMap.put("debug", Util.getDebug());
        hashMap.put("program_type", "Android");//系统平台
        hashMap.put("program_version", Util.getVersionName(mContext));//软件版本
        hashMap.put("program_name", Util.getProgramName(mContext));//软件名称
        hashMap.put("ugps_type", "1");
        // Coordinates come from the "longitude" and "latitude" preference keys, and are "" when
        // never stored.
        hashMap.put("long", SharedPreferenceService.getInstance(mContext).get("longitude", ""));
        hashMap.put("lati", SharedPreferenceService.getInstance(mContext).get("latitude", ""));
        hashMap.put("phone_num", Variable.SETTING_USER_MOBILE);//手机号
        hashMap.put("iccid", Util.getICCID(mContext));//ICCID
        // First install takes precedence: when both flags are set the value is "1", first open
        // alone gives 2, and neither gives 0.
        hashMap.put("insta", Variable.IS_FIRST_INSTAL ? "1" : (Variable.IS_FIRST_OPEN ? 2 : 0));//第一次安装(1),第一次打开(2)
        hashMap.put("imei", Util.getIMEI(mContext));//IMEI
        hashMap.put("ip", Util.getPhoneIP(mContext));//ip
        // Reported as "WiFi" when isWifiActive is true and as "CellNetwork" whenever it is false.
        hashMap.put("network", Util.isWifiActive(mContext) ? "WiFi" : "CellNetwork");//联网方式
        hashMap.put("member_id", Variable.SETTING_USER_ID);//用户id
        hashMap.put("client_type", "android");
        return hashMap;
    }

}
