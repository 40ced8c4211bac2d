/*
 * A screen for writing a blessing message to a patient passed in through the intent, with optional
 * photos, and sending it to the server. Photos arrive by two routes. A camera shot is written to
 * origUri and compressed in onActivityResult. A gallery pick from ImageSelectActivity is left in
 * the static MyAdapter.mSelectedImage and compressed on a worker thread in onResume, and the
 * result reaches the main thread through handler. Both routes append to pathlist and rebuild the
 * grid adapter. Pressing send starts PatientAsyncTask with the text, uploadtype and the matching
 * list. On success the compose views are swapped for lay2. pathlist, uploadtype and origUri are
 * carried across activity recreation through saved state.
 */
package com.bellalor.jiatingfubao.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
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

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.MyAdapter;
import com.bellalor.jiatingfubao.adapter.RecordImageAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.ViewUtils;
import com.bellalor.jiatingfubao.fragment.SendBlessFragment;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.ImageUtils;
import com.wy.widget.MyGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class SendBlessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Appended to the external storage root in chooseImage. The leading and trailing slashes let
     * it sit between an absolute path and a file name.
     */
    public static String WY_PORTRAIT_DIR = "/RailwayHX/PORTRAIT/";
    @Bind(R.id.title_right_tv)      TextView tv_right;
    @Bind(R.id.title_name)          TextView tv_name;
    @Bind(R.id.title_back)          ImageView img_back;
    @Bind(R.id.title_right_img)     ImageView img_right;
    @Bind(R.id.title_right)         LinearLayout lay_right;
    @Bind(R.id.title_back_ly)       LinearLayout lay_back;
    @Bind(R.id.frag_send_btn)       ImageView send_btn;
    @Bind(R.id.frag_send_et)        EditText et_send;
    @Bind(R.id.frag_send_lay1)      LinearLayout lay1;
    @Bind(R.id.frag_send_lay2)      LinearLayout lay2;
    @Bind(R.id.frag_send_back)      ImageView btn_back;
    @Bind(R.id.frag_send_sc)        ScrollView sc;
    @Bind(R.id.frag_send_photo)    Button btn_photo;
    @Bind(R.id.frag_send_mic3)      ImageButton btn_mic;
    @Bind(R.id.frag_send_picture)   ImageButton btn_pict;
    @Bind(R.id.frag_send_play3)     ImageButton btn_play;
    @Bind(R.id.frag_send_ly_icon)   GifView gvLyIcon;
    @Bind(R.id.frag_send_speak_icon)GifView gvSpeakIcon;
    @Bind(R.id.frag_send_info_img)  MyGridView mg_photo;

    private static final int CROP = 600;

    /**
     * The file URI the camera is told to write to. chooseImage sets it, and the TAKEPHOTO result
     * reads it and then clears it. It is kept in saved state so a camera result still finds its
     * file after the activity is recreated.
     */
    private Uri origUri;
    private Uri cropUri;
    private File protraitFile;
    private Bitmap protraitBitmap;
    private String protraitPath;
    private String protraitSavePath;
    private String origFileName;

    PatientItem item;

    /**
     * Paths of the compressed photos shown in mg_photo and uploaded when uploadtype is 3. Opening
     * the picker is refused once the list holds nine entries.
     */
    private ArrayList<String> pathlist= new ArrayList<>();
    /**
     * Passed to the upload when uploadtype is 2.
     */
    private ArrayList<String> Audiolist= new ArrayList<>();
    private RecordImageAdapter adapter;
    /**
     * Starts at 0 and becomes 3 when a photo is taken or a picked batch is compressed. The send
     * handler uses it to choose which list to upload.
     */
    private int uploadtype;
    private ViewUtils utils;
    private static final int TAKEPHOTO = 1;
    private static final int PICKPHOTO = 2;

    /**
     * ButterKnife.bind must come before initGifView, because initGifView calls methods on the
     * bound GifView fields.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_send_bless);
        ButterKnife.bind(this);
        initGifView();
    }

    /**
     * Both animations use the same box, 80 by 85 dp, converted to pixels for the current screen
     * density.
     */
    private void initGifView(){
        gvLyIcon.setGifImage(R.drawable.lvyin);
        gvSpeakIcon.setGifImage(R.drawable.speak_gif);
        gvLyIcon.setShowDimension(
                (int) CommAppContext.dptopx(this,80),
                (int) CommAppContext.dptopx(this,85));
        gvSpeakIcon.setShowDimension(
                (int) CommAppContext.dptopx(this,80),
                (int) CommAppContext.dptopx(this,85));
        gvLyIcon.setGifImageType(GifView.GifImageType.COVER);
        gvSpeakIcon.setGifImageType(GifView.GifImageType.COVER);
    }

    /**
     * The patient comes from the "patientlist" extra. The send path calls item.getUid(), so the
     * starting intent has to supply it.
     */
    @Override
    public void initView() {
        tv_name.setText("送福包");
        lay_right.setVisibility(View.GONE);
        tv_right.setText("");
        item=(PatientItem) getIntent().getSerializableExtra("patientlist");
        Log.i("PatientItem",""+item);
        send_btn.setOnClickListener(this);
        lay_back.setOnClickListener(this);
        btn_pict.setOnClickListener(this);
        btn_play.setOnClickListener(this);
        btn_mic.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        utils = new ViewUtils(this);
        btn_photo.setOnClickListener(this);
    }


    /**
     * The selection is copied before the thread starts, because the handler later clears the
     * static list. The compressing flag stops a second worker from starting on a repeated resume
     * before the first one reports back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // while the voice page (SendBlessFragment) shows, it takes the picks
        if(!compressing && MyAdapter.mSelectedImage.size()>0 && getSupportFragmentManager().getBackStackEntryCount()==0){
            // Compression runs off the UI thread. The compressed paths are added to pathlist in
            // handler message 1, which rebuilds the adapter on the main thread.
            compressing = true;
            final ArrayList<String> selected = new ArrayList<>(MyAdapter.mSelectedImage);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (isexit()) {
                        ArrayList<String> compressed = new ArrayList<>();
                        for (String path : selected) {
                            // Each compressed copy is named after the current time in
                            // milliseconds, inside jiating/takepic on external storage.
                            File div = new File(Environment.getExternalStorageDirectory(), "jiating/takepic");
                            if (!div.exists())//如果文件夹不存在
                            {
                                div.mkdirs();//创建文件夹
                            }
                            File compressedPhoto = new File(div, new Date().getTime()+".jpg");
                            utils.compressImage(path, compressedPhoto);
                            compressed.add(compressedPhoto.getPath());
                        }
                        handler.obtainMessage(1, compressed).sendToTarget();
                    } else {
                        // Message 2 only resets the flag. The selection stays in mSelectedImage,
                        // so the next resume tries again.
                        handler.sendEmptyMessage(2);
                    }

                }
            }).start();
        }
    }

    /**
     * Returns true only when external storage reports MEDIA_MOUNTED.
     */
    private boolean isexit(){
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {//判断是否有SD卡
            return true;
        }
        return false;
    }
    /**
     * Set in onResume and reset by either handler message. It is only touched on the main thread.
     */
    private boolean compressing;
    /**
     * Built as a field during activity construction on the main thread, so handleMessage runs
     * there and may change views and pathlist.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                pathlist.addAll((ArrayList<String>) msg.obj);
                compressing=false;
                uploadtype=3;
                adapter=new RecordImageAdapter(SendBlessActivity.this, pathlist, R.layout.grid_item, null);
                // Clearing the static selection keeps the next onResume from compressing the same
                // images again.
                MyAdapter.mSelectedImage.clear();
                mg_photo.setAdapter(adapter);
            }else if(msg.what==2){
                compressing=false;
            }
        }
    };
    /**
     * Only RESULT_OK results are handled. Request 0 decodes the returned image URI, saves it at
     * quality 100 to protraitPath, and keeps a 200 by 200 thumbnail in protraitBitmap. Any failure
     * there shows a toast instead.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择图片返回
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    Bundle bundle = data.getExtras();
                    ContentResolver resolver = getContentResolver();
                    Uri originalUri = data.getData(); // 获得图片的uri
                    if (originalUri != null) {
                        Bitmap bitMap = null;
                        boolean useProtraitBitmap = false;
                        try {
                            if (useProtraitBitmap) {
                                bitMap.recycle();
                            }

                            bitMap = MediaStore.Images.Media.getBitmap(resolver,
                                    originalUri);

                            ImageUtils.saveImageToSD(protraitPath, bitMap, 100);
                            this.protraitBitmap = ImageUtils.loadImgThumbnail(
                                    protraitPath, 200, 200);

                        } catch (Exception e) {
                            Toast.makeText(this, "图片不可用", 3).show();
                        }
                    }
                    break;
                // The camera has already written the full image to origUri. Here it is compressed
                // on the main thread, appended to pathlist and shown. origUri is then cleared, so
                // a later result cannot reuse a stale file.
                case TAKEPHOTO:
                    if (this.origUri != null) {
                        //照片压缩
                        File div = new File(Environment.getExternalStorageDirectory(), "jiating/takepic");
                        if (!div.exists())//如果文件夹不存在
                        {
                            div.mkdirs();//创建文件夹
                        }
                        File compressedPhoto = new File(div, new Date().getTime()+".jpg");
                        utils.compressImage(this.origUri.getPath(), compressedPhoto);
                        pathlist.add(compressedPhoto.getPath());
                        adapter=new RecordImageAdapter(SendBlessActivity.this, pathlist, R.layout.grid_item, null);
                        mg_photo.setAdapter(adapter);
                        this.origUri = null;
                    }

                    break;
                default:
                    break;
            }
        }
    }


    private int chooseType = TAKEPHOTO; // 拍照 1 本地选择 2

    /**
     * Works only when external storage is mounted. It creates the save folder and builds two names
     * from the same yyyyMMddHHmmss stamp: railwayhx_<stamp>.jpg for the camera output and
     * railwayhx_crop_<stamp>.jpg for protraitPath. TAKEPHOTO launches the camera. PICKPHOTO only
     * records the choice and starts nothing.
     */
    private void chooseImage(int type) {
        // 先验证手机是否有sdcard
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {

            // 保存的确切位置
            protraitSavePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + WY_PORTRAIT_DIR;

            File savedir = new File(protraitSavePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }

            // 原图
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            String orignFileName = "railwayhx_" + timeStamp+".jpg";
            String cropFileName = "railwayhx_crop_" + timeStamp+".jpg";
            this.protraitPath = protraitSavePath + cropFileName;
            protraitFile = new File(protraitPath);

            origFileName = orignFileName;

            this.origUri = Uri.fromFile(new File(protraitSavePath,
                    orignFileName));
            this.cropUri = Uri.fromFile(this.protraitFile);
            if (type == TAKEPHOTO) {
                this.chooseType = TAKEPHOTO;
                startActionCamera(this.origUri);
            } else if (type == PICKPHOTO) { // 从相册中选择
                this.chooseType = PICKPHOTO;
            }
        } else {
            System.out.println("无法保存上传的头像，请检查SD卡是否挂载");
        }

    }

    // 拍照
    private void startActionCamera(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        System.out.println("PHOTO TAKEPHOTO output:"+output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, TAKEPHOTO);
        System.out.println("PHOTO TAKEPHOTO start");
    }

    /**
     * Skips super and saves only pathlist, uploadtype and origUri, which onRestoreInstanceState
     * puts back after recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable("origUri", origUri);
        outState.putStringArrayList("pathlist", pathlist);
        outState.putInt("uploadtype", uploadtype);
    }

    /**
     * Called after the views are bound in the new instance, so mg_photo can receive the restored
     * adapter. A missing uploadtype key leaves the current value in place.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        origUri = savedInstanceState.getParcelable("origUri");
        uploadtype = savedInstanceState.getInt("uploadtype", uploadtype);
        ArrayList<String> saved = savedInstanceState.getStringArrayList("pathlist");
        if (saved != null && !saved.isEmpty()) {
            pathlist.addAll(saved);
            adapter=new RecordImageAdapter(SendBlessActivity.this, pathlist, R.layout.grid_item, null);
            mg_photo.setAdapter(adapter);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ly:
            case R.id.frag_send_back:
                finish();
                break;
            // Request 3 has no case in onActivityResult. The chosen images are read from
            // MyAdapter.mSelectedImage when this activity resumes.
            case R.id.frag_send_photo:
                if(pathlist.size()<9){
                    Intent intent = new Intent(this,ImageSelectActivity.class);
                    startActivityForResult(intent, 3);
                }else{
                    Toast.makeText(SendBlessActivity.this, "最多上传九张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            // Both buttons open the same fragment over android.R.id.content and add it to the back
            // stack. Back pops it, which brings the back-stack count seen in onResume back to 0.
            case R.id.frag_send_mic3:
            case R.id.frag_send_play3:
                // 录音和播放在 SendBlessFragment 中
                Bundle args = new Bundle();
                args.putSerializable("item", item);
                SendBlessFragment voice = new SendBlessFragment();
                voice.setArguments(args);
                getSupportFragmentManager().beginTransaction().add(android.R.id.content, voice).addToBackStack(null).commit();
                break;
            case R.id.frag_send_picture:
                uploadtype=3;
                chooseImage(TAKEPHOTO);
                break;
            // Empty text is rejected with a toast. Otherwise the keyboard is hidden first, and the
            // list sent depends on uploadtype: pathlist for 3, Audiolist for 2, and null for any
            // other value, including the starting 0.
            case R.id.frag_send_btn:
                if(StringUtils.isEmpty(et_send.getText().toString())){
                    Toast.makeText(this, "福报内容不能为空", Toast.LENGTH_SHORT)
                            .show();
                }else{
                    InputMethodManager im = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(et_send.getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    PatientAsyncTask task;
                    if(uploadtype == 3){
                        task = new PatientAsyncTask(item.getUid(),et_send.getText().toString(), uploadtype,pathlist);
                    }else if(uploadtype == 2){
                        task = new PatientAsyncTask(item.getUid(),et_send.getText().toString(), uploadtype,Audiolist);
                    }else{
                        task = new PatientAsyncTask(item.getUid(),et_send.getText().toString(), uploadtype,null);
                    }
                    task.setDialogCancel(this, true, "", task);
                    task.execute(new Void[0]);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Carries one send request. The fields are fixed at construction, so changes to pathlist after
     * send is pressed reach the request only through the shared list reference.
     */
    private class PatientAsyncTask extends BaseAsyncTask{
        private String content;
        private String uid;
        private int type;
        private ArrayList<String> list;
        public PatientAsyncTask(String uid, String content,int type,
                                ArrayList<String> list) {
            this.uid = uid;
            this.content =content;
            this.type =type;
            this.list =list;
        }

        /**
         * Sends the patient uid, the signed-in user's uid from the app context, the text, the type
         * and the list. The raw reply is stored in the inherited results field for handleResponse.
         */
        @Override
        public String networkRequests() {
            results=AppClient.SendBless(uid, CommAppContext.getInstance().getUser_2().getUid(), content,type,list);
            return results;
        }

        /**
         * Error code 1 hides the compose area and shows lay2. Code -1 shows a failure toast. Any
         * other code changes nothing on screen.
         */
        @Override
        public void handleResponse() {
            Errcode errcode= JsonParser.getErrcode(results);
            if(errcode.getErrcode()==1){
                lay1.setVisibility(View.GONE);
                sc.setVisibility(View.GONE);
                lay2.setVisibility(View.VISIBLE);
                Toast.makeText(SendBlessActivity.this, "发送成功", Toast.LENGTH_SHORT).show();
            }else if(errcode.getErrcode()==-1){
                Toast.makeText(SendBlessActivity.this, "发送失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
