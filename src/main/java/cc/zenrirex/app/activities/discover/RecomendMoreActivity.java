/*
 * Paged list of recommendations for a type and id taken from the intent. onCreate sets the title,
 * adapter and item click listener, then loads the current page. refreshData resets page to 1 and
 * reloads, while loadMore fetches the current page. RecommendCallback raises page after each
 * successful reply, so the value sent is the page not yet loaded.
 */
package cc.zenrirex.app.activities.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.discover.CommonAdapter;
import cc.zenrirex.app.model.discover.RecommentEntity;

import java.util.ArrayList;
import java.util.List;

public class RecomendMoreActivity extends GridMoreActivity {
    private String recommendType;
    private String recommendId;

    public static void start(Activity activity, String recommendType, String recommendId) {
        Intent intent = new Intent(activity, RecomendMoreActivity.class);
        intent.putExtra("recommend_type", recommendType);
        intent.putExtra("id", recommendId);
        activity.startActivity(intent);

    }

    /**
     * Shared with RecommendAdapter and filled or cleared by RecommendCallback.
     */
    List<RecommentEntity> items = new ArrayList<>();
    CommonAdapter<RecommentEntity> adapter;
    /**
     * Next page to request, counted from 1.
     */
    int page = 1;

    private void initViews() {
        page = 1;
        getNetData();
    }

    @Override
    public void loadMore() {
        getNetData();
    }

    @Override
    public void refreshData() {
        initViews();
    }

    public void getNetData() {
        bind(httpClient.recommend_type(recommendType, recommendId, page + ""), new RecommendCallback(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recommendType = getStringExtra("recommend_type");
        recommendId = getStringExtra("id");
        titleName.setText(getString(R.string.relate_recomend));
        adapter = new RecommendAdapter(this, (Activity) mContext, items, R.layout.item_search_entry_document);

        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new RecommendItemClickListener(this));
        getNetData();
    }

}
