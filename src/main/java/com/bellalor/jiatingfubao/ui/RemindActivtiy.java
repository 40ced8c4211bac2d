/*
 * Shows a relative's medication reminders in four slot lists. A tap on a slot's audio button
 * connects to that relative's device, then opens the recording screen for that slot. Each onResume
 * fetches the reminder list by uid through RemindAsyncTask and rebinds the four ListViews. A slot
 * tap goes through setIntent, which records the slot number and sets isClick, and then through
 * done, which writes the device credentials into SystemValue and starts the connection on a
 * background thread. BridgeService reports status through BSMsgNotifyData, which forwards it to
 * PPPPMsgHandler, and an online status there launches RemindAudioActivtiy with the saved slot.
 */
package com.bellalor.jiatingfubao.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.RemindAdapter;
import com.bellalor.jiatingfubao.adapter.RemindChildAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RemindItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.interfac.interfaces;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.widget.LoadingDialog;

import vstc2.nativecaller.NativeCaller;

/**
 * Registers itself with BridgeService for several callback interfaces. BSMsgNotifyData drives the
 * connection flow; most other callbacks are empty or only log.
 */
public class RemindActivtiy extends BaseActivity implements View.OnClickListener, BridgeService.IpcamClientInterface, BridgeService.AddCameraInterface, BridgeService.CallBackMessageInterface, BridgeService.AlertDataInterface {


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
    @Bind(R.id.title_back_ly)
    LinearLayout lay_back;
    @Bind(R.id.act_remind_zao_lv)
    ListView lv_zao_remind;
    @Bind(R.id.act_remind_shang_lv)
    ListView lv_shang_remind;
    @Bind(R.id.act_remind_xia_lv)
    ListView lv_xia_remind;
    @Bind(R.id.act_remind_wan_lv)
    ListView lv_wan_remind;
    /**
     * The four audio buttons decide the slot number passed to setIntent: zao 1, shang 2, xia 3,
     * wan 4.
     */
    @Bind(R.id.act_remind_wan_audio)
    ImageView btn_wan_remind;
    @Bind(R.id.act_remind_zao_audio)
    ImageView btn_zao_remind;
    @Bind(R.id.act_remind_shang_audio)
    ImageView btn_shang_remind;
    @Bind(R.id.act_remind_xia_audio)
    ImageView btn_xia_remind;
    @Bind(R.id.act_remind_modify)
    Button btn_modify;
    private static final String TAG = "RemindActivtiy";
    private RemindAdapter adapter;
    private PatientItem patienitem;
    private interfaces.FragmentCallBack callBack;
    /**
     * Slot number of the last accepted tap, sent as the datetype extra once the device reports
     * online.
     */
    private int type;
    /**
     * Created on a tap for a relative who has a device. onDestroy clears the BridgeService
     * listeners only when this is set, that is, after such a tap.
     */
    private Intent intentbrod = null;
    /**
     * Connection state written by the status handler: 2 while connecting or initialising, 1 once
     * online, 0 after a failure or disconnect.
     */
    private int tag = 0;


    @Override
    public void setContentView() {
        setContentView(R.layout.activtiy_remind);
        // Must come after setContentView so the generated binder can find the views it looks up.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        super.initView();
        tv_name.setText("提醒用药");
        lay_right.setVisibility(View.GONE);
        // The relative arrives as the serializable "item" extra. onResume reads its uid and a slot
        // tap reads its xnId, so the activity relies on this extra being present.
        patienitem = (PatientItem) getIntent().getSerializableExtra("item");
        Log.d(TAG, "亲人数据: " + patienitem);
        btn_shang_remind.setOnClickListener(this);
        btn_wan_remind.setOnClickListener(this);
        btn_xia_remind.setOnClickListener(this);
        btn_zao_remind.setOnClickListener(this);
        btn_modify.setOnClickListener(this);
        lay_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        // The modify button opens RecordfuActivtiy with type 1 and the relative's uid. Each audio
        // button maps to its slot number.
        switch (arg0.getId()) {
            case R.id.act_remind_modify:
                Intent intent = new Intent(this, RecordfuActivtiy.class);
                intent.putExtra("type", 1);
                intent.putExtra("uid", patienitem.getUid());
                startActivity(intent);
                break;
            case R.id.act_remind_zao_audio:
                setIntent(1);
                break;
            case R.id.act_remind_shang_audio:
                setIntent(2);
                break;
            case R.id.act_remind_xia_audio:
                setIntent(3);
                break;
            case R.id.act_remind_wan_audio:
                setIntent(4);
                break;
        }
    }

    public void setIntent(int type) {
        // Proceeds only when the relative has a device id; otherwise a toast asks the user to bind
        // a device first. Both branches end in done(xnId). The first branch also starts
        // BridgeService and registers the other three listeners before connecting.
        if (!StringUtils.isEmpty(patienitem.getXnId())) {
            this.type = type;
            // Set only for a slot tap on a relative with a device, so that only this lets the
            // online status open RemindAudioActivtiy. The online handler clears it again, so a
            // later reconnect does not reopen that screen.
            isClick = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction("finish");
            // Reused by BSMsgNotifyData to broadcast each connection-status change as "drop".
            intentbrod = new Intent("drop");
            if (!CommAppContext.isServiceWork(this, "robot.ustc.com.familyrobot.service.BridgeService")) {
                Intent intent = new Intent(this, BridgeService.class);
                startService(intent);
                BridgeService.setAddCameraInterface(this);
                BridgeService.setCallBackMessage(this);
                BridgeService.setAlertDataInterface(this);
                done(patienitem.getXnId());
            } else {
                done(patienitem.getXnId());
            }
        } else {
            Toast.makeText(this, "该用户没有绑定设备,请绑定后再进行录制", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending status messages so the handler no longer shows toasts or starts
        // activities for a destroyed screen. It then passes null to each BridgeService setter, but
        // only if a tap created intentbrod.
        PPPPMsgHandler.removeCallbacksAndMessages(null);
        stopProgressDialog();
        if (intentbrod != null) {
            BridgeService.setIpcamClientInterface(null);
            BridgeService.setAddCameraInterface(null);
            BridgeService.setCallBackMessage(null);
            BridgeService.setAlertDataInterface(null);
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
        // Reloads the lists on every resume, so returning from another screen refreshes them. No
        // dialog is shown for this request.
        RemindAsyncTask task = new RemindAsyncTask(patienitem.getUid());
        task.setDialogCancel(this, true, "", task);
        task.setShowDialog(false);
        task.execute();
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
     * networkRequests stores the raw reply in the inherited results field, and handleResponse
     * parses that same field.
     */
    private class RemindAsyncTask extends BaseAsyncTask {
        private String uid;


        public RemindAsyncTask(String uid) {
            this.uid = uid;
        }

        @Override
        public String networkRequests() {


            return results = AppClient.GetRemindList(uid);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Lists are updated only on errcode 1. A slot whose list is null or empty is cleared.
            if (errcode.getErrcode() == 1) {
                //更新list信息
                RemindItem item = JsonParser.getremindlist(results);
                // A null parsed item leaves all four lists as they were.
                if (item != null) {
                    if (item.getZaochen() != null && item.getZaochen().size() > 0) {
                        // Each non-empty slot gets a new RemindChildAdapter, so rows from a
                        // previous load are replaced rather than appended.
                        RemindChildAdapter adapter = new RemindChildAdapter(RemindActivtiy.this);
                        adapter.setList(item.getZaochen());
                        lv_zao_remind.setAdapter(adapter);
                    } else {
                        lv_zao_remind.setAdapter(null);
                    }
                    if (item.getShangwu() != null && item.getShangwu().size() > 0) {
                        RemindChildAdapter adapter = new RemindChildAdapter(RemindActivtiy.this);
                        adapter.setList(item.getShangwu());
                        lv_shang_remind.setAdapter(adapter);
                    } else {
                        lv_shang_remind.setAdapter(null);
                    }
                    if (item.getXiawu() != null && item.getXiawu().size() > 0) {
                        RemindChildAdapter adapter = new RemindChildAdapter(RemindActivtiy.this);
                        adapter.setList(item.getXiawu());
                        lv_xia_remind.setAdapter(adapter);
                    } else {
                        lv_xia_remind.setAdapter(null);
                    }
                    if (item.getWanshang() != null && item.getWanshang().size() > 0) {
                        RemindChildAdapter adapter = new RemindChildAdapter(RemindActivtiy.this);
                        adapter.setList(item.getWanshang());
                        lv_wan_remind.setAdapter(adapter);
                    } else {
                        lv_wan_remind.setAdapter(null);
                    }
                }
            } else if (errcode.getErrcode() == -1) {

            }
        }
    }

    @Override
    public void AlertData(String did, int alarmtype) {
        Log.d(TAG, "报警接口返回 AlertData: 机器人ID" + did + "     报警类型" + alarmtype);
    }


    /**
     * 根据设备信息建立连接
     */
    private void done(String xnId) {
        // The dialog is dismissed by the status handler on any status except connecting and
        // initialising.
        startProgressDialog();//开启进度对话框
        Intent in = new Intent();
        String strUser = "admin";
        String strPwd = "888888";
        String strDID = xnId;
        Log.d(TAG, "xnId: " + xnId);

        // option starts at 0xFFFF and becomes 0x0001 on the first call, so every later call reuses
        // 1.
        if (option == 0xFFFF)
            option = 0x0001;
        in.putExtra("camera_option", option);
        in.putExtra("cameraid", strDID);
        in.putExtra("camera_user", strUser);
        in.putExtra("camera_pwd", strPwd);
        in.putExtra("camera_type", CameraType);

        // The connection thread reads these SystemValue fields, not the intent, so they must be
        // set before it starts.
        SystemValue.deviceName = strUser;
        SystemValue.deviceId = strDID;
        SystemValue.devicePass = strPwd;

        // The listener is registered and the native layer is initialised before the connect thread
        // starts, so that status callbacks from the connection reach this activity.
        BridgeService.setIpcamClientInterface(this);
        NativeCaller.Init();

        // StartPPPPThread waits 100 ms and startCameraPPPP another 100 ms before
        // NativeCaller.StartPPPP runs off the main thread.
        new Thread(new StartPPPPThread()).start();

    }

    private LoadingDialog progress;

    @Override
    public void callBackUserParams(String did, String user1,
                                   String pwd1, String user2, String pwd2, String user3, String pwd3) {

    }

    @Override
    public void CameraStatus(String did, int status) {
    }

    private int option = 0xFFFF;
    private int CameraType = 1;

    @Override
    public void BSSnapshotNotify(String did, byte[] bImage, int len) {

    }

    @Override
    public void callBackSearchResultData(int cameraType, String strMac,
                                         String strName, String strDeviceID, String strIpAddr, int port) {

    }

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        // Packs the status into a handler message, with type as what and param and did in the
        // bundle, so that PPPPMsgHandler handles it. For type 0 it also broadcasts "drop" with
        // param as ifdrop.
        Log.d("ip", "type:" + type + " param:" + param);
        Bundle bd = new Bundle();
        Message msg = PPPPMsgHandler.obtainMessage();
        msg.what = type;
        bd.putInt("msgparam", param);
        bd.putString("did", did);
        msg.setData(bd);
        PPPPMsgHandler.sendMessage(msg);
        if (type == 0) {
            intentbrod.putExtra("ifdrop", param);
            sendBroadcast(intentbrod);
        }
    }

    @Override
    public void CallBackGetStatus(String did, String resultPbuf, int cmd) {
        Log.d(TAG, "CallBackGetStatus: 获取摄像机相关参数返回");
        // Only cmd 24577 is parsed. spitValue pulls the upnp_status value out of the reply and it
        // is read as an int.
        if (cmd == 24577) {
            String cameraType = spitValue(resultPbuf, "upnp_status=");
            int intType = Integer.parseInt(cameraType);
            int flag14 = (intType >> 16) & 0x01;
            if (intType == Integer.MAX_VALUE) {
                flag14 = 0x00;
            }
        }
    }

    class StartPPPPThread implements Runnable {
        @Override
        public void run() {
            // Any exception here, including an interrupted sleep, is swallowed without a log.
            try {
                Thread.sleep(100);
                startCameraPPPP();
            } catch (Exception e) {

            }
        }
    }


    boolean isClick = false;
    /**
     * Turns connection status codes into a toast string, a tag value and dialog dismissal. For
     * code 2 it also sends the status request and opens the recording screen.
     */
    private Handler PPPPMsgHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Bundle bd = msg.getData();
            int msgParam = bd.getInt("msgparam");
            int msgType = msg.what;
            Log.i("aaa", "====" + msgType + "--msgParam:" + msgParam);
            int resid;
            String did = bd.getString("did");
            // Only type 0, connection status, is handled; messages of other types are ignored.
            switch (msgType) {
                // 连接状态消息
                case 0:
                    switch (msgParam) {

                        case 0:
                            resid = R.string.pppp_status_connecting;
                            tag = 2;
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
                        case 2:
                            resid = R.string.pppp_status_online;
                            stopProgressDialog();
                            // Sends a status request over the new connection, with the stored
                            // device password filling both password fields.
                            String cmd = "get_status.cgi?loginuse=admin&loginpas=" + SystemValue.devicePass + "&user=admin&pwd=" + SystemValue.devicePass;
                            NativeCaller.TransferMessage(did, cmd, 1);
                            if (isClick) {
                                Intent intent = new Intent(RemindActivtiy.this, RemindAudioActivtiy.class);
                                intent.putExtra("datetype", type);
                                intent.putExtra("robotid", patienitem.getXnId());
                                startActivity(intent);
                            }
                            isClick = false;
                            tag = 1;
                            break;
                        case 4:
                            resid = R.string.pppp_status_disconnect;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 5:
                            resid = R.string.pppp_status_invalid_id;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 6:
                            resid = R.string.device_not_on_line;
                            stopProgressDialog();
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
                            // An unknown code dismisses the dialog but leaves tag unchanged.
                            resid = R.string.pppp_status_unknown;
                            stopProgressDialog();
                            break;

                    }

                    // Connecting and online show no toast; every other code does, including 1
                    // (initialising). Example: param 7 shows the timeout string, dismisses the
                    // dialog, sets tag to 0 and then stops the connection below.
                    if (resid != R.string.pppp_status_connecting && resid != R.string.pppp_status_online)
                        Toast.makeText(RemindActivtiy.this, getResources().getString(resid), Toast.LENGTH_SHORT).show();
                    // An online connection also requests the device's system parameters with
                    // argument 4.
                    if (msgParam == 2) {
                        NativeCaller.PPPPGetSystemParams(did, 4);

                    }
                    // 无效ID、连接失败、不在线、超时、密码错误时断开连接
                    if (msgParam == 5 || msgParam == 3 ||
                            msgParam == 6 || msgParam == 7 ||

                            msgParam == 8) {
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
        // Connects with the id, name and password that done stored in SystemValue. The returned
        // code is only logged.
        int result = NativeCaller.StartPPPP(SystemValue.deviceId, SystemValue.deviceName, SystemValue.devicePass, 1, "");
        Log.i("RemindActivtiy", "startCameraPPPP()的result:" + result);

    }

    private void startProgressDialog() {
        // Builds the dialog only when none exists. stopProgressDialog nulls it, so each connection
        // attempt shows a fresh cancelable dialog.
        if (progress == null) {
            progress = LoadingDialog.createDialog(this);
            progress.setCancelable(true);
            progress.setMessage("");
        }
        progress.show();
    }

    private void stopProgressDialog() {
        // Does nothing when no dialog exists, so repeated status codes and onDestroy can all call
        // it.
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }


    /**
     * Splits the reply on ";", trims each part and strips a leading "var ", then returns the text
     * after the first "=" in the first part that starts with tag. For example, "var a=1; var
     * upnp_status=5;" with tag "upnp_status=" yields "5". If no part matches, it returns "-1". The
     * tag parameter hides the field of the same name.
     */
    private String spitValue(String name, String tag) {

        String[] strs = name.split(";");
        for (int i = 0; i < strs.length; i++) {
            String str1 = strs[i].trim();
            if (str1.startsWith("var ")) {
                str1 = str1.substring(4, str1.length());
            }
            if (str1.startsWith(tag)) {
                return str1.substring(str1.indexOf("=") + 1);
            }

        }
        return "-1";

    }

}
