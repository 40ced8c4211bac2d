/*
 * Shows a pull-to-refresh list of service orders loaded through AppClient. Tapping a row opens
 * ServiceOrderItemActivity, and each row can accept or reject its order. Each refresh runs
 * BaomuServiceOrderAsyncTask, which fills the adapter and gives it a ConfirmOrderInterface
 * callback that leads to dialog(status, id). Confirming the dialog runs ConfirmTask, and on
 * success that task starts a new list load. The field task always holds the most recent list load,
 * so onDestroyView can cancel it.
 */
package com.bellalor.jiatingfubao.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ServiceOrderListAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.ServiceOrderListItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.interfac.ConfirmOrderInterface;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.bellalor.jiatingfubao.ui.ServiceOrderItemActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ServiceBaomuOrderFragment extends Fragment {

    @Bind(R.id.lv_service_order)
    ZrcListView lvServiceOrder;

    /**
     * Passed to adapter.setStyle when a non-empty list arrives.
     */
    public static final int BAOMUSTYLE=1;
    private ServiceOrderListAdapter adapter;
    private ArrayList<ServiceOrderListItem> list;
    MyServiceListActivity tActivity;
    /**
     * Replaced on every refresh and after each successful confirmation. Only the task it holds at
     * destroy time is cancelled.
     */
    BaomuServiceOrderAsyncTask task;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_service_order_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        lvServiceOrder.refresh();
    }

    private void initView() {

        tActivity=(MyServiceListActivity)(getActivity());
        tActivity.rbBaomu.setChecked(true);

        adapter = new ServiceOrderListAdapter(getActivity());
        // The adapter is attached once here, and later responses only swap its list and notify it.
        lvServiceOrder.setAdapter(adapter);
        list = new ArrayList<ServiceOrderListItem>();

        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvServiceOrder.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lvServiceOrder.setFootable(footer);

        lvServiceOrder.setItemAnimForTopIn(R.anim.topitem_in);
        lvServiceOrder.setItemAnimForBottomIn(R.anim.bottomitem_in);

        lvServiceOrder.stopLoadMore();
        lvServiceOrder.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                if (isAdded()) {
                    task = new BaomuServiceOrderAsyncTask();
                    task.setDialogCancel(getActivity(), false, "", task);
                    // Only the refresh-started load turns the task's dialog off. The reload
                    // started from ConfirmTask does not call setShowDialog.
                    task.setShowDialog(false);
                    task.execute();
                }
            }
        });
        lvServiceOrder.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView zrcListView, View view, int position, long id) {
                // Copies six fields of the tapped row, looked up by position in the adapter's
                // current list, into the extras for the detail screen.
                Intent intent =new Intent(getActivity(),ServiceOrderItemActivity.class);
                intent.putExtra("orderId",adapter.getList().get(position).getId());
                intent.putExtra("nanny",adapter.getList().get(position).getNanny());
                intent.putExtra("title",adapter.getList().get(position).getTitle());//服务标题
                intent.putExtra("price",adapter.getList().get(position).getPrice());//服务价格
                intent.putExtra("ycprice",adapter.getList().get(position).getYcprice());
                intent.putExtra("status",adapter.getList().get(position).getStatus());
                getActivity().startActivity(intent);
            }

        });


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // A ConfirmTask still in flight is not cancelled here. Its handleResponse checks isAdded
        // itself.
        if (task != null) {
            task.cancel(true);
        }
    }

    class BaomuServiceOrderAsyncTask extends BaseAsyncTask {

        @Override
        public String networkRequests() {

            return results = AppClient.GetbaomuserviceOrderlist();
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Unlike the service fragment, an empty result clears the list and gives it to the
            // adapter, so old orders disappear.
            if (errcode.getErrcode() == 1) {

                ArrayList<ServiceOrderListItem> Tlist = JsonParser.getServiceOrderList(results).getList();
                if (Tlist != null) {
                    if (Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        adapter.setStyle(BAOMUSTYLE);
                        // The callback is reinstalled on every non-empty load. The adapter passes
                        // a row's status and id, which become the dialog's type and id.
                        adapter.setConfirmOrderInterface(new ConfirmOrderInterface() {
                            @Override
                            public void onTouch(int status,String id) {
                                dialog(status,id);
                            }
                        });
                        System.out.println("list.siza()=====" + list.size());
                    } else {
                        list.clear();
                        adapter.setList(list);
                        lvServiceOrder.setRefreshSuccess("数据为空");
                    }
                }

                // Example: 4 orders or a null list report the loaded message, while 0 orders
                // report only the empty message.
                if (Tlist == null || Tlist.size() > 0) {
                    lvServiceOrder.setRefreshSuccess("加载成功");
                }
                adapter.notifyDataSetChanged();
            } else if (errcode.getErrcode() == -1) {
                Log.i("errcode", "" + errcode.toString());
                lvServiceOrder.setRefreshSuccess("数据为空");

            } else {
                Log.i("errcode", "" + errcode.toString());
                lvServiceOrder.setRefreshSuccess("数据错误");
            }

        }
    }

    /**
     * A type of 1 asks to accept and -1 asks to reject. Any other type gets no message, and its
     * confirm button starts no task.
     */
    private void dialog(final int type, final String id) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        switch (type){
            case 1:
                builder.setMessage("确定要接受服务吗?");
                break;
            case -1:
                builder.setMessage("确定要拒绝服务吗?");
                break;
        }
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both branches send the type unchanged to AppClient.confirmBaomuMsg, so the
                // server tells accept from reject by that value alone.
                switch (type){
                    case 1:
                        ConfirmTask confirmTask=new ConfirmTask(type,id);
                        confirmTask.setDialogCancel(getActivity(),false,"",confirmTask);
                        confirmTask.execute();
                        break;
                    case -1:
                        ConfirmTask confirmTask1=new ConfirmTask(type,id);
                        confirmTask1.setDialogCancel(getActivity(),false,"",confirmTask1);
                        confirmTask1.execute();
                        break;
                }
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    class ConfirmTask extends BaseAsyncTask{
        int confirmType;
        String id;

        public ConfirmTask(int type,String id) {
            confirmType=type;
            this.id=id;
        }

        @Override
        public String networkRequests() {
            return results= AppClient.confirmBaomuMsg(confirmType,id);
        }

        @Override
        public void handleResponse() {
            // Returns early when the fragment is detached, because the toast and the reload need
            // getActivity.
            if (!isAdded()) {
                return;
            }
            Errcode errcode= JsonParser.getErrcode(results);
            if (errcode.getErrcode()==1){
                Toast.makeText(getActivity(),"操作成功",Toast.LENGTH_SHORT).show();
                // Success reloads the list through the task field, so a later onDestroyView can
                // still cancel this load.
                task=new BaomuServiceOrderAsyncTask();
                task.setDialogCancel(getActivity(),false,"",task);
                task.execute();
            }else if (errcode.getErrcode()==-1){
                Toast.makeText(getActivity(),"操作失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
