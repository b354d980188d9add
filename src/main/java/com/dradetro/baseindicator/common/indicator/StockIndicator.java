/*
 * Keeps a static registry of factories found by scanning a package and answers lookups by asking
 * each factory in turn. getIndicator feeds kline or trend data into the indicator it finds, runs
 * compute, and passes the result to a listener. init must run first, because every lookup reads
 * the static set and Context that it fills.
 */
package com.dradetro.baseindicator.common.indicator;

import android.content.Context;

import com.dradetro.baseindicator.common.model.KlineData;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.baseindicator.common.util.ClassUtils;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Set;

public class StockIndicator {
    private static StockIndicator mStockIndicator;
    private static Set<IndicatorFactory> indicators = new HashSet<>();
    private static Context mContext;

    /**
     * Checks for null twice, the second time under the class lock. All state lives in the statics.
     */
    public static StockIndicator getInstance() {
        if (mStockIndicator == null) {
            synchronized (StockIndicator.class) {
                if (mStockIndicator == null) {
                    mStockIndicator = new StockIndicator();
                }
            }
        }
        return mStockIndicator;
    }

    /**
     * Clearing first makes a repeated init replace the set. Classes that fail to load or
     * construct, or that lack a public no-arg constructor, are skipped silently, and only
     * IndicatorFactory instances are kept.
     */
    public static void init(Context context) {
        mContext = context;
        indicators.clear();
        Object obj;
        for (String className : ClassUtils.getFileNameByPackageName(context, "com.dradetro.baseindicator.common.indicator.factorys")) {
            try {
                Class<?> cls = Class.forName(className);
                Constructor<?> cons = cls.getConstructor();
                obj = cons.newInstance();
                if (obj instanceof IndicatorFactory) {
                    indicators.add((IndicatorFactory) obj);
                }
            } catch (Exception ex) {
                continue;
            }
        }
    }

    public static BaseIndicator get(int position) {
        // HashSet order is unspecified, so when two factories answer the same key, which one wins
        // is not fixed.
        for (IndicatorFactory factory : indicators) {
            BaseIndicator indicator = factory.get(mContext, position);
            if (indicator != null) {
                return indicator;
            }
        }
        return null;
    }

    public static BaseIndicator getByGnId(int gnid) {
        for (IndicatorFactory factory : indicators) {
            BaseIndicator indicator = factory.getByGnId(mContext, gnid);
            if (indicator != null) {
                return indicator;
            }
        }
        return null;
    }

    public static BaseIndicator getByHwId(int hwid) {
        for (IndicatorFactory factory : indicators) {
            BaseIndicator indicator = factory.getByHwId(mContext, hwid);
            if (indicator != null) {
                return indicator;
            }
        }
        return null;
    }

    /**
     * A null listener gets no call. A null klineData or an unknown position sends the listener
     * null. compute runs on the calling thread before the callback.
     */
    public void getIndicator(int position, KlineData klineData, BaseIndicator.IndicatorListener listener) {
        if (listener == null) {
            return;
        }
        if (klineData == null) {
            listener.getIndicator(null);
            return;
        }
        BaseIndicator indicator = get(position);
        if (indicator == null) {
            listener.getIndicator(null);
            return;
        }
        indicator.setKlineData(klineData);
        indicator.compute();
        listener.getIndicator(indicator);
    }

    /**
     * Same flow as the kline overload, with setTrend in place of setKlineData.
     */
    public void getIndicator(int position, Trend trend, BaseIndicator.IndicatorListener listener) {
        if (listener == null) {
            return;
        }
        if (trend == null) {
            listener.getIndicator(null);
            return;
        }
        BaseIndicator indicator = get(position);
        if (indicator == null) {
            listener.getIndicator(null);
            return;
        }
        indicator.setTrend(trend);
        indicator.compute();
        listener.getIndicator(indicator);
    }
}
