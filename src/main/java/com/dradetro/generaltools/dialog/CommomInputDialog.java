/*
 * Bottom-anchored input dialog with one text field and a confirm button that spans the screen
 * width and resizes with the soft keyboard. The constructor inflates the default layout or a
 * caller-supplied one, then looks up the views, applies initial values and wires the listeners, so
 * all of that runs before any of the chained setters. Confirm passes trimmed text within maxNumber
 * characters to OnTextSendListener.onTextSend and closes. The overridden dismiss hides the
 * keyboard and passes any remaining draft to onTextMsg before dropping the listener. A layout
 * listener estimates the keyboard height and closes the dialog once the keyboard goes away.
 */
package com.dradetro.generaltools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dradetro.generaltools.R;
import com.dradetro.generaltools.utils.SizeUtils;

/**
 * 发布新的评论对话框
 */

public class CommomInputDialog extends Dialog implements View.OnClickListener {
    /**
     * Receives sent text and drafts; it is set through setTextSendListener and reset to null at
     * the end of dismiss.
     */
    private OnTextSendListener mOnTextSendListener;

    private boolean canceledOnTouchOutside = true;
    /**
     * Kept in step with Dialog cancelability by setCanceled, and also read by the back-key
     * listener.
     */
    private boolean canceled = true;
    private EditText messageEditView;
    private TextView confirmBtn;
    private InputMethodManager imm;
    private Context mContext;
    private RelativeLayout rlDlg;
    /**
     * A value of 0 selects the default layout_common_input_dialog.
     */
    private int layoutResId;

    private int mLastDiff = 0;
    /**
     * Limit on the trimmed length checked by confirm; the editor-action path checks the untrimmed
     * length instead.
     */
    private int maxNumber = 160;
    /**
     * Set only after the gap has passed the threshold, so the close branch can fire only once the
     * keyboard has been seen open.
     */
    private boolean isSoftKeyboardOpened = false;
    /**
     * A value of 0 selects InputDialog_Animation in onStart.
     */
    private int windowAnimationStyle;
    private String inputHint;
    private String inputMsg;
    private String confirmText;



    public CommomInputDialog(Context context) {
        this(context, R.style.InputDialog);
    }

    public CommomInputDialog(Context context, int theme) {
        this(context, theme, 0);
    }

    /**
     * Inflation and wiring happen here rather than in onCreate, so the getters return live views
     * right after construction. A custom layout must contain the ids used in initView and
     * setListener, or the lookups return null.
     */
    public CommomInputDialog(Context context, int theme, int resLayout) {
        super(context, theme);
        mContext = context;
        layoutResId = resLayout;
        imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (layoutResId != 0) {
            setContentView(layoutResId);
        } else {
            setContentView(R.layout.layout_common_input_dialog);
        }
        initView();
        initInfo();
        setListener();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start and sets full width, wrapped height, a transparent background,
        // bottom gravity and no decor padding, so the input bar sits directly above the keyboard.
        Window window = getWindow();
        if (window != null) {
            //软键盘弹出时调整窗口大小
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawable(new ColorDrawable(0));
            window.setGravity(Gravity.BOTTOM);
            window.getDecorView().setPadding(0, 0, 0, 0);

            if(windowAnimationStyle!=0){
                window.getAttributes().windowAnimations=windowAnimationStyle;
            }else{
                window.getAttributes().windowAnimations = R.style.InputDialog_Animation;
            }
        }
    }

    /**
     * 获取View
     */
    private void initView() {

        messageEditView = (EditText) findViewById(R.id.et_input_message);
        confirmBtn = (TextView) findViewById(R.id.confrim_btn);
        rlDlg = (RelativeLayout) findViewById(R.id.rl_outside_view);
        // Focus goes to the field so the keyboard targets it as soon as it opens.
        messageEditView.requestFocus();
    }

    /**
     * 初始化信息
     */
    private void initInfo() {

        // Called from the constructor, so it reads the field defaults: no message or hint, the
        // layout's button text, and both cancel flags true.
        messageEditView.setText(inputMsg);
        if(!TextUtils.isEmpty(inputHint))
            setHint(inputHint);
        if(!TextUtils.isEmpty(confirmText))
            this.confirmBtn.setText(confirmText);
        setCanceled(canceled);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    /**
     * 设置监听器
     */
    private void setListener() {
        confirmBtn.setOnClickListener(this);
        // Replaces the listener set on the previous line. For example, with maxNumber 160 a
        // trimmed text of 161 characters shows a toast and keeps the dialog open with the text
        // intact.
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String textSend = messageEditView.getText().toString().trim();
                if (textSend.length() > maxNumber) {

                    Toast.makeText(mContext, "超过最大字数限制" + maxNumber, Toast.LENGTH_LONG).show();
                    return;
                }
                if (!TextUtils.isEmpty(textSend)) {

                    mOnTextSendListener.onTextSend(textSend);
                    imm.showSoftInput(messageEditView, InputMethodManager.SHOW_FORCED);
                    imm.hideSoftInputFromWindow(messageEditView.getWindowToken(), 0);
                    // The field is cleared before dismiss, so dismiss finds no draft and does not
                    // call onTextMsg again; the listener receives the empty string instead.
                    messageEditView.setText("");
                    mOnTextSendListener.onTextMsg("");
                    CommomInputDialog.this.dismiss();
                } else {
                    // Empty or whitespace-only input lands here and leaves the dialog open.
                    Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                }
                // Runs on the empty branch as well, so whitespace-only input is wiped from the
                // field.
                messageEditView.setText(null);
            }
        });

        // 设置外部view的点击事件，点击则关闭当前页面
        rlDlg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() != R.id.rl_inputdlg_view)
                    dismiss();
            }
        });

        LinearLayout lv = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        lv.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The root height minus the visible frame height approximates the keyboard height.
                // For example, a root of 2000 and a visible frame 1200 tall give 800; above the
                // threshold that marks the keyboard open. A later gap below the threshold reports
                // a non-empty draft to onTextMsg and dismisses.
                Rect r = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = getWindow().getDecorView().getRootView().getHeight();
                int heightDifference = screenHeight
                        - (r.bottom - r.top);
                Log.i("Comment", "heightDiff left " + heightDifference);
                if (!isSoftKeyboardOpened && heightDifference > SizeUtils.px2dp(mContext,200)) { // 高度差超过阈值时，一般为显示虚拟键盘事件
                    isSoftKeyboardOpened = true;

                } else if (isSoftKeyboardOpened
                        && heightDifference < SizeUtils.px2dp(mContext,200)) {
                    isSoftKeyboardOpened = false;
                    String content = messageEditView.getText().toString().trim();

                    if (!TextUtils.isEmpty(content)) {
                        mOnTextSendListener.onTextMsg(content);
                    }
                    dismiss();

                }
            }
        });

        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false lets the default back handling run after dismiss. A dialog set
                // not cancelable through setCanceled stays open on back.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && canceled) {
                    dismiss();
                    return false;
                }
                return false;
            }
        });


        messageEditView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For DONE, text within the limit hides the keyboard and dismisses, and dismiss
                // then sends the text to onTextMsg, not onTextSend. SEND dismisses without checks
                // and returns false so the editor's default handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                    case KeyEvent.KEYCODE_ENTER:

                        if (messageEditView.getText().length() > maxNumber) {

                            Toast.makeText(mContext, "超过最大字数限制", Toast.LENGTH_LONG).show();
                            return true;
                        }
                        if (messageEditView.getText().length() > 0) {
                            imm.hideSoftInputFromWindow(messageEditView.getWindowToken(), 0);
                            dismiss();

                        } else {
                            Toast.makeText(mContext, "请输入文字", Toast.LENGTH_LONG).show();
                        }
                        return true;
                    case EditorInfo.IME_ACTION_SEND:
                        dismiss();
                        return false;
                    default:
                        break;
                }
                return false;
            }
        });

        messageEditView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                return false;
            }
        });
    }


    /**
     * Passes an empty label, which initInfo's isEmpty check would skip.
     */
    public CommomInputDialog setTextSendListener(OnTextSendListener onTextSendListener) {
        return setTextSendListener("", onTextSendListener);
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        // The keyboard is hidden while the field still has a window token. The draft is read after
        // super.dismiss, which is possible because the views are kept, so trimmed non-empty text
        // still reaches onTextMsg before the listener is dropped.
        imm.hideSoftInputFromWindow(messageEditView.getWindowToken(), 0); //隐藏键盘
        messageEditView.clearFocus();
        super.dismiss();

        String content = messageEditView.getText().toString().trim();

        if (!TextUtils.isEmpty(content) && mOnTextSendListener != null) {
            mOnTextSendListener.onTextMsg(content);
        }
        mLastDiff = 0;
        mOnTextSendListener = null;
    }

    public void setHint(String string) {
        messageEditView.setHint(string);
    }

    /**
     * Moves the cursor to the end of the new text. A null argument throws on length().
     */
    public void setText(String replay) {
        messageEditView.setText(replay);
        messageEditView.setSelection(replay.length());
    }

    @Override
    public void onClick(View v) {

    }

    public TextView getConfirmBtn() {
        return confirmBtn;
    }

    public EditText getMessageEditView() {
        return messageEditView;
    }

    /**
     * Updates both the flag read by the back-key listener and Dialog's own cancelable state, so
     * the two cannot differ.
     */
    public CommomInputDialog setCanceled(boolean canceled) {
        this.canceled = canceled;
        setCancelable(canceled);
        return this;
    }

    /**
     * Only records the flag; initInfo is the one place that passes it to Dialog.
     */
    public CommomInputDialog setCanceledOnTouchOut(boolean canceledOnTouchOutside){
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        return this;
    }

    public CommomInputDialog setInputHint(String inputHint) {
        this.inputHint = inputHint;
        return this;
    }
    public CommomInputDialog setInputMsg(String inputMsg) {
        this.inputMsg = inputMsg;
        return this;
    }

    /**
     * onTextSend receives confirmed text; onTextMsg receives the unsent draft on close, or an
     * empty string after a send.
     */
    public interface OnTextSendListener {
        void onTextSend(String msg);
        void onTextMsg(String msg);
    }

    public CommomInputDialog setTextSendListener(String confirmBtnText, OnTextSendListener onTextSendListener) {
        this.confirmText = confirmBtnText;
        this.mOnTextSendListener = onTextSendListener;
        return this;
    }

    /**
     * Passing 0 keeps the default animation chosen in onStart.
     */
    public CommomInputDialog setWindowAnimationStyle(int windowAnimationStyle){
        this.windowAnimationStyle = windowAnimationStyle;
        return this;
    }
}
