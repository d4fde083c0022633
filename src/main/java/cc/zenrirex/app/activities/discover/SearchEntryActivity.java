/*
 * Shows one category of discover search results as a list with pull-to-refresh and load-more, with
 * the category and keyword taken from the launching intent. onCreate reads type and keyword, then
 * setupViews wires the refresh and load-more callbacks, picks the title, adapter and click target
 * for that type, and sends the first request. Every load goes through loadData, which sends the
 * current type, keyword and page. The response either replaces the matching list (page 1) or
 * appends to it, and then page moves forward. A refresh resets page to 1 before loading, while
 * load-more reuses whatever page the last successful response left.
 */
package cc.zenrirex.app.activities.discover;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.CommonAdapter;
import cc.zenrirex.app.adapter.discover.DocumentAdapter;
import cc.zenrirex.app.adapter.discover.PersonAdapter;
import cc.zenrirex.app.adapter.discover.PlaceAdapter;
import cc.zenrirex.app.adapter.discover.SubjectAdapter;
import cc.zenrirex.app.adapter.discover.WorkAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.discover.DocumentEntity;
import cc.zenrirex.app.model.discover.PersonEntity;
import cc.zenrirex.app.model.discover.PlaceEntity;
import cc.zenrirex.app.model.discover.SearchEntry;
import cc.zenrirex.app.model.discover.SubjectEntity;
import cc.zenrirex.app.model.discover.WorkEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.WaveHeader;
import cc.zenrirex.app.views.loadmore.LoadMoreContainer;
import cc.zenrirex.app.views.loadmore.LoadMoreHandler;
import cc.zenrirex.app.views.loadmore.LoadMoreListViewContainer;

import com.tendcloud.tenddata.TCAgent;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;

public class SearchEntryActivity extends RxCoreActivity {
    PtrClassicFrameLayout refreshLayout;
    LoadMoreListViewContainer loadMoreContainer;
    TextView backButton;
    TextView titleView;
    ListView listView;

    CommonAdapter adapter;

    /**
     * Next page to request, starting at 1. It goes up only after a non-null response, so an error
     * or null result leaves it unchanged and the next load asks for the same page. Example: after
     * the first page arrives page is 2, so a load-more requests page 2.
     */
    int page = 1;
    // 0 works, 1 persons, 2 places, 3 documents, 5 subjects
    int type;
    /**
     * Like type, this belongs to each instance and is read from its own intent in onCreate.
     */
    private String keyword="";

    /**
     * One backing list per type. The list matching type is passed to the adapter built in
     * setupViews, and loadData clears and appends to that same list object in place before calling
     * notifyDataSetChanged.
     */
    ArrayList<WorkEntity.ListEntity> works = new ArrayList<>();
    ArrayList<DocumentEntity.ListEntity> documents = new ArrayList<>();
    ArrayList<SubjectEntity.ListEntity> subjects = new ArrayList<>();
    ArrayList<PlaceEntity.ListEntity> places = new ArrayList<>();
    ArrayList<PersonEntity.ListEntity> persons = new ArrayList<>();

    private void setupViews() {
        // The header is both the refresh header view and a UI handler, so it receives the pull and
        // refresh progress callbacks from the frame layout.
        WaveHeader header = new WaveHeader(mContext);
        refreshLayout.setHeaderView(header);
        refreshLayout.addPtrUIHandler(header);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting page first makes handleResult clear the list instead of appending, so
                // a refresh shows page 1 again.
                page = 1;
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View headerView) {
                // Refresh is allowed only when listView cannot scroll further up, so a pull in the
                // middle of the list scrolls it rather than triggering a refresh.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, listView, headerView);
            }
        });

        loadMoreContainer.useDefaultFooter();
        loadMoreContainer.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Uses the page left by the last successful load, so each load-more fetches the
                // next page without touching the counter here.
                loadData();
            }
        });

        // Each case sets the title, an adapter over the matching list and a click handler that
        // opens that item's detail screen by its id.
        switch (type){
            case 0:
                titleView.setText(R.string.works);
                adapter = new WorkAdapter(SearchEntryActivity.this, works, R.layout.item_search_entry_work) {
                    @Override
                    public int getCount() {
                        // Reports zero rows when the adapter's items are null, so the list shows
                        // empty instead of failing.
                        return items == null ? 0 : items.size();
                    }
                };
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // An analytics event with a per-row label is sent only for the first four
                        // rows. Rows further down only navigate.
                        if (position==0)
                        {
                            TCAgent.onEvent(mContext,"发现作品列表","作品01");
                        }
                        else if(position==1)
                        {
                            TCAgent.onEvent(mContext,"发现作品列表","作品02");
                        }
                        else  if (position==2)
                        {
                            TCAgent.onEvent(mContext,"发现作品列表","作品03");
                        }
                        else if (position==3)
                        {
                            TCAgent.onEvent(mContext,"发现作品列表","作品04");

                        }

                        // position is used directly as an index into works, which holds the same
                        // items in the same order as the adapter.
                        WorksActivity.start(SearchEntryActivity.this,works.get(position).getWorkId());
                    }
                });

                break;
            case 1:
                titleView.setText(R.string.person);
                adapter = new PersonAdapter(SearchEntryActivity.this,persons,R.layout.item_search_entry_person) {
                    @Override
                    public int getCount() {
                        return items == null?0:items.size();
                    }
                };
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                       if (position==0)
                       {
                           TCAgent.onEvent(mContext,"发现人物列表","人物01");
                       }
                       else if(position==1)
                       {
                           TCAgent.onEvent(mContext,"发现人物列表","人物02");
                       }
                       else  if (position==2)
                       {
                           TCAgent.onEvent(mContext,"发现人物列表","人物03");
                       }
                       else if (position==3)
                       {
                           TCAgent.onEvent(mContext,"发现人物列表","人物04");

                       }
                            // Same pattern as works: positions 0 to 3 are logged, then the person
                            // at that index is opened by its id.
                            PersonActivity.start(SearchEntryActivity.this, persons.get(position).getPersonId());
                    }
                });


                break;
            case 2:
                titleView.setText(R.string.place);
                adapter = new PlaceAdapter(SearchEntryActivity.this,places,R.layout.item_search_entry_place) {
                    @Override
                    public int getCount() {
                        return items==null?0:items.size();
                    }
                };
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (position==0)
                        {
                            TCAgent.onEvent(mContext,"发现地点列表","地点01");
                        }
                        else if(position==1)
                        {
                            TCAgent.onEvent(mContext,"发现地点列表","地点02");
                        }
                        else  if (position==2)
                        {
                            TCAgent.onEvent(mContext,"发现地点列表","地点03");
                        }
                        else if (position==3)
                        {
                            TCAgent.onEvent(mContext,"发现地点列表","地点04");

                        }

                        PlaceActivity.start(SearchEntryActivity.this, places.get(position).getPlaceId());
                    }
                });


                break;
            case 3:
                titleView.setText(R.string.document);
                adapter = new DocumentAdapter(SearchEntryActivity.this,documents,R.layout.item_search_entry_document) {
                    @Override
                    public int getCount() {
                        return items==null?0:items.size();
                    }
                };
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Document clicks send no analytics event and go straight to the article
                        // screen.
                        ArticleActivity.start(SearchEntryActivity.this, documents.get(position).getDocumentId());
                    }
                });
                break;
            case 5:
                titleView.setText(R.string.subject);
                adapter = new SubjectAdapter(SearchEntryActivity.this,subjects,R.layout.item_search_entry_subject) {
                    @Override
                    public int getCount() {
                        return items==null?0:items.size();
                    }
                };
                listView.setAdapter(adapter);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        if (position==0)
                        {
                            TCAgent.onEvent(mContext,"发现专题列表","专题01");
                        }
                        else if(position==1)
                        {
                            TCAgent.onEvent(mContext,"发现专题列表","专题02");
                        }
                        else  if (position==2)
                        {
                            TCAgent.onEvent(mContext,"发现专题列表","专题03");
                        }
                        else if (position==3)
                        {
                            TCAgent.onEvent(mContext,"发现专题列表","专题04");

                        }

                        SubjectActicity.start(SearchEntryActivity.this, subjects.get(position).getSubjectId());
                    }
                });
                break;
        }

        // The first request is sent only after the adapter exists, because handleResult calls
        // notifyDataSetChanged on it.
        loadData();
    }

    final void loadData() {
        // type and page are sent as strings together with the keyword. The response object arrives
        // through onNext, which passes it on to handleResult.
        bind(httpClient.searchEntry(String.valueOf(type), keyword, String.valueOf(page)), new ActionRespone() {
                    public void handleResult(SearchEntry object) {
                        // The refresh indicator is completed on every response, whether the load
                        // came from a pull, a load-more or the first call from setupViews.
                        refreshLayout.refreshComplete();
                        if (object!=null) {
                            // the first page replaces the list, later pages append to it
                            switch (type){
                                case 0:
                                    if (page == 1)
                                        works.clear();
                                    works.addAll(object.getWork().getList());
                                    break;
                                case 1:
                                    if (page == 1)
                                        persons.clear();
                                    persons.addAll(object.getPerson().getList());
                                    break;
                                case 2:
                                    if (page == 1)
                                        places.clear();
                                    places.addAll(object.getPlace().getList());
                                    break;
                                case 3:
                                    if (page == 1)
                                        documents.clear();
                                    documents.addAll(object.getDocument().getList());
                                    break;
                                case 5:
                                    if (page == 1)
                                        subjects.clear();
                                    subjects.addAll(object.getSubject().getList());
                                    break;
                            }
                            // A non-null response reports (false, true) to the load-more
                            // container, and a null one reports (false, false). Only the non-null
                            // path advances page and refreshes the adapter.
                            loadMoreContainer.loadMoreFinish(false, true);
                            // Example: a refresh sets page to 1, its result clears and fills the
                            // list, and page becomes 2 for the next load-more.
                            page++;
                            adapter.notifyDataSetChanged();
                        } else {
                            loadMoreContainer.loadMoreFinish(false, false);
                        }

                    }

                    @Override
                    public void onError(Errors error) {
                        // On error the refresh indicator is completed, the message is shown as a
                        // toast and also passed to loadMoreError. page is not changed, so the next
                        // attempt repeats the same page.
                        refreshLayout.refreshComplete();
                        toast(error.getResponeMessage());
                        loadMoreContainer.loadMoreError(0,error.getResponeMessage());
                    }

                    @Override
                    public void onNext(Object o) {
                        // The response arrives untyped and is cast to SearchEntry before
                        // processing.
                        handleResult((SearchEntry) o);
                    }
                });
    }

    void goBack() {
        // A back event is logged for types 0, 1, 2 and 5 only. Documents (type 3) finish without
        // logging.
        if (type==0)
        {
            TCAgent.onEvent(mContext,"发现作品列表","返回");

        }
        else if (type==1)
        {
            TCAgent.onEvent(mContext,"发现人物列表","返回");
        }
        else if (type==2)
        {
            TCAgent.onEvent(mContext,"发现地点列表","返回");

        }
        else if (type==5)
        {
            TCAgent.onEvent(mContext,"发现专题列表","返回");

        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_entry);

        ButterKnife.bind(this);
        // type falls back to 0 (works) when the extra is absent. It must be read before
        // setupViews, which switches on it and sends the first request.
        type = getIntent().getIntExtra("type", 0);
        // If the extra is missing this returns null and replaces the empty-string default, and
        // that value is then sent with every request.
        keyword = getIntent().getStringExtra("keyword");
        setupViews();
    }
}
