package com.bellalor.jiatingfubao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BloodPRessureListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import zrc.widget.ZrcListView;

/**
 * Blood glucose page of PatientDetailActivity. The host creates it as "tang" and shows it under
 * the tab "我的血糖记录" whose record button opens RecordTangActivtiy, so it lists the glucose
 * reading (GetLASTTANG) despite its name.
 */
public class YaFragment extends Fragment {

	@Bind(R.id.ya_list_lv)
	ZrcListView lv_ya;
	private TangFragment.ReadingAdapter adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_ya_list, container, false);
		ButterKnife.bind(this, view);
		adapter = new TangFragment.ReadingAdapter(getActivity());
		TangFragment.initList(getActivity(), lv_ya, adapter, new ZrcListView.OnStartListener() {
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
		lv_ya.refresh();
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
					TangFragment.showReading(lv_ya, adapter, item.getRecordTime(),
							"血糖 : " + item.getHigh() + "mmol/L");
				} else {
					TangFragment.showReading(lv_ya, adapter, null, null);
				}
			} else if (errcode.getErrcode() == -1) {
				TangFragment.showReading(lv_ya, adapter, null, null);
			}
		}
	}
}
