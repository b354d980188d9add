/*
 * Renders one user-question bubble in the chat list. createView caches the message, time and
 * avatar views once per holder, and onBind fills them from a ChatAskModel each time the holder is
 * bound. The avatar always comes from the logged-in user, not from the model.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatAskModel;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

public class ChatAskHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_conversation_right;

    private TextView message;
    private TextView time;
    private ImageView avatar;

    public ChatAskHolder(Context context,View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        message = (TextView) view.findViewById(R.id.tv_message);
        time = (TextView) view.findViewById(R.id.tv_time);
        avatar = (ImageView) view.findViewById(R.id.civ_avatar);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        // The cast requires that this holder is bound only to ChatAskModel items; any other model
        // type throws ClassCastException here.
        ChatAskModel question = (ChatAskModel) model;
        message.setText(question.getText());
        // Both branches are needed because the holder is recycled: without the GONE branch, a row
        // without a time could keep the time of a previously bound row. GONE also removes the
        // label's space.
        if(question.isShowtime()){
            time.setVisibility(View.VISIBLE);
            time.setText(question.getAsktime());
        }else{
            time.setVisibility(View.GONE);
        }
        ImageUtil.loadCircleImage(context, UserManager.getLoginUser(getContext()).getIconUrl(), avatar);
    }
}
