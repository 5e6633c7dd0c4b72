package com.ralvovex.android.activitys;

import android.os.Bundle;
import android.widget.TextView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.views.ProgressWebView;

/**
 * 网页说明页: type 1 消息, 3 关于我们, 4 合作商家, 5 服务条款, 6 注册协议
 */
public class NoticeActivity extends BaseActivity {

    private ProgressWebView mWv;

    /**
     * 网页所在的服务器, 与推广海报页相同
     */
    public static String webHost() {
        return UniaipApplication.ONLINE ? "https://api.online-server.example/" : "https://api.test-server.example/";
    }

    @Override
    protected int getLayoutID() {
        return R.layout.activity_notice;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mWv = (ProgressWebView) findViewById(R.id.wv_notice);
        mWv.getSettings().setDefaultTextEncodingName("utf-8");
        mWv.getSettings().setJavaScriptEnabled(true);
        mWv.getSettings().setDomStorageEnabled(true);
        int title;
        String page;
        switch (getIntent().getIntExtra("type", 0)) {
            case 1:
                title = R.string.notice_text1;
                page = "message.html?userid=" + UniaipApplication.user.getId();
                break;
            case 3:
                title = R.string.about_text6;
                page = "about.html";
                break;
            case 4:
                title = R.string.notice_text4;
                page = "cooperation.html";
                break;
            case 5:
                title = R.string.notice_text5;
                page = "service.html";
                break;
            case 6:
                title = R.string.notice_text6;
                page = "agreement.html";
                break;
            default:
                finish();
                return;
        }
        ((TextView) findViewById(R.id.tv_title)).setText(getString(title));
        mWv.loadUrl(webHost() + "appApi/html/app/" + page);
    }

    @Override
    public void onBackPressed() {
        if (mWv != null && mWv.canGoBack()) mWv.goBack();
        else super.onBackPressed();
    }
}
