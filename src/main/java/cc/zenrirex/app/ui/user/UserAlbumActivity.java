package cc.zenrirex.app.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.fragments.user.UserAlbumFragment;

/**
 * One user's albums on a screen of their own: extras target_id (the user) and name (the title).
 */
public class UserAlbumActivity extends RxCoreActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_album);
        ((TextView) findViewById(R.id.title_name)).setText(getIntent().getStringExtra("name"));
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, UserAlbumFragment.newInstance(getIntent().getStringExtra("target_id")))
                    .commit();
        }
    }
}
