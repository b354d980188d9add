/*
 * Holds one row of the mirage strategy list: a view type fixed at construction plus whichever
 * payload that type uses, a Title, a day or month Data, or a RobotClacInfo. The adapter reads only
 * the payload matching the type and skips binding when it is null.
 */
package hc.com.robot.ui.robotmirage.adapter;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import com.dradetro.hwrobot.ui.robotmirage.modal.Data;
import com.dradetro.hwrobot.ui.robotmirage.modal.RobotClacInfo;
import com.dradetro.hwrobot.ui.robotmirage.modal.Title;

public class MirageMultipleItem implements MultiItemEntity {

    /**
     * Set once by the constructor and returned by getItemType, so the adapter can pick the layout.
     */
    private int itemType;

    public Title getTitle() {
        return mTitle;
    }

    public void setTitle(Title mTitle) {
        this.mTitle = mTitle;
    }

    private Title mTitle;

    public RobotClacInfo getRobotClacInfo() {
        return mRobotClacInfo;
    }

    public void setRobotClacInfo(RobotClacInfo mRobotClacInfo) {
        this.mRobotClacInfo = mRobotClacInfo;
    }

    private RobotClacInfo mRobotClacInfo;
    private Data dayDate, monthDate;

    public MirageMultipleItem(int itemType) {
        this.itemType = itemType;
    }

    public Data getDayDate() {
        return dayDate;
    }

    public void setDayDate(Data dayDate) {
        this.dayDate = dayDate;
    }

    public Data getMonthDate() {
        return monthDate;
    }

    public void setMonthDate(Data monthDate) {
        this.monthDate = monthDate;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

}
