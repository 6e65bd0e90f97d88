// Stand-in for the app's backend: the API server at HttpParams.BaseUrl (DsService's endpoints), the
// SMS gateway, the Qiniu upload host and CDN, and the update-information host, none of which can be
// had here. A small in-memory HTTP server (JDK com.sun.net.httpserver + Gson) seeded from
// stubserver/seed.json on the class path. Every reply is the envelope {code, msg, data, time}
// (code 1 = success) and follows from the request and the stored state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import static stubserver.Store.gi;
import static stubserver.Store.gs;

public final class ApiServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer http;
    private final Store store = new Store();
    private final Api api = new Api(store);

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a server on 127.0.0.1 at port (0 = a free port) in this process. */
    public static ApiServer start(int port) {
        try {
            ApiServer s = new ApiServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }

    public static void main(String[] args) {
        ApiServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
    }

    // =============================== HTTP ===============================
    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8);
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null || host.isEmpty() ? baseUrl() : "http://" + host + "/";
            Map<String, String> p = new HashMap<>();
            Map<String, Api.Part> files = new HashMap<>();
            parseQuery(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.toLowerCase(Locale.ROOT).startsWith("application/x-www-form-urlencoded"))
                parseQuery(new String(body, StandardCharsets.UTF_8), p);
            else if (type != null && type.toLowerCase(Locale.ROOT).startsWith("multipart/form-data"))
                parseMultipart(body, type, p, files);
            if (path.startsWith("/img/") || path.startsWith("/media/")) serveResource(ex, path);
            else if (path.startsWith("/cdn/")) serveStored(ex, path.substring(5));
            else if (path.equals("/update/version.xml")) updateXml(ex, base);
            else if (path.startsWith("/update/")) serveResource(ex, path);
            else if (path.equals("/qiniu/upload")) qiniuUpload(ex, p, files);
            else if (path.equals("/index/index/register")) invitePage(ex, p);
            else if (path.equals("/index/index/discover")) discoverPage(ex, p);
            else if (path.startsWith("/api/")) apiCall(ex, path, base, p, files);
            else send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void apiCall(HttpExchange ex, String path, String base, Map<String, String> p, Map<String, Api.Part> files) throws IOException {
        JsonObject env = new JsonObject();
        Function<Api.Req, Object> route = api.routes.get(path);
        synchronized (store) {
            try {
                if (route == null) throw new Api.ApiError(404, "接口不存在: " + path);
                Api.Req r = new Api.Req(path, base, p, files);
                String token = ex.getRequestHeaders().getFirst("token");
                if (token == null || token.isEmpty()) token = p.get("token");
                Integer uid = token == null ? null : store.tokens.get(token);
                r.user = uid == null ? null : store.users.get(uid);
                Object data = route.apply(r);
                env.addProperty("code", 1);
                env.addProperty("msg", "成功");
                env.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
            } catch (Api.ApiError e) {
                env.addProperty("code", e.code);
                env.addProperty("msg", e.getMessage());
            }
            env.addProperty("time", String.format(Locale.ROOT, "%.4f", System.currentTimeMillis() / 1000.0));
        }
        send(ex, 200, "application/json; charset=utf-8", GSON.toJson(env).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseQuery(String q, Map<String, String> into) {
        if (q == null || q.isEmpty()) return;
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i), v = i < 0 ? "" : pair.substring(i + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) if (a[i + j] != b[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static final Pattern NAME = Pattern.compile("(?<![\\w-])name=\"([^\"]*)\""), FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    private static void parseMultipart(byte[] body, String type, Map<String, String> fields, Map<String, Api.Part> files) {
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!bm.find()) return;
        byte[] delim = ("--" + bm.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2;
            int next = indexOf(body, delim, start), head = indexOf(body, crlf2, start);
            if (next < 0 || head < 0 || head > next) break;
            String headers = new String(body, start, head - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, head + 4, Math.max(head + 4, next - 2));
            Matcher n = NAME.matcher(headers), f = FILENAME.matcher(headers);
            if (n.find()) {
                if (f.find()) {
                    Matcher ct = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(headers);
                    files.put(n.group(1), new Api.Part(f.group(1), ct.find() ? ct.group(1).trim() : null, content));
                } else fields.put(n.group(1), new String(content, StandardCharsets.UTF_8));
            }
            pos = next;
        }
    }

    private static String typeOf(String name, String given) {
        if (given != null && !given.isEmpty() && !given.startsWith("multipart/")) return given;
        String t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    private void serveResource(HttpExchange ex, String path) throws IOException {
        if (path.contains("..")) {
            send(ex, 404, "text/plain", new byte[0]);
            return;
        }
        try (InputStream in = ApiServer.class.getResourceAsStream("/stubserver" + path)) {
            if (in == null) send(ex, 404, "text/plain", new byte[0]);
            else send(ex, 200, typeOf(path, null), in.readAllBytes());
        }
    }

    private void serveStored(HttpExchange ex, String key) throws IOException {
        byte[] data;
        String type;
        synchronized (store) {
            data = store.files.get(key);
            type = store.fileTypes.get(key);
        }
        if (data == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, typeOf(key, type), data);
    }

    /** The XML AppUpdateUtil parses: updateinfo with versionName, url and description. */
    private void updateXml(HttpExchange ex, String base) throws IOException {
        JsonObject u = store.config.getAsJsonObject("update");
        String xml = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<updateinfo>\n"
                + "  <versionName>" + esc(gs(u, "versionName")) + "</versionName>\n"
                + "  <url>" + esc(Store.abs(base, gs(u, "url"))) + "</url>\n"
                + "  <description>" + esc(gs(u, "description")) + "</description>\n</updateinfo>\n";
        send(ex, 200, "text/xml; charset=utf-8", xml.getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The Qiniu form upload: multipart token, key, file; answers {"key","hash"}; the file is then at /cdn/<key>. */
    private void qiniuUpload(HttpExchange ex, Map<String, String> p, Map<String, Api.Part> files) throws IOException {
        JsonObject o = new JsonObject();
        int status = 200;
        synchronized (store) {
            Api.Part f = files.get("file");
            String key = p.get("key");
            if (f != null && (key == null || key.isEmpty())) key = Api.etag(f.data);
            String why = f == null ? "file is missing" : api.checkQiniuToken(p.getOrDefault("token", ""), key);
            if (why != null) {
                status = why.equals("file is missing") ? 400 : 401;
                o.addProperty("error", why);
            } else {
                store.files.put(key, f.data);
                store.fileTypes.put(key, f.contentType);
                o.addProperty("key", key);
                o.addProperty("hash", Api.etag(f.data));
            }
        }
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** The invite page the invite QR code opens: a form that registers a new user under the inviter's code. */
    private void invitePage(HttpExchange ex, Map<String, String> p) throws IOException {
        String code = p.getOrDefault("inviteCode", ""), msg = "";
        if ("POST".equals(ex.getRequestMethod())) {
            synchronized (store) {
                try {
                    api.register(p.getOrDefault("mobile", "").trim(), p.getOrDefault("password", ""), p.getOrDefault("code", "").trim(), code);
                    msg = "注册成功，请下载App登录";
                } catch (Api.ApiError e) {
                    msg = e.getMessage();
                }
            }
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>注册</title></head><body>"
                + "<p>" + esc(msg) + "</p>"
                + "<form method=\"post\" action=\"/api/Register/sendSms\"><input name=\"logmobile\" placeholder=\"手机号\">"
                + "<input type=\"hidden\" name=\"event\" value=\"reg\"><button>获取验证码</button></form>"
                + "<form method=\"post\" action=\"/index/index/register\"><input type=\"hidden\" name=\"inviteCode\" value=\"" + esc(code) + "\">"
                + "<input name=\"mobile\" placeholder=\"手机号\"><input name=\"code\" placeholder=\"验证码\">"
                + "<input name=\"password\" type=\"password\" placeholder=\"密码\"><button>注册</button></form></body></html>";
        send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** The discover article page FindWebDetailsActivity opens: the item's title and content. */
    private void discoverPage(HttpExchange ex, Map<String, String> p) throws IOException {
        JsonObject d;
        synchronized (store) {
            d = Store.first(store.discover, x -> gs(x, "id").equals(p.get("discover_id")));
        }
        if (d == null) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(gs(d, "title"))
                + "</title></head><body><h1>" + esc(gs(d, "title")) + "</h1>" + gs(d, "content") + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    // =============================== for tests: what a user can't see ===============================
    private JsonObject userOrNull(String mobile) { return store.userByMobile(mobile); }

    private int uidOf(String mobile) {
        JsonObject u = userOrNull(mobile);
        if (u == null) throw new IllegalArgumentException("no user with mobile " + mobile);
        return gi(u, "user_id");
    }

    private static List<JsonObject> copies(List<JsonObject> l) {
        return l.stream().map(JsonObject::deepCopy).collect(Collectors.toList());
    }

    /** The last code "sent" to that number for that event (login, reg, reset), or null. */
    public String smsCode(String mobile, String event) {
        synchronized (store) {
            JsonObject s = store.sms.get(mobile + "|" + event);
            return s == null ? null : gs(s, "code");
        }
    }

    /** A copy of the stored user (user_id, register_name, score, due_time, coach, counselor, p_user_id, ...), or null. */
    public JsonObject user(String mobile) {
        synchronized (store) {
            JsonObject u = userOrNull(mobile);
            if (u == null) return null;
            JsonObject c = u.deepCopy();
            c.remove("pwd_hash");
            c.remove("salt");
            c.addProperty("is_vip", store.isVip(u) ? 1 : 0);
            return c;
        }
    }

    public int userId(String mobile) {
        synchronized (store) {
            return uidOf(mobile);
        }
    }

    public int points(String mobile) {
        synchronized (store) {
            return gi(userOrNull(mobile), "score");
        }
    }

    public boolean isVip(String mobile) {
        synchronized (store) {
            return store.isVip(userOrNull(mobile));
        }
    }

    public boolean isCoach(String mobile) {
        synchronized (store) {
            return Store.gb(userOrNull(mobile), "coach");
        }
    }

    /** Whether the password is the user's current one. */
    public boolean checkPassword(String mobile, String password) {
        synchronized (store) {
            JsonObject u = userOrNull(mobile);
            return u != null && store.hash(gs(u, "salt"), password).equals(gs(u, "pwd_hash"));
        }
    }

    /** A new session token for the user, as a login would give (for tests that start logged in). */
    public String tokenFor(String mobile) {
        synchronized (store) {
            String token = store.randomHex(16);
            store.tokens.put(token, uidOf(mobile));
            return token;
        }
    }

    /** The user's orders: id, order_number, type (1 coach, 2 counselor, 3 lecture, 4 VIP), money, paymoney, score, state (1 paid), pay_type, ... */
    public List<JsonObject> orders(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return copies(Store.where(store.orders, o -> gi(o, "user_id") == uid));
        }
    }

    /** Bookings the user made or serves: id, kind (tutor|consult), user_id, server_id, type (0 online, 1 offline), subscribe_time, end_time, is_pay, order_id, room_id. */
    public List<JsonObject> bookings(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject b : store.bookings)
                if (gi(b, "user_id") == uid || gi(b, "server_id") == uid) {
                    JsonObject c = b.deepCopy();
                    JsonObject room = store.roomOf(b);
                    c.addProperty("room_id", gi(room, "room_id"));
                    c.addProperty("room_status", gi(room, "status"));
                    out.add(c);
                }
            return out;
        }
    }

    /** All topics: id, user_id, content, views, create_time. */
    public List<JsonObject> topics() {
        synchronized (store) {
            return copies(store.topics);
        }
    }

    /** Comments of a topic: id, topic_id, user_id, content, parent_id, parent_name, parent_content. */
    public List<JsonObject> topicComments(int topicId) {
        synchronized (store) {
            return copies(Store.where(store.topicComments, c -> gi(c, "topic_id") == topicId));
        }
    }

    /** Comments of a resource: discuss_id, resource_id, user_id, content, parent_id. */
    public List<JsonObject> resourceComments(int resourceId) {
        synchronized (store) {
            return copies(Store.where(store.discuss, d -> gi(d, "resource_id") == resourceId));
        }
    }

    /** The user's browse history rows: history_id, resource_id, browser (views), browser_time. */
    public List<JsonObject> history(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return copies(Store.where(store.history, h -> gi(h, "user_id") == uid));
        }
    }

    /** Resource ids the user has collected. */
    public List<Integer> collections(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return Store.where(store.collections, c -> gi(c, "user_id") == uid).stream().map(c -> gi(c, "resource_id")).collect(Collectors.toList());
        }
    }

    /** Resource ids the user has liked. */
    public List<Integer> likes(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return Store.where(store.resLikes, c -> gi(c, "user_id") == uid).stream().map(c -> gi(c, "resource_id")).collect(Collectors.toList());
        }
    }

    /** The user's coupons: id, coupon_title, create_time, available_time, used. */
    public List<JsonObject> coupons(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return copies(Store.where(store.userCoupons, c -> gi(c, "user_id") == uid));
        }
    }

    /** The user's qualification applications: id, role ("2" coach, "1" counselor), imgs, requement, status (2 reviewing, 3 rejected, 4 approved), reason. */
    public List<JsonObject> applications(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return copies(Store.where(store.applications, a -> gi(a, "user_id") == uid));
        }
    }

    /** The user's weekly times: kind (tutor|consult), type (0 online, 1 offline), week (0 Sunday..6), list of "HH:mm-HH:mm". */
    public List<JsonObject> times(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return copies(Store.where(store.times, t -> gi(t, "user_id") == uid));
        }
    }

    /** All short videos, published ones with status 0 until approved: resource_id, creater, title, cover, video_url, status. */
    public List<JsonObject> videos() {
        synchronized (store) {
            return copies(store.videos);
        }
    }

    /** Users the given user follows (ids). */
    public List<Integer> follows(String mobile) {
        synchronized (store) {
            int uid = uidOf(mobile);
            return Store.where(store.follows, f -> gi(f, "user_id") == uid).stream().map(f -> gi(f, "tutor_id")).collect(Collectors.toList());
        }
    }

    /** The bytes stored under a key by an upload (served at /cdn/<key>), or null. */
    public byte[] storedFile(String key) {
        synchronized (store) {
            return store.files.get(key);
        }
    }

    /**
     * Approves the user's application under review for role "2" (coach) or "1" (counselor): status 4
     * and the role flag that /api/Person/role reports. False when no application is under review.
     */
    public boolean approveApplication(String mobile, String role) {
        synchronized (store) {
            return api.review(uidOf(mobile), role, true, "");
        }
    }

    /** Rejects the user's application under review: status 3 with the reason shown in the app. */
    public boolean rejectApplication(String mobile, String role, String reason) {
        synchronized (store) {
            return api.review(uidOf(mobile), role, false, reason);
        }
    }

    /** Adds points to the user, as the back office can (e.g. so a test can pay by points). */
    public void grantPoints(String mobile, int points) {
        synchronized (store) {
            JsonObject u = store.users.get(uidOf(mobile));
            u.addProperty("score", gi(u, "score") + points);
        }
    }

    /** Gives or extends the user's VIP by days, as the back office can (in the app only a paid VIP order does). */
    public void grantVip(String mobile, int days) {
        synchronized (store) {
            JsonObject u = store.users.get(uidOf(mobile));
            u.addProperty("due_time", Math.max(store.now(), Store.gl(u, "due_time")) + days * 86400L);
        }
    }

    /** Sets how many rows one page of a list holds (the seed's page_size), e.g. to reach a second page. */
    public void setPageSize(int rows) {
        synchronized (store) {
            store.config.addProperty("page_size", rows);
        }
    }

    /** Fixes the server's clock at epochSeconds (0 = the real clock again), e.g. to reach a booked time. */
    public void setNow(long epochSeconds) {
        synchronized (store) {
            store.fixedNow = epochSeconds;
        }
    }
}
