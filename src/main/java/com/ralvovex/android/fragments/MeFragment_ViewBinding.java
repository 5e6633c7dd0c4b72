/*
 * Looks up each view field of MeFragment by id in the inflated view and casts it to the field's
 * type, then clears the fields again on unbind. The constructor fills all 21 fields and unbind
 * nulls the same 21 before dropping the target. A second unbind therefore throws instead of
 * silently doing nothing. Lookups are independent of each other, so their order carries no
 * meaning.
 */
package com.ralvovex.android.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gelitenight.waveview.library.WaveView;
import com.ralvovex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Bind.
 */
public class MeFragment_ViewBinding<T extends MeFragment> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; null marks the bindings as already
   * released.
   */
  protected T target;

  @UiThread
  public MeFragment_ViewBinding(T target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type fails here with an error that includes the quoted
    // field description.
    target.mLayTop = Utils.findRequiredViewAsType(source, R.id.lay_me_top, "field 'mLayTop'", RelativeLayout.class);
    target.mLayService = Utils.findRequiredViewAsType(source, R.id.lay_me_service, "field 'mLayService'", LinearLayout.class);
    target.mLayPopularized = Utils.findRequiredViewAsType(source, R.id.lay_me_popularized, "field 'mLayPopularized'", LinearLayout.class);
    target.mLaySubsidy = Utils.findRequiredViewAsType(source, R.id.lay_me_subsidy, "field 'mLaySubsidy'", LinearLayout.class);
    target.mLayWitRecord = Utils.findRequiredViewAsType(source, R.id.lay_me_wit_record, "field 'mLayWitRecord'", LinearLayout.class);
    target.mRlRenew = Utils.findRequiredViewAsType(source, R.id.rl_me_renew, "field 'mRlRenew'", RelativeLayout.class);
    target.mLayUserData = Utils.findRequiredViewAsType(source, R.id.lay_me_user_data, "field 'mLayUserData'", LinearLayout.class);
    target.mLayOpen = Utils.findRequiredViewAsType(source, R.id.lay_me_open, "field 'mLayOpen'", LinearLayout.class);
    target.mLayAbout = Utils.findRequiredViewAsType(source, R.id.lay_me_about, "field 'mLayAbout'", LinearLayout.class);
    target.mRlGeren = Utils.findRequiredViewAsType(source, R.id.rl_me_geren, "field 'mRlGeren'", RelativeLayout.class);
    // Uses the untyped lookup because mViewSpot is declared as a plain View, so no cast is needed.
    target.mViewSpot = Utils.findRequiredView(source, R.id.v_me_spot, "field 'mViewSpot'");
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_me_head, "field 'mIvHead'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'mTvName'", TextView.class);
    target.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_me_autograph, "field 'mTvAutograph'", TextView.class);
    target.mTvTodayMoney = Utils.findRequiredViewAsType(source, R.id.tv_me_today_money, "field 'mTvTodayMoney'", TextView.class);
    target.mTvYesterdayMoney = Utils.findRequiredViewAsType(source, R.id.tv_me_yesterday_money, "field 'mTvYesterdayMoney'", TextView.class);
    target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_me_total_money, "field 'mTvTotalMoney'", TextView.class);
    target.mTvUserNum = Utils.findRequiredViewAsType(source, R.id.tv_me_num, "field 'mTvUserNum'", TextView.class);
    target.mWv = Utils.findRequiredViewAsType(source, R.id.wv_me, "field 'mWv'", WaveView.class);
    target.mSv = Utils.findRequiredViewAsType(source, R.id.sv_top, "field 'mSv'", ScrollView.class);
    target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_me_level, "field 'mIvLevel'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice, since target is nulled at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLayTop = null;
    target.mLayService = null;
    target.mLayPopularized = null;
    target.mLaySubsidy = null;
    target.mLayWitRecord = null;
    target.mRlRenew = null;
    target.mLayUserData = null;
    target.mLayOpen = null;
    target.mLayAbout = null;
    target.mRlGeren = null;
    target.mViewSpot = null;
    target.mIvHead = null;
    target.mTvName = null;
    target.mTvAutograph = null;
    // After this, MeFragment.showData sees a null mTvTodayMoney and skips drawing entirely.
    target.mTvTodayMoney = null;
    target.mTvYesterdayMoney = null;
    target.mTvTotalMoney = null;
    target.mTvUserNum = null;
    target.mWv = null;
    target.mSv = null;
    target.mIvLevel = null;

    // Dropping the reference lets the fragment be collected and arms the double-unbind check
    // above.
    this.target = null;
  }
}
