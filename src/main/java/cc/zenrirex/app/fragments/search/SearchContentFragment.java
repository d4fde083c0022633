/*
 * Runs paged keyword searches for posts and lists the results, showing a titled recommendation
 * list while the query is blank. setQuery resets the search state and triggers getSearchData. The
 * load-more footer and the error view call getSearchData again. Responses are appended to results,
 * which contentAdapter displays directly, and they set the multi-state view's state. onCreate
 * reads optional arguments, onCreateView binds the views, and onViewCreated builds the adapters
 * and listeners that setQuery and getSearchData later use.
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
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.adapter.search.SearchContentAdapter;
import cc.zenrirex.app.adapter.search.SearchRecomendContentAdapter;
import cc.zenrirex.app.model.PostList;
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

public class SearchContentFragment extends SearchBaseFragment {

  @BindView(R.id.load_more) public LoadMoreListViewContainer loadMore;

  @BindView(R.id.multiStateView) public MultiStateView multiStateView;
  @BindView(R.id.list) public ListView list;
  @BindView(R.id.recomend_list) public ListView recomendListView;
  /**
   * Shared with contentAdapter, so appending and notifying updates the list; only setQuery clears
   * it.
   */
  public List<SearchContent> results = new ArrayList<>();
  public SearchContentAdapter contentAdapter;
  private static final String ARG_PARAM1 = "param1";
  private static final String ARG_PARAM2 = "param2";

  /**
   * Filled from the "param1" and "param2" arguments when the fragment was created with a Bundle.
   */
  public String firstArg;
  public String secondArg;

  public OnFragmentInteractionListener interactionListener;
  public String keyword = "";
  /**
   * Page number for the next request; it is reset to 1 per keyword and raised only after a
   * non-empty answer.
   */
  public int page = 1;
  public View headerView;
  public TextView recomendText;
  public RelativeLayout headerTitleLayout;
  public SearchRecomendContentAdapter recomendAdapter;
  public List<SearchRecommendRespone.PostsEntity> recomendItems = new ArrayList<>();

  public SearchContentFragment() {
  }

  /**
   * The keyword is captured at request time and compared on return, so results of an abandoned
   * search never land in the new list. Example: 15 items on page 1 raise page to 2 and leave
   * loading open; 3 items on page 2 raise page to 3 and close it.
   */
  public void getSearchData() {
      final String requestKeyword = keyword;
      bind(httpClient.search("2", requestKeyword, "" + page), new ActionRespone<List<SearchContent>>() {
          @Override public void onNext(List<SearchContent> searchTagResponeBeen) {
              // The keyword has changed since this request was sent, so the answer belongs to an
              // old search and is ignored.
              if (!requestKeyword.equals(keyword)) {
                  return;
              }
              if (searchTagResponeBeen != null && searchTagResponeBeen.size() > 0) {
                  page++;
                  multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                  results.addAll(searchTagResponeBeen);
                  contentAdapter.notifyDataSetChanged();
                  // A page shorter than 15 items is treated as the end of the results.
                  if (searchTagResponeBeen.size() < 15) {
                      loadMore.loadMoreFinish(false, false);
                  } else {
                      loadMore.loadMoreFinish(false, true);
                  }
              } else {
                  // An empty answer with no earlier items shows the empty view; after earlier
                  // pages, it only stops further loading.
                  if (results.size() == 0) {
                      multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                      loadMore.loadMoreFinish(true, false);
                  } else {
                      loadMore.loadMoreFinish(false, false);
                  }

              }
          }

          @Override public void onError(Errors errors) {
              if (!requestKeyword.equals(keyword)) {
                  return;
              }
              // Earlier pages stay visible if a later page fails; with none loaded, the error view
              // shows and retries when tapped.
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
    // Arguments are optional, so both fields stay null without them.
    if (getArguments() != null) {
      firstArg = getArguments().getString(ARG_PARAM1);
      secondArg = getArguments().getString(ARG_PARAM2);
    }
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_search_content, container, false);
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
    headerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_user_header, null);
    headerTitleLayout = (RelativeLayout) headerView.findViewById(R.id.recomendtitle);
    recomendText = (TextView) headerView.findViewById(R.id.recomend_text);
    // Replaces the header's title text with the recommended-content string.
    recomendText.setText(getString(R.string.recemond_content));
    // The header has to be added before the adapter is set, as older ListView versions require.
    recomendListView.addHeaderView(headerView);
    multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
    recomendAdapter = new SearchRecomendContentAdapter((Activity) mContext, recomendItems);
    recomendListView.setAdapter(recomendAdapter);
    contentAdapter = new SearchContentAdapter(getActivity(), results);
    list.setAdapter(contentAdapter);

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
          // The type check leaves out rows that hold no search result, and the result's getId
          // value opens the post detail screen.
          PostDetailActivity.start2(getActivity(), new PostList(searchContent.getId()));
        }
      }
    });


    recomendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent.getItemAtPosition(position) instanceof SearchRecommendRespone.PostsEntity) {
          // The header row carries no item, so only real recommendation rows open a post.
          SearchRecommendRespone.PostsEntity searchContent = (SearchRecommendRespone.PostsEntity) parent.getItemAtPosition(position);
          PostDetailActivity.start2(getActivity(), new PostList(searchContent.getPostId()));
        }
      }
    });

    // Until the first non-blank query, only the recommendation list is visible.
    loadMore.setVisibility(View.GONE);
    recomendListView.setVisibility(View.VISIBLE);
    multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        getSearchData();
      }
    });
  }




  @Override
  public void setQuery(String query) {

    // A new non-blank keyword clears results and sets page to 1 before fetching; the same keyword
    // again triggers nothing.
    if (!StrUtils.isBlank(query) && !keyword.equals(query)) {
      loadMore.setVisibility(View.VISIBLE);
      recomendListView.setVisibility(View.GONE);
      keyword = query;
      results.clear();
      page = 1;
      multiStateView.setViewState(MultiStateView.ViewState.LOADING);
      getSearchData();
    }
    // A blank query switches back to the recommendations without clearing keyword or results.
    if (StrUtils.isBlank(query)) {
      loadMore.setVisibility(View.GONE);
      recomendListView.setVisibility(View.VISIBLE);
    }
  }

  public interface OnFragmentInteractionListener {

  }
}
