/*
 * Decides whether an indicator may be used and returns one of three status strings. Each getState
 * variant returns LICENCE at once when the debug switch is on. Otherwise it checks the market's
 * permission state, and only when that equals "1" does it ask IndicatorStateUtil about the
 * indicator code n.
 */
package com.dradetro.hwhunter.util;

import android.content.Context;

import com.dradetro.generaltools.indicator.IndicatorStateUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.obranor.hw.market.StockMarket;

public class IndicatorStateControlUtil {

    public static final String LICENCE="1"; //可用
    public static final String NO_MARKET_LICENCE="2"; //没有市场权限
    public static final String NO_LICENCE="3"; //没有权限

    public static final String TEMPLATE_JXTL="105";
    public static final String TEMPLATE_QZQB="106";
    public static final String TEMPLATE_DXBL="107";
    public static final String TEMPLATE_DZBY="108";
    public static final String TEMPLATE_QZSC="109";
    public static final String TEMPLATE_BZSZ="110";
    public static final String TEMPLATE_FNCL="111";
    public static final String TEMPLATE_YZGW="112";
    public static final String TEMPLATE_BZTL="113";
    public static final String TEMPLATE_WDLZ="114";

    /**
     * 判断是否由debug权限 true直接返回可用
     */
    public static boolean isDebug=false;

    /**
     * Converts the numeric code to its decimal string, so getState(ctx, 105) behaves exactly like
     * getState(ctx, "105").
     */
    public static String getState(Context context, int n){

        return getState(context,String.valueOf(n));
    }

    public static String getState(  Context context, String n){

        if (isDebug){
            return LICENCE;
        }

        //判断市场对不对
        String state=StockMarket.getMarketPermisState(MarketConfigServiceManager.getSelectedMarketType(context));
        // A market refusal wins over the indicator check: any state other than "1" returns
        // NO_MARKET_LICENCE without consulting IndicatorStateUtil at all.
        if (state.equals("1")){
            String indicatorState = IndicatorStateUtil.getState(n);
            if (indicatorState.equals("1")){
                return LICENCE;
            }else {
                return NO_LICENCE;
            }
        }else {
            return NO_MARKET_LICENCE;
        }
    }

    /**
     * Same decision as the Context overload, but it takes the market code directly instead of
     * reading the selected market type from the context.
     */
    public static String getState( short market, String n){

        if (isDebug){
            return LICENCE;
        }

        //判断市场对不对
        String state=StockMarket.getMarketPermisState(market);
        if (state.equals("1")){
            String indicatorState = IndicatorStateUtil.getState(n);
            if (indicatorState.equals("1")){
                return LICENCE;
            }else {
                return NO_LICENCE;
            }
        }else {
            return NO_MARKET_LICENCE;
        }
    }

}
