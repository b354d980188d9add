/*
 * Shows a bottom-anchored settings dialog for quote charts and keeps the choices in sync with
 * stored settings. The static showQuotationSettingDialog creates the dialog, and at most one
 * tracked instance is shown at a time. onCreate reads the saved values and then checks the
 * matching radio buttons. Each later radio change is written back to the cache utilities,
 * sometimes also to static drawing config, and is reported to the caller's listener with an option
 * code or a subplot count.
 */
package com.dradetro.hwquoteinterface.stock.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.generaltools.utils.PhoneInfo;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.ixvino.android.stockdrawer.drawer.config.CanvasConfigUtil;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

/**
 * 行情设置
 */
public class QuotationSettingDialog extends AlertDialog implements RadioGroup.OnCheckedChangeListener {
    /**
     * Holds the single instance that showQuotationSettingDialog guards on; the dismiss listener
     * and setDialogDestroy set it back to null.
     */
    private static QuotationSettingDialog quotationSettingDialog;

    private Context mContext;
    private RadioGroup mUpsAndDownsColor, mKlineStyle, mKlineType, mSubplotIndicator, mTrendAuctionSet;
    private RadioButton mGreenRiseAndRedFallRadio, mKlineCommenRadio, mKlineCommonStyleRadio, mKlineWeightRadio, mRedRiseAndGreenFallRadio, mKlineOutlineRadio, mKLineFlodRadio, mExFarRadio;
    private RadioButton mSubplotIndicator1, mSubplotIndicator2, mSubplotIndicator3;
    private RadioButton mTrendAuctionType1, mTrendAuctionType2, mTrendAuctionType3;
    /**
     * Set once in the constructor and called without a null check from every branch of
     * onCheckedChanged.
     */
    private final IKlineSettingChoiceListener mKlineSettingChoiceListener;
    private int klineStyleSelect;
    private int upsAndDownsColorSelect;
    private int klineTypeSelect;
    private int subplotIndicator;
    private int trendAuctionType;

    /**
     * Besides the options listed below, the color branches of onCheckedChanged pass 3.
     */
    public interface IKlineSettingChoiceListener {
        /**
         * option 0:集合等分钟类型刷新
         * option 1:仅刷新K线
         * option 2：除权除息
         */
        void klineSettingChoice(int option);

        /**
         * Receives the chosen subplot count, 1 to 3, instead of an option code.
         */
        void klineSettingSubplotNum(int num);
    }

    /**
     * Instances are created through showQuotationSettingDialog, which also tracks them in the
     * static field.
     */
    protected QuotationSettingDialog(Context context,
                                     IKlineSettingChoiceListener listener) {
        super(context);
        this.mContext = context;
        this.mKlineSettingChoiceListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view by id.
        setContentView(R.layout.quotation_setting_dialog_layout);
        // initParams must run first, because initView reads the fields it fills.
        initParams();
        initView();

    }

    private void initParams() {
        // Loads each stored setting into a field; initView then maps each value to one radio
        // button.
        upsAndDownsColorSelect = TextColorUtil.getColorOfUpsAndDownd(mContext);
        klineStyleSelect = KlineSettingCacheUtil.getKlineStyle(mContext);
        klineTypeSelect = KlineSettingCacheUtil.getExrightStyle(mContext);
        subplotIndicator = KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext);
        trendAuctionType = KlineSettingCacheUtil.getCallAuctionType(mContext);

    }

    private void initView() {
        // Opens the more-market-settings route and leaves this dialog open.
        findViewById(R.id.indicator_setting_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/hwQuoteInterfaceLib/moreMarketSetting").navigation();
            }
        });
        findViewById(R.id.id_quote_setting_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mUpsAndDownsColor = findViewById(R.id.color_of_ups_and_downs_container);
        // The listener is attached before the switches below call setChecked, so restoring the
        // color, style and type choices also reaches onCheckedChanged. That call saves the same
        // value again and notifies the listener.
        mUpsAndDownsColor.setOnCheckedChangeListener(this);
        mKlineStyle = findViewById(R.id.kline_style_container);
        mKlineStyle.setOnCheckedChangeListener(this);
        mKlineType = findViewById(R.id.kline_type_select_container);
        mKlineType.setOnCheckedChangeListener(this);


        mGreenRiseAndRedFallRadio = findViewById(R.id.green_rise_and_red_fall);
        mRedRiseAndGreenFallRadio = findViewById(R.id.red_rise_and_green_fall);
        mKlineCommonStyleRadio = findViewById(R.id.Kline_common_style);
        mKlineOutlineRadio = findViewById(R.id.Kline_outline_drawing);
        mKLineFlodRadio = findViewById(R.id.Kline_fold_drawing);
        mExFarRadio = findViewById(R.id.Kline_ex_right);
        mKlineCommenRadio = findViewById(R.id.Kline_common);
        mKlineWeightRadio = findViewById(R.id.Kline_weighting);

        // Only codes 1 and 2 are mapped; any other stored value leaves both color buttons
        // unchecked.
        switch (upsAndDownsColorSelect) {
            case 1:
                mGreenRiseAndRedFallRadio.setChecked(true);
                break;
            case 2:
                mRedRiseAndGreenFallRadio.setChecked(true);
                break;
        }

        // Style codes 0 to 2 match the values that onCheckedChanged saves for the three style
        // buttons.
        switch (klineStyleSelect) {
            case 0:
                mKlineCommonStyleRadio.setChecked(true);
                break;
            case 1:
                mKlineOutlineRadio.setChecked(true);
                break;
            case 2:
                mKLineFlodRadio.setChecked(true);
                break;
        }
        // Type codes are 1, 3 and 4, and they match the values saved in onCheckedChanged. For
        // example, a stored 4 checks the weighting button, and any other value checks nothing.
        switch (klineTypeSelect) {
            case 3:
                mExFarRadio.setChecked(true);
                break;
            case 1:
                mKlineCommenRadio.setChecked(true);
                break;
            case 4:
                mKlineWeightRadio.setChecked(true);
                break;
        }
        mKlineStyle.setOnCheckedChangeListener(this);
        mKlineType.setOnCheckedChangeListener(this);

        //分时分数选择
        mSubplotIndicator = findViewById(R.id.subplot_indicator_container);
        mSubplotIndicator1 = findViewById(R.id.subplot_indicator1);
        mSubplotIndicator2 = findViewById(R.id.subplot_indicator2);
        mSubplotIndicator3 = findViewById(R.id.subplot_indicator3);
        // The subplot and auction groups get their listeners only after this restore, so restoring
        // them does not fire callbacks.
        switch (subplotIndicator) {
            case 1:
                mSubplotIndicator1.setChecked(true);
                break;
            case 2:
                mSubplotIndicator2.setChecked(true);
                break;
            case 3:
                mSubplotIndicator3.setChecked(true);
                break;
        }
        mSubplotIndicator.setOnCheckedChangeListener(this);

        //集合竞价设置
        mTrendAuctionSet = findViewById(R.id.trend_auction_setting_container);
        mTrendAuctionType1 = findViewById(R.id.trend_auction_1);
        mTrendAuctionType2 = findViewById(R.id.trend_auction_2);
        mTrendAuctionType3 = findViewById(R.id.trend_auction_3);
        switch (trendAuctionType) {
            case 1:
                mTrendAuctionType1.setChecked(true);
                break;
            case 2:
                mTrendAuctionType2.setChecked(true);
                break;
            case 3:
                mTrendAuctionType3.setChecked(true);
                break;
        }
        mTrendAuctionSet.setOnCheckedChangeListener(this);

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group.getCheckedRadioButtonId() == R.id.green_rise_and_red_fall) {
            TextColorUtil.saveColorOfUpsAndDownd(mContext, TextColorUtil.GREEN_RISE_AND_RED_FALL);
            // The color code passed to the drawing config is 1 or 2, the same codes initView reads
            // back from TextColorUtil.
            CanvasConfigUtil.changeKlineColor(1);
            mKlineSettingChoiceListener.klineSettingChoice(3);
        } else if (group.getCheckedRadioButtonId() == R.id.red_rise_and_green_fall) {
            TextColorUtil.saveColorOfUpsAndDownd(mContext, TextColorUtil.RED_RISE_AND_GREEN_FALL);
            CanvasConfigUtil.changeKlineColor(2);
            mKlineSettingChoiceListener.klineSettingChoice(3);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_common_style) {
            KlineSettingCacheUtil.saveKlineStyle(mContext, 0);
            // The style is written to the static drawing config as well as the cache, so drawing
            // code that reads KlineConfig gets the new style without reloading the cache.
            KlineConfig.KLINE_STYLE = 0;
            mKlineSettingChoiceListener.klineSettingChoice(1);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_outline_drawing) {
            KlineSettingCacheUtil.saveKlineStyle(mContext, 1);
            KlineConfig.KLINE_STYLE = 1;
            mKlineSettingChoiceListener.klineSettingChoice(1);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_fold_drawing) {
            KlineSettingCacheUtil.saveKlineStyle(mContext, 2);
            KlineConfig.KLINE_STYLE = 2;
            mKlineSettingChoiceListener.klineSettingChoice(1);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_ex_right) {
            // Type choices update only the cache, with codes 3, 1 and 4, and report option 2.
            KlineSettingCacheUtil.saveExrightStyle(mContext, 3);
            mKlineSettingChoiceListener.klineSettingChoice(2);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_common) {
            KlineSettingCacheUtil.saveExrightStyle(mContext, 1);
            mKlineSettingChoiceListener.klineSettingChoice(2);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_weighting) {
            KlineSettingCacheUtil.saveExrightStyle(mContext, 4);
            mKlineSettingChoiceListener.klineSettingChoice(2);
        } else if (group.getCheckedRadioButtonId() == R.id.subplot_indicator1) {
            // The subplot count is both cached and passed directly to klineSettingSubplotNum.
            KlineSettingCacheUtil.saveSubplotIndicatorNumber(mContext, 1);
            mKlineSettingChoiceListener.klineSettingSubplotNum(1);
        } else if (group.getCheckedRadioButtonId() == R.id.subplot_indicator2) {
            KlineSettingCacheUtil.saveSubplotIndicatorNumber(mContext, 2);
            mKlineSettingChoiceListener.klineSettingSubplotNum(2);
        } else if (group.getCheckedRadioButtonId() == R.id.subplot_indicator3) {
            KlineSettingCacheUtil.saveSubplotIndicatorNumber(mContext, 3);
            mKlineSettingChoiceListener.klineSettingSubplotNum(3);
        }else if (group.getCheckedRadioButtonId() == R.id.trend_auction_1) {
            // Auction choices cache codes 1 to 3 and all report option 0.
            KlineSettingCacheUtil.saveCallAuctionType(mContext, 1);
            mKlineSettingChoiceListener.klineSettingChoice(0);
        }else if (group.getCheckedRadioButtonId() == R.id.trend_auction_2) {
            KlineSettingCacheUtil.saveCallAuctionType(mContext, 2);
            mKlineSettingChoiceListener.klineSettingChoice(0);
        }else if (group.getCheckedRadioButtonId() == R.id.trend_auction_3) {
            KlineSettingCacheUtil.saveCallAuctionType(mContext, 3);
            mKlineSettingChoiceListener.klineSettingChoice(0);
        }
    }


    /**
     * Returns false without creating anything if the activity is finishing or destroyed, or if a
     * tracked dialog is already showing. Otherwise it creates and shows the dialog, sets up the
     * window, and returns true.
     */
    public static boolean showQuotationSettingDialog(Activity activity,
                                                     IKlineSettingChoiceListener listener) {
        if (activity.isFinishing() || activity.isDestroyed()) {
            return false;
        }
        if (null != quotationSettingDialog && quotationSettingDialog.isShowing()) {
            return false;
        }
        quotationSettingDialog = new QuotationSettingDialog(activity, listener);
        // show() runs onCreate, so the content view exists before the window attributes below are
        // changed.
        quotationSettingDialog.show();
        quotationSettingDialog.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the reference lets the next call create a new dialog.
                quotationSettingDialog = null;
            }
        });
        // A transparent background lets the layout's own drawing show at the window edges.
        quotationSettingDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams =
                quotationSettingDialog.getWindow().getAttributes();
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // The window spans the width reported by PhoneInfo, sits at the bottom and takes the
        // height of its content.
        layoutParams.width = PhoneInfo.getPhoneWidth(activity);
        layoutParams.gravity = Gravity.BOTTOM;
        quotationSettingDialog.getWindow().setAttributes(layoutParams);
        // Flag and mask are the same constant, so only FLAG_ALLOW_LOCK_WHILE_SCREEN_ON changes and
        // other window flags stay as they are.
        quotationSettingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
        return true;
    }

    /**
     * Only drops the static reference and does not dismiss a showing dialog. The next
     * showQuotationSettingDialog call then creates a new instance.
     */
    public static void setDialogDestroy() {
        if (null != quotationSettingDialog) {
            quotationSettingDialog = null;
        }
    }
}
