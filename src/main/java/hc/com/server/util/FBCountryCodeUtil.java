/*
 * Walks a fixed table of country codes and dialing codes: given a name, it compares each country's
 * name in every listed language with it; given none, it matches the device's region code. The
 * first hit becomes a CountryCode named in the app's display locale.
 */
package hc.com.server.util;

import android.content.Context;
import android.content.res.Resources;

import com.dradetro.generaltools.user.CountryCode;

import java.util.Locale;

/**
 * Finds the dialing code of a country given by name (as a location fix names it, in any of the
 * app's languages), or of the device's own country when the name is null. Countries outside the
 * app's markets give null.
 */
public class FBCountryCodeUtil {
    /**
     * Order matters: the first entry that matches wins.
     */
    private static final String[][] DIALING_CODES = {
            {"CN", "86"}, {"HK", "852"}, {"TW", "886"}, {"MO", "853"}, {"US", "1"}, {"GB", "44"},
            {"TH", "66"}, {"MY", "60"}, {"ID", "62"}, {"JP", "81"}, {"RU", "7"}, {"VN", "84"}, {"SG", "65"}
    };
    private static final Locale[] NAME_LOCALES = {Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE, Locale.ENGLISH,
            new Locale("th"), new Locale("ms"), new Locale("in"), Locale.JAPANESE, new Locale("ru"), new Locale("vi")};

    public static CountryCode getCountryCode(Context context, String country) {
        // Only names the result; matching doesn't use it.
        Locale display = context.getResources().getConfiguration().locale;
        // the device's country: the app's language setting replaces the display locale with one
        // that names no country
        String region = country == null ? Resources.getSystem().getConfiguration().getLocales().get(0).getCountry() : null;
        for (String[] entry : DIALING_CODES) {
            Locale locale = new Locale("", entry[0]);
            if (region == null) {
                for (Locale nameLocale : NAME_LOCALES) {
                    // Trimmed and case-insensitive: " japan " matches Japan, the English name of
                    // JP, giving dialing code 81.
                    if (locale.getDisplayCountry(nameLocale).equalsIgnoreCase(country.trim())) {
                        return countryCode(locale, display, entry[1]);
                    }
                }
            } else if (entry[0].equals(region)) {
                return countryCode(locale, display, entry[1]);
            }
        }
        // No match, or a device region outside the table, gives null.
        return null;
    }

    private static CountryCode countryCode(Locale country, Locale display, String dialingCode) {
        CountryCode code = new CountryCode();
        // The country's name in the display locale, its two-letter code, and the dialing code from
        // the table.
        code.setCountry(country.getDisplayCountry(display));
        code.setCountryCode(country.getCountry());
        code.setDialingCode(dialingCode);
        return code;
    }
}
