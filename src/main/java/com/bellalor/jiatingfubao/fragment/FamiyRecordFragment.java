/*
 * Shows a paged list of share items from AppClient.shareList in a pull-to-refresh ZrcListView.
 * Every onResume empties the list and loads page 1 with a dialog, a pull-down reloads page 1, and
 * a scroll that stops on the last row loads the next page. Each PatientAsyncTask fetches its own
 * page, then replaces (page 1) or extends the shared patient list behind the adapter. The adapter
 * may post message 1 to the handler to make the list refresh.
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
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.BlessAdapter;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcAbsListView;
import zrc.widget.ZrcListView;

public class FamiyRecordFragment extends Fragment implements  View.OnClickListener{
	
	/**
	 * Set in onAttach from the host activity, which must implement interfaces.DataFragmentCallBack
	 * or attaching fails.
	 */
	private interfaces.DataFragmentCallBack callBack;
	@Bind(R.id.title_right_tv)TextView tv_right;
	@Bind(R.id.title_name)TextView tv_name;
	@Bind(R.id.title_back)ImageView img_back;
	@Bind(R.id.title_right_img)ImageView img_right;
	@Bind(R.id.title_right)LinearLayout lay_right;

	/**
	 * Rows the adapter shows; handleResponse clears and fills this same list, and the adapter is
	 * handed it again after each change.
	 */
	private ArrayList<BlessListItem> patient;
	@Bind(R.id.recording_list_lv)ZrcListView lv_patient;
	private int patienttype;
	/**
	 * Last page requested: set to 1 by onResume and the pull-down listener, and raised by one each
	 * time a scroll stops on the last row.
	 */
	private int pager;
	private boolean isReply = false;
	private BlessAdapter adapter ;
	private boolean isload;
	
	/**
	 * Only what == 1 is acted on; refresh() starts the header refresh, which the start listener
	 * below answers with a page-1 load.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				lv_patient.refresh(); // 点赞后重新加载，显示新的赞数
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

		try {
			callBack = (interfaces.DataFragmentCallBack) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_record, container,
				false);
		// Binding must come before initView, which uses the bound views at once and would hit
		// nulls otherwise.
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}
	@SuppressLint("InlinedApi")
	private void initView(View view){
		tv_name.setText("广场");
		img_right.setImageResource(R.drawable.add_patient);
		tv_right.setText("");
		lay_right.setVisibility(view.GONE);
		img_back.setVisibility(view.GONE);
		
		lay_right.setOnClickListener(this);
		adapter = new BlessAdapter(getActivity());
		patient = new ArrayList<BlessListItem>();
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_patient.setHeadable(header);
		patienttype = 1;

		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_patient.setFootable(footer);
		// 设置列表项出现动画（可选）
		lv_patient.setItemAnimForTopIn(R.anim.topitem_in);
		lv_patient.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// Load-more through the footer is stopped; further pages come from the scroll listener
		// below.
		lv_patient.stopLoadMore();
		
		
		lv_patient.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
					// Page 1 makes handleResponse clear the rows before adding, so a pull-down
					// replaces the list instead of appending to it.
					pager = 1;
					// The task keeps its own copy of the page, so later changes to pager do not
					// affect a request already started.
					PatientAsyncTask task = new PatientAsyncTask(pager);
					task.setDialogCancel(getActivity(), true, "", task);
					task.setShowDialog(false);
					task.execute();
			}
		});
		// 监听滚动状态（可选）
		lv_patient.setOnScrollListener(new ZrcListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ZrcAbsListView view,
					int scrollState) {
				if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE){
						// When getCount is 20, stopping with position 19 visible requests page
						// pager + 1; each such stop at the bottom sends another request.
						if (view.getLastVisiblePosition() == view.getCount() - 1) {//按到最后一行啦
							pager+=1; 
							PatientAsyncTask task = new PatientAsyncTask(pager);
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
		lv_patient.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
		@Override
		public void onItemClick(ZrcListView parent, View view, int position,
				long id) {
		}
		});
		// 为ListView设置适配器
		lv_patient.setAdapter(adapter);
		adapter.setHandler(handler);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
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

	@Override
	public void onResume() {
		super.onResume();
		// Every return to the fragment starts over: page 1, an empty list shown at once, then a
		// fresh request.
		pager = 1;
		patient.clear();
		adapter.setList(patient);
		lv_patient.setAdapter(adapter);
		PatientAsyncTask task = new PatientAsyncTask(pager);
		task.setDialogCancel(getActivity(), true, "", task);
		// Only this load shows the task's dialog; refreshes and scroll loads pass false.
		task.setShowDialog(true);
		task.execute();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}
	
	private class PatientAsyncTask extends BaseAsyncTask{

		private int page;

		public PatientAsyncTask(int page) {
			this.page = page;
		}

		@Override
		public String networkRequests() {
			
			return results = AppClient.shareList(page);
		}

		@Override
		public void handleResponse() {
			// Errcode 1 carries a list and -1 means empty. Any other code leaves the list untouched
			// and ends the header with a failure message.
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode()==1) {
				ArrayList<BlessListItem> list = new ArrayList<BlessListItem>();
				try {
					// A parse failure ends the header with a failure message and leaves the list as it is.
					list = JsonParser.getBlessList(results).getList();
				} catch (Exception e) {
					lv_patient.setRefreshFail("加载失败");
					return;
				}
				if (null != list) {
					// A 10-item page 2 after 10 rows leaves 20 rows; a 10-item page 1 leaves 10.
					if (list.size() > 0) {
						if (page == 1) patient.clear(); // 下拉刷新从第一页重来，不再追加
						patient.addAll(list);
					} else {
						// An empty page returns before setList, so rows already loaded stay on
						// screen.
						lv_patient.setRefreshSuccess("数据为空");
						return;
					}
				}
				// Also reached when the parsed list is null, which keeps the rows and still
				// reports success.
				adapter.setList(patient);
				adapter.notifyDataSetChanged();
				lv_patient.setRefreshSuccess("加载成功");
			}else if(errcode.getErrcode()==-1){
				lv_patient.setRefreshSuccess("数据为空");
			}else{
				lv_patient.setRefreshFail("加载失败");
			}
		}

	}
}
