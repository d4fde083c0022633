/*
 * Shows a paged list of banners, as activities or as image-text items depending on the isActivity
 * argument; both adapters share the single banners list. onCreateView must run first to bind the
 * views and read the argument. onActivityCreated then picks the adapter, wires the load-more
 * footer to loadBanners and fetches the first page. Each request sends minPriority as a cursor,
 * and each non-empty reply appends to banners and moves the cursor to that page's smallest
 * priority.
 */
package cc.zenrirex.app.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.square.ActivityAdapter;
import cc.zenrirex.app.adapter.square.ImageTextAdapter;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.model.activities.ActivityBanner;
import cc.zenrirex.app.model.home.HeaderBanner;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;
import cc.zenrirex.core.common.utils.LocalDisplay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SquareActivityFragment extends RxCoreFragment {

    public MultiStateView stateView;
    public LoadMoreListViewContainer loadMoreContainer;
    public ListView listView;
    public boolean isActivity;
    /**
     * Cursor sent with each request: "-1" for the first page, then the lowest priority of the last
     * non-empty page.
     */
    public String minPriority = "-1";
    public static SquareActivityFragment instance;
    public final ArrayList<HeaderBanner> banners = new ArrayList<>();
    public BaseAdapter adapter;

    public static SquareActivityFragment newInstance(boolean isActivity) {
        Bundle args = new Bundle();
        args.putBoolean("isActivity", isActivity);
        SquareActivityFragment fragment = new SquareActivityFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Lazily creates one shared instance with no arguments, so onCreateView reads isActivity as
     * false for it; this instance is separate from any made through newInstance.
     */
    public static SquareActivityFragment getInstance() {
        if (instance == null) {
            instance = new SquareActivityFragment();
        }
        return instance;
    }


    public final void bindViews(View view) {
        loadMoreContainer = (LoadMoreListViewContainer) view.findViewById(R.id.load_more);
        listView = (ListView) view.findViewById(R.id.list_view);
        stateView = (MultiStateView) view.findViewById(R.id.multiStateView);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadBanners();
            }
        });

        // Activity rows get a 6 dp divider; image-text rows keep the ListView default.
        if (isActivity) {
            adapter = new ActivityAdapter(mContext, banners);
            listView.setDividerHeight(LocalDisplay.dpToPx(6));
        } else {
            adapter = new ImageTextAdapter(mContext, banners);
        }

        listView.setAdapter(adapter);
        loadBanners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_square_activity, container, false);
        // Missing arguments, as with getInstance, mean isActivity is false.
        isActivity = getArguments() != null && getArguments().getBoolean("isActivity");
        bindViews(rootView);
        return rootView;
    }


    public final void loadBanners() {
        // The full-screen loading state shows only while nothing is listed; later pages rely on
        // the load-more footer.
        if (banners.size() == 0) {
            stateView.setViewState(MultiStateView.ViewState.LOADING);
        }
        bind(httpClient.actNewBanner(minPriority, isActivity), new ActionRespone<ActivityBanner>() {
            @Override
            public void onNext(ActivityBanner activityBanner) {
                stateView.setViewState(MultiStateView.ViewState.CONTENT);

                if (activityBanner.getList() != null && activityBanner.getList().size() > 0) {
                    banners.addAll(activityBanner.getList());
                    adapter.notifyDataSetChanged();
                    // banners has just been appended to, so this call always passes false first
                    // and true second.
                    loadMoreContainer.loadMoreFinish(false, banners.size() > 0);

                    // the lowest priority of this page is the cursor for the next page
                    List<Integer> lists = new ArrayList<>();
                    for (int i = 0; i < activityBanner.getList().size(); i++) {
                        lists.add(Integer.valueOf(activityBanner.getList().get(i).getPriority()));
                    }
                    if (lists.size() > 0)
                        minPriority = String.valueOf(Collections.min(lists));
                } else {
                    // A page with no items ends the paging; only an empty first page shows the
                    // EMPTY state, later ones keep the rows already shown.
                    if (banners.size() == 0)
                        stateView.setViewState(MultiStateView.ViewState.EMPTY);
                    loadMoreContainer.loadMoreFinish(banners.size() == 0, false);
                }
            }

            @Override
            public void onError(Errors errors) {
                // An error swaps in the error state only when no rows exist; the footer gets the
                // status and message either way.
                if (banners.size() == 0)
                    stateView.setViewState(MultiStateView.ViewState.ERROR);
                loadMoreContainer.loadMoreError(errors.getStatus(), errors.getResponeMessage());
            }
        });
    }

}
