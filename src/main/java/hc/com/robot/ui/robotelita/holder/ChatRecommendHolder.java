/*
 * Binds a chat message of suggested prompts: the model's string list goes to a FlyView, and
 * tapping a prompt posts its text as a QuestionEvent on the default EventBus so it is sent as a
 * new question. The click listener is replaced on every bind, so it always acts for the item
 * currently shown.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;

import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.custom.FlyView;
import hc.com.robot.ui.robotelita.model.chat.ChatRecommendModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 提示语句
 */
public class ChatRecommendHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_recom;
    private FlyView flyView;

    public ChatRecommendHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View itemView) {
        flyView = (FlyView) itemView.findViewById(R.id.flyview);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {

        ChatRecommendModel chatModel = (ChatRecommendModel) model;
        List<String> list = chatModel.getListdata();
        // FlyView receives the list as the model returns it; this holder neither filters nor caps
        // it, unlike the five-row limits in the stock holders.
        flyView.setData(list);
        // Tapping the change item does nothing. Every other item posts its text as a
        // question with type "3".
        flyView.setOnTextClickListener((text, type) -> {
            switch (type) {
                case FlyView.TYPE_CHANGE:
                    break;
                default:
                    QuestionEvent event = new QuestionEvent(text, "3");
                    EventBus.getDefault().post(event);
                    break;
            }
        });
    }
}
