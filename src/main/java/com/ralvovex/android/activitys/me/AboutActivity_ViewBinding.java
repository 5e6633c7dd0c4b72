/*
 * Connects AboutActivity's annotated view fields to their layout views and releases them. The
 * constructor looks up each of the seven ids in the source view and casts it to the field's type.
 * unbind sets every field to null and then clears target, so any later call to unbind fails.
 */
package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AboutActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the
    // quoted field name is used in that error.
    target.mLayAbout = Utils.findRequiredViewAsType(source, R.id.lay_abo_about, "field 'mLayAbout'", LinearLayout.class);
    target.mLayCooperation = Utils.findRequiredViewAsType(source, R.id.lay_abo_cooperation, "field 'mLayCooperation'", LinearLayout.class);
    target.appInfo = Utils.findRequiredViewAsType(source, R.id.rlay_title, "field 'appInfo'", RelativeLayout.class);
    target.mLayService = Utils.findRequiredViewAsType(source, R.id.lay_abo_service, "field 'mLayService'", LinearLayout.class);
    target.mLayFeedback = Utils.findRequiredViewAsType(source, R.id.lay_abo_feedback, "field 'mLayFeedback'", LinearLayout.class);
    target.mLayEdition = Utils.findRequiredViewAsType(source, R.id.lay_abo_edition, "field 'mLayEdition'", LinearLayout.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call to unbind reaches this check and throws, because the first call cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayAbout = null;
    target.mLayCooperation = null;
    target.appInfo = null;
    target.mLayService = null;
    target.mLayFeedback = null;
    target.mLayEdition = null;
    target.mTvBack = null;

    // Clearing target releases the activity reference and arms the guard above.
    this.target = null;
  }
}
