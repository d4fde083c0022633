/*
 * An option panel that also builds a view for the image area. createImageContentView delegates to
 * the subclass's createContent and keeps the result for getImageContentView; each call builds and
 * replaces the stored view rather than reusing it.
 */
package cc.zenrirex.app.effects;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.zenrirex.app.control.IController;

public abstract class AbstractImageContentPanel extends AbstractOptionPanel implements AbstractPanel.ImageContentPanel {

	public View imageContentView;
	public AbstractImageContentPanel(IController controller,Tools tools) {
		super(controller,tools);
	}

	@Override
	public final View createImageContentView(LayoutInflater inflater, ViewGroup parent) {
		this.imageContentView = createContent(inflater,parent);
		return this.imageContentView;
	}
	public final View getImageContentView() {
		return this.imageContentView;
	}

	public abstract View createContent(LayoutInflater inflater,ViewGroup parent);
}
