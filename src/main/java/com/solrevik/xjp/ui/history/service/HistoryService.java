/*
 * Reads and clears the browse history in the HistoryBean box of AppBoxStore, turning each record
 * into a Stock through StockDB. box() asks the store again on every call, so AppBoxStore.init must
 * have run before any method here is used.
 */
package com.solrevik.xjp.ui.history.service;

import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.solrevik.xjp.db.entity.AppBoxStore;
import com.solrevik.xjp.db.entity.HistoryBean;
import com.solrevik.xjp.db.entity.HistoryBean_;

import io.objectbox.Box;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The recently viewed stocks of the app's ObjectBox store (HistoryBean).
 */
public class HistoryService {

    private Box<HistoryBean> box() {
        // getBoxStore returns null before AppBoxStore.init, so this line would throw
        // NullPointerException then.
        return AppBoxStore.getBoxStore().boxFor(HistoryBean.class);
    }

    /**
     * The stocks viewed in that market, the last viewed first; a stock the code tables know comes
     * with its name, else with its code and type alone.
     */
    public List<Stock> findAll(int market) {
        // Filters on the market, then sorts by BrowserTime descending: records with times 100, 300
        // and 200 come out as 300, 200, 100.
        List<HistoryBean> beans = box().query()
                .equal(HistoryBean_.Market, market)
                .order(HistoryBean_.BrowserTime, QueryBuilder.DESCENDING)
                .build().find();
        List<Stock> stocks = new ArrayList<>();
        for (HistoryBean bean : beans) {
            Stock stock = StockDB.getInstance().find(bean.getCode(), bean.getCodeType());
            if (stock == null) {
                stock = new Stock();
                stock.setCode(bean.getCode());
                stock.setInnerCode(bean.getCode());
                stock.setType(bean.getCodeType());
            }
            stocks.add(stock);
        }
        return stocks;
    }

    public void deleteAll() {
        // Removes the records of every market, not only one market's.
        box().removeAll();
    }
}
