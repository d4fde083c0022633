package cc.zenrirex.app.ui.discover.details;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.amap.api.maps.MapView;

public class FootprintDetailsMapActivity_ViewBinding implements Unbinder {
  private FootprintDetailsMapActivity target;

  public FootprintDetailsMapActivity_ViewBinding(FootprintDetailsMapActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the layout views to the activity fields. findRequiredView throws if the layout lacks any
   * of these ids. The quoted names only appear in that error message.
   */
  public static void inject(FootprintDetailsMapActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = (MapView) view;
    view = Utils.findRequiredView(source, R.id.txt_top_title, "field 'mTxtTopTitle'");
    target.topTitle = (TextView) view;
    view = Utils.findRequiredView(source, R.id.img_content, "field 'mImgContent'");
    target.contentImage = (ImageView) view;
    view = Utils.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.titleText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.txt_distance, "field 'mTxtDistance'");
    target.distanceText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.ll_bottom, "field 'mLlBottom'");
    target.bottomLayout = (LinearLayout) view;
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'back'");
    view.setOnClickListener(
      new GoBackClick(target)
    );
  }

  /**
   * Nulls the bound fields. The click listener stays on the back button.
   */
  public static void reset(FootprintDetailsMapActivity target) {
    target.mapView = null;
    target.topTitle = null;
    target.contentImage = null;
    target.titleText = null;
    target.distanceText = null;
    target.bottomLayout = null;
  }

  /**
   * Back button handler. The debouncing base ignores rapid repeat clicks and then calls goBack.
   */
  static final class GoBackClick extends DebouncingOnClickListener {
    GoBackClick(FootprintDetailsMapActivity activity) {
      super();
      this.activity = activity;
    }

    final FootprintDetailsMapActivity activity;

    @Override public void doClick(View view) {
      activity.goBack();
    }
  }
}
