package com.dradetro.generaltools.toujiao.coursecenter.util;

/**
 * Description
 */

public class ProgressTransformUtil {

    /**
     * 毫秒转秒的除数
     */
    private static final int divisor = 1000;
    private static final float divisorFloat = 1000f;

    /**
     * Gives the same result as getRoundProgress(int).
     */
    public static int getMediaProgress(int mediaProgress) {
        return getRoundProgress(mediaProgress);
    }

    /**
     * 将毫秒变为四舍五入的秒 ，使MediaPlayer的毫秒进度转为秒进度
     * @param mediaTime
     * @return seconds
     */
    public static int getRoundProgress(int mediaTime) {
        // Rounds half up on the seconds: 1499 ms gives 1 and 1500 ms gives 2.
        return Math.round((float)mediaTime / divisorFloat);
    }

    /**
     * 将毫秒变为向下取整的秒
     * @param mediaTime
     * @return seconds
     */
    public static int getFloorProgress(int mediaTime) {
        // Integer division truncates toward zero: 1999 gives 1 and -1500 gives -1.
        return mediaTime / divisor;
    }

    /**
     * 将毫秒整除为秒后加一
     * @param mediaTime
     * @return seconds
     */
    public static int getCeilProgress(int mediaTime) {
        // Adds one even on exact multiples, unlike Math.ceil: 1500 gives 2 and 2000 gives 3.
        return mediaTime / divisor + 1;
    }

    /**
     * 将数值四舍五入取整
     * @param mediaTime
     * @return 取整结果
     */
    public static int getRoundProgress(float mediaTime) {
        return Math.round(mediaTime);
    }

    /**
     * 将数值向下取整
     * @param mediaTime
     * @return 取整结果
     */
    public static int getFloorProgress(float mediaTime) {
        return (int)Math.floor(mediaTime);
    }

    /**
     * 将数值向上取整
     * @param mediaTime
     * @return 取整结果
     */
    public static int getCeilProgress(float mediaTime) {
        return (int)Math.ceil(mediaTime);
    }
}
