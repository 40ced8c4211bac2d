/*
 * Lets a user set up to three daily spoken reminders for a patient (morning, noon and evening),
 * each with an on/off toggle, a start time and a voice clip recorded by holding a mic button. On
 * start it connects to the device named by the robotid extra through NativeCaller. Connection
 * notices arrive via BridgeService, are posted to a Handler, and mark the device online. Save
 * uploads the selected clips over HTTP, sends each returned path to the device, builds a packed
 * schedule value per period with setAlertData and sends the alarm command. Only when the device
 * accepts that command are the choices stored per patient in CommAppContext, and initView restores
 * them from there next time.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.AudioFormat;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.RemindChildAdapter;
import com.bellalor.jiatingfubao.audio.ExtAudioRecorder;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RemindItem;
import com.bellalor.jiatingfubao.bean.RemindPlan;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.DateUtill;
import com.bellalor.jiatingfubao.common.util.HttpUtil;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.widget.MyListView;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import vstc2.nativecaller.NativeCaller;

/**
 * The BridgeService interfaces let device events reach this screen once loadData registers it.
 * Apart from BSMsgNotifyData, the callbacks only log or do nothing.
 */
public class MedicineSettingActivity extends BaseActivity implements
		BridgeService.IpcamClientInterface, BridgeService.AddCameraInterface,
		BridgeService.CallBackMessageInterface,
		BridgeService.AlertDataInterface {

	private static final String TAG = "MedicineSettingActivity";
	protected int moringDeleteId = 0;
	protected int noonDeleteId = 0;
	protected int afternoonDeleteId = 0;
	/**
	 * Whether each period is switched on. These are flipped by the toggle buttons and restored in
	 * initView, and Save checks them both when attaching files and when building the schedule.
	 */
	protected Boolean moringBoolean = false;
	protected Boolean noonBoolean = false;
	protected Boolean afternoonBoolean = false;
	/**
	 * Static, so it is shared by every instance; loadData replaces it with three zero entries each
	 * time the screen loads.
	 */
	public static Map<String, Integer> remindTimeInfoMap;
	/**
	 * 控件
	 */
	@Bind(R.id.title_back)
	ImageView titleBack;
	@Bind(R.id.title_back_ly)
	LinearLayout titleBackLy;// 返回button
	@Bind(R.id.title_name)
	TextView titleName;
	@Bind(R.id.title_right)
	LinearLayout titleRight;
	@Bind(R.id.title_right_img)
	ImageView titleRightImg;
	@Bind(R.id.title_right_tv)
	TextView titleRightTv;
	@Bind(R.id.btn_morning)
	Button btnMorning;// 早上 button
	@Bind(R.id.btn_noon)
	Button btnNoon;// 中午 button
	@Bind(R.id.btn_afternoon)
	Button btnAfternoon;// 晚上 button
	@Bind(R.id.tv_morning)
	TextView tvMorning;// 早上 时间显示
	@Bind(R.id.ly_morning_tip)
	LinearLayout lyMorningTip;
	@Bind(R.id.iv_ly_icon1)
	GifView ivLyIcon1;
	@Bind(R.id.btn_mic)
	ImageButton btnMic;// 长按录音
	@Bind(R.id.btn_play)
	ImageButton btnPlay;// 试听录音
	@Bind(R.id.ly_morning)
	LinearLayout lyMorning;

	@Bind(R.id.tv_noon)
	TextView tvNoon;// 中午 时间显示
	@Bind(R.id.ly_noon_tip)
	LinearLayout lyNoonTip;
	@Bind(R.id.iv_ly_icon2)
	GifView ivLyIcon2;
	@Bind(R.id.btn_mic2)
	ImageButton btnMic2;// 长按录音
	@Bind(R.id.btn_play2)
	ImageButton btnPlay2;// 试听录音
	@Bind(R.id.ly_noon)
	LinearLayout lyNoon;

	@Bind(R.id.tv_afternoon)
	TextView tvAfternoon;// 晚上 时间显示
	@Bind(R.id.ly_afternoon_tip)
	LinearLayout lyAfternoonTip;
	@Bind(R.id.iv_ly_icon3)
	GifView ivLyIcon3;
	@Bind(R.id.btn_mic3)
	ImageButton btnMic3;// 长按录音
	@Bind(R.id.btn_play3)
	ImageButton btnPlay3;// 试听录音
	@Bind(R.id.ly_afternoon)
	LinearLayout lyAfternoon;

	@Bind(R.id.btn_save)
	Button btnSave;// 保存 button

	@Bind(R.id.scrollView)
	ScrollView scrollView;// 滚动View
	@Bind(R.id.tv_ill_name)
	EditText tvIllName;// 病人或老人 姓名
	@Bind(R.id.iv_chat_morning)
	ImageView ivChatMorning;
	@Bind(R.id.iv_chat_noon)
	ImageView ivChatNoon;
	@Bind(R.id.iv_chat_afternoon)
	ImageView ivChatAfternoon;
	@Bind(R.id.act_remind_modify)
	Button actRemindModify;
	@Bind(R.id.act_remind_zao_lv)
	MyListView actRemindZaoLv;
	@Bind(R.id.act_remind_shang_lv)
	MyListView actRemindShangLv;
	@Bind(R.id.act_remind_xia_lv)
	MyListView actRemindXiaLv;

	/**
	 * other
	 */
	PatientItem patienitem;
	public boolean medicineBoolean = false;
	public boolean audioBoolean = false;
	public boolean medicineIsTure = false;
	public boolean audioIsTure = false;
	public String audioUrl = null;
	/**
	 * Set only when the connection handler sees the online state; Save refuses to upload while it
	 * is false.
	 */
	boolean robitOnline = false;// 机器在线 不在线
	/**
	 * The file the most recently started recording writes to. The touch handlers move it into the
	 * period's slot on release and then clear it.
	 */
	private File audioFile;// 保存文件
	private File fpath;
	/**
	 * Per-period clips, set when the matching mic button is released or restored from a saved path
	 * in initView; null means that period has no clip.
	 */
	private File audioFile1;// 早上的录音文件
	private File audioFile2;// 中午的录音文件
	private File audioFile3;// 晚上的录音文件
	private Handler mHandler;// 显示播放状态
	private YAudioPlayer mAudioPlayer;
	private String url;

	public void UploadAudio() {
		Log.d(TAG, "UploadAudio: ");
	}

	public void ToastError(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	public void showState(int state) {
		switch (state) {
		default:
			break;
		}
	}

	// ==================================连接摄像机返回的消息===========================//
	private Handler PPPPMsgHandler = new Handler() {
		// The Handler is created during field initialisation, so it binds to the looper of the
		// thread constructing the activity. The toasts and progress calls here therefore run
		// there, not on whatever thread calls BSMsgNotifyData.
		public void handleMessage(Message msg) {
			Bundle bd = msg.getData();
			int msgParam = bd.getInt("param");
			int msgType = msg.what;
			Log.d(TAG, "msgType:" + msgType + " msgParam:" + msgParam);
			String did = bd.getString("did");
			// Only message type 0, the connection state, is handled; any other type is logged
			// above and then dropped.
			switch (msgType) {
			case 0:// 连接状态
				switch (msgParam) {
				case 0:
					break;
				case 1:
					break;
				case 5:
					closeProgress();
					ToastError("家属摄像机信息错误");
					break;
				case 3:
					closeProgress();
					ToastError("家属摄像机连接失败");
					break;
				case 7:
					closeProgress();
					ToastError("家属摄像机连接超时");
					break;
				// The state the code marks as online. It closes the progress dialog opened in
				// loadData, sets robitOnline so Save can proceed, and sends a status request to
				// the device. States 0 and 1 leave the dialog open and wait for a later message.
				case 2:// 在线
					closeProgress();
					robitOnline = true;
					String cmd = "get_status.cgi?loginuse=admin&loginpas=888888&user=admin&pwd=888888";
					NativeCaller.TransferMessage(did, cmd, 1);

					break;
				case 4:
					closeProgress();
					ToastError("家属摄像机连接已关闭");
					break;
				case 6:
					closeProgress();
					ToastError("家属摄像机不在线");
					break;
				default:
					closeProgress();
					ToastError("家属摄像机信息错误");
					break;
				}
				// Runs after the switch for states 1 and 2, asking the device for its system
				// parameters with request type 4.
				if (msgParam == 2 || msgParam == 1) {
					NativeCaller.PPPPGetSystemParams(did, 4);
				}

				// For these states, including 8, which the switch reports through its default
				// branch, the native connection to that device is stopped.
				if (msgParam == 3
						|| msgParam == 5
						|| msgParam == 6
						|| msgParam == 7
						|| msgParam == 8) {
					NativeCaller.StopPPPP(did);
				}
				break;
			}

		}
	};

	/**
	 * Defaults used until the user picks other times or initView restores saved ones; each picker
	 * keeps its period inside its own window.
	 */
	private Date morningDate = DateUtill.stringToDateByHM("7:30");// 早上服药时间
	private Date noonDate = DateUtill.stringToDateByHM("11:30");// 中午服药时间
	private Date afternoonDate = DateUtill.stringToDateByHM("18:00");// 晚上服药时间
	/**
	 * Set true when a recording task starts and false on release. The play handlers also reuse it
	 * as a no-clip-to-play flag, and enterFamilyDetailSuccess reads whatever value was left last.
	 */
	private boolean isRecording = true;// 判断是否录有音频
	/**
	 * Which period the next recording is for: 1 morning, 2 noon, 3 evening, 0 none.
	 * createAudioFile picks the file prefix from it, so it must be set before the record task
	 * runs.
	 */
	private int state = 0;// 录音的标识

	/**
	 * Shows a range from the stored morning time to the time DateUtill.getShiOneDate returns for
	 * it with 1. The noon and evening versions below do the same with their own dates and views.
	 */
	protected void SetMorning() {
		tvMorning.setText(DateUtill.getStringHM(morningDate)
				+ "-"
				+ DateUtill.getStringHM(DateUtill
						.getShiOneDate(morningDate, 1)));
	}

	protected void SetNoon() {
		tvNoon.setText(DateUtill.getStringHM(noonDate)
				+ "-"
				+ DateUtill.getStringHM(DateUtill.getShiOneDate(noonDate, 1)));
	}

	protected void SetAfternoon() {
		tvAfternoon.setText(DateUtill.getStringHM(afternoonDate)
				+ "-"
				+ DateUtill.getStringHM(DateUtill.getShiOneDate(afternoonDate,
						1)));
	}

	/********************************************************/
	/**
	 * 开始录音
	 */
	/********************************************************/

	private ExtAudioRecorder extAudioRecorder = ExtAudioRecorder
			.getInstanse(false);
	private int playState = 0;// 1:播放早上录音，2：播放中午录音，3：播放晚上录音，0或其他：无播放

	/********************************************************/
	/**
	 * 播放录音
	 */
	/********************************************************/

	public void initAudioPlayer() {
		// Player status arrives as message 16 with an Integer state in obj and is passed on to
		// showState. The handler is built first because the player is constructed with it.
		mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 16:
					int arg1 = (Integer) msg.obj;
					showState(arg1);
					break;
				}
			}
		};
		mAudioPlayer = new YAudioPlayer(mHandler);
		YAudioParam audioParam = getAudioParam();
		mAudioPlayer.setAudioParam(audioParam);
	}

	/**
	 * Fixed playback format of 8000 Hz, stereo output and a sample width value of 2, applied once
	 * to the player in initAudioPlayer.
	 */
	public YAudioParam getAudioParam() {
		YAudioParam audioParam = new YAudioParam();
		audioParam.mFrequency = 8000;
		audioParam.mChannel = AudioFormat.CHANNEL_OUT_STEREO;
		audioParam.mSampBit = 2;
		return audioParam;
	}

	@OnClick(R.id.title_back)
	void back() {
		finish();
	}

	@OnClick(R.id.btn_save)
	public void Save() {
		// Save checks in order that the device is online and that at least one clip exists. A clip
		// whose period is switched off passes the second check but is left out of the form below.
		if (!robitOnline) {

			ToastError("家属摄像机连接失败");
		} else {
			if ((audioFile1 == null && audioFile2 == null && audioFile3 == null)) {
				ToastError("你还没有设置任何录音");
			} else {
				RequestParams params = new RequestParams();
				try {
					// Form keys are morning, afternoon and evening for the morning, noon and
					// evening clips, and RemindPlan in the reply is read under the same three
					// names. RequestParams.put with a File throws FileNotFoundException when the
					// file is missing, which aborts Save with a prompt to record again.
					if (audioFile1 != null && moringBoolean) {
						params.put("morning", audioFile1);
						Log.d("早上录音文件大小", audioFile1.length() + "");
					}
					if (audioFile2 != null && noonBoolean) {
						params.put("afternoon", audioFile2);
						Log.d("中午录音文件大小", audioFile2.length() + "");
					}
					if (audioFile3 != null && afternoonBoolean) {
						params.put("evening", audioFile3);
						Log.d("晚上录音文件大小", audioFile3.length() + "");
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					ToastError("录音文件不存在，请重新录制");
					return;
				}
				// The post is asynchronous, so the callbacks run later; they use params only for
				// logging.
				HttpUtil.post("http://remind.example/index.php?s=/Fy/Member/addTxAudio", params,
						new TextHttpResponseHandler() {

					@Override
					public void onFailure(int statusCode, Header[] headers,
							String results, Throwable throwable) {
						System.out.println("params===" + params.toString()
								+ "====clientId上传失败！======" + results);
						ToastError("上传失败");

					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							final String results) {
						System.out.println("params===" + params.toString()
								+ "====clientId上传成功！======" + results);
						Errcode errcode = JsonParser.getErrcode(results);

						// Errcode 1 means the upload was accepted; any other value ends with the
						// failure toast, and nothing is sent to the device.
						if (errcode.getErrcode() == 1) {

							// Each period's plan stays "0" unless the reply has a path for it and
							// its toggle is on, so switched-off periods reach the device as 0.
							String morningParams = "0";// 早上提醒计划
							String noonParams = "0";// 中午提醒计划
							String afternoonParams = "0";// 晚上提醒计划

							RemindPlan remindPlan = JsonParser
									.getRemindPlan(results);
							String morning = remindPlan.getList().getMorning();
							Log.d(TAG, "morning: " + morning);
							if (morning != null && moringBoolean) {
								// The first 21 characters of the returned value are dropped, and
								// the rest is passed to the device as the path to fetch, with slot
								// 4 for morning; noon and evening use 5 and 6.
								String url = morning.substring(21,
										morning.length());
								NativeCaller.UpgradeFirmware(
										getIntent().getStringExtra("robotid"),
										"remind.example", url, 4);
								Log.d(TAG, "上午语音文件: " + url);

								int hours = morningDate.getHours();
								int minutes = morningDate.getMinutes();
								// Minutes since midnight: 7:30 gives 7 * 60 + 30 = 450, which
								// setAlertData turns into a window from 450 to 510.
								int result = hours * 60 + minutes;
								morningParams = setAlertData(true, result);

							}

							String afternoon = remindPlan.getList()
									.getAfternoon();
							Log.d(TAG, "afternoon: " + afternoon);
							if (afternoon != null && noonBoolean) {
								String url = afternoon.substring(21,
										afternoon.length());
								NativeCaller.UpgradeFirmware(
										getIntent().getStringExtra("robotid"),
										"remind.example", url, 5);
								Log.d(TAG, "下午语音文件: " + url);

								int hours = noonDate.getHours();
								int minutes = noonDate.getMinutes();
								int result = hours * 60 + minutes;
								noonParams = setAlertData(true, result);

							}

							String evening = remindPlan.getList().getEvening();
							Log.d(TAG, "evening: " + evening);
							if (evening != null && afternoonBoolean) {
								String url = evening.substring(21,
										evening.length());
								NativeCaller.UpgradeFirmware(
										getIntent().getStringExtra("robotid"),
										"remind.example", url, 6);
								Log.d(TAG, "晚上语音文件: " + url);

								int hours = afternoonDate.getHours();
								int minutes = afternoonDate.getMinutes();
								int result = hours * 60 + minutes;
								afternoonParams = setAlertData(true, result);
							}
							// 设置早中晚三个时段的提醒计划
							String cmd = "set_alarm.cgi?defense_plan1="
									+ morningParams + "&defense_plan2="
									+ noonParams + "&defense_plan3="
									+ afternoonParams
									+ "&enable_alarm_audio=1&remind_rate=10&loginuse=admin&loginpas=888888";
							/**
							 * 发送结果 1：发送成功
							 */
							int result = NativeCaller.TransferMessage(
									getIntent().getStringExtra("robotid"), cmd,
									1);
							System.out.println("设置早上录音定时结果" + result);
							// A result of 1 means the device took the command. Only then are
							// toggles, times and clip paths written to the patient's stored
							// settings, so a failed send leaves the previously saved settings in
							// place.
							if (result == 1) {

								ToastError("上传成功");
								// finish only schedules closing the activity, so the writes below
								// still run in this callback.
								finish();
								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setMorningBoolean(moringBoolean);
								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setMorningDate(
												DateUtill.getStringHM(
														morningDate));
								// An empty string stands for no clip, which matches the isEmpty
								// checks initView uses when restoring.
								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setMorningFile(
												audioFile1 == null ? "" : audioFile1.getAbsolutePath());

								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setNoonBoolean(noonBoolean);
								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setNoonDate(
												DateUtill.getStringHM(
														noonDate));
								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setNoonFile(
												audioFile2 == null ? "" : audioFile2.getAbsolutePath());

								CommAppContext.getAudioRemindBean(patienitem
										.getUid()).setAfternoonBoolean(
												afternoonBoolean);
								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setAfternoonDate(
												DateUtill.getStringHM(
														afternoonDate));
								CommAppContext
										.getAudioRemindBean(
												patienitem.getUid())
										.setAfternoonFile(
												audioFile3 == null ? "" : audioFile3.getAbsolutePath());
							} else {
								ToastError("设置提醒失败");
							}
						} else {
							ToastError("上传失败");
						}
					}

				});
			}
		}
	}

	// 高位起依次为：是否停用、每周七天掩码、结束时间(分钟)左移12位、开始时间(分钟)
	public static String setAlertData(boolean enable, int time) {
		// Packs an enabled window starting at the given minute, for all seven days, into one int
		// and returns it as decimal text; every caller here passes enable as true.
		int weekPlantMask = Integer.parseInt("1111111", 2);
		int startTime = time;
		// The window is always 60 minutes. The latest evening time, 23:00, gives 1380 to 1440, and
		// both values stay under 4096, so the start and end fields do not spill into each other.
		int endTime = time + 60;
		int e = 0;
		if (enable) {
			e = 0;
		} else {
			e = 1;
		}
		// Worked example for 7:30, time 450: 127 << 24 = 2130706432 and 510 << 12 = 2088960, and
		// adding 450 gives 2132795842.
		int r = (e << 31) + (weekPlantMask << 24) + (endTime << 12)
				+ startTime;
		// With enable true the top bit is 0 and r is positive, so padding to 32 digits and parsing
		// back in base 2 returns the same value; 450 yields "2132795842".
		String r_str = Integer.toBinaryString(r);
		for (int i = r_str.length(); i < 32; i++) {
			r_str = "0" + r_str;
		}
		String dateResult = Integer.valueOf(r_str, 2).toString();
		return dateResult;
	}

	@OnClick(R.id.btn_morning)
	public void morningClick() {
		// The button's selection and the panel's visibility flip together, and the flag follows
		// the panel: visible means the period is on. The noon and evening toggles below work the
		// same way.
		btnMorning.setSelected(!btnMorning.isSelected());
		if (lyMorning.getVisibility() == View.VISIBLE) {
			moringBoolean = false;
			lyMorning.setVisibility(View.GONE);
		} else {
			moringBoolean = true;
			lyMorning.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.btn_noon)
	public void noonClick() {
		btnNoon.setSelected(!btnNoon.isSelected());
		if (lyNoon.getVisibility() == View.VISIBLE) {
			noonBoolean = false;
			lyNoon.setVisibility(View.GONE);
		} else {
			noonBoolean = true;
			lyNoon.setVisibility(View.VISIBLE);
		}
	}

	@OnClick(R.id.btn_afternoon)
	public void afternoonClick() {
		btnAfternoon.setSelected(!btnAfternoon.isSelected());
		if (lyAfternoon.getVisibility() == View.VISIBLE) {
			afternoonBoolean = false;
			lyAfternoon.setVisibility(View.GONE);
		} else {
			afternoonBoolean = true;
			lyAfternoon.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * MorningTimeClick:(早上).
	 */
	@OnClick(R.id.ly_morning_tip)
	public void MorningTimeClick() {
		// The picker opens on the currently stored morning time, in 24-hour mode.
		Calendar c = Calendar.getInstance();
		c.setTime(morningDate);

		TimePickerDialog timeDialog = new TimePickerDialog(
				MedicineSettingActivity.this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						Log.d(TAG, "MorningTimeClick time is:" + hourOfDay + ":"
								+ minute);
						// Morning accepts 0:00 through 9:00 inclusive. 9:00 is stored, while 9:01
						// or any later hour only shows a toast and leaves morningDate unchanged.
						if (hourOfDay > 9) {
							ToastError("早上用药时间在00:00到9:00之间");
						} else if (hourOfDay == 9) {
							if (minute > 0) {
								ToastError("早上用药时间在00:00到9:00之间");
							} else {
								morningDate = DateUtill.stringToDateByHM(
										hourOfDay + ":" + minute);
								SetMorning();
							}
						} else {
							morningDate = DateUtill
									.stringToDateByHM(hourOfDay
											+ ":" + minute);
							SetMorning();
						}
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);

		timeDialog.show();
	}

	/**
	 * NoonTimeClick:(中午).
	 */
	@OnClick(R.id.ly_noon_tip)
	public void NoonTimeClick() {
		Calendar c = Calendar.getInstance();
		c.setTime(noonDate);

		TimePickerDialog timeDialog = new TimePickerDialog(
				MedicineSettingActivity.this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						Log.d(TAG, "NoonTimeClick time is:" + hourOfDay + ":"
								+ minute);
						// Noon accepts 10:01 through 15:00. 10:00 and 15:01 are rejected, while
						// 10:30 or 14:59 are stored and shown.
						if (hourOfDay <= 15 && hourOfDay >= 10) {
							if (hourOfDay == 10) {
								if (minute == 0) {
									ToastError("中午用药时间在10:01到15:00之间");
								} else {
									noonDate = DateUtill.stringToDateByHM(
											hourOfDay + ":" + minute);
									SetNoon();
								}
							} else if (hourOfDay == 15) {
								if (minute > 0) {
									ToastError("中午用药时间在10:01到15:00之间");
								} else {
									noonDate = DateUtill.stringToDateByHM(
											hourOfDay + ":" + minute);
									SetNoon();
								}
							} else {
								noonDate = DateUtill.stringToDateByHM(
										hourOfDay + ":" + minute);
								SetNoon();
							}
						} else {
							ToastError("中午用药时间在10:01到15:00之间");
						}
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);

		timeDialog.show();
	}

	/**
	 * AfternoonTimeClick:(晚上).
	 */
	@OnClick(R.id.ly_afternoon_tip)
	public void AfternoonTimeClick() {
		Calendar c = Calendar.getInstance();
		c.setTime(afternoonDate);

		TimePickerDialog timeDialog = new TimePickerDialog(
				MedicineSettingActivity.this,
				new TimePickerDialog.OnTimeSetListener() {

					@Override
					public void onTimeSet(TimePicker view, int hourOfDay,
							int minute) {
						Log.d(TAG, "AfternoonTimeClick time is:" + hourOfDay
								+ ":" + minute);
						// Evening accepts 15:01 through 23:00, one minute after the latest noon
						// time; 15:00 and 23:01 are rejected.
						if (hourOfDay <= 23 && hourOfDay >= 15) {
							if (hourOfDay == 15) {
								if (minute == 0) {
									ToastError("晚上用药时间在15:01到23:00之间");
								} else {
									afternoonDate = DateUtill
											.stringToDateByHM(hourOfDay
													+ ":" + minute);
									SetAfternoon();
								}
							} else if (hourOfDay == 23) {
								if (minute > 0) {
									ToastError("晚上用药时间在15:01到23:00之间");
								} else {
									afternoonDate = DateUtill
											.stringToDateByHM(hourOfDay
													+ ":" + minute);
									SetAfternoon();
								}
							} else {
								afternoonDate = DateUtill
										.stringToDateByHM(hourOfDay + ":"
												+ minute);
								SetAfternoon();
							}
						} else {
							ToastError("晚上用药时间在15:01到23:00之间");
						}
					}
				}, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true);

		timeDialog.show();
	}

	@OnTouch(R.id.btn_mic)
	public boolean OnTouchTalk(View v, MotionEvent event) {
		// Hold to record: down starts a task, and up or cancel stops it and keeps the clip as the
		// morning one. It returns true for every action so the button keeps receiving the rest of
		// the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "执行录音开始");
			// state has to be set before the task starts, because its onPreExecute names the file
			// from it.
			state = 1;
			ivLyIcon1.setVisibility(View.VISIBLE);
			new RecordTask().execute();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Log.d(TAG, "执行录音结束");
			isRecording = false;

			// Stop runs under the activity's lock, the same one doInBackground holds while
			// preparing and starting, so stop cannot interleave with start.
			synchronized (this) {
				if (extAudioRecorder != null
						&& !"".equals(extAudioRecorder)) {
					extAudioRecorder.stop();
					extAudioRecorder.release();
					// Nulled after release; the next press's onPreExecute fetches a fresh
					// recorder.
					extAudioRecorder = null;
				}
			}
			// audioFile is handed to the period slot and then cleared, so the next recording's
			// onPreExecute does not delete this clip.
			audioFile1 = audioFile;
			audioFile = null;

			state = 0;
			ivLyIcon1.setVisibility(View.GONE);
			ivChatMorning.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "移动执行录音结束");
			break;
		}
		return true;
	}

	@OnTouch(R.id.btn_mic2)
	public boolean OnTouchTalk2(View v, MotionEvent event) {
		// Same flow as the morning handler, with state 2, the second indicator, and audioFile2 as
		// the slot.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "执行录音开始");
			state = 2;
			ivLyIcon2.setVisibility(View.VISIBLE);
			new RecordTask().execute();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Log.d(TAG, "执行录音结束");
			ivLyIcon2.setVisibility(View.GONE);
			isRecording = false;

			synchronized (this) {
				if (extAudioRecorder != null
						&& !"".equals(extAudioRecorder)) {
					extAudioRecorder.stop();
					extAudioRecorder.release();
					extAudioRecorder = null;
				}
			}
			state = 0;
			audioFile2 = audioFile;
			audioFile = null;

			ivChatNoon.setVisibility(View.VISIBLE);
			break;
		case MotionEvent.ACTION_MOVE:
			Log.d(TAG, "移动执行录音结束");
			break;
		}
		return true;
	}

	@OnTouch(R.id.btn_mic3)
	public boolean OnTouchTalk3(View v, MotionEvent event) {
		// Evening version with state 3 and audioFile3; it has no ACTION_MOVE branch, which in the
		// others only logs.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Log.d(TAG, "执行录音开始");
			state = 3;
			ivLyIcon3.setVisibility(View.VISIBLE);
			new RecordTask().execute();
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			Log.d(TAG, "执行录音结束");
			ivLyIcon3.setVisibility(View.GONE);
			isRecording = false;

			synchronized (this) {
				if (extAudioRecorder != null
						&& !"".equals(extAudioRecorder)) {
					extAudioRecorder.stop();
					extAudioRecorder.release();
					extAudioRecorder = null;
				}
			}
			audioFile3 = audioFile;
			audioFile = null;

			state = 0;
			ivChatAfternoon.setVisibility(View.VISIBLE);
			break;
		}
		return true;
	}

	@Override
	public void callBackSearchResultData(int cameraType, String strMac, String strName,
			String strDeviceID, String strIpAddr, int port) {

	}

	@Override
	public void CallBackGetStatus(String did, String resultPbuf, int cmd) {
		Log.d(TAG, "CallBackGetStatus: did=" + did + "\nresultPbuf="
				+ resultPbuf + "\ncmd=" + cmd);
	}

	@Override
	public void AlertData(String did, int alarmtype) {
		Log.d(TAG, "机器人: " + did + "\nalarmtype" + alarmtype);
	}

	/**
	 * Picks the folder (data/files under external storage when it is mounted, otherwise the app
	 * cache dir) and creates a uniquely named .wav file whose prefix depends on state. If creation
	 * fails, the error is only logged and audioFile keeps its previous value, normally null after
	 * the last release, in which case doInBackground starts nothing.
	 */
	private void createAudioFile() {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			fpath = new File(Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/data/files/");
			fpath.mkdirs();// 创建文件夹
		} else {
			fpath = this.getCacheDir();
		}
		try {

			if (state == 1) {
				audioFile = File
						.createTempFile("recordingm", ".wav", fpath);// 创建临时文件
			} else if (state == 2) {
				audioFile = File
						.createTempFile("recordingn", ".wav", fpath);// 创建临时文件
			} else if (state == 3) {
				audioFile = File
						.createTempFile("recordingw", ".wav", fpath);// 创建临时文件
			} else {
				audioFile = File
						.createTempFile("recording", ".wav", fpath);// 创建临时文件
			}

			// url keeps just the generated file name, not its folder.
			url = audioFile.getName();

		} catch (IOException e) {
			Log.d(TAG, "createAudioFile is error" + e.toString());
		}
	}

	/**
	 * Starts one recording. onPreExecute runs on the UI thread to prepare the file and the
	 * recorder, doInBackground starts recording off the UI thread, and the matching touch-up
	 * handler stops it.
	 */
	class RecordTask extends AsyncTask<Void, Integer, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			isRecording = true;
			// Holds the activity lock so a release from the touch-up handler cannot land between
			// setOutputFile, prepare and start. If the file could not be created or the recorder
			// was already released, nothing starts.
			synchronized (MedicineSettingActivity.this) {
				if (extAudioRecorder == null || audioFile == null) {
					return null;
				}
				extAudioRecorder
						.setOutputFile(audioFile.getAbsolutePath());
				extAudioRecorder.prepare();
				extAudioRecorder.start();
			}
			return null;
		}

		protected void onProgressUpdate(Integer... progress) {

		}

		protected void onPostExecute(Void result) {

		}

		/**
		 * Deletes audioFile only while it still points at a file with content. After a normal
		 * release it is null, so clips already moved into their period slots are left alone.
		 */
		@Override
		protected void onPreExecute() {
			// 开始录音前先删除之前的录音文件
			if (audioFile != null && audioFile.length() > 1) {
				audioFile.delete();
			}

			createAudioFile();

			// The recorder is released and nulled on every release, so a new instance is fetched
			// here for each press.
			if (extAudioRecorder == null) {
				extAudioRecorder = ExtAudioRecorder
						.getInstanse(false);
			}

		}
	}

	/**
	 * The file getPCMData reads; each play handler sets it before reading and clears it after
	 * calling play.
	 */
	private File audioPlayFile = null;

	@OnClick(R.id.btn_play)
	public void OnListenTalk() {
		playState = 1;
		audioPlayFile = audioFile1;
		// A clip counts as recorded only if it is longer than one byte. A missing file has length
		// 0, so a restored path whose file is gone is treated as not recorded.
		if (audioPlayFile != null && audioPlayFile.length() > 1) {
			isRecording = false;
		} else {
			isRecording = true;
		}
		if (isRecording) {
			ToastError("您还没有录制早上提醒语音,请先录制");
		} else {
			// The whole file is read into memory and handed to the player, which is prepared and
			// then given the same data again before play.
			byte[] data = getPCMData();
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.prepare();
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.play();

			// playState and audioPlayFile are reset right after play is called, not when playback
			// ends.
			playState = 0;
			audioPlayFile = null;
		}
	}

	@OnClick(R.id.btn_play2)
	public void OnListenTalk2() {
		playState = 2;
		audioPlayFile = audioFile2;
		if (audioPlayFile != null && audioPlayFile.length() > 1) {
			isRecording = false;
		} else {
			isRecording = true;
		}
		if (isRecording) {
			ToastError("您还没有录制中午提醒语音,请先录制");
		} else {
			byte[] data = getPCMData();
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.prepare();
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.play();

			playState = 0;
			audioPlayFile = null;
		}
	}

	@OnClick(R.id.btn_play3)
	public void OnListenTalk3() {
		playState = 3;
		audioPlayFile = audioFile3;
		if (audioPlayFile != null && audioPlayFile.length() > 1) {
			isRecording = false;
		} else {
			isRecording = true;
		}
		if (isRecording) {
			ToastError("您还没有录制晚上提醒语音,请先录制");
		} else {
			byte[] data = getPCMData();
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.prepare();
			mAudioPlayer.setDataSource(data);
			mAudioPlayer.play();

			playState = 0;
			audioPlayFile = null;
		}
	}

	/**
	 * Reads all of audioPlayFile into a byte array sized from its length, and returns null if the
	 * file cannot be opened or the read throws. The caller must set audioPlayFile first.
	 */
	public byte[] getPCMData() {
		byte[] data = null;

		FileInputStream inStream = null;
		String filename = audioPlayFile.getAbsolutePath();
		File f = new File(filename);
		if (f == null) {
			return null;
		}
		try {
			inStream = new FileInputStream(f);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return null;
		}
		if (inStream == null) {
			return data;
		}
		long tLen = f.length();
		data = new byte[(int) tLen];

		// 读取数据
		try {
			inStream.read(data);
		} catch (IOException e) {
			Log.d(TAG, e.toString());
			data = null;
		} finally {
			try {
				inStream.close();
			} catch (IOException e) {
				Log.d(TAG, e.toString());
			}
		}
		return data;
	}

	/**
	 * Called by BridgeService with connection notices. type becomes msg.what, and did and param
	 * travel in the Bundle under the same keys the handler reads back.
	 */
	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		Log.d(TAG, "did:" + did + ";type:" + type + ";param:" + param);
		Bundle bd = new Bundle();
		Message msg = PPPPMsgHandler.obtainMessage();
		msg.what = type;
		bd.putInt("param", param);
		bd.putString("did", did);
		msg.setData(bd);
		PPPPMsgHandler.sendMessage(msg);
	}

	@Override
	public void BSSnapshotNotify(String did, byte[] bImage, int len) {

	}

	@Override
	public void callBackUserParams(String did, String user1, String pwd1,
			String user2, String pwd2, String user3, String pwd3) {
	}

	@Override
	public void CameraStatus(String did, int status) {
	}

	public boolean isAcceptRobotic = false;

	/**
	 * Sets isAcceptRobotic, then either calls UploadAudio when isRecording is false or sets both
	 * audio flags, and finally calls SetMedicine; UploadAudio and SetMedicine only log.
	 */
	public void enterFamilyDetailSuccess() {
		isAcceptRobotic = true;
		if (!isRecording) {
			UploadAudio();
		} else {
			audioIsTure = true;
			audioBoolean = true;
		}

		SetMedicine();
	}

	public void SetMedicine() {
		Log.d(TAG, "SetMedicine: ");
	}

	/**
	 * Releases any recorder still held, stops the live stream for the robotid device, and stops
	 * the BridgeService that initView started.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (extAudioRecorder != null) {
			extAudioRecorder.release();
			extAudioRecorder = null;
		}
		NativeCaller.StopPPPPLivestream(getIntent().getStringExtra("robotid"));

		Intent intent = new Intent();
		intent.setClass(this, BridgeService.class);

		stopService(intent);
	}

	@OnClick(R.id.act_remind_modify)
	void modify() {
		Intent intent = new Intent(this, RecordfuActivtiy.class);
		intent.putExtra("type", 1);
		intent.putExtra("uid", patienitem.getUid());
		startActivity(intent);
	}
	
	@Override
	public void setContentView() {
		super.setContentView();
		setContentView(R.layout.activity_medicine_setting2);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		// ButterKnife.bind needs the layout supplied by setContentView already in place; otherwise
		// its required-view lookups fail.
		ButterKnife.bind(this);
	}
	@Override
	public void initView() {
		titleName.setText("设置提醒");
		// patienitem comes from the item extra and is dereferenced in initView, Save, modify and
		// onResume, so the intent must carry it.
		patienitem = (PatientItem) getIntent().getSerializableExtra("item");
		

		Intent intent = new Intent();
		intent.setClass(this, BridgeService.class);

		// Starts BridgeService, initialises the native layer and begins connecting to the robotid
		// device; the outcome arrives later through BSMsgNotifyData.
		this.startService(intent);
		NativeCaller.Init();
		NativeCaller.StartPPPP(getIntent().getStringExtra("robotid"),
				"admin", "888888", 1, "");

		// Restores each period from the patient's saved settings: the toggle, the time if a
		// non-empty one was saved, and the clip path if non-empty. Empty strings mean nothing was
		// saved, which matches what Save writes when a clip is missing.
		moringBoolean = CommAppContext.getAudioRemindBean(patienitem
				.getUid()).isMorningBoolean();
		if (moringBoolean) {
			// Flips the toggle's selection and shows the panel to match the restored flag, as a
			// tap on the toggle would.
			btnMorning.setSelected(!btnMorning.isSelected());
			lyMorning.setVisibility(View.VISIBLE);
		}
		if(!CommAppContext.getAudioRemindBean(patienitem
				.getUid()).getMorningDate().isEmpty()){
			morningDate = DateUtill.stringToDateByHM(
					CommAppContext.getAudioRemindBean(patienitem.getUid()).getMorningDate());
		}
		if(!CommAppContext.getAudioRemindBean(patienitem
				.getUid()).getMorningFile().isEmpty()){
			ivChatMorning.setVisibility(View.VISIBLE);
			audioFile1 = new File(CommAppContext.getAudioRemindBean(patienitem
					.getUid()).getMorningFile());
		}
		noonBoolean = CommAppContext.getAudioRemindBean(patienitem
				.getUid()).isNoonBoolean();
		if (noonBoolean) {
			btnNoon.setSelected(!btnNoon.isSelected());
			lyNoon.setVisibility(View.VISIBLE);
		}
		if(!CommAppContext.getAudioRemindBean(patienitem
				.getUid()).getNoonDate().isEmpty()){
			noonDate = DateUtill.stringToDateByHM(
					CommAppContext.getAudioRemindBean(patienitem.getUid()).getNoonDate());
		}
		if(!CommAppContext.getAudioRemindBean(patienitem
				.getUid()).getNoonFile().isEmpty()){
			audioFile2 = new File(CommAppContext.getAudioRemindBean(patienitem
					.getUid()).getNoonFile());
			ivChatNoon.setVisibility(View.VISIBLE);
		}
		afternoonBoolean = CommAppContext.getAudioRemindBean(patienitem
				.getUid()).isAfternoonBoolean();
		if (afternoonBoolean) {
			btnAfternoon
					.setSelected(btnAfternoon.isSelected() ? false : true);
			lyAfternoon.setVisibility(View.VISIBLE);
		}
		if(!CommAppContext.getAudioRemindBean(patienitem
				.getUid()).getAfternoonDate().isEmpty()){
			afternoonDate = DateUtill.stringToDateByHM(
					CommAppContext.getAudioRemindBean(patienitem.getUid()).getAfternoonDate());
		}
		if(!CommAppContext.getAudioRemindBean(patienitem
				.getUid()).getAfternoonFile().isEmpty()){
			ivChatAfternoon.setVisibility(View.VISIBLE);
			audioFile3 = new File(CommAppContext.getAudioRemindBean(patienitem
					.getUid()).getAfternoonFile());
		}
		// loadData has to follow the restore above, because SetMorning and the others display
		// morningDate, noonDate and afternoonDate.
		loadData();
	}

	/**
	 * loadData:(加载数据).
	 */
	private void loadData() {
		BridgeService.setIpcamClientInterface(this);
		BridgeService.setAlertDataInterface(this);

		// The progress dialog stays up until the connection handler reports a state other than 0
		// or 1.
		showProgress();

		remindTimeInfoMap = new HashMap<String, Integer>();

		remindTimeInfoMap.put("moringParam", 0);
		remindTimeInfoMap.put("noonParam", 0);
		remindTimeInfoMap.put("eveningParam", 0);

		initAudioPlayer();
		SetMorning();
		SetNoon();
		SetAfternoon();

		GifView();

		// Alarm-parameter and set-result callbacks from the device are only logged.
		BridgeService.setAlarmInterface(new BridgeService.AlarmInterface() {
			/**
			 * callBackAlarmParams:(报警参数).
			 */
			@Override
			public void callBackAlarmParams(String did, int alarm_audio,
					int motion_armed, int motion_sensitivity, int input_armed,
					int ioin_level, int iolinkage, int ioout_level,
					int alarmpresetsit, int mail, int snapshot, int record,
					int upload_interval, int schedule_enable,
					int schedule_sun_0, int schedule_sun_1, int schedule_sun_2,
					int schedule_mon_0, int schedule_mon_1, int schedule_mon_2,
					int schedule_tue_0, int schedule_tue_1, int schedule_tue_2,
					int schedule_wed_0, int schedule_wed_1, int schedule_wed_2,
					int schedule_thu_0, int schedule_thu_1, int schedule_thu_2,
					int schedule_fri_0, int schedule_fri_1, int schedule_fri_2,
					int schedule_sat_0, int schedule_sat_1, int schedule_sat_2) {
				Log.d(TAG,
						"callBackAlarmParams: did:"
								+ did
								+ "\nalarm_audio:"
								+ alarm_audio
								+ "\nmotion_armed:"
								+ motion_armed
								+ "\nmotion_sensitivity:"
								+ motion_sensitivity
								+ "\ninput_armed:"
								+ input_armed
								+ "\nioin_level:"
								+ ioin_level
								+ "\niolinkage:"
								+ iolinkage
								+ "\nioout_level:"
								+ ioout_level
								+ "\nalarmpresetsit:"
								+ alarmpresetsit
								+ "\nmail:"
								+ mail
								+ "\nsnapshot:"
								+ snapshot
								+ "\nrecord:"
								+ record
								+ "\nupload_interval:"
								+ upload_interval
								+ "\nschedule_enable:"
								+ schedule_enable
								+ "\nschedule_sun_0:"
								+ schedule_sun_0
								+ "\nschedule_sun_1:"
								+ schedule_sun_1
								+ "\nschedule_sun_2:"
								+ schedule_sun_2
								+ "\nschedule_mon_1:"
								+ schedule_mon_1
								+ "\nschedule_mon_2:"
								+ schedule_mon_2
								+ "\nschedule_tue_0:"
								+ schedule_tue_0
								+ "\nschedule_tue_1:"
								+ schedule_tue_1
								+ "\nschedule_tue_2:"
								+ schedule_tue_2
								+ "\nschedule_wed_0:"
								+ schedule_wed_0
								+ "\nschedule_wed_1:"
								+ schedule_wed_1
								+ "\nschedule_wed_2:"
								+ schedule_wed_2
								+ "\nschedule_thu_0:"
								+ schedule_thu_0
								+ "\nschedule_thu_1:"
								+ schedule_thu_1
								+ "\nschedule_thu_2:"
								+ schedule_thu_2
								+ "\nschedule_fri_0:"
								+ schedule_fri_0
								+ "\nschedule_fri_1:"
								+ schedule_fri_1
								+ "\nschedule_fri_2:"
								+ schedule_fri_2
								+ "\nschedule_sat_0:"
								+ schedule_sat_0
								+ "\nschedule_sat_1:"
								+ schedule_sat_1
								+ "\nschedule_sat_2:"
								+ schedule_sat_2 + "\n");

			}

			/**
			 * 返回设置参数的执行结果
			 */
			@Override
			public void callBackSetSystemParamsResult(String did,
					int paramType, int result) {
				Log.d(TAG, "设置报警: " + did + "      设置类型：" + paramType
						+ "          结果：" + result);
			}
		});

	}

	/**
	 * Loads the same recording animation into all three indicators at 80 by 85 dp; each is shown
	 * on a mic press and hidden on release.
	 */
	public void GifView() {
		// 提醒时录音过程中触摸区开启的Gif动画
		ivLyIcon1.setGifImage(R.drawable.lvyin);
		ivLyIcon2.setGifImage(R.drawable.lvyin);
		ivLyIcon3.setGifImage(R.drawable.lvyin);

		ivLyIcon1.setShowDimension((int) CommAppContext.dptopx(this, (float) 80),
				(int) CommAppContext.dptopx(this, (float) 85));
		ivLyIcon2.setShowDimension((int) CommAppContext.dptopx(this, (float) 80),
				(int) CommAppContext.dptopx(this, (float) 85));
		ivLyIcon3.setShowDimension((int) CommAppContext.dptopx(this, (float) 80),
				(int) CommAppContext.dptopx(this, (float) 85));

		ivLyIcon1.setGifImageType(GifView.GifImageType.COVER);
		ivLyIcon2.setGifImageType(GifView.GifImageType.COVER);
		ivLyIcon3.setGifImageType(GifView.GifImageType.COVER);

	}

	/**
	 * Fetches the patient's reminder list in the background. On errcode 1 it gives each of the
	 * three lists that has entries its own adapter; lists without entries keep their previous
	 * adapter, and other errcodes change nothing.
	 */
	private class RemindAsyncTask extends BaseAsyncTask {

		private String uid;

		public RemindAsyncTask(String uid) {
			this.uid = uid;
		}

		@Override
		public String networkRequests() {
			// The raw reply is stored in results, which handleResponse parses afterwards.
			results = AppClient.GetRemindList(uid);
			return results;
		}

		@Override
		public void handleResponse() {
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {
				RemindItem remindItem = JsonParser.getremindlist(results);
				if (remindItem != null) {
					if (remindItem.getZaochen() != null && remindItem.getZaochen().size() > 0) {

						RemindChildAdapter adapter = new RemindChildAdapter(MedicineSettingActivity.this);
						adapter.setList(remindItem.getZaochen());
						actRemindZaoLv.setAdapter(adapter);
					}
					if (remindItem.getShangwu() != null && remindItem.getShangwu().size() > 0) {

						RemindChildAdapter adapter = new RemindChildAdapter(MedicineSettingActivity.this);
						adapter.setList(remindItem.getShangwu());
						actRemindShangLv.setAdapter(adapter);
					}
					if (remindItem.getXiawu() != null && remindItem.getXiawu().size() > 0) {

						RemindChildAdapter adapter = new RemindChildAdapter(MedicineSettingActivity.this);
						adapter.setList(remindItem.getXiawu());
						actRemindXiaLv.setAdapter(adapter);
					}
				}
			} else if (errcode.getErrcode() == -1) {
			}
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, so the lists refresh after returning from the screen opened by
		// modify; patienitem must already be set by initView.
		RemindAsyncTask task = new RemindAsyncTask(this.patienitem
				.getUid());
		task.setDialogCancel(this, true, "", task);
		task.setShowDialog(false);
		task.execute();
	}
	
}
