package com.ralvovex.android.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.views.ProgressWebView;

/**
 * 推广海报页, type 指定海报 (推广页传 6)
 */
public class PosterActivity extends BaseActivity {

    @Override
    protected int getLayoutID() {
        return R.layout.activity_poster;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_title)).setText(getString(R.string.poster_title));
        ProgressWebView wv = (ProgressWebView) findViewById(R.id.wv_poster);
        wv.getSettings().setDefaultTextEncodingName("utf-8");
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        // 与推广页同一张海报页, 带上邀请码和用户 id
        wv.loadUrl(NoticeActivity.webHost() + "appApi/html/app/haibao.html?code=" + UniaipApplication.user.getInvitecode()
                + "&userid=" + UniaipApplication.user.getId() + "&type=" + getIntent().getIntExtra("type", 6));
    }
}
