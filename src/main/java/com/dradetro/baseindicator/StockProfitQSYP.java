/*
 * Expresses the stock close and the index close as percentages of their own doubly smoothed
 * averages, then smooths each percentage again. compute runs two parallel chains: stock closes go
 * through EMA N then EMA P, and index closes go through EMA D then EMA P. Each price divided by
 * its smoothed value, times 100, gives GGDQQS or DPDQQS (105 means 5% above the average), and EMA
 * 20 or EMA 27 turns these into GGZQQS and DPZQQS.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 139)
public class StockProfitQSYP extends BaseIndicator
{

    /**
     * The periods are static, so a new period applies to every instance on its next compute.
     */
    public static int D = 49;

    public static int N = 30;

    public static int P = 7;

    public List<Double> GGDQQS = new ArrayList<Double>();

    public List<Double> GGZQQS = new ArrayList<Double>();

    public List<Double> DPDQQS = new ArrayList<Double>();

    public List<Double> DPZQQS = new ArrayList<Double>();


    public StockProfitQSYP(final Context context)
    {
        super(context);
    }

    @Override
    public String getName()
    {
        // 返回显示的名称
        return mContext.getString(R.string.stock_profit_qsyp);
    }

    /**
     * 计算数据
     */
    @Override
    public void compute() {
        List<Double> trmas = EMA(closes, N);
        List<Double> intrmas = EMA(indexCloses, D);

        List<Double> tr1mas = EMA(trmas, P);
        List<Double> intr1mas = EMA(intrmas, P);

        GGDQQS = getGGDQQS(closes, tr1mas);
        GGZQQS = EMA(GGDQQS, 20);
        DPDQQS = getDPDQQS(indexCloses, intr1mas);
        DPZQQS = EMA(DPDQQS, 27);
    }

    private List<Double> getDPDQQS(List<Double> indexCloses, List<Double> intr1mas) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < indexCloses.size(); i++) {
            double dRes = indexCloses.get(i) / intr1mas.get(i) * 100.0;
            result.add(dRes);
        }
        return result;
    }

    /**
     * Reads tr1mas at each index of closes, so tr1mas must be at least as long as closes. A zero
     * average gives infinity or NaN.
     */
    private List<Double> getGGDQQS(List<Double> closes, List<Double> tr1mas) {
        List<Double> result = new ArrayList<>();
        for (int i = 0; i < closes.size(); i++) {
            double dRes = closes.get(i) / tr1mas.get(i) * 100.0;
            result.add(dRes);
        }
        return result;
    }


    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }
}
