/*
 * Stores browse history as one JSON array under a fixed key: each call reads and parses the whole
 * array, and save writes it back whole. Synchronized methods keep each read with its write, so two
 * saves here cannot drop each other's entry.
 */
package com.dradetro.hlhistorybrowsedbservice.service;

import com.alibaba.fastjson.JSON;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.hlhistorybrowsedbservice.model.History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The browse history of every user, kept as one JSON list in the app's key-value store
 * (DataStoreUtil). A stock viewed again by the same user keeps one entry, with the newer time.
 */
public class HistoryService {
    private static final String KEY = "hl_history_browse";
    private static volatile HistoryService instance;

    public static HistoryService getInstance() {
        if (instance == null) {
            synchronized (HistoryService.class) {
                if (instance == null) {
                    instance = new HistoryService();
                }
            }
        }
        return instance;
    }

    private List<History> readAll() {
        String json = DataStoreUtil.getInstance(null).readValueBackStr(KEY);
        // A missing or empty value, or a parse giving null, yields an empty list, so callers never
        // get null.
        List<History> all = json == null || json.isEmpty() ? null : JSON.parseArray(json, History.class);
        return all == null ? new ArrayList<>() : all;
    }

    public synchronized void save(History history) {
        List<History> all = readAll();
        // Walks from the end so removing an index does not skip the next entry.
        for (int i = all.size() - 1; i >= 0; i--) {
            History h = all.get(i);
            if (h.getStockType() == history.getStockType() && equal(h.getStockCode(), history.getStockCode())
                    && equal(h.getJwCode(), history.getJwCode())) {
                all.remove(i);
            }
        }
        // The new entry goes last, so stored order is save order, not time order.
        all.add(history);
        DataStoreUtil.getInstance(null).writeValue(KEY, JSON.toJSONString(all));
    }

    /**
     * The user's entries, the most recently viewed first.
     */
    public synchronized List<History> findAllHistory(String jwcode) {
        List<History> result = new ArrayList<>();
        for (History h : readAll()) {
            if (equal(h.getJwCode(), jwcode)) {
                result.add(h);
            }
        }
        // Newest first: times 300, 100, 200 come back as 300, 200, 100; Long.compare avoids the
        // overflow a subtraction could hit.
        Collections.sort(result, (a, b) -> Long.compare(b.getBrowserTime(), a.getBrowserTime()));
        return result;
    }

    public synchronized void deleteAll() {
        // Removes the whole key, so every user's history goes, not one user's.
        DataStoreUtil.getInstance(null).removeValueForKey(KEY);
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
