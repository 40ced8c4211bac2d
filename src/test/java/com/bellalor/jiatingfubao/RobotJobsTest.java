package com.bellalor.jiatingfubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.bean.VoiceItem;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.bellalor.jiatingfubao.ui.AppStartActivity;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.VideoActivity;
import com.bellalor.jiatingfubao.ui.VideoBlessActivity;
import com.igexin.sdk.PushManager;
import com.wy.common.AppClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaCodec;

import java.util.ArrayList;
import java.util.List;

import stubserver.Store;
import vstc2.nativecaller.NativeCaller;

/** The home robot: connection, live view, watch, diary recordings and upload, push, leaving. */
@RunWith(RobolectricTestRunner.class)
public class RobotJobsTest {

    private final AppDriver app = new AppDriver();
    private static int n;

    // ------------------------------------------------------------------ jobs

    /** A relative's robot button connects; online, the live view opens and shows the camera. */
    @Test
    public void connectToARelativesRobotAndWatchIt() {
        String robot = robotId();
        AppDriver.newUser("周平");
        PatientItem mother = relative("周母", robot);
        VideoActivity video = callRobot("周母");
        assertEquals(app.top().getString(R.string.pppp_status_online), AppDriver.lastToast());
        assertEquals(robot, SystemValue.deviceId);
        assertEquals(mother.getUid(), video.uid);
        assertEquals("周母", ((TextView) app.view("title_name")).getText().toString());
        app.run(600);
        assertTrue(((ImageView) app.view("video_live_img")).getDrawable() instanceof BitmapDrawable);
    }

    /** Talk and listen on the robot, each kept as a local voice record; the alarm set on the robot. */
    @Test
    public void talkListenAndSetTheAlarmOnTheRobot() {
        String robot = robotId();
        AppDriver.newUser("钱进");
        PatientItem father = relative("钱父", robot);
        callRobot("钱父");
        assertTrue(((android.widget.CheckBox) app.view("frame_listen")).isChecked());
        hold("btn_talk", 400);
        hold("btn_press_listen", 400);
        assertEquals(List.of("个人录音:", ":设备录音"), voiceRows());

        List<VoiceItem> kept = new DictionaryOpenHelper(app.top()).databaseHelper.queryRrcordList(father.getUid(), robot);
        assertEquals(2, kept.size());
        for (VoiceItem v : kept) assertTrue(v.getPath(), new java.io.File(v.getPath()).length() > 0);

        app.click("frame_alert");
        final int[] plan = new int[2];
        BridgeService.setAlarmInterface(new AlarmPlan() {
            @Override
            public void plan(int enabled, int sunMorning) {
                plan[0] = enabled;
                plan[1] = sunMorning;
            }
        });
        NativeCaller.PPPPGetSystemParams(robot, 4);
        app.run(200);
        assertEquals(1, plan[0]);
        assertTrue(Integer.toHexString(plan[1]), (plan[1] >>> 24) == 0x7f);

        // back on the robot later: the records are listed again
        app.top().finish();
        app.run(300);
        callRobot("钱父");
        assertEquals(List.of("个人录音:", ":设备录音"), voiceRows());
    }

    /** From the watch panel, an audio diary entry with two clips of the robot's sound, uploaded. */
    @Test
    public void recordAnAudioDiaryEntryAndUploadIt() {
        Login me = AppDriver.newUser("孙兰");
        PatientItem mother = relative("孙母", robotId());
        VideoBlessActivity diary = openDiary("孙母");
        app.click("audio_record_upload_btn");
        assertEquals("记录内容不能为空", AppDriver.lastToast());

        hold("audio_record_btn", 300);
        hold("audio_record_btn", 300);
        List<View> clips = gridRows("audio_record_list_lv");
        assertEquals(2, clips.size());
        for (View clip : clips) find(clip, "item_audio_ly").performClick();
        app.type("audio_record_et", "今天和奶奶聊天");
        app.click("audio_record_upload_btn");
        untilToast("保存成功");
        assertTrue(diary.isFinishing());

        Store.Post post = lastLife(mother.getUid());
        assertEquals(me.getUid(), post.fuid);
        assertEquals("今天和奶奶聊天", post.content);
        assertEquals(2, post.type);
        assertEquals("[2, 2]", types(post));
    }

    /** A video diary entry: the robot's picture recorded into a clip, picked and uploaded. */
    @Test
    public void recordAVideoDiaryEntryAndUploadIt() {
        AppDriver.newUser("李华");
        PatientItem father = relative("李父", robotId());
        VideoBlessActivity diary = openDiary("李父");
        app.click("video_bless_rb_video");
        // the phone's H.264 encoder (the host's codec passes frames through)
        ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(320 * 240 * 3 / 2, 320 * 240 * 3 / 2,
                (in, out) -> out.put(in)));
        // the recording label blinks without end, which the host's looper can't idle through: its frames wait
        ShadowChoreographer.setPaused(true);
        hold("video_record_btn", 1200);
        List<View> clips = gridRows("video_record_list_lv");
        assertEquals(1, clips.size());
        find(clips.get(0), "item_audio_ly").performClick();
        app.type("video_record_et", "爷爷在院子里散步");
        app.click("video_record_upload_btn");
        untilToast("保存成功");
        assertTrue(diary.isFinishing());

        Store.Post post = lastLife(father.getUid());
        assertEquals("爷爷在院子里散步", post.content);
        assertEquals(1, post.type);
        assertEquals("[1]", types(post));
    }

    /** Photos of the robot's picture for a diary entry; those left checked are uploaded. */
    @Test
    public void takePhotosForADiaryEntryAndUploadThem() {
        AppDriver.newUser("吴敏");
        PatientItem mother = relative("吴母", robotId());
        VideoBlessActivity diary = openDiary("吴母");
        app.click("video_bless_rb_photo");
        hold("img_record_btn", 100);
        hold("img_record_btn", 100);
        hold("img_record_btn", 100);
        List<View> photos = gridRows("img_record_list_lv");
        assertEquals(3, photos.size());
        find(photos.get(2), "item_photo_record_img").performClick();
        app.type("phooto_record_et", "晒太阳");
        app.click("img_record_upload_btn");
        untilToast("保存成功");
        assertTrue(diary.isFinishing());

        Store.Post post = lastLife(mother.getUid());
        assertEquals("晒太阳", post.content);
        assertEquals(3, post.type);
        assertEquals("[3, 3]", types(post));
    }

    /** A message the push service delivers is shown as a notification; tapping it opens the app's start. */
    @Test
    public void aPushMessageIsNotifiedAndOpensTheApp() throws Exception {
        android.app.Application ctx = RuntimeEnvironment.getApplication();
        PushManager.getInstance().deliver(ctx, "task1", "msg1", "奶奶发来了新的福包".getBytes("UTF-8"));
        PushManager.getInstance().deliver(ctx, "task1", "msg2", "爷爷的设备有新的消息".getBytes("UTF-8"));
        app.run(200);
        android.app.NotificationManager nm = (android.app.NotificationManager) ctx.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
        List<android.app.Notification> shown = Shadows.shadowOf(nm).getAllNotifications();
        assertEquals(2, shown.size());
        List<String> texts = new ArrayList<>();
        for (android.app.Notification note : shown) {
            texts.addAll(AppDriver.texts(note.contentView.apply(ctx, new android.widget.FrameLayout(ctx))));
        }
        assertTrue(texts.toString(), texts.containsAll(List.of("新消息!", "奶奶发来了新的福包", "爷爷的设备有新的消息")));

        shown.get(0).contentIntent.send();
        app.run(300);
        assertTrue(app.top() instanceof AppStartActivity);
    }

    /** A second Back on the home screen within 2 s stops the robot's service, frees the SDK and exits. */
    @Test
    public void leaveTheAppWithASecondBack() {
        String robot = robotId();
        AppDriver.newUser("郑和");
        relative("郑母", robot);
        VideoActivity video = callRobot("郑母");
        video.finish();
        app.run(300);
        MyStudioActivity home = (MyStudioActivity) app.top();
        back(home);
        assertEquals("再按一次退出程序", AppDriver.lastToast());
        assertTrue(!home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
        Intent stopped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals(BridgeService.class.getName(), stopped.getComponent().getClassName());
        app.services.get(BridgeService.class.getName()).destroy();
        // the robot's session is over, and its callbacks no longer reach the app
        assertEquals(-1, NativeCaller.TransferMessage(robot, "get_status.cgi?loginuse=admin&loginpas=888888", 1));
        final boolean[] heard = new boolean[1];
        BridgeService.setIpcamClientInterface(new Status() {
            @Override
            public void BSMsgNotifyData(String did, int type, int param) {
                heard[0] = true;
            }
        });
        NativeCaller.StartPPPP(robot, "admin", "888888", 1, "");
        app.run(200);
        assertTrue(!heard[0]);
        NativeCaller.Free();
    }

    // ------------------------------------------------------------------ rules, branches, error paths

    /**
     * The robot's status as the relatives tab shows it: offline, a wrong password and a failed link open
     * nothing; online opens the live view, which closes when the robot drops off.
     */
    @Test
    public void robotStatusesAndADroppedLink() {
        String robot = robotId();
        AppDriver.newUser("冯刚");
        relative("冯母", robot);
        app.open(MyStudioActivity.class, new Intent());
        try {
            System.setProperty("vstc2.status", robot + "=6");
            assertEquals(app.top().getString(R.string.device_not_on_line), callFails("冯母"));
            System.setProperty("vstc2.status", robot + "=3");
            assertEquals(app.top().getString(R.string.pppp_status_connect_failed), callFails("冯母"));
            System.clearProperty("vstc2.status");
            System.setProperty("vstc2.pwd", "123456");
            assertEquals(app.top().getString(R.string.pppp_status_pwd_error), callFails("冯母"));
        } finally {
            System.clearProperty("vstc2.status");
            System.clearProperty("vstc2.pwd");
        }
        VideoActivity video = callRobot("冯母");
        NativeCaller.robotLost(robot);
        app.run(300);
        assertTrue(video.isFinishing());
        assertEquals(app.top().getString(R.string.pppp_status_disconnect), AppDriver.lastToast());

        // the tab is left while the robot connects: its status opens nothing
        rowView("patient_list_lv", "冯母", "item_patient_video").performClick();
        app.view("first_notnormal").performClick();
        app.run(800);
        assertTrue(app.top() instanceof MyStudioActivity);
    }

    /**
     * A voice record of the watch panel is offered as a clip; with none picked, upload asks first, and
     * "save without choosing" saves the entry on the date picked (it was saved on today's).
     */
    @Test
    public void anAudioEntryWithoutClipsAsksFirstAndKeepsThePickedDate() {
        AppDriver.newUser("陈红");
        PatientItem mother = relative("陈母", robotId());
        callRobot("陈母");
        hold("btn_talk", 300);
        app.click("frame_bless");
        assertNotNull(app.runUntil(VideoBlessActivity.class, 3000));
        app.run(300);
        assertEquals(1, gridRows("audio_record_list_lv").size());
        app.type("audio_record_et", "端午节");
        app.click("audio_select_date");
        ((android.app.DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(2024, 5, 10);
        app.dialogOk();
        assertEquals("2024-6-10", ((TextView) app.view("audio_select_date")).getText().toString());

        app.click("audio_record_upload_btn");
        assertEquals("你有新的语音附件,是否上传?", Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage());
        app.dialogOk();
        assertTrue(app.top() instanceof VideoBlessActivity);
        app.click("audio_record_upload_btn");
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        untilToast("保存成功");

        Store.Post post = lastLife(mother.getUid());
        assertEquals("端午节", post.content);
        assertEquals("[]", types(post));
        assertEquals(java.time.LocalDate.of(2024, 6, 10),
                java.time.Instant.ofEpochSecond(post.addTime).atZone(java.time.ZoneId.systemDefault()).toLocalDate());
    }

    /** More than nine photos are refused; delete drops the checked ones; only checked photos are sent. */
    @Test
    public void photosOverNineAreRefusedAndDeletedOnesAreNotSent() {
        AppDriver.newUser("杨光");
        PatientItem father = relative("杨父", robotId());
        openDiary("杨父");
        app.click("video_bless_rb_photo");
        for (int i = 0; i < 10; i++) hold("img_record_btn", 50);
        assertEquals(10, gridRows("img_record_list_lv").size());
        app.type("phooto_record_et", "全家福");
        app.click("img_record_upload_btn");
        assertEquals("上传数量不能大于9", AppDriver.lastToast());

        List<View> photos = gridRows("img_record_list_lv");
        for (int i = 0; i < 3; i++) find(photos.get(i), "item_photo_record_img").performClick();
        app.click("img_record_delete_btn");
        photos = gridRows("img_record_list_lv");
        assertEquals(3, photos.size());
        find(photos.get(1), "item_photo_record_img").performClick();
        app.click("img_record_upload_btn");
        untilToast("保存成功");
        assertEquals("[3]", types(lastLife(father.getUid())));
    }

    // ------------------------------------------------------------------ helpers

    /** Taps the relative's robot button when the call can't succeed; the status shown. */
    private String callFails(String name) {
        app.click("first_normal");
        View button = null;
        long end = System.currentTimeMillis() + 8000;
        while (button == null && System.currentTimeMillis() < end) {
            app.run(100);
            button = rowView("patient_list_lv", name, "item_patient_video");
        }
        assertNotNull("no row " + name, button);
        org.robolectric.shadows.ShadowToast.reset();
        button.performClick();
        app.run(800);
        assertTrue(app.top() instanceof MyStudioActivity);
        return AppDriver.lastToast();
    }

    /** Presses the Back key on the screen. */
    private void back(android.app.Activity a) {
        a.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        app.run(100);
    }

    /** Status reports of the robot, nothing else. */
    private abstract static class Status implements BridgeService.IpcamClientInterface {
        @Override
        public void BSSnapshotNotify(String did, byte[] bImage, int len) {
        }

        @Override
        public void callBackUserParams(String did, String user1, String pwd1, String user2, String pwd2, String user3, String pwd3) {
        }

        @Override
        public void CameraStatus(String did, int status) {
        }
    }

    /** Calls the relative's robot and opens the diary (祝福语) from the watch panel. */
    private VideoBlessActivity openDiary(String name) {
        callRobot(name);
        app.click("frame_bless");
        VideoBlessActivity d = app.runUntil(VideoBlessActivity.class, 3000);
        assertNotNull(d);
        app.run(500);
        return d;
    }

    /** The rows a grid's adapter draws. */
    private List<View> gridRows(String id) {
        android.widget.AdapterView<?> g = (android.widget.AdapterView<?>) app.view(id);
        List<View> out = new ArrayList<>();
        if (g.getAdapter() == null) return out;
        for (int i = 0; i < g.getAdapter().getCount(); i++) out.add(g.getAdapter().getView(i, null, (ViewGroup) g));
        return out;
    }

    private View find(View row, String id) {
        return row.findViewById(app.top().getResources().getIdentifier(id, "id", app.top().getPackageName()));
    }

    private void untilToast(String text) {
        long end = System.currentTimeMillis() + 8000;
        while (!text.equals(AppDriver.lastToast())) {
            if (System.currentTimeMillis() > end) fail("no toast " + text + ", last " + AppDriver.lastToast());
            app.run(50);
        }
    }

    /** The newest life record the stand-in server holds about this relative. */
    private static Store.Post lastLife(String uid) {
        Store.Post last = null;
        synchronized (AppDriver.server().store) {
            for (Store.Post p : AppDriver.server().store.posts.values())
                if (p.kind.equals("life") && p.uid.equals(uid)) last = p;
        }
        assertNotNull("no life record", last);
        return last;
    }

    /** The types of the record's attachments, each served back at its URL. */
    private static String types(Store.Post p) {
        List<Integer> t = new ArrayList<>();
        for (Store.Attach a : p.attach) {
            t.add(a.type);
            try (java.io.InputStream in = new java.net.URL(a.url).openStream()) {
                assertTrue(a.url, in.readAllBytes().length > 0);
            } catch (java.io.IOException e) {
                throw new AssertionError(a.url, e);
            }
        }
        return t.toString();
    }

    /** The robot's alarm plan as it reports it: the schedule switch and Sunday's first slot. */
    private abstract static class AlarmPlan implements BridgeService.AlarmInterface {
        abstract void plan(int enabled, int sunMorning);

        @Override
        public void callBackAlarmParams(String did, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j,
                int k, int l, int scheduleEnable, int sun0, int o, int p, int q, int r, int s, int t, int u, int v, int w,
                int x, int y, int z, int aa, int ab, int ac, int ad, int ae, int af, int ag, int ah) {
            plan(scheduleEnable, sun0);
        }

        @Override
        public void callBackSetSystemParamsResult(String did, int paramType, int result) {
        }
    }

    /** The names in the watch panel's voice record list. */
    private List<String> voiceRows() {
        ListView lv = (ListView) app.view("watch_list_lv");
        List<String> out = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.addAll(AppDriver.texts(lv.getAdapter().getView(i, null, lv)));
        return out;
    }

    private static String robotId() {
        return "VSTC" + (System.nanoTime() % 100000000L) + "ROB" + (++n);
    }

    /** As the logged-in user: a relative in my family, with this robot. */
    private static PatientItem relative(String name, String xnId) {
        RelationItem head = new RelationItem();
        head.setRelationship("1");
        head.setType("1");
        AppClient.AddFramily(head);
        return AppDriver.addRelative(name, null, xnId);
    }

    /** From the home screen's relatives tab, taps the relative's robot button; the live view it opens. */
    private VideoActivity callRobot(String name) {
        if (!(app.top() instanceof MyStudioActivity)) app.open(MyStudioActivity.class, new Intent());
        app.click("first_normal");
        View button = null;
        long end = System.currentTimeMillis() + 8000;
        while (button == null && System.currentTimeMillis() < end) {
            app.run(100);
            button = rowView("patient_list_lv", name, "item_patient_video");
        }
        assertNotNull("no row " + name, button);
        button.performClick();
        VideoActivity v = app.runUntil(VideoActivity.class, 3000);
        assertNotNull(AppDriver.lastToast(), v);
        app.run(300);
        return v;
    }

    private View rowView(String listId, String name, String viewId) {
        ListView lv = (ListView) app.view(listId);
        if (lv.getAdapter() == null) return null;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View row = lv.getAdapter().getView(i, null, lv);
            if (AppDriver.texts(row).contains(name))
                return row.findViewById(app.top().getResources().getIdentifier(viewId, "id", app.top().getPackageName()));
        }
        return null;
    }

    /** A finger presses the view, holds it for ms, and lifts. */
    private void hold(String id, long ms) {
        View v = app.view(id);
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        app.run(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        app.run(300);
    }
}
