package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.MyListView;

/**
 * Binds layout views to the activity fields by id. findRequiredView throws when an id is absent,
 * and each cast requires the layout to declare that view type.
 */
public class AfterSearchActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.activities.discover.AfterSearchActivity target;

  public AfterSearchActivity_ViewBinding(cc.zenrirex.app.activities.discover.AfterSearchActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.activities.discover.AfterSearchActivity target, View source) {
    View view;
    // The quoted text is used only in the error message for a missing view, so differing from the
    // field name has no effect.
    view = Utils.findRequiredView(source, R.id.aftersearch_place, "field 'place'");
    target.placeList = (MyListView) view;
    view = Utils.findRequiredView(source, R.id.aftersearch_person, "field 'person'");
    target.personList = (MyListView) view;
    view = Utils.findRequiredView(source, R.id.aftersearch_ducoment, "field 'document'");
    target.documentList = (MyListView) view;
    view = Utils.findRequiredView(source, R.id.aftersearch_works, "field 'works'");
    target.worksList = (MyListView) view;
    view = Utils.findRequiredView(source, R.id.aftersearch_subject, "field 'subject'");
    target.subjectList = (MyListView) view;
    view = Utils.findRequiredView(source, R.id.aftersearch_empty, "field 'emptyView'");
    target.emptyView = (RelativeLayout) view;
    view = Utils.findRequiredView(source, R.id.search_empty_first, "field 'first'");
    target.firstText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.search_empty_second, "field 'second'");
    target.secondText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.search_empty_third, "field 'third'");
    target.thirdText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.search_empty_fourth, "field 'fouth'");
    target.fourthText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.search_empty_fifth, "field 'fifth'");
    target.fifthText = (TextView) view;
    view = Utils.findRequiredView(source, R.id.search_empty_six, "field 'six'");
    target.sixText = (TextView) view;
  }

  /**
   * Clears every field bound by inject, so the activity no longer holds the views.
   */
  public static void reset(cc.zenrirex.app.activities.discover.AfterSearchActivity target) {
    target.placeList = null;
    target.personList = null;
    target.documentList = null;
    target.worksList = null;
    target.subjectList = null;
    target.emptyView = null;
    target.firstText = null;
    target.secondText = null;
    target.thirdText = null;
    target.fourthText = null;
    target.fifthText = null;
    target.sixText = null;
  }
}
