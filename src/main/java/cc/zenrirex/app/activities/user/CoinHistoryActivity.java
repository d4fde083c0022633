/*
 * Shows the user's coin bill history in an XRecyclerView with paging. The lastId field is the
 * paging cursor: it starts at 0 and is set to the id of the last record of each page received.
 * Each load request, whether from onCreate or from the list's load-more callback, sends lastId and
 * appends the returned page to details, which the adapter shares.
 */
package cc.zenrirex.app.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.UserCoinHistoryAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.model.user.CoinDetail;
import cc.zenrirex.app.model.user.CoinHistoryRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.FpTitlebar;
import cc.zenrirex.app.views.recyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class CoinHistoryActivity extends RxCoreActivity {

    @BindView(R.id.fp_title_bar)
    public FpTitlebar fpTitleBar;
    @BindView(R.id.fragment_list_rv)
    public XRecyclerView fragmentListRv;


    public UserCoinHistoryAdapter adapter;

    public static void start(Context from) {
        from.startActivity(new Intent(from, CoinHistoryActivity.class));
    }

    public List<CoinDetail> details = new ArrayList<>();
    /**
     * 0 means the first page has not been received yet. After any non-empty page it holds that
     * page's last id and is never set back to 0.
     */
    public int lastId = 0;

    private void getNextData() {

        bind(httpClient.userCoinbills("" + lastId), new ActionRespone<CoinHistoryRespone>() {
            @Override
            public void onNext(CoinHistoryRespone coinHistoryRespone) {

                // The list is cleared only while the first page is loading. Once a page has
                // arrived, lastId is non-zero and later pages are appended.
                if (lastId == 0) {
                    details.clear();
                }


                if (coinHistoryRespone.getList().size() > 0) {
                    details.addAll(coinHistoryRespone.getList());

                    adapter.notifyDataSetChanged();
                    // Example: a page whose last record has id 57 sets lastId to 57, so the next
                    // request sends "57".
                    lastId = coinHistoryRespone.getList().get(coinHistoryRespone.getList().size() - 1).getId();
                } else {
                    // An empty page with nothing shown so far is reported as a failed load. An
                    // empty page after earlier data marks the end of the list.
                    if (details.size() == 0) {
                        fragmentListRv.onLoadFailed();
                    } else {
                        fragmentListRv.onNoMoreData();
                    }
                }

            }

            @Override
            public void onError(Errors errors) {
                fragmentListRv.onLoadFailed();
            }
        });


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_coin_history);
        ButterKnife.bind(this);

        fpTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinHistoryActivity.this.finish();
            }
        });


        fragmentListRv.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new UserCoinHistoryAdapter(details, mContext);
        fragmentListRv.setAdapter(adapter);
        // Scrolling to the end calls getNextData with the current lastId, which is how pages after
        // the first are fetched.
        fragmentListRv.setLoadingMoreEnabled(true);
        fragmentListRv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onLoadMore() {
                getNextData();
            }
        });


        getNextData();
    }
}
