package com.dradetro.hwquoteinterface.util;

/**
 * 指标画图区域相关
 */

public class IndicatorBelongUtil {

    /**
     * 默认所有指标都在主图
     * @param indicatorId 指标id
     */
    public static BelongCanvas getIndicatorBelong(int indicatorId){
        // Maps an indicator id to the canvas it draws on. Any id not listed here, including a
        // newly added one, goes to the main chart.
        switch (indicatorId){
            case 7:    //鳄鱼对指标
            case 1:    //MA：指数移动平均线
            case 45:    //expbolllang
            case 66:    //幅度通道
            case 68:    //箱体
            case 75:    //taowave
            // These ids have no names here. They draw on the main chart, so listing them has the
            // same effect as the default.
            case 79:
            case 88:
            case 95:
            case 100:
            case 104:
            case 2:    //ma
            case 108:  //donchianchannel
                return BelongCanvas.CANVAS_MAIN;
            case 3:    //VOL:交易量
            case 4:    //KDJ:（也成称为KD线）是依据统计学的原理
            case 5:    //MACD:指数平滑异同平均线
            case 6:    //RSI:相对强弱指数
            case 73:    //ASI:人气意愿指标
            case 13:    //cci
            case 23:    //wr
            case 22:    //vr
            case 18:    //obv：能量潮
            case 30:    //paktrend
            case 31:    //lwrsi
            case 32:    //drsi
            case 35:    //pve
            case 36:    //jxzb
            case 40:    //InColor
            case 11:// OSC
            case 16:// lwr
            case 10:// VPT
            case 15:// PSY
            case 17:// ccsf
            case 12:// WVAD
            case 24:// TPR
            case 19:// QHLSR
            case 20:// ADTM
            case 21:// VMA
            case 61:// ATR
            case 62:// VRTJ
            case 165:// BSDZ
            case 121:// tq
            case 14:    //chaikinlineu
                return BelongCanvas.CANVAS_SECOND;
            // 34 gets the same sub-chart result as the group above it. It is only listed on its
            // own.
            case 34:
                return BelongCanvas.CANVAS_SECOND;
            case 28:    //fx
            case 29:    //bph
            case 71:    //boll
            case 70:    //ma
            case 25:    //BIAS:乖离率
            case 8:    //expma
            case 26:    //vrsi
            case 27:    //cmv
            case 37:    //xzss
            case 38:    //tpo
            case 39:    //tc
            case 9:// M
            case 164:// tt
            case 183:    // TDM
            case 182:    // TDN
            case 117:    // csk
                return BelongCanvas.CANVAS_MAIN;
            // 33 is the only id that goes to the side canvas.
            case 33:
                return BelongCanvas.CANVAS_SIDE;
            case 46:
            case 47:
                return BelongCanvas.CANVAS_SECOND;



            // These ids go to the sub-chart, while the other ma and macd ids in the switch keep
            // their own canvases.
            case 83:    // abull
            case 78:    // vbull
            case 67: // macd
            case 77:    // amount
            case 82:    // ema3
            case 80:
            case 81:
                return BelongCanvas.CANVAS_SECOND;
            case 85:    // crossrobust
            case 86:    // volboom
            case 87:    // volfalse
            case 89:    // peranewstockcomprehensive
            case 90:    // pdhybrid
            case 91:    // kempt
            case 92:    // boom2090
            case 93:    // cnyl6
            case 94:    // zt2
            case 96:    // d9d26d12d144h26p91
            case 97:    // priceboom
            case 98:    // skdj
            case 99:    // skdjoverbuysell
            case 101:    // chetu
            case 102:    // srsi
            case 103:    // brb6
            case 76:    // kd
            case 105:    // ema13
            case 106:    // ma15
            case 72:    // sobv
            case 74:    // wvb
                return BelongCanvas.CANVAS_SECOND;
            case 116:    // gn
            case 118:    // fe
            case 119:    // cce
                return BelongCanvas.CANVAS_SECOND;
            case 174:    // fef
            case 175:    // klp
            case 176:    // glp
            case 177:    // spi
            case 181:    // mrc
                return BelongCanvas.CANVAS_SECOND;



            // Ids such as 0 or negative values also land on the main chart.
            default:
                return BelongCanvas.CANVAS_MAIN;
        }
    }

    /**
     * Each canvas carries a display name and a fixed index: main is 1, sub-chart is 2 and side is
     * 3.
     */
    public enum BelongCanvas {
        CANVAS_MAIN("主图", 1),
        CANVAS_SECOND("副图", 2),
        CANVAS_SIDE("边图", 3);

        final String name;
        final int index;

        BelongCanvas(String name, int index) {
            this.name = name;
            this.index = index;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }
    }

    public IndicatorBelongUtil(){
    }

}
