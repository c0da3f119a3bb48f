/* Stand-in for the app's own server (not available): the wallet actions of the payment channel
 * (pay.ashx, quickPay.ashx, drawback.ashx, WxPay.ashx, WXRefundMoney.ashx). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Wallet actions, registered on a {@link BackendStandIn}. Users are told by their IM number
 * (loginUserID, loginUserId in the WeChat payment, or user_id in the quick-pay first steps). Tables: wallets (User_IM_Number,
 * balance), bank_cards, bind_requests and recharge_orders (with the SMS codes "sent"), trades
 * (the trade history), trade_orders and refunds (bank-card top-ups and their withdrawals),
 * wx_orders (WeChat orders created), wx_trade_orders and wx_refunds (WeChat top-ups and their
 * withdrawals); pay passwords in pay_passwords, as MeActions keeps them.
 * <p>
 * Moving money (confirming a top-up, a withdrawal, a WeChat refund) goes through the payment
 * service, which this stand-in does not have: it answers unpaid, and nothing changes. Only a test
 * may set {@link #paid}; then the balance and the records change by the amounts sent.
 */
public final class WalletActions {

    /** The payment service's answer: false (unpaid) unless a test sets it. */
    public static volatile boolean paid = false;

    private static final String OK = "0000";
    private static final int PAGE = 10;
    private static final AtomicLong SEQ = new AtomicLong(System.currentTimeMillis() % 100000000L);

    private final BackendStandIn backend;
    private final BackendStore store;

    WalletActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        WalletActions a = new WalletActions(b);
        b.on("pay.ashx", "selectBalance", a::selectBalance);
        b.on("pay.ashx", "dealList", a::dealList);
        b.on("pay.ashx", "selectBind_ID", a::selectBindId);
        b.on("pay.ashx", "setPayPassWord", a::setPayPassWord);
        b.on("quickPay.ashx", "readyBankCardBind", a::readyBankCardBind);
        b.on("quickPay.ashx", "sureBankCardBind", a::sureBankCardBind);
        b.on("quickPay.ashx", "delectCard", a::deleteCard);
        b.on("quickPay.ashx", "readyPay", a::readyPay);
        b.on("quickPay.ashx", "surePay", a::surePay);
        b.on("WxPay.ashx", "WxPay1", a::wxPay);
        b.on("drawback.ashx", "getRecharge_orderList", r -> a.page(r, "trade_orders"));
        b.on("drawback.ashx", "drawback", a::drawback);
        b.on("drawback.ashx", "getBF_RefundList", r -> a.page(r, "refunds"));
        b.on("drawback.ashx", "BF_RefundListDetails", a::refundDetail);
        b.on("drawback.ashx", "drawbackSelect", a::refundStatus);
        b.on("WXRefundMoney.ashx", "getRecharge_orderList", r -> a.page(r, "wx_trade_orders"));
        b.on("WXRefundMoney.ashx", "WX_Refund", a::wxRefund);
        b.on("WXRefundMoney.ashx", "getWX_RefundList", r -> a.page(r, "wx_refunds"));
    }

    /** pay.ashx selectBalance: BFChangeData (balance, is_set_psw "1" when a pay password is set, applyState). */
    private JsonObject selectBalance(BackendStandIn.Received r) {
        String im = user(r);
        if (store.find("users", "User_IM_Number", im) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject o = BackendStandIn.ok();
        o.addProperty("balance", money(balance(im)));
        o.addProperty("is_set_psw", store.find("pay_passwords", "User_IM_Number", im) != null ? "1" : "0");
        JsonObject wallet = store.find("wallets", "User_IM_Number", im);
        if (wallet != null && wallet.has("applyState")) {
            o.add("applyState", wallet.get("applyState"));
        }
        return o;
    }

    /** pay.ashx dealList: the user's trades (BFTradeDetail), newest first, ten a page from page 0. */
    private JsonObject dealList(BackendStandIn.Received r) {
        return backend.ok(pageOf(store.findAll("trades", "User_IM_Number", user(r)), r.field("page")));
    }

    /** pay.ashx selectBind_ID: the user's bound cards (BFBankCard: id, Bind_Id, Bank_Name, card_no). */
    private JsonObject selectBindId(BackendStandIn.Received r) {
        JsonArray cards = new JsonArray();
        for (JsonObject c : store.findAll("bank_cards", "User_IM_Number", user(r))) {
            JsonObject card = new JsonObject();
            for (String f : new String[]{"id", "Bind_Id", "Bank_Name", "card_no"}) {
                card.add(f, c.get(f));
            }
            cards.add(card);
        }
        return backend.ok(cards);
    }

    /** pay.ashx setPayPassWord: the first pay password of a user, six digits. */
    private JsonObject setPayPassWord(BackendStandIn.Received r) {
        String im = user(r);
        if (store.find("users", "User_IM_Number", im) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (store.find("pay_passwords", "User_IM_Number", im) != null) {
            return BackendStandIn.fail("支付密码已设置");
        }
        if (!r.field("payPassWord").matches("\\d{6}")) {
            return BackendStandIn.fail("支付密码须为6位数字");
        }
        JsonObject row = new JsonObject();
        row.addProperty("User_IM_Number", im);
        row.addProperty("PayPassWord", r.field("payPassWord"));
        store.insert("pay_passwords", row);
        return BackendStandIn.ok();
    }

    /**
     * quickPay.ashx readyBankCardBind: acc_no, id_card, card_holder, mobile; keeps the request with
     * the SMS code "sent" to the mobile and answers its unique_code.
     */
    private JsonObject readyBankCardBind(BackendStandIn.Received r) {
        String im = user(r);
        String accNo = r.field("acc_no");
        if (!accNo.matches("\\d{12,19}")) {
            return bf("1001", "银行卡号不正确");
        }
        if (!r.field("mobile").matches("1\\d{10}")) {
            return bf("1002", "手机号不正确");
        }
        for (JsonObject c : store.findAll("bank_cards", "User_IM_Number", im)) {
            if (accNo.equals(BackendStore.text(c, "card_no"))) {
                return bf("1003", "该银行卡已绑定");
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("unique_code", "U" + SEQ.incrementAndGet());
        row.addProperty("sms_code", smsCode());
        row.addProperty("User_IM_Number", im);
        row.addProperty("acc_no", accNo);
        row.addProperty("mobile", r.field("mobile"));
        store.insert("bind_requests", row);
        JsonObject o = bf(OK, "短信验证码已发送");
        o.add("unique_code", row.get("unique_code"));
        return o;
    }

    /**
     * quickPay.ashx sureBankCardBind: unique_code and sms_code of a request, the card sent again,
     * pay_bank (bank name) and pay_code; binds the card.
     */
    private JsonObject sureBankCardBind(BackendStandIn.Received r) {
        String im = user(r);
        JsonObject req = store.find("bind_requests", "unique_code", r.field("unique_code"));
        if (req == null || !im.equals(BackendStore.text(req, "User_IM_Number"))
                || !r.field("acc_no").equals(BackendStore.text(req, "acc_no"))) {
            return bf("1004", "绑卡请求不存在");
        }
        if (!r.field("sms_code").equals(BackendStore.text(req, "sms_code"))) {
            return bf("1005", "短信验证码错误");
        }
        store.table("bind_requests").remove(req);
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(SEQ.incrementAndGet()));
        card.addProperty("User_IM_Number", im);
        card.addProperty("Bind_Id", "B" + SEQ.incrementAndGet());
        card.addProperty("Bank_Name", r.field("pay_bank"));
        card.addProperty("pay_code", r.field("pay_code"));
        card.addProperty("card_no", r.field("acc_no"));
        card.addProperty("id_holder", r.field("id_holder"));
        card.addProperty("id_card", r.field("id_card"));
        card.addProperty("mobile", r.field("mobile"));
        store.insert("bank_cards", card);
        return bf(OK, "绑卡成功");
    }

    /** quickPay.ashx delectCard: id of one of the user's cards (BaseEntity reply). */
    private JsonObject deleteCard(BackendStandIn.Received r) {
        String im = user(r);
        for (JsonObject c : store.findAll("bank_cards", "id", r.field("id"))) {
            if (im.equals(BackendStore.text(c, "User_IM_Number"))) {
                store.table("bank_cards").remove(c);
                JsonObject o = BackendStandIn.ok();
                o.addProperty("message", "解绑成功");
                return o;
            }
        }
        return BackendStandIn.fail("银行卡不存在");
    }

    /**
     * quickPay.ashx readyPay: bind_id (a card of the user), txn_amt (yuan) and payPassWord; keeps the
     * order with the SMS code "sent" and answers its business_no.
     */
    JsonObject readyPay(BackendStandIn.Received r) {
        String im = user(r);
        if (!payPasswordMatches(im, r.field("payPassWord"))) {
            return bf("2001", "支付密码错误");
        }
        JsonObject card = store.find("bank_cards", "Bind_Id", r.field("bind_id"));
        if (card == null || !im.equals(BackendStore.text(card, "User_IM_Number"))) {
            return bf("2002", "银行卡未绑定");
        }
        BigDecimal amount = amount(r.field("txn_amt"));
        if (amount == null) {
            return bf("2003", "金额不正确");
        }
        JsonObject order = new JsonObject();
        order.addProperty("business_no", "R" + SEQ.incrementAndGet());
        order.addProperty("sms_code", smsCode());
        order.addProperty("User_IM_Number", im);
        order.addProperty("bind_id", r.field("bind_id"));
        order.addProperty("txn_amt", money(amount));
        order.addProperty("state", "sms_sent");
        store.insert("recharge_orders", order);
        JsonObject o = bf(OK, "短信验证码已发送");
        o.add("business_no", order.get("business_no"));
        return o;
    }

    /**
     * quickPay.ashx surePay: business_no, sms_code and txn_amt of an order; the payment service
     * then takes the money. Unpaid unless a test set {@link #paid}; paid, the balance grows by the
     * amount, and the trade and the top-up order are recorded.
     */
    private JsonObject surePay(BackendStandIn.Received r) {
        String im = user(r);
        JsonObject refused = refuseCardOrder(r, im);
        if (refused != null) {
            return refused;
        }
        JsonObject order = store.find("recharge_orders", "business_no", r.field("business_no"));
        BigDecimal amount = amount(r.field("txn_amt"));
        if (!paid) {
            order.addProperty("state", "unpaid");
            return bf("2007", "支付未完成");
        }
        order.addProperty("state", "paid");
        addBalance(im, amount);
        trade(im, "110001", true, amount);
        JsonObject t = new JsonObject();
        t.addProperty("id", String.valueOf(SEQ.incrementAndGet()));
        t.addProperty("User_IM_Number", im);
        t.addProperty("trans_id", BackendStore.text(order, "business_no"));
        t.addProperty("refund_count", "0");
        t.addProperty("refund_fee", "0.00");
        t.addProperty("balance", money(amount));
        t.addProperty("trans_fee", money(amount));
        t.addProperty("create_time", now());
        store.insert("trade_orders", t);
        return bf(OK, "充值成功");
    }

    /**
     * The reply that refuses the card order (readyPay) that business_no names, unless it is the
     * user's and still open and txn_amt and sms_code match it; null when it may be paid.
     */
    JsonObject refuseCardOrder(BackendStandIn.Received r, String im) {
        JsonObject order = store.find("recharge_orders", "business_no", r.field("business_no"));
        if (order == null || !im.equals(BackendStore.text(order, "User_IM_Number"))
                || !"sms_sent".equals(BackendStore.text(order, "state"))) {
            return bf("2004", "订单不存在");
        }
        BigDecimal amount = amount(r.field("txn_amt"));
        if (amount == null || amount.compareTo(new BigDecimal(BackendStore.text(order, "txn_amt"))) != 0) {
            return bf("2005", "金额与订单不符");
        }
        if (!r.field("sms_code").equals(BackendStore.text(order, "sms_code"))) {
            return bf("2006", "短信验证码错误");
        }
        return null;
    }

    /**
     * WxPay.ashx WxPay1: total_fee (fen), PayType, order_sn; keeps a new unpaid WeChat order and
     * answers ShoppingPay, what the WeChat SDK's PayReq takes.
     */
    private JsonObject wxPay(BackendStandIn.Received r) {
        String im = user(r);
        if (store.find("users", "User_IM_Number", im) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!r.field("total_fee").matches("[1-9]\\d*")) {
            return BackendStandIn.fail("金额不正确");
        }
        JsonObject order = new JsonObject();
        order.addProperty("out_trade_no", "W" + SEQ.incrementAndGet());
        order.addProperty("prepayid", "wx" + SEQ.incrementAndGet());
        order.addProperty("User_IM_Number", im);
        order.addProperty("total_fee", r.field("total_fee"));
        order.addProperty("body", r.field("PayType"));
        order.addProperty("state", "unpaid");
        store.insert("wx_orders", order);
        JsonObject pay = new JsonObject();
        pay.addProperty("appid", "wxstandin");
        pay.addProperty("partnerid", "1000000001");
        pay.add("prepayid", order.get("prepayid"));
        pay.addProperty("packageValue", "Sign=WXPay");
        pay.addProperty("noncestr", Long.toHexString(ThreadLocalRandom.current().nextLong()));
        pay.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        pay.addProperty("sign", BackendStandIn.md5(BackendStore.text(order, "prepayid") + BackendStore.text(pay, "noncestr")).toUpperCase(Locale.ROOT));
        return backend.ok(pay);
    }

    /**
     * drawback.ashx drawback: trans_id (a top-up order), refund_amt (yuan) and payPassWord. The
     * amount may not pass the order's remaining balance nor the wallet's. Paid (a test's switch),
     * the money leaves the wallet and the refund is recorded.
     */
    private JsonObject drawback(BackendStandIn.Received r) {
        String im = user(r);
        if (!payPasswordMatches(im, r.field("payPassWord"))) {
            return bf("3001", "支付密码错误");
        }
        JsonObject order = store.find("trade_orders", "trans_id", r.field("trans_id"));
        if (order == null || !im.equals(BackendStore.text(order, "User_IM_Number"))) {
            return bf("3002", "订单不存在");
        }
        BigDecimal amount = amount(r.field("refund_amt"));
        if (amount == null || amount.compareTo(new BigDecimal(BackendStore.text(order, "balance"))) > 0
                || amount.compareTo(balance(im)) > 0) {
            return bf("3003", "提现金额超出可提现余额");
        }
        if (!paid) {
            return bf("3004", "支付未完成");
        }
        withdraw(im, order, amount);
        JsonObject refund = new JsonObject();
        refund.addProperty("id", String.valueOf(SEQ.incrementAndGet()));
        refund.addProperty("User_IM_Number", im);
        refund.add("trans_id", order.get("trans_id"));
        refund.addProperty("refund_order_no", "T" + SEQ.incrementAndGet());
        refund.addProperty("trans_serial_no", "S" + SEQ.incrementAndGet());
        refund.addProperty("refund_amt", money(amount));
        refund.addProperty("resp_msg", "退款成功");
        refund.addProperty("create_time", now());
        store.insert("refunds", refund);
        return bf(OK, "提现申请已提交");
    }

    /** drawback.ashx BF_RefundListDetails: one of the user's refunds (BFRefundRecord) by id. */
    private JsonObject refundDetail(BackendStandIn.Received r) {
        JsonObject refund = ownRow("refunds", "id", r.field("id"), user(r));
        if (refund == null) {
            return bf("3005", "提现记录不存在");
        }
        JsonObject o = bf(OK, "成功");
        o.add("result", refund);
        return o;
    }

    /** drawback.ashx drawbackSelect: the status of a refund (refund_order_no and id) as resp_msg. */
    private JsonObject refundStatus(BackendStandIn.Received r) {
        JsonObject refund = ownRow("refunds", "id", r.field("id"), user(r));
        if (refund == null || !r.field("refund_order_no").equals(BackendStore.text(refund, "refund_order_no"))) {
            return bf("3005", "提现记录不存在");
        }
        return bf(OK, BackendStore.text(refund, "resp_msg"));
    }

    /**
     * WXRefundMoney.ashx WX_Refund: refund_fee and total_fee in fen, transaction_id, out_trade_no
     * (a WeChat top-up of the user) and payPassWord. Answers the WeChat refund reply as a plain
     * body: return_code SUCCESS once paid (a test's switch), FAIL with return_msg otherwise.
     */
    private JsonObject wxRefund(BackendStandIn.Received r) {
        String im = user(r);
        if (!payPasswordMatches(im, r.field("payPassWord"))) {
            return wx("支付密码错误");
        }
        JsonObject order = ownRow("wx_trade_orders", "wx_transaction_id", r.field("transaction_id"), im);
        if (order == null || !r.field("out_trade_no").equals(BackendStore.text(order, "wx_out_trande_no"))) {
            return wx("订单不存在");
        }
        if (!r.field("refund_fee").matches("[1-9]\\d*")) {
            return wx("金额不正确");
        }
        BigDecimal amount = new BigDecimal(r.field("refund_fee")).movePointLeft(2);
        if (amount.compareTo(new BigDecimal(BackendStore.text(order, "balance"))) > 0 || amount.compareTo(balance(im)) > 0) {
            return wx("提现金额超出可提现余额");
        }
        if (!paid) {
            return wx("支付未完成");
        }
        withdraw(im, order, amount);
        JsonObject refund = new JsonObject();
        refund.addProperty("User_IM_Number", im);
        refund.add("transaction_id", order.get("wx_transaction_id"));
        refund.add("out_trand_no", order.get("wx_out_trande_no"));
        refund.addProperty("out_refund_no", "WR" + SEQ.incrementAndGet());
        refund.addProperty("total_fee", r.field("total_fee"));
        refund.addProperty("refund_fee", r.field("refund_fee"));
        refund.addProperty("create_time", now());
        store.insert("wx_refunds", refund);
        JsonObject o = new JsonObject();
        o.addProperty("return_code", "SUCCESS");
        o.addProperty("result_code", "SUCCESS");
        o.add("out_refund_no", refund.get("out_refund_no"));
        return o;
    }

    /** A list action of the refund handlers: the user's rows of a table, newest first, as resp_code/result. */
    private JsonObject page(BackendStandIn.Received r, String table) {
        JsonObject o = bf(OK, "成功");
        o.add("result", pageOf(store.findAll(table, "User_IM_Number", user(r)), r.field("page")));
        return o;
    }

    private static JsonArray pageOf(List<JsonObject> rows, String page) {
        List<JsonObject> newest = new ArrayList<>(rows);
        Collections.reverse(newest);
        int p = page.matches("\\d+") ? Integer.parseInt(page) : 0;
        JsonArray out = new JsonArray();
        for (int i = p * PAGE; i < newest.size() && i < (p + 1) * PAGE; i++) {
            out.add(newest.get(i));
        }
        return out;
    }

    /** Takes a withdrawal out of the wallet and the top-up order it is drawn on, and records the trade. */
    private void withdraw(String im, JsonObject order, BigDecimal amount) {
        addBalance(im, amount.negate());
        order.addProperty("balance", money(new BigDecimal(BackendStore.text(order, "balance")).subtract(amount)));
        order.addProperty("refund_fee", money(new BigDecimal(BackendStore.text(order, "refund_fee")).add(amount)));
        order.addProperty("refund_count", String.valueOf(Integer.parseInt(BackendStore.text(order, "refund_count")) + 1));
        trade(im, "202000", false, amount);
    }

    void trade(String im, String oidBiz, boolean in, BigDecimal amount) {
        JsonObject t = new JsonObject();
        t.addProperty("User_IM_Number", im);
        t.addProperty("oid_biz", oidBiz);
        t.addProperty("flag_dc", in ? "0" : "1");
        t.addProperty(in ? "amt_inoccur" : "amt_outoccur", money(amount));
        t.addProperty("dt_billtrans", now());
        store.insert("trades", t);
    }

    BigDecimal balance(String im) {
        JsonObject wallet = store.find("wallets", "User_IM_Number", im);
        return wallet == null ? BigDecimal.ZERO : new BigDecimal(BackendStore.text(wallet, "balance"));
    }

    synchronized void addBalance(String im, BigDecimal amount) {
        JsonObject wallet = store.find("wallets", "User_IM_Number", im);
        if (wallet == null) {
            wallet = new JsonObject();
            wallet.addProperty("User_IM_Number", im);
            wallet.addProperty("balance", "0.00");
            store.insert("wallets", wallet);
        }
        wallet.addProperty("balance", money(balance(im).add(amount)));
    }

    boolean payPasswordMatches(String im, String password) {
        JsonObject pay = store.find("pay_passwords", "User_IM_Number", im);
        return pay != null && password.equals(BackendStore.text(pay, "PayPassWord"));
    }

    private JsonObject ownRow(String table, String field, String value, String im) {
        for (JsonObject row : store.findAll(table, field, value)) {
            if (im.equals(BackendStore.text(row, "User_IM_Number"))) {
                return row;
            }
        }
        return null;
    }

    /**
     * The IM number of the user: loginUserID, loginUserId where the WeChat payment sends it, or
     * user_id where the quick-pay first steps send it.
     */
    private static String user(BackendStandIn.Received r) {
        return r.fields.containsKey("loginUserID") ? r.field("loginUserID")
                : r.fields.containsKey("loginUserId") ? r.field("loginUserId") : r.field("user_id");
    }

    /** A positive amount in yuan with at most two decimals, or null. */
    static BigDecimal amount(String s) {
        if (!s.matches("\\d+(\\.\\d{1,2})?")) {
            return null;
        }
        BigDecimal a = new BigDecimal(s);
        return a.signum() > 0 ? a : null;
    }

    static String money(BigDecimal a) {
        return a.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String smsCode() {
        return String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }

    /** A reply of the payment channel (BFBaseEntity): resp_code "0000" on success, resp_msg. */
    static JsonObject bf(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("resp_code", code);
        o.addProperty("resp_msg", message);
        return o;
    }

    private static JsonObject wx(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("return_code", "FAIL");
        o.addProperty("return_msg", message);
        return o;
    }
}
