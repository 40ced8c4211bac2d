/*
 * Shows an order summary for the amount received from TopUpActivity and, when Alipay is chosen,
 * pays it. initView reads the "topup" extra, builds a description and a timestamp subject, and
 * displays them. Submit with Alipay checked converts the amount to cents and runs GetPayOrderTask,
 * which asks the server for an order and, on success, builds the pay string and calls the Alipay
 * SDK on a new thread. That thread posts the result to alipayHandler, and handleMessage hands it
 * to AlipayUtils, showing success and closing the screen or showing failure. The static payInfo is
 * shared between the order task, the pay thread and the handler.
 */
package com.bellalor.jiatingfubao.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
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

import java.text.SimpleDateFormat;

public class TopUpDetailActivity extends BaseActivity implements View.OnClickListener, Handler.Callback {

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
    @Bind(R.id.tv_topUp_subject)
    TextView tvTopUpSubject;
    @Bind(R.id.tv_topUp_body)
    TextView tvTopUpBody;
    @Bind(R.id.tv_topUp_count)
    TextView tvTopUpCount;
    @Bind(R.id.bt_pay_submit)
    Button btPaySubmit;
    @Bind(R.id.rb_alipay)
    RadioButton rbAlipay;
    @Bind(R.id.rb_wechat)
    RadioButton wechatPay;
    @Bind(R.id.rg_pay_type)
    RadioGroup rgPayType;

    private String subject;
    private String body;
    /**
     * Holds the amount in yuan as the text received from the previous screen; it is static, so
     * every instance of this activity shares it.
     */
    private static String count;
    /**
     * Written in handleResponse before the pay thread starts, then read by that thread and again
     * in handleMessage.
     */
    private static String payInfo;

    @Override
    public void setContentView() {
        super.setContentView();
        this.setContentView(R.layout.activity_top_up_detail);
    }

    @Override
    public void initView() {
        super.initView();
        titleName.setText("订单详情");
        titleBackLy.setOnClickListener(this);
        // The amount text is used as is for display and later parsed for the order; for "10.5" the
        // body reads "家庭介护充值 10.5 元".
        count = getIntent().getStringExtra("topup");
        body = "家庭介护充值 " + count + " 元";
        // The subject is the current time formatted to the second, set once when the screen is
        // built and sent unchanged with the order.
        SimpleDateFormat sdf= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(System.currentTimeMillis());
        subject = time;
        tvTopUpCount.setText(count + " 元");
        tvTopUpBody.setText(body);
        tvTopUpSubject.setText(subject);
        btPaySubmit.setOnClickListener(this);
        // Alipay is checked by default, so the "choose a payment method" toast in onClick only
        // shows if the check is cleared.
        rbAlipay.setChecked(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated fields through TopUpDetailActivity$$ViewBinder.
        ButterKnife.bind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back_ly:
                finish();
                break;
            case R.id.bt_pay_submit:
                // getCheckedRadioButtonId returns -1 when nothing is checked, which falls to the
                // default toast; the WeChat branch currently does nothing.
                switch (rgPayType.getCheckedRadioButtonId()){
                    case R.id.rb_alipay:
                        //发起订单接口
                        GetPayOrderTask task = new GetPayOrderTask(Math.round(Float.parseFloat(count)*100));
                        task.setDialogCancel(this, false, "", task);
                        task.execute();
                        break;
                    case R.id.rb_wechat:
                        break;
                    default:
                        Toast.makeText(this,"请选择支付方式",Toast.LENGTH_SHORT).show();
                        break;
                }
                break;
            default:
                break;
        }
    }


    /**
     * Inner class, so it reads the activity's body and subject directly; its int count (in cents)
     * hides the outer static count (text in yuan).
     */
    class GetPayOrderTask extends BaseAsyncTask {

        private int count;

        public GetPayOrderTask(int count){
            this.count = count;
        }

        /**
         * Stores the server response in the inherited results field as well as returning it,
         * because handleResponse parses results rather than a parameter.
         */
        @Override
        public String networkRequests() {
            results = AppClient.GetOrder(count,body,subject);
            return results;
        }

        @Override
        public void handleResponse() {
            BaseObjResult<PayOrderInfo> result = JsonParser.getObj(results,PayOrderInfo.class);
            // Only errcode "1" continues to payment; any other code ends here without a message.
            // Calling equals on the literal avoids a NullPointerException if errcode is null.
            if("1".equals(result.getErrcode())){
                PayOrderInfo info = result.getList();
                payInfo = AlipayUtils.getPayInfo(info.getSubject(),info.getBody(),info.getPrice(),info.getOrderId());

                // The Alipay PayTask.pay call blocks until payment ends, so it runs on its own
                // thread instead of the main thread.
                Runnable payRunnable = new Runnable() {

                    @Override
                    public void run() {
                        // 构造PayTask 对象
                        PayTask alipay = new PayTask(TopUpDetailActivity.this);
                        // 调用支付接口，获取支付结果
                        String result = alipay.pay(payInfo, true);

                        Message msg = new Message();
                        msg.what = 1;
                        msg.obj = result;
                        // Message code 1 is the only code handleMessage acts on.
                        alipayHandler.sendMessage(msg);
                    }
                };

                // 在子线程中发起支付
                Thread payThread = new Thread(payRunnable);
                payThread.start();
            }
        }
    }


    /**
     * Created while the activity is constructed on the main thread, so the Handler uses that
     * thread's Looper; handleMessage, its toasts and finish run there.
     */
    private Handler alipayHandler = new Handler(this);

    @Override
    public boolean handleMessage(Message msg) {
        // Any code other than 1 is ignored.
        switch (msg.what) {
            case 1: {
                AlipayUtils.handleResult(msg, payInfo, new AlipayUtils.AlipayCallback() {
                    @Override
                    public void onPaySuccess() {
                        Toast.makeText(TopUpDetailActivity.this, "支付成功",
                                Toast.LENGTH_SHORT).show();
                        // The screen closes only on success; after a failure it stays open so the
                        // user can submit again.
                        finish();
                    }

                    @Override
                    public void onPayError() {
                        Toast.makeText(TopUpDetailActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                });
                break;
            }
            default:
                break;
        }

        // Returning false lets Handler also run its own handleMessage after this callback, as
        // Handler.Callback specifies.
        return false;
    }
}
