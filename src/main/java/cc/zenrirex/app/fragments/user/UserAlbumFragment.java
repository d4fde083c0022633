/*
 * Shows a user's albums in a two-column staggered grid under a header with the album count,
 * loading them page by page through a cursor. getNetData requests a page for userId and
 * pageCursor, merges it into albums, and updates the grid, the empty image and the add-album card;
 * reload and load-more both go through it. A share tap opens ShareActivity, and its result may
 * start ShareImageAsyncTask for the remembered selectedAlbum after a storage permission check. The
 * parent UserFragment, found in onCreate, supplies the user's home data and count and receives the
 * like events.
 */
package cc.zenrirex.app.fragments.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.ShareActivity;
import cc.zenrirex.app.adapter.user.UserAlbumAdapter;
import cc.zenrirex.app.async_tasks.ShareImageAsyncTask;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.album.vo.PostBean;
import cc.zenrirex.app.model.share.EShareType;
import cc.zenrirex.app.model.share.ShareData;
import cc.zenrirex.app.model.user.UserAlbum;
import cc.zenrirex.app.model.user.UserAlbumRespone;
import cc.zenrirex.app.model.user.UserHome;
import cc.zenrirex.app.model.user.UserPost;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.FragmentUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;
import cc.zenrirex.camera.utils.Storage;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserAlbumFragment extends UserBaseFragment implements UserAlbumAdapter.OnItemClickListener {

    public UserHelper userHelper = UserHelper.getInstance();
    public UserAlbum selectedAlbum;
    public TextView addText , headerView;
    public UserAlbumAdapter adapter;
    public List<UserAlbum> albums = new ArrayList<>();
    public CardView addPostCard;
    /**
     * pageCursor is "0" for the first page and then the last loaded album's id; the value "0" also
     * decides whether a response replaces the list.
     */
    public String userId , pageCursor = "0";
    public ImageView emptyView;
    /**
     * isResumed follows onResume and onPause so that setUserVisibleHint only pulls the count while
     * the fragment is resumed.
     */
    public boolean isSelf = false , isResumed = false;
    public UserBaseFragment.onUserClickLister listener;
    /**
     * -1 means no count is known yet; setCount and onSaveInstanceState store it, and onCreate
     * reads it back from the arguments.
     */
    public long albumCount = -1;
    public XRecyclerView recyclerView;

    public static UserAlbumFragment newInstance(String userId) {
        UserAlbumFragment fragment = new UserAlbumFragment();
        Bundle args = new Bundle();
        args.putString("uid", userId);
        fragment.setArguments(args);
        return fragment;
    }

    private void getNetData() {
        bind(httpClient.userAlbums(userId , pageCursor), new ActionRespone<UserAlbumRespone>() {

            @Override
            public void onNext(final UserAlbumRespone data) {
                // A non-empty page hides the empty image and the add card; a null or empty
                // response goes to the else branch.
                if( data != null && data.getAlbums().size() > 0 ){
                    addPostCard.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    // On a first page, whether the initial load or a reload, old rows are dropped
                    // so the new page replaces them.
                    if(pageCursor.equals("0") && albums.size() > 0){
                        albums.clear();
                    }

                    recyclerView.onLoadComplete();
                    albums.addAll(data.getAlbums());

                    boolean isChange = isSelf;
                    // first is the index of the first new album in albums, then shifted into the
                    // wrapping adapter's positions: one extra slot normally, two when isSelf.
                    // Example: with 10 albums held and 5 arriving, albums has 15, first is 10 and
                    // becomes 11, or 12 on the user's own profile.
                    int first = albums.size() - data.getAlbums().size();
                    if(isChange){
                        first = first + 2;
                    }else{
                        first ++;
                    }

                    //cursor 为 -1 表示到了最后一页,之后就不能再loadmore
                    if ( pageCursor.equals("-1") ) {
                        recyclerView.onNoMoreData();
                    }

                    // pageCursor still holds the cursor this request used; it only advances below,
                    // after these checks.
                    if( pageCursor.equals("0") ) {
                        adapter.notifyDataSetChanged();
                    }else{
                        // Later pages report only the new rows as inserted at first instead of
                        // rebinding the whole list.
                        recyclerView.getmWrapAdapter().notifyItemRangeInserted(
                                first,data.getAlbums().size());
                    }

                    //保存下一次请求的cursor
                    pageCursor = albums.get(albums.size() - 1).getAlbumId();
                }else {
                    // For an empty page, a first-page reload clears the grid, and what follows
                    // depends on whether any albums remain.
                    if ( pageCursor.equals("0") ) {
                        if (albums.size() > 0) {
                            albums.clear();
                            adapter.notifyDataSetChanged();
                        }
                    }

                    // With no albums at all, the load is marked failed and the empty image shows;
                    // otherwise earlier pages stay and paging stops.
                    if (albums.size() == 0) {
                        recyclerView.onLoadFailed();
                        emptyView.setVisibility(View.VISIBLE);
                    }else {
                        recyclerView.onNoMoreData();
                        emptyView.setVisibility(View.GONE);
                    }

                    // The add-album card appears only on the user's own profile when it has no
                    // albums.
                    if( isSelf && albums.size() == 0){
                        addPostCard.setVisibility(View.VISIBLE);
                    }else{
                        addPostCard.setVisibility(View.GONE);
                    }
                }
            }
            @Override public void onError ( Errors e ) {
                // Ends the loading state and toasts the server message; albums and pageCursor stay
                // as they were.
                recyclerView.onLoadComplete();
                UserAlbumFragment.this.toast( e.getResponeMessage() );
            }
        } );
    }

    @Override
    public void onEdit(UserAlbum album) {
        AlbumBean bean = new AlbumBean();
        bean.setAlbumId(album.getAlbumId());
        bean.setCount(album.getPosts().size()+"");
        bean.setAvatar(album.getUAvatar());
        bean.setCreate_at(album.getLastUpdateTime()+"");
        bean.setDescription(album.getSubTitle());
        bean.setTitle(album.getTitle());
        bean.setUser_id(album.getUid());
        bean.setUserName(album.getUNickName());
        bean.setImg(album.getCoverImg());
        List<PostBean> postList = new ArrayList<>();
        for(UserPost post:album.getPosts()){
            PostBean postBean = new PostBean();
            postBean.setBigUrl(post.getBigUrl());
            postBean.setCityName(post.getCityName());
            postBean.setPostId(post.getPostId());
            postBean.setPostText(post.getPostText());
            postList.add(postBean);
        }
    }

    @Override
    public void onShare(UserAlbum album) {
        // An album without posts cannot be shared; the user gets a toast instead.
        if (album.getPosts() != null && album.getPosts().size() > 0) {
            // Kept so that onActivityResult knows which album to share images from.
            selectedAlbum = album;
            ShareData shareData;
            // A blank cover falls back to the first post's large image as the share picture.
            if (StrUtils.isBlank(album.getCoverImg())) {
                shareData = new ShareData(album.getTitle(), album.getSubTitle(), buildShareUrl(album.getAlbumId()),
                        EShareType.USER_ALBUM, album.getPosts().get(0).getBigUrl());
            }else {
                shareData = new ShareData(album.getTitle(), album.getSubTitle(), buildShareUrl(album.getAlbumId()),
                        EShareType.USER_ALBUM, album.getCoverImg());
            }
            shareData.setUserId(userId);
            // The user name is added only when a parent is present and has home data.
            if(listener != null){
                final UserHome home = listener.getUserHome();
                if (home != null) {
                    shareData.setUserName(home.getUserName());
                }
            }
            ShareActivity.startFromFragment(this, shareData, false);
        } else {
            ToastUtil.show(mContext, getString(R.string.add_more_zuji));
        }
    }

    @Override
    public void onLikeAdded() {
        // Like changes are only forwarded; the parent decides what its primary and secondary
        // actions do.
        if(listener != null){
            listener.onPrimaryAction();
        }
    }

    @Override
    public void onLikeRemoved() {
        if(listener != null){
            listener.onSecondaryAction();
        }
    }

    @Override
    public void reload() {
        // Resetting the cursor makes getNetData treat the response as a first page and replace the
        // list.
        pageCursor = "0";
        getNetData();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Storage.refresh(mContext.getApplicationContext());
        emptyView.setImageResource(R.drawable.profile_album_empty);
        // The first request relies on the views from onCreateView and on userId from onCreate,
        // both set before this callback.
        getNetData();
        addPostCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIhelper.startNewAlbumAct(getActivity(), null, UserAlbumFragment.class.getSimpleName());
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Continues only for a successful result with request code 1, and only for the TYPE_SINA
        // or TYPE_OTHER share types.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            final int type = data.getIntExtra(ShareActivity.RESPONSE_KEY, -1);
            if (type != ShareActivity.TYPE_SINA && type != ShareActivity.TYPE_OTHER) {
                return;
            }
            if (selectedAlbum == null) {
                return;
            }
            // On Marshmallow and later, storage permission is requested first; a denial does
            // nothing, and a grant runs the same task as the older-version path.
            if(CommonUtil.isMarshmallow()){
                AndPermission.with(getActivity()).runtime()
                        .permission(Permission.Group.STORAGE)
                        .onGranted(permissions -> shareAlbumImages(type, permissions))
                        .onDenied(permissions -> {})
                        .start();
            } else {
                new ShareImageAsyncTask(mContext.getApplicationContext(), selectedAlbum, type).execute();
            }
        }
    }

    @Override
    public void onCreate ( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if ( null != getArguments() ) {
            // Without a "uid" key the current user's id is used; albumCount comes back from the
            // arguments, where setCount writes it.
            userId = getArguments().getString( "uid", userHelper.getUid() );
            albumCount = getArguments().getLong( "albumCount", -1 );
            isSelf = userHelper.isCurrentUser( userId );
        }else{
            userId = userHelper.getUid();
            // With no arguments, the fragment shows the current user's own albums.
            isSelf = true;
        }
        listener = FragmentUtils.getParent(this, UserFragment.class);
        // The check avoids registering twice; onDestroy unregisters.
        if ( !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView ( LayoutInflater inflater , ViewGroup container , Bundle savedInstanceState ) {

        View rootView = inflater.inflate( R.layout.fragment_user_post , container , false );

        recyclerView = ( XRecyclerView ) rootView.findViewById( R.id.fragment_list_rv );
        addPostCard = (CardView) rootView.findViewById(R.id.add_post);
        addText = (TextView) rootView.findViewById(R.id.add_text);
        emptyView = (ImageView) rootView.findViewById(R.id.empty);
        // Two vertical columns; the header added below shows the text that setCount writes.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL );
        layoutManager.setOrientation( StaggeredGridLayoutManager.VERTICAL );
        recyclerView.setLayoutManager( layoutManager );

        headerView = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.user_post_header, null);
        recyclerView.addHeaderView(headerView);

        //设置 响应事件
        recyclerView.setLoadingMoreEnabled(true);
        // Load-more reuses getNetData with the current pageCursor, so each call fetches the page
        // after the last loaded album.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

            @Override
            public void onLoadMore() {
                getNetData();
            }
        });

        addText.setText(getString(R.string.add_album));

        // The adapter holds the same albums list that getNetData changes, so the change
        // notifications refer to this list.
        adapter = new UserAlbumAdapter(mContext, albums, isSelf);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        return rootView;
    }

    @Override
    public void onDestroy () {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
    }

    @Override
    public void setCount(long count) {
        albumCount = count;
        // Writing the count into the arguments lets onCreate restore it when the fragment is
        // recreated.
        getArguments().putLong("albumCount", albumCount);
        // A positive count is shown as the number followed by the album title string; otherwise
        // the header text is cleared.
        if (headerView != null && albumCount > 0) {
            headerView.setText(count + getString(R.string.user_album_title));
        }else {
            headerView.setText("");
        }
        // The empty state needs both a zero count and no loaded albums; the add card also requires
        // isSelf.
        if(albumCount == 0 && albums.size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            if(isSelf){
                addPostCard.setVisibility(View.VISIBLE);
            }
        }else{
            addPostCard.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isAtTop() {
        if (recyclerView != null) {
            // The list is at the top when it can no longer scroll up; a missing list counts as at
            // the top.
            return !recyclerView.canScrollVertically(-1);
        }
        return true;
    }

    @Subscribe( threadMode = ThreadMode.MAIN )
    public void onEventMainThread ( AlbumManager.AlbumChangeResponse response ) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("albumCount", albumCount);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The count is pulled from the parent only when the fragment is visible, resumed and has a
        // parent listener.
        if(isVisibleToUser && listener != null && isResumed){
            setCount(listener.getCount());
        }
    }
    /**
     * Builds an album's share link by appending the album id as the id query value.
     */
    public static String buildShareUrl(String albumId) {
        return "http://www.photoapp.example/m/album.php?id=" + albumId;
    }

    /**
     * Runs after storage permission is granted and shares the images of selectedAlbum for the
     * chosen share type.
     */
    private void shareAlbumImages(int type, List<String> permissions) {
        new ShareImageAsyncTask(mContext.getApplicationContext(), selectedAlbum, type).execute();
    }

}
