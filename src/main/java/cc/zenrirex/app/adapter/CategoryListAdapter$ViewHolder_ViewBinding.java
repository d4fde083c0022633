package cc.zenrirex.app.adapter;

import android.view.View;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Binds each ViewHolder field to its view by id. findRequiredView fails if item_tag_list lacks
 * that id, and the quoted text names the field in that failure.
 */
public class CategoryListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private cc.zenrirex.app.adapter.CategoryListAdapter.ViewHolder target;

  public CategoryListAdapter$ViewHolder_ViewBinding(cc.zenrirex.app.adapter.CategoryListAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final cc.zenrirex.app.adapter.CategoryListAdapter.ViewHolder target, View source) {
        target.avatar = (CircleImageView) Utils.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.username = (TextView) Utils.findRequiredView(source, R.id.username, "field 'username'");
        target.time = (TextView) Utils.findRequiredView(source, R.id.time, "field 'time'");
        target.follow = (ImageView) Utils.findRequiredView(source, R.id.follow, "field 'follow'");
        target.image = (DynamicImageView) Utils.findRequiredView(source, R.id.image, "field 'image'");
        // Comment and like counts are bound to R.id.comment_num and R.id.like_num.
        target.commentNum = (TextView) Utils.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
        target.likeNum = (TextView) Utils.findRequiredView(source, R.id.like_num, "field 'likeNum'");
    }

    /**
     * Clears every bound view reference.
     */
    public static void reset(cc.zenrirex.app.adapter.CategoryListAdapter.ViewHolder target) {
        target.avatar = null;
        target.username = null;
        target.time = null;
        target.follow = null;
        target.image = null;
        target.commentNum = null;
        target.likeNum = null;
    }
}
