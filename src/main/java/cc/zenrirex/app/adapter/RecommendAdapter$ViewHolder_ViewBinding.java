package cc.zenrirex.app.adapter;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.LikeView;

public class RecommendAdapter$ViewHolder_ViewBinding implements Unbinder
{
  private cc.zenrirex.app.adapter.RecommendAdapter.ViewHolder target;

  public RecommendAdapter$ViewHolder_ViewBinding(cc.zenrirex.app.adapter.RecommendAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    /**
     * Binds avatar, username, type and follow by id. findRequiredView throws when a view is
     * missing, naming the quoted field in its message.
     */
    public static void inject(final cc.zenrirex.app.adapter.RecommendAdapter.ViewHolder target, View source)
    {
        target.avatar = ((CircleImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.img_avatar, "field 'imgAvatar'"));
        target.username = ((TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.username, "field 'username'"));
        target.type = ((TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.type, "field 'type'"));
        target.follow = ((LikeView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.follow, "field 'follow'"));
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
