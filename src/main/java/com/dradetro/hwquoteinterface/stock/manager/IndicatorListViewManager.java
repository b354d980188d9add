/*
 * Builds the indicator picker's vertical list and the three price-adjustment buttons from views
 * found under the activity's root view. The list always holds three groups, each led by a title
 * row, and is rebuilt in place whenever the set of displayed indicator indices changes, so the
 * checked rows follow that set. Tapping an indicator row sends its index to the id listener.
 * Tapping a style button greys all three buttons, highlights the chosen one and reports the style
 * to the weight listener, which also receives the starting style once during construction.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.adapter.IndicatorListAdapter;
import com.dradetro.hwquoteinterface.stock.listener.IIndicatorIdChoiceListener;
import com.dradetro.hwquoteinterface.stock.model.ChoiceIndicatorWithImageBean;
import com.dradetro.hwquoteinterface.util.DradetroIndicatorSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorCloudSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorCommonSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndicatorListViewManager implements View.OnClickListener {
    View rootView;
    RecyclerView rightRecyclerView;
    /**
     * Indices of the indicators currently on display; a row is built checked when its annotation
     * index is in this set. It stays empty until setDisplayIndicator is called, so the rows built
     * by the constructor all start unchecked.
     */
    private Set<Integer> mIndicatorIndexs = new HashSet<>();

    IIndicatorIdChoiceListener mIndicatorTypeChoiceListener;
    IWeightChoiceListener iWeightChoiceListener;
    IndicatorListAdapter mIndicatorListAdapter;

    /**
     * The adapter is built on this same list object, so initData clears and refills it in place;
     * assigning a new list here would leave the adapter showing the old rows.
     */
    List<ChoiceIndicatorWithImageBean> ChoiceIndicatorWithImageBeanList = new ArrayList<>();

    /**
     * Receives the adjustment style each time checkAStyle runs, both for button taps and for the
     * style passed to the constructor.
     */
    public interface IWeightChoiceListener {
        void choiceWeight(Exright.Style weightType);
    }

    /**
     * Order matters: initView creates the adapter that initData notifies at its end, and
     * checkAStyle runs last, so the weight listener gets a callback before the constructor
     * returns. The starting highlight is added without resetAllColor, so the other two buttons
     * keep their layout colours.
     */
    public IndicatorListViewManager(StockKlineActivity Context, IWeightChoiceListener iWeightChoiceListener, IIndicatorIdChoiceListener iIndicatorTypeChoiceListener, Exright.Style aStyle) {
        // Uses the root of the window's content view, so the lookups below search the whole window
        // rather than one fragment.
        this.rootView = Context.findViewById(android.R.id.content).getRootView();
        this.iWeightChoiceListener = iWeightChoiceListener;
        this.mIndicatorTypeChoiceListener = iIndicatorTypeChoiceListener;
        initView();
        initData();
        checkAStyle(aStyle);
    }

    public void initView() {
        rightRecyclerView = rootView.findViewById(R.id.right_indicator_rv);
        mIndicatorListAdapter = new IndicatorListAdapter(R.layout.item_indicator_list_v, ChoiceIndicatorWithImageBeanList);

        LinearLayoutManager llm = new LinearLayoutManager(rootView.getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rightRecyclerView.setAdapter(mIndicatorListAdapter);
        rightRecyclerView.setLayoutManager(llm);

        rootView.findViewById(R.id.remove_weight).setOnClickListener(this);
        rootView.findViewById(R.id.add_weight).setOnClickListener(this);
        rootView.findViewById(R.id.ordinary).setOnClickListener(this);

        // Positions index straight into the shared list, title rows included.
        mIndicatorListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Title rows carry BIAO, HONG or JI as their type, so tapping one sends nothing.
                // With [BIAO title, A, B, HONG title, ...], a tap at 0 is ignored and a tap at 1
                // sends A's index.
                if (ChoiceIndicatorWithImageBeanList.get(position).getItemTypeEnum() == ChoiceIndicatorWithImageBean.ItemType.NORMAL_VIEW) {
                    mIndicatorTypeChoiceListener.choiceIndicatorId(ChoiceIndicatorWithImageBeanList.get(position).getIndicatorId());
                }
            }
        });
    }

    /**
     * Rebuilds the list in this order: the BIAO title and the common group, the HONG title and the
     * Dradetro group, then the JI title and the cloud group. A group with no usable indicators still
     * keeps its title row.
     */
    private void initData() {
        // Clearing first keeps repeated calls from setDisplayIndicator from appending a second
        // copy of every group.
        ChoiceIndicatorWithImageBeanList.clear();
        ChoiceIndicatorWithImageBean biaoTitleBean = new ChoiceIndicatorWithImageBean();
        biaoTitleBean.setItemType(ChoiceIndicatorWithImageBean.ItemType.BIAO);
        ChoiceIndicatorWithImageBeanList.add(biaoTitleBean);
        {
            List<BaseIndicator> indicatorList = new IndicatorCommonSortGroup(rootView.getContext()).getIndicators();
            for (BaseIndicator indicator : indicatorList) {
                // Null entries from a group are skipped, and so is any indicator whose state
                // string for its hwid equals "3", so neither gets a row. The same two checks are
                // repeated for the other two groups.
                if (indicator == null) continue;
                if (IndicatorStateControlUtil.getState(rootView.getContext(), indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
                ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean();
                choiceIndicatorWithImageBean.setName(indicator.getName());
                choiceIndicatorWithImageBean.setIndicatorId(indicator.getIndicatorAnnotation().index());
                choiceIndicatorWithImageBean.setIndicatorHwId(indicator.getIndicatorAnnotation().hwid());
                // The checked flag is matched on the annotation index, the same value that a tap
                // sends to the listener, not on the hwid.
                choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
                ChoiceIndicatorWithImageBeanList.add(choiceIndicatorWithImageBean);
            }
        }

        ChoiceIndicatorWithImageBean hongTitleBean = new ChoiceIndicatorWithImageBean();
        hongTitleBean.setItemType(ChoiceIndicatorWithImageBean.ItemType.HONG);
        ChoiceIndicatorWithImageBeanList.add(hongTitleBean);
        {
            List<BaseIndicator> indicatorList = new DradetroIndicatorSortGroup(rootView.getContext()).getIndicators();
            for (BaseIndicator indicator : indicatorList) {
                if (indicator == null) continue;
                if (IndicatorStateControlUtil.getState(rootView.getContext(), indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
                ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean();
                choiceIndicatorWithImageBean.setName(indicator.getName());
                choiceIndicatorWithImageBean.setIndicatorId(indicator.getIndicatorAnnotation().index());
                choiceIndicatorWithImageBean.setIndicatorHwId(indicator.getIndicatorAnnotation().hwid());
                choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
                ChoiceIndicatorWithImageBeanList.add(choiceIndicatorWithImageBean);
            }
        }

        ChoiceIndicatorWithImageBean jiTitleBean = new ChoiceIndicatorWithImageBean();
        jiTitleBean.setItemType(ChoiceIndicatorWithImageBean.ItemType.JI);
        ChoiceIndicatorWithImageBeanList.add(jiTitleBean);
        {
            List<BaseIndicator> indicatorList = new IndicatorCloudSortGroup(rootView.getContext()).getIndicators();
            for (BaseIndicator indicator : indicatorList) {
                if (indicator == null) continue;
                if (IndicatorStateControlUtil.getState(rootView.getContext(), indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
                ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean();
                choiceIndicatorWithImageBean.setName(indicator.getName());
                choiceIndicatorWithImageBean.setIndicatorId(indicator.getIndicatorAnnotation().index());
                choiceIndicatorWithImageBean.setIndicatorHwId(indicator.getIndicatorAnnotation().hwid());
                choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
                ChoiceIndicatorWithImageBeanList.add(choiceIndicatorWithImageBean);
            }
        }

        // A single full refresh after all three groups are in place; positions shift whenever a
        // group gains or loses rows, so a ranged update would not fit.
        mIndicatorListAdapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Each style branch resets all three colours first because checkAStyle only paints the
        // chosen button. The close branch hides the included indicator block and shows the expand
        // container, and it changes no style.
        int id = v.getId();
        if (R.id.land_indicator_block_close == id) {
            rootView.findViewById(R.id.include_land_indicator).setVisibility(View.GONE);
            rootView.findViewById(R.id.indicator_container_expand).setVisibility(View.VISIBLE);
        } else if (R.id.remove_weight == id) {
            resetAllColor();
            checkAStyle(Exright.Style.FORWARD);
        } else if (R.id.add_weight == id) {
            resetAllColor();
            checkAStyle(Exright.Style.BACKWARD);
        } else if (R.id.ordinary == id) {
            resetAllColor();
            checkAStyle(Exright.Style.NORMAL);
        }
    }


    /**
     * Paints only the chosen button in the highlight colour and never greys the other two, so a
     * caller switching styles must call resetAllColor first, as onClick does. The weight listener
     * is null-checked, so a manager built without one still updates the colours.
     */
    public void checkAStyle(Exright.Style aStyle) {
        switch (aStyle) {
            case FORWARD:
                ((TextView) rootView.findViewById(R.id.remove_weight)).setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                if (iWeightChoiceListener != null)
                    iWeightChoiceListener.choiceWeight(Exright.Style.FORWARD);
                break;
            case NORMAL:
                ((TextView) rootView.findViewById(R.id.ordinary)).setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                if (iWeightChoiceListener != null)
                    iWeightChoiceListener.choiceWeight(Exright.Style.NORMAL);
                break;
            case BACKWARD:
                ((TextView) rootView.findViewById(R.id.add_weight)).setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                if (iWeightChoiceListener != null)
                    iWeightChoiceListener.choiceWeight(Exright.Style.BACKWARD);
                break;
        }
    }


    /**
     * 复位所有状态
     */
    private void resetAllColor() {
        ((TextView) rootView.findViewById(R.id.remove_weight)).setTextColor(SkinResources.getInstance().getColor(R.color.textColor_33));
        ((TextView) rootView.findViewById(R.id.add_weight)).setTextColor(SkinResources.getInstance().getColor(R.color.textColor_33));
        ((TextView) rootView.findViewById(R.id.ordinary)).setTextColor(SkinResources.getInstance().getColor(R.color.textColor_33));
    }

    /**
     * Copies the elements of the given set, so later changes to the caller's set have no effect
     * until the next call. The rebuild then refreshes every row's checked flag.
     */
    public void setDisplayIndicator(Set<Integer> displayIndicators) {
        mIndicatorIndexs.clear();
        mIndicatorIndexs.addAll(displayIndicators);
        initData();
    }
}
