/*
 * Searches by keyword and shows matching posts in a paged list, with a recommendation list shown
 * while the query is blank. setQuery starts a new search by resetting keyword, results and page,
 * then calls getSearchData. The load-more handler and the error view call getSearchData again for
 * the next page or the same page. Each response is appended to results, which the adapter shares,
 * and moves the multi-state view between loading, content, empty and error. Views are bound in
 * onCreateView and wired in onViewCreated, so setQuery relies on both having run.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.adapter.search.SearchAddressAdapter;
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

public class SearchAddressFragment extends SearchBaseFragment {
  /**
   * Asks for the next page through the handler set in onViewCreated, and is hidden whenever the
   * recommendation list shows.
   */
  @BindView(R.id.load_more) public LoadMoreListViewContainer loadMore;

  @BindView(R.id.multiStateView) public MultiStateView multiStateView;
  @BindView(R.id.list) public ListView list;
  @BindView(R.id.recomend_list) public ListView recomendListView;
  /**
   * The same list object is held by addressAdapter, so appending to it and calling
   * notifyDataSetChanged refreshes the screen.
   */
  public List<SearchContent> results = new ArrayList<>();
  public SearchAddressAdapter addressAdapter;
  public String keyword = "";
  /**
   * The next page to request, starting at 1; it advances only after a non-empty response, so a
   * failed page is asked for again.
   */
  public int page = 1;
  public SearchRecomendContentAdapter recomendAdapter;
  public List<SearchRecommendRespone.PostsEntity> recomendItems = new ArrayList<>();
  public View headerView;
  public RelativeLayout headerTitleLayout;

  public SearchAddressFragment() {
  }

  /**
   * Copies the keyword first so that a late answer can be recognised after setQuery has moved on.
   * Example: page 1 returns 15 items, so page becomes 2 and more may load; page 2 returns 7, so
   * page becomes 3 and the second loadMoreFinish flag is false.
   */
  public void getSearchData() {
      final String requestKeyword = keyword;
      // Each search fragment passes its own fixed first argument, and the page goes as a string.
      bind(httpClient.search("3", requestKeyword, page + ""), new ActionRespone<List<SearchContent>>() {
          @Override public void onNext(List<SearchContent> searchTagResponeBeen) {
              // An answer for an older keyword would mix its items into the new results, so it is
              // dropped.
              if (!requestKeyword.equals(keyword)) {
                  return;
              }
              if (searchTagResponeBeen != null && searchTagResponeBeen.size() > 0) {
                  page++;
                  multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                  results.addAll(searchTagResponeBeen);
                  addressAdapter.notifyDataSetChanged();
                  // Fewer than 15 items counts as the last page, so the second flag is true only
                  // after a full page.
                  if (searchTagResponeBeen.size() < 15) {
                      loadMore.loadMoreFinish(false, false);
                  } else {
                      loadMore.loadMoreFinish(false, true);
                  }
              } else {
                  // With nothing loaded, the empty view shows and the first flag is true;
                  // otherwise earlier pages stay and loading just ends.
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
              // A failed later page keeps the loaded items on screen; only a first-page failure
              // shows the error view.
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
    if (getArguments() != null) {

    }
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
  }


  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    addressAdapter = new SearchAddressAdapter(getActivity(), results);
    headerView = LayoutInflater.from(getActivity()).inflate(R.layout.search_user_header, null);
    headerTitleLayout = (RelativeLayout) headerView.findViewById(R.id.recomendtitle);
    // The header is added before setAdapter, which older Android versions require for ListView.
    recomendListView.addHeaderView(headerView);
    // Starts empty, with recommendations visible and the result container hidden until a non-blank
    // query arrives.
    multiStateView.setViewState(MultiStateView.ViewState.EMPTY);
    recomendAdapter = new SearchRecomendContentAdapter(mContext, recomendItems);
    recomendListView.setAdapter(recomendAdapter);
    loadMore.setVisibility(View.GONE);
    recomendListView.setVisibility(View.VISIBLE);
    list.setAdapter(addressAdapter);

    loadMore.useDefaultFooter();
    loadMore.setLoadMoreHandler(new LoadMoreHandler() {
      @Override
      public void onLoadMore(LoadMoreContainer container) {
        getSearchData();
      }
    });

    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The type check skips rows whose item is not a search result, and the clicked result's
        // post id opens the detail screen.
        if (parent.getItemAtPosition(position) instanceof SearchContent) {
          SearchContent searchContent = (SearchContent) parent.getItemAtPosition(position);
          PostDetailActivity.start2(getActivity(), new PostList(searchContent.getPostId()));
        }
      }
    });


    recomendListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header was added without data, so it fails this check and tapping it does nothing.
        if (parent.getItemAtPosition(position) instanceof SearchRecommendRespone.PostsEntity) {
          SearchRecommendRespone.PostsEntity searchContent = (SearchRecommendRespone.PostsEntity) parent.getItemAtPosition(position);
          PostDetailActivity.start2(getActivity(), new PostList(searchContent.getPostId()));
        }
      }
    });

    // Retrying keeps keyword and page, so the same failed page is requested again.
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

    // Only a non-blank keyword different from the current one starts a search; results and page
    // are reset first, so page 1 fills an empty list. Repeating the current keyword does nothing.
    if (!StrUtils.isBlank(query) && !keyword.equals(query)) {
      loadMore.setVisibility(View.VISIBLE);
      recomendListView.setVisibility(View.GONE);
      keyword = query;
      results.clear();
      page = 1;
      multiStateView.setViewState(MultiStateView.ViewState.LOADING);
      getSearchData();
    }
    // A blank query, as StrUtils judges it, brings back the recommendations but leaves keyword and
    // results as they were.
    if (StrUtils.isBlank(query)) {
      loadMore.setVisibility(View.GONE);
      recomendListView.setVisibility(View.VISIBLE);
    }
  }



}
