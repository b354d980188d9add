/*
 * Drives a horizontal strip of indicators whose content follows one of three tab icons, plus
 * buttons that open the full indicator dialog and the market settings screen. nowPointer holds the
 * view id of the selected tab; tapping another tab recolours the icons, reloads the strip from
 * that tab's indicator group and records the new tab. The strip shares its list with its adapter,
 * and each group loader clears and refills that list. setDisplayIndicator updates the checked
 * index set, reloads the current tab's group and sends a freshly built three-group list to
 * ChoseIndicatorDialog. Tapping a strip row sends its indicator index to the shared id listener.
 */
package com.dradetro.hwquoteinterface.stock.manager;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.marketsetting.activity.MoreMarketSettingActivity;
import com.dradetro.hwquoteinterface.stock.activity.StockKlineActivity;
import com.dradetro.hwquoteinterface.stock.adapter.IndicatorListAdapter;
import com.dradetro.hwquoteinterface.stock.dialog.ChoseIndicatorDialog;
import com.dradetro.hwquoteinterface.stock.listener.IIndicatorIdChoiceListener;
import com.dradetro.hwquoteinterface.stock.model.ChoiceIndicatorWithImageBean;
import com.dradetro.hwquoteinterface.util.DradetroIndicatorSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorCloudSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorCommonSortGroup;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class IndicatorSelectViewManager implements View.OnClickListener {

    View rootView;
    /**
     * Used as the Context for every sort-group and state lookup and as the caller of
     * startActivityForResult.
     */
    StockKlineActivity mContext;
    IIndicatorIdChoiceListener mIIndicatorIdChoiceListener;
    /**
     * The adapter holds this same object, so the init*Data methods refill it in place and the
     * caller must notify the adapter afterwards.
     */
    List<ChoiceIndicatorWithImageBean> mChoiceIndicatorWithImageBeans = new ArrayList<>();
    private Set<Integer> mIndicatorIndexs = new HashSet<>();
    /**
     * Holds the view id of the selected tab, one of id_indicator_type_biao, id_indicator_type_2 or
     * id_indicator_type_hong. It lets a tap on the already selected tab skip the reload, and it
     * tells setIndicatorList which group to rebuild.
     */
    int nowPointer;
    RecyclerView indicatorTypeRv;


    /**
     * initView expects the activity's layout to contain the strip, the tab icons and the buttons,
     * because every lookup result is used without a null check.
     */
    public IndicatorSelectViewManager(StockKlineActivity context, IIndicatorIdChoiceListener iindicatorIdChoiceListener) {
        this.rootView = context.findViewById(android.R.id.content).getRootView();
        this.mContext = context;
        this.mIIndicatorIdChoiceListener = iindicatorIdChoiceListener;

        initView();
    }

    private void initView() {
        rootView.findViewById(R.id.id_indicator_type_biao).setOnClickListener(this);
        rootView.findViewById(R.id.id_indicator_type_2).setOnClickListener(this);
        rootView.findViewById(R.id.id_indicator_type_hong).setOnClickListener(this);

        rootView.findViewById(R.id.all_indicators).setOnClickListener(this);
        rootView.findViewById(R.id.indicator_setting).setOnClickListener(this);

        // Swallow touches so they don't reach the views underneath
        rootView.findViewById(R.id.id_turnover_ll).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The list is filled before the adapter exists, so the adapter starts with the common
        // group and needs no notify for its first rows.
        nowPointer = R.id.id_indicator_type_biao;

        initCommonIndicatorData();
        initSelectStyle(nowPointer);

        LinearLayoutManager llm = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
        IndicatorListAdapter adapter = new IndicatorListAdapter(R.layout.item_indicator_list_h, mChoiceIndicatorWithImageBeans);
        indicatorTypeRv = rootView.findViewById(R.id.indicator_type_rv);

        indicatorTypeRv.setLayoutManager(llm);
        indicatorTypeRv.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // The strip holds only indicator rows, with no title rows, so every position maps
                // to an indicator and no type check is needed here.
                mIIndicatorIdChoiceListener.choiceIndicatorId(mChoiceIndicatorWithImageBeans.get(position).getIndicatorId());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Runs for every click; the all-indicators and settings ids match none of its branches, so
        // those taps leave the icons as they are.
        initSelectStyle(v.getId());

        // The second test skips the reload when the tapped tab is already selected. With
        // nowPointer on biao, tapping hong loads the Dradetro group and moves nowPointer to hong;
        // tapping hong again fails every branch, and nothing happens.
        if (v.getId() == R.id.id_indicator_type_biao && v.getId() != nowPointer) {
            initCommonIndicatorData();

            nowPointer = R.id.id_indicator_type_biao;
            indicatorTypeRv.getAdapter().notifyDataSetChanged();

        } else if ((v.getId() == R.id.id_indicator_type_2 && v.getId() != nowPointer)) {
            initCloudIndicatorData();

            nowPointer = R.id.id_indicator_type_2;
            indicatorTypeRv.getAdapter().notifyDataSetChanged();

        } else if (v.getId() == R.id.id_indicator_type_hong && v.getId() != nowPointer) {
            initDradetroIndicatorData();

            nowPointer = R.id.id_indicator_type_hong;
            indicatorTypeRv.getAdapter().notifyDataSetChanged();
        } else if (v.getId() == R.id.all_indicators) {
            // Each open gets a new list from genIndicatorDataList, so the dialog shows all three
            // groups with the current checked set whichever tab is selected.
            ChoseIndicatorDialog.showChoseIndicatorDialog(mContext, genIndicatorDataList(), mIIndicatorIdChoiceListener);

        } else if (v.getId() == R.id.indicator_setting) {
            Intent intent = new Intent(mContext, MoreMarketSettingActivity.class);
            // The result comes back to the activity's onActivityResult under request code 4.
            mContext.startActivityForResult(intent, 4);
        }
    }

    /**
     * The three icons are set together, so only the chosen tab shows its light image. Any other id
     * matches no branch and leaves all three unchanged. id_indicator_type_2 is the view that
     * carries the JI images.
     */
    private void initSelectStyle(int chooseId) {
        ImageView indicatorTypeBiao = rootView.findViewById(R.id.id_indicator_type_biao);
        ImageView indicatorTypeHong = rootView.findViewById(R.id.id_indicator_type_hong);
        ImageView indicatorTypeJi = rootView.findViewById(R.id.id_indicator_type_2);

        if (chooseId == R.id.id_indicator_type_biao) {
            indicatorTypeBiao.setImageResource(R.drawable.icon_indicator_type_biao_light);
            indicatorTypeHong.setImageResource(R.drawable.icon_indicator_type_hong_gray);
            indicatorTypeJi.setImageResource(R.drawable.icon_indicator_type_ji_gray);
        } else if (chooseId == R.id.id_indicator_type_hong) {
            indicatorTypeBiao.setImageResource(R.drawable.icon_indicator_type_biao_gray);
            indicatorTypeHong.setImageResource(R.drawable.icon_indicator_type_hong_light);
            indicatorTypeJi.setImageResource(R.drawable.icon_indicator_type_ji_gray);
        } else if (chooseId == R.id.id_indicator_type_2) {
            indicatorTypeJi.setImageResource(R.drawable.icon_indicator_type_ji_light);
            indicatorTypeBiao.setImageResource(R.drawable.icon_indicator_type_biao_gray);
            indicatorTypeHong.setImageResource(R.drawable.icon_indicator_type_hong_gray);
        }
    }

    /**
     * Replaces the strip's rows with the Dradetro group. Null indicators and those whose state for
     * their hwid is "3" are skipped, and rows are checked from mIndicatorIndexs.
     */
    private void initDradetroIndicatorData() {
        mChoiceIndicatorWithImageBeans.clear();
        List<BaseIndicator> indicatorList = new DradetroIndicatorSortGroup(mContext).getIndicators();
        for (BaseIndicator indicator : indicatorList) {
            if (indicator == null) continue;
            if (IndicatorStateControlUtil.getState(mContext, indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
            // The three-argument constructor takes the name, the annotation index and the hwid;
            // the index is what a tap later sends to the listener.
            ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean(indicator.getName(), indicator.getIndicatorAnnotation().index(), indicator.getIndicatorAnnotation().hwid());
            choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
            mChoiceIndicatorWithImageBeans.add(choiceIndicatorWithImageBean);
        }
    }

    /**
     * Replaces the strip's rows with the common group, using the same filtering and checked rules
     * as the Dradetro group.
     */
    private void initCommonIndicatorData() {
        mChoiceIndicatorWithImageBeans.clear();
        List<BaseIndicator> indicatorList = new IndicatorCommonSortGroup(mContext).getIndicators();
        for (BaseIndicator indicator : indicatorList) {
            if (indicator == null) continue;
            if (IndicatorStateControlUtil.getState(mContext, indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
            ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean(indicator.getName(), indicator.getIndicatorAnnotation().index(), indicator.getIndicatorAnnotation().hwid());
            choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
            mChoiceIndicatorWithImageBeans.add(choiceIndicatorWithImageBean);
        }
    }

    /**
     * Replaces the strip's rows with the cloud group, using the same filtering and checked rules
     * as the Dradetro group.
     */
    private void initCloudIndicatorData() {
        mChoiceIndicatorWithImageBeans.clear();
        List<BaseIndicator> indicatorList = new IndicatorCloudSortGroup(mContext).getIndicators();
        for (BaseIndicator indicator : indicatorList) {
            if (indicator == null) continue;
            if (IndicatorStateControlUtil.getState(mContext, indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
            ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean(indicator.getName(), indicator.getIndicatorAnnotation().index(), indicator.getIndicatorAnnotation().hwid());
            choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
            mChoiceIndicatorWithImageBeans.add(choiceIndicatorWithImageBean);
        }
    }

    /**
     * Builds a new list on every call in the same layout as the vertical list: BIAO, common, HONG,
     * Dradetro, JI, cloud. Each group is led by its title row.
     */
    private List<ChoiceIndicatorWithImageBean> genIndicatorDataList() {
        // The list is new and not shared with the strip's adapter, so reloading the strip never
        // changes a list already handed to the dialog. Title rows use the no-argument constructor
        // and get only a type.
        List<ChoiceIndicatorWithImageBean> indicatorList = new ArrayList<>();
        ChoiceIndicatorWithImageBean biaoTitleBean = new ChoiceIndicatorWithImageBean();
        biaoTitleBean.setItemType(ChoiceIndicatorWithImageBean.ItemType.BIAO);
        indicatorList.add(biaoTitleBean);
        {
            List<BaseIndicator> indicatorList1 = new IndicatorCommonSortGroup(mContext).getIndicators();
            for (BaseIndicator indicator : indicatorList1) {
                if (indicator == null) continue;
                if (IndicatorStateControlUtil.getState(mContext, indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
                ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean(indicator.getName(), indicator.getIndicatorAnnotation().index(), indicator.getIndicatorAnnotation().hwid());
                choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
                indicatorList.add(choiceIndicatorWithImageBean);
            }
        }

        ChoiceIndicatorWithImageBean hongTitleBean = new ChoiceIndicatorWithImageBean();
        hongTitleBean.setItemType(ChoiceIndicatorWithImageBean.ItemType.HONG);
        indicatorList.add(hongTitleBean);
        {
            List<BaseIndicator> indicatorList2 = new DradetroIndicatorSortGroup(mContext).getIndicators();
            for (BaseIndicator indicator : indicatorList2) {
                if (indicator == null) continue;
                if (IndicatorStateControlUtil.getState(mContext, indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
                ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean(indicator.getName(), indicator.getIndicatorAnnotation().index(), indicator.getIndicatorAnnotation().hwid());
                choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
                indicatorList.add(choiceIndicatorWithImageBean);
            }
        }

        ChoiceIndicatorWithImageBean jiTitleBean = new ChoiceIndicatorWithImageBean();
        jiTitleBean.setItemType(ChoiceIndicatorWithImageBean.ItemType.JI);
        indicatorList.add(jiTitleBean);
        {
            List<BaseIndicator> indicatorList3 = new IndicatorCloudSortGroup(mContext).getIndicators();
            for (BaseIndicator indicator : indicatorList3) {
                if (indicator == null) continue;
                if (IndicatorStateControlUtil.getState(mContext, indicator.getIndicatorAnnotation().hwid()).equals("3")) continue;
                ChoiceIndicatorWithImageBean choiceIndicatorWithImageBean = new ChoiceIndicatorWithImageBean(indicator.getName(), indicator.getIndicatorAnnotation().index(), indicator.getIndicatorAnnotation().hwid());
                choiceIndicatorWithImageBean.setChecked(mIndicatorIndexs.contains(indicator.getIndicatorAnnotation().index()));
                indicatorList.add(choiceIndicatorWithImageBean);
            }
        }
        return indicatorList;
    }

    /**
     * Copies the elements of the given set, so later changes to the caller's set are not seen
     * until the next call.
     */
    public void setDisplayIndicator(Set<Integer> displayIndicators) {
        mIndicatorIndexs.clear();
        mIndicatorIndexs.addAll(displayIndicators);
        setIndicatorList();
    }


    /**
     * Only the selected tab's group is reloaded here; the other groups pick up the new checked set
     * when their tab is next selected, because every loader reads mIndicatorIndexs.
     */
    private void setIndicatorList() {
        if (nowPointer == R.id.id_indicator_type_biao)
            initCommonIndicatorData();
        else if (nowPointer == R.id.id_indicator_type_2)
            initCloudIndicatorData();
        else if (nowPointer == R.id.id_indicator_type_hong)
            initDradetroIndicatorData();

        indicatorTypeRv.getAdapter().notifyDataSetChanged();
        // The dialog receives a newly built three-group list on every call, whether or not it was
        // opened from this manager.
        ChoseIndicatorDialog.updateData(genIndicatorDataList());

    }
}
