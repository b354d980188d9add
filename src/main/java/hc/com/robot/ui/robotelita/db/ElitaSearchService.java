/*
 * Lazily created singleton that wraps the ElitaSearch box to list, add and delete saved stocks.
 * The box is fetched only in the constructor, so RobotBoxStore.init must run before the first
 * getInstance. Otherwise every method returns null or does nothing for the rest of the process.
 */
package hc.com.robot.ui.robotelita.db;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.List;

public class ElitaSearchService {

    private static ElitaSearchService elitaSearchService;

    private Box<ElitaSearch> mElitaSearchBox;

    private ElitaSearchService() {
        BoxStore boxStore = RobotBoxStore.getBoxStore();
        if (boxStore != null) {
            mElitaSearchBox = boxStore.boxFor(ElitaSearch.class);
        }
    }

    public static ElitaSearchService getInstance() {
        if (elitaSearchService == null) {
            synchronized (ElitaSearchService.class) {
                if (elitaSearchService == null) {
                    elitaSearchService = new ElitaSearchService();
                }
            }
        }
        return elitaSearchService;
    }

    public List<ElitaSearch> allStock(String market) {
        if (mElitaSearchBox == null) {
            // With no store, this returns null rather than an empty list.
            return null;
        }
        // Returns only rows for the given market, with the highest id first.
        Query<ElitaSearch> query = mElitaSearchBox.query().equal(ElitaSearch_.stockMarket, market)
                .order(ElitaSearch_.id, QueryBuilder.DESCENDING).build();
        return query.find();
    }


    public void insertAll(ElitaSearch elitaSearch) {
        if (mElitaSearchBox != null) {
            // Adds or updates a single entity; nothing checks for an existing row with the same
            // code and type.
            mElitaSearchBox.put(elitaSearch);
        }
    }

    public void delete(String stockCode, short stockType) {
        if (mElitaSearchBox == null || stockCode == null)
            return;
        // Removes every row matching both code and type, whatever its market.
        mElitaSearchBox.query().equal(ElitaSearch_.stockCode, stockCode).equal(ElitaSearch_.stockType, stockType)
                .build().remove();
    }

}
