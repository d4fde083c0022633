package cc.zenrirex.app.activities.discover;

import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.CityBladeView;
import cc.zenrirex.app.views.MultiStateView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class CityActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final cc.zenrirex.app.activities.discover.CityActivity target, Object source) {
    target.scrollListView = (ObservableListView) finder.findRequiredView(source, R.id.scroll_list, "field 'listView'");
    target.searchListView = (ListView) finder.findRequiredView(source, R.id.search_list, "field 'mSearchListView'");
    target.toolbar = (Toolbar) finder.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.coverImage = (ImageView) finder.findRequiredView(source, R.id.image, "field 'image'");
    target.bladeView = (CityBladeView) finder.findRequiredView(source, R.id.city_bladeview, "field 'city_bladeview'");
    target.deleteButton = (ImageView) finder.findRequiredView(source, R.id.city_delete, "field 'city_delete'");
    target.searchEdit = (EditText) finder.findRequiredView(source, R.id.edit, "field 'edit'");
    target.allAbroadText = (TextView) finder.findRequiredView(source, R.id.allAbroad, "field 'allAbroad'");
    target.topCityText = (TextView) finder.findRequiredView(source, R.id.top_city, "field 'top_city'");
    target.foreignAbroadText = (TextView) finder.findRequiredView(source, R.id.foreignAbroad, "field 'foreignAbroad'");
    target.multiStateView = (MultiStateView) finder.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
  }

  /**
   * Sets every bound view field back to null. Listeners that still touch these fields afterwards
   * would get null.
   */
  public static void reset(cc.zenrirex.app.activities.discover.CityActivity target) {
    target.scrollListView = null;
    target.searchListView = null;
    target.toolbar = null;
    target.coverImage = null;
    target.bladeView = null;
    target.deleteButton = null;
    target.searchEdit = null;
    target.allAbroadText = null;
    target.topCityText = null;
    target.foreignAbroadText = null;
    target.multiStateView = null;
  }
}
