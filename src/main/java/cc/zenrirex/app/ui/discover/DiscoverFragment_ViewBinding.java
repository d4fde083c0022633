package cc.zenrirex.app.ui.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import butterknife.internal.DebouncingOnClickListener;

import cc.zenrirex.app.R;

import com.github.ksoichiro.android.observablescrollview.ObservableRecyclerView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Fills the three view fields and attaches two debounced click handlers. The quoted strings are
 * only labels used when a required view is missing.
 */
public class DiscoverFragment_ViewBinding implements Unbinder {
  private DiscoverFragment target;

  public DiscoverFragment_ViewBinding(DiscoverFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }


    public static void inject(final DiscoverFragment target, View source) {
        target.refreshLayout = (PtrClassicFrameLayout) Utils.findRequiredView(source, R.id.refresh,
                "field 'refresh'");
        target.recyclerView = (ObservableRecyclerView) Utils.findRequiredView(source, R.id.listView_content,
                "field 'recyclerView'");
        target.placeView = (TextView) Utils.findRequiredView(source, R.id.discover_tv_place,
                "field 'place'");

        Utils.findRequiredView(source, R.id.discover_iv_collection,
                "method 'intoCollection'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View view) {
                        target.openCollection();
                    }
                });


        Utils.findRequiredView(source, R.id.discover_et_search,
                "method 'searh'").setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View view) {
                        target.openSearch();
                    }
                });


    }

    /**
     * Clears only the three view fields; the click listeners stay on their views.
     */
    public static void reset(DiscoverFragment target) {
        target.refreshLayout = null;
        target.recyclerView = null;
        target.placeView = null;
    }
}
