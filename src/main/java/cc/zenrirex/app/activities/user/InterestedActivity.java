/*
 * Lets the user pick interest categories in a grid and submit them, or skip this step. init loads
 * the categories from httpClient into followTypes, which the adapter displays. The adapter's
 * select and deselect callbacks keep selectedTypes in sync and recolor the next button. Next
 * submits the chosen ids as one comma-separated string. Both a successful submit and skip clear
 * the first-time interest flag, open TabActivity and close this screen.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.InterestedPostAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.model.FollowType;
import cc.zenrirex.app.model.FollowTypeRespone;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.views.FpTitlebar;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InterestedActivity extends RxCoreActivity {

    @BindView(R.id.title)
    public FpTitlebar titleBar;
    @BindView(R.id.recyclerview)
    public RecyclerView recyclerview;
    @BindView(R.id.next)
    public TextView next;

    public InterestedPostAdapter adapter;
    /**
     * The adapter shares this list, so appending to it and then notifying the adapter shows new
     * categories.
     */
    public List<FollowType> followTypes = new ArrayList<>();

    //选中的分类
    public Set<FollowType> selectedTypes = new HashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interested);

        findViewById(R.id.skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The skip request is not bound and its result is ignored. The flag is cleared and
                // navigation happens at once, without waiting for the reply.
                httpClient.skipFollowTypes().subscribe(new ActionRespone<NoneResponse>() {
                    @Override
                    public void onNext(NoneResponse obj) {
                    }

                    @Override
                    public void onError(Errors errors) {
                    }
                });
                PreferencesHelper.setInterestedFirst(mContext, false);
                TabActivity.openTabActivity((Activity) mContext);
                finish();
            }
        });

        init();
    }

    public final void init() {
        // Four items per row, scrolling vertically.
        LinearLayoutManager layoutManager = new GridLayoutManager(mContext, 4);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(layoutManager);
        bind(httpClient.followTypes(), new ActionRespone<FollowTypeRespone>() {
            @Override
            public void onNext(FollowTypeRespone obj) {
                // Loaded categories are appended to the list; earlier entries are not replaced.
                followTypes.addAll(obj.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
        adapter = new InterestedPostAdapter(followTypes, mContext);
        recyclerview.setAdapter(adapter);

        adapter.setOnItemtClickLister(new InterestedPostAdapter.OnItemtClickLister() {
            @Override
            public void onItemSelected(FollowType type) {
                // This is a set, so selecting an item equal to one already held keeps a single
                // entry.
                selectedTypes.add(type);
                updateNextButton();
            }

            @Override
            public void onItemDeselected(FollowType type) {
                if(selectedTypes.contains(type)){
                    selectedTypes.remove(type);
                }
                updateNextButton();
            }
        });
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With an empty selection only a tip is shown and nothing is sent.
                if (selectedTypes.isEmpty()) {
                    toast(getString(R.string.interest_select_tips));
                } else {
                    submitFollowTypes();
                }
            }
        });

        // Sets the starting color, which is the empty-selection one because nothing is chosen yet.
        updateNextButton();
    }

    public final void updateNextButton() {
        // The first color marks an empty selection; the second is used once at least one item is
        // chosen.
        if (selectedTypes.isEmpty()) {
            next.setBackgroundColor(Color.parseColor("#DBDBDB"));
        } else {
            next.setBackgroundColor(Color.parseColor("#24A5E5"));
        }
    }

    public final void submitFollowTypes() {
        // Ids are joined with commas in the set's iteration order, which need not match the order
        // of selection. For example, ids 3 and 7 give "3,7" or "7,3", and a single id 5 gives "5".
        StringBuffer ids = new StringBuffer();
        boolean isFirst = true;
        for (FollowType type : selectedTypes) {
            if (isFirst) {
                ids.append(type.getId());
                isFirst = false;
            } else {
                ids.append("," + type.getId());
            }
        }

        bind(httpClient.applyFollowTypes(ids.toString()), new ActionRespone<NoneResponse>() {
            @Override
            public void onNext(NoneResponse obj) {
                // The first-time flag is cleared and the user moved on only when the request
                // succeeds. On error a toast is shown and the selection stays for a retry.
                PreferencesHelper.setInterestedFirst(mContext, false);
                TabActivity.openTabActivity((Activity) mContext);
                finish();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }
}
