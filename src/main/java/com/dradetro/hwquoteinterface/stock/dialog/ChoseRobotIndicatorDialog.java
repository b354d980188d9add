/*
 * Shows a pop-up list of robot indicators in which each entry can be checked to turn one indicator
 * on or off, or a group picture can be tapped to turn on a whole set at once. The dialog is opened
 * through the static showChoseFunctionDialog, which keeps at most one instance showing through a
 * shared static reference that the dismiss listener clears. On creation, initView marks the
 * entries whose ids are in the caller's selection set, greys out entries whose permission key does
 * not read "1", and then attaches listeners. Each listener checks the permission key again when
 * tapped, reports the indicator id and the new checked state to the caller's choice listener, and
 * closes the dialog. A denied tap shows a toast instead, and for checkboxes it also unchecks the
 * box.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CompoundButton;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.network.model.BaseResponse;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.databinding.DialogChoseRobotIndicatorBinding;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.model.RobotOpenEntity;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.modal.MarketType;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * A single choice closes the dialog, so the caller's listener sees one call per toggle, or one
 * call per member for a group tap.
 */
public class ChoseRobotIndicatorDialog extends AlertDialog {

    private static final String TAG = "ChoseRobotIndicatorDial";
    /**
     * Ids of the indicators that are currently on. The dialog only reads this set, through
     * contains, and a null set leaves every entry unchecked.
     */
    Set<Integer> mSelectIndicator;
    Context mContext;
    DialogChoseRobotIndicatorBinding mChoseRobotIndicatorDialogBinding;
    /**
     * Receives every choice as an indicator id plus a boolean. Calls happen on the UI thread from
     * the check and click listeners below, always before dismiss().
     */
    ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener mIRobotIndicatorChoiceListener;
    /**
     * Permission list that getAuth scans. It starts empty, so getAuth returns "0" until the list
     * is filled.
     */
    private List<RobotOpenEntity> mRequests = new ArrayList<>();
    /**
     * The single dialog that showChoseFunctionDialog allows at a time. It is cleared by the
     * dismiss listener or by setDialogDestroy.
     */
    private static ChoseRobotIndicatorDialog choseRobotIndicatorDialog;

    /**
     * Only stores the arguments. The layout is not built until onCreate, which runs when show() is
     * called.
     */
    public ChoseRobotIndicatorDialog(Context context, Set<Integer> selectIndicator, ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener indicatorClickListener) {
        super(context);
        mContext = context;
        mSelectIndicator = selectIndicator;
        mIRobotIndicatorChoiceListener = indicatorClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding has to exist before initView, because every view access below goes through
        // robotIndicatorList on it.
        mChoseRobotIndicatorDialogBinding = DialogChoseRobotIndicatorBinding.inflate(getLayoutInflater());
        setContentView(mChoseRobotIndicatorDialogBinding.getRoot());
        // Tapping outside closes the dialog without reporting any choice to the listener.
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Order matters here. The saved selection is applied with setChecked before any
     * OnCheckedChangeListener is attached, so restoring state fires no callbacks and does not
     * dismiss the dialog. Attaching the listeners first would report every pre-checked id and
     * close the dialog at once.
     */
    private void initView() {
        // Each block maps one indicator id to one checkbox. For example, a set holding {123, 47}
        // checks tvAiTrading and tvHuangjinboduan and leaves the rest unchanged.
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(123)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiTrading.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(121)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiVolEnergy.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(122)) {
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiKline.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(120)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiTopBottom.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(47)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvHuangjinboduan.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(115)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvKuaiqiangdian.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(46)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvZhuliguaidian.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(116)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvKuaishangsheng.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(118)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvCaishengman.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(117)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvQibian.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(119)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvQuanjingcaopan.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(182)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvFengshenqixian.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(181)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvLijianchuji.setChecked(true);
            }
        }
        if (mSelectIndicator != null){
            if (mSelectIndicator.contains(183)){
                mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvUnionSword.setChecked(true);
            }
        }

        /**
         * 未订阅的置灰
         */
        if (!IndicatorStateControlUtil.getState(getContext(), "99").equals("1")){
            // Greying only changes the text colour: the entries stay clickable, and the permission
            // is checked again inside each listener. The string keys passed to getState are
            // separate from the integer indicator ids. Key "123" gates ids 116 and 118, not id
            // 123.
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvKuaiqiangdian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvZhuliguaidian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if (!IndicatorStateControlUtil.getState(getContext(), "123").equals("1")){
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvKuaishangsheng.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvCaishengman.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if (!IndicatorStateControlUtil.getState(getContext(), "124").equals("1")){
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvQibian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvQuanjingcaopan.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")){
            // Key "100" covers five entries, the largest group: ids 122, 121, 120, 123 and 47.
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiKline.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiVolEnergy.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiTopBottom.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiTrading.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvHuangjinboduan.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if (!IndicatorStateControlUtil.getState(getContext(), "87").equals("1")){
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvFengshenqixian.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvLijianchuji.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }
        if (!IndicatorStateControlUtil.getState(getContext(), "157").equals("1")){
            mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvUnionSword.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
        }


        // Every checkbox listener follows the same pattern: read the permission key, and only when
        // it equals "1" exactly, forward (id, isChecked) and dismiss. Any other value, including
        // an empty one, counts as not permitted.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvKuaiqiangdian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The key is read again on each tap instead of being cached from the grey-out pass
                // above, so a change in state while the dialog is open is respected.
                if (!IndicatorStateControlUtil.getState(getContext(), "99").equals("1")) {
                    // Reverts the tap so that an entry without permission never stays checked.
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // isChecked is passed through as it is. If the user unticks a pre-selected
                    // entry, the listener gets (115, false), which turns that indicator off.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(115,isChecked);
                    // Closing right after reporting means each opening of the dialog carries at
                    // most one checkbox change.
                    dismiss();
                }
            }
        });

        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvZhuliguaidian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "99").equals("1")) {
                    buttonView.setChecked(false);

                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(46,isChecked);
                    dismiss();
                }
            }
        });
        // Ids 116 and 118 share key "123", so they are greyed, allowed and denied together.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvKuaishangsheng.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "123").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(116, isChecked);
                    dismiss();
                }
            }
        });
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvCaishengman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "123").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(118,isChecked);
                    dismiss();
                }
            }
        });
        // Ids 117 and 119 share key "124".
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvQibian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "124").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(117,isChecked);
                    dismiss();
                }
            }
        });
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvQuanjingcaopan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "124").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(119,isChecked);
                    dismiss();
                }

            }
        });
        // Entries 242 to 305 all share key "100" and differ only in the id they report: 122, 123,
        // 120, 121 and 47.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiKline.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(122,isChecked);
                    dismiss();
                }
            }
        });
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiTrading.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(123,isChecked);
                    dismiss();
                }
            }
        });
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiTopBottom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(120,isChecked);
                    dismiss();
                }
            }
        });
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvAiVolEnergy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(121,isChecked);
                    dismiss();
                }
            }
        });
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvHuangjinboduan.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(47,isChecked);
                    dismiss();
                }
            }
        });

        // Ids 182 and 181 share key "87".
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvFengshenqixian.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "87").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(182,isChecked);
                    dismiss();
                }
            }
        });
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvLijianchuji.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!IndicatorStateControlUtil.getState(getContext(), "87").equals("1")) {

                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(181,isChecked);
                    dismiss();
                }
            }
        });
        // The group images can only turn indicators on. They always pass true and never touch the
        // checkboxes, so a denied tap only shows the toast. This one turns on ids 115 and 46, the
        // same pair that key "99" gates.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.imageHuanying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IndicatorStateControlUtil.getState(getContext(), "99").equals("1")) {

                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    // Members are reported one after another before a single dismiss, so the
                    // listener receives both calls while the dialog is still showing.
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(115,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(46,true);
                    dismiss();
                }
            }
        });
        // Turns on 116 and 118 under key "123".
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.imagePiaoyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IndicatorStateControlUtil.getState(getContext(), "123").equals("1")) {

                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(116,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(118,true);
                    dismiss();
                }
            }
        });
        // Turns on 117 and 119 under key "124".
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.imageJingpotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IndicatorStateControlUtil.getState(getContext(), "124").equals("1")) {

                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(117,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(119,true);
                    dismiss();
                }
            }
        });
        // Turns on all five indicators under key "100", in the order 122, 123, 120, 121, 47.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.imageTiepi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IndicatorStateControlUtil.getState(getContext(), "100").equals("1")) {
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(122,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(123,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(120,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(121,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(47,true);
                    dismiss();
                }
            }
        });
        // Turns on 182 and 181 under key "87". Note that 182 comes first here, while the checkbox
        // section lists 182 and then 181 as separate entries.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.imageBee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!IndicatorStateControlUtil.getState(getContext(), "87").equals("1")) {

                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                } else {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(182,true);
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(181,true);
                    dismiss();
                }
            }
        });


        // Tapping the container row of id 183 always reports true, whatever the checkbox state.
        // The checkbox itself, handled just below, reports its real state. The permission check
        // uses mContext instead of getContext(); both come from the activity passed in.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.indicatorUnionSwordContainer.setOnClickListener(v -> {
            if (IndicatorStateControlUtil.getState(mContext, "157").equals("1")) {
                mIRobotIndicatorChoiceListener.choiceRobotIndicator(183, true);
                dismiss();
            }else{
                ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
            }

        });
        // The gate is key "157", which covers only id 183. The branches are written in the
        // opposite order to the other listeners, with the permitted case first, but the behaviour
        // is the same.
        mChoseRobotIndicatorDialogBinding.robotIndicatorList.tvUnionSword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (IndicatorStateControlUtil.getState(mContext, "157").equals("1")) {
                    mIRobotIndicatorChoiceListener.choiceRobotIndicator(183, isChecked);
                    dismiss();
                }else{
                    buttonView.setChecked(false);
                    ToastUtil.showToast(mContext, mContext.getResources().getString(R.string.hwquote_no_robot_permission), false);
                }
            }
        });
    }

    private void requestRobot(){
        IndicatorDataManager.getInstance().requestRobot(MarketType.getMarketNameParam(IndicatorStateControlUtil.getSelectedMarketType(mContext)), UserManager.getUserJwcode(mContext),
                AppInformation.getVersionName(mContext)).subscribe(new SimpleSubscriber<BaseResponse<List<RobotOpenEntity>>>() {
            @Override
            public void onNext(BaseResponse<List<RobotOpenEntity>> listBaseResponse) {
                if (listBaseResponse.getCode() == 200 && listBaseResponse.getData() != null){
                    LogUtil.e(TAG,"机器人权限返回");
                    mRequests.clear();
                    mRequests.addAll(listBaseResponse.getData());
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Linear scan that returns the open value of the first entry whose zbid matches. Later
     * duplicates are ignored, and "0" is returned when nothing matches, including when the list is
     * empty.
     */
    public String getAuth(String zbid){
        for (RobotOpenEntity entity : mRequests) {
            if (entity.getZbid().equals(zbid)){

                return entity.getOpen();

            }
        }
        return "0";
    }

    /**
     * Returns false, without building anything, when the activity is finishing or destroyed, or
     * when a dialog from an earlier call is still showing. Otherwise it returns true after showing
     * and sizing a new one.
     */
    public static boolean showChoseFunctionDialog(Activity activity, Set<Integer> selectIndicator, ChoseRobotHunterTemplateDialog.IRobotIndicatorChoiceListener indicatorClickListener) {
        //返回false表示不显示
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }

        // This guard prevents stacked dialogs, for example when the trigger is tapped twice
        // quickly. The second call returns false and the selection set it passed is ignored.
        if (choseRobotIndicatorDialog != null && choseRobotIndicatorDialog.isShowing()) {
            return false;
        }

        // The activity is the dialog's context. Both initView and the permission checks read state
        // through it.
        choseRobotIndicatorDialog = new ChoseRobotIndicatorDialog(activity, selectIndicator, indicatorClickListener);
        // show() runs onCreate and initView, so the content and its listeners exist before the
        // window is adjusted below.
        choseRobotIndicatorDialog.show();
        // Clearing the static reference on dismiss lets the next call create a new dialog. This
        // covers every way of closing: a choice, a tap outside, or the back key.
        choseRobotIndicatorDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                choseRobotIndicatorDialog = null;
            }
        });
        //透明背景
        choseRobotIndicatorDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        //dialog尺寸控制
        WindowManager.LayoutParams lp = choseRobotIndicatorDialog.getWindow().getAttributes();
        // The height is three fifths of the screen height, using integer maths. For example, a
        // screen 2340 high gives 2340 * 3 / 5 = 1404.
        lp.height = PhoneInfo.getPhoneHeight(activity) * 3 / 5;
        // The width divides before it multiplies, so the remainder is lost first. A screen 1083
        // wide gives 1083 / 5 = 216, then 216 * 4 = 864, where multiplying first would give 866.
        lp.width = (PhoneInfo.getPhoneWidth(activity) / 5 * 4);
        lp.gravity = Gravity.CENTER;
        // The attributes are written back only after the edits above. Changing lp alone does not
        // resize the window.
        choseRobotIndicatorDialog.getWindow().setAttributes(lp);
        // Passing the same flag as both value and mask sets only that flag and leaves the other
        // window flags unchanged.
        choseRobotIndicatorDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON, WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        return true;
    }

    /**
     * Only drops the static reference. A dialog that is still showing is not dismissed, and the
     * next showChoseFunctionDialog call will no longer see it as showing, so it creates another
     * dialog.
     */
    public static void setDialogDestroy() {
        if (choseRobotIndicatorDialog != null) {
            choseRobotIndicatorDialog = null;
        }
    }

}
