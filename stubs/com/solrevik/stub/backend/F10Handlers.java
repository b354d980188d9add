/*
 * Serves one HTML page for every path under hwF10/dist/: register binds that path to the handler,
 * which writes page() as UTF-8 HTML. page() builds the page once, under the class lock, and keeps
 * it in a static field, so later edits to the quotes file show only after a restart. It reads the
 * file's rows in order, so a market row must come before the stocks it covers, and a stock row
 * before its cw, exright and block rows. A stock's market is the one keyed by its type with the
 * low four bits cleared. The data goes into the page as two JSON globals that SCRIPT renders.
 */
package com.solrevik.stub.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the F10 web page (hwquoteinterface F10View opens {@code hwF10/dist/#/index?market=..&stockcode=..}
 * in a WebView). The query stands after '#', which never reaches a server, so the stand-in serves one plain page
 * holding what the stand-in quote server's data (quote/data/quotes.txt) has for each stock: name, code, market,
 * blocks, finance figures and ex-rights; its small script shows the stock that the page's address names.
 */
public class F10Handlers {

    /** Labels of the finance record's slots 2..29, as com.obranor.hw's QuoteApi reads them into CWData. */
    private static final String[] FIGURES = {"Total shares", "Tradable shares", "Shareholders", "Shares per holder",
            "Net profit", "Earnings per share", "A shares", "Report date", "Annual forecast", "Total assets",
            "Net assets per share", "Assets per share", "Reserve per share", "Operating cash flow", "Main profit",
            "Main income growth %", "Net profit growth %", "Total debt", "Debt ratio %", "EPS excl. one-offs",
            "Main income", "Fund shares", "Main profit rate %", "Net profit rate %", "Return on equity",
            "Investment income", "Net assets", "Industry"};

    private static final String SCRIPT =
            "var q={};(location.hash.split('?')[1]||location.search.substring(1)).split('&').forEach(function(p){"
            + "var kv=p.split('=');q[kv[0]]=decodeURIComponent(kv[1]||'');});"
            + "if(q.skin=='dark')document.body.style.cssText='background:#1b1b1b;color:#e6e6e6';"
            + "var s=STOCKS[q.stockcode],h='';"
            + "function row(a,b){return '<tr><td>'+a+'</td><td align=right>'+b+'</td></tr>';}"
            + "if(!s){h='<p>No F10 data for '+(q.stockcode||'this stock')+'</p>';}else{"
            + "h='<h2>'+((q.language=='cn'||q.language=='tw')&&s.nameCN?s.nameCN:s.name)+' '+s.code+'</h2>'"
            + "+'<p>'+s.market+(s.blocks.length?' &middot; '+s.blocks.join(', '):'')+'</p>';"
            + "if(s.figures.length){h+='<h3>Finance</h3><table width=100%>';"
            + "s.figures.forEach(function(v,i){h+=row(FIGURES[i],v);});h+='</table>';}"
            + "h+='<h3>Ex-rights</h3><table width=100%>'+row('Date','Bonus / Rights @ price / Cash');"
            + "s.exrights.forEach(function(e){h+=row(e[0],e[1]+' / '+e[2]+' @ '+e[3]+' / '+e[4]);});"
            + "if(!s.exrights.length)h+=row('None','');h+='</table>';}"
            + "document.getElementById('f10').innerHTML=h;";

    static final String QUOTES_FILE = "stubs/com/solrevik/stub/quote/data/quotes.txt";

    private static String page;

    static void register(StubBackend backend) {
        backend.handle("hwF10/dist/", F10Handlers::page);
    }

    private static void page(HttpExchange e) throws IOException {
        byte[] html = page().getBytes(StandardCharsets.UTF_8);
        e.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        e.sendResponseHeaders(200, html.length);
        try (OutputStream out = e.getResponseBody()) {
            out.write(html);
        }
    }

    /** The page, with every stock of the stand-in quote server's data as a table keyed by code. */
    static synchronized String page() {
        if (page != null) return page;
        Map<String, String> markets = new LinkedHashMap<>();
        JSONObject stocks = new JSONObject(true);
        for (String[] p : HunterHandlers.lines(QUOTES_FILE, "../quote/data/quotes.txt")) {
            JSONObject s = p[0].equals("market") ? null : stocks.getJSONObject(p[1]);
            switch (p[0]) {
                case "market":
                    markets.put(p[1], p[2]);
                    break;
                case "stock":
                    s = new JSONObject(true);
                    s.put("code", p[2]);
                    s.put("name", p[3]);
                    s.put("nameCN", p[4]);
                    s.put("market", markets.get(String.valueOf(Integer.parseInt(p[1]) & ~0xF)));
                    s.put("blocks", new JSONArray());
                    s.put("figures", new JSONArray());
                    s.put("exrights", new JSONArray());
                    stocks.put(p[2], s);
                    break;
                case "cw": {
                    String[] v = p[2].split(",");
                    for (int i = 2; i < v.length && i - 2 < FIGURES.length; i++) s.getJSONArray("figures").add(v[i]);
                    break;
                }
                case "exright":
                    s.getJSONArray("exrights").add(p[2].split(","));
                    break;
                case "block":
                    for (int i = 2; i < p.length; i++) s.getJSONArray("blocks").add(p[i].split(":")[0]);
                    break;
                default:
                    break;
            }
        }
        page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>F10</title></head><body style=\"font-family:sans-serif\"><div id=\"f10\"></div><script>var FIGURES="
                + JSON.toJSONString(FIGURES) + ",STOCKS=" + JSON.toJSONString(stocks) + ";" + SCRIPT + "</script></body></html>";
        return page;
    }
}
