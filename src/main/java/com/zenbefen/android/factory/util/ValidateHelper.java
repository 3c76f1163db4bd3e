/*
 * Checks whether a server response string is usable and, when it is not, can show a toast with the
 * server's error_message or a message the caller supplies. Every public check goes through
 * getErrorMessage, which returns null for valid data and a message, possibly "", for invalid data.
 * The boolean variants turn that result into true or false and may toast. The getter variants
 * return the data unchanged or "", so callers can parse the result without checking it first.
 */
package com.zenbefen.android.factory.util;

import android.content.Context;
import android.text.TextUtils;

import com.zenbefen.android.factory.util.json.JsonUtil;
import com.zenbefen.android.util.CustomToast;

import org.json.JSONObject;

/**
 * 校验接口返回：空数据或错误对象（error_code / error_message）无效，并提示其信息。
 */
public class ValidateHelper {

    /**
     * Same check with showToast set to true, so invalid data with a message is shown.
     */
    public static boolean isHogeValidData(Context context, String data) {
        return isHogeValidData(context, data, true);
    }

    public static boolean isHogeValidData(Context context, String data, boolean showToast) {
        String error = getErrorMessage(data);
        // An empty error still means invalid data, but toast() skips empty text, so blank or
        // malformed input fails silently.
        if (error != null && showToast) {
            toast(context, error);
        }
        return error == null;
    }

    /**
     * 无效时提示 errorMsg
     *
     * @param showServerMsg 为 true 且返回里带有 error_message 时，提示返回里的信息
     */
    public static boolean isHogeValidData(Context context, String data, String errorMsg, boolean showServerMsg) {
        String error = getErrorMessage(data);
        if (error != null) {
            // Example: showServerMsg is true but the input is plain text, so error is "". The
            // isEmpty test then falls back to errorMsg.
            toast(context, showServerMsg && !TextUtils.isEmpty(error) ? error : errorMsg);
        }
        return error == null;
    }

    private static void toast(Context context, String msg) {
        if (context != null && !TextUtils.isEmpty(msg)) {
            CustomToast.showToast(context, msg, 0);
        }
    }

    /**
     * XX 接口：有效时返回数据本身，否则返回 ""
     */
    public static String getXXValidData(Context context, String data) {
        // Never toasts, because it passes showToast false.
        return isHogeValidData(context, data, false) ? data : "";
    }

    /**
     * 请求失败提示
     */
    public static void showFailureError(Context context, String errorMsg) {
        if (context != null) {
            // A null or empty errorMsg falls back to the generic network-failure text.
            CustomToast.showToast(context, TextUtils.isEmpty(errorMsg) ? "网络请求失败" : errorMsg, 0);
        }
    }

    /**
     * 无效数据的提示信息；有效时返回 null
     */
    private static String getErrorMessage(String data) {
        // Null, empty or whitespace-only input is invalid, with an empty message and no toast.
        if (TextUtils.isEmpty(data) || TextUtils.isEmpty(data.trim())) {
            return "";
        }
        String text = data.trim();
        // A body that starts with "[" is accepted without parsing, for example a list reply. Any
        // other text that is not an object, such as "ok", is invalid.
        if (!text.startsWith("{")) {
            return text.startsWith("[") ? null : "";
        }
        try {
            JSONObject obj = new JSONObject(text);
            String code = JsonUtil.parseJsonBykey(obj, "error_code");
            // A non-empty error_code other than "0" makes the data invalid, and so does any
            // error_message key, even alongside code "0". For example, {"error_code":"0"} is
            // valid, but {"error_code":"0","error_message":"x"} is invalid with message "x".
            if ((!TextUtils.isEmpty(code) && !"0".equals(code)) || obj.has("error_message")) {
                // When only error_code marks the error, this returns "", so the caller treats the
                // data as invalid and shows no server text.
                return JsonUtil.parseJsonBykey(obj, "error_message");
            }
            return null;
        } catch (Exception e) {
            // A body that starts with "{" but does not parse is invalid, with an empty message.
            return "";
        }
    }

    /**
     * 返回是否有效；无效时提示其 error_message
     */
    public static boolean isValidData(Context context, String data) {
        return isHogeValidData(context, data);
    }

    /**
     * 有效时返回数据本身，否则提示错误信息并返回 ""
     */
    public static String getHogeValidData(Context context, String data) {
        // Toasts the server message on failure, unlike getXXValidData.
        return isHogeValidData(context, data) ? data : "";
    }

    /**
     * 社区接口：同 getHogeValidData
     */
    public static String getValidDataStyle2(Context context, String data) {
        return getHogeValidData(context, data);
    }

    /**
     * 有效时返回数据本身，否则返回 ""；无效时的提示同 isHogeValidData(context, data, errorMsg, showServerMsg)
     */
    public static String getValidDataStyle3(Context context, String data, String errorMsg, boolean showServerMsg) {
        return isHogeValidData(context, data, errorMsg, showServerMsg) ? data : "";
    }
}
