/*
 * Collects a top-up amount for an order and pays it through Alipay. initView reads the order
 * extras, stamps the current time as the subject and filters the amount as it is typed. Submit
 * with Alipay checked turns the amount into cents and runs GetPayOrderTask. That task asks the
 * server for the order, builds payInfo and runs the SDK's PayTask on a new thread. The thread
 * posts the result as message 1 to alipayHandler, and handleMessage passes it to AlipayUtils,
 * toasting and finishing on success.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alipay.sdk.app.PayTask;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.BaseObjResult;
import com.bellalor.jiatingfubao.bean.PayOrderInfo;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.utils.AlipayUtils;
import com.wy.common.AppClient;
import com.wy.ui.BaseAsyncTask;
import com.wy.ui.impl.BaseActivity;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;

public class OrderTopUpActivity extends BaseActivity implements View.OnClickListener ,Handler.Callback{
    @Bind(R.id.tv_topUp_subject)
    TextView tvTopUpSubject;
    @Bind(R.id.tv_topUp_body)
    TextView tvTopUpBody;
    @Bind(R.id.et_topUp_count)
    EditText etTopUpCount;
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;
    @Bind(R.id.rb_wechat)
    RadioButton rbWechat;
    @Bind(R.id.rg_pay_type)
    RadioGroup rgPayType;
    @Bind(R.id.bt_pay_submit)
    Button btPaySubmit;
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
    private String ord_id;
    private String body;
    private String subject;
    private String payfrom;
    private String defaultPrice;
    /**
     * Created on the main thread with this activity as callback, so the pay result is handled on
     * the UI thread, where the toasts and finish can run.
     */
    private Handler alipayHandler = new Handler(this);
    /**
     * 用于支付的订单信息
     */
    private static String payInfo;
    /**
     * 充值金额
     */
    private static String count;
    @Override
    public void setContentView() {
        super.setContentView();
        setContentView(R.layout.activity_order_top_up);
    }

    @Override
    public void initView() {
        titleName.setText("订单充值");
        btPaySubmit.setOnClickListener(this);
        titleBackLy.setOnClickListener(this);
        ord_id = this.getIntent().getStringExtra("ord_id");
        body = this.getIntent().getStringExtra("body");
        payfrom = this.getIntent().getStringExtra("payfrom");
        defaultPrice = this.getIntent().getStringExtra("defaultPrice");
        // An empty body text is replaced by a default order description.
        if(body.equals("")){
            body = "指定订单充值";
        }
        //当前系统的时间
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
        // The subject is the time the screen opened; it is shown on screen and sent with the order
        // request.
        String time = sdf.format(System.currentTimeMillis());
        subject = time;
        tvTopUpSubject.setText(subject);
        tvTopUpBody.setText(body);
        //如果默认金额不是空，进行赋值
        if(defaultPrice!=null) {
            etTopUpCount.setText(defaultPrice);
            System.out.println("defaultPrice===="+defaultPrice);
            // Moves the cursor to the end of the prefilled amount.
            etTopUpCount.setSelection(defaultPrice.length());
        }
        rbAlipay.setChecked(true);
        etTopUpCount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //如果包含小数点，最多保留两位小数
                if (s.toString().contains(".")) {
                    // Counts the digits after the point: for "12.345" that is 6-1-2 = 3, so the
                    // text is cut to "12.34". setText fires this watcher again, which then sees
                    // two decimals and leaves the text alone.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,s.toString().indexOf(".")+3);
                        etTopUpCount.setText(s);
                        etTopUpCount.setSelection(s.length());
                    }
                }
                //如果第一位是小数点
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0"+s;
                    etTopUpCount.setText(s);
                    etTopUpCount.setSelection(2);
                }

                //如果第一位是“0”，第二位不是小数点，必为0
                if (s.toString().startsWith("0")&&s.toString().trim().length()>1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etTopUpCount.setText(s.subSequence(0, 1));
                        etTopUpCount.setSelection(1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                AlipayUtils.handleResult(msg,payInfo,new AlipayUtils.AlipayCallback() {
                    @Override
                    public void onPaySuccess() {
                        Toast.makeText(OrderTopUpActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
                        finish();

                    }

                    @Override
                    public void onPayError() {
                        Toast.makeText(OrderTopUpActivity.this,"支付失败",Toast.LENGTH_SHORT).show();
                    }
                });
                break;
        }
        // Returning false lets the Handler's own handleMessage run after this one.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.bt_pay_submit:
                if(rbAlipay.isChecked()){
                    if(!etTopUpCount.getText().toString().equals("")){
                        // The amount goes to the server in cents: "12.5" moved two places becomes
                        // 1250. Because the watcher allows at most two decimals, intValue drops no
                        // digits.
                        GetPayOrderTask task = new GetPayOrderTask(new BigDecimal(etTopUpCount.getText().toString()).movePointRight(2).intValue());
                        task.setDialogCancel(this,false,"",task);
                        task.execute();
                    }else{
                        Toast.makeText(this,"请输入充值金额",Toast.LENGTH_SHORT).show();
                    }
                }else if(rbWechat.isChecked()){

                }else{
                    Toast.makeText(this,"请选择充值方式",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取支付信息任务
     */
    class GetPayOrderTask extends     BaseAsyncTask {
        int count;
        public GetPayOrderTask(int count) {
            this.count = count;
        }
        @Override
        public String networkRequests() {
            // The raw reply is kept in results for handleResponse to parse.
            return results = AppClient.GetServiceOrder(count,body,subject,ord_id,payfrom);
        }

        @Override
        public void handleResponse() {
            BaseObjResult<PayOrderInfo> result =   JsonParser.getObj(results,PayOrderInfo.class);
            // Only errcode "1" counts as success; a null result or any other code shows a failure
            // toast.
            if(result != null && "1".equals(result.getErrcode())){
                PayOrderInfo info = result.getList();
                payInfo = AlipayUtils.getPayInfo(info.getSubject(),info.getBody(),info.getPrice(),info.getOrderId());
                // PayTask.pay blocks until the payment ends, so it runs on its own thread and
                // hands the result back through alipayHandler as message 1.
                Runnable payRunnable = new Runnable() {
                    @Override
                    public void run() {
                        PayTask alipay = new PayTask(OrderTopUpActivity.this);
                        String result = alipay.pay(payInfo, true);
                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        alipayHandler.sendMessage(msg);
                    }
                };

                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }else{
                Toast.makeText(OrderTopUpActivity.this,"获取订单失败",Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
