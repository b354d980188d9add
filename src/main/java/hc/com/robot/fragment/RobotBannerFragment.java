/*
 * Shows a swipeable set of images for one robot, chosen by the string argument passed to
 * newInstance. initParamsAndViews reads that argument, inflates one page per drawable and wraps
 * the pages in an adapter; initViews finds the ViewPager, and initData attaches the adapter plus a
 * page animation that also depends on the robot. The fields carry results between these steps, so
 * initParamsAndViews and initViews must both run before initData.
 */
package hc.com.robot.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.ToxicBakery.viewpager.transforms.CubeOutTransformer;
import com.ToxicBakery.viewpager.transforms.RotateUpTransformer;
import com.ToxicBakery.viewpager.transforms.ZoomInTransformer;

import hc.com.robot.R;
import hc.com.robot.adapter.RobotBannerAdapter;
import hc.com.robot.common.base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：机器人说明界面
 */
public class RobotBannerFragment extends BaseFragment {

    /**
     * Accepted values of the robot argument; any other value yields a pager with no pages and no
     * page animation.
     */
    public static final String ROBOT_PRIME = "prime";
    public static final String ROBOT_ELITA = "elita";
    public static final String ROBOT_IRON = "iron";
    /**
     * Bundle key under which newInstance stores the robot value.
     */
    public static final String PARAMS_ROBOT = "robot";

    /**
     * Stays null when the arguments lack the key, which makes both switches return early.
     */
    private String mRobot;

    private List<View> mViewsList;
    private ViewPager mViewPager;
    private RobotBannerAdapter mViewPagerAdapter;

    public static RobotBannerFragment newInstance(String robot) {
        RobotBannerFragment fragment = new RobotBannerFragment();
        Bundle args = new Bundle();
        args.putString(PARAMS_ROBOT, robot);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected Object setFragmentLayout() {
        return R.layout.fragment_robot_banner;
    }

    @Override
    protected void initParamsAndViews() {
        mViewsList = new ArrayList<>();
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey(PARAMS_ROBOT)) {
            mRobot = bundle.getString(PARAMS_ROBOT);
        }
        initBannerViewData();
        // The adapter receives the list after it is filled, so it starts with all pages, for
        // example four for prime.
        mViewPagerAdapter = new RobotBannerAdapter(mContext, mViewsList);
    }

    @Override
    protected void initViews(View contentView) {
        mViewPager = contentView.findViewById(R.id.viewpager_robot);
    }

    @Override
    protected void initData() {
        mViewPager.setAdapter(mViewPagerAdapter);
        if (TextUtils.isEmpty(mRobot)) return;
        switch (mRobot) {
            case ROBOT_PRIME:
                // The true flag makes ViewPager draw its children in reverse order while the
                // transformer runs.
                mViewPager.setPageTransformer(true, new RotateUpTransformer());
                break;
            case ROBOT_ELITA:
                mViewPager.setPageTransformer(true, new ZoomInTransformer());
                break;
            case ROBOT_IRON:
                mViewPager.setPageTransformer(true, new CubeOutTransformer());
                break;
        }
    }

    /**
     * Maps the robot value to four drawables in page order: the ic_ icon first, then the left,
     * back and right drawables.
     */
    private void initBannerViewData() {
        if (TextUtils.isEmpty(mRobot)) return;
        switch (mRobot) {
            case ROBOT_PRIME:
                initDataList(new int[]{R.drawable.ic_prime, R.drawable.prime_left, R.drawable.prime_back, R.drawable.prime_right}, mViewsList);
                break;
            case ROBOT_ELITA:
                initDataList(new int[]{R.drawable.ic_elita, R.drawable.elita_left, R.drawable.elita_back, R.drawable.elita_right}, mViewsList);
                break;
            case ROBOT_IRON:
                initDataList(new int[]{R.drawable.ic_iron, R.drawable.iron_left, R.drawable.iron_back, R.drawable.iron_right}, mViewsList);
                break;
        }
    }

    private void initDataList(int[] image, List<View> list) {
        // An empty array or null list adds no pages; here the list is never null because
        // initParamsAndViews creates it before this runs.
        if (image.length == 0 || list == null) return;
        for (int resId : image) {
            // Each page gets its own freshly inflated layout with no parent view, so no two pages
            // share an ImageView.
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_banner_item, null);
            ImageView item = view.findViewById(R.id.iv_item);
            item.setImageResource(resId);
            list.add(view);
        }
    }
}
