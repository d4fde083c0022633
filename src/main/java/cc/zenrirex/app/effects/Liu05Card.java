/*
 * Text card on the effect_card_liu05 layout with a cover view. setBitmap finds the cover and text
 * views and makes a tap report the trimmed text to textClickListener; prepare rewrites the text in
 * trimmed form, and onDetach, after the cover is laid out, moves and resizes the controller's main
 * frame layout onto the cover's image rectangle.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.views.effect.EffectLiu05CverView;

public class Liu05Card extends AbstractTextCard {

    public EffectLiu05CverView coverView;
    public TextView textView;
    public Rect imageRect;

    public Liu05Card(IController controller, CardEffect effect) {
        super(controller, effect);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_liu05,parent,false);
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle bundle) {
        super.setBitmap(bitmap, bundle);
        View contentView = getContentView();
        coverView = (EffectLiu05CverView)contentView.findViewById(R.id.effectliu05);
        this.textView = (TextView)contentView.findViewById(R.id.text);
        this.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(textClickListener!=null){
                    textClickListener.OnTextClick(textView.getText().toString().trim());
                }
            }
        });
    }

    @Override
    public void prepare() {
        super.prepare();
        // Re-applies the text trimmed, e.g. " Hi " becomes "Hi" on screen.
        updateText();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // 主画面区域对齐封面中的图片区域
        coverView.post(new Runnable() {
            @Override
            public void run() {
                // A null rect leaves the frame as it is; e.g. rect left 20, top 100, right 700,
                // bottom 800 gives margins 20 and 100 and a 680 by 700 frame.
                imageRect = coverView.getImgeRect();
                if(imageRect != null){
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controller.getMainFrameLayout().getLayoutParams();
                    layoutParams.topMargin = imageRect.top;
                    layoutParams.leftMargin = imageRect.left;
                    layoutParams.width = imageRect.width();
                    layoutParams.height = imageRect.height();
                    controller.getMainFrameLayout().setLayoutParams(layoutParams);
                }
            }
        });
    }

    /** Shows the card's current text again, trimmed as the click listener reports it. */
    private void updateText() {
        // Null until setBitmap runs, so prepare before setBitmap changes nothing; setText itself
        // has no such guard.
        if (textView != null) {
            setText(textView.getText().toString().trim());
        }
    }

    @Override
    public void setText(String text) {
        this.textView.setText(text);
    }
}
