package cc.zenrirex.app.adapter.square;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.views.DoubleClickRelativeLayout;
import cc.zenrirex.app.views.DynamicImageView;
import cc.zenrirex.app.views.LikeView;
import cc.zenrirex.app.views.TagTextview;
import cc.zenrirex.app.views.periscope.FavorLayout;

/**
 * ViewHolder reaches this class by name through ButterKnife.inject, so the two names must keep
 * matching. Every view here is required: item_list_square must contain all twenty ids, or
 * constructing a ViewHolder throws.
 */
public class SquareRankdapter$ViewHolder$$ViewInjector {
    public static void inject(Finder finder, final cc.zenrirex.app.adapter.square.SquareRankdapter.ViewHolder target, Object source) {
        target.image = (DynamicImageView) finder.findRequiredView(source, R.id.img, "field 'image'");
        target.imgNice = (ImageView) finder.findRequiredView(source, R.id.img_nice, "field 'imgNice'");
        // The quoted names, such as 'from' here, appear only in the missing-view error and need
        // not match the field names.
        target.albumName = (TextView) finder.findRequiredView(source, R.id.ap_title, "field 'from'");
        target.content = (TagTextview) finder.findRequiredView(source, R.id.content, "field 'content'");
        target.labelList = (FixGridLayout) finder.findRequiredView(source, R.id.label_list, "field 'labelList'");
        target.tagsList = (LinearLayout) finder.findRequiredView(source, R.id.line3, "field 'tagsList'");
        target.likeNumber = (TextView) finder.findRequiredView(source, R.id.like_number, "field 'likeNumber'");
        target.commentNumber = (TextView) finder.findRequiredView(source, R.id.comment_number, "field 'commentNumber'");
        target.likeButton = (ImageView) finder.findRequiredView(source, R.id.like, "field 'like'");
        target.commentButton = (ImageView) finder.findRequiredView(source, R.id.comment, "field 'comment'");
        target.shareButton = (ImageView) finder.findRequiredView(source, R.id.share, "field 'share'");
        target.periscope = (FavorLayout) finder.findRequiredView(source, R.id.periscope, "field 'periscope'");
        target.broken = (ImageView) finder.findRequiredView(source, R.id.broken, "field 'broken'");
        target.activityTitle = (TextView) finder.findRequiredView(source, R.id.activity_title, "field 'activitytitle'");
        target.userPost = (DoubleClickRelativeLayout) finder.findRequiredView(source, R.id.user_post, "field 'userPost'");
        target.recomendLine = (LinearLayout) finder.findRequiredView(source, R.id.recomend_line, "field 'recomendLine'");
        target.recomendAvatar = (CircleImageView) finder.findRequiredView(source, R.id.icon1, "field 'recomendAvatar'");
        target.recomendUsername = (TextView) finder.findRequiredView(source, R.id.txt1, "field 'recomendUsername'");
        target.recomendSource = (TextView) finder.findRequiredView(source, R.id.txt2, "field 'recomendSource'");
        target.recomendFollow = (LikeView) finder.findRequiredView(source, R.id.lv, "field 'recomendFollow'");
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
