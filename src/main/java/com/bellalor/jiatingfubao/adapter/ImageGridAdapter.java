/*
 * Keeps its own list of unique, non-empty local picture paths, filled by swapDatas or addData, and
 * a separate set of checked paths. Taps change that set only while edit mode is on. Leaving edit
 * mode or swapping data clears it, and removeChecked drops every checked path from the list.
 * getUpList hands out a copy, so callers cannot change the grid through it. Each change ends with
 * notifyDataSetChanged so the grid redraws.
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
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Grid of picked local pictures. In edit mode a tap checks or unchecks a picture, and
 * removeChecked drops the checked ones.
 */
public class ImageGridAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<String> mPaths = new ArrayList<String>();
	/**
	 * Checks are keyed by path rather than by position, so a check stays with its picture when
	 * pictures before it are removed.
	 */
	private final Set<String> mChecked = new HashSet<String>();
	private boolean mEditMode;

	public ImageGridAdapter(Context context) {
		this.mContext = context;
	}

	public void setEditMode(boolean editMode) {
		this.mEditMode = editMode;
		if (!editMode) {
			// Checks only exist in edit mode. Clearing them here means re-entering edit mode
			// starts with nothing checked.
			mChecked.clear();
		}
		notifyDataSetChanged();
	}

	/** Shows a copy of the given paths instead of the current ones. */
	public void swapDatas(ArrayList<String> paths) {
		mPaths.clear();
		mChecked.clear();
		addPaths(paths);
		notifyDataSetChanged();
	}

	/** Adds the paths not shown yet. */
	public void addData(ArrayList<String> paths) {
		addPaths(paths);
		notifyDataSetChanged();
	}

	public void removeChecked() {
		if (mChecked.isEmpty()) {
			return;
		}
		// Each path appears once because addPaths keeps them unique, so this removes one row per
		// checked path. For example, paths [a, b, c] with {b} checked leave [a, c].
		mPaths.removeAll(mChecked);
		mChecked.clear();
		notifyDataSetChanged();
	}

	/** The pictures to upload: every picture shown. */
	public ArrayList<String> getUpList() {
		return new ArrayList<String>(mPaths);
	}

	private void addPaths(ArrayList<String> paths) {
		if (paths == null) {
			return;
		}
		for (String path : paths) {
			// Skips null, empty and duplicate paths. Duplicates are caught both against the paths
			// already shown and within the same call, since each added path is already in mPaths
			// for the next check.
			if (path != null && path.length() > 0 && !mPaths.contains(path)) {
				mPaths.add(path);
			}
		}
	}

	@Override
	public int getCount() {
		return mPaths.size();
	}

	@Override
	public Object getItem(int position) {
		return mPaths.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, parent, false);
			holder = new ViewHolder();
			holder.img = (ImageView) convertView.findViewById(R.id.item_image_grid_img);
			holder.check = (ImageView) convertView.findViewById(R.id.item_image_grid_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final String path = mPaths.get(position);
		holder.img.setImageResource(R.drawable.pictures_no);
		ImageLoader.getInstance().displayImage("file://" + path, holder.img);
		showChecked(holder, mChecked.contains(path));
		holder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!mEditMode) {
					return;
				}
				// remove returns false when the path was not checked. So one call unchecks a
				// checked path, and on false the path is checked instead.
				if (!mChecked.remove(path)) {
					mChecked.add(path);
				}
				showChecked(holder, mChecked.contains(path));
			}
		});
		return convertView;
	}

	private void showChecked(ViewHolder holder, boolean checked) {
		// The check mark is hidden outside edit mode, while the overlay still follows the checked
		// state.
		holder.check.setVisibility(mEditMode ? View.VISIBLE : View.GONE);
		holder.check.setImageResource(checked ? R.drawable.pictures_selected
				: R.drawable.picture_unselected);
		if (checked) {
			holder.img.setColorFilter(Color.parseColor("#77000000"));
		} else {
			holder.img.clearColorFilter();
		}
	}

	static class ViewHolder {
		ImageView img;
		ImageView check;
	}
}
