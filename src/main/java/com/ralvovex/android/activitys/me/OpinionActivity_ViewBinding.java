/*
 * Connects OpinionActivity's feedback input and submit text fields to their layout views by id.
 * unbind sets both fields to null and clears target, so a second call throws.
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

public class OpinionActivity_ViewBinding<T extends OpinionActivity> implements Unbinder {
  protected T target;

  @UiThread
  public OpinionActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with an error that names the field if the id is missing or the view has a different
    // type.
    target.mEtOpinion = Utils.findRequiredViewAsType(source, R.id.et_opinion, "field 'mEtOpinion'", EditText.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mEtOpinion = null;
    target.mTvSubmit = null;

    this.target = null;
  }
}
