/*
 * Shows a pull-to-refresh list of services loaded through AppClient, plus one action button whose
 * label and click both follow the service status. Each refresh runs DoctorServiceAsyncTask, and
 * its handleResponse stores serviceStatus, ser_id and servicePrice as shared state. onClick and
 * dialog read that state later: status 1 offers to finish the service, and status 2 offers to pay
 * after checking the price against the hosting activity's balance. A successful finish or payment
 * refreshes the list again, which moves the button to its next state.
 */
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
import com.bellalor.jiatingfubao.bean.ServicePrice;
import com.bellalor.jiatingfubao.bean.ServiceStatus;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;

import java.util.ArrayList;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ServiceBaomuFragment extends Fragment implements View.OnClickListener {
    @Bind(R.id.lv_service)
    ZrcListView lvService;
    private ServiceListAdapter adapter;
    @Bind(R.id.bt_service_over_pay)
    Button btServiceOverPay;
    /**
     * Holds the button's own background, saved before any status change, so that statuses 1 and 2
     * can restore it after status 3 has swapped in the disabled drawable.
     */
    private Drawable overPayBackground;
    private ArrayList<ServiceListItem> list;
    /**
     * Holds the status from the last accepted list response. It starts at 0, so a click before any
     * response reaches the default branch and hides the button.
     */
    int serviceStatus;
    /**
     * ser_id and servicePrice come from the same response as serviceStatus and are passed to the
     * finish and pay tasks. servicePrice must parse as a float when paying.
     */
    String ser_id;
    String servicePrice;
    /**
     * Passed to adapter.setStyle so that the shared adapter renders rows in this fragment's style.
     */
    public static final int BAOMUSTYLE = 1;
    MyServiceListActivity tActivity;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding must happen before initView, because initView uses lvService and
        // btServiceOverPay straight away.
        View view = inflater.inflate(R.layout.frag_service_list, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        // The fragment must be hosted by MyServiceListActivity, or this cast throws
        // ClassCastException. dialog later reads balance from this activity.
        tActivity=(MyServiceListActivity)(getActivity());
        tActivity.rbBaomu.setChecked(true);
        btServiceOverPay.setOnClickListener(this);
        overPayBackground = btServiceOverPay.getBackground();
        adapter = new ServiceListAdapter(getActivity());
        list = new ArrayList<ServiceListItem>();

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
                // Guards against the refresh firing while the fragment is detached, when
                // getActivity would not give a usable context for the task's dialog.
                if (isAdded()) {
                    DoctorServiceAsyncTask task = new DoctorServiceAsyncTask();
                    task.setDialogCancel(getActivity(), false, "", task);
                    task.execute();
                }
            }
        });

        // Starts the first load through the refresh listener registered just above.
        lvService.refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so status changes made elsewhere appear when the user returns.
        lvService.refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_service_over_pay:
                // Example: status 1 opens dialog(1) to finish the service, and status 2 opens
                // dialog(2) to pay. Status 3 leaves the button non-clickable, and any other value,
                // including 0, hides it.
                switch (serviceStatus){
                    case 1:
                        dialog(1);
                        break;
                    case 2:
                        dialog(2);
                        break;
                    default:
                        btServiceOverPay.setVisibility(View.GONE);
                        break;
                }
                //服务完成/确认支付
                break;
        }
    }

    /**
     * Builds a confirmation dialog whose message and positive action both depend on type. Cancel
     * only dismisses. For type 2 the message is set only when the activity has a balance.
     */
    protected void dialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        switch (type){
            case 1:
                builder.setMessage("确定要结束服务吗?");
                break;
            case 2:
                if (tActivity.balance!=null){
                    builder.setMessage("您当前余额为： "+tActivity.balance+" 元。确定付款?");
                }
                break;
        }

        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type){
                    case 1:
                        FinishOrderTask task=new FinishOrderTask(ser_id);
                        task.setDialogCancel(getActivity(),false,"",task);
                        task.execute();
                        break;
                    case 2:
                        // Example: servicePrice "120.5" with balance "100" fails the check, so
                        // only the low-balance toast appears. With balance "150", PayOrderTask
                        // starts for ser_id.
                        float ser_price=Float.parseFloat(servicePrice);
                        if (tActivity.balance!=null && Float.parseFloat(tActivity.balance)>=ser_price)
                        {
                            PayOrderTask task1=new PayOrderTask(ser_id);
                            task1.setDialogCancel(getActivity(),false,"",task1);
                            task1.execute();
                        }else {
                            Toast.makeText(getActivity(),"您的账户余额不足",Toast.LENGTH_SHORT).show();
                        }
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
     * Sends the payment for the id captured at construction. The subclass's networkRequests fills
     * results, and handleResponse reads it.
     */
    class PayOrderTask extends BaseAsyncTask{
        private String id;

        public PayOrderTask(String id) {
            this.id = id;
        }

        @Override
        public String networkRequests() {
            return results= AppClient.payOrder(id);
        }

        @Override
        public void handleResponse() {
            // Only errcode 1 counts as success. The list refresh that follows fetches the new
            // status, so the button changes without any local state edit.
            Errcode errcode= JsonParser.getErrcode(results);
            if (errcode.getErrcode()==1){
                Toast.makeText(getActivity(),"已确认支付",Toast.LENGTH_SHORT).show();
                lvService.refresh();
            }else {
                Toast.makeText(getActivity(),"操作失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Same flow as PayOrderTask, but it ends the service through AppClient.finishOrder.
     */
    class FinishOrderTask extends BaseAsyncTask{
        private String id;

        public FinishOrderTask(String id) {
            this.id = id;
        }

        @Override
        public String networkRequests() {
            return results= AppClient.finishOrder(id);
        }

        @Override
        public void handleResponse() {
            Errcode errcode= JsonParser.getErrcode(results);
            if (errcode.getErrcode()==1){
                Toast.makeText(getActivity(),"服务已结束",Toast.LENGTH_SHORT).show();
                lvService.refresh();
            }else {
                Toast.makeText(getActivity(),"操作失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the list and the status, id and price shared by the button logic, all parsed from one
     * response string.
     */
    private class DoctorServiceAsyncTask extends BaseAsyncTask {

        public DoctorServiceAsyncTask() {
        }

        @Override
        public String networkRequests() {
            return results = AppClient.GetBaomuServiceList();
        }

        @Override
        public void handleResponse() {

            Log.i("patientNoFragment", results);

            Errcode errcode = JsonParser.getErrcode(results);
            ServiceStatus status = JsonParser.getServiceStatus(results);
            // Status, id and price are taken only from a successful or empty response; a failed
            // list request keeps the previous values.
            if (errcode.getErrcode() == 1 || errcode.getErrcode() == -1) {
                serviceStatus = status.getStatus();
            }
            // This switch uses the stored status even after a failed response, so the button keeps
            // the last accepted state. A status outside 1 to 3 leaves the button as it was.
            switch (serviceStatus){
                case 1:
                    btServiceOverPay.setText("服务完成");
                    btServiceOverPay.setVisibility(View.VISIBLE);
                    btServiceOverPay.setClickable(true);
                    btServiceOverPay.setBackgroundDrawable(overPayBackground);
                    break;
                case 2:
                    btServiceOverPay.setText("确认付款");
                    btServiceOverPay.setVisibility(View.VISIBLE);
                    btServiceOverPay.setClickable(true);
                    btServiceOverPay.setBackgroundDrawable(overPayBackground);
                    break;
                case 3:
                    //已付款完成改回按钮
                    btServiceOverPay.setText("付款完成");
                    btServiceOverPay.setVisibility(View.VISIBLE);
                    btServiceOverPay.setClickable(false);
                    // Status 3 disables clicks and swaps in a separate drawable, which is why
                    // cases 1 and 2 restore overPayBackground.
                    btServiceOverPay.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                    break;
            }

            ServiceId ser_Id=JsonParser.getServiceId(results);
            ServicePrice ser_price=JsonParser.getServicePrice(results);
            if (errcode.getErrcode() == 1 || errcode.getErrcode() == -1) {
                ser_id = ser_Id.getServiceId();
                servicePrice = ser_price.getSer_price();
            }

            // Only errcode 1 touches the list. A non-empty result replaces the contents and
            // reattaches the adapter with the current status, while an empty one leaves the old
            // rows in place.
            if (errcode.getErrcode() == 1) {
                Log.i("errcode", "" + errcode.toString());

                ArrayList<ServiceListItem> Tlist = JsonParser.getDocServiceList(results).getList();
                if (Tlist != null) {
                    if (Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        // The adapter gets the status as well, so rows can show it.
                        adapter.setServiceStatus(serviceStatus);
                        adapter.setStyle(BAOMUSTYLE);
                        lvService.setAdapter(adapter);
                        System.out.println("list.siza()=====" + list.size());
                    } else {
                        lvService.setRefreshSuccess("数据为空");
                    }
                }
                adapter.notifyDataSetChanged();
                // Example: 3 items end the refresh with the loaded message, 0 items end it with
                // only the empty message, and a null list still reports the loaded message.
                if (Tlist == null || Tlist.size() > 0) {
                    lvService.setRefreshSuccess("加载成功");
                }
            } else if (errcode.getErrcode() == -1) {
                Log.i("errcode", "" + errcode.toString());
                lvService.setRefreshSuccess("数据为空");
            } else {
                Log.i("errcode", "" + errcode.toString());
                lvService.setRefreshFail("加载失败");
            }

        }
    }

}
