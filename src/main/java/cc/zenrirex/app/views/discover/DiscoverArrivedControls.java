/*
 * Shows a place's "been here" card: a count label, a row of round avatars of people who went
 * there, and a placeholder shown when nobody has. The child views are bound in onFinishInflate, so
 * setArrivedControls must only be called after inflation. It stores the model, sets visibility
 * from the total and, when the total is positive, calls updateViews to fill the label and avatars.
 * refresh redraws from the stored model and needs setArrivedControls to have run first. Taps are
 * passed out through OnArrivedClickListener as the state the user wants to switch to.
 */
package cc.zenrirex.app.views.discover;

import android.content.Context;
import androidx.cardview.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.model.discover.ArrivedControls;
import cc.zenrirex.app.ui.view.CircleImageView;
import cc.zenrirex.app.util.ImageLoadTool;
import cc.zenrirex.app.util.UIhelper;
import cc.zenrirex.core.common.utils.LocalDisplay;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tendcloud.tenddata.TCAgent;

public class DiscoverArrivedControls extends CardView {

    Context context;
    private LinearLayout personList;
    OnArrivedClickListener listener;
    private TextView locationArrive;
    /**
     * Model last passed to setArrivedControls; it is null until then, which the label's click
     * handler checks for.
     */
    ArrivedControls controls;
    private RelativeLayout noneView;

    public DiscoverArrivedControls(Context context) {
        super(context);
        initContext(context);
    }

    public DiscoverArrivedControls(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    public DiscoverArrivedControls(Context context, AttributeSet attrs, int styleResId) {
        super(context, attrs, styleResId);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
    }


    /**
     * The label shows the total above the go_place string and is drawn as selected only when the
     * model's arrived flag is 1. Avatars are rebuilt from scratch on each call, so repeated
     * refreshes do not stack rows.
     */
    private void updateViews() {
        locationArrive.setText(controls.getTotal() + "\n" + getContext().getString(R.string.go_place));
        if (controls.getArrived() == 1) {
            locationArrive.setSelected(true);
        } else {
            locationArrive.setSelected(false);
        }
        personList.removeAllViews();
        // A positive total with an empty list still lands in the else branch, which hides the
        // label and shows the placeholder.
        if (controls.getList().size() > 0) {
            personList.setVisibility(View.VISIBLE);
            noneView.setVisibility(GONE);
            locationArrive.setVisibility(VISIBLE);
            // The row width is the screen minus 80dp, and each avatar takes 33dp plus a 3dp right
            // margin. At a density where 1dp is 1px on a 360px screen, 280 / 36 gives 7 avatars,
            // and any further visitors are not drawn.
            int width = LocalDisplay.SCREEN_WIDTH_PIXELS - LocalDisplay.dp2px(80);
            int unitWidth = LocalDisplay.dp2px(33);
            int padding = LocalDisplay.dp2px(3);
            // Number of avatars that fit in one row
            int count = width / (unitWidth + padding);

            for (int i = 0; i < count; i++) {
                // The loop runs to the row capacity, so this check stops it at the end of the list
                // when there are fewer visitors than slots.
                if (i < controls.getList().size()) {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(unitWidth, unitWidth);
                    CircleImageView imageView = new CircleImageView(getContext());
                    params.rightMargin = padding;
                    ImageLoader.getInstance().displayImage(controls.getList().get(i).getUserAvatar(), imageView, ImageLoadTool.optionsAvatar);
                    // Final copy of the loop index for the click handler, which opens that
                    // visitor's user details.
                    final int index = i;
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            UIhelper.startUserDetailsAct(getContext(), controls.getList().get(index).getUserId());
                        }
                    });
                    personList.addView(imageView, params);
                }
            }
        } else {
            noneView.setVisibility(VISIBLE);
            locationArrive.setVisibility(GONE);
        }
    }

    public void refresh() {
        updateViews();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        personList = (LinearLayout) findViewById(R.id.arrive_person_list);
        locationArrive = (TextView) findViewById(R.id.location_arrive);
        noneView = (RelativeLayout) findViewById(R.id.arrive_none);
        // The placeholder reports a tap only when a listener is set, and it always asks to mark
        // the place as visited.
        noneView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    TCAgent.onEvent(context,"发现地点详情","去过");
                    listener.onArrivedClick(true);
                }
            }
        });
        locationArrive.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is logged on every tap, even with no listener or model. The
                // listener then gets the opposite of the current arrived flag: false when it is 1,
                // true otherwise.
                TCAgent.onEvent(context,"发现地点详情","去过");
                if (listener != null&&controls!=null) {
                    if(controls.getArrived()==1){
                        listener.onArrivedClick(false);
                    }else{
                        listener.onArrivedClick(true);
                    }

                }
            }
        });

    }

    public void setArrivedControls(ArrivedControls controlsList) {
        this.controls = controlsList;
        // A zero or negative total hides the list and label and skips updateViews, so the label
        // text keeps whatever an earlier call set.
        if (controls.getTotal()>0) {
            locationArrive.setVisibility(View.VISIBLE);
            personList.setVisibility(View.VISIBLE);
            noneView.setVisibility(View.GONE);
            updateViews();
        } else {
            personList.setVisibility(View.GONE);
            locationArrive.setVisibility(View.GONE);
            noneView.setVisibility(View.VISIBLE);

        }
    }

    public void setOnArrivedClickListener(OnArrivedClickListener listener) {
        this.listener = listener;
    }

    /**
     * isArrived is the state the tap asks for, not the current one.
     */
    public interface OnArrivedClickListener {
        void onArrivedClick(boolean isArrived);

    }


}
