package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the login server (hwloginlib's LoginApi, under hc/login/): accounts kept in memory,
 * seeded from data/accounts.txt (the stand-in quote server's account names), log-in tokens, and
 * the SMS / e-mail codes it issues. A code is printed, as a phone or mailbox would show it, and the
 * user types it back. Codes it answers: 200; 2001 no such account; 2002 wrong password; 2004 wrong
 * or unchecked code; 2012 phone already bound to another account; 7001 token missing or refused.
 */
public class LoginHandlers {
    static final String DEFAULT_FILE = "stubs/com/solrevik/stub/backend/data/accounts.txt";
    static final int TOKEN_REFUSED = 7001;

    /** One account; the fields are the hluser ones the app reads. */
    public static class Account {
        public String jwcode, password, name, dialingCode, tel, email, iconUrl = "", gender = "1", market = "";
    }

    final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> checked = ConcurrentHashMap.newKeySet();
    private final SecureRandom random = new SecureRandom();

    private static final Map<StubBackend, LoginHandlers> BY_BACKEND = Collections.synchronizedMap(new WeakHashMap<>());

    /** The accounts and tokens of that backend (its other handlers and tests reach them here). */
    public static LoginHandlers of(StubBackend backend) {
        return BY_BACKEND.get(backend);
    }

    public static void register(StubBackend backend) {
        LoginHandlers h = new LoginHandlers();
        BY_BACKEND.put(backend, h);
        h.load(System.getProperty("xjp.backend.accounts", DEFAULT_FILE));
        backend.handle("pwd/login", h::passwordLogin);
        backend.handle("validcode/send", h::sendCode);
        backend.handle("validcode/check", h::checkCode);
        backend.handle("validcode/login", h::codeLogin);
        backend.handle("bind/tel", h::bindTel);
    }

    private void load(String path) {
        File f = new File(path);
        try (InputStream in = f.exists() ? new FileInputStream(f) : LoginHandlers.class.getResourceAsStream("data/accounts.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] p = line.trim().split("\\|", -1);
                if (p.length < 7 || !p[0].equals("account")) continue;
                Account a = new Account();
                a.jwcode = p[1];
                a.password = p[2];
                a.name = p[3];
                a.dialingCode = p[4];
                a.tel = p[5];
                a.email = p[6];
                accounts.put(a.jwcode, a);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("accounts file " + path, e);
        }
    }

    // ---- what the handlers share ----

    static JSONObject body(HttpExchange exchange) throws IOException {
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.startsWith("{")) return JSON.parseObject(text);
        JSONObject form = new JSONObject();
        form.putAll(params(text));
        return form;
    }

    static Map<String, String> query(HttpExchange exchange) {
        return params(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> params(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null) return m;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) m.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static void json(HttpExchange exchange, int code, Object data) throws IOException {
        JSONObject r = new JSONObject();
        r.put("code", code);
        r.put("msg", code == 200 ? "success" : "error " + code);
        if (data != null) r.put("data", data);
        StubBackend.reply(exchange, 200, r.toJSONString());
    }

    /** A value the app sends DES-encrypted ("value,millis"). */
    static String plain(JSONObject body, String key) {
        String v = body.getString(key);
        return v == null || v.isEmpty() ? "" : DESPlusUtil.decryptString(v);
    }

    static String digits(String dialingCode) {
        return dialingCode == null ? "" : dialingCode.replace("+", "").trim();
    }

    /** The account the request's token (header Authorization, or token= in the query) belongs to. */
    public Account user(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        if (token == null || token.isEmpty()) token = query(exchange).get("token");
        String jwcode = token == null ? null : tokens.get(token);
        return jwcode == null ? null : accounts.get(jwcode);
    }

    public Account account(String jwcode) {
        return jwcode == null ? null : accounts.get(jwcode);
    }

    /** Refuses every token handed out so far, as when they expire (for tests). */
    public void expireTokens() {
        tokens.clear();
    }

    /** The code last issued to a phone ("86 13800000000") or an e-mail address (for tests). */
    public String lastCode(String target) {
        return codes.get(target);
    }

    Account byTel(String dialingCode, String tel) {
        for (Account a : accounts.values()) {
            if (!tel.isEmpty() && tel.equals(a.tel) && digits(dialingCode).equals(digits(a.dialingCode))) return a;
        }
        return null;
    }

    Account byEmail(String email) {
        for (Account a : accounts.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(a.email)) return a;
        }
        return null;
    }

    /** Whether that phone or address passed validcode/check; a check serves once. */
    boolean consumeCheck(JSONObject body) {
        return checked.remove(target(body));
    }

    private static String target(JSONObject body) {
        return body.getIntValue("way") == 2 ? plain(body, "email").toLowerCase()
                : digits(body.getString("dialingCode")) + " " + plain(body, "tel");
    }

    private void loggedIn(HttpExchange exchange, Account a) throws IOException {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, a.jwcode);
        JSONObject user = new JSONObject();
        user.put("jwcode", a.jwcode);
        user.put("name", a.name);
        user.put("tel", a.tel);
        user.put("email", a.email);
        user.put("iconUrl", a.iconUrl);
        user.put("gender", a.gender);
        user.put("dialingCode", a.dialingCode);
        user.put("market", a.market);
        user.put("isWy", 0);
        user.put("password", a.password);
        user.put("newRegister", "0");
        JSONObject data = new JSONObject();
        data.put("token", token);
        data.put("hluser", user);
        json(exchange, 200, data);
    }

    // ---- handlers ----

    /** pwd/login: loginType 1 by account, 2 by phone (dialingCode + tel). */
    void passwordLogin(HttpExchange exchange) throws IOException {
        JSONObject b = body(exchange);
        Account a = b.getIntValue("loginType") == 2 ? byTel(b.getString("dialingCode"), plain(b, "tel"))
                : accounts.get(plain(b, "jwcode"));
        if (a == null) json(exchange, 2001, null);
        else if (!a.password.equals(plain(b, "password"))) json(exchange, 2002, null);
        else loggedIn(exchange, a);
    }

    /** validcode/send: way 1 a phone, way 2 an e-mail address; the code is printed. */
    void sendCode(HttpExchange exchange) throws IOException {
        String target = target(body(exchange));
        if (target.trim().isEmpty()) {
            json(exchange, 2001, null);
            return;
        }
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(target, code);
        checked.remove(target);
        System.out.println("[StubBackend] code for " + target + ": " + code);
        json(exchange, 200, null);
    }

    /** validcode/check: the code last sent to that phone or address. */
    void checkCode(HttpExchange exchange) throws IOException {
        JSONObject b = body(exchange);
        String target = target(b);
        String code = codes.get(target);
        if (code == null || !code.equals(b.getString("code"))) {
            json(exchange, 2004, null);
            return;
        }
        codes.remove(target);
        checked.add(target);
        json(exchange, 200, null);
    }

    /** validcode/login: after a passed check, the account of that phone or address. */
    void codeLogin(HttpExchange exchange) throws IOException {
        JSONObject b = body(exchange);
        if (!consumeCheck(b)) {
            json(exchange, 2004, null);
            return;
        }
        Account a = b.getIntValue("way") == 2 ? byEmail(plain(b, "email")) : byTel(b.getString("dialingCode"), plain(b, "tel"));
        if (a == null) json(exchange, 2001, null);
        else loggedIn(exchange, a);
    }

    /** bind/tel: gives the account its phone, then logs it in. */
    void bindTel(HttpExchange exchange) throws IOException {
        JSONObject b = body(exchange);
        Account a = accounts.get(plain(b, "jwcode"));
        String tel = plain(b, "tel");
        Account holder = byTel(b.getString("dialingCode"), tel);
        if (a == null) json(exchange, 2001, null);
        else if (holder != null && holder != a) json(exchange, 2012, null);
        else {
            a.tel = tel;
            a.dialingCode = b.getString("dialingCode");
            loggedIn(exchange, a);
        }
    }
}
