/*
 * Binds a chat card for a video: title, info text, a cover image loaded from the model's image
 * URL, and an optional follow-up question. Tapping the image opens ElitaWebViewActivity with the
 * model's URL. Tapping the question posts it on the default EventBus.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.activity.ElitaWebViewActivity;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatVideoModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import org.greenrobot.eventbus.EventBus;

public class ChatVideoHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_shipin;

    private TextView title;
    private TextView info;
    private ImageView img;
    private TextView ask;


    public ChatVideoHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        title = (TextView) view.findViewById(R.id.tv_video_title);
        info = (TextView) view.findViewById(R.id.tv_video_info);
        img = (ImageView) view.findViewById(R.id.iv_video_img);
        ask = (TextView) view.findViewById(R.id.tv_video_ask);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatVideoModel chatModel = (ChatVideoModel) model;
        title.setText(chatModel.getTitle());
        info.setText(chatModel.getInfo());
        // This plain text is replaced below when the question is non-empty, where it gains the
        // localized prefix. When the question is empty the line is hidden.
        ask.setText(chatModel.getAsk());
        ImageUtil.loadImage(context, chatModel.getImgurl(), img);
        final String ask = chatModel.getAsk();
        // An empty question hides the line. Otherwise a tap posts the question as a QuestionEvent
        // tagged "2".
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);

            this.ask.setOnClickListener(view -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        // The URL goes under the key "url" inside a Bundle stored as the "bundle" extra, matching
        // what the teacher cards send to the same activity.
        img.setOnClickListener(view -> {
            Intent intent = new Intent(context, ElitaWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", chatModel.getUrl());
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        });
    }
}
