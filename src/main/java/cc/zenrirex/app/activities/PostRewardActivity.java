/*
 * Shows a paged list of reward records for one item, fetched from a post endpoint or a video
 * endpoint depending on the isVideo extra. start packs the item id and the flag into the intent,
 * and onCreate reads them back, wires the adapter to rewardList and requests the first page. Each
 * later page is requested by the list's load-more callback through getNextData, with lastId sent
 * to the server as the cursor. Both fetch methods handle a result the same way: clear on the first
 * page, append and advance the cursor when rows arrive, and otherwise tell the list whether it is
 * empty or exhausted.
 */
package cc.zenrirex.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.UserRewardAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.PostReward;
import cc.zenrirex.app.model.PostRewardRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class PostRewardActivity extends RxCoreActivity {

    /**
     * The extras keys "id" and "isVideo" must match the ones onCreate reads.
     */
    public static void start(Context context, String id, Boolean isVideo) {
        Intent intent = new Intent(context, PostRewardActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("isVideo", isVideo);
        context.startActivity(intent);
    }

    @BindView(R.id.fp_title_bar)
    public FpTitlebar fpTitleBar;
    @BindView(R.id.fragment_list_rv)
    public XRecyclerView fragmentListRv;

    public String rewardId;
    public Boolean isVideo;

    /**
     * The adapter gets this list by reference, and later pages are added to it in place before the
     * adapter is notified, so the field must not be reassigned.
     */
    public List<PostReward> rewardList = new ArrayList<>();
    public UserRewardAdapter adapter;
    // id of the last loaded item, used as the paging cursor
    public long lastId = 0L;

    /**
     * Requests one page of post rewards after lastId; both values are turned into strings, so a
     * cursor of 0 is sent as "0".
     */
    private void getPostData() {
        bind(httpClient.postRewardList(rewardId + "", lastId + ""), new ActionRespone<PostRewardRespone>() {
            @Override
            public void onNext(PostRewardRespone respone) {
                fragmentListRv.onLoadComplete();
                // lastId is still 0 only before the first page arrives, because nothing here
                // resets it; clearing then drops anything already in the list.
                if (lastId == 0L) {
                    rewardList.clear();
                }

                if (respone.getList().size() > 0) {
                    // The cursor becomes the id of the last row received, e.g. a page ending with
                    // id 87 makes the next request send "87".
                    lastId = respone.getList().get(respone.getList().size() - 1).getId();
                    rewardList.addAll(respone.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty page with no rows loaded reports a failed load, while an empty page
                    // after earlier rows reports that no more data exists.
                    if (rewardList.size() == 0) {
                        fragmentListRv.onLoadFailed();
                    } else {
                        fragmentListRv.onNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Errors errors) {
                // On error the message is toasted and loading ends, but lastId is unchanged, so
                // the next load-more asks for the same page again.
                toast(errors.getResponeMessage());
                fragmentListRv.onLoadComplete();
            }
        });
    }

    /**
     * Same paging and result handling as getPostData, sent to the video reward endpoint instead.
     */
    private void getVideoData() {
        bind(httpClient.videoRewardList(rewardId + "", lastId + ""), new ActionRespone<PostRewardRespone>() {
            @Override
            public void onNext(PostRewardRespone respone) {
                fragmentListRv.onLoadComplete();
                if (lastId == 0L) {
                    rewardList.clear();
                }

                if (respone.getList().size() > 0) {
                    lastId = respone.getList().get(respone.getList().size() - 1).getId();
                    rewardList.addAll(respone.getList());
                    adapter.notifyDataSetChanged();
                } else {
                    if (rewardList.size() == 0) {
                        fragmentListRv.onLoadFailed();
                    } else {
                        fragmentListRv.onNoMoreData();
                    }
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
                fragmentListRv.onLoadComplete();
            }
        });
    }

    /**
     * Routes every load, first and later, to the endpoint for the item kind; isVideo must be set
     * before this runs.
     */
    public void getNextData() {
        if (isVideo) {
            getVideoData();
        } else {
            getPostData();
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_reward);
        ButterKnife.bind(this);

        rewardId = getIntent().getStringExtra("id");
        // A missing flag defaults to false, which selects the post endpoint.
        isVideo = getIntent().getBooleanExtra("isVideo", false);

        fpTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        fragmentListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserRewardAdapter(rewardList, mContext);
        fragmentListRv.setAdapter(adapter);

        fragmentListRv.setLoadingMoreEnabled(true);
        fragmentListRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getNextData();
            }
        });

        // The first page is loaded with lastId 0 only after the adapter is attached, so onNext
        // always has an adapter to notify.
        getNextData();
    }
}
