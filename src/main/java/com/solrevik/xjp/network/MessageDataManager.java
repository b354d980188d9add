package com.solrevik.xjp.network;

import com.dradetro.generaltools.network.BaseDataManager;
import com.dradetro.generaltools.network.RetrofitManager;
import com.solrevik.xjp.network.message.MessageApi;
import com.solrevik.xjp.ui.personal.modal.LatestDynamicEntity;

import io.reactivex.Observable;

import java.util.List;

/** The older message server ({@link MessageApi}): a user's latest posts. */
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

    public Observable<List<LatestDynamicEntity>> getLatestEntity(String jwcode, String page, String pageCount, String from) {
        return compose(mMessageApi.getLatestEntity(jwcode, page, pageCount, from));
    }
}
