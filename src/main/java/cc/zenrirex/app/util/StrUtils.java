package cc.zenrirex.app.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/** String helpers for display text, counts and @/# input. */
public class StrUtils {

    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /** The first length characters of str, or all of it when shorter; "" for null. */
    public static String splitString(String str, int length) {
        if (str == null) {
            return "";
        }
        return str.length() > length ? str.substring(0, length) : str;
    }

    /** Post or album text for display: null becomes "", surrounding blanks are dropped. */
    public static String getContentStr(String content) {
        return content == null ? "" : content.trim();
    }

    /** Whether the character just before end is '@', that is, the user has just typed an @. */
    public static boolean isLastAtString(CharSequence s, int end) {
        return s != null && end > 0 && end <= s.length() && s.charAt(end - 1) == '@';
    }

    /** Whether the character just before end is '#', that is, the user has just typed a tag's #. */
    public static boolean isLastTagString(CharSequence s, int end) {
        return s != null && end > 0 && end <= s.length() && s.charAt(end - 1) == '#';
    }

    /** The display length of str: a Chinese (non-ASCII) character counts 2, others 1. */
    public static int getSubstringLength(String str) {
        if (str == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            length += str.charAt(i) > 127 ? 2 : 1;
        }
        return length;
    }

    /** A user name shortened to 10 characters plus "…" for comment lines. */
    public static String getLastString(String name) {
        return shorten(name, 10);
    }

    /** A user name shortened to 6 characters plus "…" where space is tighter. */
    public static String getLastStringM(String name) {
        return shorten(name, 6);
    }

    private static String shorten(String name, int max) {
        if (name == null) {
            return "";
        }
        return name.length() > max ? name.substring(0, max) + "…" : name;
    }

    /** A count for display: 12345 becomes "1.2w" (ten thousands), smaller counts stay as they are. */
    public static String getNumStr(long num) {
        if (num >= 10000) {
            return String.format(java.util.Locale.US, "%.1fw", num / 10000.0);
        }
        return String.valueOf(num);
    }

    /** Splits str at any of the delimiter characters, trimming the tokens and dropping empty ones. */
    public static String[] tokenizeToStringArray(String str, String delimiters) {
        if (str == null) {
            return new String[0];
        }
        StringTokenizer st = new StringTokenizer(str, delimiters);
        List<String> tokens = new ArrayList<>();
        while (st.hasMoreTokens()) {
            String token = st.nextToken().trim();
            if (token.length() > 0) {
                tokens.add(token);
            }
        }
        return tokens.toArray(new String[0]);
    }
}
