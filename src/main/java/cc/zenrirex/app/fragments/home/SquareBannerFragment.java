/*
 * Shows a paged, staggered grid of recommended square content and reports what the user has seen.
 * Content comes either from a BannerRecommend passed in through the arguments or from
 * httpClient.bannerRecommend, which is called again for each further page with paging cursors
 * taken from the previous response. buildDisplayList merges each page into displayList and inserts
 * market items, a daily sign card, ads and out-links at fixed places; the adapter is built over
 * that list. When scrolling stops, the ids of the visible rows are collected by type and sent in
 * batches, and one visible video row may be handed to the adapter depending on the user's video
 * setting and the connection status. The lifecycle order matters: onCreate reads the arguments,
 * onCreateView binds the views, and onActivityCreated builds the adapter and shows the first
 * content.
 */
package cc.zenrirex.app.fragments.home;

import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.square.BannerRecommendAdapter;
import cc.zenrirex.app.helper.AdHelper;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.home.BannerRecommend;
import cc.zenrirex.app.model.home.OutLink;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.views.CustomAnimationDrawableNew;
import cc.zenrirex.app.views.ScrollableFragment;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreDefaultFooterView;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreStaggeredGridViewContainer;
import cc.zenrirex.app.views.periscope.FavorLayout;
import cc.zenrirex.core.common.utils.L;

import com.etsy.android.grid.StaggeredGridView;

import de.greenrobot.event.EventBus;

import fm.jiecao.jcvideoplayer_lib.JCMediaManager;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerSimple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as the scroll listener of the load-more container and as the adapter's favor listener, so a
 * like shows a floating heart in favorLayout and an unlike plays the broken-heart animation.
 */
public class SquareBannerFragment extends ScrollableFragment implements AbsListView.OnScrollListener, BannerRecommendAdapter.FavorListener {

    private LoadMoreStaggeredGridViewContainer loadMoreContainer;
    private StaggeredGridView gridView;
    private FavorLayout favorLayout;
    private ImageView brokenImage;

    private boolean viewCreated;
    private boolean activityCreated;

    private CustomAnimationDrawableNew brokenAnimation;

    /**
     * Sent with every server load. onCreate replaces it with the categoryId argument, and the
     * value "-10000" forces sourceType "0" there.
     */
    private String categoryId = "-100";
    /**
     * Last update time of the last normal item of the most recent non-empty response, sent back as
     * a paging cursor. A refresh or resetScroll empties it.
     */
    private String lastUpdateTime = "";
    private BannerRecommendAdapter adapter;
    /**
     * Normal items of the latest response or argument only. This list and marketContents are
     * cleared before each merge, while displayList keeps every page shown so far.
     */
    private ArrayList<BannerRecommend.NormalContent> contents = new ArrayList<>();
    private ArrayList<BannerRecommend.NormalContent> marketContents = new ArrayList<>();
    /**
     * Cumulative rows handed to the adapter. buildDisplayList appends one page per load, and only
     * a refresh, applyRecommend or showInitialContent empties it.
     */
    private ArrayList<BannerRecommend.NormalContent> displayList = new ArrayList<>();
    /**
     * Numeric cmids of the latest market items, used only to find their minimum for minCmid.
     */
    private ArrayList<Long> marketCmids = new ArrayList<>();
    /**
     * Paging cursors echoed to the server. Each successful response overwrites them, and
     * loadRecommend(true) restores these start values.
     */
    private String caId = "0";
    private String chpId = "0";
    private String page = "1";
    private String gid = "-1";
    private String sourceType = "0"; //0 = show passed-in content, 1 = load from server
    private BannerRecommend recommend;
    private BannerRecommend.DailySign dailySign;
    private boolean autoPlayHintShown = false;
    /**
     * Set while a bannerRecommend request is in flight, so load-more or refresh calls made
     * meanwhile are dropped. Both callbacks clear it.
     */
    private boolean loading = false;
    /**
     * First visible position at the last forwarded onScroll, so the ad view gets each position
     * change at most once.
     */
    private int lastFirstVisibleItem;
    /**
     * Viewed ids waiting to be reported, one list per target type. reportPostviews sends all of
     * them and empties them.
     */
    private ArrayList<String> postIds = new ArrayList<>();
    private ArrayList<String> albumIds = new ArrayList<>();
    private ArrayList<String> videoIds = new ArrayList<>();
    private ArrayList<String> topicIds = new ArrayList<>();
    private ArrayList<String> tagIds = new ArrayList<>();
    private ArrayList<String> cmidList = new ArrayList<>();
    private ArrayList<String> dailySignIds = new ArrayList<>();
    /**
     * Smallest market cmid from the latest response that had market items, sent back with the next
     * load; "-1" until one arrives or after a refresh.
     */
    private String minCmid = "-1";
    private List<OutLink> outLinks;
    /**
     * Counts the out-link rows inserted so far and selects the next out-link in round-robin order.
     */
    private int outLinkOffset = 0;
    private AdItem squareAd = null;
    boolean autoPlayStarted = false;
    /**
     * Child indices within the grid of visible rows that hold a video player, rebuilt at each
     * scroll stop.
     */
    ArrayList<Integer> videoPositions = new ArrayList<>();

    public SquareBannerFragment() {

    }

    /**
     * Must run before onActivityCreated, which uses gridView and brokenImage. The container's
     * load-more callback calls loadRecommend(false), which appends the next page using the stored
     * cursors, and scroll events are routed back to this fragment.
     */
    private void bindViews(View view){
        loadMoreContainer = (LoadMoreStaggeredGridViewContainer) view.findViewById(R.id.load_more);
        gridView = (StaggeredGridView) view.findViewById(R.id.list_view);
        favorLayout = (FavorLayout) view.findViewById(R.id.periscope);
        brokenImage = (ImageView) view.findViewById(R.id.broken);

        LoadMoreDefaultFooterView loadMoreDefaultFooterView = new LoadMoreDefaultFooterView(mContext);
        loadMoreContainer.setLoadMoreView(loadMoreDefaultFooterView);
        loadMoreContainer.setLoadMoreUIHandler(loadMoreDefaultFooterView);
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadRecommend(false);
            }
        });
        loadMoreContainer.setOnScrollListener(this);
    }

    /**
     * Reports that an ad row was shown, identified by its position and target id. The result and
     * any error are ignored.
     */
    private void reportAdShow(BannerRecommend.NormalContent normalContent) {
        bind(httpClient.adShow(normalContent.getAdPosition(), normalContent.getTargetId()),
                new ActionRespone<NoneResponse>() {
                    @Override
                    public void onError(Errors e) {

                    }

                    @Override
                    public void onNext(NoneResponse noneResponse) {

                    }
                });
    }

    /**
     * Fetches one page from the server. With refresh true the cursors go back to their start
     * values first, so the request asks for the first page. On success the cursors are taken from
     * the response, the smallest market cmid becomes minCmid, and the last normal item's time
     * becomes lastUpdateTime. buildDisplayList then appends the page. A null response finishes
     * load-more with (false, false), and an error shows the response message in the footer.
     */
    private void loadRecommend(final boolean refresh) {
        if (loading) return;
        loading = true;
        if (refresh) {
            caId = "0";
            chpId = "0";
            page = "1";
            gid = "-1";
            minCmid = "-1";
            lastUpdateTime = "";
        }
        // lastUpdateTime can become null when the last item of a page has no time, so null is sent
        // as an empty string.
        bind(httpClient.bannerRecommend(sourceType, page, caId, chpId, gid, minCmid, categoryId, lastUpdateTime == null ? "" : lastUpdateTime),
                new ActionRespone<BannerRecommend>() {
                    @Override
                    public void onError(Errors e) {
                        loading = false;
                        loadMoreContainer.loadMoreError(0, e.getResponeMessage());
                    }

                    @Override
                    public void onNext(BannerRecommend recommend) {
                        loading = false;
                        contents.clear();
                        marketContents.clear();
                        marketCmids.clear();
                        // On refresh, the old rows and daily sign are dropped only when the
                        // response holds normal items, so an empty refresh leaves the current list
                        // on screen.
                        if (refresh && recommend != null && recommend.getNormalContents() != null && recommend.getNormalContents().getContents().size() > 0) {
                            displayList.clear();
                            dailySign = null;
                        }
                        if (recommend != null) {
                            if (recommend.getNormalContents() != null) {
                                caId = recommend.getNormalContents().getCaId();
                                chpId = recommend.getNormalContents().getChpId();
                                page = recommend.getNormalContents().getPage();
                                gid = recommend.getNormalContents().getGid();
                                contents.addAll(recommend.getNormalContents().getContents());
                            }
                            if (recommend.getMarketContents() != null) {
                                marketContents.addAll(recommend.getMarketContents());
                            }
                            // Example: market cmids 52, 40 and 47 give minCmid "40".
                            if (marketContents.size() > 0) {
                                for (int i = 0; i < marketContents.size(); i++) {
                                    marketCmids.add(Long.valueOf(marketContents.get(i).getCmid()));
                                }
                                minCmid = String.valueOf(Collections.min(marketCmids));
                            }
                            if (recommend.getDailySign() != null) {
                                dailySign = recommend.getDailySign();
                            }
                            // Only a non-empty page moves lastUpdateTime; an empty page keeps the
                            // previous cursor.
                            if (recommend.getNormalContents() != null && recommend.getNormalContents().getContents() != null && recommend.getNormalContents().getContents().size() > 0)
                                lastUpdateTime = recommend.getNormalContents().getContents().get(recommend.getNormalContents().getContents().size() - 1).getLastUpdateTime();
                        } else {
                            loadMoreContainer.loadMoreFinish(false, false);
                        }

                        buildDisplayList();
                    }
                });
    }

    /**
     * Replaces the whole list with the given data without a request, as refreshRecommend does when
     * it is passed data. Unlike loadRecommend, it leaves minCmid, marketCmids and lastUpdateTime
     * unchanged. A null argument finishes load-more and, because the lists were just cleared,
     * leaves the grid empty.
     */
    private void applyRecommend(BannerRecommend recommend){
        contents.clear();
        marketContents.clear();
        displayList.clear();
        dailySign = null;
        if (recommend != null) {
            if (recommend.getNormalContents() != null) {
                caId = recommend.getNormalContents().getCaId();
                chpId = recommend.getNormalContents().getChpId();
                gid = recommend.getNormalContents().getGid();
                page = recommend.getNormalContents().getPage();
                contents.addAll(recommend.getNormalContents().getContents());
            }
            if (recommend.getMarketContents() != null) {
                marketContents.addAll(recommend.getMarketContents());
            }

            if (recommend.getDailySign() != null) {
                dailySign = recommend.getDailySign();
            }
        } else {
            loadMoreContainer.loadMoreFinish(false, false);
        }
        buildDisplayList();
    }

    /**
     * Tells the server that a market or out-link row was seen. The result is ignored.
     */
    private void markCmidsRead(String cmid) {
        bind(httpClient.readCmids(cmid), new ActionRespone<String>() {
            @Override
            public void onError(Errors e) {

            }

            @Override
            public void onNext(String s) {

            }
        });
    }

    /**
     * Called from onActivityCreated once the adapter exists. In server mode it starts the first
     * load. Otherwise it takes the cursors, normal items, market items and daily sign from the
     * recommend argument and builds the first page. It does not set lastUpdateTime, so the first
     * load-more is sent with an empty one.
     */
    private void showInitialContent() {
        if (sourceType.equals("1")) {
            loadRecommend(false);
        } else {
            contents.clear();
            marketContents.clear();
            displayList.clear();
            if (recommend.getNormalContents() != null) {
                caId = recommend.getNormalContents().getCaId();
                chpId = recommend.getNormalContents().getChpId();
                page = recommend.getNormalContents().getPage();
                gid = recommend.getNormalContents().getGid();
                contents.addAll(recommend.getNormalContents().getContents());
            }
            if (recommend.getMarketContents() != null) {
                marketContents.addAll(recommend.getMarketContents());
                for (int i = 0; i < marketContents.size(); i++) {
                    marketCmids.add(Long.valueOf(marketContents.get(i).getCmid()));
                }
                if (marketCmids.size() > 0) {
                    minCmid = String.valueOf(Collections.min(marketCmids));
                }
            }
            if (recommend.getDailySign() != null) {
                dailySign = recommend.getDailySign();
            }
            buildDisplayList();
        }

    }

    /**
     * Merges the latest normal and market items into one page, appends it to displayList, then
     * updates the footer and notifies the adapter. Market rows are flagged "1" first, which lets
     * reportVisibleItems tell them apart. When there are no new items the page step is skipped,
     * but the footer and the adapter are still updated.
     */
    private void buildDisplayList() {
        if (contents.size() + marketContents.size() > 0) {
            ArrayList<BannerRecommend.NormalContent> tmpList = new ArrayList<>();
            for (int i = 0; i < marketContents.size(); i++) {
                marketContents.get(i).setIsMarket("1");
            }
            if (marketContents.size() > 0) {
                // insert one market item after every 7 normal items, the rest at the end
                int positionOffset = 0;
                // The loop runs up to contents.size() inclusive so the extra pass can append
                // leftover market items. Example with 15 normal items and 3 market items: c0..c6,
                // m0, c7..c13, m1, c14, then m2 on the extra pass. With no normal items, all
                // market items are appended on the pass at i = 0.
                for (int i = 0; i <= contents.size(); i++) {
                    if (i % 7 == 0 && (i != 0) && (i / 7 - 1) < marketContents.size()) {
                        tmpList.add(marketContents.get(i / 7 - 1));
                        positionOffset++;
                    }
                    if (i < contents.size()) {
                        tmpList.add(contents.get(i));
                    } else if (positionOffset < marketContents.size()) {
                        for (int p = positionOffset; p < marketContents.size(); p++) {
                            tmpList.add(marketContents.get(p));
                        }
                    }
                }
            } else {
                tmpList.addAll(contents);
            }
            // The daily sign card is added to this page only when the list already built has more
            // than 3 entries and its 4th entry has no daily sign. It goes in at index 2 of the new
            // page, or at its end when the page is shorter. Its dsid is recorded either way, and
            // all collected ids are flushed right away.
            if (dailySign != null) {
                if (displayList.size() > 3) {
                    if (displayList.get(3).getDailySign()==null) {
                        BannerRecommend.NormalContent dailySignContent = new BannerRecommend.NormalContent();
                        dailySignContent.setTargetType("6");
                        dailySignContent.setDailySign(dailySign);
                        tmpList.add(Math.min(2, tmpList.size()), dailySignContent);
                    }
                }
                dailySignIds.add(dailySign.getDsid());
                reportPostviews();
            }
            // Ad rows are placeholders with targetType "8" and a position; the adapter holds
            // squareAd itself. Example: a 20-row page gets an ad at index 3 and grows to 21 rows,
            // so a second ad goes in at index 11.
            if(tmpList.size() > 3 && AdHelper.getInstance().isAvailable(squareAd)){
                BannerRecommend.NormalContent adContent = new BannerRecommend.NormalContent();
                adContent.setTargetType("8");
                adContent.setAdPosition("3");
                tmpList.add(3,adContent);
                if(tmpList.size() > 12){
                    BannerRecommend.NormalContent secondAd = new BannerRecommend.NormalContent();
                    secondAd.setTargetType("8");
                    secondAd.setAdPosition("12");
                    tmpList.add(11,secondAd);
                }
            }
            // Only pages built from passed-in content that still have more than 17 rows after the
            // ads get one out-link, at index 17. outLinkOffset only grows, so the modulo makes the
            // choice cycle: with 3 out-links, offsets 0 to 4 pick 0, 1, 2, 0, 1.
            if(sourceType.equals("0") && tmpList.size() > 17 && outLinks != null && outLinks.size() > 0){
                BannerRecommend.NormalContent normalContent = new BannerRecommend.NormalContent();
                normalContent.setTargetType("7");

                int select = outLinkOffset < outLinks.size() ? outLinkOffset:outLinkOffset % outLinks.size();
                OutLink outLink = outLinks.get(select);

                normalContent.setCmid(outLink.getCmid());
                normalContent.setOutLink(outLink);
                outLinkOffset ++;
                tmpList.add(17,normalContent);
            }
            displayList.addAll(tmpList);
        }
        // The footer gets (false, true) whenever any row is shown and (true, false) when the grid
        // is empty.
        if (displayList.size() > 0) {
            loadMoreContainer.loadMoreFinish(false, true);
        } else {
            loadMoreContainer.loadMoreFinish(true, false);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs when scrolling stops. Walks the list positions from the real first visible one up to,
     * but not including, the last visible one. For each row it collects the id into the list for
     * its target type, marks market and out-link rows read, and reports ad rows shown. It may then
     * hand one video row to the adapter, and it flushes the id lists once they hold 20 or more
     * ids.
     */
    private void reportVisibleItems() {
        int startPos = gridView.getRealFirstVisiblePosition();
        int endPos = gridView.getLastVisiblePosition();
        videoPositions.clear();
        while (startPos < endPos) {
            // The child index used is endPos - startPos, and that child index, not the list
            // position, is what goes into videoPositions and later to the adapter.
            View view = gridView.getChildAt(endPos - startPos);
            if (view != null) {
                JCVideoPlayerSimple player = (JCVideoPlayerSimple) view.findViewById(R.id.video_payer);
                if (player != null) {
                    videoPositions.add(endPos - startPos);
                }
            }
            // Types "3" and "7" both report their cmid. Type "6" rows are the daily sign cards
            // that buildDisplayList creates. Type "8" ad rows add no id here.
            switch (displayList.get(startPos).getTargetType()) {
                case "0":
                    postIds.add(displayList.get(startPos).getPostDto().getPostId());
                    break;
                case "1":
                    albumIds.add(displayList.get(startPos).getAlbumDto().getAlbumId());
                    break;
                case "2":
                    videoIds.add(displayList.get(startPos).getVideoPostDto().getVpId());
                    break;
                case "3":
                    cmidList.add(displayList.get(startPos).getCmid());
                    break;
                case "4":
                    tagIds.add(displayList.get(startPos).getTargetId());
                    break;
                case "5":
                    topicIds.add(displayList.get(startPos).getTargetId());
                    break;
                case "6":
                    dailySignIds.add(displayList.get(startPos).getTargetId());
                    break;
                case "7":
                    cmidList.add(displayList.get(startPos).getCmid());
                    break;
            }
            // Market rows whose cmid is "0" are not marked read; out-link rows always are.
            if ((displayList.get(startPos).isMarket() != null && displayList.get(startPos).isMarket().equals("1") && !(displayList.get(startPos).getCmid().equals("0"))) || displayList.get(startPos).getTargetType().equals("7")) {
                markCmidsRead(displayList.get(startPos).getCmid());
            }

            if(displayList.get(startPos).getTargetType() != null && displayList.get(startPos).getTargetType().equals("8") && displayList.get(startPos).getAdPosition() != null && !displayList.get(startPos).getAdPosition().equals("")){
                reportAdShow(displayList.get(startPos));
            }
            startPos ++;
        }
        int networkType;
        if (videoPositions.size() > 0) {
            if (videoPositions.size() > 0) {
                // The user's video setting decides what happens. "0" does nothing. "1" acts on
                // connection status 1 directly, and on status 2 only once the hint dialog has been
                // acknowledged. "2" acts only on status 1. Acting means calling
                // adapter.pauseVideoAt with the middle recorded index when the shared media player
                // is not playing; with 3 video rows, videoPositions.get(1) is used.
                switch (PreferencesHelper.getUserVideoSetting(mContext)) {
                    case "0":
                        break;
                    case "1":
                        networkType = CommonUtil.getConnectivityStatus(mContext);
                        if (networkType == 2) {
                            // autoPlayHintShown is set only in the button handler, so the dialog
                            // appears again at each scroll stop until the user taps the button.
                            if (!autoPlayHintShown) {
                                final CustomDialog.Builder builder = new CustomDialog.Builder(mContext);
                                builder.setMessage(getString(R.string.autoplayhint));
                                builder.setTitle(mContext.getString(R.string.hint));
                                builder.setPositiveButton(getString(R.string.iknow), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        autoPlayHintShown = true;
                                        if (!JCMediaManager.getInstance().mediaPlayer.isPlaying())
                                            adapter.pauseVideoAt(videoPositions.get(videoPositions.size() / 2));
                                    }
                                });
                                builder.create().show();
                            } else {
                                if (!JCMediaManager.getInstance().mediaPlayer.isPlaying())
                                    adapter.pauseVideoAt(videoPositions.get(videoPositions.size() / 2));
                            }
                        } else if (networkType == 1) {
                            if (!JCMediaManager.getInstance().mediaPlayer.isPlaying())
                                adapter.pauseVideoAt(videoPositions.get(videoPositions.size() / 2));
                        }
                        break;
                    case "2":
                        networkType = CommonUtil.getConnectivityStatus(mContext);
                        if (networkType == 1) {
                            if (!JCMediaManager.getInstance().mediaPlayer.isPlaying())
                                adapter.pauseVideoAt(videoPositions.get(videoPositions.size() / 2));
                        }
                        break;
                }
            }
        }
        // dailySignIds is not counted toward the 20-id threshold.
        if (postIds.size() + albumIds.size() + videoIds.size() + topicIds.size() + tagIds.size() + cmidList.size() >= 20) {
            reportPostviews();
        }
    }

    @Override
    public void onFavor() {
        favorLayout.addFavor();
    }

    /**
     * Shows the broken-heart image; the animation's end callback set up in onActivityCreated hides
     * it again.
     */
    @Override
    public void onUnfavor() {
        brokenImage.setVisibility(View.VISIBLE);
        brokenAnimation.start();
    }

    /**
     * Scrolls the grid back to the top. With no data it reloads the first page from the server;
     * with data it replaces the list with that data. page is reset before applyRecommend, which
     * overwrites it again when the data has normal contents.
     */
    public void refreshRecommend(BannerRecommend data) {
        gridView.resetToTop();
        gridView.setSelection(0);
        gridView.scrollTo(0, 0);
        if (data == null) {
            loadRecommend(true);
        } else {
            page = "1";
            L.debug("pullToRefresh");
            applyRecommend(data);
        }
    }

    /**
     * Emptying lastUpdateTime makes the next load start without a time cursor; the other cursors
     * are kept.
     */
    public void resetScroll() {
        lastUpdateTime = "";
        gridView.resetToTop();
        gridView.setSelection(0);
        gridView.scrollTo(0, 0);
    }

    /**
     * Reports the collected viewed item ids to the server and clears them.
     */
    public void reportPostviews() {
        // All seven lists are assigned where they are declared and never reassigned, so this check
        // passes. They are cleared right after the request is issued, not in its callbacks, and
        // failures are ignored, so ids from a failed report are not sent again.
        if (postIds != null && albumIds != null && videoIds != null && topicIds != null && tagIds != null && cmidList != null && dailySignIds != null) {
            bind(httpClient.squarePostview(postIds, albumIds, videoIds, topicIds, tagIds, cmidList, dailySignIds), new ActionRespone<String>() {
                @Override
                public void onError(Errors e) {

                }

                @Override
                public void onNext(String string) {

                }
            });
            postIds.clear();
            topicIds.clear();
            albumIds.clear();
            videoIds.clear();
            tagIds.clear();
            cmidList.clear();
            dailySignIds.clear();
        }
    }

    public void notifyAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public StaggeredGridView getListView() {
        return gridView;
    }

    @Override
    public View getScrollableView() {
        return gridView;
    }

    /**
     * Creates a fragment that shows the given content.
     *
     * @param outLinks
     * @param sourceType stored as the category id
     * @return
     */
    public static SquareBannerFragment newInstance(BannerRecommend recommend, String sourceType, ArrayList<OutLink> outLinks) {
        // onCreate derives sourceType from whether recommend is non-null, so the sourceType
        // parameter only ends up as categoryId.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bannerRecommend", recommend);
        bundle.putParcelableArrayList("outlinks",outLinks);
        bundle.putString("categoryId", sourceType);
        SquareBannerFragment bannerFragment = new SquareBannerFragment();
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    /**
     * Creates a fragment that loads the content of the given category from the server.
     *
     * @param categoryId
     * @return
     */
    public static SquareBannerFragment newInstance(String categoryId) {
        // With no recommend argument, onCreate chooses server mode unless categoryId is "-10000".
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", categoryId);
        SquareBannerFragment bannerFragment = new SquareBannerFragment();
        bannerFragment.setArguments(bundle);
        return bannerFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs after onCreateView, so the views are already bound. The adapter is given
        // displayList and the ad fetched here, and buildDisplayList appends to displayList and
        // then notifies the adapter. The first content is shown only at this point because
        // buildDisplayList needs the adapter.
        super.onActivityCreated(savedInstanceState);

        squareAd = AdHelper.getInstance().getAd("square");
        adapter = new BannerRecommendAdapter(getActivity(), displayList, gridView, sourceType,outLinks,squareAd);
        adapter.setFavorListener(this);
        gridView.setAdapter(adapter);

        brokenAnimation = new CustomAnimationDrawableNew((AnimationDrawable) getResources().getDrawable(R.drawable.heart_broken)) {
            @Override
            public void onAnimationEnd() {
                brokenImage.setVisibility(View.GONE);
            }
        };
        brokenImage.setBackgroundDrawable(brokenAnimation);
        activityCreated = true;
        showInitialContent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Picks the mode from the arguments: a recommend argument means showing passed-in content
        // ("0"), none means loading from the server ("1"), and categoryId "-10000" always means
        // "0".
        categoryId = getArguments().getString("categoryId");
        recommend = (BannerRecommend) getArguments().getSerializable("bannerRecommend");
        outLinks = getArguments().getParcelableArrayList("outlinks");
        // Registers for the onEventMainThread handlers; onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (recommend == null) {
            sourceType = "1";
        } else {
            sourceType = "0";
        }
        if (categoryId.equals("-10000")) {
            sourceType = "0";
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_square_banner, container, false);
        bindViews(view);

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Keeps the like state in step with changes made elsewhere. Type 0 is a post, 1 an album and 2
     * a video; favor sets isLike to "1" and unfavor sets it to "0". The row changed is the one at
     * adapter.getStartPosition(). Other types change nothing, but the rows are still redrawn.
     */
    public void onEventMainThread(FavorEvent event) {
        if (event.isFavor()) {
            switch (event.getType()) {
                case 0:
                    if(displayList.get(adapter.getStartPosition()).getPostDto()!=null)
                        displayList.get(adapter.getStartPosition()).getPostDto().setIsLike("1");
                    break;
                case 1:
                    if(displayList.get(adapter.getStartPosition()).getAlbumDto()!=null)
                        displayList.get(adapter.getStartPosition()).getAlbumDto().setIsLike("1");
                    break;
                case 2:
                    if(displayList.get(adapter.getStartPosition()).getVideoPostDto()!=null)
                        displayList.get(adapter.getStartPosition()).getVideoPostDto().setIsLike("1");
                    break;
            }
        } else {
            switch (event.getType()) {
                case 0:
                    if(displayList.get(adapter.getStartPosition()).getPostDto()!=null)
                        displayList.get(adapter.getStartPosition()).getPostDto().setIsLike("0");
                    break;
                case 1:
                    if(displayList.get(adapter.getStartPosition()).getAlbumDto()!=null)
                        displayList.get(adapter.getStartPosition()).getAlbumDto().setIsLike("0");
                    break;
                case 2:
                    if(displayList.get(adapter.getStartPosition()).getVideoPostDto()!=null)
                        displayList.get(adapter.getStartPosition()).getVideoPostDto().setIsLike("0");
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Passes an updated market account to the adapter; an account without a uid is ignored.
     */
    public void onEventMainThread(BannerRecommend.MarketAccount account) {
        if (account != null && account.getUid() != null) {
            adapter.refreshMarketAccount(account);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Forwards scroll events to the adapter's ad view only within 10 rows of the end, and only
        // when the first visible position has changed. Example: with 50 rows, first visible 41 is
        // forwarded but 39 is not.
        if (totalItemCount - firstVisibleItem <= 10 && firstVisibleItem != lastFirstVisibleItem) {
            lastFirstVisibleItem = firstVisibleItem;
            if (adapter.getFpAdView() != null) {
                adapter.getFpAdView().onScroll(absListView, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state triggers reporting, so ids are collected once per stop rather than
        // on every scroll frame.
        if (scrollState == SCROLL_STATE_IDLE) {
            reportVisibleItems();
            if (adapter.getFpAdView() != null) {
                adapter.getFpAdView().onScrollStateChanged(view, scrollState);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // setUserVisibleHint can be called before the view exists; this flag keeps it from acting
        // until then.
        viewCreated = true;
    }

    /**
     * Changes the category used by later server loads; nothing is reloaded here.
     */
    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes hidden, pending viewed ids are sent instead of waiting for the
        // next scroll stop.
        if (!isVisibleToUser) {
            if (viewCreated) {
                notifyAdapter();
                reportPostviews();
            }
        }
    }
}
