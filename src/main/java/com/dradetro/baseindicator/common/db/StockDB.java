/*
 * Keeps the app's local Realm database of stocks, market details, header records, package and
 * table headers, time axes, divisors, options and HYD rows. One of the init overloads must run
 * first, because it sets the file name and calls Realm.init; after that, callers go through the
 * getInstance singleton. Most data methods open a fresh Realm with getRealm, run one query or
 * transaction, copy managed objects out with copyFromRealm so callers get detached objects, and
 * close that Realm before returning. Exceptions are caught and printed, after which reads return
 * null, except getHYDList, which returns an empty list.
 */
package com.dradetro.baseindicator.common.db;

import android.app.Application;

import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.HeadInfo;
import com.dradetro.baseindicator.common.model.MarketDetails;
import com.dradetro.baseindicator.common.model.Option;
import com.dradetro.baseindicator.common.model.PkgHeadInfo;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.StockDivisor;
import com.dradetro.baseindicator.common.model.TableHeadInfo;
import com.dradetro.baseindicator.common.model.TrendTimeInfo;

import io.realm.Case;
import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.Sort;
import io.realm.annotations.RealmModule;

import java.util.ArrayList;
import java.util.List;

/**
 * The annotation also makes this class a Realm module covering all model classes in the library,
 * which is why getRealm passes a new StockDB() to modules() to define the schema.
 */
@RealmModule(allClasses = true,library = true)
public class StockDB {


    private Application context;
    /**
     * File name handed to the Realm configuration, with ".realm" already appended. It stays null
     * until an init overload has run.
     */
    private String mDbName;
    /**
     * The constructor is private, so outside code gets the shared object from getInstance. Inside
     * the class, getRealm still builds extra instances, but only as module descriptors.
     */
    private StockDB() {}


    /**
     * Uses the fixed file name "StockDB.realm".
     */
    public void init(Application context) {
        this.context = context;
        this.mDbName = "StockDB.realm";
        Realm.init(context);

    }

    /**
     * Appends the extension to the caller's name, so "quotes" becomes "quotes.realm".
     */
    public void init(Application context,String dbName){
        this.context = context;
        this.mDbName = dbName+".realm";
        Realm.init(context);
    }

    private static StockDB mInstance;
    /**
     * The instance is created lazily on the first call. The null check is repeated under the class
     * lock, so two threads racing on that first call end up sharing one object.
     */
    public static StockDB getInstance(){
        if (mInstance==null) {
            synchronized (StockDB.class){
                if (mInstance==null) {
                    mInstance = new StockDB();
                }
            }
        }
        return  mInstance;
    }

    /**
     * Builds a new configuration on every call and returns a Realm that the caller must close.
     * deleteRealmIfMigrationNeeded discards the stored file when the model schema changes instead
     * of migrating it. allowWritesOnUiThread lets the executeTransaction calls below run on the
     * main thread.
     */
    public Realm getRealm(){
        RealmConfiguration config = new RealmConfiguration.Builder()
                .name(mDbName)
                .modules(new StockDB())
                .allowWritesOnUiThread(true)
                .deleteRealmIfMigrationNeeded()
                .build();
        return Realm.getInstance(config);
    }

    /**
     * Each removal opens its own Realm and transaction, so the six deletions are not atomic as a
     * group. Option, TrendTimeInfo and StockDivisor rows are left in place; delOption clears
     * options separately.
     */
    public  void clear(){
        removeAllMarketDetails();
        removeAllMarketHead();
        removeStock();
        removeAllMarketPkgHeadInfo();
        removeAllTableHeadInfo();
        removeHYDList();
    }

    /**
     * Receives the search result once, as a detached list sorted by innerCode, or null.
     */
    public interface SearchList {
        void onSearchList(List<Stock> list);
    }

    /**
     * Runs the stock search asynchronously. A case-sensitive beginsWith or endsWith hit is also a
     * case-insensitive contains hit, so the matched rows are those where any of the four fields
     * contains searchCode, ignoring case. For example, "ab" matches an innerCode of "XAB1".
     */
    public void search(final String searchCode, final SearchList listener){
        final Realm realm = getRealm();
        realm.removeAllChangeListeners();
        try {
            // findAllAsync returns at once. The rows arrive later through the change listener on
            // this thread, so the Realm must stay open until that listener runs.
            final RealmResults<Stock> realmResults = realm
                    .where(Stock.class)
                    .beginsWith("innerCode",searchCode).or()
                    .beginsWith("orignalcode",searchCode).or()
                    .beginsWith("nameEN",searchCode).or()
                    .beginsWith("nameCN",searchCode).or()
                    .contains("innerCode",searchCode, Case.INSENSITIVE).or()
                    .contains("orignalcode",searchCode, Case.INSENSITIVE).or()
                    .contains("nameEN",searchCode, Case.INSENSITIVE).or()
                    .contains("nameCN",searchCode, Case.INSENSITIVE).or()
                    .endsWith("innerCode",searchCode).or()
                    .endsWith("orignalcode",searchCode).or()
                    .endsWith("nameEN",searchCode).or()
                    .endsWith("nameCN",searchCode).findAllAsync();
            realmResults.removeAllChangeListeners();
            // Fires when the async query completes.
            realmResults.addChangeListener(new OrderedRealmCollectionChangeListener<RealmResults<Stock>>() {
                @Override
                public void onChange(RealmResults<Stock> collection, OrderedCollectionChangeSet changeSet) {
                    if(collection == null) {
                        listener.onSearchList(null);
                    } else {
                        // Sorting happens on the managed results. The copy is taken before the
                        // close below, because the managed objects become unusable once the Realm
                        // is closed.
                        listener.onSearchList(realm.copyFromRealm(collection.sort("innerCode",Sort.ASCENDING)));
                    }
                    // Closing here also drops the listener, so each search call reports to its
                    // callback at most once.
                    realm.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the Realm is closed and the callback is never invoked.
            realm.close();
        }
    }

    /**
     * Synchronous variant. It matches case-insensitive substrings of orignalcode, nameEN and
     * nameCN only, not innerCode, and sorts ascending by innerCode. It returns null when the query
     * throws.
     */
    public  List<Stock> search(String searchCode){
        final Realm realm = getRealm();
        List<Stock> list =null;
        try {
            RealmResults<Stock> realmResults = realm
                    .where(Stock.class)
                    .contains("orignalcode",searchCode, Case.INSENSITIVE).or()
                    .contains("nameEN",searchCode, Case.INSENSITIVE).or()
                    .contains("nameCN",searchCode, Case.INSENSITIVE).findAll();
            if (realmResults!=null){
                return realm.copyFromRealm(realmResults.sort("innerCode"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }


    /**
     * Upsert keyed by marketType. The lookup happens outside the transaction, but on the same
     * Realm, so the managed object it finds can be modified inside. For example, if a row for type
     * 1 exists, its token and time are overwritten; otherwise a new row is created with all three
     * values.
     */
    public void updateMarketDetails(final short marketType,final int token, final int date){
        final Realm realm = getRealm();
        try {
            final MarketDetails market  = realm.where(MarketDetails.class).equalTo("marketType", marketType).findFirst();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (market==null){
                        MarketDetails marketDetails = realm.createObject(MarketDetails.class);
                        marketDetails.setMarketType(marketType);
                        marketDetails.setToken(token);
                        marketDetails.setMarketTime(date);
                    }else{
                        market.setToken(token);
                        market.setMarketTime(date);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * A type of 0 returns null without opening a Realm. The row is copied before the finally block
     * closes the Realm.
     */
    public  MarketDetails getMarketDetails(short marktType){
        if (marktType==0){
            return null;
        }
        final Realm realm = getRealm();
        try {
            MarketDetails market  = realm.where(MarketDetails.class).equalTo("marketType", marktType).findFirst();
            return market!=null ? realm.copyFromRealm(market) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Deletes every MarketDetails row in one transaction.
     */
    public void removeAllMarketDetails(){
        final Realm realm = getRealm();
        try {
            final RealmResults<MarketDetails>marketDetails = realm.where(MarketDetails.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    marketDetails.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes all rows for this market type, not just the first.
     */
    public void removeMarketDetails(short marktType){
        final Realm realm = getRealm();
        try {
            final  RealmResults<MarketDetails> marketDetails  = realm.where(MarketDetails.class).equalTo("marketType", marktType).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    marketDetails.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }


    // 时间轴
    public  void updateTrendTimeInfo(final TrendTimeInfo trendTimeInfo){
        // Replaces the row keyed by marketType plus stockType: the first match is deleted, then
        // the argument is inserted. The stored fields therefore all come from the passed object,
        // not from a merge.
        final Realm realm = getRealm();
        try {
            final TrendTimeInfo timeInfo  = realm.where(TrendTimeInfo.class).equalTo("marketType", trendTimeInfo.getMarketType()).equalTo("stockType",trendTimeInfo.getStockType()).findFirst();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (timeInfo!=null){
                        timeInfo.deleteFromRealm();
                    }
                    realm.insert(trendTimeInfo);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns every time-axis row for the market, across all stock types. A type of 0 returns null
     * without touching the database.
     */
    public  List<TrendTimeInfo>getTrendTimeInfos( short marketType){
        if (marketType==0){
            return null;
        }
        final Realm realm = getRealm();
        try {
            RealmResults<TrendTimeInfo> timeInfos  = realm.where(TrendTimeInfo.class).equalTo("marketType", marketType).findAll();

            return timeInfos!=null ? realm.copyFromRealm(timeInfos) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Upsert keyed by marketType plus headId. When the row exists, only the original length, data
     * length and check code are updated; its other fields keep their stored values.
     */
    public  void updateMarketHead( final HeadInfo headInfo){
        final Realm realm = getRealm();
        try {
            final HeadInfo  found = realm.where(HeadInfo.class).equalTo("marketType", headInfo.getMarketType()).equalTo("headId",headInfo.getHeadId()).findFirst();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (found==null){
                        realm.insert(headInfo);
                    }else{
                        found.setDataOrignalLen(headInfo.getDataOrignalLen());
                        found.setDataLen(headInfo.getDataLen());
                        found.setCheckCode(headInfo.getCheckCode());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * The raw RealmResults type makes copyFromRealm return an unchecked list, which is then
     * returned as List<HeadInfo>.
     */
    public List<HeadInfo> getMarketHead(short marketType){
        if (marketType==0){
            return null;
        }
        final  Realm realm = getRealm();
        try {
            RealmResults  realmResults = realm.where(HeadInfo.class).equalTo("marketType", marketType).findAll();
            return realmResults!=null ? realm.copyFromRealm(realmResults) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Deletes all header rows for one market type.
     */
    public void removeMarketHead(short marketType){
        final  Realm realm = getRealm();
        try {
            final  RealmResults<HeadInfo>  headInfos = realm.where(HeadInfo.class).equalTo("marketType", marketType).findAll();
            if (headInfos!=null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfos.deleteAllFromRealm();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes header rows for every market.
     */
    public void removeAllMarketHead(){
        final  Realm realm = getRealm();
        try {
            final  RealmResults<HeadInfo>  headInfos = realm.where(HeadInfo.class).findAll();
            if (headInfos!=null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfos.deleteAllFromRealm();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Matches both innerCode and type, and returns a detached copy of the first match or null.
     */
    public Stock find(String innerCode,short type){
        Realm realm = getRealm();
        try {
            Stock stock = null;
            try {
                stock = realm.where(Stock.class).equalTo("innerCode",innerCode).and().equalTo("type",type).findFirst();
                return  stock!=null ?  realm.copyFromRealm(stock):null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Same lookup as find(String, short), but the second key is marketType instead of type.
     */
    public Stock findByMarket(String innerCode,short marketType){
        Realm realm = getRealm();
        try {
            Stock stock = null;
            try {
                stock = realm.where(Stock.class).equalTo("innerCode",innerCode).and().equalTo("marketType",marketType).findFirst();
                return  stock!=null ?  realm.copyFromRealm(stock):null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Compares the argument with innerCode and returns every matching row, whatever its type or
     * market.
     */
    public List<Stock> findAll(String orignalcode){
        Realm realm = getRealm();
        try {
            RealmResults<Stock> stocks = null;
            try {
                stocks = realm.where(Stock.class).equalTo("innerCode",orignalcode).findAll();
                return  stocks!=null ?  realm.copyFromRealm(stocks):null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Matches on innerCode alone, so when several types share a code, whichever row the query
     * returns first wins.
     */
    public Stock find(String innerCode){
        Realm realm = getRealm();
        try {
            Stock stock = null;
            try {
                stock = realm.where(Stock.class).equalTo("innerCode",innerCode).findFirst();
                return  stock!=null ?  realm.copyFromRealm(stock) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Deletes all stock rows.
     */
    public void removeStock() {
        Realm realm = getRealm();
        try {
            final  RealmResults<Stock> stocks = realm.where(Stock.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    stocks.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * A market type of 0 is ignored, leaving stored stocks untouched.
     */
    public void removeStock(short marketType){
        if (marketType==0){
            return;
        }
        final  Realm realm = getRealm();
        try {
            final  RealmResults<Stock> realmResults = realm.where(Stock.class).equalTo("marketType",marketType).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmResults.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes only rows matching both the market type and the group.
     */
    public void removeStock(short marketType ,int groupId){
        if (marketType==0){
            return;
        }
        final  Realm realm = getRealm();
        try {
            final  RealmResults<Stock> realmResults = realm.where(Stock.class).equalTo("marketType",marketType).equalTo("groupId",groupId).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realmResults.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes the first row matching innerCode plus type. When nothing matches, no transaction is
     * opened.
     */
    public void removeStock(String innerCode,short type) {
        Realm realm = getRealm();
        try {
            final  Stock stock = realm.where(Stock.class).equalTo("innerCode",innerCode).and().equalTo("type",type).findFirst();
            if (stock!=null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        stock.deleteFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * One manual transaction covers the whole list, so the deletions commit together. Null entries
     * are skipped, and for each stock only the first row with the same innerCode and type is
     * removed.
     */
    public void removeStock(List<Stock> stocks) {
        Realm realm = getRealm();
        try {
            realm.beginTransaction();
            for (Stock stock : stocks) {
                if (stock == null) continue;
                final  Stock _stock = realm.where(Stock.class).equalTo("innerCode",stock.getInnerCode()).and().equalTo("type",stock.getType()).findFirst();
                if (_stock!=null){
                    _stock.deleteFromRealm();
                }
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Inserts without looking for an existing row; replaceStocks deletes the matching rows first
     * when that matters. A null stock returns early.
     */
    public void saveStock(final Stock stock) {
        if (stock==null){
            return;
        }
        Realm realm = getRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(stock);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * The whole list is inserted in one transaction.
     */
    public void saveStock(final List<Stock> stocks) {
        Realm realm = getRealm();
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(stocks);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Runs two separate transactions, so between them the affected stocks are absent. For example,
     * given three stocks that already exist, the first matching row for each innerCode and type is
     * deleted, then all three are inserted again.
     */
    public void replaceStocks(List<Stock> stocks){
        removeStock(stocks);
        saveStock(stocks);
    }

    /**
     * Returns the stocks of one group in one market, in query order.
     */
    public List<Stock> findAll(short marketType ,int groupId) {
        Realm realm = getRealm();
        try {
            RealmResults<Stock> results = null;
            try {
                results = realm.where(Stock.class).equalTo("marketType",marketType).equalTo("groupId",groupId).findAll();
                return  results!=null ?  realm.copyFromRealm(results) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Same market filter as the removal by market type, with the result sorted ascending by
     * innerCode.
     */
    public List<Stock> findAll(short marketType){
        Realm realm = getRealm();
        try {
            RealmResults<Stock> results = null;
            try {
                results = realm.where(Stock.class).equalTo("marketType",marketType).findAll();
                return  results!=null ?  realm.copyFromRealm(results.sort("innerCode")) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Returns every stored stock as a detached list.
     */
    public List<Stock> findAll() {
        Realm realm = getRealm();
        try {
            RealmResults<Stock> results = null;
            try {
                results = realm.where(Stock.class).findAll();
                return  results!=null ?  realm.copyFromRealm(results) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Upsert keyed by stockType alone. On update, the divisor and marketType are both overwritten,
     * so a stock type can move to another market.
     */
    public void saveStockDivisor(final StockDivisor stockDivisor){
        Realm realm = getRealm();
        try {

            final StockDivisor found = realm.where(StockDivisor.class).equalTo("stockType",stockDivisor.getStockType()).findFirst();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (found==null){
                        realm.insert(stockDivisor);
                    }else{
                        found.setDivisor(stockDivisor.getDivisor());
                        found.setMarketType(stockDivisor.getMarketType());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * A market type of 0 returns null. Otherwise, every divisor stored under that market is
     * returned.
     */
    public  List<StockDivisor> getStockDivisor(short marketType) {
        if (marketType==0){
            return null;
        }
        Realm realm = getRealm();
        try {
            RealmResults<StockDivisor> results = null;
            try {
                results = realm.where(StockDivisor.class).equalTo("marketType",marketType).findAll();
                return  results!=null ?  realm.copyFromRealm(results) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * Upsert keyed by marketType plus pkgName. The existing row receives compression flag, MD5,
     * name and both lengths; the name is written back unchanged, since it is part of the key.
     */
    public void updateMarketPkgHeadInfo( final PkgHeadInfo pkgHeadInfo){
        final Realm realm = getRealm();
        try {
            final PkgHeadInfo  found = realm.where(PkgHeadInfo.class).equalTo("marketType", pkgHeadInfo.getMarketType()).equalTo("pkgName",pkgHeadInfo.getPkgName()).findFirst();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (found==null){
                        realm.insert(pkgHeadInfo);
                    }else{
                        found.setCzip(pkgHeadInfo.getCzip());
                        found.setMd5(pkgHeadInfo.getMd5());
                        found.setPkgName(pkgHeadInfo.getPkgName());
                        found.setLen(pkgHeadInfo.getLen());
                        found.setOrignallen(pkgHeadInfo.getOrignallen());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Returns a detached copy of the package header for this market and package name. A type of 0
     * returns null.
     */
    public PkgHeadInfo getMarketPkgHeadInfo(short marketType,String pkgName){
        if (marketType==0){
            return null;
        }
        final  Realm realm = getRealm();
        try {
            PkgHeadInfo headInfo  = realm.where(PkgHeadInfo.class).equalTo("marketType", marketType).equalTo("pkgName",pkgName).findFirst();

            return headInfo!=null ? realm.copyFromRealm(headInfo) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
        return  null;
    }

    /**
     * try-with-resources closes the Realm after the transaction, replacing the explicit finally
     * used elsewhere.
     */
    public void removeMarketPkgHeadInfo( short marketType,String pkgName){
        try(Realm realm = getRealm();) {
            PkgHeadInfo headInfo = realm.where(PkgHeadInfo.class).equalTo("marketType", marketType).equalTo("pkgName",pkgName).findFirst();
            if (headInfo!=null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfo.deleteFromRealm();
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes package headers for every market.
     */
    public void removeAllMarketPkgHeadInfo(){
        try(Realm realm = getRealm();) {
            RealmResults<PkgHeadInfo>  headInfos = realm.where(PkgHeadInfo.class).findAll();
            if (headInfos!=null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfos.deleteAllFromRealm();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Upsert keyed by marketType plus columeFlg. On update, the value type, ID, length and offset
     * are replaced.
     */
    public void saveTableHeadInfo( final TableHeadInfo headInfo){
        try( final Realm realm = getRealm();) {
            TableHeadInfo found = realm.where(TableHeadInfo.class).equalTo("marketType",headInfo.getMarketType()).equalTo("columeFlg",headInfo.getColumeFlg()).findFirst();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    if (found==null){
                        realm.insert(headInfo);
                    }else{
                        found.setValueType(headInfo.getValueType());
                        found.setValueID(headInfo.getValueID());
                        found.setValueLen(headInfo.getValueLen());
                        found.setOffset(headInfo.getOffset());
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns all column headers for a market. It returns null if the query throws.
     */
    public List<TableHeadInfo> findAllTableHeadByMarket(short marketType){
        List<TableHeadInfo> list = null;
        try( Realm realm = getRealm();) {
            RealmResults<TableHeadInfo> result   = realm.where(TableHeadInfo.class).equalTo("marketType",marketType).findAll();
            return  result!=null ? realm.copyFromRealm(result) : null;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return  list;
    }

    /**
     * Deletes table headers for every market.
     */
    public void removeAllTableHeadInfo(){
        final Realm realm = getRealm();
        try {
            RealmResults<TableHeadInfo>  headInfos = realm.where(TableHeadInfo.class).findAll();
            if (headInfos!=null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfos.deleteAllFromRealm();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }

    /**
     * Deletes every stored Option.
     */
    public void delOption(){
        try( final Realm realm = getRealm();) {
            RealmResults<Option>  headInfos = realm.where(Option.class).findAll();
            if (headInfos!=null){
                realm.executeTransaction(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        headInfos.deleteAllFromRealm();
                    }
                });
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts without matching existing rows, so calling it twice stores the options twice unless
     * delOption runs in between.
     */
    public void addOption(final List<Option> optionList){
        try( final Realm realm = getRealm();) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(optionList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The string field names here must match the Option model's field names exactly, including
     * their capitalisation.
     */
    public List<Option> getOptions(String underlyingSecurityID){
        try( final Realm realm = getRealm();) {
            RealmResults<Option> optionRealmResults  =  realm.where(Option.class).equalTo("UnderlyingSecurityID",underlyingSecurityID).findAll();
            return optionRealmResults!=null ? realm.copyFromRealm(optionRealmResults) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Filters on underlying security, exercise date and call/put together.
     */
    public List<Option> getOptions(String underlyingSecurityID,String exerciseDate,String callOrput){
        try( final Realm realm = getRealm();) {
            RealmResults<Option> optionRealmResults  =  realm.where(Option.class)
                    .equalTo("UnderlyingSecurityID",underlyingSecurityID)
                    .equalTo("ExerciseDate",exerciseDate)
                    .equalTo("CallOrPut",callOrput).findAll();
            return optionRealmResults!=null ? realm.copyFromRealm(optionRealmResults) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Same filter without the call/put condition.
     */
    public List<Option> getOptionsByDate(String underlyingSecurityID,String exerciseDate){
        try( final Realm realm = getRealm();) {
            RealmResults<Option> optionRealmResults  =  realm.where(Option.class)
                    .equalTo("UnderlyingSecurityID",underlyingSecurityID)
                    .equalTo("ExerciseDate",exerciseDate).findAll();
            return optionRealmResults!=null ? realm.copyFromRealm(optionRealmResults) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Same filter without the exercise-date condition.
     */
    public List<Option> getOptionsByCallOrPut(String underlyingSecurityID,String callOrput){
        try( final Realm realm = getRealm();) {
            RealmResults<Option> optionRealmResults  =  realm.where(Option.class)
                    .equalTo("UnderlyingSecurityID",underlyingSecurityID)
                    .equalTo("CallOrPut",callOrput).findAll();
            return optionRealmResults!=null ? realm.copyFromRealm(optionRealmResults) : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return  null;
    }

    /**
     * Reads Stock rows whose category equals the argument.
     */
    public List<Stock> getFutures(String category){
        Realm realm = getRealm();
        try {
            RealmResults<Stock> results = null;
            try {
                results = realm.where(Stock.class).equalTo("category",category).findAll();
                return  results!=null ?  realm.copyFromRealm(results) : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } finally {
            realm.close();
        }
        return null;
    }

    /**
     * Inserts the whole list in one transaction without checking for existing HYD rows.
     */
    public void saveHYDList(final List<HYD> hydList){
        try(Realm realm = getRealm();) {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insert(hydList);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Unlike the other readers, it never returns null: an empty list stands for both "no rows" and
     * a failed query.
     */
    public List<HYD> getHYDList(){
        Realm realm = getRealm();
        try {
            RealmResults<HYD> results = realm.where(HYD.class).findAll();
            return results == null ? new ArrayList<HYD>() : realm.copyFromRealm(results);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            realm.close();
        }
        return  new ArrayList<>();
    }
    /**
     * Deletes all HYD rows; clear() calls this as its last step.
     */
    public void removeHYDList(){
        final  Realm realm = getRealm();
        try {
            final  RealmResults<HYD> hyds = realm.where(HYD.class).findAll();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    hyds.deleteAllFromRealm();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            realm.close();
        }
    }
}
