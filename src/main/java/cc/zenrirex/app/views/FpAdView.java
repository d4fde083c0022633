/*
 * Hosts one ad slot inside a scrolling list. bindAd picks a random creative from a position-type-1
 * item, adds a full-size ImageView loaded through ImageLoader and tells the loading listener,
 * while type 4 hides the slot. Exposure is reported once per binding: the AdItem's exposed flag,
 * cleared in bindAd, is set by whichever comes first. Window visibility also fires the impression
 * trackers; the scroll callbacks need setWeakView to name the list. A click fires the click
 * trackers, reports the click and opens the creative's link, and reset clears the slot before the
 * next bindAd.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cc.zenrirex.app.MainApp;
import cc.zenrirex.app.R;
import cc.zenrirex.app.model.NoneResponse;
import cc.zenrirex.app.model.ad.AdItem;
import cc.zenrirex.app.model.ad.FpAdDetail;
import cc.zenrirex.app.network.ActionRespone;
import cc.zenrirex.app.network.Errors;
import cc.zenrirex.app.network.HttpClient;
import cc.zenrirex.app.ui.WebActivity;
import cc.zenrirex.app.util.AspectRatioMeasure;
import cc.zenrirex.app.util.OkHttpUtils;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.core.common.utils.L;

import com.etsy.android.grid.StaggeredGridView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class FpAdView extends DynamicRelativeLayout implements View.OnClickListener, AbsListView.OnScrollListener {
    public final AspectRatioMeasure.Spec aspectRatioSpec = new AspectRatioMeasure.Spec();
    public AdItem adItem;
    public FpAdDetail adDetail;
    public List<FpAdDetail> adDetailList;

    /**
     * Shared client from OkHttpUtils, used here only for tracker requests.
     */
    public OkHttpClient okHttpClient = OkHttpUtils.getInstance(MainApp.getInstance());
    /**
     * Held weakly so the slot does not keep its list alive; the scroll callbacks read it to tell
     * which list type is scrolling.
     */
    public WeakReference<View> weakView;


    public FpAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<Runnable> pendingTasks = new ArrayList<>();

    public AdLoadingListener loadingListener;
    /**
     * Runs the queued tasks in insertion order, removing each only after it returns; if one
     * throws, it and the rest stay queued. A task must not add to pendingTasks while running,
     * since the list's iterator would then fail on its next step.
     */
    public void runPendingTasks() {
        Iterator<Runnable> iterator = pendingTasks.iterator();
        while (iterator.hasNext()) {
            iterator.next().run();
            iterator.remove();
        }
    }

    public interface AdLoadingListener{
        void onAdReady();
    }

    public void bindAd(AdItem adItem, boolean isFromTodayList, Activity activity) {

        // autoShow is stored before the null check, so it changes even when adItem is null.
        this.autoShow = isFromTodayList;
        this.adItem = adItem;
        if (adItem == null) {
            return;
        }
        this.setOnClickListener(this);
        // Only position type 1 carries creatives. Type 4 removes the slot from layout with GONE;
        // other types add nothing.
        if (adItem.getPositionType() == 1) {
            if (adItem.getFpAdDtoList().size() > 0) {
                adDetailList = adItem.getFpAdDtoList();
                // Uniform pick over the list: with three creatives the index is 0, 1 or 2, so the
                // same item may show a different creative each time it is bound.
                adDetail = adDetailList.get(new Random().nextInt(adDetailList.size()));
                // Clearing the flag lets this binding report its exposure once more, even if an
                // earlier binding already did.
                adItem.setExposed(false);
                ImageView imageView = new ImageView(getContext());
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                imageView.setLayoutParams(params);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // addView appends, so binding again without reset stacks image views.
                this.addView(imageView);
                ImageLoader.getInstance().displayImage(adDetail.getCoverImgUrl(), imageView);
                adVisible = true;
                if (loadingListener!=null){
                    // Called right after the image request starts, so the image need not be loaded
                    // yet.
                    loadingListener.onAdReady();
                }
            }
        } else if (adItem.getPositionType() == 4) {
            this.setVisibility(GONE);
        } else {
            adItem.getPositionType();
        }
    }

    public FpAdView(Context context) {
        super(context);

    }

    public void showLoadingAnimation(){
        setBackgroundResource(R.drawable.image_loadings);
        // The background resource must be an AnimationDrawable for this cast to succeed.
        AnimationDrawable mAnimationDrawable = (AnimationDrawable)getBackground();
        mAnimationDrawable.start();
    }

    /**
     * The method is synchronized and sets the flag before sending, so repeated calls send adShow
     * only once per binding.
     */
    public final synchronized void reportExposure() {
        if (adItem!=null&&adItem.getPositionType()==1){
            if (!adItem.isExposed()){
                adItem.setExposed(true);
                HttpClient.getInstance().adShow(adItem.getPositionId(),adDetail.getAdId()).subscribe(new ActionRespone<NoneResponse>() {
                    @Override
                    public void onError(Errors errors) {
                        //ignore the error
                    }

                    @Override
                    public void onNext(NoneResponse noneResponse) {
                        //ignore data,not use
                    }
                });
            }
        }
    }

    public boolean attached;
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        L.logTag("AD_DEMO","onAttachedToWindow");

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        L.logTag("AD_DEMO","onDetachedFromWindow");
    }

    public boolean adVisible;
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Rect rect = new Rect();

        // Fires on every scroll callback while the slot holds a creative and the list is a
        // StaggeredGridView; the exposed flag keeps it to one request. setWeakView must have been
        // called first, as weakView is dereferenced here.
        if (adItem!=null&&adVisible&&weakView.get() instanceof StaggeredGridView){
            reportExposure();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // An idle scroll counts as an exposure for either list type; other list types never report
        // from here.
        if (scrollState==SCROLL_STATE_IDLE){
            if (adVisible && weakView.get() instanceof StaggeredGridView) {
                reportExposure();
            }else if (adVisible && weakView.get() instanceof StickyListHeadersListView){
                reportExposure();
            }
        }
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        L.logTag("AD_DEMO","onVisibilityChanged"+(visibility==View.VISIBLE));
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // The first time the window becomes visible for this binding, it calls every tracker URL
        // and adShow; the exposed flag, shared with reportExposure, keeps later ones from repeating.
        if (visibility== View.VISIBLE){
            if (adItem!=null&&adDetail!=null&&!adItem.isExposed()){
                adItem.setExposed(true);

                if (!StrUtils.isBlank(adDetail.getImptracker())){
                    // Tracker URLs come as a single newline-separated string, and each non-blank
                    // line gets its own request. Results are ignored.
                    final String[] listString = adDetail.getImptracker().split("\\n");
                    for (int i = 0; i < listString.length; i++) {
                        if (StrUtils.isBlank(listString[i])) continue;
                        Request request = new Request.Builder().url(listString[i]).build();
                        okHttpClient.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call, IOException e) {

                            }

                            @Override
                            public void onResponse(Call call, Response response) throws IOException {
                                // Closing the response releases its connection; the body is never
                                // read.
                                response.close();
                            }
                        });
                    }
                }

                HttpClient.getInstance().adShow(adItem.getPositionId(),adDetail.getAdId()).subscribe(new ActionRespone<NoneResponse>() {
                    @Override
                    public void onError(Errors errors) {
                        //ignore the error
                    }

                    @Override
                    public void onNext(NoneResponse noneResponse) {
                        //ignore data,not use
                    }
                });
            }
        }
    }

    public boolean autoShow;

    @Override
    public void onClick(View v) {
        // Each click sends every click tracker again; unlike exposure, clicks have no once-only
        // flag.
        if (adDetail!=null){
            if (!StrUtils.isBlank(adDetail.getClktracker())){
                final String[] listString = adDetail.getClktracker().split("\\n");
                for (int i = 0; i < listString.length; i++) {
                    if (StrUtils.isBlank(listString[i])) continue;
                    Request request = new Request.Builder().url(listString[i]).build();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {

                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            response.close();
                        }
                    });
                }
            }

            if (adItem!=null){
                // adClick needs the AdItem for its position id, so it is skipped when none is
                // bound, while the trackers and the page still run.
                HttpClient.getInstance().adClick(adItem.getPositionId(),adDetail.getAdId()).subscribe(new ActionRespone<NoneResponse>() {
                            @Override
                            public void onError(Errors errors) {
                                //ignore the error
                            }

                            @Override
                            public void onNext(NoneResponse noneResponse) {
                                //ignore data,not use
                            }
                        });
            }
            // The link opens straight away; the tracker requests are queued asynchronously and do
            // not delay it.
            WebActivity.start(getContext(),adDetail.getLinkurl(),false);
        }
    }

    public void setAdLoadingListener(AdLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /** Removes the creative of the ad bound before, so the next bindAd starts empty. */
    public void reset() {
        // adItem and its exposed flag are left as they are; bindAd replaces adItem and clears the
        // flag.
        removeAllViews();
        adDetail = null;
        adVisible = false;
    }

    public void setWeakView(View fpStaggeredGridView) {
        // Call this before the slot receives scroll callbacks.
        weakView = new WeakReference<View>(fpStaggeredGridView);
    }

}
