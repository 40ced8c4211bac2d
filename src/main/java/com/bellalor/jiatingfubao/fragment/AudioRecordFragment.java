/*
 * Screen for recording voice clips and uploading them with a text note and a date. Holding the
 * record button asks the hosting VideoBlessActivity to record; on release, the path left in
 * CommAppContext is added to a grid of clips. The upload button checks the date and text, then
 * hands a RecordItem and the selected clip paths to UploadService. A broadcast receiver registered
 * at that moment clears the selection and closes the activity when the service reports completion.
 * The selected clips live in the adapter's static mSelectedAudio set, which this fragment shares
 * and clears.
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
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnTouch;

import com.ant.liao.GifView;
import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.BlessAudioAdapter;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;
import com.bellalor.jiatingfubao.service.UploadService;
import com.bellalor.jiatingfubao.ui.VideoBlessActivity;
import com.wy.widget.MyGridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AudioRecordFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.audio_record_btn)
    Button btn_record;
    @Bind(R.id.audio_record_list_lv)
    MyGridView lv_record;
    @Bind(R.id.audio_gv_speak_icon)
    GifView gvSpeakIcon;
    @Bind(R.id.audio_gv_ly_icon)
    GifView gvLyIcon;
    @Bind(R.id.audio_record_upload_btn)
    Button btn_upload;
    @Bind(R.id.audio_record_et)
    EditText et_content;
    @Bind(R.id.audio_photo_today)
    TextView tv_today;
    @Bind(R.id.audio_select_date)
    TextView tv_date;
    private int year;
    private int month;
    private int day;
    private String date;
    private BlessAudioAdapter adapter;
    private ArrayList<String> pathArrayList = new ArrayList<>();
    private DictionaryOpenHelper openHelper;
    VideoBlessActivity parentContext;
    private String Deviceid;
    private Calendar cal = Calendar.getInstance();
    private int type;
    private RelativeBroadcastReceiver receiver;
    String strDate;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_audio, container, false);
        ButterKnife.bind(this, view);
        // Strips hyphens from the device id. The result is used with the activity's uid as the key
        // for the stored-record queries below.
        Deviceid = SystemValue.deviceId.replace("-", "");
        openHelper = new DictionaryOpenHelper(getActivity());
        parentContext = ((VideoBlessActivity) getActivity());
        initGifView();
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        // The "today" label uses a zero-padded pattern. The selectable date below uses unpadded
        // hyphenated numbers instead.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy年MM月dd日");
        tv_today.setText(sdf.format(new Date()));
        tv_date.setOnClickListener(this);
        // The selection set is static, so it is emptied on each view creation to keep picks from
        // an earlier screen out of this upload.
        BlessAudioAdapter.mSelectedAudio.clear();
        btn_upload.setOnClickListener(this);
        if (isAdded()) {
            // The saved clip paths are loaded only when the uid/device pair already has records.
            // Otherwise the adapter is first built when a recording finishes.
            if (openHelper.databaseHelper.queryRrcordList(parentContext.uid, Deviceid).size() > 0) {
                pathArrayList.addAll(openHelper.databaseHelper.queryAudioRrcordList(parentContext.uid, Deviceid));
                adapter = new BlessAudioAdapter(getActivity(), pathArrayList, R.layout.audio_item, null);
                lv_record.setAdapter(adapter);
            }
        }
        // Calendar months are 0-based, so 1 is added. There is no padding: month index 2 and day 5
        // give a middle part of "-3-5".
        strDate=year+"-"+(month+1)+"-"+day;
        tv_date.setText(strDate);
        return view;
    }

    public void initGifView() {
        gvLyIcon.setGifImage(R.drawable.lvyin);
        gvSpeakIcon.setGifImage(R.drawable.speak_gif);
        // Both gifs are sized to 80 by 85 dp. The sizes are converted to pixels through
        // CommAppContext.dptopx and cast to int.
        gvLyIcon.setShowDimension((int)CommAppContext.dptopx(getActivity(),80),(int)CommAppContext.dptopx(getActivity(),85));
        gvSpeakIcon.setShowDimension((int)CommAppContext.dptopx(getActivity(),80),(int)CommAppContext.dptopx(getActivity(),85));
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
        // Unregisters the upload receiver only if an upload was started, then drops it so a second
        // call does nothing.
        ButterKnife.unbind(this);
        if (receiver != null) {
            getActivity().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @OnTouch(R.id.audio_record_btn)
    public boolean OnSpeakClickListener(View v, MotionEvent event) {
        // goAudio is called on press and again on release or cancel, so the activity gets one call
        // at the start of a hold and one at its end. The speaking gif is visible only in between.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                parentContext.goAudio();
                gvSpeakIcon.setVisibility(View.VISIBLE);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                parentContext.goAudio();
                gvSpeakIcon.setVisibility(View.GONE);
                // The path left by the recording is checked with StringUtils.isEmpty. Any other
                // result shows the recording-failed toast.
                if (!StringUtils.isEmpty(CommAppContext.getUploadPath())) {
                    pathArrayList.add(CommAppContext.getUploadPath());
                    // The whole adapter is rebuilt over the grown list rather than notified of the
                    // change.
                    adapter = new BlessAudioAdapter(getActivity(), pathArrayList, R.layout.audio_item, null);
                    lv_record.setAdapter(adapter);
                    // Resetting the shared path keeps the next release from adding the same file
                    // again.
                    CommAppContext.setUploadPath("");
                } else {
                    Toast.makeText(getActivity(), "录音失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returning true consumes ACTION_DOWN, which is what lets the later ACTION_UP reach this
        // handler.
        return true;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.audio_record_upload_btn:
                // The checks run in order (date, then text, then the upload-in-progress flag), and
                // the first failure shows a toast and stops.
                if (StringUtils.isEmpty(strDate)){
                    Toast.makeText(getActivity(), "日期不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isEmpty(et_content.getText().toString())){
                    Toast.makeText(getActivity(),"记录内容不能为空",Toast.LENGTH_SHORT).show();
                    return;
                }
                // UploadService.isupload is a static flag read here to refuse a second upload
                // while one is running.
                if (!UploadService.isupload) {
                    if (pathArrayList.size() > 0) {
                        // If clips exist but none are selected, the dialog decides instead. Its
                        // negative button repeats the upload steps below with an empty list.
                        if (adapter.mSelectedAudio.size() == 0) {
                            dialog();
                            return;
                        }
                    }
                    Intent intent = new Intent(getActivity(), UploadService.class);
                    final RecordItem item = new RecordItem();
                    Calendar cal = Calendar.getInstance();
                    int y = cal.get(Calendar.YEAR);
                    int m = cal.get(Calendar.MONTH) + 1;
                    int d = cal.get(Calendar.DAY_OF_MONTH);
                    // The chosen date string is stored through setYear. The time is fixed at "3"
                    // and the type at 2.
                    item.setYear(strDate);
                    item.setTime("3");
                    item.setUid(parentContext.uid );
                    item.setType(2);
                    item.setContent(et_content.getText().toString());
                    intent.putExtra("item", item);
                    final ArrayList<String> list = new ArrayList<>();
                    //register Receiver
                    IntentFilter filter = new IntentFilter();
                    // The receiver is registered before the service starts, so the completion
                    // broadcast on this action is not missed.
                    filter.addAction("android.bless.upload2");
                    receiver = new RelativeBroadcastReceiver();
                    getActivity().registerReceiver(receiver, filter);
                    // Copies the selected paths into an ArrayList, the type
                    // putStringArrayListExtra needs. With nothing selected, an empty list is sent.
                    if (adapter.mSelectedAudio.size() > 0) {
                        for (String text : adapter.mSelectedAudio) {
                            list.add(text);
                        }
                    }
                    intent.putStringArrayListExtra("result", list);
                    getActivity().startService(intent);
                } else {
                    Toast.makeText(getActivity(), "正在上传中,请稍后", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.audio_select_date:
                // Opens the picker at the last chosen year, month and day, which start as today's
                // values.
                DatePickerDialog dpd = new DatePickerDialog(getActivity(), Datelistener, year, month, day);
                dpd.show();
                break;
        }
    }

    /**
     * Called when a date is picked. It stores the fields so the picker reopens on that date, then
     * rebuilds strDate in the same unpadded form: monthOfYear 0 becomes "-1-".
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        private void updateDate() {
            int mm = month + 1;
            Calendar cal = Calendar.getInstance();
            int currentYear = cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH) + 1;
            int currentDay = cal.get(Calendar.DAY_OF_MONTH);
            strDate = year + "-" + mm + "-" + day;
            tv_date.setText(strDate);

        }
    };

    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage("你有新的语音附件,是否上传?");
        builder.setTitle("提示");
        // Choosing to select first only closes the dialog, leaving the user on the grid to pick
        // clips and press upload again.
        builder.setPositiveButton("选择后上传", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // Saving without selecting builds the same RecordItem and registers the same receiver as
        // the upload button, then starts the service.
        builder.setNegativeButton("不选择直接保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent intent = new Intent(getActivity(), UploadService.class);
                RecordItem item = new RecordItem();
                Calendar cal = Calendar.getInstance();
                int y = cal.get(Calendar.YEAR);
                int m = cal.get(Calendar.MONTH) + 1;
                int d = cal.get(Calendar.DAY_OF_MONTH);
                item.setYear(strDate);
                item.setTime("3");
                item.setUid(parentContext.uid );
                item.setType(2);
                item.setContent(et_content.getText().toString());
                intent.putExtra("item", item);
                IntentFilter filter = new IntentFilter();
                filter.addAction("android.bless.upload2");
                receiver = new RelativeBroadcastReceiver();
                getActivity().registerReceiver(receiver, filter);
                ArrayList<String> list = new ArrayList<String>();
                if (adapter.mSelectedAudio.size() > 0) {
                    for (String text : adapter.mSelectedAudio) {
                        list.add(text);
                    }
                }
                intent.putStringArrayListExtra("result", list);
                getActivity().startService(intent);
            }
        });
        builder.create().show();
    }
    private class RelativeBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // On the upload-finished action, the shared selection is cleared and the grid is
            // redrawn so no clip stays checked. Then the hosting activity is closed.
            if (intent.getAction().equals("android.bless.upload2")) {
                if (adapter.mSelectedAudio.size() > 0) {
                    adapter.mSelectedAudio.clear();
                    adapter.notifyDataSetChanged();
                }
                parentContext.finish();
            }
        }
    }

}
