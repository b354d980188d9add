/*
 * Holds the quote server base URL in a public static field that is not final, so callers can
 * reassign it.
 */
package com.obranor.hw.network;

public class HlQuoteServerUrl {

    public static String  BASE_URL = "https://japi.quote.example/hwoldJnJk/hwhcnewA/";

}
