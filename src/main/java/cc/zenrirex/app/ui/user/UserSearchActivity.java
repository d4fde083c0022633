/*
 * Runs a keyword search for users and shows the results in a paged list. A search from the
 * keyboard clears earlier results and posts a search request on the EventBus. The two
 * onEventMainThread handlers receive the success and error replies. Scrolling to the last row asks
 * for the next page, but only after the previous reply has arrived, which the loaded flag tracks.
 * Tapping a row opens that user's details screen, or the login screen if no user is logged in.
 */
package cc.zenrirex.app.ui.user;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.manager.user.UserManager;
import cc.zenrirex.app.manager.user.vo.UserFollowFans;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.AutoAutoCompleteTextView;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class UserSearchActivity extends EventActivity implements AdapterView.OnItemClickListener,
        TextView.OnEditorActionListener, PullToRefreshBase.OnLastItemVisibleListener {

    PullToRefreshListView listView;

    AutoAutoCompleteTextView searchEdit;
    RelativeLayout emptyLayout;
    TextView tempText;
    TextView goText;
    ImageView emptyImage;
    ProgressBar progressBar;

    /**
     * Holds the text captured when the search ran, so that page requests reuse it even if the box
     * is edited afterwards.
     */
    private String keyword;
    private List<UserFollowFans> users;
    private UserFansFollowAdapter adapter;
    private View footerView;
    private TextView footerText;
    private ImageView footerImage;

    /**
     * Counts the users received so far for the current keyword. It is sent as the paging offset
     * and reset to 0 by each new search.
     */
    private int offset = 0;
    /**
     * Stays false until a response or error arrives, so no page request goes out before the first
     * search finishes or while another is pending.
     */
    private boolean loaded = false;

    /**
     * Sends the login user's uid and token with the keyword and offset, turning both numbers into
     * strings with +"".
     */
    private void sendSearchRequest() {
        EventBus.getDefault()
                .post(new UserManager.UserSearchRequest(MainApp.getInstance().getLoginUser().getUid() + "",
                        MainApp.getInstance().getLoginUser().getToken(), keyword, offset + ""));
    }

    void back() {
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }

    @Override
    public void initView() {
        searchEdit.setHint("");
        tempText.setVisibility(View.GONE);
        goText.setVisibility(View.GONE);
        emptyImage.setVisibility(View.VISIBLE);
        SoftInputUtil.showKeyBoard(UserSearchActivity.this);
        searchEdit.setOnEditorActionListener(this);

        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        listView.setOnLastItemVisibleListener(this);
        ((ListView) listView.getRefreshableView()).setCacheColorHint(getResources().getColor(R.color.color_white));
        ((ListView) listView.getRefreshableView()).setSelector(new BitmapDrawable());

        // The footer is inflated without a parent and starts hidden; it is shown only once a
        // non-empty page arrives.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.txt_show_more);
        footerImage = (ImageView) footerView.findViewById(R.id.img_pics);
        ((ListView) listView.getRefreshableView()).addFooterView(footerView);
        footerView.setVisibility(View.GONE);
        listView.setOnItemClickListener(this);

        // Keeps the existing list and adapter if initView runs again. The footer is added before
        // setAdapter, as older ListView versions require.
        if (users == null) {
            users = new ArrayList<>();
            adapter = new UserFansFollowAdapter(UserSearchActivity.this, users);
        }
        listView.setAdapter(adapter);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_search;
    }

    @Override
    public void onLastItemVisible() {
        // Clearing the flag before sending stops repeated bottom-of-list callbacks from sending
        // duplicate requests.
        if (loaded) {
            loaded = false;
            sendSearchRequest();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            SoftInputUtil.hideKeyBoard(UserSearchActivity.this);
            // Resetting the offset and emptying the list keeps results from the previous keyword
            // out. The progress bar stays up until one of the reply handlers hides it.
            offset = 0;
            keyword = searchEdit.getText().toString();
            users.clear();
            adapter.notifyDataSetChanged();
            searchEdit.dismissDropDown();
            progressBar.setVisibility(View.VISIBLE);
            sendSearchRequest();
        }
        // Returning false leaves the action to the default handling as well.
        return false;
    }

    public void onEventMainThread(UserManager.UserSearchResponse event) {
        // Only status 0 counts as success; any other status shows the server's error text as a
        // toast.
        if (event.getDataResponse().getStatus() == 0) {
            if (event.getDataResponse().getData().getUsers() != null
                    && event.getDataResponse().getData().getUsers().size() > 0) {
                users.addAll(event.getDataResponse().getData().getUsers());
                // For example, a first page of 20 users makes offset 20, which is below 30, so the
                // footer text is cleared and its image hidden. A second page of 20 makes offset
                // 40, and the footer is left as it was.
                offset += event.getDataResponse().getData().getUsers().size();
                if (offset < 30) {
                    footerText.setText("");
                    footerImage.setVisibility(View.GONE);
                }
                footerView.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                // For an empty page the footer is cleared, and the empty view appears only when
                // nothing has accumulated. An empty later page therefore keeps the earlier results
                // on screen.
                footerText.setText("");
                footerImage.setVisibility(View.GONE);
                if (users != null && users.size() == 0) {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtil.show(UserSearchActivity.this, event.getDataResponse().getError());
        }
        // These steps run for every status and set loaded again, so the next page can be
        // requested.
        listView.onRefreshComplete();
        progressBar.setVisibility(View.GONE);
        loaded = true;
    }

    public void onEventMainThread(UserManager.UserSearchResponseError event) {
        // Failures also set loaded, so scrolling to the bottom again retries the request.
        loaded = true;
        progressBar.setVisibility(View.GONE);
        ToastUtil.show(UserSearchActivity.this, R.string.error_data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (MainApp.getInstance().getLoginUser() == null) {
            toLogin();
        } else {
            try {
                // the list's header row shifts positions by one
                Intent intent =  new Intent(this, UserDetailsActivity.class);
                // A click on the footer row gives an index equal to users.size(), which throws;
                // the catch below only prints such exceptions.
                intent.putExtra("targetUid", users.get(position-1).getUid()+"");
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
