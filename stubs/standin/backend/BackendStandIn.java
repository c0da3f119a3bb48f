/* Stand-in for the app's own server (the .ashx handlers of IParams.URL, not available): a local
 * HTTP server that the app reaches as its HTTP proxy (http.proxyHost=127.0.0.1, port 18480). */
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Serves the app's form POSTs: the handler is the last segment of the (absolute) request path,
 * e.g. "User.ashx", the action the "Action" field. Each (handler, Action) pair maps to one action
 * method registered in {@link #registerActions()}; the reply is the JSON the caller's entity reads,
 * {"code":100,"message":…,"result":…} on success. A handler without ".ashx" is served when an
 * action is registered for it (the QR-code SDK's "sdkTokens", Action ""). Other paths answer a
 * generated PNG (images) or a small page. Every request is recorded for tests ({@link #requests()}).
 */
public class BackendStandIn {

    public static final int DEFAULT_PORT = 18480;
    public static final String DEFAULT_SEED = "stubs/standin/backend/seed.json";
    /** Code of a successful reply; the app's callers compare getCode() with 100. */
    public static final int OK = 100;
    /** Code of an ordinary failure (wrong password, unknown user …). */
    public static final int FAIL = 101;
    /** Code LoginAct reads as "third-party id not bound to a user". */
    public static final int NOT_BOUND = 103;
    /** Code of a handler/action this stand-in does not serve. */
    public static final int UNKNOWN = 404;

    /** One action: reads the request, answers the reply object. */
    public interface Action {
        JsonObject handle(Received request);
    }

    /** A request as received: handler ("User.ashx"), Action (or ""), form fields, uploaded files. */
    public static final class Received {
        public final String method;
        public final String path;
        public final String handler;
        public final String action;
        public final Map<String, String> fields;
        public final Map<String, byte[]> files;

        Received(String method, String path, String handler, Map<String, String> fields, Map<String, byte[]> files) {
            this.method = method;
            this.path = path;
            this.handler = handler;
            this.action = fields.getOrDefault("Action", "");
            this.fields = Collections.unmodifiableMap(fields);
            this.files = Collections.unmodifiableMap(files);
        }

        /** A field's value, "" when absent (the app sends "" for null). */
        public String field(String name) {
            String v = fields.get(name);
            return v == null ? "" : v;
        }

        @Override
        public String toString() {
            return handler + " " + action + " " + fields;
        }
    }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Action> actions = new HashMap<>();
    private final List<Received> received = new CopyOnWriteArrayList<>();
    private final BackendStore store;
    private final int port;
    private HttpServer server;
    private ExecutorService executor;

    /** Port from system property backend.port (default 18480), seed from backend.seed. */
    public BackendStandIn() {
        this(Integer.getInteger("backend.port", DEFAULT_PORT));
    }

    public BackendStandIn(int port) {
        this(port, Paths.get(System.getProperty("backend.seed", DEFAULT_SEED)));
    }

    public BackendStandIn(int port, Path seed) {
        this.port = port;
        this.store = BackendStore.load(seed);
        registerActions();
    }

    /** The table of served actions: one line per (handler, Action). */
    private void registerActions() {
        on("User.ashx", "login", this::login);
        on("User.ashx", "GetUserByIM", this::getUserByIM);
        on("recruitment.ashx", "StartFigure", this::startFigure);
        ScheduleCustomerActions.register(this);
        MeActions.register(this);
        QrcodeActions.register(this);
        RegistrationActions.register(this);
        OfficeTwoActions.register(this);
        WebActions.register(this);
        OfficeOneActions.register(this);
        WalletActions.register(this);
        HomeActions.register(this);
        WorkCircleActions.register(this);
        RedPacketActions.register(this);
        ContactsActions.register(this);
        VideoActions.register(this);
        GroupActions.register(this);
        JobsActions.register(this);
        WalletTwoActions.register(this);
        OldWalletActions.register(this);
        CompanyActions.register(this);
    }

    /** Registers (or replaces) the action for a handler (matched ignoring case) and Action. */
    public void on(String handler, String action, Action a) {
        actions.put(key(handler, action), a);
    }

    private static String key(String handler, String action) {
        return handler.toLowerCase(Locale.ROOT) + "#" + action;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
            server = null;
        }
    }

    /** The bound port (the given one, or the chosen one when 0 was given). */
    public int port() {
        return server != null ? server.getAddress().getPort() : port;
    }

    public BackendStore store() {
        return store;
    }

    /** Every request received so far, oldest first. */
    public List<Received> requests() {
        return new ArrayList<>(received);
    }

    /** The received requests of one Action, oldest first. */
    public List<Received> requests(String action) {
        List<Received> out = new ArrayList<>();
        for (Received r : received) {
            if (r.action.equals(action)) {
                out.add(r);
            }
        }
        return out;
    }

    public void clearRequests() {
        received.clear();
    }

    // ---- replies ----

    /** Success without result. */
    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("code", OK);
        o.addProperty("message", "成功");
        return o;
    }

    /** Success with "result" (a JsonElement, or any object Gson can write). */
    public JsonObject ok(Object result) {
        JsonObject o = ok();
        o.add("result", gson.toJsonTree(result));
        return o;
    }

    public static JsonObject fail(String message) {
        return fail(FAIL, message);
    }

    public static JsonObject fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        return o;
    }

    // ---- actions ----

    /**
     * User.ashx login (IHttpPost.putLogin): Account + PassWord as typed (plain text) with
     * ThirdOnly "", or ThirdOnly alone (Account and PassWord ""). Answers IUserEntity.
     */
    private JsonObject login(Received r) {
        String account = r.field("Account");
        String third = r.field("ThirdOnly");
        JsonObject user;
        if (account.isEmpty() && !third.isEmpty()) {
            user = store.find("users", "ThirdOnly", third);
            if (user == null) {
                return fail(NOT_BOUND, "该第三方账号未绑定用户");
            }
        } else {
            user = store.find("users", "Account", account);
            if (user == null) {
                user = store.find("users", "Mobile", account);
            }
            if (user == null || account.isEmpty()
                    || !r.field("PassWord").equals(BackendStore.text(user, "PassWord"))) {
                return fail("账号或密码错误");
            }
        }
        if ("1".equals(BackendStore.text(user, "IsDelete")) || "0".equals(BackendStore.text(user, "CanLogin"))) {
            return fail("该账号已被禁止登录");
        }
        return ok(userInfo(user));
    }

    /** User.ashx GetUserByIM (putGetUserByIM): User_IM_Number. Answers IIMUserlogoNicknameEntity. */
    private JsonObject getUserByIM(Received r) {
        JsonObject user = store.find("users", "User_IM_Number", r.field("User_IM_Number"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject o = new JsonObject();
        for (String f : new String[]{"User_Id", "User_IM_Number", "User_Name", "User_Logo"}) {
            o.add(f, user.get(f));
        }
        return ok(o);
    }

    /** recruitment.ashx StartFigure (getCarouselImageListParams): answers a list of CarouselImage. */
    private JsonObject startFigure(Received r) {
        JsonArray list = new JsonArray();
        for (JsonObject c : store.table("carousel")) {
            JsonObject o = new JsonObject();
            o.add("image_url", c.get("image_url"));
            o.add("url", c.get("url"));
            list.add(o);
        }
        return ok(list);
    }

    /**
     * A user as IUserInfo reads it: the stored fields, PassWord as the MD5 hex the app keeps
     * (Md5Helper.generatePassword), company/department/leader names joined from their tables.
     */
    public JsonObject userInfo(JsonObject user) {
        JsonObject u = user.deepCopy();
        u.addProperty("PassWord", md5(BackendStore.text(user, "PassWord")));
        JsonObject company = store.find("companies", "Company_Id", BackendStore.text(user, "Company_Id"));
        if (company != null) {
            for (String f : new String[]{"Company_Name", "Company_Logo", "Company_Code"}) {
                if (!u.has(f)) {
                    u.add(f, company.get(f));
                }
            }
        }
        JsonObject dept = store.find("departments", "Department_Id", BackendStore.text(user, "Department_Id"));
        if (dept != null && !u.has("Department_Name")) {
            u.add("Department_Name", dept.get("Department_Name"));
        }
        JsonObject leader = store.find("users", "User_Id", BackendStore.text(user, "Leader_Id"));
        if (leader != null && !u.has("Leader_Name")) {
            u.add("Leader_Name", leader.get("User_Name"));
        }
        if (!u.has("CompanyAuditState")) {
            u.addProperty("CompanyAuditState", company != null ? 2 : 0);
        }
        return u;
    }

    /** Whether the "friends" table holds the pair (User_Id, Friend_Id) in either order. */
    public boolean isFriend(String a, String b) {
        for (JsonObject f : store.table("friends")) {
            String x = BackendStore.text(f, "User_Id");
            String y = BackendStore.text(f, "Friend_Id");
            if ((a.equals(x) && b.equals(y)) || (a.equals(y) && b.equals(x))) {
                return true;
            }
        }
        return false;
    }

    /** MD5 of the UTF-8 bytes as 32 lowercase hex digits; null counts as "". */
    public static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest((s == null ? "" : s).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- HTTP ----

    private void exchange(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String path = uri.getPath() == null ? "/" : uri.getPath();
            String handler = path.substring(path.lastIndexOf('/') + 1);
            Map<String, String> fields = new LinkedHashMap<>();
            Map<String, byte[]> files = new LinkedHashMap<>();
            parseForm(uri.getRawQuery(), fields);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/")) {
                parseMultipart(body, type, fields, files);
            } else {
                parseForm(new String(body, StandardCharsets.UTF_8), fields);
            }
            Received r = new Received(ex.getRequestMethod(), path, handler, fields, files);
            boolean action = handler.toLowerCase(Locale.ROOT).endsWith(".ashx") || actions.containsKey(key(handler, r.action));
            byte[] answer = null;
            synchronized (store) { // one action at a time, so that a reader of the store or of the requests sees none half-made
                if (action) {
                    answer = gson.toJson(dispatch(r)).getBytes(StandardCharsets.UTF_8);
                }
                received.add(r);
            }
            if (action) {
                send(ex, 200, "application/json; charset=utf-8", answer);
            } else if (handler.toLowerCase(Locale.ROOT).matches(".*\\.(png|jpe?g|gif|bmp|webp)")) {
                send(ex, 200, "image/png", png(64, 64, path.hashCode() | 0x404040));
            } else if (handler.isEmpty() || handler.toLowerCase(Locale.ROOT).matches(".*\\.html?")) {
                send(ex, 200, "text/html; charset=utf-8",
                        "<html><body><p>stand-in page</p></body></html>".getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } finally {
            ex.close();
        }
    }

    private JsonObject dispatch(Received r) {
        Action a = actions.get(key(r.handler, r.action));
        if (a == null) {
            return fail(UNKNOWN, "未实现的接口: " + r.handler + " Action=" + r.action);
        }
        try {
            return a.handle(r);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return fail(500, "服务器错误: " + r.handler + " Action=" + r.action + ": " + e);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    private static void parseForm(String form, Map<String, String> fields) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            if (!k.isEmpty()) {
                fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }
    }

    /** Text parts become fields; a file part becomes a file (bytes) and a field holding its file name. */
    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, byte[]> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) {
            return;
        }
        String all = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0) {
                continue;
            }
            String head = part.substring(0, sep);
            String data = part.substring(sep + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String name = headerParam(head, "name");
            String file = headerParam(head, "filename");
            byte[] bytes = data.getBytes(StandardCharsets.ISO_8859_1);
            if (name == null) {
                continue;
            }
            if (file != null) {
                String key = name; // further parts of the same name: "file#2", "file#3" …
                for (int n = 2; files.containsKey(key); n++) {
                    key = name + "#" + n;
                }
                files.put(key, bytes);
                fields.put(key, file);
            } else {
                fields.put(name, new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }

    private static String headerParam(String head, String key) {
        Matcher m = Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? new String(m.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8) : null;
    }

    /** A w×h PNG of one RGB colour, written by hand (no AWT). */
    static byte[] png(int w, int h, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    z.write(rgb >> 16);
                    z.write(rgb >> 8);
                    z.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }

    /** Starts on args[0] (or backend.port, default 18480) and blocks. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("backend.port", DEFAULT_PORT);
        BackendStandIn s = new BackendStandIn(port);
        s.start();
        System.out.println("backend stand-in on 127.0.0.1:" + s.port());
        Thread.currentThread().join();
    }
}
