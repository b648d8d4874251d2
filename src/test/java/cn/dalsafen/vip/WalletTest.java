/*
 * Robolectric tests cover the wallet, withdrawing to Alipay, the withdrawal and income record
 * lists, the share-money goods and the how-to screen, all against the test server with member 1
 * logged in. Tests seed or change ShopState, start a screen, either directly or from the intent
 * another screen started, and wait for the request paths they expect. Failures are caused in two
 * ways: by pointing the dalsafen.baseUrl property at an unreachable port, or by offline(true). The
 * tests then check that a loading dialog closes, a load-more row retries, or a pull-to-refresh
 * spinner stops.
 */
package cn.dalsafen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.dalsafen.R;
import cn.dalsafen.account.MineTabTest;
import cn.dalsafen.bean.TiXianListBean;
import cn.dalsafen.ui.activity.MainActivity;
import cn.dalsafen.ui.activity.ProductDetailActivity_New;
import cn.dalsafen.ui.activity.QuestionActivity;
import cn.dalsafen.ui.activity.fenxiao.ShareGoodsActivity;
import cn.dalsafen.ui.activity.wallet.MyWalletActivity;
import cn.dalsafen.ui.activity.wallet.RuZhangListActivity;
import cn.dalsafen.ui.activity.wallet.ShareMoneyListActivity;
import cn.dalsafen.ui.activity.wallet.ShareMoneyMethodActivity;
import cn.dalsafen.ui.activity.wallet.TiXianActivity;
import cn.dalsafen.ui.activity.wallet.TiXianDetailActivity;
import cn.dalsafen.ui.activity.wallet.TiXianListActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import server.ShopState;


/** The wallet, withdrawing to Alipay, withdrawal and income records, share-money goods, how-to and FAQ. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends VipTestBase {

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void walletShowsBalanceAndOpensItsPages() {
        // the mine tab's balance row hands on the amounts it read for the member
        MainActivity main = start(MainActivity.class);
        // mineTab returns the mine tab's view; waiting for the nickname ensures the tab has read
        // the member before its balance row is tapped.
        View mine = MineTabTest.mineTab(main);
        waitUntil(() -> "小明".equals(text(mine, R.id.center_name)));
        tap(main, R.id.ll_money);
        // The wallet is started from the very intent the tab sent. 268.50 is the member's 318.50
        // total less the 50.00 locked.
        MyWalletActivity a = start(MyWalletActivity.class, nextStarted(main, MyWalletActivity.class));
        assertEquals("¥268.50", text(a, R.id.wallet_money));
        assertEquals("¥50.00", text(a, R.id.wallet_lock));

        tap(a, R.id.wallet_money_detail1);
        nextStarted(a, RuZhangListActivity.class);
        tap(a, R.id.wallet_money_detail2);
        nextStarted(a, TiXianListActivity.class);
        tap(a, R.id.wallet_money_detail4);
        nextStarted(a, QuestionActivity.class);
        tap(a, R.id.wallet_tixian);
        // The withdraw screen is started for a result, and its "total" extra is the balance in
        // whole yuan, 268, without the cents.
        Intent withdraw = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(268, withdraw.getIntExtra("total", 0));

        // back from withdrawing, the balance is read again
        member("1").total = 300;
        // Setting the total to 300 and then delivering the result makes the wallet request member
        // info again; 300 less the 50.00 locked shows as 250.00.
        shadowOf(a).receiveResult(withdraw, 0, null);
        awaitReply("MemberNController/getMemberInfoByToken", 1);
        assertEquals("¥250.00", text(a, R.id.wallet_money));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void walletFromTheHomeTabReadsTheMembersAmounts() {
        MainActivity main = start(MainActivity.class);
        tap(main, R.id.f1_apk2);
        MyWalletActivity a = start(MyWalletActivity.class, nextStarted(main, MyWalletActivity.class));
        // The amount is polled for rather than read at once, since it appears only some time after
        // the wallet opens from the home tab.
        waitUntil(() -> "¥268.50".equals(text(a, R.id.wallet_money)));
        assertEquals("¥50.00", text(a, R.id.wallet_lock));
    }

    @Test
    public void withdrawToAlipayChecksItsFields() {
        // TiXianActivity takes its whole-yuan limit from the int extra "total".
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiXianActivity.class).putExtra("total", 268);
        TiXianActivity a = start(TiXianActivity.class, intent);
        assertEquals("可提现268元", text(a, R.id.tixian_have_money));
        click(a, R.id.tixian_submit);
        // The empty-account check comes first. Once the fields are filled, 300 is over the 268
        // limit, which gives the maximum-amount toast and sends no request.
        assertEquals("提现账户不能为空", latestToast());
        ((EditText) a.findViewById(R.id.tixian_account)).setText("13800000001");
        ((EditText) a.findViewById(R.id.tixian_name)).setText("张三");
        ((EditText) a.findViewById(R.id.tixian_money)).setText("300");
        click(a, R.id.tixian_submit);
        assertEquals("最多提现268元", latestToast());
        assertTrue(server.requests("WithdrawalsController/memberApplicationForPresentation").isEmpty());

        // tixian_all fills the amount field with the whole limit.
        click(a, R.id.tixian_all);
        assertEquals("268", text(a, R.id.tixian_money));
        ((EditText) a.findViewById(R.id.tixian_money)).setText("100");
        click(a, R.id.tixian_submit);
        awaitReply("WithdrawalsController/memberApplicationForPresentation", 1);
        assertEquals("提现申请已提交", latestToast());
        // Withdrawing 100 from 318.5 leaves 218.5. The new withdrawal is at index 1, after the one
        // already in the state.
        assertEquals(218.5, member("1").total, 0.001);
        assertEquals("13800000001", server.state.withdrawals.get(1).account);
        assertTrue(a.isFinishing());
    }

    @Test
    public void aFailedWithdrawalClosesTheLoadingDialog() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TiXianActivity.class).putExtra("total", 268);
        TiXianActivity a = start(TiXianActivity.class, intent);
        ((EditText) a.findViewById(R.id.tixian_account)).setText("13800000001");
        ((EditText) a.findViewById(R.id.tixian_name)).setText("张三");
        ((EditText) a.findViewById(R.id.tixian_money)).setText("100");
        // With the server out of reach the submit fails; waitUntil polls until the loading dialog
        // opened by the submit is no longer showing.
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        click(a, R.id.tixian_submit);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void withdrawalRecordsAndTheirDetail() {
        TiXianListActivity a = start(TiXianListActivity.class);
        awaitReply("WithdrawalsController/getMemberPresentRecordList", 1);
        RecyclerView list = a.findViewById(R.id.public_recyclerview);
        // The existing record of 50.00 shows as a negative amount.
        assertEquals("-50.00元", text(row(list, 0), R.id.tixian_money));
        assertEquals("收益提现成功", text(row(list, 0), R.id.tixian_state));
        row(list, 0).performClick();
        Intent detail = nextStarted(a, TiXianDetailActivity.class);
        // A row click passes the record to the detail screen as the Parcelable extra "bean".
        assertTrue(detail.getParcelableExtra("bean") instanceof TiXianListBean.PresentRecordBean);

        TiXianDetailActivity d = start(TiXianDetailActivity.class, detail);
        assertEquals("-50.00元", text(d, R.id.tixianDetail_money));
        // The account is masked keeping its first three and last three digits: 13800000001 becomes
        // 138*****001.
        assertEquals("支付宝账户:138*****001", text(d, R.id.tixianDetail_name));
        assertEquals("2024-02-11 09:00:00", text(d, R.id.tixianDetail_time));
    }

    @Test
    public void aFailedPageOfWithdrawalsIsAskedForAgain() {
        // Twenty more withdrawals for member 1 join the one already there, making 21, so a second
        // page exists.
        for (int i = 0; i < 20; i++) {
            ShopState.Withdrawal w = new ShopState.Withdrawal();
            w.member = "1";
            w.account = "13800000001";
            w.applyTime = w.approveTime = "2024-03-01 09:00:00";
            server.state.withdrawals.add(w);
        }
        TiXianListActivity a = start(TiXianListActivity.class);
        awaitReply("WithdrawalsController/getMemberPresentRecordList", 1);
        RecyclerView list = a.findViewById(R.id.public_recyclerview);
        BaseQuickAdapter adapter = (BaseQuickAdapter) list.getAdapter();
        System.setProperty("dalsafen.baseUrl", "http://127.0.0.1:1/");
        // With the base URL unreachable, laying out the list reaches the load-more row, whose page
        // request fails; loading then ends.
        layout(list);
        waitUntil(() -> !adapter.isLoading());
        System.setProperty("dalsafen.baseUrl", server.baseUrl);
        // Row 20, after the 20 data rows, is the load-more row, and clicking it retries. The page
        // field here is "sPage", not the member list's "aPage".
        click(row(list, 20));
        layout(list);
        awaitReply("WithdrawalsController/getMemberPresentRecordList", 2);
        assertEquals("2", server.last("WithdrawalsController/getMemberPresentRecordList").fields.get("sPage"));
        waitUntil(() -> adapter.getData().size() == 21);
    }

    @Test
    public void recordListsOfAnExpiredLoginOpenEmpty() {
        // With an expired token both record screens open with no rows; summing the two sizes
        // checks both at once.
        login("token-expired", "1");
        RecyclerView income = start(RuZhangListActivity.class).findViewById(R.id.public_recyclerview);
        awaitReply("ShareNController/getMemberSharingRecordsList", 1);
        RecyclerView withdrawals = start(TiXianListActivity.class).findViewById(R.id.public_recyclerview);
        awaitReply("WithdrawalsController/getMemberPresentRecordList", 1);
        assertEquals(0, ((BaseQuickAdapter) income.getAdapter()).getData().size() + ((BaseQuickAdapter) withdrawals.getAdapter()).getData().size());
    }

    @Test
    public void incomeRecordsShowTheBuyerMasked() {
        RuZhangListActivity a = start(RuZhangListActivity.class);
        awaitReply("ShareNController/getMemberSharingRecordsList", 1);
        RecyclerView list = a.findViewById(R.id.public_recyclerview);
        assertEquals(1, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("吐鲁番无核白葡萄干", text(row(list, 0), R.id.item_name_get));
        assertEquals("收益:¥7.98", text(row(list, 0), R.id.item_money_get));
        // The buyer's phone is masked the same way, keeping three digits at each end.
        assertEquals("购买人:138*****002", text(row(list, 0), R.id.item_person_get));
        assertEquals("待入帐", text(row(list, 0), R.id.item_get_money_state));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    public void shareMoneyGoodsAndTheHowTo() {
        ShareMoneyListActivity a = start(ShareMoneyListActivity.class);
        awaitReply("ShareNController/getShareGoodsList", 1);
        RecyclerView list = a.findViewById(R.id.public_recyclerview);
        assertEquals(3, ((BaseQuickAdapter) list.getAdapter()).getData().size());
        assertEquals("吐鲁番无核白葡萄干", text(row(list, 0), R.id.item_name));
        assertEquals("¥3.99", text(row(list, 0), R.id.item_share_money));
        row(list, 1).performClick();
        // Clicking the second goods row opens the product detail with that goods id, "102".
        assertEquals("102", nextStarted(a, ProductDetailActivity_New.class).getStringExtra("gID"));

        ShareMoneyMethodActivity how = start(ShareMoneyMethodActivity.class);
        tap(how, R.id.method_share_btn);
        nextStarted(how, ShareGoodsActivity.class);

        // with no income yet, the income list's empty state leads to the share-money goods
        login("token-13800000002", "2");
        RuZhangListActivity none = start(RuZhangListActivity.class);
        awaitReply("ShareNController/getMemberSharingRecordsList", 1);
        tap(none, R.id.go2share);
        nextStarted(none, ShareMoneyListActivity.class);
    }

    @Test
    public void aFailedPullOnTheShareMoneyGoodsStopsTheSpinner() throws Exception {
        ShareMoneyListActivity a = start(ShareMoneyListActivity.class);
        awaitReply("ShareNController/getShareGoodsList", 1);
        SwipeRefreshLayout swipe = a.findViewById(R.id.public_swiperefreshlayout);
        // a pull, with the server out of reach
        offline(true);
        pull(swipe);
        waitUntil(() -> !swipe.isRefreshing());
    }
}
