/*
 * Binds a list with several view types for the robot bee screen: a title row, a row of four
 * strategy buttons, a quantization-model card, a best-strategy card and a footer with the update
 * time. The constructor maps each view type to a layout, and convert switches on the holder's view
 * type and casts the item to the model class that type carries. The two card types build their
 * content in code: they inflate child layouts and add them to the layout's container_item,
 * clearing it first on a normal bind. Several taps open RobotStrategyBeeActivity, passing a
 * ChildStrategyInfo, a title and sometimes a tab index as intent extras.
 */
package com.dradetro.hwrobot.ui.robotbee.adapter;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.model.StockProfitItem;
import com.dradetro.hwrobot.model.robot.BSDetialInfo;
import com.dradetro.hwrobot.model.robot.ChildStrategyInfo;
import com.dradetro.hwrobot.model.robot.RobotClacInfo;
import com.dradetro.hwrobot.model.robot.RobotStrategyChartInfo;
import com.dradetro.hwrobot.model.robot.RobotTitleInfo;
import com.dradetro.hwrobot.ui.robotbee.activity.RobotBeeFavoriteActivity;
import hc.com.robot.ui.robotbee.activity.RobotStrategyBeeActivity;
import com.dradetro.hwrobot.ui.robotbee.model.BeeStrategyItemInfo;
import com.dradetro.hwrobot.ui.robotbee.model.StrategyBsDetialInfo;
import com.dradetro.hwrobot.ui.robotbee.model.StrategyItemInfo;
import com.dradetro.hwrobot.util.RobotLogUtil;
import com.dradetro.hwrobot.util.StockDisplayUtils;
import com.dradetro.hwrobot.view.StockProfitView;
import com.dradetro.generaltools.utils.ImageUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BeeRecyclerViewAdapter extends BaseMultiItemQuickAdapter<BaseMultiItem, BaseViewHolder> {
    private static final String TAG = BeeRecyclerViewAdapter.class.getSimpleName();
    /**
     * View type ids used by convert's switch. The constructor maps each one to a layout, and
     * BEE_QUANTIZATION and BEE_OPTIMIZATION share one layout, so both can find container_item.
     */
    public static final int BEE_TITLE = 0;//头部
    public static final int BEE_STRATEGY_LIST = 1;//蜜蜂的四个策略
    public static final int BEE_QUANTIZATION = 2;//量化模型
    public static final int BEE_OPTIMIZATION = 3;//策略调优
    public static final int BEE_BOTTOM = 4;//底部
    private Context mContext;
    private final View mNoDataView;

    public BeeRecyclerViewAdapter(Context context, List<BaseMultiItem> data) {
        super(data);
        this.mContext = context;
        // Inflated once with no parent and used as the placeholder when there is no optimal strategy item.
        mNoDataView = LayoutInflater.from(mContext).inflate(R.layout.layout_no_data_item, null);
        addItemType(BEE_TITLE, R.layout.layout_bee_title);
        addItemType(BEE_STRATEGY_LIST, R.layout.layout_bee_strategy);
        addItemType(BEE_QUANTIZATION, R.layout.layout_bee_detial_item);
        addItemType(BEE_OPTIMIZATION, R.layout.layout_bee_detial_item);
        addItemType(BEE_BOTTOM, R.layout.layout_btm_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseMultiItem item) {
        // Each case casts the item to one model class, so the data list must pair every type with
        // its matching class, or the cast throws ClassCastException.
        switch (helper.getItemViewType()) {
            case BEE_TITLE:
                RobotTitleInfo robotTitleInfo= (RobotTitleInfo) item;
                helper.setText(R.id.tv_robot_desc,robotTitleInfo.getIntroduce());
                // The listener is set again on every bind, so the dialog shows the introduction of
                // the item bound now and not the one a recycled holder showed before.
                helper.getView(R.id.tv_robot_desc).setOnClickListener(view -> {
                    int id = view.getId();
                    if (id==R.id.tv_robot_desc){
                        StockDisplayUtils.showTipsDialog(mContext, robotTitleInfo.getIntroduce());
                    }
                });

                break;
            case BEE_STRATEGY_LIST:
                // Wobbles the icon 5 degrees each way over 250 ms and repeats forever; every bind
                // cancels the animator of the previous bind and starts a new one.
                ImageView shockIcon = helper.itemView.findViewById(R.id.im_shock_pull);
                if (shockIcon.getTag() instanceof ObjectAnimator) {
                    ((ObjectAnimator) shockIcon.getTag()).cancel();
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(shockIcon,
                        "rotation", 0f, 5f, 0f, -5f, 0f);
                animator.setDuration(250);
                animator.setInterpolator(new LinearInterpolator());
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
                shockIcon.setTag(animator);
                // The child list of this item feeds the four buttons wired below.
                RobotStrategyChartInfo robotStrategyChartInfo = (RobotStrategyChartInfo) item;
                clickStrategyList(helper, robotStrategyChartInfo);
                break;
            case BEE_QUANTIZATION:
                BeeStrategyItemInfo beeStrategyItemInfo = (BeeStrategyItemInfo) item;
                // The child list is passed down so each chart card's arrow can open the child
                // strategy at the same position.
                List<ChildStrategyInfo> childList = beeStrategyItemInfo.getChildStrategyList();
                LinearLayout containerItem = helper.itemView.findViewById(R.id.container_item);
                List<StrategyItemInfo> mStrategyBsList = beeStrategyItemInfo.getDataList();
                // A null or empty data list logs an error and returns from convert before the
                // container is touched, so no views are removed or added.
                if (mStrategyBsList == null || mStrategyBsList.isEmpty()) {
                    RobotLogUtil.logE(TAG, "量化模型数据集合为空");
                    return;
                }
               // A recycled holder's container still holds the cards from its last bind; clearing
               // it first keeps the cards from piling up.
               containerItem.removeAllViews();
                // The index i pairs the i-th chart card with the i-th entry of childList, which
                // that card's arrow button opens.
                for (int i = 0, size = mStrategyBsList.size(); i < size; i++) {
                    StrategyItemInfo strategyItemInfo = mStrategyBsList.get(i);
                    LinearLayout linearLayout = initItemView(strategyItemInfo, i, childList);
                    containerItem.addView(linearLayout);
                }
                break;
            case BEE_OPTIMIZATION:
                helper.setText(R.id.tv_item_title, mContext.getResources().getString(R.string.bee_best_title));
                LinearLayout container = helper.itemView.findViewById(R.id.container_item);
                // A null item shows the no-data placeholder instead of strategy blocks.
                if (item != null) {
                    RobotStrategyChartInfo mRobotStrategyChartInfo = (RobotStrategyChartInfo) item;
                    List<ChildStrategyInfo> mChildStrategyInfoList = mRobotStrategyChartInfo.getChildStrategyList();
                    // As in the quantization case, an empty child list logs an error and returns
                    // before the container is cleared.
                    if (mChildStrategyInfoList == null || mChildStrategyInfoList.isEmpty()) {
                        RobotLogUtil.logE(TAG, "最优策略数据集合为空");
                        return;
                    }
                    container.removeAllViews();
                    //子策略
                    for (int i = 0; i < mChildStrategyInfoList.size(); i++) {
                        ChildStrategyInfo childStrategyInfo = mChildStrategyInfoList.get(i);
                        LinearLayout linearLayout = initItemView(childStrategyInfo);
                        container.addView(linearLayout);
                    }
                } else {
                    container.removeAllViews();
                    container.addView(mNoDataView);
                }

                break;
            case BEE_BOTTOM:
                RobotClacInfo robotClacInfo = (RobotClacInfo) item;
                // all_update_time is a format string, and the item's update time fills its
                // argument.
                helper.setText(R.id.tv_tips, mContext.getString(R.string.all_update_time, robotClacInfo.getUpDateTime()));
                break;
            default:
                break;
        }
    }

    /**
     * 四个点击事件
     *
     * @param helper
     * @param robotStrategyChartInfo
     */
    private void clickStrategyList(BaseViewHolder helper, RobotStrategyChartInfo robotStrategyChartInfo) {
        // Each button maps to a fixed slot in the child list: trend takes index 0, shock_pull
        // takes 1 and time takes 2. A list too short for that slot sends only the title, and the
        // favourites button opens RobotBeeFavoriteActivity with no extras.
        List<ChildStrategyInfo> mList = robotStrategyChartInfo.getChildStrategyList();
        helper.getView(R.id.tv_bee_trend).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RobotStrategyBeeActivity.class);
            Bundle bundle = new Bundle();
            if (mList != null && !mList.isEmpty()) {
                bundle.putSerializable(RobotStrategyBeeActivity.PARAMS_CHILD, mList.get(0));
            }
            bundle.putString(RobotStrategyBeeActivity.PARAMS_TITLE, mContext.getString(R.string.bee_trend));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        helper.getView(R.id.tv_bee_time).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RobotStrategyBeeActivity.class);
            Bundle bundle = new Bundle();
            // size > 2 guards index 2; for example, a list of two children sends only the bee_time
            // title.
            if (mList != null && mList.size() > 2) {
                bundle.putSerializable(RobotStrategyBeeActivity.PARAMS_CHILD, mList.get(2));
            }
            bundle.putString(RobotStrategyBeeActivity.PARAMS_TITLE, mContext.getString(R.string.bee_time));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        helper.getView(R.id.tv_shock_pull).setOnClickListener(view -> {
            //获取系统震动服务//震动100ms
            Vibrator vib = (Vibrator) mContext.getSystemService(mContext.VIBRATOR_SERVICE);
            vib.vibrate(100);
            Intent intent = new Intent(mContext, RobotStrategyBeeActivity.class);
            Bundle bundle = new Bundle();
            if (mList != null && mList.size() > 1) {
                bundle.putSerializable(RobotStrategyBeeActivity.PARAMS_CHILD, mList.get(1));
            }
            bundle.putString(RobotStrategyBeeActivity.PARAMS_TITLE, mContext.getString(R.string.shock_pull));
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        helper.getView(R.id.tv_bee_self).setOnClickListener(view -> {
            mContext.startActivity(new Intent(mContext, RobotBeeFavoriteActivity.class));
        });
    }


    /**
     * 最优策略item
     *
     * @param mStrategyInfo
     * @return
     */
    private LinearLayout initItemView(ChildStrategyInfo mStrategyInfo) {
        // Builds one best-strategy block: a title and a container_parent holding one sub-row per
        // child, or a newly inflated no-data view when there are no children. The layout is
        // inflated with no parent, so its width, wrap height and 8dp top margin are set here by
        // hand.
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_strategy_display_item, null);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int px = mContext.getResources().getDimensionPixelSize(R.dimen.bee_divider_8dp);
        pm.setMargins(0, px, 0, 0);
        mLayout.setLayoutParams(pm);
        TextView title = mLayout.findViewById(R.id.tv_parent_title);
        StockDisplayUtils.setText(mContext, title, mStrategyInfo.getStrategyName());
        LinearLayout containerParent = mLayout.findViewById(R.id.container_parent);
        List<ChildStrategyInfo> info = mStrategyInfo.getChildren();
        if (info != null && !info.isEmpty()) {
            for (int i = 0, size = info.size(); i < size; i++) {
                ChildStrategyInfo childStrategyInfo = info.get(i);
                // The parent strategy and the index i are passed so the sub-row's tap opens the
                // parent with tab i preselected.
                LinearLayout lm = initSubItemView(mStrategyInfo, childStrategyInfo, i);
                containerParent.addView(lm);
            }
        } else {
            containerParent.removeAllViews();
            containerParent.addView(LayoutInflater.from(mContext).inflate(R.layout.layout_no_data_item, null));
            RobotLogUtil.logE(TAG, "对应子策略数据集合为空！");
        }
        return mLayout;
    }

    /**
     * 最优策略下子item
     *
     * @param mStrategyInfo
     * @param mSubStrategyInfo
     * @return
     */
    private LinearLayout initSubItemView(ChildStrategyInfo mStrategyInfo, ChildStrategyInfo mSubStrategyInfo, int index) {
        // Fills one sub-row from the child when it is non-null. In every case the whole row opens
        // RobotStrategyBeeActivity with the parent strategy as PARAMS_CHILD and this row's index
        // as PARAMS_STRATEGY. The activity shows the parent's children as tabs, so index 2, for
        // example, selects the third tab.
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_substrategy_display_item, null);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int px = mContext.getResources().getDimensionPixelSize(R.dimen.bee_divider_1dp);
        pm.setMargins(0, px, 0, 0);
        mLayout.setLayoutParams(pm);
        if (mSubStrategyInfo != null) {
            ImageView mImageView = mLayout.findViewById(R.id.iv_sub_strategy_ico);
            ImageUtil.loadImage(mContext, mSubStrategyInfo.getIco(), mImageView);
            TextView title = mLayout.findViewById(R.id.tv_sub_strategy_title);
            StockDisplayUtils.setText(mContext, title, mSubStrategyInfo.getStrategyName());
            TextView desc = mLayout.findViewById(R.id.tv_sub_strategy_introduce);
            StockDisplayUtils.setText(mContext, desc, mSubStrategyInfo.getIntroduce());
            TextView tags = mLayout.findViewById(R.id.tv_sub_chac);
            StockDisplayUtils.setText(mContext, tags, mSubStrategyInfo.getTrait());
            TextView code = mLayout.findViewById(R.id.tv_sub_strategy_stock);
            // With no chosen stock the label reads all_none and keeps its layout background.
            // Otherwise the child's colour string fills the background and the stock name goes
            // into bee_selected_stock. Color.parseColor takes forms such as #RRGGBB and throws
            // IllegalArgumentException on a string it cannot read.
            if (TextUtils.isEmpty(mSubStrategyInfo.getChooseStock())) {
                code.setText(mContext.getResources().getString(R.string.all_none));
            } else {
                code.setBackgroundColor(Color.parseColor(mSubStrategyInfo.getColor()));
                code.setText(mContext.getResources().getString(R.string.bee_selected_stock, mSubStrategyInfo.getChooseStock()));
            }
        }
        mLayout.setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RobotStrategyBeeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable(RobotStrategyBeeActivity.PARAMS_CHILD, mStrategyInfo);
            bundle.putInt(RobotStrategyBeeActivity.PARAMS_STRATEGY, index);
            bundle.putString(RobotStrategyBeeActivity.PARAMS_TITLE, mStrategyInfo.getStrategyName());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        return mLayout;
    }

    /**
     * 富图
     *
     * @param strategyItemInfo
     * @return
     */
    private LinearLayout initItemView(StrategyItemInfo strategyItemInfo, int index, List<ChildStrategyInfo> mChildList) {
        // Builds one quantization card: the title, an introduction that can be tapped, and a
        // StockProfitView with one curve per entry of the bs detail list. Each curve takes its
        // colour from color_line_array by position, and the card's arrow opens the matching child
        // strategy.
        List<String> mCodeList = new ArrayList<>();
        mCodeList.addAll(Arrays.asList(mContext.getResources().getStringArray(R.array.color_line_array)));
        LinearLayout mLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_bee_strategy_detial, null);
        LinearLayout.LayoutParams pm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int px = mContext.getResources().getDimensionPixelSize(R.dimen.bee_divider_8dp);
        pm.setMargins(0, px, 0, 0);
        mLayout.setLayoutParams(pm);
        TextView title = mLayout.findViewById(R.id.tv_title);
        StockDisplayUtils.setText(mContext, title, strategyItemInfo.getStrategyName());

        TextView desc = mLayout.findViewById(R.id.tv_strategy_detial);
        StockDisplayUtils.setText(mContext, desc, strategyItemInfo.getIntroduce());
        TextView lineTitle = mLayout.findViewById(R.id.tv_line_title);
        lineTitle.setText(mContext.getResources().getString(R.string.robot_market_analyse_syqx));
        StockProfitView mProfitView = mLayout.findViewById(R.id.stock_view);
        int mHeight = mContext.getResources().getDimensionPixelSize(R.dimen.bee_profit_height);
        // The chart keeps full width and a fixed height taken from bee_profit_height.
        RelativeLayout.LayoutParams pml = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mHeight);
        mProfitView.setLayoutParams(pml);
        List<StrategyBsDetialInfo> bsDetialInfos = strategyItemInfo.getBsDetailList();
        if (bsDetialInfos != null && !bsDetialInfos.isEmpty()) {
            List<StockProfitItem> mList = new ArrayList<>();
            for (int i = 0, size = bsDetialInfos.size(); i < size; i++) {
                StockProfitItem item = new StockProfitItem();
                StrategyBsDetialInfo mInfo = bsDetialInfos.get(i);
                BSDetialInfo mDetialInfo = mInfo.getBsDetial();
                // intercept is called with the detail's own year position, and only after that are
                // its date and profit lists read into the curve.
                mDetialInfo.intercept(mDetialInfo.getYearPositon());
                // Curve i takes colour i, so the detail list must not be longer than
                // color_line_array, or get(i) throws IndexOutOfBoundsException.
                item.setColor(mCodeList.get(i));
                item.setDates(mDetialInfo.getDateList());
                item.setTitle(mInfo.getTitle());
                item.setValues(mDetialInfo.getProfitList());
                mList.add(item);
            }
            mProfitView.setData(mList);
        } else {
            RobotLogUtil.logE(TAG, "获取的曲线数据为空！");
        }
        mLayout.findViewById(R.id.iv_go).setOnClickListener(view -> {
            Intent intent = new Intent(mContext, RobotStrategyBeeActivity.class);
            Bundle bundle = new Bundle();
            // The index < size check guards the lookup. When childList is shorter, the intent
            // carries no extras, and RobotStrategyBeeActivity then finishes because it has no
            // child.
            if (mChildList != null && index < mChildList.size()) {
                bundle.putSerializable(RobotStrategyBeeActivity.PARAMS_CHILD, mChildList.get(index));
                bundle.putString(RobotStrategyBeeActivity.PARAMS_TITLE, mChildList.get(index).getStrategyName());
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        });
        // Tapping the introduction shows it in full in a tips dialog.
        mLayout.findViewById(R.id.tv_strategy_detial).setOnClickListener(view -> StockDisplayUtils.showTipsDialog(mContext, strategyItemInfo.getIntroduce()));
        return mLayout;
    }
}
