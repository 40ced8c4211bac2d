/*
 * Binds a grid of image strings in which tapping an image toggles it in a selection of at most
 * nine, with a toast when the limit blocks a new pick. Two static lists are shared by all
 * instances: mSelectedImage holds the current picks, and nSelectedImage records items that were
 * deselected after being picked. Each bind shows a placeholder, loads the item through
 * setImageByUrl, resets the marker, and then restores the selected look for items in
 * mSelectedImage.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class BlessImageAdapter extends CommonAdapter<String> {

    public static ArrayList<String> mSelectedImage = new ArrayList<String>();
    /**
     * Clicks never leave an item in both lists, because picking removes it from here and unpicking
     * adds it here, at most once.
     */
    public static ArrayList<String> nSelectedImage = new ArrayList<String>();

    public BlessImageAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convert(final com.bellalor.jiatingfubao.common.util.ViewHolder helper, final String item) {

        helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
        helper.setImageByUrl(R.id.id_item_image, item);
        helper.setImageResource(R.id.id_item_select, R.drawable.picture_unselected);
        final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
        final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);

        mImageView.setColorFilter(null);
        mImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // At nine selected a click on an image that is not yet selected only shows the
                // toast.
                if (mSelectedImage.size() < 9 || mSelectedImage.contains(item)) {
                    if (mSelectedImage.contains(item)) {
                        // An item removed from the picks moves into nSelectedImage, so callers can
                        // tell which earlier picks were undone.
                        mSelectedImage.remove(item);
                        if (!nSelectedImage.contains(item)) {
                            nSelectedImage.add(item);
                        }

                        mSelect.setImageResource(R.drawable.picture_unselected);
                        mImageView.setColorFilter(null);

                    } else {
                        mSelectedImage.add(item);
                        if (nSelectedImage.contains(item)) {
                            nSelectedImage.remove(item);
                        }
                        mSelect.setImageResource(R.drawable.pictures_selected);
                        mImageView.setColorFilter(Color.parseColor("#77000000"));

                    }
                } else {
                    Toast.makeText(mContext, "最多上传9张图片", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Overrides the reset above for picked items, e.g. with A and B picked, a reused cell
        // bound to B shows the selected marker and the tint.
        if (mSelectedImage.contains(item)) {
            mSelect.setImageResource(R.drawable.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

}
