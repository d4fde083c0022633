/*
 * Shows the user's coin balance, fetched through httpClient.userCoin on creation and again
 * whenever a CoinBuyEvent arrives on the default EventBus. Three rows open the coin history, coin
 * purchase and VIP application screens, and the VIP row is hidden if the user is already VIP at
 * creation. Registering on the bus in onCreate is paired with unregistering in onDestroy.
 */
package cc.zenrirex.app.activities.user;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.event.CoinBuyEvent;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.views.FpTitlebar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZujiCoinActivity extends RxCoreActivity {

    @BindView(R.id.fp_title_bar)
    public FpTitlebar fpTitleBar;
    @BindView(R.id.accout_detail)
    public TextView accoutDetail;
    @BindView(R.id.charge)
    public RelativeLayout charge;
    @BindView(R.id.coin)
    public TextView coin;
    @BindView(R.id.apply_vip)
    public LinearLayout applyVip;

    /**
     * The three getters all return the same mContext of the given activity; each click handler
     * passes it to the screen it opens.
     */
    public static Context getHistoryContext(ZujiCoinActivity activity) {
        return activity.mContext;
    }

    public static Context getBuyContext(ZujiCoinActivity activity) {
        return activity.mContext;
    }

    public static Context getApplyVipContext(ZujiCoinActivity activity) {
        return activity.mContext;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zuji_coin);
        ButterKnife.bind(this);
        // Registered only after binding, so an event delivered right away can write to coin; the
        // matching unregister in onDestroy keeps the default bus from holding this activity after
        // it is destroyed.
        EventBus.getDefault().register(this);
        fpTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        accoutDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinHistoryActivity.start(getHistoryContext(ZujiCoinActivity.this));
            }
        });

        charge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CoinBuyActivity.launch(getBuyContext(ZujiCoinActivity.this));
            }
        });

        applyVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyVIPActivity.start(getApplyVipContext(ZujiCoinActivity.this));
            }
        });

        // Checked once at creation; a change in VIP status while the screen is open does not show
        // or hide the row.
        if (UserHelper.getInstance().isVip()) {
            applyVip.setVisibility(View.GONE);
        }
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode runs this on the UI thread, whatever thread posted the purchase event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CoinBuyEvent event) {
        getData();
    }

    private void getData() {
        bind(httpClient.userCoin(), new ActionRespone<String>() {
            @Override
            public void onNext(String response) {
                // The balance string is shown with the fp_coin resource appended directly; for
                // example, a response of 120 becomes 120 followed by that text.
                coin.setText(response + getString(R.string.fp_coin));
            }

            // Errors are ignored, so the coin text keeps whatever it showed before.
            @Override
            public void onError(Errors error) {
            }
        });
    }
}
