/*
 * Drives the app's drug and reminder screens end to end under Robolectric, through an AppDriver
 * that opens activities, clicks and types by view id, runs the looper for given milliseconds and
 * reads the latest toast. setUp creates a user, a relative bound to a robot id, and two diseases
 * entered through the doctor's HTTP endpoint. The tests then work on these and check results both
 * on screen and by reading them back through AppClient and JsonParser. A fake microphone feeds the
 * recorder a tone at real pace, and the Robot helper listens on BridgeService for what the robot
 * reports after reminders are pushed. Small helpers pick dialog rows, set times, hold buttons,
 * hand back selected photos and post raw forms and multipart bodies.
 */
package com.bellalor.jiatingfubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bellalor.jiatingfubao.bean.DrugBean;
import com.bellalor.jiatingfubao.bean.DrugHistory;
import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.bean.MarginDrug;
import com.bellalor.jiatingfubao.bean.NeedDrug;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RecordDrug;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.service.BridgeService;
import com.bellalor.jiatingfubao.ui.DrugHistoryActivity;
import com.bellalor.jiatingfubao.ui.DrugMarginActivity;
import com.bellalor.jiatingfubao.ui.DrugNeedActivity;
import com.bellalor.jiatingfubao.ui.DrugNeedRecordListActivity;
import com.bellalor.jiatingfubao.ui.DrugRecordActivity;
import com.bellalor.jiatingfubao.ui.MedicineSettingActivity;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.bellalor.jiatingfubao.ui.RecordDrugActivity;
import com.bellalor.jiatingfubao.ui.RecordfuActivtiy;
import com.bellalor.jiatingfubao.ui.RemindActivtiy;
import com.bellalor.jiatingfubao.ui.RemindAudioActivtiy;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.wy.common.AppClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import vstc2.nativecaller.NativeCaller;

/** Drugs and reminders: history, needs, purchases, stock, lists, plans, reminders and the robot's voice reminders. */
@RunWith(RobolectricTestRunner.class)
public class DrugJobsTest {

    /**
     * Robot id bound to the relative; the nanoTime remainder below 100000000 makes it vary from
     * run to run.
     */
    private static final String ROBOT = "VSTCA" + (System.nanoTime() % 100000000L);

    /**
     * Built fresh in setUp, after the user, relative and diseases exist.
     */
    private AppDriver app;
    /**
     * The signed-in user; its uid appears as fuid in the reminder page URL.
     */
    private Login me;
    /**
     * The relative the screens work on, bound to ROBOT; her uid keys the illness history, the
     * plans and the reminder list.
     */
    private PatientItem grandma;
    /**
     * Replies from the doctor's endpoint, each holding an id and a drugs array read by id and
     * drugId; hypertension has two drugs, diabetes one.
     */
    private JsonObject hypertension, diabetes;

    @Before
    public void setUp() throws Exception {
        // The relative is added after the user exists, and the diseases need her uid, so these
        // steps keep this order.
        me = AppDriver.newUser("赵六");
        grandma = AppDriver.addRelative("王奶奶", null, ROBOT);
        hypertension = doctorAddsDisease(grandma.getUid(), "高血压", "氨氯地平,缬沙坦");
        diabetes = doctorAddsDisease(grandma.getUid(), "糖尿病", "二甲双胍");
        // The driver comes last, once the data the screens load is in place.
        app = new AppDriver();
        // the microphone: 8 kHz 16-bit stereo at real pace, a tone
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] b, int off, int size, boolean blocking) {
                // Each read sleeps for as long as that many bytes last: 8000 frames of 4 bytes is
                // 32000 bytes a second, 32 per ms, so a 3200-byte read takes 100 ms.
                try {
                    Thread.sleep(Math.max(1, size / 32)); // real time: the host's SystemClock.sleep only moves its clock
                } catch (InterruptedException e) {
                    // An interrupt ends the read with no bytes.
                    return 0;
                }
                // Square wave of 20 bytes at 60, then 20 at -60, repeating every 40 bytes, which
                // is 10 stereo frames, about 800 Hz at 8 kHz.
                for (int i = off; i < off + size; i++) b[i] = (byte) (i % 40 < 20 ? 60 : -60);
                // Unless interrupted, the full requested size is reported, so the recorder gets no
                // short reads.
                return size;
            }
        });
    }

    @After
    public void tearDown() {
        // Removes the fake microphone so later tests do not read this tone.
        ShadowAudioRecord.clearSource();
    }

    // ------------------------------------------------------------------ jobs

    /** The relative's record, 用药史: one button per illness, its drugs with doses; the 服药记录 tab. */
    @Test
    public void medicationHistoryByIllness() throws Exception {
        // Morning 1 and evening 2 of hypertension's first drug, which the rows below show as 早上：1
        // 片 and 晚间：2 片.
        plan(drugId(hypertension, 0), "1", null, null, "2");
        PatientDetailActivity record = openRecord();
        app.click("bt_drug_history");
        DrugHistoryActivity history = app.runUntil(DrugHistoryActivity.class, 3000);
        // Gives the screen time to load the illnesses before the buttons are read.
        app.run(1500);
        // Pressing need before an illness is picked only toasts 请选择疾病.
        app.click("bt_drug_need");
        assertEquals("请选择疾病", AppDriver.lastToast());
        RadioGroup group = (RadioGroup) app.view("rg_ill_history");
        // One button per disease added in setUp, in the order they were added.
        assertEquals(2, group.getChildCount());
        assertEquals("高血压", ((RadioButton) group.getChildAt(0)).getText().toString());
        ((RadioButton) group.getChildAt(0)).performClick();
        String rows = rows((ListView) app.view("lv_drug"));
        assertTrue(rows, rows.contains("药品名称：氨氯地平") && rows.contains("药品名称：缬沙坦"));
        assertTrue(rows, rows.contains("早上：1 片") && rows.contains("晚间：2 片") && rows.contains("医生：张医生"));
        ((RadioButton) group.getChildAt(1)).performClick();
        assertTrue(rows((ListView) app.view("lv_drug")).contains("二甲双胍"));
        // With diabetes picked, the need form opens for that illness, checked by its name field.
        app.click("bt_drug_need");
        DrugNeedActivity need = app.runUntil(DrugNeedActivity.class, 2000);
        assertNotNull(need);
        assertEquals("糖尿病", ((TextView) app.view("tv_disease_name")).getText().toString());
        need.finish();
        history.finish();
        // Lets the closed screens go so the record is on top again.
        app.run(300);
        // the 服药记录 tab of the record: what was set to be taken
        ((RadioButton) record.findViewById(R.id.patient_detail_rb1)).performClick();
        // The tab loads its list; 2500 ms covers that load before the window's text is read.
        app.run(2500);
        String taken = screenOf(record);
        assertTrue(taken, taken.contains("疾病名称：高血压") && taken.contains("服用药品：氨氯地平"));
    }

    /** A drug need, the drug picked from the illness's list; the phone left empty is refused. */
    @Test
    public void drugNeed() {
        // Opened directly with the intent the history screen would build, so the drug picker lists
        // hypertension's two drugs.
        DrugNeedActivity need = app.open(DrugNeedActivity.class, formIntent(DrugNeedActivity.class, hypertension));
        // Row 1 is the second drug, 缬沙坦.
        pick("et_drug_name", 1);
        assertEquals("缬沙坦", ((TextView) app.view("et_drug_name")).getText().toString());
        app.type("et_drug_count", "2");
        app.type("et_drug_address", "幸福路1号");
        // The phone is still empty here, so this submit is refused with 记录失败.
        app.click("bt_drug_submit");
        app.run(1500);
        assertEquals("记录失败", AppDriver.lastToast());
        app.type("et_drug_phone", "13911112222");
        app.click("bt_drug_submit");
        app.run(1500);
        assertEquals("记录成功", AppDriver.lastToast());
        // A successful submit closes the form.
        assertTrue(need.isFinishing());
        // Exactly one need is read back, so the refused submit stored nothing.
        List<NeedDrug> needs = JsonParser.getDrugNeedList(AppClient.getDrugNeedList(id(hypertension))).getList();
        assertEquals(1, needs.size());
        assertEquals("缬沙坦", needs.get(0).getDrug());
        assertEquals("13911112222", needs.get(0).getPhone());
    }

    /** A purchase with two photos: compressed, uploaded, recorded with their names; the photos are served. */
    @Test
    public void drugPurchaseWithPhotos() throws Exception {
        DrugRecordActivity form = app.open(DrugRecordActivity.class, formIntent(DrugRecordActivity.class, hypertension));
        pick("et_drug_name", 0);
        app.type("et_drug_count", "30");
        app.type("et_drug_address", "仁心大药房");
        // A 1600 by 1200 and an 800 by 600 gradient PNG, handed back as the selector would.
        choosePhotos(form, photo("box", 1600, 1200), photo("receipt", 800, 600));
        // Both photos show in the grid before submitting.
        assertEquals(2, ((AdapterView<?>) app.view("gv_pics_drug_record")).getAdapter().getCount());
        app.click("bt_drug_submit");
        // 4000 ms leaves time to compress and upload both photos and then post the record.
        app.run(4000);
        assertEquals("记录成功", AppDriver.lastToast());
        assertTrue(form.isFinishing());
        List<RecordDrug> records = JsonParser.getDrugRecordList(AppClient.getDrugRecordList(id(hypertension))).getList();
        assertEquals(1, records.size());
        assertEquals("仁心大药房", records.get(0).getStroe());
        assertEquals(2, records.get(0).getPic().size());
        // Each stored name must be served as JPEG, more than 100 bytes and starting with the 0xFF
        // 0xD8 marker, although the inputs were PNG.
        for (String pic : records.get(0).getPic()) {
            byte[] jpeg = fetch(pic);
            assertTrue(pic, jpeg.length > 100 && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
        }
        // the purchase adds to what is left
        assertEquals("30", drug(id(hypertension), "氨氯地平").getMargin());
    }

    /** A stock adjustment sets what is left of the drug. */
    @Test
    public void stockAdjustment() {
        // The margin form's drug field opens a list dialog, so the field is clicked and the row
        // picked as two steps.
        DrugMarginActivity form = app.open(DrugMarginActivity.class, formIntent(DrugMarginActivity.class, diabetes));
        app.click("et_drug_margin_name");
        pickInDialog(0);
        app.type("et_drug_margin_count", "12");
        app.type("et_drug_margin_reason", "盘点");
        app.click("bt_drug_submit");
        app.run(1500);
        assertEquals("记录成功", AppDriver.lastToast());
        assertTrue(form.isFinishing());
        // The margin becomes 12, the count entered, as read from the illness history.
        assertEquals("12", drug(id(diabetes), "二甲双胍").getMargin());
        List<MarginDrug> list = JsonParser.getDrugMarginList(AppClient.getDrugMarginList(id(diabetes))).getList();
        // The reason is stored with the adjustment.
        assertEquals("盘点", list.get(0).getReason());
    }

    /** Each form's 历史记录 lists what was recorded for the illness, newest first. */
    @Test
    public void listsPerIllness() {
        // Records are posted straight through AppClient so only the list screens are exercised;
        // the diabetes need checks that lists stay per illness.
        AppClient.drugNeedRecord(id(hypertension), "氨氯地平", "1", "幸福路1号", "13911112222");
        AppClient.drugNeedRecord(id(hypertension), "缬沙坦", "3", "幸福路1号", "13911112222");
        AppClient.drugNeedRecord(id(diabetes), "二甲双胍", "9", "幸福路1号", "13911112222");
        // The timestamp is sent in seconds, the millisecond clock divided by 1000.
        AppClient.drugRecord(id(hypertension), "缬沙坦", "20", "仁心大药房", "" + System.currentTimeMillis() / 1000, "");
        AppClient.drugMargin(id(hypertension), "氨氯地平", "5", "撒了", "" + System.currentTimeMillis() / 1000);

        String needs = historyOf(DrugNeedActivity.class);
        assertTrue(needs, needs.startsWith("购药需求"));
        // 缬沙坦 was posted after 氨氯地平, so newest first puts its row at the lower index.
        assertTrue(needs, needs.indexOf("所需药品：缬沙坦      数量：3") < needs.indexOf("所需药品：氨氯地平      数量：1"));
        // The diabetes need stays out of hypertension's list.
        assertFalse(needs, needs.contains("二甲双胍"));
        String bought = historyOf(DrugRecordActivity.class);
        assertTrue(bought, bought.startsWith("购药记录") && bought.contains("购买药品：缬沙坦      数量：20") && bought.contains("购药商家：仁心大药房"));
        String margins = historyOf(DrugMarginActivity.class);
        assertTrue(margins, margins.startsWith("余量调整") && margins.contains("药品：氨氯地平      余量：5") && margins.contains("调整原因：撒了"));
    }

    /** The plan: an illness, a drug and a count per time of day, sent together. */
    @Test
    public void medicationPlan() {
        // Only the relative's uid is passed; the screen loads her illnesses itself.
        Intent in = new Intent().putExtra("uid", grandma.getUid());
        RecordDrugActivity plan = app.open(RecordDrugActivity.class, in);
        app.run(1500);
        // Before an illness is picked, the drug field only toasts.
        app.click("et_drug_name");
        assertEquals("请选择疾病！", AppDriver.lastToast());
        // Saving an empty plan is refused.
        app.click("title_right");
        assertEquals("请设置用药后再进行保存", AppDriver.lastToast());
        pick("et_ill_name", 0);
        pick("et_drug_name", 1);
        // Count 1 is typed and the morning add button pressed; the saved morning count reads 2, as
        // checked at the end.
        app.type("et_morning", "1");
        app.click("bt_morning_add");
        app.click("bt_add_drug");
        app.click("rb_evening");
        // Choosing another illness clears the drug field.
        pick("et_ill_name", 1);
        assertEquals("", ((TextView) app.view("et_drug_name")).getText().toString());
        pick("et_drug_name", 0);
        app.type("et_morning", "1");
        app.click("bt_add_drug");
        assertEquals(1, ((ListView) app.view("lv_drug_add")).getAdapter().getCount());
        app.click("title_right");
        app.run(1500);
        assertEquals("记录成功", AppDriver.lastToast());
        assertTrue(plan.isFinishing());
        // Saved values: 缬沙坦 morning 2, 二甲双胍 night 1 from the evening pass, and 氨氯地平, never added,
        // an empty morning.
        assertEquals("2", drug(id(hypertension), "缬沙坦").getMonring());
        assertEquals("1", drug(id(diabetes), "二甲双胍").getNight());
        assertEquals("", drug(id(hypertension), "氨氯地平").getMonring());
    }

    /** The reminders by time of day, from the relative's record (用药提醒). */
    @Test
    public void remindersByTimeOfDay() throws Exception {
        // plan2 then posts a plan of its own; the four lists below match what plan2 sets.
        plan(drugId(hypertension, 0), "1", "1", null, null);
        plan2();
        openRecord();
        app.lifecycle = true; // the record pauses under the screens above and resumes when they close
        // The robot view is opened and closed once before the reminder screen, so the end of the
        // test checks the same view after the record has paused and resumed.
        app.click("medict_patient_time");
        app.runUntil(com.bellalor.jiatingfubao.ui.VideoActivity.class, 3000).finish();
        app.run(300);
        app.click("bt_drug_remind");
        RemindActivtiy remind = app.runUntil(RemindActivtiy.class, 3000);
        app.run(1500);
        String morning = rows((ListView) app.view("act_remind_zao_lv"));
        assertTrue(morning, morning.contains("氨氯地平") && morning.contains("二甲双胍"));
        assertTrue(rows((ListView) app.view("act_remind_shang_lv")).contains("氨氯地平"));
        // Nothing is planned for the afternoon; count treats a missing adapter as zero rows.
        assertEquals(0, count((ListView) app.view("act_remind_xia_lv")));
        assertTrue(rows((ListView) app.view("act_remind_wan_lv")).contains("二甲双胍"));
        assertNotNull(remind);

        // after a voice reminder screen, the record's robot view still shows the robot
        app.click("act_remind_zao_audio");
        app.runUntil(RemindAudioActivtiy.class, 3000).finish();
        app.run(300);
        remind.finish();
        app.run(300);
        // The robot view is reopened after the reminder screens; the check passes only when its
        // image holds a bitmap.
        app.click("medict_patient_time");
        app.runUntil(com.bellalor.jiatingfubao.ui.VideoActivity.class, 3000);
        app.run(600);
        assertTrue(((android.widget.ImageView) app.view("video_live_img")).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
    }

    /** A voice reminder for the morning: time, recording, upload, the robot fetches it and takes the alarm. */
    @Test
    public void voiceReminderToTheRobot() throws Exception {
        plan(drugId(hypertension, 0), "1", null, null, null);
        // Opened with the relative as item, as the record screen would.
        app.open(RemindActivtiy.class, new Intent().putExtra("item", grandma));
        app.run(1000);
        app.click("act_remind_zao_audio");
        RemindAudioActivtiy audio = app.runUntil(RemindAudioActivtiy.class, 3000);
        assertNotNull(audio);
        app.run(500);
        // Created before saving so its listener is in place before the robot reports.
        Robot robot = new Robot();
        // Saving before a time is chosen is refused.
        app.click("atc_remind_audio_save");
        assertEquals("请先选择时间", AppDriver.lastToast());
        // 10:30 lies outside the morning window and is refused with a toast.
        pickTime("atc_remind_audio_date", 10, 30);
        assertEquals("早上用药时间在00:00到10:00之间", AppDriver.lastToast());
        // 8:15 is accepted and shown as a one-hour window, 08:15-09:15.
        pickTime("atc_remind_audio_date", 8, 15);
        assertEquals("08:15-09:15", ((TextView) app.view("atc_remind_audio_date")).getText().toString());
        app.click("atc_remind_audio_save");
        assertEquals("你还没有录制语音文件,请录制后再上传", AppDriver.lastToast());
        // 600 ms of recording at 32 bytes per ms gives about 19200 bytes of samples, above the
        // 10000-byte check.
        hold("atc_remind_audio_record", 600);
        // The recorder's file path is read from CommAppContext once the button is released.
        String recorded = CommAppContext.getUploadPath();
        assertTrue(recorded, recorded.contains("jiating/Record/") && new File(recorded).length() > 10000);
        app.click("atc_remind_audio_save");
        app.run(3000);
        assertEquals("设置提醒成功", AppDriver.lastToast());
        // The save button is disabled after success.
        assertFalse(app.view("atc_remind_audio_save").isEnabled());
        // the robot fetched the upload into slot 4 (with the alarm plan and set_alarm.cgi, three reports, none failed)
        // and holds the morning plan (8:15 to 9:15)
        assertEquals(robot.results.toString(), java.util.Arrays.asList("4:0", "4:0", "4:0"), robot.results);
        String plan1 = robot.param("defense_plan1");
        // setAlertData gives a binary string for minutes 495 to 555, that is 8:15 to 9:15; the
        // robot reports the plan in decimal, so the string is parsed in base 2 before comparing.
        assertEquals(Integer.parseInt(RemindAudioActivtiy.setAlertData(true, 495, 555), 2), Integer.parseInt(plan1));
    }

    /** The robot's three voice reminders: morning and evening on, recorded, uploaded to the reminder host. */
    @Test
    public void threeVoiceRemindersOnTheRobot() throws Exception {
        plan(drugId(hypertension, 0), "1", null, null, null);
        openRecord();
        app.click("bt_medicine_setting");
        MedicineSettingActivity setting = app.runUntil(MedicineSettingActivity.class, 3000);
        app.run(1500);
        assertTrue(rows((ListView) app.view("act_remind_zao_lv")).contains("氨氯地平"));
        Robot robot = new Robot();
        // Saving with no recording only toasts.
        app.click("btn_save");
        assertEquals("你还没有设置任何录音", AppDriver.lastToast());
        app.click("btn_morning");
        app.click("btn_afternoon");
        // Each mic button records 600 ms, one per period toggled above.
        hold("btn_mic", 600);
        hold("btn_mic3", 600);
        app.click("btn_save");
        app.run(3000);
        assertEquals("上传成功", AppDriver.lastToast());
        assertTrue(setting.isFinishing());
        // morning into slot 4, evening into slot 6, then the plan (4): none failed, nothing into slot 5
        java.util.Collections.sort(robot.results);
        assertEquals(java.util.Arrays.asList("4:0", "4:0", "6:0"), robot.results);
        // With no time chosen, morning is 7:30, 450 minutes, and evening 18:00, 1080 minutes; noon
        // stays 0.
        assertEquals(MedicineSettingActivity.setAlertData(true, 7 * 60 + 30), robot.param("defense_plan1"));
        assertEquals("0", robot.param("defense_plan2"));
        assertEquals(MedicineSettingActivity.setAlertData(true, 18 * 60), robot.param("defense_plan3"));
    }

    /** 修改 on a reminder screen opens the reminder page of the relative, served with her plan. */
    @Test
    public void reminderWebPage() throws Exception {
        // Morning 2 of hypertension's second drug, 缬沙坦, which the page shows in its morning input.
        plan(drugId(hypertension, 1), "2", null, null, null);
        app.open(RemindActivtiy.class, new Intent().putExtra("item", grandma));
        app.click("act_remind_modify");
        RecordfuActivtiy page = app.runUntil(RecordfuActivtiy.class, 2000);
        assertEquals("提醒用药", ((TextView) app.view("title_name")).getText().toString());
        String url = Shadows.shadowOf((WebView) app.view("activtiy_fu_wv")).getLastLoadedUrl();
        // The URL carries the relative as uid and the signed-in user as fuid.
        assertEquals("http://mo.example/index.php?s=/AppDrug/editortofy/uid/" + grandma.getUid() + "/fuid/" + me.getUid(), url);
        String html = new String(fetch(url), StandardCharsets.UTF_8);
        assertTrue(html, html.contains("缬沙坦 早上 <input name=morning size=2 value=\"2\">"));
        // the page's form for that drug: taken in the evening instead
        String saved = form(url, "id=" + drugId(hypertension, 1) + "&morning=&noon=&afternoon=&evening=1");
        assertTrue(saved, saved.contains("已保存"));
        com.bellalor.jiatingfubao.bean.RemindItem reminders = JsonParser.getremindlist(AppClient.GetRemindList(grandma.getUid()));
        // After saving, the morning list is empty and the evening list holds 缬沙坦.
        assertTrue(reminders.getZaochen().isEmpty());
        assertEquals("缬沙坦", reminders.getWanshang().get(0).getDrug());
        assertNotNull(page);
    }

    // ------------------------------------------------------------------ rules and faults

    /** A later purchase without photos carries none of an earlier one's (the uploaded names were kept in a static). */
    @Test
    public void laterPurchaseCarriesNoEarlierPhotos() throws Exception {
        DrugRecordActivity first = app.open(DrugRecordActivity.class, formIntent(DrugRecordActivity.class, hypertension));
        pick("et_drug_name", 0);
        app.type("et_drug_count", "10");
        choosePhotos(first, photo("a", 400, 300));
        app.click("bt_drug_submit");
        app.run(3000);
        assertEquals("记录成功", AppDriver.lastToast());
        app.open(DrugRecordActivity.class, formIntent(DrugRecordActivity.class, hypertension));
        // A fresh form with no drug or count is refused at once.
        app.click("bt_drug_submit");
        assertEquals("内容不能为空", AppDriver.lastToast());
        pick("et_drug_name", 1);
        app.type("et_drug_count", "5");
        app.click("bt_drug_submit");
        app.run(1500);
        List<RecordDrug> records = JsonParser.getDrugRecordList(AppClient.getDrugRecordList(id(hypertension))).getList();
        // Newest first: index 0 is the second purchase, 缬沙坦 with no photos, and index 1 the first
        // with its one photo.
        assertEquals(2, records.size());
        assertEquals("缬沙坦", records.get(0).getDrug());
        assertEquals(0, records.get(0).getPic().size());
        assertEquals(1, records.get(1).getPic().size());
    }

    /** The reminder upload hands the robot the path on the reminder host (the URL was cut two characters short). */
    @Test
    public void reminderUploadGivesThePathOnItsHost() throws Exception {
        // A 2000-byte upload under the field evening; the reply's evening entry is the file's URL.
        String reply = multipart("http://remind.example/index.php?s=/Fy/Member/addTxAudio", "evening", new byte[2000]);
        String url = JsonParser.getRemindPlan(reply).getList().getEvening();
        assertTrue(url, url.startsWith("http://remind.example/Uploads/"));
        String path = url.substring(21);
        assertEquals(2000, fetch("http://remind.example" + path).length);
    }

    /** Without its robot online the setting is not saved; a relative without a robot can't record a reminder. */
    @Test
    public void remindersNeedTheRobot() throws Exception {
        // Added with an empty robot id.
        PatientItem noRobot = AppDriver.addRelative("李爷爷", null, "");
        app.open(MedicineSettingActivity.class, new Intent().putExtra("item", noRobot).putExtra("robotid", noRobot.getXnId()));
        app.run(800);
        // Opening the setting with an empty robot id toasts at once.
        assertEquals("家属摄像机信息错误", AppDriver.lastToast());
        app.click("btn_morning");
        hold("btn_mic", 300);
        app.click("btn_save");
        // Even after a recording, saving fails because the robot cannot be reached.
        assertEquals("家属摄像机连接失败", AppDriver.lastToast());
        app.open(RemindActivtiy.class, new Intent().putExtra("item", noRobot));
        app.click("act_remind_wan_audio");
        assertEquals("该用户没有绑定设备,请绑定后再进行录制", AppDriver.lastToast());
        // No recording screen opens; the reminder screen stays on top.
        assertTrue(app.top() instanceof RemindActivtiy);
    }

    /** The time of day windows of the voice reminder: noon 10:01 to 15:00, evening 18:01 on. */
    @Test
    public void voiceReminderTimeWindows() {
        // datetype 2 selects noon; 10:00 is just below its window and is refused.
        app.open(RemindAudioActivtiy.class, new Intent().putExtra("datetype", 2).putExtra("robotid", ROBOT));
        pickTime("atc_remind_audio_date", 10, 0);
        assertEquals("中午用药时间在10:01到15:00之间", AppDriver.lastToast());
        pickTime("atc_remind_audio_date", 15, 0);
        assertEquals("15:00-16:00", ((TextView) app.view("atc_remind_audio_date")).getText().toString());
        // datetype 4 selects evening; 18:00 is refused, 21:05 is accepted and shown with a
        // one-hour end.
        app.open(RemindAudioActivtiy.class, new Intent().putExtra("datetype", 4).putExtra("robotid", ROBOT));
        pickTime("atc_remind_audio_date", 18, 0);
        assertEquals("晚上用药时间在18:01到24:00之间", AppDriver.lastToast());
        pickTime("atc_remind_audio_date", 21, 5);
        assertEquals("21:05-22:05", ((TextView) app.view("atc_remind_audio_date")).getText().toString());
    }

    // ------------------------------------------------------------------ helpers

    /** The robot as the test sees it: what it fetched per slot, and its settings. */
    private final class Robot {
        /** "type:result" of each setting the robot reports (a fetched file reports its slot; the alarm plan, 4). */
        final List<String> results = new java.util.concurrent.CopyOnWriteArrayList<>();

        /**
         * Registers the alarm interface so that every system-params result the robot sends back is
         * stored as type:result; the alarm-params callback is ignored.
         */
        Robot() {
            BridgeService.setAlarmInterface(new BridgeService.AlarmInterface() {
                @Override
                public void callBackAlarmParams(String did, int a, int b, int c, int d, int e, int f, int g, int h, int i, int j,
                        int k, int l, int m, int n, int o, int p, int q, int r, int s, int t, int u, int v, int w, int x,
                        int y, int z, int aa, int ab, int ac, int ad, int ae, int af, int ag, int ah) {
                }

                @Override
                public void callBackSetSystemParamsResult(String did, int paramType, int result) {
                    // Results may be added from a callback thread while the test reads, which the
                    // copy-on-write list tolerates.
                    results.add(paramType + ":" + result);
                }
            });
        }

        /**
         * Asks the robot for its parameters and returns the value after var key= in the reply, or
         * null when no part matches. The reply is split on ';' and each part matched by prefix.
         * Only a CMD_GET_PARAMS message is kept, and it has to arrive within the 200 ms run.
         */
        String param(String key) {
            // A one-element array so the lambda can store the reply.
            final String[] got = new String[1];
            BridgeService.setCallBackMessage((did, result, cmd) -> { if (cmd == NativeCaller.CMD_GET_PARAMS) got[0] = result; });
            NativeCaller.TransferMessage(grandma.getXnId(), "get_params.cgi?loginuse=admin&loginpas=888888", 1);
            app.run(200);
            for (String part : got[0].split(";")) {
                if (part.startsWith("var " + key + "=")) return part.substring(part.indexOf('=') + 1);
            }
            return null;
        }
    }

    /**
     * Opens the relative's record with her as patientlist and waits 1000 ms for it to load.
     */
    private PatientDetailActivity openRecord() {
        PatientDetailActivity a = app.open(PatientDetailActivity.class, new Intent().putExtra("patientlist", grandma));
        app.run(1000);
        return a;
    }

    /** The intent DrugHistoryActivity starts a form with: the illness and its drugs. */
    private Intent formIntent(Class<? extends Activity> form, JsonObject disease) {
        // Scans the illness history for the disease's id; the disease has to belong to grandma, or
        // h stays null.
        DrugHistory h = null;
        for (DrugHistory x : JsonParser.getDrugHistory(AppClient.getIllHistory(grandma.getUid())).getList())
            if (x.getId().equals(id(disease))) h = x;
        return new Intent().putExtra("disease", h.getDesease()).putExtra("diseaseId", h.getId()).putExtra("drugList", h.getDrug());
    }

    /** Opens the form of the kind, then its 历史记录; the text of that list screen. */
    private String historyOf(Class<? extends Activity> form) {
        app.open(form, formIntent(form, hypertension));
        // title_right on a form opens its history list.
        app.click("title_right");
        Activity list = app.runUntil(DrugNeedRecordListActivity.class, 2000);
        app.run(1500);
        String text = ((TextView) app.view("title_name")).getText() + " " + rows((ListView) app.view("lv_record"));
        // The list is closed so the next form opens on top.
        list.finish();
        return text;
    }

    /**
     * Finds a drug by name under one illness in a freshly fetched history; an unknown name fails
     * the test with an AssertionError.
     */
    private DrugBean drug(String diseaseId, String name) {
        for (DrugHistory h : JsonParser.getDrugHistory(AppClient.getIllHistory(grandma.getUid())).getList())
            if (h.getId().equals(diseaseId))
                for (DrugBean b : h.getDrug()) if (b.getDrug().equals(name)) return b;
        throw new AssertionError("no drug " + name);
    }

    /** Clicks a picker field and picks the row in the dialog it opens. */
    private void pick(String field, int row) {
        app.click(field);
        pickInDialog(row);
    }

    private void pickInDialog(int row) {
        // The dialog opened last, by the click; its list has the id dialog_lv.
        Dialog d = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) d.findViewById(R.id.dialog_lv);
        // The row is passed as both position and id, with no view.
        lv.performItemClick(null, row, row);
        app.run(200);
    }

    private void pickTime(String field, int hour, int minute) {
        app.click(field);
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the time and presses the positive button as a user would, then lets the screen
        // react.
        d.updateTime(hour, minute);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.run(200);
    }

    /** Presses and holds a view for ms, then lets go. */
    private void hold(String id, long ms) {
        View v = app.view(id);
        // Down and up share the downTime t; the up event is stamped ms later, matching the looper
        // time run in between.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.run(ms);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + ms, MotionEvent.ACTION_UP, 10, 10, 0));
        app.run(300);
    }

    /** Picks photos the way the image selector hands them back. */
    private void choosePhotos(Activity form, String... paths) {
        app.click("bt_record_choose_pic");
        // The image selector has to be on top right after the click.
        Activity selector = app.top();
        assertTrue(selector instanceof io.github.lijunguan.imgselector.ImageSelectorActivity);
        selector.finish();
        Intent back = new Intent().putStringArrayListExtra("selected_result", new ArrayList<>(java.util.Arrays.asList(paths)));
        // The result goes to the form matched to the selector's own intent, with the paths under
        // selected_result.
        Shadows.shadowOf(form).receiveResult(selector.getIntent(), Activity.RESULT_OK, back);
        app.run(300);
    }

    private static String photo(String name, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        // Red grows with x, green with y, blue is fixed at 0x40: at x=800 of 1600, red is
        // 800*255/1600 = 127.
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, (x * 255 / w) << 16 | (y * 255 / h) << 8 | 0x40);
        File f = File.createTempFile(name + "_photo", ".png");
        // The temp file is removed when the JVM exits.
        f.deleteOnExit();
        ImageIO.write(img, "png", f);
        return f.getAbsolutePath();
    }

    /** The texts of every row of a list, one string. */
    private static String rows(ListView lv) {
        ListAdapter a = lv.getAdapter();
        StringBuilder sb = new StringBuilder();
        // Each row is built by getView with no convert view, so every row is read, not only
        // laid-out ones; a list without an adapter gives an empty string.
        for (int i = 0; a != null && i < a.getCount(); i++) texts(a.getView(i, null, lv), sb);
        return sb.toString();
    }

    private static int count(ListView lv) {
        // A list with no adapter counts as zero rows.
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount();
    }

    private static String screenOf(Activity a) {
        StringBuilder sb = new StringBuilder();
        collect(a.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // ListView is tested first because it is also a ViewGroup; its rows come from its adapter,
        // not its child views.
        if (v instanceof ListView) sb.append(rows((ListView) v));
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        else if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
    }

    private static void texts(View v, StringBuilder sb) {
        // Each TextView's text is followed by " | ", and the children of groups are walked in
        // order.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
    }

    private static String id(JsonObject disease) {
        return disease.get("id").getAsString();
    }

    private static String drugId(JsonObject disease, int i) {
        // The id of the i-th entry in the disease's drugs array.
        return disease.getAsJsonArray("drugs").get(i).getAsJsonObject().get("id").getAsString();
    }

    /** Sets grandma's plan as the plan screen sends it: one drug with a count per period (null: none). */
    private void plan(String drugId, String morning, String noon, String afternoon, String evening) {
        // Periods run morning, noon, afternoon, evening; a null count is sent as the literal null.
        // For example, plan(id, "1", null, null, "2") sends [{"id":id,"count":"1"}], null, null,
        // [{"id":id,"count":"2"}].
        String[] counts = {morning, noon, afternoon, evening};
        String[] json = new String[4];
        for (int p = 0; p < 4; p++) {
            if (counts[p] == null) { json[p] = "null"; continue; }
            JsonArray a = new JsonArray();
            JsonObject o = new JsonObject();
            o.addProperty("id", drugId);
            o.addProperty("count", counts[p]);
            a.add(o);
            json[p] = a.toString();
        }
        // The post has to answer with errcode 1.
        assertEquals(1, JsonParser.getErrcode(AppClient.postDiseaseDrug(json[0], json[1], json[2], json[3], grandma.getUid())).getErrcode());
    }

    /** A second plan item: 二甲双胍 morning and evening, with 氨氯地平 kept for morning and noon. */
    private void plan2() {
        JsonArray morning = new JsonArray(), noon = new JsonArray(), evening = new JsonArray();
        morning.add(item(drugId(hypertension, 0), "1"));
        morning.add(item(drugId(diabetes, 0), "1"));
        noon.add(item(drugId(hypertension, 0), "1"));
        evening.add(item(drugId(diabetes, 0), "2"));
        // Unlike plan, its reply is not checked; the afternoon is sent as null.
        AppClient.postDiseaseDrug(morning.toString(), noon.toString(), "null", evening.toString(), grandma.getUid());
    }

    private static JsonObject item(String id, String count) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("count", count);
        return o;
    }

    /** A doctor's own system enters a disease with its drugs (the provider side of the stand-in server). */
    private static JsonObject doctorAddsDisease(String uid, String disease, String drugs) throws Exception {
        // Fields are URL-encoded as UTF-8; the doctor's name is fixed to 张医生, which the history
        // rows show.
        String body = "uid=" + uid + "&desease=" + URLEncoder.encode(disease, "UTF-8")
                + "&drugs=" + URLEncoder.encode(drugs, "UTF-8") + "&username=" + URLEncoder.encode("张医生", "UTF-8");
        // The reply is parsed as a JSON object whose id and drugs are read later.
        return new com.google.gson.JsonParser().parse(form("http://doctor.example/index.php?s=/Dapi/Provider/addDisease", body)).getAsJsonObject();
    }

    /** Posts a url-encoded form; the reply's text. */
    private static String form(String url, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Allows a request body to be written.
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // The body stream is closed before the reply is read.
        try (OutputStream o = c.getOutputStream()) {
            o.write(body.getBytes(StandardCharsets.UTF_8));
        }
        return new String(read(c), StandardCharsets.UTF_8);
    }

    private static String multipart(String url, String field, byte[] data) throws Exception {
        // The fixed boundary opens the single part and, with two trailing dashes, closes the body.
        String b = "----drugjobs";
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + b);
        try (OutputStream o = c.getOutputStream()) {
            // One part: the headers, a blank line, the raw bytes, then the closing boundary on its
            // own line.
            o.write(("--" + b + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"r.wav\"\r\n"
                    + "Content-Type: application/octet-stream\r\n\r\n").getBytes(StandardCharsets.UTF_8));
            o.write(data);
            o.write(("\r\n--" + b + "--\r\n").getBytes(StandardCharsets.UTF_8));
        }
        return new String(read(c), StandardCharsets.UTF_8);
    }

    private static byte[] fetch(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Any status but 200 fails the test, with the URL as the message.
        assertEquals(url, 200, c.getResponseCode());
        return read(c);
    }

    private static byte[] read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // InputStream.transferTo needs Java 9 or later.
            in.transferTo(out);
            return out.toByteArray();
        }
    }
}
