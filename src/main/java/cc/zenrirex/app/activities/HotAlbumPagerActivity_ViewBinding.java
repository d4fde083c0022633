/*
 * Connects HotAlbumPagerActivity to its layout. The constructor looks up thirteen views by id,
 * stores them in the activity's fields, and wires both the album_back and img_back views to the
 * activity's back method. unbind reverses this: it nulls those fields and removes both click
 * listeners, and it may be called only once per binding.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.mark.AutoScrollDMarkView;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.MyTouchInterceptionFrageLayout;

public class HotAlbumPagerActivity_ViewBinding implements Unbinder {
  public HotAlbumPagerActivity target;

  /**
   * Kept so that unbind can remove the click listener set on the album_back view.
   */
  public View albumBackView;

  /**
   * Kept for the same reason, for the img_back view.
   */
  public View imgBackView;

  public HotAlbumPagerActivity_ViewBinding(final HotAlbumPagerActivity target, View source) {
    this.target = target;

    // Reused for both click targets; each view is copied into its own field before this is
    // reassigned.
    View view;
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", MyTouchInterceptionFrageLayout.class);
    target.albumDetailTitle = Utils.findRequiredViewAsType(source, R.id.album_detail_title, "field 'albumDetailTitle'", LinearLayout.class);
    target.albumTitle = Utils.findRequiredViewAsType(source, R.id.album_title, "field 'albumTitle'", RelativeLayout.class);
    target.mainContainer = Utils.findRequiredViewAsType(source, R.id.main_container, "field 'mainContainer'", KeyboardDetectorRelativeLayout.class);
    target.multiStateView = Utils.findRequiredViewAsType(source, R.id.multiStateView, "field 'multiStateView'", MultiStateView.class);
    target.emo_container = Utils.findRequiredViewAsType(source, R.id.emo_container, "field 'emo_container'", FrameLayout.class);
    target.barrage = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'barrage'", CheckBox.class);
    target.imgLike = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'imgLike'", CheckBox.class);
    target.imgShare = Utils.findRequiredViewAsType(source, R.id.img_share, "field 'imgShare'", ImageView.class);
    target.imgEdit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'imgEdit'", ImageView.class);
    target.autoScroll = Utils.findRequiredViewAsType(source, R.id.auto_scroll, "field 'autoScroll'", AutoScrollDMarkView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
    // The description string names the method that needs this view and appears in the exception if
    // the id is not found.
    view = Utils.findRequiredView(source, R.id.album_back, "method 'back'");
    albumBackView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so rapid taps call back only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    // A second entry point to the same back action, bound the same way.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  /**
   * Clears the activity's view fields so they no longer refer to the layout after teardown.
   */
  @Override
  public void unbind() {
    HotAlbumPagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.container = null;
    target.albumDetailTitle = null;
    target.albumTitle = null;
    target.mainContainer = null;
    target.multiStateView = null;
    target.emo_container = null;
    target.barrage = null;
    target.imgLike = null;
    target.imgShare = null;
    target.imgEdit = null;
    target.autoScroll = null;
    target.title = null;
    target.viewPager = null;

    // The listeners are removed before the references are dropped; each listener captures target,
    // so afterwards the views no longer reach the activity through it.
    albumBackView.setOnClickListener(null);
    albumBackView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
