/*
 * Butter Knife view binder for AddPayInfoActivity. The constructor assigns each of the seven
 * annotated fields from the inflated view, and unbind() nulls them all. findRequiredViewAsType
 * throws if an id is absent or the view has the wrong class, so layout and field types must agree.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class AddPayInfoActivity_ViewBinding<T extends AddPayInfoActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AddPayInfoActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_pay_name, "field 'mTvName'", TextView.class);
    target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_pay_phone, "field 'mTvPhone'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_pay_account, "field 'mEtAccount'", EditText.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
    target.mTvPrompt1 = Utils.findRequiredViewAsType(source, R.id.tv_pay_prompt1, "field 'mTvPrompt1'", TextView.class);
    target.mTvPrompt2 = Utils.findRequiredViewAsType(source, R.id.tv_pay_prompt2, "field 'mTvPrompt2'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'mTvType'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvName = null;
    target.mTvPhone = null;
    target.mEtAccount = null;
    target.mTvButton = null;
    target.mTvPrompt1 = null;
    target.mTvPrompt2 = null;
    target.mTvType = null;

    // Clearing the reference is what makes any later unbind() call throw.
    this.target = null;
  }
}
