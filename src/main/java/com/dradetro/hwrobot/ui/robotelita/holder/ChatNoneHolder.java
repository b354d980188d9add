/*
 * Binds the reply shown when a question has no direct answer: a title chosen by the model's type,
 * and a FlyView2 filled with the model's list. Tapping a text in the FlyView2 posts it back as a
 * new QuestionEvent with type "3" on the default EventBus.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.custom.FlyView2;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatNoneModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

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
        flyView2 = view.findViewById(R.id.fv_none);
        title = view.findViewById(R.id.tv_none_title);
    }

    @Override
    public void onBind(RecyclerBaseModel recyclerBaseModel, int position) {
        final ChatNoneModel model = (ChatNoneModel) recyclerBaseModel;
        String type = model.getWttype();
        // Type "1" and type "2" each set their own title, and only "2" also calls
        // setChangeInvisible. Any other type leaves the title as it was from the last bind of this
        // recycled holder.
        if ("1".equals(type)) {
            title.setText(context.getString(R.string.elita_no_answer));
        } else if ("2".equals(type)) {
            flyView2.setChangeInvisible();
            title.setText(context.getString(R.string.elita_sx_result));
        }
        flyView2.setChangeData(model.getListdata());
        flyView2.setOnTextClickListener(name -> {
            QuestionEvent questionEvent = new QuestionEvent(name,"3");
            EventBus.getDefault().post(questionEvent);
        });
    }
}
