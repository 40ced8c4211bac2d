/*
 * Shows the user's relatives in a pull-to-refresh list, switched between two relation types by two
 * radio tabs, and starts a device video session for a chosen relative. A refresh runs
 * PatientAsyncTask, which fetches the list for the current patienttype into the shared patient
 * list or fills it with placeholder rows. Row actions from PatientAdapter arrive as messages in
 * handler: one opens a device connection through done and NativeCaller, one switches the host
 * activity to a binding fragment, and one reloads. BridgeService reports connection status through
 * BSMsgNotifyData, which posts it to PPPPMsgHandler; reaching online opens VideoActivity.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.AddPatientAdapter;
import com.bellalor.jiatingfubao.adapter.PatientAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.bellalor.jiatingfubao.ui.VideoActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.widget.LoadingDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import vstc2.nativecaller.NativeCaller;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * Of the callback methods implemented below, only BSMsgNotifyData and CallBackGetStatus have
 * bodies; the rest ignore their calls.
 */
public class PatientFragment extends Fragment implements View.OnClickListener,
        BridgeService.IpcamClientInterface, BridgeService.AddCameraInterface,
        BridgeService.CallBackMessageInterface {

    private static final String STR_DID = "did";
    /**
     * Bundle key under which BSMsgNotifyData stores the status code. PPPPMsgHandler reads the same
     * literal "msgparam", so both must change together.
     */
    private static final String STR_MSG_PARAM = "msgparam";

    @Bind(R.id.patient_list_lv)
    ZrcListView lv_patient;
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
    @Bind(R.id.patient_rb1)
    RadioButton rb_1;
    @Bind(R.id.patient_rb2)
    RadioButton rb_2;
    @Bind(R.id.patient_rg)
    RadioGroup rg_tab;
    @Bind(R.id.patient_add_realtion)
    RelativeLayout lay_add_relation;
    @Bind(R.id.patient_add_realtion_btn)
    Button btn_add_relation;

    private PatientAdapter adapter;
    private MyStudioActivity context;
    private interfaces.DataFragmentCallBack callBack;

    /**
     * Rows of whichever adapter is current. Item clicks and adapter messages index into it by
     * position, so it must stay in step with the list the adapter shows.
     */
    private ArrayList<PatientItem> patient;
    /**
     * Relation type sent to RelationList: 1 for the first tab, 2 for the second. The next refresh
     * reads whatever value is set here.
     */
    private int patienttype;
    /**
     * Set from the chosen row before connecting, and read once the connection reports online, to
     * pass to VideoActivity. Being static, uid and name are shared by every instance.
     */
    public static String uid;
    public static String name;
    /**
     * Created on the first type 1 handler message. BSMsgNotifyData adds each type 0 status to it
     * and broadcasts it.
     */
    private Intent intentbrod = null;
    /**
     * Takes 2 while connecting or initialising, 1 after going online, and 0 after a failure or
     * when the view is destroyed.
     */
    private int tag = 0;//连接状态
    /**
     * 65535 marks "unset". The first done call replaces it with 1, and it stays 1 after that.
     */
    private int option = 65535;
    private int CameraType = 1;
    private LoadingDialog progress;

    /**
     * Uid of the row flagged yijiazhizhu == 1 in the last successful load. If several rows carry
     * the flag, the last one wins; if none does, the old value stays.
     */
    public static String elder_id;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement DataFragmentCallBack because onClick hands new fragments to
            // it; any other activity fails here at attach time.
            this.callBack = (interfaces.DataFragmentCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public void onDestroyView() {
        // Marks the connection as idle once the view is gone.
        tag = 0;
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_patient, container,
                false);
        // Binding must come before initView, which reads every bound field.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @SuppressLint("InlinedApi")
    private void initView(View view) {
        tv_name.setText("亲人");
        // Kept for the type 2 handler message, which calls changeFragment on the host.
        context = (MyStudioActivity) getActivity();
        img_right.setImageResource(R.drawable.add_patient);
        tv_right.setText("");
        // Checking the first tab matches patienttype = 1 below, so the first load fetches type 1.
        rb_1.setChecked(true);
        img_back.setVisibility(View.GONE);
        lay_right.setVisibility(View.VISIBLE);
        lay_right.setOnClickListener(this);
        adapter = new PatientAdapter(getActivity());
        patient = new ArrayList<PatientItem>();

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lv_patient.setHeadable(header);
        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        btn_add_relation.setOnClickListener(this);

        // The adapter reports row actions to handler as messages carrying "type" and "position".
        adapter.SetClick(handler);
        patienttype = 1;

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lv_patient.setFootable(footer);
        lv_patient.setItemAnimForTopIn(R.anim.topitem_in);
        lv_patient.setItemAnimForBottomIn(R.anim.bottomitem_in);
        lv_patient.stopLoadMore();
        lv_patient.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // A refresh that fires after the fragment has left its activity is skipped, since
                // the task needs getActivity for its dialog.
                if (isAdded()) {
                    PatientAsyncTask patientTask = new PatientAsyncTask();
                    patientTask.setDialogCancel(getActivity(), true, "",
                            patientTask);
                    // No dialog is shown because the list header already shows refresh progress.
                    patientTask.setShowDialog(false);
                    patientTask.execute();
                }

            }
        });

        lv_patient
                .setOnItemClickListener(new ZrcListView.OnItemClickListener() {
                    @Override
                    public void onItemClick(ZrcListView parent, View view,
                                            int position, long id) {
                        // A placeholder slot has no relative, so it has no record to open.
                        if (patient.get(position).getIsnull() == 1) return;
                        Intent intent = new Intent(getActivity(),
                                PatientDetailActivity.class);
                        // The whole row object goes to PatientDetailActivity as a Serializable
                        // extra under "patientlist".
                        intent.putExtra("patientlist", (Serializable) patient.get(position));// 传对象
                        getActivity().startActivity(intent);
                    }
                });
        lv_patient.setAdapter(adapter);
        // Starts the pull-to-refresh, whose start listener above runs PatientAsyncTask to load the
        // first tab.
        lv_patient.refresh();
        lay_add_relation.setVisibility(View.GONE);


        // User info is fetched once per view creation, and again on a type 3 message. The false
        // argument makes its dialog non-cancelable.
        GetUserInfoAsyncTask getUserInfoAsyncTask = new GetUserInfoAsyncTask();
        getUserInfoAsyncTask.setDialogCancel(getActivity(), false, "",
                getUserInfoAsyncTask);
        getUserInfoAsyncTask.setShowDialog(false);
        getUserInfoAsyncTask.execute();
    }

    // 重写点击监听
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.patient_rb1:
                patienttype = 1;
                // Clearing first removes the previous tab's rows at once, while the new request
                // for type 1 runs.
                patient.clear();
                adapter.setList(patient);
                adapter.notifyDataSetChanged();
                lv_patient.refresh();
                break;
            case R.id.patient_rb2:
                patienttype = 2;
                // Same as the first tab, but the next load asks for type 2.
                patient.clear();
                adapter.setList(patient);
                adapter.notifyDataSetChanged();
                lv_patient.refresh();
                break;
            case R.id.title_right:
                // The host activity decides how to show the new fragment.
                callBack.ondatachange(new AddRelativesFragment(), "");
                break;
            case R.id.patient_add_realtion_btn:
                callBack.ondatachange(new AddFamilyFragment(), null);
                break;

            default:
                break;
        }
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

    /**
     * Neither writes to outState nor calls super, so the fragment saves no state of its own.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    private class PatientAsyncTask extends BaseAsyncTask {

        public PatientAsyncTask() {
        }

        @Override
        public String networkRequests() {
            // results is the field inherited from BaseAsyncTask. handleResponse reads it after
            // this request returns.
            results = AppClient.RelationList(patienttype);
            return results;
        }

        @Override
        public void handleResponse() {
            // Errcode 1 shows the loaded rows. Errcode -1 shows three placeholder rows. Any other
            // code leaves the list as it was and ends the refresh as failed.
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                ArrayList<PatientItem> list = new ArrayList<PatientItem>();
                try {
                    // If parsing throws, list stays the empty list made above. patient is then
                    // cleared, and the tab shows no rows.
                    list = JsonParser.getPatientList(results).getItem();
                } catch (Exception e) {
                }

                // A null item list leaves patient unchanged, but the refresh is still reported as
                // successful below.
                if (list != null) {
                    patient.clear();
                    if (list.size() > 0) {
                        patient.addAll(list);

                        for ( PatientItem pi: patient
                                ) {
                            if(pi.getYijiazhizhu() ==1){
                                elder_id = pi.getUid();
                            }
                        }
                    } else {
                        // In the same pass, this empty-data message is followed by the success
                        // call further down.
                        lv_patient.setRefreshSuccess("数据为空");
                    }
                }
                adapter.setList(patient);
                // Setting the adapter again is needed because an earlier -1 response may have
                // swapped in AddPatientAdapter.
                lv_patient.setAdapter(adapter);
                adapter.notifyDataSetChanged();
                lv_patient.setRefreshSuccess("加载成功"); // 通知加载成功
            } else if (errcode.getErrcode() == -1) {
                patient.clear();
                for (int i = 0; i < 3; i++) {
                    PatientItem items = new PatientItem();
                    if (i == 0) {
                        items.setName("父辈代表");
                    } else if (i == 1) {
                        items.setName("子辈代表");
                    } else {
                        items.setName("孙辈代表");
                    }
                    items.setType(patienttype);
                    items.setIsnull(1);
                    patient.add(items);
                }
                // This local adapter shadows the field, so the field's PatientAdapter keeps its
                // own list reference until the next type 1 load.
                AddPatientAdapter adapter = new AddPatientAdapter(
                        getActivity());
                adapter.setList(patient);
                lv_patient.setRefreshSuccess();
                lv_patient.setAdapter(adapter);
            } else {
                // On failure, patient and the adapter keep the rows of the previous load.
                lv_patient.setRefreshFail("加载失败");
            }
        }
    }


    @SuppressWarnings("deprecation")
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Type 1 connects to the row's device, type 2 opens binding for the row, and type 3
            // reloads. Other types do nothing.
            if (msg.getData().getInt("type") == 1) {
                IntentFilter filter = new IntentFilter();
                filter.addAction("finish");

                // Action "drop" is the broadcast BSMsgNotifyData sends for each type 0 status.
                intentbrod = new Intent("drop");// "drop"
                uid = patient.get(msg.getData().getInt("position")).getUid();
                name = patient.get(msg.getData().getInt("position")).getName();
                // The service is started, and this fragment registered for add-camera and message
                // callbacks, only when isServiceWork reports that no matching service is running.
                // Otherwise done runs at once.
                if (!CommAppContext.isServiceWork(getActivity(),
                        "robot.ustc.com.familyrobot.service.BridgeService")) {
                    Intent intent = new Intent(getActivity(),
                            BridgeService.class);
                    getActivity().startService(intent);
                    BridgeService.setAddCameraInterface(PatientFragment.this);
                    BridgeService.setCallBackMessage(PatientFragment.this);
                    done(patient.get(msg.getData().getInt("position")).getXnId());// xnid

                } else {
                    done(patient.get(msg.getData().getInt("position")).getXnId());
                }

            }

            else if (msg.getData().getInt("type") == 2) {
                // The full row goes to the host as a Serializable argument for BindIdFragment.
                context.changeFragment(new BindIdFragment(), (Serializable) patient
                        .get(msg.getData().getInt("position")));
            } else if (msg.getData().getInt("type") == 3) {
                // Reloads the user info and the list, in that order of starting; both requests run
                // on their own.
                GetUserInfoAsyncTask getuserinfo = new GetUserInfoAsyncTask();
                getuserinfo.setDialogCancel(getActivity(), false, "", getuserinfo);
                getuserinfo.setShowDialog(false);
                getuserinfo.execute();

                lv_patient.refresh();
            }
        }
    };

    private class GetUserInfoAsyncTask extends BaseAsyncTask {

        @Override
        public String networkRequests() {
            results = AppClient.GetUserInfo();
            return results;
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                // Only a 1 response sets the exist flag. No response here ever clears it.
                CommAppContext.getInstance().setExist(true);
            } else if (errcode.getErrcode() == -1) {
            }

        }

    }

    /*
        视频连接
     */
    private void done(String xnId) {
        // The dialog stays up until PPPPMsgHandler dismisses it on an online, invalid id, timeout
        // or password-error status.
        startProgressDialog();
        Intent in = new Intent();
        String strUser = "admin";
        String strPwd = "888888";
        String strDID = xnId;

        if (option == 65535) {
            option = 1;
        }
        in.putExtra("camera_option", option);
        in.putExtra("cameraid", strDID);
        in.putExtra("camera_user", strUser);
        in.putExtra("camera_pwd", strPwd);
        in.putExtra("camera_type", CameraType);
        // These SystemValue fields must be written before the thread below starts, because
        // startCameraPPPP reads them and the online case builds its command from devicePass.
        SystemValue.deviceName = strUser;
        SystemValue.deviceId = strDID;
        SystemValue.devicePass = strPwd;

        // Registers for status callbacks before the native layer is started, so that the first
        // status reaches BSMsgNotifyData.
        BridgeService.setIpcamClientInterface(PatientFragment.this);

        NativeCaller.Init();
        // The sleeps run off the UI thread. With the extra sleep in startCameraPPPP, StartPPPP
        // begins about 200 ms after Init.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Thread.sleep(100);
                    startCameraPPPP();
                } catch (Exception e) {
                }
            }
        }).start();


    }

    // 各个状态消息处理handler
    private Handler PPPPMsgHandler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            // A status that comes after the fragment has left its activity is dropped.
            if (!isAdded()) return;
            Bundle bd = msg.getData();
            int msgParam = bd.getInt("msgparam");
            int msgType = msg.what;

            Log.i("aaa", "====" + msgType + "--msgParam:" + msgParam);
            int resid = 0;
            String did = bd.getString(STR_DID);
            // Only msg.what == 0 (connection status) is handled; other types fall through
            // untouched.
            switch (msgType) {
                case 0:
                    // Example: param 2 sets tag = 1 and opens video; param 7 sets tag = 0,
                    // dismisses the dialog, and stops the connection further down. An unknown
                    // param leaves tag unchanged.
                    switch (msgParam) {
                        case 0:
                            resid = R.string.pppp_status_connecting;
                            tag = 2;
                            break;
                        case 1:
                            resid = R.string.pppp_status_initialing;
                            tag = 2;
                            break;
                        case 5:
                            resid = R.string.pppp_status_invalid_id;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 2:
                            resid = R.string.pppp_status_online;

                            stopProgressDialog();

                            // Status request built from the password stored by done and sent over
                            // the connection that just came online.
                            String cmd = "get_status.cgi?loginuse=admin&loginpas="
                                    + SystemValue.devicePass
                                    + "&user=admin&pwd="
                                    + SystemValue.devicePass;
                            NativeCaller.TransferMessage(did, cmd, 1);
                            // 启动视频播放界面
                            Intent intentplay = new Intent(getActivity(),
                                    VideoActivity.class);
                            // Records the time the video screen is opened.
                            CommAppContext.getInstance().setOpendate(new Date().getTime());// 设置时间
                            intentplay.putExtra("uid", uid);
                            intentplay.putExtra("name", name);
                            startActivity(intentplay);
                            tag = 1;
                            break;
                        case 6:
                            resid = R.string.device_not_on_line;
                            tag = 0;
                            break;
                        case 3:
                            resid = R.string.pppp_status_connect_failed;
                            tag = 0;
                            break;
                        case 4:
                            resid = R.string.pppp_status_disconnect;
                            tag = 0;
                            break;
                        case 7:
                            resid = R.string.pppp_status_connect_timeout;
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

                    // Every status except "connecting" is shown as a toast; for example,
                    // "initialising" shows one.
                    if (resid != R.string.pppp_status_connecting) {
                        Log.d("机器人反馈", "handleMessage: " + resid);
                        if (getResources().getString(resid) != null)
                            Toast.makeText(getActivity(),
                                    getResources().getString(resid),
                                    Toast.LENGTH_SHORT).show();
                    }
                    // After going online, the handler also requests system parameters with code 4.
                    if (msgParam == 2) {
                        NativeCaller.PPPPGetSystemParams(did, 4);
                    }
                    // 连接失败、无效ID、设备离线、超时、密码错误时停止连接
                    if ((msgParam == 5)
                            || (msgParam == 3)
                            || (msgParam == 6)
                            || (msgParam == 7)
                            ||(msgParam == 8)) {
                        NativeCaller.StopPPPP(did);

                    }

                    break;
            }
        }
    };

    private void startCameraPPPP() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }

        // Uses the values that done stored in SystemValue. The return code is only logged.
        int ret = NativeCaller.StartPPPP(SystemValue.deviceId,
                SystemValue.deviceName, SystemValue.devicePass,
                1, "");
        Log.i("ip", "result:" + ret);
    }

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.d("ip", "type:" + type + " param:" + param);
        Bundle bd = new Bundle();
        // BSMsgNotifyData may be called outside the UI thread, so the status is handed to
        // PPPPMsgHandler as a message: type becomes what, and param and did go into the bundle.
        Message msg = PPPPMsgHandler.obtainMessage();
        msg.what = type;
        bd.putInt(STR_MSG_PARAM, param);
        bd.putString(STR_DID, did);
        msg.setData(bd);
        PPPPMsgHandler.sendMessage(msg);

        // Type 0 statuses are also broadcast as "ifdrop". This assumes a type 1 message has
        // already created intentbrod.
        if (type == 0) {
            intentbrod.putExtra("ifdrop", param);
            if (getActivity() != null)
                getActivity().sendBroadcast(intentbrod);
        }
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

    @Override
    public void callBackSearchResultData(int dwDevType, String strMac,
                                         String strName, String strDeviceID, String strIpAddr, int port) {

    }

    @Override
    public void CallBackGetStatus(String did, String resultPbuf, int cmd) {

        if (cmd == 0x6001) {
            // Takes the upnp_status value from the response text, or "-1" when the key is absent.
            String status = spitValue(resultPbuf, "upnp_status=");
            int statusValue = Integer.parseInt(status);

            // Isolates bit 16. For example, statusValue 65537 gives (65537 >> 16) & 1 = 1, and
            // statusValue 5 gives 0.
            int flag = (statusValue >> 16) & 0x01;

            // A value equal to Integer.MAX_VALUE forces flag to 0, whatever bit 16 holds.
            if (statusValue == 2147483647) {
                flag = 0;
            }
        }
    }

    /**
     * Scans ";"-separated "key=value" entries, dropping a leading "var ". For example, "var
     * upnp_status=5;" with key "upnp_status=" gives "5". The first match wins, and no match
     * returns "-1".
     */
    private String spitValue(String src, String key) {
        String tmp;
        String value = "-1";
        String[] strs = src.split(";");
        for (int i = 0; i < strs.length; i++) {
            tmp = strs[i].trim();
            if (tmp.startsWith("var ")) {
                tmp = tmp.substring(4, tmp.length());
            }
            if (tmp.startsWith(key)) {
                value = tmp.substring(tmp.indexOf("=") + 1);
                break;
            }
        }

        return value;
    }

    private void startProgressDialog() {
        // Reuses an existing dialog. A new one is created only after stopProgressDialog has
        // cleared the field.
        if (progress == null) {
            progress = LoadingDialog.createDialog(getActivity());
            progress.setCancelable(true);
            progress.setMessage("");
        }
        progress.show();
    }

    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            // Clearing the field makes the next startProgressDialog build a fresh dialog, and
            // makes a second stop call do nothing.
            progress = null;
        }
    }
}
