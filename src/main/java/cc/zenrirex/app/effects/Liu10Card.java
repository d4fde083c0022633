/*
 * Shows a CardWriter's title and content on the liu10 layout, with a separate time view that holds
 * today's date. setBitmap reuses EffectLiu09CoverView (id effectliu09) to push the content view
 * below the cover's top margin in a posted Runnable, and makes a tap on the time view report the
 * writer to writerClickListener. prepare and onDetach reload the writer through refreshContent.
 * onDetach also fits the controller's main frame layout to the cover's image rect once its posted
 * Runnable runs.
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
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.util.DateUtil;
import cc.zenrirex.app.views.effect.EffectLiu09CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class Liu10Card extends AbstractWriterCard {

    public EffectLiu09CoverView coverView;
    /**
     * Date label; set once in setBitmap, so it keeps that day's date until setBitmap runs again.
     */
    public TextView timeView;
    public Rect mImagerRect;

    public Liu10Card(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        this.cardWriter = cardWriter;
        titleView.setText(cardWriter.getTitle());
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
        timeView = (TextView) customLayout.findViewById(R.id.time);

        coverView.post(new Runnable() {

            @Override
            public void run() {
                // Content top margin is the cover's top margin plus dp2px(12): 200 px plus 36 px
                // at a factor of 3 gives 236 px. The cast needs contentTextView's parent to be a
                // RelativeLayout.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentTextView.getLayoutParams();
                layoutParams.topMargin = coverView.getTopMargin() + LocalDisplay.dp2px(12);
                contentTextView.setLayoutParams(layoutParams);
            }
        });


        timeView.setText(DateUtil.getNowData());
        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the writer held when tapped; nothing happens without a listener.
                if (writerClickListener != null) {
                    writerClickListener.OnWriterClick(cardWriter);
                }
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
        // Same image-rect fit as on the liu09 card: the margins take the rect's left and top, the
        // size takes its width and height, and a null rect changes nothing. The Runnable runs
        // after refreshContent below.
        coverView.post(new Runnable() {

            @Override
            public void run() {
                mImagerRect = coverView.getImgeRect();

                if (mImagerRect != null) {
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
        return inflater.inflate(R.layout.effect_card_liu10, container, false);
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


    /**
     * Takes dataService's writer if there is one, otherwise keeps the current one, which must be
     * non-null.
     */
    public void refreshContent() {
        if (dataService.getCardWriter() != null) {
            cardWriter = dataService.getCardWriter();

        }
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());
    }
}
