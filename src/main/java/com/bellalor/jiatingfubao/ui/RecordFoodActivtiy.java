/*
 * Shows a screen for entering one daily text entry of life, exercise or food, picking its time,
 * and sending it to the server in the background. The intent's type extra chooses the titles and
 * is also sent with the entry, and the uid extra names whose entry it is. initView fills strDate
 * with the current time and builds the RecordItem. The time dialog rewrites strDate, and save
 * copies strDate and the text into that item. LifeAsyncTask then posts it through
 * AppClient.AddFood and closes the screen when the reply's errcode is 1.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

public class RecordFoodActivtiy extends BaseActivity implements View.OnClickListener {

    /**
     * Holds the entry time as hour and minute, with minutes padded and hours not. Datelistener can
     * overwrite it with a year-month-day string instead.
     */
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

    @Bind(R.id.record_food_save)
    ImageView btn_save;

    @Bind(R.id.food_et)
    EditText et_moring;

    @Bind(R.id.et_forenoon)
    EditText et_forenoon;
    @Bind(R.id.et_afternoon)
    EditText et_afternoon;
    @Bind(R.id.et_noon)
    EditText et_noon;
    @Bind(R.id.et_evening)
    EditText et_evening;

    @Bind(R.id.record_food_title)
    TextView tv_title;
    @Bind(R.id.record_food_today)
    TextView tv_today;
    @Bind(R.id.food_select_date)
    TextView tv_date;
    @Bind(R.id.record_food_privacy_ck)
    CheckBox ck_privacy;

    /**
     * type comes from the intent: 1 for life, 2 for exercise, 3 for food, and any other value
     * keeps the layout's own titles. month follows Calendar and starts at 0.
     */
    private int year, month, day, hour, min, type, lei;
    /**
     * Read once when the activity is created, so every time the dialog opens it starts at that
     * moment, not at the current time or the last time picked.
     */
    private Calendar cal = Calendar.getInstance();

    /**
     * Set to 1 while the privacy box is checked and to 0 otherwise; sent with the entry.
     */
    int privacy_code = 0;
    private String date;

    /**
     * Views are bound before initView runs, because initView uses the bound fields right away.
     */
    @Override
    public void setContentView() {
        setContentView(R.layout.frag_record_food);
        ButterKnife.bind(this);

        initView();

    }


    @Override
    public void initView() {

        super.initView();
        item = new RecordItem();
        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        // Only minutes get a leading zero, so 9:05 gives "9:05" and 14:30 gives "14:30".
        if(min<10){
            strDate = hour+":0"+min;
            tv_date.setText(strDate);
        }else{
            strDate = hour+":"+min;
            tv_date.setText(strDate);
        }

        // The item's year field stores the time string, not a year.
        item.setYear(strDate);
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            tv_name.setText("记录生活");
            tv_title.setText("今日生活描述");
        } else if (type == 3) {
            tv_name.setText("我的饮食顾问");
            tv_title.setText("今日饮食描述");
            tv_date.setText(strDate);
        } else if (type == 2) {
            tv_name.setText("我的运动指导");
            tv_title.setText("今日运动描述");
        }

        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
        tv_today.setText(sdf.format(new Date()));

        // Hides the right side of the title bar on this screen.
        lay_right.setVisibility(View.GONE);
        btn_save.setOnClickListener(this);
        tv_date.setOnClickListener(this);

        ck_privacy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (ck_privacy.isChecked()) {
                    privacy_code = 1;
                } else {
                    privacy_code = 0;
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.food_select_date:
                // These locals hide the fields of the same name, so the picked time never reaches
                // hour and min.
                int hour = cal.get(Calendar.HOUR_OF_DAY);
                int min = cal.get(Calendar.MINUTE);

                TimePickerDialog time = new TimePickerDialog(RecordFoodActivtiy.this,
                        new TimePickerDialog.OnTimeSetListener() {
                            @Override
                            public void onTimeSet(TimePicker picker,int hourOfDay, int minute) {
                                // For example, hourOfDay 7 and minute 3 give "7:03".
                                if (minute < 10) {
                                    strDate = hourOfDay + ":0" + minute;
                                } else {
                                    strDate = hourOfDay + ":" + minute;

                                }
                                tv_date.setText(strDate);
                            }
                        }, hour, min, true);
                time.show();

                break;

            case R.id.record_food_save:
                // strDate is copied again at save time so a time picked after initView is used.
                // The same item object is reused if the user saves twice.
                item.setYear(strDate);

                // Only et_moring's text is sent as the content; the forenoon, noon, afternoon and
                // evening fields are not read.
                item.setContent(et_moring.getText().toString());
                // getStringExtra returns null when the intent has no uid, and that null is passed
                // on as is.
                LifeAsyncTask task = new LifeAsyncTask(item, getIntent().getStringExtra("uid"), type, privacy_code);
                task.setDialogCancel(this, true, "", task);
                task.execute();
                break;
        }
    }

    /**
     * Copies type and privacy_code when it is built, so ticking the box after tapping save does
     * not change a request already started.
     */
    private class LifeAsyncTask extends BaseAsyncTask {
        private RecordItem item;
        private String uid;
        private int type;
        private int privacy_code;

        public LifeAsyncTask(RecordItem item, String uid, int type, int privacy_code) {

            this.item = item;
            this.uid = uid;
            this.type = type;
            this.privacy_code = privacy_code;
        }

        @Override
        public String networkRequests() {
            // Stores the reply in the inherited results field and returns it, which is what
            // handleResponse reads afterwards.
            return results = AppClient.AddFood(uid, item, type, privacy_code);
        }

        @Override
        public void handleResponse() {
            Log.i("AddFood", "" + results);

            Errcode errcode = JsonParser.getErrcode(results);
            // Only 1 closes the screen. A reply with any errcode other than 1 or -1 shows no
            // message and leaves the screen open.
            if (errcode.getErrcode() == 1) {
                Toast.makeText(RecordFoodActivtiy.this, "添加成功", Toast.LENGTH_SHORT).show();
                RecordFoodActivtiy.this.finish();
            } else if (errcode.getErrcode() == -1) {
                Toast.makeText(RecordFoodActivtiy.this, "添加失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private String getValue(EditText et) {
        // Returns the text as typed, without trimming.
        String value = et.getText().toString();
        return value;
    }

    RecordItem item;

    /**
     * Stores the picked date and turns strDate into year-month-day with no padding. For example,
     * monthOfYear 2 and dayOfMonth 5 end in "-3-5".
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear,
                              int monthOfYear, int dayOfMonth) {

            year = myyear;

            month = monthOfYear;

            day = dayOfMonth;
            updateDate();
        }

        //选定日期后，更新日期字符串

        private void updateDate() {
            // DatePicker months start at 0, so 1 is added for display.
            int mm = month + 1;
            Calendar cal = Calendar.getInstance();
            cal.get(Calendar.YEAR);
            int i = cal.get(Calendar.MONTH) + 1;
            cal.get(Calendar.DAY_OF_MONTH);
            strDate = year + "-"  + mm + "-"  + day ;
        }

    };


    /*返回*/
    @OnClick(R.id.title_back_ly)
    public void back() {

        // Runs from the debounced listener on title_back_ly and closes the screen without saving.
        this.finish();
    }


    /**
     * Only the default view state is saved through super, so the chosen time is not kept when
     * the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes a trace line to standard output each time the screen pauses.
        System.out.println("测试onpause被执行");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Writes a trace line to standard output each time the screen stops.
        System.out.println("测试onstop被执行");
    }


}
