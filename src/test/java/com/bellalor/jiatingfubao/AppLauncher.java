package com.bellalor.jiatingfubao;

import android.content.Intent;

import com.bellalor.jiatingfubao.ui.AppStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: the manifest's launcher activity under Robolectric, against the stand-in
 * server (started here unless one is listening), and prints each screen it reaches.
 * Steps, optional, -Dlaunch.steps="type ID TEXT; click ID; wait SECONDS; back; ok; start; hold ID SECONDS; row ID N [ID]; push TEXT; notice N" (ID: a view's resource name;
 * start: the launcher activity again, as from the home screen, with the saved login kept; push: a message from the
 * push service; notice N: a tap on notification N).
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.steps=...]
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        AppDriver.ensureServer();
        AppDriver app = new AppDriver();
        app.lifecycle = true;
        // the phone's H.264 encoder (the host's passes frames through), and a display whose frames follow the
        // clock instead of pushing it (an endless animation, as the video diary's blinking label, would never idle)
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowMediaCodec.addEncoder("video/avc", new org.robolectric.shadows.ShadowMediaCodec.CodecConfig(
                320 * 240 * 3 / 2, 320 * 240 * 3 / 2, (in, out) -> out.put(in)));
        // and a microphone that gives sound at its own pace (8 kHz, 16 bits, two channels: 32 bytes a millisecond)
        org.robolectric.shadows.ShadowAudioRecord.setSource(new org.robolectric.shadows.ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                try {
                    Thread.sleep(Math.max(1, size / 32));
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
        app.open(AppStartActivity.class, new Intent());
        app.run(3000);
        print(app, "start");
        String steps = System.getProperty("launch.steps", "");
        for (String step : steps.split(";")) {
            String[] w = step.trim().split(" ", 3);
            if (w[0].isEmpty()) continue;
            switch (w[0]) {
                case "type": app.type(w[1], w.length > 2 ? w[2] : ""); break;
                case "click": app.click(w[1]); break;
                case "wait": app.run((long) (Double.parseDouble(w[1]) * 1000)); break;
                case "back": back(app.top()); break;
                case "ok": app.dialogOk(); break;
                case "hold": hold(app, w[1], Double.parseDouble(w[2])); break;
                case "row": row(app, w[1], w[2].split(" ")); break;
                case "push": push(w[1] + (w.length > 2 ? " " + w[2] : "")); break;
                case "notice": notices().get(Integer.parseInt(w[1])).contentIntent.send(); break;
                case "start": app.open(AppStartActivity.class, new Intent()); app.run(3000); break;
                default: throw new IllegalArgumentException("unknown step " + step);
            }
            app.run(1500);
            print(app, step.trim());
        }
    }

    private static int pushed;

    /** The push service delivers a message (as its stand-in does), and the notifications shown are printed. */
    private static void push(String text) throws Exception {
        com.igexin.sdk.PushManager.getInstance().deliver(org.robolectric.RuntimeEnvironment.getApplication(), "task",
                "msg" + ++pushed, text.getBytes("UTF-8"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        for (android.app.Notification n : notices()) {
            System.out.println("   notification: " + AppDriver.texts(n.contentView.apply(org.robolectric.RuntimeEnvironment.getApplication(), null)));
        }
    }

    private static java.util.List<android.app.Notification> notices() {
        android.content.Context c = org.robolectric.RuntimeEnvironment.getApplication();
        return org.robolectric.Shadows.shadowOf((android.app.NotificationManager) c.getSystemService(
                android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /** A tap on row N of a list, or on the view named after N within that row. */
    private static void row(AppDriver app, String id, String[] n) {
        android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) app.view(id);
        int i = Integer.parseInt(n[0]);
        android.view.View r = list.getChildAt(i - list.getFirstVisiblePosition());
        if (n.length > 1) r.findViewById(r.getResources().getIdentifier(n[1], "id", r.getContext().getPackageName())).performClick();
        else list.performItemClick(r, i, list.getItemIdAtPosition(i));
        app.run(300);
    }

    /** A press and hold on a view: down, the looper run SECONDS, up. */
    private static void hold(AppDriver app, String id, double seconds) {
        android.view.View v = app.view(id);
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        app.run((long) (seconds * 1000));
        long u = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, u, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
    }

    /** A press of the Back key, down and up, as the system delivers it (a screen may handle the key itself). */
    private static void back(android.app.Activity a) {
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
    }

    private static void print(AppDriver app, String step) {
        System.out.println("== after " + step + ": " + (app.top() == null ? "(no screen)" : app.top().getClass().getSimpleName()));
        System.out.println("   " + app.screenText());
        System.out.println("   last toast: " + AppDriver.lastToast());
    }
}
