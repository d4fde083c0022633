package cc.zenrirex.app.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

/** Binds the views and click listeners of an AlbumActivitiesActivity. */
public class AlbumActivitiesActivity_ViewBinding implements Unbinder {
  private AlbumActivitiesActivity target;

  public AlbumActivitiesActivity_ViewBinding(AlbumActivitiesActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Each view is looked up as required, so a layout missing one of these ids fails here, and the
   * description string names the field in that error. Clicks go through debouncing listeners, so a
   * quick second tap is ignored.
   */
  public static void inject(final AlbumActivitiesActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.img_back, "field 'mImgBack' and method 'back'");
    target.imgBack = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.closeActivity();
        }
      });
    target.txtTitle =
      (TextView) Utils.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    view = Utils.findRequiredView(source, R.id.img_more, "field 'mImgMore' and method 'more'");
    target.imgMore = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.openMoreActivities();
        }
      });
    view = Utils.findRequiredView(source, R.id.img_share, "field 'mImgShare' and method 'share'");
    target.imgShare = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.share();
        }
      });
    target.listView =
      (CustomListView) Utils.findRequiredView(source, R.id.list_view, "field 'mListView'");
    view = Utils.findRequiredView(source, R.id.add_album_activity, "field 'addAlbumCctivity' and method 'AddAlbumActivity'");
    target.addAlbumActivity = (RelativeLayout) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.showChooseAlbumDialog();
        }
      });
    target.llLoading =
      (LinearLayout) Utils.findRequiredView(source, R.id.ll_loading, "field 'mLlLoading'");
  }

  /**
   * Clears every injected view reference, leaving the activity without views until inject runs
   * again.
   */
  public static void reset(AlbumActivitiesActivity target) {
    target.imgBack = null;
    target.txtTitle = null;
    target.imgMore = null;
    target.imgShare = null;
    target.listView = null;
    target.addAlbumActivity = null;
    target.llLoading = null;
  }
}
