/*
 * Keeps each account's favourites in memory behind the instance lock. The constructor seeds groups
 * and limits from the data file, or from the class resource beside it. register publishes the
 * instance in running and binds each path to a method that reads the body, parses it as JSON or as
 * a form, and writes back the JSONObject result. Cloud accounts are keyed by the jwcode decrypted
 * from the request, while the older form sync keys its account by the plain jwcode joined to gj
 * with '@', so the two never share state. apply adds a history entry only when a change takes
 * effect, and the answer's index is the history size plus one, so a client that sends it back gets
 * only later entries.
 */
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
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the favourites servers: the cloud favourites (sync of operation strings, one group's
 * list, the limits), the search records, and the older form sync of the ObjectBox favourites. Each
 * account's groups, stocks, history and search records are kept in memory, seeded from
 * data/favourites.txt. The jwcode arrives DES-encrypted with a timestamp, as the app sends it.
 */
public class FavoriteHandlers {

    static final String DATA_FILE = "stubs/com/solrevik/stub/backend/data/favourites.txt";

    /** A cloud group: its id, name and "type-code" entries in display order. */
    static class Group {
        final String gid;
        String name;
        final List<String> codes = new ArrayList<>();

        Group(String gid, String name) {
            this.gid = gid;
            this.name = name;
        }
    }

    /** One account's cloud favourites, with the history of the changes applied since the seed. */
    static class Account {
        final List<Group> groups = new ArrayList<>();
        final List<String> history = new ArrayList<>();
        final List<JSONObject> searchRecords = new ArrayList<>();
        final Map<String, JSONObject> oldGroups = new LinkedHashMap<>();
        final Map<String, JSONObject> oldStocks = new LinkedHashMap<>();
        int oldVersion;

        Group group(String gid) {
            for (Group g : groups) if (g.gid.equals(gid)) return g;
            return null;
        }
    }

    private final Map<String, Account> accounts = new HashMap<>();
    private int groupLimit = 20;
    private int codeSize = 200;
    private int defSize = 1000;

    public FavoriteHandlers() {
        try {
            load();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The instance the running backend serves (the robot servers read an account's favourites). */
    static FavoriteHandlers running;

    public void register(StubBackend backend) {
        running = this;
        backend.handle("hluser/zxg/user/sync/", e -> answer(e, sync(json(body(e)))));
        backend.handle("hluser/zxg/user/oneGroupList", e -> answer(e, oneGroupList(json(body(e)))));
        backend.handle("hluser/zxg/config/codeSize", e -> answer(e, codeSize()));
        backend.handle("searchRecord/getSearchRecode", e -> answer(e, searchRecords(json(body(e)))));
        backend.handle("searchRecord/newSearchRecode", e -> answer(e, newSearchRecord(json(body(e)))));
        backend.handle("searchRecord/delete", e -> answer(e, deleteSearchRecords(json(body(e)))));
        backend.handle("sync/stockSync", e -> answer(e, stockSync(form(body(e)))));
    }

    private void load() throws IOException {
        File f = new File(DATA_FILE);
        try (InputStream in = f.exists() ? new FileInputStream(f) : FavoriteHandlers.class.getResourceAsStream("data/favourites.txt")) {
            if (in == null) throw new IOException("favourites data not found: " + f.getAbsolutePath());
            BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = r.readLine()) != null; ) {
                if (line.isEmpty() || line.startsWith("#")) continue;
                String[] p = line.split("\\|", -1);
                if (p[0].equals("limits")) {
                    groupLimit = Integer.parseInt(p[1]);
                    codeSize = Integer.parseInt(p[2]);
                    defSize = Integer.parseInt(p[3]);
                } else if (p[0].equals("group")) {
                    Group g = new Group(p[2], p[3]);
                    for (String c : p[4].split(",")) if (!c.isEmpty()) g.codes.add(c);
                    account(p[1]).groups.add(g);
                }
            }
        }
    }

    synchronized Account account(String jwcode) {
        return accounts.computeIfAbsent(jwcode, k -> new Account());
    }

    /** The jwcode as DESPlusUtil.encryptString(jwcode, true) sends it: DES hex of "jwcode,timestamp". */
    static String jwcode(String encrypted) {
        if (encrypted == null || encrypted.isEmpty()) return "";
        try {
            byte[] in = new byte[encrypted.length() / 2];
            for (int i = 0; i < in.length; i++) in[i] = (byte) Integer.parseInt(encrypted.substring(2 * i, 2 * i + 2), 16);
            Cipher des = Cipher.getInstance("DES");
            des.init(Cipher.DECRYPT_MODE, new SecretKeySpec("DES_KEY_".getBytes(StandardCharsets.UTF_8), "DES"));
            String plain = new String(des.doFinal(in), StandardCharsets.UTF_8);
            return plain.contains(",") ? plain.substring(0, plain.indexOf(',')) : plain;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Applies the operation strings in order, one history entry each, then answers the history since
     * the client's index, or the whole userData when the client has none (index 0) or a group moved.
     */
    synchronized JSONObject sync(JSONObject req) {
        String jwcode = jwcode(req.getString("jwcode"));
        if (jwcode.isEmpty()) return result("4001", "jwcode invalid", null);
        Account a = account(jwcode);
        int since = req.getIntValue("index");
        // index 1 is the seeded state, each change counts one up; 0 asks for everything
        boolean whole = since <= 0 || since > a.history.size() + 1;
        JSONArray ops = req.getJSONArray("data");
        for (int i = 0; ops != null && i < ops.size(); i++) {
            String[] op = ops.getString(i).split(",", -1);
            whole |= apply(a, op);
        }
        JSONObject data = new JSONObject(true);
        data.put("index", a.history.size() + 1);
        if (whole) {
            data.put("type", "userData");
            JSONArray userData = new JSONArray();
            for (Group g : a.groups) {
                JSONObject item = new JSONObject(true);
                item.put("gid", g.gid);
                item.put("gname", g.name);
                StringBuilder codes = new StringBuilder();
                for (String c : g.codes) codes.append(c).append(',');
                item.put("code", codes.toString());
                userData.add(item);
            }
            data.put("userData", userData);
        } else {
            data.put("type", "history");
            data.put("history", new ArrayList<>(a.history.subList(since - 1, a.history.size())));
        }
        return result("200", "success", data);
    }

    /** Returns true when the change only shows in the whole userData (the order of groups). */
    private boolean apply(Account a, String[] op) {
        switch (op[0]) {
            case "1": // 1,0,name,gid
                if (a.group(op[3]) == null && a.groups.size() < groupLimit) {
                    a.groups.add(new Group(op[3], op[2]));
                    a.history.add("1," + op[3] + "," + op[2]);
                }
                return false;
            case "2": { // 2,gid,newName
                Group g = a.group(op[1]);
                if (g != null) {
                    g.name = op[2];
                    a.history.add("2," + op[1] + "," + op[2]);
                }
                return false;
            }
            case "3": { // 3,gid,name
                Group g = a.group(op[1]);
                if (g != null) {
                    a.groups.remove(g);
                    a.history.add("3," + op[1]);
                }
                return false;
            }
            case "4": { // 4,gid,type,code: newest first
                Group g = a.group(op[1]);
                String code = op[2] + "-" + op[3];
                int limit = g != null && g.gid.equals("1") ? defSize : codeSize;
                if (g != null && !g.codes.contains(code) && g.codes.size() < limit) {
                    g.codes.add(0, code);
                    a.history.add("4," + op[1] + "," + op[2] + "," + op[3]);
                }
                return false;
            }
            case "5": { // 5,gid,type,code
                Group g = a.group(op[1]);
                if (g != null && g.codes.remove(op[2] + "-" + op[3])) {
                    a.history.add("5," + op[1] + "," + op[2] + "," + op[3]);
                }
                return false;
            }
            case "6": { // 6,gid,type,code,(upperType-upperCode | -): after the row above it, or to the top
                Group g = a.group(op[1]);
                String code = op[2] + "-" + op[3];
                if (g != null && g.codes.remove(code)) {
                    int upper = op[4].equals("-") ? -1 : g.codes.indexOf(op[4]);
                    g.codes.add(upper + 1, code);
                    a.history.add("6," + op[1]);
                }
                return false;
            }
            case "8": { // 8,gid,name,(upperGid-upperName | -): after the group above it, or to the top
                Group g = a.group(op[1]);
                if (g == null) return false;
                a.groups.remove(g);
                Group upper = op[3].equals("-") ? null : a.group(op[3].substring(0, op[3].indexOf('-')));
                a.groups.add(upper == null ? 0 : a.groups.indexOf(upper) + 1, g);
                return true;
            }
            default:
                return false;
        }
    }

    synchronized JSONObject oneGroupList(JSONObject req) {
        Account a = account(jwcode(req.getString("jwcode")));
        Group g = a.group(req.getString("gid"));
        if (g == null) return result("404", "no such group", null);
        JSONObject data = new JSONObject(true);
        data.put("gid", g.gid);
        StringBuilder codes = new StringBuilder();
        for (String c : g.codes) codes.append(c).append(',');
        data.put("codeList", codes.toString());
        return result("200", "success", data);
    }

    JSONObject codeSize() {
        JSONObject data = new JSONObject(true);
        data.put("group", groupLimit);
        data.put("codesize", codeSize);
        data.put("defsize", defSize);
        JSONObject r = result("200", "success", data);
        r.put("code", 200);
        return r;
    }

    synchronized JSONObject searchRecords(JSONObject req) {
        Account a = account(jwcode(req.getString("jwcode")));
        int size = Math.max(1, req.getIntValue("pageSize"));
        int from = (Math.max(1, req.getIntValue("pageNo")) - 1) * size;
        List<JSONObject> page = from >= a.searchRecords.size() ? new ArrayList<>()
                : a.searchRecords.subList(from, Math.min(a.searchRecords.size(), from + size));
        return result("200", "success", new ArrayList<>(page));
    }

    /** A stock searched again moves to the front: the list is newest first, without repeats. */
    synchronized JSONObject newSearchRecord(JSONObject req) {
        String jwcode = jwcode(req.getString("jwcode"));
        String code = req.getString("codeNum");
        if (jwcode.isEmpty() || code == null || code.isEmpty()) return result("400", "missing parameters", null);
        Account a = account(jwcode);
        String type = req.getString("codeType");
        a.searchRecords.removeIf(r -> code.equals(r.getString("codeNum")) && String.valueOf(type).equals(r.getString("codeType")));
        JSONObject record = new JSONObject(true);
        record.put("codeNum", code);
        record.put("codeType", type);
        a.searchRecords.add(0, record);
        return result("200", "success", null);
    }

    synchronized JSONObject deleteSearchRecords(JSONObject req) {
        String jwcode = jwcode(req.getString("jwcode"));
        if (jwcode.isEmpty()) return result("400", "missing parameters", null);
        account(jwcode).searchRecords.clear();
        return result("200", "success", null);
    }

    /**
     * The older form sync (jwcode in plain text, gj = market): the client's unsynced groups and
     * stocks are applied (op_style 4 deletes, anything else keeps the row), the version counts up,
     * and the answer lists every group and stock of that market with op_style.
     */
    synchronized JSONObject stockSync(Map<String, String> form) {
        Account a = account(form.getOrDefault("jwcode", "") + "@" + form.getOrDefault("gj", ""));
        JSONObject data = JSON.parseObject(form.getOrDefault("data", "{}"));
        JSONArray groups = data.getJSONArray("groups");
        JSONArray stocks = data.getJSONArray("stocks");
        boolean changed = false;
        for (int i = 0; groups != null && i < groups.size(); i++) {
            JSONObject g = groups.getJSONObject(i);
            JSONObject kept = new JSONObject(true);
            kept.put("groupId", g.getString("groupId"));
            kept.put("groupName", g.getString("groupName"));
            kept.put("op_style", g.getIntValue("op_style"));
            kept.put("modifiable", g.getBooleanValue("modifiable"));
            a.oldGroups.put(g.getString("groupId"), kept);
            changed = true;
        }
        for (int i = 0; stocks != null && i < stocks.size(); i++) {
            JSONObject s = stocks.getJSONObject(i);
            JSONObject kept = new JSONObject(true);
            kept.put("groupId", s.getString("groupId"));
            kept.put("stockCode", s.getString("stockCode"));
            kept.put("stockType", s.getIntValue("stockType"));
            kept.put("op_style", s.getIntValue("op_style"));
            a.oldStocks.put(s.getString("groupId") + "|" + s.getIntValue("stockType") + "|" + s.getString("stockCode"), kept);
            changed = true;
        }
        if (changed) a.oldVersion++;
        JSONObject r = new JSONObject(true);
        r.put("version", String.valueOf(a.oldVersion));
        r.put("groups", new ArrayList<>(a.oldGroups.values()));
        r.put("stocks", new ArrayList<>(a.oldStocks.values()));
        return r;
    }

    private static JSONObject result(String code, String msg, Object data) {
        JSONObject r = new JSONObject(true);
        r.put("code", code);
        r.put("msg", msg);
        r.put("data", data);
        return r;
    }

    private static String body(HttpExchange e) throws IOException {
        try (InputStream in = e.getRequestBody()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static JSONObject json(String body) {
        JSONObject o = body.isEmpty() ? null : JSON.parseObject(body);
        return o == null ? new JSONObject() : o;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> m = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    private static void answer(HttpExchange e, JSONObject json) throws IOException {
        e.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        byte[] bytes = json.toJSONString().getBytes(StandardCharsets.UTF_8);
        e.sendResponseHeaders(200, bytes.length);
        e.getResponseBody().write(bytes);
        e.close();
    }
}
