/*
 * Renders one right-side chat bubble for a message the user sent: createView caches the text, time
 * and avatar views once, and onBind fills them from a ChatAskModel on each bind.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import de.hdodenhof.circleimageview.CircleImageView;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatAskModel;
import hc.com.server.user.UserManager;
import hc.com.server.util.ImageUtils;

public class ChatAskHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_conversation_right;

    private TextView message;

    private TextView time;

    private CircleImageView avatar;

    public ChatAskHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void createView(View view) {
        message = view.findViewById(R.id.tv_message);
        time = view.findViewById(R.id.tv_time);
        avatar = view.findViewById(R.id.civ_avatar);
    }

    @Override
    public void onBind(RecyclerBaseModel baseModel, int pos) {
        ChatAskModel chatModel = (ChatAskModel) baseModel;
        message.setText(chatModel.getText());
        // The time row is collapsed with GONE, so bubbles without a timestamp take no vertical
        // space. Both branches set visibility because a recycled holder keeps its previous state.
        if (chatModel.isShowtime()) {
            time.setVisibility(View.VISIBLE);
            time.setText(chatModel.getAsktime());
        } else {
            time.setVisibility(View.GONE);
        }
        // The avatar comes from the logged-in user, not from the model, so every ask bubble shows
        // the current account picture. The default icon is passed as both the placeholder and the
        // error image.
        ImageUtils.load(context, avatar, UserManager.getLoginUser().getAvatarUrl(),
                R.drawable.icon_default, R.drawable.icon_default);
    }

}
