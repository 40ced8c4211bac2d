/*
 * Shows one of three lists for a disease id in a single ListView, picked by the Intent's "from"
 * extra: "record", "need" or "margin". initView() sets the matching title, installs the matching
 * adapter and starts one background task, and that task's handleResponse() fills the same adapter
 * when the parsed errcode is 1. Only the adapter for the chosen mode is created, which is why each
 * task touches only its own adapter field. DrugNeedActivity opens this screen with "need" and its
 * disease id.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.MarginAdapter;
import com.bellalor.jiatingfubao.adapter.NeedAdapter;
import com.bellalor.jiatingfubao.adapter.RecordAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.MarginDrug;
import com.bellalor.jiatingfubao.bean.NeedDrug;
import com.bellalor.jiatingfubao.bean.RecordDrug;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.util.List;

public class DrugNeedRecordListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.title_back)
    ImageView    titleBack;
    @Bind(R.id.title_back_ly)
    LinearLayout titleBackLy;
    @Bind(R.id.title_name)
    TextView     titleName;
    @Bind(R.id.title_right_img)
    ImageView    titleRightImg;
    @Bind(R.id.title_right_tv)
    TextView     titleRightTv;
    @Bind(R.id.title_right)
    LinearLayout titleRight;
    @Bind(R.id.lv_record)
    ListView     lvRecord;
    /**
     * Mode key from the Intent. With any value other than the three handled ones, the title and
     * list stay empty and no request is made.
     */
    String from;
    String id;
    /**
     * At most one of these three adapters is non-null: the one for the current mode.
     */
    RecordAdapter recordAdapter;
    NeedAdapter needAdapter;
    MarginAdapter marginAdapter;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_drug_need_record_list);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void initView() {
        titleBackLy.setOnClickListener(this);
        from = getIntent().getStringExtra("from");
        id = getIntent().getStringExtra("id");
        // A null "from" extra throws NullPointerException here, since a switch on a String calls
        // its hashCode; callers must always pass it.
        switch (from) {
            case "record"://记录
                titleName.setText("购药记录");
                recordAdapter = new RecordAdapter(this);
                lvRecord.setAdapter(recordAdapter);
                // Each case creates its adapter and attaches it to lvRecord before starting the
                // task, so the task's handleResponse() finds a non-null adapter.
                DrugRecordListTask drugRecordListTask = new DrugRecordListTask(id);
                drugRecordListTask.setDialogCancel(this, false, "", drugRecordListTask);
                drugRecordListTask.execute();
                break;
            case "need"://需求
                titleName.setText("购药需求");
                needAdapter = new NeedAdapter(this);
                lvRecord.setAdapter(needAdapter);
                DrugNeedListTask drugNeedListTask = new DrugNeedListTask(id);
                drugNeedListTask.setDialogCancel(this, false, "", drugNeedListTask);
                drugNeedListTask.execute();
                break;
            case "margin":
                titleName.setText("余量调整");
                marginAdapter=new MarginAdapter(this);
                lvRecord.setAdapter(marginAdapter);
                DrugMarginListTask drugMarginListTask=new DrugMarginListTask(id);
                drugMarginListTask.setDialogCancel(this, false, "", drugMarginListTask);
                drugMarginListTask.execute();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ly:
                finish();
                break;
        }
    }

    class DrugRecordListTask extends BaseAsyncTask {
        private String diseaseId;

        public DrugRecordListTask(String diseaseId) {
            this.diseaseId = diseaseId;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.getDrugRecordList(diseaseId);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // On an errcode other than 1 the list is left empty and nothing is shown to the user.
            if (errcode.getErrcode() == 1) {
                List<RecordDrug> list = JsonParser.getDrugRecordList(results).getList();
                // Hands the parsed rows to the adapter, then notifyDataSetChanged makes the
                // ListView redraw with them.
                recordAdapter.setList(list);
                recordAdapter.notifyDataSetChanged();
            }
        }
    }

    class DrugNeedListTask extends BaseAsyncTask {
        private String diseaseId;

        public DrugNeedListTask(String diseaseId) {
            this.diseaseId = diseaseId;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.getDrugNeedList(diseaseId);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                // Same flow as the record task, parsing results with getDrugNeedList into NeedDrug
                // rows.
                List<NeedDrug> lists = JsonParser.getDrugNeedList(results).getList();
                needAdapter.setList(lists);
                needAdapter.notifyDataSetChanged();
            }
        }
    }

    class DrugMarginListTask extends BaseAsyncTask {
        private String diseaseId;

        public DrugMarginListTask(String diseaseId) {
            this.diseaseId = diseaseId;
        }

        @Override
        public String networkRequests() {
            return AppClient.getDrugMarginList(diseaseId);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                // Parses results into MarginDrug rows for marginAdapter, the only adapter created
                // in "margin" mode.
                List<MarginDrug> list = JsonParser.getDrugMarginList(results).getList();
                marginAdapter.setList(list);
                marginAdapter.notifyDataSetChanged();
            }
        }
    }
}
