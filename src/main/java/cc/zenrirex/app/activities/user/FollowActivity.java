/*
 * Lists either the followers or the followed users of a given uid, chosen by the "type" extra, in
 * a ListView with a load-more footer. The cursor starts empty and, after each non-empty page, is
 * set to the following id of the last entry. The next request, triggered by the footer's load-more
 * callback, sends that cursor. Each page is appended to entries, which the adapter shares.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.FollowingAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.user.FollowingEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class FollowActivity extends RxCoreActivity {

    @BindView(R.id.title)
    public TextView titleBar;
    @BindView(R.id.list_member)
    public ListView listView;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;

    /**
     * Read from the "type" extra. 0 and 1 pick the request in fetchList. The title treats every
     * non-zero value as the followed list, but fetchList sends no request for values other than 0
     * and 1.
     */
    public int followType;
    /**
     * An empty cursor requests the first page.
     */
    public String cursor = "";
    public String uid;

    public FollowingAdapter adapter;

    public ArrayList<FollowingEntity.FollowEntity> entries = new ArrayList<>();

    /**
     * Both extras are read back in onCreate by the same keys, "type" and "uid".
     */
    public static void start(Activity from, int type, String uid) {
        Intent intent = new Intent(from, FollowActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("uid", uid);
        from.startActivity(intent);
    }


    public final void fetchList() {
        // 0 lists the followers, 1 the followed users
        if (followType == 0)
        {
            bind(httpClient.followers(uid, cursor), new ActionRespone<FollowingEntity>() {
                @Override
                public void onNext(FollowingEntity followingEntity) {
                    if (followingEntity.getFollowers().size() > 0) {
                        // The second argument is true when the page had entries and false when it
                        // came back empty.
                        loadMore.loadMoreFinish(false, true);
                        entries.addAll(followingEntity.getFollowers());
                        // The cursor is taken from the last entry of the whole list after
                        // appending, which is the last entry of this page.
                        cursor = entries.get(entries.size() - 1).getFollowingId();
                        adapter.notifyDataSetChanged();
                    } else {
                        loadMore.loadMoreFinish(false, false);
                    }
                }

                @Override
                public void onError(Errors errors) {
                    // The error's status and message go to the footer. The cursor is unchanged, so
                    // the next load asks for the same page again.
                    loadMore.loadMoreError(errors.getStatus(), errors.getResponeMessage());

                }
            });
        } else if (followType == 1)
        {
            bind(httpClient.followings(uid, cursor), new ActionRespone<FollowingEntity>() {
                @Override
                public void onNext(FollowingEntity followingEntity) {
                    if (followingEntity.getFollowings().size() > 0) {
                        loadMore.loadMoreFinish(false, true);
                        entries.addAll(followingEntity.getFollowings());
                        cursor = entries.get(entries.size() - 1).getFollowingId();
                        adapter.notifyDataSetChanged();
                    } else {
                        loadMore.loadMoreFinish(false, false);
                    }

                }

                @Override
                public void onError(Errors errors) {
                    loadMore.loadMoreError(errors.getStatus(), errors.getResponeMessage());

                }
            });
        }
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Everything in init depends on followType, so it must run after the extras are read. The
     * adapter is attached before the first fetchList so that the first page's notifyDataSetChanged
     * reaches the list.
     */
    public final void init() {
        if (followType == 0) {
            titleBar.setText(R.string.followers);
        } else {
            titleBar.setText(R.string.followings);
        }

        loadMore.useDefaultFooter();

        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                fetchList();
            }
        });

        adapter = new FollowingAdapter(mContext, entries, R.layout.item_im_member);
        listView.setAdapter(adapter);

        fetchList();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        // Both extras are read before init, which uses them for the title and the first request.
        followType = getIntExtra("type");
        uid = getStringExtra("uid");
        init();
    }
}
