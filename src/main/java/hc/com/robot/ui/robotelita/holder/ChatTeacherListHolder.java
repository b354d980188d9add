/*
 * Binds a chat message that shows up to six teachers in two fixed rows of three, plus a link to
 * the full list. addView fills child slots that already exist in the two containers instead of
 * inflating views, so the layout must give each row at least three LinearLayout slots, each with
 * the avatar at child 0 and the name TextView at child 1. Tapping a slot opens
 * ElitaWebViewActivity on that teacher's URL, and the details link hands the whole list to
 * TeachersActivity.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.activity.ElitaWebViewActivity;
import hc.com.robot.ui.robotelita.activity.TeachersActivity;
import hc.com.robot.ui.robotelita.model.Teacher;
import hc.com.robot.ui.robotelita.model.chat.ChatTeacherListModel;
import hc.com.robot.util.RobotLogUtil;
import hc.com.server.util.ImageUtils;

import java.util.ArrayList;

public class ChatTeacherListHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_chat_teachers;

    private LinearLayout containerUp;
    private LinearLayout containerDown;
    private TextView teachersDetail;

    public ChatTeacherListHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View itemView) {
        containerUp = (LinearLayout) itemView.findViewById(R.id.ll_container_up);
        containerDown = (LinearLayout) itemView.findViewById(R.id.ll_container_down);
        teachersDetail = (TextView) itemView.findViewById(R.id.tv_teacher_details);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {

        final ChatTeacherListModel chatModel = (ChatTeacherListModel) model;

        final ArrayList<Teacher> listdata = chatModel.getListdata();

        addView(listdata);

        teachersDetail.setOnClickListener(view -> {
            Intent intent = new Intent(context, TeachersActivity.class);
            // The full ArrayList is passed under TeachersActivity.PARAM, not only the six teachers
            // shown.
            intent.putExtra(TeachersActivity.PARAM, listdata);
            context.startActivity(intent);
        });
    }


    private void addView(final ArrayList<Teacher> listdata) {

        LinearLayout container = null;
        // Caps the loop at six slots: a list of 4 fills the three top slots and the first bottom
        // slot.
        int maxLength = Math.min(listdata.size(), 6);

        for (int i = 0; i < maxLength; i++) {
            // Indices 0 to 2 fill top-row slot i; indices 3 to 5 fill bottom-row slot i - 3, e.g.
            // index 4 goes to bottom slot 1.
            if (i < 3) {
                // A final copy of i lets the click lambda capture it; the lambda reads listdata at
                // tap time using that index.
                final int position = i;

                // getChildAt returns null past the row's last child, so a row with fewer than
                // three slots would fail at the next line.
                container = (LinearLayout) containerUp.getChildAt(i);
                RoundedImageView img = (RoundedImageView) container.getChildAt(0);
                TextView name = (TextView) container.getChildAt(1);
                name.setText(listdata.get(position).getName());
                ImageUtils.load(context, img, listdata.get(position).getImgurl(), R.drawable.icon_default, R.drawable.icon_default);
                container.setOnClickListener(view -> {
                    Intent intent = new Intent(context, ElitaWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", listdata.get(position).getUrl());
                    // Logs the tapped teacher's name at error level before the page opens.
                    RobotLogUtil.logE("listdata.get(position)="+listdata.get(position).getName());
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                });
            } else {
                final int position = i;
                // Bottom-row slots are offset by three, so index 3 maps to the first slot.
                container = (LinearLayout) containerDown.getChildAt(i - 3);
                RoundedImageView img = (RoundedImageView) container.getChildAt(0);
                TextView name = (TextView) container.getChildAt(1);
                name.setText(listdata.get(position).getName());
                ImageUtils.load(context, img, listdata.get(position).getImgurl(), R.drawable.icon_default, R.drawable.icon_default);
                container.setOnClickListener(view -> {
                    Intent intent = new Intent(context, ElitaWebViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", listdata.get(position).getUrl());
                    RobotLogUtil.logE("listdata.get(position)="+listdata.get(position).getName());
                    intent.putExtra("bundle", bundle);
                    context.startActivity(intent);
                });
            }
        }
    }
}
