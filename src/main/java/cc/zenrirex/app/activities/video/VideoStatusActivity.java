/*
 * Offers three choices for the automatic video setting. The chosen value "0", "1" or "2" is saved
 * to preferences as soon as it is clicked and shown by the check marks. Back returns the current
 * value as the "videoStatus" result before closing, while the title bar's navigation closes
 * without setting a result.
 */
package cc.zenrirex.app.activities.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.SettingItemSelectView;

public class VideoStatusActivity extends RxCoreActivity {

    @BindView(R.id.title)
    public FpTitlebar title;
    @BindView(R.id.status0)
    public SettingItemSelectView status0;
    @BindView(R.id.status1)
    public SettingItemSelectView status1;
    @BindView(R.id.status2)
    public SettingItemSelectView status2;
    public String status;

    public static void launch(
                              Activity activity) {
        Intent launchIntent = new Intent(activity, VideoStatusActivity.class);

        activity.startActivity(launchIntent);
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_status);
        init();
    }

    public void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("videoStatus", status);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Clears all three marks, then checks the one matching status; any other value leaves none
     * checked, and a null status would throw in the string switch.
     */
    public final void updateCheckedState() {
        status0.setChecked(false);
        status1.setChecked(false);
        status2.setChecked(false);
        switch (status) {
            case "0": {
                status0.setChecked(true);
            }
            break;
            case "1": {
                status1.setChecked(true);
            } break;
            case "2": {
                status2.setChecked(true);
            }
            break;
        }
    }

    public final void init() {
        title.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title.setTitleText(getString(R.string.video_auto));
        // The stored value is read once here; later changes go through the click handlers, which
        // save before redrawing.
        status = PreferencesHelper.getUserVideoSetting(mContext);
        updateCheckedState();
    }

    @OnClick(R.id.status0)
    public void setStatus0() {
        // Each handler updates the field and the stored preference together, so back returns what
        // was saved.
        status = "0";
        PreferencesHelper.setUserVideoSetting(mContext, "0");
        updateCheckedState();
    }

    @OnClick(R.id.status1)
    public void setStatus1() {
        status = "1";
        PreferencesHelper.setUserVideoSetting(mContext, "1");
        updateCheckedState();
    }

    @OnClick(R.id.status2)
    public void setStatus2() {
        status = "2";
        PreferencesHelper.setUserVideoSetting(mContext, "2");
        updateCheckedState();
    }

    @Override public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that a result is always set.
        returnResult();
    }
}
