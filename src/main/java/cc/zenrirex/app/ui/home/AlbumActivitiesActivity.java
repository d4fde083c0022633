/*
 * Shows one activity's page: a header with the activity's details and related footprints, above a
 * paged list of albums joined to that activity. The page supports re-sorting, sharing, and joining
 * a new or existing album. initView builds the list, header and adapter, then calls
 * loadActivityDetails for the first page; onLoadMore fetches later pages, and onSortChanged resets
 * the paging cursor and fetches again. The first response fills activityBean, which share, the
 * album-choice dialog and the join flow all read. Rows also change from outside: a like broadcast
 * updates a row's like count, an album change event can remove a row, and onActivityResult puts a
 * freshly joined album at the top.
 */
package cc.zenrirex.app.ui.home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.manager.home.vo.activity.ActivityBean;
import cc.zenrirex.app.manager.home.vo.activity.ActivityDetails;
import cc.zenrirex.app.model.AlbumActivity;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.base.RxBaseActivity;
import cc.zenrirex.app.ui.discover.details.FootprintDetailsActivity;
import cc.zenrirex.app.ui.discover.details.TagDetailsActivity;
import cc.zenrirex.app.ui.home.header.ActivityHeader;
import cc.zenrirex.app.ui.user.SelectAlbumActivity;
import cc.zenrirex.app.ui.user.album.AlbumDetailActivity;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.DialogUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;
import cc.zenrirex.app.views.SharePopup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivitiesActivity extends RxBaseActivity implements View.OnTouchListener, AlbumActivityListAdapter.OnListItemClickListener, ActivityHeader.IOnActivityHeaderOpration, CustomListView.OnLoadMoreListener {
    /**
     * Image options for this screen: bitmaps are cached in memory, the target view is cleared
     * before each load, and the image fades in over 1 ms.
     */
    DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .resetViewBeforeLoading(true)
            .considerExifParams(false)
            .displayer(new FadeInBitmapDisplayer(1))
            .build();
    private String photoPath;
    private String activityId;
    private String activityText;
    private String strTag;
    /**
     * Set in initView to 200 dp converted to pixels for the current screen density.
     */
    private int thumbSize;
    private String locationDesc;
    private SharePopup sharePopup;
    ActivityBean activityBean;
    List<AlbumActivity> activities;
    AlbumActivityListAdapter adapter;
    /**
     * Sort key sent with every details request; onSortChanged replaces it with whatever key the
     * header passes in.
     */
    private String sortOrder = "time";
    /**
     * sinceId, likeCount and offset together form the paging cursor: sinceId and likeCount are
     * copied from the last row of the latest page, and offset counts every row received since the
     * last reset.
     */
    String sinceId = "0";
    String likeCount = "";
    int offset = 0;
    ActivityHeader header;
    ImageView imgBack;
    TextView txtTitle;
    ImageView imgMore;
    ImageView imgShare;
    CustomListView listView;

    /**
     * loading keeps a second request from starting while one is in flight, and requestSeq numbers
     * each request so that late responses can be told apart from the current one.
     */
    boolean loading;
    int requestSeq;

    void closeActivity() {
        finish();
    }

    void openMoreActivities() {
        startActivity(new Intent(this, ActivitiesMoreActivity.class));
    }
    RelativeLayout addAlbumActivity;
    /**
     * Offers two ways to attach an album to this activity: creating a new one (request code 3) or
     * picking an existing one (request code 2). Either choice closes the dialog before starting
     * the next screen, and onActivityResult handles both codes the same way.
     */
    void showChooseAlbumDialog(){
        View view= LayoutInflater.from(activity).inflate(R.layout.dialog_choose_album,null);
        DialogUtil.showAlertDialog(view);
        LinearLayout  addAlbum= (LinearLayout) view.findViewById(R.id.add_album);
        LinearLayout  chooseAlbum = (LinearLayout) view.findViewById(R.id.choose_album);
        addAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogUtil.removeDialog(activity);
                NewAlbumActivity.startForSelect(AlbumActivitiesActivity.this,activityBean.getTitle(),3);
            }
        });
        chooseAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtil.removeDialog(activity);
                SelectAlbumActivity.startForResult(AlbumActivitiesActivity.this,2);
            }
        });

    }
    LinearLayout llLoading;


    /**
     * Does nothing until the first page has loaded, because the shared title, text, link and image
     * all come from activityBean.
     */
    void share() {
        if (activityBean != null) {
            ShareData shareData = new ShareData(activityBean.getTitle(), activityBean.getText(), activityBean.getSnsShareUrl(), EShareType.ACTIVITY, new UMImage(getApplicationContext(), activityBean.getImgUrl()));
            shareData.setUserName(MainApp.getInstance().getLoginUser().getUserName());
            shareData.setUserId(MainApp.getInstance().getLoginUser().getUid() + "");
            sharePopup.showShare(findViewById(R.id.fl_contains), shareData);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                latitude = data.getStringExtra("lat");
                longitude = data.getStringExtra("lng");
                locationDesc = data.getStringExtra("locationDesc");
            } else if (requestCode == 2||requestCode==3) {
                final AlbumBean albumBean= (AlbumBean) data.getSerializableExtra("result");
                // The local row is built only after the join call succeeds. It takes its counts
                // from the returned album and its owner details from the logged-in user, so no
                // reload is needed.
                subscribe(netClient.JoinAlbumActivity(albumBean.getAlbumId(),activityBean.getId()), new ActionRespone() {
                    public void onAlbumJoined(String S) {
                        AlbumActivity albumActivity=new AlbumActivity();
                        albumActivity.setAlbumId(albumBean.getAlbumId());
                        albumActivity.setIsLike(0);
                        albumActivity.setCommentCount(albumBean.getCommentCount()+"");
                        albumActivity.setIsFollowing(1);
                        albumActivity.setUserName(MainApp.getInstance().getLoginUser().getUserName()+"");
                        albumActivity.setLikeCount(albumBean.getLikeCount()+"");
                        albumActivity.setAvatar(MainApp.getInstance().getLoginUser().getAvatar());
                        albumActivity.setImg(albumBean.getImg());
                        albumActivity.setUid(MainApp.getInstance().getLoginUser().getUid()+"");
                        albumActivity.setUpdate_at(albumBean.getUpdate_at());
                        albumActivity.setTitle(albumBean.getTitle());
                        albumActivity.setCount(albumBean.getCount());
                        albumActivity.setCommentCount(albumBean.getCommentCount()+"");
                        // The person count is bumped by one.
                        activityBean.setPersonCount(activityBean.getPersonCount()+1);
                        header.bindActivity(activityBean, null);
                        // The new row goes at index 0, so it shows first whatever the current sort
                        // is.
                        activities.add(0, albumActivity);
                        adapter.notifyDataSetChanged();
                        toast("成功添加一个影集");
                    }

                    @Override
                    public void onError(Errors errors) {
                        toast(errors.getResponeMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        onAlbumJoined(((String) o));
                    }
                });
            }}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // This subscription is undone in onDestroy together with the like receiver registered in
        // initView.
        EventBus.getDefault().register(this);
        org.greenrobot.eventbus.EventBus.getDefault().register(this); // AlbumManager posts album changes there
        super.onCreate(savedInstanceState);
    }
    @org.greenrobot.eventbus.Subscribe(threadMode = org.greenrobot.eventbus.ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.AlbumChangeResponse changeResponse) {
        AlbumBean albumBean=changeResponse.getAlbumBean();
       switch (albumBean.getStatus()){
           case 2:
               for (int i = 0; i < activities.size(); i++) {
                   AlbumActivity albumActivity=activities.get(i);
                     if(albumActivity.getAlbumId().equals(albumBean.getAlbumId())){
                         activities.remove(albumActivity);
                         adapter.notifyDataSetChanged();
                         break;
                     }
               }
               break;
       }
    }
    /**
     * Stores the captured photo path and tag text from the camera event, then opens the soft
     * keyboard.
     */
    public void onEventMainThread(CameraManager.ActivityCameraResponse response) {
        Log.i("camera---", response.getPath());
        strTag = response.getStrTag();
        photoPath = response.getPath();
        SoftInputUtil.showKeyBoard(this);
    }


    @Override
    public void onDestroy() {
        // Every registration made in onCreate and initView is undone here; unregisterReceiver
        // throws if the receiver was never registered.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
        unregisterReceiver(likeReceiver);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_album_activities;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false lets the list keep handling the touch itself, including scrolling and
        // load-more.
        return false;
    }

    /**
     * Coordinates are kept as strings and start at "0". initView overwrites them with the last
     * known location, and a location result overwrites them again.
     */
    private String latitude = "0";
    private String longitude = "0";

    @Override
    public void initView() {
        thumbSize = CommonUtil.dip2px(this, 200);
        sharePopup = new SharePopup(this);
        // Missing extras become empty strings, so the details request never sends null for the id
        // or the text.
        activityId = getIntent().getStringExtra("activity_id");
        if (activityId == null) {
            activityId = "";
        }
        activityText = getIntent().getStringExtra("activity_text");
        if (activityText == null) {
            activityText = "";
        }
        listView.setCanRefresh(false);
        listView.setCanLoadMore(true);
        // The list, header and adapter are created only once. If initView runs again, they are
        // reused together with any rows already loaded.
        if (this.activities == null) {
            this.activities = new ArrayList();
            header = new ActivityHeader(this);
            header.setIOnActivityHeaderOpration(this);
            adapter = new AlbumActivityListAdapter(this, this.activities);
            adapter.setOnListItemClickListener(this);
        }
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setScrollLoadingPicture(false);
        listView.setOnTouchListener(this);
        listView.setOnLoadListener(this);
        llLoading.setVisibility(View.VISIBLE);
        loadActivityDetails();
        // Like-count updates from other screens arrive through this broadcast action for as long
        // as the page exists.
        registerReceiver(likeReceiver, new IntentFilter("android.intent.action.ACTIVITY_LIKE"));
        MapLocation location = LocationHelper.getLocation(activity);
        if (location != null) {
            latitude = location.getLatitude() + "";
            longitude = location.getLongitude() + "";
        }
        ViewPressEffectHelper.attach(addAlbumActivity);
        ViewPressEffectHelper.attach(imgMore);
        ViewPressEffectHelper.attach(imgShare);
        ViewPressEffectHelper.attach(imgBack);
    }

    /**
     * Scroll state saved in onPause and restored in onResume.
     */
    private Parcelable listState;

    /**
     * Updates one row's like count from the broadcast's "position" and "count" extras. A position
     * outside the list is ignored, and an empty count leaves the row unchanged, although the list
     * is still redrawn.
     */
    BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (activities != null && activities.size() > 0) {
                int position = intent.getIntExtra("position", 0);
                if (position < 0 || position >= activities.size()) {
                    return;
                }
                if (!RegexUtils.isEmpty(intent.getStringExtra("count"))) {
                    activities.get(position).setLikeCount(intent.getStringExtra("count"));
                }
                // notifyDataSetInvalidated makes the list rebuild its rows. Saving and restoring
                // the list state around that call keeps the current scroll position. For example,
                // a user looking at row 30 stays there instead of jumping back to the top.
                Parcelable state = listView.onSaveInstanceState();
                adapter.notifyDataSetInvalidated();
                listView.onRestoreInstanceState(state);
            }
        }
    };

    @Override
    public void onLoadMore() {
        loadActivityDetails();
    }

    /**
     * Sends the current cursor (sort, sinceId, likeCount, offset) for the "album" list of this
     * activity. The same call serves the first page (offset 0) and every later page.
     */
    private void loadActivityDetails() {
        // Only one request runs at a time; a call made while one is in flight is dropped, not
        // queued, unless a sort change supersedes it. Both showDetails and onError reset the flag,
        // so a failure does not block later loads.
        if (!loading) {
            loading = true;
            // Captured per request. onSortChanged bumps requestSeq by starting a new request, so
            // any older response still in flight fails the check below and is dropped.
            final int seq = ++requestSeq;
            bind(netClient.ActivityDetails(activityId, activityText, sortOrder, sinceId, likeCount, "" + offset, "album")).subscribe(new ActionRespone() {
                @Override
                public void onNext(Object o) {
                    // A dropped response leaves loading untouched; the newer request clears it
                    // when its own response arrives.
                    if (seq != requestSeq) {
                        return;
                    }
                    showDetails((ActivityDetails) o);
                }

                public void showDetails(ActivityDetails activityDetails) {
                    llLoading.setVisibility(View.GONE);
                    addAlbumActivity.setVisibility(View.VISIBLE);
                    loading = false;
                    listView.onLoadMoreComplete();
                    List<AlbumActivity> albumActivities = activityDetails.getAlbums();
                    if (albumActivities != null) {
                        // A page shorter than 10 rows is taken as the last one. For example, pages
                        // of 10 and then 4 leave offset at 14 with load-more turned off. A page of
                        // exactly 10 keeps load-more on, even if nothing follows.
                        if (albumActivities.size() < 10) {
                            listView.setCanLoadMore(false);
                        } else {
                            listView.setCanLoadMore(true);
                        }
                    } else {
                        listView.setCanLoadMore(false);
                    }
                    // Only a response at offset 0 (the first page or a re-sort) refreshes the
                    // title and header and clears the old rows, so that a new sort replaces the
                    // list instead of adding to it.
                    if (offset == 0) {
                        activityBean = activityDetails.getActivity();
                        txtTitle.setText(activityBean.getTitle());
                        header.bindActivity(activityBean, activityDetails.getRelatedFootprints());
                        header.requestLayout();
                        if (activities != null) {
                            activities.clear();
                        }
                        adapter.notifyDataSetChanged();
                    }
                    // An empty or null page leaves the cursor unchanged. Otherwise offset grows by
                    // the page size, and the last row's like count and since id become the cursor
                    // for the next request.
                    if (albumActivities != null && albumActivities.size() > 0) {
                        offset = offset + albumActivities.size();
                        activities.addAll(albumActivities);
                        adapter.notifyDataSetChanged();
                        likeCount = albumActivities.get(albumActivities.size() - 1).getLikeCount();
                        sinceId = albumActivities.get(albumActivities.size() - 1).getSinceId() + "";
                    }
                }

                @Override
                public void onError(Errors error) {
                    // Same stale-response check as onNext. Only the current request shows its
                    // error and clears the loading flag, so a failed page can be retried with
                    // another load-more.
                    if (seq != requestSeq) {
                        return;
                    }
                    toast(error.getResponeMessage());
                    loading = false;
                    listView.onLoadMoreComplete();
                }
            });
        }
    }
    @Override
    public void onSortChanged(String sort) {
        offset = 0;
        sinceId = "0";
        likeCount = "";
        sortOrder = sort;
        loading = false;
        loadActivityDetails();
    }


    @Override
    public void onAlbumClick(String albumId) {
        // Only the album id is set on this bean; the detail screen is started with just that id.
        AlbumBean albumBean=new AlbumBean();
        albumBean.setAlbumId(albumId);
        AlbumDetailActivity.start(this,albumBean);
    }


    @Override
    public void onPause() {
        super.onPause();
        SoftInputUtil.hideKeyBoard(this);
        // The saved state is restored in onResume, so the list comes back at the same scroll
        // position after another screen has been opened on top.
        listState = listView.onSaveInstanceState();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listState != null && listView != null) {
            listView.onRestoreInstanceState(listState);
        }
    }

    @Override
    public void onTagSelected(Tag tag) {
        Intent intent = new Intent(this, TagDetailsActivity.class);
        intent.putExtra("tagId", tag.getTagId());
        intent.putExtra("tagType", tag.getTagType());
        intent.putExtra("tagText", tag.getTagText());
        startActivity(intent);
    }

    @Override
    public void onMovieSelected(String movieId) {
        // Any exception while building or starting the footprint screen shows a server-error toast
        // instead of crashing the page.
        try {
            Intent intent = new Intent(this, FootprintDetailsActivity.class);
            intent.putExtra("canShowAddress", true);
            intent.putExtra("id", movieId);
            intent.putExtra("type", "movie");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(this, R.string.server_error);
        }
    }

    @Override
    public void onLoginRequired() {
        gotoLogin();
    }

    @Override
    public void onBigImageSelected(String imageUrl) {
        startActivity(new Intent(this, PhotoViewActivity.class).putExtra("url", imageUrl));
        // Uses fade-in and fade-out animations for the switch to the full-size photo.
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }
}
