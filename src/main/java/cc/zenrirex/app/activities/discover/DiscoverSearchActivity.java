/*
 * Runs the discover search screen: a text box, a search history list, and five result lists
 * (place, person, document, work, subject) filled from one searchKeyword request. History lives in
 * the "search_history" preferences as slots "history0" (oldest) up to "history6" (newest), plus a
 * "count" key. The preferences, their editor and historyCount are static, so every instance of
 * this activity shares them. A search runs doSearch, then saveHistory, then requestSearch;
 * SearchResponseHandler then refills the entity lists, hides empty categories, shows keyword tags
 * when nothing matched, and adds headers and footers. onCreate must read "count" before
 * setupSearchList, because getHistory only walks slots below historyCount.
 */
package cc.zenrirex.app.activities.discover;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.CommonAdapter;
import cc.zenrirex.app.adapter.discover.DocumentAdapter;
import cc.zenrirex.app.adapter.discover.PersonAdapter;
import cc.zenrirex.app.adapter.discover.PlaceAdapter;
import cc.zenrirex.app.adapter.discover.SubjectAdapter;
import cc.zenrirex.app.adapter.discover.WorkAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.discover.DocumentEntity;
import cc.zenrirex.app.model.discover.PersonEntity;
import cc.zenrirex.app.model.discover.PlaceEntity;
import cc.zenrirex.app.model.discover.SearchEntry;
import cc.zenrirex.app.model.discover.SubjectEntity;
import cc.zenrirex.app.model.discover.WorkEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.MyListView;

import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscoverSearchActivity extends RxCoreActivity implements TextWatcher {

    // History vars
    private CommonAdapter<String> historyAdapter;
    /**
     * Opened once, when the class is initialised, so MainApp.getInstance() must already return the
     * application by then.
     */
    public static SharedPreferences historyPrefs = MainApp.getInstance().getSharedPreferences("search_history",
            Context.MODE_PRIVATE);
    /**
     * One editor shared by every method that writes history; each change is committed right after
     * it is written.
     */
    public static SharedPreferences.Editor historyEditor = historyPrefs.edit();

    /**
     * Number of filled history slots, from 0 to 7. It is read from "count" in onCreate and written
     * back when a slot is added and in onDestroy.
     */
    public static int historyCount;
    /**
     * Set by saveHistory to true when the typed keyword already fills a slot, so that no new slot
     * is written for it.
     */
    public static boolean keywordInHistory = false;
    /**
     * Newest-first list shown by historyAdapter, rebuilt by getHistory from savedHistory.
     */
    ArrayList<String> historyItems = new ArrayList<>();
    /**
     * Oldest-first copy of the non-empty slots, in the order they are stored.
     */
    private ArrayList<String> savedHistory = new ArrayList<>();

    /**
     * The search text with every '#' removed, refreshed by afterTextChanged on each edit; the
     * "more" footers pass it to SearchEntryActivity.
     */
    String keyword;
    /**
     * Suggested keywords parsed from a response with no matches; showKeywordTags shows at most the
     * first six.
     */
    String[] keywordTags;

    TextView backButton;
    /**
     * Logs an analytics event for the back action on this page, then closes the activity.
     */
    void onBackClick() {
        TCAgent.onEvent(mContext, "发现搜索页", "返回");
        this.finish();
    }

    EditText searchEdit;
    ImageView deleteButton;

    /**
     * Clearing the text fires afterTextChanged, which hides the delete button. The history is then
     * reloaded and the pre-search pane is shown again.
     */
    void resetSearch() {
        searchEdit.setText("");
        getHistory();
        afterView.setVisibility(View.GONE);
        beforeView.setVisibility(View.VISIBLE);
    }

    MyListView historyListView;
    View divider;
    MyListView placeList;
    MyListView personList;
    MyListView documentList;
    MyListView worksList;
    MyListView subjectList;
    RelativeLayout emptyView;

    TextView emptyFirst;
    void searchFirstKeyword() {
        // The tag text is shown as "#word", so every '#' is removed before searching; "#Tang"
        // searches "Tang". setText fires afterTextChanged first, which updates keyword. The five
        // methods below do the same for the other tag views.
        searchEdit.setText(((TextView) findViewById(R.id.search_empty_first)).getText().toString().replace("#", ""));
        doSearch();
    }

    TextView emptySecond;
    void searchSecondKeyword() {
        searchEdit.setText(((TextView) findViewById(R.id.search_empty_second)).getText().toString().replace("#", ""));
        doSearch();
    }

    TextView emptyThird;
    void searchThirdKeyword() {
        searchEdit.setText(((TextView) findViewById(R.id.search_empty_third)).getText().toString().replace("#", ""));
        doSearch();
    }

    TextView emptyFourth;
    void searchFourthKeyword() {
        searchEdit.setText(((TextView) findViewById(R.id.search_empty_fourth)).getText().toString().replace("#", ""));
        doSearch();
    }

    TextView emptyFifth;
    void searchFifthKeyword() {
        searchEdit.setText(((TextView) findViewById(R.id.search_empty_fifth)).getText().toString().replace("#", ""));
        doSearch();
    }

    TextView emptySix;
    void searchSixthKeyword() {
        searchEdit.setText(((TextView) findViewById(R.id.search_empty_six)).getText().toString().replace("#", ""));
        doSearch();
    }

    View beforeView;
    View afterView;

    /**
     * These launchers pass only a "type" code and no keyword. Codes used in this class: 0 work, 1
     * person, 2 place, 3 document, 5 subject.
     */
    void openArticleResults() {
        TCAgent.onEvent(mContext, "发现搜索页", "文章");
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type", 3));
    }

    void openPersonResults() {
        TCAgent.onEvent(mContext, "发现搜索页", "人物");
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type", 1));
    }

    void openPlaceResults() {
        TCAgent.onEvent(mContext, "发现搜索页", "地点");
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type", 2));
    }

    void openTopicResults() {
        TCAgent.onEvent(mContext, "发现搜索页", "专题");
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type", 5));
    }

    void openWorkResults() {
        TCAgent.onEvent(mContext, "发现搜索页", "作品");
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type", 0));
    }

    void onSearchClick() {
        TCAgent.onEvent(mContext, "发现搜索页", "搜索");
        doSearch();
    }

    /**
     * First makes all six tag views visible, then hides each one past the end of keywordTags. For
     * example, two tags show "#a" and "#b" and hide the other four. keywordTags must be non-null.
     */
    final void showKeywordTags() {
        emptyView.setVisibility(View.VISIBLE);
        emptyFirst.setVisibility(View.VISIBLE);
        emptySecond.setVisibility(View.VISIBLE);
        emptyThird.setVisibility(View.VISIBLE);
        emptyFourth.setVisibility(View.VISIBLE);
        emptyFifth.setVisibility(View.VISIBLE);
        emptySix.setVisibility(View.VISIBLE);

        if (keywordTags.length < 1) {
            emptyFirst.setVisibility(View.GONE);
        } else {
            emptyFirst.setText("#" + keywordTags[0]);
        }
        if (keywordTags.length < 2) {
            emptySecond.setVisibility(View.GONE);
        } else {
            emptySecond.setText("#" + keywordTags[1]);
        }
        if (keywordTags.length < 3) {
            emptyThird.setVisibility(View.GONE);
        } else {
            emptyThird.setText("#" + keywordTags[2]);
        }
        if (keywordTags.length < 4) {
            emptyFourth.setVisibility(View.GONE);
        } else {
            emptyFourth.setText("#" + keywordTags[3]);
        }
        if (keywordTags.length < 5) {
            emptyFifth.setVisibility(View.GONE);
        } else {
            emptyFifth.setText("#" + keywordTags[4]);
        }
        if (keywordTags.length < 6) {
            emptySix.setVisibility(View.GONE);
        } else {
            emptySix.setText("#" + keywordTags[5]);
        }
    }

    SearchEntry searchEntry;
    DocumentAdapter documentAdapter;
    PersonAdapter personAdapter;
    PlaceAdapter placeAdapter;
    WorkAdapter workAdapter;
    SubjectAdapter subjectAdapter;

    ArrayList<DocumentEntity.ListEntity> documentEntities = new ArrayList<>();
    ArrayList<PersonEntity.ListEntity> personEntities = new ArrayList<>();
    ArrayList<PlaceEntity.ListEntity> placeEntities = new ArrayList<>();
    ArrayList<WorkEntity.ListEntity> workEntities = new ArrayList<>();
    ArrayList<SubjectEntity.ListEntity> subjectEntities = new ArrayList<>();

    private View placeFooter, personFooter, workFooter, documentFooter, subjectFooter;

    /**
     * For each category, a reused "look more" footer is shown only when the server's total for
     * that category is above 3. It reads searchEntry and each category object, so it must run
     * after a response has set them.
     */
    final void updateFooters() {

        // Place Footer
        if (placeFooter == null) {
            // Inflated once and kept, so the same view can be found and removed later with
            // removeFooterView.
            placeFooter = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
        }

        // A total of 5 adds the footer; a total of 3 or less removes it. The footer-count check
        // stops the footer being added twice on repeated searches. Its text is set only when it is
        // first added.
        if (placeEntities != null && searchEntry.getPlace().getTotal() > 3) {
            if (placeList.getFooterViewsCount() == 0) {
                placeList.addFooterView(placeFooter);
                ((TextView) placeFooter.findViewById(R.id.aftersearch_list_footer)).setText(getResources().getString(R.string.search_lookmore) + getResources().getString(R.string.place));
            }

            // The listener is set again on every call; it reads activity.keyword when clicked, so
            // it always uses the current text.
            placeFooter.setOnClickListener(new PlaceMoreClickListener(this));
        } else if (placeEntities != null && searchEntry.getPlace().getTotal() <= 3) {
            // Removes the footer left by an earlier search whose total was above 3.
            if (placeList.getFooterViewsCount() != 0) {
                placeList.removeFooterView(placeFooter);
            }
        }


        //person Footer
        if (personFooter == null) {
            personFooter = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
        }

        if (personEntities != null && searchEntry.getPerson().getTotal() > 3) {
            if (personList.getFooterViewsCount() == 0) {
                personList.addFooterView(personFooter);
                ((TextView) personFooter.findViewById(R.id.aftersearch_list_footer)).setText(getResources().getString(R.string.search_lookmore) + getResources().getString(R.string.person));
            }

            personFooter.setOnClickListener(new PersonMoreClickListener(this));
        } else if (personEntities != null && searchEntry.getPerson().getTotal() <= 3) {
            if (personList.getFooterViewsCount() != 0) {
                personList.removeFooterView(personFooter);
            }
        }


        //work Footer
        if (workFooter == null) {
            workFooter = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
        }

        if (workEntities != null && searchEntry.getWork().getTotal() > 3) {
            if (worksList.getFooterViewsCount() == 0) {
                worksList.addFooterView(workFooter);
                ((TextView) workFooter.findViewById(R.id.aftersearch_list_footer)).setText(getResources().getString(R.string.search_lookmore) + getResources().getString(R.string.works));
            }

            workFooter.setOnClickListener(new WorkMoreClickListener(this));
        } else if (workEntities != null && searchEntry.getWork().getTotal() <= 3) {
            if (worksList.getFooterViewsCount() != 0) {
                worksList.removeFooterView(workFooter);
            }
        }


        //document Footer
        if (documentFooter == null) {
            documentFooter = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
        }

        if (documentEntities != null && searchEntry.getDocument().getTotal() > 3) {
            if (documentList.getFooterViewsCount() == 0) {
                documentList.addFooterView(documentFooter);
                ((TextView) documentFooter.findViewById(R.id.aftersearch_list_footer)).setText(getResources().getString(R.string.search_lookmore) + getResources().getString(R.string.document));
            }

            documentFooter.setOnClickListener(new DocumentMoreClickListener(this));
        } else if (documentEntities != null && searchEntry.getDocument().getTotal() <= 3) {
            if (documentList.getFooterViewsCount() != 0) {
                documentList.removeFooterView(documentFooter);
            }
        }


        //subject Footer
        if (subjectFooter == null) {
            subjectFooter = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
        }

        if (subjectEntities != null && searchEntry.getSubject().getTotal() > 3) {
            if (subjectList.getFooterViewsCount() == 0) {
                subjectList.addFooterView(subjectFooter);
                ((TextView) subjectFooter.findViewById(R.id.aftersearch_list_footer)).setText(getResources().getString(R.string.search_lookmore) + getResources().getString(R.string.subject));
            }

            subjectFooter.setOnClickListener(new SubjectMoreClickListener(this));
        } else if (subjectEntities != null && searchEntry.getSubject().getTotal() <= 3) {
            if (subjectList.getFooterViewsCount() != 0) {
                subjectList.removeFooterView(subjectFooter);
            }
        }

    }

    /**
     * Inflates five header views on each call but adds one only to a list that has no header yet,
     * so each list keeps its first header. The header sits at position 0, and
     * DocumentItemClickListener relies on that.
     */
    final void addResultHeaders() {
        // Add headers
        View head_place = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View head_person = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View head_document = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View head_works = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View head_subject = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);

        TextView head_place_txt = (TextView) head_place.findViewById(R.id.mycollection_collected_title);
        head_place_txt.setText("地点");
        // Without this check, every search would stack another header on the list.
        if (placeList.getHeaderViewsCount() == 0) {
            placeList.addHeaderView(head_place);
        }

        TextView head_person_txt = (TextView) head_person.findViewById(R.id.mycollection_collected_title);
        head_person_txt.setText("人物");
        if (personList.getHeaderViewsCount() == 0) {
            personList.addHeaderView(head_person);
        }

        TextView head_document_txt = (TextView) head_document.findViewById(R.id.mycollection_collected_title);
        head_document_txt.setText("文章");
        if (documentList.getHeaderViewsCount() == 0) {
            documentList.addHeaderView(head_document);
        }

        TextView head_works_txt = (TextView) head_works.findViewById(R.id.mycollection_collected_title);
        head_works_txt.setText("作品");
        if (worksList.getHeaderViewsCount() == 0) {
            worksList.addHeaderView(head_works);
        }

        TextView head_subject_txt = (TextView) head_subject.findViewById(R.id.mycollection_collected_title);
        head_subject_txt.setText("专题");
        if (subjectList.getHeaderViewsCount() == 0) {
            subjectList.addHeaderView(head_subject);
        }
    }

    /**
     * Each adapter gets the entity list that SearchResponseHandler later clears, refills and then
     * notifies.
     */
    private void setupResultAdapters() {
        // Adapters
        placeAdapter = new PlaceAdapter(this, placeEntities, R.layout.item_search_entry_place);
        placeList.setAdapter(placeAdapter);

        personAdapter = new PersonAdapter(this, personEntities, R.layout.item_search_entry_person);
        personList.setAdapter(personAdapter);

        subjectAdapter = new SubjectAdapter(this, subjectEntities, R.layout.item_search_entry_subject);
        subjectList.setAdapter(subjectAdapter);

        workAdapter = new WorkAdapter(this, workEntities, R.layout.item_search_entry_work);
        worksList.setAdapter(workAdapter);

        documentAdapter = new DocumentAdapter(this, documentEntities, R.layout.item_search_entry_document);
        documentList.setAdapter(documentAdapter);
        // Only the document list reacts to item taps here.
        documentList.setOnItemClickListener(new DocumentItemClickListener(this));
    }

    private void bindListeners() {
        // The activity is its own TextWatcher, so afterTextChanged drives the visibility of the
        // panes and of the delete button.
        searchEdit.addTextChangedListener(this);
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Reads slots 0 to historyCount-1, skipping null or empty values, then reverses them for
     * display. For example, stored [a, b, c] shows as [c, b, a]. historyAdapter must already
     * exist, because it is notified at the end.
     */
    private void getHistory() {
        historyItems.clear();
        savedHistory.clear();

        // Read stored entries, oldest first
        for (int i = 0; i < historyCount; i++) {
            // Entries are read from the committed preferences, so they reflect the latest
            // saveHistory commits.
            String item = historyPrefs.getString("history" + i, null);
            if (item != null && !item.equals("")) {
                savedHistory.add(i, item);
            }
        }

        // Create display copy, newest first
        for (int i = 0; i < savedHistory.size(); i++) {
            // Index size-i-1 walks savedHistory from the back, which puts the newest entry at
            // position 0.
            historyItems.add(i, savedHistory.get(savedHistory.size() - i - 1));
        }

        // historyItems is the list historyAdapter was built with, so a notify is enough to redraw
        // it.
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * Listeners are attached only after onCreate may have put an intent keyword into the box. That
     * setText therefore fired no afterTextChanged, and the panes and delete button are set by hand
     * here.
     */
    private void setupSearchList() {
        SoftInputUtil.hideKeyBoard(this);

        // Text set from the intent shows the results pane and starts a search at once.
        if (searchEdit.getText().toString() != null && !searchEdit.getText().toString().equals("")) {
            beforeView.setVisibility(View.GONE);
            afterView.setVisibility(View.VISIBLE);
            deleteButton.setVisibility(View.VISIBLE);
            doSearch();
        } else {
            beforeView.setVisibility(View.VISIBLE);
            afterView.setVisibility(View.GONE);
            deleteButton.setVisibility(View.GONE);
        }

        // Listeners and result adapters are set up after the initial visibility choice and
        // possible search above.
        bindListeners();
        setupResultAdapters();

        // Built before getHistory, since getHistory notifies it.
        historyAdapter = new HistoryListAdapter(this, this, historyItems, R.layout.item_search_list);

        getHistory();
        historyListView.setAdapter(historyAdapter);
        historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
    }

    /**
     * Strips every '#' to test for an empty query; for example "##" shows the prompt toast and
     * sends no request. The keyboard is hidden in both cases.
     */
    final void doSearch() {
        // History is saved before the request, so a search with no results still goes into
        // history.
        if (!searchEdit.getText().toString().replace("#", "").equals("")) {
            saveHistory();
            requestSearch();
        } else {
            ToastUtil.show(DiscoverSearchActivity.this, "请输入搜索关键字~");
        }

        SoftInputUtil.hideKeyBoard(DiscoverSearchActivity.this);
    }

    /**
     * Keeps history as a queue of up to 7 slots, oldest in slot 0. A repeated keyword moves to the
     * newest slot. A new keyword is appended, or, when all 7 slots are full, slot 0 is dropped.
     * The comparison uses the text without '#'.
     */
    private void saveHistory() {
        keywordInHistory = false;
        // Only slots below historyCount are compared; slots at or above it are ignored.
        for (int i = 0; i < historyCount; i++) {
            if (searchEdit.getText().toString().replace("#", "").equals(historyPrefs.getString("history" + i, null))) {
                String item = historyPrefs.getString("history" + i, null);
                keywordInHistory = true;

                // move the keyword in history to top
                for (int k = i; k < historyCount - 1; k++) {
                    // Shifts in ascending order, so each slot is read before it is overwritten.
                    // For example, with [a, b, c, d], searching "b" gives [a, c, d, b].
                    historyEditor.putString("history" + k, historyPrefs.getString("history" + (k + 1), null));
                    historyEditor.commit();
                }
                // The matched keyword goes into the top slot. The count stays the same, because
                // the number of entries does not change.
                historyEditor.putString("history" + (historyCount - 1), item);
                historyEditor.commit();
            }
        }

        // Write new keyword to history
        if (!keywordInHistory) {
            // With 7 slots full, [a..g] plus "h" becomes [b..h]: everything moves down one slot
            // and slot 6 gets the new text. The count stays at 7.
            if (historyCount == 7) {
                for (int j = 0; j < historyCount - 1; j++) {
                    historyEditor.putString("history" + j, historyPrefs.getString("history" + (j + 1), null));
                    historyEditor.commit();
                }
                historyEditor.putString("history" + (historyCount - 1), searchEdit.getText().toString().replace("#", ""));
                historyEditor.commit();
            } else if (historyCount < 7) {
                // Appends at the first free slot, then raises and stores the count in the same
                // commit.
                historyEditor.putString("history" + historyCount, searchEdit.getText().toString().replace("#", ""));
                historyCount++;
                historyEditor.putInt("count", historyCount);
                historyEditor.commit();
            }
        }
    }

    /**
     * editor.clear() removes every key in the "search_history" file, "count" included.
     * savedHistory is left as it is until the next getHistory clears it.
     */
    void clearHistory() {
        historyItems.clear();
        // Clearing drops all the stored slots, not only the ones shown in the list.
        historyEditor.clear();
        historyEditor.commit();
        historyCount = 0;
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * The results pane appears before the response arrives. SearchResponseHandler handles the
     * response.
     */
    private void requestSearch() {
        beforeView.setVisibility(View.GONE);
        afterView.setVisibility(View.VISIBLE);

        // The query sent to the server is the box text with every '#' removed.
        bind(httpClient.searchKeyword(searchEdit.getText().toString().replace("#", "")), new SearchResponseHandler(this));
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs on every edit once bindListeners has attached the watcher. Any non-empty text shows
        // the results pane, which still holds the old results, and hides the empty view.
        keyword = searchEdit.getText().toString().replace("#", "");
        beforeView.setVisibility(View.GONE);
        afterView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);

        // Text made up only of '#' counts as empty and brings back the pre-search pane.
        if (searchEdit.getText().toString().replace("#", "").equals("")) {
            beforeView.setVisibility(View.VISIBLE);
            afterView.setVisibility(View.GONE);
        }

        // The delete button follows the raw text, so "#" alone shows the pre-search pane with the
        // delete button visible.
        if (searchEdit.getText().toString() != null && !searchEdit.getText().toString().equals("")) {
            deleteButton.setVisibility(View.VISIBLE);
        } else {
            deleteButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discover_search);
        ButterKnife.bind(this);

        // An optional "keyword" extra fills the box before setup, and setupSearchList then
        // searches for it at once.
        if (getIntent().getStringExtra("keyword") != null) {
            keyword = getIntent().getStringExtra("keyword");
            searchEdit.setText(keyword);
        }

        // Must come before setupSearchList, because getHistory and saveHistory bound their loops
        // by historyCount.
        historyCount = historyPrefs.getInt("count", 0);
        setupSearchList();
    }

    @Override
    public void onDestroy() {
        // The count is also persisted by saveHistory, which commits the slots right away.
        historyEditor.putInt("count", historyCount);
        historyEditor.commit();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Reloads history when the activity comes back into view. The divider is shown only when
        // at least one entry exists.
        getHistory();
        if (historyItems.size() != 0 && historyItems != null) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Puts each history string into the item's text view.
     */
    static class HistoryListAdapter extends CommonAdapter<String> {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      HistoryListAdapter(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity, Context context, List<String> items, int layoutId) {
        super(context, items, layoutId);
        this.activity = activity;
      }

      @Override
      public void bindView(CommonAdapter.ViewHolder holder, String item, int position) {
        holder.setText(R.id.search_lsit_item, item);
      }
    }

    /**
     * Maps a tap straight to historyItems, newest first. Searching the tapped entry moves it back
     * to the newest slot.
     */
    static class HistoryItemClickListener implements AdapterView.OnItemClickListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      HistoryItemClickListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The position is used as-is, since no header is added to the history list in this class.
        String keyword = activity.historyItems.get(i);
        activity.searchEdit.setText(keyword);
        activity.doSearch();
      }
    }

    /**
     * Opens the article for a tapped document result.
     */
    static class DocumentItemClickListener implements AdapterView.OnItemClickListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      DocumentItemClickListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // position 0 is the list header
        if (i == 0) {
          return;
        }
        // The header shifts positions by one, so position 2 maps to documentEntities index 1.
        // Entries with a null id open nothing.
        if ((activity.documentEntities.get(i - 1).getDocumentId()) != null) {
          ArticleActivity.start(activity, activity.documentEntities.get(i - 1).getDocumentId());
        }
      }
    }

    /**
     * Footer click handler that opens the full place results (type 2) for the current keyword. The
     * other "more" listeners below use type 1 person, 0 work, 3 document and 5 subject.
     */
    static class PlaceMoreClickListener implements View.OnClickListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      PlaceMoreClickListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        // activity.keyword is read at click time, so it reflects the latest edit rather than the
        // text when the footer was built.
        activity.startActivity(new Intent(activity, SearchEntryActivity.class)
        .putExtra("keyword", activity.keyword).putExtra("type", 2));
      }
    }

    static class PersonMoreClickListener implements View.OnClickListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      PersonMoreClickListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchEntryActivity.class)
              .putExtra("keyword", activity.keyword).putExtra("type", 1));
      }
    }

    static class WorkMoreClickListener implements View.OnClickListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      WorkMoreClickListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchEntryActivity.class)
              .putExtra("keyword", activity.keyword).putExtra("type", 0));
      }
    }

    static class DocumentMoreClickListener implements View.OnClickListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      DocumentMoreClickListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchEntryActivity.class)
                  .putExtra("keyword", activity.keyword).putExtra("type", 3));
      }
    }

    static class SubjectMoreClickListener implements View.OnClickListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      SubjectMoreClickListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public void onClick(View view) {
        activity.startActivity(new Intent(activity, SearchEntryActivity.class)
                          .putExtra("keyword", activity.keyword).putExtra("type", 5));
      }
    }

    /**
     * Receives the searchKeyword result and turns it into the five lists, or into the empty state.
     * onNext casts each emitted item to SearchEntry and hands it to onSuccess.
     */
    static class SearchResponseHandler extends ActionRespone {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      SearchResponseHandler(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      /**
       * amt counts the categories with at least one item, from 0 to 5. A null response hides all
       * five lists and leaves amt at 0.
       */
      public void onSuccess(SearchEntry searchEntryResponse) {
        int amt;
        if (searchEntryResponse != null) {
          // The lists are cleared before new data arrives, so results never mix across searches.
          // The lists are made visible again, undoing any hiding from the last search.
          activity.placeEntities.clear();
          activity.personEntities.clear();
          activity.workEntities.clear();
          activity.documentEntities.clear();
          activity.subjectEntities.clear();
        
          activity.placeList.setVisibility(View.VISIBLE);
          activity.documentList.setVisibility(View.VISIBLE);
          activity.personList.setVisibility(View.VISIBLE);
          activity.subjectList.setVisibility(View.VISIBLE);
          activity.worksList.setVisibility(View.VISIBLE);
        
          activity.searchEntry = searchEntryResponse;
        
          amt = 0;
        
          // A category that is null or has an empty list is hidden; otherwise its items are copied
          // in, its adapter is notified, and amt is raised.
          if ((activity.searchEntry.getDocument()) != null && (activity.searchEntry.getDocument().getList().size()) != 0) {
            activity.documentEntities.addAll(activity.searchEntry.getDocument().getList());
            activity.documentAdapter.notifyDataSetChanged();
            amt++;
          }
          else {
            activity.documentList.setVisibility(View.GONE);
          }
          if ((activity.searchEntry.getPerson()) != null && (activity.searchEntry.getPerson().getList().size()) != 0) {
            activity.personEntities.addAll(activity.searchEntry.getPerson().getList());
            activity.personAdapter.notifyDataSetChanged();
            amt++;
          }
          else {
            activity.personList.setVisibility(View.GONE);
          }
          if ((activity.searchEntry.getPlace()) != null && (activity.searchEntry.getPlace().getList().size()) != 0) {
            activity.placeEntities.addAll(activity.searchEntry.getPlace().getList());
            activity.placeAdapter.notifyDataSetChanged();
            amt++;
          }
          else {
            activity.placeList.setVisibility(View.GONE);
          }
          if ((activity.searchEntry.getSubject()) != null && (activity.searchEntry.getSubject().getList().size()) != 0) {
            activity.subjectEntities.addAll(activity.searchEntry.getSubject().getList());
            activity.subjectAdapter.notifyDataSetChanged();
            amt++;
          }
          else {
            activity.subjectList.setVisibility(View.GONE);
          }
          if ((activity.searchEntry.getWork()) != null && (activity.searchEntry.getWork().getList().size()) != 0) {
            activity.workEntities.addAll(activity.searchEntry.getWork().getList());
            activity.workAdapter.notifyDataSetChanged();
            amt++;
          }
          else {
            activity.worksList.setVisibility(View.GONE);
          }
        }
        else {
          activity.placeList.setVisibility(View.GONE);
          activity.documentList.setVisibility(View.GONE);
          activity.personList.setVisibility(View.GONE);
          activity.subjectList.setVisibility(View.GONE);
          activity.worksList.setVisibility(View.GONE);
        
          activity.emptyView.setVisibility(View.VISIBLE);
        
          amt = 0;
        }
      
        // Only when no category matched are the suggested keyword tags shown; if any matched, the
        // empty view is hidden.
        if (amt == 0) {
          activity.emptyView.setVisibility(View.VISIBLE);
        
          if (searchEntryResponse != null) {
            // Brackets are stripped from the keywords' string form, the result is trimmed and
            // split on commas. For example, "[x,y]" gives the tags x and y.
            activity.keywordTags = searchEntryResponse.getKeywords().toString().replace("[", "").replace("]", "").trim().split(",");
            activity.showKeywordTags();
          }
        }
        else {
          activity.emptyView.setVisibility(View.GONE);
        }
      
        // Each adapter gets the raw box text, '#' included, as its keyword.
        activity.subjectAdapter.setKeyword(activity.searchEdit.getText().toString());
        activity.documentAdapter.setKeyword(activity.searchEdit.getText().toString());
        activity.personAdapter.setKeyword(activity.searchEdit.getText().toString());
        activity.placeAdapter.setKeyword(activity.searchEdit.getText().toString());
        activity.workAdapter.setKeyword(activity.searchEdit.getText().toString());
        // Headers, then footers, are refreshed after every successful response, including one with
        // no matches.
        activity.addResultHeaders();
        activity.updateFooters();
      }

      @Override
      public void onError(Errors errors) {
        // On error, all result lists are hidden and the empty view is shown; the keyword tags keep
        // their old values.
        activity.placeList.setVisibility(View.GONE);
        activity.documentList.setVisibility(View.GONE);
        activity.personList.setVisibility(View.GONE);
        activity.subjectList.setVisibility(View.GONE);
        activity.worksList.setVisibility(View.GONE);
      
        activity.emptyView.setVisibility(View.VISIBLE);
      }

      @Override
      public void onNext(Object t) {
        // The cast assumes that this request emits SearchEntry objects.
        onSuccess((SearchEntry) t);
      }
    }

    static class SearchEditorActionListener implements TextView.OnEditorActionListener {
      final cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity;


      SearchEditorActionListener(cc.zenrirex.app.activities.discover.DiscoverSearchActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled;
        // Treats the IME search action, or an Enter key-down, as a search. keyEvent may be null
        // for IME actions. Returning true consumes the action.
        if ((EditorInfo.IME_ACTION_SEARCH == actionId) || ((keyEvent != null) && (KeyEvent.KEYCODE_ENTER == keyEvent.getKeyCode()))) {
          // Only the key-down of an Enter press runs the search, so the down and up pair searches
          // once. Both events are still consumed.
          if ((keyEvent == null) || (KeyEvent.ACTION_DOWN == keyEvent.getAction())) {
            activity.doSearch();
          }
          handled = true;
        } else {
          handled = false;
        }
      
        return handled;
      }
    }
}
