/*
 * Runs a sign-in screen that accepts a phone number and password or goes through WeChat
 * authorization. init wires the views, registers listeners and then fills the phone field from the
 * launching Intent or from the last number saved in SP. The phone field gets spaces inserted while
 * typing, and they are removed again before validation and the login request. A successful login
 * from either path stores the returned user in UniaipApplication.user, saves token, id and phone
 * through SP and opens MainActivity. One TranslateAnimation is shared by two arrow images and
 * moves to whichever input has focus.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.LoginModel;
import com.ralvovex.android.models.WXUserInfo;
import com.ralvovex.android.utils.CheckUtil;
import com.ralvovex.android.utils.SP;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_log_phone)
    EditText mEtPhone;
    @BindView(R.id.et_log_pass)
    EditText mEtPass;
    @BindView(R.id.cb_log_show)
    CheckBox mCbShow;
    @BindView(R.id.tv_log_but)
    TextView mTvLog;
    @BindView(R.id.tv_log_register)
    TextView mTvRegister;
    @BindView(R.id.tv_log_reset)
    TextView mTvReset;
    @BindView(R.id.iv_log_back)
    ImageView mIvBack;
    @BindView(R.id.iv_log_arrow1)
    ImageView mIvArrow1;
    @BindView(R.id.iv_log_arrow2)
    ImageView mIvArrow2;
    @BindView(R.id.lay_log_wx)
    LinearLayout mLayLogWx;
    /**
     * Key-value store read in initData for the last phone number and written with token, user id
     * and phone after a successful login.
     */
    private final SP sp = new SP();
    /**
     * Assigned in initData, which runs before any click, so the WeChat button always finds it set.
     */
    private UMShareAPI mShareAPI;
    /**
     * Read from the Intent extra "type"; initData handles 1 and 99 specially, and any other value
     * falls back to the saved phone.
     */
    private int type = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_login;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Listeners are registered before initData, so text it puts into the phone field passes
        // through the phone watcher.
        initView();
        getListener();
        initData();
    }

    private TranslateAnimation animation;

    private void initView() {
        mIvBack.setVisibility(View.INVISIBLE);
        // Moves the arrow horizontally from 15 to -10 pixels over one second, then reverses,
        // repeating forever.
        animation = new TranslateAnimation(15, -10, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(TranslateAnimation.INFINITE);
        animation.setRepeatMode(TranslateAnimation.REVERSE);
        mIvArrow1.startAnimation(animation);
    }

    private void getListener() {
        mTvLog.setOnClickListener(this);
        mTvRegister.setOnClickListener(this);
        mTvReset.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mLayLogWx.setOnClickListener(this);

        mCbShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked masks the password and unchecked shows it in plain text; the toggle's
                // label is swapped to match.
                if (isChecked) {
                    mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mCbShow.setText(getString(R.string.text2));
                } else {
                    mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mCbShow.setText(getString(R.string.text1));
                }
            }
        });

        mEtPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A deletion at the end of the text leaves start equal to the new length, so
                // backspacing past a space does not put the space back.
                if (start == mEtPhone.getText().length())
                    return;
                // Example: typing "1381" gives length 4 and becomes "138 1"; continuing to "138
                // 1234" gives length 8 and becomes "138 1234 ".
                if (mEtPhone.getText().toString().length() == 4 || mEtPhone.getText().toString().length() == 8) {
                    // setText calls this watcher again, but the new length is 5 or 9, so the
                    // recursion stops after one pass.
                    mEtPhone.setText(showPhone(mEtPhone.getText().toString()));
                    // setText moves the cursor to the start, so it is placed back at the end.
                    mEtPhone.setSelection(mEtPhone.getText().length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    showArrow(1);
            }
        });
        mEtPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    showArrow(2);
            }
        });
        mEtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps the show or hide toggle visible only while the password is non-empty.
                showBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        mShareAPI = UMShareAPI.get(this);

        String inputPhone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type", 0);
        if (inputPhone != null) {
            // An incoming number is formatted here only at lengths 4 or 8; showPhone would leave
            // other lengths unchanged.
            if (inputPhone.length() == 4 || inputPhone.length() == 8) {
                mEtPhone.setText(showPhone(inputPhone));
                mEtPhone.setSelection(mEtPhone.getText().length());
            }
        }

        // With an empty password at startup this hides the toggle until the user types.
        showBtn();
        if (type == 1) {
            // For type 1 the incoming number is written even when its length is not 4 or 8.
            mEtPhone.setText(showPhone(inputPhone));
            mEtPhone.setSelection(mEtPhone.getText().length());
        } else {
            // Type 99 shows a notice and then continues with the saved-phone prefill below.
            if (type == 99) toast("您的账号在其他设备登陆");

            String phone = sp.load("userPhone", "");
            if (phone != null && !TextUtils.equals(phone, "")) {
                // Groups the saved number 3-4-4, e.g. "13812345678" becomes "138 1234 5678"; the
                // substring calls expect at least 11 characters.
                phone = phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7, 11);
                mEtPhone.setText(phone);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_log_back:
                finish();
                break;
            case R.id.tv_log_but:
                // The request is sent only after inspectData accepts the phone and password.
                if (inspectData())
                    getLogin();
                break;
            case R.id.lay_log_wx:
                // Starts WeChat authorization; the result arrives in oauthVerify, which then asks
                // for the user profile.
                mShareAPI.doOauthVerify(this, SHARE_MEDIA.WEIXIN, oauthVerify);
                break;
            case R.id.tv_log_register:
                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_log_reset:
                startActivity(new Intent(this, ResetPasswordActivity.class));
                break;
        }
    }

    /**
     * Shows the arrow for the focused input (1 phone, 2 password), hides the other one and moves
     * the shared animation to it.
     */
    private void showArrow(int type) {
        switch (type) {
            case 1:
                mIvArrow1.setVisibility(View.VISIBLE);
                mIvArrow2.setVisibility(View.INVISIBLE);

                // The single Animation instance is cleared from the hidden arrow before being
                // started on the visible one.
                mIvArrow2.clearAnimation();

                mIvArrow1.startAnimation(animation);
                break;
            case 2:
                mIvArrow1.setVisibility(View.INVISIBLE);
                mIvArrow2.setVisibility(View.VISIBLE);

                mIvArrow1.clearAnimation();

                mIvArrow2.startAnimation(animation);
                break;
        }
    }

    private void getLogin() {
        showProgress();
        // Spaces added by showPhone are stripped so the server receives digits only.
        rxDestroy(UniaipAPI.login(mEtPhone.getText().toString().replace(" ", ""), mEtPass.getText().toString()))
                .subscribe(loginModel -> {
                    try {
                        if (loginModel.isOK()) {
                            // The user is set globally before MainActivity starts, so the next
                            // screen can read it.
                            UniaipApplication.user = loginModel.getData();
                            startActivity(new Intent(this, MainActivity.class));
                            toast(loginModel.getMsg());
                            finish();
                            // Saved after finish(), which only marks the activity for finishing,
                            // so these writes still run.
                            sp.save("token", loginModel.getData().getToken());//保存登录信息
                            sp.save("userID", loginModel.getData().getId());//保存登录信息
                            sp.save("userPhone", loginModel.getData().getPhone());//保存登录信息
                        } else {
                            toast(loginModel.getMsg());
                        }
                    } catch (Exception e) {
                        // Any exception in the success branch is caught here, so dismissProgress
                        // below still runs.
                        e.printStackTrace();
                    }
                    dismissProgress();
                }, throwable -> {
                    // A failed request shows a generic error string and also clears the progress
                    // indicator.
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }

    //验证登录信息
    private boolean inspectData() {
        // Validates the digits-only phone with CheckUtil.checktel, then requires a password of at
        // least 6 characters.
        if (!CheckUtil.checktel(mEtPhone.getText().toString().replace(" ", ""))) {
            toast(getString(R.string.login_text4));
            return false;
        } else if (mEtPass.getText().toString().length() < 6) {
            toast(getString(R.string.login_text5));
            return false;
        }

        return true;
    }

    private void showBtn() {
        if (mEtPass.getText().toString().length() > 0)
            mCbShow.setVisibility(View.VISIBLE);
        else
            mCbShow.setVisibility(View.GONE);
    }

    //显示手机号
    private String showPhone(String phone) {
        // Null and strings shorter than 4 are returned unchanged.
        if (phone == null || phone.length() < 4)
            return phone;

        StringBuffer sb = new StringBuffer(phone);
        if (phone.length() == 4)
            sb.insert(3, " ");
        // At length 8 the text already holds the first space (e.g. "138 1234"), so index 8 appends
        // the second one at the end.
        if (phone.length() == 8)
            sb.insert(8, " ");
        return sb.toString();
    }

    /*************wx登陆****************/
    private UMAuthListener oauthVerify = new UMAuthListener() {
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            mShareAPI.getPlatformInfo(LoginActivity.this, SHARE_MEDIA.WEIXIN, umAuthListener);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
        }
    };
    /**
     * Second step: receives the WeChat profile map and hands it to wxLogin; failure or cancel
     * shows a short toast.
     */
    private UMAuthListener umAuthListener = new UMAuthListener() {

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // Builds WXUserInfo from the map keys openid, unionid, screen_name and
            // profile_image_url; missing keys become null.
            wxLogin(new WXUserInfo(data.get("openid"), data.get("unionid"), data.get("screen_name"), data.get("profile_image_url")));
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            Toast.makeText(getApplicationContext(), "Authorize fail", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(getApplicationContext(), "Authorize cancel", Toast.LENGTH_SHORT).show();
        }
    };

    //微信登陆
    private void wxLogin(WXUserInfo wx) {
        showProgress();
        // Asks the server whether this openid and unionid pair is known.
        rxDestroy(UniaipAPI.iswx(wx.getOpenid(), wx.getUnionid()))
                .subscribe(loginModel -> {
                    try {
                        // Code "10000" returns a user and "10001" sends the user to registration;
                        // any other code does nothing except dismiss the progress indicator.
                        if (loginModel.getCode().equals("10000")) {
                            UniaipApplication.user = loginModel.getData();
                            // An empty phone sends the user to RegisterActivity with type 2 and
                            // the WeChat info; this screen stays open and nothing is saved.
                            if (UniaipApplication.user.getPhone().equals("")) {
                                Intent intent = new Intent(this, RegisterActivity.class);
                                intent.putExtra("type", 2);
                                intent.putExtra("wx", wx);
                                startActivity(intent);
                            } else {
                                startActivity(new Intent(this, MainActivity.class));
                                finish();
                                sp.save("token", loginModel.getData().getToken());//保存登录信息
                                sp.save("userID", loginModel.getData().getId());//保存登录信息
                                sp.save("userPhone", loginModel.getData().getPhone());//保存登录信息
                            }
                            toast(loginModel.getMsg());
                        } else if (loginModel.getCode().equals("10001")) {
                            Intent intent = new Intent(this, RegisterActivity.class);
                            intent.putExtra("type", 2);
                            intent.putExtra("wx", wx);
                            startActivity(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dismissProgress();
                }, throwable -> {
                    throwable.printStackTrace();
                    toast(getString(R.string.error_text));
                    dismissProgress();
                });
    }
}
