package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MyListView;

/**
 * Binds the layout views and click handlers of DiscoverSearchActivity. Every view is required, so
 * a missing id fails inside ButterKnife.bind during onCreate.
 */
public class DiscoverSearchActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

  public DiscoverSearchActivity_ViewBinding(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  /**
   * The quoted descriptions only go into the error message for a missing view. Clicks use
   * DebouncingOnClickListener, so quick repeated taps are merged into one. The view ids do not
   * always match the handler names. For example, search_role opens person results, and
   * discover_search_edit_del calls resetSearch.
   */
  public static void inject(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target, View source) {
    View view;
    view = Utils.findRequiredView(source, R.id.discover_search_back, "field 'back' and method 'back'");
    target.backButton = (TextView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$1(target));
    target.searchEdit = (EditText) Utils.findRequiredView(source, R.id.discover_search_edit, "field 'edit'");
    view = Utils.findRequiredView(source, R.id.discover_search_edit_del, "field 'delete' and method 'delete'");
    target.deleteButton = (ImageView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$2(target));
    target.historyListView = (MyListView) Utils.findRequiredView(source, R.id.discover_search_listview, "field 'listView'");
    target.divider = Utils.findRequiredView(source, R.id.discover_search_div, "field 'div'");
    target.placeList = (MyListView) Utils.findRequiredView(source, R.id.aftersearch_place, "field 'place'");
    target.personList = (MyListView) Utils.findRequiredView(source, R.id.aftersearch_person, "field 'person'");
    target.documentList = (MyListView) Utils.findRequiredView(source, R.id.aftersearch_ducoment, "field 'document'");
    target.worksList = (MyListView) Utils.findRequiredView(source, R.id.aftersearch_works, "field 'works'");
    target.subjectList = (MyListView) Utils.findRequiredView(source, R.id.aftersearch_subject, "field 'subject'");
    target.emptyView = (RelativeLayout) Utils.findRequiredView(source, R.id.aftersearch_empty, "field 'emptyView'");
    view = Utils.findRequiredView(source, R.id.search_empty_first, "field 'first' and method 'first'");
    target.emptyFirst = (TextView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$3(target));
    view = Utils.findRequiredView(source, R.id.search_empty_second, "field 'second' and method 'second'");
    target.emptySecond = (TextView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$4(target));
    view = Utils.findRequiredView(source, R.id.search_empty_third, "field 'third' and method 'third'");
    target.emptyThird = (TextView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$5(target));
    view = Utils.findRequiredView(source, R.id.search_empty_fourth, "field 'fouth' and method 'fourth'");
    target.emptyFourth = (TextView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$6(target));
    view = Utils.findRequiredView(source, R.id.search_empty_fifth, "field 'fifth' and method 'fifth'");
    target.emptyFifth = (TextView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$7(target));
    view = Utils.findRequiredView(source, R.id.search_empty_six, "field 'six' and method 'six'");
    target.emptySix = (TextView) view;
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$8(target));
    target.beforeView = Utils.findRequiredView(source, R.id.before_search, "field 'beforeView'");
    target.afterView = Utils.findRequiredView(source, R.id.after_search, "field 'afterView'");
    // These views are looked up only for their click handlers. No field keeps them.
    view = Utils.findRequiredView(source, R.id.search_article, "method 'article'");
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$9(target));
    view = Utils.findRequiredView(source, R.id.search_role, "method 'role'");
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$10(target));
    view = Utils.findRequiredView(source, R.id.search_place, "method 'place'");
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$11(target));
    view = Utils.findRequiredView(source, R.id.search_topic, "method 'topic'");
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$12(target));
    view = Utils.findRequiredView(source, R.id.search_works, "method 'works'");
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$13(target));
    view = Utils.findRequiredView(source, R.id.discover_search_search, "method 'search'");
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$14(target));
    view = Utils.findRequiredView(source, R.id.discover_search_clearhistory, "method 'clear'");
    view.setOnClickListener(new DiscoverSearchActivity$$ViewInjector$15(target));
  }

  /**
   * Sets every bound field to null. Code that touches these views afterwards sees null.
   */
  public static void reset(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
    target.backButton = null;
    target.searchEdit = null;
    target.deleteButton = null;
    target.historyListView = null;
    target.divider = null;
    target.placeList = null;
    target.personList = null;
    target.documentList = null;
    target.worksList = null;
    target.subjectList = null;
    target.emptyView = null;
    target.emptyFirst = null;
    target.emptySecond = null;
    target.emptyThird = null;
    target.emptyFourth = null;
    target.emptyFifth = null;
    target.emptySix = null;
    target.beforeView = null;
    target.afterView = null;
  }
}
