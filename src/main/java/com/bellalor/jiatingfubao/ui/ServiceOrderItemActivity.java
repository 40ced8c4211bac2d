/*
 * Shows one service order. It first fills the title, the nanny name, the order amount and the
 * submit button from intent extras, then loads the order detail from the server and redraws the
 * status, score image, earnings text and item list from the reply. The service id, prices and
 * status from that reply are kept in fields that the submit click handler reads. That handler
 * offers either ending the service (status 1) or paying (status 2) through a confirmation dialog.
 * Each action runs its own network task, and on success it starts a fresh detail load so the
 * button and list show the new status. Detail loads also start on every resume and on each
 * pull-to-refresh of the list.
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
 * 类描述：服务订单详情
 */
public class ServiceOrderItemActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Style code given to the adapter each time a non-empty list is shown.
     */
    private static final int BAOMUSTYLE=1;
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
    private String title;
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
    private ServiceOrderAdapter adapter;
    List<ServiceListItem> list;
    @Bind(R.id.bt_order_submit)
    Button btOrderSubmit;
    private String orderId;
    private String price;
    private String nanny;
    private String status;
    /**
     * Status from the last successful server reply, not from the intent; it stays 0 until a load
     * succeeds, and onClick branches on it.
     */
    private int serviceStatus;
    /**
     * Captured before initView may swap in the greyed shape, so replies with status 1 or 2 can
     * restore the normal look.
     */
    private Drawable submitBackground;
    /**
     * Service id from the last reply, passed to the finish and pay tasks; null until a load
     * succeeds.
     */
    String ser_id;
    /**
     * Prepaid amount and service price as strings from the last reply, compared in dialog before
     * paying.
     */
    String serviceYcprice;
    String servicePrice;
    @Override
    public void setContentView() {
        setContentView(R.layout.activity_service_order_item);
    }
    /**
     * Reloads the order detail each time the screen returns to the foreground, using the orderId
     * read in initView.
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
        adapter=new ServiceOrderAdapter(this);
        list=new ArrayList<ServiceListItem>();
        btOrderSubmit.setOnClickListener(this);
        // The other extras are optional and are only shown when present; orderId, however, is
        // passed to every detail load.
        orderId=getIntent().getStringExtra("orderId");
        titleBackLy.setOnClickListener(this);
        price=getIntent().getStringExtra("price");
        title=getIntent().getStringExtra("title");
        nanny=getIntent().getStringExtra("nanny");
        status=getIntent().getStringExtra("status") ;
        // status must be a numeric string, since a missing or non-numeric extra makes
        // Integer.parseInt throw here.
        adapter.setServiceStatus(Integer.parseInt(status));
        // Saved before the switch below, which may replace the background.
        submitBackground = btOrderSubmit.getBackground();
        // Sets the button from the intent status until a server reply overrides it. "0", "3" and
        // "-1" give a greyed, non-clickable button, "1" and "2" keep the normal one, and any other
        // value leaves the button as laid out.
        switch (status)
        {
            case "0":
                btOrderSubmit.setText("订单还未被接受");
                btOrderSubmit.setVisibility(View.VISIBLE);
                btOrderSubmit.setClickable(false);
                btOrderSubmit.setBackgroundResource(R.drawable.shape_circle_uncheck_button);
                break;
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
            default:
                break;
        }
        if(nanny!=null){
            tvNanny.setText("服务员姓名："+nanny);
        }
        // The amount extra is divided by 100 for display, so "2550" shows 订单金额：25.5元; a
        // non-numeric value throws NumberFormatException.
        if(price!=null){
            tvFprice.setText("订单金额："+(Float.parseFloat(price)/100)+"元");
        }
        if(title!=null){
            titleName.setText(title);
        }
        // The pull-down header and load-more footer get colors as ARGB ints with full alpha.
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(0xff0066aa);
        header.setCircleColor(0xff33bbee);
        lvOrder.setHeadable(header);

        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(0xff33bbee);
        lvOrder.setFootable(footer);
        lvOrder.setItemAnimForTopIn(R.anim.topitem_in);
        lvOrder.setItemAnimForBottomIn(R.anim.bottomitem_in);

        // Load-more stays off; only the pull-down refresh below reloads, by starting a new
        // OrderItemTask for the same orderId.
        lvOrder.stopLoadMore();
        lvOrder.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
            @Override
            public void onStart() {
                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceOrderItemActivity.this, false, "", task);
                task.execute();
            }
        });
        lvOrder.refresh();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Bind fields that initView, onClick and the tasks all dereference.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.bt_order_submit:
                switch (serviceStatus)
                {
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
     * 点击提交按钮弹出的dialog
     */
    protected void dialog(final int i) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, 3);
        switch (i)
        {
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
                switch (i)
                {
                    case 1:
                        // Uses the ser_id captured by the last detail load.
                        FinishOrderTask finishOrderTask=new FinishOrderTask(ser_id);
                        finishOrderTask.setDialogCancel(ServiceOrderItemActivity.this, false, "", finishOrderTask);
                        finishOrderTask.execute();
                        break;
                    case 2:

                        // A missing amount counts as 0.
                        float ycprice=0;
                        float price=0;
                       if(serviceYcprice!=null)
                       {
                           ycprice=Float.parseFloat(serviceYcprice);
                       }
                        if(servicePrice!=null)
                        {
                            price =Float.parseFloat(servicePrice);
                        }
                        // Pays only when the prepaid amount is nonzero and covers the price:
                        // ycprice "5000" with price "3000" pays, while "3000" with "5000" shows
                        // the top-up toast. A null or "0" prepaid amount always shows the toast,
                        // even when the price is 0.
                        if(!(ycprice>=price&&ycprice!=0))
                        {
                            Toast.makeText(ServiceOrderItemActivity.this, "该订单充值金额不足，请充值后付款", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            PayOrderTask payOrderTask = new PayOrderTask(ser_id);
                            payOrderTask.setDialogCancel(ServiceOrderItemActivity.this, false, "", payOrderTask);
                            payOrderTask.execute();
                        }
                        break;
                }
            }
        });

        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });
        builder.create().show();
    }
    /**
     * Loads the order detail for the id given at construction. networkRequests stores the raw
     * reply in the inherited results field, which handleResponse then parses.
     */
    class OrderItemTask extends BaseAsyncTask {
        private String id;

        public OrderItemTask(String orderId) {
            this.id = orderId;
        }

        @Override
        public String networkRequests() {
            results = AppClient.GetbaomuserviceOrderItem(id);
            return results;
        }

        @Override
        public void handleResponse() {
            final Errcode errcode = JsonParser.getErrcode(results);
            // Errcode 1 is success; -1 is reported as an empty refresh, and any other value as a
            // failed refresh.
            if (errcode.getErrcode() == 1) {

                Fscore fscore = JsonParser.getOrderScore(results);
                Fprice fprice = JsonParser.getOrderPrice(results);
                ServiceYcprice ycprice=JsonParser.getServiceYcPrice(results);
                ServiceStatus statusReply=JsonParser.getServiceStatus(results);
                ServicePrice ser_price=JsonParser.getServicePrice(results);
                ServiceId ser_Id=JsonParser.getServiceId(results);
                // These four fields feed onClick and dialog, so every successful load updates them
                // before the button is redrawn.
                servicePrice=ser_price.getSer_price();
                ser_id=ser_Id.getServiceId();
                serviceStatus=statusReply.getStatus();
                serviceYcprice=ycprice.getYcprice();
                // The server status overrides the intent-based button. 1 and 2 make it clickable
                // with the saved background, 3 greys it out, and 0 only hides the score image;
                // other values leave the button unchanged.
                switch (serviceStatus)
                {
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
                // Score strings "0" to "5" pick the matching star image. Any other string maps to
                // -1 and leaves the image unchanged, and a null score skips this block.
                if(fscore.getFscore()!=null)
                {
                    int i;
                    switch (fscore.getFscore())
                    {
                        case"0":
                            i=0;
                            break;
                        case"1":
                            i=1;
                            break;
                        case"2":
                            i=2;
                            break;
                        case"3":
                            i=3;
                            break;
                        case"4":
                            i=4;
                            break;
                        case"5":
                            i=5;
                            break;
                        default:
                            i=-1;
                            break;
                    }
                    switch (i)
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
                // Earnings are divided by 100 like the order amount, so "1800" shows 服务员可获得18.0元.
                if(fprice.getFprice()!=null) {
                    tvPrice.setText("服务员可获得"+(Float.parseFloat(fprice.getFprice())/100)+"元");
                }



                // A non-empty list replaces the held items and re-sets the adapter on the list
                // view. An empty list reports 数据为空, after which the 加载成功 call below runs as well.
                // A null list keeps the previous items.
                List<ServiceListItem> Tlist = JsonParser.getDocServiceList(results).getList();
                if(Tlist!=null) {
                    if (Tlist.size() > 0) {
                    list.clear();
                    list.addAll(Tlist);
                    adapter.setList(list);
                    adapter.setStyle(BAOMUSTYLE);
                    lvOrder.setAdapter(adapter);
                    System.out.println("list.siza()=====" + list.size());
                    } else {
                        lvOrder.setRefreshSuccess("数据为空");
                    }
                }
                adapter.notifyDataSetChanged();
                lvOrder.setRefreshSuccess("加载成功");

            } else {
                if (errcode.getErrcode() == -1) {

                    Log.i("errcode", "" + errcode.toString());
                    lvOrder.setRefreshSuccess("数据为空");
                } else {
                    Log.i("errcode", "" + errcode.toString());
                    lvOrder.setRefreshFail("加载失败");
                }
            }
        }
    }
    /**
     * 结束服务
     */
    class FinishOrderTask extends BaseAsyncTask{

        private String id;

        public FinishOrderTask(String id) {
            this.id=id;
        }

        /**
         * Ends the service identified by the id passed in, which comes from the last detail load.
         */
        @Override
        public String networkRequests() {
            results=AppClient.finishOrder(id);
            return results;
        }

        @Override
        public void handleResponse() {
            Errcode errcode= JsonParser.getErrcode(results);
            if(errcode.getErrcode()==1)
            {
                Toast.makeText(ServiceOrderItemActivity.this, "服务已结束", Toast.LENGTH_SHORT).show();
                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceOrderItemActivity.this, false, "", task);
                task.execute();
            }
            else
            {
                Toast.makeText(ServiceOrderItemActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 确认支付
     */
    class PayOrderTask extends BaseAsyncTask{
        private String id;

        public PayOrderTask(String id) {
            this.id=id;
        }

        @Override
        public String networkRequests() {
            results=AppClient.payOrder(id);
            return results;
        }

        @Override
        public void handleResponse() {
            Errcode errcode= JsonParser.getErrcode(results);
            if(errcode.getErrcode()==1)
            {
                Toast.makeText(ServiceOrderItemActivity.this, "已确认支付", Toast.LENGTH_SHORT).show();

                OrderItemTask task = new OrderItemTask(orderId);
                task.setDialogCancel(ServiceOrderItemActivity.this, false, "", task);
                task.execute();
            }
            else
            {
                Toast.makeText(ServiceOrderItemActivity.this, "操作失败", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
