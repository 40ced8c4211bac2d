/*
 * Supplies list rows inflated from the point item layout, and caches each new row's three text
 * views in a holder stored as the view's tag. The row count is fixed, and no text is set on the
 * views, so rows show whatever the layout itself holds.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;

public class PointAdapter extends ArrayListAdapter<String> {

	public PointAdapter(Activity context) {
		super(context);
	}

	static class ViewHolder {
		TextView tv_count;
		TextView tv_info;
		TextView tv_time;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_point, null);
			ViewHolder holder = new ViewHolder();
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.item_point_point_count);
			holder.tv_info = (TextView) convertView
					.findViewById(R.id.item_point_point_info);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.item_point_date);
			convertView.setTag(holder);
		} else {
			ViewHolder holder = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public int getCount() {
		// Fixed at four rows, whatever the inherited list holds.
		return 4;
	}

}
