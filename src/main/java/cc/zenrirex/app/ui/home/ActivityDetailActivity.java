/*
 * Shows the detail page for one target, which may be an activity, a recommendation or a subject,
 * reached by deep link or by the static starters. It shows a header, a paged list of participant
 * posts, albums and videos, and buttons to join, comment or share. onCreate reads targetId and
 * targetType, and init then wires the header, pull-to-refresh, list, service binding and broadcast
 * receiver before calling loadDetail. loadDetail fills the shared fields (detail, model,
 * activityType, activitySubtype, tags, activityTitle) that join, editImage and share read later.
 * Paging keeps one cursor each for albums, posts and videos, set to the smallest loaded ID and
 * reset to "-1" on every resort or refresh. join and onActivityResult chain pickers, the camera,
 * editors and permission prompts through request codes.
 */
package cc.zenrirex.app.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.activities.home.AddCommentActivity;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.video.VideoEditorActivity;
import cc.zenrirex.app.adapter.ActivitiesAdapter;
import cc.zenrirex.app.adapter.ActivityCommitAdapter;
import cc.zenrirex.app.async_tasks.ShareVideoAsyncTask;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.model.activities.AlbumEntity;
import cc.zenrirex.app.model.activities.ParticipantEntity;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.home.PostData;
import cc.zenrirex.app.model.home.SubjectRecommendResponse;
import cc.zenrirex.app.model.post.TypeBean;
import cc.zenrirex.app.model.push.PostPushRespone;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.video.PostVideoEntity;
import cc.zenrirex.app.model.video.PublishResponse;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.service.CoreService;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.ui.user.SelectAlbumActivity;
import cc.zenrirex.app.ui.user.album.NewAlbumActivity;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.glide.GlideApp;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.activity.ActivityHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.camera.utils.Storage;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.gallery.ImageBuilder;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers three deep-link patterns whose {id} segment becomes the "id" extra. onCreate tells the
 * three apart by searching the delivered URI for the words activity, recommend and subject, in
 * that order.
 */
@SuppressWarnings("unchecked")
@DeepLink({"zenrirex://activity/{id}","zenrirex://recommend/{id}","zenrirex://subject/{id}"})
public class ActivityDetailActivity extends RxCoreActivity implements ActivitiesAdapter.OnListItemClickListener {

    // The bottom action button. init relabels it as add-comment for targetType "1" and "2", and
    // join() decides what a tap opens from targetType, activityType and activitySubtype.
    @BindView(R.id.join)
    public TextView join;

    @BindView(R.id.titlebar)
    public FpTitlebar titlebar;

    @BindView(R.id.list_view)
    public ListView mListView;
    @BindView(R.id.multiStateView)
    public MultiStateView mMultiStateView;
    // Built in code inside init rather than bound, then added as the list's header view. It raises
    // the sort-tab and collapse callbacks, and it receives the banner, the populated detail and
    // the comment count.
    public ActivityHeader activityHeader;
    @BindView(R.id.img_share)
    public ImageView share;
    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;

    // Set in onServiceConnected once the bindService call in init completes, and cleared in
    // onServiceDisconnected.
    public CoreService coreService;

    // Paging cursors for albums, posts and videos. "-1" asks the server for the first page;
    // collectParticipantIds replaces each with the smallest ID loaded so far for its kind, and
    // loadParticipants sends all three.
    public String albumLastId = "-1";
    public String postLastId = "-1";
    public String videoLastId = "-1";
    // Either "time" or "hot", set by the header tabs and sent with every participant request. The
    // broadcast receiver prepends new uploads only while it is "time".
    public String sortType = "time";
    // One-based page number. onLoadMore increments it before requesting, and loadParticipants
    // clears the list when it is 1.
    public int page = 1;

    // Copied from the loaded detail in loadDetail, so both stay null until the first successful
    // load; join checks activityType for null for this reason.
    public String activityType;
    public String activitySubtype;
    public String targetId;//activityid
    // Decides which endpoint loadDetail calls, which footer and label init sets up, and which
    // click kind is recorded; onCreate turns a missing value into "".
    public String targetType;//"0"是普通活动 "1"是推荐页  "2"是专题页
    // The list that the ActivitiesAdapter displays. Items are added, cleared and prepended in
    // place and followed by notifyDataSetChanged, so the adapter and this field must keep
    // referring to the same list.
    public List<ParticipantEntity> participants;

    public ActivitiesAdapter adapter;
    public ActivityDetailEntity detail;
    public String tags;
    public SharePopup sharePopup;
    // Set true when the user pulls to refresh; while it is true, each loadDetail success handler
    // clears participants before appending the fresh first page.
    public boolean refreshing;
    public LocalBroadcastManager localBroadcastManager;

    private void onBackClick(View v) {
        finish();
    }

    // Click handler for the error view. It reloads the whole detail, not just the participant
    // page, and shows the loading state meanwhile.
    private void onEmptyRetry(View v) {
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
        loadDetail();
    }
    // Registered only for targetType "0". The page advances before the request, so the first
    // load-more asks for page 2, together with the cursors left by the earlier load.
    private void onLoadMore(LoadMoreContainer container) {
        page++;
        loadParticipants();
    }

    // Registered in init for local "android.intent.action.ADD_ITEM" broadcasts and unregistered in
    // onDestroy. A successful upload with int "type" 0 (image post) or 2 (video) is prepended;
    // otherwise an "update_type" of "delete" is routed by its string "type". A delete broadcast
    // that stores "type" as a String reads as -1 through getIntExtra, because Bundle returns the
    // default on a type mismatch, so it falls through to the delete branch.
    public BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        public synchronized void onReceive(Context context, Intent intent) {
            boolean isSuccess = intent.getBooleanExtra("success" , false);
            int uploadType = intent.getIntExtra("type" , -1);
            if (isSuccess && uploadType == 0) {
                PostPushRespone postRespone = (PostPushRespone) intent.getSerializableExtra("item");
                // Only image posts that carry a topic tag are added to this page.
                if (!RegexUtils.isEmpty(postRespone.getTopicTag())) {
                    if (sortType.equals("time")) {//只有最新的时候 增加 item
                        // Builds the list entry locally from the upload response plus the current
                        // user's nickname and avatar, so the post appears without reloading;
                        // target type 0 marks it as an image post for the adapter and onItemClick.
                        ParticipantEntity participantEntity = new ParticipantEntity();
                        participantEntity.setTargetType(0);
                        PostData.PostEntity entity = new PostData.PostEntity();
                        entity.setPostId(postRespone.getId());
                        entity.setUid(postRespone.getUid());
                        entity.setNickName(UserHelper.getInstance().getNickName());
                        entity.setAvatar(UserHelper.getInstance().getAvatar());
                        entity.setActivityId(postRespone.getActivityId());
                        entity.setAt(postRespone.getAtList());
                        entity.setTags(postRespone.getTags());
                        entity.setContent(postRespone.getText());
                        entity.setShareLink(postRespone.getSnsShareUrl());
                        // A freshly uploaded post starts unliked, and the recommend flag is mapped
                        // from boolean to the "1"/"0" strings that the entity uses.
                        entity.setIsLike("0");
                        entity.setIsRecommend(postRespone.isIsRecommend()?"1":"0");
                        entity.setBigUrl(postRespone.getImgUrl());
                        entity.setWidth(postRespone.getImgWidth());
                        entity.setHeight(postRespone.getImgHeight());
                        entity.setTimestamp(postRespone.getCreateTime());
                        participantEntity.setPost(entity);
                        // Skips an entry that the list already contains under ParticipantEntity's
                        // equality. Inserting at index 0 keeps the newest item first, matching the
                        // "time" sort.
                        if (!participants.contains(participantEntity)) {
                            participants.add(0, participantEntity);
                            // The adapter is created in init, so a broadcast that arrives before
                            // init has run only updates the list.
                            if (null != adapter) {
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            } else if (isSuccess && uploadType == 2) {
                // Video uploads become target type 2 entries built from the publish response and
                // the current user.
                PublishResponse publishResponse = ( PublishResponse) intent.getSerializableExtra("publishResponse");
                if (sortType.equals("time")) {//只有最新的时候 增加 item
                    ParticipantEntity participantEntity = new ParticipantEntity();
                    participantEntity.setTargetType(2);
                    PostVideoEntity entity = new PostVideoEntity();
                    entity.setVpId(publishResponse.getId());
                    entity.setUid(publishResponse.getUid());
                    entity.setNickName(UserHelper.getInstance().getNickName());
                    entity.setAvatar(UserHelper.getInstance().getAvatar());
                    entity.setAt(publishResponse.getAts());
                    entity.setContent(publishResponse.getVideoText());
                    entity.setIsLike("0");
                    // The duration is stored as text, and the creation time is taken from the
                    // device clock at the moment the broadcast arrives.
                    entity.setDuration(String.valueOf(publishResponse.getDuration()));
                    entity.setIsRecommend(publishResponse.isIsRecommended()?"1":"0");
                    entity.setCoverPath(publishResponse.getCoverPath());
                    entity.setCreateTime(System.currentTimeMillis());
                    // Width and height are turned into text, parsed by CommonUtil.getFloatValue
                    // and cast to int, so any fractional part is dropped.
                    entity.setWidth((int) CommonUtil.getFloatValue(String.valueOf(publishResponse.getWidth())));
                    entity.setHeight((int) CommonUtil.getFloatValue(String.valueOf(publishResponse.getHeight())));
                    participantEntity.setVideoPost(entity);
                    if (!participants.contains(participantEntity)) {
                        participants.add(0, participantEntity);
                        if (null != adapter) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            } else if (intent.getStringExtra("update_type") != null && intent.getStringExtra("update_type").equals("delete")) {
                String type = intent.getStringExtra("type");
                if(type.equals("post")){
                    removePost(intent.getStringExtra("id"));
                }
            }
        }
    };

    // Bound with BIND_AUTO_CREATE in init and released in onDestroy. The binder is cast to
    // CoreService.RequestLocationServiceBinder to reach the service instance.
    public ServiceConnection coreConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            coreService = ((CoreService.RequestLocationServiceBinder) service).getService();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            coreService.setOnActionListener(null);
            coreService = null;
        }
    };

    public final void removePost(String id) {
    }

    // Requests one page of participants for the current target, sort and cursors. A non-empty page
    // shows content, clears the list when page is 1, appends the items and advances the cursors.
    // An empty page passes true as the first load-more argument only when nothing at all is
    // listed, and false as the second in both cases, where a non-empty page passes true. A null
    // entity is treated like an empty page.
    public final void loadParticipants(){
        bind(httpClient.participant(targetId, albumLastId, postLastId, videoLastId , sortType, String.valueOf(page)), new ActionRespone<ActivityDetailEntity>() {
            @Override
            public void onNext(ActivityDetailEntity activityDetailEntity) {
                if (activityDetailEntity != null) {
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    if (activityDetailEntity.getList().size() > 0) {
                        loadMore.loadMoreFinish(false, true);
                        if (page == 1) {
                            participants.clear();
                        }
                        participants.addAll(activityDetailEntity.getList());
                        adapter.notifyDataSetChanged();
                        // Runs after the append so the next request's cursors reflect every item
                        // of this page.
                        collectParticipantIds(activityDetailEntity.getList());
                    } else {
                        if (participants.size() == 0) {
                            loadMore.loadMoreFinish(true, false);
                        } else {
                            loadMore.loadMoreFinish(false, false);
                        }
                    }
                } else {
                    loadMore.loadMoreFinish(false, false);
                    mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
            }
            @Override
            public void onError(Errors errors) {
                // Hands the status and message to the load-more footer; items already listed stay
                // in place.
                loadMore.loadMoreError(errors.getStatus(), errors.getResponeMessage());
                adapter.notifyDataSetChanged();
            }
        });
    }

    //记录访问量
    public final void recordActivityClick(String type , String id) {
        // Records a visit for the given kind ("activity", "recommend" or "subject") and id. It
        // subscribes directly rather than through bind, ignores success and only toasts the error
        // message.
        HttpClient.getInstance().activityClick(type , id).subscribe(new ActionRespone<NoneResponse>() {
            @Override
            public void onError(Errors errors) {
                ToastUtil.show(ActivityDetailActivity.this, errors.getResponeMessage());
            }

            @Override
            public void onNext(NoneResponse noneResponse) {

            }
        });
    }

    //-------------活动拍照 逻辑  --start

    public final void takeVideoWithPermission(final ArrayList<Uri>result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Permission.Group.STORAGE, Permission.Group.MICROPHONE)
                    .onGranted(permissions -> openCamera(result , permissions))
                    .onDenied(permissions -> onCameraStoragePermissionDenied(permissions))
                    .start();
        } else {
            Intent intent = new Intent(mContext, CameraActivity.class);
            if (result != null) {
                intent.putExtra("STATE_SELECTION", result);
            }
            intent.setAction("cc.zenrirex.action.TAKE_VIDEO");
            startActivityForResult(intent, 8);
        }

    }

    // Grant callback of takeVideoWithPermission; builds the same intent as the pre-M branch.
    private void openCamera(ArrayList<Uri>result , List<String>permissions){
        Intent intent = new Intent(mContext, CameraActivity.class);
        if (result != null) {
            intent.putExtra("STATE_SELECTION", result);
        }
        intent.setAction("cc.zenrirex.action.TAKE_VIDEO");
        startActivityForResult(intent, 8);
    }

    private void onCameraStoragePermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage_camera));
    }


    // Wraps the chosen image in an ImageSpc with the activity's tags, the size type, the activity
    // id and the sticker flag, then opens the image editor with request code 6. Only when
    // activityType is "0" does it add subtype extras: camera theme with type key 1 for "4",
    // sticker with type key 4 for "3", and album subtitles for "2". For example, activityType "0"
    // with subtype "3" and a loaded model yields type key 4 and model's sticker.
    public final void editImage(final Uri uri , int sizeType , int decorate) {
        ImageSpc spc = new ImageSpc(uri);
        spc.setTagName(tags);
        spc.setSizeType(sizeType);
        spc.setActivityId(targetId);
        spc.setDressSticker(decorate);
        if(activityType.equals("0")){//活动
            if(activitySubtype.equals("4")){//相机
                if(model!=null){
                    spc.setTypekey(1);
                    // When the model's second target id is 100000 or more, that id replaces the
                    // camera theme's own id before the theme is attached.
                    if (model.getTargetId2() >= 100000) {
                        model.getCamera().setId(model.getTargetId2());
                    }
                    spc.setCameraTheme(model.getCamera());
                }
            }else if(activitySubtype.equals("3")){//贴纸
                if(model!=null){
                    spc.setTypekey(4);
                    spc.setStickerEntity(model.getSticker());
                }
            }
        }
        // Reads subtitles from detail, so this path relies on loadDetail having already stored the
        // entity.
        if(activityType.equals("0") && activitySubtype.equals("2")){//合辑
            spc.setSubtitles(detail.getSubtitles());
            spc.setAlbum(true);
        }
        ImageEditActivity.startForResult(this, spc, 6);
    }

    // Set only by the targetType "0" branch of loadDetail; stays null for recommendations and
    // subjects, and editImage then skips the camera and sticker setup.
    public TypeBean model;
    //-------------活动拍照 逻辑  --end

    public String shareUrl="";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When no user is logged in, InitActivity is opened and onCreate returns before init, so
        // no views are wired, no service is bound and no receiver is registered.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activity_detail);
        if (!UserHelper.getInstance().isLoggedIn()){
            InitActivity.start((Activity) mContext);
            return;
        }
        Intent intent = getIntent();
        // DeepLinkDispatch marks its intents with "is_deep_link_flag", puts the matched URI under
        // "deep_link_uri" and puts path parameters such as {id} into the extras.
        boolean isDeepLinkIntent = intent.getBooleanExtra("is_deep_link_flag" , false);
        if (isDeepLinkIntent) {
            Bundle extras = intent.getExtras();
            targetId = extras.getString("id");
            String deepLinkUri = extras.getString("deep_link_uri");
            // The first matching word wins; for example a URI ending in recommend/42 gives
            // targetId "42" and targetType "1".
            if (deepLinkUri.contains("activity")){
                targetType = "0";
            } else if (deepLinkUri.contains("recommend")){
                targetType = "1";
            } else if (deepLinkUri.contains("subject")) {
                targetType = "2";
            }
        } else {
            targetId            = getStringExtra("targetId");
            targetType          = getStringExtra("targetType");
            shareUrl            = getStringExtra("shareUrl");
        }

        // A null targetType becomes "" because the later switch statements would throw on a null
        // String. "" matches no case, so nothing is loaded and no visit is recorded.
        if(targetType==null){
            targetType="";
        }
        init();

        // Comments are fetched only for recommendations and subjects, and only after init, because
        // the response handler writes to activityHeader and mListView.
        if(targetType.equals("2") || targetType.equals("1")){
            getCommentData();
        }
    }

    // FLAG_ACTIVITY_NEW_TASK lets callers outside an Activity use this starter; the share URL is
    // left empty.
    public static void start(final Context context, String targetType,String targetId) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("targetType", targetType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("shareUrl", "");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Unlike start, this adds no NEW_TASK flag, so it is meant to be called with an Activity
    // context.
    public static void startWithShareUrl(final Context context, String targetType,String targetId,String shareUrl) {
        Intent intent = new Intent(context, ActivityDetailActivity.class);
        intent.putExtra("targetType", targetType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("shareUrl", shareUrl);
        context.startActivity(intent);
    }

    // Fetches comments for the current target, sending kind "2" for a recommendation (targetType
    // "1") and "1" otherwise. When the total is above zero, the header shows the count and the
    // list's adapter is replaced by an ActivityCommitAdapter over the returned comments. Errors
    // are ignored.
    public void getCommentData(){
        bind(httpClient.subjectRecommendComment(targetType.equals("1")?"2":"1",targetId),new ActionRespone<SubjectRecommendResponse>(){
            @Override
            public void onNext(SubjectRecommendResponse result) {
                if(result!=null){
                    if(result.getTotal()>0){
                        activityHeader.setCommentCount(result.getTotal());
                        mListView.setAdapter(new ActivityCommitAdapter((Activity)mContext,result.getList()));
                    }
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    // Wires the page in order: header callbacks, pull-to-refresh, back button, list header,
    // service binding, share popup and adapter, error retry, the first loadDetail, the broadcast
    // receiver, per-type footer or label, and finally the visit record. The list header is added
    // before setAdapter, which ListView requires on older platform versions.
    public final void init(){
        activityHeader = new ActivityHeader(mContext);
        activityHeader.setOnPageChangeListener(new ActivityHeader.OnPageChangeListener() {

            // Switching to the "hot" tab restarts paging: page 1, emptied ID lists and "-1"
            // cursors, so that minimums from the other sort order do not carry over. Only the
            // participant list reloads, not the detail.
            @Override
            public void onHotestSelected() {
                sortType = "hot";
                page = 1;
                albumIds.clear();
                postIds.clear();
                videoIds.clear();
                albumLastId = "-1";
                postLastId = "-1";
                videoLastId = "-1";
                mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
                loadParticipants();
            }


            @Override
            public void onNeweastSelected() {
                // Same reset as the hot tab but with sortType "time". For example, cursors left at
                // postLastId "35" return to "-1" before the first "time" page is requested.
                sortType = "time";
                page = 1;
                //重置分页ID
                albumIds.clear();
                postIds.clear();
                videoIds.clear();
                albumLastId = "-1";
                postLastId = "-1";
                videoLastId = "-1";
                mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);
                loadParticipants();
            }
        });
        activityHeader.setOnToogleListener(new ActivityHeader.onToogleListener(){

            @Override
            public void onCollapse() {
                // Collapsing the header scrolls the list back to its first row.
                mListView.setSelection(0);//展开顶部
            }

            @Override
            public void onExpand() {

            }
        });
        WaveHeader header=new WaveHeader(this);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);
        refresh.setPtrHandler(new PtrHandler(){
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh resets paging like the sort tabs but reloads the whole detail;
                // refreshing makes loadDetail's success handler clear the old items before
                // appending.
                refreshing = true;
                page = 1;
                albumIds.clear();
                postIds.clear();
                videoIds.clear();
                albumLastId = "-1";
                postLastId = "-1";
                videoLastId = "-1";
                loadDetail();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets the pull start only when the list is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mListView, header);
            }
        });
        // Horizontal drags, such as swiping the banner, do not start a refresh.
        refresh.disableWhenHorizontalMove(true);
        refresh.setLastUpdateTimeRelateObject(this);

        titlebar.setNavigationOnClickListener(v -> onBackClick(v));

        mListView.addHeaderView(activityHeader);

        Intent service = new Intent(mContext,CoreService.class);
        // The matching unbindService runs in onDestroy, guarded by localBroadcastManager being
        // set.
        bindService(service,coreConnection, Context.BIND_AUTO_CREATE);

        sharePopup = new SharePopup(ActivityDetailActivity.this);
        // Creates the list and its adapter together so both share one list instance.
        if(participants == null){
            participants = new ArrayList<ParticipantEntity>();
            adapter = new ActivitiesAdapter(this, participants);
        }
        mMultiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(v -> onEmptyRetry(v));
        mListView.setDivider(null);
        mListView.setAdapter(adapter);
        // The loading state stays until one of loadDetail's handlers switches it to content, empty
        // or error.
        mMultiStateView.setViewState(MultiStateView.ViewState.LOADING);

        loadDetail();
        // This field is set only on the logged-in path through init; onDestroy uses it to decide
        // whether to unbind the service and unregister the receiver.
        localBroadcastManager = LocalBroadcastManager.getInstance(this.getApplicationContext());
        localBroadcastManager.registerReceiver(updateReceiver, new IntentFilter("android.intent.action.ADD_ITEM"));
        // Only regular activities get a load-more footer and handler; recommendations and subjects
        // turn the button into add-comment and hide the header's details.
        switch(targetType){
            case "0":
                loadMore.useDefaultFooter();
                loadMore.setLoadMoreHandler(container -> onLoadMore(container));
                break;
            case "1":
                join.setText(getString(R.string.activity_add_commont));
                activityHeader.hideDetails();
                break;
            case "2":
                join.setText(getString(R.string.activity_add_commont));
                activityHeader.hideDetails();
                break;
        }
        adapter.setOnListItemClickListener(this);

        // Maps targetType to the kind word sent with the visit record.
        switch (targetType){
            case "0":
                recordActivityClick("activity" , targetId);
                break;
            case "1":
                recordActivityClick("recommend" , targetId);
                break;
            case "2":
                recordActivityClick("subject" , targetId);
                break;
        }
    }

    // IDs collected across all loaded pages of the current sort; their minimum gives each cursor.
    // They are emptied whenever sorting or refresh restarts paging.
    public ArrayList<Integer> albumIds = new ArrayList<>();
    public ArrayList<Integer> postIds = new ArrayList<>();
    public ArrayList<Integer> videoIds = new ArrayList<>();

    // The payload built by onItemClick for the most recent post or video share.
    public ShareData shareData;
    @OnClick(R.id.join)
    public void join() {
        if(targetType.equals("1")|| targetType.equals("2")){//如果是专题和推荐页就评论
            AddCommentActivity.start((Activity) mContext,targetId,targetType);
        }else{//常规活动
            if(activityType!=null){
                switch(activityType){
                    case "0":
                        switch(activitySubtype){
                            case "0":
                                UIhelper.intoCamare(this, false, true, 10240,  1, 4);
                                break;
                            case "1":
                                ActiPicSelectActivity.start(this , detail);
                                break;
                            case "2":
                                UIhelper.intoCamare(this, false, true, 10240,  1, 4);
                                break;
                            case "3":
                                UIhelper.intoCamare(this, false, true, 10240,  1, 4);
                                break;
                            case "4":
                                UIhelper.intoCamare(this, false, true, 10240,  1, 4);
                                break;
                        }
                        break;
                    case "1":
                        ChooseActivity.start(this, activityType, activitySubtype, 110);
                        break;
                    case "2":
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            AndPermission.with(this)
                                    .runtime()
                                    .permission(Permission.Group.STORAGE)
                                    .onGranted(permissions -> openImagePicker(permissions))
                                    .onDenied(permissions -> onImagePermissionDenied(permissions))
                                    .start();
                        } else {
                            ImageBuilder.from(ActivityDetailActivity.this).choose().multiple(true).capture(true).sizeRange(10240, Integer.MAX_VALUE).forResult(5);
                        }
                        break;
                    case "3":
                        ChooseActivity.start(this, activityType, activitySubtype, 111);
                        L.log("ChooseActivity");
                        break;
                }
            }


        }
    }

    // Opens the picker with multiple selection and capture enabled, 10240 as the lower size bound
    // and Integer.MAX_VALUE as the upper; the choice returns through request code 5.
    private void openImagePicker(List<String> permissions) {
        ImageBuilder.from(ActivityDetailActivity.this).choose().multiple(true).capture(true).sizeRange(10240, Integer.MAX_VALUE).forResult(5);
    }

    private void onImagePermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage));
    }

    private void onVideoPickPermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage));
    }

    // Grant callback used by the request-code-111 branch; it opens the same picker as
    // openImagePicker.
    private void openImagePickerFromCamera(List<String> permissions) {
        ImageBuilder.from(ActivityDetailActivity.this).choose().multiple(true).capture(true).sizeRange(10240, Integer.MAX_VALUE).forResult(5);
    }

    private void onCameraPermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage));
    }


    // Starts the async video share targeting the WechatMoments platform name once storage access
    // is granted.
    private void shareVideo(final ShareData shareData,List<String>permissions){
        new ShareVideoAsyncTask(mContext,shareData, WechatMoments.NAME).execute();
    }
    private void onSharePermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage));
    }

    @Override
    public void onActivityResult(final int requestCode,final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == RESULT_OK) {
            List<Uri> result = ImageBuilder.obtainResult(data);
            // An empty selection is ignored; otherwise only the first URI is edited, with the
            // picker's size type and a sticker flag that defaults to 0.
            if (result.size() > 0) {
                editImage(result.get(0),ImageBuilder.obtainSizeType(data) , data.getIntExtra("dressSticker",0));
            }
        }else if (requestCode == 4 && resultCode == RESULT_CANCELED) {
            // A cancel carrying the IMAGE_CAPTURE action means the user asked for the camera,
            // which opens with request code 300.
            if(data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")){
                if(data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")){
                    Intent intent = new Intent(ActivityDetailActivity.this, CameraActivity.class);
                    startActivityForResult(intent, 300);
                }
            }
        } else if (requestCode ==300 && resultCode == Activity.RESULT_OK) {
            // The captured image's URI is edited with the returned size type, which defaults to
            // -1.
            editImage(data.getData(),data.getIntExtra("sizeType",-1) , data.getIntExtra("dressSticker",0));
        } else if (requestCode ==300 && resultCode == Activity.RESULT_CANCELED) {
            // Backing out of the camera reopens the same capture entry that join uses.
            UIhelper.intoCamare(this, false, true, 10240,  1, 4);
        } else if (requestCode == ShareActivity.REQUEST_CODE_SHARE && resultCode == Activity.RESULT_OK) {
            int type = data.getIntExtra(ShareActivity.RESPONSE_KEY, -1);
            ShareData shareData1 = data.getParcelableExtra(ShareActivity.RESPONSE_DATA_KEY);
            if(shareData1 != null ){
                // Only a video post shared to moments needs extra work here: a storage prompt
                // followed by the async share task.
                if(shareData1.getShareType() == EShareType.VIDEO_POST && type == ShareActivity.TYPE_WECHAT_MOMENTS){
                    AndPermission.with(ActivityDetailActivity.this)
                            .runtime()
                            .permission(Permission.Group.STORAGE)
                            .onGranted(permissions -> shareVideo(shareData1,permissions))
                            .onDenied(permissions -> onSharePermissionDenied(permissions))
                            .start();
                }
            }

        } else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // A TAKE_VIDEO action switches to the video camera while keeping the current
            // selection; any other result asks for the camera group and opens the video editor on
            // the picked items.
            ArrayList<Uri> result = (ArrayList<Uri>) ImageBuilder.obtainResult(data);
            if ("cc.zenrirex.action.TAKE_VIDEO".equals(data.getAction())) {
                takeVideoWithPermission(result);
            }else {
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.CAMERA)
                        .onGranted(permissions -> openVideoGallery(result, permissions))
                        .onDenied(permissions -> onVideoGalleryPermissionDenied(permissions))
                        .start();
            }
        } else if (requestCode == 5 && resultCode == Activity.RESULT_CANCELED) {
            //back
        } else if(requestCode == 9 && resultCode == Activity.RESULT_CANCELED) {
            // When the editor is cancelled with an action set, the picker reopens with the
            // previous selection preselected, so backing out keeps the user's choices.
            if(data!=null){
                if(data.getAction() != null){
                    ArrayList<Uri> result = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                    ImageBuilder.from(ActivityDetailActivity.this).choose().multiple(true).selected(result).capture(true).sizeRange(10240, Integer.MAX_VALUE).forResult(5);
                }
            }
        } else if (requestCode == 8 && resultCode == Activity.RESULT_OK) {
            // An IMAGE_GALLERY action from the video camera means the user switched to the
            // gallery, so the picker reopens with that selection. Otherwise the recorded URIs go
            // to the video editor with the returned size type (default 0) and the TAKE_VIDEO
            // action, after a storage prompt.
            if(data.getAction() != null && "cc.zenrirex.action.IMAGE_GALLERY".equals(data.getAction())){
                ArrayList<Uri> result = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                ImageBuilder.from(ActivityDetailActivity.this).choose().multiple(true).selected(result).capture(true).sizeRange(10240, Integer.MAX_VALUE).forResult(5);
            }else{
                ArrayList<Uri> result = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                VideoSpc videoSpc = new VideoSpc(result);
                videoSpc.setSizeType(data.getIntExtra("sizeType", 0));
                videoSpc.setAction("cc.zenrirex.action.TAKE_VIDEO");
                AndPermission.with(this)
                        .runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> {
                            openVideoEditor(videoSpc,permissions);
                        })
                .onDenied(permissions -> onVideoPickPermissionDenied(permissions))
                .start();
            }
        } else if (requestCode == 8 && resultCode == Activity.RESULT_CANCELED) {
            //back
        } else if (resultCode == RESULT_OK && (requestCode == 2 || requestCode == 3)){
            // Code 2 returns from SelectAlbumActivity and code 3 from NewAlbumActivity, both with
            // the chosen album under "result". The album is joined to this activity, and on
            // success an album entry built from it and the current user is prepended.
            final AlbumBean album = (AlbumBean) data.getSerializableExtra("result");
            bind(NetClient.getInstance().JoinAlbumActivity(album.getAlbumId(), targetId), new ActionRespone<String>() {
                @Override
                public void onError(Errors errors) {
                    toast(errors.getResponeMessage());
                }
                @Override
                public void onNext(String s) {
                    ParticipantEntity participantEntity = new ParticipantEntity();
                    participantEntity.setTargetType(1);
                    AlbumEntity entity = new AlbumEntity();
                    entity.setAlbumId(album.getAlbumId());
                    entity.setIsLike("0");
                    entity.setIsFollowing("1");
                    entity.setUserName(UserHelper.getInstance().getUser().getNickName() + "");
                    entity.setAvatar(UserHelper.getInstance().getUser().getAvatar());
                    entity.setImg(album.getImg());
                    entity.setUid(UserHelper.getInstance().getUser().getUid() + "");
                    // A null or empty update time is replaced by the current millis as text; for
                    // example an update time of "" becomes System.currentTimeMillis() as a String.
                    // The creation time below follows the same rule.
                    entity.setUpdatetime(album.getUpdate_at() == null ? System.currentTimeMillis() + "" :
                            (album.getUpdate_at().equals("") ? System.currentTimeMillis() + "" : album.getUpdate_at()));
                    entity.setTitle(album.getTitle());
                    entity.setCreatetime(album.getCreate_at() == null ? System.currentTimeMillis() + "" :
                            (album.getCreate_at().equals("") ? System.currentTimeMillis() + "" : album.getCreate_at()));
                    entity.setLikeCount(album.getCount());
                    entity.setCommentCount(album.getCommentCount() + "");
                    // This entry is never passed to collectParticipantIds, so its "-1" id does not
                    // reach albumIds or albumLastId.
                    entity.setAarId("-1");
                    participantEntity.setAlbum(entity);

                    if (!participants.contains(participantEntity)) {
                        participants.add(0, participantEntity);
                    }
                    // The adapter is notified and the toast shown even when the album was already
                    // listed and nothing was added.
                    adapter.notifyDataSetChanged();
                    toast(getString(R.string.add_a_album_success));
                }
            });
        }else if (requestCode== 110 && resultCode == Activity.RESULT_OK) {
            // Action 1 creates a new album titled with activityTitle, which comes back as code 3;
            // action 2 picks an existing album, which comes back as code 2.
            int action = data.getIntExtra("action", 0);
           if (action == 1) {
               NewAlbumActivity.startForSelect(this, activityTitle, 3);
           } else if (action == 2) {
               SelectAlbumActivity.startForResult(this,2);
           }
        } else if (requestCode== 111 && resultCode == Activity.RESULT_OK) {
            // Action 3 opens the image picker, with a storage prompt on M and above; action 4
            // opens the camera flow.
            int action = data.getIntExtra("action", 0);
            if(action == 3){
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    AndPermission.with(this)
                            .runtime()
                            .permission(Permission.Group.STORAGE)
                            .onGranted(permissions -> openImagePickerFromCamera(permissions))
                            .onDenied(permissions -> onCameraPermissionDenied(permissions))
                            .start();
                } else {
                    ImageBuilder.from(ActivityDetailActivity.this).choose().multiple(true).capture(true).sizeRange(10240, Integer.MAX_VALUE).forResult(5);
                }
            }else if(action == 4){
                UIhelper.intoCamare(this, false, true, 10240,  1, 4);
            }
        }
    }

    private void onVideoGalleryPermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage_camera));
    }

    // Sends the picked items to the video editor with the IMAGE_GALLERY action and this activity's
    // id; cancelling returns through request code 9.
    private void openVideoGallery(ArrayList<Uri> result , List<String>permissions){
        VideoSpc videoSpc = new VideoSpc(result);
        videoSpc.setAction("cc.zenrirex.action.IMAGE_GALLERY");
        VideoEditorActivity.launchWithActivityId((Activity) mContext, videoSpc, targetId,9);
    }

    // Same editor launch for camera recordings, without the activity id.
    private void openVideoEditor(VideoSpc videoSpc ,List<String>permissions){
        VideoEditorActivity.launch((Activity) mContext, videoSpc,9);
    }

    // Cached after the first share tap, so later taps skip the lookup below.
    public String shareImage="";

    @OnClick(R.id.img_share)
    public void share() {
        if (detail == null) {
            return;
        }
        if(shareImage.equals("")){
            if(detail.getShareImageUrl() != null && !detail.getShareImageUrl().equals("")){
                shareImage = detail.getShareImageUrl();
            }else{
                if(detail.getActImgs() != null && detail.getActImgs().size()>0){
                    shareImage = detail.getActImgs().get(0).getImgUrl();
                }
            }
        }
        if(StrUtils.isBlank(shareImage)){
            shareImage = shareUrl;
        }
        switch(targetType){
            case "0":
                ShareData _shareData = new ShareData(detail.getTitle(), activityHeader.getShareContent()==null?detail.getTitle():activityHeader.getShareContent().equals("")?detail.getTitle():activityHeader.getShareContent(), getShareUrl(), EShareType.ACTIVITY , shareImage);
                _shareData.setUserName(UserHelper.getInstance().getNickName());
                _shareData.setUserId(UserHelper.getInstance().getUid());
                _shareData.setImageUrl(shareImage);
                sharePopup.hideReportButton();
                sharePopup.reset();
                sharePopup.showShare(findViewById(R.id.fl_contains), _shareData);
                break;
            case "1":
                ShareData _shareData1 = new ShareData(detail.getTitle(),
                        activityHeader.getShareContent()==null?detail.getTitle():activityHeader.getShareContent().equals("")?detail.getTitle():activityHeader.getShareContent()
                        , getShareUrl(), EShareType.ACTIVITY_RECOMMEND_SUBJECT, shareImage);
                _shareData1.setUserName(UserHelper.getInstance().getNickName());
                _shareData1.setUserId(UserHelper.getInstance().getUid());
                _shareData1.setImageUrl(shareImage);
                sharePopup.hideReportButton();
                sharePopup.reset();
                sharePopup.showShare(findViewById(R.id.fl_contains), _shareData1);
                break;
            case "2":
                ShareData _shareData2 = new ShareData(detail.getTitle(),
                        activityHeader.getShareContent()==null?detail.getTitle():activityHeader.getShareContent().equals("")?detail.getTitle():activityHeader.getShareContent()
                        , getShareUrl(), EShareType.ACTIVITY_RECOMMEND_SUBJECT, shareImage);
                _shareData2.setUserName(UserHelper.getInstance().getNickName());
                _shareData2.setUserId(UserHelper.getInstance().getUid());
                _shareData2.setImageUrl(shareImage);
                sharePopup.hideReportButton();
                sharePopup.reset();
                sharePopup.showShare(findViewById(R.id.fl_contains), _shareData2);
                break;
        }

    }

    //记录已加载内容的最小ID，用于分页请求
    public final void collectParticipantIds(List<ParticipantEntity> participants) {
        for(int i=0;i<participants.size();i++){
            if( participants.get(i).getPost() != null) {
                postIds.add(Integer.valueOf(participants.get(i).getPost().getPostId()));
            }
            if(participants.get(i).getAlbum() != null){
                albumIds.add(Integer.valueOf(participants.get(i).getAlbum().getAarId()));
            }
            if( participants.get(i).getVideoPost() != null) {
                videoIds.add(Integer.valueOf(participants.get(i).getVideoPost().getVpId()));
            }
        }
        if(albumIds.size() > 0)
            albumLastId = String.valueOf(Collections.min(albumIds));
        if(postIds.size() > 0)
            postLastId = String.valueOf(Collections.min(postIds));
        if(videoIds.size() > 0)
            videoLastId = String.valueOf(Collections.min(videoIds));
    }

    //活动的title
    public String activityTitle;
    // Loads the header entity for the current target through one of three endpoints chosen by
    // targetType, and returns at once while the refresh view is unbound. Every handler ends the
    // pull-to-refresh; failures show the error view only when nothing is listed yet.
    public final void loadDetail() {
        if (refresh == null) {
            return;
        }
        switch (this.targetType){
            case "0":
                bind(httpClient.actActivity(targetId), new ActionRespone<ActivityDetailEntity>() {
                    @Override
                    public void onNext(ActivityDetailEntity result) {
                        // Only regular activities carry the model that editImage reads for camera
                        // and sticker setup, and this branch reads the result without a null
                        // check.
                        model = result.getModel();
                        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        refresh.refreshComplete();
                        detail = result;
                        activityHeader.setConvenientBanner(result.getActImgs() == null ? null : result.getActImgs());
                        activityHeader.setActivityType("0");
                        activityHeader.populate(result);
                        activityTitle = result.getTitle();
                        titlebar.setTitleText(result.getTitle());
                        activitySubtype = result.getActivitySubtype();
                        activityType = result.getActivityType();
                        tags = result.getTags();
                        // Participants that arrive with the detail form the first page; refreshing
                        // clears the old items first, and the load-more footer is told whether any
                        // items came back.
                        if (result.getParticipants() != null && result.getParticipants().size() > 0) {
                            if (refreshing) {
                                participants.clear();
                            }
                            loadMore.loadMoreFinish(false,true);
                            participants.addAll(result.getParticipants());
                            adapter.notifyDataSetChanged();
                            collectParticipantIds(result.getParticipants());
                        } else {
                            loadMore.loadMoreFinish(false,false);
                        }
                    }

                    @Override
                    public void onError(Errors errors) {
                        refresh.refreshComplete();
                        if (participants.size() == 0)
                            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        else {
                            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        }
                        loadMore.loadMoreError(errors.getStatus(),errors.getResponeMessage());
                    }

                });
                break;
            case "1":
                bind(httpClient.actRecommend(targetId), new ActionRespone<ActivityDetailEntity>() {
                    @Override
                    public void onNext(ActivityDetailEntity result) {
                        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        refresh.refreshComplete();
                        if (result != null) {
                            detail = result;
                            activityHeader.setConvenientBanner(result.getActImgs() == null ? null : result.getActImgs());
                            activityHeader.setActivityType("1");
                            activityHeader.populate(result);
                            activityTitle = result.getTitle();
                            titlebar.setTitleText(result.getTitle());
                            activitySubtype = result.getActivitySubtype();
                            activityType = result.getActivityType();
                            tags = result.getTags();
                            if (result.getParticipants() != null && result.getParticipants().size() > 0) {
                                if (refreshing) {
                                    participants.clear();
                                }
                                participants.addAll(result.getParticipants());
                                adapter.notifyDataSetChanged();
                                collectParticipantIds(result.getParticipants());
                            }
                        } else {
                            // A null result shows the empty state. The recommend and subject
                            // branches make no load-more calls, because init installs no load-more
                            // handler for those types.
                            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }

                    @Override
                    public void onError(Errors errors) {
                        refresh.refreshComplete();
                        if (participants.size() == 0)
                            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        else
                            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        Log.e("cc.zenrirex.app",errors.toString());
                    }

                });
                break;
            case "2":
                bind(httpClient.actSubject(targetId), new ActionRespone<ActivityDetailEntity>() {
                    @Override
                    public void onNext(ActivityDetailEntity result) {
                        mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                        refresh.refreshComplete();
                        if (result != null) {
                            detail = result;
                            activityHeader.setConvenientBanner(result.getActImgs() == null ? null : result.getActImgs());
                            activityHeader.setActivityType("2");
                            activityHeader.populate(result);
                            activityTitle = result.getTitle();
                            titlebar.setTitleText(result.getTitle());
                            activitySubtype = result.getActivitySubtype();
                            activityType = result.getActivityType();
                            tags = result.getTags();
                            if (result.getParticipants() != null && result.getParticipants().size() > 0) {
                                if (refreshing) {
                                    participants.clear();
                                }
                                participants.addAll(result.getParticipants());
                                adapter.notifyDataSetChanged();
                                collectParticipantIds(result.getParticipants());
                            }
                        } else {
                            mMultiStateView.setViewState(MultiStateView.ViewState.EMPTY);
                        }
                    }

                    @Override
                    public void onError(Errors errors) {
                        refresh.refreshComplete();
                        if (participants.size() == 0)
                            mMultiStateView.setViewState(MultiStateView.ViewState.ERROR);
                        else
                            mMultiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                    }
                });
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides the soft keyboard whenever the page leaves the foreground.
        SoftInputUtil.hideKeyBoard(this);
    }

    @Override
    public void onDestroy() {
        // Unbinding and unregistering are tied to localBroadcastManager because both happen
        // together in init, which the logged-out path of onCreate never reaches.
        if (localBroadcastManager != null) {
            unbindService(coreConnection);
            localBroadcastManager.unregisterReceiver(updateReceiver);
        }
        // Stops and releases any video player started from the list rows.
        JCVideoPlayer.releaseAllVideos();
        super.onDestroy();
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onItemClick(ParticipantEntity participant) {
        switch (participant.getTargetType()) {
            case 0:
                String content = participant.getPost().getBigUrl();
                GlideApp.with(mContext).download(content).addListener(new RequestListener<File>() {
                    public boolean onLoadFailed(GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                        e.printStackTrace();
                        ToastUtil.show(mContext, mContext.getString(R.string.share_fail));
                        // Returning false leaves the failure to Glide's normal handling after the
                        // toast; the success listener likewise returns false so the file reaches
                        // the target below.
                        return false;
                    }
                    public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {return false;
                    }
                }).into(new CustomTarget<File>() {
                    public void onLoadCleared(Drawable placeholder) {}
                    public void onResourceReady(File resource, Transition<? super File> transition) {
                        if (resource.exists()) {
                            try {
                                shareData = new ShareData(ActivityDetailActivity.this.getString(R.string.zujifotoplace), participant.getPost().getContent(), participant.getPost().getShareLink(), EShareType.POST);
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                // inMutable asks BitmapFactory for a bitmap that can be modified
                                // in place.
                                options.inMutable = true;
                                Bitmap origin = UserHelper.getInstance().isVip()
                                        ? BitmapFactory.decodeFile(resource.getAbsolutePath(), options)
                                        : FileUtil.addWaterMark(BitmapFactory.decodeFile(resource.getAbsolutePath(), options), mContext);
                                String tempPath = FileUtil.getSharePostImage(mContext);
                                Storage.saveBitmap(tempPath, origin);
                                shareData.setImagePath(tempPath);
                                shareData.setUserId(participant.getPost().getUid());
                                shareData.setUserName(participant.getPost().getNickName());
                                ShareActivity.start(ActivityDetailActivity.this, shareData, false);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                return;
            case 2:
                shareData = new ShareData(
                        getString(R.string.zujifotoplace),
                        participant.getVideoPost().getContent(),
                        CommonUtil.getVideoShareUrl(participant.getVideoPost().getVpId()),
                        EShareType.VIDEO_POST, participant.getVideoPost().getCoverPath());
                shareData.setImageUrl(participant.getVideoPost().getCoverPath());
                shareData.setUserId(participant.getVideoPost().getUid());
                shareData.setUserName(participant.getVideoPost().getNickName());
                ShareActivity.start(this,shareData,true);
                return;
            default:
                return;
        }
    }

    // Appends the kind word for targetType and the target id to the fixed base string; for example
    // targetType "2" with id "15" ends in subject/15. An unknown targetType leaves the kind empty,
    // giving a double slash before the id.
    public String getShareUrl(){
        String url="";
        switch(targetType){
            case "0":
                url="activity";
                break;
            case "1":
                url="recommend";
                break;
            case "2":
                url="subject";
                break;
        }
        return "http://www.photoshare.example/m3/activity/"+url+"/"+targetId;
    }
}
