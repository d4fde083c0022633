/*
 * Creates a default Gson on the first call and returns the stored instance on later calls.
 */
package cc.zenrirex.app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {
    private static Gson gson;

    public static Gson newInstance() {
        if (gson == null) {
            gson = new GsonBuilder().create();
        }
        return gson;
    }
}
