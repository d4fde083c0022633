package cc.zenrirex.app.ui.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

import com.rockerhieu.emojicon.EmojiconEditText;

/** Binds the views, clicks and the edit box's touch of an ActivitiesActivity. */
public class ActivitiesActivity_ViewBinding implements Unbinder {
  private ActivitiesActivity target;

  public ActivitiesActivity_ViewBinding(ActivitiesActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final ActivitiesActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) view;
    view = Utils.findRequiredView(source, R.id.img_more, "field 'imgMore'");
    target.imgMore = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare'");
    target.imgShare = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.shareActivity();
      }
    });
    view = Utils.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = (CustomListView) view;
    view = Utils.findRequiredView(source, R.id.img_select, "field 'imgSelect'");
    target.imgSelect = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showPhotoMenu();
      }
    });
    view = Utils.findRequiredView(source, R.id.txt_location, "field 'txtLocation'");
    target.txtLocation = (TextView) view;
    view = Utils.findRequiredView(source, R.id.rl_location, "field 'rlLocation'");
    target.rlLocation = (RelativeLayout) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectLocation();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_photo, "field 'imgPhoto'");
    target.imgPhoto = (ImageView) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.selectPhoto();
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_face, "field 'ibFace'");
    target.ibFace = (ImageButton) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.toggleFacePanel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_send, "field 'btnSend'");
    target.btnSend = (Button) view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.sendPost();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_face, "field 'rlFace'");
    target.rlFace = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.ll_loading, "field 'llLoading'");
    target.llLoading = (LinearLayout) view;
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = (EmojiconEditText) view;
    target.editText.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View p0, MotionEvent p1) {
        return target.onEditTouch();
      }
    });
  }

  public static void reset(ActivitiesActivity target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.imgMore = null;
    target.imgShare = null;
    target.listView = null;
    target.imgSelect = null;
    target.txtLocation = null;
    target.rlLocation = null;
    target.imgPhoto = null;
    target.ibFace = null;
    target.btnSend = null;
    target.rlFace = null;
    target.llLoading = null;
    target.editText = null;
  }
}
