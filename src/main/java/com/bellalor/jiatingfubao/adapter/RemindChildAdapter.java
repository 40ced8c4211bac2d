/*
 * Renders each child reminder as a single line of text in a recycled row, whose text view is
 * cached in a holder stored as the view tag.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.RemindChildItem;

public class RemindChildAdapter extends ArrayListAdapter<RemindChildItem> {

	public RemindChildAdapter(Activity context) {
		super(context);
	}

	static class ViewHolder {
		TextView tv_title;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(
					R.layout.item_remind_child, null);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.item_remind_child_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RemindChildItem item = getList().get(position);
		if (item != null) {
			// Name, drug and amount are separated by five spaces, while the number and type are
			// joined with no gap. For example, a number 2 and a type X appear as 2X at the end of
			// the line.
			holder.tv_title.setText(item.getBname() + "     " + item.getDrug()
					+ "     " + item.getNum() + item.getType());
		}

		return convertView;
	}

}
