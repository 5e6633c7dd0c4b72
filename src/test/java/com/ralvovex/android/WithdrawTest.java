package com.ralvovex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralvovex.android.activitys.AddPayInfoActivity;
import com.ralvovex.android.activitys.MainActivity;
import com.ralvovex.android.activitys.me.WithdrawalsActivity;
import com.ralvovex.android.activitys.withdrawals.AddBankCardActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsStateActivity;
import com.ralvovex.android.activitys.withdrawals.WithdrawalsWaysActivity;
import com.ralvovex.android.adapters.PaymentListAdapter;
import com.ralvovex.android.models.BankCardInfo;
import com.ralvovex.android.models.BankCardListData;
import com.ralvovex.android.models.UserInfo;
import com.ralvovex.android.utils.UtilsAll;

import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

public class WithdrawTest extends AppTest {

    private static final String PHONE = "13800000002";

    /** A verified user (default card 中国银行 6222020200112233445) with this balance. */
    private UserInfo verifiedUser(String balance) {
        UserInfo u = signUp(PHONE, "123456", "");
        passRealName(u);
        server.setBalance(PHONE, balance);
        return refreshUser();
    }

    private static WithdrawalsActivity withdrawals() {
        WithdrawalsActivity w = start(WithdrawalsActivity.class);
        assertTrue(waitFor(() -> text(w, R.id.tv_wit_integral).length() > 0));
        return w;
    }

    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void dialogType(int id, String value) {
        ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).setText(value);
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The account row at position, once it is laid out. */
    private static View row(Activity a, int position) {
        RecyclerView list = (RecyclerView) a.findViewById(R.id.rv_ways);
        assertTrue(waitFor(() -> list.findViewHolderForAdapterPosition(position) != null
                && list.getAdapter().getItemCount() > position));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String rowText(Activity a, int position) {
        return ((TextView) row(a, position).findViewById(R.id.tv_pay_text)).getText().toString();
    }

    @Test
    public void withdrawingSetsThePasswordWithAnSmsCodeRefusesAWrongOneAndShowsTheState() {
        verifiedUser("1000");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.lay_me_service);
        WithdrawalsActivity w = start(WithdrawalsActivity.class, waitStarted(main, WithdrawalsActivity.class));
        assertTrue(waitFor(() -> text(w, R.id.tv_wit_balance).equals("1,000")));
        assertEquals("中国银行 (尾号 3445)", text(w, R.id.tv_pay_info));
        assertEquals("福利分：0", text(w, R.id.tv_wit_integral));
        type(w, R.id.et_wit_money, "300");

        // 没有提现密码：先用短信验证码设置
        click(w, R.id.tv_view_button);
        assertEquals(PHONE, dialogText(R.id.tv_dia_phone));
        String signUpCode = server.lastCode(PHONE);
        dialogClick(R.id.tv_dia_get_code);
        assertTrue(waitFor(() -> !signUpCode.equals(server.lastCode(PHONE))));
        dialogType(R.id.et_dia_code, server.lastCode(PHONE));
        dialogType(R.id.et_dia_pass, "654321");
        dialogType(R.id.et_dia_pass2, "654321");
        dialogClick(R.id.tv_dia_ok);
        assertTrue(waitToast("提现密码设置成功"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(w, R.id.tv_view_button);
        assertEquals("中国银行 (3445)", dialogText(R.id.tv_dia_bank));
        assertEquals("¥300", dialogText(R.id.tv_dia_money));
        dialogType(R.id.et_dia_pass, "111111");
        dialogClick(R.id.tv_dia_ok);
        assertTrue(waitToast("提现密码错误"));
        assertNull(shadowOf(w).getNextStartedActivity());

        click(w, R.id.tv_view_button);
        dialogType(R.id.et_dia_pass, "654321");
        dialogClick(R.id.tv_dia_ok);
        WithdrawalsStateActivity state = start(WithdrawalsStateActivity.class, waitStarted(w, WithdrawalsStateActivity.class));
        assertEquals("中国银行", text(state, R.id.tv_state_bank));
        assertEquals("6222020200112233445", text(state, R.id.tv_state_card_number));
        assertEquals("300", text(state, R.id.tv_state_moeny));
        assertEquals("700", refreshUser().getBalance());
    }

    @Test
    public void theAmountIsCappedAtTheSmallerOfBalanceAndLimitAndTheButtonWorksFrom200() {
        verifiedUser("60000");
        WithdrawalsActivity rich = withdrawals();
        type(rich, R.id.et_wit_money, "70000");
        assertEquals("50000", text(rich, R.id.et_wit_money));
        type(rich, R.id.et_wit_money, "");
        click(rich, R.id.tv_wit_whole);
        assertEquals("50000", text(rich, R.id.et_wit_money));

        server.setBalance(PHONE, "1000");
        WithdrawalsActivity w = withdrawals();
        type(w, R.id.et_wit_money, "5000");
        assertEquals("1000", text(w, R.id.et_wit_money));
        type(w, R.id.et_wit_money, "199");
        assertFalse(w.findViewById(R.id.tv_view_button).isClickable());
        type(w, R.id.et_wit_money, "200");
        assertTrue(w.findViewById(R.id.tv_view_button).isClickable());
        type(w, R.id.et_wit_money, "");
        click(w, R.id.tv_wit_whole);
        assertEquals("1000", text(w, R.id.et_wit_money));
    }

    @Test
    public void withNoCardOrNoLoadedAccountTheAmountLeavesTheButtonOff() {
        signUp(PHONE, "123456", "");
        server.setBalance(PHONE, "1000");
        WithdrawalsActivity noCard = withdrawals();
        type(noCard, R.id.et_wit_money, "300");
        assertFalse("no card", noCard.findViewById(R.id.tv_view_button).isClickable());

        server.stop(); // 账户加载失败
        WithdrawalsActivity w = start(WithdrawalsActivity.class);
        assertTrue(waitToast(w.getString(R.string.error_text)));
        type(w, R.id.et_wit_money, "300");
        click(w, R.id.tv_wit_whole);
        assertEquals("300", text(w, R.id.et_wit_money));
        assertFalse(w.findViewById(R.id.tv_view_button).isClickable());
    }

    @Test
    public void aRowReboundToTheDefaultOrAnUnsavedEntryTakesNoLongPress() {
        Gson gson = new Gson();
        PaymentListAdapter adapter = new PaymentListAdapter(RuntimeEnvironment.getApplication(), new Handler(Looper.getMainLooper()));
        adapter.setmList(Arrays.asList(
                gson.fromJson("{id:'1',cardtype:2,bankcard:'6222020011112222',bankname:'中国银行',isdefault:0}", BankCardInfo.class),
                gson.fromJson("{id:'2',cardtype:2,bankcard:'6228480011113333',bankname:'中国农业银行',isdefault:1}", BankCardInfo.class),
                gson.fromJson("{cardtype:4,bankcard:'',isdefault:0}", BankCardInfo.class)));
        FrameLayout list = new FrameLayout(RuntimeEnvironment.getApplication());
        PaymentListAdapter.ViewHolder holder = adapter.onCreateViewHolder(list, 0);
        list.addView(holder.itemView);
        View row = holder.itemView.findViewById(R.id.rl_pay);
        adapter.onBindViewHolder(holder, 0);
        assertTrue("saved, not default", row.performLongClick());
        adapter.onBindViewHolder(holder, 1);
        assertFalse("default", row.performLongClick());
        adapter.onBindViewHolder(holder, 2);
        assertFalse("not saved", row.performLongClick());
    }

    @Test
    public void accountsAreAddedLinkedDeletedByLongPressAndPickedForTheNextWithdrawal() {
        UserInfo u = verifiedUser("500");
        // 启动页 AtartActivity 读入的地区表
        UniaipApplication.mLtProvince = UtilsAll.getAreas(RuntimeEnvironment.getApplication());
        WithdrawalsActivity w = withdrawals();
        click(w, R.id.lay_wit_pay);
        Intent waysRequest = waitStarted(w, WithdrawalsWaysActivity.class);
        WithdrawalsWaysActivity ways = start(WithdrawalsWaysActivity.class, waysRequest);
        assertEquals("中国银行 (尾号 3445)", rowText(ways, 0));

        // 添加银行卡
        click(ways, R.id.tv_view_button);
        Intent addRequest = waitStarted(ways, AddBankCardActivity.class);
        AddBankCardActivity add = start(AddBankCardActivity.class, addRequest);
        assertEquals("张三", text(add, R.id.tv_card_name));
        type(add, R.id.et_card_card, "6228480011112222");
        click(add, R.id.et_card_type);
        assertTrue(waitFor(AppTest::pickerOk));
        click(add, R.id.tv_car_city);
        assertTrue(pickerOk());
        type(add, R.id.rt_card_branch, "西城支行");
        click(add, R.id.tv_view_button);
        assertTrue(waitFor(add::isFinishing));
        shadowOf(ways).receiveResult(addRequest, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        assertEquals("中国工商银行 (尾号 2222)", rowText(ways, 0));

        // 绑定微信（列表重新查询：卡A、卡B、微信、支付宝）
        row(ways, 2).performClick();
        Intent wxRequest = waitStarted(ways, AddPayInfoActivity.class);
        AddPayInfoActivity wx = start(AddPayInfoActivity.class, wxRequest);
        type(wx, R.id.et_pay_account, "wx_zhangsan");
        click(wx, R.id.tv_view_button);
        assertTrue(waitFor(wx::isFinishing));
        shadowOf(ways).receiveResult(wxRequest, shadowOf(wx).getResultCode(), shadowOf(wx).getResultIntent());
        assertTrue(waitFor(() -> " (wx_zhangsan)".equals(rowText(ways, 2))));

        // 长按卡B：只弹删除框，不会同时设为默认并关闭
        View b = row(ways, 1);
        long down = SystemClock.uptimeMillis();
        b.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        b.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        assertEquals("确定要删除这张银行卡吗？", dialogText(R.id.tv_dia_msg));
        dialogClick(R.id.tv_dia_ok);
        assertTrue(waitToast("删除成功"));
        assertFalse(ways.isFinishing());
        assertEquals(" (wx_zhangsan)", rowText(ways, 1));
        assertEquals(3, ((RecyclerView) ways.findViewById(R.id.rv_ways)).getAdapter().getItemCount());

        // 选微信为默认，回到提现页；下一笔提现带上它的 id
        row(ways, 1).performClick();
        assertTrue(waitFor(ways::isFinishing));
        shadowOf(w).receiveResult(waysRequest, shadowOf(ways).getResultCode(), shadowOf(ways).getResultIntent());
        assertEquals(" (wx_zhangsan)", text(w, R.id.tv_pay_info));
        String wxId = ((BankCardInfo) shadowOf(ways).getResultIntent().getSerializableExtra("bank")).getId();
        post("login/sendmsg", "phone", PHONE, "isregister", "0");
        post("info/modifycashpwd", "token", u.getToken(), "userid", u.getId(), "phone", PHONE, "captcha", server.lastCode(PHONE), "password", "654321");
        UniaipApplication.user.setCashpwd("1");
        type(w, R.id.et_wit_money, "300");
        click(w, R.id.tv_view_button);
        dialogType(R.id.et_dia_pass, "654321");
        dialogClick(R.id.tv_dia_ok);
        Intent done = waitStarted(w, WithdrawalsStateActivity.class);
        assertEquals(wxId, ((BankCardListData) done.getSerializableExtra("bank")).getBankcardid());
        WithdrawalsStateActivity state = start(WithdrawalsStateActivity.class, done);
        assertEquals("微信", text(state, R.id.tv_state_bank));
        assertEquals("wx_zhangsan", text(state, R.id.tv_state_card_number));
    }
}
