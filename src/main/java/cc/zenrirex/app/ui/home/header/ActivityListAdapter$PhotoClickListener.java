/*
 * Click handler for a row's content image that opens the full-screen photo view with the post's
 * large image URL and uses a fade for the activity transition.
 */
package cc.zenrirex.app.ui.home.header;

import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;
import cc.zenrirex.app.ui.PhotoViewActivity;

class ActivityListAdapter$PhotoClickListener implements View.OnClickListener {
    final ActivityListAdapter adapter;
    final ActivityPost post;

    ActivityListAdapter$PhotoClickListener(ActivityListAdapter adapter, ActivityPost post)
    {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.activity, PhotoViewActivity.class);
        intent.putExtra("url", post.getImgUrlBig());
        adapter.activity.startActivity(intent);
        // Called right after startActivity so that the fade replaces the default transition for
        // this launch.
        adapter.activity.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }
}
