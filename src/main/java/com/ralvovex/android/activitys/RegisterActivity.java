/*
 * First registration step. It checks the phone number and the agreement box, asks the server for
 * an SMS code with UniaipAPI.sendmsg and purpose "1", and on success opens CerifyCodeActivity with
 * the entered phone and code text. An animated arrow marks whichever of the two input fields has
 * focus. Touching either field scrolls the page to its bottom shortly afterwards. The type extra
 * read at start decides whether the wx extra is passed on.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.http.UniaipAPI;
import com.ralvovex.android.utils.CheckUtil;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
  @BindView(R.id.iv_reg_back) ImageView mIvBack;
  @BindView(R.id.iv_log_arrow1) ImageView mIvArrow1;
  @BindView(R.id.iv_log_arrow2) ImageView mIvArrow2;
  @BindView(R.id.tv_reg_agreement) TextView mTvAgreement;
  @BindView(R.id.cb_reg_arg) CheckBox mCbArg;
  @BindView(R.id.et_reg_phone) EditText mEtPhone;
  @BindView(R.id.et_reg_code) EditText mEtCode;
  @BindView(R.id.tv_reg_next) TextView mTvNext;
  @BindView(R.id.tv_reg_log) TextView mTvLog;
  @BindView(R.id.sv_top) ScrollView mSv;
  private TranslateAnimation animation;
  private int type;

  @Override protected int getLayoutID() {
    return R.layout.activity_register;
  }

  @Override protected void init(Bundle savedInstanceState) {
    initView();
    setListener();
    initData();
  }

  private void initView() {
    // Sways horizontally from 15 px to -10 px over 1000 ms, reversing forever, so the arrow moves
    // 25 px back and forth. showArrow shares this one animation object between both arrows.
    animation = new TranslateAnimation(15f, -10f, 0f, 0f);
    animation.setInterpolator(new AccelerateDecelerateInterpolator());
    animation.setDuration(1000);
    animation.setRepeatCount(Animation.INFINITE);
    animation.setRepeatMode(Animation.REVERSE);
    mIvArrow1.startAnimation(animation);
    // setFlags replaces the whole flag set, so underline is the only paint flag left on the
    // agreement text.
    mTvAgreement.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
  }

  private void initData() {
    // Defaults to 0 when the extra is absent; only the value 2 changes what getCode forwards.
    type = getIntent().getIntExtra("type", 0);
  }

  private void setListener() {
    mTvNext.setOnClickListener(this);
    mTvLog.setOnClickListener(this);
    mIvBack.setOnClickListener(this);
    mTvAgreement.setOnClickListener(this);
    mEtPhone.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        changeScrollView();
        // Returning false leaves the touch to the EditText, so focus and cursor handling still
        // happen.
        return false;
      }
    });
    mEtCode.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View view, MotionEvent motionEvent) {
        changeScrollView();
        return false;
      }
    });

    mEtPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          showArrow(1);
        }
      }
    });

    mEtCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          showArrow(2);
        }
      }
    });
  }

  /**
   * Each touch queues another scroll 300 ms later on the main thread. ScrollView clamps scrollTo,
   * so asking for its own height lands at the bottom of the content.
   */
  private void changeScrollView() {
    Handler handler = new Handler();
    handler.postDelayed(new Runnable() {
      public void run() {
        mSv.scrollTo(0, mSv.getHeight());
      }
    }, 300);
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_reg_back:
        finish();
        break;
      case R.id.tv_reg_next:
        // The phone format is checked first and the agreement box second. The code field is not
        // validated before the request.
        if (!CheckUtil.checktel(mEtPhone.getText().toString())) {
          toast(getString(R.string.login_text4));
        } else if (!mCbArg.isChecked()) {
          toast("请阅读并同意平台协议");
        } else {
          getCode();
        }
        break;
      case R.id.tv_reg_agreement:
        Intent intent = new Intent(RegisterActivity.this, NoticeActivity.class);
        intent.putExtra("type", 6);
        startActivity(intent);
        break;
      case R.id.tv_reg_log:
        finish();
        break;
    }
  }

  /**
   * Clears the animation on the arrow being hidden before starting it on the shown one, since both
   * use the same animation instance. Values other than 1 and 2 change nothing.
   */
  private void showArrow(int type) {
    switch (type) {
      case 1:
        mIvArrow1.setVisibility(View.VISIBLE);
        mIvArrow2.setVisibility(View.INVISIBLE);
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

  private void getCode() {
    showProgress();
    // The number is sent with spaces removed, while the intent extra below carries the raw text.
    rxDestroy(UniaipAPI.sendmsg(mEtPhone.getText().toString().replace(" ", ""), "1"))
        .subscribe(baseModel -> {
              try {
                if (baseModel.isOK()) {
                  Intent intent = new Intent(RegisterActivity.this, CerifyCodeActivity.class);
                  intent.putExtra("phone", mEtPhone.getText().toString());
                  intent.putExtra("code", mEtCode.getText().toString());
                  // For type 2, type and the serializable wx extra from this activity's intent are
                  // passed through unchanged.
                  if (type == 2) {
                    intent.putExtra("type", 2);
                    intent.putExtra("wx", getIntent().getSerializableExtra("wx"));
                  }
                  startActivity(intent);
                } else {
                  toast(baseModel.getMsg());
                }
              } catch (Exception e) {
                e.printStackTrace();
              }
              // Runs after the try block, so progress is dismissed even when building the intent
              // throws.
              dismissProgress();
            },
            throwable -> {
              toast(getString(R.string.error_text));
              dismissProgress();
            });
  }
}
