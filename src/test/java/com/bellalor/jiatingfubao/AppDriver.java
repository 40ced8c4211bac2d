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

    /** When set (the launcher), the system's part: a screen below is paused and stopped, and comes back when the one
     * above finishes, handed its result when it was started for one; the phone's camera, gallery and crop apps answer. */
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
            Object[] asker = asked.remove(done.get());
            if (asker != null && !((Activity) asker[0]).isFinishing()) Shadows.shadowOf((Activity) asker[0]).receiveResult(
                    (Intent) asker[1], Shadows.shadowOf(done.get()).getResultCode(), Shadows.shadowOf(done.get()).getResultIntent());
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

    /** With lifecycle: each screen started for a result, with the screen that asked and its request. */
    private final java.util.Map<Activity, Object[]> asked = new java.util.HashMap<>();

    @SuppressWarnings("unchecked")
    private void followStarted() {
        Intent next;
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            Activity from = lifecycle ? top() : null;
            org.robolectric.shadows.ShadowActivity.IntentForResult r = from == null ? null
                    : Shadows.shadowOf(from).getNextStartedActivityForResult();
            boolean forResult = r != null && r.intent == next && r.requestCode >= 0;
            if (next.getComponent() == null) {
                if (forResult) phoneApp(from, next);
                continue;
            }
            try {
                Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity a = open(cls, next);
                if (forResult) asked.put(a, new Object[]{from, next});
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        while ((next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
    }

    /** The phone's camera, gallery-pick and crop apps: each answers a request with a photo, as the user takes or picks it. */
    private void phoneApp(Activity from, Intent req) {
        Intent back = new Intent();
        android.net.Uri out = req.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        try {
            java.awt.image.BufferedImage img;
            switch (String.valueOf(req.getAction())) {
                case android.provider.MediaStore.ACTION_IMAGE_CAPTURE:
                    img = javax.imageio.ImageIO.read(new java.io.ByteArrayInputStream(StubServer.solidPng(640, 480, 40, 120, 200)));
                    if (out == null) back.putExtra("data", bitmap(img));
                    break;
                case Intent.ACTION_GET_CONTENT:
                case Intent.ACTION_PICK:
                    back.setData(android.net.Uri.fromFile(new java.io.File(Gallery.paths.get(0))));
                    img = null;
                    break;
                case "com.android.camera.action.CROP":
                    java.awt.image.BufferedImage in = javax.imageio.ImageIO.read(new java.io.File(req.getData().getPath()));
                    int s = Math.min(in.getWidth(), in.getHeight());
                    img = new java.awt.image.BufferedImage(req.getIntExtra("outputX", s), req.getIntExtra("outputY", s),
                            java.awt.image.BufferedImage.TYPE_INT_RGB);
                    img.createGraphics().drawImage(in.getSubimage((in.getWidth() - s) / 2, (in.getHeight() - s) / 2, s, s),
                            0, 0, img.getWidth(), img.getHeight(), null);
                    if (req.getBooleanExtra("return-data", false)) back.putExtra("data", bitmap(img));
                    break;
                default:
                    return; // no app of the phone's answers
            }
            if (out != null && img != null) javax.imageio.ImageIO.write(img, "png", new java.io.File(out.getPath()));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        ActivityController<? extends Activity> c = topController();
        c.pause().stop();
        Shadows.shadowOf(from).receiveResult(req, Activity.RESULT_OK, back);
        c.restart().resume();
    }

    private static android.graphics.Bitmap bitmap(java.awt.image.BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(w, h, android.graphics.Bitmap.Config.ARGB_8888);
        b.setPixels(img.getRGB(0, 0, w, h, null, 0, w), 0, w, 0, 0, w, h);
        return b;
    }

    /** The phone's gallery (MediaStore images on its mounted card), which the app's and the library's pickers list. */
    public static class Gallery extends android.content.ContentProvider {
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String sort) {
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            for (String p : paths) c.addRow(new Object[]{p});
            return c;
        }

        @Override public String getType(android.net.Uri uri) { return "image/png"; }
        @Override public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) { return null; }
        @Override public int delete(android.net.Uri uri, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) { return 0; }

        /** Mounts the card and puts the pictures in the gallery. */
        public static void hold(String... pictures) {
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            paths.clear();
            paths.addAll(java.util.Arrays.asList(pictures));
            Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY);
        }

        /** Mounts the card and fills the gallery with n photos of its camera (DCIM), each of another colour. */
        public static void fill(int n) throws java.io.IOException {
            java.io.File dcim = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "DCIM");
            dcim.mkdirs();
            String[] photos = new String[n];
            for (int i = 0; i < n; i++) {
                photos[i] = new java.io.File(dcim, "photo" + i + ".png").getPath();
                java.nio.file.Files.write(java.nio.file.Paths.get(photos[i]), StubServer.solidPng(800, 600, 220, 80 * i, 60));
            }
            hold(photos);
        }
    }

    /** The phone's media store: a picture is read from its address (the host's answers a blank 100x100 one). */
    @org.robolectric.annotation.Implements(android.provider.MediaStore.Images.Media.class)
    public static class PhoneMediaStore {
        @org.robolectric.annotation.Implementation
        protected static android.graphics.Bitmap getBitmap(android.content.ContentResolver cr, android.net.Uri uri) throws java.io.IOException {
            try (java.io.InputStream in = cr.openInputStream(uri)) {
                return android.graphics.BitmapFactory.decodeStream(in);
            }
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

    /** The view with the resource id name on the window on top (the dialog showing, else the top activity); of views
     * with that id, the one the user sees on top. */
    public View view(String idName) {
        Activity a = top();
        int id = a.getResources().getIdentifier(idName, "id", a.getPackageName());
        View v = null;
        for (View w : id == 0 ? new View[0] : new View[]{window(), a.getWindow().getDecorView()}) {
            if (v == null) v = onTop(w, id, null);
            if (v == null) v = w.findViewById(id); // a list's header not laid out yet
        }
        if (v == null) throw new IllegalArgumentException("no view " + idName + " on " + a.getClass().getSimpleName());
        return v;
    }

    /** The window on top: the dialog showing, else the top activity's. */
    public View window() {
        android.app.Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The dialog of the top activity that is showing, or null. */
    public android.app.Dialog dialog() {
        List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            android.app.Dialog d = shown.get(i);
            if (d.isShowing() && (d.getOwnerActivity() == null || d.getOwnerActivity() == top())) return d;
        }
        return null;
    }

    /** The view in the tree that has the id (or, with id 0, shows the text), the last drawn of those shown. */
    public static View onTop(View v, int id, String text) {
        View found = null;
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()))) {
            found = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View c = onTop(((ViewGroup) v).getChildAt(i), id, text);
                if (c != null && (c.isShown() || found == null || !found.isShown())) found = c;
            }
        }
        return found;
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
