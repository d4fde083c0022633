/*
 * Shows a user's profile from Intent extras: name, address, description, an id line, an avatar and
 * a background image. Optional extras are applied only when non-empty, so the layout's own content
 * stays in place otherwise. Both images are loaded through the Universal Image Loader singleton.
 */
package cc.zenrirex.app.ui.user;

import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.util.RegexUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class UserDetailsInfoActivity extends BaseActivity {
    ImageView skinImage;
    ImageView avatarImage;
    TextView userNameText;
    TextView addressText;
    TextView descriptionText;
    TextView userIdText;

    /**
     * For the background image: cached in memory and on disk, a loading placeholder while
     * fetching, and user_myself_bg when the URI is empty or the load fails.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .showImageForEmptyUri(R.drawable.user_myself_bg)
            .showImageOnLoading(R.drawable.loading_default)
            .showImageOnFail(R.drawable.user_myself_bg)
            .imageScaleType(ImageScaleType.EXACTLY)
            .considerExifParams(true)
            .build();

    @Override
    public void initData() {
        userNameText.setText(getIntent().getStringExtra("name"));
        // Each optional field is checked with RegexUtils.isEmpty before use, so an absent or empty
        // extra leaves that view as the layout set it.
        if (!RegexUtils.isEmpty(getIntent().getStringExtra("address")))
            addressText.setText(getIntent().getStringExtra("address"));
        if (!RegexUtils.isEmpty(getIntent().getStringExtra("description")))
            descriptionText.setText(getIntent().getStringExtra("description"));
        if (!RegexUtils.isEmpty(getIntent().getStringExtra("uid")))
            userIdText.setText("足记号:  " + getIntent().getStringExtra("uid"));
        if (!RegexUtils.isEmpty(getIntent().getStringExtra("avatar")))
            ImageLoader.getInstance()
                    .displayImage(getIntent().getStringExtra("avatar"), avatarImage, MainApp.avatarOptions);
        if (!RegexUtils.isEmpty(getIntent().getStringExtra("skin")))
            ImageLoader.getInstance()
                    .displayImage(getIntent().getStringExtra("skin"), skinImage, displayOptions);

    }

    void goBack() {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_info_details;
    }
}
