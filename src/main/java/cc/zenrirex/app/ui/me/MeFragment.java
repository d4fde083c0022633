/*
 * Shows the logged-in user's own profile screen: a header with avatar, skin and counters taken
 * from MainApp's login user, a row for adding an album, and a staggered grid of the user's posts.
 * Data is requested by posting MeManager and UserManager events on EventBus, and the replies
 * arrive in the onEventMainThread handlers, which update the shared divs list together with
 * loadedCount, hasMore and refreshing before notifying the adapter. Avatar and skin changes use
 * the same picker request code, so pickAction records which dialog started the pick, and
 * onActivityResult uses it to choose between crop-then-upload and a direct skin upload. Scroll
 * callbacks drive updateHeaderBlur, which fades and shifts the blurred avatar image according to
 * the scroll distance.
 */
package cc.zenrirex.app.ui.me;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.FindFriendActivity;
import cc.zenrirex.app.activities.PostDetailActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.me.MeManager;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.model.PostList;
import cc.zenrirex.app.model.User;
import cc.zenrirex.app.model.post.DeletePost;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.ui.user.UserAlbumActivity;
import cc.zenrirex.app.ui.user.UserDetailsAdapter;
import cc.zenrirex.app.ui.user.UserDetailsOtherActivity;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.ui.user.view.UserInfoHeaderView;
import cc.zenrirex.app.ui.view.AvatarDialog;
import cc.zenrirex.app.ui.view.SkinDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.PictureUtils;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.ViewPressEffectHelper;
import cc.zenrirex.gallery.ImageBuilder;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import io.rong.imkit.RongIM;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the grid's scroll, item-click, refresh and load-more listener and as the header's click
 * and blur callback, so all list and header behaviour for this screen goes through this class.
 */
public class MeFragment extends EventFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, UserInfoHeaderView.OnUserHeaderClickListener, StaggeredGridView.OnLoadMoreListener, StaggeredGridView.OnRefreshListener {
    StaggeredGridView listView;
    TextView txtUserName;
    ImageView imgBlur;
    ImageView imgBlurBlack;
    RelativeLayout rlTop;
    ProgressBar prgLoading;
    ImageView imgLoading;
    private UserInfoHeaderView headerView;
    private TextView loadMoreText;
    private ImageView loadMoreIcon;
    /**
     * Posts shown in the grid; initViews hands this same list instance to the adapter, so each
     * change to it must be followed by notifyDataSetChanged to show on screen.
     */
    private List<Div> divs;
    UserDetailsAdapter adapter;
    /**
     * Uid the current divs and adapter were built for; initViews reuses both while the logged-in
     * uid equals this value and rebuilds them when it differs.
     */
    private int currentUid;
    // 选图用途，0：头像 1：皮肤
    int pickAction;
    /**
     * Set to false when a new blurred bitmap arrives; the next updateHeaderBlur call hides both
     * blur views and sets it to true, and later calls take the visible, scroll-driven branch.
     */
    private boolean blurHidden;
    // 已加载条数
    private int loadedCount = 0;
    // 上次刷新结果
    private boolean hasMore = false;
    // 是否正在刷新
    private boolean refreshing = false;

    /**
     * Opens the new-album screen tagged with this class's simple name; the AlbumChangeResponse
     * handler checks the same tag so that only albums created from here open their detail screen.
     */
    private View.OnClickListener addAlbumClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // CommonUtil.TIME is static, so this 1000 value stays set for every later caller of
            // isFastDoubleClick, not only this button.
            CommonUtil.TIME = 1000;
            if (!CommonUtil.isFastDoubleClick()) {
                UIhelper.startNewAlbumAct(getActivity(), null, MeFragment.class.getSimpleName());
            }
        }
    };

    /**
     * Passes the ids of all loaded posts plus the tapped index, so the detail screen gets the
     * whole list and the tapped position within it rather than a single post.
     */
    private void openPostDetail(Div item, int position) {
        PostList list = new PostList(getList(), position);
        list.setMore(true);
        PostDetailActivity.start2(getActivity(), list);
    }

    /**
     * Builds one PostList.Post per Div in the same order, so an index into divs is also an index
     * into this list.
     */
    private List<PostList.Post> getList() {
        List<PostList.Post> list = new ArrayList<PostList.Post>();
        for (Div item : divs) {
            list.add(new PostList.Post(item.getId()));
        }
        return list;
    }

    private void refreshUserHeader() {
        try {
            // Every value is read from the login user at the time of the call, so callers first
            // update MainApp's user and then call this method.
            headerView.bindUserInfo(MainApp.getInstance().getLoginUser().getAvatar(), MainApp.getInstance().getLoginUser().getFollowingNumber(), MainApp.getInstance().getLoginUser().getFollowerNumber(), MainApp.getInstance().getLoginUser().getUserDescription(), MainApp.getInstance().getLoginUser().getFootprintCount(), MainApp.getInstance().getLoginUser().getLikeCount(), MainApp.getInstance().getLoginUser().getWishCount(), MainApp.getInstance().getLoginUser().getStopbyCount(), MainApp.getInstance().getLoginUser().getUid() + "");
            headerView.setUserSkin(MainApp.getInstance().getLoginUser().getUserSkin());
            txtUserName.setText(MainApp.getInstance().getLoginUser().getUserName());
            adapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends one page request for the user's posts, using loadedCount as the offset; for example,
     * after 15 posts are loaded the last argument is "15". The reply arrives as
     * UserInfoListResponse or UserInfoListResponseError.
     */
    private void requestUserDivs() {
        // With no network nothing is sent, so the refresh indicator and progress bar are ended
        // here and refreshing is cleared, which lets a later pull try again.
        if (!CommonUtil.checkNetState(getActivity())) {
            ToastUtil.showNotNetwork(getActivity());
            listView.onRefreshComplete();
            prgLoading.setVisibility(View.INVISIBLE);
            refreshing = false;
        } else {
            EventBus.getDefault().post(new MeManager.UserInfoListRequest("post", MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), MainApp.getInstance().getLoginUser().getUid() + "", "", loadedCount + ""));
        }
    }

    /**
     * Skin menu opened by tapping grid position 0: one choice shows the current skin full screen
     * and the other starts a pick whose result onActivityResult treats as a skin because
     * pickAction is 1.
     */
    private void showSkinDialog() {
        SkinDialog.Builder builder = new SkinDialog.Builder(getActivity());
        builder.setLookPhotoListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                if (MainApp.getInstance().getLoginUser() != null && !RegexUtils.isEmpty(MainApp.getInstance().getLoginUser().getUserSkin())) {
                    intent.putExtra("url", MainApp.getInstance().getLoginUser().getUserSkin());
                } else {
                    intent.putExtra("url", "drawable://" + R.drawable.local_header);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
            }
        });
        builder.setSelectPhotoListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickAction = 1;
                // Request code 17 is the same one the avatar dialog uses, which is why pickAction
                // must be set first; capture is allowed, the size range starts at 10 * 1024 =
                // 10240, and at most one image can be chosen.
                ImageBuilder.from(MeFragment.this).choose().capture(true).sizeRange(10 * 1024, Integer.MAX_VALUE).countRange(0, 1).forResult(17);
            }
        });
        builder.create().show();
    }

    /**
     * Uses d, the scroll distance, and R, the blur image height minus the top bar height. When d
     * is 0 alpha is 0; when d is above R alpha is 1 and the top margin is pinned at -R; otherwise
     * alpha is d/R and the margin is -d. For example, a height of 600 with a bar of 150 gives R =
     * 450, and d = 90 gives alpha 0.2 and margin -90.
     */
    private void updateHeaderBlur() {
        int diffY = getScrollY();
        try {
            if (!blurHidden) {
                imgBlur.setVisibility(View.GONE);
                imgBlurBlack.setVisibility(View.GONE);
                blurHidden = true;
            } else {
                imgBlur.setVisibility(View.VISIBLE);
                imgBlurBlack.setVisibility(View.VISIBLE);

                // e is 1/R, so e * diffY rises linearly from 0 to 1 as the scroll goes from 0 to
                // R.
                float e = 1f / ((imgBlur.getHeight() - rlTop.getHeight()) * 1.0F);
                if (diffY == 0) {
                    imgBlur.setAlpha(0f);
                    imgBlurBlack.setAlpha(0f);
                } else if (diffY > imgBlur.getHeight() - rlTop.getHeight()) {
                    imgBlur.setAlpha(1f);
                    imgBlurBlack.setAlpha(1f);
                    // Both blur views get the same LayoutParams object, so they move together and
                    // stay on top of each other.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlur.getLayoutParams();
                    params.setMargins(0, -(imgBlur.getHeight() - rlTop.getHeight()), 0, 0);
                    imgBlur.setLayoutParams(params);
                    imgBlurBlack.setLayoutParams(params);
                } else {
                    imgBlur.setAlpha(e * diffY * 1f);
                    imgBlurBlack.setAlpha(e * diffY * 1f);
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlur.getLayoutParams();
                    params.setMargins(0, -diffY, 0, 0);
                    imgBlur.setLayoutParams(params);
                    imgBlurBlack.setLayoutParams(params);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void initViews() {
        // Tries once to restore a stored user; if there still is none, the method shows an error
        // and returns before any header, footer or adapter is built.
        if (MainApp.getInstance().getLoginUser() == null) {
            MainApp.getInstance().loadUser();
            if (MainApp.getInstance().getLoginUser() == null) {
                ToastUtil.show(getActivity(), R.string.server_error);
                return;
            }
        }

        headerView = new UserInfoHeaderView(getActivity());
        headerView.setOnUserHeaderClickListener(this);
        listView.setOnScaleChangeListener(headerView);
        // The 270 dp height is converted to pixels with dip2px. This header is grid position 0 and
        // the album row added below is position 1, so posts start at position 2.
        listView.addHeaderView(headerView.getView(), CommonUtil.dip2px(getActivity(), 270));
        listView.setScaleHeaderImageView(headerView.getImgUserSkin());
        View headerAlbum = LayoutInflater.from(getActivity()).inflate(R.layout.user_header_album, null);
        ImageView imgAddAlbum = (ImageView) headerAlbum.findViewById(R.id.img_add_album);
        ViewPressEffectHelper.attach(imgAddAlbum);
        imgAddAlbum.setOnClickListener(addAlbumClickListener);
        listView.addHeaderView(headerAlbum);
        View foot = LayoutInflater.from(getActivity()).inflate(R.layout.foot, null);
        loadMoreText = (TextView) foot.findViewById(R.id.load_more);
        loadMoreIcon = (ImageView) foot.findViewById(R.id.icon);
        listView.addFooterView(foot);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(this);
        // With both pause flags false, images keep loading during scroll and fling; this fragment
        // is passed as the wrapped listener, so onScroll and onScrollStateChanged still reach it.
        PauseOnScrollListener pauseOnScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, false, this);
        listView.setOnScrollListener(pauseOnScrollListener);
        // Resets the shared last-click timestamp when the view is built.
        CommonUtil.lastClickTime = 0;

        // The list and adapter are rebuilt only when the logged-in user has changed; clearing the
        // old list first also empties the data the old adapter still points to.
        if (MainApp.getInstance().getLoginUser() != null && currentUid != MainApp.getInstance().getLoginUser().getUid()) {
            currentUid = MainApp.getInstance().getLoginUser().getUid();
            if (divs != null) {
                divs.clear();
            }
            divs = new ArrayList<Div>();
            adapter = new UserDetailsAdapter(getActivity(), divs);
        }

        // When the same user's view is rebuilt, the adapter and divs kept in the fields are
        // attached again, so loaded posts reappear without a new request.
        listView.setAdapter(adapter);
        refreshUserHeader();

        // The first page is fetched only when nothing is loaded yet; otherwise the kept list stays
        // until a pull to refresh.
        if (MainApp.getInstance().getLoginUser() != null && divs != null && divs.size() <= 0) {
            refreshList();
        }
    }

    @Override
    public void onAvatarBlurred(Bitmap blurBitmap) {
        if (blurBitmap != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlur.getLayoutParams();
            params.width = headerView.getView().getWidth();
            params.height = headerView.getView().getHeight();
            imgBlur.setLayoutParams(params);
            imgBlurBlack.setLayoutParams(params);
            imgBlur.setImageBitmap(blurBitmap);
            imgBlur.setAlpha(0f);
            blurHidden = false;
        }
    }

    /**
     * Adds a post to the top of the grid for the "post" target only. Text longer than 35
     * characters is cut to its first 30 plus "...", so a 40-character text becomes 33 characters.
     * An id already in the list is ignored, and loadedCount does not change.
     */
    public void addDiv(Div div, String where) {
        if (div != null) {
            if (!RegexUtils.isEmpty(div.getText()) && div.getText().length() > 35) {
                div.setText(div.getText().substring(0, 30) + "...");
            }
            if ("post".equals(where) && divs != null) {
                for (int i = 0; i < divs.size(); i++) {
                    if (divs.get(i).getId().equals(div.getId())) {
                        return;
                    }
                }
                divs.add(0, div);
                if (adapter != null) {
                    // The adapter is notified through runOnUiThread, so this method also works
                    // when called off the main thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }
    }

    @Override
    public void onTabSelected(String type) {
        if ("post".equals(type)) {
            Intent intent = new Intent(getActivity(), UserAlbumActivity.class);
            intent.putExtra("target_id", MainApp.getInstance().getLoginUser().getUid() + "");
            intent.putExtra("avatar", MainApp.getInstance().getLoginUser().getAvatar());
            intent.putExtra("name", MainApp.getInstance().getLoginUser().getUserName());
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), UserDetailsOtherActivity.class);
            intent.putExtra("type", type);
            intent.putExtra("targetUid", MainApp.getInstance().getLoginUser().getUid() + "");
            intent.putExtra("targetUName", "");
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    /**
     * Removes only the first post with a matching id. The break right after the removal is needed,
     * because going on with the for-each after changing the list would make its iterator throw.
     */
    public void removeDiv(String id, String where) {
        if ("post".equals(where) && divs != null) {
            for (Div div : divs) {
                if (div.getId().equals(id)) {
                    divs.remove(div);
                    if (adapter != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                adapter.notifyDataSetChanged();
                            }
                        });
                    }
                    break;
                }
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        if (visible) {
            imgLoading.setVisibility(View.VISIBLE);
        } else {
            imgLoading.setVisibility(View.INVISIBLE);
        }
        headerView.resetAlpha();
    }

    @Override
    public void onFollowingClick() {
        Intent intent = new Intent(getActivity(), UserFansFollowActivity.class);
        intent.putExtra("isOther", 0);
        intent.putExtra("isFans", 0);
        intent.putExtra("targetUid", MainApp.getInstance().getLoginUser().getUid() + "");
        startActivity(intent);
    }

    @Override
    public void onFollowClick() {

    }

    @Override
    public void onFansClick() {
        Intent intent = new Intent(getActivity(), UserFansFollowActivity.class);
        intent.putExtra("isOther", 0);
        intent.putExtra("isFans", 1);
        intent.putExtra("targetUid", MainApp.getInstance().getLoginUser().getUid() + "");
        startActivity(intent);
    }

    @Override
    protected int getLayout() {
        return R.layout.me_fragment;
    }

    /**
     * 动态获取滑动的距离
     */
    public int getScrollY() {
        int scrollY = 0;
        if (headerView != null && listView != null) {
            View c = headerView.getView();
            if (c == null) {
                return 0;
            }
            int firstVisiblePosition = listView.getRealFirstVisiblePosition();
            scrollY = -c.getTop() + firstVisiblePosition * c.getHeight();
        }
        return scrollY;
    }

    void openSettings() {
        startActivity(new Intent(getActivity(), UserSettingActivity.class));
    }

    void openFindFriend() {
        FindFriendActivity.start(getActivity());
    }

    void scrollToTop() {
    }

    @Override
    public void refreshList() {
        if (!refreshing) {
            refreshing = true;
            loadedCount = 0;
            loadMoreText.setText(getString(R.string.p2refresh_doing_end_refresh));
            loadMoreIcon.setVisibility(View.VISIBLE);
            prgLoading.setVisibility(View.VISIBLE);
            imgLoading.setVisibility(View.INVISIBLE);
            headerView.resetAlpha();
            requestUserDivs();
        }
    }

    @Override
    public void onAvatarClick() {
        AvatarDialog.Builder builder = new AvatarDialog.Builder(getActivity());
        builder.setLookPhotoListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                intent.putExtra("url", MainApp.getInstance().getLoginUser().getAvatar());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.umeng_socialize_fade_out);
            }
        });
        builder.setSelectPhotoListener(new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickAction = 0;
                ImageBuilder.from(MeFragment.this).choose().capture(true).sizeRange(10 * 1024, Integer.MAX_VALUE).countRange(0, 1).forResult(17);
            }
        });
        builder.create().show();
    }

    @Override
    public void onDescriptionClick() {

    }

    @Override
    public void onLoadMore() {
        // 有加载跟多过条目且上次刷新有结果
        if (divs != null && divs.size() > 0 && hasMore) {
            requestUserDivs();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (pickAction == 0) {
                // For the avatar, codes 20 and 6709 upload the image stored at FILE_TEMP; any
                // other code, including the picker's 17, takes the else branch and starts a square
                // crop into FILE_TEMP first.
                if (requestCode == 20 || requestCode == 6709) {
                    String tempFilePath = FileUtil.FILE_TEMP;
                    if (!CommonUtil.checkNetState(getActivity())) {
                        ToastUtil.showNotNetwork(getActivity());
                    } else {
                        ProgressModal.getInstance().show(getActivity().getWindow(), R.string.please_wait);
                        // The account update also resends the current name, location and
                        // description, so only the avatar changes; the result comes back as
                        // ChangeUserAccountResponse or its error event.
                        EventBus.getDefault().post(new UserManager.ChangeUserAccountInfoRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), MainApp.getInstance().getLoginUser().getUserName(), MainApp.getInstance().getLoginUser().getUserLocation(), MainApp.getInstance().getLoginUser().getUserDescription(), tempFilePath));
                    }
                } else {
                    List<Uri> mSelected = ImageBuilder.obtainResult(data);
                    // Uses only the first selected image, since the picker allows at most one.
                    String imagePath = PictureUtils.getSelectImagePath(getActivity(), mSelected.get(0));
                    Uri source = Uri.fromFile(new File(imagePath));

                    Uri destination = Uri.fromFile(new File(FileUtil.FILE_TEMP));
                    // The crop output is written to FILE_TEMP, the same path the upload branch
                    // reads, with a size limit of 1024 * 1024.
                    new Crop(source).setOutput(destination).setSquareAspect().setMaxSize(1024 * 1024).start(getActivity());
                }
            } else if (pickAction == 1) {
                // For the skin, the picked file is uploaded as it is, with no crop step and no
                // request-code check.
                List<Uri> mSelected = ImageBuilder.obtainResult(data);
                String imagePath = PictureUtils.getSelectImagePath(getActivity(), mSelected.get(0));
                if (!CommonUtil.checkNetState(getActivity())) {
                    ToastUtil.showNotNetwork(getActivity());
                } else {
                    ProgressModal.getInstance().show(getActivity().getWindow(), R.string.please_wait);
                    EventBus.getDefault().post(new UserManager.UserSkinRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), imagePath));
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Only the view-related references are released here; divs, adapter and currentUid stay in
        // the fields so that initViews can reuse them.
        super.onDestroyView();
        listView.removeHeaderView(headerView);
        listView = null;
    }

    public void onEventMainThread(AlbumManager.AlbumChangeResponse albumResponse) {
        AlbumBean response = albumResponse.getAlbumBean();
        // Only status 1 is handled, and the album detail opens only for changes tagged with this
        // class's name; all other statuses are ignored.
        switch (response.getStatus()) {
            case 1:
                if (albumResponse.getWhere().equals(MeFragment.class.getSimpleName())) {
                    UIhelper.startAlbumDetailAct(getActivity(), response, null);
                }
                break;
        }
    }

    /**
     * Handles only "post" replies. On status 0 a fresh load (offset 0 or refreshing) first clears
     * the list; the new items are then appended and loadedCount grows by their number. Any other
     * status shows the server's error text, and every path ends the refresh and load-more states.
     */
    public void onEventMainThread(MeManager.UserInfoListResponse response) {
        if ("post".equals(response.getType())) {
            if (response.getDataResponse().getStatus() == 0) {
                if (response.getDataResponse().getData().getUserDivs() != null && response.getDataResponse().getData().getUserDivs().size() > 0) {
                    if (loadedCount == 0 || refreshing) {
                        loadedCount = 0;
                        if (divs != null) {
                            divs.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    loadedCount += response.getDataResponse().getData().getUserDivs().size();
                    divs.addAll(response.getDataResponse().getData().getUserDivs());
                    // When the running total is under 15 the footer text and icon are hidden. A
                    // refresh that returns 8 gives 8 and hides them, while a page of 15 followed
                    // by 3 more gives 18 and leaves them shown.
                    if (loadedCount < 15) {
                        loadMoreText.setText("");
                        loadMoreIcon.setVisibility(View.GONE);
                    }
                    // The load-more listener is attached only once some posts exist, which keeps
                    // an empty grid from asking for more pages.
                    listView.setOnLoadMoreListener(this);
                    adapter.notifyDataSetChanged();
                    hasMore = true;
                } else {
                    //手动清掉
                    if (loadedCount == 0 || refreshing) {
                        loadedCount = 0;
                        if (divs != null) {
                            divs.clear();
                        }
                    }
                    // An empty page after some posts are already loaded keeps those posts and only
                    // stops further paging through hasMore.
                    adapter.notifyDataSetChanged();
                    hasMore = false;
                    loadMoreText.setText("");
                    loadMoreIcon.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.show(getActivity(), response.getDataResponse().getError());
            }
            listView.onLoadMoreComplete();
            listView.onRefreshComplete();
            prgLoading.setVisibility(View.INVISIBLE);
            refreshing = false;
        }
    }

    public void onEventMainThread(MeManager.UserInfoListResponseError error) {
        // The toast is shown only while the fragment is visible, but the refresh state is reset in
        // both cases so the next pull can send a request.
        if (!isHidden()) {
            ToastUtil.show(getActivity(), R.string.server_error);
        }
        refreshing = false;
        listView.onLoadMoreComplete();
        listView.onRefreshComplete();
        prgLoading.setVisibility(View.INVISIBLE);
    }

    public void onEventMainThread(MeManager.UserInfoResponse response) {
        // Copies the fresh profile into MainApp's login user, saves it to preferences, redraws the
        // header and updates UserHelper's name and avatar. The counter strings are parsed with
        // Long.parseLong, so a null or non-numeric count throws before anything is saved.
        if (response.getDataResponse().getStatus() == 0) {
            MainApp.getInstance().getLoginUser().setAvatar(response.getDataResponse().getData().getAvatar());
            MainApp.getInstance().getLoginUser().setUserName(response.getDataResponse().getData().getUserName());
            MainApp.getInstance().getLoginUser().setUserLocation(response.getDataResponse().getData().getLocation());
            MainApp.getInstance().getLoginUser().setFollowerNumber(response.getDataResponse().getData().getFollowerCount());
            MainApp.getInstance().getLoginUser().setFollowingNumber(response.getDataResponse().getData().getFollowingCount());
            MainApp.getInstance().getLoginUser().setUserDescription(response.getDataResponse().getData().getDescription());
            MainApp.getInstance().getLoginUser().setFootprintCount(Long.parseLong(response.getDataResponse().getData().getAlbumCount()));
            MainApp.getInstance().getLoginUser().setLikeCount(Long.parseLong(response.getDataResponse().getData().getLikeCount()));
            MainApp.getInstance().getLoginUser().setWishCount(Long.parseLong(response.getDataResponse().getData().getWishCount()));
            MainApp.getInstance().getLoginUser().setStopbyCount(Long.parseLong(response.getDataResponse().getData().getStopbyCount()));
            MainApp.getInstance().getLoginUser().setNewNotifyCount(response.getDataResponse().getData().getNewNotifyCount());
            MainApp.getInstance().getLoginUser().setUserSkin(response.getDataResponse().getData().getUserSkin());
            // commit writes synchronously; the album count is kept both as footprintCount and
            // under the "postCount" key.
            SharedPreferences.Editor editor = MainApp.getInstance().getPreferences().edit();
            editor.putString("uid", MainApp.getInstance().getLoginUser().getUid() + "");
            editor.putString("token", MainApp.getInstance().getLoginUser().getToken());
            editor.putString("userName", MainApp.getInstance().getLoginUser().getUserName());
            editor.putString("avatar", MainApp.getInstance().getLoginUser().getAvatar());
            editor.putString("email", MainApp.getInstance().getLoginUser().getEmail());
            editor.putString("follower", MainApp.getInstance().getLoginUser().getFollowerNumber());
            editor.putString("following", MainApp.getInstance().getLoginUser().getFollowingNumber());
            editor.putString("location", MainApp.getInstance().getLoginUser().getUserLocation());
            editor.putString("description", MainApp.getInstance().getLoginUser().getUserDescription());
            editor.putLong("postCount", MainApp.getInstance().getLoginUser().getFootprintCount());
            editor.putLong("likeCount", MainApp.getInstance().getLoginUser().getLikeCount());
            editor.putLong("wishCount", MainApp.getInstance().getLoginUser().getWishCount());
            editor.putLong("stopbyCount", MainApp.getInstance().getLoginUser().getStopbyCount());
            editor.putInt("isWeiboBound", MainApp.getInstance().getLoginUser().getIsWeiboBound());
            editor.putInt("isQQBound", MainApp.getInstance().getLoginUser().getIsQQBound());
            editor.putInt("isDoubanBound", MainApp.getInstance().getLoginUser().getIsDoubanBound());
            editor.putString("userSkin", MainApp.getInstance().getLoginUser().getUserSkin());
            editor.commit();
            refreshUserHeader();
            // UserHelper keeps its own User object, which is updated separately so that its name
            // and avatar match the login user.
            User user = UserHelper.getInstance().getUser();
            user.setAvatar(response.getDataResponse().getData().getAvatar());
            user.setNickName(response.getDataResponse().getData().getUserName());
            UserHelper.getInstance().setUser(user);
        }
    }

    public void onEventMainThread(UserManager.ChangeUserAccountResponse response) {
        // On success with data, the name, avatar, location and description are applied, the modal
        // is closed and only the avatar is saved to preferences; success without data skips all of
        // this and only closes the modal at the end.
        if (response.getDataResponse().getStatus() == 0) {
            if (response.getDataResponse().getData() != null) {
                MainApp.getInstance().getLoginUser().setAvatar(response.getDataResponse().getData().getAvatar());
                MainApp.getInstance().getLoginUser().setUserDescription(response.getDataResponse().getData().getDescription());
                MainApp.getInstance().getLoginUser().setUserName(response.getDataResponse().getData().getUserName());
                MainApp.getInstance().getLoginUser().setUserLocation(response.getDataResponse().getData().getLocation());
                User user = UserHelper.getInstance().getUser();
                user.setNickName(response.getDataResponse().getData().getUserName());
                user.setAvatar(response.getDataResponse().getData().getAvatar());
                UserHelper.getInstance().setUser(user);
                ToastUtil.show(getActivity(), R.string.change_success);
                ProgressModal.getInstance().dismiss();
                refreshUserHeader();
                SharedPreferences.Editor editor = MainApp.getInstance().getPreferences().edit();
                editor.putString("avatar", MainApp.getInstance().getLoginUser().getAvatar());
                editor.commit();

                // 更新融云用户
                RongIM.getInstance().setCurrentUserInfo(new io.rong.imlib.model.UserInfo(user.getUid(), user.getNickName(), Uri.parse(user.getAvatar())));
                // The early return skips the dismiss at the end, because the modal was already
                // closed in this branch.
                return;
            }
        } else {
            ToastUtil.show(getActivity(), response.getDataResponse().getError());
        }
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.ChangeUserAccountResponseError error) {
        // Shows the error's toString text, and only while the fragment is visible; the modal is
        // closed either way.
        if (!isHidden()) {
            ToastUtil.show(getActivity(), error.toString());
        }
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.UserSkinResponse response) {
        // The new skin is set on the login user and the header but is not written to preferences
        // here; the "userSkin" key is updated by the next UserInfoResponse.
        if (response.getDataResponse().getStatus() == 0) {
            ToastUtil.show(getActivity(), R.string.change_success);
            MainApp.getInstance().getLoginUser().setUserSkin(response.getDataResponse().getData().getUserSkin());
            headerView.setUserSkin(MainApp.getInstance().getLoginUser().getUserSkin());
        } else {
            ToastUtil.show(getActivity(), response.getDataResponse().getError());
        }
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.UserSkinResponseError error) {
        ToastUtil.show(getActivity(), R.string.server_error);
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(DeletePost del) {
        // Removes every post whose id matches the deleted one and notifies the adapter only when
        // one was found.
        if (divs != null && divs.size() > 0) {
            boolean contain = false;
            try {
                for (Div item : divs) {
                    if (item.getId().equals(del.getPostId())) {
                        contain = true;
                        divs.remove(item);
                    }
                }
            } catch (Exception e) {

            }
            if (contain && adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, a fresh profile is requested for the user's own
        // uid; the UserInfoResponse handler applies it.
        if (!hidden) {
            if (MainApp.getInstance().getLoginUser() != null) {
                EventBus.getDefault().post(new MeManager.UserInfoRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), MainApp.getInstance().getLoginUser().getUid() + "", ""));
            } else {
                MainApp.getInstance().loadUser();
                if (MainApp.getInstance().getLoginUser() == null) {
                    ToastUtil.show(getActivity(), R.string.server_error);
                }
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the user header and opens the skin dialog, and posts start at position 2,
        // after the two headers. For example, position 2 opens divs[0], while the album row at
        // position 1 gives index -1, which throws and is only logged.
        if (position == 0) {
            showSkinDialog();
        } else {
            try {
                openPostDetail(divs.get(position - 2), position - 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any pending load-more state on the grid when the fragment pauses; hasMore and
        // refreshing are left as they are.
        listView.onLoadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests the profile on every resume, the same request that onHiddenChanged sends, so
        // the counters and avatar shown are refreshed after returning from other screens.
        if (MainApp.getInstance().getLoginUser() != null) {
            EventBus.getDefault().post(new MeManager.UserInfoRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), MainApp.getInstance().getLoginUser().getUid() + "", ""));
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both scroll callbacks arrive through the PauseOnScrollListener wrapper and recompute the
        // blur from the current scroll distance.
        updateHeaderBlur();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateHeaderBlur();
    }
}
