/*
 * Binds a chat reply made of news headlines into a recycler row. onBind rebuilds one title row per
 * list entry through addView and shows or hides the follow-up question. Tapping the question posts
 * a QuestionEvent on the default EventBus, and tapping a headline opens ElitaWebViewActivity with
 * that entry's URL.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.activity.ElitaWebViewActivity;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatNewsModel;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatNewsHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_news;
    private TextView ask;
    private LinearLayout container;
    public ChatNewsHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        container = view.findViewById(R.id.ll_news_container);
        ask = view.findViewById(R.id.tv_news_ask);
    }

    @Override
    public void onBind(RecyclerBaseModel recyclerBaseModel, int position) {
        final ChatNewsModel model = (ChatNewsModel) recyclerBaseModel;
        addView(model.getListdata());
        String ask_ = model.getAsk();
        // The comparison is called on the question itself, so a null question throws
        // NullPointerException here; only an exact empty string hides the prompt.
        if (ask_.equals("")){
            ask.setVisibility(View.GONE);
        }else {
            ask.setVisibility(View.VISIBLE);
            ask.setText(context.getResources().getString(R.string.elita_ask_more)+ask_);
            ask.setOnClickListener(view -> {
                QuestionEvent questionEvent = new QuestionEvent(ask_,"2");
                EventBus.getDefault().post(questionEvent);
            });
        }
    }

    /**
     * Unlike the stock replies, there is no cap and no empty placeholder: every entry gets a row,
     * and an empty list leaves the container blank. Clearing first drops the rows from a recycled
     * holder's previous bind.
     */
    private void addView(List<ChatNewsModel.Listdata> data){
        container.removeAllViews();
        container.requestLayout();
        for (ChatNewsModel.Listdata listdata:data){
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_news_item,null);
            TextView title = view.findViewById(R.id.tv_news_title);
            title.setText(listdata.getTitle());
            // The URL is passed inside a nested bundle under the key "bundle".
            view.setOnClickListener(view1 -> {
                Intent intent = new Intent(context, ElitaWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url",listdata.getUrl());
                intent.putExtra("bundle",bundle);
                context.startActivity(intent);
            });
            container.addView(view);
        }
    }
}
