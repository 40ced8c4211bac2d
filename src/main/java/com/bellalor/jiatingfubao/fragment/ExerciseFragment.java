/*
 * Shows a pull-to-refresh list of exercise records for the patient whose uid is held in
 * PatientDetailActivity.uid. Each refresh start runs a BloodAsyncTask. The task fetches the
 * records through AppClient.GetExerList, hands the parsed items to the shared DataAdapter and sets
 * the list's refresh message. onResume asks the list to refresh each time the screen returns.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.DataAdapter;
import com.bellalor.jiatingfubao.bean.DataListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ExerciseFragment extends Fragment implements View.OnClickListener {


	@Bind(R.id.diet_list_lv)
	ZrcListView lv_blood;

	/**
	 * Shared between initView, which attaches it to the list, and BloodAsyncTask, which replaces
	 * its items after a successful fetch.
	 */
	private DataAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_diet, container,
				false);
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		// The adapter starts empty and gets items only from a refresh that returns code 1 with a
		// non-empty list.
		adapter = new DataAdapter(getActivity());
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_blood.setHeadable(header);

		// 设置加载更多样式
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_blood.setFootable(footer);

		// 设置列表项出现动画
		lv_blood.setItemAnimForTopIn(R.anim.topitem_in);
		lv_blood.setItemAnimForBottomIn(R.anim.bottomitem_in);

		// 下拉刷新事件回调
		lv_blood.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// The uid is read when each refresh starts, so a change to
				// PatientDetailActivity.uid takes effect on the next pull.
				BloodAsyncTask task = new BloodAsyncTask(
						PatientDetailActivity.uid);
				task.setDialogCancel(getActivity(), true, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		});
		lv_blood.setAdapter(adapter);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {

		super.onPause();
		System.out.println("测试onpause被执行");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Asks the list to refresh on every resume, so returning to the screen reloads the
		// records.
		lv_blood.refresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}

	/**
	 * Does not call super, so nothing is saved here; the records are fetched again on resume.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	private class BloodAsyncTask extends BaseAsyncTask {

		private String uid;

		public BloodAsyncTask(String uid) {
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			// Stores the reply in the inherited results field, which handleResponse reads.
			results = AppClient.GetExerList(uid);
			return results;
		}

		@Override
		public void handleResponse() {
			Errcode code = JsonParser.getErrcode(results);
			// With code 1 and items, the adapter gets the new list. With code 1 and no items, the
			// adapter keeps its previous items and only the message says the data is empty. Code
			// -1 is treated as empty too. Any other code marks the refresh failed and does not
			// notify the adapter.
			if (code.getErrcode() == 1) {
				ArrayList<DataListItem> list = JsonParser.getList(results).getItem();
				if (list.size() > 0) {
					adapter.setList(list);
					lv_blood.setRefreshSuccess("加载成功");
				} else {
					lv_blood.setRefreshSuccess("数据为空");
				}
				adapter.notifyDataSetChanged();
			} else if (code.getErrcode() == -1) {
				lv_blood.setRefreshSuccess("数据为空");
				adapter.notifyDataSetChanged();
			} else {
				lv_blood.setRefreshFail("加载失败");
			}
		}
	}
}
