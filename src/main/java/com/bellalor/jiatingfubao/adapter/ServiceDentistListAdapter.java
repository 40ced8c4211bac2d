/*
 * Lists dentist service orders, showing the doctor name, a title chosen by order type, the
 * recorded content and date, and a rating button. setList swaps the data and refreshes the view.
 * Tapping the button passes the order's id, uid and yid to the callback registered through
 * setReturnIdInterface.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.DentistOrderItem;
import com.bellalor.jiatingfubao.interfac.ReturnIdInterface;
import com.wy.utils.TimeUtils;
import com.wy.widget.MyListView;

import java.util.ArrayList;

public class ServiceDentistListAdapter extends BaseAdapter {
	Activity activity;

	public ReturnIdInterface getReturnIdInterface() {
		return returnIdInterface;
	}

	public void setReturnIdInterface(ReturnIdInterface returnIdInterface) {
		this.returnIdInterface = returnIdInterface;
	}

	/**
	 * This callback must be set before any rating button is clicked, because the click handler
	 * calls it directly.
	 */
	ReturnIdInterface returnIdInterface;
	private ArrayList<DentistOrderItem> list;

	public ServiceDentistListAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_dentist_service, null);
			holder.tv_dentist = (TextView) convertView
					.findViewById(R.id.tv_dentist);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			holder.lv_detail = (MyListView) convertView
					.findViewById(R.id.lv_item_service_detail);
			holder.tv_date = (TextView) convertView
					.findViewById(R.id.tv_date);
			holder.bt_pingjia = (Button) convertView
					.findViewById(R.id.bt_pingjia);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		DentistOrderItem item = list.get(position);
		holder.tv_dentist.setText("医生名称：" + item.getDoctorName());
		// Types 1, 2 and 3 map to fixed titles. Any other value sets nothing, so a recycled row
		// keeps the title it last showed. A null type throws, because a string switch dereferences
		// its value.
		switch (list.get(position).getType()){
			case "1":
				holder.tv_title.setText("记录服务");
				break;
			case "2":
				holder.tv_title.setText("定时提醒");
				break;
			case "3":
				holder.tv_title.setText("常识推送");
				break;
		}

		holder.tv_content.setText("记录：" + list.get(position).getContent());
		holder.tv_date.setText(TimeUtils.getDate(list.get(position).getcTime()));
        // The star value must be numeric text, because Integer.parseInt throws
        // NumberFormatException for null or non-numeric input. A star of 3 hides the button, while
        // 0 or a negative value shows it.
        int star = Integer.parseInt(list.get(position).getStar());
        if (star>0){
            holder.bt_pingjia.setVisibility(View.GONE);
        }else{
            holder.bt_pingjia.setVisibility(View.VISIBLE);
        }
        holder.bt_pingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener captures the position and reads the list at click time, so it
				// reports whichever order sits at that position when tapped.
				returnIdInterface.returnId(list.get(position).getId(),list.get(position).getUid(),list.get(position).getYid());
			}
		});
		return convertView;
	}

	public void setList(ArrayList<DentistOrderItem> list) {
		this.list = list;
		// Notifies the list view right away, so callers only need to pass the new list.
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView tv_date;
		TextView tv_dentist;
		TextView tv_content;
		MyListView lv_detail;
		TextView tv_title;
		Button bt_pingjia;
	}
}
