package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ArrayListAdapter;
import com.bellalor.jiatingfubao.bean.BloodPRessureListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Blood glucose page of PatientDetailActivity ("我的血糖记录"): the last glucose reading
 * (GetLASTTANG). Also holds the list helpers shared with YaFragment and ZhiFragment.
 */
public class TangFragment extends Fragment {

	@Bind(R.id.tang_list_lv)
	ZrcListView lv_tang;
	private ReadingAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_tang_list, container, false);
		ButterKnife.bind(this, view);
		adapter = new ReadingAdapter(getActivity());
		initList(getActivity(), lv_tang, adapter, new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				BloodAsyncTask task = new BloodAsyncTask(PatientDetailActivity.uid);
				task.setDialogCancel(getActivity(), true, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		});
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		lv_tang.refresh();
	}

	/** Pull-to-refresh set up as in DietFragment. */
	static void initList(Activity activity, ZrcListView lv, ReadingAdapter adapter,
			ZrcListView.OnStartListener listener) {
		SimpleHeader header = new SimpleHeader(activity);
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(activity);
		footer.setCircleColor(0xff33bbee);
		lv.setFootable(footer);
		lv.setItemAnimForTopIn(R.anim.topitem_in);
		lv.setItemAnimForBottomIn(R.anim.bottomitem_in);
		lv.setOnRefreshStartListener(listener);
		lv.setAdapter(adapter);
	}

	/** Shows one reading, or none, and ends the refresh. */
	static void showReading(ZrcListView lv, ReadingAdapter adapter, String recordTime, String value) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		if (value != null) {
			String time = "";
			if (recordTime != null) {
				// recordTime is epoch seconds.
				time = new SimpleDateFormat("yyyy-MM-dd HH:mm")
						.format(new Date(Long.parseLong(recordTime) * 1000));
			}
			rows.add(new String[] { time, value });
		}
		adapter.setList(rows);
		lv.setRefreshSuccess(rows.size() > 0 ? "加载成功" : "数据为空");
	}

	/** Rows of {time, value text}; shared by the three readings pages. */
	static class ReadingAdapter extends ArrayListAdapter<String[]> {

		ReadingAdapter(Activity context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mContext.getLayoutInflater().inflate(R.layout.item_reading, null);
			}
			String[] row = getList().get(position);
			((TextView) convertView.findViewById(R.id.item_reading_time)).setText(row[0]);
			((TextView) convertView.findViewById(R.id.item_reading_value)).setText(row[1]);
			return convertView;
		}
	}

	private class BloodAsyncTask extends BaseAsyncTask {

		private String uid;

		public BloodAsyncTask(String uid) {
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			return results = AppClient.GetLASTTANG(uid);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				// The glucose value is sent and read in the high field, as in RecordTangActivtiy.
				BloodPRessureListItem item = JsonParser.getTang(results).getItem();
				if (item != null) {
					showReading(lv_tang, adapter, item.getRecordTime(),
							"血糖 : " + item.getHigh() + "mmol/L");
				} else {
					showReading(lv_tang, adapter, null, null);
				}
			} else if (errcode.getErrcode() == -1) {
				showReading(lv_tang, adapter, null, null);
			}
		}
	}
}
