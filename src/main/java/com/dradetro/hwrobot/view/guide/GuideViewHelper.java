/*
 * Chained builder calls collect targets and their LayoutStyles in two parallel lists. showSpic()
 * then adds a full-screen GuideLayer to the activity's decor view. show() hands the current
 * targets to the layer's lit list and lets each style place its decoration in the layer. The
 * layer's onDraw paints a dark scrim and erases the lit shapes from it, reading lightType and blur
 * each time it draws. Taps on the layer advance step, and dismiss() removes the layer and runs the
 * callback.
 */
package com.dradetro.hwrobot.view.guide;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A guide over a screen: the screen is dimmed except for lit targets (rectangle, circle or oval),
 * each with its decoration placed by its LayoutStyle. With autoNext a tap goes to the next target
 * (otherwise all show at once); after the last one the guide closes and onDismiss runs.
 */
public class GuideViewHelper {

    private final Activity activity;
    /**
     * infos and styles are parallel: index i of one belongs with index i of the other. addViewInfo
     * keeps this by always adding to both.
     */
    private final List<ViewInfo> infos = new ArrayList<>();
    private final List<LayoutStyle> styles = new ArrayList<>();
    private LightType lightType = LightType.Rectangle;
    private boolean blur;
    private boolean autoNext;
    private Runnable onDismiss;
    private GuideLayer layer;
    /**
     * Index of the target shown in stepwise mode. Each showSpic resets it to 0.
     */
    private int step;

    public GuideViewHelper(Activity activity) {
        this.activity = activity;
    }

    public GuideViewHelper addViewInfo(ViewInfo info, LayoutStyle style) {
        infos.add(info);
        styles.add(style);
        return this;
    }

    public GuideViewHelper type(LightType type) {
        this.lightType = type;
        return this;
    }

    /** A darker dim over the rest of the screen. */
    public GuideViewHelper Blur() {
        this.blur = true;
        return this;
    }

    public GuideViewHelper autoNext() {
        this.autoNext = true;
        return this;
    }

    public GuideViewHelper onDismiss(Runnable onDismiss) {
        this.onDismiss = onDismiss;
        return this;
    }

    /** Shows the guide; with showAll every target at once, else one after another if autoNext. */
    public void showSpic(boolean showAll) {
        // With no targets, no layer is added and onDismiss never runs.
        if (infos.isEmpty()) return;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        layer = new GuideLayer(activity);
        decor.addView(layer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // showAll wins over autoNext. Targets appear one at a time only with autoNext and without
        // showAll.
        final boolean stepwise = autoNext && !showAll;
        step = 0;
        // In stepwise mode, subList(0, 1) passes just the first target and its style.
        show(stepwise ? infos.subList(0, 1) : infos, stepwise ? styles.subList(0, 1) : styles);
        // In all-at-once mode the first tap dismisses. Stepwise with three targets, the first two
        // taps move step to 1 and 2, and the third tap (step 3) dismisses.
        layer.setOnClickListener(v -> {
            step++;
            if (stepwise && step < infos.size()) {
                show(infos.subList(step, step + 1), styles.subList(step, step + 1));
            } else {
                dismiss();
            }
        });
    }

    private void show(List<ViewInfo> shown, List<LayoutStyle> shownStyles) {
        // Removes the previous step's decorations before adding this step's.
        layer.removeAllViews();
        // The list is copied so the layer does not follow the subList view or later changes to
        // infos.
        layer.lit = new ArrayList<>(shown);
        for (int i = 0; i < shown.size(); i++) {
            LayoutStyle style = shownStyles.get(i);
            // A decoration view still attached from an earlier show must be detached first,
            // because a View can have only one parent.
            if (style.decoView != null && style.decoView.getParent() != null) {
                ((ViewGroup) style.decoView.getParent()).removeView(style.decoView);
            }
            style.showDecorationOnScreen(shown.get(i), layer);
        }
        // Forces onDraw so the cut-outs follow the new lit list.
        layer.invalidate();
    }

    public void dismiss() {
        // The guard lets dismiss run twice, or before showSpic, without failing. onDismiss still
        // runs on every call.
        if (layer != null && layer.getParent() != null) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
        layer = null;
        if (onDismiss != null) onDismiss.run();
    }

    private class GuideLayer extends FrameLayout {
        private final Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
        List<ViewInfo> lit = new ArrayList<>();

        GuideLayer(Context context) {
            super(context);
            // A FrameLayout skips onDraw by default; this turns drawing on so the scrim is
            // painted.
            setWillNotDraw(false);
            // A software layer lets the CLEAR paint erase this layer's own pixels, so the screen
            // below shows through the holes.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Alpha 0xCC is about 80% black with blur, and 0x99 about 60% otherwise.
            canvas.drawColor(blur ? Color.argb(0xCC, 0, 0, 0) : Color.argb(0x99, 0, 0, 0));
            for (ViewInfo info : lit) {
                // The target's bounds, built from its offset and size.
                RectF rect = new RectF(info.offsetX, info.offsetY, info.offsetX + info.width, info.offsetY + info.height);
                if (lightType == LightType.Circle) {
                    // The circle's diameter is the larger side. A 100×60 target gets a radius-50
                    // circle centred on it, reaching past the short sides.
                    canvas.drawCircle(rect.centerX(), rect.centerY(), Math.max(info.width, info.height) / 2f, clear);
                } else if (lightType == LightType.Oval) {
                    canvas.drawOval(rect, clear);
                } else {
                    // Rectangle and any other light type fall through to a plain rectangle.
                    canvas.drawRect(rect, clear);
                }
            }
        }
    }
}
