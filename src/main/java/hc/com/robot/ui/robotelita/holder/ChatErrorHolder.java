/*
 * Shows an error reply in the chat, speaks it aloud and, for two error types, offers a way forward
 * when the text is tapped. onBind posts a SpeechEvent with the text and the current language
 * parameter, then sets a click listener that switches on the model's error type. Type 1 confirms
 * and routes to the shop page. Type 2 confirms, encrypts device and account data, and opens a
 * payment page in a web view.
 */
package hc.com.robot.ui.robotelita.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obranor.lib.language.LanguageUtil;
import com.shuyu.common.RecyclerBaseHolder;
import com.shuyu.common.model.RecyclerBaseModel;

import hc.com.robot.R;
import hc.com.robot.ui.robotelita.model.chat.ChatErrorModel;
import hc.com.robot.ui.robotelita.speech.SpeechEvent;
import hc.com.server.user.UserManager;
import hc.com.server.user.model.UserInfo;
import hc.com.server.util.AppInfomation;
import hc.com.server.util.DESPlus;
import hc.com.server.util.DeviceInfoUtil;

import org.greenrobot.eventbus.EventBus;

public class ChatErrorHolder extends RecyclerBaseHolder {

    public static final int ID = R.layout.item_chat_error;
    private TextView errorTip;
    /**
     * Own copy of the context, read by both dialogs and by the type-2 URL builder.
     */
    private Context context;

    public ChatErrorHolder(Context context, View itemView) {
        super(context, itemView);
        this.context = context;
    }

    @Override
    public void createView(View view) {
        errorTip = view.findViewById(R.id.tv_error);
    }

    @Override
    public void onBind(RecyclerBaseModel baseModel, int pos) {
        ChatErrorModel chatModel = (ChatErrorModel) baseModel;

        int errorType = chatModel.getErrorType();

        errorTip.setText(chatModel.getText());
        // The SpeechEvent is posted on every bind, so a recycled error row that scrolls back into
        // view posts it again.
        SpeechEvent event = new SpeechEvent(chatModel.getText(), LanguageUtil.getInstance().getLanguage(context).getParam());
        EventBus.getDefault().post(event);
        errorTip.setOnClickListener(v -> {
            // errorType is captured once per bind. Values other than 1 and 2 make the tap do
            // nothing.
            switch (errorType) {
                case 1:
                    // For type 1, a dialog shows the no-authority message. Only confirm navigates;
                    // cancel has a null listener and just dismisses.
                    new AlertDialog.Builder(context)
                            .setMessage(context.getString(R.string.all_no_authority))
                            .setNegativeButton(R.string.all_cancel,null)
                            .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                ARouter.getInstance().build("/obranor/shop").navigation();
                            })
                            .create()
                            .show();
                    break;
                case 2:
                    new AlertDialog.Builder(context)
                                    .setMessage(context.getString(R.string.all_no_authority))
                                    .setNegativeButton(R.string.all_cancel,null)
                                    .setPositiveButton(R.string.all_confirm, (dialog, which) -> {
                                        UserInfo loginUser = UserManager.getLoginUser();
                                        // Both values start as null and stay null if encryption
                                        // throws. The exception is only printed, and the URL below
                                        // is then built with the text "null" in their place.
                                        String jwcode = null,machine = null;
                                        try {
                                            DESPlus des = new DESPlus();
                                            // Each encrypted value joins its payload and the
                                            // current system time with a comma, as
                                            // "<deviceId>,<time>". One DESPlus instance encrypts
                                            // both values.
                                            machine = des.encrypt(DeviceInfoUtil.getDeviceId(context) + "," +
                                                    DeviceInfoUtil.getSystemTime());
                                            // If the login user or its token is missing, the
                                            // resulting exception is caught by the catch below,
                                            // and jwcode stays null.
                                            jwcode = des.encrypt(loginUser.getToken().getJwcode() + "," +
                                                    DeviceInfoUtil.getSystemTime());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The query string carries the two encrypted values, fixed
                                        // deviceClass and origin flags, the app version name and
                                        // the system version.
                                        String urlString = "http://pay.example/mobileHz/goPay?jwcode="
                                                + jwcode
                                                + "&machine="+machine + "" +
                                                "&deviceClass=1&origin=3&" +
                                                "softver="+ AppInfomation.getVersionName(context)
                                                + "&systemVersion="+ AppInfomation.getSystemVersion();
                                        // The URL is handed to the web view route as the string
                                        // extra "url".
                                        ARouter.getInstance().build("/obranor/webview")
                                                .withString("url", urlString).navigation();

                                    })
                        .create()
                        .show();
            }
        });
    }

}
