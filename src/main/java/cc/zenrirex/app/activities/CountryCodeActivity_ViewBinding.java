/*
 * Fills these CountryCodeActivity fields from the source view by id: the section list, the index
 * bar, both content containers, the search list with its empty-state image, and the toolbar. On
 * unbind it clears them all again. Each lookup throws if the id is missing or the view has another
 * type, and the message names the field. The search box and the SearchView are not among them; the
 * activity looks those up itself.
 */
package cc.zenrirex.app.activities;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.plistview.BladeView;
import cc.zenrirex.app.views.plistview.PinnedHeaderListView;

public class CountryCodeActivity_ViewBinding implements Unbinder {

  public CountryCodeActivity target;

  public CountryCodeActivity_ViewBinding(CountryCodeActivity target, View source) {
    this.target = target;

    target.countryList = Utils.findRequiredViewAsType(source, R.id.country_list, "field 'countryList'", PinnedHeaderListView.class);
    target.countryBladeview = Utils.findRequiredViewAsType(source, R.id.country_bladeview, "field 'countryBladeview'", BladeView.class);
    target.countryContentContainer = Utils.findRequiredViewAsType(source, R.id.country_content_container, "field 'countryContentContainer'", FrameLayout.class);
    target.mSearchListView = Utils.findRequiredViewAsType(source, R.id.search_list, "field 'mSearchListView'", ListView.class);
    target.searchEmpty = Utils.findRequiredViewAsType(source, R.id.search_empty, "field 'searchEmpty'", ImageView.class);
    target.mSearchContainer = Utils.findRequiredViewAsType(source, R.id.search_content_container, "field 'mSearchContainer'", FrameLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    CountryCodeActivity target = this.target;
    // Clearing target first makes a second unbind throw. After unbind, any code in the activity
    // that touches these fields will find them null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countryList = null;
    target.countryBladeview = null;
    target.countryContentContainer = null;
    target.mSearchListView = null;
    target.searchEmpty = null;
    target.mSearchContainer = null;
    target.toolbar = null;
  }
}
