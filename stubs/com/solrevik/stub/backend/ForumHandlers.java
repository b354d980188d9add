/*
 * register builds one instance over the backend's LoginHandlers and binds three paths to it.
 * publish and reply decrypt the form's jwcode and look the writer up through LoginHandlers. Both
 * append to shared copy-on-write lists, so stockPosts can read those lists while another request
 * adds to them. Post ids count up from 9001, and a reply names its post by that id, compared as
 * text. stockPosts keeps the posts matching the stock code and market, puts the newest first,
 * pages from 1, and adds reviews_count on a clone, so the kept post does not gain the count.
 */
package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.solrevik.stub.backend.LoginHandlers.Account;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the older stock forum (MessageApi under apiC/): a post about a stock (fzt.gb), a
 * reply to a post (ft.gb), and a stock's posts, newest first, each with its replies counted
 * (oneStockG.gb). Posts and replies are kept in memory; the writer's jwcode comes DES-encrypted as
 * the app sends it. Answers {"state":1} when kept, {"state":0} when refused (no such account, an
 * empty text, a reply to no post).
 */
public class ForumHandlers {
    private final LoginHandlers login;
    private final AtomicInteger ids = new AtomicInteger(9000);
    /** The posts, oldest first; each holds GuBaList's fields. */
    final List<JSONObject> posts = new CopyOnWriteArrayList<>();
    /** The replies, oldest first: post id, jwcode, nick, time, content. */
    final List<JSONObject> replies = new CopyOnWriteArrayList<>();

    private ForumHandlers(LoginHandlers login) {
        this.login = login;
    }

    public static void register(StubBackend backend) {
        ForumHandlers h = new ForumHandlers(LoginHandlers.of(backend));
        backend.handle("apiC/fzt.gb", h::publish);
        backend.handle("apiC/ft.gb", h::reply);
        backend.handle("oneStockG.gb", h::stockPosts);
    }

    private Account writer(JSONObject form) {
        String jwcode = DESPlusUtil.decryptString(form.getString("jwcode"));
        return login == null ? null : login.account(jwcode);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static void state(HttpExchange exchange, int state) throws IOException {
        JSONObject r = new JSONObject();
        r.put("state", state);
        StubBackend.reply(exchange, 200, r.toJSONString());
    }

    void publish(HttpExchange exchange) throws IOException {
        JSONObject form = LoginHandlers.body(exchange);
        Account a = writer(form);
        String content = form.getString("content");
        if (a == null || content == null || content.trim().isEmpty()) {
            state(exchange, 0);
            return;
        }
        JSONObject post = new JSONObject(true);
        post.put("id", ids.incrementAndGet());
        post.put("avatar", a.iconUrl);
        post.put("jwcode", a.jwcode);
        post.put("nick", a.name);
        post.put("type", 0);
        post.put("from", 1);
        post.put("time", now());
        post.put("title", form.getString("title"));
        post.put("content", content);
        post.put("like_count", 0);
        post.put("stockCode", form.getString("code"));
        post.put("stockName", form.getString("codename"));
        post.put("market", form.getString("market"));
        posts.add(post);
        state(exchange, 1);
    }

    void reply(HttpExchange exchange) throws IOException {
        JSONObject form = LoginHandlers.body(exchange);
        Account a = writer(form);
        String content = form.getString("content");
        String id = form.getString("id");
        boolean found = false;
        for (JSONObject p : posts) found |= p.getString("id").equals(id);
        if (a == null || !found || content == null || content.trim().isEmpty()) {
            state(exchange, 0);
            return;
        }
        JSONObject r = new JSONObject(true);
        r.put("post", id);
        r.put("jwcode", a.jwcode);
        r.put("nick", a.name);
        r.put("time", now());
        r.put("content", content);
        replies.add(r);
        state(exchange, 1);
    }

    /** One page (page from 1, pageCount rows) of a stock's posts, newest first. */
    void stockPosts(HttpExchange exchange) throws IOException {
        Map<String, String> q = LoginHandlers.query(exchange);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject p : posts) {
            if (p.getString("stockCode").equals(q.get("code")) && p.getString("market").equals(q.get("market"))) mine.add(0, p);
        }
        int page = Math.max(1, parse(q.get("page"), 1)), count = Math.max(1, parse(q.get("pageCount"), 20));
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * count; i < Math.min(mine.size(), page * count); i++) {
            JSONObject p = (JSONObject) mine.get(i).clone();
            int n = 0;
            for (JSONObject r : replies) if (r.getString("post").equals(p.getString("id"))) n++;
            p.put("reviews_count", n);
            list.add(p);
        }
        StubBackend.reply(exchange, 200, list.toJSONString());
    }

    private static int parse(String s, int otherwise) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
