/*
 * Computes a second-chart signal panel. Smoothed highs, lows and closes, raw prices and the index
 * closes feed KDJ-, RSI-, Bollinger- and weighted-price calculations, and these are combined into
 * 0/1-style flag lists plus a few value lines (B1A, B2A, genshengu, difengsheng, hsjbValue).
 * compute() clears every public list first and then fills each one in a single pass. The
 * index-relative lists are filled only when index closes are present.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

@Indicator(index = 118)
public class HWMuShengMan extends BaseIndicator{
    public List<Double> hsjb=new ArrayList<>();//买入信号
    public List<Double> hsjbValue=new ArrayList<>();//hsjb值
    public List<Double> maichuA=new ArrayList<>();
    public List<Double> jiaweixian=new ArrayList<>();//加微线
    public List<Double> VTDTJ=new ArrayList<>();//三重确认

    public List<Double> ZOUSHI=new ArrayList<>();//走势
    public List<Double> B1A=new ArrayList<>();
    public List<Double> B2A=new ArrayList<>();

    public List<Double> genshengu=new ArrayList<>();//跟升股
    public List<Double> difengsheng=new ArrayList<>();//抵风升

    public List<Double> DXQC=new ArrayList<>();
    public List<Double> DXCT=new ArrayList<>();

    public List<Double> GGQYDP=new ArrayList<>();//跑赢指数
    public List<Double> DPR=new ArrayList<>();
    public List<Double> GGRYDP=new ArrayList<>();//跑输指数
    public List<Double> CGDZ=new ArrayList<>();//买点
    public List<Double> XDJC=new ArrayList<>();//卖点
    public List<Double> PZJD=new ArrayList<>();
    public List<Double> KBHQ=new ArrayList<>();

    public HWMuShengMan(Context context) {
        super(context);
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public String getName() {
        return mContext.getString(R.string.hw_mu_sheng_man);
    }

    @Override
    public void compute() {
        hsjb.clear();
        hsjbValue.clear();
        jiaweixian.clear();
        maichuA.clear();
        VTDTJ.clear();

        B1A.clear();
        B2A.clear();
        genshengu.clear();
        difengsheng.clear();

        DXQC.clear();
        DXCT.clear();

        GGQYDP.clear();
        DPR.clear();
        GGRYDP.clear();
        CGDZ.clear();
        XDJC.clear();
        PZJD.clear();
        KBHQ.clear();

        ZOUSHI.clear();

        // These 1- and 2-bar averages stand in for raw prices in the KDJ and RSI parts below. The
        // later blocks use the raw opens, highs, lows and closes instead.
        List<Double> LOW =MA(lows,1);
        List<Double> HIGH =MA(highs,2);
        List<Double> CLOSE=MA(closes,2);

        // rsv is the smoothed close's position in the 9-bar low/high range, scaled to 0..100. K, D
        // and J are each an SMA(3,1) of the line before, and jValue is used later in the DXQC/DXCT
        // crosses.
        List<Double> rsv=OP.division2(OP.minus(CLOSE,LLV(LOW,9)),OP.minus(HHV(HIGH,9),LLV(LOW,9)));
        rsv=OP.multiply(rsv,100);
        List<Double> kValue=SMA(rsv,3,1);
        List<Double> dValue=SMA(kValue,3,1);
        List<Double> jValue=SMA(dValue,3,1);


        // kdjRatio is the distance of the close below the 9-bar high as a percentage of the range.
        // It feeds genshengu.
        List<Double> KDJ0=OP.minus(HHV(HIGH,9),CLOSE);
        List<Double> KDJ1=OP.minus(HHV(HIGH,9),LLV(LOW,9));
        List<Double> kdjRatio=OP.division(new List[]{KDJ0, KDJ1});
        kdjRatio=OP.multiply(kdjRatio,100);

        // A 13-period RSI of the smoothed close. It is used only in the CGDZ buy condition.
        List<Double> closes_ref1 =REF(CLOSE,1);
        List<Double> closes_val=OP.minus(CLOSE,closes_ref1);
        List<Double> closes_sma=SMA(MAX(closes_val,0),13,1);
        List<Double> closes_abs=ABS(closes_val);
        List<Double> closes_abssma=SMA(closes_abs,13,1);
        List<Double> rsi=OP.division2(closes_sma, closes_abssma);
        rsi=OP.multiply(rsi,100);

////************相对指数
        List<Double> xdzsRatio=OP.get(OP.division2(new List[]{OP.multiply(MA(indexCloses,3),100), MA(indexCloses,10)}),100.0,OP.WHICH.MINUS);
        //限制在[-10,10]之间
        List<Double> xdzsUpper=IF(OP.gt(xdzsRatio,10.0),10.0,xdzsRatio);
        List<Double> xdzsClamped=IF(OP.lt(xdzsUpper,-10.0),-10.0,xdzsUpper);
        // xdzs3 is the bar-to-bar percentage change of the smoothed close over the previous close.
        // xdzs1 is the index's change divided by the current index close. The 3-bar averages of
        // both are compared in the market section.
        List<Double> xdzsRatioRef=REF(xdzsRatio,1);
        List<Double> xdzs3=OP.division2(OP.multiply(OP.minus(CLOSE, REF(CLOSE, 1)), 100), REF(CLOSE, 1));
        List<Double> xdzs1=OP.division2(OP.multiply(OP.minus(indexCloses, REF(indexCloses, 1)), 100), indexCloses);
        List<Double> xdzs5=MA(xdzs3,3);
        List<Double> xdzs2=MA(xdzs1,3);


//****************资金动忠
        List<Double> cgdz3=OP.division(OP.get(OP.WHICH.PLUS, OP.multiply(closes, 3.0), LOW, opens, highs), 6.0);  // 中心数组（MID）
        //加权：MID*20+REF(MID,1)*19+...+REF(MID,18)*2+REF(MID,20)，再除以210
        List[] cgdzWeighted=new List[20];
        cgdzWeighted[0]=OP.multiply(cgdz3,20.0);
        for(int i=1;i<19;i++){
            cgdzWeighted[i]=OP.multiply(REF(cgdz3,i),20.0-i);
        }
        cgdzWeighted[19]=REF(cgdz3,20);
        List<Double> cgdz4=OP.division(OP.sum(cgdzWeighted),210.0);//DZ1
        List<Double> cgdz5=MA(cgdz4,12);
        // cgdz6 is how far DZ1 sits from its 12-bar average. cgdz81, 1.5% of the previous smoothed
        // close, is the threshold it is compared against in CGDZ, XDJC and PZJD.
        List<Double> cgdz6=ABS(OP.minus(cgdz4,cgdz5));
        List<Double> cgdz7=REF(CLOSE,1);
        List<Double> cgdz81=OP.multiply(cgdz7,0.015);
        List<Double> indexRef1=REF(indexCloses,1);
        List<Double> cgdz9=EMA(closes,10);
        List<Double> cgdz10=REF(EMA(closes,10),1);
        List<Double> cgdz11=REF(EMA(closes,10),2);
        List<Double> cgdz12=OP.and(OP.gt(cgdz9,cgdz10),OP.gt(cgdz10,cgdz11));//UP
        List<Double> cgdz111=EMA(closes,10);
        List<Double> cgdz121=REF(EMA(closes,10),1);
        List<Double> cgdz131=REF(EMA(closes,10),2);
        List<Double> cgdz14=OP.and(OP.lt(cgdz111,cgdz121),OP.lt(cgdz121,cgdz131));//DOWN
        List<Double> cgdz15=MA(closes,26);
        // These are 26-bar Bollinger bands: the average plus and minus two standard deviations of
        // the smoothed close.
        List<Double> cgdz16=OP.sum(cgdz15,OP.multiply(2.0,STD(CLOSE,26)));
        List<Double> cgdz17=OP.minus(cgdz15,OP.multiply(2.0,STD(CLOSE,26)));
        List<Double> cgdz18=OP.and(cgdz12,OP.lt(LOW,cgdz17));
        //*****************************************************************
        List<Double> cgdzv1=IF(cgdz18,1,0);
        List<Double> cgdzv2=OP.multiply(new List[]{cgdz14,LOW});
        List<Double> cgdzv3=OP.and(cgdzv2,OP.gt(HIGH,cgdz16));
        // cgdzv4 is a state code: 2 where the DOWN condition meets a high above the upper band,
        // otherwise 1 where UP meets a low below the lower band, otherwise 0. Code 2 wins when
        // both hold.
        List<Double> cgdzv4=IF(cgdzv3,2,cgdzv1);
//*****************************************************************
        List<Double> cgdze1=IF(OP.eq(cgdzv4, 1.0), 80, 45);
        List<Double> cgdze7=IF(OP.eq(cgdzv4, 2.0), 0.0, cgdze1);
        List<Double> crsi_ref=REF(closes,1);
        List<Double> crsi=OP.multiply(OP.division2(SMA(MAX(OP.minus(closes,crsi_ref),0),6,1),SMA(ABS(OP.minus(closes,crsi_ref)),6,1)),100);
        // crsi is a 6-period RSI of the raw closes. maichuA is 1.5 on bars where CROSS(80, crsi)
        // fires and 0 elsewhere.
        maichuA.addAll(IF(CROSS(80.0,crsi),1.5,0.0));
        List<Double> zidongxuangu5=OP.multiply(OP.division(new List[]{OP.minus(closes,MA(closes,6)),MA(closes,6)}),100);
        List<Double> zidongxuangu6=OP.multiply(OP.division(new List[]{OP.minus(closes,MA(closes,24)),MA(closes,24)}),100);
        List<Double> zidongxuangu7=OP.multiply(OP.division(new List[]{OP.minus(closes,MA(closes,32)),MA(closes,32)}),100);
        // zidongxuangu8 averages the close's percentage deviation from its 6-, 24- and 32-bar
        // averages. For example, 3, 6 and 9 give 6.
        List<Double> zidongxuangu8=OP.division(OP.sum(zidongxuangu5,zidongxuangu6,zidongxuangu7),3.0);

        List<Double> zidongxuangu10= OP.get(OP.gt(zidongxuangu8,9),FILTER(OP.lt(zidongxuangu8,REF(zidongxuangu8,1)),5),OP.WHICH.AND);
        List<Double> zidongxuangu11=OP.get(OP.gt(zidongxuangu8,20),FILTER(OP.lt(zidongxuangu8,REF(zidongxuangu8,1)),5),OP.WHICH.AND);
        // This is the 10-bar maximum of the "above 20" flag. It gates both BUYCOND1 and
        // zidongxuangu9.
        List<Double> zidongxuangu13_gt20_hhv =HHV(OP.gt(zidongxuangu8,20),10);
        List<Double> zidongxuangu7_bollmid=OP.division(OP.sum(REF(highs,1),REF(lows,1)),2.0);
        // The midpoint of the previous bar's high and low is tested for a cross against the upper
        // 20-bar Bollinger band.
        List<Double> zidongxuangu9=OP.get(zidongxuangu13_gt20_hhv,CROSS(zidongxuangu7_bollmid, OP.sum(MA(closes,20),OP.multiply(STD(closes,20),2.0))),OP.WHICH.AND);

        //最终指标输出
        List<Double> BUYCOND1=OP.and(zidongxuangu13_gt20_hhv,FILTER(OP.lt(zidongxuangu8,REF(zidongxuangu8,1)),6),CROSS(MA(closes,5),MA(closes,2)));//买点1
        hsjb.addAll(BUYCOND1);
        // hsjbValue is zidongxuangu8 shifted up by 6, for plotting beside the hsjb flags.
        hsjbValue.addAll(OP.get(zidongxuangu8,6.0,OP.WHICH.PLUS));
        VTDTJ.addAll(OP.and(zidongxuangu10,zidongxuangu11,zidongxuangu9));

        List<Double> dxtj1=LLV(lows,10);
        List<Double> dxtj2=HHV(highs,25);
        // The close's position between the 10-bar low and the 25-bar high is scaled by 4. For
        // example, a close at the midpoint gives 2. The EMA4 of that is then tested for a cross
        // with 0.3.
        List<Double> dxtj5=OP.division(new List[]{OP.minus(closes,dxtj1),OP.minus(dxtj2,dxtj1)});
        List<Double> dxtj6=OP.multiply(dxtj5,4);
        List<Double> dxtj7=EMA(dxtj6,4);
        List<Double> dxtj8=CROSS(dxtj7,0.3);
        jiaweixian.addAll(dxtj8);
///**********
        List<Double> kdj_121=OP.get(OP.multiply(OP.division2(OP.minus(HHV(highs,21),closes), OP.minus(HHV(highs,21),LLV(lows,21))),100),10,OP.WHICH.MINUS);
        List<Double> kdj_131=OP.multiply(OP.division2(OP.minus(closes,LLV(lows,21)),OP.minus(HHV(highs,21),LLV(lows,21))),100);
        List<Double> jika1 =SMA(kdj_131,13,8);
        List<Double> jika2=SMA(kdj_121,21,8);
        List<Double> jika3=CEILING(SMA(jika1,13,8));
        List<Double> jika6=OP.gt(OP.minus(jika3,jika2),85.0);
        ZOUSHI.addAll(jika6);
//********走势图

        List<Double> zxgb_whichcloses_for_avg=OP.sum(OP.multiply(2.0,closes),highs,lows);
        zxgb_whichcloses_for_avg=OP.division(zxgb_whichcloses_for_avg,4.0);
        List<Double> zxgb1 =LLV(lows,34);
        List<Double> zxgb2=HHV(highs,34);
        List<Double> zxgb3 =OP.division(new List[]{OP.minus(zxgb_whichcloses_for_avg,zxgb1),OP.minus(zxgb2,zxgb1)});
        List<Double> zxgb4=OP.multiply(zxgb3,100);
        List<Double> zxgb5 =EMA(zxgb4,8);
        List<Double> zxgb6=EMA(zxgb5,5);
        B1A.addAll(zxgb5);
        B2A.addAll(zxgb6);
        //
        List<Double> genshengu1 =SMA(kdjRatio,3,1);
        genshengu.addAll(genshengu1);
        // difengsheng is a 5-period RSI of the smoothed close. It crosses against genshengu's SMA
        // for DXQC and against jValue for DXCT.
        List<Double> difengsheng1  =OP.multiply(OP.division2(SMA(MAX(OP.minus(CLOSE,closes_ref1), 0), 5, 1), SMA(ABS(OP.minus(CLOSE,closes_ref1)), 5, 1)),100);
        difengsheng.addAll(difengsheng1);
        //买卖信号
        List<Double> genshengu_sma1=SMA(genshengu1,3,1);
        List<Double> cross1 =CROSS(difengsheng,genshengu_sma1);
        List<Double> gt_cond1  =OP.get(cross1,OP.gt(cgdze7,45),OP.WHICH.OR);
        DXQC.addAll(gt_cond1);
        List<Double> cross2 =CROSS(jValue,difengsheng);
        List<Double> gt_cond2  =OP.get(cross2,OP.lt(cgdze7,45),OP.WHICH.OR);
        DXCT.addAll(gt_cond2);
        ///*****************
        //'************下面为行情研判部分**************************************************
        if(indexCloses.size()!=0){
            GGQYDP.addAll(OP.gt(xdzs5,xdzs2));
            DPR.addAll(OP.gt(xdzsRatioRef,xdzsClamped));
            GGRYDP.addAll(OP.gt_eq(xdzs2,xdzs5));
            List<Double> gapfa=OP.division(new List[]{OP.minus(indexCloses,indexRef1),indexRef1});
            KBHQ.addAll(OP.gt(gapfa,0.035));
        }
        List<Double> cgccv1=OP.gt(cgdz4,cgdz5);
        List<Double> cgccv2=OP.gt(cgdz6,cgdz81);
        List<Double> cgccv3=NOT(CROSS(75,rsi));//买点
        // CGDZ needs DZ1 above its 12-bar average, its deviation above the 1.5% threshold, and no
        // 75-over-rsi cross. XDJC mirrors this with DZ1 below the average and no
        // difengsheng-over-20 cross. PZJD marks bars within the threshold.
        CGDZ.addAll(OP.and(cgccv1,cgccv2,cgccv3));
        List<Double> cgc1=OP.lt(cgdz4,cgdz5);
        List<Double> cgc2=OP.gt(cgdz6,cgdz81);
        List<Double> cgc3=NOT(CROSS(difengsheng,20.0));//卖点
        XDJC.addAll(OP.and(cgc1,cgc2,cgc3));
        PZJD.addAll(OP.lt_eq(cgdz6,cgdz81));


    }
}
