/*
 * Screen for recording a spoken medication reminder, uploading it and scheduling when a connected
 * device plays it. initView starts BridgeService, opens a P2P session to the device named by the
 * 'robotid' intent extra and wires the buttons. Connection status reaches BSMsgNotifyData and is
 * handled on the activity's thread by PPPPMsgHandler. Holding the record button starts
 * CustomAudioRecorder and releasing it stops it; the play and save buttons read CommAppContext's
 * upload path, which starting a recording clears. Saving needs a time chosen in the picker, posts
 * the file over HTTP, then sends the returned path and the encoded time window to the device
 * through NativeCaller, with the 'datetype' extra choosing the slot.
 */
package com.bellalor.jiatingfubao.ui;

import android.annotation.SuppressLint;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.bean.CustomBuffer;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.AudioPlayer;
import com.bellalor.jiatingfubao.common.util.CustomAudioRecorder;
import com.bellalor.jiatingfubao.common.util.DateUtill;
import com.bellalor.jiatingfubao.common.util.HttpUtil;
import com.bellalor.jiatingfubao.common.util.RecordUtil;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import vstc2.nativecaller.NativeCaller;

public class RemindAudioActivtiy extends BaseActivity implements
		View.OnClickListener, BridgeService.IpcamClientInterface,
		CustomAudioRecorder.AudioRecordResult,
		BridgeService.AlertDataInterface {

	private final static String PATH = "/sdcard/jiating/Record/";
	private static final String TAG = "RemindAudioActivtiy";
	private String mRecordPath;
	private MediaPlayer mMediaPlayer;
	private YAudioPlayer mAudioPlayer;
	private int mMAXVolume, mMINVolume;
	private float mRecord_Time;
	private double mRecord_Volume;
	@Bind(R.id.title_back)
	ImageView img_back;
	@Bind(R.id.title_right_img)
	ImageView img_right;
	@Bind(R.id.title_name)
	TextView tv_name;
	@Bind(R.id.title_right_tv)
	TextView tv_right;
	@Bind(R.id.title_back_ly)
	LinearLayout lay_back;
	@Bind(R.id.title_right)
	LinearLayout lay_right;
	@Bind(R.id.atc_remind_audio_date)
	TextView tv_date;
	@Bind(R.id.atc_remind_audio_record)
	ImageView btn_reocrd;
	@Bind(R.id.atc_remind_audio_play)
	ImageView btn_play;
	@Bind(R.id.atc_remind_audio_save)
	Button btn_save;
	private RecordUtil mRecordUtil;
	/**
	 * mRecord_State moves from RECORD_NO to RECORD_ING to RECORD_ED, and mRecordHandler only acts
	 * while it is RECORD_ING.
	 */
	private int mRecord_State = 0;
	private static final int RECORD_NO = 0;
	private static final int RECORD_ING = 1;
	private static final int RECORD_ED = 2;
	private int mPlayCurrentPosition;
	private boolean mPlayState;
	private static final int MAX_TIME = 60;
	private static final int MIN_TIME = 1;
	private int hour, min;
	private File voiceFile;
	/**
	 * AudioBuffer and audioPlayer are created together in initView, with audioPlayer constructed
	 * over that buffer. StopAudio halts the player and empties the buffer under the activity's
	 * lock.
	 */
	private CustomBuffer AudioBuffer = null;
	private AudioPlayer audioPlayer = null;
	private boolean bRecordThreadRuning = false;
	private interfaces.FragmentCallBack callBack;
	/**
	 * datetype comes from the 'datetype' extra, default 0, and selects the slot: 1 morning, 2
	 * noon, 3 afternoon, 4 evening. With 0 or any other value the picker never sets date, so
	 * saving is refused.
	 */
	private int datetype;
	@Bind(R.id.bt_test)
	Button btTest;
	@Bind(R.id.et_time)
	EditText etTime;
	@Bind(R.id.act_gv_ly_icon)
	GifView gvLyIcon;
	@Bind(R.id.act_gv_speak_icon)
	GifView gvSpeakIcon;

	Handler mRecordHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// Message 0 ends a recording only while one is running. The state is already RECORD_ED
			// before RecordUtil.stop is called, so an IOException from stop still leaves the
			// recording marked as finished.
			case 0:
				// Stop an ongoing recording
				if (mRecord_State == RECORD_ING) {
					mRecord_State = RECORD_ED;
					try {
						mRecordUtil.stop();
						mRecord_Volume = 0;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				break;
			default:
				break;
			}
		};
	};

	private Handler PPPPMsgHandler = new Handler() {
		// The handler is created with the activity, so this runs on that thread and can show
		// toasts for status events forwarded by BSMsgNotifyData.
		public void handleMessage(android.os.Message msg) {
			Bundle bd = msg.getData();
			int msgParam = bd.getInt("param");
			int msgType = msg.what;
			String did = bd.getString("did");
			switch (msgType) {
			case 0:
				// Only message type 0 is handled. Param 2 asks the device for its status, and 3,
				// 4, 6 and 7 each toast a specific connection error. Params 0 and 1 are silent,
				// and any other value, such as 5 or 8, toasts a generic error.
				switch (msgParam) {
				case 2:
					String cmd = "get_status.cgi?loginuse=admin&loginpas=888888&user=admin&pwd=888888";
					NativeCaller.TransferMessage(did, cmd, 1);
					break;
				case 3:
					ToastError("家属摄像机连接失败");
					break;
				case 4:
					ToastError("家属摄像机连接已关闭");
					break;
				case 0:
				case 1:
					break;
				case 6:
					ToastError("家属摄像机不在线");
					break;
				case 7:
					ToastError("家属摄像机连接超时");
					break;
				default:
					ToastError("家属摄像机信息错误");
				}
				// These checks run after the toast switch. Params 1 and 2 also request system
				// parameters of type 4, while 3, 5, 6, 7 and 8 stop the session, so param 5 both
				// toasts the generic error and closes the session.
				if (msgParam == 2 || msgParam == 1) {
					NativeCaller.PPPPGetSystemParams(did, 4);
				}
				if (msgParam == 5 || msgParam == 3 || msgParam == 6
						|| msgParam == 7 || msgParam == 8) {
					NativeCaller.StopPPPP(did);
				}
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Default times for the morning, noon and afternoon slots. The picker overwrites the field of
	 * the current slot; datetype 3 and 4 both write afternoonDate, which the save path then sends.
	 */
	private Date morningDate = DateUtill.stringToDateByHM("7:30"),
			noonDate = DateUtill.stringToDateByHM("11:30"),
			afternoonDate = DateUtill.stringToDateByHM("18:00");

	/**
	 * Static and recreated in initView. Its only key, "Param", holds the packed window that
	 * StringToInt computes in SetRoboticTime.
	 */
	public static Map<String, Integer> remindTimeInfoMap;
	private Date date;

	@OnClick(R.id.bt_test_get)
	void getTest() {
		String cmd = "get_params.cgi?loginuse=admin&loginpas=888888&defense_plan1=%d&defense_plan2=%d&defense_plan3=%d";
		NativeCaller.TransferMessage(getIntent().getStringExtra("robotid"), cmd, 1);
	}

	@OnClick(R.id.bt_test)
	void test() {
		// The number in etTime is taken as the start minute of the day, and start plus 60 as the
		// end; setAlertData packs them and the result is written to defense_plan3. For example,
		// 480 gives 08:00 to 09:00. Text that is not an integer makes the method return without
		// sending.
		String params;
		try {
			params = RemindAudioActivtiy.setAlertData(true,
					Integer.parseInt(etTime.getText().toString()),
					Integer.parseInt(etTime.getText().toString()) + 60);
		} catch (NumberFormatException e) {
			return;
		}
		Log.d(TAG, "设置分钟数: " + etTime.getText().toString() + "\nparams："
				+ params);
		String cmd = "set_alarm.cgi?defense_plan1=0&defense_plan2=0&defense_plan3="
				+ params + "&enable_alarm_audio=1&loginuse=admin&loginpas=888888";
		NativeCaller.TransferMessage(getIntent().getStringExtra("robotid"), cmd, 1);
	}

	// Packs the valid flag, the 7-bit mask and the 12-bit stop/start minutes into a 32-digit binary string
	public static String setAlertData(boolean dabaiefficient, int old_start,
			int old_stop) {
		// Example with true, 480 and 540: 0 shifted by 7 plus 127 is 127. Shifting by 12 and
		// adding 540 gives 520732, and shifting by 12 again and adding 480 gives 2132918752. Its
		// binary string has 31 digits, which the loop pads to 32. Passing true keeps the top bit
		// 0, so SetRoboticTime's Integer.valueOf(..., 2) reads it back as a positive int. Start
		// and stop each get 12 bits, so both must stay below 4096 or they spill into the next
		// field.
		String mAlarmRightinfo = "1111111";
		int mdabaiefficient = 0;
		if (dabaiefficient == true)
			mdabaiefficient = 0;
		else
			mdabaiefficient = 1;
		int start = old_start;
		int stop = old_stop;
		int rightint = mdabaiefficient;
		rightint = (rightint << 7) + Integer.parseInt(mAlarmRightinfo, 2);
		rightint = (rightint << 12) + stop;
		rightint = (rightint << 12) + start;
		String s = Integer.toBinaryString(rightint);
		for (int i = s.length(); i < (8 + 24); i++) {
			s = "0" + s;
		}
		return s;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ButterKnife.bind(this);
	}

    @Override
    public void setContentView() {
    	setContentView(R.layout.activtiy_remind_audio);
    	// Binding right after inflating the layout makes the @Bind fields refer to this layout's
    	// views.
    	ButterKnife.bind(this);
    }

	public void initGifView() {
		// Both GIFs get the same size, 80 by 85 dp converted to pixels. gvLyIcon is shown while
		// the record button is held, gvSpeakIcon is shown when playback starts, and save hides
		// gvSpeakIcon.
		gvLyIcon.setGifImage(R.drawable.lvyin);
		gvSpeakIcon.setGifImage(R.drawable.speak_gif);
		gvLyIcon.setShowDimension((int) CommAppContext.dptopx(this, 80),
				(int) CommAppContext.dptopx(this, 85));
		gvSpeakIcon.setShowDimension((int) CommAppContext.dptopx(this, 80),
				(int) CommAppContext.dptopx(this, 85));
		gvLyIcon.setGifImageType(GifView.GifImageType.COVER);
		gvSpeakIcon.setGifImageType(GifView.GifImageType.COVER);
	}

	@Override
	public void initView() {
		super.initView();
		// The bridge service is started and NativeCaller initialised before StartPPPP opens the
		// session to the 'robotid' device.
		Intent intent = new Intent();
		intent.setClass(this, BridgeService.class);
		startService(intent);

		NativeCaller.Init();
		NativeCaller.StartPPPP(getIntent().getStringExtra("robotid"), "admin",
				"888888", 1, "");
		BridgeService.setAlertDataInterface(this);
		tv_name.setText("提醒用药");
		// With the upload path cleared, play and save report that nothing is recorded until a
		// recording sets it again.
		CommAppContext.getInstance().setUploadPath("");
		lay_right.setVisibility(View.GONE);
		btn_play.setOnClickListener(this);
		btn_reocrd.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		mMediaPlayer = new MediaPlayer();
		tv_date.setOnClickListener(this);
		AudioBuffer = new CustomBuffer();
		audioPlayer = new AudioPlayer(AudioBuffer);
		datetype = getIntent().getIntExtra("datetype", 0);

		remindTimeInfoMap = new HashMap<String ,Integer>();
		customAudioRecorder = new CustomAudioRecorder(this);
		// Param starts at 0 until SetRoboticTime stores a packed window.
		remindTimeInfoMap.put("Param", 0);
		initAudioPlayer();
		initGifView();
		lay_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// These alarm callbacks only log: one logs the full alarm schedule the device reports, the
		// other logs the result of a parameter write.
		BridgeService.setAlarmInterface(new BridgeService.AlarmInterface() {
			@Override
			public void callBackAlarmParams(String did, int alarm_audio,
											int motion_armed, int motion_sensitivity, int input_armed,
											int ioin_level, int iolinkage, int ioout_level,
											int alarmpresetsit, int mail, int snapshot, int record,
											int upload_interval, int schedule_enable, int schedule_sun_0,
											int schedule_sun_1, int schedule_sun_2, int schedule_mon_0,
											int schedule_mon_1, int schedule_mon_2, int schedule_tue_0,
											int schedule_tue_1, int schedule_tue_2, int schedule_wed_0,
											int schedule_wed_1, int schedule_wed_2, int schedule_thu_0,
											int schedule_thu_1, int schedule_thu_2, int schedule_fri_0,
											int schedule_fri_1, int schedule_fri_2, int schedule_sat_0,
											int schedule_sat_1, int schedule_sat_2) {
				Log.d(TAG, "callBackAlarmParams: " + "did:" + did
						+ "\nalarm_audio:" + alarm_audio + "\nmotion_armed:"
						+ motion_armed + "\nmotion_sensitivity:"
						+ motion_sensitivity + "\ninput_armed:" + input_armed
						+ "\nioin_level:" + ioin_level + "\niolinkage:"
						+ iolinkage + "\nioout_level:" + ioout_level
						+ "\nalarmpresetsit:" + alarmpresetsit + "\nmail:"
						+ mail + "\nsnapshot:" + snapshot + "\nrecord:"
						+ record + "\nupload_interval:" + upload_interval
						+ "\nschedule_enable:" + schedule_enable
						+ "\nschedule_sun_0:" + schedule_sun_0
						+ "\nschedule_sun_1:" + schedule_sun_1
						+ "\nschedule_sun_2:" + schedule_sun_2
						+ "\nschedule_mon_1:" + schedule_mon_1
						+ "\nschedule_mon_2:" + schedule_mon_2
						+ "\nschedule_tue_0:" + schedule_tue_0
						+ "\nschedule_tue_1:" + schedule_tue_1
						+ "\nschedule_tue_2:" + schedule_tue_2
						+ "\nschedule_wed_0:" + schedule_wed_0
						+ "\nschedule_wed_1:" + schedule_wed_1
						+ "\nschedule_wed_2:" + schedule_wed_2
						+ "\nschedule_thu_0:" + schedule_thu_0
						+ "\nschedule_thu_1:" + schedule_thu_1
						+ "\nschedule_thu_2:" + schedule_thu_2
						+ "\nschedule_fri_0:" + schedule_fri_0
						+ "\nschedule_fri_1:" + schedule_fri_1
						+ "\nschedule_fri_2:" + schedule_fri_2
						+ "\nschedule_sat_0:" + schedule_sat_0
						+ "\nschedule_sat_1:" + schedule_sat_1
						+ "\nschedule_sat_2:" + schedule_sat_2 + "\n");
			}

			@Override
			public void callBackSetSystemParamsResult(String did,
					int paramType, int result) {
				Log.d(TAG, "设置报警: " + did + "      设置类型：" + paramType
						+ "          结果：" + result);
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.atc_remind_audio_date:
			// date is cleared before the picker opens. Cancelling the dialog, or choosing a time
			// outside the slot, leaves it null, and the save button then refuses to upload.
			date = null;
			tv_date.setText("");
			TimePickerDialog time = new TimePickerDialog(this,
					new TimePickerDialog.OnTimeSetListener() {
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
												int minute) {
							// Each slot accepts a window of hours; for example, datetype 2 rejects
							// 10:00 and 15:30 but accepts 10:01 and 15:00. An accepted time
							// replaces that slot's Date and is shown as a range by SetTime.
							if (datetype == 1) {
								if (hourOfDay > 10) {
									ToastError("早上用药时间在00:00到10:00之间");
								} else if (hourOfDay == 10 && minute > 0) {
									ToastError("早上用药时间在00:00到10:00之间");
								} else {
									morningDate = DateUtill
											.stringToDateByHM(hourOfDay + ":"
													+ minute);
									date = morningDate;
								}
							} else if (datetype == 2) {
								if (hourOfDay > 15 || hourOfDay < 10) {
									ToastError("中午用药时间在10:01到15:00之间");
								} else if (hourOfDay == 10 && minute == 0) {
									ToastError("中午用药时间在10:01到15:00之间");
								} else if (hourOfDay == 15 && minute > 0) {
									ToastError("中午用药时间在10:01到15:00之间");
								} else {
									noonDate = DateUtill
											.stringToDateByHM(hourOfDay + ":"
													+ minute);
									date = noonDate;
								}
							} else if (datetype == 3) {
								if (hourOfDay > 18 || hourOfDay < 15) {
									ToastError("下午用药时间在15:01到18:00之间");
								} else if (hourOfDay == 15 && minute == 0) {
									ToastError("下午用药时间在15:01到18:00之间");
								} else if (hourOfDay == 18 && minute > 0) {
									ToastError("下午用药时间在15:01到18:00之间");
								} else {
									afternoonDate = DateUtill
											.stringToDateByHM(hourOfDay + ":"
													+ minute);
									date = afternoonDate;
								}
							} else if (datetype == 4) {
								// The evening slot takes hours 18 to 23, rejects 18:00 exactly,
								// and stores into afternoonDate in the same way as datetype 3.
								if (hourOfDay > 23 || hourOfDay < 18) {
									ToastError("晚上用药时间在18:01到24:00之间");
								} else if (hourOfDay == 18 && minute == 0) {
									ToastError("晚上用药时间在18:01到24:00之间");
								} else if (hourOfDay == 24 && minute > 0) {
									ToastError("晚上用药时间在18:01到24:00之间");
								} else {
									afternoonDate = DateUtill
											.stringToDateByHM(hourOfDay + ":"
													+ minute);
									date = afternoonDate;
								}
							}

							if (date != null) {
								SetTime(date);
							}
						}
					}, hour, min, true);
			time.show();
			break;
		case R.id.atc_remind_audio_play:

			// Playback needs a non-empty upload path. The whole file is read as raw PCM bytes and
			// played with the getAudioParam settings. While mPlayState equals 2, a press stops the
			// player instead of starting playback.
			if (!StringUtils.isEmpty(CommAppContext.getInstance()
					.getUploadPath())) {
				gvSpeakIcon.setVisibility(View.VISIBLE);
				byte[] data = getPCMData(CommAppContext.getInstance()
						.getUploadPath());
				if (mAudioPlayer.mPlayState != 2) {
					mAudioPlayer.setDataSource(data);
					mAudioPlayer.prepare();
					mAudioPlayer.setDataSource(data);
					mAudioPlayer.play();
				} else {

					mAudioPlayer.stop();

				}
			} else {
				Toast.makeText(this, "你还没有录制语音，请先录制", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.atc_remind_audio_save:
		
			// Uploading goes ahead only when the picker has set date and a recording path exists.
			// The device is then updated from gongjiaxing's response handler.
			gvSpeakIcon.setVisibility(View.GONE);
			if (date == null) {
				Toast.makeText(this, "请先选择时间", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!StringUtils.isEmpty(CommAppContext.getInstance()
					.getUploadPath())) {
				gongjiaxing(CommAppContext.getInstance().getUploadPath());
			} else {
				Toast.makeText(this, "你还没有录制语音文件,请录制后再上传",
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}

	private void gongjiaxing(String uploadPath) {
		// A missing file is only logged, and the request is still posted without the "0" part.
		RequestParams params = new RequestParams();
		try {
			File file = new File(uploadPath);
			params.put("0", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpUtil.post("http://upload.example/index.php?s=/Fy/Member/addTxAudio", params,
				new TextHttpResponseHandler() {
					@Override
					public void onFailure(int statusCode, Header[] headers,
							String results, Throwable throwable) {
						// A failed upload is only printed to the console; the user sees nothing.
						System.out.println("params===" + params.toString()
								+ "====clientId上传失败！======" + results);
					}

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							String results) {
						System.out.println("params===" + params.toString()
								+ "====clientId上传成功！======" + results);
						// On success, the JSON field "list" must be present and non-empty,
						// otherwise nothing is sent to the device. Its first 21 characters are
						// dropped, and the rest is the path passed to UpgradeFirmware together
						// with the upload host.
						JSONObject object = null;
						try {
							object = new JSONObject(results);
						} catch (JSONException e) {
							e.printStackTrace();
							return;
						}
						String path = null;
						try {
							path = object.getString("list");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (StringUtils.isEmpty(path)) {
							return;
						}
						String filepath = path.substring(21, path.length());
						System.out.println("filepath===" + filepath
								+ "\npath===" + path);
						// Each slot sends the audio path with its own last argument: 4 for
						// morning, 5 for noon, and 6 for both afternoon and evening. It then
						// writes the slot's time window with SetRoboticTime. Any exception,
						// including a failed time parse, is only logged.
						if (datetype == 1) {
							try {
								System.out
										.println("机器人ID==="
												+ getIntent().getStringExtra(
														"robotid") + "===设置早上用药");
								System.out
										.println("audio url=====http://upload.example"
												+ filepath);
								NativeCaller.UpgradeFirmware(getIntent()
										.getStringExtra("robotid"), "upload.example",
										filepath, 4);
								SetRoboticTime(morningDate);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (datetype == 2) {
							try {
								System.out
										.println("机器人ID==="
												+ getIntent().getStringExtra(
														"robotid") + "===设置中午用药");
								System.out
										.println("audio url=====http://upload.example"
												+ filepath);
								NativeCaller
										.UpgradeFirmware(getIntent()
												.getStringExtra("robotid"),
												"upload.example", filepath,
												5);
								SetRoboticTime(noonDate);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (datetype == 3) {
							try {
								System.out
										.println("机器人ID==="
												+ getIntent().getStringExtra(
														"robotid") + "===设置下午用药");
								System.out
										.println("audio url=====http://upload.example"
												+ filepath);
								NativeCaller.UpgradeFirmware(
										getIntent()
												.getStringExtra("robotid"),
										"upload.example",
										filepath,
										6);
								SetRoboticTime(afternoonDate);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else if (datetype == 4) {
							try {
								System.out
										.println("audio url=====http://upload.example"
												+ filepath);
								NativeCaller.UpgradeFirmware(
										getIntent()
												.getStringExtra("robotid"),
										"upload.example",
										filepath,
										6);
								SetRoboticTime(afternoonDate);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				});
	}

	public byte[] getPCMData(String path) {
		// Reads the file into an array sized by File.length, using a single read call. Returns
		// null when the file cannot be opened or the read throws, and closes the stream whenever
		// it was opened.
		FileInputStream inStream = null;
		File file = new File(path);
		byte[] bytes = null;
		if (file != null) {
			try {
				inStream = new FileInputStream(file);
				if (inStream != null) {
					long size = file.length();
					bytes = new byte[(int) size];
					inStream.read(bytes);
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
				bytes = null;
			} finally {
				if (inStream != null) {
					try {
						inStream.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
		return bytes;
	}


	public void initAudioPlayer() {
		// This handler ignores every message the player sends, so playback progress and completion
		// are not reflected in the UI.
		Handler mHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				int what = msg.what;
			};
		};
		mAudioPlayer = new YAudioPlayer(mHandler);
		YAudioParam audioParam = getAudioParam();
		mAudioPlayer.setAudioParam(audioParam);
	}

	public YAudioParam getAudioParam() {
		YAudioParam audioParam = new YAudioParam();
		// The raw bytes handed to YAudioPlayer are interpreted with these settings, so they must
		// match the format the file was recorded in.
		audioParam.mFrequency = 8000;
		audioParam.mChannel = 3;
		audioParam.mSampBit = 2;
		return audioParam;
	}

	protected void SetTime(Date date) {
		// Shows the chosen time and the time DateUtill.getShiOneDate(date, 1) derives from it,
		// both as hours and minutes, joined by a dash.
		tv_date.setText(DateUtill.getStringHM(date) + "-"
				+ DateUtill.getStringHM(DateUtill.getShiOneDate(date, 1)));
	}

	@OnTouch(R.id.atc_remind_audio_record)
	public boolean OnTouchListenerImplDTalk(View v, MotionEvent event) {
		// Press and release both call goMicroPhone, which toggles, so holding the button records
		// and lifting it stops. Returning true keeps this view receiving the rest of the gesture.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			gvLyIcon.setVisibility(View.VISIBLE);
			goMicroPhone();
			break;
		case MotionEvent.ACTION_UP:
			gvLyIcon.setVisibility(View.GONE);
			goMicroPhone();
			break;
		}
		return true;
	}

	public void ToastError(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}

	public void SetRoboticTime(Date date) throws Exception {
		int ret = -1;
		// Param is StringToInt of the start time and the getShiOneDate end time, with ":" replaced
		// by "-" to match its HH-mm parser.
		remindTimeInfoMap.put("Param", StringToInt(
				DateUtill.getStringHM(date).replace(":", "-"),
				DateUtill.getStringHM(DateUtill.getShiOneDate(date, 1))
						.replace(":", "-")));
		Log.d("设置录音参数", "SetRoboticTime: "
				+ String.valueOf(remindTimeInfoMap.get("Param")));
		Log.d("设置录音早中晚", "SetRoboticTime: " + datetype);
		int min = date.getMinutes();
		int hour = date.getHours();
		// Minutes since midnight are passed to setAlertData with a 60-minute window. For 07:30,
		// time is 450, the string packs 450 and 510, and dateTEN is its decimal form, 2132795842.
		int time = hour * 60 + min;
		int remindrate = 10;

		String dateBIN = RemindAudioActivtiy.setAlertData(true, time, time + 60);
		String dateTEN = Integer.valueOf(dateBIN, 2).toString();
		// Only the morning slot also calls PPPPAlarmSetting, with Param in schedule positions and
		// a remind rate of 10. Each slot then writes its own defense_plan field, and slots 3 and 4
		// both write defense_plan3.
		if (datetype == 1) {
			NativeCaller.PPPPAlarmSetting(getIntent().getStringExtra("robotid"), 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 1, remindTimeInfoMap.get("Param"),
					remindTimeInfoMap.get("Param"),
					remindTimeInfoMap.get("Param"), 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, remindTimeInfoMap.get("Param"),
					remindTimeInfoMap.get("Param"),
					remindTimeInfoMap.get("Param"), 0, 0, 0, 0, 0, 0, 0, 0, 0,
					0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, remindrate);
			
			String cmd = "set_alarm.cgi?defense_plan1="
					+ dateTEN
					+ "&enable_alarm_audio=1&remind_rate=10&loginuse=admin&loginpas=888888&remind_rate=10";

			ret = NativeCaller.TransferMessage(getIntent().getStringExtra("robotid"), cmd, 1);

			System.out.println("设置早上录音定时结果" + ret);
		} else if (datetype == 2) {
			String cmd = "set_alarm.cgi?defense_plan2=" + dateTEN
					+ "&enable_alarm_audio=1&remind_rate=10&loginuse=admin&loginpas=888888";
			ret = NativeCaller.TransferMessage(getIntent().getStringExtra("robotid"), cmd, 1);
			System.out.println("设置中午录音定时结果" + ret);
		} else if (datetype == 3) {
			String cmd = "set_alarm.cgi?defense_plan3=" + dateTEN
					+ "&enable_alarm_audio=1&remind_rate=10&loginuse=admin&loginpas=888888&remind_rate=10";
			ret = NativeCaller.TransferMessage(getIntent().getStringExtra("robotid"), cmd, 1);
			System.out.println("设置中午录音定时结果" + ret);
		} else if (datetype == 4) {
			String cmd = "set_alarm.cgi?defense_plan3=" + dateTEN
					+ "&enable_alarm_audio=1&remind_rate=10&loginuse=admin&loginpas=888888&remind_rate=10";
			ret = NativeCaller.TransferMessage(getIntent().getStringExtra("robotid"), cmd, 1);
			System.out.println("设置晚间录音定时结果" + ret);
		}

		// A TransferMessage result of 1 counts as success: a toast is shown, and the save button
		// is disabled and greyed so it cannot be pressed again.
		if (ret == 1) {
			Toast.makeText(RemindAudioActivtiy.this, "设置提醒成功",
					Toast.LENGTH_SHORT).show();
			btn_save.setEnabled(false);
			btn_save.setBackgroundColor(getResources().getColor(
					R.color.text_gray));
		}

	}

	// Encodes start and end ("HH-mm") as minutes in hex, prefixed with 7f
	private int StringToInt(String sourceState, String sourceEnd)
			throws Exception {
		// Empty input gives 0, and a string not in HH-mm form throws to the caller. Example with
		// "08-00" and "09-00": 480 and 540 become "1e0" and "21c", giving "7f21c1e0", which is
		// 2132918752. That is the same value setAlertData(true, 480, 540) yields for this window.
		int result = 0;
		if (StringUtils.isEmpty(sourceState) || StringUtils.isEmpty(sourceEnd)) {
			return result;
		}
		SimpleDateFormat stringToTtime = new SimpleDateFormat("HH-mm");
		Log.d(TAG, "设定时间: " + sourceState + ";" + sourceEnd);
		Date state = stringToTtime.parse(sourceState);
		Date end = stringToTtime.parse(sourceEnd);
		int statehour = state.getHours();
		int stateminute = state.getMinutes();
		int endhour = end.getHours();
		int endminute = end.getMinutes();
		int stateTime = statehour * 60 + stateminute;
		int endTime = endhour * 60 + endminute;

		String begTimeString = Integer.toHexString(stateTime);
		String endTimeString = Integer.toHexString(endTime);

		begTimeString = completedString(begTimeString, 3);
		endTimeString = completedString(endTimeString, 3);
		String finallyString = "7f" + endTimeString + begTimeString;
		int value = Integer.valueOf(finallyString, 16);
		return value;
	}

	private String completedString(String s, int digit) {

		String result = s;
		for (int i = 0; i < digit - s.length(); i++) {
			result = "0" + result;
		}
		return result;
	}

	@Override
	public void onDestroy() {
		// Stops playback and recording and clears the upload path, so later screens do not see
		// this recording.
		StopAudio();
		CommAppContext.getInstance().setUploadPath("");
		StopTalk();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key press stops playback and recording before the default handling, which for Back
		// finishes the activity.
		StopAudio();
		StopTalk();
		return super.onKeyDown(keyCode, event);
	}

	public void onPause() {
		super.onPause();
		System.out.println("测试onpause被执行");
	}

	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	}

	@Override
	public void onStop() {
		super.onStop();
		System.out.println("测试onstop被执行");

	}

	@Override
	public void CameraStatus(String did, int status) {
	}

	@Override
	public void BSMsgNotifyData(String did, int type, int param) {
		// Forwards the event's type, param and device id to PPPPMsgHandler, so they are handled on
		// its thread.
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
	public void AlertData(String did, int alarmtype) {
	}

	private boolean isTakepic = false;
	private boolean isTalking = false;
	private boolean isMcriophone = false;
	
	private CustomAudioRecorder customAudioRecorder;
	private boolean bAudioRecordStart = false;
	@Override
	public void AudioRecordData(byte[] data, int len) {
	}
	private void StopTalk() {
		if (customAudioRecorder != null) {
            Log.i("info", "stopTalk");
			customAudioRecorder.StopRecord();
		}
	}
	private void StartTalk() {
		if (customAudioRecorder != null) {
            Log.i("info", "startTalk");
			customAudioRecorder.StartRecord();
		}
	}
	

	public void goMicroPhone() {
		// While isTalking is false, each call flips bAudioRecordStart: it stops the recorder if it
		// is running, otherwise it clears the upload path and starts the recorder. When isTalking
		// is true, playback is stopped and recording starts.
		if (isTalking == false) {
			if (bAudioRecordStart) {
                Log.i("tag", "停止说话");
				isMcriophone = false;
				bAudioRecordStart = false;
				StopTalk();
			} else {
                Log.i("info", "开始说话");
				isMcriophone = true;
				bAudioRecordStart = true;
				CommAppContext.getInstance().setUploadPath("");
				StartTalk();
			}
		} else {
			isTalking = false;
			StopAudio();

			isMcriophone = true;
			bAudioRecordStart = true;
			StartTalk();

		}
	}

	private void StopAudio() {
		// Locking on the activity makes stopping the player and clearing its buffer one step
		// relative to other code synchronized on the activity.
		synchronized (this) {
			audioPlayer.AudioPlayStop();
			AudioBuffer.ClearAll();
		}
	}

	/**
	 * Uploads through AppClient.AddTxAudio in networkRequests and acts on the stored results in
	 * handleResponse.
	 */
	private class RemindAsyncTask extends BaseAsyncTask {

		private int type;
		private String uid;
		public RemindAsyncTask(int type) {
			this.type = type;
		}

		@Override
		public String networkRequests() {
			return results = AppClient.AddTxAudio(CommAppContext.getInstance()
					.getUploadPath());
		}

		@SuppressLint("LongLogTag")
		@Override
		public void handleResponse() {
			// An errcode of 1 counts as success. The upload path is cleared, and "list" minus its
			// first 19 characters becomes the file path. The slot's time window is written before
			// UpgradeFirmware is sent, and the activity closes with a success toast even if the
			// device calls threw.
			Errcode errcode = JsonParser.getErrcode(results);
			if (errcode.getErrcode() == 1) {

				CommAppContext.getInstance().setUploadPath("");
				Log.i("RemindAudio.setUplladPath", "执行，但是内容为空");
				JSONObject object = null;
				try {
					object = new JSONObject(results);
					String path = object.getString("list");
					if (StringUtils.isEmpty(path)) {
						return;
					}
					String filepath = path.substring(19, path.length());
					System.out.println("filepath===" + filepath + "\npath==="
							+ path);
					if (datetype == 1) {
						try {
							SetRoboticTime(morningDate);
							System.out.println("机器人ID==="
									+ getIntent().getStringExtra("robotid")
									+ "===设置早上用药");
							NativeCaller.UpgradeFirmware(getIntent()
									.getStringExtra("robotid"), "upload.example",
									filepath, 4);
						
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (datetype == 2) {
						try {
							SetRoboticTime(noonDate);
							System.out.println("机器人ID==="
									+ getIntent().getStringExtra("robotid")
									+ "===设置中午用药");
							NativeCaller.UpgradeFirmware(
									getIntent().getStringExtra("robotid"),
									"upload.example",
									filepath,
									5);
			
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (datetype == 3) {
						try {
							SetRoboticTime(afternoonDate);
							System.out.println("机器人ID==="
									+ getIntent().getStringExtra("robotid")
									+ "===设置下午用药");
							NativeCaller.UpgradeFirmware(
									getIntent().getStringExtra("robotid"),
									"upload.example",
									filepath,
									6);
						} catch (Exception e) {
							e.printStackTrace();
						}
					} else if (datetype == 4) {
						try {
							SetRoboticTime(afternoonDate);
							System.out.println("机器人ID==="
									+ getIntent().getStringExtra("robotid")
									+ "===设置晚间用药");
							NativeCaller.UpgradeFirmware(
									getIntent().getStringExtra("robotid"),
									"upload.example",
									filepath,
									6);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Toast.makeText(RemindAudioActivtiy.this, "设置提醒成功",
							Toast.LENGTH_SHORT).show();
					finish();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				errcode.getErrcode();
			}
		}

	}

}
