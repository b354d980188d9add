/*
 * Main screen shown after login: a bottom navigation bar and a four-page ViewPager stay in step,
 * and each page change also sets the root background, the top header image and, on the fourth
 * page, status-bar colors that follow the personal center scroll position. onCreate sends a user
 * who is not logged in to the login route and finishes; otherwise it registers with EventBus,
 * builds the pages and starts a batch of requests. Most of these requests cache a successful
 * response and rebuild state from that cache when the request fails. Each onResume refreshes the
 * HK real-time authorization and the indicator state. When authorized, an RxJava interval keeps
 * checking a random code held in a static field and asks through a dialog for renewal when the
 * check fails. EventBus handlers switch pages for "Home/" messages, show the token-expiry dialog
 * and reconnect after a cache clear, and onDestroy unregisters and stops the interval.
 */
package com.dradetro.hwhome.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.dradetro.baseindicator.common.db.StockDB;
import com.dradetro.favoritestockdbservice.FavoriteConfigUtil;
import com.dradetro.favoritestockdbservice.model.FavoriteConfigResponse;
import com.dradetro.favoritestockdbservice.network.FavoriteDataManager;
import com.dradetro.favoritestockdbservice.service.FavoriteOperationListener;
import com.dradetro.favoritestockdbservice.service.FavoriteService;
import com.dradetro.generaltools.indicator.IndicatorStateEntity;
import com.dradetro.generaltools.indicator.IndicatorStateUtil;
import com.dradetro.generaltools.market.MarketConfigServiceManager;
import com.dradetro.generaltools.market.model.MarketStateInfo;
import com.dradetro.generaltools.market.model.MarketStateResponse;
import com.dradetro.generaltools.network.RequestParamsUtil;
import com.dradetro.generaltools.network.SimpleSubscriber;
import com.dradetro.generaltools.network.TokenExpiredEvent;
import com.dradetro.generaltools.user.UserManager;
import com.dradetro.generaltools.user.UserTokenStorageManager;
import com.dradetro.generaltools.utils.ActivityManager;
import com.dradetro.generaltools.utils.AppInformation;
import com.dradetro.generaltools.utils.AppNameType;
import com.dradetro.generaltools.utils.CaCheUtils;
import com.dradetro.generaltools.utils.DESPlusUtil;
import com.dradetro.generaltools.utils.DataStoreUtil;
import com.dradetro.generaltools.utils.LifecycleUtils;
import com.dradetro.generaltools.utils.LogUtil;
import com.dradetro.generaltools.utils.SkinSettingUtil;
import com.dradetro.generaltools.utils.ToastUtil;
import com.dradetro.hwfavoritestock.util.DBOperateUtil;
import com.dradetro.hwhome.R;
import com.dradetro.hwhome.dialog.SignInDialog;
import com.dradetro.hwhome.dialog.TokenExpiredDialog;
import com.dradetro.hwhome.fragment.HomeFragment;
import com.dradetro.hwhome.network.HkLoginDataManager;
import com.dradetro.hwhome.network.HomeProjectDataManager;
import com.dradetro.hwhome.utils.CalendarUtil;
import com.dradetro.hwpersonalcenterlib.dialog.VersionUpdateDialog;
import com.dradetro.hwpersonalcenterlib.model.PersonalCenterInfo;
import com.dradetro.hwpersonalcenterlib.network.PersonalCenterDataManager;
import com.dradetro.hwpersonalcenterlib.network.SettingDataManager;
import com.dradetro.hwpersonalcenterlib.util.ClearCacheMsgEvent;
import com.dradetro.hwpersonalcenterlib.util.GeneralSettingUtil;
import com.dradetro.hwpersonalcenterlib.util.HkConfigService;
import com.dradetro.hwpersonalcenterlib.util.SignInDataStoretUtil;
import com.dradetro.hwquoteinterface.common.BaseConnectActivity;
import com.dradetro.hwquoteinterface.common.QuoteMsgEvent;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorDetailEntity;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorDisplayInfo;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorListResponse;
import com.dradetro.hwquoteinterface.marketsetting.model.IndicatorParamsInfo;
import com.dradetro.hwquoteinterface.network.IndicatorDataManager;
import com.dradetro.hwquoteinterface.network.model.IndicatorStateResponse;
import com.dradetro.hwquoteinterface.util.IndicatorParamsSettingUtil;
import com.dradetro.hwquoteinterface.util.TextColorUtil;
import com.dradetro.skinapi.ISkinActivity;
import com.dradetro.skinapi.utils.SkinResources;
import com.obranor.hw.Server;
import com.obranor.hw.market.StockMarket;
import com.obranor.hw.util.StockMap;
import com.ixvino.android.stockdrawer.drawer.config.CanvasConfigUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 底部导航栏--主页面
 */
@Route(path = "/hwhomilyChart/bottomNavigation")
public class BottomNavifationActivity extends BaseConnectActivity implements ISkinActivity {

    /**
     * Menu entry checked by the last onPageSelected call; it is null until the first page change,
     * and in that case item 0 is unchecked instead.
     */
    private MenuItem menuItem;
    private BottomNavigationView mBottomNavigationView;
    private ViewPager mViewPager;
    /**
     * Root layout whose background is set to hw_bg_color_F6 by every page and scroll update below.
     */
    private RelativeLayout mRootLayoyt;//根布局
    /**
     * Assigned in initPush; turnOnAndOffPush uses it right afterwards, so initPush has to run
     * first.
     */
    private CloudPushService pushService;
    /**
     * Subscription of the HK validation interval; non-null means it is running, start() does
     * nothing while it is set, and stop() disposes it and sets it back to null.
     */
    private Disposable mDisposable;
    /**
     * Scroll view from the personal center fragment's layout, looked up again on every page
     * selection; it stays null until that layout exists, and setBarColor returns early in that
     * case.
     */
    ScrollView mScrollView;

    /**
     * Maps each bottom menu id to a pager index 0 to 3, in the same order the fragments are added
     * in initView; an unknown id returns false, so the bar does not mark that item as selected.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(final MenuItem item) {
            int itemId = item.getItemId();
            if (itemId == R.id.navigation_home) {
                mViewPager.setCurrentItem(0);
                return true;
            }
            if (itemId == R.id.navigation_quotation) {
                mViewPager.setCurrentItem(1);
                return true;
            }
            if (itemId == R.id.navigation_optional) {
                mViewPager.setCurrentItem(2);
                return true;
            }
            if (itemId == R.id.navigation_mine) {
                mViewPager.setCurrentItem(3);
                return true;
            }
            return false;
        }
    };
    /**
     * 监听我的滑动，并设置颜色
     */
    private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            // The views are looked up on every scroll callback instead of being kept in fields,
            // because they belong to the personal center fragment's layout rather than to this
            // activity's own layout.
            ConstraintLayout mConstraintLayout = findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_center_tool);
            ConstraintLayout mConstraintLayoutInfo = findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_info_container);
            TextView mTextView = findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_title);
            int scrollY = mScrollView.getScrollY();
            // scrollY is read before this check; the method returns without changing colors when
            // the fragment's toolbar or info container cannot be found.
            if (mConstraintLayoutInfo == null || mConstraintLayout == null) return;
            // The test is strict. With an info container 300 px high, scrollY 301 switches to the
            // blue bar, the blue toolbar and a visible title, while scrollY 300 keeps the
            // transparent state.
            if (scrollY > mConstraintLayoutInfo.getHeight()) {
                // 将状态栏设置为蓝色
                getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
                mTextView.setVisibility(View.VISIBLE);
                mConstraintLayout.setBackgroundColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
                mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));
            } else {
                // 将状态栏设置为透明
                getWindow().setStatusBarColor(0);
                mConstraintLayout.setBackgroundColor(0);
                mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));
                mTextView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottomnavigation_hw);
        // Without a logged-in user, the method shows a toast, routes to the account login path and
        // finishes without registering with EventBus, building the pager or sending any request.
        if (!UserManager.isLogined(mContext)) {
            ToastUtil.makeText(mContext, "登录信息有误，请重新登录！");
            ARouter.getInstance().build("/hwloginlib/accountLogin").navigation();
            finish();
        } else {
            // Registered only on the logged-in path; the matching unregister is in onDestroy.
            EventBus.getDefault().register(this);
            // initView has to come before anything that reads mViewPager, for example onResume,
            // which reads its current item.
            initView();
            getOutLinks();//外链
            getAllIndicatorList();//指标列表
            getAllIndicatorParams();//指标参数列表
            getNewMarketAuth();//获取勾选市场信息
            getSignState();//签到状态
            new VersionUpdateDialog(this).getNewVersion();//检查版本更新
            //获取用户所有自选股信息
            DBOperateUtil.favoriteService = FavoriteService.getInstance(this);
            FavoriteService.getInstance(this).getAllFavorite(new FavoriteOperationListener.OperationListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFail() {
                }
            });
            // initPush assigns pushService, which turnOnAndOffPush dereferences next, so these two
            // calls must stay in this order.
            initPush();
            turnOnAndOffPush();//开启关闭通知
            loginLog();//记录登录时间
            getFavoriteConfig();
        }
    }

    private void getFavoriteConfig() {
        // The three limits below are written only for code 200 with non-null data: codesize as the
        // favorite count, group as the group count and defsize as the default favorite count. A
        // failed request writes nothing.
        FavoriteDataManager.getInstance().getFavoriteConfig(RequestParamsUtil.getJinNangCommonParams(mContext))
                .subscribe(new SimpleSubscriber<FavoriteConfigResponse>() {
                    @Override
                    public void onNext(FavoriteConfigResponse favoriteConfigResponse) {
                        if (favoriteConfigResponse.getCode() == 200 && favoriteConfigResponse.getData() != null) {
                            FavoriteConfigUtil.setFavoriteNum(mContext, favoriteConfigResponse.getData().getCodesize());
                            FavoriteConfigUtil.setGroupNum(mContext, favoriteConfigResponse.getData().getGroup());
                            FavoriteConfigUtil.setDefFavoriteNum(mContext, favoriteConfigResponse.getData().getDefsize());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
    }

    private void initPush() {
        // Registers the device with the cloud push service. The alias, the account binding and the
        // tags are all sent only from the success callback, so nothing is bound if registration
        // fails.
        pushService = PushServiceFactory.getCloudPushService();
        pushService.setLogLevel(2);
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                // Both the alias and the bound account are the user's jwcode, so pushes can be
                // addressed to this user.
                PushServiceFactory.getCloudPushService().addAlias(UserManager.getUserJwcode(mContext), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onFailed(String s, String s1) {
                    }
                });
                PushServiceFactory.getCloudPushService().bindAccount(UserManager.getUserJwcode(mContext), new CommonCallback() {
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        LogUtil.v("zyxpush", "bindAccount--" + errorCode);
                    }
                });
                // Sends two tags: "1" or "0" from isIswy, and the market joined to "wy" or "fw" by
                // an underscore. For a user whose getMarket() returns M and whose isIswy is true,
                // the tags are "1" and "M_wy".
                PushServiceFactory.getCloudPushService().bindTag(3, new String[]{UserManager.getLoginUser(mContext).isIswy() ? "1" : "0", UserManager.getLoginUser(mContext).getMarket() + "_" + (UserManager.getLoginUser(mContext).isIswy() ? "wy" : "fw")}, UserManager.getUserJwcode(mContext), new CommonCallback() {
                    @Override
                    public void onSuccess(String s) {

                    }

                    @Override
                    public void onFailed(String s, String s1) {

                    }
                });
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                LogUtil.d("zyxpush", "init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }

    private void turnOnAndOffPush() {
        // A false stored push setting turns the push channel on, and a true one turns it off.
        boolean isOpen = GeneralSettingUtil.getPushInformation(this);
        if (!isOpen) {
            pushService.turnOnPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
        } else {
            pushService.turnOffPushChannel(new CommonCallback() {
                @Override
                public void onSuccess(String s) {
                }

                @Override
                public void onFailed(String s, String s1) {

                }
            });
        }
        pushService.checkPushChannelStatus(new CommonCallback() {
            @Override
            public void onSuccess(String status) {
                if (status.equals("on")) {

                } else {


                }
            }

            @Override
            public void onFailed(String code, String message) {

            }
        });
    }

    private void initView() {
        mRootLayoyt = findViewById(R.id.bottom_navigation_root);
        mViewPager = findViewById(R.id.bottomnavigation_viewpager);
        mBottomNavigationView = findViewById(R.id.hw_bottomNavigationView);
        // A null tint list makes the bar draw each icon in its own drawable colors instead of
        // tinting it.
        mBottomNavigationView.setItemIconTintList(null);

        // Page order fixes the indexes used by the menu listener, updateBackgroundColor and
        // onMessageEvent: 0 home, 1 market, 2 favorites, 3 personal center. Pages 1 to 3 are
        // fragments resolved through ARouter paths and cast to Fragment.
        List<Fragment> fgLists = new ArrayList<>(3);
        Fragment marketFragment = (Fragment) ARouter.getInstance().build("/hwQuoteInterfaceLib/marketFragment").navigation();
        Fragment favoriteStockFragment = (Fragment) ARouter.getInstance().build("/hlFavoriteStockLib/FavoriteStockFragment").navigation();
        Fragment mPersonfragment = (Fragment) ARouter.getInstance().build("/hwPersonalCenterLib/personalCenterFragment").navigation();
        fgLists.add(new HomeFragment());//home
        fgLists.add(marketFragment);// market
        fgLists.add(favoriteStockFragment);//optional
        fgLists.add(mPersonfragment);//mine
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page's fragment reaches
        // RESUMED, and the other pages stay at most STARTED.
        FragmentPagerAdapter fragmentPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return fgLists.size();
            }

            @Override
            public Fragment getItem(int position) {
                return fgLists.get(position);
            }
        };
        mViewPager.setAdapter(fragmentPagerAdapter);
        // The offscreen limit equals the page count, so every page is kept once it has been
        // created. This is why the personal center scroll view can still be found by findViewById
        // while another page is showing.
        mViewPager.setOffscreenPageLimit(fgLists.size());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar in step when the user swipes: it unchecks the previous item, or
                // item 0 on the first change, and then checks the item at the new position.
                if (menuItem != null) {
                    menuItem.setChecked(false);
                } else {
                    mBottomNavigationView.getMenu().getItem(0).setChecked(false);
                }
                menuItem = mBottomNavigationView.getMenu().getItem(position);
                menuItem.setChecked(true);
                mScrollView = findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_center_scrollview);
                if (null != mScrollView) {
                    // The scroll listener is attached only while page 3 is current and detached on
                    // every other page, so scroll-driven coloring runs only there.
                    if (mViewPager.getCurrentItem() == 3) {//在个人页面监听布局滑动切换颜色
                        mScrollView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                        // Applies the header and bar colors for the current scroll position right
                        // away, without waiting for the first scroll event.
                        updateBackgroundColor(mViewPager.getCurrentItem());
                    } else {
                        mScrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Set after the adapter, so a tap always has pages to switch to.
        mBottomNavigationView.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the page background, the HK authorization and the indicator
        // state are refreshed each time the user comes back to this screen.
        updateBackgroundColor(mViewPager.getCurrentItem());
        getHKAuthorware();
        getIndicatorState();
    }

    /**
     * 隐藏顶部背景图
     */
    public void hideTopBackground() {
        // Used for pages 0 to 2, which show no header image.
        ImageView mImageView = findViewById(R.id.id_root_back_image);
        mImageView.setVisibility(View.GONE);
    }

    public void setTopBackground() {
        ImageView mImageView = findViewById(R.id.id_root_back_image);
        mImageView.setVisibility(View.VISIBLE);
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.actionBarSize, typedValue, true);
        // The header height is the theme's action bar size plus the status bar height. For
        // example, a 56 dp action bar at density 3 gives 168 px, and with a 72 px status bar the
        // image is set to 240 px.
        int actionBarSize = getResources().getDimensionPixelSize(typedValue.resourceId);
        ViewGroup.LayoutParams layoutParams = mImageView.getLayoutParams();
        layoutParams.height = actionBarSize + getStatusBarHeight(this);
        mImageView.setImageDrawable(SkinResources.getInstance().getDrawable(R.drawable.hwpersonalcenter_toolbar_bg));
    }

    private int getStatusBarHeight(Context context) {
        int result = 0;
        // 获取资源 ID "status_bar_height"
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            // 根据资源 ID 获得状态栏的高度
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 用于控制根布局的背景色
     */
    private void updateBackgroundColor(int position) {
        // Pages 0 to 2 get the same treatment. Page 3 also shows the header image and applies the
        // scroll-based bar colors. Any other position changes nothing, since there is no default
        // branch.
        switch (position) {
            case 0:
                hideTopBackground();
                mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));
                break;
            case 1:
                hideTopBackground();
                mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));
                break;
            case 2:
                hideTopBackground();
                mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));

                break;
            case 3:
                setTopBackground();
                setBarColor();
                mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));
                break;
        }
    }

    /**
     * The dialog is shown over the top activity tracked by LifecycleUtils, not over this one, so
     * it appears whichever screen is in front. Priority 3 puts these handlers ahead of
     * lower-priority subscribers on the same thread mode.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)//Token过期处理
    public void onTokenExpiredEvent(TokenExpiredEvent event) {
        TokenExpiredDialog.showTokenExpiredDialog(LifecycleUtils.INSTANCE.getTopActivity());
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    public void onMessageEvent(QuoteMsgEvent menu) {
        // Only types that start with "Home/" are handled. String.replace removes every "Home/" in
        // the type, so the event reposted below cannot enter this handler again.
        if (!menu.getType().startsWith("Home/")) return;
        String tempType = menu.getType().replace("Home/", "");
        int currentItem = mViewPager.getCurrentItem();
        // For example, "Home//favoritelib/x" becomes "/favoritelib/x" and selects page 2, and a
        // type starting with "/homilychartlib" selects page 0. Any other type keeps the current
        // page.
        if (tempType.startsWith("/homilychartlib")) {//如果是K线页面的回掉，切到首页
            currentItem = 0;
        } else if (tempType.startsWith("/favoritelib")) {
            currentItem = 2;
        }
        mViewPager.setCurrentItem(currentItem);
        menu.setType(tempType);
        // Reposts the same event object with the prefix removed, so subscribers for the bare route
        // receive it after the page switch.
        EventBus.getDefault().post(menu);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 3)
    public void onClearCacheEvent(ClearCacheMsgEvent event) {
        //清除缓存后一定要  先断开连接  才能重新连接
        connectState(false);
        reConnect();
    }

    /*点击返回键退出当前程序*/
    private long exitTime;

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms finishes every activity through ActivityManager. For
        // example, presses at t and t+1500 exit, but a press at t+2500 shows the toast again and
        // restarts the window. super.onBackPressed is never called.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            ActivityManager.getInstance().finishAllActivity();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and disposes the HK interval, so no tick or event reaches this
        // activity once it is destroyed.
        EventBus.getDefault().unregister(this);
        stop();
    }

    /**
     * Same color rule as scrollListener. It also returns early when mScrollView is null, and
     * updateBackgroundColor calls it to set the colors as soon as page 3 is selected.
     */
    private void setBarColor() {
        ConstraintLayout mConstraintLayout = findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_center_tool);
        ConstraintLayout mConstraintLayoutInfo = findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_info_container);
        TextView mTextView = findViewById(com.dradetro.hwpersonalcenterlib.R.id.personal_title);
        if (null == mScrollView) return;
        int scrollY = mScrollView.getScrollY();
        if (mConstraintLayoutInfo == null || mConstraintLayout == null) return;
        if (scrollY > mConstraintLayoutInfo.getHeight()) {
            // 将状态栏设置为蓝色
            getWindow().setStatusBarColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
            mTextView.setVisibility(View.VISIBLE);
            mConstraintLayout.setBackgroundColor(SkinResources.getInstance().getColor(R.color.status_bar_color_177DEF));
            mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));
        } else {
            // 将状态栏设置为透明
            getWindow().setStatusBarColor(0);
            mConstraintLayout.setBackgroundColor(0);
            mRootLayoyt.setBackgroundColor(SkinResources.getInstance().getColor(R.color.hw_bg_color_F6));
            mTextView.setVisibility(View.GONE);
        }
    }

    /**
     * 获取市场权限  StockMap
     */
    public void getNewMarketAuth() {
        // Two independent requests follow: one for market state and one for market permission.
        // Each caches a successful response under the jwcode plus a suffix and falls back to that
        // cached copy on error.
        IndicatorDataManager.getInstance().getMarketState(RequestParamsUtil.getJinNangCommonParams(mContext), UserTokenStorageManager.getSingleLoginToken(), UserManager.getUserJwcode(mContext)).subscribe(new SimpleSubscriber<MarketStateResponse>() {
            @Override
            public void onNext(MarketStateResponse marketStateResponse) {
                if (null != marketStateResponse && null != marketStateResponse.getData()) {
                    if (marketStateResponse.getCode() == 200) {
                        // Each market whose state is 0 has its stocks, trend details and trend
                        // heads removed from StockDB on an IO thread. The emitted value is
                        // ignored, and these deletions are not awaited before the steps below.
                        for (MarketStateInfo marketStateInfo : marketStateResponse.getData()) {//删除未勾选市场数据
                            if (0 == marketStateInfo.getState()) {
                                Observable.create((ObservableOnSubscribe<String>) emitter -> {
                                    //删除该市场股票
                                    StockDB.getInstance().removeStock(StockMarket.getMarketTypeByNo(marketStateInfo.getNo()));
                                    //删除走势详情
                                    StockDB.getInstance().removeMarketDetails(StockMarket.getMarketTypeByNo(marketStateInfo.getNo()));
                                    //删除走势头
                                    StockDB.getInstance().removeMarketHead(StockMarket.getMarketTypeByNo(marketStateInfo.getNo()));
                                    emitter.onNext("1");
                                }).subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .subscribe(new Observer<String>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                            }

                                            @Override
                                            public void onNext(String value) {
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                            }

                                            @Override
                                            public void onComplete() {
                                            }
                                        });
                            }
                        }

                        // The list is saved to the market config, cached under jwcode +
                        // "MarketAuth" and loaded into StockMarket as JSON. The cached copy is
                        // what onError reloads when a later request fails.
                        MarketConfigServiceManager.saveMarketStateList(mContext, marketStateResponse.getData());
                        CaCheUtils.cache(mContext, UserManager.getUserJwcode(mContext) + "MarketAuth", marketStateResponse);
                        StockMarket.initMarketAuth(JSONObject.toJSONString(marketStateResponse));
                        // A stored selection of 0 (nothing chosen), or a selected market whose
                        // state is "0", is replaced by market type 24368 together with that
                        // market's parameters.
                        if (MarketConfigServiceManager.getSelectedMarketType(mContext) == 0 || StockMarket.getMarketState(MarketConfigServiceManager.getSelectedMarketType(mContext)).equals("0")) {
                            MarketConfigServiceManager.setSelectMarketType(mContext, (short) 24368);
                            MarketConfigServiceManager.setSelectMarketParams(mContext, StockMarket.getMarketParam((short) 24368));
                        }
                        // Called only after StockMarket and the selected market have been updated
                        // from the new response.
                        reConnect();
                    } else {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.error_prompt), false);
                    }

                }
            }

            @Override
            public void onError(Throwable e) {
                // Rebuilds market auth from the last successful response cached under the same
                // key.
                StockMarket.initMarketAuth(JSONObject.toJSONString(CaCheUtils.get(mContext, UserManager.getUserJwcode(mContext) + "MarketAuth", MarketStateResponse.class)));//市场权限
            }
        });
        IndicatorDataManager.getInstance().getMarketPermisState(RequestParamsUtil.getJinNangCommonParams(mContext), UserTokenStorageManager.getSingleLoginToken(), UserManager.getUserJwcode(mContext)).subscribe(new SimpleSubscriber<MarketStateResponse>() {
            @Override
            public void onNext(MarketStateResponse marketStateResponse) {
                if (null != marketStateResponse && null != marketStateResponse.getData()) {
                    if (marketStateResponse.getCode() == 200) {
                        // Same pattern under the "MarketPermis" suffix: the cache is written on
                        // code 200 and read back on error.
                        CaCheUtils.cache(mContext, UserManager.getUserJwcode(mContext) + "MarketPermis", marketStateResponse);
                        StockMarket.initMarketPermis(JSONObject.toJSONString(marketStateResponse));//市场授权
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                StockMarket.initMarketPermis(JSONObject.toJSONString(CaCheUtils.get(mContext, UserManager.getUserJwcode(mContext) + "MarketPermis", MarketStateResponse.class)));//市场授权
            }
        });
    }

    /**
     * 获取指标授权状态
     */
    private void getIndicatorState() {
        HashMap<String, String> params = RequestParamsUtil.getJinNangCommonParams(mContext);
        // The request body carries the jwcode encrypted with the true flag. The cache key, though,
        // is the plain jwcode with no suffix, and onError reads the list back from that same key.
        String jwcode = DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true);
        HashMap<String, String> param = new HashMap<>();
        param.put("jwcode", jwcode);
        IndicatorDataManager.getInstance().getIndicatorState(params, UserTokenStorageManager.getSingleLoginToken(), param).subscribe(new SimpleSubscriber<IndicatorStateResponse>() {
            @Override
            public void onNext(IndicatorStateResponse indicatorStateResponse) {
                if (null != indicatorStateResponse && null != indicatorStateResponse.getData()) {
                    if (indicatorStateResponse.getCode() == 200) {
                        CaCheUtils.cache(mContext, UserManager.getUserJwcode(mContext), indicatorStateResponse.getData());
                        IndicatorStateUtil.initIndicator(indicatorStateResponse.getData());
                    } else {
                        // A non-200 code shows the error toast and leaves IndicatorStateUtil
                        // untouched; state is rebuilt from cache only when the request itself
                        // fails.
                        ToastUtil.showToast(mContext, mContext.getString(R.string.error_prompt), false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                IndicatorStateUtil.initIndicator(CaCheUtils.getList(mContext, UserManager.getUserJwcode(mContext), IndicatorStateEntity.class));
            }
        });
    }


    /**
     * 获取签到状态，如果为0，在签到弹框
     */
    private void getSignState() {
        // Unlike the other requests here, the jwcode is encrypted with the false flag. A sign
        // value of exactly "0" leads to setHomeSignInDate; null responses and other values do
        // nothing.
        SettingDataManager.getInstance().getUserInfo(DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), false)).subscribe(new SimpleSubscriber<PersonalCenterInfo>() {
            @Override
            public void onNext(PersonalCenterInfo personalCenterInfo) {
                if (personalCenterInfo != null && null != personalCenterInfo.getSign() && "0".equals(personalCenterInfo.getSign()))
                    setHomeSignInDate(BottomNavifationActivity.this);
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    private void getOutLinks() {
        // Stores the raw "data" string of the response. A missing data field, or a body that
        // fastjson cannot parse, leaves the saved links unchanged.
        PersonalCenterDataManager.getInstance().outLinks(RequestParamsUtil.getJinNangCommonParams(this), UserTokenStorageManager.getSingleLoginToken()).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String outLinksResponse) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(outLinksResponse);
                    if (null == jsonObject || jsonObject.getString("data") == null)
                        return;

                    GeneralSettingUtil.saveOutLinksData(BottomNavifationActivity.this, jsonObject.getString("data"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Public and static, so a caller only needs an Activity, not this screen.
     */
    public static void setHomeSignInDate(Activity activity) {
        String dateString = SignInDataStoretUtil.getSignInDate(activity);
        // Compares yyyy-MM-dd strings in the default locale. When the stored date differs from
        // today, the dialog is shown and today is stored, so a second call on the same day does
        // nothing.
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        if (!currentDate.equals(dateString)) {//不相等，再弹出签到对话框
            SignInDialog.showSignInDialog(activity);
            SignInDataStoretUtil.setSignInDate(activity, currentDate);
        }
    }

    /**
     * 同步指标列表（方便后期使用）
     */
    private void getAllIndicatorList() {
        // Besides the encrypted jwcode, the body carries the version code as a string, the numbers
        // 2 for systemType and version, and the app name from AppNameType.HWCHART.
        Map<String, Object> param = new HashMap<>();
        param.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));
        param.put("appVersion", AppInformation.getVersionCode(mContext) + "");
        param.put("systemType", 2);
        param.put("version", 2);
        param.put("appName", AppNameType.HWCHART.parameterRequestName);
        IndicatorDataManager.getInstance().getAllIndicatorList(RequestParamsUtil.getJinNangCommonParams(mContext), UserTokenStorageManager.getSingleLoginToken(), param).subscribe(new SimpleSubscriber<IndicatorListResponse>() {
            @Override
            public void onNext(IndicatorListResponse indicatorListResponse) {
                try {
                    if (null != indicatorListResponse && null != indicatorListResponse.getData()) {
                        try {
                            if (indicatorListResponse.getCode() == 200) {
                                // Cached under "indicator_all_order" plus the plain jwcode; this
                                // method does not read the cache back.
                                CaCheUtils.cache(mContext, "indicator_all_order" + UserManager.getUserJwcode(mContext), indicatorListResponse.getData());
                            } else {
                                ToastUtil.showToast(mContext, mContext.getString(R.string.error_prompt), false);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 同步指标参数（方便后期使用）
     */

    private void getAllIndicatorParams() {
        Map<String, Object> param = new HashMap<>();
        param.put("indexId", "");
        param.put("jwcode", DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true));
        // The request includes the current skin name, which is why skinChanged calls this method
        // again.
        param.put("skin", SkinSettingUtil.getAppSkinType(mContext).name);
        param.put("version", 2);
        IndicatorDataManager.getInstance().getIndicatorDetail(RequestParamsUtil.getJinNangCommonParams(mContext),
                DataStoreUtil.getInstance(mContext).readValueBackStr("Authorization_token"), param).subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String indicatorDetailEntity) {
                try {
                    JSONObject jsonObject = JSONObject.parseObject(indicatorDetailEntity);
                    // The response is parsed by hand. A code other than "200" shows the error
                    // toast, and a missing or unparsable data array returns without caching
                    // anything.
                    if (!"200".equals(jsonObject.getString("code"))) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.error_prompt), false);
                    } else {
                        if (null == jsonObject.getString("data")) return;
                        try {
                            JSONArray jsonArray = JSONObject.parseArray(jsonObject.getString("data"));
                            if (null == jsonArray) return;
                            List<String> indicatorList = new ArrayList<>();
                            try {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    JSONObject object = JSONObject.parseObject(String.valueOf(jsonArray.get(i)));
                                    IndicatorDetailEntity entity = new IndicatorDetailEntity();
                                    entity.setId(object.getString("id"));
                                    entity.setName(object.getString("name"));
                                    // indicatorParams and indicatorDisplay are parsed only when
                                    // the string is not null, empty or a single space; otherwise
                                    // the entity keeps its own default for that field.
                                    if (null != object.getString("indicatorParams") && !"".equals(object.getString("indicatorParams")) && !" ".equals(object.getString("indicatorParams")))
                                        entity.setIndicatorParams(JSONObject.parseArray(object.getString("indicatorParams"), IndicatorParamsInfo.class));
                                    if (null != object.getString("indicatorDisplay") && !"".equals(object.getString("indicatorDisplay")) && !" ".equals(object.getString("indicatorDisplay")))
                                        entity.setIndicatorDisplay(JSONObject.parseArray(object.getString("indicatorDisplay"), IndicatorDisplayInfo.class));
                                    // Applies each entity on its own, so a failure in one entity's
                                    // settings does not stop the loop or the caching.
                                    try {
                                        IndicatorParamsSettingUtil.setIndicatorParams(entity);//保存指标
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // For an id of "5", the entity is cached under
                                    // "indicator_setting5", and that key is added to the list
                                    // cached under "indicator_setting", which onError walks.
                                    indicatorList.add("indicator_setting" + entity.getId());
                                    CaCheUtils.cache(mContext, "indicator_setting" + entity.getId(), entity);
                                }
                                // The key list is written only after every element has parsed. An
                                // exception while parsing any element skips this write and leaves
                                // the previous list in place.
                                CaCheUtils.cache(mContext, "indicator_setting", indicatorList);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Replays every cached entity through IndicatorParamsSettingUtil, so the indicator
                // settings are restored from the last successful sync when the request fails.
                List<String> result = CaCheUtils.getList(mContext, "indicator_setting", String.class);
                if (null != result) {
                    // 列表中保存的已是完整的缓存键
                    for (String idEntity : result) {
                        IndicatorDetailEntity entity = CaCheUtils.get(mContext, idEntity, IndicatorDetailEntity.class);
                        if (null != entity) {
                            try {
                                IndicatorParamsSettingUtil.setIndicatorParams(entity);//保存指标
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void skinChanged() {
        // Updates the chart canvas theme and the up/down colors, then fetches the indicator
        // parameters again with the new skin name.
        CanvasConfigUtil.changeSkin(SkinSettingUtil.getAppSkinColor(mContext), 1);//换肤后修改主题
        CanvasConfigUtil.changeKlineColor(TextColorUtil.getColorOfUpsAndDownd(mContext));//换色，红涨绿跌，绿涨红跌
        getAllIndicatorParams();//在此创建一个指标参数，以方便获取指标参数设置里的数据
    }

    // 获取到实时行情权限等
    public void getHKAuthorware() {
        String machineCode = AppInformation.getMachineCode(BottomNavifationActivity.this.mContext);
        // Sends the encrypted jwcode, the encrypted machine code and two fixed string arguments.
        HkLoginDataManager.getInstance().getHkRealAuth(DESPlusUtil.encryptString(UserManager.getUserJwcode(mContext), true),
                DESPlusUtil.encryptString(machineCode, true), "26", "2").subscribe(new SimpleSubscriber<String>() {
            @Override
            public void onNext(String loginResponse) {
                Log.e("xpw", "获取香港实时权限数据" + loginResponse);
                try {
                    JSONObject jsonObject = JSON.parseObject(loginResponse);
                    if (null == jsonObject) return;
                    // A "401" code shows the server's msg as a toast and skips every step below,
                    // including initHKRealAuth.
                    if ("401".equals(jsonObject.getString("code"))) {
                        Toast.makeText(BottomNavifationActivity.this.mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } else {
                        if (null == jsonObject.getJSONObject("data")) return;
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data.containsKey("HKRealTime")) {
                            // Only an HKRealTime value of 17 stores auth 1; any other value stores
                            // 0. HKID is stored in both branches. When data has no HKRealTime key,
                            // the stored auth and HKID stay as they were, but initHKRealAuth still
                            // runs with them.
                            if (data.getInteger("HKRealTime") != 17) {
                                HkConfigService.setHKRealAuth(BottomNavifationActivity.this.mContext, 0);
                                String hkId = data.getString("HKID");
                                HkConfigService.setHKID(BottomNavifationActivity.this.mContext, hkId);
                            } else {
                                String hkId = data.getString("HKID");
                                HkConfigService.setHKRealAuth(BottomNavifationActivity.this.mContext, 1);
                                HkConfigService.setHKID(BottomNavifationActivity.this.mContext, hkId);
                            }
                        }
                        if (data.containsKey("frequency")) {
                            // Changes the interval length only for a poll started after this
                            // point. An interval that is already running keeps its old period,
                            // because start() does nothing while mDisposable is set.
                            BottomNavifationActivity.this.loopTime = data.getInteger("frequency");
                        }
                        BottomNavifationActivity.this.initHKRealAuth();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Copy of the stored HK auth flag, refreshed by initHKRealAuth. Each tick of the poll
     * validates only when it is 1.
     */
    private int hkRealTimeState = 0;
    private String HKID = "";
    /**
     * Static, so the code is shared by every instance of this activity and outlives a recreated
     * one. updateHkToken sets it, and tokenValidate sends it.
     */
    private static String hkRandomCode = "";
    /**
     * Poll period in seconds. It stays at 5 unless the authorization response supplies a
     * frequency.
     */
    private int loopTime = 5;

    public void initHKRealAuth() {
        // Reads the stored auth and HKID back into fields and hands the auth flag to StockMap. It
        // starts the poll only when authorized, and then asks for a token.
        hkRealTimeState = HkConfigService.getHKRealAuth(this);
        HKID = HkConfigService.getHKID(this);
        StockMap.getInstance().setHkRealAuth(hkRealTimeState);
        if (hkRealTimeState == 1) {//香港实时行情
            start();//启动轮询，更新token
        }

        updateHkToken();
    }

    public void updateHkToken() {
        // Does nothing unless the selected market type is 24416. The same check gates every tick
        // of the poll.
        if (MarketConfigServiceManager.getSelectedMarketType(this) != 24416) return;

        com.obranor.hw.util.LogUtil.d("xpw", "香港实时Token更新");
        String jwcode = UserManager.getUserJwcode(mContext);
        if (HkConfigService.getHKRealAuth(this) > 0) {
            // The poll is stopped while the token request is pending and started again from both
            // onNext and onError unless the activity is destroyed, so no tick can run validation
            // during the request.
            stop();
            HkLoginDataManager.getInstance().getToken(DESPlusUtil.encryptString(jwcode, true), HKID).subscribe(new SimpleSubscriber<String>() {
                @Override
                public void onNext(String loginResponse) {
                    // The restart comes before the response is parsed, so a "401" or a malformed
                    // body still leaves the poll running.
                    if (!isDestroyed()) start();
                    try {
                        JSONObject jsonObject = JSON.parseObject(loginResponse);
                        if (null == jsonObject) return;
                        if ("401".equals(jsonObject.getString("code"))) {
                            Toast.makeText(BottomNavifationActivity.this.mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                        } else {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A response without data makes getString throw here; the catch below
                            // then leaves the previous code in place.
                            hkRandomCode = data.getString("RandomCode");
                            com.obranor.hw.util.LogUtil.d("xpw", "香港实时Token更新成功");
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    if (!isDestroyed()) start();
                }
            });
        }
    }

    public void start() {
        if (mDisposable == null) {
            // Both the initial delay and the period are loopTime * 1000 ms, with a long literal so
            // the product is computed as a long. With the default 5, the first tick comes after
            // 5000 ms and then one every 5000 ms.
            mDisposable = Observable.interval(loopTime * 1000L, loopTime * 1000L, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new io.reactivex.functions.Consumer<Long>() {
                        @Override
                        public void accept(Long tick) {

                            com.obranor.hw.util.LogUtil.d("xpw", "香港实时数据验证");
                            // A tick does work only when market 24416 is selected, the quote
                            // server reports a connection and hkRealTimeState is 1; otherwise it
                            // just logs.
                            if (MarketConfigServiceManager.getSelectedMarketType(mContext) == 24416 && Server.getInstance(mContext).isConnected()) {
                                if (hkRealTimeState == 1) {
                                    com.obranor.hw.util.LogUtil.d("xpw", "香港实时数据验证进入");
                                    // With no stored code yet, the tick requests a token instead
                                    // of validating. updateHkToken stops this interval and starts
                                    // a new one when the request returns.
                                    if (hkRandomCode.equals("")) {
                                        updateHkToken();
                                    } else {
                                        HkLoginDataManager.getInstance().tokenValidate(HKID, hkRandomCode).subscribe(new SimpleSubscriber<String>() {
                                            @Override
                                            public void onNext(String loginResponse) {
                                                JSONObject jsonObject = JSON.parseObject(loginResponse);
                                                if (null == jsonObject) return;
                                                // Responses are acted on only while this activity is
                                                // neither finishing nor destroyed, and only when
                                                // data is present.
                                                if (null != jsonObject.getJSONObject("data") && !isFinishing() && !isDestroyed()) { //code 200 成功
                                                    if ("200".equals(jsonObject.getString("code"))) {
                                                        // With code "200", any checkToken value other than 1
                                                        // opens the HK expiry dialog on the top activity,
                                                        // and renewing from that dialog calls updateHkToken.
                                                        if (jsonObject.getJSONObject("data").getInteger("checkToken") != 1) { //1 验证通过
                                                            com.obranor.hw.util.LogUtil.d("xpw", "香港实时数据验证不通过");
                                                            if (null != LifecycleUtils.INSTANCE.getTopActivity()) {
                                                                TokenExpiredDialog.showHKExpiredDialog(LifecycleUtils.INSTANCE.getTopActivity(), TokenExpiredDialog.hkType, new TokenExpiredDialog.IRenewalTokenListener() {
                                                                    @Override
                                                                    public void renewalToken() {
                                                                        BottomNavifationActivity.this.updateHkToken();
                                                                    }
                                                                });//香港实时提示更新
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onError(Throwable e) {

                                            }
                                        });
                                    }

                                }
                            }
                        }
                    });
        }
    }

    /**
     * Safe to call repeatedly: once the disposable has been cleared, later calls do nothing.
     */
    public void stop() {
        if (mDisposable != null) {
            mDisposable.dispose();
            mDisposable = null;
        }
    }

    private void loginLog() {
        // Returns when there is no logged-in user.
        if (null == UserManager.getLoginUser(mContext)) return;
        String loginTime = CalendarUtil.getOpenTime(mContext);
        try {
            // Submits only when getDays finds a positive day count between the stored open time
            // and today. Today is saved before the request is sent, so a failed request is not
            // sent again that day.
            if (CalendarUtil.getDays(loginTime, CalendarUtil.getDate()) > 0) {//1天后提交
                CalendarUtil.saveOpenTime(this, CalendarUtil.getDate());
                HomeProjectDataManager.getInstance().loginLog(RequestParamsUtil.getJinNangCommonParams(mContext), UserTokenStorageManager.getSingleLoginToken(), UserManager.getUserJwcode(mContext)).subscribe(new SimpleSubscriber<String>() {
                    @Override
                    public void onNext(String o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });

            }
        } catch (Exception e) {
            // A date that cannot be parsed, or any other exception in this block, skips both the
            // save and the request.
            e.printStackTrace();
        }
    }
}
