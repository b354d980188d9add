/*
 * Holds TRIX and TRMA colors, captured from LineColorConfig once at class initialization.
 */
package com.ixvino.android.stockdrawer.drawer.config.common;

import com.ixvino.android.stockdrawer.drawer.config.LineColorConfig;

public class TRIXConfig
{
    public static int COLOR_TRIX = LineColorConfig.COLOR_DEFAULT1;
    public static int COLOR_TRMA = LineColorConfig.COLOR_DEFAULT2;
}
