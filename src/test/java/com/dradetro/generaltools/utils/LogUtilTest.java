/*
 * Checks that LogUtil.e with console and file logging on, but no context set, returns without
 * throwing; the test has no assertions, so an exception is its only way to fail.
 */
package com.dradetro.generaltools.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app logs to the console and to a file; a line logged before init still goes out. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilTest {

    @Test
    public void aLineLoggedToAFileBeforeInitDoesNotCrash() {
        // as the app sets them, without calling init
        LogUtil.LOG_STATE = true;
        LogUtil.LOG_FILE = true;
        LogUtil.logUtilContext = null;
        LogUtil.e("LogUtilTest", "before init");
    }
}
