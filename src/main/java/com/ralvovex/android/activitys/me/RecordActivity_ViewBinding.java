/*
 * Binds fourteen views of a RecordActivity to its fields by resource ID and clears them again when
 * unbound, following the ButterKnife Unbinder contract. The constructor looks up each view under
 * source with Utils.findRequiredViewAsType, which fails if a view is missing or has another type
 * and names the field in its message. unbind nulls every field and then the held target, so the
 * activity no longer keeps references to its views.
 */
package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;
import com.ralvovex.android.views.ContentStatusView;
import com.obnolia.pagerv.refresh.PageSwipeRefreshLayout;
import com.obnolia.pagerv.rv.PageRecyclerView;

public class RecordActivity_ViewBinding<T extends RecordActivity> implements Unbinder {
  /**
   * Holds the activity until unbind; it becomes null afterwards, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Assigns straight into the target's fields, so those fields cannot be private; lookups are made
   * only under source.
   */
  @UiThread
  public RecordActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvRight'", ImageView.class);
    target.mLayPrompt = Utils.findRequiredViewAsType(source, R.id.lay_prompt, "field 'mLayPrompt'", LinearLayout.class);
    target.mPsrl = Utils.findRequiredViewAsType(source, R.id.psrl_down, "field 'mPsrl'", PageSwipeRefreshLayout.class);
    target.mRv = Utils.findRequiredViewAsType(source, R.id.prv_list, "field 'mRv'", PageRecyclerView.class);
    target.mCsv = Utils.findRequiredViewAsType(source, R.id.csv_bottom, "field 'mCsv'", ContentStatusView.class);
    target.mLayTop1 = Utils.findRequiredViewAsType(source, R.id.lay_record_top1, "field 'mLayTop1'", LinearLayout.class);
    target.mLayTop2 = Utils.findRequiredViewAsType(source, R.id.lay_record_top2, "field 'mLayTop2'", LinearLayout.class);
    target.mTvBottom = Utils.findRequiredViewAsType(source, R.id.tv_view_button, "field 'mTvBottom'", TextView.class);
    target.mTvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_show_surplus, "field 'mTvSurplus'", TextView.class);
    target.mLayBottom = Utils.findRequiredViewAsType(source, R.id.lay_button, "field 'mLayBottom'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_rec_total, "field 'mTvTotal'", TextView.class);
    target.mTvWitTotal = Utils.findRequiredViewAsType(source, R.id.tv_rec_wit, "field 'mTvWitTotal'", TextView.class);
    target.mRlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'mRlView'", RelativeLayout.class);
  }

  /**
   * Subclasses overriding unbind must call this so these fields are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Copying to a local first lets the check and the clearing below work on one reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIvRight = null;
    target.mLayPrompt = null;
    target.mPsrl = null;
    target.mRv = null;
    target.mCsv = null;
    target.mLayTop1 = null;
    target.mLayTop2 = null;
    target.mTvBottom = null;
    target.mTvSurplus = null;
    target.mLayBottom = null;
    target.mTvTitle = null;
    target.mTvTotal = null;
    target.mTvWitTotal = null;
    target.mRlView = null;

    // Cleared last, so the check above throws on any later call.
    this.target = null;
  }
}
