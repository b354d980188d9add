/*
 * Binds each Language to a row that shows its label and a check box. The check state comes from a
 * map keyed by row position, which the caller passes in and keeps; the adapter holds the same map
 * rather than a copy, so the caller's changes show after the next rebind.
 */
package com.dradetro.hwpersonalcenterlib.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.generaltools.language.model.Language;
import com.dradetro.hwpersonalcenterlib.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SwichLanguageAdapter extends BaseQuickAdapter<Language, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    /**
     * The constructor replaces this empty map with the caller's map, which may be null; convert
     * then leaves every check box untouched.
     */
    private Map<Integer,Boolean>map_check = new HashMap<>();

    public SwichLanguageAdapter(Context mContext,List<Language> data,Map<Integer,Boolean>map){
        super(R.layout.item_swich_language,data);
        this.mContext = mContext;
        this.map_check = map;
    }

    @Override
    protected void convert(BaseViewHolder holder, Language item) {
        TextView language_text = holder.getView(R.id.item_language_name);
        CheckBox mCheckBox = holder.getView(R.id.item_language_check);

        language_text.setText(item.getLabel());
        // The row's position is looked up from the item. A position with no map entry keeps
        // whatever check state the recycled view last had.
        int i = getItemPosition(item);
        if (map_check!=null&&map_check.get(i)!=null){
            mCheckBox.setChecked(map_check.get(i));
        }

    }
}
