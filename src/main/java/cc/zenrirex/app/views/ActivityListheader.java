/*
 * A header view, inflated from a layout, that shows a list of activity entries through
 * ParticipateAdapter, plus a "load more" row and a "join" row. setActivities fills the list that
 * the adapter shares, refreshes it, and shows or hides the list and the join row depending on
 * whether any entries remain. A tap on load more calls the registered LoadMoreLister unless
 * loading is set. A tap on an item opens the detail screen and reports the click to the server,
 * with a label chosen from the entity's activity type. setLoadMoreVisible shows or hides the
 * load-more row.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.MyActivityActivity;
import cc.zenrirex.app.adapter.ParticipateAdapter;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.activities.ActivityDetailEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.home.ActivityDetailActivity;
import cc.zenrirex.app.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ActivityListheader extends LinearLayout {
    Context context;
    private LargeListView listView;
    /**
     * The adapter holds this same list instance, so it must be changed in place (clear, addAll)
     * and never reassigned, with notifyDataSetChanged called afterwards.
     */
    List<ActivityDetailEntity> activities = new ArrayList<>();
    ParticipateAdapter adapter;
    RelativeLayout loadMoreLayout;
    LoadMoreLister loadMoreLister;
    private TextView completeText;
    RelativeLayout joinLayout;
    /**
     * While true, taps on the load-more row are ignored.
     */
    boolean loading = false;
    /**
     * Starts visible and is applied once at the end of initView; after that it changes only
     * through setLoadMoreVisible.
     */
    private boolean loadMoreVisible = true;

    public interface LoadMoreLister {
        void onLoadMore();
    }

    public ActivityListheader(Context context) {
        this(context, null);
    }


    public ActivityListheader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityListheader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void updateLoadMoreVisibility() {
        if (loadMoreVisible) {
            loadMoreLayout.setVisibility(View.VISIBLE);
        } else {
            loadMoreLayout.setVisibility(View.GONE);
        }
    }

    private void initView(Context context) {
        this.context = context;
        // Inflating with this as the parent attaches the layout's children, so the findViewById
        // calls below can resolve them.
        LayoutInflater.from(getContext()).inflate(R.layout.activity_list_header, this);
        listView = (LargeListView) findViewById(R.id.participate);
        loadMoreLayout = (RelativeLayout) findViewById(R.id.load_more);
        completeText = (TextView) findViewById(R.id.complete);
        joinLayout = (RelativeLayout) findViewById(R.id.ijoin);
        adapter = new ParticipateAdapter(context, activities);
        listView.setAdapter(adapter);
        loadMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens while loading is set or when no listener has been registered.
                if (loading == false) {
                    if (loadMoreLister != null) {
                        loadMoreLister.onLoadMore();
                    }
                }
            }
        });

        joinLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The context is cast to Activity, so the view must be created with an Activity
                // context or this throws ClassCastException.
                MyActivityActivity.start((Activity) getContext());
            }
        });

        AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = parent.getItemAtPosition(position);
                ActivityDetailEntity entity = (ActivityDetailEntity) obj;
                // Each type opens the same detail screen and reports a different label: "0"
                // reports "activity", "1" "recommend" and "2" "subject"; "3" and any other value
                // do nothing.
                switch (entity.getActivityType()) {
                    case "0": {
                        ActivityDetailActivity.startWithShareUrl(context, entity.getActivityType(), entity.getActivityId(), "");
                        reportActivityClick("activity", entity.getActivityId());
                        break;
                    }
                    case "1": {
                        ActivityDetailActivity.startWithShareUrl(context, entity.getActivityType(), entity.getActivityId(), "");
                        reportActivityClick("recommend", entity.getActivityId());
                        break;
                    }
                    case "2": {
                        ActivityDetailActivity.startWithShareUrl(context, entity.getActivityType(), entity.getActivityId(), "");
                        reportActivityClick("subject", entity.getActivityId());
                        break;
                    }
                    case "3": {
                        break;
                    }
                }
            }
        };

        listView.setOnItemClickListener(listener);

        updateLoadMoreVisibility();
    }

    private void reportActivityClick(String type, String activityId) {
        // The click report runs in the background: an error shows its message as a toast, and a
        // successful NoneResponse is passed to an empty handler.
        HttpClient.getInstance().activityClick(type, activityId).subscribe(new ActionRespone() {
                                                                               @Override
                                                                               public void onError(Errors errors) {
                                                                                   ToastUtil.show(context, errors.getResponeMessage());
                                                                               }

                                                                               @Override
                                                                               public void onNext(Object o) {
                                                                                   handleResponse((NoneResponse) o);
                                                                               }

                                                                               public void handleResponse(NoneResponse resultEntity) {

                                                                               }
                                                                           }

        );
    }

    public void setActivities(List<ActivityDetailEntity> activities, boolean showLoadMore) {
        // A null list only hides the join row; the current entries and the list's visibility are
        // left unchanged.
        if (activities == null) {
            joinLayout.setVisibility(View.GONE);
            return;
        }
        // True replaces the current entries and false appends to them: 10 shown plus 5 new with
        // false gives 15, and with true gives 5.
        if (showLoadMore){
            this.activities.clear();
        }

        this.activities.addAll(activities);
        adapter.notifyDataSetChanged();
        // A non-empty list shows both the list and the join row; an empty one hides both.
        if (this.activities.size() > 0) {
            joinLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.GONE);
            joinLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Stores the flag and applies it at once to the load-more row.
     */
    public void setLoadMoreVisible(boolean visible) {
        this.loadMoreVisible = visible;
        updateLoadMoreVisibility();
    }

    public void setLoadMoreLister(LoadMoreLister loadMoreLister) {
        this.loadMoreLister = loadMoreLister;
    }

}
