/*
 * Supplies ViewPager pages from a list of child strategies. Each position gets a
 * StrategyItemFragent created from that entry's strategy id, and its tab shows the strategy name.
 * The list is held by reference, not copied.
 */
package hc.com.robot.ui.robotbee.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradetro.hwrobot.model.robot.ChildStrategyInfo;
import com.dradetro.hwrobot.ui.robotbee.fragment.StrategyItemFragent;

import java.util.List;

public class FragmentStrategyItemAdapter extends FragmentPagerAdapter {
    private List<ChildStrategyInfo> mDataList;

    public FragmentStrategyItemAdapter(FragmentManager fm,
                                       List<ChildStrategyInfo> mList) {
        super(fm);
        this.mDataList = mList;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it has no fragment for that position yet.
        return StrategyItemFragent.newInstance(mDataList.get(position).getStrategyId());
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position).getStrategyName();
    }

}
