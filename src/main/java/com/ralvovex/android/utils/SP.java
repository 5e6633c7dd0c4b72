/*
 * Saves strings and ints in one private preferences file and reads them back, returning the
 * caller's default when a key is absent.
 */
package com.ralvovex.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralvovex.android.UniaipApplication;

/**
 * 应用的 SharedPreferences（一个文件），键有 userID、token、userPhone、first_pref。
 */
public class SP {
    private final SharedPreferences mSp;

    public SP() {
        // The application context must already be set when an SP is built.
        mSp = UniaipApplication.AppCtx.getSharedPreferences("uniaip", Context.MODE_PRIVATE);
    }

    public void save(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // load right after a save sees the new value.
        mSp.edit().putString(key, value).apply();
    }

    public void save(String key, int value) {
        mSp.edit().putInt(key, value).apply();
    }

    public String load(String key, String def) {
        return mSp.getString(key, def);
    }

    public int load(String key, int def) {
        // A key must be read with the type it was saved with; getInt on a string entry throws
        // ClassCastException.
        return mSp.getInt(key, def);
    }
}
