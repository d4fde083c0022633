/*
 * Base activity that keeps the screen on while it is shown and offers show and dismiss wrappers
 * around the blocking progress indicator.
 */
package cc.zenrirex.app.activities.imageedit;

import android.os.Bundle;
import android.view.WindowManager;

import cc.zenrirex.app.core.RxCoreActivity;

public class MonitoredActivity extends RxCoreActivity {

    public void showProgressDialog2(String progressMessage) {
        // The indicator is shown with a null argument.
        showBlockingProgress(null);
    }

    public void dismissProgressDialog() {
        dismissBlockingProgress();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置屏幕不休眠
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
