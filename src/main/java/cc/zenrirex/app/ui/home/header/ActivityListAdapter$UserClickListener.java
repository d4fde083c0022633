/*
 * Click handler for a row's avatar: a signed-out user is sent to the host's login request,
 * otherwise it opens the author's profile screen with the post's uid as the target.
 */
package cc.zenrirex.app.ui.home.header;

import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;
import cc.zenrirex.app.ui.user.UserDetailsActivity;

class ActivityListAdapter$UserClickListener
    implements android.view.View.OnClickListener
{

    ActivityListAdapter$UserClickListener(ActivityListAdapter adapter, ActivityPost post)
    {
        this.adapter = adapter;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        if(MainApp.getInstance().getLoginUser() == null)
        {
            // Without a host listener the click is dropped.
            if(adapter.itemClickListener != null)
                adapter.itemClickListener.requestLogin();
        } else
        {
            Intent intent = new Intent(adapter.activity, UserDetailsActivity.class);
            // The author's uid comes from the post captured when getView built this listener.
            intent.putExtra("targetUid", post.getUid());
            adapter.activity.startActivity(intent);
        }
    }

    final ActivityListAdapter adapter;
    final ActivityPost post;
}
