/*
 * Shows a paged list of music items for either one category or a keyword search, inside an
 * XRecyclerView wrapped by a MultiStateView. The host activity must implement
 * OnVideoMusicListener: onAttach casts it, row actions from the adapter are passed to it, and its
 * map of MusicData is shared with the adapter. The lifecycle order matters: onCreate reads the
 * mode from the arguments, onCreateView finds the views, and onActivityCreated builds the adapter
 * and then starts the first category load. In search mode nothing loads until search() is called.
 * Both loaders share the page counter and the musicItems list, and each non-empty result advances
 * the page.
 */
package cc.zenrirex.app.fragments.video;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.video.MusicItemAdapter;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.db.model.MusicData;
import cc.zenrirex.app.model.video.MusicItem;
import cc.zenrirex.app.model.video.MusicRecommendRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.NetWorkUtil;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements the adapter's click callback so that each row action comes back here and is passed on
 * to the listener.
 */
public class VideoMusicFragment extends RxCoreFragment implements MusicItemAdapter.OnItemClickLinster {
    /**
     * Bundle key for the category id that getNetData sends to categoryMusic.
     */
    private static final String ARG_RESOURCE = "categoryId";
    private static final String ARG_IS_SEARCH = "isSearch";

    private String categoryId;
    private OnVideoMusicListener listener;

    private MultiStateView stateView;

    private XRecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Chooses which loader onLoadMore and onActivityCreated use; only onCreate sets it, from the
     * arguments.
     */
    private boolean isSearch = false;
    /**
     * Zero-based page number, sent as a string. search() and the repeated-first-item case reset it
     * to 0, and each non-empty page raises it by one.
     */
    private int page = 0;
    private MusicItemAdapter adapter;
    /**
     * The adapter gets this same list, so the loaders change it in place and then notify the
     * adapter.
     */
    private List<MusicItem> musicItems = new ArrayList<>();
    private String searchKeyword = "";
    /**
     * Comes from the listener in onActivityCreated, keyed by a Long id; it stays null if no
     * listener was attached by then.
     */
    private HashMap<Long, MusicData> musicDataMap;


    public VideoMusicFragment() {
    }

    /**
     * Category mode: ARG_IS_SEARCH is left out, so onCreate reads isSearch as false.
     */
    public static VideoMusicFragment newInstance(String categoryId) {
        VideoMusicFragment fragment = new VideoMusicFragment();
        Bundle args = new Bundle();
        args.putString(ARG_RESOURCE, categoryId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Search mode: no category id is stored, so categoryId stays null and only getSearchData is
     * used.
     */
    public static VideoMusicFragment newSearchInstance() {
        VideoMusicFragment fragment = new VideoMusicFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_SEARCH, true);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Needs onActivityCreated to have run, because it uses stateView and adapter. Clearing the
     * list and notifying first removes the old results at once, and page 0 makes the loader
     * replace the list rather than append to it.
     */
    public void search(String search) {
        this.searchKeyword = search;
        this.page = 0;
        this.stateView.setViewState(MultiStateView.ViewState.LOADING);
        this.musicItems.clear();
        this.adapter.notifyDataSetChanged();
        this.adapter.setSearchStr(search);
        getSearchData();
    }


    /**
     * Redraws only when the item's stored position still holds the same id. For example, position
     * 3 in a list of 5 with a matching id passes, while position 5 fails the size check. When it
     * passes, the whole list is redrawn, not just that row.
     */
    public void refreshItem(MusicItem musicItem) {
        if (musicItems.size() > musicItem.getPosition() && musicItem.getId() == musicItems.get(musicItem.getPosition()).getId()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshItemState(MusicItem musicItem) {
        if (musicItems.size() > musicItem.getPosition() && musicItem.getId() == musicItems.get(musicItem.getPosition()).getId()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    public void redrawList() {
        adapter.notifyDataSetChanged();
    }

    public void updateItemAt(MusicItem item, int pos) {
        // Same position and id check as refreshItem, based on the item's own stored position.
        if (musicItems.size() > item.getPosition() && item.getId() == musicItems.get(item.getPosition()).getId()) {
            adapter.notifyDataSetChanged();
        }
    }

    public void refreshDownloadState(MusicData musicData, int percent) {
        adapter.notifyDataSetChanged();
    }


    @Override
    public void OnItemDownClick(MusicItem item, int pos) {
        // A new download is refused while the listener reports one running, and also when the
        // network type name is "disconnect"; otherwise the listener starts it.
        if (listener.isDowningMusic()) {
            toast(getString(R.string.is_downing_music));
        } else if (NetWorkUtil.getNetworkTypeName(mContext).equals("disconnect")) {
            toast(getString(R.string.error_no_net));
        } else {
            listener.startDownload(item, pos);
        }
    }

    @Override
    public void onItemPause(MusicItem item, int pos, MusicData musicData) {
        listener.playMusic(musicData, pos);
    }

    @Override
    public void onItemSelect(MusicData musicData) {
        listener.deleteMusic(musicData);
    }

    @Override
    public void onItemCancelDownload(final MusicData musicData, final int pos) {
        CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
        builder.setTitle(getString(R.string.tips));
        builder.setMessage(String.format(getString(R.string.music_cancel_down)));
        builder.setNegativeButton(mContext.getResources()
                .getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                return;
            }
        });
        builder.setPositiveButton(mContext.getResources()
                        .getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        listener.cancelDownload(musicData, pos);
                    }
                });
        builder.create().show();
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);


        recyclerView.setLoadingMoreEnabled(true);

        // Load-more goes to the loader for the current mode, which requests the current page.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                if (isSearch) {
                    getSearchData();
                } else {
                    getNetData();
                }
            }
        });
        // The listener is set in onAttach. If it is null, the adapter gets a null map.
        if (listener != null) {
            musicDataMap = listener.getDataHashMap();
        }
        adapter = new MusicItemAdapter(mContext, musicItems, musicDataMap);

        adapter.setOnItemClickLinster(this);

        recyclerView.setAdapter(adapter);

        // Search mode does no first load; tapping the error view retries the current keyword and
        // page. Category mode loads its first page right away.
        if (isSearch) {
            stateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stateView.setViewState(MultiStateView.ViewState.LOADING);
                    getSearchData();
                }
            });
        } else {
            getNetData();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnVideoMusicListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            categoryId = getArguments().getString(ARG_RESOURCE);
            isSearch = getArguments().getBoolean(ARG_IS_SEARCH, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video_music, container, false);
        recyclerView = (XRecyclerView) view.findViewById(R.id.recycler);
        stateView = (MultiStateView) view.findViewById(R.id.multiStateView);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (adapter != null) {
            adapter.setSelectId(listener.getSelectId());
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onItemPlay(MusicItem item, int pos, MusicData musicData) {
        listener.onMusicSelected(musicData, pos);
    }

    /**
     * Asks for the current page of the category, turning the int into a string, so page 2 is sent
     * as "2".
     */
    private void getNetData() {
        bind(httpClient.categoryMusic(categoryId, "" + page), new ActionRespone<MusicRecommendRespone>() {
            @Override
            public void onNext(MusicRecommendRespone musicRecommendRespone) {
                if (musicRecommendRespone != null && musicRecommendRespone.getList().size() > 0) {
                    recyclerView.onLoadComplete();
                    if (musicItems.size() > 0) {
                        // Same first item as the loaded list: reset paging instead of appending
                        if (musicRecommendRespone.getList().get(0).getId() == musicItems.get(0).getId()) {
                            page = 0;
                            return;
                        } else {
                            // A first page whose first item differs replaces whatever was shown.
                            if (page == 0) {
                                musicItems.clear();
                            }
                        }
                    }
                    musicItems.addAll(musicRecommendRespone.getList());
                    // Page 0 gets a full redraw, because the list may just have been cleared.
                    if (page == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only the appended tail is notified. For example, with 20 items already
                        // shown and 10 received, the size is 30 and the range starts at 30 - 10 =
                        // 20.
                        recyclerView.getmWrapAdapter()
                                .notifyItemRangeInserted(musicItems.size() - musicRecommendRespone.getList()
                                        .size(), musicRecommendRespone.getList().size());
                    }
                    page++;
                } else {
                    // An empty or null response on page 0 drops any stale items. After that, an
                    // empty list marks the load as failed, and a non-empty one marks that there is
                    // no more data.
                    if (page == 0 && musicItems.size() > 0) {
                        musicItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (musicItems.size() == 0) {
                        recyclerView.onLoadFailed();
                    } else {
                        recyclerView.onNoMoreData();
                    }
                }

            }

            @Override
            public void onError(Errors errors) {
                // Page and list stay as they were, so the next load-more asks for the same page
                // again.
                recyclerView.onLoadComplete();
                toast(errors.getResponeMessage());
            }
        });
    }


    /**
     * Works like getNetData, but for the keyword and page from search(), and it also switches the
     * MultiStateView between content, empty and error.
     */
    private void getSearchData() {
        bind(httpClient.musicSearch(searchKeyword, "" + page), new ActionRespone<MusicRecommendRespone>() {
            @Override
            public void onNext(MusicRecommendRespone musicRecommendRespone) {
                if (musicRecommendRespone != null && musicRecommendRespone.getList().size() > 0) {
                    // The content view is shown before the repeated-first-item check, so it stays
                    // visible even when paging is reset.
                    stateView.setViewState(MultiStateView.ViewState.CONTENT);
                    recyclerView.onLoadComplete();
                    if (musicItems.size() > 0) {
                        // Same first item as the loaded list: reset paging instead of appending
                        if (musicRecommendRespone.getList().get(0).getId() == musicItems.get(0).getId()) {
                            page = 0;
                            return;
                        } else {
                            if (page == 0) {
                                musicItems.clear();
                            }
                        }
                    }
                    musicItems.addAll(musicRecommendRespone.getList());
                    if (page == 0) {
                        adapter.notifyDataSetChanged();
                    } else {
                        // Only the appended tail is announced, starting at the new size minus the
                        // number of items received.
                        recyclerView.getmWrapAdapter()
                                .notifyItemRangeInserted(musicItems.size() - musicRecommendRespone.getList()
                                        .size(), musicRecommendRespone.getList().size());
                    }
                    page++;
                } else {
                    if (page == 0 && musicItems.size() > 0) {
                        musicItems.clear();
                        adapter.notifyDataSetChanged();
                    }
                    // No results at all for the keyword switch to the empty view; otherwise the
                    // items already loaded stay on screen.
                    if (musicItems.size() == 0) {
                        recyclerView.onLoadFailed();
                        stateView.setViewState(MultiStateView.ViewState.EMPTY);
                    } else {
                        recyclerView.onNoMoreData();
                        stateView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                }


            }

            @Override
            public void onError(Errors errors) {
                recyclerView.onLoadComplete();
                // The error view, whose click retries, appears only when nothing is shown;
                // otherwise the loaded items stay and a toast reports the error.
                if (musicItems.size() == 0) {
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    stateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * Contract the host activity must meet; onAttach enforces it.
     */
    public interface OnVideoMusicListener {


        void onMusicSelected(MusicData musicData, int position);

        void startDownload(MusicItem musicItem, int position);

        void playMusic(MusicData musicData, int position);

        void deleteMusic(MusicData musicData);

        void cancelDownload(MusicData musicData, int position);

        /**
         * Gives the map that the adapter receives when it is built, keyed by Long id.
         */
        HashMap<Long, MusicData> getDataHashMap();

        /**
         * Checked before each download request, so that only one download starts at a time.
         */
        boolean isDowningMusic();

        /**
         * Read in onResume and passed to the adapter as its selected id.
         */
        long getSelectId();
    }
}
