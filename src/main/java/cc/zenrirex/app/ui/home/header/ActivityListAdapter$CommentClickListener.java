/*
 * Click handler for a row's comment area: a signed-out user is sent to the host's login request,
 * otherwise it opens the comment screen for the bound post.
 */
package cc.zenrirex.app.ui.home.header;

import android.content.Intent;
import android.view.View;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;
import cc.zenrirex.app.ui.layouts.CommentDetailsActivity;

class ActivityListAdapter$CommentClickListener
    implements android.view.View.OnClickListener
{

    ActivityListAdapter$CommentClickListener(ActivityListAdapter adapter, ActivityPost post, int position)
    {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        // If no host listener is set, a click from a signed-out user does nothing.
        if(MainApp.getInstance().getLoginUser() == null)
        {
            if(adapter.itemClickListener != null)
                adapter.itemClickListener.requestLogin();
        } else
        {
            Intent intent = new Intent(adapter.activity, CommentDetailsActivity.class);
            // Appending an empty string turns the post id into a String extra, whatever type the
            // id has.
            intent.putExtra("id", (new StringBuilder()).append(post.getId()).append("").toString());
            intent.putExtra("type", CardType.POST.getType());
            intent.putExtra("needSize", 3);
            intent.putExtra("send", "activity");
            // position is the row index captured when getView built this listener, not one read at
            // click time.
            intent.putExtra("position", position);
            intent.putExtra("showKeyBorder", false);
            adapter.activity.startActivity(intent);
        }
    }

    final ActivityListAdapter adapter;
    final int position;
    final ActivityPost post;
}
