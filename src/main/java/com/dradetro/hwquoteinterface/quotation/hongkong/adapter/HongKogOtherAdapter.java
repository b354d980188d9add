/*
 * Binds each OtherTaskInfo to a one-line row, showing the string resource named by its title id
 * when the app has one and its plain title otherwise.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.OtherTaskInfo;

import java.util.List;

public class HongKogOtherAdapter extends BaseQuickAdapter<OtherTaskInfo, BaseViewHolder> {
    /**
     * Resolves title ids against this app's package in convert.
     */
    private Context mContext;

    public HongKogOtherAdapter(Context mContext, List<OtherTaskInfo> stringList) {
        super(R.layout.item_malaysia_futures, stringList);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, OtherTaskInfo stringString) {
        TextView textView = helper.getView(R.id.malaysia_futures_name);
        String sNameId = stringString.getTitleId();
        // The name lookup runs on every bind; 0 means the package has no string of that name, so
        // the untranslated title is shown instead.
        int resId = mContext.getResources().getIdentifier(sNameId, "string", mContext.getPackageName());
        if (resId != 0) {
            textView.setText(mContext.getString(resId));
        } else {
            textView.setText(stringString.getTitle());
        }
    }
}
