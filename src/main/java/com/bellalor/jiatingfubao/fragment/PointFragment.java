/*
 * Shows the user's points list under a title bar reading 我的积分, with the right-hand action hidden.
 * initView sets up a ZrcListView with a header, a footer and item animations, attaches
 * PointAdapter and calls refresh. The refresh start listener waits three seconds before handler
 * marks the refresh successful. The back area pops this fragment off the fragment manager's back
 * stack.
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
import butterknife.OnClick;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.PointAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.ui.BaseAsyncTask;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 我的积分
 */
public class PointFragment extends Fragment implements View.OnClickListener{
	@Bind(R.id.point_list_lv)ZrcListView lv_point;
	@Bind(R.id.title_right_tv)TextView tv_right;
	@Bind(R.id.title_name)TextView tv_name;
	@Bind(R.id.title_back)ImageView img_back;
	@Bind(R.id.title_right_img)ImageView img_right;
	@Bind(R.id.title_right)LinearLayout lay_right;
	
	private PointAdapter adapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Declares that this fragment contributes items to the options menu.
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_point, container, false);
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view){
		tv_name.setText("我的积分");
		lay_right.setVisibility(View.GONE);
		
		adapter = new PointAdapter(getActivity());
		SimpleHeader header = new SimpleHeader(getActivity());
		// Colors are ARGB ints with full alpha.
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_point.setHeadable(header);
		
		SimpleFooter footer = new SimpleFooter(getActivity());
		footer.setCircleColor(0xff33bbee);
		lv_point.setFootable(footer);
		
		lv_point.setItemAnimForTopIn(R.anim.topitem_in);
		lv_point.setItemAnimForBottomIn(R.anim.bottomitem_in);
		// Load-more is stopped during setup; only the refresh start listener is wired.
		lv_point.stopLoadMore();
		lv_point.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				
				// The worker thread only posts to handler, so the three-second delay and message 1
				// both run on handler's looper, and setRefreshSuccess is reached there, not on the
				// worker.
				new Thread(new Runnable() {
					@Override
					public void run() {
						handler.postDelayed(new Runnable() { 
							@Override
							public void run() {
								handler.sendEmptyMessage(1);
							} 
						}, 3000);
						
					}
				}).start();
				
			}
		});

		lv_point.setAdapter(adapter);
		lv_point.refresh();
	}
	
	/**
	 * Bound to the looper of the thread that creates the fragment; message 1 ends a refresh with
	 * the text 加载完成.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1) {
				lv_point.setRefreshSuccess("加载完成");
			}
		}
	};
	private class BloodAsyncTask extends BaseAsyncTask{

	 
		@Override
		public String networkRequests() {
			results = null;
			return null;
		}

		 
		@Override
		public void handleResponse() {//解析返回结果，数据为空时显示失败
			// Errcode 1 leaves the list as it is, -1 ends the refresh as failed with 数据为空, and
			// other codes do nothing.
			Errcode errcode = JsonParser.getErrcode(results);
			if(errcode.getErrcode() == 1){
				
				
			} else if(errcode.getErrcode() == -1){
				lv_point.setRefreshFail("数据为空");
			}
		}
		
	 }
	@OnClick(R.id.title_back_ly)
	public void back(){
		// Called through the ButterKnife click binding on title_back_ly.
		getFragmentManager().popBackStack();
	}
	
	@Override
	public void onClick(View view) {
		switch(view.getId()){
			case R.id.title_back:
				getFragmentManager().popBackStack();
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
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
	}
}
