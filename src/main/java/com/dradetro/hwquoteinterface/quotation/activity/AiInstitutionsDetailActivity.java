/*
 * Shows the detail page for one of four institution indicators and, when the user may use it,
 * opens the K-line screen with that indicator applied. onCreate reads the indicator type from the
 * intent, and initView uses it to pick the title and introduction text. A tap on the K-line button
 * checks the selected market's permission, then the indicator's state; it either routes to the
 * K-line activity with that market's index stock or shows a dialog that leads to the shop.
 * Confirming the dialog sets goShop, so the next onResume fetches indicator states from the server
 * again and then clears the flag.
 */
package com.dradetro.hwquoteinterface.quotation.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dradetro.baseindicator.common.indicator.StockIndicator;
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.indicator.IndicatorData;
import com.dradetro.generaltools.indicator.IndicatorStateUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.model.IndicatorStateResponse;
import com.dradetro.hwquoteinterface.util.IndicatorStateControlUtil;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.main.util.IndexUtil;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.modal.MarketType;
import com.obranor.hw.util.StockListDataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AiInstitutionsDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the indicator type, 1 to 4. Any other value leaves the title and
     * introduction unset, and a K-line tap then finds no indicator and shows the shop dialog.
     */
    public static final String EXTRA_INDICATOR_TYPE = "indicator_type";
    //操作类型 1:机构张跌K线、2:机构出击、3:机构资金、4:机构活跃度
    private int mIndicatorType = 1;
    //前往商店
    private boolean goShop = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The window is set to draw under a transparent or translucent status bar before the
        // layout is inflated.
        setBarColor();
        setContentView(R.layout.activity_ai_institutions_detail);

        Bundle extras = getIntent().getExtras();
        // If the extra is missing, mIndicatorType keeps its default of 1, so the first indicator
        // is shown.
        if (extras != null && extras.containsKey(EXTRA_INDICATOR_TYPE)){
            mIndicatorType = extras.getInt(EXTRA_INDICATOR_TYPE);
        }
        // Must run after the extra is read, because initView chooses its texts from
        // mIndicatorType.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // goShop is only set by the dialog's confirm button, so ordinary resumes skip the network
        // call. Clearing it limits the refresh to one per trip to the shop.
        if (goShop) {
            refreshIndicatorState();
            goShop = false;
        }
    }

    /**
     * Requests the user's indicator states with the common request parameters, the stored
     * authorization token and the encrypted jwcode. A response with code 200 is cached and
     * applied. A failed request applies the last cached data instead. A response with any other
     * code changes nothing.
     */
    private void refreshIndicatorState(){
        HashMap<String, String> jinnangCommonParams = RequestParamsUtil.getJinNangCommonParams(mContext);
        String authorizationToken = DataStoreUtil.getInstance(mContext).readValueBackStr("Authorization_token");
        String jwcode = DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true);
        HashMap<String, String> jinnangParams = new HashMap<>();
        jinnangParams.put("jwcode", jwcode);
        IndicatorDataManager.getInstance().getIndicatorState(jinnangCommonParams, authorizationToken, jinnangParams)
                .subscribe(new SimpleSubscriber<IndicatorStateResponse>() {
                    @Override
                    public void onNext(IndicatorStateResponse indicatorStateResponse) {
                        if (indicatorStateResponse.getCode() == 200){
                            // The cache key is the encrypted jwcode, the same key onError reads
                            // back with.
                            CaCheUtils.cache(mContext, jwcode, indicatorStateResponse.getData());
                            IndicatorStateUtil.initIndicator(indicatorStateResponse.getData());
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        IndicatorData indicatorData = CaCheUtils.get(mContext, jwcode, IndicatorData.class);
                        IndicatorStateUtil.init(indicatorData);
                    }
                });
    }

    private void setBarColor(){
        // SDK_INT greater than LOLLIPOP means API 22 and up: those versions lay the content out
        // under a transparent status bar. API 21 and lower take the translucent-flag branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(SkinResources.getInstance()
                    .getColor(R.color.transparent));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow()
                    .getAttributes();
            // OR-ing keeps every flag that was already set and only adds the translucent status
            // flag.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    private void initView() {
        findViewById(R.id.return_institutions).setOnClickListener(this);
        findViewById(R.id.click_to_stockkline).setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.ai_title_tv);
        TextView tvIntroduce = findViewById(R.id.indicator_detail_introduce);
        // Each type picks a matching pair of title and introduction strings. Type 3, for example,
        // shows the institutional funding title and its introduction.
        if (mIndicatorType == 1){   //机构k线
            tvTitle.setText(getResources().getString(R.string.hwquote_ai_agency_k_line));
            tvIntroduce.setText(getResources().getString(R.string.hwquote_ai_jigou_zz_introduce));

        }else if (mIndicatorType == 2){ //机构出击
            tvTitle.setText(getResources().getString(R.string.hwquote_ai_agencies_attack));
            tvIntroduce.setText(getResources().getString(R.string.hwquote_ai_jigou_cj_introduce));

        }else if (mIndicatorType == 3){ //机构资金
            tvTitle.setText(getResources().getString(R.string.hwquote_ai_institutional_funding));
            tvIntroduce.setText(getResources().getString(R.string.hwquote_ai_jigou_zj_introduce));

        }else if (mIndicatorType == 4){ //机构活跃度
            tvTitle.setText(getResources().getString(R.string.hwquote_ai_agency_activity));
            tvIntroduce.setText(getResources().getString(R.string.hwquote_ai_jigou_hyd_introduce));

        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.return_institutions) {
            finish();
        }else if (v.getId() ==R.id.click_to_stockkline){ //点击进入K线图

            // A permission state of "0" for the selected market stops the tap with a toast before
            // any indicator state is read.
            if (StockMarket.getMarketPermisState(MarketConfigServiceManager.
                    getSelectedMarketType(mContext)).equals("0")){
                Toast.makeText(mContext, getResources().getString(R.string.hwquote_no_market_auth), Toast.LENGTH_SHORT).show();
                return;
            }
            // The selected market type is stored before the indicator states below are read.
            IndicatorStateControlUtil.setSelectMarketType(mContext, MarketConfigServiceManager.
                    getSelectedMarketType(mContext));

            // Holds at most one indicator id. Type 2 whose state is "1", for example, yields
            // [175].
            ArrayList<Integer> indicators = new ArrayList<Integer>();
            if (mIndicatorType == 1){  //机构K线
                // The state is looked up by the hwid in the indicator's annotation. Only "1" lets
                // the id into the list.
                String state = IndicatorStateControlUtil.getState(mContext,
                        StockIndicator.get(174).getIndicatorAnnotation().hwid());
                if (state.equals("1")) {
                    indicators.add(174);
                }
            }else if (mIndicatorType == 2){  //机构出击
                String state = IndicatorStateControlUtil.getState(mContext,
                        StockIndicator.get(175).getIndicatorAnnotation().hwid());
                if (state.equals("1")) {
                    indicators.add(175);
                }
            }else if (mIndicatorType == 3){   //机构资金
                String state = IndicatorStateControlUtil.getState(mContext,
                        StockIndicator.get(176).getIndicatorAnnotation().hwid());
                if (state.equals("1")) {
                    indicators.add(176);
                }
            }else if (mIndicatorType == 4){  //机构活跃度
                String state = IndicatorStateControlUtil.getState(mContext,
                        StockIndicator.get(177).getIndicatorAnnotation().hwid());
                if (state.equals("1")) {
                    indicators.add(177);
                }
            }
            // The list is empty when the state is not "1" or the type is outside 1 to 4. Both
            // cases lead to the shop dialog.
            if (indicators.size() == 0){
                restoreDefault();
            }else{
                // A one-element list holding the selected market's index is placed in the shared
                // StockListDataUtil before the K-line screen opens.
                List<Stock> stockList = new ArrayList<>();
                stockList.add(IndexUtil.findIndexByMarket(
                        MarketType.getMarketName(MarketConfigServiceManager.
                        getSelectedMarketType(mContext))));

                StockListDataUtil.getInstance().setStockList(stockList);

                // Opens the K-line route with cycle 6, the same index stock and the indicator list
                // built above.
                ARouter.getInstance().build("/hwQuoteInterfaceLib/stockKlineActivity")
                        .withInt("klineCycle", 6)
                        .withSerializable("stock",
                                IndexUtil.findIndexByMarket(
                                        MarketType.getMarketName(MarketConfigServiceManager.
                                                getSelectedMarketType(mContext))))
                        .withIntegerArrayList("indicators", indicators)
                        .navigation();
            }
        }
    }

    /**
     * Builds a centred, non-full dialog that says the user lacks the right. Cancel only dismisses
     * it; confirm marks goShop and routes to the shop.
     */
    private void restoreDefault() {
        CommomBottomDialog restoreDefaultDialog = new CommomBottomDialog.BottomBuilder(mContext)
                .setBottom(false)
                .setFull(false)
                .setContentView(R.layout.hwdialog_restore_default_setting)
                .create();

        TextView btn_cancel = (TextView) restoreDefaultDialog.findViewById(R.id.cancel_btn);
        TextView btn_confirm = (TextView) restoreDefaultDialog.findViewById(R.id.confirm_btn);
        TextView content = (TextView) restoreDefaultDialog.findViewById(R.id.tips_content);
        content.setText(getResources().getString(R.string.all_no_authority));
        btn_cancel.setText(getResources().getString(R.string.cancel));
        btn_confirm.setText(getResources().getString(R.string.hwquoteinterface_confirm_btn_tips));
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreDefaultDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // goShop is set before navigating, so returning from the shop triggers the refresh
                // in onResume.
                goShop = true;
                ARouter.getInstance().build("/hchart/shop").navigation();
                restoreDefaultDialog.dismiss();
            }
        });
        Window dialogWindow = restoreDefaultDialog.getWindow();
        WindowManager.LayoutParams layPara = dialogWindow.getAttributes();
        // Sets the dialog width from 280 through SizeUtils.px2dp before the dialog is shown.
        layPara.width = SizeUtils.px2dp(mContext, 280.0F);
        dialogWindow.setAttributes(layPara);
        restoreDefaultDialog.show();
    }

}
