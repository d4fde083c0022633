/*
 * Runs the gift panel: a horizontal gift list, a send button, a combo ring and two timed gift
 * announcements. bindData copies a bean's gifts into the adapter's list, selects the first item
 * and loads the recipient's avatar. Taps on the send button or the ring only report the selected
 * gift through CallBack.onSendGift, and sendGift, when called, starts the roughly five-second ring
 * countdown, lowers the gift's count and shows a small or big effect chosen by the gift type.
 * resetState cancels all three Rx timers and restores the send button, so re-binding, closing and
 * picking another gift each end a running combo.
 */
package cc.zenrirex.app.views.gift;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.adapter.gift.GiftAdapter;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.gift.GiftBean;
import cc.zenrirex.app.ui.view.VertifyImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GiftLayout extends ConstraintLayout {

    public ConstraintLayout giftContainer;
    public VertifyImageView avatarView;
    public TextView diamondCountView;
    public TextView rechargeView;
    public TextView sendGiftView;
    public GiftCaromLayout caromLayout;
    public TextView toolView;
    public TextView lineView;
    public TextView giftTitleView;
    public RecyclerView giftListView;
    public ImageView closeView;
    public SmallGiftEffectItem smallEffectView;
    public BigGiftEffectItem bigEffectView;

    public boolean fromGame; // 是否从游戏礼物按钮入口进来
    /**
     * giftList is the bean's own list, while gifts is the list the adapter displays; bindData
     * fills gifts from giftList in the same order, so selectedIndex points to the same gift in
     * both.
     */
    public List<GiftBean.ListBean> giftList;
    public List<GiftBean.ListBean> gifts = new ArrayList<>();
    public GiftAdapter adapter;
    public String toNickname; // 被赠送用户的昵称
    public String toAvatar; // 被赠送用户的头像
    public String toUid;

    public int previousIndex; // 上一个礼物选中的位置
    public int selectedIndex; // 选中的礼物的位置
    /**
     * Set to 1 by the send button, raised by each ring tap and set to 0 by resetState; both
     * effects display it as the multiplier.
     */
    public int comboCount; // 连击数

    /**
     * Kept so resetState, and a later start of the same timer, can cancel a running timer before
     * its completion code touches the views.
     */
    public Disposable progressDisposable; // 进度
    public Disposable smallDisposable; // 小型礼物效果
    public Disposable bigDisposable; // 大型礼物效果

    public CallBack callBack;

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
        initListeners();
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_gift, this);

        giftContainer = findViewById(R.id.cl_gift);
        avatarView = findViewById(R.id.viv_avatar);
        diamondCountView = findViewById(R.id.tv_diamond_count);
        rechargeView = findViewById(R.id.tv_recharge);
        sendGiftView = findViewById(R.id.tv_sendGift);
        caromLayout = findViewById(R.id.view_sendGift_carom);
        toolView = findViewById(R.id.tv_tool);
        lineView = findViewById(R.id.tv_line);
        giftTitleView = findViewById(R.id.tv_gift);
        giftListView = findViewById(R.id.rv_giftList);
        closeView = findViewById(R.id.iv_close);
        smallEffectView = findViewById(R.id.view_gift_small);
        bigEffectView = findViewById(R.id.view_gift_big);

        adapter = new GiftAdapter(gifts);

        giftListView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftListView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Picking a different gift ends the running combo; tapping the selected gift again
                // keeps it.
                if (position != previousIndex) {
                    resetState();
                }
                selectedIndex = position;
                // When position equals previousIndex, clearing then setting the same flag leaves
                // that item selected.
                gifts.get(previousIndex).setSelected(false);
                gifts.get(position).setSelected(true);
                // Both rows are refreshed so the old highlight disappears and the new one shows.
                GiftLayout.this.adapter.notifyItemChanged(position);
                GiftLayout.this.adapter.notifyItemChanged(previousIndex);
                previousIndex = position;
            }
        });
    }

    public final void initListeners() {
        rechargeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack != null) {
                    callBack.onRecharge();
                }
            }
        });
        sendGiftView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is sent when no listener is set or the list is empty, which also keeps
                // gifts.get from failing.
                if (callBack == null || gifts == null || gifts.size() <= 0) {
                    return;
                }
                // A fresh send starts a new combo at 1.
                comboCount = 1;
                callBack.onSendGift(gifts.get(selectedIndex), toUid);
            }
        });
        caromLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callBack == null) {
                    return;
                }
                // Each ring tap adds to the current combo, so three taps after one send make
                // comboCount 4.
                comboCount++;
                callBack.onSendGift(gifts.get(selectedIndex), toUid);
            }
        });
        toolView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        giftTitleView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other listeners, this one calls callBack without a null check, so a
                // listener must be set before close is tapped.
                callBack.onClose();
                resetState();
            }
        });
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void setDiamondCount(long count) {
        // Uses the default locale's grouping, so 1234567 shows as 1,234,567 in an English locale.
        diamondCountView.setText(NumberFormat.getNumberInstance().format(count));
    }

    /**
     * 设置是否从游戏内部赠送礼物,两者表现不一样
     */
    public void setFromGame(boolean fromGame) {
        // The tool label, divider and gift title are shown together only for the in-game entry and
        // removed from layout otherwise.
        this.fromGame = fromGame;
        if (fromGame) {
            toolView.setVisibility(VISIBLE);
            lineView.setVisibility(VISIBLE);
            giftTitleView.setVisibility(VISIBLE);
        } else {
            toolView.setVisibility(GONE);
            lineView.setVisibility(GONE);
            giftTitleView.setVisibility(GONE);
        }
    }

    /**
     * 重置状态
     */
    public final void resetState() {
        // Disposing the three timers stops their completion code, so a cancelled countdown or
        // effect cannot change visibility later.
        comboCount = 0;
        caromLayout.setVisibility(GONE);
        caromLayout.setProgress(0);
        sendGiftView.setVisibility(VISIBLE);
        smallEffectView.setVisibility(GONE);
        bigEffectView.setVisibility(GONE);
        if (smallDisposable != null) {
            smallDisposable.dispose();
        }
        if (progressDisposable !=  null) {
            progressDisposable.dispose();
        }
        if (bigDisposable != null) {
            bigDisposable.dispose();
        }
    }

    /**
     * 绑定数据
     */
    public void bindData(GiftBean bean, String toAvatar, String toUid, String toNickname) {
        // A null bean leaves recipient, list and selection exactly as they were.
        if (bean == null) {
            return;
        }
        this.toAvatar = toAvatar;
        this.toNickname = toNickname;
        this.toUid = toUid;

        // Runs before the indices are reset, so any running countdown and effects end before the
        // list changes.
        resetState();

        previousIndex = 0;
        selectedIndex = 0;

        giftList = bean.getList();

        // A null or empty list leaves gifts and the adapter unchanged, even though both indices
        // were already set back to 0.
        if (giftList != null && giftList.size() > 0) {
            gifts.clear();
            gifts.addAll(giftList);

            // Items can carry a selected flag from an earlier binding, so all are cleared before
            // the first is selected to match selectedIndex 0.
            for (GiftBean.ListBean item : gifts) {
                item.setSelected(false);
            }
            gifts.get(0).setSelected(true);

            adapter.notifyDataSetChanged();
        }

        // A null, empty or .png avatar string falls back to the bundled default image.
        if (toAvatar != null && !toAvatar.equals("") && !toAvatar.endsWith(".png")) {
            Glide.with(getContext()).load(toAvatar).into(avatarView);
        } else {
            Glide.with(getContext()).load(R.drawable.avatar_default).into(avatarView);
        }
    }

    /**
     * 发送礼物
     */
    public void sendGift() {
        // The countdown starts first, so the ring appears and the send button hides before the
        // effect is shown.
        startProgress();

        // 更新数量
        GiftBean.ListBean gift = gifts.get(selectedIndex);
        int gifCount = gift.getNumber();
        // The stored count only goes down while it stays at zero or above: 1 becomes 0, but 0
        // would become -1 and is not written back, though the effect still plays.
        gifCount--;
        if (gifCount >= 0) {
            gift.setNumber(gifCount);
            adapter.notifyItemChanged(selectedIndex);
        }

        // Type 0 picks the small effect; every other type uses the big one.
        if (gift.getType() == 0) { // 小型礼物
            showSmallEffect(gift);
        } else {
            showBigEffect(gift);
        }
    }

    /**
     * 开启进度条
     */
    public final void startProgress() {
        if (giftList != null && giftList.size() > 0) {
            // Reads the cover from giftList at the shared index, which lines up with gifts because
            // both hold the same order.
            caromLayout.setGiftPic(giftList.get(selectedIndex).getCoverUrl());
            if (caromLayout.getVisibility() != VISIBLE) {
                caromLayout.setVisibility(VISIBLE);
            }
        }
        // Cancels a running countdown so each combo tap restarts it from zero.
        if (progressDisposable != null) {
            progressDisposable.dispose();
        }
        if (sendGiftView.getVisibility() == VISIBLE) {
            sendGiftView.setVisibility(GONE);
        }
        // interval emits 0, 1, 2 and so on every 50ms, and take(100) stops after the value 99 at
        // about 4.95 seconds, when the ring has reached 356.4 degrees; observeOn moves each value
        // to the main thread before the view is touched.
        Observable.interval(0L, 50L, TimeUnit.MILLISECONDS)
                .take(100L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override public void onSubscribe(Disposable d) {
                        // The handle is stored as soon as the subscription starts, so resetState
                        // can cancel it even before the first tick.
                        progressDisposable = d;
                    }
                    @Override
                    public void onNext(Long aLong) {
                        caromLayout.setProgress(aLong);
                    }
                    @Override public void onError(Throwable e) {}
                    // After the last tick the ring turns INVISIBLE, keeping its space, and the
                    // send button returns.
                    @Override public void onComplete() {
                        caromLayout.setVisibility(INVISIBLE);
                        if (sendGiftView.getVisibility() != VISIBLE) {
                            sendGiftView.setVisibility(VISIBLE);
                        }
                    }
                });

    }

    public String getToAvatar() {
        return toAvatar;
    }

    public String getToNickname() {
        return toNickname;
    }

    public String getToUid() {
        return toUid;
    }

    public final void showSmallEffect(GiftBean.ListBean gift) {
        bigEffectView.setVisibility(GONE);
        // A small effect that is INVISIBLE stays invisible; only VISIBLE or GONE becomes VISIBLE.
        if (smallEffectView.getVisibility() == VISIBLE || smallEffectView.getVisibility() == GONE) {
            smallEffectView.setVisibility(VISIBLE);
        }
        // The avatar passed is the recipient's toAvatar, shown beside the current user's nickname
        // from UserHelper as sender.
        smallEffectView.showGift(toAvatar, UserHelper.getInstance().getNickName(), toNickname, comboCount, gift.getCoverUrl());
        if (smallDisposable != null) {
            smallDisposable.dispose();
        }
        // timer emits once after 3 seconds and then completes; the completion action hides the
        // effect, and disposing the previous timer restarts the 3-second window on each send.
        smallDisposable = Observable.timer(3L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {}
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable t) throws Exception {}
                }, new Action() {
                    @Override public void run() throws Exception { hideSmallEffect(); }
                });
    }

    public final void showBigEffect(GiftBean.ListBean gift) {
        smallEffectView.setVisibility(GONE);
        bigEffectView.setVisibility(VISIBLE);
        // The big effect plays the gift's effect URL rather than its cover.
        bigEffectView.showGift(UserHelper.getInstance().getNickName(), toNickname, comboCount, gift.getEffectUrl());
        if (bigDisposable != null) {
            bigDisposable.dispose();
        }
        // Same pattern as the small effect but with a 5-second window.
        bigDisposable = Observable.timer(5L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override public void accept(Long aLong) throws Exception {}
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable t) throws Exception {}
                }, new Action() {
                    @Override public void run() throws Exception { hideBigEffect(); }
                });
    }


    /**
     * Declared as throwing only so it can be called from Action.run.
     */
    private void hideSmallEffect() throws Exception {
        smallEffectView.setVisibility(GONE);
    }

    private void hideBigEffect() throws Exception {
        bigEffectView.setVisibility(GONE);
    }

    /**
     * onSendGift gets the selected gift and the recipient id stored by bindData.
     */
    public interface CallBack {
        void onRecharge();
        void onSendGift(GiftBean.ListBean data, String toUid);
        void onClose();
    }
}
