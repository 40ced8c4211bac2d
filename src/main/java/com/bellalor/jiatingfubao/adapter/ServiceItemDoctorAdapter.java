/*
 * Binds each ServiceRecord to a row like ServiceItemAdapter does, with content, at most three
 * pictures in a three-column grid and a formatted creation time, and adds a result line taken from
 * the record's title. The row layout is the same item_service_detail layout, with one more child
 * view looked up. getView reuses recycled rows through a ViewHolder in the view's tag and sets
 * every field again, including visibility, so no earlier record shows through. Tapping the row
 * body opens ServiceDetailActivity with the record, status and style. ServiceOrderAdapter creates
 * one of these for each of its outer rows.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Pics;
import com.bellalor.jiatingfubao.bean.ServiceRecord;
import com.bellalor.jiatingfubao.ui.ServiceDetailActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ServiceItemDoctorAdapter extends BaseAdapter {

	private Activity activity;
	private List<ServiceRecord> record;
	private int serviceStatus;
	private int style;

	public ServiceItemDoctorAdapter(Activity activity,
			List<ServiceRecord> record, int serviceStatus, int style) {
		this.activity = activity;
		this.record = record;
		this.serviceStatus = serviceStatus;
		this.style = style;
	}

	@Override
	public int getCount() {
		return record.size();
	}

	@Override
	public Object getItem(int position) {
		return record.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	class ViewHolder{
		TextView tv_service_item_content;
		TextView tv_service_item_time;
		TextView tv_service_item_result;
		GridView gv_pics;
		LinearLayout ll_item_service;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_service_detail, null);
			holder.tv_service_item_time = (TextView) convertView
					.findViewById(R.id.tv_service_time);
			holder.tv_service_item_content = (TextView) convertView
					.findViewById(R.id.tv_service_content);
			holder.gv_pics = (GridView) convertView
					.findViewById(R.id.gv_service_pics);
			holder.ll_item_service = (LinearLayout) convertView
					.findViewById(R.id.ll_item_service);
			// The result view comes from the same item_service_detail layout that
			// ServiceItemAdapter inflates without using this view.
			holder.tv_service_item_result = (TextView) convertView
					.findViewById(R.id.tv_service_result);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ServiceRecord recordItem = record.get(position);
		holder.tv_service_item_content.setText(recordItem.getContent());
		// A null or empty title hides the result line; otherwise it is made visible again
		// explicitly, since a recycled row may have had it hidden.
		if(recordItem.getTitle()==null||recordItem.getTitle().equals("")){
			holder.tv_service_item_result.setVisibility(View.GONE);
		}else{
			holder.tv_service_item_result.setVisibility(View.VISIBLE);
			holder.tv_service_item_result.setText(recordItem.getTitle());
		}
		holder.gv_pics.setNumColumns(3);
		if (recordItem.getPics() != null) {
			if (recordItem.getPics().size() > 0) {
				holder.gv_pics.setVisibility(View.VISIBLE);
				
				// Caps the grid at three pictures, one full row; with 4 pictures only indices 0 to
				// 2 are copied into the new list.
				if(recordItem.getPics().size() > 3){
					ArrayList<Pics> list = new ArrayList<Pics>();
					for (int i = 0; i < 3; i++) {
						list.add(recordItem.getPics().get(i));
					}
					ServiceItemPicsAdapter adapter = new ServiceItemPicsAdapter(activity,
							list);
					holder.gv_pics.setAdapter(adapter);
				}else{
					ServiceItemPicsAdapter adapter = new ServiceItemPicsAdapter(activity,
							recordItem.getPics());
					holder.gv_pics.setAdapter(adapter);
				}
				
			} else{
				holder.gv_pics.setVisibility(View.GONE);
			}
					
		}else{
			// Hidden for a null list as well as an empty one, so a recycled row never keeps an old
			// grid.
			holder.gv_pics.setVisibility(View.GONE);
		}

		// Set again on every bind so the click uses the record at this position rather than the
		// recycled view's earlier one.
		holder.ll_item_service.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(activity, ServiceDetailActivity.class);
				i.putExtra("serviceDetail", recordItem);
				i.putExtra("serviceStatus", serviceStatus);
				i.putExtra("style",style);
				activity.startActivity(i);
			}
		});
		if (recordItem.getCreate_time() != null) {
			SimpleDateFormat sdf = new SimpleDateFormat(
					"yyyy年MM月dd日 HH:mm");
			// Appending "000" turns a seconds value into milliseconds, e.g. "1600000000" becomes
			// 1600000000000; a non-numeric value makes Long.parseLong throw NumberFormatException.
			String time = sdf.format(new Date(Long.parseLong(recordItem
					.getCreate_time() + "000")));
			holder.tv_service_item_time.setText(time);
		} else {
			holder.tv_service_item_time.setText("");
		}
		return convertView;
	}

}
