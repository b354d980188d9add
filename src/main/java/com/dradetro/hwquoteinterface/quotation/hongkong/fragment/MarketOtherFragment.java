/*
 * Builds a page of titled three-column grids from a JSON asset each time the fragment resumes.
 * onResume reads the asset named by a string resource and parses it into QuoteOtherEntity groups.
 * showOtherView then inflates one title and one grid per group. Group and cell titles come from
 * string resources found by each entry's titleId, falling back to the entry's plain title. Tapping
 * a cell opens SecondLevelMarketActivity with that cell's title and page type.
 */
package com.dradetro.hwquoteinterface.quotation.hongkong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.quotation.activity.SecondLevelMarketActivity;
import com.dradetro.hwquoteinterface.quotation.hongkong.adapter.HongKogOtherAdapter;
import com.dradetro.hwquoteinterface.quotation.hongkong.model.QuoteOtherEntity;
import com.dradetro.hwquoteinterface.quotation.hongkong.utils.ReadAssetsJsonUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 行情-其他 子页面
 */
public class MarketOtherFragment extends BaseFragment {

    private View mView;
    private Activity mContext;
    private List<QuoteOtherEntity> quoteOtherEntityList = new ArrayList<>();//数据
    protected boolean isCreate = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreate = true;
        initParamsAndValues();
    }

    private void initParamsAndValues() {
        mContext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Uses the block page's layout, but only its block_parent_data_container is filled here.
        mView = inflater.inflate(R.layout.hong_kong_quotation_block_fragment, container, false);
        return mView;
    }

    /**
     * 展示其他页面面
     */
    private void showOtherView() {
        mView.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_FF));
        LinearLayout parentView = mView.findViewById(R.id.block_parent_data_container);
        // Clearing first makes each resume rebuild the page instead of adding a second copy of
        // every group.
        parentView.removeAllViews();
        for (int i = 0; i < quoteOtherEntityList.size(); i++) {
            LinearLayout container = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.hong_kong_quotation_other_parent_item, null);
            TextView otherName = container.findViewById(R.id.other_name);
            RecyclerView dataRecyclerView = container.findViewById(R.id.other_data_container);
            // Three cells per row. Nested scrolling is off so the grid moves with the outer page
            // instead of scrolling by itself.
            GridLayoutManager manager = new GridLayoutManager(mContext, 3);
            dataRecyclerView.setLayoutManager(manager);
            dataRecyclerView.setNestedScrollingEnabled(false);
            String titleId = quoteOtherEntityList.get(i).getTitleId();
            // getIdentifier returns 0 when no string resource has that name, and the check below
            // falls back to the raw title.
            int stringId = mContext.getResources().getIdentifier(titleId, "string", mContext.getPackageName());
            if(stringId != 0) {
                otherName.setText(mContext.getString(stringId));
            } else {
                otherName.setText(quoteOtherEntityList.get(i).getTitle());
            }
            HongKogOtherAdapter otherAdapter = new HongKogOtherAdapter(mContext, quoteOtherEntityList.get(i).getTask());
            dataRecyclerView.setAdapter(otherAdapter);
            // A copy of the loop counter that the click listener can capture, because the listener
            // cannot use i directly.
            int index = i;
            otherAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                    Intent intent = new Intent(mContext, SecondLevelMarketActivity.class);
                    // The entry is looked up in the list at click time by group index and cell
                    // position. Reading the cell's titleId first means a cell whose titleId names
                    // a string resource shows that text.
                    int resId = mContext.getResources().getIdentifier(quoteOtherEntityList.get(index).getTask().get(position).getTitleId(),
                            "string", mContext.getPackageName());// 通过名字获取资源ID
                    if (resId != 0) {
                        intent.putExtra("title_name", mContext.getString(resId));
                    } else {
                        intent.putExtra("title_name", quoteOtherEntityList.get(index).getTask().get(position).getTitle());
                    }
                    // SecondLevelMarketActivity receives the page type under "extra_type" and the
                    // resolved title under "title_name".
                    intent.putExtra("extra_type", quoteOtherEntityList.get(index).getTask().get(position).getPageType());
                    startActivity(intent);
                }
            });
            parentView.addView(container);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The asset is read and parsed again on every resume. Clearing the list first stops groups
        // from piling up.
        JSONArray array = ReadAssetsJsonUtil.getJSONArray(getResources().getString(R.string.hwquoteinterface_quote_other_data), mContext);
        quoteOtherEntityList.clear();
        quoteOtherEntityList.addAll(JSONObject.parseArray(array.toString(), QuoteOtherEntity.class));
        showOtherView();
    }
}
