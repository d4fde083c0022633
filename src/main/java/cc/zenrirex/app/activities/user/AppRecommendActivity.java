/*
 * Shows a list of recommended apps fetched from the advertise endpoint. init attaches an adapter
 * backed by the list field and then requests one page; the response's entries are appended to that
 * same list and the adapter is told to redraw.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.AppRecommendAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.user.AdvertiseResponse;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.ToastUtil;

import java.util.ArrayList;

public class AppRecommendActivity extends RxCoreActivity {
    @BindView(R.id.list_view)
    ListView listView;
    @BindView(R.id.title_name)
    TextView titleName;
    private AppRecommendAdapter adapter;

    /**
     * Both values are sent as strings, so the request asks for page "1" with "10" entries.
     */
    private int page = 1;
    private int pageSize = 10;

    /**
     * Owned by this activity and shared with the adapter, which reads it directly; results are
     * appended to it, never swapped for a new list.
     */
    private ArrayList<AdvertiseResponse.ListEntity> list = new ArrayList<AdvertiseResponse.ListEntity>();

    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, AppRecommendActivity.class);
        activity.startActivity(intent);
    }

    private void loadAdvertisements() {
        bind(httpClient.advertise(String.valueOf(page), String.valueOf(pageSize)), new ActionRespone<AdvertiseResponse>() {
            @Override
            public void onError(Errors errors) {
                ToastUtil.show(mContext, errors.getResponeMessage());
            }

            @Override
            public void onNext(AdvertiseResponse response) {
                // A null response is ignored and the list stays as it was; errors only show a
                // toast.
                if (response != null) {
                    list.addAll(response.getList());
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void init() {
        titleName.setText(R.string.app_recommend);
        // The adapter must exist before loadAdvertisements, since onNext calls
        // notifyDataSetChanged on it.
        adapter = new AppRecommendAdapter(mContext, list, R.layout.item_list_apprecommend);
        listView.setAdapter(adapter);
        loadAdvertisements();
    }

    @OnClick(R.id.title_back)
    void back() {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_recommend);
        init();
    }
}
