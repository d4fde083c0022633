/*
 * Shows a CardWriter's title and content on the qing01 layout, with a time view that holds today's
 * date. Unlike the other cards, the time view is looked up and filled in bindEvents, after
 * super.bindEvents, and a tap on it reports the writer to writerClickListener. setBitmap adds
 * nothing of its own. onDetach reloads the writer through refreshContent.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.util.DateUtil;

public class Qing01Card extends AbstractWriterCard {
    /**
     * Null until bindEvents runs.
     */
    public TextView timeView;

    public Qing01Card(IController controller, CardEffect cardEffect) {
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
        View customLayout = getContentView();
        timeView = (TextView) customLayout.findViewById(R.id.time);
        // The date is set once here, so it shows the day bindEvents ran.
        timeView.setText(DateUtil.getNowData());


        timeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (writerClickListener != null) {
                    writerClickListener.OnWriterClick(cardWriter);
                }
            }
        });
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
        return inflater.inflate(R.layout.effect_card_qing01, container, false);
    }

    @Override
    public void initViews() {
        // The default writer gets an empty string as its second argument instead of the user
        // resource the other cards pass.
        if (dataService.getCardWriter() == null) {
            cardWriter = new CardWriter(controller.getBaseContext().getString(R.string.square_card_title),
                    "",
                    controller.getBaseContext().getString(R.string.square_card_content)
            );
        } else {
            cardWriter = dataService.getCardWriter();
        }
    }


    /**
     * Prefers dataService's writer; with none it keeps cardWriter, so initViews must have set it.
     */
    public void refreshContent() {
        if (dataService.getCardWriter() != null) {
            cardWriter = dataService.getCardWriter();

        }
        titleView.setText(cardWriter.getTitle());
        contentTextView.setText(cardWriter.getContent());
    }

}
