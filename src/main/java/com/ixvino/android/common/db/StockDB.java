/*
 * Stores market, stock and header metadata in one Realm file and exposes synchronous reads and
 * writes through a single shared instance. Each method opens its own Realm via getRealm and closes
 * it in a finally block, except the async search, which closes it from its listener. Writes first
 * look up a matching managed object, then run a transaction that either updates its fields or
 * inserts the argument. Reads copy results out of Realm before closing, so callers get detached
 * objects. Exceptions are printed and swallowed, which leaves null returns or skipped writes.
 */
package com.ixvino.android.common.db;

import android.app.Application;
import android.content.Context;

import com.ixvino.android.common.model.HeadInfo;
import com.ixvino.android.common.model.MarketDetails;
import com.ixvino.android.common.model.PkgHeadInfo;
import com.ixvino.android.common.model.Stock;
import com.ixvino.android.common.model.StockDivisor;
import com.ixvino.android.common.model.StockMarket;
import com.ixvino.android.common.model.TableHeadInfo;
import com.ixvino.android.common.model.TrendTimeInfo;

import io.realm.Case;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.List;

public class StockDB {

    private Context context;

    private StockDB() {
    }

    /**
     * Must run before any other method, because Realm.init prepares Realm with this context and
     * getRealm builds a configuration that relies on it. An Application context stays valid for
     * the whole process, so holding it in the singleton is fine.
     */
    public void init(Application context) {
        this.context = context;
        Realm.init(context);
    }

    private static StockDB mInstance;
    /**
     * Lazily created with double-checked locking. The outer null test skips the lock once the
     * instance exists. The inner test, under the class lock, stops two threads that both saw null
     * from each creating one. The instance still needs init before use.
     */
    public static StockDB getInstance() {
        if (mInstance == null) {
            synchronized (StockDB.class) {
                if (mInstance == null) {
                    mInstance = new StockDB();
                }
            }
        }
        return mInstance;
    }
    /**
     * Builds a fresh configuration on each call and opens StockDB.realm for the calling thread, so
     * every caller must close what it gets back. If the stored schema no longer matches the
     * models, Realm deletes and recreates the file instead of migrating, and all cached data is
     * lost rather than an error being raised.
     */
    private Realm getRealm(){
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name("StockDB.realm")
                .deleteRealmIfMigrationNeeded()
                .build();
        return Realm.getInstance(config);
    }
    /**
     * Upserts the MarketDetails for marketType. The first match gets the new token and time; if
     * there is none, a new object is created. The lookup runs before the transaction on the same
     * Realm instance, and executeTransaction passes that instance to execute, so the managed
     * object can be written inside it.
     */
    public void updateMarketDetails(final short marketType, final int token, final int marketDate) {
        Realm realme=getRealm();
        try {
            final MarketDetails market = realme.where(MarketDetails.class).equalTo("marketType", marketType).findFirst();
            // executeTransaction cancels the write and rethrows if execute throws. The catch below
            // only prints the error, so the caller never learns that the update failed.
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if(market == null) {
                        MarketDetails tmp = realm.createObject(MarketDetails.class);
                        tmp.setMarketType(marketType);
                        tmp.setToken(token);
                        tmp.setMarketTime(marketDate);
                    } else {
                        market.setToken(token);
                        market.setMarketTime(marketDate);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    public MarketDetails getMarketDetails(short marketType) {
        MarketDetails marketDetails = null;
        // A marketType of 0 returns null without opening Realm. A missing row or any exception
        // also gives null.
        if (marketType == 0) {
            return marketDetails;
        }
        Realm realme=getRealm();
        try {
            marketDetails = realme.where(MarketDetails.class).equalTo("marketType", marketType).findFirst();
            if (marketDetails != null) {
                // Copied before close, because a managed object becomes unusable once its Realm
                // closes and returning it directly would fail on first access.
                marketDetails = realme.copyFromRealm(marketDetails);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from the catch still runs finally, so the Realm is closed on this path
            // too.
            return null;
        }finally {
            realme.close();
        }
        return marketDetails;
    }

    /**
     * Clears MarketDetails for every marketType at once.
     */
    public void removeAllMarketDetails() {
        Realm realme=getRealm();
        try {
            final RealmResults<MarketDetails> marketDetails = realme.where(MarketDetails.class).findAll();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    marketDetails.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Deletes every row with this marketType, not just the first. A marketType with no rows runs
     * an empty transaction.
     */
    public void removeMarketDetails(short marketType) {
        Realm realme=getRealm();
        try {
            final RealmResults<MarketDetails> marketDetails = realme.where(MarketDetails.class).equalTo("marketType", marketType).findAll();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    marketDetails.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Replaces rather than updates. Inside one transaction, the first stored TrendTimeInfo with
     * the same marketType and stockType is deleted and the argument is inserted, so readers never
     * see the key missing. Only the first match is removed, so if two rows already share that key,
     * one survives beside the new insert.
     */
    public void updateTrendTimeInfo(final TrendTimeInfo trendTimeInfo) {
        Realm realme=getRealm();
        try {
            final TrendTimeInfo timeInfo = realme.where(TrendTimeInfo.class).equalTo("marketType", trendTimeInfo.getMarketType()).equalTo("stockType", trendTimeInfo.getStockType()).findFirst();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (timeInfo != null) {
                        timeInfo.deleteFromRealm();
                    }
                    // insert copies the unmanaged argument into Realm. The caller's object stays
                    // unmanaged, and later changes to it are not saved.
                    realm.insert(trendTimeInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    public List<TrendTimeInfo> getTrendTimeInfos(short marketType) {
        List<TrendTimeInfo> timeInfos = null;
        // Returns null for marketType 0 or a failed query. When nothing matches, findAll gives
        // empty results, so the caller receives an empty list rather than null.
        if (marketType == 0) {
            return timeInfos;
        }
        Realm realme=getRealm();
        try {
            RealmResults<TrendTimeInfo> realmResults = realme.where(TrendTimeInfo.class) .equalTo("marketType", marketType).findAll();
            if (realmResults != null) {
                timeInfos = realme.copyFromRealm(realmResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return timeInfos;
    }

    /**
     * Upserts a HeadInfo keyed on marketType and headId. On a match, only the original length,
     * length and check code are overwritten and the argument's other fields are ignored. The
     * argument itself is inserted only when no match exists.
     */
    public void updateMarketHead(final HeadInfo headInfo) {
        Realm realme=getRealm();
        try {
            final HeadInfo existing = realme.where(HeadInfo.class).equalTo("marketType", headInfo.getMarketType()).equalTo("headId", headInfo.getHeadId()).findFirst();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (existing == null) {
                        realm.insert(headInfo);
                    } else {
                        existing.setDataOrignalLen(headInfo.getDataOrignalLen());
                        existing.setDataLen(headInfo.getDataLen());
                        existing.setCheckCode(headInfo.getCheckCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Returns every header of the market as detached copies, in the order Realm yields them, since
     * no sort is applied.
     */
    public List<HeadInfo> getMarketHead(short marketType) {
        List<HeadInfo> headInfos = null;
        if (marketType == 0) {
            return headInfos;
        }
        Realm realme=getRealm();
        try {
            RealmResults<HeadInfo> listResult = realme.where(HeadInfo.class).equalTo("marketType", marketType).findAll();
            if (listResult != null) {
                headInfos = realme.copyFromRealm(listResult);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return headInfos;
    }

    /**
     * Deletes all headers of one marketType and leaves other markets' headers in place.
     */
    public void removeMarketHead(short marketType) {
        Realm realme=getRealm();
        try {
            final RealmResults<HeadInfo> headInfo = realme.where(HeadInfo.class).equalTo("marketType", marketType).findAll();
            if (headInfo != null) {
                realme.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfo.deleteAllFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Clears HeadInfo for every market in one transaction.
     */
    public void removeAllMarketHead() {
        Realm realme=getRealm();
        try {
            final RealmResults<HeadInfo> headInfo = realme.where(HeadInfo.class).findAll();
            if (headInfo != null) {
                realme.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfo.deleteAllFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Upserts a PkgHeadInfo keyed on marketType and pkgName. On a match, czip, md5, pkgName, len
     * and orignallen are copied over. marketType is part of the lookup and so is never changed
     * here.
     */
    public void updateMarketPkgHeadInfo(final PkgHeadInfo pkgHeadInfo) {
        Realm realme=getRealm();
        try {
            final PkgHeadInfo existing = realme.where(PkgHeadInfo.class).equalTo("marketType", pkgHeadInfo.getMarketType()).equalTo("pkgName", pkgHeadInfo.getPkgName()).findFirst();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (existing == null) {
                        realm.insert(pkgHeadInfo);
                    } else {
                        existing.setCzip(pkgHeadInfo.getCzip());
                        existing.setMd5(pkgHeadInfo.getMd5());
                        existing.setPkgName(pkgHeadInfo.getPkgName());
                        existing.setLen(pkgHeadInfo.getLen());
                        existing.setOrignallen(pkgHeadInfo.getOrignallen());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * marketType 0 returns null before any Realm is opened. pkgName is passed to the query as
     * given.
     */
    public PkgHeadInfo getMarketPkgHeadInfo(short marketType, String pkgName) {
        PkgHeadInfo pkgHeadInfo = null;
        if (marketType == 0) {
            return pkgHeadInfo;
        }
        Realm realme=getRealm();
        try {
            pkgHeadInfo = realme.where(PkgHeadInfo.class).equalTo("marketType", marketType).equalTo("pkgName", pkgName).findFirst();
            if (pkgHeadInfo != null) {
                pkgHeadInfo = realme.copyFromRealm(pkgHeadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            realme.close();
        }
        return pkgHeadInfo;
    }

    /**
     * Removes only the first package header matching marketType and pkgName. Without a match, no
     * transaction is started.
     */
    public void removeMarketPkgHeadInfo(short marketType, String pkgName) {
        Realm realme=getRealm();
        try {
            final PkgHeadInfo headInfo = realme.where(PkgHeadInfo.class).equalTo("marketType", marketType).equalTo("pkgName", pkgName).findFirst();
            if (headInfo != null) {
                realme.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfo.deleteFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Clears package headers for every market.
     */
    public void removeAllMarketPkgHeadInfo() {
        Realm realme=getRealm();
        try {
            final RealmResults<PkgHeadInfo> headInfo = realme.where(PkgHeadInfo.class).findAll();
            if (headInfo != null) {
                realme.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfo.deleteAllFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Deletes the first StockMarket named serverName. A null name returns before opening Realm.
     */
    public void removeStockMarket(String serverName) {
        if (serverName == null) {
            return;
        }
        Realm realme=getRealm();
        try {
            final StockMarket market = realme.where(StockMarket.class).equalTo("name", serverName).findFirst();
            if (market != null) {
                realme.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        market.deleteFromRealm();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Upserts a StockMarket by name. It creates one holding serverName and date when none exists;
     * otherwise only the date changes. Unlike removeStockMarket and getStockMarket, a null
     * serverName is not rejected here and goes into the query.
     */
    public void updateMarketDate(final String serverName, final int date) {
        Realm realme=getRealm();
        try {
            final StockMarket market = realme.where(StockMarket.class).equalTo("name", serverName).findFirst();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (market == null) {
                        StockMarket stockMarket = realm.createObject(StockMarket.class);
                        stockMarket.setName(serverName);
                        stockMarket.setDate(date);
                    } else {
                        market.setDate(date);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Returns a detached copy of the market named serverName, or null for a null name, no match or
     * a failed query.
     */
    public StockMarket getStockMarket(String serverName) {
        if (serverName == null) {
            return null;
        }
        StockMarket sm = null;
        Realm realme=getRealm();
        try {
            sm = realme.where(StockMarket.class).equalTo("name", serverName).findFirst();
            if (sm != null) {
                sm = realme.copyFromRealm(sm);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            realme.close();
        }
        return sm;
    }


    /**
     * Finds the first Stock whose innerCode and type both match. Consecutive Realm conditions are
     * already combined with AND, so and() only makes that explicit.
     */
    public Stock find(String innerCode, short type) {
        Stock stock = null;
        Realm realme=getRealm();
        try {
            stock = realme.where(Stock.class).equalTo("innerCode", innerCode).and().equalTo("type", type).findFirst();
            if (stock != null) {
                 stock = realme.copyFromRealm(stock);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            realme.close();
        }
        return stock;
    }

    /**
     * Works like find(innerCode, type) but matches on marketType, so a stock with the same
     * innerCode under another market is not returned.
     */
    public Stock findByMarket(String innerCode, short marketType) {
        Stock stock = null;
        Realm realme=getRealm();
        try {
            stock = realme.where(Stock.class).equalTo("innerCode", innerCode).and().equalTo("marketType", marketType).findFirst();
            if (stock != null) {
                stock = realme.copyFromRealm(stock);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            realme.close();
        }
        return stock;
    }
    /**
     * Matches on innerCode alone. If several markets or types share it, whichever row Realm yields
     * first is returned.
     */
    public Stock find(String innerCode) {
        Stock stock = null;
        Realm realme=getRealm();
        try {
            stock = realme.where(Stock.class).equalTo("innerCode", innerCode).findFirst();
            if (stock != null) {
                stock = realme.copyFromRealm(stock);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }finally {
            realme.close();
        }
        return stock;
    }

    /**
     * Reports through lsn instead of returning. findAllAsync needs a thread with a Looper, and the
     * listener fires on that thread once results are ready. The Realm is not closed in a finally
     * here, because it must stay open until the listener runs; the listener closes it after
     * delivering the copy.
     */
    public void search(String keyword, SearchList lsn) {
        Realm realme=getRealm();
        realme.removeAllChangeListeners();
        try {
            // A stock matches when innerCode, orignalcode, nameEN or nameCN starts with, ends with
            // or contains the keyword. The contains terms ignore case, while the prefix and suffix
            // terms are case-sensitive. For keyword "ab", nameEN "Cab Co" matches through
            // contains.
            RealmResults<Stock> stocks = realme.where(Stock.class).beginsWith("innerCode", keyword).or().beginsWith("orignalcode", keyword).or().beginsWith("nameEN", keyword).or().beginsWith("nameCN", keyword).or().contains("innerCode", keyword, Case.INSENSITIVE).or().contains("orignalcode", keyword, Case.INSENSITIVE).or().contains("nameEN", keyword, Case.INSENSITIVE).or().contains("nameCN", keyword, Case.INSENSITIVE).or().endsWith("innerCode", keyword).or().endsWith("orignalcode", keyword).or().endsWith("nameEN", keyword).or().endsWith("nameCN", keyword).findAllAsync();
            stocks.removeAllChangeListeners();
            // The realm stays open until the async query has delivered its results.
            stocks.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Stock>>() {
                @Override
                public void onChange(RealmResults<Stock> stocks, OrderedCollectionChangeSet changeSet) {
                    if (stocks != null) {
                        // Sorts by innerCode ascending and copies before closing, so the list
                        // handed to lsn stays valid. Because the Realm is closed right after the
                        // first delivery, later changes to Stock data do not reach this listener.
                        lsn.onSearchList(realme.copyFromRealm(stocks.sort("innerCode", Sort.ASCENDING)));
                    } else {
                        lsn.onSearchList(null);
                    }
                    realme.close();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            // If building the query throws, no listener will run, so the Realm is closed here
            // instead.
            realme.close();
        }
    }

    /**
     * Synchronous variant with a narrower match: a case-insensitive substring of orignalcode,
     * nameEN or nameCN, with innerCode not searched. Results are sorted by innerCode ascending,
     * the default for a one-field sort. Null is returned only when the query throws.
     */
    public List<Stock> search(String keyword) {
        List<Stock> ss = null;
        Realm realme=getRealm();
        try {
            RealmResults<Stock> stocks = realme.where(Stock.class) .contains("orignalcode",keyword, Case.INSENSITIVE).or() .contains("nameEN", keyword, Case.INSENSITIVE).or() .contains("nameCN", keyword, Case.INSENSITIVE).findAll();
            if (stocks != null) {
                ss = realme.copyFromRealm(stocks.sort("innerCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return ss;
    }

    /**
     * Deletes every Stock in the Realm, across all markets.
     */
    public void removeStocks() {
        Realm realme=getRealm();
        try {
            final RealmResults<Stock> stocks = realme.where(Stock.class).findAll();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    stocks.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }
    /**
     * Filters on the string field market, not the numeric marketType used by the other overloads.
     * A null market returns without touching Realm.
     */
    public void removeStocks(String market) {
        if (market == null) {
            return;
        }
        Realm realme=getRealm();
        try {
            final RealmResults<Stock> stocks = realme.where(Stock.class).equalTo("market", market).findAll();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    stocks.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }
    /**
     * A marketType of 0 returns without deleting, so stocks stored with marketType 0 can be
     * removed only through removeStocks().
     */
    public void removeStocks(short marketType) {
        if (marketType == 0) {
            return;
        }
        Realm realme=getRealm();
        try {
            final RealmResults<Stock> stocks = realme.where(Stock.class).equalTo("marketType", marketType).findAll();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    stocks.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }
    /**
     * Narrows the delete to one groupId within the market. marketType 0 again returns early.
     */
    public void removeStocks(short marketType, int groupId) {
        if (marketType == 0) {
            return;
        }
        Realm realme=getRealm();
        try {
            final RealmResults<Stock> stocks = realme.where(Stock.class).equalTo("marketType", marketType).equalTo("groupId", groupId).findAll();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    stocks.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Inserts without checking for a stored stock with the same innerCode and type. replaceStocks
     * removes earlier copies first.
     */
    public void saveStock(final Stock stock) {
        if (stock == null) {
            return;
        }
        Realm realme=getRealm();
        try {
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(stock);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Inserts the whole list in a single transaction, so either all stocks are written or, if
     * insertion throws, none are.
     */
    public void saveStocks(final List<Stock> stocks) {
        Realm realme=getRealm();
        try {
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(stocks);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Deletes only the first Stock matching innerCode and type. The lookup runs outside the
     * transaction, and no transaction starts when nothing matches.
     */
    public void delete(String innerCode, short type) {
        Realm realme=getRealm();
        try {
            final Stock stock = realme.where(Stock.class).equalTo("innerCode", innerCode).and().equalTo("type", type).findFirst();
            if (stock != null) {
                realme.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        stock.deleteFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * For each non-null entry, deletes the first stored Stock with the same innerCode and type.
     * All deletes run in one manually opened transaction that commits once after the loop. Entries
     * serve only as keys, so they may be unmanaged. For three stocks where one has no stored
     * match, two rows are deleted.
     */
    public void deleteStocks(List<Stock> stocks) {
        Realm realme=getRealm();
        try {
            Stock stock;
            // Queries in the loop run inside the open write transaction and see rows deleted in
            // earlier iterations. A duplicate key later in the list therefore deletes the next
            // matching row, if one exists.
            realme.beginTransaction();
            for (Stock s : stocks) {
                if (s == null) {
                    continue;
                }
                stock = realme.where(Stock.class).equalTo("innerCode", s.getInnerCode()).and().equalTo("type", s.getType()).findFirst();
                if(stock != null) {
                    stock.deleteFromRealm();
                }
            }
            realme.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * Delete and insert run as two separate transactions, each on its own Realm. Another thread
     * can see the stocks missing in between, and saving still runs if deletion failed, because
     * deleteStocks catches its own exceptions.
     */
    public void replaceStocks(List<Stock> stocks) {
        deleteStocks(stocks);
        saveStocks(stocks);
    }

    /**
     * The category argument is compared against the string field market, not the category field
     * that getFutures queries.
     */
    public List<Stock> findAll(String category) {
        List<Stock> stocks = null;
        Realm realme=getRealm();
        try {
            RealmResults<Stock> results = realme.where(Stock.class).equalTo("market", category).findAll();
            if (results != null) {
                stocks = realme.copyFromRealm(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return stocks;
    }
    /**
     * Returns one group's stocks within one market, unsorted.
     */
    public List<Stock> findAll(final short marketType, int groupId) {
        List<Stock> stocks = null;
        Realm realme=getRealm();
        try {
            RealmResults<Stock> results = realme.where(Stock.class).equalTo("marketType", marketType).equalTo("groupId", groupId).findAll();
            if (results != null) {
                stocks = realme.copyFromRealm(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return stocks;
    }
    /**
     * Sorted by innerCode ascending, unlike the two-argument overload. marketType 0 is queried
     * like any other value here.
     */
    public List<Stock> findAll(short marketType) {
        List<Stock> stocks = null;
        Realm realme=getRealm();
        try {
            RealmResults<Stock> results = realme.where(Stock.class).equalTo("marketType", marketType).findAll();
            if (results != null) {
                stocks = realme.copyFromRealm(results.sort("innerCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return stocks;
    }

    /**
     * Copies every stored Stock into memory at once, so the cost grows with the whole table.
     */
    public List<Stock> findAllStocks() {
        List<Stock> stocks = null;
        Realm realme=getRealm();
        try {
            RealmResults<Stock> results = realme.where(Stock.class).findAll();
            if (results != null) {
                stocks = realme.copyFromRealm(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return stocks;
    }
    /**
     * Upserts a TableHeadInfo keyed on marketType and columeFlg. On a match, valueType, valueID,
     * valueLen and offset are overwritten with the argument's values.
     */
    public void saveTableHeadInfo(final TableHeadInfo tableHeadInfo) {
        Realm realme=getRealm();
        try {
            final TableHeadInfo existing = realme.where(TableHeadInfo.class).equalTo("marketType",tableHeadInfo.getMarketType()).equalTo("columeFlg",tableHeadInfo.getColumeFlg()).findFirst();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if(existing == null) {
                        realm.insert(tableHeadInfo);
                    } else {
                        existing.setValueType(tableHeadInfo.getValueType());
                        existing.setValueID(tableHeadInfo.getValueID());
                        existing.setValueLen(tableHeadInfo.getValueLen());
                        existing.setOffset(tableHeadInfo.getOffset());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }

    /**
     * marketType 0 is not short-circuited here. Null is returned only when the query fails.
     */
    public List<TableHeadInfo> findAllTableHeadByMarket(short marketType) {
        List<TableHeadInfo> stocks = null;
        Realm realme=getRealm();
        try {
            RealmResults<TableHeadInfo> results = realme.where(TableHeadInfo.class).equalTo("marketType", marketType).findAll();
            if (results != null) {
                stocks = realme.copyFromRealm(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return stocks;
    }
    /**
     * Clears table headers for every market in one transaction.
     */
    public void removeAllTableHeadInfo() {
        Realm realme=getRealm();
        try {
            final RealmResults<TableHeadInfo> headInfo = realme.where(TableHeadInfo.class).findAll();
            if (headInfo != null) {
                realme.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfo.deleteAllFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }
    /**
     * Upserts a divisor keyed on stockType alone. On a match, both the divisor and marketType are
     * overwritten. Saving a divisor for a stockType already stored under another market therefore
     * moves that row to the new market rather than adding a second row.
     */
    public void saveStockDivisor(final StockDivisor stockDivisor) {
        Realm realme=getRealm();
        try {
            final StockDivisor existing = realme.where(StockDivisor.class).equalTo("stockType",stockDivisor.getStockType()).findFirst();
            realme.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if(existing == null) {
                        realm.insert(stockDivisor);
                    } else {
                        existing.setDivisor(stockDivisor.getDivisor());
                        existing.setMarketType(stockDivisor.getMarketType());
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
    }
    /**
     * Reads divisors by marketType, which saveStockDivisor may overwrite. Returns null for
     * marketType 0 or a failed query.
     */
    public List<StockDivisor> getStockDivisor(short marketType) {
        List<StockDivisor> stocks = null;
        if (marketType == 0) {
            return stocks;
        }
        Realm realme=getRealm();
        try {
            RealmResults<StockDivisor> results = realme.where(StockDivisor.class).equalTo("marketType", marketType).findAll();
            if (results != null) {
                stocks = realme.copyFromRealm(results);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return stocks;
    }
    /**
     * Matches the category field exactly. The return inside try takes the copied list before
     * finally closes the Realm. The trailing null is reached only after an exception.
     */
    public List<Stock> getFutures(String FutureCategory) {
        Realm realme=getRealm();
        try {
            List<Stock> stocks = null;
            RealmResults<Stock> results = realme.where(Stock.class).equalTo("category", FutureCategory).findAll();
            if (results != null) {
                stocks = realme.copyFromRealm(results);
            }
            return stocks;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realme.close();
        }
        return null;
    }
    /**
     * Callback for the async search. onSearchList runs on the thread that called search, with a
     * detached list sorted by innerCode, or with null if Realm delivered no results.
     */
    public interface SearchList {
        void onSearchList(List<Stock> stocks);
    }
}
