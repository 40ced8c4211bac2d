/*
 * A Fragment that holds the monitoring controls for one device and a list of saved voice records.
 * onCreateView binds the views, sends checkbox and bless-button clicks to onClick, and loads
 * stored records for the current uid and device into a VoiceAdapter. Most actions delegate to the
 * hosting VideoActivity. Two press-and-hold buttons show a GIF while held; on release they add a
 * VoiceItem carrying the app's upload path to the database and to the list. RecordThread streams
 * microphone PCM to the device through NativeCaller while bRecordThreadRuning is set, and
 * RecordTask records to a .wav file with ExtAudioRecorder.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.VoiceAdapter;
import com.bellalor.jiatingfubao.audio.ExtAudioRecorder;
import com.bellalor.jiatingfubao.bean.VoiceItem;
import com.bellalor.jiatingfubao.common.util.RecordUtil;
import com.bellalor.jiatingfubao.common.util.StaticMetodUtil;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;
import com.bellalor.jiatingfubao.ui.VideoActivity;
import com.bellalor.jiatingfubao.ui.VideoBlessActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;

import vstc2.nativecaller.NativeCaller;

/**
 * 监控界面：主要提供视频组件，监控，告警等组件，可对之进行相关操作。
 */
public class WatchFragment extends Fragment implements View.OnClickListener {
    /**
     * Set in onCreateView by casting getActivity(), so the fragment must be hosted by a
     * VideoActivity or that cast throws. Every handler below dereferences it.
     */
    VideoActivity parentContext;
    @Bind(R.id.gv_ly_icon)
    GifView gvLyIcon;
    @Bind(R.id.gv_speak_icon)
    GifView gvSpeakIcon;
    @Bind(R.id.watch_list_lv)
    ListView lv_watch;
    @Bind(R.id.btn_talk)
    Button btnTalk;
    @Bind(R.id.btn_press_listen)
    Button btnPressListen;
    @Bind(R.id.btn_show)
    Button btnShow;
    @Bind(R.id.frame_alert)//提醒
    CheckBox frameAlert;
    @Bind(R.id.frame_swipe)//摇一摇
    CheckBox frameSwipe;
    @Bind(R.id.frame_noice)//噪音
    CheckBox frameNoice;
    @Bind(R.id.frame_listen)//监听
    CheckBox frameListen;
    @Bind(R.id.frame_bless)//祝福语
    Button img_bless;
    @Bind(R.id.ly_btngroup)
    LinearLayout lyBtngroup;

    private DictionaryOpenHelper openHelper;

    private File audioFile;
    private File fpath;                           //录制声音文件的存放路径
    private String url;
    /**
     * In-memory copy of the records shown in lv_watch. It is refilled from the database in
     * onCreateView and grows by one on each button release that has a non-empty upload path.
     */
    private ArrayList<VoiceItem> voicelist = new ArrayList<>();
    private VoiceAdapter voiceAdapter;
    /**
     * SystemValue.deviceId with every "-" removed, used as the xnid key for querying and saving
     * records. For example, "AB-12-CD" becomes "AB12CD". The talk and alarm calls use the
     * unstripped id instead.
     */
    private String Deviceid;

    private int mRecord_State = 0; // 0 未录制，1 录制中 2 录制结束
    private static final int RECORD_ING = 1;
    private static final int RECORD_ED = 2;
    private RecordUtil mRecordUtil;

    /**
     * Serves as both the AudioRecord's internal buffer size and the chunk size for each read in
     * RecordThread.
     */
    private int m_in_buf_size;

    private AudioRecord m_in_rec;
    private byte[] m_in_bytes;
    /**
     * Loop condition of RecordThread. Releasing btn_talk clears it, and onDestroyView checks it
     * before releasing m_in_rec.
     */
    private boolean bRecordThreadRuning = false;
    private boolean isnoice=false;

    Handler alarmHandler = new Handler(){

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
        }

    };
    /**
     * Sleeps 3000 ms and then posts a message with what=1 to alarmHandler. Run it on a background
     * thread, because on the UI thread the sleep would freeze the screen for those 3 s.
     */
    public class alarmTime implements Runnable{
        @Override
        public void run() {
            try{
                Thread.sleep(3000);
                Message message = new Message();
                message.what=1;
                alarmHandler.sendMessage(message);
            }catch(InterruptedException e){
                e.printStackTrace();
            }}
    }



    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * 数据初始化化
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_watch, container, false);

        // Binding must happen before any @Bind field below is used; it throws if a required id is
        // missing from fragment_watch.
        ButterKnife.bind(this, view);
        parentContext = (VideoActivity) getActivity();
        frameNoice.setOnClickListener(this);
        frameSwipe.setOnClickListener(this);
        voiceAdapter = new VoiceAdapter(getActivity());
        frameListen.setOnClickListener(this);
        frameAlert.setOnClickListener(this);
        img_bless.setOnClickListener(this);

        openHelper = new DictionaryOpenHelper(getActivity());
        Deviceid = SystemValue.deviceId.replace("-", "");
        // Creates the AudioRecord and its byte buffer here, releasing any earlier recorder first.
        initRecorder();
        btnPressListen.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                parentContext.goAudio();
                return false;
            }
        });
        btnTalk.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                parentContext.goMicroPhone();
                return false;
            }
        });
        lv_watch.setAdapter(voiceAdapter);

        if (isAdded()) {
            System.out.println("parentContext.uid====="+parentContext.uid);
            System.out.println("Deviceid====="+Deviceid);
            // The query runs twice: once to test for rows and again to fetch them. When it is
            // empty, the adapter keeps whatever list it was constructed with.
            if (openHelper.databaseHelper.queryRrcordList(parentContext.uid, Deviceid).size() > 0) {
                voicelist.clear();
                voicelist.addAll(openHelper.databaseHelper.queryRrcordList(parentContext.uid, Deviceid));
                voiceAdapter.setList(voicelist);
                lv_watch.setAdapter(voiceAdapter);

            }
        }

        initGifView();
        return view;
    }

    @OnClick(R.id.btn_show)
    public void showClick() {
        // isShown is true only when the view and all of its ancestors are visible, so a tap while
        // an ancestor is hidden makes the group VISIBLE rather than hiding it.
        if (lyBtngroup.isShown()) {
            lyBtngroup.setVisibility(View.GONE);
        } else {
            lyBtngroup.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置录音和对讲的gif icon属性
     */
    public void initGifView() {
        gvLyIcon.setGifImage(R.drawable.lvyin);
        gvSpeakIcon.setGifImage(R.drawable.speak_gif);
        // Both GIFs are drawn at 80 x 85 dp, converted to pixels for the current screen through
        // CommAppContext.dptopx.
        gvLyIcon.setShowDimension((int) CommAppContext.dptopx(getActivity(), 80), (int) CommAppContext.dptopx(getActivity(), 85));
        gvSpeakIcon.setShowDimension((int) CommAppContext.dptopx(getActivity(), 80), (int) CommAppContext.dptopx(getActivity(), 85));

        gvLyIcon.setGifImageType(GifView.GifImageType.COVER);
        gvSpeakIcon.setGifImageType(GifView.GifImageType.COVER);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // From here on the bound view fields are null.
        ButterKnife.unbind(this);
        // A talk still running keeps its recorder; its thread reads m_in_rec until it stops.
        if (m_in_rec != null && !bRecordThreadRuning) {
            m_in_rec.release();
            m_in_rec = null;
        }
    }

    /**
     * 设置提醒闹钟
     */
    public void setDrugAlarm() {
        // Passes the raw device id, dashes included, and the same current time for all three date
        // arguments.
        StaticMetodUtil.AlarmSetting(SystemValue.deviceId, new Date(), new Date(), new Date(), 10);
    }

    @Override
    public void onClick(View view) {
        // The widget flips each checkbox's checked state itself; this switch never reads it, so
        // frame_noice and frame_listen both call goAudio whatever their state.
        switch (view.getId()) {
            case R.id.frame_swipe://摇一摇

                parentContext.Swing();

                break;
            case R.id.frame_noice:
                    parentContext.goAudio();
                break;
            case R.id.frame_listen:
                    parentContext.goAudio();
                break;
            case R.id.frame_alert://提醒
                //设置闹钟
                setDrugAlarm();

                break;
            case R.id.frame_bless://祝福语

                Intent intent = new Intent(getActivity(), VideoBlessActivity.class);
                // The bless screen gets only the uid; the device is not passed as an extra.
                intent.putExtra("uid",parentContext.uid);
                startActivity(intent);

                break;
        }
    }

    @OnTouch(R.id.btn_talk)
    public boolean OnTouchListenerImplDTalk(View v, MotionEvent event) {
        // 按下开启对讲，抬起保存录音记录
        switch (event.getAction()) {
            // Pressing switches listening off (goAudio), unchecks the listen box, and shows the
            // recording GIF before calling goMicroPhone2. The release branch calls goMicroPhone2
            // and then goAudio, the reverse order.
            case MotionEvent.ACTION_DOWN:
                parentContext.goAudio();
                frameListen.setChecked(false); //关闭监听按钮点击状态
                gvLyIcon.setVisibility(View.VISIBLE);
                parentContext.goMicroPhone2();
                break;
            // Only DOWN and UP are handled, so a gesture that ends with ACTION_CANCEL leaves the
            // GIF visible and saves no record.
            case MotionEvent.ACTION_UP:


                gvLyIcon.setVisibility(View.GONE);

                // Clearing the flag ends RecordThread's loop after its current read completes.
                bRecordThreadRuning = false;

                parentContext.goMicroPhone2();
                parentContext.goAudio();
                frameListen.setChecked(true); //开启监听按钮点击状态

                //保存录音记录
                VoiceItem item = new VoiceItem();
                // A record is saved only when the app context has a non-empty upload path.
                // Otherwise the adapter is refreshed with the list unchanged.
                if (!StringUtils.isEmpty(CommAppContext.getInstance().getUploadPath())) {
                    item.setName("个人录音:");
                    item.setType(0);
                    item.setPath(CommAppContext.getInstance().getUploadPath());
                    item.setUid(parentContext.uid);
                    item.setXnid(Deviceid);
                    openHelper.databaseHelper.insertUpload(item);
                    voicelist.add(item);
                }

                voiceAdapter.setList(voicelist);
                voiceAdapter.notifyDataSetChanged();
                break;
        }
        // Returning true consumes every event, so this view also receives the UP that saves the
        // record.
        return true;
    }

    @OnTouch(R.id.btn_press_listen)
    public boolean OnSpeakClickListener(View v, MotionEvent event) {

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parentContext.goAudio();
                gvSpeakIcon.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_UP:
                parentContext.goAudio();
                gvSpeakIcon.setVisibility(View.GONE);
                // Same flow as the talk button, but the record is named as a device recording with
                // type 1 instead of type 0.
                VoiceItem item = new VoiceItem();

                if (!StringUtils.isEmpty(CommAppContext.getInstance().getUploadPath())) {
                    item.setName(":设备录音");
                    item.setType(1);
                    item.setPath(CommAppContext.getInstance().getUploadPath());
                    item.setUid(parentContext.uid);
                    item.setXnid(Deviceid);
                    openHelper.databaseHelper.insertUpload(item);
                    voicelist.add(item);
                }
                voiceAdapter.setList(voicelist);
                voiceAdapter.notifyDataSetChanged();
                break;
        }

        return true;

    }

    private Thread recordThread = null;
    private boolean isRecording = true;
    /**
     * Created when the fragment is constructed. RecordTask.onPreExecute recreates it only if it
     * has been set to null.
     */
    private ExtAudioRecorder extAudioRecorder = ExtAudioRecorder.getInstanse(false);  //定义全局变量 , 录制 音录放对象

    /**
     *  初始化录音
     */
    public boolean initRecorder() {
        // Releases any previous recorder, then sizes the buffer to the minimum AudioRecord reports
        // for 8000 Hz stereo 16-bit PCM. m_in_bytes is allocated at that same size so that each
        // read can fill it exactly.
        boolean bRet = true;
        Log.i("info", "initRecorder()");
        if (m_in_rec != null) {
            m_in_rec.release();
        }
        m_in_buf_size =
                // 获取录音缓冲区
                AudioRecord.getMinBufferSize(8000, // 一秒钟可以采用的次数
                        AudioFormat.CHANNEL_CONFIGURATION_STEREO,// 双声道
                        AudioFormat.ENCODING_PCM_16BIT); //16
        m_in_rec =
                // 初始化录音
                new AudioRecord(MediaRecorder.AudioSource.MIC, // 从麦克风类型进行录制
                        8000, // 一秒钟可以采用的次数
                        AudioFormat.CHANNEL_CONFIGURATION_STEREO,// 双声道
                        AudioFormat.ENCODING_PCM_16BIT, m_in_buf_size); //16

        if (null == m_in_rec) {
            Log.i("info", "444");
            bRet = false;
        } else {
            m_in_bytes = new byte[m_in_buf_size];
        }
        return bRet;
    }

    /**
     * 录音记录对象
     * 创建 .wav 音频文件
     */
    private void createAudioFile() {
        // Uses jiating/record/ on external storage when it is mounted, otherwise the app's private
        // cache directory.
        if (Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED)){
            fpath= new File(android.os.Environment.getExternalStorageDirectory(), "jiating/record/");
            fpath.mkdirs();
        }else{
            fpath= getActivity().getCacheDir();
        }
        try {
            // The file name is "recording" plus a generated suffix plus ".wav", and url keeps only
            // that name. On IOException, audioFile and url keep their previous values.
            audioFile = File.createTempFile("recording", ".wav", fpath);
            url=audioFile.getName();
        } catch (IOException e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so listening is switched on and the listen box checked each time
        // the fragment comes back.
        parentContext.goAudio();
        frameListen.setChecked(true); //默认开启声音监控
    }

    /**
     * onPreExecute runs on the UI thread and prepares a fresh file. doInBackground then points the
     * recorder at it and returns right after start(), so recording goes on after the task
     * finishes.
     */
    class RecordTask extends AsyncTask<Void, Integer, Void> {
        //开始录音子线程
        @Override
        protected Void doInBackground(Void... params) {
            isRecording = true;
            // 以.wav格式录音
            extAudioRecorder.setOutputFile(audioFile.getAbsolutePath()); //导出文件绝对路径
            extAudioRecorder.prepare(); //初始化数据
            extAudioRecorder.start();  //开启录制

            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        @Override
        protected void onPostExecute(Void result) {
        }

        @Override
        protected void onPreExecute() {
            // Only a file longer than 1 byte is deleted; an empty one is left behind, and a new
            // temp file is created either way.
            if (audioFile != null && audioFile.length() > 1)//存在这个文件就直接删除
                audioFile.delete();

            createAudioFile();//创建音频对象
            if(extAudioRecorder == null){
                extAudioRecorder = ExtAudioRecorder.getInstanse(false);
            }

        }
    }

    class RecordThread implements Runnable {
        @Override
        public void run() {
            // Calls initRecorder again on each run, replacing the recorder made in onCreateView
            // with a new one.
            if (initRecorder()) {
                while (bRecordThreadRuning) {

                    // The read returns up to m_in_buf_size bytes. A return of 0 ends the thread at
                    // once without reaching stop().
                    int nRet = m_in_rec.read(m_in_bytes, 0, m_in_buf_size);
                    if (nRet == 0) {
                        return;
                    }
                    System.out.println("data==="+SystemValue.deviceId+" "+nRet+" "+m_in_bytes.length);

                    // Only the first nRet bytes of the buffer are sent, addressed with the
                    // unstripped device id.
                    NativeCaller.PPPPTalkAudioData(SystemValue.deviceId, m_in_bytes, nRet); //调用发送语音PPPPTalkAudioData数据
                }
                // Reached once the flag is cleared. The recorder is stopped but not released here;
                // onDestroyView releases it once the flag is false.
                m_in_rec.stop(); //停止录制
            } else {
                Log.i("info", "!!!!!!!!!!!!!!!!!");
            }
        }
    }


}
