package com.dradetro.hwpersonalcenterlib.util;

/**
 * Declares no fields or methods, so it has no behaviour of its own.
 */
public class CustomScaleHelper {
}
