/*
 * Collects every Stock item of the clicked list's adapter and skips any other kind of row. It
 * stores that list in StockListDataUtil, then starts StockKlineActivity with the clicked stock and
 * its position in the collected list.
 */
package com.solrevik.xjp.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;

import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A quote list's row click: the list's securities become the list the chart screen pages through,
 * and the chart screen opens on the security clicked.
 */
public class StockItemClickListener implements AdapterView.OnItemClickListener {
    private final Context mContext;

    public StockItemClickListener(Context context) {
        mContext = context;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Adapter adapter = parent.getAdapter();
        List<Stock> stocks = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Rows that are not Stock are left out, so positions in this list can differ from
            // adapter positions.
            if (adapter.getItem(i) instanceof Stock) stocks.add((Stock) adapter.getItem(i));
        }
        Object item = adapter.getItem(position);
        // A click on a row that is not a Stock does nothing and leaves the shared list as it was.
        if (!(item instanceof Stock)) return;
        StockListDataUtil.getInstance().setStockList(stocks);
        Intent intent = new Intent(mContext, StockKlineActivity.class);
        intent.putExtra(StockKlineActivity.EXTRA_STOCK, (Stock) item);
        // indexOf counts Stock rows only: with one non-Stock row at position 0, a click on
        // position 3 sends index 2.
        intent.putExtra(StockKlineActivity.EXTRA_SWITCH_INDEX, stocks.indexOf(item));
        mContext.startActivity(intent);
    }
}
