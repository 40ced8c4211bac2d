/*
 * Shows one doctor service order, lets the user mark the service finished or pay for it, and
 * reloads the order from the server after each change. initView reads the order id, price, title,
 * doctor name and status from the launching intent, sets an initial button label from that status
 * and wires a pull-to-refresh list whose refresh starts OrderItemTask. That task's response
 * overwrites the shared fields servicePrice, serviceYcprice, ser_id and serviceStatus. onClick and
 * dialog read those fields to choose between FinishOrderTask and PayOrderTask, and either task
 * starts a new OrderItemTask on success so the screen shows the new server state.
 */
package com.bellalor.jiatingfubao.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.adapter.ServiceOrderAdapter;
import com.bellalor.jiatingfubao.bean.Errcode;
import com.bellalor.jiatingfubao.bean.Fprice;
import com.bellalor.jiatingfubao.bean.Fscore;
import com.bellalor.jiatingfubao.bean.ServiceId;
import com.bellalor.jiatingfubao.bean.ServiceListItem;
import com.bellalor.jiatingfubao.bean.ServicePrice;
import com.bellalor.jiatingfubao.bean.ServiceStatus;
import com.bellalor.jiatingfubao.bean.ServiceYcprice;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import zrc.widget.SimpleFooter;
import zrc.widget.SimpleHeader;
import zrc.widget.ZrcListView;

public class ServiceDoctorOrderItemActivity extends BaseActivity implements View.OnClickListener {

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
    @Bind(R.id.tv_nanny)
    TextView tvNanny;
    @Bind(R.id.tv_fprice)
    TextView tvFprice;
    @Bind(R.id.iv_score)
    ImageView ivScore;
    @Bind(R.id.tv_price)
    TextView tvPrice;
    @Bind(R.id.lv_order)
    ZrcListView lvOrder;
    @Bind(R.id.bt_order_submit)
    Button btOrderSubmit;
    /**
     * Created in initView but attached to the list only when a response carries at least one item.
     */
    private ServiceOrderAdapter adapter;
    /**
     * Single list instance reused across reloads: it is cleared and refilled from each non-empty
     * response before being handed to the adapter.
     */
    List<ServiceListItem> list;
    /**
     * Taken from the intent and passed to every OrderItemTask, whereas the finish and pay requests
     * use ser_id from the server reply.
     */
    private String orderId;
    private String title;
    private String nanny;
    private String price;
    /**
     * Intent value used only for the initial button state and the adapter's status; serviceStatus
     * below comes from the server and is what clicks act on.
     */
    private String status;
    private String ycprice;
    /**
     * Holds 0 until the first successful OrderItemTask response, and onClick acts only on the
     * values 1 and 2.
     */
    private int serviceStatus;
    /**
     * Captured in initView before the status switch can replace it, so statuses 1 and 2 can
     * restore the original look after status 3 has greyed the button.
     */
    private Drawable submitBackground;

    /**
     * Passed both as the AlertDialog.Builder theme argument and as the adapter style.
     */
    private static final int DOCTORSTYLE=3;
    /**
     * Service id from the last successful detail response, null until then; it is the id sent with
     * the finish and pay requests.
     */
    String ser_id;

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_service_order_item);
    }

    /**
     * Reloads the order every time the screen returns to the foreground; it relies on initView
     * having set orderId.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OrderItemTask task = new OrderItemTask(orderId);
        task.setDialogCancel(ServiceDoctorOrderItemActivity.this, false, "", task);
        task.execute();
    }

    /**
     * Dereferences the bound views, so it relies on ButterKnife having bound them before it runs.
     */
    @Override
    public void initView() {
        super.initView();
        adapter = new ServiceOrderAdapter(this);
        list=new ArrayList<>();
        btOrderSubmit.setOnClickListener(this);
        orderId = getIntent().getStringExtra("orderId");

        titleBackLy.setOnClickListener(this);
        price = getIntent().getStringExtra("price");
        title = getIntent().getStringExtra("title");
        nanny = getIntent().getStringExtra("nanny");
        status = getIntent().getStringExtra("status");

        ycprice=getIntent().getStringExtra("ycprice");
        // Integer.parseInt needs status to be a decimal integer string. The adapter receives the
        // intent's status only here and is not updated from later responses.
        adapter.setServiceStatus(Integer.parseInt(status));
        submitBackground = btOrderSubmit.getBackground();

        // Statuses "3", "-1" and "0" make the button unclickable and grey it, while "1" and "2"
        // leave it clickable with its original background. Any other value keeps the layout's
        // default text.
        switch (status){
            case "1":
                btOrderSubmit.setText("服务完成");
                btOrderSubmit.setVisibility(View.VISIBLE);
                break;
            case "2":
                btOrderSubmit.setText("确认付款");
                btOrderSubmit.setVisibility(View.VISIBLE);
                break;
            case "3":
                btOrderSubmit.setText("付款完成");
                btOrderSubmit.setVisibility(View.VISIBLE);
                btOrderSubmit.setClickable(false);
                btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                break;
            case "-1":
                btOrderSubmit.setText("订单已拒绝");
                btOrderSubmit.setVisibility(View.VISIBLE);
                btOrderSubmit.setClickable(false);
                btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                break;
            case "0":
                btOrderSubmit.setText("订单还未被接受");
                btOrderSubmit.setVisibility(View.VISIBLE);
                btOrderSubmit.setClickable(false);
                btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                break;
        }

        if (nanny!=null) {
            tvNanny.setText("医生姓名："+nanny);
        }
        if (price!=null) {
            // The price is in hundredths: an intent value of "12345" displays as 123.45元, computed
            // in float.
            tvFprice.setText("订单金额："+Float.parseFloat(price)/100+"元");
        }
        if (title!=null) {
            titleName.setText(title);
        }

        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvOrder.setHeadable(header);
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        lvOrder.setFootable(footer);

        lvOrder.setItemAnimForTopIn(R.anim.topitem_in);
        lvOrder.setItemAnimForBottomIn(R.anim.bottomitem_in);
        // Only pull-down refresh is used; no load-more listener is set, so the footer never
        // fetches further pages.
        lvOrder.stopLoadMore();
        // Each pull-down starts a fresh OrderItemTask, whose handleResponse ends the refresh
        // through setRefreshSuccess or setRefreshFail.
        lvOrder.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceDoctorOrderItemActivity.this, false, "", task);
                task.execute();
            }
        });
        lvOrder.refresh();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding happens right after super.onCreate, so the annotated view fields are null before
        // this point.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        // The button's action follows serviceStatus from the latest server response, not the
        // intent status. 1 asks to end the service and 2 asks to pay; any other value, including 0
        // before the first response, hides the button.
        switch (v.getId()) {
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.bt_order_submit:
                switch (serviceStatus){
                    case 1:
                        dialog(1);
                        break;
                    case 2:
                        dialog(2);
                        break;
                    default:
                        btOrderSubmit.setVisibility(View.GONE);
                        break;
                }
                break;
        }
    }
    /**
     * type selects both the message and what the confirm button does, and it stays effectively
     * final so the anonymous listener can capture it.
     */
    protected void dialog(int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ServiceDoctorOrderItemActivity.this,DOCTORSTYLE);
        switch (type){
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
                switch (type){
                    case 1:
                        FinishOrderTask task = new FinishOrderTask(ser_id);
                        task.setDialogCancel(ServiceDoctorOrderItemActivity.this, false, "", task);
                        task.execute();
                        break;
                    case 2:
                        // Both amounts come from the last detail response as strings, and a null
                        // one counts as 0. For example, a prepaid "5000" against a price "4000"
                        // passes 5000>=4000, so PayOrderTask runs. A prepaid of "3000", or a
                        // missing prepaid amount (0) even against a price of 0, shows the top-up
                        // toast instead.
                        float balance=0;
                        float ser_price=0;
                        if (serviceYcprice!=null) {
                            balance = Float.parseFloat(serviceYcprice);
                        }
                        if (servicePrice!=null) {
                            ser_price= Float.parseFloat(servicePrice);
                        }
                        // Pay only when the prepaid amount covers the service price
                        if (balance>=ser_price&&balance!=0) {
                            PayOrderTask payTask = new PayOrderTask(ser_id);
                            payTask.setDialogCancel(ServiceDoctorOrderItemActivity.this, false, "", payTask);
                            payTask.execute();
                        }else{
                            Toast.makeText(ServiceDoctorOrderItemActivity.this, "该订单充值金额不足，请充值后付款", Toast.LENGTH_SHORT).show();
                        }

                        break;
                }
            }
        });
        // Cancelling only dismisses the dialog; no request is sent.
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * Sends the pay request for ser_id. On errcode 1 it reloads the order by orderId so the button
     * reflects whatever status the server now reports; otherwise it only shows a failure toast.
     */
    class PayOrderTask extends BaseAsyncTask {
        private String id;

        public PayOrderTask(String id) {
            this.id = id;
        }
        @Override
        public String networkRequests() {
            // Assigns the inherited results field as well as returning it, because handleResponse
            // reads results rather than taking a parameter.
            return results = AppClient.payDoctorOrder(id);
        }
        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                Toast.makeText(ServiceDoctorOrderItemActivity.this, "已确认支付", Toast.LENGTH_SHORT).show();
                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceDoctorOrderItemActivity.this, false, "", task);
                task.execute();
            } else {
                Toast.makeText(ServiceDoctorOrderItemActivity.this, "操作失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Same flow as PayOrderTask, but for the finish-service request: success triggers a reload,
     * failure only shows a toast.
     */
    class FinishOrderTask extends BaseAsyncTask {
        private String id;

        public FinishOrderTask(String id) {
            this.id = id;
        }
        @Override
        public String networkRequests() {
            return results = AppClient.finishDoctorOrder(id);
        }
        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                Toast.makeText(ServiceDoctorOrderItemActivity.this, "服务已结束",Toast.LENGTH_SHORT).show();
                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceDoctorOrderItemActivity.this, false, "", task);
                task.execute();
            } else {
                Toast.makeText(ServiceDoctorOrderItemActivity.this, "操作失败",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Raw amount strings from the last detail response, read by the pay check in dialog; both are
     * null until the first successful load.
     */
    String servicePrice;
    String serviceYcprice;
    /**
     * Loads the order detail and is the only code that writes serviceStatus, ser_id and the two
     * amount fields.
     */
    class OrderItemTask extends BaseAsyncTask {
        private String id;

        public OrderItemTask(String orderId){
            this.id = orderId;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.GetDoctorserviceOrderItem(id);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                // All six parsers read the same response, and their results are used without null
                // checks, so each must return an object for an errcode-1 reply.
                Fscore fscore = JsonParser.getOrderScore(results);
                Fprice fprice = JsonParser.getOrderPrice(results);
                ServiceStatus statusReply = JsonParser.getServiceStatus(results);
                ServiceYcprice ycprice=JsonParser.getServiceYcPrice(results);
                ServiceId ser_Id=JsonParser.getServiceId(results);
                ServicePrice ser_price=JsonParser.getServicePrice(results);
                servicePrice=ser_price.getSer_price();
                ser_id=ser_Id.getServiceId();
                serviceStatus=statusReply.getStatus();
                serviceYcprice=ycprice.getYcprice();
                // Status 0 hides the rating and leaves the button as initView set it. Statuses 1
                // and 2 re-enable the button and restore the saved background, and 3 disables and
                // greys it. The rating image is visible only from status 2 on, and other values
                // change nothing here.
                switch (serviceStatus){
                    case 0:
                        ivScore.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivScore.setVisibility(View.GONE);
                        btOrderSubmit.setText("服务完成");
                        btOrderSubmit.setVisibility(View.VISIBLE);
                        btOrderSubmit.setClickable(true);
                        btOrderSubmit.setBackgroundDrawable(submitBackground);
                        break;
                    case 2:
                        ivScore.setVisibility(View.VISIBLE);
                        btOrderSubmit.setText("确认付款");
                        btOrderSubmit.setVisibility(View.VISIBLE);
                        btOrderSubmit.setClickable(true);
                        btOrderSubmit.setBackgroundDrawable(submitBackground);
                        break;
                    case 3:
                        ivScore.setVisibility(View.VISIBLE);
                        btOrderSubmit.setText("付款完成");
                        btOrderSubmit.setVisibility(View.VISIBLE);
                        btOrderSubmit.setClickable(false);
                        btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                        break;
                }
                // Only the exact strings "0" through "5" select a star image; for example, "4"
                // picks start4. Anything else leaves score at -1, and the image stays unchanged.
                int score = -1;
                if (fscore.getFscore()!= null) {
                    String fscoreValue = fscore.getFscore();
                    score=-1;
                    switch (fscoreValue) {
                        case "0":
                            score=0;
                            break;
                        case "1":
                            score=1;
                            break;
                        case "2":
                            score=2;
                            break;
                        case "3":
                            score=3;
                            break;
                        case "4":
                            score=4;
                            break;
                        case "5":
                            score=5;
                            break;
                    }
                    switch (score) {
                        case 0:
                            ivScore.setImageResource(R.drawable.start0);
                            break;
                        case 1:
                            ivScore.setImageResource(R.drawable.start1);
                            break;
                        case 2:
                            ivScore.setImageResource(R.drawable.start2);
                            break;
                        case 3:
                            ivScore.setImageResource(R.drawable.start3);
                            break;
                        case 4:
                            ivScore.setImageResource(R.drawable.start4);
                            break;
                        case 5:
                            ivScore.setImageResource(R.drawable.start5);
                            break;
                    }
                }
                if (fprice.getFprice()!=null) {
                    // Same hundredths scaling as the order price: "8000" displays as 80.0元.
                    tvPrice.setText("医生可获得" + Float.parseFloat(fprice.getFprice()) / 100 + "元");
                }
                // An empty list ends the refresh with the empty message and returns early,
                // skipping notifyDataSetChanged. A null list skips the block and still reports
                // success with whatever items were already shown.
                List<ServiceListItem> Tlist= JsonParser.getDocServiceList(results).getList();
                if (Tlist != null) {
                    if (Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        adapter.setStyle(DOCTORSTYLE);
                        // setAdapter is called on every non-empty load, reattaching the same
                        // adapter instance.
                        lvOrder.setAdapter(adapter);
                        System.out.println("list.siza()====="+list.size());
                    } else {
                        lvOrder.setRefreshSuccess("数据为空");
                        return;
                    }
                }
                adapter.notifyDataSetChanged();
                lvOrder.setRefreshSuccess("加载成功");
            } else if (errcode.getErrcode() == -1) {
                Log.i("errcode", "" + errcode.toString());
                lvOrder.setRefreshSuccess("数据为空");
            } else {
                Log.i("errcode", "" + errcode.toString());
                lvOrder.setRefreshFail("加载失败");
            }
        }

    }
}
