/*
 * Edits a family member's account. The form is filled from a PatientItem passed in the arguments
 * under "item", and the user can pick a birthday in a date dialog or fill the ID field by scanning
 * a code. scan() sets isScan and starts the scanner through the host activity; onResume later
 * copies the code held in CommAppContext into the ID field. Saving builds a RelationItem from the
 * form and checks that the account field is not empty. It then runs AddAsyncTask, whose server
 * reply picks the toast and, on success, pops this fragment off the back stack.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.wy.common.AppClient;
import com.wy.scanner.CaptureActivity;
import com.wy.ui.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class EditRelativesFragment extends Fragment implements View.OnClickListener {

	@Bind(R.id.title_name)
	TextView tv_name;
	@Bind(R.id.title_right_tv)
	TextView tv_right;
	@Bind(R.id.title_right)
	LinearLayout lay_right;
	@Bind(R.id.title_right_img)
	ImageView img_right;
	@Bind(R.id.title_back)
	ImageView img_back;
	@Bind(R.id.edit_rela_username)
	EditText et_user;
	@Bind(R.id.edit_rela_name)
	EditText et_name;
	@Bind(R.id.edit_rela_user_pwd)
	EditText et_user_pwd;
	@Bind(R.id.edit_rela_phone)
	EditText et_phone;
	@Bind(R.id.edit_rela_id)
	EditText et_id;
	@Bind(R.id.edit_rela_save)
	Button btn_save;
	@Bind(R.id.edit_rela_birthday)
	TextView tv_birthday;
	@Bind(R.id.edit_real_scan)
	ImageView img_scan;

	/**
	 * Set by scan() and cleared in onResume once the scanned code is copied into et_id, so an
	 * ordinary resume leaves the ID field alone.
	 */
	private boolean isScan=false;
	private ArrayList<String> list;
	private SimpleDateFormat format;
	/**
	 * Created once with the fragment, so the default date in the dialog is the date when the
	 * fragment was made, not when the dialog opens.
	 */
	private Calendar cal = Calendar.getInstance();
	private String strDate;

	/**
	 * Birthday last parsed or chosen, with mMonth zero-based as DatePickerDialog expects; mYear 0
	 * means no date yet.
	 */
	private int mYear;
	private int mMonth;
	private int mDay;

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
		View view = inflater.inflate(R.layout.fragment_edit_elatives, container,
				false);
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		list = new ArrayList<>();
		list.add("丈夫");
		list.add("妻子");
		list.add("儿子");
		list.add("女儿");
		tv_name.setText("修改亲人");
		lay_right.setVisibility(View.GONE);

		btn_save.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		// getArguments() must return a bundle or this call throws; a bundle without an item just
		// leaves the form empty.
		PatientItem patientitem = (PatientItem) getArguments()
				.getSerializable("item");
		if (patientitem != null) {
			et_name.setText(patientitem.getName());
			et_user.setText(patientitem.getLoginId());
			et_id.setText(patientitem.getXnId());
			// Skips a birthday that is empty or the literal text "null". For "1980-05-09" the
			// split gives three parts, so mYear=1980, mMonth=4 and mDay=9. A value with fewer than
			// two dashes still shows in the field but leaves the date fields at 0.
			if (!StringUtils.isEmpty(patientitem.getBirthDay())&&!patientitem.getBirthDay().equals("null")) {
				tv_birthday.setText(patientitem.getBirthDay());
				String[] strs = patientitem.getBirthDay().split("-", 3);
				if (strs.length > 2) {
					mYear = Integer.parseInt(strs[0]);
					mMonth = Integer.parseInt(strs[1]) - 1;
					mDay = Integer.parseInt(strs[2]);
				}
			}
			et_phone.setText(patientitem.getPhone());
		}
		img_scan.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

			case R.id.edit_rela_birthday:
				DatePickerDialog dpd = null;
				// mYear stays 0 until a birthday is parsed or a date is picked. The first open
				// without one seeds the dialog from cal and stores that date, so later opens start
				// there even if the user cancelled.
				if(mYear!=0){
					dpd = new DatePickerDialog(getActivity(), Datelistener, mYear, mMonth,mDay);
					dpd.show();
				}else{
					mYear = cal.get(Calendar.YEAR);
					mMonth = cal.get(Calendar.MONTH);
					mDay = cal.get(Calendar.DAY_OF_MONTH);
					dpd = new DatePickerDialog(getActivity(), Datelistener, mYear, mMonth,mDay);
					dpd.show();
				}

				break;
			case R.id.edit_real_scan:
				scan();
				break;
			case R.id.edit_rela_save:
				// The item is read again only for its uid, so saving needs the item to have been
				// passed; the password is sent as typed, even when blank.
				PatientItem patientitem = (PatientItem) getArguments()
						.getSerializable("item");
				RelationItem item = new RelationItem();
				item.setBirthDay(tv_birthday.getText().toString());
				item.setUid(patientitem.getUid());
				item.setLoginId(et_user.getText().toString());
				item.setName(et_name.getText().toString());
				item.setPhone(et_phone.getText().toString());
				item.setPwd(et_user_pwd.getText().toString());
				item.setXnId(et_id.getText().toString());
				// Only the account field is checked before sending; every other field may be
				// empty.
				if (isnull()) {
					commit(item);
				}
				break;
		}
	}

	/**
	 * Request code 2 goes to the host activity, so the result reaches the activity, not this
	 * fragment; this fragment picks up the code in onResume once isScan is set.
	 */
	public void scan() {
		Intent i = new Intent(getActivity(), CaptureActivity.class);
		isScan = true;
		getActivity().startActivityForResult(i, 2);
	}

	/**
	 * Stores the picked date and writes it as year-month-day without zero padding, e.g. 2 March
	 * 1990 (monthOfYear 2) shows as "1990-3-2".
	 */
	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			System.out.println("month===" + monthOfYear);
			/* 保存设置的值 */
			mYear = year;
			mMonth = monthOfYear;
			mDay = dayOfMonth;
			updateDate();
		}

		/* 更新日期显示 */
		private void updateDate() {
			// Adds one because DatePickerDialog months count from 0.
			int mm = mMonth + 1;
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);

			{
				strDate = mYear + "-" + mm + "-" + mDay;
				tv_birthday.setText(strDate);
			}
		}

	};
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	private boolean isnull() {
		boolean isNull = false;
		if (StringUtils.isEmpty(et_user.getText().toString())) {
			Toast.makeText(getActivity(),"账号为空",Toast.LENGTH_SHORT).show();
		} else {
			isNull = true;
		}
		return isNull;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(isScan){
			// Dashes are stripped, e.g. "12-34" becomes "1234", and the shared code is then
			// cleared so the next scan starts empty.
			String id = CommAppContext.getCode().replace("-", "");
			et_id.setText(id);
			CommAppContext.setCode("");
			isScan=false;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}

	/**
	 * Does not call super, so nothing from this fragment or its form is put into the saved state.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		
	}

	public void commit(RelationItem item) {
		AddAsyncTask task = new AddAsyncTask(item);
		task.setDialogCancel(getActivity(), true, "", task);
		task.execute();
	}

	/**
	 * networkRequests stores the server reply in the inherited results field, which handleResponse
	 * then parses.
	 */
	private class AddAsyncTask extends BaseAsyncTask {

		private RelationItem item;

		public AddAsyncTask(RelationItem item) {
			this.item = item;
		}

		@Override
		public String networkRequests() {
			results = AppClient.EditRelation(item);
			return results;
		}

		@Override
		public void handleResponse() {
			// Code 1 means saved and closes the screen; -1 is reported as a user name that already
			// exists; any other code shows the generic failure toast and keeps the form open.
			Errcode code = JsonParser.getErrcode(results);
			if (code.getErrcode() == 1) {
				Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
				getFragmentManager().popBackStack();

			} else if(code.getErrcode() == -1){
				Toast.makeText(getActivity(), "用户名已存在", Toast.LENGTH_SHORT).show();
			}else {
				Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
			}
		}
	}
	/**
	 * Bound by the view binder to the title back area; it leaves the screen the same way a
	 * successful save does.
	 */
	@OnClick(R.id.title_back_ly)
	public void back() {
		getFragmentManager().popBackStack();
	}
}
