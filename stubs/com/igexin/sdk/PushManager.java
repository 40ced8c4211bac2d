// Stand-in for the push service SDK's PushManager: a stable client id per device, handed to the app's push receiver on initialize; messages the service delivers reach the same receiver.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import java.security.MessageDigest;

public class PushManager {

    /** Action of the push broadcast; the app's receiver listens for it in the manifest. */
    public static final String ACTION = "com.igexin.sdk.action.jiatingfubao";
    /** Broadcast "action" value that carries the client id. */
    private static final int GET_CLIENTID = 10002;
    /** Broadcast "action" value of a pass-through message ("payload", "taskid", "messageid"). */
    private static final int GET_MSG_DATA = 10001;

    private static final PushManager INSTANCE = new PushManager();
    private String clientId;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the service: the client id goes to the app's receiver (action 10002, "clientid"). */
    public void initialize(Context context) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_CLIENTID);
        intent.putExtra("clientid", getClientid(context));
        context.sendBroadcast(intent);
    }

    /** The push service delivers a pass-through message that a sender pushed to this client id. */
    public void deliver(Context context, String taskid, String messageid, byte[] payload) {
        Intent intent = new Intent(ACTION);
        intent.setPackage(context.getPackageName());
        intent.putExtra("action", GET_MSG_DATA);
        intent.putExtra("taskid", taskid);
        intent.putExtra("messageid", messageid);
        intent.putExtra("payload", payload);
        context.sendBroadcast(intent);
    }

    /** 32 hex digits, the same on every call for this app on this device. */
    public synchronized String getClientid(Context context) {
        if (clientId == null) {
            String androidId = null;
            try {
                androidId = Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception ignored) {
            }
            String seed = context.getPackageName() + ":" + (androidId == null ? "" : androidId);
            try {
                byte[] d = MessageDigest.getInstance("MD5").digest(seed.getBytes("UTF-8"));
                StringBuilder sb = new StringBuilder();
                for (byte b : d) {
                    sb.append(String.format("%02x", b & 0xff));
                }
                clientId = sb.toString();
            } catch (Exception e) {
                clientId = Integer.toHexString(seed.hashCode());
            }
        }
        return clientId;
    }

    /** Acknowledges a message; true when it names the task and the message. */
    public boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        return taskid != null && !taskid.isEmpty() && messageid != null && !messageid.isEmpty();
    }
}
