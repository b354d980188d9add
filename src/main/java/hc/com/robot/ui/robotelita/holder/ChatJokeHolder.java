/*
 * Binds a chat row that shows a joke's text and, on every bind, posts a SpeechEvent with that text
 * and the model's language on the default EventBus.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatJokeModel;
import hc.com.robot.ui.robotelita.speech.SpeechEvent;

import org.greenrobot.eventbus.EventBus;

public class ChatJokeHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_joke;
    private TextView joke;

    public ChatJokeHolder(Context context,View view){
        super(context,view);
    }

    @Override
    public void createView(View view) {
        joke = (TextView) view.findViewById(R.id.tv_joke);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatJokeModel model1 = (ChatJokeModel) model;
        joke.setText(model1.getContent());

        // Because this runs inside onBind, the event is posted again each time the row is rebound,
        // for instance when it scrolls back into view.
        SpeechEvent speechEvent = new SpeechEvent(model1.getContent(),model1.getLanguage());
        EventBus.getDefault().post(speechEvent);
    }
}
