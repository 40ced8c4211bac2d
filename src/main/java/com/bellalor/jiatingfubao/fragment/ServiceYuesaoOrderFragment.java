/*
 * Shows yuesao service orders in a pull-to-refresh list and lets the user accept or refuse one.
 * Each onResume forces a refresh, whose listener starts YuesaoServiceOrderAsyncTask; its response
 * refills the shared list and hands it to the adapter. The adapter reports accept or refuse taps
 * through ConfirmOrderInterface to dialog. On confirmation, dialog runs ConfirmTask, and a
 * successful ConfirmTask starts a fresh list load. The task field holds the latest list load so
 * onDestroyView can cancel it.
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
import com.bellalor.jiatingfubao.adapter.ServiceYuesaoListAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.ServiceOrderListItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.interfac.ConfirmOrderInterface;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.bellalor.jiatingfubao.ui.ServiceYuesaoOrderItemActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ServiceYuesaoOrderFragment extends Fragment {
    @Bind(R.id.lv_service_order)
    public ZrcListView lvServiceOrder;
    /**
     * Host activity, set in initView and used there to check its rbYuesao option.
     */
    MyServiceListActivity tActivity;
    private ServiceYuesaoListAdapter adapter;
    /**
     * Style code passed to the adapter after each non-empty load.
     */
    public static final int YUESAOTYLE = 2;

    /**
     * One list instance is kept for the fragment's life. Each load clears and refills it rather
     * than replacing it, and the adapter is given this same instance.
     */
    private ArrayList<ServiceOrderListItem> list;
    /**
     * Latest list-loading task, null until the first refresh or reload starts one.
     */
    YuesaoServiceOrderAsyncTask task;

    public ServiceYuesaoOrderFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.frag_service_order_list, container, false);
        // Binding must happen before initView, which uses lvServiceOrder at once.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Calling refresh fires the OnStartListener set in initView, so the list reloads every
        // time the fragment resumes, not only when it is first created.
        lvServiceOrder.refresh(); // 主动下拉刷新

    }

    private void initView() {
        // The cast throws ClassCastException if the fragment is hosted by any other activity.
        tActivity = (MyServiceListActivity) getActivity();
        tActivity.rbYuesao.setChecked(true);//设置该选项被选定
        adapter = new ServiceYuesaoListAdapter(getActivity());
        lvServiceOrder.setAdapter(adapter);
        list = new ArrayList<ServiceOrderListItem>();

        // 头视图
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvServiceOrder.setHeadable(header);

        //加载更多
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lvServiceOrder.setFootable(footer);

        // 设置列表项出现动画
        lvServiceOrder.setItemAnimForTopIn(R.anim.topitem_in);
        lvServiceOrder.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // 取消加载更多
        lvServiceOrder.stopLoadMore();

        lvServiceOrder.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {

                // A refresh callback can arrive while the fragment is detached and getActivity
                // returns null; the load is skipped then.
                if (isAdded()) {
                    task = new YuesaoServiceOrderAsyncTask();
                    task.setDialogCancel(getActivity(), false, "", task);
                    // Unlike the reload started from ConfirmTask, this load turns setShowDialog
                    // off, so the refresh header is the only progress shown.
                    task.setShowDialog(false);
                    task.execute();
                }
            }
        });

        lvServiceOrder.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), ServiceYuesaoOrderItemActivity.class);
                // position indexes the adapter's current list, which is the shared list after a
                // non-empty load; every extra is read from that one item.
                intent.putExtra("orderId", adapter.getList().get(position).getId());
                intent.putExtra("nanny", adapter.getList().get(position).getNanny());
                intent.putExtra("title", adapter.getList().get(position).getTitle());
                intent.putExtra("price", adapter.getList().get(position).getPrice());
                intent.putExtra("ycprice", adapter.getList().get(position).getYcprice());
                intent.putExtra("status", adapter.getList().get(position).getStatus());
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets lvServiceOrder to null through the view binder.
        ButterKnife.unbind(this);
        // 刷新可能尚未启动过任务
        if (task != null) {
            // Only the most recent list load is cancelled; a running ConfirmTask is not held in
            // any field.
            task.cancel(true);
        }
    }

    /**
     * Loads the order list. networkRequests stores the raw reply in the inherited results field,
     * and handleResponse parses that same field, so it relies on networkRequests having run first.
     */
    class YuesaoServiceOrderAsyncTask extends BaseAsyncTask {

        @Override
        public String networkRequests() {
            results = AppClient.GetyuesaoserviceOrderlist();
            return results;
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            // Errcode 1 means the list can be shown, -1 is treated as empty and any other value as
            // a data error; each path ends the refresh with a status text.
            if (errcode.getErrcode() == 1) {
                ArrayList<ServiceOrderListItem> Tlist = JsonParser.getServiceOrderList(results).getList();
                if (Tlist != null) {
                    // An empty reply returns before notifyDataSetChanged, so rows from the
                    // previous load stay on screen while the header reports no data.
                    if (Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        adapter.setStyle(YUESAOTYLE);
                        // Routes the adapter's accept and refuse callbacks to dialog; it is set
                        // again on every non-empty load.
                        adapter.setConfirmOrderInterface(new ConfirmOrderInterface() {
                            @Override
                            public void onTouch(int type, String id) {
                                dialog(type, id);
                            }
                        });
                    } else {
                        lvServiceOrder.setRefreshSuccess("数据为空");
                        return;
                    }
                }
                lvServiceOrder.setRefreshSuccess("加载成功");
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
     * Asks the user to confirm an accept (type 1) or a refuse (type -1) before sending it. For
     * example, type -1 shows the refuse question, and pressing confirm runs ConfirmTask(-1, id),
     * which calls AppClient.confirmYuesaoMsg(-1, id). Other type values get the title and buttons
     * but no message, and confirming them starts nothing.
     */
    private void dialog(final int type, final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        switch (type) {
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
                switch (type) {
                    case 1:
                        ConfirmTask task = new ConfirmTask(type, id);
                        task.setDialogCancel(getActivity(), false, "", task);
                        task.execute();
                        break;
                    case -1:
                        ConfirmTask task1 = new ConfirmTask(type, id);
                        task1.setDialogCancel(getActivity(), false, "", task1);
                        task1.execute();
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


    /**
     * Sends one accept or refuse for one order; the type and id given to the constructor go
     * unchanged to AppClient.confirmYuesaoMsg.
     */
    class ConfirmTask extends BaseAsyncTask {

        int confirmType;
        String id;

        public ConfirmTask(int type, String id) {
            this.confirmType = type;
            this.id = id;
        }

        @Override
        public String networkRequests() {
            results = AppClient.confirmYuesaoMsg(confirmType, id);
            return results;
        }

        @Override
        public void handleResponse() {
            // The reply can arrive after the fragment is detached, when getActivity would be null
            // for both the toast and the reload.
            if (!isAdded()) {
                return;
            }
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                // A successful accept or refuse reloads the list. This task is stored in the
                // task field so onDestroyView can cancel it.
                YuesaoServiceOrderAsyncTask reload = new YuesaoServiceOrderAsyncTask();
                reload.setDialogCancel(getActivity(), false, "", reload);
                ServiceYuesaoOrderFragment.this.task = reload;
                reload.execute();
            } else if (errcode.getErrcode() == -1) {
                Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
