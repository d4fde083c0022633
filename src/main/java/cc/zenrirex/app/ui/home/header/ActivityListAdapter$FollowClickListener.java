/*
 * Click handler for a row's follow icon: it checks login first, then network, and only then
 * updates the row and posts a follow request on the event bus.
 */
package cc.zenrirex.app.ui.home.header;

import android.view.View;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

class ActivityListAdapter$FollowClickListener
    implements android.view.View.OnClickListener
{

    ActivityListAdapter$FollowClickListener(ActivityListAdapter adapter, ActivityListAdapter$ViewHolder holder, ActivityPost post)
    {
        this.adapter = adapter;
        this.holder = holder;
        this.post = post;
    }

    @Override
    public void onClick(View view)
    {
        if(MainApp.getInstance().getLoginUser() == null)
        {
            if(adapter.itemClickListener != null)
                adapter.itemClickListener.requestLogin();
        } else
        if(!CommonUtil.isNetworkAvailable(adapter.activity))
        {
            ToastUtil.showNotNetwork(adapter.activity);
        } else
        {
            // The icon is hidden and the post is flagged as followed before the request is sent;
            // getView reads isFollowing, so the icon stays hidden when the row is rebuilt.
            holder.imgFollow.setVisibility(View.GONE);
            post.setIsFollowing(1);
            // The request carries the signed-in user's uid as a String, that user's token, and the
            // author's uid taken from the post.
            EventBus.getDefault().post(new HomeManager.HomeFollowRequest((new StringBuilder()).append(MainApp.getInstance().getLoginUser().getUid()).append("").toString(), MainApp.getInstance().getLoginUser().getToken(), post.getUid(), true, "activity"));
        }
    }

    final ActivityListAdapter adapter;
    final ActivityListAdapter$ViewHolder holder;
    final ActivityPost post;
}
