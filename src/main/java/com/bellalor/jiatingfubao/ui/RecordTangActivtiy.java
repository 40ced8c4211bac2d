/*
 * Screen for entering one blood glucose reading with its date, time and a note, and for showing
 * the previous reading. On start it fills the date and time labels from the clock and launches a
 * task that fetches the last record for the intent's uid. Plus and minus step the value by 5, the
 * date and time rows open pickers that write back into the fields and labels, and save turns those
 * labels into Unix seconds and launches an upload. One inner task class serves both requests,
 * chosen by its type field.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BloodPRessureListItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecordTangActivtiy extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.record_last_tang)
    TextView last_time;
    @Bind(R.id.record_last_tangcount)
    TextView last_count;
    @Bind(R.id.record_tang_date)
    TextView tv_date;
    @Bind(R.id.record_tang_hour)
    TextView tv_hour;
    @Bind(R.id.record_tang_min)
    TextView tv_min;
    @Bind(R.id.record_tang_tv)
    EditText tv_count;
    @Bind(R.id.record_last_tang_result)
    TextView tv_result;
    @Bind(R.id.record_tang_sub)
    ImageView btn_sub;
    @Bind(R.id.record_tang_add)
    ImageView btn_add;
    @Bind(R.id.record_tang_et)
    EditText et_info;
    @Bind(R.id.record_tang_save)
    ImageView btn_save;
    @Bind(R.id.record_tang_time)
    LinearLayout lay_time;
    /**
     * Used both to parse the entered date and time on save and to print the last record's time. It
     * is created in initView, so it is null before that runs.
     */
    private SimpleDateFormat format;
    /**
     * month is zero-based, as Calendar and DatePickerDialog use it; every displayed label adds 1.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Read once when the activity object is built, so the initial date and time shown come from
     * that moment.
     */
    private Calendar cal=Calendar.getInstance();
    /**
     * Stores the picked date so the next picker opens on it, then rewrites the date label that
     * save parses.
     */
    private DatePickerDialog.OnDateSetListener Datelistener=new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear,
                              int dayOfMonth) {
            year=myyear;
            month=monthOfYear;
            day=dayOfMonth;
            updateDate();
        }
        // Builds an unpadded year-month-day label; a zero-based month of 2 is shown as 3.
        private void updateDate() {
            int mm=month+1;
            Calendar cal=Calendar.getInstance();
            int cyear=cal.get(Calendar.YEAR);
            int cmonth=cal.get(Calendar.MONTH)+1;
            int cday=cal.get(Calendar.DAY_OF_MONTH);
            String strDate=year+"-"+mm+"-"+day;
            tv_date.setText(strDate);
        }
    };
    private DatePickerDialog dpd;
    private int hour;
    private int min;
    /**
     * Inflates the layout and binds the annotated fields before initView runs, because initView
     * uses those fields straight away.
     */
    @Override
    public void setContentView(){
        super.setContentView(R.layout.frag_pressure_tang);
        ButterKnife.bind(this);
        initView();
    }
    @Override
    public void initView(){
        super.initView();
        format=new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tv_name.setText("血糖监测");
        lay_right.setVisibility(View.GONE);
        btn_save.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        btn_sub.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        lay_time.setOnClickListener(this);
        year=cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day=cal.get(Calendar.DAY_OF_MONTH);
        // Built on today's date; onClick creates a fresh dialog from the current fields instead of
        // showing this one.
        dpd=new DatePickerDialog(this, Datelistener, year, month, day);
        hour = cal.get(cal.HOUR_OF_DAY)    ; //小时
        min = cal.get(cal.MINUTE);           //分
        String strDate=year + "-"+ (month + 1) + "-" + day;
        tv_date.setText(strDate);
        tv_hour.setText(""+hour);
        tv_min.setText(""+min);
        // Starts fetching the previous reading as soon as the screen is set up. The same uid extra
        // is sent again on save.
        getLastYa(getIntent().getStringExtra("uid"));
    }
    @Override
    public void onClick(View view) {
        // The value field is parsed first for every click. If it is empty or not a number, only
        // the date and time rows still respond, and save, plus and minus return without doing
        // anything.
        float count=0;
        try {
            count=Float.parseFloat(tv_count.getText().toString());
        } catch (NumberFormatException e) {
            if(view.getId()!=R.id.record_tang_date&&view.getId()!=R.id.record_tang_time) return;
        }
        DecimalFormat fnum = new DecimalFormat("##0.0");
        switch (view.getId()){
            case R.id.record_tang_date:
                DatePickerDialog dpd=new DatePickerDialog(this, Datelistener, year, month, day);
                dpd.show();
                break;
            case R.id.record_tang_save:
                try {
                    // The labels are joined into one string ending in, for example, " 9:7".
                    // SimpleDateFormat accepts the unpadded hour and minute, so this parses as
                    // 09:07. On a ParseException the stack trace is printed and nothing is sent.
                    Date date=format.parse(tv_date.getText().toString()+" "+tv_hour.getText().toString()+":"+tv_min.getText().toString());
                    System.out.println("getTime==="+date.getTime());
                    // getTime gives milliseconds; dividing by 1000 gives seconds, which matches
                    // the multiplication by 1000 used when the last record is shown.
                    long times=date.getTime()/1000;
                    // The same reading is passed as both high and low. This constructor leaves
                    // type at 0, which selects the add request.
                    BloodAsyncTask task=new BloodAsyncTask(""+count,""+count,et_info.getText().toString(),""+times,getIntent().getStringExtra("uid"));
                    task.setDialogCancel(this, true,"",task);
                    task.execute();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.record_tang_sub:
                // Formatted to one decimal place: 6 becomes "1.0" and 2 becomes "-3.0".
                tv_count.setText(fnum.format(count-5));
                break;
            case R.id.record_tang_add:
                // Uses plain float-to-string conversion rather than fnum, so 6 becomes "11.0".
                tv_count.setText(""+(count+5));
                break;
            case R.id.record_tang_time:
                // A 24-hour picker opened at the stored hour and minute. Its callback updates both
                // the fields and the labels that save reads.
                TimePickerDialog time=new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        hour=hourOfDay;
                        min=minute;
                        tv_hour.setText(""+hourOfDay);
                        tv_min.setText(""+minute);
                    }
                }
                        , hour, min, true);
                time.show();
                break;
        }
    }
    /**
     * Type 1013 fetches the last reading; any other type, including the default 0 set by the
     * five-argument constructor, adds a reading.
     */
    private class BloodAsyncTask extends BaseAsyncTask{
        private String high;
        private String low;
        private String content;
        private String time;
        private String uid;
        private int type;
        public BloodAsyncTask(String high, String low ,String content,String time,String uid){
            this.high=high;
            this.low=low;
            this.content=content;
            this.time=time;
            this.uid=uid;
        }
        public BloodAsyncTask(int type,String uid){
            this.type=type;
            this.uid=uid;
        }
        @Override
        public String networkRequests() {
            if(type==1013) {
                results = AppClient.GetLASTTANG(uid);
            }else{
                results = AppClient.AddTang(high,low,content,uid,time);
            }
            return results;
        }

        @Override
        public void handleResponse() {
            Errcode errcode=JsonParser.getErrcode(results);
            // Error code 1 means success and -1 means failure. Any other code leaves the screen
            // unchanged and shows no message.
            if(errcode.getErrcode()==1) {
                if(type==1013) {
                    BloodPRessureListItem item=JsonParser.getTang(results).getItem();
                    if(item!=null) {
                        // The record time arrives as seconds in a string and is multiplied by 1000
                        // for Date. The result label shows the high value with the mmol/L unit.
                        last_time.setText("上次监测时间 : " + format.format(new Date(Long.parseLong(item.getRecordTime()) * 1000)));
                        tv_result.setText("上次监测结果 : " + item.getHigh() + "mmol/L");
                    }
                }else {
                    Toast.makeText(RecordTangActivtiy.this,"添加成功",Toast.LENGTH_SHORT).show();
                    // Closes the screen only after a successful add.
                    finish();
                }
            }else if(errcode.getErrcode()==-1) {
                if(type==1013)
                    Toast.makeText(RecordTangActivtiy.this, "暂无数据", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(RecordTangActivtiy.this,"添加失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }
    @Override
    public void onPause(){
        super.onPause();
        System.out.println("测试onpause被执行");
    }

    @Override
    public void onResume(){
        super.onResume();
    }

    @Override
    public void onStop(){
        super.onStop();
        System.out.println("测试onstop被执行");
    }
    /**
     * Builds a fetch-mode task for the given uid and runs it. The response fills last_time and
     * tv_result when a record exists.
     */
    public void getLastYa(String uid){
        BloodAsyncTask task=new BloodAsyncTask(1013,uid);
        task.setDialogCancel(this,true,"",task);
        task.execute();
    }
    /**
     * Called through the binder's debounced listener on the back row; closes the screen without
     * saving.
     */
    @OnClick(R.id.title_back_ly)
    public void back(){finish();}
}
