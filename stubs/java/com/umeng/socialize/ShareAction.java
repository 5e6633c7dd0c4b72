package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the Umeng share SDK 6.0 (not served by any registry): open() hands the title, text
 * and link to Android's ACTION_SEND chooser, then reports onResult(SHARE_MEDIA.MORE) on the main
 * thread (onError when no app can take it). The display list is not shown and the image is not
 * sent; the chooser picks the app.
 */
public class ShareAction {

    private final Activity mActivity;
    private String mTitle, mText, mTargetUrl;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void open() {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, mTitle);
        StringBuilder text = new StringBuilder(mText == null ? "" : mText);
        if (mTargetUrl != null) text.append(text.length() > 0 ? "\n" : "").append(mTargetUrl);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        Throwable error = null;
        try {
            mActivity.startActivity(Intent.createChooser(send, mTitle));
        } catch (ActivityNotFoundException e) {
            error = e;
        }
        if (mListener == null) return;
        final Throwable t = error;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (t == null) {
                // Reported as soon as the chooser opens, whether or not anything was shared,
                // unlike Umeng, which reports once the platform answers.
                mListener.onResult(SHARE_MEDIA.MORE);
            } else {
                mListener.onError(SHARE_MEDIA.MORE, t);
            }
        });
    }
}
