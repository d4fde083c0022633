/*
 * A content card that displays text: subclasses implement setText, and the listener passed to
 * setmListener is kept in textClickListener for them to call. bindEvents and setBitmap add nothing
 * beyond the superclass behaviour.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;

import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;

public abstract class AbstractTextCard extends AbstractContentCard implements AbstractCard.InterTextPanel{
	public OnTextClickListener textClickListener;



	public AbstractTextCard(IController controller, CardEffect entry) {
		super(controller, entry);
	}

    @Override
    public void bindEvents() {
        super.bindEvents();
    }




    @Override
    public void setBitmap(Bitmap newBitmap, Bundle extra) {
        super.setBitmap(newBitmap,extra);
        this.getContentView();

    }

	public abstract void setText(String content);


	public void setmListener(OnTextClickListener mListener) {
		this.textClickListener=mListener;
	}

}
