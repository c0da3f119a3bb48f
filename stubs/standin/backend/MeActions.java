/* Stand-in for the app's own server (not available): the actions of the me tab (profile, privacy,
 * login and pay passwords, phone number); codes and uploads are RegistrationActions'. */
package standin.backend;

import com.google.gson.JsonObject;

import java.util.Map;

/**
 * Actions of the me tab, registered on a {@link BackendStandIn}. Each reads and writes the
 * stand-in's store: users (plain PassWord, Account, IsShowAccount …), security_codes (codes sent
 * by getsecuritycode) and pay_passwords (User_IM_Number, PayPassWord).
 */
public final class MeActions {

    private final BackendStandIn backend;
    private final BackendStore store;

    private MeActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        MeActions a = new MeActions(b);
        b.on("User.ashx", "userUpdate", a::userUpdate);
        b.on("User.ashx", "newsPassWord", a::newsPassWord);
        b.on("C_User.ashx", "updateUserAccountState", a::updateUserAccountState);
        b.on("pay.ashx", "updatePayPassword", a::updatePayPassword);
    }

    /**
     * User.ashx userUpdate (IHttpPost.putUserUpdate): userID and one field of the user under its
     * own name (User_Name, Sex, Address, Signature, User_Logo, Account …), stored as sent. A new
     * Account (the phone number the user signs in with) must not belong to another user; the
     * user's Mobile follows it when it was the same number.
     */
    private JsonObject userUpdate(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("userID"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        for (Map.Entry<String, String> f : r.fields.entrySet()) {
            String key = f.getKey();
            if (key.equals("Action") || key.equals("loginUserID") || key.equals("userID")) {
                continue;
            }
            String value = f.getValue();
            if (key.equals("Account")) {
                JsonObject other = numberOwner(value);
                if (value.isEmpty() || (other != null && other != user)) {
                    return BackendStandIn.fail("该手机号已被使用");
                }
                if (String.valueOf(BackendStore.text(user, "Account")).equals(BackendStore.text(user, "Mobile"))) {
                    user.addProperty("Mobile", value);
                }
            }
            user.addProperty(key, value);
        }
        return BackendStandIn.ok();
    }

    /**
     * User.ashx newsPassWord (putNewsPassWord): loginUserID, oldPassWord and newPassWord as typed.
     * Answers IPassResetEntity (an empty result).
     */
    private JsonObject newsPassWord(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("loginUserID"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!r.field("oldPassWord").equals(BackendStore.text(user, "PassWord"))) {
            return BackendStandIn.fail("原密码错误");
        }
        if (r.field("newPassWord").isEmpty()) {
            return BackendStandIn.fail("新密码不能为空");
        }
        user.addProperty("PassWord", r.field("newPassWord"));
        return backend.ok(new JsonObject());
    }

    /**
     * C_User.ashx updateUserAccountState (putUpdateMobileNumberSecretSetting): loginUserID and
     * IsShowAccount ("1" the number is shown masked to others, "0" in full).
     */
    private JsonObject updateUserAccountState(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("loginUserID"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        String state = r.field("IsShowAccount");
        if (!state.equals("0") && !state.equals("1")) {
            return BackendStandIn.fail("参数错误");
        }
        user.addProperty("IsShowAccount", state);
        return BackendStandIn.ok();
    }

    /**
     * pay.ashx updatePayPassword (changePayPassWordParams): loginUserID is the IM number,
     * oldPayPassWord and newPayPassWord the six digits typed.
     */
    private JsonObject updatePayPassword(BackendStandIn.Received r) {
        JsonObject pay = store.find("pay_passwords", "User_IM_Number", r.field("loginUserID"));
        if (pay == null) {
            return BackendStandIn.fail("尚未设置支付密码");
        }
        if (!r.field("oldPayPassWord").equals(BackendStore.text(pay, "PayPassWord"))) {
            return BackendStandIn.fail("原支付密码错误");
        }
        if (!r.field("newPayPassWord").matches("\\d{6}")) {
            return BackendStandIn.fail("支付密码须为6位数字");
        }
        pay.addProperty("PayPassWord", r.field("newPayPassWord"));
        return BackendStandIn.ok();
    }

    /** The user whose Account or Mobile is the number, or null. */
    private JsonObject numberOwner(String number) {
        JsonObject user = store.find("users", "Account", number);
        return user != null ? user : store.find("users", "Mobile", number);
    }
}
