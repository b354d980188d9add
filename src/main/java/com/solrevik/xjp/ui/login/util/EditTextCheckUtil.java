/*
 * Watches a group of EditText fields and, after every text change in any of them, reports up to
 * three results to optional listeners: whether all fields are filled, a per-field filled map, and
 * a per-field list saying whether each value is an integer inside a configured inclusive range.
 * The setters return the same instance so calls can be chained. Listeners and ranges are read only
 * when a change happens, so they may be set before or after addAllEditText. Each check walks every
 * tracked field, not just the one that changed.
 */
package com.solrevik.xjp.ui.login.util;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class EditTextCheckUtil {

    /**
     * Fields in the order given to addAllEditText; index i here pairs with index i of both range
     * lists.
     */
    private List<EditText> editTexts = new ArrayList<>();

    private EditTextsChangeListener mChangeListener;
    private EditTextsContentListener mContentListener;
    private EditTextsIsAllowListener mIsAllowListener;

    /**
     * Inclusive bounds by field index; a field whose index is missing from either list is always
     * reported as not allowed.
     */
    List<Integer> indicatorParamsMinRange = new ArrayList<>();
    List<Integer> indicatorParamsMaxRange = new ArrayList<>();

    private EditTextCheckUtil() {
    }

    /**
     * Builds a new instance on every call rather than returning a shared one, so each form keeps
     * its own fields, listeners and ranges.
     */
    public static EditTextCheckUtil getInstance() {
        return new EditTextCheckUtil();
    }

    /**
     * The bounds are copied into this object's own lists, so later changes to the caller's lists
     * do not affect the checks.
     */
    public EditTextCheckUtil setParameterRange(List<Integer> indicatorParamsMinRange, List<Integer> indicatorParamsMaxRange) {
        this.indicatorParamsMinRange.clear();
        this.indicatorParamsMinRange.addAll(indicatorParamsMinRange);
        this.indicatorParamsMaxRange.clear();
        this.indicatorParamsMaxRange.addAll(indicatorParamsMaxRange);
        return this;
    }

    public EditTextCheckUtil setChangeListener(EditTextsChangeListener changeListener) {
        this.mChangeListener = changeListener;
        return this;
    }

    /**
     * 监听每个mEditTexts里面是否有内容，如果有哪个是没有内容的，返回对应位置的值为false
     */
    public EditTextCheckUtil setContentListener(EditTextsContentListener contentListener) {
        this.mContentListener = contentListener;
        return this;
    }

    //判断每个editText的值是否在某个范围内
    public EditTextCheckUtil setIsAllowListener(EditTextsIsAllowListener isAllowListener) {
        this.mIsAllowListener = isAllowListener;
        return this;
    }

    //传入editTexts
    public EditTextCheckUtil addAllEditText(EditText... editText) {
        // Clears the previously tracked fields before storing the new ones, so the index order
        // always matches this call's arguments.
        editTexts.clear();
        editTexts.addAll(Arrays.asList(editText));
        initEditListener();
        return this;
    }

    /**
     * 为edittext添加监听
     */
    private void initEditListener() {
        // Each field gets its own watcher, but every watcher runs the same checks over the whole
        // list.
        for (int i = 0; i < editTexts.size(); i++) {
            editTexts.get(i).addTextChangedListener(new MyTextChange());
        }
    }

    private class MyTextChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            if (mChangeListener != null) {
                mChangeListener.editTextsAllHasContent(checkAllEdit());
            }
            if (mContentListener != null) {
                mContentListener.editTextsHasContent(checkAllEditContent());
            }
            if (mIsAllowListener != null) {
                mIsAllowListener.editTextsAllIsAllow(checkAllEditInAllowRange());
            }
        }
    }

    /**
     * 判断是否都已填
     */
    public boolean checkAllEdit() {
        // Stops at the first empty field; with no fields tracked the result stays true.
        boolean b = true;
        for (EditText editText : editTexts) {
            String s = "" + editText.getText();
            if (TextUtils.isEmpty(s)) {
                b = false;
                break;
            }
        }
        return b;
    }

    /**
     * 判断是否都都有内容
     */
    public HashMap<EditText, Boolean> checkAllEditContent() {
        // Keys are the EditText objects themselves, so a field passed twice gives one entry; with
        // no fields the map is empty.
        HashMap<EditText, Boolean> map = new HashMap<>();
        for (EditText editText : editTexts) {
            String s = "" + editText.getText();

            if (!TextUtils.isEmpty(s)) {
                map.put(editText, true);
            } else {
                map.put(editText, false);
            }
        }
        return map;
    }

    /**
     * 判断是否在范围内
     */
    public List<Boolean> checkAllEditInAllowRange() {
        // One entry per field, in field order. Example: with min [1,10], max [5,20] and texts "3",
        // "25", "" the result is [true, false, false].
        List<Boolean> b = new ArrayList<>();
        for (int i = 0; i < editTexts.size(); i++) {
            //未输入时无法比较大小
            if (editTexts.get(i).getText().toString().equals("")) {
                b.add(false);
            } else {
                int paramValue;
                try {
                    // Text that is not a whole int, such as "2.5" or digits beyond the int range,
                    // makes parseInt throw, and the field is reported false.
                    paramValue = Integer.parseInt(editTexts.get(i).getText().toString());
                } catch (NumberFormatException e) {
                    b.add(false);
                    continue;
                }
                //没有对应的取值范围
                if (i >= indicatorParamsMinRange.size() || i >= indicatorParamsMaxRange.size()) {
                    b.add(false);
                }
                //范围在取值范围区间
                else {
                    int min = indicatorParamsMinRange.get(i);
                    int max = indicatorParamsMaxRange.get(i);
                    // Both bounds are inclusive: with range 1..5, the values 1 and 5 are true and
                    // 6 is false.
                    if (paramValue >= min && paramValue <= max) {
                        b.add(true);
                    }
                    //范围非取值范围区间
                    else {
                        b.add(false);
                    }
                }

            }

        }
        return b;
    }

    /**
     * 判断是否都都有内容
     */
    public interface EditTextsChangeListener {
        //返回true即全都有内容，false即有空的
        void editTextsAllHasContent(boolean hasContent);
    }

    /**
     * 判断是否都都有内容
     */
    public interface EditTextsContentListener {
        void editTextsHasContent(HashMap<EditText, Boolean> map);
    }

    public interface EditTextsIsAllowListener {
        void editTextsAllIsAllow(List<Boolean> list);
    }
}
