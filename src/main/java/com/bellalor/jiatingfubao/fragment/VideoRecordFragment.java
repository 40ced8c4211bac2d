/*
 * Shows a screen where the user records videos, picks which recordings to attach, enters text and
 * a date, and then hands the record to an upload service. The `@OnTouch` handler adds each
 * finished recording path to `pathArrayList` and rebuilds the grid adapter; the selection is kept
 * in the adapter's static `mSelectedImage` set. Tapping upload checks its inputs, builds a
 * `RecordItem`, and registers a receiver for the upload-finished action. It then starts
 * `UploadService` with the item and the selected paths. When the broadcast arrives, the selection
 * is cleared and the host activity is closed, so the host must be a `VideoBlessActivity`.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.BlessVideoAdapter;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.bean.VoiceItem;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.service.UploadService;
import com.bellalor.jiatingfubao.ui.VideoBlessActivity;
import com.wy.utils.AppUIHelper;
import com.wy.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Listens for clicks from the upload, delete and date views. The record button is driven by touch
 * events instead.
 */
public class VideoRecordFragment extends Fragment implements View.OnClickListener {

    @Bind(R.id.video_record_btn)
    Button btn_record;
    @Bind(R.id.video_record_list_lv)
    MyGridView lv_record;
    @Bind(R.id.video_record_upload_btn)
    Button btn_upload;
    @Bind(R.id.video_record_delete_btn)
    Button btn_delete;
    @Bind(R.id.video_record_tv)
    TextView video_record_tv;
    @Bind(R.id.video_record_et)
    EditText et_content;
    @Bind(R.id.video_photo_today)
    TextView tv_today;
    @Bind(R.id.video_select_date)
    TextView tv_date;
    /**
     * Set in `onCreateView` by casting the host activity. It supplies the video-capture call, the
     * user id and `finish`.
     */
    VideoBlessActivity parentContext;
    /**
     * Every recorded file path, in recording order; this list backs the grid adapter.
     */
    private ArrayList<VoiceItem> voicelist = new ArrayList<VoiceItem>();
    private ArrayList<String> pathArrayList = new ArrayList<String>();
    BlessVideoAdapter adapter;
    /**
     * Holds the receiver registered by the most recent upload, so `onDestroyView` can unregister
     * it.
     */
    private RelativeBroadcastReceiver receiver;
    private String Deviceid;
    private Calendar cal = Calendar.getInstance();
    /**
     * The year, month and day fields keep the date shown in the picker. The month is zero-based,
     * as `Calendar` and `DatePickerDialog` use it.
     */
    private int year;//年
    private int month;//月
    private int day;//日
    private String date;
    private int type;//类型
    /**
     * The date string sent as the record's year value, written as year-month-day with a one-based
     * month and no zero padding.
     */
    String strDate;

    public VideoRecordFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_vedio, container, false);
        ButterKnife.bind(this, view);
        Deviceid = SystemValue.deviceId.replace("-", "");
        // `mSelectedImage` is static and shared by every adapter instance, so a selection left
        // from an earlier screen is cleared before the new grid is built.
        BlessVideoAdapter.mSelectedImage.clear();
        parentContext = (VideoBlessActivity) getActivity();
        btn_upload.setOnClickListener(this);
        btn_delete.setOnClickListener(this);
        // Starts the picker at today's date, taken from the `Calendar` created when the fragment
        // was constructed.
        year=cal.get(Calendar.YEAR);
        month=cal.get(Calendar.MONTH);
        day=cal.get(Calendar.DAY_OF_MONTH);
        // The "today" label uses a formatted pattern with Chinese year, month and day markers and
        // two-digit fields. The picker label below uses the plain hyphenated form.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        tv_today.setText(sdf.format(new Date()));
        tv_date.setOnClickListener(this);
        //生成适配类
        if (isAdded()) {
            adapter = new BlessVideoAdapter(getActivity(),
                    pathArrayList, R.layout.audio_item, null);
            lv_record.setAdapter(adapter);
        }
        lv_record.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            }
        });
        // The month index is shifted by one for display: index 0 gives month 1, and day 5 stays 5,
        // with no padding.
        strDate=year+"-"+(month+1)+"-"+day;
        tv_date.setText(strDate);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding first drops the view references. The receiver is unregistered only if an
        // upload registered one, and the field is cleared so a second call does nothing.
        ButterKnife.unbind(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.video_record_btn:
                parentContext.goTakeVideo();
                break;
            // The checks run in order and each one stops at the first failure with a toast: empty
            // date, empty content, then an upload already marked in progress by `UploadService`.
            case R.id.video_record_upload_btn:
                if (StringUtils.isEmpty(strDate)) {
                    Toast.makeText(getActivity(), "日期不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (StringUtils.isEmpty(et_content.getText().toString())) {
                    Toast.makeText(getActivity(), "记录内容不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }
                if (UploadService.isupload) {
                    Toast.makeText(getActivity(), "正在上传中,请稍后", Toast.LENGTH_SHORT).show();
                    break;
                }
                // If recordings exist but none are selected, the user is asked instead. The
                // dialog's negative button runs the same send steps that follow here, with an
                // empty path list.
                if (pathArrayList.size() > 0 && adapter.mSelectedImage.size() == 0) {
                    dialog();
                    break;
                }
                Intent intent1 = new Intent(getActivity(), UploadService.class);
                RecordItem item1 = new RecordItem();
                Calendar c2 = Calendar.getInstance();
                item1.setYear(strDate);
                // The record is sent with a fixed time value of "3" and type 1, plus the date
                // string, the host's uid and the typed content.
                item1.setTime("3");
                item1.setUid(parentContext.uid);
                item1.setType(1);
                item1.setContent(et_content.getText().toString());
                intent1.putExtra("item", item1);
                // The receiver is registered before the service starts, so the service's finished
                // broadcast can reach it. Registration is skipped if the fragment is detached, but
                // the service is still started.
                IntentFilter intent = new IntentFilter();
                intent.addAction("android.bless.upload1");
                receiver = new RelativeBroadcastReceiver();
                if (isAdded())
                    getActivity().registerReceiver(receiver, intent);
                // The selected paths are copied into a new list, so the intent carries a snapshot
                // rather than the shared static set.
                ArrayList<String> path = new ArrayList<String>();
                if (adapter.mSelectedImage.size() > 0) {
                    for (String string : adapter.mSelectedImage) {
                        path.add(string);
                    }
                }
                intent1.putStringArrayListExtra("result", path);
                getActivity().startService(intent1);
                break;
            case R.id.video_select_date:
                // The picker opens at the last chosen date; its result comes back through
                // `Datelistener`.
                DatePickerDialog dpd=new DatePickerDialog(getActivity(),Datelistener,year,month,day);
                dpd.show();
                break;
        }
    }

    /**
     * Shown only when recordings exist but none are selected. The positive button just closes the
     * dialog so the user can pick files. The negative button saves the record with no attachments.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("你有新的视频附件,是否上传??");
        builder.setTitle("提示");
        builder.setPositiveButton("选择后上传",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("不选择直接保存",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent1 = new Intent(getActivity(), UploadService.class);
                        RecordItem item1 = new RecordItem();
                        Calendar c2 = Calendar.getInstance();
                        item1.setYear(strDate);
                        item1.setTime("3");
                        item1.setUid(parentContext.uid);
                        item1.setType(1);
                        item1.setContent(et_content.getText().toString());
                        intent1.putExtra("item", item1);
                        IntentFilter intent = new IntentFilter();
                        intent.addAction("android.bless.upload1");
                        receiver = new RelativeBroadcastReceiver();
                        if (isAdded())
                            getActivity().registerReceiver(receiver, intent);
                        ArrayList<String> path = new ArrayList<String>();
                        if (adapter.mSelectedImage.size() > 0) {
                            for (String string : adapter.mSelectedImage) {
                                path.add(string);
                            }
                        }
                        intent1.putStringArrayListExtra("result", path);
                        getActivity().startService(intent1);
                    }
                });
        builder.create().show();
    }


    /**
     * 选择日期事件监听
     * */
    private DatePickerDialog.OnDateSetListener Datelistener=new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        // Rebuilds `strDate` and the label from the chosen fields in the same one-based, unpadded
        // form used in `onCreateView`.
        private void updateDate() {
            int mm=month+1;
            Calendar myc=Calendar.getInstance();
            int nowyear=myc.get(Calendar.YEAR);
            int nowmonth=myc.get(Calendar.MONTH)+1;
            int today=myc.get(Calendar.DAY_OF_MONTH);
            strDate=year+"-"+mm+"-"+day;
            tv_date.setText(strDate);
        }

    };


    /**
     * Returns true for every event, so the button consumes all touches. Only the press and release
     * actions do anything.
     */
    @OnTouch(R.id.video_record_btn)
    public boolean OnTouchListenerImplDTalk(View v,
                                            MotionEvent event) {
        switch (event.getAction()) {
            // On press, the host's capture call is made and the hint text fades from fully visible
            // to invisible every 1500 ms, repeating without end.
            case MotionEvent.ACTION_DOWN:
                parentContext.goTakeVideo();
                video_record_tv.setVisibility(View.VISIBLE);
                AnimationSet set = new AnimationSet(false);
                set.setRepeatMode(Animation.REVERSE);
                AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
                animation.setRepeatCount(Animation.INFINITE);
                animation.setDuration(1500);
                set.addAnimation(animation);
                video_record_tv.startAnimation(set);
                break;
            // On release, the capture call is made again and the result is read from the path that
            // `CommAppContext` stores. An empty path is reported as a failed recording.
            case MotionEvent.ACTION_UP:
                video_record_tv.setVisibility(View.GONE);
                parentContext.goTakeVideo();
                VoiceItem item = new VoiceItem();
                CommAppContext.getInstance();
                if (!StringUtils.isEmpty(CommAppContext.getUploadPath())) {
                    if (!CommAppContext.getUploadPath().equals("")) {
                        // The path is appended and a new adapter is built over the same list, so
                        // the grid shows every recording so far.
                        pathArrayList.add(CommAppContext.getUploadPath());
                        System.out.println("path===" + pathArrayList.size());
                        //生成适配类
                        adapter = new BlessVideoAdapter(getActivity(),
                                pathArrayList, R.layout.audio_item, null);
                        lv_record.setAdapter(adapter);
                        // The stored path is reset to empty, so a later release without a new
                        // recording shows the failure toast rather than adding the same file
                        // twice.
                        CommAppContext.setUploadPath("");
                        Log.i("VideoRecordFragment.setUplladPath", "执行，但是内容为空");
                    }
                } else {
                    AppUIHelper.ToastMessageMiddle(getActivity(), "录像失败");
                }
                break;
        }
        return true;
    }

    private class RelativeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Responds only to the upload-finished action it was registered for. It clears the
            // shared selection, refreshes the grid if anything was selected, and then closes the
            // host activity.
            if (intent.getAction().equals("android.bless.upload1")) {
                if (adapter.mSelectedImage.size() > 0) {
                    BlessVideoAdapter.mSelectedImage.clear();
                    adapter.notifyDataSetChanged();
                }
                parentContext.finish();
            }

        }
    }
}
