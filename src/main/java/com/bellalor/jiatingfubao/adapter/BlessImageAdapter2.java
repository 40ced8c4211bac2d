/*
 * Shows each photo of the given list in a grid cell with a check mark. Tapping a photo flips that
 * item's checked flag and redraws only that cell. The selection therefore lives in the
 * PhotoRecordItem objects, which are shared with whoever passed the list, not in the adapter.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.PhotoRecordItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Grid of the photos just taken; a tap checks or unchecks a photo (its checked flag).
 */
public class BlessImageAdapter2 extends BaseAdapter {

	private final LayoutInflater mInflater;
	/**
	 * Kept as passed and not copied, so the checked flags set here are seen by the holder of the
	 * list.
	 */
	private final ArrayList<PhotoRecordItem> photoList;

	public BlessImageAdapter2(Context context, ArrayList<PhotoRecordItem> photoList) {
		this.mInflater = LayoutInflater.from(context);
		this.photoList = photoList;
	}

	@Override
	public int getCount() {
		return photoList == null ? 0 : photoList.size();
	}

	@Override
	public Object getItem(int position) {
		return photoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_photo_record, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_photo_record_img);
			holder.check = (ImageView) convertView.findViewById(R.id.item_photo_record_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final PhotoRecordItem item = photoList.get(position);
		// The placeholder is set first so that a recycled cell does not keep the previous photo
		// while the new one loads, or when the path is empty.
		holder.img.setImageResource(R.drawable.pictures_no);
		if (item.getPath() != null && item.getPath().length() > 0) {
			ImageLoader.getInstance().displayImage("file://" + item.getPath(), holder.img);
		}
		showChecked(holder, item.isChecked());
		// A new listener is made on each bind, capturing this row's item and holder, so a recycled
		// cell toggles the item it now shows.
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				item.setChecked(!item.isChecked());
				showChecked(holder, item.isChecked());
			}
		});
		return convertView;
	}

	/**
	 * A checked photo gets the selected mark and a semi-transparent black overlay. An unchecked
	 * one gets the unselected mark and loses the overlay, which matters for recycled cells.
	 */
	private static void showChecked(ViewHolder holder, boolean checked) {
		if (checked) {
			holder.check.setImageResource(R.drawable.pictures_selected);
			holder.img.setColorFilter(Color.parseColor("#77000000"));
		} else {
			holder.check.setImageResource(R.drawable.picture_unselected);
			holder.img.setColorFilter(null);
		}
	}

	static class ViewHolder {
		ImageView img;
		ImageView check;
	}
}
