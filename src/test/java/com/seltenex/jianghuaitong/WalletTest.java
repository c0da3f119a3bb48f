/*
 * Walks the wallet screens as a signed-in user and checks both what they show and what the
 * backend's tables hold afterwards. Two seeded users appear. 800001 has a balance of 150.00, a
 * card and a pay password; 800002 has neither a card nor a pay password. Payment results follow
 * the static WalletActions.paid flag: a test runs the unpaid path first, then sets the flag and
 * repeats the flow, and @After resets it. Pay passwords and SMS codes are entered on a popup
 * keypad through typeOnPad, and alerts are checked with waitForAlert, given the dialog count taken
 * just before the action.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.me.BFAddBankCardStepOneAct;
import com.seltenex.jianghuaitong.activity.me.BFAddBankCardStepTwoAct;
import com.seltenex.jianghuaitong.activity.me.BFSettingPayPasswordAct;
import com.seltenex.jianghuaitong.activity.me.BFWalletAct;
import com.seltenex.jianghuaitong.activity.me.ChangeAct;
import com.seltenex.jianghuaitong.activity.me.RechargeChangeAct;
import com.seltenex.jianghuaitong.activity.me.TradeOrderDetailAct;
import com.seltenex.jianghuaitong.activity.me.TradeOrderRecordAct;
import com.seltenex.jianghuaitong.activity.me.WalletCardsAct;
import com.seltenex.jianghuaitong.activity.me.WeChatRechargeChangeAct;
import com.seltenex.jianghuaitong.activity.me.WeChatTradeOrderDetailAct;
import com.seltenex.jianghuaitong.activity.me.WeChatTradeOrderRecordAct;
import com.seltenex.jianghuaitong.activity.me.WeChatWithdrawMoneyDetailAct;
import com.seltenex.jianghuaitong.activity.me.WeChatWithdrawMoneyRecordAct;
import com.seltenex.jianghuaitong.activity.me.WithdrawMoneyDetailAct;
import com.seltenex.jianghuaitong.activity.me.WithdrawMoneyRecordAct;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.backend.BackendStore;
import standin.backend.WalletActions;

/** The wallet: balance and history, change, top-ups, bank cards, pay password, withdrawals. */
public class WalletTest extends AppTestBase {

    @After
    public void unpaid() {
        // The flag is static and so outlives a test; resetting it keeps a paid run from carrying
        // into the next test.
        WalletActions.paid = false;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    private static void confirmAlert() {
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
    }

    /** Types six digits on the pay-password pad once it shows (a new one each time). */
    private static void typeOnPad(String code) {
        PopupWindow[] pad = new PopupWindow[1];
        // The one-element array lets the lambda record the popup it found. The wait passes only
        // while the latest popup is showing, so a pad dismissed earlier is not used again.
        waitFor("the pad", () -> (pad[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
                && pad[0].isShowing());
        GridView keys = (GridView) pad[0].getContentView().findViewById(R.id.bf_pop_keyboard);
        for (char c : code.toCharArray()) {
            // Digits 1 to 9 map to keypad positions 0 to 8 and 0 maps to position 10, so position
            // 9 is never pressed. For example, '1' gives 0 and '9' gives 8.
            int position = c == '0' ? 10 : c - '1';
            // The clicked view is built fresh from the adapter for that position, and the position
            // is also passed as the item id.
            keys.performItemClick(keys.getAdapter().getView(position, null, keys), position, position);
        }
    }

    private String wallet(String im) {
        // Balances are compared as the stored text, such as "150.00", not as numbers.
        return BackendStore.text(backend.store().find("wallets", "User_IM_Number", im), "balance");
    }

    private static void clickRow(RecyclerView list, int row) {
        // Waiting until the adapter holds more items than the row index makes sure the row exists
        // before rowAt binds it.
        waitFor("the rows", () -> list.getAdapter().getItemCount() > row);
        rowAt(list, row).performClick();
    }

    private static String rowText(ViewGroup row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myWalletShowsTheBalanceAndTheTradeHistory() {
        signIn("13800000001", "123456");
        BFWalletAct wallet = open(BFWalletAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.bf_wallet"));

        // The check uses endsWith because the label can carry text before the amount.
        waitFor("the balance", () -> text(wallet, R.id.tv_change).endsWith("150.00"));
        ListView list = (ListView) wallet.findViewById(R.id.prl_trade_detail_list);
        ListAdapter trades = list.getAdapter();
        waitFor("the trades", () -> trades.getCount() == 2);
        // Row views are taken straight from the adapter, so they need not be on screen; row 0 is
        // the newest trade.
        ViewGroup newest = (ViewGroup) trades.getView(0, null, list);
        assertEquals("账户充值", rowText(newest, R.id.tv_name));
        assertEquals("+ 50.00", rowText(newest, R.id.tv_amount));
        assertEquals("2024-05-07 10:00:00", rowText(newest, R.id.tv_time));
        assertEquals(View.GONE, wallet.findViewById(R.id.ll_no_data).getVisibility());
    }

    @Test
    public void myChangeLeadsToTopUpsAndRecordsOrToSettingAPayPassword() {
        signIn("13800000001", "123456");
        BFWalletAct wallet = open(BFWalletAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.bf_wallet"));
        waitFor("the balance", () -> text(wallet, R.id.tv_change).endsWith("150.00"));
        press(wallet, R.string.change);
        // getNextStartedActivity consumes the intent, so each started screen is read once.
        Intent toChange = shadowOf(wallet).getNextStartedActivity();
        assertEquals(ChangeAct.class.getName(), resolve(wallet, toChange));
        ChangeAct change = open(ChangeAct.class, toChange);
        assertEquals("150.00", text(change, R.id.tv_amount));

        change.findViewById(R.id.btn_we_chat_recharge).performClick();
        assertEquals(WeChatRechargeChangeAct.class.getName(), resolve(change, shadowOf(change).getNextStartedActivity()));
        // The withdraw path runs on a freshly opened change screen built from the same intent.
        change = open(ChangeAct.class, toChange);
        change.findViewById(R.id.fl_withdraw_money).performClick();
        ListView choices = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.lv_popup_list);
        // Item 1 of the withdraw popup leads to the second channel's record screen, which receives
        // the balance as text.
        choices.performItemClick(null, 1, 1);
        Intent records = shadowOf(change).getNextStartedActivity();
        assertEquals(WeChatTradeOrderRecordAct.class.getName(), resolve(change, records));
        assertEquals("150.00", records.getStringExtra("EXTRA_BALANCE"));

        // A user without a pay password is sent to set one first.
        signIn("13800000002", "abc123");
        BFWalletAct other = open(BFWalletAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.bf_wallet"));
        waitFor("the balance", () -> text(other, R.id.tv_change).endsWith("0.00"));
        press(other, R.string.change);
        ChangeAct noPassword = open(ChangeAct.class, shadowOf(other).getNextStartedActivity());
        noPassword.findViewById(R.id.btn_recharge).performClick();
        // After the user switch, the top-up button first shows an alert; confirming it sends a
        // user without a pay password to set one rather than to a top-up.
        confirmAlert();
        assertEquals(BFSettingPayPasswordAct.class.getName(), resolve(noPassword, shadowOf(noPassword).getNextStartedActivity()));
    }

    /** Tops up 20.00 on the seeded card of user 800001 through the recharge screen. */
    private RechargeChangeAct topUp() {
        RechargeChangeAct recharge = open(RechargeChangeAct.class, new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
        // The card is shown only after the card query answers, so this wait keeps the test from
        // typing before the card is known.
        waitFor("the card", () -> text(recharge, R.id.tv_deposit_card).equals("中国工商银行(1234)"));
        type(recharge, R.id.et_amount, "20");
        recharge.findViewById(R.id.btn_next).performClick();
        // The pad opens twice: first for the pay password, then for the SMS code, which is read
        // from the order the backend left in state sms_sent.
        typeOnPad("135790");
        waitFor("the order", () -> backend.store().find("recharge_orders", "state", "sms_sent") != null);
        typeOnPad(BackendStore.text(backend.store().find("recharge_orders", "state", "sms_sent"), "sms_code"));
        return recharge;
    }

    @Test
    public void aBankCardTopUpStaysUnpaidUntilThePaymentServicePays() {
        signIn("13800000001", "123456");
        RechargeChangeAct recharge = open(RechargeChangeAct.class, new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
        waitFor("the card", () -> text(recharge, R.id.tv_deposit_card).equals("中国工商银行(1234)"));
        type(recharge, R.id.et_amount, "5");
        int dialogs = ShadowDialog.getShownDialogs().size();
        recharge.findViewById(R.id.btn_next).performClick();
        // An amount of 5 is refused with the per-top-up prompt before any readyPay request reaches
        // the backend.
        waitForAlert(dialogs, recharge.getString(R.string.single_time_recharge_prompt));
        assertTrue(backend.requests("readyPay").isEmpty());

        dialogs = ShadowDialog.getShownDialogs().size();
        RechargeChangeAct unpaid = topUp();
        // With paid false the flow ends at the prompt to resend the SMS code. The first order
        // stays unpaid and the balance stays 150.00.
        waitForAlert(dialogs, unpaid.getString(R.string.whether_resend_sms_code));
        assertEquals("unpaid", BackendStore.text(backend.store().table("recharge_orders").get(0), "state"));
        assertEquals("150.00", wallet("800001"));

        WalletActions.paid = true;
        // The same flow with paid true finishes the screen: 150.00 plus 20.00 gives 170.00.
        RechargeChangeAct paid = topUp();
        waitFor("the top-up", paid::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals("170.00", wallet("800001"));
        assertEquals(2, backend.store().findAll("trade_orders", "User_IM_Number", "800001").size());
    }

    @Test
    public void aWeChatTopUpOrderIsHandedToTheWeChatSdk() {
        signIn("13800000001", "123456");
        WeChatRechargeChangeAct recharge = open(WeChatRechargeChangeAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_recharge_change"));
        type(recharge, R.id.et_amount, "5");
        int dialogs = ShadowDialog.getShownDialogs().size();
        recharge.findViewById(R.id.btn_next).performClick();
        waitForAlert(dialogs, recharge.getString(R.string.single_time_recharge_prompt));

        type(recharge, R.id.et_amount, "20.5");
        recharge.findViewById(R.id.btn_next).performClick();
        waitFor("the order", () -> "正在调用微信支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject order = backend.store().find("wx_orders", "User_IM_Number", "800001");
        // total_fee holds the amount times 100, so 20.5 is stored as 2050.
        assertEquals("2050", BackendStore.text(order, "total_fee"));
        assertEquals("unpaid", BackendStore.text(order, "state"));
        // Handing the order to the payment SDK leaves both the wallet balance and the order state
        // unchanged.
        assertEquals("150.00", wallet("800001"));
    }

    @Test
    public void aLoneDecimalPointIsRefusedAsATopUpAmount() {
        signIn("13800000001", "123456");
        RechargeChangeAct recharge = open(RechargeChangeAct.class, new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
        waitFor("the card", () -> text(recharge, R.id.tv_deposit_card).equals("中国工商银行(1234)"));
        // A lone "." is refused with the same enter-amount alert on both top-up screens.
        type(recharge, R.id.et_amount, ".");
        int dialogs = ShadowDialog.getShownDialogs().size();
        recharge.findViewById(R.id.btn_next).performClick();
        waitForAlert(dialogs, "请输入金额");

        WeChatRechargeChangeAct weChat = open(WeChatRechargeChangeAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_recharge_change"));
        type(weChat, R.id.et_amount, ".");
        dialogs = ShadowDialog.getShownDialogs().size();
        weChat.findViewById(R.id.btn_next).performClick();
        waitForAlert(dialogs, "请输入金额");
    }

    @Test
    public void aBankCardIsBoundFromTheTopUpScreenListedAndUnbound() {
        signIn("13800000002", "abc123");
        RechargeChangeAct recharge = open(RechargeChangeAct.class, new Intent("android.intent.xiangyu_action_wallet_recharge_change"));
        // The second user has no card, so the test waits for the query's answer instead of a shown
        // card. With no card, the next button opens step one of binding.
        waitFor("the card query answered", () -> answers("selectBind_ID") > 0); // no card: the answer changes nothing shown
        recharge.findViewById(R.id.btn_next).performClick();
        Intent toStepOne = shadowOf(recharge).getNextStartedActivity();
        assertEquals(BFAddBankCardStepOneAct.class.getName(), resolve(recharge, toStepOne));

        BFAddBankCardStepOneAct one = open(BFAddBankCardStepOneAct.class, toStepOne);
        type(one, R.id.activity_card_num_name, "李娜");
        type(one, R.id.activity_card_num_cardnum, "4111111111111112");
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A card number ending in 2 is refused with an alert, while the same digits ending in 1
        // pass.
        press(one, R.string.wallet_next);
        waitForAlert(dialogs, one.getString(R.string.please_retry_input_the_correct_bank_card));
        type(one, R.id.activity_card_num_cardnum, "4111111111111111");
        press(one, R.string.wallet_next);
        BFAddBankCardStepTwoAct two = open(BFAddBankCardStepTwoAct.class, shadowOf(one).getNextStartedActivity());
        type(two, R.id.et_mobile_number, "13800000002");
        type(two, R.id.et_identity_card_number, "11010519491231002X");
        press(two, R.string.wallet_next);
        waitFor("the SMS code", () -> !backend.store().table("bind_requests").isEmpty());
        // The code typed on the pad is the sms_code stored with the first bind request.
        typeOnPad(BackendStore.text(backend.store().table("bind_requests").get(0), "sms_code"));
        waitFor("the card bound", two::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(two).getResultCode());
        JsonObject card = backend.store().find("bank_cards", "User_IM_Number", "800002");
        assertEquals("4111111111111111", BackendStore.text(card, "card_no"));
        assertEquals("李娜", BackendStore.text(card, "id_holder"));

        WalletCardsAct cards = open(WalletCardsAct.class, new Intent("android.intent.xiangyu_action_wallet_cards"));
        ListView list = (ListView) cards.findViewById(R.id.walle_cards_list);
        // With one card bound, the list adapter counts 2. Row 0 is the new card, showing its bank
        // name and a number ending in 1111.
        waitFor("the cards", () -> list.getAdapter().getCount() == 2);
        ViewGroup row = (ViewGroup) list.getAdapter().getView(0, null, list);
        assertEquals(BackendStore.text(card, "Bank_Name"), rowText(row, R.id.item_wallet_card_bank));
        assertTrue(rowText(row, R.id.item_wallet_card_no).endsWith("1111"));
        // A long click on the card row asks for confirmation; confirming unbinds the card in the
        // store, and the list drops to one entry.
        list.getOnItemLongClickListener().onItemLongClick(list, row, 0, 0);
        confirmAlert();
        waitFor("the card unbound", () -> backend.store().find("bank_cards", "User_IM_Number", "800002") == null);
        waitFor("the list", () -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void aPayPasswordIsSetOnThePadAndLeadsToTopUp() {
        signIn("13800000002", "abc123");
        BFSettingPayPasswordAct set = open(BFSettingPayPasswordAct.class, new Intent("com.seltenex.jianghuaitong.activity.me.bf_setting_pay_password"));
        int dialogs = ShadowDialog.getShownDialogs().size();
        // A first entry of 123456 is refused with an alert; after the alert is confirmed, a new
        // pad opens.
        typeOnPad("123456");
        waitForAlert(dialogs, set.getString(R.string.input_not_continue_and_same_pay_password));
        confirmAlert();
        // Two equal entries, the second as confirmation, store the password and open the top-up
        // screen.
        typeOnPad("246810");
        typeOnPad("246810");
        waitFor("the pay password", () -> backend.store().find("pay_passwords", "User_IM_Number", "800002") != null);
        assertEquals("246810", BackendStore.text(backend.store().find("pay_passwords", "User_IM_Number", "800002"), "PayPassWord"));
        Intent next = waitForNextActivity(set);
        assertEquals(RechargeChangeAct.class.getName(), resolve(set, next));
    }

    @Test
    public void aTopUpOrderIsWithdrawnAndTheWithdrawalTracked() {
        signIn("13800000001", "123456");
        Intent toRecords = new Intent("com.seltenex.jianghuaitong.activity.me.trade_order_record").putExtra("EXTRA_BALANCE", "150.00");
        TradeOrderRecordAct records = open(TradeOrderRecordAct.class, toRecords);
        RecyclerView orders = (RecyclerView) records.findViewById(R.id.rv_withdraw_money_list);
        // Row 0 is order R0001. Its limit, checked only after the pay password is typed, is 100.0,
        // so 120 is refused after the pad.
        clickRow(orders, 0);
        TradeOrderDetailAct detail = open(TradeOrderDetailAct.class, shadowOf(records).getNextStartedActivity());
        assertEquals("R0001", text(detail, R.id.tv_recharge_order_number));
        type(detail, R.id.et_withdraw_money, "120");
        int dialogs = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.btn_next).performClick();
        typeOnPad("135790");
        // String.format with the double fills the resource's format slot the same way the screen's
        // message does.
        waitForAlert(dialogs, String.format(detail.getString(R.string.withdraw_money_not_greater_than), 100.0));
        type(detail, R.id.et_withdraw_money, "30");
        dialogs = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.btn_next).performClick();
        typeOnPad("135790");
        // With paid false, a withdrawal of 30 is reported as unfinished and the balance stays
        // 150.00.
        waitForAlert(dialogs, "支付未完成");
        assertEquals("150.00", wallet("800001"));

        WalletActions.paid = true;
        // A new detail screen is opened from the same list rather than reusing the first one.
        clickRow(orders, 0);
        TradeOrderDetailAct again = open(TradeOrderDetailAct.class, shadowOf(records).getNextStartedActivity());
        type(again, R.id.et_withdraw_money, "30");
        dialogs = ShadowDialog.getShownDialogs().size();
        again.findViewById(R.id.btn_next).performClick();
        typeOnPad("135790");
        waitForAlert(dialogs, "提现申请已提交");
        // With paid true the withdrawal succeeds: 150.00 minus 30 leaves 120.00, and the order's
        // own balance falls from 100 to 70.
        assertEquals("120.00", wallet("800001"));
        assertEquals("70.00", BackendStore.text(backend.store().find("trade_orders", "trans_id", "R0001"), "balance"));

        // The title bar's right action leads to the withdrawal records. The first record's detail
        // shows the refund order number of the first refunds row.
        records.findViewById(R.id.tv_titlebar_right).performClick();
        WithdrawMoneyRecordAct withdrawals = open(WithdrawMoneyRecordAct.class, shadowOf(records).getNextStartedActivity());
        clickRow((RecyclerView) withdrawals.findViewById(R.id.rv_withdraw_money_record_list), 0);
        WithdrawMoneyDetailAct withdrawal = open(WithdrawMoneyDetailAct.class, shadowOf(withdrawals).getNextStartedActivity());
        JsonObject refund = backend.store().table("refunds").get(0);
        waitFor("the withdrawal", () -> text(withdrawal, R.id.tv_withdraw_money_trade_order).equals(BackendStore.text(refund, "refund_order_no")));
        dialogs = ShadowDialog.getShownDialogs().size();
        withdrawal.findViewById(R.id.btn_order_status).performClick();
        waitForAlert(dialogs, "退款成功");
    }

    @Test
    public void aWeChatTopUpIsWithdrawnAndTheWithdrawalShown() {
        signIn("13800000001", "123456");
        Intent toRecords = new Intent("com.seltenex.jianghuaitong.activity.me.we_chat_trade_order_record").putExtra("EXTRA_BALANCE", "150.00");
        WeChatTradeOrderRecordAct records = open(WeChatTradeOrderRecordAct.class, toRecords);
        RecyclerView orders = (RecyclerView) records.findViewById(R.id.rv_withdraw_money_list);
        clickRow(orders, 0);
        WeChatTradeOrderDetailAct detail = open(WeChatTradeOrderDetailAct.class, shadowOf(records).getNextStartedActivity());
        assertEquals("4200000001", text(detail, R.id.tv_we_chat_order_number));
        type(detail, R.id.et_withdraw_money, "60");
        int dialogs = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.btn_next).performClick();
        typeOnPad("135790");
        // This order's limit is 50.0, so 60 is refused after the pad.
        waitForAlert(dialogs, String.format(detail.getString(R.string.withdraw_money_not_greater_than), 50.0));
        type(detail, R.id.et_withdraw_money, "20");
        dialogs = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.btn_next).performClick();
        typeOnPad("135790");
        // With paid false the withdrawal fails and no wx_refunds row is written.
        waitForAlert(dialogs, detail.getString(R.string.withdraw_fail));
        assertTrue(backend.store().table("wx_refunds").isEmpty());

        WalletActions.paid = true;
        clickRow(orders, 0);
        WeChatTradeOrderDetailAct again = open(WeChatTradeOrderDetailAct.class, shadowOf(records).getNextStartedActivity());
        type(again, R.id.et_withdraw_money, "20");
        dialogs = ShadowDialog.getShownDialogs().size();
        again.findViewById(R.id.btn_next).performClick();
        typeOnPad("135790");
        waitForAlert(dialogs, again.getString(R.string.withdraw_success));
        // With paid true, 20 is withdrawn: 150.00 minus 20 gives 130.00, and the record's detail
        // shows 20.00.
        assertEquals("130.00", wallet("800001"));

        records.findViewById(R.id.tv_titlebar_right).performClick();
        WeChatWithdrawMoneyRecordAct withdrawals = open(WeChatWithdrawMoneyRecordAct.class, shadowOf(records).getNextStartedActivity());
        clickRow((RecyclerView) withdrawals.findViewById(R.id.rv_withdraw_money_record_list), 0);
        WeChatWithdrawMoneyDetailAct withdrawal = open(WeChatWithdrawMoneyDetailAct.class, shadowOf(withdrawals).getNextStartedActivity());
        assertEquals("20.00", text(withdrawal, R.id.tv_withdraw_money_amount));
    }
}
