/*
 * Searches tags by keyword in pages, listing the matches, and shows recommended tags while the
 * query is blank; tapping either kind of row opens the tag screen with that tag's text. setQuery
 * resets keyword, results and page, then calls getSearchData. The load-more handler and the error
 * view call getSearchData for the next page or the same page. Answers are checked against both the
 * keyword and the page they were requested for before being appended to the results that
 * tagAdapter shows. onViewCreated must run before setQuery, since it creates the adapters and
 * listeners that setQuery relies on.
 */
package cc.zenrirex.app.fragments.search;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.adapter.search.SearchRecomendTagAdapter;
import cc.zenrirex.app.adapter.search.SearchTagAdapter;
import cc.zenrirex.app.model.search.SearchContent;
import cc.zenrirex.app.model.search.SearchRecommendRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.List;

public class SearchTagFragment extends SearchBaseFragment {
    @BindView(R.id.load_more) public LoadMoreListViewContainer loadMore;

    @BindView(R.id.multiStateView) public MultiStateView multiStateView;
    @BindView(R.id.list) public ListView list;
    @BindView(R.id.recomend_list) public ListView recomendListView;
    /**
     * Shared with tagAdapter; getSearchData appends to it and setQuery empties it.
     */
    public List<SearchContent> results = new ArrayList<>();
    public SearchTagAdapter tagAdapter;

    public OnFragmentInteractionListener interactionListener;
    public String keyword = "";
    /**
     * Next page to ask for, starting at 1; it grows only on a non-empty answer.
     */
    public int page = 1;
    public View headerView;
    public TextView recomendText;
    public RelativeLayout headerTitleLayout;
    /**
     * Backing list handed to recomendAdapter.
     */
    public List<SearchRecommendRespone.TagsEntity> recomendTags = new ArrayList<>();
    public SearchRecomendTagAdapter recomendAdapter;

    public SearchTagFragment() {
    }

    /**
     * Captures both keyword and page at request time. If two requests for page 2 are in flight and
     * the first raises page to 3, the second's answer no longer matches and is dropped rather than
     * appending page 2 twice. Example: 15 tags raise page from 1 to 2 and keep loading open; 9
     * tags end it.
     */
    public void getSearchData() {
        final String requestKeyword = keyword;
        final int requestPage = page;
        bind(httpClient.search("1", requestKeyword, "" + page), new ActionRespone<List<SearchContent>>() {
            @Override public void onNext(List<SearchContent> searchTagResponeBeen) {
                // Answers for an old keyword, or for a page already handled, are ignored.
                if (!requestKeyword.equals(keyword) || requestPage != page) {
                    return;
                }
                if (searchTagResponeBeen != null && searchTagResponeBeen.size() > 0) {
                    page++;
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    results.addAll(searchTagResponeBeen);
                    tagAdapter.notifyDataSetChanged();
                    // Under 15 items means no further page is expected, so only a full page keeps
                    // loading open.
                    if (searchTagResponeBeen.size() < 15) {
                        loadMore.loadMoreFinish(false, false);
                    } else {
                        loadMore.loadMoreFinish(false, true);
                    }
                } else {
                    // No items at all shows the empty view; otherwise the loaded tags stay and
                    // loading stops.
                    if (results.size() == 0) {
                        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        loadMore.loadMoreFinish(true, false);
                    } else {
                        loadMore.loadMoreFinish(false, false);
                    }

                }
            }

            @Override public void onError(Errors errors) {
                // A stale failure is ignored just like a stale answer, so it cannot show an error
                // over newer results.
                if (!requestKeyword.equals(keyword) || requestPage != page) {
                    return;
                }
                // A first-page failure shows the error view, which retries on tap; a later failure
                // leaves the list as it was.
                if (results.size() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
                loadMore.loadMoreError(0, errors.getResponeMessage());
                toast(errors.getResponeMessage());
            }
        });

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_address, container, false);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDetach() {
        super.onDetach();
        interactionListener = null;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        tagAdapter = new SearchTagAdapter(getActivity(), results);
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_user_header, null);
        headerTitleLayout = (RelativeLayout) headerView.findViewById(R.id.recomendtitle);
        recomendText = (TextView) headerView.findViewById(R.id.recomend_text);
        // Sets the header title to the recommended-tag string.
        recomendText.setText(getString(R.string.recemond_tag));
        multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
        // The header is added before setAdapter below, which older ListView versions require.
        recomendListView.addHeaderView(headerView);
        recomendAdapter = new SearchRecomendTagAdapter((Activity) mContext, recomendTags);
        recomendListView.setAdapter(recomendAdapter);

        list.setAdapter(tagAdapter);

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                getSearchData();
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent.getItemAtPosition(position) instanceof SearchContent) {
                    SearchContent searchContent = (SearchContent) parent.getItemAtPosition(position);
                    // Only rows holding a search result open the tag screen, keyed by the result's
                    // text.
                    TagActivity.startTag(getActivity(), searchContent.getText());
                }
            }
        });


        recomendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The data-less header fails this check, so only recommended tags react to taps.
                if (parent.getItemAtPosition(position) instanceof SearchRecommendRespone.TagsEntity) {
                    SearchRecommendRespone.TagsEntity searchContent = (SearchRecommendRespone.TagsEntity) parent.getItemAtPosition(position);
                    TagActivity.startTag(getActivity(), searchContent.getTagText());
                }
            }
        });
        // Recommendations show and the result container stays hidden until a non-blank query
        // arrives.
        loadMore.setVisibility(View.GONE);
        recomendListView.setVisibility(View.VISIBLE);
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keyword and page are unchanged, so the same page is fetched again.
                multiStateView.setViewState(MultiStateView.ViewState.LOADING);
                getSearchData();
            }
        });
    }




    @Override
    public void setQuery(String query) {

        // A non-blank keyword that differs from the current one resets results and sets page to 1,
        // then fetches; an unchanged keyword does nothing.
        if (!StrUtils.isBlank(query) && !keyword.equals(query)) {
            loadMore.setVisibility(View.VISIBLE);
            recomendListView.setVisibility(View.GONE);
            keyword = query;
            results.clear();
            page = 1;
            multiStateView.setViewState(MultiStateView.ViewState.LOADING);
            getSearchData();
        }
        // A blank query shows the recommendations again, leaving keyword and results untouched.
        if (StrUtils.isBlank(query)) {
            loadMore.setVisibility(View.GONE);
            recomendListView.setVisibility(View.VISIBLE);
        }
    }

    public interface OnFragmentInteractionListener {

    }
}
