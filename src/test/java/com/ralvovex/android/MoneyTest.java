/*
 * Drives the money screens end to end under Robolectric: real-name verification with a savings
 * card, renewal paid from the balance or through Alipay and WeChat, and the subsidy, withdrawal
 * and renewal record lists with their detail screens. Each test signs a user up through helpers
 * inherited from AppTest. It then starts each activity from the intent the previous screen queued.
 * Finally it checks both the screen and the user state, held in UniaipApplication.user and on the
 * server. The Alipay and WeChat answers are static test hooks on PayTask and WXAPIFactory, so the
 * @After method puts them back before the next test runs.
 */
package com.ralvovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.ralvovex.android.activitys.AtartActivity;
import com.ralvovex.android.activitys.AuthenticationActivity;
import com.ralvovex.android.activitys.BankCardActivity;
import com.ralvovex.android.activitys.MainActivity;
import com.ralvovex.android.activitys.RenewActivity;
import com.ralvovex.android.activitys.ShowImageActivity;
import com.ralvovex.android.activitys.me.RecordActivity;
import com.ralvovex.android.activitys.me.SubsidyDetailsActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsDetailsActivity;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MoneyTest extends AppTest {

    private static final String PHONE = "13800000001";

    /**
     * Runs after every test, so an answer set by one test cannot carry into the next. The Alipay
     * answer goes back to null and the WeChat answer to -2, the value the tests treat as the
     * default cancel.
     */
    @After
    public void resetBilling() {
        PayTask.setTestResult(null);
        WXAPIFactory.setTestPayResult(-2);
    }

    /**
     * Clicks a view inside the most recently shown dialog, so it must follow directly after the
     * click that opened that dialog.
     */
    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The row at position of a record list, once it is laid out. */
    private static View row(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.prv_list);
        // findViewHolderForAdapterPosition returns null until the RecyclerView has laid out that
        // position, so the wait must succeed before the second lookup can be dereferenced.
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void selectTab(MainActivity main, int id) {
        ((RadioButton) main.findViewById(id)).setChecked(true);
        // Idling the main looper runs whatever work the tab change posted. The asserts that follow
        // then see the switched fragment or the started activity.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void realNameVerificationWithASavingsCardOpensTheUploadAndShopTabs() {
        // The user is renewed but not verified, so the upload tab below starts
        // AuthenticationActivity instead of showing its form.
        renewFromBalance(signUp(PHONE, "123456", ""));
        AtartActivity atart = start(AtartActivity.class);
        // AtartActivity routes the stored, renewed user to MainActivity, and the main screen is
        // started from that queued intent.
        MainActivity main = start(MainActivity.class, waitStarted(atart, MainActivity.class));
        selectTab(main, R.id.rb_upload);
        AuthenticationActivity auth = start(AuthenticationActivity.class, waitStarted(main, AuthenticationActivity.class));
        // The phone field is filled in from the signed-up user before anything is typed.
        assertEquals(PHONE, text(auth, R.id.ev_aut_phone));
        type(auth, R.id.ev_aut_name, "张三");
        type(auth, R.id.ev_aut_id, "110101199001011234");
        // The code sent at sign-up is kept so the wait below can tell that tapping the code button
        // produced a new one, rather than accepting the old code.
        String signUpCode = server.lastCode(PHONE);
        click(auth, R.id.tv_aut_code);
        assertTrue(waitFor(() -> !signUpCode.equals(server.lastCode(PHONE))));
        type(auth, R.id.ev_aut_code, server.lastCode(PHONE));
        click(auth, R.id.tv_aut_city);
        // Province, city and district are picked by name, and the field shows them joined with no
        // separator.
        assertTrue(pick("广东省", "广州市", "天河区"));
        assertEquals("广东省广州市天河区", text(auth, R.id.tv_aut_city));
        // 港澳台整省选择: 只显示、只发送省名
        click(auth, R.id.tv_aut_city);
        assertTrue(pick("香港特别行政区"));
        assertEquals("香港特别行政区", text(auth, R.id.tv_aut_city));

        // 储蓄卡: 卡号、银行（getbanks）、地区、支行
        click(auth, R.id.lay_aut_card);
        // The intent is kept because the card screen's result is not handed back by itself.
        // receiveResult below delivers it to auth under the same request.
        Intent cardRequest = waitStarted(auth, BankCardActivity.class);
        BankCardActivity card = start(BankCardActivity.class, cardRequest);
        type(card, R.id.et_car_card, "6222020011112222");
        click(card, R.id.tv_car_bank);
        // The bank list comes from getbanks, so the picker may not be ready at once; the wait
        // retries pickerOk until it succeeds.
        assertTrue(waitFor(AppTest::pickerOk));
        assertEquals("中国工商银行", text(card, R.id.tv_car_bank));
        click(card, R.id.tv_car_city);
        assertTrue(pickerOk());
        type(card, R.id.et_car_branch, "东城支行");
        click(card, R.id.tv_title_right);
        // Saving must finish the card screen before its result code and intent are read.
        assertTrue(card.isFinishing());
        shadowOf(auth).receiveResult(cardRequest, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        // 再打开已填的卡, 不改地区直接保存: 地区代码还在
        click(auth, R.id.lay_aut_card);
        Intent again = waitStarted(auth, BankCardActivity.class);
        BankCardActivity edit = start(BankCardActivity.class, again);
        click(edit, R.id.tv_title_right);
        shadowOf(auth).receiveResult(again, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        click(auth, R.id.tv_view_button);
        assertTrue(waitToast("实名认证成功"));
        assertTrue(auth.isFinishing());
        // refreshUser reloads the user from the server, and isrealname 1 marks a passed
        // verification.
        assertEquals(1, refreshUser().getIsrealname());
        assertEquals("6222020011112222", UniaipApplication.user.getBankcard());
        // The address is the last region picked on the verification screen, the whole-province
        // choice. The city field holds the codes from the card screen's region picker, so the two
        // fields come from different pickers.
        assertEquals("香港特别行政区", UniaipApplication.user.getAddress());
        assertEquals("110000,110100,110101", UniaipApplication.user.getCity());

        // 认证后上传和商城两页不再拦截，主页也没有被登出
        selectTab(main, R.id.rb_upload);
        // Before verification this same tab started AuthenticationActivity; now nothing may be
        // queued.
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(main.isFinishing());
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.f_upload_invoice).isHidden());
        selectTab(main, R.id.rb_shop);
        assertFalse(main.getSupportFragmentManager().findFragmentById(R.id.f_shopping).isHidden());
    }

    @Test
    public void renewingFromABalanceOf688MarksTheUserRenewedAndCloses() {
        signUp(PHONE, "123456", "");
        // 688 is enough here: renewal takes all of it and leaves 0. With 687 in the next test, the
        // same button offers payment methods instead.
        server.setBalance(PHONE, "688");
        refreshUser();
        // Type 2 opens the renewal records, whose button leads to RenewActivity.
        RecordActivity records = start(RecordActivity.class, new Intent().putExtra("type", 2));
        click(records, R.id.lay_button);
        RenewActivity renew = start(RenewActivity.class, waitStarted(records, RenewActivity.class));
        assertEquals("688", text(renew, R.id.tv_ren_moeny));
        click(renew, R.id.tv_view_button);
        // With enough balance a confirm dialog appears, and its OK button spends the balance.
        dialogClick(R.id.tv_dia_ok);
        assertTrue(waitToast("续期成功"));
        assertNotNull(waitStarted(renew, MainActivity.class));
        assertTrue(renew.isFinishing());
        // Status "1" marks a renewed user. It is checked in memory first, then against the server
        // after refreshUser.
        assertEquals("1", UniaipApplication.user.getStatus());
        UserInfo u = refreshUser();
        assertEquals("1", u.getStatus());
        assertEquals("0", u.getBalance());
    }

    @Test
    public void aBalanceUnder688AndUnpaidAlipayOrWeChatAnswersLeaveTheUserUnrenewed() {
        signUp(PHONE, "123456", "");
        // One below the 688 needed, so the balance must still read 687 at the end.
        server.setBalance(PHONE, "687");
        refreshUser();
        RenewActivity renew = start(RenewActivity.class, new Intent().putExtra("type", 1));
        // 余额不足：不问"是否确认支付"，而是选支付方式；支付宝未付
        click(renew, R.id.tv_view_button);
        // No Alipay answer is set (the @After hook left it null), and the app reports the payment
        // as failed.
        dialogClick(R.id.tv_dia_pay_zfb);
        assertTrue(waitToast("支付失败"));
        // 微信取消(默认)与失败
        click(renew, R.id.tv_view_button);
        dialogClick(R.id.tv_dia_pay_wx);
        // The WeChat answer comes back through WXPayEntryActivity, started here from the intent
        // the payment queued. With the default cancel answer, only the payment dialog closing is
        // checked.
        start(WXPayEntryActivity.class, waitStarted(renew, WXPayEntryActivity.class));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        WXAPIFactory.setTestPayResult(-1);
        // Clearing toasts makes the next waitToast need a fresh failure toast, not the one the
        // Alipay attempt already showed.
        ShadowToast.reset();
        click(renew, R.id.tv_view_button);
        dialogClick(R.id.tv_dia_pay_wx);
        start(WXPayEntryActivity.class, waitStarted(renew, WXPayEntryActivity.class));
        assertTrue(waitToast("支付失败"));

        // Neither cancel nor failure may leave the renew screen or change the user's status or
        // balance.
        assertNull(shadowOf(renew).getNextStartedActivity());
        assertFalse(renew.isFinishing());
        assertEquals("0", UniaipApplication.user.getStatus());
        UserInfo u = refreshUser();
        assertEquals("0", u.getStatus());
        assertEquals("687", u.getBalance());
    }

    @Test
    public void paidAlipayAndWeChatAnswersMarkTheUserRenewed() {
        signUp(PHONE, "123456", "");
        // The hook answer set here is the one the test treats as paid, so the Alipay choice must
        // renew the user.
        PayTask.setTestResult("9000");
        RenewActivity renew = start(RenewActivity.class);
        click(renew, R.id.tv_view_button);
        dialogClick(R.id.tv_dia_pay_zfb);
        assertTrue(waitToast("支付成功"));
        assertNotNull(waitStarted(renew, MainActivity.class));
        assertTrue(renew.isFinishing());
        assertEquals("1", UniaipApplication.user.getStatus());

        refreshUser();
        // 0 is the WeChat answer this test treats as paid, against -2 for cancel and -1 for
        // failure in the previous test.
        WXAPIFactory.setTestPayResult(0);
        RenewActivity renew2 = start(RenewActivity.class);
        click(renew2, R.id.tv_view_button);
        dialogClick(R.id.tv_dia_pay_wx);
        start(WXPayEntryActivity.class, waitStarted(renew2, WXPayEntryActivity.class));
        assertNotNull(waitStarted(renew2, MainActivity.class));
        assertTrue(renew2.isFinishing());
        assertEquals("1", UniaipApplication.user.getStatus());
    }

    @Test
    public void recordsShowSubsidiesWithdrawalsAndRenewalsWithTotalsAndDetails() {
        UserInfo u = signUp(PHONE, "123456", "");
        passRealName(u);
        // isregister 0 asks for a code for an already registered number. That code, read back from
        // the server, authorises the cash password set next.
        post("login/sendmsg", "phone", PHONE, "isregister", "0");
        post("info/modifycashpwd", "token", u.getToken(), "userid", u.getId(), "phone", PHONE, "captcha", server.lastCode(PHONE), "password", "654321");
        // A 988 balance covers the 300 withdrawal made next.
        server.setBalance(PHONE, "988");
        post("info/cash", "token", u.getToken(), "userid", u.getId(), "money", "300", "password", "654321");
        // A paid WeChat order recorded on the server gives the single renewal record counted at
        // the end.
        post("info/savewxorder", "token", u.getToken(), "userid", u.getId(), "state", "1");
        // Two vouchers of 100 and 234.6. At the 5% subsidy ratio the upload tests check, they earn
        // 5 and 11.73.
        post("info/uploadvoucher", "token", u.getToken(), "userid", u.getId(), "businessname", "小店", "address", "东城区",
                "consumetype", "1", "money", "100", "imgurl", "");
        post("info/uploadvoucher", "token", u.getToken(), "userid", u.getId(), "businessname", "大店", "address", "西城区",
                "consumetype", "2", "money", "234.6", "imgurl", "http://api.online.example/a.jpg,http://api.online.example/b.jpg");

        // 补贴：合计 5 + 11.73，最新一条的明细和照片
        RecordActivity subsidies = start(RecordActivity.class, new Intent().putExtra("type", 0));
        // The total is 5 + 11.73 = 16.73. It is only filled once the list loads, hence the wait.
        assertTrue(waitFor(() -> text(subsidies, R.id.tv_rec_total).equals("16.73")));
        // Records run newest first: position 1 is the older 100 voucher, and position 0 is the
        // 234.6 one opened next.
        assertEquals("+ 5", ((TextView) row(subsidies, 1).findViewById(R.id.tv_list_moeny)).getText().toString());
        row(subsidies, 0).performClick();
        SubsidyDetailsActivity details = start(SubsidyDetailsActivity.class, waitStarted(subsidies, SubsidyDetailsActivity.class));
        assertEquals("大店", text(details, R.id.tv_sub_det_sellers));
        assertEquals("11.73", text(details, R.id.tv_sub_det_subsidy));
        assertEquals("审核中", text(details, R.id.tv_sub_det_state));
        // The second thumbnail opens the viewer on the second of the two uploaded images, so its
        // counter reads 2/2.
        click(details, R.id.iv_det_img2);
        ShowImageActivity photos = start(ShowImageActivity.class, waitStarted(details, ShowImageActivity.class));
        assertEquals("2/2", text(photos, R.id.txt_page));

        // 提现：合计与明细
        RecordActivity cashes = start(RecordActivity.class, new Intent().putExtra("type", 1));
        // Only the one 300 withdrawal exists, so the withdrawal total equals it.
        assertTrue(waitFor(() -> text(cashes, R.id.tv_rec_wit).equals("300")));
        row(cashes, 0).performClick();
        WithdrawalsDetailsActivity cash = start(WithdrawalsDetailsActivity.class, waitStarted(cashes, WithdrawalsDetailsActivity.class));
        assertEquals("300", text(cash, R.id.tv_det_moeny));
        // The card shown is the one the verified user carries, the same number the upload form
        // shows in UploadTest.
        assertEquals("6222020200112233445", text(cash, R.id.tv_det_code));
        assertEquals("处理中", text(cash, R.id.tv_det_state));

        // 续约：一条记录
        RecordActivity renewals = start(RecordActivity.class, new Intent().putExtra("type", 2));
        // Called only to wait for the list to lay out. The adapter counts one item more than the
        // records, so subtracting one leaves the single renewal.
        row(renewals, 0);
        assertEquals(1, ((RecyclerView) renewals.findViewById(R.id.prv_list)).getAdapter().getItemCount() - 1);
    }
}
