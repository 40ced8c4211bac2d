/*
 * Shows a forwarding screen where the user picks a relative from a list fetched over the network
 * and then moves on to the next step. onCreateView binds the views, then initView sets listeners
 * and starts PatientAsyncTask, whose response fills the shared patient list and builds the
 * adapter. Tapping the select button opens a dialog over that adapter, and choosing an entry
 * records patientItem and uid. The send button proceeds only once patientItem is set, handing it
 * and the "uid" argument to the hosting activity.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

public class Receive1Fragment extends Fragment implements OnClickListener {
	private MyStudioActivity activity;
	/**
	 * Holds the fetched entries; adapter rows are built from it in the same order, which the
	 * dialog's item click relies on when it indexes by position.
	 */
	private ArrayList<PatientItem> patient = new ArrayList<PatientItem>();
	private PatientItem patientItem;
	@Bind(R.id.frag_receive1_send)
	Button img_send;
	@Bind(R.id.title_back_ly)
	LinearLayout lay_back;
	@Bind(R.id.title_name)
	TextView tv_name;
	/**
	 * Stays null until a successful fetch while the fragment is attached; the dialog shows
	 * whatever adapter is here when it opens.
	 */
	private ArrayAdapter<CharSequence> adapter;
	@Bind(R.id.frag_receive1_sp)
	Button btn_select;
	Dialog showDialog;
	@Bind(R.id.frag_receive1_back)
	Button btn_back;
	private String uid;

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
		View view = inflater.inflate(R.layout.frag_receive1, container, false);
		// Must run before initView, which uses the bound fields.
		ButterKnife.bind(this, view); // 初始化控件所需
		initView(view);
		return view;
	}

	/**
	 * 初始化
	 * */
	@SuppressLint("InlinedApi")
	private void initView(View view) {
		btn_select.setOnClickListener(this);
		img_send.setOnClickListener(this);
		tv_name.setText("福包转发");
		// The cast throws if the host is not a MyStudioActivity, which the send button needs for
		// changeFragment.
		activity = (MyStudioActivity) getActivity();

		lay_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});
		// The fetch starts on every view creation, so returning here through the back stack
		// reloads the list.
		PatientAsyncTask task = new PatientAsyncTask();
		task.setDialogCancel(getActivity(), true, "", task);
		task.execute();
		btn_back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				getFragmentManager().popBackStack();
			}
		});

	}

	private class PatientAsyncTask extends BaseAsyncTask {

		public PatientAsyncTask() {
		}

		@Override
		public String networkRequests() {
			// results is inherited from BaseAsyncTask and read again in handleResponse.
			results = AppClient.RelationList(CommAppContext.getBlesstype());
			return results;
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			// Only errcode 1 counts as success; -1 and any other code leave the list and adapter
			// unchanged.
			if (errcode.getErrcode() == 1) {
				ArrayList<PatientItem> list = new ArrayList<PatientItem>();
				// A parse failure is swallowed, leaving list as the empty list, so the current
				// entries are kept and the adapter is rebuilt from them.
				try {
					// 获取到所有患者的信息
					list = JsonParser.getPatientList(results).getItem();
				} catch (Exception e) {
				}
				if (list != null) {
					// An empty result keeps previously loaded entries rather than clearing them,
					// e.g. a reload returning zero items still shows the earlier names.
					if (list.size() > 0) {
						patient.clear();
						patient.addAll(list);
					}
					ArrayList<CharSequence> splist = new ArrayList<CharSequence>();
					for (PatientItem item : patient) {
						splist.add(item.getName());

					}
					// The adapter needs a context, so it is built only while the fragment is
					// attached.
					if (Receive1Fragment.this.isAdded()) {
						adapter = new ArrayAdapter<CharSequence>(
								getActivity(),
								com.bellalor.jiatingfubao.R.layout.spinner_layout_common,
								splist);
						adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

					}
				}
			} else if (errcode.getErrcode() == -1) {
			}
		}

	}

	private void dialog() {
		showDialog = new Dialog(getActivity(), R.style.FullScreenDialog);
		// 获取屏幕宽高
		Display display = getActivity().getWindowManager()
				.getDefaultDisplay();
		// The dialog gets five sixths of the screen width, e.g. 1080 px gives 900 px.
		int width = display.getWidth();
		View main = (LayoutInflater.from(getActivity())).inflate(
				R.layout.doctor_dialog, null);
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				width * 5 / 6, FrameLayout.LayoutParams.WRAP_CONTENT);
		ListView lv_doctorListView = (ListView) main
				.findViewById(R.id.dialog_doctor_lv);
		lv_doctorListView.setAdapter(adapter);
		lv_doctorListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes patient directly, matching the order splist was built in.
				uid = patient.get(position).getUid();
				btn_select.setText(patient.get(position).getName());
				patientItem = patient.get(position);
				showDialog.dismiss();
			}
		});
		showDialog.setContentView(main, layoutParams);
		showDialog.show();
		showDialog.setCancelable(true);
		showDialog.setCanceledOnTouchOutside(true);
		showDialog.getWindow().setGravity(Gravity.CENTER);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frag_receive1_sp:
			dialog();
			break;

		case R.id.frag_receive1_send:
			// patientItem is set only by a pick in the dialog, so tapping send before choosing
			// shows a toast instead.
			if (patientItem != null) {
				Receive2Fragment frag = new Receive2Fragment();
				// The uid passed on comes from this fragment's arguments, not from the uid field
				// the dialog sets.
				activity.changeFragment(frag, getArguments().getString("uid"),
						patientItem);
			} else {
				Toast.makeText(getActivity(), "请选择需要转发的亲人", Toast.LENGTH_SHORT)
						.show();
			}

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
