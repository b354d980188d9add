/*
 * Turns an integer indicator ID into a new indicator object, under one of three unrelated
 * numbering schemes: getByGnId, getByHwId and get. Each method is a single switch that builds a
 * new instance from the Android Context and returns null for any ID it does not list. The class
 * keeps no fields, so calls share no state and need no particular order. The same number can mean
 * different indicators in different methods, so callers must use the method that matches where the
 * ID came from. For example, 22 gives WR from getByGnId, SKDJ from getByHwId and VR from get.
 */
package com.dradetro.baseindicator.common.indicator.factorys;

import android.content.Context;

import com.dradetro.baseindicator.ARBR;
import com.dradetro.baseindicator.ASI;
import com.dradetro.baseindicator.ASIOrgan;
import com.dradetro.baseindicator.ATR;
import com.dradetro.baseindicator.Amount;
import com.dradetro.baseindicator.BBI;
import com.dradetro.baseindicator.BIAS;
import com.dradetro.baseindicator.BIASOrgan;
import com.dradetro.baseindicator.BOLL;
import com.dradetro.baseindicator.BOLLOrgan;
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
import com.dradetro.baseindicator.GNCR;
import com.dradetro.baseindicator.GNSRSI;
import com.dradetro.baseindicator.HWPSY;
import com.dradetro.baseindicator.KD;
import com.dradetro.baseindicator.KDJ;
import com.dradetro.baseindicator.KDJOrgan;
import com.dradetro.baseindicator.KDOrgan;
import com.dradetro.baseindicator.Kline;
import com.dradetro.baseindicator.LWR;
import com.dradetro.baseindicator.LWROrgan;
import com.dradetro.baseindicator.MA;
import com.dradetro.baseindicator.MACD;
import com.dradetro.baseindicator.MACDOrgan;
import com.dradetro.baseindicator.MAOrgan;
import com.dradetro.baseindicator.MIKE;
import com.dradetro.baseindicator.MTM;
import com.dradetro.baseindicator.OBV;
import com.dradetro.baseindicator.OBVOrgan;
import com.dradetro.baseindicator.PSY;
import com.dradetro.baseindicator.PSYOrgan;
import com.dradetro.baseindicator.ROC;
import com.dradetro.baseindicator.RSI;
import com.dradetro.baseindicator.RSIHW;
import com.dradetro.baseindicator.RSIOrgan;
import com.dradetro.baseindicator.SKDJ;
import com.dradetro.baseindicator.SKDJOrgan;
import com.dradetro.baseindicator.SLOWKD;
import com.dradetro.baseindicator.SOBV;
import com.dradetro.baseindicator.SOBVOrgan;
import com.dradetro.baseindicator.TRIX;
import com.dradetro.baseindicator.TrendLine;
import com.dradetro.baseindicator.TrendPreview;
import com.dradetro.baseindicator.TrendVol;
import com.dradetro.baseindicator.VOL;
import com.dradetro.baseindicator.VOLOrgan;
import com.dradetro.baseindicator.VR;
import com.dradetro.baseindicator.VROrgan;
import com.dradetro.baseindicator.WR;
import com.dradetro.baseindicator.WROrgan;
import com.dradetro.baseindicator.WVAD;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.IndicatorFactory;

/**
 * Only get can build every indicator class imported here. getByHwId has no Organ variants, no ATR
 * and no PSY, and getByGnId has no HWPSY or RSIHW.
 */
public class CommonIndicatorIndicatorFactory implements IndicatorFactory {

    /**
     * Maps IDs of the scheme used by getByGnId. The base indicators sit at 0 to 23, extra
     * indicators at 105 to 115, Organ variants at 127 to 146 and trend views in the 990s. Each hit
     * returns a new object, so two calls with the same ID never return the same instance.
     */
    @Override
    public BaseIndicator getByGnId(Context context, int indicator) {
        // Case labels are not in numeric order. A Java switch picks by value, so their order does
        // not matter, but a duplicate label would not compile.
        switch (indicator) {
            // Kline is 0 here and in getByHwId, but 1 in get.
            case 0:
                return new Kline(context);
            case 1:
                return new MA(context);
            case 2:
                return new VOL(context);
            case 3:
                return new KDJ(context);
            case 4:
                return new MACD(context);
            case 5:
                return new RSI(context);
            case 6:
                return new BBI(context);
            case 7:
                return new EXPMA(context);
            case 8:
                return new MIKE(context);
            case 9:
                return new ARBR(context);
            case 10:
                return new BIAS(context);
            case 11:
                return new CCI(context);
            // Here 12 builds GNCR, and plain CR is only reachable through 999 further down.
            // getByHwId pairs the two the other way round.
            case 12:
                return new GNCR(context);
            case 13:
                return new DBCD(context);
            case 14:
                return new DMA(context);
            case 15:
                return new DMI(context);
            case 16:
                return new MTM(context);
            case 17:
                return new OBV(context);
            case 18:
                return new PSY(context);
            case 19:
                return new ROC(context);
            case 20:
                return new TRIX(context);
            case 21:
                return new VR(context);
            case 22:
                return new WR(context);
            case 23:
                return new WVAD(context);
            // The 105 to 115 range holds indicators outside the base run. 114 is not listed and
            // falls through to null.
            case 113:
                return new SLOWKD(context);
            case 112:
                return new SKDJ(context);
            case 110:
                return new BOLL(context);
            case 107:
                return new SOBV(context);
            case 109:
                return new ASI(context);
            case 106:
                return new LWR(context);
            case 108:
                return new KD(context);
            case 111:
                return new Amount(context);
            case 105:
                return new ENE(context);
            // The Organ variants 127 to 146 follow the same order as get's 78 to 97. The ID here
            // is always 49 higher than get's for the same class: 130 gives KDJOrgan here, and 130
            // − 49 = 81 gives KDJOrgan in get.
            case 127:
                return  new VOLOrgan(context);
            case 128:
                return   new MAOrgan(context);
            case 129:
                return    new MACDOrgan(context);
            case 130:
                return  new KDJOrgan(context);
            case 131:
                return new KDOrgan(context);
            case 132:
                return new RSIOrgan(context);
            case 133:
                return new BOLLOrgan(context);
            case 134:
                return new WROrgan(context);
            case 135:
                return new OBVOrgan(context);
            case 136:
                return new SOBVOrgan(context);
            case 137:
                return new EXPMAOrgan(context);
            case 138:
                return new CCIOrgan(context);
            case 139:
                return new ASIOrgan(context);
            case 140:
                return new VROrgan(context);
            case 141:
                return new LWROrgan(context);
            case 142:
                return new BIASOrgan(context);
            case 143:
                return  new DMAOrgan(context);
            case 144:
                return new ENEOrgan(context);
            case 145:
                return new PSYOrgan(context);
            case 146:
                return new SKDJOrgan(context);
            // 999 yields CR in this scheme, while getByHwId returns GNCR for 999.
            case 999:
                return new CR(context);
            // 993, 995, 996 and 998 build the same classes as in getByHwId. get uses 106, 69, 43
            // and 42 for GNSRSI, TrendPreview, TrendVol and TrendLine.
            case 996:
                return new TrendVol(context);
            case 995:
                return new TrendPreview(context);
            case 998:
                return new TrendLine(context);
            // ATR has no ID in getByHwId, so only this method and get (103) can build it.
            case 115:
                return new ATR(context);
            case 993:
                return new GNSRSI(context);
            // Any unlisted ID returns null instead of throwing, so callers must check for null
            // before they use the result.
            default:
                return null;
        }
    }

    /**
     * Maps IDs of the scheme used by getByHwId. The base indicators start at 27 rather than 1, a
     * second block sits at 17 to 26, and trend views are in the 990s. Nothing outside these listed
     * values builds an object.
     */
    @Override
    public BaseIndicator getByHwId(Context context, int indicator) {
        switch (indicator) {
            // 0 is the only ID that means the same thing here as in getByGnId. 1 to 16 are
            // unlisted and return null.
            case 0:
                return new Kline(context);
            // 27 to 49 hold the base indicators in almost the same order as getByGnId's 1 to 23,
            // so 27 − 26 = 1 gives MA in both. The exceptions are 38, which builds CR where
            // getByGnId's 12 builds GNCR, and 44, which builds HWPSY where getByGnId's 18 builds
            // PSY.
            case 27:
                return new MA(context);
            case 28:
                return new VOL(context);
            case 29:
                return new KDJ(context);
            case 30:
                return new MACD(context);
            case 31:
                return new RSI(context);
            case 32:
                return new BBI(context);
            case 33:
                return new EXPMA(context);
            case 34:
                return new MIKE(context);
            case 35:
                return new ARBR(context);
            case 36:
                return new BIAS(context);
            case 37:
                return new CCI(context);
            case 38:
                return new CR(context);
            case 39:
                return new DBCD(context);
            case 40:
                return new DMA(context);
            case 41:
                return new DMI(context);
            case 42:
                return new MTM(context);
            case 43:
                return new OBV(context);
            // This scheme maps the PSY slot to HWPSY. Plain PSY has no ID in this method.
            case 44:
                return new HWPSY(context);
            case 45:
                return new ROC(context);
            case 46:
                return new TRIX(context);
            case 47:
                return new VR(context);
            case 48:
                return new WR(context);
            case 49:
                return new WVAD(context);
            // 17 to 26 are the extra indicators, in a different order from getByGnId's 105 to 113.
            // For example, SKDJ is 22 here and 112 there. 26 gives RSIHW, which getByGnId cannot
            // build.
            case 22:
                return new SKDJ(context);
            case 23:
                return new SLOWKD(context);
            case 20:
                return new BOLL(context);
            case 17:
                return new SOBV(context);
            case 19:
                return new ASI(context);
            case 24:
                return new LWR(context);
            case 18:
                return new KD(context);
            case 21:
                return new Amount(context);
            case 26:
                return new RSIHW(context);
            case 25:
                return new ENE(context);
            // 999 gives GNCR here, the reverse of getByGnId, where 999 gives CR. Swapping these
            // two IDs would change which CR calculation callers get.
            case 999:
                return new GNCR(context);
            case 996:
                return new TrendVol(context);
            case 995:
                return new TrendPreview(context);
            case 998:
                return new TrendLine(context);
            case 993:
                return new GNSRSI(context);
            // Unlisted IDs return null, and that includes every Organ variant ID from getByGnId.
            default:
                return null;
        }
    }

    /**
     * Maps IDs of the scheme used by get, the only method here that reaches every imported
     * indicator class. The base run starts at 1, most extras sit at 71 to 77 and 98 to 106, and
     * the Organ variants take 78 to 97.
     */
    @Override
    public BaseIndicator get(Context context, int indicator) {
        switch (indicator) {
            // 1 to 11 are one higher than getByGnId's ID for the same class (MA: 1 there, 2 here).
            // 12 then gives CR and 13 gives CCI, and from 14 (DBCD) to 24 (WVAD) the offset of one
            // holds again.
            case 1:
                return new Kline(context);
            case 2:
                return new MA(context);
            case 3:
                return new VOL(context);
            case 4:
                return new KDJ(context);
            case 5:
                return new MACD(context);
            case 6:
                return new RSI(context);
            case 7:
                return new BBI(context);
            case 8:
                return new EXPMA(context);
            case 9:
                return new MIKE(context);
            case 10:
                return new ARBR(context);
            case 11:
                return new BIAS(context);
            case 12:
                return new CR(context);
            case 13:
                return new CCI(context);
            case 14:
                return new DBCD(context);
            case 15:
                return new DMA(context);
            case 16:
                return new DMI(context);
            case 17:
                return new MTM(context);
            case 18:
                return new OBV(context);
            case 19:
                return new PSY(context);
            case 20:
                return new ROC(context);
            case 21:
                return new TRIX(context);
            case 22:
                return new VR(context);
            case 23:
                return new WR(context);
            case 24:
                return new WVAD(context);
            // 99 and 98 are SLOWKD and SKDJ. They lie beside the 78 to 97 Organ block but are not
            // part of it.
            case 99:
                return new SLOWKD(context);
            case 98:
                return new SKDJ(context);
            // 71 to 77 hold BOLL, SOBV, ASI, LWR, ENE, KD and Amount. 70 and anything between 25
            // and 41 that is not listed return null.
            case 71:
                return new BOLL(context);
            case 72:
                return new SOBV(context);
            case 73:
                return new ASI(context);
            case 74:
                return new LWR(context);
            case 75:
                return new ENE(context);
            case 76:
                return new KD(context);
            case 77:
                return new Amount(context);
            // 101 and 102 are the only IDs in this method for HWPSY and RSIHW. PSY itself stays at
            // 19.
            case 101:
                return new HWPSY(context);
            case 102:
                return new RSIHW(context);
            // The trend views use low IDs here (42, 43, 69) rather than the 990s used by the other
            // two methods. Passing 998 to this method returns null.
            case 42:
                return new TrendLine(context);
            case 43:
                return new TrendVol(context);
            case 69:
                return new TrendPreview(context);
            case 103:
                return new ATR(context);
            case 106:
                return new GNSRSI(context);
            // GNCR is 62 here, while CR is 12. That keeps both calculations reachable without the
            // 999 swap that the other two methods make.
            case 62:
                return new GNCR(context);
            // 78 to 97 list the Organ variants in the same order as getByGnId's 127 to 146. For
            // example, 94 + 49 = 143 gives DMAOrgan in both.
            case 78:
                return new VOLOrgan(context);
            case 79:
                return new MAOrgan(context);
            case 80:
                return new MACDOrgan(context);
            case 81:
                return new KDJOrgan(context);
            case 82:
                return new KDOrgan(context);
            case 83:
                return new RSIOrgan(context);
            case 84:
                return new BOLLOrgan(context);
            case 85:
                return new WROrgan(context);
            case 86:
                return new OBVOrgan(context);
            case 87:
                return new SOBVOrgan(context);
            case 88:
                return new EXPMAOrgan(context);
            case 89:
                return new CCIOrgan(context);
            case 90:
                return new ASIOrgan(context);
            case 91:
                return new VROrgan(context);
            case 92:
                return new LWROrgan(context);
            case 93:
                return new BIASOrgan(context);
            case 94:
                return  new DMAOrgan(context);
            case 95:
                return new ENEOrgan(context);
            case 96:
                return new PSYOrgan(context);
            case 97:
                return new SKDJOrgan(context);
            // Anything not matched returns null, which includes 0, the Kline ID in the other two
            // schemes.
            default:
                return null;
        }
    }
}
