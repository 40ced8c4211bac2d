/*
 * Lists DrugRecord rows from the inherited list, one recycled row each. Each row shows the
 * creation time formatted by TimeUtils, and the illness, drug and amount as labelled text.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.DrugRecord;
import com.wy.utils.TimeUtils;

/**
 * Medication-taking records of a patient: time, illness, drug and amount.
 */
public class DrugRecordAdapter extends ArrayListAdapter<DrugRecord> {

	public DrugRecordAdapter(Activity context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is stored as the row's tag, so recycled rows skip the findViewById calls.
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_drug_taken, parent, false);
			holder = new ViewHolder();
			holder.tv_time = (TextView) convertView.findViewById(R.id.item_drug_taken_time);
			holder.tv_disease = (TextView) convertView.findViewById(R.id.item_drug_taken_disease);
			holder.tv_drug = (TextView) convertView.findViewById(R.id.item_drug_taken_drug);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows are only requested while the list is set, because getCount returns zero while it is
		// null.
		DrugRecord item = getList().get(position);
		holder.tv_time.setText(TimeUtils.getTime(item.getCreate_time()));
		// nonNull keeps a missing field from printing as the word null after the label.
		holder.tv_disease.setText("疾病名称：" + nonNull(item.getDesease()));
		holder.tv_drug.setText("服用药品：" + nonNull(item.getDrug()) + "      数量："
				+ nonNull(item.getNumber()));
		return convertView;
	}

	private static String nonNull(String s) {
		return s == null ? "" : s;
	}

	static class ViewHolder {
		TextView tv_time;
		TextView tv_disease;
		TextView tv_drug;
	}
}
