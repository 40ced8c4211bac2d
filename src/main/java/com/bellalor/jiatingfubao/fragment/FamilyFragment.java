/*
 * Shows a pull-to-refresh list of PatientItem entries fetched with AppClient.FamilyList, in two
 * categories picked by a radio group, and lets the user open an entry, switch to other fragments
 * or connect to an entry's device. Each refresh runs PatientAsyncTask, which refills the shared
 * patient list read by the adapter, the item click listener and the adapter's Handler messages. A
 * type-1 message starts a native peer connection through done and StartPPPPThread. BridgeService
 * then reports status to BSMsgNotifyData, which forwards it to PPPPMsgHandler to show a toast,
 * close the progress dialog and open VideoActivity once status 2 arrives. The host activity must
 * implement DataFragmentCallBack and be a MyStudioActivity, and the arguments must carry a "uid"
 * string.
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
 *
 * 亲人
 *
 */
public class FamilyFragment extends Fragment implements View.OnClickListener, BridgeService.IpcamClientInterface, BridgeService.AddCameraInterface, BridgeService.CallBackMessageInterface {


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
    @Bind(R.id.patient_add_realtion_btn)
    Button btn_add_relation;
    @Bind(R.id.patient_add_realtion)
    RelativeLayout lay_add_relation;

    /**
     * Created in initView and given the handler, so row actions come back as messages carrying a
     * type and a position.
     */
    private PatientAdapter adapter;
    /**
     * Category sent to AppClient.FamilyList: 1 for the first radio button and 2 for the second;
     * initView starts it at 1 to match rb_1 being checked.
     */
    private int patienttype ;
    private MyStudioActivity context;
    /**
     * Positions from item clicks and handler messages index straight into this list, so it must
     * hold the same rows, in the same order, that the adapter shows.
     */
    private ArrayList<PatientItem> patient ;
    private interfaces.DataFragmentCallBack callBack;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    /**  
     *  
     * 回调  
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // 回调
        try {
            // Casting at attach time lets onClick call ondatachange without further checks; an
            // activity that does not implement the interface fails here with a ClassCastException.
            callBack = (interfaces.DataFragmentCallBack) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnHeadlineSelectedListener");
        }
    }

    /**  
     *  
     * 销毁视图  
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_patient, container, false);
        // Binding has to come before initView, which uses the bound views at once.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @SuppressLint("InlinedApi")
    private void initView(View view){
        tv_name.setText("亲人");
        // The cast requires the host to be a MyStudioActivity; the handler's type-2 message calls
        // changeFragment through this field.
        context = (MyStudioActivity) getActivity();
        tv_right.setText("配偶家庭福报");
        rb_1.setChecked(true);
        img_back.setVisibility(View.GONE);
        lay_right.setOnClickListener(this);
        adapter = new PatientAdapter(getActivity());
        // The adapter reports row actions to this fragment by sending messages to handler.
        adapter.SetClick(handler);
        patient = new ArrayList<>();

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lv_patient.setHeadable(header);

        rb_1.setOnClickListener(this);
        rb_2.setOnClickListener(this);
        btn_add_relation.setOnClickListener(this);
        patienttype = 1;
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lv_patient.setFootable(footer);
        lv_patient.setItemAnimForTopIn(R.anim.topitem_in);
        lv_patient.setItemAnimForBottomIn(R.anim.bottomitem_in);
        lv_patient.stopLoadMore();
        //刷新监听
        lv_patient.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // Reads "uid" from the arguments on every refresh, so getArguments() must be
                // non-null and contain that key. The local named patient hides the list field
                // inside this method only.
                PatientAsyncTask patient = new PatientAsyncTask(getArguments().getString("uid"));
                patient.setDialogCancel(getActivity(),true,"",patient);
                patient.setShowDialog(false);
                patient.execute();
            }
        });

        lv_patient.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), PatientDetailActivity.class);
                // position indexes the patient field directly. Because it is put as an extra,
                // PatientItem must be Serializable or Parcelable for putExtra to accept it.
                intent.putExtra("patientlist",patient.get(position));
                getActivity().startActivity(intent);
            }
        });
        lv_patient.setAdapter(adapter);
        // refresh fires the OnStartListener above, so the first load starts here with patienttype
        // 1.
        lv_patient.refresh();
        // The app-wide exist flag picks the first layout: false shows only the add-relation panel,
        // true shows the list and the tabs. GetUserInfoAsyncTask later sets both the flag and
        // these views.
        if (!CommAppContext.getInstance().isExist()){
            lay_add_relation.setVisibility(View.VISIBLE);
            lv_patient.setVisibility(View.GONE);
            rg_tab.setVisibility(View.GONE);
        }else{
            lay_add_relation.setVisibility(View.GONE);
            lv_patient.setVisibility(View.VISIBLE);
            rg_tab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created in the handler's type-1 branch and reused by BSMsgNotifyData to broadcast each
     * connection status under the action "drop".
     */
    private Intent intentbrod = null;
    /**
     * Written by PPPPMsgHandler: 2 while initialising or connecting, 1 once online, 0 after a
     * failure or disconnect.
     */
    private int tag=0;
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.patient_rb1:
                patienttype = 1;
                // Old rows are cleared before refresh, and refresh runs the listener from
                // initView, which fetches the category just chosen.
                patient.clear();
                lv_patient.refresh();
                break;
            case R.id.patient_rb2:
                patienttype = 2;
                patient.clear();
                lv_patient.refresh();
                break;
            case R.id.title_right:
                // Passes this fragment's uid argument along with the new BlessFragment.
                callBack.ondatachange(new BlessFragment(), getArguments().getString("uid"));
                break;
            case R.id.patient_add_realtion_btn:
                callBack.ondatachange(new AddFamilyFragment(), null);
                break;
            default:
                break;
        }
    }

    /**  
     *  
     * OnDestroy生命周期方法  
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     *
     * OnPause生命周期方法
     */
    @Override
    public void onPause() {
        super.onPause();
        System.out.println("测试onpause被执行");
    }

    /**
     *
     * OnResume生命周期方法
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     *
     * OnStop生命周期方法
     */
    @Override
    public void onStop() {
        super.onStop();
        System.out.println("测试onstop被执行");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * networkRequests stores the response in the inherited results field and handleResponse parses
     * that same field.
     */
    private class PatientAsyncTask extends BaseAsyncTask {
        private String uid ;
        public PatientAsyncTask(String uid){
            this.uid = uid;
        }
        @Override
        public String networkRequests() {
            // patienttype is read when the request runs, not when the task is created.
            return results = AppClient.FamilyList(patienttype, uid);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if(errcode.getErrcode() == 1){
                ArrayList<PatientItem> list = new ArrayList<>();
                try{
                    // If parsing throws, list stays the empty list made above. It then takes the
                    // size-0 branch and keeps the current rows. If getItem() returns null, both
                    // branches are skipped.
                    list = JsonParser.getPatientList(results).getItem();
                }catch (Exception e){}
                if(list != null){
                    if(list != null && list.size() > 0){
                        // Refilling in place keeps the same list object that the adapter, the
                        // click listener and the handler hold.
                        patient.clear();
                        patient.addAll(list);
                    }else{
                        lv_patient.setRefreshSuccess("数据为空");
                    }
                }
                // Runs for every errcode 1 reply, including an empty one. In that case the header
                // ends with "加载成功" after "数据为空". Codes other than 1 and -1 leave the list and the
                // header as they were.
                adapter.setList(patient);
                adapter.notifyDataSetChanged();
                lv_patient.setRefreshSuccess("加载成功");
            } else if (errcode.getErrcode() == -1){
                lv_patient.setRefreshSuccess("数据为空");
            }
        }
    }

    /**
     * The adapter's messages carry "type" and "position" in their bundle. Type 1 connects to the
     * entry's device, type 2 opens BindIdFragment for the entry, and type 3 reloads user info and
     * refreshes the list.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.getData().getInt("type") == 1){

                IntentFilter ift = new IntentFilter();
                ift.addAction("finish");
                intentbrod = new Intent("drop");
                // Stores the chosen entry's uid in the static field that the online status later
                // passes to VideoActivity. As a static, it is shared by every instance of this
                // class.
                uid = patient.get(msg.getData().getInt("position")).getUid();
                // If the named service is not reported running, it is started and this fragment
                // registers for its add-camera and message callbacks before connecting; otherwise
                // it connects at once.
                if(!CommAppContext.isServiceWork(getActivity(),"robot.ustc.com.familyrobot.service.BridgeService")){
                    Intent i = new Intent(getActivity(),BridgeService.class);
                    getActivity().startService(i);
                    BridgeService.setAddCameraInterface(FamilyFragment.this);
                    BridgeService.setCallBackMessage(FamilyFragment.this);
                    done(patient.get(msg.getData().getInt("position")).getXnId());
                }else{
                    done(patient.get(msg.getData().getInt("position")).getXnId());
                }
            }else if(msg.getData().getInt("type") == 2){
                // Hands the selected entry to the host activity as the Serializable argument of
                // changeFragment.
                context.changeFragment(new BindIdFragment(), (Serializable)patient.get(msg.getData().getInt("position")));
            }else if(msg.getData().getInt("type") == 3){
                GetUserInfoAsyncTask userinfo = new GetUserInfoAsyncTask();
                userinfo.setDialogCancel(getActivity(),false,"",userinfo);
                userinfo.setShowDialog(false);
                userinfo.execute();
                // The list refresh starts at once and does not wait for GetUserInfoAsyncTask to
                // finish.
                lv_patient.refresh();
            }
        }
    };

    /**
     * Sets the app-wide exist flag from the reply and shows the same layouts initView picks from
     * that flag. Codes other than 1 and -1 change neither.
     */
    private class GetUserInfoAsyncTask extends BaseAsyncTask{

        @Override
        public String networkRequests() {
            return results = AppClient.GetUserInfo();
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if(errcode.getErrcode() == 1){
                CommAppContext.getInstance().setExist(true);
                lay_add_relation.setVisibility(View.GONE);
                lv_patient.setVisibility(View.VISIBLE);
                rg_tab.setVisibility(View.VISIBLE);
            }else if(errcode.getErrcode() == -1){
                CommAppContext.getInstance().setExist(false);
                lay_add_relation.setVisibility(View.VISIBLE);
                lv_patient.setVisibility(View.GONE);
                rg_tab.setVisibility(View.GONE);
            }
        }
    }
    // 视频



    private static final String STR_DID="did";

    /**
     * 0xffff marks "not set"; done replaces it with 1 the first time it runs.
     */
    private int option = 0xffff;
    private static final String STR_MSG_PARAM="msgparam";
    private int CameraType=1;
    /**
     * Static, so its value outlives this instance and is read when status 2 opens VideoActivity.
     */
    public static String uid ;

    /**
     * Created lazily by startProgressDialog and set back to null on dismiss, so the next
     * connection attempt builds a new dialog.
     */
    private LoadingDialog progress;
    /**
     * msg.what is the type given to BSMsgNotifyData, and the bundle carries the status code and
     * device id. Only type 0 is handled, and only while the fragment is added.
     */
    private Handler PPPPMsgHandler=new Handler() {
        public void handleMessage(Message msg) {
            // A status that comes after the fragment has left its activity is dropped.
            if (!isAdded()) return;

            Bundle bd = msg.getData();
            int msgParam = bd.getInt(STR_MSG_PARAM);
            int msgType = msg.what;
            Log.i("aaa","===="+msgType+"--msgParam:"+msgParam);
            String did = bd.getString(STR_DID);
            switch (msgType) {
                // 连接状态消息
                case 0:
                    int resid;
                    // Each code picks the toast text. Codes 2, 3, 4, 5, 7 and 8 also close the
                    // progress dialog; 0, 1, 6 and unknown codes leave it open.
                    switch (msgParam) {
                        case 1:
                            resid = R.string.pppp_status_initialing;
                            tag=2;
                            break;
                        case 0:
                            resid = R.string.pppp_status_connecting;
                            tag=2;
                            break;
                        case 2:
                            resid = R.string.pppp_status_online;
                            stopProgressDialog();
                            // The status query is built from SystemValue.devicePass, which done
                            // set before the connection started.
                            String cmd = "get_status.cgi?loginuse=admin&loginpas="
                                    + SystemValue.devicePass
                                    + "&user=admin&pwd=" + SystemValue.devicePass;
                            NativeCaller.TransferMessage(did, cmd, 1);
                            Intent intentplay = new Intent(getActivity(),
                                    VideoActivity.class);
                            // The open time is recorded in milliseconds just before VideoActivity
                            // starts with the stored uid.
                            CommAppContext.getInstance().setOpendate(new Date().getTime());
                            intentplay.putExtra("uid", uid);
                            startActivity(intentplay);
                            tag=1;
                            break;
                        case 4:
                            resid = R.string.pppp_status_disconnect;
                            stopProgressDialog();
                            tag=0;
                            break;
                        case 5:
                            resid = R.string.pppp_status_invalid_id;
                            stopProgressDialog();
                            tag=0;
                            break;
                        case 6:
                            resid = R.string.device_not_on_line;
                            tag=0;
                            break;
                        case 3:
                            resid = R.string.pppp_status_connect_failed;
                            stopProgressDialog();
                            tag=0;
                            break;
                        case 7:
                            resid = R.string.pppp_status_connect_timeout;
                            stopProgressDialog();
                            tag=0;
                            break;
                        case 8:
                            resid = R.string.pppp_status_pwd_error;
                            stopProgressDialog();
                            tag=0;
                            break;
                        default:
                            resid = R.string.pppp_status_unknown;
                    }
                    // Every status except connecting shows a toast, including unknown codes. For
                    // example, code 2 shows the pppp_status_online text.
                    if (resid != R.string.pppp_status_connecting) {
                        Toast.makeText(getActivity(),
                                getResources().getString(resid),
                                Toast.LENGTH_SHORT).show();
                    }
                    if (msgParam == 2) {
                        NativeCaller.PPPPGetSystemParams(did, 4);
                    }
                    // 不在线或者密码错误停掉视频
                    if (msgParam == 5
                            || msgParam == 3
                            || msgParam == 6
                            || msgParam == 7
                            || msgParam == 8) {
                        // Reached for codes 3, 5, 6, 7 and 8 only; code 4 does not call StopPPPP
                        // here.
                        NativeCaller.StopPPPP(did);
                    }

                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 视频开始
     */
    private void done(String xnId) {
        // Shows the dialog and copies the device id and credentials into SystemValue, which
        // startCameraPPPP reads on the background thread. It then registers for status callbacks
        // and initialises the native layer before that thread starts.
        startProgressDialog();
        Intent in = new Intent();
        String strUser = "admin";
        String strPwd = "888888";
        String strDID = xnId;
        if (option == 0xFFFF)
            option = 1;
        in.putExtra("camera_option", option);
        in.putExtra("cameraid", strDID);
        in.putExtra("camera_user", strUser);
        in.putExtra("camera_pwd", strPwd);
        in.putExtra("camera_type", CameraType);

        // These statics must be set before the thread starts, because startCameraPPPP reads them
        // there.
        SystemValue.deviceName = strUser;
        SystemValue.deviceId = strDID;
        SystemValue.devicePass = strPwd;
        // Registering before the connection starts lets the first status reports reach
        // BSMsgNotifyData.
        BridgeService.setIpcamClientInterface(FamilyFragment.this);
        NativeCaller.Init();
        new Thread(new StartPPPPThread()).start();
    }
    /**
     * Copies type, param and did into a message so PPPPMsgHandler handles them on its own thread.
     * For type 0 it also broadcasts param as "ifdrop" on the "drop" intent, but only while an
     * activity is attached.
     */
    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.d("ip","type:"+type+" param:"+param);
        Bundle bd = new Bundle();
        Message msg = PPPPMsgHandler.obtainMessage();
        msg.what = type;
        bd.putInt(STR_MSG_PARAM, param);
        bd.putString(STR_DID, did);
        msg.setData(bd);
        PPPPMsgHandler.sendMessage(msg);
        if(type==0){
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
    /**
     * Runs on StartPPPPThread after a second 100 ms pause, 200 ms in total. The start result is
     * only logged; connection progress arrives later through BSMsgNotifyData.
     */
    private void startCameraPPPP() {
        try {
            Thread.sleep(100);
        } catch (Exception e) {
        }
        int result = NativeCaller.StartPPPP(SystemValue.deviceId,
                SystemValue.deviceName,
                SystemValue.devicePass, 1, "");
        Log.i("ip", "result:" + result);

    }

    /**
     * Keeps the sleeps and the native start call off the thread that called done. Any exception,
     * including an interrupt during the sleep, ends the run without starting the connection.
     */
    class StartPPPPThread implements Runnable {

        @Override
        public void run() {
            try {
                Thread.sleep(100);

                startCameraPPPP();
            } catch (Exception e) {
            }
        }

    }

    /**
     * Reuses an existing dialog, so repeated calls show one dialog instead of stacking new ones.
     */
    private void startProgressDialog() {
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
            progress = null;
        }
    }


    @Override
    public void callBackSearchResultData(int cameraType, String strMac,
                                         String strName, String strDeviceID, String strIpAddr, int port) {

    }

    @Override
    public void CallBackGetStatus(String did, String resultPbuf,int cmd) {
        if(cmd==24577){
            // spitValue returns the string "-1" when the key is absent, and that parses to -1.
            String cameraType = spitValue(resultPbuf, "upnp_status=");
            int intType = Integer.parseInt(cameraType);
            int upnpBit = (intType>>16)&0x1;
            if(intType==Integer.MAX_VALUE){
                upnpBit=0;
            }
        }
    }

    @Override
    public void CameraStatus(String did, int status) {

    }
    /**
     * Splits a reply such as "var a=1; var upnp_status=3;" at semicolons, trims each entry and
     * strips a leading "var ". It returns the text after the first "=" of the first entry that
     * starts with tag. For tag "upnp_status=" that example gives "3", and a reply with no match
     * gives "-1".
     */
    private String spitValue(String name,String tag){
        String []strs=name.split(";");
        for(int i=0;i<strs.length;i++){
            String tem=strs[i].trim();
            if(tem.startsWith("var ")){
                tem=tem.substring(4,tem.length());
            }
            if(tem.startsWith(tag)){
                return tem.substring(tem.indexOf("=")+1);
            }
        }
        return "-1";
    }
}
