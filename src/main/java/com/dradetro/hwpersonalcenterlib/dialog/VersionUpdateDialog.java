/*
 * Asks the server whether a newer app version exists for the logged-in user, and shows an update
 * dialog when one does. The constructor stores the activity in a static field that getNewVersion
 * and showUpdateVersion both use. The response's state decides the mode: 0 shows nothing, 1 shows
 * a forced dialog, and any other value shows an optional one. The update button opens an external
 * URL and closes the dialog.
 */
package com.dradetro.hwpersonalcenterlib.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwpersonalcenterlib.R;
import com.dradetro.hwpersonalcenterlib.model.UpdateModelResponse;
import com.dradetro.hwpersonalcenterlib.network.HwPersonalCenterServerUrl;
import com.dradetro.hwpersonalcenterlib.network.VersionUpdateDataManager;

public class VersionUpdateDialog{

    /**
     * This field is static, so every instance uses the activity passed to the most recent
     * constructor.
     */
    private static Context mContext;

    /**
     * Taking an Activity lets startActivity below run without adding a new-task flag to the
     * intent.
     */
    public VersionUpdateDialog(Activity context) {
        mContext = context;
    }

    //哪里手动刷新调用这个方法就可以了
    public void getNewVersion() {
        // Without a logged-in user there is no jwcode to send, so no request is made.
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }

        VersionUpdateDataManager.getInstance()
                .getNewApk(RequestParamsUtil.getJinNangCommonParams(mContext),UserManager.getLoginUser(mContext).getJwcode(), AppInformation.getVersionName(mContext),
                "1", AppInformation.getAppNameType(mContext).getParameterRequestName())
                .subscribe(new SimpleSubscriber<UpdateModelResponse>(){
                    @Override
                    public void onNext(UpdateModelResponse updateModelResponse) {
                        // A dialog appears only when the response exists, its code is 200, its
                        // data is present and its state is nonzero. For example, state 2 gives an
                        // optional dialog, state 1 a forced one, and state 0 nothing.
                        if (updateModelResponse!=null){
                            if (updateModelResponse.getCode() == 200){
                                if (updateModelResponse.getData() != null){
                                    if (updateModelResponse.getData().getState() != 0){
                                        //更新
                                        if (updateModelResponse.getData().getState() == 1 ){
                                            //强制
                                            showUpdateVersion(true, updateModelResponse.getData().getMsg());
                                        }else {
                                            //非强制
                                            showUpdateVersion(false, updateModelResponse.getData().getMsg());
                                        }
                                    }
                                }
                            }
                        }

                    }

                    // Errors are swallowed, so a failed check shows nothing and is not retried.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    /**
     * Builds and shows the update dialog. The describe text goes into modify_items, and the
     * version code field is cleared.
     */
    public void showUpdateVersion(boolean isForce,String describe){

        CommomBottomDialog updateDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.version_update_dialog_hw)
                .create();

        TextView commit_immediately = (TextView) updateDialog.findViewById(R.id.update_immediately);
        TextView no_update =(TextView) updateDialog.findViewById(R.id.no_update);
        TextView new_version_code = (TextView) updateDialog.findViewById(R.id.new_version_code);
        TextView modify_items = (TextView) updateDialog.findViewById(R.id.modify_items);
        TextView new_version_name = (TextView) updateDialog.findViewById(R.id.new_version_name);

        modify_items.setText(describe);
        new_version_code.setText("");


        // A forced update hides the skip button and blocks both back-press and outside-touch
        // cancelling, so the update button is the only way to close the dialog.
        if (isForce) {
            no_update.setVisibility(View.GONE);
            updateDialog.setCancelable(false);
            updateDialog.setCanceledOnTouchOutside(false);
        } else {
            no_update.setVisibility(View.VISIBLE);
        }

        commit_immediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the update URL in whichever app handles ACTION_VIEW, then closes the
                // dialog.
                Intent updateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(HwPersonalCenterServerUrl.OBRANOR));
                mContext.startActivity(updateIntent);
                updateDialog.dismiss();
            }
        });

        no_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateDialog.dismiss();
            }
        });

        Window window = updateDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = SizeUtils.px2dp(mContext, 280);

        window.setAttributes(params);

        updateDialog.show();
    }

}
