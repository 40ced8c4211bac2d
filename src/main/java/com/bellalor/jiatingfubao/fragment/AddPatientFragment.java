/*
 * Collects a new patient's account, password, name, ID, sex and birthday and submits them to the
 * server. Clicks funnel through onClick: the radio buttons set sex, the date row opens a picker
 * whose listener writes year, month, day and strDate, the scan icon launches a scanner whose
 * result is picked up in onResume, and save builds an AddPatientItem, checks it with isnull and
 * hands it to AddAsyncTask through commit. Those fields are the state shared between the click
 * paths and are read at save time.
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.AddPatientItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.wy.common.AppClient;
import com.wy.scanner.CaptureActivity;
import com.wy.ui.BaseAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 添加患者页面
 */
public class AddPatientFragment extends Fragment implements View.OnClickListener {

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

	@Bind(R.id.add_patient_et_user)
	EditText et_user;
	@Bind(R.id.add_patient_name)
	EditText et_name;
	@Bind(R.id.add_patient_id)
	EditText et_ID;
	@Bind(R.id.add_patient_id_pd)
	EditText et_ID_PD;
	@Bind(R.id.add_patient_user_pd)
	EditText et_user_pd;
	@Bind(R.id.add_patient_save)
	ImageView btn_save;
	@Bind(R.id.add_patient_man)
	RadioButton rb_man;
	@Bind(R.id.add_patient_women)
	RadioButton rb_women;
	@Bind(R.id.add_patient_year)
	TextView tv_year;
	@Bind(R.id.add_patient_month)
	TextView tv_month;
	@Bind(R.id.add_patient_day)
	TextView tv_day;
	@Bind(R.id.add_patient_date)
	LinearLayout lay_date;
	@Bind(R.id.add_patient_scan)
	ImageView img_scan;

	private SimpleDateFormat format;
	private int year;
	private int month;
	private int day;
	/**
	 * Set by scan and cleared in onResume once the scanned code is copied, so only the first
	 * resume after a scan reads the shared code.
	 */
	private boolean isScan = false;
	/**
	 * Captured when the fragment is created and not refreshed, so the picker's first default is
	 * the date at that moment.
	 */
	private Calendar cal = Calendar.getInstance();

	private String sex = "男";
	private String strDate;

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
		View view = inflater.inflate(R.layout.frag_addpatient, container, false);
		// Binding must come before initView, which calls methods on the bound fields.
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@SuppressLint("InlinedApi")
	private void initView(View view) {
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		tv_name.setText("添加");
		lay_right.setVisibility(View.GONE);
		btn_save.setOnClickListener(this);
		rb_man.setOnClickListener(this);
		rb_women.setOnClickListener(this);
		lay_date.setOnClickListener(this);
		img_scan.setOnClickListener(this);
	}

	@OnClick(R.id.title_back_ly)
	public void back() {
		// Returns to the previous fragment on the back stack; wired to the title back area through
		// the @OnClick binding.
		getFragmentManager().popBackStack();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.add_patient_man:
			sex = "男";
			break;
		case R.id.add_patient_women:
			sex = "女";
			break;
		case R.id.add_patient_date:
			// A year of 0 means no date has been picked yet, so the picker is seeded from cal;
			// after a pick it reopens on the last chosen date. month stays 0-based, as Calendar
			// and DatePickerDialog use it.
			if (year != 0) {
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						Datelistener, year, month, day);
				dpd.show();
			} else {
				this.year = this.cal.get(Calendar.YEAR);
				this.month = this.cal.get(Calendar.MONTH);
				this.day = this.cal.get(Calendar.DAY_OF_MONTH);
				DatePickerDialog dpd = new DatePickerDialog(getActivity(),
						Datelistener, year, month, day);
				dpd.show();
			}
			break;
		case R.id.add_patient_scan:
			scan();
			break;
		case R.id.add_patient_save:
			// The item is filled from the current widgets and state before validation, but only a
			// true result from isnull sends it through commit.
			AddPatientItem item = new AddPatientItem();
			item.setBirthDay(strDate);
			CommAppContext.getInstance();
			item.setFuid(CommAppContext.getUser_2().getUid());
			item.setLoginId(et_user.getText().toString());
			item.setNikeName(et_name.getText().toString());
			item.setWuliao(et_user_pd.getText().toString());
			item.setSex(sex);
			item.setQqid("888888");
			item.setXnId(et_ID.getText().toString());
			if (isnull()) {
				commit(item);
			}
			break;
		default:
			break;
		}
	}

	// 扫描
	public void scan() {
		// The scanner is started through the host activity with request code 2, so its result goes
		// to the activity's onActivityResult; this fragment reads the code from CommAppContext in
		// onResume instead, which is why isScan is set first.
		Intent intent = new Intent(getActivity(), CaptureActivity.class);
		isScan = true;
		getActivity().startActivityForResult(intent, 2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int myyear, int monthOfYear,
				int dayOfMonth) {
			year = myyear;
			month = monthOfYear;
			day = dayOfMonth;
			updateDate();
		}

		private void updateDate() {
			// Converts the 0-based month for display: a month index of 8 with day 5 becomes month
			// text 9 and a strDate of the form year-9-5, with no zero padding.
			int mm = month + 1;

			Calendar cal = Calendar.getInstance();
			int currentYear = cal.get(Calendar.YEAR);
			int currentMonth = cal.get(Calendar.MONTH) + 1;
			int currentDay = cal.get(Calendar.DAY_OF_MONTH);
			strDate = year + "-" + mm + "-" + day;
			tv_year.setText(year + "");
			tv_month.setText(mm + "");
			tv_day.setText(day + "");
		}
	};

	@Override
	public void onSaveInstanceState(Bundle outState) {

	}

	private class AddAsyncTask extends BaseAsyncTask {
		private AddPatientItem item;

		public AddAsyncTask(AddPatientItem item) {
			this.item = item;
		}

		@Override
		public String networkRequests() {
			return results = AppClient.AddPatient(item);
		}

		@Override
		public void handleResponse() {
			// results is the reply string that networkRequests stored. Code 1 shows success and
			// pops this screen, -1 shows failure and stays, and any other code shows nothing.
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				Toast.makeText(getActivity(), "添加成功", Toast.LENGTH_SHORT).show();
				getFragmentManager().popBackStack();
			} else if (errcode.getErrcode() == -1) {
				Toast.makeText(getActivity(), "添加失败", Toast.LENGTH_SHORT).show();
			}
		}
	}

	// 判断是否填写信息是否完整
	private boolean isnull() {
		// Returns true only when every check passes. The checks run in the order name, sex,
		// birthday, account, password, and the first empty one shows its own toast and stops, so
		// each tap gives one message. The ID fields are not checked here.
		boolean valid = false;
		if (StringUtils.isEmpty(et_name.getText().toString())) {
			Toast.makeText(getActivity(), "姓名为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(sex)) {
			Toast.makeText(getActivity(), "请选择性别", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(strDate)) {
			Toast.makeText(getActivity(), "请选择生日", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(et_user.getText().toString())) {
			Toast.makeText(getActivity(), "请选择患者账号为空", Toast.LENGTH_SHORT).show();
		} else if (StringUtils.isEmpty(et_user_pd.getText().toString())) {
			Toast.makeText(getActivity(), "患者密码为空", Toast.LENGTH_SHORT).show();
		} else {
			valid = true;
		}
		return valid;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isScan) {
			// Hyphens are stripped from the scanned code, so 12-34-56 lands in the ID field as
			// 123456; the shared code is then emptied so a later resume does not reuse it.
			String code = CommAppContext.getCode().replace("-", "");
			et_ID.setText(code);
			CommAppContext.setCode("");
			isScan = false;
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");
	}

	public void commit(AddPatientItem item) {
		// Each save creates a new task and sets up its dialog before execute starts it.
		AddAsyncTask task = new AddAsyncTask(item);
		task.setDialogCancel(getActivity(), true, "", task);
		task.execute();
	}

}
