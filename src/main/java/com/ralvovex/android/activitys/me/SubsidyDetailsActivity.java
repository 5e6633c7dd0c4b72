/*
 * Shows the details of one subsidy application, taken either from the server by an "id" extra or
 * from a serialized SubsidyInfo passed as the "info" extra. init runs initView, getListener and
 * initData in that order, and both data paths end in showData. showData fills the text fields,
 * picks the status label and colour, splits the comma-separated image string into mLtImages and
 * loads up to three thumbnails with Glide. Tapping a thumbnail opens ShowImageActivity with the
 * whole list and that thumbnail's index, so it relies on mLtImages having been filled by showData.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.activitys.ShowImageActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.SubsidyDetailModel;
import com.ralvovex.android.models.SubsidyInfo;
import com.ralvovex.android.utils.TextUtil;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * SubsidyDetailsActivity 补贴申请明细
 */

public class SubsidyDetailsActivity extends BaseActivity implements View.OnClickListener{
    //卖家店铺名称
    @BindView(R.id.tv_sub_det_sellers)
    TextView mEtDetSellers;
    //详细地址
    @BindView(R.id.tv_sub_det_place)
    TextView mEtDetPlace;
    //商家消费金额
    @BindView(R.id.tv_sub_det_moeny)
    TextView mEtMoney;
    //日期
    @BindView(R.id.tv_sub_det_time)
    TextView mEtTime;
    //银行
    @BindView(R.id.tv_sub_det_bank)
    TextView mEtBank;
    //补贴
    @BindView(R.id.tv_sub_det_subsidy)
    TextView mEtSubsidy;
    // 积分
    @BindView(R.id.tv_sub_det_points)
    TextView mTvPoints;
    //状态
    @BindView(R.id.tv_sub_det_state)
    TextView mEtState;
    /**
     * The three thumbnails show entries 0, 1 and 2 of mLtImages, and onClick sends the same
     * indexes as "num".
     */
    @BindView(R.id.iv_det_img1)
    ImageView mIvTicket1;
    @BindView(R.id.iv_det_img2)
    ImageView mIvTicket2;
    @BindView(R.id.iv_det_img3)
    ImageView mIvTicket3;
    /**
     * Holds the reason row, which showData makes visible only when the status is -1.
     */
    @BindView(R.id.lay_detail_reason)
    LinearLayout mLayReas;
    /**
     * Container of the thumbnails; initView sets its height to half the display width.
     */
    @BindView(R.id.lay_inv_imgs)
    LinearLayout mLayImages;
    @BindView(R.id.tv_sub_det_reason)
    TextView mTvReason;

    /**
     * Image URLs parsed by showData and passed whole to ShowImageActivity; it stays null until
     * showData has run.
     */
    private ArrayList<String> mLtImages;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_subsidy_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Listeners are attached before initData, so the thumbnails already respond when showData
        // loads them.
        initView();
        getListener();
        initData();
    }

    private void initView() {
        TextView mTvTitle = (TextView)findViewById(R.id.tv_title);
        mTvTitle.setText(getString(R.string.common_text39));

        ViewGroup.LayoutParams mPar1 = mLayImages.getLayoutParams();
        // The height is half the display width, e.g. a display 1080 px wide gives a 540 px row.
        mPar1.height = UniaipApplication.mManager.getDefaultDisplay().getWidth() / 2;
        mLayImages.setLayoutParams(mPar1);
    }

    private void getListener(){
        mIvTicket1.setOnClickListener(this);
        mIvTicket2.setOnClickListener(this);
        mIvTicket3.setOnClickListener(this);
    }

    private void initData(){
        String vouId = getIntent().getStringExtra("id");
        // A non-null, non-empty "id" triggers a server fetch; otherwise the "info" extra is shown
        // directly without any request.
        if(vouId != null && !TextUtils.equals(vouId,"")){
            getVoucherdetail(vouId);
        }else {
            SubsidyInfo info = (SubsidyInfo) getIntent().getSerializableExtra("info");
            showData(info);
        }
    }

    private void showData(SubsidyInfo info){
        mEtDetSellers.setText(info.getBusinessname());
        mEtDetPlace.setText(info.getAddress());
        // Concatenating with "" makes a String, so the CharSequence overload of setText is used
        // whatever type the getter returns.
        mEtMoney.setText(""+info.getMoney());
        // The creation time is turned into a string first and then formatted by
        // TextUtil.getStrTime.
        mEtTime.setText(TextUtil.getStrTime(""+info.getCreatetime()));
        mEtBank.setText(info.getBankcard());
        mEtSubsidy.setText(""+info.getSubsidy());
        mTvPoints.setText(""+info.getPoints());

        // Status -1 uses common_text45 in text_color9 and shows the reason. Status 0 or 1 uses
        // common_text97 and status 2 uses common_text17, both in text_color10 with the reason
        // hidden. Any other status leaves the label as the layout set it.
        if(info.getStatus() == -1){
            mEtState.setText(getString(R.string.common_text45));
            mEtState.setTextColor(getResources().getColor(R.color.text_color9));
            mLayReas.setVisibility(View.VISIBLE);
            mTvReason.setText(info.getObjection());
        }else if(info.getStatus() == 0 || info.getStatus() == 1) {
            mEtState.setText(getString(R.string.common_text97));
            mEtState.setTextColor(getResources().getColor(R.color.text_color10));
            mLayReas.setVisibility(View.GONE);
        }else if(info.getStatus() == 2) {
            mEtState.setText(getString(R.string.common_text17));
            mEtState.setTextColor(getResources().getColor(R.color.text_color10));
            mLayReas.setVisibility(View.GONE);
        }
        Logger.d("=========SubsidyInfo===========:",info.getImgs());
        // StringTokenizer drops empty tokens, so "a,,b," yields [a, b], and an empty string yields
        // an empty list.
        StringTokenizer token = new StringTokenizer(info.getImgs(),",");
        mLtImages = new ArrayList<>();
        while (token.hasMoreElements()){
            mLtImages.add(token.nextToken());
        }

        // Only the first three URLs are shown; mLtImages still keeps every entry for the viewer.
        switch (Math.min(mLtImages.size(), 3)){
            // Each case fills the ImageViews in list order. A list of 5 URLs is capped to case 3,
            // and an empty list matches no case, so nothing loads.
            case 1:
                Glide.with(this).load(mLtImages.get(0)).into(mIvTicket1);
                break;
            case 2:
                Glide.with(this).load(mLtImages.get(0)).into(mIvTicket1);
                Glide.with(this).load(mLtImages.get(1)).into(mIvTicket2);
                break;
            case 3:
                Glide.with(this).load(mLtImages.get(0)).into(mIvTicket1);
                Glide.with(this).load(mLtImages.get(1)).into(mIvTicket2);
                Glide.with(this).load(mLtImages.get(2)).into(mIvTicket3);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            // Each thumbnail sends the full list plus its own index, e.g. the second thumbnail
            // sends "num" 1.
            case R.id.iv_det_img1:
                intent = new Intent(this,ShowImageActivity.class);
                intent.putStringArrayListExtra("images",mLtImages);
                intent.putExtra("num",0);
                startActivity(intent);
                break;
            case R.id.iv_det_img2:
                intent = new Intent(this,ShowImageActivity.class);
                intent.putStringArrayListExtra("images",mLtImages);
                intent.putExtra("num",1);
                startActivity(intent);
                break;
            case R.id.iv_det_img3:
                intent = new Intent(this,ShowImageActivity.class);
                intent.putStringArrayListExtra("images",mLtImages);
                intent.putExtra("num",2);
                startActivity(intent);
                break;
        }
    }

    /**
     * 补贴申请明细
     */
    private void getVoucherdetail(String id){
        // The progress indicator is dismissed in both the success and the error callback.
        showProgress();
        // The request carries the logged-in user's token and the voucher id.
        rxDestroy(UniaipAPI.voucherdetail(UniaipApplication.user.getToken(),id))
                .subscribe(subsidyDetailModel -> {
                    if(subsidyDetailModel.isOK()){
                        // The returned SubsidyInfo goes through the same showData path as an
                        // "info" extra.
                        showData(subsidyDetailModel.getData());
                    }else {
                        // Response code "10002" opens LoginActivity with type 99 and exits this
                        // screen. Any other failure shows the server's message.
                        if(TextUtils.equals(subsidyDetailModel.getCode(),"10002")){
                            Intent intent = new Intent(this,LoginActivity.class);
                            intent.putExtra("type",99);
                            startActivity(intent);
                            exit();
                        }else {
                            toast(subsidyDetailModel.getMsg());
                        }
                    }
                    dismissProgress();
                },e -> {
                    // Failures of the request itself show the generic error_text instead of a
                    // server message.
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

}
