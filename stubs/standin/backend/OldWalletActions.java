/* Stand-in for the app's own server (not available): the older wallet's BankCard.ashx actions
 * (SMS check of the account, opening a wallet account, card BIN lookup, binding a card by SMS,
 * the wallet's balance and bills, the pay code). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

/**
 * The older wallet, over the tables of {@link WalletActions} (wallets, trades, bank_cards) and
 * pay_codes of {@link WalletTwoActions}. Users are told by user_id, their User_Id with or without
 * hyphens. Adds wallet_sms (the SMS codes "sent": token, purpose "open" or "bind", the code, and
 * for a bound card its number and mobile; a checked "open" code gets the open_token that opening
 * the account takes) and wallet_accounts (the opened accounts: name, id card, pay password).
 * Opening an account sets the user's IsAccount to "1", binding a card IsBcard, as the login
 * answer then shows. Card BINs come from the table card_bins (bin, bank_name, card_type).
 * Replies are WalletBaseEntity: ret_code "0000" on success, ret_msg; 3007 when the user has no
 * account yet.
 */
public final class OldWalletActions {

    private static final String OK = "0000";

    private final BackendStore store;
    private final WalletActions wallet;

    private OldWalletActions(BackendStandIn backend) {
        this.store = backend.store();
        this.wallet = new WalletActions(backend);
    }

    public static void register(BackendStandIn b) {
        OldWalletActions a = new OldWalletActions(b);
        b.on("BankCard.ashx", "smssend", a::smsSend);
        b.on("BankCard.ashx", "smscheck", a::smsCheck);
        b.on("BankCard.ashx", "openuser", a::openUser);
        b.on("BankCard.ashx", "bankcardbin", a::cardBin);
        b.on("BankCard.ashx", "bankcardopenauth", a::bindSmsSend);
        b.on("BankCard.ashx", "bankcardauthverfy", a::bind);
        b.on("BankCard.ashx", "singleuserquery", a::walletInfo);
        b.on("BankCard.ashx", "bankcardunbind", a::bills);
        b.on("BankCard.ashx", "getqrcodeurl", a::payCode);
    }

    /** BankCard.ashx smssend: user_id and mob_bind, the user's own account; "sends" a code and answers its token. */
    private JsonObject smsSend(BackendStandIn.Received r) {
        JsonObject user = user(r);
        if (user == null) {
            return reply("1001", "用户不存在");
        }
        if (!r.field("mob_bind").equals(BackendStore.text(user, "Account"))) {
            return reply("1002", "手机号与账号不符");
        }
        JsonObject sms = sms(user, "open");
        sms.addProperty("mobile", r.field("mob_bind"));
        store.insert("wallet_sms", sms);
        JsonObject o = reply(OK, "验证码已发送");
        o.add("token", sms.get("token"));
        return o;
    }

    /** BankCard.ashx smscheck: user_id, token and verify_code of a code sent; answers the token that opens the account. */
    private JsonObject smsCheck(BackendStandIn.Received r) {
        JsonObject user = user(r);
        JsonObject sms = sent(user, "open", r.field("token"));
        if (sms == null) {
            return reply("1003", "验证码已失效，请重新获取");
        }
        if (!r.field("verify_code").equals(BackendStore.text(sms, "verify_code"))) {
            return reply("1004", "验证码错误");
        }
        sms.addProperty("open_token", UUID.randomUUID().toString().replace("-", ""));
        JsonObject o = reply(OK, "验证成功");
        o.add("token", sms.get("open_token"));
        return o;
    }

    /**
     * BankCard.ashx openuser: user_id, name_user, type_idcard, no_idcard, pwd_pay (six digits) and
     * the token of a checked code; opens the user's account once.
     */
    private JsonObject openUser(BackendStandIn.Received r) {
        JsonObject user = user(r);
        if (user == null) {
            return reply("1001", "用户不存在");
        }
        JsonObject sms = null;
        for (JsonObject s : store.findAll("wallet_sms", "open_token", r.field("token"))) {
            if (!r.field("token").isEmpty() && sameUser(s, user)) {
                sms = s;
            }
        }
        if (sms == null) {
            return reply("1005", "请先验证手机号");
        }
        if (account(user) != null) {
            return reply("1006", "账户已开通");
        }
        if (r.field("name_user").isEmpty() || r.field("no_idcard").isEmpty()) {
            return reply("1007", "开户资料不完整");
        }
        if (!r.field("pwd_pay").matches("\\d{6}")) {
            return reply("1008", "支付密码须为6位数字");
        }
        store.table("wallet_sms").remove(sms);
        JsonObject row = new JsonObject();
        row.add("User_Id", user.get("User_Id"));
        row.add("User_IM_Number", user.get("User_IM_Number"));
        for (String f : new String[]{"name_user", "type_idcard", "no_idcard", "pwd_pay"}) {
            row.addProperty(f, r.field(f));
        }
        row.addProperty("create_time", WalletActions.now());
        store.insert("wallet_accounts", row);
        user.addProperty("IsAccount", "1");
        return reply(OK, "开户成功");
    }

    /** BankCard.ashx bankcardbin: card_no; the bank and card type of its BIN (the longest matching prefix). */
    private JsonObject cardBin(BackendStandIn.Received r) {
        String cardNo = r.field("card_no").replace(" ", "");
        JsonObject found = null;
        for (JsonObject bin : store.table("card_bins")) {
            String prefix = BackendStore.text(bin, "bin");
            if (cardNo.startsWith(prefix) && (found == null || prefix.length() > BackendStore.text(found, "bin").length())) {
                found = bin;
            }
        }
        if (found == null) {
            return reply("2001", "无法识别的银行卡");
        }
        JsonObject o = reply(OK, "查询成功");
        o.add("bank_name", found.get("bank_name"));
        o.add("card_type", found.get("card_type"));
        return o;
    }

    /** BankCard.ashx bankcardopenauth: user_id, card_no and bind_mob; "sends" a code to the mobile and answers its token. */
    private JsonObject bindSmsSend(BackendStandIn.Received r) {
        JsonObject user = user(r);
        if (user == null || account(user) == null) {
            return reply("3007", "未开户");
        }
        String cardNo = r.field("card_no");
        if (!r.field("bind_mob").matches("1\\d{10}")) {
            return reply("2002", "手机号不正确");
        }
        for (JsonObject c : store.findAll("bank_cards", "User_IM_Number", BackendStore.text(user, "User_IM_Number"))) {
            if (cardNo.equals(BackendStore.text(c, "card_no"))) {
                return reply("2003", "该银行卡已绑定");
            }
        }
        JsonObject sms = sms(user, "bind");
        sms.addProperty("card_no", cardNo);
        sms.addProperty("mobile", r.field("bind_mob"));
        store.insert("wallet_sms", sms);
        JsonObject o = reply(OK, "验证码已发送");
        o.add("token", sms.get("token"));
        return o;
    }

    /**
     * BankCard.ashx bankcardauthverfy: user_id, token and verify_code of a bind code, the card
     * (card_no, bind_mob as sent with the code), card_type, bank_name and name_user; binds the card.
     */
    private JsonObject bind(BackendStandIn.Received r) {
        JsonObject user = user(r);
        JsonObject account = user == null ? null : account(user);
        if (account == null) {
            return reply("3007", "未开户");
        }
        JsonObject sms = sent(user, "bind", r.field("token"));
        if (sms == null || !r.field("card_no").equals(BackendStore.text(sms, "card_no"))
                || !r.field("bind_mob").equals(BackendStore.text(sms, "mobile"))) {
            return reply("1003", "验证码已失效，请重新获取");
        }
        if (!r.field("verify_code").equals(BackendStore.text(sms, "verify_code"))) {
            return reply("1004", "验证码错误");
        }
        store.table("wallet_sms").remove(sms);
        String im = BackendStore.text(user, "User_IM_Number");
        JsonObject card = new JsonObject();
        card.addProperty("id", String.valueOf(store.table("bank_cards").size() + 1));
        card.addProperty("User_IM_Number", im);
        card.addProperty("Bind_Id", "B" + UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        card.addProperty("Bank_Name", r.field("bank_name"));
        card.addProperty("card_type", r.field("card_type"));
        card.addProperty("card_no", r.field("card_no"));
        card.addProperty("id_holder", r.field("name_user"));
        card.add("id_card", account.get("no_idcard"));
        card.addProperty("mobile", r.field("bind_mob"));
        store.insert("bank_cards", card);
        user.addProperty("IsBcard", "1");
        return reply(OK, "绑卡成功");
    }

    /** BankCard.ashx singleuserquery: the balance of the user's wallet (IWalletInfo). */
    private JsonObject walletInfo(BackendStandIn.Received r) {
        JsonObject user = user(r);
        if (user == null || account(user) == null) {
            return reply("3007", "未开户");
        }
        JsonObject o = reply(OK, "查询成功");
        o.addProperty("balance", WalletActions.money(wallet.balance(BackendStore.text(user, "User_IM_Number"))));
        return o;
    }

    /** BankCard.ashx bankcardunbind: the wallet's bills (IChangeData paybillList), newest first, from offset, maxrecordes of them. */
    private JsonObject bills(BackendStandIn.Received r) {
        JsonObject user = user(r);
        if (user == null || account(user) == null) {
            return reply("3007", "未开户");
        }
        List<JsonObject> newest = new ArrayList<>(store.findAll("trades", "User_IM_Number", BackendStore.text(user, "User_IM_Number")));
        Collections.reverse(newest);
        int offset = r.field("offset").matches("\\d+") ? Integer.parseInt(r.field("offset")) : 0;
        int max = r.field("maxrecordes").matches("\\d+") ? Integer.parseInt(r.field("maxrecordes")) : 10;
        JsonArray list = new JsonArray();
        for (int i = offset; i < newest.size() && i < offset + max; i++) {
            JsonObject bill = new JsonObject();
            for (String f : new String[]{"oid_biz", "flag_dc", "amt_inoccur", "amt_outoccur", "dt_billtrans"}) {
                if (newest.get(i).has(f)) {
                    bill.add(f, newest.get(i).get(f));
                }
            }
            list.add(bill);
        }
        JsonObject o = reply(OK, "查询成功");
        o.addProperty("countno", String.valueOf(newest.size()));
        o.add("paybillList", list);
        return o;
    }

    /** BankCard.ashx getqrcodeurl: a new pay code of a user with an account, kept in pay_codes. */
    private JsonObject payCode(BackendStandIn.Received r) {
        JsonObject user = user(r);
        if (user == null || account(user) == null) {
            return reply("3007", "未开户");
        }
        JsonObject code = new JsonObject();
        code.addProperty("qr_code", "PAY" + UUID.randomUUID().toString().replace("-", ""));
        code.add("User_IM_Number", user.get("User_IM_Number"));
        code.addProperty("create_time", WalletActions.now());
        store.insert("pay_codes", code);
        JsonObject o = reply(OK, "成功");
        o.add("qr_code", code.get("qr_code"));
        return o;
    }

    /** The user of user_id, its User_Id with or without hyphens, or null. */
    private JsonObject user(BackendStandIn.Received r) {
        String id = r.field("user_id").replace("-", "");
        for (JsonObject u : store.table("users")) {
            if (!id.isEmpty() && BackendStore.text(u, "User_Id").replace("-", "").equals(id)) {
                return u;
            }
        }
        return null;
    }

    private JsonObject account(JsonObject user) {
        return store.find("wallet_accounts", "User_Id", BackendStore.text(user, "User_Id"));
    }

    private static boolean sameUser(JsonObject row, JsonObject user) {
        return BackendStore.text(row, "User_Id").equals(BackendStore.text(user, "User_Id"));
    }

    /** A new SMS code of the user for the purpose, not yet kept. */
    private static JsonObject sms(JsonObject user, String purpose) {
        JsonObject sms = new JsonObject();
        sms.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
        sms.add("User_Id", user.get("User_Id"));
        sms.addProperty("purpose", purpose);
        sms.addProperty("verify_code", String.format("%06d", ThreadLocalRandom.current().nextInt(1000000)));
        sms.addProperty("create_time", WalletActions.now());
        return sms;
    }

    /** The code of the user sent for the purpose under the token, or null. */
    private JsonObject sent(JsonObject user, String purpose, String token) {
        JsonObject sms = store.find("wallet_sms", "token", token);
        return user != null && sms != null && sameUser(sms, user) && purpose.equals(BackendStore.text(sms, "purpose")) ? sms : null;
    }

    private static JsonObject reply(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("ret_code", code);
        o.addProperty("ret_msg", message);
        return o;
    }
}
