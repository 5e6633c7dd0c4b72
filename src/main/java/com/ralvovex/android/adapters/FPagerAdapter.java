/*
 * Serves the pages of a view pager from the caller's fragment list, holding that same list object,
 * so the page count and each page follow its current contents.
 */
package com.ralvovex.android.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class FPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> mLtFragment;

    public FPagerAdapter(FragmentManager fm, ArrayList<Fragment> ltFragment) {
        super(fm);
        mLtFragment = ltFragment;
    }


    @Override
    public Fragment getItem(int position) {
        return mLtFragment.get(position);
    }

    @Override
    public int getCount() {
        return mLtFragment.size();
    }

}
