/*
 * Robolectric tests of the account tab and the pages it opens, driven through AppDriver. Each test
 * creates users and data through AppClient or direct HTTP calls, then opens activities, clicks and
 * types by view id, and runs the looper for the given milliseconds. It then checks view texts,
 * toasts and the StubServer store. Helpers at the end build users, relatives and requests, and
 * read list rows and image pixels. The assertions rely on AppDriver.newUser registering and
 * logging in a user born in 1960 with password 123456.
 */
package com.bellalor.jiatingfubao;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.bean.RegisterItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.ui.AppStartActivity;
import com.bellalor.jiatingfubao.ui.ChangePwdActivity;
import com.bellalor.jiatingfubao.ui.LoginActivity;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.ServiceMsgListActivity;
import com.bellalor.jiatingfubao.ui.TopUpActivity;
import com.bellalor.jiatingfubao.ui.TopUpDetailActivity;
import com.wy.common.AppClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import stubserver.Store;
import stubserver.StubServer;

/** My centre and account: the 我的 tab and the pages it opens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * JUnit makes a new test instance per test, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void sdCard() {
        // Marks external storage as mounted, which the avatar tests need to save portrait files.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void profileAndBalance() throws Exception {
        Login me = AppDriver.newUser("王芳");
        File face = File.createTempFile("face", ".png");
        // The colour arguments 200,30,30 give a picture that assertRed accepts, so the icon check
        // shows the file uploaded outside the app is displayed.
        Files.write(face.toPath(), StubServer.solidPng(120, 120, 200, 30, 30));
        AppClient.UploadFile(face.getPath(), me.getUid()); // uploaded from another phone
        openCentre();
        // The expected age is the current year minus the 1960 birth year given at registration.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1960;
        assertEquals("王芳 " + age + " 岁", text("mystudio_info"));
        // A new user has zero balance; the double space is part of the expected label.
        assertEquals("可用余额：0  元", text("tv_money"));
        assertRed((ImageView) app.view("mystudio_icon"));
    }

    @Test
    public void diseasesAndDrugsSummary() throws Exception {
        Login me = AppDriver.newUser("刘强");
        provider("addDisease", "uid", me.getUid(), "desease", "高血压", "drugs", "硝苯地平,阿司匹林", "username", "张医生");
        provider("addDisease", "uid", me.getUid(), "desease", "糖尿病", "drugs", "二甲双胍", "username", "张医生");
        openCentre();
        // Both diseases and all drug lists are joined with commas in the order they were added.
        assertEquals("所患疾病：高血压,糖尿病", text("mystudio_bing"));
        assertEquals("治疗药物：硝苯地平,阿司匹林,二甲双胍", text("mystudio_yao"));
    }

    @Test
    public void editProfileThenPushTokenIsPosted() {
        // Registered with a robot code; the edit flow below replaces it with a scanned one.
        Login me = userWithRobot("陈静", "VSTC-000001-AAA");
        app.lifecycle = true; // the edit page reads the scanned code when the home screen comes back
        openCentre();
        app.click("mystudio_myinfo");
        app.run(1000);
        // The edit page starts from the registered birthday.
        assertEquals("1960-1-1", text("change_info_birthday"));
        app.type("changeinfo_et_nickname", "静静");
        app.type("change_info_id_pwd", "12345678");
        app.click("change_info_sex");
        ListView sexes = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_lv);
        // Item 1 of the sex dialog list is saved as 女, as asserted below.
        sexes.performItemClick(null, 1, 1);
        // DatePicker months are zero-based, so year 1958, month 4, day 9 is saved as 1958-5-9.
        app.click("change_info_birthday");
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(1958, 4, 9);
        app.dialogOk();
        // Choosing rb_no_read saves isRead as 1.
        app.click("rb_no_read");
        app.click("change_info_scan"); // the stand-in scanner: the user types the code
        app.type("wy_capture_code", "VSTC-654321-BBB");
        app.click("wy_capture_ok");
        // The scanned code is shown with its dashes removed.
        assertEquals("VSTC654321BBB", text("change_info_id"));
        app.click("change_info_save");
        app.run(1500);

        assertEquals("修改成功", AppDriver.lastToast());
        Store.User u = user(me);
        assertEquals("静静", u.nikeName);
        assertEquals("女", u.sex);
        assertEquals("1958-5-9", u.birthDay);
        assertEquals("12345678", u.qqid);
        assertEquals("VSTC654321BBB", u.xnId);
        assertEquals("1", u.isRead);
        // Saving also posts the push token, so the user gets a cid tied to the new robot code.
        assertNotNull(u.cid);
        assertEquals("VSTC654321BBB", u.cidXnId);
        assertTrue(text("mystudio_info").startsWith("静静 "));
    }

    /**
     * Runs with AppDriver.PhoneMediaStore as a shadow for this test only.
     */
    @Test
    @org.robolectric.annotation.Config(shadows = AppDriver.PhoneMediaStore.class)
    public void avatarFromGalleryIsUploadedAndShown() throws Exception {
        Login me = myCentre("周红");
        app.click("mystudio_myinfo");
        app.run(1000);
        app.click("frag_change_photo");
        ShadowActivity.IntentForResult pick = shadow().getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        File photo = File.createTempFile("gallery", ".png");
        Files.write(photo.toPath(), StubServer.solidPng(400, 300, 200, 30, 30));
        shadow().receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        app.run(300);
        // The gallery pick is answered with a file URI. The app must leave exactly one copy of the
        // picture under RailwayHX/PORTRAIT on external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "RailwayHX/PORTRAIT").listFiles();
        assertEquals(1, saved.length);
        assertShows((ImageView) app.view("frag_change_info_img"), Files.readAllBytes(saved[0].toPath()));
        assertRed((ImageView) app.view("frag_change_info_img"));
        app.click("change_info_save");
        app.run(1500);

        // The store keeps uploads by URL path, so the avatar URL is reduced to its path to find
        // the stored bytes, which must equal the local copy.
        byte[] stored = AppDriver.server().store.files.get(new URL(user(me).avator).getPath()).data();
        assertArrayEquals(Files.readAllBytes(saved[0].toPath()), stored);
        assertShows((ImageView) app.view("mystudio_icon"), stored);
    }

    @Test
    public void changePassword() {
        Login me = myCentre("吴刚");
        app.click("mystudio_myinfo");
        app.run(1000);
        app.click("change_pwd");
        assertTrue(app.top() instanceof ChangePwdActivity);
        app.type("oldPwd_et", "123456");
        app.type("newPwd_et", "654321");
        app.type("confirmPwd_et", "654321");
        app.click("changePwd_commit_btn");
        app.run(1000);
        assertEquals("修改成功", AppDriver.lastToast());
        // The original password is 123456; the store now holds the new one.
        assertEquals("654321", user(me).pwd);
    }

    @Test
    public void interactionsListTodaysBlessingsBySender() {
        Login me = AppDriver.newUser("孙丽");
        Login son = relative(me, "孙子");
        Login daughter = relative(me, "孙女");
        // Three blessings between me and two relatives. The interactions list groups them into one
        // row per relative with that day's count.
        AppClient.SendBless(me.getUid(), son.getUid(), "早上好", 1, new ArrayList<String>());
        AppClient.SendBless(me.getUid(), son.getUid(), "记得吃药", 1, new ArrayList<String>());
        AppClient.SendBless(me.getUid(), daughter.getUid(), "晚安", 1, new ArrayList<String>());
        CommAppContext.getInstance().setUser(me);
        openCentre();
        app.click("mystudio_Interaction");
        app.run(1000);
        assertEquals("我的互动", text("title_name"));
        List<String> rows = rows("frag_hudong_lv");
        assertEquals(2, rows.size());
        assertTrue(rows.contains("孙子 | 今天送来 2 个福包"));
        assertTrue(rows.contains("孙女 | 今天送来 1 个福包"));
    }

    @Test
    public void pointsOpenFromMyCentre() {
        myCentre("郑伟");
        app.click("mystudio_point");
        app.run(3500);
        assertEquals("我的积分", text("title_name"));
        // Four point records are expected. The longer run gives the points page time to load.
        assertEquals(4, ((ListView) app.view("point_list_lv")).getAdapter().getCount());
        app.click("title_back_ly");
        app.run(300);
        // Back returns to the centre page, titled 会员中心.
        assertEquals("会员中心", text("title_name"));
    }

    @Test
    public void topUpCreatesAnOrderAndStaysUnpaid() {
        Login me = myCentre("冯军");
        app.click("bt_mystudio_pay");
        assertTrue(app.top() instanceof TopUpActivity);
        app.click("bt_pay_50");
        // The 50 button fills the amount field with 50.
        assertEquals("50", text("et_pay_count"));
        app.click("bt_pay_other");
        assertTrue(app.top() instanceof TopUpDetailActivity);
        assertEquals("50 元", text("tv_topUp_count"));
        assertEquals("家庭介护充值 50 元", text("tv_topUp_body"));
        app.click("bt_pay_submit");
        app.run(1500);

        // No payment result arrives, so the order stays unpaid and a failure toast shows.
        assertEquals("支付失败", AppDriver.lastToast());
        assertTrue(app.top() instanceof TopUpDetailActivity);
        Store.PayOrder order = lastPayOrder();
        assertEquals(me.getUid(), order.uid);
        // Order prices are in cents, so 50 yuan becomes 5000.
        assertEquals(5000, order.price);
        assertEquals("家庭介护充值 50 元", order.body);
        assertFalse(order.paid);
        assertEquals("0", user(me).money);
    }

    @Test
    public void serviceMessagesNewestFirst() throws Exception {
        Login me = AppDriver.newUser("韩梅");
        provider("addMessage", "uid", me.getUid(), "title", "服务预约", "content", "保姆明天上午九点到");
        provider("addMessage", "uid", me.getUid(), "title", "服务完成", "content", "请为本次服务评价");
        openCentre();
        app.click("ll_service_msg");
        assertTrue(app.top() instanceof ServiceMsgListActivity);
        app.run(1000);
        assertEquals("可用余额：0  元", text("tv_msg_money"));
        List<String> rows = rows("ordermsg_list_lv");
        assertEquals(2, rows.size());
        // Rows show the title first and the content last, newest message first; the text between
        // them is not checked.
        assertTrue(rows.get(0), rows.get(0).startsWith("服务完成 | "));
        assertTrue(rows.get(0), rows.get(0).endsWith(" | 请为本次服务评价"));
        assertTrue(rows.get(1).startsWith("服务预约 | "));
    }

    @Test
    public void logOutFromALogin() {
        Login me = AppDriver.newUser("杨帆");
        app.open(AppStartActivity.class, new Intent());
        // The start screen must lead to the login page within three seconds.
        assertNotNull(app.runUntil(LoginActivity.class, 3000));
        app.type("login_et_name", user(me).loginId);
        app.type("login_et_pwd", "123456");
        app.click("login_btn");
        assertNotNull(app.runUntil(MyStudioActivity.class, 3000));
        Activity home = app.top();
        // first_btn3 switches the home screen to the account tab.
        app.click("first_btn3");
        app.run(1000);
        app.click("mystudio_logout");
        app.dialogOk();

        // Logging out finishes the home screen, returns to login, blanks the saved login name and
        // password, and stops BridgeService.
        assertTrue(home.isFinishing());
        assertTrue(app.top() instanceof LoginActivity);
        assertEquals("", prefs().getString("LoginUser", null));
        assertEquals("", prefs().getString("LoginPwd", null));
        Intent stopped = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
        assertEquals("com.bellalor.jiatingfubao.service.BridgeService", stopped.getComponent().getClassName());
    }

    // ------------------------------------------------------------------ rules, branches, error paths

    @Test
    public void editProfileRefusesAnEmptyNicknameAndKeepsTheBirthdayNotPickedAgain() {
        Login me = myCentre("曹雪");
        app.click("mystudio_myinfo");
        app.run(1000);
        // An empty nickname is refused locally with a toast, and nothing reaches the store.
        app.type("changeinfo_et_nickname", "");
        app.click("change_info_save");
        assertEquals("用户名不能为空", AppDriver.lastToast());
        assertEquals("曹雪", user(me).nikeName);

        app.type("changeinfo_et_nickname", "小雪");
        app.click("change_info_save");
        app.run(1000);
        assertEquals("小雪", user(me).nikeName);
        // The save above never opened the birthday picker, so the registered birthday is kept.
        assertEquals("1960-1-1", user(me).birthDay);
    }

    @Test
    public void avatarFromCameraIsCroppedThenUploaded() throws Exception {
        Login me = myCentre("许诺");
        app.click("mystudio_myinfo");
        app.run(1000);
        app.click("frag_change_camera");
        // The camera intent carries an output URI. The test writes the shot there before
        // answering, as a camera app would.
        ShadowActivity.IntentForResult shot = shadow().getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Files.write(new File(out.getPath()).toPath(), StubServer.solidPng(640, 480, 30, 30, 200));
        shadow().receiveResult(shot.intent, Activity.RESULT_OK, new Intent());
        app.run(300);
        // After the shot, the app asks for a crop of the same URI.
        ShadowActivity.IntentForResult crop = shadow().getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        assertEquals(out, crop.intent.getData());
        // The crop returns a red bitmap in the data extra, while the shot used colour arguments
        // 30,30,200, so a red icon ties the upload to the crop result.
        Bitmap cropped = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.rgb(200, 30, 30));
        shadow().receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        app.run(300);
        app.click("change_info_save");
        app.run(1500);

        assertNotNull(user(me).avator);
        assertRed((ImageView) app.view("mystudio_icon"));
    }

    @Test
    public void changePasswordErrors() {
        Login me = AppDriver.newUser("马丁");
        // Opens the page directly for the new user, who is already logged in.
        app.open(ChangePwdActivity.class, new Intent());
        app.type("oldPwd_et", "123456");
        app.type("newPwd_et", "111111");
        app.type("confirmPwd_et", "222222");
        app.click("changePwd_commit_btn");
        // The mismatch is caught before any request, so no run is needed.
        assertEquals("新密码输入不一致", AppDriver.lastToast());

        app.type("oldPwd_et", "000000");
        app.type("confirmPwd_et", "111111");
        app.click("changePwd_commit_btn");
        app.run(800);
        // A wrong old password is rejected after the request and shown as its own message.
        assertEquals("旧密码输入有误", AppDriver.lastToast());

        app.type("oldPwd_et", "123456");
        app.type("newPwd_et", "");
        app.type("confirmPwd_et", "");
        app.click("changePwd_commit_btn");
        app.run(800);
        // With the correct old password but empty new ones, the request fails with return code -1,
        // shown in the generic failure toast. The stored password never changes.
        assertEquals("由于某些原因，操作失败，返回码 -1", AppDriver.lastToast());
        assertEquals("123456", user(me).pwd);
    }

    @Test
    public void noInteractionsOrMessagesShowsEmptyLists() {
        myCentre("钱多");
        app.click("ll_service_msg");
        app.run(1000);
        assertEquals(0, rows("ordermsg_list_lv").size());
        // Finishing the messages page returns to the centre so the interactions page can be
        // opened.
        app.top().finish();
        app.run(200);
        app.click("mystudio_Interaction");
        app.run(1000);
        assertEquals(0, rows("frag_hudong_lv").size());
    }

    @Test
    public void topUpAmountRules() {
        myCentre("蒋勤");
        app.click("bt_mystudio_pay");
        // The amount rules are checked in order: empty, zero, then over 100000.
        app.click("bt_pay_other");
        assertEquals("请输入充值金额", AppDriver.lastToast());
        app.type("et_pay_count", "0");
        app.click("bt_pay_other");
        assertEquals("输入充值金额有误", AppDriver.lastToast());
        app.type("et_pay_count", "100001");
        app.click("bt_pay_other");
        assertEquals("充值金额不得大于100000", AppDriver.lastToast());
        // The input filter rejects a digit after a leading 0, turns a lone dot into 0., and keeps
        // at most two decimals.
        app.type("et_pay_count", "05");
        assertEquals("0", text("et_pay_count"));
        app.type("et_pay_count", ".");
        assertEquals("0.", text("et_pay_count"));
        app.type("et_pay_count", "12.345");
        assertEquals("12.34", text("et_pay_count"));
        app.click("bt_pay_other");
        app.click("bt_pay_submit");
        app.run(1500);
        // 12.34 yuan is stored as 1234 cents.
        assertEquals(1234, lastPayOrder().price);
        assertEquals("支付失败", AppDriver.lastToast());
    }

    /** Only a 9000 result counts as paid; the result here comes from this test, not from the billing stand-in. */
    @Test
    public void onlyAPaidResultFinishesTheTopUp() {
        AppDriver.newUser("沈悦");
        // The page is opened with a 20 amount, and only its handleMessage is exercised.
        TopUpDetailActivity detail = app.open(TopUpDetailActivity.class, new Intent().putExtra("topup", "20"));
        for (String notPaid : new String[]{"resultStatus={6001};memo={};result={}", "resultStatus={4000};memo={};result={}", null}) {
            detail.handleMessage(payResult(notPaid));
            assertEquals("支付失败", AppDriver.lastToast());
            assertFalse(detail.isFinishing());
        }
        detail.handleMessage(payResult("resultStatus={9000};memo={};result={}"));
        assertEquals("支付成功", AppDriver.lastToast());
        assertTrue(detail.isFinishing());
    }

    // ------------------------------------------------------------------ helpers

    /** Logs a new user in and opens the 我的 tab. */
    private Login myCentre(String name) {
        Login me = AppDriver.newUser(name);
        openCentre();
        return me;
    }

    /** The home screen as after a login, on its 我的 tab. */
    private void openCentre() {
        // Runs briefly so the home screen can start, then switches to the third tab and waits for
        // its data.
        app.open(MyStudioActivity.class, new Intent());
        app.run(300);
        app.click("first_btn3");
        app.run(1000);
    }

    /** Registers with a robot id and logs in, as a user who bound a robot at registration. */
    private static Login userWithRobot(String name, String xnId) {
        AppDriver.ensureServer();
        RegisterItem item = new RegisterItem();
        // nanoTime keeps each login id unique, so registrations in one store do not clash.
        item.setLoginId(name + System.nanoTime());
        item.setName(name);
        item.setBirthDay("1960-1-1");
        item.setPhone("13800000000");
        item.setPwd("123456");
        item.setXnId(xnId);
        AppClient.Register(item);
        // Logs in with the same password and makes the returned user current, as a completed login
        // would.
        CommonErrcode r = JsonParser.getRegisterStatu(AppClient.Login(item.getLoginId(), "123456"));
        CommAppContext.getInstance().setUser(r.getUser());
        return r.getUser();
    }

    /** A registered user that me then adds to my family by account (relationship 5). */
    private static Login relative(Login me, String name) {
        Login r = AppDriver.newUser(name);
        // newUser logs r in, so me is made current again before the relation request is built.
        CommAppContext.getInstance().setUser(me);
        RelationItem item = new RelationItem();
        item.setLoginId(user(r).loginId);
        item.setPwd("123456");
        item.setName(name);
        item.setRelationship("5");
        String reply = AppClient.AddRelation(item);
        // errcode 1 marks success; otherwise the reply text becomes the failure message.
        assertTrue(reply, reply.contains("\"errcode\":1"));
        return r;
    }

    /** A staff-side request to the stand-in server (Dapi/Provider/...). */
    private static void provider(String action, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // kv holds name, value pairs, so its length must be even. Values are URL-encoded as UTF-8
        // and joined with &.
        for (int i = 0; i < kv.length; i += 2)
            body.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        HttpURLConnection c = (HttpURLConnection) new URL("http://doctor.example/index.php?s=/Dapi/Provider/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.toString().getBytes("UTF-8"));
        }
        String reply = new String(c.getInputStream().readAllBytes(), "UTF-8");
        // Fails the test unless the server answers errcode 1.
        assertTrue(reply, reply.contains("\"errcode\":1"));
    }

    private static Store.User user(Login me) {
        // Users in the store are keyed by uid.
        return AppDriver.server().store.users.get(me.getUid());
    }

    private static Store.PayOrder lastPayOrder() {
        List<Store.PayOrder> all = AppDriver.server().store.payOrders;
        // Orders are appended, so the last one is the newest; an empty list throws.
        return all.get(all.size() - 1);
    }

    private static Message payResult(String result) {
        Message m = new Message();
        // what 1 marks a payment-result message, and obj carries the result string or null.
        m.what = 1;
        m.obj = result;
        return m;
    }

    private ShadowActivity shadow() {
        // Shadow of the current top activity, used for started intents and results.
        return Shadows.shadowOf(app.top());
    }

    private static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("robot.ustc.com.familyrobot", Context.MODE_PRIVATE);
    }

    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Each row of the list as its adapter draws it: the row's texts joined by " | ". */
    private List<String> rows(String id) {
        ListView lv = (ListView) app.view(id);
        List<String> out = new ArrayList<>();
        // A list with no adapter yet counts as empty.
        if (lv.getAdapter() == null) return out;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            StringBuilder sb = new StringBuilder();
            // Each row is built fresh through getView with no recycled view.
            texts(lv.getAdapter().getView(i, null, lv), sb);
            out.add(sb.toString());
        }
        return out;
    }

    private static void texts(View v, StringBuilder sb) {
        // The walk is depth-first, and empty texts are skipped so separators appear only between
        // real texts. For example, a row with a title, an empty time and content gives "title |
        // content".
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(sb.length() == 0 ? "" : " | ").append(((TextView) v).getText());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** The view shows the picture given as image bytes, not the placeholder. */
    private static void assertShows(ImageView v, byte[] image) {
        Bitmap want = BitmapFactory.decodeByteArray(image, 0, image.length);
        Bitmap placeholder = BitmapFactory.decodeResource(v.getResources(), R.drawable.ph_head);
        assertTrue(v.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        // Only the centre pixels are compared, which is enough for single-colour pictures.
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        assertEquals(want.getPixel(want.getWidth() / 2, want.getHeight() / 2), c);
        // Makes sure a matching colour is not the default head image.
        assertTrue(c != placeholder.getPixel(placeholder.getWidth() / 2, placeholder.getHeight() / 2));
    }

    /** The view shows a red picture (the chosen one), not the placeholder. */
    private static void assertRed(ImageView v) {
        assertTrue(v.getDrawable() instanceof BitmapDrawable);
        Bitmap b = ((BitmapDrawable) v.getDrawable()).getBitmap();
        assertNotNull(b);
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        // Red above 150 with green and blue below 80; the hex colour appears in the failure
        // message.
        assertTrue(Integer.toHexString(c), Color.red(c) > 150 && Color.green(c) < 80 && Color.blue(c) < 80);
    }
}
