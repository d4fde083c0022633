package cc.zenrirex.app.adapter.search;

import android.content.Context;

import cc.zenrirex.app.model.search.SearchContent;

import java.util.List;

/** Lists tags found: image and tag text. */
public class SearchTagAdapter extends SearchContentAdapter {
    public SearchTagAdapter(Context context, List<SearchContent> items) {
        super(context, items);
    }

    @Override
    protected String title(SearchContent item) {
        return item.getText();
    }

    @Override
    protected String desc(SearchContent item) {
        return "";
    }
}
