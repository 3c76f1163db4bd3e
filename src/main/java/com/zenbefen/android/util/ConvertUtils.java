package com.zenbefen.android.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 类型转换工具
 * <p>
 * Conversions never throw: a null, empty or unparsable value gives the default.
 */
public final class ConvertUtils {

    private ConvertUtils() {
    }

    /**
     * 字符串转 int，转换失败返回 0
     */
    public static int toInt(String value) {
        return toInt(value, 0);
    }

    /**
     * 字符串转 int
     *
     * @param value        e.g. "12"; a decimal such as "12.8" is truncated to 12
     * @param defaultValue returned when value is empty or not a number
     */
    public static int toInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        // Trimmed because Integer.parseInt rejects surrounding spaces, e.g. " 12 ".
        String v = value.trim();
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            try {
                // Decimals and out-of-range numbers come here. The cast truncates toward zero
                // ("-12.8" gives -12) and clamps, so "3000000000" gives 2147483647.
                double d = Double.parseDouble(v);
                // parseDouble accepts "NaN" and "Infinity". Their casts would give 0 and
                // Integer.MAX_VALUE, so the default is returned instead.
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    return defaultValue;
                }
                return (int) d;
            } catch (NumberFormatException e1) {
                return defaultValue;
            }
        }
    }

    /**
     * 字符串转 long，转换失败返回 0
     */
    public static long toLong(String value) {
        // No default overload here; failures give 0 as toInt does.
        if (TextUtils.isEmpty(value)) {
            return 0L;
        }
        String v = value.trim();
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(v);
                if (Double.isNaN(d) || Double.isInfinite(d)) {
                    return 0L;
                }
                // The same truncating, clamping cast; "1.5e19" gives Long.MAX_VALUE.
                return (long) d;
            } catch (NumberFormatException e1) {
                return 0L;
            }
        }
    }

    /**
     * 字符串转 float，转换失败返回 0
     */
    public static float toFloat(String value) {
        return toFloat(value, 0f);
    }

    /**
     * 字符串转 float
     *
     * @param defaultValue returned when value is empty or not a number
     */
    public static float toFloat(String value, float defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Values beyond float range, e.g. "1e40", parse to Infinity and give the default.
            float f = Float.parseFloat(value.trim());
            if (Float.isNaN(f) || Float.isInfinite(f)) {
                return defaultValue;
            }
            return f;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 字符串转 boolean，无法识别时返回 false
     */
    public static boolean toBoolean(String value) {
        return toBoolean(value, false);
    }

    /**
     * 字符串转 boolean
     * <p>
     * "true", "yes", "on" and any non-zero number are true; "false", "no", "off" and "0" are
     * false (case and surrounding spaces ignored). Anything else gives defaultValue.
     */
    public static boolean toBoolean(String value, boolean defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        String v = value.trim().toLowerCase();
        if ("true".equals(v) || "yes".equals(v) || "on".equals(v)) {
            return true;
        }
        if ("false".equals(v) || "no".equals(v) || "off".equals(v)) {
            return false;
        }
        try {
            // Any number counts: "2" and "0.5" are true, "0.0" is false.
            return Double.parseDouble(v) != 0;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 数字转字符串，例如 90 转为 "90"
     */
    public static String toString(long value) {
        return String.valueOf(value);
    }

    /**
     * 解决中文乱码：把地址中的中文字符按 UTF-8 编码，其余字符不变，空格去掉
     * <p>
     * For example "http://a.com/s?k=新闻" becomes "http://a.com/s?k=%E6%96%B0%E9%97%BB".
     * An empty or null url gives "".
     */
    public static String convertChinese(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        // Spaces are removed, not encoded as %20.
        char[] ch = url.replace(" ", "").toCharArray();
        for (int i = 0; i < ch.length; i++) {
            char c = ch[i];
            if (isChinese(c)) {
                try {
                    // Each character is encoded on its own into its UTF-8 bytes, e.g. "新" gives
                    // "%E6%96%B0".
                    result.append(URLEncoder.encode(String.valueOf(c), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    result.append(c);
                }
            } else {
                result.append(c);
            }
        }
        return result.toString();
    }

    /**
     * 返回第一个非空字符串，全部为空时返回 ""
     */
    public static String outFirstNotEmpty(String... values) {
        // A null array comes from a call like outFirstNotEmpty((String[]) null).
        if (values == null) {
            return "";
        }
        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * 判断字符是否为中文（含中文标点和全角字符）
     */
    private static boolean isChinese(char c) {
        // Curly quotes, dashes and full-width letters also count, so they are encoded too. A
        // surrogate char is in none of these blocks and stays as is.
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        return ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ub == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || ub == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || ub == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }
}
