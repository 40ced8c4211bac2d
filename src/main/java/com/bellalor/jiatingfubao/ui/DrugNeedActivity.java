/*
 * Screen for recording a drug need for one disease: initView() reads the disease name, its id and
 * an optional serializable list of DrugBean from the launching Intent, and turns the drug names
 * into a list adapter. Tapping the drug-name field opens a dialog listing those names, and picking
 * one copies it into the field. The submit button passes the disease id and the four text fields
 * to AppClient.drugNeedRecord on a background task, which closes the screen when the parsed
 * errcode is 1. The title-bar right button opens DrugNeedRecordListActivity in its "need" mode for
 * the same disease id.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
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

import java.util.ArrayList;

public class DrugNeedActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_back)
    ImageView            titleBack;
    @Bind(R.id.title_back_ly)
    LinearLayout         titleBackLy;
    @Bind(R.id.title_name)
    TextView             titleName;
    @Bind(R.id.title_right_img)
    ImageView            titleRightImg;
    @Bind(R.id.title_right_tv)
    TextView             titleRightTv;
    @Bind(R.id.title_right)
    LinearLayout         titleRight;
    @Bind(R.id.tv_disease_name)
    TextView             tvDiseaseName;
    @Bind(R.id.et_drug_name)
    EditText             etDrugName;
    @Bind(R.id.et_drug_count)
    EditText             etDrugCount;
    @Bind(R.id.et_drug_address)
    EditText             etDrugAddress;
    @Bind(R.id.et_drug_phone)
    EditText             etDrugPhone;
    @Bind(R.id.bt_drug_submit)
    Button               btDrugSubmit;
    private String disease;
    private String diseaseId;
    /**
     * Null when the Intent carries no "drugList" extra; onClick uses that to decide whether a
     * picker can be shown at all.
     */
    private ArrayList<DrugBean> drugList;

    /**
     * Drug names in the same order as drugList, so a position in the dialog's ListView indexes
     * straight into this list.
     */
    private ArrayList<String> list = new ArrayList<>();
    /**
     * Created only when drugList is non-null, and dialog() is reached only in that case, so the
     * picker never gets a null adapter.
     */
    private ArrayAdapter<String> adapter;
    /**
     * Holds the latest picker dialog so the item click listener can dismiss it.
     */
    Dialog showDialog;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_drug_need);
    }

    @Override
    public void initView() {
        titleName.setText("需求记录");
        titleRightTv.setText("历史记录");
        disease = getIntent().getStringExtra("disease");
        diseaseId = getIntent().getStringExtra("diseaseId");
        drugList = (ArrayList<DrugBean>) getIntent().getSerializableExtra("drugList");
        tvDiseaseName.setText(disease);
        btDrugSubmit.setOnClickListener(this);
        titleBackLy.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        etDrugName.setOnClickListener(this);
        if (list != null) {
            list.clear();
        }
        if (drugList != null) {
            for (int i = 0; i < drugList.size(); i++) {
                list.add(drugList.get(i).getDrug());
            }
            adapter = new ArrayAdapter<String>(this, R.layout.spinner_layout_common, list);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.title_right:
                Intent i = new Intent(this, DrugNeedRecordListActivity.class);
                i.putExtra("id", diseaseId);
                i.putExtra("from", "need");
                startActivity(i);
                break;
            case R.id.bt_drug_submit:
                // Reads the fields at tap time and sends their text unchanged, so empty fields go
                // out as empty strings.
                DrugNeedRecordTask task = new DrugNeedRecordTask(diseaseId, etDrugName.getText().toString(), etDrugCount.getText().toString(), etDrugAddress.getText().toString(), etDrugPhone.getText().toString());
                task.setDialogCancel(this, false, "", task);
                task.execute();
                break;
            case R.id.et_drug_name:
                // Without a drug list there is nothing to choose from, so a short toast replaces
                // the dialog.
                if (drugList == null) {
                    Toast.makeText(this, "无需求药品可供选择", Toast.LENGTH_SHORT).show();
                } else {
                    dialog(etDrugName, 0);
                }
                break;
        }
    }

    /**
     * @param et   点击后改变的控件，类型为EditText
     * @param type 标识
     */
    private void dialog(final EditText et, int type) {
        // The dialog is sized from the display. Type 0, as passed by onClick, takes the else
        // branch: on a 1080-pixel-wide screen the content is 1080 * 5 / 6 = 900 pixels wide and as
        // tall as the list needs. Types 1015 and 1016 also fix the height at three quarters of the
        // screen, e.g. 1920 * 3 / 4 = 1440.
        showDialog = new Dialog(this, R.style.FullScreenDialog);
        Display display = getWindowManager().getDefaultDisplay();
        FrameLayout.LayoutParams params;
        View main = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);

        if (type == 1015 || type == 1016) {
            params = new FrameLayout.LayoutParams(display
                    .getWidth() * 5 / 6, display.getHeight() * 3 / 4);
            showDialog.setContentView(main, params);
        } else {
            params = new FrameLayout.LayoutParams(display
                    .getWidth() * 5 / 6, FrameLayout.LayoutParams.WRAP_CONTENT);
            showDialog.setContentView(main, params);
        }
        showDialog.show();
        // Besides closing after a pick, the dialog closes on back press or on a touch outside it.
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);
        //获取ListView控件
        ListView lv_doctorListView = (ListView) main.findViewById(R.id.dialog_lv);
        //加载adapter
        lv_doctorListView.setAdapter(adapter);
        // The tapped position indexes list, which matches the adapter's order, and the chosen name
        // is written into the EditText passed as et before the dialog closes.
        lv_doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                //修改控件的值
                et.setText(list.get(arg2));
                showDialog.dismiss();
            }
        });
    }

    /**
     * Background task holding the values taken at submit time; the constructor captures these
     * strings, so later edits to the fields do not change what is sent.
     */
    class DrugNeedRecordTask extends BaseAsyncTask {
        String diseaseId;
        String drug;
        String count;
        String address;
        String phone;

        public DrugNeedRecordTask(String diseaseId, String drug, String count, String
                address, String phone) {
            this.diseaseId = diseaseId;
            this.drug = drug;
            this.count = count;
            this.address = address;
            this.phone = phone;
        }

        @Override
        public String networkRequests() {
            // Stores the reply in the inherited results field as well as returning it, since
            // handleResponse() parses results.
            return results = AppClient.drugNeedRecord(diseaseId, drug, count, address, phone);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Only errcode 1 counts as success and closes the screen. Any other code keeps the
            // screen open with the entered values, so the user can submit again.
            if (errcode.getErrcode() == 1) {
                Toast.makeText(DrugNeedActivity.this, "记录成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(DrugNeedActivity.this, "记录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
