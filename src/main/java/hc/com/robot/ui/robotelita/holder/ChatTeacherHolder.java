/*
 * Binds a chat message introducing one teacher: name, title, info text and avatar from
 * ChatTeacherModel, with the whole item opening ElitaWebViewActivity on the teacher's URL. The URL
 * travels as "url" inside a Bundle stored under the extra "bundle", the same shape the other
 * holders here use for that activity.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.activity.ElitaWebViewActivity;
import hc.com.robot.ui.robotelita.model.chat.ChatTeacherModel;
import hc.com.server.util.ImageUtils;

public class ChatTeacherHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_teacher;

    private TextView teacherName;
    private TextView teacherLevel;
    private TextView teacherInfo;
    private RoundedImageView teacherAvatar;

    public ChatTeacherHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View itemView) {
        teacherName = (TextView) itemView.findViewById(R.id.tv_teacher_name);
        teacherLevel = (TextView) itemView.findViewById(R.id.tv_teacher_level);
        teacherAvatar = (RoundedImageView) itemView.findViewById(R.id.teacher_avatar);
        teacherInfo = (TextView) itemView.findViewById(R.id.tv_teacher_info);
        TextView teacherDetails = (TextView) itemView.findViewById(R.id.tv_teacher_details);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {

        final ChatTeacherModel chatModel = (ChatTeacherModel) model;
        teacherName.setText(chatModel.getName());
        teacherInfo.setText(chatModel.getInfo());
        teacherLevel.setText(chatModel.getZhicheng());
        // The default icon serves both as the image shown while loading and as the image shown
        // when loading fails.
        ImageUtils.load(context, teacherAvatar, chatModel.getImgurl(), R.drawable.icon_default, R.drawable.icon_default);

        // The listener sits on itemView, so a tap anywhere on the item opens the page; it is set
        // again on each bind so it reads the current model.
        itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, ElitaWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", chatModel.getUrl());
            intent.putExtra("bundle", bundle);
            context.startActivity(intent);
        });
    }
}
