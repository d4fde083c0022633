/*
 * Lists the users the current user follows, filtered by a keyword and loaded page by page, and
 * opens a private chat with whichever one is picked. Typing in the search box, pressing the editor
 * action and scrolling to the end all lead into loadFollowing. That method keeps keyword, page and
 * items in step with each server reply and refreshes the adapter. When the adapter reports a
 * checked entry, a chat is started with that entry's key and the screen closes. A non-empty
 * keyword also reveals a row that hands the same text to WorldSearchActivity.
 */
package cc.zenrirex.app.activities.im;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.im.AddMemberListAdapterEx;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.user.FollowEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public class PrivateInviteActivity extends RxCoreActivity implements TextWatcher {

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
     * Next page to request; loadFollowing resets it to 1 when the keyword changes and sets it to
     * one past the page just received.
     */
    public int page = 1;
    public AddMemberListAdapterEx adapter;
    public static PrivateInviteActivity instance;

    public ArrayList<FollowEntity.ListEntity> items = new ArrayList<>();

    //注意 搜索关键字要在这里 加载时也需要调用
    public String keyword = "";


    @OnClick public void back() {
        SoftInputUtil.hideKeyBoard(this);
        this.finish();
    }

    public final void init() {
        this.title.setText(R.string.im_privatechat);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        ok.setVisibility(View.GONE);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.setText("");
            }
        });
        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int ativeId, KeyEvent event) {
                // Action id 3 or an Enter key both start a search, and returning true consumes
                // either so the editor does not handle it further.
                if (ativeId == 3 || (event != null && event.getKeyCode() ==
                        KeyEvent.KEYCODE_ENTER)) {
                    // Enter arrives as both a down and an up event, so searching only on down, or
                    // when there is no event, keeps one key press from running the search twice.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN)
                        search(PrivateInviteActivity.this, search.getText().toString());
                    return true;
                } else {
                    return false;
                }
            }
        });

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The text is unchanged here, so loadFollowing keeps the stored page and fetches
                // the next one instead of restarting.
                search(PrivateInviteActivity.this, search.getText().toString());
            }
        });

        //加载关注用户数据
        adapter = new AddMemberListAdapterEx(mContext, items, R
                .layout.item_im_search_friend, "invite");
        list.setAdapter(adapter);
        adapter.setCheckCallBack(new AddMemberListAdapterEx.CheckCallBack() {
            @Override
            public void onSelectionChanged() {
                // Each entry whose value is true counts as a picked user; its key is the target id
                // for startPrivateChat, and the screen finishes afterwards.
                Set<Map.Entry<String, Boolean>> set = PrivateInviteActivity.getAdapter(PrivateInviteActivity.this).getChecks().entrySet();
                for (Map.Entry<String, Boolean> me : set) {
                    if (me.getValue()) {
                        if (RongIM.getInstance() != null && RongIMClient.getInstance() != null) {
                            RongIM.getInstance().startPrivateChat(PrivateInviteActivity.getActivityContext(PrivateInviteActivity.this), me.getKey(), "");
                        }
                        finish();
                    }
                }
            }
        });

        // Registered only after the adapter exists, because afterTextChanged calls
        // adapter.setKeyword.
        search.addTextChangedListener(this);
        // keyword starts as "", so this first call keeps page at 1 and fills the list with the
        // unfiltered followings.
        loadFollowing("");
    }

    public static void search(PrivateInviteActivity at, String key) {
        at.loadFollowing(key);
    }

    public static AddMemberListAdapterEx getAdapter(PrivateInviteActivity at) {
        return at.adapter;
    }

    public static Context getActivityContext(PrivateInviteActivity at) {
        return at.mContext;
    }

    public static int getPage(PrivateInviteActivity at) {
        return at.page;
    }

    public static int nextPage(PrivateInviteActivity at) {
        // Post-increment: with page at 3 this returns 3 and leaves page at 4.
        return at.page++;
    }

    public static ArrayList getItems(PrivateInviteActivity at) {
        return at.items;
    }

    public static PrivateInviteActivity getInstance() {
        return instance == null ? new PrivateInviteActivity() : instance;
    }

    /**
     * @Title: loadFollowing
     * @Description: 分页加载关注列表，成功后刷新ListView
     */
    public final void loadFollowing(String key) {
        // A new keyword restarts paging, while the same keyword continues from the stored page,
        // which is what load-more relies on.
        if (!keyword.equals(key)) {
            page = 1;
        }
        keyword = key;
        // Captured so the reply handler works with the page this request asked for, not whatever
        // page holds by then.
        final int requestPage = page;
        bind(httpClient.following(UserHelper.getInstance().getUid(), key, String.valueOf(page)), new ActionRespone<FollowEntity>() {
            @Override
            public void onNext(FollowEntity ret) {
                if (ret != null) {
                    // An empty page tells the footer there is nothing more to load; a non-empty
                    // one keeps load-more active.
                    loadMore.loadMoreFinish(false, !ret.getList().isEmpty());
                    // Page 1 replaces the list and later pages append. Requesting page 1 for a new
                    // keyword and getting 20 items leaves 20 items and page 2; the next load-more
                    // adds page 2's items and sets page 3.
                    if (requestPage == 1) {
                        getItems(PrivateInviteActivity.this).clear();
                    }
                    getItems(PrivateInviteActivity.this).addAll(ret.getList());
                    page = requestPage + 1;
                    getAdapter(PrivateInviteActivity.this).notifyDataSetChanged();
                } else {
                    loadMore.loadMoreFinish(false, false);
                }
            }

            @Override
            public void onError(Errors e) {
                loadMore.loadMoreError(0, e.getResponeMessage());
            }
        });

        if (key.equals("")) {
            worldSearch.setVisibility(View.GONE);
        } else {
            worldSearch.setVisibility(View.VISIBLE);
        }
    }


    @OnClick public void worldSearch() {
        WorldSearchActivity.start(this, this.search.getText().toString(), "private", "");
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.toString().equals("")) {
            del.setVisibility(View.GONE);
        } else {
            del.setVisibility(View.VISIBLE);
        }
        // Forces a restart from page 1 even when the text equals the current keyword, so every
        // edit reloads the first page.
        page = 1;
        loadFollowing(s.toString());
        adapter.setKeyword(s.toString());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        init();
    }
}
