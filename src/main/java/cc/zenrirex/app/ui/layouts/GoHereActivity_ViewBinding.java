package cc.zenrirex.app.ui.layouts;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

/**
 * findRequiredView fails when an id is missing from the layout. The quoted field or method name
 * appears only in that error message, so it need not match the real member name.
 */
public class GoHereActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.layouts.GoHereActivity target;

  public GoHereActivity_ViewBinding(cc.zenrirex.app.ui.layouts.GoHereActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.layouts.GoHereActivity target, View source) {
    target.mapView = (com.amap.api.maps.MapView) Utils.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.imgContent = (android.widget.ImageView) Utils.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.txtTitle = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_titile, "field 'txtTitle'");
    target.txtAddress = (android.widget.TextView) Utils.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    // DebouncingOnClickListener merges rapid repeated taps into a single call.
    Utils.findRequiredView(source, R.id.txt_look_map, "method 'look'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showPopupWindow();
        }
      });
    Utils.findRequiredView(source, R.id.img_back, "method 'back'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.goBack();
        }
      });
    Utils.findRequiredView(source, R.id.img_location, "method 'backMyLocation'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.moveToMyLocation();
        }
      });
    Utils.findRequiredView(source, R.id.img_new_location, "method 'newLocationData'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.moveToTarget();
        }
      });
  }

  /**
   * Clears only the view fields. Click listeners stay attached to the views.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.GoHereActivity target) {
    target.mapView = null;
    target.imgContent = null;
    target.txtTitle = null;
    target.txtAddress = null;
  }
}
