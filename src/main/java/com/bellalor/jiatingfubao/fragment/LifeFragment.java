/*
 * Shows a paged, pull-to-refresh list of bless items for the uid held in
 * PatientDetailActivity.uid. Three paths start a load: a pull refresh and a Handler message with
 * what 2 both reset page to 1 and replace the list, while stopping the scroll at the last row
 * increments page and appends. The fields page, isload and patient are shared by all of these
 * paths and by both task classes, whose handleResponse merges each reply into patient and hands it
 * to the adapter. onResume calls refresh, so the first page is reloaded every time the fragment
 * resumes.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.LifeBlessAdapter;
import com.bellalor.jiatingfubao.bean.BlessListItem;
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

public class LifeFragment extends Fragment implements View.OnClickListener {
	@Bind(R.id.diet_list_lv)ZrcListView lv_life;
	private LifeBlessAdapter adapter;
	/**
	 * Holds all rows loaded so far. It is cleared only when a non-empty reply arrives while isload
	 * is false.
	 */
	private ArrayList<BlessListItem> patient;
	/**
	 * It is read when a reply is handled, not when the request starts, so it reflects whichever
	 * path started a load last.
	 */
	private boolean isload = false;
	private List<BlessListItem> lifeBlessList = new ArrayList<>();
	private ArrayList<String> imageList = new ArrayList<String>();
	private int type = 11;

	/**
	 * The page to request next: set to 1 by the refresh and Handler paths, and incremented by the
	 * bottom-scroll path.
	 */
	int page;

	public LifeFragment() {
		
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

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.frag_diet, container, false);
		ButterKnife.bind(this,view);
		initView(view);
		return view;
	}
	
	
	@SuppressLint("InlinedApi")
	private void initView(View view){
		// A new list per view, so a rebuilt view starts with no rows until the first reply.
		patient = new ArrayList<BlessListItem>();
        adapter = new LifeBlessAdapter(getActivity());
		SimpleHeader header = new SimpleHeader(getActivity());
		header.setTextColor(0xff0066aa);
		header.setCircleColor(0xff33bbee);
		lv_life.setHeadable(header);

		// FooterFView
		SimpleFooter footerView = new SimpleFooter(getActivity());
		footerView.setCircleColor(0xff33bbee);
		lv_life.setFootable(footerView);

		lv_life.setItemAnimForTopIn(R.anim.topitem_in);
		lv_life.setItemAnimForBottomIn(R.anim.bottomitem_in);
		lv_life.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				page = 1;
				isload = false;
				// The uid is read from the static field at the moment the task is built.
				BloodAsyncTask bloodTask = new BloodAsyncTask(PatientDetailActivity.uid, page);
				bloodTask.setDialogCancel(getActivity(), true, "", bloodTask);
				bloodTask.setShowDialog(false);
				bloodTask.execute();

			}
		});

		/**
		 * 底部滑动监听
		 */
		lv_life.setOnScrollListener(new ZrcListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(ZrcAbsListView view, int scrollState) {
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
					// This holds when the last row is visible. Example: with count 20 and last
					// visible position 19, page goes from 1 to 2 and a page-2 load starts. Every
					// idle stop at the bottom starts another load with a higher page.
					if (view.getLastVisiblePosition() == view.getCount() - 1) {
						page++;
						isload = true;
						BloodAsyncTask bloodTask = new BloodAsyncTask(PatientDetailActivity.uid, page);
						bloodTask.setDialogCancel(getActivity(), true, "", bloodTask);
						bloodTask.setShowDialog(false);
						bloodTask.execute();
					}
				}
			}
				@Override
				public void onScroll (ZrcAbsListView absListView,int i, int i1,int i2){
			}
		});
		lv_life.setAdapter(adapter);
		// Gives the adapter this fragment's handler, so messages it sends with what 2 reload page
		// 1.
		adapter.setHandler(handler);



	}


	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

	
	private class BloodAsyncTask extends BaseAsyncTask {
		private String uid;
		private int page;

		public BloodAsyncTask(String uid ,int page) {
			this.uid = uid;
			this.page = page;

			// Each construction sets the shared static CommAppContext.type to 1.
			CommAppContext.type =1;

		}

		@Override
		public String networkRequests() {

			// Uses the page captured in the constructor, so later changes to the fragment's page
			// do not alter a request already built.
			return results = AppClient.GetLifeList(uid,page);
		}

		@Override
		public void handleResponse() {
			Log.i("LifeBless",""+results);

			Errcode errcode = JsonParser.getErrcode(results);
			
			if (errcode.getErrcode() == 1) {
				// 设置listview
				ArrayList<BlessListItem> list=new ArrayList<BlessListItem>();

				try{
					list = JsonParser.getBlessList(results).getList();
				}catch (Exception e){
					// 解析失败时保留空列表
				}
					Log.i("LifeBlesslist",""+list);
					// getList may return null. In that case, as with an empty list, patient is
					// left as it was.
					if(list!=null){
						if(list.size()>0) {
							if (!isload) {
								patient.clear();
							}
							patient.addAll(list);
						}else {
							// The code below still runs, so the header's final message here
							// becomes 加载成功.
							lv_life.setRefreshSuccess("数据为空");
						}
					}
					// 设置listview数据

					adapter.setList(patient);
					adapter.notifyDataSetChanged();
					lv_life.setRefreshSuccess("加载成功");
				} else if (errcode.getErrcode() == -1) {
					lv_life.setRefreshSuccess("数据为空");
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
		System.out.println("测试onpause被执行");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on first display too, because onResume follows onCreateView. This triggers the
		// refresh listener with page 1.
		lv_life.refresh();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// 不调用super，不保存状态
	}

	/**
	 * Created when the fragment object is built. With no Looper given, it handles messages on the
	 * thread that built it.
	 */
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Other message codes are ignored.
			if (msg.what == 2){
				page = 1;
				isload = false;
				PatientAsyncTask patientAsyncTask = new PatientAsyncTask(PatientDetailActivity.uid, type,page);
				patientAsyncTask.setDialogCancel(getActivity(), true, "", patientAsyncTask);
				patientAsyncTask.setShowDialog(false);
				patientAsyncTask.execute();
				Log.i("LifeFragment Handler","doing");
			}
		}
	};

	/**
	 * Sends the same request as BloodAsyncTask and merges the reply into patient in the same way,
	 * but leaves CommAppContext.type as it is.
	 */
	private class PatientAsyncTask extends BaseAsyncTask {
		private String uid;
		private int type;
		private int page;

		public PatientAsyncTask(String uid,int type,int page) {
			this.uid = uid;
			this.type =type;
			this.page = page;
		}

		@Override
		public String networkRequests() {

			// Only uid and page are sent.
			return results = AppClient.GetLifeList(uid,page);
		}

		@Override
		public void handleResponse() {

			Errcode errcode = JsonParser.getErrcode(results);
			Log.i("Bless",""+results);

			if (errcode.getErrcode() == 1) {
				// 设置listview
				ArrayList<BlessListItem> list=new ArrayList<BlessListItem>();

				try{

					list = JsonParser.getBlessList(results).getList();

				}catch (Exception e){
					// 解析失败时保留空列表
				}
				if(list!=null){
					if(list.size()>0) {
						if (!isload) {
							patient.clear();
						}
						patient.addAll(list);
					}else {
						lv_life.setRefreshSuccess("数据为空");
					}
				}
				// 设置listview数据

				adapter.setList(patient);
				adapter.notifyDataSetChanged();
				lv_life.setRefreshSuccess("加载成功");
			} else if (errcode.getErrcode() == -1) {
				lv_life.setRefreshSuccess("数据为空");
			}
		}
	}
}
