package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

/**
 * Butter Knife binder for CommentDetailsActivity. findRequiredView throws if an id is missing from
 * the layout, using the quoted description in the message.
 */
public class CommentDetailsActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.layouts.CommentDetailsActivity target;

  public CommentDetailsActivity_ViewBinding(cc.zenrirex.app.ui.layouts.CommentDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.layouts.CommentDetailsActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (cc.zenrirex.app.ui.view.CustomListView) view;
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace'");
    target.faceLayout = (android.widget.RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.edit, "field 'editText' and method 'onClick'");
    target.editText = (com.rockerhieu.emojicon.EmojiconEditText) view;
    //noinspection Convert2Lambda
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onClick(view);
      }
    });

    view = Utils.findRequiredView(source, R.id.txt_comments_count, "field 'txt_comments_count'");
    target.commentCountText = (android.widget.TextView) view;
    view = Utils.findRequiredView(source, R.id.ib_face, "field 'ibFace' and method 'onClick'");
    target.faceButton = (android.widget.ImageButton) view;
    //noinspection Convert2Lambda
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.onClick(view);
      }
    });

    view = Utils.findRequiredView(source, R.id.ll_loading, "field 'lLoding'");
    target.loadingLayout = (android.widget.LinearLayout) view;
    //noinspection Convert2Lambda
    Utils.findRequiredView(source, R.id.ib_back, "method 'back'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.exitWithResult();
      }
    });
    //noinspection Convert2Lambda
    Utils.findRequiredView(source, R.id.ib_send, "method 'send'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View view) {
        target.sendComment();
      }
    });
  }

  /**
   * Drops the view references so they are not held after unbinding.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.CommentDetailsActivity target) {
    target.listView = null;
    target.faceLayout = null;
    target.editText = null;
    target.commentCountText = null;
    target.faceButton = null;
    target.loadingLayout = null;
  }
}
