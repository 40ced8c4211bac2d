package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.NeedDrug;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * Drug needs of one illness: time, drug and count, delivery address and phone.
 */
public class NeedAdapter extends BaseAdapter {

	private final Activity activity;
	private List<NeedDrug> list;

	public NeedAdapter(Activity activity) {
		this.activity = activity;
	}

	/** The caller redraws with notifyDataSetChanged. */
	public void setList(List<NeedDrug> list) {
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
			convertView = activity.getLayoutInflater().inflate(R.layout.item_drug_need, parent, false);
			holder = new ViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_drug_need_time);
			holder.tv_drug = (TextView) convertView.findViewById(R.id.item_drug_need_drug);
			holder.tv_address = (TextView) convertView.findViewById(R.id.item_drug_need_address);
			holder.tv_phone = (TextView) convertView.findViewById(R.id.item_drug_need_phone);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NeedDrug item = list.get(position);
		holder.tv_time.setText(TimeUtils.getTime(item.getCreate_time()));
		holder.tv_drug.setText("所需药品：" + nonNull(item.getDrug()) + "      数量："
				+ nonNull(item.getNumber()));
		holder.tv_address.setText("收货地址：" + nonNull(item.getAddress()));
		holder.tv_phone.setText("联系电话：" + nonNull(item.getPhone()));
		return convertView;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	static class ViewHolder {
		TextView tv_time;
		TextView tv_drug;
		TextView tv_address;
		TextView tv_phone;
	}
}
