// Stand-in for the app's backend (the API server at HttpParams.BaseUrl, which can't be had here):
// the endpoints of DsService, each working on the in-memory Store.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static stubserver.Store.abs;
import static stubserver.Store.array;
import static stubserver.Store.byId;
import static stubserver.Store.first;
import static stubserver.Store.gb;
import static stubserver.Store.gi;
import static stubserver.Store.gl;
import static stubserver.Store.gs;
import static stubserver.Store.rel;
import static stubserver.Store.sorted;
import static stubserver.Store.where;

final class Api {
    /** A failed call: code and msg go into the envelope. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    static final class Part {
        final String filename, contentType;
        final byte[] data;

        Part(String filename, String contentType, byte[] data) {
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }
    }

    /** One request: query, form fields and multipart fields merged in p; the caller by the token; the base URL it used. */
    static final class Req {
        final String path, base;
        final Map<String, String> p;
        final Map<String, Part> files;
        JsonObject user;

        Req(String path, String base, Map<String, String> p, Map<String, Part> files) {
            this.path = path;
            this.base = base;
            this.p = p;
            this.files = files;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) {
            String v = s(k);
            if (v.isEmpty()) throw err("缺少参数 " + k);
            return v;
        }

        int i(String k) {
            try {
                return Integer.parseInt(need(k));
            } catch (NumberFormatException e) {
                throw err("参数 " + k + " 不正确");
            }
        }

        long l(String k) {
            try {
                return Long.parseLong(need(k));
            } catch (NumberFormatException e) {
                throw err("参数 " + k + " 不正确");
            }
        }

        int page() {
            return s("page").isEmpty() ? 1 : Math.max(1, i("page"));
        }

        JsonObject me() {
            if (user == null) throw new ApiError(401, "请先登录");
            return user;
        }

        int uid() { return gi(me(), "user_id"); }
    }

    static ApiError err(String msg) { return new ApiError(0, msg); }

    final Store st;
    final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final KeyPair alipayKeys;

    Api(Store st) {
        this.st = st;
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            // A new RSA key pair made at each start signs the Alipay orders. Alipay checks the
            // signature against the public key the merchant registered with it, so it rejects
            // order strings signed this way.
            alipayKeys = g.generateKeyPair();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        // account
        routes.put("/api/Register/sendSms", this::sendSms);
        routes.put("/api/Register/reg", r -> register(r.need("mobile"), r.need("password"), r.need("code"), null));
        routes.put("/api/Register/login", this::login);
        routes.put("/api/Register/smsLogin", this::smsLogin);
        routes.put("/api/Register/rePwd", this::rePwd);
        routes.put("/api/Common/getQiniuToken", this::qiniuToken);
        // content
        routes.put("/api/Familiar/classify", this::classify);
        routes.put("/api/index/floorOne", this::floorOne);
        routes.put("/api/index/index", this::homeIndex);
        routes.put("/api/index_video/index", this::videoIndex);
        routes.put("/api/Discover/index", this::discover);
        routes.put("/api/index/search", this::search);
        routes.put("/api/index/freelist", this::freeList);
        routes.put("/api/Book/details", this::details);
        routes.put("/api/index/history", this::historyList);
        routes.put("/api/Book/delHistory", this::delHistory);
        routes.put("/api/index/collector", this::collectionList);
        routes.put("/api/Book/addCollector", r -> toggle(st.collections, "collections", r, "resource_id", resource(r).get("resource_id").getAsInt()));
        routes.put("/api/Book/addresourceLike", r -> toggle(st.resLikes, "resLikes", r, "resource_id", resource(r).get("resource_id").getAsInt()));
        routes.put("/api/Book/appraiseList", this::appraiseList);
        routes.put("/api/Book/addComment", r -> addDiscuss(r, null));
        routes.put("/api/Book/addReply", r -> addDiscuss(r, r.need("disscuss_id")));
        routes.put("/api/Book/commentLike", this::discussLike);
        routes.put("/api/Test/details", this::questions);
        routes.put("/api/Test/results", this::results);
        // person
        routes.put("/api/Person/information", r -> st.profile(r.me(), r.base));
        routes.put("/api/Person/edit", this::editPerson);
        routes.put("/api/Person/code", r -> gs(r.me(), "invite_code"));
        routes.put("/api/Person/invite", this::inviteList);
        routes.put("/api/Person/help", r -> array(st.help));
        routes.put("/api/Person/role", this::role);
        routes.put("/api/Person/apply", this::apply);
        routes.put("/api/Person/applyInfo", this::applyInfo);
        routes.put("/api/Person/ossUploadFile", this::upload);
        routes.put("/api/User/detail", r -> st.profile(user(r.i("uid")), r.base));
        // lectures
        routes.put("/api/Course/userlist", this::courseList);
        routes.put("/api/Course/apply", this::courseApply);
        routes.put("/api/Course/mylist", this::myCourses);
        // coaches and counselors
        routes.put("/api/Tutor/indexTutorList", r -> serverCentre(r, "tutor", r.i("tutor_type")));
        routes.put("/api/Consult/indexConsultList", r -> serverCentre(r, "consult", r.i("consult_type") == 1 ? 0 : 1));
        routes.put("/api/Tutor/indexUserList", r -> serverList(r, "coach", null));
        routes.put("/api/Consult/indexUserList", r -> serverList(r, "counselor", r));
        routes.put("/api/Tutor/userList", r -> myBookings(r, "tutor", false));
        routes.put("/api/Consult/userList", r -> myBookings(r, "consult", false));
        routes.put("/api/Tutor/serveList", r -> myBookings(r, "tutor", true));
        routes.put("/api/Consult/serveList", r -> myBookings(r, "consult", true));
        routes.put("/api/Tutor/addTutor", r -> book(r, "tutor", r.i("counselor_id"), r.i("tutor_type"), r.l("subscribe_time")));
        routes.put("/api/Consult/addConsult", r -> book(r, "consult", r.i("consulter_id"), r.i("consult_type"), r.l("subscribe_time")));
        routes.put("/api/Tutor/timeList", r -> isFree("tutor", r.i("counselor_id"), r.l("daytime")));
        routes.put("/api/Consult/timeList", r -> isFree("consult", r.i("consulter_id"), r.l("daytime")));
        routes.put("/api/Tutor/settiingOrderTime", r -> setTimes(r, "tutor"));
        routes.put("/api/Consult/settiingOrderTime", r -> setTimes(r, "consult"));
        routes.put("/api/Tutor/getSettiingOrderTimeInfo", r -> timeInfo(r, "tutor"));
        routes.put("/api/Consult/getSettiingOrderTimeInfo", r -> timeInfo(r, "consult"));
        routes.put("/api/Tutor/availableTimeList", r -> available("tutor", r.i("tutor_id"), r.i("type")));
        routes.put("/api/Consult/availableTimeList", r -> available("consult", r.i("consulter_id"), r.i("type")));
        routes.put("/api/Tutor/videoStart", this::videoStart);
        routes.put("/api/Tutor/videoEnd", this::videoEnd);
        // orders and payment
        routes.put("/api/Pay/details", r -> st.orderJson(order(r)));
        routes.put("/api/Pay/confirmOrder", this::confirmOrder);
        routes.put("/api/Pay/goPay", this::goPay);
        routes.put("/api/Vip/apply", r -> vipOrder(r, false));
        routes.put("/api/Vip/renew", r -> vipOrder(r, true));
        routes.put("/api/user_coupon/index", this::coupons);
        // short videos
        routes.put("/api/Video/index", r -> videoList(r, v -> true));
        routes.put("/api/Video/videoList", r -> {
            int uid = r.s("uid").isEmpty() ? r.uid() : r.i("uid");
            return videoList(r, v -> gi(v, "creater") == uid);
        });
        routes.put("/api/Video/publish", this::publishVideo);
        routes.put("/api/Video/detail", this::videoDetail);
        routes.put("/api/Video/doLike", this::videoLike);
        routes.put("/api/Video/doAttention", this::follow);
        // topics
        routes.put("/api/Topic/publish", this::publishTopic);
        routes.put("/api/Topic/list", this::topicList);
        routes.put("/api/Topic/detail", this::topicDetail);
        routes.put("/api/Topic/addComment", this::addTopicComment);
        routes.put("/api/Topic/commentList", this::topicComments);
        routes.put("/api/Topic/deleteComment", this::deleteTopicComment);
        routes.put("/api/Topic/delete", this::deleteTopic);
    }

    // =============================== account ===============================
    private static void checkMobile(String mobile) {
        if (!mobile.matches("1\\d{10}")) throw err("手机号格式不正确");
    }

    private Object sendSms(Req r) {
        String mobile = r.need("logmobile"), event = r.need("event");
        checkMobile(mobile);
        if (!Set.of("login", "reg", "reset").contains(event)) throw err("短信类型不正确");
        JsonObject u = st.userByMobile(mobile);
        if (event.equals("reg") && u != null) throw err("该手机号已注册");
        if (!event.equals("reg") && u == null) throw err("该手机号未注册");
        JsonObject old = st.sms.get(mobile + "|" + event);
        if (old != null && st.now() - gl(old, "sent") < gl(st.config, "sms_interval_seconds")) throw err("发送太频繁，请稍后再试");
        JsonObject s = new JsonObject();
        s.addProperty("code", String.format("%06d", st.rnd.nextInt(1000000)));
        s.addProperty("sent", st.now());
        st.sms.put(mobile + "|" + event, s);
        // No SMS is sent. The code only goes to the server console, so sign-up, SMS login and
        // password reset need the code read from there.
        System.out.println("[stub SMS] to " + mobile + " (" + event + "): code " + gs(s, "code"));
        return true;
    }

    private void useCode(String mobile, String event, String code) {
        JsonObject s = st.sms.get(mobile + "|" + event);
        if (s == null || !gs(s, "code").equals(code)) throw err("验证码错误");
        if (st.now() - gl(s, "sent") > gl(st.config, "sms_valid_minutes") * 60) throw err("验证码已过期");
        st.sms.remove(mobile + "|" + event);
    }

    private JsonObject session(JsonObject u) {
        String token = st.randomHex(16);
        st.tokens.put(token, gi(u, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("uid", gi(u, "user_id"));
        o.addProperty("mobile", gs(u, "mobile"));
        o.addProperty("name", gs(u, "register_name"));
        o.addProperty("token", token);
        return o;
    }

    JsonObject register(String mobile, String password, String code, String inviteCode) {
        checkMobile(mobile);
        if (st.userByMobile(mobile) != null) throw err("该手机号已注册");
        JsonObject inviter = null;
        if (inviteCode != null && !inviteCode.isEmpty()) {
            inviter = st.userByInviteCode(inviteCode);
            if (inviter == null) throw err("邀请码不存在");
        }
        useCode(mobile, "reg", code);
        JsonObject u = st.newUser(0, mobile, password);
        st.grantCoupons(u, "register");
        if (inviter != null) {
            u.addProperty("p_user_id", gi(inviter, "user_id"));
            JsonObject i = new JsonObject();
            i.addProperty("id", st.nextId("invites"));
            i.addProperty("user_id", gi(u, "user_id"));
            i.addProperty("p_user_id", gi(inviter, "user_id"));
            i.addProperty("create_time", st.now());
            st.invites.add(i);
            inviter.addProperty("score", gi(inviter, "score") + gi(st.config, "invite_points"));
            st.grantCoupons(inviter, "invite");
        }
        return session(u);
    }

    private Object login(Req r) {
        JsonObject u = st.userByMobile(r.need("logmobile"));
        if (u == null) throw err("该手机号未注册");
        if (!st.hash(gs(u, "salt"), r.need("password")).equals(gs(u, "pwd_hash"))) throw err("密码错误");
        return session(u);
    }

    private Object smsLogin(Req r) {
        JsonObject u = st.userByMobile(r.need("logmobile"));
        if (u == null) throw err("该手机号未注册");
        useCode(gs(u, "mobile"), "login", r.need("code"));
        return session(u);
    }

    private Object rePwd(Req r) {
        JsonObject u = st.userByMobile(r.need("logmobile"));
        if (u == null) throw err("该手机号未注册");
        String pwd = r.need("password");
        useCode(gs(u, "mobile"), "reset", r.need("code"));
        u.addProperty("pwd_hash", st.hash(gs(u, "salt"), pwd));
        st.tokens.values().removeIf(id -> id == gi(u, "user_id"));
        return "修改成功";
    }

    /** A Qiniu-style upload token: accessKey:sign:policy, the sign an HMAC-SHA1 of the policy. */
    private Object qiniuToken(Req r) {
        r.me();
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", gs(st.config, "qiniu_bucket"));
        policy.addProperty("deadline", st.now() + 3600);
        String enc = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        JsonObject o = new JsonObject();
        o.addProperty("token", gs(st.config, "qiniu_access_key") + ":" + b64(hmac("HmacSHA1", gs(st.config, "qiniu_secret_key"), enc)) + ":" + enc);
        return o;
    }

    /** Checks an upload token issued by qiniuToken for this key; null when it is good, else why not. */
    String checkQiniuToken(String token, String key) {
        String[] p = token.split(":");
        if (p.length != 3 || !p[0].equals(gs(st.config, "qiniu_access_key"))
                || !p[1].equals(b64(hmac("HmacSHA1", gs(st.config, "qiniu_secret_key"), p[2])))) return "bad token";
        JsonObject policy = new JsonParser().parse(new String(Base64.getUrlDecoder().decode(p[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (gl(policy, "deadline") < st.now()) return "expired token";
        String scope = gs(policy, "scope"), bucket = gs(st.config, "qiniu_bucket");
        if (!scope.equals(bucket) && !scope.equals(bucket + ":" + key)) return "scope mismatch";
        return null;
    }

    /** The Qiniu etag of a file: SHA-1 of it (or of its 4 MB blocks' SHA-1s), prefixed and URL-safe Base64. */
    static String etag(byte[] data) {
        try {
            int block = 4 << 20;
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            if (data.length <= block) return b64(concat(new byte[]{0x16}, sha.digest(data)));
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (int i = 0; i < data.length; i += block)
                all.write(MessageDigest.getInstance("SHA-1").digest(java.util.Arrays.copyOfRange(data, i, Math.min(data.length, i + block))));
            return b64(concat(new byte[]{(byte) 0x96}, sha.digest(all.toByteArray())));
        } catch (java.io.IOException | java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] concat(byte[] a, byte[] b) {
        byte[] c = java.util.Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, c, a.length, b.length);
        return c;
    }

    static String b64(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }

    static byte[] hmac(String alg, String key, String data) {
        try {
            Mac mac = Mac.getInstance(alg);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), alg));
            return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // =============================== content ===============================
    private JsonObject user(int uid) {
        JsonObject u = st.users.get(uid);
        if (u == null) throw err("用户不存在");
        return u;
    }

    /** Categories open to the caller: those with a role only for holders of that role. */
    private boolean open(JsonObject category, JsonObject me) {
        String role = gs(category, "role");
        return role.isEmpty() || me != null && gb(me, role);
    }

    private boolean openResource(JsonObject res, JsonObject me) {
        JsonObject c = byId(st.categories, "category_id", gi(res, "category_id"));
        return c != null && open(c, me);
    }

    private JsonObject resource(Req r) {
        JsonObject res = byId(st.resources, "resource_id", r.i("resource_id"));
        if (res == null) throw err("资源不存在");
        if (!openResource(res, r.user)) throw err("无权查看该资源");
        return res;
    }

    private List<JsonElement> resourcesJson(List<JsonObject> l, Req r) {
        return sorted(l, "create_time", true).stream().map(x -> (JsonElement) st.resourceJson(x, r.user, r.base)).collect(Collectors.toList());
    }

    private Object classify(Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.categories)
            if (gs(c, "role").isEmpty()) {
                JsonObject o = new JsonObject();
                o.addProperty("category_id", gi(c, "category_id"));
                o.addProperty("category_name", gs(c, "category_name"));
                o.addProperty("intro", gs(c, "intro"));
                o.addProperty("created_time", 0);
                o.addProperty("creater", 0);
                a.add(o);
            }
        return a;
    }

    private Object floorOne(Req r) {
        int cid = r.i("cid");
        JsonObject c = byId(st.categories, "category_id", cid);
        if (c == null) throw err("分类不存在");
        if (!open(c, r.user)) throw err("该分类仅对" + ("coach".equals(gs(c, "role")) ? "辅导师" : "咨询师") + "开放");
        return st.page(resourcesJson(where(st.resources, x -> gi(x, "category_id") == cid), r), r.page());
    }

    private JsonArray banners(Req r) {
        return array(sorted(st.banners, "show_sort", false).stream().map(b -> (JsonElement) st.bannerJson(b, r.base)).collect(Collectors.toList()));
    }

    private JsonObject named(String name, String intro, List<JsonElement> data) {
        JsonObject o = new JsonObject(), c = new JsonObject();
        c.addProperty("name", name);
        c.addProperty("intro", intro);
        o.add("category", c);
        o.add("data", array(data));
        return o;
    }

    private Object homeIndex(Req r) {
        JsonObject o = new JsonObject();
        o.add("banner", banners(r));
        o.add("free", named("免费体验", "免费内容", resourcesJson(where(st.resources, x -> gi(x, "is_free") == 1 && openResource(x, r.user)), r)));
        o.add("recommend", named("精品推荐", "编辑推荐的内容", resourcesJson(where(st.resources, x -> gi(x, "is_recommend") == 1 && openResource(x, r.user)), r)));
        JsonArray floors = new JsonArray();
        for (JsonObject c : st.categories) {
            if (!gs(c, "role").isEmpty()) continue;
            JsonObject f = new JsonObject(), cat = new JsonObject();
            cat.addProperty("category_id", gi(c, "category_id"));
            cat.addProperty("category_name", gs(c, "category_name"));
            cat.addProperty("intro", gs(c, "intro"));
            f.add("category", cat);
            List<JsonElement> l = resourcesJson(where(st.resources, x -> gi(x, "category_id") == gi(c, "category_id")), r);
            f.add("data", array(l.subList(0, Math.min(4, l.size()))));
            floors.add(f);
        }
        o.add("floor", floors);
        return o;
    }

    private List<JsonObject> approvedVideos() {
        return sorted(where(st.videos, v -> gi(v, "status") == 1), "resource_id", true);
    }

    private JsonObject videosJson(List<JsonObject> l, Req r) {
        JsonObject o = new JsonObject();
        o.add("data", array(l.stream().map(v -> (JsonElement) st.videoJson(v, r.user, r.base)).collect(Collectors.toList())));
        return o;
    }

    private Object videoIndex(Req r) {
        JsonObject o = new JsonObject();
        o.add("banner", banners(r));
        o.add("free", videosJson(where(approvedVideos(), v -> gi(v, "is_free") == 1), r));
        o.add("recommend", videosJson(where(approvedVideos(), v -> gi(v, "is_recommend") == 1), r));
        return o;
    }

    private Object discover(Req r) {
        JsonObject o = new JsonObject();
        o.add("banner", banners(r));
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject d : sorted(sorted(st.discover, "id", true), "top", true)) {
            JsonObject x = d.deepCopy();
            x.addProperty("image", abs(r.base, gs(d, "image")));
            l.add(x);
        }
        o.add("list", st.page(l, r.page()));
        return o;
    }

    private Object search(Req r) {
        String q = r.s("bookname").toLowerCase();
        return st.page(resourcesJson(where(st.resources, x -> openResource(x, r.user) && gs(x, "title").toLowerCase().contains(q)), r), r.page());
    }

    private Object freeList(Req r) {
        JsonObject o = new JsonObject(), c = new JsonObject();
        c.addProperty("name", "免费体验");
        c.addProperty("intro", "免费内容");
        o.add("category", c);
        o.add("data", st.page(resourcesJson(where(st.resources, x -> gi(x, "is_free") == 1 && openResource(x, r.user)), r), r.page()));
        return o;
    }

    /** The resource with the caller's flags; counts a play and writes the caller's browse history. */
    private Object details(Req r) {
        JsonObject res = resource(r);
        int rid = gi(res, "resource_id");
        res.addProperty("play_counts", gi(res, "play_counts") + 1);
        if (r.user != null) {
            int uid = r.uid();
            JsonObject h = first(st.history, x -> gi(x, "user_id") == uid && gi(x, "resource_id") == rid);
            if (h == null) {
                h = new JsonObject();
                h.addProperty("history_id", st.nextId("history"));
                h.addProperty("user_id", uid);
                h.addProperty("resource_id", rid);
                h.addProperty("browser", 0);
                st.history.add(h);
            }
            h.addProperty("browser", gi(h, "browser") + 1);
            h.addProperty("browser_time", st.now());
        }
        JsonObject o = new JsonObject();
        o.add("datas", st.resourceJson(res, r.user, r.base));
        o.addProperty("isvip", r.user != null && st.isVip(r.user) ? 1 : 0);
        o.addProperty("isastrict", 0);
        return o;
    }

    private Object historyList(Req r) {
        int uid = r.uid();
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject h : sorted(where(st.history, x -> gi(x, "user_id") == uid), "browser_time", true)) {
            JsonObject o = h.deepCopy();
            o.addProperty("create_time", Store.fmt(gl(h, "browser_time"), "yyyy-MM-dd HH:mm"));
            o.add("resource", st.resourceJson(byId(st.resources, "resource_id", gi(h, "resource_id")), r.user, r.base));
            l.add(o);
        }
        return st.page(l, r.page());
    }

    private Object delHistory(Req r) {
        int uid = r.uid(), id = r.i("history_id");
        return st.history.removeIf(h -> gi(h, "history_id") == id && gi(h, "user_id") == uid);
    }

    private Object collectionList(Req r) {
        int uid = r.uid();
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject c : sorted(where(st.collections, x -> gi(x, "user_id") == uid), "time", true)) {
            JsonObject o = new JsonObject();
            o.addProperty("collector_id", gi(c, "id"));
            o.addProperty("resource_id", gi(c, "resource_id"));
            o.addProperty("user_id", uid);
            o.addProperty("collector_time", gl(c, "time"));
            o.addProperty("create_time", Store.fmt(gl(c, "time"), "yyyy-MM-dd HH:mm"));
            o.add("resource", st.resourceJson(byId(st.resources, "resource_id", gi(c, "resource_id")), r.user, r.base));
            l.add(o);
        }
        return st.page(l, r.page());
    }

    /** Adds the caller's row {user_id, key: id} or removes it: "1" now set, "-1" now cleared. */
    private Object toggle(List<JsonObject> rows, String name, Req r, String key, int id) {
        int uid = r.uid();
        if (rows.removeIf(x -> gi(x, "user_id") == uid && gi(x, key) == id)) return "-1";
        JsonObject o = new JsonObject();
        o.addProperty("id", st.nextId(name));
        o.addProperty("user_id", uid);
        o.addProperty(key, id);
        o.addProperty("time", st.now());
        rows.add(o);
        return "1";
    }

    private JsonObject discussJson(JsonObject d, Req r) {
        int id = gi(d, "discuss_id");
        JsonObject u = st.users.get(gi(d, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty("discuss_id", id);
        o.addProperty("resource_id", gi(d, "resource_id"));
        o.addProperty("discuss_content", gs(d, "content"));
        o.addProperty("discuss_time", gl(d, "time") * 1000);
        o.addProperty("like_count", where(st.discussLikes, l -> gi(l, "discuss_id") == id).size());
        int uid = r.user == null ? -1 : gi(r.user, "user_id");
        o.addProperty("isLike", first(st.discussLikes, l -> gi(l, "discuss_id") == id && gi(l, "user_id") == uid) != null ? 1 : 0);
        JsonObject ui = new JsonObject();
        ui.addProperty("register_name", gs(u, "register_name"));
        ui.addProperty("head_img", abs(r.base, gs(u, "head_img")));
        o.add("userinfo", ui);
        if (d.has("parent_name")) {
            JsonObject c = new JsonObject();
            c.addProperty("name", gs(d, "parent_name"));
            c.addProperty("relation", "回复@" + gs(d, "parent_name"));
            c.addProperty("discuss_content", gs(d, "parent_content"));
            o.add("common", c);
        }
        return o;
    }

    private Object appraiseList(Req r) {
        int rid = gi(resource(r), "resource_id");
        List<JsonObject> all = sorted(where(st.discuss, d -> gi(d, "resource_id") == rid), "discuss_id", true);
        List<JsonElement> list = all.stream().map(d -> (JsonElement) discussJson(d, r)).collect(Collectors.toList());
        List<JsonElement> hot = new ArrayList<>();
        if (r.page() == 1)
            list.stream().map(JsonElement::getAsJsonObject).filter(o -> gi(o, "like_count") > 0)
                    .sorted((a, b) -> gi(b, "like_count") - gi(a, "like_count")).limit(3).forEach(hot::add);
        JsonObject o = new JsonObject();
        o.add("hot", array(hot));
        o.add("List", st.page(list, r.page()));
        return o;
    }

    private Object addDiscuss(Req r, String parentId) {
        JsonObject me = r.me();
        int rid = gi(resource(r), "resource_id");
        String content = r.s("content");
        if (content.isEmpty()) throw err("评论内容不能为空");
        JsonObject d = new JsonObject();
        if (parentId != null) {
            JsonObject parent = first(st.discuss, x -> String.valueOf(gi(x, "discuss_id")).equals(parentId) && gi(x, "resource_id") == rid);
            if (parent == null) throw err("回复的评论不存在");
            d.addProperty("parent_id", gi(parent, "discuss_id"));
            d.addProperty("parent_name", gs(st.users.get(gi(parent, "user_id")), "register_name"));
            d.addProperty("parent_content", gs(parent, "content"));
        }
        d.addProperty("discuss_id", st.nextId("discuss"));
        d.addProperty("resource_id", rid);
        d.addProperty("user_id", gi(me, "user_id"));
        d.addProperty("content", content);
        d.addProperty("time", st.now());
        st.discuss.add(d);
        return 1;
    }

    private Object discussLike(Req r) {
        int id = r.i("discuss_id");
        if (byId(st.discuss, "discuss_id", id) == null) throw err("评论不存在");
        return toggle(st.discussLikes, "discussLikes", r, "discuss_id", id);
    }

    private Object questions(Req r) {
        int rid = gi(resource(r), "resource_id");
        JsonArray a = new JsonArray();
        for (JsonObject q : sorted(where(st.exercises, x -> gi(x, "resource_id") == rid), "subject_id", false)) {
            JsonObject o = q.deepCopy();
            o.addProperty("creater", 0);
            o.addProperty("create_time", "");
            for (JsonElement e : o.getAsJsonArray("options")) e.getAsJsonObject().addProperty("subject_id", gi(q, "subject_id"));
            a.add(o);
        }
        return a;
    }

    private static Set<String> idSet(String csv) {
        Set<String> s = new LinkedHashSet<>();
        for (String x : csv.split(",")) if (!x.trim().isEmpty()) s.add(x.trim());
        return s;
    }

    /** Grades the answers against the stored ones; all correct the first time awards the questions' points. */
    private Object results(Req r) {
        JsonObject me = r.me();
        JsonObject result;
        try {
            result = new JsonParser().parse(r.need("result")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw err("答题数据格式不正确");
        }
        int rid = gi(result, "resource_id");
        List<JsonObject> subjects = sorted(where(st.exercises, x -> gi(x, "resource_id") == rid), "subject_id", false);
        if (subjects.isEmpty()) throw err("该资源没有自测题");
        Map<Integer, Set<String>> answered = new HashMap<>();
        if (result.has("topic"))
            for (JsonElement e : result.getAsJsonArray("topic"))
                answered.put(gi(e.getAsJsonObject(), "subject_id"), idSet(gs(e.getAsJsonObject(), "useranswers")));
        int goal = 0, total = 0;
        boolean all = true;
        JsonArray back = new JsonArray();
        for (JsonObject q : subjects) {
            Set<String> right = idSet(gs(q, "answers"));
            total += gi(q, "score");
            if (right.equals(answered.getOrDefault(gi(q, "subject_id"), Set.of()))) goal += gi(q, "score");
            else all = false;
            JsonObject b = new JsonObject();
            b.addProperty("subject_content", gs(q, "subject_content"));
            JsonArray opts = new JsonArray();
            for (JsonElement e : q.getAsJsonArray("options")) {
                JsonObject o = new JsonObject();
                o.addProperty("content", gs(e.getAsJsonObject(), "option_content"));
                o.addProperty("is_correct", right.contains(String.valueOf(gi(e.getAsJsonObject(), "option_id"))) ? 1 : 0);
                opts.add(o);
            }
            b.add("options", opts);
            back.add(b);
        }
        int uid = gi(me, "user_id");
        boolean old = first(st.testResults, t -> gi(t, "user_id") == uid && gi(t, "resource_id") == rid) != null;
        boolean awarded = all && first(st.testResults, t -> gi(t, "user_id") == uid && gi(t, "resource_id") == rid && gi(t, "awarded") == 1) == null;
        if (awarded) me.addProperty("score", gi(me, "score") + total);
        JsonObject t = new JsonObject();
        t.addProperty("user_id", uid);
        t.addProperty("resource_id", rid);
        t.addProperty("goal", goal);
        t.addProperty("awarded", awarded ? 1 : 0);
        t.addProperty("time", st.now());
        st.testResults.add(t);
        JsonObject o = new JsonObject();
        o.addProperty("isold", old ? 1 : 0);
        o.addProperty("goal", goal);
        o.addProperty("flag", awarded ? 1 : 0);
        o.add("backdata", back);
        return o;
    }

    // =============================== person ===============================
    private static int number(String v, String what) {
        if (v.isEmpty()) return 0;
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw err(what + "格式不正确");
        }
    }

    private Object editPerson(Req r) {
        JsonObject me = r.me();
        String name = r.s("register_name");
        if (name.isEmpty()) throw err("用户名不能为空");
        int age = number(r.s("age"), "年龄"), bbAge = number(r.s("bb_age"), "孩子年龄"), bbGender = number(r.s("bb_gender"), "孩子性别");
        String gender = r.s("gender").isEmpty() ? gs(me, "gender") : r.s("gender");
        if (!gender.equals("0") && !gender.equals("1")) throw err("性别不正确");
        me.addProperty("register_name", name);
        me.addProperty("gender", gender);
        me.addProperty("age", age);
        me.addProperty("bb_age", bbAge);
        me.addProperty("bb_gender", bbGender);
        me.addProperty("province", r.s("province"));
        me.addProperty("city", r.s("city"));
        me.addProperty("head_img", rel(r.base, r.s("head_img")));
        if (!r.s("pwd").isEmpty()) me.addProperty("pwd_hash", st.hash(gs(me, "salt"), r.s("pwd")));
        me.addProperty("update_time", st.now());
        return 1;
    }

    private Object inviteList(Req r) {
        int uid = r.uid();
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject i : sorted(where(st.invites, x -> gi(x, "p_user_id") == uid), "create_time", true)) {
            JsonObject o = i.deepCopy();
            o.add("user", st.profileOrEmpty(gi(i, "user_id"), r.base));
            l.add(o);
        }
        return allPage(l);
    }

    private Object role(Req r) {
        JsonObject me = r.me();
        JsonObject o = new JsonObject();
        o.addProperty("isvip", st.isVip(me) ? 1 : 0);
        o.addProperty("iscoaches", gb(me, "coach") ? 1 : 0);
        o.addProperty("iscounselor", gb(me, "counselor") ? 1 : 0);
        return o;
    }

    private static String roleFlag(String role) {
        if (role.equals("2")) return "coach";
        if (role.equals("1")) return "counselor";
        throw err("申请的角色不正确");
    }

    JsonObject latestApplication(int uid, String role) {
        JsonObject last = null;
        for (JsonObject a : st.applications) if (gi(a, "user_id") == uid && gs(a, "role").equals(role)) last = a;
        return last;
    }

    /** type 1 submits a new application (status 2, reviewing); type 2 adds images and text to the current one. */
    private Object apply(Req r) {
        int uid = r.uid();
        String role = r.need("role");
        roleFlag(role);
        String imgs = java.util.Arrays.stream(r.s("imgs").split(",")).map(String::trim).filter(s -> !s.isEmpty())
                .map(s -> rel(r.base, s)).collect(Collectors.joining(","));
        JsonObject last = latestApplication(uid, role);
        int status = last == null ? 1 : gi(last, "status");
        if (r.i("type") == 1) {
            if (status == 2) throw err("资料审核中，请勿重复提交");
            if (status == 4) throw err("已通过审核");
            if (imgs.isEmpty()) throw err("审核图片不能为空");
            JsonObject a = new JsonObject();
            a.addProperty("id", st.nextId("applications"));
            a.addProperty("user_id", uid);
            a.addProperty("role", role);
            a.addProperty("imgs", imgs);
            a.addProperty("requement", r.s("requement_info"));
            a.addProperty("status", 2);
            a.addProperty("reason", "");
            a.addProperty("create_time", st.now());
            st.applications.add(a);
            return true;
        }
        if (status != 2 && status != 4) throw err("请先提交申请");
        if (!imgs.isEmpty()) last.addProperty("imgs", gs(last, "imgs").isEmpty() ? imgs : gs(last, "imgs") + "," + imgs);
        last.addProperty("requement", r.s("requement_info"));
        last.addProperty("update_time", st.now());
        return true;
    }

    private Object applyInfo(Req r) {
        String role = r.need("role");
        roleFlag(role);
        JsonObject a = latestApplication(r.uid(), role);
        JsonObject o = new JsonObject();
        o.addProperty("status", a == null ? 1 : gi(a, "status"));
        o.addProperty("requement", a == null ? "" : gs(a, "requement"));
        o.addProperty("reason", a == null ? "" : gs(a, "reason"));
        o.addProperty("imgs", a == null ? "" : java.util.Arrays.stream(gs(a, "imgs").split(",")).filter(s -> !s.isEmpty())
                .map(s -> abs(r.base, s)).collect(Collectors.joining(",")));
        return o;
    }

    /** Sets an application's result: approval (status 4) gives the user the role, rejection (3) records why. */
    boolean review(int uid, String role, boolean approve, String reason) {
        JsonObject a = latestApplication(uid, role);
        if (a == null || gi(a, "status") != 2) return false;
        a.addProperty("status", approve ? 4 : 3);
        a.addProperty("reason", approve ? "" : reason);
        if (approve) {
            JsonObject u = st.users.get(uid);
            u.addProperty(roleFlag(role), true);
            u.addProperty("role_time", st.now());
        }
        return true;
    }

    private Object upload(Req r) {
        r.me();
        Part f = r.files.get("file");
        if (f == null || f.data.length == 0) throw err("请选择要上传的文件");
        String name = f.filename == null || f.filename.isEmpty() ? "file" : f.filename.replaceAll("[^A-Za-z0-9._-]", "_");
        String key = "upload/" + st.nextId("uploads") + "/" + name;
        st.files.put(key, f.data);
        st.fileTypes.put(key, f.contentType);
        return r.base + "cdn/" + key;
    }

    // =============================== lectures ===============================
    private Object courseList(Req r) {
        List<JsonElement> l = sorted(where(st.courses, c -> gl(c, "end_time") > st.now()), "course_time", false)
                .stream().map(c -> (JsonElement) st.courseJson(c)).collect(Collectors.toList());
        return allPage(l);
    }

    private JsonObject allPage(List<JsonElement> l) {
        JsonObject o = new JsonObject();
        o.addProperty("current_page", 1);
        o.addProperty("last_page", 1);
        o.addProperty("per_page", l.size());
        o.addProperty("total", l.size());
        o.add("data", array(l));
        return o;
    }

    private JsonObject newOrder(JsonObject me, int type, String money) {
        JsonObject o = new JsonObject();
        int id = st.nextId("orders");
        o.addProperty("id", id);
        o.addProperty("order_number", Store.fmt(st.now(), "yyyyMMddHHmmss") + String.format("%06d", id));
        o.addProperty("user_id", gi(me, "user_id"));
        o.addProperty("type", type);
        o.addProperty("num", 1);
        o.addProperty("money", money);
        o.addProperty("paymoney", money);
        o.addProperty("score", 0);
        o.addProperty("state", 0);
        o.addProperty("create_time", st.now());
        st.orders.add(o);
        return o;
    }

    private Object courseApply(Req r) {
        JsonObject me = r.me();
        int cid = r.i("course_id"), uid = gi(me, "user_id");
        JsonObject c = byId(st.courses, "course_id", cid);
        if (c == null) throw err("课程不存在");
        if (gl(c, "course_time") <= st.now()) throw err("课程已开始，不能报名");
        List<JsonObject> mine = where(st.orders, x -> gi(x, "type") == 3 && gi(x, "course_id") == cid && gi(x, "user_id") == uid);
        if (first(mine, x -> gi(x, "state") == 1) != null) throw err("您已报名该课程");
        if (gi(st.courseJson(c), "join_amount") >= gi(c, "amount")) throw err("报名人数已满");
        JsonObject o = mine.isEmpty() ? newOrder(me, 3, gs(c, "course_fee")) : mine.get(0);
        o.addProperty("course_id", cid);
        o.addProperty("subscribe_time", gl(c, "course_time"));
        return String.valueOf(gi(o, "id"));
    }

    private Object myCourses(Req r) {
        int uid = r.uid();
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject x : sorted(where(st.orders, x -> gi(x, "type") == 3 && gi(x, "user_id") == uid && gi(x, "state") == 1), "pay_time", true)) {
            JsonObject o = new JsonObject();
            o.addProperty("id", gi(x, "id"));
            o.addProperty("order_id", gi(x, "id"));
            o.addProperty("course_id", gi(x, "course_id"));
            o.addProperty("user_id", uid);
            o.addProperty("create_time", gl(x, "pay_time"));
            o.add("info", st.courseJson(byId(st.courses, "course_id", gi(x, "course_id"))));
            l.add(o);
        }
        return st.page(l, r.page());
    }

    // =============================== coaches and counselors ===============================
    private static String flagOf(String kind) { return kind.equals("tutor") ? "coach" : "counselor"; }

    private JsonObject server(int id, String kind) {
        JsonObject s = st.users.get(id);
        if (s == null || !gb(s, flagOf(kind))) throw err(kind.equals("tutor") ? "辅导师不存在" : "咨询师不存在");
        return s;
    }

    /** The coach's or counselor's own centre: their profile and their paid bookings of one type. */
    private Object serverCentre(Req r, String kind, int type) {
        JsonObject me = r.me();
        if (!gb(me, flagOf(kind))) throw err(kind.equals("tutor") ? "您还不是辅导师" : "您还不是咨询师");
        int uid = gi(me, "user_id");
        JsonObject o = new JsonObject();
        o.addProperty("iscoaches", gb(me, "coach") ? 1 : 0);
        o.add("introduce", st.profile(me, r.base));
        o.add("coaches", array(sorted(where(st.bookings, b -> gs(b, "kind").equals(kind) && gi(b, "server_id") == uid
                && gi(b, "type") == type && gi(b, "is_pay") == 1), "subscribe_time", false)
                .stream().map(b -> (JsonElement) st.bookingJson(b, r.base)).collect(Collectors.toList())));
        return o;
    }

    /** Users holding the role, recommended first; the counselor search filters by name, gender and city. */
    private Object serverList(Req r, String flag, Req filter) {
        int self = r.user == null ? -1 : gi(r.user, "user_id");
        JsonArray a = new JsonArray();
        List<JsonObject> l = new ArrayList<>(st.users.values());
        l.sort((x, y) -> gi(y, "is_recommend_tutor") - gi(x, "is_recommend_tutor"));
        for (JsonObject u : l) {
            if (!gb(u, flag) || gi(u, "user_id") == self) continue;
            if (filter != null) {
                String name = filter.s("register_name"), gender = filter.s("gender"), city = filter.s("citys");
                if (!gs(u, "register_name").contains(name) || !gender.isEmpty() && !gs(u, "gender").equals(gender)) continue;
                if (!city.isEmpty() && !(gs(u, "city") + gs(u, "province") + gs(u, "address") + gs(u, "consult_address")).contains(city)) continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("user_id", gi(u, "user_id"));
            o.addProperty("role_id", flag.equals("coach") ? 2 : 1);
            o.addProperty("creater", 0);
            o.addProperty("user_role_id", gi(u, "user_id"));
            o.addProperty("create_time", gl(u, "role_time"));
            o.add("user", st.profile(u, r.base));
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("iscoaches", r.user != null && gb(r.user, "coach") ? 1 : 0);
        o.add("appointment", a);
        return o;
    }

    private Object myBookings(Req r, String kind, boolean asServer) {
        int uid = r.uid();
        return st.page(sorted(where(st.bookings, b -> gs(b, "kind").equals(kind) && gi(b, "is_pay") == 1
                && gi(b, asServer ? "server_id" : "user_id") == uid), "subscribe_time", true)
                .stream().map(b -> (JsonElement) st.bookingJson(b, r.base)).collect(Collectors.toList()), r.page());
    }

    /** The slot of the server's weekly times that starts at t, or null. */
    private String slotAt(String kind, int serverId, int type, long t) {
        ZonedDateTime z = java.time.Instant.ofEpochSecond(t).atZone(Store.zone());
        int minute = z.getHour() * 60 + z.getMinute();
        if (z.getSecond() != 0) return null;
        for (String s : st.slots(serverId, kind, type, z.getDayOfWeek().getValue() % 7))
            if (Store.slotMinutes(s)[0] == minute) return s;
        return null;
    }

    private Object isFree(String kind, int serverId, long t) {
        server(serverId, kind);
        for (int type = 0; type <= 1; type++) {
            String s = slotAt(kind, serverId, type, t);
            if (s != null && st.slotBooking(serverId, kind, t) == null && t + 60L * (Store.slotMinutes(s)[1] - Store.slotMinutes(s)[0]) > st.now()) return 1;
        }
        return 0;
    }

    /** Books the slot starting at t: a booking, its order (unpaid) and its call room; answers the order id. */
    private Object book(Req r, String kind, int serverId, int type, long t) {
        JsonObject me = r.me();
        JsonObject server = server(serverId, kind);
        if (serverId == gi(me, "user_id")) throw err("不能预约自己");
        if (type != 0 && type != 1) throw err("预约类型不正确");
        String slot = slotAt(kind, serverId, type, t);
        if (slot == null) throw err("该时间段不可预约");
        int[] m = Store.slotMinutes(slot);
        long end = t + 60L * (m[1] - m[0]);
        if (end <= st.now()) throw err("该时间段已过");
        JsonObject held = st.slotBooking(serverId, kind, t);
        if (held != null) {
            if (gi(held, "user_id") == gi(me, "user_id") && gi(held, "is_pay") == 0 && gi(held, "type") == type)
                return String.valueOf(gi(held, "order_id"));
            throw err("该时间段已被预约");
        }
        String fee = gs(server, kind.equals("tutor") ? "tutor_fee" : "consult_fee");
        JsonObject order = newOrder(me, kind.equals("tutor") ? 1 : 2, fee.isEmpty() ? "0.00" : fee);
        JsonObject b = new JsonObject();
        int bid = st.nextId("bookings");
        b.addProperty("id", bid);
        b.addProperty("kind", kind);
        b.addProperty("user_id", gi(me, "user_id"));
        b.addProperty("server_id", serverId);
        b.addProperty("type", type);
        b.addProperty("subscribe_time", t);
        b.addProperty("end_time", end);
        b.addProperty("fee", gs(order, "money"));
        b.addProperty("duration", String.valueOf(m[1] - m[0]));
        b.addProperty("is_pay", 0);
        b.addProperty("payment_type", 0);
        b.addProperty("create_time", st.now());
        b.addProperty("order_id", gi(order, "id"));
        JsonObject room = new JsonObject();
        int roomId = st.nextId("rooms");
        room.addProperty("id", roomId);
        room.addProperty("room_id", 100000 + roomId);
        room.addProperty("booking_id", bid);
        room.addProperty("status", 0);
        st.rooms.add(room);
        b.addProperty("room", roomId);
        st.bookings.add(b);
        order.addProperty("booking_id", bid);
        order.addProperty("subscribe_time", t);
        order.addProperty("online", type);
        return String.valueOf(gi(order, "id"));
    }

    private Object setTimes(Req r, String kind) {
        JsonObject me = r.me();
        if (!gb(me, flagOf(kind))) throw err(kind.equals("tutor") ? "您还不是辅导师" : "您还不是咨询师");
        int type = r.i("type"), week = r.i("week");
        if (type != 0 && type != 1) throw err("类型不正确");
        if (week < 0 || week > 6) throw err("星期不正确");
        JsonArray list = new JsonArray();
        for (String s : r.s("times").split(",")) {
            s = s.trim();
            if (s.isEmpty()) continue;
            if (!s.matches("\\d{1,2}:\\d{2}-\\d{1,2}:\\d{2}")) throw err("时间段格式不正确: " + s);
            try {
                Store.slotMinutes(s);
            } catch (NumberFormatException e) {
                throw err("时间段格式不正确: " + s);
            }
            list.add(s);
        }
        st.setTimes(gi(me, "user_id"), kind, type, week, list);
        return list;
    }

    private Object timeInfo(Req r, String kind) {
        int uid = r.uid(), type = r.i("type");
        JsonArray a = new JsonArray();
        for (int w = 0; w <= 6; w++) {
            List<String> l = st.slots(uid, kind, type, w);
            if (l.isEmpty()) continue;
            JsonObject o = new JsonObject();
            o.addProperty("type", w);
            JsonArray list = new JsonArray();
            l.forEach(list::add);
            o.add("list", list);
            a.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("setting_info", a);
        return o;
    }

    /** The server's weekly times laid over the coming days; a slot is used when booked or already over. */
    private Object available(String kind, int serverId, int type) {
        server(serverId, kind);
        JsonArray days = new JsonArray();
        LocalDate today = LocalDate.now(Store.zone());
        for (int d = 0; d < gi(st.config, "booking_days"); d++) {
            LocalDate date = today.plusDays(d);
            List<String> slots = new ArrayList<>(st.slots(serverId, kind, type, date.getDayOfWeek() == DayOfWeek.SUNDAY ? 0 : date.getDayOfWeek().getValue()));
            if (slots.isEmpty()) continue;
            slots.sort(java.util.Comparator.comparingInt(x -> Store.slotMinutes(x)[0]));
            JsonArray list = new JsonArray();
            for (String s : slots) {
                int[] m = Store.slotMinutes(s);
                long start = date.atStartOfDay(Store.zone()).plusMinutes(m[0]).toEpochSecond();
                JsonObject o = new JsonObject();
                o.addProperty("time", s);
                o.addProperty("is_used", st.slotBooking(serverId, kind, start) != null || start + 60L * (m[1] - m[0]) <= st.now() ? 1 : 0);
                list.add(o);
            }
            JsonObject o = new JsonObject();
            o.addProperty("type", date.toString());
            o.add("list", list);
            days.add(o);
        }
        return days;
    }

    /** Opens the call room of a paid booking to one of its two parties within the booked time (7001..7004 otherwise). */
    private Object videoStart(Req r) {
        int uid = r.uid();
        JsonObject room = first(st.rooms, x -> String.valueOf(gi(x, "room_id")).equals(r.s("room_id")));
        JsonObject b = room == null ? null : byId(st.bookings, "id", gi(room, "booking_id"));
        if (b == null || gi(b, "is_pay") != 1 || (gi(b, "user_id") != uid && gi(b, "server_id") != uid))
            throw new ApiError(7001, "房间不存在");
        if (gi(room, "status") == 2) throw new ApiError(7004, "视频通话已结束");
        if (st.now() < gl(b, "subscribe_time")) throw new ApiError(7002, "预约时间还没到");
        if (st.now() >= gl(b, "end_time")) throw new ApiError(7003, "预约已过期");
        room.addProperty("status", 1);
        room.addProperty(r.s("role").equals("2") ? "caller_joined" : "callee_joined", st.now());
        JsonObject o = new JsonObject();
        o.addProperty("house-owner", gi(b, "server_id"));
        o.addProperty("room_id", String.valueOf(gi(room, "room_id")));
        o.addProperty("called", gi(b, "user_id") == uid ? gi(b, "server_id") : gi(b, "user_id"));
        return o;
    }

    private Object videoEnd(Req r) {
        int uid = r.uid();
        JsonObject room = first(st.rooms, x -> String.valueOf(gi(x, "room_id")).equals(r.s("room_id")));
        JsonObject b = room == null ? null : byId(st.bookings, "id", gi(room, "booking_id"));
        if (b == null || (gi(b, "user_id") != uid && gi(b, "server_id") != uid)) throw new ApiError(7001, "房间不存在");
        room.addProperty("status", 2);
        room.addProperty("closed", st.now());
        return "通话已结束";
    }

    // =============================== orders and payment ===============================
    private JsonObject order(Req r) {
        int uid = r.uid(), id = r.i("order_id");
        JsonObject o = first(st.orders, x -> gi(x, "id") == id && gi(x, "user_id") == uid);
        if (o == null) throw err("订单不存在");
        return o;
    }

    private static BigDecimal money(JsonObject o, String k) {
        String v = gs(o, k);
        return new BigDecimal(v.isEmpty() ? "0" : v).setScale(2, RoundingMode.HALF_UP);
    }

    private JsonObject usableCoupon(JsonObject order, String couponId) {
        if (gi(order, "type") != 1 && gi(order, "type") != 2 || gi(byId(st.bookings, "id", gi(order, "booking_id")), "type") != 0)
            throw err("该订单不能使用优惠券");
        JsonObject c = first(st.userCoupons, x -> String.valueOf(gi(x, "id")).equals(couponId) && gi(x, "user_id") == gi(order, "user_id"));
        if (c == null || !st.couponUsable(c)) throw err("优惠券不可用");
        return c;
    }

    /** Fixes what is left to pay: a coupon covers all, points (1 point = 1 yuan) as far as they reach. */
    private Object confirmOrder(Req r) {
        JsonObject me = r.me(), o = order(r);
        if (gi(o, "state") == 1) throw err("订单已支付");
        BigDecimal money = money(o, "money"), pay = money;
        int points = 0;
        o.remove("coupon");
        if (!r.s("coupon_id").isEmpty()) {
            o.addProperty("coupon", gi(usableCoupon(o, r.s("coupon_id")), "id"));
            pay = BigDecimal.ZERO.setScale(2);
        } else if (r.s("is_score").equals("1")) {
            points = Math.min(gi(me, "score"), money.setScale(0, RoundingMode.CEILING).intValue());
            pay = money.subtract(BigDecimal.valueOf(points)).max(BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
        }
        o.addProperty("score", points);
        o.addProperty("paymoney", pay.toPlainString());
        JsonObject c = new JsonObject();
        c.addProperty("order_id", String.valueOf(gi(o, "id")));
        c.addProperty("paymoney", pay.doubleValue());
        return c;
    }

    /** Settles a paid order: the booking, lecture seat or VIP time it buys. */
    private void settle(JsonObject o, int payType) {
        JsonObject u = st.users.get(gi(o, "user_id"));
        o.addProperty("state", 1);
        o.addProperty("pay_time", st.now());
        o.addProperty("pay_type", payType);
        int type = gi(o, "type");
        if (type == 1 || type == 2) {
            JsonObject b = byId(st.bookings, "id", gi(o, "booking_id"));
            b.addProperty("is_pay", 1);
            b.addProperty("payment_type", payType);
        } else if (type == 4) {
            u.addProperty("due_time", st.vipDueAfter(u));
            u.addProperty("last_recharge_time", st.now());
        }
    }

    private Object goPay(Req r) {
        JsonObject me = r.me(), o = order(r);
        if (gi(o, "state") == 1) throw err("订单已支付");
        if (gi(o, "type") == 1 || gi(o, "type") == 2) {
            JsonObject b = byId(st.bookings, "id", gi(o, "booking_id"));
            JsonObject held = st.slotBooking(gi(b, "server_id"), gs(b, "kind"), gl(b, "subscribe_time"));
            if (held != null && held != b) throw err("该时间段已被他人预约，请重新选择");
            if (gl(b, "end_time") <= st.now()) throw err("该时间段已过");
        }
        BigDecimal pay = money(o, "paymoney");
        switch (r.s("pay_type")) {
            case "3": {
                int points = gi(o, "score");
                if (pay.signum() > 0 || points > gi(me, "score")) return "false";
                me.addProperty("score", gi(me, "score") - points);
                settle(o, 3);
                return "true";
            }
            case "4": {
                String cid = r.s("coupon_id").isEmpty() ? String.valueOf(gi(o, "coupon")) : r.s("coupon_id");
                JsonObject c;
                try {
                    c = usableCoupon(o, cid);
                } catch (ApiError e) {
                    return "false";
                }
                c.addProperty("used", 1);
                c.addProperty("order_id", gi(o, "id"));
                o.addProperty("coupon", gi(c, "id"));
                o.addProperty("paymoney", "0.00");
                settle(o, 4);
                return "true";
            }
            case "1":
                if (pay.signum() == 0) {
                    settle(o, 1);
                    return "true";
                }
                return alipayOrder(r, o, pay);
            case "2":
                if (pay.signum() == 0) throw err("订单无需支付");
                return wxPay(o, pay);
            default:
                throw err("支付方式不正确");
        }
    }

    private static String subject(JsonObject o) {
        switch (gi(o, "type")) {
            case 1: return "预约辅导师";
            case 2: return "预约咨询师";
            case 3: return "课程报名";
            default: return "VIP会员";
        }
    }

    /** An Alipay app-pay order string, signed RSA2 with this server's key. */
    private String alipayOrder(Req r, JsonObject o, BigDecimal pay) {
        JsonObject biz = new JsonObject();
        biz.addProperty("out_trade_no", gs(o, "order_number"));
        biz.addProperty("total_amount", pay.toPlainString());
        biz.addProperty("subject", subject(o));
        biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
        biz.addProperty("timeout_express", "30m");
        Map<String, String> p = new TreeMap<>();
        p.put("app_id", gs(st.config, "alipay_app_id"));
        p.put("biz_content", biz.toString());
        p.put("charset", "utf-8");
        p.put("format", "json");
        p.put("method", "alipay.trade.app.pay");
        p.put("sign_type", "RSA2");
        p.put("timestamp", Store.fmt(st.now(), "yyyy-MM-dd HH:mm:ss"));
        p.put("version", "1.0");
        String content = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        try {
            Signature s = Signature.getInstance("SHA256withRSA");
            s.initSign(alipayKeys.getPrivate());
            s.update(content.getBytes(StandardCharsets.UTF_8));
            p.put("sign", Base64.getEncoder().encodeToString(s.sign()));
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        o.addProperty("pay_request", 1);
        return p.entrySet().stream().map(e -> e.getKey() + "=" + URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8)).collect(Collectors.joining("&"));
    }

    /** WeChat app-pay parameters (WXPayInfo) for a prepay id made here, signed MD5 with the merchant key. */
    private JsonObject wxPay(JsonObject o, BigDecimal pay) {
        Map<String, String> p = new TreeMap<>();
        p.put("appid", gs(st.config, "wx_app_id"));
        p.put("partnerid", gs(st.config, "wx_mch_id"));
        // The prepay id is made up here. WeChat Pay hands out real ones only through its unified
        // order API, so the WeChat client will not complete a payment with these parameters.
        p.put("prepayid", "wx" + Store.fmt(st.now(), "yyyyMMddHHmmss") + st.randomHex(8));
        p.put("package", "Sign=WXPay");
        p.put("noncestr", st.randomHex(16));
        p.put("timestamp", String.valueOf(st.now()));
        String content = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"))
                + "&key=" + gs(st.config, "wx_key");
        StringBuilder sign = new StringBuilder();
        try {
            for (byte b : MessageDigest.getInstance("MD5").digest(content.getBytes(StandardCharsets.UTF_8))) sign.append(String.format("%02X", b));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        JsonObject w = new JsonObject();
        p.forEach(w::addProperty);
        w.addProperty("sign", sign.toString());
        o.addProperty("prepay_id", p.get("prepayid"));
        o.addProperty("prepay_amount", pay.toPlainString());
        return w;
    }

    /** The caller's open VIP order (made when none): apply only for non-VIPs, renew for anyone. */
    private Object vipOrder(Req r, boolean renew) {
        JsonObject me = r.me();
        if (!renew && st.isVip(me)) throw err("您已经是VIP了");
        int uid = gi(me, "user_id");
        JsonObject o = first(st.orders, x -> gi(x, "type") == 4 && gi(x, "user_id") == uid && gi(x, "state") == 0);
        if (o == null) o = newOrder(me, 4, gs(st.config, "vip_price"));
        o.addProperty("renew", renew);
        return gi(o, "id");
    }

    private Object coupons(Req r) {
        int uid = r.uid(), status = r.i("status");
        JsonObject o = new JsonObject();
        o.add("data", array(sorted(where(st.userCoupons, c -> gi(c, "user_id") == uid && (st.couponUsable(c) ? 1 : 2) == status), "create_time", true)
                .stream().map(c -> (JsonElement) st.couponJson(c)).collect(Collectors.toList())));
        return o;
    }

    // =============================== short videos ===============================
    private Object videoList(Req r, java.util.function.Predicate<JsonObject> p) {
        return videosJson(where(approvedVideos(), p), r);
    }

    private Object publishVideo(Req r) {
        JsonObject me = r.me();
        if (!gb(me, "coach") && !gb(me, "counselor")) throw err("仅辅导师和咨询师可以发布视频");
        JsonObject v = new JsonObject();
        v.addProperty("resource_id", st.nextId("videos"));
        v.addProperty("creater", gi(me, "user_id"));
        v.addProperty("title", r.need("title"));
        v.addProperty("video_url", rel(r.base, r.need("video_url")));
        v.addProperty("cover", rel(r.base, r.need("cover")));
        v.addProperty("is_free", 0);
        v.addProperty("is_recommend", 0);
        v.addProperty("status", 0);
        v.addProperty("create_time", st.now());
        st.videos.add(v);
        return gi(v, "resource_id");
    }

    private JsonObject video(Req r) {
        int id = r.i("id");
        JsonObject v = byId(st.videos, "resource_id", id);
        if (v == null || gi(v, "status") != 1 && (r.user == null || gi(v, "creater") != gi(r.user, "user_id"))) throw err("视频不存在");
        return v;
    }

    private Object videoDetail(Req r) {
        JsonObject v = video(r);
        v.addProperty("play_counts", gi(v, "play_counts") + 1);
        return st.videoJson(v, r.user, r.base);
    }

    private Object videoLike(Req r) {
        int uid = r.uid(), id = gi(video(r), "resource_id");
        if (first(st.videoLikes, l -> gi(l, "user_id") == uid && gi(l, "video_id") == id) == null) {
            JsonObject l = new JsonObject();
            l.addProperty("user_id", uid);
            l.addProperty("video_id", id);
            l.addProperty("time", st.now());
            st.videoLikes.add(l);
        }
        return where(st.videoLikes, l -> gi(l, "video_id") == id).size();
    }

    private Object follow(Req r) {
        int uid = r.uid(), tid = r.i("tutor_id");
        user(tid);
        if (tid == uid) throw err("不能关注自己");
        if (first(st.follows, f -> gi(f, "user_id") == uid && gi(f, "tutor_id") == tid) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("user_id", uid);
            f.addProperty("tutor_id", tid);
            f.addProperty("time", st.now());
            st.follows.add(f);
        }
        return true;
    }

    // =============================== topics ===============================
    private JsonObject topic(Req r) {
        JsonObject t = byId(st.topics, "id", r.i("topic_id"));
        if (t == null) throw err("问答不存在");
        return t;
    }

    private Object publishTopic(Req r) {
        int uid = r.uid();
        String content = r.s("content");
        if (content.isEmpty()) throw err("请输入问答内容");
        JsonObject t = new JsonObject();
        t.addProperty("id", st.nextId("topics"));
        t.addProperty("user_id", uid);
        t.addProperty("content", content);
        t.addProperty("views", 0);
        t.addProperty("create_time", st.now());
        st.topics.add(t);
        return gi(t, "id");
    }

    private Object topicList(Req r) {
        return st.page(sorted(st.topics, "id", true).stream().map(t -> (JsonElement) st.topicJson(t, r.user, r.base)).collect(Collectors.toList()), r.page());
    }

    private Object topicDetail(Req r) {
        JsonObject t = topic(r);
        t.addProperty("views", gi(t, "views") + 1);
        return st.topicJson(t, r.user, r.base);
    }

    private Object addTopicComment(Req r) {
        int uid = r.uid();
        JsonObject t = topic(r);
        String content = r.s("content");
        if (content.isEmpty()) throw err("请输入评论内容");
        JsonObject c = new JsonObject();
        if (!r.s("parent_id").isEmpty()) {
            JsonObject p = first(st.topicComments, x -> String.valueOf(gi(x, "id")).equals(r.s("parent_id")) && gi(x, "topic_id") == gi(t, "id"));
            if (p == null) throw err("回复的评论不存在");
            c.addProperty("parent_id", gi(p, "id"));
            c.addProperty("parent_name", gs(st.users.get(gi(p, "user_id")), "register_name"));
            c.addProperty("parent_content", gs(p, "content"));
        }
        c.addProperty("id", st.nextId("topicComments"));
        c.addProperty("topic_id", gi(t, "id"));
        c.addProperty("user_id", uid);
        c.addProperty("content", content);
        c.addProperty("create_time", st.now());
        st.topicComments.add(c);
        return gi(c, "id");
    }

    private Object topicComments(Req r) {
        int tid = gi(topic(r), "id");
        int uid = r.user == null ? -1 : gi(r.user, "user_id");
        List<JsonElement> l = new ArrayList<>();
        for (JsonObject c : sorted(where(st.topicComments, x -> gi(x, "topic_id") == tid), "id", false)) {
            JsonObject a = st.users.get(gi(c, "user_id"));
            JsonObject o = new JsonObject();
            o.addProperty("id", gi(c, "id"));
            o.addProperty("userId", gi(c, "user_id"));
            o.addProperty("userHeadImg", abs(r.base, gs(a, "head_img")));
            o.addProperty("userNickname", gs(a, "register_name"));
            o.addProperty("createTime", Store.fmt(gl(c, "create_time"), "yyyy-MM-dd HH:mm"));
            o.addProperty("content", gs(c, "content"));
            o.addProperty("parentUserNickname", gs(c, "parent_name"));
            o.addProperty("parentContent", gs(c, "parent_content"));
            o.addProperty("isSelf", gi(c, "user_id") == uid);
            l.add(o);
        }
        return st.page(l, r.page());
    }

    private Object deleteTopicComment(Req r) {
        int uid = r.uid();
        JsonObject c = first(st.topicComments, x -> String.valueOf(gi(x, "id")).equals(r.need("comment_id")));
        if (c == null) throw err("评论不存在");
        if (gi(c, "user_id") != uid) throw err("只能删除自己的评论");
        st.topicComments.remove(c);
        return true;
    }

    private Object deleteTopic(Req r) {
        int uid = r.uid();
        JsonObject t = topic(r);
        if (gi(t, "user_id") != uid) throw err("只能删除自己的问答");
        st.topics.remove(t);
        st.topicComments.removeIf(c -> gi(c, "topic_id") == gi(t, "id"));
        return true;
    }
}
