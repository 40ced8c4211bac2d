/*
 * Lets the user enter a blood-pressure reading and send it, after showing the previous reading
 * fetched from the server. setContentView inflates the layout and binds the views, then calls
 * initView. initView seeds the date and time labels from the current clock and starts a list
 * request for the uid extra. onClick routes all clicks: the plus and minus buttons step the two
 * counters by 10, the date and time labels open pickers that write back into the year, month, day,
 * hour and min fields, and save parses the shown date and time and starts an add request.
 * BloodAsyncTask carries both requests, and its type decides which server call runs and how the
 * response is shown.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class RecordYaActivtiy extends BaseActivity implements View.OnClickListener {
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

    @Bind(R.id.pressure_time)
    TextView last_time;
    @Bind(R.id.pressure_contraction)
    TextView last_con;
    @Bind(R.id.record_ya_dias)
    TextView last_dias;

    @Bind(R.id.record_date)
    TextView tv_date;
    @Bind(R.id.record_hour)
    TextView tv_hour;
    @Bind(R.id.record_min)
    TextView tv_min;
    @Bind(R.id.record_ya_shu_tv)
    TextView tv_shu;
    @Bind(R.id.record_ya_suo_tv)
    TextView tv_suo;
    @Bind(R.id.record_ya_suo_remove)
    ImageView btn_suo_Reduce;
    @Bind(R.id.record_ya_suo_add)
    ImageView btn_suo_add;
    @Bind(R.id.record_ya_shu_remove)
    ImageView btn_shou_Reduce;
    @Bind(R.id.record_ya_shu_add)
    ImageView btn_shou_add;
    @Bind(R.id.record_ya_et)
    EditText et_info;
    @Bind(R.id.record_ya_save)
    ImageView btn_save;
    @Bind(R.id.record_time)
    LinearLayout lay_time;
    /**
     * Shared by save, which parses the label text with the "yyyy-MM-dd HH:mm" pattern, and by
     * handleResponse, which formats the last record time with it.
     */
    private SimpleDateFormat format;
    private DatePickerDialog dpd;
    /**
     * Captures the moment the activity is created; initView reads the initial date and time from
     * it once.
     */
    private Calendar cal = Calendar.getInstance();
    private int year;
    /**
     * Holds the zero-based Calendar/DatePicker month; it is converted to one-based only when
     * written to tv_date.
     */
    private int month;
    private int day;
    private int hour;
    private int min;
    private ArrayAdapter<CharSequence> adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.frag_pressure_detection);
        // Binding must come before initView, which uses the bound fields immediately.
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        super.initView();
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        tv_name.setText("血压监测");
        lay_right.setVisibility(View.GONE);
        // Each control uses this activity as its listener, so onClick dispatches by view id.
        btn_save.setOnClickListener(this);
        btn_shou_add.setOnClickListener(this);
        btn_shou_Reduce.setOnClickListener(this);
        btn_suo_add.setOnClickListener(this);
        btn_suo_Reduce.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        lay_time.setOnClickListener(this);
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        // Datelistener is a field initializer, which runs at construction, so it is already set
        // when initView passes it here.
        dpd = new DatePickerDialog(this, Datelistener, year, month, day);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        // month is zero-based; the displayed date uses the one-based month
        String strDate = "" + year + "-" + (month + 1) + "-" + day;
        tv_date.setText(strDate);
        // Hour and minute are shown without zero padding, e.g. 9 and 5 rather than 09 and 05; the
        // save parser still accepts these.
        tv_hour.setText(hour + "");
        tv_min.setText(min + "");
        // The uid extra chooses whose readings are loaded; save sends the same extra.
        getLastYa(getIntent().getStringExtra("uid"));
    }

    @OnClick(R.id.title_back_ly)
    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
        // Both counters are parsed before the switch on every click, including date and time
        // clicks, so tv_suo and tv_shu must always hold integer text.
        int suocount = Integer.parseInt(tv_suo.getText().toString());
        int shoucount = Integer.parseInt(tv_shu.getText().toString());
        switch (v.getId()) {

            case R.id.record_date:
                // A new dialog is built on each click, seeded from the last chosen year, month and
                // day, so the picker reopens on the user's previous choice.
                DatePickerDialog dpd = new DatePickerDialog(this, Datelistener, year, month, day);
                dpd.show();
                break;
            case R.id.record_time:
                // The final true argument opens the picker in 24-hour mode, which matches the HH
                // field of format.
                TimePickerDialog time = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int aHour, int aMin) {
                        hour = aHour;
                        min = aMin;
                        tv_hour.setText(aHour + "");
                        tv_min.setText(aMin + "");
                    }
                }, hour, min, true);
                time.show();
                break;
            case R.id.record_ya_suo_remove:
                // Steps by 10 per press; e.g. 120 becomes 110. No lower or upper bound is applied.
                tv_suo.setText(suocount - Integer.parseInt("10") + "");
                break;
            case R.id.record_ya_suo_add:
                tv_suo.setText(suocount + Integer.parseInt("10") + "");
                break;
            case R.id.record_ya_shu_remove:
                tv_shu.setText(shoucount - Integer.parseInt("10") + "");
                break;
            case R.id.record_ya_shu_add:
                tv_shu.setText(shoucount + Integer.parseInt("10") + "");
                break;
            case R.id.record_ya_save:
                try {
                    // Rebuilds the on-screen text, e.g. the date label followed by " 9:5", and
                    // parses it with format; SimpleDateFormat's numeric fields accept the
                    // single-digit values the labels show.
                    Date date = format.parse(tv_date.getText().toString() + " " + tv_hour.getText().toString() + ":" + tv_min.getText().toString());
                    System.out.println("getTime===" + date.getTime());
                    // Converts epoch milliseconds to whole seconds by integer division; e.g.
                    // 90,500 ms becomes "90".
                    long times = (date.getTime()) / (long) 1000;
                    // The tv_suo count is sent as high and the tv_shu count as low, using the
                    // values read at the top of onClick.
                    BloodAsyncTask task = new BloodAsyncTask("" + suocount, "" + shoucount, et_info.getText().toString(), "" + times, getIntent().getStringExtra("uid"));
                    task.setDialogCancel(RecordYaActivtiy.this, true, "", task);
                    task.execute();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs when the user confirms a date. It stores the picked values so the next picker and later
     * saves use them, then refreshes tv_date.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();

        }

        private void updateDate() {
            // Converts the zero-based month to the one-based number shown; e.g. 0 becomes 1.
            int mm = month + 1;
            Calendar cal = Calendar.getInstance();
            int CurrentYear = cal.get(Calendar.YEAR);
            int CurrentMonth = cal.get(Calendar.MONTH) + 1;
            int CurrentDay = cal.get(Calendar.DAY_OF_MONTH);
            String strDate = "" + year + "-" + mm + "-" + day;
            tv_date.setText(strDate);

        }

    };

    /**
     * Writes nothing to outState and skips the superclass call, so this activity adds no saved
     * state to the bundle.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("测试onstop被执行");
    }

    /**
     * Starts the list request for uid. Its response fills the last-reading labels, and a failed
     * load shows nothing.
     */
    public void getLastYa(String uid) {
        BloodAsyncTask task = new BloodAsyncTask(1011, uid);
        task.setDialogCancel(RecordYaActivtiy.this, true, "", task);
        task.execute();
    }

    /**
     * One task class serves both requests. The five-string constructor leaves type at its default
     * of 0, the two-argument one sets it to 1011, and networkRequests branches on that value.
     */
    private class BloodAsyncTask extends BaseAsyncTask {
        private String high;
        private String low;
        private String content;
        private String time;
        private String uid;
        private int type;

        public BloodAsyncTask(String high, String low, String content, String time, String uid) {
            super();
            this.high = high;
            this.low = low;
            this.content = content;
            this.time = time;
            this.uid = uid;
        }

        public BloodAsyncTask(int type, String uid) {
            this.type = type;
            this.uid = uid;
        }

        @Override
        public String networkRequests() {
            // The reply is kept in the inherited results field so that handleResponse can parse
            // the same text.
            if (type == 1011) {
                results = AppClient.GetYaList(uid);
                return results;
            } else {
                results = AppClient.AddYa(high, low, content, uid, time);
                return results;
            }
        }

        @Override
        public void handleResponse() {
            // Only errcode 1 and -1 are acted on; any other value leaves the screen unchanged.
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                if (type == 1011) {
                    // When the parsed item is null, the three labels keep whatever text they
                    // already had.
                    BloodPRessureListItem item = JsonParser.getTang(results).getItem();
                    if (item != null) {
                        // recordTime is in seconds and is multiplied by 1000 for Date; e.g. "90"
                        // becomes 90,000 ms, which is then formatted as yyyy-MM-dd HH:mm.
                        last_time.setText("上次监测时间 : " + format.format(new Date(Long.parseLong(item.getRecordTime()) * (long) 1000)));
                        last_dias.setText(item.getLow() + "mmHg");
                        last_con.setText(item.getHigh() + "mmHg");
                    }
                } else {
                    Toast.makeText(RecordYaActivtiy.this, "添加成功", Toast.LENGTH_SHORT).show();
                    // Closing the activity after a successful add returns the user to the previous
                    // screen.
                    RecordYaActivtiy.this.finish();
                }
            } else if (errcode.getErrcode() == -1) {
                // A failed list load is silent; only a failed add shows a toast.
                if (type != 1011) {
                    Toast.makeText(RecordYaActivtiy.this, "添加失败", Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
