package cc.zenrirex.app.adapter.search;

import android.content.Context;

import cc.zenrirex.app.model.search.SearchContent;

import java.util.List;

/** Lists posts found by place: image, place name and address. */
public class SearchAddressAdapter extends SearchContentAdapter {
    public SearchAddressAdapter(Context context, List<SearchContent> items) {
        super(context, items);
    }

    @Override
    protected String title(SearchContent item) {
        return item.getLocationName();
    }

    @Override
    protected String desc(SearchContent item) {
        return item.getAddress();
    }
}
