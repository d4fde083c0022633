package cc.zenrirex.app.activities.discover;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.CityBladeView;
import cc.zenrirex.app.views.MultiStateView;

import com.github.ksoichiro.android.observablescrollview.ObservableListView;

public class CityActivity_ViewBinding implements Unbinder {
  private cc.zenrirex.app.activities.discover.CityActivity target;

  public CityActivity_ViewBinding(cc.zenrirex.app.activities.discover.CityActivity target, View source) {
    this.target = target;
    inject(target, source);
  }

  @Override
  public void unbind() {
    reset(target);
  }

  public static void inject(final cc.zenrirex.app.activities.discover.CityActivity target, View source) {
    target.scrollListView = (ObservableListView) Utils.findRequiredView(source, R.id.scroll_list, "field 'listView'");
    target.searchListView = (ListView) Utils.findRequiredView(source, R.id.search_list, "field 'mSearchListView'");
    target.toolbar = (Toolbar) Utils.findRequiredView(source, R.id.toolbar, "field 'toolbar'");
    target.coverImage = (ImageView) Utils.findRequiredView(source, R.id.image, "field 'image'");
    target.bladeView = (CityBladeView) Utils.findRequiredView(source, R.id.city_bladeview, "field 'city_bladeview'");
    target.deleteButton = (ImageView) Utils.findRequiredView(source, R.id.city_delete, "field 'city_delete'");
    target.searchEdit = (EditText) Utils.findRequiredView(source, R.id.edit, "field 'edit'");
    target.allAbroadText = (TextView) Utils.findRequiredView(source, R.id.allAbroad, "field 'allAbroad'");
    target.topCityText = (TextView) Utils.findRequiredView(source, R.id.top_city, "field 'top_city'");
    target.foreignAbroadText = (TextView) Utils.findRequiredView(source, R.id.foreignAbroad, "field 'foreignAbroad'");
    target.multiStateView = (MultiStateView) Utils.findRequiredView(source, R.id.multiStateView, "field 'multiStateView'");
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
