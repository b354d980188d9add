package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatJokeModel;
import com.dradetro.hwrobot.ui.robotelita.speech.SpeechEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Chat item showing a joke's text.
 */
public class ChatJokeHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_joke;
    private TextView joke;
    private static final Set<RecyclerBaseModel> spokenModels =
            Collections.newSetFromMap(new WeakHashMap<RecyclerBaseModel, Boolean>());


    public ChatJokeHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        joke = view.findViewById(R.id.tv_joke);
    }

    @Override
    public void onBind(RecyclerBaseModel recyclerBaseModel, int position) {
        final ChatJokeModel model = (ChatJokeModel) recyclerBaseModel;
        joke.setText(model.getContent());
        // Posts a SpeechEvent with the joke and its language only on the first bind of this model,
        // so rebinding this item after scrolling back does not post it again.
        if (spokenModels.add(model)) {
            SpeechEvent speechEvent = new SpeechEvent(model.getContent(),model.getLanguage());
            EventBus.getDefault().post(speechEvent);
        }
    }
}
