/*
 * Shows a horizontal, paged list of camera themes in an edit panel and handles selecting, buying,
 * downloading and clearing themes. It can also render the original image through a smart filter in
 * the background. setResult builds the RecyclerView and its scroll listener, and activate then
 * looks up the services and fills the list, so setResult has to run first: activate dereferences
 * recyclerView, which only setResult assigns. Scrolling near the end fetches the next page through
 * HttpClient, appends it via EffectDataService and advances themePage, with loadingMore and
 * hasMoreThemes deciding whether a request may start. Buying goes through payForTheme, which can
 * offer a diamond conversion that then retries the payment.
 */
package cc.zenrirex.app.effects;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.activities.user.ApplyVIPActivity;
import cc.zenrirex.app.adapter.CameraThemeAdapter;
import cc.zenrirex.app.control.EffectDataService;
import cc.zenrirex.app.control.FilterRsService;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.control.LocalDataService;
import cc.zenrirex.app.dialog.ShowBuyPreviewFragment;
import cc.zenrirex.app.manager.vo.DataResponse;
import cc.zenrirex.app.model.CameraTheme;
import cc.zenrirex.app.model.CameraThemeRespone;
import cc.zenrirex.app.model.edit.FilterEffect;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.recharge.RechargeActivity;
import cc.zenrirex.app.ui.view.CustomDialog;
import cc.zenrirex.app.util.ToastUtil;
import cc.zenrirex.camera.filters.RSFilter.RS.RSCustomFilter;
import cc.zenrirex.camera.filters.RSFilter.basic.RSFilterAPI;

import java.util.List;

/**
 * 滤镜效果控制界面
 */
public class BetterEffectPanel extends AbstractOptionPanel implements View.OnClickListener, CameraThemeAdapter.OnItemClickLister {
    /**
     * Assigned in setResult from the option view's recycler_view, laid out horizontally.
     */
    public RecyclerView recyclerView;
    public CameraThemeAdapter adapter;
    public LinearLayoutManager layoutManager;
    /**
     * Read from EffectDataService in activate and handed to createSmartFilter when smart data is
     * rendered.
     */
    public RSFilterAPI.RSFilterSmartType smartType;
    /**
     * False while a RenderTask started by getSmartData is running, set back to true in its
     * onPostExecute.
     */
    public boolean smartDataLoaded = true;
    /**
     * True while a page request is in flight; both scroll callbacks return early while it is set,
     * so only one page request runs at a time.
     */
    public boolean loadingMore = false;
    /**
     * Only ever set to false here, once a page comes back null or empty, after which neither
     * scroll trigger requests again.
     */
    public boolean hasMoreThemes = true; // 根据返回的数据量来决定是否关闭滑动加载
    public int prefetchThreshold = 2;
    /**
     * Resumed from EffectDataService.cameraThemePage in activate, sent as a string to cameraTheme,
     * and advanced only after a non-empty page arrives.
     */
    public int themePage = 1;
    public int pageLimit = 50;
    public FilterRsService filterRsService;
    public EffectDataService effectDataService;
    public RSCustomFilter customFilter;
    public LocalDataService localDataService;
    /**
     * The list object handed to the adapter, so changing its entries in updateThemeProgress
     * changes what the adapter draws.
     */
    public List<CameraTheme> cameraThemes;

    public BetterEffectPanel(IController controller, Tools tools) {
        super(controller, tools);
    }

    /**
     * Puts a smart filter built for smartType into the shared custom filter, then renders it off
     * the main thread; RenderTask reads customFilter, so the filter must be set before execute.
     */
    private void getSmartData() {
        smartDataLoaded = false;
        customFilter.setSmartFilterToCustomFilter(RSFilterAPI.createSmartFilter(controller.getBaseContext(), smartType));
        new RenderTask().execute();
    }

    @Override
    public ViewGroup createOptions(LayoutInflater inflater, ViewGroup bottomContainer) {
        // Passing false keeps the inflated panel detached; bottomContainer only supplies layout
        // params.
        return (ViewGroup) inflater.inflate(R.layout.panel_better, bottomContainer, false);
    }

    /**
     * Takes both the theme list and the saved selection from EffectDataService and registers this
     * panel as the item listener, so adapter clicks come back to onThemeSelected, onPayThemeClick,
     * onDownloadThemeClick and onMoreNoneClick.
     */
    public void initThemeList() {
        final EffectDataService dataService = controller.getService(EffectDataService.class);
        cameraThemes = dataService.getCameraThemeList();
        adapter = new CameraThemeAdapter(controller.getBaseContext(), cameraThemes, dataService.getCameraSelcetId());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickLitener(this);
    }

    /**
     * Converts diamonds; status 0 means the conversion worked, so the theme payment is tried again
     * via payForTheme. Other non-zero statuses besides 62001 show nothing.
     */
    public final void coinToDiamond(CameraTheme theme, int diamond) {
        HttpClient.getInstance().CoinToDiamomd(diamond).subscribe(new ActionRespone<DataResponse>() {
            @Override
            public void onNext(DataResponse response) {
                if (response.getStatus() == 0) {
                    payForTheme(theme);
                } else if (response.getStatus() == 62001) { // 余额不足跳转
                    ToastUtil.show(getContext(), "钻石不足，请充值");
                    RechargeActivity.launchFromContext(getContext());
                }
            }

            @Override
            public void onError(Errors e) {
                ToastUtil.show(getContext(), e.getResponeMessage());
            }
        });
    }


    /**
     * Redraws the whole list when a theme is given; the theme is not used to find a row.
     */
    public void refreshTheme(CameraTheme cameraTheme) {
        if (cameraTheme != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 刷新数据
     */
    public void refreshThemeAdapter(CameraTheme cameraTheme) {
        // Null-checked so it can be called before initThemeList has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The position is not used; the whole list is redrawn.
     */
    public void refreshThemeItem(CameraTheme cameraTheme, int position) {
        if (cameraTheme != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /** Redraws the list item of a theme whose download progress changed. */
    public void updateThemeProgress(CameraTheme cameraTheme, int progress) {
        // Nothing to update before activate has built the list and adapter.
        if (adapter == null || cameraThemes == null) {
            return;
        }
        // Matches by id rather than by object, so a theme instance coming from elsewhere still
        // updates the list's own entry; the loop does not stop at the first match.
        for (int i = 0; i < cameraThemes.size(); i++) {
            if (cameraThemes.get(i).getId() == cameraTheme.getId()) {
                cameraThemes.get(i).setDownProgress(progress);
                adapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Needs initThemeList to have run, as adapter is not null-checked.
     */
    public void refreshAdapter() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Selection is tracked by list position: the adapter receives it as its theme id, the same
     * value onThemeSelected stores in EffectDataService.
     */
    public void selectTheme(int position) {
        adapter.setThemeId(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Sends the theme id as a string to vipThemePay with a progress dialog shown. Success marks
     * the theme paid and redraws; LACK_OF_BALANCE offers a diamond conversion; ALREADY_PAY marks
     * it paid and starts the download; any other error shows its message.
     */
    public final void payForTheme(final CameraTheme theme) {
        controller.showProgressDialog();
        HttpClient.getInstance().vipThemePay(theme.getId() + "").subscribe(new ActionRespone<String>() {
            @Override
            public void onError(final Errors e) {
                controller.dismissProgressDialog();
                if (e.getStatus() == Errors.LACK_OF_BALANCE) { // 余额不足跳转
                    CustomDialog.Builder builder = new CustomDialog.Builder(controller.getBaseContext());
                    builder.setTitle("星光币不足");
                    // The cast binds before the multiply, so a price of 3.5 truncates to 3 and the
                    // dialog shows 30 diamonds.
                    builder.setMessage("当前星光币不足，是否使用钻石抵扣，共" + (int) theme.getPrice() * 10 + "个钻石");
                    builder.setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_coin_to_diamond, null));
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                            // On a successful conversion coinToDiamond calls payForTheme again for
                            // this same theme.
                            coinToDiamond(theme, (int) theme.getPrice());
                        }
                    });
                    builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
                    builder.create().show();
                } else if (e.getStatus() == Errors.ALREADY_PAY) { // 该主题包已经购买
                    controller.dismissProgressDialog();
                    // Marked paid before the download starts so the redraw inside
                    // onDownloadThemeClick shows the theme as owned.
                    theme.setPay(true);
                    onDownloadThemeClick(theme);
                } else {
                    ToastUtil.show(controller.getBaseContext(), e.getResponeMessage());
                }
            }

            @Override
            public void onNext(String data) { // 余额没有问题的话
                controller.dismissProgressDialog();
                // The flag lives on the theme object shared with the list, so notifying the
                // adapter is enough to show the new state.
                theme.setPay(true);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onThemeSelected(CameraTheme theme, int postion) {
        if (theme != null) { // 添加网络主题
            EffectDataService dataService = controller.getService(EffectDataService.class);
            dataService.setCameraSelcetId(postion);
            adapter.notifyDataSetChanged();
            controller.addCameraTheme(theme);
        }
    }

    @Override
    public void onPayThemeClick(final CameraTheme theme) {
        ShowBuyPreviewFragment.newInstance(new ShowBuyPreviewFragment.OnDialogPayListener() {
            @Override
            public void onBuy() {
                payForTheme(theme);
            }

            @Override
            public void onApplyVip() {
                ApplyVIPActivity.start(controller.getBaseActivity());
            }
        }, theme.getPreviewPic(), theme.getPrice()).show(controller.getFragmentManager(), "Dialog");
    }

    @Override
    public void onDownloadThemeClick(final CameraTheme theme) {
        theme.setDowning(true);
        controller.themeDown(theme);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void activate() {
        super.activate();
        filterRsService = controller.getService(FilterRsService.class);
        localDataService = controller.getService(LocalDataService.class);
        customFilter = filterRsService.getCustomFilter();
        effectDataService = controller.getService(EffectDataService.class);
        themePage = effectDataService.cameraThemePage;
        smartType = effectDataService.getBetterSmartType();
        // Returning false consumes no touch, leaving scrolling and item clicks to the
        // RecyclerView.
        recyclerView.setOnTouchListener((view, event) -> false);
        filterRsService = controller.getService(FilterRsService.class);
        customFilter = filterRsService.getCustomFilter();
        localDataService = controller.getService(LocalDataService.class);
        initThemeList();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void setResult(Bitmap bitmap, Bundle params) {
        super.setResult(bitmap, params);
        recyclerView = (RecyclerView) getOptionView().findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(controller.getBaseContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {//停止滑动
                    if (loadingMore) {
                        return;
                    }
                    if (!hasMoreThemes) {
                        return;
                    }
                    final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    int lastVisibleItemPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                    int visibleItemCount = layoutManager.getChildCount();
                    int totalItemCount = layoutManager.getItemCount();
                    // Needs at least one visible child, the last item visible, and more items than
                    // fit on screen. With 10 items and 4 shown, last position 9 passes 9 >= 9 and
                    // 10 > 4; with all 3 of 3 items shown, 3 > 3 fails and nothing is requested.
                    if (visibleItemCount > 0 && lastVisibleItemPosition >= totalItemCount - 1 && layoutManager.getItemCount() > layoutManager.getChildCount()) {
                        // Set before the request so the other trigger cannot start a second one.
                        setLoadingMore(true);
                        HttpClient.getInstance().cameraTheme(themePage + "").subscribe(new ActionRespone<CameraThemeRespone>() {
                            @Override
                            public void onNext(CameraThemeRespone cameraThemeRespone) {
                                if (controller == null) return;
                                setLoadingMore(false);
                                setLoadingMore(false);
                                // A non-empty page is appended under the page number it was
                                // requested with, and only then is themePage advanced; a null or
                                // empty page ends paging.
                                if (cameraThemeRespone != null && cameraThemeRespone.getList().size() > 0) {
                                    effectDataService.addCameraThemeList(cameraThemeRespone.getList(), themePage);
                                    adapter.notifyDataSetChanged();
                                    themePage++;
                                } else {
                                    hasMoreThemes = false;
                                }
                            }

                            @Override
                            public void onError(Errors e) { // 网络错误
                                if (controller == null || controller.getBaseContext() == null)
                                    return;
                                ToastUtil.show(controller.getBaseContext(), e.getResponeMessage());
                                // themePage is left unchanged, so clearing the flag lets a later
                                // scroll retry the same page.
                                setLoadingMore(false);
                            }
                        });
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadingMore) {
                    return;
                }
                if (!hasMoreThemes) {
                    return;
                }
                // Only rightward scrolling in this horizontal list can trigger a load.
                if (dx > 0) {
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Equality means it fires only when the last visible position lands exactly 8
                    // from the end: with 50 items, when position 42 is last visible. If a fast
                    // scroll skips that position, the idle check above can still load once the end
                    // is reached.
                    if (lastVisibleItemPosition + 8 == adapter.getItemCount()) { // 上拉加载更多数据
                        setLoadingMore(true);
                        HttpClient.getInstance().cameraTheme(themePage + "").subscribe(new ActionRespone<CameraThemeRespone>() {
                            @Override
                            public void onNext(CameraThemeRespone cameraThemeRespone) {
                                if (controller == null) return;
                                setLoadingMore(false);
                                setLoadingMore(false);
                                if (cameraThemeRespone != null && cameraThemeRespone.getList().size() > 0) {
                                    effectDataService.addCameraThemeList(cameraThemeRespone.getList(), themePage);
                                    adapter.notifyDataSetChanged();
                                    themePage++;
                                } else {
                                    hasMoreThemes = false;
                                }
                            }

                            @Override
                            public void onError(Errors e) { // 网络错误
                                if (controller == null || controller.getBaseContext() == null)
                                    return;
                                ToastUtil.show(controller.getBaseContext(), e.getResponeMessage());
                                setLoadingMore(false);
                            }
                        });
                    }
                }
            }
        });
    }


    @Override
    public void onMoreNoneClick() {
        controller.getService(EffectDataService.class).setCameraSelcetId(0);
        controller.clearCameraTheme();
    }

    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    /**
     * Filters the original image with customFilter off the main thread. The controller is disabled
     * in onPreExecute and enabled again in onPostExecute.
     */
    public class RenderTask extends AsyncTask<FilterEffect, Void, Bitmap> {

        @Override
        public void onPreExecute() {
            controller.stateDisable();
        }

        @Override
        public Bitmap doInBackground(FilterEffect... params) {
            // A missing or recycled original yields null, which onPostExecute turns into an error
            // toast.
            if (controller.getOriginalBitmap() == null || controller.getOriginalBitmap().isRecycled())
                return null;
            return filterRsService.filterImageByFilter(controller.getOriginalBitmap(), customFilter);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            controller.stateEnable();
            smartDataLoaded = true;
            if (controller == null || controller.getBaseContext() == null) return;
            // The listener gets the result with false as its flag, and the bitmap is stored in the
            // panel's bitmap field.
            if (applyResultListener != null && bitmap != null && !bitmap.isRecycled()) {
                applyResultListener.onComplete(bitmap, false);
                BetterEffectPanel.this.bitmap = bitmap;
            }
            // A valid result replaces the main image; otherwise the user sees image_edit_erro.
            if (bitmap != null && !bitmap.isRecycled()) {
                controller.getMainImage().setImageBitmap(bitmap);
            } else {
                ToastUtil.show(controller.getBaseContext(), controller.getBaseActivity().getString(R.string.image_edit_erro));
            }
        }
    }
}
