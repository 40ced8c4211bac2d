package com.bellalor.jiatingfubao.common.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Row holder of CommonAdapter: caches the row's views by id and remembers the row's position.
 */
public class ViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private int mPosition;

	private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mPosition = position;
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * Reuses the holder of a recycled row, or inflates a new row.
	 */
	static ViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
			return new ViewHolder(context, parent, layoutId, position);
		}
		ViewHolder holder = (ViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	View getConvertView() {
		return mConvertView;
	}

	public int getPosition() {
		return mPosition;
	}

	public View getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return view;
	}

	public ViewHolder setImageResource(int viewId, int drawableId) {
		((ImageView) getView(viewId)).setImageResource(drawableId);
		return this;
	}

	/**
	 * Shows a local image file (a plain path or a file:// address), scaled to the view.
	 */
	public ViewHolder setImageByUrl(int viewId, String path) {
		ImageView view = (ImageView) getView(viewId);
		if (TextUtils.isEmpty(path)) {
			ImageLoader.getInstance().cancelDisplayTask(view);
			view.setImageDrawable(null);
		} else {
			String uri = path.contains("://") ? path : "file://" + path;
			ImageLoader.getInstance().displayImage(uri, view);
		}
		return this;
	}

	/**
	 * Shows an image from a web address.
	 */
	public ViewHolder setImageUrl(int viewId, String url) {
		ImageView view = (ImageView) getView(viewId);
		if (TextUtils.isEmpty(url)) {
			ImageLoader.getInstance().cancelDisplayTask(view);
		} else {
			ImageLoader.getInstance().displayImage(url, view);
		}
		return this;
	}
}
