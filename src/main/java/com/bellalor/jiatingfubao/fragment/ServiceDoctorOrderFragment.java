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
import com.bellalor.jiatingfubao.adapter.ServiceDoctorListAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.ServiceOrderListItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.interfac.ConfirmOrderInterface;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.bellalor.jiatingfubao.ui.ServiceDoctorOrderItemActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 我的医生服务
 */
public class ServiceDoctorOrderFragment extends Fragment {
    @Bind(R.id.lv_service_order)
    public ZrcListView lvServiceOrder;
    MyServiceListActivity tActivity;
    private ServiceDoctorListAdapter adapter;
    /**
     * Reused across refreshes. It is cleared and refilled only when a response carries at least
     * one item, so an empty or missing list leaves the previous rows on screen.
     */
    private ArrayList<ServiceOrderListItem> list;

    /**
     * Holds the latest list task, started by pull-to-refresh or by the reload after a confirm.
     */
    DoctorServiceOrderAsyncTask task;
    //医生服务中心风格
    public static final int DOCTORSTYLE = 3;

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
        // initView never calls refresh(), so the first load and every reload after returning from
        // the detail screen start here.
        lvServiceOrder.refresh();
    }

    private void initView() {
        // Assumes the host is MyServiceListActivity, or the cast throws. It also checks the doctor
        // tab so the tab matches this fragment.
        tActivity = (MyServiceListActivity) getActivity();
        tActivity.rbDoctor.setChecked(true);
        adapter = new ServiceDoctorListAdapter(getActivity());
        lvServiceOrder.setAdapter(adapter);
        list = new ArrayList<>();
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvServiceOrder.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lvServiceOrder.setFootable(footer);
        lvServiceOrder.setItemAnimForTopIn(R.anim.topitem_in);
        lvServiceOrder.setItemAnimForBottomIn(R.anim.bottomitem_in);
        lvServiceOrder.startLoadMore();
        lvServiceOrder.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                // A refresh can fire after the fragment is detached, when getActivity() would give
                // null.
                if (isAdded()) {
                    task = new DoctorServiceOrderAsyncTask();
                    task.setDialogCancel(getActivity(), false, "", task);
                    // Only refreshes started here turn the task dialog off. The reload after a
                    // confirm keeps the default.
                    task.setShowDialog(false);
                    task.execute();
                }
            }
        });
        lvServiceOrder.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view, int position, long id) {
                Intent i=new Intent(getActivity(), ServiceDoctorOrderItemActivity.class);
                // Looks up the row by position in the adapter's list, so positions must line up
                // with that list's indices.
                i.putExtra("orderId",adapter.getList().get(position).getId());
                i.putExtra("nanny",adapter.getList().get(position).getNanny());
                i.putExtra("title",adapter.getList().get(position).getTitle());
                i.putExtra("price",adapter.getList().get(position).getPrice());
                i.putExtra("ycprice",adapter.getList().get(position).getYcprice());
                i.putExtra("status", adapter.getList().get(position).getStatus());
                getActivity().startActivity(i);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Cancels the pending refresh so its response doesn't reach the list after the views are
        // unbound.
        if (task != null) {
            task.cancel(true);
        }
    }

    /*
		* 按操作类型(-1 拒绝, 1 接受)弹出确认对话框
		* */
    private void dialog(final int i, final String id) {
        // A value of i other than -1 or 1 gives a dialog with no message, and confirming it starts
        // nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 3);
        switch (i) {
            case -1:
                builder.setMessage("确定要拒绝服务吗?");
                break;
            case 1:
                builder.setMessage("确定要接受服务吗?");
                break;

        }
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both types start the same task. i is sent unchanged as confirmType.
                switch (i) {
                    case -1:
                        ConfirmTask confirmTask1 = new ConfirmTask(i, id);
                        confirmTask1.setDialogCancel(getActivity(), false, "", confirmTask1);
                        confirmTask1.execute();
                        break;
                    case 1:
                        ConfirmTask confirmTask = new ConfirmTask(i, id);
                        confirmTask.setDialogCancel(getActivity(), false, "", confirmTask);
                        confirmTask.execute();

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

    class ConfirmTask extends BaseAsyncTask {
        int confirmType;
        String id;

        public ConfirmTask(int i, String id) {
            this.confirmType = i;
            this.id = id;
        }

        @Override
        public String networkRequests() {
            results = AppClient.confirmDoctorMsg(confirmType, id);
            return results;
        }

        @Override
        public void handleResponse() {
            if (!isAdded()) {
                return;
            }
            Errcode errcode = JsonParser.getErrcode(results);
            // Code 1 reloads the list and -1 shows a failure toast. Any other code shows nothing.
            if (errcode.getErrcode() == 1) {
                Toast.makeText(getActivity(), "操作成功", Toast.LENGTH_SHORT).show();
                // Stored in the field, so onDestroyView cancels it.
                task = new DoctorServiceOrderAsyncTask();
                task.setDialogCancel(getActivity(),false,"",task);
                task.execute();
            } else if (errcode.getErrcode() == -1) {
                Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class DoctorServiceOrderAsyncTask extends BaseAsyncTask {

        @Override
        public String networkRequests() {
            results = AppClient.GetdoctorserviceOrderlist();
            return results;
        }

        @Override
        public void handleResponse() {
            final Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                ArrayList<ServiceOrderListItem> Tlist;
                Tlist = JsonParser.getServiceOrderList(results).getList();
                if (Tlist != null) {
                    if (Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        adapter.setStyle(DOCTORSTYLE);
                        System.out.println("list.size()=====" + list.size());
                        // Reattached on every non-empty load. The adapter hands back the action
                        // type and order id, which open the confirm dialog.
                        adapter.setConfirmOrderInterface(new ConfirmOrderInterface() {
                            @Override
                            public void onTouch(int i, String id) {
                                dialog(i, id);
                            }
                        });
                    } else {
                        lvServiceOrder.setRefreshSuccess("数据为空");
                    }
                }
                adapter.notifyDataSetChanged();
                lvServiceOrder.setRefreshSuccess("加载成功");
            } else {
                // -1 is shown as empty data and any other code as a data error.
                if (errcode.getErrcode() == -1) {
                    Log.i("errcode", "" + errcode.toString());
                    lvServiceOrder.setRefreshSuccess("数据为空");
                } else {
                    Log.i("errcode", "" + errcode.toString());
                    lvServiceOrder.setRefreshSuccess("数据错误");
                }
            }
        }
    }
}
