/*
 * Shows two UserActivationFragment pages, types 0 and 1, in a ViewPager with two header tabs that
 * stay in step with the current page. It also shows two totals loaded by getData. Tapping a tab
 * restyles both tabs and then moves the pager, and swiping reaches the same restyling through
 * onPageSelected. getData calls introducelist with the fixed arguments "1" and "999" and writes
 * the two totals into mTvExt and mTvSer.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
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

import java.util.ArrayList;

/** UsersNumActivity 统计用户数 */

public class UsersNumActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_user_option1)
    TextView mTvOption1;
    @BindView(R.id.tv_user_option2)
    TextView mTvOption2;
    @BindView(R.id.lay_title_top)
    LinearLayout mLayTop;
    @BindView(R.id.vp_users)
    ViewPager mVp;
    //推广的小用户数
    @BindView(R.id.tv_num_ext)
    TextView mTvExt;
    //服务的客户数
    @BindView(R.id.tv_num_ser)
    TextView mTvSer;

    /**
     * A fragment's list index is its page index and also the tab type passed to showTopTag.
     */
    private ArrayList<Fragment> mLtFragment;
    private FragmentManager mFm;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_users_num;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    private void initView(){
        // Makes the two-tab header visible, since this layout keeps it hidden until now.
        mLayTop.setVisibility(View.VISIBLE);
    }

    private void initData(){
        mLtFragment = new ArrayList<>();
        UserActivationFragment fragment1 = new UserActivationFragment();
        // Page 0 gets type 0 and page 1 gets type 1, matching the tab order.
        fragment1.setType(0);
        UserActivationFragment fragment2 = new UserActivationFragment();
        fragment2.setType(1);
        mLtFragment.add(fragment1);
        mLtFragment.add(fragment2);

        mFm = getSupportFragmentManager();
        mVp.setAdapter(new FPagerAdapter(mFm,mLtFragment));
        // With only two pages, a limit of 2 keeps both fragments alive while the user switches
        // between them.
        mVp.setOffscreenPageLimit(2);
        mVp.setCurrentItem(0);
        // The totals load in the background. No progress indicator is shown, unlike the other
        // screens.
        getData();
    }

    private void getListener(){
        mTvOption1.setOnClickListener(this);
        mTvOption2.setOnClickListener(this);
        // Only onPageSelected is used, so swipes restyle the tabs the same way a tab tap does.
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

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_user_option1:
                // showTopTag is called directly because setCurrentItem does not fire
                // onPageSelected when the page is already current.
                showTopTag(0);
                mVp.setCurrentItem(0);
                break;
            case R.id.tv_user_option2:
                showTopTag(1);
                mVp.setCurrentItem(1);
                break;
        }
    }

    /**
     * Type 0 highlights the first tab (bg_color8 text on bg_button4, second tab white on
     * bg_button6). Any other value highlights the second tab (first white on bg_button7, second
     * bg_color8 on bg_button5).
     */
    private void showTopTag(int type){
        if(type == 0){
            mTvOption1.setTextColor(getResources().getColor(R.color.bg_color8));
            mTvOption2.setTextColor(getResources().getColor(R.color.white));
            mTvOption1.setBackgroundResource(R.drawable.bg_button4);
            mTvOption2.setBackgroundResource(R.drawable.bg_button6);
        }else {
            mTvOption1.setTextColor(getResources().getColor(R.color.white));
            mTvOption2.setTextColor(getResources().getColor(R.color.bg_color8));
            mTvOption1.setBackgroundResource(R.drawable.bg_button7);
            mTvOption2.setBackgroundResource(R.drawable.bg_button5);
        }
    }

    /**
     * 获取用户的统计用户数
     */
    private void getData(){
        rxDestroy(UniaipAPI.introducelist(UniaipApplication.user.getToken(), UniaipApplication.user.getId(),"1","999"))
                .subscribe(userListModel -> {
                    try {
                        if(userListModel.isOK()){
                           // Both totals are passed straight to setText as returned by the model.
                           mTvExt.setText(userListModel.getData().getTotalchildrens());
                           mTvSer.setText(userListModel.getData().getTotalcustomers());
                        }else if(TextUtils.equals(userListModel.getCode(),"10002")){
                            Intent intent = new Intent(this,LoginActivity.class);
                            intent.putExtra("type",99);
                            startActivity(intent);
                            exit();
                        }else {
                            toast(userListModel.getMsg());
                        }
                    } catch (Exception e) {
                        // Any exception while applying the response is caught and printed, so the
                        // screen stays open.
                        e.printStackTrace();
                    }
                },e -> toast(getString(R.string.error_text)));
    }

}
