package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the start-up advertisement of the home servers (hwhome HomeProjectApi.getAd, which
 * SplashActivity asks at each start once the disclaimer is agreed): the ad of data/start.txt, its
 * state and the seconds it shows, its picture a plain colour square (HomeHandlers draws it) and
 * its detail page served here (others/initiate/page), both at the address the app reached.
 */
public class StartHandlers {

    static final String DATA_FILE = "stubs/com/solrevik/stub/backend/data/start.txt";

    /** state, seconds, colour, title, text. */
    private final String[] ad;

    StartHandlers(String[] ad) {
        this.ad = ad;
    }

    static void register(StubBackend backend) {
        StartHandlers h = new StartHandlers(load());
        backend.handle("others/initiate/listAll", h::listAll);
        backend.handle("others/initiate/page", h::page);
    }

    static String[] load() {
        File f = new File(DATA_FILE);
        try (InputStream in = f.exists() ? new FileInputStream(f) : StartHandlers.class.getResourceAsStream("data/start.txt")) {
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                String[] p = line.trim().split("\\|");
                if (p.length == 6 && p[0].equals("ad")) return new String[]{p[1], p[2], p[3], p[4], p[5]};
            }
            throw new IOException("no ad line");
        } catch (IOException | NullPointerException e) {
            throw new IllegalStateException("start file " + DATA_FILE, e);
        }
    }

    /** The ad as AdResponse reads it: {code, msg, data: {state, showTime, imagePath, activeDetailUrl, changeId}}. */
    void listAll(HttpExchange exchange) throws IOException {
        JSONObject data = new JSONObject(true);
        data.put("state", Integer.parseInt(ad[0]));
        data.put("showTime", Integer.parseInt(ad[1]));
        data.put("imagePath", HomeHandlers.picture(exchange, ad[2]));
        data.put("activeDetailUrl", "http://" + exchange.getRequestHeaders().getFirst("Host") + "/hwhc-other/hwhc-others/others/initiate/page");
        data.put("changeId", 1);
        LoginHandlers.json(exchange, 200, data);
    }

    /** The ad's detail page: its title and text. */
    void page(HttpExchange exchange) throws IOException {
        byte[] html = ("<html><body><h1>" + ad[3] + "</h1><p>" + ad[4] + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, html.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(html);
        }
    }
}
