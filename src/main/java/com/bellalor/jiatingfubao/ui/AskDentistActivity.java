/*
 * Online question screen that lists questions fetched through AppClient and lets the user send a
 * new one. initView sets the title, attaches QuestionDentistAdapter to the list and loads it
 * through ListTask. The ask button sends the text through SubmitTask, which on success clears the
 * input and reloads the list, so the sent question shows up after the reload.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.QuestionDentistAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.entity.QuestionDentistBean;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.util.List;

public class AskDentistActivity extends BaseActivity {


    /**
     * These fields are filled by ButterKnife.bind in onCreate through
     * AskDentistActivity$$ViewBinder and stay null until then.
     */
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
    @Bind(R.id.lv_question)
    ListView lvQuestion;
    @Bind(R.id.et_question)
    EditText etQuestion;
    @Bind(R.id.bt_ask)
    Button btAsk;
    /**
     * Created in initView; ListTask replaces its list on each successful load.
     */
    QuestionDentistAdapter adapter;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_ask_dentist);
    }

    @Override
    public void initView() {

        titleName.setText("在线咨询");

        adapter = new QuestionDentistAdapter(this);
        lvQuestion.setAdapter(adapter);
        loadList();
        btAsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only an empty box is refused; text made only of spaces is still sent.
                if(etQuestion.getText().toString().isEmpty()){

                    Toast.makeText(AskDentistActivity.this,"请输入咨询内容",Toast.LENGTH_SHORT).show();
                }else{
                    SubmitTask task = new SubmitTask();
                    task.setDialogCancel(AskDentistActivity.this,false,"",task);
                    task.execute();
                }

            }
        });

        titleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


    }

    /**
     * Called from initView and after each successful submit; each call starts a fresh ListTask.
     */
    private void loadList(){

        ListTask task = new ListTask();
        task.setDialogCancel(this,false,"",task);
        task.execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @Bind fields to views in the current layout, so the layout must already be set
        // when this runs.
        ButterKnife.bind(this);
    }

    class SubmitTask extends BaseAsyncTask{

        @Override
        public String networkRequests() {
            // The question text is read straight from the input box.
            return AppClient.AskDentist(etQuestion.getText().toString());
        }

        @Override
        public void handleResponse() {

            Errcode errcode = JsonParser.getErrcode(results);
            // Error code 1 means the question was accepted; only then is the input cleared and the
            // list reloaded.
            if(errcode.getErrcode()==1){

                Toast.makeText(AskDentistActivity.this,"操作成功",Toast.LENGTH_SHORT).show();
                etQuestion.setText("");
                loadList();
            }else{
                Toast.makeText(AskDentistActivity.this,"操作失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    class ListTask extends BaseAsyncTask{


        @Override
        public String networkRequests() {

            return AppClient.getQuestionDentist();
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if(errcode.getErrcode()==1){

                // Replaces the adapter's list and scrolls to the last row so the final entry is
                // visible.
                List<QuestionDentistBean> list = JsonParser.getQuesDentist(results).getList();
                adapter.setList(list);
                lvQuestion.smoothScrollToPosition(lvQuestion.getCount()-1);
            }
        }
    }
}
