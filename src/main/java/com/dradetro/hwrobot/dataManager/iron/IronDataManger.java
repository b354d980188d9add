/*
 * Lazily created singleton that forwards each request to an IronApi client built on
 * RobotAPI.ROBOT_BASE_URL and returns it wrapped by BaseDataManager.compose.
 */
package com.dradetro.hwrobot.dataManager.iron;

import com.dradetro.hwrobot.common.api.RobotAPI;
import com.dradetro.hwrobot.dataManager.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwrobot.model.StockInformation;
import com.dradetro.hwrobot.ui.robotiron.model.IronStockFavorite;

import io.reactivex.Observable;

import java.util.Map;

public class IronDataManger extends BaseDataManager {
    /**
     * Created on the first getInstance call; later calls return the same instance and its single
     * client.
     */
    private static IronDataManger ironDataManger;
    private final IronApi mIronApi;
    public static IronDataManger getInstance() {
        if(ironDataManger == null) {
            ironDataManger = new IronDataManger();
        }

        return ironDataManger;
    }

    private IronDataManger() {
        mIronApi = RetrofitManager.build(RobotAPI.ROBOT_BASE_URL).create(IronApi.class);
    }

    /**
     * The map is forwarded unchanged, so its entries alone choose the stocks requested.
     */
    public Observable<StockInformation> getStockInformation(Map<String, String> map) {
        return compose(mIronApi.getStockInformation(map));
    }

    public Observable<IronStockFavorite> getFavoriteInfo(Map<String, String> map) {
        return compose(mIronApi.getFavoriteInfo(map));
    }

    public Observable<String> getTradeInfo(Map<String, String> map) {
        return compose(mIronApi.getTradeInfo(map));
    }

    /**
     * Takes no arguments, so every call sends the same request.
     */
    public Observable<String> getTabState() {
        return compose(mIronApi.getTabState());
    }
}
