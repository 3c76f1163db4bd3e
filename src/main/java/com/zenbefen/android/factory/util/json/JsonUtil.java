/*
 * Reads and writes JSON, using org.json for field access and fastjson for binding beans.
 * parseJsonBykey is the shared accessor: a missing key, a null key or a JSON null all give "", so
 * the bean builders can fill every field without checks. object2json and map2json call each other,
 * so nested maps become nested objects. getSettingBean builds a user bean field by field,
 * including its bind_plat list, and getIndexPic joins image address parts.
 */
package com.zenbefen.android.factory.util.json;

import com.alibaba.fastjson.JSON;
import com.zenbefen.android.factory.bean.BindPlatBean;
import com.zenbefen.android.factory.bean.UserBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * JSON 解析与拼装
 */
public class JsonUtil {

    /**
     * 取 json 中 key 对应的值，不存在或为 null 时返回 ""
     */
    public static String parseJsonBykey(JSONObject obj, String key) {
        // Checked before optString so an explicit JSON null maps to "", the same as a missing key.
        if (obj == null || key == null || !obj.has(key) || obj.isNull(key)) {
            return "";
        }
        // Non-string values come back as text, so 5 becomes "5" and true becomes "true".
        return obj.optString(key, "");
    }

    /**
     * 对象转为 json 文本：字符串加引号并转义，数字与布尔原样，Map 转为对象
     */
    public static String object2json(Object obj) {
        if (obj == null) {
            // Null serialises as an empty quoted string, not as JSON null.
            return "\"\"";
        }
        if (obj instanceof Number || obj instanceof Boolean) {
            return obj.toString();
        }
        if (obj instanceof Map) {
            return map2json((Map<?, ?>) obj);
        }
        // Any other type, including lists, is quoted and escaped as its toString() text.
        return JSONObject.quote(obj.toString());
    }

    public static String map2json(Map<?, ?> map) {
        StringBuilder json = new StringBuilder("{");
        if (map != null) {
            for (Map.Entry<?, ?> entry : map.entrySet()) {
                // A length above 1 means an entry already follows "{", so the comma goes before
                // every entry except the first.
                if (json.length() > 1) {
                    json.append(",");
                }
                // Keys are always stringified and quoted, and values recurse. Example: a map {a=1,
                // b={c=x}} becomes {"a":1,"b":{"c":"x"}}.
                json.append(object2json(String.valueOf(entry.getKey()))).append(":").append(object2json(entry.getValue()));
            }
        }
        return json.append("}").toString();
    }

    /**
     * 用户信息：对象，或取数组的第一个
     */
    public static UserBean getSettingBean(String json) throws Exception {
        String text = json.trim();
        // An array reply uses only its first element, and an empty array throws. A null or
        // unparsable json also throws to the caller.
        JSONObject obj = text.startsWith("[") ? new JSONArray(text).getJSONObject(0) : new JSONObject(text);
        UserBean bean = new UserBean();
        bean.setId(parseJsonBykey(obj, "id"));
        bean.setNick_name(parseJsonBykey(obj, "nick_name"));
        bean.setName(parseJsonBykey(obj, "name"));
        bean.setMobile(parseJsonBykey(obj, "mobile"));
        bean.setAvatar(parseJsonBykey(obj, "avatar"));
        bean.setBrief(parseJsonBykey(obj, "brief"));
        bean.setSex(parseJsonBykey(obj, "sex"));
        bean.setAddress(parseJsonBykey(obj, "address"));
        bean.setType(parseJsonBykey(obj, "type"));
        bean.setIsSign(parseJsonBykey(obj, "is_sign"));
        bean.setIdentification(parseJsonBykey(obj, "identification"));
        bean.setPassport(parseJsonBykey(obj, "passport"));
        bean.setIs_bind_mobile(parseJsonBykey(obj, "is_bind_mobile"));
        bean.setIs_exist_password(parseJsonBykey(obj, "is_exist_password"));
        bean.setSina_name(parseJsonBykey(obj, "sina_name"));
        bean.setSina_avatar_url(parseJsonBykey(obj, "sina_avatar_url"));
        // bind_plat that is missing or not an array leaves an empty list, never null.
        JSONArray plats = obj.optJSONArray("bind_plat");
        List<BindPlatBean> bindPlats = new ArrayList<BindPlatBean>();
        for (int i = 0; plats != null && i < plats.length(); i++) {
            BindPlatBean plat = new BindPlatBean();
            plat.setType(parseJsonBykey(plats.getJSONObject(i), "type"));
            bindPlats.add(plat);
        }
        bean.setBindPlats(bindPlats);
        return bean;
    }

    /**
     * json 对象转为 clazz 的实例，解析不了时返回 null
     */
    public static <T> T getJsonBean(String json, Class<T> clazz) {
        try {
            // Any parse failure becomes null, so callers must check the result.
            return JSON.parseObject(json, clazz);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 图片对象 {host, dir, filepath, filename} 拼成的地址，如 "http://img.example/a/2024/1.jpg"
     */
    public static String getIndexPic(JSONObject img) {
        // Joins the parts with no separators, and each missing part adds "", so an object without
        // these keys gives "".
        return parseJsonBykey(img, "host") + parseJsonBykey(img, "dir") + parseJsonBykey(img, "filepath")
                + parseJsonBykey(img, "filename");
    }
}
