/*
 * Content card that differs from its base only in the layout it inflates.
 */
package cc.zenrirex.app.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.R;
import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;

public class TestCard extends AbstractContentCard {

    public TestCard(IController controller, CardEffect cardEffect) {
        super(controller, cardEffect);
    }

    /**
     * 创建View
     */
    @Override
    public View createView(LayoutInflater inflater, ViewGroup parent) {
        // Inflated without attaching, so the caller adds the view to its parent.
        return inflater.inflate(R.layout.effect_card, parent, false);
    }
}
