/*
 * Shows a notice page whose apply button opens ApplyCertificateActivity and closes this page, and
 * whose title bar navigation just closes it.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.views.FpTitlebar;

public class ApplyCertificateNoticeActivity extends RxCoreActivity {
    private Button applyButton;
    private FpTitlebar titleBar;

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, ApplyCertificateNoticeActivity.class);
        activity.startActivity(intent);
    }

    /**
     * onResume and onPause only pass through to the base class.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_certificate_notice);
        applyButton = (Button) findViewById(R.id.apply);

        titleBar = (FpTitlebar) findViewById(R.id.fp_title_bar);
        titleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast relies on mContext being an Activity, or it throws ClassCastException;
                // finishing right after means that backing out of the form skips this notice.
                ApplyCertificateActivity.launch((Activity) mContext);
                finish();
            }
        });
    }
}
