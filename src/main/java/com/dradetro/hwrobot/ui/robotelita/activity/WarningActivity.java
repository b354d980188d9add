/*
 * Hosts a two-page warning screen. Page 0 is a WarningAddFragment built from the content and Auth
 * read from the launch intent, and page 1 is a WarningMineFragment. Tab taps and swipes both go
 * through selectAdd or selectMine, which restyle the two tab labels, show or hide the search and
 * refresh icons, and move the ViewPager. The search icon opens a stock picker for a result, and a
 * picked Stock comes back through onActivityResult and is posted on the default EventBus. A guide
 * overlay is shown from onCreate while a ConfigService flag is true, and dismissing the overlay
 * clears that flag.
 */
package com.dradetro.hwrobot.ui.robotelita.activity;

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
import com.dradetro.baseindicator.common.model.Stock;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.common.base.BaseActivity;
import hc.com.server.config.ConfigService;
import com.dradetro.hwrobot.ui.robotelita.fragment.WarningAddFragment;
import com.dradetro.hwrobot.ui.robotelita.fragment.WarningMineFragment;
import com.dradetro.hwrobot.ui.robotelita.model.Auth;
import com.dradetro.hwrobot.ui.robotelita.util.QuestionEvent;
import com.dradetro.hwrobot.util.DisplayUtils;
import com.dradetro.hwrobot.view.guide.GuideViewHelper;
import com.dradetro.hwrobot.view.guide.LightType;
import com.dradetro.hwrobot.view.guide.ViewInfo;
import com.dradetro.hwrobot.view.guide.style.LeftBottomStyle;
import com.dradetro.hwrobot.view.guide.style.LeftTopStyle;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 预警.
 */

public class WarningActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTvAdd;
    private TextView mTvMy;
    private ViewPager mWarnViewPager;
    private ImageView mSearch,mRefresh;
    /**
     * Page order is fixed: index 0 is the add fragment and index 1 is the mine fragment, and
     * selectAdd, selectMine and the refresh click rely on it. The adapter keeps this same list,
     * and instantiateItem overwrites its entries with the fragments that are actually attached.
     */
    List<Fragment> fragments = new ArrayList<>();
    private String mContent;
    private Auth auth;
    private WarningPagerAdapter mAdapter;
    /**
     * These are the intent extra keys read in initParamsAndValues; a launcher must use these names
     * for the content and the Auth to reach the add fragment.
     */
    public static final String PARAM_WARN_CONTENT = "warn_content";
    public static final String PARAM_AUTH="all_auth";

    @Override
    protected Object setLayout() {
        return R.layout.activity_warning;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
       // The guide check runs on every creation of the activity, including a recreation.
       showGuide();
    }

    @Override
    protected void initParamsAndValues() {
        Intent intent=getIntent();
        // Both extras are optional. A missing key leaves mContent or auth null, and whatever is
        // read here is passed to WarningAddFragment.newInstance in initViews.
        if(intent!=null&&intent.getExtras()!=null){
            Bundle bundle=intent.getExtras();
            if(bundle.containsKey(PARAM_WARN_CONTENT)){
                mContent=intent.getStringExtra(PARAM_WARN_CONTENT);
            }
            if(bundle.containsKey(PARAM_AUTH)){
                // The Auth extra must have been stored as a Serializable Auth, or this cast
                // throws.
                auth= (Auth) intent.getSerializableExtra(PARAM_AUTH);
            }
        }
    }

    @Override
    protected void initViews() {

        mTvAdd = (TextView) findViewById(R.id.tv_warn_add);
        mTvMy = (TextView) findViewById(R.id.tv_warn_my);
        mWarnViewPager = (ViewPager) findViewById(R.id.vp_warn);
        mRefresh= (ImageView) findViewById(R.id.iv_refresh);
        mSearch = (ImageView) findViewById(R.id.iv_search);

        mTvAdd.setOnClickListener(this);
        mTvMy.setOnClickListener(this);
        mRefresh.setOnClickListener(this);
        mSearch.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();

        // The add page takes its arguments only when it is created, so mContent and auth must
        // already be read by the time this runs.
        fragments.add(WarningAddFragment.newInstance(mContent,auth));
        fragments.add(new WarningMineFragment());

        mAdapter = new WarningPagerAdapter(fm, fragments);

        mWarnViewPager.setAdapter(mAdapter);
        mWarnViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab styling in step with swipes. selectAdd and selectMine call
                // setCurrentItem again, which does nothing when the pager already shows that page,
                // so this does not loop.
                if (position == 0) {
                    selectAdd();
                } else {
                    selectMine();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initToolBar();
    }

    private void initToolBar(){
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("");
        findViewById(R.id.iv_back).setOnClickListener(v->finish());
    }


    /**
     * The pager reads the shared fragments list. FragmentPagerAdapter keeps each page's fragment
     * in the FragmentManager once it is created, so both pages stay alive while paging.
     */
    private class WarningPagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> mFragments;

        WarningPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.mFragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super.instantiateItem returns the fragment already registered for this position when
            // one exists, as after a recreation, and that can differ from the instance made in
            // initViews. Writing it back keeps fragments.get(0) pointing at the fragment on
            // screen.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mFragments.set(position, fragment);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // This runs for each page when refresh() calls notifyDataSetChanged. The mine page is
            // told to reload its content, and since the base class answers POSITION_UNCHANGED, no
            // page is rebuilt.
            if(object instanceof WarningMineFragment){
                ((WarningMineFragment) object).updateContent();
            }
            return super.getItemPosition(object);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }


    /**
     * Reloads the mine page through getItemPosition, then switches the tabs and pager to it.
     */
    public void refresh(){
        mAdapter.notifyDataSetChanged();
        selectMine();
    }

    private void showGuide(){
        // The two guide texts are placed beside two highlighted spots. The onDismiss callback
        // passes false to setElitaWarnGuide, the same flag read here.
        if(ConfigService.getElitaWarnGuide(this)){
            View two= LayoutInflater.from(this).inflate(R.layout.layout_decor_2,(ViewGroup)getWindow().getDecorView(),false);
            View one= LayoutInflater.from(this).inflate(R.layout.layout_decor_1,(ViewGroup)getWindow().getDecorView(),false);
            ((TextView)two.findViewById(R.id.tv_deco)).setText(getString(R.string.elita_warn_guide_click));
            ((TextView)one.findViewById(R.id.tv_deco)).setText(getString(R.string.elita_warn_guide_change));
            ViewInfo viewInfo1=new ViewInfo();
            // The first spot is dipToPixel(80) wide, centred horizontally at half the screen
            // height. With a screen width of 1080 and dipToPixel(80) returning 240, offsetX is 540
            // - 120 = 420.
            viewInfo1.offsetX= DisplayUtils.getScreenWidth(this)/2-DisplayUtils.dipToPixel(80)/2;
            viewInfo1.offsetY= DisplayUtils.getScreenHeight(this)/2;
            viewInfo1.height= DisplayUtils.dipToPixel(80);
            viewInfo1.width= DisplayUtils.dipToPixel(80);

            ViewInfo viewInfo2=new ViewInfo();
            // The second spot is dipToPixel(50) square. Its left edge sits dipToPixel(55) in from
            // the right edge of the screen and dipToPixel(25) from the top.
            viewInfo2.offsetX= DisplayUtils.getScreenWidth(this)-DisplayUtils.dipToPixel(55);
            viewInfo2.offsetY= DisplayUtils.dipToPixel(25);
            viewInfo2.height= DisplayUtils.dipToPixel(50);
            viewInfo2.width= DisplayUtils.dipToPixel(50);

            GuideViewHelper guideViewHelper=new GuideViewHelper(this);
            guideViewHelper.addViewInfo(viewInfo1,new LeftTopStyle(two,10)).addViewInfo(viewInfo2,new LeftBottomStyle(one,10))
            .type(LightType.Circle).Blur().autoNext().onDismiss(()->ConfigService.setElitaWarnGuide(WarningActivity.this,false));
            guideViewHelper.showSpic(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_warn_add) {
            selectAdd();
        } else if (id == R.id.tv_warn_my) {
            selectMine();
        } else if (id == R.id.iv_search) {
               // Request code 1 is matched in onActivityResult, and the boolean extra named stock
               // is passed to the search route.
               ARouter.getInstance().build("/app/search")
                       .withBoolean("stock",true)
                       .navigation(WarningActivity.this,1);
        } else if (id == R.id.iv_refresh) {
                // Index 0 is always the add fragment, and instantiateItem keeps that entry set to
                // the attached instance.
                WarningAddFragment addFragment= (WarningAddFragment) fragments.get(0);
                addFragment.activityChangeFragmentRefresh();
        }
    }

    private void selectAdd() {
        mTvAdd.setBackgroundResource(R.drawable.warn_border_press_left);
        mTvAdd.setTextColor(getResources().getColor(R.color.bg_pink));
        mTvMy.setBackgroundResource(R.drawable.warn_border_normal_right);
        mTvMy.setTextColor(getResources().getColor(R.color.white));
        mSearch.setVisibility(View.VISIBLE);
        mRefresh.setVisibility(View.VISIBLE);

        // When this is reached from a swipe, the pager is already on page 0, so this call changes
        // nothing.
        mWarnViewPager.setCurrentItem(0, true);
    }

    private void selectMine() {
        mTvAdd.setBackgroundResource(R.drawable.warn_border_normal_left);
        mTvAdd.setTextColor(getResources().getColor(R.color.white));
        mTvMy.setBackgroundResource(R.drawable.warn_border_press_right);
        mTvMy.setTextColor(getResources().getColor(R.color.bg_pink));
        // Search and refresh act only on the add page, so they are hidden on the mine page.
        mSearch.setVisibility(View.GONE);
        mRefresh.setVisibility(View.GONE);
        mWarnViewPager.setCurrentItem(1, true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null Stock under the stock extra of the search result is forwarded, and it
        // goes to subscribers of the default EventBus.
        if(requestCode==1&&data!=null){
            Bundle bundle=data.getExtras();
            if(bundle!=null&&bundle.containsKey("stock")){
                Stock stock= (Stock) bundle.getSerializable("stock");
                if(stock!=null){
                    EventBus.getDefault().post(stock);
                }
            }
        } else if(requestCode==2){
            // Request code 2 posts a QuestionEvent on the default EventBus regardless of
            // resultCode or data.
            QuestionEvent event=new QuestionEvent("","1");
            EventBus.getDefault().post(event);
        }
    }
}
