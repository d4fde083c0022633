/*
 * Shows a writer card whose content text sits just above the bottom band of a cover view.
 * setBitmap positions the text 10 ms after it is called. initViews prefers the writer held by the
 * data service over a resource default, and onDetach reloads that service writer into the title
 * and content views.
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
import cc.zenrirex.app.views.effect.EffectQing06CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class Qing06Card extends AbstractWriterCard {

    public EffectQing06CoverView coverView;

    public Qing06Card(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        this.cardWriter = cardWriter;
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle parameters) {
        super.setBitmap(bitmap, parameters);
        View cardView = getContentView();

        this.coverView = (EffectQing06CoverView) cardView.findViewById(R.id.effectQing06CoverView);
        // The position is computed on the UI thread 10 ms later from the cover's height at that
        // time: with a 600 px cover, a 200 px bottom height and 8 design dp equal to 24 px, the
        // top margin is 424 px.
        coverView.postDelayed(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) contentTextView.getLayoutParams();
                p.topMargin = coverView.getHeight() - coverView.getBottomheight() + LocalDisplay.designDpToPx(8.0F);
                // The text spans the screen width less 100 design dp.
                p.width = LocalDisplay.screenWidth - LocalDisplay.designDpToPx(100.0F);
                contentTextView.setLayoutParams(p);

            }
        }, 10L);
    }

    @Override
    public void onDetach(){
        super.onDetach();

        refreshText();
    }

    /**
     * 创建View
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_qing06, parent, false);
    }

    @Override
    public void initViews() {

        // The default uses an empty user string, unlike the other writer cards, which take the
        // user from resources.
        if (dataService.getCardWriter() == null)
            cardWriter = new CardWriter(controller.getBaseContext().getString(R.string.square_card_title),
                    "",
                    controller.getBaseContext().getString(R.string.square_card_content));
        else
            cardWriter = dataService.getCardWriter();
    }

    public void refreshText() {
        // A null service writer leaves the current cardWriter in place, so the views show whatever
        // was last applied.
        if (dataService.getCardWriter() != null)
            cardWriter = dataService.getCardWriter();

        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());
    }

}
