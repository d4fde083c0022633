/*
 * Lets the user pick someone to mention and returns that user as an AtUser under the "atuser"
 * result extra. Recent picks are kept in followList, loaded from and saved back to preferences as
 * JSON. The paged list in worldList is filled either from the following endpoint or from the world
 * search endpoint, chosen in search from state and keyword. page and currentQuery are shared by
 * both loaders: a changed query resets page to 1, and each successful response increments it so
 * load-more asks for the next page. In WORLD state, back returns to FOLLOW and reloads instead of
 * closing.
 */
package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.AtFriendAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.AtUser;
import cc.zenrirex.app.model.user.FollowEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.layouts.TextWatcherAdapter;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.MultiStateView;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreStickyListContainer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class AtFriendActivity extends RxCoreActivity {

  public AtFriendAdapter adapter;

  /**
   * 当前选中item
   */
  public int selectedIndex = 0;

  public static void launch(Activity activity) {
    Intent intent = new Intent(activity, AtFriendActivity.class);
    activity.startActivityForResult(intent, 101);
  }

  @BindView(R.id.titleName)
  public TextView titleName;

  @BindView(R.id.search_box)
  public EditText searchBox;

  @BindView(R.id.list)
  public StickyListHeadersListView list;

  @BindView(R.id.load_more)
  public LoadMoreStickyListContainer loadMore;

  @BindView(R.id.multiStateView)
  public MultiStateView multiStateView;

  //最近@过的用户，最多保留5个
  public List<FollowEntity.ListEntity> followList;
  //列表数据
  public List<FollowEntity.ListEntity> worldList = new ArrayList<>();
  /**
   * Last trimmed search text, updated on every edit by the text watcher and reused by load-more
   * and back.
   */
  public String keyword = "";
  public int page = 1;

  @BindView(R.id.edit_del)
  public ImageView edit_del;

  public enum State {
    FOLLOW,
    WORLD;
  }

  public State state = State.FOLLOW;

  /**
   * Query of the last request, compared with the next keyword to decide whether paging restarts.
   */
  public String currentQuery = "";

  public Gson gson = GsonUtils.newInstance();
  /**
   * Runs the delayed return of a picked user; its pending callbacks are cleared on each pick.
   */
  public Handler handler = new Handler();

  @OnClick(R.id.back)
  public void back() {
    // Leaving WORLD restarts at page 1; search then takes the following branch because state is
    // FOLLOW.
    if (state == State.WORLD) {
      state = State.FOLLOW;
      adapter.setCurrentState(state);
      adapter.setSearch(false);
      page = 1;
      search(keyword);
    } else {
      finish();
    }

  }

  public void init() {
    titleName.setText(mContext.getString(R.string.find_friend));

    String str = PreferencesHelper.getHistoryAt(mContext);
    if (!StrUtils.isBlank(str)) {
      followList = gson.fromJson(str, new TypeToken<List<FollowEntity.ListEntity>>() {
      }.getType());
    } else {
      followList = new ArrayList<FollowEntity.ListEntity>();
    }
    // Picked entries are saved with select set to true, so stored selections are reset on load.
    clearFollowSelections();

    adapter = new AtFriendAdapter(mContext, worldList, followList);
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        FollowEntity.ListEntity entity = (FollowEntity.ListEntity) parent.getItemAtPosition(position);
        // View type 0 is the row that switches to the world list; every other row is a user.
        if (adapter.getItemViewType(position) == 0) {
          state = State.WORLD;
          adapter.setCurrentState(state);
          page = 1;
          multiStateView.setViewState(MultiStateView.ViewState.LOADING);
          search(keyword);
        } else {
          if (entity != null) {
            //防止世界人员选中人员也被选中
            clearWorldSelections();
            entity.setSelect(true);
            adapter.notifyDataSetChanged();
            // Dropping pending callbacks means two taps within 100 ms return only the later user.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new Runnable() {
              @Override
              public void run() {
                AtUser user = new AtUser();
                user.setUid(entity.getUid());
                user.setUName(entity.getUserName());
                Intent data = new Intent();
                data.putExtra("atuser", user);

                addRecent(entity);
                // Caps the recent list: with five saved entries, a new pick makes six, and index
                // 5, the oldest, is removed.
                if (followList.size() > 5) {
                  followList.remove(5);
                }

                PreferencesHelper.setHistoryAt(mContext, gson.toJson(followList));

                setResult(Activity.RESULT_OK, data);

                finish();
              }
            }, 100);
          }
        }
      }
    });

    // Only the IME send action starts a search; typing alone just updates keyword and the clear
    // icon.
    searchBox.setOnEditorActionListener((view, actionId, event) -> {
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        SoftInputUtil.hideKeyBoard((Activity) mContext);
        multiStateView.setViewState(MultiStateView.ViewState.LOADING);
        search(searchBox.getText().toString().trim());
        return true;
      }
      return false;
    });

    multiStateView.setViewState(MultiStateView.ViewState.LOADING);
    loadFollowing("");

    searchBox.addTextChangedListener(new TextWatcherAdapter() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        keyword = s.toString().trim();
        if (keyword.length() == 0) {
          edit_del.setVisibility(View.GONE);
        } else {
          edit_del.setVisibility(View.VISIBLE);
        }
      }
    });
    loadMore.useDefaultFooter();
    loadMore.setLoadMoreHandler((container) -> onLoadMore(container));
    edit_del.setOnClickListener((view) -> onClearSearch(view));
  }

  private void onClearSearch(View view) {
    searchBox.setText("");
    if (!StrUtils.isBlank(keyword)) {
      multiStateView.setViewState(MultiStateView.ViewState.LOADING);
      search("");
    }
  }

  private void onLoadMore(LoadMoreContainer container) {
    search(keyword);
  }

  public void search(String keyWord) {
    this.keyword = keyWord;
    adapter.setCurrentState(state);
    //关注状态或关键字为空时加载关注列表
    if (state == State.FOLLOW || StrUtils.isBlank(keyWord)) {
      loadFollowing(keyWord);
    } else {
      // A non-blank keyword in WORLD state is the only case that queries the world search.
      searchWorld(keyWord);
    }

  }

  public final void addRecent(FollowEntity.ListEntity entity) {
    //先去重
    removeRecentDuplicate(entity);
    // The newest pick goes first; trimming to the cap happens in the caller.
    followList.add(0, entity);
  }


  @Override
  public void onBackPressed() {
    back();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_at_friend);
    ButterKnife.bind(this);

    init();
  }

  public final void removeRecentDuplicate(FollowEntity.ListEntity entity) {
    // Walking backwards keeps indexes valid while removing every entry with the same uid.
    for (int i = followList.size() - 1; i >= 0; i--) {
      if (followList.get(i).getUid().equals(entity.getUid())) {
        followList.remove(i);
      }
    }
  }

  //重置列表的选中状态
  public final void clearWorldSelections() {
    for (FollowEntity.ListEntity item : worldList) {
      item.setSelect(false);
    }
  }

  public final void clearFollowSelections() {
    for (FollowEntity.ListEntity item : followList) {
      item.setSelect(false);
    }
  }

  public final void loadFollowing(String keyWord) {
    // Example: after reaching page 3 for "", a new query "ab" restarts at page 1, while load-more
    // with "ab" keeps counting up.
    if (!this.currentQuery.equals(keyWord)) {
      page = 1;
    }
    this.currentQuery = keyWord;
    if (StrUtils.isBlank(keyWord)) {
      adapter.setSearch(false);
    } else {
      // Adapter search mode is enabled only when the keyword is not blank and the logged-in uid
      // equals this literal.
      if ("101838".equals(UserHelper.getInstance().getUid())) {
        adapter.setSearch(true);
      } else {
        adapter.setSearch(false);
      }
    }
    bind(httpClient.following(UserHelper.getInstance().getUid(), keyWord, String.valueOf(page)), new ActionRespone<FollowEntity>() {
      @Override
      public void onNext(FollowEntity entity) {

        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        // A missing body or list ends loading with no change to worldList or page.
        if (entity == null || entity.getList() == null) {
          loadMore.loadMoreFinish(false, false);
          return;
        }
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        loadMore.loadMoreFinish(false, true);

        // Page 1 replaces the list; later pages append to it.
        if (page == 1) {
          worldList.clear();
        }
        worldList.addAll(entity.getList());

        // page advances even when the returned list is empty; that case then ends loading.
        page++;
        adapter.notifyDataSetChanged();

        if (entity.getList().size() <= 0) {
          loadMore.loadMoreFinish(false, false);
          return;
        }

      }

      @Override
      public void onError(Errors e) {
        // On failure page is not advanced, so a retry requests the same page again.
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        toast(e.getResponeMessage());
        loadMore.loadMoreError(0, e.getResponeMessage());
      }
    });
  }

  public final void searchWorld(String keyWord) {
    if (!this.currentQuery.equals(keyWord)) {
      page = 1;
    }
    this.currentQuery = keyWord;
    adapter.setSearch(false);
    bind(httpClient.searchWorld(keyWord, String.valueOf(page)), new ActionRespone<FollowEntity>() {

      @Override
      public void onNext(FollowEntity entity) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        // Unlike loadFollowing, the list is cleared on page 1 before the null check, so an empty
        // first response leaves the list empty.
        if (page == 1) {
          worldList.clear();
        }
        if (entity == null || entity.getList() == null) {
          loadMore.loadMoreFinish(false, false);
        } else {
          multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
          loadMore.loadMoreFinish(false, true);
          worldList.addAll(entity.getList());
          page++;
          if (entity.getList().size() <= 0) {
            loadMore.loadMoreFinish(false, false);
          }
        }
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(Errors e) {
        multiStateView.setViewState(MultiStateView.ViewState.CONTENT);
        toast(e.getResponeMessage());
        loadMore.loadMoreError(0, e.getResponeMessage());
      }
    });
  }

}
