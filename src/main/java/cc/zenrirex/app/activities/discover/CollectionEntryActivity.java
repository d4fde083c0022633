/*
 * Lists the collected items of one kind, picked by a type code from the intent, with page-by-page
 * loading. setupList chooses a title, an adapter and a click target for the code and shows either
 * the grid or the list. loadData then fetches page pageIndex, appends it to the matching ArrayList
 * and notifies the adapter. Both load-more containers call the same loadData, and each response or
 * error is reported to both. Coming back to the screen resets paging and reloads from the first
 * page.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.ArrivedAdapter;
import cc.zenrirex.app.adapter.discover.CommonAdapter;
import cc.zenrirex.app.adapter.discover.DocCollectionAdapter;
import cc.zenrirex.app.adapter.discover.PersonAdapter;
import cc.zenrirex.app.adapter.discover.PlaceAdapter;
import cc.zenrirex.app.adapter.discover.WorkCollectionAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.discover.ArrivedEntity;
import cc.zenrirex.app.model.discover.DocumentEntity;
import cc.zenrirex.app.model.discover.PersonEntity;
import cc.zenrirex.app.model.discover.PlaceEntity;
import cc.zenrirex.app.model.discover.SearchEntry;
import cc.zenrirex.app.model.discover.WorkEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.GridViewWithHeaderAndFooter;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreGridViewContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import java.util.ArrayList;

public class CollectionEntryActivity extends RxCoreActivity {

    /**
     * Load-more wrappers for the list and the grid. setupList hides whichever view the current
     * type does not use.
     */
    LoadMoreListViewContainer loadMore;
    LoadMoreGridViewContainer loadMoreGrid;
    TextView title;
    ListView listView;
    GridViewWithHeaderAndFooter gridView;
    /**
     * Set by setupList to the adapter for the current type. loadData notifies it after each page.
     */
    CommonAdapter adapter;

    /**
     * Next page to request, starting at 1. A response to page 1 replaces the backing list, and
     * later pages append to it.
     */
    int pageIndex = 1;
    /**
     * One backing list per type. Each is passed to its adapter in setupList, and loadData fills
     * only the one that matches type.
     */
    ArrayList<WorkEntity.ListEntity> works = new ArrayList<>();
    ArrayList<DocumentEntity.ListEntity> documents = new ArrayList<>();
    ArrayList<PlaceEntity.ListEntity> places = new ArrayList<>();
    ArrayList<ArrivedEntity.ListEntity> arrived=new ArrayList<>();
    ArrayList<PersonEntity.ListEntity> persons = new ArrayList<>();

    /**
     * The type string is read back in onCreate under the same key. setupList handles the codes
     * "0", "1", "2", "3" and "6".
     */
    public static void start(Activity activity, String type) {
        Intent intent = new Intent(activity, CollectionEntryActivity.class);
        intent.putExtra("type", type);
        activity.startActivity(intent);

    }

    /**
     * Because the field is static, it is shared by all instances. Each onCreate overwrites it with
     * its own intent's value before setupList and loadData switch on it.
     */
    static String type;

    private void setupList() {
        // Both containers get a default footer and a handler that calls loadData, so reaching the
        // end of either one requests the next page.
        loadMore.useDefaultFooter();
        loadMore.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadData();
            }
        });

        loadMoreGrid.useDefaultFooter();
        loadMoreGrid.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                loadData();
            }
        });


        // Each case sets the title, an adapter over its own list and a click handler on the view
        // it shows, then hides the other view. An unknown code sets none of these.
        switch (type) {
            case "0":
                title.setText(R.string.works);
                adapter = new WorkCollectionAdapter(this, works, R.layout.item_mycollection_works) {
                    // Each adapter is subclassed only to report the size of its items, or 0 when
                    // items is null.
                    @Override
                    public int getCount() {
                        return items == null ? 0 : items.size();
                    }
                };

                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A position equal to the item count lies one past the last item, so a
                        // click there opens nothing.
                        if (position != adapter.getCount())
                            WorksActivity.start(CollectionEntryActivity.this, works.get(position).getWorkId());
                    }
                });
                listView.setVisibility(View.GONE);
                break;
            case "1":
                title.setText(R.string.person);
                adapter = new PersonAdapter(this, persons, R.layout.item_search_entry_person) {
                    @Override
                    public int getCount() {
                        return items == null ? 0 : items.size();
                    }
                };

                // A single column makes the person grid lay out as one vertical column.
                gridView.setNumColumns(1);
                gridView.setAdapter(adapter);
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position != adapter.getCount()) {
                            PersonActivity.start(CollectionEntryActivity.this, persons.get(position).getPersonId());
                        }
                    }
                });
                listView.setVisibility(View.GONE);
                break;
            case "2":
                title.setText(R.string.place);
                adapter = new PlaceAdapter(this, places, R.layout.item_search_entry_place) {
                    @Override
                    public int getCount() {
                        return items == null ? 0 : items.size();
                    }
                };

                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PlaceActivity.start(CollectionEntryActivity.this, places.get(position).getPlaceId());
                    }
                });
                gridView.setVisibility(View.GONE);
                break;
            case "3":
                title.setText(R.string.document);
                adapter = new DocCollectionAdapter(this, documents, R.layout.item_mycollection_document) {
                    @Override
                    public int getCount() {
                        return items == null ? 0 : items.size();
                    }
                };
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ArticleActivity.start(CollectionEntryActivity.this, documents.get(position).getDocumentId());
                    }
                });
                gridView.setVisibility(View.GONE);
                break;
            case "6":
                title.setText(R.string.arrived);
                // Arrived entries reuse the place item layout, and clicking one opens the same
                // place screen with its place id.
                adapter = new ArrivedAdapter(this, arrived, R.layout.item_search_entry_place) {
                    @Override
                    public int getCount() {
                        return items == null ? 0 : items.size();
                    }
                };
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        PlaceActivity.start(CollectionEntryActivity.this, arrived.get(position).getPlaceId());
                    }
                });
                gridView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // Loads the first page once the views and adapter are configured.
        loadData();
    }


    /**
     * Requests page pageIndex for the current type. For example, the first call sends "1"; on
     * success the list is cleared and filled and pageIndex becomes 2, so the next load-more sends
     * "2" and appends.
     */
    final void loadData() {
        bind(httpClient.collectionEntry(type, String.valueOf(pageIndex)), new ActionRespone<SearchEntry>() {
            @Override
            public void onNext(SearchEntry entry) {
                // On a null entry pageIndex stays the same, and both containers are finished with
                // the second flag true rather than false.
                if (entry != null) {
                    switch (type) {
                        case "0":
                            if(pageIndex==1)works.clear();
                            works.addAll(entry.getWork().getList());
                            break;
                        case "3":
                            if (pageIndex == 1) documents.clear();
                            documents.addAll(entry.getDocument().getList());
                            break;
                        case "2":
                            if (pageIndex == 1) places.clear();
                            places.addAll(entry.getPlace().getList());
                            break;
                        case "1":
                            if (pageIndex == 1) persons.clear();
                            persons.addAll(entry.getPerson().getList());
                            break;
                        case "6":
                            if(pageIndex==1)arrived.clear();
                            arrived.addAll(entry.getArrived().getList());
                            break;
                    }
                    // Both containers are finished whichever one is showing. pageIndex advances
                    // only here, after a page has been added.
                    loadMore.loadMoreFinish(false, false);
                    loadMoreGrid.loadMoreFinish(false, false);
                    pageIndex++;
                    adapter.notifyDataSetChanged();
                } else {
                    loadMore.loadMoreFinish(false, true);
                    loadMoreGrid.loadMoreFinish(false, true);
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
                loadMore.loadMoreError(0, errors.getResponeMessage());
                loadMoreGrid.loadMoreError(0, errors.getResponeMessage());
            }
        });
    }

    void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle saveInstance) {
        super.onCreate(saveInstance);
        setContentView(R.layout.activity_collection_entry);
        type = getIntent().getStringExtra("type");
        ButterKnife.bind(this);
        setupList();
    }

    @Override
    public void onRestart() {
        super.onRestart();
        pageIndex = 1;
        loadData();
    }
}
