/*
 * Sells coin packs: it loads products from the server, keeps only those with a code of 2000 or
 * more, and shows them in a grid. Tapping a pack opens a bottom payment dialog showing its amount.
 * Choosing Alipay or WeChat first requests an order from the server for that pack's code, then
 * hands the response to a payment helper. Alipay results come back through the OnAliPayListener
 * callbacks and WeChat results through EventBus events. Either success posts a CoinBuyEvent. The
 * EventBus registration made in onCreate is undone in onDestroy.
 */
package cc.zenrirex.app.activities.user;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.CoinItemAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.model.event.CoinBuyEvent;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.pay.WxPayRespone;
import cc.zenrirex.app.model.user.Coin;
import cc.zenrirex.app.model.user.CoinProducts;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.FpTitlebar;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinBuyActivity extends RxCoreActivity implements AliPayUtil.OnAliPayListener {


    @BindView(R.id.fp_title_bar)
    public FpTitlebar fpTitleBar;
    @BindView(R.id.gridview)
    public GridView gridview;

    /**
     * Both helpers are created lazily, inside the first successful order response of their kind,
     * and then reused for later purchases in this screen.
     */
    public AliPayUtil aliPayUtil;
    public WXPayUtil wxPayUtil;

    public CoinItemAdapter adapter;
    /**
     * The adapter is built on this same list, so appending to it and calling notifyDataSetChanged
     * is how the grid gets new items.
     */
    public ArrayList<Coin> coins = new ArrayList<>();

    public static void launch(Context from) {
        Intent intent = new Intent(from, CoinBuyActivity.class);
        from.startActivity(intent);
    }


    /**
     * Runs once, from onCreate. Products are appended to coins rather than replacing them, and a
     * failed request leaves the grid as it was.
     */
    private void getData() {
        bind(httpClient.getProducts(), new ActionRespone<CoinProducts>() {
            @Override
            public void onNext(CoinProducts coinProducts) {
                if (coinProducts != null && coinProducts.getList() != null) {
                    // only products with a code of 2000 or more are offered here
                    for (int i = coinProducts.getList().size() - 1; i >= 0; i--) {
                        if (coinProducts.getList().get(i).getCode() < 2000) {
                            coinProducts.getList().remove(i);
                        }
                    }
                    coins.addAll(coinProducts.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    public final void payAlipay(final Coin coin) {
        // The order is keyed by the pack's code. The signed string from the response is what payV2
        // receives.
        bind(httpClient.alipayOrder(coin.getCode()), new ActionRespone<AliPayRespone>() {
            @Override
            public void onNext(AliPayRespone aliPayRespone) {
                if (aliPayUtil == null) {
                    aliPayUtil = new AliPayUtil(CoinBuyActivity.this);
                    // This activity listens for the Alipay result, which arrives in onPayFailure
                    // or onPaySuccess below.
                    aliPayUtil.setAliPayListener(CoinBuyActivity.this);
                }

                aliPayUtil.payV2(aliPayRespone.getSigned());
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void payWeixin(Coin coin) {

        bind(httpClient.weixinOrder(coin.getCode()), new ActionRespone<WxPayRespone>() {
            @Override
            public void onNext(WxPayRespone wxPayRespone) {
                if (wxPayUtil == null) {
                    // No listener is set for WeChat. Its outcome reaches this activity only as a
                    // WXPayEvent through EventBus, which is why the activity must be registered.
                    wxPayUtil = new WXPayUtil(CoinBuyActivity.this);
                }

                wxPayUtil.payVX(wxPayRespone);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });

    }


    /**
     * The amount is turned into a string by concatenation for the dialog. The coin is captured so
     * that either button orders the same pack.
     */
    public final void showPayDialog(final Coin coin) {

        BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {
            @Override
            public void onAlipay() {

                payAlipay(coin);


            }

            @Override
            public void onWxPay() {
                // The installed check comes before payWeixin, so no server order is requested when
                // WeChat is missing.
                if (!LoginActivity.hasWechatInstalled(mContext)) {
                    toast(getString(R.string.no_insatll_weixin));
                    return;
                }
                payWeixin(coin);

            }
        }, coin.getAmount() + "").show(getSupportFragmentManager(), "Dialog");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coin_buy);
        ButterKnife.bind(this);
        // Registration is needed for the two @Subscribe handlers below to receive WeChat results.
        EventBus.getDefault().register(this);

        fpTitleBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        adapter = new CoinItemAdapter(mContext, coins);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's entry for that cell, which is an element
                // of coins.
                Coin coin = (Coin) parent.getItemAtPosition(position);

                showPayDialog(coin);


            }
        });
        // The request starts only after the adapter is attached, so its notifyDataSetChanged
        // reaches the grid.
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, where the toast must run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess event) {

        toast("支付成功");
        // Both success paths post the same CoinBuyEvent, so other subscribers cannot tell which
        // payment method was used.
        EventBus.getDefault().post(new CoinBuyEvent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError event) {
        toast(event.getErrorStr());
    }

    @Override
    public void onPayFailure(String str) {

        toast(str);

    }

    @Override
    public void onPaySuccess(String str) {
        EventBus.getDefault().post(new CoinBuyEvent());
        toast("支付成功");
    }
}
