/*
 * Tests the me tab and the screens it opens, with server state seeded by direct posts. invitee
 * registers extra users under a given invite code without touching the app's stored user, so
 * referral counts and rewards grow on the server only. Robolectric records started activities but
 * does not run them. The tests therefore take each intent with getNextStartedActivity, start that
 * screen themselves, and hand results back with receiveResult. Leaving and re-entering the me tab
 * makes it refresh, and waitFor idles the looper until the answer shows. Logging the same phone in
 * again invalidates the app's token, which provokes the 10002 and event-14 paths.
 */
package com.ralvovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.gson.Gson;
import com.ralvovex.android.activitys.AuthenticationActivity;
import com.ralvovex.android.activitys.CropImageActivity;
import com.ralvovex.android.activitys.LoginActivity;
import com.ralvovex.android.activitys.MainActivity;
import com.ralvovex.android.activitys.NoticeActivity;
import com.ralvovex.android.activitys.RenewActivity;
import com.ralvovex.android.activitys.me.AboutActivity;
import com.ralvovex.android.activitys.me.ApkInfoActivity;
import com.ralvovex.android.activitys.me.OpinionActivity;
import com.ralvovex.android.activitys.me.PersonalDetailsActivity;
import com.ralvovex.android.activitys.me.PopularizedMoneyActivity;
import com.ralvovex.android.activitys.me.RecordActivity;
import com.ralvovex.android.activitys.me.SubmitDataActivity;
import com.ralvovex.android.activitys.me.UpdateDataActivity;
import com.ralvovex.android.activitys.me.UsersNumActivity;
import com.ralvovex.android.activitys.me.WithdrawalsActivity;
import com.ralvovex.android.fragments.me.UserActivationFragment;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.EB;
import com.ralvovex.android.utils.SP;
import com.ralvovex.android.utils.UtilsAll;
import com.ralvovex.android.views.ProgressWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.Collections;

/** The me tab and the screens it opens: referrals and rewards, personal details, avatar, open a shop, about. */
public class MeTest extends AppTest {

    /** A user who registers with code and logs in, straight at the server (not the app's user). */
    private UserInfo invitee(String phone, String code) {
        // Unlike signUp, nothing is saved to SP or UniaipApplication.user, so the app keeps acting
        // as the test's own user.
        post("login/sendmsg", "phone", phone, "isregister", "1");
        post("login/register", "phone", phone, "password", "secret1", "captcha", server.lastCode(phone), "invitecode", code);
        return new Gson().fromJson(post("login/login", "phone", phone, "password", "secret1").get("data"), UserInfo.class);
    }

    private static View meTab(MainActivity a) {
        // The root view of the me fragment; the me fields and entries are looked up under it.
        return a.getSupportFragmentManager().findFragmentById(R.id.f_me).getView();
    }

    /** Leaves the me tab and comes back, which posts event 11. */
    private static void backToMe(MainActivity a) {
        // No looper idling happens here, so the refresh request runs during a later waitFor or
        // waitStarted.
        a.findViewById(R.id.rb_popularize).performClick();
        a.findViewById(R.id.rb_me).performClick();
    }

    private static String meText(MainActivity a, int id) {
        return ((TextView) meTab(a).findViewById(id)).getText().toString();
    }

    private static String started(Activity a) {
        // Each call consumes one intent from the activity's started queue, so consecutive clicks
        // are matched in order; null means nothing was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    @Test
    public void meTabShowsProfileWaveAndRefreshesOnEvent11() {
        UserInfo u = signUp("13900000001", "secret1", "");
        // As the later assertions show, type 1 sets the nickname and type 4 the signature;
        // refreshUser loads both before the screen starts.
        post("login/modifyuser", "token", u.getToken(), "userid", u.getId(), "type", "1", "value", "小明");
        post("login/modifyuser", "token", u.getToken(), "userid", u.getId(), "type", "4", "value", "天天向上");
        refreshUser();
        MainActivity a = start(MainActivity.class);
        assertEquals("您好,小明", meText(a, R.id.tv_me_name));
        assertEquals("天天向上", meText(a, R.id.tv_me_autograph));
        assertEquals("+ 0", meText(a, R.id.tv_me_today_money));
        assertEquals("0", meText(a, R.id.tv_me_num));
        // The dot shows while the user is unrenewed; the level badge is INVISIBLE rather than GONE
        // at level 0.
        assertEquals("no renewal: dot shown", View.VISIBLE, meTab(a).findViewById(R.id.v_me_spot).getVisibility());
        assertEquals("level 0: no badge", View.INVISIBLE, meTab(a).findViewById(R.id.iv_me_level).getVisibility());

        // 被邀请人续期, 自己也续期: 回到本页时刷新
        renewFromBalance(invitee("13900000002", u.getInvitecode()));
        // Example: one direct invitee renews, giving today +100, total 100 and a count of 1; the
        // user's own renewal hides the dot.
        renewFromBalance(u);
        backToMe(a);
        // The refresh arrives asynchronously, so the test waits on the first changed field and
        // then reads the rest directly.
        assertTrue(waitFor(() -> "+ 100".equals(meText(a, R.id.tv_me_today_money))));
        assertEquals("100", meText(a, R.id.tv_me_total_money));
        assertEquals("1", meText(a, R.id.tv_me_num));
        assertEquals(View.GONE, meTab(a).findViewById(R.id.v_me_spot).getVisibility());
    }

    @Test
    public void meTabRefreshAnswered10002LeadsToLogin() {
        signUp("13900000003", "secret1", "");
        MainActivity a = start(MainActivity.class);
        post("login/login", "phone", "13900000003", "password", "secret1"); // 在别处登录, 本机的 token 作废
        backToMe(a);
        // waitStarted skips any other started screens until LoginActivity appears; the type extra
        // 99 marks this forced login.
        Intent login = waitStarted(a, LoginActivity.class);
        assertNotNull(login);
        assertEquals(99, login.getIntExtra("type", 0));
    }

    @Test
    public void meEntriesOpenTheirScreensBehindTheGates() {
        // startServer resets the update info to null; queryApp stores it again with the default
        // checkstatus, so the gates are active.
        queryApp();
        UserInfo u = signUp("13900000004", "secret1", "");
        MainActivity a = start(MainActivity.class);
        View me = meTab(a);
        me.findViewById(R.id.lay_me_service).performClick();
        assertEquals(WithdrawalsActivity.class.getName(), started(a));
        me.findViewById(R.id.lay_me_user_data).performClick();
        assertEquals(UsersNumActivity.class.getName(), started(a));
        me.findViewById(R.id.lay_me_popularized).performClick();
        assertEquals(PopularizedMoneyActivity.class.getName(), started(a));
        me.findViewById(R.id.lay_me_wit_record).performClick();
        // Withdrawal records and renewal are told apart only by the type extra, 1 and 2; their
        // class is not checked.
        assertEquals(1, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
        me.findViewById(R.id.rl_me_renew).performClick();
        assertEquals(2, shadowOf(a).getNextStartedActivity().getIntExtra("type", -1));
        me.findViewById(R.id.lay_me_open).performClick();
        // The open-shop screen receives the whole stored user as a serializable extra.
        assertEquals(u.getId(), ((UserInfo) shadowOf(a).getNextStartedActivity().getSerializableExtra("user")).getId());
        me.findViewById(R.id.lay_me_about).performClick();
        assertEquals(AboutActivity.class.getName(), started(a));

        // 未续期 → 续期, 未实名 → 实名认证, 都过了才进个人详情与补贴记录
        for (int id : new int[]{R.id.rl_me_geren, R.id.iv_me_head, R.id.lay_me_subsidy}) {
            // Every gated entry, the avatar included, sends an unrenewed user to renewal first.
            me.findViewById(id).performClick();
            assertEquals(RenewActivity.class.getName(), started(a));
        }
        renewFromBalance(u);
        refreshUser();
        // The avatar is left out of the second round; only details and subsidy records are checked
        // against the verification gate.
        for (int id : new int[]{R.id.rl_me_geren, R.id.lay_me_subsidy}) {
            me.findViewById(id).performClick();
            assertEquals(AuthenticationActivity.class.getName(), started(a));
        }
        passRealName(u);
        refreshUser();
        me.findViewById(R.id.rl_me_geren).performClick();
        assertEquals(PersonalDetailsActivity.class.getName(), started(a));
        me.findViewById(R.id.lay_me_subsidy).performClick();
        Intent records = shadowOf(a).getNextStartedActivity();
        assertEquals(RecordActivity.class.getName(), records.getComponent().getClassName());
        // Subsidy records reuse RecordActivity with type 0.
        assertEquals(0, records.getIntExtra("type", -1));
    }

    /** The list of the page of the given type in a screen's pager. */
    private static RecyclerView list(android.support.v4.app.FragmentActivity a, int type) {
        // Searches all attached fragments for the pager page of that type; returns null when no
        // such page is attached.
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof UserActivationFragment && ((UserActivationFragment) f).getType() == type)
                return f.getView().findViewById(R.id.prv_list);
        }
        return null;
    }

    private static View status(android.support.v4.app.FragmentActivity a, int type) {
        // The bottom status view (empty, failed, no more) is found two levels above the list.
        return ((View) list(a, type).getParent().getParent()).findViewById(R.id.csv_bottom);
    }

    @Test
    public void referredUsersListAppendsSecondPageAndEndsOnEmptyPage() {
        UserInfo u = signUp("13900000005", "secret1", "");
        UserInfo first = invitee("13900000100", u.getInvitecode());
        // Ten more direct invitees, 13900000101 to 13900000110: for i=10 no zero is inserted, so
        // the suffix is "10". With first this makes 11 direct referrals.
        for (int i = 1; i <= 10; i++) invitee("139000001" + (i < 10 ? "0" : "") + i, u.getInvitecode());
        // An invitee of first counts as one indirect referral of u.
        invitee("13900000200", first.getInvitecode());

        UsersNumActivity a = start(UsersNumActivity.class);
        assertTrue(waitFor(() -> "11".equals(text(a, R.id.tv_num_ser))));
        assertEquals("1", text(a, R.id.tv_num_ext));

        RecyclerView direct = list(a, 0);
        // The first page holds 10 rows plus the footer, 11 items; the newest invitee, 13900000110,
        // is listed first.
        assertTrue(waitFor(() -> direct.getAdapter().getItemCount() == 11)); // 第一页 10 行与底部
        assertTrue(screenText(direct).startsWith("13900000110\n"));
        // Scrolling to the footer loads the next page, which holds the one remaining row, so the
        // count becomes 12.
        direct.scrollToPosition(10);
        assertTrue("second page appended", waitFor(() -> direct.getAdapter().getItemCount() == 12));
        assertTrue(waitFor(() -> {
            // The scroll is repeated inside the poll, because the empty third page that ends the
            // list is requested only when the footer is reached again.
            direct.scrollToPosition(11);
            return screenText(direct).endsWith("没有更多了");
        }));
        assertTrue(screenText(direct).contains("13900000100\n"));
        assertEquals(12, direct.getAdapter().getItemCount());

        // Page type 1 lists the indirect referral.
        assertTrue(waitFor(() -> screenText(list(a, 1)).startsWith("13900000200")));
    }

    @Test
    public void referredUsersListsAnswered10002AskForLogin() {
        signUp("13900000014", "secret1", "");
        post("login/login", "phone", "13900000014", "password", "secret1"); // 在别处登录
        Events events = new Events();
        // Registered on the app's bus before the screen starts, so both answers are recorded; the
        // finally block unregisters it even when the wait fails.
        EB.register(events);
        try {
            start(UsersNumActivity.class);
            // One 14 per list: the direct page and the indirect page each get 10002 and report it.
            assertTrue("both lists post event 14", waitFor(() -> Collections.frequency(events.states, 14) == 2));
        } finally {
            EB.unregister(events);
        }
    }

    @Test
    public void rewardListsShowEmptyThenDailyRowsOnRetryAndTheTotal() {
        UserInfo u = signUp("13900000006", "secret1", "");
        PopularizedMoneyActivity a = start(PopularizedMoneyActivity.class);
        assertTrue(waitFor(() -> "0".equals(text(a, R.id.tv_oth_total))));
        // With no rewards yet, both reward pages (types 2 and 3) show the empty status.
        assertTrue(waitFor(() -> screenText(status(a, 2)).equals("暂无数据") && screenText(status(a, 3)).equals("暂无数据")));

        UserInfo b = invitee("13900000300", u.getInvitecode());
        renewFromBalance(b);
        // b is a direct invitee and renews for +100; b's own invitee is second level and renews
        // for +50.
        renewFromBalance(invitee("13900000400", b.getInvitecode()));
        // Tapping the failed/empty status reloads each list, which now has rows.
        status(a, 2).findViewById(R.id.tv_failed).performClick();
        status(a, 3).findViewById(R.id.tv_failed).performClick();
        assertTrue(waitFor(() -> screenText(list(a, 2)).startsWith("+ 100\n1\n")));
        assertTrue(waitFor(() -> screenText(list(a, 3)).startsWith("+ 50\n1\n")));
        assertEquals(View.GONE, status(a, 2).getVisibility());

        PopularizedMoneyActivity again = start(PopularizedMoneyActivity.class);
        // A fresh screen reads the total again: 100 + 50 = 150.
        assertTrue(waitFor(() -> "150".equals(text(again, R.id.tv_oth_total))));
    }

    @Test
    public void personalDetailsEditNicknameAndEmail() {
        UserInfo u = signUp("13900000007", "secret1", "");
        passRealName(u);
        refreshUser();
        PersonalDetailsActivity p = start(PersonalDetailsActivity.class);
        // Name and id number come from passRealName.
        assertEquals("张三", text(p, R.id.tv_det_name));
        assertEquals("110101199001011234", text(p, R.id.tv_det_id));

        click(p, R.id.lay_det_nickname);
        Intent edit = shadowOf(p).getNextStartedActivity();
        // No nickname was set, so the current value handed to the editor is the phone, as
        // asserted.
        assertEquals("13900000007", edit.getStringExtra("value"));
        UpdateDataActivity e = start(UpdateDataActivity.class, edit);
        assertEquals("修改昵称", text(e, R.id.tv_title));
        type(e, R.id.et_input_data, "小明");
        click(e, R.id.tv_title_right);
        assertTrue(waitFor(e::isFinishing));
        assertEquals(110, shadowOf(e).getResultCode());
        // Robolectric does not deliver the editor's result itself, so the test feeds result code
        // 110 and its intent back to the details screen.
        shadowOf(p).receiveResult(edit, 110, shadowOf(e).getResultIntent());
        assertEquals("小明", text(p, R.id.tv_det_nickname));
        assertEquals("小明", refreshUser().getNickname());

        click(p, R.id.lay_det_mailbox);
        UpdateDataActivity mail = start(UpdateDataActivity.class, shadowOf(p).getNextStartedActivity());
        // The mailbox editor switches its input type to email addresses.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((TextView) mail.findViewById(R.id.et_input_data)).getInputType());
        type(mail, R.id.et_input_data, "xiaoming");
        click(mail, R.id.tv_title_right);
        assertTrue(waitToast("邮箱格式不正确"));
        // An address without @ is refused with a toast, and the editor stays open.
        assertFalse(mail.isFinishing());
        type(mail, R.id.et_input_data, "xm@example.com");
        click(mail, R.id.tv_title_right);
        assertTrue(waitFor(mail::isFinishing));
        assertEquals("xm@example.com", refreshUser().getEmail());
    }

    @Test
    public void headRowCropsPictureAndShowsIt() throws IOException {
        signUp("13900000008", "secret1", "");
        PersonalDetailsActivity p = start(PersonalDetailsActivity.class);
        click(p, R.id.lay_deta_head);
        ShadowActivity.IntentForResult crop = shadowOf(p).getNextStartedActivityForResult();
        // The details screen expects request code 100 back from the crop screen.
        assertEquals(100, crop.requestCode);
        CropImageActivity c = start(CropImageActivity.class, crop.intent);

        AlertDialog choose = ShadowAlertDialog.getLatestAlertDialog();
        // Item 1 of the source chooser is the album; its ACTION_PICK result carries a content Uri.
        shadowOf(choose).clickOnItem(1); // 从相册选取
        ShadowActivity.IntentForResult pick = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(c).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        ShadowActivity.IntentForResult cropper = shadowOf(c).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", cropper.intent.getAction());
        assertEquals("true", cropper.intent.getStringExtra("crop"));
        assertEquals(300, cropper.intent.getIntExtra("outputX", 0));

        // 裁剪程序把图写到 EXTRA_OUTPUT
        File out = new File(((Uri) cropper.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT)).getPath());
        try (FileOutputStream os = new FileOutputStream(out)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, os);
        }
        shadowOf(c).receiveResult(cropper.intent, Activity.RESULT_OK, null);
        assertTrue(c.isFinishing());
        assertEquals(100, shadowOf(c).getResultCode());
        // The crop screen answers with code 100 and the output file path under image_path.
        assertEquals(out.getPath(), shadowOf(c).getResultIntent().getStringExtra("image_path"));

        ImageView head = (ImageView) p.findViewById(R.id.iv_det_head);
        shadowOf(p).receiveResult(crop.intent, 100, shadowOf(c).getResultIntent());
        // Glide loads the file asynchronously, so the test waits until the avatar view holds a
        // Glide drawable.
        assertTrue(waitFor(() -> head.getDrawable() instanceof GlideDrawable));
    }

    @Test
    public void openShopFormSubmitsThenShowsReadOnly() {
        // The area picker reads mLtProvince, so it is loaded before the picker opens.
        UniaipApplication.mLtProvince = UtilsAll.getAreas(RuntimeEnvironment.getApplication());
        UserInfo u = signUp("13900000009", "secret1", "");
        passRealName(u);
        refreshUser();
        MainActivity a = start(MainActivity.class);
        meTab(a).findViewById(R.id.lay_me_open).performClick();
        SubmitDataActivity s = start(SubmitDataActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("张三", text(s, R.id.et_sub_name));
        assertEquals("no shop yet: the form is open", View.VISIBLE, s.findViewById(R.id.tv_view_button).getVisibility());
        type(s, R.id.et_sub_shopping, "小明便利店");
        click(s, R.id.tv_sub_loca);
        // pickerOk confirms the picker's default choice; the test keeps whatever city that yields
        // and compares it later.
        pickerOk();
        String city = text(s, R.id.tv_sub_loca);
        assertFalse(city.isEmpty());
        click(s, R.id.tv_view_button);
        // An empty address is refused with a toast before anything is sent.
        assertEquals("请输入详细地址", ShadowToast.getTextOfLatestToast());
        type(s, R.id.et_sub_add, "人民路1号");
        click(s, R.id.tv_view_button);
        assertTrue(waitToast("提交成功"));
        assertTrue(s.isFinishing());

        // The refresh replaces UniaipApplication.user with a new object, so waiting for the
        // reference to change ensures the shop data has arrived before the form is reopened.
        UserInfo before = UniaipApplication.user;
        backToMe(a);
        assertTrue(waitFor(() -> UniaipApplication.user != before));
        meTab(a).findViewById(R.id.lay_me_open).performClick();
        SubmitDataActivity done = start(SubmitDataActivity.class, shadowOf(a).getNextStartedActivity());
        assertEquals("小明便利店", text(done, R.id.et_sub_shopping));
        assertEquals(city, text(done, R.id.tv_sub_loca));
        assertEquals("人民路1号", text(done, R.id.et_sub_add));
        // Once a shop exists the form is read-only: fields are disabled and the submit button is
        // gone.
        assertFalse(done.findViewById(R.id.et_sub_add).isEnabled());
        assertEquals(View.GONE, done.findViewById(R.id.tv_view_button).getVisibility());
    }

    @Test
    public void aboutRowsOpenTheirPages() {
        signUp("13900000010", "secret1", "");
        AboutActivity a = start(AboutActivity.class);
        int[] rows = {R.id.lay_abo_about, R.id.lay_abo_cooperation, R.id.lay_abo_service};
        String[][] pages = {{"关于我们", "about.html"}, {"合作商家", "cooperation.html"}, {"服务条款", "service.html"}};
        for (int i = 0; i < 3; i++) {
            click(a, rows[i]);
            Intent page = shadowOf(a).getNextStartedActivity();
            // The three rows pass types 3, 4 and 5 in order, and NoticeActivity picks its title
            // and page from that type.
            assertEquals(3 + i, page.getIntExtra("type", 0));
            NoticeActivity n = start(NoticeActivity.class, page);
            assertEquals(pages[i][0], text(n, R.id.tv_title));
            ProgressWebView web = (ProgressWebView) n.findViewById(R.id.wv_notice);
            assertEquals("https://api.online-server.example/appApi/html/app/" + pages[i][1],
                    shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl());
        }
        click(a, R.id.lay_abo_feedback);
        assertEquals(OpinionActivity.class.getName(), started(a));
    }

    @Test
    public void feedbackRefusesEmptyTextThenSends() {
        signUp("13900000011", "secret1", "");
        OpinionActivity o = start(OpinionActivity.class);
        click(o, R.id.tv_title_right);
        Dialog progress = ShadowDialog.getLatestDialog();
        // An empty text shows a progress dialog that closes again, and the screen stays open
        // without sending.
        assertTrue(waitFor(() -> !progress.isShowing()));
        assertFalse(o.isFinishing());
        type(o, R.id.et_opinion, "希望多些合作商家");
        click(o, R.id.tv_title_right);
        assertTrue(waitToast("提交成功"));
        assertTrue(o.isFinishing());
    }

    @Test
    public void logOutGoesToLoginWithThePhone() {
        signUp("13900000012", "secret1", "");
        AboutActivity a = start(AboutActivity.class);
        // On this screen the back view opens the log-out confirmation.
        click(a, R.id.tv_back);
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(screenText(dialog).contains("确定要退出吗？"));
        dialog.findViewById(R.id.tv_dia_ok).performClick();
        Intent login = waitStarted(a, LoginActivity.class);
        assertEquals("13900000012", login.getStringExtra("phone"));
        // The default "x" tells a cleared value, "", apart from a missing key.
        assertEquals("", new SP().load("userID", "x"));
        assertTrue(a.isFinishing());
    }

    private static void touch(View v, int action) {
        long now = SystemClock.uptimeMillis();
        // 标题中间 (左边的返回键会接走触摸)
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, v.getWidth() / 2f, v.getHeight() / 2f, 0));
    }

    @Test
    public void holdingTheTitleThreeSecondsOpensApkInfo() {
        signUp("13900000013", "secret1", "");
        AboutActivity a = start(AboutActivity.class);
        View title = a.findViewById(R.id.rlay_title);
        touch(title, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Released after 2500 ms: even after another 3000 ms nothing opens.
        touch(title, MotionEvent.ACTION_UP);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertNull("released too soon", shadowOf(a).getNextStartedActivity());
        touch(title, MotionEvent.ACTION_DOWN);
        // A cancelled touch also stops the timer.
        touch(title, MotionEvent.ACTION_CANCEL);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertNull("touch cancelled", shadowOf(a).getNextStartedActivity());
        touch(title, MotionEvent.ACTION_DOWN);
        // 3100 ms of holding passes the three seconds, and the screen opens while the title is
        // still held.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(ApkInfoActivity.class.getName(), started(a));
    }
}
