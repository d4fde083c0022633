/*
 * Suggests regions while the user types, showing each match's country name. The adapter shows
 * filteredRegions, which starts empty, so getCount is 0 until a Filter from getFilter has run.
 * performFiltering builds the matching list from the full regions list, and publishResults swaps
 * it in and notifies the view.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.Region;

import java.util.ArrayList;
import java.util.List;

public class SearchCityAdapter extends BaseAdapter implements Filterable {
    public Context context;
    public List<Region> filteredRegions;
    public List<Region> regions;
    public LayoutInflater inflater;

    public SearchCityAdapter(Context context, List<Region> regions) {
        this.context = context;
        this.regions = regions;
        // regions stays the source for every search; only this list changes.
        this.filteredRegions = new ArrayList();
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return this.filteredRegions.size();
    }

    @Override
    public Region getItem(int position) {
        return this.filteredRegions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Filter getFilter() {
        // A new Filter is created on each call; each one reads the adapter's current regions and
        // writes filteredRegions.
        return new Filter() {
            @SuppressWarnings("unchecked")
            @Override
            public FilterResults performFiltering(CharSequence charsequence) {
                String s = charsequence.toString().toLowerCase();
                FilterResults filterresults = new FilterResults();
                ArrayList arraylist = new ArrayList();
                // A null or empty regions list yields zero results.
                if (regions != null && regions.size() != 0) {
                    for (Region region : regions) {
                        // The query is lowercased; pinyin is lowercased too, while region and
                        // country name are compared as stored and the country code is matched as
                        // text. For example, query "Ch" becomes "ch" and matches pinyin "China",
                        // and query "86" matches country code 86.
                        if (region.getRegion().indexOf(s) > -1 || region.getPinyin().toLowerCase().indexOf(s.toLowerCase()) > -1 || region.getCountryName().indexOf
                                (s) > -1 || String.valueOf(region.getCountrycode()).indexOf(s) > -1) {
                            arraylist.add(region);
                        }
                    }
                }

                filterresults.values = arraylist;
                filterresults.count = arraylist.size();
                return filterresults;
            }

            @Override
            public void publishResults(CharSequence charsequence, FilterResults filterresults) {
                filteredRegions = (ArrayList) filterresults.values;
                // Zero matches invalidate the data set rather than just signalling a change.
                if (filterresults.count > 0) {
                    SearchCityAdapter.this.notifyDataSetChanged();
                } else {
                    SearchCityAdapter.this.notifyDataSetInvalidated();
                }

            }
        };
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Rows are inflated without a parent and reused when convertView is offered; the title
            // view is looked up again on each bind.
            convertView = inflater.inflate(R.layout.search_city_item, null);
        }
        TextView query_col_name_TV = (TextView) convertView.findViewById(R.id.column_title);
        query_col_name_TV.setText(filteredRegions.get(position).getCountryName());

        return convertView;
    }

}
