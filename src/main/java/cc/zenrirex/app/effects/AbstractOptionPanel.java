/*
 * A panel that builds its options view through the subclass's createOptions and stores the latest
 * result for getOptionView. Each createOptionView call creates a new view and replaces the stored
 * one.
 */
package cc.zenrirex.app.effects;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;

public abstract class AbstractOptionPanel extends AbstractPanel implements AbstractPanel.OptionPanel {

	public ViewGroup optionView;
	public AbstractOptionPanel(IController controller,Tools tools) {
		super(controller,tools);
	}

	/**
	 * Narrows the interface's View return type to ViewGroup.
	 */
	@Override
	public final ViewGroup createOptionView(LayoutInflater inflater, ViewGroup parent) {
		this.optionView = createOptions(inflater,parent);
		return this.optionView;
	}
	public final ViewGroup getOptionView() {
		return this.optionView;
	}

	public abstract ViewGroup createOptions(LayoutInflater inflater,ViewGroup parent);
}
