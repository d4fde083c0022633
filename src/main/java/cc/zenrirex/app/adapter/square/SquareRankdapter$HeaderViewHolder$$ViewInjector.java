package cc.zenrirex.app.adapter.square;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.LikeView;

/**
 * ButterKnife.inject finds this class by the holder's class name plus "$$ViewInjector", so the two
 * names must stay in step.
 */
public class SquareRankdapter$HeaderViewHolder$$ViewInjector {
    public static void inject(Finder finder, final cc.zenrirex.app.adapter.square.SquareRankdapter.HeaderViewHolder target, Object source) {
        // findRequiredView throws if the id is missing from the layout. The quoted name only
        // appears in that error.
        target.avatar = (CircleImageView) finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
        target.userName = (TextView) finder.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.time = (TextView) finder.findRequiredView(source, R.id.time, "field 'time'");
        target.followButton = (LikeView) finder.findRequiredView(source, R.id.follow, "field 'follow'");
        target.userLine = (RelativeLayout) finder.findRequiredView(source, R.id.user_line, "field 'userLine'");
    }

    /**
     * Clears every view reference so the holder no longer points into the layout.
     */
    public static void reset(cc.zenrirex.app.adapter.square.SquareRankdapter.HeaderViewHolder target) {
        target.avatar = null;
        target.userName = null;
        target.time = null;
        target.followButton = null;
        target.userLine = null;
    }
}
