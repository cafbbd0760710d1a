// Stand-in for the platform's game server (the SDK's and the master layer's HTTP backend, gaps/E):
// a plain JDK HttpServer on 127.0.0.1. It matches requests by URL path only (the app puts its base
// URL, the preference cs_gamesdk_base_url, before each path) and answers from what it was sent: the
// accounts it registered, the SMS codes it issued, the access tokens it gave, real names, orders.
// Billing answers unpaid: only a test's own markPaid(orderId) marks an order paid.
// Register, login and device activation carry an RSA-encrypted "data" field (RsaTool's public key);
// the private key below decrypts it.
package stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;

public class BackendStub {
    private static final String RSA_PRIVATE_KEY = "MIICdwIBADANBgkqhkiG9w0BAQEFAASCAmEwggJdAgEAAoGBAPInSzZr9cBYMHBSb6/akbaZRuFgIQ7QJBa5kmjZqb3kBSzhYK1ZUUo9+dBNYBiCDgpB2cfVTOIiNCOIgLCBahN/PHz3RkqvQv4YjvOJIQ3sevcrPk0oo3ldSR7qT86Nm7KbVJF6KR/KQtqFqj5fmtUS4cxDKEmv9OreYK8VTjOdAgMBAAECgYEA5jzGHnB3sPIo3CMFXkaK1PrXkeI8jEEKjzDSLC8IXSw4X3vK2AdcayKSK6PmAmdlwgrqbj44Y6nxuPdIpInnt9hW/B9z+jUjLNsokDFA42fhunc+sdzVnlnBGSEf8vbUXirhLT+dgVGgsiIzmgKV/j+lc9Q7mMKNE5ZeImj/ZQECQQD/0Mu4UmoLEbETrpAL+z8Iw5DpWyObhBn7dRLF3HCi9KwCyL8noFZ0iVoOayFECN1Srlcs1EgmPKH5jhYopWqpAkEA8lP6Hj/ssu19AvKuhDWp6T/znR75tylRcvyxH/nwmz+0ZiGP/mqtNFLX2M4AY7aDJhsfIimev27mkyyd0z7t1QJBALCKu8zcs2ooL3hRw/9AyOOXc25YA17T78plpSr/UoxjJkJVn/YM5R1PnOLOdAqrw3HH90lsxs38khvTPt+WKOECQFooclNU1zzO7QbuwY1A5gF5IKshfijuP3Z3m3LZK/Km5fhlnkw65kwkUlhAdJakrfC8gH3WXFC+8xxoqiORMy0CQGHee4mkj9LHWE29xCeMqfCuSznKugyw/9s8sWY+zyhvHaZC1WC5Tgsjx25WhHCbRP3cPs/HkGTZlE1DUUvSV7w=";
    private static final String TOKEN_EXPIRED = "45555";

    /** An account the server registered (or that a test pre-seeded with addAccount). */
    public static class Account {
        public final String userId;
        public final String name;
        public final long regTime;
        public volatile String password;
        public volatile String mobile = "";
        public volatile String realName = "";
        public volatile String idCard = "";

        Account(String userId, String name, String password) {
            this.userId = userId;
            this.name = name;
            this.password = password;
            this.regTime = System.currentTimeMillis() / 1000;
        }
    }

    /** An order made when the pay-limit gate lets a payment through; unpaid until markPaid. */
    public static class Order {
        public final String orderId;
        public final String username;
        public final String money;
        public volatile boolean paid;
        public volatile boolean reported;

        Order(String orderId, String username, String money) {
            this.orderId = orderId;
            this.username = username;
            this.money = money;
        }
    }

    /** Whether the game asks non-verified users for their real name after login, and whether it forces it. */
    public volatile boolean realNameOpen = true;
    public volatile boolean realNameForced = false;
    /** The game's newest apk: a client sending a lower apk_version_code is told to update from the url. */
    public volatile int latestVersionCode = 0;
    public volatile String latestPackageUrl = "";
    /** The game's limits for emulators (1 = refused), as /sdk/gameConf gives them. */
    public volatile int virtualLoginLimit = 0;
    public volatile int virtualRegLimit = 0;
    /** The notice the operator posted (empty: none): the launch notice, the one unread notice and the notice page. */
    public volatile String notice = "";
    /** A test's own answer (the body) for a path, sent instead of the stand-in's: a shape the server may send. */
    public final Map<String, String> answers = new java.util.concurrent.ConcurrentHashMap<>();

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> inviteCodes = new HashMap<>();
    private final Map<String, String> giftCodes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    /** The accounts the master layer has already exchanged a login for. */
    private final Set<String> unionAccounts = new HashSet<>();
    private final List<Map<String, String>> roleReports = new ArrayList<>();
    private final List<Map<String, String>> enterGameReports = new ArrayList<>();
    private final List<Map<String, String>> deviceActivations = new ArrayList<>();
    private final List<Map<String, String>> onlineReports = new ArrayList<>();
    private final List<Map<String, String>> adOrderReports = new ArrayList<>();
    private final List<Map<String, String>> trackingEvents = new ArrayList<>();
    private final List<String> paths = new ArrayList<>();
    private final Random random = new Random();
    private int nextUserId = 10001;
    private HttpServer server;
    private ExecutorService executor;

    public void start(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    // ---- what a test may read or set ----

    public synchronized Account addAccount(String name, String password, String mobile) {
        Account account = new Account(String.valueOf(nextUserId++), name, password);
        account.mobile = mobile == null ? "" : mobile;
        accounts.put(name, account);
        return account;
    }

    public synchronized Account account(String name) {
        return accounts.get(name);
    }

    /** The last SMS code sent to this mobile (what the phone would show), or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    public synchronized List<Order> orders() {
        return new ArrayList<>(orders.values());
    }

    /** Billing's answer for one order: only a test calls this. False when there is no such order. */
    public synchronized boolean markPaid(String orderId) {
        Order order = orders.get(orderId);
        if (order == null) return false;
        order.paid = true;
        return true;
    }

    public synchronized List<Map<String, String>> roleReports() { return new ArrayList<>(roleReports); }
    public synchronized List<Map<String, String>> enterGameReports() { return new ArrayList<>(enterGameReports); }
    public synchronized List<Map<String, String>> deviceActivations() { return new ArrayList<>(deviceActivations); }
    public synchronized List<Map<String, String>> onlineReports() { return new ArrayList<>(onlineReports); }
    public synchronized List<Map<String, String>> adOrderReports() { return new ArrayList<>(adOrderReports); }
    public synchronized List<Map<String, String>> trackingEvents() { return new ArrayList<>(trackingEvents); }
    /** The path of every request, in order. */
    public synchronized List<String> paths() { return new ArrayList<>(paths); }

    // ---- transport ----

    private void handle(HttpExchange ex) throws IOException {
        if (ex.getRequestURI().getPath().startsWith("/agreement/")) { // the agreement pages the settings answer names
            send(ex, 200, "text/html; charset=UTF-8", "<html><body><h3>" + ex.getRequestURI().getPath().substring(11)
                    + "</h3><p>Agreement text.</p></body></html>");
            return;
        }
        if (ex.getRequestURI().getPath().equals("/notice.html")) { // the notice page /user/notify names
            send(ex, 200, "text/html; charset=UTF-8", "<html><body><h3>公告</h3><p>" + (notice.isEmpty() ? "暂无公告" : notice) + "</p></body></html>");
            return;
        }
        if (!latestPackageUrl.isEmpty() && ex.getRequestURI().getPath().equals(java.net.URI.create(latestPackageUrl).getPath())) {
            send(ex, 200, "application/vnd.android.package-archive", "APK " + latestVersionCode); // stands for the game's package
            return;
        }
        if (answers.containsKey(ex.getRequestURI().getPath())) {
            synchronized (this) {
                paths.add(ex.getRequestURI().getPath());
            }
            send(ex, 200, "application/json; charset=UTF-8", answers.get(ex.getRequestURI().getPath()));
            return;
        }
        String body;
        int status = 200;
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String raw = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (raw.startsWith("{")) {
                for (Map.Entry<String, Object> e : JSON.parseObject(raw).entrySet()) {
                    p.put(e.getKey(), e.getValue() == null ? "" : String.valueOf(e.getValue()));
                }
            } else {
                parseForm(raw, p);
            }
            System.out.println("Backend <- " + ex.getRequestMethod() + " " + path
                    + (p.containsKey("tag[type]") ? " " + p.get("tag[type]") + " " + p.getOrDefault("tag[event_type]", "") : ""));
            synchronized (this) {
                paths.add(path);
                Object answer = answer(path, p);
                if (answer == null) {
                    status = 404;
                    answer = err("0", "no such api: " + path);
                }
                body = JSON.toJSONString(answer, SerializerFeature.DisableCircularReferenceDetect);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = JSON.toJSONString(err("0", String.valueOf(e)), SerializerFeature.DisableCircularReferenceDetect);
        }
        send(ex, status, "application/json; charset=UTF-8", body);
    }

    private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String form, Map<String, String> into) throws IOException {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** The form text inside an RSA-encrypted "data" field (128-byte blocks, Base64), as parameters. */
    private static Map<String, String> decrypt(String data) throws Exception {
        RSAPrivateKey key = (RSAPrivateKey) KeyFactory.getInstance("RSA")
                .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(RSA_PRIVATE_KEY)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] in = Base64.getDecoder().decode(data.replace(' ', '+'));
        int block = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int off = 0; off < in.length; off += block) {
            out.write(cipher.doFinal(in, off, Math.min(block, in.length - off)));
        }
        Map<String, String> p = new HashMap<>();
        parseForm(new String(out.toByteArray(), StandardCharsets.UTF_8), p);
        return p;
    }

    // ---- answers ----

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Map<String, Object> ok(Object data) {
        return data == null ? obj("code", "1", "msg", "ok") : obj("code", "1", "msg", "ok", "data", data);
    }

    private static Map<String, Object> err(String code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    private Account byToken(Map<String, String> p) {
        String name = tokens.get(p.getOrDefault("access_token", ""));
        return name == null ? null : accounts.get(name);
    }

    private String newSms(String key) {
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(key, code);
        System.out.println("SMS to " + key + ": " + code);
        return code;
    }

    private boolean useSms(String mobile, String code) {
        if (mobile.isEmpty() || code == null || !code.equals(smsCodes.get(mobile))) return false;
        smsCodes.remove(mobile);
        return true;
    }

    private Account byMobile(String mobile) {
        for (Account a : accounts.values()) if (!mobile.isEmpty() && mobile.equals(a.mobile)) return a;
        return null;
    }

    /** Age in whole years from the birth date in an 18- or 15-digit id card number, or -1 when it is not one. */
    static int age(String id) {
        try {
            String birth;
            if (id.matches("\\d{17}[0-9Xx]")) {
                int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
                int sum = 0;
                for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
                if ("10X98765432".charAt(sum % 11) != Character.toUpperCase(id.charAt(17))) return -1;
                birth = id.substring(6, 14);
            } else if (id.matches("\\d{15}")) {
                birth = "19" + id.substring(6, 12);
            } else {
                return -1;
            }
            LocalDate born = LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE);
            long years = ChronoUnit.YEARS.between(born, LocalDate.now());
            return years < 0 ? -1 : (int) years;
        } catch (Exception e) {
            return -1;
        }
    }

    private static int ageOf(Account a) {
        return a.idCard.isEmpty() ? 0 : Math.max(age(a.idCard), 0);
    }

    private static boolean minor(Account a) {
        return !a.idCard.isEmpty() && ageOf(a) < 18;
    }

    private static String masked(String idCard) {
        return idCard.length() < 8 ? idCard : idCard.substring(0, 4) + "**********" + idCard.substring(idCard.length() - 4);
    }

    private Map<String, Object> loginData(Account a, String referer, boolean isRegister) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.name);
        return ok(obj("username", a.name, "user_id", a.userId, "access_token", token, "timestamp", now(),
                "referer", referer == null ? "" : referer, "reg_time", String.valueOf(a.regTime),
                "is_real_name", a.idCard.isEmpty() ? "0" : "1", "is_bind_mobile", a.mobile.isEmpty() ? "0" : "1",
                "id_card", masked(a.idCard), "age", ageOf(a), "is_register", isRegister ? "1" : "0"));
    }

    private static Map<String, String> copy(Map<String, String> p) {
        Map<String, String> m = new LinkedHashMap<>(p);
        m.remove("data");
        return Collections.unmodifiableMap(m);
    }

    private Object answer(String path, Map<String, String> p) throws Exception {
        if (path.equals("/user/login") || path.equals("/user/register") || path.equals("/report/deviceActive")) {
            try {
                p.putAll(decrypt(p.getOrDefault("data", "")));
            } catch (Exception e) {
                return err("0", "数据解密失败");
            }
        }
        String name = p.getOrDefault("username", "");
        Account me = byToken(p);
        switch (path) {
            // --- settings ---
            case "/CustomApi/getItemByGid":
                return ok(obj("protocol_select", "1", "protocol_pop", "1", "privacy_agreement", baseUrl() + "/agreement/privacy.html",
                        "user_agreement", baseUrl() + "/agreement/user.html", "child_protection_agreement", baseUrl() + "/agreement/child.html"));
            case "/CustomApi/getItem": {
                String apiCode = p.getOrDefault("api_code", "");
                if (apiCode.equals("QuitSdkConfig")) return ok(obj("quit_image", "", "quit_url", ""));
                if (apiCode.equals("ForceRealNameAuth")) return ok(obj("is_open", realNameForced ? "1" : "0"));
                if (apiCode.equals("forceUpdate")) {
                    boolean old = Integer.parseInt(p.getOrDefault("apk_version_code", "0")) < latestVersionCode;
                    return ok(obj("need_force", old ? "1" : "0", "is_browser", "0", "package_url", old ? latestPackageUrl : ""));
                }
                return err("0", "unknown api_code: " + apiCode);
            }
            case "/sdk/gameConf":
                return ok(obj("game", obj("GameOftenConfig", obj("virtual_login_limit", virtualLoginLimit, "virtual_reg_limit", virtualRegLimit, "site_url", ""))));
            case "/sdk/activateBlacklist":
                return obj("code", 1, "msg", "ok", "data", new ArrayList<>());
            case "/sdk/makeDeviceUniqueId":
                return ok(obj("unique_id", "4366v2_" + UUID.randomUUID()));
            case "/sdk/notice":
                return ok(obj("title", "公告", "content", notice));
            case "/sdk/sdkApiData":
                return ok(obj("is_open", realNameOpen && (me == null || me.idCard.isEmpty()) ? "1" : "0"));
            case "/ad/specialDeviceModel":
                return ok(obj("items", new ArrayList<>()));
            case "/user/gameGroupQQ":
                return ok(obj("key", "", "group_wechat_guide", ""));

            // --- accounts ---
            case "/user/register": {
                String password = p.getOrDefault("password", "");
                if (!name.matches("\\w{4,20}")) return err("0", "用户名4-20位字母 数字 下划线");
                if (!password.matches("\\w{6,20}")) return err("0", "密码6-20位字母 数字 下划线");
                if (accounts.containsKey(name)) return err("0", "该账号已被注册");
                Account a = addAccount(name, password, "");
                return ok(obj("username", a.name, "user_id", a.userId));
            }
            case "/user/login": {
                if (p.containsKey("mobile")) {
                    String mobile = p.get("mobile");
                    if (!useSms(mobile, p.get("captcha_code"))) return err("0", "验证码错误");
                    Account a = byMobile(mobile);
                    boolean isNew = a == null;
                    if (isNew) a = addAccount(accounts.containsKey(mobile) ? "m" + mobile : mobile, "", mobile);
                    return loginData(a, p.get("referer"), isNew);
                }
                if (!p.containsKey("username")) {
                    if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                    return loginData(me, p.get("referer"), false);
                }
                Account a = accounts.get(name);
                if (a == null) return err("0", "账号不存在");
                if (!a.password.equals(p.getOrDefault("password", ""))) return err("0", "密码错误");
                return loginData(a, p.get("referer"), false);
            }
            case "/user/localMobileLogin":
                return err("0", "一键登录不可用，请使用其他方式登录");
            case "/user/sendLoginRSms":
            case "/sms/sendCaptcha": {
                String mobile = p.getOrDefault("mobile", "");
                if (!mobile.matches("1\\d{10}")) return obj("code", "0", "msg", "手机号格式不正确", "data", obj("is_send", 0));
                newSms(mobile);
                return obj("code", "1", "msg", "发送成功", "data", obj("is_send", 1));
            }
            case "/user/checkBindMobile": {
                Account a = accounts.get(name);
                if (a == null) return obj("code", "0", "msg", "账号不存在", "data", obj("is_bind_mobile", "0"));
                return ok(obj("is_bind_mobile", a.mobile.isEmpty() ? "0" : "1"));
            }
            case "/user/sendFindPasswordSms": {
                Account a = accounts.get(name);
                if (a == null) return obj("code", "0", "msg", "账号不存在", "data", obj("is_send", "0"));
                if (a.mobile.isEmpty()) return obj("code", "0", "msg", "没有绑定手机号", "data", obj("is_send", "0"));
                newSms(a.mobile);
                return ok(obj("is_send", "1"));
            }
            case "/user/findPassword": {
                Account a = accounts.get(name);
                String password = p.getOrDefault("password_new", "");
                if (a == null) return err("0", "账号不存在");
                if (!password.matches("\\w{6,20}")) return err("0", "密码6-20位字母 数字 下划线");
                if (!useSms(a.mobile, p.get("captcha_code"))) return err("0", "验证码错误");
                a.password = password;
                return ok(null);
            }
            case "/user/modifyPassword": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                String password = p.getOrDefault("password_new1", "");
                if (!me.password.equals(p.getOrDefault("password_old", ""))) return err("0", "原密码错误");
                if (!password.equals(p.get("password_new2"))) return err("0", "两次输入的密码不一致");
                if (!password.matches("\\w{6,20}")) return err("0", "密码6-20位字母 数字 下划线");
                me.password = password;
                return ok(null);
            }
            case "/user/bindMobile": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                String mobile = p.getOrDefault("mobile", "");
                if (byMobile(mobile) != null) return err("0", "该手机号已绑定其他账号");
                if (!useSms(mobile, p.get("captcha_code"))) return err("0", "验证码错误");
                me.mobile = mobile;
                return ok(null);
            }
            case "/user/userInfo":
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                return ok(obj("username", me.name, "avatar", "", "mobile", me.mobile, "id_card", masked(me.idCard), "age", ageOf(me)));
            case "/user/notify": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                Map<String, Object> off = obj("red_point_open", "0", "notify_id", "");
                String id = notice.isEmpty() ? "" : "1";
                return ok(obj("recharge_notify_id", "", "recharge_notify_open", "0", "recharge_vip_open", "0",
                        "recharge_vip_url", "", "recharge_qq_notify_id", "", "recharge_qq_vip_open", "0",
                        "notices", obj("read_count", id.isEmpty() ? 0 : 1, "notice_url", baseUrl() + "/notice.html", "first",
                                obj("id", id, "title", notice, "source", id.isEmpty() ? "" : "公告"), "list", id.isEmpty() ? obj() : obj(id, obj("id", id))),
                        "questions", off, "redbag", off, "game_notice", off, "card", off));
            }
            case "/user/setNotifyRead":
                return me == null ? err(TOKEN_EXPIRED, "token失效，请重新登录") : ok(null);
            case "/sdk/sdkMenu":
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                return ok(new Object[]{
                        obj("id", "1", "name", "账号", "image", "", "url", "", "app_type", "native", "fun_code", "account"),
                        obj("id", "2", "name", "礼包", "image", "", "url", "", "app_type", "native", "fun_code", "gift"),
                        obj("id", "3", "name", "公告", "image", "", "url", "", "app_type", "native", "fun_code", "notice"),
                        obj("id", "4", "name", "客服", "image", "", "url", "", "app_type", "native", "fun_code", "kefu"),
                        obj("id", "5", "name", "红包", "image", "", "url", baseUrl() + "/wap/sdk/packet", "app_type", "webview", "fun_code", "redbag")});
            case "/api/user_info_jsonp.php": {
                String account = tokens.get(p.getOrDefault("session_id", ""));
                return obj("LOGIN_ACCOUNT", account == null ? "" : account);
            }

            // --- real name and anti-addiction ---
            case "/nppa/antiaddict/realNameAuth": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                if (!me.idCard.isEmpty()) return err("2", "已实名认证");
                String realName = p.getOrDefault("real_name", "").trim();
                String idCard = p.getOrDefault("id_card", "").trim();
                if (realName.length() < 2) return err("0", "请输入真实姓名");
                if (age(idCard) < 0) return err("0", "身份证号码不正确");
                me.realName = realName;
                me.idCard = idCard;
                return ok(null);
            }
            case "/nppa/antiaddict/antiAddictionConfig":
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                return ok(obj("gameTime", minor(me) ? 3600 : 0, "antiAddictionOpen", minor(me) ? "1" : "0"));
            case "/nppa/antiaddict/antiAddictionGameLimit": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                java.time.LocalDateTime t = java.time.LocalDateTime.now();
                boolean allowed = !minor(me) || (t.getDayOfWeek().getValue() >= 5 && t.getHour() == 20);
                return ok(obj("play", allowed ? "1" : "0",
                        "msg", allowed ? "" : "根据国家规定，未成年人仅可在周五、周六、周日20时至21时进行游戏"));
            }
            case "/nppa/antiaddict/duration":
                onlineReports.add(copy(p));
                return ok(null);
            case "/nppa/antiaddict/antiAddictionPayLimit": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                if (me.idCard.isEmpty()) return err("-2000", "根据国家规定，需完成实名认证后才能充值");
                double money;
                try {
                    money = Double.parseDouble(p.getOrDefault("order_money", "0"));
                } catch (NumberFormatException e) {
                    return err("0", "充值金额不正确");
                }
                int age = ageOf(me);
                if (age < 8) return err("0", "根据国家规定，未满8周岁的用户不能充值");
                if (age < 16 && money > 50) return err("0", "根据国家规定，8至16周岁的用户单次充值不得超过50元");
                if (age < 18 && money > 100) return err("0", "根据国家规定，16至18周岁的用户单次充值不得超过100元");
                String id = "o" + System.currentTimeMillis() + (orders.size() + 1);
                orders.put(id, new Order(id, me.name, p.getOrDefault("order_money", "0")));
                return ok(obj("order_id", id));
            }
            case "/Sdk/payRealNameAuth":
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                return ok(obj("is_open", me.idCard.isEmpty() ? "1" : "0", "is_force", 1));

            // --- reports ---
            case "/report/deviceActive":
                deviceActivations.add(copy(p));
                return ok(null);
            case "/report/enterGame":
                enterGameReports.add(copy(p));
                return ok(null);
            case "/ReportRole/push":
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                roleReports.add(copy(p));
                return ok(null);
            case "/report/appBehavior":
            case "/api/tj.php":
            case "/Pgame/checkAndCreateCpServer":
            case "/ad/jrttSpecialReport":
                return ok(null);
            case "/metrics-httpserver/v1/pointBase":
                trackingEvents.add(copy(p));
                return ok(null);

            // --- paid orders for the ad SDKs ---
            case "/ad/searchSdkOrder": {
                Map<String, Object> list = new LinkedHashMap<>();
                for (Order o : orders.values()) {
                    if (o.paid && !o.reported && o.username.equals(p.getOrDefault("login_account", ""))) {
                        list.put(o.orderId, obj("order_id", o.orderId, "pay_money", o.money, "product_name", "",
                                "product_number", "1", "pay_way", ""));
                    }
                }
                return ok(obj("data_list", list));
            }
            case "/ad/sdkOrderReport": {
                Order o = orders.get(p.getOrDefault("order_id", ""));
                if (o == null) return err("0", "订单不存在");
                o.reported = true;
                adOrderReports.add(copy(p));
                return ok(null);
            }

            // --- gifts, red bag ---
            case "/web/card/center": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                String code = giftCodes.get(me.name);
                return obj("code", 1, "msg", "ok", "data", obj("card_list", obj("1", obj("id", "1", "title", "新手礼包",
                        "description", "金币x100", "user_code", code == null ? "" : code, "gift_type", 0,
                        "end_at", "2030-12-31 23:59:59", "last", "99", "update_at", 1700000000L))));
            }
            case "/web/card/get": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                if (!"1".equals(p.get("card_id"))) return obj("code", 0, "msg", "礼包不存在");
                String code = giftCodes.computeIfAbsent(me.name, k -> "GIFT" + (100000 + random.nextInt(900000)));
                return obj("code", 1, "msg", "ok", "data", obj("card_code", code));
            }
            case "/RedBag/config/game":
                return ok(obj("redbagSwitch", "0", "shareSwitch", "0", "codeSwitch", "0"));
            case "/RedBag/user/create":
            case "/RedBag/user/bindServer":
            case "/RedBag/wechat/androidAuthBind":
                return me == null ? err(TOKEN_EXPIRED, "token失效，请重新登录") : ok(null);
            case "/RedBag/user/detail": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                String code = inviteCodes.computeIfAbsent(me.name, k -> "I" + me.userId);
                return ok(obj("code", code, "referee_code", ""));
            }
            case "/RedBag/user/bindCode": {
                if (me == null) return err(TOKEN_EXPIRED, "token失效，请重新登录");
                String code = p.getOrDefault("code", "");
                if (!inviteCodes.containsValue(code) || code.equals(inviteCodes.get(me.name))) return err("0", "邀请码无效");
                return ok(null);
            }

            // --- master layer (MasterHttp) ---
            case "/union/config":
                return new Object[]{obj("title", p.getOrDefault("map[title]", ""), "url", "off", "thumb", "0",
                        "timestamp", now(), "ext1", "", "ext2", "", "ext3", "")};
            case "/union/userInfo":
                if (me == null) return err("0", "token失效，请重新登录");
                return ok(obj("username", me.name, "token", p.get("access_token"), "timestamp", now(),
                        "is_register", unionAccounts.add(me.name) ? "1" : "0", "extra", ""));
            case "/union/payRecord": {
                double sum = 0;
                int times = 0;
                for (Order o : orders.values()) {
                    if (o.paid) {
                        sum += Double.parseDouble(o.money);
                        times++;
                    }
                }
                return obj("status", "0", "checksum", String.valueOf(sum), "times", times);
            }
            default:
                return null;
        }
    }
}
