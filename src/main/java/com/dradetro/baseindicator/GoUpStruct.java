/*
 * Mirrors the downward scan for upward structures, where a window of R2 bars has every close above
 * the close R1 bars earlier and the bar before the window was not yet above its own. compute()
 * fills rise with the entry level, fills structure with the window's highest high plus that bar's
 * true range, and numbers the window bars in fmcjg. It then continues counting past the last
 * window and clears all counts before the final run that starts at 0 or 1. Finally it
 * forward-fills zero gaps in rise and structure.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Indicator(
    hwid = 121,
    index = 113
)
public class GoUpStruct extends BaseIndicator {

    //R1为收盘价比较的间隔，R2为结构区间的长度
    public static int R1 = 5, R2 = 7;
    /*
    *  上移
    * */
    public List<Double> rise;
    /*
    *  上移结构
    * */
    public List<Double> structure;
    /*
    *  结构区间内k线的计数，区间起点为1
    * */
    public List<Integer> fmcjg;

    public GoUpStruct(Context context){
        super(context);
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.go_up_struct);
    }

    @Override
    public void compute() {

        int length = closes.size();
        // Zero means no value at that bar, and the fill loops at the end replace such zeros with
        // the last positive value.
        rise = new ArrayList<>(Collections.nCopies(length, 0D));
        structure = new ArrayList<>(Collections.nCopies(length, 0D));
        fmcjg = new ArrayList<>(Collections.nCopies(length, 0));

        // Here maxPos tracks the highest-high bar of the most recent structure. It stays 0 when
        // none is found.
        int maxPos = 0, maxPos1 = 0;
        for(int i = R2 + R1, j; i <= length - 1; i++){
            //R2根之前的收盘价高于其R1根之前的收盘价时跳过
            if (!(closes.get(i - R2) <= closes.get(i - R2 - R1))){
                continue;
            }
            //区间内出现收盘价不高于R1根之前的收盘价时中断
            for (j = i - R2 + 1; j <= i; j++){
                if (closes.get(j) <= closes.get(j - R1)){
                    break;
                }
            }
            // j passes i only if every window bar closed above the close R1 bars earlier; at i=20
            // that means bars 14..20 each beat bars 9..15.
            if (j <= i){
                continue;
            }
            //取最低价与收盘价中较小的值
            rise.set(i, (lows.get(i - R2 + 1) < closes.get(i - R2) ? lows.get(i - R2 + 1) : closes.get(i - R2)));
            //区间起点为1，逐根递增
            for (j = i - R2 + 1; j <= i; j++){
                // Gives the window counts 1..R2, so bar i-R2+1 is 1 and bar i is R2; a later
                // overlapping window overwrites them.
                fmcjg.set(j, j - i + R2);
            }
            //找出区间内的最高价
            double maxVal = -Double.MAX_VALUE;
            for (j = i - R2 + 1; j <= i; j++){
                // Strict > keeps the first bar reaching the highest high.
                if (highs.get(j) > maxVal){
                    maxVal = highs.get(j);
                    maxPos = j;
                }
            }
            //记录发现结构的bar
            maxPos1 = i;
            //用真实波幅修正结构的值
            double corrVal = Math.max(Math.max(Math.abs(highs.get(maxPos) - lows.get(maxPos)), Math.abs(highs.get(maxPos) - closes.get(maxPos - 1))), Math.abs(lows.get(maxPos) - closes.get(maxPos - 1)));
            // Adds the true range of the highest-high bar. With high 10.5, low 10.0 and prior
            // close 10.8, the range is max(0.5, 0.3, 0.8) = 0.8, giving 11.3.
            structure.set(i, maxVal + corrVal);
        }
        //确定补充计数的起始位置
        maxPos = (maxPos > R1 ? maxPos : R1 + 1);
        maxPos = (maxPos > maxPos1 + 1 ? maxPos : maxPos1 + 1);
        maxPos = (maxPos > length - R2 ? maxPos : length - R2);
        for (int i = maxPos, j; i <= length - 1; i++){
            // A count starts where the prior close was not above its R1-earlier close. It runs
            // while closes stay above the close R1 bars before.
            if (closes.get(i - 1) <= closes.get(i - 1 - R1)){
                for (j = i; j <= length - 1; j++){
                    if (closes.get(j) <= closes.get(j - R1)){
                        break;
                    }
                    //从当前bar起计数为1
                    fmcjg.set(j, j - i + 1);
                }
            }
        }
        //从末尾向前找到计数为0或1的位置，将起始位置至该位置之前的计数清零
        int end = length;
        // Searches back from the end for a count of 0 or 1. If none is found, end stays at length
        // and the following loop zeroes every count from maxPos.
        for (int i = length - 1; i >= maxPos; i--){
            if (fmcjg.get(i) == 0 || fmcjg.get(i) == 1){
                end = i;
                break;
            }
        }
        for (int i = maxPos; i <= end - 1; i++){
            fmcjg.set(i, 0);
        }
        //用最近的非零值填充rise与structure中的0
        double lastValue = 0;
        // Leading zeros remain 0 because lastValue starts at 0. Non-positive non-zero values are
        // kept but are never carried forward.
        for(int i = 0; i <= length - 1; i++){
            if (rise.get(i) > 0){
                lastValue = rise.get(i);
                continue;
            }
            if (rise.get(i) == 0){
                rise.set(i, lastValue);
            }
        }
        lastValue = 0;
        for (int i = 0; i <= length - 1; i++){
            if (structure.get(i) > 0){
                lastValue = structure.get(i);
                continue;
            }
            if (structure.get(i) == 0){
                structure.set(i, lastValue);
            }
        }
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_MAIN;
    }
}
