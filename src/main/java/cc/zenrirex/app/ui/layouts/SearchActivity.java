/*
 * Serves a footprint search screen. Typing posts instant-search requests whose keywords fill the
 * drop-down, an empty box shows the stored history, and submitting or picking a keyword starts a
 * paged search. Requests go out on the default EventBus, and the onEventMainThread handlers append
 * pages, advance the offset and switch the footer, the no-result layout and the progress modal.
 * The mode from the intent decides what tapping a result does: open its details, or load its image
 * and hand it back with the footprint's data as this activity's result. Outside mode 0, a search
 * also runs on start.
 */
package cc.zenrirex.app.ui.layouts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.manager.discover.DiscoverManager;
import cc.zenrirex.app.manager.discover.DiscoverManager.InstantSearchRequest;
import cc.zenrirex.app.manager.discover.DiscoverManager.InstantSearchResponse;
import cc.zenrirex.app.manager.discover.DiscoverManager.InstantSearchResponseError;
import cc.zenrirex.app.manager.discover.DiscoverManager.SearchRequest;
import cc.zenrirex.app.manager.discover.DiscoverManager.SearchResponse;
import cc.zenrirex.app.manager.discover.DiscoverManager.SearchResponseError;
import cc.zenrirex.app.manager.discover.vo.InstantSearch;
import cc.zenrirex.app.manager.discover.vo.RelatedFootPrint;
import cc.zenrirex.app.manager.discover.vo.TagDetails;
import cc.zenrirex.app.ui.base.EventActivity;
import cc.zenrirex.app.ui.camera.CameraActivity;
import cc.zenrirex.app.ui.discover.details.FootprintDetailsAdapter;
import cc.zenrirex.app.ui.layouts.card.CardOfficialDetailsActivity;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem;
import cc.zenrirex.app.ui.layouts.view.RelatedFootPrintItem.OnFootPrintClick;
import cc.zenrirex.app.ui.view.AutoAutoCompleteTextView;
import cc.zenrirex.app.util.ProgressModal;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.ToastUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnLastItemVisibleListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchActivity extends EventActivity implements TextWatcher, AdapterView.OnItemClickListener, TextView.OnEditorActionListener, RelatedFootPrintItem.OnFootPrintClick, PullToRefreshBase.OnLastItemVisibleListener {
    PullToRefreshListView listView;
    AutoAutoCompleteTextView searchEdit;
    RelativeLayout noResultLayout;
    TextView tempText;
    /**
     * Created once and passed to the adapter in initView; the handlers add to it and clear it in
     * place, so the adapter keeps seeing the same list.
     */
    private List<RelatedFootPrint> footprints;
    private FootprintDetailsAdapter adapter;
    private View footerView;
    private TextView footerText;
    private ImageView footerImage;
    /**
     * Holds the last history split or instant-search keyword list; only whether it is non-null
     * matters, and that gates keyword pickup in onItemClick.
     */
    private List<String> keywords;
    private String history;
    /**
     * Starts empty, so the search that runs on start outside mode 0 sends an empty keyword.
     */
    private String keyword = "";
    /**
     * Counts the results loaded so far and is sent with each request; it is reset to 0 on every
     * new search.
     */
    private int offset = 0;
    /**
     * Stays false until the first response or error arrives, while a page is being fetched, and
     * after an empty page, so reaching the list end cannot request pages then.
     */
    private boolean hasLoaded = false;
    /**
     * Read from the intent's isForCamera extra, default 0. Any nonzero value takes the camera
     * branches, while only 1 moves focus to tempText.
     */
    private int mode = 0;

    @Override
    public void onItemClick(RelatedFootPrintItem item, final RelatedFootPrint footprint) {
        if(this.mode == 0) {
            Intent intent = new Intent(this, CardOfficialDetailsActivity.class);
            ArrayList<String> ids = new ArrayList<>();
            ids.add(footprint.getFootprintId());
            intent.putStringArrayListExtra("ids", ids);
            intent.putExtra("canSendReceiver", 0);
            this.startActivity(intent);
        } else {
            ImageLoader.getInstance().loadImage(footprint.getImgUrl(), new FootprintImageLoadingListener(this, footprint));
        }

    }

    void goBack() {
        SoftInputUtil.hideKeyBoard(this);
        this.finish();
    }

    /**
     * Needs the image in the ImageLoader disk cache. If it is not there, a toast is shown and the
     * activity stays open. Otherwise the cached file path, tags, id and watermark texts go back to
     * the caller as an OK result and the activity finishes.
     */
    void returnFootprintToCamera(RelatedFootPrint footprint) {
        File file = DiskCacheUtils.findInCache(footprint.getImgUrl(), ImageLoader.getInstance().getDiskCache());
        if(file == null) {
            ToastUtil.show(this, 2131165342);
        } else {
            Intent intent = new Intent(this, CameraActivity.class);
            intent.putExtra("front", DiskCacheUtils.findInCache(footprint.getImgUrl(), ImageLoader.getInstance().getDiskCache()).getAbsolutePath());
            intent.putExtra("isForCamera", 1);
            intent.putExtra("tag_list", (Serializable)footprint.getTags());
            intent.putExtra("footprint_id", footprint.getFootprintId());
            intent.putExtra("CARD_CONTENT", footprint.getWatermarkText());
            intent.putExtra("CARD_TITLE", footprint.getWatermarkWorkName());
            intent.putExtra("CARD_AUTHOR", footprint.getWatermarkAuthor());
            this.setResult(RESULT_OK, intent);
            this.finish();
        }

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * Builds the request from the logged-in user's uid and token, the current keyword, the
     * latitude, longitude, offset and mode, and posts it. The uid, coordinates and offset are
     * turned into strings, and the answer arrives in one of the SearchResponse handlers.
     */
    private void sendSearchRequest() {
        EventBus.getDefault().post(new DiscoverManager.SearchRequest(MainApp.getInstance().getLoginUser().getUid() + "", MainApp.getInstance().getLoginUser().getToken(), this.keyword, location.getLatitude() + "", location.getLongitude() + "", this.offset + "", this.mode));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void initView() {
        // Mode must be set before the branches below and before any request, because
        // sendSearchRequest sends it.
        this.mode = this.getIntent().getIntExtra("isForCamera", 0);
        if(this.mode == 1) {
            this.tempText.requestFocus();
        }

        this.searchEdit.setOnEditorActionListener(this);
        this.listView.setMode(PullToRefreshBase.Mode.DISABLED);
        this.listView.setOnLastItemVisibleListener(this);
        ((ListView)this.listView.getRefreshableView()).setCacheColorHint(this.getResources().getColor(2131558577));
        ((ListView)this.listView.getRefreshableView()).setSelector(new BitmapDrawable());
        this.listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, false));
        this.footerView = LayoutInflater.from(this).inflate(2130968776, null);
        this.footerText = (TextView)this.footerView.findViewById(2131624321);
        this.footerImage = (ImageView)this.footerView.findViewById(2131624054);
        ((ListView)this.listView.getRefreshableView()).addFooterView(this.footerView);
        this.footerView.setVisibility(View.GONE);
        // The list and adapter are created only once; the adapter's fourth argument differs by
        // mode.
        if(this.footprints == null) {
            this.footprints = new ArrayList<>();
            if(this.mode == 0) {
                this.adapter = new FootprintDetailsAdapter(this, this.footprints, this, false, true, true);
            } else {
                this.adapter = new FootprintDetailsAdapter(this, this.footprints, this, true, true, true);
            }
        }

        this.listView.setAdapter(this.adapter);
        // Mode 0 starts from the history drop-down; any other mode runs a search for the current
        // keyword at once under the progress modal.
        if(this.mode == 0) {
            this.showSearchHistory();
        } else {
            ProgressModal.getInstance().show(this.getWindow(), 0);
            this.sendSearchRequest();
            this.tempText.setText("这个内容暂时没有呢，我们正在收集。");
            this.tempText.setVisibility(View.GONE);
            this.searchEdit.dismissDropDown();
        }

        this.noResultLayout.setVisibility(View.GONE);
    }

    @Override
    public int getLayout() {
        return 2130968676;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Attached on each resume: the text watcher drives instant search and history, and the
        // item listener handles drop-down picks.
        this.searchEdit.addTextChangedListener(this);
        this.searchEdit.setOnItemClickListener(this);
    }

    @Override
    public void onLastItemVisible() {
        // Clearing the flag before sending keeps repeated end-of-list events from requesting the
        // same page twice; a response or an error sets it again.
        if(this.hasLoaded) {
            this.hasLoaded = false;
            this.sendSearchRequest();
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Clearing the box brings back the history; any other text asks for instant suggestions
        // for the whole current text.
        if(s.toString().equals("")) {
            this.showSearchHistory();
        } else {
            EventBus.getDefault().post(new DiscoverManager.InstantSearchRequest(s.toString()));
        }

    }

    @Override
    public boolean onEditorAction(TextView textView, int actionID, KeyEvent keyEvent) {
        // Only editor action id 3 starts a search. The keyword is taken from the box, the results
        // are cleared, the offset goes back to 0 and the term is saved to history. Returning false
        // marks the action as not consumed.
        if(actionID == 3) {
            SoftInputUtil.hideKeyBoard(this);
            this.keyword = this.searchEdit.getText().toString();
            if(this.footprints != null) {
                this.footprints.clear();
            }

            this.searchEdit.dismissDropDown();
            ProgressModal.getInstance().show(this.getWindow(), 0);
            this.offset = 0;
            this.sendSearchRequest();
            this.saveSearchHistory();
        }

        return false;
    }

    /**
     * Reads the comma-separated history, keeps the full split in keywords and offers up to 50
     * entries in the drop-down. String.split drops trailing empties, so "c,a,b," gives [c, a, b].
     * An empty history gives one empty string, which the check below treats as no history, so the
     * drop-down is closed.
     */
    private void showSearchHistory() {
        if(!this.searchEdit.getText().toString().trim().equals("")) {
            ;
        }

        SharedPreferences sharedPreferences = this.getSharedPreferences("search", MODE_PRIVATE);
        this.history = sharedPreferences.getString("history", "");
        String[] strings = this.history.split(",");
        this.keywords = Arrays.asList(strings);
        ArrayAdapter adapter = new ArrayAdapter(this, 2130968721, 2131624248, strings);
        if(strings.length > 0 && !strings[0].trim().equals("")) {
            // the drop-down shows at most 50 history entries
            if(strings.length > 50) {
                String[] newStrings = new String[50];
                System.arraycopy(strings, 0, newStrings, 0, 50);
                adapter = new ArrayAdapter(this, 2130968721, 2131624248, newStrings);
            }

            // Installed only when history exists; it opens the drop-down whenever the box gains
            // focus.
            this.searchEdit.setOnFocusChangeListener(new HistoryDropDownFocusListener(this));
            this.searchEdit.setAdapter(adapter);
            this.searchEdit.requestLayout();
            adapter.notifyDataSetChanged();
        } else {
            this.searchEdit.dismissDropDown();
        }

    }

    public void onEventMainThread(DiscoverManager.InstantSearchResponse response) {
        // Only status 0 is used: the suggested keywords replace both the drop-down adapter and
        // keywords. Other statuses change nothing.
        if(response.getDataResponse().getStatus() == 0) {
            ArrayAdapter adapter = new ArrayAdapter(this, 2130968721, 2131624248, ((InstantSearch)response.getDataResponse().getData()).getKeywords());
            this.searchEdit.setAdapter(adapter);
            this.searchEdit.requestLayout();
            adapter.notifyDataSetChanged();
            this.keywords = ((InstantSearch)response.getDataResponse().getData()).getKeywords();
        }

    }

    /**
     * Instant-search errors are ignored, which leaves the last suggestions in place.
     */
    public void onEventMainThread(DiscoverManager.InstantSearchResponseError event) {
    }

    /**
     * Appends a page and moves offset forward by its size. Once 10 or fewer results have been
     * loaded in total, or a page comes back empty, the footer shows text without its image. The
     * no-result layout appears only when nothing was loaded at all. On every outcome the keyboard,
     * drop-down and progress modal are closed, and paging is enabled unless a page came back empty.
     */
    public void onEventMainThread(DiscoverManager.SearchResponse event) {
        if(event.getDataResponse().getStatus() == 0) {
            if(((TagDetails)event.getDataResponse().getData()).getFootprints() != null && ((TagDetails)event.getDataResponse().getData()).getFootprints().size() > 0) {
                this.footprints.addAll(((TagDetails)event.getDataResponse().getData()).getFootprints());
                this.offset += ((TagDetails)event.getDataResponse().getData()).getFootprints().size();
                // offset already counts this page. A first page of 10 makes it 10 and switches the
                // footer to text only, while a first page of 20 makes it 20 and keeps the image.
                if(this.offset < 11) {
                    this.footerText.setText(this.getString(2131165330));
                    this.footerImage.setVisibility(View.GONE);
                }

                this.footerView.setVisibility(View.VISIBLE);
                this.noResultLayout.setVisibility(View.GONE);
                ((ListView)this.listView.getRefreshableView()).requestLayout();
                if(this.offset == 0) {
                    this.tempText.setVisibility(View.VISIBLE);
                }
            } else {
                this.footerText.setText(this.getString(2131165330));
                this.footerImage.setVisibility(View.GONE);
                if(this.footprints.size() == 0) {
                    this.noResultLayout.setVisibility(View.VISIBLE);
                }
            }
        } else {
            ToastUtil.show(this, event.getDataResponse().getError());
        }

        SoftInputUtil.hideKeyBoard(this);
        this.searchEdit.dismissDropDown();
        ProgressModal.getInstance().dismiss();
        this.listView.setVisibility(View.VISIBLE);
        // Paging stays enabled after a non-zero status as well as after a non-empty page, so only
        // an empty successful page stops onLastItemVisible from fetching more.
        this.hasLoaded = event.getDataResponse().getStatus() != 0 || ((TagDetails)event.getDataResponse().getData()).getFootprints() != null && ((TagDetails)event.getDataResponse().getData()).getFootprints().size() > 0;
    }

    /**
     * Enables paging again so the end of the list can retry, hides the list and shows the
     * no-result layout.
     */
    public void onEventMainThread(DiscoverManager.SearchResponseError event) {
        this.hasLoaded = true;
        this.listView.setVisibility(View.GONE);
        this.noResultLayout.setVisibility(View.VISIBLE);
        ProgressModal.getInstance().dismiss();
    }

    /**
     * Runs a fresh search for the picked entry. The text is taken from the drop-down's own
     * (possibly filtered) adapter at the given position.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        SoftInputUtil.hideKeyBoard(this);
        // While keywords is still null, the box is left alone and the previous keyword is searched
        // again from offset 0.
        if(this.keywords != null) {
            this.keyword = adapterView.getItemAtPosition(position).toString();
            this.searchEdit.setText(this.keyword);
            this.searchEdit.setSelection(this.keyword.length());
            this.footprints.clear();
        }

        ProgressModal.getInstance().show(this.getWindow(), 0);
        this.offset = 0;
        this.sendSearchRequest();
        this.saveSearchHistory();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Regaining window focus reloads the history, which picks up entries saved by the searches
        // above.
        if(hasFocus) {
            this.showSearchHistory();
        }

    }

    /**
     * Puts the current text at the front of the stored history, removing any earlier copy of it.
     * For example, history "a,b," and text "c" give "c,a,b,".
     */
    private void saveSearchHistory() {
        String searchString = this.searchEdit.getText().toString();
        SharedPreferences sharedPreferences = this.getSharedPreferences("search", MODE_PRIVATE);
        this.history = sharedPreferences.getString("history", "");
        // Wrapping both sides in commas matches whole entries only. For history "a,b,c," and text
        // "b", ",a,b,c," becomes ",a,c," and then "a,c,", which the insert below turns into
        // "b,a,c,".
        if(("," + this.history).contains("," + searchString + ",")) {
            this.history = ("," + this.history).replace("," + searchString + ",", ",").substring(1);
        }

        StringBuilder sb = new StringBuilder(this.history);
        if(!("," + this.history).contains("," + searchString + ",")) {
            sb.insert(0, searchString + ",");
            sharedPreferences.edit().putString("history", sb.toString()).apply();
        }

    }

    /**
     * Shows the progress modal while the image loads and closes it on completion or failure; only
     * completion passes the footprint on to returnFootprintToCamera.
     */
    static class FootprintImageLoadingListener extends SimpleImageLoadingListener {
        final SearchActivity activity;
        final RelatedFootPrint footprint;

        FootprintImageLoadingListener(SearchActivity activity, RelatedFootPrint footprint) {
            this.activity = activity;
            this.footprint = footprint;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            super.onLoadingStarted(imageUri, view);
            ProgressModal.getInstance().show(this.activity.getWindow(), "图片获取中");
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            super.onLoadingComplete(imageUri, view, loadedImage);
            ProgressModal.getInstance().dismiss();
            this.activity.returnFootprintToCamera(this.footprint);
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            super.onLoadingFailed(imageUri, view, failReason);
            ProgressModal.getInstance().dismiss();
        }
    }

    /**
     * Opens the history drop-down each time the search box gains focus; losing focus does nothing.
     */
    static class HistoryDropDownFocusListener implements View.OnFocusChangeListener {
        final SearchActivity activity;

        HistoryDropDownFocusListener(SearchActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            if(hasFocus) {
                this.activity.searchEdit.showDropDown();
            }

        }
    }
}
