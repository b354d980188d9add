/*
 * Shows a loading dialog with an endlessly spinning image, and cancels all such dialogs at once.
 * Each dialog and its animator are kept in static lists shared by every instance. As a result,
 * stopLoading on any instance cancels the dialogs opened through every showLoading call, then
 * empties both lists.
 */
package com.dradetro.hwrobot.view.loading;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.dradetro.hwrobot.R;

import java.util.ArrayList;
import java.util.List;

public final class RobotLoadingView {

    private static final String TAG = "RobotLoadingView";

    /**
     * 当前显示的弹窗集合
     */
    private static final List<AlertDialog> LOADINGS = new ArrayList<>();

    /**
     * 当前显示弹窗的动画集合
     */
    private static final List<ObjectAnimator> ANIMATORS = new ArrayList<>();

    /**
     * 应用上下文
     */
    private Context mContext;

    /**
     * 线性绘制动画属性
     */
    private LinearInterpolator mLinearInterpolator;

    /**
     * 弹窗构造函数
     * @param mContext 应用上下文
     */
    private RobotLoadingView(Context mContext) {
        this.mContext = mContext;
        // One interpolator per instance, shared by each animator this instance starts.
        mLinearInterpolator = new LinearInterpolator();
    }

    /**
     * 创建机器人加载弹窗
     * @param mContext 应用上下文
     * @return 当前视图对象
     */
    public static RobotLoadingView create(Context mContext){
        return new RobotLoadingView(mContext);
    }

    /**
     * 显示加载弹窗
     */
    public void showLoading(){
        // Any exception is swallowed silently, so a failed show gives the caller no signal.
        try{
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext,R.style.LoadingDialogStyle);
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_robot_loading,null);

            ImageView iv_robot_loading_circle =  inflate.findViewById(R.id.iv_robot_loading_circle);

            AlertDialog loading = builder.setView(inflate).create();
            // Touches outside the dialog do not close it; it is cancelled only by stopLoading or
            // other dialog handling.
            loading.setCanceledOnTouchOutside(false);
            
            // Added before show(), so the dialog is tracked even if showing fails; stopLoading
            // skips ones not showing.
            LOADINGS.add(loading);

            loading.show();

            // 显示时有旋转效果
            if (loading.isShowing()){
                // Started only if the dialog reports it is showing; one full turn per 600 ms at
                // constant speed, repeating until cancelled.
                ObjectAnimator circleAnimator = ObjectAnimator.ofFloat(iv_robot_loading_circle,"rotation",new float[]{0F, 360F});
                ANIMATORS.add(circleAnimator);
                circleAnimator.setDuration(600);
                circleAnimator.setInterpolator(mLinearInterpolator);
                circleAnimator.setRepeatCount(ValueAnimator.INFINITE);
                circleAnimator.start();
            }
        }catch (Exception e){
        }
    }

    /**
     * 取消加载弹窗动画
     */
    public void stopLoading(){
        try{
            // When no dialog is tracked, nothing happens, including to any animators.
            if (!LOADINGS.isEmpty()){
                for (AlertDialog loading : LOADINGS) {
                    if (loading != null && loading.isShowing()){
                        // cancel() only for dialogs still showing; the list is cleared afterwards.
                        loading.cancel();
                    }
                }

                for (ObjectAnimator animator : ANIMATORS) {
                    // Only started animators are cancelled; cancelling a dialog alone leaves its
                    // animator registered.
                    if (animator != null && animator.isStarted()){
                        animator.cancel();
                    }
                }

                // Both lists are emptied even for dialogs that were no longer showing, so the next
                // showLoading starts from a clean state.
                LOADINGS.clear();
                ANIMATORS.clear();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
