package cc.zenrirex.app.ui.user;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;

/**
 * About screen opened from the settings: the app name and its installed version.
 */
public class UserAboutUsActivity extends RxCoreActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_about_us);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.app_name) + " " + version);
    }
}
