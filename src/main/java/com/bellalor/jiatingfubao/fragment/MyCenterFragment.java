/*
 * Shows the member center: the user's profile, balance, illnesses and medicines, plus shortcuts to
 * other screens. onCreateView binds the views with ButterKnife and calls initView, which starts
 * background tasks. Each GetUserInfoAsyncTask picks its request from its type and fills the views,
 * patientItem, userId and balance from the reply. Clicks either start an activity or hand a new
 * fragment to the host activity through callBack, which onAttach takes from the activity. Logout
 * goes through a confirm dialog that clears the saved login and returns to LoginActivity.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.UserInfoItem;
import com.bellalor.jiatingfubao.bean.YaoList;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.bellalor.jiatingfubao.ui.LoginActivity;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.bellalor.jiatingfubao.ui.ServiceMsgListActivity;
import com.bellalor.jiatingfubao.ui.TopUpActivity;
import com.wy.AppManager;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.widget.CircleImageView;
import com.wy.widget.RemoteImageView;

import java.io.InputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

import java.net.HttpURLConnection;

public class MyCenterFragment extends Fragment implements View.OnClickListener {
	/**
	 * The host activity cast in onAttach; fragment switches (points, patients, profile editing)
	 * are delegated to its onchange.
	 */
	public interfaces.FragmentCallBack callBack;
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
	@Bind(R.id.mystudio_icon)
	CircleImageView img_icon;
	@Bind(R.id.mystudio_info)
	TextView tv_info;
	@Bind(R.id.tv_money)
	TextView tv_money;
	@Bind(R.id.mystudio_bing)
	TextView tv_bing;
	@Bind(R.id.mystudio_yao)
	TextView tv_yao;
	@Bind(R.id.mystudio_yes)
	TextView tv_yes;
	@Bind(R.id.mystudio_no)
	TextView tv_no;
	@Bind(R.id.bt_mystudio_pay)
	Button bt_mystudio_pay;
	@Bind(R.id.ll_service_msg)
	LinearLayout ll_service_msg;

	/**
	 * Replaced wholesale by each successful type-2 reply; they only feed the illness and medicine
	 * text.
	 */
	private ArrayList<YaoList> bingList = new ArrayList<YaoList>();
	private ArrayList<YaoList> yaoList = new ArrayList<YaoList>();
	/**
	 * Rebuilt from scratch on every type-2 reply before being shown in tv_yao and tv_bing.
	 */
	private StringBuffer buffer1, buffer2;
	/**
	 * Starts empty and is filled from the user-info reply; mypoint sends whatever it holds at
	 * click time, so an early click passes an empty item.
	 */
	private PatientItem patientItem = new PatientItem();
	/**
	 * Set in initView; the editor is reused by the logout dialog to clear the saved login.
	 */
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private String payInfo;
	/**
	 * Both stay null until a user-info reply arrives, and Statistics passes them as they are.
	 */
	private String userId,balance;

	/**
	 * Needs the ButterKnife fields already bound, which onCreateView does first. It fixes the
	 * title bar, registers this fragment for the two clicks handled in onClick, opens the
	 * preferences and starts one user-info task and two type-2 tasks.
	 */
	public void initView(View view) {
		tv_name.setText("会员中心");
		lay_right.setVisibility(View.GONE);
		img_back.setVisibility(View.GONE);
		ll_service_msg.setOnClickListener(this);
		view.findViewById(R.id.mystudio_point).setOnClickListener(this);
		sharedPreferences = getActivity().getSharedPreferences(
				"robot.ustc.com.familyrobot", getActivity().MODE_PRIVATE);
		editor = sharedPreferences.edit();

		// The no-argument constructor leaves type at 0, which networkRequests treats as the
		// user-info request.
		GetUserInfoAsyncTask task = new GetUserInfoAsyncTask();
		task.setDialogCancel(getActivity(), true, "", task);
		task.execute();

		/** 充值功能 */
		bt_mystudio_pay.setOnClickListener(this);
		getsize();
		getBingyao();
	}
	 /**
	  * Requests the user info again so balance and profile refresh each time the fragment comes
	  * back. On first display this runs after initView, so the info is fetched twice.
	  */
	 @Override                                                                                                                    
	 public void onResume() {                                                                                                     
		 super.onResume();    
		 GetUserInfoAsyncTask task = new GetUserInfoAsyncTask();
			task.setDialogCancel(getActivity(), true, "", task);
			task.execute();
	 }
	 
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	/**
	 * Hosts that do not implement FragmentCallBack fail here, at attach time, instead of at the
	 * first click that uses callBack.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			callBack = (interfaces.FragmentCallBack) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(
					activity.toString() + " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * 获取病药信息
	 */
	private void getsize() {
		// Type 2 without an id, so AppClient.getYao receives a null id. Unlike the user-info task,
		// it turns the dialog off.
		GetUserInfoAsyncTask task = new GetUserInfoAsyncTask(2);
		task.setDialogCancel(getActivity(), true, "", task);
		task.setShowDialog(false);
		task.execute();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		 View view = inflater.inflate(R.layout.activtiy_mystudio, container,
				 false);
		 // Must run before initView, which reads the bound fields.
		 ButterKnife.bind(this, view);
		 initView(view);
		 return view;
	}

	private void getBingyao() {
		// Runs only when a second user with a uid is stored in CommAppContext; otherwise no
		// illness and medicine request is sent from here.
		if (CommAppContext.getUser_2() != null
				&& CommAppContext.getUser_2().getUid() != null) {
			GetUserInfoAsyncTask task = new GetUserInfoAsyncTask(2,
					CommAppContext.getUser_2().getUid());
			task.setDialogCancel(getActivity(), true, "", task);
			task.setShowDialog(false);
			task.execute();
		}
	}

	@Override
	public void onClick(View v) {
		// Handles only the views registered with setOnClickListener(this) in initView; the rest
		// are wired through @OnClick.
		switch (v.getId()) {
		case R.id.bt_mystudio_pay:
			Intent i = new Intent(getActivity(), TopUpActivity.class);
			startActivity(i);
			break;
		case R.id.ll_service_msg:
			Intent intent = new Intent(getActivity(), ServiceMsgListActivity.class);
			// Sends the displayed text, prefix included, e.g. "可用余额：12.5  元", while Statistics
			// sends the raw value "12.5".
			intent.putExtra("balance", tv_money.getText().toString());
			startActivity(intent);
			break;
		case R.id.mystudio_point:
			callBack.onchange(new PointFragment());
			break;

		default:
			break;
		}
	}

	/**
	 * 退出切换用户
	 */
	@OnClick(R.id.mystudio_logout)
	public void logout() {
		dialog();
	}

	@OnClick(R.id.mystudio_mypoint)
	public void mypoint() {
		// Passes patientItem, filled from the latest user-info reply, as the "patientlist" extra.
		Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
		intent.putExtra("patientlist", patientItem);
		getActivity().startActivity(intent);
	}

	@OnClick(R.id.mystudio_Interaction)
	public void Interaction() {

	}

	/**
	 * Bound to the same id as Interaction(); this one runs first and switches to HuFragment.
	 */
	@OnClick(R.id.mystudio_Interaction)
	public void myHu() {
		callBack.onchange(new HuFragment());
	}

	/**
	 * Blocking HTTP GET with a 5-second connect timeout; as network I/O it must run off the UI
	 * thread. Any response other than 200 yields null, and a failure to connect or decode surfaces
	 * as an exception or a null bitmap.
	 */
	public static Bitmap getImage(String urlpath) throws Exception {
		URL url = new URL(urlpath);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		conn.setRequestMethod("GET");
		conn.setConnectTimeout(5000);
		Bitmap bitmap = null;
		// 若状态码为200
		if (conn.getResponseCode() == 200) {
			// 取出响应正文，转type为Bitmap
			InputStream inputStream = conn.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
		}
		return bitmap;
	}

	@OnClick(R.id.mystudio_no)
	public void no() {
		// Stores patient type 1 in CommAppContext, then switches to PatientFragment; yes() does
		// the same with 0.
		CommAppContext.getInstance();
		CommAppContext.setPatienttype(1);
		callBack.onchange(new PatientFragment());
	}

	@OnClick(R.id.mystudio_yes)
	public void yes() {
		CommAppContext.getInstance();
		CommAppContext.setPatienttype(0);
		callBack.onchange(new PatientFragment());
	}

	@OnClick(R.id.mystudio_myinfo)
	public void myinfo() {
		callBack.onchange(new ChangeInfoFragment());
	}

	/**
	 * 打开我的服务列表界面
	 */
	@OnClick(R.id.mystudio_statistics)
	public void Statistics() {
		// userId and balance come from the last user-info reply and are null before one arrives.
		Intent i = new Intent(getActivity(), MyServiceListActivity.class);
		i.putExtra("uid", userId);
		i.putExtra("balance", balance);
		startActivity(i);
	}

	/**
	 * 退出
	 * 
	 */
	protected void dialog() {
		// Shows a confirm dialog; nothing changes unless the user confirms.
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				getActivity());
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Blanks the saved user name and password, and commit writes them at once, so the
				// next launch does not log in with them.
				editor.putString("LoginUser", "");
				editor.putString("LoginPwd", "");
				editor.commit();
				Intent intent = new Intent(getActivity(),
						BridgeService.class);
				getActivity().stopService(intent);
				// Stops BridgeService and closes every activity tracked by AppManager, then opens
				// LoginActivity as the new screen.
				AppManager.getAppManager().finishAllActivity();
				Intent intents = new Intent(getActivity(),
						LoginActivity.class);
				startActivity(intents);
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	
	/**
	 * One task per request. The constructor sets type and id, networkRequests picks the AppClient
	 * call and stores the reply in results, and handleResponse parses results and updates this
	 * fragment's views and fields.
	 */
	private class GetUserInfoAsyncTask extends BaseAsyncTask {
		private int type;
		private String id;

		public GetUserInfoAsyncTask(int type, String id) {
			this.type = type;
			this.id = id;
		}

		public GetUserInfoAsyncTask(int type) {
			this.type = type;
		}

		public GetUserInfoAsyncTask() {

		}

		@Override
		public String networkRequests() {
			String string;
			if (type == 1) {
				string = AppClient.GetPatientList();
				results = string;
			} else if (type == 2) {
				string = AppClient.getYao(id);
				results = string;
			} else {
				string = AppClient.GetUser();
				results = string;
			}
			return string;
		}

		@Override
		public void handleResponse() {
			// Only errcode 1 updates anything; -1 and every other code leave the views as they
			// were.
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) { // 返回成功
				if (type == 1) {
					JsonParser.getPatientList(results).getItem();

				} else if (type == 2) {
					// The same reply is parsed twice, once for each list.
					yaoList = JsonParser.getBingYaoList(results).getYao();
					bingList = JsonParser.getBingYaoList(results).getBing();
					buffer1 = new StringBuffer();
					buffer2 = new StringBuffer();
					buffer2.append("所患疾病：");
					buffer1.append("治疗药物：");
					// Names are joined with commas and no trailing comma, e.g. A and B give
					// "治疗药物：A,B"; an empty list leaves just the prefix.
					if (yaoList != null && yaoList.size() > 0) {
						for (int i = 0; i < yaoList.size(); i++) {
							if (i == yaoList.size() - 1) {
								buffer1.append(yaoList.get(i).getName());
							} else {
								buffer1.append(yaoList.get(i).getName());
								buffer1.append(",");
							}
						}
					}
					if (bingList != null && bingList != null) {
						for (int i = 0; i < bingList.size(); i++) {
							if (i == bingList.size() - 1) {
								buffer2.append(bingList.get(i).getName());
							} else {
								buffer2.append(bingList.get(i).getName());
								buffer2.append(",");
							}
						}
					}
					tv_bing.setText(buffer2);
					tv_yao.setText(buffer1);
				} else {
					// A reply without a user object changes nothing.
					UserInfoItem item = JsonParser.getuser(results).getUser();
					if (item != null) {
						patientItem.setFace(item.getAvator());
						patientItem.setName(item.getNikeName());
						patientItem.setBirthDay(item.getBirthDay());
						patientItem.setUid(item.getId());
						patientItem.setXnId(item.getXnId());
						userId = item.getId();
						StringBuffer buffer1 = new StringBuffer();
						// With a null money value, tv_money keeps its previous text and balance
						// its previous value.
						if (item.getMoney() != null) {
							tv_money.setText("可用余额：" + item.getMoney() + "  元");
							balance = item.getMoney();
						}
						if (item.getName() != null) {
							buffer1.append(item.getName());
							buffer1.append(" ");
						}
						if (item.getJobTitle() != null) {
							buffer1.append(item.getJobTitle());
						}
						// Birthdays are parsed as yyyy-MM-dd; a missing birthday or a parse
						// failure leaves age at 0, so the line reads "<nickname> 0 岁".
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						int age = 0;
						try {
							if (item.getBirthDay() != null) {
								age = StringUtils.getAge(sdf.parse(item
										.getBirthDay()));
							} else {
								age = 0;
							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
						tv_info.setText(item.getNikeName() + " " + age + " 岁");
						// The old picture is cleared first. The remote image is loaded only while
						// the fragment is attached, because RemoteImageView needs the activity as
						// its context.
						if (!StringUtils.isEmpty(item.getAvator())) {
							img_icon.setImageBitmap(null);
							if (MyCenterFragment.this.isAdded()) {
								RemoteImageView img = new RemoteImageView(
										MyCenterFragment.this.getActivity());
								img.setImageUrl(item.getAvator());
								Bitmap bitmap =img.getBitmap();
								img_icon.setImageBitmap(bitmap);
							}
						}
					}
				}
			} else if (errcode.getErrcode() == -1) { // 查询失败

			}
		}
	};
}
