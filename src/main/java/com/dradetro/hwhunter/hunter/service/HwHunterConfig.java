/*
 * Exposes a single public string constant for other code to read statically.
 */
package com.dradetro.hwhunter.hunter.service;

public class HwHunterConfig {

    public static final String strSecondKey = "CHANGEME";  // 第二把key
}
