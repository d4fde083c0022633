package cc.zenrirex.app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

/** TEMP stand-in for the foundation helper's SoftInputUtil (members used by widgets). */
public class SoftInputUtil {
    public static void showKeyBoard(Context activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
