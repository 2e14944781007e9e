// Stand-in for the backend servers the module calls, none of which can be reached here: the app
// backend (captcha, sign-in, account changes, trial), the vendor licence server, the PayPal order
// server and LeanCloud's REST API (batch save, class queries, the wxNativePay / wxAppPay /
// wxQueryPayStatus cloud functions, login and users/me). One JDK HttpServer on 127.0.0.1, free port.
// Sign-in keeps codes, users and session tokens in memory; every licence, trial, activation,
// register-code, voucher and redeem call is refused; orders stay unpaid until a test calls markPaid.
package com.solravo.stub;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadLocalRandom;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    private static final Gson GSON = new Gson();
    private static final DateTimeFormatter LC_DATE =
            DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").withZone(ZoneOffset.UTC);
    private static final Set<String> NO_CANNED_REPLY = Set.of("check_machine_code", "request_trial",
            "activate_surveyor", "generate_register_code", "generate_intl_code", "generate_cash_voucher",
            "redeem_vip", "redeem_register_code", "capture_order", "wxQueryPayStatus");
    private static BackendServer shared;

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "BackendServer");
        t.setDaemon(true);
        return t;
    });
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final List<Map<String, Object>> users = new CopyOnWriteArrayList<>();
    private final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> orders = new ConcurrentHashMap<>();
    private final Map<String, List<Map<String, Object>>> classes = new ConcurrentHashMap<>();
    private final Map<String, String> onceReplies = new ConcurrentHashMap<>();
    private final AtomicInteger orderCount = new AtomicInteger();
    private volatile String lastTradeNo;
    private volatile boolean printCodes;

    private BackendServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a new server on a free loopback port. */
    public static BackendServer start() throws IOException {
        return new BackendServer();
    }

    /**
     * One server for the whole test JVM (LeanCloud keeps its first server URL), started on first
     * use; the system property solravo.server is set to its address, which BaseApp reads.
     */
    public static synchronized BackendServer shared() throws IOException {
        if (shared == null) {
            shared = start();
        }
        System.setProperty("solravo.server", shared.url());
        return shared;
    }

    /** Started by hand: prints its address, then each code it sends. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start();
        server.printCodes = true;
        System.out.println(server.url());
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    // ---- test side ----

    /** The last code sent to an e-mail address or phone number, or null. */
    public String lastCode(String address) {
        return codes.get(address);
    }

    /** Signs up a user named name (or finds it) and returns a new session token for it. */
    public String newSession(String name) {
        return session(user("username", name, true));
    }

    /** The trade number of the last order created. */
    public String lastTradeNo() {
        return lastTradeNo;
    }

    /** Marks an order paid now; false when there is no such order. */
    public boolean markPaid(String tradeNo) {
        Map<String, Object> order = orders.get(tradeNo);
        if (order != null) {
            order.put("paySuccessTime", System.currentTimeMillis());
        }
        return order != null;
    }

    /** Stores a LeanCloud object of className (e.g. "Config" with key, value, value2). */
    public Map<String, Object> store(String className, Map<String, ?> fields) {
        Map<String, Object> object = new LinkedHashMap<>(fields);
        String now = LC_DATE.format(Instant.now());
        object.put("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        object.put("createdAt", now);
        object.put("updatedAt", now);
        classes.computeIfAbsent(className, k -> new CopyOnWriteArrayList<>()).add(object);
        return object;
    }

    /** The stored LeanCloud objects of className. */
    public List<Map<String, Object>> objects(String className) {
        return new ArrayList<>(classes.getOrDefault(className, List.of()));
    }

    /**
     * The next request to path (e.g. "/v1/captcha/verify_sms_code") gets body as its reply. Licence
     * and payment paths take no canned reply: they throw, so only their refusing handlers answer.
     */
    public void answerOnce(String path, String body) {
        if (NO_CANNED_REPLY.contains(path.substring(path.lastIndexOf('/') + 1))) {
            throw new IllegalArgumentException("no canned reply for the licence or payment path " + path);
        }
        onceReplies.put(path, body);
    }

    // ---- requests ----

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String path = ex.getRequestURI().getPath();
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String once = onceReplies.remove(path);
            if (once != null) {
                send(ex, 200, once);
                return;
            }
            Map<String, Object> p = form(ex.getRequestURI().getRawQuery());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("application/json") && body.startsWith("{")) {
                p.putAll(GSON.fromJson(body, new TypeToken<Map<String, Object>>() { }.getType()));
            } else {
                p.putAll(form(body));
            }
            if (path.startsWith("/1.1/")) {
                leanCloud(ex, path, p, body);
            } else {
                send(ex, 200, GSON.toJson(backend(path.substring(path.lastIndexOf('/') + 1), p)));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, GSON.toJson(Map.of("code", 500, "msg", String.valueOf(e))));
        }
    }

    /** The app-backend, vendor and PayPal paths, by their last segment; all answer {code, msg, data}. */
    private Map<String, Object> backend(String name, Map<String, Object> p) {
        switch (name) {
            case "email_code_cn":
            case "email_code_en":
                return sendCode(str(p, "email"));
            case "app_sms_code_cn":
            case "app_sms_code_en":
                return sendCode(str(p, "phone"));
            case "verify_email_code":
                return codeOk(p, "email") ? ok(null) : fail("wrong or expired code");
            case "verify_sms_code":
                return codeOk(p, "phone") ? ok(null) : fail("wrong or expired code");
            case "login_by_phone_password":
                return passwordLogin("phone", str(p, "phoneNumber"), str(p, "password"));
            case "login_by_email_password":
                return passwordLogin("email", str(p, "email"), str(p, "password"));
            case "sign_up_or_login_by_mobile_phone":
                return codeOk(p, "phoneNumber") ? signIn("phone", str(p, "phoneNumber"), null, null)
                        : fail("wrong or expired code");
            case "sign_up_or_login_by_email":
                return codeOk(p, "email") ? signIn("email", str(p, "email"), null, null) : fail("wrong or expired code");
            case "sign_up_or_login_by_mobile_bind_phone":
                return codeOk(p, "phoneNumber") ? signIn("email", str(p, "email"), "phone", str(p, "phoneNumber"))
                        : fail("wrong or expired code");
            case "login_by_wx_code":
                return signIn("wx", str(p, "code"), null, null);
            case "login_by_wx_unionid_bind_phone":
                return signIn("wx", str(p, "unionId"), "phone", str(p, "phoneNumber"));
            case "login_by_zjyhjsgs_uid":
                return signIn("uid", str(p, "uid"), null, null);
            case "login_by_zjyhjsgs_uid_bind_phone":
                return signIn("uid", str(p, "uid"), "phone", str(p, "phoneNumber"));
            case "change_password_by_phone":
                return changePassword(p, "phone", "phoneNumber");
            case "change_password_by_email":
                return changePassword(p, "email", "email");
            case "change_phone_number":
                return change(p, "phone", "phoneNumber");
            case "change_email":
                return change(p, "email", "email");
            case "check_machine_code": {
                if (sessionUser(str(p, "sessionToken")) == null) {
                    return fail("invalid session token");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("original", str(p, "encryptMachineCode"));
                data.put("cloud", "");
                data.put("status", "NOT_ACTIVATED");
                data.put("needPay", true);
                return ok(data);
            }
            case "request_trial":
            case "activate_surveyor":
            case "generate_register_code":
            case "generate_intl_code":
            case "generate_cash_voucher":
            case "redeem_vip":
            case "redeem_register_code":
                return fail("refused: the licence stand-in grants no trial, activation, code or voucher");
            case "create_order":
                return sessionUser(str(p, "sessionToken")) == null ? fail("invalid session token")
                        : ok(newOrder(p, "https://www.sandbox.paypal.example/checkoutnow?token="));
            case "capture_order": {
                Map<String, Object> order = orders.get(str(p, "outTradeNo"));
                if (order == null) {
                    return fail("no such order");
                }
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("payStatus", order.containsKey("paySuccessTime") ? "PROCESSED" : "CREATED");
                data.put("paySuccessTime", order.get("paySuccessTime"));
                return ok(data);
            }
            default:
                return fail("unknown path");
        }
    }

    private void leanCloud(HttpExchange ex, String path, Map<String, Object> p, String body) throws IOException {
        String method = ex.getRequestMethod();
        if (path.startsWith("/1.1/functions/")) {
            Map<String, Object> result = cloudFunction(path.substring("/1.1/functions/".length()), p);
            send(ex, result == null ? 404 : 200, GSON.toJson(result == null
                    ? Map.of("code", 1, "error", "no cloud function at " + path) : Map.of("result", result)));
        } else if (path.equals("/1.1/batch") && method.equals("POST")) {
            List<Object> replies = new ArrayList<>();
            for (Object request : (List<?>) p.get("requests")) {
                Map<?, ?> r = (Map<?, ?>) request;
                String rp = String.valueOf(r.get("path"));
                if ("POST".equals(r.get("method")) && rp.contains("/classes/")) {
                    Map<String, Object> o = store(rp.substring(rp.lastIndexOf('/') + 1), (Map<String, ?>) r.get("body"));
                    replies.add(Map.of("success", Map.of("objectId", o.get("objectId"), "createdAt", o.get("createdAt"))));
                } else {
                    replies.add(Map.of("error", Map.of("code", 1, "error", "only object creation is stood in for")));
                }
            }
            send(ex, 200, GSON.toJson(replies));
        } else if (path.startsWith("/1.1/classes/") && method.equals("GET")) {
            Map<String, Object> where = p.containsKey("where")
                    ? GSON.fromJson(str(p, "where"), new TypeToken<Map<String, Object>>() { }.getType()) : Map.of();
            int limit = p.containsKey("limit") ? Integer.parseInt(str(p, "limit")) : 100;
            List<Map<String, Object>> results = new ArrayList<>();
            for (Map<String, Object> o : objects(path.substring("/1.1/classes/".length()))) {
                if (results.size() < limit && o.entrySet().containsAll(where.entrySet())) {
                    results.add(o);
                }
            }
            send(ex, 200, GSON.toJson(Map.of("results", results)));
        } else if (path.equals("/1.1/users/me")) {
            String token = p.containsKey("session_token") ? str(p, "session_token")
                    : ex.getRequestHeaders().getFirst("X-LC-Session");
            Map<String, Object> user = sessionUser(token);
            send(ex, user == null ? 400 : 200, GSON.toJson(user == null
                    ? Map.of("code", 211, "error", "Could not find user.") : lcUser(user, token)));
        } else if (path.equals("/1.1/login") && method.equals("POST")) {
            for (Map<String, Object> user : users) {
                boolean named = p.get("username") != null && p.get("username").equals(user.get("username"))
                        || p.get("mobilePhoneNumber") != null && p.get("mobilePhoneNumber").equals(user.get("phone"))
                        || p.get("email") != null && p.get("email").equals(user.get("email"));
                if (named && user.get("password") != null && user.get("password").equals(p.get("password"))) {
                    send(ex, 200, GSON.toJson(lcUser(user, session(user))));
                    return;
                }
            }
            send(ex, 400, GSON.toJson(Map.of("code", 210, "error", "The username and password mismatch.")));
        } else {
            send(ex, 404, GSON.toJson(Map.of("code", 404, "error", "not stood in for: " + method + " " + path)));
        }
    }

    /** The cloud functions' result object, or null for a function not stood in for. */
    private Map<String, Object> cloudFunction(String name, Map<String, Object> p) {
        if (name.equals("wxQueryPayStatus")) {
            Map<String, Object> order = orders.get(str(p, "outTradeNo"));
            Map<String, Object> data = new LinkedHashMap<>();
            if (order == null) {
                data.put("payStatus", "NOT_ORDERED");
            } else {
                data.put("payStatus", order.containsKey("paySuccessTime") ? "PROCESSED" : "ORDERED");
                data.put("orderType", order.get("orderType"));
                data.put("paySuccessTime", order.get("paySuccessTime"));
            }
            return ok(data);
        }
        if (!name.equals("wxNativePay") && !name.equals("wxAppPay")) {
            return null;
        }
        if (p.get("machineCode") == null && sessionUser(str(p, "sessionToken")) == null) {
            return fail("invalid session token");
        }
        Map<String, Object> data = newOrder(p, "weixin://wxpay/bizpayurl?pr=");
        if (name.equals("wxAppPay")) {
            data.remove("codeUrl");
            data.put("appid", "wx0000000000000000");
            data.put("partnerid", "1900000000");
            data.put("prepayId", "wx" + data.get("outTradeNo"));
            data.put("package", "Sign=WXPay");
            data.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            data.put("sign", "stand-in-signature");
        }
        return ok(data);
    }

    // ---- sign-in ----

    private Map<String, Object> sendCode(String address) {
        if (address == null || address.isEmpty()) {
            return fail("no address");
        }
        String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1_000_000));
        codes.put(address, code);
        if (printCodes) {
            System.out.println("code " + code + " sent to " + address);
        }
        return ok(null);
    }

    /** True when the request's code is the one last sent to the address in field addressField. */
    private boolean codeOk(Map<String, Object> p, String addressField) {
        String sent = codes.get(String.valueOf(p.get(addressField)));
        return sent != null && sent.equals(p.get("code"));
    }

    private Map<String, Object> user(String field, String value, boolean create) {
        for (Map<String, Object> user : users) {
            if (value != null && value.equals(user.get(field))) {
                return user;
            }
        }
        if (!create || value == null || value.isEmpty()) {
            return null;
        }
        Map<String, Object> user = new ConcurrentHashMap<>();
        user.put("objectId", UUID.randomUUID().toString().replace("-", "").substring(0, 24));
        user.put("username", field.equals("username") ? value : field + ":" + value);
        user.put(field, value);
        user.put("createdAt", LC_DATE.format(Instant.now()));
        users.add(user);
        return user;
    }

    private String session(Map<String, Object> user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user);
        return token;
    }

    private Map<String, Object> sessionUser(String token) {
        return token == null ? null : sessions.get(token);
    }

    private Map<String, Object> signIn(String field, String value, String bindField, String bindValue) {
        boolean isNew = user(field, value, false) == null;
        Map<String, Object> user = user(field, value, true);
        if (user == null) {
            return fail("missing " + field);
        }
        if (bindField != null && bindValue != null && !bindValue.isEmpty()) {
            user.put(bindField, bindValue);
        }
        return tokenReply(user, isNew);
    }

    private Map<String, Object> passwordLogin(String field, String value, String password) {
        Map<String, Object> user = user(field, value, false);
        return user != null && password != null && password.equals(user.get("password"))
                ? tokenReply(user, false) : fail("wrong account or password");
    }

    private Map<String, Object> changePassword(Map<String, Object> p, String field, String addressField) {
        Map<String, Object> user = user(field, str(p, addressField), false);
        if (user == null || !codeOk(p, addressField) || str(p, "password") == null) {
            return fail("wrong or expired code, or no such user");
        }
        user.put("password", str(p, "password"));
        return tokenReply(user, false);
    }

    private Map<String, Object> change(Map<String, Object> p, String field, String addressField) {
        Map<String, Object> user = sessionUser(str(p, "sessionToken"));
        if (user == null) {
            return fail("invalid session token");
        }
        if (!codeOk(p, addressField)) {
            return fail("wrong or expired code");
        }
        user.put(field, str(p, addressField));
        return ok(null);
    }

    private Map<String, Object> tokenReply(Map<String, Object> user, boolean isNew) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("sessionToken", session(user));
        data.put("newUser", isNew);
        return ok(data);
    }

    private static Map<String, Object> lcUser(Map<String, Object> user, String token) {
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("objectId", user.get("objectId"));
        out.put("username", user.get("username"));
        out.put("mobilePhoneNumber", user.get("phone"));
        out.put("email", user.get("email"));
        out.put("createdAt", user.get("createdAt"));
        out.put("updatedAt", user.get("createdAt"));
        out.put("sessionToken", token);
        return out;
    }

    // ---- orders ----

    private Map<String, Object> newOrder(Map<String, Object> p, String codeUrlPrefix) {
        String tradeNo = String.format("SO%d%04d", System.currentTimeMillis(), orderCount.incrementAndGet());
        Map<String, Object> order = new ConcurrentHashMap<>();
        order.put("orderType", String.valueOf(p.get("orderType")));
        order.put("totalFee", String.valueOf(p.get("totalFee")));
        orders.put(tradeNo, order);
        lastTradeNo = tradeNo;
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("outTradeNo", tradeNo);
        data.put("codeUrl", codeUrlPrefix + tradeNo);
        return data;
    }

    // ---- plumbing ----

    private static Map<String, Object> ok(Map<String, Object> data) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 0);
        reply.put("msg", "ok");
        if (data != null) {
            reply.put("data", data);
        }
        return reply;
    }

    private static Map<String, Object> fail(String msg) {
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("code", 1);
        reply.put("msg", msg);
        return reply;
    }

    private static String str(Map<String, Object> p, String key) {
        Object v = p.get(key);
        return v == null ? null : String.valueOf(v);
    }

    private static Map<String, Object> form(String raw) {
        Map<String, Object> out = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
