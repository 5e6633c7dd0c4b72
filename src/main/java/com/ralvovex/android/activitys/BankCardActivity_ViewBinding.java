/*
 * Butter Knife binding for BankCardActivity: the constructor looks up the nine views by id in
 * source and stores them in the activity's fields. unbind sets those fields to null and clears
 * target, so a second unbind call throws.
 */
package com.ralvovex.android.activitys;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class BankCardActivity_ViewBinding<T extends BankCardActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
    // another type, so the layout must contain all nine views.
    target.mLlCredit = Utils.findRequiredViewAsType(source, R.id.lay_car_credit, "field 'mLlCredit'", LinearLayout.class);
    target.mEtCredit = Utils.findRequiredViewAsType(source, R.id.et_car_credit, "field 'mEtCredit'", EditText.class);
    target.mLlCard = Utils.findRequiredViewAsType(source, R.id.lay_car_card, "field 'mLlCard'", LinearLayout.class);
    target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_car_card, "field 'mEtCard'", EditText.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.tv_car_bank, "field 'mTvBank'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_car_city, "field 'mTvCity'", TextView.class);
    target.mEtBranch = Utils.findRequiredViewAsType(source, R.id.et_car_branch, "field 'mEtBranch'", EditText.class);
    target.mTvNotes = Utils.findRequiredViewAsType(source, R.id.tv_car_notes, "field 'mTvNotes'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvRight'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlCredit = null;
    target.mEtCredit = null;
    target.mLlCard = null;
    target.mEtCard = null;
    target.mTvBank = null;
    target.mTvCity = null;
    target.mEtBranch = null;
    target.mTvNotes = null;
    target.mTvRight = null;

    // Clearing target is what makes the null check above reject a repeat call.
    this.target = null;
  }
}
