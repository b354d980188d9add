/*
 * Dialog plus a builder that assembles it: create picks a theme, takes the given view or inflates
 * a layout, then sets window gravity, size and dim from the builder fields, and can block the back
 * key. The builder's setters all return the builder so options chain before one create call.
 */
package com.dradetro.generaltools.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.dradetro.generaltools.R;

public class CommomBottomDialog extends Dialog{
    /**
     * Negative sentinels for setDialogStyle that select one of the two built-in styles regardless
     * of setBottom.
     */
    public static int BOTTOM_DIALOG_STYLE=-1;
    public static int BASE_DIALOG_STYLE=-2;

    public CommomBottomDialog(Context context) {
        super(context);
    }

    public CommomBottomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected CommomBottomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class BottomBuilder{
        private Context context;
        private View contentView;
        private int layoutResID;
        private boolean bottom=true;
        private int themeResId=0;
        /**
         * Ignored whenever bottom is true, because create then forces BOTTOM.
         */
        private int gravity=0;
        /**
         * Only values above 0 reach the window, so the default -1 keeps the theme's dim.
         */
        private float dimAmount = -1;
        private boolean full=true;
        /**
         * Used only when full is false; 0 or less leaves the width to the theme.
         */
        private float widthPercent;
        private boolean fullHeight=false;
        private boolean cancelableOnBackKey=true;
        /**
         * When true, the layout is inflated against the decor view without attaching, so its
         * root's layout_ attributes become LayoutParams that setContentView uses; with a null
         * parent there are none and the MATCH_PARENT/WRAP_CONTENT default applies.
         */
        private boolean useRootAttribute=false;
        public BottomBuilder(Context context) {
            this.context = context;
        }

        public BottomBuilder setCancelableOnBackKey(boolean cancelableOnBackKey) {
            this.cancelableOnBackKey = cancelableOnBackKey;
            return this;
        }

        public BottomBuilder setUseRootAttribute(boolean useRootAttribute) {
            this.useRootAttribute = useRootAttribute;
            return this;
        }

        public BottomBuilder setBottom(boolean bottom) {
            this.bottom = bottom;
            return this;
        }
        public BottomBuilder setWidthPercent(float widthPercent) {
            this.widthPercent = widthPercent;
            return this;
        }
        public BottomBuilder setFull(boolean full) {
            this.full = full;
            return this;
        }
        public BottomBuilder setFullHeight(boolean fullHeight) {
            this.fullHeight = fullHeight;
            return this;
        }

        public BottomBuilder setContentView(int layoutResID) {
            this.layoutResID = layoutResID;
            return this;
        }
        public BottomBuilder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }
        public BottomBuilder setDialogStyle(int themeResId) {
            this.themeResId = themeResId;
            return this;
        }

        public BottomBuilder setDimAmount(float dimAmount) {
            this.dimAmount = dimAmount;
            return this;
        }

        public BottomBuilder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public CommomBottomDialog create(){
            // Theme choice: 0 follows bottom, the two sentinels pick their style, a positive id is
            // used as given, and any other negative value falls back to BottomDialog. Example:
            // setBottom(false) with no style gives BottomDialogBase.
            int useThemeResId=R.style.BottomDialog;
            if(themeResId==0){
                useThemeResId=bottom?R.style.BottomDialog:R.style.BottomDialogBase;
            }else if(themeResId==BOTTOM_DIALOG_STYLE){
                useThemeResId=R.style.BottomDialog;
            }else if(themeResId==BASE_DIALOG_STYLE){
                useThemeResId=R.style.BottomDialogBase;
            }else{
                if(this.themeResId>0){
                    useThemeResId=themeResId;
                }
            }
            CommomBottomDialog dialog =new CommomBottomDialog(context, useThemeResId);

            // A view set through setContentView(View) takes precedence over the layout id.
            View view=contentView;
            if(view==null){
                LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (useRootAttribute&&dialog.getWindow()!=null&&dialog.getWindow().getDecorView() instanceof ViewGroup) {
                    view = layoutInflater.inflate(layoutResID, (ViewGroup) dialog.getWindow().getDecorView(),false);
                }else {
                    view = layoutInflater.inflate(layoutResID, null);
                }
            }
            ViewGroup.LayoutParams layoutParams=view.getLayoutParams();
            dialog.setContentView(view,layoutParams==null?new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT):layoutParams);
            Window window=dialog.getWindow();

            if(window!=null){
                // This writes the builder's own gravity field, so a later create on the same
                // builder keeps BOTTOM even after setBottom(false) unless setGravity is called
                // again.
                if(bottom){
                    gravity=Gravity.BOTTOM;
                }
                window.setGravity(gravity);
                if(full){
                    window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,fullHeight?WindowManager.LayoutParams.MATCH_PARENT:WindowManager.LayoutParams.WRAP_CONTENT);
                }else {
                    // Example: widthPercent 0.8 on a 1080-pixel-wide display gives a window 864
                    // pixels wide with wrapped height.
                    if(widthPercent>0){
                       int width=(int)(context.getResources().getDisplayMetrics().widthPixels*(widthPercent));
                        window.setLayout(width,WindowManager.LayoutParams.WRAP_CONTENT);
                    }
                }
                if (dimAmount > 0) {
                    window.setDimAmount(dimAmount);
                }
            }
            if (!cancelableOnBackKey) {
                // 拦截返回键，禁止通过返回键关闭
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Consumes BACK events with repeat count 0, which covers the press and
                        // release of a single tap, so the dialog's own back handling never runs;
                        // other keys pass through.
                        return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
                    }
                });
            }


            return dialog;
        }

    }

}
