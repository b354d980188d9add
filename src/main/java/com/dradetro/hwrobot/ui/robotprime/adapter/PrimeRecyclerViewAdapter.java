/*
 * Drives the multi-section RecyclerView. Each BaseMultiItem reports its own type, which selects
 * the layout and view holder to create and then the holder whose bindData receives the item. A
 * theme flag, read once from ConfigUtil at construction, chooses between white and purple variants
 * of every layout except the title. The list is stored as given rather than copied, so changes to
 * it appear after the usual notify calls.
 */
package com.dradetro.hwrobot.ui.robotprime.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.holder.robot.RobotCalcVH;
import com.dradetro.hwrobot.adapter.holder.robot.RobotTitleVH;
import com.dradetro.hwrobot.model.BaseMultiItem;
import com.dradetro.hwrobot.ui.robotprime.viewholder.PrimeImitateVH;
import com.dradetro.hwrobot.ui.robotprime.viewholder.PrimeMarketVH;
import com.dradetro.hwrobot.ui.robotprime.viewholder.PrimeProfitVH;
import com.dradetro.hwrobot.ui.robotprime.viewholder.PrimeSelfVH;
import com.dradetro.hwrobot.ui.robotprime.viewholder.PrimeStrategyVH;
import com.dradetro.hwrobot.util.ConfigEnum;
import com.dradetro.hwrobot.util.ConfigUtil;

import java.util.List;

/**
 * @PackPath: com.dradetro.hwrobot.ui.robotprime.adapter
 * @Purpose:  智能体适配器
 * 
 */
public class PrimeRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These are the view type codes. getItemType of each BaseMultiItem must return one of them,
     * because onCreateViewHolder and onBindViewHolder switch on them and cast holders to match.
     */
    public static final int PRIME_TITLE = 0;
    public static final int PRIME_STRATEGY = 1;
    public static final int PRIME_CALC = 2;
    public static final int PRIME_PROFIT = 3;
    public static final int PRIME_IMITATE = 4;
    public static final int PRIME_SELF = 5;
    public static final int PRIME_MARKET = 6;


    private Context mContext;
    private List<BaseMultiItem> mDataList;
    /**
     * True selects the white layouts and false the purple ones. The field is set only in the
     * constructor, so a later change of the stored flag takes effect only in a new adapter.
     */
    private boolean mIsChecked;

    public PrimeRecyclerViewAdapter(Context context, List<BaseMultiItem> dataList){
        mContext = context;
        mDataList = dataList;
        mIsChecked = ConfigUtil.getAppNegativeBooleanFlag(context, ConfigEnum.PRIME_STATE.name());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Inflating with the parent's context lets each layout pick up the parent's theme, while
        // the holders receive the adapter's own context.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = null;

        // 根据主题选择白色或紫色布局
        switch (viewType){
            // The title uses a single layout whatever the theme flag says.
            case PRIME_TITLE:
                view = inflater.inflate(R.layout.layout_prime_title, parent, false);
                holder = new RobotTitleVH(mContext, view);
                break;
            case PRIME_STRATEGY:
                if(mIsChecked){
                    view = inflater.inflate(R.layout.layout_prime_strategy_white, parent, false);
                }else{
                    view = inflater.inflate(R.layout.layout_prime_strategy_purple, parent, false);
                }
                holder = new PrimeStrategyVH(mContext, view);
                break;
            case PRIME_CALC:
                if(mIsChecked){
                    view = inflater.inflate(R.layout.layout_prime_calc_white, parent, false);
                }else{
                    view = inflater.inflate(R.layout.layout_prime_calc_purple, parent, false);
                }
                holder = new RobotCalcVH(mContext, view);
                break;
            // The profit and self sections share the same white or purple item layout and differ
            // only in the holder class that binds them.
            case PRIME_PROFIT:
                if(mIsChecked){
                    view = inflater.inflate(R.layout.layout_item_more_white, parent, false);
                }else{
                    view = inflater.inflate(R.layout.layout_item_more_purple, parent, false);
                }
                holder = new PrimeProfitVH(mContext, view);
                break;
            case PRIME_IMITATE:
                if(mIsChecked){
                    view = inflater.inflate(R.layout.layout_prime_imitate_white, parent, false);
                }else{
                    view = inflater.inflate(R.layout.layout_prime_imitate_purple, parent, false);
                }
                holder = new PrimeImitateVH(mContext, view);
                break;
            case PRIME_SELF:
                if(mIsChecked){
                    view = inflater.inflate(R.layout.layout_item_more_white, parent, false);
                }else{
                    view = inflater.inflate(R.layout.layout_item_more_purple, parent, false);
                }
                holder = new PrimeSelfVH(mContext, view);
                break;
            case PRIME_MARKET:
                if (mIsChecked) {
                    view = inflater.inflate(R.layout.layout_robot_market_white, parent, false);
                } else {
                    view = inflater.inflate(R.layout.layout_robot_market_purple, parent, false);
                }
                holder = new PrimeMarketVH(mContext, view);
                break;
            default:
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // The type comes from the holder rather than the item, so each cast below matches the
        // holder class that onCreateViewHolder created for that type.
        BaseMultiItem multiItem = mDataList.get(i);
        int viewType = holder.getItemViewType();

        switch (viewType){
            case PRIME_TITLE:
                ((RobotTitleVH)holder).bindData(multiItem);
                break;
            // The strategy holder is never given the item; bindData is not called for it.
            case PRIME_STRATEGY:
                break;
            case PRIME_CALC:
                ((RobotCalcVH)holder).bindData(multiItem);
                break;
            case PRIME_PROFIT:
                ((PrimeProfitVH)holder).bindData(multiItem);
                break;
            case PRIME_IMITATE:
                ((PrimeImitateVH)holder).bindData(multiItem);
                break;
            case PRIME_SELF:
                ((PrimeSelfVH)holder).bindData(multiItem);
                break;
            case PRIME_MARKET:
                ((PrimeMarketVH)holder).bindData(multiItem);
                break;
            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // RecyclerView passes this value back as viewType to onCreateViewHolder and pools holders
        // by it, so rows of one section only reuse holders of the same section.
        return mDataList.get(position).getItemType();
    }

}
