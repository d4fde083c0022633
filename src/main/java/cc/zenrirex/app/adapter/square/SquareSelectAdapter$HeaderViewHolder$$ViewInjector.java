package cc.zenrirex.app.adapter.square;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.LikeView;

/**
 * Binds each header field by view id. findRequiredView throws if the layout lacks an id, naming
 * the quoted field.
 */
public class SquareSelectAdapter$HeaderViewHolder$$ViewInjector {
	public static void inject(ButterKnife.Finder finder, final SquareSelectAdapter.HeaderViewHolder target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
		target.imgAvatar = (CircleImageView) view;
		view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
		target.userName = (TextView) view;
		view = finder.findRequiredView(source, R.id.time, "field 'time'");
		target.time = (TextView) view;
		view = finder.findRequiredView(source, R.id.follow, "field 'follow'");
		target.follow = (LikeView) view;
		view = finder.findRequiredView(source, R.id.user_line, "field 'userLine'");
		target.userLine = (RelativeLayout) view;
	}

	/**
	 * Nulls every field so the holder no longer refers to its views.
	 */
	public static void reset(SquareSelectAdapter.HeaderViewHolder target) {
		target.imgAvatar = null;
		target.userName = null;
		target.time = null;
		target.follow = null;
		target.userLine = null;
	}
}
