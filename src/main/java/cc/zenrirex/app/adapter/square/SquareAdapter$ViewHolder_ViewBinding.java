/*
 * Connects each view of one feed row to the matching field of SquareAdapter.ViewHolder, and later
 * removes those links. The constructor runs once per holder. It looks up every view by id under
 * the row's root view and stores it in the field of the same type. unbind then clears the stored
 * holder and every field. The two calls must run in that order, and unbind can succeed only once
 * per binding.
 */
package cc.zenrirex.app.adapter.square;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

public class SquareAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind. A null value marks a binding that has already
   * been cleared.
   */
  public SquareAdapter.ViewHolder holder;

  /**
   * The first three lookups are optional and leave their field null when the layout lacks that id.
   * Every other lookup is required, and ButterKnife throws when that id is missing or the view has
   * another type. The quoted field names only label those error messages.
   */
  public SquareAdapter$ViewHolder_ViewBinding(SquareAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.clUser = Utils.findOptionalViewAsType(source, R.id.cl_user, "field 'clUser'", ConstraintLayout.class);
    holder.ivAvatar = Utils.findOptionalViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", VertifyImageView.class);
    holder.tvUserName = Utils.findOptionalViewAsType(source, R.id.tv_userName, "field 'tvUserName'", TextView.class);
    holder.userPost = Utils.findRequiredViewAsType(source, R.id.user_post, "field 'userPost'", DoubleClickRelativeLayout.class);
    holder.dynamicRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'", DynamicRelativeLayout.class);
    holder.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicLoadingLayout.class);
    holder.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerCustom.class);
    holder.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageButton.class);
    holder.likeNumber = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'likeNumber'", TextView.class);
    holder.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    holder.commentNumber = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumber'", TextView.class);
    holder.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageButton.class);
    holder.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TagTextview.class);
    holder.periscope = Utils.findRequiredViewAsType(source, R.id.periscope, "field 'periscope'", FavorLayout.class);
    holder.broken = Utils.findRequiredViewAsType(source, R.id.broken, "field 'broken'", ImageView.class);
    holder.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    holder.activitytitle = Utils.findRequiredViewAsType(source, R.id.activitytitle, "field 'activitytitle'", TextView.class);
    holder.rlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rlBottom'", RelativeLayout.class);
    holder.adLine = Utils.findRequiredViewAsType(source, R.id.adLine, "field 'adLine'", RelativeLayout.class);
    holder.fpAdView = Utils.findRequiredViewAsType(source, R.id.fpAdView, "field 'fpAdView'", FpAdView.class);
    holder.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    // Kept as a plain View, so no type check is made for this one.
    holder.viewThemeBg = Utils.findRequiredView(source, R.id.view_theme_bg, "field 'viewThemeBg'");
  }

  @Override
  public void unbind() {
    // Copying the holder to a local and nulling the field before touching the views means a second
    // call finds null and throws, rather than clearing twice.
    SquareAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // After these assignments the holder no longer refers to any of the row's views, although the
    // holder object itself lives on.
    holder.clUser = null;
    holder.ivAvatar = null;
    holder.tvUserName = null;
    holder.userPost = null;
    holder.dynamicRelativeLayout = null;
    holder.image = null;
    holder.video = null;
    holder.like = null;
    holder.likeNumber = null;
    holder.comment = null;
    holder.commentNumber = null;
    holder.share = null;
    holder.eye = null;
    holder.content = null;
    holder.periscope = null;
    holder.broken = null;
    holder.from = null;
    holder.activitytitle = null;
    holder.rlBottom = null;
    holder.adLine = null;
    holder.fpAdView = null;
    holder.tvTag = null;
    holder.viewThemeBg = null;
  }
}
