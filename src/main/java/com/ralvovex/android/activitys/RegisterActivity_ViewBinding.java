/*
 * Generated view binding that assigns ten RegisterActivity view fields from the inflated layout by
 * id, and sets them back to null on unbind.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  protected T target;

  @UiThread
  public RegisterActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the expected class. The string
    // names the field in that error, so a layout mismatch fails at bind time rather than on first
    // use.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_reg_back, "field 'mIvBack'", ImageView.class);
    target.mIvArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_log_arrow1, "field 'mIvArrow1'", ImageView.class);
    target.mIvArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_log_arrow2, "field 'mIvArrow2'", ImageView.class);
    target.mTvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_reg_agreement, "field 'mTvAgreement'", TextView.class);
    target.mCbArg = Utils.findRequiredViewAsType(source, R.id.cb_reg_arg, "field 'mCbArg'", CheckBox.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_reg_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_reg_code, "field 'mEtCode'", EditText.class);
    target.mTvNext = Utils.findRequiredViewAsType(source, R.id.tv_reg_next, "field 'mTvNext'", TextView.class);
    target.mTvLog = Utils.findRequiredViewAsType(source, R.id.tv_reg_log, "field 'mTvLog'", TextView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv_top, "field 'mSv'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mIvArrow1 = null;
    target.mIvArrow2 = null;
    target.mTvAgreement = null;
    target.mCbArg = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvNext = null;
    target.mTvLog = null;
    target.mSv = null;

    // Clearing the target marks the binding as used up, so a later unbind reaches the check above.
    this.target = null;
  }
}
