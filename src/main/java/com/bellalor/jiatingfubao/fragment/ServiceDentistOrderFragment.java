/*
 * Shows dentist service orders in a pull-to-refresh list and lets the user rate an order through a
 * dialog. onCreateView binds the list, and initView then checks the host activity's rbDentist,
 * adds a header button that opens AskDentistActivity, styles the refresh header and footer, and
 * registers the listeners. Each onResume starts a refresh, and the refresh start listener runs
 * DentistServiceOrderAsyncTask, which refills the shared list and adapter. The adapter's returnId
 * callback opens a rating dialog whose confirm button runs pingjiaTask; on success that task
 * closes the dialog and refreshes again. onDestroyView cancels the latest task of each kind and
 * dismisses the latest dialog.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ServiceDentistListAdapter;
import com.bellalor.jiatingfubao.bean.DentistOrderItem;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.interfac.ReturnIdInterface;
import com.bellalor.jiatingfubao.ui.AskDentistActivity;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 预约牙医服务的fragment
 */
public class ServiceDentistOrderFragment extends Fragment {
   /**
    * Filled by the view binder in onCreateView and set back to null by ButterKnife.unbind in
    * onDestroyView.
    */
   @Bind(R.id.lv_service_order) public ZrcListView lvServiceOrder;
    private ServiceDentistListAdapter adapter;
    /**
     * One list instance is reused across refreshes: it is cleared and refilled, then handed to
     * adapter.setList each time.
     */
    private ArrayList<DentistOrderItem> list;
    private View headView;
    Button bt_ask_dentist;
    /**
     * Holds only the most recently opened rating dialog, because returnId replaces it on each
     * call; onDestroyView and pingjiaTask act on that one dialog.
     */
    Dialog loadingDialog;
    MyServiceListActivity tActivity;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable  Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_service_order_list, container, false);
        // Binding must come before initView, which uses lvServiceOrder right away.
        ButterKnife.bind(this, view);

        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads the orders, for example after returning from
        // AskDentistActivity; refresh() ends up in the OnStartListener set in initView.
        lvServiceOrder.refresh();
    }

    private void initView() {

        // The cast assumes the host is MyServiceListActivity; any other host throws
        // ClassCastException here.
        tActivity = (MyServiceListActivity) getActivity();
        tActivity.rbDentist.setChecked(true);
        adapter = new ServiceDentistListAdapter(getActivity());
        lvServiceOrder.setAdapter(adapter);

        list = new ArrayList<>();

        headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_dentist_list,null);
        lvServiceOrder.addHeaderView(headView);

        bt_ask_dentist = (Button) headView.findViewById(R.id.bt_ask_dentist);
        bt_ask_dentist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), AskDentistActivity.class);
                startActivity(i);
            }
        });


        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvServiceOrder.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lvServiceOrder.setFootable(footer);
        lvServiceOrder.setItemAnimForTopIn(R.anim.topitem_in);
        lvServiceOrder.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // Only pull-to-refresh is wired; no load-more listener is registered.
        lvServiceOrder.stopLoadMore();

        lvServiceOrder.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // 在此写设置数据需要的网络访问。
                if(isAdded()) {
                    // The task is created only while the fragment is attached, because it uses
                    // getActivity(); it is stored in the field so onDestroyView can cancel it.
                    task = new DentistServiceOrderAsyncTask();
                    task.setDialogCancel(getActivity(), false, "", task);
                    task.setShowDialog(false);
                    task.execute();
                }
            }
        });
        // !设置刷新监听器

        lvServiceOrder.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            // Row clicks do nothing; rating is started from the adapter callback below.
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {


            }
        });
        // Called with the ids of the order to rate; each call builds a new dialog and overwrites
        // loadingDialog.
        adapter.setReturnIdInterface(new ReturnIdInterface() {
            @Override
            public void returnId(final String fid,final String uid, final String did) {
                 View v = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_pingjia_dentist, null);
                loadingDialog = new Dialog(getActivity());
                loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                loadingDialog.setContentView(v);
                loadingDialog.setCancelable(true);
                // The back key closes the dialog, but a touch outside it does not.
                loadingDialog.setCanceledOnTouchOutside(false);
                final EditText et_pingjia = (EditText) v.findViewById(R.id.et_pingjia);
                final RatingBar rb_pingjia = (RatingBar)v.findViewById(R.id.pingjia_ratingbar);
                final Button bt_yes = (Button) v.findViewById(R.id.bt_yes);
                final Button bt_no = (Button) v.findViewById(R.id.bt_no);
                bt_yes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The comment text and the star value (a float) are read when confirm is
                        // tapped, not when the dialog opens.
                        pingjiaTask task = new pingjiaTask(fid,uid,did,et_pingjia.getText().toString(), rb_pingjia.getRating());
                        // Only the latest rating task is kept, and onDestroyView cancels that one.
                        pjTask = task;
                        task.setDialogCancel(getActivity(),false, "", task);
                        task.execute();
                    }
                });


                bt_no.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadingDialog.dismiss();
                    }
                });
                Window window = loadingDialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // The window attributes are applied after setContentView and before show, so the
                // dialog spans the full screen width.
                lp.width =  WindowManager.LayoutParams.MATCH_PARENT;
                lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
                window.setGravity(Gravity.CENTER);
                window.setAttributes(lp);
                loadingDialog.show();

            }
        });
    }

    DentistServiceOrderAsyncTask task;
    pingjiaTask pjTask;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Both tasks and the dialog reference the activity and this fragment's views, which unbind
        // has just cleared.
        if (task != null)
            task.cancel(true);
        if (pjTask != null)
            pjTask.cancel(true);
        if (loadingDialog != null)
            loadingDialog.dismiss();

    }

    /**
     * networkRequests fetches the order list, and handleResponse parses the same results string
     * and updates the list view's refresh state.
     */
    class DentistServiceOrderAsyncTask extends BaseAsyncTask {
        @Override
        public String networkRequests() {
            // Assigning to results lets handleResponse read the response that was just fetched.
            return results = AppClient.GetDentistserviceOrderlist();
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Code 1 with 3 items replaces the list with those 3 and shows 加载成功. Code 1 with an
            // empty list clears it and shows 数据为空. Code -1 also clears the list. Any other code,
            // for example 0, keeps the old items and shows 数据错误.
            if (errcode.getErrcode() == 1) {
                // A null list leaves the previous items in the adapter untouched.
                List<DentistOrderItem> Tlist = JsonParser.getDentistOrderList(results).getList();
                if (Tlist != null) {
                    if (Tlist.size() > 0) {
                        // Clearing before addAll makes the list mirror only the latest response,
                        // not an accumulation of earlier ones.
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                    } else {
                        list.clear();
                        adapter.setList(list);
                        lvServiceOrder.setRefreshSuccess("数据为空");
                        return;
                    }
                }


                // Reached for every code 1 response except an empty list, also when the list was null.
                lvServiceOrder.setRefreshSuccess("加载成功");
            } else if(errcode.getErrcode() == -1) {
                Log.i("errcode", "" + errcode.toString());
                list.clear();
                adapter.setList(list);
                lvServiceOrder.setRefreshSuccess("数据为空");

            }else {
                Log.i("errcode", "" + errcode.toString());
                lvServiceOrder.setRefreshSuccess("数据错误");
            }

        }
    }



    /**
     * Captures the order ids, comment and rating at construction, so later edits in the dialog do
     * not change a request already in flight.
     */
    class pingjiaTask extends BaseAsyncTask{
        String fid,uid,did,s;
        float rating;
        public pingjiaTask(String fid,String uid, String did,String s,float rating){
            this.fid=fid;
            this.uid = uid;
            this.did=did;
            this.s=s;
            this.rating=rating;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.pingjiaDentistService(fid,did,uid,s,rating);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // On success the dialog closes and refresh() reruns the list task so the rated order
            // shows its new state. On failure the dialog stays open for another try.
            if(errcode.getErrcode() == 1){

                Toast.makeText(getActivity(), "评价成功", Toast.LENGTH_SHORT).show();
                loadingDialog.dismiss();
                lvServiceOrder.refresh();
            }else{
                Toast.makeText(getActivity(), "评价失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
