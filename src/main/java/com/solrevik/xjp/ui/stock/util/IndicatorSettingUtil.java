/*
 * Sets the tunable periods of chart indicators and their line visibility flags by writing static
 * fields of the indicator classes and their matching drawer config classes. Each indicator has a
 * private init method. It reads the entry for the indicator's key from the map returned by
 * IndicatorConfigService.getIndicatorConfig, or a resource int array when the key is absent, and
 * passes the lists to a public setter. initIndicator runs every init once. The setters can also be
 * called directly to apply edited values. upDateCloudParams only rewrites the stored map. It does
 * not touch the static fields, so new values take effect on a later initIndicator or setter call.
 */
package com.solrevik.xjp.ui.stock.util;

import android.content.Context;

import com.google.android.gms.common.util.ArrayUtils;
import com.solrevik.xjp.R;
import com.solrevik.xjp.ui.homilykits.util.IndicatorConfigService;
import com.dradetro.baseindicator.ASI;
import com.dradetro.baseindicator.Amount;
import com.dradetro.baseindicator.BOLL;
import com.dradetro.baseindicator.CCI;
import com.dradetro.baseindicator.EXPMA;
import com.dradetro.baseindicator.GoDownStruct;
import com.dradetro.baseindicator.GoUpStruct;
import com.dradetro.baseindicator.HULLMA;
import com.dradetro.baseindicator.KD;
import com.dradetro.baseindicator.KDJ;
import com.dradetro.baseindicator.MA;
import com.dradetro.baseindicator.MACD;
import com.dradetro.baseindicator.OBV;
import com.dradetro.baseindicator.RSI;
import com.dradetro.baseindicator.RSIHW;
import com.dradetro.baseindicator.SKDJ;
import com.dradetro.baseindicator.SOBV;
import com.dradetro.baseindicator.VOL;
import com.dradetro.baseindicator.VR;
import com.dradetro.baseindicator.WR;
import com.dradetro.baseindicator.XueSiChannel;
import com.ixvino.android.stockdrawer.drawer.config.common.ASIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.AmountConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.CCIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDJConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MAConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.RSIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.RSIHWConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SKDJConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VolConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.WRConfig;

import com.dradetro.hwquoteinterface.util.IndicatorConfigInfo;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class IndicatorSettingUtil {
    /**
     * Map keys shared by the stored config and by the key set passed to upDateCloudParams; an
     * entry stored under any other spelling is ignored and the resource defaults are used instead.
     */
    public static final String MAPARAMS = "ma";
    public static final String AMOUNTPARAMS = "amount";
    public static final String VOLPARAMS = "vol";
    public static final String RSIPARAMS = "rsi";
    public static final String SRSIPARAMS = "srsi";
    public static final String KDJPARAMS = "kdj";
    public static final String KDPARAMS = "kd";
    public static final String SKDJPARAMS = "skdj";
    public static final String WRPARAMS = "wr";
    public static final String CCIPARAMS = "cci";
    public static final String ASIPARAMS = "asi";
    public static final String BOLLPARAMS = "boll";
    public static final String MACDPARAMS = "macd";
    public static final String OBVPARAMS = "obv";
    public static final String SOBVPARAMS = "sobv";
    public static final String EXPMAPARAMS = "expma";
    public static final String VRPARAMS = "vr";
    public static final String XSCHANPARAMS = "xschan";
    public static final String HULLMAPARAMS = "hullma";
    public static final String GOUPSTRUCTPARAMS = "go_up_struct";
    public static final String GODOWNSTRUCTPARAMS = "go_down_struct";

    /**
     * Each call writes a separate group of static fields, so the order does not change the result,
     * but an exception in one init, such as a list shorter than its setter expects, stops every
     * init after it.
     */
    public static void initIndicator(Context context) {
        initMA(context);
        initVol(context);
        initAmount(context);
        initRSI(context);
        initSRSI(context);
        initKDJ(context);
        initKd(context);
        initSKdj(context);
        initWR(context);
        initCCI(context);
        initASI(context);
        initBoll(context);
        initMacd(context);
        initObv(context);
        initSobv(context);
        initExpma(context);
        initVr(context);
        initXSCHAN(context);
        initHULLMA(context);
        initGOUPSTRUCT(context);
        initGOUDOWNSTRUCT(context);

    }

    /**
     * Params-only pattern shared by the indicators without display flags: the stored entry wins
     * when its key exists, otherwise the resource default array is used.
     */
    private static void initGOUDOWNSTRUCT(Context context) {
        // getIntArray yields int[]; toWrapperArray boxes it to Integer[] so Arrays.asList produces
        // a List<Integer> rather than a one-element list holding the array.
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(GODOWNSTRUCTPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(GODOWNSTRUCTPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.go_down_struct_default_params)));
        setGOUDOWNSTRUCT(params);
    }

    /**
     * Needs at least two values, read by position: index 0 goes to R1 and index 1 to R2; a shorter
     * list throws IndexOutOfBoundsException and extra values are ignored.
     */
    public static void setGOUDOWNSTRUCT(List<Integer> params) {
        GoDownStruct.R1 = params.get(0);
        GoDownStruct.R2 = params.get(1);
    }

    /**
     * Same stored-or-default lookup as the down structure, under GOUPSTRUCTPARAMS with its own
     * default array.
     */
    private static void initGOUPSTRUCT(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(GOUPSTRUCTPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(GOUPSTRUCTPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.go_up_struct_default_params)));
        setGOUPSTRUCT(params);
    }

    /**
     * Index 0 and index 1 fill R1 and R2 of the up structure; a list of fewer than two values
     * throws.
     */
    public static void setGOUPSTRUCT(List<Integer> params) {

        GoUpStruct.R1=params.get(0);
        GoUpStruct.R2=params.get(1);

    }

    /**
     * Stored entry under HULLMAPARAMS, or hullma_default_params when absent.
     */
    private static void initHULLMA(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(HULLMAPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(HULLMAPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.hullma_default_params)));
        setHULLMA(params);
    }

    /**
     * Reads positions 0 and 1 only, so the list must hold at least two values.
     */
    public static void setHULLMA(List<Integer> params) {

        HULLMA.R1 = params.get(0);
        HULLMA.R2 = params.get(1);

    }

    /**
     * Stored entry under VRPARAMS, or vr_default_params when absent.
     */
    private static void initVr(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(VRPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(VRPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.vr_default_params)));
        setVR(params);
    }

    /**
     * Position 0 fills N and position 1 fills M; at least two values are required.
     */
    public static void setVR(List<Integer> params) {
        VR.N = params.get(0);
        VR.M = params.get(1);
    }

    /**
     * Stored entry under XSCHANPARAMS, or xschan_default_params when absent.
     */
    private static void initXSCHAN(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(XSCHANPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(XSCHANPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.xschan_default_params)));
        setXSCHAN(params);
    }

    /**
     * Positions 0 and 1 fill P1 and P2 of XueSiChannel; needs at least two values.
     */
    public static void setXSCHAN(List<Integer> params) {
        XueSiChannel.P1 = params.get(0);
        XueSiChannel.P2 = params.get(1);
    }

    /**
     * Stored entry under EXPMAPARAMS, or expma_default_params when absent.
     */
    private static void initExpma(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(EXPMAPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(EXPMAPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.expma_default_params)));
        setEXPMA(params);
    }

    /**
     * Four values are required, one for each of PARAMS1 to PARAMS4 in list order; a three-value
     * list throws before PARAMS4 is set, leaving the first three already changed.
     */
    public static void setEXPMA(List<Integer> params) {
        EXPMA.PARAMS1 = params.get(0);
        EXPMA.PARAMS2 = params.get(1);
        EXPMA.PARAMS3 = params.get(2);
        EXPMA.PARAMS4 = params.get(3);
    }

    /**
     * Stored entry under SOBVPARAMS, or sobv_default_params when absent.
     */
    private static void initSobv(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(SOBVPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(SOBVPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.sobv_default_params)));
        setSOBV(params);
    }

    /**
     * Only the first value is used; an empty list throws.
     */
    public static void setSOBV(List<Integer> params) {
        SOBV.M = params.get(0);
    }

    /**
     * Stored entry under OBVPARAMS, or obv_default_params when absent.
     */
    private static void initObv(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(OBVPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(OBVPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.obv_default_params)));
        setOBV(params);
    }

    /**
     * Only position 0 is read, so any list with at least one value works.
     */
    public static void setOBV(List<Integer> params) {
        OBV.M = params.get(0);
    }

    /**
     * Stored entry under MACDPARAMS, or macd_default_params when absent.
     */
    private static void initMacd(Context context) {
        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(MACDPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(MACDPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.macd_default_params)));
        setMACD(params);
    }

    /**
     * List order is SHORT, LONG, MID rather than the field order in the class, so a list [a, b, c]
     * gives SHORT=a, LONG=b, MID=c; callers that build the list must keep this order.
     */
    public static void setMACD(List<Integer> params) {
        MACD.SHORT = params.get(0);
        MACD.LONG = params.get(1);
        MACD.MID = params.get(2);
    }

    /**
     * Stored entry under BOLLPARAMS, or boll_default_params when absent.
     */
    private static void initBoll(Context context) {

        List<Integer> params = IndicatorConfigService.getIndicatorConfig(context).containsKey(BOLLPARAMS) ? IndicatorConfigService.getIndicatorConfig(context).get(BOLLPARAMS).getParams() : Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.boll_default_params)));
        setBOLL(params);

    }

    /**
     * Position 0 fills N and position 1 fills P; needs at least two values.
     */
    public static void setBOLL(List<Integer> params) {
        BOLL.N = params.get(0);
        BOLL.P = params.get(1);
    }

    /**
     * Params-and-display pattern used by the remaining indicators: both lists come from the same
     * source, so a stored params list is never paired with a default display list.
     */
    private static void initASI(Context context) {
        List<Integer> params, display;
        // The map is fetched again for each lookup instead of once into a local, so every branch
        // re-runs getIndicatorConfig.
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(ASIPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(ASIPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(ASIPARAMS).getDisplay();
        } else {
            // Both default arrays must exist as resources for each indicator using this pattern,
            // because the fallback reads params and display together.
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.asi_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.asi_default_display)));
        }
        setASI(params, display);
    }

    /**
     * Both lists need at least two values; params feed the periods and display feeds the two line
     * flags of ASIConfig, each by position.
     */
    public static void setASI(List<Integer> params, List<Integer> display) {
        ASI.M1 = params.get(0);
        ASI.M2 = params.get(1);
        ASIConfig.DISPLAY_ASI = display.get(0);
        ASIConfig.DISPLAY_ASIT = display.get(1);
    }

    /**
     * Stored params and display under CCIPARAMS, or the two cci default arrays when absent.
     */
    private static void initCCI(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(CCIPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(CCIPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(CCIPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.cci_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.cci_default_display)));
        }
        setCCI(params, display);
    }

    /**
     * Two periods and two flags, each read by position; a shorter list throws after earlier fields
     * have already been written.
     */
    public static void setCCI(List<Integer> params, List<Integer> display) {
        CCI.PARAMS1 = params.get(0);
        CCI.PARAMS2 = params.get(1);
        CCIConfig.DISPLAY_CCI1 = display.get(0);
        CCIConfig.DISPLAY_CCI2 = display.get(1);

    }

    /**
     * Stored params and display under WRPARAMS, or the two wr default arrays when absent.
     */
    private static void initWR(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(WRPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(WRPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(WRPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.wr_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.wr_default_display)));
        }
        setWR(params, display);
    }

    /**
     * Position 0 of each list belongs to the first line and position 1 to the second, so params
     * and display must stay in matching order.
     */
    public static void setWR(List<Integer> params, List<Integer> display) {
        WR.M1 = params.get(0);
        WR.M2 = params.get(1);
        WRConfig.DISPLAY_M1 = display.get(0);
        WRConfig.DISPLAY_M2 = display.get(1);
    }

    /**
     * Stored params and display under KDPARAMS, or the two kd default arrays when absent.
     */
    private static void initKd(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(KDPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(KDPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(KDPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.kd_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.kd_default_display)));
        }
        setKD(params, display);
    }

    /**
     * The lists differ in length: params needs three values for N, M1 and M2, while display needs
     * only two, for the K and D lines.
     */
    public static void setKD(List<Integer> params, List<Integer> display) {
        KD.N = params.get(0);
        KD.M1 = params.get(1);
        KD.M2 = params.get(2);
        KDConfig.DISPLAY_K = display.get(0);
        KDConfig.DISPLAY_D = display.get(1);
    }

    /**
     * Stored params and display under SKDJPARAMS, or the two skdj default arrays when absent.
     */
    private static void initSKdj(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(SKDJPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(SKDJPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(SKDJPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.skdj_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.skdj_default_display)));
        }
        setSKdj(params, display);
    }

    /**
     * Two params (N, M) and two flags (K, D), each read by position.
     */
    public static void setSKdj(List<Integer> params, List<Integer> display) {
        SKDJ.N = params.get(0);
        SKDJ.M = params.get(1);
        SKDJConfig.DISPLAY_K = display.get(0);
        SKDJConfig.DISPLAY_D = display.get(1);
    }

    /**
     * Stored params and display under VOLPARAMS, or the two vol default arrays when absent.
     */
    private static void initVol(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(VOLPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(VOLPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(VOLPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.vol_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.vol_default_display)));
        }
        setVol(params, display);
    }

    /**
     * Three periods and three flags; display position k controls the line computed with period
     * M(k+1).
     */
    public static void setVol(List<Integer> params, List<Integer> display) {
        VOL.M1 = params.get(0);
        VOL.M2 = params.get(1);
        VOL.M3 = params.get(2);
        VolConfig.DISPLAY_MA5 = display.get(0);
        VolConfig.DISPLAY_MA10 = display.get(1);
        VolConfig.DISPLAY_MA20 = display.get(2);
    }

    /**
     * Stored params and display under AMOUNTPARAMS, or the two amount default arrays when absent.
     */
    private static void initAmount(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(AMOUNTPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(AMOUNTPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(AMOUNTPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.amount_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.amount_default_display)));
        }
        setAmount(params, display);
    }

    /**
     * Same three-by-three layout as setVol, written to Amount and AmountConfig instead.
     */
    public static void setAmount(List<Integer> params, List<Integer> display) {
        Amount.M1 = params.get(0);
        Amount.M2 = params.get(1);
        Amount.M3 = params.get(2);
        AmountConfig.DISPLAY_MA5 = display.get(0);
        AmountConfig.DISPLAY_MA10 = display.get(1);
        AmountConfig.DISPLAY_MA20 = display.get(2);

    }

    /**
     * Stored params and display under MAPARAMS, or the two ma default arrays when absent.
     */
    private static void initMA(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(MAPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(MAPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(MAPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.ma_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.ma_default_display)));
        }
        setMA(params, display);
    }

    /**
     * Both lists need eight values. Position k of params sets M(k+1), and position k of display
     * sets the flag at the same position.
     */
    public static void setMA(List<Integer> params, List<Integer> display) {
        MA.M1 = params.get(0);
        MA.M2 = params.get(1);
        MA.M3 = params.get(2);
        MA.M4 = params.get(3);
        MA.M5 = params.get(4);
        MA.M6 = params.get(5);
        MA.M7 = params.get(6);
        MA.M8 = params.get(7);
        // The flag names carry fixed numbers, but the period each flag shows is whatever sits at
        // the same position in params; if params starts with 7, DISPLAY_MA5 still toggles the line
        // computed with period 7.
        MAConfig.DISPLAY_MA5 = display.get(0);
        MAConfig.DISPLAY_MA10 = display.get(1);
        MAConfig.DISPLAY_MA20 = display.get(2);
        MAConfig.DISPLAY_MA30 = display.get(3);
        MAConfig.DISPLAY_MA60 = display.get(4);
        MAConfig.DISPLAY_MA120 = display.get(5);
        MAConfig.DISPLAY_MA250 = display.get(6);
        MAConfig.DISPLAY_MA300 = display.get(7);
    }

    /**
     * Stored params and display under KDJPARAMS, or the two kdj default arrays when absent.
     */
    private static void initKDJ(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(KDJPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(KDJPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(KDJPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.kdj_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.kdj_default_display)));
        }
        setKdj(params, display);
    }

    /**
     * Three params (N, M1, M2) and three flags (K, D, J), each by position.
     */
    public static void setKdj(List<Integer> params, List<Integer> display) {
        KDJ.N = params.get(0);
        KDJ.M1 = params.get(1);
        KDJ.M2 = params.get(2);
        KDJConfig.DISPLAY_K = display.get(0);
        KDJConfig.DISPLAY_D = display.get(1);
        KDJConfig.DISPLAY_J = display.get(2);
    }

    /**
     * Stored params and display under RSIPARAMS, or the two rsi default arrays when absent.
     */
    private static void initRSI(Context context) {
        List<Integer> params, display;
        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(RSIPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(RSIPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(RSIPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.rsi_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.rsi_default_display)));
        }
        setRsi(params, display);

    }

    /**
     * Three periods N1 to N3 and three flags by position; as with MA, the numbers in the flag
     * names do not follow the configured periods.
     */
    public static void setRsi(List<Integer> params, List<Integer> display) {
        RSI.N1 = params.get(0);
        RSI.N2 = params.get(1);
        RSI.N3 = params.get(2);
        RSIConfig.DISPLAY_RSI_6 = display.get(0);
        RSIConfig.DISPLAY_RSI_12 = display.get(1);
        RSIConfig.DISPLAY_RSI_24 = display.get(2);
    }

    /**
     * The SRSIPARAMS key feeds RSIHW and RSIHWConfig, not RSI, through setSRsi.
     */
    private static void initSRSI(Context context) {
        List<Integer> params, display;

        if (IndicatorConfigService.getIndicatorConfig(context).containsKey(SRSIPARAMS)) {
            params = IndicatorConfigService.getIndicatorConfig(context).get(SRSIPARAMS).getParams();
            display = IndicatorConfigService.getIndicatorConfig(context).get(SRSIPARAMS).getDisplay();
        } else {
            params = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.srsi_default_params)));
            display = Arrays.asList(ArrayUtils.toWrapperArray(context.getResources().getIntArray(R.array.srsi_default_display)));
        }
        setSRsi(params, display);
    }

    /**
     * Only two periods and two flags are read here, compared with three for setRsi; longer lists
     * are accepted and their extra values ignored.
     */
    public static void setSRsi(List<Integer> params, List<Integer> display) {
        RSIHW.N1 = params.get(0);
        RSIHW.N2 = params.get(1);
        RSIHWConfig.DISPLAY_RSI_6 = display.get(0);
        RSIHWConfig.DISPLAY_RSI_12 = display.get(1);
    }

    /**
     * Only replaces params for keys already present in the stored map; a key the map lacks is
     * skipped, so this cannot add an indicator, and display lists are never changed.
     */
    public static void upDateCloudParams(Context context, Map<String, List<Integer>> params) {
        Map<String, IndicatorConfigInfo> indicatorParams = IndicatorConfigService.getIndicatorConfig(context);
        Set<String> sets = params.keySet();
        for (String set : sets) {
            // Looking up each incoming key in the stored map, rather than the reverse, leaves
            // stored indicators missing from the incoming map untouched.
            if (indicatorParams.containsKey(set)) {
                IndicatorConfigInfo configInfo = indicatorParams.get(set);
                // Mutates the IndicatorConfigInfo object held by the fetched map in place, so the
                // change is carried by the map passed to setIndicatorConfig below without being
                // put back.
                configInfo.setParams(params.get(set));
            }
        }
        // Saves the whole map even when no key matched, for example when the incoming map is
        // empty.
        IndicatorConfigService.setIndicatorConfig(context, indicatorParams);

    }
}
