/*
 * Shows a dialog that asks for a group name and checks it before returning it. A name must be
 * non-empty, at most 16 characters, and made only of allowed characters. On confirm,
 * UpdateGroupNameCallBack.inputResult gets true, the group id and the new name; on cancel or back
 * it gets false and the current text. A static field holds the instance from
 * showInputGroupNameDialog, so only one can be open, and dismissUpdateGroupNameDialog clears it.
 * The view is inflated in onCreate, which then calls initView, and dismiss swaps the callback for
 * an empty one, so every report must come before dismissal.
 */
package com.dradetro.hwfavoritestock.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.calback.UpdateGroupNameCallBack;
import com.dradetro.hwfavoritestock.databinding.AlertFavoriteStockNameInputHwBinding;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpdateGroupNameDialog extends AlertDialog implements TextWatcher {

    /**
     * Enforced twice, by the input filter in initView and by the length check on confirm, and also
     * shown as the counter's denominator.
     */
    private final static int GROUP_NAME_MAX_LENGTH = 16;

    /**
     * Shared by all callers across activities; showInputGroupNameDialog checks it so a second
     * dialog is not opened while one is showing.
     */
    private static UpdateGroupNameDialog inputGroupNameDialog;

    AlertFavoriteStockNameInputHwBinding dialogFavoriteStockNameInputBinding;

    UpdateGroupNameCallBack inputGroupNameCallBack;

    String dialogTitle;
    String groupOldName;
    String groupId;

    /**
     * Used by showInputGroupNameDialog: the title comes from a string resource, groupId is passed
     * back in every callback, and the old name becomes the input hint.
     */
    public UpdateGroupNameDialog(Context context, String groupId, String groupOldName, UpdateGroupNameCallBack inputGroupNameCallBack) {
        super(context);
        this.inputGroupNameCallBack = inputGroupNameCallBack;
        this.dialogTitle = context.getString(R.string.hwfavorite_input_group_name);
        this.groupId = groupId;
        this.groupOldName = groupOldName;
    }

    /**
     * Leaves groupId and groupOldName null, so callbacks receive a null id and the field has no
     * hint.
     */
    public UpdateGroupNameDialog(Context context, UpdateGroupNameCallBack inputGroupNameCallBack, String dialogTitle) {
        super(context);
        this.inputGroupNameCallBack = inputGroupNameCallBack;
        this.dialogTitle = dialogTitle;
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every later use of the binding (initView, afterTextChanged, the back handler) depends on
        // this assignment.
        dialogFavoriteStockNameInputBinding = AlertFavoriteStockNameInputHwBinding.inflate(getLayoutInflater());
        setContentView(dialogFavoriteStockNameInputBinding.getRoot());
        // Touching outside does nothing, so the dialog closes only through the two buttons, back,
        // or the static dismiss helper.
        setCanceledOnTouchOutside(false);
        initView();
    }

    public void initView(){
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The filter truncates typed or pasted text to 16 characters, so the length check below is
        // a second guard.
        dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GROUP_NAME_MAX_LENGTH)});
        dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.setHint(groupOldName);
        dialogFavoriteStockNameInputBinding.inputEnter.setOnClickListener(v -> {
            String newGroupName = dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.getText().toString();
            // Only the exact empty string is caught here; text of spaces passes this step but then
            // fails groupFilter, because a space is not an allowed character.
            if ("".equals(newGroupName)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_input_cannot_empty), false);
            } else {
                if (newGroupName.length() > 16) {
                    ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_name_long), false);
                } else {
                    // The callback must run before dismissDialog, because dismiss replaces it with
                    // a no-op. For example, "Group_1(A)" passes and is reported, while "a b" fails
                    // and shows a toast instead.
                    if (groupFilter(newGroupName)) {
                        if (inputGroupNameCallBack != null) {
                            inputGroupNameCallBack.inputResult(true, groupId, newGroupName);
                        }
                        dismissDialog();
                    } else {
                        ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_name_cannot_contain_special_characters), false);
                    }
                }
            }

        });
        // Cancel reports false along with whatever text is in the field, which may be empty.
        dialogFavoriteStockNameInputBinding.inputCanal.setOnClickListener(v -> {
            if (inputGroupNameCallBack != null) {
                inputGroupNameCallBack.inputResult(false, groupId, dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.getText().toString());
            }
            dismissDialog();
        });
        dialogFavoriteStockNameInputBinding.dialogTitle.setText(dialogTitle);
        dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.addTextChangedListener(this);
        // Clearing the text fires afterTextChanged, which hides this icon again and resets the
        // counter to 0/16.
        dialogFavoriteStockNameInputBinding.imageDeleteText.setOnClickListener(v -> dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.setText(""));
    }

    /**
     * The anchors and the trailing + make the whole name match the class, so find() acts as a full
     * match. Allowed characters are code points U+4E00 to U+9FA5, ASCII letters and digits,
     * underscore, ASCII and full-width parentheses, angle brackets, and the literal characters &,
     * + and $.
     */
    private boolean groupFilter(String groupName) {
        String pattern = "^[\u4E00-\u9FA5a-zA-Z0-9_()<>（）" + "&" + "+" + "$]+$";

        Pattern pattern1 = Pattern.compile(pattern);
        Matcher matcher = pattern1.matcher(groupName);

        boolean find = matcher.find();
        return find;
    }

    private boolean isChinese(char c) {
        Log.d("当前类型", "isChinese: c = " + Character.UnicodeBlock.of(c));
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(String.valueOf(c))) {
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Shows the current length against the cap, such as "5/16"; because of the length filter
        // it cannot go past 16/16.
        dialogFavoriteStockNameInputBinding.textCount.setText(s.toString().length() + "/" + GROUP_NAME_MAX_LENGTH);
        if (s.toString().length() > 0) {
            dialogFavoriteStockNameInputBinding.imageDeleteText.setVisibility(View.VISIBLE);
        } else {
            dialogFavoriteStockNameInputBinding.imageDeleteText.setVisibility(View.GONE);
        }
        // Any edit clears the error tip and restores the confirm button's clickable state and its
        // skin background.
        dialogFavoriteStockNameInputBinding.textInputErrorTip.setText("");
        dialogFavoriteStockNameInputBinding.inputEnter.setClickable(true);
        dialogFavoriteStockNameInputBinding.inputEnter.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_button_enter));
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // After this, the field holds an empty callback, so a second close path (such as back
        // after confirm) cannot report twice.
        inputGroupNameCallBack = new UpdateGroupNameCallBack() {
            @Override
            public void inputResult(Boolean resultBoolean, String oldGroupName, String newGroupName) {

            }
        };
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Reports a cancel first; super.onBackPressed then closes the dialog through dismiss,
        // which silences the callback.
        if (inputGroupNameCallBack != null) {
            inputGroupNameCallBack.inputResult(false, groupId, dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.getText().toString());
        }
        super.onBackPressed();
    }

    /**
     * Returns false without showing anything if the activity is finishing or destroyed, or if the
     * stored dialog is still showing; otherwise it creates, stores and shows a new one and returns
     * true.
     */
    public static boolean showInputGroupNameDialog(Activity activity, String groupId, String groupOldName, UpdateGroupNameCallBack inputGroupNameCallBack) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (inputGroupNameDialog != null && inputGroupNameDialog.isShowing()) {
            return false;
        }
        inputGroupNameDialog = new UpdateGroupNameDialog(activity, groupId, groupOldName, inputGroupNameCallBack);
        // Asks for the soft keyboard to be shown whenever the dialog window gains focus.
        inputGroupNameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

        LayoutInflater inflate = activity.getLayoutInflater();
        //将布局文件添加到dialog
        View view = inflate.inflate(R.layout.alert_favorite_stock_name_input_hw, null);
        //给dialog设置自定义样式
        inputGroupNameDialog.setView(view);
        inputGroupNameDialog.show();
        return true;
    }

    /**
     * Nulls the static reference so the next show call builds a fresh dialog instead of reusing
     * this one.
     */
    public static void dismissUpdateGroupNameDialog() {
        if (inputGroupNameDialog != null) {
            inputGroupNameDialog.hide();
            inputGroupNameDialog.dismiss();
            inputGroupNameDialog = null;
        }
    }
}
