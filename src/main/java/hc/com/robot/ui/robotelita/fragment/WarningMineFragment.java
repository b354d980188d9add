/*
 * Shows the logged-in user's stock price warnings as an expandable list grouped by stock, with
 * checkboxes on groups and on single warnings for bulk deletion. Each load sends the encrypted
 * user code, language, market and app version through WarnDataManager, and a successful response
 * refills mWarnStocks in place; the adapter then redraws and every group is expanded. The adapter
 * reads mWarnStocks directly and keeps check state on the group and child model objects, so the
 * delete button collects its ids from that same list. Deleting, pull-to-refresh, updateContent and
 * a RESULT_OK return from the details screen all end by reloading the list.
 */
package hc.com.robot.ui.robotelita.fragment;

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
import com.obranor.lib.language.LanguageUtil;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.dataManager.Subscriber;
import hc.com.robot.dataManager.elita.WarnDataManager;
import hc.com.robot.ui.robotelita.activity.WarningDetailsActivity;
import hc.com.robot.ui.robotelita.model.WarnStockChild;
import hc.com.robot.ui.robotelita.model.WarnStockGroup;
import hc.com.robot.view.loading.RobotLoadingView;
import hc.com.server.market.StockMarket;
import hc.com.server.user.UserManager;
import hc.com.server.util.DESPlusUtil;
import hc.com.server.util.DeviceInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

/**
 * 我的预警列表
 */
public class WarningMineFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in both onAttach overloads and used for the language lookup in each request.
     */
    private Context mContext;
    private MyAdapter mAdapter ;
    /**
     * Also matched in onActivityResult, which reloads the list when the details screen returns
     * RESULT_OK.
     */
    private static final int REQUEST_CODE_WARN = 27;  //打开预警详情
    /**
     * The one list the adapter reads. It is cleared and refilled but never reassigned, so the
     * adapter always sees the current data.
     */
    private List<WarnStockGroup> mWarnStocks;
    /**
     * Shown when the list has warnings and hidden when it is empty, always the opposite of
     * mEmptyView.
     */
    private LinearLayout mBotContainer;
    private View mEmptyView;
    private SwipeRefreshLayout mSwipeLayout;
    private ExpandableListView mListView;
    /**
     * Read in onActivityCreated just before the first load; every later list or delete request
     * reuses this value.
     */
    private String marketParam;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_warning_expand, container, false);
        initView(view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        marketParam = StockMarket.getMarketParam();
        getWarningList();
    }

    private void initView(View view) {
        // Created before the adapter below, because every adapter method reads this list.
        mWarnStocks = new ArrayList<>();
        mBotContainer = view.findViewById(R.id.ll_warn_container);
        mEmptyView = view.findViewById(R.id.empty_view);
        view.findViewById(R.id.tv_warn_allcheck).setOnClickListener(this);
        view.findViewById(R.id.tv_warn_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_warn_cancel).setOnClickListener(this);

        mSwipeLayout =  view.findViewById(R.id.sf_refresh);
        // The spinner stays on until the first load reaches onComplete or onError.
        mSwipeLayout.setRefreshing(true);
        mListView = view.findViewById(R.id.el_content);

        // Pull-to-refresh reloads; the spinner is turned off by the load's onComplete or onError.
        mSwipeLayout.setOnRefreshListener(() -> {
            getWarningList();
        });
        mAdapter = new MyAdapter();
        mListView.setAdapter(mAdapter);
        // A null indicator removes the default expand arrow, and all groups are expanded after
        // each load.
        mListView.setGroupIndicator(null);
    }

    /**
     * Shows the loading view and reloads. The loading view is stopped in the load's onComplete or
     * onError.
     */
    public void updateContent(){
        RobotLoadingView.create(getContext()).showLoading();
        getWarningList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The older Activity overload also stores the context, so mContext is set whichever
        // overload the platform calls.
        mContext = activity;
    }

    private void getWarningList() {
        // "1" is the same value that deleteWaring sends as "from", and the user code is encrypted
        // the same way in both requests.
        WarnDataManager.getInstance().getWarningList("1",
            DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true),
            LanguageUtil.getInstance().getLanguage(mContext).getParam(),
            marketParam,
            DeviceInfoUtil.getVersionName(getContext())
        ).subscribe(new Subscriber<List<WarnStockGroup>>() {
            @Override
            public void onError(Throwable e) {
                // Stops both the swipe spinner and the loading view, as onComplete does on
                // success, so neither stays on after a failed load.
                Toast.makeText(getActivity(), getString(R.string.all_request_failed), Toast.LENGTH_SHORT).show();
                mSwipeLayout.setRefreshing(false);
                RobotLoadingView.create(getContext()).stopLoading();
            }

            @Override
            public void onNext(List<WarnStockGroup> warnStocks) {
                // Clearing first makes a reload replace the old rows instead of appending. On a
                // null response the list ends up empty, but the views and adapter are not updated.
                mWarnStocks.clear();
                if (warnStocks != null) {
                    mWarnStocks.addAll(warnStocks);
                    // An empty result shows the empty view and hides the bottom container;
                    // otherwise the reverse.
                    if(mWarnStocks.size() == 0){
                        mBotContainer.setVisibility(View.GONE);
                        mEmptyView.setVisibility(View.VISIBLE);
                    }else{
                        mBotContainer.setVisibility(View.VISIBLE);
                        mEmptyView.setVisibility(View.GONE);
                    }
                    mAdapter.notifyDataSetChanged();
                    // Runs after notifyDataSetChanged so the group count reflects the new data;
                    // each group is expanded so all warnings are visible.
                    int groupCount = mAdapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        mListView.expandGroup(i);
                    }
                }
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
     * Sends the same fields as the list request, plus the comma-joined ids from getDeleteWarnIds.
     */
    private void deleteWaring(String warningIds) {
        HashMap<String, String> params = new HashMap<>();
        params.put("from","1");
        params.put("jwcode",DESPlusUtil.encryptString(UserManager.getLoginUser().getToken().getJwcode(), true));
        params.put("language",LanguageUtil.getInstance().getLanguage(mContext).getParam());
        params.put("market",marketParam);
        // requireNonNull throws if the fragment has no context at this point.
        params.put("version",DeviceInfoUtil.getVersionName(Objects.requireNonNull(getContext())));
        params.put("warningIds",warningIds);
        WarnDataManager.getInstance().deleteWaring(
            params
        ).subscribe(new Subscriber<String>() {
            @Override
            public void onError(Throwable e) {
                Toast.makeText(getActivity(),getString(R.string.elita_warn_delete_fail),Toast.LENGTH_SHORT).show();
                RobotLoadingView.create(getContext()).stopLoading();
            }

            @Override
            public void onNext(String s) {
                // A state of 1 counts as success and triggers a reload, which stops the loading
                // view in its own callbacks. Any other state shows the server's msg and stops the
                // loading view here.
                JSONObject jsonObject = JSON.parseObject(s);
                String msg = jsonObject.getString("msg");
                int state = jsonObject.getIntValue("state");
                if (state == 1) {
                    getWarningList();
                }else{
                    Toast.makeText(getActivity(),msg,Toast.LENGTH_SHORT).show();
                    RobotLoadingView.create(getContext()).stopLoading();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.tv_warn_allcheck){
            mAdapter.checkAll();
        }else if(v.getId() == R.id.tv_warn_delete){
            // The ids may be an empty string when nothing is checked; the request is still sent
            // and the loading view is shown.
            deleteWaring(getDeleteWarnIds());
            RobotLoadingView.create(Objects.requireNonNull(getContext())).showLoading();
        }else if(v.getId() == R.id.tv_warn_cancel){
            mAdapter.cancelAll();
        }
    }

    /**
     * 获取勾选需要删除的warningId
     */
    private String getDeleteWarnIds() {
        // Walks every group and child in list order. Checked ids 5 and 9 give "5,9,", with a
        // trailing comma; nothing checked gives an empty string.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mWarnStocks.size(); i++) {
            WarnStockGroup warnStockGroup = mWarnStocks.get(i);
            List<WarnStockChild> children = warnStockGroup.getData();
            for (WarnStockChild warnChild : children) {
                if (warnChild.isChecked()) {
                    sb.append(warnChild.getWarningId());
                    sb.append(",");
                }
            }
        }
        return sb.toString();
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only REQUEST_CODE_WARN with RESULT_OK reloads; other results leave the list unchanged.
        switch (requestCode){
            case REQUEST_CODE_WARN:
                if (resultCode == Activity.RESULT_OK) {
                        RobotLoadingView.create(getContext()).showLoading();
                        getWarningList();
                    }
        }

    }

    /**
     * Groups are the WarnStockGroup entries of mWarnStocks, and each group's children are its
     * getData() list.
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

        @Override
        public long getGroupId(int groupPosition) {
            // Ids are plain positions, which is why hasStableIds returns false.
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

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            WarnGroupHolder holder ;
            // A recycled row already carries its holder as a tag, so its views are not looked up
            // again.
            if (convertView != null) {
                holder = (WarnGroupHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_warning_mine_group, null);
                holder = new WarnGroupHolder();
                holder.warnText = convertView.findViewById(R.id.tv_group_name);
                holder.warnMore = convertView.findViewById(R.id.tv_group_more);
                holder.allCheck = convertView.findViewById(R.id.group_check);
                convertView.setTag(holder);
            }

            WarnStockGroup group = getGroup(groupPosition);
            holder.warnText.setText(getTitleText(group));
            // The listener is set again on each bind so it captures this row's current group, not
            // the group a recycled view showed before.
            holder.warnMore.setOnClickListener(v -> {
                Intent intent = new Intent(getContext(), WarningDetailsActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("stockCode",group.getStockCode());
                bundle.putString("stockType",group.getStockType());
                bundle.putString("stockName",group.getStockName());
                // The group's warning count is passed as "stockNum" next to the stock's code, type
                // and name.
                bundle.putString("stockNum",group.getStockWarnNumber());
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_CODE_WARN);
            });

            // The old listener is removed before setChecked. Otherwise restoring the state on a
            // recycled view would fire the previous row's listener and overwrite that group's
            // model.
            holder.allCheck.setOnCheckedChangeListener(null);
            holder.allCheck.setChecked(getGroup(groupPosition).isChecked());
            // Checking or unchecking a group applies the same value to every child, then redraws
            // so the child boxes match.
            holder.allCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                getGroup(groupPosition).setChecked(isChecked);
                List<WarnStockChild> data = getGroup(groupPosition).getData();
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setChecked(isChecked);
                }
                notifyDataSetChanged();
            });

            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            WarnChildHolder holder ;

            if (convertView != null) {
                holder = (WarnChildHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_warning_mine_child, null);
                holder = new WarnChildHolder();
                holder.checkBox = convertView.findViewById(R.id.cb_warn);
                holder.stock = convertView.findViewById(R.id.tv_warn_stock);
                holder.warnType = convertView.findViewById(R.id.tv_warn_type);
                holder.warnPrice = convertView.findViewById(R.id.tv_warn_price);
                holder.warnContainer = convertView.findViewById(R.id.ll_warn_container);
                convertView.setTag(holder);
            }

            WarnStockChild warnStockChild = getChild(groupPosition, childPosition);
            // Each child row shows the parent group's name and code, for example "Name(600000)".
            holder.stock.setText(getGroup(groupPosition).getStockName() + "(" + getGroup(groupPosition).getStockCode() + ")");
            // Types "1" and "3" use the up strings in green, "2" and "4" the down strings in red,
            // and "3" and "4" add a "%" suffix. Any other type shows no type text and the value in
            // black.
            if ("1".equals(warnStockChild.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_up));
                holder.warnPrice.setText(warnStockChild.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            } else if ("2".equals(warnStockChild.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_down));
                holder.warnPrice.setText(warnStockChild.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            } else if ("3".equals(warnStockChild.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_raise_up));
                holder.warnPrice.setText(warnStockChild.getWarningValue() + "%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_green));
            } else if ("4".equals(warnStockChild.getWarningType())) {
                holder.warnType.setText(getString(R.string.elita_warn_raise_down));
                holder.warnPrice.setText(warnStockChild.getWarningValue() + "%");
                holder.warnPrice.setTextColor(getResources().getColor(R.color.stock_red));
            }else{
                holder.warnType.setText("");
                holder.warnPrice.setText(warnStockChild.getWarningValue());
                holder.warnPrice.setTextColor(getResources().getColor(R.color.black));
            }
            // Opens the stock screen through the ARouter path "/app/stock". The stock code fills
            // both code and inner code, and Short.parseShort throws if the stock type is not
            // numeric.
            holder.warnContainer.setOnClickListener(v -> {
                Stock stock = new Stock();
                WarnStockGroup group = getGroup(groupPosition);
                stock.setCode(group.getStockCode());
                stock.setName(group.getStockName());
                stock.setType(Short.parseShort(group.getStockType()));
                stock.setInnerCode(group.getStockCode());
                ARouter.getInstance().build("/app/stock").withSerializable("stock",stock).navigation();
            });

            // Same clear-then-set pattern as the group checkbox, so rebinding does not fire a
            // stale listener.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(warnStockChild.isChecked());
            holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                getChild(groupPosition, childPosition).setChecked(isChecked);
                // The group box is set to checked only when every child is checked. For example,
                // with 3 children and 2 checked it is cleared; checking the third sets it.
                int countChildCheck = 0;
                List<WarnStockChild> data = getGroup(groupPosition).getData();
                for (WarnStockChild child : data) {
                    if (child.isChecked()) {
                        countChildCheck++;
                    }
                }
                if (countChildCheck == data.size()) {
                    getGroup(groupPosition).setChecked(true);
                } else {
                    getGroup(groupPosition).setChecked(false);
                }
                notifyDataSetChanged();
            });

            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Child rows are not selectable through the list; clicks go to the warnContainer
            // listener set above.
            return false;
        }

        /**
         * Builds "name(code)" followed by a count suffix. A count of "12" gives the top-10 label,
         * while "3" gives the total label, 3 and the item label. parseInt throws on a non-numeric
         * count.
         */
        private String getTitleText(WarnStockGroup warnGroup) {
            StringBuilder sb = new StringBuilder();
            sb.append(warnGroup.getStockName());
            sb.append("(" + warnGroup.getStockCode() + ")");
            int number = Integer.parseInt(warnGroup.getStockWarnNumber());
            if (number > 10) {
                sb.append("(" + getString(R.string.elita_warn_top10) + ")");
            } else {
                sb.append("(" + getString(R.string.elita_warn_total) + " " + number + " " + getString(R.string.elita_warn_item) + ")");
            }
            return sb.toString();
        }

        /**
         * Checks every group and every child, then redraws so all boxes show the new state.
         */
        public void checkAll(){
            for (int i = 0; i < mWarnStocks.size(); i++) {
                mWarnStocks.get(i).setChecked(true);
                for (WarnStockChild child : mWarnStocks.get(i).getData()) {
                    child.setChecked(true);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Clears every group and child check, the counterpart of checkAll.
         */
        public void cancelAll() {
            for (int i = 0; i < mWarnStocks.size(); i++) {
                mWarnStocks.get(i).setChecked(false);
                for (WarnStockChild child : mWarnStocks.get(i).getData()) {
                    child.setChecked(false);
                }
            }
            notifyDataSetChanged();
        }
    }

    /**
     * View holder stored as the group row's tag so a recycled row reuses its looked-up views.
     */
    private static class WarnGroupHolder {
        TextView warnText;
        TextView warnMore;
        CheckBox allCheck;
    }

    /**
     * View holder for child rows, stored as the row's tag in the same way.
     */
    private static class WarnChildHolder {
        CheckBox checkBox;
        TextView stock;
        TextView warnType;
        TextView warnPrice;
        LinearLayout warnContainer;
    }
}
