/*
 * Writer card that inflates its own layout and shows a title, a user name and content, starting
 * from a writer built from string resources; setBitmap adds nothing beyond the base behaviour.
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

public class SquareCard extends AbstractWriterCard {

    public SquareCard(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        // Unlike the Qing cards, this also fills the user view.
        this.cardWriter = cardWriter;
        titleView.setText(cardWriter.getTitle());
        userView.setText(cardWriter.getUser());
        contentTextView.setText(cardWriter.getContent());
    }


    @Override
    public void setBitmap(Bitmap bitmap, Bundle parameters) {
        super.setBitmap(bitmap, parameters);
    }

    /**
     * 创建View
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the caller must add the returned view to a parent.
        return inflater.inflate(R.layout.effect_square, parent, false);
    }

    @Override
    public void initViews() {
        // These defaults stay until setCardWriter supplies a real writer.
        cardWriter = new CardWriter(controller.getBaseContext().getString(R.string.square_card_title),
                controller.getBaseContext().getString(R.string.square_card_user),
                controller.getBaseContext().getString(R.string.square_card_content));
    }
}
