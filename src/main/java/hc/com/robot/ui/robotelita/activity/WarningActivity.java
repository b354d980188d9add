/*
 * Hosts two swipeable pages, one for adding stock price alerts and one listing the user's own
 * alerts, with a header of two tab labels plus search and refresh icons that follow the current
 * page. The launching intent's text and authorisation object go only to the first page. The tab
 * labels, page swipes and refresh() all converge on selectAdd or selectMine, which restyle the
 * header and move the pager. A stock picked on the search screen is posted on the default EventBus
 * instead of being handed to a page directly. A one-time guide overlay is shown on creation while
 * a stored flag allows it.
 */
package hc.com.robot.ui.robotelita.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.ixvino.android.common.model.Stock;

import hc.com.robot.R;
import hc.com.robot.common.base.BaseActivity;
import hc.com.robot.ui.robotelita.fragment.WarningAddFragment;
import hc.com.robot.ui.robotelita.fragment.WarningMineFragment;
import hc.com.robot.ui.robotelita.model.Auth;
import hc.com.robot.ui.robotelita.util.QuestionEvent;
import hc.com.robot.util.DisplayUtils;
import hc.com.robot.view.guide.GuideViewHelper;
import hc.com.robot.view.guide.LightType;
import hc.com.robot.view.guide.ViewInfo;
import hc.com.robot.view.guide.style.LeftBottomStyle;
import hc.com.robot.view.guide.style.LeftTopStyle;
import hc.com.server.config.ConfigService;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 处警管理
 */
public class WarningActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys; both are optional and read only if present.
     */
    public static final String PARAM_WARN_CONTENT = "warn_content";
    public static final String PARAM_AUTH = "all_auth";
    /**
     * Stay null when the intent lacks the matching extra, and are passed as-is to the add page.
     */
    private String mContent;
    private Auth auth;

    private ViewPager mWarnViewPager;
    private ImageView mRefresh, mSearch;
    private TextView mTvAdd, mTvMy;
    /**
     * Shared with the adapter and with onClick's fallback; index 0 is the add page and index 1 the
     * own-alerts page, and the selectors, onPageSelected and the refresh branch all depend on that
     * order.
     */
    List<Fragment> fragments = new ArrayList<>();
    private WarningPagerAdapter mAdapter;

    @Override
    protected Object setLayout() {
        return R.layout.activity_warning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showGuide();
    }


    /**
     * Must run before initViews, because the add page is built from the values read here.
     */
    @Override
    protected void initParamsAndValues() {
        Intent intent = getIntent();
        if (intent != null && intent.getExtras() != null) {
            if (intent.getExtras().containsKey(PARAM_WARN_CONTENT)) {
                mContent = intent.getStringExtra(PARAM_WARN_CONTENT);
            }
            if(intent.getExtras().containsKey(PARAM_AUTH)) {
                auth = (Auth) intent.getSerializableExtra(PARAM_AUTH);
            }
        }
    }

    @Override
    protected void initViews() {
        mTvAdd = (TextView) findViewById(R.id.tv_warn_add);
        mTvMy = (TextView) findViewById(R.id.tv_warn_my);
        mWarnViewPager = (ViewPager) findViewById(R.id.vp_warn);
        mRefresh = (ImageView) findViewById(R.id.iv_refresh);
        mSearch = (ImageView) findViewById(R.id.iv_search);

        mTvAdd.setOnClickListener(this);
        mTvMy.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mSearch.setOnClickListener(this);


        FragmentManager manager = getSupportFragmentManager();
        // Gets mContent and auth, which are null when absent from the intent.
        fragments.add(WarningAddFragment.newInstance(mContent, auth));
        fragments.add(new WarningMineFragment());
        mAdapter = new WarningPagerAdapter(manager, fragments);
        mWarnViewPager.setAdapter(mAdapter);
        mWarnViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0)
                    selectAdd();
                else
                    selectMine();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initToolBar();
    }

    private void initToolBar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
    }

    /**
     * notifyDataSetChanged makes the pager call getItemPosition for each page, which reloads the
     * own-alerts page's content; the view then switches to that page.
     */
    public void refresh() {
        mAdapter.notifyDataSetChanged();
        selectMine();
    }

    /**
     * Serves pages straight from the activity's list; FragmentPagerAdapter keeps created pages in
     * the fragment manager, so getItem runs only for pages not yet attached.
     */
    private class WarningPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        WarningPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // Reached on every notifyDataSetChanged; the own-alerts page reloads its content here,
            // and the default result keeps every page in place instead of recreating it.
            if (object instanceof WarningMineFragment) {
                ((WarningMineFragment) object).updateContent();
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    private void showGuide() {
        // The stored flag is cleared when the guide is dismissed, so the overlay appears once
        // until the flag is set again elsewhere.
        if (!ConfigService.getElitaWarnGuide(this)) return;
        View fullV = LayoutInflater.from(this).inflate(R.layout.layout_decor_2, (ViewGroup) getWindow().getDecorView(), false);
        View returnV = LayoutInflater.from(this).inflate(R.layout.layout_decor_1, (ViewGroup) getWindow().getDecorView(), false);
        ((TextView) fullV.findViewById(R.id.tv_deco)).setText(getString(R.string.elita_warn_guide_click));
        ((TextView) returnV.findViewById(R.id.tv_deco)).setText(getString(R.string.elita_warn_guide_change));
        ViewInfo target = new ViewInfo();
        // An 80dp square centred horizontally with its top edge at mid-screen; at density 3 on a
        // 1080px-wide screen, 80dp is 240px and offsetX = 540 - 120 = 420.
        target.offsetX = DisplayUtils.getScreenWidth(this) / 2 - DisplayUtils.dipToPixel(80) / 2;
        target.offsetY = DisplayUtils.getScreenHeight(this) / 2;
        target.height = DisplayUtils.dipToPixel(80);
        target.width = DisplayUtils.dipToPixel(80);

        ViewInfo back_target = new ViewInfo();
        // A 50dp square whose left edge sits 55dp from the right edge and 25dp from the top; at
        // density 3 and width 1080, offsetX = 1080 - 165 = 915 and offsetY = 75.
        back_target.offsetX = DisplayUtils.getScreenWidth(this) - DisplayUtils.dipToPixel(55);
        back_target.offsetY = DisplayUtils.dipToPixel(25);
        back_target.height = DisplayUtils.dipToPixel(50);
        back_target.width = DisplayUtils.dipToPixel(50);

        // Two highlighted circles shown one after another, each with its own hint text; dismissing
        // the guide clears the flag checked at the top of this method.
        new GuideViewHelper(this).addViewInfo(target, new LeftTopStyle(fullV, 10))
                .addViewInfo(back_target, new LeftBottomStyle(returnV, 10))
                .type(LightType.Circle).Blur().autoNext().onDismiss(() -> ConfigService.setElitaWarnGuide(this, false)).showSpic(false);
    }

    /**
     * The refresh branch casts the page-0 fragment held by the pager (or fragments.get(0)), which
     * relies on index 0 always being the WarningAddFragment. The refresh icon is visible only on that page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_warn_add) {
            selectAdd();
        } else if (v.getId() == R.id.tv_warn_my) {
            selectMine();
        } else if (v.getId() == R.id.iv_search) {
            // Request code 1 ties the picked stock to the first branch of onActivityResult.
            ARouter.getInstance().build("/app/search")
                    .withBoolean("stock", true)
                    .navigation(WarningActivity.this, 1);
        } else if (v.getId() == R.id.iv_refresh) {
            // FragmentPagerAdapter tags each page as "android:switcher:" + pager id + ":" + item
            // id, so this finds the page instance actually attached, which may differ from the
            // list entry after the activity is recreated.
            Fragment addFragment = getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vp_warn + ":0");
            if (addFragment == null) {
                // Before the pager has attached page 0, the list entry is the only instance there
                // is.
                addFragment = fragments.get(0);
            }
            ((WarningAddFragment) addFragment).activityChangeFragmentRefresh();
        }
    }

    /**
     * Search and refresh are shown only here, so the refresh branch of onClick only runs while
     * page 0 is current.
     */
    private void selectAdd() {
        mTvAdd.setBackgroundResource(R.drawable.warn_border_press_left);
        mTvAdd.setTextColor(getResources().getColor(R.color.bg_pink));
        mTvMy.setBackgroundResource(R.drawable.warn_border_normal_right);
        mTvMy.setTextColor(getResources().getColor(R.color.white));
        mSearch.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.VISIBLE);

        mWarnViewPager.setCurrentItem(0, true);
    }

    /**
     * Mirror of selectAdd; it also hides search and refresh, which act only on the add page.
     */
    private void selectMine() {
        mTvAdd.setBackgroundResource(R.drawable.warn_border_normal_left);
        mTvAdd.setTextColor(getResources().getColor(R.color.white));
        mTvMy.setBackgroundResource(R.drawable.warn_border_press_right);
        mTvMy.setTextColor(getResources().getColor(R.color.bg_pink));
        mSearch.setVisibility(View.GONE);
        mRefresh.setVisibility(View.GONE);

        mWarnViewPager.setCurrentItem(1, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A stock chosen on the search screen comes back under "stock" and is broadcast on the
        // default EventBus; a missing bundle, key or value posts nothing.
        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null && bundle.containsKey("stock")) {
                Stock stock = (Stock) bundle.getSerializable("stock");
                if (stock != null) {
                    EventBus.getDefault().post(stock);
                }
            }
        } else if(requestCode == 2) {
            // Posted for request code 2 whatever the result code or data.
            QuestionEvent event = new QuestionEvent("", "1");
            EventBus.getDefault().post(event);
        }
    }
}
