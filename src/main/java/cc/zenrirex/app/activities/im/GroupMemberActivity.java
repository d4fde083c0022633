/*
 * Shows a group's member list in pages, with the first member of the first page pulled out into a
 * header row that has an avatar, a name and a follow toggle. onCreate reads the group id and
 * member count from the intent, then init builds the header, attaches the adapter and requests
 * page 0. Later pages are requested by the load-more container. Each response appends to members
 * and records its first member in headerMembers. The header and its follow toggle always act on
 * headerMembers.get(0), so that list must be non-empty before any header method runs.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.im.GroupMemberAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.home.vo.UserFollow;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.GroupMemberDto;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.NetClient;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class GroupMemberActivity extends RxCoreActivity {

    @BindView(R.id.title)
    public TextView titleBar;
    @BindView(R.id.list_member)
    public ListView listMember;
    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;
    public ArrayList<GroupMemberDto> members = new ArrayList<>();
    /**
     * Page number sent with each request. It moves forward only after a non-empty response, so a
     * failed load asks for the same page again.
     */
    public int pageIndex = 0;
    public String pageSize = "50";
    public GroupMemberAdapter memberAdapter;
    public LinearLayout headerView;
    public TextView memberCountText;
    public int memberNum;
    public String groupId;
    public CircleImageView avatarView;
    public TextView userNameView;
    public RelativeLayout followStatusLayout, followEachOtherLayout, followingLayout, notFollowLayout;
    public RelativeLayout itemContainer;
    // The first member of each loaded page; the very first one is shown in the header
    public ArrayList<GroupMemberDto> headerMembers = new ArrayList<>();


    /**
     * Puts the group id and the caller's member count into the intent, where onCreate reads them
     * back. The count is shown as given and is not checked against the loaded list.
     */
    public static void start(Activity activity, String id, int memberNum) {
        Intent intent = new Intent(activity, GroupMemberActivity.class);
        intent.putExtra("groupId", id);
        intent.putExtra("memberNum", memberNum);
        activity.startActivity(intent);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_member);
        groupId = getStringExtra("groupId");
        memberNum = getIntExtra("memberNum");
        init();
    }


    public final void initHeaderView() {
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.hearder_group_member, null);
        memberCountText = (TextView) headerView.findViewById(R.id.text_member);
        avatarView = (CircleImageView) headerView.findViewById(R.id.avatar);
        userNameView = (TextView) headerView.findViewById(R.id.userName);
        followStatusLayout = (RelativeLayout) headerView.findViewById(R.id.follow_status);
        followEachOtherLayout = (RelativeLayout) headerView.findViewById(R.id.follow_status_eachother);
        followingLayout = (RelativeLayout) headerView.findViewById(R.id.follow_status_following);
        notFollowLayout = (RelativeLayout) headerView.findViewById(R.id.follow_status_notfollow);
        itemContainer = (RelativeLayout) headerView.findViewById(R.id.item_container);
        // The header count is one less than the title count, because the first member sits in the
        // header row and not in the list; for memberNum 10 the title reads (10) and this line
        // reads (9).
        memberCountText.setText("群成员（" + (memberNum - 1) + ")");

        // Runs from init before listMember.setAdapter, which is the order that older ListView
        // versions require for header views.
        listMember.addHeaderView(headerView);
    }

    public void updateFollowStatus() {
        // Picks one of three layouts from the header member's two flags. Not following gives the
        // not-followed layout whether or not they follow back. Following one way gives the
        // following layout, and following both ways gives the mutual layout. Reads
        // headerMembers.get(0), so it must run only after the first page has arrived.
        if (headerMembers.get(0).isFollowing() && !headerMembers.get(0).isFollowme()) {
            followingLayout.setVisibility(View.VISIBLE);
            notFollowLayout.setVisibility(View.GONE);
            followEachOtherLayout.setVisibility(View.GONE);
        } else if (!headerMembers.get(0).isFollowing() && headerMembers.get(0).isFollowme()) {
            followingLayout.setVisibility(View.GONE);
            notFollowLayout.setVisibility(View.VISIBLE);
            followEachOtherLayout.setVisibility(View.GONE);
        } else if (headerMembers.get(0).isFollowme() && headerMembers.get(0).isFollowing()) {
            followingLayout.setVisibility(View.GONE);
            notFollowLayout.setVisibility(View.GONE);
            followEachOtherLayout.setVisibility(View.VISIBLE);

        } else if (!headerMembers.get(0).isFollowing() && !headerMembers.get(0).isFollowme()) {
            followingLayout.setVisibility(View.GONE);
            notFollowLayout.setVisibility(View.VISIBLE);
            followEachOtherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * On success, only the local isFollowing flag of the header member is changed and the layout
     * redrawn; nothing is reloaded from the server. On failure the flag stays as it was and the
     * server message is toasted.
     */
    public void unfollow2(final String userId, final int position) {
        NetClient.getInstance().unfollow(userId).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow userFollow) {
                headerMembers.get(0).setIsFollowing(false);
                updateFollowStatus();
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(mContext, errors.getResponeMessage());
            }
        });
    }

    /**
     * Mirrors unfollow2. It sets isFollowing to true on the header member after the server call
     * succeeds, so the toggle changes only once the request has gone through.
     */
    public void follow2(final String userId, final int position) {
        NetClient.getInstance().follow(userId).subscribe(new ActionRespone<UserFollow>() {
            @Override
            public void onNext(UserFollow userFollow) {
                headerMembers.get(0).setIsFollowing(true);
                updateFollowStatus();
            }

            @Override
            public void onError(Errors errors) {
                ToastUtil.show(mContext, errors.getResponeMessage());
            }
        });
    }

    /**
     * Order matters here: the header must exist before the adapter is set, and both must exist
     * before the first getMemberData response calls bindHeaderData.
     */
    public final void init() {
        titleBar.setText("群成员（" + memberNum + ")");

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                getMemberData();
            }
        });

        initHeaderView();
        memberAdapter = new GroupMemberAdapter(mContext, members, R.layout.item_im_member);
        listMember.setAdapter(memberAdapter);
        getMemberData();

    }

    /**
     * Called once, when page 0 arrives. The listeners read headerMembers.get(0) at click time, and
     * that entry stays the page-0 member because later pages are only appended.
     */
    public final void bindHeaderData() {
        ImageLoader.getInstance().displayImage(headerMembers.get(0).getHeadPath(), avatarView);
        followStatusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Following, with or without a follow back, sends unfollow; not following sends
                // follow. Either request goes out only when the network check passes and the
                // member type is 5.
                if (headerMembers.size() == 0 || headerMembers == null) {
                    return;
                } else if (headerMembers.get(0).isFollowing() && !headerMembers.get(0).isFollowme()) {
                    if (CommonUtil.checkNetState(mContext) && headerMembers.get(0).getMemberType() == 5) {
                        unfollow2(headerMembers.get(0).getMemberId(), 0);
                    }
                } else if (!headerMembers.get(0).isFollowing() && headerMembers.get(0).isFollowme()) {
                    if (CommonUtil.checkNetState(mContext) && headerMembers.get(0).getMemberType() == 5) {
                        follow2(headerMembers.get(0).getMemberId(), 0);
                    }

                } else if (headerMembers.get(0).isFollowme() && headerMembers.get(0).isFollowing()) {
                    if (CommonUtil.checkNetState(mContext) && headerMembers.get(0).getMemberType() == 5) {
                        unfollow2(headerMembers.get(0).getMemberId(), 0);
                    }
                } else {
                    if (CommonUtil.checkNetState(mContext) && headerMembers.get(0).getMemberType() == 5) {
                        follow2(headerMembers.get(0).getMemberId(), 0);
                    }
                }

            }
        });
        userNameView.setText(headerMembers.get(0).getUserName());
        itemContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIhelper.startUserDetailsAct(mContext,headerMembers.get(0).getMemberId());
            }
        });
        updateFollowStatus();
        // Hides the toggle when the header member is the signed-in user, so no one can follow
        // themselves from here. This runs after updateFollowStatus and overrides it.
        if (headerMembers.get(0).getMemberId().equals(UserHelper.getInstance().getUid()))
            followStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Sends pageIndex as a string with an empty user id. A non-empty page advances pageIndex. An
     * empty or null result leaves it unchanged and passes false instead of true as the second
     * argument to loadMoreFinish.
     */
    private void getMemberData() {
        String userId = "";
        bind(httpClient.query_group_member(groupId, userId, pageIndex + "", ""), new ActionRespone<GroupDto>() {
            @Override
            public void onNext(GroupDto groupMemberDtoList) {
                if (groupMemberDtoList != null && !groupMemberDtoList.getMembers().isEmpty()) {
                    members.addAll(groupMemberDtoList.getMembers());
                    // The page's first member is recorded for every page, but only the page-0
                    // entry is ever shown in the header.
                    headerMembers.add(groupMemberDtoList.getMembers().get(0));
                    if (pageIndex == 0) {
                        // Only on page 0 is the first member taken out of the list so it appears
                        // just in the header. Example: page 0 returns [A, B, C], so the list shows
                        // B and C, the header shows A and pageIndex becomes 1. A later page [D, E]
                        // keeps D in the list too.
                        members.remove(0);
                        bindHeaderData();
                    }
                    pageIndex++;
                    memberAdapter.notifyDataSetChanged();

                    loadMore.loadMoreFinish(false, true);
                } else {
                    loadMore.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onError(Errors errors) {
                // pageIndex is not advanced, so the next load-more retries the same page.
                loadMore.loadMoreError(0, errors.getResponeMessage());
            }
        });
    }
}
