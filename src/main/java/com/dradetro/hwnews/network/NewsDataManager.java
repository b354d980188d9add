/*
 * Exposes the NewsApi calls to the rest of the app through one shared instance. Each call uses the
 * Retrofit proxy built for the server that hosts that endpoint and passes the resulting Observable
 * through the compose method inherited from BaseDataManager. The three proxies are created when
 * the instance is first built, so the base URLs are read only once.
 */
package com.dradetro.hwnews.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.dradetro.hwnews.model.ClassHomeInfoEntity;
import com.dradetro.hwnews.model.MessageInfoEntity;
import com.dradetro.hwnews.model.NewsInfoEntity;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public class NewsDataManager extends BaseDataManager {

    /**
     * Only getClassHomeInfo uses this proxy. getMessageInfo goes to homeApi and getNewsList goes
     * to informationApi, so moving an endpoint to another server means changing which field its
     * method calls.
     */
    private NewsApi newsApi = RetrofitManager.build(HwNewsServerUrl.DRADETRO_SCHOOL_BASE).create(NewsApi.class);

    private NewsApi homeApi = RetrofitManager.build(HwNewsServerUrl.HOME_BASE_C).create(NewsApi.class);

    private NewsApi informationApi = RetrofitManager.build(HwNewsServerUrl.HOME_INFO).create(NewsApi.class);

    private static NewsDataManager newsDataManager;

    public static NewsDataManager getInstance() {
        if (newsDataManager == null) {
            newsDataManager = new NewsDataManager();
        }

        return newsDataManager;
    }

    private NewsDataManager() {

    }

    public Observable<ClassHomeInfoEntity> getClassHomeInfo(String index, String controller, String category,
                                                            String doapi, String jwcode, String pageNo,
                                                            String size, String language) {
        return compose(newsApi.getClassHomeInfo(index, controller, category, doapi, jwcode, pageNo,
                size, language));
    }

    public Observable<List<MessageInfoEntity>> getMessageInfo(Map<String, Object> map) {
        return compose(homeApi.getMessageInfo(map));
    }

    /**
     * 获取新闻频道列表
     */
    public Observable<NewsInfoEntity> getNewsList(Map<String, Object> map) {
        return compose(informationApi.getNewsList(map));
    }

}
