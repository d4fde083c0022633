package cc.zenrirex.app.ui.discover.details;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FootprintDetailsActivity$$ViewInjector
{
  /**
   * Binds the list, blur image and top bar to the activity fields, and wires the back and map
   * buttons. findRequiredView throws if a view id is absent from the layout.
   */
  public static void inject(ButterKnife.Finder finder, final FootprintDetailsActivity target, Object source)
  {
    target.listView = ((PullToRefreshListView)finder.findRequiredView(source, R.id.listView_content, "field 'listView'"));
    target.imgBlur = ((ImageView)finder.findRequiredView(source, R.id.img_blur, "field 'imgBlur'"));
    target.rlTop = ((RelativeLayout)finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"));
    finder.findRequiredView(source, R.id.ib_back, "method 'back'").setOnClickListener(new FootprintDetailsActivity$$ViewInjector$1(target));
    finder.findRequiredView(source, R.id.ib_map, "method 'lookMap'").setOnClickListener(new FootprintDetailsActivity$$ViewInjector$2(target));
  }

  public static void reset(FootprintDetailsActivity target)
  {
    target.listView = null;
    target.imgBlur = null;
    target.rlTop = null;
  }
}
