/*
 * Shows the logged-in user's stock price warnings in an expandable list, grouped by stock, and
 * lets the user multi-select and delete them. getWarningList fetches the groups through
 * WarnDataManager, replaces mWarnStocks in place and expands every group. MyAdapter renders
 * straight from mWarnStocks. The checked flags on each group and child model are the only
 * selection state, written by the row checkboxes, checkAll and cancelAll and read by
 * getDeleteWarnIds. A delete sends the joined ids and re-fetches on success, and so does a
 * RESULT_OK from the details screen. marketParam is set in onActivityCreated, before the first
 * fetch uses it.
 */
package com.dradetro.hwrobot.ui.robotelita.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.dataManager.Subscriber;
import com.dradetro.hwrobot.dataManager.elita.WarnDataManager;
import com.dradetro.hwrobot.ui.robotelita.activity.WarningDetailsActivity;
import com.dradetro.hwrobot.ui.robotelita.model.WarnStockChild;
import com.dradetro.hwrobot.ui.robotelita.model.WarnStockGroup;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.hwrobot.view.loading.RobotLoadingView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class WarningMineFragment extends Fragment implements View.OnClickListener{

    private Context mContext;
    private LinearLayout mBotContainer;
    private ExpandableListView mListView;
    /**
     * Backing list shared by the adapter, the fetch callback and the selection helpers; it is
     * cleared and refilled, never replaced, so the adapter keeps reading the same instance.
     */
    private List<WarnStockGroup> mWarnStocks;
    private MyAdapter mAdapter;
    /**
     * Market parameter read once in onActivityCreated and reused by every later fetch and delete;
     * it stays null if a request runs before then.
     */
    private String marketParam;
    private SwipeRefreshLayout mSwipeLayout;
    private View mEmptyView;
    /**
     * Ties the details screen started from a group row to the reload in onActivityResult.
     */
    private static final int REQUEST_CODE_WARN = 27;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_warning_expand, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Must run before getWarningList, which passes marketParam in its request.
        marketParam = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        getWarningList();
    }

    private void initView(View view){
        // Created here rather than at the fetch, so the adapter set up below and any early
        // callback already have a list to read.
        mWarnStocks = new ArrayList<>();
        mBotContainer = (LinearLayout)view.findViewById(R.id.ll_warn_container);
        mEmptyView = (View)view.findViewById(R.id.empty_view);
        View allCheck = view.findViewById(R.id.tv_warn_allcheck);
        allCheck.setOnClickListener(this);
        View delete = view.findViewById(R.id.tv_warn_delete);
        delete.setOnClickListener(this);
        View cancel = view.findViewById(R.id.tv_warn_cancel);
        cancel.setOnClickListener(this);
        mSwipeLayout = (SwipeRefreshLayout)view.findViewById(R.id.sf_refresh);
        // The spinner starts on and is turned off in the fetch's onComplete or onError.
        mSwipeLayout.setRefreshing(true);
        mListView = (ExpandableListView) view.findViewById(R.id.el_content);
        // A pull-to-refresh only re-fetches; the completion callbacks turn the spinner off.
        mSwipeLayout.setOnRefreshListener(() -> {
            getWarningList();
        });
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // Removes the default expand arrow; groups are expanded in code after each load instead.
        mListView.setGroupIndicator(null);
    }

    /**
     * Entry point for other screens; it shows the loading overlay that the fetch's onComplete or
     * onError later stops.
     */
    public void updateContent(){
        RobotLoadingView.create(getContext()).showLoading();
        getWarningList();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.mContext = activity;
    }

    /**
     * 拉取预警列表
     */
    private void getWarningList() {
        // Sends the same from, encrypted user code, language, market and version values that
        // deleteWaring puts in its map.
        WarnDataManager.getInstance().getWarningList("1",
                DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true),
                LanguageUtil.getInstance().getLanguage(mContext).getParam(),
                marketParam,
                AppInformation.getVersionName(getContext()))
                .subscribe(new Subscriber<List<WarnStockGroup>>() {
                    @Override
                    public void onNext(List<WarnStockGroup> warnStockGroups) {
                        mWarnStocks.clear();
                        // An empty list hides the action container and shows the empty view; any
                        // non-empty list does the reverse. For example, zero groups gives GONE and
                        // VISIBLE.
                        if(warnStockGroups != null){
                            mWarnStocks.addAll(warnStockGroups);
                            if(mWarnStocks.size() == 0){
                                mBotContainer.setVisibility(View.GONE);
                                mEmptyView.setVisibility(View.VISIBLE);
                            }else {
                                mBotContainer.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                            int groupCount = mAdapter.getGroupCount();
                            // Expanding must follow notifyDataSetChanged, so that getGroupCount
                            // already reflects the new list.
                            for(int i = 0; i < groupCount; i++){
                                mListView.expandGroup(i);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        Toast.makeText(getActivity(), getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                        mSwipeLayout.setRefreshing(false);
                        RobotLoadingView.create(getContext()).stopLoading();
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        mSwipeLayout.setRefreshing(false);
                        RobotLoadingView.create(getContext()).stopLoading();
                    }
                });
    }

    /**
     * 删除预警
     */
    private void deleteWaring(String warningIds){
        HashMap<String,String> map = new HashMap<>();
        map.put("from","1");
        map.put("jwcode",DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true));
        map.put("language",LanguageUtil.getInstance().getLanguage(mContext).getParam());
        map.put("market",marketParam);
        map.put("version",AppInformation.getVersionName(mContext));
        map.put("warningIds",warningIds);

        // The response is a JSON string, not a model, so onNext parses it by hand.
        WarnDataManager.getInstance().deleteWaring(map).subscribe(new Subscriber<String>() {
            @Override
            public void onNext(String s) {
                JSONObject jsonObject = JSON.parseObject(s);
                String msg = jsonObject.getString("msg");
                // On state 1 the list is re-fetched, and that fetch's callbacks stop the loader.
                // Any other state shows the server's msg and stops the loader here.
                if(jsonObject.getIntValue("state") == 1){
                    getWarningList();
                }else {
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    RobotLoadingView.create(getContext()).stopLoading();
                }
            }

            @Override
            public void onError(Throwable t) {
                Toast.makeText(getActivity(),getString(R.string.elita_warn_delete_fail),Toast.LENGTH_SHORT).show();
                RobotLoadingView.create(getContext()).stopLoading();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_warn_allcheck){
            mAdapter.checkAll();
        }else if(v.getId() == R.id.tv_warn_delete){
            // The loader shown next stays up until the delete fails or the follow-up fetch
            // finishes.
            deleteWaring(getDeleteWarnIds());
            RobotLoadingView.create(mContext).showLoading();
        }else if(v.getId() == R.id.tv_warn_cancel){
            mAdapter.cancelAll();
        }
    }

    /**
     * Joins the ids of all checked children across all groups, each followed by a comma. For
     * example, checked ids 5 and 9 give "5,9,", and no selection gives an empty string.
     */
    private String getDeleteWarnIds(){
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < mWarnStocks.size(); i++){
            List<WarnStockChild> data = mWarnStocks.get(i).getData();
            for(WarnStockChild child: data){
                if(child.isChecked()){
                    sb.append(child.getWarningId());
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the details screen started with REQUEST_CODE_WARN reports RESULT_OK;
        // any other result leaves the list as it is.
        if(requestCode == REQUEST_CODE_WARN && resultCode == android.app.Activity.RESULT_OK){
            RobotLoadingView.create(getContext()).showLoading();
            getWarningList();
        }
    }

    /**
     * Reads mWarnStocks on each call, so it needs notifyDataSetChanged after every change to the
     * list or to a checked flag.
     */
    private class MyAdapter extends BaseExpandableListAdapter{

        @Override
        public int getGroupCount() {
            return mWarnStocks.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return mWarnStocks.get(groupPosition).getData().size();
        }

        @Override
        public WarnStockGroup getGroup(int groupPosition) {
            return mWarnStocks.get(groupPosition);
        }

        @Override
        public WarnStockChild getChild(int groupPosition, int childPosition) {
            return mWarnStocks.get(groupPosition).getData().get(childPosition);
        }

        /**
         * Ids are plain positions, so child ids repeat across groups; this matches hasStableIds
         * returning false.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        /**
         * Rows are recycled through the holder stored as the view tag. Every listener is
         * reattached on each bind so that it captures the current groupPosition.
         */
        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            WarnGroupHolder holder;
            if(convertView != null){
                holder = (WarnGroupHolder)convertView.getTag();
            }else {
                // Inflated with a null parent, so the list applies its own layout parameters when
                // it adds the row.
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_warning_mine_group,null);
                holder = new WarnGroupHolder();
                holder.warnText = (TextView)convertView.findViewById(R.id.tv_group_name);
                holder.warnMore = (TextView)convertView.findViewById(R.id.tv_group_more);
                holder.allCheck = (CheckBox)convertView.findViewById(R.id.group_check);

                convertView.setTag(holder);
            }
            WarnStockGroup warnGroup = getGroup(groupPosition);
            holder.warnText.setText(getTitleText(warnGroup));
            // Opens the details screen for this stock for a result, so changes made there come
            // back through onActivityResult.
            holder.warnMore.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), WarningDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("stockCode",warnGroup.getStockCode());
                bundle.putString("stockType",warnGroup.getStockType());
                bundle.putString("stockName",warnGroup.getStockName());
                bundle.putString("stockNum",warnGroup.getStockWarnNumber());
                intent.putExtras(bundle);
                startActivityForResult(intent,REQUEST_CODE_WARN);
            });
            // Clears the old listener first. Otherwise setChecked on a recycled row would fire the
            // previous row's listener and rewrite that group's flags.
            holder.allCheck.setOnCheckedChangeListener(null);
            holder.allCheck.setChecked(getGroup(groupPosition).isChecked());
            // Toggling the group box writes the same value to the group and to all of its
            // children, then redraws, so the child boxes follow.
            holder.allCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                getGroup(groupPosition).setChecked(isChecked);
                List<WarnStockChild> data = getGroup(groupPosition).getData();
                for(int i = 0; i < data.size(); i++){
                    data.get(i).setChecked(isChecked);
                }
                notifyDataSetChanged();
            });
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            WarnChildHolder holder;
            if(convertView != null){
                holder = (WarnChildHolder)convertView.getTag();
            }else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_warning_mine_child,null);
                holder = new WarnChildHolder();
                holder.checkBox = (CheckBox)convertView.findViewById(R.id.cb_warn);
                holder.stock = (TextView)convertView.findViewById(R.id.tv_warn_stock);
                holder.warnType = (TextView)convertView.findViewById(R.id.tv_warn_type);
                holder.warnPrice = (TextView)convertView.findViewById(R.id.tv_warn_price);
                holder.warnContainer = (LinearLayout)convertView.findViewById(R.id.ll_warn_container);

                convertView.setTag(holder);
            }
            WarnStockChild child = getChild(groupPosition, childPosition);
            holder.stock.setText(getGroup(groupPosition).getStockName() + "(" + getGroup(groupPosition).getStockCode() + ")");
            // Types "1" to "4" each pick a label string and a colour. "3" and "4" append a percent
            // sign, so a value of 5 shows as "5%". Any other type shows an empty label in black.
            if("1".equals(child.getWarningType())){
                holder.warnType.setText(getString(R.string.elita_warn_up));
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            }else if("2".equals(child.getWarningType())){
                holder.warnType.setText(getString(R.string.elita_warn_down));
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            }else if("3".equals(child.getWarningType())){
                holder.warnType.setText(getString(R.string.elita_warn_raise_up));
                holder.warnPrice.setText(child.getWarningValue() + "%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            }else if("4".equals(child.getWarningType())){
                holder.warnType.setText(getString(R.string.elita_warn_raise_down));
                holder.warnPrice.setText(child.getWarningValue() + "%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            }else {
                holder.warnType.setText("");
                holder.warnPrice.setText(child.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.black));
            }
            // Tapping the row opens the K-line route with a Stock built from the group. A
            // stockType that isn't a short number makes Short.parseShort throw
            // NumberFormatException.
            holder.warnContainer.setOnClickListener(v -> {
                Stock stock = new Stock();
                WarnStockGroup warnGroup = getGroup(groupPosition);
                stock.setCode(warnGroup.getStockCode());
                stock.setName(warnGroup.getStockName());
                stock.setType(Short.parseShort(warnGroup.getStockType()));
                stock.setInnerCode(warnGroup.getStockCode());
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity").
                        withSerializable("stock", stock)
                        .navigation();
            });
            // Detached before setChecked for the same recycled-row reason as the group checkbox.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(child.isChecked());
            // Recounts the group's checked children after each toggle; the group is checked only
            // when all of them are. For example, 2 of 3 checked leaves the group unchecked.
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                getChild(groupPosition, childPosition).setChecked(isChecked);
                List<WarnStockChild> data = getGroup(groupPosition).getData();
                int checkNum = 0;
                for(WarnStockChild item: data){
                    if(item.isChecked()){
                        checkNum++;
                    }
                }
                if(checkNum == data.size()){
                    getGroup(groupPosition).setChecked(true);
                }else {
                    getGroup(groupPosition).setChecked(false);
                }
                notifyDataSetChanged();
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children aren't selectable list items; taps are handled by the row container's own
            // listener instead.
            return false;
        }

        /**
         * Builds the name and code, followed by either the top-10 label or a total count. A count
         * of 12 gives the top-10 label, and 3 gives "total 3 item" in the localized strings. A
         * non-numeric count throws NumberFormatException.
         */
        private String getTitleText(WarnStockGroup group){
            StringBuilder sb = new StringBuilder();
            sb.append(group.getStockName());
            sb.append("(" + group.getStockCode() + ")");
            int num = Integer.parseInt(group.getStockWarnNumber());
            if(num > 10){
                sb.append("(" + getString(R.string.elita_warn_top10) + ")");
            }else {
                sb.append("(" + getString(R.string.elita_warn_total) + " " + num + " " + getString(R.string.elita_warn_item) + ")");
            }
            return sb.toString();
        }

        /**
         * Sets every group and child flag to true and redraws once; cancelAll below does the same
         * with false.
         */
        public void checkAll(){
            for(int i = 0; i < mWarnStocks.size(); i++){
                mWarnStocks.get(i).setChecked(true);
                List<WarnStockChild> data = mWarnStocks.get(i).getData();
                for(WarnStockChild child: data){
                    child.setChecked(true);
                }
            }
            notifyDataSetChanged();
        }

        public void cancelAll(){
            for(int i = 0; i < mWarnStocks.size(); i++){
                mWarnStocks.get(i).setChecked(false);
                List<WarnStockChild> data = mWarnStocks.get(i).getData();
                for(WarnStockChild child: data){
                    child.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * View lookups cached on a group row's tag so that recycled rows skip findViewById.
     */
    private static class WarnGroupHolder{
        TextView warnText;
        TextView warnMore;
        CheckBox allCheck;
    }

    /**
     * Same caching for a child row, including the container that receives the row taps.
     */
    private static class WarnChildHolder{
        CheckBox checkBox;
        TextView stock;
        TextView warnType;
        TextView warnPrice;
        LinearLayout warnContainer;
    }

}
