/*
 * Binds six form views of a SubmitDataActivity to its fields and clears them on unbind, following
 * the ButterKnife Unbinder contract. Each lookup uses Utils.findRequiredViewAsType, which fails if
 * the view is missing or of another type. The activity's onClick switch depends on tv_sub_loca
 * being the ID bound to mTvLocation here.
 */
package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class SubmitDataActivity_ViewBinding<T extends SubmitDataActivity> implements Unbinder {
  /**
   * Non-null between construction and unbind; null afterwards, which makes a second unbind throw.
   */
  protected T target;

  @UiThread
  public SubmitDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mEtName = Utils.findRequiredViewAsType(source, R.id.et_sub_name, "field 'mEtName'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.et_sub_phone, "field 'mEtPhone'", EditText.class);
    target.mEtShopping = Utils.findRequiredViewAsType(source, R.id.et_sub_shopping, "field 'mEtShopping'", EditText.class);
    target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_sub_loca, "field 'mTvLocation'", TextView.class);
    target.mEtAdd = Utils.findRequiredViewAsType(source, R.id.et_sub_add, "field 'mEtAdd'", EditText.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
  }

  /**
   * Overriding subclasses must call this so these six fields are cleared too.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtName = null;
    target.mEtPhone = null;
    target.mEtShopping = null;
    target.mTvLocation = null;
    target.mEtAdd = null;
    target.mTvButton = null;

    // Cleared after the fields so the guard above catches any repeated call.
    this.target = null;
  }
}
