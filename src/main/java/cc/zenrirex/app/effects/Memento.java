/*
 * Holds a snapshot of card state: a CardWriter, three strings and an Integer-keyed extras map,
 * exposed as public fields plus getters and setters.
 */
package cc.zenrirex.app.effects;

import cc.zenrirex.app.model.edit.CardWriter;

import java.util.HashMap;

public class Memento {
	public CardWriter cardWriter;
	public String movieCn ;
	public String movieEn ;
	public String hvText ;
	

	/**
	 * Free-form values keyed by Integer; no method here reads or writes it.
	 */
	public HashMap<Integer,Object> extras=new HashMap<Integer,Object>();
	

	public String getMoiveCn() {
		return movieCn;
	}

	public CardWriter getCardWriter() {
		return cardWriter;
	}

	public String getHvText() {
		return hvText;
	}

	public String getMoiveEn() {
		return movieEn;
	}

	public void setCardWriter(CardWriter cardWriter) {
		this.cardWriter = cardWriter;
	}

	public void setHvText(String hvText) {
		this.hvText = hvText;
	}

	public void setMoiveCn(String moiveCn) {
		this.movieCn = moiveCn;
	}

	public void setMoiveEn(String moiveEn) {
		this.movieEn = moiveEn;
	}
}
