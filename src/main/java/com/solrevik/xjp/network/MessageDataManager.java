/*
 * Holds one lazily made Retrofit client of MessageApi and forwards each call with its arguments
 * unchanged, wrapped by the inherited compose. The answers come back as the entity types that
 * MessageApi declares, or as raw strings.
 */
package com.solrevik.xjp.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.solrevik.xjp.network.message.MessageApi;
import com.solrevik.xjp.ui.personal.modal.LatestDynamicEntity;
import com.solrevik.xjp.ui.stock.modal.ReviewList;

import io.reactivex.Observable;

import java.util.List;

/** The older message server ({@link MessageApi}): a user's latest posts and a post's comments. */
public class MessageDataManager extends BaseDataManager {

    private static MessageDataManager messageDataManager;

    public static MessageDataManager getInstance() {
        if (messageDataManager == null) {
            messageDataManager = new MessageDataManager();
        }
        return messageDataManager;
    }

    private final MessageApi mMessageApi;

    private MessageDataManager() {
        mMessageApi = RetrofitManager.build("http://app.example/apiC/").create(MessageApi.class);
    }

    /**
     * Here the page count comes before the page, while getLatestEntity takes the page first, so
     * check the order when passing the arguments.
     */
    public Observable<ReviewList> requestGuBaInfo(String pageCount, String page, String id, String type, String from,
                                                  String jwcode, String userName) {
        return compose(mMessageApi.requestGuBaInfo(pageCount, page, id, type, from, jwcode, userName));
    }

    public Observable<List<LatestDynamicEntity>> getLatestEntity(String jwcode, String page, String pageCount, String from) {
        return compose(mMessageApi.getLatestEntity(jwcode, page, pageCount, from));
    }

    /**
     * sendContent carries a title and security fields (code name, code, market, lx); submitContent
     * carries an id and a type instead.
     */
    public Observable<String> sendContent(String content, String title, String jwcode, String codename, String code,
                                          String market, String lx, String from) {
        return compose(mMessageApi.sendContent(content, title, jwcode, codename, code, market, lx, from));
    }

    public Observable<String> submitContent(String from, String content, String jwcode, String id, String type) {
        return compose(mMessageApi.submitContent(from, content, jwcode, id, type));
    }
}
