package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the remote-teaching service (remoteteach TelecontrolApi): the customer's name, the
 * service's address and session, and the service queue that zcn_register.tele answers. A customer
 * who registers waiting (state 1) joins the queue; the teachers' desks (data/remote.txt) take the
 * queue in order, and the one a desk has taken finds it in the answer's list as a type "3" entry
 * (its address, its Base64 session "desk@@@customer[@@@ViewModel]", its oaid). Leaving (state 4)
 * or zcn_closeRemote.tele frees the desk for the next one. A test may close the service
 * ({@link #setOpen}): the address and session then come back empty.
 */
public class RemoteHandlers {

    static final String DATA_FILE = "stubs/com/solrevik/stub/backend/data/remote.txt";

    private static String serverAddress = "";
    private static String serverSession = "";
    private static final List<String[]> DESKS = new ArrayList<>();
    private static final Map<String, String> NAMES = new HashMap<>();
    /** Customers waiting, in order of arrival. */
    private static final List<String> QUEUE = new ArrayList<>();
    /** Desk index -> the customer it serves. */
    private static final Map<Integer, String> SERVING = new HashMap<>();
    private static boolean open = true;

    static void register(StubBackend backend) {
        load();
        backend.handle("zcn_queryUserName.tele", e -> answer(e, name(q(e, "jwcode"))));
        backend.handle("zcn_queryserver.tele", e -> answer(e, server()));
        backend.handle("zcn_register.tele", e -> answer(e, register(q(e, "serialid"), q(e, "state"),
                q(e, "jxversion"), q(e, "kfversion"), q(e, "reset"))));
        backend.handle("zcn_closeRemote.tele", e -> answer(e, close(q(e, "mainid"))));
        backend.handle("zcn_checkIsOpen.tele", e -> answer(e, isOpen()));
    }

    /** A test's own call: the service opens or closes (closed, it gives no address). */
    public static synchronized void setOpen(boolean isOpen) {
        open = isOpen;
    }

    public static synchronized void reset() {
        open = true;
        QUEUE.clear();
        SERVING.clear();
    }

    static synchronized void load() {
        if (!DESKS.isEmpty()) return;
        File f = new File(DATA_FILE);
        try (InputStream in = f.exists() ? new FileInputStream(f) : RemoteHandlers.class.getResourceAsStream("data/remote.txt")) {
            if (in == null) throw new IOException("remote data not found: " + f.getAbsolutePath());
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] p = line.split("\\|", -1);
                if (p[0].equals("server")) {
                    serverAddress = p[1];
                    serverSession = p[2];
                } else if (p[0].equals("desk")) {
                    DESKS.add(p);
                } else if (p[0].equals("customer")) {
                    NAMES.put(p[1], p[2]);
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void answer(HttpExchange e, Object body) throws IOException {
        StubBackend.reply(e, 200, JSON.toJSONString(body));
    }

    private static String q(HttpExchange e, String name) {
        String v = IndicatorHandlers.query(e).get(name);
        return v == null ? "" : v;
    }

    private static JSONObject data(Object data) {
        JSONObject o = new JSONObject();
        o.put("data", data);
        return o;
    }

    static synchronized JSONObject name(String jwcode) {
        return data(NAMES.getOrDefault(jwcode, ""));
    }

    static synchronized JSONObject server() {
        JSONObject d = new JSONObject();
        d.put("address", open ? serverAddress : "");
        d.put("session", open ? serverSession : "");
        return data(d);
    }

    static synchronized JSONObject isOpen() {
        return data(open ? "1" : "0");
    }

    /** The desks take the waiting customers in order of arrival. */
    private static void assign() {
        for (int d = 0; d < DESKS.size() && !QUEUE.isEmpty(); d++) {
            if (!SERVING.containsKey(d)) SERVING.put(d, QUEUE.remove(0));
        }
    }

    private static void leave(String jwcode) {
        QUEUE.remove(jwcode);
        SERVING.values().removeIf(jwcode::equals);
        assign();
    }

    /**
     * state 1 waits in the queue, 3 is connected, 4 leaves. The answer's list holds the desk that
     * serves this customer, if one does.
     */
    static synchronized JSONObject register(String jwcode, String state, String jx, String kf, String reset) {
        JSONObject d = new JSONObject();
        d.put("jxversion", jx);
        d.put("kfversion", kf);
        d.put("reset", reset);
        d.put("state", state);
        JSONArray list = new JSONArray();
        if (jwcode.isEmpty() || !open) {
            d.put("result", "0");
        } else if ("4".equals(state)) {
            leave(jwcode);
            d.put("result", "1");
        } else {
            if (!SERVING.containsValue(jwcode) && !QUEUE.contains(jwcode)) QUEUE.add(jwcode);
            assign();
            for (Map.Entry<Integer, String> s : SERVING.entrySet()) {
                if (!s.getValue().equals(jwcode)) continue;
                String[] desk = DESKS.get(s.getKey());
                String session = desk[2] + "@@@" + jwcode + ("ViewModel".equals(desk[4]) ? "@@@ViewModel" : "");
                JSONObject msg = new JSONObject();
                msg.put("address", desk[1]);
                msg.put("session", Base64.getEncoder().encodeToString(session.getBytes(StandardCharsets.UTF_8)));
                msg.put("oaid", desk[3]);
                JSONArray msgs = new JSONArray();
                msgs.add(msg);
                JSONObject entry = new JSONObject();
                entry.put("type", "3");
                entry.put("msg", msgs);
                list.add(entry);
            }
            d.put("result", "1");
        }
        d.put("list", list);
        return data(d);
    }

    static synchronized JSONObject close(String jwcode) {
        leave(jwcode);
        return data("1");
    }
}
