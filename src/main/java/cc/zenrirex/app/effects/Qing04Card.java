/*
 * Shows a CardWriter's title and content on the qing04 layout, with the title placed below
 * EffectQing04CoverView. setBitmap finds the cover (id effectliu04) and, in a posted Runnable,
 * sets the title's top margin from the cover's width. initViews takes the writer from dataService
 * or builds a default one, and onDetach reloads it through refreshContent.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.views.effect.EffectQing04CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class Qing04Card extends AbstractWriterCard {

    public EffectQing04CoverView coverView;

    public Qing04Card(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        this.cardWriter = cardWriter;
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle mExtraData) {
        super.setBitmap(bitmap, mExtraData);
        View customLayout = getContentView();
        coverView = (EffectQing04CoverView) customLayout.findViewById(R.id.effectliu04);

        // Deferred with post because getWidth returns 0 until the cover is laid out, which would
        // leave the title at just dp2px(10).
        coverView.post(new Runnable() {

            @Override
            public void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                // The cover's width, not its height, sets the offset: a 720 px wide cover plus 30
                // px at a factor of 3 puts the title at 750 px. The cast needs titleView's parent
                // to be a RelativeLayout.
                layoutParams.topMargin = coverView.getWidth() + LocalDisplay.dp2px(10);
                titleView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    public void onDetach() {

        super.onDetach();
        refreshContent();

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.effect_card_qing04, container, false);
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
     * Takes dataService's writer when there is one; otherwise the writer from initViews or
     * setCardWriter is shown again.
     */
    public void refreshContent() {
        if (dataService.getCardWriter() != null) {
            cardWriter = dataService.getCardWriter();

        }
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());
    }
}
