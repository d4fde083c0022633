package cc.zenrirex.app.adapter.square;

import android.view.View;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

/**
 * ViewHolder reaches this class by name through ButterKnife.bind, so the two names must keep
 * matching. Every view here is required: item_list_square must contain all twenty ids, or
 * constructing a ViewHolder throws.
 */
public class SquareRankdapter$ViewHolder_ViewBinding implements Unbinder {
  private cc.zenrirex.app.adapter.square.SquareRankdapter.ViewHolder target;

  public SquareRankdapter$ViewHolder_ViewBinding(cc.zenrirex.app.adapter.square.SquareRankdapter.ViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final cc.zenrirex.app.adapter.square.SquareRankdapter.ViewHolder target, View source) {
        target.image = (DynamicImageView) Utils.findRequiredView(source, R.id.img, "field 'image'");
        target.imgNice = (ImageView) Utils.findRequiredView(source, R.id.img_nice, "field 'imgNice'");
        // The quoted names, such as 'from' here, appear only in the missing-view error and need
        // not match the field names.
        target.albumName = (TextView) Utils.findRequiredView(source, R.id.ap_title, "field 'from'");
        target.content = (TagTextview) Utils.findRequiredView(source, R.id.content, "field 'content'");
        target.labelList = (FixGridLayout) Utils.findRequiredView(source, R.id.label_list, "field 'labelList'");
        target.tagsList = (LinearLayout) Utils.findRequiredView(source, R.id.line3, "field 'tagsList'");
        target.likeNumber = (TextView) Utils.findRequiredView(source, R.id.like_number, "field 'likeNumber'");
        target.commentNumber = (TextView) Utils.findRequiredView(source, R.id.comment_number, "field 'commentNumber'");
        target.likeButton = (ImageView) Utils.findRequiredView(source, R.id.like, "field 'like'");
        target.commentButton = (ImageView) Utils.findRequiredView(source, R.id.comment, "field 'comment'");
        target.shareButton = (ImageView) Utils.findRequiredView(source, R.id.share, "field 'share'");
        target.periscope = (FavorLayout) Utils.findRequiredView(source, R.id.periscope, "field 'periscope'");
        target.broken = (ImageView) Utils.findRequiredView(source, R.id.broken, "field 'broken'");
        target.activityTitle = (TextView) Utils.findRequiredView(source, R.id.activity_title, "field 'activitytitle'");
        target.userPost = (DoubleClickRelativeLayout) Utils.findRequiredView(source, R.id.user_post, "field 'userPost'");
        target.recomendLine = (LinearLayout) Utils.findRequiredView(source, R.id.recomend_line, "field 'recomendLine'");
        target.recomendAvatar = (CircleImageView) Utils.findRequiredView(source, R.id.icon1, "field 'recomendAvatar'");
        target.recomendUsername = (TextView) Utils.findRequiredView(source, R.id.txt1, "field 'recomendUsername'");
        target.recomendSource = (TextView) Utils.findRequiredView(source, R.id.txt2, "field 'recomendSource'");
        target.recomendFollow = (LikeView) Utils.findRequiredView(source, R.id.lv, "field 'recomendFollow'");
    }

    /**
     * Nulls all twenty injected references. rankComment and animation belong to the adapter and
     * are left as they are.
     */
    public static void reset(cc.zenrirex.app.adapter.square.SquareRankdapter.ViewHolder target) {
        target.image = null;
        target.imgNice = null;
        target.albumName = null;
        target.content = null;
        target.labelList = null;
        target.tagsList = null;
        target.likeNumber = null;
        target.commentNumber = null;
        target.likeButton = null;
        target.commentButton = null;
        target.shareButton = null;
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
