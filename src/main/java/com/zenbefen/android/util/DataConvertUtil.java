package com.zenbefen.android.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式转换工具
 */
public final class DataConvertUtil {

    /** Patterns tried, in order, for a time given as text rather than as a timestamp. */
    private static final String[] DATE_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd HH:mm", "yyyy/MM/dd"
    };

    /**
     * DAY is 24 * 60 * 60 * 1000 = 86,400,000 ms; these spans drive the relative labels below.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    private DataConvertUtil() {
    }

    /**
     * 时间戳（毫秒）转为指定格式的字符串
     *
     * @param timestamp milliseconds since 1970, e.g. 1500000000000
     * @param pattern   SimpleDateFormat pattern, e.g. "yyyy-MM-dd HH:mm"
     */
    public static String timestampToString(long timestamp, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        return format.format(new Date(timestamp));
    }

    /**
     * 把时间（时间戳或日期文字）格式化为指定格式
     * <p>
     * A 10-digit number is read as seconds, a longer one as milliseconds; text is parsed with the
     * usual date patterns. A value that cannot be read is returned unchanged ("" for null).
     *
     * @param time    e.g. "1500000000" or "2017-07-14 10:40:00"
     * @param pattern e.g. "MM月dd日"
     */
    public static String formatTime(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        // A null pattern means only the patterns in DATE_PATTERNS are tried.
        long millis = toMillis(time.trim(), null);
        // An unreadable time comes back exactly as passed in, without the trim.
        if (millis < 0) {
            return time;
        }
        return timestampToString(millis, pattern);
    }

    /**
     * 混合列表时间显示：刚刚、x分钟前、x小时前、昨天 HH:mm，更早的按 pattern 显示
     * <p>
     * The time may be a timestamp (10 digits for seconds, longer for milliseconds) or text in
     * the given pattern. A future time or one from before yesterday is shown with the pattern.
     *
     * @param time    publish time, e.g. "1500000000" or "2017-07-14 10:40:00"
     * @param pattern used to read a text time and to show an older time
     * @throws NumberFormatException when time is neither a number nor text in a known pattern
     */
    public static String standard_MixList(String time, String pattern) throws NumberFormatException {
        if (time == null) {
            throw new NumberFormatException("null");
        }
        long millis = toMillis(time.trim(), pattern);
        if (millis < 0) {
            throw new NumberFormatException("Unreadable time: " + time);
        }
        long now = System.currentTimeMillis();
        long delta = now - millis;
        // A time in the future skips the relative labels and is shown with the pattern.
        if (delta >= 0) {
            if (delta < MINUTE) {
                return "刚刚";
            }
            if (delta < HOUR) {
                return delta / MINUTE + "分钟前";
            }
            // The same-day check keeps times from yesterday out of "小时前": a time of 23:00 read at
            // 08:00 the next day is 9 hours old but shows as "昨天 23:00".
            if (delta < DAY && isSameDay(millis, now)) {
                return delta / HOUR + "小时前";
            }
            // This matches any time on the calendar day before today, in the default time zone.
            if (isSameDay(millis, now - DAY)) {
                return "昨天 " + timestampToString(millis, "HH:mm");
            }
        }
        return timestampToString(millis, pattern);
    }

    /**
     * Reads a timestamp or a date text as milliseconds; -1 when neither works.
     */
    private static long toMillis(String time, String pattern) {
        if (TextUtils.isEmpty(time)) {
            return -1;
        }
        if (TextUtils.isDigitsOnly(time)) {
            try {
                long value = Long.parseLong(time);
                // Ten digits or fewer are read as seconds: "1500000000" becomes 1500000000000 ms.
                return time.length() <= 10 ? value * 1000 : value;
            } catch (NumberFormatException e) {
                // More than 19 digits overflow a long and land here.
                return -1;
            }
        }
        // The caller's pattern goes first, so it wins over the default list.
        if (!TextUtils.isEmpty(pattern)) {
            long millis = parse(time, pattern);
            if (millis >= 0) {
                return millis;
            }
        }
        // Longer patterns come first because parse(String) ignores trailing text. "yyyy-MM-dd"
        // would accept "2017-07-14 10:40" and drop the time.
        for (String p : DATE_PATTERNS) {
            long millis = parse(time, p);
            if (millis >= 0) {
                return millis;
            }
        }
        return -1;
    }

    private static long parse(String time, String pattern) {
        try {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            // Strict parsing rejects a value such as month 13 instead of rolling it into the next
            // year.
            format.setLenient(false);
            Date date = format.parse(time);
            return date != null ? date.getTime() : -1;
        } catch (ParseException e) {
            return -1;
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    private static boolean isSameDay(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
