/*
 * Forwards news-feed calls by reflection to a class named
 * com.zenbefen.android.factory.NewsFeedsUtil, so callers build and run whether or not that class
 * is present, and builds a hashed device identifier. Every forwarding method looks the class up by
 * name, finds a public method with exactly the listed parameter types and invokes it with a null
 * receiver. Any exception is swallowed, so an absent class or a changed signature turns the call
 * into a no-op. The identifier path uses an IMEI, IP, Android ID fallback chain below API 23, or
 * Android ID plus serial from 23 up, and then hashes the result.
 */
package com.zenbefen.android.factory.util.newsfeed;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.zenbefen.android.factory.base.BaseSimpleActivity;
import com.zenbefen.android.factory.util.Util;
import com.zenbefen.android.util.rom.PermissionUtil;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HogeNewsFeedUtil {

    /**
     * Fallback used when every source in the pre-23 chain is empty, and the starting value of
     * getUniqueIDImp.
     */
    private static final String DEFAULT_ANDROID_ID = "0000000000000000";

    /**
     * Unlike the other methods, this one lets ClassNotFoundException propagate, so callers learn
     * of absence by catching it; it never returns false.
     */
    public static boolean checkNewsFeeds(Context context) throws Exception{
        // 判断是否集成了NewsFeeds
        Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
        return true;
    }

    public static void initNewsFeeds(Context context){
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            Method method = clazz.getMethod("init", Context.class);
            // The null receiver requires init to be static; a missing class, a different signature
            // or an exception thrown inside init all end in the empty catch, so nothing is
            // reported.
            method.invoke(null, context);
        } catch (Exception e){
        }
    }

    public static void loadNewsDetails(String channelId, String channelTag, INewsFeedsCallBack listener){
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            // The two overloads resolve to different targets: this one looks up the
            // three-parameter loadNewsDetails, the next the four-parameter one that also takes
            // infoId.
            Method method = clazz.getMethod("loadNewsDetails", String.class, String.class, INewsFeedsCallBack.class);
            method.invoke(null, channelId, channelTag, listener);
        } catch (Exception e){
        }
    }

    public static void loadNewsDetails(String channelId, String infoId, String channelTag, INewsFeedsCallBack listener){
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            Method method = clazz.getMethod("loadNewsDetails", String.class, String.class, String.class, INewsFeedsCallBack.class);
            method.invoke(null, channelId, infoId, channelTag, listener);
        } catch (Exception e){
        }
    }

    public static void trackNewsFeedback(String id, String channelTag, String infoType, String[] reasons) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            Method method = clazz.getMethod("trackNewsFeedback", String.class, String.class, String.class, String[].class);
            // reasons travels as one element of invoke's varargs list, matching the single
            // String[] parameter rather than being spread into separate arguments.
            method.invoke(null, id, channelTag, infoType, reasons);
        } catch (Exception e){
        }
    }

    public static void trackNewsExposure(String infoType, String channelType, String foreignKey) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            Method method = clazz.getMethod("trackNewsExposure", String.class, String.class, String.class);
            method.invoke(null, infoType, channelType, foreignKey);
        } catch (Exception e){
        }
    }

    public static void trackNewsClick(String infoType, String channelType, String foreignKey) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            Method method = clazz.getMethod("trackNewsClick", String.class, String.class, String.class);
            method.invoke(null, infoType, channelType, foreignKey);
        } catch (Exception e){
        }
    }

    public static void trackNewsBrowse(String channelTag, String url, String userId, String distIds, long isVideo, double durationRate) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            // getMethod matches the primitive long.class and double.class exactly, not boxed
            // types; invoke boxes isVideo and durationRate and unboxes them for the call.
            Method method = clazz.getMethod("trackNewsBrowse", String.class, String.class, String.class, String.class, long.class, double.class);
            method.invoke(null, channelTag, url, userId, distIds, isVideo, durationRate);
        } catch (Exception e){
        }
    }
    /**
     * @param itemId    举报的信息id
     * @param reasonIds 原因id
     * @param desc      用户输入的描述
     */
    public static void reportNews(String itemId, String reasonIds, String desc) {
        try {
            Class<?> clazz = Class.forName("com.zenbefen.android.factory.NewsFeedsUtil");
            Method method = clazz.getMethod("reportNews", String.class, String.class, String.class);
            method.invoke(null, itemId, reasonIds, desc);
        } catch (Exception e){
        }
    }

    /**
     * 获取唯一序列号
     */
    public static String getUniqueIDImp(final Context context) {
        // A one-element array lets the anonymous permission callback write the id, since a
        // captured local must be effectively final.
        final String[] deviceId = {DEFAULT_ANDROID_ID};
        // With the phone permission already granted, the id is computed and hashed straight away.
        if (PermissionUtil.checkPermission(PermissionUtil.getPhonePermission())) {
            if (Build.VERSION.SDK_INT < 23) {
                deviceId[0] = getUniqueID23Below(context);
            } else {
                deviceId[0] = getUniqueID23EqualOrUp(context);
            }
            deviceId[0] = SHA(deviceId[0]);
        } else if (context instanceof BaseSimpleActivity) {
            BaseSimpleActivity activity = (BaseSimpleActivity) context;
            // On grant the callback repeats the same version split and hash into the shared array
            // slot; on denial the slot is left as it was.
            activity.requestPermission(3, PermissionUtil.getPhonePermission(), new PermissionUtil.IPermissionCallBack() {
                public void permissionsGranted() {
                    if (Build.VERSION.SDK_INT < 23) {
                        deviceId[0] = getUniqueID23Below(context);
                    } else {
                        deviceId[0] = getUniqueID23EqualOrUp(context);
                    }
                    deviceId[0] = SHA(deviceId[0]);
                }

                public void permissionsDenied() {
                }
            });
        }
        return deviceId[0];
    }

    /**
     * 6.0以下获取设备识别号
     */
    public static String getUniqueID23Below(Context context) {
        String deviceId = Util.getIMEI(context);  //优先查找IMEI
        // Each fallback runs only while the value is still exactly the empty string.
        if ("".equals(deviceId)) {
            deviceId = Util.getLocalIpAddress(); //没有IMEI，找IP地址
        }
        if ("".equals(deviceId)) {
            deviceId = getAndroidId(context); //找不到IP时，使用AndroidId
        }
        if ("".equals(deviceId)) {
            deviceId = DEFAULT_ANDROID_ID; //如果没有获取到，使用默认特征码
        }
        return deviceId;
    }

    /**
     * 6.0及以上获取设备识别号
     */
    public static String getUniqueID23EqualOrUp(Context context) {
        // The result is the Android ID, a tab, then the serial cut to 20 characters; a
        // 24-character serial keeps only its first 20.
        String androidId = getAndroidId(context);
        String serial = getSerial();
        if (serial.length() > 20) {
            serial = serial.substring(0, 20);
        }

        return androidId + "\t" + serial;
    }


    /**
     * 获取AndroidId
     */
    private static String getAndroidId(Context c) {
        return Settings.Secure.getString(c.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 获取手机内置序列号
     */
    private static String getSerial() {
        // API 26 and up read the serial through Build.getSerial(); older versions read the static
        // Build.SERIAL field.
        return Build.VERSION.SDK_INT >= 26 ? Build.getSerial() : Build.SERIAL;
    }

    /**
     * Null input returns the empty string; otherwise the UTF-8 bytes go through the provider's
     * "SHA" digest (SHA-1 in the standard providers) and come back as lowercase hex of at most 40
     * digits.
     */
    public static String SHA(final String strText) {
        // 返回值
        String strResult = "";

        // 是否是有效字符串
        if (strText != null) {
            try {
                // SHA 加密开始
                // 创建加密对象 并傳入加密類型
                MessageDigest messageDigest = MessageDigest.getInstance("SHA");
                // 传入要加密的字符串
                messageDigest.update(strText.getBytes("UTF-8"));
                // 得到 byte 類型结果
                byte byteBuffer[] = messageDigest.digest();

                // 將 byte 數組轉換爲 BigInteger 類型
                BigInteger bigInt = new BigInteger(1, byteBuffer);
                // 轉換爲 16 進制數字的字符串，前導 0 會被省略
                strResult = bigInt.toString(16);
            } catch (NoSuchAlgorithmException e) {
                // Both checked exceptions are rethrown unchecked, so callers need no try block.
                throw new RuntimeException(e);
            } catch (UnsupportedEncodingException ex) {
                throw new RuntimeException(ex);
            }
        }
        return strResult;
    }
}
