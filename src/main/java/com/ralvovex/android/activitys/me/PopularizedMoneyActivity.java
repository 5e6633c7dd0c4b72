/*
 * Shows two UserActivationFragment pages in a ViewPager, one created with type 2 and one with type
 * 3, plus a total amount fetched from the server. init runs initView, getListener and initData in
 * that order: the bound views are set up first, then listeners, then the pager adapter, and last
 * the network request. Tapping either tab label moves the pager, and showTopTag recolors the two
 * labels from both the click handler and the page listener, so the labels follow the page however
 * it changed. The title's right icon shows the mRlView overlay, and tapping the overlay hides it
 * again.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.adapters.FPagerAdapter;
import com.ralvovex.android.fragments.me.UserActivationFragment;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.UserListModel;
import com.ralvovex.android.utils.UtilsAll;

import java.util.ArrayList;

public class PopularizedMoneyActivity extends BaseActivity implements View.OnClickListener {
    private FragmentManager mFm;
    /**
     * Page order matters: index 0 is the type 2 fragment and index 1 the type 3 fragment, matching
     * tab indexes 0 and 1 in onClick and showTopTag.
     */
    private ArrayList<Fragment> mLtFragment;

    @BindView(R.id.iv_title_right)
    ImageView mIvRight;
    @BindView(R.id.lay_prompt)
    LinearLayout mLayPrompt;
    @BindView(R.id.tv_user_option1)
    TextView mTvPopMoney;
    @BindView(R.id.tv_user_option2)
    TextView mTvSerMoney;
    @BindView(R.id.vp_users)
    ViewPager mVp;
    @BindView(R.id.tv_oth_total)
    TextView mTvTotalMoney;
    @BindView(R.id.rl_view)
    RelativeLayout mRlView;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_other_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    private void initView() {
        // 控件初始化
        findViewById(R.id.lay_other_top1).setVisibility(View.GONE);
        findViewById(R.id.lay_other_top2).setVisibility(View.VISIBLE);

        findViewById(R.id.lay_title_top).setVisibility(View.VISIBLE);
        mTvPopMoney.setText(R.string.txfulijin);
        mTvSerMoney.setText(R.string.txfulifen);

        ((TextView) findViewById(R.id.tv_other_tag1)).setText(getString(R.string.common_text6));
        ((TextView) findViewById(R.id.tv_other_tag2)).setText(getString(R.string.user_text2));
        ((TextView) findViewById(R.id.tv_other_tag3)).setText(getString(R.string.common_text7));

        mIvRight.setVisibility(View.VISIBLE);
        // Only on KitKat and later, mLayPrompt is pinned to the parent's right edge and pushed
        // down by 40 dp converted through dip2px plus the status bar height; the right margin of
        // 12 is passed as raw pixels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Copying the current params keeps the prompt's width and height while its rules and
            // margins are replaced.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mLayPrompt.getLayoutParams());
            lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            lp.setMargins(0, UtilsAll.dip2px(this, 40) + UtilsAll.getStatusBarHeight(this), 12, 0);
            mLayPrompt.setLayoutParams(lp);
        }
    }

    private void getListener() {
        mTvPopMoney.setOnClickListener(this);
        mTvSerMoney.setOnClickListener(this);
        mRlView.setOnClickListener(this);
        mIvRight.setOnClickListener(this);
        // Swiping already moves the page, so the listener only has to recolor the tabs.
        mVp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                showTopTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initData() {
        mLtFragment = new ArrayList<>();
        UserActivationFragment fgCash = new UserActivationFragment();
        // The type code is handed to the fragment, which decides what each page lists.
        fgCash.setType(2);
        UserActivationFragment fgScore = new UserActivationFragment();
        fgScore.setType(3);
        mLtFragment.add(fgCash);
        mLtFragment.add(fgScore);
        mFm = getSupportFragmentManager();
        mVp.setAdapter(new FPagerAdapter(mFm, mLtFragment));
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either fragment.
        mVp.setOffscreenPageLimit(2);
        mVp.setCurrentItem(0);

        getData();
    }

    @Override
    public void onClick(View v) {
        // After a tab click, onPageSelected also fires if the page actually changes, calling
        // showTopTag again with the same index; the repeat only sets the same colors.
        switch (v.getId()) {
            case R.id.tv_user_option1:
                showTopTag(0);
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_user_option2:
                showTopTag(1);
                mVp.setCurrentItem(1);
                break;
            case R.id.rl_view:
                mRlView.setVisibility(View.GONE);
                break;
            case R.id.iv_title_right:
                mRlView.setVisibility(View.VISIBLE);
                break;
        }
    }

    // 获取佣金总额
    private void getData() {
        // The arguments "1" and "999" are sent as given, and only the total from the response is
        // used.
        rxDestroy(UniaipAPI.commissionlist(UniaipApplication.user.getToken(), UniaipApplication.user.getId(), "1", "999"))
                .subscribe(userListModel -> {
                    try {
                        // A non-OK reply with code 10002 sends the user to LoginActivity with type
                        // 99 and closes this screen; any other failure code shows the server's
                        // message.
                        if (userListModel.isOK()) {
                            mTvTotalMoney.setText(userListModel.getData().getTotal());
                        } else if (TextUtils.equals(userListModel.getCode(), "10002")) { // 重新登录
                            Intent intent = new Intent(this, LoginActivity.class);
                            intent.putExtra("type", 99);
                            startActivity(intent);
                            exit();
                        } else {
                            toast(userListModel.getMsg());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, throwable -> toast(getString(R.string.error_text)));
    }

    private void showTopTag(int type) {
        // Index 0 highlights the first tab; any other value, not only 1, highlights the second.
        if (type == 0) {
            mTvPopMoney.setTextColor(getResources().getColor(R.color.bg_color8));
            mTvSerMoney.setTextColor(getResources().getColor(R.color.white));
            mTvPopMoney.setBackgroundResource(R.drawable.bg_button4);
            mTvSerMoney.setBackgroundResource(R.drawable.bg_button6);
        } else {
            mTvPopMoney.setTextColor(getResources().getColor(R.color.white));
            mTvSerMoney.setTextColor(getResources().getColor(R.color.bg_color8));
            mTvPopMoney.setBackgroundResource(R.drawable.bg_button7);
            mTvSerMoney.setBackgroundResource(R.drawable.bg_button5);
        }
    }
}
