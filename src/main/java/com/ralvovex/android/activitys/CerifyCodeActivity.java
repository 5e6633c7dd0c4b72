/*
 * Collects an SMS verification code and a password for a phone number, then either registers that
 * number or, when the launch type is 2, binds it to a WeChat account and logs in. The phone, a
 * code and the type come from the launching Intent in initData. A 60-second countdown on the
 * get-code view starts when the screen opens and restarts on each re-send. Registration ends by
 * opening LoginActivity. Binding runs wxband and then wxLogin, saving user id, phone and token in
 * SP before opening MainActivity. The show-password toggle is visible only while the password
 * field has text.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.models.WXUserInfo;
import com.ralvovex.android.utils.SP;
import com.ralvovex.android.utils.TimeCount;

/**
 * A type of 2 selects the WeChat binding flow; any other value selects plain registration, both in
 * the button label and in getRegister.
 */
public class CerifyCodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_cer_phone)
    TextView mTvPhone;
    @BindView(R.id.et_cer_code)
    EditText mEtCode;
    @BindView(R.id.et_cer_pass)
    EditText mEtPass;
    @BindView(R.id.tv_cer_reg)
    TextView mTvReg;
    @BindView(R.id.cb_code_show)
    CheckBox mCbShow;
    @BindView(R.id.iv_cer_back)
    ImageView mIvBack;
    @BindView(R.id.tv_code_get)
    TextView mTvGetCode;


    /**
     * Counts down 60 s in 1 s steps on mTvGetCode; it is created and started in initView,
     * restarted in getCode and cancelled in onDestroy, so it must exist before any of those run.
     */
    private TimeCount mTime;
    private SP sp;

    private String phone = "";
    /**
     * The code passed in by the caller, sent as the last argument to both register and wxband next
     * to the code the user typed.
     */
    private String mCode = "";
    private int type = 0;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_cerify_code;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // initView must run first because it creates mTime; initData runs last so its direct
        // showBtn call sets the toggle's first visibility, since the text watcher fires only on
        // later edits.
        initView();
        getListener();
        initData();
    }

    private void initView() {
        mTvReg = (TextView) findViewById(R.id.tv_cer_reg);
        mTime = new TimeCount(60000, 1000, mTvGetCode, "");
        mTime.start();
    }

    @Override
    protected void onDestroy() {
        // 离开页面时停止倒计时
        mTime.cancel();
        super.onDestroy();
    }

    private void getListener() {
        mIvBack.setOnClickListener(this);
        mTvReg.setOnClickListener(this);
        mTvGetCode.setOnClickListener(this);
        mCbShow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked masks the password with dots and unchecked shows it as plain text, and
                // the box label swaps between text2 and text1 to match.
                if (isChecked) {
                    mEtPass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    mCbShow.setText(getString(R.string.text2));
                } else {
                    mEtPass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    mCbShow.setText(getString(R.string.text1));
                }
            }
        });

        mEtPass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-evaluated on every edit, so the toggle appears with the first typed character
                // and hides again once the field is cleared.
                showBtn();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initData() {
        sp = new SP();
        Intent data = getIntent();
        // A phone extra is required: a null value would make the StringBuffer constructor below
        // throw.
        phone = data.getStringExtra("phone");
        mCode = data.getStringExtra("code");
        type = data.getIntExtra("type", 0);
        if (type != 2){
            mTvReg.setText(getResources().getString(R.string.cerify_text3));
        } else {
            mTvReg.setText("绑定手机");
        }

        // Splits the number for display; "13812345678" becomes "138 12345678" after the first
        // insert and "138 1234 5678" after the second. The phone needs at least 7 characters or
        // insert(8) is out of range.
        StringBuffer sb = new StringBuffer(phone);
        sb.insert(3, " ");
        sb.insert(8, " ");
        mTvPhone.setText(sb);
        showBtn();
    }

    private void showBtn() {
        if (mEtPass.getText().toString().length() > 0) {
            mCbShow.setVisibility(View.VISIBLE);
        } else {
            mCbShow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cer_back:
                finish();
                break;
            case R.id.tv_code_get:
                getCode();
                break;
            case R.id.tv_cer_reg:
                if (verifyData()) {
                    getRegister();
                }
                break;
        }
    }

    private boolean verifyData() {
        // Checks run in order and only the first failure is shown: an empty code gives
        // reset_text12, code "123" gives reset_text13, and code "1234" with password "abc" gives
        // reset_text8.
        boolean ok = false;
        if (mEtCode.getText().toString().length() == 0) {
            toast(getString(R.string.reset_text12));
        } else if (mEtCode.getText().toString().length() < 4) {
            toast(getString(R.string.reset_text13));
        } else if (mEtPass.getText().toString().length() < 6) {
            toast(getString(R.string.reset_text8));
        } else {
            ok = true;
        }
        return ok;
    }


    private void getRegister() {
        // Every callback path below dismisses this progress, except a successful bind, which
        // leaves it to wxLogin.
        showProgress();
        if (type != 2){
            // On success this screen stays open beneath LoginActivity, which receives the phone
            // and type 1.
            rxDestroy(UniaipAPI.register(phone, mEtPass.getText().toString(), mEtCode.getText().toString(), mCode))
                    .subscribe(baseModel ->{
                                if (baseModel.isOK()){
                                    toast(getString(R.string.reset_text9));
                                    Intent intent = new Intent(this, LoginActivity.class);
                                    intent.putExtra("phone", phone);
                                    intent.putExtra("type", 1);
                                    startActivity(intent);
                                } else {
                                    toast(baseModel.getMsg());
                                }
                                dismissProgress();
                            }, e -> {
                                toast("网络错误");
                                dismissProgress();
                            });
        } else {
            // The caller must supply the "wx" extra for type 2; its openid, unionid, nickname and
            // head image are sent with the bind request and reused by wxLogin.
            WXUserInfo info = (WXUserInfo) getIntent().getSerializableExtra("wx");
            rxDestroy(UniaipAPI.wxband(phone, info.getOpenid(), info.getUnionid(),
                    mEtCode.getText().toString(), info.getNickname(), info.getHeadimg(),
                    mEtPass.getText().toString(), mCode))
                    .subscribe(loginModel ->{
                        if (loginModel.isOK()){
                            toast(getString(R.string.reset_text9));
                            // The id and phone are saved right after the second request starts, so
                            // they are stored before wxLogin's reply arrives.
                            // wxLogin keeps the progress shown until its own answer.
                            wxLogin(info);
                            sp.save("userID", loginModel.getData().getId());
                            sp.save("userPhone", loginModel.getData().getPhone());
                        } else {
                            // On failure wxLogin is never reached, so the progress is dismissed
                            // here instead.
                            toast(loginModel.getMsg());
                            dismissProgress();
                        }
                    }, e -> {
                        toast("网络错误");
                        dismissProgress();
                    });
        }

    }



    private void wxLogin(WXUserInfo wx){
        // Called while the bind request's progress is still showing; this call and the dismiss
        // calls below cover the whole login step.
        showProgress();
         rxDestroy(UniaipAPI.iswx(wx.getOpenid(), wx.getUnionid()))
              .subscribe(loginModel -> {
                  try {
                      // "10000" stores the user globally, saves the token and replaces this screen
                      // with MainActivity. "10001" opens LoginActivity without finishing this one.
                      // Any other code does nothing but dismiss the progress.
                      if (loginModel.getCode().equals("10000")){
                          UniaipApplication.user = loginModel.getData();
                          sp.save("token", loginModel.getData().getToken());
                          startActivity(new Intent(this, MainActivity.class));
                          toast(loginModel.getMsg());
                          finish();
                      } else if (loginModel.getCode().equals("10001")){
                          toast("连接微信失败，请重新登陆!");
                          startActivity(new Intent(this, LoginActivity.class));
                      }
                  } catch (Exception e) {
                      e.printStackTrace();
                  }
                  dismissProgress();
              }, error -> {
                  error.printStackTrace();
                  toast(getString(R.string.error_text));
                  dismissProgress();
              });
    }


    private void getCode() {

        // The countdown restarts before the request is made and keeps running whatever the reply
        // is.
        mTime.start();

        rxDestroy(UniaipAPI.sendmsg(phone, "1"))
                .subscribe(baseModel -> {
                try {
                    // A successful send is silent; only a server-side failure message or a network
                    // error shows a toast.
                    if (!baseModel.isOK())
                        toast(baseModel.getMsg());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }, error -> {
                    toast(getString(R.string.error_text));
            });
    }

}
