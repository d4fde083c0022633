// TEMP (camera): stands in for cc.zenrirex.app.ui.layouts.AddContentActivity (an intent target and its static sourceType/entryType, as the camera screens use them).
package cc.zenrirex.app.ui.layouts;

import android.app.Activity;

public class AddContentActivity extends Activity {
    public static int sourceType;
    public static int entryType;
}
