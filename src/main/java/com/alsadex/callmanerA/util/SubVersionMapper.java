/*
 * Maps nine two-letter codes to label strings by exact, case-sensitive match and returns an empty
 * string for any other input; a null argument throws NullPointerException at the first equals
 * call.
 */
package com.alsadex.callmanerA.util;

public class SubVersionMapper {
    public static String subVersion(String num) {
        if (num.equals("D1")) { return "A1M"; }
        if (num.equals("D2")) { return "A1G"; }
        if (num.equals("D3")) { return "A1GS"; }
        if (num.equals("DA")) { return "A2M"; }
        if (num.equals("DB")) { return "A2G"; }
        if (num.equals("DC")) { return "A2GS"; }
        if (num.equals("DQ")) { return "A3M"; }
        if (num.equals("DR")) { return "A3G"; }
        if (num.equals("DS")) { return "A3GS"; }
        return "";
    }
}
