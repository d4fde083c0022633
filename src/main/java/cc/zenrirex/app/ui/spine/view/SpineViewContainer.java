/*
 * Hosts a transparent WebView that plays a spine animation through SpineInterface, pinned to the
 * bottom-left of this layout at 150 by 190 dp. The first load builds the WebView and interface.
 * When the interface reports success, it gathers slot-to-name pairs from the SKUs of every
 * product's singles and applies them as attachments. Half a second later it starts a hint cycle
 * that replays one animation every six seconds on the shared main-thread handler. pause, resume
 * and release clear that handler's queue to stop or restart the cycle, and the container never
 * consumes or intercepts touches.
 */
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.ui.spine.SpineInterface;
import cc.zenrirex.app.ui.spine.SpineUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpineViewContainer extends ConstraintLayout {
    public WebView webView;
    public SpineInterface spine;
    /**
     * Main-looper handler shared by the delayed start and the hint cycle; a single
     * removeCallbacksAndMessages(null) cancels every pending hint step at once.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public SpineViewContainer(Context context) {
        super(context); disableTouchIntercept(context);
    }

    public SpineViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs); disableTouchIntercept(context);
    }

    public SpineViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr); disableTouchIntercept(context);
    }

    /**
     * Replaced with SpineUtil.loadPetMap's result on every load and emptied by release; the
     * success callback builds its own separate map instead.
     */
    public Map<String, String> attachments = new HashMap<>();

    public void load(String stage, List<ProductShopCatList.ProductBean> products) {
        attachments = SpineUtil.loadPetMap(stage, getContext());
        // The WebView and SpineInterface are built only while spine is null; later calls only
        // refresh attachments, and the listener keeps the products list from the call that built
        // it.
        if (spine == null) {
            webView = new WebView(getContext());
            // Fully transparent so only the animation shows over what lies behind.
            webView.setBackgroundColor(0x00000000);

            LayoutParams webViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            // anchor both constraints to the parent (id 0)
            webViewParams.leftToLeft = 0;
            webViewParams.bottomToBottom = 0;
            // Sizes are in dp: at density 2.0 this gives 300 by 380 pixels and a 16 pixel bottom
            // margin, with fractions truncated by the int cast; these override the MATCH_PARENT
            // values above.
            float density = getContext().getResources().getDisplayMetrics().density;
            webViewParams.width = (int) (150 * density);
            webViewParams.height = (int) (190 * density);
            webViewParams.bottomMargin = (int) (8 * density);
            // Clears earlier children so the WebView is the only child.
            removeAllViews();
            addView(webView, webViewParams);

            spine = new SpineInterface(webView, getContext());
            spine.setListener(new SpineInterface.SpineListener() {
                @Override
                public void success() {
                    // Shadows the field; when two SKUs name the same slot, the one seen last
                    // overwrites the earlier name.
                    Map<String, String> attachments = new HashMap<>();
                    for (ProductShopCatList.ProductBean product: products) {
                        // A product without singles adds nothing.
                        if (product.getSingles() == null) {
                            continue;
                        }
                        for (ProductShopCatList.ProductSingles single: product.getSingles()) {
                            for (Sku sku: SpineUtil.parseSkuList(single.getSku())) {
                                attachments.put(sku.getSlot(), sku.getName());
                            }
                        }
                    }
                    getSpine(SpineViewContainer.this).setAttachment(attachments);
                    // Starts the hint cycle 500 ms after the attachments are applied.
                    getMainHandler(SpineViewContainer.this).postDelayed(() -> restartHintCycle(), 500);
                }
                @Override
                public void onFailure() {
                }

                private void restartHintCycle() {
                    SpineViewContainer.this.resetHintCycle();
                }
            }).getFullLength();
        }

    }

    public void disableTouchIntercept(Context context) {
        // Returning false leaves the event unconsumed, so it still reaches onTouchEvent.
        setOnTouchListener((v, event) -> false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Never consumes a touch, so the gesture is handed back to the parent.
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so children such as the WebView get events first.
        return false;
    }

    public void pause() {
        // Cancels any pending hint step or delayed start before the WebView pauses, so no
        // animation call runs while paused.
        handler.removeCallbacksAndMessages(null);
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        if (webView != null) {
            webView.onResume();
        }
        // Restarts the cycle at once; before spine exists this only clears the queue.
        resetHintCycle();
    }

    /**
     * Clears the queue, plays the animation once with "false" as its second argument, then reposts
     * itself, so one step runs every 6000 ms until pause or release clears the queue; clearing
     * first keeps at most one step pending even when called repeatedly, and with no spine nothing
     * is reposted.
     */
    public final void resetHintCycle() {
        handler.removeCallbacksAndMessages(null);
        if (spine != null) {
            spine.setAnimation("dazhaohu", "false");

            handler.postDelayed(() -> SpineViewContainer.this.resetHintCycle(), 6000);
        }
    }

    /**
     * Releases the interface, empties attachments, drops the WebView and cancels the cycle; the
     * spine and webView fields keep their references, so a later load sees spine non-null and does
     * not rebuild the view.
     */
    public void release() {
        if (spine != null) {
            spine.release();
        }
        attachments.clear();
        removeAllViews();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Static accessors that reach a container's spine and handler, used from the success listener.
     */
    public static SpineInterface getSpine(SpineViewContainer spineInterface) {
        return spineInterface.spine;
    }

    public static Handler getMainHandler(SpineViewContainer spineInterface) {
        return spineInterface.handler;
    }

    /**
     * Same as calling resetHintCycle on the given container.
     */
    public static void restartHint(SpineViewContainer spineInterface) {
        spineInterface.resetHintCycle();
    }
}
