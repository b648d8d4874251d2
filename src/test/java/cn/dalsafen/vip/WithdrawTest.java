/*
 * Robolectric tests cover withdrawing to the account on file and adding or editing a withdrawal
 * account, against the test server with member 1 logged in. openWithdraw starts the withdraw
 * screen with 26850 cents of spendable money and waits until the account on file has loaded.
 * Amount-field tests type values and check how the field rewrites them, which toasts appear and
 * whether a withdraw request reaches the server. Account tests pick choices in dialog fragments
 * through choose, fill fields and check the saved account in ShopState.
 */
package cn.dalsafen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import cn.dalsafen.R;
import cn.dalsafen.ui.activity.fenxiao.NewAccountTiXianActivity;
import cn.dalsafen.ui.activity.fenxiao.TiXianNowActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import server.ShopState;

/** Withdrawing to the account on file, adding and editing an account, refused amounts. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest extends VipTestBase {

    private TiXianNowActivity openWithdraw() {
        // 26850 cents is 268.50 yuan, the amount the first test expects on screen; awaiting
        // getMyAccount ensures the account on file is shown before any test acts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiXianNowActivity.class).putExtra("cashProfit", 26850);
        TiXianNowActivity a = start(TiXianNowActivity.class, intent);
        awaitReply("AccountNController/getMyAccount", 1);
        return a;
    }

    /** Clicks a view of the open choice dialog (an AppDialog fragment). */
    private static void choose(NewAccountTiXianActivity a, int id) {
        // Idling first lets a dialog fragment that a tap has just opened get attached. The
        // fragments are then searched for the one whose view holds the id, and it throws if none
        // does.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog with that choice");
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void withdrawsToTheMaskedAccountOnFile() {
        TiXianNowActivity a = openWithdraw();
        assertEquals("可提现268.50元", text(a, R.id.tixian_have_money));
        // The Alipay phone is masked keeping its first three and last four digits: 13800000001
        // becomes 138****0001.
        assertEquals(a.getString(R.string.apipay_account) + "(138****0001)", text(a, R.id.tv_cash_count));

        tap(a, R.id.tixian_all);
        assertEquals("268.50", text(a, R.id.tixian_money));
        // Withdrawing 100.5 from the 318.5 total leaves 218.0, as checked after the reply.
        type(a, R.id.tixian_money, "100.5");
        tap(a, R.id.bt_apply_cash);
        awaitReply("WithdrawalsController/withdraw", 1);
        // aID "1" is the id of the account on file; the withdrawals list grows from one to two.
        assertEquals("1", server.last("WithdrawalsController/withdraw").fields.get("aID"));
        assertEquals(218.0, member("1").total, 0.001);
        assertEquals(2, server.state.withdrawals.size());
        assertEquals(a.getString(R.string.apply_cash_success), latestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void amountsOverTheBalanceOrWithThreeDecimalsAreRefused() {
        TiXianNowActivity a = openWithdraw();
        // A third decimal is dropped as it is typed: 12.345 becomes 12.34.
        type(a, R.id.tixian_money, "12.345");
        assertEquals("12.34", text(a, R.id.tixian_money));

        // 300 is over the 268.50 available and toasts at once. Pressing apply still sends a
        // request, which the server refuses with the same text, leaving one withdrawal and the
        // 318.5 total unchanged.
        type(a, R.id.tixian_money, "300");
        assertEquals("可提现金额不足", latestToast());
        click(a, R.id.bt_apply_cash);
        awaitReply("WithdrawalsController/withdraw", 1);
        assertEquals("可提现金额不足", latestToast());
        assertEquals(1, server.state.withdrawals.size());
        assertEquals(318.5, member("1").total, 0.001);
    }

    @Test
    public void aLoneDotOrAZeroAmountSendsNothing() {
        TiXianNowActivity a = openWithdraw();
        ((EditText) a.findViewById(R.id.tixian_money)).getText().append(".");
        idle();
        assertEquals("0.", text(a, R.id.tixian_money));
        tap(a, R.id.bt_apply_cash);
        assertEquals(a.getString(R.string.tixian_tips), latestToast());
        assertTrue(server.requests("WithdrawalsController/withdraw").isEmpty());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void addsANineteenDigitBankCard() {
        // The "AddAccountType" intent type opens the screen for adding an account, whereas the
        // edit flow reaches it from tv_edit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAccountTiXianActivity.class).setType("AddAccountType");
        NewAccountTiXianActivity a = start(NewAccountTiXianActivity.class, intent);
        tap(a, R.id.rl_account_type);
        choose(a, R.id.tv_bank_card);
        type(a, R.id.et_bank_card_num, "6222020200001234567");
        type(a, R.id.et_bank_name, "工商银行");
        type(a, R.id.et_bank_card_owner, "张小明");
        tap(a, R.id.bt_save);
        awaitReply("AccountNController/memberAccountAdd", 1);
        // The 19-digit card number is stored as the account's name, at index 1 after the account
        // already on file.
        assertEquals("6222020200001234567", server.state.accounts.get(1).name);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void addsABankAccountForACompany() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAccountTiXianActivity.class).setType("AddAccountType");
        NewAccountTiXianActivity a = start(NewAccountTiXianActivity.class, intent);
        tap(a, R.id.rl_account_type);
        choose(a, R.id.tv_bank_card);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_bank_card).getVisibility());
        // the bank group holds the bank fields, and the Alipay group, hidden, its own
        assertTrue(seen(screen(a).findViewById(R.id.et_bank_card_num)) && !seen(a.findViewById(R.id.et_aplipay_account)));
        type(a, R.id.et_bank_card_num, "6222020200001234");
        type(a, R.id.et_bank_name, "工商银行");
        type(a, R.id.et_bank_card_owner, "杭州小明商贸");
        type(a, R.id.et_bank_address, "杭州");
        tap(a, R.id.tv_bank_account_type);
        // Choosing a bank card gives account type "3", and the enterprise choice gives accountType
        // "2".
        choose(a, R.id.tv_enterprise_account);
        tap(a, R.id.bt_save);
        awaitReply("AccountNController/memberAccountAdd", 1);

        ShopState.Account added = server.state.accounts.get(1);
        assertEquals("3", added.type);
        assertEquals("2", added.accountType);
        assertEquals("6222020200001234", added.name);
        assertEquals("工商银行", added.bankName);
        assertTrue(a.isFinishing());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void editsTheAccountOnFile() {
        TiXianNowActivity now = openWithdraw();
        tap(now, R.id.tv_edit);
        Intent edit = nextStarted(now, NewAccountTiXianActivity.class);
        NewAccountTiXianActivity a = start(NewAccountTiXianActivity.class, edit);
        // In edit mode the Alipay field is filled from the account on file. Saving sends
        // memberAccountEdit, and the result intent returns that account's id as "AId".
        assertEquals("13800000001", text(a, R.id.et_aplipay_account));
        type(a, R.id.et_real_name, "张小明");
        click(a, R.id.bt_save);
        awaitReply("AccountNController/memberAccountEdit", 1);
        assertEquals("张小明", server.state.accounts.get(0).realName);
        assertEquals("1", shadowOf(a).getResultIntent().getStringExtra("AId"));
    }
}
