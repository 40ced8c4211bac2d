/*
 * Fragment screen for writing a message to the patient passed in the arguments under "item" and
 * attaching up to nine images. Images arrive two ways. A camera capture is written to origUri and
 * handled in onActivityResult. A gallery selection left in the static MyAdapter.mSelectedImage is
 * copied, cleared and compressed on a worker thread in onResume, then handed to the handler as
 * message 1. Both paths append compressed file paths to pathlist and rebuild the grid adapter over
 * it. Send runs PatientAsyncTask, which uploads the text and pathlist and, on result code 1, swaps
 * the scroll form for the lay2 panel.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.MyAdapter;
import com.bellalor.jiatingfubao.adapter.RecordImageAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.ViewUtils;
import com.bellalor.jiatingfubao.ui.ImageSelectActivity;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.utils.ImageUtils;
import com.wy.widget.MyGridView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

/**
 * 收到给她写祝福
 *
 */
public class Receive2Fragment extends Fragment implements View.OnClickListener {
    /**
     * These bound views are filled by the generated ViewBinder during ButterKnife.bind in
     * onCreateView and stay null before that call.
     */
    @Bind(R.id.frag_receive2_btn)
    ImageView send_btn;
    @Bind(R.id.frag_receive2_et)
    EditText et_send;
    @Bind(R.id.frag_receive2_lay1)
    LinearLayout lay1;
    @Bind(R.id.frag_receive2_lay2)
    LinearLayout lay2;
    @Bind(R.id.frag_receive2_back)
    ImageView btn_back;
    @Bind(R.id.frag_receive2_title)
    TextView tv_title;
    @Bind(R.id.frag_receive2_photo)
    Button btn_photo;
    @Bind(R.id.frag_receive2_sc)
    ScrollView sc;
    @Bind(R.id.frag_receive2_picture)
    ImageButton btn_pict;
    @Bind(R.id.frag_receive2_info_img)
    MyGridView mg_photo;
    /**
     * Created in initView and used for compression both on the worker thread in onResume and on
     * the main thread in onActivityResult.
     */
    private ViewUtils utils;
    private PatientItem item;
    private MyStudioActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_receive2, container, false);
        // Binding must come before initView, because initView sets text and click listeners on the
        // bound fields.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    /**
     * @param view 视图
     */
    @SuppressLint("InlinedApi")
    private void initView(View view) {
        activity = (MyStudioActivity) getActivity();
        // Requires the fragment to have been created with an arguments bundle; a missing "item"
        // leaves item null and the title text unchanged.
        item = (PatientItem) getArguments().getSerializable("item");
        if (item != null) {
            tv_title.setText("该福报将转发给“ " + item.getName() + " ”, 想要对他说什么");
        }
        activity = (MyStudioActivity) getActivity();
        send_btn.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        btn_pict.setOnClickListener(this);
        utils = new ViewUtils(getActivity());
        btn_photo.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only when the shared selection is non-empty and external storage is mounted;
        // otherwise the selection is left in place for a later resume.
        if (MyAdapter.mSelectedImage.size() > 0 && isexit()) {
            // The copy is taken before the clear, so the worker thread iterates its own list that
            // later changes to the shared set cannot touch.
            final ArrayList<String> selected = new ArrayList<String>(MyAdapter.mSelectedImage);
            MyAdapter.mSelectedImage.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Mounted state is checked again on the worker; if storage went away, nothing
                    // is posted and the copied selection, already cleared from the shared set, is
                    // dropped.
                    if (isexit()) {
                        final ArrayList<String> compressed = new ArrayList<String>();
                        for (final String path : selected) {
                            File div = new File(Environment.getExternalStorageDirectory(), "jiating/takepic");
                            if (!div.exists()) {
                                div.mkdirs();
                            }
                            File file = new File(div, new Date().getTime() + ".jpg");
                            utils.compressImage(path, file);
                            compressed.add(file.getPath());
                        }

                        // The handler was created with the constructing thread's looper, so the
                        // list is appended and the grid rebuilt there rather than on this worker
                        // thread.
                        handler.obtainMessage(1, compressed).sendToTarget();
                    }
                }
            }).start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.frag_receive2_picture:
                uploadtype = 3;
                chooseImage(TAKEPHOTO);
                break;
            case R.id.frag_receive2_photo:
                // The nine-image cap counts only paths already in pathlist, not images still being
                // compressed.
                if (pathlist.size() < 9) {
                    FragmentActivity activity = getActivity();
                    Intent intent = new Intent(activity, ImageSelectActivity.class);
                    // onActivityResult has no case for request code 3; this fragment reads
                    // MyAdapter.mSelectedImage in onResume instead.
                    startActivityForResult(intent, 3);
                } else {
                    Toast.makeText(getActivity(), "最多上传九张图片", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.frag_receive2_btn:
                String fuid1 = item.getUid();
                String content = et_send.getText().toString();
                String uid = CommAppContext.getInstance().getUser_2().getUid();
                // The three strings are passed in the order fuid1, content, uid, against the
                // constructor's parameters uid, content, fuid.
                PatientAsyncTask task1 = new PatientAsyncTask(fuid1, content, uid);
                task1.setDialogCancel(getActivity(), true, "", task1);
                task1.setShowDialog(true);
                task1.execute();
                break;
            case R.id.frag_receive2_back:
                // popBackStack is asynchronous, so the entry count does not drop inside the loop
                // and one pop is queued per entry present at the start. Then BlessFragment is
                // shown with the current user's uid.
                if (getFragmentManager().getBackStackEntryCount() > 0) {
                    for (int i = 0; i < getFragmentManager().getBackStackEntryCount(); i++) {
                        getFragmentManager().popBackStack();
                    }
                }
                this.activity.changeFragment(new BlessFragment(), CommAppContext.getInstance().getUser_2().getUid());
                break;
            case R.id.title_back:
                getFragmentManager().popBackStack();
                break;
        }
    }

    /**
     * 上传的图片地址存储路径
     */
    public static String WY_PORTRAIT_DIR = "/RailwayHX/PORTRAIT/";
    /**
     * 用户头像存储路径
     */
    private String protraitSavePath;
    /**
     * 头像存储完整路径
     */
    private String protraitPath;
    /**
     * 头像文件对象
     */
    private File protraitFile;
    /**
     * 头像缩略图
     */
    private Bitmap protraitBitmap;
    /**
     * 原图文件名
     */
    private String origFileName;
    /**
     * 原图uri
     */
    private Uri origUri;
    /**
     * 裁剪路径
     */
    private Uri cropUri;
    private int uploadtype;
    /**
     * 本地拍照
     */
    private final static int TAKEPHOTO = 1;
    /**
     * 图片选择
     */
    private final static int PICKPHOTO = 2;

    /**
     * 选择图片上传方式
     *
     * @param position 拍照或图片选择
     */
    private void chooseImage(int position) {
        // Without mounted external storage no paths are set and no camera is started; only a
        // console message is printed.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            // 头像存储路径
            protraitSavePath = Environment.getExternalStorageDirectory().getAbsolutePath() + WY_PORTRAIT_DIR;
            // 创建新文件夹
            File savedir = new File(protraitSavePath);
            if (!savedir.exists()) {
                savedir.mkdirs();
            }
            // 获取时间戳
            String timeStamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // 保存原图路径
            origFileName = "railwayhx_" + timeStamp + ".jpg";
            // 保存裁剪图片路径
            String cropFileName = "railwayhx_crop_" + timeStamp + ".jpg";
            // 头像绝对路径
            protraitPath = protraitSavePath + cropFileName;
            protraitFile = new File(protraitPath);
            // 原图uri
            origUri = Uri.fromFile(new File(protraitSavePath, origFileName));
            // 裁剪图uri
            cropUri = Uri.fromFile(protraitFile);
            // PICKPHOTO only records chooseType; no picker is launched from here.
            switch (position) {
                // 拍照
                case TAKEPHOTO:
                    chooseType = TAKEPHOTO;
                    startActionCamera(origUri);
                    break;
                // 图片选择
                case PICKPHOTO:
                    chooseType = PICKPHOTO;
                    break;
            }
        } else {
            System.out.println("无法保存上传的头像，请检查SD卡是否挂载");
        }
    }

    private Handler handler = new Handler() {
        @SuppressWarnings({"deprecation", "unchecked"})
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 1 follows background compression. The shared selection is cleared in
            // onResume before compression starts, so the same images are not compressed again.
            if (msg.what == 1) {
                uploadtype = 3;
                // msg.obj is the ArrayList<String> built in onResume. The adapter is rebuilt over
                // the whole pathlist, so the grid shows earlier images plus the new ones.
                pathlist.addAll((ArrayList<String>) msg.obj);
                adapter = new RecordImageAdapter(getActivity(), pathlist, R.layout.grid_item, null);
                mg_photo.setAdapter(adapter);
            }

        }
    };
    private int chooseType = TAKEPHOTO;

    private void startActionCamera(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        System.out.println("PHOTO TAKEPHOTO output:" + output);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        // Request code TAKEPHOTO (1) routes the camera result to the TAKEPHOTO branch of
        // onActivityResult.
        startActivityForResult(intent, TAKEPHOTO);
        System.out.println("PHOTO TAKEPHOTO start");
    }

    private boolean isexit() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    private static final int CROP = 600;
    /**
     * 图片Adapter
     */
    private RecordImageAdapter adapter;
    /**
     * Ordered paths of compressed images; the same list feeds the grid adapter and the upload in
     * PatientAsyncTask.
     */
    private ArrayList<String> pathlist = new ArrayList<String>();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely, so origUri keeps its value in that
        // case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Request 0 decodes the returned content uri into a bitmap and saves it to
                // protraitPath at quality 100. It then loads a 200x200 thumbnail into
                // protraitBitmap. Any exception along the way shows a toast instead.
                case 0:
                    data.getExtras();
                    ContentResolver cr = getActivity().getContentResolver();
                    Bitmap bitMap = null;
                    // 该uri是上一个Activity返回的
                    Uri originalUri = data.getData();
                    if (originalUri != null) {
                        boolean isSmallIcon = false;
                        try {
                            // 是否是小图片
                            if (isSmallIcon) {
                                bitMap.recycle();
                            }
                            bitMap = MediaStore.Images.Media.getBitmap(cr, originalUri);
                            // 保存位图
                            ImageUtils.saveImageToSD(protraitPath, bitMap, 100);
                            // 缩放位图
                            protraitBitmap = ImageUtils.loadImgThumbnail(protraitPath, 200, 200);
                        } catch (Exception e) {
                            Toast.makeText(getActivity(), "图片不可用", 3).show();
                        }
                    }
                    break;

                /* 启动手机相机拍摄照片作为头像 */
                case TAKEPHOTO:
                    // Unlike the gallery path, this compression runs on the main thread before the
                    // grid is rebuilt.
                    if (origUri != null) {
                        File div = new File(Environment.getExternalStorageDirectory(), "jiating/takepic");
                        if (!div.exists()) {
                            div.mkdirs();
                        }
                        File file = new File(div, new Date().getTime() + ".jpg");
                        utils.compressImage(origUri.getPath(), file);
                        pathlist.add(file.getPath());
                        adapter = new RecordImageAdapter(getActivity(), pathlist, R.layout.grid_item, null);
                        mg_photo.setAdapter(adapter);
                        // Clearing origUri makes a later TAKEPHOTO result without a new capture
                        // fall through the null check instead of adding the same photo twice.
                        origUri = null;
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("测试onpause被执行");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("测试onstop被执行");
    }

    /**
     * Sends the message: networkRequests stores the server reply in the inherited results field,
     * which handleResponse parses to update the screen.
     */
    private class PatientAsyncTask extends BaseAsyncTask {

        private String uid;
        private String content;
        private String fuid;

        public PatientAsyncTask(String uid, String content, String fuid) {
            this.uid = uid;
            this.content = content;
            this.fuid = fuid;
        }

        @Override
        public String networkRequests() {
            // Sends message type 3 with the whole current pathlist, so every image in the grid at
            // the time of sending is included.
            return results = AppClient.SendBless(uid, fuid, content, 3, pathlist);
        }

        @Override
        public void handleResponse() {
            // Code 1 hides the form and shows lay2, and -1 shows a failure toast. Any other code
            // leaves the screen unchanged.
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                sc.setVisibility(View.GONE);
                lay2.setVisibility(View.VISIBLE);
            } else if (errcode.getErrcode() == -1) {
                Toast.makeText(getActivity(), "发送失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Holds the most recently created image dialog; each call to dialog replaces it.
     */
    Dialog showDialog;

    /**
     * 显示图片
     */
    private void dialog(String path) {
        System.out.println("path====" + path);
        // Builds a full-screen-styled dialog that shows the image at path through FinalBitmap. It
        // can be dismissed with back or by touching outside it.
        showDialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        getActivity().getWindowManager().getDefaultDisplay();
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_image, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        showDialog.setContentView(inflate, layoutParams);
        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);
        FinalBitmap fbBitmap = FinalBitmap.create(getActivity());
        ImageView img = (ImageView) inflate.findViewById(R.id.dialog_img);
        fbBitmap.display(img, path);
    }

}
