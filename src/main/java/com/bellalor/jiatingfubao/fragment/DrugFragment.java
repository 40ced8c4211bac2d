/*
 * Shows a paged drug history list for the uid in PatientDetailActivity.uid. A pull-to-refresh sets
 * page to 1 and clears isload. Coming to rest on the last row increments page and sets isload.
 * Either one starts a DrugRecordTask, which fetches the current page. Its handleResponse replaces
 * or appends to records depending on isload and then hands records to the adapter. page, isload
 * and task are shared between the listeners and the task.
 */
package com.bellalor.jiatingfubao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.DrugRecordAdapter;
import com.bellalor.jiatingfubao.bean.DrugRecord;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcAbsListView;
import zrc.widget.ZrcListView;

public class DrugFragment extends Fragment implements View.OnClickListener {
	@Bind(R.id.diet_list_lv)
	ZrcListView dietListLv;
	DrugRecordAdapter adapter;
	private ArrayList<DrugRecord> records;
	/**
	 * Page to request next; it defaults to 0 until the first refresh sets it to 1.
	 */
	int page;
	/**
	 * Most recently started task, which onDestroyView cancels.
	 */
	DrugRecordTask task;
	String uid;
	PatientDetailActivity activity;
	/**
	 * When true, the next response is appended to records; when false, it replaces them.
	 */
	private boolean isload = false;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.frag_diet,container, false);
		ButterKnife.bind(this, v);
		initView(v);
		return v;
	}
	private void initView(View view) {
		// The host activity must be a PatientDetailActivity, or this cast throws
		// ClassCastException.
		activity = (PatientDetailActivity) getActivity();
		uid = PatientDetailActivity.uid;
		records = new ArrayList<DrugRecord>();
		adapter = new DrugRecordAdapter(getActivity());
		
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		dietListLv.setHeadable(header);
		
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		dietListLv.setFootable(footer);
		dietListLv.setItemAnimForTopIn(R.anim.topitem_in);
		dietListLv.setItemAnimForBottomIn(R.anim.bottomitem_in);
		dietListLv.startLoadMore();
		// pull to refresh reloads from the first page
		dietListLv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				page = 1;
				isload = false;
				task = new DrugRecordTask(uid);
				task.setDialogCancel(getActivity(), false, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		});
		// scrolling to the bottom loads the next page
		dietListLv.setOnScrollListener(new ZrcListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {
				// Example: with 20 rows, a stop with position 19 visible requests the next page.
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE &&view.getLastVisiblePosition() == view.getCount()-1){
					page++;
					isload=true;
					task = new DrugRecordTask(uid);
					task.setDialogCancel(getActivity(), false, "", task);
					task.setShowDialog(false);
					task.execute();
				}
			}
			
			@Override
			public void onScroll(ZrcAbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		dietListLv.setAdapter(adapter);
	}
	

	@Override
	public void onResume() {
		super.onResume();
		dietListLv.refresh();
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		task.cancel(true);
	}
	
	class DrugRecordTask extends BaseAsyncTask {

		String uid;

		public DrugRecordTask(String uid) {
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			// page is read when the request runs, not when the task is created.
			return results = AppClient.getDrugHistorylist(page, uid);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				List<DrugRecord> list = new ArrayList<DrugRecord>();
				// If parsing throws, list stays the empty list created above, so nothing is added.
				try {
					list = JsonParser.getDrugList(results).getList();
				} catch (Exception e) {
				}
				if (list != null) {
					// On a refresh the old records are cleared first, so page 1 replaces the list
					// instead of being appended to it.
					if(!isload){
						records.clear();
					}
					if (list.size() > 0) {
						records.addAll(list);
					} else {
						dietListLv.setRefreshSuccess("数据为空");
					}
				}
				adapter.setList(records);
				adapter.notifyDataSetChanged();
				// A null or non-empty list reports success. An empty list has already reported
				// "数据为空" (no data) above.
				if (list == null || list.size() > 0) {
					dietListLv.setRefreshSuccess("加载成功");
				}
			} else {
				// A failed page is undone so the next scroll requests it again. For example, page
				// 3 fails, page drops to 2, and the next load asks for 3.
				page--;
				dietListLv.setRefreshSuccess("数据为空");
			}
		}
	}
}
