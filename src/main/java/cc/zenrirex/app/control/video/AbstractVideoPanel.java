package cc.zenrirex.app.control.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tool panel of the video editor: inflates its layout into the editor's panel container on
 * attach and leaves it on detach.
 */
public abstract class AbstractVideoPanel extends VContextService {
    private View root;
    private ViewGroup parent;
    private boolean attached;

    public AbstractVideoPanel(VController context) {
        super(context);
    }

    public abstract void attachPanel(ViewGroup panel);

    public abstract int getLayoutResource();

    public abstract void onDetached();

    /** Inflates the layout into the container, once, and shows it there. */
    public void attach(ViewGroup panel) {
        Context context = getContext().getVContext();
        if (root == null) {
            root = LayoutInflater.from(context).inflate(getLayoutResource(), panel, false);
        }
        if (root.getParent() != panel) {
            if (root.getParent() instanceof ViewGroup) {
                ((ViewGroup) root.getParent()).removeView(root);
            }
            panel.addView(root);
            parent = panel;
        }
        root.setVisibility(View.VISIBLE);
        attached = true;
        onAttached(context, root);
    }

    public void onAttached(Context context, View root) {
    }

    /** Leaves the container: the view is removed, or only hidden when remove is false. */
    public void detach(boolean remove) {
        if (!attached) {
            return;
        }
        attached = false;
        if (root != null) {
            if (remove && parent != null) {
                parent.removeView(root);
                parent = null;
            } else {
                root.setVisibility(View.GONE);
            }
        }
        onDetached();
    }

    public boolean isAttached() {
        return attached;
    }

    /** Shows the editor's current state again; panels add what they show. */
    public void refresh() {
    }
}
