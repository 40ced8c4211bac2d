/*
 * Shows a list of service groups, each row with a title from the remark, a time-axis label and a
 * nested ListView of the group's records driven by ServiceItemAdapter. Because a ListView nested
 * in another list gets no room of its own, getView measures every inner row and sets the inner
 * list's height to their sum plus dividers. setList must be called before the adapter is used,
 * since getCount reads the list with no null check. serviceStatus and style start at 0 and are
 * read when each row is bound, so the setters take effect only for rows bound after they are
 * called.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.ServiceListItem;
import com.bellalor.jiatingfubao.bean.ServiceRecord;
import com.bellalor.jiatingfubao.ui.ServiceDetailActivity;

import java.util.ArrayList;

public class ServiceListAdapter extends BaseAdapter {

	private Activity activity;
	private ArrayList<ServiceListItem> list;
	private int serviceStatus;
	private int style;

	public ServiceListAdapter(Activity activity) {
		this.activity = activity;
	}

	public void setList(ArrayList<ServiceListItem> list) {
		this.list = list;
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
	
	class ViewHolder{
		TextView tv_time_axis;
		TextView tv_title;
		ListView lv_detail;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_my_service, null);
			holder = new ViewHolder();
			holder.tv_time_axis = (TextView) convertView
					.findViewById(R.id.tv_item_service_time_axis);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_item_service_title);
			holder.lv_detail = (ListView) convertView
					.findViewById(R.id.lv_item_service_detail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		final ServiceListItem serviceItem = list.get(position);
		
		holder.tv_title.setText(serviceItem.getRemark());
		holder.tv_time_axis.setText(serviceItem.getTime_axis());

		// A fresh inner adapter is built on every bind, carrying the current status and style down
		// to each record row.
		ServiceItemAdapter adapter = new ServiceItemAdapter(activity,
				serviceItem.getRecord(), serviceStatus,style);
		holder.lv_detail.setAdapter(adapter);
		
		ListAdapter listAdapter = holder.lv_detail.getAdapter();
		if(listAdapter==null){
			convertView=null;
		}else{
			// Measure every row so the nested list shows at full height
			int totalHeight = 0;

			for(int i=0;i<listAdapter.getCount();i++){
				View listItem = listAdapter.getView(i, null, holder.lv_detail );
				// Each inner getView call with a null convertView inflates a new row, and
				// measure(0, 0) passes an UNSPECIFIED spec so the row reports its natural height.
				listItem.measure(0, 0);
				
				totalHeight+=listItem.getMeasuredHeight();
				
			}
			ViewGroup.LayoutParams params = holder.lv_detail.getLayoutParams();

			// For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px, as
			// dividers sit only between rows.
			params.height = totalHeight
					+ ( holder.lv_detail.getDividerHeight() * (listAdapter.getCount() - 1) );

			((ViewGroup.MarginLayoutParams)params).setMargins(10, 10, 10, 10);
			
			// The computed height and the 10-pixel margins set on params take effect only once
			// they are applied here.
			holder.lv_detail.setLayoutParams(params);
			// p is the inner row index, and it indexes serviceItem.getRecord(), the same list the
			// inner adapter shows, so the opened record matches the tapped row.
			holder.lv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int p, long id) {
					Intent i = new Intent(activity, ServiceDetailActivity.class);
					ServiceRecord serviceDetail = serviceItem.getRecord().get(p);
					i.putExtra("serviceDetail", serviceDetail);
					i.putExtra("serviceStatus", serviceStatus);
					i.putExtra("style",style);
					activity.startActivity(i);
				}
			});
			
		}

		return convertView;
	}

	/**
	 * Read when rows are bound, so call this before the list is shown or refresh it afterwards.
	 */
	public void setServiceStatus(int serviceStatus) {
		this.serviceStatus = serviceStatus;
	}

	public void setStyle(int style) {
		this.style = style;
	}

}
