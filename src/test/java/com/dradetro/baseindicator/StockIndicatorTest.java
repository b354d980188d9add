package com.dradetro.baseindicator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.content.ContextWrapper;

import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.HYD;
import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.KlineValue;
import com.dradetro.baseindicator.common.model.Trend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The indicator job: StockIndicator loads the shipped factories and computes an indicator's lines
 * from K-line or time-share data. Expected values are worked out by hand in the comments.
 */
@RunWith(RobolectricTestRunner.class)
public class StockIndicatorTest {
    private static final double EPS = 1e-9;

    @Before
    public void setUp() {
        StockIndicator.init(RuntimeEnvironment.getApplication());
    }

    private static KlineData kline(double[][] ohlc) {
        List<KlineValue> values = new ArrayList<>();
        for (int i = 0; i < ohlc.length; i++) {
            KlineValue v = new KlineValue();
            v.setDate("2020010" + (i + 1));
            v.setOpen(ohlc[i][0]);
            v.setHigh(ohlc[i][1]);
            v.setLow(ohlc[i][2]);
            v.setClose(ohlc[i][3]);
            v.setVol(1000);
            values.add(v);
        }
        KlineData data = new KlineData();
        data.setKlineValues(values);
        return data;
    }

    private static BaseIndicator compute(int position, KlineData data) {
        final BaseIndicator[] result = new BaseIndicator[1];
        StockIndicator.getInstance().getIndicator(position, data, indicator -> result[0] = indicator);
        return result[0];
    }

    @Test
    public void classicIndicatorsFromKline() {
        // open, high, low, close
        KlineData data = kline(new double[][]{
                {10, 11, 9, 10}, {10, 12, 9.5, 12}, {12, 12.5, 10.5, 11}, {11, 13.5, 11, 13}, {13, 15, 12.5, 15}, {15, 15.5, 13, 14}});

        MA ma = (MA) compute(BaseIndicator.INDEX_MA, data);
        // Fewer than 5 bars average what there is: 10, 11, 11, 11.5; then (10+12+11+13+15)/5 and
        // (12+11+13+15+14)/5.
        assertEquals(Arrays.asList(10.0, 11.0, 11.0, 11.5, 12.2, 13.0), round(ma.MA5));

        MACD macd = (MACD) compute(BaseIndicator.INDEX_MACD, data);
        // Bar 1: EMA12 = (2*12 + 11*10)/13, EMA26 = (2*12 + 25*10)/27, DEA = (2*DIF + 8*0)/10,
        // MACD bar = 2*(DIF - DEA).
        double dif = 134.0 / 13 - 274.0 / 27;
        double dea = 2 * dif / 10;
        assertEquals(0.0, macd.difs.get(0), EPS);
        assertEquals(dif, macd.difs.get(1), EPS);
        assertEquals(dea, macd.dems.get(1), EPS);
        assertEquals(2 * (dif - dea), macd.oscs.get(1), EPS);

        KDJ kdj = (KDJ) compute(BaseIndicator.INDEX_KDJ, data);
        // RSV0 = (10-9)/(11-9)*100 = 50, RSV1 = (12-9)/(12-9)*100 = 100;
        // K1 = (100 + 2*50)/3, D1 = (K1 + 2*50)/3, J1 = 3*K1 - 2*D1.
        double k1 = 200.0 / 3;
        double d1 = (k1 + 100) / 3;
        assertEquals(50.0, kdj.k.get(0), EPS);
        assertEquals(k1, kdj.k.get(1), EPS);
        assertEquals(d1, kdj.d.get(1), EPS);
        assertEquals(3 * k1 - 2 * d1, kdj.j.get(1), EPS);
    }

    @Test
    public void factoriesLoadWhereTheClassLoaderShowsNoClassFiles() {
        // On a device the classes sit in the APK's dex files: the loader finds no package folder.
        Context device = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public ClassLoader getClassLoader() {
                return new ClassLoader(getBaseContext().getClassLoader()) {
                    @Override
                    public Enumeration<URL> getResources(String name) {
                        return Collections.emptyEnumeration();
                    }
                };
            }
        };
        StockIndicator.init(device);
        assertNotNull(compute(BaseIndicator.INDEX_MA, kline(new double[][]{{10, 11, 9, 10}})));
    }

    @Test
    public void proprietaryIndicatorFromTrend() {
        Trend trend = new Trend();
        trend.data = new Trend.Data();
        trend.data.prices = Arrays.asList(10.0, 12.0, 11.0);
        final BaseIndicator[] result = new BaseIndicator[1];
        StockIndicator.getInstance().getIndicator(BaseIndicator.INDEX_TIME_TREND_LADDER, trend, indicator -> result[0] = indicator);

        TimeTrendLadder ladder = (TimeTrendLadder) result[0];
        // emaa: 10, (2*12 + 12*10)/14 = 144/14, then (2*11 + 12*144/14)/14.
        double e1 = 144.0 / 14;
        assertEquals(Arrays.asList(10.0, e1, (22 + 12 * e1) / 14), ladder.emaa);
        // refb is emaa one bar back.
        assertEquals(Arrays.asList(10.0, 10.0, e1), ladder.refb);
        // emam4: S2 = (2*12 + 7*10)/9, then (2*S2 + 54*10)/56.
        assertEquals((2 * (94.0 / 9) + 540) / 56, ladder.emam4.get(1), EPS);
    }

    @Test
    public void unknownPositionOrMissingDataGiveNull() {
        KlineData data = kline(new double[][]{{10, 11, 9, 10}});
        final BaseIndicator[] result = {compute(BaseIndicator.INDEX_MA, data)};
        // Position 0 has no indicator in any factory.
        StockIndicator.getInstance().getIndicator(0, data, indicator -> result[0] = indicator);
        assertNull(result[0]);
        result[0] = compute(BaseIndicator.INDEX_MA, data);
        StockIndicator.getInstance().getIndicator(BaseIndicator.INDEX_MA, (KlineData) null, indicator -> result[0] = indicator);
        assertNull(result[0]);
    }

    @Test
    public void aiAgencyTraceMarksTheRsiFallingUnder80() {
        // Six rising closes keep the 6-bar RSI at 100. The drop of 3 takes it to 100 * 5a / (3 + 5a)
        // with a = 1 - (5/6)^6, about 53, so it crosses under 80 on the last bar.
        KlineData data = kline(new double[][]{{10, 10, 10, 10}, {10, 11, 10, 11}, {11, 12, 11, 12}, {12, 13, 12, 13},
                {13, 14, 13, 14}, {14, 15, 14, 15}, {15, 16, 15, 16}, {16, 16, 12, 13}});
        AIAgencyTrace trace = (AIAgencyTrace) compute(BaseIndicator.INDEX_AI_AGENCY_TRACE, data);
        assertEquals(1.0, trace.LD.get(7), EPS);
    }

    @Test
    public void atrChannelBreakoutWithTheIndexOneBarBehind() {
        KlineData data = kline(new double[][]{{10, 11, 9, 10}, {10, 12, 9.5, 12}, {12, 12.5, 10.5, 11}});
        KlineData index = kline(new double[][]{{3000, 3010, 2990, 3000}, {3000, 3020, 2995, 3015}});
        data.setIndexKlineData(index);
        ATRChannelBreakout atr = (ATRChannelBreakout) compute(BaseIndicator.INDEX_ATR_CHANNEL_BREAKOUT, data);
        // A bar without its index bar counts as no signal.
        assertEquals(Arrays.asList(0.0, 0.0, 0.0), atr.QIANG);
    }

    @Test
    public void atrChannelBreakoutHoldsTheLowFromTheBarWhereDCrossesUp() throws Exception {
        // d falls through the level 50 on bar 1 and climbs back over it on bar 3; the lowest
        // previous low since bar 1 is then 7, and it is held while d stays above the level.
        Method getRH5 = ATRChannelBreakout.class.getDeclaredMethod("getRH5", List.class, List.class, List.class);
        getRH5.setAccessible(true);
        @SuppressWarnings("unchecked")
        List<Double> rh5 = (List<Double>) getRH5.invoke(new ATRChannelBreakout(RuntimeEnvironment.getApplication()),
                Arrays.asList(60.0, 40.0, 30.0, 70.0, 80.0, 90.0), Arrays.asList(50.0, 50.0, 50.0, 50.0, 50.0, 50.0),
                Arrays.asList(9.0, 8.0, 7.0, 6.0, 5.0, 4.0));
        assertEquals(Arrays.asList(7.0, 7.0, 7.0), rh5.subList(3, 6));
    }

    @Test
    public void aStockWithNoBarsYetGivesEmptyLines() {
        KlineData data = kline(new double[0][]);
        assertEquals(0, ((DradetroPosition) compute(BaseIndicator.INDEX_DRADETRO_POSITION, data)).main.size());
        assertEquals(0, ((StockProfitJZDLN) compute(BaseIndicator.INDEX_STOCK_PROFIT_JZDLN, data)).LN.size());
    }

    @Test
    public void sobvRunningTotalStartsWithTheFirstBar() {
        // Up, down, up bars of 1000 each: the running total is 1000, 0, 1000, divided by 10000.
        KlineData data = kline(new double[][]{{10, 11, 9, 11}, {11, 11, 9, 10}, {10, 12, 10, 12}});
        SOBV sobv = (SOBV) compute(BaseIndicator.INDEX_SOBV, data);
        assertEquals(Arrays.asList(0.1, 0.0, 0.1), round(sobv.SOBV));
    }

    @Test
    public void riseFallStatisticsKeepTheirSignsWhenComputedAgainOverTheSameMap() {
        // One day with 300 falling and 20 bottom stocks; the lines show both below zero.
        KlineData data = kline(new double[][]{{10, 11, 9, 10}});
        HYD day = new HYD();
        day.setDate("20200101");
        day.setiDown(300);
        day.setiBottom(20);
        Map<String, HYD> hydMap = new HashMap<>();
        hydMap.put(day.getDate(), day);
        BaseIndicator[] indicators = {new StockProfitSCKD1(RuntimeEnvironment.getApplication()),
                new StockProfitSCKD2(RuntimeEnvironment.getApplication()),
                new StockProfitSCKD3(RuntimeEnvironment.getApplication()),
                new StockProfitSCKD4(RuntimeEnvironment.getApplication())};
        for (int run = 0; run < 2; run++) {
            for (BaseIndicator indicator : indicators) {
                indicator.setKlineData(data);
                indicator.setHydMap(hydMap);
                indicator.compute();
            }
            assertEquals(-300, ((StockProfitSCKD1) indicators[0]).hyds.get(0).getiDown());
            assertEquals(-20, ((StockProfitSCKD2) indicators[1]).hyds.get(0).getiBottom());
        }
        assertEquals(300, day.getiDown());
    }

    private static List<Double> round(List<Double> values) {
        List<Double> out = new ArrayList<>();
        for (double v : values) {
            out.add(Math.round(v * 1e9) / 1e9);
        }
        return out;
    }
}
