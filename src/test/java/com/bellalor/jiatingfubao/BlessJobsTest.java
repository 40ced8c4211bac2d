/*
 * Drives the app's blessing screens end to end under Robolectric through an AppDriver, and checks
 * both what the screens show and what the server holds afterwards through AppClient. Each test
 * builds a fresh family with family(). It then seeds blessings, comments or life entries with
 * direct AppClient calls made as the right user, opens screens, clicks views and advances time
 * with app.run so asynchronous loads finish before it asserts. The tests share two pieces of
 * state: the current user in CommAppContext, which helpers swap and restore, and MyAdapter's
 * static picture selection, which is cleared after each test. The last test calls the server
 * directly to check what it refuses.
 */
package com.bellalor.jiatingfubao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bellalor.jiatingfubao.adapter.MyAdapter;
import com.bellalor.jiatingfubao.bean.BlessListItem;
import com.bellalor.jiatingfubao.bean.Login;
import com.bellalor.jiatingfubao.bean.PatientItem;
import com.bellalor.jiatingfubao.bean.RecordItem;
import com.bellalor.jiatingfubao.bean.RelationItem;
import com.bellalor.jiatingfubao.common.JsonParser;
import com.bellalor.jiatingfubao.db.DictionaryOpenHelper;
import com.bellalor.jiatingfubao.fragment.AdminBlessFragment;
import com.bellalor.jiatingfubao.fragment.ManageCommentFragment;
import com.bellalor.jiatingfubao.fragment.Receive1Fragment;
import com.bellalor.jiatingfubao.fragment.Receive2Fragment;
import com.bellalor.jiatingfubao.fragment.ReceiveFragment;
import com.bellalor.jiatingfubao.fragment.SendBlessFragment;
import com.bellalor.jiatingfubao.ui.MyStudioActivity;
import com.bellalor.jiatingfubao.ui.PatientDetailActivity;
import com.bellalor.jiatingfubao.ui.ReceiveActivity;
import com.bellalor.jiatingfubao.ui.ReceiveBaseActivity;
import com.bellalor.jiatingfubao.ui.SendBlessActivity;
import com.bellalor.jiatingfubao.ui.ShowLocalVideoActivity;
import com.bellalor.jiatingfubao.ui.SingleImageActivity;
import com.wy.common.AppClient;
import com.wy.scrollad.ViewFlow;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;
import zrc.widget.ZrcListView;

/** Blessings, the square, reading with attachments, comments, forward, send, manage. */
@RunWith(RobolectricTestRunner.class)
public class BlessJobsTest {

    /**
     * JUnit makes a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver app = new AppDriver();

    {
        // Set in an instance initializer so it is on before any test body runs.
        // sendBlessingWithPhotosAndVoice turns it off briefly and turns it back on.
        app.lifecycle = true; // screens below pause, and resume when the one above closes
    }

    @After
    public void clearPicks() {
        // The selection is a static field, so without this, pictures picked in one test would
        // still be selected when the next test opens the picker in the same JVM.
        MyAdapter.mSelectedImage.clear();
    }

    // ------------------------------------------------------------------ helpers

    /** Logs this account in as the app keeps the user after a login. */
    private static Login login(String loginId) {
        // Uses the same fixed password that addRelative gives new relatives. The parsed user
        // becomes the current user, which replaces whoever was current before.
        Login u = JsonParser.getRegisterStatu(AppClient.Login(loginId, "123456")).getUser();
        CommAppContext.getInstance().setUser(u);
        return u;
    }

    /** The logged-in user adds a relative account (family tab 1) and returns its login id. */
    private static String addRelative(String name) {
        // The id keeps the last nine digits of nanoTime. For example, 12345678901234 % 1000000000
        // = 678901234, giving "rel678901234". This is distinct between calls in practice, but it
        // is not guaranteed to be unique.
        String loginId = "rel" + System.nanoTime() % 1000000000L;
        RelationItem r = new RelationItem();
        r.setLoginId(loginId);
        r.setName(name);
        r.setPwd("123456");
        r.setPhone("13900000000");
        r.setBirthDay("1950-1-1");
        r.setRelationship("5");
        // Errcode 1 is the only accepted answer. The relative is added for whichever user is
        // current when this runs.
        assertEquals(1, JsonParser.getErrcode(AppClient.AddRelation(r)).getErrcode());
        return loginId;
    }

    /** 张三 (logged in at the end) and his mother 妈妈 in one family: {me, mom}. */
    private static Login[] family() {
        // Index 0 of the result is the account under test and index 1 is the relative. Every test
        // below relies on this order.
        Login me = AppDriver.newUser("张三");
        String mom = addRelative("妈妈");
        // Logging in as the relative makes her current and fills in her uid. That is why the next
        // line puts the first user back.
        Login momUser = login(mom);
        CommAppContext.getInstance().setUser(me);
        return new Login[]{me, momUser};
    }

    /** A blessing sent by "from" to "to" through the app's own call, as the sender's phone does. */
    private static void bless(Login from, Login to, String text, int type, String... files) {
        // The server acts for the current user, so the sender is swapped in for the call and the
        // previous user is restored afterwards.
        Login was = CommAppContext.getUser_2();
        CommAppContext.getInstance().setUser(from);
        // The varargs are copied into a new list. With no files, an empty list is sent, unlike the
        // direct calls in serverRefusesWhatTheCodeMustNotDo, which pass null.
        String r = AppClient.SendBless(to.getUid(), from.getUid(), text, type, new ArrayList<String>(Arrays.asList(files)));
        // The raw response is the assertion message, so a refusal shows the server's whole answer.
        assertEquals(r, 1, JsonParser.getErrcode(r).getErrcode());
        CommAppContext.getInstance().setUser(was);
    }

    private static String file(String name, byte[] data) {
        try {
            // The nanoTime prefix gives each call its own path. So png("a.png") called twice, or
            // picture names reused across tests, never overwrite each other.
            File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), System.nanoTime() + name);
            Files.write(f.toPath(), data);
            return f.getPath();
        } catch (IOException e) {
            // Wraps the checked exception so that helpers and tests need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static String png(String name) {
        // Writes PNG bytes built by StubServer.solidPng to a fresh cache file and returns the
        // path, ready to attach or to hold for the gallery.
        return file(name, StubServer.solidPng(40, 30, 200, 80, 40));
    }

    /** The home screen after a login, on the blessings tab, its first page loaded. */
    private MyStudioActivity home() {
        // An empty intent is enough. The 1500 ms wait lets the first page of blessings load before
        // any list is read.
        MyStudioActivity home = app.open(MyStudioActivity.class, new Intent());
        app.run(1500);
        return home;
    }

    /**
     * Looks the view up by its resource name through the driver, so the list of whichever screen
     * is on top is found.
     */
    private ListView list(String id) {
        return (ListView) app.view(id);
    }

    /** The displayed view of data row i (header rows not counted), scrolled into sight. */
    private View row(ListView lv, int i) {
        // Header rows shift adapter positions. For example, with one header, data row 0 is
        // position 1. After setSelection, the child index is that position minus the first visible
        // position.
        int pos = lv.getHeaderViewsCount() + i;
        lv.setSelection(pos);
        app.run(100);
        return lv.getChildAt(pos - lv.getFirstVisiblePosition());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private int rows(ListView lv) {
        // Counts only data rows. For example, an adapter count of 12 with one header and one
        // footer gives 10.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** Scrolls to the last row and stops there, as a user paging down does. */
    private void scrollToEnd(ListView lv) {
        // Selects the last adapter position, footer included, so the list is at its bottom as
        // after a fling.
        lv.setSelection(lv.getAdapter().getCount() - 1);
        app.run(100);
        // The list's own scroll listener is read through reflection and told the scroll went idle.
        // The paging tests rely on this event to bring in the next page, and the 1000 ms wait lets
        // that page arrive.
        AbsListView.OnScrollListener l = ReflectionHelpers.getField(lv, "mOnScrollListener");
        l.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        app.run(1000);
    }

    private void click(View v) {
        v.performClick();
        // Every click is followed by 800 ms so that handlers, posted work and network replies run
        // before the test reads views.
        app.run(800);
    }

    /** The current page of the home screen. */
    private android.support.v4.app.Fragment page(MyStudioActivity home) {
        // The home screen swaps its pages inside first_fl, so the fragment there is the page now
        // shown.
        return home.getSupportFragmentManager().findFragmentById(R.id.first_fl);
    }

    /** In ImageSelectActivity (on top): picks the first n pictures and presses 完成. */
    private void pickPictures(int n) {
        AdapterView<?> grid = (AdapterView<?>) app.view("image_select_gv");
        // Clicks grid positions 0 to n-1 with no view. The position doubles as the id.
        for (int i = 0; i < n; i++) grid.performItemClick(null, i, i);
        // title_right is the picker's confirm button. The extra wait lets the chosen pictures
        // reach the screen below.
        click(app.view("title_right"));
        app.run(1500);
    }

    /** The blessings the server holds for a user (AdminBlessList, asked by "asker"), newest first. */
    private static List<BlessListItem> blessingsOf(Login who, Login asker) {
        Login was = CommAppContext.getUser_2();
        // The server answers according to the current user, so the list is asked for as "asker".
        // serverRefusesWhatTheCodeMustNotDo shows that a stranger gets -1.
        CommAppContext.getInstance().setUser(asker);
        // Only page 1 is read, so a caller sees at most the first page, newest entry at index 0.
        String r = AppClient.AdminBlessList(who.getUid(), 1);
        CommAppContext.getInstance().setUser(was);
        ArrayList<BlessListItem> l = JsonParser.getBlessList(r).getList();
        // An empty answer parses to a null list, which becomes an empty one so that callers can
        // call size(). manageBlessingsAndComments checks a size of 0 this way.
        return l == null ? new ArrayList<BlessListItem>() : l;
    }

    // ------------------------------------------------------------------ one test per job

    /** The blessings tab with its banner, paging, pull to refresh and the two family tabs. */
    @Test
    public void browseBlessings() {
        Login[] f = family();
        // Twelve blessings from the relative, so the list has more than one page. The last one
        // sent, "祝福12", is the newest.
        for (int i = 1; i <= 12; i++) bless(f[1], f[0], "祝福" + i, 0);
        home();

        ViewFlow banner = (ViewFlow) app.view("viewflow");
        // The banner adapter holds two picture addresses, and the second is checked by value.
        assertEquals(2, banner.getAdapter().getCount());
        assertEquals("http://media.example/Public/Home/img/2.png", banner.getAdapter().getItem(1));
        // Waits for the banner pictures to download before the shown image is inspected.
        app.run(1500);
        ImageView shown = (ImageView) banner.getSelectedView().findViewById(R.id.item_banner_img);
        // the first banner picture, as the stand-in serves it from media.example (not the placeholder)
        Bitmap loaded = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertEquals(720, loaded.getWidth());
        assertEquals(300, loaded.getHeight());

        ListView lv = list("bless_list_lv");
        // Only the first page of 10 of the 12 blessings is listed at first.
        assertEquals(10, rows(lv));
        assertEquals("祝福12", text(row(lv, 0), R.id.item_bless_title));
        // The content view of a row shows the sender's name, not the blessing text.
        assertEquals("妈妈", text(row(lv, 0), R.id.item_bless_content));
        scrollToEnd(lv);
        // Scrolling to the end brought in the last two blessings, so the oldest, "祝福1", is now row
        // 11.
        assertEquals(12, rows(lv));
        assertEquals("祝福1", text(row(lv, 11), R.id.item_bless_title));

        // A blessing sent the other way also appears in this list. After the refresh, the list is
        // back to one page of 10 rows, with the new blessing on top.
        bless(f[0], f[1], "回福", 0);
        ((ZrcListView) lv).refresh();
        app.run(1500);
        assertEquals(10, rows(lv));
        assertEquals("回福", text(row(lv, 0), R.id.item_bless_title));

        // The second family tab has no rows for this user and sets the blessing type held by
        // CommAppContext to 2. The first tab brings the 10 rows back.
        click(app.view("bless_rb2"));
        assertEquals(0, rows(lv));
        assertEquals(2, CommAppContext.getBlesstype());
        click(app.view("bless_rb1"));
        assertEquals(10, rows(lv));
    }

    /** Like a blessing from its row; a second like is refused. */
    @Test
    public void likeBlessing() {
        Login[] f = family();
        bless(f[1], f[0], "早安", 0);
        MyStudioActivity home = home();
        ListView lv = list("bless_list_lv");
        click(row(lv, 0).findViewById(R.id.item_bless_praise));
        // The like goes to the server, so this extra wait lets its reply arrive before the toast
        // is read.
        app.run(800);
        assertEquals("点赞成功", AppDriver.lastToast());
        assertEquals("1", text(row(lv, 0), R.id.item_bless_praise_count));
        click(row(lv, 0).findViewById(R.id.item_bless_praise));
        // A second like by the same user is refused, and the server count stays at "1".
        assertEquals("点赞失败", AppDriver.lastToast());
        assertEquals("1", blessingsOf(f[0], f[0]).get(0).getZan());

        // the relative likes it in the admin list of her blessings (AdminBlessAdapter)
        CommAppContext.getInstance().setUser(f[1]);
        // Shows the relative's own blessings in the admin list as the relative. Her like raises
        // the count to 2, so likes are counted per user.
        home.changeFragment(new AdminBlessFragment(), f[1].getUid());
        app.run(1200);
        click(row(lv = list("bless_list_lv"), 0).findViewById(R.id.item_bless_praise));
        app.run(800);
        assertEquals("2", text(row(lv, 0), R.id.item_bless_praise_count));
    }

    /** Share a blessing with a title to a channel; the dialog checks its fields and prefills. */
    @Test
    public void shareBlessing() {
        Login[] f = family();
        bless(f[1], f[0], "新年快乐", 0);
        home();
        ListView lv = list("bless_list_lv");
        click(row(lv, 0).findViewById(R.id.item_bless_share));
        Dialog d = ShadowDialog.getLatestDialog();
        CheckBox shi = (CheckBox) d.findViewById(R.id.dialog_share_shi);
        CheckBox chang = (CheckBox) d.findViewById(R.id.dialog_share_chang);
        // A fresh share dialog starts with no channel checked.
        assertFalse(shi.isChecked());
        click(d.findViewById(R.id.dialog_share_save));
        // The title is checked before the channel, so an empty title is reported first.
        assertEquals("标题不能为空", AppDriver.lastToast());
        ((EditText) d.findViewById(R.id.dialog_share_title)).setText("妈妈的祝福");
        click(d.findViewById(R.id.dialog_share_save));
        assertEquals("请选择分享到对应频道", AppDriver.lastToast());
        // Checks the box without the wait, since the dialog is still open.
        chang.performClick();
        click(d.findViewById(R.id.dialog_share_save));
        assertEquals("分享成功", AppDriver.lastToast());
        // A successful share closes the dialog.
        assertFalse(d.isShowing());

        click(row(lv, 0).findViewById(R.id.item_bless_share));
        Dialog again = ShadowDialog.getLatestDialog();
        // Reopening the dialog for the same blessing fills in the title and channel of the earlier
        // share.
        assertEquals("妈妈的祝福", ((EditText) again.findViewById(R.id.dialog_share_title)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.dialog_share_chang)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.dialog_share_shi)).isChecked());
    }

    /** The shared square; pull to refresh shows each share once, a like there updates the count. */
    @Test
    public void sharedSquare() {
        Login[] f = family();
        bless(f[1], f[0], "广场上的祝福", 0);
        // The newest blessing is at index 0. It is shared straight through AppClient, so the
        // square already holds it when opened.
        String id = blessingsOf(f[0], f[0]).get(0).getId();
        assertEquals(1, JsonParser.getErrcode(AppClient.share(1, 0, id, "分享给大家")).getErrcode());
        home();
        // first_btn4 switches the home screen to the shared square.
        click(app.view("first_btn4"));
        app.run(800);
        ListView lv = list("recording_list_lv");
        assertEquals("广场上的祝福", text(row(lv, 0), R.id.item_bless_title));
        // The count is kept so the refresh can be shown to neither duplicate nor drop shares.
        int n = rows(lv);
        ((ZrcListView) lv).refresh();
        app.run(1200);
        assertEquals(n, rows(lv));
        click(row(lv, 0).findViewById(R.id.item_bless_praise));
        app.run(1200);
        // A like in the square updates the count in the row.
        assertEquals("1", text(row(lv, 0), R.id.item_bless_praise_count));
    }

    /** Read a blessing: its photos (full screen), its voice (downloaded, recorded, played), its comments. */
    @Test
    public void readBlessingWithPhotosAndVoice() throws Exception {
        Login[] f = family();
        // Two pictures attached with blessing type 3.
        bless(f[1], f[0], "看看照片", 3, png("a.png"), png("b.png"));
        // The comment is written as the relative, so it belongs to her. Then the first user is
        // made current again for the screens.
        CommAppContext.getInstance().setUser(f[1]);
        String pid = blessingsOf(f[0], f[0]).get(0).getId();
        AppClient.Comment(pid, "好看吗");
        CommAppContext.getInstance().setUser(f[0]);
        MyStudioActivity home = home();
        ListView lv = list("bless_list_lv");
        click(row(lv, 0).findViewById(R.id.item_bless_comments));
        app.run(800);
        // The comments button opens the blessing inside the home screen, not in a separate
        // activity.
        assertTrue(page(home) instanceof ReceiveFragment);
        AdapterView<?> grid = (AdapterView<?>) app.view("frag_receive_info_img");
        assertEquals(2, grid.getAdapter().getCount());
        ListView comments = list("receive_list_lv");
        assertEquals("好看吗", text(row(comments, 0), R.id.item_comment_content));
        // Clicking the second picture shows it in a dialog holding a dialog_img view.
        grid.performItemClick(null, 1, 1);
        app.run(300);
        Dialog full = ShadowDialog.getLatestDialog();
        assertTrue(full.isShowing());
        assertNotNull(full.findViewById(R.id.dialog_img));

        // a voice blessing: raw PCM, which the player plays as it is
        byte[] pcm = new byte[3200];
        // Fills the buffer with (byte)(i * 7). For example, i = 40 gives 280, which wraps to 24.
        // So the bytes vary, and a byte-for-byte comparison shows whether the whole file was
        // played in order.
        for (int i = 0; i < pcm.length; i++) pcm[i] = (byte) (i * 7);
        bless(f[1], f[0], "听我说", 2, file("v.pcm", pcm));
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        // Collects every buffer written to an AudioTrack. The listener is removed in finally so
        // that it cannot affect later tests.
        ShadowAudioTrack.OnAudioDataWrittenListener l = (track, data, format) -> played.write(data, 0, data.length);
        ShadowAudioTrack.addAudioDataListener(l);
        try {
            // first in the blessing's own screen, on a card that has no folder of the app's yet
            app.open(ReceiveActivity.class, new Intent().putExtra("item", blessingsOf(f[0], f[0]).get(0)));
            app.run(800);
            ((AdapterView<?>) app.view("frag_receive_info_img")).getChildAt(0).findViewById(R.id.item_audio_ly).performClick();
            // The wait covers downloading the voice file and playing it through.
            app.run(2500);
            assertTrue(Arrays.equals(pcm, played.toByteArray()));
            // Going back closes the blessing's screen. The collected audio is reset so the second
            // play is checked on its own.
            click(app.view("title_back_ly"));
            played.reset();
            click(app.view("first_notnormal"));
            lv = list("bless_list_lv");
            click(row(lv, 0).findViewById(R.id.item_bless_content));
            app.run(500);
            AdapterView<?> voices = (AdapterView<?>) app.view("frag_receive_info_img");
            assertEquals(1, voices.getAdapter().getCount());
            voices.getChildAt(0).findViewById(R.id.item_audio_ly).performClick();
            app.run(2500);
            // The second play, from the home screen, shows this toast and plays the same bytes.
            assertEquals("文件读取中", AppDriver.lastToast());
            assertTrue(Arrays.equals(pcm, played.toByteArray()));
        } finally {
            ShadowAudioTrack.removeAudioDataListener(l);
        }
        // Reads the app's own download table to check that the voice file was recorded as
        // downloaded and stored.
        SQLiteDatabase db = new DictionaryOpenHelper(home).databaseHelper.getReadableDatabase();
        Cursor c = db.rawQuery("select path, type, isDownload from To_Download where Source_file like ?",
                new String[]{"%/Uploads/bless/%.pcm"});
        // The last matching row belongs to this test's file: type 5, isDownload 1, and its path
        // holds exactly the PCM bytes.
        assertTrue(c.moveToLast());
        assertEquals(5, c.getInt(1));
        assertEquals(1, c.getInt(2));
        assertTrue(Arrays.equals(pcm, Files.readAllBytes(new File(c.getString(0)).toPath())));
        c.close();
        db.close();
    }

    /** The next page of comments comes in under the first page, in the home page and in its own screen. */
    @Test
    public void commentsPageOn() {
        Login[] f = family();
        bless(f[1], f[0], "想你了", 0);
        BlessListItem blessing = blessingsOf(f[0], f[0]).get(0);
        // 21 comments, one more than a page of 20, so the second page holds just one.
        for (int i = 1; i <= 21; i++) AppClient.Comment(blessing.getId(), "评论" + i);
        home();
        click(row(list("bless_list_lv"), 0).findViewById(R.id.item_bless_comments));
        ListView comments = list("receive_list_lv");
        assertEquals(20, rows(comments));
        scrollToEnd(comments);
        assertEquals(21, rows(comments));

        // The same paging is checked again in the blessing's own activity, starting from its first
        // page.
        app.open(ReceiveActivity.class, new Intent().putExtra("item", blessing));
        app.run(800);
        comments = list("receive_list_lv");
        assertEquals(20, rows(comments));
        scrollToEnd(comments);
        assertEquals(21, rows(comments));
    }

    /** Comment on a blessing (which leads on to forwarding) and reply to a comment (which stays). */
    @Test
    public void commentAndReply() {
        Login[] f = family();
        bless(f[1], f[0], "想你了", 0);
        MyStudioActivity home = home();
        click(row(list("bless_list_lv"), 0).findViewById(R.id.item_bless_comments));
        click(app.view("receive_commit"));
        // Committing with an empty box is refused with this toast.
        assertEquals("评论失败", AppDriver.lastToast());
        app.type("receive_et", "我也想你");
        click(app.view("receive_commit"));
        app.run(500);
        // A successful comment on the blessing moves on to the forwarding page.
        assertTrue(page(home) instanceof Receive1Fragment);

        // Back, then first_notnormal, returns to the blessings list so the comment can be seen.
        home.onBackPressed();
        app.run(300);
        click(app.view("first_notnormal"));
        click(row(list("bless_list_lv"), 0).findViewById(R.id.item_bless_comments));
        ListView comments = list("receive_list_lv");
        assertEquals(1, rows(comments));
        click(row(comments, 0).findViewById(R.id.item_comment_reply));
        EditText et = (EditText) app.view("receive_et");
        // Reply fills the box with "@" and the commenter's name, here the logged-in user's own
        // name.
        assertEquals("@张三: ", et.getText().toString());
        et.append("周末回家");
        click(app.view("receive_commit"));
        app.run(500);
        assertTrue(page(home) instanceof ReceiveFragment);
        // A reply stays on the comment page. It is added below the first comment, and the box is
        // emptied.
        assertEquals(2, rows(comments));
        assertEquals("@张三: 周末回家", text(row(comments, 1), R.id.item_comment_content));
        assertEquals("", et.getText().toString());
    }

    /** Forward: pick the relative, write with photos, send. */
    @Test
    public void forwardBlessing() {
        Login[] f = family();
        bless(f[1], f[0], "转给你爸", 0);
        MyStudioActivity home = home();
        click(row(list("bless_list_lv"), 0).findViewById(R.id.item_bless_comments));
        app.type("receive_et", "收到");
        click(app.view("receive_commit"));
        app.run(500);
        // This is the forwarding page reached after committing a comment. Sending with no relative
        // chosen is refused.
        click(app.view("frag_receive1_send"));
        assertEquals("请选择需要转发的亲人", AppDriver.lastToast());
        click(app.view("frag_receive1_sp"));
        ListView relatives = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_doctor_lv);
        // The picker lists two people. Their order is not fixed, so the relative is found by name.
        assertEquals(2, relatives.getAdapter().getCount());
        int mom = "妈妈".equals(relatives.getAdapter().getItem(0).toString()) ? 0 : 1;
        relatives.performItemClick(null, mom, mom);
        assertEquals("妈妈", ((TextView) app.view("frag_receive1_sp")).getText().toString());
        click(app.view("frag_receive1_send"));
        app.run(300);
        assertTrue(page(home) instanceof Receive2Fragment);
        assertTrue(((TextView) app.view("frag_receive2_title")).getText().toString().contains("妈妈"));

        // Sending with no text or pictures is refused.
        click(app.view("frag_receive2_btn"));
        assertEquals("发送失败", AppDriver.lastToast());

        // Queues two pictures for the gallery that the picker shows. They are then picked through
        // the picker screen.
        AppDriver.Gallery.hold(png("p1.png"), png("p2.png"));
        click(app.view("frag_receive2_photo"));
        pickPictures(2);
        assertEquals(2, ((AdapterView<?>) app.view("frag_receive2_info_img")).getAdapter().getCount());
        app.type("frag_receive2_et", "妈妈看照片");
        click(app.view("frag_receive2_btn"));
        app.run(800);
        assertEquals(View.VISIBLE, app.view("frag_receive2_lay2").getVisibility());
        // The forward is checked on the server: the newest blessing of the relative, asked for by
        // the first user, carries this text, this sender and two attachments.
        BlessListItem sent = blessingsOf(f[1], f[0]).get(0);
        assertEquals("妈妈看照片", sent.getContent());
        assertEquals(f[0].getUid(), sent.getUserId());
        assertEquals(2, sent.getAttach().size());
    }

    /** Send a blessing to a relative with text and photos, and with a voice recording. */
    @Test
    public void sendBlessingWithPhotosAndVoice() {
        Login[] f = family();
        // Entry 1 of the relation list is the relative, as the next line asserts.
        PatientItem mom = JsonParser.getPatientList(AppClient.RelationList(1)).getItem().get(1);
        assertEquals("妈妈", mom.getName());
        app.open(PatientDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatientDetailActivity.class).putExtra("patientlist", mom));
        app.run(800);
        click(app.view("title_right"));
        // title_right on her record opens the send screen, which is waited for for up to 2000 ms.
        SendBlessActivity send = app.runUntil(SendBlessActivity.class, 2000);
        click(app.view("frag_send_btn"));
        assertEquals("福报内容不能为空", AppDriver.lastToast());
        AppDriver.Gallery.hold(png("s1.png"));
        click(app.view("frag_send_photo"));
        pickPictures(1);
        app.type("frag_send_et", "天冷加衣");
        click(app.view("frag_send_btn"));
        app.run(800);
        assertEquals("发送成功", AppDriver.lastToast());
        assertEquals(View.VISIBLE, app.view("frag_send_lay2").getVisibility());
        BlessListItem sent = blessingsOf(f[1], f[0]).get(0);
        assertEquals("天冷加衣", sent.getContent());
        assertEquals(1, sent.getAttach().size());
        // The picture is stored as attachment type 3, the same type the seeded picture blessings
        // use.
        assertEquals(3, sent.getAttach().get(0).getType());

        // the voice controls open the recording page
        click(send.findViewById(R.id.frag_send_mic3));
        SendBlessFragment voice = (SendBlessFragment) send.getSupportFragmentManager().findFragmentById(android.R.id.content);
        View page = voice.getView();
        // a picture picked on this page goes to this page only
        click(page.findViewById(R.id.frag_send_photo));
        pickPictures(1);
        assertEquals(1, ((AdapterView<?>) page.findViewById(R.id.frag_send_info_img)).getAdapter().getCount());
        // The activity's grid still holds only the one picture it sent earlier, so the new pick
        // went to the fragment alone.
        assertEquals(1, ((AdapterView<?>) send.findViewById(R.id.frag_send_info_img)).getAdapter().getCount());
        View mic = page.findViewById(R.id.frag_send_mic3);
        // Down, a 1600 ms wait, then up with a matching event time, which records a clip of about
        // that length.
        long t = SystemClock.uptimeMillis();
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        app.run(1600);
        mic.dispatchTouchEvent(MotionEvent.obtain(t, t + 1600, MotionEvent.ACTION_UP, 10, 10, 0));
        // the camera opened and left without a photo: the voice is still what is sent
        app.lifecycle = false;
        click(page.findViewById(R.id.frag_send_picture));
        shadowOf(send).receiveResult(shadowOf(send).getNextStartedActivityForResult().intent, android.app.Activity.RESULT_CANCELED, null);
        app.lifecycle = true;
        ((EditText) page.findViewById(R.id.frag_send_et)).setText("听听我的声音");
        click(page.findViewById(R.id.frag_send_btn));
        app.run(800);
        assertEquals(View.VISIBLE, page.findViewById(R.id.frag_send_lay2).getVisibility());
        // Reads the raw JSON, which must hold both the typed text and type "2".
        String spoken = AppClient.AdminBlessList(f[1].getUid(), 1);
        assertTrue(spoken, spoken.contains("\"content\":\"听听我的声音\"") && spoken.contains("\"type\":\"2\""));
        click(page.findViewById(R.id.frag_send_back));
        // Back removes the recording page, so the content container holds no fragment.
        assertNull(send.getSupportFragmentManager().findFragmentById(android.R.id.content));
    }

    /** A picture of a blessing row opens full screen. */
    @Test
    public void pictureFullScreen() {
        Login[] f = family();
        bless(f[1], f[0], "花开了", 3, png("flower.png"));
        home();
        AdapterView<?> pics = (AdapterView<?>) row(list("bless_list_lv"), 0).findViewById(R.id.gv_item_pics);
        // The cell is built straight from the grid's adapter, so its picture view can be clicked
        // even if the grid has not laid it out.
        View cell = pics.getAdapter().getView(0, null, pics);
        cell.findViewById(R.id.item_pic_img).performClick();
        SingleImageActivity big = app.runUntil(SingleImageActivity.class, 2000);
        assertNotNull(big);
        // The big picture's address comes in the "imgUrl" extra. The 1500 ms wait lets it load
        // into iv_bigImage.
        assertTrue(big.getIntent().getStringExtra("imgUrl").endsWith(".png"));
        app.run(1500);
        assertNotNull(((ImageView) big.findViewById(R.id.iv_bigImage)).getDrawable());
    }

    /** A relative's life and health entries open in their own screens, with comments and video. */
    @Test
    public void readInOwnScreens() {
        Login[] f = family();
        bless(f[0], f[1], "妈妈生日快乐", 0);
        // The life entry is added as the relative for herself, with one small video file attached.
        CommAppContext.getInstance().setUser(f[1]);
        // An eight-byte file, so the player's path can be checked against a known length.
        String videoFile = file("walk.mp4", new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        RecordItem rec = new RecordItem();
        rec.setUid(f[1].getUid());
        rec.setYear("2024-5-1");
        rec.setTime("3");
        rec.setType(1);
        rec.setContent("散步");
        AppClient.AddLife(f[1].getUid(), rec, 1, new ArrayList<String>(Arrays.asList(videoFile)));
        CommAppContext.getInstance().setUser(f[0]);
        // Back as the first user, the relative's record is opened from entry 1 of the relation
        // list.
        PatientItem mom = JsonParser.getPatientList(AppClient.RelationList(1)).getItem().get(1);
        PatientDetailActivity record = app.open(PatientDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PatientDetailActivity.class).putExtra("patientlist", mom));
        app.run(1500);

        // the life journal row (LifeBlessAdapter) opens ReceiveBaseActivity: its video plays
        click(row(list("diet_list_lv"), 0).findViewById(R.id.item_life_bless_comments));
        ReceiveBaseActivity base = app.runUntil(ReceiveBaseActivity.class, 2000);
        app.run(800);
        AdapterView<?> videos = (AdapterView<?>) app.view("frag_receive_info_img");
        assertEquals(1, videos.getAdapter().getCount());
        videos.getChildAt(0).findViewById(R.id.id_audio_item_image).performClick();
        ShowLocalVideoActivity player = app.runUntil(ShowLocalVideoActivity.class, 3000);
        assertNotNull(player);
        VideoView vv = (VideoView) player.findViewById(R.id.show_video_vv);
        // The player receives the file path in "filepath" and hands exactly that path to its
        // VideoView. The file there is still eight bytes.
        assertEquals(player.getIntent().getStringExtra("filepath"), shadowOf(vv).getVideoPath());
        assertEquals(8, new File(shadowOf(vv).getVideoPath()).length());
        player.finish();
        app.run(200);
        app.type("receive_et", "走得好");
        click(base.findViewById(R.id.receive_commit));
        app.run(500);
        assertEquals(1, rows(list("receive_list_lv")));
        // Both the title back button and the system back button finish this screen, so it is
        // opened twice.
        click(base.findViewById(R.id.title_back_ly));
        assertTrue(base.isFinishing());
        click(row(list("diet_list_lv"), 0).findViewById(R.id.item_life_bless_comments));
        ReceiveBaseActivity again = app.runUntil(ReceiveBaseActivity.class, 2000);
        again.onBackPressed();
        assertTrue(again.isFinishing());
        app.run(300);

        // the health list row (HealthAdapter) opens ReceiveActivity
        click(record.findViewById(R.id.patient_detail_healthy));
        app.run(1200);
        ListView health = (ListView) record.findViewById(R.id.diet_list_lv);
        int i = "妈妈生日快乐".equals(text(row(health, 0), R.id.item_bless_title)) ? 0 : 1;
        click(row(health, i).findViewById(R.id.item_bless_content));
        ReceiveActivity own = app.runUntil(ReceiveActivity.class, 2000);
        app.run(800);
        ListView comments = list("receive_list_lv");
        // This screen puts the blessing's description in a list header, so comment rows start
        // after it.
        assertEquals(1, comments.getHeaderViewsCount());
        assertEquals("描述: 妈妈生日快乐", ((TextView) app.view("receive_info")).getText().toString());
        app.type("receive_et", "祝妈妈健康");
        click(app.view("receive_commit"));
        app.run(800);
        // The comment posted from this screen is shown as the only row.
        assertEquals(1, rows(comments));
        click(app.view("title_back_ly"));
        assertTrue(own.isFinishing());
    }

    /** An admin lists and deletes a relative's blessings and comments. */
    @Test
    public void manageBlessingsAndComments() {
        Login[] f = family();
        // Two blessings from the relative, then her comment on the newest. The comment is later
        // deleted along with the blessings.
        bless(f[1], f[0], "第一条", 0);
        bless(f[1], f[0], "第二条", 0);
        CommAppContext.getInstance().setUser(f[1]);
        String pid = blessingsOf(f[0], f[1]).get(0).getId();
        AppClient.Comment(pid, "妈妈的评论");
        CommAppContext.getInstance().setUser(f[0]);
        MyStudioActivity home = home();
        // The admin list of the relative's blessings, opened by the first user, shows the two she
        // sent.
        home.changeFragment(new AdminBlessFragment(), f[1].getUid());
        app.run(1200);
        ListView lv = list("bless_list_lv");
        assertEquals(2, rows(lv));
        // Each pass deletes the top row, confirms the alert, and checks the count left: 1 after
        // the first delete, then 0.
        for (int left = 1; left >= 0; left--) {
            click(row(lv, 0).findViewById(R.id.item_bless_delete));
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            app.run(1200);
            assertEquals("删除成功", AppDriver.lastToast());
            assertEquals(left, rows(lv));
        }
        // The server holds none of them afterwards.
        assertEquals(0, blessingsOf(f[1], f[0]).size());

        bless(f[1], f[0], "第三条", 0);
        CommAppContext.getInstance().setUser(f[1]);
        AppClient.Comment(blessingsOf(f[0], f[1]).get(0).getId(), "还有评论");
        CommAppContext.getInstance().setUser(f[0]);
        // The comments page shows the relative's comment, with its text in the title view.
        home.changeFragment(new ManageCommentFragment(), f[1].getUid());
        app.run(1200);
        lv = list("bless_list_lv");
        assertEquals(1, rows(lv));
        assertEquals("还有评论", text(row(lv, 0), R.id.item_bless_title));
        click(row(lv, 0).findViewById(R.id.item_bless_delete));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        app.run(1200);
        assertEquals("删除成功", AppDriver.lastToast());
        assertEquals(0, rows(lv));
    }

    // ------------------------------------------------------------------ rules and error paths

    /** What the server refuses: strangers, empty or repeated writes, bad share flags. */
    @Test
    public void serverRefusesWhatTheCodeMustNotDo() {
        Login[] f = family();
        Login stranger = AppDriver.newUser("路人");
        CommAppContext.getInstance().setUser(stranger);
        // A user outside the family can neither send to the first user nor list his blessings.
        assertEquals(-1, JsonParser.getErrcode(AppClient.SendBless(f[0].getUid(), stranger.getUid(), "你好", 0, null)).getErrcode());
        assertEquals(-1, JsonParser.getErrcode(AppClient.AdminBlessList(f[0].getUid(), 1)).getErrcode());
        bless(f[1], f[0], "家里的", 0);
        String pid = blessingsOf(f[0], f[0]).get(0).getId();
        CommAppContext.getInstance().setUser(f[1]);
        AppClient.Comment(pid, "评一下");
        // The comment id comes from the relative's admin comment list, asked for as the relative
        // herself.
        String cid = JsonParser.getBlessList(AppClient.AdminCommentList(f[1].getUid(), 1)).getList().get(0).getId();
        CommAppContext.getInstance().setUser(stranger);
        // The stranger can delete neither the comment nor the blessing.
        assertEquals(-1, JsonParser.getErrcode(AppClient.delComment(cid)).getErrcode());
        assertEquals(-1, JsonParser.getErrcode(AppClient.delbless(pid)).getErrcode());
        CommAppContext.getInstance().setUser(f[0]);
        // Text of a single space counts as empty and is refused, even within the family.
        assertEquals(-1, JsonParser.getErrcode(AppClient.SendBless(f[1].getUid(), f[0].getUid(), " ", 0, null)).getErrcode());
        // A first share argument of 2 is refused, as are an empty title and an empty comment.
        assertEquals(-1, JsonParser.getErrcode(AppClient.share(2, 0, pid, "标题")).getErrcode());
        assertEquals(-1, JsonParser.getErrcode(AppClient.share(1, 0, pid, "")).getErrcode());
        assertEquals(-1, JsonParser.getErrcode(AppClient.Comment(pid, "")).getErrcode());
        // The first user, who is in the family, can delete the relative's comment.
        assertEquals(1, JsonParser.getErrcode(AppClient.delComment(cid)).getErrcode());
        // With its only comment deleted, the blessing's comment list answers -1 rather than an
        // empty list.
        assertEquals(-1, JsonParser.getErrcode(AppClient.CommentList(pid, 1)).getErrcode());
    }
}
