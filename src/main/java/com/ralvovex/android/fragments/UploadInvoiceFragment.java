/*
 * Collects a consumption voucher and submits it through UniaipAPI.uploadvoucher: place from
 * MapActivity, merchant, type from the picker, amount, date and up to three photos. Typing an
 * amount recomputes the subsidy and points previews from UniaipApplication.consumeData, and the
 * same multiply helper checks the amount before submit. Adding a photo walks a camera-then-storage
 * permission chain whose answers return as EventBus events to onEvent, which re-enters addImage.
 * mLtImages holds the chosen file paths, and showImages redraws the three slots from it after
 * every change. A successful upload clears the form.
 */
package com.ralvovex.android.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.activitys.MapActivity;
import com.ralvovex.android.activitys.me.RecordActivity;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.BaseModel;
import com.ralvovex.android.models.ConsumeTypeData;
import com.ralvovex.android.models.ConsumeTypeInfo;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.EB;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;

/**
 *  上传凭证：消费地点、商家、类型、金额、日期、照片，提交 uploadvoucher
 */
public class UploadInvoiceFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_title_right) ImageView mIvRight;
    @BindView(R.id.tv_view_button) TextView mTvButton;
    @BindView(R.id.tv_inv_place) TextView mTvPlace;
    @BindView(R.id.et_inv_business) EditText mEtBusiness;
    @BindView(R.id.tv_inv_type) TextView mTvType;
    @BindView(R.id.tv_inv_con) EditText mEtCon;
    @BindView(R.id.tv_inv_date) TextView mTvDate;
    @BindView(R.id.tv_inv_subsidy) TextView mTvSubsidy;
    @BindView(R.id.tv_inv_integral) TextView mTvIntegral;
    @BindView(R.id.tv_inv_bank_card) TextView mTvCard;
    @BindView(R.id.tv_inv_num) TextView mTvNum;
    @BindView(R.id.lay_inv_imgs) LinearLayout mLayImgs;
    @BindView(R.id.iv_inv_img1) ImageView mIvImg1;
    @BindView(R.id.iv_inv_img2) ImageView mIvImg2;
    @BindView(R.id.iv_inv_img3) ImageView mIvImg3;
    @BindView(R.id.iv_inv_img_x1) ImageView mIvx1;
    @BindView(R.id.iv_inv_img_x2) ImageView mIvx2;
    @BindView(R.id.iv_inv_img_x3) ImageView mIvx3;
    @BindView(R.id.iv_inv_add1) TextView mIvAdd1;
    @BindView(R.id.iv_inv_add2) TextView mIvAdd2;
    @BindView(R.id.iv_inv_add3) TextView mIvAdd3;

    // MainActivity turns the answers to 1101 (camera) and 1102 (storage) into events 7, 8 and 9
    private static final int REQ_CAMERA = 1101;
    private static final int REQ_STORAGE = 1102;
    /**
     * Activity request codes, matched against requestCode in onActivityResult.
     */
    private static final int REQ_MAP = 1201;
    private static final int REQ_IMAGE = 1202;
    /**
     * Bounds the photo slots, the picker's select limit and the "n/3" counter.
     */
    private static final int MAX_IMG = 3;

    /**
     * Created in initView; its option list is refilled on every showType.
     */
    private OptionsPickerView<String> pvType;
    /**
     * Empty means no type chosen yet; testingData rejects that, and the picker listener sets it.
     */
    private String mTypeId = "";
    // 地图选中的地点，随凭证一起上传
    private String mAddress = "";
    private String mCity = "";
    /**
     * Stored exactly as MapActivity's "titude" extra and sent unchanged with the upload.
     */
    private String mTitude = "";
    /**
     * File paths in display order, without duplicates, never more than MAX_IMG.
     */
    private final ArrayList<String> mLtImages = new ArrayList<>();

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_upload_invoice;
    }

    @Override
    protected void init(View view, Bundle savedInstanceState) {
        // initView must run first because it creates pvType, and getListener attaches a listener
        // to it.
        initView(view);
        getListener();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with EB.register in initView.
        EB.unregister(this);
    }

    private void initView(View v) {
        EB.register(this);
        v.findViewById(R.id.iv_title_back).setVisibility(View.GONE);
        ((TextView) v.findViewById(R.id.tv_title)).setText(getString(R.string.upload_title));
        mIvRight.setVisibility(View.VISIBLE);
        // This icon opens RecordActivity with extra type 0.
        mIvRight.setImageResource(android.R.drawable.ic_menu_recent_history);
        mTvButton.setText(getString(R.string.upload_submit));
        pvType = new OptionsPickerView<>(getContext());
    }

    private void getListener() {
        mIvRight.setOnClickListener(this);
        mTvButton.setOnClickListener(this);
        mTvPlace.setOnClickListener(this);
        mTvType.setOnClickListener(this);
        mTvDate.setOnClickListener(this);
        mIvx1.setOnClickListener(this);
        mIvx2.setOnClickListener(this);
        mIvx3.setOnClickListener(this);
        mIvAdd1.setOnClickListener(this);
        mIvAdd2.setOnClickListener(this);
        mIvAdd3.setOnClickListener(this);
        pvType.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes the names list that showType builds in the same order as
                // getConsumes, so it maps back to the same ConsumeTypeInfo.
                ConsumeTypeInfo info = UniaipApplication.consumeData.getConsumes().get(options1);
                mTvType.setText(info.getName());
                mTypeId = info.getId();
            }
        });
        // 输入金额时计算补贴和积分
        mEtCon.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This fires on every edit, including clearData's setText(""), which resets both
                // previews to "0".
                showEarn();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void initData() {
        showCard();
        showImages();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // 实名认证后银行卡可能有变，切回本页时刷新
        if (!hidden && mTvCard != null) {
            showCard();
        }
    }

    private void showCard() {
        mTvCard.setText(UniaipApplication.user.getBankcard());
    }

    /**
     * 补贴 = 金额 × subsidyRatio，积分 = 金额 × scoreRatio
     */
    private void showEarn() {
        String money = mEtCon.getText().toString();
        ConsumeTypeData data = UniaipApplication.consumeData;
        // Missing consumeData passes a null ratio, which multiply turns into "0".
        mTvSubsidy.setText(multiply(money, data == null ? null : data.getSubsidyRatio()));
        mTvIntegral.setText(multiply(money, data == null ? null : data.getScoreRatio()));
    }

    private static String multiply(String money, String ratio) {
        try {
            // For example, money "12.5" with ratio "0.1" gives 1.25, which stays "1.25"; "100"
            // with "0.05" gives 5.00, which stripTrailingZeros and toPlainString turn into "5".
            // Empty input, or input like ".", throws and is caught.
            return new BigDecimal(money).multiply(new BigDecimal(ratio))
                    .setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            // 空的或不完整的金额、缺少比例都算 0
            return "0";
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_title_right:
                Intent intent = new Intent(getContext(), RecordActivity.class);
                intent.putExtra("type", 0);
                startActivity(intent);
                break;
            case R.id.tv_inv_place:
                startActivityForResult(new Intent(getContext(), MapActivity.class), REQ_MAP);
                break;
            case R.id.tv_inv_type:
                showType();
                break;
            case R.id.tv_inv_date:
                showDate();
                break;
            case R.id.iv_inv_img_x1:
                removeImage(0);
                break;
            case R.id.iv_inv_img_x2:
                removeImage(1);
                break;
            case R.id.iv_inv_img_x3:
                removeImage(2);
                break;
            case R.id.iv_inv_add1:
            case R.id.iv_inv_add2:
            case R.id.iv_inv_add3:
                addImage();
                break;
            case R.id.tv_view_button:
                if (testingData()) {
                    getUpload();
                }
                break;
        }
    }

    private void showType() {
        ConsumeTypeData data = UniaipApplication.consumeData;
        // Guards the picker, whose listener would otherwise index an empty or missing list.
        if (data == null || data.getConsumes() == null || data.getConsumes().isEmpty()) {
            toast(getString(R.string.upload_type_none));
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        for (ConsumeTypeInfo info : data.getConsumes()) {
            names.add(info.getName());
        }
        pvType.setPicker(names);
        pvType.setTitle(getString(R.string.upload_type));
        pvType.setCyclic(false);
        // The picker always opens on the first type, whatever was chosen before.
        pvType.setSelectOptions(0);
        pvType.show();
    }

    private void showDate() {
        Calendar c = Calendar.getInstance();
        // DatePicker months start at 0, so month 0 is written as "01", and fields are zero-padded
        // to "yyyy-MM-dd" form.
        DatePickerDialog dialog = new DatePickerDialog(getContext(), (view, year, month, day) ->
                mTvDate.setText(String.format(Locale.US, "%d-%02d-%02d", year, month + 1, day)),
                c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        // 消费日期不能晚于今天
        dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
        dialog.show();
    }

    /**
     * 先要相机权限 (1101)，再要存储权限 (1102)，都有了才打开图片选择
     */
    private void addImage() {
        // Each denied branch asks for only one permission, and the reply re-enters here through
        // onEvent, so the checks advance one step per answer.
        if (!granted(Manifest.permission.CAMERA)) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA}, REQ_CAMERA);
        } else if (!granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQ_STORAGE);
        } else {
            // 只能再选剩下的张数
            ImagePicker.getInstance().setSelectLimit(MAX_IMG - mLtImages.size());
            startActivityForResult(new Intent(getActivity(), ImageGridActivity.class), REQ_IMAGE);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    private void removeImage(int index) {
        // An index past the current list is ignored, but the slots are still redrawn.
        if (index < mLtImages.size()) {
            mLtImages.remove(index);
        }
        showImages();
    }

    /**
     * 已选的照片依次显示，下一个空位显示添加按钮
     */
    private void showImages() {
        ImageView[] imgs = {mIvImg1, mIvImg2, mIvImg3};
        ImageView[] xs = {mIvx1, mIvx2, mIvx3};
        TextView[] adds = {mIvAdd1, mIvAdd2, mIvAdd3};
        for (int i = 0; i < MAX_IMG; i++) {
            boolean has = i < mLtImages.size();
            imgs[i].setVisibility(has ? View.VISIBLE : View.GONE);
            xs[i].setVisibility(has ? View.VISIBLE : View.GONE);
            // The add button shows only at the first empty slot; with two photos, slots 0 and 1
            // show images and slot 2 shows add, and with three no add button appears.
            adds[i].setVisibility(i == mLtImages.size() ? View.VISIBLE : View.GONE);
            if (has) {
                Glide.with(this).load(new File(mLtImages.get(i))).into(imgs[i]);
            }
        }
        // For example, "2/3".
        mTvNum.setText(mLtImages.size() + "/" + MAX_IMG);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or map screen may return no Intent, and both branches read extras
        // from it.
        if (data == null) {
            return;
        }
        if (requestCode == REQ_IMAGE && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            @SuppressWarnings("unchecked")
            ArrayList<ImageItem> items =
                    (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (items != null) {
                for (ImageItem item : items) {
                    // Paths already chosen are skipped, and once the list is full further items
                    // are dropped.
                    if (mLtImages.size() < MAX_IMG && !mLtImages.contains(item.path)) {
                        mLtImages.add(item.path);
                    }
                }
            }
            showImages();
        } else if (requestCode == REQ_MAP && resultCode == Activity.RESULT_OK) {
            // MapActivity 返回 name、address、city、titude
            mAddress = data.getStringExtra("address");
            mCity = data.getStringExtra("city");
            mTitude = data.getStringExtra("titude");
            String name = data.getStringExtra("name");
            // When the address is empty, the place name is shown instead.
            mTvPlace.setText(TextUtils.isEmpty(mAddress) ? name : mAddress);
            // The merchant field is prefilled with the place name and stays editable.
            mEtBusiness.setText(name);
        }
    }

    // 验证信息
    private boolean testingData() {
        // Checks run in form order; only the first failure is toasted.
        boolean isValid = false;
        if (mTvPlace.getText().length() < 1) {
            toast(getString(R.string.upload_place_hint));
        } else if (mEtBusiness.getText().toString().trim().length() < 1) {
            toast(getString(R.string.upload_business_hint));
        } else if (TextUtils.isEmpty(mTypeId)) {
            toast(getString(R.string.upload_type_hint));
        } else if ("0".equals(multiply(mEtCon.getText().toString(), "1"))) {
            toast(getString(R.string.upload_con_hint));
        } else if (mTvDate.getText().length() < 1) {
            toast(getString(R.string.upload_date_hint));
        } else if (mLtImages.isEmpty()) {
            toast(getString(R.string.upload_img_hint));
        } else {
            isValid = true;
        }
        return isValid;
    }

    /**
     *  上传凭证，imgurl 为照片路径以逗号连接
     */
    private void getUpload() {
        showProgress();
        UserInfo user = UniaipApplication.user;
        // rxDestroy keeps this callback from running after the fragment is destroyed.
        rxDestroy(UniaipAPI.uploadvoucher(user.getToken(), user.getId(), mAddress, mCity, mTitude,
                mEtBusiness.getText().toString().trim(), mTypeId, mEtCon.getText().toString(),
                mTvDate.getText().toString(), mTvCard.getText().toString(), TextUtils.join(",", mLtImages)))
                .subscribe(model -> {
                    if (model.isOK()) {
                        toast(model.getMsg());
                        clearData();
                    } else if (TextUtils.equals(model.getCode(), "10002")) {
                        EB.post(new BaseModel(14));
                    } else {
                        toast(model.getMsg());
                    }
                    // The progress dialog is dismissed on every outcome, success, failure code or
                    // error.
                    dismissProgress();
                }, throwable -> {
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

    /**
     * The bank card is kept because it comes from the user profile, not from this form.
     */
    private void clearData() {
        mAddress = "";
        mCity = "";
        mTitude = "";
        mTypeId = "";
        mTvPlace.setText("");
        mEtBusiness.setText("");
        mTvType.setText("");
        mEtCon.setText("");
        mTvDate.setText("");
        mLtImages.clear();
        showImages();
    }

    /**
     * 1 切到本页时刷新银行卡；7 相机、8 存储权限的回答，9 拒绝
     */
    @Subscribe
    public void onEvent(BaseModel base) {
        switch (base.getEbState()) {
            case 1:
                showCard();
                break;
            case 7:
                // Re-entering addImage moves on to the storage check or opens the picker.
                if (granted(Manifest.permission.CAMERA)) addImage();
                else toast(getString(R.string.upload_img_refuse));
                break;
            case 8:
                if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) addImage();
                else toast(getString(R.string.upload_img_refuse));
                break;
            case 9:
                toast(getString(R.string.upload_img_refuse));
                break;
        }
    }
}
