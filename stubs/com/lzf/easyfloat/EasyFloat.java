/*
 * Stand-in for EasyFloat (com.github.princekin-f:EasyFloat, not served): a floating view added to
 * the window manager under a tag, which can be shown, hidden and dismissed by that tag, with its
 * enter animator on show and its exit animator before dismissal. Dragging and side snapping are not
 * done.
 */
package com.lzf.easyfloat;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.enums.SidePattern;
import com.lzf.easyfloat.interfaces.OnFloatAnimator;
import com.lzf.easyfloat.interfaces.OnInvokeView;

import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public class EasyFloat {

    private static final Map<String, Builder> FLOATS = new HashMap<>();

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static boolean isShow(String tag) {
        Builder b = FLOATS.get(tag);
        return b != null && b.view.getVisibility() == View.VISIBLE;
    }

    public static View getFloatView(String tag) {
        Builder b = FLOATS.get(tag);
        return b == null ? null : b.view;
    }

    public static void show(String tag) {
        Builder b = FLOATS.get(tag);
        if (b != null) {
            b.view.setVisibility(View.VISIBLE);
            if (b.callbacks.show != null) b.callbacks.show.invoke(b.view);
        }
    }

    public static void hide(String tag) {
        Builder b = FLOATS.get(tag);
        if (b != null) {
            b.view.setVisibility(View.GONE);
            if (b.callbacks.hide != null) b.callbacks.hide.invoke(b.view);
        }
    }

    public static void dismiss(String tag) {
        Builder b = FLOATS.remove(tag);
        if (b != null) {
            Animator exit = b.animator == null ? null
                    : b.animator.exitAnim(b.view, b.params, b.windowManager(), b.sidePattern);
            if (exit == null) {
                b.remove();
            } else {
                exit.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        b.remove();
                    }
                });
                exit.start();
            }
        }
    }

    /**
     * The callbacks registerCallback's block sets.
     */
    public static class FloatCallbacks {
        public class Builder {
            public void createResult(Function3<Boolean, String, View, Unit> action) {
                createResult = action;
            }

            public void show(Function1<View, Unit> action) {
                show = action;
            }

            public void hide(Function1<View, Unit> action) {
                hide = action;
            }

            public void dismiss(Function0<Unit> action) {
                dismiss = action;
            }
        }

        Function3<Boolean, String, View, Unit> createResult;
        Function1<View, Unit> show;
        Function1<View, Unit> hide;
        Function0<Unit> dismiss;
    }

    public static class Builder {
        private final Context context;
        private String tag = "default";
        private View view;
        private OnInvokeView invokeView;
        private int gravity = Gravity.TOP | Gravity.START;
        private int offsetX;
        private int offsetY;
        private SidePattern sidePattern = SidePattern.DEFAULT;
        private OnFloatAnimator animator;
        private WindowManager.LayoutParams params;
        private final FloatCallbacks callbacks = new FloatCallbacks();

        Builder(Context context) {
            this.context = context;
        }

        WindowManager windowManager() {
            return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }

        void remove() {
            windowManager().removeView(view);
            if (callbacks.dismiss != null) callbacks.dismiss.invoke();
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setLayout(View view, OnInvokeView invokeView) {
            this.view = view;
            this.invokeView = invokeView;
            return this;
        }

        /**
         * The pattern is ignored: every float here is a system overlay window, which needs the
         * draw-over-apps permission, while EasyFloat puts a CURRENT_ACTIVITY float in the
         * activity's own window without it.
         */
        public Builder setShowPattern(ShowPattern showPattern) {
            return this;
        }

        public Builder setSidePattern(SidePattern sidePattern) {
            this.sidePattern = sidePattern;
            return this;
        }

        public Builder setDragEnable(boolean dragEnable) {
            return this;
        }

        public Builder setGravity(int gravity, int offsetX, int offsetY) {
            this.gravity = gravity;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            return this;
        }

        /**
         * The edge the float keeps when its layout changes size: the window is placed by gravity
         * (setGravity), which keeps that edge already.
         */
        public Builder setLayoutChangedGravity(int gravity) {
            return this;
        }

        public Builder setAnimator(OnFloatAnimator animator) {
            this.animator = animator;
            return this;
        }

        public Builder registerCallback(Function1<FloatCallbacks.Builder, Unit> block) {
            block.invoke(callbacks.new Builder());
            return this;
        }

        public void show() {
            if (view == null || FLOATS.containsKey(tag)) {
                if (callbacks.createResult != null) callbacks.createResult.invoke(false, "no layout, or the tag is taken", null);
                return;
            }
            params = new WindowManager.LayoutParams(
                    WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
            params.gravity = gravity;
            params.x = offsetX;
            params.y = offsetY;
            try {
                windowManager().addView(view, params);
            } catch (RuntimeException e) {
                if (callbacks.createResult != null) callbacks.createResult.invoke(false, String.valueOf(e.getMessage()), null);
                return;
            }
            FLOATS.put(tag, this);
            if (invokeView != null) invokeView.invoke(view);
            if (callbacks.createResult != null) callbacks.createResult.invoke(true, null, view);
            Animator enter = animator == null ? null : animator.enterAnim(view, params, windowManager(), sidePattern);
            if (enter != null) enter.start();
            if (callbacks.show != null) callbacks.show.invoke(view);
        }
    }
}
