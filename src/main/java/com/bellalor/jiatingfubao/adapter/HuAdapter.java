/*
 * Lists HouItem rows from the inherited list. Each row shows an avatar, a nickname and a sentence
 * built from the item's count.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.HouItem;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Today's interaction: which relative sent how many blessings.
 */
public class HuAdapter extends ArrayListAdapter<HouItem> {

	public HuAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_hudong, parent, false);
			holder = new ViewHolder();
			holder.img_face = (ImageView) convertView.findViewById(R.id.item_hudong_face);
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_hudong_name);
			holder.tv_count = (TextView) convertView.findViewById(R.id.item_hudong_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		HouItem item = getList().get(position);
		// The default avatar is set first, so a recycled row with no face URL does not keep the
		// previous avatar.
		holder.img_face.setImageResource(R.drawable.record_icon);
		if (item.getFace() != null && item.getFace().length() > 0) {
			ImageLoader.getInstance().displayImage(item.getFace(), holder.img_face);
		}
		holder.tv_name.setText(item.getNikeName());
		// A null count prints as 0; for example, a count of "3" gives 今天送来 3 个福包.
		holder.tv_count.setText("今天送来 " + (item.getCount() == null ? "0" : item.getCount()) + " 个福包");
		return convertView;
	}

	static class ViewHolder {
		ImageView img_face;
		TextView tv_name;
		TextView tv_count;
	}
}
