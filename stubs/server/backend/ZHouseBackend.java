/*
 * Stand-in for the ZHouse backend (the SaaS server behind http/service/RequestService) and for the
 * Aliyun OSS bucket the app uploads pictures to. It is not part of the app: tests start it in their
 * JVM with ZHouseBackend.start(0), or it runs alone:
 *     java -cp target/test-classes:fastjson-1.2.83.jar backend.ZHouseBackend 8080
 * All state is in memory; the catalogue (sale items, skins, guides, areas, places, app version,
 * welcome messages, configs) comes from catalogue.json beside this file.
 *
 * Answers are {code, message, data}; code 200 is success, any other code comes with a message the
 * app can show. Every call but the open ones (user/regex-phone, check-phone, send-verification-code,
 * register, login, get-token, reset-password, app-version/get-latest) needs the access_token query
 * parameter that user/get-token handed out: the caller is that token's account (HTTP 401 otherwise).
 * Accounts get ids u<n> (user id), p<n> (passportId), c<n> (companyId) and IM account zhouse_u<n>;
 * houses, groups, photos, messages, coupons and orders get numeric ids.
 *
 * Stand-in-only calls (for tests and people; the app never makes them):
 *     GET /stub/sms?phone=P            the last verification code sent to P, as the SMS would show it
 *     GET /stub/pay?authorizeNo=N      marks order N paid (or ?passportId=I: I's latest unpaid order)
 *     GET /stub/coupon?passportId=I&labelId=L[&start=yyyy-MM-dd&end=yyyy-MM-dd]
 *                                      gives I a coupon for skin L (default: valid today + 30 days)
 *     GET /stub/messages?passportId=I&count=N[&url=U]
 *                                      I's messages become N new unread ones (links to page U when given)
 *     GET /stub/version?name=V[&mandatory=1]
 *                                      makes V (e.g. 1.1.0) the latest android version app-version/get-latest
 *                                      answers (mandatory=1: a forced upgrade); the app itself is 1.0.0
 * Nothing else marks an order paid or makes a coupon; user/activate-code always refuses.
 *
 * OSS: app/getOssToken gives credentials and the endpoint http://127.0.0.1:PORT; the SDK then PUTs
 * /zhouse-oss/<key> (path style, as the endpoint is an IP) signed with those credentials, and
 * GET /zhouse-oss/<key> serves the object (the JDK server writes the ETag header as "Etag", which the
 * SDK's header map misses: PutObjectResult.getETag() is null, the upload itself succeeds). Any other
 * GET of *.png draws a plain picture.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class ZHouseBackend {

    static final String BUCKET = "zhouse-oss";
    static final long TOKEN_SECONDS = 7200;
    static final Pattern PHONE = Pattern.compile("1[3-9]\\d{9}");
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final SecureRandom RANDOM = new SecureRandom();
    static final List<String> EXT = Arrays.asList("nickname", "contactPhone", "description", "sex", "birthday", "headPortrait");
    static final List<String> CUST = Arrays.asList("operateBy", "name", "phone", "address", "community", "floor",
            "houseType", "decorationBudget", "decorationType", "peopleNumber", "comment", "province", "city", "district");
    static final Set<String> OPEN = new HashSet<>(Arrays.asList("user/regex-phone", "user/check-phone",
            "user/send-verification-code", "user/register", "user/login", "user/get-token", "user/reset-password",
            "app-version/get-latest", "stub/sms", "stub/pay", "stub/coupon", "stub/messages", "stub/version"));

    interface Api {
        Object call(Req r) throws Fail;
    }

    static class Fail extends Exception {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** An answer whose fields stand beside code and message instead of in data (user/get-token). */
    static class Top extends JSONObject {
    }

    static class Req {
        final Map<String, String> q;
        final String body;
        Account me;
        Object json;

        Req(Map<String, String> q, String body) {
            this.q = q;
            this.body = body;
        }

        Object json() throws Fail {
            if (json == null && !body.trim().isEmpty()) {
                try {
                    json = JSON.parse(body);
                } catch (RuntimeException e) {
                    throw new Fail(400, "请求格式错误");
                }
            }
            return json;
        }

        JSONObject j() throws Fail {
            if (json() instanceof JSONObject) return (JSONObject) json;
            throw new Fail(400, "请求格式错误");
        }

        JSONArray a() throws Fail {
            if (json() instanceof JSONArray) return (JSONArray) json;
            throw new Fail(400, "请求格式错误");
        }

        /** A query parameter, else a field of the json body, else "". */
        String s(String k) throws Fail {
            String v = q.get(k);
            if (v == null && json() instanceof JSONObject) v = ((JSONObject) json).getString(k);
            return v == null ? "" : v;
        }
    }

    static class Account {
        String id, passportId, companyId, phone, password, imSig, label;
        boolean online;
        final JSONObject ext = new JSONObject();
        final Set<String> labels = new LinkedHashSet<>();
        final List<JSONObject> msgs = new ArrayList<>(), auths = new ArrayList<>();
    }

    String base;
    JSONObject cat;
    long seq = 100000;
    final Map<String, Api> routes = new HashMap<>();
    final Map<String, Account> byPhone = new LinkedHashMap<>(), tokens = new HashMap<>();
    final Map<String, String> codes = new HashMap<>(), objectTypes = new HashMap<>();
    final Map<String, String[]> ossKeys = new HashMap<>();
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, JSONObject> houses = new LinkedHashMap<>(), custs = new LinkedHashMap<>(),
            drawings = new HashMap<>(), groups = new LinkedHashMap<>(), photos = new LinkedHashMap<>(),
            coupons = new LinkedHashMap<>(), orders = new LinkedHashMap<>();
    final Map<String, Object> histories = new HashMap<>();
    final List<JSONObject> logs = new ArrayList<>();

    public static String start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ZHouseBackend b = new ZHouseBackend();
        b.base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        try (InputStream in = ZHouseBackend.class.getResourceAsStream("catalogue.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8);
            b.cat = JSON.parseObject(text.replace("{base}", b.base).replace("{host}", b.base.substring(5)));
        }
        b.routes();
        server.createContext("/", b::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "zhouse-backend");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        return b.base;
    }

    public static void main(String[] args) throws IOException {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0));
    }

    // ---------------------------------------------------------------- HTTP

    synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith(BUCKET + "/")) {
                oss(ex, path.substring(BUCKET.length() + 1), body);
            } else if (path.endsWith(".png") && "GET".equals(ex.getRequestMethod())) {
                send(ex, 200, "image/png", picture(path));
            } else {
                api(ex, path, body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    void api(HttpExchange ex, String path, byte[] body) throws IOException {
        JSONObject out = new JSONObject(true);
        int status = 200;
        try {
            Api api = routes.get(path);
            if (api == null) throw new Fail(404, "接口不存在: " + path);
            Req r = new Req(query(ex.getRequestURI().getRawQuery()), new String(body, StandardCharsets.UTF_8));
            if (!OPEN.contains(path)) r.me = auth(r.q.get("access_token"));
            Object data = api.call(r);
            out.put("code", 200);
            out.put("message", "成功");
            if (data instanceof Top) out.putAll((Top) data);
            else out.put("data", data);
        } catch (Fail f) {
            status = f.code == 401 || f.code == 404 && f.getMessage().startsWith("接口") ? f.code : 200;
            out.put("code", f.code);
            out.put("message", f.getMessage());
        }
        send(ex, status, "application/json;charset=UTF-8", JSON.toJSONBytes(out));
    }

    Account auth(String token) throws Fail {
        Account a = empty(token) ? null : tokens.get(token);
        if (a == null || Long.parseLong(token.substring(token.lastIndexOf('.') + 1)) < System.currentTimeMillis()) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return a;
    }

    /** The OSS bucket: PUT stores an object if signed with credentials from app/getOssToken, GET serves it. */
    void oss(HttpExchange ex, String key, byte[] body) throws IOException {
        if ("PUT".equals(ex.getRequestMethod())) {
            String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
            // Only two things are checked: the access key id between "OSS " and the colon, and the
            // x-oss-security-token header. The signature after the colon is never verified here.
            // OSS recomputes that signature from the request and the key secret and refuses a
            // mismatch.
            String[] cred = ossKeys.get(auth.replaceFirst("^OSS ", "").replaceFirst(":.*", ""));
            if (cred == null || !cred[1].equals(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                send(ex, 403, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>InvalidAccessKeyId"
                        + "</Code><Message>The OSS Access Key Id you provided does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8));
                return;
            }
            // A Content-MD5 header is not compared with the body here, whereas OSS refuses an
            // upload whose body does not match it.
            objects.put(key, body);
            // With no Content-Type header this stores the text "null", and GET later serves that
            // as the object's type. OSS would instead pick a type from the key's extension or fall
            // back to application/octet-stream.
            objectTypes.put(key, String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")));
            ex.getResponseHeaders().set("ETag", "\"" + hex("MD5", body).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", id());
            send(ex, 200, "application/xml", new byte[0]);
        } else if (objects.containsKey(key)) {
            send(ex, 200, objectTypes.get(key), objects.get(key));
        } else {
            // This error body holds only the code, while OSS also sends Message, RequestId, HostId
            // and Key.
            send(ex, 404, "application/xml", "<Error><Code>NoSuchKey</Code></Error>".getBytes(StandardCharsets.UTF_8));
        }
    }

    /** A plain picture for the catalogue's image URLs, its colour taken from its name. */
    static byte[] picture(String path) throws IOException {
        BufferedImage img = new BufferedImage(160, 90, BufferedImage.TYPE_INT_RGB);
        int rgb = path.hashCode() | 0x404040;
        for (int x = 0; x < 160; x++) for (int y = 0; y < 90; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Query parameters; of a repeated one (access_token) the first non-empty value. */
    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
            m.merge(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"), (o, n) -> o.isEmpty() ? n : o);
        }
        return m;
    }

    // ---------------------------------------------------------------- helpers

    void on(String path, Api api) {
        routes.put(path, api);
    }

    String id() {
        return String.valueOf(++seq);
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    static Fail fail(String message) {
        return new Fail(400, message);
    }

    static String random(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append("ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789".charAt(RANDOM.nextInt(56)));
        return sb.toString();
    }

    static String hex(String algorithm, byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(data)) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    static int n(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static BigDecimal money(String s) throws Fail {
        try {
            return new BigDecimal(s.trim());
        } catch (RuntimeException e) {
            throw fail("价格有误");
        }
    }

    /** Page index (from 0) of a list: {totalPages, totalElements, key: [..]}. */
    static JSONObject page(List<JSONObject> all, int index, int size, String key) {
        if (size <= 0) size = 10;
        int from = Math.min(all.size(), Math.max(index, 0) * size);
        return obj("totalPages", (all.size() + size - 1) / size, "totalElements", all.size(),
                key, new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))));
    }

    /** The caller's record of that id, else code 404 "<what>不存在". */
    static JSONObject mine(Map<String, JSONObject> m, String id, Account me, String what) throws Fail {
        JSONObject o = m.get(id);
        if (o == null || !me.id.equals(o.getString("userId"))) throw new Fail(404, what + "不存在");
        return o;
    }

    static List<JSONObject> all(Map<String, JSONObject> m, Account me) {
        return m.values().stream().filter(o -> me.id.equals(o.getString("userId"))).collect(Collectors.toList());
    }

    Account account(String passportId) throws Fail {
        for (Account a : byPhone.values()) if (a.passportId.equals(passportId)) return a;
        throw new Fail(404, "用户不存在");
    }

    static String phone(Req r) throws Fail {
        String phone = r.s("phone");
        if (!PHONE.matcher(phone).matches()) throw fail("手机号格式不正确");
        return phone;
    }

    static String password(String password) throws Fail {
        if (password.length() < 6) throw fail("密码不能少于6位");
        return password;
    }

    static JSONObject find(List<?> list, String id, String what) throws Fail {
        for (Object o : list) if (((JSONObject) o).getString("id").equals(id)) return (JSONObject) o;
        throw new Fail(404, what + "不存在");
    }

    JSONObject label(String id) throws Fail {
        return find(cat.getJSONArray("labels"), id, "皮肤");
    }

    /** A member is one who holds a skin with a VIP tag (given by a coupon). */
    boolean vip(Account a) throws Fail {
        for (String l : a.labels) if (!empty(label(l).getString("tagImg"))) return true;
        return false;
    }

    /** The latest authorization of a sale item: {expiredDate, usable, dayLeft}, or null. */
    static JSONObject last(Account a, String saleItemId) {
        String end = a.auths.stream().filter(x -> saleItemId.equals(x.getString("saleItemId")))
                .map(x -> x.getString("expiredDate")).max(String::compareTo).orElse(null);
        if (end == null) return null;
        long left = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(end));
        return obj("expiredDate", end, "usable", left >= 0, "dayLeft", (int) Math.max(left, 0));
    }

    /** What the account may use: the operations of its unexpired authorizations (all of them for a member). */
    List<JSONObject> operations(Account a) throws Fail {
        List<JSONObject> ops = new ArrayList<>();
        boolean vip = vip(a);
        for (Object o : cat.getJSONArray("saleItems")) {
            JSONObject item = (JSONObject) o, last = last(a, item.getString("id"));
            if (vip || last != null && last.getBooleanValue("usable")) {
                ops.add(obj("name", item.getString("name"), "url", item.getString("operationUrl")));
            }
        }
        return ops;
    }

    JSONObject user(Account a) throws Fail {
        JSONObject u = obj("id", a.id, "phone", a.phone, "passportId", a.passportId, "companyId", a.companyId,
                "companyName", "个人版", "isUseIm", "1", "imAccountId", "zhouse_" + a.id, "imAccountToken", a.imSig,
                "hasPermission", "1", "label", label(a.label).getString("name"), "operationDTOList", operations(a));
        u.putAll(a.ext);
        return u;
    }

    /** Coupon status: WSX not yet valid, SXZ valid, YGQ expired; dayLeft to its start or end. */
    static JSONObject dated(JSONObject c) {
        LocalDate today = LocalDate.now(), start = LocalDate.parse(c.getString("startDate")), end = LocalDate.parse(c.getString("endDate"));
        String s = today.isBefore(start) ? "WSX" : today.isAfter(end) ? "YGQ" : "SXZ";
        c.put("dateStatus", s);
        c.put("dayLeft", ChronoUnit.DAYS.between(today, "WSX".equals(s) ? start : end));
        return c;
    }

    static JSONObject nearest(List<JSONObject> places, Req r, String lat, String lng) throws Fail {
        double la, ln;
        try {
            la = Double.parseDouble(r.s(lat));
            ln = Double.parseDouble(r.s(lng));
        } catch (NumberFormatException e) {
            throw fail("位置信息有误");
        }
        for (JSONObject p : places) {
            double dLa = Math.toRadians(p.getDoubleValue("lat") - la), dLn = Math.toRadians(p.getDoubleValue("lng") - ln);
            double h = Math.pow(Math.sin(dLa / 2), 2) + Math.cos(Math.toRadians(la)) * Math.cos(Math.toRadians(p.getDoubleValue("lat"))) * Math.pow(Math.sin(dLn / 2), 2);
            p.put("distance", (int) (2 * 6371000 * Math.asin(Math.sqrt(h))));
        }
        places.sort(Comparator.comparingInt(p -> p.getIntValue("distance")));
        return places.get(0);
    }

    List<JSONObject> places() {
        return cat.getJSONArray("places").stream().map(p -> (JSONObject) ((JSONObject) p).clone()).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- endpoints

    void routes() {
        // accounts
        on("user/regex-phone", r -> String.valueOf(PHONE.matcher(r.s("phone")).matches()));
        on("user/check-phone", r -> String.valueOf(byPhone.containsKey(r.s("phone"))));
        on("user/send-verification-code", r -> {
            // the server makes the code; the one that registers or resets is the one the SMS carried
            codes.put(phone(r), String.format("%06d", RANDOM.nextInt(1000000)));
            return "true";
        });
        on("user/register", r -> {
            String phone = phone(r);
            if (byPhone.containsKey(phone)) throw fail("该手机号已注册");
            if (empty(r.s("verificationCode")) || !r.s("verificationCode").equals(codes.get(phone))) throw fail("验证码错误");
            Account a = new Account();
            a.password = password(r.s("password"));
            codes.remove(phone);
            String n = id();
            a.id = "u" + n;
            a.passportId = "p" + n;
            a.companyId = "c" + n;
            a.phone = phone;
            a.imSig = random(32);
            a.online = true;
            for (String k : EXT) a.ext.put(k, "");
            for (Object l : cat.getJSONArray("labels")) {
                if (((JSONObject) l).getBooleanValue("free")) a.labels.add(((JSONObject) l).getString("id"));
            }
            a.label = a.labels.iterator().next();
            for (Object m : cat.getJSONArray("messages")) {
                JSONObject msg = (JSONObject) ((JSONObject) m).clone();
                msg.put("id", id());
                msg.put("createTime", now());
                msg.put("isRead", false);
                a.msgs.add(0, msg);
            }
            byPhone.put(phone, a);
            return user(a);
        });
        on("user/login", r -> {
            Account a = byPhone.get(r.s("phone"));
            if (a == null) throw fail("该手机号未注册");
            if (!a.password.equals(r.s("password"))) throw fail("密码错误");
            a.online = true;
            return user(a);
        });
        on("user/get-token", r -> {
            if (!"clientapp".equals(r.s("clientId")) || !"CLIENT_SECRET_PLACEHOLDER".equals(r.s("clientSecret"))) {
                throw fail("客户端认证失败");
            }
            Account a = byPhone.get(r.s("phone"));
            if (a == null || !a.online) throw fail("请先登录");
            String token = random(32) + "." + (System.currentTimeMillis() + TOKEN_SECONDS * 1000);
            tokens.put(token, a);
            Top t = new Top();
            t.put("access_token", token);
            t.put("token_type", "bearer");
            t.put("expires_in", TOKEN_SECONDS);
            return t;
        });
        on("user/logout", r -> {
            r.me.online = false;
            tokens.values().removeIf(a -> a == r.me);
            return "true";
        });
        on("user/reset-password", r -> {
            Account a = byPhone.get(r.s("phone"));
            if (a == null) throw fail("该手机号未注册");
            if (!codes.containsKey(a.phone)) throw fail("请先获取验证码");
            if (!r.s("verificationCode").equals(codes.get(a.phone))) throw fail("验证码错误");
            a.password = password(r.s("password"));
            codes.remove(a.phone);
            return "true";
        });
        on("user/activate-code", r -> {
            throw fail("激活码无效");
        });
        on("im/getIM", r -> obj("isUseIm", "1", "imAccountId", "zhouse_" + r.me.id, "imAccountToken", r.me.imSig));
        on("user-extend/save", r -> {
            JSONObject b = r.j();
            for (String k : EXT) {
                if (!b.containsKey(k)) continue;
                String v = r.s(k);
                if (k.equals("sex") && !v.matches("M|F|")) throw fail("性别有误");
                if (k.equals("birthday") && !v.isEmpty()) {
                    try {
                        v = LocalDate.parse(v).toString();
                    } catch (RuntimeException e) {
                        throw fail("生日格式有误");
                    }
                }
                r.me.ext.put(k, v);
            }
            return "true";
        });

        // houses and what hangs on them
        on("house/sync", r -> {
            JSONArray in = r.a();
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < in.size(); i++) {
                JSONObject h = in.getJSONObject(i);
                String id = h.getString("id");
                JSONObject cur = empty(id) ? obj("id", id = id(), "isPublic", "0") : mine(houses, id, r.me, "户型");
                cur.putAll(h);
                cur.put("id", id);
                cur.put("userId", r.me.id);
                cur.put("updateTime", now());
                houses.put(id, cur);
                out.add(obj("id", id, "local_id", cur.getString("local_id")));
            }
            return out;
        });
        on("house/get-list", r -> {
            List<JSONObject> list = all(houses, r.me);
            list.sort(Comparator.comparing((JSONObject h) -> h.getString("updateTime")).reversed());
            return page(list, n(r.s("pageIndex")), n(r.s("pageSize")), "list");
        });
        on("house/get-detail", r -> mine(houses, r.s("id"), r.me, "户型"));
        on("house/delete", r -> {
            JSONObject h = mine(houses, r.s("houseId"), r.me, "户型");
            houses.remove(h.getString("id"));
            histories.remove(h.getString("id"));
            custs.remove(h.getString("customerInfoId"));
            return "true";
        });
        on("house/updateIsPublic", r -> {
            if (!r.s("isPublic").matches("[01]")) throw fail("参数有误");
            mine(houses, r.s("id"), r.me, "户型").put("isPublic", r.s("isPublic"));
            return "true";
        });
        on("house/save-orientation", r -> {
            mine(houses, r.s("houseId"), r.me, "户型").put("orientation", r.s("orientation"));
            return "true";
        });
        on("houseHistory/batchSave", r -> {
            JSONObject b = r.j();
            histories.put(mine(houses, r.s("houseId"), r.me, "户型").getString("id"), b.containsKey("data") ? b.get("data") : b);
            return "true";
        });
        on("houseHistory/list", r -> histories.get(mine(houses, r.s("houseId"), r.me, "户型").getString("id")));
        on("customer-info/save", r -> {
            JSONObject h = mine(houses, r.s("houseId"), r.me, "户型");
            String id = r.s("id");
            JSONObject c = empty(id) ? obj("id", id = id(), "createDate", now()) : mine(custs, id, r.me, "客户信息");
            for (String k : CUST) if (r.j().containsKey(k)) c.put(k, r.s(k));
            c.put("userId", r.me.id);
            c.put("houseId", h.getString("id"));
            custs.put(id, c);
            h.put("customerInfoId", id);
            return obj("id", id);
        });
        on("customer-info/get-detail", r -> mine(custs, r.s("id"), r.me, "客户信息"));
        on("customer-info/get-detail-list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object id : r.a()) {
                JSONObject c = custs.get(String.valueOf(id));
                if (c != null && r.me.id.equals(c.getString("userId"))) list.add(c);
            }
            return list;
        });
        on("drawing-info/get-by-user-id", r -> drawings.get(r.me.id));
        on("drawing-info/save", r -> {
            JSONObject d = drawings.get(r.me.id);
            if (!empty(r.s("id")) && (d == null || !r.s("id").equals(d.getString("id")))) throw new Fail(404, "图签信息不存在");
            if (d == null) drawings.put(r.me.id, d = obj("id", id(), "userId", r.me.id));
            for (String k : Arrays.asList("Address", "Company", "DesignerName", "DesignerPhone", "Number", "Phone", "Remark", "Title")) {
                d.put(Character.toLowerCase(k.charAt(0)) + k.substring(1), r.s(k));
            }
            return d;
        });

        // photos
        on("photoGroup/saveOrUpdate", r -> {
            String id = r.s("id"), name = r.s("name").trim();
            if (name.isEmpty()) throw fail("请输入分组名称");
            for (JSONObject g : all(groups, r.me)) if (name.equals(g.getString("name")) && !g.getString("id").equals(id)) throw fail("分组名称已存在");
            JSONObject g = empty(id) ? obj("id", id = id(), "userId", r.me.id, "createTime", now()) : mine(groups, id, r.me, "分组");
            g.put("name", name);
            groups.put(id, g);
            return "true";
        });
        on("photoGroup/deleteByIds", r -> {
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            for (String id : ids) mine(groups, id, r.me, "分组");
            groups.keySet().removeAll(ids);
            photos.values().removeIf(p -> ids.contains(p.getString("groupId")));
            return "true";
        });
        on("photoGroup/sync", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject g : all(groups, r.me)) {
                JSONObject c = (JSONObject) g.clone();
                c.put("photoInfoDTOList", photos.values().stream().filter(p -> g.getString("id").equals(p.getString("groupId"))).collect(Collectors.toList()));
                list.add(0, c);
            }
            return obj("totalPages", 1, "list", list);
        });
        on("photoInfo/saveOrUpdate", r -> {
            JSONObject b = r.j();
            String id = r.s("id");
            // groups are made on the phone (ids are its own), so the server may not hold the group yet
            if (groups.containsKey(r.s("groupId"))) mine(groups, r.s("groupId"), r.me, "分组");
            else if (empty(r.s("groupId"))) throw fail("请选择分组");
            if (empty(r.s("imgUrl"))) throw fail("请先上传照片");
            // likewise a photo taken on the phone keeps the phone's id when the server first hears of it
            JSONObject p = !photos.containsKey(id) ? obj("id", id = empty(id) ? id() : id, "createTime", now()) : mine(photos, id, r.me, "照片");
            p.putAll(b);
            p.put("id", id);
            p.put("userId", r.me.id);
            if (empty(p.getString("thumbnailUrl"))) p.put("thumbnailUrl", p.getString("imgUrl"));
            photos.put(id, p);
            return "true";
        });
        on("photoInfo/list", r -> {
            List<String> ids = Arrays.asList(r.s("groupIds").split(","));
            return obj("list", all(photos, r.me).stream().filter(p -> ids.contains(p.getString("groupId"))).collect(Collectors.toList()));
        });
        on("photoInfo/deleteByIds", r -> {
            List<String> ids = Arrays.asList(r.s("ids").split(","));
            for (String id : ids) mine(photos, id, r.me, "照片");
            photos.keySet().removeAll(ids);
            return "true";
        });
        on("photoInfo/changeGroup", r -> {
            // the group and the photos may have been made on the phone (their ids are its own): only the server's are checked and moved
            String group = r.s("groupId");
            if (groups.containsKey(group)) mine(groups, group, r.me, "分组");
            else if (empty(group)) throw fail("请选择分组");
            List<JSONObject> moved = new ArrayList<>();
            for (String id : r.s("ids").split(",")) if (photos.containsKey(id)) moved.add(mine(photos, id, r.me, "照片"));
            for (JSONObject p : moved) p.put("groupId", group);
            return "true";
        });

        // messages
        on("notifications/getList", r -> page(r.me.msgs, n(r.s("pageIndex")), n(r.s("pageSize")), "content"));
        on("notifications/getAndRead", r -> {
            JSONObject m = find(r.me.msgs, r.s("id"), "消息");
            m.put("isRead", true);
            return m;
        });
        on("notifications/updateIsRead", r -> {
            find(r.me.msgs, r.s("id"), "消息").put("isRead", Boolean.parseBoolean(r.s("isRead")));
            return "true";
        });
        on("notifications/updateAllRead", r -> {
            r.me.msgs.forEach(m -> m.put("isRead", true));
            return "true";
        });
        on("notifications/hasNewMsg", r -> String.valueOf(r.me.msgs.stream().anyMatch(m -> !m.getBooleanValue("isRead"))));
        on("notifications/getFirstAPPHomeMsg", r -> r.me.msgs.stream().filter(m -> !empty(m.getString("imgUrl"))).findFirst().orElse(null));

        // skins and coupons
        on("label/list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (String id : r.me.labels) {
                JSONObject l = (JSONObject) label(id).clone();
                l.put("isDefault", id.equals(r.me.label) ? "1" : "0");
                list.add(l);
            }
            return list;
        });
        on("label/getDefault", r -> label(r.me.label));
        on("label/setDefault", r -> {
            if (!r.me.labels.contains(r.s("id"))) throw fail("您还没有这款皮肤");
            r.me.label = r.s("id");
            return "true";
        });
        on("prizeCoupon/list", r -> {
            boolean canUse = "Y".equals(r.s("canUse"));
            return obj("list", all(coupons, r.me).stream().map(ZHouseBackend::dated).filter(c -> canUse
                    == ("YLQ".equals(c.getString("status")) && !"YGQ".equals(c.getString("dateStatus")))).collect(Collectors.toList()));
        });
        on("prizeCoupon/isUsable", r -> String.valueOf(all(coupons, r.me).stream().map(ZHouseBackend::dated)
                .anyMatch(c -> "YLQ".equals(c.getString("status")) && "SXZ".equals(c.getString("dateStatus")))));
        on("prizeCoupon/use", r -> {
            JSONObject c = dated(mine(coupons, r.s("couponId"), r.me, "优惠券"));
            if (!c.getString("code").equals(r.s("code"))) throw fail("券码有误");
            if ("YSY".equals(c.getString("status"))) throw fail("该券已使用");
            if (!"SXZ".equals(c.getString("dateStatus"))) throw fail("WSX".equals(c.getString("dateStatus")) ? "该券尚未生效" : "该券已过期");
            c.put("status", "YSY");
            c.put("usedTime", now());
            r.me.labels.add(c.getString("labelId"));
            r.me.label = c.getString("labelId");
            return "true";
        });

        // plug-ins and purchases
        on("saleItem/list", r -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : cat.getJSONArray("saleItems")) {
                JSONObject item = (JSONObject) o;
                list.add(obj("id", item.getString("id"), "appleId", item.getString("appleId"), "name", item.getString("name"),
                        "remark", item.getString("remark"), "image", item.getString("image"), "isVip", String.valueOf(vip(r.me)),
                        "lastAuthorizeInfoVO", last(r.me, item.getString("id"))));
            }
            return obj("list", list);
        });
        on("saleItem/detail", r -> find(cat.getJSONArray("saleItems"), r.s("saleItemId"), "商品"));
        on("saleItem/getSaleItemIdMapForOperation", r -> cat.getJSONArray("saleItems").stream()
                .map(o -> obj("operationUrl", ((JSONObject) o).getString("operationUrl"), "saleItemId", ((JSONObject) o).getString("id")))
                .collect(Collectors.toList()));
        on("saleItem/listAuthorizeInfo", r -> {
            List<JSONObject> list = new ArrayList<>(r.me.auths);
            Collections.reverse(list);
            return page(list, n(r.s("offset")), n(r.s("fetchSize")), "list");
        });
        on("operation/list", r -> operations(r.me));
        on("saas-order/create", r -> {
            JSONObject item = find(cat.getJSONArray("saleItems"), r.s("saleItemId"), "商品");
            JSONObject price = find(item.getJSONArray("salePriceVOs"), r.s("salePriceId"), "价格");
            if (money(price.getString("finalPrice")).compareTo(money(r.s("finalPrice"))) != 0) throw fail("价格已变动，请刷新后重试");
            boolean free = money(price.getString("finalPrice")).signum() == 0;
            String source = r.s("orderSource"), no = "ZH" + id();
            if (!free && !source.equals("weixin-app") && !source.equals("alipay")) throw fail("请选择支付方式");
            if (free && r.me.auths.stream().anyMatch(a -> price.getString("id").equals(a.getString("salePriceId")))) throw fail("您已领取过该试用");
            JSONObject order = obj("authorizeNo", no, "userId", r.me.id, "saleItemId", item.getString("id"), "salePriceId",
                    price.getString("id"), "payAmount", price.getString("finalPrice"), "status", free ? "YWC" : "DZF");
            orders.put(no, order);
            JSONObject d = obj("authorizeNo", no, "status", order.getString("status"), "payAmount", price.getString("finalPrice"));
            if (!free && source.equals("weixin-app")) {
                TreeMap<String, String> p = new TreeMap<>();
                p.put("appid", "wxzhousestub");
                p.put("partnerid", "1900000109");
                p.put("prepayid", "wx" + no);
                p.put("noncestr", random(16));
                p.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
                // The signed string names this field packagevalue, whereas WeChat Pay signs it
                // under the name package. A sign computed the WeChat Pay way over the same values
                // would therefore differ from this one.
                p.put("packagevalue", "Sign=WXPay");
                String signed = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
                p.put("sign", hex("MD5", (signed + "&key=zhousestub").getBytes(StandardCharsets.UTF_8)).toUpperCase());
                d.put("prepayJson4Wechat", JSON.toJSONString(p));
            } else if (!free) {
                try {
                    String info = "app_id=2021000000000000&biz_content=" + URLEncoder.encode(JSON.toJSONString(obj("out_trade_no", no,
                            "total_amount", price.getString("finalPrice"), "subject", item.getString("name"))), "UTF-8")
                            + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&version=1.0";
                    // The sign here is a hex SHA-256 digest of the string, not an RSA2 signature
                    // (RSA with SHA-256, Base64) as Alipay's app payment uses, so the Alipay SDK
                    // would not accept it.
                    d.put("prepayJson4Alipay", info + "&sign=" + hex("SHA-256", info.getBytes(StandardCharsets.UTF_8)));
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            }
            return d;
        });
        on("pay/verify-callback", r -> {
            JSONObject o = orders.get(r.s("authorizeNo"));
            if (o == null || !r.me.id.equals(o.getString("userId"))) throw new Fail(404, "订单不存在");
            if (!"YWC".equals(o.getString("status"))) throw fail("订单未支付");
            if (o.getString("expiredDate") == null) {
                JSONObject item = find(cat.getJSONArray("saleItems"), o.getString("saleItemId"), "商品");
                JSONObject price = find(item.getJSONArray("salePriceVOs"), o.getString("salePriceId"), "价格");
                JSONObject last = last(r.me, item.getString("id"));
                LocalDate start = last != null && last.getBooleanValue("usable") ? LocalDate.parse(last.getString("expiredDate")).plusDays(1) : LocalDate.now();
                int len = price.getIntValue("length");
                LocalDate end = ("D".equals(price.getString("unit")) ? start.plusDays(len) : start.plusMonths(len)).minusDays(1);
                o.put("expiredDate", end.toString());
                r.me.auths.add(obj("authorizeNo", o.getString("authorizeNo"), "saleItemId", item.getString("id"), "salePriceId",
                        price.getString("id"), "saleItemName", item.getString("name"), "image", item.getString("image"), "buyDate", now(),
                        "buyTimeUnit", price.getString("unit"), "buyTimeLength", String.valueOf(len), "startDate", start.toString(),
                        "expiredDate", end.toString(), "amount", o.getString("payAmount")));
            }
            return o.getString("expiredDate");
        });

        // other
        on("system-config/get-by-name", r -> {
            String v = cat.getJSONObject("configs").getString(r.s("name"));
            if (v == null) throw new Fail(404, "配置不存在");
            return v;
        });
        on("user-guide/find-all", r -> cat.getJSONArray("guides"));
        on("app-version/get-latest", r -> {
            JSONObject v = cat.getJSONObject("version").getJSONObject(r.s("device-type"));
            if (v == null) throw new Fail(404, "暂无版本信息");
            return v;
        });
        on("area/getAllList", r -> cat.getJSONArray("areas"));
        on("geocoding/getCity", r -> {
            JSONObject p = nearest(places(), r, "latitude", "longitude");
            return obj("province", p.getString("province"), "city", p.getString("city"), "district", p.getString("district"));
        });
        on("geocoding/get-location-detail", r -> {
            JSONObject p = nearest(places(), r, "lat", "lng");
            return p.getString("province") + p.getString("city") + p.getString("district") + p.getString("address");
        });
        on("geocoding/get-community-list", r -> {
            List<JSONObject> places = places();
            nearest(places, r, "lat", "lng");
            return places.stream().filter(p -> p.getIntValue("distance") <= 5000).collect(Collectors.toList());
        });
        on("feedback-info/save", r -> {
            if (r.s("content").trim().isEmpty()) throw fail("请输入反馈内容");
            logs.add(obj("type", "feedback", "userId", r.me.id, "time", now(), "body", r.j()));
            return "true";
        });
        on("bluetoothLog/save", r -> {
            logs.add(obj("type", "bluetooth", "userId", r.me.id, "time", now(), "body", r.j()));
            return "true";
        });
        on("user-location-log/save", r -> {
            logs.add(obj("type", "location", "userId", r.me.id, "time", now(), "body", r.j()));
            return null;
        });
        on("app/getOssToken", r -> {
            String key = "STS." + random(20), secret = random(30), token = random(48);
            ossKeys.put(key, new String[]{secret, token, r.me.id});
            return obj("accessKeyId", key, "accessKeySecret", secret, "securityToken", token,
                    "endPoint", base.substring(0, base.length() - 1), "bucketName", BUCKET,
                    "imgFolder", "saas-app/" + (empty(r.s("type")) ? "file" : r.s("type")) + "/", "imgServerUrl", base + BUCKET + "/");
        });

        // stand-in-only calls
        on("stub/sms", r -> {
            String code = codes.get(r.s("phone"));
            if (code == null) throw new Fail(404, "没有发给该手机号的验证码");
            return code;
        });
        on("stub/pay", r -> {
            JSONObject o = orders.get(r.s("authorizeNo"));
            if (o == null && !empty(r.s("passportId"))) {
                String user = account(r.s("passportId")).id;
                for (JSONObject x : orders.values()) if (user.equals(x.getString("userId")) && "DZF".equals(x.getString("status"))) o = x;
            }
            if (o == null || !"DZF".equals(o.getString("status"))) throw new Fail(404, "没有待支付的订单");
            o.put("status", "YWC");
            return o.getString("authorizeNo");
        });
        on("stub/coupon", r -> {
            Account a = account(r.s("passportId"));
            JSONObject l = label(r.s("labelId"));
            String id = id();
            LocalDate start = empty(r.s("start")) ? LocalDate.now() : LocalDate.parse(r.s("start"));
            LocalDate end = empty(r.s("end")) ? start.plusDays(30) : LocalDate.parse(r.s("end"));
            coupons.put(id, obj("id", id, "userId", a.id, "code", random(10), "receivedId", id(), "receivedType", "XTFF",
                    "activityName", l.getString("name") + "兑换券", "activityRemark", "可兑换「" + l.getString("name") + "」皮肤",
                    "startDate", start.toString(), "endDate", end.toString(), "usedTime", "", "status", "YLQ", "labelId", l.getString("id")));
            return id;
        });
        on("stub/messages", r -> {
            Account a = account(r.s("passportId"));
            a.msgs.clear();
            for (int i = 1; i <= n(r.s("count")); i++) {
                a.msgs.add(0, obj("id", id(), "title", "消息" + i, "subtitle", "第" + i + "条消息", "content", "消息" + i + "的内容",
                        "url", r.s("url"), "imgUrl", "", "shareImgUrl", "", "createTime", now(), "isRead", false));
            }
            return String.valueOf(a.msgs.size());
        });
        on("stub/version", r -> {
            if (!r.s("name").matches("\\d+(\\.\\d+)*")) throw fail("版本号有误");
            JSONObject v = cat.getJSONObject("version").getJSONObject("android");
            v.put("versionNumber", r.s("name"));
            v.put("downloadUrl", base + "download/zhouse-" + r.s("name") + ".apk");
            v.put("isMandatoryUpgrade", "1".equals(r.s("mandatory")) ? 1 : 0);
            return v;
        });
    }
}
