/*
 * Binds drug purchase records to list rows. Each row shows the record's time, disease, drug with
 * quantity, and store as labelled text, plus an optional grid of pictures. Callers hand over the
 * list with setList, and getView reads it by position, reusing recycled rows through a holder
 * stored as the view tag.
 */
package com.bellalor.jiatingfubao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.RecordDrug;
import com.wy.utils.TimeUtils;
import com.wy.widget.MyGridView;

import java.util.List;

public class RecordAdapter extends BaseAdapter {
	Activity activity;
	List<RecordDrug> list;

	public RecordAdapter(Activity activity) {
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// A list that was never set counts as empty, so the list view draws nothing until setList
		// has been called.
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
			holder = new ViewHolder();
			convertView = activity.getLayoutInflater().inflate(
					R.layout.item_drug_record, null);
			holder.tv_time = (TextView) convertView
					.findViewById(R.id.tv_item_drug_need_time);
			holder.tv_disease = (TextView) convertView
					.findViewById(R.id.tv_item_drug_need_content);
			holder.tv_stroe = (TextView) convertView
					.findViewById(R.id.tv_item_drug_need_store);
			holder.tv_drug = (TextView) convertView
					.findViewById(R.id.tv_item_drug_need_drug);
			holder.gv_pic = (MyGridView) convertView
					.findViewById(R.id.gv_item_record_pic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RecordDrug item = list.get(position);
		holder.tv_time.setText(TimeUtils.getTime(item.getCreate_time()));
		holder.tv_disease.setText("疾病名称：" + item.getDesease());
		holder.tv_drug.setText("购买药品：" + item.getDrug() + "      数量："
				+ item.getNumber() + "片/粒/颗");
		holder.tv_stroe.setText("购药商家：" + item.getStroe());
		// The picture grid is shown only when the record has at least one picture, and each bind
		// gives it a fresh picture adapter. Otherwise it is collapsed with GONE so it takes no
		// space, which also hides a grid left visible by a recycled row.
		if (item.getPic() != null && item.getPic().size() > 0) {
			holder.gv_pic.setVisibility(View.VISIBLE);
			DrugRecordPicAdapter adapter = new DrugRecordPicAdapter(activity,
					item.getPic());
			holder.gv_pic.setAdapter(adapter);
		} else {
			holder.gv_pic.setVisibility(View.GONE);
		}
		return convertView;
	}

	public void setList(List<RecordDrug> list) {
		// Only the reference is stored and the adapter is not notified here, so the owner has to
		// trigger a refresh after changing the list.
		this.list = list;
	}

	class ViewHolder {
		TextView tv_time;
		TextView tv_disease;
		TextView tv_drug;
		TextView tv_stroe;
		MyGridView gv_pic;
	}
}
