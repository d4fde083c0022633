/*
 * Binds an AlbumDetailActivity's views and click handlers from a root view, and removes them
 * again. The constructor looks up each required view by id and stores typed references in the
 * activity's fields. It attaches debouncing click listeners that forward to the activity's edit,
 * send, emoji, back and share methods. The five clicked views are also kept in this object's own
 * fields so unbind can detach their listeners. Call unbind at most once after construction; a
 * second call throws.
 */
package cc.zenrirex.app.ui.user.album;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.ui.view.mark.AutoScrollDMarkView;

import com.rockerhieu.emojicon.EmojiconEditText;

public class AlbumDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity that receives the views. It becomes null once unbind has run, which is how a
   * repeated unbind is detected.
   */
  public AlbumDetailActivity target;

  /**
   * The clicked views are held here only so unbind can remove their listeners. The back and share
   * views are not stored on the activity at all.
   */
  public View viewImgEdit;

  public View viewIbSend;

  public View viewIbFace;

  public View viewImgBack;

  public View viewImgShare;

  public AlbumDetailActivity_ViewBinding(final AlbumDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the description that names the field and method, if the id is
    // absent from source. A layout missing any of these ids therefore cannot be bound.
    view = Utils.findRequiredView(source, R.id.img_edit, "field 'imgEdit' and method 'edit'");
    target.imgEdit = Utils.castView(view, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    viewImgEdit = view;
    // The debouncing listener drops rapid repeat taps, so edit runs once per burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.edit();
      }
    });
    target.lvPicture = Utils.findRequiredViewAsType(source, R.id.lv_picture, "field 'lvPicture'", CustomListView.class);
    target.emoBottom = Utils.findRequiredViewAsType(source, R.id.emo_bottom, "field 'emoBottom'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.ib_send, "field 'ibSend' and method 'onIbSend'");
    target.ibSend = Utils.castView(view, R.id.ib_send, "field 'ibSend'", ImageButton.class);
    viewIbSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIbSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_face, "field 'ryibFace' and method 'onClickBIbFace'");
    target.ryibFace = Utils.castView(view, R.id.ib_face, "field 'ryibFace'", CheckBox.class);
    viewIbFace = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBIbFace();
      }
    });
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", CheckBox.class);
    target.barrage = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrage'", CheckBox.class);
    target.autoScroll = Utils.findRequiredViewAsType(source, R.id.auto_scroll, "field 'autoScroll'", AutoScrollDMarkView.class);
    target.addPicture = Utils.findRequiredViewAsType(source, R.id.add_picture, "field 'addPicture'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_include, "field 'bottomView'", RelativeLayout.class);
    // Only a listener is attached here; no activity field holds this view.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    viewImgBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "method 'share'");
    viewImgShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
  }

  @Override
  public void unbind() {
    AlbumDetailActivity target = this.target;
    // Clearing the field right after this check makes any later call fail here instead of touching
    // already-cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the view hierarchy be released while the activity object
    // lives on.
    target.imgEdit = null;
    target.lvPicture = null;
    target.emoBottom = null;
    target.editText = null;
    target.ibSend = null;
    target.ryibFace = null;
    target.imgLike = null;
    target.barrage = null;
    target.autoScroll = null;
    target.addPicture = null;
    target.bottomView = null;

    // Each listener captures target, so detaching it breaks that reference from the views.
    viewImgEdit.setOnClickListener(null);
    viewImgEdit = null;
    viewIbSend.setOnClickListener(null);
    viewIbSend = null;
    viewIbFace.setOnClickListener(null);
    viewIbFace = null;
    viewImgBack.setOnClickListener(null);
    viewImgBack = null;
    viewImgShare.setOnClickListener(null);
    viewImgShare = null;
  }
}
