/*
 * Hosts a full-screen WebView game page and connects it to native payment, sharing, invites,
 * rewards, toasts and exit. onCreate binds views and picks the page address in setupListeners.
 * setupWebView then configures the WebView, adds this activity as the JS object "app", and loads
 * either a deep-linked spine page or the game with the user's jwt and agent appended. Most bridge
 * calls are reposted to the UI thread, fetch data over httpClient and cache it in fields. They
 * then call showGameData, which picks a viewGame panel by type and reveals the clGame overlay. A
 * timed loading animation runs until the page removes the placeholder or the timer ends on a
 * failure screen, and music volume is muted on pause and restored on resume.
 */
package cc.zenrirex.app.ui.game;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.PermissionRequest;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.LoginActivity;
import cc.zenrirex.app.core.RxCoreActivity;
import cc.zenrirex.app.dialog.BottomPayFragment;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.game.GameInviteInfo;
import cc.zenrirex.app.model.game.GameShareInfo;
import cc.zenrirex.app.model.game.GameShareRequestInfo;
import cc.zenrirex.app.model.game.GameShareRewardInfo;
import cc.zenrirex.app.model.game.GameToastInfo;
import cc.zenrirex.app.model.pay.AliPayRespone;
import cc.zenrirex.app.model.pay.NewWxPayResponse;
import cc.zenrirex.app.model.pay.WXPayEvent;
import cc.zenrirex.app.model.recharge.RechargeDefindedBean;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.ui.ad.view.VideoAwardDialog;
import cc.zenrirex.app.ui.spine.SpineFilePresenter;
import cc.zenrirex.app.util.GsonUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.app.util.pay.AliPayUtil;
import cc.zenrirex.app.util.pay.WXPayUtil;
import cc.zenrirex.app.views.game.GameLayout;

import com.airbnb.deeplinkdispatch.DeepLink;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Any of these three URIs opens the activity; handleDeepLink sends egg and collection links to
 * spine pages, and the gameindex link falls through to the normal game load.
 */
@DeepLink({"zenrirex://gameindex", "zenrirex://egg", "zenrirex://collection"})
public class GameActivity extends RxCoreActivity {

    @BindView(R.id.webView)
    public WebView webView;
    @BindView(R.id.cl_loading)
    public ConstraintLayout clLoading;
    @BindView(R.id.fl_contains)
    public ConstraintLayout flContains;
    @BindView(R.id.view_game)
    public GameLayout viewGame;
    // Recharge options from the last fetchRechargeInfo reply; showGameData(1, ...) reads them, so
    // they must be set before that call.
    public List<RechargeDefindedBean.DiamondBean> diamonds;
    // Handle for the loading timer, disposed when the placeholder is removed or the activity is
    // destroyed so onComplete cannot switch to the failure screen afterwards.
    public Disposable loadingDisposable;
    @BindView(R.id.tv_loading_text)
    public TextView tvLoadingText;
    @BindView(R.id.iv_loading_a)
    public ImageView ivLoadingA;
    @BindView(R.id.iv_loading_b)
    public ImageView ivLoadingB;
    @BindView(R.id.iv_loading_c)
    public ImageView ivLoadingC;
    @BindView(R.id.cl_game)
    public ConstraintLayout clGame;
    // This and the next three fields cache server replies that dispatchGameType hands to viewGame;
    // each is written just before showGameData runs with its matching type.
    public GameShareInfo shareInfo;
    public GameInviteInfo inviteInfo;
    // Parsed from the JS gameShare call; getShareReward reuses its room id and session, so it must
    // be set first.
    public GameShareRequestInfo shareRequestInfo;
    public GameShareRewardInfo rewardInfo;
    // Chosen in setupListeners; loadGame compares it with the default game address to decide
    // whether to run the loading animation.
    public String gameUrl = "";
    public WXPayUtil wxPayUtil;
    public AliPayUtil aliPayUtil;
    @BindView(R.id.iv_loading_bg)
    public ImageView ivLoadingBg;
    @BindView(R.id.tv_back)
    public TextView tvBack;
    @BindView(R.id.tv_reload)
    public TextView tvReload;
    // Music stream level captured by muteVolume; it stays 0 until the first pause, so the first
    // onResume restores nothing.
    public int savedVolume;
    // Start of the current load, reset by handleDeepLink and loadGame; the timing logs subtract it
    // to print elapsed milliseconds.
    public Calendar startTime;
    // Created only in handleDeepLink, which setupWebView calls, so loadEgg and loadCollection
    // depend on that order.
    public SpineFilePresenter spinePresenter;


    public static void startGame(Context context) {
        // No "gameUrl" extra is set, so setupListeners falls back to the default game address.
        Intent intent = new Intent(context, GameActivity.class);
        context.startActivity(intent);
    }

    public static void startGameWithUrl(Context context, String gameUrl) {
        Intent intent = new Intent(context, GameActivity.class);
        // Read back in setupListeners and ignored when the activity was opened by a deep link.
        intent.putExtra("gameUrl", gameUrl);
        context.startActivity(intent);
    }

    /**
     * 请求邀请分享奖励
     */
    private void getShareInviteReward() {
        // Fired when the share panel reports type 0; both callbacks are empty, so the reply and
        // any error are dropped.
        bind(httpClient.getGameInviteReward(), new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse explosionsStringResponse) {
            }

            @Override
            public void onError(Errors errors) {

            }
        });
    }

    /**
     * 快速充值
     */
    private void defaultFastRecharge() {
        // An empty error string makes showRechargeDialog use the plain quick-recharge title.
        requestRechargeInfo("");
    }

    /**
     * 快速充值
     */
    private void fastRechargeWithParam(String error) {
        // The JSON text from JS is passed on unchanged; showRechargeDialog reads its showMessage
        // flag to pick the title.
        requestRechargeInfo(error);
    }

    /**
     * 快速充值
     */
    private void defaultGameFastRecharge() {
        // Target of the no-argument gameFastRecharge bridge call; same path as
        // defaultFastRecharge.
        requestRechargeInfo("");
    }

    /**
     * 快速充值
     */
    private void gameFastRechargeWithParam(String error) {
        // Target of gameFastRecharge(String); the JSON text is passed on unchanged.
        requestRechargeInfo(error);
    }

    /**
     * 隐藏游戏界面
     */
    private void hideGameView() {
        // Hides the overlay that holds every viewGame panel, whichever one is showing.
        clGame.setVisibility(View.GONE);
    }

    /**
     * 隐藏游戏loading界面
     */
    private void hideLoadingView() {
        // Stopping the timer first keeps onComplete from later showing the failure screen.
        if (loadingDisposable != null) {
            loadingDisposable.dispose();
        }
        clLoading.setVisibility(View.GONE);
    }


    private void onBackClick(View v) {
        finish();
    }

    /**
     * 重加载
     */
    private void reloadGame(View v) {
        // Restores the starting loading state that onComplete replaced, so the animation loadGame
        // restarts begins from a clean screen.
        tvLoadingText.setText("加载中");
        tvBack.setVisibility(View.INVISIBLE);
        tvReload.setVisibility(View.INVISIBLE);
        ivLoadingBg.setImageResource(R.drawable.icon_game_loading);
        loadGame();
    }

    /**
     * 加载收藏夹
     */
    public final void loadCollection() {
        // On success the presenter returns a page path for loadUrl; on failure the error message
        // goes through toast, which shows it raw if it is not JSON.
        spinePresenter.loadCollectionPage(new SpineFilePresenter.PathListener() {
            @Override
            public void onSuccess(String path) {
                loadUrl(path);
            }

            @Override
            public void onFailure(Throwable error) {
                toast(error.getMessage());
            }
        });
    }

    /**
     * 加载扭蛋
     */
    public final void loadEgg(String damName) {
        // Same flow as loadCollection, with the deep link's id passed as damName to pick the
        // lottery page.
        spinePresenter.loadLotteryPage(new SpineFilePresenter.PathListener() {
            @Override
            public void onSuccess(String path) {
                loadUrl(path);
            }

            @Override
            public void onFailure(Throwable error) {
                toast(error.getMessage());
            }
        }, damName);

    }

    public final void loadGame() {
        // Spaces are stripped before the agent goes into the query; for example "Foo App 2"
        // becomes "FooApp2".
        String userAgent = UserHelper.getInstance().getClientAgent().replace(" ", "");
        // Neither value is URL-encoded here, so the jwt and agent enter the query exactly as
        // UserHelper returns them.
        String url = gameUrl + "?jwt=" + UserHelper.getInstance().getJwt()
                + "&ua=" + userAgent;
        // Resets the timing base so the page-start, page-finished and spine logs measure this
        // load, reloads included.
        startTime = Calendar.getInstance();
        webView.loadUrl(url);
        webView.addJavascriptInterface(this, "app");
        // Only the default game address gets the animated placeholder; any other address hides it
        // at once instead of waiting for the page to call removeGamePlaceHolder.
        if (gameUrl.equals("http://game.app-host.example")) {
            startLoadingAnimation();
        } else {
            removeGamePlaceHolder("");
        }
    }

    /**
     * 加载指定地址并注入 JS 接口 "app"
     */
    public final void loadUrl(String url) {
        // Used for deep-linked spine pages; unlike loadGame it appends no jwt and starts no
        // loading timer.
        webView.loadUrl(url);
        webView.addJavascriptInterface(this, "app");
        removeGamePlaceHolder("");
    }

    public final void requestRechargeInfo(String erroe) {
        // Every recharge entry point funnels through here into a single fetch.
        fetchRechargeInfo(erroe);
    }

    /**
     * 创建订单 (阿里)
     *
     * @param productId 套餐 productId
     */
    public final void createAlipayOrder(final int productId) {
        // The signed order string from the server goes to payV2; the outcome comes back through
        // the listener attached on first use.
        bind(httpClient.newAlipayOrder(productId), new ActionRespone<AliPayRespone>() {
            @Override
            public void onNext(AliPayRespone aliPayRespone) {
                // AliPayUtil is built once per activity and reused, so its listener is attached
                // only at creation.
                if (null == aliPayUtil) {
                    aliPayUtil = new AliPayUtil(GameActivity.this);
                    aliPayUtil.setAliPayListener(new AliPayUtil.OnAliPayListener() {
                        @Override
                        public void onPaySuccess(String resultInfo) {
                            toast("支付成功");
                        }

                        @Override
                        public void onPayFailure(String resultInfo) {
                            toast(resultInfo);
                        }
                    });
                }
                aliPayUtil.payV2(aliPayRespone.getSigned());
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * 创建订单 (新微信)
     *
     * @param productId 套餐 productId
     */
    public final void createWeixinOrder(final int productId) {
        bind(httpClient.newWeixinOrder(productId), new ActionRespone<NewWxPayResponse>() {
            @Override
            public void onNext(NewWxPayResponse weixinPayResponse) {
                // WXPayUtil gets no listener here; its outcome is shown by the WXPayEvent
                // subscribers further down.
                if (null == wxPayUtil) {
                    wxPayUtil = new WXPayUtil(GameActivity.this);
                }
                wxPayUtil.payVX(weixinPayResponse);
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * 恢复音量（游戏暂停后机器音量调整为0，恢复游戏后进行恢复）
     */
    public final void restoreVolume() {
        // Zero means no pause has happened yet or the level was already silent when paused; either
        // way the stream is left as is.
        if (savedVolume == 0) {
            return;
        }
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_PLAY_SOUND);
    }

    public void startLoadingAnimation() {
        // Fires at once and then every 200 ms, 25 ticks numbered 0 to 24, so the last tick lands
        // near 4800 ms and onComplete follows; the page has that long to remove the placeholder.
        Observable.interval(0, 200, TimeUnit.MILLISECONDS)
                .take(25)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored so hideLoadingView, removeGamePlaceHolder and onDestroy can stop
                        // the timer early.
                        loadingDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // Tick 0 leaves the starting dot state; from tick 1 the dots cycle through
                        // none, one, two and three every 800 ms.
                        if (aLong == 0) {
                            return;
                        }
                        // Worked case: tick 5 gives 5 % 4 = 1, so all dots are hidden; tick 6
                        // shows A alone, tick 7 shows A and B, and tick 8 shows all three.
                        if (aLong % 4 == 0) {
                            ivLoadingA.setVisibility(View.VISIBLE);
                            ivLoadingB.setVisibility(View.VISIBLE);
                            ivLoadingC.setVisibility(View.VISIBLE);
                        } else if (aLong % 4 == 1) {
                            ivLoadingA.setVisibility(View.INVISIBLE);
                            ivLoadingB.setVisibility(View.INVISIBLE);
                            ivLoadingC.setVisibility(View.INVISIBLE);
                        } else if (aLong % 4 == 2) {
                            ivLoadingA.setVisibility(View.VISIBLE);
                            ivLoadingB.setVisibility(View.INVISIBLE);
                            ivLoadingC.setVisibility(View.INVISIBLE);
                        } else if (aLong % 4 == 3) {
                            ivLoadingA.setVisibility(View.VISIBLE);
                            ivLoadingB.setVisibility(View.VISIBLE);
                            ivLoadingC.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Reached only when all 25 ticks ran without a dispose, meaning the
                        // placeholder was never removed; the back and reload buttons become
                        // visible here.
                        ivLoadingBg.setImageResource(R.drawable.icon_game_loading_error);
                        tvBack.setVisibility(View.VISIBLE);
                        tvReload.setVisibility(View.VISIBLE);
                        tvLoadingText.setText("加载失败");
                        ivLoadingA.setVisibility(View.INVISIBLE);
                        ivLoadingB.setVisibility(View.INVISIBLE);
                        ivLoadingC.setVisibility(View.INVISIBLE);
                    }
                });
    }

    /**
     * 静音
     */
    public final void muteVolume() {
        AudioManager mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The current level is saved before silencing so restoreVolume can put it back.
        savedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * 显示快速充值兑换钻石
     *
     * @param diamonds 充值数据
     */
    public final void showRechargeDialog(List<RechargeDefindedBean.DiamondBean> diamonds,
                                    String error) {
        // An empty or null error picks the plain title without parsing.
        if (TextUtils.isEmpty(error)) {
            viewGame.showRecharge(diamonds, "快速充值");
        } else {
            try {
                // Example: {"showMessage":true} selects the insufficient-diamonds title, while
                // {"showMessage":false}, a missing key, or text that is not JSON all fall back to
                // the quick-recharge title.
                JSONObject jsonObject = new JSONObject(error);
                if (jsonObject.has("showMessage") && jsonObject.getBoolean("showMessage")) {
                    viewGame.showRecharge(diamonds, "钻石不足,请先充值");
                } else {
                    viewGame.showRecharge(diamonds, "快速充值");
                }
            } catch (JSONException e) {
                viewGame.showRecharge(diamonds, "快速充值");
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示奖励布局
     */
    public final void showRewardView() {
        viewGame.setRewardData(rewardInfo);
    }

    /**
     * 显示画分享爆料布局
     */
    public final void showShareExploitsView() {
        viewGame.setShareExploitsData(shareInfo);
    }

    /**
     * 显示邀请布局
     */
    public final void showShareInviteView() {
        viewGame.setShareInviteData(inviteInfo);
    }

    /**
     * 分流数据 弹出对应的布局
     */
    public final void dispatchGameType(int type, String error) {
        // Type codes: 0 reward, 1 recharge, 2 invite, 3 share exploits; any other value opens no
        // new panel.
        switch (type) {
            case 0:
                showRewardView();
                break;
            case 1:
                showRechargeDialog(diamonds, error);
                break;
            case 2:
                showShareInviteView();
                break;
            case 3:
                showShareExploitsView();
                break;
            default:
                break;
        }
        // Runs for every type, unknown ones included, so viewGame is always told the current type.
        viewGame.setType(type);
    }

    public final void showRewardInfo(GameShareRewardInfo rewardInfo) {
        // Stored first because showRewardView reads the field, not a parameter.
        this.rewardInfo = rewardInfo;
        showGameData(0, "");
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void onSpineResourcesLoaded() {
        // Logs milliseconds since startTime when the page reports spine resources as loaded.
        if (null != startTime) {
            Calendar calendar = Calendar.getInstance();
            long temp = calendar.getTimeInMillis() - startTime.getTimeInMillis();
            Log.i("xx", " spine资源加载完成 " + temp);

        }
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void close() {
        // Closes the activity straight from the bridge call without reposting.
        finish();
    }

    //快速充值钻石
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void fastRecharge() {
        // Bridge methods run on a WebView background thread, so the work is posted to the UI
        // thread, where views are touched and requests are bound.
        webView.post(this::defaultFastRecharge);
    }

    /**
     * 获取充值信息
     */
    public final void fetchRechargeInfo(String error) {
        // A null reply is ignored; errors go through toast.
        bind(httpClient.getRechargeDefindedInfo(), new ActionRespone<RechargeDefindedBean>() {
            @Override
            public void onNext(RechargeDefindedBean rechargeDefindedBean) {
                if (rechargeDefindedBean != null) {
                    // Cached before showGameData so showRechargeDialog reads the fresh list.
                    diamonds = rechargeDefindedBean.getDiamond();
                    showGameData(1, error);
                }
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gameExit(String error) {
        // The argument is ignored; the activity simply closes.
        finish();
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gameFastRecharge() {
        webView.post(this::defaultGameFastRecharge);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gameInvite() {
        // Invite data is fetched from the UI thread and shown as panel type 2.
        webView.post(new Runnable() {
            @Override
            public void run() {
                getInviteData();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gameShare(String params) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                // Kept in the field because getShareReward later needs the same room id and
                // session.
                shareRequestInfo = GsonUtils.newInstance().fromJson(params, GameShareRequestInfo.class);
                requestShareData(shareRequestInfo);
            }
        });
    }

    /**
     * 获取邀请数据
     */
    public void getInviteData() {
        // On success the invite data is cached and panel 2 opens; on error only a toast appears
        // and the overlay is left as it was.
        bind(httpClient.getGameInviteInfo(), new ActionRespone<GameInviteInfo>() {
            @Override
            public void onNext(GameInviteInfo gameInviteInfo) {
                inviteInfo = gameInviteInfo;
                showGameData(2, "");
            }

            @Override
            public void onError(Errors errors) {
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * 获取分享奖励信息
     */
    public void getShareReward() {
        // Reads shareRequestInfo set by gameShare(String), so a share request must have come in
        // earlier during this activity's life.
        bind(httpClient.getGameShareReward(shareRequestInfo.getRoomId(), shareRequestInfo.getSession(), UserHelper.getInstance().getUid()), new ActionRespone<GameShareRewardInfo>() {
            @Override
            public void onNext(GameShareRewardInfo gameShareRewardInfo) {
                // Only a non-null reward with at least one result opens the reward panel; an empty
                // list closes the overlay instead.
                if (gameShareRewardInfo != null && gameShareRewardInfo.getResults() != null && gameShareRewardInfo.getResults().size() > 0) {
                    showRewardInfo(gameShareRewardInfo);
                } else {
                    clGame.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Errors errors) {
                clGame.setVisibility(View.GONE);
                toast(errors.getResponeMessage());
            }
        });
    }

    /**
     * 请求分享数据
     */
    public void requestShareData(GameShareRequestInfo requestInfo) {
        // Errors are dropped here, so a failed share request opens no panel and shows nothing.
        bind(httpClient.getGameShareData(requestInfo.getRoomId(), requestInfo.getSession(), UserHelper.getInstance().getUid()), new ActionRespone<GameShareInfo>() {
            @Override
            public void onNext(GameShareInfo gameShareInfo) {
                shareInfo = gameShareInfo;
                showGameData(3, "");
            }

            @Override
            public void onError(Errors errors) {
            }
        });
    }


    /**
     * 显示充值弹框
     */
    public final void showPayDialog(int price, final int productId) {
        // -1 from the recharge panel means no product, so no pay sheet opens.
        if (productId == -1) {
            return;
        }
        // The price is sent as text, so 30 becomes "30"; each button creates a fresh order for the
        // same productId.
        BottomPayFragment.newInstance(new BottomPayFragment.OnDialogPayListener() {
            @Override
            public void onAlipay() {
                createAlipayOrder(productId);
            }

            @Override
            public void onWxPay() {
                // The installed-app check runs before any order is created, so no order is made
                // when the app is missing.
                boolean hasWechat = LoginActivity.hasWechatInstalled(GameActivity.this);
                if (!hasWechat) {
                    toast(getString(R.string.no_insatll_weixin));
                    return;
                }
                createWeixinOrder(productId);
            }
        }, price + "").show(getSupportFragmentManager(), "Dialog");
    }

    public final boolean handleDeepLink() {
        // Resets the timing base and builds the spine presenter before either deep-link branch can
        // use it.
        startTime = Calendar.getInstance();
        spinePresenter = new SpineFilePresenter(mContext);
        Intent intent = getIntent();
        // Plain launches and startGameWithUrl carry no deep-link flag and return false, which
        // makes setupWebView load the game.
        boolean deeplinkFlag = intent.getBooleanExtra(DeepLink.IS_DEEP_LINK, false);
        if (deeplinkFlag) {
            Bundle extras = intent.getExtras();
            // Missing extras or a missing URI also return false and fall back to the normal game
            // load.
            if (extras == null) return false;
            String deepLinkPath = extras.getString(DeepLink.URI);
            if (TextUtils.isEmpty(deepLinkPath)) return false;
            // Checked before "collection", so a URI containing both words opens the egg page; the
            // blocking progress closes in onPageFinished.
            if (deepLinkPath.contains("egg")) {
                showBlockingProgress(null);
                String id = extras.getString("id");
                loadEgg(id);
                return true;
            }
            if (deepLinkPath.contains("collection")) {
                showBlockingProgress(null);
                loadCollection();
                return true;
            }
        }
        return false;
    }

    public final void setupListeners() {
        // Deep links always use the default game address, even when a "gameUrl" extra is present.
        boolean fromDeepLink = getIntent().getBooleanExtra(DeepLink.IS_DEEP_LINK, false);
        if (!fromDeepLink && !TextUtils.isEmpty(getIntent().getStringExtra("gameUrl"))) {
            gameUrl = getIntent().getStringExtra("gameUrl");
        } else {
            gameUrl = "http://game.app-host.example";
        }

        // Paired with the unregister in onDestroy; the WXPayEvent subscribers depend on it.
        EventBus.getDefault().register(this);
        viewGame.setShareCallback(new GameLayout.ShareCallback() {
            @Override
            public void onShareDismiss() {
                clGame.setVisibility(View.GONE);
            }

            @Override
            public void onShareTypeClick(int type) {
                // Only type 0 requests the invite reward; other share types trigger nothing here.
                if (type == 0) {
                    getShareInviteReward();
                }
            }

            @Override
            public void onShareFinish(boolean isSuccess) {
                Log.d("onShareFinish:", "" + isSuccess);
                // A successful share asks the server for its reward; a failed one just closes the
                // overlay.
                if (isSuccess) {
                    getShareReward();
                } else {
                    clGame.setVisibility(View.GONE);
                }
            }
        });

        viewGame.setRewardCallback(this::hideGameView);

        viewGame.setQuickRechargeCallBack(new GameLayout.QuickChargeCallback() {
            @Override
            public void onDismiss() {
                hideGameView();
            }

            @Override
            public void onPayChosen(int price, int productId) {
                // Price and product go straight to showPayDialog, which ignores productId -1.
                showPayDialog(price, productId);
            }
        });

        // These two buttons become visible only on the failure screen after the loading timer
        // ends.
        tvBack.setOnClickListener(v -> onBackClick(v));
        tvReload.setOnClickListener(v -> reloadGame(v));
    }

    public final void showGameData(int type, String error) {
        // Panel content is set before the overlay becomes visible, so it opens on the new panel.
        dispatchGameType(type, error);
        clGame.setVisibility(View.VISIBLE);
    }

    /**
     * spine 开始显示时由 JS 回调，记录耗时
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void loaded() {
        // Same elapsed-time log as onSpineResourcesLoaded, marking when spine first shows.
        if (null != startTime) {
            Calendar calendar = Calendar.getInstance();
            long temp = calendar.getTimeInMillis() - startTime.getTimeInMillis();
            Log.i("xx", " 开始显示spine " + temp);

        }
    }


    public final void setupWebView() {
        // JavaScript must be on for the game page and for the "app" bridge calls.
        webView.getSettings().setJavaScriptEnabled(true);// 设置可用JS

        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setDomStorageEnabled(true);

        // Pinch zoom is supported while the on-screen zoom buttons stay hidden.
        webView.getSettings().setSupportZoom(true);                // 支持缩放

        // Wide viewport plus overview mode fits the page's declared viewport width to the screen.
        webView.getSettings().setUseWideViewPort(true);

        webView.getSettings().setLoadWithOverviewMode(true);

        webView.getSettings().setBuiltInZoomControls(true);

        webView.getSettings().setDisplayZoomControls(false);

        webView.getSettings().setSavePassword(true);

        webView.getSettings().setSaveFormData(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);

        webView.getSettings().setPluginState(WebSettings.PluginState.ON);

        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Closes the spinner that handleDeepLink opens before a spine page loads.
                dismissBlockingProgress();

                if (null != startTime) {
                    Calendar calendar = Calendar.getInstance();
                    long temp = calendar.getTimeInMillis() - startTime.getTimeInMillis();
                    Log.i("xx", " 页面加载完成 " + temp);

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                if (null != startTime) {
                    Calendar calendar = Calendar.getInstance();
                    long temp = calendar.getTimeInMillis() - startTime.getTimeInMillis();
                    Log.i("xx", " 页面开始加载 " + temp);

                }
            }


            @Override
            public void onReceivedSslError(WebView webView,
                                           SslErrorHandler sslErrorHandler, SslError sslError) {
                // Cancelling stops the load on any certificate error instead of proceeding.
                sslErrorHandler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // This exact address closes the activity; finish does not leave the method, so the
                // same address also passes through the http check below.
                if (url.equals("http://m.app-site.example/goback-to-controller")) {
                    finish();
                }
                // http and https pages load in this same WebView; returning true stops the WebView
                // from loading the URL a second time.
                if (url.startsWith("http:") || url.startsWith("https:")) {
                    webView.getSettings().setDomStorageEnabled(true);
                    view.loadUrl(url);
                    return true;
                }

                // Otherwise allow the OS to handle it
                if (!StrUtils.isBlank(url) && url.startsWith("intent://")) {
                    try {
                        // Clearing component and selector and adding BROWSABLE lets the intent
                        // resolve only to activities that accept browsable links, not to one named
                        // by the page.
                        Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                        intent.addCategory("android.intent.category.BROWSABLE");
                        intent.setComponent(null);
                        if (Build.VERSION.SDK_INT >= 15) {
                            intent.setSelector(null);
                        }
                        // Parse or launch failures are printed and swallowed; true is returned
                        // either way.
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return true;
                }

                try {

                    // Any other scheme goes to whatever app handles ACTION_VIEW; with no handler
                    // the exception is printed and the page stays put.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Always true, so the WebView never loads a URL on its own from this callback.
                return true;
            }

        });


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // 5.0 API 21
            // On API 21 and up, an https page may load some http content under the WebView's
            // compatibility rules.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.getSettings().setAllowFileAccessFromFileURLs(true);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(true);


        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setBlockNetworkImage(false);

        webView.getSettings().setDatabaseEnabled(true);

        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAppCacheEnabled(true);

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(false);
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public View getVideoLoadingProgressView() {

                // An empty full-size frame (-1 is MATCH_PARENT) is shown while a video loads, in
                // place of the default progress view.
                FrameLayout frameLayout = new FrameLayout(GameActivity.this);
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                return frameLayout;
            }

            // Fullscreen video requests are ignored, so no custom view is shown.
            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {

            }

            @Override
            public void onHideCustomView() {

            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
            }

            @Override
            public void onPermissionRequest(PermissionRequest request) {
                // PermissionRequest exists from API 21; each page request for camera, microphone
                // or similar is denied.
                if (Build.VERSION.SDK_INT >= 21) {
                    request.deny();
                }
            }
        });

        // Runs last so the settings and both clients are in place before the first page loads.
        if (!handleDeepLink()) {
            loadGame();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The overlay closes for every returning result, whatever the request code.
        clGame.setVisibility(View.GONE);
        // 9 * 100 + 15 is 915; only that code is handled, and the award dialog appears only on
        // RESULT_OK with a non-empty "MissionDetailsBean" extra.
        if (requestCode == 9 * 100 + 15) {
            if (resultCode == RESULT_OK && !TextUtils.isEmpty(data.getStringExtra("MissionDetailsBean"))) {
                VideoAwardDialog.showSingle(
                        new VideoAwardDialog.Builder(mContext)
                                .setData(data.getStringExtra("MissionDetailsBean")),
                        dialogInterface -> {

                        }
                );
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the page URL contains the default game address, back does nothing, so the game is
        // left through JS calls such as close or gameExit.
        if (!TextUtils.isEmpty(webView.getUrl()) && webView.getUrl().contains("http://game.app-host.example")) {
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        // Views must be bound before setupListeners and setupWebView use them, and setupListeners
        // must run before setupWebView because loadGame reads gameUrl.
        ButterKnife.bind(this);
        setupListeners();
        setupWebView();
        tvBack.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvReload.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        tvLoadingText.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus and stops the loading timer, so no late tick touches destroyed
        // views.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        if (loadingDisposable != null) {
            loadingDisposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPaySuccess success) {
        // Shows a WXPayEvent outcome on the main thread; createWeixinOrder attaches no other
        // result handler.
        toast("支付成功");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WXPayEvent.OnPayError error) {
        toast(error.getErrorStr());
    }

    @OnClick({R.id.cl_game})
    public void onGameViewClick() {
        // Tapping the overlay background closes whichever panel is open.
        clGame.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The level is saved and then silenced while the activity is in the background; onResume
        // puts it back.
        muteVolume();
    }

    @Override
    public void onResume() {
        super.onResume();
        restoreVolume();
    }

    /**
     * 去掉默认loading界面
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void removeGamePlaceHolder() {
        // Bridge call of this name without an argument; it does the same work as hideLoadingView
        // on the UI thread.
        webView.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDisposable != null) {
                    loadingDisposable.dispose();
                }
                clLoading.setVisibility(View.GONE);
            }
        });
    }

    /*
     供 JS 调用：参数为 JSON 字符串，显示其中的 message 字段
     */
    @Override
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void toast(String message) {
        // Java callers pass plain text and JS passes JSON; both arrive here.
        if (!TextUtils.isEmpty(message)) {
            GameToastInfo toastInfo;
            try {
                // A JSON object yields its message field; text that makes the parser throw is
                // shown as given.
                toastInfo = GsonUtils.newInstance().fromJson(message, GameToastInfo.class);
            } catch (RuntimeException e) {
                ToastUtil.show(mContext, message);
                return;
            }
            // A null parse result shows nothing.
            if (null != toastInfo) {
                ToastUtil.show(mContext, toastInfo.getMessage());
            }

        }
    }

    /*
     供 JS 调用：关闭界面，参数为 JSON 字符串时先显示其中的 message 字段
     */
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void close(String message) {
        // 无可用提示时显示网络异常提示，随后关闭界面
        if (!TextUtils.isEmpty(message)) {
            GameToastInfo toastInfo = GsonUtils.newInstance().fromJson(message, GameToastInfo.class);
            if (null != toastInfo) {
                ToastUtil.show(mContext, toastInfo.getMessage());
            } else {
                ToastUtil.show(mContext, mContext.getResources().getString(R.string.no_net));
            }

        } else {
            ToastUtil.show(mContext, mContext.getResources().getString(R.string.no_net));
        }

        // The toast is queued before finish and stays on screen after the activity closes.
        finish();
    }

    //快速充值钻石，参数为 JSON 字符串，showMessage 为 true 时提示钻石不足
    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void fastRecharge(String error) {
        // Posted to the UI thread with the JSON text, which showRechargeDialog reads for its
        // title.
        webView.post(() -> this.fastRechargeWithParam(error));
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void gameExit() {
        finish();
    }


    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    public void removeGamePlaceHolder(String error) {
        // The string argument is not used.
        Log.d("removeGamePlaceHolder", "111");
        // hideLoadingView runs on the UI thread, stopping the timer before hiding the placeholder.
        webView.post(this::hideLoadingView);
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gameFastRecharge(String error) {
        // Same as fastRecharge(String), routed through gameFastRechargeWithParam.
        webView.post(() -> gameFastRechargeWithParam(error));
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gameInvite(String error) {
        // The argument is ignored; this behaves like gameInvite().
        webView.post(new Runnable() {
            @Override
            public void run() {
                getInviteData();
            }
        });
    }

    @SuppressLint("JavascriptInterface")
    @JavascriptInterface
    public void gameShare() {
        webView.post(new Runnable() {
            @Override
            public void run() {

            }
        });
    }
}
