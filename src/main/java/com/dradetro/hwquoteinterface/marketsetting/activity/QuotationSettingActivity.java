/*
 * Lets the user choose the rise/fall colour scheme, the K-line style, a third K-line type setting
 * and the number of subplot indicators, and also shows the indicator list for reordering.
 * initParams loads the stored choices, and initView checks the matching radio buttons.
 * onCheckedChanged saves every later change at once through the cache utilities. Colour and style
 * changes are also pushed to the chart drawing config. The indicator list is fetched on create,
 * falling back to the per-user cache on failure, and uploaded by saveAllIndicators when the screen
 * is left. Fetch and save share the cache key "indicator_all_order" plus the user id with
 * MoreMarketSettingActivity.
 */
package com.dradetro.hwquoteinterface.marketsetting.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.marketsetting.adapter.IndicatorAdapter;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListResponse;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorSettingSuccessEvent;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.util.KlineSettingCacheUtil;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.ixvino.android.stockdrawer.drawer.config.CanvasConfigUtil;
import com.ixvino.android.stockdrawer.drawer.config.common.KlineConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ARouter destination, so the screen can be opened by this path.
 */
@Route(path = "/hwQuoteInterfaceLib/quotationSetting")
public class QuotationSettingActivity extends BaseConnectActivity implements RadioGroup.OnCheckedChangeListener {
    private RadioGroup mUpsAndDownsColor;
    private Context mContext;
    /**
     * Stored rise/fall colour scheme, compared against the TextColorUtil constants in initView.
     */
    private int upsAndDownsColorSelect;
    private RadioButton mGreenRiseAndRedFallRadio;
    private RadioButton mRedRiseAndGreenFallRadio;
    private RadioGroup mKlineStyle;
    /**
     * Stored K-line style: 0 common, 1 outline, 2 fold, matching the values written in
     * onCheckedChanged.
     */
    private int klineStyleSelect;
    private RadioButton mKlineCommonStyleRadio;
    private RadioButton mKlineOutlineRadio;
    private RadioButton mKLineFlodRadio;
    private RadioGroup mKlineType;
    private RadioButton mExFarRadio;
    private RadioButton mKlineCommenRadio;
    private RadioButton mKlineWeightRadio;
    /**
     * Stored value for the third group; only 3, 1 and 4 map to buttons (Kline_ex_right,
     * Kline_common, Kline_weighting).
     */
    private int klineTypeSelect;
    private RadioGroup mSubplotIndicator;
    private RadioButton mSubplotIndicator1;
    private RadioButton mSubplotIndicator2;
    private RadioButton mSubplotIndicator3;
    /**
     * Stored subplot indicator count; 1, 2 and 3 each map to one button.
     */
    private int subplotIndicator;
    private IndicatorAdapter mAdapter;
    /**
     * Shared with the adapter by reference; the fetch callbacks refill this same list and then
     * notify the adapter.
     */
    private List<IndicatorListEntity> mIndicatorList = new ArrayList<>();
    private RecyclerView mRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_quotation_setting_layout);
        // initParams must run before initView, which reads the stored selections it loads to check
        // the initial buttons.
        initParams();
        initView();
        getAllIndicatorList();
    }

    private void initView() {
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        // The search icon in the shared title bar is hidden on this screen.
        findViewById(R.id.hwquoteinterface_search_img).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.quoteinterface_title)).setText(getString(R.string.hwquoteinterface_personal_market_setting));
        mRecyclerview = findViewById(R.id.indicator_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new IndicatorAdapter(this, mIndicatorList);
        mRecyclerview.setAdapter(mAdapter);

        //line1->涨跌颜色
        mUpsAndDownsColor = (RadioGroup) findViewById(R.id.color_of_ups_and_downs_container);
        // The first three groups get their listener before their buttons are checked below, so
        // those initial setChecked calls can reach onCheckedChanged and write the stored values
        // back.
        mUpsAndDownsColor.setOnCheckedChangeListener(this);
        //line2->K线样式
        mKlineStyle = (RadioGroup) findViewById(R.id.kline_style_container);
        mKlineStyle.setOnCheckedChangeListener(this);
        //line3->复权方式
        mKlineType = (RadioGroup) findViewById(R.id.kline_type_select_container);
        mKlineType.setOnCheckedChangeListener(this);
        mGreenRiseAndRedFallRadio = (RadioButton) findViewById(R.id.green_rise_and_red_fall);
        mRedRiseAndGreenFallRadio = (RadioButton) findViewById(R.id.red_rise_and_green_fall);
        mKlineCommonStyleRadio = (RadioButton) findViewById(R.id.Kline_common_style);
        mKlineOutlineRadio = (RadioButton) findViewById(R.id.Kline_outline_drawing);
        mKLineFlodRadio = (RadioButton) findViewById(R.id.Kline_fold_drawing);
        mExFarRadio = (RadioButton) findViewById(R.id.Kline_ex_right);
        mKlineCommenRadio = (RadioButton) findViewById(R.id.Kline_common);
        mKlineWeightRadio = (RadioButton) findViewById(R.id.Kline_weighting);

        // A stored value that matches neither constant leaves both colour buttons unchecked.
        if (upsAndDownsColorSelect == TextColorUtil.GREEN_RISE_AND_RED_FALL) {
            mGreenRiseAndRedFallRadio.setChecked(true);
        } else if (upsAndDownsColorSelect == TextColorUtil.RED_RISE_AND_GREEN_FALL) {
            mRedRiseAndGreenFallRadio.setChecked(true);
        }

        if (klineStyleSelect == 0) {
            mKlineCommonStyleRadio.setChecked(true);
        } else if (klineStyleSelect == 1) {
            mKlineOutlineRadio.setChecked(true);
        } else if (klineStyleSelect == 2) {
            mKLineFlodRadio.setChecked(true);
        }

        // The order of values differs from the button order. For example, klineTypeSelect 4 checks
        // Kline_weighting, while 2 or any other value leaves the group unchecked.
        if (klineTypeSelect == 3) {
            mExFarRadio.setChecked(true);
        } else if (klineTypeSelect == 1) {
            mKlineCommenRadio.setChecked(true);
        } else if (klineTypeSelect == 4) {
            mKlineWeightRadio.setChecked(true);
        }

        //line4->副图指标个数选择
        mSubplotIndicator = (RadioGroup) findViewById(R.id.subplot_indicator_container);
        mSubplotIndicator1 = (RadioButton) findViewById(R.id.subplot_indicator1);
        mSubplotIndicator2 = (RadioButton) findViewById(R.id.subplot_indicator2);
        mSubplotIndicator3 = (RadioButton) findViewById(R.id.subplot_indicator3);
        if (subplotIndicator == 1) {
            mSubplotIndicator1.setChecked(true);
        } else if (subplotIndicator == 2) {
            mSubplotIndicator2.setChecked(true);
        } else if (subplotIndicator == 3) {
            mSubplotIndicator3.setChecked(true);
        }
        // The listener is set only after the saved count is restored, so that initial check does
        // not call onCheckedChanged.
        mSubplotIndicator.setOnCheckedChangeListener(this);
    }


    private void initParams() {
        mContext = this;
        // Every selection is read once here; later changes go straight to storage in
        // onCheckedChanged, not back into these fields.
        upsAndDownsColorSelect = TextColorUtil.getColorOfUpsAndDownd(this);
        klineStyleSelect = KlineSettingCacheUtil.getKlineStyle(mContext);
        klineTypeSelect = KlineSettingCacheUtil.getExrightStyle(mContext);
        subplotIndicator = KlineSettingCacheUtil.getSubplotIndicatorNumber(mContext);

    }

    private void setBarColor() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API levels above 21 take this branch; unlike MoreMarketSettingActivity, there is no
        // skin check and the light-status-bar flag is never set.
        if (sdkInt > Build.VERSION_CODES.LOLLIPOP) {
            //修改状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
        } else {
            //使用沉浸式状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // ORing keeps any window flags that are already set.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One handler serves all four groups. It branches on the group's checked button id rather
        // than checkedId, and because every button id is distinct, only one branch can match.
        if (group.getCheckedRadioButtonId() == R.id.green_rise_and_red_fall) {
            TextColorUtil.saveColorOfUpsAndDownd(mContext, TextColorUtil.GREEN_RISE_AND_RED_FALL);
            // Colour choices are both persisted and applied to the chart drawer at once through
            // CanvasConfigUtil.
            CanvasConfigUtil.changeKlineColor(TextColorUtil.GREEN_RISE_AND_RED_FALL);
        } else if (group.getCheckedRadioButtonId() == R.id.red_rise_and_green_fall) {
            TextColorUtil.saveColorOfUpsAndDownd(mContext, TextColorUtil.RED_RISE_AND_GREEN_FALL);
            CanvasConfigUtil.changeKlineColor(TextColorUtil.RED_RISE_AND_GREEN_FALL);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_common_style) {
            KlineSettingCacheUtil.saveKlineStyle(mContext, 0);
            // The style is also written to the static KlineConfig.KLINE_STYLE so the drawer sees
            // it without reading storage.
            KlineConfig.KLINE_STYLE = 0;
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_outline_drawing) {
            KlineSettingCacheUtil.saveKlineStyle(mContext, 1);
            KlineConfig.KLINE_STYLE = 1;
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_fold_drawing) {
            KlineSettingCacheUtil.saveKlineStyle(mContext, 2);
            KlineConfig.KLINE_STYLE = 2;
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_ex_right) {
            // Choices in the third and fourth groups are only persisted; nothing here changes
            // drawing config.
            KlineSettingCacheUtil.saveExrightStyle(mContext, 3);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_common) {
            KlineSettingCacheUtil.saveExrightStyle(mContext, 1);
        } else if (group.getCheckedRadioButtonId() == R.id.Kline_weighting) {
            KlineSettingCacheUtil.saveExrightStyle(mContext, 4);
        } else if (group.getCheckedRadioButtonId() == R.id.subplot_indicator1) {
            KlineSettingCacheUtil.saveSubplotIndicatorNumber(mContext, 1);
        } else if (group.getCheckedRadioButtonId() == R.id.subplot_indicator2) {
            KlineSettingCacheUtil.saveSubplotIndicatorNumber(mContext, 2);
        } else if (group.getCheckedRadioButtonId() == R.id.subplot_indicator3) {
            KlineSettingCacheUtil.saveSubplotIndicatorNumber(mContext, 3);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Here exit runs before the default back handling, the reverse order of
        // MoreMarketSettingActivity.
        exit();
        super.onBackPressed();
    }

    private void exit() {
        saveAllIndicators();
        // RESULT_OK is set without waiting for the save, whose outcome is reported only through
        // its callbacks.
        setResult(RESULT_OK, new Intent());
        finish();
    }


    /**
     * 保存所有指标的顺序
     */
    private void saveAllIndicators() {

        // The header and encrypted id are built before the empty check below, so they are computed
        // even when no request follows.
        HashMap<String, String> commonHeader = RequestParamsUtil.getJinNangCommonParams(mContext);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));

        // The whole list is uploaded as Gson JSON in the adapter's current order. An empty list
        // is not sent, so the stored order is kept.
        if (mIndicatorList.isEmpty()) {
            return;
        }
        String mIndicatorListJson = new Gson().toJson(mAdapter.getData());
        paramsMap.put("data", mIndicatorListJson);
        // The token is read from UserTokenStorageManager on each call; this class keeps no token
        // field.
        IndicatorDataManager.getInstance().saveAllIndicatorList(commonHeader, UserTokenStorageManager.getSingleLoginToken(), paramsMap)
                .subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                        String code = jsonObject.getString("code");
                        // Success requires the code field to be the string "200"; only then are
                        // the cache and SUCCESS event updated.
                        if (code.equals("200")) {
                            CaCheUtils.cache(mContext, "indicator_all_order" + UserManager.getUserJwcode(mContext), mAdapter.getData());
                            EventBus.getDefault().post(new IndicatorSettingSuccessEvent(IndicatorSettingSuccessEvent.SUCCESS));
                            finish();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // A failed upload posts FAIL; the cached order is left unchanged.
                        EventBus.getDefault().post(new IndicatorSettingSuccessEvent(IndicatorSettingSuccessEvent.FAIL));
                    }
                });


    }

    /**
     * 获取所有指标
     */
    private void getAllIndicatorList() {

        HashMap<String, String> commonHeader = RequestParamsUtil.getJinNangCommonParams(mContext);
        HashMap<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));
        paramsMap.put("appVersion", AppInformation.getVersionCode(mContext) + "");
        // The same parameters as MoreMarketSettingActivity's fetch are sent, with systemType and
        // version both the integer 2.
        paramsMap.put("systemType", 2);
        paramsMap.put("version", 2);
        paramsMap.put("appName", AppNameType.HWCHART.parameterRequestName);

        IndicatorDataManager.getInstance().getAllIndicatorList(commonHeader, UserTokenStorageManager.getSingleLoginToken(), paramsMap)
                .subscribe(new SimpleSubscriber<IndicatorListResponse>() {
                    @Override
                    public void onNext(IndicatorListResponse indicatorListResponse) {
                        // A 200 response replaces the list contents and refreshes the per-user
                        // cache that onError falls back to.
                        if (indicatorListResponse.getCode() == 200) {
                            mIndicatorList.clear();
                            mIndicatorList.addAll(indicatorListResponse.getData());
                            CaCheUtils.cache(mContext, "indicator_all_order" + UserManager.getUserJwcode(mContext), indicatorListResponse.getData());
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // Any other code shows the server message as a toast and leaves both
                            // the list and the cache unchanged.
                            ToastUtil.showToast(mContext, indicatorListResponse.getMsg(), false);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 请求失败时使用缓存的指标列表
                        List<IndicatorListEntity> data = CaCheUtils.getList(mContext, "indicator_all_order" + UserManager.getUserJwcode(mContext), IndicatorListEntity.class);
                        // A null cache result means nothing is stored for this user yet, so the
                        // list stays empty on first load.
                        if (data != null) {
                            mIndicatorList.clear();
                            mIndicatorList.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
