// Stand-in for FirebaseUI Auth's phone number parser (not served): splits "+<country><number>" by the
// country calling codes the app's area list knows (the longest that matches).
package com.firebase.ui.auth.util.data;

import com.firebase.ui.auth.data.model.PhoneNumber;

public final class PhoneNumberUtils {
    private static final String[] CODES = {"852", "853", "886", "60", "65", "66", "62", "84", "86", "44", "61", "81", "82", "1"};

    private PhoneNumberUtils() {
    }

    public static PhoneNumber getPhoneNumber(String number) {
        String digits = number == null ? "" : number.replaceAll("[^0-9]", "");
        if (number != null && number.trim().startsWith("+")) {
            String best = "";
            for (String c : CODES) {
                if (digits.startsWith(c) && c.length() > best.length()) best = c;
            }
            return new PhoneNumber(digits.substring(best.length()), best);
        }
        return new PhoneNumber(digits, "86");
    }
}
