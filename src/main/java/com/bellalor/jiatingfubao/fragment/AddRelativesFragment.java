/*
 * Shows a form for adding a family member and sends it to the server. onCreateView inflates the
 * layout, binds the views through ButterKnife and fills the relationship spinner. Clicks then open
 * a date picker, start the scanner, or validate and submit. The picked date and the spinner choice
 * live in fields, and the save handler copies them into a RelationItem along with the text fields
 * and the current user's uid. AddAsyncTask sends the item and pops this fragment on success.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.wy.common.AppClient;
import com.wy.scanner.CaptureActivity;
import com.wy.ui.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/*
 * 新增亲人
 */
public class AddRelativesFragment extends Fragment implements
		View.OnClickListener {

	@Bind(R.id.add_rela_username)
	EditText et_user;
	@Bind(R.id.add_rela_name)
	EditText et_name;
	@Bind(R.id.add_rela_user_pwd)
	EditText et_user_pwd;
	@Bind(R.id.add_rela_phone)
	EditText et_phone;
	@Bind(R.id.add_rela_id)
	EditText et_id;
	@Bind(R.id.add_rela_save)
	Button btn_save;
	@Bind(R.id.add_rela_birthday)
	TextView tv_birthday;
	@Bind(R.id.add_rela_type)
	Spinner sp_ship;

	@Bind(R.id.title_right_tv)
	TextView tv_right;
	@Bind(R.id.title_name)
	TextView tv_name;
	@Bind(R.id.title_back)
	ImageView img_back;
	@Bind(R.id.add_real_scan)
	ImageView img_scan;
	@Bind(R.id.title_right_img)
	ImageView img_right;
	@Bind(R.id.title_right)
	LinearLayout lay_right;

	/**
	 * The last date picked, with a zero-based month as DatePicker supplies it. year stays 0 until
	 * the birthday dialog is first opened, and onClick tests that.
	 */
	private int day;
	private int month;
	private int year;

	/**
	 * Set by scan() and cleared in onResume, so the shared code is read only on the first resume
	 * after a scan.
	 */
	private boolean isScan = false;

	private int relationship;// 家庭关系 3丈夫，4妻子，5儿子，6女儿

	/**
	 * The birthday text that is shown and sent, built in updateDate; it is null until a date is
	 * picked, and isnull rejects that.
	 */
	private String strDate;

	private Calendar cal = Calendar.getInstance();

	private ArrayList<String> list;
	private ArrayAdapter<CharSequence> adapter;
	private SimpleDateFormat format;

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

		View view = inflater.inflate(R.layout.fragment_addrelatives, container,
				false);
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

		list = new ArrayList<String>();
		list.add("丈夫");
		list.add("妻子");
		list.add("儿子");
		list.add("女儿");

		adapter = new ArrayAdapter(getActivity(),
				R.layout.spinner_layout_common, list);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp_ship.setAdapter(adapter);
		sp_ship.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Spinner positions 0..3 follow the list order, so adding 3 gives codes 3..6;
				// picking position 2 (儿子) stores 5. Until this listener fires, relationship keeps
				// its default of 0.
				relationship = position + 3;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		tv_name.setText("添加");
		lay_right.setVisibility(View.GONE);

		btn_save.setOnClickListener(this);
		tv_birthday.setOnClickListener(this);
		img_scan.setOnClickListener(this);

	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.add_rela_birthday:

			DatePickerDialog dpd;
			// A nonzero year means the dialog was opened before, so it reopens on the stored date.
			// Otherwise today is read through the raw Calendar field numbers 1, 2 and 5, which are
			// YEAR, MONTH and DAY_OF_MONTH.
			if (this.year != 0) {
				dpd = new DatePickerDialog(getActivity(), Datelistener,
						this.year, this.month, this.day);
				dpd.show();
			} else {
				this.year = this.cal.get(1);
				this.month = this.cal.get(2);
				this.day = this.cal.get(5);
				dpd = new DatePickerDialog(getActivity(), Datelistener,
						this.year, this.month, this.day);
				dpd.show();
			}
			break;
		case R.id.add_real_scan:
			scan();
			break;
		case R.id.add_rela_save:

			// The item is built before validation but sent only when isnull returns true;
			// relationship goes out as its decimal string, for example "5".
			RelationItem item = new RelationItem();
			item.setBirthDay(this.strDate);
			item.setUid(CommAppContext.getInstance().getUser_2().getUid());
			item.setLoginId(et_user.getText().toString());
			item.setName(et_name.getText().toString());
			item.setPhone(et_phone.getText().toString());
			item.setPwd(et_user_pwd.getText().toString());
			item.setXnId(et_id.getText().toString());
			item.setRelationship(relationship + "");

			if (isnull()) {
				commit(item);
			}
			break;
		}
	}

	private String sex = "男";

	public void scan() {
		Intent i = new Intent(getActivity(), CaptureActivity.class);
		isScan = true;
		// The hosting activity starts the scanner with request code 2, so this fragment never gets
		// onActivityResult; onResume picks up the code instead.
		getActivity().startActivityForResult(i, 2);
	}

	@Override
	public void onResume() {
		super.onResume();

		if (isScan) {
			// Dashes are removed, so 12-34-56 becomes 123456. The shared code is then reset to
			// empty so a later scan does not see this value.
			String code = CommAppContext.getCode().replace("-", "");
			et_id.setText(code);
			CommAppContext.setCode("");
			isScan = false;
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The checks run in a fixed order, and only the first failing one shows a toast. Phone and
	 * et_id are never checked, so they may be empty.
	 */
	private boolean isnull() {
		boolean canCommit = false;
		if (StringUtils.isEmpty(et_name.getText().toString())) {
			Toast.makeText(getActivity(), "姓名为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(sex)) {
			Toast.makeText(getActivity(), "请选择家庭关系", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(strDate)) {
			Toast.makeText(getActivity(), "请选择生日", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(et_user.getText().toString())) {
			Toast.makeText(getActivity(), "账号为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(et_user_pwd.getText().toString())) {
			Toast.makeText(getActivity(), "密码为空", Toast.LENGTH_SHORT).show();
		} else {
			canCommit = true;
		}
		return canCommit;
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

	@OnClick(R.id.title_back_ly)
	public void back() {
		getFragmentManager().popBackStack();

	}

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			AddRelativesFragment.this.year = myyear;
			AddRelativesFragment.this.month = monthOfYear;
			AddRelativesFragment.this.day = dayOfMonth;
			updateDate();
		}

		private void updateDate() {
			// DatePicker months are zero-based, so month 2 becomes 3, and a pick of 7 March 1990
			// gives "1990-3-7" with no zero padding.
			int mm = month + 1;
			Calendar cal = Calendar.getInstance();
			int year = cal.get(Calendar.YEAR);
			int month = cal.get(Calendar.MONTH) + 1;
			int day = cal.get(Calendar.DAY_OF_MONTH);

			strDate = AddRelativesFragment.this.year + "-" + mm + "-"
					+ AddRelativesFragment.this.day;
			tv_birthday.setText(strDate);
		}
	};

	/**
	 * Sends one RelationItem through AppClient.AddRelation. networkRequests stores the reply in
	 * the inherited results field, and handleResponse parses it.
	 */
	private class AddAsyncTask extends BaseAsyncTask {
		 private RelationItem item;

		public AddAsyncTask(RelationItem item) {
			 this.item = item;
		 }

		@Override
		public String networkRequests() {
			return results = AppClient.AddRelation(item);
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			// Only errcode 1 counts as success: it shows a toast and closes this screen. -1 and
			// every other code show the same failure toast and leave the form as it is for another
			// try.
			if (errcode.getErrcode() == 1) {
				Toast.makeText(AddRelativesFragment.this.getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
				AddRelativesFragment.this.getFragmentManager().popBackStack();
			}
			else if (errcode.getErrcode() == -1) {
				Toast.makeText(AddRelativesFragment.this.getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
			} else {
                Toast.makeText(AddRelativesFragment.this.getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
            }
		}
	}

	public void commit(RelationItem item) {
		AddAsyncTask task = new AddAsyncTask(item);
		task.setDialogCancel(getActivity(), true, "", task);
		task.execute();
	}

}
