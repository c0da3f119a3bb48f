/* Stand-in for the app's own server (not available): registration, password recovery, uploads,
 * the company register look-up and signing in on the computer by scanning its code. */
package standin.backend;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import standin.backend.BackendStandIn.Received;

/**
 * The actions of the sign-up and sign-in screens. Security codes are kept in "security_codes",
 * uploads in "files", the company register the look-up reads in "company_registry", the sign-in
 * codes the computer shows in "online_logins" (Online_Id, State "waiting", then "scanned" with
 * the user, then "allowed").
 */
final class RegistrationActions {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendStandIn b;
    private final BackendStore store;

    private RegistrationActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    static void register(BackendStandIn b) {
        RegistrationActions a = new RegistrationActions(b);
        b.on("User.ashx", "getsecuritycode", a::getSecurityCode);
        b.on("User.ashx", "updatePassWord", a::updatePassWord);
        b.on("User.ashx", "registuser", a::registUser);
        b.on("Company.ashx", "registcompany", a::registCompany);
        b.on("GetDetailsByName", "", a::companyDetailsByName);
        b.on("UpLoadFile.ashx", "", a::upload);
        b.on("CheckLogin.ashx", "ScanLogin", a::scanLogin);
        b.on("CheckLogin.ashx", "AllowLogin", a::allowLogin);
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private JsonObject userByAccount(String account) {
        if (account.isEmpty()) {
            return null;
        }
        JsonObject user = store.find("users", "Account", account);
        return user != null ? user : store.find("users", "Mobile", account);
    }

    /**
     * User.ashx getsecuritycode (putGetSecurityCode): Account, page "forget" or "company" (the
     * account must exist) or "user" (a new account). Sends (stores) a new six-digit code and answers
     * ISecurityCodeEntity with the code and the account's user.
     */
    private JsonObject getSecurityCode(Received r) {
        String account = r.field("Account");
        String page = r.field("page");
        if (!account.matches("1\\d{10}")) {
            return BackendStandIn.fail("手机号格式不正确");
        }
        JsonObject user = userByAccount(account);
        if ("user".equals(page) && user != null) {
            return BackendStandIn.fail("该手机号已注册");
        }
        if (("forget".equals(page) || "company".equals(page)) && user == null) {
            return BackendStandIn.fail("该手机号未注册");
        }
        String code = String.format(Locale.ROOT, "%06d", ThreadLocalRandom.current().nextInt(1000000));
        JsonObject sent = new JsonObject();
        sent.addProperty("Account", account);
        sent.addProperty("page", page);
        sent.addProperty("SecurityCode", code);
        sent.addProperty("Create_Time", now());
        store.insert("security_codes", sent);

        JsonObject info = new JsonObject();
        info.addProperty("SecurityCode", code);
        info.addProperty("isexists", user != null ? "1" : "0");
        if (user != null) {
            info.add("User_Id", user.get("User_Id"));
            info.add("User_Name", user.get("User_Name"));
            info.add("User_Logo", user.get("User_Logo"));
        }
        return b.ok(info);
    }

    /**
     * User.ashx updatePassWord (putUpdatePassWord): Account, newPassWord as typed, oldPassWord
     * either "" (reset after a security code) or the MD5 hex of the current password, as the
     * signed-in user's record holds it.
     */
    private JsonObject updatePassWord(Received r) {
        JsonObject user = userByAccount(r.field("Account"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        String newPass = r.field("newPassWord");
        if (newPass.isEmpty()) {
            return BackendStandIn.fail("新密码不能为空");
        }
        String old = r.field("oldPassWord");
        if (!old.isEmpty() && !old.equalsIgnoreCase(BackendStandIn.md5(BackendStore.text(user, "PassWord")))) {
            return BackendStandIn.fail("原密码错误");
        }
        user.addProperty("PassWord", newPass);
        user.addProperty("Last_Update_Time", now());
        return BackendStandIn.ok();
    }

    /**
     * User.ashx registuser (putRegistUser): a new user from the posted IUserInfo fields (ThirdOnly
     * binds a third-party account). Answers IUserEntity.
     */
    private JsonObject registUser(Received r) {
        String account = r.field("Account");
        if (account.isEmpty() || r.field("PassWord").isEmpty()) {
            return BackendStandIn.fail("账号和密码不能为空");
        }
        if (userByAccount(account) != null) {
            return BackendStandIn.fail("该账号已注册");
        }
        String third = r.field("ThirdOnly");
        if (!third.isEmpty() && store.find("users", "ThirdOnly", third) != null) {
            return BackendStandIn.fail("该第三方账号已绑定用户");
        }
        JsonObject user = new JsonObject();
        user.addProperty("User_Id", UUID.randomUUID().toString());
        for (String f : new String[]{"User_Name", "NickName", "Account", "PassWord", "Email", "Telephone",
                "User_ID_Number", "User_Logo", "Sex", "Age", "Birthday", "WeChat", "QQNumber", "Address",
                "Education", "School", "Inviter_Id", "Inviter_Name", "Leader_Id", "Leader_Name", "ThirdOnly"}) {
            user.addProperty(f, r.field(f));
        }
        user.addProperty("Mobile", r.field("Mobile").isEmpty() ? account : r.field("Mobile"));
        user.addProperty("User_IM_Number", nextImNumber());
        user.addProperty("Signature", "");
        user.addProperty("Company_Id", "");
        user.addProperty("Department_Id", "");
        user.addProperty("Job_Name", "");
        user.addProperty("IsAdmin", "0");
        user.addProperty("IsManager", "0");
        user.addProperty("CanLogin", "1");
        user.addProperty("IsDelete", "0");
        user.addProperty("IsAccount", "0");
        user.addProperty("IsBcard", "0");
        user.addProperty("Create_Time", now());
        store.insert("users", user);
        return b.ok(b.userInfo(user));
    }

    /** One more than the largest numeric IM number in use. */
    private String nextImNumber() {
        long max = 800000;
        for (JsonObject u : store.table("users")) {
            String im = BackendStore.text(u, "User_IM_Number");
            if (im != null && im.matches("\\d{1,18}")) {
                max = Math.max(max, Long.parseLong(im));
            }
        }
        return String.valueOf(max + 1);
    }

    /**
     * Company.ashx registcompany (putRegistcompany): a new company from the posted fields, its
     * departments from the comma-separated Department_Name, and the posting user (User_Id) as its
     * administrator. Answers ICompanyEntity.
     */
    private JsonObject registCompany(Received r) {
        String name = r.field("Company_Name");
        if (name.isEmpty()) {
            return BackendStandIn.fail("公司名称不能为空");
        }
        if (store.find("companies", "Company_Name", name) != null) {
            return BackendStandIn.fail("该公司已注册");
        }
        JsonObject admin = store.find("users", "User_Id", r.field("User_Id"));
        if (admin == null) {
            return BackendStandIn.fail("用户不存在");
        }
        String id = UUID.randomUUID().toString();
        JsonObject company = new JsonObject();
        company.addProperty("Company_Id", id);
        for (Map.Entry<String, String> f : r.fields.entrySet()) {
            if (f.getKey().startsWith("Company_") || "License".equals(f.getKey())) {
                company.addProperty(f.getKey(), f.getValue());
            }
        }
        company.addProperty("Company_CEO_Id", admin.get("User_Id").getAsString());
        company.addProperty("Company_CEO_Name", BackendStore.text(admin, "User_Name"));
        company.addProperty("Company_QR_Code", "_Upload_CompanyQRCode_" + id + ".png");
        company.addProperty("Create_Time", now());
        store.insert("companies", company);

        for (String dept : r.field("Department_Name").split(",")) {
            if (!dept.trim().isEmpty()) {
                JsonObject d = new JsonObject();
                d.addProperty("Department_Id", UUID.randomUUID().toString());
                d.addProperty("Department_Name", dept.trim());
                d.addProperty("Company_Id", id);
                d.addProperty("Parent_Department_Id", "");
                d.addProperty("Department_Manager_Id", "");
                store.insert("departments", d);
            }
        }
        admin.addProperty("Company_Id", id);
        admin.addProperty("IsAdmin", "1");

        JsonObject created = new JsonObject();
        for (String f : new String[]{"Company_Name", "Company_Code", "Company_QR_Code"}) {
            created.add(f, company.get(f));
        }
        return b.ok(created);
    }

    /**
     * The company register's look-up by name (GET …/ECISimple/GetDetailsByName?key=…&keyword=name),
     * answered from "company_registry": CompanyQueryEntity, result null when the name is unknown.
     */
    private JsonObject companyDetailsByName(Received r) {
        JsonObject found = store.find("company_registry", "Name", r.field("keyword").trim());
        JsonObject o = new JsonObject();
        o.addProperty("Status", found != null ? "200" : "201");
        o.addProperty("Message", found != null ? "查询成功" : "查询无结果");
        if (found != null) {
            JsonObject result = new JsonObject();
            for (String f : new String[]{"CreditCode", "Address", "OperName", "EconKind", "RegistCapi",
                    "StartDate", "TermStart", "TeamEnd", "CheckDate"}) {
                result.add(f, found.get(f));
            }
            o.add("result", result);
        }
        return o;
    }

    /**
     * UpLoadFile.ashx (PicUtils): multipart with an optional "Prefix" and one "file" part per file.
     * Keeps each file and answers the stored names, comma-joined in the order of the parts; a name
     * is "_Upload_" + prefix + id + extension, which the app turns into the path under
     * HOST_IMAGE_URL by replacing "_" with "/".
     */
    private JsonObject upload(Received r) {
        StringBuilder names = new StringBuilder();
        for (Map.Entry<String, byte[]> part : r.files.entrySet()) {
            String original = r.field(part.getKey());
            int dot = original.lastIndexOf('.');
            String ext = dot >= 0 ? original.substring(dot).toLowerCase(Locale.ROOT) : "";
            String name = "_Upload_" + r.field("Prefix") + UUID.randomUUID().toString().replace("-", "") + ext;
            JsonObject file = new JsonObject();
            file.addProperty("Name", name);
            file.addProperty("Prefix", r.field("Prefix"));
            file.addProperty("FileName", original);
            file.addProperty("Size", part.getValue().length);
            store.insert("files", file);
            names.append(names.length() == 0 ? "" : ",").append(name);
        }
        if (names.length() == 0) {
            return BackendStandIn.fail("没有上传文件");
        }
        return b.ok(names.toString());
    }

    /**
     * CheckLogin.ashx ScanLogin (IHttpPost.ScanLogin): Online_Id of a code the computer shows,
     * User_Id and IM_Id of the phone's user; the code is then "scanned" by that user.
     */
    private JsonObject scanLogin(Received r) {
        JsonObject code = store.find("online_logins", "Online_Id", r.field("Online_Id"));
        if (code == null || !"waiting".equals(BackendStore.text(code, "State"))) {
            return BackendStandIn.fail("二维码已失效");
        }
        if (store.find("users", "User_Id", r.field("User_Id")) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        code.addProperty("User_Id", r.field("User_Id"));
        code.addProperty("IM_Id", r.field("IM_Id"));
        code.addProperty("State", "scanned");
        return BackendStandIn.ok();
    }

    /** CheckLogin.ashx AllowLogin (IHttpPost.AllowLogin): the scanned code's user lets the computer in. */
    private JsonObject allowLogin(Received r) {
        JsonObject code = store.find("online_logins", "Online_Id", r.field("Online_Id"));
        if (code == null || !"scanned".equals(BackendStore.text(code, "State"))) {
            return BackendStandIn.fail("二维码已失效");
        }
        code.addProperty("State", "allowed");
        return BackendStandIn.ok();
    }
}
