/*
 * Content card that only supplies the effect_card_liu01 layout; its setBitmap adds nothing beyond
 * the base class's setBitmap.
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

/**
 * 卡片编辑器
 */
public class Liu01Card extends AbstractContentCard{

    public Liu01Card(IController controller, CardEffect effect) {
        super(controller, effect);
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated with attachToRoot false, so the view is returned unattached to parent.
        return inflater.inflate(R.layout.effect_card_liu01,parent,false);
    }

    @Override
    public void setBitmap(Bitmap bitmap, Bundle bundle) {
        super.setBitmap(bitmap, bundle);
        View view = getContentView();
    }
}
