package com.bellalor.jiatingfubao;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Runs the app as a user would: from AppStartActivity, against the stand-in server on this machine. */
public class AppDriver {

    private static StubServer server;
    public final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /** Starts the stand-in server on port 80 unless one is listening there already. */
    public static synchronized void ensureServer() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress(StubServer.ADDR, 80), 300);
            return;
        } catch (Exception notListening) {
            // start one below
        }
        try {
            server = StubServer.start(80);
            server.log = false;
        } catch (Exception e) {
            throw new IllegalStateException("cannot start the stand-in server on port 80", e);
        }
    }

    /** The stand-in server this JVM started (its data), or null when another process serves. */
    public static StubServer server() {
        ensureServer();
        return server;
    }

    private static int users;

    /**
     * Registers a new family account on the stand-in server and logs it in as the app does after a
     * login (the user kept by CommAppContext). Returns the logged-in user.
     */
    public static com.bellalor.jiatingfubao.bean.Login newUser(String name) {
        ensureServer();
        String loginId = name + System.nanoTime() % 1000000 + "_" + (++users);
        com.bellalor.jiatingfubao.bean.RegisterItem item = new com.bellalor.jiatingfubao.bean.RegisterItem();
        item.setLoginId(loginId);
        item.setName(name);
        item.setBirthDay("1960-1-1");
        item.setPhone("13800000000");
        item.setPwd("123456");
        item.setXnId("");
        com.wy.common.AppClient.Register(item);
        com.bellalor.jiatingfubao.bean.CommonErrcode r = com.bellalor.jiatingfubao.common.JsonParser
                .getRegisterStatu(com.wy.common.AppClient.Login(loginId, "123456"));
        CommAppContext.getInstance().setUser(r.getUser());
        return r.getUser();
    }

    private static int relatives;

    /** Adds a relative of the logged-in user through the API (password 123456, robot id xnId) and returns their row. */
    public static com.bellalor.jiatingfubao.bean.PatientItem addRelative(String name, String loginId, String xnId) {
        com.bellalor.jiatingfubao.bean.RelationItem r = new com.bellalor.jiatingfubao.bean.RelationItem();
        r.setLoginId(loginId == null ? "rel" + System.nanoTime() + "_" + (++relatives) : loginId);
        r.setPwd("123456");
        r.setName(name);
        r.setBirthDay("1950-03-01");
        r.setPhone("13900000000");
        r.setXnId(xnId);
        r.setRelationship("5");
        org.junit.Assert.assertEquals(1, com.bellalor.jiatingfubao.common.JsonParser.getErrcode(com.wy.common.AppClient.AddRelation(r)).getErrcode());
        for (com.bellalor.jiatingfubao.bean.PatientItem p : com.bellalor.jiatingfubao.common.JsonParser
                .getPatientList(com.wy.common.AppClient.RelationList(1)).getItem())
            if (name.equals(p.getName())) return p;
        throw new AssertionError("relative not listed");
    }

    /** The visible texts in a view and the views inside it, typed fields left out. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof TextView && !(v instanceof android.widget.EditText) && v.getVisibility() == View.VISIBLE) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) out.add(t.toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        }
        return out;
    }

    /** Creates and shows an activity, as the system would for the intent. */
    public <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<? extends Activity> below = lifecycle ? topController() : null;
        if (below != null) below.pause();
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        if (below != null) below.stop();
        screens.add(c);
        return c.get();
    }

    /** When set (the launcher), a screen below is paused and stopped, and comes back when the one above finishes. */
    public boolean lifecycle;

    private ActivityController<? extends Activity> topController() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return screens.get(i);
        }
        return null;
    }

    /** Destroys finished screens on top and brings back the one below, as the system does. */
    private void returnToBelow() {
        boolean back = false;
        while (!screens.isEmpty() && screens.get(screens.size() - 1).get().isFinishing()) {
            ActivityController<? extends Activity> done = screens.remove(screens.size() - 1);
            if (!done.get().isDestroyed()) done.pause().stop().destroy();
            back = true;
        }
        ActivityController<? extends Activity> c = topController();
        if (back && c != null && c.get().isChangingConfigurations() == false) c.restart().resume();
    }

    /** The activity on top. */
    public Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity a = screens.get(i).get();
            if (!a.isFinishing() && !a.isDestroyed()) return a;
        }
        return null;
    }

    /** Runs the main looper for up to ms of real time (its clock moving with it), opening each activity the app starts. */
    public void run(long ms) {
        long last = System.currentTimeMillis();
        long end = last + ms;
        while (System.currentTimeMillis() < end) {
            long now = System.currentTimeMillis();
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(now - last));
            last = now;
            followStarted();
            if (lifecycle) returnToBelow();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs until the top activity is of the class, or ms pass; returns it or null. */
    @SuppressWarnings("unchecked")
    public <T extends Activity> T runUntil(Class<T> cls, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            run(50);
            Activity a = top();
            if (cls.isInstance(a)) return (T) a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void followStarted() {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (next.getComponent() == null) continue;
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                open(cls, next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
    }

    /** The services the app started, by class name: created on the first start, as the system does. */
    public final java.util.Map<String, org.robolectric.android.controller.ServiceController<? extends android.app.Service>> services = new java.util.HashMap<>();
    private int serviceStarts;

    @SuppressWarnings("unchecked")
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        org.robolectric.android.controller.ServiceController<? extends android.app.Service> c = services.get(name);
        try {
            if (c == null) {
                c = Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(name), intent).create();
                services.put(name, c);
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        c.withIntent(intent).startCommand(0, ++serviceStarts);
    }

    /** The view with the resource id name, in the top activity. */
    public View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = id == 0 ? null : a.findViewById(id);
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    public void click(String idName) {
        view(idName).performClick();
        run(300);
    }

    /** Presses the positive button of the dialog shown last (a date picker, a confirmation). */
    public void dialogOk() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((android.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        run(300);
    }

    /** The text of the toast shown last, or null. */
    public static String lastToast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    /** The visible texts of the top screen, one line. */
    public String screenText() {
        Activity a = top();
        StringBuilder sb = new StringBuilder();
        if (a != null) texts(a.getWindow().getDecorView(), sb);
        return sb.toString().trim();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t != null && t.length() > 0) sb.append(t).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), sb);
        }
    }
}
