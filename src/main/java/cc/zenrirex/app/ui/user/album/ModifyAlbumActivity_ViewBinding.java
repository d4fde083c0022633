package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

public class ModifyAlbumActivity_ViewBinding implements Unbinder {
  private ModifyAlbumActivity target;

  public ModifyAlbumActivity_ViewBinding(ModifyAlbumActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the views and click listeners. findRequiredView fails if an id is missing from the
   * layout. The listeners call back, pickCover and submit, whatever the message strings name.
   */
  public static void inject(final ModifyAlbumActivity target, View source) {
    target.coverLayout = (RelativeLayout) Utils.findRequiredView(source, R.id.rl_cover, "field 'rl_cover'");
    target.coverImage = (ImageView) Utils.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    View view;
    view = Utils.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'back'");
    target.cancelText = (TextView) view;
    view.setOnClickListener(
      new BackClick(target)
    );
    target.albumNameEdit = (EditText) Utils.findRequiredView(source, R.id.edit_album_name, "field 'editAlbumName'");
    target.describeEdit = (EditText) Utils.findRequiredView(source, R.id.edit_album_describe, "field 'editAlbumDescribe'");
    // The click on this button opens the picker through pickCover.
    view = Utils.findRequiredView(source, R.id.ib_set_cover, "field 'ibSetCover' and method 'setCover'");
    target.setCoverButton = (ImageButton) view;
    view.setOnClickListener(
      new PickCoverClick(target)
    );
    view = Utils.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'done'");
    target.doneButton = (Button) view;
    view.setOnClickListener(
      new SubmitClick(target)
    );
  }

  /**
   * Nulls every bound view. Anything touching these fields afterwards will get null.
   */
  public static void reset(ModifyAlbumActivity target) {
    target.coverLayout = null;
    target.coverImage = null;
    target.cancelText = null;
    target.albumNameEdit = null;
    target.describeEdit = null;
    target.setCoverButton = null;
    target.doneButton = null;
  }

  /**
   * Handles a click on the cancel text by closing the screen.
   */
  static final class BackClick extends DebouncingOnClickListener {
    BackClick(ModifyAlbumActivity activity) {
      this.activity = activity;
    }

    final ModifyAlbumActivity activity;

    @Override public void doClick(View view) {
      activity.back();
    }
  }

  /**
   * Handles a click on the set-cover button by opening the image picker.
   */
  static final class PickCoverClick extends DebouncingOnClickListener {
    PickCoverClick(ModifyAlbumActivity activity) {
      this.activity = activity;
    }

    final ModifyAlbumActivity activity;

    @Override public void doClick(View view) {
      activity.pickCover();
    }
  }

  /**
   * Handles a click on the done button by calling submit.
   */
  static final class SubmitClick extends DebouncingOnClickListener {
    SubmitClick(ModifyAlbumActivity activity) {
      this.activity = activity;
    }

    final ModifyAlbumActivity activity;

    @Override public void doClick(View view) {
      activity.submit();
    }
  }
}
