/*
 * Shows the signed-in user's membership status and a list of membership products, and lets the
 * user pay for the selected product with Alipay or WeChat Pay. onViewCreated registers with
 * EventBus, builds the views and an adapter around the shared coins list, then loads products from
 * httpClient and keeps only codes in a fixed range. The pay button opens a bottom dialog, and the
 * choice made there requests an order. Alipay results come back through the AliPayUtil listener
 * methods and WeChat results through EventBus events. After either payment succeeds, a VipBuyEvent
 * is posted and the user's home data is fetched again to refresh the VIP end time and labels.
 */
package cc.zenrirex.app.ui.recharge;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.activities.user.VIPPrivilegeActivity;
import cc.zenrirex.app.adapter.user.ApplyVIPAdapter;
import cc.zenrirex.app.core.RxCoreFragment;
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

public class MemberFragment extends RxCoreFragment implements AliPayUtil.OnAliPayListener {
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
     * This is the same list the adapter is built with in initViews. getData refills it in place
     * so that notifyDataSetChanged sees the new items.
     */
    public ArrayList<Coin> coins=new ArrayList<>();
    /**
     * Created in initViews over the coins list. showPayDialog, getData's response and both order
     * requests use it, so none of them may run before initViews.
     */
    public ApplyVIPAdapter adapter;
    /**
     * Both pay helpers are created the first time an order request succeeds and are reused for
     * later payments.
     */
    public WXPayUtil wxPayUtil;
    public AliPayUtil aliPayUtil;

    private void openVipAgreement(View view) {
        WebActivity.start(getActivity(), "http://www.vipservice.example/static/html/vip.html", false);
    }

    public static MemberFragment newInstance() {
        return new MemberFragment();
    }

    private void showPayDialog(View view) {
        // -1 means no product is selected, and then the button does nothing. The selected amount
        // is passed to the dialog as a string.
        if (adapter.getSelectedMoney() != -1) {
            BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {
                @Override
                public void onAlipay() {
                    requestAlipayOrder();
                }

                @Override
                public void onWxPay() {
                    // WeChat Pay is refused with a toast when WeChat is not installed. The check
                    // runs before any order is requested from the server.
                    if (!LoginActivity.hasWechatInstalled(getActivity())) {
                        toast(getString(R.string.no_insatll_weixin));
                        return;
                    }
                    requestWeixinOrder();
                }
            }, "" + adapter.getSelectedMoney()).show(getChildFragmentManager(), "Dialog");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_member, container, false);
        ButterKnife.bind(this, v);
        return v;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration happens in onViewCreated but removal happens only here. The fragment
        // therefore keeps receiving pay events while its view is destroyed and recreated within
        // the same fragment instance.
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess event) {
        toast("支付成功");
        EventBus.getDefault().post(new VipBuyEvent());
        getNetHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError event) {
        toast(event.getMessage());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view can be created again for a fragment instance that is still registered. EventBus
        // throws when the same subscriber registers twice, so this check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // initViews must come first because it creates the adapter that getData's response
        // notifies.
        initViews();
        initData();
    }

    public final void initData() {
        getData();
    }
    private void getData() {
        bind(httpClient.getProducts(), new ActionRespone<CoinProducts>() {
            @Override
            public void onNext(CoinProducts coinProducts) {
                Log.d("getProducts", coinProducts.getTotal() + "");
                // A null list leaves coins unchanged. Otherwise the loop walks from the end, so
                // remove(i) only shifts items that were already checked. For example, codes [1000,
                // 1500, 2000, 2001] lose index 3 (2001) and then index 0 (1000), leaving [1500,
                // 2000].
                if (coinProducts.getList() != null) {
                    // 只保留 code 在 (1000, 2000] 范围内的商品
                    for (int i = coinProducts.getList().size() - 1; i >= 0; i--) {
                        if (coinProducts.getList().get(i).getCode() > 2000 || coinProducts.getList().get(i).getCode() <=1000) {
                            coinProducts.getList().remove(i);
                        }
                    }
                    // Each call replaces the contents in place, so calling getData again does not
                    // add the same products a second time.
                    coins.clear();
                    coins.addAll(coinProducts.getList());
                    adapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(Errors errors) {
                // A failed product load is only logged. The list keeps what it showed before,
                // which is empty on the first load.
                Log.d("getProducts", errors.getResponeMessage() + "");
            }
        });

    }


    public final void initViews() {
        toPlay.setOnClickListener(v -> {
            showPayDialog(v);
        });
        // The header is filled from the locally stored user when the view is created. After that,
        // only getNetHomeData updates it, following a successful payment.
        ImageLoader.getInstance().displayImage(UserHelper.getInstance().getAvatar(), avatar, ImageLoadTool.optionsAvatar);

        name.setText(UserHelper.getInstance().getNickName());

        // A VIP user sees a renewal button and the end date. Everyone else sees a subscribe button
        // and the vip_tips string.
        if (UserHelper.getInstance().isVip()) {
            avatar.setVip(true);
            vipdes.setText("到期时间：" + TimeUtils.getYMD(UserHelper.getInstance().getUser().getVipEndTime()));
            toPlay.setText("续费会员");
        } else {
            vipdes.setText(getString(R.string.vip_tips));
            toPlay.setText("立即开通");
        }
        vipAggrement.setOnClickListener(v -> {
            openVipAgreement(v);
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        adapter = new ApplyVIPAdapter(getActivity(), coins, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

    }
    /**
     * No ids are given here; the binding class attaches this method to both privilege1 and
     * privilege2. mContext is cast to Activity, so it must hold the hosting activity.
     */
    @OnClick
    public void privilege() {
        VIPPrivilegeActivity.start((Activity) mContext);
    }
    @Override
    public void onPaySuccess(String orderSn) {
        getNetHomeData();
        toast("支付成功");
        EventBus.getDefault().post(new VipBuyEvent());
    }
    @Override
    public void onPayFailure(String errorStr) {
        toast(errorStr);
    }

    private void getNetHomeData() {
        bind(httpClient.userHome(UserHelper.getInstance().getUid()), new ActionRespone<UserHomeRespone>() {
            @Override
            public void onNext(UserHomeRespone userHomeRespone) {
                // The new end time is stored first so that isVip, checked next, reflects the
                // payment just made.
                UserHelper.getInstance().setVipEndTime(userHomeRespone.getHome().getVipEndTime());
                if(UserHelper.getInstance().isVip()){
                    toPlay.setText("续费会员");
                    avatar.setVip(true);
                    vipdes.setText("到期时间：" + DateUtil.getYMD(UserHelper.getInstance().getUser().getVipEndTime()));
                }else{
                    toPlay.setText("立即开通");
                    vipdes.setText(getString(R.string.vip_tips));
                }
            }

            @Override
            public void onError(Errors errors) {

            }


        });
    }
    public final void requestAlipayOrder() {
        // -1 means no product is checked, and then no order is requested. The checked code, not
        // the amount, identifies the product to the server.
        int checkedCode = adapter.getCheckedCode();
        if (checkedCode == -1) {
            return;
        }
        bind(httpClient.alipayOrder(checkedCode), new ActionRespone<AliPayRespone>() {
            @Override
            public void onNext(AliPayRespone rsp) {
                // The fragment becomes the listener so that the payment result reaches
                // onPaySuccess or onPayFailure.
                if (aliPayUtil == null) {
                    aliPayUtil = new AliPayUtil(getActivity());
                    aliPayUtil.setAliPayListener(MemberFragment.this);
                }
                // The signed order string from the server is passed to the Alipay helper
                // unchanged.
                aliPayUtil.payV2(rsp.getSigned());
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    public final void requestWeixinOrder() {
        int checkedCode = adapter.getCheckedCode();
        if (checkedCode == -1) {
            return;
        }
        bind(httpClient.weixinOrder(checkedCode), new ActionRespone<WxPayRespone>() {
            @Override
            public void onNext(WxPayRespone rsp) {
                // No listener is set on WXPayUtil. WeChat results arrive instead as WXPayEvent
                // through EventBus and are handled by the two onEventMainThread methods.
                if (wxPayUtil == null) {
                    wxPayUtil = new WXPayUtil(getActivity());
                }

                wxPayUtil.payVX(rsp);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }


}
