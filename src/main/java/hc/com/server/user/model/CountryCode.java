package hc.com.server.user.model;

import java.io.Serializable;

/**
 * A country and its telephone dialing code, shown as "+" + dialingCode on the login screens.
 */
public class CountryCode implements Serializable {
    private String country;
    private String dialingCode;

    public CountryCode() {
    }

    public CountryCode(String country, String dialingCode) {
        this.country = country;
        this.dialingCode = dialingCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getDialingCode() {
        return dialingCode;
    }

    public void setDialingCode(String dialingCode) {
        this.dialingCode = dialingCode;
    }
}
