/*
 * Shows a dialog for typing a new favorite-group name and reports the outcome through
 * InputGroupNameCallBack. The static showInputGroupNameDialog keeps one shown instance at a time,
 * refreshes the shared MAX_GROUP_COUNT from configuration and then shows the dialog. show() runs
 * onCreate, which binds the layout and wires the listeners in initView. The confirm button checks
 * the group count, emptiness, length and characters in that order, then passes true and the name
 * to the callback; cancel and back pass false with the current text. dismiss swaps in a no-op
 * callback, so the caller hears nothing from this instance afterwards.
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
import android.view.View;
import android.view.WindowManager;

import com.dradetro.favoritestockdbservice.FavoriteConfigUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.R;
import com.dradetro.hwfavoritestock.calback.InputGroupNameCallBack;
import com.dradetro.hwfavoritestock.databinding.AlertFavoriteStockNameInputHwBinding;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InputGroupNameDialog extends AlertDialog implements TextWatcher {

    /**
     * Limit used in the "n/16" counter and rechecked on confirm; the input filter in initView
     * applies the same 16.
     */
    private static final int GROUP_NAME_MAX_LENGTH = 16;
    /**
     * Static, so every instance shares it; showInputGroupNameDialog overwrites it from
     * FavoriteConfigUtil.getGroupNum before each show, so 50 holds only until the first show.
     */
    public static int MAX_GROUP_COUNT = 50; //自选股分组的最多个数

    /**
     * 全局单例引用,控制始终只能弹出一个
     */
    private static InputGroupNameDialog inputGroupNameDialog;

    /**
     * 回调
     */
    InputGroupNameCallBack inputGroupNameCallBack;

    String TAG = InputGroupNameDialog.class.getName();

    /**
     * Created in onCreate and null before that, so initView, the click listeners and
     * afterTextChanged all rely on show() having run onCreate first.
     */
    AlertFavoriteStockNameInputHwBinding dialogFavoriteStockNameInputBinding;
    String dialogTitle;

    /**
     * Uses the default title string resource; the other constructor takes the title from the
     * caller.
     */
    public InputGroupNameDialog(Context context, InputGroupNameCallBack inputGroupNameCallBack) {
        super(context);
        this.inputGroupNameCallBack = inputGroupNameCallBack;
        dialogTitle = getContext().getString(R.string.hwfavorite_input_group_name);
    }

    public InputGroupNameDialog(Context context, InputGroupNameCallBack inputGroupNameCallBack, String dialogTitle) {
        super(context);
        this.inputGroupNameCallBack = inputGroupNameCallBack;
        this.dialogTitle = dialogTitle;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogFavoriteStockNameInputBinding = AlertFavoriteStockNameInputHwBinding.inflate(getLayoutInflater());
        setContentView(dialogFavoriteStockNameInputBinding.getRoot());
        // Touching outside does not close it, so it ends only through confirm, cancel, back or an
        // explicit dismiss.
        setCanceledOnTouchOutside(false);
        // The binding must exist before initView, which reaches every view through it.
        initView();
    }

    /**
     * 初始化布局和事件
     */
    public void initView() {
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //限制用户输入最长字符为16

        InputFilter[] filters = {new InputFilter.LengthFilter(16)};
        dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.setFilters(filters);
        dialogFavoriteStockNameInputBinding.inputEnter.setOnClickListener(view -> {
            // Checked first: with MAX_GROUP_COUNT at 50 and 50 groups stored, a toast appears and
            // the dialog stays open whatever was typed. A null group list counts as having room.
            if (DBOperateUtil.getAllFavoriteGroup() != null && DBOperateUtil.getAllFavoriteGroup().size() >= MAX_GROUP_COUNT) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_maximum_num), false);
                return;
            }
            String groupName = dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.getText().toString();
            //判空
            if ("".equals(groupName)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_input_cannot_empty), false);
                return;
            }

            if (groupName.length() > GROUP_NAME_MAX_LENGTH) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_name_long), false);
                return;
            }

            //判断分组名是否含有不允许的字符
            if (!groupFilter(groupName)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_name_cannot_contain_special_characters), false);
                return;
            }

            if (inputGroupNameCallBack != null) {
                // The callback runs before dismissDialog because dismiss replaces it with a no-op;
                // in the reverse order the caller would never receive the name.
                inputGroupNameCallBack.inputResult(true, groupName);
            }
            dismissDialog();
        });


        dialogFavoriteStockNameInputBinding.inputCanal.setOnClickListener(view -> {
            if (inputGroupNameCallBack != null) {
                // Cancel still passes the typed text, but with false, so the caller can tell it
                // apart from a confirm.
                inputGroupNameCallBack.inputResult(false, dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.getText().toString());
            }
            dismissDialog();
        });

        dialogFavoriteStockNameInputBinding.dialogTitle.setText(dialogTitle);

        dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.addTextChangedListener(this);

        dialogFavoriteStockNameInputBinding.imageDeleteText.setOnClickListener(view -> {
            // Clearing the text fires afterTextChanged, which hides this delete icon again and
            // resets the counter to "0/16".
            dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.setText("");
        });

        dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.requestFocus();
    }


    private boolean isChinese(char c) {
        Log.d("当前类型", "isChinese: c = " + Character.UnicodeBlock.of(c));
        Character.UnicodeBlock ub = Character.UnicodeBlock.of(c);
        if (ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || ub == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || ("0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".contains(String.valueOf(c)))) {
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
        // The counter follows the current length; for example "abc" gives "3/16". The delete icon
        // shows only while the text is non-empty.
        dialogFavoriteStockNameInputBinding.textCount.setText(s.toString().length() + "/" + GROUP_NAME_MAX_LENGTH);
        if (s.toString().length() > 0) {
            dialogFavoriteStockNameInputBinding.imageDeleteText.setVisibility(View.VISIBLE);
        } else {
            dialogFavoriteStockNameInputBinding.imageDeleteText.setVisibility(View.GONE);
        }

        // Any edit clears the error tip and makes the confirm button clickable again with its
        // normal background.
        dialogFavoriteStockNameInputBinding.textInputErrorTip.setText("");
        dialogFavoriteStockNameInputBinding.inputEnter.setClickable(true);
        dialogFavoriteStockNameInputBinding.inputEnter.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_button_enter));
    }

    /**
     * 分组名字符集过滤
     *
     * @return true 只含允许的字符 false 含有不允许的字符
     */
    private boolean groupFilter(String groupString) {
        /**
         * 字符集的过滤
         * 自选股分组名称只能由数字、汉字、英文字母以及()<>（）&+$_组成
         */
        Pattern pattern = Pattern.compile("^[\u4e00-\u9fa5a-zA-Z0-9_()<>（）&+$]+$");
        // The pattern is anchored with ^ and $ and needs at least one character, so find()
        // succeeds only when the whole string is from the allowed set. For example "A&B(1)"
        // passes, while "a b" fails on the space.
        Matcher matcher = pattern.matcher(groupString);
        return matcher.find();

    }


    public void dismissDialog(){
        if (isShowing()){
            dismiss();
        }
    }

    @Override
    public void dismiss() {
        // Replaces the caller's callback with an empty one before dismissing, so any later
        // inputResult call from this instance reaches no caller code.
        inputGroupNameCallBack = new InputGroupNameCallBack() {
            @Override
            public void inputResult(Boolean inputSuccess, String result) {

            }
        };
        super.dismiss();
    }

    @Override
    public void onBackPressed() {
        // Back reports false with the typed text, as cancel does, before the normal back handling
        // closes the dialog.
        if (inputGroupNameCallBack != null) {
            inputGroupNameCallBack.inputResult(false, dialogFavoriteStockNameInputBinding.favoriteGroupNameEdit.getText().toString());
        }
        super.onBackPressed();
    }


    /**
     * 弹出输入Group Name的Dialog
     *
     * @param inputGroupNameCallBack 回调
     */
    public static boolean showInputGroupNameDialog(Activity activity, InputGroupNameCallBack inputGroupNameCallBack) {
        // Returns false without showing anything when the activity is finishing or destroyed, or
        // while the previous instance is still showing; a dismissed instance does not block a new
        // one.
        if (!activity.isFinishing() && !activity.isDestroyed()) {

            if(inputGroupNameDialog != null && inputGroupNameDialog.isShowing()){
                return false;
            }

            inputGroupNameDialog = new InputGroupNameDialog(activity, inputGroupNameCallBack);
            // Refreshed before the dialog is shown, so the confirm check compares against the
            // current configured group limit.
            MAX_GROUP_COUNT = FavoriteConfigUtil.getGroupNum(activity);
            // Asks for the soft keyboard to be visible when the dialog window takes focus.
            inputGroupNameDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

            inputGroupNameDialog.setView(activity.getLayoutInflater().inflate(R.layout.alert_favorite_stock_name_input_hw, null));
            // show() runs onCreate, which sets the binding's root as the content view.
            inputGroupNameDialog.show();

        } else {
            return false;
        }
        return true;
    }


    /**
     * Hides and dismisses the current instance, then clears the static reference so the next show
     * call builds a fresh dialog.
     */
    public static void dismissInputGroupNameDialog(){
        if (inputGroupNameDialog != null){
            inputGroupNameDialog.hide();
            inputGroupNameDialog.dismiss();
            inputGroupNameDialog = null;
        }
    }
}
