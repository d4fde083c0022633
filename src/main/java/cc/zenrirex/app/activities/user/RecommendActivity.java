package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.RecommendAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.RecommendUserEntity;
import cc.zenrirex.app.ui.TabActivity;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends RxCoreActivity {
    /**
     * Opens this screen on top of the given activity; the caller stays on the back stack.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }

    ListView listView;

    RelativeLayout bottomLayout;

    RecommendAdapter adapter;
    List<RecommendUserEntity> users = new ArrayList<>();

    private void getNetData() {
        // Each response appends to users, so calling this again adds a second copy of the
        // recommendations.
        bind(httpClient.recommend(), new RecommendActivity$2(this));
    }


    public void init() {
        getNetData();
        // The adapter wraps the same users list the response handler appends to, so notifying it
        // is enough to show new rows.
        adapter = new RecommendAdapter(this, users);
        // listView must already be injected here.
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecommendActivity$1(this));
    }

    void backToTab() {
        // Finishing afterwards keeps Back from returning to this screen.
        startActivity(TabActivity.class);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        init();
    }
}
