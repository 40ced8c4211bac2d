/*
 * Lets the user enter or scan a device id for a patient, then either registers that binding with
 * the server or connects to the device and opens video. onCreateView binds the views and reads the
 * patient from the arguments. Save runs RegisterAsyncTask. The robot button puts fixed credentials
 * into SystemValue and starts a native peer connection on a background thread. Connection status
 * comes back through BSMsgNotifyData, which hands it to PPPPMsgHandler on the fragment's thread
 * and also broadcasts it. The handler shows a toast for each state, opens VideoActivity once the
 * device is online, and stops the connection on the failure codes.
 */
package com.bellalor.jiatingfubao.fragment;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.VideoActivity;
import com.wy.common.AppClient;
import com.wy.scanner.CaptureActivity;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.AppUIHelper;
import com.wy.utils.StringUtils;
import com.wy.widget.LoadingDialog;

import java.util.Date;

import vstc2.nativecaller.NativeCaller;

/**
 * 绑定机器人Fragment类
 */
public class BindIdFragment extends Fragment implements View.OnClickListener, BridgeService.IpcamClientInterface, BridgeService
        .AddCameraInterface, BridgeService.CallBackMessageInterface {
    /**
     * The static uid and name fields below are copied from the patient on each robot click, and
     * they are read by the handler when it builds the intent for VideoActivity.
     */
    private MyStudioActivity context;
    private PatientItem paItem;
    private int patienttype;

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

    @Bind(R.id.family_bind_id)
    EditText et_id;
    @Bind(R.id.family_bind_save)
    Button btn_save;
    @Bind(R.id.family_bind_scan)
    ImageView img_scan;
    @Bind(R.id.family_bind_robot)
    ImageView img_robot;
    /**
     * Set by scan() and cleared by onResume(), so that the scanned code is read only on the first
     * resume after the scanner returns.
     */
    private boolean isScan = false;
    /**
     * Created on each robot click and reused by BSMsgNotifyData for every connection-status
     * broadcast.
     */
    private Intent intentbrod = null;

    private int tag = 0; //0:null 1:ok 2:loading

    private static final String TEST_ID = "vstc863664zzlpp";
    public static String uid;
    public static String name;

    /**
     * Requires arguments holding a PatientItem under "item". Without them, getArguments() or the
     * later getUid()/getName() calls fail.
     */
    public void initView(View view) {
        tv_name.setText("机器绑定");
        lay_right.setVisibility(View.GONE);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFragmentManager().popBackStack();
            }
        });
        btn_save.setOnClickListener(this);

        // paItem supplies the uid for a server binding and the uid and name passed on to
        // VideoActivity.
        paItem = (PatientItem) getArguments().getSerializable("item");
        img_scan.setOnClickListener(this);
        img_robot.setOnClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);// 告诉fragmentManage我有menu

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanned text is read from CommAppContext, where it is stored rather than delivered
        // to this fragment. Dashes are removed, so "AB-12-CD" becomes "AB12CD". Resetting the code
        // to "" keeps a later resume from reusing it.
        if (isScan) {
            et_id.setText(CommAppContext.getCode().replace("-", ""));
            CommAppContext.setCode("");
            isScan = false;
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bind_id, container, false);
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * An empty field only shows a toast. Otherwise the text of the field is sent as is, together
     * with the patient's uid.
     */
    public void save() {
        if (StringUtils.isEmpty(et_id.getText().toString()))
            nullhint("设备ID");
        else {
            RelationItem rItem = new RelationItem();
            rItem.setXnId(getValue(et_id));

            rItem.setUid(paItem.getUid());

            RegisterAsyncTask rat = new RegisterAsyncTask(rItem);
            rat.setDialogCancel(getActivity(), true, "", rat);
            rat.execute();
        }
    }

    /**
     * Returns the raw text, untrimmed, so surrounding spaces reach the server or the connection
     * unchanged.
     */
    public String getValue(EditText et) {
        String value = et.getText().toString();
        return value;
    }

    public void nullhint(String name) {
        // A duration of 0 is Toast.LENGTH_SHORT. The message appends "为空" (is empty) to the given
        // label.
        Toast.makeText(getActivity(), name + "为空", 0).show();
    }

    /**
     * The scanner is started from the activity with request code 2, so any onActivityResult runs
     * in the activity and not here. The result is picked up in onResume through isScan.
     */
    public void scan() {
        Intent i = new Intent(getActivity(), CaptureActivity.class);
        isScan = true;
        getActivity().startActivityForResult(i, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.family_bind_scan:
                scan();
                break;
            case R.id.family_bind_robot:
                IntentFilter intfilter = new IntentFilter();
                intfilter.addAction("finish");
                intentbrod = new Intent("drop");
                // These statics must be set before the connection comes online, because the
                // handler reads them to fill the extras for VideoActivity.
                uid = paItem.getUid();
                name = paItem.getName();
                // Callbacks are registered only when the service is started here. In both branches
                // done() connects to the id in the field.
                if (!CommAppContext.isServiceWork(getActivity(), "robot.ustc.com.familyrobot.service.BridgeService")) {
                    Intent intent = new Intent(getActivity(), BridgeService.class);
                    getActivity().startService(intent);
                    BridgeService.setAddCameraInterface(this);
                    BridgeService.setCallBackMessage(this);
                    done(getValue(et_id));
                } else {
                    done(getValue(et_id));
                }

                break;
            case R.id.family_bind_save:
                save();
                break;
        }
    }

    /**
     * Runs on the main thread. It shows the loading dialog, stores the device id and credentials
     * in the static SystemValue fields, registers this fragment for status callbacks, initialises
     * the native layer and then starts the connection off the main thread. The dialog is closed
     * later by the handler, only on the online, invalid-id, timeout and password-error states.
     */
    private void done(String xnId) {
        startProgressDialog();
        Intent in = new Intent();

        String strUser = "admin";
        String strPwd = "888888";
        String strDID = xnId;

        // option starts at 0xffff (65535) and is changed to 1 on the first call, so every intent
        // carries 1 from then on.
        if (option == 65535) {
            option = 1;
        }
        in.putExtra("camera_option", option);
        in.putExtra("cameraid", strDID);
        in.putExtra("camera_user", strUser);
        in.putExtra("camera_pwd", strPwd);
        in.putExtra("camera_type", CameraType);

        // startCameraPPPP reads these fields on another thread, so they must be assigned before
        // the thread starts.
        SystemValue.deviceName = strUser;
        SystemValue.deviceId = strDID;
        SystemValue.devicePass = strPwd;
        BridgeService.setIpcamClientInterface(this);
        NativeCaller.Init();
        Thread StartPPPPThread = new Thread(new StartPPPPThread());
        StartPPPPThread.start();
    }

    /**
     * The sleep here adds to the 100 ms already spent in StartPPPPThread, about 200 ms in all
     * before StartPPPP runs. The result code is only logged. Outcomes arrive through
     * BSMsgNotifyData instead.
     */
    private void startCameraPPPP() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {

        }
        int result = NativeCaller.StartPPPP(SystemValue.deviceId, SystemValue.deviceName, SystemValue.devicePass, 1, "");
        Log.i("ip", "result:" + result);
    }

    /**
     * Runs the sleeps and the native start off the main thread. Any exception, including an
     * interrupt, is swallowed.
     */
    class StartPPPPThread implements Runnable {
        public void run() {
            try {
                Thread.sleep(100);
                startCameraPPPP();
            } catch (Exception e) {

            }
        }
    }

    private int option = 0xffff;
    private int CameraType = 1;

    private LoadingDialog progress;

    /**
     * Reuses the existing dialog if there is one. The dialog can be cancelled, which hides it
     * without clearing progress.
     */
    private void startProgressDialog() {
        if (progress == null) {
            progress = LoadingDialog.createDialog(getActivity());
            progress.setCancelable(true);
            progress.setMessage("");
        }
        progress.show();
    }

    /**
     * Setting progress to null makes the next startProgressDialog create a new dialog.
     */
    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    @Override
    public void BSSnapshotNotify(String did, byte[] bImage, int len) {
    }

    @Override
    public void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
    }

    @Override
    public void CameraStatus(String did, int status) {
    }

    @Override
    public void callBackSearchResultData(int cameraType, String strMac, String strName, String strDeviceID, String strIpAddr,
                                         int port) {
    }

    /**
     * Only the 0x6001 reply is parsed. Its "upnp_status" value is read from the key=value text and
     * converted with parseInt. A missing key yields "-1", which still parses.
     */
    @Override
    public void CallBackGetStatus(String did, String resultPbuf, int cmd) {
        if (cmd == 0x6001) {
            String strResult = spitValue(resultPbuf, "upnp_status=");
            int nResult = Integer.parseInt(strResult);
            int bMotionArmed = (nResult >> 0x10) & 1;
            if (nResult == Integer.MAX_VALUE) {
                bMotionArmed = 0;
            }
        }
    }

    /**
     * Splits on ';', trims each part, drops a leading "var ", and returns the text after the first
     * '=' of the first part that starts with strKey. For example, "var upnp_status=3;" with key
     * "upnp_status=" gives "3". When no part matches, the result is "-1".
     */
    private String spitValue(String strParam, String strKey) {
        String strResult = "-1";
        String[] arParam = strParam.split(";");

        for (int i = 0; i < arParam.length; i++) {
            String strTmp = arParam[i].trim();
            if (strTmp.startsWith("var ")) {
                strTmp = strTmp.substring(4, strTmp.length());
            }

            if (strTmp.startsWith(strKey)) {
                strResult = strTmp.substring(strTmp.indexOf("=") + 1);
                break;
            }
        }
        return strResult;
    }

    /**
     * Created as a field with the no-argument constructor, so it posts to the looper of the thread
     * that built the fragment. This lets callbacks from other threads touch views and start
     * activities.
     */
    private Handler PPPPMsgHandler = new Handler() {
        public void handleMessage(Message msg) {
            // A status that comes after the fragment has left its activity is dropped.
            if (!isAdded()) return;
            Bundle bd;
            bd = msg.getData();
            int msgParam = bd.getInt("msgparam");
            int msgType = msg.what;
            Log.i("aaa", "====" + msgType + "--msgParam:" + msgParam);
            String did = bd.getString("did");
            int resid;
            switch (msgType) {
                // For each status code, resid selects the toast text and tag is updated. Codes 5,
                // 2, 7 and 8 also close the loading dialog.
                case 0: // connection status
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
                            tag = 0;
                            break;
                        case 4:
                            resid = R.string.pppp_status_disconnect;
                            tag = 0;
                            break;
                        case 5:
                            resid = R.string.pppp_status_invalid_id;
                            stopProgressDialog();
                            tag = 0;
                            break;
                        case 2:
                            resid = R.string.pppp_status_online;
                            stopProgressDialog();
                            // Sends a status request to the device with the stored password. Its
                            // reply comes back through CallBackGetStatus.
                            String mCmdString = "get_status.cgi?loginuse=admin&loginpas=" + SystemValue.devicePass + "&user=admin&pwd=" + SystemValue.devicePass;
                            NativeCaller.TransferMessage(did, mCmdString, 1);
                            Intent intentplay = new Intent(getActivity(), VideoActivity.class);
                            // Saves the current time in milliseconds in CommAppContext before
                            // VideoActivity starts.
                            CommAppContext.getInstance().setOpendate(new Date().getTime());
                            intentplay.putExtra("uid", uid);
                            intentplay.putExtra("name", name);
                            startActivity(intentplay);
                            tag = 1;
                            break;
                        case 6:
                            resid = R.string.device_not_on_line;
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
                    }
                    // Every state except "connecting" shows a toast, including unknown codes,
                    // which use the fallback text.
                    if (resid != R.string.pppp_status_connecting) {
                        Toast.makeText(getActivity(), getResources().getString(resid), Toast.LENGTH_SHORT).show();
                    }
                    if (msgParam == 2) {
                        NativeCaller.PPPPGetSystemParams(did, 4);
                    }
                    // Invalid id, failure, timeout, password error and not-online all end the
                    // connection for this did. A plain disconnect (4) does not.
                    if (msgParam == 6 || msgParam == 5 ||
                            msgParam == 3 || msgParam == 7 ||
                            msgParam == 8) {
                        NativeCaller.StopPPPP(did);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * May be called off the main thread. It copies type, param and did into a Message so that
     * PPPPMsgHandler handles them on its own thread.
     */
    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.d("ip", "type:" + type + " param:" + param);
        Bundle bd = new Bundle();
        Message msg = PPPPMsgHandler.obtainMessage();
        msg.what = type;
        bd.putInt("msgparam", param);
        bd.putString("did", did);
        msg.setData(bd);
        PPPPMsgHandler.sendMessage(msg);
        // Connection-status events are also broadcast as the "drop" intent with "ifdrop" set to
        // the status code. This is skipped while the fragment is detached.
        if(type == 0) {
            intentbrod.putExtra("ifdrop", param);
            if (getActivity() != null)
                getActivity().sendBroadcast(intentbrod);
        }
    }

    /**
     * Sends the RelationItem to the server and handles the JSON reply. networkRequests stores the
     * raw reply in results, which handleResponse then reads.
     */
    private class RegisterAsyncTask extends BaseAsyncTask {
        private RelationItem item;
        private int type;

        public RegisterAsyncTask(RelationItem item) {
            this.item = item;
        }

        @Override
        public String networkRequests() {
            results = AppClient.BindId(item);
            return results;
        }

        @Override
        public void handleResponse() {
            // A null reply shows the network-failure toast. Otherwise errcode "1" marks the
            // binding as existing, shows a toast and pops back to the previous screen. "-1" shows
            // the failure toast, and "-2" shows nothing.
            if (type == 1002 || results == null) {
                AppUIHelper.ToastMessageMiddle(getActivity(), "网络连接失败，请检查网络设置");
                return;
            } else {
                CommonErrcode item = JsonParser.getRegisterStatu(results);
                if (item.getErrcode().equals("1")) {
                    CommAppContext.getInstance().setExist(true);
                    Toast.makeText(getActivity(), "绑定成功", 0).show();
                    getFragmentManager().popBackStack();
                } else if (item.getErrcode().equals("-1"))
                    Toast.makeText(getActivity(), "绑定失败", 0).show();
                else if (item.getErrcode().equals("-2")) {
                }
            }
        }

    }
}
