/* Stand-in for the app's own server (not available): the version check, the update package and the
 * forum's sign-in centre (IParams.URL.FORUM_OMLOGIN_URL, ".../center/omLogin"). */
package standin.backend;

import com.google.gson.JsonObject;

/**
 * Actions of the web views and the version check, registered on a {@link BackendStandIn}. They read
 * the table "app_versions" (type, Version_Number, Update_Content, Is_Require, Download_Address) and
 * keep the forum sign-ins in "forum_logins".
 */
public final class WebActions {

    /** The update package's file name; a version's Download_Address ends in it. */
    static final String PACKAGE = "jianghuaitong.apk";

    private final BackendStandIn backend;
    private final BackendStore store;

    private WebActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        WebActions a = new WebActions(b);
        b.on("C_Version.ashx", "GetVersionInformation", a::versionInformation);
        b.on(PACKAGE, "", a::updatePackage);
        b.on("omLogin", "", a::forumLogin);
    }

    /**
     * C_Version.ashx GetVersionInformation (IHttpPost.checkversion): type. Answers IVersionEntity,
     * the highest Version_Number of that type, or a failure when there is none.
     */
    private JsonObject versionInformation(BackendStandIn.Received r) {
        JsonObject latest = latest(r.field("type"));
        if (latest == null) {
            return BackendStandIn.fail("暂无版本信息");
        }
        JsonObject v = new JsonObject();
        for (String f : new String[]{"Version_Number", "Update_Content", "Is_Require", "Download_Address"}) {
            v.add(f, latest.get(f));
        }
        return backend.ok(v);
    }

    /** The update package: the description of the newest version whose address names it. */
    private JsonObject updatePackage(BackendStandIn.Received r) {
        JsonObject latest = null;
        for (JsonObject row : store.table("app_versions")) {
            String address = BackendStore.text(row, "Download_Address");
            if (address != null && address.endsWith("/" + PACKAGE) && (latest == null
                    || row.get("Version_Number").getAsInt() > latest.get("Version_Number").getAsInt())) {
                latest = row;
            }
        }
        return latest == null ? BackendStandIn.fail("文件不存在") : backend.ok(latest);
    }

    /**
     * The forum's sign-in centre (CommonUtil.getLoginRealAddress): username (the account) and
     * password. A known account is signed in; the answer's "url" is the address that logs the
     * forum's web view in with the session kept in "forum_logins".
     */
    private JsonObject forumLogin(BackendStandIn.Received r) {
        String account = r.field("username");
        JsonObject user = store.find("users", "Account", account);
        if (account.isEmpty() || user == null) {
            return BackendStandIn.fail("账号不存在");
        }
        long time = System.currentTimeMillis() / 1000;
        String code = BackendStandIn.md5(account + "|" + time);
        JsonObject login = new JsonObject();
        login.addProperty("username", account);
        login.addProperty("time", time);
        login.addProperty("code", code);
        store.insert("forum_logins", login);
        JsonObject o = BackendStandIn.ok();
        o.addProperty("url", "http://lt.community.example/api/uc.php?time=" + time + "&code=" + code);
        return o;
    }

    private JsonObject latest(String type) {
        JsonObject latest = null;
        for (JsonObject row : store.findAll("app_versions", "type", type)) {
            if (latest == null || row.get("Version_Number").getAsInt() > latest.get("Version_Number").getAsInt()) {
                latest = row;
            }
        }
        return latest;
    }
}
