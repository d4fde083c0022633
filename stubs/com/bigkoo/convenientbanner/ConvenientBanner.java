// Stand-in for ConvenientBanner's com.bigkoo.convenientbanner.ConvenientBanner: a paging banner of holders with dot
// indicators that turns to the next page on a timer and wraps round.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {
    private final RecyclerView pager;
    private final LinearLayoutManager layoutManager;
    private final LinearLayout indicators;
    private List<T> data;
    private int[] indicatorRes;
    private long turningTime;
    private boolean turning;
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (turning && data != null && data.size() > 1) {
                pager.smoothScrollToPosition((getCurrentItem() + 1) % data.size());
                postDelayed(this, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        pager.setLayoutManager(layoutManager);
        new PagerSnapHelper().attachToRecyclerView(pager);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicators = new LinearLayout(context);
        indicators.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.bottomMargin = (int) (8 * context.getResources().getDisplayMetrics().density);
        addView(indicators, lp);
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) updateIndicators();
            }
        });
    }

    public ConvenientBanner<T> setPages(final CBViewHolderCreator creator, final List<T> datas) {
        this.data = datas;
        pager.setAdapter(new RecyclerView.Adapter<Holder<T>>() {
            @NonNull
            @Override
            @SuppressWarnings("unchecked")
            public Holder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return creator.createHolder(LayoutInflater.from(parent.getContext()).inflate(creator.getLayoutId(), parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull Holder<T> holder, int position) {
                holder.updateUI(data.get(position));
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.size();
            }
        });
        if (indicatorRes != null) setPageIndicator(indicatorRes);
        return this;
    }

    public enum Transformer { DefaultTransformer }

    /** The 1.x form: holders that make their own page views. */
    public ConvenientBanner<T> setPages(final com.bigkoo.convenientbanner.CBViewHolderCreator<? extends CBPageAdapter.Holder<T>> creator,
                                        final List<T> datas) {
        this.data = datas;
        pager.setAdapter(new RecyclerView.Adapter<Page<T>>() {
            @NonNull
            @Override
            public Page<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                CBPageAdapter.Holder<T> h = creator.createHolder();
                View v = h.createView(parent.getContext());
                v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return new Page<>(v, h);
            }

            @Override
            public void onBindViewHolder(@NonNull Page<T> page, int position) {
                page.holder.UpdateUI(getContext(), position, data.get(position));
            }

            @Override
            public int getItemCount() {
                return data == null ? 0 : data.size();
            }
        });
        if (indicatorRes != null) setPageIndicator(indicatorRes);
        return this;
    }

    private static class Page<T> extends RecyclerView.ViewHolder {
        final CBPageAdapter.Holder<T> holder;

        Page(View itemView, CBPageAdapter.Holder<T> holder) {
            super(itemView);
            this.holder = holder;
        }
    }

    /** Pages slide with the default animation; the transformer is kept for the 1.x form. */
    public ConvenientBanner<T> setPageTransformer(Transformer transformer) {
        return this;
    }

    /** Dots: the first drawable for the other pages, the second for the current one. */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorId) {
        indicatorRes = pageIndicatorId;
        indicators.removeAllViews();
        int count = data == null ? 0 : data.size();
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(getContext());
            int pad = (int) (4 * getResources().getDisplayMetrics().density);
            dot.setPadding(pad, 0, pad, 0);
            indicators.addView(dot);
        }
        updateIndicators();
        return this;
    }

    private void updateIndicators() {
        if (indicatorRes == null) return;
        int current = getCurrentItem();
        for (int i = 0; i < indicators.getChildCount(); i++) {
            ((ImageView) indicators.getChildAt(i)).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }

    public int getCurrentItem() {
        int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
        return pos == RecyclerView.NO_POSITION ? Math.max(layoutManager.findFirstVisibleItemPosition(), 0) : pos;
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner<T> startTurning(long autoTurningTime) {
        stopTurning();
        turning = true;
        turningTime = autoTurningTime;
        postDelayed(turn, autoTurningTime);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turn);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
