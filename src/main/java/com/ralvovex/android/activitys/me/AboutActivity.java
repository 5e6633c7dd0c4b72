/*
 * Shows the about screen, where four rows open notice pages or the feedback form, the back text
 * asks before logging out, and holding the title bar for about three seconds opens the APK info
 * screen. init calls initView, getListener and initData in that order, so the hold timer exists
 * before the touch listener can use it. The touch listener and MyHandler share the time and
 * isHolding fields: a press starts a chain of one-second ticks, and a release resets it. Logging
 * out runs in mHandler, which is handed to DialogView.showDetermine and acts only on message 1101.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.activitys.NoticeActivity;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.utils.DialogView;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.SP;

/**
 * 关于界面
 */

public class AboutActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.lay_abo_about)
    LinearLayout mLayAbout;
    @BindView(R.id.lay_abo_cooperation)
    LinearLayout mLayCooperation;
    @BindView(R.id.rlay_title)
    RelativeLayout appInfo;
    @BindView(R.id.lay_abo_service)
    LinearLayout mLayService;
    @BindView(R.id.lay_abo_feedback)
    LinearLayout mLayFeedback;
    @BindView(R.id.lay_abo_edition)
    LinearLayout mLayEdition;
    @BindView(R.id.tv_back)
    TextView mTvBack;

    /**
     * Created in initData and reused for every logout prompt.
     */
    DialogView mDialog;

    private final SP sp = new SP();
    private MyHandler mHoldTimer;
    /**
     * Number of ticks counted since the current press began; it is reset to 0 on release, on
     * cancel and after the info screen opens.
     */
    private int time = 0;
    /**
     * Set on the first ACTION_DOWN so that a repeated down event cannot start a second tick chain
     * while one is running.
     */
    private boolean isHolding = false;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_about;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    private void initView () {
        // Created before getListener runs, because the title bar touch listener sends messages to
        // it.
        mHoldTimer = new MyHandler();
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.about_text6));
    }

    private void getListener () {
        mLayAbout.setOnClickListener(this);
        mLayCooperation.setOnClickListener(this);
        mLayService.setOnClickListener(this);
        mLayFeedback.setOnClickListener(this);
        mTvBack.setOnClickListener(this);
        appInfo.setOnTouchListener(titleTouchListener);
    }

    private void initData () {
        mDialog = new DialogView(this);
        // ONLINE is a static flag that ApkInfoActivity's debug checkbox can change, so this row's
        // visibility depends on that flag's value when this screen is built.
        if(UniaipApplication.ONLINE){
            mLayEdition.setVisibility(View.GONE);
        }else{
            mLayEdition.setVisibility(View.VISIBLE);
            TextView mTvInfo =  (TextView) findViewById(R.id.tv_abo_edition);
            // Shows the SDK level number and the package version name, for example 23 and 1.0.
            mTvInfo.setText("手机系统版本:"+Build.VERSION.SDK_INT+"\nAPP版本:测试版"+getVersionName());
        }
    }

    /**
     * 获取版本名
     */
    private String getVersionName(){
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = null;
        try {
            // Flag 0 asks only for the basic package info, which includes versionName.
            packInfo = packageManager.getPackageInfo(getPackageName(),0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packInfo.versionName;
    }

    public void onClick(View v) {
        Intent intent;
        // The three notice rows open the same NoticeActivity and differ only in the type extra,
        // which is 3, 4 or 5.
        switch (v.getId()) {
            case R.id.lay_abo_about://关于
                intent = new Intent(this,NoticeActivity.class);
                intent.putExtra("type",3);
                startActivity(intent);
                break;
            case R.id.lay_abo_cooperation://合作商家
                intent = new Intent(this,NoticeActivity.class);
                intent.putExtra("type",4);
                startActivity(intent);
                break;
            case R.id.lay_abo_service://服务条款
                intent = new Intent(this,NoticeActivity.class);
                intent.putExtra("type",5);
                startActivity(intent);
                break;
            case R.id.lay_abo_feedback://意见反馈
                intent = new Intent(this,OpinionActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_back://退出登录

                // This only shows the confirm dialog; the logout itself happens in mHandler when
                // message 1101 arrives.
                mDialog.showDetermine(mHandler,"确定要退出吗？");
                break;
        }
    }

    /**
     * 触摸监听，按住标题栏超过三秒进入APK信息页面
     */
    View.OnTouchListener titleTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if(event.getAction() == MotionEvent.ACTION_DOWN) {//点击
                if(!isHolding){
                    isHolding = true;
                    // The first tick is sent with no delay, so time becomes 1 as soon as the
                    // finger goes down.
                    mHoldTimer.sendEmptyMessage(0);
                }
            }
            // Releasing the finger, or a cancelled touch, stops any pending tick, so the info screen
            // opens only if the hold lasts.
            if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL){//抬起
                mHoldTimer.removeMessages(0);
                time = 0;
                isHolding = false;
            }

            // Consuming the down event keeps the release and cancel coming to this listener.
            return true;
        }
    };



    /**
     * 计时器
     */
    class MyHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops any queued tick so that only one delayed message is pending at a time.
            if(mHoldTimer.hasMessages(0)){
                mHoldTimer.removeMessages(0);
            }
            // Trace: ticks arrive at 0, 1000, 2000 and 3000 ms, which makes time 1, 2, 3 and 4, so
            // the info screen opens on the fourth tick, three seconds after the press.
            time = time+1;
            if(time > 3){
                startActivity(new Intent(AboutActivity.this,ApkInfoActivity.class));
                mHoldTimer.removeMessages(0);
                time = 0;
                isHolding = false;
            }else{
                mHoldTimer.sendEmptyMessageDelayed(0,1000);
            }
        }
    }

    /**
     * Answers the logout dialog; message codes other than 1101 are ignored.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1101:
                    Intent intent = new Intent(AboutActivity.this,LoginActivity.class);
                    intent.putExtra("type",1);
                    // The phone number is read from the current user before the stored userID is
                    // cleared, so the login screen can prefill it.
                    intent.putExtra("phone", UniaipApplication.user.getPhone());
                    startActivity(intent);
                    sp.save("userID", "");

                    // Posts event code 12 before this screen closes.
                    EB.post(new BaseModel(12));
                    AboutActivity.this.finish();//关闭当前页面
                    break;
            }
        }
    };
}
