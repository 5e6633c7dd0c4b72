/*
 * Connects the withdrawals fragment's view fields to views in an inflated layout, then later
 * detaches them. The constructor finds each view by resource id under the given root and stores it
 * in the matching field of the target. unbind sets those same fields back to null and drops the
 * target, so each binding can be unbound only once.
 */
package com.ralvovex.android.fragments.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/**
 * The type parameter lets a binding for a subclass of the fragment reuse this class, since each
 * field is reached through T.
 */
public class WithdrawalsFragment_ViewBinding<T extends WithdrawalsFragment> implements Unbinder {
  protected T target;

  @UiThread
  public WithdrawalsFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id, or if the view is not of
    // the given class. The quoted field text is used in that error message.
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvRight'", ImageView.class);
    target.mLay = Utils.findRequiredViewAsType(source, R.id.lay_wit_pay, "field 'mLay'", LinearLayout.class);
    target.mTvUpd = Utils.findRequiredViewAsType(source, R.id.tv_wit_update, "field 'mTvUpd'", TextView.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_wit_prompt, "field 'mTvPrompt'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_wit_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvWhole = Utils.findRequiredViewAsType(source, R.id.tv_wit_whole, "field 'mTvWhole'", TextView.class);
    target.mTvPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'mTvPayInfo'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_wit_balance, "field 'mTvBalance'", TextView.class);
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_wit_money, "field 'mEtMoney'", EditText.class);
    target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_wit_account, "field 'mIvAccount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call fails here because the first call cleared the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is nulled here, so a field added there needs a
    // matching line here.
    target.mTvButton = null;
    target.mIvRight = null;
    target.mLay = null;
    target.mTvUpd = null;
    target.mTvPrompt = null;
    target.mTvIntegral = null;
    target.mTvWhole = null;
    target.mTvPayInfo = null;
    target.mTvBalance = null;
    target.mEtMoney = null;
    target.mIvAccount = null;

    this.target = null;
  }
}
