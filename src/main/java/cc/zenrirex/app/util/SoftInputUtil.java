/*
 * Shows and hides the soft keyboard and keeps a static flag recording which of the two was last
 * requested. Both actions first ask InputMethodManager.isActive() through isShowKeyBoard(Context),
 * and they leave the keyboard alone when it reports false.
 */
package cc.zenrirex.app.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class SoftInputUtil {
    /**
     * Shared by all callers for the life of the process; it reflects the last show or hide
     * request, not the real keyboard state.
     */
    private static boolean isShowKetBoard;

    public static void hideKeyBoard(Activity activity) {
        try {
            if (SoftInputUtil.isShowKeyBoard(activity)) {
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
                View focus = activity.getCurrentFocus();
                // Uses the focused view's window token when there is one, and otherwise the decor
                // view's, so hiding still works with nothing focused.
                inputMethodManager.hideSoftInputFromWindow((focus != null ? focus : activity.getWindow().getDecorView()).getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            // The flag is cleared even when nothing was hidden. Other failures are swallowed.
            isShowKetBoard = false;
        } catch (Exception e) {
        }
    }

    /**
     * Returns only the remembered flag; isShowKeyBoard(Context) asks the system instead.
     */
    public static boolean isShowKeyBoard() {
        return isShowKetBoard;
    }

    public static void showKeyBoard(Context activity) {
        if (activity == null) return;
        // Set before the check, so the flag reads true even when the keyboard was not shown.
        isShowKetBoard = true;
        if (SoftInputUtil.isShowKeyBoard(activity)) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
            // toggleSoftInput flips the current state, so it is used only when there is no focused
            // text field to show the keyboard for.
            View focus = activity instanceof Activity ? ((Activity) activity).getCurrentFocus() : null;
            if (focus != null && focus.onCheckIsTextEditor()) {
                inputMethodManager.showSoftInput(focus, 0);
            } else {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Unlike showKeyBoard, this does not check for null. A null context fails here, and only
     * hideKeyBoard's try block absorbs that failure.
     */
    public static Boolean isShowKeyBoard(Context activity) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE); //得到InputMethodManager的实例
        //InputMethodManager.isActive()系统方法，判断是否打开了软键盘
        if (inputMethodManager.isActive()) {
            return true;
        }
        return false;
    }
}
