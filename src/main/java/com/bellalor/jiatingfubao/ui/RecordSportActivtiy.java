/*
 * A screen that records one entry, either life, diet or sport, chosen by the intent's "type"
 * extra. initView sets the headings and shows the current time. Tapping the time opens a 24-hour
 * picker that overwrites hour and min. Save formats those two values into strDate, packs it with
 * the morning text into a RecordItem, and sends it with the intent's uid through LifeAsyncTask.
 * The task finishes the activity only when the response code is 1. hour, min and strDate are
 * shared between initView, onClick and the picker callback.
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
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecordSportActivtiy extends BaseActivity implements View.OnClickListener {
    /**
     * Read once when the activity object is created, so the initial time and date reflect
     * construction, not later calls.
     */
    private Calendar cal = Calendar.getInstance();
    /**
     * month is zero-based as in Calendar. It is filled by initView and Datelistener.
     */
    private int year, month, day;
    /**
     * 1, 2 and 3 choose the headings. The value is also sent with the request.
     */
    private int type;
    /**
     * The time that save sends. It starts from cal and is replaced by the time picker.
     */
    private int hour,min;
    private String date;
    String strDate;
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

    /**
     * Order matters: the layout must be inflated before ButterKnife.bind, and the fields must be
     * bound before initView touches them.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.frag_record_life);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView(){
        super.initView();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        // Only the minute is zero-padded, so 9 and 5 show as "9:05".
        tv_date.setText(hour + ":" + (min < 10 ? "0" : "") + min);
        // Defaults to 0 when the extra is absent. No branch matches then, and the layout's own
        // texts remain.
        type = getIntent().getIntExtra("type",0);
        if(type==1){
            tv_name.setText("记录生活");
            tv_title.setText("今日生活描述");
        }else if(type == 3){
            tv_name.setText("我的饮食顾问");
            tv_title.setText("今日饮食描述");
        }else if(type == 2){
            tv_name.setText("我的运动指导");
            tv_title.setText("今日运动描述");
        }
        // The pattern interleaves year, month and day with literal unit characters and uses the
        // device's default locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        tv_today.setText(sdf.format(new Date()));
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        lay_right.setVisibility(View.GONE);
        // Set to the sport heading whatever type is.
        tv_titles.setText("今日运动描述");
        // Both clicks come back to this activity and are told apart by view id in onClick.
        btn_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.life_select_date:
               // The true argument selects 24-hour mode, and the dialog opens at the currently
               // stored hour and min.
               TimePickerDialog time = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                      @Override
                      public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                          // remember the picked time so saving uses it
                          hour = hourOfDay;
                          min = minute;
                          // The same padding as initView: 14 and 7 give "14:07".
                          if(minute<10){
                              strDate = hourOfDay + ":" + "0" + minute;
                          }else {
                              strDate = hourOfDay + ":" + minute;
                          }
                          tv_date.setText(strDate);
                      }
                }, hour, min, true);
                time.show();
                break;
            case R.id.record_life_save:
                RecordItem item = new RecordItem();
                // strDate is rebuilt here from hour and min, so a picker or date listener value
                // only affects the display. For example, hour 8 and min 5 give "8:05".
                if(min<10){
                    strDate = hour + ":" + "0" + min;
                }else {
                    strDate = hour + ":" + min;
                }
                // The time string is stored through setYear.
                item.setYear(strDate);
                item.setContent(et_moring.getText().toString());
                // uid comes from the "uid" extra and is passed as is, null if the caller did not
                // supply it.
                LifeAsyncTask task = new LifeAsyncTask(item,getIntent().getStringExtra("uid"),type);
                task.setDialogCancel(this, true, "", task);
                task.execute();
                break;
        }
    }

    private String getValue(EditText et){
        String value = et.getText().toString();

        return value;
    }


    /**
     * Stores a picked date and shows it in tv_date as year-month-day.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            // 更新日期
            updateDate();
        }

        // 更新日期显示
        private void updateDate() {
            // DatePicker months are zero-based, so monthOfYear 0 with dayOfMonth 5 ends in "-1-5".
            int mm = month + 1;
            Calendar cal = Calendar.getInstance();
            int currentyear = cal.get(Calendar.YEAR);
            int currentmonth = cal.get(Calendar.MONTH) + 1;
            int today = cal.get(Calendar.DAY_OF_MONTH);

            strDate = year + "-" + mm + "-" + day;
            tv_date.setText(strDate);
        }
    };



    /**
     * networkRequests performs the upload and stores the reply in the inherited results field.
     * handleResponse then parses that same field.
     */
    private class LifeAsyncTask extends BaseAsyncTask{
        private String uid;
        private int type;
        private RecordItem item;

        public LifeAsyncTask(RecordItem item,String uid,int type) {
            this.item = item;
            this.uid = uid;
            this.type = type;
        }

        @Override
        public String networkRequests() {
            // Assigns and returns in one step, so results holds the raw reply for handleResponse.
            return results = AppClient.AddSport(uid, item, type);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Code 1 shows success and closes the screen. Code -1 shows failure and keeps the
            // screen open for another try. Any other code does nothing.
            if (errcode.getErrcode() == 1){
                Toast.makeText(RecordSportActivtiy.this, "添加成功", Toast.LENGTH_SHORT).show();
                RecordSportActivtiy.this.finish();
            } else if(errcode.getErrcode() == -1){
                Toast.makeText(RecordSportActivtiy.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Also wired by the ViewBinder's debounced listener on title_back_ly.
     */
    @OnClick(R.id.title_back_ly)
    public void back(){
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Prints to standard output to trace the lifecycle; onStop does the same.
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
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }
}
