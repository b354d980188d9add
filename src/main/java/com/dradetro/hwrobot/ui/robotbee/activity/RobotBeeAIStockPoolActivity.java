/*
 * Shows the AI stock pool as one tab per strategy, using a ViewPager with a TabLayout. Setup
 * stores the login user's jwcode in encrypted form and the language param. initViews then binds
 * the adapter over mChildList and calls requestTitle. When the title request succeeds, the shared
 * list is refilled in place and the adapter is notified, so the tabs and pages follow the server
 * data.
 */
package com.dradetro.hwrobot.ui.robotbee.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

import androidx.core.view.WindowCompat;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.generaltools.language.LanguageUtil;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import com.dradetro.hwrobot.dataManager.bee.BeeDataManager;
import com.dradetro.hwrobot.model.robot.BeeStrategyInfo;
import com.dradetro.hwrobot.ui.robotbee.adapter.BeeAIStockPoolStrategyFragmentAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RobotBeeAIStockPoolActivity extends BaseActivity {

    /**
     * The adapter is built over this list. Later updates clear and refill the list and then notify
     * the adapter; the field is never assigned a new list.
     */
    private List<BeeStrategyInfo> mChildList = new ArrayList<>();

    private String mJwcode; //会员码
    private String mLanguage; // 语言参数

    BeeAIStockPoolStrategyFragmentAdapter adapter;

    @Override
    protected Object setLayout() {
        return R.layout.activity_bee_ai_stock_pool;
    }

    @Override
    protected void initParamsAndValues() {
        mContext = this;
        // The jwcode is encrypted here before requestTitle sends it as the "jwcode" parameter.
        // requestTitle runs from initViews, so this value must already be set by then.
        mJwcode = DESPlusUtil.encryptString(UserManager.getLoginUser(this).getJwcode(), true);
        mLanguage = LanguageUtil.getInstance().getLanguage(this).getParam();
    }

    @Override
    protected void initViews() {


        setBarColor();

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ViewPager viewPager = findViewById(R.id.viewpager);

        TabLayout tabLayout = findViewById(R.id.tablayout);
        adapter = new BeeAIStockPoolStrategyFragmentAdapter(getSupportFragmentManager(), mChildList);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        requestTitle();

    }


    private void setBarColor() {
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        // The check is strictly greater than LOLLIPOP, so API 22 and above colour the status bar.
        // API 21 itself takes the else branch.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            getWindow().setStatusBarColor(Color.parseColor("#FFBF00"));
        } else {
            WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
            // The translucent-status flag is ORed into the existing flags, so flags that are
            // already set are kept.
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
        }
    }


    /**
     * 请求title
     */
    private void requestTitle() {
        // The request combines the common params from RequestParamsUtil with the language, the
        // encrypted jwcode and marketParam.
        Map<String, String> map = new HashMap<>();
        map.put("language",mLanguage);
        map.put("jwcode",mJwcode);
        map.put("market",marketParam);
        BeeDataManager.getInstance().requestRobotStrategyTitle(RequestParamsUtil.getJinNangCommonParams(mContext),map).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String response) {

                    JSONObject object = JSON.parseObject(response);
                    // The list changes only when "code" is present, equals "200" as a string, and
                    // "data" is present. Any other response leaves the current tabs unchanged.
                    if(object.containsKey("code")){
                        String code = object.getString("code");
                        if (code.equals("200")) {
                            if(object.containsKey("data")) {
                                JSONArray array = object.getJSONArray("data");
                                // Each element of "data" becomes one BeeStrategyInfo, and each one
                                // becomes one tab. An empty array clears all tabs.
                                List<BeeStrategyInfo> beeStrategyInfoList = array.toJavaList(BeeStrategyInfo.class);
                                mChildList.clear();
                                mChildList.addAll(beeStrategyInfoList);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
            }
            // Failures leave mChildList as it was, which is empty on first load.
            @Override
            public void onError(Throwable e) {

            }
        });
    }
}
