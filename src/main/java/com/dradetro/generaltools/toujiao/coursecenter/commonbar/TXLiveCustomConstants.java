package com.dradetro.generaltools.toujiao.coursecenter.commonbar;

/**
 * Event codes for pause, stop, resume and start, numbered upward from 20000.
 */
public class TXLiveCustomConstants {
    public static final int PLAY_EVT_PLAY_PAUSE = 20000;
    public static final int PLAY_EVT_PLAY_STOP = PLAY_EVT_PLAY_PAUSE + 1;
    public static final int PLAY_EVT_PLAY_RESUME = PLAY_EVT_PLAY_PAUSE + 2;
    public static final int PLAY_EVT_PLAY_START = PLAY_EVT_PLAY_PAUSE + 3;
}
