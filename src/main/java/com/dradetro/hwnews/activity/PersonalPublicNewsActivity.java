/*
 * Shows a two-page screen of personal and public news, each a fragment in a ViewPager tied to a
 * fixed TabLayout whose tabs get custom TextViews restyled on selection. Swiping records the
 * current page in mNewsType ("1" or "2"). The clear icon or its label opens a bottom dialog whose
 * confirm sends that type in the clear request. On success it posts a NewsMsgEvent with the type
 * over EventBus. onCreate runs its init steps in order because each step reads what the one before
 * it set.
 */
package com.dradetro.hwnews.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.android.material.tabs.TabLayout;
import com.dradetro.generaltools.common.BaseActivity;
import com.dradetro.generaltools.common.CommomBottomDialog;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.SizeUtils;
import com.dradetro.hwnews.R;
import com.dradetro.hwnews.adapter.HomeNewsTitlesAdapter;
import com.dradetro.hwnews.fragment.PersonalNewsFragment;
import com.dradetro.hwnews.fragment.PublicNewsFragment;
import com.dradetro.hwnews.model.NewsTitleEntry;
import com.dradetro.hwnews.network.PersonalPublicNewsDataManager;
import com.dradetro.hwnews.utils.NewsMsgEvent;
import com.dradetro.skinapi.utils.SkinResources;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/hwNewsLib/personalPublicNews")
public class PersonalPublicNewsActivity extends BaseActivity implements View.OnClickListener {

    private TextView title;
    private TabLayout mTab;
    private List<Fragment> fragmentList;
    private List<NewsTitleEntry> newsTitleEntryList;
    private PersonalNewsFragment personalNewsFragment;
    private PublicNewsFragment publicNewsFragment;
    private Context mContext;
    /**
     * Current page type, kept in step with the ViewPager by onPageSelected; updateNews parses it
     * as an int, so it must stay a numeric string.
     */
    private String mNewsType = "1";//1：个人， 2：公共号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBarColor();
        setContentView(R.layout.activity_personal_pulic_news_hw);
        // initFragment must come before initView, which hands the lists built there to the pager
        // adapter.
        initParams();
        initFragment();
        initView();
    }

    //初始化fragment
    private void initFragment() {
        // Titles and fragments are paired by index, so both lists must be filled in the same
        // order; the adapter takes title i for page i.
        fragmentList = new ArrayList<>();
        newsTitleEntryList = new ArrayList<>();
        newsTitleEntryList.add(new NewsTitleEntry(mContext.getString(R.string.hwnewslib_personal_news), "1"));
        newsTitleEntryList.add(new NewsTitleEntry(mContext.getString(R.string.hwnewslib_public_news), "2"));
        personalNewsFragment = new PersonalNewsFragment();
        publicNewsFragment = new PublicNewsFragment();
        fragmentList.add(personalNewsFragment);
        fragmentList.add(publicNewsFragment);
    }

    private void initView() {
        findViewById(R.id.personal_back).setOnClickListener(this);
        title = findViewById(R.id.personal_title);
        title.setText(getString(R.string.news_title));
        findViewById(R.id.remove_news_img).setOnClickListener(this);
        findViewById(R.id.remove_news_name).setOnClickListener(this);

        mTab = findViewById(R.id.tl_tab);
        mTab.setTabMode(TabLayout.MODE_FIXED);
        mTab.setTabGravity(TabLayout.GRAVITY_FILL);
        ViewPager mViewPager = findViewById(R.id.news_container);
        HomeNewsTitlesAdapter fragmentAdapter = new HomeNewsTitlesAdapter(getSupportFragmentManager(), newsTitleEntryList, fragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive instead of destroying the
        // one off screen.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(0);
        // Tabs are built from the adapter's page titles; setSelectTextSize must run after this
        // because it styles only the tabs that exist at that moment.
        mTab.setupWithViewPager(mViewPager);
        mTab.setTabsFromPagerAdapter(fragmentAdapter);
        setSelectTextSize();
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page 1 is the public list and any other page is the personal one, matching the
                // type codes given to newsTitleEntryList.
                if (position == 1) {
                    mNewsType = "2";
                } else {
                    mNewsType = "1";
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 皮肤切换tab字体颜色
     */
    private void setSelectTextSize() {
        // Each tab gets a TextView custom view styled by its selection: the selected tab (page 0
        // at start) is 16, blue and bold, the others 14, grey and regular.
        for (int i = 0; i < mTab.getTabCount(); i++) {
            TabLayout.Tab tab = mTab.getTabAt(i);
            // requireNonNull throws if a tab has no text; titles come from the adapter, which
            // returns an empty string rather than null when its title list is empty.
            String p1str1 = Objects.requireNonNull(tab.getText()).toString();
            // 没有TextView作为自定义view时，创建一个
            if (tab.getCustomView() == null || !(tab.getCustomView() instanceof TextView)) {
                TextView itemText = new TextView(mTab.getContext());
                itemText.setTextColor(tab.isSelected() ? SkinResources.getInstance().getColor(R.color.hw_color_177DEF) : SkinResources.getInstance().getColor(R.color.hw_color_8E));
                itemText.setText(p1str1);
                itemText.setTextSize(tab.isSelected() ? 16 : 14);
                itemText.setTypeface(tab.isSelected() ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                itemText.setGravity(Gravity.CENTER);
                tab.setCustomView(itemText);
            }
        }
        mTab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The cast relies on the loop above having given every tab a TextView; a tab
                // without one would fail here.
                TextView itemText = (TextView) tab.getCustomView();
                itemText.setTextSize(16);
                itemText.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_177DEF));
                itemText.setTypeface(Typeface.DEFAULT_BOLD);
                itemText.setGravity(Gravity.CENTER);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView itemText = (TextView) tab.getCustomView();
                itemText.setTextSize(14);
                itemText.setTextColor(SkinResources.getInstance().getColor(R.color.hw_color_8E));
                itemText.setTypeface(Typeface.DEFAULT);
                itemText.setGravity(Gravity.CENTER);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Builds a confirm dialog: cancel only dismisses it, while confirm sends the clear request for
     * the current page type and then dismisses.
     */
    private void showClearNewsDialog() {
        CommomBottomDialog closeTipsDialog = new CommomBottomDialog.BottomBuilder((mContext)).setBottom(false)
                .setFull(false)
                .setContentView(R.layout.delete_news_tips_dialog_hw)
                .create();
        TextView cancelTxt = closeTipsDialog.findViewById(R.id.cancel_btn);
        TextView clearTXT = closeTipsDialog.findViewById(R.id.confirm_btn);
        TextView clearTips = closeTipsDialog.findViewById(R.id.tips_content);
        clearTips.setText(getString(R.string.clear_all_news_tips_unread));
        clearTXT.setText(getString(R.string.confirm));
        closeTipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        cancelTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTipsDialog.dismiss();
            }
        });
        clearTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateNews();
                closeTipsDialog.dismiss();
            }
        });

        Window dialogWindow = closeTipsDialog.getWindow();
        // The width is written into the window attributes before show(), so the dialog opens at
        // that width.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取对话框当前的参数值
        lp.width = SizeUtils.px2dp(mContext, 292);
        dialogWindow.setAttributes(lp);
        closeTipsDialog.show();
    }

    private void updateNews() {
        // Without a logged-in user nothing is sent and no event is posted.
        if (UserManager.getLoginUser(mContext) == null) {
            return;
        }
        String area = MarketConfigServiceManager.getSelectedMarketParams(mContext);
        // The user code is encrypted with DESPlusUtil before sending, the type is parsed from
        // mNewsType ("1" becomes 1, "2" becomes 2), and the selected market is passed as the area.
        PersonalPublicNewsDataManager.getInstance().updateNews(mContext, DESPlusUtil.encryptString(UserManager.getLoginUser(mContext).getJwcode(), true), Integer.parseInt(mNewsType), "", area).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String allReadEntity) {
                Log.e("zyx", mNewsType + "一键清空所有" + allReadEntity);
                // mNewsType is read when the response arrives, so the event carries whichever page
                // is current then, not necessarily the one the request was sent for.
                EventBus.getDefault().post(new NewsMsgEvent(mNewsType));
            }

            @Override
            public void onError(Throwable t) {
                // Failures are only logged; the user sees no message and no event is posted.
                Log.e("zyx", "接口请求错误信息" + t.getMessage());
            }

        });

    }

    @Override
    public void onClick(View v) {
        // Both the clear icon and its label open the same confirm dialog.
        if (v.getId() == R.id.remove_news_img || v.getId() == R.id.remove_news_name) {
            showClearNewsDialog();
        } else if (v.getId() == R.id.personal_back) {
            finish();
        }
    }

    private void setBarColor() {
        // Only API levels above 21 get the layout-under-status-bar flags and a skin-colored status
        // bar; level 21 and below take the translucent-status branch.
        if (Build.VERSION.SDK_INT > 21) {
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));

        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }

    /**
     * mContext must be set before initFragment, which reads strings through it.
     */
    private void initParams() {
        //获取上下文
        mContext = PersonalPublicNewsActivity.this;
    }
}
