/*
 * Turns app links of the form sign#stem?key=value into started Intents. goTo prefers the outlink
 * over the link, sends http and https addresses to a plain view Intent, and otherwise copies the
 * query pairs into extras, splits the sign from the stem and asks getIntent for a target class
 * found by name under PACKAGE. join builds the same link shape that goTo takes apart, and the
 * start and go helpers pass fixed stems through join into goTo. A target the app does not contain
 * ends in the NOT_SUPPORT toast instead of an exception.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.zenbefen.android.factory.MainActivity;
import com.zenbefen.android.util.CustomToast;

import java.util.Map;

/**
 * 页面跳转。链接形如 "模块标识#页面?参数"：页面 X 打开 com.zenbefen.android.factory.XActivity；
 * 只有模块标识时打开该模块的主界面（Fragment 模块放在模块容器里）；http(s) 外链用浏览器打开；
 * 应用里没有的目标只给出提示。
 */
public class Go2Util {
    public static final String PACKAGE = "com.zenbefen.android.factory";
    public static final String NOT_SUPPORT = "暂不支持该功能";

    /**
     * Example: sign "news", stem "Detail", params {id=5} gives "news#Detail?id=5", and a null sign
     * gives "#Detail". Keys and values are appended unescaped; goTo later splits on the first '?',
     * then on '&', then on the first '='.
     */
    public static String join(String sign, String stem, Map<String, String> params) {
        StringBuilder link = new StringBuilder(sign == null ? "" : sign).append("#");
        if (!TextUtils.isEmpty(stem)) {
            link.append(stem);
        }
        if (params != null && !params.isEmpty()) {
            // The first pair gets '?' and every later one '&'; pair order follows the map's
            // iteration order.
            char sep = '?';
            for (Map.Entry<String, String> entry : params.entrySet()) {
                link.append(sep).append(entry.getKey()).append("=").append(entry.getValue());
                sep = '&';
            }
        }
        return link.toString();
    }

    public static String getClassName(String beanName) {
        return PACKAGE + ".bean." + beanName;
    }

    /**
     * @param link    本应用的链接（join 的结果）
     * @param outlink 外链或链接，不为空时优先
     * @param title   页面标题，不为空时放入 bundle
     */
    public static void goTo(Context context, String link, String outlink, String title, Bundle bundle) {
        // A null or empty outlink falls back to link, and nothing happens if both are empty.
        String target = TextUtils.isEmpty(outlink) ? link : outlink;
        if (context == null || TextUtils.isEmpty(target)) {
            return;
        }
        // Web addresses leave the app, and no title, bundle or sign is attached. NEW_TASK is
        // always added here so that a non-Activity context can start it.
        if (target.startsWith("http://") || target.startsWith("https://")) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(target));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        // Works on a copy, so adding the title and query pairs does not change the caller's
        // bundle.
        Bundle extras = bundle == null ? new Bundle() : new Bundle(bundle);
        if (!TextUtils.isEmpty(title)) {
            extras.putString("title", title);
        }
        // Each pair after '?' becomes a string extra, so "id=5&x" puts id "5" and x "". These are
        // put after the title, so a "title" pair in the query overrides the title argument. The
        // query is then cut off before the sign and stem are split.
        int query = target.indexOf('?');
        if (query >= 0) {
            for (String pair : target.substring(query + 1).split("&")) {
                String[] kv = pair.split("=", 2);
                extras.putString(kv[0], kv.length > 1 ? kv[1] : "");
            }
            target = target.substring(0, query);
        }
        // Without '#', the whole target is the sign and the stem is empty, which getIntent treats
        // as the module's main screen.
        int hash = target.indexOf('#');
        String sign = hash >= 0 ? target.substring(0, hash) : target;
        String stem = hash >= 0 ? target.substring(hash + 1) : "";
        Intent intent = getIntent(context, sign, stem);
        if (intent == null) {
            showToast(context, NOT_SUPPORT);
            return;
        }
        intent.putExtras(extras);
        // Put last, so it replaces any "sign" that came from the bundle or the query.
        intent.putExtra("sign", sign);
        // Starting an Activity from a non-Activity context needs NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 页面对应的界面；只有模块标识时为模块主界面。没有时返回 null
     */
    private static Intent getIntent(Context context, String sign, String stem) {
        // With a stem, the target is PACKAGE.<stem>Activity; for example, stem "Login" resolves to
        // com.zenbefen.android.factory.LoginActivity. If that class does not exist, the result is
        // null.
        if (!TextUtils.isEmpty(stem)) {
            Class<?> activity = findClass(PACKAGE + "." + stem + "Activity");
            return activity == null ? null : new Intent(context, activity);
        }
        // With only a sign, the module's configured "style" decides. A matching <style>Fragment
        // class opens MainActivity, otherwise a matching <style>Activity is used. A missing
        // module, style or class gives null.
        Map<String, String> module = ConfigureUtils.getModuleData(sign);
        String style = module == null ? "" : module.get("style");
        if (TextUtils.isEmpty(style)) {
            return null;
        }
        if (findClass(PACKAGE + "." + style + "Fragment") != null) {
            return new Intent(context, MainActivity.class);
        }
        Class<?> activity = findClass(PACKAGE + "." + style + "Activity");
        return activity == null ? null : new Intent(context, activity);
    }

    /**
     * Returns null instead of throwing when the class is not in the app.
     */
    public static Class<?> findClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    /**
     * Builds "sign#stem" with no query and passes an empty outlink, so this link is always the one
     * opened.
     */
    public static void startDetailActivity(Context context, String sign, String stem, String title, Bundle bundle) {
        goTo(context, join(sign, stem, null), "", title, bundle);
    }

    public static void goLoginActivity(Context context, String sign) {
        startDetailActivity(context, sign, "Login", null, null);
    }

    public static void goBindActivity(Context context, String sign, Bundle bundle) {
        startDetailActivity(context, sign, "BindMobile", null, bundle);
    }

    public static void gotoRightSlideList(Context context) {
        startDetailActivity(context, "", "RightSlideList", null, null);
    }

    public static void gotoEWM(Context context) {
        startDetailActivity(context, "", "EWM", null, null);
    }

    public static void go2ImagesSelection(Context context, Bundle bundle) {
        startDetailActivity(context, "", "ImagesSelection", null, bundle);
    }

    public static void showToast(Context context, String msg) {
        CustomToast.showToast(context, msg, 0);
    }
}
