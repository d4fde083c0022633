/*
 * Connects MsgAtActivity's view fields and click handlers to the views found under source, and
 * undoes that on unbind. The constructor looks up each required view by id, casts it to the
 * field's type and assigns it on the target. The send, face and back views also get click
 * listeners that call onIbSend, onClickBIbFace and onClickBack. Those three views are kept in
 * fields so that unbind can detach their listeners, and unbind may run only once.
 */
package cc.zenrirex.app.ui.message;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.rockerhieu.emojicon.EmojiconEditText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MsgAtActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind runs; null afterwards marks the bindings as cleared.
   */
  private MsgAtActivity target;

  private View ibSendView;

  private View ryibFaceView;

  private View titleBackView;

  public MsgAtActivity_ViewBinding(final MsgAtActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of the wrong type, fails here with a message that names the field.
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.list, "field 'listview'", ListView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    target.loadMore = Utils.findRequiredViewAsType(source, R.id.load_more, "field 'loadMore'", LoadMoreListViewContainer.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
    target.emoBottom = Utils.findRequiredViewAsType(source, R.id.emo_bottom, "field 'emoBottom'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit, "field 'editText'", EmojiconEditText.class);
    view = Utils.findRequiredView(source, R.id.ib_send, "field 'ibSend' and method 'onIbSend'");
    target.ibSend = Utils.castView(view, R.id.ib_send, "field 'ibSend'", ImageButton.class);
    ibSendView = view;
    // DebouncingOnClickListener filters out rapid repeated clicks, so a quick double tap does not
    // trigger the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onIbSend();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_face, "field 'ryibFace' and method 'onClickBIbFace'");
    target.ryibFace = Utils.castView(view, R.id.ib_face, "field 'ryibFace'", ImageButton.class);
    ryibFaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBIbFace();
      }
    });
    // The back view has no field on the target; only its listener is bound.
    view = Utils.findRequiredView(source, R.id.title_back, "method 'onClickBack'");
    titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    MsgAtActivity target = this.target;
    // A second unbind throws instead of clearing everything again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleName = null;
    target.listview = null;
    target.refresh = null;
    target.loadMore = null;
    target.multiStateView = null;
    target.rlReply = null;
    target.emoBottom = null;
    target.editText = null;
    target.ibSend = null;
    target.ryibFace = null;

    // Detaching the listeners means these views no longer hold a reference back to the activity
    // through them.
    ibSendView.setOnClickListener(null);
    ibSendView = null;
    ryibFaceView.setOnClickListener(null);
    ryibFaceView = null;
    titleBackView.setOnClickListener(null);
    titleBackView = null;
  }
}
