/*
 * Declares an empty class with no fields or methods.
 */
package com.ixvino.android.stockdrawer.drawer.config;

public class HLJCConfig {
}
