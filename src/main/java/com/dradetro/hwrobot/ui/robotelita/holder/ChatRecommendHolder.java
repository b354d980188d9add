/*
 * Binds a chat card that hands the model's list of strings to a FlyView and forwards the view's
 * text taps to the default EventBus.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.custom.FlyView;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatRecommendModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatRecommendHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_recom;

    private FlyView flyView;

    public ChatRecommendHolder(Context context, View view) {
        super(context, view);
    }


    @Override
    public void createView(View view) {
        flyView = (FlyView) view.findViewById(R.id.flyview);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatRecommendModel chatModel = (ChatRecommendModel) model;
        List<String> listData = chatModel.getListdata();
        flyView.setData(listData);
        // The listener is set again on each bind and replaces the one from this recycled holder's
        // previous model, so a tap always reports text from the current data.
        flyView.setOnTextClickListener((str, type) -> {
            // A tap on the change item posts nothing. Any other tap posts the tapped text as a
            // QuestionEvent tagged "3".
            if (type != FlyView.TYPE_CHANGE) {
                QuestionEvent event = new QuestionEvent(str, "3");
                EventBus.getDefault().post(event);
            }
        });
    }
}
