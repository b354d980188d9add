/*
 * Shows the user's full indicator list in a vertical RecyclerView and uploads its order when the
 * screen is left. onCreate styles the status bar, inflates the layout, reads the context and login
 * token, builds the adapter over a shared list, then fetches the list from the server. If that
 * fetch fails, the per-user cache is used instead. A successful fetch or a successful save both
 * write the list to the same cache key, and a save also posts an IndicatorSettingSuccessEvent. The
 * back arrow and the system back button both go through exit, which starts the save and then
 * finishes.
 */
package com.dradetro.hwquoteinterface.marketsetting.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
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
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.SkinType;
import com.dradetro.hwquoteinterface.R;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.marketsetting.adapter.IndicatorAdapter;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListEntity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListResponse;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorSettingSuccessEvent;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered as an ARouter destination under this path, so the screen can be opened by path.
 */
@Route(path = "/hwQuoteInterfaceLib/moreMarketSetting")
public class MoreMarketSettingActivity extends BaseConnectActivity {

    /**
     * Set to this activity in initParams; initView and the network callbacks use it, so initParams
     * must run before them.
     */
    private Activity mContext;
    private RecyclerView mRecyclerview;
    private IndicatorAdapter mAdapter;
    /**
     * Passed to the adapter by reference, so the callbacks clear and refill this same list instead
     * of replacing it, and then call notifyDataSetChanged.
     */
    private List<IndicatorListEntity> mIndicatorList = new ArrayList<>();
    /**
     * Login token read once in initParams and reused by both the fetch and the save request.
     */
    private String token;
    private TextView title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_more_market_setting_hw);
        // initParams must come before initView, which hands mContext to the layout manager and
        // adapter. getAllIndicatorList comes last because its callbacks use mAdapter.
        initParams();
        initView();
        getAllIndicatorList();

    }

    private void initView() {
        // The back arrow takes the same exit path as the system back button, so leaving either way
        // triggers the save.
        findViewById(R.id.quoteinterface_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        title = findViewById(R.id.quoteinterface_title);
        title.setText(getString(R.string.hwquoteinterface_indicator_setting));
        mRecyclerview = findViewById(R.id.indicator_recycleview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        mRecyclerview.setLayoutManager(linearLayoutManager);
        mAdapter = new IndicatorAdapter(mContext, mIndicatorList);
        mRecyclerview.setAdapter(mAdapter);
    }


    private void initParams() {
        mContext = this;
        token = UserTokenStorageManager.getSingleLoginToken();
    }

    /**
     * 保存所有指标的顺序
     */
    private void saveAllIndicators() {
        int size = mAdapter.getData().size();
        // With no rows, no request is sent and the cached order stays as it was.
        if (size == 0) return;
        HashMap<String, String> commonHeader = RequestParamsUtil.getJinNangCommonParams(mContext);
        HashMap<String, String> paramsMap = new HashMap<>();
        paramsMap.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));

        // The whole list is serialised with Gson in the adapter's current order.
        String mIndicatorListJson = new Gson().toJson(mAdapter.getData());
        paramsMap.put("data", mIndicatorListJson);
        IndicatorDataManager.getInstance().saveAllIndicatorList(commonHeader, token, paramsMap).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String result) {
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(result);
                String code = jsonObject.getString("code");
                // Only a code field equal to the string "200" counts as success; any other code
                // caches nothing and posts no event.
                if (code.equals("200")) {
                    // The key is the prefix plus the user id, e.g. user 1001 gives
                    // "indicator_all_order1001"; the fetch and the other settings screen use the
                    // same key.
                    CaCheUtils.cache(mContext, "indicator_all_order" + UserManager.getUserJwcode(mContext), mAdapter.getData());
                    EventBus.getDefault().post(new IndicatorSettingSuccessEvent(IndicatorSettingSuccessEvent.SUCCESS));
                    finish();
                }
            }

            @Override
            public void onError(Throwable t) {
                // On failure only the FAIL event is posted; the cache is not touched.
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
        // version and systemType are sent as the integer 2, and appVersion is turned into a string
        // first.
        paramsMap.put("version", 2);
        paramsMap.put("systemType", 2);
        paramsMap.put("appName", AppNameType.HWCHART.parameterRequestName);

        IndicatorDataManager.getInstance().getAllIndicatorList(commonHeader, token, paramsMap)
                .subscribe(new SimpleSubscriber<IndicatorListResponse>() {
                    @Override
                    public void onNext(IndicatorListResponse indicatorListResponse) {
                        if (indicatorListResponse.getCode() == 200) {
                            mIndicatorList.clear();
                            mIndicatorList.addAll(indicatorListResponse.getData());
                            CaCheUtils.cache(mContext, "indicator_all_order" + UserManager.getUserJwcode(mContext), indicatorListResponse.getData());
                            mAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // 请求失败时使用缓存的指标列表
                        List<IndicatorListEntity> data = CaCheUtils.getList(mContext, "indicator_all_order" + UserManager.getUserJwcode(mContext), IndicatorListEntity.class);
                        // A null result means nothing is cached for this user yet, so the list
                        // stays as it was, which is empty on first load.
                        if(data!=null){
                            mIndicatorList.clear();
                            mIndicatorList.addAll(data);
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }


    private void setBarColor() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Only API levels above LOLLIPOP (21) take this branch, so API 21 itself falls through to
        // the translucent-status branch.
        if (sdkInt > Build.VERSION_CODES.LOLLIPOP) {
            //修改状态栏
            if (SkinSettingUtil.getAppSkinColor(this) == SkinType.DARK.id) {
                // The dark skin leaves out SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, so status bar icons
                // stay light; other skins add it to get dark icons.
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_ff));
        } else {
            //使用沉浸式状态栏
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The translucent flag is ORed in, so flags already set on the window are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        exit();
    }

    private void exit() {
        saveAllIndicators();
        // RESULT_OK with an empty Intent is returned whatever the save outcome, because that
        // outcome arrives only through the save callbacks and their events.
        setResult(RESULT_OK, new Intent());
        finish();
    }

}
