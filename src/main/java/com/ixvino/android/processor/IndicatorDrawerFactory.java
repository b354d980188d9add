package com.ixvino.android.processor;

import com.ixvino.android.stockcanvas.drawer.BaseDrawer;
import com.ixvino.android.stockdrawer.drawer.ARBRDrawer;
import com.ixvino.android.stockdrawer.drawer.ASIDrawer;
import com.ixvino.android.stockdrawer.drawer.ASIOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.ATRDrawer;
import com.ixvino.android.stockdrawer.drawer.AmountDrawer;
import com.ixvino.android.stockdrawer.drawer.BBDDrawer;
import com.ixvino.android.stockdrawer.drawer.BBIDrawer;
import com.ixvino.android.stockdrawer.drawer.BIASDrawer;
import com.ixvino.android.stockdrawer.drawer.BIASOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.BOLLDrawer;
import com.ixvino.android.stockdrawer.drawer.BOLLOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.BankerChipsDrawer;
import com.ixvino.android.stockdrawer.drawer.BankerControllingDrawer;
import com.ixvino.android.stockdrawer.drawer.BankerHoldingDrawer;
import com.ixvino.android.stockdrawer.drawer.BankerRhythmDrawer;
import com.ixvino.android.stockdrawer.drawer.BottomCatchSignalDrawer;
import com.ixvino.android.stockdrawer.drawer.BullBearChannelDrawer;
import com.ixvino.android.stockdrawer.drawer.BullBearExpertDrawer;
import com.ixvino.android.stockdrawer.drawer.CCIDrawer;
import com.ixvino.android.stockdrawer.drawer.CCIOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.CRDrawer;
import com.ixvino.android.stockdrawer.drawer.DBCDDrawer;
import com.ixvino.android.stockdrawer.drawer.DMADrawer;
import com.ixvino.android.stockdrawer.drawer.DMAOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.DMIDrawer;
import com.ixvino.android.stockdrawer.drawer.DeviationExpertDrawer;
import com.ixvino.android.stockdrawer.drawer.DynamicChipsDrawer;
import com.ixvino.android.stockdrawer.drawer.ENEDrawer;
import com.ixvino.android.stockdrawer.drawer.ENEOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.EXPMADrawer;
import com.ixvino.android.stockdrawer.drawer.EXPMAOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.FastQiangDianDrawer;
import com.ixvino.android.stockdrawer.drawer.FiveStarTradingDrawer;
import com.ixvino.android.stockdrawer.drawer.FuturesMonthNodeDrawer;
import com.ixvino.android.stockdrawer.drawer.GNCRDrawer;
import com.ixvino.android.stockdrawer.drawer.GNSRSIDrawer;
import com.ixvino.android.stockdrawer.drawer.GNZLFLOWDrawer;
import com.ixvino.android.stockdrawer.drawer.GoDownStructDrawer;
import com.ixvino.android.stockdrawer.drawer.GoUpStructDrawer;
import com.ixvino.android.stockdrawer.drawer.GoldEyeDrawer;
import com.ixvino.android.stockdrawer.drawer.HULLMADrawer;
import com.ixvino.android.stockdrawer.drawer.HWFastSupportDrawer;
import com.ixvino.android.stockdrawer.drawer.HWMuShengManDrawer;
import com.ixvino.android.stockdrawer.drawer.HWPSYDrawer;
import com.ixvino.android.stockdrawer.drawer.HWSevenChangeDrawer;
import com.ixvino.android.stockdrawer.drawer.HWTuXuRuiDrawer;
import com.ixvino.android.stockdrawer.drawer.DradetroPositionDrawer;
import com.ixvino.android.stockdrawer.drawer.DradetroRainbowDrawer;
import com.ixvino.android.stockdrawer.drawer.HotMoneyAttackDrawer;
import com.ixvino.android.stockdrawer.drawer.KDDrawer;
import com.ixvino.android.stockdrawer.drawer.KDJDrawer;
import com.ixvino.android.stockdrawer.drawer.KDJOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.KDOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.KlineDrawer;
import com.ixvino.android.stockdrawer.drawer.LWRDrawer;
import com.ixvino.android.stockdrawer.drawer.LWROrganDrawer;
import com.ixvino.android.stockdrawer.drawer.LongShortFundDrawer;
import com.ixvino.android.stockdrawer.drawer.MACDDrawer;
import com.ixvino.android.stockdrawer.drawer.MACDOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.MADrawer;
import com.ixvino.android.stockdrawer.drawer.MAOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.MIKEDrawer;
import com.ixvino.android.stockdrawer.drawer.MTMDrawer;
import com.ixvino.android.stockdrawer.drawer.MulticolorDragonDrawer;
import com.ixvino.android.stockdrawer.drawer.MulticolorDragonxDrawer;
import com.ixvino.android.stockdrawer.drawer.OBVDrawer;
import com.ixvino.android.stockdrawer.drawer.OBVOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.PSYDrawer;
import com.ixvino.android.stockdrawer.drawer.PSYOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.ROCDrawer;
import com.ixvino.android.stockdrawer.drawer.RSIDrawer;
import com.ixvino.android.stockdrawer.drawer.RSIHWDrawer;
import com.ixvino.android.stockdrawer.drawer.RSIOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.RedGreenSignalDrawer;
import com.ixvino.android.stockdrawer.drawer.RedWhiteCircleDrawer;
import com.ixvino.android.stockdrawer.drawer.SKDJDrawer;
import com.ixvino.android.stockdrawer.drawer.SKDJOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.SLOWKDDrawer;
import com.ixvino.android.stockdrawer.drawer.SOBVDrawer;
import com.ixvino.android.stockdrawer.drawer.SOBVOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.TIMEBankerChipsDrawer;
import com.ixvino.android.stockdrawer.drawer.TIMEMulticolorDragonxDrawer;
import com.ixvino.android.stockdrawer.drawer.TIMETrendLadderDrawer;
import com.ixvino.android.stockdrawer.drawer.TRIXDrawer;
import com.ixvino.android.stockdrawer.drawer.TrendBandDrawer;
import com.ixvino.android.stockdrawer.drawer.TrendDrawer;
import com.ixvino.android.stockdrawer.drawer.TrendExpertDrawer;
import com.ixvino.android.stockdrawer.drawer.TrendLadderDrawer;
import com.ixvino.android.stockdrawer.drawer.TrendPreviewDrawer;
import com.ixvino.android.stockdrawer.drawer.TrendVolDrawer;
import com.ixvino.android.stockdrawer.drawer.VOLOrganDrawer;
import com.ixvino.android.stockdrawer.drawer.VRDrawer;
import com.ixvino.android.stockdrawer.drawer.VROrganDrawer;
import com.ixvino.android.stockdrawer.drawer.VolDrawer;
import com.ixvino.android.stockdrawer.drawer.WRDrawer;
import com.ixvino.android.stockdrawer.drawer.WROrganDrawer;
import com.ixvino.android.stockdrawer.drawer.WVADDrawer;
import com.ixvino.android.stockdrawer.drawer.XueSiChannelDrawer;
import com.ixvino.android.stockdrawer.drawer.ZLFLOWDrawer;

/**
 * Maps a numeric drawer id to a drawer instance. Every call builds a new object, nothing is
 * cached, and the argument is passed unchanged to the constructor, so each drawer decides what it
 * accepts.
 */
public class IndicatorDrawerFactory {
    /**
     * Changing a number changes which drawer every caller passing it receives. Keep existing
     * numbers and add new drawers under unused ids.
     */
    public static BaseDrawer get(int id, Object object) {
        // The ids are not contiguous. 44, 48 to 61 and 107 to 111 have no case, and neither does
        // 0, which is @Drawer's default id. These ids, like negative or larger values, reach the
        // null return.
        switch (id) {
            // Every case returns, so none falls through into the next; a case added without a
            // return would change that.
            case 1:
                return new KlineDrawer(object);
            case 2:
                return new MADrawer(object);
            case 3:
                return new VolDrawer(object);
            case 4:
                return new KDJDrawer(object);
            case 5:
                return new MACDDrawer(object);
            case 6:
                return new RSIDrawer(object);
            case 7:
                return new BBIDrawer(object);
            case 8:
                return new EXPMADrawer(object);
            case 9:
                return new MIKEDrawer(object);
            case 10:
                return new ARBRDrawer(object);
            case 11:
                return new BIASDrawer(object);
            case 12:
                return new CRDrawer(object);
            case 13:
                return new CCIDrawer(object);
            case 14:
                return new DBCDDrawer(object);
            case 15:
                return new DMADrawer(object);
            case 16:
                return new DMIDrawer(object);
            case 17:
                return new MTMDrawer(object);
            case 18:
                return new OBVDrawer(object);
            case 19:
                return new PSYDrawer(object);
            case 20:
                return new ROCDrawer(object);
            case 21:
                return new TRIXDrawer(object);
            case 22:
                return new VRDrawer(object);
            case 23:
                return new WRDrawer(object);
            case 24:
                return new WVADDrawer(object);
            case 25:
                return new RedGreenSignalDrawer(object);
            case 26:
                return new DradetroRainbowDrawer(object);
            case 27:
                return new RedWhiteCircleDrawer(object);
            case 28:
                return new DradetroPositionDrawer(object);
            case 29:
                return new TrendLadderDrawer(object);
            // 30 builds MulticolorDragonxDrawer and 40 builds MulticolorDragonDrawer; these are
            // separate classes with near-identical names.
            case 30:
                return new MulticolorDragonxDrawer(object);
            case 31:
                return new BankerChipsDrawer(object);
            case 32:
                return new BankerHoldingDrawer(object);
            case 33:
                return new DynamicChipsDrawer(object);
            case 34:
                return new BBDDrawer(object);
            case 35:
                return new BankerRhythmDrawer(object);
            case 36:
                return new HotMoneyAttackDrawer(object);
            case 37:
                return new BankerControllingDrawer(object);
            case 38:
                return new BottomCatchSignalDrawer(object);
            case 39:
                return new TrendExpertDrawer(object);
            case 40:
                return new MulticolorDragonDrawer(object);
            case 41:
                return new DeviationExpertDrawer(object);
            case 42:
                return new TrendDrawer(object);
            case 43:
                return new TrendVolDrawer(object);
            case 45:
                return new FiveStarTradingDrawer(object);
            // 46 is also the @Indicator index on ZLFlowCost.
            case 46:
                return new ZLFLOWDrawer(object);
            case 47:
                return new TrendBandDrawer(object);
            case 62:
                return new GNCRDrawer(object);
            // 63 to 65 build TIME-prefixed classes, distinct from TrendLadderDrawer (29),
            // BankerChipsDrawer (31) and MulticolorDragonxDrawer (30).
            case 63:
                return new TIMETrendLadderDrawer(object);
            case 64:
                return new TIMEBankerChipsDrawer(object);
            case 65:
                return new TIMEMulticolorDragonxDrawer(object);
            case 66:
                return new GoldEyeDrawer(object);
            // 67 builds GNZLFLOWDrawer, a class separate from ZLFLOWDrawer at 46.
            case 67:
                return new GNZLFLOWDrawer(object);
            case 68:
                return new BullBearExpertDrawer(object);
            case 69:
                return new TrendPreviewDrawer(object);
            case 70:
                return new FuturesMonthNodeDrawer(object);
            case 71:
                return new BOLLDrawer(object);
            case 72:
                return new SOBVDrawer(object);
            case 73:
                return new ASIDrawer(object);
            case 74:
                return new LWRDrawer(object);
            case 75:
                return new ENEDrawer(object);
            // 76 builds KDDrawer, not KDJDrawer (4) or SLOWKDDrawer (99).
            case 76:
                return new KDDrawer(object);
            case 77:
                return new AmountDrawer(object);
            // 78 to 97 build the Organ variants, and each has a base counterpart under another id.
            // For example, MACDOrganDrawer is 80 and MACDDrawer is 5; SKDJOrganDrawer is 97 and
            // SKDJDrawer is 98.
            case 78:
                return new VOLOrganDrawer(object);
            case 79:
                return new MAOrganDrawer(object);
            case 80:
                return new MACDOrganDrawer(object);
            case 81:
                return new KDJOrganDrawer(object);
            case 82:
                return new KDOrganDrawer(object);
            case 83:
                return new RSIOrganDrawer(object);
            case 84:
                return new BOLLOrganDrawer(object);
            case 85:
                return new WROrganDrawer(object);
            case 86:
                return new OBVOrganDrawer(object);
            case 87:
                return new SOBVOrganDrawer(object);
            case 88:
                return new EXPMAOrganDrawer(object);
            case 89:
                return new CCIOrganDrawer(object);
            case 90:
                return new ASIOrganDrawer(object);
            case 91:
                return new VROrganDrawer(object);
            case 92:
                return new LWROrganDrawer(object);
            case 93:
                return new BIASOrganDrawer(object);
            case 94:
                return new DMAOrganDrawer(object);
            case 95:
                return new ENEOrganDrawer(object);
            case 96:
                return new PSYOrganDrawer(object);
            case 97:
                return new SKDJOrganDrawer(object);
            case 98:
                return new SKDJDrawer(object);
            case 99:
                return new SLOWKDDrawer(object);
            case 100:
                return new XueSiChannelDrawer(object);
            case 101:
                return new HWPSYDrawer(object);
            // 102 is RSIHWDrawer, separate from RSIDrawer (6) and RSIOrganDrawer (83). The
            // HW-prefixed drawers sit at 101 and 116 to 119.
            case 102:
                return new RSIHWDrawer(object);
            case 103:
                return new ATRDrawer(object);
            case 104:
                return new BullBearChannelDrawer(object);
            case 105:
                return new LongShortFundDrawer(object);
            case 106:
                return new GNSRSIDrawer(object);
            case 112:
                return new HULLMADrawer(object);
            case 113:
                return new GoUpStructDrawer(object);
            case 114:
                return new GoDownStructDrawer(object);
            case 115:
                return new FastQiangDianDrawer(object);
            case 116:
                return new HWFastSupportDrawer(object);
            case 117:
                return new HWSevenChangeDrawer(object);
            case 118:
                return new HWMuShengManDrawer(object);
            case 119:
                return new HWTuXuRuiDrawer(object);
        }
        // Callers get null for any id without a case and must check for it.
        return null;
    }

}
