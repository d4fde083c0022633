/*
 * Click handler for a row's like area that toggles the like state both locally and through a
 * request. It swaps the icon, posts a like or unlike request on the event bus, adjusts the post's
 * count text and flag, and then redraws the count label from the updated post. A signed-out user
 * is sent to the host's login request instead.
 */
package cc.zenrirex.app.ui.home.header;

import android.view.View;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.enim.CardType;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;

import de.greenrobot.event.EventBus;

class ActivityListAdapter$LikeClickListener
    implements android.view.View.OnClickListener
{

    ActivityListAdapter$LikeClickListener(ActivityListAdapter adapter, ActivityPost post, ActivityListAdapter$ViewHolder holder)
    {
        this.adapter = adapter;
        this.post = post;
        this.holder = holder;
    }

    @Override
    public void onClick(View view)
    {
        if(MainApp.getInstance().getLoginUser() == null)
        {
            if(adapter.itemClickListener != null)
                adapter.itemClickListener.requestLogin();
            return;
        }
        // -1 marks a count that could not be parsed, such as null or non-numeric text; in that
        // case the count text is left untouched.
        Integer integer = Integer.valueOf(-1);
        try
        {
            integer = Integer.valueOf(Integer.parseInt(post.getLikeCount()));
        }
        catch(Exception exception) { }
        // A flag of 0 means the post is not yet liked, so this click likes it; any other value
        // unlikes it.
        if(post.getIsLiking() == 0)
        {
            // This is the same icon id getView shows for a liked post.
            holder.imgLike.setImageResource(2130838574);
            EventBus.getDefault().post(new HomeManager.HomeLikeRequest((new StringBuilder()).append(MainApp.getInstance().getLoginUser().getUid()).append("").toString(), MainApp.getInstance().getLoginUser().getToken(), CardType.POST.getType(), (new StringBuilder()).append(post.getId()).append("").toString(), "like"));
            if(integer.intValue() != -1)
            {
                // At 9999 the next count is written as "1w" rather than 10000; that text no longer
                // parses, so later clicks leave it unchanged.
                if(integer.intValue() == 9999)
                    post.setLikeCount("1w");
                else
                    post.setLikeCount((new StringBuilder()).append(Integer.valueOf(integer.intValue() + 1)).append("").toString());
            }
            post.setIsLiking(1);
        } else
        {
            holder.imgLike.setImageResource(2130838573);
            EventBus.getDefault().post(new HomeManager.HomeLikeRequest((new StringBuilder()).append(MainApp.getInstance().getLoginUser().getUid()).append("").toString(), MainApp.getInstance().getLoginUser().getToken(), CardType.POST.getType(), (new StringBuilder()).append(post.getId()).append("").toString(), "unlike"));
            // A count of 0 is not lowered, so unliking never writes a negative number.
            if(integer.intValue() != -1 && integer.intValue() != 0)
                post.setLikeCount((new StringBuilder()).append(Integer.valueOf(integer.intValue() - 1)).append("").toString());
            post.setIsLiking(0);
        }
        // The count is parsed again because it may have changed above; for example, unliking at 1
        // leaves 0, which shows the label alone.
        integer = Integer.valueOf(-1);
        try
        {
            integer = Integer.valueOf(Integer.parseInt(post.getLikeCount()));
        }
        catch(Exception exception1) { }
        if(integer.intValue() == 0)
            holder.txtLikeCount.setText("\u8D5E");
        else
            holder.txtLikeCount.setText((new StringBuilder()).append("\u8D5E").append("  ").append(post.getLikeCount()).toString());
    }

    final ActivityListAdapter adapter;
    final ActivityListAdapter$ViewHolder holder;
    final ActivityPost post;
}
