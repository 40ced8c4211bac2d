/*
 * Shows one yuesao service order and lets the user end the service or confirm payment. initView
 * paints a first state from intent extras. OrderItemTask then fetches the order by orderId and
 * overwrites the button, the score image, the earnings text and the item list. It also stores
 * ser_id, serviceStatus, servicePrice and serviceYcprice, which onClick and dialog read. A
 * serviceStatus of 1 makes the button open a dialog that runs FinishOrderTask, and 2 opens one
 * that checks the top-up before PayOrderTask; both tasks re-run OrderItemTask on success.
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

/**
 * 月嫂订单详情
 */
public class ServiceYuesaoOrderItemActivity extends BaseActivity implements View.OnClickListener {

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
     * Shared across list refreshes; each fetch that returns items hands it the list again and
     * re-sets it as lvOrder's adapter.
     */
    private ServiceOrderAdapter adapter;
    /**
     * The button's background as inflated, kept so that states 1 and 2 can restore it after a
     * greyed-out state has replaced it.
     */
    private Drawable submitBackground;
    /**
     * Backing list for the adapter; it is cleared and refilled in place, never replaced.
     */
    List<ServiceListItem> list;

    /**
     * 月嫂
     */
    private final static int YUESAOSTYLE=2;
    private String orderId;//订单Id
    private String price;
    private String title;
    private String nanny;
    private String status;
    private String ycprice;//月嫂充值金额
    /**
     * Stays 0 until a fetch succeeds, so a click before then falls into onClick's default branch
     * and hides the button.
     */
    private int serviceStatus; //服务状态
    String servicePrice;//月嫂服务金额
    String serviceYcprice;//月嫂服务充值金额
    /**
     * Set only in a successful fetch, together with serviceStatus. So when onClick reaches dialog
     * with status 1 or 2, this id has been filled from the same response.
     */
    String ser_id;//月嫂服务ID

    @Override
    public void setContentView() {
        setContentView(R.layout.activity_service_order_item);
    }

    /**
     * Re-fetches the order each time the screen comes back to the foreground, using orderId as
     * initView read it from the intent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OrderItemTask task = new OrderItemTask(orderId);
        task.setDialogCancel(this, false, "", task);
        task.execute();
    }

    @Override
    public void initView() {
        super.initView();
        adapter = new ServiceOrderAdapter(ServiceYuesaoOrderItemActivity.this);
        list = new ArrayList<>();
        // This must stay before the status switch below. setOnClickListener makes the view
        // clickable again, so the setClickable(false) calls only hold if they come after it.
        btOrderSubmit.setOnClickListener(this);
        // Read before any setBackgroundResource call below, so the saved drawable is the original
        // one and not the greyed one.
        submitBackground = btOrderSubmit.getBackground();
        orderId = getIntent().getStringExtra("orderId");
        titleBackLy.setOnClickListener(this);
        price = getIntent().getStringExtra("price");
        title = getIntent().getStringExtra("title");
        nanny = getIntent().getStringExtra("nanny");
        status = getIntent().getStringExtra("status");
        ycprice = getIntent().getStringExtra("ycprice");
        // The status extra must be an integer string such as "2"; parseInt throws
        // NumberFormatException on null or on any other text.
        adapter.setServiceStatus(Integer.parseInt(status));
        // Sets the button's first look before the server replies. "1" and "2" leave it clickable,
        // while "3", "-1" and "0" make it unclickable with the unchecked background. Any other
        // value leaves it as inflated.
        switch (status) {
            case "1"://已接受
                btOrderSubmit.setText("服务完成");
                btOrderSubmit.setVisibility(View.VISIBLE);
                break;
            case "2"://未收费
                btOrderSubmit.setText("确认付款");
                btOrderSubmit.setVisibility(View.VISIBLE);
                break;
            case "3"://已完成
                btOrderSubmit.setText("付款完成");
                btOrderSubmit.setVisibility(View.VISIBLE);
                btOrderSubmit.setClickable(false);
                btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                break;
            case "-1"://已拒绝
                btOrderSubmit.setText("订单已拒绝");
                btOrderSubmit.setVisibility(View.VISIBLE);
                btOrderSubmit.setClickable(false);
                btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                break;
            case "0"://未处理
                btOrderSubmit.setText("订单还未被接受");
                btOrderSubmit.setVisibility(View.VISIBLE);
                btOrderSubmit.setClickable(false);
                btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                break;
        }
        if (nanny != null) {
            tvNanny.setText("月嫂姓名：" + nanny);
        }
        if (price != null) {
            // The price arrives in hundredths: "50000" becomes 50000f / 100 = 500.0 and is shown
            // as 订单金额：500.0元. A non-numeric string throws NumberFormatException.
            tvFprice.setText("订单金额：" + Float.parseFloat(price) / 100 + "元");
        }
        if (title != null) {
            titleName.setText(title);

        }
            //设置下拉刷新
            SimpleHeader header = new SimpleHeader(this);
            header.setTextColor(0xff0066aa);
            header.setCircleColor(0xff33bbee);
            // The header and footer give the list its pull-to-refresh and load-more visuals; the
            // colors are plain ARGB values.
            lvOrder.setHeadable(header);
            //设置加载更多样式
            SimpleFooter footer = new SimpleFooter(this);
            footer.setCircleColor(0xff33bbee);
            lvOrder.setFootable(footer);
            //设置列表项出现动画
            lvOrder.setItemAnimForTopIn(R.anim.topitem_in);
            lvOrder.setItemAnimForBottomIn(R.anim.bottomitem_in);
            //下拉刷新事件回调
            lvOrder.stopLoadMore();
            // A pull starts a fresh OrderItemTask. Every path of its handleResponse closes the
            // refresh indicator through setRefreshSuccess or setRefreshFail.
            lvOrder.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
                @Override
                public void onStart() {
                    OrderItemTask task = new OrderItemTask(orderId);
                    task.setDialogCancel(ServiceYuesaoOrderItemActivity.this, false, "", task);
                    task.execute();
                }
            });
            //自动刷新
            lvOrder.refresh();

    }
    /**
     * 初始化ButterKnife
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields from the inflated layout; any code that touches those views has
        // to run after this.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.bt_order_submit:
                // Uses serviceStatus from the last successful fetch, not the status extra. 1 asks
                // to end the service and 2 asks to confirm payment.
                switch (serviceStatus) {
                    case 1://服务完成
                        dialog(1);
                        break;
                    case 2:  //确认付款
                        dialog(2);
                        break;
                    // Covers 0, 3 and any other value; the button is hidden rather than disabled.
                    default:
                        btOrderSubmit.setVisibility(View.GONE);
                        break;
                }
                break;
        }

    }

    /**
     * Builds a confirm dialog whose message and positive action depend on type. Type 1 runs
     * FinishOrderTask, and type 2 runs the balance check before PayOrderTask. Any other type gives
     * a dialog with no message whose confirm button does nothing.
     */
    protected void dialog(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                ServiceYuesaoOrderItemActivity.this,3);
        switch (type) {
            case 1://服务完成
                builder.setMessage("确定要结束服务吗?");
                break;
            case 2:  //确认付款
                builder.setMessage("确定付款?");
                break;
        }
        builder.setTitle("提示");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (type) {
                    case 1://点击结束订单
                    {
                        // Ends the service identified by ser_id, not by orderId; on success the
                        // task reloads the order.
                        FinishOrderTask task = new FinishOrderTask(ser_id);
                        task.setDialogCancel(ServiceYuesaoOrderItemActivity.this, false, "", task);
                        task.execute();
                    }
                    break;
                    case 2:  //确认付款
                    {
                        // Both amounts stay 0 when the stored strings are null. Payment goes ahead
                        // only if the top-up covers the price and is not zero. A top-up of "30000"
                        // against a price of "25000" pays, while 0 against 0 shows the shortage
                        // toast.
                        float balance=0;
                        float ser_price=0;
                        if (serviceYcprice!=null)
                        {
                            balance= Float.parseFloat(serviceYcprice);
                        }
                        if(servicePrice!=null)
                        {
                            ser_price= Float.parseFloat(servicePrice);
                        }
                        //余额满足时可支付
                        if(balance>=ser_price&&balance!=0)
                        {
                            PayOrderTask task = new PayOrderTask(ser_id);
                            task.setDialogCancel(ServiceYuesaoOrderItemActivity.this, false, "", task);
                            task.execute();
                        }
                        //余额不足时先充值
                        else
                        {
                            // No request is made on this branch, so serviceStatus and the button
                            // stay unchanged.
                            Toast.makeText(ServiceYuesaoOrderItemActivity.this,"该订单充值金额不足，请充值后付款",Toast.LENGTH_SHORT).show();
                        }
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
     * Sends the payment for one service id. On errcode 1 it shows a toast and reloads the order,
     * so the button moves to its next state; any other errcode only shows a failure toast.
     */
    class PayOrderTask extends BaseAsyncTask {
        private String id;
        public PayOrderTask(String id) {
            this.id = id;
        }

        @Override
        public String networkRequests() {
            // The response is also kept in the inherited results field, which is what
            // handleResponse parses.
            return results=AppClient.payYuesaoOrder(id);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode()==1) {
                Toast.makeText(ServiceYuesaoOrderItemActivity.this,"已确认支付",Toast.LENGTH_SHORT).show();
                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceYuesaoOrderItemActivity.this, false, "", task);
                task.execute();

            } else {
                Toast.makeText(ServiceYuesaoOrderItemActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Works like PayOrderTask but ends the service; a successful reply triggers a reload that
     * brings in the new serviceStatus.
     */
    class FinishOrderTask extends BaseAsyncTask {
        private String id;
        public FinishOrderTask(String id) {
            this.id = id;
        }

        @Override
        public String networkRequests() {
            return results=AppClient.finishYuesaoOrder(id);
        }

        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode()==1) {
                Toast.makeText(ServiceYuesaoOrderItemActivity.this,"服务已结束",Toast.LENGTH_SHORT).show();
                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceYuesaoOrderItemActivity.this, false, "", task);
                task.execute();

            } else {
                Toast.makeText(ServiceYuesaoOrderItemActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Loads the order detail for one order id and pushes it into the screen. On errcode 1 it
     * stores the service fields the click path needs, then updates the score, the earnings text
     * and the list. Errcode -1 reports an empty result, and any other code reports a failed
     * refresh.
     */
    class OrderItemTask extends BaseAsyncTask {

        private String id;
        public OrderItemTask(String orderId) {
            this.id = orderId;
        }

        @Override
        public String networkRequests() {
            return results = AppClient.GetYuesaoserviceOrderItem(id);
        }
        @Override
        public void handleResponse() {
            Errcode errcode = JsonParser.getErrcode(results);
            if (errcode.getErrcode() == 1) {
                Fscore fscore = JsonParser.getOrderScore(results);
                Fprice fprice=JsonParser.getOrderPrice(results);
                ServiceStatus statusReply=JsonParser.getServiceStatus(results);
                ServiceYcprice ycprice=JsonParser.getServiceYcPrice(results);
                ServiceId ser_Id=JsonParser.getServiceId(results);
                ServicePrice ser_price=JsonParser.getServicePrice(results);
                // These four fields are written before any view work, so onClick and dialog see
                // values that all come from the same reply.
                servicePrice=ser_price.getSer_price();
                ser_id=ser_Id.getServiceId();
                serviceStatus=statusReply.getStatus();
                serviceYcprice=ycprice.getYcprice();
                // Status 0 hides the score image and leaves the button as it was. Statuses 1 and 2
                // re-enable the button and restore submitBackground, and 3 disables it with the
                // unchecked background. Other values change neither the button nor the image.
                switch (serviceStatus){
                    case 0://待确认
                        ivScore.setVisibility(View.GONE);
                        break;
                    case 1://服务完成
                        ivScore.setVisibility(View.GONE);
                        btOrderSubmit.setText("服务完成");
                        btOrderSubmit.setVisibility(View.VISIBLE);
                        btOrderSubmit.setClickable(true);
                        btOrderSubmit.setBackgroundDrawable(submitBackground);
                        break;
                    case 2://确认付款
                        ivScore.setVisibility(View.VISIBLE);
                        btOrderSubmit.setText("确认付款");
                        btOrderSubmit.setVisibility(View.VISIBLE);
                        btOrderSubmit.setClickable(true);
                        btOrderSubmit.setBackgroundDrawable(submitBackground);
                        break;
                    case 3://付款完成
                        ivScore.setVisibility(View.VISIBLE);
                        btOrderSubmit.setText("付款完成");
                        btOrderSubmit.setVisibility(View.VISIBLE);
                        btOrderSubmit.setClickable(false);
                        btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                        break;
                }



                // A null score leaves ivScore untouched. Only "0" to "5" map to a star image; any
                // other text becomes -1, which matches no case in the next switch, so the image
                // stays as it was.
                String order_score= null;
                if (fscore.getFscore()!=null) {
                    order_score = fscore.getFscore();
                    int score;
                    switch (order_score)
                    {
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
                        default:score=-1;
                            break;
                    }
                    switch (score)
                    {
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
                if(fprice.getFprice()!=null)
                {

                    // Uses the same hundredths conversion as the order amount: "12000" gives 120.0
                    // in the text.
                    tvPrice.setText("月嫂可获得"+Float.parseFloat(fprice.getFprice())/100+"元");
                }
                // A null list skips straight to notifyDataSetChanged. An empty list keeps the old
                // rows, reports an empty result and returns early. A non-empty list replaces the
                // rows and re-attaches the adapter.
                List<ServiceListItem> Tlist = JsonParser.getDocServiceList(results).getList();
                if (Tlist!=null) {
                    if (Tlist.size() > 0) {
                        list.clear();
                        list.addAll(Tlist);
                        adapter.setList(list);
                        adapter.setStyle(YUESAOSTYLE);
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
                Log.i("errcode","" + errcode.toString());
                lvOrder.setRefreshSuccess("数据为空");
            }
            else {
                Log.i("errcode","" + errcode.toString());
                lvOrder.setRefreshFail("加载失败");
            }

        }


    }
}
