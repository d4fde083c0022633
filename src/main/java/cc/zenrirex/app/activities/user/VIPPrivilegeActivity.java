/*
 * Shows a single bundled image under a title bar whose navigation button closes the screen.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.FpTitlebar;

/**
 * VIP特权界面
 */

public class VIPPrivilegeActivity extends RxCoreActivity {
    @BindView(R.id.fp_title_bar)
    public FpTitlebar fpTitleBar;
    @BindView(R.id.image)
    public DynamicImageView image;

    /**
     * Opens the screen without extras; an Activity is required, so startActivity needs no new-task
     * flag.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, VIPPrivilegeActivity.class);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_privilege);
        // Binding must come after setContentView, since it finds the fields' ids in the inflated
        // layout; before it both fields are null.
        ButterKnife.bind(this);
        fpTitleBar.setNavigationOnClickListener(this::onBackClicked);
        image.setAspectRatio(0.37696335F);
        image.setImageResource(R.drawable.vip_privilege_bg);
    }

    private void onBackClicked(View view) {
        finish();
    }
}
