/*
 * Shows a CardWriter's title and content on the qing02 layout, with no views of its own beyond the
 * inherited title and content views. initViews takes the writer from dataService or builds a
 * default from string resources. onDetach calls refreshContent, after super.onDetach, to show it
 * again.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;

public class Qing02Card extends AbstractWriterCard {

    public Qing02Card(IController controller, CardEffect cardEffect) {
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

    }

    @Override
    public void onDetach() {

        super.onDetach();
        refreshContent();

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.effect_card_qing02, container, false);
    }

    @Override
    public void initViews() {
        // The fallback writer is built only when dataService holds none, and it is not written
        // back to dataService.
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
     * Leaves cardWriter as it is when dataService holds none, so it relies on initViews or
     * setCardWriter having set it.
     */
    public void refreshContent() {
        if (dataService.getCardWriter() != null) {
            cardWriter = dataService.getCardWriter();

        }
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());
    }

}
