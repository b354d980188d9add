package com.dradetro.hwcloudbrain.cloudbrain.util;

public class StringUtil {
    /**
     * Compares two strings. When caseSensitive is false the comparison ignores case,
     * and an empty string only equals another empty string.
     *
     * @param a
     * @param b
     * @param caseSensitive
     * @return
     */
    public static Boolean stringEquals(String a, String b, Boolean caseSensitive) {
        // Case-sensitive mode is plain String.equals, with no special handling of empty strings.
        if (caseSensitive) return a.equals(b);
        // Empty inputs are settled here, before any case conversion.
        if (a.isEmpty() && b.isEmpty()) return true;
        if (a.isEmpty() || b.isEmpty()) return false;
        // Both strings are upper-cased in the default locale before comparing.
        return a.toUpperCase().equals(b.toUpperCase());
    }
}
