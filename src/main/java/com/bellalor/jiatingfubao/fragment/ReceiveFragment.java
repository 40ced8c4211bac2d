/*
 * Shows one received blessing passed in the arguments under "item": a list header holds its title,
 * description, date and an attachment grid, and the ListView below it pages in the blessing's
 * comments. PatientAsyncTask either loads a page of comments (its type 1) or posts a comment (any
 * other type), and it fills the shared patient list that CommentAdapter shows. The grid adapters
 * and CommentAdapter are handed the handler field; its codes 3 and 4 start a playThread download,
 * and the thread saves the file under external storage, records it in the download table and posts
 * the path back on the same handler to play the PCM data or open the video screen. A toggle and
 * seek bar drive a YAudioPlayer, whose own handler reports progress and the end of playback.
 */
package com.bellalor.jiatingfubao.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.BlessAudio1Adapter;
import com.bellalor.jiatingfubao.adapter.BlessVideo1Adapter;
import com.bellalor.jiatingfubao.adapter.CommentAdapter;
import com.bellalor.jiatingfubao.adapter.CommentImageAdapter;
import com.bellalor.jiatingfubao.audio.YAudioParam;
import com.bellalor.jiatingfubao.audio.YAudioPlayer;
import com.bellalor.jiatingfubao.bean.AttachItem;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.CommentItem;
import com.bellalor.jiatingfubao.bean.DownloadItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.ShowLocalVideoActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.widget.MyGridView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import net.tsz.afinal.FinalBitmap;

import uk.co.senab.photoview.PhotoViewAttacher;

public class ReceiveFragment extends Fragment implements View.OnClickListener {
    /**
     * Stays null unless the host is a MyStudioActivity; that null decides both what the back
     * button does and whether a new comment switches fragments.
     */
    private MyStudioActivity activity;
    @Bind(R.id.title_right_img) ImageView img_right;
    @Bind(R.id.title_right_tv) TextView tv_right;
    @Bind(R.id.title_back_ly) LinearLayout lay_back;
    @Bind(R.id.title_back) ImageView img_back;
    @Bind(R.id.receive_list_lv) ListView lv_comment;
    @Bind(R.id.title_name) TextView tv_name;
    @Bind(R.id.title_right) LinearLayout lay_right;
    private CommentAdapter adapter;
    private ToggleButton tog_record;
    private MyGridView mg_record;
    private SeekBar sb;
    private TextView tv_info,tv_date1,tv_title;
    private EditText et_commit;
    private ImageView btn_commit;
    private BlessListItem item;
    private LinearLayout lay_audio;
    private YAudioPlayer mAudioPlayer;
    private View Headview;
    private DictionaryOpenHelper openHelper;
    /**
     * Filenames of the attachments whose type matches the first attachment; its indexes line up
     * with grid positions, so the "position" values in handler messages 3 and 4 and the grid click
     * index into it.
     */
    ArrayList<String> list = new ArrayList<String>();
    private String path;// 音频地址
    private int page;// 页面
    private ArrayList<CommentItem> patient = new ArrayList<CommentItem>();// 评论列表
    /**
     * Set by handler message 1, read and cleared in PatientAsyncTask.handleResponse after a
     * successful post.
     */
    private boolean isReply = false;//是否为回复某条评论
    /**
     * Only ever set to 3, for image attachments, which is what lets a grid tap open the zoom
     * dialog.
     */
    private int type;

    /**
     * The player gets its own handler, separate from the handler field, so its codes 3 and 4 mean
     * progress and stop here, not downloads.
     */
    public void initAudioPlayer() {
        Handler mHandler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                switch (msg.what) {
                    // 播放进度
                    case 3:
                        sb.setProgress(msg.getData().getInt("speed"));
                        break;
                    // 播放停止
                    case 4:
                        // Unchecking the toggle runs its change listener too, so stop() is called
                        // on the player once more.
                        tog_record.setChecked(false);
                        sb.setProgress(0);
                        break;
                }
            };
        };
        mAudioPlayer = new YAudioPlayer(mHandler);
        YAudioParam audioParam = getAudioParam();
        mAudioPlayer.setAudioParam(audioParam);
    }

    /**
     * A new parameter object with the same fixed frequency, channel and sample values is built on
     * every call.
     */
    public YAudioParam getAudioParam() {
        YAudioParam audioParam = new YAudioParam();
        audioParam.mFrequency = 8000;
        audioParam.mChannel = 2;
        audioParam.mSampBit = 2;
        return audioParam;
    }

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
        // The player is stopped and released only when its play state is 2; in any other state it
        // is left as is.
        if (mAudioPlayer != null)
            if (mAudioPlayer.mPlayState == 2) {
                mAudioPlayer.stop();
                mAudioPlayer.release();
            }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_receive, container,
                false);
        // Binding has to come first because initView uses the bound fields lv_comment, tv_name,
        // lay_back and the others straight away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @SuppressLint("InlinedApi") private void initView(View view) {
        // The header comes from a separate layout that ButterKnife did not bind, so its widgets
        // are looked up by hand here.
        Headview = View.inflate(getActivity(), R.layout.layout_receive, null);
        sb = (SeekBar) Headview.findViewById(R.id.frag_receive_sb);
        tog_record = (ToggleButton) Headview
                .findViewById(R.id.frag_receive_info_recording_btn);
        lay_audio = (LinearLayout) Headview.findViewById(R.id.frag_receive_info_audio);
        mg_record = (MyGridView) Headview.findViewById(R.id.frag_receive_info_img);

        et_commit = (EditText) Headview.findViewById(R.id.receive_et);
        tv_info = (TextView) Headview.findViewById(R.id.receive_info);
        tv_date1 = (TextView) Headview.findViewById(R.id.receive_date1);
        tv_title = (TextView) Headview.findViewById(R.id.receive_title);
        btn_commit = (ImageView) Headview.findViewById(R.id.receive_commit);
        // The header is added before setAdapter is called below; older Android ListViews refuse
        // headers added after an adapter has been set.
        lv_comment.addHeaderView(Headview);
        openHelper = new DictionaryOpenHelper(getActivity());
        tv_name.setText("接福包");
        page = 1;
        if (getActivity() instanceof MyStudioActivity) activity = (MyStudioActivity) getActivity(); // 也在 ReceiveBaseActivity 中
        img_right.setImageResource(R.drawable.add_patient);
        tv_right.setText("");
        lay_right.setVisibility(View.GONE);

        // The first page is requested below only when item is present.
        item = (BlessListItem) getArguments().getSerializable("item");
        if (item != null) {
            list.clear();
            if (item.getContent() != null)
                tv_info.setText("描述: " + item.getContent());
            tv_title.setText(item.getTitle());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String time = null;
            try {
                if (!StringUtils.isEmpty(item.getAddTime()))
                    time = sdf.format(new Date(Long.parseLong(item.getAddTime()) * 1000));
                tv_date1.setText("记录日期: " + time);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The first attachment's type alone picks the grid adapter: 2 uses BlessAudio1Adapter,
            // 3 the image adapter and 1 BlessVideo1Adapter. Attachments of other types are dropped
            // from the list, and a first type outside these three leaves the grid without an
            // adapter.
            if (item.getAttach() != null && item.getAttach().size() > 0) {
                if (item.getAttach().get(0).getType() == 2) {
                    mg_record.setVisibility(View.VISIBLE);
                    lay_audio.setVisibility(View.GONE);
                    list.clear();
                    for (AttachItem items : item.getAttach()) {
                        if (items.getType() == 2)
                            list.add(items.getFilename());
                    }
                    BlessAudio1Adapter audioAdapter = new BlessAudio1Adapter(getActivity(), list, R.layout.audio_item, null);
                    audioAdapter.SetHandler(handler);
                    mg_record.setAdapter(audioAdapter);
                } else if (item.getAttach().get(0).getType() == 3) {
                    mg_record.setVisibility(View.VISIBLE);
                    lay_audio.setVisibility(View.GONE);
                    list.clear();
                    // Marks the grid as images so the item-click listener opens the zoom dialog.
                    type = 3;
                    for (AttachItem items : item.getAttach()) {
                        if (items.getType() == 3)
                            list.add(items.getFilename());
                    }
                    CommentImageAdapter adapter = new CommentImageAdapter(getActivity(), list, R.layout.grid_item, null);
                    mg_record.setAdapter(adapter);
                } else if (item.getAttach().get(0).getType() == 1) {
                    mg_record.setVisibility(View.VISIBLE);
                    lay_audio.setVisibility(View.GONE);
                    list.clear();
                    for (AttachItem items : item.getAttach()) {
                        if (items.getType() == 1)
                            list.add(items.getFilename());
                    }
                    BlessVideo1Adapter videoAdapter = new BlessVideo1Adapter(getActivity(), list, R.layout.audio_item, null);
                    videoAdapter.SetHandler(handler);
                    mg_record.setAdapter(videoAdapter);
                }
            }
        }
        lay_back.setOnClickListener(this);
        lay_right.setOnClickListener(this);
        adapter = new CommentAdapter(getActivity());
        lv_comment.setAdapter(adapter);
        adapter.SetHandler(handler);
        initAudioPlayer();
        // The seek bar runs from 0 to 100, and the "speed" values from the player's message 3 are
        // shown against that range.
        sb.setMax(100);
        // patient belongs to the fragment, not the view, so it is emptied here to keep rows from
        // an earlier view from being shown again.
        patient.clear();
        btn_commit.setOnClickListener(this);
        if (item != null) {
            PatientAsyncTask task = new PatientAsyncTask(1, item.getId(), page);
            task.setDialogCancel(getActivity(), true, "", task);
            task.setShowDialog(false);
            task.execute();
        }

        lv_comment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires once scrolling stops with the last row visible. getCount includes the
                // header, so with one header and 10 comments the count is 11 and the last position
                // checked is 10. Each such stop asks for the next page.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    page++;
                    PatientAsyncTask task = new PatientAsyncTask(1,item.getId(),page);
                    task.setDialogCancel(getActivity(), true, "", task);
                    task.setShowDialog(false);
                    task.execute();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        mg_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, android.view.View arg1,
                                    int arg2, long arg3) {
                // Only image grids react to taps; audio and video items are left to their
                // adapters' own handling through the handler.
                if (type == 3)
                    dialog(list.get(arg2));
            }
        });
        tog_record.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                if (arg1) {
                    // path is filled by handler message 2 or 5; until one arrives, playback cannot
                    // start.
                    if (StringUtils.isEmpty(path)) {
                        Toast.makeText(getActivity(), "请稍等，文件缓冲中", Toast.LENGTH_SHORT).show();
                    } else {
                        // The whole file is read into memory at once and handed to the player as a
                        // single buffer.
                        byte[] data = getPCMData(path);
                        mAudioPlayer.setDataSource(data);
                        mAudioPlayer.prepare();
                        mAudioPlayer.setDataSource(data);
                        mAudioPlayer.play();
                    }

                } else {
                    mAudioPlayer.stop();
                }
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.frag_receive_info_audio:
                // Shows the invalid-file toast when the first attachment is not audio (type 2).
                if (item.getAttach().get(0).getType() != 2)
                    Toast.makeText(getActivity(), "文件地址无效", Toast.LENGTH_SHORT).show();
                break;
            case R.id.receive_commit:
                // The constructor that takes a String makes a posting task, sending the edit box
                // text, including any "@user: " reply prefix.
                PatientAsyncTask task = new PatientAsyncTask(0,item.getId(), et_commit.getText().toString());
                task.setDialogCancel(getActivity(), true, "", task);
                task.setShowDialog(true);
                task.execute();

                break;
            case R.id.title_back_ly:
                // In a MyStudioActivity this pops the fragment back stack; any other host activity
                // is closed.
                if (activity == null) getActivity().finish(); else getFragmentManager().popBackStack();
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the entire file at path into a byte array sized from File.length(). It returns null if
     * the file cannot be opened or the read throws, and the stream is closed in every case after
     * it has been opened.
     */
    public byte[] getPCMData(String path) {
        File file = null;
        FileInputStream inStream;
        file = new File(path);
        if (file == null)
            return null;
        try {
            inStream = new FileInputStream(file);
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
            return null;
        }
        if (inStream == null) {
            return null;
        }
        long len = file.length();
        int len1 = (int) len;
        byte[] data = new byte[len1];
        try {
            inStream.read(data);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                inStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return data;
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

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("测试onstop被执行");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    /**
     * Codes used: 1 starts a reply, 2 stores an audio path, 3 and 4 download the attachment at a
     * grid position, and 5 and 6 arrive from playThread when a download ends.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                isReply = true;
                // With "user" set to "abc", the edit box becomes "@abc: ", and the next successful
                // post is then treated as a reply.
                et_commit.setText("@"+msg.getData().getString("user")+": ");
            } else if (msg.what == 2) {
                path = msg.getData().getString("path");
            } else if(msg.what == 3){
                int position = msg.getData().getInt("position");
                Toast.makeText(getActivity(), "文件读取中", Toast.LENGTH_SHORT).show();
                // Code 3 downloads with type 6, so when it finishes the thread posts code 6 and
                // the video screen opens.
                playThread thread = new playThread(list.get(position),6);
                thread.start();
            }else if(msg.what == 4){
                int position = msg.getData().getInt("position");
                Toast.makeText(getActivity(), "文件读取中", Toast.LENGTH_SHORT).show();
                // Code 4 downloads with type 5, so when it finishes the thread posts code 5 and
                // the file is played.
                playThread thread = new playThread(list.get(position),5);
                thread.start();
            }else if(msg.what == 5){
                path = msg.getData().getString("path");
                byte[] data = getPCMData(path);
                // When the state is 2 the player is stopped first; either way the new data is then
                // prepared and played from the start.
                if (mAudioPlayer.mPlayState != 2) {
                    mAudioPlayer.setDataSource(data);
                    mAudioPlayer.prepare();
                    mAudioPlayer.setDataSource(data);
                    mAudioPlayer.play();
                } else {
                    mAudioPlayer.stop();
                    mAudioPlayer.setDataSource(data);
                    mAudioPlayer.prepare();
                    mAudioPlayer.setDataSource(data);
                    mAudioPlayer.play();
                }
            }else if(msg.what == 6){
                path = msg.getData().getString("path");
                Intent intent = new Intent(getActivity(), ShowLocalVideoActivity.class);
                // The local file path, not the remote URL, is passed to ShowLocalVideoActivity
                // under "filepath".
                intent.putExtra("filepath", path);
                startActivity(intent);
            }
        }
    };

    /**
     * 评论
     */

    private class PatientAsyncTask extends BaseAsyncTask {
        /**
         * type 1 fetches comment page number page for the blessing id; any other type posts
         * content as a comment on it. These fields hide the fragment's own type and page inside
         * this class.
         */
        private String id,content;
        private int type,page;

        public PatientAsyncTask(int type,String id,int page) {
            this.type = type;
            this.id = id;
            this.page = page;
        }
        public PatientAsyncTask(int type,String id,String content) {
            this.type = type;
            this.content = content;
            this.id = id;
        }
        @Override
        public String networkRequests() {
            if(type==1) {
                results = AppClient.CommentList(id,page);
            }else{
                results = AppClient.Comment(id,content);
            }
            return results;
        }

        @Override
        public void handleResponse() {
            // An errcode of 1 means success. A -1 shows a toast only for a post; list loads fail
            // without any message.
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                if(type==1){
                    ArrayList<CommentItem> list = new ArrayList<CommentItem>();
                    try {
                        // If parsing throws, list keeps the empty ArrayList assigned above, so no
                        // rows are added.
                        list = JsonParser.getCommentList(results).getList();
                    } catch (Exception e) {
                    }
                    // The first page replaces the shown list and later pages add to it. An
                    // empty or unparsable page keeps the current rows.
                    if (null!=list&&list.size() > 0) {
                        lv_comment.setVisibility(View.VISIBLE);
                        // A page of 1 or less replaces the rows, and a higher page adds to them.
                        // Because of this check, the reload below, which asks for page 0, also
                        // starts the list over.
                        if (page <= 1)
                            patient.clear();
                        patient.addAll(list);
                    }
                    // The adapter is refreshed even when no rows came back.
                    adapter.setList(patient);
                    adapter.notifyDataSetChanged();
            }else{
                // A new top-level comment switches to Receive1Fragment (in MyStudioActivity), while a
                // reply, or any comment in ReceiveBaseActivity, stays here and reloads the list.
                if (!isReply && activity != null) {
                    Receive1Fragment fragment = new Receive1Fragment();
                    // The blessing's user id is passed along with the new Receive1Fragment.
                    activity.changeFragment(fragment,item.getUserId());
                }else{
                    isReply = false;
                    // This page is the task's own field, so the fragment's scroll counter is
                    // unchanged; only the follow-up request uses 0.
                    page = 0;
                    et_commit.setText("");
                    PatientAsyncTask task = new PatientAsyncTask(1,item.getId(),page);
                    task.setDialogCancel(getActivity(), true, "", task);
                    task.setShowDialog(false);
                    task.execute();
                }
            }
            } else if (errcode.getErrcode() == -1 && type != 1) {
                Toast.makeText(getActivity(), "评论失败", Toast.LENGTH_SHORT).show();
            }

        }
    }
    Dialog showDialog;
    /**
     * Opens a full-screen dialog showing the image at path, with pinch zoom from
     * PhotoViewAttacher. The dialog is kept in showDialog so that the tap listener can close it.
     */
    private void dialog(String path) {
        System.out.println("path===="+path);
        showDialog = new Dialog(getActivity(), R.style.FullScreenDialog);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(getActivity()).inflate(
                R.layout.dialog_image, null);
        // The content is sized to the full display width and height.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                display.getWidth(), display.getHeight());
        showDialog.setContentView(main, params);
        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);

        // FinalBitmap loads the image into the view asynchronously from path.
        FinalBitmap fbBitmap = FinalBitmap.create(getActivity());
        ImageView imgView = (ImageView) main.findViewById(R.id.dialog_img);
        fbBitmap.display(imgView, path);

        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imgView);
        mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // A tap on the photo closes the dialog; the dialog is also cancelable by back and
                // by a touch outside it.
                showDialog.dismiss();
            }

            // PhotoView 1.2.4 has no onOutsidePhotoTap
            public void onOutsidePhotoTap() {
                showDialog.dismiss();
            }
        });
    }


    /**
     * Downloads one attachment URL on a background thread and reports the result on the handler
     * field with its message code set to type (5 or 6), so the saved file is then handled on the
     * main thread.
     */
    private class playThread extends Thread{
        private String path;
        int type;
        public playThread(String path,int type){
            this.path = path;
            this.type = type;
        }
        @SuppressWarnings("resource")
        @Override
        public void run() {
            super.run();
            // Files go into jiating/download under external storage, and the folder is created on
            // first use.
            File div = new File(Environment.getExternalStorageDirectory(),"jiating/download");
            if(!div.exists())
                div.mkdirs();
            // Each download is named after the current time in milliseconds and gets the .pcm
            // extension whatever its type.
            File filename = new File(div,new Date().getTime()+".pcm");
            try {
                URL url = new URL(path);
                URLConnection con = url.openConnection();
                // The reported content length is only printed; the copy loop reads until end of
                // stream instead.
                int contentLength = con.getContentLength();
                System.out.println("长度 :"+contentLength);
                InputStream is = con.getInputStream();
                byte[] bs = new byte[1024];
                int len;
                OutputStream os = null;
                try {
                    os = new FileOutputStream(filename);
                    while((len=is.read(bs))!=-1){
                        os.write(bs,0,len);
                    }
                } finally {
                    try {
                        if (os != null)
                            os.close();
                    } finally {
                        is.close();
                    }
                }
                // The saved file is recorded in the download table together with its local path,
                // type and source URL, with isdelete set to 1.
                DownloadItem item = new DownloadItem();
                item.setPath(filename.getPath());
                item.setType(type);
                item.setSource_file(path);
                item.setIsdelete(1);
                openHelper.databaseHelper.insertdownload(item);
                Message msg = new Message();
                msg.getData().putString("path",filename.getPath());
                // Code 5 makes the handler play the file and code 6 opens it in the video screen.
                msg.what = type;
                handler.sendMessage(msg);

            } catch (Exception e) {
                // Any failure while downloading, saving or recording is only printed, and no
                // message is posted, so nothing further happens on screen.
                e.printStackTrace();
            }
        }
    }
}
