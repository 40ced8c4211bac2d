/*
 * Shows one drug name per row from the list passed in, which the adapter keeps as its own list
 * without copying it.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Disease;

import java.util.ArrayList;

/**
 * The drugs set for one illness, one name a row, for the drug picker dialog.
 */
public class DrugSetAdapter extends ArrayListAdapter<Disease.ListBean> {

	public DrugSetAdapter(Activity context, ArrayList<Disease.ListBean> list) {
		super(context);
		this.mList = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv_name;
		if (convertView == null) {
			convertView = mContext.getLayoutInflater().inflate(R.layout.item_drug_set, parent, false);
			tv_name = (TextView) convertView.findViewById(R.id.item_drug_set_name);
			// The name view itself is the tag, since a row has only this one view to look up.
			convertView.setTag(tv_name);
		} else {
			tv_name = (TextView) convertView.getTag();
		}
		Disease.ListBean item = mList.get(position);
		// A null entry shows an empty row instead of failing.
		tv_name.setText(item == null ? "" : item.getDrug());
		return convertView;
	}
}
