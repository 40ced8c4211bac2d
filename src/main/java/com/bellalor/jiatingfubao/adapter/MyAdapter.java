package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.common.util.CommonAdapter;
import com.bellalor.jiatingfubao.common.util.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Picture picker grid (ids id_item_image and id_item_select, e.g. grid_item). Items are file
 * names inside dirPath, or full paths when dirPath is null. The picked full paths gather in the
 * static mSelectedImage, at most nine, where the sending screens read them.
 */
public class MyAdapter extends CommonAdapter<String> {

	private static final int MAX_SELECTED = 9;

	public static ArrayList<String> mSelectedImage = new ArrayList<String>();

	private final String mDirPath;

	public MyAdapter(Context context, List<String> mDatas, int itemLayoutId, String dirPath) {
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
	}

	@Override
	public void convert(ViewHolder helper, String item) {
		final String path = mDirPath == null ? item : mDirPath + "/" + item;
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageByUrl(R.id.id_item_image, path);
		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		showSelected(mImageView, mSelect, mSelectedImage.contains(path));
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mSelectedImage.contains(path)) {
					mSelectedImage.remove(path);
					showSelected(mImageView, mSelect, false);
				} else if (mSelectedImage.size() < MAX_SELECTED) {
					mSelectedImage.add(path);
					showSelected(mImageView, mSelect, true);
				} else {
					Toast.makeText(mContext, "最多选择9张图片", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	private static void showSelected(ImageView image, ImageView mark, boolean selected) {
		if (selected) {
			mark.setImageResource(R.drawable.pictures_selected);
			image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			mark.setImageResource(R.drawable.picture_unselected);
			image.setColorFilter(null);
		}
	}
}
