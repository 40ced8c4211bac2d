/*
 * Shows the user's interaction items in a pull-to-refresh ZrcListView. onCreateView inflates the
 * layout, binds the annotated fields, then initView sets up the title bar, the list header and
 * footer, and a refresh listener, and starts a refresh straight away. Each refresh start runs a
 * new BloodAsyncTask, whose handleResponse either replaces the adapter's list or ends the refresh
 * with a failure message. Tapping the title back area pops the fragment back stack.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.HuAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.HouItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class HuFragment extends Fragment implements View.OnClickListener {

	/**
	 * These fields are not private because the generated binder in the same package assigns and
	 * clears them directly. Each id must match the one used there.
	 */
	@Bind(R.id.frag_hudong_lv) ZrcListView lv_hudong;
	@Bind(R.id.title_back)ImageView img_back;
	@Bind(R.id.title_name)TextView tv_name;
	@Bind(R.id.title_right_img)ImageView img_right;
	@Bind(R.id.title_right)LinearLayout lay_right;
	@Bind(R.id.title_right_tv)TextView tv_right;
	/**
	 * Created in initView and filled only by BloodAsyncTask.handleResponse.
	 */
	private HuAdapter adapter;

	public HuFragment() {
		
	}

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
	
	  @OnClick (R.id.title_back_ly)
	  public void back(){
		  // Returns to the previous back-stack entry of this fragment's manager. With an empty
		  // stack nothing is popped.
		  getFragmentManager().popBackStack();
	  }
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View view = inflater.inflate(R.layout.frag_hudong, container, false);
		// Binding must come before initView, which dereferences the bound fields at once and would
		// hit nulls otherwise.
		ButterKnife.bind(this,view);
		initView(view);
		return view;
	}
	
	
	@SuppressLint("InlinedApi")
	private void initView(View view){
		tv_name.setText("我的互动");
		// The right side of the title bar is hidden, so tv_right and img_right are bound but never
		// shown.
		lay_right.setVisibility(View.GONE);
		adapter = new HuAdapter(getActivity());
		SimpleHeader header = new SimpleHeader(getActivity());
		// Colours are ARGB ints with a leading ff, meaning fully opaque.
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_hudong.setHeadable(header);

		SimpleFooter footerView = new SimpleFooter(getActivity());
		footerView.setCircleColor(0xff33bbee);
		lv_hudong.setFootable(footerView);

		lv_hudong.setItemAnimForTopIn(R.anim.topitem_in);
		lv_hudong.setItemAnimForBottomIn(R.anim.bottomitem_in);
		lv_hudong.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				// A new task object is built on every pull, so each refresh gets its own results
				// field.
				BloodAsyncTask bloodTask = new BloodAsyncTask();
				bloodTask.setDialogCancel(getActivity(), true, "", bloodTask);
				bloodTask.setShowDialog(false);
				bloodTask.execute();

			}
		});

		lv_hudong.setAdapter(adapter);
		// Starts a refresh as soon as the view is built, which runs the listener above and loads
		// data without a pull from the user.
		lv_hudong.refresh();



	}


	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

	
	/**
	 * Each task fetches the list over the network and then applies the reply to the list.
	 * networkRequests stores the reply in the inherited results field, and handleResponse reads
	 * that field.
	 */
	private class BloodAsyncTask extends BaseAsyncTask {

		public BloodAsyncTask() {
		}

		@Override
		public String networkRequests() {

			return results = AppClient.GetHouDong();
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			
			// Errcode 1 and -1 end the refresh with their own message. Any other code ends the
			// refresh as failed.
			if (errcode.getErrcode() == 1) {
				// 设置listview
				
					ArrayList<HouItem> item = JsonParser.getHuList(results).getItem();
			
				// 设置listview数据
				if (item.size() > 0) {
					// The list is replaced on every refresh; there is no paging. Example: errcode
					// 1 with 3 items gives the adapter those 3 items and ends the refresh with
					// 加载成功, while errcode 1 with 0 items ends it with 数据为空.
					adapter.setList(item);
					adapter.notifyDataSetChanged();
					lv_hudong.setRefreshSuccess("加载成功");
				} else {
					lv_hudong.setRefreshFail("数据为空");
				}
			} else if (errcode.getErrcode() == -1) {
				lv_hudong.setRefreshFail("数据为空");
			} else {
				lv_hudong.setRefreshFail("加载失败");
			}
		}
	}
	
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Logs the lifecycle step to standard output.
		System.out.println("测试onpause被执行");
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不调用super，不保存状态
	}
}
