// TEMP (foundation): stands in for cc.zenrirex.app.util.GsonUtils until its owner lands it.
package cc.zenrirex.app.util;

import com.google.gson.Gson;

public class GsonUtils {
    public static Gson newInstance() {
        return new Gson();
    }
}
