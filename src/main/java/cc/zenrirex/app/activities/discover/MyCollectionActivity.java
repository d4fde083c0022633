/*
 * Shows the signed-in user's collected items in five categories: documents, persons, places,
 * places already visited (arrived) and works. Each category has its own list or grid, with a
 * header that shows a total and opens a per-category screen. onCreate binds the views, builds one
 * adapter over each shared ArrayList, adds the headers and then loads. onResume loads again, so on
 * first start two requests go out. Each successful load refills the lists in place, then runs
 * updateCounts, updateFooter, bindLists and hideDividers in that order. The footer and the add
 * buttons open a search screen for one category.
 */
package cc.zenrirex.app.activities.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.ArrivedAdapter;
import cc.zenrirex.app.adapter.discover.DocCollectionAdapter;
import cc.zenrirex.app.adapter.discover.PersonCollectionAdapter;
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
import cc.zenrirex.app.views.MyListView;

import java.util.ArrayList;

public class MyCollectionActivity extends RxCoreActivity {
    /**
     * Category codes passed to CollectionEntryActivity.start. Works, person, place and document
     * match numerically the int "type" extras 0 to 3 that the add handlers below send to
     * SearchEntryActivity. Arrived uses 6 and has no add handler here.
     */
    private static final String COLLECT_TYPE_WORKS = "0";
    private static final String COLLECT_TYPE_PERSON = "1";
    private static final String COLLECT_TYPE_PLACE = "2";
    private static final String COLLECT_TYPE_DOCUMENT = "3";
    private static final String COLLECT_TYPE_ARRIVED = "6";

    @BindView(R.id.detail_title)
    TextView title;

    @BindView(R.id.mycollection_listview_place)
    MyListView placeList;

    @BindView(R.id.mycollection_listview_document)
    MyListView documentList;

    @BindView(R.id.mycollection_listview_arrived)
    MyListView arrivedList;

    @BindView(R.id.mycollection_girdview_person)
    GridViewWithHeaderAndFooter personGrid;

    @BindView(R.id.mycollection_girdview_works)
    GridViewWithHeaderAndFooter worksGrid;

    @BindView(R.id.mycollection_girdview_works_two)
    GridViewWithHeaderAndFooter worksTwoGrid;

    @BindView(R.id.mycollection_emptyview)
    RelativeLayout emptyView;

    @BindView(R.id.scrollview)
    ScrollView scrollView;

    @BindView(R.id.justone_footer)
    View footer;

    /**
     * Each adapter is built in setupViews over the matching ArrayList below. After a refill,
     * bindCollection calls notifyDataSetChanged on these adapters.
     */
    DocCollectionAdapter documentAdapter;

    PersonCollectionAdapter personAdapter;

    WorkCollectionAdapter worksAdapter;

    PlaceAdapter placeAdapter;

    ArrivedAdapter arrivedAdapter;

    /**
     * Count labels found inside the inflated header views in addHeaderViews. They stay null until
     * that method runs, so updateCounts must not run before it.
     */
    private TextView placeCount, arrivedCount, personCount, documentCount, worksCount, worksTwoCount;

    /**
     * Replaced by each non-null response in bindCollection. updateCounts reads its totals, so when
     * a response is null the header counts keep showing the previous entry.
     */
    SearchEntry searchEntry = new SearchEntry();
    /**
     * Backing data for the adapters. bindCollection empties and refills them on each load with
     * clear and addAll. The footer logic and the click handlers read their sizes and items.
     */
    ArrayList<DocumentEntity.ListEntity> documents = new ArrayList<DocumentEntity.ListEntity>();
    ArrayList<WorkEntity.ListEntity> works = new ArrayList<WorkEntity.ListEntity>();
    ArrayList<PersonEntity.ListEntity> persons = new ArrayList<PersonEntity.ListEntity>();
    ArrayList<PlaceEntity.ListEntity> places = new ArrayList<PlaceEntity.ListEntity>();
    ArrayList<ArrivedEntity.ListEntity> arrived = new ArrayList<ArrivedEntity.ListEntity>();

    /**
     * One-time setup called from onCreate after ButterKnife has bound the fields. The adapters
     * must exist before addHeaderViews and loadCollection, because bindCollection notifies them
     * and bindLists attaches them.
     */
    private void setupViews() {
        scrollView.smoothScrollTo(0, 1);
        title.setText(R.string.mycollection_title);

        personAdapter = new PersonCollectionAdapter(this, persons, R.layout.item_mycollection_person);
        placeAdapter = new PlaceAdapter(this,places,R.layout.item_search_entry_place);
        arrivedAdapter = new ArrivedAdapter(this, arrived, R.layout.item_search_entry_place);
        worksAdapter = new WorkCollectionAdapter(this, works, R.layout.item_mycollection_works);
        documentAdapter = new DocCollectionAdapter(this, documents, R.layout.item_mycollection_document);
        // Headers go in before loadCollection can reach bindLists and call setAdapter. ListView on
        // older platforms rejects addHeaderView after setAdapter.
        addHeaderViews();
        loadCollection();
    }

    // The footer offers shortcuts for adding the categories that are still empty.
    final void updateFooter() {
        // Hiding first means a stale footer never survives a reload. The four sizes of documents,
        // works, persons and places give sixteen empty or non-empty combinations. Each branch
        // below matches exactly one combination, and the arrived list counts only in the all-empty
        // case. In every branch a shortcut is visible exactly when its category is empty.
        footer.setVisibility(View.GONE);
        // Example: no documents, 4 works, no persons and no places. The document, person and place
        // shortcuts show and the works shortcut is hidden.
        if (documents.size() == 0 && works.size() != 0 && persons.size() == 0 && places.size() == 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }

        if (documents.size() != 0 && works.size() == 0 && persons.size() == 0 && places.size() == 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
        }
        if (documents.size() == 0 && works.size() == 0 && persons.size() != 0 && places.size() == 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
        }

        if (documents.size() == 0 && works.size() == 0 && persons.size() == 0 && places.size() != 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
        }

        if (documents.size() == 0 && works.size() != 0 && persons.size() == 0 && places.size() != 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }

        if (documents.size() != 0 && works.size() == 0 && persons.size() == 0 && places.size() != 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
        }

        if (documents.size() != 0 && works.size() != 0 && persons.size() == 0 && places.size() == 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }

        if (documents.size() == 0 && works.size() == 0 && persons.size() != 0 && places.size() != 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
        }

        if (documents.size() == 0 && works.size() != 0 && persons.size() != 0 && places.size() == 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }

        // Example: 2 documents and 5 persons with no works or places. Only the place and works
        // shortcuts show.
        if (documents.size() != 0 && works.size() == 0 && persons.size() != 0 && places.size() == 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
        }

        if (documents.size() != 0 && works.size() != 0 && persons.size() != 0 && places.size() == 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }

        if (documents.size() != 0 && works.size() != 0 && persons.size() == 0 && places.size() != 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }

        if (documents.size() != 0 && works.size() == 0 && persons.size() != 0 && places.size() != 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
        }

        if (documents.size() == 0 && works.size() != 0 && persons.size() != 0 && places.size() != 0) {
            footer.setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }

        // With all four main categories empty, the arrived list decides the result. If it is also
        // empty, the page shows the empty view with no footer. Otherwise all four add shortcuts
        // appear below the arrived list. This is the only place in this method that touches
        // emptyView.
        if (documents.size() == 0 && works.size() == 0 && persons.size() == 0 && places.size() == 0) {
            if (arrived.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                footer.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
                footer.findViewById(R.id.footer_document).setVisibility(View.VISIBLE);
                footer.findViewById(R.id.footer_person).setVisibility(View.VISIBLE);
                footer.findViewById(R.id.footer_place).setVisibility(View.VISIBLE);
                footer.findViewById(R.id.footer_works).setVisibility(View.VISIBLE);
            }

        }

        // Every category has items, so nothing is left to suggest and the footer stays hidden.
        if (documents.size() != 0 && works.size() != 0 && persons.size() != 0 && places.size() != 0) {
            footer.setVisibility(View.GONE);
            footer.findViewById(R.id.footer_document).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_person).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_place).setVisibility(View.GONE);
            footer.findViewById(R.id.footer_works).setVisibility(View.GONE);
        }
    }

    /**
     * Runs after every successful load, so adapters and listeners are attached again each time.
     * The list listeners read the shared ArrayLists at click time, so they always use the newest
     * data.
     */
    final void bindLists() {
        documentList.setAdapter(documentAdapter);
        documentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position 0 is the header added in addHeaderViews, so a tap on it is ignored. Row
                // i maps to documents index i-1; for example, a tap at position 1 opens the first
                // document.
                if (i != 0) {
                    if (documents.get(i-1).getDocumentId() != null) {
                        ArticleActivity.start(MyCollectionActivity.this, documents.get(i-1).getDocumentId());
                    }
                }
            }
        });
        // One or two works go in worksGrid and three or more in worksTwoGrid; both use the same
        // adapter. With no works, neither branch runs and bindCollection has already hidden both
        // grids. Example: 3 works show worksTwoGrid and hide worksGrid.
        if (works.size() <= 2 && works.size() != 0) {
            worksGrid.setVisibility(View.VISIBLE);
            worksTwoGrid.setVisibility(View.GONE);
            worksGrid.setAdapter(worksAdapter);
            worksGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // Unlike the header-backed lists, the grid click position is used directly as
                    // the works index with no header shift.
                    if (works.get(i).getWorkId() != null) {
                    WorksActivity.start(MyCollectionActivity.this,works.get(i).getWorkId());
                    }
                }
            });
        }else if (works.size() > 2) {
            worksGrid.setVisibility(View.GONE);
            worksTwoGrid.setVisibility(View.VISIBLE);
            worksTwoGrid.setAdapter(worksAdapter);
            worksTwoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    if (works.get(i).getWorkId() != null) {
                        WorksActivity.start(MyCollectionActivity.this,works.get(i).getWorkId());
                    }
                }
            });
        }
        // The person grid also indexes persons by the raw click position, with no header shift.
        personGrid.setAdapter(personAdapter);
        personGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (persons.get(i).getPersonId() != null) {
                    PersonActivity.start(MyCollectionActivity.this, persons.get(i).getPersonId());
                }
            }
        });

        // Place and arrived rows share one item layout, and both open PlaceActivity. Position 0 is
        // the header, so the data index is i-1.
        placeList.setAdapter(placeAdapter);
        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    if (places.get(i-1).getPlaceId() != null) {
                        PlaceActivity.start(MyCollectionActivity.this, places.get(i-1).getPlaceId());
                    }
                }
            }
        });

        // Arrived items carry a place id, so a tap on row i opens the place at arrived index i-1.
        arrivedList.setAdapter(arrivedAdapter);
        arrivedList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i != 0) {
                    if (arrived.get(i-1).getPlaceId() != null) {
                        PlaceActivity.start(MyCollectionActivity.this, arrived.get(i-1).getPlaceId());
                    }
                }
            }
        });
    }


    /**
     * Subscribes to the collection request through RxCoreActivity.bind, with callbacks defined
     * inline. onNext hands the response to bindCollection, and onError swaps every section for the
     * empty view.
     */
    private void loadCollection() {
        bind(httpClient.collection(), new ActionRespone<SearchEntry>() {
                    @Override
                    public void onNext(SearchEntry searchEntry) {
                        bindCollection(searchEntry);
                    }

                    @Override
                    public void onError(Errors errors) {
                        // On failure, every list, both works grids and the footer are hidden and
                        // only the empty view remains. The counts and the shared ArrayLists are
                        // left as they were.
                        worksGrid.setVisibility(View.GONE);
                        documentList.setVisibility(View.GONE);
                        worksTwoGrid.setVisibility(View.GONE);
                        placeList.setVisibility(View.GONE);
                        arrivedList.setVisibility(View.GONE);
                        personGrid.setVisibility(View.GONE);
                        footer.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }

                    // First makes every section visible, then hides each one whose server list is
                    // null or empty. Only the sub-list is null-checked, so each category object in
                    // the response must be non-null. worksTwoGrid is not made visible here;
                    // bindLists chooses between the two works grids afterward.
                    void bindCollection(SearchEntry entry) {
                        if (entry != null) {
                            emptyView.setVisibility(View.GONE);
                            worksGrid.setVisibility(View.VISIBLE);
                            documentList.setVisibility(View.VISIBLE);
                            placeList.setVisibility(View.VISIBLE);
                            personGrid.setVisibility(View.VISIBLE);
                            arrivedList.setVisibility(View.VISIBLE);
                            
                            // The list is cleared even when the server sends nothing. Otherwise a
                            // reload after items were removed would keep showing the stale rows.
                            if (entry.getDocument().getList() == null || entry.getDocument().getList().size() == 0) {
                                documents.clear();
                                documentList.setVisibility(View.GONE);
                                
                            } else {
                                documents.clear();
                                documents.addAll(entry.getDocument().getList());
                                documentAdapter.notifyDataSetChanged();
                                
                            }
                            
                            if (entry.getPerson().getList() == null || entry.getPerson().getList().size() == 0) {
                                persons.clear();
                                personGrid.setVisibility(View.GONE);
                            } else {
                                persons.clear();
                                persons.addAll(entry.getPerson().getList());
                                personAdapter.notifyDataSetChanged();
                            }
                            
                            if (entry.getPlace().getList() == null || entry.getPlace().getList().size() == 0) {
                                places.clear();
                                placeList.setVisibility(View.GONE);
                                
                            } else {
                                places.clear();
                                places.addAll(entry.getPlace().getList());
                                placeAdapter.notifyDataSetChanged();
                            }
                            
                            if (entry.getArrived().getList() == null || entry.getArrived().getList().size() == 0) {
                                arrived.clear();
                                arrivedList.setVisibility(View.GONE);
                                
                            } else {
                                arrived.clear();
                                arrived.addAll(entry.getArrived().getList());
                                arrivedAdapter.notifyDataSetChanged();
                            }
                            
                            // With no works, both grids are hidden here, because bindLists only
                            // touches them when works is non-empty.
                            if (entry.getWork().getList() == null || entry.getWork().getList().size() == 0) {
                                works.clear();
                                worksGrid.setVisibility(View.GONE);
                                worksTwoGrid.setVisibility(View.GONE);
                            } else {
                                works.clear();
                                works.addAll(entry.getWork().getList());
                                worksAdapter.notifyDataSetChanged();
                            }
                            
                            // Stored before updateCounts runs below, so the header totals come
                            // from this response.
                            MyCollectionActivity.this.searchEntry = entry;
                        }else {
                            // A null response hides every section and shows the empty view. The
                            // helpers below still run, so the counts come from the earlier
                            // searchEntry and updateFooter reads whatever the lists held before.
                            worksGrid.setVisibility(View.GONE);
                            documentList.setVisibility(View.GONE);
                            placeList.setVisibility(View.GONE);
                            personGrid.setVisibility(View.GONE);
                            arrivedList.setVisibility(View.GONE);
                            worksTwoGrid.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        }
                        // Order matters here. The counts need searchEntry set, the footer needs
                        // the refilled lists, and bindLists needs the final works size to pick a
                        // grid. hideDividers runs last, on the rows laid out by then.
                        updateCounts();
                        updateFooter();
                        bindLists();
                        hideDividers();
                    }

                });
    }

    /**
     * Hides the divider under the last place row and the last arrived row. The document list and
     * the grids are left as they are.
     */
    final void hideDividers() {
        // The header is child 0, so the last row sits after the header views. getChildAt returns
        // null for an index that has no child, and an empty list is skipped. The null checks skip
        // those cases.
        View lastPlace = places.isEmpty() ? null : placeList.getChildAt(places.size() + placeList.getHeaderViewsCount() - 1);
        // Example: 3 places and 1 header view give child index 3 + 1 - 1 = 3, which is the fourth
        // child and the last place row.
        if (lastPlace != null) {
            lastPlace.findViewById(R.id.list_divider).setVisibility(View.GONE);
        }
        View lastArrived = arrived.isEmpty() ? null : arrivedList.getChildAt(arrived.size() + arrivedList.getHeaderViewsCount() - 1);
        if (lastArrived != null) {
            lastArrived.findViewById(R.id.list_divider).setVisibility(View.GONE);
        }
    }

    /**
     * Shows the server-side total for each category, which can differ from the number of items in
     * the shown list. Concatenating with an empty string produces text; an int passed straight to
     * setText would be read as a string resource id.
     */
    final void updateCounts() {
        placeCount.setText(searchEntry.getPlace().getTotal() + "");
        arrivedCount.setText(searchEntry.getArrived().getTotal() + "");
        personCount.setText(searchEntry.getPerson().getTotal() + "");
        documentCount.setText(searchEntry.getDocument().getTotal() + "");
        worksCount.setText(searchEntry.getWork().getTotal() + "");
        // Both works headers get the same total, because either grid may be the visible one.
        worksTwoCount.setText(searchEntry.getWork().getTotal() + "");
    }

    /**
     * Builds one header per section from the same layout. In each header, both the collected
     * button and the count label open CollectionEntryActivity for that section's category code.
     * The works category gets two identical headers, one for each grid.
     */
    private void addHeaderViews() {
        // Inflated with a null parent because the list or grid attaches the view itself through
        // addHeaderView.
        View placeHead = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        placeHead.findViewById(R.id.mycollection_collected).setVisibility(View.VISIBLE);
        ((TextView)placeHead.findViewById(R.id.mycollection_collected_title)).setText(R.string.place);
        // Guards against adding a second header. With two headers, the i-1 index mapping in
        // bindLists would point at the wrong rows.
        if (placeList.getHeaderViewsCount() == 0) {
            placeList.addHeaderView(placeHead);
        }
        placeCount = (TextView)placeHead.findViewById(R.id.mycollection_collected_num);
        placeHead.findViewById(R.id.mycollection_collected_collected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this,MyCollectionActivity.COLLECT_TYPE_PLACE);
            }
        });
        placeCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this,MyCollectionActivity.COLLECT_TYPE_PLACE);
            }
        });


        View arrivedHead = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head,null);
        arrivedHead.findViewById(R.id.mycollection_collected).setVisibility(View.VISIBLE);
        ((TextView)arrivedHead.findViewById(R.id.mycollection_collected_title)).setText(R.string.arrived);
        if (arrivedList.getHeaderViewsCount() == 0) {
            arrivedList.addHeaderView(arrivedHead);
        }
        arrivedCount = (TextView)arrivedHead.findViewById(R.id.mycollection_collected_num);
        ((TextView)arrivedHead.findViewById(R.id.mycollection_collected_collected)).setText("已去过");
        arrivedHead.findViewById(R.id.mycollection_collected_collected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this,MyCollectionActivity.COLLECT_TYPE_ARRIVED);
            }
        });
        arrivedCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this,MyCollectionActivity.COLLECT_TYPE_ARRIVED);
            }
        });


        View personHead = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        personHead.findViewById(R.id.mycollection_collected).setVisibility(View.VISIBLE);
        ((TextView) personHead.findViewById(R.id.mycollection_collected_title)).setText(R.string.person);
        if (personGrid.getHeaderViewCount() == 0) {
            personGrid.addHeaderView(personHead);
        }
        personCount = (TextView)personHead.findViewById(R.id.mycollection_collected_num);
        personHead.findViewById(R.id.mycollection_collected_collected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this, MyCollectionActivity.COLLECT_TYPE_PERSON);
            }
        });
        personCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this, MyCollectionActivity.COLLECT_TYPE_PERSON);
            }
        });


        View documentHead = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head,null);
        documentHead.findViewById(R.id.mycollection_collected).setVisibility(View.VISIBLE);
        // Document and works headers hide their own divider; place, arrived and person headers
        // keep it.
        documentHead.findViewById(R.id.list_divider).setVisibility(View.GONE);
        ((TextView)documentHead.findViewById(R.id.mycollection_collected_title)).setText(R.string.document);
        if (documentList.getHeaderViewsCount() == 0) {
            documentList.addHeaderView(documentHead);
        }
        documentCount = (TextView)documentHead.findViewById(R.id.mycollection_collected_num);
        documentHead.findViewById(R.id.mycollection_collected_collected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this, MyCollectionActivity.COLLECT_TYPE_DOCUMENT);
            }
        });
        documentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this, MyCollectionActivity.COLLECT_TYPE_DOCUMENT);
            }
        });

        
        View worksHead = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        worksHead.findViewById(R.id.mycollection_collected).setVisibility(View.VISIBLE);
        worksHead.findViewById(R.id.list_divider).setVisibility(View.GONE);
        ((TextView) worksHead.findViewById(R.id.mycollection_collected_title)).setText(R.string.works);
        
        if (worksGrid.getHeaderViewCount() == 0) {
            worksGrid.addHeaderView(worksHead);
        }
        worksCount = (TextView)worksHead.findViewById(R.id.mycollection_collected_num);
        worksHead.findViewById(R.id.mycollection_collected_collected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this,MyCollectionActivity.COLLECT_TYPE_WORKS);
            }
        });
        worksCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this,MyCollectionActivity.COLLECT_TYPE_WORKS);
            }
        });

        
        // Second works header for worksTwoGrid. It mirrors the first in its title, divider and
        // click targets, so each works grid shows the same header.
        View worksTwoHead = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head,null);
        worksTwoHead.findViewById(R.id.mycollection_collected).setVisibility(View.VISIBLE);
        worksTwoHead.findViewById(R.id.list_divider).setVisibility(View.GONE);
        ((TextView)worksTwoHead.findViewById(R.id.mycollection_collected_title)).setText(R.string.works);
        
        if (worksTwoGrid.getHeaderViewCount() == 0) {
            worksTwoGrid.addHeaderView(worksTwoHead);
        }
        worksTwoCount = (TextView)worksTwoHead.findViewById(R.id.mycollection_collected_num);
        worksTwoHead.findViewById(R.id.mycollection_collected_collected).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this, MyCollectionActivity.COLLECT_TYPE_WORKS);
            }
        });
        worksTwoCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CollectionEntryActivity.start(MyCollectionActivity.this, MyCollectionActivity.COLLECT_TYPE_WORKS);
            }
        });
    }


    @OnClick(R.id.detail_back)
    void back() {
        finish();
    }


    /**
     * Each add handler serves both an add button and the matching footer shortcut. The int "type"
     * extra matches the category's COLLECT_TYPE code: 3 for documents, 2 for places, 1 for persons
     * and 0 for works.
     */
    @OnClick({R.id.collection_add_document, R.id.footer_document})
    void addArticle() {
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type",3));
    }

    @OnClick({R.id.collection_add_place, R.id.footer_place})
    void addLocation() {
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type",2));
    }

    @OnClick({R.id.collection_add_person, R.id.footer_person})
    void addPerson() {
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type",1));
    }

    @OnClick({R.id.collection_add_works, R.id.footer_works})
    void addWorks() {
        startActivity(new Intent(this, SearchEntryActivity.class).putExtra("type",0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, and binding must finish before
        // setupViews, because setupViews and the methods it calls dereference the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_collection);
        ButterKnife.bind(this);
        setupViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads every time the activity comes to the front, so items added or removed on other
        // screens appear here. On first start this follows the load already started from onCreate.
        loadCollection();
    }
}
