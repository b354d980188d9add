/*
 * Binds each BlockNameInfo in a list to an other_sort_item row and shows its Chinese or English
 * name according to the app language. It also registers the name view for child click events, so
 * the hosting screen can react to taps on it.
 */
package com.solrevik.xjp.ui.quote.activity;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.solrevik.xjp.R;
import com.obranor.hw.modal.BlockNameInfo;
import com.dradetro.generaltools.language.LanguageUtil;

import java.util.List;

public class OtherSortAdapter extends BaseQuickAdapter<BlockNameInfo, BaseViewHolder> {

    Context mContext;
    public OtherSortAdapter(Context context,List<BlockNameInfo> listdata) {
        super(R.layout.other_sort_item, listdata);
        addChildClickViewIds(R.id.sort_name);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, BlockNameInfo item) {
        // The language is read on every bind, so a language change shows on rows bound afterwards.
        // "cn" and "tw" pick cnname, and any other value picks enname.
        String versionType = LanguageUtil.getInstance().getLanguage(mContext).getParam();
        String mSortName ;
        if (versionType.equals("cn")||versionType.equals("tw")){
            mSortName = item.cnname;
        }else{
            mSortName = item.enname;
        }
        TextView sort_name = helper.getView(R.id.sort_name);
        sort_name.setText(mSortName);
    }

}
