/*
 * Shows one event's posts as a paged list under a header and lets the signed-in user post a photo
 * to that event with text, location, emoji and @mentions. requestActivities puts an
 * ActivityRequest on the EventBus. The ActivityResponse and ActivityResponseError handlers fill
 * the shared posts list behind the adapter and move the paging cursors, while the loading and
 * sortPending flags keep one request in flight. Three broadcast receivers, registered in initViews
 * and unregistered in onDestroy, patch that same list. Photo picking runs through request codes 5,
 * 14 and 300 in onActivityResult, and an ActivityCameraResponse event sets photoPath, which
 * sendPost needs before it submits.
 */
package cc.zenrirex.app.ui.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Selection;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.AtFriendActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.camera.CameraManager;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.HomeListItemBean;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.manager.home.vo.activity.ActivityBean;
import cc.zenrirex.app.manager.home.vo.activity.ActivityPost;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.ui.base.BaseActivity;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.discover.details.FootprintDetailsActivity;
import cc.zenrirex.app.ui.discover.details.TagDetailsActivity;
import cc.zenrirex.app.ui.home.header.ActivityHeader;
import cc.zenrirex.app.ui.layouts.AddLocationActivity;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.ui.view.InfoDialog;
import cc.zenrirex.app.ui.view.SkinDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.ViewPressEffectHelper;
import cc.zenrirex.app.views.SharePopup;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.gallery.ImageBuilder;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;
import com.umeng.socialize.media.UMImage;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity列表页
 */
public class ActivitiesActivity extends EventActivity implements View.OnTouchListener, ActivityListAdapter.OnListItemClickListener, ActivityHeader.IOnActivityHeaderOpration, CustomListView.OnLoadMoreListener, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    @BindView(R.id.img_back)
    ImageView imgBack;//返回
    @BindView(R.id.txt_title)
    TextView txtTitle;//标题
    @BindView(R.id.img_more)
    ImageView imgMore;//更多
    @BindView(R.id.img_share)
    ImageView imgShare;//分享
    @BindView(R.id.list_view)
    CustomListView listView;//列表
    @BindView(R.id.img_select)
    ImageView imgSelect;//选择的图片
    @BindView(R.id.txt_location)
    TextView txtLocation;//地址显示
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;//选择地址的按钮
    @BindView(R.id.img_photo)
    ImageView imgPhoto;//选择图片按钮
    @BindView(R.id.ib_face)
    ImageButton ibFace;//选择表情像
    @BindView(R.id.ib_send)
    Button btnSend;//发送按钮
    @BindView(R.id.rl_face)
    RelativeLayout rlFace;//表情面板
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;//加载
    @BindView(R.id.edit_text)
    EmojiconEditText editText;//编辑框
    private int clickedPosition;//当前点击的分享的位置
    private List<ActivityPost> posts;//列表数据
    private ActivityBean activityBean;//相关活动实体
    private ActivityListAdapter adapter;//列表适配器
    private ActivityHeader header;//头部头部
    /**
     * Read from the "activity_id" intent extra in initViews and sent with every list request.
     */
    private String activityId;
    /**
     * Read from the "activity_text" intent extra and sent with every list request next to
     * activityId.
     */
    private String activityText;
    /**
     * Stops requestActivities from starting a second request while one is in flight; both response
     * handlers clear it.
     */
    private boolean loading;//是否正在加载
    /**
     * Count of posts received for the current sort. A value of 0 means the next response is a
     * first page, which rebinds the header and replaces the list; for example, two pages of 10
     * leave it at 20.
     */
    private int pageOffset = 0;//分页offset
    /**
     * Used only for the selected-photo preview shown when a camera response arrives.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).resetViewBeforeLoading(false).considerExifParams(true).displayer(new FadeInBitmapDisplayer(1)).build();
    /**
     * Stays "0" unless initViews finds a cached location or the location picker returns
     * coordinates; sent with a new post.
     */
    private String latitude = "0";
    private String longitude = "0";
    /**
     * The picked image's local path. Null or empty means no photo, and sendPost refuses to submit
     * in that case.
     */
    String photoPath;//路径
    /**
     * 200dp in pixels. The emoji panel counts as open exactly when rlFace has a height above 0.
     */
    private int facePanelHeight;//表情面板高度
    private SharePopup sharePopup;
    /**
     * Set by the location picker result; sendPost turns null into "" before building the request.
     */
    private String locationDesc;//地址描述
    /**
     * "time" by default. addItemReceiver inserts fresh posts at the top only under this sort.
     */
    String sortType = "time";//排序类型
    /**
     * Paging cursors taken from the last post of each page and reset by onSortChanged to "0" and
     * "" for a first page.
     */
    private String lastPostId = "0";//上一页数据中最后一条记录的活动id
    private String lastLikeCount = "";//上一页数据中最后一条记录的喜欢总数
    /**
     * Filled from a camera response and added as an extra Tag to the next post, then cleared once
     * the post is submitted.
     */
    private String cameraTag;//标签 通过相机标签选择进来的加选过去
    /**
     * Grows by one user for each mention picked (request 101) and is serialized to JSON in
     * sendPost.
     */
    private List<AtUser> atUsers = new ArrayList<AtUser>();
    /**
     * List scroll state saved in onPause and restored in onResume.
     */
    private Parcelable listState;
    /**
     * Set when the sort changes while a request is still in flight, so the response that arrives
     * next is dropped and a request with the new sort is sent.
     */
    private boolean sortPending;//切换排序时仍有未返回的请求

    @Override
    public void initViews() {
        facePanelHeight = CommonUtil.dip2px(this, 200f);
        sharePopup = new SharePopup(this);
        llLoading.setVisibility(View.VISIBLE);
        activityId = getIntent().getStringExtra("activity_id");
        activityText = getIntent().getStringExtra("activity_text");
        listView.setCanRefresh(false);
        listView.setCanLoadMore(true);
        // Creates the list, header and adapter only when they don't exist yet, so a repeated
        // initViews reuses the same list object that the receivers and handlers change.
        if (posts == null) {
            posts = new ArrayList<ActivityPost>();
            header = new ActivityHeader(this);
            header.setIOnActivityHeaderOpration(this);
            adapter = new ActivityListAdapter(this, posts);
            adapter.setOnListItemClickListener(this);
        }
        listView.addHeaderView(header);
        listView.setAdapter(adapter);
        listView.setScrollLoadingPicture(false);
        listView.setOnTouchListener(this);
        listView.setOnLoadListener(this);
        //请求数据
        requestActivities();
        // All three receivers are registered here, and onDestroy unregisters each of them;
        // unregistering a receiver that was never registered throws IllegalArgumentException.
        registerReceiver(commentReceiver,new IntentFilter("android.intent.action.ACTIVITY_COMMENT"));
        registerReceiver(likeReceiver,new IntentFilter("android.intent.action.ACTIVITY_LIKE"));
        registerReceiver(addItemReceiver,new IntentFilter("android.intent.action.ADD_ITEM"));
        //初始化地址信息
        MapLocation mapLocation = LocationHelper.getLocation(context);
        if (mapLocation!=null){
            try{
                if (!StrUtils.isBlank(mapLocation.getCity())){
                    txtLocation.setText(mapLocation.getCity().replace("市","") + mapLocation.getDistrict());
                }
            }catch (NullPointerException e){
                txtLocation.setText("");
            }
            latitude = mapLocation.getLatitude() + "";
            longitude = mapLocation.getLongitude() + "";
        }
        ViewPressEffectHelper.attach(btnSend);
        ViewPressEffectHelper.attach(ibFace);
        ViewPressEffectHelper.attach(imgPhoto);
        ViewPressEffectHelper.attach(rlLocation);
        ViewPressEffectHelper.attach(imgMore);
        ViewPressEffectHelper.attach(imgShare);
        ViewPressEffectHelper.attach(imgBack);
        // When StrUtils.isLastAtString finds an @ at the end of the inserted text (start + count),
        // the keyboard is hidden and the friend picker opens.
        editText.addTextChangedListener(new TextWatcherAdapter(){
            @Override
            public void onTextChanged(CharSequence cs, int start, int before, int count) {
                super.onTextChanged(cs, start, before, count);
                if (StrUtils.isLastAtString(cs,start + count)){
                    SoftInputUtil.hideKeyBoard(ActivitiesActivity.this);
                    AtFriendActivity.launch(ActivitiesActivity.this);
                }
            }
        });
    }

    /**
     * 请求活动相关的数据
     */
    private void requestActivities() {
        // A call made while loading is true does nothing. onLoadMore depends on this, and
        // onSortChanged sets sortPending to cover the request this skips.
        if (!loading){
            loading = true;
            // Sends the user id and token, the event's id and text, the sort, both cursors and
            // pageOffset as a string. The matching response comes back through onEventMainThread.
            EventBus.getDefault().post(new HomeManager.ActivityRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(),activityId,activityText,sortType,lastPostId,lastLikeCount, pageOffset + ""));

        }
    }


    /**
     * 列表项点击，打开帖子详情
     */
    @Override
    public void onItemClick(int position, String id, String type, List<String> imageUrl) {
        // Builds a PostList from the id list passed in as imageUrl plus the clicked index, and
        // opens the detail screen on it.
        PostDetailActivity.start2((Activity) context, PostList.fromIds(imageUrl, position));

    }

    @Override
    public void onLoginRequired() {
        toLogin();
    }

    @Override
    public void initData() {
    }

    /**
     * 头部足迹点击
     * @param id 足迹id
     */
    @Override
    public void onMovieSelected(String id) {
        // Any exception thrown while the footprint screen is being built or started only produces
        // the server-error toast.
        try {
            Intent intent = new Intent(this, FootprintDetailsActivity.class);
            intent.putExtra("canShowAddress", true);
            intent.putExtra("id", id);
            intent.putExtra("type", "movie");
            startActivity(intent);
        } catch (Exception e) {
            ToastUtil.show(this, R.string.server_error);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_activities;
    }

    /**
     * 返回按钮事件
     */
    @OnClick(R.id.img_back)
    void goBack(){

        finish();
    }
    /**
     * 更多
     */
    @OnClick(R.id.img_more)
    void openMore(){
        Intent intent = new Intent(this,ActivitiesMoreActivity.class);
        startActivity(intent);
    }
    /**
     * 头部大图点击
     * @param imageUrl Image地址
     */
    @Override
    public void onBigImageSelected(String imageUrl) {
        // Opens the full-screen viewer on the header image with a fade in and fade out.
        startActivity(new Intent(this, PhotoViewActivity.class).putExtra("url",imageUrl));
        overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
    }



    /**
     * 切换排序方式
     * @param sortType 排序类型
     */
    @Override
    public void onSortChanged(String sortType) {
        // Resets both cursors and the offset to first-page values, so the next response replaces
        // the list. Example: a request is in flight and the user picks another sort; sortPending
        // becomes true and requestActivities does nothing; when the old response arrives, it is
        // dropped and a request with the new sort goes out.
        llLoading.setVisibility(View.VISIBLE);
        pageOffset = 0;
        lastPostId = "0";
        lastLikeCount = "";
        this.sortType = sortType;
        if (loading) sortPending = true;
        requestActivities();
    }


    /**
     * 自定义CustomerListview的调用
     */
    @Override
    public void onLoadMore() {
        // Called by the list when it nears its end; does nothing while a request is in flight.
        requestActivities();
    }

    @Override
    public void onTagSelected(Tag tag) {
        // Passes the tag's id, type and text to the tag details screen.
        Intent intent = new Intent(this,TagDetailsActivity.class);
        intent.putExtra("tagId",tag.getTagId());
        intent.putExtra("tagType",tag.getTagType());
        intent.putExtra("tagText",tag.getTagText());
        startActivity(intent);
    }

    @Override
    public void onShareClick(final ActivityPost activityPost,int position) {
        // Only records the position; sharing itself waits for the post image to load.
        clickedPosition = position;
        // The share popup opens only from the load-complete callback, so it never appears if the
        // image fails to load. The share title comes from activityBean.
        ImageLoader.getInstance().loadImage(activityPost.getImgUrl(), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                super.onLoadingComplete(s, view, bitmap);
                ShareData shareData = new ShareData(activityBean.getTitle(),activityPost.getText(),activityBean.getSnsShareUrl(), EShareType.ACTIVITY_POST,new UMImage(ActivitiesActivity.this,bitmap));
                shareData.setUserName(activityPost.getUserName());
                shareData.setUserId(activityPost.getUid());
                shareData.setImageUrl(activityPost.getImgUrl());
                sharePopup.showShare(findViewById(R.id.fl_contains),shareData);
            }
        });
    }


    /**
     * 分享相关的活动
     */
    @OnClick(R.id.img_share)
    void shareActivity(){
        // Does nothing until a first page has set activityBean.
        if (activityBean != null){
            ImageLoader.getInstance().loadImage(activityBean.getImgUrl(), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    super.onLoadingComplete(s, view, bitmap);
                    // This share uses the event's own text and the signed-in user's name and id,
                    // not a post author's.
                    ShareData shareData = new ShareData(activityBean.getTitle(),activityBean.getText(),activityBean.getSnsShareUrl(), EShareType.ACTIVITY,new UMImage(getApplicationContext(),bitmap));
                    shareData.setUserName(MainApp.getInstance().getLoginUser().getUserName());
                    shareData.setUserId(MainApp.getInstance().getLoginUser().getUid() + "");
                    shareData.setImageUrl(activityBean.getImgUrl());
                    sharePopup.showShare(findViewById(R.id.fl_contains),shareData);
                }
            });
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Inserts the tapped emoji into the edit box at its cursor.
        EmojiconsFragment.input(editText, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View view) {
        EmojiconsFragment.backspace(editText);
    }
    /**
     * 发送按钮
     */
    @OnClick(R.id.ib_send)
    void sendPost(){
        // A photo is required and text is optional: with neither there is one toast, and with text
        // but no photo there is another.
        if (RegexUtils.isEmpty(editText.getText().toString()) && RegexUtils.isEmpty(photoPath)){
            ToastUtil.show(this, "好歹说点什么吧");
        }else {
            if (RegexUtils.isEmpty(photoPath)){
                ToastUtil.show(this, "还没有添加图片");
            }else {
                // activityBean is set only by a first-page response, so sending before that shows
                // the server-error toast.
                if (activityBean == null){
                    ToastUtil.show(this, R.string.server_error);
                    return;
                }
                ProgressModal.getInstance().show(getWindow(),0);
                // Splits the location text on spaces. For "City District" the two location fields
                // get pois[0] and pois[1]. For a single token such as the one initViews sets, they
                // get "" and pois[0].
                String[] pois = txtLocation.getText().toString().split(" ");
                HomeManager.NewPostRequest newPostRequest;
                if (locationDesc == null) locationDesc = "";
                String jsonAtUsers = "";
                // Mentions are sent as a JSON array, or as "" when none were picked.
                if (atUsers.size() > 0){
                    jsonAtUsers = new Gson().toJson(atUsers);
                }
                // Starts from a copy of the event's tags and adds the camera tag, if any, as a new
                // Tag with empty id and type.
                List<Tag> tags = new ArrayList<Tag>();
                if (activityBean.getTags() != null) tags.addAll(activityBean.getTags());
                if (!RegexUtils.isEmpty(cameraTag))tags.add(new Tag("","",cameraTag,false));
                if (pois.length > 1){
                     newPostRequest = new HomeManager.NewPostRequest(0,MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken() ,"post", photoPath, "0", "0", "", tags, editText.getText().toString(), latitude, longitude, pois[0], pois[1],locationDesc,activityBean.getTopicTag(),activityBean.getId(),"-1",jsonAtUsers);
                }else {
                     newPostRequest = new HomeManager.NewPostRequest(0,MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken() ,"post", photoPath, "0", "0", "",tags , editText.getText().toString(), latitude, longitude,"", pois[0],locationDesc,activityBean.getTopicTag(),activityBean.getId(),"-1",jsonAtUsers);
                }
                // With no network, the request goes out as a NewPostResponseError event and the
                // screen closes.
                if (!CommonUtil.checkNetState(this)){
                    ToastUtil.showNotNetwork(this);
                    ProgressModal.getInstance().dismiss();
                    EventBus.getDefault().post(new HomeManager.NewPostResponseError(newPostRequest));
                    finish();
                }else {
                    // With a network, the post is handed to MainApp.submitPost and the composer is
                    // reset: text, photo, camera tag, preview, emoji panel and keyboard.
                    TabActivity.newPostSubmitted = true;
                    MainApp.getInstance().submitPost(newPostRequest);
                    ProgressModal.getInstance().dismiss();
                    ProgressModal.getInstance().dismiss();
                    editText.setText("");
                    photoPath = "";
                    cameraTag = null;
                    imgSelect.setImageResource(R.drawable.loading_default);
                    imgSelect.setVisibility(View.GONE);
                    hideFacePanel();
                    SoftInputUtil.hideKeyBoard(this);
                }
            }
        }
    }

    /**
     * 选择地址
     */
    @OnClick(R.id.rl_location)
    void selectLocation(){
        // The result comes back as request code 1 in onActivityResult and updates the coordinates,
        // location text and locationDesc.
        Intent intent = new Intent(this,AddLocationActivity.class);
        startActivityForResult(intent,1);
    }
    @OnClick(R.id.img_photo)
    void selectPhoto(){
        // Without a camera, a notice is shown whose button still opens the picker. Both paths ask
        // for a single image with capture allowed, size range 10240 to Integer.MAX_VALUE and count
        // 0 to 1, returned under request code 5.
        if (!BaseActivity.hasCamera()){
            InfoDialog.Builder builder = new InfoDialog.Builder(this);
            builder.setTitle(getString(R.string.tips));
            builder.setMessage("相机无法启动,请打开手机系统相机权限或重新启动手机");
            builder.setPositiveButton("",new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ImageBuilder.from(ActivitiesActivity.this).choose().multiple(false).capture(true).sizeRange(10240, Integer.MAX_VALUE).countRange(0, 1).forResult(5);
                    dialog.dismiss();
                }
            });
            InfoDialog dialog = builder.create();
            dialog.show();
        }else {
            ImageBuilder.from(this).choose().multiple(false).capture(true).sizeRange(10240, Integer.MAX_VALUE).countRange(0, 1).forResult(5);
        }
    }


    /**
     * Collapses the emoji panel by setting its height to 0 and resets the face icon. It does
     * nothing when the panel is already closed and leaves the keyboard as it is.
     */
    private void hideFacePanel() {
        if (rlFace.getHeight() > 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlFace.getLayoutParams();
            lp.height = 0;
            rlFace.setLayoutParams(lp);
            ibFace.setImageResource(R.drawable.comment_face);
        }
    }

    /**
     * 显示图片菜单
     */
    @OnClick(R.id.img_select)
    void showPhotoMenu(){
        // Two choices: view the picked photo full-screen, or confirm and remove it.
        SkinDialog.Builder menuBuilder = new SkinDialog.Builder(this);
        menuBuilder.setFirstItem(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (!RegexUtils.isEmpty(photoPath)){
                            startActivity(new Intent(ActivitiesActivity.this, PhotoViewActivity.class).putExtra("url","file://" + photoPath));
                            overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
                        }
                    }
                }, "查看大图");
        menuBuilder.setSecondItem(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        CustomDialog.Builder builder = new CustomDialog.Builder(ActivitiesActivity.this);
                        builder.setMessage("确定删除图片?");
                        builder.setTitle(getString(R.string.tips));
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removing the photo clears photoPath, so sendPost will ask for an
                                // image again.
                                photoPath = "";
                                imgSelect.setImageResource(R.drawable.loading_default);
                                imgSelect.setVisibility(View.GONE);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                }, "删除图片");
        menuBuilder.create().show();
    }

    /**
     * Swaps the emoji panel and the keyboard: closing the panel shows the keyboard, and opening it
     * to facePanelHeight hides the keyboard.
     */
    @OnClick(R.id.ib_face)
    void toggleFacePanel(View view){
        if (rlFace.getHeight() > 0){
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlFace.getLayoutParams();
            lp.height = 0;
            rlFace.setLayoutParams(lp);
            ibFace.setSelected(true);
            SoftInputUtil.showKeyBoard(this);
        }else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlFace.getLayoutParams();
            lp.height = facePanelHeight;
            rlFace.setLayoutParams(lp);
            ibFace.setSelected(false);
            SoftInputUtil.hideKeyBoard(this);
        }
    }
    @OnTouch(R.id.edit_text)
    boolean onEditTouch(){
        // Returns false so the edit box still handles the touch for focus and cursor placement.
        hideFacePanel();
        return false;
    }
    /**
     * Handles a page of posts on the main thread.
     */
    public void onEventMainThread(final HomeManager.ActivityResponse response){
        // Drops this response because it was requested under the previous sort, then sends the
        // pending request.
        if (sortPending){
            sortPending = false;
            loading = false;
            requestActivities();
            return;
        }
        // A non-zero status shows the server's error text and closes the screen.
        if (response.getDataResponse().getStatus() != 0) {
            ToastUtil.show(this, response.getDataResponse().getError());
            finish();
        } else {
            List<ActivityPost> _posts = response.getDataResponse().getData().getPosts();
            if (_posts != null){
                // Pages hold up to 10 posts, so a short page ends paging. For example, 7 posts
                // turn load-more off, 10 keep it on, and a null list turns it off.
                if (_posts.size() < 10) {
                    listView.setCanLoadMore(false);
                }else {
                    listView.setCanLoadMore(true);
                }
            }else {
                listView.setCanLoadMore(false);
            }
            // A first page rebinds the title and header from the event and its related footprints,
            // then empties the list before the new posts are added.
            if (pageOffset == 0){
                activityBean = response.getDataResponse().getData().getActivity();
                txtTitle.setText(activityBean.getTitle());
                header.bindActivity(activityBean, response.getDataResponse().getData().getRelatedFootprints());
                header.requestLayout();
                if (posts != null) posts.clear();
                adapter.notifyDataSetChanged();
            }
            if (_posts != null && _posts.size() > 0) {
                // Moves the cursors forward. For example, offset 10 plus a 10-post page gives 20,
                // and lastPostId and lastLikeCount come from that page's last post.
                pageOffset += _posts.size();
                posts.addAll(_posts);
                adapter.notifyDataSetChanged();
                lastLikeCount = _posts.get(_posts.size() - 1).getLikeCount();
                lastPostId = _posts.get(_posts.size() - 1).getId();
            }
        }
        // Runs for both success and server error, so the next load-more can start and the overlay
        // goes away.
        loading = false;
        listView.onLoadMoreComplete();
        llLoading.setVisibility(View.GONE);
    }
    /**
     * Also drops the error when a sort change is pending; otherwise it shows a toast and clears
     * the loading state like a normal response.
     */
    public void onEventMainThread(HomeManager.ActivityResponseError error){
        if (sortPending){
            sortPending = false;
            loading = false;
            requestActivities();
            return;
        }
        ToastUtil.show(this, R.string.server_error);
        loading = false;
        listView.onLoadMoreComplete();
        llLoading.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Location picker result: coordinates come back as strings, and the display text is later
        // split by sendPost.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            latitude = data.getStringExtra("lat");
            longitude = data.getStringExtra("lng");
            String myLocation = data.getStringExtra("my_location");
            txtLocation.setText(myLocation);
            locationDesc = data.getStringExtra("locationDesc");

        }else if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            // Only the first picked image is used. Its size type from the picker goes with it into
            // the editor.
            List<Uri> photoUris = ImageBuilder.obtainResult(data);
            if (photoUris.size() > 0){
                ImageSpc spc = new ImageSpc(photoUris.get(0));
                spc.setSizeType(ImageBuilder.obtainSizeType(data));
                spc.setWhereFrom(ImageSpc.FOR_ACTIVITY);
                ImageEditActivity.startForResult(this, spc, 14);
            }
        }else if (requestCode == 14 && resultCode == Activity.RESULT_CANCELED) {
            ImageBuilder.from(this).choose().multiple(false).capture(true).sizeRange(10240, Integer.MAX_VALUE).countRange(0, 1).forResult(5);
        }else if (requestCode == 5 && resultCode ==Activity.RESULT_CANCELED){
            if (data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")){
                if (data != null && data.getAction().equals("cc.zenrirex.action.IMAGE_CAPTURE")) {
                    startActivityForResult( new Intent(this, CameraActivity.class), 300);
                }
            }
        }else if (requestCode == 300 && resultCode == Activity.RESULT_OK){
            ImageSpc spc = new ImageSpc(data.getData());
            spc.setSizeType(data.getIntExtra("sizeType", -1));
            spc.setWhereFrom(ImageSpc.FOR_ACTIVITY);
            ImageEditActivity.startForResult(this, spc, 14);
        }else if (requestCode == 300 && resultCode == Activity.RESULT_CANCELED){
            ImageBuilder.from(this).choose().multiple(false).capture(true).sizeRange(10240, Integer.MAX_VALUE).countRange(0, 1).forResult(5);
        }
        // A separate check, so a mention result is handled no matter which branch above ran.
        // Example: text "hi @" with the cursor at 4 and name "Ann" becomes "hi @Ann " with the
        // cursor at 4 + 3 + 1 = 8.
        if (resultCode == Activity.RESULT_OK && requestCode == 101) {
            AtUser atUser = (AtUser) data.getSerializableExtra("atuser");
            atUsers.add(atUser);
            int position = editText.getSelectionStart();
            StringBuffer sb = new StringBuffer(editText.getText().toString());
            editText.setText(sb.insert(position,atUser.getUName() + " "));
            //设置光标位置
            Selection.setSelection(editText.getText(), position + atUser.getUName().length() + 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registering on the EventBus is what delivers the onEventMainThread handlers. The check
        // avoids registering twice, which EventBus rejects.
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration and the three receiver registrations made in onCreate
        // and initViews.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(commentReceiver);
        unregisterReceiver(addItemReceiver);
        unregisterReceiver(likeReceiver);

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes an open emoji panel. Otherwise it hides the keyboard and finishes. The
        // key counts as consumed either way.
        boolean isDown = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (rlFace.getHeight() > 0) {
                hideFacePanel();
            } else {
                SoftInputUtil.hideKeyBoard(this);
                finish();
            }
        } else {
            isDown = super.onKeyDown(keyCode, event);
        }
        return isDown;
    }

    /**
     * Takes the photo path and tag from the camera event, shows the preview, and moves focus to
     * the text box with the keyboard up.
     */
    public void onEventMainThread(CameraManager.ActivityCameraResponse response){
        Log.i("camera---",response.getPath());
        cameraTag = response.getStrTag();
        imgSelect.setVisibility(View.VISIBLE);
        photoPath = response.getPath();
        ImageLoader.getInstance().displayImage("file://" + response.getPath(), imgSelect, displayOptions);
        editText.requestFocus();
        SoftInputUtil.showKeyBoard(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        hideFacePanel();
        SoftInputUtil.hideKeyBoard(this);
        return false;
    }

    /**
     * Updates a post's comment count from a broadcast. A position outside the list is ignored, and
     * the count changes only when the extra isn't empty. The scroll state is saved and restored
     * around the invalidate so the list keeps its place.
     */
    private BroadcastReceiver commentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (posts != null && posts.size() > 0){
                int position = intent.getIntExtra("position",0);
                if (position < 0 || position >= posts.size()) return;
                if (!RegexUtils.isEmpty(intent.getStringExtra("count"))){
                    posts.get(position).setCommentCount(intent.getStringExtra("count"));
                }
                Parcelable parcelable = listView.onSaveInstanceState();
                adapter.notifyDataSetInvalidated();
                listView.onRestoreInstanceState(parcelable);
            }

        }
    };
    /**
     * Like the comment receiver, but updates the like count and the liking state, which defaults
     * to 0 when the extra is missing.
     */
    private BroadcastReceiver likeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (posts != null && posts.size() > 0){
                int position = intent.getIntExtra("position",0);
                if (position < 0 || position >= posts.size()) return;
                if (!RegexUtils.isEmpty(intent.getStringExtra("count"))){
                    posts.get(position).setLikeCount(intent.getStringExtra("count"));
                }
                posts.get(position).setIsLiking(intent.getIntExtra("isliking",0));
                Parcelable parcelable = listView.onSaveInstanceState();
                adapter.notifyDataSetInvalidated();
                listView.onRestoreInstanceState(parcelable);
            }

        }
    };
    /**
     * On success with an item that has a topic tag, time sort prepends the item as an ActivityPost
     * unless posts.contains already finds an equal one; other sorts call header.selectTimeSort. A
     * failed item carrying the delete update type for a post removes that post by id.
     */
    private BroadcastReceiver addItemReceiver = new BroadcastReceiver() {
        @Override
        public synchronized void onReceive(Context context, Intent intent) {
            if (intent.getBooleanExtra("success",false)){
                HomeListItemBean homeListItemBean = (HomeListItemBean)intent.getSerializableExtra("item");
                if (homeListItemBean != null && !RegexUtils.isEmpty(homeListItemBean.getTopicTag())){
                    if (sortType.equals("time")){
                        ActivityPost activityPost = new ActivityPost(homeListItemBean.getId() + "",
                                homeListItemBean.getUid(),
                                homeListItemBean.getUserName(),
                                homeListItemBean.getAvatar(),
                                homeListItemBean.getIsFollowing(),
                                homeListItemBean.getTimestamp(),
                                homeListItemBean.getImgId(),
                                homeListItemBean.getImgUrl(),
                                homeListItemBean.getImgUrlBig(),
                                homeListItemBean.getImgWidth(),
                                homeListItemBean.getImgHeight(),
                                homeListItemBean.getLat(),
                                homeListItemBean.getLng(),
                                homeListItemBean.getSnsShareUrl(),
                                homeListItemBean.getIsRecommended(),
                                homeListItemBean.getTopicTag(),
                                homeListItemBean.getVenue(),
                                homeListItemBean.getVenueEnglish(),
                                homeListItemBean.getText(),
                                homeListItemBean.getIsLiking(),
                                homeListItemBean.getLikeCount(),
                                homeListItemBean.getCommentCount()
                        );
                        if (!posts.contains(activityPost)){
                            posts.add(0, activityPost);
                            if (adapter != null)adapter.notifyDataSetChanged();

                        }
                    }else {
                        header.selectTimeSort();
                    }
                }
            }else {
                if ("delete".equals(intent.getStringExtra("update_type")) && "post".equals(intent.getStringExtra("type"))){
                    removePost(intent.getStringExtra("id"));
                }
            }


        }
    };

    /**
     * Removes the first post whose id matches. The loop stops right after the removal, so the
     * for-each iterator never advances over the changed list, and no
     * ConcurrentModificationException can occur.
     */
    private void removePost(String id){
       if (posts != null){
           for (ActivityPost post:posts){
               if (post.getId().equals(id)){
                   posts.remove(post);
                   if (adapter != null)adapter.notifyDataSetChanged();
                   break;
               }
           }
       }
    }

    @Override
    protected void onPause() {
        // Saves the scroll position so onResume can put the list back where it was.
        super.onPause();
        SoftInputUtil.hideKeyBoard(this);
        listState = listView.onSaveInstanceState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listState != null && listView != null)listView.onRestoreInstanceState(listState);
    }
}
