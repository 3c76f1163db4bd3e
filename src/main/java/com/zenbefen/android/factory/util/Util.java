/*
 * Collects app-wide helpers that read shared state from BaseApplication and Variable. They cover a
 * per-URL cache in the FinalDb database, where save replaces what find returns. They also build
 * request headers and the user agent from the stored token and version, and query network, device
 * and package info, turning failures into null, 0 or "". The view setters treat the literal "null"
 * as empty, and there are dp and 320-wide size conversions. All members are static, and the only
 * mutable field is a lazily created main-thread Handler.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.zenbefen.android.factory.base.BaseApplication;
import com.zenbefen.android.factory.bean.DBListBean;
import com.zenbefen.android.factory.util.ui.ImageLoaderUtil;
import com.zenbefen.android.factory.variable.Variable;
import com.zenbefen.android.util.AppUtils;
import com.zenbefen.android.util.DataConvertUtil;
import com.zenbefen.android.util.StorageUtils;

import net.tsz.afinal.db.FinalDb;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 常用工具：数据库、请求头、界面与尺寸。
 */
public class Util {
    /**
     * Database file opened by getFinalDb.
     */
    public static final String DB_NAME = "zenbefen.db";

    /**
     * Created on first use by getHandler and then shared.
     */
    private static Handler handler;

    /**
     * Always uses the application context, so the result does not hold on to an Activity.
     */
    public static FinalDb getFinalDb() {
        return FinalDb.create(BaseApplication.getInstance(), DB_NAME);
    }

    /**
     * 取按地址缓存的数据（DBListBean），没有时返回 null
     */
    public static Object find(FinalDb fdb, Class<?> clazz, String url) {
        // Scans every stored row of clazz and returns the first DBListBean whose url matches.
        // TextUtils.equals treats two nulls as equal.
        List<?> list = fdb.findAll(clazz);
        if (list != null) {
            for (Object bean : list) {
                if (bean instanceof DBListBean && TextUtils.equals(url, ((DBListBean) bean).getUrl())) {
                    return bean;
                }
            }
        }
        return null;
    }

    /**
     * 按地址缓存数据，替换该地址已有的缓存
     */
    public static void save(FinalDb fdb, Class<?> clazz, String data, String url) {
        // At most one row per URL is kept: the old row is deleted by id before the new one is
        // saved with the current time as "yyyy-MM-dd HH:mm:ss".
        DBListBean old = (DBListBean) find(fdb, clazz, url);
        if (old != null) {
            fdb.deleteById(clazz, old.getId());
        }
        DBListBean bean = new DBListBean();
        bean.setUrl(url);
        bean.setData(data);
        bean.setSave_time(DataConvertUtil.timestampToString(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
        fdb.save(bean);
    }

    /**
     * 请求头：User-Agent，登录后带上用户 token
     */
    public static Map<String, String> getRequestHeader(Context context) {
        // User-Agent is always sent, and access_token only while a user token is stored.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("User-Agent", getRequestUserAgent());
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            headers.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        return headers;
    }

    public static Map<String, String> getXXRequestHeaders() {
        return getRequestHeader(BaseApplication.getInstance());
    }

    public static Map<String, String> getSocketRequestHeaders() {
        return getRequestHeader(BaseApplication.getInstance());
    }

    public static String getRequestUserAgent() {
        // Has the form "<package>/<versionName> (Android <release>; <model>)".
        return Variable.PACKAGE_NAME + "/" + Variable.APP_VERSION_NAME + " (Android " + Build.VERSION.RELEASE
                + "; " + Build.MODEL + ")";
    }

    /**
     * 设备标识
     */
    public static String getDeviceToken(Context context) {
        // A null ANDROID_ID becomes "".
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static boolean isEmpty(String str) {
        // Besides null and "", the literal text "null" also counts as empty.
        return TextUtils.isEmpty(str) || "null".equals(str);
    }

    public static void setVisibility(View view, int visibility) {
        // Skips the call when the visibility is already the requested one.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setText(TextView view, String text) {
        if (view != null) {
            // A null view is ignored, and null or "null" text is shown as "".
            view.setText(isEmpty(text) ? "" : text);
        }
    }

    public static void setTextView(TextView view, String text) {
        setText(view, text);
    }

    public static TextView getNewTextView(Context context) {
        return new TextView(context);
    }

    public static String getString(int resId) {
        return BaseApplication.getInstance().getString(resId);
    }

    public static Handler getHandler(Context context) {
        // The context is not used. The first call creates one handler on the main looper, and
        // later calls return that same handler.
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    /**
     * dp 转 px
     */
    public static int toDip(float dp) {
        // Rounds half up for positive sizes. With DESITY 3.0, 10 dp gives 30.5 and then 30 px.
        return (int) (dp * Variable.DESITY + 0.5f);
    }

    public static int dip2px(float dp) {
        return toDip(dp);
    }

    /**
     * 外部存储是否可用
     */
    public static boolean hasStorage() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 应用存储目录，以 "/" 结尾（图片缓存文件夹在其下）
     */
    public static String getPath() {
        return StorageUtils.getPath(BaseApplication.getInstance());
    }

    /**
     * 用浏览器打开地址
     */
    public static void openBrowser(Context context, String url) {
        // The URL is passed as the outlink, so http and https addresses open in the browser.
        // Anything else is handled as an app link.
        Go2Util.goTo(context, "", url, "", null);
    }

    /**
     * 本应用的版本号（versionCode），读不到时为 0
     */
    public static int getVersionCode(Context context) {
        // Any failure to read the package gives 0.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 打开系统安装界面安装 apk
     */
    public static void InstallApp(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Lets a non-Activity context start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 是否连着网络
     */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetwork(BaseApplication.getInstance());
        return info != null && info.isConnected();
    }

    /**
     * 同步 GET 取回文本（不要在主线程调用），失败时返回 null
     */
    public static String loadUrl(String url) {
        // Any response object is returned as its toString, and a null response gives null.
        Object response = com.zenbefen.android.library.RequestUtil.getResponse(BaseApplication.getInstance(), url, 0,
                new HashMap<String, String>());
        return response == null ? null : response.toString();
    }

    /**
     * 当前网络是否为 WiFi
     */
    public static boolean isWifiActive(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only a connected network of type WIFI counts. Mobile data or no network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        // A failure or a missing service gives null, which callers treat as not connected.
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return cm == null ? null : cm.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 系统版本，如 "15"
     */
    public static String getSystem() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 手机型号
     */
    public static String getTypes() {
        return Build.MODEL;
    }

    /**
     * 调试版为 "1"，否则 "0"
     */
    public static String getDebug() {
        return AppUtils.isAppDebug() ? "1" : "0";
    }

    /**
     * 本应用的版本名（versionName），读不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 本应用的名称
     */
    public static String getProgramName(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * IMEI；没有读取手机状态的权限或没有该信息时为 ""
     */
    @SuppressWarnings("deprecation")
    public static String getIMEI(Context context) {
        try {
            // Without phone-state permission the call throws, and that becomes "", the same as a
            // null id.
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * SIM 卡的 ICCID；没有权限或没有 SIM 卡时为 ""
     */
    public static String getICCID(Context context) {
        try {
            String id = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getPhoneIP(Context context) {
        return getLocalIpAddress();
    }

    /**
     * 本机第一个非回环的 IPv4 地址，没有时为 ""
     */
    public static String getLocalIpAddress() {
        try {
            // Goes through the interfaces in the order the system lists them and returns the first
            // non-loopback IPv4 address. IPv6 addresses are skipped.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // no interface to read
        }
        return "";
    }

    /**
     * 收起软键盘
     */
    public static void hideSoftInput(View view) {
        // Uses the view's window token, so the view must belong to the window whose keyboard is
        // shown.
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 图片地址里的尺寸占位换成宽x高（见 ImageLoaderUtil），没有占位时原样返回
     */
    public static String getImageUrlByWidthHeight(String url, int width, int height) {
        return ImageLoaderUtil.getImageUrlByWidthHeight(ImageLoaderUtil.setImageLoadMap(url, 0, width, height, 0, 0),
                width, height);
    }

    /**
     * 按 320 宽的设计尺寸换算到本机屏幕宽，如 200 在 1080 宽的屏上为 675
     */
    public static int parseSize320(int size) {
        // Integer division truncates: size 1 on a 1080-wide screen gives 3, not 3.375.
        return size * Variable.WIDTH / 320;
    }

    /**
     * 广告统计：请求广告的点击监测地址 clktracker（type 为事件类型，点击时为 "2"）
     */
    public static void customADStatistics(Context context, String type, String outlink, String ad_id, String title,
                                          String clktracker) {
        // A non-empty clktracker is requested with no listeners, so its reply and any failure are
        // not handled here.
        if (!TextUtils.isEmpty(clktracker)) {
            DataRequestUtil.getInstance(context).request(clktracker, null, null);
        }
    }
}
