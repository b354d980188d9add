/*
 * Maps an integer drawer id to a new BaseDrawer, handing the caller's object to that drawer's
 * constructor unchanged, and returns null for ids without a case. Its name, package and get(int,
 * Object) switch followed by return null match what DrawerProcessor writes when its
 * drawerLibraryName option is Indicator, though here the drawer classes are imported rather than
 * written with their packages. Nothing is cached: each call constructs a new drawer, so two calls
 * with the same id give two distinct objects. Every class built here must be a BaseDrawer subtype,
 * or the return statements would not compile.
 */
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
import com.ixvino.android.stockdrawer.drawer.AIAgencyActivityDrawer;
import com.ixvino.android.stockdrawer.drawer.AIAgencyFundDrawer;
import com.ixvino.android.stockdrawer.drawer.AIAgencySortieDrawer;
import com.ixvino.android.stockdrawer.drawer.AIAgencyTraceDrawer;
import com.ixvino.android.stockdrawer.drawer.AIBumblebeeAllSignalsDrawer;
import com.ixvino.android.stockdrawer.drawer.AIKlineDrawer;
import com.ixvino.android.stockdrawer.drawer.AITanNiuDrawer;
import com.ixvino.android.stockdrawer.drawer.AITopBottomDrawer;
import com.ixvino.android.stockdrawer.drawer.AITradingDrawer;
import com.ixvino.android.stockdrawer.drawer.AIVolEnergyDrawer;
import com.ixvino.android.stockdrawer.drawer.ATRChannelBreakoutDrawer;
import com.ixvino.android.stockdrawer.drawer.BankerBattleChartDrawer;
import com.ixvino.android.stockdrawer.drawer.BankerDNADrawer;
import com.ixvino.android.stockdrawer.drawer.BoDongLiangDrawer;
import com.ixvino.android.stockdrawer.drawer.ChanLunDrawer;
import com.ixvino.android.stockdrawer.drawer.ChipsDistributionDrawer;
import com.ixvino.android.stockdrawer.drawer.DaYouIntelligentDrawer;
import com.ixvino.android.stockdrawer.drawer.DaYouIntelligentKLineDrawer;
import com.ixvino.android.stockdrawer.drawer.DaYouSortieDrawer;
import com.ixvino.android.stockdrawer.drawer.DaYouSortieFenShiDrawer;
import com.ixvino.android.stockdrawer.drawer.DengChiAnnChannelDrawer;
import com.ixvino.android.stockdrawer.drawer.FastSupportDrawer;
import com.ixvino.android.stockdrawer.drawer.FeiTianDrawer;
import com.ixvino.android.stockdrawer.drawer.FengShenQiXianDrawer;
import com.ixvino.android.stockdrawer.drawer.FractalDrawer;
import com.ixvino.android.stockdrawer.drawer.GNBankerControllingDrawer;
import com.ixvino.android.stockdrawer.drawer.GNFourHeavyBottomDrawer;
import com.ixvino.android.stockdrawer.drawer.GuangChengChangYangDrawer;
import com.ixvino.android.stockdrawer.drawer.GuiXiShenGongDrawer;
import com.ixvino.android.stockdrawer.drawer.GuiZuDaDaoDrawer;
import com.ixvino.android.stockdrawer.drawer.HWFengShenQiXianDrawer;
import com.ixvino.android.stockdrawer.drawer.INCOMEDrawer;
import com.ixvino.android.stockdrawer.drawer.InflectionTradingDrawer;
import com.ixvino.android.stockdrawer.drawer.KuaFuZhuRiDrawer;
import com.ixvino.android.stockdrawer.drawer.MuShengManDrawer;
import com.ixvino.android.stockdrawer.drawer.NineDragonPalaceDrawer;
import com.ixvino.android.stockdrawer.drawer.PositionControlDrawer;
import com.ixvino.android.stockdrawer.drawer.PowerMountainDrawer;
import com.ixvino.android.stockdrawer.drawer.QianKunSevenChangeDrawer;
import com.ixvino.android.stockdrawer.drawer.SevenChangeDrawer;
import com.ixvino.android.stockdrawer.drawer.ShenGuiChuMoDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitCBZDDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitCJLBLDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitCJLZDDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitDDTDDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitDSZXDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitDuNiuChiDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitGaoLiChannelDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitHDXTDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitHHLHDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitHYDTDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitHYZSYDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitJZDBLDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitJZDCBDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitJZDLNDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitLFJTDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitLSDCDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitNLXSDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitQCLNDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitQCTDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitQSYPDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSBQYDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSCKD1Drawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSCKD2Drawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSCKD3Drawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSCKD4Drawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSCKDDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSDDPDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSJDDDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSMTXDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSXDDDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitSZDNDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitTDLXDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitYBSZDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitYDJXDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitZDFZDDrawer;
import com.ixvino.android.stockdrawer.drawer.StockProfitZDQSXDrawer;
import com.ixvino.android.stockdrawer.drawer.TradingReminderDrawer;
import com.ixvino.android.stockdrawer.drawer.TuXuRuiDrawer;
import com.ixvino.android.stockdrawer.drawer.TurtleTradingDrawer;
import com.ixvino.android.stockdrawer.drawer.UltimateShockDrawer;
import com.ixvino.android.stockdrawer.drawer.YiDongLiangDrawer;

public class IndicatorDrawerFactory {
    /**
     * The object is not inspected here; whatever it is, including null, goes straight to the
     * chosen constructor, and callers must check the result for null.
     */
    public static BaseDrawer get(int id, Object object) {
        // One case per @Drawer class. 48, 52 and 166 have no drawer, and neither does 0, which
        // is @Drawer's default id. These ids, like negative or larger values, reach the
        // null return.
        switch (id) {
            // Cases are listed in id order, which only aids reading; a new drawer can go anywhere
            // as long as its id is not already a label, since a repeated case label would not
            // compile.
            case 1:
                return new KlineDrawer(object);
            case 2:
                return new MADrawer(object);
            // VolDrawer (3), TrendVolDrawer (43) and VOLOrganDrawer (78) are three distinct
            // classes; the id alone decides which one is built.
            case 3:
                return new VolDrawer(object);
            // KDJDrawer (4), KDDrawer (76), KDJOrganDrawer (81), KDOrganDrawer (82),
            // SKDJOrganDrawer (97), SKDJDrawer (98) and SLOWKDDrawer (99) all carry KD in their
            // names, so check the exact class before reusing one of these ids.
            case 4:
                return new KDJDrawer(object);
            // MACDDrawer here and MACDOrganDrawer at 80 are separate classes under separate ids;
            // changing one mapping never moves its partner.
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
            // DMADrawer at 15 and DMIDrawer at 16 differ by one letter and one id, so an
            // off-by-one id here builds the other drawer.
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
            // MulticolorDragonxDrawer (30), MulticolorDragonDrawer (40) and
            // TIMEMulticolorDragonxDrawer (65) have near-identical names under unrelated ids.
            case 30:
                return new MulticolorDragonxDrawer(object);
            // BankerChipsDrawer (31), DynamicChipsDrawer (33), TIMEBankerChipsDrawer (64) and
            // ChipsDistributionDrawer (173) are separate classes, not one drawer under several
            // ids.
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
            // Trend-named classes are spread out: TrendLadderDrawer 29, TrendExpertDrawer 39,
            // TrendDrawer 42, TrendVolDrawer 43, TrendBandDrawer 47, TIMETrendLadderDrawer 63 and
            // TrendPreviewDrawer 69.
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
            case 44:
                return new DengChiAnnChannelDrawer(object);
            case 45:
                return new FiveStarTradingDrawer(object);
            // 46 is also the index ZLFlowCost declares in its @Indicator annotation, and this case
            // builds ZLFLOWDrawer; GNZLFLOWDrawer is a different class at 67.
            case 46:
                return new ZLFLOWDrawer(object);
            case 47:
                return new TrendBandDrawer(object);
            // ATRChannelBreakoutDrawer (49) and ATRDrawer (103) are distinct classes 54 ids apart.
            case 49:
                return new ATRChannelBreakoutDrawer(object);
            case 50:
                return new InflectionTradingDrawer(object);
            case 51:
                return new GNFourHeavyBottomDrawer(object);
            case 53:
                return new FractalDrawer(object);
            case 54:
                return new PositionControlDrawer(object);
            case 55:
                return new PowerMountainDrawer(object);
            case 56:
                return new TradingReminderDrawer(object);
            case 57:
                return new TurtleTradingDrawer(object);
            case 58:
                return new UltimateShockDrawer(object);
            case 59:
                return new INCOMEDrawer(object);
            case 60:
                return new NineDragonPalaceDrawer(object);
            case 61:
                return new BankerBattleChartDrawer(object);
            case 62:
                return new GNCRDrawer(object);
            // Ids 63 to 65 build TIME-prefixed classes that are distinct from TrendLadderDrawer
            // (29), BankerChipsDrawer (31) and MulticolorDragonxDrawer (30), and they come in a
            // different order than those three ids.
            case 63:
                return new TIMETrendLadderDrawer(object);
            case 64:
                return new TIMEBankerChipsDrawer(object);
            case 65:
                return new TIMEMulticolorDragonxDrawer(object);
            case 66:
                return new GoldEyeDrawer(object);
            case 67:
                return new GNZLFLOWDrawer(object);
            // BullBearExpertDrawer (68) and BullBearChannelDrawer (104) share a prefix but nothing
            // else here.
            case 68:
                return new BullBearExpertDrawer(object);
            case 69:
                return new TrendPreviewDrawer(object);
            case 70:
                return new FuturesMonthNodeDrawer(object);
            // BOLL, SOBV, ASI, LWR, ENE and KD at 71 to 76 each have an Organ counterpart among 82
            // to 95: BOLL 84, SOBV 87, ASI 90, LWR 92, ENE 95 and KD 82.
            case 71:
                return new BOLLDrawer(object);
            // SOBVDrawer (72) sits apart from OBVDrawer (18), while their Organ classes
            // OBVOrganDrawer (86) and SOBVOrganDrawer (87) are adjacent.
            case 72:
                return new SOBVDrawer(object);
            case 73:
                return new ASIDrawer(object);
            case 74:
                return new LWRDrawer(object);
            case 75:
                return new ENEDrawer(object);
            case 76:
                return new KDDrawer(object);
            case 77:
                return new AmountDrawer(object);
            // Every case from 78 to 97 builds an Organ-suffixed class, and each has a plain
            // counterpart elsewhere, but with no fixed offset: VOLOrganDrawer 78 against VolDrawer
            // 3 is 75 apart, MAOrganDrawer 79 against MADrawer 2 is 77 apart.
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
            // SKDJOrganDrawer (97) comes before SKDJDrawer (98), the only Organ pair here where
            // the plain class has the higher id.
            case 97:
                return new SKDJOrganDrawer(object);
            case 98:
                return new SKDJDrawer(object);
            case 99:
                return new SLOWKDDrawer(object);
            case 100:
                return new XueSiChannelDrawer(object);
            // HWPSYDrawer (101) is a third class beside PSYDrawer (19) and PSYOrganDrawer (96); at
            // 102, RSIHWDrawer puts HW after the name instead, beside RSIDrawer (6) and
            // RSIOrganDrawer (83).
            case 101:
                return new HWPSYDrawer(object);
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
            // FastSupportDrawer 107, SevenChangeDrawer 109, MuShengManDrawer 110 and TuXuRuiDrawer
            // 111 have HW-prefixed classes at 116 to 119 in the same order, so their ids differ by
            // 9, 8, 8 and 8.
            case 107:
                return new FastSupportDrawer(object);
            // GNBankerControllingDrawer is separate from BankerControllingDrawer at 37, just as
            // GNCRDrawer (62) is from CRDrawer (12).
            case 108:
                return new GNBankerControllingDrawer(object);
            case 109:
                return new SevenChangeDrawer(object);
            case 110:
                return new MuShengManDrawer(object);
            case 111:
                return new TuXuRuiDrawer(object);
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
            // AI-prefixed classes are not contiguous: 120 to 123 here, the AIAgency group at 174
            // to 177, then 180 and 183.
            case 120:
                return new AITopBottomDrawer(object);
            case 121:
                return new AIVolEnergyDrawer(object);
            case 122:
                return new AIKlineDrawer(object);
            case 123:
                return new AITradingDrawer(object);
            // StockProfit-prefixed classes run unbroken from 124 to 157, then two more follow at
            // 161 and 162 after three other drawers.
            case 124:
                return new StockProfitYBSZDrawer(object);
            case 125:
                return new StockProfitHDXTDrawer(object);
            case 126:
                return new StockProfitDSZXDrawer(object);
            case 127:
                return new StockProfitLSDCDrawer(object);
            case 128:
                return new StockProfitSJDDDrawer(object);
            case 129:
                return new StockProfitSXDDDrawer(object);
            case 130:
                return new StockProfitDDTDDrawer(object);
            case 131:
                return new StockProfitSBQYDrawer(object);
            case 132:
                return new StockProfitYDJXDrawer(object);
            case 133:
                return new StockProfitZDQSXDrawer(object);
            case 134:
                return new StockProfitCJLZDDrawer(object);
            case 135:
                return new StockProfitJZDCBDrawer(object);
            case 136:
                return new StockProfitJZDLNDrawer(object);
            case 137:
                return new StockProfitJZDBLDrawer(object);
            case 138:
                return new StockProfitCJLBLDrawer(object);
            case 139:
                return new StockProfitQSYPDrawer(object);
            case 140:
                return new StockProfitQCTDrawer(object);
            case 141:
                return new StockProfitSZDNDrawer(object);
            case 142:
                return new StockProfitZDFZDDrawer(object);
            case 143:
                return new StockProfitSMTXDrawer(object);
            case 144:
                return new StockProfitSDDPDrawer(object);
            case 145:
                return new StockProfitLFJTDrawer(object);
            case 146:
                return new StockProfitHYZSYDrawer(object);
            case 147:
                return new StockProfitCBZDDrawer(object);
            case 148:
                return new StockProfitHHLHDrawer(object);
            case 149:
                return new StockProfitTDLXDrawer(object);
            case 150:
                return new StockProfitQCLNDrawer(object);
            case 151:
                return new StockProfitHYDTDrawer(object);
            case 152:
                return new StockProfitNLXSDrawer(object);
            case 153:
                return new StockProfitSCKDDrawer(object);
            case 154:
                return new StockProfitSCKD1Drawer(object);
            case 155:
                return new StockProfitSCKD2Drawer(object);
            // In 153 to 157 the digit in the SCKD class name equals the id minus 153, so 155 − 153
            // = 2 gives StockProfitSCKD2Drawer, and 153 itself is the unnumbered class.
            case 156:
                return new StockProfitSCKD3Drawer(object);
            case 157:
                return new StockProfitSCKD4Drawer(object);
            case 158:
                return new ShenGuiChuMoDrawer(object);
            case 159:
                return new GuiXiShenGongDrawer(object);
            case 160:
                return new GuiZuDaDaoDrawer(object);
            // These two StockProfit classes fall outside the 124 to 157 run, so a scan of that
            // range alone misses them.
            case 161:
                return new StockProfitDuNiuChiDrawer(object);
            case 162:
                return new StockProfitGaoLiChannelDrawer(object);
            case 163:
                return new KuaFuZhuRiDrawer(object);
            case 164:
                return new FeiTianDrawer(object);
            case 165:
                return new BoDongLiangDrawer(object);
            case 167:
                return new BankerDNADrawer(object);
            // The DaYou group uses 168, 169, 171 and 172, with FengShenQiXianDrawer at 170 between
            // them; 171 is the KLine class beside 168 and 172 the FenShi class beside 169.
            case 168:
                return new DaYouIntelligentDrawer(object);
            case 169:
                return new DaYouSortieDrawer(object);
            // FengShenQiXianDrawer at 170 has its HW-prefixed class at 182, 12 ids later and
            // outside the 116 to 119 HW run.
            case 170:
                return new FengShenQiXianDrawer(object);
            case 171:
                return new DaYouIntelligentKLineDrawer(object);
            case 172:
                return new DaYouSortieFenShiDrawer(object);
            case 173:
                return new ChipsDistributionDrawer(object);
            case 174:
                return new AIAgencyTraceDrawer(object);
            case 175:
                return new AIAgencySortieDrawer(object);
            case 176:
                return new AIAgencyFundDrawer(object);
            case 177:
                return new AIAgencyActivityDrawer(object);
            case 178:
                return new ChanLunDrawer(object);
            case 179:
                return new YiDongLiangDrawer(object);
            case 180:
                return new AITanNiuDrawer(object);
            case 181:
                return new GuangChengChangYangDrawer(object);
            case 182:
                return new HWFengShenQiXianDrawer(object);
            case 183:
                return new AIBumblebeeAllSignalsDrawer(object);
            // QianKunSevenChangeDrawer is a third class alongside SevenChangeDrawer (109) and
            // HWSevenChangeDrawer (117), with no numeric link between the three ids.
            case 184:
                return new QianKunSevenChangeDrawer(object);
        }
        // This is the only result that is not a drawer; a caller that uses it without a null check
        // fails with a NullPointerException for any id the switch lacks.
        return null;
    }

}
