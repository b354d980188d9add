/*
 * Lazily created singleton that exposes the global-tips call through the inherited compose step.
 * The proxy it uses is built on the news host.
 */
package com.dradetro.hwquoteinterface.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.generaltools.utils.AppInformation;

import io.reactivex.Observable;

public class QuoteinterfaceDataManager extends BaseDataManager {
    private static QuoteinterfaceDataManager dataManager;
    private QuoteinterfaceApi quoteinterfaceApi = RetrofitManager.build(IndicatorServerUrl.GLOBAL_BASE_URL).create(QuoteinterfaceApi.class);
    private QuoteinterfaceApi mUserInfoApi = RetrofitManager.build(IndicatorServerUrl.HOME_BASE_A).create(QuoteinterfaceApi.class);

    public static QuoteinterfaceDataManager getInstance() {
        if (dataManager == null) {
            dataManager = new QuoteinterfaceDataManager();
        }
        return dataManager;
    }

    private QuoteinterfaceDataManager() {
    }

    /**
     * The version is filled in from AppInformation.getSystemVersion, so callers pass only the
     * machine type and language.
     */
    public Observable<String> getGlobalTips(String machineType, String language) {
        return compose(quoteinterfaceApi.getGlobalTips(machineType, language, AppInformation.getSystemVersion()));
    }
}
