/*
 * Lets the user change how the family member passed in the arguments relates to another member of
 * the same elder's family. On start, an AddAsyncTask built with type 1 loads every relative of
 * PatientFragment.elder_id, drops the edited member and fills the name spinner. The relation
 * spinner offers four fixed labels. Selecting entries updates pid and relation, and tapping save
 * sends them with the edited member's id through a second AddAsyncTask, which pops back on
 * success. A single task class serves both requests, choosing by its type field.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

public class ModifyRelativesFragment extends Fragment implements View.OnClickListener {
	/**
	 * Fixed labels for the relation spinner; their positions become relation codes.
	 */
	private ArrayList<String> list;
	/**
	 * Names shown in the name spinner, kept in the same order as patient so a spinner position
	 * indexes both lists.
	 */
	private ArrayList<String> Relatlist = new ArrayList<String>();
	private ArrayAdapter<String> adapter;
	private ArrayAdapter<String> nameadapter;
	/**
	 * The loaded relatives minus the member being edited.
	 */
	private ArrayList<PatientItem> patient = new ArrayList<PatientItem>();
	private PatientItem patientitem;
	/**
	 * Holds 0 until the relation spinner reports a selection.
	 */
	private int relation;
	/**
	 * Id of the relative chosen in the name spinner; it is null until a selection is reported
	 * after the list has loaded.
	 */
	private String pid;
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
	@Bind(R.id.modify_rela_name)
	TextView tv_username;
	@Bind(R.id.midofy_ly_save)
	ImageView btn_save;
	@Bind(R.id.modify_rela_name_sp)
	Spinner sp_name;
	@Bind(R.id.modify_real_ly)
	Spinner sp_relat;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setHasOptionsMenu(true);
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
		View view = inflater
				.inflate(R.layout.frag_midify_relat, container, false);
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		list = new ArrayList<String>();
		list.add("丈夫");
		list.add("妻子");
		list.add("儿子");
		list.add("女儿");
		adapter = new ArrayAdapter<String>(getActivity(),
				R.layout.spinner_layout_common, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_relat.setAdapter(adapter);
		sp_relat.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Example: choosing the second entry, at position 1, stores 4.
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Relation codes of the spinner entries start at 3
				relation = position + 3;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		sp_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// The guard covers selection events that arrive before any relatives have been
				// loaded.
				if (patient.size() > 0) {
					pid = patient.get(position).getId();
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
		// The edited member arrives as a Serializable under "item"; its id is used later both to
		// filter the list and in the save request.
		patientitem = (PatientItem) getArguments().getSerializable("item");
		if (patientitem != null) {
			tv_username.setText(patientitem.getName());
		}
		tv_name.setText("亲人");
		lay_right.setVisibility(View.GONE);
		btn_save.setOnClickListener(this);
		// This constructor leaves elder_id and pid unset; the load request reads the static
		// PatientFragment.elder_id instead.
		AddAsyncTask task = new AddAsyncTask(1);
		task.setDialogCancel(getActivity(), true, "", task);
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.midofy_ly_save:
			// Sends whatever pid and relation the spinners last reported.
			AddAsyncTask task = new AddAsyncTask(PatientFragment.elder_id, pid);
			task.setDialogCancel(getActivity(), true, "", task);
			task.execute();
			break;

		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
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
	 * Attached to title_back_ly by the generated ViewBinder.
	 */
	@OnClick({ R.id.title_back_ly })
	public void back() {
		getFragmentManager().popBackStack();
	}

	private class AddAsyncTask extends BaseAsyncTask {
		private String elder_id;
		// 1 loads the family list, any other value saves the relation
		private int type;
		private String pid;

		/**
		 * type keeps its default of 0 here, so this task saves the relation.
		 */
		public AddAsyncTask(String elder_id, String pid) {
			super();
			this.elder_id = elder_id;
			this.pid = pid;
		}

		public AddAsyncTask(int type) {
			super();
			this.type = type;
		}

		@Override
		public String networkRequests() {
			if (type == 1)
				return results = AppClient.getAllRelat(PatientFragment.elder_id);
			else
				return results = AppClient.modifyRelation(elder_id, pid,
						patientitem.getId(), relation);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			// For the save request, code 1 means success: a toast is shown and the fragment leaves
			// the back stack. For the load request, code 1 does nothing.
			if (errcode.getErrcode() == 1) {
				if (type != 1) {
					Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
					getFragmentManager().popBackStack();
				}
			} else if (errcode.getErrcode() == -1) {
				// For the load request, the relatives list comes with code -1, not 1.
				if (type == 1) {
					ArrayList<PatientItem> list = new ArrayList<PatientItem>();
					try {
						list = JsonParser.getPatientList(results).getItem();
					} catch (Exception e) {
					}
					// A missing or empty list leaves the current spinner contents as they are.
					if (list != null && list.size() > 0) {
						patient.clear();
						Relatlist.clear();
						for (PatientItem item : list) {
							// Example: four relatives including the edited member give three
							// spinner entries. Ids are compared with equals, so each loaded item
							// needs a non-null id.
							if (!item.getId().equals(patientitem.getId())) {
								patient.add(item);
								Relatlist.add(item.getName());
							}
						}
						// A new adapter is built on each load, so the spinner shows the freshly
						// rebuilt Relatlist.
						nameadapter = new ArrayAdapter<String>(
								getActivity(), R.layout.spinner_layout_common,
								Relatlist);
						nameadapter
								.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
						sp_name.setAdapter(nameadapter);
					}
				} else
					Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT)
							.show();
			} else {
				// Any code other than 1 or -1 is reported as a failure for either request.
				if (type == 1) {
					Toast.makeText(getActivity(), "家人信息获取失败",
							Toast.LENGTH_SHORT).show();
				} else
					Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT)
							.show();
			}
		}
	}
}
