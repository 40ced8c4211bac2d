/*
 * A fragment screen for composing a text message to the patient passed in its arguments,
 * optionally with photos or one or more voice recordings, and sending it. Holding the microphone
 * button records through RecordUtil, and a background thread times the recording up to MAX_TIME.
 * Photos come from the camera through chooseImage, startActionCamera and onActivityResult, or from
 * ImageSelectActivity, whose picks onResume reads from MyAdapter.mSelectedImage and compresses on
 * a worker thread. The shared field uploadtype is set by whichever attachment was added last, and
 * it decides which list PatientAsyncTask sends.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.MyAdapter;
import com.bellalor.jiatingfubao.adapter.RecordImageAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.RecordUtil;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.ViewUtils;
import com.bellalor.jiatingfubao.ui.ImageSelectActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.ImageUtils;
import com.wy.widget.MyGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

public class SendBlessFragment extends Fragment  implements View.OnClickListener {
    @Bind(R.id.title_right_tv) TextView tv_right;
    @Bind(R.id.title_name) TextView tv_name;
    @Bind(R.id.title_back)ImageView img_back;
    @Bind(R.id.title_right_img) ImageView img_right;
    @Bind(R.id.title_right)LinearLayout lay_right;
    @Bind(R.id.title_back_ly)LinearLayout lay_back;
    @Bind(R.id.frag_send_btn)ImageView send_btn;
    @Bind(R.id.frag_send_et)EditText et_send;
    @Bind(R.id.frag_send_lay1)LinearLayout lay1;
    @Bind(R.id.frag_send_lay2)LinearLayout lay2;

    @Bind(R.id.frag_send_back)ImageView btn_back;
    /**
     * Read from the arguments in initView; its uid becomes the first argument of
     * AppClient.SendBless.
     */
    PatientItem item;

    @Bind(R.id.frag_send_mic3) ImageButton btn_mic;
    @Bind(R.id.frag_send_picture) ImageButton btn_pict;
    @Bind(R.id.frag_send_play3) ImageButton btn_play;
    @Bind(R.id.frag_send_ly_icon) GifView gvLyIcon;
    @Bind(R.id.frag_send_speak_icon) GifView gvSpeakIcon;
    @Bind(R.id.frag_send_photo)Button btn_photo;
    private ViewUtils utils;
    @Bind(R.id.frag_send_sc)ScrollView sc;//ScrollView布局
    @Bind(R.id.frag_send_info_img)
    MyGridView mg_photo;//用来显示图片的GridView
    /**
     * Paths of the compressed photos shown in mg_photo and sent when uploadtype is 3. The photo
     * button opens the selector only while this list holds fewer than 9 entries.
     */
    private ArrayList<String> pathlist=new ArrayList<String>();
    /**
     * Each recording longer than MIN_TIME is appended here, and the whole list is sent when
     * uploadtype is 2.
     */
    private ArrayList<String> Audiolist=new ArrayList<String>();
    private RecordImageAdapter adapter;

    /**
     * Created in initView, replaced for each playback, and released in onDestroyView.
     */
    private MediaPlayer mMediaPlayer;

    private boolean mPlayState;

    private int mPlayCurrentPosition;
    /**
     * The upload type: 0 (the default) sends text only, 2 sends Audiolist, and 3 sends pathlist.
     * It is set by a finished recording and by each added photo.
     */
    private int uploadtype;

    /**
     * Created without a Looper, so it handles messages on the thread that constructs the fragment.
     * Message 1 carries the compressed paths from the onResume worker thread.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1) {//选中的图片压缩完成后刷新显示
                uploadtype=3;
                // addAll appends, so photos added earlier stay; the adapter is rebuilt each time
                // over the same list.
                pathlist.addAll((ArrayList<String>) msg.obj);
                adapter=new RecordImageAdapter(getActivity(), pathlist, R.layout.grid_item, null);
                mg_photo.setAdapter(adapter);
            }
        }
    };

    private static final int RECORD_NO = 0; // 不在录音
    private static final int RECORD_ING = 1; // 正在录音
    private static final int RECORD_ED = 2; // 完成录音

    /**
     * Volatile because the timer thread reads it while touch events and mRecordHandler change it
     * on the main thread.
     */
    private volatile int mRecord_State = RECORD_NO;
    private boolean bRecordThreadRuning = false;
    /**
     * Volatile because the timer thread compares it with the recorder it captured, to detect that
     * a newer recording has replaced its own.
     */
    private volatile RecordUtil mRecordUtil;
    private String mRecordPath;
    private double mRecord_Volume;
    /**
     * Elapsed recording time in seconds, advanced by 0.2 for each 200 ms tick of the timer thread.
     */
    private volatile float mRecord_Time;
    /**
     * In seconds: the timer stops a recording at 60, and a release at 1 second or less discards
     * it.
     */
    private static final int MAX_TIME = 60;
    private static final int MIN_TIME = 1;
    /**
     * Recording files go here as a random UUID plus ".amr", so each press gets a new file.
     */
    private static final String PATH = "/sdcard/jiating/Record/";
    // 调用系统相册-选择图片
    private static final int PICKPHOTO = 2;
    /**
     * Used both as the camera request code and as a chooseType value; chooseImage(1) means the
     * camera.
     */
    private static final int TAKEPHOTO = 1;
    private static final int CROP = 600;

    // 以下是关于保存文件时会用到的常量和变量
    // 头像文件目录
    public static String WY_PORTRAIT_DIR = "/RailwayHX/PORTRAIT/";

    //  存放照片的文件夹
    private String protraitSavePath;
    // 本地保存头像文件名称
    private String protraitPath;
    // 头像的文件
    private File protraitFile;
    // 本地保存头像图片
    private Bitmap protraitBitmap;
    // 图片在sd卡上的路径
    private Uri origUri;
    // 相片剪切后在sd卡上的路径
    private Uri cropUri;
    // 用来生成照片不同的名字
    private String origFileName;
    private int mMAXVolume, mMINVolume;

    private int chooseType = TAKEPHOTO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    /**
     * Must run after ButterKnife.bind because it uses the bound GIF views. Both GIFs are shown at
     * 80 by 85 dp, converted to pixels for the device. gvLyIcon is the indicator shown while the
     * microphone is held.
     */
    public void initGifView() {
        gvLyIcon.setGifImage(R.drawable.lvyin);
        gvSpeakIcon.setGifImage(R.drawable.speak_gif);
        gvLyIcon.setShowDimension((int) CommAppContext.dptopx(getActivity(), 80),
                (int) CommAppContext.dptopx(getActivity(), 85));
        gvSpeakIcon.setShowDimension((int) CommAppContext.dptopx(getActivity(), 80),
                (int) CommAppContext.dptopx(getActivity(), 85));
        gvLyIcon.setGifImageType(GifView.GifImageType.COVER);
        gvSpeakIcon.setGifImageType(GifView.GifImageType.COVER);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Frees the player's native resources; nulling it keeps a released player from being used
        // again.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_send, container, false);
        // Binding comes first because initView and initGifView use the bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        initGifView();
        return view;
    }

    @SuppressLint("InlinedApi")
    private void initView(View view) {
        tv_name.setText("送福包");
        lay_right.setVisibility(View.GONE);
        // The fragment must be created with an arguments Bundle holding a serializable PatientItem
        // under "item".
        item=(PatientItem) getArguments().getSerializable("item");
        tv_right.setText("");
        // Created here so that the first play click can call isPlaying on a valid player.
        mMediaPlayer= new MediaPlayer();
        send_btn.setOnClickListener(this);
        lay_back.setOnClickListener(this);
        btn_pict.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        // utils is used later to compress the photos into jiating/takepic.
        utils=new ViewUtils(getActivity());
        btn_photo.setOnClickListener(this);
    }


    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.title_back_ly:

                getFragmentManager().popBackStack();
                break;
            case R.id.frag_send_btn:
                //获取发送数据
                if (StringUtils.isEmpty(et_send.getText().toString())) {
                    Toast.makeText(getActivity(), "福报内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
//                  将键盘隐藏
                    InputMethodManager im =
                            (InputMethodManager) getActivity().getSystemService(getActivity()
                                    .INPUT_METHOD_SERVICE);
                    // The keyboard is hidden before the task starts, so it does not cover the
                    // result view.
                    im.hideSoftInputFromWindow(et_send.getApplicationWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    PatientAsyncTask task;
                    // Picks the list from uploadtype. For example, record audio (uploadtype 2) and
                    // then add a photo (uploadtype 3): only pathlist is sent, and Audiolist stays
                    // behind.
                    if (uploadtype==3) {
                        task = new PatientAsyncTask(item.getUid(),
                                et_send.getText().toString(), uploadtype, pathlist);
                    }else if (uploadtype==2){
                        task = new PatientAsyncTask(item.getUid(),
                                et_send.getText().toString(), uploadtype, Audiolist);
                    }else {
                        task = new PatientAsyncTask(item.getUid(),
                                et_send.getText().toString(), uploadtype, null);
                    }
                    task.setDialogCancel(getActivity(), true, "", task);
                    task.execute();
                }


                break;
            case R.id.frag_send_back:
                    getFragmentManager().popBackStack();

                break;
            case R.id.frag_send_mic3:
                uploadtype=2;
                break;
            case R.id.frag_send_picture:
                // 1 equals TAKEPHOTO, so this opens the camera.
                chooseImage(1);
                break;
            case R.id.frag_send_photo:
                // A check of the current count only; a single visit to the selector can still push
                // the total past 9.
                if (pathlist.size()< 9){
                 Intent   intent1 = new Intent(getActivity(),
                            ImageSelectActivity.class);
                    // The chosen paths are not read from the result; onResume picks them up from
                    // MyAdapter.mSelectedImage when this fragment resumes.
                    startActivityForResult(intent1, 3);
                }else{
                    Toast.makeText(getActivity(), "最多上传九张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frag_send_play3:
                // Acts as a toggle: a second click stops the current playback, and otherwise the
                // latest recording at mRecordPath is played.
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                } else {
                    try {
                        if (StringUtils.isEmpty(mRecordPath)) {
                            Toast.makeText(getActivity(), "您暂时还没有录制语音文件,请先录制再播放", Toast.LENGTH_SHORT).show();
                        } else {
                            // A new player is built for each playback because a stopped
                            // MediaPlayer cannot start again without being prepared.
                            mMediaPlayer.release();
                            mMediaPlayer = new MediaPlayer();
                            mMediaPlayer.setDataSource(mRecordPath);
                            mMediaPlayer.prepare();
                            mMediaPlayer.start();
                            // Stopping on completion makes isPlaying false, so the next click
                            // starts playback again instead of stopping.
                            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mMediaPlayer.stop();
                                }
                            });
                        }
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Holds the send parameters captured at click time, so later edits to the text or the lists do
     * not change a task that is already created.
     */
    private class PatientAsyncTask extends BaseAsyncTask {

        private String uid;
        private String content;
        private int type;
        private ArrayList<String>list;

        public PatientAsyncTask(String uid,String content,int type,ArrayList<String>list) {
            this.uid=uid;
            this.content = content;
            this.type=type;
            this.list=list;
        }

        @Override
        public String networkRequests() {
            // Sends the recipient uid, the logged-in user's uid from CommAppContext, the text, the
            // type and the chosen list, which is null for text only. The response string is kept
            // in results for handleResponse.
            results = AppClient.SendBless(uid,
                    CommAppContext.getInstance().getUser_2().getUid(),
                    content,type,list);
            return results;
        }

        @Override
        public void handleResponse() {
            // Errcode 1 hides the compose area and its scroll view and shows lay2. Errcode -1
            // shows a failure toast, and any other code leaves the screen as it is.
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                lay1.setVisibility(View.GONE);
                sc.setVisibility(View.GONE);
                lay2.setVisibility(View.VISIBLE);
            } else if (errcode.getErrcode() == -1) {
                Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public void onDestroy () {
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
        // Compression runs off the main thread. pathlist grows only on the main thread, when
        // handler message 1 delivers the compressed paths and the grid is rebuilt.
        if (MyAdapter.mSelectedImage.size()>0 && isexit()) {
            // The selection is copied and then cleared, so a later resume does not compress and
            // add the same images again.
            final ArrayList<String> selected = new ArrayList<String>(MyAdapter.mSelectedImage);
            MyAdapter.mSelectedImage.clear();
            new Thread(new Runnable() {//压缩图片并显示出来
                @Override
                public void run() {
                    if (isexit()) {
                        ArrayList<String> compressed = new ArrayList<String>();
                        for (String path :selected) {
                            // Compressed copies go to jiating/takepic under external storage, in
                            // the same folder the camera path uses.
                            File div= new File(Environment.getExternalStorageDirectory(), "jiating/takepic");
                            if (!div.exists()) {
                                // mkdirs also creates the "jiating" folder when it is missing.
                                div.mkdirs();
                            }
                            // Each file is named after the current time in milliseconds.
                            File compressedPhoto = new File(div, new Date().getTime() + ".jpg");
                            utils.compressImage(path, compressedPhoto);
                            compressed.add(compressedPhoto.getPath());
                        }
                        // Hands the paths to handler so that pathlist and the grid change on the
                        // handler's thread.
                        handler.obtainMessage(1, compressed).sendToTarget();
                    }
                }
            }).start();

        }

    }

    /**
     * True only when external storage reports MEDIA_MOUNTED.
     */
    private boolean isexit() {

        return (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED));
    }

    // 当调用相机或者相册之后，回调该函数
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled camera, are ignored.
        if (resultCode == Activity.RESULT_OK) {
            // 依据不同的请求码来区分是哪一种情况
            switch (requestCode) {
                // 调用相册
                case 0:
                    // Decodes the chosen image, saves it at full quality to protraitPath, and
                    // loads a 200 by 200 thumbnail into protraitBitmap. Any failure only shows a
                    // toast.
                    data.getExtras();
                    ContentResolver resolver = getActivity().getContentResolver();
                    Uri originalUri = data.getData(); // 获得图片的uri
                    if (originalUri != null) {
                        Bitmap bitMap = null;
                        if (bitMap != null) {
                            bitMap.recycle();
                        }
                        try {
                            bitMap = MediaStore.Images.Media.getBitmap(resolver,
                                    originalUri);
                            ImageUtils.saveImageToSD(protraitPath, bitMap, 100);
                            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
                            bitMap = protraitBitmap;

                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "" + "图片不可用", 3).show();
                        }
                    }
                    break;
                case TAKEPHOTO:
                    // origUri is the file that chooseImage told the camera to write, so the photo
                    // is read from there and not from data.
                    if (origUri != null) {
                        File div= new File(Environment.getExternalStorageDirectory(), "jiating/takepic");
                        if (!div.exists()) {
                            div.mkdirs();
                        }
                        File compressedPhoto = new File(div, new Date().getTime() + ".jpg");
                        utils.compressImage(origUri.getPath(), compressedPhoto);
                        pathlist.add(compressedPhoto.getPath());
                        uploadtype=3;
                        adapter = new RecordImageAdapter(getActivity(), pathlist, R.layout.grid_item ,null);
                        mg_photo.setAdapter(adapter);
                        // Cleared so that a repeated result without a new chooseImage call adds
                        // nothing.
                        origUri=null;
                    }
                    break;
            }
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        System.out.println("测试onstop被执行");
    }
    /**
     * Message 0 comes from the timer thread once mRecord_Time reaches MAX_TIME. It ends the
     * recording and keeps the file, just as a long enough release does.
     */
    Handler mRecordHandler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);

            switch(msg.what)
            {
                case 0:
                    // The timer can send several 0 messages before this one runs, and the state
                    // check lets only the first of them stop the recorder and add the path.
                    if(mRecord_State == RECORD_ING) {
                        mRecord_State = RECORD_ED;
                        try {
                            mRecordUtil.stop();
                            mRecord_Volume = 0;
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        uploadtype=2;
                        Audiolist.add(mRecordPath);
                    }
                    break;
            }
        }
    };

    @OnTouch(R.id.frag_send_mic3)
    public boolean OnTouchListenerImplDTalk(View  v, MotionEvent event)
    {
        // ACTION_DOWN starts a recording and ACTION_UP ends it; other actions such as moves are
        // ignored.
        switch(event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                gvLyIcon.setVisibility(View.VISIBLE);
                // Prevents a second press from starting another recorder while one is running.
                if (mRecord_State!=RECORD_ING) {
                    mRecord_State = RECORD_ING;
                    mRecordPath = PATH+ UUID.randomUUID().toString()+".amr";
                    mRecordUtil =new RecordUtil(mRecordPath);
                    bRecordThreadRuning = true;
                    // If start fails, the state and indicator are reset and the event is still
                    // consumed.
                    try {
                        mRecordUtil.start();
                    } catch (Exception e) {
                        e.printStackTrace();
                        mRecord_State = RECORD_NO;
                        bRecordThreadRuning = false;
                        gvLyIcon.setVisibility(View.GONE);
                        return true;
                    }
                    mRecord_Time = 0;
                    // The thread keeps this recorder, so it stops polling once mRecordUtil points
                    // to a newer recording.
                    final RecordUtil recorder = mRecordUtil;
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run() {
                            mRecord_Time = 0;
                            // The loop ends once the state leaves RECORD_ING, set on release
                            // or by mRecordHandler, or once a newer recording replaces recorder.
                            while ((mRecord_State == RECORD_ING) && recorder == mRecordUtil) {
                                // At 60 seconds the loop keeps sending message 0 without sleeping
                                // until the main thread handles one and changes the state.
                                if (mRecord_Time >= MAX_TIME) {
                                    mRecordHandler.sendEmptyMessage(0);
                                } else {
                                    try {
                                        // Each tick sleeps 200 ms and then checks again, since a
                                        // release may happen during the sleep. After five ticks
                                        // mRecord_Time is about 1.0 and the recording would still
                                        // be discarded; six ticks give about 1.2, which is kept.
                                        // Each tick also reads the amplitude into mRecord_Volume.
                                        Thread.sleep(200);
                                        if (mRecord_State == RECORD_ING && recorder == mRecordUtil) {
                                            mRecord_Time += 0.2;
                                            mRecord_Volume = recorder.getAmplitude();
                                            mRecordHandler.sendEmptyMessage(1);
                                        }
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }).start();

                }

                break;
            case MotionEvent.ACTION_UP:
                gvLyIcon.setVisibility(View.GONE);
                // Only a running recording is stopped, so an UP that follows a failed start does
                // nothing.
                if (mRecord_State == RECORD_ING) {
                    mRecord_State = RECORD_ED;
                    try {
                        mRecordUtil.stop();
                        mRecord_Volume = 0;
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // A recording of 1 second or less is dropped with a toast, and its path is not
                    // added to Audiolist. A longer one is appended and makes audio the upload
                    // type.
                    if(mRecord_Time <= MIN_TIME)
                    {
                        Toast.makeText(getActivity(), "录音时间过短",Toast.LENGTH_SHORT).show();
                        mRecord_State = RECORD_NO;
                        mRecord_Time = 0;
                    }else {
                        uploadtype=2;
                        Audiolist.add(mRecordPath);
                    }
                }
                break;
            default:
                break;
        }
        // Returns true so the button receives the rest of the gesture, including ACTION_UP.
        return true;
    }


    // 拍照、调用相册 或取消
    private void chooseImage(int type) {
        // 判断SD卡是否存在
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            // 存放照片的文件夹
            protraitSavePath =
                    Environment.getExternalStorageDirectory().getAbsolutePath()
                            + WY_PORTRAIT_DIR;
            File savedir = new File(protraitSavePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

            String timeStamp =
                    new SimpleDateFormat("yyyyMMddHHmmss")
                            .format(new Date());

            origFileName = "railwayhx_" + timeStamp + ".jpg";
            String cropFileName = "railwayhx_crop_" + timeStamp + ".jpg";
            // The crop file path; the gallery branch of onActivityResult saves its image here.
            protraitPath = protraitSavePath + cropFileName;
            protraitFile = new File(protraitPath);

            // The camera writes its picture to origUri, and the TAKEPHOTO result reads it back.
            origUri = Uri.fromFile(new File(protraitSavePath, origFileName));
            cropUri = Uri.fromFile(protraitFile);
            // Only TAKEPHOTO launches an activity; PICKPHOTO just records chooseType.
            if (type == TAKEPHOTO) {
                chooseType = TAKEPHOTO;
                startActionCamera(origUri);
            } else if (type == PICKPHOTO) {
                chooseType = PICKPHOTO;

            }

        } else {
            System.out.println("无法保存上传的头像，请检查SD卡是否挂载");
        }
    }


    // 图片命名并保存，打开相机
    private void startActionCamera(Uri output) {
        // MediaStore.ACTION_IMAGE_CAPTURE = android.media.action.IMAGE_CAPTURE
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        System.out.println("PHOTO TAKEPHOTO" + " output:" + output);
        // EXTRA_OUTPUT makes the camera save the full image at output, which is why the result is
        // read from origUri.
        intent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, TAKEPHOTO);
        System.out.println("PHOTO TAKEPHOTO" + " start");
    }

    /**
     * Left empty, so this fragment adds nothing to outState.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
