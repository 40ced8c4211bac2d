/*
 * Passes the device SDK's reports on to whichever screen listener is registered for each kind.
 * Listeners sit in static fields, one per kind, and are set through static setters that need no
 * service instance. Setting a listener replaces the previous one, and passing null unregisters it.
 * Each callback reads its field once into a local and calls the listener only when that local is
 * not null.
 */
package com.bellalor.jiatingfubao.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import vstc2.nativecaller.NativeCaller;

/**
 * The robot's service: screens register their listeners here. While it runs it is the device
 * SDK's (vstc2.nativecaller.NativeCaller) callback context: the SDK reports through the callbacks
 * below, which hand each report on to the listener registered for it.
 */
public class BridgeService extends Service {

    /**
     * Static so screens can register without a reference to the service; volatile so a listener
     * written on one thread is seen by callbacks running on another.
     */
    private static volatile IpcamClientInterface ipcamClientInterface;
    private static volatile AddCameraInterface addCameraInterface;
    private static volatile CallBackMessageInterface callBackMessageInterface;
    private static volatile AlertDataInterface alertDataInterface;
    private static volatile AlarmInterface alarmInterface;
    private static volatile PlayInterface playInterface;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so the SDK has this instance to report to for the whole life of the service.
        NativeCaller.PPPPSetCallbackContext(this);
    }

    @Override
    public void onDestroy() {
        // Unset before super.onDestroy, so the SDK no longer points at a service that is being
        // destroyed.
        NativeCaller.PPPPSetCallbackContext(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means the service cannot be bound, only started; screens reach it through the
        // static setters instead.
        return null;
    }

    /**
     * Only one listener is held, so a later call takes the reports away from the screen that
     * registered earlier.
     */
    public static void setIpcamClientInterface(IpcamClientInterface ipcInterface) {
        ipcamClientInterface = ipcInterface;
    }

    public static void setAddCameraInterface(AddCameraInterface cameraInterface) {
        addCameraInterface = cameraInterface;
    }

    public static void setCallBackMessage(CallBackMessageInterface messageInterface) {
        callBackMessageInterface = messageInterface;
    }

    public static void setAlertDataInterface(AlertDataInterface dataInterface) {
        alertDataInterface = dataInterface;
    }

    public static void setAlarmInterface(AlarmInterface alarm) {
        alarmInterface = alarm;
    }

    public static void setPlayInterface(PlayInterface play) {
        playInterface = play;
    }

    // Callbacks of the device SDK.

    /** A session message, type 0 being the connection status. */
    public void PPPPStatusNotify(String did, int type, int param) {
        // Copied to a local so that a listener cleared on another thread between the check and the
        // call is not invoked as null.
        IpcamClientInterface l = ipcamClientInterface;
        if (l != null) {
            l.BSMsgNotifyData(did, type, param);
        }
    }

    /** The text reply of a CGI command. */
    public void CallBackGetStatus(String did, String result, int cmd) {
        CallBackMessageInterface l = callBackMessageInterface;
        if (l != null) {
            l.CallBackGetStatus(did, result, cmd);
        }
    }

    /** The alarm plan, 34 values in callBackAlarmParams' order. */
    public void CallBackAlarmParams(String did, int[] v) {
        AlarmInterface l = alarmInterface;
        // A null array, or one with fewer than 34 values, is dropped without calling the listener;
        // values past index 33 are ignored.
        if (l != null && v != null && v.length >= 34) {
            // Values are passed by position: v[0] is alarm_audio, v[12] is schedule_enable, and
            // v[13] to v[33] are the three schedule values for each day, Sunday through Saturday.
            l.callBackAlarmParams(did, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                    v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19], v[20],
                    v[21], v[22], v[23], v[24], v[25], v[26], v[27], v[28], v[29], v[30], v[31],
                    v[32], v[33]);
        }
    }

    /** The outcome of a setting: result 0 done, otherwise failed. */
    public void CallBackSetSystemParamsResult(String did, int paramType, int result) {
        AlarmInterface l = alarmInterface;
        if (l != null) {
            l.callBackSetSystemParamsResult(did, paramType, result);
        }
    }

    /** A camera frame: JPEG when h264Data is 0, YUV420P when 1. */
    public void CallBackVideoData(String did, byte[] buf, int h264Data, int len, int width, int height) {
        PlayInterface l = playInterface;
        if (l != null) {
            // The did argument is not passed on, so the play listener cannot tell which device a
            // frame came from.
            l.callBackVideoData(buf, h264Data, len, width, height);
        }
    }

    /** Sound from the robot: 8000 Hz 16-bit mono PCM. */
    public void CallBackAudioData(String did, byte[] pcm, int len) {
        PlayInterface l = playInterface;
        if (l != null) {
            // At 8000 Hz, 16-bit mono, a len of 320 bytes is 160 samples, or 20 ms of sound.
            l.callBackAudioData(pcm, len);
        }
    }

    public interface IpcamClientInterface {
        void BSMsgNotifyData(String did, int type, int param);

        void BSSnapshotNotify(String did, byte[] bImage, int len);

        void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2,
                String user3, String pwd3);

        void CameraStatus(String did, int status);
    }

    public interface AddCameraInterface {
        void callBackSearchResultData(int cameraType, String strMac, String strName,
                String strDeviceID, String strIpAddr, int port);
    }

    public interface CallBackMessageInterface {
        void CallBackGetStatus(String did, String resultPbuf, int cmd);
    }

    public interface AlertDataInterface {
        void AlertData(String did, int alarmtype);
    }

    /**
     * The parameters must keep the order of the indices used in CallBackAlarmParams, since each
     * value is matched by position alone.
     */
    public interface AlarmInterface {
        void callBackAlarmParams(String did,
                int alarm_audio, int motion_armed, int motion_sensitivity, int input_armed,
                int ioin_level, int iolinkage, int ioout_level, int alarmpresetsit, int mail,
                int snapshot, int record, int upload_interval, int schedule_enable,
                int schedule_sun_0, int schedule_sun_1, int schedule_sun_2, int schedule_mon_0,
                int schedule_mon_1, int schedule_mon_2, int schedule_tue_0, int schedule_tue_1,
                int schedule_tue_2, int schedule_wed_0, int schedule_wed_1, int schedule_wed_2,
                int schedule_thu_0, int schedule_thu_1, int schedule_thu_2, int schedule_fri_0,
                int schedule_fri_1, int schedule_fri_2, int schedule_sat_0, int schedule_sat_1,
                int schedule_sat_2);

        void callBackSetSystemParamsResult(String did, int paramType, int result);
    }

    public interface PlayInterface {
        void callBackAudioData(byte[] pcm, int len);

        void callBackVideoData(byte[] videobuf, int h264Data, int len, int width, int height);
    }
}
