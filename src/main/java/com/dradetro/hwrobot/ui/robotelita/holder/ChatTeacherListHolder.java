/*
 * Binds a chat card with a fixed grid of six teacher slots, three in the upper row and three in
 * the lower, plus a link to the full teacher list. In the layout, each slot is a LinearLayout
 * whose first child is the avatar ImageView and whose second child is the name TextView. onBind
 * fills the slots in order from the model's list and hides any left over.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradetro.generaltools.utils.ImageUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.activity.ElitaWebViewActivity;
import com.dradetro.hwrobot.ui.robotelita.activity.TeachersActivity;
import com.dradetro.hwrobot.ui.robotelita.model.Teacher;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatTeacherListModel;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import java.util.ArrayList;

public class ChatTeacherListHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_teachers;
    private LinearLayout containerUp;
    private LinearLayout containerDown;
    private TextView teachersDetail;

    public ChatTeacherListHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        containerUp = (LinearLayout) view.findViewById(R.id.ll_container_up);
        containerDown = (LinearLayout) view.findViewById(R.id.ll_container_down);
        teachersDetail = (TextView) view.findViewById(R.id.tv_teacher_details);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatTeacherListModel chatModel = (ChatTeacherListModel) model;
        final ArrayList<Teacher> listData = chatModel.getListdata();
        // At most six teachers are shown; e.g. four teachers give length 4, so slots 0 to 3 are
        // filled and slots 4 and 5 are hidden.
        int length = listData.size() > 6 ? 6 : listData.size();
        for (int i = 0; i < 6; i++) {
            LinearLayout container;
            // Slots 0 to 2 map to children 0 to 2 of the upper row, and slots 3 to 5 map to
            // children 0 to 2 of the lower row; e.g. slot 4 is the lower row's child 1.
            if (i < 3) {
                container = (LinearLayout) containerUp.getChildAt(i);
            } else {
                container = (LinearLayout) containerDown.getChildAt(i - 3);
            }
            // INVISIBLE keeps the space of empty slots, so the grid keeps its shape. Their
            // listeners are cleared because a recycled holder may have set them for an earlier,
            // longer list.
            container.setVisibility(i < length ? View.VISIBLE : View.INVISIBLE);
            if (i >= length) {
                container.setOnClickListener(null);
                continue;
            }
            final Teacher teacher = listData.get(i);
            ImageView avatar = (ImageView) container.getChildAt(0);
            TextView name = (TextView) container.getChildAt(1);
            name.setText(teacher.getName());
            ImageUtil.loadImage(context, teacher.getImgurl(), avatar);
            // Copy of the loop index for the lambda, which needs an effectively final value.
            final int position1 = i;
            container.setOnClickListener(view -> {
                Intent intent = new Intent(context, ElitaWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", listData.get(position1).getUrl());
                RobotLogUtil.logE("listdata.get(position)=" + listData.get(position1).getName());
                intent.putExtra("bundle", bundle);
                context.startActivity(intent);
            });
        }
        teachersDetail.setOnClickListener(view -> {
            Intent intent = new Intent(context, TeachersActivity.class);
            // The full list goes to TeachersActivity, including any teachers past the sixth.
            intent.putExtra(TeachersActivity.PARAM, listData);
            context.startActivity(intent);
        });
    }
}
