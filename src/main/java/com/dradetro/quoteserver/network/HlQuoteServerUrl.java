/*
 * Public, non-final static string, so any code can replace this base address at runtime.
 */
package com.dradetro.quoteserver.network;

public class HlQuoteServerUrl {
    public static String BASE_URL = "http://quote-server.example/";
}
