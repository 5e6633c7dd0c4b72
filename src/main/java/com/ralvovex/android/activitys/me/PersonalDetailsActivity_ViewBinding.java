/*
 * Binds every view of the personal details screen into fields of a PersonalDetailsActivity, and
 * clears those fields again on unbind. The constructor looks each ID up in the given source view,
 * so it must run after the layout holding these IDs has been inflated. Each lookup is required:
 * ButterKnife's Utils.findRequiredViewAsType throws if an ID is absent or its view is of another
 * class, so a layout change that drops or retypes one of these views fails here. unbind works once
 * per binding.
 */
package com.ralvovex.android.activitys.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralvovex.android.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter lets the same binding fill a subclass of the activity, since only the
 * inherited fields are touched.
 */
public class PersonalDetailsActivity_ViewBinding<T extends PersonalDetailsActivity> implements Unbinder {
    /**
     * Holds the activity until unbind; null afterwards is the marker the unbind check relies on.
     */
    protected T target;

    @UiThread
    public PersonalDetailsActivity_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted text names the field in ButterKnife's error message when the lookup fails, so
        // it should match the field being set.
        target.mLayHead = Utils.findRequiredViewAsType(source, R.id.lay_deta_head, "field 'mLayHead'", LinearLayout.class);
        target.mLayNickname = Utils.findRequiredViewAsType(source, R.id.lay_det_nickname, "field 'mLayNickname'", LinearLayout.class);
        target.mLayName = Utils.findRequiredViewAsType(source, R.id.lay_det_name, "field 'mLayName'", LinearLayout.class);
        target.mLayPhone = Utils.findRequiredViewAsType(source, R.id.lay_det_phone, "field 'mLayPhone'", LinearLayout.class);
        target.mLayID = Utils.findRequiredViewAsType(source, R.id.lay_det_id, "field 'mLayID'", LinearLayout.class);
        target.mLayBankCard = Utils.findRequiredViewAsType(source, R.id.lay_det_bank_card, "field 'mLayBankCard'", LinearLayout.class);
        target.mLayMailbox = Utils.findRequiredViewAsType(source, R.id.lay_det_mailbox, "field 'mLayMailbox'", LinearLayout.class);
        target.mLayGrade = Utils.findRequiredViewAsType(source, R.id.lay_det_grade, "field 'mLayGrade'", LinearLayout.class);
        target.mLayAutograph = Utils.findRequiredViewAsType(source, R.id.lay_det_autograph, "field 'mLayAutograph'", LinearLayout.class);
        target.mLayDate = Utils.findRequiredViewAsType(source, R.id.lay_det_date, "field 'mLayDate'", LinearLayout.class);

        // The head image is looked up as a CircleImageView, so the view under iv_det_head must be
        // that class or a subclass.
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_det_head, "field 'mIvHead'", CircleImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_det_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_det_name, "field 'mTvName'", TextView.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_det_phone, "field 'mTvPhone'", TextView.class);
        target.mTvId = Utils.findRequiredViewAsType(source, R.id.tv_det_id, "field 'mTvId'", TextView.class);
        target.mTvCard = Utils.findRequiredViewAsType(source, R.id.tv_det_bank_card, "field 'mTvCard'", TextView.class);
        target.mTvMailbox = Utils.findRequiredViewAsType(source, R.id.tv_det_mailbox, "field 'mTvMailbox'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.tv_det_address, "field 'mTvAddress'", TextView.class);
        target.mIvLevel = Utils.findRequiredViewAsType(source, R.id.iv_det_level, "field 'mIvLevel'", ImageView.class);
        target.mTvAutograph = Utils.findRequiredViewAsType(source, R.id.tv_det_autograph, "field 'mTvAutograph'", TextView.class);
        target.mTvTime = Utils.findRequiredViewAsType(source, R.id.tv_det_time, "field 'mTvTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local so the null check and the clearing below work on one
        // reference.
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Setting each view field to null drops the activity's references to the old view tree, so
        // those views are not kept alive by this screen after it is torn down.
        target.mLayHead = null;
        target.mLayNickname = null;
        target.mLayName = null;
        target.mLayPhone = null;
        target.mLayID = null;
        target.mLayBankCard = null;
        target.mLayMailbox = null;
        target.mLayGrade = null;
        target.mLayAutograph = null;
        target.mLayDate = null;

        target.mIvHead = null;
        target.mTvNickname = null;
        target.mTvName = null;
        target.mTvPhone = null;
        target.mTvId = null;
        target.mTvCard = null;
        target.mTvMailbox = null;
        target.mTvAddress = null;
        target.mIvLevel = null;
        target.mTvAutograph = null;
        target.mTvTime = null;

        // Cleared last, so a second unbind call fails at the check above instead of clearing
        // fields twice.
        this.target = null;
    }
}
