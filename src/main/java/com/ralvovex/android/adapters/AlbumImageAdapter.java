/*
 * Shows a grid of image paths and lets the user pick up to imageSize of them by tapping, dimming
 * picked images and switching their check mark. Each tap updates two lists: mSelectedImage decides
 * how rows are drawn, while mLtImages holds the picks in tap order and is handed out by
 * getmLtImages.
 */
package com.ralvovex.android.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.ralvovex.android.R;
import com.ralvovex.android.viewholders.ImageViewHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AlbumImageAdapter extends CommonAdapter<String> {

    private List<String> mSelectedImage = new LinkedList<String>();
    private ArrayList<String> mLtImages;
    private int imageSize;

    public List<String> getmLtImages() {
        return mLtImages;
    }

    public AlbumImageAdapter(Context context, List<String> mDatas, int imageSize, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        this.imageSize = imageSize;
        mLtImages = new ArrayList<>();
    }

    @Override
    public void convert(final ImageViewHolder helper, final String item) {
        // The reused view is reset to placeholder images and no tint first, so a row that last
        // showed a picked image does not keep its old look.
        helper.setImageResource(R.id.id_item_image, R.mipmap.ic_launcher);
        helper.setImageResource(R.id.id_item_select, R.mipmap.picture_unselected);
        helper.setImageByUrl(R.id.id_item_image, item);
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

        mImageView.setColorFilter(null);
        // 设置ImageView的点击事件
        mImageView.setOnClickListener(new View.OnClickListener() {
            // 选择，则将图片变暗，反之则反之
            @Override
            public void onClick(View v) {
                if (mSelectedImage.contains(item)) {
                    mLtImages.remove(item);
                    mSelectedImage.remove(item);
                    mSelect.setImageResource(R.mipmap.picture_unselected);
                    mImageView.setColorFilter(null);
                } else {
                    // The limit is checked against mLtImages: with imageSize 3 and three picks, a
                    // fourth tap does nothing until one is deselected.
                    if (mLtImages.size() < imageSize) {
                        mLtImages.add(item);
                        mSelectedImage.add(item);
                        mSelect.setImageResource(R.mipmap.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));
                    }
                }
            }
        });
        // Restores the dimmed, checked look for an item that was picked before its row scrolled
        // away.
        if (mSelectedImage.contains(item)) {
            mSelect.setImageResource(R.mipmap.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }
}
