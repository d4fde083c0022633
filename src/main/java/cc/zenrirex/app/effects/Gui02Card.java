/*
 * Text card on the effect_card_gui02 layout with a fixed image: setBitmap sets the image view to
 * the effect_card_c_02 drawable, whatever bitmap is passed, and wires a tap on the text view to
 * report its trimmed text to textClickListener.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;

public class Gui02Card extends AbstractTextCard {
    public TextView textView;
    public ImageView imageView;
    public Gui02Card(IController controller, CardEffect effect) {
        super(controller, effect);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_gui02,parent,false);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle bundle) {
        super.setBitmap(bitmap, bundle);
        View contentView = getContentView();
        imageView = (ImageView)contentView.findViewById(R.id.image);
        imageView.setImageResource(R.drawable.effect_card_c_02);
        // setText writes to this view, so it needs setBitmap to have run first.
        textView = (TextView)contentView.findViewById(R.id.text);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textClickListener!=null){
                    // Reports the trimmed text, e.g. " Title " as "Title"; nothing happens without
                    // a listener.
                    textClickListener.OnTextClick(textView.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void setText(String text) {
        textView.setText(text);
    }
}
