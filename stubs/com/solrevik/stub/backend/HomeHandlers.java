package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.solrevik.stub.backend.LoginHandlers.Account;
import com.sun.net.httpserver.HttpExchange;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * Stand-in for the home screen's servers (hwhome's HomeProjectApi and HkLoginApi, hwquoteinterface's
 * market calls): the log-in record, banners and the function grid (from data/home.txt, their
 * pictures plain colour squares), and the licences, which stay refused: market permissions
 * (hc/market/getPermis) and Hong Kong real time (grantMarket("HK")), unless a test grants them. The
 * ticked markets (hc/market/getMarket) are MarketHandlers'.
 */
public class HomeHandlers {
    static final String DEFAULT_FILE = "stubs/com/solrevik/stub/backend/data/home.txt";
    /** The market numbers the app knows (StockMarket.getMarketTypeByNo). */
    static final List<String> MARKETS = Arrays.asList("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13", "16", "28", "29", "30");
    /** Market numbers a test has granted. */
    private static final Set<String> granted = ConcurrentHashMap.newKeySet();

    private final LoginHandlers login;
    private final List<String[]> banners = new ArrayList<>();
    private final List<String[]> functions = new ArrayList<>();
    private final Map<String, Integer> logins = new ConcurrentHashMap<>();

    private HomeHandlers(LoginHandlers login) {
        this.login = login;
    }

    public static void register(StubBackend backend) {
        HomeHandlers h = new HomeHandlers(LoginHandlers.of(backend));
        h.load(System.getProperty("xjp.backend.home", DEFAULT_FILE));
        backend.handle("hc/login/loginLog", h::loginLog);
        backend.handle("banner/get/list", h::banners);
        backend.handle("kongoDistrict/listV2", h::functions);
        backend.handle("home/picture", HomeHandlers::picture);
        backend.handle("hc/market/getPermis", h::marketPermissions);
        backend.handle("getHKMarket", HomeHandlers::hkMarket);
    }

    /** Grants a market's licence (for tests only). */
    public static void grantMarket(String no) {
        granted.add(no);
    }

    public static void revokeMarkets() {
        granted.clear();
    }

    /** How many log-ins the app has recorded for the account. */
    public int loginCount(String jwcode) {
        return logins.getOrDefault(jwcode, 0);
    }

    private void load(String path) {
        File f = new File(path);
        try (InputStream in = f.exists() ? new FileInputStream(f) : HomeHandlers.class.getResourceAsStream("data/home.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] p = line.trim().split("\\|");
                if (p.length == 3 && p[0].equals("banner")) banners.add(p);
                else if (p.length == 3 && p[0].equals("function")) functions.add(p);
            }
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("home file " + path, e);
        }
    }

    static String picture(HttpExchange exchange, String colour) {
        return "http://" + exchange.getRequestHeaders().getFirst("Host") + "/hwhc-other/hwhc-others/home/picture?c=" + colour.substring(1);
    }

    void loginLog(HttpExchange exchange) throws IOException {
        Account a = login.user(exchange);
        if (a == null || !a.jwcode.equals(LoginHandlers.query(exchange).get("jwcode"))) {
            LoginHandlers.json(exchange, LoginHandlers.TOKEN_REFUSED, null);
            return;
        }
        logins.merge(a.jwcode, 1, Integer::sum);
        LoginHandlers.json(exchange, 200, null);
    }

    void banners(HttpExchange exchange) throws IOException {
        JSONArray list = new JSONArray();
        for (String[] b : banners) {
            JSONObject item = new JSONObject();
            item.put("imgUrl", picture(exchange, b[1]));
            item.put("directUrl", b[2]);
            item.put("type", 1);
            list.add(item);
        }
        LoginHandlers.json(exchange, 200, list);
    }

    void functions(HttpExchange exchange) throws IOException {
        JSONArray list = new JSONArray();
        for (String[] fn : functions) {
            JSONObject item = new JSONObject();
            item.put("title", fn[1]);
            item.put("imgUlr", picture(exchange, fn[2]));
            list.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("changeId", functions.size());
        data.put("kongoDistrictList", list);
        LoginHandlers.json(exchange, 200, data);
    }

    /** home/picture?c=RRGGBB: a 96 x 96 square of that colour. */
    static void picture(HttpExchange exchange) throws IOException {
        BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        String c = String.valueOf(LoginHandlers.query(exchange).get("c"));
        int rgb = c.matches("[0-9A-Fa-f]{6}") ? Integer.parseInt(c, 16) : 0x8E8E8E;
        for (int y = 0; y < 96; y++) for (int x = 0; x < 96; x++) image.setRGB(x, y, new Color(rgb).getRGB());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    private Account account(HttpExchange exchange) throws IOException {
        Account a = login.user(exchange);
        JSONObject body = LoginHandlers.body(exchange);
        if (a == null || !a.jwcode.equals(DESPlusUtil.decryptString(body.getString("jwcode")))) {
            LoginHandlers.json(exchange, LoginHandlers.TOKEN_REFUSED, null);
            return null;
        }
        return a;
    }

    private static JSONArray markets(Set<String> on) {
        JSONArray list = new JSONArray();
        for (String no : MARKETS) {
            JSONObject m = new JSONObject();
            m.put("no", no);
            m.put("id", MARKETS.indexOf(no) + 1);
            m.put("state", on.contains(no) ? 1 : 0);
            list.add(m);
        }
        return list;
    }

    /** hc/market/getPermis: the market licences, none unless a test granted them. */
    void marketPermissions(HttpExchange exchange) throws IOException {
        if (account(exchange) == null) return;
        LoginHandlers.json(exchange, 200, markets(granted));
    }

    /** getHKMarket: Hong Kong real time is a licence: answered as delayed (17 would be real time). */
    static void hkMarket(HttpExchange exchange) throws IOException {
        JSONObject data = new JSONObject();
        data.put("HKRealTime", granted.contains("HK") ? 17 : 0);
        data.put("HKID", "");
        data.put("frequency", 60);
        LoginHandlers.json(exchange, 200, data);
    }
}
