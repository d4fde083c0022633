/*
 * Renders a writer card whose body text is drawn vertically under a cover view, with the title cut
 * to 10 characters and the content to 50 when a writer is applied. setBitmap must run before
 * setCardWriter, because only setBitmap looks up the content view that setCardWriter writes to.
 * After the cover view lays out, setBitmap places and styles the content and sends its clicks to
 * the writer listener. prepare reapplies the current writer, and onDetach resizes the controller's
 * main frame layout to the cover's image rectangle.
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
import cc.zenrirex.app.views.TextViewVertical;
import cc.zenrirex.app.views.effect.EffectQing05CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class Qing05Card extends AbstractWriterCard {

    public EffectQing05CoverView coverView;
    public TextViewVertical contentText;

    public Qing05Card(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        this.cardWriter = cardWriter;
        titleView.setText(cardWriter.getTitle());

        // Content longer than 50 characters is cut to its first 50, so an 80-character text shows
        // characters 0 to 49; null or shorter content is passed through unchanged.
        if(cardWriter.getContent() != null && cardWriter.getContent().length() > 50) {
            String contentStr = cardWriter.getContent().substring(0, 50);
            contentText.setText(contentStr);
        } else {
            contentText.setText(cardWriter.getContent());
        }

        // The title follows the same rule with a limit of 10: a 14-character title shows its first
        // 10 and replaces the untrimmed title set above.
        if(cardWriter.getTitle() != null && cardWriter.getTitle().length() > 10) {
            String titleStr = cardWriter.getTitle().substring(0, 10);
            titleView.setText(titleStr);
        }
        else {
            titleView.setText(cardWriter.getTitle());
        }
    }


    @Override
    public void setBitmap(Bitmap bitmap, Bundle parameters) {
        super.setBitmap(bitmap, parameters);
        View cardView = getContentView();
        this.coverView = (EffectQing05CoverView) cardView.findViewById(R.id.effectliu05);
        this.contentText = (TextViewVertical) cardView.findViewById(R.id.v_content);

        // Posting defers this work until the cover view has been laid out, so getContentTopMargin
        // reads its measured position.
        coverView.post(new Runnable() {
            @Override
            public void run() {
                RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) contentText.getLayoutParams();
                // The text starts 10 design dp below the cover's content top and spans the screen
                // width less 100 design dp.
                p.topMargin = coverView.getContentTopMargin() + LocalDisplay.designDpToPx(10.0F);
                p.width = LocalDisplay.screenWidth - LocalDisplay.designDpToPx(100.0F);
                contentText.setLayoutParams(p);

                contentText.setLineWidth(LocalDisplay.designDpToPx(12.0F));
                contentText.setTextColor(controller.getBaseContext().getResources().getColor(R.color.effect_card_content));
                contentText.setTextSize(controller.getBaseContext().getResources().getDimension(R.dimen.font_small));
                // Posted again so the text is set after the new width, line width and text size
                // take effect; this sets the full content, not the 50-character cut made in
                // setCardWriter.
                contentText.post(new Runnable() {
                    @Override
                    public void run() {
                        contentText.setText(cardWriter.getContent());
                    }
                });
            }
        });

        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored until a writer listener has been registered.
                if(writerClickListener != null)
                    writerClickListener.OnWriterClick(cardWriter);
            }
        });
    }


    @Override
    public void prepare() {
        super.prepare();
        refreshCard();
    }

    /** Shows the card writer's title and content again when the card is prepared. */
    private void refreshCard() {
        // Skips the refresh when no writer is set yet or the title view does not exist.
        if (cardWriter != null && titleView != null) {
            setCardWriter(cardWriter);
        }
    }

    @Override
    public void onDetach(){
        super.onDetach();
        // Runs after the cover's pending layout so its image rectangle is current.
        coverView.post(new Runnable() {
            @Override
            public void run() {
                //设置主View的布局参数
                Rect positionRect = coverView.getImgeRect();
                // With no image rectangle, the main frame keeps its previous position and size.
                if (positionRect != null) {
                    FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams) controller.getMainFrameLayout().getLayoutParams();
                    fl.topMargin = positionRect.top;
                    fl.leftMargin = positionRect.left;
                    fl.width = positionRect.width();
                    fl.height = positionRect.height();
                    controller.getMainFrameLayout().setLayoutParams(fl);
                }
            }
        });
    }

    /**
     * 创建View
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_qing05, parent, false);
    }


    @Override
    public void initViews() {
      // The default writer is built from string resources and is shown until a real writer is
      // applied.
      cardWriter = new CardWriter(controller.getBaseContext().getString(R.string.square_card_title),
              controller.getBaseContext().getString(R.string.square_card_user),
              controller.getBaseContext().getString(R.string.square_card_content));
    }

}
