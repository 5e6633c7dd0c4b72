/*
 * Profile screen that fills a header, commission figures, a user count, a renewal dot and a level
 * badge from the shared UniaipApplication.user, and routes row taps to other screens. init runs
 * initView (which also registers with the EB bus), then wires listeners, then draws the data. An
 * EB event with state 11 triggers a server refresh: on success the shared user is replaced, its id
 * and phone are saved to SP, and the screen is redrawn. A response with code 10002 posts a
 * state-14 event instead. The wave animation follows onResume/onPause, and the bus registration is
 * dropped in onDestroy.
 */
package com.ralvovex.android.fragments;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.gelitenight.waveview.library.WaveView;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.AuthenticationActivity;
import com.ralvovex.android.activitys.RenewActivity;
import com.ralvovex.android.activitys.me.AboutActivity;
import com.ralvovex.android.activitys.me.PersonalDetailsActivity;
import com.ralvovex.android.activitys.me.PopularizedMoneyActivity;
import com.ralvovex.android.activitys.me.RecordActivity;
import com.ralvovex.android.activitys.me.SubmitDataActivity;
import com.ralvovex.android.activitys.me.UsersNumActivity;
import com.ralvovex.android.activitys.me.WithdrawalsActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.LoginModel;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.SP;
import com.ralvovex.android.views.WaveHelper;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.Subscribe;

/**
 *  个人中心
 */
public class MeFragment extends BaseFragment implements View.OnClickListener{


    @BindView(R.id.sv_top) ScrollView mSv;
    @BindView(R.id.lay_me_top) RelativeLayout mLayTop;
    @BindView(R.id.lay_me_service) LinearLayout mLayService;
    @BindView(R.id.lay_me_popularized) LinearLayout mLayPopularized;
    @BindView(R.id.lay_me_subsidy) LinearLayout mLaySubsidy;
    @BindView(R.id.lay_me_wit_record) LinearLayout mLayWitRecord;
    @BindView(R.id.rl_me_renew) RelativeLayout mRlRenew;
    @BindView(R.id.lay_me_user_data) LinearLayout mLayUserData;
    @BindView(R.id.lay_me_open) LinearLayout mLayOpen;
    @BindView(R.id.lay_me_about) LinearLayout mLayAbout;
    @BindView(R.id.rl_me_geren) RelativeLayout mRlGeren;
    @BindView(R.id.v_me_spot) View mViewSpot;
    @BindView(R.id.iv_me_head) CircleImageView mIvHead;
    @BindView(R.id.tv_me_name) TextView mTvName;
    @BindView(R.id.tv_me_autograph) TextView mTvAutograph;
    @BindView(R.id.tv_me_today_money) TextView mTvTodayMoney;
    @BindView(R.id.tv_me_yesterday_money) TextView mTvYesterdayMoney;
    @BindView(R.id.tv_me_total_money) TextView mTvTotalMoney;
    @BindView(R.id.tv_me_num) TextView mTvUserNum;
    @BindView(R.id.wv_me) WaveView mWv;
    @BindView(R.id.iv_me_level) ImageView mIvLevel;
    /**
     * Created in initView, started in onResume and cancelled in onPause.
     */
    private WaveHelper mWaveHelper;
    /**
     * Used to persist "userID" and "userPhone" after a successful refresh.
     */
    private final SP sp = new SP();
    /**
     * Local reference to the shared user; it is reassigned on refresh and passed as the "user"
     * extra to SubmitDataActivity.
     */
    private UserInfo mUser;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_me;
    }

    /**
     * Views are configured first, then click listeners are attached, then data is drawn into the
     * views.
     */
    @Override
    protected void init(View view, Bundle savedInstanceState) {

        initView();
        getListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches EB.register in initView, so the bus drops this fragment and stops delivering
        // onEvent calls.
        EB.unregister(this);
    }

    private void initView(){
        EB.register(this);
        ViewGroup.LayoutParams mPar = mLayTop.getLayoutParams();
        // The header is given a 1.6:1 aspect ratio based on the screen width, e.g. a 1080 px wide
        // display gives 1080 / 1.6 = 675 px of height. The int cast truncates any fraction.
        mPar.height = (int) (UniaipApplication.mManager.getDefaultDisplay().getWidth()/1.6);
        mLayTop.setLayoutParams(mPar);
        //水波纹效果
        mWaveHelper = new WaveHelper(mWv);
        // Square wave drawn in two colours; the animation itself is driven by mWaveHelper.
        mWv.setShapeType(WaveView.ShapeType.SQUARE);
        mWv.setWaveColor(
                Color.parseColor("#FEE9CA"),
                Color.parseColor("#F5F5F5"));
    }


    @Override
    public void onPause() {
        super.onPause();
        mWaveHelper.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();
        mWaveHelper.start();
    }
    private void getListener(){
        mLayService.setOnClickListener(this);
        mLayPopularized.setOnClickListener(this);
        mLaySubsidy.setOnClickListener(this);
        mLayWitRecord.setOnClickListener(this);
        mRlRenew.setOnClickListener(this);
        mLayUserData.setOnClickListener(this);
        mLayOpen.setOnClickListener(this);
        mIvHead.setOnClickListener(this);
        mLayAbout.setOnClickListener(this);
        mRlGeren.setOnClickListener(this);
    }
    private void initData(){

        // showData dereferences mUser without a null check, so the shared user must already be set
        // when this fragment initialises.
        mUser = UniaipApplication.user;
        showData();
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()){
            // When update info is present and its checkstatus is 1, access is gated. Status "1"
            // with real-name done opens details for a result (request code 0). Status "1" without
            // real-name opens AuthenticationActivity, and any other status opens RenewActivity.
            // Without that gate, details open directly.
            case R.id.iv_me_head:
            case R.id.rl_me_geren:
                if (UniaipApplication.mUpdateInfo!=null&&UniaipApplication.mUpdateInfo.getCheckstatus() == 1){
                    if ("1".equals(UniaipApplication.user.getStatus())) {
                        if (UniaipApplication.user.getIsrealname() != 0) {
                            startActivityForResult(new Intent(getContext(), PersonalDetailsActivity.class), 0);
                        } else {
                            startActivity(new Intent(getContext(), AuthenticationActivity.class));
                        }
                    } else {
                        startActivity(new Intent(getContext(), RenewActivity.class));
                    }
                }else {
                    startActivityForResult(new Intent(getContext(),PersonalDetailsActivity.class), 0);
                }
                break;
            case R.id.lay_me_service:
                startActivity(new Intent(getContext(), WithdrawalsActivity.class));
                break;
            case R.id.lay_me_user_data:
                startActivity(new Intent(getContext(), UsersNumActivity.class));
                break;
            case R.id.lay_me_popularized:
                startActivity(new Intent(getContext(), PopularizedMoneyActivity.class));
                break;
            // Same gate as the head tap, but the goal here is RecordActivity with type 0.
            case R.id.lay_me_subsidy:
                if (UniaipApplication.mUpdateInfo!=null&&UniaipApplication.mUpdateInfo.getCheckstatus() == 1) {
                    if ("1".equals(UniaipApplication.user.getStatus())) {

                        if (UniaipApplication.user.getIsrealname() != 0) {
                            mIntent = new Intent(getContext(), RecordActivity.class);
                            mIntent.putExtra("type",0);
                            startActivity(mIntent);
                        } else {
                            startActivity(new Intent(getContext(), AuthenticationActivity.class));
                        }
                    }else {
                        startActivity(new Intent(getContext(), RenewActivity.class));
                    }
                }else {
                    mIntent = new Intent(getContext(), RecordActivity.class);
                    mIntent.putExtra("type",0);
                    startActivity(mIntent);
                }
                break;
            case R.id.lay_me_wit_record:
                // RecordActivity is reused for these rows; the "type" extra selects the view: 0
                // for subsidy, 1 for this row and 2 for the renew row.
                mIntent = new Intent(getContext(), RecordActivity.class);
                mIntent.putExtra("type",1);
                startActivity(mIntent);
                break;
            case R.id.rl_me_renew:
                mIntent = new Intent(getContext(), RecordActivity.class);
                mIntent.putExtra("type",2);
                startActivity(mIntent);
                break;
            case R.id.lay_me_open:
                mIntent = new Intent(getContext(), SubmitDataActivity.class);
                // Passing mUser through putExtra requires UserInfo to be Serializable or
                // Parcelable.
                mIntent.putExtra("user",mUser);
                startActivity(mIntent);
                break;
            case R.id.lay_me_about:
                startActivity(new Intent(getContext(),AboutActivity.class));
                break;
        }
    }

    /**
     *  界面数据
     */
    private void showData(){
        // Skips all drawing once the bound views have been cleared by unbind, which matters when a
        // refresh callback arrives late.
        if (mTvTodayMoney!=null){
            // Only an address longer than one character is loaded through Glide; a null value or a
            // one-character value falls back to the default head icon.
            if (mUser.getHeadimg()!=null&&mUser.getHeadimg().length()>1) {
                Glide.with(this).load(mUser.getHeadimg()).into(mIvHead);
            }else {
                mIvHead.setImageResource(R.mipmap.ic_head);
            }
            mTvName.setText("您好,"+mUser.getNickname());
            // A null commission is shown as "+  0.0" with two spaces; otherwise "+ " is prefixed
            // to the raw string.
            if (mUser.getYesdcommission()==null)
                mTvYesterdayMoney.setText("+  0.0");
            else
                mTvYesterdayMoney.setText("+ "+mUser.getYesdcommission());
            if (mUser.getTodcommission()==null)
                mTvTodayMoney.setText("+  0.0");
            else
                mTvTodayMoney.setText("+ "+mUser.getTodcommission());
            if (mUser.getTotalcommission()==null)
                mTvTotalMoney.setText("0.0");
            else
                mTvTotalMoney.setText(DecimalFormat.getNumberInstance().format(Double.parseDouble(mUser.getTotalcommission())));
            mTvAutograph.setText(mUser.getSign());
            mTvUserNum.setText(""+(mUser.getDaychildrens()+mUser.getDaycustomers()));
            // The renewal dot appears for three or fewer days left, including zero or negative
            // values.
            if (mUser.getContractleftdays()<=3){
                mViewSpot.setVisibility(View.VISIBLE);
            }else {
                mViewSpot.setVisibility(View.GONE);
            }
            mIvLevel.setVisibility(View.VISIBLE);
            // Levels 1 to 9 pick a matching badge icon. Any other value hides the badge with
            // INVISIBLE, so its layout space is kept.
            switch (mUser.getLevel()){
                case 1:
                    mIvLevel.setImageResource(R.mipmap.ic_level1);
                    break;
                case 2:
                    mIvLevel.setImageResource(R.mipmap.ic_level2);
                    break;
                case 3:
                    mIvLevel.setImageResource(R.mipmap.ic_level3);
                    break;
                case 4:
                    mIvLevel.setImageResource(R.mipmap.ic_level4);
                    break;
                case 5:
                    mIvLevel.setImageResource(R.mipmap.ic_level5);
                    break;
                case 6:
                    mIvLevel.setImageResource(R.mipmap.ic_level6);
                    break;
                case 7:
                    mIvLevel.setImageResource(R.mipmap.ic_level7);
                    break;
                case 8:
                    mIvLevel.setImageResource(R.mipmap.ic_level8);
                    break;
                case 9:
                    mIvLevel.setImageResource(R.mipmap.ic_level9);
                    break;
                default:
                    mIvLevel.setVisibility(View.INVISIBLE);
                    break;
            }
        }
    }

    /**
     *  获取最新用户
     */
    private void getRefresh(String token,String userid){
        // The passed token is set on the returned user before that user replaces the shared one.
        // Exceptions thrown while applying the result are caught and printed, and a failed request
        // shows the generic error_text toast.
        rxDestroy(UniaipAPI.refresh(token,userid))
                .subscribe(loginModel -> {
                    try {
                        if (loginModel.isOK()) {
                            loginModel.getData().setToken(token);
                            UniaipApplication.user = loginModel.getData();
                            mUser = UniaipApplication.user;
                            //存储用户id
                            sp.save("userID", loginModel.getData().getId());
                            //存储账号
                            sp.save("userPhone", loginModel.getData().getPhone());
                            showData();
                        }else if (TextUtils.equals(loginModel.getCode(), "10002")){
                            EB.post(new BaseModel(14));
                        }else {
                            toast(loginModel.getMsg());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                },throwable -> {
                    toast(getString(R.string.error_text));
                });
    }

    /**
     * Only state 11 triggers a refresh, using the token and id of the current shared user; other
     * states are ignored here.
     */
    @Subscribe
    public void onEvent(BaseModel base){
        if (base.getEbState()==11){
            getRefresh(UniaipApplication.user.getToken(),UniaipApplication.user.getId());
        }
    }
}
