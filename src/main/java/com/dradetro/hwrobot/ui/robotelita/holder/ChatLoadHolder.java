/*
 * Shows or hides the loading spinner row of the chat list by reading the bound model's extra tag.
 * The tag is matched against state constants: two states show the container and start the
 * animation, and three hide it and stop the animation. LOADING_STATE and NORMAL_STATE are public,
 * so other code can set them as tags.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatLoadModel;
import com.ldoublem.loadingviewlib.view.LVCircularZoom;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

public class ChatLoadHolder extends RecyclerBaseHolder {
    public static final int ID = R.layout.item_loading_left;
    private static final int LOAD_MORE_STATE = 0;
    private static final int NULL_DATA_STATE = 1;
    public static final int LOADING_STATE = 2;
    private static final int FAIL_STATE = 3;
    public static final int NORMAL_STATE = -1;
    private LVCircularZoom loading;
    private RelativeLayout container;
    public ChatLoadHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        loading = view.findViewById(R.id.loading_view);
        container= view.findViewById(R.id.rl_loading_container);
    }

    @Override
    public void onBind(RecyclerBaseModel recyclerBaseModel, int position) {
        ChatLoadModel model = (ChatLoadModel) recyclerBaseModel;
        // A tag outside the five constants matches no case, so the row keeps whatever visibility
        // and animation it had from its last bind.
        int tag = recyclerBaseModel.getExtraTag();
        // Load-more and loading show and start the spinner. Normal, fail and null-data hide
        // and stop it.
        switch (tag) {
            case LOAD_MORE_STATE:
            case LOADING_STATE:
                container.setVisibility(View.VISIBLE);
                loading.startAnim();
                break;

            case FAIL_STATE:
            case NORMAL_STATE:
            case NULL_DATA_STATE:
                container.setVisibility(View.GONE);
                loading.stopAnim();
                break;
        }
    }
}
