package cc.zenrirex.app.ui.layouts;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

/**
 * findRequiredView fails when an id is missing from the layout. The quoted field or method name
 * appears only in that error message, so it need not match the real member name.
 */
public class GoHereActivity$$ViewInjector {
  public static void inject(final ButterKnife.Finder finder, final cc.zenrirex.app.ui.layouts.GoHereActivity target, Object source) {
    target.mapView = (com.amap.api.maps.MapView) finder.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.imgContent = (android.widget.ImageView) finder.findRequiredView(source, R.id.img_content, "field 'imgContent'");
    target.txtTitle = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_titile, "field 'txtTitle'");
    target.txtAddress = (android.widget.TextView) finder.findRequiredView(source, R.id.txt_address, "field 'txtAddress'");
    // DebouncingOnClickListener merges rapid repeated taps into a single call.
    finder.findRequiredView(source, R.id.txt_look_map, "method 'look'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.showPopupWindow();
        }
      });
    finder.findRequiredView(source, R.id.img_back, "method 'back'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.goBack();
        }
      });
    finder.findRequiredView(source, R.id.img_location, "method 'backMyLocation'")
      .setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View view
        ) {
          target.moveToMyLocation();
        }
      });
    finder.findRequiredView(source, R.id.img_new_location, "method 'newLocationData'")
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
