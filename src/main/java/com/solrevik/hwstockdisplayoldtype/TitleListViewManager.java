/*
 * Builds and runs the dynamic column header row of a StockListView. initTitleLine inflates one
 * header cell per TitleConfig into a horizontal layout, sizes the cells to fill the screen, and
 * gives sortable cells the sort click listener. A click on a sortable cell, or a call to
 * setNowSortTitle, resets the arrow icons and stores the active column and direction in
 * nowTitleConfig/nowSortType. It then resets paging to page 1 and tells the registered
 * ISortTypeChangeListener. The scroll callback hides a right-edge hint icon once the row is
 * scrolled, and on scroll stop it snaps to the start or to the trend-column edge.
 */
package com.solrevik.hwstockdisplayoldtype;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrevik.hwstockdisplayoldtype.api.ISortTypeChangeListener;
import com.solrevik.hwstockdisplayoldtype.api.StockListView;
import com.solrevik.hwstockdisplayoldtype.api.hlenum.EnumSortType;
import com.solrevik.hwstockdisplayoldtype.config.TitleConfig;
import com.solrevik.hwstockdisplayoldtype.listener.DirectionScrollViewTouchCallback;
import com.solrevik.hwstockdisplayoldtype.util.DensityUtil;
import com.dradetro.generaltools.utils.PhoneInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态管理StockListView的标题
 */
public class TitleListViewManager {

    //正在使用的标题line配置
    TitleConfig nowTitleConfig = null;
    //正在使用的标题line排序状态
    EnumSortType nowSortType = EnumSortType.TYPE_OF_NONE;

    /**
     * Header cells added by the last initTitleLine, in config-list order; used to remove them on
     * the next init, to reset arrows and to look a cell up by index in setNowSortTitle.
     */
    List<View> titleLineHaveViewList = new ArrayList<>();
    //不能点击的标题
    View.OnClickListener cantClickTitleListener = new View.OnClickListener() {
        // Given to non-sortable cells: setting a listener makes the cell clickable, so the tap is
        // consumed here and no sorting happens.
        @Override
        public void onClick(View v) {
        }
    };
    //切换排序状态监听
    View.OnClickListener clickTitleListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The tag is the TitleConfig attached in initTitleLine; a view without one is ignored.
            if (v.getTag() == null) {
                return;
            }
            // 需要排序的标题
            TitleConfig nowClickTitleConfig = (TitleConfig) v.getTag();

            // Every cached cell's arrows go back to their neutral icons first, so only the clicked
            // cell shows an active arrow afterwards.
            clearAllImageState();
            //修改EnumSortType，都设置为TYPE_OF_NONE
            for (TitleConfig titleConfig : mStockListView.getTitleConfigs()) {
                // All configs are cleared here, so after the assignment below only the clicked
                // config carries a sort type.
                titleConfig.setEnumSortType(EnumSortType.TYPE_OF_NONE);
            }

            //如果点击的是当前标题，则需要切换排序方向
            if (nowTitleConfig != null && nowTitleConfig.getTableName()
                    .equals(nowClickTitleConfig.getTableName())) {
                // Same column clicked again cycles the direction: DOWN becomes UP, UP or NONE
                // becomes DOWN; clicking A three times gives DOWN, UP, DOWN.
                switch (nowSortType) {
                    case TYPE_OF_DOWN:
                        ImageView upNow = (ImageView) v.findViewById(R.id.id_title_line_arrow_up);
                        upNow.setImageResource(R.drawable.icon_turn_up);
                        nowSortType = EnumSortType.TYPE_OF_UP;
                        break;
                    case TYPE_OF_UP:
                    case TYPE_OF_NONE:
                        ImageView downNow = (ImageView) v
                                .findViewById(R.id.id_title_line_arrow_down);
                        downNow.setImageResource(R.drawable.icon_turn_down);
                        nowSortType = EnumSortType.TYPE_OF_DOWN;
                        break;
                }
            } else {
                ImageView downNow = (ImageView) v.findViewById(R.id.id_title_line_arrow_down);
                downNow.setImageResource(R.drawable.icon_turn_down);
                //默认第一次点击就是下跌方向
                nowSortType = EnumSortType.TYPE_OF_DOWN;
            }
            // Writes the new direction into the clicked config, which the loop above had just set
            // to NONE.
            nowClickTitleConfig.setEnumSortType(nowSortType);

            // 排序这个标题必定成为当前标题
            nowTitleConfig = nowClickTitleConfig;
            // Paging is reset only when a listener exists, and before it is notified, so the
            // reload it triggers starts from page 1; without a listener only icons and state
            // change.
            if (iSortTypeChangeListener != null) {
                //初始化翻页参数
                mStockListView.resetPageNumber(1);
                iSortTypeChangeListener.sortTypeChange(nowClickTitleConfig, nowSortType);
            }
        }
    };

    //需要到达的需要吸附点，默认为0，0表示不需要吸附
    int widthOfEdgeSuctionRequired = 0;

    //标题是否需要显示右侧提示
    boolean needShowRightImage = false;

    //右侧提示图标是否已隐藏
    boolean hideRightSlipImage = false;

    /**
     * 监听滑动回调处理
     */
    public DirectionScrollViewTouchCallback callback = new DirectionScrollViewTouchCallback() {

        // l is the horizontal scroll offset; hideRightSlipImage remembers the last state so the
        // icon is touched only when crossing the 10px threshold, e.g. offsets 0, 5, 12, 30, 8 hide
        // it at 12 and show it again at 8.
        @Override
        public void onTouch(View view, int l, int t, int oldl, int oldt) {
            // No header cells yet, so there is nothing to hint about.
            if (titleLineHaveViewList.size() == 0) {
                return;
            }
            // Headers fit the screen; initTitleLine already hid the hint and it must stay hidden.
            if (!needShowRightImage) {
                return;
            }
            if (l > 10) { // 认为可以移动
                //如果已经处理，不做处理
                if (hideRightSlipImage) {
                    return;
                }
                hideRightSlipImage = true;
            } else { // 认为不可移动
                //如果已经处理，不做处理
                if (!hideRightSlipImage) {
                    return;
                }
                hideRightSlipImage = false;
            }
            // 移动范围变化时，修改右侧提示图标
            ImageView imageView = (ImageView) rootView.findViewById(R.id.id_right_slip);
            if (hideRightSlipImage) {
                imageView.setVisibility(View.GONE);
            } else {
                imageView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * 滚动停止,如果小于中心点，吸附到起点；如果在中心点和终点之间，吸附到终点；其余情况不需要吸附
         */
        @Override
        public void scrollStop(int l) {
            // Zero means the current headers have no trend column, so no snapping is done.
            if (widthOfEdgeSuctionRequired == 0) {
                return;
            }
            // 如果移动到中点之后，全部吸附到终点
            if (l >= widthOfEdgeSuctionRequired / 2 && l < widthOfEdgeSuctionRequired) {
                // With a snap point of 600 (half is 300 by integer division), stopping at 350
                // scrolls to 600, at 200 scrolls to 0, and at 600 or beyond nothing moves.
                mStockListView.scrollToPointX(l, widthOfEdgeSuctionRequired);
            }
            //移动到中点之前，全部吸附到起点
            else if (l < widthOfEdgeSuctionRequired / 2) {
                mStockListView.scrollToPointX(l, 0);
            }
            //如果在终点，不用移动
        }
    };

    /**
     * Layout holding the header row, the name column and the right hint icon; every view lookup
     * goes through it.
     */
    View rootView;
    StockListView mStockListView;
    /**
     * Optional; while null, sort changes update state and icons but are not reported.
     */
    ISortTypeChangeListener iSortTypeChangeListener;

    /**
     * Builds no headers; initTitleLine must run before clicks or setNowSortTitle do anything.
     */
    public TitleListViewManager(StockListView stockListView, View rootView) {
        this.rootView = rootView;
        mStockListView = stockListView;
    }

    /**
     * 初始化标题内容，删除原标题，添加新标题; 自适应屏幕宽度,如，2列撑满全屏，3列，3列也会撑满
     * 分时标题使用剩余的宽度
     *
     * @param list 标题配置
     */
    public void initTitleLine(List<TitleConfig> list) {
        //清除原标题
        LinearLayout hwHeaderListLl = (LinearLayout) rootView.findViewById(R.id.id_dynamic_title);
        // Removes the cells from the previous init; removal errors are swallowed.
        for (View uselessView : titleLineHaveViewList) {
            try {
                hwHeaderListLl.removeView(uselessView);
            } catch (Exception e) {
            }
        }

        //重置吸附点
        widthOfEdgeSuctionRequired = 0;

        // 屏幕宽度
        int phoneWidth = PhoneInfo.getPhoneWidth(mStockListView.getContext());
        // 名称标题View
        View nameLl = rootView.findViewById(R.id.id_title_right_name);
        // Cleared only after the old views were removed above, because that loop iterates this
        // list.
        titleLineHaveViewList.clear();

        // 已占用宽度
        int stringWidth = 0;
        // 标题需要的宽度
        int needWidth = 0;

        View uselessView;
        for (TitleConfig titleConfig : list) {
            uselessView = LayoutInflater.from(rootView.getContext())
                    .inflate(R.layout.title_item_layout, hwHeaderListLl, false);

            // The trend column takes what is left after the name column, one 100dp column and a
            // 16dp margin; e.g. phone 1080, name 300, 100dp as 300px, 16dp as 48px gives 432, and
            // a snap point of 732.
            if ("Trend_view".equals(titleConfig.getTableType())) {
                //给的空余填充
                int addWidth =
                        phoneWidth - nameLl.getWidth() - DensityUtil.dip2px(100) - DensityUtil
                                .dip2px(16);
                // Snap point is the trend width plus one 100dp column, used by scrollStop.
                widthOfEdgeSuctionRequired = addWidth + DensityUtil.dip2px(100);

                // Only the trend cell gets explicit layout params; other cells keep the params
                // from inflation.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(addWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                uselessView.setLayoutParams(layoutParams);
                //分时标题不参与排序
                titleConfig.setCanSort(false);
                titleConfig.setWidth(addWidth);
                needWidth += addWidth;
            } else {
                // Other columns record 100dp in their config; their view width is still the one
                // from the inflated layout.
                titleConfig.setWidth(DensityUtil.dip2px(100));
                needWidth += DensityUtil.dip2px(100);
            }
            uselessView.setId((int) (Math.random() * 1000000 + 199888));
            // The tag links the cell back to its config for the click handler and setNowSortTitle.
            uselessView.setTag(titleConfig);
            ((TextView) uselessView.findViewById(R.id.id_title_line_text))
                    .setText(titleConfig.getTableName());

            // 可排序的标题，注册监听事件
            if (titleConfig.isCanSort()) {
                uselessView.setOnClickListener(clickTitleListener);
                uselessView.findViewById(R.id.id_title_line_arrow_up).setClickable(true);
                uselessView.findViewById(R.id.id_title_line_arrow_down).setClickable(true);
                // Restores a stored direction: a config already DOWN or UP becomes current, the
                // last such config winning; NONE leaves the current state untouched.
                switch (titleConfig.getEnumSortType()) {
                    case TYPE_OF_DOWN:
                        ((ImageView) uselessView.findViewById(R.id.id_title_line_arrow_down))
                                .setImageResource(R.drawable.icon_turn_down);
                        nowTitleConfig = titleConfig;
                        nowSortType = EnumSortType.TYPE_OF_DOWN;
                        break;
                    case TYPE_OF_UP:
                        ((ImageView) uselessView.findViewById(R.id.id_title_line_arrow_up))
                                .setImageResource(R.drawable.icon_turn_up);
                        nowTitleConfig = titleConfig;
                        nowSortType = EnumSortType.TYPE_OF_UP;
                        break;
                }
            } else { // 不可排序的标题隐藏排序图标
                uselessView.setOnClickListener(cantClickTitleListener);
                // Hides the whole arrow area of the cell.
                uselessView.findViewById(R.id.id_title_line_soft_ll).setVisibility(View.GONE);
            }

            // stringWidth sums the recorded widths, later compared with the usable width.
            stringWidth += titleConfig.getWidth();
            //缓存UselessView
            titleLineHaveViewList.add(uselessView);
            hwHeaderListLl.addView(uselessView);
        }

        // 屏幕宽度 与 NameLl的差值
        int useAbleWidth = phoneWidth - nameLl.getWidth() - DensityUtil.dip2px(16);

        // 已占用的宽度 小于 剩余空间，且标题有标题行
        if (stringWidth < useAbleWidth && hwHeaderListLl.getChildCount() != 0) {
            // 剩余的空间平分给标题行
            int addWidth = (useAbleWidth - stringWidth) / hwHeaderListLl.getChildCount();
            // Leftover width is split evenly and the remainder dropped, e.g. 900 usable, 700 used,
            // 4 cells gives +50 each. Child i is paired with list.get(i), which holds only while
            // the row contains just these cells in list order.
            for (int i = 0; i < hwHeaderListLl.getChildCount(); i++) {
                View child = hwHeaderListLl.getChildAt(i);
                ViewGroup.LayoutParams layoutParams = child.getLayoutParams();
                layoutParams.width = layoutParams.width + addWidth;
                // The config width is kept in step with the widened view.
                list.get(i).setWidth(child.getLayoutParams().width);
            }
        }
        // The variable is reused for the right hint icon.
        uselessView = rootView.findViewById(R.id.id_right_slip);
        //标题需要的宽度小于可用宽度，不显示右侧吸附提示
        if (needWidth < phoneWidth - nameLl.getWidth() - DensityUtil.dip2px(16)) {
            needShowRightImage = false;
            uselessView.setVisibility(View.GONE);
        } else {
            uselessView.setVisibility(View.VISIBLE);
            needShowRightImage = true;
        }
    }

    private void clearAllImageState(){
        // Resets both arrows of every cached cell to their neutral icons.
        for (View tempView : titleLineHaveViewList) {
            ((ImageView) tempView.findViewById(R.id.id_title_line_arrow_up))
                    .setImageResource(R.drawable.icon_upturning);
            ((ImageView) tempView.findViewById(R.id.id_title_line_arrow_down))
                    .setImageResource(R.drawable.icon_downturning);
        }
    }
    /**
     * 设置当前排序的line、排序类型
     *
     * @param index        需要排序标题的索引
     * @param enumSortType 排序方向
     * @return 排序标题的配置
     */
    public TitleConfig setNowSortTitle(int index, EnumSortType enumSortType) {
        View uselessView;
        // An index outside the cached cells returns null and changes nothing.
        if (index >= 0 && index < titleLineHaveViewList.size()) {
            uselessView = titleLineHaveViewList.get(index);
        } else {
            return null;
        }

        if (uselessView.getTag() == null) {
            return null;
        }
        // 排序这个标题
        TitleConfig nowClickTitleConfig = (TitleConfig) uselessView.getTag();

        // Unlike a click, other configs keep their stored sort types here; TYPE_OF_NONE leaves
        // every arrow neutral but still makes this column current.
        clearAllImageState();
        switch (enumSortType) {
            case TYPE_OF_DOWN:
                ImageView downNow = (ImageView) uselessView.findViewById(R.id.id_title_line_arrow_down);
                downNow.setImageResource(R.drawable.icon_turn_down);
                break;
            case TYPE_OF_UP:
                ImageView upNow = (ImageView) uselessView.findViewById(R.id.id_title_line_arrow_up);
                upNow.setImageResource(R.drawable.icon_turn_up);
                break;
        }
        // 排序这个标题必定成为当前标题
        nowTitleConfig = nowClickTitleConfig;
        nowSortType = enumSortType;
        nowClickTitleConfig.setEnumSortType(nowSortType);
        // Same rule as a click: page 1 is set before the listener is told.
        if (iSortTypeChangeListener != null) {
            //初始化翻页参数
            mStockListView.resetPageNumber(1);
            iSortTypeChangeListener.sortTypeChange(nowClickTitleConfig, nowSortType);
        }
        // Returns the config that is now current.
        return nowTitleConfig;
    }

    public EnumSortType getNowSortType() {
        return nowSortType;
    }

    public TitleConfig getNowTitleConfig() {
        return nowTitleConfig;
    }

    /**
     * 标题排序方向结果监听器
     *
     * @param listener 监听器
     */
    public void setSortTypeChangeListener(ISortTypeChangeListener listener) {
        // Replaces any previous listener; passing null turns notifications off.
        iSortTypeChangeListener = listener;
    }

}
