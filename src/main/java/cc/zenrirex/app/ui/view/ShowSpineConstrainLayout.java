/*
 * Shows a pet image loaded through Glide and switches between a collapsed state (pet plus a
 * bouncing ad icon) and an expanded menu of wardrobe, shop, task and award buttons with labels.
 * Construction inflates the layout, asks for storage permission on API 23 and up, and routes
 * touches from the container and six children to one listener. It then loads the image and
 * collapses the menu. Touches cancel any pending auto-collapse, and expanding reschedules it on a
 * main-thread handler. Loaded images go through an inner target that trims zero-valued side
 * columns before display, and the first successful trim posts one more load.
 */
package cc.zenrirex.app.ui.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cc.zenrirex.app.R;
import cc.zenrirex.app.helper.PreferencesHelper;
import cc.zenrirex.app.helper.UserHelper;
import cc.zenrirex.app.ui.ad.WatchAdActivity;
import cc.zenrirex.app.ui.mission.MissionActivity;
import cc.zenrirex.app.ui.spine.MakeSpineActivity;
import cc.zenrirex.app.ui.spine.SpinePageTypeEnum;
import cc.zenrirex.app.util.FileUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class ShowSpineConstrainLayout extends FrameLayout implements View.OnTouchListener {

    public ImageView tinyPetView;
    public ImageView wardrobeView;
    public ImageView shopView;
    public ImageView taskView;
    public ImageView awardView;

    public TextView wardrobeTextView;
    public TextView shopTextView;
    public TextView taskTextView;
    public TextView awardTextView;

    public ImageView adView;

    /**
     * Delay in milliseconds before collapseRunnable runs; with 2000 the expanded menu hides two
     * seconds after the last touch that scheduled it.
     */
    public int bounceDelay = 2000;
    public Handler handler;
    public Runnable collapseRunnable;

    public ObjectAnimator bounceAnimator;

    /**
     * Raw screen coordinates of the last ACTION_DOWN on the pet view, compared on ACTION_UP to
     * tell a tap from a drag.
     */
    public float touchDownX;
    public float touchDownY;

    /**
     * Set to true each time a touch opens another screen.
     */
    public boolean navigating = true;
    /**
     * Cleared by the image target after its first successful crop, so the delayed reload is posted
     * only once per view instance.
     */
    public boolean firstLoad = true;

    public ShowSpineConstrainLayout(Context context) {
        super(context);
        initViews(context);
    }

    public ShowSpineConstrainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ShowSpineConstrainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Acts only when both handler and collapseRunnable exist, so the call inside loadSpine during
     * construction does nothing because collapseRunnable is assigned last in initViews.
     */
    public final void setCollapseScheduled(boolean scheduled) {
        if (handler != null && collapseRunnable != null) {
            if (scheduled) {
                handler.postDelayed(collapseRunnable, bounceDelay);
            } else {
                handler.removeCallbacks(collapseRunnable);
            }
        }
    }

    /**
     * Order matters: inflation must come before findViewById, and the handler must exist before
     * loadSpine so the image target can post to it.
     */
    public final void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_show_spine, this);

        requestStoragePermission();

        // Bound to the main looper so the delayed collapse and reload run on the UI thread.
        handler = new Handler(context.getMainLooper());

        tinyPetView = (ImageView) findViewById(R.id.tiny_pet_view);

        wardrobeView = (ImageView) findViewById(R.id.wardrobe_view);
        shopView = (ImageView) findViewById(R.id.shop_view);
        taskView = (ImageView) findViewById(R.id.task_view);
        awardView = (ImageView) findViewById(R.id.award_view);

        adView = (ImageView) findViewById(R.id.ad_view);

        wardrobeTextView = (TextView) findViewById(R.id.wardrobe_text_view);
        shopTextView = (TextView) findViewById(R.id.shop_text_view);
        taskTextView = (TextView) findViewById(R.id.task_text_view);
        awardTextView = (TextView) findViewById(R.id.award_text_view);

        setOnTouchListener(this);

        tinyPetView.setOnTouchListener(this);
        wardrobeView.setOnTouchListener(this);
        shopView.setOnTouchListener(this);
        taskView.setOnTouchListener(this);
        awardView.setOnTouchListener(this);
        adView.setOnTouchListener(this);

        // The ad icon moves 30 px up and back; one run plus 5 reversed repeats gives six 800 ms
        // legs, 4800 ms in all, ending back at 0.
        bounceAnimator = ObjectAnimator.ofFloat(adView, "translationY", 0, -30);
        bounceAnimator.setDuration(800);
        bounceAnimator.setRepeatCount(5);
        bounceAnimator.setRepeatMode(ObjectAnimator.REVERSE);

        loadSpine(context);
        collapseMenu();

        collapseRunnable = () -> collapseMenu();
    }

    /**
     * Shows the same short toast with the storage permission message whenever the request is
     * denied.
     */
    private void showStoragePermissionDenied(List<String> deniedPermissions) {
        Toast.makeText(getContext(), getContext().getResources().getString(R.string.permission_storage), Toast.LENGTH_SHORT).show();
    }


    /**
     * Runtime permissions exist only from API 23; granting does nothing further here.
     */
    public final void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AndPermission.with(getContext()).runtime().permission(Permission.Group.STORAGE).onGranted( permissions -> {}).onDenied( permissions -> {
                this.showStoragePermissionDenied(permissions);
            }).start();
        }
    }



    /**
     * Prefers a locally saved head image for the stored user's uid and falls back to the dress URL
     * from UserHelper when that path is empty or null. Glide caches the decoded resource on disk
     * and uses guide_show_1 on error. Both listener callbacks collapse the menu and start the
     * bounce, then return false so Glide still hands the image or error drawable to the target.
     */
    public void loadSpine(Context context) {
        // Cancels a pending collapse so it cannot fire while the image is loading.
        setCollapseScheduled(false);
        String imageUrl = FileUtil.getSpineHead(PreferencesHelper.getUser(context).getUid(), context, false);
        if (TextUtils.isEmpty(imageUrl)) {
            //如果本地没有，就网络加载用户身份
            imageUrl = UserHelper.getInstance().getUser().getDressUrl();
        }
        Glide.with(getContext()).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .error(R.drawable.guide_show_1).addListener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                collapseMenu();
                bounceAnimator.start();
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                collapseMenu();
                bounceAnimator.start();
                return false;
            }
        }).into(new SpineBackgroundDrawableImageViewTarget(tinyPetView));
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public final void showMenuItems() {
        bounceAnimator.cancel();
        tinyPetView.setVisibility(View.VISIBLE);
        wardrobeView.setVisibility(View.VISIBLE);
        shopView.setVisibility(View.VISIBLE);
        taskView.setVisibility(View.VISIBLE);
        awardView.setVisibility(View.VISIBLE);

        wardrobeTextView.setVisibility(View.VISIBLE);
        shopTextView.setVisibility(View.VISIBLE);
        taskTextView.setVisibility(View.VISIBLE);
        awardTextView.setVisibility(View.VISIBLE);

        adView.setVisibility(View.GONE);
    }

    public final void collapseMenu() {
        tinyPetView.setVisibility(View.VISIBLE);
        wardrobeView.setVisibility(View.GONE);
        shopView.setVisibility(View.GONE);
        taskView.setVisibility(View.GONE);
        awardView.setVisibility(View.GONE);

        wardrobeTextView.setVisibility(View.GONE);
        shopTextView.setVisibility(View.GONE);
        taskTextView.setVisibility(View.GONE);
        awardTextView.setVisibility(View.GONE);

        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Serves the container and its six children, dispatching on view id. Each event first cancels
     * the pending collapse, and the expand paths schedule it again. Returning true consumes the
     * event, so the rest of that gesture, such as ACTION_UP, keeps arriving at this listener.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        setCollapseScheduled(false);

        switch (v.getId()) {
            case R.id.tiny_pet_view:

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    touchDownX = event.getRawX();
                    touchDownY = event.getRawY();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap means the up point lies within 2 px of the down point on both axes,
                    // inclusive: down at (100, 200) and up at (102, 199) is a tap, while up at
                    // (103, 200) returns false.
                    if ((touchDownX - 2 <= (event.getRawX())) && (touchDownX + 2 >= (event.getRawX()) &&
                            (touchDownY - 2 <= (event.getRawY())) && (touchDownY + 2 >= (event.getRawY())))) {
                        //单击事件
                        if (PreferencesHelper.isSpineFirstMake(getContext())) {
                            // When isSpineFirstMake is true, the tap collapses and opens the SPINE
                            // page; otherwise it expands the menu and schedules the auto-collapse.
                            collapseMenu();
                            navigating = true;
                            MakeSpineActivity.launch(getContext(), SpinePageTypeEnum.SPINE);
                        } else {
                            showMenuItems();
                            setCollapseScheduled(true);
                        }
                        return true;
                    }
                    return false;
                }

                // Move and any other pet action is not consumed.
                return false;

            // The menu expands on down, but every ad event, including moves and up, reschedules
            // the collapse, so the delay counts from the last event.
            case R.id.ad_view:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    showMenuItems();
                }
                setCollapseScheduled(true);
                return true;

            case R.id.wardrobe_view:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    collapseMenu();
                    navigating = true;
                    MakeSpineActivity.launch(getContext(), SpinePageTypeEnum.WARDROBE);
                }
                return true;

            case R.id.shop_view:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    collapseMenu();
                    navigating = true;
                    MakeSpineActivity.launch(getContext(), SpinePageTypeEnum.SHOP);
                }
                return true;

            case R.id.task_view:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    navigating = true;
                    // The cast needs an Activity context; with any other context it throws
                    // ClassCastException, as in the award branch below.
                    MissionActivity.startMission((Activity) getContext());
                }
                return true;

            case R.id.award_view:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    navigating = true;
                    WatchAdActivity.start((Activity) getContext());
                }
                return true;

            // Touches on the container itself: a down while the menu is open collapses it, and an
            // up while the pet view is GONE schedules the collapse.
            default:

                if (event.getAction() == MotionEvent.ACTION_DOWN && wardrobeView.getVisibility() == View.VISIBLE) {
                    setCollapseScheduled(false);
                    collapseMenu();
                    return true;
                } else if (event.getAction() == MotionEvent.ACTION_UP && tinyPetView.getVisibility() == View.GONE) {
                    setCollapseScheduled(true);
                    return true;
                }
                return false;
        }

    }

    /**
     * Glide target for the pet image; it is an inner class so it can use the outer layout's
     * loadSpine, firstLoad and handler.
     */
    public class SpineBackgroundDrawableImageViewTarget extends DrawableImageViewTarget {

        public SpineBackgroundDrawableImageViewTarget(ImageView view) {
            super(view);
            // Each loadSpine builds a new target, and this clears any earlier Glide request on the
            // same ImageView.
            Glide.with(view).clear(view);
        }

        private void reloadSpine(){
            loadSpine(getContext());
        }

        /**
         * Draws the drawable at its intrinsic size; opaque drawables use RGB_565 at 2 bytes per
         * pixel, others ARGB_8888 to keep alpha. A drawable with no intrinsic size reports -1, and
         * createBitmap throws IllegalArgumentException for that.
         */
        public Bitmap toBitmap(Drawable drawable) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap.Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
            Bitmap bitmap = Bitmap.createBitmap(width, height, config);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            return bitmap;
        }

        @Override
        public void setResource(Drawable resource) {
            // Glide passes null when the target is cleared; that case is skipped and the ImageView
            // keeps its current image.
            if (resource != null) {
                Bitmap bitmap = toBitmap(resource);
                int left = bitmap.getWidth(), right = 0;
                // Finds the largest x, over all rows, of a pixel whose packed ARGB int is
                // nonzero, scanning each row from the right and stopping at its first hit.
                for (int y = 0; y < bitmap.getHeight(); ++y) {
                    for (int x = bitmap.getWidth() - 1; x >= 0; --x) {
                        if (bitmap.getPixel(x, y) != 0) {
                            right = Math.max(right, x);
                            break;
                        }
                    }
                }
                // Mirror of the scan above: the smallest x, over all rows, of a nonzero pixel,
                // scanning each row from the left.
                for (int y = 0; y < bitmap.getHeight(); ++y) {
                    for (int x = 0; x < bitmap.getWidth(); ++x) {
                        if (bitmap.getPixel(x, y) != 0) {
                            left = Math.min(left, x);
                            break;
                        }
                    }
                }

                try {
                    // Crops to the columns from left up to right inclusive; for example left 10 and
                    // right 90 give an 81-pixel-wide image starting at column 10. If no pixel
                    // matched, left stays at the full width and right at 0, so this call throws
                    // and the catch shows the uncropped bitmap.
                    Bitmap originalImage = Bitmap.createBitmap(bitmap, left, 0, Math
                            .max(right - left + 1, 1), bitmap.getHeight());
                    view.setImageBitmap(originalImage);

                    // Reload the spine once after the first image has been set
                    if (firstLoad) {
                        firstLoad = false;
                        // After 100 ms the reload builds a new target, whose constructor clears
                        // this request first.
                        handler.postDelayed(() -> {reloadSpine();}, 100);
                    }

                } catch (Exception e) {
                    // The throw happens before the firstLoad check, so a failed crop leaves
                    // firstLoad set and a later successful crop still posts the reload.
                    e.printStackTrace();

                    view.setImageBitmap(bitmap);
                }
            }
        }
    }
}
