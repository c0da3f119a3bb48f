/* Stand-in for the app's own server (not available): the pay code of pay.ashx, the
 * collection-code actions of QRCodePay.ashx (paying a scanned user from the balance or by card,
 * applying as a collection merchant)
 * and paying a store order by card (quickPay.ashx payToShopping). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.UUID;

/**
 * Wallet actions II, over the tables of {@link WalletActions} (wallets, bank_cards, trades,
 * pay_passwords). Adds pay_codes (the pay codes handed out: qr_code, User_IM_Number; a code
 * shown reads back to its user through this table) and qr_pay_applications (applications to
 * collect money by code, State "0" until audited; the wallet's applyState follows it) and
 * shopping_payments (store orders paid by card: order_sn_id, business_no, txn_amt, User_IM_Number).
 * <p>
 * Paying another user moves money through the payment service: unpaid unless a test sets
 * {@link WalletActions#paid}; paid, the payer's balance falls and the payee's grows.
 */
public final class WalletTwoActions {

    private static final String OK = "0000";

    private final BackendStandIn backend;
    private final BackendStore store;
    private final WalletActions wallet;

    private WalletTwoActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
        this.wallet = new WalletActions(backend);
    }

    public static void register(BackendStandIn b) {
        WalletTwoActions a = new WalletTwoActions(b);
        b.on("pay.ashx", "getqrcodeurl", a::payCode);
        b.on("QRCodePay.ashx", "getInfo", a::info);
        b.on("QRCodePay.ashx", "selectBind_ID_Balance", a::bindIdsAndBalance);
        b.on("QRCodePay.ashx", "payByBalance", a::payByBalance);
        b.on("QRCodePay.ashx", "readyPayByQuickPay", a.wallet::readyPay);
        b.on("QRCodePay.ashx", "surePayQuickPay", a::payByCard);
        b.on("QRCodePay.ashx", "applyQRCodePay", a::apply);
        b.on("quickPay.ashx", "payToShopping", a::payToShopping);
    }

    /** pay.ashx getqrcodeurl: a new pay code of the user (BFQrCodeEntity: ret_code, ret_msg, qr_code). */
    private JsonObject payCode(BackendStandIn.Received r) {
        String im = r.field("loginUserID");
        JsonObject o = new JsonObject();
        if (store.find("users", "User_IM_Number", im) == null) {
            o.addProperty("ret_code", "1001");
            o.addProperty("ret_msg", "用户不存在");
            return o;
        }
        JsonObject code = new JsonObject();
        code.addProperty("qr_code", "PAY" + UUID.randomUUID().toString().replace("-", ""));
        code.addProperty("User_IM_Number", im);
        code.addProperty("create_time", WalletActions.now());
        store.insert("pay_codes", code);
        o.addProperty("ret_code", OK);
        o.addProperty("ret_msg", "成功");
        o.add("qr_code", code.get("qr_code"));
        return o;
    }

    /** QRCodePay.ashx getInfo: the user of a collection code (UserID) as IUserInfo (AvatarAndNameEntity). */
    private JsonObject info(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("UserID"));
        if (user == null) {
            return WalletActions.bf("4001", "收款人不存在");
        }
        JsonObject o = WalletActions.bf(OK, "成功");
        JsonObject info = new JsonObject();
        for (String f : new String[]{"User_Id", "User_Name", "User_Logo", "Account", "User_IM_Number"}) {
            info.add(f, user.get(f));
        }
        o.add("result", info);
        return o;
    }

    /** QRCodePay.ashx selectBind_ID_Balance: balance, is_set_psw and the bound cards (BindIdAndBalanceEntity). */
    private JsonObject bindIdsAndBalance(BackendStandIn.Received r) {
        String im = r.field("LoginUserID");
        if (store.find("users", "User_IM_Number", im) == null) {
            return WalletActions.bf("4002", "用户不存在");
        }
        JsonObject balance = new JsonObject();
        balance.addProperty("balance", WalletActions.money(wallet.balance(im)));
        balance.addProperty("is_set_psw", store.find("pay_passwords", "User_IM_Number", im) != null ? "1" : "0");
        JsonArray cards = new JsonArray();
        for (JsonObject c : store.findAll("bank_cards", "User_IM_Number", im)) {
            JsonObject card = new JsonObject();
            for (String f : new String[]{"id", "Bind_Id", "Bank_Name", "card_no"}) {
                card.add(f, c.get(f));
            }
            card.add("user_name", c.get("id_holder"));
            card.add("id_no", c.get("id_card"));
            card.add("mobile_no", c.get("mobile"));
            cards.add(card);
        }
        JsonObject result = new JsonObject();
        result.add("balance", balance);
        result.add("Bind_IDs", cards);
        JsonObject o = WalletActions.bf(OK, "成功");
        o.add("result", result);
        return o;
    }

    /**
     * QRCodePay.ashx payByBalance: OtherUserID (the payee's User_Id without hyphens), Money (yuan),
     * PayPassword. Paid (a test's switch), the money moves from the payer's wallet to the payee's.
     */
    private JsonObject payByBalance(BackendStandIn.Received r) {
        String im = r.field("LoginUserID");
        if (!wallet.payPasswordMatches(im, r.field("PayPassword"))) {
            return WalletActions.bf("4003", "支付密码错误");
        }
        JsonObject payee = payee(r, im);
        if (payee == null) {
            return WalletActions.bf("4001", "收款人不存在");
        }
        BigDecimal amount = WalletActions.amount(r.field("Money"));
        if (amount == null) {
            return WalletActions.bf("4004", "金额不正确");
        }
        if (amount.compareTo(wallet.balance(im)) > 0) {
            return WalletActions.bf("4005", "余额不足");
        }
        if (!WalletActions.paid) {
            return WalletActions.bf("4006", "支付未完成");
        }
        String to = BackendStore.text(payee, "User_IM_Number");
        wallet.addBalance(im, amount.negate());
        wallet.addBalance(to, amount);
        wallet.trade(im, "301001", false, amount);
        wallet.trade(to, "301002", true, amount);
        return WalletActions.bf(OK, "付款成功");
    }

    /**
     * QRCodePay.ashx surePayQuickPay: business_no, sms_code and txn_amt of the card order the payer
     * started with readyPayByQuickPay, and OtherUserID, the payee. The payment service takes the
     * money from the card: unpaid (the order stays open for another try) unless a test set
     * {@link WalletActions#paid}; paid, the order is closed and the payee's balance grows.
     */
    private JsonObject payByCard(BackendStandIn.Received r) {
        String im = r.field("LoginUserID");
        JsonObject refused = wallet.refuseCardOrder(r, im);
        if (refused != null) {
            return refused;
        }
        JsonObject payee = payee(r, im);
        if (payee == null) {
            return WalletActions.bf("4001", "收款人不存在");
        }
        if (!WalletActions.paid) {
            return WalletActions.bf("2007", "支付未完成");
        }
        store.find("recharge_orders", "business_no", r.field("business_no")).addProperty("state", "paid");
        BigDecimal amount = WalletActions.amount(r.field("txn_amt"));
        String to = BackendStore.text(payee, "User_IM_Number");
        wallet.addBalance(to, amount);
        wallet.trade(im, "301001", false, amount);
        wallet.trade(to, "301002", true, amount);
        return WalletActions.bf(OK, "付款成功");
    }

    /** The user that OtherUserID names (User_Id without hyphens), or null when none or the payer. */
    private JsonObject payee(BackendStandIn.Received r, String im) {
        for (JsonObject u : store.table("users")) {
            if (BackendStore.text(u, "User_Id").replace("-", "").equals(r.field("OtherUserID"))) {
                return im.equals(BackendStore.text(u, "User_IM_Number")) ? null : u;
            }
        }
        return null;
    }

    /**
     * QRCodePay.ashx applyQRCodePay: the applicant, mobile, shop name, address, note and the four
     * uploaded pictures, all required. Keeps it with State "0" and
     * sets the wallet's applyState to 0 (under review).
     */
    private JsonObject apply(BackendStandIn.Received r) {
        String im = r.field("LoginUserID");
        if (store.find("users", "User_IM_Number", im) == null) {
            return WalletActions.bf("5001", "用户不存在");
        }
        String[] fields = {"Proposer_Name", "Mobile", "Shop_Name", "Shop_Address", "Note",
                "Business_License", "Id_Card_Front", "Id_Card_Verso", "Shop_Logo"};
        JsonObject row = new JsonObject();
        for (String f : fields) {
            if (r.field(f).isEmpty()) {
                return WalletActions.bf("5002", "申请资料不完整");
            }
            row.addProperty(f, r.field(f));
        }
        row.addProperty("Id", UUID.randomUUID().toString());
        row.addProperty("User_IM_Number", im);
        row.addProperty("State", "0");
        row.addProperty("Create_Time", WalletActions.now());
        store.insert("qr_pay_applications", row);
        wallet.addBalance(im, BigDecimal.ZERO);
        store.find("wallets", "User_IM_Number", im).addProperty("applyState", 0);
        return WalletActions.bf(OK, "申请已提交，请等待审核");
    }

    /**
     * quickPay.ashx payToShopping: business_no, sms_code and txn_amt of a card order the user
     * started with readyPay, and order_sn_id, the store order it pays. The payment service takes
     * the money: unpaid (the order stays open for another try) unless a test set
     * {@link WalletActions#paid}; paid, the order is closed and the store order's payment kept.
     */
    private JsonObject payToShopping(BackendStandIn.Received r) {
        String im = r.field("loginUserID");
        JsonObject refused = wallet.refuseCardOrder(r, im);
        if (refused != null) {
            return refused;
        }
        if (r.field("order_sn_id").isEmpty()) {
            return WalletActions.bf("2008", "商城订单不存在");
        }
        if (!WalletActions.paid) {
            return WalletActions.bf("2007", "支付未完成");
        }
        JsonObject order = store.find("recharge_orders", "business_no", r.field("business_no"));
        order.addProperty("state", "paid");
        BigDecimal amount = WalletActions.amount(r.field("txn_amt"));
        JsonObject payment = new JsonObject();
        payment.addProperty("order_sn_id", r.field("order_sn_id"));
        payment.add("business_no", order.get("business_no"));
        payment.add("bind_id", order.get("bind_id"));
        payment.addProperty("txn_amt", WalletActions.money(amount));
        payment.addProperty("User_IM_Number", im);
        payment.addProperty("create_time", WalletActions.now());
        store.insert("shopping_payments", payment);
        return WalletActions.bf(OK, "支付成功");
    }
}
