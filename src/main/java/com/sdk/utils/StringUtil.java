// Stands in for the SDK's string helper.
package com.sdk.utils;

import java.util.List;

public class StringUtil {

    // "a,b," -> "a,b"
    public static String removeLast(String s, String last) {
        // Removes one copy of the suffix only: "a,b,," with "," becomes "a,b,".
        return s != null && s.endsWith(last) ? s.substring(0, s.length() - last.length()) : s;
    }

    public static String join(List<String> list, String sep) {
        // A null list gives an empty string rather than "null".
        return list == null ? "" : String.join(sep, list);
    }

    /**
     * Strips at most one copy from each end, so ",,a,," with "," gives ",a,"; "," alone becomes
     * "".
     */
    public static String trimFirstAndLastChar(String s, String ch) {
        if (s == null) return null;
        if (s.startsWith(ch)) s = s.substring(ch.length());
        if (s.endsWith(ch)) s = s.substring(0, s.length() - ch.length());
        return s;
    }

    // 两个列表内容与顺序相同时返回 true
    public static boolean checkDiffrent(List<String> a, List<String> b) {
        // List.equals compares size, then elements pair by pair in order; true means the lists
        // match.
        return a.equals(b);
    }
}
