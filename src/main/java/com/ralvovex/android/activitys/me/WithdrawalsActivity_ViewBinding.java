/*
 * Binds the withdrawal screen's views into WithdrawalsActivity's fields and clears them again. The
 * constructor finds twelve views by resource id under the given source view and casts each one to
 * its widget type. The lookup is the required kind, so a missing view makes it fail, and the
 * message names the field. unbind() nulls the same twelve fields and then drops the target, so it
 * works once per binding.
 */
package com.ralvovex.android.activitys.me;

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

public class WithdrawalsActivity_ViewBinding<T extends WithdrawalsActivity> implements Unbinder {
  /**
   * The bound activity. It becomes null after unbind(), and that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public WithdrawalsActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each string is used only in the failure message when the id is not found or the view has the
    // wrong type.
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvRight'", ImageView.class);
    target.mLay = Utils.findRequiredViewAsType(source, R.id.lay_wit_pay, "field 'mLay'", LinearLayout.class);
    target.mTvUpd = Utils.findRequiredViewAsType(source, R.id.tv_wit_update, "field 'mTvUpd'", TextView.class);
    target.mTvPrompt = Utils.findRequiredViewAsType(source, R.id.tv_wit_prompt, "field 'mTvPrompt'", TextView.class);
    target.mTvIntegral = Utils.findRequiredViewAsType(source, R.id.tv_wit_integral, "field 'mTvIntegral'", TextView.class);
    target.mTvWhole = Utils.findRequiredViewAsType(source, R.id.tv_wit_whole, "field 'mTvWhole'", TextView.class);
    target.mTvPayInfo = Utils.findRequiredViewAsType(source, R.id.tv_pay_info, "field 'mTvPayInfo'", TextView.class);
    target.mTvBalance = Utils.findRequiredViewAsType(source, R.id.tv_wit_balance, "field 'mTvBalance'", TextView.class);
    target.mTvRecord = Utils.findRequiredViewAsType(source, R.id.tv_wit_record, "field 'mTvRecord'", TextView.class);
    // mEtMoney is the only EditText bound here; the rest are TextView, ImageView or LinearLayout
    // fields.
    target.mEtMoney = Utils.findRequiredViewAsType(source, R.id.et_wit_money, "field 'mEtMoney'", EditText.class);
    target.mIvAccount = Utils.findRequiredViewAsType(source, R.id.iv_wit_account, "field 'mIvAccount'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind() call lands here because target was cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvButton = null;
    target.mIvRight = null;
    target.mLay = null;
    target.mTvUpd = null;
    target.mTvPrompt = null;
    target.mTvIntegral = null;
    target.mTvWhole = null;
    target.mTvPayInfo = null;
    target.mTvBalance = null;
    target.mTvRecord = null;
    target.mEtMoney = null;
    target.mIvAccount = null;

    // This is cleared last, so the null check above rejects any later call.
    this.target = null;
  }
}
