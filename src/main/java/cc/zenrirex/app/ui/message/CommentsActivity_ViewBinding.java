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
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.rockerhieu.emojicon.EmojiconEditText;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Binds CommentsActivity's views and its face, back and send buttons, and releases them on unbind.
 */
public class CommentsActivity_ViewBinding implements Unbinder {
  public CommentsActivity target;
  public View faceView;
  public View backView;
  public View sendView;

  public CommentsActivity_ViewBinding(final CommentsActivity activity, View source) {
    this.target = activity;
    activity.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    activity.title_name = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'title_name'", TextView.class);
    activity.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", PtrClassicFrameLayout.class);
    activity.loadMore = Utils.findRequiredViewAsType(source, R.id.loadmore_container, "field 'loadMore'", LoadMoreListViewContainer.class);
    activity.editText = Utils.findRequiredViewAsType(source, R.id.emojicon_editText, "field 'editText'", EmojiconEditText.class);
    activity.emoBottom = Utils.findRequiredViewAsType(source, R.id.emoBottom, "field 'emoBottom'", RelativeLayout.class);
    activity.rlReply = Utils.findRequiredViewAsType(source, R.id.rl_reply, "field 'rlReply'", RelativeLayout.class);
    faceView = Utils.findRequiredView(source, R.id.ryibFace, "field 'ryibFace' and method 'onClickBIbFace'");
    activity.ryibFace = Utils.castView(faceView, R.id.ryibFace, "field 'ryibFace'", ImageButton.class);
    faceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBIbFace();
      }
    });
    sendView = Utils.findRequiredView(source, R.id.ibSend, "field 'ibSend' and method 'onIbSend'");
    activity.ibSend = Utils.castView(sendView, R.id.ibSend, "field 'ibSend'", ImageButton.class);
    sendView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onIbSend();
      }
    });
    backView = Utils.findRequiredView(source, R.id.back, "method 'onClickBack'");
    backView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClickBack();
      }
    });
  }

  @Override
  public void unbind() {
    CommentsActivity activity = this.target;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    activity.listView = null;
    activity.title_name = null;
    activity.refresh = null;
    activity.loadMore = null;
    activity.editText = null;
    activity.emoBottom = null;
    activity.rlReply = null;
    activity.ryibFace = null;
    activity.ibSend = null;
    faceView.setOnClickListener(null);
    faceView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
