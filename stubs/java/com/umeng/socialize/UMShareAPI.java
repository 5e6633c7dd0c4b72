package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Umeng share SDK 6.0 (not served by any registry): no platform is reached, so
 * sign-in (doOauthVerify, getPlatformInfo) answers onCancel on the main thread, unless a test has
 * given a profile with setTestProfile; then it answers onComplete with a copy of that profile.
 */
public class UMShareAPI {

    private static UMShareAPI sInstance;
    private static Map<String, String> sTestProfile;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    /**
     * Test only: the profile the next sign-ins answer with (keys as the platform's, e.g. openid,
     * unionid, screen_name, profile_image_url); null clears it, so sign-in is cancelled again.
     */
    public static void setTestProfile(Map<String, String> profile) {
        sTestProfile = profile == null ? null : new HashMap<>(profile);
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_AUTHORIZE, listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        answer(platform, UMAuthListener.ACTION_GET_PROFILE, listener);
    }

    /** No platform app was started, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void answer(SHARE_MEDIA platform, int action, UMAuthListener listener) {
        final Map<String, String> profile = sTestProfile == null ? null : new HashMap<>(sTestProfile);
        mHandler.post(() -> {
            if (profile == null) {
                listener.onCancel(platform, action);
            } else {
                listener.onComplete(platform, action, profile);
            }
        });
    }
}
