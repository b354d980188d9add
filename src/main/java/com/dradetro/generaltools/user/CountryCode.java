/*
 * A mutable bean with no logic of its own, so each field is null until its setter runs. Every
 * field is a String, so the whole object serializes when one screen hands it to another.
 */
package com.dradetro.generaltools.user;

import java.io.Serializable;

/**
 * A country for phone log-in: its name, its code (also the name of its string resource) and its
 * dialing code. Passed between screens as a Serializable extra.
 */
public class CountryCode implements Serializable {
    private String country;
    private String countryCode;
    private String dialingCode;

    public String getCountry() { return country; }
    public void setCountry(String country) { this.country = country; }
    public String getCountryCode() { return countryCode; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
    public String getDialingCode() { return dialingCode; }
    public void setDialingCode(String dialingCode) { this.dialingCode = dialingCode; }
}
