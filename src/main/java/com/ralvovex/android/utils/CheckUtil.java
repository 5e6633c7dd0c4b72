package com.ralvovex.android.utils;

/**
 * 输入校验。
 */
public class CheckUtil {

    /** 大陆手机号：11 位，1 开头，第二位 3-9（不含空格） */
    public static boolean checktel(String tel) {
        // matches() must cover the whole string, so a prefix, spaces or extra digits fail.
        return tel != null && tel.matches("1[3-9]\\d{9}");
    }
}
