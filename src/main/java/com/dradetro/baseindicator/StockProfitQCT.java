/*
 * Turns the closing prices into a stepped line that moves only when a close breaks a band around
 * the current level, and then jumps by a whole number of percentage steps. compute walks the
 * closes once, updating the level, its two trigger prices and their bases, and adds one Item per
 * bar with the level, step count, direction and step size.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.util.IndexUtil;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 140)
public class StockProfitQCT extends BaseIndicator
{  
    public List<Item> items = new ArrayList<Item>();

    /**
     * StockProfitQCT 构造函数
     *
     * @param context
     *            应用程序上下文
     */
    public StockProfitQCT(final Context context)
    {
        super(context);
    }
    /**
     * 获取指标名称
     *
     * @return String型
     */
    @Override
    public String getName()
    {
        return mContext.getString(R.string.stock_profit_qct);
    }
     /**
     * 计算数据和买卖点
     */
    @Override
    public void compute()
    {
        // Step size in percent: 3.0, halved to 1.5 for an index. dK is the same value as a
        // fraction.
        double dTR = 30 * 1.0f / 10.0f;
        double dD = 3;
        if (IndexUtil.isIndex(klineData.getStock().getType()))
        {
            dTR /= 2.0f;
        }
        // The first close is the starting level, so closes must not be empty here.
        double dP = closes.get(0);
        double dK = dTR / 100.0;
        // A first move needs three steps. With dTR at 3 that is 9% above or below the first close.
        double dRange = dD * dK;
        double upRate = dRange + 1.0;
        double downRate = 1.0 - dRange;
        // Bar 0 gets null, so items stays aligned with closes unless a bar is skipped below.
        items.add(null);
        // -1: no move yet, 1: last move up, 2: last move down
        int iDirection = -1;
        double kup = dP * upRate;
        double kdo = dP * downRate;
        // upBase changes only on a down move, and downBase changes only on an up move.
        double upBase = dP;
        double downBase = upBase;

        int type2 = 0;
        for (int i = 1; i < closes.size(); i++)
        {
            Item item = new Item();
            if (closes.get(i) >= kup)
            {
                // Steps above upBase, rounded up. With upBase 10, dTR 3 and a close of 11,
                // ceil(3.33) = 4, so the level is (4 × 0.03 + 1) × 10 = 11.2; that level also
                // becomes the next up trigger and the base for down moves.
                type2 = (int) Math.ceil((closes.get(i) / upBase - 1.0) * 100.0 / dTR);
                if (type2 == 0)
                {
                    continue;
                }
                item.dData = (type2 * dK + 1.0) * upBase;
                downBase = item.dData;
                kdo = downBase * downRate;
                if (iDirection == 1)
                {
                    item.type2 = type2;
                }
                else
                {
                    item.type2 = type2;
                }
                item.type3 = 1;
                item.value = dTR;
                kup = downBase;
                dP = kup;
                iDirection = 1;
            }
            else if (closes.get(i) < kdo)
            {
                // Steps below downBase, rounded up. With downBase 10 and a close of 9, ceil(3.7) =
                // 4, so the level is (1 − 0.12) × 10 = 8.8, the next up trigger is 8.8 × 1.09 =
                // 9.592 and the next down trigger is 8.8.
                type2 = (int) Math.ceil((downBase / closes.get(i) - 1.0) * 100.0 / dTR);
                if (type2 == 0)
                {
                    continue;
                }
                item.dData = (1.0 - type2 * dK) * downBase;
                upBase = item.dData;
                kup = upBase * upRate;
                if (iDirection == 2)
                {
                    item.type2 = type2;
                }
                else
                {
                    item.type2 = type2;
                }
                item.type3 = 2;
                item.value = dTR;
                dP = upBase;
                kdo = dP;
                iDirection = 2;
            }
            else
            {
                // No break. After the first move, the bar repeats the last direction and the step
                // count held in type2; before any move, only the level is set.
                item.dData = dP;
                if (iDirection > 0)
                {
                    item.type2 = type2;
                    item.type3 = iDirection;
                    item.value = dTR;
                }

            }
            items.add(item);
        }

    }
    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
    /**
     * One bar of output: the line level, the step count and direction of the latest move, and the
     * step size in percent.
     */
    public class Item
    {
        public double dData = 0;
        public int type2 = 0; // number of steps moved
        public int type3 = 0; // 1:Up 2:Down
        public double value = 0;
    }
}
