package cc.zenrirex.app.ui.layouts;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.amap.api.maps.MapView;

public class ReportErrorMapActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.ui.layouts.ReportErrorMapActivity target;

  public ReportErrorMapActivity_ViewBinding(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the map and address views and wires three click handlers. findRequiredView fails if an
   * id is absent from the layout. The quoted names only appear in that failure message.
   */
  public static void inject(final cc.zenrirex.app.ui.layouts.ReportErrorMapActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.map_view, "field 'mMapView'");
    target.mapView = (MapView) view;
    view = Utils.findRequiredView(source, R.id.txt_address, "field 'mTxtAddress'");
    target.txtAddress = (TextView) view;
    view = Utils.findRequiredView(source, R.id.img_location, "method 'move2Location'");
    view.setOnClickListener(new MoveToLocationClick(target));
    view = Utils.findRequiredView(source, R.id.img_back, "method 'back'");
    view.setOnClickListener(new GoBackClick(target));
    view = Utils.findRequiredView(source, R.id.txt_submit, "method 'submit'");
    view.setOnClickListener(new SubmitReportClick(target));
  }

  /**
   * Clears only the view fields. The click listeners stay attached to the views.
   */
  public static void reset(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity target) {
    target.mapView = null;
    target.txtAddress = null;
  }

  static final class MoveToLocationClick extends butterknife.internal.DebouncingOnClickListener {
    final cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity;
    MoveToLocationClick(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity) {
      this.activity = activity;
    }
    /**
     * Debounced tap on the location icon: animates back to the starting point.
     */
    @Override public void doClick(android.view.View view) {
      activity.moveToLocation();
    }
  }

  static final class GoBackClick extends butterknife.internal.DebouncingOnClickListener {
    final cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity;
    GoBackClick(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity) {
      this.activity = activity;
    }
    /**
     * Debounced tap on the back icon: closes the screen without sending anything.
     */
    @Override public void doClick(android.view.View view) {
      activity.goBack();
    }
  }

  static final class SubmitReportClick extends butterknife.internal.DebouncingOnClickListener {
    final cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity;
    SubmitReportClick(cc.zenrirex.app.ui.layouts.ReportErrorMapActivity activity) {
      this.activity = activity;
    }
    /**
     * Debounced tap on submit: reports the position under the current map centre.
     */
    @Override public void doClick(android.view.View view) {
      activity.submitReport();
    }
  }
}
