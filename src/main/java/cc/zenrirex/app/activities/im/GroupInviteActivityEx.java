/*
 * Lets the user pick people from a paged, searchable list of follows, either to create a group
 * chat or to return picks for an invite. The "type" extra picks the mode: "create" lists mutual
 * follows and needs two picks, while "invite" lists plain follows and needs one. Typing in the
 * search field resets the page and reloads. Load-more requests fetch the next page into the same
 * members list the adapter shows. The ok button either posts the ids and opens the new chat, or
 * returns the checked ids as the activity result.
 */
package cc.zenrirex.app.activities.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.im.AddMemberListAdapterEx;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.GroupMemberDto;
import cc.zenrirex.app.model.user.FollowEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.InformationNotificationMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GroupInviteActivityEx extends RxCoreActivity implements TextWatcher {

    @BindView(R.id.chat_search_friend)
    public EditText search;
    @BindView(R.id.ok)
    public TextView ok;

    @BindView(R.id.title)
    public TextView title;

    @BindView(R.id.friend_list)
    public ListView list;

    @BindView(R.id.world_search)
    public RelativeLayout worldSearch;

    @BindView(R.id.edit_del)
    public ImageView del;

    @BindView(R.id.load_more)
    public LoadMoreListViewContainer loadMore;


    /**
     * Holds the check state keyed by user id string and reports selection changes back through the
     * check callback.
     */
    public AddMemberListAdapterEx adapter;

    public HashMap<Integer, Boolean> checkedItems = new HashMap<>();

    public static GroupInviteActivityEx instance;
    /**
     * The same list object is handed to the adapter, so the loaders change it in place and then
     * call notifyDataSetChanged.
     */
    public ArrayList<FollowEntity.ListEntity> members;
    public String type, groupId;
    /**
     * Next page to request. It is reset to 1 on each text change and advanced only after a
     * matching response arrives.
     */
    public int page = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_member);

        members = new ArrayList<>();

        this.type = getStringExtra("type");
        // Any type other than "create" or "invite" leaves every mode branch below inactive.
        if (type.equals("invite")) {
            groupId = getStringExtra("groupId");
        }

        // Static handle read through getInstance; onDestroy clears it.
        instance = this;

        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears only if it still points at this activity, so a newer instance that has since
        // replaced it stays reachable.
        if (instance == this) {
            instance = null;
        }

        SoftInputUtil.hideKeyBoard(this);
    }

    public static void launchForResult(Fragment parent, String type, String groupId, int requestOk) {
        Intent intent = new Intent(parent.getActivity(), GroupInviteActivityEx.class);
        intent.putExtra("type", type);
        // groupId is always put, but onCreate reads it only in invite mode.
        intent.putExtra("groupId", groupId);
        parent.startActivityForResult(intent, requestOk);
    }

    @OnClick(R.id.back)
    public void back() {
        SoftInputUtil.hideKeyBoard(this);

        finish();
    }

    @OnClick(R.id.world_search)
    public void worldSearch() {
        WorldSearchActivity.start(this, search.getText().toString(), "group", groupId);
    }

    @OnClick(R.id.ok)
    public void ok() {

        SoftInputUtil.hideKeyBoard(this);

        // Create mode posts all selected ids. On a non-frozen group it adds a local notice, opens
        // the chat and finishes. A frozen group leaves the screen open with no message. An error
        // shows a toast and leaves the screen open.
        if (type.equals("create")) {

            bind(httpClient.group(getGroupIds()), new ActionRespone<GroupDto>() {
                public void onNext(final GroupDto group) {
                    if (!group.isFreezeFlag()) {
                        ToastUtil.show(mContext, getString(R.string.create_group_success));
                        // Joins member user names with commas and no trailing comma to form the
                        // chat title; names A, B, C give "A,B,C".
                        StringBuffer buffer = new StringBuffer();
                        for (int i = 0; i < group.getMembers().size(); ++i) {
                            buffer.append(group.getMembers().get(i).getUserName());
                            if (i != group.getMembers().size() - 1) {
                                buffer.append(",");
                            }
                        }
                        InformationNotificationMessage message = InformationNotificationMessage.obtain("你创建了群组");
                        // Puts a local notice into the new group's conversation, marked as sent by
                        // the group's creator. The chat is opened right after, without waiting for
                        // either callback.
                        RongIMClient.getInstance().insertIncomingMessage(Conversation.ConversationType.GROUP, String.valueOf(group.getId()), group.getCreateId(), new Message.ReceivedStatus(1), message, new RongIMClient.ResultCallback<Message>() {
                            @Override
                            public void onSuccess(Message message) {

                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });

                        RongIM.getInstance().startGroupChat(mContext, String.valueOf(group.getId()), buffer.toString());

                        finish();
                    }
                }

                public void onError(Errors error) {
                    ToastUtil.show(mContext, error.getResponeMessage());
                }
            });

        } else if (type.equals("invite")) {

            ArrayList<String> users = new ArrayList<>();
            // Keys come out in the map's iteration order, not the order they were checked.
            for (Map.Entry<String, Boolean> entry : adapter.getChecks().entrySet()) {
                if (entry.getValue()) {
                    users.add(entry.getKey());
                }
            }

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The ids go back to the caller as a serializable ArrayList under "users", alongside
            // RESULT_OK.
            bundle.putSerializable("users", users);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);

            finish();
        }
    }

    public final void updateOkButton() {
        if (type.equals("create")) {
            // Counts only checked list members. getGroupIds also adds the current user, so a
            // create request always carries at least three ids.
            if (adapter.getCheckedCount() >= 2) {
                ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
                ok.setClickable(true);
            } else {
                ok.setTextColor(getResources().getColor(R.color.warmGrey));
                ok.setClickable(false);
            }
        } else if (type.equals("invite")) {
            if (adapter.getCheckedCount() >= 1) {
                ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
                ok.setClickable(true);
            } else {
                ok.setTextColor(getResources().getColor(R.color.warmGrey));
                ok.setClickable(false);
            }
        }
    }

    // Comma-separated ids: the current user first, then every checked member.
    private String getGroupIds() {
        StringBuffer buffer = new StringBuffer();
        buffer.append(UserHelper.getInstance().getUid());
        buffer.append(",");
        for (Map.Entry<String, Boolean> entry : adapter.getChecks().entrySet()) {
            if (entry.getValue()) {
                buffer.append(entry.getKey());
                buffer.append(",");
            }
        }
        return buffer.subSequence(0, buffer.length() - 1).toString();
    }

    public final void init() {

        if (type.equals("create")) {
            title.setText(R.string.im_groupchat);
        } else if (type.equals("invite")) {
            title.setText(R.string.im_group_invite);
        }

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Runs on the IME search action or a hardware Enter's key-down. event is null for IME
                // actions, so it is checked first. Returning true consumes the key.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // A key-up event is consumed without loading, so one Enter press triggers a
                    // single request on its key-down.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    if (type.equals("create")) {
                        loadFollowingEachother(search.getText().toString());
                    } else if (type.equals("invite")) {
                        loadFollowing(search.getText().toString());
                    }

                    return true;
                }

                return false;
            }

        });

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires afterTextChanged, which hides this button and reloads
                // page 1.
                search.setText("");
            }
        });

        loadMore.useDefaultFooter();
        // Scrolling to the footer loads the page in the page field, so the list grows by one page
        // at a time.
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                if (type.equals("create")) {
                    loadFollowingEachother(search.getText().toString());
                } else if (type.equals("invite")) {
                    loadFollowing(search.getText().toString());
                }
            }
        });

        adapter = new AddMemberListAdapterEx(mContext, members, R.layout.item_im_search_friend, type);

        list.setAdapter(adapter);
        // Keeps the ok button's color and clickability in step with every check change in the
        // list.
        adapter.setCheckCallBack(new AddMemberListAdapterEx.CheckCallBack() {
            @Override
            public void onSelectionChanged() {
                updateOkButton();
            }
        });

        search.addTextChangedListener(this);

        // First load with an empty keyword, page still 1.
        if (type.equals("create")) {
            loadFollowingEachother("");
        } else if (type.equals("invite")) {
            loadFollowing("");
        }

    }

    /**
     * Fetches mutual follows for the search field text at the current page. Page 1 replaces the
     * list and later pages append to it. A non-null response moves to the next page and tells the
     * footer more may follow unless it is empty. A null response marks the end. Errors go to the
     * footer with code 0.
     */
    public final void loadFollowingEachother(String nickName) {

        // The text and the page are captured at call time. A response for text that has changed
        // since then is dropped, and page advances from the requested page, not from whatever page
        // is by then.
        final String keyword = search.getText().toString();
        final int requestPage = page;
        bind(httpClient.followingeachother(UserHelper.getInstance().getUid(), keyword, String.valueOf(requestPage)), new ActionRespone<FollowEntity>() {
            @Override
            public void onNext(FollowEntity followEntity) {

                if (!keyword.equals(search.getText().toString())) {
                    return;
                }
                // Page 1 replaces the list, so results from an earlier keyword are cleared only
                // when the new first page arrives.
                if (requestPage == 1) {
                    members.clear();
                }
                if (followEntity != null) {
                    members.addAll(followEntity.getList());
                    adapter.notifyDataSetChanged();
                    page = requestPage + 1;
                    // More pages are reported only while the last page was non-empty; an empty
                    // page ends paging.
                    loadMore.loadMoreFinish(false, !followEntity.getList().isEmpty());
                } else {
                    loadMore.loadMoreFinish(false, false);

                }
            }

            @Override
            public void onError(Errors error) {
                loadMore.loadMoreError(0, error.getResponeMessage());
            }
        });

        // Runs as soon as the request is issued, not when its response arrives.
        updateOkButton();
        // In invite mode the world search row shows only while the field has text.
        if (type.equals("invite") && !search.getText().toString().equals("")) {
            worldSearch.setVisibility(View.VISIBLE);
        } else if (type.equals("invite") && search.getText().toString().equals("")) {
            worldSearch.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as loadFollowingEachother, but it queries plain follows for invite mode.
     */
    public final void loadFollowing(String nickName) {

        final String keyword = search.getText().toString();
        final int requestPage = page;
        bind(httpClient.following(UserHelper.getInstance().getUid(), keyword, String.valueOf(requestPage)), new ActionRespone<FollowEntity>() {
            @Override
            public void onNext(FollowEntity followEntity) {

                // Drops the response if the search text changed while this request was in flight.
                if (!keyword.equals(search.getText().toString())) {
                    return;
                }
                if (requestPage == 1) {
                    members.clear();
                }
                if (followEntity != null) {
                    members.addAll(followEntity.getList());
                    adapter.notifyDataSetChanged();
                    // A later load-more asks for the page after the one that just arrived.
                    page = requestPage + 1;
                    loadMore.loadMoreFinish(false, !followEntity.getList().isEmpty());
                } else {
                    loadMore.loadMoreFinish(false, false);

                }
            }

            @Override
            public void onError(Errors error) {
                loadMore.loadMoreError(0, error.getResponeMessage());
            }
        });

        updateOkButton();
        if (type.equals("invite") && !search.getText().toString().equals("")) {
            worldSearch.setVisibility(View.VISIBLE);
        } else if (type.equals("invite") && search.getText().toString().equals("")) {
            worldSearch.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(final Editable s) {

        // The clear button is visible only while there is text to clear.
        if (s.toString().equals("")) {
            del.setVisibility(View.GONE);
        } else {
            del.setVisibility(View.VISIBLE);
        }

        // Reset before loading so the request asks for page 1 and its response replaces the list.
        page = 1;
        if (type.equals("create")) {
            loadFollowingEachother(s.toString());
        } else if (type.equals("invite")) {
            loadFollowing(s.toString());
        }

        // Passes the current text to the adapter along with the reload.
        adapter.setKeyword(s.toString());
    }


    public static GroupInviteActivityEx getInstance() {
        return instance;
    }

}
