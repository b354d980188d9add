/*
 * Shows a pick-one list of hunter templates, built from the parallel name and ID arrays in
 * HunterTemplateId, and reports the chosen template through a listener. The static
 * showChoseFunctionDialog method is the entry point. It calls HunterTemplateId.init, creates the
 * dialog, shows it and then sizes its window. Showing the dialog runs onCreate, which inflates the
 * layout and calls initView to build the rows. A static field holds the current dialog so a second
 * call does nothing while it is visible, and dismissing the dialog clears that field.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.DialogChoseTemplateBinding;
import com.dradetro.hwquoteinterface.stock.adapter.TemplateChoiceAdapter;
import com.dradetro.hwquoteinterface.stock.model.HunterTemplateId;
import com.dradetro.hwquoteinterface.stock.model.TemplateTypeBean;

import java.util.ArrayList;
import java.util.List;

public class ChoseHunterTemplateDialog extends AlertDialog {
    DialogChoseTemplateBinding dialogChoseTemplateBinding;
    ChoseRobotHunterTemplateDialog.ITemplateChoiceListener mTemplateChoiceListener;
    TemplateChoiceAdapter templateChoiceAdapter;
    List<TemplateTypeBean> templateTypeBeanList = new ArrayList<>();
    /**
     * Template ID whose row starts checked; null or empty leaves every row unchecked. Only the
     * three-argument constructor sets it, so dialogs made by showChoseFunctionDialog start with
     * nothing checked.
     */
    String mTemplateId;

    public ChoseHunterTemplateDialog(Context context, ChoseRobotHunterTemplateDialog.ITemplateChoiceListener mTemplateChoiceListener) {
        super(context);
        this.mTemplateChoiceListener = mTemplateChoiceListener;
    }

    public ChoseHunterTemplateDialog(Context context, ChoseRobotHunterTemplateDialog.ITemplateChoiceListener mTemplateChoiceListener,String templateId) {
        super(context);
        this.mTemplateChoiceListener = mTemplateChoiceListener;
        this.mTemplateId = templateId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dialogChoseTemplateBinding = DialogChoseTemplateBinding.inflate(getLayoutInflater());
        setContentView(dialogChoseTemplateBinding.getRoot());
        setCanceledOnTouchOutside(true);
        initView();
    }
    
    private void initView(){
        // Builds one row per TemplateIDs entry and reads TemplateNames with the same index, so
        // that array must be at least as long. Every row built here is marked clickable.
        for (int i = 0;i < HunterTemplateId.TemplateIDs.length;i++){
            if (mTemplateId != null && !mTemplateId.equals("")){
                // Example: if mTemplateId equals TemplateIDs[2], only row 2 starts checked.
                templateTypeBeanList.add(new TemplateTypeBean(HunterTemplateId.TemplateNames[i], HunterTemplateId.TemplateIDs[i], mTemplateId.equals(HunterTemplateId.TemplateIDs[i]),true));
            }else{
                templateTypeBeanList.add(new TemplateTypeBean(HunterTemplateId.TemplateNames[i], HunterTemplateId.TemplateIDs[i], false,true));
            }

        }
        templateChoiceAdapter = new TemplateChoiceAdapter(templateTypeBeanList);
        dialogChoseTemplateBinding.templateSelectedRv.setAdapter(templateChoiceAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        dialogChoseTemplateBinding.templateSelectedRv.setLayoutManager(linearLayoutManager);
        // Only taps on this text view inside a row reach the child-click listener below.
        templateChoiceAdapter.addChildClickViewIds(R.id.template_type_item_text);
        templateChoiceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                if (mTemplateChoiceListener != null){
                    TemplateTypeBean templateTypeBean = templateTypeBeanList.get(position);
                    // Tapping the row that is already checked does nothing: the listener is not
                    // called again and the dialog stays open.
                    if (!templateTypeBean.isChecked()){
                        if (templateTypeBean.isClickable()) {
                            // Clearing every row before checking the tapped one keeps at most one
                            // row checked.
                            for (TemplateTypeBean templateTypeBean1 : templateChoiceAdapter.getData()) {
                                templateTypeBean1.setChecked(false);//其他的全部改为false
                            }
                            templateTypeBean.setChecked(true);
                            mTemplateChoiceListener.choiceTemplate(templateTypeBean.getTemplateId(), templateTypeBean.getName());
                            templateChoiceAdapter.notifyDataSetChanged();
                            dismiss();
                        }
                        else{
                            Toast.makeText(getContext(),getContext().getString(R.string.hwquote_no_robot_permission),Toast.LENGTH_SHORT).show();
                        }
                    }
                }

            }
        });
    }

    private static ChoseHunterTemplateDialog choseTemplateDialog;
    /**
     * Returns false without showing anything if the activity is finishing or destroyed, or if an
     * earlier dialog is still showing. Otherwise it shows a new dialog and returns true.
     */
    public static boolean showChoseFunctionDialog(Activity activity, ChoseRobotHunterTemplateDialog.ITemplateChoiceListener mTemplateChoiceListener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        } else
        {
            if (choseTemplateDialog != null && choseTemplateDialog.isShowing()) {
                // 正在显示，则不再更新内容
                return false;
            }
            // Runs before the constructor, and so before initView reads HunterTemplateId's arrays.
            HunterTemplateId.init(activity);
            choseTemplateDialog = new ChoseHunterTemplateDialog(activity, mTemplateChoiceListener);
            choseTemplateDialog.show();
            choseTemplateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Clearing the static reference lets the next call create a fresh dialog.
                    choseTemplateDialog = null;
                }
            });
            // Window attributes are changed after show(), once the dialog's window has been
            // created.
            choseTemplateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            WindowManager.LayoutParams attributes = choseTemplateDialog.getWindow().getAttributes();
            // Example: on a 1920 by 1080 screen the height is 1920*3/5 = 1152 and the width is
            // 1080/5*4 = 864. Integer division truncates, so 1082 wide also gives 216*4 = 864.
            attributes.height = PhoneInfo.getPhoneHeight(activity) * 3 / 5;
            attributes.width = PhoneInfo.getPhoneWidth(activity) / 5 * 4;
            attributes.gravity = Gravity.CENTER;
            choseTemplateDialog.getWindow().setAttributes(attributes);
            choseTemplateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                    WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        }
        return true;
    }

    /**
     * Drops the static reference without dismissing the dialog. A dialog still on screen stays
     * open, and the showing check above no longer sees it.
     */
    public static void setDialogDestroy(){
        if (choseTemplateDialog != null) {
            choseTemplateDialog = null;
        }
    }

}
