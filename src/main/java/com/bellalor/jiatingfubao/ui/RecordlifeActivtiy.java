/*
 * A screen where the user writes a day's record, attaches up to nine photos, picks a date and
 * submits it to the server. The "type" intent extra chooses the heading and whether the photo
 * buttons show. Photos reach pathlist from the camera result in onActivityResult, or, for album
 * picks made in ImageSelectActivity, through the shared MyAdapter.mSelectedImage list. onResume
 * compresses that list on a worker thread and hands the results to the handler. Each of these two
 * routes rebuilds the grid adapter from pathlist and clears the shared list. Saving checks the
 * chosen date and the first text box, then LifeAsyncTask sends the record with pathlist and closes
 * the screen on success.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.MyAdapter;
import com.bellalor.jiatingfubao.adapter.RecordImageAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.ViewUtils;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.utils.ImageUtils;
import com.wy.widget.MyGridView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

public class RecordlifeActivtiy extends BaseActivity implements View.OnClickListener {

    /**
     * This is captured once, when the activity object is created. initView reads the hour, minute
     * and date from it, so those values reflect creation time, not the time of saving.
     */
    private Calendar cal = Calendar.getInstance(); 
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
    @Bind(R.id.record_life_save)
    ImageView btn_save;
    @Bind(R.id.et_morning)
    EditText et_moring;
    @Bind(R.id.et_forenoon)
    EditText et_forenoon;
    @Bind(R.id.et_afternoon)
    EditText et_afternoon;
    @Bind(R.id.et_noon)
    EditText et_noon;
    @Bind(R.id.et_evening)
    EditText et_evening;
    @Bind(R.id.record_life_title)
    TextView tv_title;
    @Bind(R.id.record_life_today)
    TextView tv_today;
    @Bind(R.id.life_select_date)
    TextView tv_date;
    @Bind(R.id.life_select_title)
    TextView tv_titles;
    @Bind(R.id.frag_record_life_camera)
    ImageView img_camera;
    @Bind(R.id.frag_record_life_photo)
    Button img_photo;
    @Bind(R.id.frag_record_life_info_img)
    MyGridView mg_photo;
    private Bitmap protraitBitmap;
    private String protraitPath;
    private File protraitFile;

    private static final String TAG = "UserCenterSettingAVAtarActivity";

    /**
     * chooseImage appends this to the external storage root to form the folder for camera and
     * cropped image files.
     */
    public static String WY_PORTRAIT_DIR = "/RailwayHX/PORTRAIT/";
    /**
     * TAKEPHOTO and PICKPHOTO serve both as chooseImage modes and as request codes, so their
     * values must match cases 1 and 2 in onActivityResult.
     */
    private static final int TAKEPHOTO = 1;
    private static final int PICKPHOTO = 2;
    /**
     * Width and height in pixels requested from the crop activity.
     */
    private static final int CROP = 600;
    private RecordImageAdapter adapter;
    /**
     * Records which route chooseImage last started. setNewPhoto(Intent) reads it to decide whether
     * the crop result comes back as a file or as a bitmap extra.
     */
    private int chooseType = TAKEPHOTO;
    private String origFileName;
    private String protraitSavePath;
    /**
     * The camera writes its full-size photo to this file URI. It is saved in onSaveInstanceState
     * so case 1 of onActivityResult can still find the file if the activity was recreated while
     * the camera was open.
     */
    private Uri origUri;
    private Uri cropUri;
    private static String uploadFile = "/storage/emulated/0/upload";
    private int type;
    private ViewUtils utils;

    private int year;
    private int month;
    private int day;

    /**
     * Holds the paths of the images shown in the grid and sent with the record. The camera button,
     * the album button, the handler and camera result case 1 each check its size against nine
     * before adding.
     */
    private ArrayList<String> pathlist = new ArrayList<String>();
    private String date;
    private int hour;
    private int min;
    /**
     * Runs on the main thread. The onResume worker thread sends what=1 with the compressed paths,
     * which are appended to pathlist here, up to nine, so the grid is rebuilt here rather than on the worker.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	 super.handleMessage(msg);
             if (msg.what == 1) {
               
                 // Paths beyond the ninth are skipped without notice. For example, with seven
                 // already present and four delivered, only the first two are added.
                 for (String p : (ArrayList<String>) msg.obj) {
                     if (pathlist.size() < 9) {
                         pathlist.add(p);
                     }
                 }
                 adapter = new RecordImageAdapter(getApplicationContext(), pathlist, R.layout.grid_item,null);
                 // Clearing the shared selection stops the next onResume from compressing and
                 // adding the same pictures again.
                 MyAdapter.mSelectedImage.clear();
                 mg_photo.setAdapter(adapter);
             }
		};
    };

    /**
     * 日期选择器
     */

    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();// 显示日期
        }

        //当DatePickerDialog关闭的时候，更新日期显示
        private void updateDate() {
            // DatePicker months are zero-based, so one is added for display. Year Y, monthOfYear 2
            // and day 5 become the text "Y-3-5", with no zero padding.
            int mm = month + 1;

            Calendar cal = Calendar.getInstance();
            int nowyear = cal.get(Calendar.YEAR);
            int nowmonth = cal.get(Calendar.MONTH) + 1;
            int nowday = cal.get(Calendar.DAY_OF_MONTH);
            // strDate is the only date value the save button checks, so a record can be saved only
            // after the user has picked a date here.
            strDate = year + "-" + (mm) + "-" + day;
            tv_date.setText(strDate);
        }
    };

    String strDate;

    /**
     * 初始化view
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.frag_record_life);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        utils = new ViewUtils(RecordlifeActivtiy.this);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        // Type 1 shows the album and camera buttons, while types 2 and 3 hide them. Any other
        // value leaves the layout's own title text and button visibility, and the value is also
        // passed to LifeAsyncTask.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tv_name.setText("记录生活");
            tv_title.setText("今日生活描述");
            img_photo.setVisibility(View.VISIBLE);
            img_camera.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            tv_name.setText("我的饮食顾问");
            tv_title.setText("今日饮食描述");
            img_photo.setVisibility(View.GONE);
            img_camera.setVisibility(View.GONE);
        } else if (type == 2) {
            tv_name.setText("我的运动指导");
            tv_title.setText("今日运动描述");
            img_photo.setVisibility(View.GONE);
            img_camera.setVisibility(View.GONE);
        }

        /**
         * 获取系统时间
         */
        year = cal.get(Calendar.YEAR);
        // These start values become the date picker's initial selection. month stays zero-based,
        // as DatePickerDialog expects.
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        tv_today.setText(sdf.format(new Date()));
        /**
         * 设置标题
         */
        lay_right.setVisibility(View.GONE);
        /**
         * 保存数据存库
         */
        btn_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        img_camera.setOnClickListener(this);
        img_photo.setOnClickListener(this);
        // The clicked position indexes pathlist directly, which works because every grid adapter
        // here is built from pathlist itself.
        mg_photo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                dialog(pathlist.get(arg2));
            }

        });
    }

    /**
     * 显示图片的dialog
     */
    Dialog showDialog;

    @SuppressWarnings("deprecation")
    private void dialog(String path) {
        // A new full-screen dialog is built on every tap. Its image view is filled by FinalBitmap
        // from the file path after the dialog is shown.
        showDialog = new Dialog(this, R.style.FullScreenDialog);
        getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(this)
                .inflate(R.layout.dialog_image, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        showDialog.setContentView(main, params);
        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
        showDialog.getWindow().setGravity(Gravity.CENTER);
        FinalBitmap fbBitmap = FinalBitmap.create(this);
        ImageView imgView = (ImageView) main.findViewById(R.id.dialog_img);
        fbBitmap.display(imgView, path);
    }

    /**
     * 点击事件
     *
     * @param arg0
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.life_select_date:
                DatePickerDialog dpd = new DatePickerDialog(this, Datelistener, year, month, day);
                dpd.show();
                break;
            case R.id.frag_record_life_camera:
                // The camera opens only while fewer than nine images are attached; at nine, a
                // toast reports the limit instead.
                if (pathlist.size() < 9) {
                    chooseImage(TAKEPHOTO);
                } else {
                    Toast.makeText(this, "最多上传九张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frag_record_life_photo:
                if (pathlist.size() < 9) {
                    // Request code 3 returns to onActivityResult. The chosen paths themselves
                    // reach the grid through MyAdapter.mSelectedImage, which onResume reads when
                    // this screen comes back to the front.
                    Intent intent1 = new Intent(this, ImageSelectActivity.class);
                    startActivityForResult(intent1, 3);
                } else {
                    Toast.makeText(this, "最多上传九张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.record_life_save:
                // Only strDate and the first text box are checked and sent; the other four text
                // boxes are not read when saving.
                if (StringUtils.isEmpty(strDate)) {
                    Toast.makeText(this, "日期不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(et_moring.getText().toString())) {
                    Toast.makeText(this, "记录内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                RecordItem item = new RecordItem();
                item.setYear(strDate);
                // chooseImage sets protraitPath, so it stays null unless the camera was opened
                // during this screen's life.
                item.setPath(protraitPath);
                item.setUid(getIntent().getStringExtra("uid"));
                // The record's own type field is always 3, while the screen's type goes to the
                // task as a separate argument.
                item.setType(3);
                item.setContent(et_moring.getText().toString());
                // pathlist is passed by reference, so the task sees the list as it stands when its
                // request runs.
                RecordlifeActivtiy.LifeAsyncTask task = new RecordlifeActivtiy.LifeAsyncTask(item, getIntent().getStringExtra("uid"), type, pathlist);
                task.setDialogCancel(this, false, "", task);
                task.execute();

                break;
            default:
                break;
        }
    }

    private class LifeAsyncTask extends BaseAsyncTask {
        private RecordItem item;
        private String uid;
        private int type;
        private ArrayList<String> pathList;

        public LifeAsyncTask(RecordItem item, String uid, int type, ArrayList<String> pathList) {
            this.item = item;
            this.uid = uid;
            this.type = type;
            this.pathList = pathList;
        }

        @Override
        public String networkRequests() {
            // The reply is stored in the inherited results field, which handleResponse then
            // parses.
            return results = AppClient.AddLife(uid, item, type, pathList);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Errcode 1 shows success and closes the screen, and -1 shows a failure toast. Any
            // other code gives no feedback and leaves the screen open.
            if (errcode.getErrcode() == 1) {
                Toast.makeText(RecordlifeActivtiy.this, "添加成功", Toast.LENGTH_SHORT).show();
                RecordlifeActivtiy.this.finish();
            } else if (errcode.getErrcode() == -1) {
                Toast.makeText(RecordlifeActivtiy.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String getValue(EditText et) {
        String value = et.getText().toString();
        return value;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees the pixel memory of the last loaded thumbnail, skipping a bitmap that was never
        // loaded or is already recycled.
        if (protraitBitmap != null && !protraitBitmap.isRecycled()) {
            protraitBitmap.recycle();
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
        if (MyAdapter.mSelectedImage.size() > 0) {
            // The selection is copied on the main thread, so the worker iterates its own list even
            // if the shared one changes meanwhile.
            final ArrayList<String> selected = new ArrayList<String>(MyAdapter.mSelectedImage);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // When external storage is not mounted, nothing is compressed and the shared
                    // selection stays in place, so a later resume tries again.
                    if (isexit()) {
                        ArrayList<String> compressed = new ArrayList<String>();
                        for (String path : selected) {
                            File div = new File(
                                    Environment.getExternalStorageDirectory(),
                                    "jiating/takepic");
                            if (!div.exists()) {
                                div.mkdirs();
                            }
                            // Each compressed copy goes into jiating/takepic, named by the current
                            // time in milliseconds plus ".jpg".
                            File compressedPhoto = new File(div, new Date()
                                    .getTime() + ".jpg");
                            utils.compressImage(path, compressedPhoto);
                            compressed.add(compressedPhoto.getPath());

                        }
                        // The compressed paths go to the main-thread handler, because the grid may
                        // only be changed on that thread.
                        handler.obtainMessage(1, compressed).sendToTarget();
                    }
                }
            }).start();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("测试onstop被执行");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Keeps the camera output location across recreation; onRestoreInstanceState reads it back
        // under the same key.
        outState.putParcelable("origUri", origUri);

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        origUri = savedInstanceState.getParcelable("origUri");
    }

    @OnClick(R.id.title_back_ly)
    public void back() {
        finish();
    }

    private void chooseImage(int mode) {//选择照相，或者从相册中选取
        // Without mounted external storage, only a console message is printed and no camera or
        // picker starts.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            protraitSavePath = Environment.getExternalStorageDirectory().getAbsolutePath()
                    + WY_PORTRAIT_DIR;
            File savedir = new File(protraitSavePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            // One timestamp, accurate to the second, names both files: railwayhx_<stamp>.jpg for
            // the camera output and railwayhx_crop_<stamp>.jpg for protraitPath. Two calls within
            // the same second therefore produce the same names.
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(new Date());
            origFileName = "railwayhx_" + timeStamp + ".jpg";
            String cropFileName = "railwayhx_crop_" + timeStamp
                    + ".jpg";
            protraitPath = protraitSavePath + cropFileName;
            protraitFile = new File(protraitPath);

            origUri = Uri.fromFile(new File(protraitSavePath,
                    origFileName));
            cropUri = Uri.fromFile(protraitFile);

            // TAKEPHOTO opens the camera, writing to origUri, under request code 1. PICKPHOTO
            // opens the gallery under request code 0. Any other mode does nothing after the paths
            // are prepared.
            if (mode == TAKEPHOTO) {
                chooseType = TAKEPHOTO;
                startActionCamera(origUri); // 照相
            } else if (mode == PICKPHOTO) {
                chooseType = PICKPHOTO;
                startActionPickCrop(cropUri);// 从相册中选取
            }
        } else {
            System.out.println("无法保存上传的头像，请检查SD卡是否挂载");
        }
    }

    /**
     * 从相册选择图片
     *
     * @param output
     */
    private void startActionPickCrop(Uri output) {
        System.out.println("PickPhoto===" + output);
        // The gallery result arrives under request code 0 with the picked image's content URI and
        // is handled in case 0 of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, 0);
    }

    /**
     * 拍照
     *
     * @param output
     */
    private void startActionCamera(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        System.out.println("PHOTO TAKEPHOTO output:"+output);
        // With EXTRA_OUTPUT set, the camera writes the full photo to the given file. That is why
        // case 1 reads origUri's path rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        startActivityForResult(intent, TAKEPHOTO);
        System.out.println("PHOTO TAKEPHOTO start");
    }

    /**
     * 拍照后裁剪
     *
     * @param data   原始图片
     * @param output 裁剪后图片
     */
    private void startActionCrop(Uri data, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(data, "image/*");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("crop", "true");
        // An aspect of 2 to 2 gives a square crop box, and outputX and outputY ask for a CROP by
        // CROP result.
        intent.putExtra("aspectX", 2);// 裁剪框比例
        intent.putExtra("aspectY", 2);
        intent.putExtra("outputX", CROP);// 输出图片大小
        intent.putExtra("outputY", CROP);
        // return-data asks the crop activity to also put the cropped bitmap into the "data" extra,
        // which setNewPhoto(Intent) reads. Request code PICKPHOTO routes the result to case 2.
        intent.putExtra("return-data", true);
        startActivityForResult(intent, PICKPHOTO);
    }

    /**
     * 相册选择图片后的返回结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("code===" + requestCode);
        // Cancelled or failed results are ignored for every request code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    data.getExtras();
                    ContentResolver resolver = getContentResolver();
                    Uri originalUri = data.getData(); // 获得图片的uri
                    if (originalUri != null) {
                        Bitmap bitMap = null;
                        try {
                            // 使用ContentProvider通过URI获取原始图片
                            if (bitMap != null) {
                                bitMap.recycle();
                            }
                            // The full gallery image is decoded, written to protraitPath at
                            // quality 100 and reloaded as a thumbnail bounded by 1280 by 720. Any
                            // failure in these steps shows the "image unavailable" toast. This
                            // case changes only protraitPath's file and protraitBitmap, not
                            // pathlist.
                            bitMap = MediaStore.Images.Media.getBitmap(resolver,
                                    originalUri);
                            ImageUtils.saveImageToSD(protraitPath, bitMap, 100);
                            //截取显示在界面上的bitmap
                            protraitBitmap = ImageUtils.loadImgThumbnail(
                                    protraitPath, 1280, 720);
                        } catch (Exception e) {
                            Toast.makeText(this, "图片不可用", 3).show();
                        }
                    }
                    break;
                case 1:
                    // At nine images, the photo just taken stays on disk but is not compressed or
                    // shown.
                    if (pathlist.size() < 9) {
                        File div = new File(
                                Environment.getExternalStorageDirectory(),
                                "jiating/takepic");
                        if (!div.exists()) {
                            div.mkdirs();
                        }
                        File compressedPhoto = new File(div, new Date().getTime() + ".jpg");
                        // The camera's full-size file is compressed into a new millisecond-named
                        // file, and only the compressed copy's path is kept.
                        utils.compressImage(origUri.getPath(), compressedPhoto);
                        pathlist.add(compressedPhoto.getPath());

                        adapter = new RecordImageAdapter(getApplicationContext(), pathlist, R.layout.grid_item, null);
                        MyAdapter.mSelectedImage.clear();
                        mg_photo.setAdapter(adapter);
                    }
                    break;
                case 2:
                    setNewPhoto(data);// 本地裁剪，保存本地
                    break;
                case 3:
                    // This list is only checked for being non-empty. Re-setting the current
                    // adapter refreshes the grid, while onResume brings in the new images.
                    ArrayList<String> list = (ArrayList<String>) data.getStringArrayListExtra("result");
                    System.out.println("======result====" + list.size());
                    if (list.size() > 0) {
                        mg_photo.setAdapter(adapter);
                    }
                    break;
            }
        }

    }

    /**
     * 设置bitmap位图
     */
    private void setNewPhoto() {
        System.out.println("protraitPath=" + protraitPath);
        Log.d(TAG, protraitPath);
        // protraitFile is created together with protraitPath in chooseImage, so this check fails
        // when nothing was written at that path. The thumbnail is bounded by 400 by 400.
        if (protraitPath != null && !"".equals(protraitPath) && protraitFile.exists()) {
            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 400, 400);

        } else {
            Log.d(TAG, "操作失败,请重试!");
        }
    }

    private boolean isexit() {
        // True only when the external storage state is MEDIA_MOUNTED, meaning it can be read and
        // written.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;

    }

    /**
     * 设置bitmap位图
     *
     * @param picdata
     */
    @SuppressWarnings("deprecation")
    private void setNewPhoto(Intent picdata) {
        // After a gallery pick, the crop output is expected as a file at protraitPath, so only the
        // thumbnail is loaded. Otherwise the bitmap extra from the crop is used.
        if (chooseType == PICKPHOTO) {
            Log.d(TAG, "chooseType == PICKPHOTO");
            setNewPhoto();
        } else {
            Bundle extras = picdata.getExtras();
            if (extras != null) {
                Log.d(TAG, "extras != null");
                System.out.println("======>extras != null");

                Bitmap photo = extras.getParcelable("data");
                try {
                    // The returned bitmap is saved to protraitPath at quality 100 and that path is
                    // appended to pathlist. If saving throws, the stack trace is printed and
                    // nothing is added.
                    ImageUtils.saveImageToSD(protraitPath, photo, 100);
                    protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 400, 400);
                    pathlist.add(protraitPath);
                    System.out.println("path===" + origUri.getPath());
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Without extras, this falls back to whatever file exists at protraitPath.
                Log.d(TAG, "extras == null");
                setNewPhoto();
            }
        }
    }

}
