/*
 * Shows a pull-to-refresh, load-more list of movie subtitle entries for one category id and
 * returns the tapped entry to the calling activity. In getData the id picks the source: 111 and
 * 112 call their own remote lists, 110 calls movieCollections or reads a local database cache when
 * the network check fails, and any other id calls movieTypes. Refresh, load-more, resume and
 * visibility changes all share offset. Each resets it or advances it, and a successful page
 * replaces the list when offset is zero and appends to it otherwise. ButterKnife must bind the
 * views in onCreateView before setupViews runs in onActivityCreated.
 */
package cc.zenrirex.app.ui.camera.edit.movie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.db.dao.impl.MovieSubtitleDaoImpl;
import cc.zenrirex.app.db.model.MovieSubtitleCache;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.camera.vo.Movie;
import cc.zenrirex.app.manager.camera.vo.Movies;
import cc.zenrirex.app.model.edit.TextSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.AppUtil;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.views.ScrollableHelper;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class MovieMoreFragment extends RxCoreFragment implements ScrollableHelper.ScrollableContainer, MovieEditAdapter.OnCollectListener {


    /**
     * The list is changed in place, and adapter.notifyDataSetChanged() follows each change so the
     * rows update.
     */
    public List<Movie> movies = new ArrayList<>();

    /**
     * Parsed from the "type_id" string argument, this id chooses the branch in getData.
     */
    public long typeId;
    /**
     * Counts the entries loaded so far and is sent as a string with the paged requests. For
     * example, pages of 20 and then 15 leave it at 35, so the next load-more asks for "35".
     */
    public long offset = 0;

    public MovieEditAdapter adapter;

    /**
     * Only decides whether onResume clears the activity's refresh flag for id 110. It is set true
     * in onActivityCreated and false after each onResume with a MovieEditActivity host.
     */
    public boolean shouldReload = true;
    public boolean subtitleMode = true;

    /**
     * A collection change tells the host to refresh, but only for ids other than 110 and only if
     * the host implements OnRefreshListener.
     */
    @Override
    public void onCollectionChanged() {
        if (typeId== 110L){
            return;
        }
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public long getMovieId() {
        return typeId;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            // If "type_id" is missing or not numeric, Integer.valueOf throws
            // NumberFormatException. The int result is widened to the long field.
            typeId = Integer.valueOf(args.getString("type_id"));
            subtitleMode = args.getBoolean("TYPE_IS_SUBTITLE", true);
        }
    }

    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;

    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;

    @BindView(R.id.list_view)
    public ListView mListView;



    /**
     * Packs the tapped entry's subtitleCN, subtitleEN and sourceName, together with subtitleMode,
     * into a TextSpc under the "textSpc" extra. It then sets RESULT_OK and finishes the host
     * activity. Any exception, such as a stale position, is only printed, and the activity stays
     * open.
     */
    @OnItemClick(R.id.list_view)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {

            Intent intent = new Intent();
            TextSpc textSpc = new TextSpc();

            textSpc.isSubtitle = subtitleMode;
            textSpc.subtitleCN = movies.get(position).getSubtitleCN();
            textSpc.subtitleEN = movies.get(position).getSubtitleEN();
            textSpc.sourceName = movies.get(position).getSourceName();

            intent.putExtra("textSpc", textSpc);

            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_more, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        shouldReload = true;
        setupViews();

    }

    public void setupViews() {
        WaveHeader waveHeader = new WaveHeader(mContext);
        refresh.setHeaderView(waveHeader);
        refresh.addPtrUIHandler(waveHeader);
        // A pull restarts paging from zero. The pull is allowed only when the list can scroll no
        // further up, as checkContentCanBePulledDown decides.
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                offset = 0;
                getData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });

        loadMore.useDefaultFooter();
        // Load-more keeps the current offset, so it asks for the page after the entries already
        // shown.
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getData();
            }
        });

        adapter = new MovieEditAdapter(movies, getActivity(), true, subtitleMode);
        // This fragment listens for collection changes from the adapter, and they arrive in
        // onCollectionChanged.
        adapter.setOnCollectListener(this);
        mListView.setAdapter(adapter);

    }

    private void getData() {
        if (typeId == 111L) {
            bind(netClient.getMovies("" + offset), new ActionRespone<Movies>() {
                @Override
                public void onNext(Movies result) {
                    refresh.refreshComplete();
                    // On a non-empty page, an offset of 0 means a fresh load, so the list is
                    // cleared first. The page size is then added to offset and the entries are
                    // appended. For example, offset 0 with 20 results replaces the list and sets
                    // offset to 20.
                    if (result.getSubtitles().size() > 0) {
                        if (offset == 0) {
                            movies.clear();
                        }
                        offset += result.getSubtitles().size();
                        movies.addAll(result.getSubtitles());
                        adapter.notifyDataSetChanged();
                        loadMore.loadMoreFinish(false, true);
                    } else {
                        if (movies.size() > 0) {
                        }
                        loadMore.loadMoreFinish(false, false);
                    }
                }

                @Override
                public void onError(Errors errors) {
                    refresh.refreshComplete();
                    MovieMoreFragment.this.toast(errors.getResponeMessage());
                    loadMore.loadMoreError(0, errors.getResponeMessage());
                }
            });
        } else if (typeId == 112L) {
            // This request also sends the app version, the user id and a signature over the
            // current timestamp. The callback parameter hides the movies field, which is why the
            // field is reached through MovieMoreFragment.this.
            bind(httpClient.getRecommendMovies(AppUtil.getVersion(mContext), UserHelper.getInstance().getUid(), UserHelper.getInstance().signRequest(DateUtil.getTimestamp()), "" + offset), new ActionRespone<Movies>() {
                @Override
                public void onNext(Movies movies) {
                    refresh.refreshComplete();
                    if (movies.getSubtitles().size() > 0) {
                        if (offset == 0) {
                            MovieMoreFragment.this.movies.clear();
                        }
                        offset += movies.getSubtitles().size();
                        MovieMoreFragment.this.movies.addAll(movies.getSubtitles());
                        adapter.notifyDataSetChanged();
                        loadMore.loadMoreFinish(false, true);
                    } else {
                        if (MovieMoreFragment.this.movies.size() > 0) {
                        }
                        loadMore.loadMoreFinish(false, false);
                    }

                }

                @Override
                public void onError(Errors errors) {
                    refresh.refreshComplete();
                    MovieMoreFragment.this.toast(errors.getResponeMessage());
                    loadMore.loadMoreError(0, errors.getResponeMessage());
                }

            });
        } else if (typeId == 110L) { //收藏：无网络时从本地缓存获取
            // Offline, the whole list is rebuilt from the local cache in one step, with no paging.
            // Offset is left as it was and loadMore is not told to finish. Each cached row becomes
            // a Movie whose last argument is the fixed string "1".
            if (!CommonUtil.checkNetState(MainApp.getInstance())) {
                try {
                    List<MovieSubtitleCache> movieSubtitleCaches = MovieSubtitleDaoImpl.getInstance().getAll();
                    movies.clear();
                    refresh.refreshComplete();
                    for (MovieSubtitleCache cache : movieSubtitleCaches) {
                        Movie movie = new Movie(cache.getCn(),cache.getEn(),cache.getSource(),cache.getDate(),cache.getId(),"1");
                        movies.add(movie);
                    }
                    adapter.notifyDataSetChanged();
                } catch (SQLException e) {
                    e.printStackTrace();
                    refresh.refreshComplete();
                }
            } else {
                bind(httpClient.movieCollections("" + offset), new ActionRespone<Movies>() {
                    @Override
                    public void onNext(Movies result) {
                        refresh.refreshComplete();
                        if (result.getSubtitles().size() > 0) {
                            if (offset == 0) {
                                movies.clear();
                            }
                            offset += result.getSubtitles().size();
                            movies.addAll(result.getSubtitles());
                            adapter.notifyDataSetChanged();
                            loadMore.loadMoreFinish(false, true);
                        } else {
                            // For id 110 alone, an empty first page clears the list, so the rows
                            // go away once no collected entries remain.
                            if (offset == 0) {
                                movies.clear();
                                adapter.notifyDataSetChanged();
                            }
                            loadMore.loadMoreFinish(false, false);
                        }
                    }

                    @Override
                    public void onError(Errors errors) {
                        refresh.refreshComplete();
                        MovieMoreFragment.this.toast(errors.getResponeMessage());
                        loadMore.loadMoreError(0, errors.getResponeMessage());
                        if (movies.size() > 0) {
                        }
                    }

                });
            }

        } else {
            // Any other id asks movieTypes for this category. The result handling matches the 111
            // and 112 branches, and here too the parameter hides the movies field.
            bind(httpClient.movieTypes("" + offset, typeId), new ActionRespone<Movies>() {
                @Override
                public void onNext(Movies movies) {
                    refresh.refreshComplete();
                    if (movies.getSubtitles().size() > 0) {
                        if (offset == 0) {
                            MovieMoreFragment.this.movies.clear();
                        }
                        offset += movies.getSubtitles().size();
                        MovieMoreFragment.this.movies.addAll(movies.getSubtitles());
                        adapter.notifyDataSetChanged();
                        loadMore.loadMoreFinish(false, true);
                    } else {
                        if (MovieMoreFragment.this.movies.size() > 0) {
                        }
                        loadMore.loadMoreFinish(false, false);
                    }

                }

                @Override
                public void onError(Errors errors) {
                    refresh.refreshComplete();
                    MovieMoreFragment.this.toast(errors.getResponeMessage());
                    loadMore.loadMoreError(0, errors.getResponeMessage());
                }
            });
        }

    }

    @Override
    public View getScrollableView() {
        return mListView;
    }

    /**
     * Set in onAttach only when the activity implements OnRefreshListener. Otherwise the
     * ClassCastException is swallowed and the field keeps its earlier value.
     */
    public OnRefreshListener refreshListener;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            refreshListener = (OnRefreshListener) activity;
        } catch (Exception ignore) {
        }
    }

    public interface OnRefreshListener {

        void onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        adapter = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() instanceof MovieEditActivity) {
            if (typeId == 110L && ((MovieEditActivity) getActivity()).isRefresh() && shouldReload) {
                ((MovieEditActivity) getActivity()).setIsRefresh(false);
                offset = 0;
                getData();
            } else {
                offset = 0;
                getData();
            }
            shouldReload = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getActivity() instanceof MovieEditActivity && isVisibleToUser && typeId == 110L && ((MovieEditActivity) getActivity()).isRefresh()) {
            ((MovieEditActivity) getActivity()).setIsRefresh(false);
            offset = 0;
            getData();
        }
    }
}
