/*
 * Computes a second-pane indicator from at most the last 300 bars and pads the front with NaN so
 * six output series line up with the full bar list. getQJJ turns each bar's volume into volume per
 * unit of price travel, getXVL signs it by candle direction, and box scales the result into HSL. A
 * weighted 3-bar mix of box yields LLJX and GJJ through 3- and 8-bar EMAs. getZLCB yields ZLCB
 * from the close's position in a 39-bar range. A low-versus-prior-average ratio, kept only at
 * 33-bar lows, yields VARQ5 and its one-bar lag RVARQ5.
 */
package com.dradetro.baseindicator;

import android.content.Context;

import com.dradetro.baseindicator.annotation.Indicator;
import com.dradetro.baseindicator.common.indicator.BaseIndicator;
import com.dradetro.baseindicator.common.util.OP;

import java.util.ArrayList;
import java.util.List;

/**
 * 主力流出成本
 */
@Indicator(gnid = 990, hwid = 990, index = 67)
public class GNZLFlowCost extends BaseIndicator {
    /**
     * Only this many bars from the end of the series are computed.
     */
    public static final int COMPUTE_SIZE = 300;
    public List<Double> ZLCB;
    public List<Double> LLJX;
    public List<Double> GJJ;
    public List<Double> HSL;
    public List<Double> VARQ5;
    public List<Double> RVARQ5;

    public GNZLFlowCost(Context context) {
        super( context );
    }


    @Override
    public String getName() {
        return mContext.getString( R.string.zlflowcost );
    }

    @Override
    public int getPosition() {
        return INDICATOR_POSITION_SECOND;
    }

    @Override
    public void compute() {
        int tempSize = this.vols.size();
        // These locals shadow the inherited lists, so every calculation below sees only the
        // trimmed window.
        List<Double> vols = this.vols.size() > COMPUTE_SIZE ? this.vols.subList( this.vols.size() - COMPUTE_SIZE, this.vols.size() ) : this.vols;
        List<Double> highs = this.highs.size() > COMPUTE_SIZE ? this.highs.subList( this.highs.size() - COMPUTE_SIZE, this.highs.size() ) : this.highs;
        List<Double> lows = this.lows.size() > COMPUTE_SIZE ? this.lows.subList( this.lows.size() - COMPUTE_SIZE, this.lows.size() ) : this.lows;
        List<Double> closes = this.closes.size() > COMPUTE_SIZE ? this.closes.subList( this.closes.size() - COMPUTE_SIZE, this.closes.size() ) : this.closes;
        List<Double> opens = this.opens.size() > COMPUTE_SIZE ? this.opens.subList( this.opens.size() - COMPUTE_SIZE, this.opens.size() ) : this.opens;
        List<Double> QJJ = getQJJ( vols, highs, lows, closes, opens );

        List<Double> XVL = getXVL( closes, opens, highs, lows, vols, QJJ );

        //实体手 1.HSL
        List<Double> box = OP.division( new List[]{XVL, OP.toList( 20.0d, XVL.size() ), OP.toList( 1.15f, XVL.size() )} );

        List<Double> ZLCB = getZLCB( closes, lows, highs );
        // Weights box now, one bar back and two bars back by 0.55, 0.33 and 0.22.
        List<Double> A = OP.sum( OP.multiply( box, 0.55f ), OP.multiply( REF( box, 1.0d ), 0.33f ), OP.multiply( REF( box, 2.0d ), 0.22f ) );
        List<Double> A1 = EMA( A, 8 );
        List<Double> A2 = EMA( A, 3 );

        // P is the previous bar's average of low, open, close and high; WC is this bar's low minus
        // that.
        List<Double> P = REF( OP.division( new List[]{OP.sum( lows, opens, closes, highs ), OP.toList( 4.0d, highs.size() )} ), 1.0d );
        List<Double> WC = OP.minus( lows, P );
        List<Double> XC = MAX( WC, 0.0d );
        List<Double> XA = ABS( WC );
        List<Double> RSI1 = SMA( XA, 13, 1 );
        List<Double> RSI2 = SMA( XC, 10, 1 );
        List<Double> RSI = OP.division( new List[]{RSI1, RSI2} );
        List<Double> ZRSI = EMA( RSI, 10 );

        // ZRSI is kept only on bars whose low is at or below the 33-bar lowest low, 0 elsewhere,
        // then smoothed by a 3-bar EMA.
        List<Double> A3 = EMA( IF( OP.lt_eq( lows, LLV( lows, 33.0d ) ), ZRSI, 0.0d ), 3 );
        List<Double> GJJ = OP.multiply( new List[]{A3, OP.toList( 100.0d, lows.size() )} );
        List<Double> GJJ_REFF = REF( GJJ, 1.0d );
        // With 500 bars and 300 computed values, reduce is 200, so 200 NaNs go in front; with 300
        // or fewer bars it is 0 when the helpers return one value per bar.
        int reduce = tempSize - ZLCB.size();


        // New lists are made on each call, so a caller still holding earlier lists keeps the
        // earlier results.
        this.ZLCB = new ArrayList<>();
        this.LLJX = new ArrayList<>();
        this.GJJ = new ArrayList<>();
        this.HSL = new ArrayList<>();
        this.VARQ5 = new ArrayList<>();
        this.RVARQ5 = new ArrayList<>();
        for (int i = 0; i < reduce; i++) {
            this.ZLCB.add( Double.NaN );
            this.LLJX.add( Double.NaN );
            this.GJJ.add( Double.NaN );
            this.HSL.add( Double.NaN );
            this.VARQ5.add( Double.NaN );
            this.RVARQ5.add( Double.NaN );
        }

        this.ZLCB.addAll( ZLCB );
        // LLJX takes the 3-bar EMA A2, the GJJ field takes the 8-bar EMA A1, and VARQ5 takes the
        // local GJJ.
        this.LLJX.addAll( A2 );
        this.GJJ.addAll( A1 );
        this.HSL.addAll( box );
        this.VARQ5.addAll( GJJ );
        this.RVARQ5.addAll( GJJ_REFF );
    }

    /**
     * VAR4 is a 5-period SMA of the close's percent position in the 39-bar low-high range, and
     * VAR5 is a 3-period SMA of VAR4; a close of 15 in a range of 10 to 20 gives 50, and VAR4=60
     * with VAR5=50 gives 80.
     */
    private List<Double> getZLCB(List<Double> closes, List<Double> lows, List<Double> highs) {
        List<Double> llv = LLV( lows, 39.0d );//VAR7
        List<Double> hhv = HHV( highs, 39.0d );//VAR8

        List<Double> VAR4 = SMA( OP.multiply( new List[]{OP.division( new List[]{OP.minus( closes, llv ), OP.minus( hhv, llv )} ), OP.toList( 100.0d, closes.size() )} ), 5, 1 );
        List<Double> VAR5 = SMA( VAR4, 3, 1 );
        List<Double> result = OP.minus( OP.multiply( 3.0, VAR4 ), OP.multiply( 2.0, VAR5 ) );
        return result;
    }

    /**
     * On an up bar, f3+f3b is QJJ*((H-L)-(H-C+O-L)) = QJJ*(C-O); on a down bar, f4+f3c is also
     * QJJ*(C-O), which is negative; on a flat bar it is vol/2 - vol/2 = 0. With QJJ=10 and C-O=1,
     * XVL is 10.
     */
    private List<Double> getXVL(List<Double> closes, List<Double> opens, List<Double> highs, List<Double> lows, List<Double> vols, List<Double> QJJ) {
        List<Double> f3 = OP.multiply( new List[]{QJJ, OP.minus( highs, lows )} );//IF((C-O)>0,QJJ*(H-L)
        List<Double> f4_1 = OP.sum( OP.minus( highs, opens ), OP.minus( closes, lows ) );
        List<Double> f4 = OP.multiply( new List[]{QJJ, f4_1} );//QJJ*(H-L+C-O)
        List<Double> f4d = OP.multiply( new List[]{QJJ, OP.sum( OP.minus( highs, closes ), OP.minus( opens, lows ) )} );//QJJ*(H-C+O-L)
        List<Double> f3a = OP.division( new List[]{vols, OP.toList( 2.0, vols.size() )} );
        List<Double> f3b = OP.minus( OP.toList( 0.0, f4d.size() ), f4d );
        List<Double> f3c = OP.minus( OP.toList( 0.0, f3.size() ), f3 );
        List<Double> f3d = OP.minus( OP.toList( 0.0, f3a.size() ), f3a );
        List<Double> XVL2 = OP.sum(
                IF( OP.gt( closes, opens ),
                        f3, IF( OP.lt( closes, opens ), f4, f3a ) ),
                IF( OP.gt( closes, opens ),
                        f3b, IF( OP.lt( closes, opens ), f3c, f3d ) ) );
        return XVL2;
    }

    /**
     * Divides volume by 2*(H-L) - |C-O|; volume 1000 with H=12, L=10 and |C-O|=1 gives 1000/3 =
     * 333.3, and a zero denominator gives Infinity or NaN.
     */
    private List<Double> getQJJ(List<Double> vols, List<Double> highs, List<Double> lows, List<Double> closes, List<Double> opens) {
        List<Double> QJJ = new ArrayList<>();
        List<Double> CopD = ABS( OP.minus( new List[]{closes, opens} ) );
        for (int i = 0; i < vols.size(); i++) {
            double a = vols.get( i );
            double b = highs.get( i );
            double c = lows.get( i );
            double copd = CopD.get( i );

            QJJ.add( a / (2 * (b - c) - copd) );
        }
        return QJJ;
    }
}
