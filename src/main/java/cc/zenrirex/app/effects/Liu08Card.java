/*
 * Fills a writer card layout with a CardWriter's title and content, and mirrors them into two
 * TextViewVertical views that show at most 12 title chars and 50 content chars. initViews takes
 * the writer from dataService or builds a default one from string resources. setBitmap looks up
 * the vertical views, styles and fills them in a posted Runnable, and makes a tap on either one
 * report the writer to writerClickListener. setCardWriter and refreshContent write to those same
 * views, so both need setBitmap to have assigned contentText and titleText first.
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
import cc.zenrirex.app.views.TextViewVertical;
import cc.zenrirex.app.views.effect.EffectLiu08CoverView;
import cc.zenrirex.core.common.utils.LocalDisplay;

public class Liu08Card extends AbstractWriterCard {

    /**
     * Vertical view for the content; null until setBitmap finds R.id.v_content.
     */
    public TextViewVertical contentText = null;

    /**
     * Vertical view for the title; null until setBitmap finds R.id.v_title.
     */
    public TextViewVertical titleText = null;
    public EffectLiu08CoverView coverView;

    public Liu08Card(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void setCardWriter(CardWriter cardWriter) {
        this.cardWriter = cardWriter;
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());

        // Content over 50 chars is cut to its first 50 UTF-16 units, so 80 chars show chars 0 to
        // 49; null and shorter text pass through unchanged.
        if (cardWriter.getContent() != null && cardWriter.getContent().length() > 50) {
            contentText.setText(cardWriter.getContent().substring(0, 50));
        } else {
            contentText.setText(cardWriter.getContent());
        }

        // Same cut for the title at 12 chars: a 20-char title shows its first 12.
        if (cardWriter.getTitle() != null && cardWriter.getTitle().length() > 12) {
            titleText.setText(cardWriter.getTitle().substring(0, 12));
        } else {
            titleText.setText(cardWriter.getTitle());
        }

    }

    @Override
    public void bindEvents() {
        super.bindEvents();
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle mExtraData) {
        super.setBitmap(bitmap, mExtraData);
        View customLayout = getContentView();
        contentText = (TextViewVertical) customLayout.findViewById(R.id.v_content);
        titleText = (TextViewVertical) customLayout.findViewById(R.id.v_title);
        coverView = (EffectLiu08CoverView) customLayout.findViewById(R.id.effectliu08);
        // Styling and text are queued with post, so they run later on the UI thread; the Runnable
        // reads cardWriter when it runs, so a writer set in the meantime is the one shown.
        coverView.post(new Runnable() {

            @Override
            public void run() {
                contentText.setTextColor(controller.getBaseContext().getResources()  .getColor(R.color.effect_card_content));// 设置默认颜色;
                contentText.setTextSize(controller.getBaseContext().getResources().getDimension(R.dimen.effect_content_size_dp));// 设置默认大小
                contentText.setLineWidth(LocalDisplay.dp2px(13));// 设置每行大小

                if (cardWriter.getContent() != null && cardWriter.getContent().length() > 50) {
                    contentText.setText(cardWriter.getContent().substring(0, 50));
                } else {
                    contentText.setText(cardWriter.getContent());
                }

                titleText.setTextColor(controller.getBaseContext().getResources().getColor(R.color.effect_card_title));// 设置默认颜色;
                titleText.setTextSize(controller.getBaseContext().getResources().getDimension(R.dimen.effect_content_size_dp));// 设置默认大小


                if (cardWriter.getTitle() != null && cardWriter.getTitle().length() > 12) {
                    titleText.setText(cardWriter.getTitle().substring(0, 12));
                } else {
                    titleText.setText(cardWriter.getTitle());
                }
            }
        });

        // Both vertical views forward the writer held at tap time, and do nothing while
        // writerClickListener is null.
        titleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (writerClickListener != null) {
                    writerClickListener.OnWriterClick(cardWriter);
                }
            }
        });
        contentText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (writerClickListener != null) {
                    writerClickListener.OnWriterClick(cardWriter);
                }
            }
        });
    }

    @Override
    public void onDetach() {

        super.onDetach();

        // Runs after super.onDetach, so the views pick up whatever writer dataService holds by
        // then.
        refreshContent();

    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.effect_card_liu08, container, false);
    }

    @Override
    public void initViews() {
        // Without a writer in dataService, a default writer is built from the title, user and
        // content string resources.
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
     * Keeps the current writer when dataService has none, so cardWriter must already be set, as
     * initViews does; all four text views are then rewritten with the same 50 and 12 char limits.
     */
    public void refreshContent() {
        if (dataService.getCardWriter() != null) {
            cardWriter = dataService.getCardWriter();

        }
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());

        if (cardWriter.getContent() != null && cardWriter.getContent().length() > 50) {
            contentText.setText(cardWriter.getContent().substring(0, 50));
        } else {
            contentText.setText(cardWriter.getContent());
        }

        if (cardWriter.getTitle() != null && cardWriter.getTitle().length() > 12) {
            titleText.setText(cardWriter.getTitle().substring(0, 12));
        } else {
            titleText.setText(cardWriter.getTitle());
        }
    }
}
