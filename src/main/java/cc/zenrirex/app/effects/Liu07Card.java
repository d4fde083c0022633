/*
 * Writer card on the effect_card_liu07 layout. initViews builds a default CardWriter from the
 * square card string resources; setBitmap finds the cover and title views and, after layout,
 * places the title 15 dp below the cover's top margin; setCardWriter then shows the writer's title
 * and content. setCardWriter uses titleView2, so it needs setBitmap first.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.views.effect.EffectLiu07CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

/**
 * 卡片编辑器
 */
public class Liu07Card extends AbstractWriterCard {

    public TextView titleView2;
    public EffectLiu07CoverView coverView;

    public Liu07Card(IController controller, CardEffect effect) {
        super(controller, effect);
    }
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_liu07,parent,false);
    }

    @Override
    public void initViews() {
        // Default writer built from the square_card title, user and content strings.
        cardWriter = new CardWriter(controller.getBaseContext().getString(R.string.square_card_title),
                controller.getBaseContext().getString(R.string.square_card_user),
                controller.getBaseContext().getString(R.string.square_card_content));
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        this.cardWriter = cardWriter;
        // Only title and content reach the views here.
        this.titleView2.setText(cardWriter.getTitle());
        this.contentTextView.setText(cardWriter.getContent());
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle bundle) {
        super.setBitmap(bitmap, bundle);
        View contentView = getContentView();
        coverView = (EffectLiu07CoverView)contentView.findViewById(R.id.effectliu07);
        titleView2 = (TextView)contentView.findViewById(R.id.title);
        coverView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView2.getLayoutParams();
                // Example: if getTopMargin() returns 120 and 15 dp converts to 30 px, topMargin
                // becomes 150.
                params.topMargin = coverView.getTopMargin() + LocalDisplay.dpToPx(15f);
                titleView2.setLayoutParams(params);
            }
        });
    }
}
