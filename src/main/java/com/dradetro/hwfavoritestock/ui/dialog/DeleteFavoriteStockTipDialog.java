/*
 * Confirmation dialog for deleting favorite stocks, opened through
 * showDeleteFavoriteStockTipDialog, which also sizes and centres its window and hands in a
 * DeleteFavoriteStockCallback. The delete button calls enterDelete and closes the dialog; the back
 * button only closes it. The newest instance is kept in a static field, which lets a second call
 * be refused while one is still showing.
 */
package com.dradetro.hwfavoritestock.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwfavoritestock.databinding.DialogDeleteFavoriteStockTipHwBinding;

public class DeleteFavoriteStockTipDialog extends AlertDialog {

    /**
     * Replaced on each successful show and never cleared, so it may point at an already dismissed
     * dialog.
     */
    private static DeleteFavoriteStockTipDialog needShowDialog;

    DeleteFavoriteStockCallback deleteFavoriteStockCallback;

    /**
     * Returns false without showing anything while the stored dialog is still showing, and true
     * once a new one is shown.
     */
    public static boolean showDeleteFavoriteStockTipDialog(Context context, DeleteFavoriteStockCallback deleteFavoriteStockCallback) {
        if (needShowDialog != null && needShowDialog.isShowing()) {
            return false;
        }
        needShowDialog = new DeleteFavoriteStockTipDialog(context);
        needShowDialog.setDeleteFavoriteStockCallback(deleteFavoriteStockCallback);
        needShowDialog.show();
        // Window styling follows show(), by which point onCreate has already set the content view.
        needShowDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams attributes = needShowDialog.getWindow().getAttributes();
        attributes.width = SizeUtils.px2dp(context, 300);
        attributes.gravity = Gravity.CENTER;
        needShowDialog.getWindow().setAttributes(attributes);
        needShowDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // While this window is visible, the lock screen may still activate with the screen on.
        needShowDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        return true;
    }

    public DeleteFavoriteStockTipDialog(Context context) {
        super(context);
    }

    DialogDeleteFavoriteStockTipHwBinding dialogDeleteFavoriteStockTipBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogDeleteFavoriteStockTipBinding = DialogDeleteFavoriteStockTipHwBinding.inflate(getLayoutInflater());
        setContentView(dialogDeleteFavoriteStockTipBinding.getRoot());
        initView();
    }

    private void initView() {
        dialogDeleteFavoriteStockTipBinding.idDeleteStock.setOnClickListener(v -> {
            // With no callback set, the delete button does nothing and the dialog stays open.
            if (deleteFavoriteStockCallback != null) {
                deleteFavoriteStockCallback.enterDelete();
                dismiss();
            }
        });
        dialogDeleteFavoriteStockTipBinding.idBack.setOnClickListener(v -> {
            dismiss();
        });

    }

    @Override
    public void dismiss() {
        // The callback is dropped before closing, so the dialog no longer references the caller
        // and later clicks cannot call enterDelete.
        deleteFavoriteStockCallback = null;
        super.dismiss();
    }


    public void setDeleteFavoriteStockCallback(DeleteFavoriteStockCallback deleteFavoriteStockCallback) {
        this.deleteFavoriteStockCallback = deleteFavoriteStockCallback;
    }

    public interface DeleteFavoriteStockCallback {
        void enterDelete();
    }


}
