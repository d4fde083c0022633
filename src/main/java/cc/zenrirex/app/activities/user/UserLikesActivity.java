/*
 * Lists the logged-in user's likes in a staggered grid, loading them page by page from
 * httpClient.userLikes. init builds the header with the like count, the title bar, the load-more
 * footer, the adapter and the retry handler, then shows the loading state and requests the first
 * page. Each later page comes from the load-more handler or from the error view's retry. Every
 * request sends the three per-type cursors that requestLikes updates after each non-empty page.
 * The likes list is shared with the adapter, so appending to it and notifying redraws the grid.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.UserLikesAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.user.UserLikesResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.CustomAnimationDrawableNew;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;
import cc.zenrirex.app.views.periscope.FavorLayout;

import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;
import java.util.Collections;

public class UserLikesActivity extends RxCoreActivity implements UserLikesAdapter.OnItemClickListener {

    @BindView(R.id.list_view)
    public StaggeredGridView listView;
    @BindView(R.id.multiStateView)
    public MultiStateView mMultiStateView;
    @BindView(R.id.load_more)
    public LoadMoreStaggeredGridViewContainer loadMore;
    @BindView(R.id.titlebar)
    public FpTitlebar titlebar;
    @BindView(R.id.broken)
    public ImageView broken;
    @BindView(R.id.periscope)
    public FavorLayout periscope;


    /**
     * Backing list handed to UserLikesAdapter. It only grows by appending pages and is never
     * cleared here.
     */
    public ArrayList<UserLikesResponse.LikesEntity> likes = new ArrayList<>();
    public UserLikesAdapter adapter;
    /**
     * Paging cursors, one per target type, each holding the smallest likeId seen for that type as
     * a string. Types 1 and 0 start as null and type 2 starts as "-1" until a page contains that
     * type.
     */
    public String minLikeIdType1;
    public String minLikeIdType0;
    public String minLikeIdType2 = "-1";
    public CustomAnimationDrawableNew brokenAnimation;
    public View headerView;
    public TextView likesCountView;
    public String likesCount;

    /**
     * likesCount is passed as a string, and init shows it in the header.
     */
    public static void start(Activity context, String likesCount) {
        Intent intent = new Intent(context, UserLikesActivity.class);
        intent.putExtra("likesCount", likesCount);
        context.startActivity(intent);
    }

    public final void requestLikes() {
        // Sends the current cursors, so calling this again fetches the page after the last one
        // received.
        bind(httpClient.userLikes(UserHelper.getInstance().getUid(), minLikeIdType1, minLikeIdType0, minLikeIdType2), new ActionRespone<UserLikesResponse>() {
            @Override
            public void onNext(UserLikesResponse userLikesResponse) {

                // A null response leaves the views, the footer and the cursors unchanged.
                if (userLikesResponse == null) return;
                if (userLikesResponse.getLikes().size() > 0) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    likes.addAll(userLikesResponse.getLikes());
                    adapter.notifyDataSetChanged();
                    // The second argument is true here and false on an empty page, marking whether
                    // more can be requested.
                    loadMore.loadMoreFinish(false, true);

                    ArrayList<Integer> type1Ids = new ArrayList<>();
                    ArrayList<Integer> type0Ids = new ArrayList<>();
                    ArrayList<Integer> type2Ids = new ArrayList<>();

                    // Splits this page's likeIds by target type. Types other than 0, 1 and 2 are
                    // ignored, and the backward order does not affect the minimum.
                    for (int i = userLikesResponse.getLikes().size() - 1; i >= 0; i--) {
                        if (userLikesResponse.getLikes().get(i).getTargetType() == 1) {
                            type1Ids.add(userLikesResponse.getLikes().get(i).getLikeId());
                        }
                        if (userLikesResponse.getLikes().get(i).getTargetType() == 0) {
                            type0Ids.add(userLikesResponse.getLikes().get(i).getLikeId());
                        }
                        if (userLikesResponse.getLikes().get(i).getTargetType() == 2) {
                            type2Ids.add(userLikesResponse.getLikes().get(i).getLikeId());
                        }
                    }

                    // A type absent from this page keeps its previous cursor. Example: a page with
                    // (type 1, id 50), (type 0, id 42) and (type 1, id 47) sets type 1 to "47" and
                    // type 0 to "42", and leaves type 2 at "-1".
                    if (type1Ids.size() > 0) {
                        minLikeIdType1 = String.valueOf(Collections.min(type1Ids));
                    }
                    if (type0Ids.size() > 0) {
                        minLikeIdType0 = String.valueOf(Collections.min(type0Ids));
                    }

                    if (type2Ids.size() > 0) {
                        minLikeIdType2 = String.valueOf(Collections.min(type2Ids));
                    }


                } else {
                    // The empty view appears only when nothing was ever loaded. An empty later
                    // page just ends loading more.
                    if (likes.size() == 0) {
                        mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                    }
                    loadMore.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(mContext, errors.getResponeMessage());
                // As with an empty page, the full-screen error state is used only before any likes
                // are loaded. Otherwise the existing items stay, and the footer shows the error
                // status and message.
                if (likes.size() == 0) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                }
                loadMore.loadMoreError(errors.getStatus(), errors.getResponeMessage());
            }
        });
    }


    public final void init() {
        // The header is inflated without a parent and added to the grid before the adapter is set.
        // It shows likesCount followed by "个".
        headerView = LayoutInflater.from(mContext).inflate(R.layout.header_userlikes, null);
        likesCountView = headerView.findViewById(R.id.likes_count);
        listView.addHeaderView(headerView);
        likesCountView.setText(likesCount + "个");

        new WaveHeader(this).setBackgroundColor(getResources().getColor(R.color.transparent));
        titlebar.setTitleText(getString(R.string.user_liked));
        titlebar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        // Reaching the end of the grid triggers requestLikes through this handler, reusing the
        // stored cursors.
        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {

                requestLikes();
            }
        });

        // The heart-broken animation hides the broken image once it finishes. Here it is only set
        // as that image's background.
        brokenAnimation = new CustomAnimationDrawableNew((AnimationDrawable) getResources().getDrawable(R.drawable.heart_broken)) {
            @Override
            public void onAnimationEnd() {
                broken.setVisibility(View.GONE);

            }
        };
        broken.setBackgroundDrawable(brokenAnimation);
        // The adapter wraps the same likes list that requestLikes appends to.
        adapter = new UserLikesAdapter(this, likes);
        listView.setAdapter(adapter);

        adapter.setOnItemClickListener(this);

        // Tapping the error view shows the loading state and retries with the unchanged cursors.
        mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
                requestLikes();
            }
        });

        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);

        requestLikes();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_likes);
        // The count is only assigned when the extra exists; otherwise it stays null.
        if (getStringExtra("likesCount") != null) {
            likesCount = getStringExtra("likesCount");
        }
        // init uses the bound views and the likesCount read above, so it runs after setContentView
        // and the extra lookup.
        init();
    }

}
