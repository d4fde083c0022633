/*
 * Search screen for cards. The user types a keyword and submits it from the keyboard, and results
 * arrive page by page into a list that can load more. Each request sends the keyword, the current
 * offset and a page size of 10. The response handler appends the page, updates the adapter and
 * sets offset to the number of results held. Tapping a row returns a CardWriter built from that
 * card's work name, author and text as the activity result, then closes the screen.
 */
package cc.zenrirex.app.ui.camera.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.model.user.SearchCard;
import cc.zenrirex.app.model.user.SearchCards;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import java.util.ArrayList;
import java.util.List;

public class CardSearchActivity extends RxCoreActivity implements AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener {


    EditText mEditText;
    ImageView mImgSearch;
    CustomListView mListView;
    TextView txt_none;
    ProgressBar progressBar;

    /**
     * Created on the first response and kept after that; later pages are appended to this same
     * list, which the adapter also reads.
     */
    List<SearchCard> results;
    CardEditAdapter mAdapter;

    String keyword;
    /**
     * Number of results already loaded, used as the start of the next request; reset to 0 on a new
     * search.
     */
    long offset = 0;
    private long pageSize =10;

    final void loadSearchCards() {

        bind(httpClient.searchCards("" + keyword, "" + offset, pageSize), new SearchCardsResponse(this));
    }


    public void initViews() {
        // Only load-more is enabled; its callback is onLoadMore, which requests the next page from
        // the current offset.
        mListView.setCanRefresh(false);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);
        ViewPressEffectHelper.attach(mImgSearch);
        mEditText.setOnEditorActionListener(new SearchActionListener(this));
        mEditText.requestFocus();
    }


    @Override
    public void onLoadMore() {
        loadSearchCards();
    }

    void back() {
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_search);
        ButterKnife.bind(this);
        initViews();

    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the row through the parent, so the item is the same SearchCard object the adapter
        // holds.
        SearchCard card =(SearchCard)parent.getItemAtPosition(position);
        Intent result = new Intent();
        result.putExtra("cardWriter",new CardWriter(card.getWatermarkWorkName(),card.getWatermarkAuthor(),card.getWatermarkText()));
        setResult(RESULT_OK,result);
        finish();
    }


    /**
     * Does nothing for empty input. Otherwise it resets paging, clears the held results and shows
     * the progress bar before the first page is requested.
     */
    void search() {
        if (!RegexUtils.isEmpty(mEditText.getText().toString())) {
            SoftInputUtil.hideKeyBoard(this);
            offset = 0;
            keyword = mEditText.getText().toString();
            mListView.setCanLoadMore(true);
            txt_none.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            SoftInputUtil.hideKeyBoard(this);
            // Clearing the existing list keeps the same adapter; showCards then sees a non-null
            // list and appends to it instead of rebuilding.
            if (results != null) {
                results.clear();
            }

            loadSearchCards();
        }
    }

    static class SearchActionListener implements TextView.OnEditorActionListener {
       private  final   CardSearchActivity         activity  ;
        SearchActionListener(CardSearchActivity activity){
            this.activity = activity;
        }

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Acts only on the search action with non-empty text, and repeats the steps of search
            // on the activity.
            if (!RegexUtils.isEmpty(activity.mEditText.getText().toString()) && actionId == EditorInfo.IME_ACTION_SEARCH) {
                activity.keyword = activity.mEditText.getText().toString();
                activity.offset = 0;
                activity.mListView.setCanLoadMore(true);
                activity.txt_none.setVisibility(View.GONE);
                activity.progressBar.setVisibility(View.VISIBLE);
                SoftInputUtil.hideKeyBoard(activity);
                if (activity.results != null) {
                    activity.results.clear();
                }
                activity.loadSearchCards();
            }
            // Returning false leaves the event unconsumed, so the editor's default handling still
            // runs.
            return false;
        }
    }

    static class SearchCardsResponse extends ActionRespone {
        private  final   CardSearchActivity         activity  ;
         SearchCardsResponse(CardSearchActivity activity){
             this.activity = activity;
         }

        @Override
        public void onNext(Object response) {
            showCards((SearchCards) response);
        }

        public void showCards(SearchCards cards) {
            activity.progressBar.setVisibility(View.GONE);
            activity.mListView.onLoadMoreComplete();
            // First page: create the list and the adapter and attach them. The keyword is set
            // before setAdapter because getView reads it.
            if (activity.results == null) {
                activity.results = new ArrayList<>();
                activity.results.addAll(cards.getWatermarks());
                activity.mAdapter = new CardEditAdapter(activity.results, activity, true);
                activity.mAdapter.setKeyword(activity.keyword);
                activity.mListView.setAdapter(activity.mAdapter);
            } else {
                activity.results.addAll(cards.getWatermarks());
                activity.mAdapter.notifyDataSetChanged();
            }
            activity.mAdapter.setKeyword(activity.keyword);
            activity.mListView.setVisibility(View.VISIBLE);

            // An empty page after earlier results stops load-more; an empty page with no results
            // at all hides the list and shows the none label.
            if (activity.results != null && activity.results.size() > 0 && cards.getWatermarks().size() <= 0) {
                activity.mListView.setCanLoadMore(false);
            } else if (activity.results != null && activity.results.size() == 0 && cards.getWatermarks().size() <= 0) {
                activity.mListView.setVisibility(View.GONE);
                activity.txt_none.setVisibility(View.VISIBLE);
                activity.progressBar.setVisibility(View.GONE);
            }
            // The next offset equals the count held; after pages of 10 and 4 results, offset is
            // 14.
            activity.offset = activity.results.size();

        }

        @Override
        public void onError(Errors error) {
            // On failure the load-more indicator is finished, the message is toasted, load-more is
            // turned off, and the list, none label and progress bar are all hidden.
            activity.mListView.onLoadMoreComplete();
            activity.toast(error.getResponeMessage());
            activity.mListView.setCanLoadMore(false);
            activity.mListView.setVisibility(View.GONE);
            activity.txt_none.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
