/*
 * Runs the diamond recharge screen: it loads the user's balance, VIP level and missions, then the
 * purchasable diamond packages and VIP thresholds, and renders them into custom views. getHomeData
 * fetches the home response and starts getDefindedData from its success handler. renderHomeData
 * sets payAmount and vipLevel, which renderDefinedData reads for the upgrade hint. A package tap
 * goes through showPayChoice to a bottom sheet and then to an Alipay or WeChat order. Alipay
 * success arrives through AliPayUtil's listener and WeChat results through EventBus, and both
 * successes reload the home data, while reward claims from the first-charge section and the VIP
 * pack pages go through claimMissionReward.
 */
package cc.zenrirex.app.ui.recharge;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreFragment;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.gift.GiftItemBean;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.model.recharge.RechargeHomeBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.view.VertifyImageView;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.recharge.FirstChargeLayout;
import cc.zenrirex.app.views.recharge.RechargeDiamondLayout;
import cc.zenrirex.app.views.recharge.VipLevelPrivileges;
import cc.zenrirex.app.views.recharge.VipPacksItem;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link DiamondFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class DiamondFragment extends RxCoreFragment {

    @BindView(R.id.iv_crown)
    public ImageView ivCrown;
    @BindView(R.id.tv_diamond_count)
    public TextView tvDiamondCount;
    @BindView(R.id.vp_vipLevel_pack)
    public ViewPager vpVipLevelPack;
    @BindView(R.id.tv_des)
    public TextView tvDes;
    @BindView(R.id.viv_avatar)
    public VertifyImageView vivAvatar;
    @BindView(R.id.line2)
    public View line2;
    @BindView(R.id.line1)
    public View line1;
    @BindView(R.id.view_charge_first)
    public FirstChargeLayout viewChargeFirst;
    @BindView(R.id.view_charge_diamiond)
    public RechargeDiamondLayout viewChargeDiamiond;
    @BindView(R.id.view_privileges)
    public VipLevelPrivileges viewPrivileges;
    @BindView(R.id.tv_recharge_more)
    public TextView tvRechargeMore;
    @BindView(R.id.tv_recharge_choice)
    public TextView tvRechargeChoice;
    @BindView(R.id.container)
    public ConstraintLayout container;

    /**
     * Total amount the user has paid, copied from the home response; renderDefinedData subtracts
     * it from the next level's amount.
     */
    public int payAmount;
    /**
     * Current VIP level from the home response. setCrown draws levels 0 to 8, and
     * renderDefinedData looks up the vip entry at vipLevel + 1.
     */
    public int vipLevel;
    /**
     * Id of the last first-charge mission with status 0 or 1 seen by renderHomeData.
     */
    public int missionId;
    public MyViewPager pagerAdapter;
    /**
     * Pack data the pager adapter reads live by position; renderHomeData clears and refills it
     * before installing a new adapter.
     */
    public List<VipPacksItem.Params> vipPacks = new ArrayList<>();
    public Unbinder unbinder;
    /**
     * Both pay helpers are created on the first order response and reused for later payments. The
     * Alipay listener is attached only at creation.
     */
    public AliPayUtil aliPayUtil;
    public WXPayUtil wxPayUtil;

    public DiamondFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment DiamondFragment.
     */
    public static DiamondFragment newInstance() {
        return new DiamondFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Loads the diamond packages and VIP thresholds; a failure only shows the server message.
     */
    private void getDefindedData() {
        bind(httpClient.getRechargeDefindedInfo(), new ActionRespone<RechargeDefindedBean>() {
            @Override
            public void onNext(RechargeDefindedBean bean) {
                renderDefinedData(bean);
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }
        });
    }

    private void getHomeData() {
        bind(httpClient.getRechargeHomeInfo(), new ActionRespone<RechargeHomeBean>() {
            @Override
            public void onNext(RechargeHomeBean bean) {
                // Requested from the success handler, so the defined data is fetched only after a
                // home response has arrived.
                getDefindedData();
                renderHomeData(bean);
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * hideFirst is true only for the first-charge section's claim, whose success hides that
     * section and its divider. VIP pack claims pass false and leave the layout as it is. The
     * server message is shown on failure.
     */
    public void claimMissionReward(String newEventId, boolean hideFirst) {
        bind(httpClient.getMissionReward(newEventId), new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse bean) {
                if (hideFirst) {
                    viewChargeFirst.setVisibility(View.GONE);
                    line2.setVisibility(View.GONE);
                }
                toast("领取成功");
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }
        });
    }

    public final void showPayChoice(int productId, int choice) {
        // A choice of -1 returns without opening the sheet. The order requests receive choice,
        // while productId reaches the sheet only as a string, so 12 becomes "12".
        if (choice == -1) {
            return;
        }
        BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {
            @Override
            public void onAlipay() {
                payWithAlipay(choice);
            }

            @Override
            public void onWxPay() {
                // WeChat must be installed before an order is created; otherwise a toast is shown
                // and no request is made.
                if (!LoginActivity.hasWechatInstalled(getActivity())) {
                    toast(getString(R.string.no_insatll_weixin));
                    return;
                }
                payWithWeixin(choice);
            }
        }, productId + "").show(getChildFragmentManager(), "Dialog");
    }

    public final void payWithAlipay(int productId) {
        bind(httpClient.newAlipayOrder(productId), new ActionRespone<AliPayRespone>() {
            @Override
            public void onNext(AliPayRespone bean) {
                // On first use the helper is built with a listener whose success reloads the home
                // data, refreshing balance and level.
                if (aliPayUtil == null) {
                    aliPayUtil = new AliPayUtil(getActivity());
                    aliPayUtil.setAliPayListener(new AliPayUtil.OnAliPayListener() {
                        @Override
                        public void onPayFailure(String scope) {
                            toast(scope);
                        }

                        @Override
                        public void onPaySuccess(String memo) {
                            getHomeData();
                            toast("支付成功");
                        }
                    });
                }
                aliPayUtil.payV2(bean.getSigned());
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }
        });
    }

    public final void payWithWeixin(int productId) {
        bind(httpClient.newWeixinOrder(productId), new ActionRespone<NewWxPayResponse>() {
            @Override
            public void onNext(NewWxPayResponse bean) {
                // Payment results for this path arrive as WXPayEvent through EventBus and are
                // handled by the onEventMainThread methods.
                if (wxPayUtil == null) {
                    wxPayUtil = new WXPayUtil(getActivity());
                }
                wxPayUtil.payVX(bean);
            }

            @Override
            public void onError(Errors e) {
                toast(e.getResponeMessage());
            }
        });
    }

    /**
     * Maps each package to the layout's params: amount to coast, score to bonus and value to
     * productCode. Appending "" turns the description into text, so a null description shows as
     * "null".
     */
    public final void renderDefinedData(RechargeDefindedBean bean) {

        List<RechargeDefindedBean.DiamondBean> diamond = bean.getDiamond();
        List<RechargeDiamondLayout.Params> params = new ArrayList<>();
        for (int i = 0; i < diamond.size(); i++) {
            RechargeDiamondLayout.Params item = new RechargeDiamondLayout.Params();
            item.coast = diamond.get(i).getAmount();
            item.desc = diamond.get(i).getDesc() + "";
            item.productCode = diamond.get(i).getValue();
            item.bonus = diamond.get(i).getScore();
            params.add(item);
        }
        viewChargeDiamiond.setData(params);
        List<RechargeDefindedBean.VipBean> vip = bean.getVip();
        // Below level 8, shows how much more is needed for the next level. For example, vipLevel
        // 2, payAmount 300 and vip.get(3).getAmount() 1000 give 700 alongside
        // vip.get(3).getValue(). The vip list must therefore hold an entry at index vipLevel + 1.
        // Level 8 or above hides the hint.
        if (vipLevel < 8) {
            RechargeDefindedBean.VipBean bean1 = vip.get(vipLevel+1);
            tvRechargeMore.setVisibility(View.VISIBLE);
            tvRechargeMore.setText("再充值" + (bean1.getAmount() - payAmount) + "个钻石可升级至VIP" + bean1.getValue());
        } else {
            tvRechargeMore.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the balance, level privileges and crown, then sorts each mission by its event id. An
     * id of 0 marks the first-charge mission, and any other id marks a VIP level pack whose level
     * is that id. Missions without mission details are skipped.
     */
    public final void renderHomeData(RechargeHomeBean bean) {
        RechargeHomeBean.UserBean user = bean.getUser();
        payAmount = user.getPayAmount();
        vipLevel = user.getVipLevel();
        long endTime = user.getEndTime();

        tvDiamondCount.setText(user.getAmound() + "");
        tvDiamondCount.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        viewPrivileges.setLevel(vipLevel, endTime);
        setCrown(vipLevel);
        List<RechargeHomeBean.MissionsBean> missions = bean.getMissions();

        // Declared outside the loop, so gifts from several first-charge missions accumulate and
        // each later setData call receives all of them.
        List<GiftItemBean> misionGifts = new ArrayList<>();
        // Emptied first so that a reload after payment does not append copies of the previous
        // packs.
        vipPacks.clear();
        for (int i = 0; i < missions.size(); i++) {
            RechargeHomeBean.MissionsBean missionsBean = missions.get(i);
            RechargeHomeBean.MissionsBean.MissionBean mission = missionsBean.getMission();
            if (mission == null) {
                continue;
            }
            int newEventId = mission.getEventId();
            List<RechargeHomeBean.MissionsBean.MissionBean.ResultBean> results = mission.getResults();

            if (newEventId == 0) {
                // Status 0 or 1 shows the first-charge section with its gifts, 2 hides it, and any
                // other status leaves its visibility as it was.
                if (missionsBean.getStatus() == 1 || missionsBean.getStatus() == 0) {
                    missionId = mission.getId();
                    for (int j = 0; j < results.size(); j++) {
                        GiftItemBean gift = new GiftItemBean();
                        gift.setUrl(results.get(j).getCoverUrl());
                        gift.setCount(results.get(j).getNumber());
                        gift.setType(results.get(j).getType());
                        misionGifts.add(gift);
                    }
                    viewChargeFirst.setVisibility(View.VISIBLE);
                    line2.setVisibility(View.VISIBLE);
                    viewChargeFirst.setData(misionGifts, missionsBean.getMissionId() + "", missionsBean.getStatus());
                } else if (missionsBean.getStatus() == 2) {
                    line2.setVisibility(View.GONE);
                    viewChargeFirst.setVisibility(View.GONE);
                }
            } else {
                // VIP等级礼包
                VipPacksItem.Params params = new VipPacksItem.Params();
                // amount receives the user's current level and level receives the pack's event id.
                params.amount = vipLevel;
                params.level = mission.getEventId();
                params.status = missionsBean.getStatus();
                params.rewardId = missionsBean.getMissionId() + "";

                List<GiftItemBean> gifts = new ArrayList<>();
                for (int j = 0; j < results.size(); j++) {
                    GiftItemBean gift = new GiftItemBean();
                    gift.setUrl(results.get(j).getCoverUrl());
                    gift.setCount(results.get(j).getNumber());
                    gift.setType(results.get(j).getType());
                    gifts.add(gift);
                }
                params.gifts = gifts;
                vipPacks.add(params);
            }
        }

        // With no packs the pager is hidden; otherwise a new adapter replaces the old one on every
        // render.
        if (vipPacks.size() > 0) {
            pagerAdapter = new MyViewPager();

            // Keeps up to ten pages on each side of the current one attached.
            vpVipLevelPack.setOffscreenPageLimit(10);
            vpVipLevelPack.setVisibility(View.VISIBLE);
            vpVipLevelPack.setAdapter(pagerAdapter);
            // Opens the pager on the page at index vipLevel - 1, so level 3 shows the third pack
            // in response order. Level 0 stays on the first page.
            if (vipLevel != 0) {
                vpVipLevelPack.setCurrentItem(vipLevel - 1);
            }
            vpVipLevelPack.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            vpVipLevelPack.setVisibility(View.GONE);
        }
    }

    public final void initData() {
        getHomeData();
    }

    /**
     * Loads the avatar and installs the section callbacks; onViewCreated calls it before initData.
     */
    public final void initView() {
        ImageLoader.getInstance().displayImage(UserHelper.getInstance().getAvatar(), vivAvatar);
        viewChargeFirst.setCallback(new FirstChargeLayout.Callback() {
            @Override
            public void onClaim(String eventId) {
                // A null event id means the reward can't be claimed yet, so a toast asks the user
                // to recharge first and no request is made.
                if (eventId != null) {
                    claimMissionReward(eventId, true);
                } else {
                    toast("请先充值任意金额后，领取奖励");
                }
            }
        });

        viewChargeDiamiond.setCallback(new RechargeDiamondLayout.Callback() {
            @Override
            public void onRecharge(int productId, int choice) {
                showPayChoice(productId, choice);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_diamond, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();

        // Pairs with the register call in onViewCreated, so a recreated view registers again
        // without a duplicate.
        EventBus.getDefault().unregister(this);

    }

    /**
     * Delivered on the main thread after a WeChat payment succeeds; it reloads the home data like
     * the Alipay path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess successEvent) {
        toast("支付成功");
        getHomeData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError errorEvent) {
        toast(errorEvent.getMessage());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
        // Registers after the first load has started; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * Level 0 hides the crown, 1 to 8 pick the matching icon, and any other value leaves it
     * visible with whatever image it had.
     */
    public void setCrown(int level) {
        ivCrown.setVisibility(View.VISIBLE);
        switch (level) {
            case 0:
                //默认VIP
                ivCrown.setVisibility(View.GONE);
                break;
            case 1:
                ivCrown.setImageResource(R.drawable.icon_vip1);
                break;
            case 2:
                ivCrown.setImageResource(R.drawable.icon_vip2);
                break;
            case 3:
                ivCrown.setImageResource(R.drawable.icon_vip3);
                break;
            case 4:
                ivCrown.setImageResource(R.drawable.icon_vip4);
                break;
            case 5:
                ivCrown.setImageResource(R.drawable.icon_vip5);
                break;
            case 6:
                ivCrown.setImageResource(R.drawable.icon_vip6);
                break;
            case 7:
                ivCrown.setImageResource(R.drawable.icon_vip7);
                break;
            case 8:
                ivCrown.setImageResource(R.drawable.icon_vip8);
                break;
            default:
                break;

        }
    }

    /**
     * Pages are built from vipPacks on demand. Each page is a new VipPacksItem that also serves as
     * its own page key, which is why isViewFromObject compares by identity.
     */
    public class MyViewPager extends PagerAdapter {

        @Override
        public int getCount() {
            return vipPacks.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            VipPacksItem packsItem = new VipPacksItem(getActivity());
            packsItem.setData(vipPacks.get(position));
            packsItem.setCallback(new VipPacksItem.Callback() {
                @Override
                public void onReceive(String newEventId) {
                    // A null event id means the user's level is below this pack's, so a toast
                    // reports it and no claim request is made.
                    if (newEventId == null) {
                        toast("你未达到领取等级");
                    } else {
                        claimMissionReward(newEventId, false);
                    }
                }
            });
            container.addView(packsItem);

            return packsItem;
        }
    }

}
