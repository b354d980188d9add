/*
 * Builds a multi-section screen from a list of BaseMultiItem, where each item's getItemType
 * selects one of the seven PRIME_ view types. getItemViewType reports that type,
 * onCreateViewHolder inflates a white or purple layout variant and wraps it in the matching
 * holder, and onBindViewHolder casts the holder back by type and passes it the item. The
 * white/purple choice comes from a config flag read only in the constructor, so the whole adapter
 * uses one theme for its lifetime. The profit and self sections inflate the same layout but use
 * different holders.
 */
package hc.com.robot.ui.robotprime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import hc.com.robot.R;
import hc.com.robot.adapter.holder.robot.RobotCalcVH;
import hc.com.robot.adapter.holder.robot.RobotTitleVH;
import hc.com.robot.model.BaseMultiItem;
import hc.com.robot.ui.robotprime.viewholder.PrimeImitateVH;
import hc.com.robot.ui.robotprime.viewholder.PrimeMarketVH;
import hc.com.robot.ui.robotprime.viewholder.PrimeProfitVH;
import hc.com.robot.ui.robotprime.viewholder.PrimeSelfVH;
import hc.com.robot.ui.robotprime.viewholder.PrimeStrategyVH;
import hc.com.robot.util.ConfigEnum;
import hc.com.robot.util.ConfigUtil;

import java.util.List;

public class PrimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values must equal what the data items return from getItemType; any other type falls to
     * the default branches, where no holder is created and nothing is bound.
     */
    public static final int PRIME_TITLE = 0;
    public static final int PRIME_STRATEGY = 1;
    public static final int PRIME_CALC = 2;
    public static final int PRIME_PROFIT = 3;
    public static final int PRIME_IMITATE = 4;
    public static final int PRIME_SELF = 5;
    public static final int PRIME_MARKET = 6;

    /**
     * True selects the white layouts and false the purple ones, for every section except the
     * title.
     */
    private boolean mIsChecked;
    private Context mContext;
    private List<BaseMultiItem> mDataList;

    public PrimeRecyclerViewAdapter(Context context, List<BaseMultiItem> dataList) {
        this.mContext = context;
        this.mDataList = dataList;
        // The flag is read once here, so a later change to PRIME_STATE affects only adapters
        // constructed afterwards.
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(mContext, ConfigEnum.PRIME_STATE.name());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Layouts are inflated with the parent's context, while each holder receives the context
        // given to the constructor.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;
        switch (viewType) {
            case PRIME_TITLE:
                // The title section has a single layout and ignores the theme flag.
                view = inflater.inflate(R.layout.layout_prime_title, parent, false);
                viewHolder = new RobotTitleVH(mContext, view);
                break;
            case PRIME_STRATEGY:
                if (mIsChecked) {
                    view = inflater.inflate(R.layout.layout_prime_strategy_white, parent, false);
                } else {
                    view = inflater.inflate(R.layout.layout_prime_strategy_purple, parent, false);
                }
                viewHolder = new PrimeStrategyVH(mContext, view);
                break;
            case PRIME_CALC:
                if (mIsChecked) {
                    view = inflater.inflate(R.layout.layout_prime_calc_white, parent, false);
                } else {
                    view = inflater.inflate(R.layout.layout_prime_calc_purple, parent, false);
                }
                viewHolder = new RobotCalcVH(mContext, view);
                break;
            // Profit rows share the layout_item_more variants with the self section; only the
            // holder class differs.
            case PRIME_PROFIT:
                if (mIsChecked) {
                    view = inflater.inflate(R.layout.layout_item_more_white, parent, false);
                } else {
                    view = inflater.inflate(R.layout.layout_item_more_purple, parent, false);
                }
                viewHolder = new PrimeProfitVH(mContext, view);
                break;
            case PRIME_IMITATE:
                if (mIsChecked) {
                    view = inflater.inflate(R.layout.layout_prime_imitate_white, parent, false);
                } else {
                    view = inflater.inflate(R.layout.layout_prime_imitate_purple, parent, false);
                }
                viewHolder = new PrimeImitateVH(mContext, view);
                break;
            case PRIME_SELF:
                if (mIsChecked) {
                    view = inflater.inflate(R.layout.layout_item_more_white, parent, false);
                } else {
                    view = inflater.inflate(R.layout.layout_item_more_purple, parent, false);
                }
                viewHolder = new PrimeSelfVH(mContext, view);
                break;
            case PRIME_MARKET:
                if (mIsChecked) {
                    view = inflater.inflate(R.layout.layout_robot_market_white, parent, false);
                } else {
                    view = inflater.inflate(R.layout.layout_robot_market_purple, parent, false);
                }
                viewHolder = new PrimeMarketVH(mContext, view);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseMultiItem params = mDataList.get(position);
        // The holder's view type came from getItemViewType for the same list, so each cast matches
        // the holder created for that type as long as the list is not changed between create and
        // bind.
        switch (holder.getItemViewType()) {
            case PRIME_TITLE:
                ((RobotTitleVH) holder).bindData(params);
                break;
            case PRIME_CALC:
                ((RobotCalcVH) holder).bindData(params);
                break;
            case PRIME_PROFIT:
                ((PrimeProfitVH) holder).bindData(params);
                break;
            case PRIME_IMITATE:
                ((PrimeImitateVH) holder).bindData(params);
                break;
            case PRIME_SELF:
                ((PrimeSelfVH) holder).bindData(params);
                break;
            case PRIME_MARKET:
                ((PrimeMarketVH) holder).bindData(params);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The list is kept by reference, so items added to it by the caller are counted once the
        // adapter is notified.
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item's own type drives both which holder is created and how it is bound.
        return mDataList.get(position).getItemType();
    }
}
