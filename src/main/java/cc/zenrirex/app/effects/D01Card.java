/*
 * A text card that inflates effect_card_d01 and wires its one text view: tapping it reports the
 * trimmed text to textClickListener, and setText writes into it. setBitmap has to run before
 * setText because only setBitmap looks up the view.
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

public class D01Card extends AbstractTextCard {
    public TextView textView;

    public D01Card(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle params) {
        super.setBitmap(bitmap, params);
        textView = (TextView) getContentView().findViewById(R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; when set, it receives the current text with
                // surrounding whitespace removed.
                if (textClickListener != null) {
                    textClickListener.OnTextClick(textView.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_d01, parent, false);
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }
}
