// Stand-in for the Alipay SDK's PayTask (billing): no payment can be made here, so every pay answers "not paid".
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Result status 6001: the payment was not completed. */
    private static final String NOT_PAID = "resultStatus={6001};memo={支付未完成};result={}";

    public PayTask(Activity activity) {
    }

    /** Always the not-paid result, whatever the order. */
    public String pay(String orderInfo, boolean showLoading) {
        return NOT_PAID;
    }
}
