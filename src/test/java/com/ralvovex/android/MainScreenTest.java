/*
 * Drives the main screen under Robolectric against the per-test server from AppTest. Each test
 * first sets the server and the stored user through direct posts (signUp, queryApp,
 * renewFromBalance, passRealName, refreshUser), then starts MainActivity, which reads that state
 * as it is created. Tabs are switched by clicking their radio buttons and idling the main looper.
 * shown() then reports which of the four tab fragments is visible. The gate test depends on call
 * order: each server-side change takes effect only after refreshUser replaces the app's user.
 */
package com.ralvovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;

import com.ralvovex.android.activitys.AuthenticationActivity;
import com.ralvovex.android.activitys.MainActivity;
import com.ralvovex.android.activitys.PosterActivity;
import com.ralvovex.android.activitys.RenewActivity;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.views.ProgressWebView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The main screen: tabs and their gates, the update and red-packet dialogs, back twice, share, the poster page. */
public class MainScreenTest extends AppTest {

    /**
     * Container ids of the four tab fragments; shown() checks only these, so a tab fragment placed
     * under another id would never be found.
     */
    private static final int[] FRAGMENTS = {R.id.f_popularized, R.id.f_upload_invoice, R.id.f_shopping, R.id.f_me};

    /** The one fragment not hidden. */
    private static Fragment shown(MainActivity a) {
        // Stays null if every fragment is hidden; a second visible one fails the test. Each id is
        // assumed to hold a fragment, which setup() of MainActivity attaches.
        Fragment found = null;
        for (int id : FRAGMENTS) {
            Fragment f = a.getSupportFragmentManager().findFragmentById(id);
            if (!f.isHidden()) {
                assertNull("two fragments shown", found);
                found = f;
            }
        }
        return found;
    }

    private static Fragment fragment(MainActivity a, int id) {
        return a.getSupportFragmentManager().findFragmentById(id);
    }

    private static void tab(MainActivity a, int id) {
        // The click only queues the fragment switch; idling the main looper runs the queued work,
        // so hide and show have committed before shown() looks.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String url(View web) {
        // Robolectric's WebView shadow records the last URL passed to loadUrl without loading
        // anything, so this is what the fragment asked for.
        return shadowOf((android.webkit.WebView) ((ProgressWebView) web).getView()).getLastLoadedUrl();
    }

    private static String poster(UserInfo u) {
        // Built from the signed-up user's invite code and id; the PosterActivity test expects this
        // plus a type parameter.
        return "https://api.online-server.example/appApi/html/app/haibao.html?code=" + u.getInvitecode() + "&userid=" + u.getId();
    }

    @Test
    public void tabsShowTheirFragmentsUngatedWhenCheckstatusIsNot1() {
        // Set before queryApp, because queryApp stores the update info carrying checkstatus, and
        // the tab gates read it: with 0 an unrenewed user still reaches every tab.
        server.setCheckstatus(0);
        queryApp();
        UserInfo u = signUp("13800000001", "secret1", "");
        MainActivity a = start(MainActivity.class);
        // queryApp reports version 1.0.1 and the server offers nothing newer, so no update dialog
        // may appear.
        assertNull("no update dialog for the current version", ShadowDialog.getLatestDialog());

        tab(a, R.id.rb_popularize);
        assertSame(fragment(a, R.id.f_popularized), shown(a));
        assertEquals(poster(u), url(shown(a).getView().findViewById(R.id.wv_popularzed)));
        tab(a, R.id.rb_upload);
        assertSame("status 0 still uploads without the gate", fragment(a, R.id.f_upload_invoice), shown(a));
        tab(a, R.id.rb_shop);
        assertSame(fragment(a, R.id.f_shopping), shown(a));
        assertEquals("商城", screenText(shown(a).getView()));
        tab(a, R.id.rb_me);
        assertSame(fragment(a, R.id.f_me), shown(a));
        // Nothing was started, so no tab redirected to a gate screen.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void gatedTabsSendToRenewalThenVerificationAndSnapBack() {
        // Here checkstatus keeps the server's default, which turns the gates on (unlike the 0 in
        // the test above).
        queryApp();
        UserInfo u = signUp("13800000002", "secret1", "");
        MainActivity a = start(MainActivity.class);

        tab(a, R.id.rb_upload);
        // Unrenewed user: the upload tab opens renewal, and the selection snaps back to the me
        // tab, which stays shown.
        assertEquals(RenewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_me)).isChecked());
        assertSame(fragment(a, R.id.f_me), shown(a));

        renewFromBalance(u);
        // Without the refresh the app would keep the stale user and still send to renewal.
        refreshUser();
        tab(a, R.id.rb_shop);
        // Renewed but not verified: the next gate is real-name verification.
        assertEquals(AuthenticationActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(((RadioButton) a.findViewById(R.id.rb_me)).isChecked());
        assertSame(fragment(a, R.id.f_me), shown(a));

        passRealName(u);
        refreshUser();
        tab(a, R.id.rb_upload);
        assertTrue(((RadioButton) a.findViewById(R.id.rb_upload)).isChecked());
        assertSame(fragment(a, R.id.f_upload_invoice), shown(a));
        // Both gates passed, so the tab opens in place and nothing is started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void updateDialogForNewerVersionDownloadsThroughDownloadManager() {
        String apk = "http://api.online.example/download/app-1.0.2.apk";
        // 1.0.2 is newer than the 1.0.1 that queryApp reports, so starting the screen shows the
        // update dialog.
        server.setLatestVersion("1.0.2", apk, 0);
        queryApp();
        signUp("13800000003", "secret1", "");
        start(MainActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        View v = d.getWindow().getDecorView();
        assertTrue(screenText(v).startsWith("发现新版本 1.0.2"));
        // A visible cancel button means the update can be dismissed.
        assertEquals(View.VISIBLE, v.findViewById(R.id.tv_dia_cancel).getVisibility());

        v.findViewById(R.id.tv_dia_ok).performClick();
        assertEquals("正在下载新版本", ShadowToast.getTextOfLatestToast());
        assertFalse(d.isShowing());
        // Robolectric's DownloadManager keeps enqueued requests, so the query returns exactly the
        // one download the ok button enqueued, with the apk URI.
        DownloadManager dm = (DownloadManager) RuntimeEnvironment.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        Cursor c = dm.query(new DownloadManager.Query());
        assertTrue(c.moveToFirst());
        assertEquals(apk, c.getString(c.getColumnIndex(DownloadManager.COLUMN_URI)));
        assertFalse(c.moveToNext());
    }

    @Test
    public void redPacketDialogShowsForShowredpak1() {
        // u is the same object signUp stored in UniaipApplication.user, so these setters change
        // what MainActivity reads when it starts.
        UserInfo u = signUp("13800000005", "secret1", "");
        // 服务端替身不发红包: 登录结果里的这两项在这里给出
        u.setShowredpak(1);
        u.setRedpakvalue("8.8");
        start(MainActivity.class);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(screenText(d.getWindow().getDecorView()).contains("8.8元"));
        d.getWindow().getDecorView().findViewById(R.id.tv_dia_ok).performClick();
        assertFalse(d.isShowing());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        signUp("13800000006", "secret1", "");
        MainActivity a = start(MainActivity.class);
        // The first press only shows the toast and starts the two-second window.
        a.onBackPressed();
        assertEquals("再次点击返回键退出应用！", ShadowToast.getTextOfLatestToast());
        // 2100 ms exceeds the window, so the next press is treated as a first press again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        a.onBackPressed();
        assertFalse("too late: counts as the first press again", a.isFinishing());
        // This press comes 500 ms after the previous one, inside its window, so the activity
        // finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void shareHandsInviteLinkToChooserAndReportsResult() {
        UserInfo u = signUp("13800000007", "secret1", "");
        MainActivity a = start(MainActivity.class);
        tab(a, R.id.rb_popularize);
        // The title's right icon on the popularize tab starts the share.
        shown(a).getView().findViewById(R.id.iv_title_right).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual ACTION_SEND intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("示例平台", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("注册即送福利分，消费即送福利金\nhttp://api.share.example/shareApi/html/share/tuiguangerweimashibie.html?code="
                + u.getInvitecode(), send.getStringExtra(Intent.EXTRA_TEXT));
        // The result toast arrives through the main looper, hence waitToast rather than a direct
        // read.
        assertTrue(waitToast("分享成功"));
    }

    @Test
    public void posterActivityShowsPosterPageOfItsType() {
        UserInfo u = signUp("13800000008", "secret1", "");
        PosterActivity a = start(PosterActivity.class, new Intent().putExtra("type", 6));
        assertEquals("推广海报", text(a, R.id.tv_title));
        // The type extra passed to PosterActivity is appended to the poster URL as a query
        // parameter.
        assertEquals(poster(u) + "&type=6", url(a.findViewById(R.id.wv_poster)));
    }
}
