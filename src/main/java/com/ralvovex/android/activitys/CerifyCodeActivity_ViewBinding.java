/*
 * Binds the seven annotated views of CerifyCodeActivity: the constructor looks each id up in the
 * source view and assigns it, cast to its declared type, to the matching field. unbind nulls those
 * fields and drops the target, so a second unbind call throws instead of running again.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class CerifyCodeActivity_ViewBinding<T extends CerifyCodeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CerifyCodeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A view that is missing or of the wrong type makes this lookup throw, naming the field in the
    // message.
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_cer_phone, "field 'mTvPhone'", TextView.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_cer_code, "field 'mEtCode'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_cer_pass, "field 'mEtPass'", EditText.class);
    target.mTvReg = Utils.findRequiredViewAsType(source, R.id.tv_cer_reg, "field 'mTvReg'", TextView.class);
    target.mCbShow = Utils.findRequiredViewAsType(source, R.id.cb_code_show, "field 'mCbShow'", CheckBox.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_cer_back, "field 'mIvBack'", ImageView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_code_get, "field 'mTvGetCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind, which makes a repeated call fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvPhone = null;
    target.mEtCode = null;
    target.mEtPass = null;
    target.mTvReg = null;
    target.mCbShow = null;
    target.mIvBack = null;
    target.mTvGetCode = null;

    this.target = null;
  }
}
