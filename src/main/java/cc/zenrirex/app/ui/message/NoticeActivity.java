/*
 * Shows the notification list from the local notice cache, paged with pull-to-refresh and
 * load-more, and lets the user open each notice's target or claim its reward. init wires the list,
 * the refresh header and the footer, then calls getNetData. getNetData reads one page from
 * MsgNoticeCacheDaoImpl at pageOffset, turns each cache row into a MsgResponse.ListEntity appended
 * to entities, and shows the bottom bar when any listed entity is still unclaimed. Claiming one
 * reward through fetchReward or all of them through getAllReward marks caches received in the
 * database and then calls reloadNotices, which clears entities, loadedCaches and pageOffset and
 * loads again from offset zero.
 */
package cc.zenrirex.app.ui.message;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.TagActivity;
import cc.zenrirex.app.activities.im.AddGroupActivity;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.db.dao.impl.MsgNoticeCacheDaoImpl;
import cc.zenrirex.app.db.model.MsgNoticeCache;
import cc.zenrirex.app.dialog.BlockingProgressFragment;
import cc.zenrirex.app.enim.MessagePoint;
import cc.zenrirex.app.enim.MsgTargetName;
import cc.zenrirex.app.helper.MsgCountHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.gift.GiftItemBean;
import cc.zenrirex.app.model.message.MsgCount;
import cc.zenrirex.app.model.message.MsgResponse;
import cc.zenrirex.app.model.notify.NotifyRewardBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.ui.message.adapter.NoticeListAdapter;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.view.EmptyLayout;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.RewardLayout;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as its own item click listener; the view fields are public so the generated binding class
 * can assign them directly.
 */
public class NoticeActivity extends RxCoreActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.title_name)
    public TextView titleName;
    public NoticeListAdapter adapter;
    /**
     * Rows backing the adapter, in load order; init creates it only when null, reloadNotices
     * clears it, and its size becomes pageOffset after each load.
     */
    public List<MsgResponse.ListEntity> entities;
    @BindView(R.id.list_view)
    public ListView listView;
    /**
     * 刷新的
     */
    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    public boolean reloading = false;
    public boolean initialized = false;
    public EmptyLayout emptyLayout;
    /**
     * Holds only the most recently loaded page, because each load replaces it. Claim-all
     * therefore reaches only that page's caches.
     */
    public List<MsgNoticeCache> notifyCaches;
    /**
     * Every cache loaded since the last reload, across all pages.
     */
    public List<MsgNoticeCache> loadedCaches = new ArrayList<MsgNoticeCache>();
    /**
     * Reset at the start of every load and set once any listed entity reports isReceiveReward
     * false; it alone decides whether the bottom bar is visible.
     */
    public boolean hasUnclaimedReward;
    /**
     * Staging list for the page being converted; it is cleared after each load so the conversion
     * loop only walks the newly read page.
     */
    public ArrayList<MsgNoticeCache> pendingCaches = new ArrayList<MsgNoticeCache>();
    /**
     * Offset handed to getPage; after each load it is set to entities.size(), so if the first two
     * loads return 20 rows each the third reads from 40.
     */
    public long pageOffset = 0;
    @BindView(R.id.view_reward)
    public RewardLayout viewReward;
    @BindView(R.id.tv_getReward_all)
    public TextView tvGetRewardAll;
    /**
     * Looked up in init with findViewById rather than bound, so it is null until init runs.
     */
    public ConstraintLayout bottomBar;
    public BlockingProgressFragment progressFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        init();
    }

    @OnClick(R.id.tv_getReward_all)
    public void onGetRewardAll() {
        getAllReward();
    }

    /**
     * Sends the target id of every cache in notifyCaches in one request; on success those caches
     * are marked received and the list reloads, on error only the server message is shown.
     */
    private void getAllReward() {
        ArrayList<String> targetIds = new ArrayList<>();
        if (notifyCaches != null && notifyCaches.size() > 0) {
            for (int i = 0; i < notifyCaches.size(); i++) {
                MsgNoticeCache notifyCache = notifyCaches.get(i);
                targetIds.add(notifyCache.getTargetId());
            }

            if (targetIds.size() == 0) {
                toast("没有可领取的奖励");
                return;
            }

            bind(httpClient.getNoticeRewards(targetIds), new ActionRespone<DataResponse>() {
                @Override
                public void onNext(DataResponse dataResponse) {
                    toast("领取成功");
                    // This starts a reload that sets the bar's visibility from the fresh data; the
                    // GONE on the next line runs afterwards and overrides it.
                    markAllRewardsReceived();
                    bottomBar.setVisibility(View.GONE);
                }

                @Override
                public void onError(Errors error) {
                    toast(error.getResponeMessage());
                }
            });

        } else {
            toast("没有可领取的奖励");
        }
    }

    @OnClick(R.id.title_back)
    public void onClickBack(){
        finish();
    }

    /**
     * entities must exist before the adapter is built because the adapter is given that list to
     * display.
     */
    public void init() {
        bottomBar = findViewById(R.id.cl_bottom);
        titleName.setText("通知");
        if (entities == null) {
            entities = new ArrayList<>();
        }

        emptyLayout = new EmptyLayout(mContext, listView);
        adapter = new NoticeListAdapter(this, entities);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        final WaveHeader header = new WaveHeader(mContext);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        // Pulling down runs a full reload, and PtrDefaultHandler only allows the pull while the
        // list is scrolled to its top.
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                reloadNotices();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        refresh.setKeepHeaderWhenRefresh(true);
        refresh.setLastUpdateTimeRelateObject(this);

        // Load more
        loadMore.useDefaultFooter();
        // Reaching the list end loads the next page at the current pageOffset and appends it.
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getNetData();
            }
        });


        initialized = true;
        // The first page is read straight away from offset zero.
        emptyLayout.showLoading();
        getNetData();
    }

    /**
     * 刷新数据
     */
    public final void reloadNotices() {
        hasUnclaimedReward = false;
        reloading = true;
        entities.clear();
        loadedCaches.clear();
        pageOffset = 0;
        getNetData();
    }

    public final void completeRefresh() {
        refresh.refreshComplete();
    }

    /**
     * 获取数据库中的缓存
     */
    public void getNetData() {
        hasUnclaimedReward = false;
        completeRefresh(); // 完成刷新
        try {
            // A null page shows the empty state and leaves entities, pageOffset and the footer as
            // they were.
            if (MsgNoticeCacheDaoImpl.getInstance().getPage(pageOffset)!=null) {
                notifyCaches = MsgNoticeCacheDaoImpl.getInstance().getPage(pageOffset);

                pendingCaches.addAll(notifyCaches);
                // loadedCaches keeps rows from every page so setNotifyCache can find a target on
                // any of them, while notifyCaches keeps only this page.
                loadedCaches.addAll(notifyCaches);
                // Each cache is copied field by field into a list entity, with the received flag
                // last, and appended after the rows already shown.
                for (MsgNoticeCache cache : pendingCaches) {
                    MsgResponse.ListEntity cache2Entity = new MsgResponse.ListEntity(cache.getAvatarReply(),
                            cache.getAvatarSend(),
                            cache.getAvatarSmallReply(),
                            cache.getAvatarSmallSend(),
                            cache.getImgUrl(),
                            cache.getMessagePoint(),
                            cache.getMessagePointGroup(),
                            cache.getMessageSource(),
                            cache.getMsgId(),
                            cache.getReplyUid(),
                            cache.getTargetId(),
                            cache.getTargetName(),
                            cache.getText(),
                            cache.getUid(),
                            cache.getUidSend(),
                            cache.getUpdateTimeStr(),
                            cache.getUsernameReply(),
                            cache.getUsernameSend(),
                            cache.getFromId(),
                            cache.isReceiveReward());
                    entities.add(cache2Entity);
                }
                adapter.notifyDataSetChanged();
                // The stored new-notice count is set to zero on every successful page load.
                MsgCount count = MsgCountHelper.getInstance().getMsgCount();
                count.setNewNoticeCount(0);
                MsgCountHelper.getInstance().setMsgCount(count);
                pageOffset = entities.size();
                if (entities.size() <= 0) {
                    emptyLayout.showEmpty();
                }
                pendingCaches.clear();
                // The second argument is true when this page returned any rows, so an empty page
                // ends further loading.
                loadMore.loadMoreFinish(false, !notifyCaches.isEmpty());
                // Scans every loaded row, not just the new page, and stops at the first unclaimed
                // one.
                for (int i = 0; i < entities.size(); i++) {
                    MsgResponse.ListEntity listEntity = entities.get(i);
                    boolean receiveReward = listEntity.isReceiveReward();
                    Log.d("receiveReward", "-->"+receiveReward);
                    if (!receiveReward && !hasUnclaimedReward) {
                        // 从列表中找有未领取的飞币，有的话显示底部按钮条，否则隐藏
                        hasUnclaimedReward = true;
                        break;
                    }
                }
                if (hasUnclaimedReward) {
                    bottomBar.setVisibility(View.VISIBLE);
                } else {
                    bottomBar.setVisibility(View.GONE);
                }
            } else {
                emptyLayout.showEmpty();

            }

        } catch (SQLException e) {
            e.printStackTrace();
            // A database failure shows the error state; entities and pageOffset keep their earlier
            // values.
            emptyLayout.showError();
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's view type picks the action: type 1 navigates by target name, type 2 opens
        // AddGroupActivity, type 3 fetches the reward.
        int type = adapter.getItemViewType(position);

        MsgResponse.ListEntity item = adapter.getItem(position);
        switch (type) {
            case 1:
            // JSON parsing and startActivity failures in this branch are caught at its end and
            // only logged, so a bad message source opens nothing.
            try {
                // Target names are compared one at a time against MsgTargetName types; a name
                // matching none of them opens nothing but still reaches the click report below.
                if (item.getTargetName().equals(MsgTargetName.ACTIVITY.getType())) {
                    ActivityDetailActivity.startWithShareUrl(mContext, "0", item.getTargetId(), "");

                } else if (item.getTargetName().equals(MsgTargetName.TAG.getType())) {

                    // Reads the "tag" field from the JSON in messageSource; a blank source skips
                    // navigation.
                    if (!StrUtils.isBlank(item.getMessageSource())) {
                        JSONObject json_source = new JSONObject(item.getMessageSource());
                        final String tag = json_source.optString("tag");
                        TagActivity.startTag((Activity) mContext, tag);
                    }

                } else if (item.getTargetName().equals(MsgTargetName.USER.getType())) {
                    UIhelper.startUserDetailsAct(mContext, item.getTargetId());

                } else if (item.getTargetName().equals(MsgTargetName.POST.getType())) {
                    PostDetailActivity.start2((Activity) mContext, new PostList(item.getTargetId()));
                } else if (item.getTargetName().equals(MsgTargetName.ALBUM.getType())) {
                    AlbumBean to = new AlbumBean();
                    to.setAlbumId(item.getTargetId());
                    AlbumDetailActivity.start(this, to);
                } else if (item.getTargetName().equals(MsgTargetName.CAMERA.getType())) {
                    // Starts the picker flow whose results return to onActivityResult with request
                    // code 5.
                    UIhelper.intoCamare(this, false, true, 10240, 1, 5);
                } else if (item.getTargetName().equals(MsgTargetName.VIDEO.getType())) {
                    ArrayList<PostList.Post> posts = new ArrayList<>();
                    posts.add(new PostList.Post(item.getTargetId(), 1));
                    PostDetailActivity.start2(this, new PostList(posts, 0));
                } else if (item.getTargetName().equals(MsgTargetName.ACT_SUBJECT.getType())) {
                    // ACT_SUBJECT and SUBJECT pass "2", while ACT_RECOMMEND and RECOMMEND below
                    // pass "1".
                    ActivityDetailActivity.startWithShareUrl(this, "2", item.getTargetId(), item.getImgUrl());
                } else if (item.getTargetName().equals(MsgTargetName.SUBJECT.getType())) {
                    ActivityDetailActivity.startWithShareUrl(this, "2", item.getTargetId(), item.getImgUrl());
                } else if (item.getTargetName().equals(MsgTargetName.ACT_RECOMMEND.getType())) {
                    ActivityDetailActivity.startWithShareUrl(this, "1", item.getTargetId(), item.getImgUrl());
                } else if (item.getTargetName().equals(MsgTargetName.RECOMMEND.getType())) {
                    ActivityDetailActivity.startWithShareUrl(this, "1", item.getTargetId(), item.getImgUrl());
                } else if (item.getTargetName().equals(MsgTargetName.STRATEGY.getType())) {
                    WebActivity.start(mContext, "http://www.app.example/m3/strategy/list", false, false);
                } else if (item.getTargetName().equals(MsgTargetName.VIP_PAY.getType())) {
                    ApplyVIPActivity.start(mContext);
                } else if (item.getTargetName().equals(MsgTargetName.APP_LINK.getType())) {

                    // The "tag" field is parsed as a URI and opened with ACTION_VIEW; if no app
                    // handles it, the ActivityNotFoundException lands in the catch below.
                    if (!StrUtils.isBlank(item.getMessageSource())) {
                        JSONObject json_source = new JSONObject(item.getMessageSource());
                        final String tag = json_source.optString("tag");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(tag));
                        mContext.startActivity(intent);

                    }
                }

                // A blank target id ends here, after navigation, so no click report is sent.
                if (StrUtils.isBlank(item.getTargetId())) {
                    return;
                }
                // Clicks are reported only for NOTICE_ALL notices with a fromId other than null or
                // "0"; the result is ignored on both success and error.
                if (item.getMessagePoint().equals(MessagePoint.NOTICE_ALL.getType()) && item.getFromId() != null
                        && !item.getFromId().equals("0")) {
                    // 点击上报
                    HttpClient.getInstance().noticeClick(String.valueOf(item.getFromId())).subscribe(new ActionRespone<DataResponse<String>>() {
                        @Override
                        public void onNext(DataResponse<String> dataResponse) {

                        }

                        @Override
                        public void onError(Errors error) {

                        }
                    });
                }


            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
            case 2:
                AddGroupActivity.start((Activity) mContext, item.getTargetId());
                break;
            case 3:
                fetchReward(item.getTargetId());
                break;
        }

    }

    /**
     * A successful response opens the reward panel; the cache is marked received only later, when
     * the user taps a reward there.
     */
    public final void fetchReward(final String targetId) {
        bind(httpClient.getNoticeReward(targetId), new ActionRespone<NotifyRewardBean>() {
            @Override
            public void onNext(NotifyRewardBean dataResponse) {
                showRewards(dataResponse, targetId);
            }

            @Override
            public void onError(Errors error) {
                // On status 62010 the cache is marked received locally and the list reloads; the
                // server message is shown in every error case.
                if (error.getStatus() == 62010) {
                    // 已经领取了
                    setNotifyCache(targetId);
                }
                toast(error.getResponeMessage());
            }
        });
    }

    /**
     * 展示飞币奖励
     */
    public final void showRewards(NotifyRewardBean dataResponse, final String targetId) {
        if (dataResponse == null) {
            return;
        }

        List<NotifyRewardBean.ListBean> list = dataResponse.getList();
        if (null != list && list.size() > 0) {
            ArrayList<GiftItemBean> rewards = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                GiftItemBean giftItemBean = new GiftItemBean();
                NotifyRewardBean.ListBean listBean = list.get(i);
                giftItemBean.setUrl(listBean.getCoverUrl());
                giftItemBean.setCount(listBean.getNumber());
                giftItemBean.setType(listBean.getType());
                rewards.add(giftItemBean);
            }
            viewReward.setVisibility(View.VISIBLE);
            viewReward.setRewards(rewards, "0");
            viewReward.setCallback(new RewardLayout.CallBack() {
                @Override
                public void onRewardClick(String type) {

                    // Tapping a reward marks the cache and reloads before the panel is hidden.
                    setNotifyCache(targetId);
                    viewReward.setVisibility(View.GONE);
                }
            });

            // 刷新
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the first loaded cache with this target id as received, persists it, and
     * reloads the list.
     */
    private void setNotifyCache(String targetId) {
        Log.d("receiveReward--1>", ""+targetId);
        if (loadedCaches != null) {
            for (int i = 0; i < loadedCaches.size(); i++) {
                MsgNoticeCache cache = loadedCaches.get(i);
                String id = cache.getTargetId();
                Log.d("receiveReward--2>", ""+id);
                if (id != null && id.equals(targetId)) {
                    Log.d("receiveReward--3>", ""+id);
                    cache.setReceiveReward(true);
                    try {
                        // If the update fails, only a log line is written and the reload reads the
                        // unchanged row, so the item shows as unclaimed again.
                        MsgNoticeCacheDaoImpl.getInstance().update(cache);
                    } catch (Exception e) {
                        Log.d("setNotifyCache", "保存通知领取奖励失败");
                    }

                    // 重新刷新列表
                    reloadNotices();

                    // Needed because reloadNotices refills loadedCaches. Without it the loop
                    // would go on over the newly loaded page.
                    break;
                }
            }
        }
    }

    /**
     * Marks only the caches of the last loaded page; a failed update is logged and the loop moves
     * on, and a single reload follows the loop.
     */
    public final void markAllRewardsReceived() {
        if (notifyCaches != null) {
            for (int i = 0; i < notifyCaches.size(); i++) {
                MsgNoticeCache cache = notifyCaches.get(i);
                cache.setReceiveReward(true);
                try {
                    MsgNoticeCacheDaoImpl.getInstance().update(cache);
                } catch (Exception e) {
                    Log.d("setNotifyCache", "保存通知领取奖励失败");
                }
            }

            // 重新刷新列表
            reloadNotices();
        }
    }


    @Override
    public void dismissBlockingProgress() {
        try {
            if (progressFragment != null) {
                progressFragment.dismiss();
                progressFragment = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5 && resultCode == RESULT_OK) {
            List<Uri> list = ImageBuilder.obtainResult(data);
            // Only the first chosen image is edited.
            if (list.size() > 0) {
                ImageSpc spc = new ImageSpc(list.get(0));
                spc.setSizeType(ImageBuilder.obtainSizeType(data));
                ImageEditActivity.startForResult(this, spc, 6);
            }
        }

        if (requestCode == 5 && resultCode == RESULT_CANCELED) {
            if (data != null) {
                // Cancelling the picker with this action opens the in-app camera instead.
                if (data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                    startActivityForResult(new Intent(
                            mContext, CameraActivity.class), 7);
                    overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
                }
            }
        }

        if (requestCode == 7 && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            ImageSpc spc = new ImageSpc(uri);
            // A missing sizeType is passed on as -1 and a missing dressSticker as 0.
            spc.setSizeType(data.getIntExtra("sizeType",
                    -1));
            spc.setDressSticker(data.getIntExtra("dressSticker", 0));

            ImageEditActivity.startForResult(this, spc, 6);
        }

        if (requestCode == 7 && resultCode == RESULT_CANCELED) {

            UIhelper.intoCamare(this, false, true, 10240, 1, 5);

        }

        if (requestCode == 6 && resultCode == RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 10240, 1, 5);

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}
