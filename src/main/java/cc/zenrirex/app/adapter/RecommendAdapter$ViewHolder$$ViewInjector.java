package cc.zenrirex.app.adapter;

import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.LikeView;

public class RecommendAdapter$ViewHolder$$ViewInjector
{
    /**
     * Binds avatar, username, type and follow by id. findRequiredView throws when a view is
     * missing, naming the quoted field in its message.
     */
    public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.adapter.RecommendAdapter.ViewHolder target, Object source)
    {
        target.avatar = ((CircleImageView) finder.findRequiredView(source, cc.zenrirex.app.R.id.img_avatar, "field 'imgAvatar'"));
        target.username = ((TextView) finder.findRequiredView(source, cc.zenrirex.app.R.id.username, "field 'username'"));
        target.type = ((TextView) finder.findRequiredView(source, cc.zenrirex.app.R.id.type, "field 'type'"));
        target.follow = ((LikeView) finder.findRequiredView(source, cc.zenrirex.app.R.id.follow, "field 'follow'"));
    }

    /**
     * Drops the view references the holder keeps.
     */
    public static void reset(cc.zenrirex.app.adapter.RecommendAdapter.ViewHolder target)
    {
        target.avatar = null;
        target.username = null;
        target.type = null;
        target.follow = null;
    }
}
