/*
 * Builds UI objects for the image editor from a type value. createNew turns a Tools entry into one
 * of six option panels, and createNewCard turns a CardEffect into a content card by testing its
 * CardType in order. Both methods give each new object the controller obtained from the base
 * service. Both return null when the type has no matching branch, so callers must check the
 * result. The service holds no state of its own beyond that controller, which is why dispose has
 * nothing to release.
 */
package cc.zenrirex.app.control;

import cc.zenrirex.app.effects.AbstractCard;
import cc.zenrirex.app.effects.AbstractContentCard;
import cc.zenrirex.app.effects.AbstractOptionPanel;
import cc.zenrirex.app.effects.AbstractPanel;
import cc.zenrirex.app.effects.AdjustEffectPanel;
import cc.zenrirex.app.effects.BetterEffectPanel;
import cc.zenrirex.app.effects.D01Card;
import cc.zenrirex.app.effects.ExposoreEffectPanel;
import cc.zenrirex.app.effects.FilterPanel;
import cc.zenrirex.app.effects.Gui01Card;
import cc.zenrirex.app.effects.Gui02Card;
import cc.zenrirex.app.effects.Gui03Card;
import cc.zenrirex.app.effects.Gui06Card;
import cc.zenrirex.app.effects.Liu01Card;
import cc.zenrirex.app.effects.Liu02Card;
import cc.zenrirex.app.effects.Liu03Card;
import cc.zenrirex.app.effects.Liu05Card;
import cc.zenrirex.app.effects.Liu07Card;
import cc.zenrirex.app.effects.Liu08Card;
import cc.zenrirex.app.effects.Liu09Card;
import cc.zenrirex.app.effects.Liu10Card;
import cc.zenrirex.app.effects.Qing01Card;
import cc.zenrirex.app.effects.Qing02Card;
import cc.zenrirex.app.effects.Qing03Card;
import cc.zenrirex.app.effects.Qing04Card;
import cc.zenrirex.app.effects.Qing05Card;
import cc.zenrirex.app.effects.Qing06Card;
import cc.zenrirex.app.effects.SquareCard;
import cc.zenrirex.app.effects.StickersPanel;
import cc.zenrirex.app.effects.TestCard;
import cc.zenrirex.app.effects.TextEffectPanel;
import cc.zenrirex.app.effects.Tools;
import cc.zenrirex.app.model.edit.CardEffect;

/**
 * can create a panel instance or a card instance;
 * 
 */
public class AbstractPanelLoaderService extends BaseContextService {

	/**
	 * Only forwards the controller to the base class, which also binds a main-looper Handler from
	 * it.
	 */
	public AbstractPanelLoaderService(IController context) {
		super(context);
	}

	/**
	 * Nothing to release here; the shared state lives in the base class and internalDispose clears
	 * it after calling this.
	 */
	@Override
	public void dispose() {
	}

	/**
	 * create a panel instance via tool type.
	 */
	public AbstractPanel createNew(Tools type) {
		// Fetched once so each branch passes the same controller; after internalDispose this
		// returns null, and any panel built then would receive null.
		IController context = getContext();
		AbstractOptionPanel instance = null;
		// Switching on a null type throws NullPointerException; any Tools value without a case
		// reaches default, and the method returns null.
		switch (type) {
		case BETTER:
			instance = new BetterEffectPanel(context, type);
			break;
		case ADJUST:
			instance = new AdjustEffectPanel(context, type);
			break;
		case STICKERS:
			instance = new StickersPanel(context, type);
			break;
		case FILTER:
			instance = new FilterPanel(context, type);
			break;
		case EXPOSORE:
			instance = new ExposoreEffectPanel(context, type);
			break;
		case TEXT:
			instance = new TextEffectPanel(context, type);
			break;

		default:
			break;
		}
		// Returned as AbstractPanel, so callers see only the base type; null means the tool has no
		// panel here.
		return instance;
	}

	/**
	 * create a card instance by CardEffect type recognized.;
	 */
	public AbstractCard createNewCard(CardEffect effect) {
		
		// Each branch calls effect.getType() again, so a null effect throws NullPointerException
		// before any card is built.
		IController context = getContext();
		AbstractContentCard instance = null;
		// Branches are tested top to bottom and the first match wins; a type with no branch, such
		// as NONE, leaves instance null.
		if(effect.getType() == CardEffect.CardType.SQUARE){
			instance = new SquareCard(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.TEST){
			instance = new TestCard(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU01){
			instance = new Liu01Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU02){
			instance = new Liu02Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU03){
			instance = new Liu03Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU04){
			// LIU04 builds a Liu01Card rather than a class of its own, and the effect passed in
			// still carries the LIU04 type.
			instance = new Liu01Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU04){
			instance = new Liu01Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU05){
			instance = new Liu05Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU06){
			// LIU06 likewise builds a Liu02Card from its effect.
			instance = new Liu02Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.QING01){
			instance = new Qing01Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.QING02){
			instance = new Qing02Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.QING03){
			instance = new Qing03Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.QING04){
			instance = new Qing04Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.QING05){
			instance = new Qing05Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.QING06){
			instance = new Qing06Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.GUI01){
			instance = new Gui01Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.GUI02){
			instance = new Gui02Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.GUI03){
			instance = new Gui03Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.GUI04){
			// GUI04 and GUI05 build Gui01Card and Gui02Card, so those card classes are created for
			// more than one CardType.
			instance = new Gui01Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.GUI05){
			instance = new Gui02Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.GUI06){
			instance = new Gui06Card(context, effect);
		}
		else if (effect.getType() == CardEffect.CardType.D01) {
			instance = new D01Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU07){
			instance = new Liu07Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU08){
			instance = new Liu08Card(context, effect);
		}
		else if(effect.getType() == CardEffect.CardType.LIU09){
			instance = new Liu09Card(context, effect);
		}
		else if (effect.getType() == CardEffect.CardType.LIU10){
			instance = new Liu10Card(context, effect);
		}

		// Null when no branch matched; CardControllerService.addDrawingCard then caches nothing
		// and shows no card.
		return instance;
	}
	
}
