/*
 * Copies user-chosen indicator settings into the global static fields that the indicator
 * calculation classes and chart drawer config classes read. setIndicatorParams takes one
 * indicator's detail entity and looks it up through StockIndicator.getByHwId. It then switches on
 * that indicator's annotation index and maps list positions to fields: display entry i gives a
 * line colour, parsed by Color.parseColor, and a BaseConfig.DISPLAY or HIDE flag, while param
 * entry i gives a numeric setting. setCloudIndicatorParams takes a map of numeric-string keys to
 * integer lists and writes only the periods of the Organ indicator classes, whose colours and
 * visibility come from setIndicatorParams under the same case numbers. Every write lands in
 * process-wide statics, so the last call for an indicator wins and nothing here reverts a value.
 */
package com.dradetro.hwquoteinterface.util;

import android.graphics.Color;

import com.dradetro.baseindicator.ARBR;
import com.dradetro.baseindicator.ASI;
import com.dradetro.baseindicator.ASIOrgan;
import com.dradetro.baseindicator.ATR;
import com.dradetro.baseindicator.Amount;
import com.dradetro.baseindicator.BIAS;
import com.dradetro.baseindicator.BIASOrgan;
import com.dradetro.baseindicator.BOLL;
import com.dradetro.baseindicator.BOLLOrgan;
import com.dradetro.baseindicator.BoDongLiang;
import com.dradetro.baseindicator.CCI;
import com.dradetro.baseindicator.CCIOrgan;
import com.dradetro.baseindicator.CR;
import com.dradetro.baseindicator.DBCD;
import com.dradetro.baseindicator.DMA;
import com.dradetro.baseindicator.DMAOrgan;
import com.dradetro.baseindicator.DMI;
import com.dradetro.baseindicator.ENE;
import com.dradetro.baseindicator.ENEOrgan;
import com.dradetro.baseindicator.EXPMA;
import com.dradetro.baseindicator.EXPMAOrgan;
import com.dradetro.baseindicator.FeiTian;
import com.dradetro.baseindicator.GoDownStruct;
import com.dradetro.baseindicator.GoUpStruct;
import com.dradetro.baseindicator.HULLMA;
import com.dradetro.baseindicator.KD;
import com.dradetro.baseindicator.KDJ;
import com.dradetro.baseindicator.KDJOrgan;
import com.dradetro.baseindicator.KDOrgan;
import com.dradetro.baseindicator.LWR;
import com.dradetro.baseindicator.LWROrgan;
import com.dradetro.baseindicator.MA;
import com.dradetro.baseindicator.MACD;
import com.dradetro.baseindicator.MACDOrgan;
import com.dradetro.baseindicator.MAOrgan;
import com.dradetro.baseindicator.MTM;
import com.dradetro.baseindicator.OBV;
import com.dradetro.baseindicator.OBVOrgan;
import com.dradetro.baseindicator.PSY;
import com.dradetro.baseindicator.PSYOrgan;
import com.dradetro.baseindicator.ROC;
import com.dradetro.baseindicator.RSI;
import com.dradetro.baseindicator.RSIOrgan;
import com.dradetro.baseindicator.SKDJ;
import com.dradetro.baseindicator.SKDJOrgan;
import com.dradetro.baseindicator.SLOWKD;
import com.dradetro.baseindicator.SOBV;
import com.dradetro.baseindicator.SOBVOrgan;
import com.dradetro.baseindicator.TRIX;
import com.dradetro.baseindicator.VOL;
import com.dradetro.baseindicator.VOLOrgan;
import com.dradetro.baseindicator.VR;
import com.dradetro.baseindicator.VROrgan;
import com.dradetro.baseindicator.WR;
import com.dradetro.baseindicator.WROrgan;
import com.dradetro.baseindicator.XueSiChannel;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorDetailEntity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorDisplayInfo;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorParamsInfo;
import com.ixvino.android.stockdrawer.drawer.config.BaseConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ARBRConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ASIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ASIOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ATRConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.AmountConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.BBIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.BIASConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.BIASOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.BOLLConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.CCIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.CCIOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.CRConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.DBCDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.DMAConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.DMAOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.DMIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ENEConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ENEOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.EXPMAConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.EXPMAOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDJConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDJOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.KDOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.LWRConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.LWROrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MACDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MAConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MAOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MIKEConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.MTMConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.OBVConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.OBVOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.PSYConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.ROCConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.RSIConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.RSIOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SKDJConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SKDJOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SLOWKDConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SOBVConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.SOBVOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.TRIXConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VRConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VROrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VolConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.VolOrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.WRConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.WROrganConfig;
import com.ixvino.android.stockdrawer.drawer.config.common.WVADConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.FeiTianConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.HULLMAConfig;
import com.ixvino.android.stockdrawer.drawer.config.special.XueSiChannelConfig;

import java.util.List;
import java.util.Map;

/**
 * Stateless holder of static helpers; all effects are writes into static fields of other classes,
 * so callers must run these before the charts compute or draw for the new values to show.
 */
public class IndicatorParamsSettingUtil {
    /**
     * Public key string; nothing in this class reads it, so its use lies with callers.
     */
    public static final String INDICATOR_ALL_ORDER_KEY = "indicator_all_order";
    /**
     * Public key string; like the one above, it is not read by either method here.
     */
    public static final String INDICATOR_SETTING_KEY = "indicator_setting";

    /**
     * Applies one indicator's colours, visibility flags and parameters by position: display entry
     * 0 feeds the first line's fields, entry 1 the second, and so on, and param entry 0 feeds the
     * first period field. For example, with index 5 and displays [red/on, blue/off, x/on] and
     * params [12, 26, 9], MACDConfig gets red and blue colours, DIFF shown, DEA hidden, MACD
     * shown, and MACD.SHORT, LONG and MID become 12, 26 and 9. A failure partway leaves the fields
     * already assigned in place.
     */
    public static void setIndicatorParams(IndicatorDetailEntity indicatorDetailEntity) {
        // A null entity is a silent no-op, so callers need not check first.
        if (indicatorDetailEntity == null)
            return;
        // The entity id is a string holding the numeric lookup id; a non-numeric id makes
        // Integer.parseInt throw NumberFormatException rather than return quietly.
        BaseIndicator stockIndicator = StockIndicator.getByHwId(Integer.parseInt(indicatorDetailEntity.getId()));
        // An id with no matching indicator ends the call with nothing written.
        if (stockIndicator == null)
            return;
        // The switch key is the index from the indicator's annotation, not the numeric id parsed
        // above, so the case numbers below are annotation indexes.
        int index = stockIndicator.getIndicatorAnnotation().index();
        // Both lists are required up front, even for cases that read only one of them, so an
        // entity lacking params is ignored as a whole.
        if (indicatorDetailEntity.getIndicatorDisplay() == null || indicatorDetailEntity.getIndicatorParams() == null)
            return;
        // There is no default branch: an index not listed here, such as 80, 84 or 96, leaves every
        // field unchanged and the method returns normally.
        switch (index) {
            // Colours only for this Organ variant; its periods are written by
            // setCloudIndicatorParams under the same number 93.
            case 93:
                // This guard only rules out an empty list; the three reads below expect at least
                // three display entries.
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                BIASOrganConfig.COLOR_BIAS6 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                BIASOrganConfig.COLOR_BIAS12 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                BIASOrganConfig.COLOR_BIAS24 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                break;
            // Two display entries map to the two line colours; periods for this Organ variant come
            // from the cloud method's case 92.
            case 92:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                LWROrganConfig.COLOR_LWR1 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                LWROrganConfig.COLOR_LWR2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                break;

            // Only the two colours are set here; N and M for this Organ variant are set in
            // setCloudIndicatorParams case 91.
            case 91:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                VROrganConfig.COLOR_VR = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                VROrganConfig.COLOR_VRMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                break;
            // Sets both colours first and then both visibility flags, each from the same entry
            // position, so entry 0 drives both colour and flag of the first line.
            case 90:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                ASIOrganConfig.COLOR_ASI = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                ASIOrganConfig.COLOR_ASIT = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                // The boolean display flag is turned into the drawer's DISPLAY or HIDE constant;
                // the same ternary pattern is used for every flag in this method.
                ASIOrganConfig.DISPLAY_ASI = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                ASIOrganConfig.DISPLAY_ASIT = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;

            // Colours and visibility for two lines; the two periods arrive through the cloud
            // method's case 89.
            case 89:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                CCIOrganConfig.COLOR_CCI = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                CCIOrganConfig.COLOR_CCI2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                CCIOrganConfig.DISPLAY_CCI1 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                CCIOrganConfig.DISPLAY_CCI2 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;

            // Four colours from entries 0 to 3, so at least four display entries are expected; no
            // visibility flags are set for this variant.
            case 88:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                EXPMAOrganConfig.COLOR_EX5 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                EXPMAOrganConfig.COLOR_EX10 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                EXPMAOrganConfig.COLOR_EX20 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                EXPMAOrganConfig.COLOR_EX60 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());
                break;
            // Two colours only; the single period M for this Organ variant is written by
            // setCloudIndicatorParams case 87.
            case 87:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                SOBVOrganConfig.COLOR_SOBV = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                SOBVOrganConfig.COLOR_SOBVMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                break;

            // Mirrors case 87 for the other Organ volume line pair; its period comes from cloud
            // case 86.
            case 86:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                OBVOrganConfig.COLOR_OBV = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                OBVOrganConfig.COLOR_OBVMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                break;
            // Flags are assigned before colours here, the reverse of most cases; an unparseable
            // colour therefore throws after the visibility fields have already changed.
            case 85:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                WROrganConfig.DISPLAY_M1 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                WROrganConfig.DISPLAY_M2 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                WROrganConfig.COLOR_WR = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                WROrganConfig.COLOR_WR2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                break;
            // Only two of the RSI lines exist in this Organ variant, matching the two periods the
            // cloud method's case 83 writes.
            case 83:

                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                // Entry 0 controls the first line's visibility and entry 1 the second's; the
                // colour fields below reuse the same positions.
                RSIOrganConfig.DISPLAY_RSI_6 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                RSIOrganConfig.DISPLAY_RSI_12 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                RSIOrganConfig.RSI_6 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                RSIOrganConfig.RSI_12 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                break;
            // Two-line variant: K and D colours and flags from entries 0 and 1; N, M1 and M2 come
            // from cloud case 82.
            case 82:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                KDOrganConfig.COLOR_K = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                KDOrganConfig.COLOR_D = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                KDOrganConfig.DISPLAY_K = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                KDOrganConfig.DISPLAY_D = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;
            // Three lines, K, D and J, from entries 0 to 2, so three display entries are expected;
            // the three periods come from cloud case 81.
            case 81:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                KDJOrganConfig.COLOR_K = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                KDJOrganConfig.COLOR_D = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                KDJOrganConfig.COLOR_J = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                KDJOrganConfig.DISPLAY_K = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                KDJOrganConfig.DISPLAY_D = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                KDJOrganConfig.DISPLAY_J = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;

            // Five moving-average lines take colours and flags from entries 0 to 4; the cloud
            // method's case 79 sets the five matching periods MAOrgan.M1 to M5.
            case 79:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                MAOrganConfig.COLOR_MA5 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                MAOrganConfig.COLOR_MA10 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                MAOrganConfig.COLOR_MA20 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                MAOrganConfig.COLOR_MA30 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());
                MAOrganConfig.COLOR_MA60 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(4).getColor());

                MAOrganConfig.DISPLAY_MA5 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAOrganConfig.DISPLAY_MA10 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAOrganConfig.DISPLAY_MA20 = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAOrganConfig.DISPLAY_MA30 = indicatorDetailEntity.getIndicatorDisplay().get(3).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAOrganConfig.DISPLAY_MA60 = indicatorDetailEntity.getIndicatorDisplay().get(4).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;
            // Unlike every other case, this one checks sizes in steps instead of returning on
            // empty. Worked example: 1 entry writes nothing, 2 entries write the MA5 and MA10
            // fields, and 3 or more also write MA20. An empty list falls through to break with no
            // change.
            case 78:
                if (indicatorDetailEntity.getIndicatorDisplay().size() > 1) {
                    VolOrganConfig.COLOR_MA5 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                    VolOrganConfig.COLOR_MA10 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                    VolOrganConfig.DISPLAY_MA5 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                    VolOrganConfig.DISPLAY_MA10 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                }
                // This second check is independent of the first, so with three entries both blocks
                // run and all three lines are configured.
                if (indicatorDetailEntity.getIndicatorDisplay().size() > 2) {
                    VolOrganConfig.COLOR_MA20 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                    VolOrganConfig.DISPLAY_MA20 = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                }
                break;
            case 77://Amount
                // Three colours and flags, plus three periods from the params list, whose size is
                // not checked; it is expected to hold at least three values.
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                AmountConfig.COLOR_MA5 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                AmountConfig.COLOR_MA10 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                AmountConfig.COLOR_MA20 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                AmountConfig.DISPLAY_MA5 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                AmountConfig.DISPLAY_MA10 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                AmountConfig.DISPLAY_MA20 = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;

                // Params are read only after all display fields are set, so a short params list
                // leaves the new colours and flags in place.
                Amount.M1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                Amount.M2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                Amount.M3 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // Non-Organ KD: two colours and flags from display entries 0 and 1, then three params
            // in the order N, M1, M2.
            case 76:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                KDConfig.COLOR_K = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                KDConfig.COLOR_D = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                KDConfig.DISPLAY_K = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                KDConfig.DISPLAY_D = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;


                // Params map by position: params[0] is N, params[1] is M1 and params[2] is M2;
                // reordering the server list would shift these meanings.
                KD.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                KD.M1 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                KD.M2 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // Three colours in the order upper, lower, middle line, with no visibility flags;
            // three params follow as N, M1, M2.
            case 75:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                ENEConfig.COLOR_UPPER = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                ENEConfig.COLOR_LOWER = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                ENEConfig.COLOR_ENE = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                ENE.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                ENE.M1 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                ENE.M2 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;

            // Two colours plus three params, so the params list is expected to be longer than the
            // display list here.
            case 74:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                LWRConfig.COLOR_LWR1 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                LWRConfig.COLOR_LWR2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                LWR.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                LWR.M1 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                LWR.M2 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // Same colour and flag layout as the Organ case 90, but this variant also takes its
            // two periods M1 and M2 from the params list.
            case 73:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                ASIConfig.COLOR_ASI = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                ASIConfig.COLOR_ASIT = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                ASIConfig.DISPLAY_ASI = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                ASIConfig.DISPLAY_ASIT = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;

                ASI.M1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                ASI.M2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Two colours from display entries but a single period from params[0].
            case 72:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                SOBVConfig.COLOR_SOBV = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                SOBVConfig.COLOR_SOBVMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                SOBV.M = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                break;
            case 71://Boll
                // Display order is middle, upper, lower; params[0] becomes N and params[1] becomes
                // P.
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                BOLLConfig.COLOR_MID = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                BOLLConfig.COLOR_UPPER = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                BOLLConfig.COLOR_LOWER = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                BOLLConfig.DISPLAY_MID = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                BOLLConfig.DISPLAY_UPPER = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                BOLLConfig.DISPLAY_LOWER = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                BOLL.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                BOLL.P = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Two display entries but four params, N and M1 to M3, so the two lists are expected
            // to differ in length.
            case 99:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                SLOWKDConfig.COLOR_K = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                SLOWKDConfig.COLOR_D = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                SLOWKDConfig.DISPLAY_K = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                SLOWKDConfig.DISPLAY_D = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;


                // The fourth param, params[3], is read here, so at least four params are expected
                // for this index.
                SLOWKD.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                SLOWKD.M1 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                SLOWKD.M2 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                SLOWKD.M3 = indicatorDetailEntity.getIndicatorParams().get(3).getValue();

                break;
            // Two lines, K and D, plus two params read as N then M.
            case 98:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                SKDJConfig.COLOR_K = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                SKDJConfig.COLOR_D = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                SKDJConfig.DISPLAY_K = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                SKDJConfig.DISPLAY_D = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;


                SKDJ.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                SKDJ.M = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Organ variant with colours and flags only; its N and M come from
            // setCloudIndicatorParams case 97.
            case 97:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                SKDJOrganConfig.COLOR_K = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                SKDJOrganConfig.COLOR_D = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                SKDJOrganConfig.DISPLAY_K = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                SKDJOrganConfig.DISPLAY_D = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;
            // Same three-colour layout as case 75, without params; ENEOrgan's N, M1 and M2 are
            // written by cloud case 95.
            case 95:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                ENEOrganConfig.COLOR_UPPER = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                ENEOrganConfig.COLOR_LOWER = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                ENEOrganConfig.COLOR_ENE = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                break;
            // Two colours only; DMAOrgan's N1, N2 and M are written by cloud case 94.
            case 94:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                DMAOrganConfig.COLOR_DDD = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                DMAOrganConfig.COLOR_AMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                break;
            // The guard checks the display list, yet params are written first. If a later colour
            // fails to parse, P1 and P2 already hold the new values while the colours do not.
            case 100:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                XueSiChannel.P1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                XueSiChannel.P2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();

                // Four colour fields and four flags use entries 0 to 3, so at least four display
                // entries are expected.
                XueSiChannelConfig.COLOR_MAP1 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                XueSiChannelConfig.COLOR_MAP2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                XueSiChannelConfig.COLOR_MAP3 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                XueSiChannelConfig.COLOR_MAP4 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());

                XueSiChannelConfig.DISPLAY_MAP1 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                XueSiChannelConfig.DISPLAY_MAP2 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                XueSiChannelConfig.DISPLAY_MAP3 = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                XueSiChannelConfig.DISPLAY_MAP4 = indicatorDetailEntity.getIndicatorDisplay().get(3).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;
            // Two colours from display entries 0 and 1, then the two params R1 and R2.
            case 112:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                HULLMAConfig.COLOR_HULLMA1 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                HULLMAConfig.COLOR_HULLMA2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                HULLMA.R1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                HULLMA.R2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Only params are written, yet the non-empty display check still decides whether
            // anything happens: an empty display list skips the two params too.
            case 165:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                BoDongLiang.R1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                BoDongLiang.R2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;

            // Same shape as case 165: display must be non-empty although only params[0] and
            // params[1] are read.
            case 113:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                GoUpStruct.R1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                GoUpStruct.R2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Same shape as case 113 with the other class; the display list gates the write but is
            // never read.
            case 114:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                GoDownStruct.R1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                GoDownStruct.R2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();

                break;
            // The fields named TR and ATR receive parsed colour ints here; their visibility twins
            // are DISPLAY_TR and DISPLAY_ATR just below.
            case 103:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                ATRConfig.TR = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                ATRConfig.ATR = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                ATRConfig.DISPLAY_TR = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                ATRConfig.DISPLAY_ATR = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;

                // One period only; any further params entries are ignored.
                ATR.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                break;
            // No colours at all: four params N1 to N4 and five visibility flags, the fifth from
            // display entry 4, so five display entries are expected.
            case 164:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                FeiTian.N1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                FeiTian.N2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                FeiTian.N3 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                FeiTian.N4 = indicatorDetailEntity.getIndicatorParams().get(3).getValue();
                FeiTianConfig.DISPLAY_LINE_A = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                FeiTianConfig.DISPLAY_LINE_B = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                FeiTianConfig.DISPLAY_LINE_C = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                FeiTianConfig.DISPLAY_LINE_D = indicatorDetailEntity.getIndicatorDisplay().get(3).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                FeiTianConfig.DISPLAY_FINGER = indicatorDetailEntity.getIndicatorDisplay().get(4).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                break;
            // Single-line indicator: only display entry 0's colour is used, so one entry is
            // enough.
            case 24:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                WVADConfig.COLOR_WVAD = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                break;
            // Colours and flags for two lines from entries 0 and 1, then params M1 and M2.
            case 23:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                WRConfig.COLOR_WR = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                WRConfig.COLOR_WR2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                WRConfig.DISPLAY_M1 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                WRConfig.DISPLAY_M2 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;

                WR.M1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                WR.M2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Two colours, then params read as N then M.
            case 22:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                VRConfig.COLOR_VR = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                VRConfig.COLOR_VRMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                VR.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                VR.M = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Two colours for the line and its moving average, then N and M from params 0 and 1.
            case 21:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                TRIXConfig.COLOR_TRIX = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                TRIXConfig.COLOR_TRMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                TRIX.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                TRIX.M = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Same two-colour, two-param layout as the cases around it.
            case 20:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                ROCConfig.COLOR_ROC = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                ROCConfig.COLOR_ROCMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                ROC.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                ROC.M = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Colours for lines A and B, then params read as N then P.
            case 19:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                PSYConfig.COLOR_PSY_A = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                PSYConfig.COLOR_PSY_B = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                PSY.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                PSY.P = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Two colours from display, one period from params[0].
            case 18:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                OBVConfig.COLOR_OBV = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                OBVConfig.COLOR_OBVMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                OBV.M = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                break;
            // The param order is N1 first and then N: params[0] goes to MTM.N1 and params[1] to
            // MTM.N.
            case 17:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                MTMConfig.COLOR_MTM_VALUE = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                MTMConfig.COLOR_MTM_JUN = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                MTM.N1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                MTM.N = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Four colours from entries 0 to 3 but only two params, N and M.
            case 16:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                DMIConfig.COLOR_PDIS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                DMIConfig.COLOR_MDIS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                DMIConfig.COLOR_ADXS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                DMIConfig.COLOR_ADXRS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());

                DMI.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                DMI.M = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                break;
            // Two colours, then three params in the order N1, N2, M.
            case 15:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                DMAConfig.COLOR_DDD = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                DMAConfig.COLOR_AMA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                DMA.N1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                DMA.N2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                DMA.M = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // Two colours, then three params N, M and T from positions 0 to 2.
            case 14:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                DBCDConfig.COLOR_DBCD = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                DBCDConfig.COLOR_MM = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                DBCD.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                DBCD.M = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                DBCD.T = indicatorDetailEntity.getIndicatorParams().get(2).getValue();

                break;
            // Colours and visibility for two lines, then PARAMS1 and PARAMS2 from params 0 and 1.
            case 13:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                CCIConfig.COLOR_CCI = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                CCIConfig.COLOR_CCI2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                CCIConfig.DISPLAY_CCI1 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                CCIConfig.DISPLAY_CCI2 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;

                CCI.PARAMS1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                CCI.PARAMS2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();

                break;
            // Single colour only; no flags or params are read for this index.
            case 7:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                BBIConfig.COLOR_BBI = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                break;
            // Five colours and five params line up by position: display entry i and param i both
            // belong to the same line, from CR at 0 to MA4 at 4.
            case 12:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                CRConfig.COLOR_CR = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                CRConfig.COLOR_MA1 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                CRConfig.COLOR_MA2 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                CRConfig.COLOR_MA3 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());
                CRConfig.COLOR_MA4 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(4).getColor());

                CR.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                CR.M1 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                CR.M2 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                CR.M3 = indicatorDetailEntity.getIndicatorParams().get(3).getValue();
                CR.M4 = indicatorDetailEntity.getIndicatorParams().get(4).getValue();
                break;
            // Three colours, then params mapped N1, N2, N3 from positions 0 to 2.
            case 11:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                BIASConfig.COLOR_BIAS6 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                BIASConfig.COLOR_BIAS12 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                BIASConfig.COLOR_BIAS24 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                BIAS.N1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                BIAS.N2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                BIAS.N3 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // Two colours but one param, N; params beyond position 0 are ignored.
            case 10:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                ARBRConfig.COLOR_ARS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                ARBRConfig.COLOR_BRS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                ARBR.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                break;
            // Six colours from display entries 0 to 5 and nothing from params, so six display
            // entries are expected even though params must still be non-null.
            case 9:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                MIKEConfig.COLOR_WRS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                MIKEConfig.COLOR_MRS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                MIKEConfig.COLOR_SRS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                MIKEConfig.COLOR_WSS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());
                MIKEConfig.COLOR_MSS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(4).getColor());
                MIKEConfig.COLOR_SSS = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(5).getColor());
                break;
            // Four colours and four params, PARAMS1 to PARAMS4, paired by position.
            case 8:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                EXPMAConfig.COLOR_EX5 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                EXPMAConfig.COLOR_EX10 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                EXPMAConfig.COLOR_EX20 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                EXPMAConfig.COLOR_EX60 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());

                EXPMA.PARAMS1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                EXPMA.PARAMS2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                EXPMA.PARAMS3 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                EXPMA.PARAMS4 = indicatorDetailEntity.getIndicatorParams().get(3).getValue();
                break;
            // Three RSI lines: colours and flags from entries 0 to 2, then periods N1 to N3 from
            // params 0 to 2.
            case 6:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                RSIConfig.RSI_6 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                RSIConfig.RSI_12 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                RSIConfig.RSI_24 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                RSIConfig.DISPLAY_RSI_6 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                RSIConfig.DISPLAY_RSI_12 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                RSIConfig.DISPLAY_RSI_24 = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                RSI.N1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                RSI.N2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                RSI.N3 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // Colours come from entries 0 and 1 only, while visibility is read from entries 0 to
            // 2, so entry 2's colour is never used but its flag controls the MACD bars.
            case 5:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                MACDConfig.COLOR_DIFF = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                MACDConfig.COLOR_DEA = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());

                MACDConfig.DISPLAY_DIFF = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MACDConfig.DISPLAY_DEA = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MACDConfig.DISPLAY_MACD = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;


                // Param order is SHORT, LONG, MID; for the earlier worked example [12, 26, 9],
                // SHORT=12, LONG=26 and MID=9.
                MACD.SHORT = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                MACD.LONG = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                MACD.MID = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;

            // Three lines K, D, J with colours and flags from entries 0 to 2, then N, M1, M2 from
            // params 0 to 2.
            case 4:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }


                KDJConfig.COLOR_K = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                KDJConfig.COLOR_D = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                KDJConfig.COLOR_J = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                KDJConfig.DISPLAY_K = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                KDJConfig.DISPLAY_D = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                KDJConfig.DISPLAY_J = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;

                KDJ.N = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                KDJ.M1 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                KDJ.M2 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // Unlike case 78, this non-Organ variant returns only on an empty list and then reads
            // three display entries and three params without further size checks.
            case 3:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }
                VolConfig.COLOR_MA5 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                VolConfig.COLOR_MA10 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                VolConfig.COLOR_MA20 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());

                VolConfig.DISPLAY_MA5 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                VolConfig.DISPLAY_MA10 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                VolConfig.DISPLAY_MA20 = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;

                VOL.M1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                VOL.M2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                VOL.M3 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                break;
            // The largest case: eight colours, eight flags and eight periods, each from positions
            // 0 to 7, so both lists are expected to hold at least eight entries.
            case 2:
                if (indicatorDetailEntity.getIndicatorDisplay().size() == 0) {
                    return;
                }

                MAConfig.COLOR_MA5 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(0).getColor());
                MAConfig.COLOR_MA10 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(1).getColor());
                MAConfig.COLOR_MA20 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(2).getColor());
                MAConfig.COLOR_MA30 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(3).getColor());
                MAConfig.COLOR_MA60 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(4).getColor());
                MAConfig.COLOR_MA120 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(5).getColor());
                MAConfig.COLOR_MA250 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(6).getColor());
                MAConfig.COLOR_MA300 = Color.parseColor(indicatorDetailEntity.getIndicatorDisplay().get(7).getColor());


                MAConfig.DISPLAY_MA5 = indicatorDetailEntity.getIndicatorDisplay().get(0).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAConfig.DISPLAY_MA10 = indicatorDetailEntity.getIndicatorDisplay().get(1).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAConfig.DISPLAY_MA20 = indicatorDetailEntity.getIndicatorDisplay().get(2).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAConfig.DISPLAY_MA30 = indicatorDetailEntity.getIndicatorDisplay().get(3).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAConfig.DISPLAY_MA60 = indicatorDetailEntity.getIndicatorDisplay().get(4).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAConfig.DISPLAY_MA120 = indicatorDetailEntity.getIndicatorDisplay().get(5).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAConfig.DISPLAY_MA250 = indicatorDetailEntity.getIndicatorDisplay().get(6).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;
                MAConfig.DISPLAY_MA300 = indicatorDetailEntity.getIndicatorDisplay().get(7).getDisplay() ? BaseConfig.DISPLAY : BaseConfig.HIDE;


                // Periods pair with the display entries above by position, so MA.M1 is the period
                // of the line styled by display entry 0.
                MA.M1 = indicatorDetailEntity.getIndicatorParams().get(0).getValue();
                MA.M2 = indicatorDetailEntity.getIndicatorParams().get(1).getValue();
                MA.M3 = indicatorDetailEntity.getIndicatorParams().get(2).getValue();
                MA.M4 = indicatorDetailEntity.getIndicatorParams().get(3).getValue();
                MA.M5 = indicatorDetailEntity.getIndicatorParams().get(4).getValue();
                MA.M6 = indicatorDetailEntity.getIndicatorParams().get(5).getValue();
                MA.M7 = indicatorDetailEntity.getIndicatorParams().get(6).getValue();
                MA.M8 = indicatorDetailEntity.getIndicatorParams().get(7).getValue();
                break;

        }
    }

    /**
     * 将云端指标参数设置到缓存中
     */
    public static void setCloudIndicatorParams(Map<String, List<Integer>> indicatorCloudSettings) {
        // Each key is parsed as an integer, so a non-numeric key throws NumberFormatException, and
        // keys processed before it stay applied. A null map throws before any write. Key order
        // does not matter because every case writes a different class.
        for (String key : indicatorCloudSettings.keySet()) {
            // Values are used positionally; a null list throws at the first size or get call, and
            // a list shorter than the case reads throws IndexOutOfBoundsException after the
            // earlier fields of that case are set.
            List<Integer> values = indicatorCloudSettings.get(key);
            switch (Integer.parseInt(key)) {
                // Same stepped size checks as the display case 78. Worked example: [5, 10] sets
                // M1=5 and M2=10, [5, 10, 20] also sets M3=20, and a one-element list changes
                // nothing.
                case 78:
                    if (values.size() > 1) {
                        VOLOrgan.M1 = values.get(0);
                        VOLOrgan.M2 = values.get(1);
                    }
                    if (values.size() > 2) {
                        VOLOrgan.M3 = values.get(2);
                    }

                    break;
                // Five periods, the counterpart of display case 79's five colours and flags.
                case 79:
                    MAOrgan.M1 = values.get(0);
                    MAOrgan.M2 = values.get(1);
                    MAOrgan.M3 = values.get(2);
                    MAOrgan.M4 = values.get(3);
                    MAOrgan.M5 = values.get(4);
                    break;
                // MACDOrgan periods in the order SHORT, LONG, MID; setIndicatorParams has no case
                // 80, so no colours are set for it there.
                case 80:
                    MACDOrgan.SHORT = values.get(0);
                    MACDOrgan.LONG = values.get(1);
                    MACDOrgan.MID = values.get(2);
                    break;
                // N, M1, M2 for the three-line Organ variant whose colours come from display case
                // 81.
                case 81:
                    KDJOrgan.N = values.get(0);
                    KDJOrgan.M1 = values.get(1);
                    KDJOrgan.M2 = values.get(2);
                    break;
                // Same three-value layout for the two-line variant styled by display case 82.
                case 82:
                    KDOrgan.N = values.get(0);
                    KDOrgan.M1 = values.get(1);
                    KDOrgan.M2 = values.get(2);
                    break;
                // Two periods, matching the two lines styled by display case 83.
                case 83:
                    RSIOrgan.N1 = values.get(0);
                    RSIOrgan.N2 = values.get(1);
                    break;
                // BOLLOrgan's N and P; there is no case 84 in setIndicatorParams, so this is the
                // only place it is configured here.
                case 84:
                    BOLLOrgan.N = values.get(0);
                    BOLLOrgan.P = values.get(1);
                    break;
                // M1 and M2 for the two lines whose flags and colours come from display case 85.
                case 85:
                    WROrgan.M1 = values.get(0);
                    WROrgan.M2 = values.get(1);
                    break;
                // Single period; any extra list elements are ignored.
                case 86:
                    OBVOrgan.M = values.get(0);
                    break;
                // Single period for the variant styled by display case 87.
                case 87:
                    SOBVOrgan.M = values.get(0);
                    break;
                // Four periods from positions 0 to 3, paired with the four colours of display case
                // 88.
                case 88:
                    EXPMAOrgan.PARAMS1 = values.get(0);
                    EXPMAOrgan.PARAMS2 = values.get(1);
                    EXPMAOrgan.PARAMS3 = values.get(2);
                    EXPMAOrgan.PARAMS4 = values.get(3);
                    break;
                // Two periods for the variant styled by display case 89.
                case 89:
                    CCIOrgan.PARAMS1 = values.get(0);
                    CCIOrgan.PARAMS2 = values.get(1);
                    break;
                // M1 and M2 for the variant whose colours and flags come from display case 90.
                case 90:
                    ASIOrgan.M1 = values.get(0);
                    ASIOrgan.M2 = values.get(1);
                    break;
                // N then M, read from positions 0 and 1.
                case 91:
                    VROrgan.N = values.get(0);
                    VROrgan.M = values.get(1);
                    break;
                // N, M1, M2 from positions 0 to 2 for the variant styled by display case 92.
                case 92:
                    LWROrgan.N = values.get(0);
                    LWROrgan.M1 = values.get(1);
                    LWROrgan.M2 = values.get(2);
                    break;
                // Three periods, paired with the three colours of display case 93.
                case 93:
                    BIASOrgan.N1 = values.get(0);
                    BIASOrgan.N2 = values.get(1);
                    BIASOrgan.N3 = values.get(2);
                    break;
                // N1, N2 and M, in that order, for the variant styled by display case 94.
                case 94:
                    DMAOrgan.N1 = values.get(0);
                    DMAOrgan.N2 = values.get(1);
                    DMAOrgan.M = values.get(2);
                    break;
                // N, M1, M2 for the variant whose three colours come from display case 95.
                case 95:
                    ENEOrgan.N = values.get(0);
                    ENEOrgan.M1 = values.get(1);
                    ENEOrgan.M2 = values.get(2);
                    break;
                // PSYOrgan's N and P; setIndicatorParams has no case 96.
                case 96:
                    PSYOrgan.N = values.get(0);
                    PSYOrgan.P = values.get(1);
                    break;
                // N and M for the variant styled by display case 97.
                case 97:
                    SKDJOrgan.N = values.get(0);
                    SKDJOrgan.M = values.get(1);
                    break;
                // Keys outside 78 to 97 are ignored without error, so unrelated entries in the map
                // are harmless.
                default:
                    break;
            }
        }
    }


}
