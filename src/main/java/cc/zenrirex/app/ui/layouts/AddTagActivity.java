/*
 * Lets the user build a list of tags. Chips for the tags passed in under the "list" extra are laid
 * out in tagList. Each search posts a TagSearchRequest on the EventBus, and onEventMainThread
 * appends the returned tags to adapterTags after the locally cached history. resultCount is both
 * the paging offset sent with each request and the switch that makes later pages reuse the saved
 * searchText. Clicking a row adds a chip and records the tag in the TagDaoImpl history, and
 * clicking a chip removes it. done() returns selectedTags to the caller as the "list" extra with
 * RESULT_OK.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.db.dao.impl.TagDaoImpl;
import cc.zenrirex.app.db.model.TagCache;
import cc.zenrirex.app.helper.LocationHelper;
import cc.zenrirex.app.manager.home.HomeManager;
import cc.zenrirex.app.manager.home.vo.SearchTag;
import cc.zenrirex.app.manager.home.vo.Tag;
import cc.zenrirex.app.model.MapLocation;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.view.CustomListView;
import cc.zenrirex.app.ui.view.FixGridLayout;
import cc.zenrirex.app.util.CommonUtil;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddTagActivity extends EventActivity implements AdapterView.OnItemClickListener, TextView.OnEditorActionListener, CustomListView.OnLoadMoreListener {
    @BindView(R.id.scroll_view)
    ScrollView scrollView;
    @BindView(R.id.label_list)
    FixGridLayout tagList;
    @BindView(R.id.search_edit)
    EditText searchEdit;
    @BindView(R.id.list_view)
    CustomListView listView;

    /**
     * Rows shown below the create entry: history tags first, then search results. loadHistory or
     * the first successful response creates it together with adapter, so the two are either both
     * null or both set.
     */
    private List<Tag> adapterTags;
    /**
     * Tags chosen so far, each mirrored by one chip in tagList. Null when no "list" extra came in,
     * until a tag is added.
     */
    List<Tag> selectedTags;
    private AddTagAdapter adapter;
    private Handler handler;
    /**
     * Query text saved by the last search action. Later pages and the create entry use it even
     * after a row click has cleared the edit box.
     */
    private String searchText;
    /**
     * Number of results received for the current query, sent as the paging offset. 0 means a fresh
     * search, which reads the edit box directly.
     */
    private int resultCount = 0;

    /**
     * Builds one chip per passed-in tag. Each chip carries a copy of its tag as the view tag so
     * tagClickListener can find the matching entry. Newlines are stripped only from the shown
     * text, not from the copied tag.
     */
    private void showSelectedTags() {
        for (int i = 0; i < selectedTags.size(); i++) {
            Tag tag = new Tag();
            TextView txtTag = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txtTag.setLayoutParams(lp);
            txtTag.setBackgroundResource(R.drawable.tag_bg);
            txtTag.setTypeface(Typeface.SANS_SERIF);
            txtTag.setTextColor(getResources().getColor(R.color.home_93_gray));
            txtTag.setTextSize(12);
            txtTag.setOnClickListener(tagClickListener);
            tag.setTagId(selectedTags.get(i).getTagId());
            tag.setTagText(selectedTags.get(i).getTagText());
            tag.setTagType(selectedTags.get(i).getTagType());
            txtTag.setText(selectedTags.get(i).getTagText().replace(
                    "\n", ""));
            txtTag.setTag(tag);
            tagList.addView(txtTag);
        }
    }

    private void searchTags() {
        // Offline: show the cached history instead and close the progress modal opened by init,
        // since no response will arrive to close it.
        if (!CommonUtil.checkNetState(this)) {
            ToastUtil.showNotNetwork(this);
            loadHistory();
            ProgressModal.getInstance().dismiss();
        } else {
            MapLocation mapLocation = LocationHelper.getLocation(context);
            // Arguments are the user id, the token, an empty field, the query, latitude and
            // longitude (empty strings when no location is known) and the offset. Example: after a
            // first page of 30 results resultCount is 30, so the next request sends the saved
            // searchText with offset "30".
            EventBus.getDefault().post(new HomeManager.TagSearchRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), "", resultCount > 0 ? (searchText != null ? searchText.trim() : "") : searchEdit.getText().toString().trim(), mapLocation != null ? mapLocation.getLatitude() + "" : "", mapLocation != null ? mapLocation.getLongitude() + "" : "", resultCount + ""));
        }
    }

    /**
     * Builds the list from history only if no list exists yet. An existing list is just redrawn,
     * keeping any results already in it.
     */
    private void loadHistory() {
        if (adapterTags == null) {
            adapterTags = new ArrayList<Tag>();
            List<Tag> historyTags = new ArrayList<Tag>();
            try {
                List<TagCache> caches = TagDaoImpl.getInstance().getAll();
                for (int j = 0; j < caches.size(); j++) {
                    Tag tag = new Tag();
                    tag.setTagId(caches.get(j).getId());
                    tag.setTagType(caches.get(j).getType());
                    tag.setTagText(caches.get(j).getText());
                    tag.setHistory(true);
                    historyTags.add(tag);
                }
            } catch (SQLException e1) {
                e1.printStackTrace();
            }
            if (historyTags.size() > 0) {
                // Reversed so the entries that come last in getAll's order are shown first.
                Collections.reverse(historyTags);
                adapterTags.addAll(historyTags);
            }
            // The adapter holds adapterTags itself, so later addAll and clear calls appear after
            // notifyDataSetChanged.
            adapter = new AddTagAdapter(adapterTags, this);
            listView.setAdapter(adapter);
            adapter.setShowText(searchEdit.getText().toString()
                    .trim());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void init() {
        handler = new Handler();
        // Unchecked cast. It is null when the caller passed no list, and then no chips are drawn.
        selectedTags = (List<Tag>) getIntent()
                .getSerializableExtra("list");
        if (selectedTags != null) {
            showSelectedTags();
        }
        // Paging stays off until a response brings a full page of 30 tags.
        listView.setCanRefresh(false);

        listView.setOnItemClickListener(this);
        searchEdit.setOnEditorActionListener(this);
        listView.setAutoLoadMore(false);
        listView.setCanLoadMore(false);
        // The modal is closed by the response or error handler, or directly by searchTags when
        // offline.
        ProgressModal.getInstance().show(getWindow(), 0);
        searchTags();
    }

    @OnClick(R.id.img_done)
    void done() {
        SoftInputUtil.hideKeyBoard(this);
        boolean isFood = false;
        if (!searchEdit.getText().toString().trim().equals("")) {
            if (selectedTags != null) {
                for (int i = 0; i < selectedTags.size(); i++) {
                    if (selectedTags.get(i).getTagId()
                            .equals("0")
                            && selectedTags.get(i).getTagText()
                            .equals(searchEdit.getText().toString()
                                    .trim())) {
                        isFood = true;
                        break;
                    }
                }
            }
            if (isFood) {
                ToastUtil.show(this, "已经添加过这个标签啦!");
                return;
            } else {
                if (selectedTags == null) {
                    selectedTags = new ArrayList<Tag>();
                }
                Tag tag = new Tag();
                tag.setTagId("0");
                tag.setTagText(searchEdit.getText().toString()
                        .trim());
                tag.setTagType("");
                selectedTags.add(tag);

                // Every created tag has id "0", so an existing id "0" entry is replaced and the
                // history holds at most one created tag.
                try {
                    boolean written = false;
                    List<TagCache> caches = TagDaoImpl.getInstance()
                            .getAll();
                    for (int i = 0; i < caches.size(); i++) {
                        if (caches.get(i).getId().equals("0")) {
                            TagDaoImpl.getInstance().delete(caches.get(i));
                            TagDaoImpl.getInstance().add(
                                    new TagCache(tag.getTagId(), tag
                                            .getTagType(), tag.getTagText()));
                            written = true;
                            break;
                        }
                    }
                    if (!written) {
                        // At 10 or more entries, the first entry in getAll order is deleted before
                        // adding. Example: with 10 entries, one is deleted and one is added, so
                        // the count stays at 10.
                        if (TagDaoImpl.getInstance().getAll().size() >= 10) {
                            TagDaoImpl.getInstance().delete(caches.get(0));
                            TagDaoImpl.getInstance().add(
                                    new TagCache(tag.getTagId(), tag
                                            .getTagType(), tag.getTagText()));
                        } else {
                            TagDaoImpl.getInstance().add(
                                    new TagCache(tag.getTagId(), tag
                                            .getTagType(), tag.getTagText()));
                        }
                    }
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        }
        // With nothing selected and an empty box, no result is set, so the caller receives its
        // default result.
        if (selectedTags != null) {
            Intent intent = new Intent(this, AddContentActivity.class);
            intent.putExtra("list", (Serializable) selectedTags);
            setResult(RESULT_OK, intent);
        }
        this.finish();
    }

    @OnClick(R.id.img_back)
    void back() {
        SoftInputUtil.hideKeyBoard(this);
        this.finish();
    }

    @Override
    public void onLoadMore() {
        searchTags();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_add_tag;
    }

    /**
     * Removes the first selected tag whose text equals the clicked chip's, then removes the chip
     * itself.
     */
    private View.OnClickListener tagClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Tag tag = (Tag) v.getTag();
            for (int i = 0; i < selectedTags.size(); i++) {
                if (tag.getTagText().equals(selectedTags.get(i).getTagText())) {
                    selectedTags.remove(i);
                    break;
                }
            }
            tagList.removeView(v);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.sendEmptyMessage(0);
        handler = null;
        adapterTags = null;
        selectedTags = null;
        adapter = null;
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {// 判断是否是“SEARCH”键
            ProgressModal.getInstance().dismiss();
            SoftInputUtil.hideKeyBoard(this);

            if (adapterTags != null) {
                adapterTags.clear();
            }
            resultCount = 0;
            searchTags();
            if (adapter != null) {
                adapter.setShowText(searchEdit.getText().toString()
                        .trim());
            }
            // Saved after the request so later pages and clicks on the create entry use this text.
            searchText = searchEdit.getText().toString();
        }
        // Returning false leaves the action unconsumed.
        return false;
    }

    /**
     * Status 0 appends the results after the history, building the list first if needed. Any other
     * status shows the server's error. Both paths close the modal and end any load-more in
     * progress.
     */
    public void onEventMainThread(HomeManager.TagSearchResponse event) {
        if (event.getDataResponse().getStatus() == 0) {
            if (adapterTags == null) {
                adapterTags = new ArrayList<Tag>();
                List<Tag> historyTags = new ArrayList<Tag>();
                try {
                    List<TagCache> caches = TagDaoImpl.getInstance()
                            .getAll();
                    for (int j = 0; j < caches.size(); j++) {
                        Tag tag = new Tag();
                        tag.setTagId(caches.get(j).getId());
                        tag.setTagType(caches.get(j).getType());
                        tag.setTagText(caches.get(j).getText());
                        tag.setHistory(true);
                        historyTags.add(tag);
                    }
                } catch (SQLException e1) {
                    e1.printStackTrace();
                }
                if (historyTags.size() > 0) {
                    Collections.reverse(historyTags);
                    adapterTags.addAll(historyTags);
                }
                adapter = new AddTagAdapter(adapterTags, this);
                listView.setAdapter(adapter);
                adapter.setShowText(searchEdit.getText().toString()
                        .trim());
            }
            adapterTags.addAll(((SearchTag) event.getDataResponse().getData()).getTags());
            adapter.notifyDataSetChanged();

            // Example: pages of 30 and then 12 tags give resultCount 42. The second page has fewer
            // than 30, so paging is turned off.
            resultCount += ((SearchTag) event.getDataResponse().getData()).getTags().size();
            if (((SearchTag) event.getDataResponse().getData()).getTags().size() >= 30) {
                listView.setOnLoadListener(this);
                listView.setCanLoadMore(true);
                listView.setAutoLoadMore(true);
            } else {
                listView.setOnLoadListener(null);
                listView.setCanLoadMore(false);
                listView.setAutoLoadMore(false);
            }
        } else {
            ToastUtil.show(this, event.getDataResponse().getError());
        }
        ProgressModal.getInstance().dismiss();
        listView.onLoadMoreComplete();
    }

    /**
     * On a failed request, the cached history is shown, or the existing list is redrawn.
     */
    public void onEventMainThread(HomeManager.TagSearchResponseError event) {
        listView.onLoadMoreComplete();
        ProgressModal.getInstance().dismiss();
        ToastUtil.show(this, "网络好像有点问题哦!");
        loadHistory();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (selectedTags == null) {
            selectedTags = new ArrayList<Tag>();
        }
        boolean isFood = false;
        for (int i = 0; i < selectedTags.size(); i++) {
            if (position == 1) {
                if (selectedTags.get(i).getTagText()
                        .equals(searchText.trim())) {
                    isFood = true;
                    break;
                }
            } else if (position > 1 && selectedTags.get(i).getTagText()
                    .equals(adapterTags.get(position - 2).getTagText())) {
                isFood = true;
                break;
            }
        }
        // The box is cleared whether or not the tag is added.
        searchEdit.setText("");

        if (!isFood) {
            Tag tag = new Tag();
            TextView txtTag = new TextView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            txtTag.setLayoutParams(lp);
            txtTag.setBackgroundResource(R.drawable.tag_bg);
            txtTag.setTypeface(Typeface.SANS_SERIF);
            txtTag.setTextColor(getResources().getColor(R.color.home_93_gray));
            txtTag.setTextSize(12);
            txtTag.setOnClickListener(tagClickListener);
            if (position == 1) {
                // A created tag gets id "0" and an empty type, as in done().
                tag.setTagId("0");
                tag.setTagText(searchText.trim());
                tag.setTagType("");
                txtTag.setTag(tag);
                txtTag.setText(searchText.trim().replace(
                        "\n", ""));
            } else {
                tag.setTagId(adapterTags.get(position - 2).getTagId());
                tag.setTagText(adapterTags.get(position - 2).getTagText());
                tag.setTagType(adapterTags.get(position - 2).getTagType());
                txtTag.setText(adapterTags.get(position - 2).getTagText()
                        .replace("\n", ""));
                txtTag.setTag(tag);

            }
            tagList.addView(txtTag);
            selectedTags.add(tag);

            // Posted so the scroll to the bottom runs on a later pass of the main loop, after
            // addView has returned.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // 改变滚动条的位置
                    scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                }
            });
            // History write: replace the first entry with the same id (id "0" for a created tag),
            // else evict the first entry at 10 or more.
            try {
                boolean written = false;
                List<TagCache> caches = TagDaoImpl.getInstance().getAll();
                for (int i = 0; i < caches.size(); i++) {
                    if (caches.get(i).getId().equals(tag.getTagId())) {
                        TagDaoImpl.getInstance().delete(caches.get(i));
                        TagDaoImpl.getInstance().add(
                                new TagCache(tag.getTagId(), tag
                                        .getTagType(), tag.getTagText()));
                        written = true;
                        break;
                    }
                }
                if (!written) {
                    if (TagDaoImpl.getInstance().getAll().size() >= 10) {
                        TagDaoImpl.getInstance().delete(
                                caches.get(0));
                        TagDaoImpl.getInstance().add(
                                new TagCache(tag.getTagId(), tag
                                        .getTagType(), tag.getTagText()));
                    } else {
                        TagDaoImpl.getInstance().add(
                                new TagCache(tag.getTagId(), tag
                                        .getTagType(), tag.getTagText()));
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtil.show(this, "已经添加过这个标签啦!");
        }
    }
}
