/*
 * Gives the school screens one shared gateway to a remote API. Each public method forwards its
 * arguments unchanged to the matching SchoolApi call, passes that through the inherited compose,
 * and returns the result. The only state is the lazily created singleton and the API proxy its
 * private constructor builds, so callers must go through getInstance. Nothing is cached or checked
 * here, and null or empty arguments reach the API as given.
 */
package com.solrevik.xjp.network;

import com.solrevik.xjp.network.school.SchoolApi;
import com.solrevik.xjp.ui.school.modal.ArticleVideoInfo;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;

import io.reactivex.Observable;

import java.util.List;

public class SchoolDataManager extends BaseDataManager {

    /**
     * Holds the one shared instance; it stays null until the first getInstance call.
     */
    private static SchoolDataManager schoolDataManager;

    public static SchoolDataManager getInstance() {
        // The first caller creates the instance and later calls return that same object, so they
        // reuse the proxy built by the first.
        if (schoolDataManager == null) {
            schoolDataManager = new SchoolDataManager();
        }
        return schoolDataManager;
    }

    /**
     * Proxy of SchoolApi bound to the base address given in the constructor; every method below
     * uses it.
     */
    private final SchoolApi mSchoolApi;

    private SchoolDataManager() {
        // The constructor is private, so getInstance is the way in and the proxy is set up here
        // per instance.
        mSchoolApi = RetrofitManager.build("http://app.example/apiC/").create(SchoolApi.class);
    }

    /*
    加载文章内容
     */
    public Observable<String> loadArticleContent(String articleId, String userId, String token) {
        return compose(mSchoolApi.loadArticleContent(articleId, userId, token));
    }

    /*
     查看文章是否被订阅
     */
    public Observable<String> articleState(String Id, String userId, String token) {
        return compose(mSchoolApi.articleState(Id, userId, token));
    }

    /*
     对文章点赞、取消点赞
     */
    public Observable<String> clickPraise(String userId, String token, String messageId, String state) {
        return compose(mSchoolApi.clickPraise(userId, token, messageId, state));
    }

    /*
     学堂列表
     */
    public Observable<List<ArticleVideoInfo>> myTask(String userId, String pageFlag, String page) {
        // Unlike most methods here, this returns a parsed list of ArticleVideoInfo rather than a
        // raw String, and it sends no token.
        return compose(mSchoolApi.myTask(userId, pageFlag, page));
    }

    /*
     退订
     */
    public Observable<String> courseUnsubscribe(String userId, String token, String messageId, String channelId) {
        return compose(mSchoolApi.courseUnsubscribe(userId, token, messageId, channelId));
    }

    /*
      加载课程座位信息
     */
    public Observable<String> getSeatInfo(String userId, String token, String seatToken, String currentVideoId) {
        return compose(mSchoolApi.getSeatInfo(userId, token, seatToken, currentVideoId));
    }

    /*
    订阅
    */
    public Observable<String> mTask(String userId, String token, String messageId) {
        return compose(mSchoolApi.mTask(userId, token, messageId));
    }

    /*
   获取提成比例
   */
    public Observable<String> getCountryInfoTask(String userId) {
        return compose(mSchoolApi.getCountryInfoTask(userId));
    }

    /*
    讲座列表
     */
    public Observable<String> getClassList(String userId, String pageFlag, String page) {
        return compose(mSchoolApi.getClassList(userId, pageFlag, page));
    }

    /**
     * Sends no arguments, unlike getCountryInfoTask, which passes a userId to its own endpoint.
     */
    public Observable<String> getCountryInfo() {
        return compose(mSchoolApi.getCountryInfo());
    }
}
