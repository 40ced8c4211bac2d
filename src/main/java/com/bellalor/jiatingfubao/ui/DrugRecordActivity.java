/*
 * Records a medicine purchase for one disease: the user picks a drug name from a list passed in
 * the intent, enters count and place, sets a date and time, can attach up to three pictures, and
 * submits. initView reads the intent extras and fills the date and time labels with the current
 * moment, and onClick routes each control. On submit, the record is either saved at once or each
 * picture first goes through compressFile, which compresses it with Luban and posts it. Finished
 * uploads are counted in the static imgIndex and their returned names are appended to imgUrl. When
 * that count equals the number of pictures, saveRecord turns the shown date and time into epoch
 * seconds and runs DrugRecordTask, whose reply decides whether the screen closes.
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

import com.bellalor.jiatingfubao.CommAppContext;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ImageGridAdapter;
import com.bellalor.jiatingfubao.bean.DrugBean;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.widget.LoadingDialog;
import com.wy.widget.MyGridView;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.util.TextUtils;

import io.github.lijunguan.imgselector.ImageSelector;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class DrugRecordActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_back)
    ImageView titleBack;
    @Bind(R.id.title_back_ly)
    LinearLayout titleBackLy;
    @Bind(R.id.title_name)
    TextView titleName;
    @Bind(R.id.title_right_img)
    ImageView titleRightImg;
    @Bind(R.id.title_right_tv)
    TextView titleRightTv;
    @Bind(R.id.title_right)
    LinearLayout titleRight;
    @Bind(R.id.tv_disease_name)
    TextView tvDiseaseName;
    @Bind(R.id.et_drug_name)
    EditText etDrugName;
    @Bind(R.id.et_drug_count)
    EditText etDrugCount;
    @Bind(R.id.et_drug_address)
    EditText etDrugAddress;
    @Bind(R.id.bt_drug_submit)
    Button btDrugSubmit;
    @Bind(R.id.record_date)
    TextView recordDate;
    @Bind(R.id.record_hour)
    TextView recordHour;
    @Bind(R.id.record_min)
    TextView recordMin;
    @Bind(R.id.record_time)
    LinearLayout recordTime;
    @Bind(R.id.bt_record_choose_pic)
    Button btRecordChoosePic;
    @Bind(R.id.bt_drug_delete_pic)
    Button btDrugDeletePic;
    @Bind(R.id.gv_pics_drug_record)
    MyGridView gvPicsDrugRecord;
    /**
     * Disease key from the intent; it is sent with the record and handed to the history screen.
     */
    private String diseaseId;
    /**
     * Drug entries from the intent; while this is null the drug picker refuses to open.
     */
    private ArrayList<DrugBean> drugList;
    private String disease;
    ImageGridAdapter imageGridAdapter;
    /**
     * Drug names copied from drugList in the same order, so a picker row position maps straight to
     * a name.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Built only in initView and only when a drug list was passed; the picker dialog shows its
     * rows.
     */
    private ArrayAdapter<String> adapter;
    Dialog showDialog;
    /**
     * year, month and day hold the last chosen date, with month zero-based as Calendar and
     * DatePickerDialog use it, so January is 0 and is shown as month + 1.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Pattern saveRecord uses to parse the date label joined with the hour and minute labels.
     */
    private SimpleDateFormat format;
    /**
     * hour and min are set once in initView and only seed the time picker; a picked time changes
     * the labels, not these fields.
     */
    private int hour;
    private int min;
    /**
     * Picture paths returned by the image selector.
     */
    private ArrayList<String> mResults = new ArrayList<>();
    private LoadingDialog progress;
    /**
     * Static, so the collected names and the upload count are shared by every instance of this
     * activity; onClick resets both before each submission.
     */
    private static String imgUrl = "";
    private static int imgIndex;
    /**
     * Taken when the activity object is created, so the default date and time are that moment.
     */
    private Calendar cal = Calendar.getInstance();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Writes to the bound views straight away, so it needs them bound first.
     */
    @Override
    public void initView() {
        titleName.setText("购药记录");
        titleRightTv.setText("历史记录");
        // Disease name, id and drug list all come from the launching intent; a missing extra
        // leaves its field null.
        disease = getIntent().getStringExtra("disease");
        diseaseId = getIntent().getStringExtra("diseaseId");
        drugList = (ArrayList<DrugBean>) getIntent().getSerializableExtra("drugList");
        tvDiseaseName.setText(disease);
        btDrugSubmit.setOnClickListener(this);
        titleBackLy.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        etDrugName.setOnClickListener(this);
        recordTime.setOnClickListener(this);
        recordDate.setOnClickListener(this);
        btRecordChoosePic.setOnClickListener(this);
        btDrugDeletePic.setOnClickListener(this);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        //记录时间
        year = cal.get(Calendar.YEAR);
        month = cal.get(Calendar.MONTH);
        day = cal.get(Calendar.DAY_OF_MONTH);
        dpd = new DatePickerDialog(this, Datelistener, year, month, day);
        hour = cal.get(Calendar.HOUR_OF_DAY);
        min = cal.get(Calendar.MINUTE);
        // Month index 2 from Calendar is written as 3; nothing is zero-padded, and saveRecord's
        // parse accepts these short numbers because every field is followed by a separator.
        String strDate = (year + "-" +(month+1) + "-" + day);
        recordDate.setText(strDate);
        // Hour comes from HOUR_OF_DAY, matching the HH in the parse pattern and the 24-hour time
        // picker.
        recordHour.setText(hour + "");
        recordMin.setText(min + "");

        // Clearing before the refill keeps names from appearing twice if initView runs again.
        if (list != null) {
            list.clear();
        }
        if (drugList != null) {
            for (int i = 0; i < drugList.size(); i++) {
                list.add(drugList.get(i).getDrug());
            }
            adapter = new ArrayAdapter<>(this, R.layout.spinner_layout_common, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
        // The grid adapter starts outside edit mode with mResults as its data; onActivityResult
        // turns edit mode on once pictures arrive.
        imageGridAdapter = new ImageGridAdapter(this);
        imageGridAdapter.setEditMode(false);
        imageGridAdapter.swapDatas(mResults);
        gvPicsDrugRecord.setAdapter(imageGridAdapter);
        imageGridAdapter.removeChecked();
    }

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_drug_record);
    }

    /**
     * Shared by the date pickers: it stores the picked date in the fields, so the next picker
     * opens on it, and then refreshes the label.
     */
    private DatePickerDialog.OnDateSetListener Datelistener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int myyear, int monthOfYear, int dayOfMonth) {
            year = myyear;
            month = monthOfYear;
            day = dayOfMonth;
            updateDate();
        }

        // Writes the label as year-month-day with the month made one-based, the same layout
        // initView uses and saveRecord's parse expects.
        private void updateDate() {
            int mm = month + 1;
            Calendar cal = Calendar.getInstance();
            cal.get(Calendar.YEAR);
            int currentMonth = cal.get(Calendar.MONTH) + 1 ;   //获取到的月份是从0开始计数
            cal.get(Calendar.DAY_OF_MONTH);
            String strDate = (year + "-" + mm + "-" + day);
            recordDate.setText(strDate);
        }
    };
    private DatePickerDialog dpd;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_date:
                // A new dialog on each tap, opened on the last chosen year, month and day.
                DatePickerDialog dpd = new DatePickerDialog(this, Datelistener, year, month, day);
                dpd.show();
                break;
            case R.id.record_time:
                // Opens on the hour and minute from initView in 24-hour mode; the chosen values go
                // only to the labels, which is what saveRecord reads.
                TimePickerDialog time = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                        recordHour.setText(hourOfDay + "");
                        recordMin.setText(minute + "");
                    }
                }, hour, min, true);
                time.show();
                break;
            case R.id.bt_drug_submit:
                // Only the drug name is checked; count and place may be sent empty.
                if (TextUtils.isEmpty(etDrugName.getText())){
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Resets the shared upload state so a new submission does not add to names or
                // counts from an earlier attempt.
                imgUrl = "";
                imgIndex = 0;
                // With at least one picture, the upload path calls saveRecord itself after the
                // last reply; without pictures the record is saved at once with an empty imgUrl.
                if (imageGridAdapter!=null&&imageGridAdapter.getUpList()!=null&&imageGridAdapter.getUpList().size()>0){
                    try {
                        uploadFileList(imageGridAdapter.getUpList());
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }else {
                    saveRecord();
                }
                break;
            case R.id.et_drug_name:
                // The name field is filled only from the picker, which needs the drug list from
                // the intent.
                if (drugList==null){
                    Toast.makeText(this, "无药品可供选择", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Type 0 takes the wrap-content height branch in dialog.
                dialog(etDrugName, 0);
                break;
            case R.id.bt_record_choose_pic:
                // Allows at most three pictures in a three-column grid, with the camera offered;
                // the chosen paths come back through onActivityResult.
                ImageSelector.getInstance()
                        .setSelectModel(1)
                        .setMaxCount(3)
                        .setGridColumns(3)
                        .setShowCamera(true)
                        .setToolbarColor(getResources().getColor(R.color.title_color_bg))
                        .startSelect(this);
                break;
            case R.id.bt_drug_delete_pic:
                imageGridAdapter.removeChecked();
                break;
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.title_right:
                // The history screen receives "from" set to "record" plus the disease id.
                Intent intent = new Intent(this, DrugNeedRecordListActivity.class);
                intent.putExtra("from", "record");
                intent.putExtra("id", diseaseId);
                startActivity(intent);
                break;
        }
    }
    /**
     * Turns the paths into an array and starts the chain at index 0; one client serves every
     * upload of this submission.
     */
    private void uploadFileList(final ArrayList<String> imagesPathList) throws FileNotFoundException {
        AsyncHttpClient client = new AsyncHttpClient();
        compressFile(client, imagesPathList, 0, imagesPathList.toArray(new String[imagesPathList.size()]));
    }
    /**
     * Compresses files[index] into the cache directory, then posts the result. A successful
     * compression starts the next index before posting the current file, so compressions follow
     * one another while uploads may overlap. Completion is judged by imgIndex counting successful
     * replies, not by index. For three files: index 0 compresses, starts index 1, and posts file
     * 0; after three successful replies imgIndex is 3, equal to files.length, and saveRecord runs.
     */
    private void compressFile(final AsyncHttpClient client, final ArrayList<String> imagesPathList, final int index, final String... files) {

        File file = new File(files[index]);
        System.out.println("压缩前文件===="+file.getPath());
        // A missing or empty file ends the chain with a message; later files are not handled and
        // no record is saved.
        if (file.exists() && file.length() > 0) {
            // The millisecond timestamp keeps compressed copies of files with the same name apart.
            String fileName = getCacheDir().getPath() + "/compress_" + System.currentTimeMillis() + file.getName();
            System.out.println("压缩图片名======"+fileName);
            Luban.get(DrugRecordActivity.this)
                    .load(file)
                    .putGear(Luban.THIRD_GEAR)
                    .setFilename(fileName)
                    .setCompressListener(new OnCompressListener() {

                        @Override
                        public void onStart() {
                            // Runs for each file; startProgressDialog creates a dialog only when
                            // none is held, otherwise it reuses the current one.
                            startProgressDialog();
                            System.out.println("压缩开始");
                        }

                        @Override
                        public void onSuccess(final File file) {
                            System.out.println("压缩成功===" + file.getAbsolutePath());
                            // The last index starts no further compression.
                            if (index < files.length - 1) {
                                compressFile(client, imagesPathList, index + 1, files);
                            }
                            try {
                                RequestParams params = new RequestParams();
                                // Putting a File can throw FileNotFoundException, which the catch
                                // below turns into a failure message.
                                params.put("uploadfile", file);
                                params.put("fuid", CommAppContext.getUser_2().getUid());
                                System.out.println("params=====" + params.toString());
                                client.post("http://upload.example/index.php?s=/Dapi/Member/addRimg", params, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                        String s = new String(responseBody);
                                        System.out.println("url=====http://upload.example/index.php?s=/Dapi/Member/addRimg");
                                        System.out.println("statusCode=====" + statusCode);
                                        System.out.println("responseBody=====" + s);
                                        String f = null;
                                        try {
                                            // The reply must be JSON with a "file" key, whose
                                            // value is appended to imgUrl in reply order. Without
                                            // it the JSONException path returns before counting,
                                            // so imgIndex never reaches the total and no record is
                                            // saved.
                                            f = new JSONObject(s).getString("file");
                                            imgUrl = imgUrl + f;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            stopProgressDialog();
                                            Toast.makeText(DrugRecordActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        imgIndex = imgIndex + 1;
                                        System.out.println("上传图片===" + imgIndex + "/" + files.length + "===张");
                                        // Equality means every picture of this submission has had
                                        // a name returned.
                                        if (imgIndex == files.length) {
                                            System.out.println("上传图片名====" + imgUrl);
                                            stopProgressDialog();
                                            saveRecord();
                                            Toast.makeText(DrugRecordActivity.this, "图片上传成功", Toast.LENGTH_SHORT).show();
                                            // Cleared after saving, ready for the next submission.
                                            imgIndex = 0;
                                        }
                                    }

                                    @Override
                                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                        // A failed upload is not counted either, so the total is
                                        // never reached and the record is not saved.
                                        stopProgressDialog();
                                        Toast.makeText(DrugRecordActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            } catch (FileNotFoundException e) {
                                stopProgressDialog();
                                Toast.makeText(DrugRecordActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            System.out.println("压缩失败");
                            e.printStackTrace();
                            stopProgressDialog();
                            Toast.makeText(DrugRecordActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        }
                    }).launch();
        } else {
            stopProgressDialog();
            Toast.makeText(DrugRecordActivity.this, "文件不存在", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Joins the labels into "date hour:min", parses it in the device's default time zone, and
     * divides the milliseconds by 1000 to get epoch seconds, sent as a string; 1700000000123 ms
     * becomes "1700000000". A parse failure is only printed, and nothing is submitted.
     */
    private void saveRecord() {
        try {
            Date date = format.parse(recordDate.getText().toString() + " " + recordHour.getText().toString() + ":" + recordMin.getText().toString());
            System.out.println("getTime===" + date.getTime());
            long times = date.getTime() / 1000;
            DrugRecordTask task = new DrugRecordTask(diseaseId, etDrugName.getText().toString(), etDrugCount.getText().toString(), etDrugAddress.getText().toString(), times + "", imgUrl);
            task.setDialogCancel(DrugRecordActivity.this, false, "", task);
            task.execute();
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick clears mResults.
        if (resultCode != RESULT_OK) {
            mResults.clear();
        } else {
            // 4132 is the image selector's request code
            if (requestCode == 4132 && resultCode == RESULT_OK) {
                // The selector returns its paths under "selected_result"; a null list leaves the
                // grid unchanged.
                mResults = data.getStringArrayListExtra("selected_result");
                if (mResults != null) {
                    imageGridAdapter.addData(mResults);
                    imageGridAdapter.setEditMode(true);
                    imageGridAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * Shows a full-screen-style dialog listing the drug names at five-sixths of the display width,
     * so a 1080 px display gives 900 px. Types 1015 and 1016 get three-quarters of the height and
     * other types wrap their content. Tapping a row writes list.get(position) into et and closes
     * the dialog; this works because the shared adapter's rows follow list.
     */
    private void dialog(EditText et, int type) {
        showDialog = new Dialog(this, R.style.FullScreenDialog);
        android.view.Display display = getWindowManager().getDefaultDisplay();
        LayoutInflater inflater = LayoutInflater.from(this);
        View main = inflater.inflate(R.layout.layout_dialog, null);
        if (type == 1015 || type == 1016) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 5 / 6, display.getHeight() * 3 / 4);
            showDialog.setContentView(main, params);
        } else {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 5 / 6, FrameLayout.LayoutParams.WRAP_CONTENT);
            showDialog.setContentView(main, params);
        }
        showDialog.show();
        // The dialog closes with Back or a touch outside it.
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);
        ListView lv_doctorListView = (ListView) main.findViewById(R.id.dialog_lv);
        lv_doctorListView.setAdapter(adapter);
        lv_doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                et.setText(list.get(position));
                showDialog.dismiss();
            }
        });
    }

    /**
     * Creates the loading dialog only when none is held; whether it is shown depends on
     * isShowDialog.
     */
    private void startProgressDialog() {
        if (progress == null) {
            progress = LoadingDialog.createDialog(this);
            progress.setMessage("");
        }
        if (isShowDialog) {
            progress.show();
        }
    }

    /**
     * Defaults to true; when false, startProgressDialog still creates the dialog but does not show
     * it.
     */
    protected boolean isShowDialog = true;

    /**
     * Releasing the reference makes the next start build a fresh dialog.
     */
    private void stopProgressDialog() {
        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    /**
     * Carries the values captured at submit time. networkRequests stores the server reply in the
     * inherited results, and handleResponse reads that string.
     */
    class DrugRecordTask extends BaseAsyncTask {
        String diseaseId;
        String drug;
        String count;
        String address;
        String time;
        String imgs;

        public DrugRecordTask(String diseaseId, String drug, String count, String address, String time, String imgs) {
            this.diseaseId = diseaseId;
            this.drug = drug;
            this.count = count;
            this.address = address;
            this.time = time;
            this.imgs = imgs;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.drugRecord(diseaseId, drug, count, address, time, imgs);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Only errcode 1 counts as success and closes the screen; any other code shows a
            // message and keeps the form so the user can submit again.
            if (errcode.getErrcode() == 1) {
                Toast.makeText(DrugRecordActivity.this, "记录成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(DrugRecordActivity.this, "记录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
