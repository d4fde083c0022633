/*
 * Gives a card a content view that is built once: createContentView calls the subclass's
 * createView on its first call only and caches the result, so later calls with a different parent
 * change nothing. fillMainFrame stretches the controller's main frame layout to fill its parent.
 */
package cc.zenrirex.app.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cc.zenrirex.app.control.IController;
import cc.zenrirex.app.model.edit.CardEffect;

public abstract class  AbstractContentCard extends AbstractCard implements AbstractCard.ContentPanel {
	public ViewGroup contentView;
	public boolean contentCreated=false;


	public AbstractContentCard(IController controller, CardEffect entry) {
		super(controller, entry);
	}
	@Override
	public final void createContentView(LayoutInflater inflater,ViewGroup parent) {
		if (!contentCreated){
			// createView must return a ViewGroup, or this cast throws ClassCastException.
			this.contentView=(ViewGroup) createView(inflater,parent);
			contentCreated=true;
		}
	}
	public final ViewGroup getContentView() {
		return contentView;
	}

	public abstract View createView(LayoutInflater inflater,ViewGroup parent);


	public  void fillMainFrame(){
		// The cast assumes the main frame sits in a FrameLayout, so its layout params are
		// FrameLayout.LayoutParams.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) controller.getMainFrameLayout().getLayoutParams();
		layoutParams.topMargin = 0;
		layoutParams.leftMargin = 0;
		layoutParams.bottomMargin = 0;
		layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
		layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
		controller.getMainFrameLayout().setLayoutParams(layoutParams);
	}

}
