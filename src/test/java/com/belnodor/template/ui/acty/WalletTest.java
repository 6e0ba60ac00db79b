/*
 * Tests the wallet screens: balance and bank-card list, adding a card with an SMS code,
 * withdrawing, and the paged withdrawal history. Each test logs in its own phone and edits that
 * user's WalletActs.Wallet on the test server directly, then checks what the screens show and how
 * the wallet changes after the screens call the server. Clicks go through a helper that idles the
 * main looper after each one, and popup lists are answered with pick.
 */
package com.belnodor.template.ui.acty;

import static android.os.Looper.getMainLooper;
import static com.belnodor.template.TestServer.waitForToast;
import static com.belnodor.template.TestServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belnodor.template.R;
import com.belnodor.template.TestServer;
import com.belnodor.template.utils.SpUtils;
import com.google.gson.JsonObject;
import com.jalnelia.sdk.APIConnection;
import com.jalnelia.sdk.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;

import stubs.server.User;
import stubs.server.WalletActs;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WalletTest {

    /**
     * Logs in and returns the server's wallet for that user; changes to its money, cards and
     * withdrawals are what the server answers with.
     */
    private static WalletActs.Wallet wallet(String phone) {
        TestServer.login(phone);
        User user = TestServer.server().userByPhone(phone);
        return TestServer.server().wallet.of(user);
    }

    /**
     * A card in the JSON form the server stores, with a fixed branch and holder name.
     */
    private static JsonObject card(String bank, String number) {
        JsonObject c = new JsonObject();
        c.addProperty("bank", bank);
        c.addProperty("kaihu_bank", "城东支行");
        c.addProperty("name", "张三");
        c.addProperty("number", number);
        return c;
    }

    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle(); // butterknife's debounce lets the next click through
    }

    /** Picks row position in the popup list the screen shows. */
    private static void pick(int position) {
        // The row is clicked by position, passed as both position and id, and choosing it must
        // close the popup.
        PopupWindow pop = TestServer.popup();
        ListView list = pop.getContentView().findViewById(R.id.common_lv);
        list.performItemClick(null, position, position);
        assertFalse(pop.isShowing());
    }

    @Test
    public void walletShowsBalanceAndCardsOpensItsScreensAndReloads() {
        WalletActs.Wallet w = wallet("13900000001");
        // The server state is set before the screen is built, so its first load already shows it.
        w.money = 500;
        w.cards.add(card("中国银行", "6217000011112222"));
        MyWalletActivity a = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        ListView list = a.findViewById(R.id.bank_card_list_view);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 10000);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("中国银行", ((TextView) row.findViewById(R.id.bank_name_tv)).getText().toString());
        assertEquals("6217000011112222", ((TextView) row.findViewById(R.id.bank_number_tv)).getText().toString());
        assertNotNull(((ImageView) row.findViewById(R.id.bank_icon_img)).getDrawable());
        TextView balance = a.findViewById(R.id.wallet_balance_tv);
        waitUntil(() -> "500".equals(balance.getText().toString()), 10000);
        // The balance is also stored in shared preferences under user_balance.
        assertEquals("500", SpUtils.getString(a, "user_balance", ""));

        click(a, R.id.add_bankcard_tv);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddBankCardActivity.class.getName(), add.getComponent().getClassName());
        click(a, R.id.withdraw_btn);
        Intent withdraw = shadowOf(a).getNextStartedActivity();
        assertEquals(CommissionWithdrawActivity.class.getName(), withdraw.getComponent().getClassName());
        // The withdraw screen receives the balance as a string extra.
        assertEquals("500", withdraw.getStringExtra("walletBalance"));

        // the children return: the wallet asks again
        w.cards.add(card("中国工商银行", "6222000033334444"));
        w.money = 300;
        // An addSuccess result makes the wallet reload, so the second card appears.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, new Intent().putExtra("addSuccess", true));
        waitUntil(() -> list.getAdapter().getCount() == 2, 10000);
        // A SUCCESS withdraw result reloads the balance, now 300.
        shadowOf(a).receiveResult(withdraw, Activity.RESULT_OK, new Intent().putExtra("withStatus", "SUCCESS"));
        waitUntil(() -> "300".equals(balance.getText().toString()), 10000);
    }

    @Test
    public void addBankCardChecksFieldsGetsCodeRefusesBadCodeAndBinds() {
        WalletActs.Wallet w = wallet("13900000002");
        AddBankCardActivity a = Robolectric.buildActivity(AddBankCardActivity.class).setup().get();
        // The fields are checked in order: bank first, then name, then code.
        click(a, R.id.abb_bankcard_btn);
        waitForToast("请选择银行");
        click(a, R.id.select_bank_tv);
        // Row 1 of the bank popup is the bank asserted next.
        pick(1);
        assertEquals("中国银行", ((TextView) a.findViewById(R.id.select_bank_tv)).getText().toString());
        click(a, R.id.abb_bankcard_btn);
        waitForToast("请输入银行卡对应的姓名");
        ((EditText) a.findViewById(R.id.real_name_edt)).setText("张三");
        ((EditText) a.findViewById(R.id.bankcard_number_edt)).setText("6217000055556666");
        ((EditText) a.findViewById(R.id.opening_bank_edt)).setText("城东支行");
        ((EditText) a.findViewById(R.id.bankcard_phone_edt)).setText("13800000002");
        click(a, R.id.abb_bankcard_btn);
        waitForToast("请输入验证码");

        TextView getCode = a.findViewById(R.id.get_code_btn);
        // After a code is issued the button stops taking clicks and counts down, showing 60
        // seconds after the first second and becoming clickable again once the count is over.
        click(a, R.id.get_code_btn);
        waitForToast("获取验证码成功");
        assertFalse(getCode.isClickable());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("60秒", getCode.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(getCode.isClickable());
        assertEquals("重新获取", getCode.getText().toString());

        EditText code = a.findViewById(R.id.verification_code_edt);
        // A wrong code is refused by the server: the screen stays open and no card is stored.
        code.setText("wrong");
        click(a, R.id.abb_bankcard_btn);
        waitForToast("验证码错误");
        assertFalse(a.isFinishing());
        assertTrue(w.cards.isEmpty());

        // The code the server issued for the card's phone, which the bind accepts.
        code.setText(TestServer.server().issuedCode("13800000002"));
        click(a, R.id.abb_bankcard_btn);
        waitUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(1, w.cards.size());
        assertEquals("中国银行", w.cards.get(0).get("bank").getAsString());
        assertEquals("城东支行", w.cards.get(0).get("kaihu_bank").getAsString());
    }

    @Test
    public void withdrawChoosesCardRefusesTooMuchAndWithdraws() {
        WalletActs.Wallet w = wallet("13900000003");
        w.money = 500;
        w.cards.add(card("中国农业银行", "6228000077778888"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommissionWithdrawActivity.class)
                .putExtra("walletBalance", "500");
        CommissionWithdrawActivity a = Robolectric.buildActivity(CommissionWithdrawActivity.class, intent).setup().get();
        // The balance label comes from the walletBalance extra.
        assertEquals("钱包余额￥500", ((TextView) a.findViewById(R.id.commission_amount_tv)).getText().toString());
        // The toolbar's right text opens the withdrawal records.
        click(a, R.id.toolbar_right_text_btn);
        assertEquals(WithdrawRecordActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        click(a, R.id.withdraw_right_now_btn);
        waitForToast("请选择转入银行");

        click(a, R.id.select_bank_tv);
        // Row 0 is the wallet's only card.
        pick(0);
        assertEquals("中国农业银行", ((TextView) a.findViewById(R.id.select_bank_tv)).getText().toString());
        EditText amount = a.findViewById(R.id.withdraw_edt);
        click(a, R.id.withdraw_right_now_btn);
        waitForToast("请输入提现金额");
        // Withdraw-all fills in the whole balance, 500.
        click(a, R.id.transform_all_tv);
        assertEquals("500", amount.getText().toString());

        // 600 is over the 500 balance and 12.5 is not a whole amount; both are refused and the
        // screen stays open.
        amount.setText("600");
        click(a, R.id.withdraw_right_now_btn);
        waitForToast("余额不足");
        assertFalse(a.isFinishing());
        amount.setText("12.5");
        click(a, R.id.withdraw_right_now_btn);
        waitForToast("请输入整数金额");

        // 200 is accepted: the balance becomes 500 − 200 = 300 both in preferences and on the
        // server, with one withdrawal recorded at flag 1.
        amount.setText("200");
        click(a, R.id.withdraw_right_now_btn);
        waitUntil(a::isFinishing, 10000);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals("300", SpUtils.getString(a, "user_balance", ""));
        assertEquals(300, w.money);
        assertEquals(1, w.withdrawals.size());
        assertEquals(1, w.withdrawals.get(0).flag);
    }

    /**
     * Presses 10 px from the top for a downward drag or 10 px from the bottom for an upward one,
     * then lifts dy away 100 ms later, with no move events between.
     */
    private static void drag(View v, float dy) {
        long t = SystemClock.uptimeMillis();
        float y = dy > 0 ? 10 : v.getHeight() - 10;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, y + dy, 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void withdrawRecordsShowStatesRefreshAndLoadPages() {
        WalletActs.Wallet w = wallet("13900000004");
        // An empty history shows the empty-data text and hides the refresh layout.
        WithdrawRecordActivity none = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        View empty = none.findViewById(R.id.null_data_tv);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.GONE, none.findViewById(R.id.mSmartRefreshLayout).getVisibility());
        none.finish();

        // 12 withdrawals of 1..12 through the server's act; the newest two paid and rejected
        w.money = 1000;
        w.cards.add(card("中国银行", "6217000099990000"));
        for (int i = 1; i <= 12; i++) {
            JSONObject data = new JSONObject();
            data.xput("obj", "user");
            data.xput("act", "withdraw");
            data.xput("money", i);
            data.xput("number", "6217000099990000");
            APIConnection.send(data);
        }
        waitUntil(() -> w.withdrawals.size() == 12, 10000);
        // The newest (12) is marked paid and the next (11) rejected; the others keep the flag they
        // were created with.
        w.withdrawals.get(11).flag = 2;
        w.withdrawals.get(10).flag = 3;

        WithdrawRecordActivity a = Robolectric.buildActivity(WithdrawRecordActivity.class).setup().get();
        View refresh = a.findViewById(R.id.mSmartRefreshLayout);
        ListView list = a.findViewById(R.id.common_list_view);
        // The first page holds 10 rows, newest first, so row i shows amount 12 − i and the three
        // state texts follow flags 2, 3 and the creation flag.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 10, 10000);
        String[] states = {"提现到账", "提现被拒", "提现中"};
        for (int i = 0; i < 3; i++) {
            View row = list.getAdapter().getView(i, null, list);
            assertEquals(states[i], ((TextView) row.findViewById(R.id.withdraw_type_tv)).getText().toString());
            assertEquals("￥" + (12 - i), ((TextView) row.findViewById(R.id.trade_amount_tv)).getText().toString());
        }
        for (int round = 0; round < 2; round++) { // load page 2, then refresh to page 1 and load again
            // Dragging up loads page 2 with the last two rows; dragging down refreshes back to the
            // first 10.
            drag(refresh, -refresh.getHeight() / 2f);
            waitUntil(() -> list.getAdapter().getCount() == 12, 10000);
            View last = list.getAdapter().getView(11, null, list);
            assertEquals("￥1", ((TextView) last.findViewById(R.id.trade_amount_tv)).getText().toString());
            drag(refresh, refresh.getHeight() / 2f);
            waitUntil(() -> list.getAdapter().getCount() == 10, 10000);
        }
        // a refresh the server refuses (logged out) leaves no rows of the emptied list
        APIConnection.logout();
        // The list is emptied for the refresh, and the refused reply leaves it without rows.
        drag(refresh, refresh.getHeight() / 2f);
        waitForToast("请先登录");
        waitUntil(() -> list.getChildCount() == 0, 10000);
    }
}
