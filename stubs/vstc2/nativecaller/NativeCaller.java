// Stand-in for the home robot's P2P camera SDK (vstc2 NativeCaller): plays one robot in-process and answers through BridgeService's static callbacks.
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
 * The robot: user "admin", password "888888" (what every caller sends). A robot id is valid when,
 * without '-', it holds at least 8 letters or digits. Callbacks are posted to the main looper, after
 * the call that caused them, the way the device answers later from its own thread.
 * A run may make an id report another status with -Dvstc2.status=ID=code,ID=code (e.g. 6 offline).
 */
public class NativeCaller {
    private static final String TAG = "NativeCaller";
    private static final String USER = "admin";
    private static final String PASSWORD = "888888";

    /** Status codes sent with message type 0, as the screens read them. */
    public static final int STATUS_CONNECTING = 0;
    public static final int STATUS_ONLINE = 2;
    public static final int STATUS_CONNECT_FAILED = 3;
    public static final int STATUS_INVALID_ID = 5;
    public static final int STATUS_DEVICE_NOT_ON_LINE = 6;
    public static final int STATUS_INVALID_USER_PWD = 8;
    /** Message type of connection status. */
    public static final int MSG_TYPE_STATUS = 0;
    /** Reply code of get_status.cgi (the screens test 0x6001). */
    public static final int CMD_GET_STATUS = 0x6001;
    /** Reply code of get_params.cgi (this stand-in's own). */
    public static final int CMD_GET_PARAMS = 0x6002;
    /** Parameter type of the alarm plan, the one the screens ask for. */
    public static final int PARAM_ALARM = 4;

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

    public static void Init() {
    }

    public static void Free() {
    }

    public static void PPPPInitialOther(String server) {
    }

    /** Opens a session: reports "connecting", then the outcome. Returns 0 once started. */
    public static int StartPPPP(final String did, String user, String pwd, int p2pType, String server) {
        final int status;
        if (!validId(did)) {
            status = STATUS_INVALID_ID;
        } else if (!USER.equals(user) || !PASSWORD.equals(pwd)) {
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
        post(new Runnable() {
            public void run() {
                BridgeService.PPPPStatusNotify(did, MSG_TYPE_STATUS, STATUS_CONNECTING);
            }
        });
        post(new Runnable() {
            public void run() {
                BridgeService.PPPPStatusNotify(did, MSG_TYPE_STATUS, status);
            }
        });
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
            post(new Runnable() {
                public void run() {
                    BridgeService.CallBackGetStatus(did, reply, CMD_GET_STATUS);
                }
            });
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
            post(new Runnable() {
                public void run() {
                    BridgeService.CallBackGetStatus(did, reply, CMD_GET_PARAMS);
                }
            });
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
            post(new Runnable() {
                public void run() {
                    BridgeService.CallBackSetSystemParamsResult(did, paramType, loginOk ? 0 : -1);
                }
            });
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
        post(new Runnable() {
            public void run() {
                BridgeService.CallBackAlarmParams(did, v);
            }
        });
    }

    /** Sets the alarm plan; the robot keeps the values callBackAlarmParams reports. */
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
        post(new Runnable() {
            public void run() {
                BridgeService.CallBackSetSystemParamsResult(did, PARAM_ALARM, 0);
            }
        });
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
                post(new Runnable() {
                    public void run() {
                        BridgeService.CallBackSetSystemParamsResult(did, slot, result);
                    }
                });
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

    /** 2 unless -Dvstc2.status names another code for this id. */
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
        return STATUS_ONLINE;
    }

    private static boolean isLoginKey(String k) {
        return k.equals("loginuse") || k.equals("loginpas") || k.equals("user") || k.equals("pwd");
    }

    private static boolean loginOk(Map<String, String> args) {
        String u = args.containsKey("loginuse") ? args.get("loginuse") : args.get("user");
        String p = args.containsKey("loginpas") ? args.get("loginpas") : args.get("pwd");
        return (u == null || USER.equals(u)) && (p == null || PASSWORD.equals(p));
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
                for (String did : copy(audio)) {
                    BridgeService.CallBackAudioData(did, new byte[AUDIO_CHUNK], AUDIO_CHUNK);
                }
                if (tick++ % 2 == 0) {
                    for (String did : copy(video)) {
                        byte[] jpeg = frame(did);
                        if (jpeg != null) {
                            BridgeService.CallBackVideoData(did, jpeg, 0, jpeg.length, FRAME_WIDTH, FRAME_HEIGHT);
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

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
