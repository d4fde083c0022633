package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.rockerhieu.emojicon.EmojiconEditText;

/**
 * Binds the repost screen's views and click listeners. The quoted text in each lookup appears only
 * in the error raised when an id is missing from the layout.
 */
public class RePostActivity_ViewBinding implements Unbinder {
  private RePostActivity target;

  public RePostActivity_ViewBinding(RePostActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Every view is required, so a missing id fails here rather than leaving a null field. The
   * editor and all five icons share onViewClicked.
   */
  public static void inject(RePostActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.edit_content, "field 'mEditContent' and method 'onClick'");
    target.editContent = (EmojiconEditText) view;
    view.setOnClickListener(new EditContentClick(target));
    view = Utils.findRequiredView(source, R.id.img_friend, "field 'mImgFriend' and method 'onClick'");
    target.imgFriend = (ImageView) view;
    view.setOnClickListener(new FriendToggleClick(target));
    view = Utils.findRequiredView(source, R.id.img_weibo, "field 'mImgWeibo' and method 'onClick'");
    target.imgWeibo = (ImageView) view;
    view.setOnClickListener(new WeiboToggleClick(target));
    view = Utils.findRequiredView(source, R.id.img_douban, "field 'mImgDouban' and method 'onClick'");
    target.imgDouban = (ImageView) view;
    view.setOnClickListener(new DoubanToggleClick(target));
    view = Utils.findRequiredView(source, R.id.img_qzone, "field 'mImgQzone' and method 'onClick'");
    target.imgQzone = (ImageView) view;
    view.setOnClickListener(new QzoneToggleClick(target));
    view = Utils.findRequiredView(source, R.id.img_face, "field 'mImageFace' and method 'onClick'");
    target.imgFace = (ImageView) view;
    view.setOnClickListener(new EmojiButtonClick(target));
    target.faceContainer = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_face, "field 'mRlFace'");
    target.progressLayout = (LinearLayout) Utils.findRequiredView(source, R.id.ll_progress, "field 'll_progress'");
    // The send and back views get no field; only their listeners are kept.
    view = Utils.findRequiredView(source, R.id.txt_sure, "method 'onClick'");
    view.setOnClickListener(new SendButtonClick(target));
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view.setOnClickListener(new CloseScreenClick(target));
  }

  /**
   * Clears the view fields only. The click listeners stay attached to the views.
   */
  public static void reset(RePostActivity target) {
    target.editContent = null;
    target.imgFriend = null;
    target.imgWeibo = null;
    target.imgDouban = null;
    target.imgQzone = null;
    target.imgFace = null;
    target.faceContainer = null;
    target.progressLayout = null;
  }

  /**
   * Sends editor taps to onViewClicked. Debouncing drops a tap arriving right after another.
   */
  static final class EditContentClick extends DebouncingOnClickListener {
    final RePostActivity target;

    EditContentClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.onViewClicked(view);
    }
  }

  /**
   * Sends friend toggle taps to onViewClicked. Debouncing drops a tap arriving right after another.
   */
  static final class FriendToggleClick extends DebouncingOnClickListener {
    final RePostActivity target;

    FriendToggleClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.onViewClicked(view);
    }
  }

  /**
   * Sends weibo toggle taps to onViewClicked. Debouncing drops a tap arriving right after another.
   */
  static final class WeiboToggleClick extends DebouncingOnClickListener {
    final RePostActivity target;

    WeiboToggleClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.onViewClicked(view);
    }
  }

  /**
   * Sends douban toggle taps to onViewClicked. Debouncing drops a tap arriving right after another.
   */
  static final class DoubanToggleClick extends DebouncingOnClickListener {
    final RePostActivity target;

    DoubanToggleClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.onViewClicked(view);
    }
  }

  /**
   * Sends qzone toggle taps to onViewClicked. Debouncing drops a tap arriving right after another.
   */
  static final class QzoneToggleClick extends DebouncingOnClickListener {
    final RePostActivity target;

    QzoneToggleClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.onViewClicked(view);
    }
  }

  /**
   * Sends emoji button taps to onViewClicked. Debouncing drops a tap arriving right after another.
   */
  static final class EmojiButtonClick extends DebouncingOnClickListener {
    final RePostActivity target;

    EmojiButtonClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.onViewClicked(view);
    }
  }

  /**
   * Sends send button taps to onViewClicked. Debouncing keeps a quick double tap from posting twice.
   */
  static final class SendButtonClick extends DebouncingOnClickListener {
    final RePostActivity target;

    SendButtonClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.onViewClicked(view);
    }
  }

  /**
   * The back button closes at once, without onKeyDown's check that first collapses the emoji panel.
   */
  static final class CloseScreenClick extends DebouncingOnClickListener {
    final RePostActivity target;

    CloseScreenClick(RePostActivity activity) {
      this.target = activity;
    }

    @Override public void doClick(
      View view
    ) {
      target.closeScreen();
    }
  }
}
