package com.tapsdk.tapad.constants;

public final class a_2 {
    private a_2() {
    }

    /** Appends both strings and returns the whole text. */
    public static String a(StringBuilder sb, String s1, String s2) {
        return sb.append(s1).append(s2).toString();
    }
}
