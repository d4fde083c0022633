package cc.zenrirex.app.adapter.square;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.views.LikeView;

/**
 * Binds each header field by view id. findRequiredView throws if the layout lacks an id, naming
 * the quoted field.
 */
public class SquareSelectAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private SquareSelectAdapter.HeaderViewHolder target;

  public SquareSelectAdapter$HeaderViewHolder_ViewBinding(SquareSelectAdapter.HeaderViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

	public static void inject(final SquareSelectAdapter.HeaderViewHolder target, View source) {
		View view;
		view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
		target.imgAvatar = (CircleImageView) view;
		view = Utils.findRequiredView(source, R.id.userName, "field 'userName'");
		target.userName = (TextView) view;
		view = Utils.findRequiredView(source, R.id.time, "field 'time'");
		target.time = (TextView) view;
		view = Utils.findRequiredView(source, R.id.follow, "field 'follow'");
		target.follow = (LikeView) view;
		view = Utils.findRequiredView(source, R.id.user_line, "field 'userLine'");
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
