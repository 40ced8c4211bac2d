/*
 * Records blood-lipid readings for the user id passed in the "uid" intent extra. On start,
 * getLastYa runs a BloodAsyncTask to fetch and show the previous record. The user then edits four
 * values, with the plus and minus buttons changing them by 0.05, and sets the date and time
 * through picker dialogs. The pickers write into the shared year/month/day/hour/min fields and the
 * date/hour/minute text views. On save, that text is parsed back into epoch seconds and sent with
 * the values and the note through a second BloodAsyncTask, which closes the screen on success.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.LastZhiItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class RecordzhiActivtiy extends BaseActivity implements
		View.OnClickListener {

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
	@Bind(R.id.frag_zhi_lastzhi_time)
	TextView last_time;
	@Bind(R.id.frag_zhi_lastzhi_vaue1)
	TextView last_vaue1;
	@Bind(R.id.frag_zhi_lastzhi_vaue2)
	TextView last_vaue2;
	@Bind(R.id.frag_zhi_lastzhi_vaue3)
	TextView last_vaue3;
	@Bind(R.id.frag_zhi_lastzhi_vaue4)
	TextView last_vaue4;
	@Bind(R.id.record_zhi_date)
	TextView tv_date;
	@Bind(R.id.record_zhi_hour)
	TextView tv_hour;
	@Bind(R.id.record_zhi_min)
	TextView tv_min;
	@Bind(R.id.record_zhi_vaue1)
	EditText tv_vaue1;
	@Bind(R.id.record_zhi_vaue1_sub)
	ImageView btn_vaue1_sub;
	@Bind(R.id.record_zhi_vaue1_add)
	ImageView btn_vaue1_add;
	@Bind(R.id.record_zhi_vaue2)
	EditText tv_vaue2;
	@Bind(R.id.record_zhi_vaue2_sub)
	ImageView btn_vaue2_sub;
	@Bind(R.id.record_zhi_vaue2_add)
	ImageView btn_vaue2_add;
	@Bind(R.id.record_zhi_vaue3)
	EditText tv_vaue3;
	@Bind(R.id.record_zhi_vaue3_sub)
	ImageView btn_vaue3_sub;
	@Bind(R.id.record_zhi_vaue3_add)
	ImageView btn_vaue3_add;
	@Bind(R.id.record_zhi_vaue4)
	EditText tv_vaue4;
	@Bind(R.id.record_zhi_vaue4_sub)
	ImageView btn_vaue4_sub;
	@Bind(R.id.record_zhi_vaue4_add)
	ImageView btn_vaue4_add;
	@Bind(R.id.record_zhi_et)
	EditText et_info;
	@Bind(R.id.record_zhi_save)
	ImageView btn_save;
	@Bind(R.id.record_zhi_time)
	LinearLayout lay_time;

	/**
	 * cal is captured when the activity object is created and only read in initView, so the
	 * default date and time shown are from that moment.
	 */
	private Calendar cal = Calendar.getInstance();
	private int year;
	/**
	 * month keeps Calendar's zero-based value, because DatePickerDialog takes and returns the same
	 * convention.
	 */
	private int month;
	private int day;
	private int hour;
	private int min;
	private DatePickerDialog dpd;
	/**
	 * The pattern serves two jobs: parsing the save time and formatting the last record's time.
	 * Parsing accepts the unpadded month, day, hour and minute that the text views hold.
	 */
	private SimpleDateFormat format;

	/**
	 * bind must run before initView, since initView dereferences the bound views.
	 */
	@Override
	public void setContentView() {
		setContentView(R.layout.frag_bloodlipid_test);
		ButterKnife.bind(this);
		initView();
	}

	@Override
	public void initView() {
		super.initView();
		format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		tv_name.setText("血脂监测");
		lay_right.setVisibility(View.GONE);
		btn_save.setOnClickListener(this);
		btn_vaue1_add.setOnClickListener(this);
		btn_vaue1_sub.setOnClickListener(this);
		btn_vaue2_add.setOnClickListener(this);
		btn_vaue2_sub.setOnClickListener(this);
		btn_vaue3_add.setOnClickListener(this);
		btn_vaue3_sub.setOnClickListener(this);
		btn_vaue4_add.setOnClickListener(this);
		btn_vaue4_sub.setOnClickListener(this);
		tv_date.setOnClickListener(this);
		lay_time.setOnClickListener(this);
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day = cal.get(Calendar.DAY_OF_MONTH);
		// Datelistener is a field initializer, so it is already set by the time this runs.
		dpd = new DatePickerDialog(this, Datelistener, year, month, day);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		min = cal.get(Calendar.MINUTE);
		// Calendar months are zero-based, the shown date is one-based
		String strDate = "" + year + "-" + (month + 1) + "-" + day;
		tv_date.setText(strDate);
		tv_hour.setText(hour + "");
		tv_min.setText(min + "");
		// A missing "uid" extra passes null through to the request unchanged.
		getLastYa(getIntent().getStringExtra("uid"));
	}

	@Override
	public void onClick(View v) {
		// "##0.00" always prints two decimals with half-even rounding. For example, minus on 0
		// gives "-0.05", since nothing keeps a value from going below zero.
		DecimalFormat fnum = new DecimalFormat("##0.00");
		// All four fields are parsed before the switch; if any field does not hold a number, only
		// the date and time clicks go on, and every other click does nothing.
		float vaue1 = 0, vaue2 = 0, vaue3 = 0, vaue4 = 0;
		try {
			vaue1 = Float.parseFloat(tv_vaue1.getText().toString());
			vaue2 = Float.parseFloat(tv_vaue2.getText().toString());
			vaue3 = Float.parseFloat(tv_vaue3.getText().toString());
			vaue4 = Float.parseFloat(tv_vaue4.getText().toString());
		} catch (NumberFormatException e) {
			if (v.getId() != R.id.record_zhi_date && v.getId() != R.id.record_zhi_time) {
				return;
			}
		}
		switch (v.getId()) {
		// A fresh dialog is built on each click and seeded from the current fields, so it reopens
		// on the last picked date.
		case R.id.record_zhi_date:
			DatePickerDialog dpd = new DatePickerDialog(RecordzhiActivtiy.this,
					Datelistener, year, month, day);
			dpd.show();
			break;
		case R.id.record_zhi_time:
			// The true argument asks for a 24-hour picker, which matches the HH in format.
			TimePickerDialog time = new TimePickerDialog(RecordzhiActivtiy.this,

			new TimePickerDialog.OnTimeSetListener() {
				@Override
				public void onTimeSet(TimePicker timePicker, int hour, int min) {
					// The listener's parameters shadow the fields, so the qualified this is needed
					// to store the pick.
					RecordzhiActivtiy.this.hour = hour;
					RecordzhiActivtiy.this.min = min;
					tv_hour.setText(hour + "");
					// Minutes are shown unpadded (7 shows as "7"), and the save parse still
					// accepts that.
					tv_min.setText(min + "");
				}
			}, hour, min, true);
			time.show();
			break;
		case R.id.record_zhi_vaue1_sub:
			tv_vaue1.setText(fnum.format(vaue1 - 0.05));
			break;
		case R.id.record_zhi_vaue1_add:
			tv_vaue1.setText(fnum.format(vaue1 + 0.05));
			break;
		case R.id.record_zhi_vaue2_sub:
			tv_vaue2.setText(fnum.format(vaue2 - 0.05));
			break;
		case R.id.record_zhi_vaue2_add:
			tv_vaue2.setText(fnum.format(vaue2 + 0.05));
			break;
		case R.id.record_zhi_vaue3_sub:
			tv_vaue3.setText(fnum.format(vaue3 - 0.05));
			break;
		case R.id.record_zhi_vaue3_add:
			tv_vaue3.setText(fnum.format(vaue3 + 0.05));
			break;
		case R.id.record_zhi_vaue4_sub:
			tv_vaue4.setText(fnum.format(vaue4 - 0.05));
			break;
		case R.id.record_zhi_vaue4_add:
			tv_vaue4.setText(fnum.format(vaue4 + 0.05));
			break;
		case R.id.record_zhi_save:
			Date date;
			try {
				// The text is rebuilt as "y-M-d H:m" from the three views, so the save time is
				// whatever they currently show.
				date = format.parse(tv_date.getText().toString() + " "
						+ tv_hour.getText().toString() + ":"
						+ tv_min.getText().toString());
				System.out.println("getTime===" + date.getTime());
				HashMap<String, String> vaueMap = new HashMap<>();
				vaueMap.put("value1", vaue1 + "");
				vaueMap.put("value2", vaue2 + "");
				vaueMap.put("value3", vaue3 + "");
				vaueMap.put("value4", vaue4 + "");
				// Milliseconds are divided by 1000 to get whole seconds. handleResponse multiplies
				// the returned record time by 1000 to reverse this.
				long times = date.getTime()/1000;
				BloodAsyncTask task = new BloodAsyncTask(et_info.getText()
						.toString(),times + "", vaueMap, getIntent()
						.getStringExtra("uid"));
				task.setDialogCancel(this, true, "", task);
				task.execute();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * onDateSet stores the picked values and then refreshes tv_date. The stored values seed the
	 * next date dialog.
	 */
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

			// The picker's zero-based month becomes one-based for display, and format parses it
			// back the same way on save.
			int mm = month + 1;
			String strDate = "";
			strDate = "" + year + "-" + mm + "-" + day;
			tv_date.setText(strDate);
		}

	};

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
		super.onSaveInstanceState(outState);
	}

	/**
	 * Type 1012 makes networkRequests take the fetch branch instead of the add branch.
	 */
	public void getLastYa(String uid) {
		BloodAsyncTask task = new BloodAsyncTask(1012, uid);
		task.setDialogCancel(this, true, "", task);
		task.execute();
	}

	/**
	 * The binder attaches this to the title back area, which simply closes the screen.
	 */
	@OnClick(R.id.title_back_ly)
	public void back() {
		finish();
	}

	/**
	 * The constructor picks the mode. The two-argument form sets type, and the four-argument form
	 * leaves type at 0, which sends a new record. networkRequests stores the raw reply in the
	 * inherited results, and handleResponse reads it.
	 */
	private class BloodAsyncTask extends BaseAsyncTask {
		private int type;
		private String uid;
		private String content;
		private String time;
		private HashMap<String, String> vaueMap = new HashMap<>();

		public BloodAsyncTask(int type, String uid) {
			this.type = type;
			this.uid = uid;
		}

		public BloodAsyncTask(String content, String time,
				HashMap<String, String> vaueMap, String uid) {
			this.content = content;
			this.time = time;
			this.vaueMap = vaueMap;
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			if (type == 1012) {
				return results = AppClient.GetLastZhi(uid);
			} else {
				return results = AppClient
						.AddZhi(content, time, uid, vaueMap);
			}
		}

		@Override
		public void handleResponse() {
			// Errcode 1 means success and -1 triggers a toast. Any other code shows nothing and
			// leaves the screen open.
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				if (type == 1012) {
					LastZhiItem item = JsonParser.getZhi(results).getItem();
					if (item != null) {
						// recordTime is read as epoch seconds. A value that is not numeric makes
						// Long.parseLong throw.
						last_time.setText("上次监测时间 :" + format.format(new Date(Long.parseLong(item.getRecordTime())*1000)));
						// Only the first value is checked for an empty string. The other three
						// skip only null, so an empty value still sets the label with just the
						// unit.
						if(!StringUtils.isEmpty(item.getZhi1())){
							last_vaue1.setText("血清总胆固醇 :" + item.getZhi1()+"mmol/L");
						}
						if(item.getZhi2() != null){
							last_vaue2.setText("血清甘油三脂 :" + item.getZhi2()+"mmol/L");
						}
						if(item.getZhi3() != null){
							last_vaue3.setText("高密度脂蛋白胆固醇 :" + item.getZhi3()+"mmol/L");
						}
						if(item.getZhi4() != null){
							last_vaue4.setText("低密度脂蛋白胆固醇 :" + item.getZhi4()+"mmol/L");
						}
					}
				} else {
					Toast.makeText(RecordzhiActivtiy.this, "添加成功",
							Toast.LENGTH_SHORT).show();
					// The screen closes only after a successful add. A failure keeps the entered
					// values so the user can retry.
					RecordzhiActivtiy.this.finish();
				}
			} else if (errcode.getErrcode() == -1) {
				if (type == 1012) {
					Toast.makeText(RecordzhiActivtiy.this, "暂无记录",
							Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(RecordzhiActivtiy.this, "添加失败",
							Toast.LENGTH_SHORT).show();
				}
			}
		}

	}
}
