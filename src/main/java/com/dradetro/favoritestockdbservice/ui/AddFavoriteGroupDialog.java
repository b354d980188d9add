/*
 * Dialog that lets the user name and create a new favorite group. showAddFavoriteGroupDialog
 * refuses to open a second one while one is showing, refreshes the group limit from
 * FavoriteConfigUtil and shows the dialog; onCreate then sets the layout and initView wires the
 * views. Confirm checks the name for emptiness, length, allowed characters, the group limit and
 * duplicates, in that order, then asks FavoriteService to add a group with a random id and reports
 * the outcome through AddGroupCallBack before dismissing. Skin drawables and colors differ when
 * the app name type is HWCHART.
 */
package com.dradetro.favoritestockdbservice.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetro.favoritestockdbservice.FavoriteConfigUtil;
import com.dradetro.favoritestockdbservice.R;
import com.dradetro.favoritestockdbservice.model.FavoriteGroup;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddFavoriteGroupDialog extends AlertDialog {

    /**
     * The most recently created dialog, consulted only to refuse opening another one while it is
     * showing.
     */
    private static AddFavoriteGroupDialog addFavoriteGroupDialog;
    /**
     * Applied both as the input filter and in the confirm check, and shown as the denominator of
     * the "n/16" counter.
     */
    private static final int GROUP_NAME_MAX_LENGTH = 16;

    Context mContext;
    /**
     * 最大分组个数
     */
    public static int MAX_GROUP_COUNT = 20;
    public static final String REGULAR_FILTER = "^[\u4e00-\u9fa5a-zA-Z0-9_()<>\uff08\uff09&+$]+$";

    AddGroupCallBack mAddGroupCallBack;

    /**
     * Keeps the caller's Context for FavoriteService calls and string lookups; instances are built
     * by showAddFavoriteGroupDialog.
     */
    protected AddFavoriteGroupDialog(Context context, AddGroupCallBack mAddGroupCallBack) {
        super(context);
        mContext = context;
        this.mAddGroupCallBack = mAddGroupCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_add_favorite_group_dialog);
        // Touches outside the dialog do not close it, so it stays open until cancel is pressed or
        // a confirm result arrives.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {

        // Clears the default window background, leaving the skin drawables set below as the only
        // visible backing.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        // The LengthFilter stops input beyond 16 characters; the confirm handler repeats the same
        // limit as a separate check.
        InputFilter[] filters = {new InputFilter.LengthFilter(GROUP_NAME_MAX_LENGTH)};
        ((EditText) findViewById(R.id.favorite_group_name_edit)).setFilters(filters);

        LinearLayout editFavoriteGroupContainer = findViewById(R.id.edit_favorite_group_container);
        TextView add_group_cancel = findViewById(R.id.add_group_cancel);
        TextView add_group_confirm = findViewById(R.id.add_group_confirm);
        // HWCHART uses the hw-prefixed drawables; every other app name type uses the default set.
        if (AppInformation.getAppNameType(getContext()) == AppNameType.HWCHART) {
            editFavoriteGroupContainer.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_edit_group_name));
            add_group_cancel.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_button_canal));
            add_group_confirm.setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_button_enter));
        } else {
            editFavoriteGroupContainer.setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_edit_group_name));
            add_group_cancel.setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_button_canal));
            add_group_confirm.setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_button_enter));
        }
        // Checks run in order, and the first one that fails shows its message and stops, so a name
        // breaking several rules reports only the first.
        findViewById(R.id.add_group_confirm).setOnClickListener(view -> {
            String groupName = ((EditText) findViewById(R.id.favorite_group_name_edit)).getText().toString();
            if ("".equals(groupName)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_input_cannot_empty), false);
                return;
            } else if (groupName.length() > GROUP_NAME_MAX_LENGTH) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_name_long), false);
                return;
            } else if (!groupFilter(groupName)) {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_name_cannot_contain_special_characters), false);
                return;
            } else if (FavoriteService.getInstance(mContext) != null && FavoriteService.getInstance(mContext).getGroupCount() >= MAX_GROUP_COUNT) {
                Toast.makeText(getContext(), mContext.getString(R.string.hwfavorite_maximum_num), Toast.LENGTH_SHORT).show();
            } else if (!FavoriteService.getInstance(getContext()).groupNameExist(groupName)) {
                FavoriteGroup favoriteGroup = new FavoriteGroup();
                // Removing the hyphens from a random UUID leaves a 32-character hex id, so a new
                // id can never equal the system group id "1".
                favoriteGroup.setGroupId(UUID.randomUUID().toString().replace("-", ""));
                favoriteGroup.setGroupName(groupName);

                // Both outcomes notify the callback, if one was given, before dismissing, so the
                // dialog closes on failure as well as on success.
                FavoriteService.getInstance(mContext).addFavoriteGroup(favoriteGroup, new FavoriteOperationListener.OperationListener() {
                    @Override
                    public void onSuccess() {
                        if (mAddGroupCallBack != null) {
                            mAddGroupCallBack.addResult(true);
                        }
                        dismiss();
                    }

                    @Override
                    public void onFail() {
                        if (mAddGroupCallBack != null) {
                            mAddGroupCallBack.addResult(false);
                        }
                        dismiss();
                    }
                });

            } else {
                ToastUtil.showToast(getContext(), getContext().getString(R.string.hwfavorite_group_already_exists), false);
            }

        });
        findViewById(R.id.add_group_cancel).setOnClickListener(view -> {
            // Dismisses only while the dialog is still showing, which avoids dismissing one that
            // has already closed.
            if (isShowing()) {
                dismiss();
            }
        });
        ((EditText) findViewById(R.id.favorite_group_name_edit)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Runs after every edit: updates the counter (typing "abc" shows "3/16"), shows the
            // clear icon only for non-empty text, and resets the error tip and confirm background
            // to the skin's normal state.
            @Override
            public void afterTextChanged(Editable editable) {
                ((TextView) findViewById(R.id.text_count)).setText(editable.length() + "/" + GROUP_NAME_MAX_LENGTH);
                if (editable.toString().length() > 0) {
                    findViewById(R.id.image_delete_text).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.image_delete_text).setVisibility(View.GONE);
                }
                // The two branches differ in tip color and drawable, and only the non-HWCHART
                // branch also marks the confirm button clickable.
                if (AppInformation.getAppNameType(getContext()) == AppNameType.HWCHART) {
                    TextView text_input_error_tip = findViewById(R.id.text_input_error_tip);
                    text_input_error_tip.setText("");
                    text_input_error_tip.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));

                    findViewById(R.id.add_group_confirm).setBackground(SkinResources.getInstance().getDrawable(R.drawable.hwfavorite_background_button_enter));
                } else {
                    TextView text_input_error_tip = findViewById(R.id.text_input_error_tip);
                    text_input_error_tip.setText("");
                    findViewById(R.id.add_group_confirm).setClickable(true);
                    text_input_error_tip.setTextColor(SkinResources.getInstance().getColor(R.color.textColor_FF5D00));
                    findViewById(R.id.add_group_confirm).setBackground(SkinResources.getInstance().getDrawable(R.drawable.favorite_background_button_enter));
                }
            }
        });
        // Setting empty text fires afterTextChanged, which hides this icon and resets the counter
        // to "0/16".
        findViewById(R.id.image_delete_text).setOnClickListener(view -> {
            ((EditText) findViewById(R.id.favorite_group_name_edit)).setText("");
        });

        // Focus goes to the input so typing can start at once; the soft input mode set at show
        // time keeps the keyboard visible.
        findViewById(R.id.favorite_group_name_edit).requestFocus();
    }

    /**
     * 输入过滤
     *
     * @return true不包含非法字符   false包含非法字符
     */
    private boolean groupFilter(String filterString) {
        // With the pattern anchored by ^ and $, find() succeeds only when the whole string
        // matches, for example "ab!" returns false. The pattern is compiled again on each call.
        Pattern p = Pattern.compile(REGULAR_FILTER);
        Matcher m = p.matcher(filterString);
        return m.find();

    }

    /**
     * Returns false without showing anything if the activity is finishing or destroyed, or if an
     * earlier dialog is still showing; otherwise it builds and shows a new dialog and returns
     * true.
     */
    public static boolean showAddFavoriteGroupDialog(Activity activity, AddGroupCallBack mAddGroupCallBack) {

        if (activity.isFinishing() || activity.isDestroyed()) return false;
        if (addFavoriteGroupDialog != null && addFavoriteGroupDialog.isShowing()) return false;
        addFavoriteGroupDialog = new AddFavoriteGroupDialog(activity, mAddGroupCallBack);
        // Refreshed from config here, before the confirm handler reads it.
        MAX_GROUP_COUNT = FavoriteConfigUtil.getGroupNum(activity);
        // SOFT_INPUT_STATE_ALWAYS_VISIBLE raises the keyboard when the dialog window gains focus.
        addFavoriteGroupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        addFavoriteGroupDialog.setView(activity.getLayoutInflater().inflate(R.layout.layout_add_favorite_group_dialog, null));
        addFavoriteGroupDialog.show();
        return true;
    }

}
