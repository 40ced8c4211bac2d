/*
 * Drives the app under Robolectric through an AppDriver and covers the home screen's relatives
 * tab, its family and relative pages, and the web apps opened from the apps tab. Each test first
 * builds its family by calling AppClient directly as the logged-in user. It then taps through the
 * screens and checks two things: what the lists draw, and what the server returns afterwards.
 * found must be called before relative, because relative adds to the tab-1 family that found
 * creates with the user as head. The helpers share one pattern: until and untilToast run the app
 * loop in 50 ms steps for up to 8 s of wall-clock time, and the row helpers build each list row
 * from its adapter so they can find names and buttons. The static counter behind uniq keeps
 * generated login ids distinct across all tests in the run.
 */
package com.bellalor.jiatingfubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.common.util.SystemValue;
import com.bellalor.jiatingfubao.fragment.APPFragmentANDROIDWEBVIEW;
import com.bellalor.jiatingfubao.fragment.AddFamilyFragment;
import com.bellalor.jiatingfubao.fragment.AddPatientFragment;
import com.bellalor.jiatingfubao.fragment.AddRelativesFragment;
import com.bellalor.jiatingfubao.fragment.AdminPatientFragment;
import com.bellalor.jiatingfubao.fragment.BindIdFragment;
import com.bellalor.jiatingfubao.fragment.BlessFragment;
import com.bellalor.jiatingfubao.fragment.EditRelativesFragment;
import com.bellalor.jiatingfubao.fragment.FamilyFragment;
import com.bellalor.jiatingfubao.fragment.ModifyRelativesFragment;
import com.bellalor.jiatingfubao.fragment.PatientFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.VideoActivity;
import com.wy.common.AppClient;
import com.wy.scanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Relatives and family, from the home screen's 亲人 and 应用 tabs against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class FamilyJobsTest {

    /**
     * JUnit creates a new test instance for each test method, so every test gets its own driver
     * and its own set of open screens.
     */
    private final AppDriver app = new AppDriver();
    {
        app.lifecycle = true; // the home screen pauses under the scanner and resumes when it closes
    }
    /**
     * Static, so it is shared by every test in the JVM and keeps rising. uniq increments it so two
     * ids generated within the same nanoTime window still differ.
     */
    private static int n;

    // ------------------------------------------------------------------ jobs

    @Test
    public void relativesTabShowsGenerationSlotsThenBothSidesOfTheFamily() {
        // newUser also makes this the app's current user, and me keeps its uid for the elder_id
        // check further down.
        Login me = AppDriver.newUser("李明");
        relativesTab();
        // The grandchild slot is the last of the three generation slots, so once it shows, the
        // whole list has been drawn.
        until("孙辈代表");
        assertTrue(app.screenText(), app.screenText().contains("父辈代表 | 添加") && app.screenText().contains("子辈代表"));
        // a slot is no relative: tapping it opens no record
        ((android.widget.ListView) app.view("patient_list_lv")).performItemClick(null, 0, 0);
        // Gives any screen the tap might have started time to open before the check that the home
        // screen is still on top.
        app.run(300);
        assertTrue(app.top() instanceof MyStudioActivity);

        // Founds the tab-1 family with this user as head, which the relative calls below need.
        found(1);
        relative("王丽", "4");
        relative("李小明", "5");
        // Type 2 puts the daughter in the second tab's family only, so she must not appear on tab
        // 1.
        member(2, "李小红", "6");
        // Reopening the tab reloads the list from the server, so it now holds the relatives added
        // directly through AppClient.
        relativesTab();
        until("李小明");
        // rows takes the first text of each row, which is the name. The order is the head first,
        // then relatives in the order they were added.
        assertEquals(List.of("李明", "王丽", "李小明"), rows("patient_list_lv"));
        // elder_id is a static field of PatientFragment. After the tab-1 list loads it holds the
        // uid of the family's head.
        assertEquals(me.getUid(), PatientFragment.elder_id);
        assertTrue(CommAppContext.getInstance().isExist());

        app.click("patient_rb2");
        until("李小红");
        assertEquals(List.of("李明", "李小红"), rows("patient_list_lv"));
    }

    /**
     * Covers the generation-slot add page. It checks empty-name and bad-phone validation, a
     * successful add that lands in the tab-2 family, and a refused add when an existing login id
     * is reused.
     */
    @Test
    public void addFamilyMemberForAGenerationSlotOfTheChosenTab() {
        AppDriver.newUser("赵刚");
        relativesTab();
        until("孙辈代表");
        app.click("patient_rb2");
        // The same slot texts are already on screen from tab 1, so until would return at once. The
        // fixed wait lets the tab-2 list reload first.
        app.run(1000);
        until("孙辈代表");
        // rowClick checks that the button is visible before tapping it.
        rowClick("patient_list_lv", "子辈代表", "item_addpatient_add_btn");
        assertTrue(shown() instanceof AddFamilyFragment);

        // Every field is empty, and the name check answers first.
        app.click("family_add_save");
        assertEquals("姓名为空", AppDriver.lastToast());
        app.type("family_et_name", "赵小刚");
        // Seven digits, so the phone check fails once the name is filled in.
        app.type("family_et_ph", "1380000");
        app.type("family_et_username", uniq("zxg"));
        app.type("family_et_pwd", "123456");
        app.click("family_add_save");
        assertEquals("手机号格式不正确", AppDriver.lastToast());
        app.type("family_et_ph", "13800002222");
        // Kept so the second add below can reuse this exact login id.
        String login = text("family_et_username");
        app.click("family_add_save");
        // untilToast waits for exactly this toast text and then runs the app for 300 ms more, so
        // the page can switch back.
        untilToast("添加成功");

        // back on the relatives tab (type 1 again, still empty); the son is in the family of tab 2
        until("孙辈代表");
        app.click("patient_rb2");
        until("赵小刚");
        assertEquals(List.of("赵刚", "赵小刚"), rows("patient_list_lv"));

        // the same account again, with another password, for the tab-1 slot: taken
        app.click("patient_rb1");
        // As at the tab-2 switch above, the text that until waits for is already showing, so the
        // reload needs this fixed wait.
        app.run(1000);
        until("孙辈代表");
        rowClick("patient_list_lv", "父辈代表", "item_addpatient_add_btn");
        app.type("family_et_name", "赵二");
        app.type("family_et_ph", "13800003333");
        // Same login id as the account just created, but with a different password.
        app.type("family_et_username", login);
        app.type("family_et_pwd", "654321");
        app.click("family_add_save");
        untilToast("添加失败");
        // After a failed save the add page stays in place, with its fields kept.
        assertTrue(shown() instanceof AddFamilyFragment);
    }

    @Test
    public void createARelativesAccountFromTheRelativesTab() {
        AppDriver.newUser("钱进");
        // The title-bar action used below is checked after the family is founded.
        found(1);
        relativesTab();
        until("钱进");
        assertTrue(app.view("title_right").isShown());
        app.click("title_right");
        assertTrue(shown() instanceof AddRelativesFragment);

        app.type("add_rela_name", "孙红");
        String login = uniq("sh");
        app.type("add_rela_username", login);
        app.type("add_rela_user_pwd", "123456");
        app.type("add_rela_phone", "13811112222");
        // Name, login id, password and phone are filled in, so the missing birthday is the first
        // field to fail.
        app.click("add_rela_save");
        assertEquals("请选择生日", AppDriver.lastToast());
        pickDate("add_rela_birthday", 1985, 2, 7);
        ((Spinner) app.view("add_rela_type")).setSelection(1); // 妻子
        // The scanner's code keeps its dashes, and the field receives "VSTC111222AAA" with them
        // removed.
        scan("add_real_scan", "VSTC-111222-AAA");
        assertEquals("VSTC111222AAA", text("add_rela_id"));
        app.click("add_rela_save");
        untilToast("添加成功");

        until("孙红");
        PatientItem wife = row(1, "孙红");
        // Spinner position 1 reaches the server as relationship "4".
        assertEquals("4", wife.getRelationship());
        assertEquals("1985-3-7", wife.getBirthDay());
        assertEquals("VSTC111222AAA", wife.getXnId());
        // An errcode of 1 means the new account can log in with the password typed on the page.
        assertEquals(1, JsonParser.getErrcode(AppClient.Login(login, "123456")).getErrcode());
    }

    @Test
    public void addAPatientWithTheRobotGivenToThem() {
        AppDriver.newUser("周强");
        relativesTab();
        until("孙辈代表");
        // The give button, not the add button, of a slot row opens the patient page.
        rowClick("patient_list_lv", "父辈代表", "item_addpatient_give_btn");
        assertTrue(shown() instanceof AddPatientFragment);

        app.click("add_patient_save");
        assertEquals("姓名为空", AppDriver.lastToast());
        app.type("add_patient_name", "周母");
        app.click("add_patient_women");
        // Month 0 is January. The year field alone shows 1950, and the server stores "1950-1-9".
        pickDate("add_patient_date", 1950, 0, 9);
        assertEquals("1950", text("add_patient_year"));
        String login = uniq("zm");
        app.type("add_patient_et_user", login);
        app.click("add_patient_save");
        // The name and the login id are set, so the empty password is the next check to fail.
        assertEquals("患者密码为空", AppDriver.lastToast());
        app.type("add_patient_user_pd", "123456");
        app.type("add_patient_id", "VSTC222333BBB");
        app.click("add_patient_save");
        untilToast("添加成功");

        // At this point the patient list holds only this patient, so item 0 is it.
        PatientItem p = JsonParser.getPatientList(AppClient.GetPatientList()).getItem().get(0);
        assertEquals("周母", p.getName());
        assertEquals("女", p.getSex());
        assertEquals("1950-1-9", p.getBirthDay());
        assertEquals("VSTC222333BBB", p.getXnId());

        // the same account a second time is refused
        until("孙辈代表");
        // A different slot, but the login id already taken by the first patient. The list size
        // check below confirms nothing was added.
        rowClick("patient_list_lv", "子辈代表", "item_addpatient_give_btn");
        app.type("add_patient_name", "周二");
        pickDate("add_patient_date", 1980, 5, 1);
        app.type("add_patient_et_user", login);
        app.type("add_patient_user_pd", "123456");
        app.click("add_patient_save");
        untilToast("添加失败");
        assertEquals(1, JsonParser.getPatientList(AppClient.GetPatientList()).getItem().size());
    }

    @Test
    public void enterTheHusbandsFamilyFromHisRow() {
        Login wife = AppDriver.newUser("林芳");
        found(1);
        // The husband's login id is kept so the test can later act as him.
        String husband = relative("陈军", "3");
        relative("陈小芳", "6");
        relativesTab();
        until("陈小芳");
        // The daughter's row keeps its family button hidden, while the husband's (relationship
        // "3") shows it.
        assertEquals(View.GONE, rowView("patient_list_lv", "陈小芳", "item_patient_family").getVisibility());
        rowClick("patient_list_lv", "陈军", "item_patient_family");
        assertTrue(shown() instanceof FamilyFragment);
        until("陈小芳");
        assertTrue(app.screenText().contains("配偶家庭福报"));
        assertEquals(List.of("林芳", "陈军", "陈小芳"), rows("patient_list_lv"));
        // he has no family on his own side yet: the list empties
        app.click("patient_rb2");
        // An empty list has no text to wait for, so a fixed wait stands in for until.
        app.run(1500);
        assertEquals(List.of(), rows("patient_list_lv"));

        // Switches the app's user to the husband, so that member creates the son in his own tab-2
        // family.
        as(AppClient.Login(husband, "123456"));
        member(2, "陈小军", "5");
        // Back as the wife before tapping, so the screens load her view of his family.
        CommAppContext.getInstance().setUser(wife);
        // Switching tabs back and forth reloads both lists with the family just created.
        app.click("patient_rb1");
        until("陈小芳");
        app.click("patient_rb2");
        until("陈小军");
        assertEquals(List.of("陈军", "陈小军"), rows("patient_list_lv"));
        // and the blessings of his family
        app.click("title_right");
        assertTrue(shown() instanceof BlessFragment);
    }

    @Test
    public void bindARobotIdTypedToARelative() {
        AppDriver.newUser("吴刚");
        found(1);
        relative("吴母", "4");
        relativesTab();
        until("吴母");
        // The video button stays hidden while the relative has no robot id bound.
        assertEquals(View.GONE, rowView("patient_list_lv", "吴母", "item_patient_video").getVisibility());
        rowClick("patient_list_lv", "吴母", "item_patient_bind");
        assertTrue(shown() instanceof BindIdFragment);

        app.click("family_bind_save");
        assertEquals("设备ID为空", AppDriver.lastToast());
        // the robot button tries the id in the field
        app.type("family_bind_id", "abc");
        app.click("family_bind_robot");
        // The expected text comes from the app's resources, so this check follows the current
        // locale's string.
        untilToast(app.top().getString(R.string.pppp_status_invalid_id));
        // The robot button stores the typed id in SystemValue.deviceId even though the id is
        // reported invalid.
        assertEquals("abc", SystemValue.deviceId);

        app.type("family_bind_id", "VSTC333444CCC");
        app.click("family_bind_save");
        untilToast("绑定成功");
        until("吴母");
        PatientItem mother = row(1, "吴母");
        // The server now holds the bound id on her row.
        assertEquals("VSTC333444CCC", mother.getXnId());
        // her row now calls the robot
        rowClick("patient_list_lv", "吴母", "item_patient_video");
        // runUntil waits up to 3000 ms for a VideoActivity to open and returns it, or null
        // otherwise.
        VideoActivity video = app.runUntil(VideoActivity.class, 3000);
        assertNotNull(video);
        assertEquals("VSTC333444CCC", SystemValue.deviceId);
        // The video screen is given the relative's uid and name as extras.
        assertEquals(mother.getUid(), video.getIntent().getStringExtra("uid"));
        assertEquals("吴母", video.getIntent().getStringExtra("name"));
    }

    @Test
    public void scanARobotCodeIntoBindAndEdit() {
        AppDriver.newUser("郑伟");
        found(1);
        relative("郑父", "3");
        relativesTab();
        until("郑父");
        rowClick("patient_list_lv", "郑父", "item_patient_bind");
        // The scanned code fills the bind field with its dashes removed, the same as on the add
        // page.
        scan("family_bind_scan", "VSTC-444555-DDD");
        assertEquals("VSTC444555DDD", text("family_bind_id"));
        app.click("family_bind_save");
        untilToast("绑定成功");
        assertEquals("VSTC444555DDD", row(1, "郑父").getXnId());

        // and into the edit page of the relative, from the management list
        until("郑父");
        // The manage button sits on the head's row and opens the management list of that family.
        rowClick("patient_list_lv", "郑伟", "item_patient_manage");
        until("郑父");
        rowClick("adminpatient_list_lv", "郑父", "item_patient_admin_edit");
        // The edit page opens already filled with the id bound above.
        assertEquals("VSTC444555DDD", text("edit_rela_id"));
        scan("edit_real_scan", "VSTC-555666-EEE");
        assertEquals("VSTC555666EEE", text("edit_rela_id"));
    }

    @Test
    public void manageRelativesSetAnAdminAndRemoveOne() {
        Login me = AppDriver.newUser("孙强");
        found(1);
        String wife = relative("孙妻", "4");
        String son = relative("孙子", "5");
        // manage opens the list, waits for the head's row, then waits 500 ms more so every row is
        // in.
        manage("孙强");
        assertEquals(List.of("孙强", "孙妻", "孙子"), rows("adminpatient_list_lv"));

        rowClick("adminpatient_list_lv", "孙妻", "item_patient_set_admin");
        untilToast("设置成功");
        // An admin value of 1 marks the wife as admin after the tap.
        assertEquals(1, row(1, "孙妻").getAdmin());

        rowClick("adminpatient_list_lv", "孙子", "item_patient_admin_remove");
        // Removing asks for confirmation first, and dialogOk presses the dialog's OK button.
        app.dialogOk();
        untilToast("移除成功");
        // Waits for the list to reload without the removed son.
        app.run(1000);
        assertEquals(List.of("孙强", "孙妻"), rows("adminpatient_list_lv"));

        // the head cannot be removed
        rowClick("adminpatient_list_lv", "孙强", "item_patient_admin_remove");
        // The head's removal is confirmed the same way but answered with a failure toast.
        app.dialogOk();
        untilToast("删除失败");

        // the list is only for admins: the wife now sees it, a plain member does not
        as(AppClient.Login(wife, "123456"));
        assertEquals(-1, JsonParser.getErrcode(AppClient.manageList(1, me.getUid())).getErrcode());
        as(AppClient.Login(son, "123456"));
        assertEquals(-1, JsonParser.getErrcode(AppClient.RelationList(1)).getErrcode());
        // The new relative must be created as the head, who has just been replaced by the son.
        CommAppContext.getInstance().setUser(me);
        String other = relative("孙女", "6");
        as(AppClient.Login(other, "123456"));
        assertEquals(1, JsonParser.getErrcode(AppClient.manageList(1, me.getUid())).getErrcode());
    }

    @Test
    public void theManagementListLoadsItsNextPageAtTheEnd() {
        AppDriver.newUser("何平");
        found(1);
        // Eleven relatives plus the head gives 12 members, which spans two pages.
        for (int i = 1; i <= 11; i++) relative("何亲" + i, "5");
        manage("何平");
        ListView lv = (ListView) app.view("adminpatient_list_lv");
        // The first page holds 10 rows.
        assertEquals(10, lv.getAdapter().getCount());
        // Scrolls to the last loaded row so the drag that follows happens at the end of the list.
        lv.setSelection(9);
        app.run(300);
        drag(lv);
        app.run(1500);
        // 12 rows is both pages: the head and 11 relatives.
        assertEquals(12, lv.getAdapter().getCount());
        // Index 11 is the last row, the relative added last.
        assertEquals("何亲11", rows("adminpatient_list_lv").get(11));
    }

    @Test
    public void editARelativesAccount() {
        AppDriver.newUser("黄海");
        found(1);
        String wife = relative("黄妻", "4");
        String son = relative("黄子", "5");
        manage("黄海");
        rowClick("adminpatient_list_lv", "黄妻", "item_patient_admin_edit");
        assertTrue(shown() instanceof EditRelativesFragment);
        assertEquals("黄妻", text("edit_rela_name"));
        assertEquals(wife, text("edit_rela_username"));
        // account gives every relative the birthday "1990-5-6".
        assertEquals("1990-5-6", text("edit_rela_birthday"));

        app.type("edit_rela_username", "");
        app.click("edit_rela_save");
        // An empty login id is refused before any request is sent.
        assertEquals("账号为空", AppDriver.lastToast());
        app.type("edit_rela_username", son);
        app.click("edit_rela_save");
        // Another relative's login id is refused by the server.
        untilToast("用户名已存在");

        app.type("edit_rela_username", wife);
        app.type("edit_rela_name", "黄丽");
        app.type("edit_rela_phone", "13912345678");
        app.type("edit_rela_user_pwd", "654321");
        // Month 11 is December, so the server stores "1988-12-24".
        pickDate("edit_rela_birthday", 1988, 11, 24);
        app.click("edit_rela_save");
        untilToast("修改成功");
        PatientItem p = row(1, "黄丽");
        assertEquals("13912345678", p.getPhone());
        assertEquals("1988-12-24", p.getBirthDay());
        // The new password takes effect for logging in.
        assertEquals(1, JsonParser.getErrcode(AppClient.Login(wife, "654321")).getErrcode());
    }

    @Test
    public void changeTheRelationshipBetweenTwoRelatives() {
        AppDriver.newUser("马林");
        found(1);
        relative("马妻", "4");
        relative("马子", "5");
        manage("马林");
        rowClick("adminpatient_list_lv", "马子", "item_patient_admin_modify");
        assertTrue(shown() instanceof ModifyRelativesFragment);
        app.run(1000);
        Spinner names = (Spinner) app.view("modify_rela_name_sp");
        // The name spinner lists the other two members, head first, and leaves out the son being
        // modified.
        assertEquals(2, names.getCount());
        assertEquals("马林", names.getItemAtPosition(0));
        names.setSelection(1); // 马妻
        ((Spinner) app.view("modify_real_ly")).setSelection(3); // 女儿
        app.run(300);
        app.click("midofy_ly_save");
        untilToast("修改成功");
        // Spinner position 3 reaches the server as relationship "6".
        assertEquals("6", row(1, "马子").getRelationship());
    }

    @Test
    public void openTheWebAppsOnTheApiHost() throws Exception {
        Login me = AppDriver.newUser("冯涛");
        found(1);
        relative("冯妻", "4");
        // Opens the home screen directly rather than through relativesTab, since this test uses
        // the apps tab.
        app.open(MyStudioActivity.class, new Intent());
        app.run(300);
        app.click("first_btn5");
        app.click("frag_app_iv_relative");
        assertTrue(shown() instanceof APPFragmentANDROIDWEBVIEW);
        // Robolectric's shadow records the URL the WebView was asked to load.
        String url = Shadows.shadowOf((WebView) app.view("frag_app_web_wv")).getLastLoadedUrl();
        // The relatives page URL ends with the user's uid.
        assertEquals("http://api.example/index.php?s=/Kindred/index1/uid/" + me.getUid(), url);
        // Fetches the same URL over HTTP to check the page the server renders for it.
        String page = fetch(url);
        assertTrue(page, page.contains("冯涛（家长）") && page.contains("冯妻"));

        // Back returns from the web page to the apps page, so the album icon can be tapped.
        app.click("title_back_ly");
        app.click("frag_app_iv_album");
        url = Shadows.shadowOf((WebView) app.view("frag_app_web_wv")).getLastLoadedUrl();
        assertEquals("http://api.example/index.php?s=/Photo/index1/uid/" + me.getUid(), url);
        assertTrue(fetch(url).contains("<title>相册</title>"));
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the home screen and its 亲人 tab, as after a login. */
    private void relativesTab() {
        // Opens the home screen only when another screen is on top, so repeated calls do not stack
        // home screens.
        if (!(app.top() instanceof MyStudioActivity)) {
            app.open(MyStudioActivity.class, new Intent());
            app.run(300);
        }
        app.click("first_normal");
    }

    /** From the relatives tab, opens the management of the family headed by this row. */
    private void manage(String head) {
        relativesTab();
        until(head);
        rowClick("patient_list_lv", head, "item_patient_manage");
        assertTrue(shown() instanceof AdminPatientFragment);
        until(head);
        // Extra time after the head shows, so the remaining rows can load too.
        app.run(500);
    }

    /**
     * Returns the fragment in the home screen's first_fl container after 200 ms of run time. It
     * throws ClassCastException when a different screen is on top.
     */
    private Fragment shown() {
        app.run(200);
        return ((MyStudioActivity) app.top()).getSupportFragmentManager().findFragmentById(R.id.first_fl);
    }

    /**
     * Polls the screen text against a wall-clock deadline of 8 s. On timeout it fails and includes
     * the current screen text in the message.
     */
    private void until(String text) {
        long end = System.currentTimeMillis() + 8000;
        while (!app.screenText().contains(text)) {
            if (System.currentTimeMillis() > end) fail("no " + text + " on " + app.screenText());
            app.run(50);
        }
    }

    /**
     * Compares against the last toast exactly, not as a substring.
     */
    private void untilToast(String text) {
        long end = System.currentTimeMillis() + 8000;
        while (!text.equals(AppDriver.lastToast())) {
            if (System.currentTimeMillis() > end) fail("no toast " + text + ", last " + AppDriver.lastToast());
            app.run(50);
        }
        app.run(300);
    }

    /**
     * Assumes the view is a TextView or a subclass, such as an EditText.
     */
    private String text(String id) {
        return ((TextView) app.view(id)).getText().toString();
    }

    /** Taps the field, sets the date on the picker and presses its OK; month counts from 0. */
    private void pickDate(String id, int year, int month, int day) {
        // Tapping the field opens a DatePickerDialog, which is then read back as the latest dialog
        // shown.
        app.click(id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(year, month, day);
        app.dialogOk();
    }

    /** Taps the scan button, enters the code in the scanner and returns to the screen that asked. */
    private void scan(String button, String code) {
        app.click(button);
        // The scan button must open the scanner as the top screen.
        assertTrue(app.top() instanceof CaptureActivity);
        app.type("wy_capture_code", code);
        app.click("wy_capture_ok");
        // Pressing OK closes the scanner, and the home screen is back on top with the code written
        // into the field.
        assertTrue(app.top() instanceof MyStudioActivity);
    }

    /** A finger drags the list up a little. */
    private void drag(View v) {
        // The gesture goes down at the horizontal centre, 80% of the way down the view. It then
        // makes ten moves 20 px apart, 10 ms apart, and lifts 200 px above the start at 120 ms.
        long t = android.os.SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() * 0.8f;
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y - 200, 0));
        app.run(300);
    }

    /** The rows of the list as its adapter draws them (scrolling shows each in turn). */
    private List<View> rowViews(String listId) {
        ListView lv = (ListView) app.view(listId);
        List<View> out = new ArrayList<>();
        // Calls getView with no recycled view for every position, so rows beyond the visible area
        // are built too, each as a new view.
        for (int i = 0; i < lv.getAdapter().getCount(); i++) out.add(lv.getAdapter().getView(i, null, lv));
        return out;
    }

    /** The names shown in the list's rows, in order. */
    private List<String> rows(String listId) {
        List<String> out = new ArrayList<>();
        // Reads the first text of each row. A row with no text would make get(0) throw.
        for (View row : rowViews(listId)) out.add(AppDriver.texts(row).get(0));
        return out;
    }

    private View rowView(String listId, String name, String viewId) {
        for (View row : rowViews(listId)) {
            if (AppDriver.texts(row).contains(name)) {
                // Resolves the child's id by its resource name in the app's package. Only the
                // first row containing the name is searched.
                return row.findViewById(app.top().getResources().getIdentifier(viewId, "id", app.top().getPackageName()));
            }
        }
        // fail throws, so the return below only satisfies the compiler.
        fail("no row " + name + " in " + rows(listId));
        return null;
    }

    /** Taps a button of the row showing this name. */
    private void rowClick(String listId, String name, String viewId) {
        View v = rowView(listId, name, viewId);
        // The message names the button and the row if the button is hidden.
        assertEquals(viewId + " of " + name, View.VISIBLE, v.getVisibility());
        v.performClick();
        app.run(300);
    }

    private static String uniq(String s) {
        // For example, uniq("zxg") at nanoTime ending in 123456 with n at 3 gives "zxg123456_3".
        return s + System.nanoTime() % 1000000 + "_" + (++n);
    }

    private static void as(String loginReply) {
        // Parses a login reply and makes its user the app's current user, as a login on the phone
        // would.
        CommAppContext.getInstance().setUser(JsonParser.getRegisterStatu(loginReply).getUser());
    }

    /** As the logged-in user: founds the family of this tab, with me as its head. */
    private static void found(int type) {
        // Relationship "1" marks the creator as head of the family of this type.
        RelationItem head = new RelationItem();
        head.setRelationship("1");
        head.setType(type + "");
        // AddFramily's errcode is compared as the string "1", while AddRelation's is compared as
        // the int 1.
        assertEquals("1", JsonParser.getRegisterStatu(AppClient.AddFramily(head)).getErrcode());
    }

    private static RelationItem account(String name, String rel) {
        RelationItem r = new RelationItem();
        // Each account gets a new login id, with the password "123456" that other tests log in
        // with.
        r.setLoginId(uniq("u"));
        r.setPwd("123456");
        r.setName(name);
        r.setBirthDay("1990-5-6");
        r.setPhone("13900000000");
        r.setRelationship(rel);
        return r;
    }

    /** As the logged-in user: creates a relative's account in my tab-1 family; returns its login id. */
    private static String relative(String name, String rel) {
        RelationItem r = account(name, rel);
        // Sent without a type. The relatives tab then lists the account in the tab-1 family.
        assertEquals(1, JsonParser.getErrcode(AppClient.AddRelation(r)).getErrcode());
        return r.getLoginId();
    }

    /** As the logged-in user: adds a son or daughter to my family of this tab (founding it). */
    private static void member(int type, String name, String rel) {
        RelationItem r = account(name, rel);
        // The type sets which tab's family the member is added to.
        r.setType(type + "");
        assertEquals("1", JsonParser.getRegisterStatu(AppClient.AddFramily(r)).getErrcode());
    }

    /** The logged-in user's row of this name on the tab, as the server now holds it. */
    private static PatientItem row(int type, String name) {
        // Reads from the server, not from the screen.
        return rowOf(AppClient.RelationList(type), name);
    }

    private static PatientItem rowOf(String reply, String name) {
        // Returns the first row whose name matches exactly. On no match it fails and includes the
        // raw reply in the message.
        for (PatientItem p : JsonParser.getPatientList(reply).getItem()) if (name.equals(p.getName())) return p;
        fail("no " + name + " in " + reply);
        return null;
    }

    private static String fetch(String url) throws Exception {
        // try-with-resources closes the stream. The body is decoded as UTF-8.
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
