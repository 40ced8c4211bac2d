/*
 * Shows a paged health list for the uid taken from PatientDetailActivity.uid in a pull-to-refresh
 * ZrcListView. initView ends with refresh(), whose start listener loads page 1. A pull-down, a
 * message 1 from the adapter and the two buttons in onClick also reload page 1, and a scroll that
 * stops on the last row loads the next page. The isload flag decides whether a task's result
 * replaces or extends the shared patient list, and each task copies it when constructed, so it
 * must be set first. The loading flag blocks further scroll loads until an appending task's
 * response arrives.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.HealthAdapter;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcAbsListView;
import zrc.widget.ZrcListView;

public class HealthFragment extends Fragment implements View.OnClickListener {
	/**
	 * Assigned by the view binder during ButterKnife.bind in onCreateView, so it is null before
	 * that.
	 */
	@Bind(R.id.diet_list_lv)
	ZrcListView lv_health;
	private ArrayList<BlessListItem> patient;
	private HealthAdapter adapter;
	private String uid;
	private ArrayList<String> imageList = new ArrayList<String>();
	/**
	 * Starts at 11; onClick sets 11 or 22 and passes it to each new task.
	 */
	private int type = 11;
	private int page = 1;
	private boolean isload = false;// 是否是加载
	/**
	 * Set before a scroll load and cleared only by an appending task's response, so a second
	 * scroll load cannot start while one is pending.
	 */
	private boolean loading = false;
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				// page and isload are reset before the task is built, because its constructor
				// copies isload.
				page = 1;
				isload = false;
				PatientAsyncTask task = new PatientAsyncTask(uid,type,page);
				task.setDialogCancel(getActivity(), true, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		};
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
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
	private void initView(View view){

		uid = PatientDetailActivity.uid;
		adapter = new HealthAdapter(getActivity());
		patient = new ArrayList<BlessListItem>();
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_health.setHeadable(header);
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_health.setFootable(footer);
		// 设置列表项出现动画（可选）
		lv_health.setItemAnimForTopIn(R.anim.topitem_in);
		lv_health.setItemAnimForBottomIn(R.anim.bottomitem_in);
		lv_health.stopLoadMore();

		lv_health.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				page = 1;
				isload = false;
				// Refresh and scroll loads take the uid from PatientDetailActivity.uid; the handler
				// and the buttons use the uid field, set from it in initView.
				PatientAsyncTask task = new PatientAsyncTask(PatientDetailActivity.uid,type,page);
				task.setDialogCancel(getActivity(), true, "", task);
				task.setShowDialog(false);
				task.execute();
			}
		});
		lv_health.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
			}
		});
		// 为ListView设置适配器
		lv_health.setAdapter(adapter);
		adapter.setHandler(handler);
		lv_health.setOnScrollListener(new ZrcListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ZrcAbsListView view,
					int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
					if (!loading && view.getLastVisiblePosition() == view.getCount() - 1) {//按到最后一行啦
						// Order matters: loading, page and isload are set before the constructor
						// copies isload; page 1 becomes 2 on the first such stop.
						loading = true;
						page+=1; 
						isload = true;
						PatientAsyncTask task = new PatientAsyncTask(PatientDetailActivity.uid,type,page);
						task.setDialogCancel(getActivity(), true, "", task);
						task.setShowDialog(false);
						task.execute();
					}
				}
			}

			@Override
			public void onScroll(ZrcAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});

		// Starts the first load through the refresh start listener set above, which must already
		// be in place.
		lv_health.refresh();// 加载

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bless_rb1:
			type = 11;
			// Stores the choice app-wide as 1 or 2, while this fragment's own type is 11 or 22.
			CommAppContext.setBlesstype(1);
			// Clearing and notifying first empties the screen before the new type's page 1
			// arrives.
			patient.clear();
			adapter.setList(patient);
			adapter.notifyDataSetChanged();
			page = 1;
			isload = false;
			PatientAsyncTask task = new PatientAsyncTask(uid,type,page);
			task.setDialogCancel(getActivity(), true, "", task);
			task.setShowDialog(false);
			task.execute();
			break;
		case R.id.bless_rb2:
			type = 22;
			CommAppContext.setBlesstype(2);
			patient.clear();
			adapter.setList(patient);
			adapter.notifyDataSetChanged();
			page = 1;
			isload = false;
			PatientAsyncTask tasks = new PatientAsyncTask(uid,type,page);
			tasks.setDialogCancel(getActivity(), true, "", tasks);
			tasks.setShowDialog(false);
			tasks.execute();
			break;
		default:
			break;
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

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

	/**
	 * No reload on resume; loads start only from initView, the listeners, the handler and onClick.
	 */
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}
	private class PatientAsyncTask extends BaseAsyncTask{
		private String uid;
		private int type;
		private int page;
		private boolean isload;
		

		public PatientAsyncTask(String uid, int type, int page) {
			this.uid = uid;
			this.type = type;
			this.page = page;
			// A refresh started after a scroll load does not change how the earlier scroll task
			// merges its page.
			this.isload = HealthFragment.this.isload;
		}

		@Override
		public String networkRequests() {
			
			return results = AppClient.healthList(uid, page);
		}

		@Override
		public void handleResponse() {
			// Only an appending task clears loading; a page-1 task started meanwhile leaves it as
			// it is.
			if(isload){
				loading = false;
			}
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode()==1) {
				ArrayList<BlessListItem> list = new ArrayList<BlessListItem>();
				try {
					// A parse exception is swallowed and list stays the empty list above, so the
					// response is reported as empty.
					list = JsonParser.getBlessList(results).getList();
				} catch (Exception e) {
				}
				if (null != list) {
					if (list.size() > 0) {
						// A page-1 load replaces the rows: 10 rows plus a 10-item page 2 gives 20,
						// while a 10-item page 1 gives 10.
						if(!isload){
							patient.clear();
						}
						patient.addAll(list);
					} else {
						// Returning here skips setList, so an empty page past the end keeps the
						// rows already shown.
						lv_health.setRefreshSuccess("数据为空");
						return;
					}
				}
				adapter.setList(patient);
				adapter.notifyDataSetChanged();
				lv_health.setRefreshSuccess("加载成功");
			}else if(errcode.getErrcode()==-1){
				lv_health.setRefreshSuccess("数据为空");
			}else{
				lv_health.setRefreshFail("加载失败");
			}
		}

	}
}
