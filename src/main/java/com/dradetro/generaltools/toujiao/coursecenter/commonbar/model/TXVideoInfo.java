/*
 * A plain holder with public mutable fields and no logic; each field stays zero until whoever
 * reads the video fills it in.
 */
package com.dradetro.generaltools.toujiao.coursecenter.commonbar.model;

/**
 * A video's properties (as the video SDK's info reader gives them): frame size, frame rate,
 * bit rate, duration in ms and file size in bytes.
 */
public class TXVideoInfo {
    public int width;
    public int height;
    public float fps;
    public int bitrate;
    public long duration;
    public long fileSize;
}
