/*
 * Shows a sign-in popup and sends the sign-in request. showSignInDialog keeps the single instance
 * in a static field and sizes its window after show(), which is what runs onCreate and builds the
 * views. The confirm button first calls clickToSign. Once a reply with state "1" arrives, isSignIn
 * is set, the text changes and the reward count appears. Later taps only close the dialog.
 */
package com.dradetro.hwhome.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwhome.R;
import com.dradetro.hwpersonalcenterlib.model.SignEntity;
import com.dradetro.hwpersonalcenterlib.network.SettingDataManager;

public class SignInDialog extends AlertDialog {

    private static SignInDialog dialog;
    Context mContext;

    private static TextView mConfirmButton ;

    private boolean isSignIn = false;

    public SignInDialog(@NonNull Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sign_in_hw);
        initView();
    }

    private void initView() {
        mConfirmButton = findViewById(R.id.confirm_button);
        TextView signInGoldenNum = findViewById(R.id.sign_in_golden_num);
        findViewById(R.id.dialog_sign_in_close).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
        });

        mConfirmButton.setText( mContext.getResources().getString(R.string.hwhome_sign_in_button_tips));

        // The reward count stays hidden until a sign-in succeeds.
        signInGoldenNum.setVisibility(View.GONE);
        mConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSignIn){
                    dialog.dismiss();
                }else {
                    clickToSign();
                }

            }
        });

    }

    public static boolean showSignInDialog(Activity activity) {
        // Only one sign-in dialog is shown at a time: a call while one is showing returns false
        // without creating another.
        if (dialog != null && dialog.isShowing()){
            return false;
        }
        // A finishing or destroyed activity cannot host a window, so nothing is shown and false is
        // returned.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        dialog = new SignInDialog(activity);
        dialog.show();
        // The transparent background removes the default dialog frame behind the layout.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = SizeUtils.px2dp(activity, 326);
        layoutParams.gravity = Gravity.CENTER;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);

        return true;
    }

    private void clickToSign(){

        String language = LanguageUtil.getInstance().getLanguage(mContext).getParam();

        // The request carries the fixed argument "1", the current language parameter and the
        // logged-in user's jwcode encrypted with DESPlusUtil.
        SettingDataManager.getInstance().getSignEntity("1",language, DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), false))
                .subscribe(new SimpleSubscriber<SignEntity>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(SignEntity signEntity) {
                        // Both state and returnNews must be present, and only state "1" counts as
                        // success; any other reply leaves the dialog unchanged.
                        if (signEntity.getState() != null && signEntity.getReturnNews() != null){
                            if (signEntity.getState().equals("1")) {

                                mConfirmButton.setText( mContext.getResources().getString(R.string.hwhome_sign_in_dialog_tips));
                                findViewById(R.id.sign_in_golden_num).setVisibility(View.VISIBLE);
                                isSignIn = true;
                            }
                        }
                    }
                });
    }

}
