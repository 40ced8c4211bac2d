/*
 * Receives push broadcasts and turns each pass-through payload into a system notification.
 * onReceive switches on the bundle's action. For a payload message it sends a receipt back through
 * PushManager, advances the shared notification id and hands the decoded text to msgNotify, which
 * shows it in a custom layout that opens AppStartActivity when tapped. For a client id it only
 * prints the id. ResultDate separately parses a JSON payload into the instance fields and builds
 * title and content text from a type code.
 */
package com.bellalor.jiatingfubao.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.widget.RemoteViews;

import com.igexin.sdk.PushManager;
import com.bellalor.jiatingfubao.R;
import com.bellalor.jiatingfubao.bean.Relative;
import com.bellalor.jiatingfubao.ui.AppStartActivity;
import com.wy.exception.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个推消息推送
 */
public class PushDemoReceiver extends BroadcastReceiver {

    // 收到的消息
    public static StringBuilder payloadData = new StringBuilder();
    /**
     * Static, so it persists across receiver instances in the process. onReceive keeps it within 1
     * to 1000, so ids repeat every 1000 messages, and a repeated id replaces the notification
     * still shown under it.
     */
    private static int notificationId = 1;
    /**
     * The fields from here down to practitionerName are filled by ResultDate from the JSON payload
     * and copied into resultIntent.
     */
    private String type = null;
    private String fmailyId = null;
    private String userId = null;
    private String famliyname = null;
    private String robotId = null;
    private String roboticName = null;
    private String roboticPassword = null;
    private String headImage = null;
    private String practitionerId = null;
    private String practitionerName = null;

    /**
     * Notification text that ResultDate assembles; contentFront and contentEnd are the two halves
     * placed around the family name.
     */
    private String notificationTitle = null;
    private String notificationContent = null;
    private String contentFront;
    private String contentEnd;
    private Intent resultIntent = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();

        MyLog.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        // The push SDK puts the message kind in the action extra; the existing case comments name
        // the two kinds handled, and any other action is ignored.
        switch (bundle.getInt("action")) {

            // 透传消息
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");

                // taskid and messageid identify the delivered message. They are passed back with
                // the fixed code 90001 in the receipt sent through PushManager, whose boolean
                // outcome is only printed.
                String taskid = bundle.getString("taskid");
                System.out.println("taskid=====" + taskid);
                String messageid = bundle.getString("messageid");
                System.out.println("messageid=====" + messageid);

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                // The post-increment is overwritten by the assignment, so the id becomes old %
                // 1000 + 1: 1 gives 2, 999 gives 1000, and 1000 wraps to 1.
                notificationId = (notificationId++) % 1000 + 1;
                // Only a message with a payload produces a notification; the receipt above is sent
                // either way.
                if (payload != null) {
                    // The bytes are decoded with the platform default charset and shown as raw
                    // text.
                    String data = new String(payload);
                    System.out.println("data====" + data);
                    MyLog.d("data", data);
                    msgNotify(data, context);
                }

                break;

            // 获取ClientID
            case 10002:
                // The client id is only printed here; nothing stores it.
                String cid = bundle.getString("clientid");
                System.out.println("个推的clientId:" + cid);
                break;
            default:
                break;

        }
    }

    /**
     * Parses a JSON payload into the instance fields. getString throws JSONException if any of the
     * ten keys is missing, and the empty catch then leaves every field from that key onward, and
     * the notification text, at its earlier value.
     */
    public void ResultDate(String date, Context context) {
        // These are the title and front-text defaults; of the type branches below, only "3"
        // replaces the title.
        notificationTitle = "测试";
        contentFront = "测试";
        try {
            JSONObject jsonObject = new JSONObject(date);
            type = jsonObject.getString("type");
            fmailyId = jsonObject.getString("id");
            userId = jsonObject.getString("userId");
            famliyname = jsonObject.getString("famliyname");
            robotId = jsonObject.getString("robotId");
            roboticName = jsonObject.getString("roboticName");
            roboticPassword = jsonObject.getString("roboticPassword");
            headImage = jsonObject.getString("headImage");
            practitionerId = jsonObject.getString("practitionerId");
            practitionerName = jsonObject.getString("practitionerName");
            Relative relative = new Relative();
            // id must be a decimal integer for parseInt; the Relative built here stays local to
            // this method.
            relative.setId(Integer.parseInt(fmailyId));
            relative.setGlcall(famliyname);
            relative.setRoboticId(robotId);
            relative.setRoboticName(roboticName);
            relative.setRoboticPassword(roboticPassword);
            relative.setHeadImage(headImage);
            relative.setPractitionerId(practitionerId);
            relative.setPractitionerName(practitionerName);

            // Copies every parsed value into extras keyed like the fields; no target component is
            // set on this intent.
            resultIntent = new Intent();
            resultIntent.putExtra("type", type);
            resultIntent.putExtra("fmailyId", fmailyId);
            resultIntent.putExtra("userId", userId);
            resultIntent.putExtra("famliyname", famliyname);
            resultIntent.putExtra("robotId", robotId);
            resultIntent.putExtra("roboticName", roboticName);
            resultIntent.putExtra("roboticPassword", roboticPassword);
            resultIntent.putExtra("headImage", headImage);
            resultIntent.putExtra("practitionerId", practitionerId);
            resultIntent.putExtra("practitionerName", practitionerName);

            // type picks the closing phrase; a type outside "2" to "5" leaves contentEnd as it was
            // before this call.
            if (type.equals("5")) {
                contentEnd = context.getResources().getString(R.string.getui_content_end_5);
            } else if (type.equals("2")) {
                contentEnd = context.getResources().getString(R.string.getui_content_end_2);
            } else if (type.equals("3")) {
                contentEnd = context.getResources().getString(R.string.getui_content_end_3);
                notificationTitle = context.getResources().getString(R.string.getui_title_1);
            } else if (type.equals("4")) {
                contentEnd = context.getResources().getString(R.string.getui_content_end_4);
            }
            // With type "4" and family name X, the text is the front text, then X, then the type-4
            // closing string.
            notificationContent = contentFront + famliyname + contentEnd;
        } catch (JSONException e) {
        }
    }

    /**
     * Builds and shows one notification for the payload text under the current notificationId.
     */
    private void msgNotify(String data, Context context) {

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        // The builder supplies the icon, a fallback title and auto-cancel; the fields assigned
        // after build override part of this.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context).setSmallIcon(R.drawable.logo)
                .setContentTitle("新消息").setPriority(0)
                .setOngoing(false).setAutoCancel(true).setDefaults(Notification.DEFAULT_VIBRATE);

        // The defaults field set right after build replaces the builder's vibrate-only default
        // with vibrate, sound and lights, and flags is reset to auto-cancel alone.
        Notification notify = mBuilder.build();
        //设置默认提示
        notify.defaults = Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND
                | Notification.DEFAULT_LIGHTS;
        notify.flags = Notification.FLAG_AUTO_CANCEL;
        // The custom layout shows a fixed title and the raw payload text; both ids must exist in
        // R.layout.notification.
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        contentView.setTextViewText(R.id.notify_title, "新消息!");
        contentView.setTextViewText(R.id.notify_text, data);
        notify.contentView = contentView;

        //点击后跳转到启动页
        Intent resultIntent = new Intent(context, AppStartActivity.class);
        TaskStackBuilder taskStackBuilder = TaskStackBuilder.create(context);
        taskStackBuilder.addNextIntent(resultIntent);

        // With request code 0 and no flags, later notifications reuse the PendingIntent already
        // held for an equal intent, so each tap opens AppStartActivity.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, resultIntent, 0);

        //设置点击后的意图
        notify.contentIntent = pIntent;
        mNotificationManager.notify(notificationId, notify);
    }
}
