/*
 * Declares an empty class with no fields or methods.
 */
package com.dradetro.hwfavoritestock.util;

public class StockAndDisplayDataTranser {


}
