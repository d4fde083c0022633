package cc.zenrirex.app.ui.discover.details;

import android.view.View;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FootprintDetailsActivity_ViewBinding implements Unbinder
{
  private FootprintDetailsActivity target;

  public FootprintDetailsActivity_ViewBinding(FootprintDetailsActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * Binds the list, blur image and top bar to the activity fields, and wires the back and map
   * buttons. findRequiredView throws if a view id is absent from the layout.
   */
  public static void inject(final FootprintDetailsActivity target, View source)
  {
    target.listView = ((PullToRefreshListView)Utils.findRequiredView(source, R.id.listView_content, "field 'listView'"));
    target.imgBlur = ((ImageView)Utils.findRequiredView(source, R.id.img_blur, "field 'imgBlur'"));
    target.rlTop = ((RelativeLayout)Utils.findRequiredView(source, R.id.rl_top, "field 'rlTop'"));
    Utils.findRequiredView(source, R.id.ib_back, "method 'back'").setOnClickListener(new BackClick(target));
    Utils.findRequiredView(source, R.id.ib_map, "method 'lookMap'").setOnClickListener(new LookMapClick(target));
  }

  public static void reset(FootprintDetailsActivity target)
  {
    target.listView = null;
    target.imgBlur = null;
    target.rlTop = null;
  }

  static final class BackClick extends DebouncingOnClickListener {
    final FootprintDetailsActivity target;

    BackClick(FootprintDetailsActivity activity) {
      target = activity;
    }

    @Override
    public void doClick(View view) {
      target.back();
    }
  }

  static final class LookMapClick extends DebouncingOnClickListener {
    final FootprintDetailsActivity target;

    LookMapClick(FootprintDetailsActivity activity) {
      target = activity;
    }

    @Override
    public void doClick(View view) {
      target.lookMap();
    }
  }
}
