package cc.zenrirex.app.util;

/** TEMP stand-in for the foundation helper's StrUtils (members used by widgets). */
public class StrUtils {
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}
