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
import cc.zenrirex.app.views.DynamicRelativeLayout;

/**
 * Binds ViewHolderAlbum to an album row. Every id below must exist in the inflated layout, or
 * findRequiredView fails.
 */
public class SquareCategoryAdapter$ViewHolderAlbum_ViewBinding implements Unbinder
{
  private SquareCategoryAdapter.ViewHolderAlbum target;

  public SquareCategoryAdapter$ViewHolderAlbum_ViewBinding(SquareCategoryAdapter.ViewHolderAlbum target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(SquareCategoryAdapter.ViewHolderAlbum holder, View source)
  {
    holder.avatar = ((CircleImageView)Utils.findRequiredView(source, R.id.avatar, "field 'avatar'"));
    holder.username = ((TextView)Utils.findRequiredView(source, R.id.user_name, "field 'username'"));
    holder.content = ((TextView)Utils.findRequiredView(source, R.id.content, "field 'content'"));
    holder.container = ((LinearLayout)Utils.findRequiredView(source, R.id.container, "field 'container'"));
    holder.topRel = ((DynamicRelativeLayout)Utils.findRequiredView(source, R.id.top_rel, "field 'top_rel'"));
    // The quoted text only appears in the error raised when the view is missing. The field that is
    // set is topImage.
    holder.topImage = ((ImageView)Utils.findRequiredView(source, R.id.image_top, "field 'image'"));
    holder.image1 = ((DynamicImageView)Utils.findRequiredView(source, R.id.image1, "field 'image1'"));
    holder.image2 = ((DynamicImageView)Utils.findRequiredView(source, R.id.image2, "field 'image2'"));
    holder.image3 = ((DynamicImageView)Utils.findRequiredView(source, R.id.image3, "field 'image3'"));
    holder.image4 = ((DynamicImageView)Utils.findRequiredView(source, R.id.image4, "field 'image4'"));
    holder.title = ((TextView)Utils.findRequiredView(source, R.id.title, "field 'title'"));
    holder.subtitle = ((TextView)Utils.findRequiredView(source, R.id.subtitle, "field 'subtitle'"));
  }

  /**
   * Drops every reference the holder keeps to the row's views.
   */
  public static void reset(SquareCategoryAdapter.ViewHolderAlbum holder)
  {
    holder.avatar = null;
    holder.username = null;
    holder.content = null;
    holder.container = null;
    holder.topRel = null;
    holder.topImage = null;
    holder.image1 = null;
    holder.image2 = null;
    holder.image3 = null;
    holder.image4 = null;
    holder.title = null;
    holder.subtitle = null;
  }
}
