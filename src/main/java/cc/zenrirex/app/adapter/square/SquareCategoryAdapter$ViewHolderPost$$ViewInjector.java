package cc.zenrirex.app.adapter.square;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Binds ViewHolderPost to a post or video-post row. The layout must contain all six ids, including
 * video, which post rows hide rather than omit.
 */
public class SquareCategoryAdapter$ViewHolderPost$$ViewInjector
{
  public static void inject(ButterKnife.Finder finder, SquareCategoryAdapter.ViewHolderPost holder, Object source)
  {
    holder.avatar = ((CircleImageView)finder.findRequiredView(source, R.id.avatar, "field 'avatar'"));
    holder.username = ((TextView)finder.findRequiredView(source, R.id.user_name, "field 'username'"));
    holder.content = ((TextView)finder.findRequiredView(source, R.id.content, "field 'content'"));
    holder.image = ((DynamicImageView)finder.findRequiredView(source, R.id.image, "field 'image'"));
    holder.video = ((ImageView)finder.findRequiredView(source, R.id.video, "field 'video'"));
    holder.container = ((LinearLayout)finder.findRequiredView(source, R.id.container, "field 'container'"));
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
