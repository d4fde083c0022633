/*
 * Shows a paged list of users matching a search keyword. Picking one opens a private chat, or in
 * group mode the user ticks several and hands them back as an invite list. onCreate reads the
 * extras and init wires the adapter, edit box, IME action and load-more footer before running the
 * first search. Every search call reads the shared page counter, and only a successful response
 * advances it. Each text edit resets it to 1 so the new results replace the old list. ok() returns
 * the checked keys through GroupInviteActivityEx and closes both screens.
 */
package cc.zenrirex.app.activities.im;

import android.app.Activity;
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

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.im.AddMemberListAdapterEx;
import cc.zenrirex.app.core.RxCoreActivity;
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

public class WorldSearchActivity extends RxCoreActivity implements TextWatcher {
    @BindView(R.id.friend_list) public ListView list;
    @BindView(R.id.title) public TextView title;
    @BindView(R.id.edit_del) public ImageView del;
    @BindView(R.id.ok) public TextView ok;
    @BindView(R.id.chat_search_friend) public EditText search;
    @BindView(R.id.load_more) public LoadMoreListViewContainer loadMore;
    @BindView(R.id.world_search) public RelativeLayout worldSearch;
    /**
     * Next page number to request; starts at 1, reset to 1 on every text edit, and advanced only
     * when a response arrives, so a failed request is retried with the same number.
     */
    public int page = 1;
    /**
     * type is expected to be "private" or "group" and is dereferenced directly in onCreate and
     * init, so it must not be null.
     */
    public String keyword,type,groupId;
    /**
     * Shared with the adapter as its backing list; search mutates it in place and then notifies
     * the adapter.
     */
    public ArrayList<FollowEntity.ListEntity> entities = new ArrayList<>();
    public AddMemberListAdapterEx adapter;

    /**
     * Any type other than "private" or "group" leaves the title and ok button as init set them,
     * and selections then do nothing.
     */
    public static void start(Activity context, String keyword, String type, String groupId) {
        Intent intent = new Intent(context, WorldSearchActivity.class);
        intent.putExtra("keyword", keyword);
        intent.putExtra("type", type);
        intent.putExtra("groupId", groupId);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);
        keyword = getStringExtra("keyword");
        type = getStringExtra("type");
        if (type.equals("group")) {
            groupId = getStringExtra("groupId");
        }
        // Runs before init registers the TextWatcher, so this setText does not trigger
        // afterTextChanged; init runs the first search itself.
        search.setText(keyword);
        del.setVisibility(View.VISIBLE);
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SoftInputUtil.hideKeyBoard(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Clearing the box hides the delete icon and closes the screen; finish() does not return
        // early, so the lines below still run.
        if (s.toString().equals("")) {
            del.setVisibility(View.GONE);
        } else {
            del.setVisibility(View.VISIBLE);
        }
        if (s.toString().equals("")) {
            finish();
        }
        // Resetting to 1 makes the response take the requestPage == 1 branch and replace the list
        // instead of appending.
        page = 1;
        search(s.toString());
        adapter.setKeyword(s.toString());
    }

    /**
     * The ok button is styled and clickable only while the adapter reports at least one checked
     * row.
     */
    public final void updateOkButton() {
        if (adapter.getCheckedCount() >= 1) {
            ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
            ok.setClickable(true);
        } else {
            ok.setTextColor(getResources().getColor(R.color.warmGrey));
            ok.setClickable(false);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }

    /**
     * The page number is captured when the call is made and sent as a string; for example, page 3
     * sends "3", and a successful reply sets page to 4.
     */
    public final void search(String keyword) {
        final String list = String.valueOf(page);
        final int requestPage = page;
        bind(httpClient.searchWorld(keyword, list),
                new ActionRespone<FollowEntity>() {
                    @Override
                    public void onNext(FollowEntity response) {
                        if (response != null) {
                            // The second argument is true when this page had any items, so an
                            // empty page stops further load-more requests.
                            loadMore.loadMoreFinish(false, !response.getList().isEmpty());
                            if (requestPage == 1) {
                                entities.clear();
                            }
                            entities.addAll(response.getList());
                            // Based on the captured requestPage rather than the current field, so
                            // a reset made while the request was in flight still yields request +
                            // 1.
                            page = requestPage + 1;
                            adapter.notifyDataSetChanged();
                        } else {
                            // A null response is treated as no more data.
                            loadMore.loadMoreFinish(false, false);
                        }
                    }

                    @Override
                    public void onError(Errors e) {
                        // The error message goes to the footer; page stays unchanged, so the next
                        // load-more asks for the same page again.
                        loadMore.loadMoreError(0, e.getResponeMessage());
                    }
                }
        );
    }

    public final void init() {
        worldSearch.setVisibility(View.GONE);
        // ok starts disabled until the check callback reports a selection.
        ok.setTextColor(getResources().getColor(R.color.warmGrey));
        ok.setClickable(false);
        if (type.equals("private")) {
            ok.setVisibility(View.GONE);
            title.setText(R.string.im_privatechat);
        } else if (type.equals("group")) {
            ok.setVisibility(View.VISIBLE);
            title.setText(R.string.im_group_invite);
        }
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting empty text goes through afterTextChanged, which finishes the activity.
                search.setText("");
            }
        });

        search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reacts to the IME search action or a hardware Enter key; only ACTION_DOWN (or no
                // event) searches, so one key press runs one search, while returning true still
                // consumes the key-up.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    if (keyEvent == null || keyEvent.getAction() == KeyEvent.ACTION_DOWN)
                        search(search.getText().toString());
                    return true;
                }
                return false;
            }
        });

        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer container) {
                // Load the next page of the text currently in the search box
                search(search.getText().toString());
            }
        });

        // The adapter holds the same entities list, so search results appear after
        // notifyDataSetChanged.
        adapter = new AddMemberListAdapterEx(mContext, entities, R.layout.item_im_search_friend, "invite");
        list.setAdapter(adapter);
        adapter.setCheckCallBack(new AddMemberListAdapterEx.CheckCallBack() {
            @Override
            public void onSelectionChanged() {
                // Private mode reacts to a check immediately: each checked entry's key is passed
                // to startPrivateChat when both IM instances exist, and finish runs either way.
                if (type.equals("private")) {
                    for (Map.Entry<String, Boolean> entry : adapter.getChecks().entrySet()) {
                        if (entry.getValue()) {
                            if (RongIM.getInstance() != null && RongIMClient.getInstance() != null) {
                                RongIM.getInstance().startPrivateChat(mContext, entry.getKey(), "");
                            }
                            finish();
                        }
                    }
                } else if (type.equals("group")) {
                    // Group mode only updates the ok button; the selection is read later in ok().
                    updateOkButton();
                }
            }
        });
        // Registered after the initial setText and before the first search, so only later edits
        // restart the search.
        search.addTextChangedListener(this);

        search(keyword);
        adapter.setKeyword(keyword);
    }

    @OnClick(R.id.ok)
    public void ok() {
        // Collects the keys whose check flag is true, the same keys private mode passes to
        // startPrivateChat.
        ArrayList<String> users = new ArrayList<> ();
        for(Map.Entry<String, Boolean> entry : adapter.getChecks().entrySet()){
            String key = entry.getKey();
            if(entry.getValue()) {
                users.add(key);
            }
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // ArrayList is Serializable, so the whole list travels as the single "users" extra.
        bundle.putSerializable("users", users);
        intent.putExtras(bundle);
        // The result is set on GroupInviteActivityEx and that screen is finished too, so the
        // "users" list goes straight to its caller. A destroyed invite screen gets nothing.
        if (GroupInviteActivityEx.getInstance() != null) {
            GroupInviteActivityEx.getInstance().setResult(RESULT_OK, intent);
            GroupInviteActivityEx.getInstance().finish();
        }
        // The keyboard is hidden before this screen finishes.
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }
}
