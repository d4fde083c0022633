/*
 * Shows the posts and videos under one tag in a two-column staggered grid, loaded page by page,
 * and lets the user like, share and start creating content for the tag. init reads the tag from
 * the intent or a deep link, wires pull-to-refresh and load-more, and fires the first request.
 * getData merges each page into the posts list that the adapter was built with and advances two
 * paging cursors; resetPaging rewinds them. Creation runs through onActivityResult and carries the
 * tag's type into openEditor.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.activities.square.FpDailyActivity;
import cc.zenrirex.app.adapter.TagAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.edit.ImageSpc;
import cc.zenrirex.app.model.post.TagData;
import cc.zenrirex.app.model.post.TypeBean;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.video.VideoSpc;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.InitActivity;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.TagPopupWindow;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.periscope.FavorLayout;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;
import cc.zenrirex.camera.CameraActivity;
import cc.zenrirex.core.common.utils.LocalDisplay;
import cc.zenrirex.gallery.ImageBuilder;

import com.airbnb.deeplinkdispatch.DeepLink;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The path segment arrives as the extra "id", which init reads only when the intent carries
 * is_deep_link_flag.
 */
@DeepLink("zenrirex://tag/{id}")
public class TagActivity extends RxCoreActivity implements TagAdapter.OnItemClickLinster {

    @BindView(R.id.multiStateView)
    public MultiStateView multiStateView;

    @BindView(R.id.fragment_list_rv)
    public XRecyclerView recyclerView;

    @BindView(R.id.spinner)
    public Spinner spinner;

    @BindView(R.id.refresh)
    public PtrClassicFrameLayout refresh;

    @BindView(R.id.tag_more)
    public ImageView tagMore;

    @BindView(R.id.periscope)
    public FavorLayout periscope;

    @BindView(R.id.fp_title_bar)
    public FpTitlebar fpTitlebar;

    @BindView(R.id.img_share)
    public ImageView share;


    /**
     * Handed to TagAdapter in init and changed in place afterwards, with each change followed by
     * notifyDataSetChanged.
     */
    public List<TagData.PostsEntity> posts = new ArrayList<>();
    public TagAdapter adapter;
    public View tagHeader;
    /**
     * Ensures the description header is inflated and added to the list at most once, even across
     * refreshes.
     */
    public boolean headerAdded = false;

    public String tagName;
    /**
     * Paging cursors sent with each request: the smallest post id and the smallest video id seen
     * so far, or "0" to ask for the first page.
     */
    public String lastPostId = "0";
    public String lastVideoId = "0";
    /**
     * Set by resetPaging so the next response that has a posts list replaces the list instead of
     * extending it; it is cleared only when a non-empty page arrives.
     */
    public boolean refreshing = false;

    /**
     * Taken from the first response that gives a non-null type and not replaced after that; it
     * steers both onImageClick and openEditor.
     */
    public TypeBean type;
    public boolean isLocationTag = false;

    @BindView(R.id.take)
    public ImageView take;


    /**
     * startLocationTag also sets isLocationTag, which goes to the adapter and makes openEditor
     * send the tag as a place name; startTagNewTask adds FLAG_ACTIVITY_NEW_TASK so it can be
     * called from a context that is not an activity.
     */
    public static void startTag(Context aty, String tag) {
        Intent intent = new Intent(aty, TagActivity.class);
        intent.putExtra("tag", tag);

        aty.startActivity(intent);
    }

    public static void startLocationTag(Context aty, String tag) {
        Intent intent = new Intent(aty, TagActivity.class);
        intent.putExtra("tag", tag);
        intent.putExtra("isLocationTag", true);

        aty.startActivity(intent);
    }


    public static void startTagNewTask(Context context, String tag) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra("tag", tag);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tag);
        ButterKnife.bind(this);
        init();
    }

    public TextView tagDesc;

    /**
     * Fetches the page that follows the current cursors. The same call serves the first load,
     * pull-to-refresh, load-more and the retry from the error view.
     */
    private void getData() {

        bind(httpClient.tag(tagName, lastPostId, lastVideoId), new ActionRespone<TagData>() {

            public void onNext(TagData data) {
                // Every response stops the loading, refresh and load-more indicators before its
                // body is checked, so a response without a posts list still ends the spinners.
                multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                refresh.refreshComplete();
                recyclerView.onLoadComplete();
                if (type == null) {
                    type = data.getType();
                }
                if (data.getPosts() == null) {
                    return;
                }


                // The list is cleared before the empty check, so a refresh that returns no posts
                // empties it while refreshing stays true.
                if (refreshing) {
                    posts.clear();
                }


                if (data.getPosts().size() > 0) {


                    // Both cursors being "0" marks the first page, the only time the description
                    // header is added or its text updated.
                    if (lastPostId.equals("0") && lastVideoId.equals("0")) {


                        if (!StrUtils.isBlank(data.getTagDesc())) {
                            if (headerAdded == false) {
                                headerAdded = true;
                                tagHeader = LayoutInflater.from(mContext).inflate(R.layout.tag_header, null);
                                tagDesc = (TextView) tagHeader.findViewById(R.id.text);
                                recyclerView.addHeaderView(tagHeader);
                            }

                            if (tagDesc != null) {
                                tagDesc.setVisibility(View.VISIBLE);
                                tagDesc.setText(data.getTagDesc());
                            }

                        }
                    }


                    refreshing = false;

                    posts.addAll(data.getPosts());
                    adapter.notifyDataSetChanged();


                    // The cursors move to the smallest id of each kind in this page. For post ids
                    // 120 and 95 plus video id 40, the next request sends "95" and "40". A page
                    // with no videos leaves lastVideoId unchanged, and a non-numeric id makes
                    // Integer.valueOf throw NumberFormatException.
                    ArrayList<Integer> postids = new ArrayList();
                    ArrayList<Integer> videoids = new ArrayList();


                    for (int i = 0; i < data.getPosts().size(); i++) {

                        if (data.getPosts().get(i).getTargetType().equals("0")) {
                            postids.add(Integer.valueOf(data.getPosts().get(i).getPostItem().getPostId()));
                        }
                        if (data.getPosts().get(i).getTargetType().equals("1")) {
                            videoids.add(Integer.valueOf(data.getPosts().get(i).getVideoPostItem().getVpId()));
                        }


                    }


                    if (postids.size() > 0) {
                        lastPostId = String.valueOf(Collections.min(postids));
                    }

                    if (videoids.size() > 0) {
                        lastVideoId = String.valueOf(Collections.min(videoids));

                    }
                } else {

                    adapter.notifyDataSetChanged();
                    // An empty page shows the end-of-list marker either way: the adapter's add tile
                    // keeps the list from ever being empty.
                    if (posts.size() == 0) {
                        recyclerView.onNoMoreData();
                    } else {
                        recyclerView.onNoMoreData();
                    }
                }


            }

            // The full-screen error shows only when nothing is loaded yet; if posts are already on
            // screen, the content stays and only a toast appears.
            public void onError(Errors error) {
                if (posts.size() == 0) {
                    multiStateView.setViewState(MultiStateView.ViewState.ERROR);
                } else {
                    multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
                }
                refresh.refreshComplete();
                toast(error.getResponeMessage());
                recyclerView.onLoadComplete();

            }
        });
    }

    /**
     * A logged-out user is sent to InitActivity and the rest of setup is skipped, so no view below
     * is configured and no request is made.
     */
    public void init() {

        if (!UserHelper.getInstance().isLoggedIn()) {
            InitActivity.start((Activity) mContext);
            return;
        }


        isLocationTag = getIntent().getBooleanExtra("isLocationTag", false);


        // A deep link supplies the URL-encoded segment, which is decoded unless it is blank;
        // otherwise the tag name comes from the "tag" extra set by the start methods.
        Intent aty = getIntent();
        if (aty.getBooleanExtra("is_deep_link_flag", false)) {
            String titleId = aty.getExtras().getString("id");
            tagName = titleId;
            if (!StrUtils.isBlank(titleId)) {
                tagName = Uri.decode(titleId);
            }
        } else {
            tagName = aty.getStringExtra("tag");
        }

        tagMore.setVisibility(View.GONE);

        final WaveHeader header = new WaveHeader(this);
        refresh.setHeaderView(header);
        refresh.addPtrUIHandler(header);

        // The refresh header stays visible for at least 1000 ms. A pull starts only when
        // recyclerView, not the content view passed in, is scrolled to its top.
        refresh.setLoadingMinTime(1000);
        refresh.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                resetPaging();

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, recyclerView, header);
            }
        });
        refresh.setLastUpdateTimeRelateObject(this);


        fpTitlebar.setTitleText(tagName);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);

        staggeredGridLayoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(staggeredGridLayoutManager);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getData();
            }
        });
        // isLocationTag is read above, before the adapter is built, so the value it gets holds for
        // the life of the screen.
        adapter = new TagAdapter(mContext, posts, isLocationTag);
        adapter.setOnItemClickLinster(this);

        recyclerView.setAdapter(adapter);

        multiStateView.setViewState(MultiStateView.ViewState.LOADING);

        getData();

        // The popup is 88 design dp wide, and both of its choices only call resetPaging.
        popupWindow = new TagPopupWindow(this, LocalDisplay.designDpToPx(88.0F),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnTagPopupItemClickListener(new TagPopupWindow.onTagPopupItemClickListener() {
            @Override
            public void onNewPostSelected() {
                resetPaging();
            }

            @Override
            public void onHotSelected() {
                resetPaging();
            }
        });

        multiStateView.setViewState(MultiStateView.ViewState.LOADING);

        // Tapping the error view retries from the current cursors instead of rewinding them.
        multiStateView.getView(MultiStateView.ViewState.ERROR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });

        take.setVisibility(View.GONE);

        fpTitlebar.setNavigationOnClickListener(view -> {
            finish();
        });

    }

    @Override
    public void onAddClick() {
        onImageClick();
    }

    public void onImageClick() {


        // Typekey 6 opens FpDailyActivity. A null type and typekeys 1, 2, 3 and 4 call intoCamare
        // with identical arguments, and any other typekey does nothing.
        if (type == null) {
            UIhelper.intoCamare(this, false, true, 1024 * 10, 1, 4);
        } else if (type.getTypekey() == 1) {
            UIhelper.intoCamare(this, false, true, 1024 * 10, 1, 4);
        } else if (type.getTypekey() == 4) {
            UIhelper.intoCamare(this, false, true, 1024 * 10, 1, 4);
        } else if (type.getTypekey() == 2) {
            UIhelper.intoCamare(this, false, true, 1024 * 10, 1, 4);
        } else if (type.getTypekey() == 6) {
            FpDailyActivity.start(mContext);
        } else if (type.getTypekey() == 3) {
            UIhelper.intoCamare(this, false, true, 1024 * 10, 1, 4);

        }

    }

    @OnClick
    public void share() {

        // getFirstImageUrl returns null when no posts are loaded, so the share can have no image.
        ShareData data = new ShareData(tagName, "", "", EShareType.TAG);
        data.setImageUrl(getFirstImageUrl());
        data.setSnsUrl(getSnsUrl());
        ShareActivity.start(this, data, true);

    }

    /**
     * Uses the first entry's big image when its target type is "0", and its video cover for any
     * other type.
     */
    public String getFirstImageUrl() {
        if (posts.size() > 0) {
            if (posts.get(0).getTargetType().equals("0")) {
                return posts.get(0).getPostItem().getBigUrl();

            } else {
                return posts.get(0).getVideoPostItem().getCoverPath();
            }

        }
        return null;
    }

    /**
     * Maps each loaded entry to a post built from its target id only, keeping the list order.
     */
    private ArrayList<PostList.Post> getList() {
        ArrayList<PostList.Post> list = new ArrayList<>();
        for (TagData.PostsEntity postsEntity : posts) {
            list.add(PostList.toNewPost(postsEntity.getTargetId()));
        }
        return list;
    }

    @Override
    public void onPostDoubleClick(TagData.PostsEntity post) {
        // The heart animation plays before the request and regardless of its outcome. The like's
        // result is ignored; an error is shown. Nothing here holds a like state to undo.
        periscope.addFavor();
        if (post.getTargetType().equals("0")) {
            likePost(post.getPostItem().getPostId(), UserHelper.getInstance().getUid());
        } else {
            likeVideo(post.getVideoPostItem().getVpId());
        }
    }

    /**
     * The post like goes through HttpClient.getInstance() with target type "0" and the user id,
     * while likeVideo uses the activity's httpClient with only the video post id.
     */
    public final void likePost(String postId, String uid) {
        HttpClient.getInstance().like(postId, "0", uid).subscribe(new ActionRespone<String>() {
            @Override
            public void onNext(String result) {

            }

            @Override
            public void onError(Errors error) {
                toast(error.getResponeMessage());
            }
        });
    }


    public final void likeVideo(String videoID) {
        httpClient.videoLike(videoID).subscribe(new ActionRespone<String>() {

            public void onNext(String result) {


            }

            public void onError(Errors error) {
                toast(error.getResponeMessage());
            }
        });
    }

    /**
     * Results chain the creation flow. Code 4 returns images read through ImageBuilder, code 7 is
     * the CameraActivity started by openCamera, and code 6 is the editor started by openEditor. A
     * cancelled camera or editor calls intoCamare again.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) { //回来数据
            List<Uri> uris = ImageBuilder.obtainResult(data);
            // Only the first selected image is edited, and an empty selection is ignored.
            if (uris.size() > 0) {
                int sizeType = ImageBuilder.obtainSizeType(data);

                int dressSticker = data.getIntExtra("dressSticker", 0);
                openEditor(uris.get(0), sizeType, dressSticker);
            }
        } else if (requestCode == 4 && resultCode == Activity.RESULT_CANCELED) {

            // A cancel that carries the capture action asks for storage permission. If granted,
            // CameraActivity opens for request 7; if denied, the user only sees a toast.
            if (data != null && "cc.zenrirex.action.IMAGE_CAPTURE".equals(data.getAction())) {

                ArrayList files = data.getParcelableArrayListExtra("EXTRA_RESULT_SELECTION");
                final VideoSpc spec = new VideoSpc(files);

                int sizeType = data.getIntExtra("sizeType", 0);
                spec.setSizeType(sizeType);

                AndPermission.with(this)
                        .runtime().permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> openCamera(permissions))
                        .onDenied(permissions -> onPermissionDenied(permissions))
                        .start();
            }
        } else if (requestCode == 7 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            // A missing sizeType arrives here as -1, whereas the code 4 path reads it through
            // ImageBuilder.
            int sizeType = data.getIntExtra("sizeType", -1);
            int dressSticker = data.getIntExtra("dressSticker", 0);
            openEditor(uri, sizeType, dressSticker);
        } else if (requestCode == 7 && resultCode == Activity.RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 1024 * 10, 1, 4);
        } else if (requestCode == 6 && resultCode == Activity.RESULT_CANCELED) {
            UIhelper.intoCamare(this, false, true, 1024 * 10, 1, 4);
        }
    }

    private void openCamera(List<String> permissions) {
        Intent intent = new Intent(mContext, CameraActivity.class);
        startActivityForResult(intent, 7);
        this.overridePendingTransition(R.anim.camera_fade_in2, R.anim.camera_fade_out2);
    }

    private void onPermissionDenied(List<String> permissions) {
        toast(getString(R.string.permission_storage_camera));
    }

    /**
     * A location tag always sets the place name. The plain tag name is attached only when no type
     * is known and the tag is not a location.
     */
    public final void openEditor(Uri uri, int sizeType, int dressSticker) {
        ImageSpc spc = new ImageSpc(uri);

        spc.setDressSticker(dressSticker);
        if (isLocationTag) {
            spc.setTagPlaceName(tagName);

        }


        if (type != null) {

            if (type.getTypekey() == 1) {
                spc.setTypekey(type.getTypekey());

                // A targetId2 of 100000 or more overwrites the camera theme's id: 100123 gives the
                // theme id 100123, while 500 leaves it unchanged. The write goes to the camera
                // object held by type, so it remains for later edits.
                if (type.getTargetId2() >= 100000) {
                    type.getCamera().setId(type.getTargetId2());
                }
                spc.setCameraTheme(type.getCamera());
            } else if (type.getTypekey() == 4) {
                spc.setTypekey(type.getTypekey());
                spc.setStickerEntity(type.getSticker());
            } else if (type.getTypekey() == 2) {
                spc.setTypekey(type.getTypekey());
                // Typekey 2 passes targetId2 as the filter id and typekey 3 sets only the typekey;
                // any other typekey leaves the spec without one.
                spc.setFilterId(type.getTargetId2());
            } else if (type.getTypekey() == 3) {
                spc.setTypekey(type.getTypekey());
            }


        } else {
            if (!isLocationTag) {
                spc.setTagName(tagName);
            }

        }
        spc.setSizeType(sizeType);
        ImageEditActivity.startForResult(this, spc, 6);
    }

    /**
     * Rewinds both cursors and marks the next response as a replacement before fetching;
     * pull-to-refresh and both popup choices use it.
     */
    public final void resetPaging() {
        refreshing = true;
        lastPostId = "0";
        lastVideoId = "0";
        getData();
    }

    public TagPopupWindow popupWindow;

    /**
     * Anchors the popup below the more icon, which init sets to GONE.
     */
    @OnClick
    public void tagMore() {
        popupWindow.showAsDropDown(tagMore);
    }


    /**
     * The tag name is URL-encoded so that spaces and non-ASCII characters survive in the query
     * string.
     */
    private String getSnsUrl() {
        return "http://www.tagshare.example/m3/tag?tagName=" + Uri.encode(tagName);
    }


}
