/*
 * Shows a user's posts in a staggered grid, and can also be used to pick posts for an album.
 * initViews resolves the target user from the intent, attaches the adapter and starts loadPosts.
 * Each response appends a page, and the lastPostId cursor drives the next load-more request. When
 * albumLimit is non-zero, taps toggle selection up to that limit, and already present posts are
 * filtered out. The choice is then either returned to the caller with returnSelectedDivs or sent
 * as an album update over EventBus, whose reply arrives in onEventMainThread. onDestroyView nulls
 * divs, and the network callbacks check that flag before they touch any views.
 */
package cc.zenrirex.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.album.AlbumManager;
import cc.zenrirex.app.manager.album.vo.AddAlbum;
import cc.zenrirex.app.manager.album.vo.AlbumBean;
import cc.zenrirex.app.manager.me.vo.Div;
import cc.zenrirex.app.model.user.UserPost;
import cc.zenrirex.app.model.user.UserPostRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.base.EventFragment;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;

import com.etsy.android.grid.StaggeredGridView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserDetailsFootprintFragment extends EventFragment implements AdapterView.OnItemClickListener, StaggeredGridView.OnLoadMoreListener {

    @BindView(R.id.list_view)
    public StaggeredGridView listView;


    @BindView(R.id.count)
    public TextView count;
    /**
     * Owned by the fragment and shared by reference with the adapter; null means the view was
     * destroyed.
     */
    public List<Div> divs;
    public UserDetailsAdapter adapter;
    public TextView loadMoreView;
    public ImageView iconView;
    /**
     * Set from the fragment arguments; loadPosts adds items only when it equals "post".
     */
    public String type;
    public AlbumBean albumBean;
    public Boolean fromNewAlbum = false;
    /**
     * Posts the caller has already picked. When fromNewAlbum is set, they are excluded from the
     * grid.
     */
    public List<Div> selectedDivs;
    public String targetUid = "";
    public String targetUserName = "";
    /**
     * Only compared against 15 in loadPosts to decide whether the footer hint is cleared.
     */
    public int pageCount = 0;

    /**
     * Counts the items currently chosen across the whole loaded list, not only the visible ones.
     */
    private int getSecletNum() {
        int num = 0;
        for (Div div : divs) {
            if (div.isChoose()) {
                num++;
            }
        }
        return num;
    }


    /**
     * The maximum number of items that may be chosen; 0 turns off selection mode and makes a tap
     * open the item.
     */
    public int albumLimit = 0;


    /**
     * A paging cursor that starts at "0" for the first request and is then set to the id of the
     * last post received.
     */
    public String lastPostId = "0";


    @Override
    public int getLayout() {
        return R.layout.user_details_footprint_fragment;
    }

    /**
     * Reads type here so it is known before initViews runs.
     */
    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        type = args.getString("type");
    }


    @Override
    public void initViews() {
        targetUid = getActivity().getIntent().getStringExtra("targetUid");
        targetUserName = getActivity().getIntent().getStringExtra("targetUName");
        // If either the target id or the name is missing, the screen falls back to the signed-in
        // user. Only this branch reads albumNum and albumBean, so selection mode is possible only
        // for one's own posts.
        if (StrUtils.isEmpty(targetUid) || StrUtils.isEmpty(targetUserName)) {
            targetUid = UserHelper.getInstance().getUser().getUid() + "";
            targetUserName = UserHelper.getInstance().getUser().getNickName();
            type = "post";
            albumLimit = getArguments().getInt("albumNum");
            albumBean = (AlbumBean) getArguments().getSerializable("albumBean");
        }
        fromNewAlbum = getActivity().getIntent().getBooleanExtra("isfromNewAlbum", false);
        if (fromNewAlbum) {
            selectedDivs = getActivity().getIntent().getParcelableArrayListExtra("selectDevList");
            if (selectedDivs == null) {
                selectedDivs = new ArrayList<>();
            }
        }
        View footView = LayoutInflater.from(getActivity()).inflate(R.layout.foot, null);
        loadMoreView = (TextView) footView.findViewById(R.id.load_more);
        iconView = (ImageView) footView.findViewById(R.id.icon);
        listView.addFooterView(footView);
        listView.setOnItemClickListener(this);
        // A fresh list and adapter are made only when divs is null, which is at first creation or
        // after onDestroyView.
        if (divs == null) {
            divs = new ArrayList<>();
            adapter = new UserDetailsAdapter(getActivity(), divs);
        }

        listView.setAdapter(adapter);

        // 请求列表

        loadPosts();


    }


    /**
     * Does nothing outside selection mode and shows a hint when nothing is chosen, so the id
     * string below always has at least one entry.
     */
    public void commitAlbumUpdate() {
        if (albumLimit == 0) {
            return;
        }
        if (getSecletNum() <= 0) {
            ToastUtil.show(getActivity(), getString(R.string.select_and_commit));
            return;
        }
        // Joins the album's existing content ids and then the chosen ids with commas. For example,
        // contents ["a","b"] plus chosen "c" give "a,b,c,", and the substring drops the final
        // comma to leave "a,b,c".
        StringBuffer stringBuffer = new StringBuffer();
        if (albumBean.getContents() != null && albumBean.getContents().size() > 0) {
            for (String s : albumBean.getContents()) {
                stringBuffer.append(s);
                stringBuffer.append(",");
            }
        }
        for (Div div : divs) {
            if (div.isChoose()) {
                stringBuffer.append(div.getId());
                stringBuffer.append(",");
            }
        }

        String s = stringBuffer.toString();
        String contents = s.substring(0, s.length() - 1);
        // The modal is shown before posting the request, because onEventMainThread dismisses it
        // when the reply arrives.
        ProgressModal.getInstance().show(getActivity().getWindow(), R.string.please_wait);
        EventBus.getDefault().post(new AlbumManager.UpdateAlbumRequest(UserHelper.getInstance().getUser().getUid() + "", albumBean.getAlbumId(), albumBean.getDescription()
                , albumBean.getTitle(), contents, albumBean.getImgid(), UserHelper.getInstance().getUser().getToken() + ""));

    }

    /**
     * Hands the chosen Div objects back to the calling activity under "listdev" instead of saving
     * them to the album.
     */
    public void returnSelectedDivs() {
        if (albumLimit == 0) {
            return;
        }
        if (getSecletNum() <= 0) {
            ToastUtil.show(getActivity(), getString(R.string.select_and_commit));
            return;
        }
        ArrayList<Div> chosenDivs = new ArrayList<>();
        for (Div div : divs) {
            if (div.isChoose()) {
                chosenDivs.add(div);
            }
        }
        Intent intent = new Intent();
        intent.putParcelableArrayListExtra("listdev", chosenDivs);
        getActivity().setResult(getActivity().RESULT_OK, intent);
        getActivity().finish();
    }

    public final void loadPosts() {
        //获得目标用户所有发表的内容
        HttpClient.getInstance().userPosts(targetUid, lastPostId).subscribe(new ActionRespone<UserPostRespone>() {
            @Override
            public void onNext(UserPostRespone response) {
                // After onDestroyView the list is null, so a late response is dropped instead of
                // touching released views.
                if (divs == null) {
                    return;
                }
                if (type.equals("post")) {
                    // The load-more listener is registered only after the first successful
                    // response, so scrolling cannot trigger paging before then.
                    listView.setOnLoadMoreListener(UserDetailsFootprintFragment.this);
                    if (response.getPosts() != null && response.getPosts().size() > 0) {
                        // Moves the cursor to the last post in this page; the next call to
                        // loadPosts asks for what follows it.
                        lastPostId = response.getPosts().get(response.getPosts().size() - 1).getPostId();
                        List<Div> dList = new ArrayList<>();
                        for (int i = 0; i < response.getPosts().size(); i++) {
                            UserPost userPost = response.getPosts().get(i);
                            Div div = new Div("post", userPost.getPostId(), userPost.getBigUrl(), userPost.getPostText(), userPost.getWidth(), userPost.getHeight(), userPost.getCreateTime(), userPost.getLikeNumber(), userPost.getCommentNumber(), userPost.getLocationAddress());
                            dList.add(div);
                        }
                        // In selection mode, posts the caller already picked or the album already
                        // holds are skipped, so nothing can be added twice.
                        if (albumLimit == 0) {
                            divs.addAll(dList);
                        } else {
                            if (fromNewAlbum) {
                                for (Div div : dList) {
                                    if (!selectedDivs.contains(div)) {
                                        divs.add(div);
                                    }
                                }
                            } else {
                                for (Div div : dList) {
                                    if (albumBean.getContents() != null && albumBean.getContents().contains(div.getId())) {
                                        continue;
                                    }
                                    divs.add(div);
                                }
                            }
                        }
                        if (divs.size() == 0) {
                            count.setVisibility(View.GONE);
                        } else {
                            count.setVisibility(View.VISIBLE);
                        }
                        count.setText(divs.size() + getString(R.string.posts));
                        adapter.notifyDataSetChanged();
                        if (pageCount < 15) {
                            loadMoreView.setText("");
                            iconView.setVisibility(View.GONE);
                        }
                        // Clears the grid's loading state so a later scroll can fire onLoadMore
                        // again.
                        listView.onLoadMoreComplete();
                    } else {
                        loadMoreView.setText("");
                        iconView.setVisibility(View.GONE);
                        if (albumLimit != 0 && divs.size() == 0) {
                            ToastUtil.show(getActivity(), getString(R.string.nomore_zuji));

                        }
                    }
                }

            }

            @Override
            public void onError(Errors errors) {
                if (divs == null) {
                    return;
                }
                ToastUtil.show(getActivity(), errors.getResponeMessage());
                // Ends the loading state after an error too, so the user can retry by scrolling.
                listView.onLoadMoreComplete();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AlbumManager.UpdateAlbumResponse response) {
        ProgressModal.getInstance().dismiss();
        // A status of 0 means success. The returned album replaces nothing in this fragment: it is
        // a local variable that shadows the albumBean field and is passed back to the caller under
        // the class's simple name.
        if (response.getDataResponse().getStatus() == 0) {
            ToastUtil.show(getActivity(), getString(R.string.addalbum_success));
            Intent intent = new Intent();
            //根据相册对象创建相册bean
            AlbumBean albumBean = ((AddAlbum) response.getDataResponse().getData()).getAlbum();
            albumBean.setStatus(3);
            intent.putExtra(AlbumBean.class.getSimpleName(), albumBean);
            getActivity().setResult(getActivity().RESULT_OK, intent);
            getActivity().finish();
        } else {
            ToastUtil.show(getActivity(), response.getDataResponse().getError());
        }
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        try {
            if (albumLimit == 0) {
                openDetail(divs.get(i));
            } else {
                if (divs.get(i).isChoose()) {
                    divs.get(i).setIsChoose(false);
                    adapter.notifyDataSetChanged();
                } else {
                    if (getSecletNum() < albumLimit) {
                        divs.get(i).setIsChoose(true);
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.show(getActivity(), getString(R.string.album_limit_hint));
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles a click on an item outside of selection mode; currently does nothing.
     */
    public final void openDetail(Div div) {
    }


    @Override
    public void onLoadMore() {
        //  顺便发出新请求
        loadPosts();

    }

    /**
     * Resets the grid's loading state so the load-more footer does not stay stuck while the screen
     * is paused.
     */
    @Override
    public void onPause() {
        super.onPause();
        listView.onLoadMoreComplete();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing divs signals pending network callbacks to ignore their results.
        divs = null;
    }
}
