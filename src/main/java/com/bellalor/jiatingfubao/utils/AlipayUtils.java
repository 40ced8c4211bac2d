package com.bellalor.jiatingfubao.utils;

import android.os.Message;

/**
 * Alipay order string and result handling. The pay itself runs through PayTask.pay on the
 * caller's thread, whose result String comes back as Message.obj (what 1).
 */
public class AlipayUtils {

    /** Merchant partner and seller ids: not in the commit, so the order goes out without them. */
    private static final String PARTNER = "";
    private static final String SELLER = "";

    /** Result status of a completed payment. */
    private static final String STATUS_PAID = "9000";

    public interface AlipayCallback {
        void onPaySuccess();

        void onPayError();
    }

    /** The order string PayTask.pay takes: key="value" pairs joined by '&'. */
    public static String getPayInfo(String subject, String body, String price, String orderId) {
        StringBuilder sb = new StringBuilder();
        append(sb, "partner", PARTNER);
        append(sb, "seller_id", SELLER);
        append(sb, "out_trade_no", orderId);
        append(sb, "subject", subject);
        append(sb, "body", body);
        append(sb, "total_fee", price);
        append(sb, "service", "mobile.securitypay.pay");
        append(sb, "payment_type", "1");
        append(sb, "_input_charset", "utf-8");
        append(sb, "it_b_pay", "30m");
        return sb.toString();
    }

    /** Paid only when the result says resultStatus={9000}; anything else is an error. */
    public static void handleResult(Message msg, String payInfo, AlipayCallback callback) {
        if (callback == null) {
            return;
        }
        String result = msg != null && msg.obj instanceof String ? (String) msg.obj : null;
        if (STATUS_PAID.equals(value(result, "resultStatus"))) {
            callback.onPaySuccess();
        } else {
            callback.onPayError();
        }
    }

    private static void append(StringBuilder sb, String key, String value) {
        if (sb.length() > 0) {
            sb.append('&');
        }
        sb.append(key).append("=\"").append(value == null ? "" : value).append('"');
    }

    /** The value of key={value} in a result like resultStatus={6001};memo={...};result={}. */
    private static String value(String result, String key) {
        if (result == null) {
            return null;
        }
        String start = key + "={";
        int i = result.indexOf(start);
        if (i < 0) {
            return null;
        }
        i += start.length();
        int end = result.indexOf('}', i);
        return end < 0 ? null : result.substring(i, end).trim();
    }
}
