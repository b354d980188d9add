/*
 * Asks the user to confirm deleting one group, identified by groupId, and offers a checkbox whose
 * state is passed to DBOperateUtil.deleteGroupByGroupId. A successful delete reports the group id
 * and checkbox state to the caller's DeleteGroupCallBack, and a failure shows a toast; both then
 * close the dialog. The static show method keeps a single instance in a static field, refusing to
 * show while that one is showing or while the activity is finishing or destroyed. The static
 * dismiss helper closes and clears that field.
 */
package com.dradetro.hwfavoritestock.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;

import com.solrevik.hwstockdisplayoldtype.util.DensityUtil;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.calback.DeleteGroupCallBack;
import com.dradetro.hwfavoritestock.databinding.AlertManageDeleteGroupTipHwBinding;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;

public class DeleteGroupTipDialog extends AlertDialog {

    /**
     * Set by showDeleteGroupTipDialog and cleared only by dismissInputGroupNameDialog.
     */
    private static DeleteGroupTipDialog  deleteGroupTipDialog;

    AlertManageDeleteGroupTipHwBinding alertManageDeleteGroupTipBinding;

    String groupId;

    DeleteGroupCallBack deleteGroupCallBack;

    /**
     * Returns false when nothing is shown: the activity is finishing or destroyed, or a dialog
     * from an earlier call is still showing.
     */
    public static boolean showDeleteGroupTipDialog(Activity activity, String groupId, DeleteGroupCallBack deleteGroupCallBack) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (deleteGroupTipDialog != null && deleteGroupTipDialog.isShowing()) {
            return false;
        }
        deleteGroupTipDialog = new DeleteGroupTipDialog(activity, groupId, deleteGroupCallBack);
        deleteGroupTipDialog.getWindow()
                .setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.alert_manage_delete_group_tip_hw, null);
        deleteGroupTipDialog.setView(dialogView);
        deleteGroupTipDialog.show();
        // Width and gravity are applied after show(), once the dialog has been created.
        WindowManager.LayoutParams attributes = deleteGroupTipDialog.getWindow().getAttributes();
        attributes.width = SizeUtils.px2dp(activity, 300);
        attributes.gravity = Gravity.CENTER;
        deleteGroupTipDialog.getWindow().setAttributes(attributes);
        deleteGroupTipDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        return true;
    }

    /**
     * Protected, so callers go through showDeleteGroupTipDialog, which also enforces the
     * single-instance check.
     */
    protected DeleteGroupTipDialog(Context context, String groupId, DeleteGroupCallBack deleteGroupCallBack) {
        super(context);
        this.groupId = groupId;
        this.deleteGroupCallBack = deleteGroupCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        alertManageDeleteGroupTipBinding = AlertManageDeleteGroupTipHwBinding.inflate(getLayoutInflater());
        setContentView(alertManageDeleteGroupTipBinding.getRoot());
        // Touches outside the dialog do not close it; the back and delete buttons close it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertManageDeleteGroupTipBinding.idBack.setOnClickListener(v -> {
            dismiss();
        });
        alertManageDeleteGroupTipBinding.idDelete.setOnClickListener(v -> {
            // The checkbox is read when delete is tapped, and again in onSuccess for the callback,
            // so both calls see the same state unless it changes in between.
            DBOperateUtil.deleteGroupByGroupId(getContext(), groupId, alertManageDeleteGroupTipBinding.deleteCheckbox.isChecked(), new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                    // The callback is optional; without one the dialog just closes after a
                    // successful delete.
                    if (null != deleteGroupCallBack) {
                        deleteGroupCallBack.delete(groupId, alertManageDeleteGroupTipBinding.deleteCheckbox.isChecked());
                    }
                    dismiss();
                }

                @Override
                public void onFail() {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_delete_failed), true);
                    dismiss();
                }
            });
        });

        CheckBox deleteCheckbox = alertManageDeleteGroupTipBinding.deleteCheckbox;
        Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.hwfavorite_checkbox_search_result);
        // setCompoundDrawables uses the drawable's own bounds, so they are set first: from 5dp to
        // 25dp horizontally and 0 to 20dp vertically, a 20dp square shifted 5dp right.
        drawableLeft.setBounds(DensityUtil.dip2px(5), 0, DensityUtil.dip2px(25), DensityUtil.dip2px(20));
        deleteCheckbox.setCompoundDrawables(drawableLeft, null, null, null);
    }


    @Override
    public void dismiss() {
        super.dismiss();
    }


    /**
     * Hides and dismisses the stored dialog, then clears the field so the next show builds a fresh
     * instance and no stale dialog is kept.
     */
    public static void dismissInputGroupNameDialog() {
        if (null != deleteGroupTipDialog) {
            deleteGroupTipDialog.hide();
            deleteGroupTipDialog.dismiss();
            deleteGroupTipDialog = null;
        }
    }


}
