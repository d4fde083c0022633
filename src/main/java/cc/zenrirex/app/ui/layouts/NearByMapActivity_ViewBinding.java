package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

public class NearByMapActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.layouts.NearByMapActivity target;

  public NearByMapActivity_ViewBinding(cc.zenrirex.app.ui.layouts.NearByMapActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds every view and click handler. findRequiredView throws when the layout lacks the id. The
   * quoted names appear only in that error message.
   */
  public static void inject(final cc.zenrirex.app.ui.layouts.NearByMapActivity target, View source) {
    View view;
    target.mapView = (com.amap.api.maps.MapView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mapView, "field 'mapView'");
    view = Utils.findRequiredView(source, cc.zenrirex.app.R.id.mTxtHideShow, "field 'mTxtHideShow' and method 'hideOrShow'");
    target.hideShowText = (TextView) view;
    // Debouncing drops a second tap that arrives before the first click has been handled. This
    // guards the send, refresh and reload actions.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.toggleDanmaku();
        }
      });
    // This field is assigned again by initDanmaku through findViewById, using the same id.
    target.danmakuView = (master.flame.danmaku.ui.widget.DanmakuSurfaceView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mDanmakuView, "field 'mDanmakuView'");
    target.barrageEdit = (EditText) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mEdit, "field 'mEdit'");
    target.titleText = (TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mTxtTitle, "field 'mTxtTitle'");
    target.distanceText = (TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mTxtDistance, "field 'mTxtDistance'");
    target.contentImage = (ImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mImgContent, "field 'mImgContent'");
    target.addressText = (TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mTxtAddress, "field 'mTxtAddress'");
    target.footprintsText = (TextView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mTxtFootprints, "field 'mTxtFootprints'");
    target.bottomLayout = (LinearLayout) Utils.findRequiredView(source, cc.zenrirex.app.R.id.mLlBottom, "field 'mLlBottom'");
    target.initImage = (ImageView) Utils.findRequiredView(source, cc.zenrirex.app.R.id.imgInit, "field 'imgInit'");
    view = Utils.findRequiredView(source, cc.zenrirex.app.R.id.imgBack, "field 'imgBack' and method 'back'");
    target.backImage = (ImageView) view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.finishActivity();
        }
      });
    // The send, refresh, location and reload buttons get only a click handler, with no field.
    view = Utils.findRequiredView(source, cc.zenrirex.app.R.id.sendButton, "method 'send'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.sendBarrage();
        }
      });
    view = Utils.findRequiredView(source, cc.zenrirex.app.R.id.imgRefresh, "method 'refresh'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.refreshNearby();
        }
      });
    view = Utils.findRequiredView(source, cc.zenrirex.app.R.id.imgGpsInfo, "method 'backMyLocation'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.moveToMyLocation();
        }
      });
    view = Utils.findRequiredView(source, cc.zenrirex.app.R.id.imgPosition, "method 'newLocationData'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.reloadAtCameraCenter();
        }
      });
  }

  /**
   * Clears only the bound view fields. Map, timer, handler and list state are left as they are.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.NearByMapActivity target) {
    target.mapView = null;
    target.hideShowText = null;
    target.danmakuView = null;
    target.barrageEdit = null;
    target.titleText = null;
    target.distanceText = null;
    target.contentImage = null;
    target.addressText = null;
    target.footprintsText = null;
    target.bottomLayout = null;
    target.initImage = null;
    target.backImage = null;
  }
}
