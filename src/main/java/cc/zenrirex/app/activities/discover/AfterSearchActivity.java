/*
 * Shows the results of one keyword search split into five lists: places, persons, subjects, works
 * and documents. onCreate reads the "keyword" extra. init attaches an adapter and a click handler
 * to each list, then sends the search. The response fills the lists the adapters share, hides any
 * category with no entries, counts the categories that have results, and gives each list a title
 * header and, when it holds at least three entries, a footer that opens the full results. When the
 * search fails or returns nothing, an empty view is shown and a second request with an empty
 * keyword fills six keyword text views.
 */
package cc.zenrirex.app.activities.discover;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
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
import cc.zenrirex.app.views.MyListView;

import java.util.ArrayList;
import java.util.Arrays;

public class AfterSearchActivity extends RxCoreActivity {
    MyListView placeList;
    MyListView personList;
    MyListView documentList;
    MyListView worksList;
    MyListView subjectList;
    RelativeLayout emptyView;
    TextView firstText;
    TextView secondText;
    TextView thirdText;
    TextView fourthText;
    TextView fifthText;
    TextView sixText;
    /**
     * Holds the last non-null search response; it is set only in searchKeyword's onNext.
     */
    SearchEntry searchEntry;
    CommonAdapter<DocumentEntity.ListEntity> documentAdapter;
    CommonAdapter<PersonEntity.ListEntity> personAdapter;
    CommonAdapter<PlaceEntity.ListEntity> placeAdapter;
    CommonAdapter<WorkEntity.ListEntity> worksAdapter;
    CommonAdapter<SubjectEntity.ListEntity> subjectAdapter;
    /**
     * The search term from the launching intent; it is sent to the search and passed again by
     * every footer to SearchEntryActivity.
     */
    String keyword;
    /**
     * Filled by getRecommendData from the keywords of an empty-keyword search, then read index by
     * index in bindKeywords.
     */
    String[] keywords;
    /**
     * These five lists are handed to the adapters themselves, so addAll followed by
     * notifyDataSetChanged is enough to refresh a list.
     */
    ArrayList<DocumentEntity.ListEntity> documents = new ArrayList<>();
    ArrayList<PersonEntity.ListEntity> persons = new ArrayList<>();
    ArrayList<PlaceEntity.ListEntity> places = new ArrayList<>();
    ArrayList<WorkEntity.ListEntity> works = new ArrayList<>();
    ArrayList<SubjectEntity.ListEntity> subjects = new ArrayList<>();
    /**
     * Counts the categories that came back non-empty, from 0 to 5 for one response; zero means the
     * empty view and the recommendations are shown.
     */
    int resultCount = 0;

    private void init() {
        initAdapters();
        // The adapters must exist before the search goes out, because its response calls
        // notifyDataSetChanged on them.
        searchKeyword();
        if (searchEntry == null) {
        }
    }

    /**
     * Builds one adapter per category over its backing list, each with its own item layout. Each
     * click handler maps a list position to a data index and opens that category's detail screen
     * by id.
     */
    private void initAdapters() {
        placeAdapter = new PlaceAdapter(this, places, R.layout.item_search_entry_place);
        placeList.setAdapter(placeAdapter);
        placeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the title header added by addHeaders, so the data index is
                // position - 1; tapping position 2 opens places.get(1). An item with a null id
                // opens nothing.
                if (position != 0) {
                    if (places.get(position - 1).getPlaceId() != null)
                        PlaceActivity.start(AfterSearchActivity.this, places.get(position - 1).getPlaceId());
                }
            }
        });

        personAdapter = new PersonAdapter(this, persons, R.layout.item_search_entry_person);
        personList.setAdapter(personAdapter);
        personList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (persons.get(position - 1).getPersonId() != null)
                        PersonActivity.start(AfterSearchActivity.this, persons.get(position - 1).getPersonId());
                }
            }
        });

        subjectAdapter = new SubjectAdapter(this, subjects, R.layout.item_search_entry_subject);
        subjectList.setAdapter(subjectAdapter);
        subjectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (subjects.get(position - 1).getSubjectId() != null)
                        SubjectActicity.start(AfterSearchActivity.this, subjects.get(position - 1).getSubjectId());
                }
            }
        });

        worksAdapter = new WorkAdapter(this, works, R.layout.item_search_entry_work);
        worksList.setAdapter(worksAdapter);
        worksList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (works.get(position - 1).getWorkId() != null)
                        WorksActivity.start(AfterSearchActivity.this, works.get(position - 1).getWorkId());
                }
            }
        });

        // Same position-minus-one mapping as the lists above; a document with a non-null id opens
        // in ArticleActivity.
        documentAdapter = new DocumentAdapter(this, documents, R.layout.item_search_entry_document);
        documentList.setAdapter(documentAdapter);
        documentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position != 0) {
                    if (documents.get(position - 1).getDocumentId() != null)
                        ArticleActivity.start(AfterSearchActivity.this, documents.get(position - 1).getDocumentId());
                }
            }
        });
    }

    /**
     * Reads indexes 0 to 5 directly, so a shorter keywords array is padded with nulls. With "[a, b, c,
     * d, e, f]" the split gives "[a", " b" … " f]". The first entry loses its leading bracket, the
     * sixth loses its trailing one, and the middle four keep their leading space. An empty entry
     * hides its text view.
     */
    final void bindKeywords() {
        // With two keywords the list's toString is "[x, y]", and the split gives "[x" and " y]".
        // Here " y]" becomes " y" and the array grows to six with four nulls, so only the first
        // two views stay visible.
        if (keywords.length < 6) {
            // the closing bracket then sits on the last keyword, not on a sixth one
            int last = keywords.length - 1;
            keywords[last] = keywords[last].substring(0, keywords[last].length() - 1);
            keywords = Arrays.copyOf(keywords, 6);
        }
        // the keywords come from a list's toString(), so the surrounding brackets are cut off
        firstText.setText((keywords[0]).substring(1));
        // An empty keyword list prints as "[]" and splits into one entry. The trim above leaves
        // "[", the substring leaves "", and the first view is hidden; the other five are null and
        // are hidden too.
        if (keywords[0] == null || keywords[0].equals("")) {
            firstText.setVisibility(View.GONE);
        }
        secondText.setText(keywords[1]);
        if (keywords[1] == null || keywords[1].equals("")) {
            secondText.setVisibility(View.GONE);
        }
        thirdText.setText(keywords[2]);
        if (keywords[2] == null || keywords[2].equals("")) {
            thirdText.setVisibility(View.GONE);
        }
        fourthText.setText(keywords[3]);
        if (keywords[3] == null || keywords[3].equals("")) {
            fourthText.setVisibility(View.GONE);
        }
        fifthText.setText(keywords[4]);
        if (keywords[4] == null || keywords[4].equals("")) {
            fifthText.setVisibility(View.GONE);
        }
        // A null or empty sixth entry is passed through unchanged, and setText(null) shows no
        // text. Any other sixth entry loses its last character. With more than six entries, those
        // after the sixth are not shown.
        sixText.setText(keywords[5] == null || keywords[5].equals("") ? keywords[5] : keywords[5].substring(0, keywords[5].length() - 1));
        if (keywords[5] == null || keywords[5].equals("")) {
            sixText.setVisibility(View.GONE);
        }
    }

    /**
     * A list gets a footer only when it has three or more entries, so two places get no footer and
     * three do. Each footer starts SearchEntryActivity with the same keyword and a "type" value
     * fixed for its category: places 2, persons 1, works 0, subjects 5 and documents 3.
     */
    final void addFooters() {
        if (places != null && places.size() >= 3) {
            View view = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
            // The footer count check stops a repeated call from adding a second footer to the same
            // list.
            if (placeList.getFooterViewsCount() == 0) {
                placeList.addFooterView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AfterSearchActivity.this, SearchEntryActivity.class).putExtra("keyword", keyword).putExtra("type", 2));
                }
            });
        }
        if (persons != null && persons.size() >= 3) {
            View view = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
            if (personList.getFooterViewsCount() == 0) {
                personList.addFooterView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AfterSearchActivity.this, SearchEntryActivity.class).putExtra("keyword", keyword).putExtra("type", 1));
                }
            });
        }
        if (works != null && works.size() >= 3) {
            View view = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
            if (worksList.getFooterViewsCount() == 0) {
                worksList.addFooterView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AfterSearchActivity.this, SearchEntryActivity.class).putExtra("keyword", keyword).putExtra("type", 0));
                }
            });
        }
        if (subjects != null && subjects.size() >= 3) {
            View view = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
            if (subjectList.getFooterViewsCount() == 0) {
                subjectList.addFooterView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AfterSearchActivity.this, SearchEntryActivity.class).putExtra("keyword", keyword).putExtra("type", 5));
                }
            });
        }
        if (documents != null && documents.size() >= 3) {
            View view = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_footer, null);
            if (documentList.getFooterViewsCount() == 0) {
                documentList.addFooterView(view);
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(AfterSearchActivity.this, SearchEntryActivity.class).putExtra("keyword", keyword).putExtra("type", 3));
                }
            });
        }

    }

    /**
     * Inflates one header per list from the same layout and sets its title text. Each header takes
     * position 0 in its list, which is why the click handlers in initAdapters subtract one.
     */
    final void addHeaders() {
        View document = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View person = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View work = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View subject = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        View place = getLayoutInflater().inflate(R.layout.discover_aftersearch_list_head, null);
        ((TextView) place.findViewById(R.id.mycollection_collected_title)).setText("地点");

        // Each header is added only if the list has none yet, so calling this again does not stack
        // titles.
        if (placeList.getHeaderViewsCount() == 0) {
            placeList.addHeaderView(place);
        }
        ((TextView) person.findViewById(R.id.mycollection_collected_title)).setText("人物");

        if (personList.getHeaderViewsCount() == 0) {
            personList.addHeaderView(person);
        }
        ((TextView) document.findViewById(R.id.mycollection_collected_title)).setText("文章");

        if (documentList.getHeaderViewsCount() == 0) {
            documentList.addHeaderView(document);
        }
        ((TextView) work.findViewById(R.id.mycollection_collected_title)).setText("作品");

        if (worksList.getHeaderViewsCount() == 0) {
            worksList.addHeaderView(work);
        }
        ((TextView) subject.findViewById(R.id.mycollection_collected_title)).setText("专题");

        if (subjectList.getHeaderViewsCount() == 0) {
            subjectList.addHeaderView(subject);
        }

    }

    /**
     * Sends the search for keyword. onError and a null response both hide all five lists and fall
     * back to the empty view and the recommendations. A non-null response first shows all five
     * lists, then hides each category that is null or empty.
     */
    private void searchKeyword() {
        bind(httpClient.searchKeyword(keyword), new ActionRespone<SearchEntry>() {
            @Override
            public void onError(Errors errors) {
                placeList.setVisibility(View.GONE);
                documentList.setVisibility(View.GONE);
                personList.setVisibility(View.GONE);
                subjectList.setVisibility(View.GONE);
                worksList.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                getRecommendData();
            }

            @Override
            public void onNext(SearchEntry s) {
                if (s != null) {
                    placeList.setVisibility(View.VISIBLE);
                    documentList.setVisibility(View.VISIBLE);
                    personList.setVisibility(View.VISIBLE);
                    subjectList.setVisibility(View.VISIBLE);
                    worksList.setVisibility(View.VISIBLE);
                    searchEntry = s;
                    // Each non-empty category is appended to its list, refreshed and counted. With
                    // documents and persons non-empty and the other three empty, resultCount ends
                    // at 2, and only those two lists stay visible.
                    if (searchEntry.getDocument() != null && searchEntry.getDocument().getList().size() != 0) {
                        documents.addAll(searchEntry.getDocument().getList());
                        documentAdapter.notifyDataSetChanged();
                        resultCount++;
                    } else {
                        documentList.setVisibility(View.GONE);
                    }
                    if (searchEntry.getPerson() != null && searchEntry.getPerson().getList().size() != 0) {
                        persons.addAll(searchEntry.getPerson().getList());
                        personAdapter.notifyDataSetChanged();
                        resultCount++;
                    } else {
                        personList.setVisibility(View.GONE);
                    }
                    if (searchEntry.getPlace() != null && searchEntry.getPlace().getList().size() != 0) {
                        places.addAll(searchEntry.getPlace().getList());
                        placeAdapter.notifyDataSetChanged();
                        resultCount++;
                    } else {
                        placeList.setVisibility(View.GONE);
                    }
                    if (searchEntry.getSubject() != null && searchEntry.getSubject().getList().size() != 0) {
                        subjects.addAll(searchEntry.getSubject().getList());
                        subjectAdapter.notifyDataSetChanged();
                        resultCount++;
                    } else {
                        subjectList.setVisibility(View.GONE);
                    }
                    if (searchEntry.getWork() != null && searchEntry.getWork().getList().size() != 0) {
                        works.addAll(searchEntry.getWork().getList());
                        worksAdapter.notifyDataSetChanged();
                        resultCount++;
                    } else {
                        worksList.setVisibility(View.GONE);
                    }
                } else {
                    placeList.setVisibility(View.GONE);
                    documentList.setVisibility(View.GONE);
                    personList.setVisibility(View.GONE);
                    subjectList.setVisibility(View.GONE);
                    worksList.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    getRecommendData();
                }
                // A response whose five categories are all empty still leaves resultCount at 0, so
                // it gets the same empty view and recommendations as a failure.
                if (resultCount == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    getRecommendData();
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // Headers and footers are added after the data arrives, so the footer threshold
                // sees the filled lists. This runs for every response, including lists that have
                // just been hidden.
                addHeaders();
                addFooters();
            }
        });

    }

    /**
     * Repeats the search with an empty keyword and uses only the keywords of the response. An
     * error leaves the six keyword views as they were.
     */
    final void getRecommendData() {
        bind(httpClient.searchKeyword(""), new ActionRespone<SearchEntry>() {
            @Override
            public void onError(Errors errors) {

            }

            @Override
            public void onNext(SearchEntry s) {
                if (s != null) {
                    // The keywords are turned into text through toString and split on commas, so
                    // each piece still carries the brackets and leading spaces that bindKeywords
                    // strips.
                    keywords = s.getKeywords().toString().split(",");
                    bindKeywords();
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_after_search);
        ButterKnife.bind(this);
        keyword = getIntent().getStringExtra("keyword");
        init();
    }
}
