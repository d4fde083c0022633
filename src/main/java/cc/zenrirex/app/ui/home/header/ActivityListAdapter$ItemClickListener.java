/*
 * Click handler for a whole row that forwards the row position, the post card type and the post id
 * as a String to the host listener.
 */
package cc.zenrirex.app.ui.home.header;

import android.view.View;

import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;

class ActivityListAdapter$ItemClickListener
    implements android.view.View.OnClickListener
{

    ActivityListAdapter$ItemClickListener(ActivityListAdapter adapter, int position, ActivityPost post)
    {
        this.adapter = adapter;
        this.position = position;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        // The click is ignored when no host listener has been set.
        if(adapter.itemClickListener != null)
            adapter.itemClickListener.onItemClick(position, CardType.POST.getType(), (new StringBuilder()).append(post.getId()).append("").toString());
    }

    final ActivityListAdapter adapter;
    final int position;
    final ActivityPost post;
}
