package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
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
    view.setOnClickListener(new OnBackClick(target));
    target.searchEdit = (EditText) Utils.findRequiredView(source, R.id.discover_search_edit, "field 'edit'");
    view = Utils.findRequiredView(source, R.id.discover_search_edit_del, "field 'delete' and method 'delete'");
    target.deleteButton = (ImageView) view;
    view.setOnClickListener(new ResetSearchClick(target));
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
    view.setOnClickListener(new SearchFirstKeywordClick(target));
    view = Utils.findRequiredView(source, R.id.search_empty_second, "field 'second' and method 'second'");
    target.emptySecond = (TextView) view;
    view.setOnClickListener(new SearchSecondKeywordClick(target));
    view = Utils.findRequiredView(source, R.id.search_empty_third, "field 'third' and method 'third'");
    target.emptyThird = (TextView) view;
    view.setOnClickListener(new SearchThirdKeywordClick(target));
    view = Utils.findRequiredView(source, R.id.search_empty_fourth, "field 'fouth' and method 'fourth'");
    target.emptyFourth = (TextView) view;
    view.setOnClickListener(new SearchFourthKeywordClick(target));
    view = Utils.findRequiredView(source, R.id.search_empty_fifth, "field 'fifth' and method 'fifth'");
    target.emptyFifth = (TextView) view;
    view.setOnClickListener(new SearchFifthKeywordClick(target));
    view = Utils.findRequiredView(source, R.id.search_empty_six, "field 'six' and method 'six'");
    target.emptySix = (TextView) view;
    view.setOnClickListener(new SearchSixthKeywordClick(target));
    target.beforeView = Utils.findRequiredView(source, R.id.before_search, "field 'beforeView'");
    target.afterView = Utils.findRequiredView(source, R.id.after_search, "field 'afterView'");
    // These views are looked up only for their click handlers. No field keeps them.
    view = Utils.findRequiredView(source, R.id.search_article, "method 'article'");
    view.setOnClickListener(new OpenArticleResultsClick(target));
    view = Utils.findRequiredView(source, R.id.search_role, "method 'role'");
    view.setOnClickListener(new OpenPersonResultsClick(target));
    view = Utils.findRequiredView(source, R.id.search_place, "method 'place'");
    view.setOnClickListener(new OpenPlaceResultsClick(target));
    view = Utils.findRequiredView(source, R.id.search_topic, "method 'topic'");
    view.setOnClickListener(new OpenTopicResultsClick(target));
    view = Utils.findRequiredView(source, R.id.search_works, "method 'works'");
    view.setOnClickListener(new OpenWorkResultsClick(target));
    view = Utils.findRequiredView(source, R.id.discover_search_search, "method 'search'");
    view.setOnClickListener(new OnSearchClick(target));
    view = Utils.findRequiredView(source, R.id.discover_search_clearhistory, "method 'clear'");
    view.setOnClickListener(new ClearHistoryClick(target));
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

  /**
   * Debounced click on the back view. It logs the event and finishes the activity.
   */
  static final class OnBackClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    OnBackClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onBackClick();
    }
  }

  /**
   * Debounced click on the delete button. It empties the query and shows history again.
   */
  static final class ResetSearchClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    ResetSearchClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.resetSearch();
    }
  }

  /**
   * Debounced click on the first suggested tag. It searches that tag with '#' removed.
   */
  static final class SearchFirstKeywordClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    SearchFirstKeywordClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.searchFirstKeyword();
    }
  }

  /**
   * Debounced click on the second suggested tag. It searches that tag with '#' removed.
   */
  static final class SearchSecondKeywordClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    SearchSecondKeywordClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.searchSecondKeyword();
    }
  }

  /**
   * Debounced click on the third suggested tag. It searches that tag with '#' removed.
   */
  static final class SearchThirdKeywordClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    SearchThirdKeywordClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.searchThirdKeyword();
    }
  }

  /**
   * Debounced click on the fourth suggested tag. It searches that tag with '#' removed.
   */
  static final class SearchFourthKeywordClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    SearchFourthKeywordClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.searchFourthKeyword();
    }
  }

  /**
   * Debounced click on the fifth suggested tag. It searches that tag with '#' removed.
   */
  static final class SearchFifthKeywordClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    SearchFifthKeywordClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.searchFifthKeyword();
    }
  }

  /**
   * Debounced click on the sixth suggested tag. It searches that tag with '#' removed.
   */
  static final class SearchSixthKeywordClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    SearchSixthKeywordClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.searchSixthKeyword();
    }
  }

  /**
   * Debounced click on the search_article shortcut. It opens article results with type 3.
   */
  static final class OpenArticleResultsClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    OpenArticleResultsClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.openArticleResults();
    }
  }

  /**
   * Debounced click on the search_role shortcut. It opens person results with type 1.
   */
  static final class OpenPersonResultsClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    OpenPersonResultsClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.openPersonResults();
    }
  }

  /**
   * Debounced click on the search_place shortcut. It opens place results with type 2.
   */
  static final class OpenPlaceResultsClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    OpenPlaceResultsClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.openPlaceResults();
    }
  }

  /**
   * Debounced click on the search_topic shortcut. It opens topic results with type 5.
   */
  static final class OpenTopicResultsClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    OpenTopicResultsClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.openTopicResults();
    }
  }

  /**
   * Debounced click on the search_works shortcut. It opens work results with type 0.
   */
  static final class OpenWorkResultsClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    OpenWorkResultsClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.openWorkResults();
    }
  }

  /**
   * Debounced click on the search button. It logs the event, then runs doSearch on the query.
   */
  static final class OnSearchClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    OnSearchClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.onSearchClick();
    }
  }

  /**
   * Debounced click on clear history. It wipes the stored slots, the count and the list.
   */
  static final class ClearHistoryClick extends DebouncingOnClickListener {
    final cc.zenrirex.app.activities.discover.DiscoverSearchActivity target;

    ClearHistoryClick(cc.zenrirex.app.activities.discover.DiscoverSearchActivity target) {
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      target.clearHistory();
    }
  }
}
