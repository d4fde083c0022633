/*
 * Toolbar under the edit area with rotate, subtitle, contrast and fit-side buttons, each
 * forwarding to one OnMiddbarClickListener. All callbacks are gated by clickEnabled through the
 * overridden isClickable, and do nothing while no listener is set. The fit-side icon is set from a
 * boolean passed in by the owner, which keeps the fit state.
 */
package cc.zenrirex.app.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class ImageEditMiddleBar extends RelativeLayout {
    public ImageView rotateButton,sideImage, contrastButton;
    public OnMiddbarClickListener listener;
    public TextView subTitleText;
    public boolean contrastPressed = false;
    public boolean clickEnabled = true;

    public ImageEditMiddleBar(Context context) {
        this(context, null);
    }

    public ImageEditMiddleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageEditMiddleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        // Inflates the layout as children of this bar, so the findViewById calls below search it.
        LayoutInflater.from(getContext()).inflate(R.layout.image_edit_middle_bar, this);
        rotateButton = (ImageView) findViewById(R.id.image_roate);
        subTitleText = (TextView) findViewById(R.id.edit_subtitle);

        contrastButton = (ImageView)findViewById(R.id.image_contrast); //对比按钮 最原始
        sideImage = (ImageView) findViewById(R.id.imageSide);

        rotateButton.setOnClickListener(this::onRotateClick);
        subTitleText.setOnClickListener(this::onSubTitleClick);
        contrastButton.setOnTouchListener(this::onContrastTouch);

        // Starts with the inside icon, the same one setIsImageSide(true) shows.
        sideImage.setImageResource(R.drawable.edit_image_inside);
        sideImage.setOnClickListener(this::onSideClick);
    }

    private void onRotateClick(View v) {
        if(listener != null && isClickable()) listener.onRotateClick();
    }

    private void onSideClick(View v) {
        if(listener != null && isClickable()) listener.onImageSideClick();
    }

    /**
     * Press-and-hold contrast: DOWN fires onContrastDownClick, and UP or CANCEL fires
     * onContrastUpClick. Returning contrastPressed claims the gesture only after a handled DOWN,
     * so later events of that touch reach this listener. If DOWN was ignored (no listener or
     * disabled), false is returned and the rest of the touch goes elsewhere.
     */
    private boolean onContrastTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && listener != null && isClickable()) {
            listener.onContrastDownClick();
            contrastPressed = true;
        }
        if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && listener != null && isClickable()) {
           listener.onContrastUpClick();
            contrastPressed = false;
        }
        return contrastPressed;
    }

    private void onSubTitleClick(View v){
        if(listener != null && isClickable()) listener.onSubTitleClick();
    }

    /**
     * Overridden to read clickEnabled, so setClickable(false) mutes every button callback here
     * without changing the framework's own clickable flag.
     */
    @Override
    public boolean isClickable() {
        return clickEnabled;
    }

    @Override
    public void setClickable(boolean clickable) {
        clickEnabled = clickable;
    }

    public interface OnMiddbarClickListener{
        void onRotateClick();

        void onSubTitleClick();

        void onContrastDownClick();

        void onContrastUpClick();

        void onImageSideClick();
    }

    public void setOnMiddbarClickListener(OnMiddbarClickListener listener) {
        this.listener = listener;
    }

    public void setSubTitleVisibility(int visibility){
        subTitleText.setVisibility(visibility);
    }

    public void setImageSideVisibility(int visibility){
        sideImage.setVisibility(visibility);
    }

    /**
     * true shows the inside icon; false shows the outside icon.
     */
    public void setIsImageSide(boolean isImageSide){
        if(isImageSide){
            sideImage.setImageResource(R.drawable.edit_image_inside);
        }else {
            sideImage.setImageResource(R.drawable.edit_image_outside);
        }
    }
}
