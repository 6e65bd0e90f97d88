// Stand-in for the app's backend (the API server at HttpParams.BaseUrl, which can't be had here):
// the in-memory state of the stand-in API server, seeded from stubserver/seed.json, and the JSON
// shapes the app's beans read.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class Store {
    final SecureRandom rnd = new SecureRandom();
    final JsonObject config;
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** key mobile|event -> {code, sent} */
    final Map<String, JsonObject> sms = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> fileTypes = new HashMap<>();
    final List<JsonObject> categories, resources, exercises, banners, discover, help, couponDefs, courses, videos;
    final List<JsonObject> times = new ArrayList<>(), history = new ArrayList<>(), collections = new ArrayList<>(),
            resLikes = new ArrayList<>(), discuss = new ArrayList<>(), discussLikes = new ArrayList<>(),
            testResults = new ArrayList<>(), applications = new ArrayList<>(), userCoupons = new ArrayList<>(),
            orders = new ArrayList<>(), bookings = new ArrayList<>(), rooms = new ArrayList<>(), topics = new ArrayList<>(),
            topicComments = new ArrayList<>(), videoLikes = new ArrayList<>(), follows = new ArrayList<>(),
            invites = new ArrayList<>();
    private final Map<String, Integer> ids = new HashMap<>();
    long fixedNow;

    Store() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/stubserver/seed.json")) {
            if (in == null) throw new IllegalStateException("stubserver/seed.json is not on the class path");
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        config = seed.getAsJsonObject("config");
        categories = list(seed, "categories");
        resources = list(seed, "resources");
        exercises = list(seed, "exercises");
        banners = list(seed, "banners");
        discover = list(seed, "discover");
        help = list(seed, "help");
        couponDefs = list(seed, "coupons");
        courses = list(seed, "lectures");
        videos = list(seed, "videos");
        long now = now();
        for (JsonObject r : resources) r.addProperty("create_time", now - gl(r, "days_ago") * 86400);
        for (JsonObject v : videos) { v.addProperty("status", 1); v.addProperty("create_time", now); }
        for (JsonObject d : discover) d.addProperty("hits", 0);
        for (JsonObject c : courses) {
            LocalTime start = LocalTime.parse(gs(c, "start"));
            long t = LocalDate.now(zone()).plusDays(gl(c, "starts_in_days")).atTime(start).atZone(zone()).toEpochSecond();
            c.addProperty("course_time", t);
            c.addProperty("end_time", t + gl(c, "minutes") * 60);
            c.addProperty("create_time", now);
        }
        for (JsonObject s : list(seed, "users")) {
            JsonObject u = newUser(gi(s, "user_id"), gs(s, "mobile"), gs(s, "password"));
            for (String k : new String[]{"register_name", "gender", "head_img", "province", "city", "address", "consult_address",
                    "introduce", "aptitudes", "ability", "tutor_fee", "consult_fee"}) u.addProperty(k, gs(s, k));
            u.addProperty("age", gi(s, "age"));
            u.addProperty("is_recommend_tutor", gi(s, "recommend"));
            u.addProperty("coach", gb(s, "coach"));
            u.addProperty("counselor", gb(s, "counselor"));
            u.addProperty("role_time", now);
            if (s.has("vip_days")) u.addProperty("due_time", now + gl(s, "vip_days") * 86400);
            for (JsonElement e : s.getAsJsonArray("times")) {
                JsonObject t = e.getAsJsonObject();
                for (JsonElement w : t.getAsJsonArray("weeks"))
                    setTimes(gi(u, "user_id"), gs(t, "kind"), gi(t, "type"), w.getAsInt(), t.getAsJsonArray("list"));
            }
        }
        for (String k : new String[]{"resources:resource_id", "exercises:subject_id", "videos:resource_id", "lectures:course_id"}) {
            String[] p = k.split(":");
            int max = 0;
            for (JsonObject o : list(seed, p[0])) max = Math.max(max, gi(o, p[1]));
            ids.put(p[0], max);
        }
    }

    private static List<JsonObject> list(JsonObject seed, String key) {
        List<JsonObject> out = new ArrayList<>();
        if (seed.has(key)) for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }

    // ---- clock, ids, small readers ----
    long now() { return fixedNow > 0 ? fixedNow : System.currentTimeMillis() / 1000; }

    static ZoneId zone() { return java.util.TimeZone.getDefault().toZoneId(); }

    static String fmt(long secs, String pattern) { return new SimpleDateFormat(pattern).format(new Date(secs * 1000)); }

    int nextId(String kind) {
        int n = ids.getOrDefault(kind, 0) + 1;
        ids.put(kind, n);
        return n;
    }

    static int gi(JsonObject o, String k) {
        JsonElement e = o.get(k);
        if (e == null || e.isJsonNull()) return 0;
        if (e.getAsJsonPrimitive().isBoolean()) return e.getAsBoolean() ? 1 : 0;
        return (int) Double.parseDouble(e.getAsString());
    }

    static long gl(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : (long) Double.parseDouble(e.getAsString());
    }

    static String gs(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static boolean gb(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<JsonObject> where(List<JsonObject> l, Predicate<JsonObject> p) {
        return l.stream().filter(p).collect(Collectors.toList());
    }

    static JsonObject first(List<JsonObject> l, Predicate<JsonObject> p) {
        for (JsonObject o : l) if (p.test(o)) return o;
        return null;
    }

    static JsonObject byId(List<JsonObject> l, String key, int id) {
        return first(l, o -> gi(o, key) == id);
    }

    static List<JsonObject> sorted(List<JsonObject> l, String key, boolean desc) {
        Comparator<JsonObject> c = Comparator.comparingLong(o -> gl(o, key));
        List<JsonObject> out = new ArrayList<>(l);
        out.sort(desc ? c.reversed() : c);
        return out;
    }

    JsonObject page(List<? extends JsonElement> all, int page) {
        int per = gi(config, "page_size");
        JsonObject o = new JsonObject();
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * per; i >= 0 && i < all.size() && i < page * per; i++) data.add(all.get(i));
        o.addProperty("current_page", page);
        o.addProperty("last_page", Math.max(1, (all.size() + per - 1) / per));
        o.addProperty("per_page", per);
        o.addProperty("total", all.size());
        o.add("data", data);
        return o;
    }

    static JsonArray array(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return a;
    }

    /** An absolute URL on this server for a stored path ("/img/x.png"); other URLs stay as they are. */
    static String abs(String base, String url) {
        return url.startsWith("/") ? base + url.substring(1) : url;
    }

    /** The stored form of a URL the app sends back: a URL on this server becomes a path again. */
    static String rel(String base, String url) {
        return url.startsWith(base) ? "/" + url.substring(base.length()) : url;
    }

    String hash(String salt, String pwd) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((salt + pwd).getBytes(StandardCharsets.UTF_8)))
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- users ----
    JsonObject newUser(int id, String mobile, String password) {
        if (id == 0) id = nextId("users");
        else ids.put("users", Math.max(ids.getOrDefault("users", 0), id));
        long now = now();
        JsonObject u = new JsonObject();
        u.addProperty("user_id", id);
        u.addProperty("mobile", mobile);
        String salt = randomHex(8);
        u.addProperty("salt", salt);
        u.addProperty("pwd_hash", hash(salt, password));
        u.addProperty("register_name", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
        u.addProperty("gender", "0");
        u.addProperty("age", 0);
        for (String k : new String[]{"address", "province", "city", "introduce", "aptitudes", "ability",
                "time_slot", "consult_address"}) u.addProperty(k, "");
        u.addProperty("head_img", "/img/avatar_grey.png");
        u.addProperty("bb_age", 0);
        u.addProperty("bb_gender", 0);
        u.addProperty("score", 0);
        u.addProperty("due_time", 0);
        u.addProperty("last_recharge_time", 0);
        u.addProperty("register_time", now);
        u.addProperty("update_time", now);
        u.addProperty("is_recommend_tutor", 0);
        u.addProperty("coach", false);
        u.addProperty("counselor", false);
        String code = randomHex(3).toUpperCase();
        while (userByInviteCode(code) != null) code = randomHex(3).toUpperCase();
        u.addProperty("invite_code", code);
        users.put(id, u);
        return u;
    }

    JsonObject userByInviteCode(String code) {
        for (JsonObject u : users.values()) if (gs(u, "invite_code").equalsIgnoreCase(code)) return u;
        return null;
    }

    JsonObject userByMobile(String mobile) {
        return first(new ArrayList<>(users.values()), u -> gs(u, "mobile").equals(mobile));
    }

    boolean isVip(JsonObject u) { return gl(u, "due_time") > now(); }

    /** The profile fields every user bean of the app reads (MeInfo, PersonalInfo, CoachInfo.IntroduceBean, ...). */
    JsonObject profile(JsonObject u, String base) {
        JsonObject p = new JsonObject();
        int id = gi(u, "user_id");
        p.addProperty("user_id", id);
        for (String k : new String[]{"register_name", "gender", "mobile", "address", "invite_code", "introduce", "province",
                "city", "aptitudes", "ability", "time_slot", "consult_address"}) p.addProperty(k, gs(u, k));
        p.addProperty("pwd", "");
        p.addProperty("head_img", abs(base, gs(u, "head_img")));
        for (String k : new String[]{"age", "bb_age", "bb_gender", "is_recommend_tutor"}) p.addProperty(k, gi(u, k));
        for (String k : new String[]{"register_time", "last_recharge_time", "due_time", "update_time"}) p.addProperty(k, gl(u, k));
        p.addProperty("create_time", gl(u, "register_time"));
        p.addProperty("score", String.valueOf(gi(u, "score")));
        p.addProperty("is_vip", isVip(u) ? 1 : 0);
        p.addProperty("is_tutor_online", gb(u, "coach") && hasTimes(id, "tutor", 0) ? 1 : 0);
        p.addProperty("is_tutor_underline", gb(u, "coach") && hasTimes(id, "tutor", 1) ? 1 : 0);
        p.addProperty("is_consultation_online", gb(u, "counselor") && hasTimes(id, "consult", 0) ? 1 : 0);
        p.addProperty("is_consultation", gb(u, "counselor") && hasTimes(id, "consult", 1) ? 1 : 0);
        return p;
    }

    // ---- weekly availability: {user_id, kind tutor|consult, type 0 online|1 offline, week 0=Sunday..6, list[]} ----
    void setTimes(int uid, String kind, int type, int week, JsonArray list) {
        times.removeIf(t -> gi(t, "user_id") == uid && gs(t, "kind").equals(kind) && gi(t, "type") == type && gi(t, "week") == week);
        if (list.size() == 0) return;
        JsonObject t = new JsonObject();
        t.addProperty("user_id", uid);
        t.addProperty("kind", kind);
        t.addProperty("type", type);
        t.addProperty("week", week);
        t.add("list", list);
        times.add(t);
    }

    List<String> slots(int uid, String kind, int type, int week) {
        JsonObject t = first(times, o -> gi(o, "user_id") == uid && gs(o, "kind").equals(kind) && gi(o, "type") == type && gi(o, "week") == week);
        List<String> out = new ArrayList<>();
        if (t != null) for (JsonElement e : t.getAsJsonArray("list")) out.add(e.getAsString());
        return out;
    }

    boolean hasTimes(int uid, String kind, int type) {
        return first(times, o -> gi(o, "user_id") == uid && gs(o, "kind").equals(kind) && gi(o, "type") == type) != null;
    }

    /** Start and end, in minutes of the day, of a slot "HH:mm-HH:mm". */
    static int[] slotMinutes(String slot) {
        String[] p = slot.split("-");
        int s = minutes(p[0]), e = minutes(p[1]);
        return new int[]{s, e > s ? e : e + 24 * 60};
    }

    private static int minutes(String hhmm) {
        String[] p = hhmm.trim().split(":");
        int h = Integer.parseInt(p[0]), m = Integer.parseInt(p[1]);
        if (h > 23 || m > 59) throw new NumberFormatException(hhmm);
        return h * 60 + m;
    }

    /** A booking that holds its slot: paid, or unpaid and created within the hold time. */
    boolean holds(JsonObject b) {
        return gi(b, "is_pay") == 1 || now() - gl(b, "create_time") < gl(config, "hold_minutes") * 60;
    }

    JsonObject slotBooking(int serverId, String kind, long start) {
        return first(bookings, b -> gi(b, "server_id") == serverId && gs(b, "kind").equals(kind) && gl(b, "subscribe_time") == start && holds(b));
    }

    // ---- JSON shapes of content ----
    JsonObject resourceJson(JsonObject r, JsonObject me, String base) {
        int rid = gi(r, "resource_id");
        JsonObject o = new JsonObject();
        for (String k : new String[]{"resource_id", "creater", "category_id", "is_free", "is_recommend", "play_counts"}) o.addProperty(k, gi(r, k));
        for (String k : new String[]{"title", "author", "introbuce", "words"}) o.addProperty(k, gs(r, k));
        for (String k : new String[]{"cover", "video_url", "audio_url"}) o.addProperty(k, abs(base, gs(r, k)));
        o.addProperty("create_time", String.valueOf(gl(r, "create_time")));
        o.addProperty("good_counts", where(resLikes, l -> gi(l, "resource_id") == rid).size());
        o.addProperty("collect_count", where(collections, l -> gi(l, "resource_id") == rid).size());
        o.addProperty("comment_count", String.valueOf(where(discuss, d -> gi(d, "resource_id") == rid).size()));
        int uid = me == null ? -1 : gi(me, "user_id");
        o.addProperty("iscollect", first(collections, l -> gi(l, "resource_id") == rid && gi(l, "user_id") == uid) != null ? 1 : 0);
        o.addProperty("resourceLike", first(resLikes, l -> gi(l, "resource_id") == rid && gi(l, "user_id") == uid) != null ? 1 : 0);
        return o;
    }

    JsonObject bannerJson(JsonObject b, String base) {
        JsonObject o = b.deepCopy();
        o.addProperty("logo_url", abs(base, gs(b, "logo_url")));
        o.addProperty("banner_content", gs(b, "banner_content").replace("{base}", base));
        return o;
    }

    JsonObject videoJson(JsonObject v, JsonObject me, String base) {
        int vid = gi(v, "resource_id");
        JsonObject author = users.get(gi(v, "creater"));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"resource_id", "creater", "status", "play_counts"}) o.addProperty(k, gi(v, k));
        o.addProperty("title", gs(v, "title"));
        o.addProperty("cover", abs(base, gs(v, "cover")));
        o.addProperty("video_url", abs(base, gs(v, "video_url")));
        o.addProperty("share_url", abs(base, gs(v, "video_url")));
        o.addProperty("create_time", gl(v, "create_time"));
        o.addProperty("good_counts", where(videoLikes, l -> gi(l, "video_id") == vid).size());
        o.addProperty("register_name", author == null ? "" : gs(author, "register_name"));
        o.addProperty("head_img", author == null ? "" : abs(base, gs(author, "head_img")));
        o.addProperty("is_tutor", author != null && (gb(author, "coach") || gb(author, "counselor")));
        int uid = me == null ? -1 : gi(me, "user_id");
        o.addProperty("is_liked", first(videoLikes, l -> gi(l, "video_id") == vid && gi(l, "user_id") == uid) != null);
        o.addProperty("is_attention", first(follows, f -> gi(f, "user_id") == uid && gi(f, "tutor_id") == gi(v, "creater")) != null);
        return o;
    }

    JsonObject courseJson(JsonObject c) {
        JsonObject o = c.deepCopy();
        for (String k : new String[]{"starts_in_days", "start", "minutes"}) o.remove(k);
        int cid = gi(c, "course_id");
        o.addProperty("join_amount", where(orders, x -> gi(x, "type") == 3 && gi(x, "course_id") == cid && gi(x, "state") == 1).size());
        o.addProperty("creater", 0);
        return o;
    }

    JsonObject roomOf(JsonObject b) {
        return byId(rooms, "id", gi(b, "room"));
    }

    /** One booking in the union of the shapes the booking beans read (CoachInfo.CoachesBean, UserCoach, CoachNoUser, UserConsult, ConsultInstructorInfo). */
    JsonObject bookingJson(JsonObject b, String base) {
        boolean tutor = gs(b, "kind").equals("tutor");
        boolean online = gi(b, "type") == 0;
        JsonObject server = users.get(gi(b, "server_id")), user = users.get(gi(b, "user_id"));
        JsonObject o = new JsonObject();
        o.addProperty(tutor ? "tutor_id" : "consult_id", gi(b, "id"));
        o.addProperty("user_id", gi(b, "user_id"));
        o.addProperty("creater", gi(b, "user_id"));
        o.addProperty("creator", gi(b, "user_id"));
        o.addProperty("counselor_id", gi(b, "server_id"));
        o.addProperty("consulter_id", gi(b, "server_id"));
        o.addProperty("tutor_type", online ? 0 : 1);
        o.addProperty("consult_type", online ? 1 : 2);
        o.addProperty("subscribe_time", gl(b, "subscribe_time"));
        o.addProperty("end_time", gl(b, "end_time"));
        o.addProperty("create_time", gl(b, "create_time"));
        o.addProperty("is_pay", gi(b, "is_pay"));
        o.addProperty("order_id", gi(b, "order_id"));
        o.addProperty("payment_type", gi(b, "payment_type"));
        o.addProperty(tutor ? "tutor_fee" : "consult_fee", gs(b, "fee"));
        o.addProperty(tutor ? "tutor_duration" : "consult_duration", gs(b, "duration"));
        o.add("user", profile(user, base));
        o.add("serve", profile(server, base));
        JsonObject addr = new JsonObject();
        addr.addProperty("consult_address", gs(server, "consult_address"));
        o.add("serveaddress", addr);
        JsonObject room = roomOf(b), r = new JsonObject();
        r.addProperty("id", gi(room, "id"));
        r.addProperty("room_id", gi(room, "room_id"));
        o.add("roomid", r);
        return o;
    }

    /** An order as PayInfo and VipOrderInfo read it, with a detail snapshot of what it buys. */
    JsonObject orderJson(JsonObject x) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "user_id", "type", "num", "state", "score"}) o.addProperty(k, gi(x, k));
        for (String k : new String[]{"create_time", "pay_time", "subscribe_time"}) o.addProperty(k, gl(x, k));
        o.addProperty("order_number", gs(x, "order_number"));
        o.addProperty("money", gs(x, "money"));
        o.addProperty("paymoney", gs(x, "paymoney"));
        JsonObject owner = users.get(gi(x, "user_id"));
        o.addProperty("userscore", String.valueOf(gi(owner, "score")));
        JsonObject d = new JsonObject();
        int type = gi(x, "type");
        if (type == 1 || type == 2) {
            JsonObject b = byId(bookings, "id", gi(x, "booking_id"));
            JsonObject server = users.get(gi(b, "server_id"));
            o.addProperty("online", gi(b, "type"));
            o.addProperty("room_id", gi(roomOf(b), "room_id"));
            o.addProperty(type == 1 ? "tutor_duration" : "consult_duration", gs(b, "duration"));
            d.addProperty("counselor_name", gs(server, "register_name"));
            d.addProperty("counselor_id", String.valueOf(gi(server, "user_id")));
            if (type == 1) {
                d.addProperty("tutor_type", String.valueOf(gi(b, "type")));
                d.addProperty("tutor_address", gs(server, "address"));
            } else d.addProperty("consult_address", gs(server, "consult_address"));
        } else if (type == 3) {
            JsonObject c = byId(courses, "course_id", gi(x, "course_id"));
            for (String k : new String[]{"title", "course_address", "lecturer"}) d.addProperty(k, gs(c, k));
            d.addProperty("course_time", gl(c, "course_time"));
            d.addProperty("course_id", String.valueOf(gi(c, "course_id")));
            d.addProperty("enroll_phone", gs(owner, "mobile"));
        } else {
            d.addProperty("register_name", gs(owner, "register_name"));
            d.addProperty("mobile", gs(owner, "mobile"));
            d.addProperty("due_time", gi(x, "state") == 1 ? gl(owner, "due_time") : vipDueAfter(owner));
        }
        o.addProperty("snapshoot", d.toString());
        o.add("detail", d);
        return o;
    }

    long vipDueAfter(JsonObject u) {
        return Math.max(now(), gl(u, "due_time")) + gl(config, "vip_days") * 86400;
    }

    /** A coupon of a user as CouponsBean reads it: status 1 usable, 2 used or expired. */
    JsonObject couponJson(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", gi(c, "id"));
        o.addProperty("coupon_title", gs(c, "coupon_title"));
        o.addProperty("create_time", fmt(gl(c, "create_time"), "yyyy-MM-dd"));
        o.addProperty("available_time", fmt(gl(c, "available_time"), "yyyy-MM-dd"));
        o.addProperty("status", couponUsable(c) ? 1 : 2);
        return o;
    }

    boolean couponUsable(JsonObject c) { return gi(c, "used") == 0 && gl(c, "available_time") > now(); }

    void grantCoupons(JsonObject u, String grant) {
        for (JsonObject def : couponDefs) {
            if (!gs(def, "grant").equals(grant)) continue;
            JsonObject c = new JsonObject();
            c.addProperty("id", nextId("coupons"));
            c.addProperty("user_id", gi(u, "user_id"));
            c.addProperty("coupon_id", gi(def, "coupon_id"));
            c.addProperty("coupon_title", gs(def, "coupon_title"));
            c.addProperty("create_time", now());
            c.addProperty("available_time", now() + gl(def, "days") * 86400);
            c.addProperty("used", 0);
            userCoupons.add(c);
        }
    }

    JsonObject topicJson(JsonObject t, JsonObject me, String base) {
        JsonObject a = users.get(gi(t, "user_id"));
        int id = gi(t, "id");
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("userId", gi(t, "user_id"));
        o.addProperty("userHeadImg", abs(base, gs(a, "head_img")));
        o.addProperty("userNickname", gs(a, "register_name"));
        o.addProperty("createTime", fmt(gl(t, "create_time"), "yyyy-MM-dd HH:mm"));
        o.addProperty("content", gs(t, "content"));
        o.addProperty("comments", where(topicComments, c -> gi(c, "topic_id") == id).size());
        o.addProperty("views", gi(t, "views"));
        o.addProperty("isSelf", me != null && gi(me, "user_id") == gi(t, "user_id"));
        return o;
    }

    JsonObject profileOrEmpty(int uid, String base) {
        JsonObject u = users.get(uid);
        return u == null ? new JsonObject() : profile(u, base);
    }
}
