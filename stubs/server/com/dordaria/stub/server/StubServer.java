// Stands in for the product's backend (JSON API, OSS STS credentials and path-style OSS uploads) for tests and local runs
package com.dordaria.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.ThreadLocalRandom;
import java.util.function.LongPredicate;
import java.util.function.Predicate;
import java.util.function.ToLongFunction;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * 后台替身: 按 SDK 的请求路径作答, 数据来自内存状态(启动时读 seed.json: 访客侧产生的客户、访问、表单、留言等)。
 * 信封 {success, code, error, data}; 需要登录的请求校验 token(header token / cookie tanker_app_token / 参数 token), 无效返回 300。
 */
public class StubServer {

    /**
     * Route handler: it receives the parsed request and returns what api puts in the envelope's
     * data field; a thrown Fail becomes an error envelope with its own code, and any other
     * exception a code 500 envelope.
     */
    interface H { Object h(Req r) throws Exception; }

    /**
     * Error carrying an envelope code: fail() gives 400, and handlers throw it directly for other
     * codes such as 300, 304, 350 and 404; api catches it and answers success false with this code
     * and the message.
     */
    static class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    static final long HOUR = 3600_000L, DAY = 24 * HOUR;
    /**
     * Indexed by an action record's action value; act reads it only for types other than 5, so
     * indices 0 to 4 are the ones in use, and the empty entries give an empty action name.
     */
    static final String[] ACTS = {"", "浏览了", "转发了", "", "扫码查看了"};
    /**
     * Insertion-ordered, so every route that walks TYPES.keySet() lists material types in the
     * order of the string below.
     */
    static final Map<Integer, String> TYPES = new LinkedHashMap<>();
    /**
     * Maps a material type code to the field name under which fetchWeappRecommend returns that
     * type's recommended materials.
     */
    static final Map<Integer, String> REC = new HashMap<>();

    static {
        // Each entry is a five-digit code followed directly by its name; the loop parses the first
        // five characters as the key and keeps the rest, so "10001产品" becomes 10001 mapped to
        // "产品". A code of any other length would be split at the wrong place.
        String[] t = "10001产品,10002服务,11001文章,11002海报,11003视频,11004文件,11005九宫格,11006宣传手册,11007解决方案,11008案例".split(",");
        for (String s : t) TYPES.put(Integer.valueOf(s.substring(0, 5)), s.substring(5));
        String[] r = "10001productList,10002serviceList,11001articleList,11006brochureList,11003videoList,11008caseList,11007casusList".split(",");
        for (String s : r) REC.put(Integer.valueOf(s.substring(0, 5)), s.substring(5));
    }

    /**
     * Keyed by path, or by path plus "?" plus action name as api builds it; on() strips
     * "_eventName=" so both spellings of an action meet the same key.
     */
    final Map<String, H> routes = new HashMap<>();
    /**
     * Keys api serves without a valid token; pub adds each key exactly as passed.
     */
    final Set<String> open = new HashSet<>();
    /**
     * In-memory tables by name; every row is a JSONObject with a long "id", and rows are shared
     * objects, so handlers change stored data by mutating what get or q returns.
     */
    final Map<String, List<JSONObject>> db = new HashMap<>();
    /**
     * Latest code per mobile number; a new code replaces the old one and checkSms removes it once
     * it matches.
     */
    final Map<String, String> sms = new HashMap<>();
    /**
     * Token to user id; login keeps at most one token per user.
     */
    final Map<String, Long> tokens = new HashMap<>();
    /**
     * Uploaded and generated bytes, keyed by path with any leading slashes and "stub/" prefix
     * removed.
     */
    final Map<String, byte[]> files = new HashMap<>();
    /**
     * The whole seed document; non-array entries such as setting, upgrade and demoTeam are read
     * from here at request time.
     */
    JSONObject seed;
    /**
     * One counter for the ids of every table, also used for upload request ids and new team codes;
     * load raises it to the largest seeded id so add never reuses one.
     */
    long seq = 1000;
    /**
     * Rebuilt from the Host header on each request before any handler runs, so URLs built by
     * handlers point back at the address the client used.
     */
    String base;
    /**
     * No executor is set on this server, so the JDK runs every exchange on its single dispatcher
     * thread; the plain maps and lists above are therefore never touched by two requests at once.
     */
    HttpServer http;
    /**
     * The port actually bound, read back after binding so that a request for port 0 reports the
     * port the system chose.
     */
    public int port;

    public static void main(String[] a) throws Exception {
        // Port comes from the first argument, else the stub.port system property, else 8090; 0
        // means any free port.
        StubServer s = start(a.length > 0 ? Integer.parseInt(a[0]) : Integer.getInteger("stub.port", 8090));
        System.out.println("stub server on http://127.0.0.1:" + s.port + "/  (SMS codes: GET /stub/sms?mobile=...)");
    }

    /** 在空闲端口(port 为 0 时)启动 */
    public static StubServer start(int port) throws IOException {
        StubServer s = new StubServer();
        // The seed path defaults to stubs/server/seed.json relative to the working directory and
        // can be changed with stub.seed; loading also registers the routes, so it must finish
        // before the server starts taking requests.
        s.load(System.getProperty("stub.seed", "stubs/server/seed.json"));
        // Bound to the loopback address only, with the default backlog.
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.http.createContext("/", s::serve);
        s.http.start();
        s.port = s.http.getAddress().getPort();
        return s;
    }

    /**
     * Stops at once, without waiting for exchanges still in progress.
     */
    public void stop() { http.stop(0); }

    void load(String file) throws IOException {
        // A missing or malformed seed file throws here, so start fails before anything is bound.
        seed = JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
        long now = now();
        // Only array-valued entries become tables; each row's relative times are turned into
        // absolute ones against the single now taken above, so seeded data always looks recent
        // however long ago the file was written.
        for (String k : seed.keySet()) {
            if (!(seed.get(k) instanceof JSONArray)) continue;
            List<JSONObject> l = t(k);
            for (Object o : seed.getJSONArray(k)) {
                JSONObject j = (JSONObject) o;
                // Keeps seq at or above every seeded id so later add calls never collide with seed
                // rows.
                seq = Math.max(seq, j.getLongValue("id"));
                // "ago" is in hours and may be fractional: ago 1.5 gives now minus 5,400,000 ms,
                // and a row without it gets createOn equal to now.
                j.put("createOn", now - (long) (j.getDoubleValue("ago") * HOUR));
                j.remove("ago");
                // followAgo is read as whole hours; a row without it keeps whatever followUpDate
                // it already had, and none later reads as 0.
                if (j.containsKey("followAgo")) j.put("followUpDate", now - j.getLongValue("followAgo") * HOUR);
                j.remove("followAgo");
                // Seeded rows start unmodified, with updateOn equal to createOn.
                j.put("updateOn", j.getLongValue("createOn"));
                l.add(j);
            }
        }
        routes();
    }

    // ---------------------------------------------------------------- HTTP

    class Req {
        /**
         * All request parameters as strings: body fields first, then query parameters, which
         * overwrite body fields of the same name.
         */
        final Map<String, String> p = new HashMap<>();
        String body;
        /**
         * Resolved once per request in api from the token; card is the user's current card, and
         * team stays null while that card awaits approval.
         */
        JSONObject user, card, team;
        /**
         * msg, when a handler sets it, becomes the envelope's error field on a successful reply.
         */
        String token, msg;

        /**
         * Absent, empty and the literal text "null" all read as missing, so a client sending null
         * as text is treated as not sending the field.
         */
        String s(String k) {
            String v = p.get(k);
            return v == null || v.isEmpty() || v.equals("null") ? null : v;
        }
        String s(String k, String d) { String v = s(k); return v == null ? d : v; }
        /**
         * Missing gives 0; text that is not a whole number throws NumberFormatException, which api
         * reports as a code 500 envelope.
         */
        long l(String k) { String v = s(k); return v == null ? 0 : Long.parseLong(v.trim()); }
        /**
         * Pages start at 1; 0, negative or missing all give page 1.
         */
        int cur() { return (int) Math.max(1, l("curPage")); }
        /**
         * Defaults to 20 when missing, zero or negative.
         */
        int size() { long n = l("pageSize"); return n > 0 ? (int) n : 20; }
        /**
         * 0 without a current card, a value no card's rows carry.
         */
        long cid() { return card == null ? 0 : card.getLongValue("id"); }
        long tid() { return team().getLongValue("id"); }
        /**
         * Fails with 400 when there is no card, the card is still auditing or its team row is
         * missing; tid() goes through here, so every route that uses tid() needs an active team.
         */
        JSONObject team() { if (team == null) throw fail("请先加入团队"); return team; }
        /**
         * Any positive adminStatus counts as admin.
         */
        boolean admin() { return card != null && card.getIntValue("adminStatus") > 0; }
        void needAdmin() { if (!admin()) throw fail("仅管理员可操作"); }
    }

    /**
     * Dispatch on method and path: any PUT stores the body as a file, GET app/ossServer.do returns
     * fixed credentials, GET stub/sms reads a pending SMS code, other GETs serve a stored file or
     * an echo page, and every other method goes to api. The HTTP status is 200 except for a
     * missing SMS code; API outcomes travel in the envelope.
     */
    void serve(HttpExchange x) throws IOException {
        // The raw scheme-specific part still holds the query, which the next line cuts off before
        // decoding, so an encoded "?" inside the path survives as part of the path.
        String raw = x.getRequestURI().getRawSchemeSpecificPart(), q = x.getRequestURI().getRawQuery();
        String path = URLDecoder.decode(raw.replaceFirst("\\?.*", "").substring(1), StandardCharsets.UTF_8);
        String host = x.getRequestHeaders().getFirst("Host");
        base = "http://" + (host != null ? host : "127.0.0.1:" + port) + "/";
        byte[] in = x.getRequestBody().readAllBytes();
        String m = x.getRequestMethod();
        Map<String, String> qp = form(q);
        // Leading slashes and an optional "stub/" prefix are removed: a PUT to /stub/c5/a.png and
        // one to /c5/a.png both store under "c5/a.png", and GET /stub/c5/a.png reads it back.
        String key = path.replaceFirst("^/*(stub/)?", "");
        // Every PUT is taken as an upload whatever its path, and a second PUT to the same key
        // replaces the first.
        if (m.equals("PUT")) {
            files.put(key, in);
            // The ETag is the uppercase hex of the bytes' Arrays.hashCode, so identical uploads
            // get identical ETags.
            x.getResponseHeaders().add("ETag", "\"" + Integer.toHexString(Arrays.hashCode(in)).toUpperCase() + "\"");
            // Uses ++seq, so each upload also consumes an id from the shared counter.
            x.getResponseHeaders().add("x-oss-request-id", "stub" + (++seq));
            send(x, 200, "text/plain", new byte[0]);
        } else if (m.equals("GET") && path.equals("app/ossServer.do")) {
            // The same fixed body on every call; nothing in this server checks these values when a
            // PUT arrives.
            send(x, 200, "application/json", bytes(o("StatusCode", 200, "AccessKeyId", "stub", "AccessKeySecret", "stub",
                    "SecurityToken", "stub", "Expiration", "2099-01-01T00:00:00Z")));
        } else if (m.equals("GET") && path.equals("stub/sms")) {
            // Returns the code sendSmsCode stored for the mobile, or 404 with an empty body when
            // none is pending; reading it does not consume it.
            String c = sms.get(qp.get("mobile"));
            send(x, c == null ? 404 : 200, "text/plain", (c == null ? "" : c).getBytes(StandardCharsets.UTF_8));
        } else if (m.equals("GET")) {
            // Only paths starting with "stub/" look up stored files; any other GET, and a stub/
            // path with nothing stored, gets a 200 HTML page naming the path.
            byte[] f = path.startsWith("stub/") ? files.get(key) : null;
            // The content type follows the extension: .png gives image/png, anything else
            // application/octet-stream.
            if (f != null) send(x, 200, path.endsWith(".png") ? "image/png" : "application/octet-stream", f);
            else send(x, 200, "text/html; charset=utf-8", ("<html><head><title>" + path + "</title></head><body>" + path + "</body></html>").getBytes(StandardCharsets.UTF_8));
        } else {
            send(x, 200, "application/json; charset=utf-8", bytes(api(x, path, q, qp, new String(in, StandardCharsets.UTF_8))));
        }
    }

    /**
     * Builds the request from body and query, derives the route key, resolves the session from the
     * token, then runs the handler and wraps its result in the envelope.
     */
    JSONObject api(HttpExchange x, String path, String q, Map<String, String> qp, String in) {
        Req r = new Req();
        r.body = in;
        // A missing header becomes the text "null" here, so such a body is parsed as form data.
        String ct = String.valueOf(x.getRequestHeaders().getFirst("Content-Type"));
        // A JSON body is used only when it parses to an object; nested values are turned into
        // their JSON text, so arrays arrive as strings that arr() can read. An empty body is not
        // parsed at all.
        if (ct.contains("json")) {
            Object j = in.isEmpty() ? null : JSON.parse(in);
            if (j instanceof JSONObject) ((JSONObject) j).forEach((k, v) -> r.p.put(k, v == null ? null : v.toString()));
        } else r.p.putAll(form(in));
        r.p.putAll(qp);
        // The action is the _eventName query parameter when present, else the name of the first
        // query parameter: "app/login.do?sendSmsCode&mobile=1" gives key
        // "app/login.do?sendSmsCode". An _eventName sent only in the body is not consulted, and
        // when the first query name is an ordinary parameter it still becomes part of the key.
        String act = qp.containsKey("_eventName") ? qp.get("_eventName") : q == null ? "" : URLDecoder.decode(q.split("[&=]")[0], StandardCharsets.UTF_8);
        String key = act.isEmpty() ? path : path + "?" + act;
        r.token = x.getRequestHeaders().getFirst("token");
        String cookie = x.getRequestHeaders().getFirst("Cookie");
        // Token sources in order: the token header, then the tanker_app_token cookie value up to
        // the next ";", then a token parameter.
        if (r.token == null && cookie != null && cookie.contains("tanker_app_token=")) r.token = cookie.replaceAll(".*tanker_app_token=([^;]*).*", "$1");
        if (r.token == null) r.token = r.s("token");
        // An unknown or absent token leaves user null; open routes still run with it null.
        Long uid = r.token == null ? null : tokens.get(r.token);
        r.user = uid == null ? null : get("users", uid);
        if (r.user != null) {
            r.card = curCard(r.user);
            r.team = r.card == null || r.card.getBooleanValue("auditing") ? null : get("teams", r.card.getLongValue("companyId"));
        }
        H h = routes.get(key);
        try {
            // The route check comes before the login check, so an unknown key gives 404 even
            // without a session.
            if (h == null) throw new Fail(404, "未知请求: " + key);
            // Every route not registered with pub needs a live token; otherwise the envelope code
            // is 300.
            if (r.user == null && !open.contains(key)) throw new Fail(300, "登录已失效,请重新登录");
            Object d = h.h(r);
            // On success the envelope carries code 200, the handler's result as data and r.msg,
            // normally null, as error.
            return o("success", true, "code", 200, "error", r.msg, "data", d);
        } catch (Fail f) {
            return o("success", false, "code", f.code, "error", f.getMessage());
        } catch (Exception e) {
            // Any other exception is printed and answered as code 500 with its text, so a failing
            // handler never breaks the HTTP exchange itself.
            e.printStackTrace();
            return o("success", false, "code", 500, "error", "服务器错误: " + e);
        }
    }

    /**
     * Parses URL-encoded form text: a name without "=" maps to "", "+" decodes to a space, and a
     * repeated name joins its values with commas, so "ids=3&ids=5" gives "3,5", which ids() splits
     * again.
     */
    static Map<String, String> form(String s) {
        Map<String, String> m = new LinkedHashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8);
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            m.merge(k, v, (a, b) -> a + "," + b);
        }
        return m;
    }

    static byte[] bytes(Object o) {
        // Circular-reference detection is off so an object reached twice, such as the sublist
        // page() stores under both elements and list, is written out in full each time instead of
        // as a fastjson "$ref" pointer.
        return JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
    }

    static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
        x.getResponseHeaders().add("Content-Type", type);
        // A zero-length body is announced as -1, which the JDK server takes as no body; closing
        // the stream then ends the exchange.
        x.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
        try (OutputStream os = x.getResponseBody()) { os.write(b); }
    }

    // ---------------------------------------------------------------- state helpers

    static long now() { return System.currentTimeMillis(); }
    /**
     * Plain validation errors all use code 400.
     */
    static Fail fail(String m) { return new Fail(400, m); }

    /**
     * Arguments alternate key and value; the ordered JSONObject keeps keys in the order given, so
     * the JSON output follows it. A repeated key overwrites the earlier value, and an odd argument
     * count throws.
     */
    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    /**
     * Creates an empty table on first use, so reading an unknown table gives an empty stream
     * rather than null.
     */
    List<JSONObject> t(String n) { return db.computeIfAbsent(n, k -> new ArrayList<>()); }
    Stream<JSONObject> q(String n) { return t(n).stream(); }
    /**
     * Compares with getLongValue, so a row without field k counts as 0: q("cards", "departmentId",
     * 0) also returns cards with no departmentId.
     */
    Stream<JSONObject> q(String n, String k, long v) { return q(n).filter(j -> j.getLongValue(k) == v); }
    long n(Stream<?> s) { return s.count(); }

    JSONObject get(String n, long id) { return q(n, "id", id).findFirst().orElse(null); }

    JSONObject must(String n, long id) {
        JSONObject j = get(n, id);
        if (j == null) throw fail("数据不存在或已删除");
        return j;
    }

    /**
     * Overwrites any id the caller set with the next seq value, keeps a createOn the caller
     * already put, stamps updateOn, and stores and returns the very object passed.
     */
    JSONObject add(String n, JSONObject j) {
        j.put("id", ++seq);
        j.putIfAbsent("createOn", now());
        j.put("updateOn", now());
        t(n).add(j);
        return j;
    }

    /**
     * Splits on commas and keeps only pieces made entirely of digits after trimming: "3, x ,5"
     * gives [3, 5], while null, negative numbers and JSON array text such as "[1,2]" give nothing.
     */
    static List<Long> ids(String s) {
        List<Long> l = new ArrayList<>();
        if (s != null) for (String x : s.split(",")) if (x.trim().matches("\\d+")) l.add(Long.valueOf(x.trim()));
        return l;
    }

    static JSONArray arr(String s) {
        // Null, empty or malformed text all give an empty array, so a bad reward list is treated
        // as no rewards rather than an error.
        try { return s == null || s.isEmpty() ? new JSONArray() : JSON.parseArray(s); } catch (Exception e) { return new JSONArray(); }
    }

    /**
     * Null gives a new empty list, so callers can stream over an absent field.
     */
    static List<JSONObject> objs(JSONArray a) { return a == null ? new ArrayList<>() : a.toJavaList(JSONObject.class); }

    /** 分页对象: 同时给出 elements/lastPage 与 list/pageCount 两种写法 */
    static JSONObject page(List<?> all, Req r) {
        // Pages are 1-based and lastPage is at least 1: 45 rows with pageSize 20 give lastPage 3,
        // and page 3 holds rows 40 to 44. A page past the end gets an empty list because both
        // bounds are clamped to the row count.
        int size = r.size(), cur = r.cur(), last = Math.max(1, (all.size() + size - 1) / size);
        List<?> sub = all.subList(Math.min(all.size(), (cur - 1) * size), Math.min(all.size(), cur * size));
        return o("curPage", cur, "lastPage", last, "pageCount", last, "totalCount", all.size(), "elements", sub, "list", sub);
    }

    /** lastId 游标: 返回列表中该 id 之后的 pageSize 条 */
    static List<JSONObject> after(List<JSONObject> all, Req r, String idKey) {
        // Cursor paging: lastId 0 starts at the first row, otherwise paging resumes just after the
        // row whose idKey equals lastId. With ids [9, 7, 5, 3], lastId 7 and pageSize 2 it returns
        // [5, 3]; an id not in the list moves past the end and gives an empty page. The input must
        // already be in the order the client pages through.
        long last = r.l("lastId");
        int i = 0;
        if (last > 0) {
            while (i < all.size() && all.get(i).getLongValue(idKey) != last) i++;
            i++;
        }
        // Copied so the result is not a view of the caller's list.
        return new ArrayList<>(all.subList(Math.min(i, all.size()), Math.min(all.size(), i + r.size())));
    }

    /**
     * Lets a one-line route run a mutating call for its effect and still return null as data.
     */
    static Object none(Object o) { return null; }

    /**
     * Shallow copy: keys put on the copy stay off the stored row, but nested arrays and objects
     * are still shared with it.
     */
    static JSONObject cp(JSONObject j) { return new JSONObject(new LinkedHashMap<>(j)); }

    /**
     * Converts values to text, so a number made by num() is read back as its digits.
     */
    static String sv(Map<String, Object> v, String k) { Object o = v.get(k); return o == null ? null : String.valueOf(o); }

    static Object num(String v) {
        // Whole numbers of up to 18 digits without leading zeros become Long, which always fits a
        // long; anything else stays text: "42" gives 42L, while "007", "1.5" and a 19-digit number
        // stay strings.
        return v.matches("-?(0|[1-9]\\d{0,17})") ? (Object) Long.valueOf(v) : v;
    }

    static long time(String s, long d) {
        // Text longer than ten characters is parsed as date and time, shorter text as a date
        // alone, in the default time zone; null or unparsable text gives the default d.
        if (s == null) return d;
        try { return new SimpleDateFormat(s.length() > 10 ? "yyyy-MM-dd HH:mm:ss" : "yyyy-MM-dd").parse(s).getTime(); } catch (Exception e) { return d; }
    }

    static long today() {
        // Midnight at the start of today in the default time zone.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0); c.set(Calendar.MINUTE, 0); c.set(Calendar.SECOND, 0); c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    /** dateType: 0 全部, 1 今日, 2 昨日, 3 近7天, 4 近30天, 5 自定义(startTime/endTime) */
    static long[] period(Req r) {
        // startTime, when present, overrides dateType, and the end is endTime's day plus one DAY
        // so the end date is included; without endTime the range ends at the end of today.
        // Otherwise dateType 3 gives [today minus 6 days, tomorrow), seven days including today,
        // and any value other than 1 to 4 gives everything up to now plus a day.
        long d = today(), dt = r.l("dateType");
        if (r.s("startTime") != null) return new long[]{time(r.s("startTime"), 0), time(r.s("endTime"), d) + DAY};
        return dt == 2 ? new long[]{d - DAY, d} : dt == 3 ? new long[]{d - 6 * DAY, d + DAY} : dt == 4 ? new long[]{d - 29 * DAY, d + DAY}
                : dt == 1 ? new long[]{d, d + DAY} : new long[]{0, now() + DAY};
    }

    static <T> List<T> sorted(Stream<T> s, ToLongFunction<T> f) {
        // Sorts by f descending; the stream sort is stable, so rows with equal keys keep their
        // stream order.
        return s.sorted(Comparator.comparingLong(f).reversed()).collect(Collectors.toList());
    }

    // ---------------------------------------------------------------- domain views

    List<JSONObject> cardsOf(JSONObject u) { return q("cards", "userId", u.getLongValue("id")).collect(Collectors.toList()); }

    JSONObject curCard(JSONObject u) {
        // The owner check means a cur value pointing at a removed card or at another user's card
        // yields null rather than a foreign card.
        JSONObject c = get("cards", u.getLongValue("cur"));
        return c != null && c.getLongValue("userId") == u.getLongValue("id") ? c : null;
    }

    /** 团队在职成员 */
    Stream<JSONObject> members(long tid) { return q("cards", "companyId", tid).filter(c -> !c.getBooleanValue("auditing")); }

    LongPredicate inTeam(long tid) {
        // Member ids are collected once, so the predicate reflects the team as it was when inTeam
        // was called.
        Set<Long> s = members(tid).map(c -> c.getLongValue("id")).collect(Collectors.toSet());
        return s::contains;
    }

    /** 积分记录: score 为正数, type > 0 为收入, 否则为支出 */
    long balance(Predicate<JSONObject> p) { return q("scores").filter(p).mapToLong(j -> j.getIntValue("type") > 0 ? j.getLongValue("score") : -j.getLongValue("score")).sum(); }
    /**
     * Team records are matched on companyId and personal ones on cardId; the team flag keeps the
     * two ledgers apart even when ids coincide.
     */
    long teamBalance(long tid) { return balance(s -> s.getBooleanValue("team") && s.getLongValue("companyId") == tid); }
    long cardBalance(long cid) { return balance(s -> !s.getBooleanValue("team") && s.getLongValue("cardId") == cid); }

    void score(long tid, long cid, boolean team, int type, long score, String content) {
        // lastScore is the balance after this record, computed before the record is added: a team
        // balance of 500 with type -2 and score 120 gives 380.
        add("scores", o("companyId", tid, "cardId", cid, "team", team, "type", type, "score", score, "content", content,
                "lastScore", (team ? teamBalance(tid) : cardBalance(cid)) + (type > 0 ? score : -score)));
    }

    JSONObject login(JSONObject u) {
        // Drops every token the user already holds, so a new login ends that user's earlier
        // sessions.
        tokens.values().removeIf(v -> v == u.getLongValue("id"));
        String tk = UUID.randomUUID().toString().replace("-", "");
        tokens.put(tk, u.getLongValue("id"));
        return userJson(u, tk);
    }

    JSONObject teamJson(JSONObject t) {
        // Works on a copy; normalRewardCnt and normalRewardScore count and sum the team's daily
        // forward rules.
        JSONObject j = cp(t);
        List<JSONObject> nr = objs(t.getJSONArray("normalRewards"));
        j.put("normalRewardCnt", nr.size());
        j.put("normalRewardScore", nr.stream().mapToLong(x -> x.getLongValue("score")).sum());
        return j;
    }

    String deptName(long id) { JSONObject d = get("departments", id); return d == null ? "" : d.getString("name"); }

    JSONObject userJson(JSONObject u, String token) {
        // Profile fields come from the current card when there is one, otherwise from the user row
        // itself.
        JSONObject c = curCard(u), src = c != null ? c : u;
        JSONObject t = c == null ? null : get("teams", c.getLongValue("companyId"));
        JSONArray tl = new JSONArray();
        // One entry for each of the user's cards, including ones still awaiting approval; checked
        // marks the current card by object identity.
        for (JSONObject k : cardsOf(u)) {
            JSONObject tj = teamJson(get("teams", k.getLongValue("companyId")));
            tj.put("checked", k == c);
            tj.put("auditing", k.getBooleanValue("auditing"));
            tl.add(tj);
        }
        long cid = c == null ? 0 : c.getLongValue("id");
        boolean admin = c != null && c.getIntValue("adminStatus") > 0;
        // userId is the current card's id as text, "0" without a card; weappQrCode regenerates and
        // stores a card QR image on every call, so building this reply also writes to files.
        JSONObject j = o("userId", "" + cid, "token", token, "mobile", u.getString("mobile"), "cardId", cid, "imId", "im" + cid,
                "admin", admin, "adminName", admin ? "管理员" : "成员", "avatar", src.getString("logo"), "bind", 0, "improve", src.getString("username") != null,
                "ownWeapp", false, "points", cardBalance(cid), "teamPoints", t == null ? 0 : teamBalance(t.getLongValue("id")), "teamList", tl,
                "publishPermission", c != null, "taskPermission", admin, "bossPermission", admin, "departmentName", c == null ? "" : deptName(c.getLongValue("departmentId")),
                "weappQrCode", c == null ? "" : qrFile("qr/card-" + cid + ".png", base + "h5/card.do?cardId=" + cid), "serviceQrcode", "", "pcConsoleUrl", base + "h5/console.do");
        // Copies these fields as stored, nulls included, from the same source as the avatar.
        for (String k : "username,logo,position,email,weixinId,weixinQrcode,phone,sex,displayMobile,address,labels,showPhone".split(",")) j.put(k, src.get(k));
        if (t != null) {
            j.put("companyId", t.getLongValue("id"));
            j.put("companyName", t.getString("name"));
            j.put("companyLogo", t.getString("logo"));
            j.put("companyAddress", t.getString("address"));
        }
        return j;
    }

    JSONObject employee(JSONObject c) {
        long id = c.getLongValue("id");
        // "empoyeeId" is the field name as it stands; openStatus is 1 exactly when the card's
        // status is 0.
        return o("id", id, "empoyeeId", id, "name", c.getString("username"), "mobile", c.getString("mobile"), "logo", c.getString("logo"),
                "position", c.getString("position"), "departmentId", c.getLongValue("departmentId"), "departmentName", deptName(c.getLongValue("departmentId")),
                "adminStatus", c.getIntValue("adminStatus"), "owner", c.getIntValue("owner"), "status", c.getIntValue("status"), "sex", c.getIntValue("sex"),
                "email", c.getString("email"), "phone", c.getString("phone"), "weixinid", c.getString("weixinId"), "weixinQrcode", c.getString("weixinQrcode"),
                "companyId", c.getLongValue("companyId"), "createOn", c.getLongValue("createOn"),
                "cardStatus", o("id", id, "companyId", c.getLongValue("companyId"), "openStatus", c.getIntValue("status") == 0 ? 1 : 0, "publishStatus", 1));
    }

    JSONObject deptTree(JSONObject d) {
        JSONObject j = cp(d);
        long id = d.getLongValue("id");
        // Recurses into child departments found through their parent id, scanning the whole tables
        // at each level; the parent links are expected to form a tree.
        j.put("subDepartments", q("departments", "parent", id).map(this::deptTree).collect(Collectors.toList()));
        // Only approved cards are listed under a department.
        j.put("employees", q("cards", "departmentId", id).filter(c -> !c.getBooleanValue("auditing")).map(this::employee).collect(Collectors.toList()));
        return j;
    }

    long rootDept(long tid) {
        // The first department of the team with parent 0, or 0 when the team has none.
        return q("departments", "companyId", tid).filter(d -> d.getLongValue("parent") == 0).mapToLong(d -> d.getLongValue("id")).findFirst().orElse(0);
    }

    String cardName(long cid) { JSONObject c = get("cards", cid); return c == null ? "" : c.getString("username"); }

    JSONObject customer(long userId, long cid) {
        // When no customer row exists for the pair, a fresh object with a default name and empty
        // avatar comes back, so callers read name and headimgurl without a null check.
        return q("customers", "userId", userId).filter(c -> c.getLongValue("cardId") == cid).findFirst().orElse(o("name", "访客", "headimgurl", ""));
    }

    /** 客户列表项 (CustomerIM / Blacklist 的下划线字段) */
    JSONObject custItem(JSONObject c) {
        long uid = c.getLongValue("userId"), cid = c.getLongValue("cardId");
        List<JSONObject> as = q("actions", "userId", uid).filter(a -> a.getLongValue("cardId") == cid).collect(Collectors.toList());
        // Last seen is the newest action by this user on this card, or the customer's createOn
        // when there is none; active means last seen within the past 7 days.
        long last = as.stream().mapToLong(a -> a.getLongValue("createOn")).max().orElse(c.getLongValue("createOn"));
        return o("id", c.getLongValue("id"), "user_id", uid, "card_id", cid, "user_name", c.getString("name"), "asc_name", c.getString("name"),
                "nickname", c.getString("nickname"), "user_logo", c.getString("headimgurl"), "im_id", "u" + uid, "sex", c.getIntValue("sex"),
                "source", c.getString("source"), "sourceStr", c.getString("sourceStr"), "custom_level", c.getIntValue("level"), "dealrate", c.getIntValue("dealRate"),
                "card_disturb", c.getIntValue("cardDisturb"), "customer_disturb", 0, "createOn", c.getLongValue("createOn"), "last_see_date", last,
                "follow_up_date", c.getLongValue("followUpDate"), "interactiveTimes", as.size(), "canChat", true, "active", now() - last < 7 * DAY,
                "brokerage", c.getBooleanValue("brokerage"));
    }

    Stream<JSONObject> myCustomers(Req r) { return q("customers", "cardId", r.cid()); }

    /**
     * Adds an empty tagIds array to a row that lacks one, so even reading tags can change the
     * stored row; the list returned is a separate Java list.
     */
    List<Long> tagIds(JSONObject c) {
        if (c.getJSONArray("tagIds") == null) c.put("tagIds", new JSONArray());
        return c.getJSONArray("tagIds").toJavaList(Long.class);
    }

    void setTag(JSONObject c, long tag, boolean on) {
        List<Long> l = tagIds(c);
        // tag is a long, so this calls remove(Object) with the boxed value and drops that id
        // rather than an element at an index; adding it back afterwards keeps at most one copy.
        l.remove(tag);
        if (on) l.add(tag);
        // Written back because the list from tagIds is not the stored array.
        c.put("tagIds", new JSONArray(new ArrayList<>(l)));
    }

    JSONObject findTag(Req r, boolean create) {
        long g = r.l("tagGroupId");
        String name = r.s("tagName");
        // A tag is identified by the caller's card, the group id (0 when missing) and the exact
        // name.
        JSONObject tg = q("tags", "cardId", r.cid()).filter(x -> x.getLongValue("groupId") == g && x.getString("name").equals(name)).findFirst().orElse(null);
        // With create set, a missing tag is made in that group with orderNum 0; without it the
        // request fails with 400.
        if (tg == null && create) tg = add("tags", o("cardId", r.cid(), "groupId", g, "name", name, "orderNum", 0));
        if (tg == null) throw fail("标签不存在");
        return tg;
    }

    /**
     * Counts customers of every card that carry the tag id, not only the caller's.
     */
    long tagCount(long tag) { return n(q("customers").filter(c -> tagIds(c).contains(tag))); }

    List<JSONObject> visibleMaterials(Req r) {
        long tid = r.tid(), cid = r.cid();
        // Rows with status -1 are dropped; the rest are visible when public or created by the
        // caller. The reversed comparator orders by top descending and then id descending, so a
        // pinned material with id 5 comes before an unpinned one with id 9.
        return q("materials", "companyId", tid).filter(m -> m.getIntValue("status") != -1 && (m.getIntValue("publicStatus") == 1 || m.getLongValue("creator") == cid))
                .sorted(Comparator.comparingLong((JSONObject m) -> m.getIntValue("top")).thenComparingLong(m -> m.getLongValue("id")).reversed())
                .collect(Collectors.toList());
    }

    static boolean typeOk(Req r, String k, JSONObject m) {
        // A missing or 0 filter accepts every type.
        long t = r.l(k);
        return t == 0 || m.getLongValue("type") == t;
    }

    JSONObject mat(JSONObject m) {
        // Builds the reply on a copy. Listing relatedTasks calls taskJson, which settles rewards,
        // so reading a material can write score records.
        JSONObject j = cp(m);
        long id = m.getLongValue("id");
        JSONObject c = get("cards", m.getLongValue("creator")), sp = get("spaces", m.getLongValue("spaceId"));
        j.put("cardName", c == null ? "" : c.getString("username"));
        j.put("avatar", c == null ? "" : c.getString("logo"));
        j.put("spaceName", sp == null ? "" : sp.getString("name"));
        j.put("view", n(q("actions", "materialId", id).filter(a -> a.getIntValue("action") == 1)));
        j.put("scan", n(q("actions", "materialId", id).filter(a -> a.getIntValue("action") == 4)));
        // forward adds the team's own forward records to customers' shares, which are action
        // records with value 2.
        j.put("forward", n(q("forwards", "materialId", id)) + n(q("actions", "materialId", id).filter(a -> a.getIntValue("action") == 2)));
        j.put("detailUrl", base + "h5/material.do?id=" + id);
        if (m.getString("ossFile") != null) {
            j.put("downloadUrl", base + "stub/" + m.getString("ossFile"));
            j.put("filePreviewUrl", base + "stub/" + m.getString("ossFile"));
            j.putIfAbsent("resourceUrl", m.getString("ossFile"));
        }
        j.put("materialDetail", o("id", id, "formItem", m.getString("formItem")));
        j.put("relatedMaterials", ids(m.getString("relatedMaterialIds")).stream().map(x -> get("materials", x)).filter(Objects::nonNull).collect(Collectors.toList()));
        // Only running tasks on this material are listed, each with the progress of the material's
        // creator.
        List<JSONObject> tasks = q("tasks", "materialId", id).filter(x -> running(x)).map(x -> taskJson(x, m.getLongValue("creator"))).collect(Collectors.toList());
        j.put("relatedTasks", tasks);
        j.put("hasReward", !tasks.isEmpty());
        return j;
    }

    // ---------------------------------------------------------------- tasks

    boolean running(JSONObject t) { return !t.getBooleanValue("cancelled") && now() < t.getLongValue("endTime"); }

    /** 某成员在任务期内的进度 (客户浏览 / 成员转发 / 表单) */
    JSONObject progress(JSONObject t, long cid) {
        // A record counts toward this member when it carries this card and this material and its
        // createOn lies in [startTime, endTime).
        long mid = t.getLongValue("materialId"), from = t.getLongValue("startTime"), to = t.getLongValue("endTime");
        Predicate<JSONObject> in = x -> x.getLongValue("cardId") == cid && x.getLongValue("materialId") == mid && x.getLongValue("createOn") >= from && x.getLongValue("createOn") < to;
        long v = n(q("actions").filter(in).filter(a -> a.getIntValue("action") == 1)), f = n(q("forwards").filter(in)), e = n(q("forms").filter(in));
        long[] have = {0, v, f, e};
        // have is indexed by attainType clamped to 1..3, so 1 counts views, 2 forwards and 3
        // forms, while 0 reads as views and 7 as forms. Any one reward reaching its attainCnt
        // marks the member attained.
        boolean attained = objs(t.getJSONArray("attainRewards")).stream().anyMatch(a -> have[Math.min(3, Math.max(1, a.getIntValue("attainType")))] >= a.getLongValue("attainCnt"));
        long tv = t.getLongValue("viewCnt"), tf = t.getLongValue("forwardCnt"), te = t.getLongValue("enrollCnt");
        // When any of the view, forward or form targets is set, all three must be met; otherwise
        // completion falls back to attainment. With targets of 3 views and 1 forward, a member
        // with 4 views and no forwards has status 2: active but not done.
        boolean done = tv + tf + te > 0 ? v >= tv && f >= tf && e >= te : attained;
        // paid sums the personal score records already tagged with this task's id.
        long paid = q("scores", "cardId", cid).filter(s -> !s.getBooleanValue("team") && s.getLongValue("taskId") == t.getLongValue("id")).mapToLong(s -> s.getLongValue("score")).sum();
        return o("cardViewCnt", v, "cardForwardCnt", f, "cardEnrollCnt", e, "completeStatus", done ? 3 : v + f + e > 0 ? 2 : 1, "attainOk", attained, "score", paid);
    }

    /** 达标奖励: 成员达标后从预扣积分中发放 */
    void settle(JSONObject t) {
        // A member who has attained and has no payment recorded for this task gets the largest
        // attain reward, and the same amount leaves the task's reserve: rewards of 10 and 30 pay
        // 30. Because paid is read back from the score table, running settle again pays nobody
        // twice.
        for (Object m : t.getJSONArray("members")) {
            long cid = ((Number) m).longValue();
            JSONObject p = progress(t, cid);
            if (!p.getBooleanValue("attainOk") || p.getLongValue("score") > 0) continue;
            long s = objs(t.getJSONArray("attainRewards")).stream().mapToLong(a -> a.getLongValue("score")).max().orElse(0);
            if (s <= 0) continue;
            add("scores", o("companyId", t.getLongValue("companyId"), "cardId", cid, "team", false, "type", 3, "score", s, "taskId", t.getLongValue("id"),
                    "content", "任务奖励:" + t.getString("taskTitle"), "lastScore", cardBalance(cid) + s));
            t.put("reserve", t.getLongValue("reserve") - s);
        }
    }

    List<JSONObject> memberRows(JSONObject t) {
        List<JSONObject> l = new ArrayList<>();
        for (Object m : t.getJSONArray("members")) {
            long cid = ((Number) m).longValue();
            JSONObject c = get("cards", cid);
            // Cards that no longer exist are left out.
            if (c == null) continue;
            JSONObject p = progress(t, cid);
            p.putAll(o("id", cid, "cardId", cid, "cardName", c.getString("username"), "avatar", c.getString("logo"), "position", c.getString("position"),
                    "viewCnt", t.getLongValue("viewCnt"), "forwardCnt", t.getLongValue("forwardCnt"), "enrollCnt", t.getLongValue("enrollCnt")));
            l.add(p);
        }
        // Ranked by total views, forwards and forms, highest first; the sort is stable, so ties
        // keep the order of the task's member list, and rank counts from 1.
        l.sort(Comparator.comparingLong((JSONObject p) -> p.getLongValue("cardViewCnt") + p.getLongValue("cardForwardCnt") + p.getLongValue("cardEnrollCnt")).reversed());
        for (int i = 0; i < l.size(); i++) l.get(i).put("rank", i + 1);
        return l;
    }

    JSONObject taskJson(JSONObject t, long cid) {
        // Settles first so the paid score and status read below include any payment due.
        settle(t);
        JSONObject j = cp(t);
        List<JSONObject> rows = memberRows(t);
        // A caller who is not a member gets bare progress with no rank.
        JSONObject me = rows.stream().filter(x -> x.getLongValue("cardId") == cid).findFirst().orElse(progress(t, cid));
        j.putAll(me);
        // The member row overwrote id with the card id; this puts the task id back.
        j.put("id", t.getLongValue("id"));
        // -1 cancelled, 2 running, 3 ended.
        j.put("status", t.getBooleanValue("cancelled") ? -1 : running(t) ? 2 : 3);
        j.put("doingCnt", rows.stream().filter(x -> x.getIntValue("completeStatus") == 2).count());
        j.put("finishCnt", rows.stream().filter(x -> x.getIntValue("completeStatus") == 3).count());
        j.put("unFinishCnt", rows.stream().filter(x -> x.getIntValue("completeStatus") == 1).count());
        j.put("attain", !objs(t.getJSONArray("attainRewards")).isEmpty());
        j.put("top", !objs(t.getJSONArray("topRewards")).isEmpty());
        j.put("topCnt", objs(t.getJSONArray("topRewards")).size());
        // Replaces the paid amount copied in from the member row with the task's largest attain
        // reward, 0 when there is none.
        j.put("score", objs(t.getJSONArray("attainRewards")).stream().mapToLong(a -> a.getLongValue("score")).max().orElse(0));
        j.put("general", false);
        return j;
    }

    long cost(JSONArray attain, JSONArray top, int members) {
        // Attain rewards are paid per member and rank rewards once per rank: an attain reward of
        // 20 with 5 members costs 100, and a rank reward of 50 for ranks 1 to 3 costs 150, 250 in
        // total. A range whose end is before its start still counts as one rank.
        long c = 0;
        for (JSONObject a : objs(attain)) c += a.getLongValue("score") * members;
        for (JSONObject x : objs(top)) c += x.getLongValue("score") * Math.max(1, x.getLongValue("end") - x.getLongValue("start") + 1);
        return c;
    }

    /** 建任务并预扣团队积分; 积分不足返回 350 */
    JSONObject createTask(Req r, Map<String, Object> v, JSONObject m) {
        // Members are the listed card ids plus the approved cards of each listed department,
        // without duplicates and in that order.
        Set<Long> mem = new LinkedHashSet<>(ids(sv(v, "cardIds")));
        for (long d : ids(sv(v, "departIds"))) q("cards", "departmentId", d).filter(c -> !c.getBooleanValue("auditing")).forEach(c -> mem.add(c.getLongValue("id")));
        // Only when neither cardIds nor departIds is given does the whole team become members.
        if (v.get("cardIds") == null && v.get("departIds") == null) members(r.tid()).forEach(c -> mem.add(c.getLongValue("id")));
        // Rewards count only when hasAttain or hasTop is exactly "1"; otherwise the lists are
        // empty and the task costs nothing.
        JSONArray at = "1".equals(String.valueOf(v.get("hasAttain"))) ? arr(sv(v, "attainReward")) : new JSONArray();
        JSONArray top = "1".equals(String.valueOf(v.get("hasTop"))) ? arr(sv(v, "topReward")) : new JSONArray();
        long cost = cost(at, top, mem.size());
        // The full cost is checked against the team balance before anything is stored, so a 350
        // failure leaves no task and no score record.
        if (cost > teamBalance(r.tid())) throw new Fail(350, "团队积分不足,请充值后再发布");
        long start = time(sv(v, "startTime"), now());
        // The end time falls back from endTime to attainEndTime to topEndTime, and then to seven
        // days after the start.
        long end = time(sv(v, "endTime"), time(sv(v, "attainEndTime"), time(sv(v, "topEndTime"), start + 7 * DAY)));
        String title = m.getString("title");
        // Targets go through num(), so digits are stored as numbers; a missing title is built from
        // the material title. reserve starts at the full cost and settle draws it down.
        JSONObject t = add("tasks", o("companyId", r.tid(), "creator", r.cid(), "taskTitle", v.get("taskTitle") != null ? v.get("taskTitle") : "转发《" + title + "》",
                "materialId", m.getLongValue("id"), "materialType", m.getIntValue("type"), "materialName", title, "startTime", start, "endTime", end,
                "viewCnt", num(String.valueOf(v.getOrDefault("viewCnt", "0"))), "forwardCnt", num(String.valueOf(v.getOrDefault("forwardCnt", "0"))),
                "enrollCnt", num(String.valueOf(v.getOrDefault("enrollCnt", "0"))), "setType", num(String.valueOf(v.getOrDefault("rewardSetType", "1"))),
                "attainRewards", at, "topRewards", top, "members", new JSONArray(new ArrayList<>(mem)), "reserve", cost));
        // The cost leaves the team ledger as a type -2 record once the task exists.
        if (cost > 0) score(r.tid(), r.cid(), true, -2, cost, "任务奖励预扣:" + t.getString("taskTitle"));
        return t;
    }

    List<JSONObject> myTasks(Req r, long cid) {
        // Team tasks whose member list holds the card, newest id first.
        return sorted(q("tasks", "companyId", r.tid()).filter(t -> t.getJSONArray("members").toJavaList(Long.class).contains(cid)), t -> t.getLongValue("id"));
    }

    // ---------------------------------------------------------------- statistics

    /** 访问/转发/表单/客户的统计, 按名片与素材筛选, 时间段 [from, to) */
    JSONObject stats(LongPredicate cp, long mid, long from, long to) {
        // A record is in range when its card passes cp, it matches the material unless mid is 0,
        // and its createOn lies in [from, to).
        Predicate<JSONObject> in = x -> cp.test(x.getLongValue("cardId")) && (mid == 0 || x.getLongValue("materialId") == mid)
                && x.getLongValue("createOn") >= from && x.getLongValue("createOn") < to;
        List<JSONObject> as = q("actions").filter(in).collect(Collectors.toList());
        List<JSONObject> fw = q("forwards").filter(in).collect(Collectors.toList());
        long forms = n(q("forms").filter(in));
        Set<Long> active = as.stream().map(a -> a.getLongValue("userId")).collect(Collectors.toSet());
        // With a material filter, a new customer counts only if they acted on that material in the
        // period.
        long newc = n(q("customers").filter(c -> cp.test(c.getLongValue("cardId")) && c.getLongValue("createOn") >= from && c.getLongValue("createOn") < to
                && (mid == 0 || active.contains(c.getLongValue("userId")))));
        // Starting the follow-up range at 1 or later keeps customers with no followUpDate, read as
        // 0, out of the count even when from is 0.
        long follow = n(q("customers").filter(c -> cp.test(c.getLongValue("cardId")) && c.getLongValue("followUpDate") >= Math.max(1, from) && c.getLongValue("followUpDate") < to));
        // Each task overlapping the period adds its members with status 3 that pass cp; this reads
        // progress without settling.
        long done = q("tasks").filter(t -> (mid == 0 || t.getLongValue("materialId") == mid) && t.getLongValue("startTime") < to && t.getLongValue("endTime") >= from)
                .mapToLong(t -> memberRows(t).stream().filter(p -> cp.test(p.getLongValue("cardId")) && p.getIntValue("completeStatus") == 3).count()).sum();
        // collectNum, collectFormNum and collectInfos are all the same form count;
        // customerShareNum counts customers' action-2 shares and shareNum the team's own forward
        // records.
        return o("viewNum", n(as.stream().filter(a -> a.getIntValue("action") == 1)), "scanNum", n(as.stream().filter(a -> a.getIntValue("action") == 4)),
                "customerShareNum", n(as.stream().filter(a -> a.getIntValue("action") == 2)), "shareNum", fw.size(),
                "shareMemberNum", fw.stream().map(f -> f.getLongValue("cardId")).distinct().count(), "collectNum", forms, "collectFormNum", forms,
                "collectInfos", forms, "activeCustomers", active.size(), "newCustomers", newc, "followUpNum", follow, "completeTaskNum", done);
    }

    LongPredicate group(Req r) {
        long cid = r.cid();
        // group=1 widens the figures to all approved team members; any other value keeps them to
        // the caller's card.
        if (r.l("group") == 1) return inTeam(r.tid());
        return x -> x == cid;
    }

    JSONObject act(JSONObject a) {
        JSONObject cu = customer(a.getLongValue("userId"), a.getLongValue("cardId"));
        // Form records carry formItem and become type 5; other records use their action value as
        // the index into ACTS. "customerNamme" below is the field name as it stands.
        int type = a.containsKey("formItem") ? 5 : a.getIntValue("action");
        String name = type == 5 ? "提交了表单" : ACTS[type];
        return o("id", a.getLongValue("id"), "action", type, "type", type, "actionName", name, "typeName", name, "createOn", a.getLongValue("createOn"),
                "customerNamme", cu.getString("name"), "customerRegion", a.getString("region"), "from", cardName(a.getLongValue("cardId")),
                "headImage", cu.getString("headimgurl"), "phoneModel", a.getString("phoneModel"), "viewSeconds", a.getLongValue("viewSeconds"),
                "wxUserId", a.getLongValue("userId"), "likedNum", 0);
    }

    JSONObject formEl(JSONObject f) {
        JSONObject cu = customer(f.getLongValue("userId"), f.getLongValue("cardId")), m = get("materials", f.getLongValue("materialId"));
        long mid = f.getLongValue("materialId");
        // collectFormNum counts every form on the material, whichever card it came through.
        return o("id", f.getLongValue("id"), "cardId", f.getLongValue("cardId"), "companyId", f.getLongValue("companyId"), "userId", f.getLongValue("userId"),
                "customName", cu.getString("name"), "customAvatar", cu.getString("headimgurl"), "materialId", mid,
                "materialName", m == null ? "" : m.getString("title"), "materialCover", m == null ? "" : m.getString("cover"), "materialType", m == null ? 0 : m.getIntValue("type"),
                "collectFormNum", n(q("forms", "materialId", mid)), "formItem", f.getString("formItem"), "createOn", f.getLongValue("createOn"));
    }

    JSONObject matStat(JSONObject m, long[] p) {
        // Counts over every card; customers is the number of distinct users who acted on the
        // material in the period.
        JSONObject s = stats(x -> true, m.getLongValue("id"), p[0], p[1]);
        int type = m.getIntValue("type");
        s.putAll(o("id", m.getLongValue("id"), "materialId", m.getLongValue("id"), "materialTitle", m.getString("title"), "materialCover", m.getString("cover"),
                "code", type, "materialType", type, "materialTypeName", TYPES.get(type), "customers", s.getLongValue("activeCustomers")));
        return s;
    }

    /** 动态: 由客户访问、表单、素材发布、任务、入队申请与积分变动计算, 加上 seed 中的通知 */
    List<JSONObject> feed(Req r) {
        // Rebuilt from the tables on every call: seed notices, actions on the caller's card (type
        // 2) and forms (type 5), and, with a team, materials (10), the caller's tasks (20),
        // pending join requests for admins (30) and score changes (40). The list is then filtered,
        // sorted and paged.
        long cid = r.cid();
        // A new list, so adding entries never changes the notices table.
        List<JSONObject> l = new ArrayList<>(t("notices"));
        Stream.concat(q("actions", "cardId", cid), q("forms", "cardId", cid)).forEach(a -> {
            JSONObject x = act(a), m = get("materials", a.getLongValue("materialId"));
            l.add(o("id", a.getLongValue("id"), "type", x.getIntValue("type") == 5 ? 5 : 2, "customerId", a.getLongValue("userId"), "createOn", a.getLongValue("createOn"),
                    "content", x.getString("customerNamme") + x.getString("actionName") + (m == null ? "" : "《" + m.getString("title") + "》"), "sourceAvatar", x.getString("headImage"),
                    "targetPage", JSON.toJSONString(o("event", "customer", "id", a.getLongValue("userId")))));
        });
        if (r.team != null) {
            visibleMaterials(r).forEach(m -> l.add(o("id", m.getLongValue("id"), "type", 10, "createOn", m.getLongValue("createOn"),
                    "content", cardName(m.getLongValue("creator")) + "发布了" + TYPES.getOrDefault(m.getIntValue("type"), "素材") + "《" + m.getString("title") + "》",
                    "sourceAvatar", get("cards", m.getLongValue("creator")) == null ? "" : get("cards", m.getLongValue("creator")).getString("logo"),
                    "targetPage", JSON.toJSONString(o("event", "material", "id", m.getLongValue("id"), "type", m.getIntValue("type"))))));
            myTasks(r, cid).forEach(t -> l.add(o("id", t.getLongValue("id"), "type", 20, "createOn", t.getLongValue("createOn"), "content", "新任务:" + t.getString("taskTitle"),
                    "sourceAvatar", "", "targetPage", JSON.toJSONString(o("event", "task", "id", t.getLongValue("id"))))));
            if (r.admin()) q("audits", "companyId", r.tid()).filter(a -> a.getIntValue("status") == 0).forEach(a -> l.add(o("id", a.getLongValue("id"), "type", 30,
                    "createOn", a.getLongValue("createOn"), "content", cardName(a.getLongValue("cardId")) + "申请加入团队", "sourceAvatar", "",
                    "targetPage", JSON.toJSONString(o("event", "audit", "id", a.getLongValue("id"))))));
            // Both the team ledger of the caller's team and the caller's personal records appear.
            q("scores").filter(s -> s.getBooleanValue("team") ? s.getLongValue("companyId") == r.tid() : s.getLongValue("cardId") == cid).forEach(s -> {
                boolean team = s.getBooleanValue("team");
                l.add(o("id", s.getLongValue("id"), "type", 40, "createOn", s.getLongValue("createOn"), "content", s.getString("content") + "," + (team ? "团队积分" : "积分")
                        + (s.getIntValue("type") > 0 ? "+" : "-") + s.getLongValue("score"), "sourceAvatar", "", "targetPage", JSON.toJSONString(o("event", team ? "integral" : "cardIntegral"))));
            });
        }
        // eventType is a comma list of types; an empty list means all.
        List<Long> types = ids(r.s("eventType"));
        // endTime covers its whole day; without it there is no upper bound.
        long cu = r.l("customerId"), from = time(r.s("startTime"), 0), to = r.s("endTime") == null ? Long.MAX_VALUE : time(r.s("endTime"), 0) + DAY;
        // Sorted by id descending rather than by createOn, because the lastId cursor walks ids.
        return after(sorted(l.stream().filter(x -> (types.isEmpty() || types.contains(x.getLongValue("type"))) && (cu == 0 || x.getLongValue("customerId") == cu)
                && x.getLongValue("createOn") >= from && x.getLongValue("createOn") < to), x -> x.getLongValue("id")), r, "id");
    }

    /** 生成二维码文件, 返回其地址 */
    String qrFile(String key, String text) {
        // Stores the PNG under key, replacing any earlier image, and returns a URL under base plus
        // "stub/", which serve's GET branch sends back as image/png because these keys end in
        // .png.
        try { files.put(key, qr(text)); } catch (Exception e) { throw new RuntimeException(e); }
        return base + "stub/" + key;
    }

    byte[] qr(String text) throws Exception {
        // 300 by 300 pixels; set modules are painted black and the rest white.
        BitMatrix bm = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(bm.getWidth(), bm.getHeight(), BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < bm.getWidth(); x++) for (int y = 0; y < bm.getHeight(); y++) img.setRGB(x, y, bm.get(x, y) ? 0 : 0xFFFFFF);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    JSONObject recBean(JSONObject m) {
        // Only the first comma-separated cover is used; a missing cover becomes the text "null".
        return o("id", m.getLongValue("id"), "title", m.getString("title"), "img", String.valueOf(m.getString("cover")).split(",")[0], "type", m.getIntValue("type"),
                "horizontal", m.getIntValue("isHorizontal") == 1, "interview", m.getIntValue("isInterview") == 1, "related", false,
                "marketPrice", m.getLongValue("marketPrice"), "originPrice", m.getLongValue("ordinaryPrice"));
    }

    JSONObject recommend(Req r) {
        // Creates and stores an empty recommend object on the current card on first use; it maps a
        // type code, as text, to a comma-separated list of ids.
        JSONObject rec = r.card.getJSONObject("recommend");
        if (rec == null) r.card.put("recommend", rec = new JSONObject());
        return rec;
    }

    JSONObject newUser(String mobile) {
        // The default username ends with the last four digits of the mobile; cur 0 means no
        // current card yet.
        return add("users", o("mobile", mobile, "username", "用户" + mobile.substring(mobile.length() - 4), "cur", 0));
    }

    JSONObject userByMobile(String m) { return q("users").filter(u -> m.equals(u.getString("mobile"))).findFirst().orElse(null); }

    void checkSms(String mobile, String code) {
        // Codes are single use: a match removes the code, while a wrong code leaves it pending.
        if (code == null || !code.equals(sms.get(mobile))) throw fail("验证码错误或已过期");
        sms.remove(mobile);
    }

    // ---------------------------------------------------------------- routes

    void on(String k, H h) { routes.put(k.replace("_eventName=", ""), h); }
    /**
     * open records the key as passed, before on strips "_eventName=", so a public route must be
     * registered without that form for api's open check to find it.
     */
    void pub(String k, H h) { on(k, h); open.add(k); }

    void routes() {
        // 账号
        pub("app/login.do?sendSmsCode", r -> {
            // Only 11-digit numbers starting with 1 get a code; the four digits are zero-padded,
            // so 7 becomes "0007", and a new request replaces the pending code.
            String m = r.s("mobile", "");
            if (!m.matches("1\\d{10}")) throw fail("请输入正确的手机号");
            String c = String.format("%04d", ThreadLocalRandom.current().nextInt(10000));
            sms.put(m, c);
            // Printed so local runs can log in; GET stub/sms returns the same code.
            System.out.println("[stub] SMS code for " + m + ": " + c);
            return null;
        });
        pub("app/login.do", r -> {
            JSONObject u = userByMobile(r.s("mobile", ""));
            // Users created through SMS have no password, so they cannot use this route until they
            // set one.
            if (u == null || u.getString("password") == null || !u.getString("password").equals(r.s("password"))) throw fail("手机号或密码错误");
            return login(u);
        });
        pub("app/login.do?loginByCode", r -> {
            String m = r.s("mobile", "");
            // checkSms runs first, so a user is created only after a valid code; the first code
            // login for a mobile creates the user.
            checkSms(m, r.s("code"));
            JSONObject u = userByMobile(m);
            return login(u != null ? u : newUser(m));
        });
        pub("app/login.do?authMobileLogin", r -> {
            // The getMobileToken value itself is taken as the mobile number and must look like
            // one; that user is then logged in or created.
            String m = r.s("getMobileToken", "");
            if (!m.matches("1\\d{10}")) throw fail("本机号码认证失败,请使用验证码登录");
            JSONObject u = userByMobile(m);
            return login(u != null ? u : newUser(m));
        });
        // Public, so logging out with an expired token still succeeds.
        pub("app/logout.do", r -> { if (r.token != null) tokens.remove(r.token); return null; });
        on("app/login.do?banner", r -> {
            // Totals for the caller's own card over all time.
            JSONObject s = stats(x -> x == r.cid(), 0, 0, now() + DAY);
            return o("bannerList", q("banners").map(b -> o("img", b.getString("img"), "url", b.getString("url"))).collect(Collectors.toList()),
                    "activeCustomers", s.get("activeCustomers"), "collectInfos", s.get("collectInfos"), "viewNum", s.get("viewNum"), "msgCnt", 0);
        });
        on("app/card.do?info", r -> userJson(r.user, r.token));
        on("app/card_set.do?_eventName=password", r -> {
            String old = r.user.getString("password");
            // A user without a password can set one without giving the old one.
            if (old != null && !old.equals(r.s("oldPassword"))) throw fail("原密码错误");
            if (r.s("password") == null) throw fail("请输入新密码");
            r.user.put("password", r.s("password"));
            return null;
        });
        on("app/card.do?changeMobile", r -> {
            String m = r.s("mobile", "");
            // The code must have been sent to the new number, which is then copied onto every card
            // of the user.
            checkSms(m, r.s("code"));
            if (userByMobile(m) != null) throw fail("该手机号已被使用");
            r.user.put("mobile", m);
            cardsOf(r.user).forEach(c -> c.put("mobile", m));
            r.msg = "手机号修改成功";
            return null;
        });
        on("app/card.do?edit", r -> {
            // Edits the current card when there is one, else the user row.
            JSONObject c = r.card != null ? r.card : r.user;
            // Each pair maps a client field name to the stored field, so several client names
            // write the same stored field.
            String[][] map = {{"showName", "username"}, {"name", "username"}, {"customName", "username"}, {"sex", "sex"}, {"position", "position"}, {"weixinId", "weixinId"},
                    {"weixinid", "weixinId"}, {"weixinQrcode", "weixinQrcode"}, {"weixin_qrcode", "weixinQrcode"}, {"email", "email"}, {"logo", "logo"}, {"phone", "phone"},
                    {"tel", "phone"}, {"detailed_address", "address"}, {"card_show_phone", "showPhone"}};
            // A key present in the request is written even when its value is empty; sex is stored
            // as a number and the rest as raw text.
            for (String[] k : map) if (r.p.containsKey(k[0])) c.put(k[1], k[1].equals("sex") ? r.l(k[0]) : r.p.get(k[0]));
            String hide = r.s("hideMobile", r.s("hidePhone"));
            // hideMobile, or hidePhone when that is absent, sets displayMobile: "0" shows the
            // mobile and any other value hides it.
            if (hide != null) c.put("displayMobile", hide.equals("0"));
            // Replaces the whole recommend object.
            if (r.s("recommendJson") != null && r.card != null) r.card.put("recommend", JSON.parseObject(r.s("recommendJson")));
            return null;
        });
        on("app/card.do?score", r -> {
            long cid = r.cid();
            List<JSONObject> l = sorted(q("scores", "cardId", cid).filter(s -> !s.getBooleanValue("team")), s -> s.getLongValue("id"));
            // sorted returns the table's own objects, so cardSimple is added to the stored rows
            // themselves.
            l.forEach(s -> s.put("cardSimple", o("avatar", r.card.getString("logo"), "name", r.card.getString("username"))));
            // acquireScore adds up the score of every personal record of the card, income and
            // expense alike, with negative values counted as 0.
            return o("acquireScore", l.stream().mapToLong(s -> Math.max(0, s.getLongValue("score"))).sum(), "remainScore", cardBalance(cid), "scoreJdbcPage", page(l, r));
        });
        on("app/card_detail.do?defaultLabels", r -> List.of("专业", "靠谱", "热情", "守时", "有耐心", "值得信赖"));
        // The raw request body must be JSON; it replaces the labels field whole.
        on("app/miniapp_set.do?_eventName=changeLabels", r -> { r.card.put("labels", JSON.parse(r.body)); return null; });

        // 团队
        on("app/team.do?join", r -> {
            // teamCode must match exactly; a missing code matches no team.
            JSONObject t = q("teams").filter(x -> x.getString("teamCode").equals(r.s("teamCode"))).findFirst().orElseThrow(() -> fail("团队不存在,请核对团队编号"));
            long tid = t.getLongValue("id");
            // A second request for the same team is refused whether the first is pending or
            // approved.
            if (cardsOf(r.user).stream().anyMatch(c -> c.getLongValue("companyId") == tid)) throw fail("您已申请或已加入该团队");
            // The new card stays auditing, with department 0, until an admin handles the audit row
            // created next.
            JSONObject c = add("cards", o("userId", r.user.getLongValue("id"), "companyId", tid, "username", r.s("name", r.user.getString("username")),
                    "mobile", r.user.getString("mobile"), "auditing", true, "displayMobile", true, "departmentId", 0));
            add("audits", o("cardId", c.getLongValue("id"), "companyId", tid, "status", 0));
            // Only a user with no usable current card is switched to the pending card.
            if (r.card == null) r.user.put("cur", c.getLongValue("id"));
            r.msg = "申请已提交,请等待管理员审核";
            return null;
        });
        on("app/team.do?create", r -> {
            String name = r.s("teamName");
            if (name == null) throw fail("请输入团队名称");
            // A duplicate team name fails with 304 unless force is sent, so the client can confirm
            // and retry.
            if (r.s("force") == null && q("teams").anyMatch(t -> name.equals(t.getString("name")))) throw new Fail(304, "已存在同名团队,仍要创建吗?");
            // inviteCode must be an SMS code sent to the caller's own mobile.
            checkSms(r.user.getString("mobile"), r.s("inviteCode"));
            // Built from seq before the adds below raise it: seq 1200 gives team code "101200",
            // and since seq only grows, codes differ.
            String code = String.valueOf(100000 + seq);
            JSONObject t = add("teams", o("name", name, "simpleName", name, "logo", "", "address", "", "teamCode", code, "individual", true, "normalRewards", new JSONArray()));
            JSONObject d = add("departments", o("name", name, "parent", 0, "companyId", t.getLongValue("id"), "sequence", 0));
            // The creator's card is owner and admin in the new root department and becomes the
            // user's current card.
            JSONObject c = add("cards", o("userId", r.user.getLongValue("id"), "companyId", t.getLongValue("id"), "username", r.s("name", r.user.getString("username")),
                    "mobile", r.user.getString("mobile"), "adminStatus", 1, "owner", 1, "displayMobile", true, "departmentId", d.getLongValue("id")));
            r.user.put("cur", c.getLongValue("id"));
            return null;
        });
        on("app/team.do?switchTeam", r -> {
            long tid = r.l("lastCompanyId");
            // Any card of the user in that team qualifies, including one still auditing.
            JSONObject c = cardsOf(r.user).stream().filter(x -> x.getLongValue("companyId") == tid).findFirst().orElseThrow(() -> fail("您不在该团队"));
            r.user.put("cur", c.getLongValue("id"));
            return null;
        });
        on("app/team.do?info", r -> teamJson(r.team()));
        on("app/team.do?edit", r -> {
            r.needAdmin();
            JSONObject t = r.team();
            String name = r.s("name");
            // A rename needs force; without it code 304 asks the client to confirm first.
            if (name != null && !name.equals(t.getString("name")) && r.s("force") == null) throw new Fail(304, "修改团队名称后,成员名片上的公司名称将同步变更");
            if (name != null) t.put("name", name);
            for (String k : new String[]{"logo", "simpleName", "address"}) if (r.s(k) != null) t.put(k, r.s(k));
            return null;
        });
        on("app/team.do?auditList", r -> {
            // -9 marks no status filter.
            long st = r.s("status") == null ? -9 : r.l("status");
            return page(sorted(q("audits", "companyId", r.tid()).filter(a -> st == -9 || a.getLongValue("status") == st), a -> a.getLongValue("id")).stream().map(a -> {
                JSONObject c = get("cards", a.getLongValue("cardId")), j = cp(a);
                j.putAll(o("cardName", c == null ? "" : c.getString("username"), "employeeId", a.getLongValue("cardId"),
                        "cardSimple", o("avatar", c == null ? "" : c.getString("logo"), "name", c == null ? "" : c.getString("username"), "mobile", c == null ? "" : c.getString("mobile"))));
                return j;
            }).collect(Collectors.toList()), r);
        });
        // Shared by approve and reject; the presence of an "approve" parameter decides, and
        // joinApprove adds it before delegating.
        H approve = r -> {
            r.needAdmin();
            JSONObject a = must("audits", r.l("waitAuthId")), c = get("cards", a.getLongValue("cardId"));
            // Only pending requests of the caller's own team can be handled, each once.
            if (a.getLongValue("companyId") != r.tid() || a.getIntValue("status") != 0) throw fail("该申请已处理");
            boolean ok = r.p.containsKey("approve");
            a.put("status", ok ? 1 : 2);
            a.put("updateOn", now());
            // Approval activates the card in the team's root department.
            if (c != null && ok) { c.put("auditing", false); c.put("departmentId", rootDept(r.tid())); }
            if (c != null && !ok) {
                // Rejection deletes the card but keeps the audit row with status 2; if it was the
                // user's current card, cur moves to the user's first remaining card or 0.
                t("cards").remove(c);
                JSONObject u = get("users", c.getLongValue("userId"));
                if (u != null && u.getLongValue("cur") == c.getLongValue("id")) u.put("cur", cardsOf(u).stream().mapToLong(x -> x.getLongValue("id")).findFirst().orElse(0));
            }
            return null;
        };
        on("app/team.do?joinApprove", r -> { r.p.put("approve", "1"); return approve.h(r); });
        on("app/team.do?joinReject", approve);
        on("app/team.do?score", r -> {
            long tid = r.tid(), type = r.l("type");
            // type 0 means every type; newest first.
            List<JSONObject> l = sorted(q("scores", "companyId", tid).filter(s -> s.getBooleanValue("team") && (type == 0 || s.getLongValue("type") == type)), s -> s.getLongValue("id"));
            l.forEach(s -> { JSONObject c = get("cards", s.getLongValue("cardId")); s.put("cardSimple", o("avatar", c == null ? "" : c.getString("logo"), "name", c == null ? "" : c.getString("username"))); });
            // acquireScore sums only incoming team records.
            return o("acquireScore", l.stream().mapToLong(s -> s.getIntValue("type") > 0 ? s.getLongValue("score") : 0).sum(), "remainScore", teamBalance(tid), "scoreJdbcPage", page(l, r));
        });
        on("app/team.do?setTeamReward", r -> {
            r.needAdmin();
            // Replaces the team's whole daily rule list, marking each rule active with status 1;
            // malformed text clears the list.
            List<JSONObject> l = objs(arr(r.s("normalAttainReward")));
            l.forEach(x -> x.put("status", 1));
            r.team().put("normalRewards", l);
            return null;
        });
        // Pending join requests are counted only for admins; the other counters are always 0.
        on("app/counter.do", r -> o("audit_card", r.team != null && r.admin() ? n(q("audits", "companyId", r.tid()).filter(a -> a.getIntValue("status") == 0)) : 0,
                "feed_count", 0, "order_count", 0));

        // 部门与成员
        on("app/depart_employee.do", r -> q("departments", "companyId", r.tid()).filter(d -> d.getLongValue("parent") == 0).map(this::deptTree).collect(Collectors.toList()));
        on("app/depart_employee.do?cards", r -> {
            String s = r.s("cardName");
            long d = r.l("departmentId"), root = rootDept(r.tid());
            // With cardName the search is a substring of name plus mobile; otherwise no
            // departmentId lists everyone, and a given id lists that department, where 0 and the
            // root id also take cards with department 0 or the root.
            return page(members(r.tid()).filter(c -> s != null ? (c.getString("username") + c.getString("mobile")).contains(s)
                    : r.s("departmentId") == null || c.getLongValue("departmentId") == d || (d == 0 || d == root) && (c.getLongValue("departmentId") == 0 || c.getLongValue("departmentId") == root))
                    .map(this::employee).collect(Collectors.toList()), r);
        });
        on("app/department.do?create", r -> {
            r.needAdmin();
            if (r.s("departmentName") == null) throw fail("请输入部门名称");
            // Without a parentId the new department goes under the team root; its sequence is the
            // number of siblings already there.
            long parent = r.l("parentId") > 0 ? r.l("parentId") : rootDept(r.tid());
            add("departments", o("name", r.s("departmentName"), "parent", parent, "companyId", r.tid(), "sequence", n(q("departments", "parent", parent))));
            return null;
        });
        on("app/department.do?rename", r -> {
            r.needAdmin();
            must("departments", r.l("departmentId")).put("name", r.s("departmentName"));
            return null;
        });
        on("app/department.do?delete", r -> {
            r.needAdmin();
            JSONObject d = must("departments", r.l("departmentId"));
            long id = d.getLongValue("id");
            // Root departments, and departments still holding cards or children, cannot be
            // deleted.
            if (d.getLongValue("parent") == 0 || q("departments", "parent", id).count() + q("cards", "departmentId", id).count() > 0) throw fail("部门下还有成员或子部门,无法删除");
            t("departments").remove(d);
            return null;
        });
        on("app/card.do?create", r -> {
            r.needAdmin();
            String m = r.s("mobile", "");
            if (r.s("name") == null || !m.matches("1\\d{10}")) throw fail("请填写姓名和正确的手机号");
            JSONObject u = userByMobile(m);
            // The user is created when the mobile is new; the card is active at once, with no
            // audit row.
            if (u == null) u = newUser(m);
            long uid = u.getLongValue("id");
            if (q("cards", "companyId", r.tid()).anyMatch(c -> c.getLongValue("userId") == uid)) throw fail("该手机号已是团队成员");
            JSONObject c = add("cards", o("userId", uid, "companyId", r.tid(), "username", r.s("name"), "mobile", m, "sex", r.l("sex"), "displayMobile", true,
                    "departmentId", r.l("departmentId") > 0 ? r.l("departmentId") : rootDept(r.tid())));
            // Becomes current only for a user without one.
            if (curCard(u) == null) u.put("cur", c.getLongValue("id"));
            return null;
        });

        // 留言
        on("app/comment.do", r -> page(q("comments", "cardId", r.cid()).sorted(Comparator.comparingLong((JSONObject c) -> c.getIntValue("recommend"))
                .thenComparingLong(c -> c.getLongValue("updateOn")).reversed()).collect(Collectors.toList()), r));
        H comment = r -> {
            // Shared lookup for the comment actions; the comment must belong to the caller's card.
            JSONObject c = must("comments", r.l("id"));
            if (c.getLongValue("cardId") != r.cid()) throw fail("无权操作该留言");
            return c;
        };
        on("app/comment.do?_eventName=delete", r -> none(t("comments").remove(comment.h(r))));
        on("app/comment.do?_eventName=addRecommend", r -> none(((JSONObject) comment.h(r)).put("recommend", 1)));
        on("app/comment.do?_eventName=cancelRecommend", r -> none(((JSONObject) comment.h(r)).put("recommend", 0)));

        // 客户
        H customers = r -> {
            // name is a substring match, source exact, myDistributor keeps brokerage customers
            // only, and tagName picks the caller's first tag of that name in any group, so an
            // unknown name gives an empty page. orderBy 2 sorts by follow-up date, anything else
            // by last seen, both newest first.
            String name = r.s("name"), src = r.s("source"), tag = r.s("tagName");
            long ob = r.l("orderBy");
            JSONObject tg = tag == null ? null : q("tags", "cardId", r.cid()).filter(x -> tag.equals(x.getString("name"))).findFirst().orElse(null);
            Stream<JSONObject> s = myCustomers(r).filter(c -> (name == null || String.valueOf(c.getString("name")).contains(name)) && (src == null || src.equals(c.getString("source")))
                    && (r.l("myDistributor") == 0 || c.getBooleanValue("brokerage")) && (tag == null || tg != null && tagIds(c).contains(tg.getLongValue("id")))).map(this::custItem);
            return page(sorted(s, c -> c.getLongValue(ob == 2 ? "follow_up_date" : "last_see_date")), r);
        };
        on("app/customer.do", customers);
        on("app/customer.do?_eventName=listByTag", customers);
        on("app/customer.do?_eventName=detail", r -> {
            // Only a customer of the caller's card is found.
            JSONObject c = myCustomers(r).filter(x -> x.getLongValue("userId") == r.l("userId")).findFirst().orElseThrow(() -> fail("客户不存在")), j = cp(c), it = custItem(c);
            j.putAll(o("lastSeeDate", it.get("last_see_date"), "customerSeeCount", it.get("interactiveTimes"), "imId", it.get("im_id"), "canChat", true,
                    "customerTagList", tagIds(c).stream().map(id -> get("tags", id)).filter(Objects::nonNull).map(x -> o("id", x.getLongValue("id"), "tagName", x.getString("name"),
                            "groupId", x.getLongValue("groupId"), "userId", c.getLongValue("userId"), "cardId", r.cid(), "companyId", c.getLongValue("companyId"), "createOn", x.getLongValue("createOn")))
                            .collect(Collectors.toList())));
            return j;
        });
        on("app/customer.do?_eventName=changeCardFriend", r -> {
            JSONObject c = myCustomers(r).filter(x -> x.getLongValue("userId") == r.l("userId")).findFirst().orElseThrow(() -> fail("客户不存在"));
            // Copies every other request parameter onto the customer row through num(), so
            // "level=3" is stored as the number 3; the listed keys cannot be changed this way.
            r.p.forEach((k, v) -> { if (!k.matches("userId|id|cardId|companyId|tagIds|_eventName")) c.put(k, v == null ? null : num(v)); });
            return null;
        });
        on("app/customer.do?_eventName=disturb", r -> {
            // Only the exact text "true" sets cardDisturb to 1.
            myCustomers(r).filter(x -> x.getLongValue("userId") == r.l("userId")).findFirst().orElseThrow(() -> fail("客户不存在"))
                    .put("cardDisturb", "true".equals(r.s("disturbed")) ? 1 : 0);
            return null;
        });
        on("app/customer.do?disturblist", r -> page(myCustomers(r).filter(c -> c.getIntValue("cardDisturb") == 1).map(this::custItem).collect(Collectors.toList()), r));
        on("app/customer.do?_eventName=cardTags", r -> {
            // Sorting newest-first on negative orderNum gives ascending orderNum; ungrouped tags
            // appear under an extra group with id 0, added last.
            List<JSONObject> gs = sorted(q("tagGroups", "cardId", r.cid()).map(StubServer::cp), g -> -g.getLongValue("orderNum"));
            if (q("tags", "cardId", r.cid()).anyMatch(x -> x.getLongValue("groupId") == 0)) gs.add(o("id", 0, "name", "自定义标签", "orderNum", 99));
            gs.forEach(g -> g.put("tags", q("tags", "cardId", r.cid()).filter(x -> x.getLongValue("groupId") == g.getLongValue("id")).map(x -> {
                JSONObject j = cp(x);
                // customerCount is counted over all customers, like tagCount.
                j.put("customerCount", tagCount(x.getLongValue("id")));
                return j;
            }).collect(Collectors.toList())));
            return gs;
        });
        on("app/customer.do?_eventName=changeTagCustomers", r -> {
            if (r.s("tagName") == null) throw fail("请输入标签名称");
            // Creates the tag when missing, then makes its customers on the caller's card exactly
            // the listed user ids: listed customers get it and all others lose it.
            long tag = findTag(r, true).getLongValue("id");
            List<Long> us = ids(r.s("userIds"));
            myCustomers(r).forEach(c -> setTag(c, tag, us.contains(c.getLongValue("userId"))));
            return null;
        });
        on("app/customer.do?_eventName=removeTag", r -> {
            JSONObject tg = findTag(r, false);
            // Removed from every customer row first, then the tag itself goes.
            q("customers").forEach(c -> setTag(c, tg.getLongValue("id"), false));
            t("tags").remove(tg);
            return null;
        });
        on("app/material.do?tagMaterialData", r -> q("tags", "cardId", r.cid()).map(x -> o("id", x.getLongValue("id"), "name", x.getString("name"), "status", 1,
                "total", tagCount(x.getLongValue("id")), "createOn", x.getLongValue("createOn"))).collect(Collectors.toList()));
        on("app/customer.do?formList", r -> {
            long u = r.l("userId"), mid = r.l("targetId");
            // userId and targetId of 0 mean no filter.
            return page(sorted(q("forms", "cardId", r.cid()).filter(f -> (u == 0 || f.getLongValue("userId") == u) && (mid == 0 || f.getLongValue("materialId") == mid)),
                    f -> f.getLongValue("id")).stream().map(this::formEl).collect(Collectors.toList()), r);
        });
        on("app/material.do?collectForms", r -> page(sorted(q("forms").filter(f -> {
            // Forms on materials the caller created, whichever card collected them.
            JSONObject m = get("materials", f.getLongValue("materialId"));
            return m != null && m.getLongValue("creator") == r.cid();
        }), f -> f.getLongValue("id")).stream().map(this::formEl).collect(Collectors.toList()), r));
        // All-time totals for the caller's card, for one material when targetId is set.
        on("app/customer.do?resourceAction", r -> stats(x -> x == r.cid(), r.l("targetId"), 0, now() + DAY));
        on("app/customer.do?companyData", r -> stats(inTeam(r.tid()), r.l("targetId"), 0, now() + DAY));
        on("app/customer.do?resourceActionList", r -> {
            long a = r.l("action"), mid = r.l("targetId");
            List<JSONObject> l = sorted(q("actions", "cardId", r.cid()).filter(x -> x.getLongValue("materialId") == mid && (a == 0 || x.getLongValue("action") == a)), x -> x.getLongValue("id"));
            // Only the list of the requested page is returned, without page counts.
            return page(l.stream().map(this::act).collect(Collectors.toList()), r).get("list");
        });
        on("app/customer.do?companyActionList", r -> {
            long mid = r.l("targetId");
            JSONObject m = get("materials", mid);
            // One stats row per approved member for the material, most views first; sort=asc
            // reverses the order afterwards.
            List<JSONObject> l = sorted(members(r.tid()).map(c -> {
                JSONObject s = stats(x -> x == c.getLongValue("id"), mid, 0, now() + DAY);
                s.putAll(o("id", c.getLongValue("id"), "cardId", c.getLongValue("id"), "cardName", c.getString("username"), "cardHeadImage", c.getString("logo"),
                        "companyId", r.tid(), "departmentId", c.getLongValue("departmentId"), "materialId", mid, "materialType", m == null ? 0 : m.getIntValue("type")));
                return s;
            }), s -> s.getLongValue("viewNum"));
            if ("asc".equals(r.s("sort"))) Collections.reverse(l);
            return page(l, r);
        });
        on("app/customer_service.do", r -> seed.getJSONObject("setting"));
        on("app/quick_reply.do", r -> q("quickReplies").collect(Collectors.toList()));
        // Flattens every group's contentList, most recently used first.
        on("app/quick_reply.do?_eventName=recentAll", r -> sorted(q("quickReplies").flatMap(g -> objs(g.getJSONArray("contentList")).stream()), x -> x.getLongValue("usedOn")));

        // 空间与素材
        on("app/space.do", r -> {
            long tid = r.tid(), cid = r.cid();
            List<JSONObject> l = q("spaces", "companyId", tid).map(s -> {
                JSONObject j = cp(s);
                // total counts the caller's visible materials in each space.
                j.put("total", n(visibleMaterials(r).stream().filter(m -> m.getLongValue("spaceId") == s.getLongValue("id"))));
                return j;
            }).collect(Collectors.toList());
            // mine holds the caller's private spaces, company every public space of the team.
            return o("mine", l.stream().filter(s -> s.getIntValue("publicStatus") == 0 && s.getLongValue("cardId") == cid).collect(Collectors.toList()),
                    "company", l.stream().filter(s -> s.getIntValue("publicStatus") == 1).collect(Collectors.toList()));
        });
        on("app/material.do", r -> {
            long sp = r.l("spaceId");
            String s = r.s("searchName");
            // spaceId 0 means every space, searchName is a substring of the title, and showMini=1
            // keeps only materials flagged for it.
            return after(visibleMaterials(r).stream().filter(m -> (sp == 0 || m.getLongValue("spaceId") == sp) && typeOk(r, "materialTypes", m)
                    && (s == null || String.valueOf(m.getString("title")).contains(s)) && (r.l("showMini") == 0 || m.getIntValue("showMini") == 1)).collect(Collectors.toList()), r, "id")
                    .stream().map(this::mat).collect(Collectors.toList());
        });
        on("app/material.do?publishList", r -> after(visibleMaterials(r).stream().filter(m -> m.getLongValue("creator") == r.cid() && typeOk(r, "materialType", m))
                .collect(Collectors.toList()), r, "id").stream().map(this::mat).collect(Collectors.toList()));
        // One entry per forward record, newest first, with forwardId as the cursor field; hidden
        // or missing materials are dropped.
        on("app/material.do?mineForwards", r -> after(sorted(q("forwards", "cardId", r.cid()).map(f -> {
            JSONObject m = get("materials", f.getLongValue("materialId"));
            if (m == null || m.getIntValue("status") == -1) return null;
            JSONObject j = mat(m);
            j.put("forwardId", f.getLongValue("id"));
            return j;
        }).filter(Objects::nonNull), m -> m.getLongValue("forwardId")), r, "forwardId"));
        on("app/material.do?create", r -> {
            r.team();
            Map<String, Object> v = new LinkedHashMap<>();
            // Only materialVo.* parameters count, with the prefix removed; empty and "null" values
            // are skipped, and the rest pass through num().
            r.p.forEach((k, x) -> { if (k.startsWith("materialVo.") && x != null && !x.isEmpty() && !x.equals("null")) v.put(k.substring(11), num(x)); });
            // These fields are turned back into text, so a title such as "123" stays a string.
            for (String k : new String[]{"attainReward", "topReward", "attainEndTime", "topEndTime", "formItem", "businessInfo", "title", "coordinate", "relatedMaterialIds"})
                if (v.containsKey(k)) v.put(k, String.valueOf(v.get(k)));
            // hasReward only decides whether a task is created; it is not stored on the material.
            boolean reward = "1".equals(sv(v, "hasReward"));
            v.remove("hasReward");
            JSONObject m;
            // A positive materialId edits that material in place by merging the new fields, and no
            // task is created on edit.
            if (r.l("materialId") > 0) {
                m = must("materials", r.l("materialId"));
                if (m.getLongValue("creator") != r.cid() && !r.admin()) throw fail("只能编辑自己发布的素材");
                m.putAll(v);
                m.put("updateOn", now());
            } else {
                // type is required for a new material only; the title falls back to resourceUrl
                // and then to empty text.
                if (v.get("type") == null) throw fail("素材类型不能为空");
                v.putIfAbsent("title", v.getOrDefault("resourceUrl", ""));
                // These override anything the client sent: creator, team, status 0 and unpinned.
                v.putAll(o("creator", r.cid(), "companyId", r.tid(), "status", 0, "top", 0));
                v.putIfAbsent("spaceId", 0L);
                m = add("materials", new JSONObject(v));
                // If the task cannot be paid for, the new material is removed again before the
                // error goes out, so a failed publish leaves no material behind.
                if (reward) try { createTask(r, v, m); } catch (Fail f) { t("materials").remove(m); throw f; }
            }
            return o("materialId", m.getLongValue("id"));
        });
        H detail = r -> {
            JSONObject m = must("materials", r.l("materialId"));
            // status -1 counts as deleted even though the row remains.
            if (m.getIntValue("status") == -1) throw fail("素材已删除");
            return mat(m);
        };
        on("app/material.do?detail", detail);
        pub("app/tanke/material.do?detail", r -> {
            JSONObject m = must("materials", r.l("materialId"));
            // Without login, only public materials of the seed's demoTeam are served.
            if (m.getLongValue("companyId") != seed.getLongValue("demoTeam") || m.getIntValue("publicStatus") != 1) throw fail("素材不存在");
            return detail.h(r);
        });
        pub("app/tanke/material.do", r -> after(sorted(q("materials", "companyId", seed.getLongValue("demoTeam")).filter(m -> m.getIntValue("status") == 0
                && m.getIntValue("publicStatus") == 1 && typeOk(r, "materialType", m)), m -> m.getLongValue("id")), r, "id").stream().map(this::mat).collect(Collectors.toList()));
        H own = r -> {
            JSONObject m = must("materials", r.l("materialId"));
            // The creator, or an admin of the material's team, may change it.
            if (m.getLongValue("creator") != r.cid() && !(r.admin() && m.getLongValue("companyId") == r.tid())) throw fail("无权操作该素材");
            return m;
        };
        // status takes the online value as given; -1 hides the material from every list built on
        // visibleMaterials.
        on("app/material.do?changeOnline", r -> none(((JSONObject) own.h(r)).put("status", r.l("online"))));
        on("app/material.do?setTop", r -> none(((JSONObject) own.h(r)).put("top", 1)));
        on("app/material.do?cancelTop", r -> none(((JSONObject) own.h(r)).put("top", 0)));
        on("app/material.do?forward", r -> {
            // tid() and must run before add, so forwarding without a team or an unknown material
            // stores nothing.
            add("forwards", o("cardId", r.cid(), "companyId", r.tid(), "materialId", must("materials", r.l("materialId")).getLongValue("id")));
            // 团队日常奖励: 当天转发数达到 attainCnt 时发放一次
            long today = n(q("forwards", "cardId", r.cid()).filter(f -> f.getLongValue("createOn") >= today()));
            // today counts the caller's forwards since midnight, this one included. A rule pays
            // when that count equals its attainCnt exactly, so it pays at most once a day, on the
            // forward that reaches it: with attainCnt 3 the third forward pays and the fourth does
            // not. Payment needs enough team balance and writes a team expense plus a matching
            // personal income.
            for (JSONObject nr : objs(r.team().getJSONArray("normalRewards")))
                if (nr.getLongValue("attainCnt") == today && nr.getLongValue("score") <= teamBalance(r.tid())) {
                    score(r.tid(), r.cid(), true, -2, nr.getLongValue("score"), "转发奖励:" + r.card.getString("username"));
                    score(r.tid(), r.cid(), false, 3, nr.getLongValue("score"), "每日转发" + today + "次奖励");
                }
            return null;
        });
        on("app/material.do?getForwardInfo", r -> {
            JSONObject m = must("materials", r.l("materialId"));
            long id = m.getLongValue("id");
            // The caller's first running task on this material, if any, is attached with the
            // caller's progress.
            JSONObject t = myTasks(r, r.cid()).stream().filter(x -> x.getLongValue("materialId") == id && running(x)).findFirst().orElse(null);
            return o("title", m.getString("title"), "cover", String.valueOf(m.getString("cover")).split(",")[0], "recommendTxt", m.getString("recommendTxt"),
                    "resourceUrl", m.getString("resourceUrl"), "shareH5Url", base + "h5/material.do?id=" + id + "&cardId=" + r.cid(), "miniAppId", "", "miniPage", "",
                    "exclusive", false, "handleStatus", m.getIntValue("handleStatus"), "showCard", 1, "slient", 0, "taskMineVo", t == null ? null : taskJson(t, r.cid()));
        });
        // The endpoint is this server, so uploads come back as PUTs to serve; path separates
        // uploads per card.
        on("app/material.do?getStsToken", r -> o("bucket", "stub", "domain", base + "stub/", "endpoint", base, "path", "c" + r.cid()));
        on("app/gen_qr_code.do", r -> {
            // The key is fixed per card, material and source, so generating again replaces the
            // image.
            String key = "qr/" + r.cid() + "-" + r.l("materialId") + "-" + r.l("sourceId") + ".png";
            files.put(key, qr(base + "h5/material.do?id=" + r.l("materialId") + "&type=" + r.l("materialType") + "&sourceId=" + r.l("sourceId") + "&cardId=" + r.cid()));
            return base + "stub/" + key;
        });
        on("app/recommend.do?fetchWeappRecommend", r -> {
            JSONObject j = o("cardId", r.cid()), rec = recommend(r);
            // For each entry of REC, the ids stored under that type code become recommendation
            // beans; missing or hidden materials are skipped.
            REC.forEach((type, k) -> j.put(k, ids(rec.getString("" + type)).stream().map(id -> get("materials", id))
                    .filter(m -> m != null && m.getIntValue("status") != -1).map(this::recBean).collect(Collectors.toList())));
            return j;
        });
        on("app/recommend.do?updateWeappRecommend", r -> {
            String k = "" + r.l("recommendMaterialType");
            // New ids are merged after the existing ones, with duplicates dropped and order kept.
            Set<Long> s = new LinkedHashSet<>(ids(recommend(r).getString(k)));
            s.addAll(ids(r.s("recommendMaterialIds")));
            recommend(r).put(k, s.stream().map(String::valueOf).collect(Collectors.joining(",")));
            return "ok";
        });
        on("app/recommend.do?cancelRecommend", r -> {
            String k = "" + r.l("targetType");
            recommend(r).put(k, ids(recommend(r).getString(k)).stream().filter(x -> x != r.l("targetId")).map(String::valueOf).collect(Collectors.joining(",")));
            return "ok";
        });

        // 报表
        on("app/index.do?data", r -> stats(x -> x == r.cid(), 0, today(), today() + DAY));
        on("app/data.do", r -> {
            long[] p = period(r);
            long len = p[1] - p[0];
            // lastData covers the period of the same length just before: for dateType 3 the
            // current range is [today minus 6 days, tomorrow) and the last one [today minus 13
            // days, today minus 6 days). For an all-time range p[0] is 0, and the empty range [0,
            // 0) gives zeros.
            return o("curData", stats(group(r), 0, p[0], p[1]), "lastData", p[0] == 0 ? stats(group(r), 0, 0, 0) : stats(group(r), 0, p[0] - len, p[0]));
        });
        on("app/data.do?model", r -> {
            long[] p = period(r);
            LongPredicate g = group(r);
            // One row per material type, in TYPES order, counting views in the period; types with
            // no views are left out.
            return TYPES.keySet().stream().map(type -> o("id", type, "code", type, "name", TYPES.get(type), "viewNum", n(q("actions").filter(a -> g.test(a.getLongValue("cardId"))
                    && a.getIntValue("action") == 1 && a.getLongValue("createOn") >= p[0] && a.getLongValue("createOn") < p[1]
                    && get("materials", a.getLongValue("materialId")) != null && get("materials", a.getLongValue("materialId")).getIntValue("type") == type))))
                    .filter(x -> x.getLongValue("viewNum") > 0).collect(Collectors.toList());
        });
        on("app/data.do?lineChart", r -> {
            long[] p = period(r);
            List<JSONObject> l = new ArrayList<>();
            // One point per day, over at most the last 30 days: dateType 4 yields 30 points, while
            // dateType 0 ends at now plus a day and so normally adds tomorrow too, 31 points.
            for (long d = Math.max(p[0], today() - 29 * DAY); d < p[1]; d += DAY) {
                JSONObject s = stats(group(r), 0, d, d + DAY);
                s.put("createOn", d);
                l.add(s);
            }
            return l;
        });
        on("app/data.do?cardList", r -> {
            long[] p = period(r);
            // One row per approved member for the period, most views first.
            return page(sorted(members(r.tid()).map(c -> {
                JSONObject s = stats(x -> x == c.getLongValue("id"), 0, p[0], p[1]);
                s.putAll(o("id", c.getLongValue("id"), "cardId", c.getLongValue("id"), "cardName", c.getString("username"), "cardAvatar", c.getString("logo"),
                        "companyId", r.tid(), "departmentId", c.getLongValue("departmentId")));
                return s;
            }), s -> s.getLongValue("viewNum")), r);
        });
        on("app/data.do?materialNum", r -> {
            long[] p = period(r);
            // One row per type, zeros included, counting visible materials created in the period.
            return TYPES.keySet().stream().map(type -> o("id", type, "companyId", r.tid(), "materialType", type, "name", TYPES.get(type), "num",
                    n(visibleMaterials(r).stream().filter(m -> m.getIntValue("type") == type && m.getLongValue("createOn") >= p[0] && m.getLongValue("createOn") < p[1]))))
                    .collect(Collectors.toList());
        });
        on("app/data.do?materialList", r -> page(sorted(visibleMaterials(r).stream().map(m -> matStat(m, period(r))), s -> s.getLongValue("viewNum")), r));
        H byGroup = r -> {
            boolean cat = r.p.containsKey("cat");
            // Groups per-material stats by type code, or by space id when cat is set; the space
            // list is paged and the type list is not.
            List<JSONObject> rows = visibleMaterials(r).stream().map(m -> matStat(m, period(r))).collect(Collectors.toList());
            Map<Long, List<JSONObject>> g = rows.stream().collect(Collectors.groupingBy(s -> cat ? get("materials", s.getLongValue("id")).getLongValue("spaceId") : s.getLongValue("code")));
            List<JSONObject> l = sorted(g.entrySet().stream().map(e -> {
                JSONObject sp = get("spaces", e.getKey());
                return o("id", e.getKey(), "code", cat ? 0 : e.getKey(), "materialTypeName", TYPES.get(e.getKey().intValue()), "materialCategory", e.getKey(),
                        "categoryName", sp == null ? "未分类" : sp.getString("name"), "materialNum", e.getValue().size(), "companyId", r.tid(),
                        "viewNum", e.getValue().stream().mapToLong(s -> s.getLongValue("viewNum")).sum(), "shareNum", e.getValue().stream().mapToLong(s -> s.getLongValue("shareNum")).sum(),
                        "customers", e.getValue().stream().mapToLong(s -> s.getLongValue("customers")).sum());
            }), s -> s.getLongValue("viewNum"));
            return cat ? page(l, r) : l;
        };
        on("app/data.do?materialTypeList", byGroup);
        on("app/data.do?materialCatList", r -> { r.p.put("cat", "1"); return byGroup.h(r); });
        H rank = r -> {
            long[] p = period(r);
            // topType 1 ranks by shares, 3 by completed tasks, anything else by active customers;
            // dataType 2 ranks departments instead of members.
            String metric = r.l("topType") == 1 ? "shareNum" : r.l("topType") == 3 ? "completeTaskNum" : "activeCustomers";
            boolean dept = r.l("dataType") == 2;
            List<JSONObject> l = sorted((dept ? q("departments", "companyId", r.tid()).map(d -> {
                long id = d.getLongValue("id");
                // A department's count covers every card whose departmentId is that department.
                return o("cardInfo", o("id", id, "name", d.getString("name"), "logo", "", "mobile", "", "departmentName", d.getString("name"), "positionName", ""), "departName", d.getString("name"),
                        "count", stats(x -> get("cards", x) != null && get("cards", x).getLongValue("departmentId") == id, 0, p[0], p[1]).getLongValue(metric));
            }) : members(r.tid()).map(c -> o("cardInfo", o("id", c.getLongValue("id"), "name", c.getString("username"), "logo", c.getString("logo"), "mobile", c.getString("mobile"),
                    "departmentName", deptName(c.getLongValue("departmentId")), "positionName", c.getString("position")), "departName", deptName(c.getLongValue("departmentId")),
                    "count", stats(x -> x == c.getLongValue("id"), 0, p[0], p[1]).getLongValue(metric)))), x -> x.getLongValue("count"));
            int i = 0;
            while (i < l.size() && l.get(i).getJSONObject("cardInfo").getLongValue("id") != r.cid()) i++;
            return o("list", l, "selfRank", o("rank", i < l.size() ? i + 1 : 0, "count", i < l.size() ? l.get(i).getLongValue("count") : 0));
        };
        on("app/top_list.do", rank);
        on("app/top_list.do?resourceTop", r -> {
            long[] p = period(r);
            // Here topType 3 ranks by views, unlike top_list.do, and selfRank is always zero.
            String metric = r.l("topType") == 1 ? "shareNum" : r.l("topType") == 3 ? "viewNum" : "activeCustomers";
            return o("selfRank", o("rank", 0, "count", 0), "list", sorted(visibleMaterials(r).stream().map(m -> o("resourceId", m.getLongValue("id"), "resourceType", m.getIntValue("type"),
                    "resourceName", m.getString("title"), "coverUrl", String.valueOf(m.getString("cover")).split(",")[0], "cardInfo", o(),
                    "count", stats(x -> true, m.getLongValue("id"), p[0], p[1]).getLongValue(metric))), x -> x.getLongValue("count")));
        });
        on("app/index.do?popWindow", r -> {
            // Each popup is returned at most once per user, in table order: its id is added to the
            // user's popSeen list, and null comes back once all are seen.
            JSONArray seen = r.user.getJSONArray("popSeen");
            if (seen == null) r.user.put("popSeen", seen = new JSONArray());
            // An effectively final copy for the lambda below.
            JSONArray sn = seen;
            JSONObject pop = q("popups").filter(x -> !sn.contains(x.getLongValue("id"))).findFirst().orElse(null);
            if (pop != null) seen.add(pop.getLongValue("id"));
            return pop;
        });
        on("app/index.do?dynamic", this::feed);

        // 任务
        on("app/index.do?task", r -> page(myTasks(r, r.cid()).stream().filter(this::running).map(t -> taskJson(t, r.cid())).collect(Collectors.toList()), r));
        // Every team task, newest first, each with the caller's progress; building each reply
        // settles that task's rewards.
        on("app/task.do", r -> page(sorted(q("tasks", "companyId", r.tid()), t -> t.getLongValue("id")).stream().map(t -> taskJson(t, r.cid())).collect(Collectors.toList()), r));
        on("app/task.do?listByCardId", r -> {
            // targetType 2 lists tasks with any member in department targetId, showing the
            // caller's progress; otherwise the tasks and progress of card targetId, or of the
            // caller when it is 0.
            long target = r.l("targetId"), cid = r.l("targetType") == 2 || target == 0 ? r.cid() : target;
            List<JSONObject> l = r.l("targetType") == 2 ? sorted(q("tasks", "companyId", r.tid()).filter(t -> t.getJSONArray("members").toJavaList(Long.class).stream()
                    .anyMatch(c -> get("cards", c) != null && get("cards", c).getLongValue("departmentId") == target)), t -> t.getLongValue("id")) : myTasks(r, cid);
            return page(l.stream().map(t -> taskJson(t, cid)).collect(Collectors.toList()), r);
        });
        on("app/task.do?create", r -> {
            JSONObject m = must("materials", r.l("materialId"));
            Map<String, Object> v = new HashMap<>(r.p);
            // With rewardSetType 2, cardIds is dropped, so members come from departIds, or from
            // the whole team when departIds is also absent.
            if ("2".equals(r.s("rewardSetType"))) v.remove("cardIds");
            JSONObject t = createTask(r, v, m);
            boolean me = t.getJSONArray("members").toJavaList(Long.class).contains(r.cid());
            return o("taskId", t.getLongValue("id"), "isMember", me, "member", me);
        });
        H task = r -> {
            JSONObject t = must("tasks", r.l("taskId"));
            // Tasks of other teams are reported as missing.
            if (t.getLongValue("companyId") != r.tid()) throw fail("任务不存在");
            return t;
        };
        on("app/task.do?detail", r -> {
            // taskJson settles as well; rank comes from the caller's member row and is 0 for
            // non-members.
            JSONObject t = (JSONObject) task.h(r), j = taskJson(t, r.cid()), c = get("cards", t.getLongValue("creator"));
            boolean me = t.getJSONArray("members").toJavaList(Long.class).contains(r.cid());
            j.putAll(o("materialTitle", t.getString("materialName"), "cardId", t.getLongValue("creator"), "cardName", c == null ? "" : c.getString("username"),
                    "avatar", c == null ? "" : c.getString("logo"), "hasMe", me, "taskMineVo", taskJson(t, r.cid()), "scanCnt", 0, "rewardType", t.getIntValue("setType"),
                    "cardTaskMember", o("cardId", r.cid(), "cardTaskId", t.getLongValue("id"), "companyId", r.tid(), "completeStatus", j.getIntValue("completeStatus"),
                            "viewCnt", j.getLongValue("cardViewCnt"), "forwardCnt", j.getLongValue("cardForwardCnt"), "enrollCnt", j.getLongValue("cardEnrollCnt"), "rank", j.getIntValue("rank"))));
            return j;
        });
        on("app/task.do?detailInfo", r -> {
            JSONObject t = (JSONObject) task.h(r);
            settle(t);
            long cs = r.l("completeStatus");
            // completeStatus 0 lists all, 2 and 3 match exactly, and any other value lists members
            // who have not started (status 1).
            return page(memberRows(t).stream().filter(x -> cs == 0 || (cs == 2 ? x.getIntValue("completeStatus") == 2 : cs == 3 ? x.getIntValue("completeStatus") == 3
                    : x.getIntValue("completeStatus") == 1)).collect(Collectors.toList()), r);
        });
        on("app/task.do?stat", r -> {
            JSONObject t = (JSONObject) task.h(r);
            long a = r.l("action"), mid = t.getLongValue("materialId");
            List<Long> mem = t.getJSONArray("members").toJavaList(Long.class);
            Predicate<JSONObject> in = x -> mem.contains(x.getLongValue("cardId")) && x.getLongValue("materialId") == mid
                    && x.getLongValue("createOn") >= t.getLongValue("startTime") && x.getLongValue("createOn") < t.getLongValue("endTime");
            // action 5 lists form records, 0 all action records and any other value that action;
            // only members' records on the task's material inside its window count.
            List<JSONObject> l = sorted(a == 5 ? q("forms").filter(in) : q("actions").filter(in).filter(x -> a == 0 || x.getLongValue("action") == a), x -> x.getLongValue("id"));
            List<JSONObject> rows = memberRows(t);
            return o("materialId", mid, "name", t.getString("materialName"), "viewNum", rows.stream().mapToLong(x -> x.getLongValue("cardViewCnt")).sum(),
                    "forwardNum", rows.stream().mapToLong(x -> x.getLongValue("cardForwardCnt")).sum(), "joinNum", rows.size(),
                    "joinedNum", rows.stream().filter(x -> x.getIntValue("completeStatus") > 1).count(), "actionPage", page(l.stream().map(this::act).collect(Collectors.toList()), r));
        });
        on("app/task.do?cancel", r -> {
            JSONObject t = (JSONObject) task.h(r);
            // Only the creator or an admin may cancel, and only while the task runs.
            if (t.getLongValue("creator") != r.cid() && !r.admin()) throw fail("无权取消该任务");
            if (!running(t)) throw fail("任务已结束");
            // Settles before cancelling so members who already attained are paid from the reserve;
            // the rest goes back to the team as a type 4 record. With a cost of 300 and one member
            // paid 100, 200 is returned.
            settle(t);
            t.put("cancelled", true);
            // Setting endTime to now stops the task counting any later records.
            t.put("endTime", now());
            if (t.getLongValue("reserve") > 0) score(r.tid(), r.cid(), true, 4, t.getLongValue("reserve"), "任务取消退回:" + t.getString("taskTitle"));
            t.put("reserve", 0);
            return null;
        });

        // 系统
        pub("app/user_device.do", r -> {
            // Devices are matched by deviceToken, a missing one matching the first row without a
            // token; otherwise a new row is added, and every request parameter is copied onto it.
            JSONObject d = q("devices").filter(x -> Objects.equals(x.getString("deviceToken"), r.s("deviceToken"))).findFirst().orElseGet(() -> add("devices", o()));
            d.putAll(r.p);
            d.put("userId", r.user == null ? 0 : r.user.getLongValue("id"));
            return null;
        });
        pub("app/upgrade.do", r -> {
            JSONObject u = cp(seed.getJSONObject("upgrade"));
            // downloadUrl is empty when the client's version is the same or newer; a missing
            // clientVersion counts as "0".
            u.put("downloadUrl", cmp(r.s("clientVersion", "0"), u.getString("newVersion")) >= 0 ? "" : base + "stub/app-" + u.getString("newVersion") + ".apk");
            return u;
        });
        on("app/astatus.do", r -> {
            // Only records the request and returns true; the user and the session stay.
            add("deletions", o("userId", r.user.getLongValue("id")));
            return true;
        });
    }

    static int cmp(String a, String b) {
        // Compares dot-separated parts as integers, with non-digits read as 0 ("1a" counts as 10)
        // and missing parts as 0: "1.2" equals "1.2.0" and "1.10" is newer than "1.9". A part too
        // large for an int makes parseInt throw, which api reports as a code 500 envelope.
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0, i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0);
            if (d != 0) return d;
        }
        return 0;
    }
}
