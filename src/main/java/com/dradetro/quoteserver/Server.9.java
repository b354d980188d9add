package com.dradetro.quoteserver;

import android.content.Context;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.quoteserver.api.QuoteApi;
import com.dradetro.quoteserver.listener.QuoteListener;
import com.dradetro.quoteserver.struct.Account;
import com.dradetro.quoteserver.util.UIUtils;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情连接服务
 */
@SuppressWarnings({"unchecked", "unused", "WeakerAccess", "SpellCheckingInspection", "UnusedReturnValue"})
public class Server implements QuoteListener.HeartListener {
    // Volatile so that a write from the heartbeat callback is visible to other threads that read
    // this flag.
    private volatile boolean mHeartBack = true;
    // Public, static and non-final, so changing it changes the page size for every caller of
    // getListBeginIndex.
    public static short DATA_SIZE = 20;

    private Context appContext;
    private int project;
    private Account account;

    // Sends cmd 0 with a "del" array of {"id": n} objects. An empty list still sends an empty
    // "del" array. The result is posted through UIUtils, and a null listener is skipped.
    public void deleteWarning(final List<Integer> warningIds, final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                param.put("cmd", 0);
                JSONArray deletes = new JSONArray();
                for (Integer id : warningIds) {
                    JSONObject objId = new JSONObject();
                    objId.put("id", id);
                    deletes.add(objId);
                }
                param.put("del", deletes);
                QuoteApi.getInstance().stockPriceWarningAsk(JSONObject.toJSONString(param), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }

    public void deleteWarning(final QuoteListener.StockPriceWarningListener stockPriceWarningListener, final int... warningId) {
        execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                param.put("cmd", 0);
                JSONArray deletes = new JSONArray();
                // Each int is boxed to Integer here. The request is identical to the one built by
                // the List overload.
                for (Integer id : warningId) {
                    JSONObject objId = new JSONObject();
                    objId.put("id", id);
                    deletes.add(objId);
                }
                param.put("del", deletes);
                QuoteApi.getInstance().stockPriceWarningAsk(JSONObject.toJSONString(param), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });
    }

    public void syncAllWarning(final QuoteListener.StockPriceWarningListener stockPriceWarningListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                JSONObject param = new JSONObject();
                // cmd 1 is sent with no other fields, unlike the delete request, which adds "del".
                param.put("cmd", 1);
                QuoteApi.getInstance().stockPriceWarningAsk(JSONObject.toJSONString(param), new QuoteListener.StockPriceWarningListener() {
                    @Override
                    public void onStockPriceWarning() {
                        UIUtils.get().execute(() -> {
                            if (stockPriceWarningListener != null) {
                                stockPriceWarningListener.onStockPriceWarning();
                            }
                        });
                    }
                });
            }
        });

    }

    public void getBottomSelectionStock(final String starTime, final String endTime, final QuoteListener.BottomSelectionListener bottomSelectionListener) {
        execute(new Runnable() {
            @Override
            public void run() {
                QuoteApi.getInstance().getBottomSelectionStock(starTime, endTime, new QuoteListener.BottomSelectionListener() {
                    @Override
                    public void onBottomSelectionData(final List<Stock> list) {
                        UIUtils.get().execute(() -> {
                            if (bottomSelectionListener != null) {
                                // A null result is turned into an empty list, so the listener
                                // never receives null.
                                if (list == null) {
                                    bottomSelectionListener.onBottomSelectionData(new ArrayList<Stock>());
                                } else {
                                    bottomSelectionListener.onBottomSelectionData(list);
                                }

                            }
                        });

                    }
                });
            }
        });
    }

    // Returns this so that setProject and setAccount can be chained.
    public Server setProject(int project) {
        this.project = project;
        return this;
    }


    public Server setAccount(Account account) {
        this.account = account;
        return this;
    }

    public int getProject() {
        return project;
    }

    public Account getAccount() {
        return account;
    }

    @Override
    public void onHeart() {
        mHeartBack = true;
    }

    public void setAppContext(Context context) {
        this.appContext = context;
    }

    public Context getAppContext() {
        return appContext;
    }

    // pageNo is 1-based and each page holds DATA_SIZE rows, so page 3 starts at (3 - 1) * 20 = 40.
    // A pageNo of 0 or less clamps to 0.
    public int getListBeginIndex(int pageNo) {
        int index = pageNo - 1;
        index *= DATA_SIZE;
        if (index < 0) {
            return 0;
        }
        return index;
    }
}
