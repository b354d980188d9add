/*
 * Binds each AreaPhoneEntity group to a row with a title and a nested vertical RecyclerView of its
 * country codes. Tapping a nested entry puts that CountryCode into the hosting Activity's result
 * under "areaCode" with RESULT_OK, then finishes that Activity, so the Activity passed to the
 * constructor is the screen that closes.
 */
package com.dradetro.hwloginlib.areacode;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.dradetro.hwloginlib.R;

import java.io.Serializable;
import java.util.List;

public class AreaSelectAdapter extends BaseQuickAdapter<AreaPhoneEntity, BaseViewHolder> {

    private Activity mContext;
    private AreaSelectChildAdapter mChildAdapter;

    public AreaSelectAdapter(Activity context, List<AreaPhoneEntity> data) {
        super(R.layout.area_code_select_parent_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaPhoneEntity item) {
        TextView textView = helper.getView(R.id.area_code_title);
        String name = item.getName();
        // Only the group named common_area_code is looked up as a string resource of that name;
        // every other name is shown as it is.
        if (!name.equals("common_area_code")) {
            textView.setText(item.getName());
        } else {
            int resId = mContext.getResources().getIdentifier(name, "string", mContext.getPackageName());
            // getIdentifier returns 0 when no such resource exists, so the raw name is shown
            // instead.
            if (resId != 0) {
                textView.setText(mContext.getString(resId));
            } else {
                textView.setText(item.getName());
            }
        }
        RecyclerView childRecyclerView = helper.findView(R.id.child_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        childRecyclerView.setLayoutManager(layoutManager);
        // A new child adapter is built on each bind over the same child list, so the click
        // position below indexes that list directly.
        mChildAdapter = new AreaSelectChildAdapter(mContext, item.getChild());
        childRecyclerView.setAdapter(mChildAdapter);
        mChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                Intent intent = new Intent();
                intent.putExtra("areaCode", (Serializable) item.getChild().get(position));
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        });

    }
}
