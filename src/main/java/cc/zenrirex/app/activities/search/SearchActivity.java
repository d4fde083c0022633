package cc.zenrirex.app.activities.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.SwipeBackCoreActivity;
import cc.zenrirex.app.fragments.search.SearchAddressFragment;
import cc.zenrirex.app.fragments.search.SearchBaseFragment;
import cc.zenrirex.app.fragments.search.SearchContentFragment;
import cc.zenrirex.app.fragments.search.SearchTagFragment;
import cc.zenrirex.app.fragments.search.SearchUserFragment;
import cc.zenrirex.app.util.CacheUtil;
import cc.zenrirex.app.util.SoftInputUtil;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.views.KeyboardDetectorRelativeLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Search over users, posts, tags and places, one page each. A confirmed keyword goes to every
 * page and into the history (CacheUtil.SEARCH_KEYWORD, newest first), which shows while the box
 * has focus and is empty.
 */
public class SearchActivity extends SwipeBackCoreActivity {
    private static final int MAX_HISTORY = 10;

    public ImageView back;
    public EditText searchBox;
    public Button confirm;
    public ViewPager pager;
    public ListView history;
    public KeyboardDetectorRelativeLayout container;

    private final List<SearchBaseFragment> pages = new ArrayList<>();
    private final List<String> historyItems = new ArrayList<>();
    private ArrayAdapter<String> historyAdapter;

    public static void start(Activity context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_pages);
        ButterKnife.bind(this);
        pages.add(new SearchUserFragment());
        pages.add(new SearchContentFragment());
        pages.add(new SearchTagFragment());
        pages.add(new SearchAddressFragment());
        final int[] titles = {R.string.search_tab_user, R.string.search_tab_content, R.string.search_tab_tag, R.string.search_tab_address};
        pager.setOffscreenPageLimit(pages.size());
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(titles[position]);
            }
        });
        ((TabLayout) findViewById(R.id.search_tabs)).setupWithViewPager(pager);

        List<String> saved = CacheUtil.loadList(this, CacheUtil.SEARCH_KEYWORD);
        if (saved != null) {
            historyItems.addAll(saved);
        }
        historyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, historyItems);
        history.setAdapter(historyAdapter);
        history.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                searchBox.setText(historyItems.get(position));
                search();
            }
        });
        searchBox.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                showHistory(hasFocus);
            }
        });
        searchBox.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search();
            }
        });
    }

    public void back() {
        SoftInputUtil.hideKeyBoard(this);
        finish();
    }

    /** Hands the keyword to every page; a non-blank one goes to the top of the history. */
    private void search() {
        String query = searchBox.getText().toString().trim();
        SoftInputUtil.hideKeyBoard(this);
        searchBox.clearFocus();
        showHistory(false);
        if (!StrUtils.isBlank(query)) {
            historyItems.remove(query);
            historyItems.add(0, query);
            while (historyItems.size() > MAX_HISTORY) {
                historyItems.remove(historyItems.size() - 1);
            }
            historyAdapter.notifyDataSetChanged();
            CacheUtil.saveList(this, new ArrayList<>(historyItems), CacheUtil.SEARCH_KEYWORD);
        }
        for (SearchBaseFragment page : pages) {
            if (page.isAdded()) {
                page.setQuery(query);
            }
        }
    }

    private void showHistory(boolean show) {
        history.setVisibility(show && !historyItems.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
