/*
 * Holds the k-line series for a side-pane indicator and offers two public calculations on it.
 * compute() only captures the k-line list. One calc overload then fills the cm1 price histogram
 * and its peak maxzb. The other fills the kLine, dLine and jLine arrays. Both read data, so
 * compute() must have stored a non-empty list before either calc runs.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.model.KlineValue;

import java.util.List;

/**
 * 动态筹码
 */
@Indicator(gnid = 0x21, hwid = 0x3b, index = 33)
public class DynamicChips extends BaseIndicator {

  /**
   * 动态筹码
   */
  private List<KlineValue> data;
  /**
   * Arrays indexed like data. Index 0 is never written by calc and stays 0.
   */
  public double[] kLine;   //kjl
  public double[] dLine;   //kjl
  public double[] jLine;   //kjl

  /**
   * Histogram of price buckets, where slot j-1 counts the bars whose range covers bucket j.
   */
  public double[] cm1;   //筹码分布
  public double minzb;          //筹码最小值
  public double maxzb;          //筹码最大值

  public static class Interval {
    public double up;
    public double down;
    public int count;
  }


  public DynamicChips(Context context) {
    super(context);
  }

  @Override
  public String getName() {
    return mContext.getString(R.string.dynamic_chips);
  }

  @Override
  public void compute() {
    // A null or empty list leaves data as it was, so earlier data stays in use.
    List<KlineValue> datex = klineData.getKlineValues();
    if (datex == null || datex.size() == 0) {
      ;
    } else {
      data = datex;
    }
  }

  /**
   * 计算筹码分布
   *
   * @param distence 分布数量；
   * @param start    计算起始点；
   * @param n        往前数据；
   * @param up       计算区间内的最高价；
   * @param down     计算区间内的最低价；
   */
  public void calc(int distence, int start, int n, double up, double down) {
    // fj is the bucket width. If up is not above down, the method returns and leaves cm1 and maxzb
    // unchanged.
    double fj = (up - down) / distence;//总最高价 -总最低价
    if (fj <= 0) {
      return;
    }
    // cm1 has 100 slots, so bucket indices stay within it only while distence is at most 100.
    cm1 = new double[100];
    for (int i = start - n; i <= start; i++) {
      if (i >= 1) {
        // Here low holds the bucket of the bar's high and high holds the bucket of its low.
        // Example with up 20, down 10, distence 10: a bar from 12.6 to 15.4 fills buckets 3
        // through 5.
        int low = (int) Math.round((data.get(i).getHigh() - down) / fj);
        int high = (int) Math.round((data.get(i).getLow() - down) / fj);
        if (high <= 0)
          high = 1;
        if (low > distence)
          low = distence;
        for (int j = high; j <= low; j++) {
          cm1[j - 1]++;
        }
      }
    }
    // The scan stops at distence-1, so the last bucket is never taken as the maximum.
    this.maxzb = 0;
    //计算筹码分布最大值
    for (int i = 1; i <= distence - 1; i++) {
      if (maxzb < cm1[i - 1]) {
        this.maxzb = (cm1[i - 1]);
      }
    }
  }

  /**
   * 计算kjl
   *
   * @param n
   * @param m1
   * @param m2
   */
  public void calc(int n, int m1, int m2, int m3) {
    this.kLine = new double[data.size()];
    this.dLine = new double[data.size()]; //k、d 用于记录计算数据 专用数组
    this.jLine = new double[data.size()];
    // A non-positive n falls back to a one-bar window.
    int period;
    if (n > 0)
      period = n;
    else
      period = 1;
    for (int i = 1; i <= data.size() - 1; i++) {
      if (i <= period - 1) {
        this.kLine[i] = 50.0;
        this.dLine[i] = 50.0;
        this.jLine[i] = 50.0;
      }
      // At i == period-1 the 50.0 seeds set just above are overwritten by the first computed
      // values.
      if (i >= period - 1) {
        double max = data.get(i).getHigh();
        double min = data.get(i).getLow();

        for (int j = i - period + 1; j <= i; j++) {
          if (max < data.get(j).getHigh())
            max = data.get(j).getHigh();
          if (min > data.get(j).getLow())
            min = data.get(j).getLow();
        }
        // A flat window, where the high equals the low, gives RSV 100 instead of dividing by zero.
        double RSV = 100.0;
        if (max != min)
          RSV = 100 * ((data.get(i).getClose() - min) / (max - min));
        // K and D are 1/3–2/3 smoothings of the previous values. Example: previous K and D of 50
        // and an RSV of 80 give K 60, D 53.33 and J 73.33.
        this.kLine[i] = (RSV / 3.0) + (2.0 * (this.kLine[i - 1])) / 3.0;
        this.dLine[i] = (this.kLine[i] / 3.0) + (2.0 * this.dLine[i - 1]) / 3.0;
        this.jLine[i] = (3.0 * this.kLine[i]) - 2.0 * this.dLine[i];
      }
    }
  }

  /**
   * @Title: maxmin
   * @Description: 把最大值与最小值标记为50的对称值；
   * @return： void
   */
  private void maxmin() {
    // Mirrors the range around 50. Example: a maxzb of 80 and a minzb of 30 become 80 and 20.
    double max = Math.max(Math.abs(this.maxzb - 50), Math.abs(this.minzb - 50));
    this.maxzb = max + 50;
    this.minzb = -max + 50;
  }


  @Override
  public int getPosition() {
    return INDICATOR_POSITION_SIDE;
  }
}
