/*
 * Shows a paged, pull-to-refresh list of comments for the uid passed in the fragment's arguments.
 * Every load is a new PatientAsyncTask: networkRequests fetches one page with
 * AppClient.AdminCommentList, and handleResponse parses it into the shared patient list that the
 * adapter displays. Page 1 is requested by onResume, by pull-to-refresh and by a message with what
 * 1 on the handler given to the adapter, and it replaces the list. Stopping a scroll on the last
 * row asks for the next page, which is appended. The field page is shared by all four triggers,
 * and each task copies its value when it is created.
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
import com.bellalor.jiatingfubao.adapter.ManageCommentAdapter;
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

public class ManageCommentFragment extends Fragment implements View.OnClickListener {

	/**
	 * The generated ViewBinder in the same package assigns these fields directly, so they cannot
	 * be private and stay null until onCreateView has run ButterKnife.bind.
	 */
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
	@Bind(R.id.bless_list_lv)
	ZrcListView lv_patient;
	private String uid;
	/**
	 * Set in onAttach by casting the host activity; onClick uses it to ask the host to show
	 * another fragment.
	 */
	private interfaces.DataFragmentCallBack callBack;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// A host that does not implement DataFragmentCallBack fails here with a ClassCastException
		// that names the activity, so the problem shows up when the fragment is attached and not
		// on a later click.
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
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.fragment_blessing, container,
				false);
		// Binding must come before initView, which reads the bound fields straight away.
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	/**
	 * patient is the only list ever given to the adapter; page 1 responses clear it and later
	 * pages append to it.
	 */
	private ManageCommentAdapter adapter;
	private ArrayList<BlessListItem> patient;

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		tv_name.setText("评论");
		// While the right title button is GONE, onClick's title_right case cannot be reached from
		// this layout.
		lay_right.setVisibility(View.GONE);
		img_right.setImageResource(R.drawable.add_patient);
		tv_right.setText("");
		lay_right.setOnClickListener(this);
		adapter = new ManageCommentAdapter(getActivity());
		patient = new ArrayList<BlessListItem>();
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_patient.setHeadable(header);
		// Every page request sends this uid, so the fragment expects a "uid" string in its
		// arguments.
		uid = getArguments().getString("uid");
		// 设置加载更多的样式（可选）
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_patient.setFootable(footer);
		// 设置列表项出现动画（可选）
		lv_patient.setItemAnimForTopIn(R.anim.topitem_in);
		lv_patient.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// 禁止加载更多（既隐藏底部footer）
		lv_patient.stopLoadMore();

		lv_patient
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {

					@Override
					public void onStart() {
						// A pull-to-refresh restarts at page 1, so handleResponse replaces the
						// list instead of appending.
						page = 1;
						isload = false;
						// The task takes a copy of page, so a later change to the field does not
						// alter a request that is already running.
						PatientAsyncTask task = new PatientAsyncTask(uid, type,
								page);
						task.setDialogCancel(getActivity(), true, "", task);
						task.setShowDialog(false);
						task.execute();

					}
				});

		// Item clicks are accepted but do nothing.
		lv_patient.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view,
					int position, long id) {
			}
		});

		lay_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		lv_patient.setAdapter(adapter);
		// The handler reloads page 1 when it receives what == 1; the adapter is given it so that
		// it can post that message.
		adapter.setHandler(handler);
		lv_patient.setOnScrollListener(new ZrcListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(ZrcAbsListView view,
					int scrollState) {
				// Load the next page once scrolling stops at the last item
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& view.getLastVisiblePosition() == view.getCount() - 1) {
					// page is raised before the request, e.g. after page 1 this asks for page 2.
					// A response for a page after the first is appended.
					page++;
					isload = true;
					PatientAsyncTask task = new PatientAsyncTask(uid, type,
							page);
					task.setDialogCancel(getActivity(), true, "", task);
					task.setShowDialog(false);
					task.execute();
				}
			}

			@Override
			public void onScroll(ZrcAbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

	}

	private int type = 11;
	private int page = 1;
	private boolean isload = false;
	/**
	 * Any message other than 1 is ignored.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				page = 1;
				isload = false;
				PatientAsyncTask task = new PatientAsyncTask(uid, type, page);
				task.setDialogCancel(getActivity(), true, "", task);
				task.setShowDialog(false);
				task.execute();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right:
			callBack.ondatachange(new AddRelativesFragment(), "");
			break;
		default:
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

	/**
	 * Every resume reloads page 1, so coming back to this fragment through the back stack shows
	 * fresh data.
	 */
	@Override
	public void onResume() {
		super.onResume();
		page = 1;
		isload = false;
		PatientAsyncTask task = new PatientAsyncTask(uid, type, page);
		task.setDialogCancel(getActivity(), true, "", task);
		task.setShowDialog(false);
		task.execute();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	private class PatientAsyncTask extends BaseAsyncTask {
		private String uid;
		private int type;
		private int page;

		public PatientAsyncTask(String uid, int type, int page) {
			super();
			this.uid = uid;
			this.type = type;
			this.page = page;
		}

		/**
		 * results is the inherited field that handleResponse parses afterwards.
		 */
		@Override
		public String networkRequests() {
			return results = AppClient.AdminCommentList(uid, page);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);

			// Code 1 carries a page of comments and -1 means there is nothing to show; any other
			// code leaves the list and refresh state unchanged.
			if (errcode.getErrcode() == 1) {
				ArrayList<BlessListItem> list = new ArrayList<BlessListItem>();
				// If parsing throws, list stays the empty list created above, so nothing is added
				// but the adapter is still refreshed.
				try {
					list = JsonParser.getBlessList(results).getList();
				} catch (Exception e) {
				}
				if (list != null) {
					if (list.size() > 0) {
						// A page-1 response replaces the rows, for example 10 new items over 30
						// old ones leave 10. A page-3 response adds to them, so 10 items on top of
						// 20 give 30.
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
				lv_patient.setRefreshSuccess("加载成功");
			} else if (errcode.getErrcode() == -1) {
				if (page == 1) patient.clear(); // 删掉最后一条后第一页为空
				// With page above 1, the rows already shown are kept and only the refresh
				// indicator is finished.
				adapter.notifyDataSetChanged();
				lv_patient.setRefreshSuccess("数据为空");
			}
		}
	}
}
