// TEMP (data): stands in for cc.zenrirex.app.helper.PreferencesHelper until its owner lands it.
package cc.zenrirex.app.helper;

import android.content.Context;

public class PreferencesHelper {
    public static void setContactLastNum(Context context, long timestamp) {
        context.getSharedPreferences("userPreferences", Context.MODE_PRIVATE).edit().putLong(".contact.last.num", timestamp).commit();
    }
}
