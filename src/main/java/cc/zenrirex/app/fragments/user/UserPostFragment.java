package cc.zenrirex.app.fragments.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.UserPostAdapter;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.user.UserPost;
import cc.zenrirex.app.model.user.UserPostRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;
import java.util.ArrayList;
import java.util.List;

/**
 * Two-column grid of one user's posts, loaded page by page; the cursor is the id of the last post
 * loaded ("0" for the first page).
 */
public class UserPostFragment extends UserBaseFragment {

    public UserHelper userHelper = UserHelper.getInstance();
    public String userId, pageCursor = "0";
    public boolean isSelf;
    public List<UserPost> posts = new ArrayList<>();
    public UserPostAdapter adapter;
    public XRecyclerView recyclerView;
    public TextView headerView;
    public ImageView emptyView;
    public CardView addPostCard;
    public long postCount = -1;

    public static UserPostFragment newInstance(String userId) {
        UserPostFragment fragment = new UserPostFragment();
        Bundle args = new Bundle();
        args.putString("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = getArguments() != null ? getArguments().getString("uid", userHelper.getUid()) : userHelper.getUid();
        isSelf = userHelper.isCurrentUser(userId);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_user_post, container, false);
        recyclerView = (XRecyclerView) rootView.findViewById(R.id.fragment_list_rv);
        addPostCard = (CardView) rootView.findViewById(R.id.add_post);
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
        adapter = new UserPostAdapter(posts, mContext, userId);
        recyclerView.setAdapter(adapter);
        getNetData();
        return rootView;
    }

    private void getNetData() {
        bind(httpClient.userPosts(userId, pageCursor), new ActionRespone<UserPostRespone>() {
            @Override
            public void onNext(UserPostRespone data) {
                recyclerView.onLoadComplete();
                if (pageCursor.equals("0")) {
                    posts.clear();
                }
                if (data != null && data.getPosts() != null && data.getPosts().size() > 0) {
                    posts.addAll(data.getPosts());
                    pageCursor = posts.get(posts.size() - 1).getPostId();
                } else if (posts.size() > 0) {
                    recyclerView.onNoMoreData();
                }
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(posts.size() == 0 ? View.VISIBLE : View.GONE);
                addPostCard.setVisibility(isSelf && posts.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onError(Errors e) {
                recyclerView.onLoadComplete();
                UserPostFragment.this.toast(e.getResponeMessage());
            }
        });
    }

    @Override
    public void setCount(long count) {
        postCount = count;
        if (headerView != null) {
            headerView.setText(count > 0 ? count + getString(R.string.user_post_title) : "");
        }
    }

    @Override
    public boolean isAtTop() {
        return recyclerView == null || !recyclerView.canScrollVertically(-1);
    }

    @Override
    public void reload() {
        pageCursor = "0";
        getNetData();
    }
}
