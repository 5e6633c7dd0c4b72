/*
 * Extends the social SDK's WeChat callback activity and, after its onCreate runs, shows the
 * pay_result layout.
 */
package com.ralvovex.android.wxapi;

import android.os.Bundle;

import com.ralvovex.android.R;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pay_result);

    }
}
