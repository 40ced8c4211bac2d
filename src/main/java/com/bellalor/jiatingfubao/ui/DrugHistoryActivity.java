/*
 * Shows a user's disease history as a row of radio buttons and, for the chosen disease, its drugs
 * in a list. From there it opens one of three follow-up screens for that disease. onResume resets
 * the selection, installs a fresh adapter and starts IllListTask, which fetches the history for
 * the uid from the launching intent. On code 1 the task rebuilds the radio group with one button
 * per entry. Checking a button fills the adapter and the disease, diseaseId and drugList fields,
 * which the three action buttons pass on as extras. Without a selection they only show a toast.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.DrugHistoryAdapter;
import com.bellalor.jiatingfubao.bean.DrugBean;
import com.bellalor.jiatingfubao.bean.DrugHistory;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;

public class DrugHistoryActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.title_back)
    android.widget.ImageView titleBack;
    @Bind(R.id.title_back_ly)
    android.widget.LinearLayout titleBackLy;
    @Bind(R.id.title_name)
    android.widget.TextView titleName;
    @Bind(R.id.title_right_img)
    android.widget.ImageView titleRightImg;
    @Bind(R.id.title_right_tv)
    android.widget.TextView titleRightTv;
    @Bind(R.id.title_right)
    android.widget.LinearLayout titleRight;
    @Bind(R.id.rg_ill_history)
    com.wy.widget.MyRadioGroup rgIllHistory;
    @Bind(R.id.lv_drug)
    com.wy.widget.MyListView lvDrug;
    @Bind(R.id.bt_drug_need)
    android.widget.Button btDrugNeed;
    @Bind(R.id.bt_drug_record)
    android.widget.Button btDrugRecord;
    @Bind(R.id.bt_margin_change)
    android.widget.Button btMarginChange;
    /**
     * An empty disease means nothing is selected; only the checked-change listener sets it to a
     * real value.
     */
    private String disease;
    private String diseaseId;
    private DrugHistoryAdapter adapter;
    /**
     * Holds the radio buttons currently in the group; emptied and refilled on each successful
     * fetch.
     */
    private ArrayList<RadioButton> rblist = new ArrayList<RadioButton>();
    /**
     * Set to the checked entry's drugs; null until a button has been checked for the first time.
     */
    private ArrayList<DrugBean> drugList;
    /**
     * Read from the intent's "uid" extra in initView and null if the launcher did not supply it.
     */
    String uid;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_drug_history);
    }

    @Override
    public void initView() {
        titleName.setText("用药史");
        uid = getIntent().getStringExtra("uid");
        btDrugNeed.setOnClickListener(this);
        btDrugRecord.setOnClickListener(this);
        btMarginChange.setOnClickListener(this);
        titleBackLy.setOnClickListener(this);
    }

    private void getIllList() {
        IllListTask task = new IllListTask(uid);
        task.setDialogCancel(this, false, "", task);
        task.execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting here means that after returning from a follow-up screen the user must pick a
        // disease again before any action button works.
        disease = "";
        diseaseId = "";
        if (adapter != null) {
            // Old rows are cleared before the adapter is replaced, since the list view gets a
            // brand-new empty adapter below.
            if (adapter.getCount() > 0) adapter.clear();
        }
        adapter = new DrugHistoryAdapter(this);
        lvDrug.setAdapter(adapter);

        // The fetch runs on every resume, so the radio group is rebuilt each time the screen comes
        // back.
        getIllList();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate; any bound view field read before this line is still null.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_drug_need:
                if (disease != null && !disease.equals("")) {
                    Intent i = new Intent(DrugHistoryActivity.this, DrugNeedActivity.class);
                    i.putExtra("disease", disease);
                    i.putExtra("diseaseId", diseaseId);
                    // The ArrayList goes in as a Serializable extra, so its DrugBean elements must
                    // be serializable when the intent is parceled.
                    i.putExtra("drugList", drugList);
                    startActivity(i);
                } else {
                    Toast.makeText(DrugHistoryActivity.this, "请选择疾病", Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.bt_drug_record:
                if (disease != null && !disease.equals("")) {
                    Intent i = new Intent(DrugHistoryActivity.this, DrugRecordActivity.class);
                    i.putExtra("disease", disease);
                    i.putExtra("diseaseId", diseaseId);
                    i.putExtra("drugList", drugList);
                    startActivity(i);
                } else {
                    Toast.makeText(DrugHistoryActivity.this, "请选择疾病", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.bt_margin_change:
                if (disease != null && !disease.equals("")) {
                    Intent i = new Intent(DrugHistoryActivity.this, DrugMarginActivity.class);
                    i.putExtra("disease", disease);
                    i.putExtra("diseaseId", diseaseId);
                    i.putExtra("drugList", drugList);
                    startActivity(i);
                } else {
                    Toast.makeText(DrugHistoryActivity.this, "请选择疾病", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.title_back_ly:
                finish();
                break;
        }
    }

    class IllListTask extends BaseAsyncTask {

        private String uid;

        public IllListTask(String uid) {
            this.uid = uid;
        }

        @Override
        public String networkRequests() {

            // Stores the reply in the inherited results field as well as returning it, so
            // handleResponse parses the same text.
            return results = AppClient.getIllHistory(uid);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // On any other code the group is not touched and keeps whatever buttons an earlier
            // fetch created.
            if (errcode.getErrcode() == 1) {
                final ArrayList<DrugHistory> list = JsonParser.getDrugHistory(results).getList();

                // Emptying everything before refilling matters because button ids restart at 0 on
                // each fetch; leftover buttons would share ids with the new ones.
                rblist.clear();
                rgIllHistory.clearFocus();
                rgIllHistory.clearCheck();
                rgIllHistory.removeAllViews();
                if (list.size() > 0) {
                    // Converts the 5 dp padding to pixels: a density of 2.0 gives 10 px on each
                    // side.
                    float density = getResources().getDisplayMetrics().density;
                    for (int i = 0; i < list.size(); i++) {

                        final RadioButton tempButton1 = new RadioButton(DrugHistoryActivity.this);
                        ActionBar.LayoutParams params_rb = new ActionBar.LayoutParams(
                                ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
                        tempButton1.setBackgroundResource(R.drawable.rb_check_bg2);
                        tempButton1.setSingleLine(true);
                        tempButton1.setTextSize(20);
                        // A transparent button drawable hides the radio circle, so only the
                        // rb_check_bg2 background and text colour show the checked state.
                        tempButton1.setButtonDrawable(android.R.color.transparent);
                        tempButton1.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
                        // the button id is the index of its entry in the list
                        tempButton1.setId(i);
                        tempButton1.setText(list.get(i).getDesease());
                        rblist.add(tempButton1);
                        rgIllHistory.addView(tempButton1, params_rb);
                        // Each listener keeps its own button and the full list, and finds its
                        // entry through the button's id.
                        tempButton1.setOnCheckedChangeListener(new overMonitorListener(tempButton1, list));


                    }
                }

            }
        }


        /**
         * Updates the shared selection state when a disease button is checked and recolours the
         * button's text on either change.
         */
        class overMonitorListener implements CompoundButton.OnCheckedChangeListener {

            private RadioButton rb;
            private ArrayList<DrugHistory> list;

            public overMonitorListener(RadioButton rb, ArrayList<DrugHistory> list) {
                this.rb = rb;
                this.list = list;
            }

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    rb.setTextColor(Color.WHITE);
                    // The id equals the entry's index, so checking the button with id 2 loads
                    // list.get(2)'s drugs and copies that entry's name, id and drug list into the
                    // activity fields.
                    adapter.setList(list.get(rb.getId()).getDrug());
                    disease = list.get(rb.getId()).getDesease();
                    diseaseId = list.get(rb.getId()).getId();
                    drugList = list.get(rb.getId()).getDrug();
                } else {
                    // Unchecking only restores black text; the selection fields keep the values of
                    // the last checked entry until another is checked.
                    rb.setTextColor(Color.BLACK);
                }
            }
        }

    }
}
