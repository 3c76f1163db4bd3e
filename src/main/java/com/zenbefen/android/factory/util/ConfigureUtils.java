/*
 * Loads the app configuration once from assets/config.json into static maps. Each map holds one
 * level of keys, and nested objects are stored as JSON text. getMultiValue walks an "a/b/c" path
 * by parsing the text again at each level. The color and number getters, and the module fallbacks,
 * are built on that walk. getUrl adds the common request parameters from Variable, including the
 * logged-in user's token and member id when set. Call initConfig before any lookup, or every map
 * is empty.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.zenbefen.android.factory.variable.Variable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 应用配置：启动时从 assets 里的 config.json 读入全局配置、接口地址、基础设置与各模块数据。
 * 嵌套的值以 JSON 文本存放，getMultiValue 等按 "a/b/c" 的路径逐层取值。
 */
public class ConfigureUtils {
    public static final String CONFIG_FILE = "config.json";

    /**
     * initConfig replaces these maps; until it runs they are empty.
     */
    public static Map<String, String> config_map = new HashMap<String, String>();
    public static Map<String, String> api_map = new HashMap<String, String>();
    public static Map<String, String> baseset_map = new HashMap<String, String>();
    /** 需要权限校验的模块标识 */
    public static List<String> mauthorityList = new ArrayList<String>();
    /** 模块标识 → 模块数据 */
    private static Map<String, String> module_map = new HashMap<String, String>();
    /** 从“更多”页进入的模块 */
    private static List<String> more_modules = new ArrayList<String>();
    /** 不参与主题处理（如夜间模式）的视图 */
    private static List<View> ignoreViews = new ArrayList<View>();

    /**
     * 读取 assets 中的配置文件
     */
    public static void initConfig(Context context) {
        // Any read or parse failure is only printed. Maps already assigned keep their new values,
        // and the rest stay as before.
        try {
            InputStream in = context.getAssets().open(CONFIG_FILE);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            in.close();
            // The file is decoded as UTF-8.
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            // A missing key gives "" from optString, which toMap turns into an empty map.
            config_map = toMap(config.optString("config_map"));
            api_map = toMap(config.optString("api_map"));
            baseset_map = toMap(config.optString("baseset_map"));
            module_map = toMap(config.optString("modules"));
            mauthorityList = toList(config.optJSONArray("mauthority"));
            more_modules = toList(config.optJSONArray("more_modules"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static List<String> toList(JSONArray array) {
        List<String> list = new ArrayList<String>();
        // A missing array gives an empty list.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(array.optString(i));
        }
        return list;
    }

    /**
     * JSON 对象文本转为一层 Map，嵌套对象与数组保留为 JSON 文本
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> map = new HashMap<String, String>();
        if (TextUtils.isEmpty(json)) {
            return map;
        }
        try {
            JSONObject obj = new JSONObject(json);
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // JSON null is stored as "". Nested objects and arrays are stored as their JSON
                // text, which later lookups parse again.
                map.put(key, obj.isNull(key) ? "" : obj.get(key).toString());
            }
        } catch (Exception e) {
        }
        return map;
    }

    /**
     * 按路径取值，如 "attrs/colorScheme"；取不到时返回默认值
     */
    public static String getMultiValue(Map<String, String> map, String path, String defaultValue) {
        if (map == null || TextUtils.isEmpty(path)) {
            return defaultValue;
        }
        // For "attrs/colorScheme", the lookup reads map["attrs"] as JSON text, parses it, then
        // reads "colorScheme". A missing level ends the loop with null.
        String[] keys = path.split("/");
        String value = map.get(keys[0]);
        for (int i = 1; i < keys.length && value != null; i++) {
            value = toMap(value).get(keys[i]);
        }
        // An empty string counts as missing, so the default is returned.
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    /**
     * 先取模块的值，模块没有配置时取主配置的值
     */
    public static String getMultiValueByMain(Map<String, String> module_data, Map<String, String> main_map,
                                             String key, String mainKey, String defaultValue) {
        // Order of precedence: the module value, then the main config value, then defaultValue.
        return getMultiValue(module_data, key, getMultiValue(main_map, mainKey, defaultValue));
    }

    public static int getMultiColor(Map<String, String> map, String path, String defaultColor) {
        String value = getMultiValue(map, path, defaultColor);
        try {
            return Color.parseColor(value);
        } catch (Exception e) {
            // defaultColor must itself parse, or parseColor throws IllegalArgumentException.
            return Color.parseColor(defaultColor);
        }
    }

    public static int getMultiColorByMain(Map<String, String> module_data, Map<String, String> main_map,
                                          String key, String mainKey, String defaultColor) {
        // The main map's value becomes the default, so it must be a parseable color string.
        return getMultiColor(module_data, key, getMultiValue(main_map, mainKey, defaultColor));
    }

    public static int getMultiNum(Map<String, String> map, String path, int defaultNum) {
        try {
            // Parsed as a float and then truncated, so "12.7" gives 12 and "-1.5" gives -1.
            // Non-numeric text returns defaultNum.
            return (int) Float.parseFloat(getMultiValue(map, path, String.valueOf(defaultNum)));
        } catch (Exception e) {
            return defaultNum;
        }
    }

    /**
     * 模块数据：名称、样式、attrs、api 等
     */
    public static Map<String, String> getModuleData(String sign) {
        // An unknown or empty sign returns null, not an empty map.
        if (TextUtils.isEmpty(sign) || !module_map.containsKey(sign)) {
            return null;
        }
        // A fresh map is built on each call, so adding "sign" does not change module_map.
        Map<String, String> module = toMap(module_map.get(sign));
        module.put("sign", sign);
        return module;
    }

    public static boolean isMoreModule(String sign) {
        return more_modules.contains(sign);
    }

    /**
     * 模块固化的功能项（逗号分隔）
     */
    public static List<String> readModuleSolidify(Map<String, String> module_data) {
        List<String> list = new ArrayList<String>();
        // "search, nightStyle" gives [search, nightStyle]. A missing value gives a list holding
        // one empty string, not an empty list.
        for (String item : getMultiValue(module_data, "solidify", "").split(",")) {
            list.add(item.trim());
        }
        return list;
    }

    public static void addIngoreView(View view) {
        // Each view is stored only once.
        if (!ignoreViews.contains(view)) {
            ignoreViews.add(view);
        }
    }

    public static String getUrl(String url) {
        return getUrl(url, (Map<String, String>) null);
    }

    /**
     * 地址带上 ? 与公共参数（含登录用户的 token 与会员 id），调用方可直接追加 "&..."
     */
    public static String getUrl(String url, Map<String, String> params) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Caller params are added last, so they override common parameters with the same key.
        Map<String, String> all = new HashMap<String, String>();
        all.put("appid", Variable.ANDROID_ID);
        all.put("appkey", Variable.ANDROID_KEY);
        all.put("version", Variable.APP_VERSION_NAME);
        // Token and member id are added only while a user is logged in.
        if (!TextUtils.isEmpty(Variable.SETTING_USER_TOKEN)) {
            all.put("access_token", Variable.SETTING_USER_TOKEN);
        }
        if (!TextUtils.isEmpty(Variable.SETTING_USER_ID)) {
            all.put("_member_id", Variable.SETTING_USER_ID);
        }
        if (params != null) {
            all.putAll(params);
        }
        StringBuilder sb = new StringBuilder(url);
        // Picks the separator so callers can pass any form of URL. "a" becomes "a?", "a?x=1"
        // becomes "a?x=1&", and "a?" or "a?x=1&" get nothing added.
        sb.append(url.contains("?") ? (url.endsWith("?") || url.endsWith("&") ? "" : "&") : "?");
        boolean first = true;
        // HashMap gives no fixed order, so parameter order can differ between calls.
        for (Map.Entry<String, String> entry : all.entrySet()) {
            if (!first) {
                sb.append("&");
            }
            first = false;
            // Only values are URL-encoded; keys are used as given.
            sb.append(entry.getKey()).append("=").append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    public static String getUrl(Map<String, String> map, String key) {
        return getUrl(map, key, null);
    }

    public static String getUrl(Map<String, String> map, String key, Map<String, String> params) {
        return getUrl(getMultiValue(map, key, ""), params);
    }

    private static String encode(String value) {
        try {
            // A null value is encoded as an empty string.
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
