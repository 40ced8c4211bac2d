package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.MarginDrug;
import com.wy.utils.TimeUtils;

import java.util.List;

/**
 * Drug-margin adjustments of one illness: time, drug, count left and reason.
 */
public class MarginAdapter extends BaseAdapter {

	private final Activity activity;
	private List<MarginDrug> list;

	public MarginAdapter(Activity activity) {
		this.activity = activity;
	}

	/** The caller redraws with notifyDataSetChanged. */
	public void setList(List<MarginDrug> list) {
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
			convertView = activity.getLayoutInflater().inflate(R.layout.item_drug_margin, parent, false);
			holder = new ViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_drug_margin_time);
			holder.tv_drug = (TextView) convertView.findViewById(R.id.item_drug_margin_drug);
			holder.tv_reason = (TextView) convertView.findViewById(R.id.item_drug_margin_reason);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MarginDrug item = list.get(position);
		holder.tv_time.setText(TimeUtils.getTime(item.getCreate_time()));
		holder.tv_drug.setText("药品：" + nonNull(item.getDrug()) + "      余量："
				+ nonNull(item.getMargin()));
		holder.tv_reason.setText("调整原因：" + nonNull(item.getReason()));
		return convertView;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	static class ViewHolder {
		TextView tv_time;
		TextView tv_drug;
		TextView tv_reason;
	}
}
