/*
 * Lets the user record a patient's medication for four times of day by picking a disease, then one
 * of its drugs, then a count, and submits all four lists at once. IllTask fetches the patient's
 * diseases into two parallel lists, the disease dialog fills the drug choices for the picked
 * disease, and the drug dialog stores the pick in tempDrug. The radio group sets dateType, which
 * decides which of the four slot lists addDrug appends to and which one drugAdapter shows.
 * Submitting serializes the four lists with Gson and sends them through PostTask.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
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
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.DrugAddListAdapter;
import com.bellalor.jiatingfubao.adapter.DrugSetAdapter;
import com.bellalor.jiatingfubao.bean.Disease;
import com.bellalor.jiatingfubao.bean.DrugItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.StringUtils;
import com.bellalor.jiatingfubao.interfac.GetPositionInterface;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;
import com.wy.widget.MyListView;

import java.util.ArrayList;

/**
 * 记录服药activity
 */
public class RecordDrugActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.rb_morning)
    RadioButton rbMorning;
    @Bind(R.id.rb_noon)
    RadioButton rbNoon;
    @Bind(R.id.rb_afternoon)
    RadioButton rbAfternoon;
    @Bind(R.id.rb_evening)
    RadioButton rbEvening;
    @Bind(R.id.rg_date)
    RadioGroup rgDate;
    @Bind(R.id.et_ill_name)
    EditText etIllName;
    @Bind(R.id.et_drug_name)
    EditText etDrugName;
    @Bind(R.id.bt_add_drug)
    Button btAddDrug;
    @Bind(R.id.bt_morning_remove)
    Button btMorningRemove;
    @Bind(R.id.et_morning)
    EditText etMorning;
    @Bind(R.id.bt_morning_add)
    Button btMorningAdd;
    @Bind(R.id.lv_drug_add)
    MyListView lvDrugAdd;
    /**
     * Patient id read from the launching intent's "uid" extra in initView; both network tasks send
     * it.
     */
    String patient_id;
    /**
     * Disease names, kept index for index with diseaseList, so a position picked in the disease
     * dialog finds the matching Disease.
     */
    private ArrayList<String> list1 = new ArrayList<>();
    /**
     * Disease dialog adapter over list1; it is built only when IllTask succeeds, so it stays null
     * before then.
     */
    private ArrayAdapter<String> adapter1;
    /**
     * Drug dialog adapter, rebuilt over drugList each time a disease is picked.
     */
    private DrugSetAdapter adapter2;
    ArrayList<Disease.ListBean> drugList = new ArrayList<>();
    ArrayList<Disease> diseaseList;
    /**
     * Shared by both dialogs: each click creates a new dialog, and the item listeners dismiss the
     * latest one.
     */
    Dialog showDialog;
    private DrugAddListAdapter drugAdapter;
    /**
     * Current slot, set by the radio group listener: 1 morning, 2 noon, 3 afternoon, 4 evening.
     */
    int dateType;
    /**
     * Per-slot lists, each null until addDrug creates it on the first addition to that slot.
     */
    ArrayList<DrugItem> morningDrugs, noonDrugs, afternoonDrugs, eveningDrugs;
    /**
     * Disease, drug name and id of the last drug picked in the drug dialog; addDrug copies these
     * into each new item.
     */
    DrugItem tempDrug;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_record_drug);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the inflated layout; they are null until this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        titleName.setText("记录服药");
        titleRightTv.setText("提交");
        patient_id = getIntent().getStringExtra("uid");
        // Starts the disease fetch early, so that adapter1 may be ready by the time the user opens
        // the disease dialog.
        getDiseaseDetail();
        initListener();

        drugAdapter = new DrugAddListAdapter(this);
        // A touch on a row's control reports its position, and the row is removed through the
        // adapter.
        drugAdapter.setPositionInterface(new GetPositionInterface() {
            @Override
            public void onTouch(int position) {
                drugAdapter.removeItem(position);
            }
        });
        lvDrugAdd.setAdapter(drugAdapter);
        // Runs after initListener has registered the group listener. So, when this changes the
        // checked button, the listener sets dateType to 1 and shows morningDrugs, which is still
        // null at this point.
        rbMorning.setChecked(true);
    }

    private void initListener() {
        titleBackLy.setOnClickListener(this);
        titleRight.setOnClickListener(this);
        etIllName.setOnClickListener(this);
        etDrugName.setOnClickListener(this);
        btAddDrug.setOnClickListener(this);
        btMorningRemove.setOnClickListener(this);
        btMorningAdd.setOnClickListener(this);
        rbMorning.setOnClickListener(this);
        rbNoon.setOnClickListener(this);
        rbAfternoon.setOnClickListener(this);
        rbEvening.setOnClickListener(this);

        rgDate.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each slot switches both dateType and the list that the adapter shows; a slot
                // with no additions yet passes null to setList.
                switch (checkedId) {
                    case R.id.rb_morning:
                        dateType = 1;
                        drugAdapter.setList(morningDrugs);
                        break;
                    case R.id.rb_noon:
                        dateType = 2;
                        drugAdapter.setList(noonDrugs);
                        break;
                    case R.id.rb_afternoon:
                        dateType = 3;
                        drugAdapter.setList(afternoonDrugs);
                        break;
                    case R.id.rb_evening:
                        dateType = 4;
                        drugAdapter.setList(eveningDrugs);
                        break;
                }
            }
        });
    }

    private void getDiseaseDetail() {
        IllTask Task = new IllTask();
        // The result is handled in IllTask.handleResponse, which fills list1 and adapter1.
        Task.setDialogCancel(this, false, "", Task);
        Task.setShowDialog(false);
        Task.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The drug choices depend on the picked disease, so the drug dialog opens only once
            // the disease field has text.
            case R.id.et_drug_name:
                if (StringUtils.isEmpty(etIllName.getText().toString())) {
                    Toast.makeText(RecordDrugActivity.this, "请选择疾病！", Toast.LENGTH_SHORT).show();
                } else {
                    DrugDialog();
                }
                break;
            case R.id.et_ill_name:
                DiseaseDialog();
                break;
            case R.id.bt_add_drug:
                // A new item needs both a disease and a drug. The count is the etMorning text as
                // typed, and it is used for whichever slot is selected.
                if (!StringUtils.isEmpty(etIllName.getText().toString()) && !StringUtils.isEmpty(etDrugName.getText().toString())) {
                    addDrug(etMorning.getText().toString());
                } else {
                    Toast.makeText(RecordDrugActivity.this, "请选择疾病以及对应的药品！", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_morning_remove:
                // Decrements the count but not below zero: "3" becomes "2", while "0" stays "0".
                // Text that is not an integer makes parseInt throw NumberFormatException.
                if (!TextUtils.isEmpty(etMorning.getText().toString())) {
                    int i = Integer.parseInt(etMorning.getText().toString());
                    if (i - 1 >= 0) {
                        etMorning.setText((i - 1) + "");
                        Log.e("TAG", "bt_morning_remove===   " + etMorning.getText().toString());
                    }
                }
                break;
            case R.id.bt_morning_add:
                // Increments with no upper bound, e.g. "4" becomes "5"; empty text is left
                // unchanged.
                if (!TextUtils.isEmpty(etMorning.getText().toString())) {
                    int i = Integer.parseInt(etMorning.getText().toString());
                    etMorning.setText((i + 1) + "");
                    Log.e("TAG", "bt_morning_add===   " + etMorning.getText().toString());
                }
                break;
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.title_right:
                // getCount reflects only the slot the adapter is showing, so submission needs at
                // least one item in the current slot.
                if (drugAdapter.getCount() > 0) {
                    postDrug();
                } else {
                    Toast.makeText(RecordDrugActivity.this, "请设置用药后再进行保存", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    private void postDrug() {
        // Each slot is serialized separately; a slot with no additions is null, which Gson writes
        // as the string "null".
        String morning = new Gson().toJson(morningDrugs);
        String noon = new Gson().toJson(noonDrugs);
        String afternoon = new Gson().toJson(afternoonDrugs);
        String evening = new Gson().toJson(eveningDrugs);
        PostTask Task = new PostTask(morning, noon, afternoon, evening);
        Task.setDialogCancel(this, false, "", Task);
        Task.execute();
    }

    /**
     * Builds a new item from tempDrug plus the given count, so a later pick, which replaces
     * tempDrug, does not change items already added. The item goes into the list for dateType, and
     * that list is created on first use. The list is then handed to drugAdapter so that the new
     * row shows.
     */
    private void addDrug(String count) {
        DrugItem item = new DrugItem();
        item.setDisease(tempDrug.getDisease());
        item.setId(tempDrug.getId());
        item.setDrug(tempDrug.getDrug());
        item.setCount(count);
        // A dateType outside 1 to 4 matches no case, and the item is dropped.
        switch (dateType) {
            case 1:
                if (morningDrugs == null) {
                    morningDrugs = new ArrayList<>();
                }
                morningDrugs.add(item);
                drugAdapter.setList(morningDrugs);
                break;
            case 2:
                if (noonDrugs == null) {
                    noonDrugs = new ArrayList<>();
                }
                noonDrugs.add(item);
                drugAdapter.setList(noonDrugs);
                break;
            case 3:
                if (afternoonDrugs == null) {
                    afternoonDrugs = new ArrayList<>();
                }
                afternoonDrugs.add(item);
                drugAdapter.setList(afternoonDrugs);
                break;
            case 4:
                if (eveningDrugs == null) {
                    eveningDrugs = new ArrayList<>();
                }
                eveningDrugs.add(item);
                drugAdapter.setList(eveningDrugs);
                break;
        }
    }

    /**
     * Shows the drugs of the picked disease from adapter2 in a centered dialog; picking one fills
     * the drug field and tempDrug for addDrug.
     */
    private void DrugDialog(){
        showDialog = new Dialog(this, R.style.FullScreenDialog);
        Display display = getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        // Dialog width is five sixths of the display width, e.g. 1080 px gives 900 px; the height
        // wraps the list.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 5 / 6, FrameLayout.LayoutParams.WRAP_CONTENT);
        showDialog.setContentView(main, params);
        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);

        ListView lv_doctorListView = (ListView) main.findViewById(R.id.dialog_lv);
        lv_doctorListView.setAdapter(adapter2);
        lv_doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes adapter2's list, which is drugList, so each ListBean read here
                // is the row that was tapped.
                etDrugName.setText(((Disease.ListBean) adapter2.getList().get(position)).getDrug());
                tempDrug = new DrugItem();
                // The disease comes from the field rather than from the list, so it is whatever
                // the disease dialog last wrote there.
                tempDrug.setDisease(etIllName.getText().toString());
                tempDrug.setDrug(((Disease.ListBean) adapter2.getList().get(position)).getDrug());
                tempDrug.setId(((Disease.ListBean) adapter2.getList().get(position)).getId());
                showDialog.dismiss();
            }
        });
    }

    /**
     * Lists the patient's diseases from adapter1; picking one clears the drug field and rebuilds
     * adapter2 for that disease's drugs.
     */
    private void DiseaseDialog(){
        showDialog = new Dialog(this, R.style.FullScreenDialog);
        Display display = getWindowManager().getDefaultDisplay();
        View main = LayoutInflater.from(this).inflate(R.layout.layout_dialog, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(display.getWidth() * 5 / 6, FrameLayout.LayoutParams.WRAP_CONTENT);
        showDialog.setContentView(main, params);
        showDialog.show();
        showDialog.setCancelable(true);
        showDialog.setCanceledOnTouchOutside(true);
        showDialog.getWindow().setGravity(Gravity.CENTER);

        ListView lv_doctorListView = (ListView) main.findViewById(R.id.dialog_lv);
        lv_doctorListView.setAdapter(adapter1);
        lv_doctorListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // list1 and diseaseList share indexes, so the same position gives the disease name
                // and its drug list.
                etIllName.setText(list1.get(position));
                etDrugName.setText("");
                if (drugList != null) {
                    drugList.clear();
                }
                for (int j = 0; j < diseaseList.get(position).getList().size(); j++) {
                    drugList.add(diseaseList.get(position).getList().get(j));
                }
                // A fresh adapter replaces the old one, and DrugDialog reads adapter2 the next
                // time it opens.
                adapter2 = new DrugSetAdapter(RecordDrugActivity.this, drugList);
                showDialog.dismiss();
            }
        });
    }

    /**
     * Fetches the patient's disease and drug settings and, when errcode is 1, rebuilds list1 and
     * adapter1 from the returned diseases.
     */
    class IllTask extends BaseAsyncTask {
        @Override
        public String networkRequests() {
            // Stores the response in results as well as returning it; handleResponse parses that
            // field.
            return results = AppClient.illDrugSetting(patient_id);
        }

        @Override
        public void handleResponse() {
            final Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                diseaseList = JsonParser.getDisease(results).getList();
                if (list1 != null) {
                    list1.clear();
                }
                // A null disease list leaves list1 empty and adapter1 unchanged.
                if (diseaseList != null) {
                    for (int i = 0; i < diseaseList.size(); i++) {
                        list1.add(diseaseList.get(i).getDesease());
                    }
                    adapter1 = new ArrayAdapter<>(RecordDrugActivity.this, R.layout.spinner_layout_common, list1);
                    adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                }
            }
        }
    }

    /**
     * Sends the four serialized slot lists with the patient id. On errcode 1 it shows a toast and
     * closes the activity; otherwise it shows a toast and the screen stays open.
     */
    class PostTask extends BaseAsyncTask {
        String morning, noon, afternoon, evening;

        /**
         * Takes the JSON strings built in postDrug in morning, noon, afternoon, evening order,
         * which matches the parameter order of postDiseaseDrug.
         */
        public PostTask(String morning, String noon, String afternoon, String evening) {
            this.morning = morning;
            this.noon = noon;
            this.afternoon = afternoon;
            this.evening = evening;
        }

        @Override
        public String networkRequests() {
            return AppClient.postDiseaseDrug(morning, noon, afternoon, evening, patient_id);
        }

        @Override
        public void handleResponse() {
            final Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                Toast.makeText(RecordDrugActivity.this, "记录成功", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(RecordDrugActivity.this, "记录失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
