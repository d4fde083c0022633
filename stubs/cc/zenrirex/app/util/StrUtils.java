// TEMP (data): stands in for cc.zenrirex.app.util.StrUtils until its owner lands it.
package cc.zenrirex.app.util;

public class StrUtils {
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }
}
