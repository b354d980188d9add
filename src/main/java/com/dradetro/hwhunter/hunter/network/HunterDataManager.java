/*
 * Hands out RxJava streams for each hunter endpoint. It builds one HunterApi proxy from
 * HlHunterServerURL.BASE_URL, and each public method forwards its arguments unchanged to the
 * matching HunterApi call, then passes the resulting Observable through compose, inherited from
 * BaseDataManager.
 */
package com.dradetro.hwhunter.hunter.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwhunter.dragontiger.modal.ListItem;
import com.dradetro.hwhunter.hunter.modal.Banker;
import com.dradetro.hwhunter.hunter.modal.BankerEntity;
import com.dradetro.hwhunter.hunter.modal.BigWheelRecordModel;

import io.reactivex.Observable;

import java.util.List;

public class HunterDataManager extends BaseDataManager {
    private static HunterDataManager hunterDataManager;

    /**
     * Built once per instance in the constructor; BASE_URL is read at that moment, so later
     * changes to it do not reach an existing instance.
     */
    private final HunterApi mHunterApi;

    public HunterDataManager() {
        mHunterApi = RetrofitManager.build(HlHunterServerURL.BASE_URL).create(HunterApi.class);
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards; the
     * public constructor still allows separate instances, each with its own HunterApi proxy.
     */
    public static HunterDataManager getInstance() {
        if (hunterDataManager == null) {
            hunterDataManager = new HunterDataManager();
        }
        return hunterDataManager;
    }

    public Observable<Banker> getAuthorData(String jwcode, String market, String language, String device) {
        return compose(mHunterApi.getAuthorData(jwcode, market, language, device));
    }

    public Observable<List<ListItem>> getDragonTigerData(String jwcode, String market, String type, String language) {
        return compose(mHunterApi.getDragonTigerData(jwcode, market, type, language));
    }


    public Observable<List<BigWheelRecordModel>> getBigWheelRecord(String jwcode, String page, String pageCount) {
        return compose(mHunterApi.getBigWheelRecord(jwcode, page, pageCount));
    }

    /**
     * Six-argument overload: it passes zbid on to lzw_chooseStockDataV2.shop, while the
     * four-argument form above targets chooseStockData.
     */
    public Observable<List<ListItem>> getDragonTigerData(String jwcode, String zbid, String from, String version, String city, String language) {
        return compose(mHunterApi.getDragonTigerData(jwcode, zbid,from, version, city, language));
    }

    public Observable<List<BankerEntity>> getBillboardPermission(String from, String jwcode,String version, String language){
        return compose(mHunterApi.getBillboardPermission(from,jwcode,version,language));
    }
}
