/*
 * Binds a chat card for a single teacher: name, info text, the model's zhicheng text and an avatar
 * that ImageUtil loads from the model's image URL. Tapping anywhere on the card opens
 * ElitaWebViewActivity with the model's URL.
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
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatTeacherModel;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

public class ChatTeacherHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_teacher;

    private TextView teacherName;
    private TextView teacherLevel;
    private TextView teacherInfo;
    private ImageView teacherAvatar;

    public ChatTeacherHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        teacherName = (TextView) view.findViewById(R.id.tv_teacher_name);
        teacherLevel = (TextView) view.findViewById(R.id.tv_teacher_level);
        teacherAvatar = (ImageView) view.findViewById(R.id.teacher_avatar);
        teacherInfo = (TextView) view.findViewById(R.id.tv_teacher_info);
        TextView teacherDetails = (TextView) view.findViewById(R.id.tv_teacher_details);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatTeacherModel chatModel = (ChatTeacherModel) model;
        teacherName.setText(chatModel.getName());
        teacherInfo.setText(chatModel.getInfo());
        teacherLevel.setText(chatModel.getZhicheng());
        ImageUtil.loadImage(context, chatModel.getImgurl(), teacherAvatar);

        // The listener goes on the holder's whole item view and is replaced on each bind, so it
        // always captures the current model. The URL travels under the key "url" inside a Bundle
        // stored as the "bundle" extra, not as a top-level extra.
        itemView.setOnClickListener(view -> {
            Intent intent = new Intent(context, ElitaWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", chatModel.getUrl());
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        });
    }
}
