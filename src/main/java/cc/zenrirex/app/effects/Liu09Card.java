/*
 * Shows a CardWriter's title and content on the liu09 layout, with today's date from
 * DateUtil.getNowData in the user view instead of the writer's user. setBitmap places the date and
 * the title below the top margin that EffectLiu09CoverView reports, once its posted Runnable runs.
 * onDetach sizes the controller's main frame layout to the cover's image rect. prepare and
 * onDetach both reload the writer through refreshContent, which falls back to the writer set by
 * initViews when dataService holds none.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.views.effect.EffectLiu09CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class Liu09Card extends AbstractWriterCard {

    public EffectLiu09CoverView coverView;
    /**
     * Last image rect read from coverView in onDetach; stays null until then.
     */
    public Rect mImagerRect;

    public Liu09Card(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        this.cardWriter = cardWriter;
        titleView.setText(cardWriter.getTitle());
        // userView gets the current date, not the writer's user.
        userView.setText(DateUtil.getNowData());
        contentTextView.setText(cardWriter.getContent());
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle mExtraData) {
        super.setBitmap(bitmap, mExtraData);
        View customLayout = getContentView();

        coverView = (EffectLiu09CoverView) customLayout.findViewById(R.id.effectliu09);
        coverView.post(new Runnable() {

            @Override
            public void run() {
                // The cast needs userView's parent to be a RelativeLayout; any other parent
                // throws ClassCastException.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) userView.getLayoutParams();
                // Offsets follow the cover's top margin: with a margin of 200 px and dp2px(3) of 6
                // px the date sits at 206 px, and with dp2px(20) of 40 px the title sits at 240
                // px.
                layoutParams.topMargin = coverView.getTopMargin() + LocalDisplay.dp2px(3);
                userView.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.topMargin = coverView.getTopMargin() + LocalDisplay.dp2px(20);
                titleView.setLayoutParams(layoutParams);
            }
        });

    }

    @Override
    public void prepare() {
        super.prepare();
        refreshContent();
    }


    @Override
    public void onDetach() {

        super.onDetach();
        // coverView is set only in setBitmap, so onDetach needs setBitmap to have run first; the
        // rect is read inside post, so the Runnable runs after refreshContent below has already
        // updated the text.
        coverView.post(new Runnable() {

            @Override
            public void run() {
                mImagerRect = coverView.getImgeRect();

                if (mImagerRect != null) {
                    // The main frame layout is moved onto the image rect and sized to it: a rect
                    // of left 10, top 40, right 310, bottom 440 gives margins of 10 and 40 and a
                    // 300 by 400 size. The cast needs that layout's parent to use
                    // FrameLayout.LayoutParams, and a null rect leaves the layout as it was.
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) controller.getMainFrameLayout().getLayoutParams();
                    lp.topMargin = mImagerRect.top;
                    lp.leftMargin = mImagerRect.left;
                    lp.width = mImagerRect.width();
                    lp.height = mImagerRect.height();
                    controller.getMainFrameLayout().setLayoutParams(lp);
                }

            }
        });
        refreshContent();

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.effect_card_liu09, container, false);
    }

    @Override
    public void initViews() {
        if (dataService.getCardWriter() == null) {
            cardWriter = new CardWriter(controller.getBaseContext().getString(R.string.square_card_title),
                    controller.getBaseContext().getString(R.string.square_card_user),
                    controller.getBaseContext().getString(R.string.square_card_content)
            );
        } else {
            cardWriter = dataService.getCardWriter();
        }
    }


    public void refreshContent() {
        if (dataService.getCardWriter() != null) {
            cardWriter = dataService.getCardWriter();

        }
        titleView.setText(cardWriter.getTitle());
        userView.setText(DateUtil.getNowData());
        contentTextView.setText(cardWriter.getContent());
    }
}
