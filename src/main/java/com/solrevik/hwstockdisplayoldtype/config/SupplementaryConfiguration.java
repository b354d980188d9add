/*
 * Holds a shared string key constant for the trend view.
 */
package com.solrevik.hwstockdisplayoldtype.config;

public class SupplementaryConfiguration {
    public static final String TREND_VIEW = "Trend_view";
}
