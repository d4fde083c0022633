/*
 * Full-screen dialog that plays queued gift animations from a list of URLs, one per dialog, with
 * an x-count of what is left. show builds a dialog through Builder.create and displays it only
 * when the static instance slot is empty, so a call made while one is showing is dropped. create
 * inflates the layout, writes the count and calls loadGif, which loads the list's head with Glide
 * and removes that head once the load fails or succeeds. A GIF plays once and then dismisses its
 * dialog, whose listener clears the slot.
 */
package cc.zenrirex.app.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import cc.zenrirex.app.R;
import cc.zenrirex.app.views.wheel.StrokeTextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

public class ShowGiftDialog extends Dialog {

    /**
     * Dialog currently on screen; null means show may open a new one.
     */
    public static ShowGiftDialog instance;

    public static ShowGiftDialog setInstance(ShowGiftDialog dialog) {
        instance = dialog;
        return instance;
    }

    /**
     * A null builder is ignored. When a dialog is already held, the builder is dropped and its
     * dismiss listener is never registered.
     */
    public static void show(Builder builder, final DialogInterface.OnDismissListener dismissListener) {
        if (builder == null) {
            return;
        }

        if (instance == null) {
            instance = builder.create();

            instance.setOnDismissListener(new OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dismissListener != null) {
                        dismissListener.onDismiss(dialog);
                    }
                    // The identity check keeps the dismissal of an older dialog from clearing a
                    // newer one that the tap handler has already put in the slot.
                    if (instance == dialog) {
                        setInstance(null);
                    }
                }
            });
            instance.show();
        }
    }

    public ShowGiftDialog(Context context) {
        super(context);
    }

    public ShowGiftDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        public Context context;
        /**
         * Consumed from the front. The tap handler hands the same list object to the next Builder,
         * so removals carry over between dialogs.
         */
        public List<String> giftUrls;
        public ShowGiftDialog dialog;
        public ImageView giftView;

        public Builder(Context context) {

            this.context = context;
        }

        /**
         * Null becomes an empty list. create reads the list's size, so this must be called before
         * create.
         */
        public Builder setGiftUrls(List<String> giftUrls) {

            if (giftUrls != null) {
                this.giftUrls = giftUrls;
            } else {
                this.giftUrls = new ArrayList<>();
            }

            return this;
        }

        /**
         * Cancels any earlier request on the view first. With no URL left, the dialog is dismissed
         * instead of loading anything.
         */
        public final void loadGif() {


            Glide.with(context).clear(giftView);

            if (giftUrls != null && giftUrls.size() > 0) {
                Glide.with(context).load(giftUrls.get(0)).addListener(
                        new RequestListener<Drawable>() {

                            @Override
                            public boolean onLoadFailed(GlideException e,
                                                        Object model, Target<Drawable> target,
                                                        boolean isFirstResource) {
                                // A failed URL is dropped so the next dialog moves on to the
                                // following gift; false leaves failure handling on the target to
                                // Glide.
                                giftUrls.remove(0);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(final Drawable resource, Object model,
                                                           Target<Drawable> target, DataSource dataSource,
                                                           boolean isFirstResource) {

                                // Only GIFs get an end callback; a still image stays until tapped.
                                if (resource instanceof GifDrawable) {
                                    GifDrawable drawable = (GifDrawable) resource;
                                    // One loop, so the end callback fires after a single play.
                                    drawable.setLoopCount(1);
                                    drawable.registerAnimationCallback(new Animatable2Compat.AnimationCallback() {

                                        @Override
                                        public void onAnimationEnd(Drawable drawable) {
                                            super.onAnimationEnd(drawable);
                                            GifDrawable drawable2 = (GifDrawable) resource;
                                            // Unregistering first keeps the callback from firing
                                            // on a later end of the same drawable.
                                            drawable2.unregisterAnimationCallback(this);
                                            getDialog(Builder.this).dismiss();
                                        }

                                        @Override
                                        public void onAnimationStart(Drawable drawable) {
                                            super.onAnimationStart(drawable);
                                        }
                                    });
                                }
                                // Example: with three URLs, the first dialog shows x3 and this
                                // leaves two, so a tap opens a dialog showing x2. False lets Glide
                                // put the image into giftView.
                                giftUrls.remove(0);
                                return false;
                            }
                        }
                ).into(giftView);

            } else {
                dialog.dismiss();
            }
        }

        public ShowGiftDialog create() {

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new ShowGiftDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_show_gift, null);
            dialog.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            giftView = (ImageView) layout.findViewById(R.id.gift_view);
            // A tap closes this dialog and, while URLs remain, opens a new one on the same list
            // for the next gift. A gift still loading is cancelled, so only the new dialog takes
            // it off the list. The instance is cleared first because show() skips when one
            // exists. Later dialogs get no dismiss listener.
            layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Glide.with(context).clear(giftView);
                    getDialog(Builder.this).dismiss();
                    setInstance(null);
                    if (getGiftUrls(Builder.this).size() > 0) {
                        show(new Builder(getContext(Builder.this)).setGiftUrls(getGiftUrls(Builder.this)), null);
                    }
                }
            });
            StrokeTextView textView = (StrokeTextView) layout.findViewById(R.id.stroke_text_view);
            // Counted before loadGif removes the head, so it includes the gift about to play.
            textView.setText(String.valueOf("x" + giftUrls.size()));
            loadGif();

            dialog.setContentView(layout);
            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.PopupShareAnimation);

            return dialog;
        }

        /**
         * Static accessors used from the anonymous listeners through Builder.this.
         */
        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static List getGiftUrls(Builder builder) {
            return builder.giftUrls;
        }

        public static ShowGiftDialog getDialog(Builder builder) {
            return builder.dialog;
        }

    }
}
