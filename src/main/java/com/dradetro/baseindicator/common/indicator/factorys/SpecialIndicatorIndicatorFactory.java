/*
 * Turns a numeric indicator id into a newly constructed indicator object, passing the caller's
 * Android Context unchanged to the chosen constructor. Three lookup methods each hold their own id
 * table: get, getByHwId and getByGnId. The same indicator class usually sits under different
 * numbers depending on which method is asked; for example, MultiColorDragon is 40 in get, 50 in
 * getByHwId and 24 in getByGnId. No state is kept between calls: each matching id builds a fresh
 * instance, and an unmatched id yields null, which callers need to handle.
 */
package com.dradetro.baseindicator.common.indicator.factorys;

import android.content.Context;

import com.dradetro.baseindicator.AIAgencyActivity;
import com.dradetro.baseindicator.AIAgencyFund;
import com.dradetro.baseindicator.AIAgencySortie;
import com.dradetro.baseindicator.AIAgencyTrace;
import com.dradetro.baseindicator.AIBumblebeeAllSignals;
import com.dradetro.baseindicator.AIKline;
import com.dradetro.baseindicator.AITanNiu;
import com.dradetro.baseindicator.AITopBottom;
import com.dradetro.baseindicator.AITrading;
import com.dradetro.baseindicator.AIVolEnergy;
import com.dradetro.baseindicator.ATRChannelBreakout;
import com.dradetro.baseindicator.BBDNetDifference;
import com.dradetro.baseindicator.BankerBattleChart;
import com.dradetro.baseindicator.BankerChips;
import com.dradetro.baseindicator.BankerControllingLine;
import com.dradetro.baseindicator.BankerDNA;
import com.dradetro.baseindicator.BankerHoldingPositionLine;
import com.dradetro.baseindicator.BankerRhythm;
import com.dradetro.baseindicator.BoDongLiang;
import com.dradetro.baseindicator.BottomCatchSignal;
import com.dradetro.baseindicator.BullBearChannel;
import com.dradetro.baseindicator.BullBearExpert;
import com.dradetro.baseindicator.ChanLun;
import com.dradetro.baseindicator.ChipsDistribution;
import com.dradetro.baseindicator.DaYouIntelligent;
import com.dradetro.baseindicator.DaYouIntelligentKLine;
import com.dradetro.baseindicator.DaYouSortie;
import com.dradetro.baseindicator.DaYouSortieTrend;
import com.dradetro.baseindicator.DengChiAnnChannel;
import com.dradetro.baseindicator.DeviationExpert;
import com.dradetro.baseindicator.DynamicChips;
import com.dradetro.baseindicator.FastQiangDian;
import com.dradetro.baseindicator.FastSupport;
import com.dradetro.baseindicator.FeiTian;
import com.dradetro.baseindicator.FengShenQiXian;
import com.dradetro.baseindicator.FengShenQiXianHW;
import com.dradetro.baseindicator.FiveStarTrading;
import com.dradetro.baseindicator.Fractal;
import com.dradetro.baseindicator.FutureMonthNode;
import com.dradetro.baseindicator.GNBankerControllingLine;
import com.dradetro.baseindicator.GNFourHeavyBottom;
import com.dradetro.baseindicator.GNZLFlowCost;
import com.dradetro.baseindicator.GoDownStruct;
import com.dradetro.baseindicator.GoUpStruct;
import com.dradetro.baseindicator.GoldenEye;
import com.dradetro.baseindicator.GuangChengChangYang;
import com.dradetro.baseindicator.GuiXiShenGong;
import com.dradetro.baseindicator.GuiZuDaDao;
import com.dradetro.baseindicator.HULLMA;
import com.dradetro.baseindicator.HWFastSupport;
import com.dradetro.baseindicator.HWFourHeavyBottom;
import com.dradetro.baseindicator.HWMuShengMan;
import com.dradetro.baseindicator.HWSevenChange;
import com.dradetro.baseindicator.HWTuXuRui;
import com.dradetro.baseindicator.DradetroPosition;
import com.dradetro.baseindicator.DradetroRainbow;
import com.dradetro.baseindicator.HotMoneyAttack;
import com.dradetro.baseindicator.INCOME;
import com.dradetro.baseindicator.InflectionTrading;
import com.dradetro.baseindicator.InstitutionPassword;
import com.dradetro.baseindicator.IntelligentChip;
import com.dradetro.baseindicator.KuaFuZhuRi;
import com.dradetro.baseindicator.LongShortFund;
import com.dradetro.baseindicator.MuShengMan;
import com.dradetro.baseindicator.MultiColorDragon;
import com.dradetro.baseindicator.MultiColorDragonX;
import com.dradetro.baseindicator.NineDragonPalace;
import com.dradetro.baseindicator.PositionControl;
import com.dradetro.baseindicator.PowerMountain;
import com.dradetro.baseindicator.QiPaoXian;
import com.dradetro.baseindicator.QianKunSevenChange;
import com.dradetro.baseindicator.RedGreenSignal;
import com.dradetro.baseindicator.RedWhiteCircle;
import com.dradetro.baseindicator.SevenChange;
import com.dradetro.baseindicator.ShenGuiChuMo;
import com.dradetro.baseindicator.StockProfitCBZD;
import com.dradetro.baseindicator.StockProfitCJLBL;
import com.dradetro.baseindicator.StockProfitCJLZD;
import com.dradetro.baseindicator.StockProfitDDTD;
import com.dradetro.baseindicator.StockProfitDSZX;
import com.dradetro.baseindicator.StockProfitDuNiuChi;
import com.dradetro.baseindicator.StockProfitGaoLiChannel;
import com.dradetro.baseindicator.StockProfitHDXT;
import com.dradetro.baseindicator.StockProfitHHLH;
import com.dradetro.baseindicator.StockProfitHYDT;
import com.dradetro.baseindicator.StockProfitHYZSY;
import com.dradetro.baseindicator.StockProfitJZDBL;
import com.dradetro.baseindicator.StockProfitJZDCB;
import com.dradetro.baseindicator.StockProfitJZDLN;
import com.dradetro.baseindicator.StockProfitLFJT;
import com.dradetro.baseindicator.StockProfitLSDC;
import com.dradetro.baseindicator.StockProfitNLXS;
import com.dradetro.baseindicator.StockProfitQCLN;
import com.dradetro.baseindicator.StockProfitQCT;
import com.dradetro.baseindicator.StockProfitQSYP;
import com.dradetro.baseindicator.StockProfitSBQY;
import com.dradetro.baseindicator.StockProfitSCKD;
import com.dradetro.baseindicator.StockProfitSCKD1;
import com.dradetro.baseindicator.StockProfitSCKD2;
import com.dradetro.baseindicator.StockProfitSCKD3;
import com.dradetro.baseindicator.StockProfitSCKD4;
import com.dradetro.baseindicator.StockProfitSDDP;
import com.dradetro.baseindicator.StockProfitSJDD;
import com.dradetro.baseindicator.StockProfitSMTX;
import com.dradetro.baseindicator.StockProfitSXDD;
import com.dradetro.baseindicator.StockProfitSZDN;
import com.dradetro.baseindicator.StockProfitTDLX;
import com.dradetro.baseindicator.StockProfitYBSZ;
import com.dradetro.baseindicator.StockProfitYDJX;
import com.dradetro.baseindicator.StockProfitZDFZD;
import com.dradetro.baseindicator.StockProfitZDQSX;
import com.dradetro.baseindicator.TimeBankerChips;
import com.dradetro.baseindicator.TimeMultiColorDragonX;
import com.dradetro.baseindicator.TimeTrendLadder;
import com.dradetro.baseindicator.TradingReminder;
import com.dradetro.baseindicator.TrendBand;
import com.dradetro.baseindicator.TrendExpert;
import com.dradetro.baseindicator.TrendLadder;
import com.dradetro.baseindicator.TuXuRui;
import com.dradetro.baseindicator.TurtleTrading;
import com.dradetro.baseindicator.UltimateShock;
import com.dradetro.baseindicator.XueSiChannel;
import com.dradetro.baseindicator.YiDongLiang;
import com.dradetro.baseindicator.ZLFlowCost;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.indicator.IndicatorFactory;

/**
 * 专有指标因子类
 */
public class SpecialIndicatorIndicatorFactory implements IndicatorFactory {

	/**
	 * Maps ids from the numbering used by get to indicators. Each matching case returns a new
	 * object, so two calls with the same id give two distinct instances that share nothing through
	 * this factory. The numbering has gaps; 42, 43, 62 and 69 are absent, for example. Any id not
	 * listed, including zero and negatives, goes to the default branch.
	 */
	@Override
	public BaseIndicator get(Context context, int id) {
		// Java rejects duplicate case labels at compile time, so an id can name only one class in
		// this switch. A class may still appear under more than one id, but reusing an id means
		// removing its old case first.
		switch (id) {
		// Ids 25 through 28 name the same classes here as in getByGnId, but 29 and 30 are swapped
		// between the two tables. Here 29 is TrendLadder and 30 is MultiColorDragonX, so ids from
		// one numbering cannot be passed to the other method.
		case 25:
			return new RedGreenSignal(context);
		case 26:
			return new DradetroRainbow(context);
		case 27:
			return new RedWhiteCircle(context);
		case 28:
			return new DradetroPosition(context);
		case 29:
			return new TrendLadder(context);
		case 30:
			return new MultiColorDragonX(context);
		case 31:
			return new BankerChips(context);
		case 32:
			return new BankerHoldingPositionLine(context);
		case 33:
			return new DynamicChips(context);
		// BBDNetDifference is 34 in this table but 35 in getByGnId, where 34 has no case at all.
		case 34:
			return new BBDNetDifference(context);
		case 35:
			return new BankerRhythm(context);
		case 36:
			return new HotMoneyAttack(context);
		// BankerControllingLine is reachable only here and through getByHwId with id 60; getByGnId
		// has no case for it and maps 153 to GNBankerControllingLine instead.
		case 37:
			return new BankerControllingLine(context);
		case 38:
			return new BottomCatchSignal(context);
		case 39:
			return new TrendExpert(context);
		case 40:
			return new MultiColorDragon(context);
		case 41:
			return new DeviationExpert(context);
		case 44:
			return new DengChiAnnChannel(context);
		case 45:
			return new FiveStarTrading(context);
		case 46:
			return new ZLFlowCost(context);
		case 47:
			return new TrendBand(context);
		case 48:
			return new IntelligentChip(context);
		case 49:
			return new ATRChannelBreakout(context);
		case 50:
			return new InflectionTrading(context);
		case 51:
			return new GNFourHeavyBottom(context);
		case 52:
			return new HWFourHeavyBottom(context);
		case 53:
			return new Fractal(context);
		case 54:
			return new PositionControl(context);
		case 55:
			return new PowerMountain(context);
		case 56:
			return new TradingReminder(context);
		case 57:
			return new TurtleTrading(context);
		case 58:
			return new UltimateShock(context);
		case 59:
			return new INCOME(context);
		case 60:
			return new NineDragonPalace(context);
		case 61:
			return new BankerBattleChart(context);
		// Ids 63 to 65 pick the Time-prefixed classes in the order TrendLadder, BankerChips,
		// MultiColorDragonX. The other two tables hold the same three classes at 994 to 996 in a
		// different order: BankerChips, MultiColorDragonX, TrendLadder.
		case 63:
			return new TimeTrendLadder(context);
		case 64:
			return new TimeBankerChips(context);
		case 65:
			return new TimeMultiColorDragonX(context);
		case 66:
			return new GoldenEye(context);
		case 67:
			return new GNZLFlowCost(context);
		case 68:
			return new BullBearExpert(context);
		case 70:
			return new FutureMonthNode(context);
		// After 70 the table jumps to 100, so ids 71 to 99, as well as 101 to 103 and 106, return
		// null.
		case 100:
			return new XueSiChannel(context);
		case 104:
			return new BullBearChannel(context);
		case 105:
			return new LongShortFund(context);
		case 107:
			return new FastSupport(context);
		case 108:
			return new GNBankerControllingLine(context);
		case 109:
			return new SevenChange(context);
		case 110:
			return new MuShengMan(context);
		case 111:
			return new TuXuRui(context);
		case 112:
			return new HULLMA(context);
		case 113:
			return new GoUpStruct(context);
		case 114:
			return new GoDownStruct(context);
		case 115:
			return new FastQiangDian(context);
		case 116:
			return new HWFastSupport(context);
		case 117:
			return new HWSevenChange(context);
		case 118:
			return new HWMuShengMan(context);
		case 119:
			return new HWTuXuRui(context);
		// AITopBottom, AIVolEnergy, AIKline and AITrading (120 to 123) have no case in the other
		// two tables. In getByHwId, id 120 builds HULLMA instead.
		case 120:
			return new AITopBottom(context);
		case 121:
			return new AIVolEnergy(context);
		case 122:
			return new AIKline(context);
		case 123:
			return new AITrading(context);
		// Ids 124 through 157 form an unbroken run of StockProfit classes, with two more at 161
		// and 162. None of these classes has a case in getByHwId or getByGnId, so this method is
		// the only way to build them here.
		case 124:
			return new StockProfitYBSZ(context);
		case 125:
			return new StockProfitHDXT(context);
		case 126:
			return new StockProfitDSZX(context);
		case 127:
			return new StockProfitLSDC(context);
		case 128:
			return new StockProfitSJDD(context);
		case 129:
			return new StockProfitSXDD(context);
		case 130:
			return new StockProfitDDTD(context);
		case 131:
			return new StockProfitSBQY(context);
		case 132:
			return new StockProfitYDJX(context);
		case 133:
			return new StockProfitZDQSX(context);
		case 134:
			return new StockProfitCJLZD(context);
		case 135:
			return new StockProfitJZDCB(context);
		case 136:
			return new StockProfitJZDLN(context);
		case 137:
			return new StockProfitJZDBL(context);
		case 138:
			return new StockProfitCJLBL(context);
		case 139:
			return new StockProfitQSYP(context);
		case 140:
			return new StockProfitQCT(context);
		case 141:
			return new StockProfitSZDN(context);
		case 142:
			return new StockProfitZDFZD(context);
		case 143:
			return new StockProfitSMTX(context);
		case 144:
			return new StockProfitSDDP(context);
		case 145:
			return new StockProfitLFJT(context);
		case 146:
			return new StockProfitHYZSY(context);
		case 147:
			return new StockProfitCBZD(context);
		case 148:
			return new StockProfitHHLH(context);
		case 149:
			return new StockProfitTDLX(context);
		case 150:
			return new StockProfitQCLN(context);
		case 151:
			return new StockProfitHYDT(context);
		case 152:
			return new StockProfitNLXS(context);
		case 153:
			return new StockProfitSCKD(context);
		case 154:
			return new StockProfitSCKD1(context);
		case 155:
			return new StockProfitSCKD2(context);
		case 156:
			return new StockProfitSCKD3(context);
		case 157:
			return new StockProfitSCKD4(context);
		case 158:
			return new ShenGuiChuMo(context);
		case 159:
			return new GuiXiShenGong(context);
		case 160:
			return new GuiZuDaDao(context);
		case 161:
			return new StockProfitDuNiuChi(context);
		case 162:
			return new StockProfitGaoLiChannel(context);
		case 163:
			return new KuaFuZhuRi(context);
		case 164:
			return new FeiTian(context);
		case 165:
			return new BoDongLiang(context);
		case 166:
			return new InstitutionPassword(context);
		case 167:
			return new BankerDNA(context);
		case 168:
			return new DaYouIntelligent(context);
		case 169:
			return new DaYouSortie(context);
		case 170:
			return new FengShenQiXian(context);
		case 171:
			return new DaYouIntelligentKLine(context);
		case 172:
			return new DaYouSortieTrend(context);
		case 173:
			return new ChipsDistribution(context);
		case 174:
			return new AIAgencyTrace(context);
		case 175:
			return new AIAgencySortie(context);
		case 176:
			return new AIAgencyFund(context);
		case 177:
			return new AIAgencyActivity(context);
		case 178:
			return new ChanLun(context);
		case 179:
			return new YiDongLiang(context);
		case 180:
			return new AITanNiu(context);
		case 181:
			return new GuangChengChangYang(context);
		case 182:
			return new FengShenQiXianHW(context);
		case 183:
			return new AIBumblebeeAllSignals(context);
		case 184:
			return new QianKunSevenChange(context);
		case 185:
			return new QiPaoXian(context);
		// Reached for every id without a case above. Returning null rather than throwing leaves it
		// to the caller to decide how an unknown id is treated.
		default:
			return null;
		}
	}

	/**
	 * Same contract as get but with a separate numbering: a low block from 50 to 157 and a high
	 * block from 956 to 999. A number read here can name a different class than the same number in
	 * get; for example, 50 here is MultiColorDragon while 50 in get is InflectionTrading.
	 */
	@Override
	public BaseIndicator getByHwId(Context context, int id) {
		// Unlike get, this switch has no default label. An unmatched id falls out of the switch to
		// the return statement after it and gets the same null result.
		switch (id) {
		case 50:
			return new MultiColorDragon(context);
		case 51:
			return new RedGreenSignal(context);
		case 52:
			return new DradetroRainbow(context);
		case 53:
			return new RedWhiteCircle(context);
		case 54:
			return new DradetroPosition(context);
		case 55:
			return new MultiColorDragonX(context);
		case 56:
			return new TrendLadder(context);
		case 57:
			return new BankerChips(context);
		case 58:
			return new BankerHoldingPositionLine(context);
		case 59:
			return new DynamicChips(context);
		case 60:
			return new BankerControllingLine(context);
		case 61:
			return new BBDNetDifference(context);
		case 62:
			return new BankerRhythm(context);
		case 63:
			return new HotMoneyAttack(context);
		// Ids 64 to 74 have no case, so 75 is the only id served between 63 and 116.
		case 75:
			return new BottomCatchSignal(context);
		case 116:
			return new XueSiChannel(context);
		case 117:
			return new BullBearChannel(context);
		case 118:
			return new BullBearExpert(context);
		case 119:
			return new LongShortFund(context);
		case 120:
			return new HULLMA(context);
		case 121:
			return new GoUpStruct(context);
		case 122:
			return new GoDownStruct(context);
		case 125:
			return new BoDongLiang(context);
		case 126:
			return new FeiTian(context);
		case 127:
			return new AIAgencyTrace(context);
		case 128:
			return new AIAgencySortie(context);
		case 129:
			return new AIAgencyFund(context);
		case 130:
			return new AIAgencyActivity(context);
		// AIBumblebeeAllSignals is 157 here and 183 in get, while in getByGnId id 157 builds
		// MuShengMan. The same number therefore means different classes across the three methods.
		case 157:
			return new AIBumblebeeAllSignals(context);
		// The high block covers 956 and then 987 through 999 except 993. Id 993 returns null here,
		// while getByGnId uses it for LongShortFund, which this table holds at 119.
		case 956:
			return new FastSupport(context);
		case 987:
			return new DeviationExpert(context);
		case 988:
			return new FiveStarTrading(context);
		case 989:
			return new FutureMonthNode(context);
		case 990:
			return new GNZLFlowCost(context);
		case 991:
			return new GoldenEye(context);
		case 992:
			return new IntelligentChip(context);
		case 994:
			return new TimeBankerChips(context);
		case 995:
			return new TimeMultiColorDragonX(context);
		case 996:
			return new TimeTrendLadder(context);
		case 997:
			return new TrendBand(context);
		case 998:
			return new TrendExpert(context);
		case 999:
			return new ZLFlowCost(context);
		}
		// Reached whenever no case matched, for example 0, 123, 124 or any id from 131 to 156, all
		// of which fall between listed cases.
		return null;
	}

	/**
	 * A third numbering, read like the other two: a low block from 24 to 171 and a high block from
	 * 986 to 999, where a hit builds a new instance and a miss returns null. The high entries 988
	 * to 992, 994 to 997 and 999 match getByHwId one for one, so those ids give the same class
	 * from either method.
	 */
	@Override
	public BaseIndicator getByGnId(Context context, int id) {
		switch (id) {

		// 24 is the lowest id served here and gives MultiColorDragon, which get holds at 40 and
		// getByHwId at 50.
		case 24:
			return new MultiColorDragon(context);
		case 25:
			return new RedGreenSignal(context);
		case 26:
			return new DradetroRainbow(context);
		case 27:
			return new RedWhiteCircle(context);
		case 28:
			return new DradetroPosition(context);
		case 29:
			return new MultiColorDragonX(context);
		case 30:
			return new TrendLadder(context);
		case 31:
			return new BankerChips(context);
		case 32:
			return new BankerHoldingPositionLine(context);
		case 33:
			return new DynamicChips(context);
		// Because 34 has no case in this table, BBDNetDifference sits one above the id get gives
		// it, while BankerRhythm, HotMoneyAttack and BottomCatchSignal at 36 to 38 also differ
		// from get's 35, 36 and 38 assignments.
		case 35:
			return new BBDNetDifference(context);
		case 36:
			return new BankerRhythm(context);
		case 37:
			return new HotMoneyAttack(context);
		case 38:
			return new BottomCatchSignal(context);
		// Nothing is mapped between 38 and 114. In the run from 151 to 171, the ids 152, 160 and
		// 168 are also absent and return null.
		case 114:
			return new XueSiChannel(context);
		case 151:
			return new BullBearExpert(context);
		// GNBankerControllingLine is 153 here and 108 in get; getByHwId has no case for it.
		case 153:
			return new GNBankerControllingLine(context);
		case 154:
			return new FastSupport(context);
		case 155:
			return new BankerBattleChart(context);
		case 156:
			return new SevenChange(context);
		case 157:
			return new MuShengMan(context);
		case 158:
			return new TuXuRui(context);
		case 159:
			return new KuaFuZhuRi(context);
		case 161:
			return new DaYouSortie(context);
		case 162:
			return new DaYouIntelligentKLine(context);
		case 163:
			return new FengShenQiXian(context);
		case 164:
			return new TrendExpert(context);
		case 165:
			return new DeviationExpert(context);
		case 166:
			return new ChanLun(context);
		case 167:
			return new YiDongLiang(context);
		case 169:
			return new AITanNiu(context);
		case 170:
			return new QianKunSevenChange(context);
		case 171:
			return new QiPaoXian(context);
			
		// 986 is served only by this method; getByHwId has no case for it and holds
		// BullBearChannel at 117 instead. 987 and 998 are absent from this high block, although
		// getByHwId maps them to DeviationExpert and TrendExpert.
		case 986:
			return new BullBearChannel(context);
		case 988:
			return new FiveStarTrading(context);
		case 989:
			return new FutureMonthNode(context);
		case 990:
			return new GNZLFlowCost(context);
		case 991:
			return new GoldenEye(context);
		case 992:
			return new IntelligentChip(context);
		case 993:
			return new LongShortFund(context);
		case 994:
			return new TimeBankerChips(context);
		case 995:
			return new TimeMultiColorDragonX(context);
		case 996:
			return new TimeTrendLadder(context);
		case 997:
			return new TrendBand(context);
		case 999:
			return new ZLFlowCost(context);
		}
		// Every id outside the cases above ends here with null, including 0, 34, 987 and 998.
		return null;
	}

}
