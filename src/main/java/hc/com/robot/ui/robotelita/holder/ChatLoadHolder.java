/*
 * Shows or hides a loading animation row according to the state number the model carries in its
 * extra tag.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.ldoublem.loadingviewlib.view.LVCircularZoom;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatLoadModel;

public class ChatLoadHolder extends RecyclerBaseHolder {
    /**
     * State codes compared against the model's extra tag; only LOADING_STATE and NORMAL_STATE are
     * public.
     */
    public static final int LOADING_STATE = 2;
    private static final int NULL_DATA_STATE = 1;
    private static final int LOAD_MORE_STATE = 0;
    private static final int FAIL_STATE = 3;
    public static final int ID = R.layout.item_loading_left;
    public static final int NORMAL_STATE = -1;
    private LVCircularZoom loading;
    private RelativeLayout container;

    public ChatLoadHolder(Context context, View view) {
        super(context, view);
    }

    @Override
    public void createView(View view) {
        loading = (LVCircularZoom) view.findViewById(R.id.loading_view);
        container = (RelativeLayout) view.findViewById(R.id.rl_loading_container);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        ChatLoadModel model1 = (ChatLoadModel) model;
        int state = model.getExtraTag();

        // States 0 and 2 show the container and start the animation, and -1 hides it and stops the
        // animation. States 1 and 3, and any other value, change nothing, so the row keeps what it
        // showed before.
        switch (state) {
            case LOAD_MORE_STATE:
            case LOADING_STATE:
                container.setVisibility(View.VISIBLE);
                loading.startAnim();
                break;
            case NULL_DATA_STATE:
            case FAIL_STATE:
                break;
            case NORMAL_STATE:
                container.setVisibility(View.GONE);
                loading.stopAnim();
                break;
        }
    }
}
