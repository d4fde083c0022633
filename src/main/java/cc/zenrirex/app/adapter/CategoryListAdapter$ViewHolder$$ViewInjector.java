package cc.zenrirex.app.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.DynamicImageView;

/**
 * Binds each ViewHolder field to its view by id. findRequiredView fails if item_tag_list lacks
 * that id, and the quoted text names the field in that failure.
 */
public class CategoryListAdapter$ViewHolder$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.adapter.CategoryListAdapter.ViewHolder target, Object source) {
        target.avatar = (CircleImageView) finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        target.username = (TextView) finder.findRequiredView(source, R.id.username, "field 'username'");
        target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.follow = (ImageView) finder.findRequiredView(source, R.id.follow, "field 'follow'");
        target.image = (DynamicImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
        // Comment and like counts are bound to R.id.comment_num and R.id.like_num.
        target.commentNum = (TextView) finder.findRequiredView(source, R.id.comment_num, "field 'commentNum'");
        target.likeNum = (TextView) finder.findRequiredView(source, R.id.like_num, "field 'likeNum'");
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
