/*
 * Records one drug purchase for a disease and sends it to the server. initView reads the disease
 * name, id and drug list from the intent and fills a name list and adapter for the drug chooser.
 * It also seeds the date and time text from the current calendar. onClick tells the views apart by
 * id. The chooser and the date and time pickers only change the shown text, and the date picker
 * also changes the shared year, month and day fields. Submit parses that text back into a time in
 * seconds and runs DrugMarginTask, which closes the screen when the server reports success.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.DrugBean;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own click listener, so every view wired in initView ends up in the one
 * onClick switch.
 */
public class DrugMarginActivity extends BaseActivity implements android.view.View.OnClickListener{
	
	@Bind(R.id.title_back_ly)LinearLayout titleBackLy;
	@Bind(R.id.title_name)TextView titleName;
	@Bind(R.id.title_right)LinearLayout titleRight;
	@Bind(R.id.tv_disease_name) TextView tvDiseaseName;
	@Bind(R.id.et_drug_margin_name) EditText etDrugMarginName;
	@Bind(R.id.et_drug_margin_count) EditText etDrugMarginCount;
	@Bind(R.id.record_date) TextView recordDate;
	@Bind(R.id.record_hour) TextView recordHour;
	@Bind(R.id.record_min) TextView recordMin;
	@Bind(R.id.record_time) LinearLayout recordTime;
	@Bind(R.id.et_drug_margin_reason) EditText etDrugMarginReason;
	@Bind(R.id.bt_drug_submit) Button btDrugSubmit;
	@Bind(R.id.title_back) ImageView titleBack;
	@Bind(R.id.title_right_img) ImageView titleRightImg;
	@Bind(R.id.title_right_tv) TextView titleRightTv;

    private String disease,diseaseId;
    private ArrayList<DrugBean> drugList;
    private ArrayList<String> list = new ArrayList<>();

    Dialog showDialog;
    private ArrayAdapter<CharSequence> adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    public void initView() {
    	titleName.setText("记录购药");
    	titleRightTv.setText("历史记录");
    	disease = getIntent().getStringExtra("disease");
        diseaseId = getIntent().getStringExtra("diseaseId");
        drugList = (ArrayList<DrugBean>) getIntent().getSerializableExtra("drugList");
     	tvDiseaseName.setText(disease);
    	btDrugSubmit.setOnClickListener(this);
    	titleBackLy.setOnClickListener(this);
    	titleRight.setOnClickListener(this);
    	etDrugMarginName.setOnClickListener(this);
    	recordTime.setOnClickListener(this);
    	recordDate.setOnClickListener(this);
        
        // The pattern must fit the text that submit builds from the date, hour and minute views.
        // SimpleDateFormat parsing ignores the letter counts here, so unpadded values such as 3 or
        // 7 still parse.
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        dpd = new DatePickerDialog(this, Datelistener, year, month, day);
        hour =  cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        
        // Calendar.MONTH counts from zero, so a stored month of 0 is shown as 1; the display value
        // is month+1 while the field keeps the zero-based value.
        String strDate = year+"-"+(month+1)+"-"+day;
        recordDate.setText(strDate);
        recordHour.setText(""+hour);
        recordMin.setText(""+min);

        // Clearing keeps list in the same order as drugList, one name per drug. The chooser
        // depends on this, since a clicked position indexes list directly.
        if(list!=null){
            list.clear();
        }
        if (drugList != null) {
            for (int i = 0; i < drugList.size(); i++) {
                list.add(drugList.get(i).getDrug());
            }
            // The adapter is only built when drugList is present. The chooser is only opened in
            // that same case, so the dialog always gets an adapter.
            adapter = new ArrayAdapter(this, R.layout.spinner_layout_common, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
	}
    
	@Override
	public void setContentView() {
        setContentView(R.layout.activity_drug_margin);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.et_drug_margin_name:
            if(drugList == null){
                Toast.makeText(this,"无药品可供选择",Toast.LENGTH_SHORT).show();
            }else {
                // Type 0 takes the wrap-content branch of dialog, so the chooser is only as tall
                // as its rows.
                dialog(etDrugMarginName, 0);
            }
			break;
		case R.id.record_date:
			// A fresh picker is built on each click from the shared year, month and day, which
			// Datelistener updates, so it opens on the last date chosen.
			DatePickerDialog dpd=new DatePickerDialog(this, Datelistener, year, month, day);
	        dpd.show();
	        break;
		case R.id.record_time:
			// The final true selects 24-hour mode, which matches the HH in the parse pattern; the
			// chosen values go only into the two text views.
			TimePickerDialog time = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
				
				@Override
				public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
					recordHour.setText(""+hourOfDay);
					recordMin.setText(""+minute);
				}
			}, hour, min, true);
			time.show();
			break;
		case R.id.bt_drug_submit:
			try {
				// For example, date text "Y-3-5", hour "9" and minute "7" become "Y-3-5 9:7" for
				// parsing. If parsing fails, the stack trace is printed and no task is started.
				Date date = format.parse(recordDate.getText().toString()+" "+recordHour.getText().toString()+":"+recordMin.getText().toString());
				System.out.println("getTime==="+date.getTime());
				// getTime is in milliseconds, so dividing by 1000 gives whole seconds since the
				// epoch, which are sent as a decimal string.
				long times = date.getTime()/1000;
				DrugMarginTask task = new DrugMarginTask(diseaseId,etDrugMarginName.getText().toString(),
						etDrugMarginCount.getText().toString(),etDrugMarginReason.getText().toString(),""+times);
				task.setDialogCancel(this, false, "", task);
				task.execute();
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			break;
		case R.id.title_back_ly:
			this.finish();
			break;
		case R.id.title_right:
			// Opens the history list with this disease id and the "margin" source tag.
			Intent i = new  Intent(this, DrugNeedRecordListActivity.class);
            i.putExtra("id", diseaseId);
            i.putExtra("from", "margin");
            startActivity(i);
			break;
		}
	}
    private SimpleDateFormat format;
    /**
     * Builds a centred dialog 5/6 of the screen wide. Types 1015 and 1016 get a fixed height of
     * 3/4 of the screen, and any other type wraps its content. On a 1080-pixel-wide screen the
     * width is 1080*5/6 = 900.
     */
    private void dialog(final EditText et, int type) {
        showDialog = new Dialog(this, R.style.FullScreenDialog);
        Display display = getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        if (type == 1015 || type == 1016) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 5 / 6, display.getHeight() * 3 / 4);
            showDialog.setContentView(main, params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 5 / 6, FrameLayout.LayoutParams.WRAP_CONTENT);

            showDialog.setContentView(main, params);
        }

        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);

        ListView lv_doctorListView = (ListView) main.findViewById(R.id.dialog_lv);
        lv_doctorListView.setAdapter(adapter);

        lv_doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // The position indexes list, which holds the same names in the same order as the
                // adapter.
                et.setText(list.get(position));
                showDialog.dismiss();
			}

        });
    }
    
    /**
     * Holds the form values taken at submit time, so later edits to the fields don't change a
     * request already started. networkRequests stores the reply in results, and handleResponse
     * reads it from there.
     */
    class DrugMarginTask extends BaseAsyncTask{
    	
        String diseaseId;
        String drug;
        String count;
        String reason;
        String time;
		public DrugMarginTask(String diseaseId, String drug, String count,
				String reason, String time) {
			super();
			this.diseaseId = diseaseId;
			this.drug = drug;
			this.count = count;
			this.reason = reason;
			this.time = time;
		}

		@Override
		public String networkRequests() {
			results = AppClient.drugMargin(diseaseId, drug, count, reason, time);
			return results;
		}

		@Override
		public void handleResponse() {
			Errcode data = JsonParser.getErrcode(results);
			// Only errcode 1 counts as success and closes the screen; any other code leaves the
			// form filled so it can be sent again.
			if(data.getErrcode() == 1){
				Toast.makeText(DrugMarginActivity.this, "记录成功", Toast.LENGTH_SHORT).show();
				DrugMarginActivity.this.finish();
			}else{
				Toast.makeText(DrugMarginActivity.this, "记录失败", Toast.LENGTH_SHORT).show();
			}
		}
    }
    
    /**
     * Stores the picked date in the shared fields before refreshing the text, so the next picker
     * built in onClick opens on it.
     */
    private DatePickerDialog.OnDateSetListener Datelistener=new DatePickerDialog.OnDateSetListener(){
    	@Override
    	public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth){
	    	year = myyear;
	    	month = monthOfYear;
	    	day = dayOfMonth;
	    	updateDate();
    	}
    	//当DatePickerDialog关闭时，更新日期显示
    	private void updateDate(){
	    	//在TextView上显示日期
    		int mm = month+1;
	    	 Calendar cal = Calendar.getInstance(); 
	    	 int cur_year = cal.get(Calendar.YEAR); 
	    	 int cur_month = cal.get(Calendar.MONTH)+1;   //获取当前月份
	    	 int cur_day = cal.get(Calendar.DAY_OF_MONTH);  //获取当日期
	    	 // Shows the one-based month mm and does no zero padding, the same format initView
	    	 // uses, so submit can parse it either way.
	    	 String strDate = year+"-"+(mm)+"-"+day;
	    	recordDate.setText(strDate);
    	}
    };
    /**
     * Captured when the activity object is created; initView seeds the starting date and time from
     * it.
     */
    private Calendar cal = Calendar.getInstance(); 
    private DatePickerDialog dpd;
    private int year,month, day;
    private int hour,min;
}
