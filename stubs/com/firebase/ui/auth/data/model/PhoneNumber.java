// Stand-in for FirebaseUI Auth's phone number (not served): a number split into country code and
// national number.
package com.firebase.ui.auth.data.model;

public final class PhoneNumber {
    private final String phoneNumber;
    private final String countryCode;

    public PhoneNumber(String phoneNumber, String countryCode) {
        this.phoneNumber = phoneNumber;
        this.countryCode = countryCode;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
