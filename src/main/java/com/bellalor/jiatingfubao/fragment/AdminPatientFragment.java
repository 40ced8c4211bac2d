/*
 * Shows a paged, pull-to-refresh list of `PatientItem` entries. A refresh loads page 1 using
 * `PatientFragment.elder_id`; it is started once from `initView` and again when the adapter posts
 * type 3. Reaching the last row loads the next page using the "uid" argument. Both paths run a
 * `PatientAsyncTask`, which calls `AppClient.manageList` and merges results into `patient`. The
 * `isload` and `isloading` flags are shared between the scroll listener and `handleResponse`. The
 * host must be a `MyStudioActivity` and implement `DataFragmentCallBack`.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.AdminPatientAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcAbsListView;
import zrc.widget.ZrcListView;

/**
 * @ClassName: AdminPatientFragment
 * @Description: 亲人列表
 */
public class AdminPatientFragment extends Fragment implements View.OnClickListener {

	@Bind(R.id.adminpatient_list_lv)
	ZrcListView lv_patient;// 亲人列表
	@Bind(R.id.title_right_tv)
	TextView tv_right;
	@Bind(R.id.title_name)
	TextView tv_name;
	@Bind(R.id.title_back)
	ImageView img_back;
	@Bind(R.id.title_right_img)
	ImageView img_right;
	@Bind(R.id.title_right)
	LinearLayout lay_right;
	@Bind(R.id.title_back_ly)
	LinearLayout lay_back;
	/**
	 * Host activity, cast in `initView`; the handler uses it to switch to `BindIdFragment`.
	 */
	private MyStudioActivity context;
	public static String name;

	public static String uid;

	private interfaces.DataFragmentCallBack callBack;

	private ArrayList<PatientItem> patient;
	private AdminPatientAdapter adapter;

	private int patienttype;

	private int page = 1;// 页码

	/**
	 * Set to true by a load-more request and to false by a refresh; it is not reset after a reply.
	 * `handleResponse` clears the list and reattaches the adapter only when it is false.
	 */
	private boolean isload = false;

	/**
	 * True from the start of a load-more until its reply arrives, so further scroll events cannot
	 * start a second page request meanwhile.
	 */
	private boolean isloading = false;

	// 处理列表项的点击：type 2 跳转绑定页面，type 3 刷新列表
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			// The message data comes from the adapter, which receives this handler through
			// `SetClick`. For type 2, "position" must be a valid index into `patient`, or `get`
			// throws `IndexOutOfBoundsException`.
			if (msg.getData().getInt("type") == 1) {
			} else if (msg.getData().getInt("type") == 2) {
				context.changeFragment(new BindIdFragment(), patient.get(msg
						.getData().getInt("position")));
			} else if (msg.getData().getInt("type") == 3) {
				// Starts the refresh path, which ends in `onStart` below and a reload of page 1.
				lv_patient.refresh();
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
	};

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_patient_admin, container, false);
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		tv_name.setText("亲人管理");
		// Throws `ClassCastException` if the host activity is not a `MyStudioActivity`.
		context = (MyStudioActivity) this.getActivity();
		img_right.setImageResource(R.drawable.add_patient);
		tv_right.setText("");
		lay_right.setVisibility(View.GONE);
		lay_right.setOnClickListener(this);
		adapter = new AdminPatientAdapter(getActivity());
		patient = new ArrayList<PatientItem>();
		// 头部标识
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_patient.setHeadable(header);
		adapter.SetClick(handler);
		patienttype = 1;
		// 尾部标识
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_patient.setFootable(footer);
		lv_patient.setItemAnimForTopIn(R.anim.topitem_in);
		lv_patient.setItemAnimForBottomIn(R.anim.bottomitem_in);
		lv_patient.stopLoadMore();
		lv_patient.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			public void onStart() {
				// Skips the load when the fragment is not attached, because `getActivity()` would
				// then return null for the task's dialog setup.
				if(isAdded()){
					page = 1;
					isload = false;
					isloading = false;
					// Page 1 is requested for the static `PatientFragment.elder_id`, whereas later
					// pages use the "uid" argument.
					PatientAsyncTask networkTask = new PatientAsyncTask(
							PatientFragment.elder_id, page);
					networkTask.setDialogCancel(getActivity(), true, "", networkTask);
					networkTask.setShowDialog(false);
					networkTask.execute();
				}
			}
		});
		lv_patient.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
			}
		});
		lv_patient.setAdapter(adapter);
		// Starts the first load; `onResume` does not reload here.
		lv_patient.refresh();
		lay_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getFragmentManager().popBackStack();
			}
		});
		lv_patient.setOnScrollListener(new ZrcListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(ZrcAbsListView listView, int scrollState) {
				// 判断最后一个可视界面是不是列表的最后一个子项，也就是是否滑动到列表底部。
				if (!isloading && listView.getLastVisiblePosition() == listView.getCount() - 1) {
					// 开始执行异步任务。
					page++;
					isload = true;
					isloading = true;
					PatientAsyncTask networkTask = new PatientAsyncTask(
							getArguments().getString("uid"), page);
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
			callBack.ondatachange(new AddRelativesFragment(), "");

			break;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		System.out.println("测试onpause被执行");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	private class PatientAsyncTask extends BaseAsyncTask {

		private String uid;
		private int page;

		public PatientAsyncTask(String uid, int page) {
			this.uid = uid;
			this.page = page;
		}

		@Override
		public String networkRequests() {
			results = AppClient.manageList(page, uid);
			return results;

		}

		@Override
		public void handleResponse() {
			// Cleared before the error code is checked, so a failed page still allows the next
			// scroll-triggered request.
			isloading = false;
			Errcode errcode = JsonParser.getErrcode(results);
			// Here a code of -1 is treated as the success case; any other code keeps the current
			// list and reports failure.
			if (errcode.getErrcode() == -1) {
				ArrayList<PatientItem> list = new ArrayList<PatientItem>();
				try {
					// If parsing throws, `list` remains empty, so "数据为空" is shown and is then
					// followed by "加载成功".
					list = JsonParser.getPatientList(results).getItem();
				} catch (Exception e) {
				}
				if (list != null) {
					if (list.size() > 0) {
						// For example, a refresh reply with 8 items leaves 8 in the list, and a
						// load-more reply with 8 more makes 16.
						if (!isload) {
							patient.clear();
						}
						patient.addAll(list);
					} else {
						lv_patient.setRefreshSuccess("数据为空");
					}
				}
				adapter.setList(patient);
				// Reattaches the same adapter on a refresh reply before notifying it.
				if (!isload) {
					lv_patient.setAdapter(adapter);
				}
				adapter.notifyDataSetChanged();
				lv_patient.setRefreshSuccess("加载成功");
			} else {
				// Ends the refresh with a failure message; the shown items are left as they were.
				lv_patient.setRefreshFail("加载失败");
			}

		}

	}
}
