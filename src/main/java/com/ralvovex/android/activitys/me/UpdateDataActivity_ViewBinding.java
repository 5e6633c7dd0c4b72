package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

/**
 * Looks up the title, the save button and the input field of UpdateDataActivity, then clears them on unbind.
 */
public class UpdateDataActivity_ViewBinding<T extends UpdateDataActivity> implements Unbinder {
  protected T target;

  @UiThread
  public UpdateDataActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvRight'", TextView.class);
    target.mEtData = Utils.findRequiredViewAsType(source, R.id.et_input_data, "field 'mEtData'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTvTitle = null;
    target.mTvRight = null;
    target.mEtData = null;

    this.target = null;
  }
}
