package cc.zenrirex.app.ui.camera.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import java.util.List;

/**
 * Search screen for cards. A tapped result goes back with RESULT_OK in the "cardWriter" extra.
 */
public class CardSearchActivity extends RxCoreActivity implements AdapterView.OnItemClickListener, CustomListView.OnLoadMoreListener {


    EditText mEditText;
    ImageView mImgSearch;
    CustomListView mListView;
    TextView txt_none;
    ProgressBar progressBar;

    List<SearchCard> results;
    CardEditAdapter mAdapter;

    String keyword;
    /**
     * offset counts the results already loaded. It is reset to 0 for a new search and set to the
     * list size after each page.
     */
    long offset = 0;
    private long pageSize =10;

    final void loadSearchCards() {

        // Offset is sent as text and page size as a long. With pageSize 10, the third page sends
        // offset "20".
        bind(httpClient.searchCards("" + keyword, "" + offset, pageSize), new CardSearchActivity$2(this));
    }


    public void initViews() {
        mListView.setCanRefresh(false);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);
        ViewPressEffectHelper.attach(mImgSearch);
        mEditText.setOnEditorActionListener(new CardSearchActivity$1(this));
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
        // initViews uses the bound views, so it must follow setContentView.
        initViews();

    }




    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SearchCard card =(SearchCard)parent.getItemAtPosition(position);
        Intent result = new Intent();
        // The caller reads the chosen card from the "cardWriter" extra.
        result.putExtra("cardWriter",new CardWriter(card.getWatermarkWorkName(),card.getWatermarkAuthor(),card.getWatermarkText()));
        setResult(RESULT_OK,result);
        finish();
    }


    void search() {
        // Empty input does nothing and keeps the current results.
        if (!RegexUtils.isEmpty(mEditText.getText().toString())) {
            SoftInputUtil.hideKeyBoard(this);
            // Paging restarts at 0, and old hits are cleared below so they do not mix with the new
            // keyword's results.
            offset = 0;
            keyword = mEditText.getText().toString();
            // This turns paging back on after an earlier empty page or error turned it off.
            mListView.setCanLoadMore(true);
            txt_none.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            SoftInputUtil.hideKeyBoard(this);
            if (results != null) {
                results.clear();
            }

            loadSearchCards();
        }
    }
}
