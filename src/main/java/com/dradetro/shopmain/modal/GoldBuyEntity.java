/*
 * Read-only pair of strings with no setters; url is meaningful only when state is "1".
 */
package com.dradetro.shopmain.modal;

/**
 * The answer to a gold top-up (x_store_cz.gbms): state "1" with the payment page's url, "0" when
 * it can't be made.
 */
public class GoldBuyEntity {

    private String state;
    private String url;

    public String getState() {
        return state;
    }

    public String getUrl() {
        return url;
    }
}
