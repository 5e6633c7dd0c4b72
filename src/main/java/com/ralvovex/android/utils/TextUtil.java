/*
 * Turns server timestamps given in Unix seconds into date strings, and builds random lowercase
 * alphanumeric strings.
 */
package com.ralvovex.android.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

/**
 * 时间格式化（服务器时间为 Unix 秒）和随机文件名。
 */
public class TextUtil {

    /** 1500000000 -> "2017-07-14"；不是数字时返回 "" */
    public static String getStrTime(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** 1500000000 -> "2017-07-14 10:40:00" */
    public static String getStrCompleteTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm:ss");
    }

    private static String format(String time, String pattern) {
        try {
            // Seconds are multiplied by 1000 for Date. SimpleDateFormat uses the device's default
            // time zone, so the same input gives different text in different zones. A null, blank
            // or non-numeric input throws inside the try and yields an empty string.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(time.trim()) * 1000L));
        } catch (Exception e) {
            return "";
        }
    }

    /** length 位字母和数字 */
    public static String getRandomString(int length) {
        // Each character is drawn independently from these 36. A length of 0 or less returns an
        // empty string.
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(base.charAt(random.nextInt(base.length())));
        }
        return sb.toString();
    }
}
