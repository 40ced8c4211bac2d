package com.bellalor.jiatingfubao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.LastZhiItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import zrc.widget.ZrcListView;

/**
 * Blood lipid page of PatientDetailActivity ("我的血脂记录"): the last lipid panel (GetLastZhi).
 */
public class ZhiFragment extends Fragment {

	@Bind(R.id.zhi_list_lv)
	ZrcListView lv_zhi;
	private TangFragment.ReadingAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_zhi_list, container, false);
		ButterKnife.bind(this, view);
		adapter = new TangFragment.ReadingAdapter(getActivity());
		TangFragment.initList(getActivity(), lv_zhi, adapter, new ZrcListView.OnStartListener() {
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
		lv_zhi.refresh();
	}

	private class BloodAsyncTask extends BaseAsyncTask {

		private String uid;

		public BloodAsyncTask(String uid) {
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			return results = AppClient.GetLastZhi(uid);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				LastZhiItem item = JsonParser.getZhi(results).getItem();
				if (item != null) {
					// Labels as in RecordzhiActivtiy; a missing value is left out.
					StringBuilder text = new StringBuilder();
					append(text, "血清总胆固醇", item.getZhi1());
					append(text, "血清甘油三脂", item.getZhi2());
					append(text, "高密度脂蛋白胆固醇", item.getZhi3());
					append(text, "低密度脂蛋白胆固醇", item.getZhi4());
					TangFragment.showReading(lv_zhi, adapter, item.getRecordTime(), text.toString());
				} else {
					TangFragment.showReading(lv_zhi, adapter, null, null);
				}
			} else if (errcode.getErrcode() == -1) {
				TangFragment.showReading(lv_zhi, adapter, null, null);
			}
		}

		private void append(StringBuilder text, String label, String value) {
			if (value != null && value.length() > 0) {
				if (text.length() > 0) {
					text.append('\n');
				}
				text.append(label).append(" : ").append(value).append("mmol/L");
			}
		}
	}
}
