/*
 * Wraps a spine rendering object in a view that saves a batch of keyed stickers without showing
 * them on screen. enqueue records each key with its transform value and, on first use, builds a
 * SpineInterface whose full-length load callback applies attachment maps and then schedules an
 * upload pass. uploadNext saves the pending keys one after another through chained saveSticker
 * callbacks. It reports the outcome of the last key to the OffScreen listener. The shared state is
 * pendingCounts, the lazily created spineInterface and a Handler whose queued runs cancel
 * discards.
 */
package cc.zenrirex.app.ui.spine.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.constraintlayout.widget.ConstraintLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.model.spine.ProductShopCatList;
import cc.zenrirex.app.model.spine.Sku;
import cc.zenrirex.app.ui.spine.SpineInterface;
import cc.zenrirex.app.ui.spine.SpineUtil;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;

public class OffScreenSpineMain extends ConstraintLayout {

    /**
     * Null until the first enqueue, and set back to null by a load failure or by cancel, so the
     * next enqueue builds and loads a fresh one.
     */
    public SpineInterface spineInterface;
    public OffScreen offScreen;
    public Handler handler;

    public Context context;
    /**
     * Maps each key to the transform value passed to saveSticker. Re-enqueuing a key replaces its
     * value. Nothing here removes entries, so every upload pass covers all keys enqueued so far.
     */
    public Map<String,Integer> pendingCounts = new HashMap<>();
    /**
     * Base slot-to-name map for the user's sex, applied before the dressed-item map on each
     * successful load.
     */
    public Map<String,String> attachments = new HashMap<>();

    public OffScreenSpineMain(Context context) {
        super(context);
        init(context);
    }

    public OffScreenSpineMain(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public final void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_spine_off_screen, this);
        this.context = context;
        attachments = SpineUtil.loadPetMap(UserHelper.getInstance().getUser().getSex(), context);
        // A Handler built without a Looper binds to the looper of the thread that constructs the
        // view, so posted upload runs execute there.
        handler = new Handler();
    }

    /**
     * Drops any queued uploadNext runs before releasing. spineInterface is cleared, so a later
     * enqueue sets up a new one before uploading.
     */
    public void cancel(){
        handler.removeCallbacksAndMessages(null);
        if(spineInterface != null){
            spineInterface.release();
            spineInterface = null;
        }
    }

    /**
     * Deferring through the handler rather than calling uploadNext inline lets cancel drop a pass
     * that has not started yet.
     */
    public final void postUploadNext() {
        handler.post(() -> uploadNext());
    }

    public void enqueue(int transform, String key) {
        pendingCounts.put(key,transform);
        if(spineInterface == null) {
            spineInterface = new SpineInterface(this, context);
            spineInterface.setListener(new SpineInterface.SpineListener() {
                @Override
                public void success() {
                    // The base map is applied first and the dressed-item map second, so dressed
                    // slots are set after the defaults.
                    spineInterface.setAttachment(attachments);
                    // This local map shadows the field, so the field keeps only the base map.
                    Map<String, String> attachments = new HashMap<>();
                    List<ProductShopCatList.ProductBean> DressedSpines = PreferencesHelper.getDressedSpines(context);
                    // Walks every dressed product, each of its singles and every SKU parsed from
                    // the single's SKU string. When two SKUs share a slot, the later one wins: if
                    // both a first and a second single fill "hat", the second single's name is
                    // stored.
                    for (int i = 0; i < DressedSpines.size(); i++) {
                        for (int j = 0; j < DressedSpines.get(i).getSingles().size(); j++) {
                            List<Sku> skuList = SpineUtil.parseSkuList(
                                    DressedSpines.get(i).getSingles().get(j).getSku());

                            for (int s = 0; s < skuList.size(); s++) {
                                attachments.put(skuList.get(s).getSlot(), skuList.get(s).getName());
                            }
                        }
                    }
                    spineInterface.setAttachment(attachments);

                    // Uploading starts only after both attachment maps are set.
                    postUploadNext();
                }

                @Override
                public void onFailure() {
                    // Only the interface is dropped. The pending keys stay, so a later enqueue
                    // retries them with a new interface.
                    spineInterface = null;
                    if(offScreen != null){
                        offScreen.onFailed();
                    }
                }
            }).getFullLength();
        } else {
            postUploadNext();
        }
    }

    public void setOffScreen(OffScreen offScreen) {
        this.offScreen = offScreen;
    }

    // Saves each pending key in turn; the listener is told once the queue is drained.
    private void uploadNext(){
        // A new queue is built on each pass, skipping null or empty keys. HashMap key order is
        // unspecified, so keys are not saved in the order they were enqueued.
        Queue<String> queue = new LinkedList<>();
        for (String key : pendingCounts.keySet()) {
            if(!TextUtils.isEmpty(key)){
                queue.add(key);
            }
        }

        // When no usable key exists, success is still reported, with an empty path.
        if(queue.isEmpty()){
            if (offScreen != null) {
                offScreen.onSaved("");
            }
        } else{
            String key = queue.poll();
            // The callback passes itself back to saveSticker, so one queue is drained across
            // calls. With keys a and b: saving a succeeds, b is polled and saved, and then the
            // outer onSaved receives b's path only.
            spineInterface.saveSticker(PreferencesHelper.getUser(context).getUid() ,key,pendingCounts.get(key), new OffScreen() {
                @Override
                public void onSaved(String cloudPath) {
                    if(queue.isEmpty()){
                        if(offScreen!= null){
                            offScreen.onSaved(cloudPath);
                        }
                    } else {
                        String key = queue.poll();
                        spineInterface.saveSticker(PreferencesHelper.getUser(context).getUid(), key,pendingCounts.get(key), this);
                    }
                }

                @Override
                public void onFailed() {
                    // A failed key is skipped and the chain goes on. If the last key fails,
                    // onFailed is reported.
                    if(queue.isEmpty()){
                        if(offScreen!= null){
                            offScreen.onFailed();
                        }
                    } else {
                        String key = queue.poll();
                        spineInterface.saveSticker(PreferencesHelper.getUser(context).getUid(), key,pendingCounts.get(key), this);
                    }
                }
            });
        }
    }
}
