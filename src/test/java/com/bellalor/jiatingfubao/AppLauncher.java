package com.bellalor.jiatingfubao;

import android.content.Intent;

import com.bellalor.jiatingfubao.ui.AppStartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host: the manifest's launcher activity under Robolectric, against the stand-in
 * server (started here unless one is listening), and prints each screen it reaches.
 * Steps, optional, -Dlaunch.steps="type ID TEXT; click ID; tap TEXT; wait SECONDS; back; ok; set VALUE; rate ID N; start; hold ID SECONDS;
 * row ID N [ID]; pull ID; end ID; push TEXT; notice N" (ID: a view's resource name, on the window on top: the dialog
 * showing, else the screen; tap: the view showing TEXT; set: the picker showing to HH:MM or YYYY-MM-DD; rate: N stars; row: row N
 * of a list brought into view, or item N of a spinner, ID * the list showing; pull: a pull down on a list; end: a
 * scroll to its last row; start: the launcher activity again, as from the home screen, with the saved login kept;
 * push: a message from the push service; notice N: a tap on notification N).
 * The phone: its card mounted, a gallery of three photos read by its media store, and its camera, gallery-pick and
 * crop apps (AppDriver).
 * Run: mvn -q test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false [-Dlaunch.steps=...]
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(shadows = {AppLauncher.PhoneMediaRecorder.class, AppDriver.PhoneMediaStore.class})
public class AppLauncher {

    /** The phone's recorder: on stop it has written the sound heard since start (AMR-NB frames, 20 ms each) to its file. */
    @org.robolectric.annotation.Implements(android.media.MediaRecorder.class)
    public static class PhoneMediaRecorder extends org.robolectric.shadows.ShadowMediaRecorder {
        private long started;

        @org.robolectric.annotation.Implementation
        protected void start() {
            super.start();
            started = android.os.SystemClock.uptimeMillis();
        }

        @org.robolectric.annotation.Implementation
        protected void stop() {
            super.stop();
            if (getOutputPath() == null) return;
            try (java.io.OutputStream out = new java.io.FileOutputStream(getOutputPath())) {
                out.write("#!AMR\n".getBytes("US-ASCII"));
                byte[] frame = new byte[32];
                frame[0] = 0x3C; // 12.2 kbit/s mode
                for (long k = 0; k < Math.max(1, (android.os.SystemClock.uptimeMillis() - started) / 20); k++) out.write(frame);
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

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
        phone();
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
                case "tap": tap(app, step.trim().substring(4)); break;
                case "set": set(w[1]); break;
                case "rate": ((android.widget.RatingBar) app.view(w[1])).setRating(Float.parseFloat(w[2])); break;
                case "pull": drag(app.view(w[1]), 1); break;
                case "end": end(app, w[1]); break;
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

    /** The phone's own parts: the user allows what the app asks, the card is mounted and its gallery holds three photos. */
    private static void phone() throws Exception {
        android.app.Application c = org.robolectric.RuntimeEnvironment.getApplication();
        org.robolectric.Shadows.shadowOf(c).grantPermissions(c.getPackageManager().getPackageInfo(c.getPackageName(),
                android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
        AppDriver.Gallery.fill(3);
    }

    /** A tap on the view showing the text, on the window on top. */
    private static void tap(AppDriver app, String text) {
        android.view.View v = AppDriver.onTop(app.window(), 0, text);
        if (v == null) throw new IllegalArgumentException("no view shows " + text);
        v.performClick();
        app.run(300);
    }

    /** Turns the time or date picker showing to HH:MM or YYYY-MM-DD. */
    private static void set(String value) {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        String[] p = value.split("[:-]");
        if (d instanceof android.app.TimePickerDialog) {
            ((android.app.TimePickerDialog) d).updateTime(Integer.parseInt(p[0]), Integer.parseInt(p[1]));
        } else {
            ((android.app.DatePickerDialog) d).updateDate(Integer.parseInt(p[0]), Integer.parseInt(p[1]) - 1, Integer.parseInt(p[2]));
        }
    }

    /** A finger's slow drag over a list, down (dir 1) or up (-1), then let go. */
    private static void drag(android.view.View list, int dir) {
        long t = android.os.SystemClock.uptimeMillis();
        int x = list.getWidth() / 2, from = dir > 0 ? 10 : list.getHeight() - 10;
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        int y = from;
        for (int k = 1; k <= 20; k++) {
            y = from + dir * k * Math.max(list.getHeight() - 20, 400) / 20;
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + k * 100, android.view.MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 2200, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Scrolls a list up, drag after drag, until its last row shows. */
    private static void end(AppDriver app, String id) {
        android.widget.AbsListView list = (android.widget.AbsListView) app.view(id);
        for (int k = 0; k < 30; k++) {
            drag(list, -1);
            boolean last = list.getLastVisiblePosition() >= list.getCount() - 1;
            app.run(200);
            if (last) return;
        }
    }

    /** A tap on row N of a list (brought into view first), or on the view named after N within that row; on a spinner, item N chosen. */
    private static void row(AppDriver app, String id, String[] n) {
        android.widget.AdapterView<?> list = id.equals("*") ? firstList(app.window()) : (android.widget.AdapterView<?>) app.view(id);
        int i = Integer.parseInt(n[0]);
        if (list instanceof android.widget.Spinner) {
            list.setSelection(i);
            app.run(300);
            return;
        }
        if (i < list.getFirstVisiblePosition() || i > list.getLastVisiblePosition()) {
            list.setSelection(i);
            app.run(300);
        }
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

    private static android.widget.AdapterView<?> firstList(android.view.View v) {
        if (v instanceof android.widget.AdapterView && v.isShown()) return (android.widget.AdapterView<?>) v;
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            android.widget.AdapterView<?> l = firstList(((android.view.ViewGroup) v).getChildAt(i));
            if (l != null) return l;
        }
        return null;
    }

    private static void print(AppDriver app, String step) {
        System.out.println("== after " + step + ": " + (app.top() == null ? "(no screen)" : app.top().getClass().getSimpleName()));
        System.out.println("   " + app.screenText());
        if (app.top() != null && app.dialog() != null) System.out.println("   dialog: " + AppDriver.texts(app.dialog().getWindow().getDecorView()));
        if (app.top() != null) webPages(app.top().getWindow().getDecorView());
        System.out.println("   last toast: " + AppDriver.lastToast());
    }

    /** The address each web view showing was given (the phone's browser engine is not here). */
    private static void webPages(android.view.View v) {
        if (v instanceof android.webkit.WebView && v.isShown()) {
            System.out.println("   web page: " + org.robolectric.Shadows.shadowOf((android.webkit.WebView) v).getLastLoadedUrl());
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            webPages(((android.view.ViewGroup) v).getChildAt(i));
        }
    }
}
