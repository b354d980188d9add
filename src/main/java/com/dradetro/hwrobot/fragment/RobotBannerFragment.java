/*
 * Shows a four-image banner ViewPager for one of three robots, chosen by the "robot" argument.
 * newInstance stores the robot key in the arguments. initParamsAndViews reads that key, inflates
 * one page per drawable into mViewsList and builds the adapter. initViews finds the ViewPager, and
 * initData attaches the adapter and picks a page transition for the robot. initData depends on
 * both earlier hooks having run, because it uses both mViewPagerAdapter and mViewPager.
 */
package com.dradetro.hwrobot.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;
import com.dradetro.hwrobot.R;
import com.dradetro.hwrobot.adapter.RobotBannerAdapter;
import com.dradetro.hwrobot.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class RobotBannerFragment extends BaseFragment {

    /**
     * These are the accepted robot keys; each one selects a drawable set in initBannerViewData and
     * a transformer in initData.
     */
    public static final String ROBOT_PRIME = "prime";
    public static final String ROBOT_IRON = "iron";
    public static final String ROBOT_ELITA = "elita";

    public static final String PARAMS_ROBOT = "robot";

    /**
     * This stays null when the bundle lacks the key, which leaves the banner with no pages and no
     * transformer.
     */
    private String mRobot;

    private ViewPager mViewPager;
    private List<View> mViewsList;
    private RobotBannerAdapter mViewPagerAdapter;

    /**
     * 获得RobotBannerFragment的实例对象
     *
     * @param robot str
     * @return RobotBannerFragment
     */
    public static RobotBannerFragment newInstance(String robot) {
        RobotBannerFragment fragment = new RobotBannerFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAMS_ROBOT, robot);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_robot_banner;
    }

    @Override
    protected void initParamsAndViews() {
        // The list is created before any key check, so the adapter always receives a non-null list
        // even when no robot matched.
        mViewsList = new ArrayList<>();

        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(PARAMS_ROBOT)) {
            mRobot = bundle.getString(PARAMS_ROBOT);
        }

        //初始化ViewPager数据
        initBannerViewData();

        // The adapter is built after the list is filled; a missing or unknown key gives it zero
        // pages.
        mViewPagerAdapter = new RobotBannerAdapter(mContext, mViewsList);
    }

    @Override
    protected void initViews(View view) {
        mViewPager = view.findViewById(R.id.viewpager_robot);
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(mViewPagerAdapter);

        //根据不同机器人轮播图使用不同动画优化体验
        if (TextUtils.isEmpty(mRobot)) return;
        // Keys other than the three constants keep the ViewPager's default paging. The true flag
        // reverses the drawing order of pages, as setPageTransformer defines.
        switch (mRobot) {
            case ROBOT_PRIME:
                mViewPager.setPageTransformer(true, new RotateUpTransformer());
                break;
            case ROBOT_IRON:
                mViewPager.setPageTransformer(true, new CubeOutTransformer());
                break;
            case ROBOT_ELITA:
                mViewPager.setPageTransformer(true, new ZoomInTransformer());
                break;
        }
    }

    /**
     * 初始化ViewPager数据
     */
    private void initBannerViewData() {
        if (TextUtils.isEmpty(mRobot)) return;

        // Each robot contributes four drawables in a fixed order: icon, left, back, right. That
        // order becomes page order 0 to 3.
        switch (mRobot) {
            case ROBOT_PRIME:
                initDataList(new int[]{R.drawable.ic_prime, R.drawable.prime_left,
                        R.drawable.prime_back, R.drawable.prime_right}, mViewsList);
                break;
            case ROBOT_IRON:
                initDataList(new int[]{R.drawable.ic_iron, R.drawable.iron_left,
                        R.drawable.iron_back, R.drawable.iron_right}, mViewsList);
                break;
            case ROBOT_ELITA:
                initDataList(new int[]{R.drawable.ic_elita, R.drawable.elita_left,
                        R.drawable.elita_back, R.drawable.elita_right}, mViewsList);
                break;
        }
    }

    /**
     * 将ui数据放入集合中
     *
     * @param resIds resIds
     * @param views  views
     */
    private void initDataList(int[] resIds, List<View> views) {
        if (resIds.length == 0 || views == null) return;
        for (int resId : resIds) {
            // The view is inflated with no parent, so it is not attached here; it is only added to
            // the list for the adapter.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_banner_item, null);
            ImageView iv = view.findViewById(R.id.iv_item);
            iv.setImageResource(resId);
            views.add(view);
        }
    }

}
