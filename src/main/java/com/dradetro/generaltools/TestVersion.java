/*
 * Holds six public string fields that all carry the same version text, with no behavior.
 */
package com.dradetro.generaltools;

public class TestVersion {
    public String version = "1.2.16";


    public String version1 = "1.2.16";

    public String version2 = "1.2.16";

    public String version3 = "1.2.16";


    public String version4 = "1.2.16";

    public String version5 = "1.2.16";
}
