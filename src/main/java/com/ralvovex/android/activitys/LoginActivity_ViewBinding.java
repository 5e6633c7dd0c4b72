/*
 * Binds the views of a LoginActivity to its annotated fields and clears them again. The
 * constructor looks up each view by id inside source and assigns it to the matching field; unbind
 * sets all of them back to null.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class; the quoted text names the field in that error.
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_log_phone, "field 'mEtPhone'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_log_pass, "field 'mEtPass'", EditText.class);
    target.mCbShow = Utils.findRequiredViewAsType(source, R.id.cb_log_show, "field 'mCbShow'", CheckBox.class);
    target.mTvLog = Utils.findRequiredViewAsType(source, R.id.tv_log_but, "field 'mTvLog'", TextView.class);
    target.mTvRegister = Utils.findRequiredViewAsType(source, R.id.tv_log_register, "field 'mTvRegister'", TextView.class);
    target.mTvReset = Utils.findRequiredViewAsType(source, R.id.tv_log_reset, "field 'mTvReset'", TextView.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_log_back, "field 'mIvBack'", ImageView.class);
    target.mIvArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_log_arrow1, "field 'mIvArrow1'", ImageView.class);
    target.mIvArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_log_arrow2, "field 'mIvArrow2'", ImageView.class);
    target.mLayLogWx = Utils.findRequiredViewAsType(source, R.id.lay_log_wx, "field 'mLayLogWx'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mEtPhone = null;
    target.mEtPass = null;
    target.mCbShow = null;
    target.mTvLog = null;
    target.mTvRegister = null;
    target.mTvReset = null;
    target.mIvBack = null;
    target.mIvArrow1 = null;
    target.mIvArrow2 = null;
    target.mLayLogWx = null;

    // Clearing target means this binding holds no reference to the activity after unbinding.
    this.target = null;
  }
}
