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
 * ButterKnife.bind finds this class by the holder's class name plus "_ViewBinding", so the two
 * names must stay in step.
 */
public class SquareRankdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private cc.zenrirex.app.adapter.square.SquareRankdapter.HeaderViewHolder target;

  public SquareRankdapter$HeaderViewHolder_ViewBinding(cc.zenrirex.app.adapter.square.SquareRankdapter.HeaderViewHolder target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

    public static void inject(final cc.zenrirex.app.adapter.square.SquareRankdapter.HeaderViewHolder target, View source) {
        // findRequiredView throws if the id is missing from the layout. The quoted name only
        // appears in that error.
        target.avatar = (CircleImageView) Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar'");
        target.userName = (TextView) Utils.findRequiredView(source, R.id.user_name, "field 'userName'");
        target.time = (TextView) Utils.findRequiredView(source, R.id.time, "field 'time'");
        target.followButton = (LikeView) Utils.findRequiredView(source, R.id.follow, "field 'follow'");
        target.userLine = (RelativeLayout) Utils.findRequiredView(source, R.id.user_line, "field 'userLine'");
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
