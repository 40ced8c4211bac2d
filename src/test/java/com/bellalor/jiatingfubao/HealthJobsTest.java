/*
 * Opens a relative's record screen, PatientDetailActivity, with an AppDriver and covers its tab
 * pages and the record screens they lead to. Each test starts with a fresh user and a relative,
 * created in setUp. Readings are saved on record screens that finish on save, after which backTo
 * resumes the record screen so its page reloads. Checks read both the screen text and the
 * AppClient list replies. until polls without failing, and shows and toast assert after it. The
 * tall screen qualifier gives lists room to lay out several rows, so the tests can read them with
 * getChildAt.
 */
package com.bellalor.jiatingfubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ListView;

import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.fragment.DietFragment;
import com.bellalor.jiatingfubao.fragment.DrugFragment;
import com.bellalor.jiatingfubao.fragment.ExerciseFragment;
import com.bellalor.jiatingfubao.fragment.HealthFragment;
import com.bellalor.jiatingfubao.fragment.LifeFragment;
import com.bellalor.jiatingfubao.fragment.TangFragment;
import com.bellalor.jiatingfubao.fragment.YaFragment;
import com.bellalor.jiatingfubao.fragment.ZhiFragment;
import com.bellalor.jiatingfubao.ui.HealthRecordActivtiy;
import com.bellalor.jiatingfubao.ui.ImageSelectActivity;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.bellalor.jiatingfubao.ui.RecordFoodActivtiy;
import com.bellalor.jiatingfubao.ui.RecordSportActivtiy;
import com.bellalor.jiatingfubao.ui.RecordTangActivtiy;
import com.bellalor.jiatingfubao.ui.RecordYaActivtiy;
import com.bellalor.jiatingfubao.ui.RecordlifeActivtiy;
import com.bellalor.jiatingfubao.ui.RecordzhiActivtiy;
import com.wy.common.AppClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.function.BooleanSupplier;


/** A relative's health record (PatientDetailActivity), its tab pages and the record screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class HealthJobsTest {

    /**
     * A new driver is made in setUp for each test.
     */
    private AppDriver app;
    private Login me;
    private PatientItem grandma;
    private String grandmaLogin;

    @Before
    public void setUp() {
        me = AppDriver.newUser("李四");
        // nanoTime keeps the relative's login id distinct between tests.
        // privateDietEntriesShowOnlyToTheirOwner later logs in with it and the password "123456".
        grandmaLogin = "rel" + System.nanoTime();
        grandma = AppDriver.addRelative("王奶奶", grandmaLogin, "");
        app = new AppDriver();
    }

    /** A doctor's own system enters a disease with its drugs (the provider side of the stand-in server). */
    private static void doctorAddsDisease(String uid, String disease, String drugs) throws Exception {
        // Builds a URL-encoded form body. The field names go out exactly as the endpoint reads
        // them, including "desease".
        String body = "uid=" + uid + "&desease=" + URLEncoder.encode(disease, "UTF-8")
                + "&drugs=" + URLEncoder.encode(drugs, "UTF-8") + "&username=" + URLEncoder.encode("张医生", "UTF-8");
        HttpURLConnection c = (HttpURLConnection) new URL("http://doctor.example/index.php?s=/Dapi/Provider/addDisease").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        // Only the HTTP status is checked, not the reply body.
        assertEquals(200, c.getResponseCode());
    }

    /** A life record about someone, written by the logged-in user, as the journal screen sends it. */
    private static void lifeRecord(String uid, String content) {
        RecordItem item = new RecordItem();
        item.setUid(uid);
        // Type 3 is set on the item the same way the journal screen sends it. The reply is not
        // checked.
        item.setType(3);
        item.setContent(content);
        AppClient.AddLife(uid, item, 1, new ArrayList<String>());
    }

    /** Runs the app until the check holds (at most 5 s). */
    private void until(BooleanSupplier check) {
        // Runs the app in 40 ms steps until the check holds or 5 s of wall-clock time pass. It
        // does not fail on timeout; callers assert afterwards.
        long end = System.currentTimeMillis() + 5000;
        while (!check.getAsBoolean() && System.currentTimeMillis() < end) app.run(40);
    }

    /** Waits until the screen on top shows every text, then checks it does; returns the screen's text. */
    private String shows(String... texts) {
        until(() -> {
            String t = app.screenText();
            for (String x : texts) if (!t.contains(x)) return false;
            return true;
        });
        String t = app.screenText();
        // The second pass makes a timeout fail here, naming the missing text along with the whole
        // screen text.
        for (String x : texts) assertTrue(x + " not in: " + t, t.contains(x));
        return t;
    }

    private void toast(String text) {
        until(() -> text.equals(AppDriver.lastToast()));
        assertEquals(text, AppDriver.lastToast());
    }

    private void click(String id) {
        // Clears Robolectric's recorded toasts before each click.
        ShadowToast.reset();
        app.view(id).performClick();
        app.run(40);
    }

    /** Opens the record as a row of the relatives tab (or my centre) does. */
    private PatientDetailActivity openRecord(PatientItem who) {
        Intent i = new Intent();
        // The record screen reads the relative from the "patientlist" extra.
        i.putExtra("patientlist", who);
        PatientDetailActivity a = app.open(PatientDetailActivity.class, i);
        // The drug label shows once the profile has loaded, so the record screen is ready.
        shows("治疗药物：");
        return a;
    }

    private static Fragment page(PatientDetailActivity a) {
        // The tab pages are placed in the patient_detail_fl container.
        return a.getSupportFragmentManager().findFragmentById(R.id.patient_detail_fl);
    }

    /** The title-bar action of the record: opens the record screen of the tab shown. */
    private <T extends Activity> T recordScreen(Class<T> cls) {
        click("title_right");
        // Waits up to 3000 ms. A null result means the screen never opened.
        T t = app.runUntil(cls, 3000);
        assertTrue(cls.getSimpleName() + " not opened", t != null);
        return t;
    }

    /** As the system does when the screen on top closes: the one below comes back to the front. */
    private void backTo(Activity below) {
        // Pausing and then resuming the matching controller runs the lifecycle a return to the
        // screen would, so the page reloads.
        for (ActivityController<? extends Activity> c : app.screens)
            if (c.get() == below) c.pause().resume();
        app.run(40);
    }

    /** Saves on the record screen, which then closes, back to the screen below. */
    private void save(String id, Activity screen, Activity below) {
        click(id);
        // A successful save finishes the record screen. A failed save leaves it open, and the
        // assertion below then fails.
        until(screen::isFinishing);
        assertEquals("添加成功", AppDriver.lastToast());
        assertTrue(screen.isFinishing());
        backTo(below);
    }

    private void pickDate(String id, Calendar day) {
        click(id);
        ((DatePickerDialog) ShadowDialog.getLatestDialog())
                .updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        app.dialogOk();
    }

    private static Calendar yesterday() {
        Calendar c = Calendar.getInstance();
        // Subtracting through Calendar also rolls over month and year boundaries, for example 1
        // March becoming the last day of February.
        c.add(Calendar.DAY_OF_MONTH, -1);
        return c;
    }

    @Test
    public void relativesRecordShowsProfileDiseasesDrugsAndEachPageUnderItsTitle() throws Exception {
        doctorAddsDisease(grandma.getUid(), "高血压", "硝苯地平,阿司匹林");
        doctorAddsDisease(grandma.getUid(), "糖尿病", "二甲双胍");
        PatientDetailActivity a = openRecord(grandma);
        shows("王奶奶", "所患疾病：高血压,糖尿病", "治疗药物：硝苯地平,阿司匹林,二甲双胍");
        assertTrue(page(a) instanceof LifeFragment);

        // Each entry pairs a tab button with the heading its page shows. The healthy and rb6
        // buttons share a heading but load different fragments.
        String[][] tabs = {
                {"patient_detail_rb2", "我的血压记录"}, {"patient_detail_rb3", "我的血糖记录"},
                {"patient_detail_rb7", "我的血脂记录"}, {"patient_detail_rb4", "饮食记录"},
                {"patient_detail_rb5", "运动记录"}, {"patient_detail_healthy", "生活记录"},
                {"patient_detail_rb1", "服药记录"}, {"patient_detail_rb6", "生活记录"}};
        Class<?>[] pages = {YaFragment.class, TangFragment.class, ZhiFragment.class, DietFragment.class,
                ExerciseFragment.class, HealthFragment.class, DrugFragment.class, LifeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            click(tabs[i][0]);
            // startsWith confirms the heading is the first text on the screen.
            assertTrue(tabs[i][1], shows(tabs[i][1]).startsWith(tabs[i][1]));
            assertEquals(tabs[i][0], pages[i], page(a).getClass());
        }
    }

    @Test
    public void recordBloodPressureAndSeeTheLatestReading() {
        PatientDetailActivity a = openRecord(grandma);
        click("patient_detail_rb2");
        RecordYaActivtiy ya = recordScreen(RecordYaActivtiy.class);
        shows("血压监测");
        click("record_ya_suo_add");
        app.type("record_ya_et", "早饭后");
        save("record_ya_save", ya, a);
        // The page shows the saved reading as systolic 130 and diastolic 80.
        shows("我的血压记录", "收缩压 : 130mmHg\n舒张压 : 80mmHg");

        // a second reading, backdated to yesterday: the page keeps showing the latest one
        ya = recordScreen(RecordYaActivtiy.class);
        // On reopening, the record screen shows the previous reading.
        shows("130mmHg | 80mmHg");
        click("record_ya_shu_add");
        click("record_ya_shu_add");
        // Backdated to yesterday, so this reading is older than the first one.
        pickDate("record_date", yesterday());
        save("record_ya_save", ya, a);
        app.run(500);
        // The page still shows the 130/80 reading, not the backdated one.
        assertFalse(shows("收缩压 : 130mmHg").contains("100mmHg"));
        // The server's list still holds the first reading's values.
        assertTrue(AppClient.GetYaList(grandma.getUid()).contains("\"high\":\"130\",\"low\":\"80\""));
    }

    @Test
    public void recordBloodGlucoseAndSeeItUnderTheGlucoseTab() {
        PatientDetailActivity a = openRecord(grandma);
        click("patient_detail_rb3");
        RecordTangActivtiy tang = recordScreen(RecordTangActivtiy.class);
        // With no earlier reading, the glucose screen says there is no data.
        toast("暂无数据");
        app.type("record_tang_tv", "6.8");
        app.type("record_tang_et", "空腹");
        save("record_tang_save", tang, a);
        shows("我的血糖记录", "血糖 : 6.8mmol/L");

        tang = recordScreen(RecordTangActivtiy.class);
        // Reopening shows the last saved value.
        shows("上次监测结果 : 6.8mmol/L");
        click("record_tang_add");
        save("record_tang_save", tang, a);
        shows("血糖 : 10.0mmol/L");

        // the pressure tab holds no glucose value
        click("patient_detail_rb2");
        app.run(500);
        // After switching to the pressure tab, nothing in mmol/L appears there.
        assertFalse(shows("我的血压记录").contains("mmol/L"));
    }

    @Test
    public void recordBloodLipidPanelAndSeeIt() {
        PatientDetailActivity a = openRecord(grandma);
        click("patient_detail_rb7");
        RecordzhiActivtiy zhi = recordScreen(RecordzhiActivtiy.class);
        // With no earlier lipid reading, the screen says there are no records.
        toast("暂无记录");
        click("record_zhi_vaue1_add");
        app.type("record_zhi_vaue4", "3.1");
        save("record_zhi_save", zhi, a);
        shows("血清总胆固醇 : 4.55mmol/L\n血清甘油三脂 : 1.5mmol/L\n"
                + "高密度脂蛋白胆固醇 : 1.2mmol/L\n低密度脂蛋白胆固醇 : 3.1mmol/L");

        recordScreen(RecordzhiActivtiy.class);
        // The record screen shows the saved values in its own format, with no space after the
        // colon.
        shows("血清总胆固醇 :4.55mmol/L", "低密度脂蛋白胆固醇 :3.1mmol/L");
    }

    @Test
    public void writeDietRecordsAndSeeTheList() {
        PatientDetailActivity a = openRecord(grandma);
        click("patient_detail_rb4");
        RecordFoodActivtiy food = recordScreen(RecordFoodActivtiy.class);
        assertTrue(shows("我的饮食顾问").startsWith("我的饮食顾问"));
        click("record_food_save");
        // An empty entry is refused, and the screen stays open.
        toast("添加失败");
        assertFalse(food.isFinishing());
        app.type("food_et", "小米粥，鸡蛋");
        save("record_food_save", food, a);
        food = recordScreen(RecordFoodActivtiy.class);
        app.type("food_et", "青菜面条");
        save("record_food_save", food, a);
        String text = shows("小米粥，鸡蛋", "青菜面条");
        // The newer entry is listed first.
        assertTrue(text, text.indexOf("青菜面条") < text.indexOf("小米粥，鸡蛋"));
        // sent as a diet entry: type 3 from the record's diet tab
        assertTrue(AppClient.GetDietList(grandma.getUid()).contains("\"lei\":3"));
    }

    @Test
    public void writeExerciseRecordsAndSeeTheList() {
        PatientDetailActivity a = openRecord(grandma);
        click("patient_detail_rb5");
        for (String s : new String[]{"散步三十分钟", "太极拳"}) {
            RecordSportActivtiy sport = recordScreen(RecordSportActivtiy.class);
            assertTrue(shows("我的运动指导").startsWith("我的运动指导"));
            app.type("et_morning", s);
            // The exercise screen saves through the record_life_save button.
            save("record_life_save", sport, a);
        }
        shows("散步三十分钟", "太极拳");
        // The server's list marks these entries with lei 2.
        assertTrue(AppClient.GetExerList(grandma.getUid()).contains("\"lei\":2"));
    }

    @Test
    public void writeLifeJournalEntryWithPhotosAndSeeTheJournal() throws Exception {
        // the phone's gallery holds two photos
        AppDriver.Gallery.fill(2);

        PatientDetailActivity a = openRecord(grandma);
        click("patient_detail_healthy");
        shows("帮他记录");
        RecordlifeActivtiy life = recordScreen(RecordlifeActivtiy.class);
        // startsWith confirms the journal screen's heading comes first.
        assertTrue(shows("记录生活").startsWith("记录生活"));
        click("record_life_save");
        // The date is checked before the content.
        toast("日期不能为空");
        Calendar day = yesterday();
        pickDate("life_select_date", day);
        click("record_life_save");
        toast("记录内容不能为空");
        app.type("et_morning", "去公园看花");

        click("frag_record_life_photo");
        ImageSelectActivity picker = app.runUntil(ImageSelectActivity.class, 3000);
        GridView grid = (GridView) app.view("image_select_gv");
        // Selects the first two images of the gallery grid.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        click("title_right");
        assertTrue(picker.isFinishing());
        // Passes the picker's result code and intent on to the journal screen by hand, as a return
        // from the picker would deliver them.
        shadowOf(life).receiveResult(new Intent(life, ImageSelectActivity.class),
                shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        backTo(life);
        GridView chosen = (GridView) app.view("frag_record_life_info_img");
        // Waits until the chosen-photos grid shows both images.
        until(() -> chosen.getAdapter() != null && chosen.getAdapter().getCount() == 2);
        assertEquals(2, chosen.getAdapter().getCount());
        save("record_life_save", life, a);

        click("patient_detail_rb6");
        // %tF formats the date as year-month-day, the same way the journal shows it.
        shows("去公园看花", String.format("%tF", day));
        ListView list = (ListView) app.view("diet_list_lv");
        // The first laid-out row of the journal list carries both photos.
        assertEquals(2, ((GridView) list.getChildAt(0).findViewById(R.id.item_life_bless_pics)).getAdapter().getCount());
    }

    @Test
    public void seeTheHealthListAndLikeAnEntry() {
        // The entry about me must not appear in grandma's list.
        lifeRecord(me.getUid(), "我今天跑步");
        lifeRecord(grandma.getUid(), "奶奶练字");
        lifeRecord(grandma.getUid(), "奶奶包饺子");
        openRecord(grandma);
        click("patient_detail_healthy");
        String text = shows("奶奶包饺子", "奶奶练字");
        // Her newer entry is listed first.
        assertTrue(text, text.indexOf("奶奶包饺子") < text.indexOf("奶奶练字"));

        // the row's like (the health list's adapter keeps its praise area hidden); the list reloads
        ListView list = (ListView) app.view("diet_list_lv");
        ShadowToast.reset();
        // Clicks the like button of the first row directly.
        list.getChildAt(0).findViewById(R.id.item_bless_praise).performClick();
        toast("点赞成功");
        app.run(500);
        assertFalse(shows("奶奶包饺子", "奶奶练字").contains("我今天跑步"));
        // The server now records one like on the entry.
        assertTrue(AppClient.GetLifeList(grandma.getUid(), 1).contains("\"zan\":\"1\""));

        ShadowToast.reset();
        list.getChildAt(0).findViewById(R.id.item_bless_praise).performClick();
        // A second like on the same entry is refused.
        toast("点赞失败");
    }

    @Test
    public void avatarOpensTheHealthFile() throws Exception {
        doctorAddsDisease(grandma.getUid(), "高血压", "硝苯地平,阿司匹林");
        openRecord(grandma);
        click("medict_record_img");
        assertTrue(app.runUntil(HealthRecordActivtiy.class, 3000) != null);
        // The file heading starts the screen and includes her name, an age and the doctor's
        // entries.
        String text = shows("王奶奶 ", "岁", "治疗疾病：高血压", "服用药物：硝苯地平,阿司匹林");
        assertTrue(text, text.startsWith("健康档案"));

        // my own, from my centre (which hands on my name and birthday only)
        doctorAddsDisease(me.getUid(), "痛风", "别嘌醇");
        // Only uid, name and birthday are set, as the comment above describes.
        PatientItem mine = new PatientItem();
        mine.setUid(me.getUid());
        mine.setName("李四");
        mine.setBirthDay("1960-1-1");
        openRecord(mine);
        click("medict_record_img");
        assertTrue(app.runUntil(HealthRecordActivtiy.class, 3000) != null);
        // With fields missing from the item, the screen must not show the text "null".
        assertFalse(shows("李四 ", "治疗疾病：痛风", "服用药物：别嘌醇").contains("null"));
    }

    @Test
    public void privateDietEntriesShowOnlyToTheirOwner() {
        PatientDetailActivity a = openRecord(grandma);
        click("patient_detail_rb4");
        RecordFoodActivtiy food = recordScreen(RecordFoodActivtiy.class);
        app.type("food_et", "偷吃蛋糕");
        // Marks this diet entry as private.
        click("record_food_privacy_ck");
        save("record_food_save", food, a);
        food = recordScreen(RecordFoodActivtiy.class);
        app.type("food_et", "燕麦粥");
        save("record_food_save", food, a);
        app.run(500);
        assertFalse(shows("燕麦粥").contains("偷吃蛋糕"));

        // grandma logs in and opens her own record from my centre
        CommAppContext.getInstance().setUser(JsonParser.getRegisterStatu(AppClient.Login(grandmaLogin, "123456")).getUser());
        PatientItem mine = new PatientItem();
        mine.setUid(grandma.getUid());
        mine.setName("王奶奶");
        mine.setBirthDay("1950-03-01");
        openRecord(mine);
        click("patient_detail_rb4");
        // As the owner she sees both entries, with the private one marked as such.
        shows("燕麦粥", "偷吃蛋糕", "隐私");
    }

    @Test
    public void readingsForSomeoneOutsideMyFamilyAreRefused() {
        Login stranger = AppDriver.newUser("路人");
        // me is replaced with a fresh 李四 created after the stranger, with no family tie to them.
        me = AppDriver.newUser("李四");
        Intent i = new Intent();
        // The record screen takes the uid of the person to record for as an extra.
        i.putExtra("uid", stranger.getUid());
        RecordYaActivtiy ya = app.open(RecordYaActivtiy.class, i);
        app.run(500);
        click("record_ya_save");
        toast("添加失败");
        // The failed save leaves the screen open.
        assertFalse(ya.isFinishing());
        // The server refuses the stranger's readings to this user with errcode -1.
        assertTrue(AppClient.GetYaList(stranger.getUid()).contains("\"errcode\":-1"));
    }
}
