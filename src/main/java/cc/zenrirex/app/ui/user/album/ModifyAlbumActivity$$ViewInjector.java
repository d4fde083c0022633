package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

public class ModifyAlbumActivity$$ViewInjector {
  /**
   * Binds the views and click listeners. findRequiredView fails if an id is missing from the
   * layout. The listeners call back, pickCover and submit, whatever the message strings name.
   */
  public static void inject(final ButterKnife.Finder finder, final ModifyAlbumActivity target, Object source) {
    target.coverLayout = (RelativeLayout) finder.findRequiredView(source, R.id.rl_cover, "field 'rl_cover'");
    target.coverImage = (ImageView) finder.findRequiredView(source, R.id.img_cover, "field 'imgCover'");
    View view;
    view = finder.findRequiredView(source, R.id.txt_cancel, "field 'txtCancel' and method 'back'");
    target.cancelText = (TextView) view;
    view.setOnClickListener(
      new ModifyAlbumActivity$$ViewInjector$1(target)
    );
    target.albumNameEdit = (EditText) finder.findRequiredView(source, R.id.edit_album_name, "field 'editAlbumName'");
    target.describeEdit = (EditText) finder.findRequiredView(source, R.id.edit_album_describe, "field 'editAlbumDescribe'");
    // The click on this button opens the picker through pickCover.
    view = finder.findRequiredView(source, R.id.ib_set_cover, "field 'ibSetCover' and method 'setCover'");
    target.setCoverButton = (ImageButton) view;
    view.setOnClickListener(
      new ModifyAlbumActivity$$ViewInjector$2(target)
    );
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btnDone' and method 'done'");
    target.doneButton = (Button) view;
    view.setOnClickListener(
      new ModifyAlbumActivity$$ViewInjector$3(target)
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
}
