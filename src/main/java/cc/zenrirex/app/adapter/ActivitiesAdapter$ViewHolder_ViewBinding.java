/*
 * Connects an ActivitiesAdapter.ViewHolder to the views of one inflated row, and later drops those
 * links. The constructor looks up each view id in the given source view. It casts the result to
 * the expected class and stores it in the matching holder field. unbind then nulls those same
 * fields and the stored target, so each binding can be cleared once. ButterKnife.bind in the
 * holder's own constructor is what creates this binding.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

public class ActivitiesAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled. unbind sets it to null, and that null is how unbind detects a second
   * call.
   */
  public ActivitiesAdapter.ViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType. If an id is not in source, or the view found is not
   * of the given class, ButterKnife throws IllegalStateException and names the field from the
   * third argument. So the row layout must hold all 29 ids or construction stops at the first one
   * that is missing. The lookups run in declaration order.
   */
  public ActivitiesAdapter$ViewHolder_ViewBinding(ActivitiesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A DynamicLoadingLayout, not a plain ImageView. The adapter calls setAspectRatio,
    // displayImage and showImageResource on it.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicLoadingLayout.class);
    target.dynamicRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'", DynamicRelativeLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerCustom.class);
    target.imgNice = Utils.findRequiredViewAsType(source, R.id.img_nice, "field 'imgNice'", ImageView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TagTextview.class);
    target.likeNumber = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'likeNumber'", TextView.class);
    target.commentNumber = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumber'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageView.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.periscope = Utils.findRequiredViewAsType(source, R.id.periscope, "field 'periscope'", FavorLayout.class);
    target.broken = Utils.findRequiredViewAsType(source, R.id.broken, "field 'broken'", ImageView.class);
    target.activitytitle = Utils.findRequiredViewAsType(source, R.id.activitytitle, "field 'activitytitle'", TextView.class);
    target.userPost = Utils.findRequiredViewAsType(source, R.id.user_post, "field 'userPost'", DoubleClickRelativeLayout.class);
    target.recomendLine = Utils.findRequiredViewAsType(source, R.id.recomend_line, "field 'recomendLine'", LinearLayout.class);
    target.recomendAvatar = Utils.findRequiredViewAsType(source, R.id.recomend_avatar, "field 'recomendAvatar'", CircleImageView.class);
    target.recomendUsername = Utils.findRequiredViewAsType(source, R.id.recomend_username, "field 'recomendUsername'", TextView.class);
    target.recomendSource = Utils.findRequiredViewAsType(source, R.id.recomend_source, "field 'recomendSource'", TextView.class);
    target.recomendFollow = Utils.findRequiredViewAsType(source, R.id.recomend_follow, "field 'recomendFollow'", LikeView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VertifyImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LikeView.class);
    target.userLine = Utils.findRequiredViewAsType(source, R.id.user_line, "field 'userLine'", RelativeLayout.class);
    target.albumDes = Utils.findRequiredViewAsType(source, R.id.album_des, "field 'albumDes'", LinearLayout.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", TextView.class);
    // The field name and the id differ here: imagenum is found under R.id.album_imagenum.
    target.imagenum = Utils.findRequiredViewAsType(source, R.id.album_imagenum, "field 'imagenum'", TextView.class);
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is set to null just
    // below.
    ActivitiesAdapter.ViewHolder target = this.target;
    // A second unbind on the same binding fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field stops the holder from keeping the row's views alive.
    // brokenAnimation and concernComment are not bound by id, so they are left as they are.
    target.image = null;
    target.dynamicRelativeLayout = null;
    target.video = null;
    target.imgNice = null;
    target.from = null;
    target.content = null;
    target.likeNumber = null;
    target.commentNumber = null;
    target.like = null;
    target.comment = null;
    target.share = null;
    target.periscope = null;
    target.broken = null;
    target.activitytitle = null;
    target.userPost = null;
    target.recomendLine = null;
    target.recomendAvatar = null;
    target.recomendUsername = null;
    target.recomendSource = null;
    target.recomendFollow = null;
    target.imgAvatar = null;
    target.userName = null;
    target.time = null;
    target.follow = null;
    target.userLine = null;
    target.albumDes = null;
    target.albumTitle = null;
    target.imagenum = null;
    target.eye = null;
  }
}
