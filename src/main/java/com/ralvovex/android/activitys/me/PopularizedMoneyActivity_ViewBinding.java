/*
 * Fills the seven view fields of PopularizedMoneyActivity from a source view, and clears them on
 * unbind. Each lookup is required, so a missing ID or a view of another class fails at
 * construction instead of leaving a null field. unbind works once per binding.
 */
package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

public class PopularizedMoneyActivity_ViewBinding<T extends PopularizedMoneyActivity> implements Unbinder {
    /**
     * Kept until unbind; its null value is what marks the bindings as cleared.
     */
    protected T target;

    @UiThread
    public PopularizedMoneyActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The IDs and classes here must match the @BindView annotations on the activity's fields.
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_title_right, "field 'mIvRight'", ImageView.class);
        target.mLayPrompt = Utils.findRequiredViewAsType(source, R.id.lay_prompt, "field 'mLayPrompt'", LinearLayout.class);
        target.mTvPopMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_option1, "field 'mTvPopMoney'", TextView.class);
        target.mTvSerMoney = Utils.findRequiredViewAsType(source, R.id.tv_user_option2, "field 'mTvSerMoney'", TextView.class);
        target.mVp = Utils.findRequiredViewAsType(source, R.id.vp_users, "field 'mVp'", ViewPager.class);
        target.mTvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_oth_total, "field 'mTvTotalMoney'", TextView.class);
        target.mRlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'mRlView'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here because target was cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mIvRight = null;
        target.mLayPrompt = null;
        target.mTvPopMoney = null;
        target.mTvSerMoney = null;
        target.mVp = null;
        target.mTvTotalMoney = null;
        target.mRlView = null;

        // Cleared after the fields so the check above catches any later call.
        this.target = null;
    }
}
