/*
 * Builds the pages of a guide pager, one per background resource id in the list. Each page is
 * inflated, its image area is scaled to the screen width, and its enter button is shown only on
 * the fourth page; tapping that button sends message 200 to the handler the caller supplied. Pages
 * are removed from the container when the pager destroys them.
 */
package com.ralvovex.android.adapters;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralvovex.android.R;
import com.ralvovex.android.UniaipApplication;

import java.util.List;

public class GuidePageAdapter extends PagerAdapter{
    private Context mContext;

    private List<Integer> mLtImage;

    private Handler mHandler;


    public GuidePageAdapter(Context context, Handler handler, List<Integer> mImage){
        mContext = context;
        mLtImage = mImage;
        mHandler = handler;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return  mLtImage ==null ? 0 : mLtImage.size() ;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View layout = LayoutInflater.from(mContext).inflate(R.layout.item_guide_page, container, false);
        RelativeLayout mImageView = (RelativeLayout) layout.findViewById(R.id.iv_guide_img);
        TextView mTvEntered = (TextView) layout.findViewById(R.id.tv_guide_entered);
        // Only positions 0 to 3 are handled; any later page keeps the visibility set in the
        // layout.
        switch (position){
            case 0:
                mTvEntered.setVisibility(View.GONE);
                break;
            case 1:
                mTvEntered.setVisibility(View.GONE);
                break;
            case 2:
                mTvEntered.setVisibility(View.GONE);
                break;
            case 3:
                mTvEntered.setVisibility(View.VISIBLE);
                break;
        }
        // A size of 0 in UNSPECIFIED mode measures the view at its natural size.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mImageView.measure(widthMeasureSpec,heightMeasureSpec);
        ViewGroup.LayoutParams mPar = mImageView.getLayoutParams();
        // Both sides are scaled by screen width over natural width, which keeps the aspect ratio:
        // a 360 by 640 view on a 1080-wide screen gives 3.0 and becomes 1080 by 1920.
        double proportion = (double) UniaipApplication.mManager.getDefaultDisplay().getWidth()/mImageView.getMeasuredWidth();
        mPar.width = (int)(mImageView.getMeasuredWidth() * proportion);
        mPar.height = (int)(mImageView.getMeasuredHeight() * proportion);
        mImageView.setLayoutParams(mPar);

        mTvEntered.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHandler.sendEmptyMessage(200);
            }
        });
        mImageView.setBackgroundResource(mLtImage.get(position));
        // Index 0 puts the page first among the container's children; the pager tells pages apart
        // through isViewFromObject, not by child order.
        container.addView(layout, 0);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
