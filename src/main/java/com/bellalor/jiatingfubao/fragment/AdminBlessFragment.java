/*
 * Shows a paged, pull-to-refresh list of `BlessListItem` entries for the uid given in the fragment
 * arguments. Four paths start a load: `onResume`, pull-to-refresh, a `what == 1` message posted
 * through the adapter's handler, and stopping the scroll at the last row. Each one builds a
 * `PatientAsyncTask` holding a fixed copy of uid, type and page. Its `networkRequests` calls
 * `AppClient.AdminBlessList`, and its `handleResponse` merges the parsed items into the shared
 * `patient` list that backs the adapter. The host activity must implement
 * `interfaces.DataFragmentCallBack`.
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
import com.bellalor.jiatingfubao.adapter.AdminBlessAdapter;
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

/**
 * @ClassName: AdminBlessFragment
 * @Description: 福报
 */
public class AdminBlessFragment extends Fragment implements View.OnClickListener {

	@Bind(R.id.bless_list_lv)
	ZrcListView lv_patient;// 福报列表
	@Bind(R.id.title_right_tv)
	TextView tv_right;
	@Bind(R.id.title_name)
	TextView tv_name;
	@Bind(R.id.title_back)
	ImageView img_back;
	@Bind(R.id.title_back_ly)
	LinearLayout lay_back;
	@Bind(R.id.title_right_img)
	ImageView img_right;
	@Bind(R.id.title_right)
	LinearLayout lay_right;

	/**
	 * Set in `onAttach`; used only by `onClick` to ask the host to show another fragment.
	 */
	private interfaces.DataFragmentCallBack callBack;

	/**
	 * Backing list handed to the adapter through `setList`; it is mutated only in
	 * `handleResponse`, by a clear on a page-1 reply and an `addAll` of each non-empty page.
	 */
	private ArrayList<BlessListItem> patient;
	private AdminBlessAdapter adapter;
	private String uid;

	/**
	 * Copied into each `PatientAsyncTask` together with uid and page.
	 */
	private int type = 11;

	/**
	 * Page 1 is set by refresh, resume and the handler, and scrolling to the bottom increments it.
	 * Each task copies the value when it is built, so later changes do not alter a request already
	 * in flight.
	 */
	private int page = 1;// 页码

	/**
	 * False for a page-1 load, true for a load-more request. handleResponse uses the task's own
	 * page instead, so a page-1 reply replaces the shown items and later pages append to them.
	 */
	private boolean isload = false;

	// msg.what == 1 时重新加载第一页
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			if (msg.what == 1) {
				page = 1;
				isload = false;
				PatientAsyncTask networkTask = new PatientAsyncTask(uid, type,
						page);
				// Every load path uses the same four steps: build the task, set its dialog options
				// with an empty message, turn the dialog off, then execute.
				networkTask.setDialogCancel(getActivity(), true, "", networkTask);
				networkTask.setShowDialog(false);
				networkTask.execute();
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
			// The host must implement `DataFragmentCallBack`; otherwise attaching fails with a
			// `ClassCastException`.
			callBack = (interfaces.DataFragmentCallBack) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// `attachToRoot` is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_blessing, container, false);
		// Must run before `initView`, which dereferences the bound fields right away.
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		tv_name.setText("福报");
		// The right title area is hidden, so the click listener set on it below does not fire
		// while it stays gone.
		lay_right.setVisibility(View.GONE);
		img_right.setImageResource(R.drawable.add_patient);
		tv_right.setText("");
		lay_right.setOnClickListener(this);
		adapter = new AdminBlessAdapter(getActivity());
		patient = new ArrayList<BlessListItem>();
		// 头部标识
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_patient.setHeadable(header);
		// Requires arguments carrying "uid" before the view is created; every request built by
		// this fragment is sent with this value.
		uid = getArguments().getString("uid");
		// 尾部标识
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_patient.setFootable(footer);
		lv_patient.setItemAnimForTopIn(R.anim.topitem_in);
		lv_patient.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// The list's own load-more is stopped; further pages are requested from the scroll
		// listener below instead.
		lv_patient.stopLoadMore();
		lv_patient.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			// Pull-to-refresh always restarts at page 1, and its reply replaces the shown items.
			public void onStart() {
				page = 1;
				isload = false;
				PatientAsyncTask networkTask = new PatientAsyncTask(uid, type,
						page);
				networkTask.setDialogCancel(getActivity(), true, "", networkTask);
				networkTask.setShowDialog(false);
				networkTask.execute();
			}
		});
		lv_patient.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
			}
		});

		lay_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		// The adapter also receives the handler, so it can post a `what == 1` message to reload
		// page 1.
		lv_patient.setAdapter(adapter);
		adapter.setHandler(handler);
		lv_patient.setOnScrollListener(new ZrcListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ZrcAbsListView listView, int scrollState) {
				// 判断最后一个可视界面是不是列表的最后一个子项，也就是是否滑动到列表底部。
				// scrollState 为 0 表示停止滚动
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE

						&& listView.getLastVisiblePosition() == listView.getCount() - 1) {
					// 开始执行异步任务。
					page++;
					isload = true;
					PatientAsyncTask networkTask = new PatientAsyncTask(uid,
							type, page);
					networkTask.setDialogCancel(getActivity(), true, "", networkTask);
					networkTask.setShowDialog(false);
					networkTask.execute();
				}

			}

			@Override
			public void onScroll(ZrcAbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			// The only handled click: asks the host to show `AddRelativesFragment` with an empty
			// string argument.
			callBack.ondatachange(new AddRelativesFragment(), "");

			break;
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
		// Nothing in view creation starts a load, so this reload of page 1 on every resume is also
		// what fills the list the first time it is shown.
		page = 1;
		isload = false;
		PatientAsyncTask networkTask = new PatientAsyncTask(uid, type, page);
		networkTask.setDialogCancel(getActivity(), true, "", networkTask);
		networkTask.setShowDialog(false);
		networkTask.execute();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	/**
	 * Holds its own uid, type and page. `networkRequests` stores the raw reply in `results`, and
	 * `handleResponse` then reads that same field.
	 */
	private class PatientAsyncTask extends BaseAsyncTask {

		private String uid;
		private int type;
		private int page;

		public PatientAsyncTask(String uid, int type, int page) {
			this.uid = uid;
			this.type = type;
			this.page = page;
		}

		@Override
		public String networkRequests() {
			results = AppClient.AdminBlessList(uid, page);
			return results;

		}

		@Override
		public void handleResponse() {
			
			// Only code 1 (a list reply) and code -1 (no data) are handled; any other code leaves
			// the list and the refresh header untouched.
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				
				ArrayList<BlessListItem> list = new ArrayList<BlessListItem>();
				try {
					// If parsing throws, `list` stays the empty list, so the "数据为空" branch runs,
					// followed by "加载成功" below. If `getList` returns null, both branches are
					// skipped and the adapter is only renotified.
					list = JsonParser.getBlessList(results).getList();
				} catch (Exception e) {
				}
				if (list != null) {
					if (list.size() > 0) {
						
						// Uses the task's own page. For example, page 1 returning 10 items leaves
						// 10 in the list, and page 2 returning 5 more makes 15.
						if (page == 1) {
							patient.clear();
						}
						patient.addAll(list);
					} else {
						
						lv_patient.setRefreshSuccess("数据为空");
					}
				}
				adapter.setList(patient);
				adapter.notifyDataSetChanged();
				// Called on every code-1 reply, including after the empty-page call above.
				lv_patient.setRefreshSuccess("加载成功");
			} else if (errcode.getErrcode() == -1) {
				
				// A -1 on a later page keeps the items already shown.
				if (page == 1) patient.clear(); // 删掉最后一条后第一页为空
				adapter.notifyDataSetChanged();
				lv_patient.setRefreshSuccess("数据为空");
			}

		}

	}
}
