/*
 * Binds a chat row that lists news titles, each opening ElitaWebViewActivity on its link, and
 * shows an optional follow-up question that posts a QuestionEvent on EventBus.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.activity.ElitaWebViewActivity;
import hc.com.robot.ui.robotelita.model.chat.ChatNewsModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatNewsHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_news;
    private LinearLayout container;
    private TextView ask;

    public ChatNewsHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        container = (LinearLayout) view.findViewById(R.id.ll_news_container);
        ask = (TextView) view.findViewById(R.id.tv_news_ask);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatNewsModel model1 = (ChatNewsModel) model;
        addView(model1.getListdata());
        final String ask = model1.getAsk();
        // equals is called on the question itself, so the model must supply a non-null question;
        // an empty one hides the line, and visibility is set in both branches for recycled
        // holders.
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(v -> {
                QuestionEvent questionEvent = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(questionEvent);
            });
        }
    }

    /**
     * Every entry is shown, with no five-row cap and no placeholder, so an empty list leaves the
     * container blank. Clearing first drops the titles of a recycled holder's previous model.
     */
    private void addView(List<ChatNewsModel.Listdata> listDataList) {
        container.removeAllViews();
        container.requestLayout();
        for (final ChatNewsModel.Listdata listdata : listDataList) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_chat_news_item, null);
            TextView titleTv = (TextView) view.findViewById(R.id.tv_news_title);
            titleTv.setText(listdata.getTitle());
            // Each listener captures its own entry, so a tap opens that entry's URL, passed in a
            // Bundle nested under the "bundle" extra.
            view.setOnClickListener(v -> {
                Intent intent = new Intent(context, ElitaWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", listdata.getUrl());
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);

            });
            container.addView(view);
        }
    }

}
