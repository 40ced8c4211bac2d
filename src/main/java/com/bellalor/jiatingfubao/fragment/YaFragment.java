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
 * Blood pressure page of PatientDetailActivity ("我的血压记录"): the last pressure reading
 * (GetYaList).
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
			return results = AppClient.GetYaList(uid);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				BloodPRessureListItem item = JsonParser.getTang(results).getItem();
				if (item != null) {
					TangFragment.showReading(lv_ya, adapter, item.getRecordTime(),
							"收缩压 : " + item.getHigh() + "mmHg\n舒张压 : " + item.getLow() + "mmHg");
				} else {
					TangFragment.showReading(lv_ya, adapter, null, null);
				}
			} else if (errcode.getErrcode() == -1) {
				TangFragment.showReading(lv_ya, adapter, null, null);
			}
		}
	}
}
