/*
 * Shows an error bubble in the chat, reads its text aloud once per model, and on tap may show a
 * dialog. Speech is requested by posting a SpeechEvent to EventBus with the current language
 * parameter. For error type 1, confirming the dialog routes to "/hchart/shop". For type 2,
 * confirming builds a payment web address from encrypted device and user codes and opens it in
 * "/hchart/webview". All other types ignore taps.
 */
package com.dradetro.hwrobot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.user.UserInfo;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.DESPlus;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.ui.robotelita.model.chat.ChatErrorModel;
import com.dradetro.hwrobot.ui.robotelita.speech.SpeechEvent;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class ChatErrorHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_error;

    private TextView errorTip;
    /**
     * The constructor's context, used for the language lookup, the dialogs and the device and
     * version queries.
     */
    private Context context;
    /**
     * Static, so every holder instance checks against the same record. Because the set is backed
     * by a WeakHashMap, a model drops out once nothing else references it, and the set does not
     * grow with the chat history. Membership uses the models' equals and hashCode.
     */
    private static final Set<RecyclerBaseModel> spokenModels =
            Collections.newSetFromMap(new WeakHashMap<RecyclerBaseModel, Boolean>());

    public ChatErrorHolder(Context context, View view) {
        super(context, view);
        this.context = context;
    }

    @Override
    public void createView(View view) {
        errorTip = (TextView) view.findViewById(R.id.tv_error);
    }

    @Override
    public void onBind(RecyclerBaseModel model, int position) {
        final ChatErrorModel errorModel = (ChatErrorModel) model;
        // Captured as a final local so the click listener acts on the error type of this bind.
        final int errorType = errorModel.getErrorType();
        errorTip.setText(errorModel.getText());
        // Read aloud only on the first bind of this model, not again when it is rebound.
        if (spokenModels.add(errorModel)) {
            SpeechEvent event = new SpeechEvent(errorModel.getText(), LanguageUtil.getInstance().getLanguage(context).getParam());
            EventBus.getDefault().post(event);
        }
        errorTip.setOnClickListener(view -> {
            switch (errorType) {
                case 1:
                    new AlertDialog.Builder(context)
                            .setMessage(context.getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                ARouter.getInstance().build("/hchart/shop").navigation();
                            })
                            .create()
                            .show();
                    break;
                case 2:
                    new AlertDialog.Builder(context)
                            .setMessage(context.getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel, null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                UserInfo loginUser = UserManager.getLoginUser(getContext());
                                // Both values start as null and stay null if encryption throws. In
                                // that case string concatenation puts the text "null" in their
                                // place in the address.
                                String jwm = null;
                                String machine = null;
                                // device id and login code are each DES-encrypted together with the current time
                                try {
                                    DESPlus des = new DESPlus();
                                    // Each value is "<id>,<time>" before encryption. The two calls
                                    // read the system time separately, so the two timestamps can
                                    // differ.
                                    machine = des.encrypt(AppInformation.getDeviceId(context) + "," + AppInformation.getSystemTime());
                                    jwm = des.encrypt(loginUser.getJwcode() + "," + AppInformation.getSystemTime());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                String version = AppInformation.getVersionName(context);
                                // The query carries the encrypted user and device codes, a fixed
                                // deviceClass of 1, the plain device id as origin, the app version
                                // and the OS version.
                                String url = "https://pay.example/hwhcnewA/mobileHz/goPay?jwcode=" + jwm + "&machine=" + machine + "&deviceClass=1&origin=" +
                                        AppInformation.getDeviceId(context) +
                                        "&softver=" + version + "&systemVersion=" + AppInformation.getSystemVersion();

                                ARouter.getInstance().build("/hchart/webview").withString("url",url).navigation();
                            }).create().show();
                    break;
                // For any other error type the tap does nothing, even though a listener is set.
                default:
                    break;
            }
        });
    }
}
