/*
 * Shows the patient's message list in a pull-to-refresh list, together with a balance passed in by
 * the caller. initView fills in the title and balance, sets up the list's header and footer, and
 * starts MessageAsyncTask both directly and through the list's refresh-start listener. Each task
 * fetches the list through AppClient. In handleResponse it replaces the contents of messageItems,
 * attaches a fresh MessageAdapter and reports success, empty data or failure on the list.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.MessageAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.MessageItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ServiceMsgListActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.ordermsg_list_lv)
    public ZrcListView ordermsgListLv;
    private MessageAdapter adapter;
    public float money;

    @Bind(R.id.tv_msg_money)
    public TextView tvMsgMoney;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;


    @Override
    public void setContentView() {
        setContentView(R.layout.activity_service_msg_list);
        ButterKnife.bind(this);
    }



    /**
     * This list is shared between initView and every MessageAsyncTask. It is created before
     * loadList runs so that handleResponse can clear and refill it, and each adapter is given this
     * same list.
     */
    ArrayList<MessageItem> messageItems;
    public void loadList() {
        MessageAsyncTask mt = new MessageAsyncTask();
        mt.setDialogCancel(ServiceMsgListActivity.this, false, "", mt);
        mt.execute();

    }

    @Override
    public void initView() {
        titleName.setText("消息列表");
        // The caller passes the balance as a ready-made string in the "balance" extra, and it is
        // shown without any parsing.
        String balance = getIntent().getStringExtra("balance");
        tvMsgMoney.setText(balance);

        messageItems = new ArrayList<>();
        titleBackLy.setOnClickListener(this);
        loadList();



        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        ordermsgListLv.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        ordermsgListLv.setFootable(footer);
        ordermsgListLv.setItemAnimForTopIn(R.anim.topitem_in);
        ordermsgListLv.setItemAnimForBottomIn(R.anim.bottomitem_in);

        ordermsgListLv.stopLoadMore();

        // Each pull-to-refresh starts a new task. No load-more listener is registered, so this is
        // the only way the list reloads.
        ordermsgListLv.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                MessageAsyncTask mt = new MessageAsyncTask();
                mt.setDialogCancel(ServiceMsgListActivity.this, false, "", mt);
                mt.execute();
            }
        });

        ordermsgListLv.refresh();

    }

    class MessageAsyncTask extends BaseAsyncTask{


        /**
         * The response string is stored in results, which handleResponse reads afterwards.
         */
        @Override
        public String networkRequests() {
            results= AppClient.GetPatientMessageList();
            return results;
        }

        @Override
        public void handleResponse() {
            // An errcode of 1 means success with data, -1 is shown as empty data, and any other
            // code is reported as a load failure.
            Errcode errcode= JsonParser.getErrcode(results);
            if(errcode.getErrcode()==1) {
                ArrayList<MessageItem> argument = JsonParser.getMessageList(results).getItem();
                if(argument !=null){
                    if(argument.size()>0){
                        messageItems.clear();
                        messageItems.addAll(argument);

                        // A new adapter is attached on every non-empty response rather than
                        // reusing the previous one.
                        adapter = new MessageAdapter(ServiceMsgListActivity.this);
                        adapter.setList(messageItems);
                        ordermsgListLv.setAdapter(adapter);

                    }else{
                        ordermsgListLv.setRefreshSuccess("数据为空");
                    }

                }
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
                // Each outcome reports exactly one status. A list of, say, 3 items, or no list at
                // all, reports success here; an empty list has already reported empty data in the
                // else branch and is skipped.
                if(argument==null || argument.size()>0){
                    ordermsgListLv.setRefreshSuccess("加载成功");
                }
            }else if(errcode.getErrcode()==-1){
                ordermsgListLv.setRefreshSuccess("数据为空");
            }else{
                ordermsgListLv.setRefreshFail("加载失败");
            }

        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the back area is given this listener in initView, so this is the only case
            // handled.
            case R.id.title_back_ly://返回按钮
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
