package com.bellalor.jiatingfubao.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ServiceListAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.ServiceId;
import com.bellalor.jiatingfubao.bean.ServiceListItem;
import com.bellalor.jiatingfubao.bean.ServiceStatus;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

/**
 * 我的月嫂服务
 */
public class ServiceYuesaoFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.lv_service)
    ZrcListView lvService;
    @Bind(R.id.bt_service_over_pay)
    Button btServiceOverPay;
    private Drawable overPayBackground;
    MyServiceListActivity tActivity;
    private ServiceListAdapter adapter;
    private ArrayList<ServiceListItem> list;

    /**
     * Style code passed to the adapter for this list. The doctor list passes 3.
     */
    public static final int YUESAOSTYLE = 2;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_service_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // Assumes the host is MyServiceListActivity. It checks the nanny tab for this fragment.
        tActivity = (MyServiceListActivity) getActivity();
        tActivity.rbYuesao.setChecked(true);
        btServiceOverPay.setOnClickListener(this);
        overPayBackground = btServiceOverPay.getBackground();

        adapter = new ServiceListAdapter(getActivity());
        list = new ArrayList<>();
        SimpleHeader header = new SimpleHeader(getActivity());
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvService.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(getActivity());
        footer.setCircleColor(0xff33bbee);
        lvService.setFootable(footer);
        lvService.setItemAnimForTopIn(R.anim.topitem_in);
        lvService.setItemAnimForBottomIn(R.anim.bottomitem_in);
        lvService.stopLoadMore();
        lvService.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                if (isAdded()) {
                    // A new task is made on each refresh and none is kept, so nothing cancels one
                    // when the view is destroyed.
                    DoctorServiceAsyncTask task = new DoctorServiceAsyncTask();
                    task.setDialogCancel(getActivity(), false, "", task);
                    task.execute();
                }
            }
        });
        // Together with the call in onResume, the first display runs the refresh listener twice.
        lvService.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        lvService.refresh();
    }

    /**
     * Both are set from the latest list response. Until one arrives, ser_id is null and
     * serviceStatus is 0, and a click then hides the button.
     */
    String ser_id;
    int serviceStatus;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_service_over_pay:
                // Only 1 and 2 open a dialog. Status 3 makes the button unclickable, and any other
                // value hides it on click.
                switch (serviceStatus) {
                    case 1://服务中，需确认结束服务
                        dialog(1);
                        break;
                    case 2://服务结束，可确认支付
                        dialog(2);
                        break;
                    default:
                        btServiceOverPay.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }

    /*
    * 按服务状态(1 结束服务, 2 付款)弹出确认对话框
    * */
    protected void dialog(final int i) {
        // Any i other than 1 or 2 gives an empty dialog, and confirming it does nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), 3);
        switch (i) {
            case 1:
                builder.setMessage("确定要结束服务吗?");
                break;
            case 2:
                builder.setMessage("确定付款?");
                break;

        }
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (i) {
                    case 1:
                        // Reads ser_id when the user confirms, so a refresh that finishes while
                        // the dialog is open changes which service is acted on.
                        FinishOrderTask task = new FinishOrderTask(ser_id);
                        task.setDialogCancel(getActivity(), false, "", task);
                        task.execute();
                        break;
                    case 2:
                        PayOrderTask task1 = new PayOrderTask(ser_id);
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
    class PayOrderTask extends BaseAsyncTask {
        private String id;

        public PayOrderTask(String id) {
            this.id = id;
        }

        @Override
        public String networkRequests() {
            results = AppClient.payYuesaoOrder(id);
            return results;
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                Toast.makeText(getActivity(), "已确认支付", Toast.LENGTH_SHORT).show();
                // Refreshes to read the new status, which moves the button to its next state.
                lvService.refresh();
            } else {
                Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    class FinishOrderTask extends BaseAsyncTask {
        private String id;

        public FinishOrderTask(String id) {
            this.id = id;
        }

        @Override
        public String networkRequests() {
            results = AppClient.finishYuesaoOrder(id);
            return results;
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                Toast.makeText(getActivity(), "服务已结束", Toast.LENGTH_SHORT).show();
                // Refreshes so status 2 turns the button into the payment action.
                lvService.refresh();
            } else {
                Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class DoctorServiceAsyncTask extends BaseAsyncTask {

        public DoctorServiceAsyncTask() {

        }

        @Override
        public String networkRequests() {
            results = AppClient.GetYuesaoServiceList();
            return results;
        }

        @Override
        public void handleResponse() {
            Log.i("patientNoFragment", results);
            final Errcode errcode = JsonParser.getErrcode(results);
            ServiceStatus status = JsonParser.getServiceStatus(results);
            // Status and service id are taken only from a successful or empty response; a failed
            // list request keeps the previous values.
            if (errcode.getErrcode() == 1 || errcode.getErrcode() == -1) {
                serviceStatus = status.getStatus();
            }
            switch (serviceStatus) {
                case 1://服务中，需确认结束服务
                    btServiceOverPay.setText("服务完成");
                    btServiceOverPay.setVisibility(View.VISIBLE);
                    btServiceOverPay.setClickable(true);
                    btServiceOverPay.setBackgroundDrawable(overPayBackground);
                    break;
                case 2://服务结束，可确认支付
                    btServiceOverPay.setText("确认付款");
                    btServiceOverPay.setVisibility(View.VISIBLE);
                    btServiceOverPay.setClickable(true);
                    btServiceOverPay.setBackgroundDrawable(overPayBackground);
                    break;
                case 3://支付完成，不可操作
                    btServiceOverPay.setText("付款完成");
                    btServiceOverPay.setVisibility(View.VISIBLE);
                    // Status 3 makes the button unclickable. Statuses 1 and 2 make it
                    // clickable again.
                    btServiceOverPay.setClickable(false);
                    btServiceOverPay.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                    break;
                default:
                    break;
            }

            ServiceId ser_Id = JsonParser.getServiceId(results);
            if (errcode.getErrcode() == 1 || errcode.getErrcode() == -1) {
                ser_id = ser_Id.getServiceId();
            }
            if (errcode.getErrcode() == 1) {
                Log.i("errcode", "" + errcode.toString());
                ArrayList<ServiceListItem> Tlist;
                Tlist = JsonParser.getDocServiceList(results).getList();
                if (Tlist != null) {
                    if (Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        adapter.setServiceStatus(serviceStatus);
                        adapter.setStyle(YUESAOSTYLE);
                        // The adapter is attached only here, after the first non-empty result.
                        // Until then the list view has no adapter.
                        lvService.setAdapter(adapter);
                        System.out.println("list.siza()=====" + list.size());
                    } else {
                        list.clear();
                        adapter.setList(list);
                        lvService.setRefreshSuccess("数据为空");
                    }
                }
                adapter.notifyDataSetChanged();
                if (Tlist == null || Tlist.size() > 0) {
                    lvService.setRefreshSuccess("加载成功");
                }
            } else {
                // -1 shows the empty text. Other codes are logged and end the refresh as failed.
                if (errcode.getErrcode() == -1) {
                    Log.i("errcode", "" + errcode.toString());
                    lvService.setRefreshSuccess("数据为空");
                } else {
                    Log.i("errcode", "" + errcode.toString());
                    lvService.setRefreshFail("加载失败");
                }
            }
        }
    }
}
