package cc.zenrirex.app.adapter.square;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicLoadingLayout;
import cc.zenrirex.app.views.DynamicRelativeLayout;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerCustom;

/**
 * Binds each row field by view id. findRequiredView throws if the layout lacks an id, naming the
 * quoted field, so item_post_select must contain every id listed here.
 */
public class SquareSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SquareSelectAdapter.ViewHolder target;

  public SquareSelectAdapter$ViewHolder_ViewBinding(SquareSelectAdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

	public static void inject(final SquareSelectAdapter.ViewHolder target, View source) {
		View view;
		view = Utils.findRequiredView(source, R.id.image, "field 'image'");
		target.image = (DynamicLoadingLayout) view;
		view = Utils.findRequiredView(source, R.id.dynamicRelativeLayout, "field 'dynamicRelativeLayout'");
		target.dynamicRelativeLayout = (DynamicRelativeLayout) view;
		view = Utils.findRequiredView(source, R.id.video, "field 'video'");
		target.video = (JCVideoPlayerCustom) view;
		view = Utils.findRequiredView(source, R.id.img_nice, "field 'imgNice'");
		target.imgNice = (ImageView) view;
		view = Utils.findRequiredView(source, R.id.from, "field 'from'");
		target.from = (TextView) view;
		view = Utils.findRequiredView(source, R.id.content, "field 'content'");
		target.content = (TagTextview) view;
		view = Utils.findRequiredView(source, R.id.like_number, "field 'likeNumber'");
		target.likeNumber = (TextView) view;
		view = Utils.findRequiredView(source, R.id.comment_number, "field 'commentNumber'");
		target.commentNumber = (TextView) view;
		// The quoted name follows the view id, not the holder field; the same holds for comment,
		// share and activitytitle, so error text names like rather than likeIcon.
		view = Utils.findRequiredView(source, R.id.like, "field 'like'");
		target.likeIcon = (ImageView) view;
		view = Utils.findRequiredView(source, R.id.comment, "field 'comment'");
		target.commentIcon = (ImageView) view;
		view = Utils.findRequiredView(source, R.id.share, "field 'share'");
		target.shareIcon = (ImageView) view;
		view = Utils.findRequiredView(source, R.id.periscope, "field 'periscope'");
		target.periscope = (FavorLayout) view;
		view = Utils.findRequiredView(source, R.id.broken, "field 'broken'");
		target.broken = (ImageView) view;
		view = Utils.findRequiredView(source, R.id.activitytitle, "field 'activitytitle'");
		target.activityTitle = (TextView) view;
		view = Utils.findRequiredView(source, R.id.user_post, "field 'userPost'");
		target.userPost = (DoubleClickRelativeLayout) view;
		// The recomend views are required too; a layout without them fails here even though the
		// adapter never reads them.
		view = Utils.findRequiredView(source, R.id.recomend_line, "field 'recomendLine'");
		target.recomendLine = (LinearLayout) view;
		view = Utils.findRequiredView(source, R.id.recomend_avatar, "field 'recomendAvatar'");
		target.recomendAvatar = (CircleImageView) view;
		view = Utils.findRequiredView(source, R.id.recomend_username, "field 'recomendUsername'");
		target.recomendUsername = (TextView) view;
		view = Utils.findRequiredView(source, R.id.recomend_source, "field 'recomendSource'");
		target.recomendSource = (TextView) view;
		view = Utils.findRequiredView(source, R.id.recomend_follow, "field 'recomendFollow'");
		target.recomendFollow = (LikeView) view;
	}

	/**
	 * Nulls every field so the holder no longer refers to its views; the holder has to be bound
	 * again before use.
	 */
	public static void reset(SquareSelectAdapter.ViewHolder target) {
		target.image = null;
		target.dynamicRelativeLayout = null;
		target.video = null;
		target.imgNice = null;
		target.from = null;
		target.content = null;
		target.likeNumber = null;
		target.commentNumber = null;
		target.likeIcon = null;
		target.commentIcon = null;
		target.shareIcon = null;
		target.periscope = null;
		target.broken = null;
		target.activityTitle = null;
		target.userPost = null;
		target.recomendLine = null;
		target.recomendAvatar = null;
		target.recomendUsername = null;
		target.recomendSource = null;
		target.recomendFollow = null;
	}
}
