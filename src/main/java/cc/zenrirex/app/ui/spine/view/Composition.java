/*
 * Callback taking a type code and whether it is now selected.
 */
package cc.zenrirex.app.ui.spine.view;

public  interface  Composition{
    public void onSelected(int type, boolean select);
}
