/*
 * Base fragment for kline charts that holds the stock, kline cycle, exright style, exright data,
 * intraday trend and saved drawing config for subclasses. Most setters store their value in a
 * field and also write it into the argument bundle under the matching key. onCreate reads those
 * keys back, so values set through those setters are restored when the fragment is created.
 * onCreate also loads three request counts from integer resources and copies the cached kline
 * style into the global KlineConfig before reading the arguments.
 */
package com.dradetro.hwquoteinterface.stock.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.dradetro.baseindicator.common.model.Exright;
import com.dradetro.baseindicator.common.model.FxjChuQuanData;
import com.dradetro.baseindicator.common.model.KlineCycle;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.baseindicator.common.model.Trend;
import com.dradetro.generaltools.fragment.BaseFragment;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.stock.drawline.SaveConfig;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.io.Serializable;
import java.util.List;

public class KlineBaseFragment extends BaseFragment {
    /**
     * Argument bundle keys: the setters write under them and onCreate restores the matching fields
     * from whichever keys are present.
     */
    public static String KLINE_CYCLE = "KlineCycle";
    public static String EXRIGHT_STOCK = "ExrightStock";
    public static String EXRIGHT_STYLE = "ExrightStyle";
    public static String EXRIGHT_DATA = "ExrightData";
    public static String DRAW_LINE_DATA = "DrawLineData";


    public Stock mStock;
    public KlineCycle mKlineCycle;
    public Trend mTrend;
    /**
     * Stays FORWARD when no EXRIGHT_STYLE argument is supplied.
     */
    public Exright.Style mStyle = Exright.Style.FORWARD;
    public int mKlineStyle = 0;
    public View mView;
    public Activity mActivity;

    /**
     * Request sizes for kline data: the ask count, the more count and the maximum. They are loaded
     * from integer resources in onCreate and stay zero before it runs.
     */
    public int mAskMax, mCurrentAskCount, mAskMoreCount;
    /**
     * setExRightData also pushes this list into mStock.
     */
    public List<FxjChuQuanData> mFxjChuQuanDataList;
    public SaveConfig mSaveConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = getActivity();
        mCurrentAskCount = getResources().getInteger(R.integer.stock_kline_ask_count);
        mAskMoreCount = getResources().getInteger(R.integer.stock_kline_more_count);
        mAskMax = getResources().getInteger(R.integer.stock_kline_ask_max);
        // K线类型缓存
        KlineConfig.KLINE_STYLE = KlineSettingCacheUtil.getKlineStyle(mActivity);
        // A field is replaced only when its key exists, so missing keys keep defaults such as
        // FORWARD for mStyle.
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(EXRIGHT_STOCK)) {
                mStock = (Stock) bundle.getSerializable(EXRIGHT_STOCK);
            }
            if (bundle.containsKey(KLINE_CYCLE)) {
                mKlineCycle = (KlineCycle) bundle.getSerializable(KLINE_CYCLE);
            }
            if (bundle.containsKey(EXRIGHT_STYLE)) {
                mStyle = (Exright.Style) bundle.getSerializable(EXRIGHT_STYLE);
            }
            if (bundle.containsKey(EXRIGHT_DATA)) {
                // The cast is unchecked; setExRightData stores the list under this key as a
                // Serializable.
                mFxjChuQuanDataList = (List<FxjChuQuanData>) bundle.getSerializable(EXRIGHT_DATA);
            }

            if (bundle.containsKey(DRAW_LINE_DATA)) {
                mSaveConfig = (SaveConfig) bundle.getSerializable(DRAW_LINE_DATA);
            }
        }
    }

    /**
     * Stores the stock and mirrors it into the arguments, creating the bundle on first use, so
     * onCreate can restore it.
     */
    public void setStock(Stock stock) {
        mStock = stock;
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXRIGHT_STOCK, mStock);
            setArguments(bundle);
        } else {
            getArguments().putSerializable(EXRIGHT_STOCK, mStock);
        }
    }

    /**
     * Same pattern as setStock, under KLINE_CYCLE.
     */
    public void setKlineCycle(KlineCycle klineCycle) {
        mKlineCycle = klineCycle;
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(KLINE_CYCLE, mKlineCycle);
            setArguments(bundle);
        } else {
            getArguments().putSerializable(KLINE_CYCLE, mKlineCycle);
        }
    }

    /**
     * Same pattern as setStock, under EXRIGHT_STYLE.
     */
    public void setStyle(Exright.Style style) {
        mStyle = style;
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXRIGHT_STYLE, mStyle);
            setArguments(bundle);
        } else {
            getArguments().putSerializable(EXRIGHT_STYLE, mStyle);
        }
    }


    /**
     * Does nothing while mStock is null, so setStock must come first. Otherwise it attaches the
     * list to the stock, keeps it in the field and saves it in the arguments. The Serializable
     * cast fails at runtime if the list implementation is not serializable.
     */
    public void setExRightData(List<FxjChuQuanData> mFxjChuQuanDataList) {
        if(mStock==null){
            return;
        }
        mStock.setFxjChuQuanDataList(mFxjChuQuanDataList);
        this.mFxjChuQuanDataList = mFxjChuQuanDataList;
        if (getArguments() == null) {
            Bundle bundle = new Bundle();
            bundle.putSerializable(EXRIGHT_DATA, (Serializable) this.mFxjChuQuanDataList);
            setArguments(bundle);
        } else {
            getArguments().putSerializable(EXRIGHT_DATA, (Serializable) this.mFxjChuQuanDataList);
        }
    }

    /**
     * The trend is kept only in the field, with no argument key, so onCreate never restores it.
     */
    public void setFenShi(Trend trend) {
        mTrend = trend;
    }

    /**
     * Sets the field only. onCreate restores mSaveConfig solely from a DRAW_LINE_DATA entry that
     * the caller put in the arguments.
     */
    public void setSaveConfig(SaveConfig mSaveConfig) {
        this.mSaveConfig = mSaveConfig;
    }
}
