/*
 * Shows one content card at a time over the editor's drawing view and keeps built cards for reuse.
 * addDrawingCard finds a cached card by the identity of its CardEffect or asks
 * AbstractPanelLoaderService to build one, then setCurrentCard and prepareDrawPanel attach it.
 * OnCardPause tears the current card down before any switch. Medium and large canvas sizes each
 * remember their last card in card11 and card43 so onSizeChange can restore it, while the small
 * size shows none. Changes are mirrored into LocalDataService through setContainsCard and
 * setCardWriter.
 */
package cc.zenrirex.app.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;

import cc.zenrirex.app.activities.imageedit.ImageEditActivity;
import cc.zenrirex.app.effects.AbstractCard;
import cc.zenrirex.app.effects.AbstractTextCard;
import cc.zenrirex.app.effects.AbstractWriterCard;
import cc.zenrirex.app.model.edit.CardEffect;
import cc.zenrirex.app.model.edit.CardWriter;
import cc.zenrirex.app.model.edit.TextSpc;

import java.util.ArrayList;

public class CardControllerService extends BaseContextService implements
		AbstractCard.OnWriterClickListener, AbstractCard.OnTextClickListener {

	/**
	 * Request code that onActivityResult matches for the writer screen's result.
	 */
	public static int WRITHER_REQUEST = 10;

	public CardControllerService(IController context) {
		super(context);

		// Resolved once in the constructor; every method below uses it without a null check.
		localDataService = context.getService(LocalDataService.class);
	}

	@Override
	public void dispose() {
		// Drops the card cache; card11, card43 and the current card are not cleared here.
		array = null;
	}

	private void OnCardPause() {

		if (mCurrentCard == null)
			return;
		// Listeners are detached before prepare so the outgoing card stops calling back into this
		// service.
		if (mCurrentCard instanceof AbstractCard.CardWriterPanel) {
			((AbstractWriterCard) mCurrentCard).setOnWriterClickListener(null);
		}
		
		if(mCurrentCard instanceof AbstractCard.InterTextPanel){
			((AbstractTextCard)mCurrentCard).setmListener(null);
		}
		mCurrentCard.prepare();
		mCurrentCard = null;
		mCurrentEffect = null;
		localDataService.setContainsCard(false);
		// Removes the views from the drawing area, so the next card must add its content view
		// again in prepareDrawPanel.
		getContext().removeAllDrawingViews();
		
	}

	private void OnCardResume() {
		if (mCurrentCard == null)
			return;

		if (mCurrentCard instanceof AbstractCard.CardWriterPanel) {
			((AbstractWriterCard) mCurrentCard).setOnWriterClickListener(this);
		} else if (mCurrentCard instanceof AbstractCard.InterTextPanel) {
			((AbstractTextCard)mCurrentCard).setmListener(this);
		}
		// Called on the card after its listener is set, mirroring the prepare call in OnCardPause.
		mCurrentCard.onDetach();
		localDataService.setContainsCard(true);
	}

	protected CardEffect mCurrentEffect;
	protected AbstractCard mCurrentCard;
	private ArrayList<AbstractCard> array;
	private LocalDataService localDataService;
	private AbstractPanelLoaderService mPanelCreatorService;

	/**
	 * add drawing card to the card container;
	 */
	public void addDrawingCard(CardEffect effect) {
		// Identity check: re-adding the effect already shown does nothing, while an equal but
		// distinct CardEffect object is treated as new.
		if (mCurrentEffect != null && mCurrentEffect == effect) {
			return;
		}

		OnCardPause();
		// NONE removes the card: the current one was just paused, and the card remembered for the
		// current size is forgotten so onSizeChange will not bring it back.
		if (effect.getType() == CardEffect.CardType.NONE) {
			mCurrentSize = getContext().getCurrentTypeSize();
			if(mCurrentSize != ImageEditActivity.SIZE_TYPE_SMALL){
			if (mCurrentSize == ImageEditActivity.SIZE_TYPE_MEDIUM) {
				card11 = null;
			} else if (mCurrentSize == ImageEditActivity.SIZE_TYPE_LARGE) {
				card43 = null;
			}
			}
			return;
		}

		AbstractCard drawingCard = null;
		// Cards are cached by CardEffect identity, so an effect chosen again reuses its card and
		// whatever state it holds.
		if (isContainCard(effect)) {
			drawingCard = getAbstractCard(effect);
		} else {
			if (mPanelCreatorService == null) {
				mPanelCreatorService = getContext().getService(AbstractPanelLoaderService.class);
			}
			drawingCard = mPanelCreatorService.createNewCard(effect);
			if (array == null) {
				array = new ArrayList<AbstractCard>();
			}
			// A null card from the loader is not cached, and the early return below leaves no card
			// shown.
			if (drawingCard != null) {
				array.add(drawingCard);
			}
		}
		if (drawingCard == null)
			return;
		mCurrentEffect = effect;
		// setCurrentCard must run before prepareDrawPanel, because OnCardResume there reads
		// mCurrentCard to attach listeners.
		setCurrentCard(drawingCard);
		prepareDrawPanel(drawingCard, null);
	}

	/**
	 * cancel the card;
	 */
	public void cancelDrawingCard() {
		if (mCurrentEffect == null)
			return;
		
		OnCardPause();
		
		// Same as the NONE case in addDrawingCard; for example, at SIZE_TYPE_MEDIUM card11 becomes
		// null.
		mCurrentSize = getContext().getCurrentTypeSize();
		if(mCurrentSize != ImageEditActivity.SIZE_TYPE_SMALL){
			if (mCurrentSize == ImageEditActivity.SIZE_TYPE_MEDIUM) {
				card11 = null;
			} else if (mCurrentSize == ImageEditActivity.SIZE_TYPE_LARGE) {
				card43 = null;
			}
		}
	}
	
	private void prepareDrawPanel(AbstractCard panel, Bundle bundle) {
		if (panel == null)
			return;

		// A content view is inflated and added to the drawing view only for cards that implement
		// ContentPanel.
		if (panel instanceof AbstractCard.ContentPanel) {
			AbstractCard.ContentPanel cp = (AbstractCard.ContentPanel) panel;
			cp.createContentView(
					LayoutInflater.from(getContext().getBaseContext()),
					getContext().getDrawingView());
			getContext().getDrawingView().addView(cp.getContentView());
		}
		// Both arguments reach setBitmap as null from every caller here, so cards must handle a
		// missing bitmap and bundle.
		panel.setBitmap(null, bundle);
		panel.bindEvents();
		OnCardResume();
	}
	
	public void onWindowFocusChanged(boolean hasFocus){
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == WRITHER_REQUEST) {
			getContext().getBaseActivity();
			if (resultCode == Activity.RESULT_OK) {
				// A RESULT_OK intent without a textSpc extra leaves writer null; the card keeps
				// its old writer, but LocalDataService still receives null.
				TextSpc spc = data.getParcelableExtra("textSpc");
				CardWriter writer = null;
				if (spc != null) {
					writer = new CardWriter();
					writer.setContent(spc.subtitleCN);
					writer.setTitle(spc.sourceName);
				}

				if (mCurrentCard instanceof AbstractCard.CardWriterPanel) {
					if (writer != null) {
						((AbstractWriterCard) mCurrentCard)
								.setCardWriter(writer);
					}
				}
				localDataService.setCardWriter(writer);
			}
		}
	}
	
	public AbstractCard getmCurrentCard() {
		return mCurrentCard;
	}

	public void setmCurrentCard(AbstractCard mCurrentCard) {
		this.mCurrentCard = mCurrentCard;
	}

	public CardEffect getmCurrentEffect() {
		return mCurrentEffect;
	}

	public void setmCurrentEffect(CardEffect mCurrentEffect) {
		this.mCurrentEffect = mCurrentEffect;
	}
	
	/**
	 * Matches by reference to each card's entry, the same test getAbstractCard uses.
	 */
	public boolean isContainCard(CardEffect effect) {
		if (array == null)
			return false;
		for (AbstractCard temp : array) {
			if (temp.getEntry() == effect) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Call only after isContainCard returned true: before the first card is cached, array is null
	 * and this loop throws NullPointerException.
	 */
	public AbstractCard getAbstractCard(CardEffect effect){
		for (AbstractCard temp : array) {
			if (temp.getEntry() == effect) {
				return temp;
			}
		}
		return null;
	}
	
	private int mCurrentSize;
	private AbstractCard card11;
	private AbstractCard card43;
	
	/**
	 * The size argument is ignored; the new size is read from the controller and compared with
	 * mCurrentSize, so a call with no real change does nothing. For example, going from small to
	 * medium with card11 set restores card11 and its effect.
	 */
	public void onSizeChange(int size){
		if(mCurrentSize == getContext().getCurrentTypeSize()) return;
		
		OnCardPause();
		mCurrentSize = getContext().getCurrentTypeSize();
		// Small size never shows a card, so only the flag is cleared.
		if(mCurrentSize == ImageEditActivity.SIZE_TYPE_SMALL)
			localDataService.setContainsCard(false);
		else if(mCurrentSize == ImageEditActivity.SIZE_TYPE_MEDIUM){
			if(card11 != null){
			mCurrentCard = card11;
			mCurrentEffect = card11.getEntry();
			prepareDrawPanel(card11, null);
			}
		}
		else if(mCurrentSize == ImageEditActivity.SIZE_TYPE_LARGE){
			if (card43 != null) {
				mCurrentCard = card43;
				mCurrentEffect = card43.getEntry();
				prepareDrawPanel(card43, null);
			}
		}
		
	}
	
	public void setCurrentCard(AbstractCard card){
		mCurrentCard = card;
		// The effect is taken from the card itself, which keeps mCurrentEffect and mCurrentCard in
		// step.
		mCurrentEffect = mCurrentCard.getEntry();
		mCurrentSize = getContext().getCurrentTypeSize();
		if(mCurrentSize == ImageEditActivity.SIZE_TYPE_SMALL)
			localDataService.setContainsCard(false);
		else if(mCurrentSize == ImageEditActivity.SIZE_TYPE_MEDIUM){
			// Remembers this card for restoring when the canvas returns to medium size; large uses
			// card43 the same way.
			card11 = card;
			localDataService.setContainsCard(true);
		}
		else if(mCurrentSize == ImageEditActivity.SIZE_TYPE_LARGE){
			card43 = card;
			localDataService.setContainsCard(true);
		}
	}

	public boolean onBackPressed() {
		return false;
	}

	@Override
	public void OnTextClick(String type) {
		getContext().OnTextClick(type);
	}

	@Override
	public void OnWriterClick(CardWriter writer) {
		getContext().OnWriterClick(writer);
	}

	/**
	 * Applies the same writer handling as onActivityResult, here for a writer passed in directly.
	 */
	public void setCardWriter(CardWriter writer) {
		if (mCurrentCard instanceof AbstractCard.CardWriterPanel) {
			if (writer != null) {
				((AbstractWriterCard) mCurrentCard).setCardWriter(writer);
			}
		}
		localDataService.setCardWriter(writer);
	}

	public void onInterTextClick(String str) {
		if(mCurrentCard == null) return;
		
		// Only text cards accept the string; other card kinds ignore it.
		if(mCurrentCard instanceof AbstractTextCard){
			((AbstractTextCard)mCurrentCard).setText(str);
		}
	}
	

}
