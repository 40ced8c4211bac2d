/*
 * Exercises app startup under Robolectric: the splash screen, logging in by hand or from the login
 * saved in SharedPreferences, registration and its field checks, the home screen's fragment tabs,
 * Back handling, and posting the push client id. setUp ensures the server runs and clears the
 * app-wide user held by CommAppContext, so each test starts logged out. Users are registered
 * straight through AppClient.Register with login ids made from System.nanoTime, so tests sharing
 * the server store don't collide. Checks read the top activity, the last toast, the fragment in
 * first_fl, and the server's user records.
 */
package com.bellalor.jiatingfubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.bellalor.jiatingfubao.bean.CommonErrcode;
import com.bellalor.jiatingfubao.bean.RegisterItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.fragment.APPFragmentAndroid;
import com.bellalor.jiatingfubao.fragment.BlessFragment;
import com.bellalor.jiatingfubao.fragment.ChangeInfoFragment;
import com.bellalor.jiatingfubao.fragment.FamiyRecordFragment;
import com.bellalor.jiatingfubao.fragment.MyCenterFragment;
import com.bellalor.jiatingfubao.fragment.PatientFragment;
import com.bellalor.jiatingfubao.ui.AppStartActivity;
import com.bellalor.jiatingfubao.ui.LoginActivity;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.RegisterActivity;
import com.igexin.sdk.PushManager;
import com.wy.common.AppClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.Store;

/** Splash and auto-login, login, registration, the home screen's tabs, Back and push token. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    /**
     * One driver per test instance.
     */
    private final AppDriver app = new AppDriver();

    @Before
    public void setUp() {
        AppDriver.ensureServer();
        // Clears any user left logged in by an earlier test.
        CommAppContext.getInstance().setUser(null);
    }

    // ---- job 1: splash, then login screen or auto-login

    @Test
    public void splashWaitsThenOpensLoginWithoutSavedLogin() {
        app.open(AppStartActivity.class, new Intent());
        app.run(1000);
        // After one second the splash is still showing; only then does it hand over to login.
        assertTrue(app.top() instanceof AppStartActivity);
        assertNotNull(app.runUntil(LoginActivity.class, 5000));
    }

    @Test
    public void splashWithStaleSavedLoginToastsAndOpensLogin() {
        String id = register("");
        // One unknown login id and one known id with the wrong password, each with the toast it
        // must produce.
        String[][] cases = {{"nobody" + System.nanoTime(), "123456", "用户不存在"}, {id, "654321", "密码错误"}};
        for (String[] c : cases) {
            // commit writes synchronously, so the splash reads these values when it starts.
            prefs().edit().putString("LoginUser", c[0]).putString("LoginPwd", c[1]).commit();
            app.open(AppStartActivity.class, new Intent());
            assertNotNull(c[2], app.runUntil(LoginActivity.class, 6000));
            assertEquals(c[2], AppDriver.lastToast());
            // A failed auto-login must leave no user set.
            assertNull(CommAppContext.getUser_2());
        }
    }

    // ---- job 2: log in

    /** The login opens home and is saved, so a second start logs in again by itself. */
    @Test
    public void loginOpensHomeAndSecondStartLogsInAgain() {
        String id = register("");
        app.open(LoginActivity.class, new Intent());
        app.type("login_et_name", id);
        app.type("login_et_pwd", "123456");
        app.click("login_btn");
        MyStudioActivity first = app.runUntil(MyStudioActivity.class, 5000);
        assertNotNull(first);
        // The logged-in user is the server's uid for this login id.
        assertEquals(uidOf(id), CommAppContext.getUser_2().getUid());

        first.finish();
        // Clears the in-memory user so only the saved login can sign in on the next start.
        CommAppContext.getInstance().setUser(null);
        app.open(AppStartActivity.class, new Intent());
        MyStudioActivity again = app.runUntil(MyStudioActivity.class, 6000);
        assertNotNull(again);
        assertTrue(again != first);
        assertEquals(uidOf(id), CommAppContext.getUser_2().getUid());
    }

    @Test
    public void loginRefusedStaysWithMessage() {
        String id = register("");
        app.open(LoginActivity.class, new Intent());
        app.type("login_et_name", id);
        app.type("login_et_pwd", "000000");
        app.click("login_btn");
        app.run(1000);
        assertEquals("密码错误", AppDriver.lastToast());
        // The wrong password is still in its field; only the name changes.
        app.type("login_et_name", "nobody" + System.nanoTime());
        app.click("login_btn");
        app.run(1000);
        assertEquals("用户不存在", AppDriver.lastToast());
        assertTrue(app.top() instanceof LoginActivity);
        assertNull(CommAppContext.getUser_2());
        // Failed logins save nothing, so the key reads as the default "".
        assertEquals("", prefs().getString("LoginUser", ""));
    }

    // ---- job 3: register

    @Test
    public void registerFromLoginStoresUserAndOpensLogin() {
        app.open(LoginActivity.class, new Intent());
        app.click("login_tv_register");
        assertTrue(app.top() instanceof RegisterActivity);
        String id = "reg" + System.nanoTime();
        app.type("register_et_name", "张三");
        app.type("register_et_ph", "13800001111");
        app.type("register_et_id", "R-77");
        app.type("register_et_username", id);
        app.type("register_et_pwd", "abc123");
        // Kept before saving, since a successful save finishes the form.
        RegisterActivity form = (RegisterActivity) app.top();
        app.click("register_save");
        app.run(1000);
        assertEquals("添加成功", AppDriver.lastToast());
        assertTrue(form.isFinishing());
        assertTrue(app.top() instanceof LoginActivity);
        // Logs in afresh through AppClient to prove the user and its xnId were stored.
        CommonErrcode r = JsonParser.getRegisterStatu(AppClient.Login(id, "abc123"));
        assertEquals("1", r.getErrcode());
        assertEquals("R-77", r.getUser().getXnId());
    }

    @Test
    public void registerChecksFieldsInOrderAndRefusesTakenName() {
        String taken = register("");
        app.open(RegisterActivity.class, new Intent());
        // Each step fills one more field and saves; the toast names the first field still missing
        // or invalid. This fixes the order of checks: name, phone, phone format (7 digits refused,
        // 11 accepted), username, password, and finally the taken login id.
        String[][] steps = {
                {null, null, "姓名为空"},
                {"register_et_name", "张三", "手机号为空"},
                {"register_et_ph", "1380000", "手机号格式不正确"},
                {"register_et_ph", "13800001111", "用户名为空"},
                {"register_et_username", taken, "密码为空"},
                {"register_et_pwd", "123456", "用户已经存在，无需重复添加"},
        };
        for (String[] s : steps) {
            if (s[0] != null) app.type(s[0], s[1]);
            // Cleared so lastToast reports only this click.
            ShadowToast.reset();
            app.click("register_save");
            app.run(500);
            assertEquals(s[2], AppDriver.lastToast());
            assertTrue(app.top() instanceof RegisterActivity);
        }
    }

    // ---- job 4: the home screen

    @Test
    public void fiveTabsSwapTheirPagesIntoFirstFl() {
        login(register(""));
        MyStudioActivity home = app.open(MyStudioActivity.class, new Intent());
        app.run(300);
        // The home screen starts on BlessFragment.
        assertTrue(page(home) instanceof BlessFragment);
        Object[][] tabs = {
                {"first_normal", PatientFragment.class}, {"first_btn3", MyCenterFragment.class},
                {"first_btn5", APPFragmentAndroid.class}, {"first_btn4", FamiyRecordFragment.class},
                {"first_notnormal", BlessFragment.class}};
        for (Object[] t : tabs) {
            app.click((String) t[0]);
            assertSame((String) t[0], t[1], page(home).getClass());
            // Tabs replace the page without adding to the back stack.
            assertEquals(0, home.getSupportFragmentManager().getBackStackEntryCount());
        }
        // The last page gets the logged-in user's uid as its "id" argument.
        assertEquals(uidOf(null), page(home).getArguments().getString("id"));
    }

    @Test
    public void backPopsPageThenAsksForSecondPressWithinTwoSeconds() {
        login(register(""));
        MyStudioActivity home = app.open(MyStudioActivity.class, new Intent());
        app.click("first_btn3");
        // The my-info entry pushes ChangeInfoFragment on top of MyCenterFragment, so the first
        // Back pops it.
        app.click("mystudio_myinfo");
        assertTrue(page(home) instanceof ChangeInfoFragment);

        back(home);
        assertTrue(page(home) instanceof MyCenterFragment);
        assertFalse(home.isFinishing());

        ShadowToast.reset();
        // On the root page, a first Back only shows the exit hint.
        back(home);
        assertEquals("再按一次退出程序", AppDriver.lastToast());
        assertFalse(home.isFinishing());
        // Lets 2.1 s pass, past the two-second window, so the next Back counts as a first press
        // again.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));

        ShadowToast.reset();
        back(home);
        assertEquals("再按一次退出程序", AppDriver.lastToast());
        assertFalse(home.isFinishing());
        // A second press within the window finishes the activity.
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void pushClientIdIsPostedOnlyForUserWithXnId() {
        String plain = register("");
        login(plain);
        app.open(MyStudioActivity.class, new Intent());
        // The second user has an xnId; logging in replaces the app-wide user.
        String robot = register("R-" + System.nanoTime());
        login(robot);
        app.open(MyStudioActivity.class, new Intent());
        Store.User withId = user(robot);
        long end = System.currentTimeMillis() + 5000;
        while (cid(withId) == null && System.currentTimeMillis() < end) app.run(100);
        assertEquals(PushManager.getInstance().getClientid(RuntimeEnvironment.getApplication()), cid(withId));
        // The post also records the xnId it was sent for.
        assertEquals(withId.xnId, withId.cidXnId);
        // A user without an xnId never gets a client id.
        assertNull(cid(user(plain)));
    }

    // ---- helpers

    /** Registers a user on the stand-in server (password 123456); returns the login id. */
    private static String register(String xnId) {
        // nanoTime keeps login ids unique across tests.
        String id = "u" + System.nanoTime();
        RegisterItem item = new RegisterItem();
        item.setLoginId(id);
        item.setName("王芳");
        item.setBirthDay("1960-1-1");
        item.setPhone("13800001111");
        item.setPwd("123456");
        item.setXnId(xnId);
        assertEquals("1", JsonParser.getRegisterStatu(AppClient.Register(item)).getErrcode());
        return id;
    }

    private static void login(String id) {
        // Sets the app-wide user directly, without going through the login screen.
        CommAppContext.getInstance().setUser(JsonParser.getRegisterStatu(AppClient.Login(id, "123456")).getUser());
    }

    /** The uid of the login id on the server, or of the logged-in user when id is null. */
    private static String uidOf(String id) {
        // With null, uses the logged-in user's uid; otherwise it looks the login id up in the
        // store.
        return id == null ? CommAppContext.getUser_2().getUid() : user(id).id;
    }

    private static Store.User user(String loginId) {
        return AppDriver.server().store.userByLogin(loginId);
    }

    private static String cid(Store.User u) {
        // Reads cid while holding the store's monitor, so the read is ordered with any write that
        // locks the same store.
        synchronized (AppDriver.server().store) {
            return u.cid;
        }
    }

    private static SharedPreferences prefs() {
        // The preferences file that holds the saved LoginUser and LoginPwd.
        return RuntimeEnvironment.getApplication().getSharedPreferences("robot.ustc.com.familyrobot", Context.MODE_PRIVATE);
    }

    private static Fragment page(MyStudioActivity home) {
        // The current page is the fragment in the first_fl container.
        return home.getSupportFragmentManager().findFragmentById(R.id.first_fl);
    }

    /** A press of the Back key, down and up, as the system delivers it. */
    private void back(MyStudioActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Gives the key press 300 ms to take effect.
        app.run(300);
    }
}
