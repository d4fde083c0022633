/*
 * Shows the signed-in user's profile header above a staggered grid of that user's albums, loaded
 * page by page. initViews wires a profile header, a "new album" tile and a loading footer into the
 * grid, then loadAlbums posts a ListAlbumRequest on the EventBus tagged with this class's simple
 * name. The matching ListAlbumResponse handler fills the shared albums list and advances
 * lastAlbumId as the paging cursor. Profile data is re-requested on resume and whenever the tab is
 * shown; its responses update the MainApp login user and preferences, then rebind the header
 * through updateUserInfo. Avatar and skin changes share image-picker request code 17, with
 * pickType choosing whether the picked file is cropped for the avatar or uploaded as the skin.
 */
package cc.zenrirex.app.ui.me;

import cc.zenrirex.app.manager.me.MeManager;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.user.UserManager;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.Log;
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
import cc.zenrirex.app.manager.album.AlbumManager.AlbumChangeResponse;
import cc.zenrirex.app.manager.album.AlbumManager.ListAlbumRequest;
import cc.zenrirex.app.manager.album.AlbumManager.ListAlbumResponse;
import cc.zenrirex.app.manager.album.AlbumManager.ListAlbumResponseError;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.me.MeManager.UserInfoRequest;
import cc.zenrirex.app.manager.me.MeManager.UserInfoResponse;
import cc.zenrirex.app.manager.user.UserManager.ChangeUserAccountInfoRequest;
import cc.zenrirex.app.manager.user.UserManager.ChangeUserAccountResponse;
import cc.zenrirex.app.manager.user.UserManager.ChangeUserAccountResponseError;
import cc.zenrirex.app.manager.user.UserManager.LoginOutResponse;
import cc.zenrirex.app.manager.user.UserManager.UserSkinRequest;
import cc.zenrirex.app.manager.user.UserManager.UserSkinResponse;
import cc.zenrirex.app.manager.user.UserManager.UserSkinResponseError;
import cc.zenrirex.app.ui.PhotoViewActivity;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.ui.camera.crop.Crop;
import cc.zenrirex.app.ui.camera.selector.ImageSelectorActivity;
import cc.zenrirex.app.ui.login.MenuLoginActivity;
import cc.zenrirex.app.ui.user.UserAlbumAdapter;
import cc.zenrirex.app.ui.user.UserDetailsFootprintActivity;
import cc.zenrirex.app.ui.user.UserDetailsOtherActivity;
import cc.zenrirex.app.ui.user.UserFansFollowActivity;
import cc.zenrirex.app.activities.user.UserSettingActivity;
import cc.zenrirex.app.ui.user.album.AlbumGuideActivity;
import cc.zenrirex.app.ui.user.friend.FriendsActivity;
import cc.zenrirex.app.ui.user.view.UserInfoHeaderView;
import cc.zenrirex.app.ui.user.view.UserInfoHeaderView.OnUserHeaderClickListener;
import cc.zenrirex.app.ui.view.AvatarDialog;
import cc.zenrirex.app.ui.view.SkinDialog;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FileUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.RegexUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.util.ViewPressEffectHelper;

import com.etsy.android.grid.StaggeredGridView;
import com.etsy.android.grid.StaggeredGridView.OnLoadMoreListener;
import com.etsy.android.grid.StaggeredGridView.OnRefreshListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeAlbumFragment extends EventFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, UserInfoHeaderView.OnUserHeaderClickListener, StaggeredGridView.OnLoadMoreListener, StaggeredGridView.OnRefreshListener {

    StaggeredGridView listView;
    private UserInfoHeaderView userInfoHeader;
    TextView txtUserName;
    ImageView imgBlur;
    ImageView imgBlurBlack;
    RelativeLayout rlTop;
    ProgressBar prgLoading;
    ImageView imgLoading;

    private TextView footerText;
    private ImageView footerImage;

    /**
     * The same list instance is handed to the adapter, so in-place edits followed by
     * notifyDataSetChanged reach the grid. Whenever the list is replaced, a new UserAlbumAdapter
     * must be built and set, as initViews and onHiddenChanged do.
     */
    private List<AlbumBean> albums;
    private UserAlbumAdapter adapter;

    /**
     * Uid whose albums the list holds; it starts at 0 and is compared with the login user's uid to
     * detect a change of account.
     */
    private int userId;
    /**
     * Paging cursor sent with each list request: "0" asks for the first page, and after each page
     * it becomes the id of the last album held.
     */
    private String lastAlbumId = "0";
    /**
     * True only after a page of 10 or more albums; onLoadMore requests another page only while
     * this is set.
     */
    private boolean hasMore = false;

    /**
     * Set by refreshList so a second pull is ignored until a list response, a list error or a
     * failed network check clears it.
     */
    private boolean loading = false;

    /**
     * 0 when the picker was opened for the avatar, 1 when opened for the skin; onActivityResult
     * reads it for request code 17.
     */
    int pickType;
    @Override
    protected int getLayout() {
        return R.layout.fragment_me_album;
    }

    @Override
    public void initViews() {
        // Without a login user, one restore from saved state is tried; if that also fails the
        // method returns before any grid wiring, leaving the views unconfigured.
        if (MainApp.getInstance().getLoginUser() == null) {
            MainApp.getInstance().restoreUser();
            if (MainApp.getInstance().getLoginUser() == null) {
                ToastUtil.show(getActivity(), R.string.network_not_good);
                return;
            }
        }

        userInfoHeader = new UserInfoHeaderView(getActivity());
        userInfoHeader.setOnUserHeaderClickListener(this);

        // The profile header takes a fixed 270 dp slot, receives scale changes, and its skin image
        // is the one scaled when the grid is pulled.
        listView.setOnScaleChangeListener(userInfoHeader);
        listView.addHeaderView(userInfoHeader.getView(), CommonUtil.dip2px(getActivity(), 270));

        listView.setScaleHeaderImageView(userInfoHeader.getImgUserSkin());

        // Second header row, so grid position 0 is the profile header, 1 is the new-album tile and
        // albums start at position 2, matching the offset in onItemClick.
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.item_new_album_header, null);
        RelativeLayout rl_new_album = (RelativeLayout) header.findViewById(R.id.rlNewAlbum);
        rl_new_album.setOnClickListener(newAlbumClickListener);
        ViewPressEffectHelper.attach(rl_new_album);
        listView.addHeaderView(header);

        View footer = LayoutInflater.from(getActivity()).inflate(R.layout.item_loading, null);
        footerText = (TextView) footer.findViewById(R.id.txtLoading);
        footerImage = (ImageView) footer.findViewById(R.id.imgLoading);
        listView.addFooterView(footer);
        listView.setOnRefreshListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, false, this));

        CommonUtil.lastClickTime =0;
        if (MainApp.getInstance().getLoginUser() != null) {
            // A fresh list and adapter are made only when the uid differs from the stored one
            // (always on first run, since userId starts at 0); a view rebuilt for the same user
            // reuses the existing adapter and its loaded albums.
            if (userId != MainApp.getInstance().getLoginUser().getUid()) {
                userId = MainApp.getInstance().getLoginUser().getUid();
                if (albums != null) {
                    albums.clear();
                }
                albums = new ArrayList<AlbumBean>();
                adapter = new UserAlbumAdapter(getActivity(), albums);

            }
        }

        listView.setAdapter(adapter);

        updateUserInfo();
        if (MainApp.getInstance().getLoginUser() != null) {
            // Loading only when the list is empty keeps pages already fetched when the view is
            // rebuilt.
            if (albums != null && albums.size() <= 0) {
                loadAlbums();
            }
        }
    }

    @Override
    public void onAvatarBlurred(Bitmap bmp) {
        if (bmp != null) {
            // Both blur overlays are sized to the header's current size so they cover it exactly.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlur.getLayoutParams();
            params.width = userInfoHeader.getView().getWidth();
            params.height = userInfoHeader.getView().getHeight();

            imgBlur.setLayoutParams(params);
            imgBlurBlack.setLayoutParams(params);

            if (bmp != null) {
                imgBlur.setImageBitmap(bmp);
                // The blurred bitmap starts fully transparent; updateBlurOnScroll raises its alpha
                // as the grid scrolls.
                imgBlur.setAlpha(0.0f);
            }
        }
    }

    @Override
    public void setLoadingVisible(boolean active) {
        if (active) {
            imgLoading.setVisibility(View.VISIBLE);
        } else {
            imgLoading.setVisibility(View.INVISIBLE);
        }
        // The loading icon toggles between VISIBLE and INVISIBLE, keeping its layout space, and
        // the header alpha is reset in both cases.
        userInfoHeader.resetAlpha();
    }

    @Override
    public void onTabSelected(String clickId) {
        // "post" opens the footprint screen; any other id is passed through unchanged as the
        // "type" extra of UserDetailsOtherActivity, always targeting the login user's own uid as a
        // string.
        if ("post".equals(clickId)) {
            Intent it = new Intent(getActivity(), UserDetailsFootprintActivity.class);
            it.putExtra("username", MainApp.getInstance().getLoginUser().getUserName());
            it.putExtra("targetUid", MainApp.getInstance().getLoginUser().getUid() + "");
            it.putExtra("targetUName", "");
            startActivity(it);
        } else {
            Intent it = new Intent(getActivity(), UserDetailsOtherActivity.class);
            it.putExtra("type", clickId);
            it.putExtra("targetUid", MainApp.getInstance().getLoginUser().getUid() + "");
            it.putExtra("targetUName", "");
            it.putExtra("type", clickId);
            startActivity(it);
        }
    }


    @Override
    public void onDescriptionClick() {

    }

    @Override
    public void onLoadMore() {
        // Another page is requested only after at least one album is held and the last page was
        // full; the request carries lastAlbumId as its cursor.
        if (albums != null) {
            if (albums.size() > 0) {
                if (hasMore) {
                    loadAlbums();
                }
            }
        }
    }

    @Override
    public void onFollowingClick() {
        // isFans 0 opens the following list; onFansClick uses the same screen with isFans 1.
        Intent intent = new Intent(getActivity(), UserFansFollowActivity.class);
        intent.putExtra("isOther", 0);
        intent.putExtra("isFans", 0);
        intent.putExtra("targetUid", MainApp.getInstance().getLoginUser().getUid() + "");
        startActivity(intent);
    }

    public int getScrollY() {
        // Approximates scroll distance as first visible position times the header height plus how
        // far the header's top sits above the grid. Example: header still first and its top at
        // -120 px gives 0 * height + 120 = 120.
        int scrollY = 0;
        if (userInfoHeader != null && listView != null) {
            View view = userInfoHeader.getView();
            if (view != null) {
                int firstPos = listView.getRealFirstVisiblePosition();
                int top = -view.getTop();

                int height = view.getHeight();
                scrollY = firstPos * height + top;
            }
        }
        return scrollY;
    }

    void toSetting(){
        Intent intent = new Intent(getActivity(), UserSettingActivity.class);
        startActivity(intent);
    }
    void toAdd(){
        Intent intent = new Intent(getActivity(), FriendsActivity.class);
        startActivity(intent);
    }
    void top(){

    }
    @Override
    public void onAvatarClick() {
        AvatarDialog.Builder avatarBuilder = new AvatarDialog.Builder(getActivity());
        // Viewing opens the current avatar URL full screen; selecting sets pickType 0 so the
        // result under code 17 is cropped as an avatar.
        avatarBuilder.setLookPhotoListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                intent.putExtra("url", MainApp.getInstance().getLoginUser().getAvatar());
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_result_open, R.anim.activity_result_close);
            }
        });

        avatarBuilder.setSelectPhotoListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickType = 0;
                Intent i = new Intent(getActivity(), ImageSelectorActivity.class);
                startActivityForResult(i, 17);
            }
        });

        avatarBuilder.create().show();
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
    public void onFollowClick() {

    }

    @Override
    public void refreshList() {//下拉刷新
        // Pull-to-refresh: resetting the cursor to "0" makes the list handler clear the old albums
        // before adding the first page again.
        if (loading) {
            return;
        }
        loading = true;

        lastAlbumId = "0";
        footerText.setText(getString(R.string.load_ing));
        footerImage.setVisibility(View.VISIBLE);
        prgLoading.setVisibility(View.VISIBLE);
        imgLoading.setVisibility(View.INVISIBLE);
        userInfoHeader.resetAlpha();
        loadAlbums();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks and results without data are ignored.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 17:
                    // Avatar path: the picked file is cropped into FileUtil.FILE_TEMP, and the
                    // crop result comes back through this method under 6709 (or 20).
                    if (pickType == 0) {
                        String strImagePath = data.getStringExtra("path");
                        Uri source = Uri.fromFile(new File(strImagePath));
                        Uri destination = Uri.fromFile(new File(FileUtil.FILE_TEMP));

                        new Crop(source).setOutput(destination).setCropType(1).start(getActivity());
                    } else if (pickType == 1) {
                        String userSkinPath = data.getStringExtra("path");
                        // Skin path: the picked file is uploaded without cropping; the progress
                        // modal stays up until a UserSkinResponse or UserSkinResponseError
                        // dismisses it.
                        if (!CommonUtil.checkNetState(getActivity())) {
                            ToastUtil.showNotNetwork(getActivity());
                            return;
                        }
                        ProgressModal.getInstance().show(getActivity().getWindow(), R.string.are_request_net);
                        EventBus.getDefault().post(new UserManager.UserSkinRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), userSkinPath));
                    }
                    break;
                case 20:
                case 6709:
                    // The cropped temp file is uploaded together with the user's current name,
                    // location and description, so those fields are resent unchanged alongside the
                    // new avatar.
                    String crop_path = FileUtil.FILE_TEMP;
                    if (!CommonUtil.checkNetState(getActivity())) {
                        ToastUtil.showNotNetwork(getActivity());
                        return;
                    }
                    ProgressModal.getInstance().show(getActivity().getWindow(), R.string.are_request_net);
                    EventBus.getDefault().post(new UserManager.ChangeUserAccountInfoRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), MainApp.getInstance().getLoginUser().getUserName(), MainApp.getInstance().getLoginUser().getUserLocation(), MainApp.getInstance().getLoginUser().getUserDescription(), crop_path));
                    break;
            }
        }
    }

    private void updateBlurOnScroll() {
        int scrollY = getScrollY();
        try {
            // The fade range is the blur height minus the top bar height. Example: 400 px blur and
            // 100 px bar give a 300 px range, so scrollY 150 yields alpha 0.5 and a top margin of
            // -150 px.
            float yf = 1.0f / ((imgBlur.getHeight() - rlTop.getHeight()) * 1.0f);
            if (scrollY == 0) {
                imgBlur.setAlpha(0.0f);
                imgBlurBlack.setAlpha(0.0f);
            } else if (scrollY > (imgBlur.getHeight() - rlTop.getHeight())) {
                imgBlur.setAlpha(1.0f);
                imgBlurBlack.setAlpha(1.0f);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlur.getLayoutParams();
                params.setMargins(0, -(imgBlur.getHeight() - rlTop.getHeight()), 0, 0);
                imgBlur.setLayoutParams(params);
                imgBlurBlack.setLayoutParams(params);
            } else {
                imgBlur.setAlpha(scrollY * yf);
                imgBlurBlack.setAlpha(scrollY * yf);

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imgBlur.getLayoutParams();
                params.setMargins(0, -scrollY, 0, 0);
                imgBlur.setLayoutParams(params);
                imgBlurBlack.setLayoutParams(params);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The profile header is detached and the grid reference dropped when the view is torn
        // down.
        listView.removeHeaderView(userInfoHeader);
        listView = null;
    }

    public void onEventMainThread(AlbumManager.AlbumChangeResponse response) {
        AlbumBean albumBean = response.getAlbumBean();
        // Status 1 inserts the new album at the top, 2 removes it by id, 3 replaces it in place;
        // any other status is ignored.
        switch (albumBean.getStatus()) {
            case 1://创建
                if (albums != null) {
                    albums.add(0, albumBean);
                    adapter.notifyDataSetChanged();
                }
                break;
            case 2://删除
                if (albums != null) {
                    for (AlbumBean bean : albums) {
                        if (bean.getAlbumId().equals(albumBean.getAlbumId())) {
                            albums.remove(bean);
                            adapter.notifyDataSetChanged();
                            // Returning right after the removal stops the for-each loop before it
                            // advances over the changed list, which would otherwise throw
                            // ConcurrentModificationException.
                            return;
                        }
                    }
                }
                break;
            case 3://修改
                if (albums != null) {
                    for (int i = 0; i < albums.size(); i++) {
                        if (albums.get(i).getAlbumId().equals(albumBean.getAlbumId())) {
                            albums.set(i, albumBean);
                            adapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
                break;
        }
    }

    public synchronized void onEventMainThread(AlbumManager.ListAlbumResponse response) {
        // Only responses tagged with this class's simple name, the tag loadAlbums sends, are
        // handled; list results requested by other screens are skipped.
        if (response.getWhere().equals(MeAlbumFragment.class.getSimpleName())) {
            if (response.getDataResponse().getStatus() == 0 && response.getDataResponse().getData() != null) {
                if (response.getDataResponse().getData().getAlbum() != null && response.getDataResponse().getData().getAlbum().size() > 0) {
                    // The cursor is still "0" here for a first page, and loading is true for a
                    // refresh, so in both cases old items are cleared before the new page is
                    // added.
                    if (lastAlbumId.equals("0") || loading) {
                        if (albums != null) {
                            albums.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }
                    if (albums == null) {
                        albums = new ArrayList<AlbumBean>();
                    }
                    albums.addAll(response.getDataResponse().getData().getAlbum());

                    if (albums.size() > 0) {
                        lastAlbumId = albums.get(albums.size() - 1).getAlbumId();
                    }
                    // A page of fewer than 10 albums is treated as the last one. Example: 10
                    // albums set hasMore and move the cursor to the tenth id; a following page of
                    // 4 is appended and hasMore becomes false.
                    hasMore = true;
                    if (response.getDataResponse().getData().getAlbum().size() < 10) {
                        footerText.setText("");
                        footerImage.setVisibility(View.GONE);
                        hasMore = false;
                    }

                    // The load-more listener is attached only once a non-empty page has arrived,
                    // so an empty first result never triggers paging.
                    listView.setOnLoadMoreListener(this);
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.notifyDataSetChanged();
                    hasMore = false;
                    footerText.setText("");
                    footerImage.setVisibility(View.GONE);
                }
            } else {
                ToastUtil.show(getActivity(), response.getDataResponse().getError());
            }
            // Every matching response, success or failure, ends both grid indicators and clears
            // loading so the next pull can run.
            listView.onLoadMoreComplete();
            listView.onRefreshComplete();
            prgLoading.setVisibility(View.INVISIBLE);

            loading = false;
        }
    }


    public void onEventMainThread(AlbumManager.ListAlbumResponseError responseError) {
        // The toast is skipped while the tab is hidden, but the loading state is reset either way;
        // this handler does not check which screen sent the request.
        if (!isHidden()) {
            ToastUtil.show(getActivity(), R.string.network_not_good);
        }
        loading = false;
        listView.onLoadMoreComplete();
        listView.onRefreshComplete();
        prgLoading.setVisibility(View.INVISIBLE);
    }

    public void onEventMainThread(MeManager.UserInfoResponse response) {
        if (response.getDataResponse().getStatus() == 0) {
            MainApp.getInstance().getLoginUser().setAvatar(response.getDataResponse().getData().getAvatar());
            MainApp.getInstance().getLoginUser().setUserName(response.getDataResponse().getData().getUserName());
            MainApp.getInstance().getLoginUser().setUserLocation(response.getDataResponse().getData().getLocation());
            MainApp.getInstance().getLoginUser().setFollowerNumber(response.getDataResponse().getData().getFollowerCount());
            MainApp.getInstance().getLoginUser().setFollowingNumber(response.getDataResponse().getData().getFollowingCount());
            MainApp.getInstance().getLoginUser().setUserDescription(response.getDataResponse().getData().getDescription());
            // The four counts arrive as strings and are parsed with Long.parseLong, which throws
            // NumberFormatException on a non-numeric value.
            MainApp.getInstance().getLoginUser().setFootprintCount(Long.parseLong(response.getDataResponse().getData().getPostCount()));
            MainApp.getInstance().getLoginUser().setLikeCount(Long.parseLong(response.getDataResponse().getData().getLikeCount()));
            MainApp.getInstance().getLoginUser().setWishCount(Long.parseLong(response.getDataResponse().getData().getWishCount()));
            MainApp.getInstance().getLoginUser().setStopbyCount(Long.parseLong(response.getDataResponse().getData().getStopbyCount()));

            MainApp.getInstance().getLoginUser().setNewNotifyCount(response.getDataResponse().getData().getNewNotifyCount());
            MainApp.getInstance().getLoginUser().setUserSkin(response.getDataResponse().getData().getUserSkin());

            // A full snapshot of the login user is written with commit, which writes synchronously
            // on the main thread, before the header is rebound.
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

            updateUserInfo();
        }
    }

    public void onEventMainThread(UserManager.ChangeUserAccountResponse response) {
        // On success with data, four profile fields are updated but only the avatar is written to
        // preferences; the early return means the modal is dismissed once on every path, and a
        // success without data closes it silently.
        if (response.getDataResponse().getStatus() == 0) {
            if (response.getDataResponse().getData() != null) {
                MainApp.getInstance().getLoginUser().setAvatar(response.getDataResponse().getData().getAvatar());
                MainApp.getInstance().getLoginUser().setUserDescription(response.getDataResponse().getData().getDescription());
                MainApp.getInstance().getLoginUser().setUserName(response.getDataResponse().getData().getUserName());
                MainApp.getInstance().getLoginUser().setUserLocation(response.getDataResponse().getData().getLocation());

                ToastUtil.show(getActivity(), R.string.update_success);
                ProgressModal.getInstance().dismiss();
                updateUserInfo();
                SharedPreferences.Editor editor = MainApp.getInstance().getPreferences().edit();
                editor.putString("avatar", MainApp.getInstance().getLoginUser().getAvatar());
                editor.commit();
                return;
            }
        } else {
            ToastUtil.show(getActivity(), response.getDataResponse().getError());
        }

        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.ChangeUserAccountResponseError error) {
        if (!isHidden()) {
            // The error's toString text is shown directly and only while the tab is visible.
            ToastUtil.show(getActivity(), error.toString());
        }
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.LoginOutResponse response) {
        // The header falls back to the default photo and skin drawables with zero counts, the
        // album list is dropped, and the login screen replaces the hosting activity.
        userInfoHeader.bindUserInfo("drawable://" + R.drawable.bg_photo_default, "0", "0", "", 0, 0, 0, 0, "");
        userInfoHeader.setUserSkin("drawable://" + R.drawable.local_header);
        txtUserName.setText("");

        if (albums != null) {
            albums.clear();
            albums = null;
            adapter.notifyDataSetChanged();
        }
        Intent it = new Intent(getActivity(), MenuLoginActivity.class);
        startActivity(it);
        getActivity().finish();
    }

    public void onEventMainThread(UserManager.UserSkinResponse response) {
        if (response.getDataResponse().getStatus() == 0) {
            ToastUtil.show(getActivity(), R.string.update_success);
            // On success the new skin URL is stored on the login user and shown at once; the
            // preferences are not updated here.
            MainApp.getInstance().getLoginUser().setUserSkin(response.getDataResponse().getData().getUserSkin());
            userInfoHeader.setUserSkin(MainApp.getInstance().getLoginUser().getUserSkin());
        } else {
            ToastUtil.show(getActivity(), response.getDataResponse().getError());
        }
        ProgressModal.getInstance().dismiss();
    }

    public void onEventMainThread(UserManager.UserSkinResponseError error) {
        ToastUtil.show(getActivity(), R.string.network_not_good);
        ProgressModal.getInstance().dismiss();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Both scroll callbacks recompute the overlay so it tracks the grid while scrolling and at
        // rest.
        updateBlurOnScroll();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        updateBlurOnScroll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the profile header and opens the skin dialog; album indexes are position -
        // 2, and positions past the list, such as the footer, are ignored.
        if (position == 0) {
            showSkinDialog();
        } else if (position - 2 >= albums.size()) {
            return;
        } else if (albums.get(position - 2).getAlbumId().equals("-1")) {
            startActivity(new Intent(getActivity(), AlbumGuideActivity.class).putExtra(AlbumBean.class.getSimpleName(), albums.get(position - 2)));
        } else {
            try {
                Log.i("album", albums.get(position-2).toString());
                UIhelper.startAlbumDetailAct(getActivity(), albums.get(position - 2), null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void loadAlbums() {
        // Without network the loading state and refresh indicator are reset at once, since no
        // response will arrive to reset them.
        if (!CommonUtil.checkNetState(getActivity())) {
            ToastUtil.showNotNetwork(getActivity());
            loading = false;
            listView.onRefreshComplete();
            prgLoading.setVisibility(View.INVISIBLE);
        } else {
            // The login uid is sent in both user fields, with the current cursor and this class's
            // simple name as the tag the response handler checks.
            EventBus.getDefault().post(new AlbumManager.ListAlbumRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), lastAlbumId, MeAlbumFragment.class.getSimpleName()));
        }
    }

    private void showSkinDialog() {
        SkinDialog.Builder builder = new SkinDialog.Builder(getActivity());
        builder.setLookPhotoListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(getActivity(), PhotoViewActivity.class);
                // Viewing shows the user's skin URL, or the bundled default header drawable when
                // none is set; selecting sets pickType 1 so the picked file is uploaded as the
                // skin.
                if (MainApp.getInstance().getLoginUser() != null && !RegexUtils.isEmpty(MainApp.getInstance().getLoginUser().getUserSkin())) {
                    intent.putExtra("url", MainApp.getInstance().getLoginUser().getUserSkin());
                } else {
                    intent.putExtra("url", "drawable://" + R.drawable.local_header);
                }
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.activity_result_open, R.anim.activity_result_close);
            }
        });

        builder.setSelectPhotoListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                pickType = 1;
                Intent i = new Intent(getActivity(), ImageSelectorActivity.class);
                startActivityForResult(i, 17);
            }
        });

        builder.create().show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time this tab is shown, the profile is fetched again. If a different account is now
        // signed in, the adapter is replaced and loading starts from the first page.
        if (!hidden) {
            if (MainApp.getInstance().getLoginUser() != null) {
                EventBus.getDefault().post(new MeManager.UserInfoRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), MainApp.getInstance().getLoginUser().getUid() + "", ""));
                // Same account but an empty list, for example after an earlier failure, triggers a
                // new first-page load.
                if (albums != null && albums.size() <= 0 && userId == MainApp.getInstance().getLoginUser().getUid()) {
                    loadAlbums();
                }
                if (userId != MainApp.getInstance().getLoginUser().getUid()) {
                    userId = MainApp.getInstance().getLoginUser().getUid();
                    lastAlbumId = "0";
                    if (albums != null) {
                        albums.clear();
                    }
                    albums = new ArrayList<AlbumBean>();
                    adapter = new UserAlbumAdapter(getActivity(), albums);
                    listView.setAdapter(adapter);

                    loadAlbums();
                }
            } else {
                // With no login user a restore is tried, but no request is sent here even if it
                // succeeds; the next resume or show sends the profile request.
                MainApp.getInstance().restoreUser();
                if (MainApp.getInstance().getLoginUser() == null) {
                    ToastUtil.show(getActivity(), R.string.network_not_good);
                    return;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends any load-more indicator left running when the fragment pauses.
        listView.onLoadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (MainApp.getInstance().getLoginUser() != null) {
            // The profile is requested on every resume, and the response handler updates the
            // header and preferences.
            EventBus.getDefault().post(new MeManager.UserInfoRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), MainApp.getInstance().getLoginUser().getUid() + "", ""));
        }
    }

    private void updateUserInfo() {
        // A NullPointerException, such as one raised with no login user or no adapter yet, is
        // printed and the remaining rebinding steps are skipped.
        try {
            userInfoHeader.bindUserInfo(MainApp.getInstance().getLoginUser().getAvatar(), MainApp.getInstance().getLoginUser().getFollowingNumber(), MainApp.getInstance().getLoginUser().getFollowerNumber(), MainApp.getInstance().getLoginUser().getUserDescription(), MainApp.getInstance().getLoginUser().getFootprintCount(), MainApp.getInstance().getLoginUser().getLikeCount(), MainApp.getInstance().getLoginUser().getWishCount(), MainApp.getInstance().getLoginUser().getStopbyCount(), MainApp.getInstance().getLoginUser().getUid() + "");
            userInfoHeader.setUserSkin(MainApp.getInstance().getLoginUser().getUserSkin());
            txtUserName.setText(MainApp.getInstance().getLoginUser().getUserName());
            adapter.notifyDataSetChanged();
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    private View.OnClickListener newAlbumClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The shared CommonUtil.TIME is set to 1000 before isFastDoubleClick is consulted, and
            // the new-album screen receives this class's simple name as its caller tag.
            CommonUtil.TIME = 1000;
            if (!CommonUtil.isFastDoubleClick()) {
                UIhelper.startNewAlbumAct(getActivity(), null, MeAlbumFragment.class.getSimpleName());
            }
        }
    };
}
