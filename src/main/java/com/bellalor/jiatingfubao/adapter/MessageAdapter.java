/*
 * Lists MessageItem rows from the inherited list with a recycled ViewHolder per row, formatting
 * the creation time through TimeUtils.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.MessageItem;
import com.wy.utils.TimeUtils;

/**
 * Service messages: title, time and text.
 */
public class MessageAdapter extends ArrayListAdapter<MessageItem> {

	public MessageAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_message, parent, false);
			holder = new ViewHolder();
			holder.tv_title = (TextView) convertView.findViewById(R.id.item_message_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_message_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_message_content);
			// The holder is stored as the row's tag, so recycled rows skip the three findViewById
			// calls.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageItem item = getList().get(position);
		// Title and content are set as given; TextView shows a null value as empty text.
		holder.tv_title.setText(item.getTitle());
		holder.tv_time.setText(TimeUtils.getTime(item.getCreate_time()));
		holder.tv_content.setText(item.getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_title;
		TextView tv_time;
		TextView tv_content;
	}
}
