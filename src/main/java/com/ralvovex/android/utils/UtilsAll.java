/*
 * Loads the bundled area list, reads manifest meta-data, and converts dp values and the status bar
 * height to pixels. For the missing-data cases they handle, the methods return an empty list, an
 * empty string or zero instead of failing.
 */
package com.ralvovex.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralvovex.android.R;
import com.ralvovex.android.models.ProvinceInfo;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;

/**
 * 地区数据、渠道信息和尺寸换算。
 */
public class UtilsAll {

    /** 读取 res/raw/areas.json：省 -> citys -> regions，键为 id；读取失败返回空列表 */
    public static ArrayList<ProvinceInfo> getAreas(Context context) {
        // try-with-resources closes the reader and the raw stream even when parsing throws.
        try (Reader reader = new InputStreamReader(context.getResources().openRawResource(R.raw.areas), "UTF-8")) {
            ArrayList<ProvinceInfo> list = new Gson().fromJson(reader, new TypeToken<ArrayList<ProvinceInfo>>() {
            }.getType());
            // Gson returns null for an empty document, so that case also falls through to the
            // empty list. The method never returns null.
            if (list != null) return list;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /** 清单中 application 的 meta-data，没有时返回 "" */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle data = info.metaData;
            Object value = data == null ? null : data.get(key);
            // toString turns non-string meta-data, such as integers, into text. A missing key or a
            // missing meta-data bundle gives an empty string.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int dip2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel for positive sizes: 10 dp at
        // density 2.75 is 27.5, which gives 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system has no such dimension, and that maps to a height
        // of 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
