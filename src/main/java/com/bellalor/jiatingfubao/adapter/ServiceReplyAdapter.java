package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.ServiceReplyItem;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * The reply thread of a service record: who wrote, when, and what.
 */
public class ServiceReplyAdapter extends BaseAdapter {

	private final Activity activity;
	private List<ServiceReplyItem> list;

	public ServiceReplyAdapter(Activity activity) {
		this.activity = activity;
	}

	/** The caller redraws with notifyDataSetChanged. */
	public void setlist(List<ServiceReplyItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_service_reply, parent, false);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView.findViewById(R.id.item_service_reply_name);
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_service_reply_time);
			holder.tv_content = (TextView) convertView.findViewById(R.id.item_service_reply_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ServiceReplyItem item = list.get(position);
		holder.tv_name.setText(item.getUsername());
		holder.tv_time.setText(TimeUtils.getTime(item.getCreate_time()));
		holder.tv_content.setText(item.getContent());
		return convertView;
	}

	static class ViewHolder {
		TextView tv_name;
		TextView tv_time;
		TextView tv_content;
	}
}
