/*
 * Drives a password-reset screen: the user enters a phone number, asks for a verification code,
 * then sends the code and a new password to the server. init sets things up in a fixed order: the
 * arrow animation, then the listeners, then the TimeCount held in mTime, which onDestroy later
 * cancels. Focus on each of the three inputs moves one shared, looping arrow animation to the
 * matching arrow image. Both server calls go through UniaipAPI, are wrapped by rxDestroy and show
 * failures as toasts; a successful reset opens LoginActivity with the phone number, spaces
 * removed.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.LoginModel;
import com.ralvovex.android.utils.CheckUtil;
import com.ralvovex.android.utils.TimeCount;

public class ResetPasswordActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @BindView(R.id.iv_pas_arrow1)
    ImageView mIvArrow1;

    @BindView(R.id.iv_pas_arrow2)
    ImageView mIvArrow2;

    @BindView(R.id.iv_pas_arrow3)
    ImageView mIvArrow3;

    @BindView(R.id.tv_pass_get_code)
    TextView mTvGetCode;

    @BindView(R.id.tv_pass_login)
    TextView mTvLogin;

    @BindView(R.id.cb_pass_show)
    CheckBox mCbShow;

    @BindView(R.id.et_reset_phone)
    EditText mEtPhone;

    @BindView(R.id.rv_res_code)
    EditText mEtCode;

    @BindView(R.id.et_res_pass)
    EditText mEtPass;

    /**
     * Created in initData and cancelled in onDestroy; getCode starts it each time a code is
     * requested.
     */
    private TimeCount mTime;
    /**
     * One animation instance is shared by all three arrows; showArrow starts it on one view and
     * clears it from the other two, so only one arrow moves at a time.
     */
    private TranslateAnimation animation;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_reset_password;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initView();
        getListener();
        initData();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // Moves horizontally from x offset 15 to -10, a 25-pixel swing, with no vertical movement;
        // with REVERSE and INFINITE repeat it sweeps back and forth each second until cleared.
        // Arrow 1 is animated from the start, the same state showArrow(1) produces.
        animation = new TranslateAnimation(15, -10, 0, 0);
        animation.setInterpolator(new AccelerateDecelerateInterpolator());
        animation.setDuration(1000);
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        mIvArrow1.startAnimation(animation);
    }

    private void initData() {
        // The values 60000 and 1000 are passed together with the get-code label; onDestroy calls
        // cancel on this object, so it has to be created during init.
        mTime = new TimeCount(60000, 1000, mTvGetCode, "");
    }

    @Override
    protected void onDestroy() {
        // 离开页面时停止倒计时
        mTime.cancel();
        super.onDestroy();
    }

    /**
     * 添加事件监听
     */
    private void getListener() {
        mIvBack.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mTvLogin.setOnClickListener(this);
        //密码的明密文转换
        mCbShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked applies the password mask and label text2; unchecked shows plain text
                // and label text1, so a checked box means the password is hidden.
                if (isChecked) {
                    mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mCbShow.setText(getString(R.string.text2));
                } else {
                    mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mCbShow.setText(getString(R.string.text1));
                }
            }
        });
        //当输入密码后显示切换按钮
        mEtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit, deletions included, so the show/hide box appears with the
                // first character and disappears again when the field is emptied.
                showBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Each input maps to one arrow index (phone 1, code 2, password 3); only gaining focus
        // acts, and losing focus leaves the arrow in place until another field takes focus.
        mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showArrow(1);
                }
            }
        });
        mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showArrow(2);
                }
            }
        });
        mEtPass.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    showArrow(3);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Only the phone is checked here, after removing spaces, e.g. "123 456" is checked as
            // "123456"; an invalid number shows login_text4 and sends no request.
            case R.id.tv_pass_get_code:
                //获取验证码
                if (CheckUtil.checktel(mEtPhone.getText().toString().replace(" ", ""))) {
                    getCode();
                } else {
                    toast(getString(R.string.login_text4));
                }
                break;
            case R.id.tv_pass_login:
                if (inspectData()) {
                    getPassword();
                }
                break;
        }
    }

    /**
     * Type 1, 2 or 3 makes that arrow the only visible and animated one; any other value changes
     * nothing.
     */
    private void showArrow(int type) {
        switch (type) {
            case 1:
                mIvArrow1.setVisibility(View.VISIBLE);
                mIvArrow2.setVisibility(View.INVISIBLE);
                mIvArrow3.setVisibility(View.INVISIBLE);
                mIvArrow1.startAnimation(animation);
                mIvArrow2.clearAnimation();
                mIvArrow3.clearAnimation();
                break;
            case 2:
                mIvArrow1.setVisibility(View.INVISIBLE);
                mIvArrow2.setVisibility(View.VISIBLE);
                mIvArrow3.setVisibility(View.INVISIBLE);
                mIvArrow1.clearAnimation();
                mIvArrow2.startAnimation(animation);
                mIvArrow3.clearAnimation();
                break;
            case 3:
                mIvArrow1.setVisibility(View.INVISIBLE);
                mIvArrow2.setVisibility(View.INVISIBLE);
                mIvArrow3.setVisibility(View.VISIBLE);
                mIvArrow1.clearAnimation();
                mIvArrow2.clearAnimation();
                mIvArrow3.startAnimation(animation);
                break;
        }
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Started before the request is sent, so it runs whether or not the server call succeeds.
        mTime.start();
        // Only a non-OK reply gives feedback, the server's own message; an OK reply is silent, and
        // a transport error shows error_text.
        rxDestroy(UniaipAPI.sendmsg(mEtPhone.getText().toString().replace(" ", ""), "0")).subscribe(baseModel -> {
            try {
                if (!baseModel.isOK()) {
                    toast(baseModel.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }, (Throwable e) -> {
            toast(getString(R.string.error_text));
        });
    }

    /**
     * 重设密码
     */
    private void getPassword() {
        showProgress();
        // The phone has spaces removed, but the password and the code are sent exactly as typed.
        rxDestroy(UniaipAPI.modifypwd(mEtPhone.getText().toString().replace(" ", ""), mEtPass.getText().toString(), mEtCode.getText().toString())).subscribe((LoginModel loginModel) -> {
            try {
                if (loginModel.isOK()) {
                    toast(getString(R.string.reset_text14));
                    Intent intent = new Intent(this, LoginActivity.class);
                    // The login screen gets the same space-free phone number and a type extra of
                    // 1; finish is not called, so this screen stays on the back stack.
                    intent.putExtra("phone",mEtPhone.getText().toString().replace(" ", ""));
                    intent.putExtra("type", 1);
                    startActivity(intent);
                } else {
                    toast(loginModel.getMsg());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Placed after the try/catch so the progress indicator is dismissed even when handling
            // the reply throws.
            dismissProgress();
        }, (Throwable e) -> {
            toast(getString(R.string.error_text));
            dismissProgress();
        });
    }

    /**
     * 校验输入合法性
     */
    private boolean inspectData() {
        // Checks run in order and stop at the first failure, so only one toast appears: a valid
        // phone with code "12" yields reset_text13 whatever the password is. Passing needs a valid
        // phone, a code of at least 4 characters and a password of at least 6.
        boolean valid = false;
        if (!CheckUtil.checktel(mEtPhone.getText().toString().replace(" ", ""))) {
            toast(getString(R.string.login_text4));
        } else if (mEtCode.getText().toString().length() == 0) {
            toast(getString(R.string.reset_text12));
        } else if (mEtCode.getText().toString().length() < 4) {
            toast(getString(R.string.reset_text13));
        } else if (mEtPass.getText().toString().length() < 6) {
            toast(getString(R.string.reset_text8));
        } else {
            valid = true;
        }
        return valid;
    }

    /**
     * 检测输入框内容 决定显示按钮
     */
    private void showBtn() {
        // GONE rather than INVISIBLE, so the box takes no layout space while the password is
        // empty.
        if (mEtPass.getText().toString().length() > 0) {
            mCbShow.setVisibility(View.VISIBLE);
        } else {
            mCbShow.setVisibility(View.GONE);
        }
    }
}
