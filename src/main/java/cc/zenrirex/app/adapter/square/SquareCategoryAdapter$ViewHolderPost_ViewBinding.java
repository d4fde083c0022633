package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Binds ViewHolderPost to a post or video-post row. The layout must contain all six ids, including
 * video, which post rows hide rather than omit.
 */
public class SquareCategoryAdapter$ViewHolderPost_ViewBinding implements Unbinder
{
  private SquareCategoryAdapter.ViewHolderPost target;

  public SquareCategoryAdapter$ViewHolderPost_ViewBinding(SquareCategoryAdapter.ViewHolderPost target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(SquareCategoryAdapter.ViewHolderPost holder, View source)
  {
    holder.avatar = ((CircleImageView)Utils.findRequiredView(source, R.id.avatar, "field 'avatar'"));
    holder.username = ((TextView)Utils.findRequiredView(source, R.id.user_name, "field 'username'"));
    holder.content = ((TextView)Utils.findRequiredView(source, R.id.content, "field 'content'"));
    holder.image = ((DynamicImageView)Utils.findRequiredView(source, R.id.image, "field 'image'"));
    holder.video = ((ImageView)Utils.findRequiredView(source, R.id.video, "field 'video'"));
    holder.container = ((LinearLayout)Utils.findRequiredView(source, R.id.container, "field 'container'"));
  }

  /**
   * Drops every reference the holder keeps to the row's views.
   */
  public static void reset(SquareCategoryAdapter.ViewHolderPost holder)
  {
    holder.avatar = null;
    holder.username = null;
    holder.content = null;
    holder.image = null;
    holder.video = null;
    holder.container = null;
  }
}
