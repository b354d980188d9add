/*
 * Shows a centred dialog with two lists. The first is a list of templates built from the
 * HunterTemplateId arrays. The second is a set of robot indicator toggles and group images.
 * Callers open it through showChoseFunctionDialog, which keeps one static instance so a second
 * dialog is not stacked on one already showing, and clears that instance on dismiss. Each choice
 * is reported through ITemplateChoiceListener or IRobotIndicatorChoiceListener, and then the
 * dialog closes. Each indicator is gated by IndicatorStateControlUtil state keyed by a string
 * code, where only the value "1" lets the choice through.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.DialogChoseRobotHunterTemplateBinding;
import com.dradetro.hwquoteinterface.stock.adapter.TemplateChoiceAdapter;
import com.dradetro.hwquoteinterface.stock.model.HunterTemplateId;
import com.dradetro.hwquoteinterface.stock.model.TemplateTypeBean;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 擒妖寻龙模板选择弹窗类
 */
public class ChoseRobotHunterTemplateDialog extends AlertDialog {

    /**
     * Shared instance used only to detect a dialog that is still showing. It is set on each
     * successful show call and cleared by the dismiss listener or by setDialogDestroy.
     */
    private static ChoseRobotHunterTemplateDialog choseTemplateDialog;
    DialogChoseRobotHunterTemplateBinding mDialogChoseRobotHunterTemplateBinding;
    Context mContext;
    TemplateChoiceAdapter templateChoiceAdapter;
    List<TemplateTypeBean> templateTypeBeanList = new ArrayList<>();
    /**
     * May be null; template taps are then ignored entirely, with no toast and no dismiss.
     */
    ITemplateChoiceListener mTemplateChoiceListener;
    /**
     * Called without a null check in every indicator handler, so callers must pass a non-null
     * listener.
     */
    IRobotIndicatorChoiceListener mIRobotIndicatorChoiceListener;
    /**
     * Indicator codes the caller already has selected. They are read once in initRobotView to
     * pre-check the matching toggles; null means nothing is pre-checked.
     */
    Set<Integer> mSelectIndicator;

    /**
     * Only stores arguments; all views are built later in onCreate, which runs during show().
     */
    public ChoseRobotHunterTemplateDialog(Context context, Set<Integer> mSelectIndicator,ITemplateChoiceListener templateChoiceListener,IRobotIndicatorChoiceListener iRobotIndicatorChoiceListener) {
        super(context);
        mContext = context;
        this.mSelectIndicator = mSelectIndicator;
        mTemplateChoiceListener = templateChoiceListener;
        mIRobotIndicatorChoiceListener = iRobotIndicatorChoiceListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before the two init methods run, since both read views from
        // it.
        mDialogChoseRobotHunterTemplateBinding = DialogChoseRobotHunterTemplateBinding.inflate(getLayoutInflater());
        setContentView(mDialogChoseRobotHunterTemplateBinding.getRoot());
        // Lets a tap outside the window dismiss the dialog, which also fires the dismiss listener
        // and clears the static instance.
        setCanceledOnTouchOutside(true);
        initTemplateView();
        initRobotView();
    }

    private void initTemplateView(){
        ViewGroup.LayoutParams layoutParams = mDialogChoseRobotHunterTemplateBinding.templateContainer.getLayoutParams();
        // Integer division of the screen height, e.g. 1920 / 3 = 640 px for this container.
        layoutParams.height = PhoneInfo.getPhoneHeight(mContext)/3;
        mDialogChoseRobotHunterTemplateBinding.templateContainer.setLayoutParams(layoutParams);
        // Names and IDs are paired by index, so TemplateNames must be at least as long as
        // TemplateIDs. Every entry starts unchecked.
        for (int i = 0; i < HunterTemplateId.TemplateIDs.length; i++) {
            templateTypeBeanList.add(new TemplateTypeBean(HunterTemplateId.TemplateNames[i], HunterTemplateId.TemplateIDs[i],
                    false, true));
        }
        templateChoiceAdapter = new TemplateChoiceAdapter(templateTypeBeanList);
        mDialogChoseRobotHunterTemplateBinding.templateSelectedRv.setAdapter(templateChoiceAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mDialogChoseRobotHunterTemplateBinding.templateSelectedRv.setLayoutManager(linearLayoutManager);


        // Only taps on the item's text view reach the child-click listener below; taps elsewhere
        // in a row do nothing.
        templateChoiceAdapter.addChildClickViewIds(R.id.template_type_item_text);
        templateChoiceAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if(mTemplateChoiceListener!=null) {
                    TemplateTypeBean templateTypeBean = templateTypeBeanList.get(position);
                    //加一个未选中才可选的判断
                    if (templateTypeBean.isChecked()) {
                        // Re-tapping the template that is already checked neither notifies the
                        // listener nor closes the dialog.
                        return;
                    }
                    //不可点击时提示无权限
                    if (templateTypeBean.isClickable()) {
                        // Clears every entry first so exactly one template is checked after the
                        // tap.
                        for (TemplateTypeBean tpb:templateChoiceAdapter.getData()) {
                            tpb.setChecked(false);
                        }
                        templateTypeBean.setChecked(true);
                        mTemplateChoiceListener.choiceTemplate(templateTypeBean.getTemplateId(),templateTypeBean.getName());
                        // Refreshes rows after the check flags change; the dialog is dismissed
                        // right after, so this mainly keeps the adapter consistent.
                        templateChoiceAdapter.notifyDataSetChanged();
                        dismiss();
                    }else {
                        // Entries marked not clickable keep the dialog open and only show the
                        // no-permission message.
                        Toast.makeText(getContext(),mContext.getString(R.string.hwquote_no_robot_permission),Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    private void initRobotView(){
        ViewGroup.LayoutParams layoutParams = mDialogChoseRobotHunterTemplateBinding.robotContainer.getLayoutParams();
        layoutParams.height = PhoneInfo.getPhoneHeight(mContext)/3;
        mDialogChoseRobotHunterTemplateBinding.robotContainer.setLayoutParams(layoutParams);
        //设置选中状态
        Set<Integer> selectedIndicator = mSelectIndicator;
        // Restores saved selections before any OnCheckedChangeListener is attached further down.
        // Doing it after would fire the handlers, report each code again and dismiss the dialog at
        // once.
        if(selectedIndicator!=null&&selectedIndicator.contains(123)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiTrading.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(121)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiVolEnergy.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(122)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiKline.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(120)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiTopBottom.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(47)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvHuangjinboduan.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(115)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvKuaiqiangdian.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(46)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvZhuliguaidian.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(116)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvKuaishangsheng.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(118)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvCaishengman.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(117)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvQibian.setChecked(true);
        }
        if(selectedIndicator!=null&&selectedIndicator.contains(119)) {
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvQuanjingcaopan.setChecked(true);
        }


        // Greys out toggles whose gating state is not "1". The keys are 99 for tvKuaiqiangdian and
        // tvZhuliguaidian, 123 for tvKuaishangsheng and tvCaishengman, 124 for tvQibian and
        // tvQuanjingcaopan, and 100 for the five AI and tvHuangjinboduan toggles. Greyed toggles
        // stay tappable; their handlers repeat the check.
        if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(99)).equals("1")){
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvKuaiqiangdian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvZhuliguaidian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(123)).equals("1")){
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvKuaishangsheng.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvCaishengman.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(124)).equals("1")){
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvQibian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvQuanjingcaopan.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(100)).equals("1")){
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiKline.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiVolEnergy.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiTopBottom.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiTrading.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvHuangjinboduan.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }

        //擒妖寻龙
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvKuaiqiangdian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The state is read again on every change rather than cached, so a permission
                // granted while the dialog is open takes effect.
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(99)).equals("1")){
                    // Undoes the user's toggle when the gate is closed, so the view never shows an
                    // ungranted indicator as checked.
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Reports both checking and unchecking, passing code 115 with the new state,
                    // then closes the dialog in either case.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(115,isChecked);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvZhuliguaidian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(99)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Same gate key 99 as tvKuaiqiangdian, reporting code 46.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(46,isChecked);
                    dismiss();}
            }
        });
        //飙升翻山
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvKuaishangsheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(123)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Both tvKuaishangsheng and tvCaishengman share gate key 123; this one reports
                    // code 116.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(116,isChecked);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvCaishengman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(123)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(118,isChecked);
                    dismiss();}
            }
        });
        //镜破天惊
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvQibian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(124)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Gate key 124 is shared with tvQuanjingcaopan; this one reports code 117.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(117,isChecked);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvQuanjingcaopan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(124)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(119,isChecked);
                    dismiss();}
            }
        });
        //AI操盘
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiKline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(100)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // All five toggles below share gate key 100, and each reports a different
                    // code: 122, 123, 120, 121 or 47.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(122,isChecked);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiTrading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(100)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(123,isChecked);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiTopBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(100)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(120,isChecked);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvAiVolEnergy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(100)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(121,isChecked);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.tvHuangjinboduan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(100)).equals("1")){
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(47,isChecked);
                    dismiss();}
            }
        });
        // Group shortcut that enables both gate-99 codes, 115 then 46, always with true and
        // regardless of the toggles' current state.
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.imageHuanying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(99)).equals("1")){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Two separate callbacks, so the listener sees two single-indicator changes
                    // rather than one batch.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(115,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(46,true);
                    dismiss();}
            }
        });
        //飘逸
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.imagePiaoyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(123)).equals("1")){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Enables both gate-123 codes, 116 then 118.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(116,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(118,true);
                    dismiss();}
            }
        });
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.imageJingpotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(124)).equals("1")){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Enables both gate-124 codes, 117 then 119.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(117,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(119,true);
                    dismiss();}
            }
        });
        //贴皮
        mDialogChoseRobotHunterTemplateBinding.robotIndicatorList.imageTiepi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!IndicatorStateControlUtil.getState(getContext(),String.valueOf(100)).equals("1")){
                    ToastUtil.showToast(mContext,mContext.getResources().getString(R.string.hwquote_no_robot_permission),false);
                }else{
                    // Enables all five gate-100 codes in this order before closing.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(122,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(123,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(120,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(47,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(121,true);
                    dismiss();}
            }
        });
    }

    /**
     * Receives the chosen template's id and display name once per effective template tap.
     */
    public interface ITemplateChoiceListener {
        void choiceTemplate(String templateCode,String templateName);
    }

    /**
     * Receives one indicator code and whether it is now on. Group images call it once per code
     * with true.
     */
    public interface IRobotIndicatorChoiceListener {
        void choiceRobotIndicator(int templateCode,boolean isChecked);
    }

    /**
     * 描述: 展示弹框方法
     * @return  boolean 选择模板弹窗不显示时返回true，显示时返回false
     */
    public static boolean showChoseFunctionDialog(Context context, Set<Integer> mSelectIndicator,ITemplateChoiceListener templateChoiceListener,IRobotIndicatorChoiceListener iRobotIndicatorChoiceListener) {

        //如果弹窗已显示，则不再重复弹出
        if (choseTemplateDialog != null && choseTemplateDialog.isShowing()) {
            // Returns false when an earlier dialog is still showing, without touching it.
            // Otherwise it creates, shows and sizes a new dialog and returns true.
            return false;
        }

        //准备模板数据
        HunterTemplateId.init(context);

        // A fresh instance is built on every call, so template rows and pre-checked toggles always
        // reflect the arguments of this call.
        choseTemplateDialog = new ChoseRobotHunterTemplateDialog(context,mSelectIndicator,templateChoiceListener,iRobotIndicatorChoiceListener);
        // show() runs onCreate, so HunterTemplateId.init must already have run because its arrays
        // are read there. The window attributes set below are applied after the content exists.
        choseTemplateDialog.show();
        choseTemplateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the reference here is what allows the next show call to open a dialog
                // again.
                choseTemplateDialog = null;
            }
        });

        // A transparent window background lets the layout's own background and shape show instead
        // of the default dialog frame.
        choseTemplateDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        final WindowManager.LayoutParams params = choseTemplateDialog.getWindow().getAttributes();
        // Two thirds of the height and five sixths of the width, each with integer division first;
        // e.g. 1920 x 1080 gives 640 * 2 = 1280 px tall and 180 * 5 = 900 px wide.
        params.height = (PhoneInfo.getPhoneHeight(context)/3) * 2;
        params.width = (PhoneInfo.getPhoneWidth(context)/6) * 5;
        params.gravity = Gravity.CENTER;
        choseTemplateDialog.getWindow().setAttributes(params);
        choseTemplateDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        // Reached only when a new dialog was shown.
        return true;
    }

    /**
     * Drops the static reference without dismissing. A dialog that is still showing stays open,
     * and the next show call will open another one on top.
     */
    public static void setDialogDestroy() {
        if (choseTemplateDialog != null) {
            choseTemplateDialog = null;
        }
    }

}
