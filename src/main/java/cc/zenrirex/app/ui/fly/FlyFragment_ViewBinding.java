package cc.zenrirex.app.ui.fly;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * findRequiredView throws if a view is absent, so the layout must contain all four views.
 */
public class FlyFragment_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.fly.FlyFragment target;

  public FlyFragment_ViewBinding(cc.zenrirex.app.ui.fly.FlyFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.ui.fly.FlyFragment target, View source) {
    View view;
    view = Utils.findRequiredView(source, 2131624316, "field 'mapView'");
    target.mapView = (com.amap.api.maps.MapView) view;
    view = Utils.findRequiredView(source, 2131624724, "field 'imageControl'");
    target.imageControl = (android.widget.ImageView) view;
    view = Utils.findRequiredView(source, 2131624722, "field 'imgMyLocation' and method 'onTouch'");
    target.imgMyLocation = (android.widget.ImageView) view;
    // handleTouch returns false, so touches still reach the click listener set in initView.
    view.setOnTouchListener(
      new android.view.View.OnTouchListener() {
        @Override
        public boolean onTouch(
          android.view.View touchedView,
          android.view.MotionEvent event
        ) {
          return target.handleTouch(touchedView, event);
        }
      }
    );
    view = Utils.findRequiredView(source, 2131624723, "field 'ibFly' and method 'onClick'");
    target.ibFly = (android.widget.ImageButton) view;
    // DebouncingOnClickListener drops a click that follows another immediately, so a double tap
    // calls startFly once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View clickedView
        ) {
          target.startFly();
        }
      }
    );
  }

  /**
   * After reset, the fragment's view fields are null.
   */
  public static void reset(cc.zenrirex.app.ui.fly.FlyFragment target) {
    target.mapView = null;
    target.imageControl = null;
    target.imgMyLocation = null;
    target.ibFly = null;
  }
}
