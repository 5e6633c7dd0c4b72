/*
 * Full-screen image viewer: it takes a list of image paths and a start index from the launching
 * Intent, shows them in a pager and keeps a "current/total" page label in step with the selected
 * page. Listeners are registered before the data is loaded; a missing or empty list closes the
 * screen at once.
 */
package com.ralvovex.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ralvovex.android.R;
import com.ralvovex.android.adapters.ImagePagerAdapter;
import com.ralvovex.android.views.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

public class ShowImageActivity extends BaseActivity {
    @BindView(R.id.txt_page)
    TextView txtPage;
    @BindView(R.id.vp_show_img)
    ViewPagerFixed vpImage;
    @BindView(R.id.iv_img_back)
    ImageView mIvBack;
    private ImagePagerAdapter imagePagerAdapter;

    private int position;
    /**
     * Replaced by the Intent's "images" extra in initData; onPageSelected uses its size as the
     * total.
     */
    private List<String> tmpImgpaths;

    @Override
    protected int getLayoutID() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        getListener();
        initData();
    }

    private void getListener() {
        vpImage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int arg0) {
                // Pages are zero-based, so the label adds one: selecting index 2 of 5 images shows
                // "3/5".
                txtPage.setText((arg0 + 1) + "/" + tmpImgpaths.size());
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        tmpImgpaths = new ArrayList<String>();
        tmpImgpaths = intent.getStringArrayListExtra("images");
        // The start page defaults to 0 when no "num" extra is given.
        position = intent.getIntExtra("num", 0);
        if (tmpImgpaths == null || tmpImgpaths.size() < 1) {//如果图片数组不存在则返回
            finish();
            return;
        }
        if (tmpImgpaths.size() <= 1) {//如果只有一张图片则隐藏指示视图
            txtPage.setVisibility(View.INVISIBLE);
        } else {
            // For example, num 0 with 4 images shows "1/4" before any page change.
            txtPage.setText((position + 1) + "/" + tmpImgpaths.size());
        }
        imagePagerAdapter = new ImagePagerAdapter(ShowImageActivity.this, tmpImgpaths);
        vpImage.setAdapter(imagePagerAdapter);
        // Jumps to the start page only after the adapter is set, because the pager has no pages
        // before that.
        vpImage.setCurrentItem(position);
    }
}
