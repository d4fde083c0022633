/*
 * Shows a list of recommended users fetched from the network and opens a user's details when a row
 * is tapped. onCreate sets the layout and calls init. init starts the recommend request through
 * bind, attaches a RecommendAdapter over the users list and installs the row click listener.
 * RecommendDataHandler appends the response's users to that same list and notifies the adapter.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.RecommendAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.RecomendData;
import cc.zenrirex.app.model.RecommendUserEntity;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.TabActivity;
import cc.zenrirex.app.util.UIhelper;

import java.util.ArrayList;
import java.util.List;

public class RecommendActivity extends RxCoreActivity {
    /**
     * Launches this screen from the given activity with a plain explicit intent that carries no
     * extras.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, RecommendActivity.class);
        context.startActivity(intent);
    }

    ListView listView;

    RelativeLayout bottomLayout;

    RecommendAdapter adapter;
    /**
     * The adapter built in init is given this list, and RecommendDataHandler only appends to it,
     * so earlier entries keep their rows.
     */
    List<RecommendUserEntity> users = new ArrayList<>();

    private void getNetData() {
        bind(httpClient.recommend(), new RecommendDataHandler(this));
    }


    public void init() {
        getNetData();
        adapter = new RecommendAdapter(this, users);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new RecommendUserClickListener(this));
    }

    void backToTab() {
        startActivity(TabActivity.class);
        // Finishing removes this screen from the back stack once TabActivity is started.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recommend);
        init();
    }

    static class RecommendUserClickListener implements AdapterView.OnItemClickListener {
        final RecommendActivity activity;

        RecommendUserClickListener(RecommendActivity recommendActivity) {
            this.activity = recommendActivity;
        }

        @Override
        public void onItemClick(AdapterView<?> lvDicvoerSellerList, View view, int position, long id) {
            // The adapter's item at the tapped position is cast to RecommendUserEntity, and its
            // uid picks the user whose details open.
            RecommendUserEntity recommendUserEntity = (RecommendUserEntity) lvDicvoerSellerList.getItemAtPosition(position);
            UIhelper.startUserDetailsAct(activity, recommendUserEntity.getUid());
        }
    }

    static class RecommendDataHandler extends ActionRespone {
        final RecommendActivity activity;

        RecommendDataHandler(RecommendActivity recommendActivity) {
            this.activity = recommendActivity;
        }

        public void handleData(RecomendData data) {
            activity.users.addAll(data.getRecommendUsers());
            // activity.adapter is dereferenced here, so a response has to be delivered after init
            // has assigned the adapter.
            activity.adapter.notifyDataSetChanged();
        }

        @Override
        public void onError(Errors error) {
        }

        @Override
        public void onNext(Object response) {
            // A response of any other type than RecomendData makes this cast throw
            // ClassCastException.
            handleData((RecomendData) response);
        }
    }
}
