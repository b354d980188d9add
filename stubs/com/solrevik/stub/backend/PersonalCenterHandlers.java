package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.solrevik.stub.backend.LoginHandlers.Account;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the personal centre's servers (hwpersonalcenterlib's PersonalCenterApi, SettingApi
 * and VersionUpdateApi) on the login handlers' accounts: nickname, avatar (kept and served back),
 * passwords, binding a phone or an e-mail, the out-link pages, the daily sign-in, the balance (an
 * account that has paid for nothing: 0 gold, 0 diamonds) and the version check. Requests that
 * carry the token answer 7001 when it is missing or refused.
 */
public class PersonalCenterHandlers {
    static final String[] OUT_LINKS = {"fwqx", "hwfx", "lxwm", "yjfk", "fklog"};

    private final LoginHandlers login;
    private final Map<String, byte[]> avatars = new ConcurrentHashMap<>();
    private final Map<String, LocalDate> signedIn = new ConcurrentHashMap<>();
    private final Map<String, Integer> points = new ConcurrentHashMap<>();
    /** The newest app version; the version check compares the app's with it. */
    volatile String latestVersion = "1.0";

    private PersonalCenterHandlers(LoginHandlers login) {
        this.login = login;
    }

    public static void register(StubBackend backend) {
        PersonalCenterHandlers h = new PersonalCenterHandlers(LoginHandlers.of(backend));
        backend.handle("center/up/nickname", h::nickname);
        backend.handle("center/up/pwd", h::changePassword);
        backend.handle("center/bindTel", h::bindTel);
        backend.handle("center/bindMail", h::bindMail);
        backend.handle("center/up/headimg", h::avatar);
        backend.handle("center/avatar", h::avatarImage);
        backend.handle("login/up/pwd", h::resetPassword);
        backend.handle("check/telmail", h::checkTelMail);
        backend.handle("out/data/links", h::outLinks);
        backend.handle("out/page", h::outPage);
        backend.handle("c_hcmycenter.action", h::centerInfo);
        backend.handle("w_QianDao.mn", h::signIn);
        backend.handle("app/check_update", h::checkUpdate);
    }

    /** This stand-in's address, as the app reached it. */
    static String base(HttpExchange exchange) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host");
    }

    /** The token's account, or the 7001 answer and null. */
    private Account authed(HttpExchange exchange) throws IOException {
        Account a = login.user(exchange);
        if (a == null) LoginHandlers.json(exchange, LoginHandlers.TOKEN_REFUSED, null);
        return a;
    }

    void nickname(HttpExchange exchange) throws IOException {
        Account a = authed(exchange);
        if (a == null) return;
        a.name = LoginHandlers.body(exchange).getString("nickName");
        LoginHandlers.json(exchange, 200, null);
    }

    void changePassword(HttpExchange exchange) throws IOException {
        Account a = authed(exchange);
        if (a == null) return;
        JSONObject b = LoginHandlers.body(exchange);
        if (!a.password.equals(LoginHandlers.plain(b, "password"))) {
            LoginHandlers.json(exchange, 2002, null);
            return;
        }
        a.password = LoginHandlers.plain(b, "newPassword");
        LoginHandlers.json(exchange, 200, null);
    }

    void bindTel(HttpExchange exchange) throws IOException {
        Account a = authed(exchange);
        if (a == null) return;
        JSONObject b = LoginHandlers.body(exchange);
        String tel = LoginHandlers.plain(b, "tel");
        Account holder = login.byTel(b.getString("dialingCode"), tel);
        if (holder != null && holder != a) {
            LoginHandlers.json(exchange, 2012, null);
            return;
        }
        a.tel = tel;
        a.dialingCode = b.getString("dialingCode");
        LoginHandlers.json(exchange, 200, null);
    }

    void bindMail(HttpExchange exchange) throws IOException {
        Account a = authed(exchange);
        if (a == null) return;
        String email = LoginHandlers.plain(LoginHandlers.body(exchange), "email");
        Account holder = login.byEmail(email);
        if (holder != null && holder != a) {
            LoginHandlers.json(exchange, 2012, null);
            return;
        }
        a.email = email;
        LoginHandlers.json(exchange, 200, null);
    }

    /** Multipart: the image part "file" is kept and served at center/avatar?jwcode=. */
    void avatar(HttpExchange exchange) throws IOException {
        Account a = authed(exchange);
        if (a == null) return;
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        byte[] body = exchange.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        byte[] image = null;
        String jwcode = null;
        for (String part : text.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            if (head.contains("name=\"file\"")) image = content.getBytes(StandardCharsets.ISO_8859_1);
            else if (head.contains("name=\"jwcode\"")) jwcode = DESPlusUtil.decryptString(content);
        }
        if (image == null || !a.jwcode.equals(jwcode)) {
            LoginHandlers.json(exchange, 2001, null);
            return;
        }
        avatars.put(a.jwcode, image);
        a.iconUrl = base(exchange) + "/hwhc-mycenter/hwhcmycenter/hc/center/avatar?jwcode=" + a.jwcode;
        JSONObject data = new JSONObject();
        data.put("headImg", a.iconUrl);
        LoginHandlers.json(exchange, 200, data);
    }

    void avatarImage(HttpExchange exchange) throws IOException {
        byte[] image = avatars.get(String.valueOf(LoginHandlers.query(exchange).get("jwcode")));
        if (image == null) {
            StubBackend.reply(exchange, 404, "no avatar");
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "image/jpeg");
        exchange.sendResponseHeaders(200, image.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(image);
        }
    }

    /** login/up/pwd: a new password for the phone or address whose code has just been checked. */
    void resetPassword(HttpExchange exchange) throws IOException {
        JSONObject b = LoginHandlers.body(exchange);
        Account a = b.getIntValue("way") == 2 ? login.byEmail(LoginHandlers.plain(b, "email"))
                : login.byTel(b.getString("dialingCode"), LoginHandlers.plain(b, "tel"));
        if (a == null || !login.consumeCheck(b)) {
            LoginHandlers.json(exchange, a == null ? 2001 : 2004, null);
            return;
        }
        a.password = LoginHandlers.plain(b, "password");
        LoginHandlers.json(exchange, 200, null);
    }

    /** check/telmail: 200 when an account holds the phone (type 1) or the address (type 2). */
    void checkTelMail(HttpExchange exchange) throws IOException {
        JSONObject b = LoginHandlers.body(exchange);
        Account a = b.getIntValue("type") == 2 ? login.byEmail(LoginHandlers.plain(b, "email"))
                : login.byTel(b.getString("dialingCode"), LoginHandlers.plain(b, "tel"));
        LoginHandlers.json(exchange, a == null ? 2001 : 200, null);
    }

    void outLinks(HttpExchange exchange) throws IOException {
        if (authed(exchange) == null) return;
        JSONArray links = new JSONArray();
        for (String mark : OUT_LINKS) {
            JSONObject link = new JSONObject();
            link.put("mark", mark);
            link.put("url", base(exchange) + "/hwhc-login/hwhclogin/out/page?mark=" + mark);
            links.add(link);
        }
        LoginHandlers.json(exchange, 200, links);
    }

    /** The page an out link opens (the app adds its own query after "?", so the mark ends at "?"). */
    void outPage(HttpExchange exchange) throws IOException {
        String mark = String.valueOf(LoginHandlers.query(exchange).get("mark"));
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        byte[] html = ("<html><body><h1>" + mark + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }

    private Account byPlainJwcode(HttpExchange exchange) {
        return login.account(DESPlusUtil.decryptString(LoginHandlers.query(exchange).get("jwcode")));
    }

    /** c_hcmycenter.action: the account's sign-in state today, points and balance. */
    void centerInfo(HttpExchange exchange) throws IOException {
        Account a = byPlainJwcode(exchange);
        if (a == null) {
            StubBackend.reply(exchange, 200, "{}");
            return;
        }
        JSONObject gold = new JSONObject();
        gold.put("total", "0");
        gold.put("diamond", "0");
        JSONObject info = new JSONObject();
        info.put("sign", LocalDate.now().equals(signedIn.get(a.jwcode)) ? "1" : "0");
        info.put("points", String.valueOf(points.getOrDefault(a.jwcode, 0)));
        info.put("nick", a.name);
        info.put("avatar", a.iconUrl);
        info.put("fans", "0");
        info.put("store", "0");
        info.put("follows", "0");
        info.put("gold", gold);
        StubBackend.reply(exchange, 200, info.toJSONString());
    }

    /** w_QianDao.mn: signs the account in once a day (state "1"; a second time state "0"). */
    void signIn(HttpExchange exchange) throws IOException {
        Account a = byPlainJwcode(exchange);
        JSONObject r = new JSONObject();
        if (a == null) {
            r.put("state", "-1");
            r.put("returnNews", "No such account");
        } else if (LocalDate.now().equals(signedIn.put(a.jwcode, LocalDate.now()))) {
            r.put("state", "0");
            r.put("returnNews", "You have signed in today already");
        } else {
            int total = points.merge(a.jwcode, 10, Integer::sum);
            r.put("state", "1");
            r.put("returnNews", "Signed in: +10 points (" + total + " in all)");
        }
        StubBackend.reply(exchange, 200, r.toJSONString());
    }

    /** check_update: state 0 when the app's version is the newest, else 2 (optional) with the news. */
    void checkUpdate(HttpExchange exchange) throws IOException {
        String version = LoginHandlers.body(exchange).getString("version");
        JSONObject data = new JSONObject();
        boolean older = compare(version, latestVersion) < 0;
        data.put("state", older ? 2 : 0);
        data.put("msg", older ? "Version " + latestVersion + " is out" : "");
        LoginHandlers.json(exchange, 200, data);
    }

    static int compare(String a, String b) {
        String[] x = String.valueOf(a).split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
