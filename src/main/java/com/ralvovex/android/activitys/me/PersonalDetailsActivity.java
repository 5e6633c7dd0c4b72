/*
 * Shows the logged-in user's profile, read from UniaipApplication.user, and opens editors for the
 * avatar, nickname, mailbox and signature. showData fills every field, and it runs again after an
 * editor returns. onActivityResult branches on the result code rather than the request code:
 * result 100 from CropImageActivity loads the new avatar path, and result 110 posts an event and
 * re-renders the profile from the shared user.
 */
package com.ralvovex.android.activitys.me;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.BaseActivity;
import com.ralvovex.android.activitys.CropImageActivity;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.TextUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 个人详情界面
 */

public class PersonalDetailsActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.lay_deta_head)
    LinearLayout mLayHead;
    @BindView(R.id.lay_det_nickname)
    LinearLayout mLayNickname;
    @BindView(R.id.lay_det_name)
    LinearLayout mLayName;
    @BindView(R.id.lay_det_phone)
    LinearLayout mLayPhone;
    @BindView(R.id.lay_det_id)
    LinearLayout mLayID;
    @BindView(R.id.lay_det_bank_card)
    LinearLayout mLayBankCard;
    @BindView(R.id.lay_det_mailbox)
    LinearLayout mLayMailbox;
    @BindView(R.id.lay_det_grade)
    LinearLayout mLayGrade;
    @BindView(R.id.lay_det_autograph)
    LinearLayout mLayAutograph;
    @BindView(R.id.lay_det_date)
    LinearLayout mLayDate;
    @BindView(R.id.tv_det_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_det_mailbox)
    TextView mTvMailbox;
    @BindView(R.id.tv_det_address)
    TextView mTvAddress;
    @BindView(R.id.tv_det_autograph)
    TextView mTvAutograph;
    @BindView(R.id.tv_det_name)
    TextView mTvName;
    @BindView(R.id.tv_det_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_det_id)
    TextView mTvId;
    @BindView(R.id.tv_det_bank_card)
    TextView mTvCard;
    @BindView(R.id.tv_det_time)
    TextView mTvTime;
    @BindView(R.id.iv_det_head)
    CircleImageView mIvHead;
    @BindView(R.id.iv_det_level)
    ImageView mIvLevel;

    /**
     * Created on the first avatar result and kept for later ones.
     */
    private BitmapFactory.Options options;
    @Override
    protected int getLayoutID() {
        return R.layout.activity_personal_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText(R.string.me_text9);
        getListener();
        initData();
    }

    private void initData () {
        showData();
    }


    private void getListener () {
        mLayHead.setOnClickListener(this);
        mLayNickname.setOnClickListener(this);
        mLayName.setOnClickListener(this);
        mLayPhone.setOnClickListener(this);
        mLayID.setOnClickListener(this);
        mLayBankCard.setOnClickListener(this);
        mLayMailbox.setOnClickListener(this);
        mLayGrade.setOnClickListener(this);
        mLayAutograph.setOnClickListener(this);
        mLayDate.setOnClickListener(this);
    }

    /**
     * Only the head, nickname, mailbox and signature rows react; the other rows get this listener but
     * fall through the switch.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.lay_deta_head:
                // 选头像并裁剪，CropImageActivity 以结果码 100 带回 image_path
                intent = new Intent(this, CropImageActivity.class);
                intent.putExtra(CropImageActivity.aspectX, 1);
                intent.putExtra(CropImageActivity.aspectY, 1);
                intent.putExtra(CropImageActivity.outputX, 300);
                intent.putExtra(CropImageActivity.outputY, 300);
                startActivityForResult(intent, 100);
                break;
            case R.id.lay_det_nickname:
                intent = new Intent(this,UpdateDataActivity.class);
                intent.putExtra("value",UniaipApplication.user.getNickname());
                intent.putExtra("type", 1);
                // The request codes 101, 102 and 104 match the type extras 1, 2 and 4, but the
                // result is chosen by result code, not by these request codes.
                startActivityForResult(intent,101);
                break;
            case R.id.lay_det_mailbox:
                intent = new Intent(this,UpdateDataActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("value",UniaipApplication.user.getEmail());
                startActivityForResult(intent,102);
                break;
            case R.id.lay_det_autograph:
                intent = new Intent(this,UpdateDataActivity.class);
                intent.putExtra("type",4);
                intent.putExtra("value",UniaipApplication.user.getSign());
                startActivityForResult(intent,104);
                break;
        }
    }

    /**
     * 显示数据
     */
    private void showData () {
        // A head image string must be non-null and longer than one character to be loaded;
        // otherwise the default head icon is used.
        if(UniaipApplication.user.getHeadimg()!= null&& UniaipApplication.user.getHeadimg().length()>1){
            Glide.with(this).load(UniaipApplication.user.getHeadimg()).into(mIvHead);
        }else{
            mIvHead.setImageResource(R.mipmap.ic_head);
        }
        mTvNickname.setText(UniaipApplication.user.getNickname());
        mTvMailbox.setText(UniaipApplication.user.getEmail());
        mTvAddress.setText(UniaipApplication.user.getAddress());
        mTvAutograph.setText(UniaipApplication.user.getSign());
        mTvName.setText(UniaipApplication.user.getRealname());
        mTvPhone.setText(UniaipApplication.user.getPhone());
        mTvId.setText(UniaipApplication.user.getCardnum());
        mTvCard.setText(UniaipApplication.user.getBankcard());
        // createtime is turned into a string by appending an empty string before it is formatted.
        mTvTime.setText(TextUtil.getStrCompleteTime(UniaipApplication.user.getCreatetime()+""));
        // Levels 1 to 9 each map to their own icon; any other level leaves mIvLevel as the layout
        // set it.
        switch (UniaipApplication.user.getLevel()){
            case 1:
                mIvLevel.setImageResource(R.mipmap.ic_level_c1);
                break;
            case 2:
                mIvLevel.setImageResource(R.mipmap.ic_level_c2);
                break;
            case 3:
                mIvLevel.setImageResource(R.mipmap.ic_level_c3);
                break;
            case 4:
                mIvLevel.setImageResource(R.mipmap.ic_level_c4);
                break;
            case 5:
                mIvLevel.setImageResource(R.mipmap.ic_level_c5);
                break;
            case 6:
                mIvLevel.setImageResource(R.mipmap.ic_level_c6);
                break;
            case 7:
                mIvLevel.setImageResource(R.mipmap.ic_level_c7);
                break;
            case 8:
                mIvLevel.setImageResource(R.mipmap.ic_level_c8);
                break;
            case 9:
                mIvLevel.setImageResource(R.mipmap.ic_level_c9);
                break;
            default:
                break;
        }
    }

    /**
     * 获取头像之后的回调
     *
     * 信息改变后的回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, an editor that returns result 110 after request 101 reaches the 110 branch,
        // and a crop that returns 100 reaches the avatar branch.
        switch (resultCode){
            case 100:
                if(options == null) {
                    options = new BitmapFactory.Options();
                    //宽高设为原来的二分之一
                    options.inSampleSize = 2;
                }
                try {
                    // If data is null, this line throws, the catch below handles it, and the
                    // avatar stays as it was.
                    Boolean haveImage = data.getBooleanExtra("result",false);
                    if(haveImage) {
                        // Only the displayed image changes here; UniaipApplication.user is not
                        // updated with the new path.
                        String imgUrl = data.getStringExtra("image_path");
                        Log.e("获取到的图片>",""+imgUrl);
                        Glide.with(this)
                                .load(imgUrl)
                                .into(mIvHead);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 110://个人信息修改后返回
                // Posts event code 11 first, then re-renders from UniaipApplication.user, so this
                // screen shows whatever the editor stored there.
                EB.post(new BaseModel(11));

                showData();
                break;
        }
    }

}
