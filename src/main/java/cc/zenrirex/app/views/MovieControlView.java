/*
 * Lets the user drag a two-line subtitle block over a movie cover and snaps where it is dropped.
 * onFinishInflate finds the subtitle layout, both text views and the cover, so the view must come
 * from a layout holding those ids. The drag helper records the drag position in dragX/dragY and
 * sets ready. On release, layoutSubtitle turns that position into a top margin and a left, centre
 * or right alignment. Until ready is set, setCoverVisibility, alignToBottom, setTitleSize and
 * setLines place the subtitle on their own, either at the bottom or a fixed gap above it.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.customview.widget.ViewDragHelper;

import cc.zenrirex.app.R;
import cc.zenrirex.app.util.StrUtils;
import cc.zenrirex.core.common.utils.L;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class MovieControlView extends RelativeLayout {
    public LinearLayout subtitleLayout;
    public MovieCoverView cover;
    public ViewDragHelper dragHelper;
    public TextView cnTextView,enTextView;
    /**
     * A gap equal to 5% of a 16:9 frame as wide as the screen: a 1080 px width gives 607.5 × 0.05
     * = 30 px.
     */
    public int peekHeight=(int)(LocalDisplay.screenWidth*1.0*9/16*0.05);
    public int dragY=-1;
    /**
     * Sentinel meaning no horizontal drag yet; layoutSubtitle then changes only the top margin and
     * keeps the current horizontal rules.
     */
    public int dragX=-10000000;
    public boolean collapsed=false;
    /**
     * True while the subtitle is docked at the bottom edge, so setTitleSize re-docks it after the
     * text grows or shrinks; a drop anywhere higher clears it.
     */
    public boolean layoutPending=true;
    // set once the subtitle has been dragged by the user
    public boolean ready = false;

    public MovieControlView(Context context) {
        this(context, null);
    }

    public MovieControlView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MovieControlView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Sensitivity 1.0 keeps the default touch slop; only subtitleLayout can be captured.
        dragHelper = ViewDragHelper.create(this, 1.f, new ViewDragHelper.Callback() {

            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == subtitleLayout;
            }

            // Returning the free space here lets the helper treat a touch that starts on the
            // subtitle as a drag once it passes the slop.
            @Override
            public int getViewVerticalDragRange(View child) {
                return getMeasuredHeight() - child.getMeasuredHeight();
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getMeasuredWidth() - child.getMeasuredWidth();
            }

            // The position is passed through unclamped, so the subtitle can go past the edges
            // during the drag; limits are applied only on release.
            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                ready = true;
                dragY = top;
                return top;
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                ready = true;
                dragX = left;
                L.log("clampViewPositionHorizontal dy" + left+"dx"+dx);
                return dragX;
            }

            // dragY starts at -1, and any negative value becomes 0, the top edge. A value below
            // height minus subtitle height is pulled back to that bottom limit and marks the
            // subtitle as docked.
            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                L.log("clampViewPositionHorizontal xvel" + xvel+"yvel"+yvel);
                if (dragY < 0) {

                    dragY = 0;
                }
                if (dragY > getMeasuredHeight() - subtitleLayout.getMeasuredHeight()) {
                    dragY = getMeasuredHeight() - subtitleLayout.getMeasuredHeight();
                    layoutPending=true;
                }else {
                    layoutPending=false;
                }

                layoutSubtitle(dragY,dragX);
            }

        });

    }


    /**
     * Posted to the parent so the text widths it reads come from the next completed layout pass.
     */
    public void layoutSubtitle(final int dragY, final int dragx) {
        ((View) subtitleLayout.getParent()).post(new Runnable() {
            @Override
            public void run() {
                // The free width is the screen width minus the wider title. For screen 1080 and
                // widest title 480 it is 600, giving the cut points 150 and 450. A drop at x=100
                // aligns left, x=300 centres and x=500 aligns right.
                int maxWidth = cnTextView.getMeasuredWidth() > enTextView.getMeasuredWidth() ? cnTextView.getMeasuredWidth() : enTextView.getMeasuredWidth();
                float reminders = LocalDisplay.screenWidth - maxWidth;
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) subtitleLayout.getLayoutParams();
                layoutParams.topMargin=dragY;
                // When the titles fill the whole width, or nothing was dragged sideways, only the
                // top margin changes.
                if (reminders > 0 && dragx != -10000000) {
                    if (dragx < reminders / 4.0f) {
                        subtitleLayout.setGravity(Gravity.LEFT);
                        cnTextView.setGravity(Gravity.LEFT);
                        enTextView.setGravity(Gravity.LEFT);
                        // Each branch clears the other two parent rules before setting its own,
                        // because RelativeLayout keeps earlier rules and they would clash.
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,RelativeLayout.TRUE);
                    } else if (dragx > reminders / 4.0f && dragx < 3.0f * reminders / 4.0f) {
                        subtitleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
                        cnTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                        enTextView.setGravity(Gravity.CENTER_HORIZONTAL);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,0);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,RelativeLayout.TRUE);
                    } else {
                        subtitleLayout.setGravity(Gravity.RIGHT);
                        cnTextView.setGravity(Gravity.RIGHT);
                        enTextView.setGravity(Gravity.RIGHT);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT,0);
                        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL,0);
                        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,RelativeLayout.TRUE);
                    }
                }
                subtitleLayout.setLayoutParams(layoutParams);
            }
        });

    }

    public void setLightText(boolean isLight) {
        if (isLight) {
            cnTextView.setTextColor(getContext().getResources().getColor(R.color.white));
            enTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        } else {
            cnTextView.setTextColor(getContext().getResources().getColor(R.color.black));
            enTextView.setTextColor(getContext().getResources().getColor(R.color.black));
        }
    }

    public void setSubtitleVisibility(int visibility) {
        subtitleLayout.setVisibility(visibility);

    }

    /**
     * The English line is always 2 dp smaller: size 16 gives 16 dp and 14 dp.
     */
    public void setTitleSize(float size) {
        cnTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        enTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size - 2);
        if (layoutPending) {
            // Measuring with UNSPECIFIED specs gives the subtitle's height at the new text size
            // before the next layout, so the bottom-docking margin matches it.
            int widthSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            int heightSpec = MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
            subtitleLayout.measure(widthSpec, heightSpec);
            int subtitleHeight = subtitleLayout.getMeasuredHeight();
            layoutSubtitle(getHeight() - subtitleHeight,dragX);
        }

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
    }


    /**
     * Keeps requesting redraws while the drag helper reports that a view is still settling.
     */
    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            invalidate();
        }
    }

    /**
     * Skipped once the user has dragged the subtitle. Otherwise it is posted so both heights are
     * known after layout, and then puts the subtitle flush with the bottom.
     */
    public void alignToBottom() {
        if (ready) {
            return;
        }
        subtitleLayout.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (LayoutParams) subtitleLayout.getLayoutParams();
                layoutParams.topMargin = getHeight() - subtitleLayout.getHeight();
                subtitleLayout.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Reads getHeight directly, so it needs the view already laid out; it leaves the subtitle
     * peekHeight above the bottom edge.
     */
    public void collapse() {
        collapsed = true;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) subtitleLayout.getLayoutParams();
        layoutParams.topMargin = getHeight() - peekHeight - subtitleLayout.getHeight();
        subtitleLayout.setLayoutParams(layoutParams);
    }

    /**
     * Same placement as collapse but based on this view's measured height; setLines uses it from a
     * layout callback.
     */
    public void collapseMeasured() {
        collapsed = true;
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) subtitleLayout.getLayoutParams();
        layoutParams.topMargin = getMeasuredHeight() - subtitleLayout.getHeight() - peekHeight;
        subtitleLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }

    /**
     * The inflated children are only available from here, and every other method relies on these
     * fields being set.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        subtitleLayout = (LinearLayout) findViewById(R.id.sibtitle_lin);
        cover = (MovieCoverView) findViewById(R.id.movie_cover);
        cnTextView = (TextView) findViewById(R.id.movie_cn);
        enTextView = (TextView) findViewById(R.id.movie_en);
    }

    /**
     * Hands touch events to the helper, which takes over from child views once a drag on the
     * subtitle starts.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    /**
     * Reports the event as handled only while the subtitle is captured, so other touches go back
     * to the parents.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return dragHelper != null && dragHelper.getCapturedView() == subtitleLayout;
    }

    /**
     * A blank title is set to GONE so it takes no height in the subtitle block; both texts are
     * still assigned.
     */
    public void setTitles(String title_cn, String title_en) {
        if(!StrUtils.isBlank(title_cn)){
            cnTextView.setVisibility(VISIBLE);
        }else{
            cnTextView.setVisibility(GONE);
        }
        if(!StrUtils.isBlank(title_en)) {
            enTextView.setVisibility(VISIBLE);
        }else{
            enTextView.setVisibility(GONE);
        }
        cnTextView.setText(title_cn);
        enTextView.setText(title_en);
    }

    /**
     * A visible cover puts the subtitle peekHeight above the bottom; any other visibility docks it
     * at the bottom. Neither happens after a user drag.
     */
    public void setCoverVisibility(int visibility) {
        cover.setVisibility(visibility);
        if (!ready) {
            if (visibility == View.VISIBLE) {
                collapsed = false;
                collapse();
            } else {
                alignToBottom();
            }
        }
    }

    /**
     * One line or up to 20 lines per title, then the subtitle is placed again once the new line
     * count has been laid out.
     */
    public void setLines(final boolean singleLine) {
        if (singleLine) {
            cnTextView.setMaxLines(1);
            enTextView.setMaxLines(1);
        } else {

            cnTextView.setMaxLines(20);
            enTextView.setMaxLines(20);
        }
        ViewTreeObserver vto = subtitleLayout.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {


            @Override
            public void onGlobalLayout() {
                // Removed first so it runs only once, even though the setLayoutParams below starts
                // another layout.
                subtitleLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                if (singleLine) {
                    collapseMeasured();
                } else {
                    collapsed = true;
                    RelativeLayout.LayoutParams layoutParams = (LayoutParams) subtitleLayout.getLayoutParams();

                    // The multi-line gap is 38 × 2 dp: at density 3 that is 228 px above the
                    // bottom edge.
                    layoutParams.topMargin = (int) (getMeasuredHeight() - subtitleLayout.getHeight() - 38 * 2 * getContext().getResources().getDisplayMetrics().density);
                    subtitleLayout.setLayoutParams(layoutParams);
                }
            }

        });
    }
}
