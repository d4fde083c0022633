/*
 * Content card on the effect_card_liu03 layout that, once the cover view is laid out, moves the
 * edit text so its top sits relative to the cover's text top margin.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.views.effect.EffectLiu03CoverView;

public class Liu03Card extends AbstractContentCard{

    public EffectLiu03CoverView coverView;
    public EditText editText;

    public Liu03Card(IController controller, CardEffect effect) {
        super(controller, effect);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.effect_card_liu03,parent,false);
    }

    @Override
    public void bindEvents() {
        super.bindEvents();
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle bundle) {
        super.setBitmap(bitmap, bundle);
        View view = getContentView();
        coverView = (EffectLiu03CoverView)view.findViewById(R.id.effectliu03);
        editText = (EditText)view.findViewById(R.id.text);

        // 文本位置依赖封面视图的布局结果
        coverView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after layout so editText.getHeight() is measured; e.g. a cover text margin
                // of 200 and a height of 80 give 200 - 10 = 190. The layout params must be
                // RelativeLayout params for the cast.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) editText.getLayoutParams();
                params.topMargin = (int) (coverView.getTextTopMargin() - (float) editText.getHeight() / 8);
                editText.setLayoutParams(params);
            }
        });
    }
}
