/*
 * Shows a paged staggered grid of posts for one category, chosen by the "postType" argument. Type
 * 0 loads hot posts, type 1 loads the latest posts by last-id cursor, and any other type loads the
 * weekly list. Pull-to-refresh resets paging, reaching the end loads the next page, and tapping
 * the error view retries. Every fetch ends in onDataLoaded or onLoadError, which share the posts
 * list, the page counter and the lastId cursor. Tapping a post opens the detail screen with the
 * ids of all loaded posts and the tapped index.
 */
package cc.zenrirex.app.fragments.home;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.adapter.CategoryListAdapter;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.post.CategoryData;
import cc.zenrirex.app.model.post.PostEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.etsy.android.grid.StaggeredGridView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class CategoryFragment extends RxCoreFragment {
  StaggeredGridView listView;
  LoadMoreStaggeredGridViewContainer loadMore;
  PtrClassicFrameLayout refresh;
  MultiStateView multiStateView;


  CategoryListAdapter adapter;
  private int postType;
  /**
   * The adapter is given this same list, so it is changed in place and the adapter is then
   * notified.
   */
  List<PostEntity> posts = new ArrayList<>();

  /**
   * The old posts are not cleared here. Because page is 1, onDataLoaded clears them only when the
   * first page arrives, so old content stays visible until then.
   */
  final void reload() {
    page =1;
    lastId  = "0";
    getData();
  }

  private void onDataLoaded(CategoryData data) {
    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
    refresh.refreshComplete();
    // A null list skips both branches, so the load-more container is not told that loading
    // finished.
    if (data.getList() != null) {
      if (data.getList().size() > 0) {
        if (page == 1) {
          posts.clear();
        }
        // Paging advances only after a non-empty page. For example, a first response with 20 posts
        // moves page from 1 to 2 and sets lastId to the id of the 20th post.
        page++;
        posts.addAll(data.getList());
        lastId = posts.get(posts.size()-1).getId();
        adapter.notifyDataSetChanged();
        loadMore.loadMoreFinish(false, true);
      } else {
        // An empty page leaves posts, page and lastId unchanged.
        loadMore.loadMoreFinish(false, false);
      }
    }
  }

  /**
   * Page and cursor are left unchanged, so a retry requests the same data again. The error view
   * replaces the grid only when nothing has been loaded yet.
   */
  private void onLoadError(Errors errors) {
    refresh.refreshComplete();
    loadMore.loadMoreFinish(false, true);
    if (posts.size() == 0) {
      multiStateView.setViewState(MultiStateView.ViewState.ERROR);
    }
    toast(errors.getResponeMessage());
  }

  MapLocation mapLocation;
  private AMapLocationClient locationClient = null;
  private AMapLocationClientOption locationClientOption = null;

  /**
   * The null check and the nulling of the fields make any call after the first do nothing.
   */
  private void releaseLocation() {
    if (locationClient != null) {
      locationClient.stopLocation();
      locationClient.onDestroy();
      locationClient = null;
      locationClientOption = null;
    }
  }

  /**
   * Any postType other than 0 or 1 falls through to the weekly list.
   */
  final void getData() {
    if(postType==0){
      gethotPostData();
    }else if(postType==1){
      getLastPostList();
    }else{
      getNewPersonData();
    }
  }
  private  String lastId="0";
  private int page =1;

  private void getLastPostList() {
    // This request sends the lastId cursor and a size of "20" instead of the page number. Page
    // still advances in onDataLoaded but is not sent here.
    bind(httpClient.latestPostList(lastId+"","20"),
      new ActionRespone<CategoryData>() {
        @Override
        public void onNext(CategoryData vo) {
          onDataLoaded(vo);
        }

        @Override
        public void onError(Errors errors) {
          onLoadError(errors);
        }
      });
  }

  /**
   * Builds detail entries from post ids in grid order, so a grid position indexes the same post in
   * this list.
   */
  final ArrayList<PostList.Post> getList() {
    ArrayList<PostList.Post> list = new ArrayList<>();
    for (PostEntity entity : posts) {
      list.add(PostList.toNewPost(entity.getId()));
    }
    return list;
  }


  private void getNearData() {
    // When latitude is exactly 0, both coordinates are sent as empty strings. Otherwise both are
    // sent as decimal strings.
    bind(httpClient.nearPostList(page+"", mapLocation.getLatitude() == 0D ? "" : mapLocation.getLatitude() + "", mapLocation.getLatitude() == 0D ? "" : mapLocation.getLongitude()+""),
      new ActionRespone<CategoryData>() {
        @Override
        public void onNext(CategoryData vo) {
          onDataLoaded(vo);
        }

        @Override
        public void onError(Errors errors) {
          onLoadError(errors);
        }
      });
  }

  private void getNewPersonData() {
    bind(httpClient.weeklyList(page+""),
      new ActionRespone<CategoryData>() {
        @Override
        public void onNext(CategoryData vo) {
          onDataLoaded(vo);
        }

        @Override
        public void onError(Errors errors) {
          onLoadError(errors);
        }
      });
  }

  private void gethotPostData() {
    bind(httpClient.hotPostList(page+""),
      new ActionRespone<CategoryData>() {
        @Override
        public void onNext(CategoryData vo) {
          onDataLoaded(vo);
        }

        @Override
        public void onError(Errors errors) {
          onLoadError(errors);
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
      // With no arguments, or no "postType" key, the type stays 0, which means hot posts.
      postType  = getArguments().getInt("postType",0);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Inflate the layout for this fragment
    View view = inflater.inflate(R.layout.fragment_category, container, false);
    // Fills the view fields that onViewCreated uses, so this must happen before that method runs.
    ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    releaseLocation();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    CategoryFragment_ViewBinding.reset(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    WaveHeader waveHeader = new WaveHeader(getActivity());
    refresh.setHeaderView(waveHeader);
    refresh.addPtrUIHandler(waveHeader);
    refresh.setPtrHandler(new PtrHandler() {
      @Override
      public void onRefreshBegin(PtrFrameLayout frame) {
        reload();
      }

      @Override
      public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Pull-to-refresh is allowed only when the grid itself can be pulled down at its top.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
      }
    });
    refresh.setKeepHeaderWhenRefresh(true);
    refresh.setLastUpdateTimeRelateObject(this);
    adapter = new CategoryListAdapter(mContext, posts);
    loadMore.useDefaultFooter();
    loadMore.setLoadMoreHandler(new LoadMoreHandler() {
      @Override
      public void onLoadMore(LoadMoreContainer container) {
        // Fetches the next page using the current page and lastId values.
        getData();
      }
    });
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The click position is passed straight through as the index into the list built by
        // getList.
        PostDetailActivity.start2(getActivity(), new PostList(getList(), position));
      }
    });
    // The loading state shows until the first fetch reaches onDataLoaded or onLoadError.
    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    getData();
    multiStateView.getView(MultiStateView.ViewState.ERROR)
      .setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          multiStateView.setViewState(MultiStateView.ViewState.LOADING);
          // A retry keeps the current paging state, so it repeats the request that failed.
          getData();
        }
      });
  }


  /**
   * The type is stored under "postType", the key that onCreate reads.
   */
  public static CategoryFragment newInstance(int type) {
    CategoryFragment cityFragment = new CategoryFragment();
    Bundle b = new Bundle();
    b.putInt("postType", type);
    cityFragment.setArguments(b);
    return cityFragment;
  }

}
