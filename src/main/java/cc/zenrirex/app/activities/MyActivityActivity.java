package cc.zenrirex.app.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.square.ActivityAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.activities.ActivityBanner;
import cc.zenrirex.app.model.home.HeaderBanner;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;

import java.util.ArrayList;

/**
 * The campaigns the signed-in user takes part in, listed as the square lists campaigns.
 */
public class MyActivityActivity extends RxCoreActivity {

    public final ArrayList<HeaderBanner> banners = new ArrayList<>();

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, MyActivityActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        ((TextView) findViewById(R.id.titleName)).setText(R.string.my_activity_title);
        findViewById(R.id.back).setOnClickListener(v -> finish());
        ListView listView = new ListView(this);
        ((FrameLayout) findViewById(R.id.category_container)).addView(listView);
        ActivityAdapter adapter = new ActivityAdapter(this, banners);
        listView.setAdapter(adapter);
        bind(httpClient.myActivities(), new ActionRespone<ActivityBanner>() {
            @Override
            public void onNext(ActivityBanner banner) {
                if (banner.getList() != null) banners.addAll(banner.getList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }
}
