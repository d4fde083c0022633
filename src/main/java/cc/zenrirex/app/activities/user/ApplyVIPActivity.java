/*
 * Shows the VIP purchase screen: the user's avatar, nickname and membership state, a list of
 * recharge products, and payment through Alipay or WeChat. onCreate binds the views, registers for
 * EventBus events, fills the header from the cached UserHelper data and loads products into the
 * coins list handed to the adapter. The pay button opens a payment-method sheet, and the chosen
 * method requests a signed order for the adapter's checked product code and passes it to a payment
 * helper. Alipay reports back through the listener methods and WeChat through EventBus events.
 * Each success refreshes membership data from the server and posts a VipBuyEvent.
 */
package cc.zenrirex.app.activities.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.user.ApplyVIPAdapter;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.event.VipBuyEvent;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.pay.WxPayRespone;
import cc.zenrirex.app.model.user.Coin;
import cc.zenrirex.app.model.user.CoinProducts;
import cc.zenrirex.app.model.user.UserHomeRespone;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.TimeUtils;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.FpTitlebar;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 成为VIP
 */
public class ApplyVIPActivity extends RxCoreActivity implements AliPayUtil.OnAliPayListener {
    @BindView(R.id.vip_aggrement)
    public TextView vipAggrement;
    @BindView(R.id.fp_title_bar)
    public FpTitlebar fpTitleBar;
    @BindView(R.id.to_play)
    public Button toPlay;

    @BindView(R.id.avatar)
    public VertifyImageView avatar;
    @BindView(R.id.name)
    public TextView name;
    @BindView(R.id.vipdes)
    public TextView vipdes;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerView;

    /**
     * Null until onCreate creates it over coins; the click handler and both request methods read
     * the selection from it.
     */
    public ApplyVIPAdapter adapter;

    /**
     * Passed to the adapter in onCreate and filled by getData, which then calls
     * notifyDataSetChanged so the list appears.
     */
    public ArrayList<Coin> coins = new ArrayList<>();

    /**
     * 支付成功
     */
    @Override
    public void onPaySuccess(String msg) {
        // Reloads the user's home data so the button text and expiry line show the new end time,
        // then posts VipBuyEvent for other subscribers.
        getNetHomeData();
        toast("支付成功");
        EventBus.getDefault().post(new VipBuyEvent());

    }

    /**
     * 支付失败--支付宝
     */
    @Override
    public void onPayFailure(String msg) {
        toast(msg);
    }

    /**
     * Created on the first payment request and reused after that; only the Alipay helper gets this
     * activity as its result listener.
     */
    public AliPayUtil aliPayUtil;
    public WXPayUtil wxPayUtil;


    private void onBackClicked(View view) {
        finish();
    }

    private void onPayClicked(View view) {
        // -1 means no product is selected, so the tap does nothing; otherwise the amount is passed
        // to the sheet as text, e.g. 30 becomes "30".
        if (adapter.getSelectedMoney() != -1) {
            BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {
                @Override
                public void onAlipay() {
                    //选择支付宝
                    requestAlipay();
                }

                @Override
                public void onWxPay() {
                    // WeChat payment goes ahead only when the WeChat app is installed; otherwise a
                    // toast shows why nothing happens.
                    if (!LoginActivity.hasWechatInstalled(
                            ApplyVIPActivity.this.mContext)) {
                        ApplyVIPActivity.this.toast(
                                getString(R.string.no_insatll_weixin));
                    } else {
                        //选择微信
                        requestWxPay();
                    }
                }
            }, "" + adapter.getSelectedMoney())
                    .show(getSupportFragmentManager(), "Dialog");
        }

    }


    private void onAggrementClicked(View view) {
        WebActivity.start(this.mContext, "http://www.app.example/static/html/vip.html", false);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApplyVIPActivity.class));
    }

    /**
     * 获取充值信息
     */
    private void getData() {

        // Called once from onCreate; results are appended to coins, so a second call would add the
        // same products again.
        bind(httpClient.getProducts(), new ActionRespone<CoinProducts>() {
            @Override
            public void onNext(CoinProducts entity) {
                if (entity != null && entity.getList() != null) {

                    // Walks backwards so removing an item does not shift ones not yet checked;
                    // only codes from 1001 to 2000 survive, e.g. codes 1000, 1500 and 2001 leave
                    // just 1500.
                    for (int i = entity.getList().size() - 1; i >= 0; i--) {
                        if (entity.getList().get(i).getCode() > 2000 || entity.getList().get(i).getCode() <= 1000 ) {
                            entity.getList().remove(i);
                        }
                    }
                    coins.addAll(entity.getList());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Errors errors) {
            }
        });

    }

    private void getNetHomeData() {
        bind(httpClient.userHome(UserHelper.getInstance().getUid()), new ActionRespone<UserHomeRespone>() {
            @Override
            public void onNext(UserHomeRespone entity) {
                //先更新一把最近的会员结束时间
                UserHelper.getInstance().setVipEndTime(entity.getHome().getVipEndTime());
                // isVip is checked after the end time from the server has just been stored, so it
                // reflects the fresh value.
                if (UserHelper.getInstance().isVip()) {
                    toPlay.setText("续费会员");
                    avatar.setVip(true);
                    vipdes.setText("到期时间：" + DateUtil.getYMD(UserHelper.getInstance().getUser().getVipEndTime()));
                } else {
                    toPlay.setText("立即开通");
                    vipdes.setText(getString(R.string.vip_tips));
                }
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    public final void requestAlipay() {
        // -1 means no product is checked, so no order is requested.
        if (adapter.getCheckedCode() == -1) return;
        // The server returns a signed order for the product code, which payV2 hands to Alipay; the
        // outcome arrives in onPaySuccess or onPayFailure.
        bind(httpClient.alipayOrder(adapter.getCheckedCode()), new ActionRespone<AliPayRespone>() {
            @Override
            public void onNext(AliPayRespone entity) {
                if (aliPayUtil == null) {
                    aliPayUtil = new AliPayUtil(ApplyVIPActivity.this);
                    aliPayUtil.setAliPayListener(ApplyVIPActivity.this);
                }
                aliPayUtil.payV2(entity.getSigned());
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void requestWxPay() {
        if (adapter.getCheckedCode() == -1) return;
        bind(httpClient.weixinOrder(adapter.getCheckedCode()), new ActionRespone<WxPayRespone>() {
            @Override
            public void onNext(WxPayRespone entity) {
                if (wxPayUtil == null) {
                    // No listener is set here: WeChat results come back as WXPayEvent posts
                    // handled by the onEventMainThread methods.
                    wxPayUtil = new WXPayUtil(ApplyVIPActivity.this);
                }
                wxPayUtil.payVX(entity);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_vip);
        // Views must be bound before any of them is touched below; the EventBus registration that
        // follows is balanced by unregister in onDestroy.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        fpTitleBar.setNavigationOnClickListener(v -> onBackClicked(v));
        toPlay.setOnClickListener(v -> onPayClicked(v));
        ImageLoader.getInstance().displayImage(
                UserHelper.getInstance().getAvatar(), avatar, ImageLoadTool.optionsAvatar);
        name.setText(UserHelper.getInstance().getNickName());
        // The first header state comes from cached user data; getNetHomeData overwrites it after a
        // successful payment.
        if (UserHelper.getInstance().isVip()) {
            avatar.setVip(true);
            vipdes.setText("到期时间：" + TimeUtils.getYMD(UserHelper.getInstance().getUser().getVipEndTime()));
            toPlay.setText("续费会员");
        } else {
            vipdes.setText(getString(R.string.vip_tips));
            toPlay.setText("立即开通");
        }
        vipAggrement.setOnClickListener(v -> onAggrementClicked(v));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);//系统默认垂直线形布局
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new ApplyVIPAdapter(mContext, coins, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        // Runs only after the adapter exists, because its callback notifies the adapter.
        getData();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs this on the UI thread so toasts and views can be used; it does the same
     * steps as onPaySuccess.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess paySuccess) {
        toast("支付成功");
        EventBus.getDefault().post(new VipBuyEvent());
        getNetHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError payError) {
        toast(payError.getErrorStr());
    }

    @OnClick({R.id.privilege1, R.id.privilege2})
    public void privilege() {
        // mContext is cast to Activity, so it has to refer to an Activity for this to work.
        VIPPrivilegeActivity.start((Activity) mContext);
    }
}
