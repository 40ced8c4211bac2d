/*
 * Binds each ServiceRecord to a row that shows its content, up to three pictures in a three-column
 * grid, and a formatted creation time, and opens ServiceDetailActivity for that record when the
 * row body is tapped. The constructor fixes the record list, status and style for the adapter's
 * life. getView reuses recycled rows through a ViewHolder kept in the view's tag, then sets every
 * field again so nothing from the row's previous record is left showing. ServiceListAdapter
 * creates one of these for each of its outer rows.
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

public class ServiceItemAdapter extends BaseAdapter {

	private Activity activity;
	private List<ServiceRecord> record;
	private int serviceStatus;
	private int style;

	public ServiceItemAdapter(Activity activity,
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
	
	/**
	 * Holds the row's child views in the view's tag so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder{
		TextView tv_service_item_content;
		TextView tv_service_item_time;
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
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ServiceRecord recordItem = record.get(position);
		holder.tv_service_item_content.setText(recordItem.getContent());
		holder.gv_pics.setNumColumns(3);
		if (recordItem.getPics() != null) {
			if (recordItem.getPics().size() > 0) {
				holder.gv_pics.setVisibility(View.VISIBLE);
				
				// Only the first three pictures reach the grid, so with three columns it stays one
				// row; for 5 pictures, indices 0, 1 and 2 are copied into a new list and 3 and 4
				// are dropped.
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
				// Hiding the grid when the list is empty or null matters because a recycled row
				// may still show the grid from an earlier record.
				holder.gv_pics.setVisibility(View.GONE);
			}
					
		}else{
			holder.gv_pics.setVisibility(View.GONE);
		}

		// A new listener is set on each bind so the captured recordItem is the record at this
		// position, not the one the recycled view held before.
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
			// The stored value is treated as seconds, and appending "000" turns it into
			// milliseconds for Date, e.g. "1500000000" becomes 1500000000000; a non-numeric value
			// makes Long.parseLong throw NumberFormatException.
			String time = sdf.format(new Date(Long.parseLong(recordItem
					.getCreate_time() + "000")));
			holder.tv_service_item_time.setText(time);
		} else {
			// Cleared so a reused row doesn't keep the previous record's time.
			holder.tv_service_item_time.setText("");
		}
		return convertView;
	}

}
