/*
 * Binds a chat message presenting a video: title, info, thumbnail and an optional follow-up
 * question from ChatVideoModel. Tapping the image opens ElitaWebViewActivity with the model's URL
 * in a Bundle under the extra "bundle", and tapping the question posts it as a QuestionEvent with
 * type "2" on the default EventBus.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.activity.ElitaWebViewActivity;
import hc.com.robot.ui.robotelita.model.chat.ChatVideoModel;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.server.util.ImageUtils;

import org.greenrobot.eventbus.EventBus;

public class ChatVideoHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_shipin;

    /**
     * 视频标题
     */
    private TextView title;
    /**
     * 视频介绍
     */
    private TextView info;
    /**
     * 视频图片
     */
    private ImageView img;
    /**
     * 了解更多的问题
     */
    private TextView ask;

    public ChatVideoHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View itemView) {
        title = (TextView) itemView.findViewById(R.id.tv_video_title);
        info = (TextView) itemView.findViewById(R.id.tv_video_info);
        img = (ImageView) itemView.findViewById(R.id.iv_video_img);
        ask = (TextView) itemView.findViewById(R.id.tv_video_ask);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {

        final ChatVideoModel chatModel = (ChatVideoModel) model;

        title.setText(chatModel.getTitle());
        info.setText(chatModel.getInfo());
        // This raw text is replaced below by the prefixed text when ask is non-empty, and the view
        // is hidden when it is empty, so it is never what the user sees.
        ask.setText(chatModel.getAsk());
        // Loads the thumbnail without the placeholder and error drawables that the teacher holders
        // pass.
        ImageUtils.load(context, img, chatModel.getImgurl());

        final String ask = chatModel.getAsk();

        // An empty ask hides the question row; any other value shows the localized prefix plus the
        // question and makes it tappable.
        if (ask.equals("")) {
            this.ask.setVisibility(View.GONE);
        } else {
            this.ask.setVisibility(View.VISIBLE);
            this.ask.setText(context.getResources().getString(R.string.elita_ask_more) + ask);
            this.ask.setOnClickListener(v -> {
                QuestionEvent event = new QuestionEvent(ask, "2");
                EventBus.getDefault().post(event);
            });
        }
        // Only the image is tappable for playback; the title and info text have no listener.
        img.setOnClickListener(v -> {
            Intent intent = new Intent(context, ElitaWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", chatModel.getUrl());
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        });
    }
}
