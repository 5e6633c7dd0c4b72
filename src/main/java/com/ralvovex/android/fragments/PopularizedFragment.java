/*
 * Promotion tab that shows a web page in a ProgressWebView under a title bar, with the back and
 * poster icons hidden and a share icon shown. init sets up the title bar and listeners, configures
 * the web settings, and only then loads the page. The page address carries the shared user's
 * invite code and id. The share icon posts a state-3 event on the EB bus. The poster icon, which
 * starts hidden, opens PosterActivity with type 6.
 */
package com.ralvovex.android.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.PosterActivity;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.views.ProgressWebView;
import com.tencent.smtt.sdk.WebSettings;

/**
 *  推广界面
 */
public class PopularizedFragment extends BaseFragment implements View.OnClickListener{

    @BindView(R.id.wv_popularzed) ProgressWebView mWv;
    @BindView(R.id.iv_title_poster) ImageView mIvPoster;
    @BindView(R.id.iv_title_right) ImageView mIvRight;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_popularized;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        initView(view);
        getListener();
        initData();
    }

    private void initView(View v){
        v.findViewById(R.id.iv_title_back).setVisibility(View.GONE);
        mIvPoster.setVisibility(View.GONE);
        ((TextView)v.findViewById(R.id.tv_title)).setText(getString(R.string.main_text1));
        mIvRight.setVisibility(View.VISIBLE);
        mIvRight.setImageResource(R.mipmap.ic_share);
    }

    private void getListener() {
        mIvRight.setOnClickListener(this);
        mIvPoster.setOnClickListener(this);
    }

    private void initData() {
        // All settings are applied before updataUrl so that they already take effect for the first
        // page load.
        mWv.getSettings().setDefaultTextEncodingName("utf-8");
        // 启用JavaScript
        mWv.getSettings().setJavaScriptEnabled(true);
        mWv.getSettings().setBlockNetworkImage(false);
        mWv.getSettings().setSupportZoom(true);
        // 设置适应屏幕
        mWv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWv.getSettings().setLoadWithOverviewMode(true);
        // 启用DOM存储
        mWv.getSettings().setDomStorageEnabled(true);
        // 启用数据库存储
        mWv.getSettings().setDatabaseEnabled(true);
        // 设置数据库的路径
        mWv.getSettings().setDatabasePath(getContext().getApplicationContext().getCacheDir().getAbsolutePath());
        updataUrl();
    }
    /**
     * Public so the page can be reloaded with the current shared user's data; that user must be
     * non-null.
     */
    public void updataUrl(){
        // The host depends on the ONLINE flag, with the path and query appended. For example,
        // invite code ABC and id 42 give host + "appApi/html/app/haibao.html?code=ABC&userid=42".
        String baseUrl = UniaipApplication.ONLINE ? "https://api.online-server.example/" : "https://api.test-server.example/";
        mWv.loadUrl(baseUrl+"appApi/html/app/haibao.html?code=" + UniaipApplication.user.getInvitecode() + "&userid=" + UniaipApplication.user.getId());
    }
    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()){
            case R.id.iv_title_poster:
                mIntent = new Intent(getContext(), PosterActivity.class);
                mIntent.putExtra("type",6);
                startActivity(mIntent);
                break;
            case R.id.iv_title_right:
                // The share action itself is left to whichever EB subscriber handles state 3.
                EB.post(new BaseModel(3));
                break;
        }
    }
}
