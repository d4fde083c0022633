package cc.zenrirex.app.activities.discover;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.GridViewWithHeaderAndFooter;
import cc.zenrirex.app.views.MyListView;

/**
 * Binds MyCollectionActivity's @BindView fields and routes its @OnClick ids (the add links and the
 * footer entries) to the add methods.
 */
public class MyCollectionActivity_ViewBinding implements Unbinder {
  private MyCollectionActivity target;

  public MyCollectionActivity_ViewBinding(MyCollectionActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final MyCollectionActivity target, View source) {
    target.title = Utils.findRequiredViewAsType(source, R.id.detail_title, "field 'title'", TextView.class);
    target.placeList = Utils.findRequiredViewAsType(source, R.id.mycollection_listview_place, "field 'placeList'", MyListView.class);
    target.documentList = Utils.findRequiredViewAsType(source, R.id.mycollection_listview_document, "field 'documentList'", MyListView.class);
    target.arrivedList = Utils.findRequiredViewAsType(source, R.id.mycollection_listview_arrived, "field 'arrivedList'", MyListView.class);
    target.personGrid = Utils.findRequiredViewAsType(source, R.id.mycollection_girdview_person, "field 'personGrid'", GridViewWithHeaderAndFooter.class);
    target.worksGrid = Utils.findRequiredViewAsType(source, R.id.mycollection_girdview_works, "field 'worksGrid'", GridViewWithHeaderAndFooter.class);
    target.worksTwoGrid = Utils.findRequiredViewAsType(source, R.id.mycollection_girdview_works_two, "field 'worksTwoGrid'", GridViewWithHeaderAndFooter.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.mycollection_emptyview, "field 'emptyView'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", ScrollView.class);
    target.footer = Utils.findRequiredView(source, R.id.justone_footer, "field 'footer'");
    click(source, R.id.detail_back, "method 'back'", () -> target.back());
    click(source, R.id.collection_add_document, "method 'addArticle'", () -> target.addArticle());
    click(source, R.id.footer_document, "method 'addArticle'", () -> target.addArticle());
    click(source, R.id.collection_add_place, "method 'addLocation'", () -> target.addLocation());
    click(source, R.id.footer_place, "method 'addLocation'", () -> target.addLocation());
    click(source, R.id.collection_add_person, "method 'addPerson'", () -> target.addPerson());
    click(source, R.id.footer_person, "method 'addPerson'", () -> target.addPerson());
    click(source, R.id.collection_add_works, "method 'addWorks'", () -> target.addWorks());
    click(source, R.id.footer_works, "method 'addWorks'", () -> target.addWorks());
  }

  private static void click(View source, int id, String what, final Runnable action) {
    Utils.findRequiredView(source, id, what).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        action.run();
      }
    });
  }

  public static void reset(MyCollectionActivity target) {
    target.title = null;
    target.placeList = null;
    target.documentList = null;
    target.arrivedList = null;
    target.personGrid = null;
    target.worksGrid = null;
    target.worksTwoGrid = null;
    target.emptyView = null;
    target.scrollView = null;
    target.footer = null;
  }
}
