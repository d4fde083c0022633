/*
 * Lets the user pick group members, page by page and filtered by a keyword, and returns the picks
 * to the caller for deletion or ownership transfer. init wires the search box, the load-more
 * footer and the adapter, then loads page 0. loadMembers adds each fetched page to members and
 * moves page forward. The adapter owns the checked state: updateOkButton reads its count to enable
 * OK. ok() reads its check map into selectedMembers, asks for confirmation, and
 * returnSelectedMembers then finishes with them as the result.
 */
package cc.zenrirex.app.activities.im;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.im.MemberControlAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.im.GroupDto;
import cc.zenrirex.app.model.im.GroupMemberDto;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;
import java.util.Map;

public class MemberControlActivity extends RxCoreActivity implements TextWatcher {
  public MemberControlAdapter adapter;
  /**
   * Next page to request. When it is zero, the next response replaces the list instead of
   * extending it.
   */
  public int page = 0;
  public String groupId;

  public static enum MemberAction {
    MEMBER_DELETE, MEMBER_TRANSFER
  }

  /**
   * The action travels as its enum name under "mermberAction", and init turns it back with
   * valueOf, so both places must use the same key.
   */
  public static void startForResult(Fragment fragment, String groupId, int requestCode, MemberAction memberAction) {
    Intent intent = new Intent(fragment.getActivity(), MemberControlActivity.class);
    intent.putExtra("groupId", groupId);
    intent.putExtra("mermberAction", memberAction.toString());

    fragment.startActivityForResult(intent, requestCode);
  }

  public MemberAction memberAction;
  public ArrayList<String> selectedMembers = new ArrayList<>();

  /**
   * Rebuilds selectedMembers from the adapter's check map, keeping only keys whose value is true,
   * so unchecked entries left in the map are ignored.
   */
  private void getMembers() {
    selectedMembers.clear();

    Map<String, Boolean> ss = adapter.getChecks();
    for (Map.Entry<String, Boolean> entry : ss.entrySet()) {
      if (entry.getValue()) {
        selectedMembers.add(entry.getKey());
      }
    }
  }

  /**
   * OK turns blue and clickable with one or more checked members, and grey and unclickable with
   * none; init sets the same grey state before any data arrives.
   */
  public final void updateOkButton() {
    int selectedCount = adapter.getCheckedCount();
    if (selectedCount >= 1) {
      ok.setTextColor(getResources().getColor(R.color.darkSkyBlue));
      ok.setClickable(true);
    } else {
      ok.setTextColor(getResources().getColor(R.color.warmGrey));
      ok.setClickable(false);
    }
  }

  public final void loadMembers(String keyword) {
    // The page is captured at call time, so the response is handled against the page it asked for
    // even if page changes meanwhile.
    final int requestPage = page;
    bind(httpClient.query_group_member(groupId, keyword, page + "", ""), new ActionRespone<GroupDto>() {
      @Override public void onNext(GroupDto groupDto) {
        // A first-page response replaces the list, and the list is cleared even when the response
        // body is null.
        if (requestPage == 0) members.clear();
        if (groupDto != null) {
          members.addAll(groupDto.getMembers());
          // On the first page the first returned entry is dropped after appending, so a page 0
          // with 20 members shows 19 rows.
          if (members.size() > 0 && requestPage == 0) {
            members.remove(0);
          }
          adapter.notifyDataSetChanged();

          // Only a non-null response moves page on, to requestPage + 1. The footer expects more
          // while the last page came back non-empty, so an empty page stops further loads.
          page = requestPage + 1;
          loadMore.loadMoreFinish(false, !groupDto.getMembers().isEmpty());
        } else {
          loadMore.loadMoreFinish(false, false);
        }
      }

      @Override public void onError(Errors e) {
        // An error leaves page unchanged, so the next load-more asks for the same page again.
        loadMore.loadMoreError(0, e.getResponeMessage());
      }
    });
  }

  @BindView(R.id.chat_search_friend) public EditText search;
  @BindView(R.id.ok) public TextView ok;

  /**
   * Does nothing when no member is checked or no action was passed in; otherwise the confirm
   * dialog's positive button is what returns the result.
   */
  @OnClick public void ok() {
    getMembers();
    if (selectedMembers.size() == 0) return;
    if (memberAction != null) {
      CustomDialog.Builder builder = new CustomDialog.Builder(mContext);

      if (memberAction == MemberAction.MEMBER_DELETE) {
        builder.setTitle(getString(R.string.delete));
        builder.setMessage(getString(R.string.c_delete));
      } else {
        builder.setTitle(getString(R.string.trancfer_group_master));
        // The transfer prompt puts in the user name of the member that the adapter reports as
        // checked.
        builder.setMessage(String.format(getString(R.string.c_trancfer), adapter.getCheckedMember().getUserName()));
      }

      builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
          returnSelectedMembers();
        }
      });

      builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
          dialog.dismiss();
        }
      });

      builder.create().show();
    }
  }

  @BindView(R.id.title) public TextView title;
  @BindView(R.id.friend_list) public ListView list;
  @BindView(R.id.world_search) public RelativeLayout worldSearch;
  @BindView(R.id.edit_del) public ImageView del;

  @BindView(R.id.load_more) public LoadMoreListViewContainer loadMore;

  public ArrayList<GroupMemberDto> members = new ArrayList<>();

  public final void init() {
    // A missing or blank action leaves memberAction null, and then ok() shows no dialog; a name
    // outside the enum makes valueOf throw.
    if (!StrUtils.isBlank(getStringExtra("mermberAction"))) memberAction = MemberAction.valueOf(getStringExtra(
        "mermberAction"));
    title.setText(R.string.im_chosemember);
    worldSearch.setVisibility(View.GONE);
    ok.setTextColor(getResources().getColor(R.color.warmGrey));
    ok.setClickable(false);
    list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Search runs on the keyboard's search action or on Enter. For key events only the down
        // press loads, so one Enter stroke loads once, but the release is still consumed.
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
          if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
            loadMembers(search.getText().toString());
          }
          return true;
        } else {
          return false;
        }
      }
    });
    del.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Clearing the text goes through afterTextChanged, which resets paging and reloads without
        // a filter.
        search.setText("");
      }
    });
    loadMore.useDefaultFooter();
    loadMore.setLoadMoreHandler(new LoadMoreHandler() {
      @Override public void onLoadMore(LoadMoreContainer loadMoreContainer) {
        loadMembers(search.getText().toString());
      }
    });
    adapter = new MemberControlAdapter(mContext, members, R.layout.item_im_search_friend);
    adapter.setCheckCallBack(new MemberControlAdapter.CheckCallBack() {
      @Override public void onCheckChanged() {
        updateOkButton();
      }
    });
    list.setAdapter(adapter);
    list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        updateOkButton();
      }
    });

    // The watcher is added after setup, and from then on every text change reloads from page 0.
    search.addTextChangedListener(this);

    // Initial load with no keyword; page is still 0 here, so the list is filled fresh.
    loadMembers("");
  }

  //搜索监听
  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
  }

  @Override public void afterTextChanged(Editable s) {
    if (s.toString().equals("")) {
      del.setVisibility(View.GONE);
    } else {
      del.setVisibility(View.VISIBLE);
    }
    // Every edit resets to page 0, fetches again with the new text, and then passes the keyword to
    // the adapter.
    page = 0;
    loadMembers(s.toString());
    adapter.setKeyword(s.toString());
  }

  /**
   * The result bundle holds selectedMembers under "members" as a serializable ArrayList of the
   * checked keys. RESULT_OK is set before finish so the caller receives it.
   */
  public final void returnSelectedMembers() {
    Intent intent = new Intent();
    Bundle b = new Bundle();
    b.putSerializable("members", selectedMembers);
    intent.putExtras(b);
    setResult(RESULT_OK, intent);
    finish();
  }

  public int type;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_member);
    type = getIntExtra("type");
    groupId = getStringExtra("groupId");
    init();
  }

  @OnClick(R.id.back) public void back() {
    finish();
  }

  @Override public void onDestroy() {
    super.onDestroy();
    // Hides the soft keyboard as the screen is torn down.
    SoftInputUtil.hideKeyBoard(this);
  }
}
