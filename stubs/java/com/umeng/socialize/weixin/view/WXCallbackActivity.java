package com.umeng.socialize.weixin.view;

import android.app.Activity;

/**
 * Stand-in for the Umeng share SDK 6.0 (not served by any registry): the base of the app's
 * wxapi.WXEntryActivity, where WeChat would answer sign-in and share. No WeChat reply reaches
 * this stand-in, so it is a plain Activity.
 */
public class WXCallbackActivity extends Activity {
}
