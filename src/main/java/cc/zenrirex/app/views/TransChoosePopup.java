/*
 * Full-screen popup with top, center and bottom choice rows that reports the tapped row to an
 * OnChooseListener and then closes. The constructor inflates choose_popup, binds each row's image
 * and text, and sends row clicks to onClick. A tap on the content view that misses the rows also
 * dismisses it. Callers fill the rows with setTopItem, setCenterItem and setBottomItem, then call
 * showAt with any view in the target window.
 */
package cc.zenrirex.app.views;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;

public class TransChoosePopup extends PopupWindow implements View.OnClickListener {

    public Context context;
    public OnChooseListener chooseListener;

    public void setOnChooseListener(OnChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public Activity activity;
    public ImageView bottomImage;
    public TextView bottomText;
    public LinearLayout centerLayout;
    public ImageView centerImage;
    public TextView centerText;
    public LinearLayout topLayout;
    public ImageView topImage;
    public TextView topText;
    public RelativeLayout rootLayout;
    public LinearLayout bottomLayout;


    public TransChoosePopup(Activity activity) {
        super();
        this.context = activity;
        this.activity = activity;

        View view = LayoutInflater.from(activity).inflate(R.layout.choose_popup, null);
        this.setContentView(view);
        // Matching the parent in both directions makes the content cover the window, so its root
        // view can catch taps around the rows.
        this.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setFocusable(true);
        this.setTouchable(true);
        this.setOutsideTouchable(true);
        rootLayout = (RelativeLayout) view.findViewById(R.id.rel);
        topLayout = (LinearLayout) view.findViewById(R.id.top);
        topImage = (ImageView) view.findViewById(R.id.top_img);
        topText = (TextView) view.findViewById(R.id.top_text);
        centerLayout = (LinearLayout) view.findViewById(R.id.center);
        centerImage = (ImageView) view.findViewById(R.id.center_img);
        centerText = (TextView) view.findViewById(R.id.center_text);
        bottomLayout = (LinearLayout) view.findViewById(R.id.bottom);
        bottomImage = (ImageView) view.findViewById(R.id.bottom_img);
        bottomText = (TextView) view.findViewById(R.id.bottom_text);

        topLayout.setOnClickListener(this);
        bottomLayout.setOnClickListener(this);
        centerLayout.setOnClickListener(this);

        // Taps that land on the content view itself close the popup; the isShowing check keeps
        // dismiss from running when the popup is already closed.
        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowing()) {
                    dismiss();
                }
            }
        });
    }

    public final void fadeOut() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(500);
        alphaAnimation.start();
    }

    public void setBottomItem(String bottom, int resId) {
        bottomText.setText(bottom);
        bottomImage.setImageResource(resId);
    }

    /**
     * Unlike the other setters, this also makes the center row visible, so calling it is how the
     * center row is shown.
     */
    public void setCenterItem(String center, int resId) {
        centerLayout.setVisibility(View.VISIBLE);
        centerText.setText(center);
        centerImage.setImageResource(resId);
    }

    public void setTopItem(String top, int resId) {
        topText.setText(top);
        topImage.setImageResource(resId);
    }


    /**
     * Anchors at the bottom center of the window holding view, with no offset; fadeOut is posted
     * to the view's queue, so it runs after showAt returns.
     */
    public void showAt(View view) {
        showAtLocation(view, android.view.Gravity.BOTTOM | android.view.Gravity.CENTER_HORIZONTAL, 0, 0);
        view.post(new Runnable() {
            @Override
            public void run() {
                fadeOut();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each row calls its listener method first and dismisses afterwards, so the listener runs
        // while the popup is still showing.
        switch (v.getId()) {
            case R.id.top:
                if (chooseListener != null) {
                    chooseListener.onTopClick();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.center:
                if (chooseListener != null) {
                    chooseListener.onCenterClick();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;

            case R.id.bottom:
                if (chooseListener != null) {
                    chooseListener.onBottomClick();
                }
                if (isShowing()) {
                    dismiss();
                }
                break;


        }
    }

    public static interface OnChooseListener {
        public void onTopClick();

        public void onCenterClick();

        public void onBottomClick();
    }
}
