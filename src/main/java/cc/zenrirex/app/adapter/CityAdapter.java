/*
 * Feeds a sectioned city list to a PinnedHeaderListView, with regions grouped under section
 * titles. sectionPositions holds the flat row index where each section starts. A row is mapped to
 * its section by binary search over those start indices, then to an offset inside that section's
 * list in regionsBySection. The same mapping drives the inline group titles in getView and the
 * pinned header state. onScroll passes the first visible row to the list so it can refresh the
 * pinned header.
 */
package cc.zenrirex.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.Region;
import cc.zenrirex.app.views.plistview.PinnedHeaderListView;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 注释：城市列表选择适配器
 */
public class CityAdapter extends BaseAdapter implements SectionIndexer, PinnedHeaderListView.PinnedHeaderAdapter,
        AbsListView.OnScrollListener {

    public LayoutInflater inflater;
    /**
     * Keyed by the strings in sections; each list must hold exactly the rows between its section's
     * start and the next section's start.
     */
    public Map<String, List<Region>> regionsBySection;
    /**
     * Only its size is used, as the row count, so it has to equal the total of all section lists.
     */
    public List<Region> regions;

    public List<String> sections;

    /**
     * Ascending start row of each section, index-aligned with sections; e.g. [0, 3, 7] means
     * section 1 covers rows 3 to 6.
     */
    public List<Integer> sectionPositions;

    public CityAdapter(Context context, List<Region> regions,
                       Map<String, List<Region>> regionsBySection,
                       List<String> sections, List<Integer> sectionPositions) {
        this.inflater = LayoutInflater.from(context);
        this.regions = regions;
        this.regionsBySection = regionsBySection;
        this.sections = sections;
        this.sectionPositions = sectionPositions;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpha) {
        // Expects a valid row, since the section returned here indexes the sections array
        // directly.
        int section = getSectionForPosition(position);
        String title = (String) getSections()[section];
        TextView textView = ((TextView) headerView.findViewById(R.id.group_title));
        textView.setText(title);
    }

    /**
     * 0：不显示，1：显示，2：被下一组顶起
     */
    @Override
    public int getPinnedHeaderState(int position) {
        if (position < 0 || position >= getCount()) {
            return 0;
        }
        int section = getSectionForPosition(position);
        // For the last section this asks for a section past the end and gets -1, so its rows never
        // report state 2.
        int nextSectionPosition = getPositionForSection(section + 1);
        // The last row of a section returns 2 so the next group's title can push the pinned header
        // up; with starts [0, 3, 7], row 6 gives 2.
        if (nextSectionPosition != -1
                && position == nextSectionPosition - 1) {
            return 2;
        }
        return 1;
    }

    @Override
    public Region getItem(int position) {
        int section = getSectionForPosition(position);
        // The offset inside the section list is the flat position minus the section's start: row 5
        // with starts [0, 3, 7] reads index 2 of section 1.
        return regionsBySection.get(sections.get(section)).get(
                position - getPositionForSection(section));
    }

    @Override
    public int getCount() {
        return regions == null ? 0 : regions.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= sectionPositions.size()) {
            return -1;
        }
        return sectionPositions.get(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= getCount()) {
            return -1;
        }
        // binarySearch returns -(insertion point) - 1 on a miss, so -index - 2 is the section
        // whose start lies just before position; row 5 with [0, 3, 7] gives -3, then 1.
        int index = Arrays.binarySearch(sectionPositions.toArray(), position);
        return index >= 0 ? index : -index - 2;
    }

    @Override
    public Object[] getSections() {
        return sections.toArray();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.select_city_item, null);
        }
        TextView groupTitle = (TextView) convertView
                .findViewById(R.id.group_title);
        TextView columnTitle = ((TextView) convertView
                .findViewById(R.id.column_title));
        int pos = getPositionForSection(section);
        // Only the first row of each section shows its title inline, and the GONE branch hides a
        // title left on a recycled view.
        if (pos == position) {
            groupTitle.setVisibility(View.VISIBLE);
            groupTitle.setText(sections.get(section));
        } else {
            groupTitle.setVisibility(View.GONE);
        }
        columnTitle.setText(regionsBySection.get(sections.get(section)).get(position - getPositionForSection(section)).getCountryName());
        return convertView;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).updatePinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
