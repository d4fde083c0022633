/*
 * Base type for card effects: it holds the controller, the CardEffect entry, the current bitmap
 * and an enabled flag, and declares the view, listener and writer interfaces that card subclasses
 * implement. setBitmap only stores the bitmap, while prepare, bindEvents and onDetach are empty
 * hooks that subclasses override.
 */
package cc.zenrirex.app.effects;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;

public abstract class AbstractCard {
	public interface ContentPanel {
		void createContentView(LayoutInflater inflater,ViewGroup parent);
		ViewGroup getContentView();
	}


	public Bitmap bitmap;
	public CardEffect entry;
	public IController controller;
	public boolean enabled;

	public  AbstractCard(IController controller,CardEffect entry){
		this.entry = entry;
		this.controller=controller;

	}


	/**
	 * The extra bundle is ignored here; overriding subclasses call super first so the bitmap is
	 * stored before they touch their views.
	 */
	public void setBitmap(Bitmap newBitmap,Bundle extra) {
		this.bitmap=newBitmap;
	}

	public void prepare() {
	}


	public CardEffect getEntry() {
		return entry;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setEntry(CardEffect entry) {
		this.entry = entry;
	}


	public void bindEvents(){

	}

	public interface OnTextClickListener{
		void OnTextClick(String text);
	}

	public interface OnWriterClickListener{
		void OnWriterClick(CardWriter cardWriter);
	}

	public void onDetach() {
	}


	public interface CardWriterPanel {
		void setCardWriter(CardWriter cardWriter);
		CardWriter getCardWriter();
	}


	public interface InterTextPanel {

	}


}
