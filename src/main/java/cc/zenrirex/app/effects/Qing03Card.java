/*
 * Shows a CardWriter's title and content on the qing03 layout and places them around
 * EffectQing03CoverView. setBitmap finds the cover (id effectliu03) and the qing_rel LinearLayout.
 * In a posted Runnable it then takes the title's left margin and the linear layout's top margin
 * from the cover. onDetach shows the writer again through setCardWriter rather than a
 * refreshContent method.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.views.effect.EffectQing03CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class Qing03Card extends AbstractWriterCard {

    public EffectQing03CoverView coverView;
    /**
     * Linear layout shifted down in setBitmap; null until setBitmap runs.
     */
    public LinearLayout relLayout;

    public Qing03Card(IController controller, CardEffect cardEffect) {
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
        coverView = (EffectQing03CoverView) customLayout.findViewById(R.id.effectliu03);
        relLayout = (LinearLayout) customLayout.findViewById(R.id.qing_rel);
        coverView.post(new Runnable() {

            @Override
            public void run() {
                // Both casts need the parents of titleView and relLayout to be RelativeLayouts.
                // The title's left margin is taken as is, while relLayout's top margin adds
                // dp2px(15f): 300 px plus 30 px at a factor of 2 gives 330 px.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleView.getLayoutParams();
                layoutParams.leftMargin = coverView.getTitleLeftMargin();
                titleView.setLayoutParams(layoutParams);

                layoutParams = (RelativeLayout.LayoutParams) relLayout.getLayoutParams();
                layoutParams.topMargin = coverView.getRelTopMargin() + LocalDisplay.dp2px(15f);
                relLayout.setLayoutParams(layoutParams);


            }
        });

    }

    @Override
    public void onDetach() {

        super.onDetach();
        // Shows the writer again, reloaded from dataService when it holds one.
        setCardWriter(dataService.getCardWriter() != null ? dataService.getCardWriter() : cardWriter);

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.effect_card_qing03, container, false);
    }

    @Override
    public void initViews() {
        // With no writer in dataService, a default is built from the title, user and content
        // strings.
        if (dataService.getCardWriter() == null) {
            cardWriter = new CardWriter(controller.getBaseContext().getString(R.string.square_card_title),
                    controller.getBaseContext().getString(R.string.square_card_user),
                    controller.getBaseContext().getString(R.string.square_card_content)
            );
        } else {
            cardWriter = dataService.getCardWriter();
        }

    }


}
