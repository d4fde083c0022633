package cc.zenrirex.app.ui.home;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.ui.view.CustomListView;

/**
 * Binds the layout views and click handlers into the fragment's package-private fields.
 */
public class HomeFragment_ViewBinding implements Unbinder
{
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final HomeFragment fragment, View source)
  {
    // findRequiredView throws when an id is missing from the layout, and the description string
    // names the field in that error.
    fragment.viewLoading = ((LinearLayout)Utils.findRequiredView(source, R.id.ll_loading, "field 'viewLoading'"));
    // The refresh button gets its click handler before it is stored, so a tap always reaches
    // doRefresh.
    View view = Utils.findRequiredView(source, R.id.ib_refresh, "field 'ibRefresh' and method 'doRefresh'");
    View.OnClickListener clickListener = new DoRefreshClick(fragment);
    view.setOnClickListener(clickListener);
    
    fragment.ibRefresh = ((ImageButton)view);
    fragment.listView = ((CustomListView)Utils.findRequiredView(source, R.id.list_view, "field 'listView'"));
    fragment.prgUserCache = ((ProgressBar)Utils.findRequiredView(source, R.id.prg_use_cache, "field 'prgUserCache'"));
    
    view = Utils.findRequiredView(source, R.id.txt_focus, "field 'txtFocus' and method 'selectMenu'");
    View.OnClickListener focusClickListener = new SelectFocusMenuClick(fragment);
      view.setOnClickListener(focusClickListener);
    
      fragment.txtFocus = ((TextView)view);
      
      view = Utils.findRequiredView(source, R.id.txt_hot, "field 'txtHot' and method 'selectMenu'");
      
      View.OnClickListener hotClickListener = new SelectHotMenuClick(fragment);
      view.setOnClickListener(hotClickListener);
      
      fragment.txtHot = ((TextView)view);
  }
  
  /**
   * Nulls every bound view. doRefresh and onHiddenChanged check these fields for null, since they
   * can run after this.
   */
  public static void reset(HomeFragment fragment)
  {
    fragment.viewLoading = null;
    fragment.ibRefresh = null;
    fragment.listView = null;
    fragment.prgUserCache = null;
    fragment.txtFocus = null;
    fragment.txtHot = null;
  }

  /**
   * Refresh button click handler. DebouncingOnClickListener filters rapid repeated clicks before
   * calling doRefresh.
   */
  static final class DoRefreshClick extends DebouncingOnClickListener {
    final HomeFragment target;

    DoRefreshClick(HomeFragment fragment) {
      target = fragment;
    }

    @Override
    public void doClick(View view) {
      target.doRefresh();
    }
  }

  /**
   * Focus tab click handler. selectMenu picks the branch from the view's id.
   */
  static final class SelectFocusMenuClick extends DebouncingOnClickListener {
    final HomeFragment target;

    SelectFocusMenuClick(HomeFragment fragment) {
      target = fragment;
    }

    @Override
    public void doClick(View view) {
        target.selectMenu(view);
    }
  }

  /**
   * Hot tab click handler. It shares selectMenu with the focus tab; the view id selects the hot
   * branch.
   */
  static final class SelectHotMenuClick extends DebouncingOnClickListener {
    final HomeFragment target;

    SelectHotMenuClick(HomeFragment fragment) {
      target = fragment;
    }

    @Override
    public void doClick(View view) {
        target.selectMenu(view);
    }
  }
}
