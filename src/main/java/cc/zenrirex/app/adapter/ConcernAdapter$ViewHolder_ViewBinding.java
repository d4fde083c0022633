/*
 * Binds each view field of a ConcernAdapter.ViewHolder to its child view inside an inflated row,
 * and clears those fields again on unbind. The constructor looks up every listed id under the
 * given source view through ButterKnife's Utils helper. That helper throws, naming the field, when
 * a required view is absent or has another type. unbind first drops its own reference to the
 * holder and then nulls every field, so calling it a second time throws instead of silently doing
 * nothing.
 */
package cc.zenrirex.app.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.FpAdView;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

public class ConcernAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; set by the constructor and nulled by unbind, which uses the null
   * value to detect a repeated call.
   */
  private ConcernAdapter.ViewHolder target;

  /**
   * The source must be the root of a row that contains every id below; the holder's own fields are
   * written directly, so this runs after the holder object exists.
   */
  public ConcernAdapter$ViewHolder_ViewBinding(ConcernAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted field name is used only in the failure message, while the class argument is the
    // type the found view is cast to, so a layout that changes a widget's type fails here at bind
    // time rather than at first use.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", DynamicLoadingLayout.class);
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", JCVideoPlayerCustom.class);
    target.imgNice = Utils.findRequiredViewAsType(source, R.id.img_nice, "field 'imgNice'", ImageView.class);
    target.from = Utils.findRequiredViewAsType(source, R.id.from, "field 'from'", TextView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TagTextview.class);
    target.likeNumber = Utils.findRequiredViewAsType(source, R.id.like_number, "field 'likeNumber'", TextView.class);
    target.commentNumber = Utils.findRequiredViewAsType(source, R.id.comment_number, "field 'commentNumber'", TextView.class);
    target.like = Utils.findRequiredViewAsType(source, R.id.like, "field 'like'", ImageButton.class);
    target.comment = Utils.findRequiredViewAsType(source, R.id.comment, "field 'comment'", ImageView.class);
    target.eye = Utils.findRequiredViewAsType(source, R.id.eye, "field 'eye'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageButton.class);
    target.periscope = Utils.findRequiredViewAsType(source, R.id.periscope, "field 'periscope'", FavorLayout.class);
    target.broken = Utils.findRequiredViewAsType(source, R.id.broken, "field 'broken'", ImageView.class);
    target.activitytitle = Utils.findRequiredViewAsType(source, R.id.activitytitle, "field 'activitytitle'", TextView.class);
    target.userPost = Utils.findRequiredViewAsType(source, R.id.user_post, "field 'userPost'", DoubleClickRelativeLayout.class);
    target.recomendLine = Utils.findRequiredViewAsType(source, R.id.recomend_line, "field 'recomendLine'", LinearLayout.class);
    target.recomendAvatar = Utils.findRequiredViewAsType(source, R.id.recomend_avatar, "field 'recomendAvatar'", VertifyImageView.class);
    target.recomendUsername = Utils.findRequiredViewAsType(source, R.id.recomend_username, "field 'recomendUsername'", TextView.class);
    target.recomendSource = Utils.findRequiredViewAsType(source, R.id.recomend_source, "field 'recomendSource'", TextView.class);
    target.recomendFollow = Utils.findRequiredViewAsType(source, R.id.recomend_follow, "field 'recomendFollow'", LikeView.class);
    target.commentList = Utils.findRequiredViewAsType(source, R.id.comment_list, "field 'commentList'", LinearLayout.class);
    target.dynamicRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'", DynamicRelativeLayout.class);
    target.adLine = Utils.findRequiredViewAsType(source, R.id.adLine, "field 'adLine'", RelativeLayout.class);
    target.fpAdView = Utils.findRequiredViewAsType(source, R.id.fpAdView, "field 'fpAdView'", FpAdView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", VertifyImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.userName, "field 'userName'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LikeView.class);
    target.userLine = Utils.findRequiredViewAsType(source, R.id.user_line, "field 'userLine'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Kept in a local so the fields can still be cleared after this.target is nulled on the next
    // step.
    ConcernAdapter.ViewHolder target = this.target;
    // Guards against a double unbind, which would otherwise pass silently over an already cleared
    // holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping each reference leaves the holder pointing at no views of the row it was bound to.
    target.image = null;
    target.video = null;
    target.imgNice = null;
    target.from = null;
    target.content = null;
    target.likeNumber = null;
    target.commentNumber = null;
    target.like = null;
    target.comment = null;
    target.eye = null;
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
    target.commentList = null;
    target.dynamicRelativeLayout = null;
    target.adLine = null;
    target.fpAdView = null;
    target.imgAvatar = null;
    target.userName = null;
    target.time = null;
    target.follow = null;
    target.userLine = null;
  }
}
