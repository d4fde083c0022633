/*
 * Lets the user search for a tag and returns the chosen one to the caller, keeping a short history
 * of picked tags in the tag_history preferences. init wires the search box, the list adapter and
 * the load-more footer, then runs a first search. Each text edit or search key resets offset to
 * zero and searches again, while the footer continues from the current offset. searchTags either
 * replaces tagList, which the adapter displays, or appends to it. With empty search text, history
 * entries go ahead of the server tags, and choosing a tag saves it to history before the activity
 * finishes with the result.
 */
package cc.zenrirex.app.activities.publish;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.SearchTagListAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.SearchTag;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class SearchTagsActivity extends RxCoreActivity implements SearchTagListAdapter.onTagClick, TextWatcher {
    public SearchTagListAdapter adapter;
    @BindView(R.id.cancle)
    public TextView cancle;
    @BindView(R.id.search_tag_edit)
    public EditText edit;
    @BindView(R.id.search_edit_del)
    public ImageView editDel;
    public SharedPreferences.Editor editor;
    public boolean found = false;
    @BindView(R.id.list_view)
    public ListView listView;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    /**
     * Number of server tags received so far for the current text, sent as the paging offset; it is
     * reset to zero on every new search.
     */
    public int offset = 0;
    public SharedPreferences sp;
    public ArrayList<Tag> tagList = new ArrayList<>();
    /**
     * Read once when the activity is created; if it is null, empty strings are sent instead of
     * coordinates.
     */
    public MapLocation location = LocationHelper.getLocation(this.mContext);
    /**
     * Number of stored history entries, saved under history0 to history(count-1); it is loaded in
     * onCreate and written back in onDestroy.
     */
    public int count;
    public final int maxHistory = 3;
    public ArrayList<String> historyKeywords = new ArrayList<>();

    /**
     * Preferences are opened from the application instance because the activity has no attached
     * context yet during construction.
     */
    public SearchTagsActivity() {
        this.sp = MainApp.getInstance().getSharedPreferences("tag_history", Context.MODE_PRIVATE);
        this.editor = this.sp.edit();
    }

    /**
     * getHistory reads the stored keys in order and skips null or empty values. Each entry is
     * inserted at index i, so rows already in tagList stay after the history. For example,
     * history0=a, history1=b, history2=c yields c, b, a at the front, with c marked as the header.
     */
    private void getHistory() {
        this.historyKeywords.clear();
        for (int i = 0; i < this.count; i++) {
            String history = this.sp.getString("history" + i, null);
            if (history != null && !history.equals("")) {
                this.historyKeywords.add(history);
            }
        }
        // newest entries are stored last, so list them first
        for (int i = 0; i < this.historyKeywords.size(); i++) {
            Tag tag = new Tag("", "keyword", this.historyKeywords.get((this.historyKeywords.size() - i) - 1), true);
            if (i == 0) {
                tag.setIsHeader(true);
            }
            this.tagList.add(i, tag);
        }
    }

    @Override
    public void onTagSelected(Tag list) {
        // The tag is recorded before the result is returned, so the next empty-text search lists
        // it first.
        saveToHistory(list.getTagText());
        Intent intent = new Intent(this, PublishActivity.class);
        ArrayList arrayList = new ArrayList();
        arrayList.add(list);
        intent.putExtra("list", arrayList);
        // The caller receives a one-element list under "list".
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // count and after both above zero means existing text is being replaced; the toast warns
        // once the current text measures 254 or more by StrUtils.getSubstringLength.
        if (count > 0 && after > 0 && StrUtils.getSubstringLength(charSequence.toString()) >= 254) {
            ToastUtil.show(this.mContext, getString(R.string.textlimit));
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // the clear button is only shown while there is text
        if (!editable.toString().equals("")) {
            this.editDel.setVisibility(View.VISIBLE);
            // Both branches reset paging and search again; an empty box searches with empty text,
            // which brings back hot tags and history.
            this.offset = 0;
            searchTags();
            return;
        }
        this.editDel.setVisibility(View.GONE);
        this.offset = 0;
        searchTags();
    }

    public final void searchTags() {
        // Latitude, longitude and offset are sent as strings; when location is null, both
        // coordinates are empty strings.
        this.httpClient.getSearchTag("5.4.3", UserHelper.getInstance().getUid(), UserHelper.getInstance().getUser().getToken(), "", this.edit.getText().toString(), this.location != null ? this.location.getLatitude() + "" : "", this.location != null ? this.location.getLongitude() + "" : "", String.valueOf(this.offset)).subscribe(new ActionRespone<SearchTag>() {
            @Override
            public void onNext(SearchTag value) {
                // An empty first page for typed text still rebuilds the list, to offer the text as a new tag.
                if ((value.getTags() == null || value.getTags().size() <= 0) && (SearchTagsActivity.this.offset != 0 || SearchTagsActivity.this.edit.getText().toString().trim().equals(""))) {
                    SearchTagsActivity.this.loadMore.loadMoreFinish(false, false);
                    return;
                }
                List<Tag> list = value.getTags() != null ? value.getTags() : new ArrayList<Tag>();
                // received is taken before the typed-text tag may be inserted below, so offset
                // only counts tags from the server. For example, typing dog with no results adds a
                // create tag for dog, yet offset stays 0.
                int received = list.size();
                SearchTagsActivity.this.loadMore.loadMoreFinish(false, received > 0);
                if (SearchTagsActivity.this.offset == 0) {
                    SearchTagsActivity.this.tagList.clear();
                    boolean flag = false;
                    for (int i = 0; i < list.size(); i++) {
                        // For text cat and tags [cats, cat], the second tag matches exactly, so no
                        // create tag is added and cats becomes the header row.
                        if (!SearchTagsActivity.this.edit.getText().toString().trim().equals("") && list.get(i).getTagText().equals(SearchTagsActivity.this.edit.getText().toString())) {
                            flag = true;
                            break;
                        }
                    }
                    // offer the typed text as a new tag when no exact match came back
                    if (!flag && !SearchTagsActivity.this.edit.getText().toString().trim().equals("")) {
                        list.add(0, new Tag("", "keyword", SearchTagsActivity.this.edit.getText().toString(), false));
                        list.get(0).setIsHeader(true);
                        list.get(0).setCreateTag(true);
                    }
                    if (SearchTagsActivity.this.edit.getText().toString().trim().equals("")) {
                        // list is non-empty here because empty responses to empty text returned
                        // above, so get(0) is in range. getHistory runs after the clear and before
                        // addAll, which puts history ahead of hot tags.
                        list.get(0).setIsHot(true);
                        SearchTagsActivity.this.getHistory();
                    }
                    list.get(0).setIsHeader(true);
                }
                // Later pages are appended after the rows already in the list; keyword
                // highlighting uses the current text.
                SearchTagsActivity.this.tagList.addAll(list);
                SearchTagsActivity.this.adapter.setKeyword(SearchTagsActivity.this.edit.getText().toString());
                SearchTagsActivity.this.adapter.notifyDataSetChanged();
                SearchTagsActivity.this.offset += received;
            }

            @Override
            public void onError(Errors e) {
                ToastUtil.show(SearchTagsActivity.this.mContext, e.getResponeMessage());
                SearchTagsActivity.this.loadMore.loadMoreError(e.getStatus(), e.getResponeMessage());
                // History is still put at the front of tagList when the search fails and the list is empty.
                if (SearchTagsActivity.this.tagList.isEmpty()) {
                    SearchTagsActivity.this.getHistory();
                }
            }
        });
    }

    // Keeps up to three recent tags in preferences, the most recent one last.
    public final void saveToHistory(String text) {
        this.found = false;
        // A match is moved to the end: with [a, b, c], saving a shifts b and c down and stores a
        // last, giving [b, c, a]. The # characters are stripped before comparing and storing.
        for (int i = 0; i < this.count; i++) {
            if (text.replace("#", "").equals(this.sp.getString("history" + i, null))) {
                String history = this.sp.getString("history" + i, null);
                this.found = true;
                for (int j = i; j < this.count - 1; j++) {
                    this.editor.putString("history" + j, this.sp.getString("history" + (j + 1), null));
                    this.editor.commit();
                }
                this.editor.putString("history" + (this.count - 1), history);
                this.editor.commit();
            }
        }
        if (!this.found) {
            // When three entries are stored, history0 is dropped, the others shift down one place,
            // and the new text goes into history2.
            if (this.count == 3) {
                for (int i = 0; i < this.count - 1; i++) {
                    this.editor.putString("history" + i, this.sp.getString("history" + (i + 1), null));
                    this.editor.commit();
                }
                this.editor.putString("history" + (this.count - 1), text.replace("#", ""));
                this.editor.commit();
            } else if (this.count < 3) {
                this.editor.putString("history" + this.count, text.replace("#", ""));
                this.editor.commit();
                // count grows only here, and the new value is saved to preferences in onDestroy.
                this.count++;
            }
        }
    }

    @OnClick(R.id.cancle)
    public void cancle() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_tags);
        // count must be loaded before init, because init's first search can call getHistory, which
        // reads count.
        this.count = this.sp.getInt("tagcount", 0);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The history strings were already committed in saveToHistory; only the count is persisted
        // here.
        this.editor.putInt("tagcount", this.count);
        this.editor.commit();
    }

    public final void resetAndSearch() {
        this.offset = 0;
        searchTags();
    }

    public final void init() {
        SoftInputUtil.hideKeyBoard(this);
        this.edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // react to the search action or the enter key
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null) {
                        return false;
                    }
                    if (event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                        return false;
                    }
                }
                SearchTagsActivity.this.resetAndSearch();
                return true;
            }
        });
        // The adapter shares tagList, so changes made in searchTags show after
        // notifyDataSetChanged; it must exist before the first search calls it.
        this.adapter = new SearchTagListAdapter(this.mContext, this.tagList, R.layout.item_search_tag_list);
        this.listView.setAdapter(this.adapter);
        this.adapter.setOnTagClickListener(this);
        this.loadMore.useDefaultFooter();
        this.loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                SearchTagsActivity.this.searchTags();
            }
        });
        this.edit.addTextChangedListener(this);
        this.editDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers afterTextChanged, which hides this button and reloads
                // the empty-text list.
                SearchTagsActivity.this.edit.setText("");
            }
        });
        searchTags();
    }
}
