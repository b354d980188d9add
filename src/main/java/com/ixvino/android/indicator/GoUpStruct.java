/*
 * Finds rising runs where R2 consecutive closes each beat the close R1 bars earlier, right after a
 * bar that did not. For each completed run it records a floor in rise and a ceiling in structure,
 * and counts the run's bars in fmcjg. It then counts a run still forming at the tail. Finally it
 * carries the last nonzero floor and ceiling forward to every later bar.
 */
package com.ixvino.android.indicator;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.dradetro.baseindicator.annotation.Indicator;
import com.ixvino.android.common.indicator.BaseIndicator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 趋势结构
 *
 */
@Indicator(hwid=121,index=113)
public class GoUpStruct extends BaseIndicator {
    public List<Double> structure;
    public List<Double> rise;

    /**
     * Position of each bar within its run, 1 to R2; 0 elsewhere.
     */
    public List<Integer> fmcjg;

    public static int R1 = 5, R2 = 7;

    public GoUpStruct(Context context) {

        super(context);

    }

    @Override
    public String getName() {
        return mContext.getString(R.string.go_up_struct);
    }


    @Override
    public void compute() {


        int length = closes.size();

        rise = new ArrayList<>(Collections.nCopies(length, 0d));
        structure = new ArrayList<>(Collections.nCopies(length, 0d));
        fmcjg = new ArrayList<>(Collections.nCopies(length, 0));


        // endBar is the last bar of the latest completed run; lastFoundROCBar is the highest-high
        // bar inside that run.
        int endBar = 0, lastFoundROCBar = 0;
        double highestROC = -Double.MAX_VALUE;
        boolean foundROC;

        // Starting at R2 + R1 keeps the index i - R2 - R1 at or above 0; with length up to R2 + R1
        // nothing is found.
        for (int i = R2 + R1; i <= length - 1; i++) {
            // A run may only start right after a bar whose close did not rise over R1 bars.
            if (closes.get(i - R2) <= closes.get(i - R2 - R1)) {
                foundROC = false;

                // 检查最近 R2 根K线的收盘价是否都高于 R1 根之前的收盘价
                for (int j = i - R2 + 1; j <= i; j++) {
                    if (closes.get(j) <= closes.get(j - R1)) {
                        foundROC = true;
                        break;
                    }
                }

                if (!foundROC) {
                    endBar = i;
                    // The floor is the smaller of the run's first low and the close just before
                    // the run.
                    rise.set(i, lows.get(i - R2 + 1) < closes.get(i - R2) ? lows.get(i - R2 + 1) : closes.get(i - R2));

                    // The counts go 1 to R2 across the window, e.g. with R2 = 7 bars i-6..i get
                    // 1..7.
                    for (int k = i - R2 + 1; k <= i; k++) {
                        fmcjg.set(k, k - i + R2);
                    }

                    for (int j = i - R2 + 1; j <= i; j++) {
                        if (highs.get(j) > highestROC) {
                            highestROC = highs.get(j);
                            lastFoundROCBar = j;
                        }
                    }
                    // The ceiling is the run's highest high plus the true range of that bar: the
                    // largest of high minus low and the gaps from the previous close to its high
                    // and to its low.
                    structure.set(i, highestROC + Math.max(Math.max(Math.abs(highs.get(lastFoundROCBar) - lows.get(lastFoundROCBar)), Math.abs(highs.get(lastFoundROCBar) - closes.get(lastFoundROCBar - 1))), Math.abs(lows.get(lastFoundROCBar) - closes.get(lastFoundROCBar - 1))));

                    // Reset so the next run's maximum is taken only over its own bars.
                    highestROC = -Double.MAX_VALUE;
                }
            }
        }

//            先展开之前没有的上色Part
        int fromBar = lastFoundROCBar <= R1 + 1 ? R1 + 1 : lastFoundROCBar;
        // fromBar is the largest of R1 + 1, lastFoundROCBar, endBar + 1 and length - R2, so the
        // scan only covers the last R2 bars after the latest completed run, e.g. length 100 and R2
        // 7 give at least 93.
        fromBar = fromBar <= endBar + 1 ? endBar + 1 : fromBar;
        fromBar = fromBar <= length - R2 ? length - R2 : fromBar;

        for (int k = fromBar; k <= length - 1; k++) {
            // A tail run may start at k only if the bar before k did not rise; it is counted
            // forward until a close fails to beat the one R1 bars back.
            if (closes.get(k - 1) <= closes.get(k - 1 - R1)) {
                for (int j = k; j <= length - 1; j++) {
                    if (closes.get(j) <= closes.get(j - R1)) {
                        break;
                    }
                    fmcjg.set(j, j - k + 1);
                }
            }
        }

//        从末尾回溯到最后一个计数为 0 或 1 的位置，并将其之前的计数清零
        int stopBar = length;
        // Looks for the start of the latest tail run (count 0 or 1); with none found, stopBar
        // stays at length.
        for (int i = length - 1; i >= fromBar; i--) {
            if ((fmcjg.get(i) == 0) || (fmcjg.get(i) == 1)) {
                stopBar = i;
                break;
            }
        }

        // Clears earlier tail counts so only the latest forming run stays marked.
        for (int j = fromBar; j <= stopBar - 1; j++) {
            fmcjg.set(j, 0);
        }

//            开始完成计算结构点位和最底部位置
        double maxZA = 0, maxZS = 0;

        // Forward fill: a positive value becomes the current level and zeros take the last level.
        // Negative values are left as they are, and zeros before the first positive stay 0.
        for (int i = 0; i <= length - 1; i++) {
            if (rise.get(i) > 0) {
                maxZA = rise.get(i);
            } else {
                if (rise.get(i) == 0) {
                    rise.set(i, maxZA);
                }
            }
            if (structure.get(i) > 0) {
                maxZS = structure.get(i);
            } else {
                if (structure.get(i) == 0) {
                    structure.set(i, maxZS);
                }
            }
        }

    }

    @Override
    public Fragment getFragment() {
        return null;
    }
}
