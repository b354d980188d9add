/*
 * Fills the text and color of a DetailDataBean for one field of a stock quote detail, with one
 * static method per field; each method writes into the bean it is given and returns that same
 * bean. Most methods first call getNoPression, which can set the stock's market type as a side
 * effect; when it is true they show "--" in the unchanged color. Many then show "--" when the lock
 * flag is set, and finally format the value from getStockInfo() with the caller's DecimalFormat,
 * turning NaN or zero into "--". Colors come from TextColorUtil and are picked from the sign, from
 * the previous close, or fixed.
 */
package com.solrevik.hwstockdisplayoldtype.util;

import android.content.Context;

import com.solrevik.hwstockdisplayoldtype.config.DetailDataBean;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.utils.NumberUtil;
import com.dradetro.generaltools.utils.TextColorUtil;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;

import java.text.DecimalFormat;

public class StockInfoManager {

    /**
     * Returns true when the quote should be blanked: either the market state for the stock's
     * market type is "0", or the stock type is 24411 and getMlxIndexPermisState is "0". A market
     * type of 0 is first replaced on the stock itself by IndexUtil.MakeMainMarket of its type.
     * Later calls therefore skip that step.
     */
    public static boolean getNoPression(Stock stock){
        if (stock.getMarketType()==0){
            stock.setMarketType((short) IndexUtil.MakeMainMarket(stock.getType()));
        }
        boolean value= StockMarket.getMarketState(stock.getMarketType()).equals("0")||((stock.getType()==24411)&&StockMarket.getMlxIndexPermisState().equals("0"));
        return value;
    }

    /**
     * Open price cell. getNoPression is checked before the lock flag, and either one gives "--" in
     * the unchanged color. Otherwise a NaN in rate, not in the open itself, marks bad data and
     * gives "--"; a nonzero open is formatted with df, and an open of exactly 0 also gives "--".
     * The color is set from open against preClose even when the text is "--".
     */
    public static DetailDataBean getOpenInfo(DecimalFormat df, boolean isLock, Stock stock, DetailDataBean dataBean){
        float needValue=(float)stock.getStockInfo().open;
        float rate= (float) stock.getStockInfo().rate;
        double preClose=stock.getStockInfo().preClose;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLock){
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)){//dataError
                dataBean.setText("--");
            }else if (needValue>0||needValue<0){
                dataBean.setText(df.format(needValue));
            } else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(needValue, (float) preClose));
        }
        return dataBean;
    }

    /**
     * High price cell, with the same steps as getOpenInfo but reading high; the color compares
     * high with preClose.
     */
    public static DetailDataBean getHighInfo(DecimalFormat df, boolean isLock, Stock stock, DetailDataBean dataBean){
        float needValue=(float)stock.getStockInfo().high;
        float rate= (float) stock.getStockInfo().rate;
        double preClose=stock.getStockInfo().preClose;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLock){
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if (needValue>0||needValue<0){
                dataBean.setText(df.format(needValue));
            } else {
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(needValue, (float) preClose));
        }
        return dataBean;
    }

    /**
     * Low price cell, with the same steps as getOpenInfo but reading low.
     */
    public static DetailDataBean getLowInfo(DecimalFormat df, boolean isLock, Stock stock, DetailDataBean dataBean){
        float needValue=(float)stock.getStockInfo().low;
        float rate= (float) stock.getStockInfo().rate;
        double preClose=stock.getStockInfo().preClose;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLock){
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if (needValue>0||needValue<0){
                dataBean.setText(df.format(needValue));
            } else {
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(needValue, (float) preClose));
        }
        return dataBean;
    }

    /**
     * Latest close cell, with the same steps as getOpenInfo but reading close; a close of 0 shows
     * "--".
     */
    public static DetailDataBean getCloseInfo(DecimalFormat df, boolean isLock, Stock stock, DetailDataBean dataBean){
        float needValue=(float)stock.getStockInfo().close;
        float rate= (float) stock.getStockInfo().rate;
        double preClose=stock.getStockInfo().preClose;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLock){
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if (needValue>0||needValue<0){
                dataBean.setText(df.format(needValue));
            } else {
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(needValue, (float) preClose));
        }
        return dataBean;
    }

    /**
     * Volume cell: there is no lock check and no color is set, so the bean keeps whatever color it
     * already had. A positive volume is formatted by NumberUtil.formatForIntegerType with 3, using
     * the original double; the float copy only serves the sign test. Zero, negative or NaN volume
     * gives "--".
     */
    public static DetailDataBean getVOLInfo(Context context, DecimalFormat df, boolean isLock, Stock stock, DetailDataBean dataBean){
        float needValue=(float)stock.getStockInfo().vol;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
        }else {
            if (needValue>0){
                dataBean.setText(NumberUtil.formatForIntegerType(context,stock.getStockInfo().vol,3));
            } else {
                dataBean.setText("--");
            }
        }
        return dataBean;
    }

    /**
     * Turnover amount cell, built like getVOLInfo but formatted by NumberUtil.formatValue with 3;
     * only values above zero are shown.
     */
    public static DetailDataBean getAmountInfo(Context context, DecimalFormat df, boolean isLock, Stock stock, DetailDataBean dataBean){
        float needValue=(float)stock.getStockInfo().amount;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
        }else {
            if (needValue>0){
                dataBean.setText(NumberUtil.formatValue(context,stock.getStockInfo().amount,3));
            } else {
                dataBean.setText("--");
            }
        }
        return dataBean;
    }

    /**
     * Previous-close cell. There is no lock check here, and the color is only set on the two blank
     * paths, so a shown value keeps the bean's earlier color. Stock types 17664 to 17668 show
     * preJieSuan instead of preClose, with zero giving "--"; every other type shows a nonzero
     * preClose with df.
     */
    public static DetailDataBean getPreCloseInfo(DecimalFormat df, boolean isLock, Stock stock, DetailDataBean dataBean){
        double preClose=stock.getStockInfo().preClose;
        float rate= (float) stock.getStockInfo().rate;
        if (getNoPression(stock)) {//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (Float.isNaN(rate)){//dataError
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (stock.getType()==17664||stock.getType()==17665||stock.getType()==17666||stock.getType()==17667||stock.getType()==17668){
            if (stock.getStockInfo().preJieSuan>0||stock.getStockInfo().preJieSuan<0) {
                dataBean.setText(df.format(stock.getStockInfo().preJieSuan));
            } else {
                dataBean.setText("--");
            }
        } else if (preClose>0||preClose<0) {
            dataBean.setText(df.format(preClose));
        }else{
            dataBean.setText("--");
        }
        return dataBean;
    }

    /**
     * Change-rate cell from getRate(). After the blank and lock checks, a nonzero rate is
     * formatted and given a % suffix, so 1.234 under pattern 0.00 becomes 1.23%. The color depends
     * on the rate alone and is set even when the text is "--".
     */
    public static DetailDataBean getUpInfo(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        float rate= (float) stock.getStockInfo().getRate();
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate) + "%");
            }else {
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }

    /**
     *涨跌
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getUpAndDownInfo(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Change-amount cell from getRise(), handled like getUpInfo but without the % suffix; for
        // example, -0.456 under 0.00 becomes -0.46 and takes the color for a negative value.
        float rate= (float) stock.getStockInfo().getRise();
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate));
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }

    /**
     * 振幅
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getAmplitudeInfo(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Amplitude: only the getNoPression check applies, with no lock check, and no color is
        // written. A nonzero value gets a % suffix; NaN or zero gives "--".
        float rate= (float) stock.getStockInfo().amplitude;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate)+"%");
            }else{
                dataBean.setText("--");
            }
        }
        return dataBean;
    }

    /**
     * 换手
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getTurnoverInfo(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Turnover rate from turnover(), following the same rules as getAmplitudeInfo.
        float rate= (float) stock.getStockInfo().turnover();
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate)+"%");
            }else{
                dataBean.setText("--");
            }
        }
        return dataBean;
    }

    /**
     * 涨速
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeSpeed(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Speed: works like getAmplitudeInfo, but once past the blank check the color follows the
        // sign of the value, also when the text is "--".
        float rate= (float) stock.getStockInfo().speed;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate)+"%");
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }
    /**
     * 量比
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeVratio(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Volume ratio, read as a double without a float cast. Its color is measured against 1
        // rather than 0: above 1 uses the up color, below 1 the down color, and exactly 1 or NaN
        // the unchanged color. The text is always df.format of the value, so 0 shows as a number
        // rather than "--"; for example, 1.5 under 0.00 shows 1.50 in the up color.
        double rate= stock.getStockInfo().lb;
        if (getNoPression(stock)) {
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        } else {
            if (Double.isNaN(rate) || Double.compare(rate, 1) == 0) {//默认颜色
                dataBean.setColor(TextColorUtil.getUnChangeColor());
            } else if (Double.compare(rate, 1) > 0) {
                dataBean.setColor(TextColorUtil.getUpColor());
            } else if (Double.compare(rate, 1) < 0) {
                dataBean.setColor(TextColorUtil.getDownColor());
            }
            dataBean.setText(df.format(rate));
        }
        return dataBean;
    }
    /**
     * 上涨家数
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeUpCount(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Rising-count cell: the count is written as plain decimal text without df, and zero gives
        // "--". Once past the blank check, the color is always the up color whatever the count.
        short rate= stock.getStockInfo().riseCount;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(""+rate);
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getUpColor());
        }
        return dataBean;
    }
    /**
     * 下跌家数
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeDownCount(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Falling-count cell, the mirror of getColumeUpCount, using fallCount and the down color.
        short rate= stock.getStockInfo().fallCount;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(""+rate);
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getDownColor());
        }
        return dataBean;
    }
    /**
     * 5日涨幅
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeIndex5DZF(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Five-day change: follows the same flow as getUpInfo (blank check, lock check, nonzero
        // value with %, color from the sign), applied to rate5Day.
        float rate= (float) stock.getStockInfo().rate5Day;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate)+"%");
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }
    /**
     * 10日涨幅
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeIndex10DZF(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Ten-day change, handled as in getColumeIndex5DZF but with rate10Day.
        float rate= (float) stock.getStockInfo().rate10Day;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate)+"%");
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }
    /**
     * 20日涨幅
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeIndex20DZF(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Twenty-day change from rate20Day, with the same flow as getColumeIndex5DZF.
        float rate= (float) stock.getStockInfo().rate20Day;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate)+"%");
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }
    /**
     * 60日涨幅
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeIndex60DZF(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Sixty-day change from rate60Day, with the same flow as getColumeIndex5DZF.
        float rate= (float) stock.getStockInfo().rate60Day;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate)+"%");
            }else{
                dataBean.setText("--");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }

    public static DetailDataBean getColumeFinanceYgannual(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Reads ttm, and here the sign picks the text: a positive value is formatted with df,
        // exactly 0 gives "--", and a negative value shows the fixed label 亏损 instead of a number,
        // so -3.2 shows that label. No color is written past the blank and lock checks.
        float rate= (float) stock.getStockInfo().ttm;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if(Float.isNaN(rate)){//dataError
                dataBean.setText("--");
            }else if (rate>0) {
                dataBean.setText(df.format(rate));
            }else if(rate==0){//default
                dataBean.setText("--");
            } else{
                dataBean.setText("亏损");
            }
        }
        return dataBean;
    }

    public static DetailDataBean getColumeFinancePdrate(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Reads pb: nonzero values are formatted with df, NaN or zero give "--", and no color is
        // written past the blank and lock checks.
        float rate= (float) stock.getStockInfo().pb;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(df.format(rate));
            }else{
                dataBean.setText("--");
            }
        }
        return dataBean;
    }
    /**
     *市值
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeFinanceTotalVale(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Reads marketCap, casts it to float, and passes nonzero values to
        // NumberFormat.formatValue with 3 rather than using df. NaN or zero gives "--", and no
        // color is written past the blank and lock checks.
        float rate= (float) stock.getStockInfo().marketCap;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(NumberFormat.formatValue(rate,3));
            }else{
                dataBean.setText("--");
            }
        }
        return dataBean;
    }
    /**
     *流通市值
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean
     */
    public static DetailDataBean getColumeFinanceRealltValue(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Reads currentMarketCap and formats it the same way as getColumeFinanceTotalVale.
        float rate= (float) stock.getStockInfo().currentMarketCap;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else if ((rate>0||rate<0)) {
                dataBean.setText(NumberFormat.formatValue(rate,3));
            }else{
                dataBean.setText("--");
            }
        }
        return dataBean;
    }

    /**
     * 委比
     * @param df
     * @param isLocal
     * @param stock
     * @param dataBean 数据bean
     */
    public static DetailDataBean getWeiBi(DecimalFormat df, boolean isLocal, Stock stock, DetailDataBean dataBean){
        // Reads committee and divides it by 100 before formatting with a % suffix, so 2550 under
        // 0.00 shows 25.50%. Here zero is not blanked and shows 0.00%; only NaN gives "--". The
        // color is taken from the undivided value's sign.
        float rate= (float) stock.getStockInfo().committee;
        if (getNoPression(stock)){//noPression
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else if (isLocal){//lock
            dataBean.setText("--");
            dataBean.setColor(TextColorUtil.getUnChangeColor());
        }else {
            if (Float.isNaN(rate)) {//dataError
                dataBean.setText("--");
            }else {
                dataBean.setText(df.format(rate/100.0)+"%");
            }
            dataBean.setColor(TextColorUtil.getTextColor(rate));
        }
        return dataBean;
    }

    /**
     * Current value cell: it is always set to the unchanged color first, and there is no
     * getNoPression check. Under the lock flag it shows "--"; otherwise the value, cast to float,
     * goes to NumberFormat.formatForIntegerType with 2, zero included.
     */
    public static DetailDataBean getCurrent(boolean isLocal, Stock stock, DetailDataBean dataBean){
        float rate= (float) stock.getStockInfo().current;
        dataBean.setColor(TextColorUtil.getUnChangeColor());
        if (isLocal){//lock
            dataBean.setText("--");
        }else {
            dataBean.setText(NumberFormat.formatForIntegerType(rate,2));
        }
        return dataBean;
    }

    /**
     * 领涨
     * @param context
     * @param stock
     * @param dataBean
     * @return
     */
    public static DetailDataBean getLeadingStocks(Context context, Stock stock, DetailDataBean dataBean){
        // Names the stock returned by getMaxUpRateStock. A StockDB record found by its code and
        // type is preferred, using the Chinese name when the language param is cn or tw and the
        // English name otherwise. Without a record, the name carried by the max-up stock itself is
        // used. No color is set.
        if (stock.getMaxUpRateStock()== null){
            dataBean.setText("--");
        }else {
            Stock stock1 = StockDB.getInstance().find(stock.getMaxUpRateStock().getCode(), stock.getMaxUpRateStock().getType());
            if (stock1!=null){
                if (LanguageUtil.getInstance().getLanguage(context).getParam().equals("cn")||LanguageUtil.getInstance().getLanguage(context).getParam().equals("tw")){
                    dataBean.setText(stock1.getNameCN());
                }else {
                    dataBean.setText(stock1.getNameEN());
                }
            }else {
                dataBean.setText(stock.getMaxUpRateStock().getName());
            }
        }
        return dataBean;
    }

    /**
     * Industry text from getHy(), with "--" when it is null; an empty string is written as it is.
     * The color is always reset to the unchanged color.
     */
    public static DetailDataBean getIndustry(Stock stock, DetailDataBean dataBean){
        if (stock.getHy()== null){
            dataBean.setText("--");
        }else {
            dataBean.setText(stock.getHy());
        }
        dataBean.setColor(TextColorUtil.getUnChangeColor());
        return dataBean;
    }
}
