/*
 * Connects AddBankCardActivity's seven @BindView fields to their views and releases them again.
 * The constructor finds each view by the same resource id that the activity's annotation names and
 * casts it to TextView or EditText; et_card_type is bound as a TextView into mTvBank. unbind()
 * nulls all seven fields and then the target.
 */
package com.ralvovex.android.activitys.withdrawals;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class AddBankCardActivity_ViewBinding<T extends AddBankCardActivity> implements Unbinder {
  /**
   * The bound activity. It is null after unbind(), so a second unbind() throws
   * IllegalStateException.
   */
  protected T target;

  @UiThread
  public AddBankCardActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'mTvName'", TextView.class);
    target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_card_id, "field 'mTvId'", TextView.class);
    target.mEtCard = Utils.findRequiredViewAsType(source, R.id.et_card_card, "field 'mEtCard'", EditText.class);
    target.mTvBank = Utils.findRequiredViewAsType(source, R.id.et_card_type, "field 'mTvBank'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_car_city, "field 'mTvCity'", TextView.class);
    target.mEtBranch = Utils.findRequiredViewAsType(source, R.id.rt_card_branch, "field 'mEtBranch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target.mTvButton = null;
    target.mTvName = null;
    target.mTvId = null;
    target.mEtCard = null;
    target.mTvBank = null;
    target.mTvCity = null;
    target.mEtBranch = null;

    // This is cleared after the fields, so the null check above rejects any repeated call.
    this.target = null;
  }
}
