/*
 * Shows one patient's record screen: a header built from the PatientItem passed in the intent, a
 * radio group that swaps record fragments into one container, and a title-bar action whose target
 * depends on the selected tab. Each resume fetches the patient's diseases and drugs and turns them
 * into the summary strings shown in the header and the info dialog. The camera icon starts a
 * device connection through NativeCaller and BridgeService. Status callbacks reach PPPPMsgHandler,
 * which sets tag and, when a tap is pending, opens VideoActivity. tab, tag, isclick and the two
 * buffers are the state these paths share.
 */
package com.bellalor.jiatingfubao.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.PagerAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.YaoList;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.fragment.DietFragment;
import com.bellalor.jiatingfubao.fragment.DrugFragment;
import com.bellalor.jiatingfubao.fragment.ExerciseFragment;
import com.bellalor.jiatingfubao.fragment.HealthFragment;
import com.bellalor.jiatingfubao.fragment.LifeFragment;
import com.bellalor.jiatingfubao.fragment.TangFragment;
import com.bellalor.jiatingfubao.fragment.YaFragment;
import com.bellalor.jiatingfubao.fragment.ZhiFragment;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.widget.CircleImageView;
import com.wy.widget.LoadingDialog;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import vstc2.nativecaller.NativeCaller;

/**
 * 服药 血压 血糖 血脂 健康记录。
 */
public class PatientDetailActivity extends BaseActivity implements View.OnClickListener,
        BridgeService.IpcamClientInterface, BridgeService.AddCameraInterface, BridgeService.CallBackMessageInterface {
    /**
     * Bundle keys shared by BSMsgNotifyData, which packs each callback, and PPPPMsgHandler, which
     * reads it back.
     */
    private static final String STR_MSG_PARAM = "msgparam";
    private static final String STR_DID = "did";

    @Bind(R.id.patient_detail_vp)
    ViewPager vp;
    @Bind(R.id.patient_detail_rg)
    RadioGroup rg;
    @Bind(R.id.patient_detail_rb1)
    RadioButton rb_med;
    @Bind(R.id.patient_detail_rb3)
    RadioButton rb_tang;
    @Bind(R.id.patient_detail_rb4)
    RadioButton rb_diet;
    @Bind(R.id.patient_detail_rb7)
    RadioButton rb_zhi;
    @Bind(R.id.patient_detail_rb2)
    RadioButton rb_ya;
    @Bind(R.id.patient_detail_rb6)
    RadioButton rb_life;
    @Bind(R.id.patient_detail_healthy)
    RadioButton rb_health;
    @Bind(R.id.patient_detail_rb5)
    RadioButton rb_exercise;
    /**
     * The radio-group listener picks fragments by index, so the order set in initFragments is
     * fixed: 0 diet, 1 exercise, 2 life, 3 health, 4 drug, 5 YaFragment, 6 TangFragment, 7 zhi.
     * Reordering the adds shifts every tab.
     */
    private ArrayList<Fragment> data = new ArrayList<Fragment>();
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
    //抬头

    @Bind(R.id.medict_patient_time)
    ImageView img_Camera;
    //摄像监控
    @Bind(R.id.medict_patient_info)
    TextView tv_info;
    @Bind(R.id.medict_patient_birthday)
    TextView tv_birthday;
    @Bind(R.id.medict_record_img)
    CircleImageView img_icon;

    @Bind(R.id.patient_deyail_yaopin)
    TextView tv_yao;
    @Bind(R.id.patient_detail_more)
    Button btn_more;
    @Bind(R.id.patient_deyail_bing)
    TextView tv_bing;

    @Bind(R.id.bt_drug_history)
    Button bt_drug_history;

    @Bind(R.id.horizontalScrollView)
    HorizontalScrollView horizontalScrollView;
    @Bind(R.id.imageleft)
    ImageView imageLeft;
    @Bind(R.id.imageright)
    ImageView imageRight;


    /**
     * Static, so it holds the uid of the patient most recently opened in any instance; it is read
     * when launching the video, drug history and record screens.
     */
    public static String uid;
    /**
     * buffer1 holds the drug summary and buffer2 the disease summary; both stay null until a fetch
     * returns errcode 1.
     */
    private StringBuffer buffer1, buffer2;
    /**
     * Years computed from the birthday in initView. It is 0 when the birthday is empty or fails to
     * parse, and it is reused in the info dialog title.
     */
    private int age;
    /**
     * Marker value until the first done() call, which replaces it with 1 before it goes into the
     * connection extras.
     */
    private int option = 65535;
    private int CameraType = 1;
    private LoadingDialog progress;

    //摄像头连接状态广播
    private Intent intentbrod = null;
    //摄像是否连接成功
    private int tag = 0;
    private WifiInfo info = null;
    /**
     * Taken in initView; getInfoSSID and getInfoIp use it, so they must not run before initView.
     */
    private WifiManager manager = null;
    /**
     * Set when the camera icon is tapped before the device is online; the online branch of
     * PPPPMsgHandler clears it and opens the video screen once.
     */
    private boolean isclick = false;
    private MyBroadCast receiver;
    private PatientItem patientItem;
    /**
     * Lists from the latest successful fetch. Before that fetch they are empty, so the
     * health-record screen opened from the avatar receives empty lists.
     */
    private ArrayList<YaoList> bingList = new ArrayList<YaoList>();
    private ArrayList<YaoList> yaoList = new ArrayList<YaoList>();
    /**
     * Selects the activity the title-bar action opens (1 to 8, see onClick); the start value 8
     * matches the life tab that initView checks.
     */
    private int tab = 8;

    Dialog showDialog;

    @Override
    @SuppressLint("WifiManagerLeak")
    public void initView() {
        // The fragments must exist before the adapter below is built on the data list.
        initFragments();
        FragmentManager fm = getSupportFragmentManager();
        patientItem = new PatientItem();
        // The PatientItem from the intent replaces the empty one above; if the extra is missing it
        // is null, and the header, uid and camera icon are left unset.
        patientItem = (PatientItem) getIntent().getSerializableExtra(
                "patientlist");
        //获取分辨率
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);
        int widthScreen = wm.getDefaultDisplay().getWidth();
        int heightScreen = wm.getDefaultDisplay().getHeight();
        //获取分辨率
        PagerAdapter adapter = new PagerAdapter(fm, data);

        vp.setAdapter(adapter);
        tv_name.setText("生活记录");
        // The life tab is checked before the radio-group listener is attached below, so the
        // listener does not run for it; the life fragment is shown explicitly at the end of
        // initView instead.
        rb_life.setChecked(true);
        tv_right.setText("送福包");
        // The title-bar action, camera, avatar and three drug buttons all go to onClick, which
        // switches on the view id.
        lay_right.setOnClickListener(this);
        img_Camera.setOnClickListener(this);
        img_icon.setOnClickListener(this);
        bt_drug_history.setOnClickListener(this);
        findViewById(R.id.bt_drug_remind).setOnClickListener(this);
        findViewById(R.id.bt_medicine_setting).setOnClickListener(this);
        img_right.setImageResource(R.drawable.title_record);

        manager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        // Both arrows start pressed; the scroll listener below turns one off at either edge.
        imageLeft.setPressed(true);
        imageRight.setPressed(true);
        if (patientItem != null) {
            uid = patientItem.getUid();
            ImageLoader.getInstance().displayImage(patientItem.getFace(), img_icon);
            // Birthday text must match yyyy-MM-dd; anything else throws ParseException, which is
            // logged, and age stays 0, so the header reads 0岁.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            age = 0;
            try {
                if (!StringUtils.isEmpty(patientItem.getBirthDay()))
                    age = StringUtils.getAge(sdf.parse(patientItem.getBirthDay()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tv_info.setText(patientItem.getName());
            tv_birthday.setText(age + "岁");
        }

        // Maps each radio id to an index into data, a tab value for onClick and the title texts.
        // For example, checking rb4 shows data.get(0), the diet fragment, and sets tab 5, so the
        // action opens RecordFoodActivtiy with type 3; it also sets CommAppContext.type to 3. Only
        // the diet, exercise and life tabs write CommAppContext.type.
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int item = 0;
                switch (checkedId) {
                    case R.id.patient_detail_rb1:
                        item = 4;
                        tab = 1;
                        changeFragment(data.get(item), false);
                        tv_name.setText("服药记录");
                        tv_right.setText("我要记录");
                        break;
                    case R.id.patient_detail_rb2:
                        item = 5;
                        tab = 2;
                        changeFragment(data.get(item), false);
                        tv_name.setText("我的血压记录");
                        tv_right.setText("我要记录");
                        break;
                    case R.id.patient_detail_rb3:
                        item = 6;
                        tab = 3;
                        changeFragment(data.get(item), false);
                        tv_name.setText("我的血糖记录");
                        tv_right.setText("我要记录");
                        break;
                    case R.id.patient_detail_rb4:
                        item = 0;
                        tab = 5;
                        CommAppContext.type = 3;
                        changeFragment(data.get(item), false);
                        tv_name.setText("饮食记录");
                        tv_right.setText("帮他记录");
                        break;
                    case R.id.patient_detail_rb5:
                        CommAppContext.type = 2;
                        item = 1;
                        tab = 6;
                        changeFragment(data.get(item), false);
                        tv_name.setText("运动记录");
                        tv_right.setText("帮他记录");
                        break;
                    case R.id.patient_detail_rb6:
                        CommAppContext.type = 1;
                        item = 2;
                        tab = 8;
                        changeFragment(data.get(item), false);
                        tv_name.setText("生活记录");
                        tv_right.setText("送福包");
                        break;
                    case R.id.patient_detail_rb7:
                        item = 7;
                        tab = 4;
                        changeFragment(data.get(item), false);
                        tv_name.setText("我的血脂记录");
                        tv_right.setText("我要记录");
                        break;
                    // The health tab reuses the life tab's title; its action writes a life
                    // record (tab 7).
                    case R.id.patient_detail_healthy:
                        item = 3;
                        tab = 7;
                        changeFragment(data.get(item), false);
                        tv_name.setText("生活记录");
                        tv_right.setText("帮他记录");
                        break;
                }
            }
        });

        horizontalScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        break;
                    case MotionEvent.ACTION_UP:

                        break;
                    // Edge check while dragging: the right end is reached when the child's width
                    // equals the scroll offset plus the visible width, e.g. 1500 = 420 + 1080,
                    // which clears the right arrow. A scroll offset of 0 clears the left arrow,
                    // and anything in between lights both.
                    case MotionEvent.ACTION_MOVE:
                        View view = ((HorizontalScrollView) v).getChildAt(0);
                        if (view.getMeasuredWidth() == v.getScrollX()
                                + v.getWidth()) {
                            imageRight.setPressed(false);
                            imageLeft.setPressed(true);
                            Log.i("view.getMeasuredWidth() == v.getScrollX() + v.getWidth()",
                                    "view.getMeasuredWidth() == v.getScrollX() + v.getWidth()");
                            // 滚动到了右边
                        } else if (v.getScrollX() == 0) {
                            imageRight.setPressed(true);
                            imageLeft.setPressed(false);
                            Log.i("v.getScrollX() == 0", "v.getScrollX() == 0");
                            // 滚动到了左边
                        } else {
                            imageLeft.setPressed(true);
                            imageRight.setPressed(true);
                            // 滚动中
                        }
                        break;
                }
                // Returning false leaves the touch to the scroll view, so it still scrolls.
                return false;
            }
        });

        // Starts BridgeService and registers this activity for its add-camera and message
        // callbacks only when the running-service check fails; otherwise no registration happens
        // here.
        if (!CommAppContext.isServiceWork(this,
                "robot.ustc.com.familyrobot.service.BridgeService")) {
            Intent intent = new Intent(PatientDetailActivity.this,
                    BridgeService.class);
            PatientDetailActivity.this.startService(intent);
            BridgeService.setAddCameraInterface(PatientDetailActivity.this);
            BridgeService.setCallBackMessage(PatientDetailActivity.this);
        }
        // This registration is paired with unregisterReceiver in onDestroy.
        receiver = new MyBroadCast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("finish");
        registerReceiver(receiver, filter);

        // Reused by BSMsgNotifyData to rebroadcast every connection state under "ifdrop".
        intentbrod = new Intent("drop");
        if (patientItem != null) {
            // The camera icon shows only for patients with a non-empty XnId, the id that done()
            // connects to.
            if (!StringUtils.isEmpty(patientItem.getXnId())) {
                img_Camera.setVisibility(View.VISIBLE);
            } else {
                img_Camera.setVisibility(View.INVISIBLE);
            }
        }

        // Shows a new LifeFragment rather than the instance in data, with no back-stack entry.
        changeFragment(new LifeFragment(), false);
    }

    /**
     * All eight fragments are created up front and shared by the pager adapter and the tab
     * listener.
     */
    private void initFragments() {
        DrugFragment drug = new DrugFragment();
        YaFragment blood = new YaFragment();
        TangFragment tang = new TangFragment();
        HealthFragment health = new HealthFragment();
        ZhiFragment zhi = new ZhiFragment();
        DietFragment diet = new DietFragment();
        ExerciseFragment exer = new ExerciseFragment();
        LifeFragment life = new LifeFragment();
        data.add(diet);
        data.add(exer);
        data.add(life);
        data.add(health);
        data.add(drug);
        data.add(blood);
        data.add(tang);
        data.add(zhi);
        Log.i("data", "" + data.toString());
    }

    /**
     * 获取连接wifi的SSID
     *
     * @return SSID
     */
    public String getInfoSSID() {
        info = manager.getConnectionInfo();
        String ssid = info.getSSID();
        return ssid;
    }

    /**
     * 获取连接wifi的IP
     *
     * @return IP
     */
    public int getInfoIp() {
        // The IPv4 address packed into an int, as WifiInfo returns it.
        info = manager.getConnectionInfo();
        int ip = info.getIpAddress();
        return ip;
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activtiy_medicationrecord);
        // Fills the @Bind fields; they are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // Refetches on every resume, so changes made in screens launched from here appear on
        // return; without a patient nothing is fetched.
        super.onResume();
        if (patientItem != null) {
            getdata(patientItem.getUid());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // tag 1 means the device is online, so the video screen opens at once. Any other value
            // marks the tap as pending and starts a connection, and the online callback opens the
            // video later.
            case R.id.medict_patient_time:
                if (tag == 1) {
                    Intent intent3 = new Intent(PatientDetailActivity.this,
                            VideoActivity.class);
                    CommAppContext.getInstance().setOpendate(
                            new Date().getTime());
                    intent3.putExtra("uid", uid);
                    intent3.putExtra("name", patientItem.getName());
                    startActivity(intent3);
                } else {
                    isclick = true;
                    done();
                }
                break;
            case R.id.medict_record_img:
                // the health file, with the diseases and drugs loaded here
                patientItem.setBing(bingList);
                patientItem.setYaopin(yaoList);
                Intent record = new Intent(this, HealthRecordActivtiy.class);
                record.putExtra("item", patientItem);
                startActivity(record);
                break;
            case R.id.bt_drug_history:
                Intent i = new Intent(this, DrugHistoryActivity.class);
                i.putExtra("uid", uid);
                startActivity(i);
                break;
            case R.id.bt_drug_remind:
                startActivity(new Intent(this, RemindActivtiy.class).putExtra("item", patientItem));
                break;
            case R.id.bt_medicine_setting:
                startActivity(new Intent(this, MedicineSettingActivity.class).putExtra("item", patientItem)
                        .putExtra("robotid", patientItem.getXnId()));
                break;
            // Opens the screen chosen by tab, always passing the static uid. Cases 5, 6 and 7 add
            // an int type of 3, 2 or 1, and case 8 passes the whole PatientItem to
            // SendBlessActivity.
            case R.id.title_right:
                Log.i("before:patientItem", "" + patientItem);
                Intent intent = new Intent();
                intent.putExtra("uid", uid);
                switch (tab) {
                    case 1:
                        intent.setClass(this, RecordDrugActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        intent.setClass(this, RecordYaActivtiy.class);
                        startActivity(intent);
                        break;
                    case 3:
                        intent.setClass(this, RecordTangActivtiy.class);
                        startActivity(intent);
                        break;
                    case 4:
                        intent.setClass(this, RecordzhiActivtiy.class);
                        startActivity(intent);
                        break;
                    case 5:
                        intent.setClass(this, RecordFoodActivtiy.class);
                        intent.putExtra("type", 3);
                        startActivity(intent);
                        break;
                    case 6:
                        intent.setClass(this, RecordSportActivtiy.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                        break;
                    case 7:
                        intent.setClass(this, RecordlifeActivtiy.class);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        break;
                    case 8:
                        intent.setClass(this, SendBlessActivity.class);
                        intent.putExtra("patientlist", patientItem);
                        startActivity(intent);
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Starts a camera connection. It shows the loading dialog and stores the device id, name and
     * pass in SystemValue for startCameraPPPP and the online handler. It also registers this
     * activity with BridgeService as the ipcam client, initialises NativeCaller, and connects on a
     * worker thread.
     */
    private void done() {
        startProgressDialog();
        Intent in = new Intent();
        String strUser = "admin";
        String strPwd = "888888";
        String strDID = patientItem.getXnId();

        if (option == 65535) {
            option = 1;
        }
        in.putExtra("camera_option", option);
        in.putExtra("cameraid", strDID);
        in.putExtra("camera_user", strUser);
        in.putExtra("camera_pwd", strPwd);
        in.putExtra("camera_type", CameraType);

        SystemValue.deviceName = strUser;
        SystemValue.deviceId = strDID;
        SystemValue.devicePass = strPwd;
        BridgeService.setIpcamClientInterface(this);
        NativeCaller.Init();
        // The connection runs off the main thread because startCameraPPPP sleeps before the native
        // call.
        new Thread(new StartPPPPThread()).start();
    }

    /**
     * Created in a field initializer, so it is bound to the thread that builds the activity, the
     * main thread; that lets it show toasts and start activities for the callbacks.
     */
    private Handler PPPPMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            int msgParam = bd.getInt(STR_MSG_PARAM);
            int msgType = msg.what;
            Log.i("aaa", "====" + msgType + "--msgParam:" + msgParam);
            String did = bd.getString(STR_DID);
            // Only what 0 is handled, and its msgParam is the connection state. Judging by the
            // string resources chosen: 0 connecting, 1 initialising, 2 online, 3 failed, 4
            // disconnected, 5 invalid id, 6 device offline, 7 timeout, 8 wrong password. The
            // loading dialog is dismissed for 2, 3, 4, 5, 6, 7 and 8.
            switch (msgType) {
                // tag ends as 2 while connecting or initialising, 1 once online and 0 on any
                // failure; onClick reads it to choose between opening the video and reconnecting.
                case 0:
                    int resid = R.string.pppp_status_unknown;
                    // msgParam 为 PPPP 连接状态
                    switch (msgParam) {
                        case 4:
                            resid = R.string.pppp_status_disconnect;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 1:
                            resid = R.string.pppp_status_initialing;
                            tag = 2;
                            break;
                        case 3:
                            resid = R.string.pppp_status_connect_failed;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 7:
                            resid = R.string.pppp_status_connect_timeout;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 0:
                            resid = R.string.pppp_status_connecting;
                            tag = 2;
                            break;
                        case 5:
                            resid = R.string.pppp_status_invalid_id;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        // Online: the status query goes to the device and, if a camera tap is
                        // pending, the video screen opens once. isclick is cleared first, so a
                        // later online state does not open it again.
                        case 2: {
                            resid = R.string.pppp_status_online;
                            stopProgressDialog();
                            String cmd = "get_status.cgi?loginuse=admin&loginpas="
                                    + SystemValue.devicePass
                                    + "&user=admin&pwd=" + SystemValue.devicePass;
                            NativeCaller.TransferMessage(did, cmd, 1);

                            if (isclick) {
                                isclick = false;
                                Intent intentplay = new Intent(
                                        PatientDetailActivity.this,
                                        VideoActivity.class);
                                CommAppContext.getInstance().setOpendate(
                                        new Date().getTime());
                                intentplay.putExtra("uid", uid);
                                startActivity(intentplay);
                            }
                            tag = 1;
                            break;
                        }
                        case 6:
                            resid = R.string.device_not_on_line;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 8:
                            resid = R.string.pppp_status_pwd_error;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        default:
                            resid = R.string.pppp_status_unknown;
                            break;
                    }
                    // Every state except connecting shows a toast with its text.
                    if (resid != R.string.pppp_status_connecting)
                        Toast.makeText(PatientDetailActivity.this,
                                getResources().getString(resid),
                                Toast.LENGTH_SHORT).show();
                    // Reaching online also asks the device for its system parameters.
                    if (msgParam == 2)
                        NativeCaller.PPPPGetSystemParams(did, 4);
                    // Terminal failures close the native session for this device; disconnect (4)
                    // does not.
                    if (msgParam == 5
                            || msgParam == 3
                            || msgParam == 6
                            || msgParam == 7
                            || msgParam == 8) {
                        NativeCaller.StopPPPP(did);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Snapshot, user-parameter, camera-status and search callbacks are ignored here.
     */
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

    @Override
    public void callBackSearchResultData(int cameraType, String strMac, String strName,
                                         String strDeviceID, String strIpAddr, int port) {

    }

    /**
     * Posts each status to PPPPMsgHandler so the UI work runs on its thread. For connection states
     * (type 0) it also rebroadcasts the param on the "drop" intent under "ifdrop".
     */
    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.d("ip", "type:" + type + " param:" + param);
        Bundle bd = new Bundle();
        Message msg = PPPPMsgHandler.obtainMessage();
        msg.what = type;
        bd.putInt(STR_MSG_PARAM, param);
        bd.putString(STR_DID, did);
        msg.setData(bd);
        PPPPMsgHandler.sendMessage(msg);
        if (type == 0) {
            intentbrod.putExtra("ifdrop", param);
            sendBroadcast(intentbrod);
        }
    }

    private void startCameraPPPP() {
        // A further 100 ms pause, on top of the one in StartPPPPThread, before
        // NativeCaller.StartPPPP reads the SystemValue fields set in done(); the result is only
        // logged.
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
        int result = NativeCaller.StartPPPP(SystemValue.deviceId,
                SystemValue.deviceName, SystemValue.devicePass, 1, "");
        Log.i("ip", "result:" + result);
    }

    /**
     * Registered for the "finish" action; it only logs and leaves the activity open.
     */
    private class MyBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
            Log.d("ip", "AddCameraActivity.this.finish()");
        }

    }

    /**
     * Creates the dialog lazily and shows it; because stopProgressDialog nulls it, each connection
     * attempt gets a fresh one.
     */
    private void startProgressDialog() {
        if (progress == null) {
            progress = LoadingDialog.createDialog(PatientDetailActivity.this);
            progress.setCancelable(true);
            progress.setMessage("");
        }
        progress.show();
    }

    /**
     * Does nothing when no dialog exists, so each of the failure states can call it.
     */
    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * For command 24577 this reads upnp_status from the reply, maps Integer.MAX_VALUE to 0 and
     * takes bit 16 as type14; 0x10000 gives 1, and the "-1" that spitValue returns for a missing
     * key also gives 1. Non-numeric text throws NumberFormatException, and other commands are
     * ignored.
     */
    @Override
    public void CallBackGetStatus(String did, String resultPbuf, int cmd) {
        int type14 = 0;
        int intType;
        if (cmd == 24577) { //upnp
            String upnp_stauts = spitValue(resultPbuf, "upnp_status=");
            int upnp_stauts_int = Integer.parseInt(upnp_stauts);
            intType = upnp_stauts_int;
            if (upnp_stauts_int == Integer.MAX_VALUE) {
                intType = 0;
            }
            type14 = (intType >> 16) & 0x0001;

        }
    }

    /**
     * Splits the reply on ';', trims each part, drops a leading "var " and returns the text after
     * the first '=' of the first part that starts with tag. For "var upnp_status=3;" and tag
     * "upnp_status=" it returns "3"; with no match it returns "-1".
     */
    private String spitValue(String name, String tag) {
        String[] strs = name.split(";");
        String s = "-1";
        for (int i = 0; i < strs.length; i++) {
            String str1 = strs[i].trim();
            if (str1.startsWith("var ")) {
                str1 = str1.substring(4, str1.length());
            }
            if (str1.startsWith(tag)) {
                s = str1.substring(str1.indexOf("=") + 1);
                return s;
            }
        }
        return s;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in initView.
        super.onDestroy();
        unregisterReceiver(receiver);
        tag = 0;
    }

    /**
     * Worker that waits 100 ms and then connects; any exception, including an interrupt, is
     * swallowed.
     */
    class StartPPPPThread implements Runnable {
        @Override
        public void run() {
            try {
                Thread.sleep(100);
                startCameraPPPP();
            } catch (Exception localException) {
            }
        }
    }

    @OnClick(R.id.title_back_ly)
    public void back() {
        finish();
    }


    //改变fragment
    private void changeFragment(Fragment f, boolean isnull) {
        // Replaces whatever is in patient_detail_fl; isnull true adds a back-stack entry, but
        // every call here passes false, so tab switches do not pile up under Back.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        transaction.replace(R.id.patient_detail_fl, f);
        if (isnull) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    //跳转到frag里面的frag
    public void changeFragment(Fragment f, Serializable item) {
        // Opens a nested screen in the same container, with item under the "item" argument and a
        // back-stack entry, so Back returns to the previous fragment.
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putSerializable("item", item);
        f.setArguments(bundle);
        transaction.replace(R.id.patient_detail_fl, f);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private void dialog(String bing, String yao) {
        // The popup width is five sixths of the screen width, e.g. 900 px on a 1080 px display,
        // and its height wraps the content; the title shows the patient's name and age.
        showDialog = new Dialog(this, R.style.FullScreenDialog);
        Display display = getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(PatientDetailActivity.this).inflate(R.layout.dialog_info, null);
        TextView tv_bing = (TextView) main.findViewById(R.id.dialog_bing);
        TextView tv_yao = (TextView) main.findViewById(R.id.dialog_yao);
        TextView tv_title = (TextView) main.findViewById(R.id.dialog_title);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 5 / 6,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        showDialog.setContentView(main, params);
        tv_bing.setText(bing);
        tv_yao.setText(yao);
        tv_title.setText(patientItem.getName() + "    " + age + "岁");
        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);

    }


    /**
     * Shows the disease and drug summaries built by DetailAsyncTask in the info dialog.
     */
    @OnClick(R.id.patient_detail_more)
    public void more() {
        if (patientItem != null) {
            dialog(buffer2.toString(), buffer1.toString());
        }
    }

    private void getdata(String id) {
        // Runs the fetch with the task's own dialog turned off.
        DetailAsyncTask task = new DetailAsyncTask(id);
        task.setDialogCancel(this, true, "", task);
        task.setShowDialog(false);
        task.execute();
    }

    /**
     * networkRequests stores the raw reply from AppClient.getYao in results, which handleResponse
     * then parses.
     */
    private class DetailAsyncTask extends BaseAsyncTask {
        private String id;

        public DetailAsyncTask(String id) {
            this.id = id;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.getYao(id);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Only errcode 1 updates anything; -1 and any other code leave the lists, buffers and
            // header as they were.
            if (errcode.getErrcode() == 1) {
                yaoList = JsonParser.getBingYaoList(results).getYao();
                bingList = JsonParser.getBingYaoList(results).getBing();
                // Builds comma-joined summaries with no trailing comma, e.g. drugs A and B give
                // "治疗药物：A,B"; an empty list leaves only the label.
                buffer1 = new StringBuffer();
                buffer2 = new StringBuffer();
                buffer2.append("所患疾病：");
                buffer1.append("治疗药物：");
                // The more button shows when at least one drug is listed, hides for an empty list,
                // and keeps its state when the list is null.
                if (yaoList != null) {
                    if (yaoList.size() > 0) {
                        for (int i = 0; i < yaoList.size(); i++) {
                            if (i == yaoList.size() - 1) {
                                buffer1.append(yaoList.get(i).getName());
                            } else {
                                buffer1.append(yaoList.get(i).getName());
                                buffer1.append(",");
                            }
                            btn_more.setVisibility(View.VISIBLE);
                        }
                    } else {
                        btn_more.setVisibility(View.GONE);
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
                // The header shows the same strings that the info dialog uses.
                tv_bing.setText(buffer2.toString());
                tv_yao.setText(buffer1.toString());

            } else if (errcode.getErrcode() == -1) {
            }
        }
    }
}
