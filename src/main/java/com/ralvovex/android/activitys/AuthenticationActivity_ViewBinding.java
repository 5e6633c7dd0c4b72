/*
 * Links AuthenticationActivity's eleven view fields to their layout views: the constructor looks
 * each one up by id in the source view and assigns it to the target, and unbind later nulls the
 * same fields and drops the target. The constructor must run on the UI thread before the activity
 * reads any field, and unbind may run only once.
 */
package com.ralvovex.android.activitys;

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

public class AuthenticationActivity_ViewBinding<T extends AuthenticationActivity> implements Unbinder {
  protected T target;

  @UiThread
  public AuthenticationActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an error containing the quoted field description if the id is missing or
    // the view has another type.
    target.mLlCredit = Utils.findRequiredViewAsType(source, R.id.lay_aut_credit, "field 'mLlCredit'", LinearLayout.class);
    target.mLlCard = Utils.findRequiredViewAsType(source, R.id.lay_aut_card, "field 'mLlCard'", LinearLayout.class);
    target.mIvC1 = Utils.findRequiredViewAsType(source, R.id.iv_aut_c1, "field 'mIvC1'", ImageView.class);
    target.mIvC2 = Utils.findRequiredViewAsType(source, R.id.iv_aut_c2, "field 'mIvC2'", ImageView.class);
    target.mEtName = Utils.findRequiredViewAsType(source, R.id.ev_aut_name, "field 'mEtName'", EditText.class);
    target.mEtID = Utils.findRequiredViewAsType(source, R.id.ev_aut_id, "field 'mEtID'", EditText.class);
    target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.ev_aut_phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(source, R.id.ev_aut_code, "field 'mEtCode'", EditText.class);
    target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_aut_code, "field 'mTvCode'", TextView.class);
    target.mTvCity = Utils.findRequiredViewAsType(source, R.id.tv_aut_city, "field 'mTvCity'", TextView.class);
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvButton'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLlCredit = null;
    target.mLlCard = null;
    target.mIvC1 = null;
    target.mIvC2 = null;
    target.mEtName = null;
    target.mEtID = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mTvCode = null;
    target.mTvCity = null;
    target.mTvButton = null;

    // Releasing the activity reference lets it be collected and turns any later unbind into the
    // error above.
    this.target = null;
  }
}
