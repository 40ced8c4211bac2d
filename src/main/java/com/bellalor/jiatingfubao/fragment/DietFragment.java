/*
 * Shows a pull-to-refresh diet list for the patient whose uid is held in
 * PatientDetailActivity.uid. onCreateView inflates the layout, binds lv_diet and sets up its
 * header, footer, item animations and adapter. Each refresh start runs a BloodAsyncTask that
 * fetches the list, and onResume triggers a refresh. The task's handleResponse fills the adapter
 * and ends the refresh. Entries with a non-zero privacy code are hidden unless the uid equals the
 * one from CommAppContext's getUser_2().
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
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

public class DietFragment extends Fragment implements View.OnClickListener {

	@Bind(R.id.diet_list_lv)
	ZrcListView lv_diet;
	private DataAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);// ActionBar显示选项菜单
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
		View view = inflater.inflate(R.layout.frag_diet, container, false);
		// Binding must run before initView, because initView uses lv_diet and bind is what assigns
		// it.
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		adapter = new DataAdapter(getActivity());

		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_diet.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_diet.setFootable(footer);

		lv_diet.setItemAnimForTopIn(R.anim.topitem_in);
		lv_diet.setItemAnimForBottomIn(R.anim.bottomitem_in);

		lv_diet.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// The uid is read at each refresh start, so a change to the static value is picked
				// up on the next pull.
				BloodAsyncTask task = new BloodAsyncTask(PatientDetailActivity.uid);
				task.setDialogCancel(getActivity(), true, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		});
		lv_diet.setAdapter(adapter);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Nothing is written to outState here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("测试onpause被执行");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Every resume starts a refresh, so the list is reloaded each time the fragment comes back
		// to the foreground.
		lv_diet.refresh();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}

	/**
	 * Fetches the diet list for one uid fixed at construction. networkRequests stores the response
	 * in the inherited results field, and handleResponse reads it back from there.
	 */
	private class BloodAsyncTask extends BaseAsyncTask {

		private String uid;

		public BloodAsyncTask(String uid) {
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			return this.results = AppClient.GetDietList(uid);
		}

		@Override
		public void handleResponse() {

			Errcode errcode = JsonParser.getErrcode(this.results);
			// Only codes 1 and -1 are handled; any other code leaves both the list and the refresh
			// state untouched.
			if (errcode.getErrcode() == 1) {
				ArrayList<DataListItem> item = JsonParser.getList(this.results)
						.getItem();
				Log.i("DietList", this.results.toString());
				if (uid.equals(CommAppContext.getInstance().getUser_2().getUid())) {
					// Both branches replace the list and differ only in the message: "加载成功"
					// (loaded) when there are items, "数据为空" (no data) for an empty list.
					if (item.size() > 0) {
						adapter.setList(item);
						lv_diet.setRefreshSuccess("加载成功");
					} else {
						adapter.setList(item);
						lv_diet.setRefreshSuccess("数据为空");
					}
					adapter.notifyDataSetChanged();
				} else {
					// other users only see entries that are not private
					ArrayList<DataListItem> items = new ArrayList<DataListItem>();
					// Filtering example: entries with privacy codes 0, 2 and 0 leave two visible
					// entries.
					for (DataListItem data : item) {
						if (data.getPrivacy_code() == 0) {
							items.add(data);
						}
					}
					if (items.size() > 0) {
						adapter.setList(items);
						lv_diet.setRefreshSuccess("加载成功");
					} else {
						adapter.setList(items);
						lv_diet.setRefreshSuccess("数据为空");
					}
					adapter.notifyDataSetChanged();
				}
			} else if (errcode.getErrcode() == -1) {
				// The adapter's list is not replaced here, so any entries from an earlier load
				// stay on screen.
				lv_diet.setRefreshSuccess("数据为空");
				adapter.notifyDataSetChanged();
			}
		}

	}
}
