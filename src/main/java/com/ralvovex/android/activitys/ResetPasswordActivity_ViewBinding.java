/*
 * Fills the ten @BindView fields of ResetPasswordActivity from a root view and clears them again.
 * The constructor looks up each id in source and casts the view to the field's type; unbind nulls
 * every field and then drops the target reference, so a second unbind call fails.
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

public class ResetPasswordActivity_ViewBinding<T extends ResetPasswordActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is missing from source or the view has another type; the quoted
   * field name is used in that error message.
   */
  @UiThread
  public ResetPasswordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvArrow1 = Utils.findRequiredViewAsType(source, R.id.iv_pas_arrow1, "field 'mIvArrow1'", ImageView.class);
    target.mIvArrow2 = Utils.findRequiredViewAsType(source, R.id.iv_pas_arrow2, "field 'mIvArrow2'", ImageView.class);
    target.mIvArrow3 = Utils.findRequiredViewAsType(source, R.id.iv_pas_arrow3, "field 'mIvArrow3'", ImageView.class);
    target.mTvGetCode = Utils.findRequiredViewAsType(source, R.id.tv_pass_get_code, "field 'mTvGetCode'", TextView.class);
    target.mTvLogin = Utils.findRequiredViewAsType(source, R.id.tv_pass_login, "field 'mTvLogin'", TextView.class);
    target.mCbShow = Utils.findRequiredViewAsType(source, R.id.cb_pass_show, "field 'mCbShow'", CheckBox.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_reset_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.rv_res_code, "field 'mEtCode'", EditText.class);
    target.mEtPass = Utils.findRequiredViewAsType(source, R.id.et_res_pass, "field 'mEtPass'", EditText.class);
  }

  /**
   * Subclasses that override this must call super; target is nulled last, so a repeated call fails
   * at the null check at the start of this method.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvBack = null;
    target.mIvArrow1 = null;
    target.mIvArrow2 = null;
    target.mIvArrow3 = null;
    target.mTvGetCode = null;
    target.mTvLogin = null;
    target.mCbShow = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mEtPass = null;

    this.target = null;
  }
}
