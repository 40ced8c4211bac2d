/*
 * Drives the service-order screens end to end under Robolectric. Each test seeds orders, records,
 * replies or questions by POSTing to the server's provider actions through provider(). It then
 * opens MyServiceListActivity for that user's uid, taps views, and waits for the screen, a row or
 * a toast to change. Results are checked on two sides: the views reached through AppDriver, and
 * the server store read directly through AppDriver.server().store for statuses, prices and
 * replies. Every wait goes through until(), which runs the app in 50 ms steps for up to five
 * seconds. Prices are in fen throughout, so 450050 shows as 4500.5 yuan.
 */
package com.bellalor.jiatingfubao;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.ui.AskDentistActivity;
import com.bellalor.jiatingfubao.ui.MyServiceListActivity;
import com.bellalor.jiatingfubao.ui.OrderTopUpActivity;
import com.bellalor.jiatingfubao.ui.ServiceDetailActivity;
import com.bellalor.jiatingfubao.ui.ServiceDoctorOrderItemActivity;
import com.bellalor.jiatingfubao.ui.ServiceOrderItemActivity;
import com.bellalor.jiatingfubao.ui.ServiceYuesaoOrderItemActivity;
import com.google.gson.Gson;
import com.wy.common.AppClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Service orders from "我的服务" (MyServiceListActivity, as MyCenterFragment opens it): the four order
 * lists, accept/refuse, an order's records, ending and paying, prepaying through Alipay (not paid),
 * rating, replies, dentist appointments and questions. Orders, records, answers come in through the
 * stand-in server's provider side (Dapi/Provider/*), as the staff's system would make them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp") // tall enough for every row to be laid out
public class ServiceJobsTest {

    /**
     * One driver per test, since JUnit builds a new instance of the class for each test method;
     * every helper below acts through it.
     */
    private final AppDriver app = new AppDriver();

    /** Each tab lists that kind's orders, rows by status. */
    @Test
    public void listsOrdersByType() throws Exception {
        Login me = AppDriver.newUser("王芳");
        // Amounts are fen: 300000 fen is 3000 yuan.
        order(me, "baomu", "李阿姨", "日常保姆", 300000);
        order(me, "baomu", "赵阿姨", "住家保姆", 450050);
        order(me, "doctor", "陈医生", "家庭医生", 100000);
        order(me, "yuesao", "孙月嫂", "月子护理", 800000);
        // Dentist orders come through their own provider action and show only on the dentist tab,
        // with their own row layout.
        provider("addDentistOrder", "uid", me.getUid(), "yid", "71", "doctorName", "周牙医", "type", "2", "content", "洗牙复查");

        openMyServices(me);
        // 450050 fen renders as "4500.5  元", two spaces included, which is why that text is
        // matched exactly; "服务还未接受" is how a not-yet-answered order reads.
        String t = screen("服务员姓名： 李阿姨", "服务员姓名： 赵阿姨", "服务价格： 4500.5  元", "服务还未接受");
        // The first tab lists only baomu orders, so the doctor order must be absent; t is the
        // screen text returned once the expected texts appeared.
        assertFalse(t, t.contains("陈医生"));
        app.click("rb_doctor");
        t = screen("医生姓名： 陈医生");
        assertFalse(t, t.contains("李阿姨"));
        app.click("rb_yuesao");
        screen("月嫂姓名： 孙月嫂");
        app.click("rb_dentist");
        screen("医生名称：周牙医", "定时提醒", "记录：洗牙复查");
    }

    /** Accept one new order and refuse another; a doctor order then waits for the doctor. */
    @Test
    public void acceptsAndRefusesNewOrders() throws Exception {
        Login me = AppDriver.newUser("刘强");
        String keep = order(me, "baomu", "李阿姨", "日常保姆", 300000);
        String drop = order(me, "baomu", "赵阿姨", "住家保姆", 450000);
        String doc = order(me, "doctor", "陈医生", "家庭医生", 100000);
        openMyServices(me);
        screen("李阿姨", "赵阿姨");

        // Confirming asks in a dialog first; the row stays in the list and only its status text
        // changes.
        click(row("李阿姨"), R.id.bt_msg_confirm);
        app.dialogOk();
        toast("操作成功");
        rowShows("李阿姨", "服务进行中");
        click(row("赵阿姨"), R.id.bt_msg_refuse);
        app.dialogOk();
        rowShows("赵阿姨", "已拒绝该服务");
        // In the store, an accepted order reads "1" and a refused one "-1".
        assertEquals("1", order(keep).status);
        assertEquals("-1", order(drop).status);
        // Once an order is answered its accept/refuse button group is hidden.
        assertEquals(View.GONE, row("李阿姨").findViewById(R.id.ll_bt_group).getVisibility());

        app.click("rb_doctor");
        screen("陈医生");
        // Accepting a doctor order does not start the service: it moves to "4" and waits for the
        // doctor's side.
        click(row("陈医生"), R.id.bt_msg_confirm);
        app.dialogOk();
        rowShows("陈医生", "等待医生接受");
        assertEquals("4", order(doc).status);
        // The provider's accept with type 1 moves the doctor order to in service.
        provider("accept", "id", doc, "type", "1");
        // Switching to another tab and back reloads the doctor list, so the row picks up the new
        // status.
        app.click("rb_baomu");
        app.click("rb_doctor");
        rowShows("陈医生", "服务进行中");
    }

    /** Error path: a row that went stale (the order was answered elsewhere) is refused. */
    @Test
    public void answeringAnOrderTwiceFails() throws Exception {
        Login me = AppDriver.newUser("何静");
        String id = order(me, "yuesao", "孙月嫂", "月子护理", 800000);
        openMyServices(me);
        app.click("rb_yuesao");
        screen("孙月嫂");
        // Answers the order on the server behind the already drawn row, so the row still offers
        // its buttons; the later refusal must fail and leave status "1".
        AppClient.confirmYuesaoMsg(1, id); // answered on another device meanwhile
        click(row("孙月嫂"), R.id.bt_msg_refuse);
        app.dialogOk();
        toast("操作失败");
        assertEquals("1", order(id).status);
    }

    /** Open an order with its records, end the service, pay only once the prepaid amount covers it. */
    @Test
    public void opensOrderEndsAndPays() throws Exception {
        Login me = AppDriver.newUser("张敏");
        String id = order(me, "baomu", "李阿姨", "日常保姆", 300000);
        // Accepted as the user through AppClient so the order is in service before the screen
        // opens.
        AppClient.confirmBaomuMsg(1, id);
        // time_axis and remark are optional; the second record omits remark.
        provider("addRecord", "id", id, "content", "陪老人散步一小时", "time_axis", "2024-05-01", "remark", "第一天");
        provider("addRecord", "id", id, "content", "准备午饭", "time_axis", "2024-05-02");
        openOrder(me, null, "李阿姨", ServiceOrderItemActivity.class);
        // 300000 fen shows as "3000.0元" on the order screen, and both records are listed.
        screen("陪老人散步一小时", "准备午饭", "第一天", "订单金额：3000.0元");
        assertEquals("服务完成", button("bt_order_submit").getText().toString());

        // Ending the service sets status "2" and turns the same button into the pay button.
        app.click("bt_order_submit");
        app.dialogOk();
        toast("服务已结束");
        until("pay button", () -> button("bt_order_submit").getText().toString().equals("确认付款"));
        assertEquals("2", order(id).status);

        // With nothing prepaid (ycprice 0) payment is refused and the status stays "2".
        app.click("bt_order_submit");
        app.dialogOk();
        toast("该订单充值金额不足，请充值后付款");
        assertEquals("2", order(id).status);

        // Writes straight into the store; 299999 fen is one fen under the 300000 price, the edge
        // where payment must still be refused.
        order(id).ycprice = 299999; // test-only: a prepayment one fen short
        // The screen only sees the new prepayment after a refresh.
        reloadOrder();
        app.click("bt_order_submit");
        app.dialogOk();
        // toast() would pass at once here, because the earlier refusal already left this same
        // text, so the last toast is read directly.
        assertEquals("该订单充值金额不足，请充值后付款", AppDriver.lastToast());
        assertEquals("2", order(id).status);

        // A prepayment equal to the price is enough.
        order(id).ycprice = 300000; // test-only: the prepayment now covers the price
        reloadOrder();
        app.click("bt_order_submit");
        app.dialogOk();
        toast("已确认支付");
        until("paid button", () -> button("bt_order_submit").getText().toString().equals("付款完成"));
        assertEquals("3", order(id).status);
        // After payment the button reads "付款完成" and takes no taps.
        assertFalse(button("bt_order_submit").isClickable());
    }

    /** An order opened before it was accepted takes taps once a refresh shows it in service. */
    @Test
    public void orderAcceptedWhileOpenCanBeEnded() throws Exception {
        Login me = AppDriver.newUser("吴霞");
        String id = order(me, "baomu", "李阿姨", "日常保姆", 300000);
        openOrder(me, null, "李阿姨", ServiceOrderItemActivity.class);
        // Before acceptance the end button takes no taps.
        assertFalse(button("bt_order_submit").isClickable());
        AppClient.confirmBaomuMsg(1, id);
        // A pull-to-refresh picks up the accepted status, and the button comes alive without
        // reopening the screen.
        reloadOrder();
        assertEquals("服务完成", button("bt_order_submit").getText().toString());
        assertTrue(button("bt_order_submit").isClickable());
        app.click("bt_order_submit");
        app.dialogOk();
        toast("服务已结束");
        assertEquals("2", order(id).status);
    }

    /** For the doctor and the maternity nurse: each screen acts on its own kind of order. */
    @Test
    public void doctorAndNurseOrdersEndOnTheirOwnScreens() throws Exception {
        Login me = AppDriver.newUser("周琳");
        String doc = order(me, "doctor", "陈医生", "家庭医生", 100000);
        // A doctor order needs both the user's confirm and the provider's accept before it is in
        // service.
        AppClient.confirmDoctorMsg(1, doc);
        provider("accept", "id", doc, "type", "1");
        // Doctor records carry a title, and the screen shows it beside the content.
        provider("addRecord", "id", doc, "title", "血压正常", "content", "上门量血压");
        String nurse = order(me, "yuesao", "孙月嫂", "月子护理", 800000);
        AppClient.confirmYuesaoMsg(1, nurse);

        openOrder(me, "rb_doctor", "陈医生", ServiceDoctorOrderItemActivity.class);
        screen("上门量血压", "血压正常", "医生姓名：陈医生", "服务完成");
        app.click("bt_order_submit");
        app.dialogOk();
        toast("服务已结束");
        assertEquals("2", order(doc).status);
        // Ending the doctor order must leave the maternity-nurse order untouched at "1".
        assertEquals("1", order(nurse).status);
        // Closes the doctor screen and lets the list come back on top before switching tabs.
        app.top().finish();
        app.run(300);

        app.click("rb_yuesao");
        screen("孙月嫂");
        ((ListView) app.view("lv_service_order")).performItemClick(row("孙月嫂"), 0, 0);
        // Tapping a yuesao row opens the nurse order screen, not the baomu one.
        assertNotNull(app.runUntil(ServiceYuesaoOrderItemActivity.class, 3000));
        screen("月嫂姓名：孙月嫂", "月嫂可获得", "服务完成");
        app.click("bt_order_submit");
        app.dialogOk();
        toast("服务已结束");
        assertEquals("2", order(nurse).status);
    }

    /** Prepay an order through Alipay; the billing stand-in never pays, so nothing is credited. */
    @Test
    public void prepayGoesToAlipayAndIsNotPaid() throws Exception {
        Login me = AppDriver.newUser("吴刚");
        String id = order(me, "baomu", "李阿姨", "日常保姆", 300000);
        AppClient.confirmBaomuMsg(1, id);
        openMyServices(me);
        screen("服务进行中");

        // The row's top-up button opens the prepay screen for that order.
        click(row("李阿姨"), R.id.bt_topUp);
        OrderTopUpActivity top = app.runUntil(OrderTopUpActivity.class, 3000);
        assertNotNull(top);
        screen("日常保姆");
        // The amount field starts at the order price in yuan: 300000 fen becomes "3000.0".
        assertEquals("3000.0", ((EditText) app.view("et_topUp_count")).getText().toString());

        // An empty amount is refused with a toast.
        app.type("et_topUp_count", "");
        app.click("bt_pay_submit");
        toast("请输入充值金额");

        // 1200.5 yuan is stored as 120050 fen on the pay order.
        app.type("et_topUp_count", "1200.5");
        app.click("bt_pay_submit");
        // The payment never completes, so the screen stays open.
        toast("支付失败");
        assertFalse(top.isFinishing());
        Store.PayOrder p = AppDriver.server().store.payOrders.stream().filter(x -> id.equals(x.ordId)).findFirst().get();
        // The pay order is found by order id and keeps the channel value "3" as sent.
        assertEquals("3", p.payfrom);
        assertEquals(120050, p.price);
        assertFalse(p.paid);
        // Nothing is credited: the order's prepaid amount stays 0.
        assertEquals(0, order(id).ycprice);
    }

    /** On a record, read and send replies, then rate it once. */
    @Test
    public void ratesARecordAndRepliesToTheProvider() throws Exception {
        Login me = AppDriver.newUser("郑洁");
        String id = order(me, "baomu", "李阿姨", "日常保姆", 300000);
        AppClient.confirmBaomuMsg(1, id);
        // addRecord returns the record's id, which the reply below uses as its pid.
        String rec = provider("addRecord", "id", id, "content", "陪老人散步一小时");
        provider("reply", "pid", rec, "content", "今天精神很好", "username", "李阿姨");
        openOrder(me, null, "李阿姨", ServiceOrderItemActivity.class);
        openRecordOnOrderScreen("陪老人散步一小时");
        screen("今天精神很好");

        // An empty reply is refused before anything is sent.
        app.click("bt_service_reply");
        toast("回复内容不能为空");
        app.type("et_service_reply_content", "辛苦了，明天再去公园");
        app.click("bt_service_reply");
        // The user's own reply shows under their name next to the provider's.
        screen("今天精神很好", "辛苦了，明天再去公园", "郑洁");
        // The input is cleared after sending, and the store then holds both replies.
        assertEquals("", ((EditText) app.view("et_service_reply_content")).getText().toString());
        assertEquals(2, AppDriver.server().store.recordById(rec).replies.size());

        // Submitting with zero stars fails.
        app.click("bt_comment_submit"); // no stars given
        toast("评价失败");
        ((RatingBar) app.view("room_ratingbar")).setRating(4);
        app.type("et_comment", "很细心");
        // Kept before submitting, because a successful rating finishes this screen and app.top()
        // then returns another one.
        ServiceDetailActivity detail = (ServiceDetailActivity) app.top();
        app.click("bt_comment_submit");
        toast("评价成功");
        assertTrue(detail.isFinishing());
        // The record's pStatus becomes "1" and the order's score takes the four stars.
        assertEquals("1", AppDriver.server().store.recordById(rec).pStatus);
        assertEquals("4", order(id).score);

        // Refreshes the order and reopens the record to see it in its rated state.
        reloadOrder();
        openRecordOnOrderScreen("陪老人散步一小时");
        assertEquals("已评价", button("bt_comment_submit").getText().toString());
        assertFalse(button("bt_comment_submit").isClickable());
        assertEquals(4f, ((RatingBar) app.view("room_ratingbar")).getRating(), 0f);
    }

    /** Once the service has ended, a record opens read-only and its button takes no taps. */
    @Test
    public void endedServiceRecordsAreReadOnly() throws Exception {
        Login me = AppDriver.newUser("冯涛");
        String id = order(me, "yuesao", "孙月嫂", "月子护理", 800000);
        AppClient.confirmYuesaoMsg(1, id);
        provider("addRecord", "id", id, "content", "宝宝洗澡");
        // The order is ended before the screen opens, so its records are shown read-only.
        AppClient.finishYuesaoOrder(id);
        openOrder(me, "rb_yuesao", "孙月嫂", ServiceYuesaoOrderItemActivity.class);
        openRecordOnOrderScreen("宝宝洗澡");
        assertEquals("该服务已结束", button("bt_comment_submit").getText().toString());
        assertFalse(button("bt_comment_submit").isClickable());
        // The comment field is disabled as well as the button.
        assertFalse(app.view("et_comment").isEnabled());
    }

    /** Rate one dentist appointment; it then offers no rating, the other still does. */
    @Test
    public void ratesADentistAppointment() throws Exception {
        Login me = AppDriver.newUser("陈红");
        // Returns the dentist order's id, the key into store.dentistOrders.
        String first = provider("addDentistOrder", "uid", me.getUid(), "yid", "71", "doctorName", "周牙医", "type", "1", "content", "补牙");
        provider("addDentistOrder", "uid", me.getUid(), "yid", "72", "doctorName", "吴牙医", "type", "3", "content", "护牙常识");
        openMyServices(me);
        app.click("rb_dentist");
        // Type "1" and type "3" rows show different labels.
        screen("周牙医", "吴牙医", "记录服务", "常识推送");
        assertEquals(View.VISIBLE, row("周牙医").findViewById(R.id.bt_pingjia).getVisibility());

        click(row("周牙医"), R.id.bt_pingjia);
        // The rating opens as a dialog, reached through the most recent dialog's window.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.bt_yes).performClick(); // no stars given
        toast("评价失败");
        ((RatingBar) dialog.findViewById(R.id.pingjia_ratingbar)).setRating(5);
        ((EditText) dialog.findViewById(R.id.et_pingjia)).setText("不疼，很专业");
        dialog.findViewById(R.id.bt_yes).performClick();
        toast("评价成功");
        Store.DentistOrder o = AppDriver.server().store.dentistOrders.get(first);
        assertEquals("5", o.star);
        assertEquals("不疼，很专业", o.comment);
        // The list reloads after rating, so the button disappears only after a wait, and only on
        // the rated row.
        until("rated row without its button", () -> row("周牙医").findViewById(R.id.bt_pingjia).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, row("吴牙医").findViewById(R.id.bt_pingjia).getVisibility());
    }

    /** Ask a dentist from the dentist tab; questions show with the dentist's answers. */
    @Test
    public void asksADentist() throws Exception {
        Login me = AppDriver.newUser("杨帆");
        openMyServices(me);
        app.click("rb_dentist");
        // Opens the question screen through the button in the dentist list's header.
        askDentist();

        app.click("bt_ask");
        // An empty question is refused.
        toast("请输入咨询内容");
        app.type("et_question", "牙龈出血怎么办？");
        app.click("bt_ask");
        toast("操作成功");
        screen("问：牙龈出血怎么办？");
        app.type("et_question", "多久洗一次牙？");
        app.click("bt_ask");
        // Questions without an answer show "医生尚未回复".
        screen("问：牙龈出血怎么办？", "问：多久洗一次牙？", "医生尚未回复");

        // Looks up the question's id in the store by user and content, so the provider can answer
        // it.
        Store.Question q = AppDriver.server().store.questions.stream()
                .filter(x -> x.uid.equals(me.getUid()) && x.content.equals("牙龈出血怎么办？")).findFirst().get();
        provider("answer", "id", q.id, "reply", "用软毛牙刷，尽快来检查");
        // Closes and reopens the question screen so it loads the new answer.
        app.top().finish();
        app.run(300);
        askDentist();
        screen("答：用软毛牙刷，尽快来检查", "问：多久洗一次牙？");
    }

    /** The title's 套餐 opens the checked tab's service package, which loads its own kind's service. */
    @Test
    public void packagePagesLoadTheirOwnService() throws Exception {
        Login me = AppDriver.newUser("马丽");
        String nanny = order(me, "baomu", "李阿姨", "日常保姆", 300000);
        AppClient.confirmBaomuMsg(1, nanny);
        provider("addRecord", "id", nanny, "content", "打扫房间");
        String doc = order(me, "doctor", "陈医生", "家庭医生", 100000);
        AppClient.confirmDoctorMsg(1, doc);
        provider("accept", "id", doc, "type", "1");
        provider("addRecord", "id", doc, "content", "复诊提醒");
        MyServiceListActivity a = openMyServices(me);

        // With the first tab checked, title_right opens the baomu package page.
        app.click("title_right");
        String t = screen("打扫房间", "服务完成");
        // Only the baomu order's records show there.
        assertFalse(t, t.contains("复诊提醒"));
        // Ending from the package page ends the nanny order only; the doctor order stays "1".
        app.click("bt_service_over_pay");
        app.dialogOk();
        toast("服务已结束");
        assertEquals("2", order(nanny).status);
        assertEquals("1", order(doc).status);

        app.click("rb_doctor");
        // With the doctor tab checked, the package page loads the doctor order's records instead.
        app.click("title_right");
        t = screen("复诊提醒");
        assertFalse(t, t.contains("打扫房间"));
    }

    // ------------------------------------------------------------------ helpers

    /** Runs the app until the condition holds (5 s at most). */
    private void until(String what, java.util.function.BooleanSupplier ok) {
        // The deadline is wall-clock time, and each round advances the app by 50 ms. On timeout,
        // the error carries the screen text and the last toast.
        long end = System.currentTimeMillis() + 5000;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("no " + what + "; screen: " + app.screenText() + "; toast: " + AppDriver.lastToast());
            app.run(50);
        }
    }

    private void toast(String text) {
        // Compares against the most recent toast only, so an earlier toast with the same text
        // satisfies it at once.
        until("toast " + text, () -> text.equals(AppDriver.lastToast()));
    }

    /** Waits until the top screen shows every text. */
    private String screen(String... texts) {
        // All the texts must be on screen at the same moment. The final screen text is returned so
        // callers can also check what is absent.
        until(String.join(", ", texts), () -> {
            String t = app.screenText();
            for (String x : texts) if (!t.contains(x)) return false;
            return true;
        });
        return app.screenText();
    }

    private MyServiceListActivity openMyServices(Login me) {
        // The screen is started with the user's uid and a balance of "0"; the 300 ms run lets the
        // first tab's list load.
        MyServiceListActivity a = app.open(MyServiceListActivity.class,
                new Intent().putExtra("uid", me.getUid()).putExtra("balance", "0"));
        app.run(300);
        return a;
    }

    /** From my services, on the given tab (null: the first), opens the order of this provider. */
    private void openOrder(Login me, String tab, String who, Class<? extends Activity> screen) {
        openMyServices(me);
        if (tab != null) app.click(tab);
        screen(who);
        ((ListView) app.view("lv_service_order")).performItemClick(row(who), 0, 0);
        assertNotNull(app.runUntil(screen, 3000));
        // Waits for "可获得", which each order screen shows once its order has loaded.
        until("order loaded", () -> app.screenText().contains("可获得"));
    }

    /** The dentist tab's header button. */
    private void askDentist() {
        ListView lv = (ListView) app.view("lv_service_order");
        // The header button sits in the list's first child, so this only works while the list is
        // scrolled to the top.
        lv.getChildAt(0).findViewById(R.id.bt_ask_dentist).performClick();
        assertNotNull(app.runUntil(AskDentistActivity.class, 3000));
        app.run(300);
    }

    private void rowShows(String who, String text) {
        until(who + " showing " + text, () -> {
            // The row is looked up again on each poll, because a reload can draw rows anew.
            View r = rowOrNull(who);
            return r != null && text(r).contains(text);
        });
    }

    private void openRecordOnOrderScreen(String content) {
        screen(content);
        // Climbs from the text's view to its ll_item_service container, which is the view that
        // takes the tap.
        View v = find(app.top().getWindow().getDecorView(), content);
        while (v.getId() != R.id.ll_item_service) v = (View) v.getParent();
        v.performClick();
        assertNotNull(app.runUntil(ServiceDetailActivity.class, 3000));
        app.run(500);
    }

    private void reloadOrder() {
        ((zrc.widget.ZrcListView) app.view("lv_order")).refresh(); // pull to refresh
        app.run(1500);
    }

    private Button button(String id) {
        return (Button) app.view(id);
    }

    private void click(View row, int id) {
        // Taps a button inside a row, then runs 500 ms so the app can react.
        row.findViewById(id).performClick();
        app.run(500);
    }

    /** The row of the top screen's order list that shows this text. */
    private View row(String text) {
        View r = rowOrNull(text);
        if (r == null) throw new AssertionError("no row with " + text + " in: " + app.screenText());
        return r;
    }

    private View rowOrNull(String text) {
        ListView lv = (ListView) app.view("lv_service_order");
        // Only children that are laid out can be found, which is why the class asks for a tall
        // screen.
        for (int i = 0; i < lv.getChildCount(); i++) {
            View c = lv.getChildAt(i);
            if (find(c, text) != null) return c;
        }
        return null;
    }

    private static View find(View v, String text) {
        // Depth-first; the first TextView whose text contains the target wins, so a short target
        // can match a longer text.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static String text(View v) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // Views that are not VISIBLE, and everything under them, add no text, so hidden buttons
        // never match.
        if (v.getVisibility() != View.VISIBLE) return;
        // Texts are joined with " | ".
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(" | ");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    private static Store.Order order(String id) {
        // Reads the live store object, so tests can both check fields and change them.
        return AppDriver.server().store.orders.get(id);
    }

    /** A new order made by the provider side for this user; money in fen. */
    private static String order(Login me, String kind, String who, String title, int fen) throws Exception {
        // remark repeats the title, and the price is sent as a decimal string of fen.
        return provider("addOrder", "uid", me.getUid(), "kind", kind, "nanny", who, "title", title,
                "remark", title, "price", String.valueOf(fen));
    }

    /** POSTs to the stand-in server's provider side (Dapi/Provider/action) and returns the new id. */
    private static String provider(String action, String... kv) throws Exception {
        StringBuilder body = new StringBuilder();
        // Reads the arguments as key, value pairs; a trailing key without a value is ignored.
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (body.length() > 0) body.append('&');
            // Values are URL-encoded as UTF-8 so Chinese text survives; keys are sent as given.
            body.append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL("http://doctor.example/index.php?s=/Dapi/Provider/" + action).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        String reply;
        try (InputStream in = c.getInputStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Map<?, ?> m = new Gson().fromJson(reply, Map.class);
        // Gson reads JSON numbers as Double, hence 1.0. The raw reply is the failure message.
        assertEquals(reply, 1.0, m.get("errcode"));
        // Returns null when the reply carries no id.
        return m.get("id") == null ? null : String.valueOf(m.get("id"));
    }
}
