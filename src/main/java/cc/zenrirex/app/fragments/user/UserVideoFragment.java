package cc.zenrirex.app.fragments.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.UserVideoAdapter;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.user.UserVideo;
import cc.zenrirex.app.model.user.UserVideosRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of one user's videos. Loads when its tab is first shown; the paging cursor is
 * the vpId of the last video loaded (null for the first page).
 */
public class UserVideoFragment extends UserBaseFragment {

    public String userId, pageCursor;
    public boolean loaded;
    public List<UserVideo> videos = new ArrayList<>();
    public UserVideoAdapter adapter;
    public XRecyclerView recyclerView;
    public TextView headerView;
    public ImageView emptyView;

    public static UserVideoFragment newInstance(String userId) {
        UserVideoFragment fragment = new UserVideoFragment();
        Bundle args = new Bundle();
        args.putString("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String uid = UserHelper.getInstance().getUid();
        userId = getArguments() != null ? getArguments().getString("uid", uid) : uid;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_post, container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.fragment_list_rv);
        emptyView = (ImageView) rootView.findViewById(R.id.empty);
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        headerView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.user_post_header, null);
        recyclerView.addHeaderView(headerView);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getNetData();
            }
        });
        adapter = new UserVideoAdapter(videos, mContext);
        recyclerView.setAdapter(adapter);
        if (getUserVisibleHint()) {
            onTabSelected();
        }
        return rootView;
    }

    /** Called when the video tab is shown: the first page is fetched once. */
    public void onTabSelected() {
        if (!loaded && recyclerView != null) {
            loaded = true;
            getNetData();
        }
    }

    private void getNetData() {
        bind(httpClient.userVideos(userId, pageCursor), new ActionRespone<UserVideosRespone>() {
            @Override
            public void onNext(UserVideosRespone data) {
                recyclerView.onLoadComplete();
                if (pageCursor == null) {
                    videos.clear();
                }
                if (data != null && data.getVideos() != null && data.getVideos().size() > 0) {
                    videos.addAll(data.getVideos());
                    pageCursor = videos.get(videos.size() - 1).getVpId();
                } else if (videos.size() > 0) {
                    recyclerView.onNoMoreData();
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(videos.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Errors e) {
                recyclerView.onLoadComplete();
                UserVideoFragment.this.toast(e.getResponeMessage());
            }
        });
    }

    @Override
    public void setCount(long count) {
        if (headerView != null) {
            headerView.setText(count > 0 ? count + getString(R.string.user_video_title) : "");
        }
    }

    @Override
    public boolean isAtTop() {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    @Override
    public void reload() {
        pageCursor = null;
        loaded = true;
        getNetData();
    }
}
