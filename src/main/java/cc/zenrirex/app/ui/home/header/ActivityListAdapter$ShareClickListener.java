/*
 * Click handler for a row's share area that passes the post's text, image URL and share URL, plus
 * the row position, to the host listener.
 */
package cc.zenrirex.app.ui.home.header;

import android.view.View;

import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;

class ActivityListAdapter$ShareClickListener
    implements android.view.View.OnClickListener
{

    ActivityListAdapter$ShareClickListener(ActivityListAdapter adapter, ActivityPost post, int position)
    {
        this.adapter = adapter;
        this.post = post;
        this.position = position;
    }

    @Override
    public void onClick(View view)
    {
        if(adapter.itemClickListener != null)
            adapter.itemClickListener.onShare(post.getText(), post.getImgUrl(), post.getText(), post.getSnsShareUrl(), position);
    }

    final ActivityListAdapter adapter;
    final int position;
    final ActivityPost post;
}
