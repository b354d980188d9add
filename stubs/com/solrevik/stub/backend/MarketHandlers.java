package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.generaltools.utils.DESPlusUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the personal-centre server's market settings and the world-market tips:
 * hc/market/getMarket answers the markets an account has ticked (a setting kept per account, by
 * default every market of data/markets.txt that the stand-in quote server's data file holds), and
 * hwhc/market/global/msg the tip of the asked language (data/market_tips.txt, English when the
 * language has none). The market licences (hc/market/getPermis) stay refused: not served here.
 */
public class MarketHandlers {
    static final String MARKETS_FILE = "stubs/com/solrevik/stub/backend/data/markets.txt";
    static final String TIPS_FILE = "stubs/com/solrevik/stub/backend/data/market_tips.txt";
    static final String QUOTE_FILE = "stubs/com/solrevik/stub/quote/data/quotes.txt";

    /** no, name and market type of each market of the settings, in order. */
    private final List<String[]> markets = new ArrayList<>();
    /** Market types the stand-in quote server holds. */
    private final Set<String> held = new HashSet<>();
    private final Map<String, String[]> tips = new LinkedHashMap<>();
    /** Ticked market numbers of each account (jwcode). */
    private final Map<String, Set<String>> ticked = new LinkedHashMap<>();

    static void register(StubBackend backend) {
        MarketHandlers h = new MarketHandlers();
        h.load();
        backend.handle("hc/market/getMarket", e -> StubBackend.reply(e, 200,
                h.markets(DESPlusUtil.decryptString(IndicatorHandlers.body(e).getString("jwcode")))));
        backend.handle("hwhc/market/global/msg", e -> StubBackend.reply(e, 200,
                h.tip(IndicatorHandlers.query(e).get("language"))));
    }

    private void load() {
        try {
            for (String line : lines(MARKETS_FILE)) markets.add(line.split("\\|", -1));
            for (String line : lines(TIPS_FILE)) {
                String[] p = line.split("\\|", 3);
                tips.put(p[0], p);
            }
            for (String line : lines(System.getProperty("xjp.quote.data", QUOTE_FILE))) {
                if (line.startsWith("market|")) held.add(line.split("\\|")[1]);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<String> lines(String file) throws IOException {
        List<String> out = new ArrayList<>();
        for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
            if (!line.isEmpty() && !line.startsWith("#")) out.add(line);
        }
        return out;
    }

    /** {code:200, data:[{name, no, state, leftDays, mark, icon, id, endDay}]}; an unknown caller gets 7001. */
    synchronized String markets(String jwcode) {
        JSONObject answer = new JSONObject();
        if (jwcode == null || jwcode.isEmpty()) {
            answer.put("code", 7001);
            answer.put("msg", "not logged in");
            return answer.toJSONString();
        }
        Set<String> mine = ticked.computeIfAbsent(jwcode, k -> {
            Set<String> set = new HashSet<>();
            for (String[] m : markets) if (held.contains(m[2])) set.add(m[0]);
            return set;
        });
        JSONArray data = new JSONArray();
        for (int i = 0; i < markets.size(); i++) {
            String[] m = markets.get(i);
            JSONObject o = new JSONObject(true);
            o.put("name", m[1]);
            o.put("no", m[0]);
            o.put("state", mine.contains(m[0]) ? 1 : 0);
            o.put("leftDays", "");
            o.put("mark", m[3]);
            o.put("icon", "");
            o.put("id", i + 1);
            o.put("endDay", "");
            data.add(o);
        }
        answer.put("code", 200);
        answer.put("data", data);
        return answer.toJSONString();
    }

    /** {code:"200", data:{state, content}} in the asked language, else English. */
    String tip(String language) {
        String[] t = tips.containsKey(language) ? tips.get(language) : tips.get("en");
        JSONObject data = new JSONObject(true);
        data.put("state", Integer.parseInt(t[1]));
        data.put("content", t[2]);
        JSONObject answer = new JSONObject(true);
        answer.put("code", "200");
        answer.put("data", data);
        return answer.toJSONString();
    }
}
