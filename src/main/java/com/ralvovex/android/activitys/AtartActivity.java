/*
 * Start screen that loads shared app data and then decides where the user goes. initData fires two
 * requests that fill UniaipApplication.consumeData and mUpdateInfo, and starts a thread that loads
 * the area list and then posts message 100 to mHandler. One second after message 100, the saved
 * userID picks the route. With no ID and first_pref 1 it opens login, with no ID and no flag it
 * shows a four-page guide, and with an ID it calls getRefresh. Message 200 records that the guide
 * was seen and opens login. Navigation does not wait for the two requests.
 */
package com.ralvovex.android.activitys;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.adapters.GuidePageAdapter;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.ConsumeTypeModel;
import com.ralvovex.android.models.LoginModel;
import com.ralvovex.android.models.UpdateModel;
import com.ralvovex.android.utils.SP;
import com.ralvovex.android.utils.UtilsAll;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动页面
 */

public class AtartActivity extends BaseActivity {

    /**
     * Hidden once the guide pager is shown.
     */
    @BindView(R.id.rlay_start)
    RelativeLayout mRlayStart;
    @BindView(R.id.vp_show_guide)
    ViewPager mVp;
    /**
     * Holds the keys userID, token, first_pref and userPhone.
     */
    private final SP sp = new SP();
    /**
     * Stays 0 when UMENG_CHANNEL matches none of the names, which is the same as "uniaip".
     */
    private int channel;//渠道编号

    @Override
    protected int getLayoutID() {
        return R.layout.activity_start;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        getConsumetype();
        getEditionInfo();
        thread.start();
    }

    /**
     * 读取城市信息
     */
    Thread thread = new Thread(new Runnable() {
        @Override
        public void run() {
            // Runs off the main thread. mHandler was created with the activity on the main thread,
            // so its handleMessage runs there.
            UniaipApplication.mLtProvince = UtilsAll.getAreas(AtartActivity.this);
            mHandler.sendEmptyMessage(100);
        }
    });

    /**
     * 更新UI
     */
    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100://读取城市信息完毕
                    // This Handler is created inside handleMessage on the main thread, so the
                    // delayed check also runs there, one second later.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            // The user has left the start screen meanwhile: open nothing.
                            if (isFinishing()) return;
                            String userid = sp.load("userID", "");
                            String token = sp.load("token", "");
                            // The empty default means no user was ever saved. For example, a fresh
                            // install then reads first_pref as 0 and shows the guide.
                            if (TextUtils.equals(userid, "")) {
                                if (sp.load("first_pref", 0) == 1) {
                                    startActivity(new Intent(AtartActivity.this, LoginActivity.class));
                                    finish();
                                } else {
                                    mRlayStart.setVisibility(View.GONE);
                                    List<Integer> img = new ArrayList<>();
                                    img.add(R.mipmap.bg_guide1);
                                    img.add(R.mipmap.bg_guide2);
                                    img.add(R.mipmap.bg_guide3);
                                    img.add(R.mipmap.bg_guide4);
                                    // mHandler is handed to the adapter so that the guide can post
                                    // back to this handler.
                                    mVp.setAdapter(new GuidePageAdapter(AtartActivity.this, mHandler, img));
                                }
                            } else getRefresh(token, userid);
                        }
                    }, 1000);
                    break;
                case 200://点击立即体验
                    // Saving 1 here makes the next launch without a user go straight to login.
                    sp.save("first_pref", 1);
                    startActivity(new Intent(AtartActivity.this, LoginActivity.class));
                    finish();
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 获取app版本信息
     */
    private void getEditionInfo() {
        // Each branch reads the meta-data again and compares the exact string, so "huawei" gives 3
        // and "xiaomi" gives 5.
        if (UtilsAll.getAppMetaData(this, "UMENG_CHANNEL").equals("uniaip"))
            channel = 0;
        else if (UtilsAll.getAppMetaData(this, "UMENG_CHANNEL").equals("yingyongbao"))
            channel = 1;
        else if (UtilsAll.getAppMetaData(this, "UMENG_CHANNEL").equals("baidu"))
            channel = 2;
        else if (UtilsAll.getAppMetaData(this, "UMENG_CHANNEL").equals("huawei"))
            channel = 3;
        else if (UtilsAll.getAppMetaData(this, "UMENG_CHANNEL").equals("qh360"))
            channel = 4;
        else if (UtilsAll.getAppMetaData(this, "UMENG_CHANNEL").equals("xiaomi"))
            channel = 5;
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // channel is sent as a decimal string, for example "3". Only a successful reply is stored,
        // and errors are ignored.
        rxDestroy(UniaipAPI.queryapp(channel + "", info.versionName)).subscribe(updateModel -> {
            try {
                if (updateModel.isOK()) {
                    UniaipApplication.mUpdateInfo = updateModel.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {
        });
    }

    /**
     * 获取消费类别
     */
    private void getConsumetype() {
        rxDestroy(UniaipAPI.getconsumetype("0")).subscribe(consumeTypeModel -> {
            try {
                if (consumeTypeModel.isOK()) {
                    UniaipApplication.consumeData = consumeTypeModel.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, throwable -> {
        });
    }

    /**
     * 刷新用户信息
     *
     * @param token  登陆令牌
     * @param userid 用户id
     */
    private void getRefresh(String token, String userid) {
        rxDestroy(UniaipAPI.refresh(token, userid)).subscribe(loginModel -> {
            try {
                if (loginModel.isOK()) {
                    UniaipApplication.user = loginModel.getData();
                    // Status "1" opens the main screen after copying the stored token onto the
                    // refreshed user. Any other status opens login.
                    if (UniaipApplication.user.getStatus().equals("1")) {
                        UniaipApplication.user.setToken(token);
                        startActivity(new Intent(this, MainActivity.class));
                        finish();
                    } else {
                        startActivity(new Intent(this, LoginActivity.class));
                        finish();
                    }
                    // These saves still run after startActivity and finish, because those calls do
                    // not end this lambda. Both branches therefore store the ID and phone.
                    sp.save("userID", loginModel.getData().getId());
                    sp.save("userPhone", loginModel.getData().getPhone());
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception thrown while handling the reply also falls back to login.
                startActivity(new Intent(this, LoginActivity.class));
                finish();
            }
        }, throwable -> {
            // A failed refresh request sends the user to login as well.
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });
    }
}
