/*
 * Mutable holder pairing a live id with a visit time, the input that continueLiveTask in
 * ILiveTaskService takes to resume a countdown; toString prints the visit time under the label
 * enterTime.
 */
package com.dradetro.generaltools.toujiao.coursecenter.commonbar.model;

public class LiveTaskInfo {
    private int liveId;
    private long visitTime;

    @Override
    public String toString() {
        return "LiveTaskInfo{" +
                "liveId=" + liveId +
                ", enterTime=" + visitTime +
                '}';
    }

    public int getLiveId() {
        return liveId;
    }

    public long getVisitTime() {
        return visitTime;
    }

    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }

    public void setVisitTime(long visitTime) {
        this.visitTime = visitTime;
    }
}
