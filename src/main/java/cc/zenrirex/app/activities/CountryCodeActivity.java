/*
 * Lets the user pick a country calling code and returns the chosen Region to the caller.
 * loadCountryData builds the list once from libphonenumber's supported regions, takes each name
 * from a raw JSON resource, and groups the regions into alphabetic sections by pinyin. The section
 * titles, offsets and positions computed there feed the pinned-header list and the side index bar.
 * Typing in the search box or the toolbar SearchView replaces the sectioned list with a filtered
 * list. A tap on either list ends the activity with that region as its result.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.internal.view.SupportMenuItem;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.CityAdapter;
import cc.zenrirex.app.adapter.SearchCityAdapter;
import cc.zenrirex.app.core.CoreActivity;
import cc.zenrirex.app.model.Region;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PinYin;
import cc.zenrirex.app.views.plistview.BladeView;
import cc.zenrirex.app.views.plistview.PinnedHeaderListView;

import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodeActivity  extends CoreActivity implements TextWatcher,
    SearchView.OnQueryTextListener {

  @BindView(R.id.country_list)
  public PinnedHeaderListView countryList;
  @BindView(R.id.country_bladeview)
  public BladeView countryBladeview;
  @BindView(R.id.country_content_container)
  public FrameLayout countryContentContainer;
  public InputMethodManager inputMethodManager;
  public EditText searchBox;
  /**
   * These four are rebuilt together in loadCountryData and must stay consistent: each title keys
   * one list in sectionRegions, and its offset and position both equal the total size of the
   * sections sorted before it.
   */
  public List<String> sectionTitles;
  public Map<String, List<Region>> sectionRegions;
  public List<Region> regions;
  public List<Integer> sectionOffsets;
  public Map<String, Integer> sectionPositions;
  public CityAdapter cityAdapter;


  @BindView(R.id.search_list)
  public ListView mSearchListView;
  @BindView(R.id.search_empty)
  public ImageView searchEmpty;
  @BindView(R.id.search_content_container)
  public FrameLayout mSearchContainer;

  public SearchView searchView;
  public SearchCityAdapter searchAdapter;
  public SupportMenuItem searchMenuItem;
  @BindView(R.id.toolbar)
  public Toolbar toolbar;

  public PhoneNumberUtil phoneNumberUtil;

  /**
   * The caller receives the chosen region under the extra "region" in onActivityResult with
   * RESULT_OK. Leaving through the navigation button finishes without setting a result, which
   * Android reports as RESULT_CANCELED.
   */
  public static void launchForResult(Activity activity, int requestCode) {
    Intent intent = new Intent(activity, CountryCodeActivity.class);
    activity.startActivityForResult(intent, requestCode);
  }

  /**
   * Click handlers are wired before the data loads. loadCountryData has to run before either
   * adapter is created, because both adapters take regions and the section structures it fills.
   */
  private void getData() {
    mSearchContainer.setVisibility(View.GONE);
    countryBladeview.setVisibility(View.GONE);
    countryBladeview.setOnItemClickListener(new BladeView.OnItemClickListener() {
      @Override
      public void onItemClick(String s) {
        // A letter with no section has no entry, so tapping it leaves the list where it is.
        if (sectionPositions.get(s) != null) {
          countryList.setSelection(sectionPositions.get(s));
        }
      }
    });
    countryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectRegion(CountryCodeActivity.this, cityAdapter.getItem(position));
      }
    });
    mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectRegion(CountryCodeActivity.this, searchAdapter.getItem(position));
      }
    });
    inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    loadCountryData();
    cityAdapter = new CityAdapter(this, regions, sectionRegions, sectionTitles, sectionOffsets);
    countryList.setAdapter(cityAdapter);
    countryList.setOnScrollListener(cityAdapter);
    countryList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.biz_plugin_weather_list_group_item,countryList, false));
    countryBladeview.setVisibility(View.VISIBLE);
    searchAdapter = new SearchCityAdapter(this, regions);
    mSearchListView.setAdapter(searchAdapter);
    mSearchListView.setTextFilterEnabled(true);
    searchBox = (EditText) findViewById(R.id.search_box33);
    searchBox.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        // With no regions loaded or an empty query, the full list is shown. Otherwise the search
        // list replaces it and the text is passed to the adapter's Filter, which Android runs
        // asynchronously.
        if (regions.size() < 1 || TextUtils.isEmpty(s)) {
          countryContentContainer.setVisibility(View.VISIBLE);
          mSearchContainer.setVisibility(View.INVISIBLE);
        } else {
          countryContentContainer.setVisibility(View.INVISIBLE);
          mSearchContainer.setVisibility(View.VISIBLE);
          getSearchAdapter(CountryCodeActivity.this).getFilter().filter(s);
        }
      }

      @Override
      public void afterTextChanged(Editable s) {

      }
    });
  }

  /**
   * Applies the same visibility switch as the search box listener when the activity itself is used
   * as a TextWatcher.
   */
  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    if (regions.size() < 1 || TextUtils.isEmpty(s)) {
      countryContentContainer.setVisibility(View.VISIBLE);
      mSearchContainer.setVisibility(View.INVISIBLE);
    } else {
      countryContentContainer.setVisibility(View.INVISIBLE);
      mSearchContainer.setVisibility(View.VISIBLE);
      searchAdapter.getFilter().filter(s);
    }

  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Editable s) {

  }

  @Override
  public boolean onQueryTextSubmit(String query) {
    // An empty submit returns false so SearchView takes its default action; otherwise focus is
    // cleared from the SearchView and true marks the submit as handled.
    if (TextUtils.isEmpty(query)) return false;
    if (searchView != null) {
      dismissSearch();
      searchView.clearFocus();
    }
    return true;
  }

  @Override
  public boolean onQueryTextChange(String newText) {
    // Toolbar search follows the same rule as the search box: an empty query brings back the
    // sectioned list.
    if (regions.size() < 1 || TextUtils.isEmpty(newText)) {
      countryContentContainer.setVisibility(View.VISIBLE);
      mSearchContainer.setVisibility(View.INVISIBLE);
    } else {
      countryContentContainer.setVisibility(View.INVISIBLE);
      mSearchContainer.setVisibility(View.VISIBLE);
      searchAdapter.getFilter().filter(newText);
    }
    return true;
  }

  public final void dismissSearch() {
  }

  public final void loadCountryData() {
    // The JSON object is keyed by the region codes that libphonenumber returns, with the display
    // name as the value.
    String str = FileUtil.readRawResource(getApplicationContext(), R.raw.country);
    JSONObject json = null;
    try {
      json = new JSONObject(str);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    regions = new ArrayList<Region>();
    phoneNumberUtil = PhoneNumberUtil.getInstance();
    // Only regions that libphonenumber supports are considered. For a region whose code is absent
    // from the JSON, getString throws JSONException and the region is skipped, so it never appears
    // in the list.
    Set<String> regionCodes = phoneNumberUtil.getSupportedRegions();
    Iterator<String> it = regionCodes.iterator();
    while (it.hasNext()) {
      String regionCode = it.next();
      int countryCode = phoneNumberUtil.getCountryCodeForRegion(regionCode);
      String regionName = "";
      try {
        regionName = json.getString(regionCode);
        // Each Region holds the region code, its calling code (86 for CN), the name and the name's
        // pinyin, and the pinyin decides its section.
        regions.add(new Region(regionCode, countryCode, regionName, PinYin.getPinYin(regionName),
            mContext));
      } catch (JSONException e) {
        e.printStackTrace();
      }
    }
    sectionTitles = new ArrayList<String>();
    sectionRegions = new HashMap<String, List<Region>>();
    sectionOffsets = new ArrayList<Integer>();
    sectionPositions = new HashMap<String, Integer>();
    // Group regions by the first letter of their pinyin; anything else goes under "#"
    Iterator<Region> regionIterator = regions.iterator();
    while (regionIterator.hasNext()) {
      Region region = regionIterator.next();
      // The section key is the first pinyin character, upper-cased; for example, a pinyin of
      // "faguo" gives the key "F".
      String key = region.getPinyin().substring(0, 1).toUpperCase();
      if (key.matches("^[a-z,A-Z].*$")) {
        // The first region with a given key creates that key's section list, and later regions
        // append to it in the order the supported-region set yields them.
        if (sectionTitles.contains(key)) {
          sectionRegions.get(key).add(region);
        } else {
          sectionTitles.add(key);
          List<Region> regionList = new ArrayList<Region>();
          regionList.add(region);
          sectionRegions.put(key, regionList);
        }
      } else {
        if (sectionTitles.contains("#")) {
          sectionRegions.get("#").add(region);
        } else {
          sectionTitles.add("#");
          List<Region> regionList = new ArrayList<Region>();
          regionList.add(region);
          sectionRegions.put("#", regionList);
        }
      }
    }
    // Titles are sorted as strings, so "#" (character 35) sorts before "A" and its section comes
    // first.
    Collections.sort(sectionTitles);
    int i = 0;
    // Offsets are running totals of the section sizes in sorted order. With sections # (1), A (3)
    // and B (2), the positions are # 0, A 1 and B 4, and the offsets are [0, 1, 4].
    for (int j = 0; j < sectionTitles.size(); j++) {
      sectionPositions.put(sectionTitles.get(j), i);
      sectionOffsets.add(i);
      i += sectionRegions.get(sectionTitles.get(j)).size();
    }
  }

  public final void finishWithRegion(Region region) {
    Intent intent = new Intent();
    intent.putExtra("region", region);
    setResult(RESULT_OK, intent);
    finish();
  }

  public void init() {
    setSupportActionBar(toolbar);
    toolbar.setNavigationIcon(R.drawable.ssdk_back_arr);
    toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    // The search list shows searchEmpty whenever the filter leaves no matches.
    mSearchListView.setEmptyView(searchEmpty);
    this.getSupportActionBar().setDisplayShowTitleEnabled(false);
    getData();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_country_code);
    // ButterKnife.bind must run after setContentView, so that the bound views exist before init
    // uses them.
    ButterKnife.bind(this);
    init();
  }

  public static Map getSectionPositions(CountryCodeActivity activity) {
    return activity.sectionPositions;

  }

  public static SearchCityAdapter getSearchAdapter(CountryCodeActivity activity) {
    return activity.searchAdapter;
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Adds a done item with id 0 that starts out hidden; onOptionsItemSelected finishes the
    // activity for id 0 without setting a result.
    menu.add(0, 0, 0, R.string.menu_done).setIcon(R.drawable.ic_menu_done)
        .setShowAsActionFlags(SupportMenuItem.SHOW_AS_ACTION_ALWAYS
            | SupportMenuItem.SHOW_AS_ACTION_WITH_TEXT)
        .setVisible(false);
    getMenuInflater().inflate(R.menu.country_menu, menu);
    searchMenuItem = (SupportMenuItem) menu.findItem(R.id.menu_search);
    searchView = (SearchView) MenuItemCompat.getActionView(searchMenuItem);

    // Returning false keeps the menu from being shown when the search item or its action view is
    // missing.
    if (searchMenuItem == null || searchView == null) {
      return false;
    }

    searchView.setOnQueryTextListener(this);
    searchView.setQueryHint(getString(R.string.search_country_hint));

    return super.onCreateOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case 0:
        finish();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Both list click handlers end here, so a selection always closes the activity with RESULT_OK.
   */
  public static void selectRegion(CountryCodeActivity activity, Region region) {
    activity.finishWithRegion(region);
  }
}
