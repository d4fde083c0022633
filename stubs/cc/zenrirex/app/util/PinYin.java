// TEMP (data): stands in for cc.zenrirex.app.util.PinYin until its owner lands it.
package cc.zenrirex.app.util;

public class PinYin {
    public static String getPinYin(String s) {
        return s;
    }
}
