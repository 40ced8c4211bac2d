/*
 * Shows one row per reminder item, with its title and a nested list of child entries. Each row's
 * nested list gets its own child adapter built from the item's children, and recycled rows are
 * reused through a holder kept as the view tag.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.RemindItem;

public class RemindAdapter extends ArrayListAdapter<RemindItem> {

	public RemindAdapter(Activity context) {
		super(context);
	}

	static class ViewHolder {
		TextView tv_title;
		ListView lv_child;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_remind, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.item_remind_title);
			holder.lv_child = (ListView) convertView
					.findViewById(R.id.item_remind_lv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RemindItem item = getList().get(position);
		// A null item leaves the recycled row as it was, including its title and nested list.
		if (item != null) {
			holder.tv_title.setText(item.getTitle());
			if (item.getZaochen().size() > 0) {
				RemindChildAdapter adapter = new RemindChildAdapter(mContext);
				adapter.setList(item.getZaochen());
				holder.lv_child.setAdapter(adapter);
			} else {
				// Clearing the adapter stops a recycled row from still showing the previous item's
				// children.
				holder.lv_child.setAdapter(null);
			}
		}

		return convertView;
	}

}
