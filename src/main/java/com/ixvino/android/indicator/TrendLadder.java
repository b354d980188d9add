/*
 * Trend ladder indicator computed in one pass over the bar data with hand-written recursive
 * smoothing. Each bar's values depend on the previous bar's entries, so the lists must be filled
 * strictly in index order. Only emaa, refb and emam4 stay on the instance; the B, S and M series
 * are kept in local lists.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;
import com.ixvino.android.common.model.KlineValue;

import java.util.ArrayList;
import java.util.List;

/**
 * 趋势天梯
 */
@Indicator(gnid = 30,hwid = 56, index = 29)
public class TrendLadder extends BaseIndicator{

    /**
     * These lists are reused across computes; compute clears them, but an empty or missing bar
     * list returns first and leaves the previous values in place.
     */
    public List<Double> emaa=new ArrayList<Double>();
    public List<Double> refb=new ArrayList<Double>();
    public List<Double> emam4=new ArrayList<Double>();

    public TrendLadder(Context context) {
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.trend_ladder);
    }

    @Override
    public void compute() {
        List<KlineValue> kvs = klineData.getKlineValues();
        if(kvs == null ||kvs.size() == 0) {
            return;
        }
        emaa.clear();
        refb.clear();
        emam4.clear();
        List<Double> tmpb=new ArrayList<Double>();
        List<Double> tmps=new ArrayList<Double>();
        List<Double> tmpm=new ArrayList<Double>();

        for (int i=0;i<kvs.size();i++){
            KlineValue kv = kvs.get(i);
            double EMA14,B,S,M,M4;
            double refa;
            double h1 = (kv.getClose()+kv.getHigh()+kv.getLow())/3;
            // The first bar seeds every series with the typical price or the close, since there is
            // no previous value to blend with.
            if (i==0){
                EMA14=h1;
                B=kv.getClose();
                S=kv.getClose();
                M=S;
                M4=M;
                refa=h1;
            }else {
                // Each line is a weighted blend of the new value and the previous one: EMA14 with
                // h1 14 and a previous 7 gives (28 + 84)/14 = 8. M4 feeds on S, so S must be
                // computed before M and M4.
                EMA14=(2*h1+12*emaa.get(i-1))/14;
                B=(2*kv.getClose()+2*tmpb.get(i-1))/4;
                S=(2*kv.getClose()+7*tmps.get(i-1))/9;
                M=(2*S+12*tmpm.get(i-1))/14;
                M4=(2*S+54*emam4.get(i-1))/56;
                // refb holds emaa shifted back one bar; on the first bar it uses the current
                // typical price instead.
                refa=emaa.get(i-1);
            }
            emaa.add(EMA14);
            tmpb.add(B);
            tmps.add(S);
            tmpm.add(M);
            emam4.add(M4);
            refb.add(refa);

        }
    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
