/*
 * Searches movie subtitles by keyword and returns the row the user taps to the calling screen. A
 * search starts from the search icon or from the keyboard's search action. It resets offset and
 * empties movieList, then loadSearchResults requests a page starting at offset. Each response
 * appends to movieList, which the adapter shares, and moves offset to the list size, so onLoadMore
 * fetches the next page. init must run after setContentView because it uses the bound views, and a
 * tapped row is copied into a TextSpc, set as the result, and the screen closes.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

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

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.manager.camera.vo.Movie;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.model.edit.TextSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import java.util.ArrayList;
import java.util.List;

public class MovieSearchActivity extends RxCoreActivity implements CustomListView.OnLoadMoreListener, AdapterView.OnItemClickListener {

    @BindView(R.id.edit_text)
    public EditText mEditText;

    @BindView(R.id.img_search)
    public ImageView mImgSearch;


    @BindView(R.id.list_view)
    public CustomListView mListView;

    @BindView(R.id.txt_none)
    public TextView txtNone;

    @BindView(R.id.progress)
    public ProgressBar progress;

    @BindView(R.id.img_clear_icon)
    public ImageView mImgClear;

    public String keyword;

    /**
     * Index of the next result to request; after each response it equals the number of rows loaded
     * for the current keyword.
     */
    public long offset = 0l;

    public List<Movie> movieList;

    public MovieSearchAdapter adapter;

    /**
     * Read from the "isSubtitle" extra and handed to the adapter as its showEnglish flag.
     */
    public boolean subtitleMode = true; //默认电影字幕模式

    @OnClick(R.id.img_cancel)
    public void back() {
        SoftInputUtil.hideKeyBoard(MovieSearchActivity.this);
        finish();
    }

    @OnClick(R.id.img_search)
    public void search() {
        // Blank input is ignored, so the previous results stay on screen.
        if (RegexUtils.isEmpty(mEditText.getText().toString())) {
            return;
        }

        SoftInputUtil.hideKeyBoard(MovieSearchActivity.this);

        offset = 0;
        keyword = mEditText.getText().toString();
        // Turns back on paging that an earlier end of results or an error switched off.
        mListView.setCanLoadMore(true);
        txtNone.setVisibility(View.GONE);
        progress.setVisibility(View.VISIBLE);
        SoftInputUtil.hideKeyBoard(MovieSearchActivity.this);
        // The list is emptied rather than dropped, so the adapter already on the list view keeps
        // the same object and the next response only appends and notifies.
        if (movieList != null) {
            movieList.clear();
        }
        loadSearchResults();

    }

    @OnClick(R.id.img_clear_icon)
    public void clear() {
        if (RegexUtils.isEmpty(mEditText.getText().toString())) {
            return;
        }

        mEditText.setText("");
    }

    public void init() {
        mListView.setCanRefresh(false);
        mListView.setCanLoadMore(true);
        mListView.setOnLoadListener(this);
        mListView.setOnItemClickListener(this);

        ViewPressEffectHelper.attach(mImgSearch);
        ViewPressEffectHelper.attach(mImgClear);

        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Every branch returns false, which leaves the keyboard's own handling of the
                // action in place.
                if (RegexUtils.isEmpty(mEditText.getText().toString())) {
                    return false;
                }
                // Only the search action starts a query; other actions such as done or next do
                // nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = mEditText.getText().toString();
                    offset = 0;
                    mListView.setCanLoadMore(true);
                    txtNone.setVisibility(View.GONE);
                    progress.setVisibility(View.VISIBLE);
                    SoftInputUtil.hideKeyBoard(MovieSearchActivity.this);
                    if (movieList != null) {
                        movieList.clear();
                    }
                    loadSearchResults();
                }
                return false;
            }
        });

        mEditText.requestFocus();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_movie_search);
        // Defaults to true when the caller sets no extra.
        subtitleMode = getIntent().getBooleanExtra("isSubtitle", true);
        init();
    }

    @Override
    public void onLoadMore() {
        loadSearchResults();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            Intent intnt = new Intent();
            TextSpc textSpc = new TextSpc();
            // The list view's positions run one ahead of movieList, so tapping position 1 reads
            // index 0. A failing lookup is caught below and the screen stays open without a
            // result.
            textSpc.subtitleEN = movieList.get(position - 1).getSubtitleEN();
            textSpc.subtitleCN = movieList.get(position - 1).getSubtitleCN();
            textSpc.sourceName = movieList.get(position - 1).getSourceName();
            intnt.putExtra("textSpc", textSpc);
            // The caller reads the chosen TextSpc under "textSpc".
            setResult(RESULT_OK, intnt);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void loadSearchResults() {
        // The offset goes to the server as a string: after a first page of 20 rows it is "20", and
        // after a second page of 15 rows it is "35".
        bind(httpClient.searchMovies(offset + "", keyword), new ActionRespone<Movies>() {
            @Override
            public void onNext(Movies movies) {
                progress.setVisibility(View.GONE);
                mListView.onLoadMoreComplete();
                // Only the first response of the activity creates the list and adapter; later
                // ones, including those of a new search, append to the same list.
                if (movieList == null) {
                    movieList = new ArrayList<>();
                    movieList.addAll(movies.getSubtitles());

                    adapter = new MovieSearchAdapter(movieList, MovieSearchActivity.this, true, subtitleMode);
                    mListView.setAdapter(adapter);
                } else {
                    movieList.addAll(movies.getSubtitles());
                    adapter.notifyDataSetChanged();
                }
                adapter.setKeyword(keyword);
                mListView.setVisibility(View.VISIBLE);
                // An empty page after some rows marks the end of the results, so load-more is
                // switched off. An empty page with no rows at all shows the empty-state text
                // instead.
                if (movieList != null && movieList.size() > 0 && movies.getSubtitles().size() <= 0) {
                    mListView.setCanLoadMore(false);
                } else if (movieList != null && movieList.size() == 0 && movies.getSubtitles().size() <= 0) {
                    mListView.setVisibility(View.GONE);
                    txtNone.setVisibility(View.VISIBLE);
                    progress.setVisibility(View.GONE);
                }
                // Because search() empties the list first, the size here counts only rows of the
                // current keyword.
                offset = movieList.size();
            }

            @Override
            public void onError(Errors errors) {
                // On failure the message is toasted, and the list and the empty-state text are
                // both hidden. Load-more stays off until the next search turns it back on.
                mListView.onLoadMoreComplete();
                toast(errors.getResponeMessage());
                mListView.setCanLoadMore(false);
                mListView.setVisibility(View.GONE);
                txtNone.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);
            }
        });
    }
}
