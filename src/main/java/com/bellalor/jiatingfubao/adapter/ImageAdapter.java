/*
 * Serves one banner image per page from the URL list, keeping the caller's list as it is. Each
 * page loads its URL through the shared ImageLoader.
 */
package com.bellalor.jiatingfubao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bellalor.jiatingfubao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Banner pages of the auto-scrolling ViewFlow, one image URL a page.
 */
public class ImageAdapter extends BaseAdapter {

	private final Context mContext;
	private final ArrayList<String> mUrls;

	public ImageAdapter(Context context, ArrayList<String> urls) {
		this.mContext = context;
		this.mUrls = urls;
	}

	@Override
	public int getCount() {
		return mUrls == null ? 0 : mUrls.size();
	}

	@Override
	public Object getItem(int position) {
		return mUrls.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// There is no holder here; the single image view is looked up again on each bind.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_banner, parent, false);
		}
		ImageView img = (ImageView) convertView.findViewById(R.id.item_banner_img);
		// The placeholder is set first, so a reused page does not show the previous banner while
		// the new URL loads.
		img.setImageResource(R.drawable.pictures_no);
		ImageLoader.getInstance().displayImage(mUrls.get(position), img);
		return convertView;
	}
}
