/*
 * Binds a chat row shown when there is no direct answer: it picks a title from the model's wttype,
 * feeds the model's list to a FlyView2 and turns a tap on one of its texts into a QuestionEvent.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.custom.FlyView2;
import hc.com.robot.ui.robotelita.model.chat.ChatNoneModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;

import org.greenrobot.eventbus.EventBus;

public class ChatNoneHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_none;
    private FlyView2 flyView2;
    private TextView title;

    public ChatNoneHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        flyView2 = (FlyView2) view.findViewById(R.id.fv_none);
        title = (TextView) view.findViewById(R.id.tv_none_title);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatNoneModel model1 = (ChatNoneModel) model;
        final String wttype = model1.getWttype();
        // Only "1" and "2" set a title, and only "2" calls setChangeInvisible; any other wttype
        // leaves the title as the layout or a previous bind left it.
        if ("1".equals(wttype)) {
            title.setText(context.getString(R.string.elita_no_answer));
        } else if ("2".equals(wttype)) {
            flyView2.setChangeInvisible();
            title.setText(context.getString(R.string.elita_sx_result));
        }
        flyView2.setChangeData(model1.getListdata());
        flyView2.setOnTextClickListener(text -> {
            // The tapped text is posted as a new question with the tag "3".
            QuestionEvent questionEvent = new QuestionEvent(text, "3");
            EventBus.getDefault().post(questionEvent);
        });
    }
}
