/*
 * Shows an explanatory layout whose single next button opens the system app-details screen for
 * this package. The click reaches next through PermissionInfoActivity_ViewBinding.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;

public class PermissionInfoActivity extends RxCoreActivity {

    public static void start(Activity act) {
        Intent intent = new Intent(act, PermissionInfoActivity.class);
        act.startActivity(intent);
    }

    /**
     * Uses the same package: URI intent as PermissionActivity, so the user lands on this app's own
     * details page.
     */
    public final void openAppSettings() {
        startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri
                .parse("package:" + getPackageName())));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permission_info);
    }

    /**
     * Bound to btn_next, so there is no listener setup in onCreate.
     */
    @OnClick(R.id.btn_next)
    public void next() {
        openAppSettings();
    }
}
