/*
 * Contract for live countdown tasks, exposed as an ARouter IProvider so callers obtain it through
 * ARouter; continueLiveTask resumes from a LiveTaskInfo's live id and visit time.
 */
package com.dradetro.generaltools.toujiao.coursecenter.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.dradetro.generaltools.toujiao.coursecenter.commonbar.model.LiveTaskInfo;

public interface ILiveTaskService extends IProvider {

    /**
     * 显示直播悬浮倒计时任务
     */
    void showLiveTask();

    /**
     * 删除liveId对应的直播定时任务
     * @param liveID 直播ID
     */
    void cancelLiveTask(int liveID);

    /**
     * 继续执行未完成的直播倒计时任务
     * @param liveTaskInfo 直播任务信息
     */
    void continueLiveTask(LiveTaskInfo liveTaskInfo);
}
