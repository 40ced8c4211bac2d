/*
 * Shows a list of service groups, each row with a time-axis label, a remark and a nested
 * MyListView of the group's records driven by ServiceItemDoctorAdapter. setList must be called
 * before the adapter is used, since getCount reads the list with no null check. serviceStatus and
 * style start at 0 and are read at bind time, so the values set before a row binds are the ones
 * passed to its inner adapter and its detail screen. Unlike ServiceListAdapter, this adapter does
 * no height measuring for the nested list.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.ServiceListItem;
import com.bellalor.jiatingfubao.bean.ServiceRecord;
import com.bellalor.jiatingfubao.ui.ServiceDetailActivity;
import com.wy.widget.MyListView;

import java.util.List;

public class ServiceOrderAdapter extends BaseAdapter {

	private Activity activity;
	private List<ServiceListItem> list;
	private int serviceStatus;
	private int style;

	public ServiceOrderAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public void setStyle(int style) {
		this.style = style;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		TextView tv_time;
		TextView tv_remark;
		MyListView lv_detail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_my_service, null);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_item_service_time_axis);
			holder.tv_remark = (TextView) convertView
					.findViewById(R.id.tv_item_service_title);
			holder.lv_detail = (MyListView) convertView
					.findViewById(R.id.lv_item_service_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Final so the item-click listener below can capture the group bound to this row.
		final ServiceListItem item = list.get(position);
		holder.tv_time.setText(item.getTime_axis());
		holder.tv_remark.setText(item.getRemark());
		
		// Rebuilt on every bind so a recycled row shows this group's records and the current
		// status and style.
		ServiceItemDoctorAdapter adapter = new ServiceItemDoctorAdapter(activity, item.getRecord(),
				serviceStatus, style);
		holder.lv_detail.setAdapter(adapter);
		// The listener's position parameter shadows getView's own; it is the inner row index and
		// picks the record from item.getRecord(), the list the inner adapter displays.
		holder.lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(activity, ServiceDetailActivity.class);
				ServiceRecord serviceDetail = item.getRecord()
						.get(position);
				i.putExtra("serviceDetail", serviceDetail);
				i.putExtra("serviceStatus", serviceStatus);
				i.putExtra("style", style);
				activity.startActivity(i);

			}
		});
		return convertView;
	}

	/**
	 * Must be called before the adapter is attached, since getCount and getView use this list
	 * directly.
	 */
	public void setList(List<ServiceListItem> list) {
		this.list = list;
	}

}
