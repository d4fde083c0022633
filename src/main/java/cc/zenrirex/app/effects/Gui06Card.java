/*
 * Text card on the effect_card_gui06 layout: setBitmap finds the text view, which setText later
 * fills, and sends its trimmed text to textClickListener when tapped.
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

public class Gui06Card extends AbstractTextCard {
    public TextView textView;

    public Gui06Card(IController controller, CardEffect effect) {
        super(controller, effect);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_gui06,parent,false);
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle bundle) {
        super.setBitmap(bitmap, bundle);
        View view = getContentView();
        // Assigned only in setBitmap, which setText therefore depends on.
        textView = (TextView)view.findViewById(R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textClickListener!=null){
                    // Trimming means a text of only spaces is reported as an empty string.
                    textClickListener.OnTextClick(textView.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void bindEvents() {
        // Adds nothing to the base class's event binding.
        super.bindEvents();
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }
}
