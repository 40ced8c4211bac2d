// Stand-in for the home robot's P2P camera SDK (vstc2 NativeCaller): plays one robot in-process and answers through the BridgeService registered as its callback context.
package vstc2.nativecaller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.bellalor.jiatingfubao.service.BridgeService;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The robot: user and password are the settings vstc2.user and vstc2.pwd (by default "admin" and
 * "888888", what every caller sends). A robot id is valid when, without '-', it holds at least 8
 * letters or digits; with the setting vstc2.id only that id is the robot, and any other valid id
 * is offline. Callbacks reach the BridgeService registered with PPPPSetCallbackContext: they are
 * posted to the main looper, after the call that caused them, the way the device answers later
 * from its own thread, and wait while no callback context is registered.
 * A run may make an id report another status with -Dvstc2.status=ID=code,ID=code (e.g. 6 offline).
 */
public class NativeCaller {
    private static final String TAG = "NativeCaller";

    /** Status codes sent with message type 0, as the screens read them. */
    private static final int STATUS_CONNECTING = 0;
    private static final int STATUS_ONLINE = 2;
    private static final int STATUS_CONNECT_FAILED = 3;
    private static final int STATUS_DISCONNECT = 4;
    private static final int STATUS_INVALID_ID = 5;
    private static final int STATUS_DEVICE_NOT_ON_LINE = 6;
    private static final int STATUS_INVALID_USER_PWD = 8;
    /** Message type of connection status. */
    private static final int MSG_TYPE_STATUS = 0;
    /** Reply code of get_status.cgi (the screens test 0x6001). */
    public static final int CMD_GET_STATUS = 0x6001;
    /** Reply code of get_params.cgi (this stand-in's own). */
    public static final int CMD_GET_PARAMS = 0x6002;
    /** Parameter type of the alarm plan, the one the screens ask for. */
    private static final int PARAM_ALARM = 4;

    /** Ids with an open session. */
    private static final Set<String> online = Collections.synchronizedSet(new HashSet<String>());
    /** Per robot: the 34 alarm values callBackAlarmParams carries. */
    private static final Map<String, int[]> alarms = Collections.synchronizedMap(new HashMap<String, int[]>());
    /** Ids whose camera picture / microphone sound is being sent. */
    private static final Set<String> video = Collections.synchronizedSet(new HashSet<String>());
    private static final Set<String> audio = Collections.synchronizedSet(new HashSet<String>());
    /** The running send loop; a new start replaces it. */
    private static Object sendLoop;
    private static final int FRAME_WIDTH = 320;
    private static final int FRAME_HEIGHT = 240;
    /** 100 ms of silence, 8000 Hz 16-bit mono PCM. */
    private static final int AUDIO_CHUNK = 1600;
    /** Per robot: values set through set_*.cgi. */
    private static final Map<String, Map<String, String>> cgiParams =
            Collections.synchronizedMap(new HashMap<String, Map<String, String>>());

    /** The app's callback object; callbacks wait in pending while there is none. */
    private static BridgeService callbackContext;
    private static final List<Callback> pending = new ArrayList<Callback>();

    private interface Callback {
        void to(BridgeService s);
    }

    /** The app registers its callback object (BridgeService), or null to stop the callbacks. */
    public static void PPPPSetCallbackContext(Object context) {
        List<Callback> waiting;
        synchronized (NativeCaller.class) {
            callbackContext = (BridgeService) context;
            if (context == null) {
                return;
            }
            waiting = new ArrayList<Callback>(pending);
            pending.clear();
        }
        for (Callback cb : waiting) {
            post(cb);
        }
    }

    public static void Init() {
    }

    /** Frees the SDK: every session ends, nothing more is sent. */
    public static void Free() {
        online.clear();
        video.clear();
        audio.clear();
        synchronized (NativeCaller.class) {
            pending.clear();
        }
    }

    /** The robot goes off the network (power or link lost): its session ends, reported as status 4. */
    public static void robotLost(final String did) {
        StopPPPP(did);
        post(s -> s.PPPPStatusNotify(did, MSG_TYPE_STATUS, STATUS_DISCONNECT));
    }

    public static void PPPPInitialOther(String server) {
    }

    /** Opens a session: reports "connecting", then the outcome. Returns 0 once started. */
    public static int StartPPPP(final String did, String user, String pwd, int p2pType, String server) {
        final int status;
        if (!validId(did)) {
            status = STATUS_INVALID_ID;
        } else if (!user().equals(user) || !password().equals(pwd)) {
            status = STATUS_INVALID_USER_PWD;
        } else {
            status = configuredStatus(did);
        }
        if (did != null) {
            if (status == STATUS_ONLINE) {
                online.add(did);
            } else {
                online.remove(did);
            }
        }
        Log.d(TAG, "StartPPPP " + did + " -> " + status);
        post(s -> s.PPPPStatusNotify(did, MSG_TYPE_STATUS, STATUS_CONNECTING));
        post(s -> s.PPPPStatusNotify(did, MSG_TYPE_STATUS, status));
        return 0;
    }

    public static void StopPPPP(String did) {
        if (did != null) {
            online.remove(did);
            video.remove(did);
            audio.remove(did);
        }
    }

    /** Starts the camera picture: a JPEG frame (h264Data 0) every 200 ms through callBackVideoData. */
    public static void StartPPPPLivestream(String did, int streamType, int subStream) {
        if (did != null && online.contains(did)) {
            video.add(did);
            startSending();
        }
    }

    public static void StopPPPPLivestream(String did) {
        if (did != null) {
            video.remove(did);
        }
    }

    /** Starts the robot's sound: 100 ms PCM chunks (silence) through callBackAudioData. */
    public static void PPPPStartAudio(String did) {
        if (did != null && online.contains(did)) {
            audio.add(did);
            startSending();
        }
    }

    public static void PPPPStopAudio(String did) {
        if (did != null) {
            audio.remove(did);
        }
    }

    /** Talk on/off: the robot plays what PPPPTalkAudioData brings; nothing comes back. */
    public static void PPPPStartTalk(String did) {
    }

    public static void PPPPStopTalk(String did) {
    }

    /** Talk audio: the robot plays it; nothing comes back. */
    public static void PPPPTalkAudioData(String did, byte[] data, int len) {
    }

    /**
     * Sends a CGI command over the session. Returns 1 when sent, -1 without a session.
     * get_status.cgi and get_params.cgi answer through CallBackGetStatus; set_*.cgi keeps the values
     * and answers through callBackSetSystemParamsResult (result 0 done, -1 login refused).
     */
    public static int TransferMessage(final String did, String cgi, int type) {
        if (did == null || cgi == null || !online.contains(did)) {
            return -1;
        }
        int q = cgi.indexOf('?');
        String name = (q < 0 ? cgi : cgi.substring(0, q)).trim();
        Map<String, String> args = parseQuery(q < 0 ? "" : cgi.substring(q + 1));
        final boolean loginOk = loginOk(args);
        if ("get_status.cgi".equals(name)) {
            final String reply = loginOk ? "var id=\"" + did + "\";var upnp_status=1;var alarm_status=0;"
                    : "var result=-1;";
            post(s -> s.CallBackGetStatus(did, reply, CMD_GET_STATUS));
        } else if ("get_params.cgi".equals(name)) {
            StringBuilder sb = new StringBuilder();
            if (loginOk) {
                for (Map.Entry<String, String> e : params(did).entrySet()) {
                    sb.append("var ").append(e.getKey()).append('=').append(e.getValue()).append(';');
                }
            } else {
                sb.append("var result=-1;");
            }
            final String reply = sb.toString();
            post(s -> s.CallBackGetStatus(did, reply, CMD_GET_PARAMS));
        } else if (name.startsWith("set_")) {
            if (loginOk) {
                Map<String, String> kept = params(did);
                for (Map.Entry<String, String> e : args.entrySet()) {
                    if (!isLoginKey(e.getKey())) {
                        kept.put(e.getKey(), e.getValue());
                    }
                }
            }
            final int paramType = "set_alarm.cgi".equals(name) ? PARAM_ALARM : 0;
            post(s -> s.CallBackSetSystemParamsResult(did, paramType, loginOk ? 0 : -1));
        }
        Log.d(TAG, "TransferMessage " + did + " " + cgi);
        return 1;
    }

    /** Asks for parameters; the alarm plan (type 4) comes back through callBackAlarmParams. */
    public static void PPPPGetSystemParams(final String did, int paramType) {
        if (did == null || !online.contains(did) || paramType != PARAM_ALARM) {
            return;
        }
        final int[] v = alarm(did).clone();
        post(s -> s.CallBackAlarmParams(did, v));
    }

    /** The form with one more leading value (StaticMetodUtil): the extra one is dropped. */
    public static void PPPPAlarmSetting(String did, int... v) {
        int[] a = new int[56];
        System.arraycopy(v, 0, a, 0, 12);
        System.arraycopy(v, 13, a, 12, 44);
        PPPPAlarmSetting(did, a[0], a[1], a[2], a[3], a[4], a[5], a[6], a[7], a[8], a[9], a[10],
                a[11], a[12], a[13], a[14], a[15], a[16], a[17], a[18], a[19], a[20], a[21], a[22],
                a[23], a[24], a[25], a[26], a[27], a[28], a[29], a[30], a[31], a[32], a[33], a[34],
                a[35], a[36], a[37], a[38], a[39], a[40], a[41], a[42], a[43], a[44], a[45], a[46],
                a[47], a[48], a[49], a[50], a[51], a[52], a[53], a[54], a[55]);
    }

    /** Sets the alarm plan; the robot keeps the values callBackAlarmParams reports. */
    public static void PPPPAlarmSetting(final String did,
            int alarm_audio, int motion_armed, int motion_sensitivity, int input_armed,
            int ioin_level, int iolinkage, int ioout_level, int alarmpresetsit, int mail,
            int snapshot, int record, int upload_interval, int schedule_enable, int schedule_sun_0,
            int schedule_sun_1, int schedule_sun_2, int schedule_mon_0, int schedule_mon_1,
            int schedule_mon_2, int schedule_tue_0, int schedule_tue_1, int schedule_tue_2,
            int schedule_wed_0, int schedule_wed_1, int schedule_wed_2, int schedule_thu_0,
            int schedule_thu_1, int schedule_thu_2, int schedule_fri_0, int schedule_fri_1,
            int schedule_fri_2, int schedule_sat_0, int schedule_sat_1, int schedule_sat_2,
            int plan_sun_0, int plan_sun_1, int plan_sun_2, int plan_mon_0, int plan_mon_1,
            int plan_mon_2, int plan_tue_0, int plan_tue_1, int plan_tue_2, int plan_wed_0,
            int plan_wed_1, int plan_wed_2, int plan_thu_0, int plan_thu_1, int plan_thu_2,
            int plan_fri_0, int plan_fri_1, int plan_fri_2, int plan_sat_0, int plan_sat_1,
            int plan_sat_2, int remind_rate) {
        if (did == null || !online.contains(did)) {
            return;
        }
        int[] v = {
                alarm_audio, motion_armed, motion_sensitivity, input_armed, ioin_level, iolinkage,
                ioout_level, alarmpresetsit, mail, snapshot, record, upload_interval,
                schedule_enable, schedule_sun_0, schedule_sun_1, schedule_sun_2,
                schedule_mon_0, schedule_mon_1, schedule_mon_2, schedule_tue_0,
                schedule_tue_1, schedule_tue_2, schedule_wed_0, schedule_wed_1,
                schedule_wed_2, schedule_thu_0, schedule_thu_1, schedule_thu_2,
                schedule_fri_0, schedule_fri_1, schedule_fri_2, schedule_sat_0,
                schedule_sat_1, schedule_sat_2};
        alarms.put(did, v);
        params(did).put("remind_rate", String.valueOf(remind_rate));
        post(s -> s.CallBackSetSystemParamsResult(did, PARAM_ALARM, 0));
    }

    /**
     * Makes the robot fetch a file (a reminder voice) from http://host/path into a slot. It answers
     * through callBackSetSystemParamsResult with the slot: 0 fetched, -1 failed.
     */
    public static void UpgradeFirmware(final String did, String host, String path, final int slot) {
        if (did == null || !online.contains(did) || host == null || path == null) {
            return;
        }
        final String url = "http://" + host + (path.startsWith("/") ? "" : "/") + path;
        Thread t = new Thread(new Runnable() {
            public void run() {
                final int result = fetch(url) ? 0 : -1;
                post(s -> s.CallBackSetSystemParamsResult(did, slot, result));
            }
        }, "robot-fetch");
        t.setDaemon(true);
        t.start();
    }

    private static boolean fetch(String address) {
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(address).openConnection();
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            if (c.getResponseCode() != 200) {
                return false;
            }
            InputStream in = c.getInputStream();
            byte[] buf = new byte[8192];
            long n = 0;
            for (int r; (r = in.read(buf)) > 0; ) {
                n += r;
            }
            in.close();
            return n > 0;
        } catch (Exception e) {
            Log.d(TAG, "fetch " + address + ": " + e);
            return false;
        } finally {
            if (c != null) {
                c.disconnect();
            }
        }
    }

    private static boolean validId(String did) {
        if (did == null) {
            return false;
        }
        String s = did.replace("-", "").trim();
        return s.length() >= 8 && s.matches("[A-Za-z0-9]+");
    }

    private static String user() {
        return System.getProperty("vstc2.user", "admin");
    }

    private static String password() {
        return System.getProperty("vstc2.pwd", "888888");
    }

    /** 2 (6 for an id other than -Dvstc2.id) unless -Dvstc2.status names another code for this id. */
    private static int configuredStatus(String did) {
        String conf = System.getProperty("vstc2.status", "");
        for (String part : conf.split(",")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).trim().equalsIgnoreCase(did.trim())) {
                try {
                    return Integer.parseInt(part.substring(eq + 1).trim());
                } catch (NumberFormatException e) {
                    return STATUS_CONNECT_FAILED;
                }
            }
        }
        String robot = System.getProperty("vstc2.id", "");
        return robot.isEmpty() || robot.equalsIgnoreCase(did.trim()) ? STATUS_ONLINE : STATUS_DEVICE_NOT_ON_LINE;
    }

    private static boolean isLoginKey(String k) {
        return k.equals("loginuse") || k.equals("loginpas") || k.equals("user") || k.equals("pwd");
    }

    private static boolean loginOk(Map<String, String> args) {
        String u = args.containsKey("loginuse") ? args.get("loginuse") : args.get("user");
        String p = args.containsKey("loginpas") ? args.get("loginpas") : args.get("pwd");
        return (u == null || user().equals(u)) && (p == null || password().equals(p));
    }

    private static Map<String, String> parseQuery(String q) {
        Map<String, String> m = new LinkedHashMap<String, String>();
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int eq = kv.indexOf('=');
            String k = eq < 0 ? kv : kv.substring(0, eq);
            String v = eq < 0 ? "" : kv.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception ignored) {
            }
            m.put(k, v);
        }
        return m;
    }

    private static Map<String, String> params(String did) {
        synchronized (cgiParams) {
            Map<String, String> m = cgiParams.get(did);
            if (m == null) {
                m = Collections.synchronizedMap(new LinkedHashMap<String, String>());
                cgiParams.put(did, m);
            }
            return m;
        }
    }

    private static int[] alarm(String did) {
        int[] v = alarms.get(did);
        return v != null ? v : new int[34];
    }

    private static synchronized void startSending() {
        final Object loop = new Object();
        sendLoop = loop;
        final Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            private int tick;

            public void run() {
                synchronized (NativeCaller.class) {
                    if (sendLoop != loop) {
                        return;
                    }
                    if (video.isEmpty() && audio.isEmpty()) {
                        sendLoop = null;
                        return;
                    }
                }
                BridgeService s = callbackContext;
                for (String did : s == null ? new ArrayList<String>() : copy(audio)) {
                    s.CallBackAudioData(did, new byte[AUDIO_CHUNK], AUDIO_CHUNK);
                }
                if (tick++ % 2 == 0 && s != null) {
                    for (String did : copy(video)) {
                        byte[] jpeg = frame(did);
                        if (jpeg != null) {
                            s.CallBackVideoData(did, jpeg, 0, jpeg.length, FRAME_WIDTH, FRAME_HEIGHT);
                        }
                    }
                }
                h.postDelayed(this, 100);
            }
        }, 100);
    }

    private static List<String> copy(Set<String> s) {
        synchronized (s) {
            return new ArrayList<String>(s);
        }
    }

    /** The camera's picture: a plain card with the robot id and the time. */
    private static byte[] frame(String did) {
        try {
            Bitmap bmp = Bitmap.createBitmap(FRAME_WIDTH, FRAME_HEIGHT, Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bmp);
            c.drawColor(0xff2b3a42);
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(Color.WHITE);
            p.setTextSize(20);
            p.setTextAlign(Paint.Align.CENTER);
            c.drawText(did, FRAME_WIDTH / 2f, FRAME_HEIGHT / 2f - 10, p);
            c.drawText(new SimpleDateFormat("HH:mm:ss").format(new Date()), FRAME_WIDTH / 2f,
                    FRAME_HEIGHT / 2f + 24, p);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, out);
            bmp.recycle();
            return out.toByteArray();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Runs the callback on the main looper with the callback context, or keeps it until there is one. */
    private static void post(final Callback cb) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                BridgeService s;
                synchronized (NativeCaller.class) {
                    s = callbackContext;
                    if (s == null) {
                        pending.add(cb);
                        return;
                    }
                }
                cb.to(s);
            }
        });
    }
}
