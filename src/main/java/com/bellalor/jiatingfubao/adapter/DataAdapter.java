/*
 * Binds DataListItem rows into the item_list layout. Each row shows the item's creation date as a
 * year-month-day string, its morning text and a privacy marker. Row views are cached in a
 * ViewHolder tag for reuse.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.DataListItem;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DataAdapter extends ArrayListAdapter<DataListItem> {

	public DataAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;

		if (convertView == null) {

			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_list, null);
			holder = new ViewHolder();
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.item_list_date);
			holder.tv_moning = (TextView) convertView
					.findViewById(R.id.item_list_morning);
			holder.tv_after = (TextView) convertView
					.findViewById(R.id.item_list_fore);
			holder.tv_noon = (TextView) convertView
					.findViewById(R.id.item_list_noon);
			holder.tv_eveing = (TextView) convertView
					.findViewById(R.id.item_list_eveing);
			holder.tv_privacy = (TextView) convertView
					.findViewById(R.id.item_list_privacy);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final DataListItem item = getList().get(position);

		if (item != null) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			// cTime holds epoch seconds as text, so it must be numeric. Appending "000" turns it
			// into milliseconds, e.g. "1500000000" becomes 1500000000000L.
			if (item.getcTime() != null) {
				String sss = sdf.format(new Date(Long.parseLong(item.getcTime()
						+ "000")));
				holder.tv_date.setText(sss);
			} else {
				holder.tv_date.setText("");
			}
			// Only the date, morning and privacy views are filled. The after, noon and evening
			// views keep the text from the layout.
			holder.tv_moning.setText(item.getMorning());
			// Both branches are needed because a recycled row may still carry the other
			// visibility.
			if (item.getPrivacy_code() == 1) {
				holder.tv_privacy.setVisibility(View.VISIBLE);
			} else {
				holder.tv_privacy.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	static class ViewHolder {
		TextView tv_date, tv_moning, tv_after, tv_noon, tv_eveing, tv_privacy;
	}
}
